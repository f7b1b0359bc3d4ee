package SymeVio;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user of the GUI tests (also those of the examples module, through the test jar): a thread that finds the
 * dialogs the driver shows, reads their labels into m_Seen and answers them as their Ok button does,
 * by hiding them. A dialog is answered on the third poll that finds it showing, when its modal loop
 * runs: hiding it earlier races its show. Disposing it instead races the driver's thread, which hides
 * the progress window the dialog blocked.
 */
public class DialogWatcher extends Thread
{
  public final List<String> m_Seen = new CopyOnWriteArrayList<>();

  public DialogWatcher()
  {
    setDaemon(true);
  }

  /** Answers one dialog; a test that must fill in or press something else overrides it. */
  protected void Answer(Dialog Dlg) throws Exception
  {
    Collect(Dlg);
    EventQueue.invokeLater(() -> Dlg.setVisible(false));
  }

  public void Collect(Component c)
  {
    if (c instanceof Label) m_Seen.add(((Label) c).getText());
    if (c instanceof Container) for (Component d : ((Container) c).getComponents()) Collect(d);
  }

  public void run()
  {
    Map<Window, Integer> Polls = new HashMap<>();
    try
    {
      while (true)
      {
        for (Window w : Window.getWindows())
          if (w instanceof Dialog && w.isShowing() && Polls.merge(w, 1, Integer::sum) == 3) Answer((Dialog) w);
        Thread.sleep(100);
      }
    }
    catch (Exception e) { } // interrupted: the test is over
  }

  /** Presses the button on the event thread, as a click does, and waits for the Worker threads it starts. */
  public static void Press(Button b, Class<? extends Thread> Worker) throws Exception
  {
    EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    for (Thread t : Thread.getAllStackTraces().keySet())
      if (Worker.isInstance(t)) t.join(60000);
  }
}
