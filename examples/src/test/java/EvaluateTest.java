import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import SymeVio.CHManager;
import SymeVio.DialogWatcher;
import SymeVio.IniLoader;
import TcaListen.CalledByListen;
import TcaListen.Listener;

class EvaluateTest {

  /** A CHManager as the listener builds it for the exit class slot, on the INI file in szIniDir or found by the search. */
  static CHManager ListenerCHManager(String szIniDir) {
    Properties Props = new Properties();
    Props.setProperty("SLOT", "exitclass2");
    return new CHManager(new IniLoader(null, "N", szIniDir).GetIniChecker(Props, "N"), Props);
  }

  /** Answers the driver's message boxes as a user would. */
  static void AnswerDialogs() {
    new DialogWatcher().start();
  }

  @Test
  void listenerEvaluatesTheExitClassResultSet() throws Exception {
    java.io.ByteArrayOutputStream Out = new java.io.ByteArrayOutputStream();
    java.io.PrintStream Old = System.out;
    System.setOut(new java.io.PrintStream(Out, true));
    try {
      CalledByListen.ReturnStruct[] Ret = Listener.Listen(new Evaluate(), "", ListenerCHManager(null));
      assertEquals(0, Ret[1].m_sReturn);
      assertEquals(0, Ret[2].m_sReturn);
    } finally {
      System.setOut(Old);
    }
    String szOut = Out.toString();
    assertTrue(szOut.contains("Column1, Column2, Column3, Column4, Column5"), szOut);
    assertTrue(szOut.contains("Data row 1"), szOut);
  }

  @Test
  void nullResultSetAndFailedConnectGiveTheirCodes() throws Exception {
    AnswerDialogs();   // without the INI file the error texts are missing too, which the driver reports
    CHManager CHmanager = ListenerCHManager("/nonexistent-ini-dir");
    CalledByListen.ReturnStruct Ret = new Evaluate().EvaluateResultSet(null, CHmanager);
    assertEquals(8193, Ret.m_sReturn);

    Ret = new Evaluate().PrepareResultSet("", CHmanager);
    assertEquals(8194, Ret.m_sReturn, Ret.m_szReturn);
    assertNull(Ret.m_objReturn);
  }
}
