import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/**
 * ExitClass (which splits a statement at "$AND$") and ExitClass3 (which keeps the results of
 * DEMO.ARTIKEL and DEMO.LIEFER) hand the statement on to the host; on their slots a select runs the
 * exit, and the session it needs stops at the driver's licence check.
 */
class ExitClassSlotTest
{
  /** What the user sees while the driver's message box is up: its lines, and the frames of the waiting thread. */
  List<String> m_Seen = new CopyOnWriteArrayList<>();

  void Collect(Component c)
  {
    if (c instanceof Label) m_Seen.add(((Label) c).getText());
    if (c instanceof Container) for (Component d : ((Container) c).getComponents()) Collect(d);
  }

  @Test
  void exitClassAndExitClass3SendTheSelectToTheHostWhichRefusesTheLicence() throws Exception
  {
    Thread Caller = Thread.currentThread();
    Thread Closer = new Thread(() -> {
      java.util.Map<Window, Integer> Polls = new java.util.HashMap<>();
      while (true)
      {
        for (Window w : Window.getWindows())
          {
            if (!(w instanceof Dialog) || !w.isShowing() || Polls.merge(w, 1, Integer::sum) != 3) continue; // answered on its third poll, once its modal loop runs
            Collect(w);
            for (StackTraceElement e : Caller.getStackTrace()) m_Seen.add(e.getClassName() + "." + e.getMethodName());
            java.awt.EventQueue.invokeLater(() -> w.setVisible(false)); // as its Ok button does
          }
        try { Thread.sleep(100); } catch (InterruptedException e) { return; }
      }
    });
    Closer.setDaemon(true);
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
        m_Seen.clear();
        Connection Con = DriverManager.getConnection("jdbc:TCAJDBC /S:" + sz[0], Info);
        SQLException e = assertThrows(SQLException.class,
                                      () -> Con.createStatement().executeQuery("select * from DEMO.ARTIKEL"));
        assertTrue(e.getMessage().startsWith("Connection::execSQL -> Error running 'PerformExit'"), e.getMessage());
        assertEquals("08001", e.getSQLState());
        assertTrue(m_Seen.contains("Message    : Invalid licence information."), m_Seen.toString());
        assertTrue(m_Seen.contains(sz[1] + ".JdbcExit"), m_Seen.toString());
        assertTrue(Con.isClosed());
      }
    }
    finally
    {
      Closer.interrupt();
    }
  }
}
