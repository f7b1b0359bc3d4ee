/*
 * Clicks through the JdbcApi explorer's menus the way a user would. Menu finds an item by its
 * action command, checks that the item and all its parent menus are enabled, and fires it on the
 * event thread. It then waits for JdbcApiThread workers and returns the whole result buffer. Any
 * input box the click opens is filled by the watcher from m_Answers, one queued array per box.
 * Because the buffer only grows, Expect checks just its end. stop interrupts the watcher, restores
 * the class path, disposes the explorer and closes all of the driver's connections.
 */
package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The API explorer (JdbcApi) as a user runs it: a slot from its list, then the menus. The watcher
 * fills each input box with the next answers (a choice's index or a field's text) and presses OK,
 * and reads and closes the message boxes.
 */
class JdbcApiTest
{
  /**
   * Restored in stop after the test points the class path elsewhere.
   */
  String m_szClassPath = System.getProperty("java.class.path");
  /**
   * Menu adds one array per call that has answers and asserts afterwards that the queue is empty.
   * Each queued array must therefore be used by exactly one input box.
   */
  Queue<String[]> m_Answers = new ConcurrentLinkedQueue<>();
  DialogWatcher m_Closer = new DialogWatcher()
  {
    /** Fills an input box with the next answers and presses OK, or Cancel with none left. */
    protected void Answer(Dialog Dlg) throws Exception
    {
      // Any other dialog goes to the base watcher, which reads and closes it.
      if (!(Dlg instanceof InputBox))
      {
        super.Answer(Dlg);
        return;
      }
      InputBox IB = (InputBox) Dlg;
      // poll returns null on an empty queue, and that case presses Cancel.
      String[] sz = m_Answers.poll();
      // The box is filled and OK pressed on the event thread, and the watcher waits until that
      // finishes.
      EventQueue.invokeAndWait(() -> {
        // Answers match fields by position: where position i holds a Choice, the string is parsed
        // as an item index; otherwise the text field at i takes the string. For example, "1", "0"
        // selects item 1 and then item 0.
        for (int i = 0; sz != null && i < sz.length; i++)
          if (IB.m_Choices[i] != null) IB.m_Choices[i].select(Integer.parseInt(sz[i]));
          else IB.m_TextFields[i].setText(sz[i]);
        if (sz == null) IB.CancelPressed(); else IB.OkPressed();
      });
    }
  };
  JdbcApi m_Api;

  /**
   * Searches depth first through submenus and returns the first item whose action command matches,
   * or null if none does.
   */
  static MenuItem Find(Menu m, String szCommand)
  {
    for (int i = 0; i < m.getItemCount(); i++)
    {
      MenuItem Item = m.getItem(i);
      if (szCommand.equals(Item.getActionCommand())) return Item;
      if (Item instanceof Menu && (Item = Find((Menu) Item, szCommand)) != null) return Item;
    }
    return null;
  }

  /** Clicks the menu item with this command (it and its menus must be enabled), answers its input box with sz, and returns the result area's text. */
  String Menu(String szCommand, String... sz) throws Exception
  {
    if (sz.length > 0) m_Answers.add(sz);
    MenuBar Bar = m_Api.getMenuBar();
    MenuItem Item = null;
    // There is no upper bound, so a command missing from every menu ends in the exception getMenu
    // throws past the last menu.
    for (int i = 0; Item == null; i++)
      Item = Find(Bar.getMenu(i), szCommand);
    // The walk climbs through parents while they are MenuItems, which includes nested Menus; the
    // MenuBar stops it.
    for (Object o = Item; o instanceof MenuItem; o = ((MenuItem) o).getParent())
      assertTrue(((MenuItem) o).isEnabled(), szCommand);
    MenuItem Click = Item;
    EventQueue.invokeAndWait(() -> Click.dispatchEvent(new ActionEvent(Click, ActionEvent.ACTION_PERFORMED, szCommand)));
    // Each JdbcApiThread gets up to 60 seconds to finish, so the buffer is complete before it is
    // read.
    for (Thread t : Thread.getAllStackTraces().keySet())
      if (t instanceof JdbcApiThread) t.join(60000);
    assertTrue(m_Answers.isEmpty(), szCommand);
    // The buffer accumulates everything since the explorer was built, not just this command's
    // output.
    return m_Api.m_Buffer.toString();
  }

  void Expect(String szEnd, String szCommand, String... sz) throws Exception
  {
    String szText = Menu(szCommand, sz);
    assertTrue(szText.endsWith(szEnd), szText);
  }

  @AfterEach
  void stop() throws Exception
  {
    m_Closer.interrupt();
    System.setProperty("java.class.path", m_szClassPath);
    m_Api.dispose();
    m_Api.m_JdbcDriver.CloseAll(true);
  }

