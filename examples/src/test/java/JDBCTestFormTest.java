/*
 * Drives the JDBCTest form through its buttons in two setups, chosen by rewriting the
 * java.class.path property before the form is built. Each test starts the dialog watcher in start.
 * In stop the watcher is interrupted, the saved class path is put back, the form is disposed and
 * every driver connection is closed, so nothing carries over to the next test. Press goes through
 * DialogWatcher.Press, so the assertions run only after the query threads finish.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import SymeVio.DialogWatcher;
import SymeVio.JdbcDriver;

/**
 * The example test form (JDBCTest) as a user runs it: with the folder "exit" first on the class path
 * ExitClass2 gives the rows; without it the default slot goes to the host. The form's buttons are
 * pressed; the driver's message boxes are read and closed by a watcher.
 */
class JDBCTestFormTest
{
  /**
   * This path is resolved from the parent of the working directory, so the test must run one
   * folder below the project root.
   */
  static final String CLASSES = new File(new File(System.getProperty("user.dir")).getParentFile(),
                                          "SymeVio/target/classes").getPath();

  /**
   * Saved when the instance is created, so stop can restore the property after a test rewrites it.
   */
  String m_szClassPath = System.getProperty("java.class.path");
  DialogWatcher m_Closer = new DialogWatcher();
  /**
   * Each test assigns this, because stop calls dispose on it.
   */
  JDBCTest m_Form;

  /** Presses the button (on the event thread, as a click does) and waits for the query threads it starts. */
  static void Press(Button b) throws Exception
  {
    DialogWatcher.Press(b, JDBCTestServer.class);
  }

  @BeforeEach
  void start()
  {
    m_Closer.start();
  }

  @AfterEach
  void stop() throws Exception
  {
    m_Closer.interrupt();
    System.setProperty("java.class.path", m_szClassPath);
    m_Form.dispose();
    ((JdbcDriver) m_Form.m_JdbcDriver).CloseAll(true);
  }

  @SuppressWarnings("removal")
  @Test
  void okShowsTheRowsPoolStatusCountsTheUsesAndCancelClosesAllAndExits() throws Exception
  {
    // With the exit folder ahead of the classes, its INI is found first and ExitClass2 answers the
    // select.
    System.setProperty("java.class.path", CLASSES + "/exit" + File.pathSeparator + CLASSES);
    m_Form = new JDBCTest();
    m_Form.m_TextFieldSql.setText("select * from MyTable");
    m_Form.m_CheckBoxPooling.setState(true);
    Press(m_Form.m_ButtonOk);
    // The expected text is the names row, then the type row, two data rows and the all-NULL row,
    // each ending with CRLF.
    assertEquals("Column1, Column2, Column3, Column4, Column5\r\nCHAR, INTEGER, TIME, NUMERIC, DECIMAL\r\n"
                 + "Data row 1, 12345678, 11:24:36, 1234.56, 123.45678\r\n"
                 + "Data row 2, 24691356, 11:24:36, 2469.12, 246.91356\r\n"
                 + "<NULL>, <NULL>, <NULL>, <NULL>, <NULL>\r\n", m_Form.m_TextArea.getText());
    assertTrue(m_Form.isVisible());

    // Clear, a second OK and then Pool. Because pooling is on, one connection serves both queries,
    // which is why the status reads "used 2 times".
    Press(m_Form.m_ButtonClear);
    Press(m_Form.m_ButtonOk);
    Press(m_Form.m_ButtonPool);
    String szText = m_Form.m_TextArea.getText();
    assertTrue(szText.matches("(?s)Column1, .*<NULL>\r\nCon\\d+: currently in pool, used 2 times\r\n"
                              + "  \\(Connection type: TCPIP, Host address: , Port: -1, using SSL: N\\)\r\n"), szText);

    // Every permission is allowed, but System.exit becomes a SecurityException that carries its
    // status. Cancel's exit code can then be read without ending the test JVM; it arrives as the
    // cause of Press's InvocationTargetException.
    SecurityManager Old = System.getSecurityManager();
    System.setSecurityManager(new SecurityManager()
    {
      public void checkPermission(java.security.Permission p) {}
      public void checkExit(int nStatus) { throw new SecurityException("exit " + nStatus); }
    });
    try
    {
      assertEquals("exit 1", assertThrows(InvocationTargetException.class, () -> Press(m_Form.m_ButtonCancel)).getCause().getMessage());
    }
    finally
    {
      System.setSecurityManager(Old);
    }
    // After Cancel the driver holds no connections, and the watcher saw no message box during the
    // whole run.
    assertNull(((JdbcDriver) m_Form.m_JdbcDriver).GetConnections());
    assertTrue(m_Closer.m_Seen.isEmpty(), m_Closer.m_Seen.toString());
  }

  @Test
  void okOnTheHostShowsTheLicenceMessageAndThenTheError() throws Exception
  {
    // Without the exit folder on the class path, the default slot goes to the host.
    System.setProperty("java.class.path", CLASSES);
    m_Form = new JDBCTest();
    m_Form.m_TextFieldSql.setText("select * from MyTable");
    Press(m_Form.m_ButtonOk);
    assertTrue(m_Closer.m_Seen.contains("Message    : Invalid licence information."), m_Closer.m_Seen.toString());
    String szText = m_Form.m_TextArea.getText();
    // The failure shows up in the form's text area with SQLState 08S01 and the host's address.
    assertTrue(szText.startsWith("*** SQLException caught ***\r\n\r\nSQLState: 08S01\r\nMessage : Cannot connect to "), szText);
    assertTrue(szText.endsWith(" on localhost:3040. (Invalid licence information.)\r\n"), szText);
    assertTrue(m_Form.isVisible());
  }
}
