/*
 * Checks that the driver reads its configuration as expected and refuses bad configuration through
 * DriverManager. Each slot's INI entry names an exit class. A slot name with no file, an INI
 * folder without jtca.ini or tcaccess.cfg, and files one byte short each end in an SQLException
 * with state 08001 and a message naming the cause. Broken files go to a JUnit temporary folder,
 * and the changed class path property is set back in a finally block. A saved configuration is
 * also read anew after InvalidateCfg.
 */
package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The configuration the programs rest on: the exit class each slot's INI entry names, and the
 * refusal of a missing file and of a file of the wrong size (the broken files are the test's own,
 * in a temporary folder).
 */
class ConfigurationFilesTest
{
  /**
   * Asserts that the connect throws with state 08001 and returns the exception so the caller can
   * compare its message.
   */
  static SQLException Refused(String szUrl, Properties Info)
  {
    SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(szUrl, Info));
    assertEquals("08001", e.getSQLState());
    return e;
  }

  @Test
  void eachExitSlotConnectsWithoutAHostSessionOnTheExitClassItsIniEntryNames() throws Exception
  {
    // Loads JdbcDriver before DriverManager is asked for the jdbc:TCAJDBC URLs below.
    Class.forName("SymeVio.JdbcDriver");
    // Each pair is a slot name for /S: and the exit class its INI entry must name; for example,
    // /S:exitclass3 must yield ExitClass3.
    String[][] szSlots = { { "exitclass", "ExitClass" }, { "exitclass2", "ExitClass2" }, { "exitclass3", "ExitClass3" } };
    for (String[] sz : szSlots)
    {
      Connection con = (Connection) DriverManager.getConnection("jdbc:TCAJDBC /S:" + sz[0]);
      assertEquals(sz[1], con.m_IniChecker.GetExitClass());
      con.close();
    }
    // The INI of the folder "exit" answers every slot, the default one too, by ExitClass2.
    String szExitDir = new File(getClass().getResource("/exit/jtca.ini").toURI()).getParent();
    // IniLoader is pointed at the folder of the resource exit/jtca.ini, and the checker it returns
    // for empty Properties reports ExitClass2.
    assertEquals("ExitClass2", new IniLoader(null, "N", szExitDir).GetIniChecker(new Properties(), "N").GetExitClass());
  }

  @Test
  void aMissingSlotFileOrIniFileIsRefused(@TempDir File Dir) throws Exception
  {
    assertEquals("Error reading configuration files ('nosuch' not found).",
                 Refused("jdbc:TCAJDBC /S:nosuch", new Properties()).getMessage());
    Properties Info = new Properties();
    // INIDIRECTORY points at the empty temporary folder, so jtca.ini is not found there and the
    // connect stops with the INI message.
    Info.put("INIDIRECTORY", Dir.getPath());
    assertEquals("Ini file not found. No further processing.",
                 Refused("jdbc:TCAJDBC /S:exitclass2", Info).getMessage());
    // The INI directory is where the configuration files are searched too.
    Files.write(new File(Dir, "jtca.ini").toPath(), getClass().getResourceAsStream("/jtca.ini").readAllBytes());
    // With jtca.ini copied in, tcaccess.cfg is looked for in the same folder, and its absence
    // gives the third message.
    assertEquals("Error reading configuration files ('tcaccess.cfg' not found).",
                 Refused("jdbc:TCAJDBC /S:exitclass2", Info).getMessage());
  }

  @Test
  void aSlotFileOrMainFileOneByteShortIsRefused(@TempDir File Dir) throws Exception
  {
    // The exitclass2 slot file is cut by its last byte, and its full path after /S: makes the
    // driver read it and fail the size check.
    byte[] Slot = getClass().getResourceAsStream("/exitclass2.slc").readAllBytes();
    File Short = new File(Dir, "short.slc");
    Files.write(Short.toPath(), Arrays.copyOf(Slot, Slot.length - 1));
    assertEquals("Error reading configuration files ('SLC' has invalid size).",
                 Refused("jdbc:TCAJDBC /S:" + Short.getPath(), new Properties()).getMessage());

    // tcaccess.cfg is searched along java.class.path, read at each connect: a short one comes first.
    byte[] Cfg = getClass().getResourceAsStream("/tcaccess.cfg").readAllBytes();
    // tcaccess.cfg gets the same cut, and the folder is put first on java.class.path so the short
    // copy is found ahead of the one in the resources.
    Files.write(new File(Dir, "tcaccess.cfg").toPath(), Arrays.copyOf(Cfg, Cfg.length - 1));
    String szClassPath = System.getProperty("java.class.path");
    System.setProperty("java.class.path", Dir.getPath() + File.pathSeparator + szClassPath);
    try
    {
      assertEquals("Error reading configuration files ('tcaccess.cfg' has invalid size).",
                   Refused("jdbc:TCAJDBC /S:exitclass2", new Properties()).getMessage());
    }
    finally
    {
      // Restores the class path even when the assertion fails, since later tests in the same JVM
      // search tcaccess.cfg along it.
      System.setProperty("java.class.path", szClassPath);
    }
  }

  @Test
  void aSavedConfigurationIsReadAgainAfterInvalidateCfg(@TempDir File Dir) throws Exception
  {
    for (String sz : new String[] { "tcaccess.cfg", "exitclass2.slc" })
      Files.write(new File(Dir, sz).toPath(), getClass().getResourceAsStream("/" + sz).readAllBytes());
    // The folder holding the two copied good files is passed to the constructor, so the
    // configuration is read from there.
    Configuration Config = new Configuration(null, (IniChecker) null, "exitclass2", Dir.getPath(), true);
    CNF5 Cnf = Config.GetConfig();
    assertTrue(Config.SetConfig(Cnf));
    Config.InvalidateCfg();
    CNF5 Again = Config.GetConfig();
    assertNotNull(Again);
    // After InvalidateCfg, GetConfig returns a different CNF5 object than before.
    assertNotSame(Cnf, Again);
  }

  @Test
  void aCHManagerMadeFromAQuietFlagOrAUrlLoadsTheIniAndTheConfiguration()
  {
    Properties Props = new Properties();
    Props.put("SLOT", "exitclass2");
    // The quiet-flag constructor and both URL constructors, with and without Props, each load a
    // configuration.
    for (CHManager Ch : new CHManager[] { new CHManager(true), new CHManager((String) null), new CHManager((String) null, Props) })
      assertNotNull(Ch.m_Cnf);
    // The SLOT property selects exitclass2, whose INI entry names ExitClass2.
    assertEquals("ExitClass2", new CHManager((String) null, Props).m_IniChecker.GetExitClass());
  }
}