  @Test
  void aSlotOfTheListConnectsAndTheMenusRunTheDriverThenTheHostSlotMeetsTheLicenceCheck() throws Exception
  {
    m_Closer.start();
    System.setProperty("java.class.path", new File(new File(System.getProperty("user.dir")).getParentFile(),
                                                   "SymeVio/target/classes").getPath());
    m_Api = new JdbcApi();
    // The list is sorted before comparing, so the order in which the slots are offered does not
    // matter.
    String[] szSlots = new String[m_Api.m_ChoiceDataSources.getItemCount()];
    for (int i = 0; i < szSlots.length; i++) szSlots[i] = m_Api.m_ChoiceDataSources.getItem(i);
    Arrays.sort(szSlots);
    assertArrayEquals(new String[] { "exitclass.slc", "exitclass2.slc", "exitclass3.slc", "symevio.slc", "telnet.slc" }, szSlots);

    m_Api.m_ChoiceDataSources.select("exitclass2.slc");
    String szText = Menu("Connection_createConnection");
    assertTrue(szText.matches("Connection SymeVio.Connection@\\w+ created.\r\n"), szText);
    Expect("TABLE_TYPE\r\nCHAR\r\nTABLE     \r\nVIEW      \r\n\r\n", "Catalog_getTableTypes");

    Expect("' created.\r\n", "Statement_createStatement", "1", "0");    // scroll insensitive, read only
    Expect("' executed.\r\n", "Statement_executeQuery", "select * from MyTable");
    Menu("ResultSet_last");
    // After last, the current row is the all-NULL third row.
    Expect("on last row.\r\n<NULL>, <NULL>, <NULL>, <NULL>, <NULL>\r\n", "ResultSet_getRow");
    Expect("getBytes(1) : <NULL>\r\n", "ResultSet_getCol", "1", "3");
    // previous moves to row 2, so column 4 reads 2469.12, which is 1234.56 times 2.
    Menu("ResultSet_previous");
    Expect("getBigDecimal(4) : 2469.12\r\n", "ResultSet_getCol", "4", "0");
    Expect("' : 5\r\n", "ResultSet_rsMetaData_count");
    // The unsupported operation is reported in the buffer rather than thrown to the test.
    szText = Menu("ResultSet_updateRow");
    assertTrue(szText.contains("SQLFeatureNotSupportedException: ResultSet::updateRow(...) NOT supported by this driver."), szText);
    Expect("' closed.\r\n", "Statement_close");

    // One parameter placeholder, so the parameter count that follows is 1.
    Expect("' prepared.\r\n", "PrepStatement_prepareStatement", "0", "0", "select * from MyTable where Column2 = ?");
    Expect("Parameter 1 bound.\r\n", "PrepStatement_bind", "1", "12345678", "7");     // setInt
    Expect("' : 1\r\n", "PrepStatement_paraMetaData_count");
    Menu("PrepStatement_executeQuery");
    Expect("' executed.\r\nColumn1, Column2, Column3, Column4, Column5\r\n"
        + "CHAR, INTEGER, TIME, NUMERIC, DECIMAL\r\nData row 1, 12345678, 11:24:36, 1234.56, 123.45678\r\n"
        + "Data row 2, 24691356, 11:24:36, 2469.12, 246.91356\r\n<NULL>, <NULL>, <NULL>, <NULL>, <NULL>\r\n\r\n", "ResultSet_getAll");

    Menu("About");
    // The About box's text is caught by the watcher, which checks it for the driver's version
    // constant.
    assertTrue(m_Closer.m_Seen.contains("Version " + Constants.STR_VERSION), m_Closer.m_Seen.toString());
    Expect("' closed.\r\n", "Connection_closeConnection");
    // Closing the connection disables every menu that needs one.
    assertFalse(m_Api.m_MenuDatabaseMetaData.isEnabled() || m_Api.m_MenuStatement.isEnabled()
                || m_Api.m_MenuPrepareStatement.isEnabled() || m_Api.m_MenuResultSet.isEnabled());

    m_Closer.m_Seen.clear();
    // The host slot fails at the licence check, and the watcher catches that message.
    m_Api.m_ChoiceDataSources.select("symevio.slc");
    assertEquals("Connection NOT created.\r\n", Menu("Connection_createConnection"));
    assertTrue(m_Closer.m_Seen.contains("Message    : Invalid licence information."), m_Closer.m_Seen.toString());
  }

  @Test
  void withoutAConfigurationTheSlotListIsEmpty(@TempDir File Dir) throws Exception
  {
    m_Closer.start();
    // An empty temporary folder as the only class path holds no slot files.
    System.setProperty("java.class.path", Dir.getPath());
    m_Api = new JdbcApi();
    assertEquals(0, m_Api.m_ChoiceDataSources.getItemCount());
  }
}
