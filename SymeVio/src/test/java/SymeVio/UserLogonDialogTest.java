package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * LOGIN=Y on the way to the host: the logon dialog asks for user and password, then the progress
 * window stands while the session is attached, until the licence check refuses it. A watcher
 * answers the logon dialog with its OK or Cancel button, reads the message boxes and the progress
 * window shown with them, and closes the boxes.
 */
class UserLogonDialogTest
{
  String m_szClassPath = System.getProperty("java.class.path");
  boolean m_bCancel;
  DialogWatcher m_Closer = new DialogWatcher()
  {
    protected void Answer(Dialog w) throws Exception
    {
      if (w instanceof UserLogonDialog)
      {
        UserLogonDialog Dlg = (UserLogonDialog) w;
        m_Seen.add("user " + Dlg.m_PasswordPanel.m_TextField1.getText());
        Dlg.m_PasswordPanel.m_TextField2.setText("secret");
        Button b = m_bCancel ? Dlg.m_ButtonBar.m_CancelButton : Dlg.m_ButtonBar.m_OKButton;
        EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
      }
      else
      {
        Collect(w);
        for (Window p : Window.getWindows())
          if (p instanceof ProgressWindow && p.isShowing())
            m_Seen.add("progress " + ((ProgressWindow) p).m_szMessage[0] + ", " + ((ProgressWindow) p).m_szMessage[2]);
        EventQueue.invokeLater(() -> w.setVisible(false));
      }
    }
  };

  /** Connects to the default slot with LOGIN=Y and returns the error. */
  SQLException Connect() throws Exception
  {
    Class.forName("SymeVio.JdbcDriver");
    Properties Info = new Properties();
    Info.put("LOGIN", "Y");
    Info.put("user", "ALICE");
    SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(Constants.DRIVER_URL, Info));
    assertEquals("08S01", e.getSQLState());
    for (Window w : Window.getWindows())
      assertFalse(w instanceof ProgressWindow && w.isShowing());
    return e;
  }

  @BeforeEach
  void start()
  {
    System.setProperty("java.class.path", new File("target/classes").getAbsolutePath());
    m_Closer.start();
  }

  @AfterEach
  void stop()
  {
    m_Closer.interrupt();
    System.setProperty("java.class.path", m_szClassPath);
  }

  @Test
  void okInTheLogonDialogShowsTheProgressWindowUntilTheLicenceIsRefused() throws Exception
  {
    SQLException e = Connect();
    assertTrue(e.getMessage().endsWith(" on localhost:3040. (Invalid licence information.)"), e.getMessage());
    assertEquals(List.of("user ALICE", "Error code : X'10490000'", "Detected by: JDBC driver",
                         "Message    : Invalid licence information.",
                         "progress Starting PC Communication Handler, TCP/IP Socket"), m_Closer.m_Seen);
  }

  @Test
  void cancelInTheLogonDialogEndsTheConnectBeforeTheHost() throws Exception
  {
    m_bCancel = true;
    SQLException e = Connect();
    assertTrue(e.getMessage().endsWith(" server was canceled.)"), e.getMessage());
    assertEquals(List.of("user ALICE"), m_Closer.m_Seen);
  }
}
