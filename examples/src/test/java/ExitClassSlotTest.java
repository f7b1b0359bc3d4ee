import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dialog;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import SymeVio.DialogWatcher;

/**
 * ExitClass (which splits a statement at "$AND$") and ExitClass3 (which keeps the results of
 * DEMO.ARTIKEL and DEMO.LIEFER) hand the statement on to the host; on their slots a select runs the
 * exit, and the session it needs stops at the driver's licence check.
 */
class ExitClassSlotTest
{
  @Test
  void exitClassAndExitClass3SendTheSelectToTheHostWhichRefusesTheLicence() throws Exception
  {
    Thread Caller = Thread.currentThread();
    // What the user sees while the driver's message box is up: its lines, and the frames of the waiting thread.
    DialogWatcher Closer = new DialogWatcher()
    {
      protected void Answer(Dialog Dlg) throws Exception
      {
        for (StackTraceElement e : Caller.getStackTrace()) m_Seen.add(e.getClassName() + "." + e.getMethodName());
        super.Answer(Dlg);
      }
    };
    List<String> Seen = Closer.m_Seen;
    Closer.start();
    try
    {
      Class.forName("SymeVio.JdbcDriver");
      Properties Info = new Properties();
      Info.put("maxReconnects", "1");   // one attempt at the session, no wait
      Info.put("initialTimeout", "0");
      String[][] szSlots = { { "exitclass", "ExitClass" }, { "exitclass3", "ExitClass3" } };
      for (String[] sz : szSlots)
      {
        Seen.clear();
        Connection Con = DriverManager.getConnection("jdbc:TCAJDBC /S:" + sz[0], Info);
        SQLException e = assertThrows(SQLException.class,
                                      () -> Con.createStatement().executeQuery("select * from DEMO.ARTIKEL"));
        assertTrue(e.getMessage().startsWith("Connection::execSQL -> Error running 'PerformExit'"), e.getMessage());
        assertEquals("08001", e.getSQLState());
        assertTrue(Seen.contains("Message    : Invalid licence information."), Seen.toString());
        assertTrue(Seen.contains(sz[1] + ".JdbcExit"), Seen.toString());
        assertTrue(Con.isClosed());
      }
    }
    finally
    {
      Closer.interrupt();
    }
  }
}
