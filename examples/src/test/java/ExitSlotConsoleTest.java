import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * jisql and XaTest take the default slot; as the README starts them, the folder "exit" comes first
 * on the class path, so its INI lets ExitClass2 answer. Each runs in its own JVM from the project
 * root, with user.home (where XaTest's trace goes) in a temporary folder.
 */
class ExitSlotConsoleTest
{
  int m_nExit;

  /** The program's output, each line trimmed and its runs of blanks made one. */
  List<String> Run(File Home, String... szArgs) throws Exception
  {
    String szCp = String.join(File.pathSeparator, "SymeVio/target/classes/exit", "SymeVio/target/classes",
        "examples/target/classes",
        new File(javax.resource.ResourceException.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
    List<String> Cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                                               "-Duser.home=" + Home, "-cp", szCp));
    Cmd.addAll(List.of(szArgs));
    File Out = new File(Home, "out.txt");
    Process p = new ProcessBuilder(Cmd).directory(new File(System.getProperty("user.dir")).getParentFile())
        .redirectErrorStream(true).redirectOutput(Out).start();
    if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly().waitFor();
    m_nExit = p.exitValue();
    List<String> Lines = new ArrayList<>();
    for (String sz : Files.readAllLines(Out.toPath()))
      Lines.add(sz.trim().replaceAll(" +", " "));
    return Lines;
  }

  @Test
  void jisqlPrintsTheRowsOfASelectAndOfACall(@TempDir File Home) throws Exception
  {
    String[][] szRuns = { { "select * from MyTable", "Executing: " }, { "call MYPROC", "Calling: " } };
    for (String[] sz : szRuns)
    {
      List<String> Lines = Run(Home, "SymeVio.jisql", sz[0]);
      assertEquals(0, m_nExit, Lines.toString());
      int i = Lines.indexOf(sz[1] + sz[0]);
      assertTrue(i > 0, Lines.toString());
      assertEquals("Column1 * Column2 * Column3 * Column4 * Column5", Lines.get(i + 1));
      assertEquals("Data row 1 | 12345678 | 11:24:36 | 1234.56 | 123.45678", Lines.get(i + 2));
      assertTrue(Lines.get(i + 3).startsWith("0x44 0x61 0x74 0x61 0x20 0x72 0x6f 0x77 0x20 0x31 |"), Lines.get(i + 3));
      assertEquals("Data row 2 | 24691356 | 11:24:36 | 2469.12 | 246.91356", Lines.get(i + 5));
      assertEquals("<NULL> | <NULL> | <NULL> | <NULL> | <NULL>", Lines.get(i + 8));
    }
  }

  @Test
  void xaTestQueuesItsUpdateAndTheCommitNeedsTheHostSession(@TempDir File Home) throws Exception
  {
    // start, the queued update and end pass; the commit replays the update in a host transaction
    // (NOCOMMIT;/COMMIT;), which no exit class answers, so the branch is rolled back.
    List<String> Lines = Run(Home, "SymeVio.XaTest");
    int i = Lines.indexOf("javax.transaction.xa.XAException");
    assertTrue(i >= 0, Lines.toString());
    assertTrue(Lines.get(i + 1).startsWith("at SymeVio.TcaXAResource.commit("), Lines.get(i + 1));
    assertFalse(Lines.stream().anyMatch(sz -> sz.endsWith(" row(s) affected.")), Lines.toString());
  }
}
