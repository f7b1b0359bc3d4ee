// Stand-in for the browser that hosts an applet: it gives the applet its code base and its
// "Port" parameter, as an <applet> tag would, and shows it in a window.
// Usage: java AppletViewer AppletClass CodeBaseUrl [Port]
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

public class AppletViewer {

  public static void main(String[] args) throws Exception {
    Show(args[0], new URL(args[1]), args.length > 2 ? args[2] : null);
  }

  /** Loads, starts and shows the applet; returns the applet. */
  public static Applet Show(String szClass, URL CodeBase, String szPort) throws Exception {
    Applet applet = (Applet) Class.forName(szClass).getDeclaredConstructor().newInstance();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return CodeBase; }
      public URL getCodeBase() { return CodeBase; }
      public String getParameter(String szName) { return "Port".equalsIgnoreCase(szName) ? szPort : null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int nWidth, int nHeight) { }
    });
    Frame frame = new Frame(szClass);
    frame.add(applet);
    frame.setSize(600, 560);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { applet.stop(); applet.destroy(); frame.dispose(); }
    });
    applet.init();
    frame.setVisible(true);
    applet.start();
    return applet;
  }
}
