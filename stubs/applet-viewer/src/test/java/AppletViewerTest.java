/*
 * Shows JDBCApplet through AppletViewer and checks its form, with Port "3000" reaching the port
 * field.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AppletViewerTest {

  @Test
  void browserStartsTheAppletWithItsForm() throws Exception {
    Applet applet = AppletViewer.Show("JDBCApplet",
        new File("../../SymeVio/target/classes").toURI().toURL(), "3000");
    try {
      JDBCApplet jdbcApplet = (JDBCApplet) applet;
      assertNotNull(jdbcApplet.m_JdbcDriver);
      assertTrue(jdbcApplet.m_ButtonOk.isShowing());
      assertEquals("", jdbcApplet.m_TextFieldHost.getText());
      assertEquals("3000", jdbcApplet.m_TextFieldPort.getText());
    } finally {
      SwingUtilities.getWindowAncestor(applet).dispose();
    }
  }
}
