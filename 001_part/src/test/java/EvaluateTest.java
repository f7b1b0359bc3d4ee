import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import SymeVio.CHManager;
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

  @Test
  void listenerDrivesEvaluateToTheExitClassRows() throws Exception {
    PrintStream Out = System.out;
    ByteArrayOutputStream Printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(Printed, true));
    CalledByListen.ReturnStruct[] Ret;
    try {
      Ret = Listener.Listen(new Evaluate(), "", ListenerCHManager(null));
    } finally {
      System.setOut(Out);
    }
    assertEquals(0, Ret[0].m_sReturn);
    assertEquals(0, Ret[1].m_sReturn, Ret[1].m_szReturn);
    assertTrue(Ret[1].m_objReturn instanceof ResultSet);
    assertEquals(0, Ret[2].m_sReturn, Ret[2].m_szReturn);
    assertTrue(Printed.toString().contains("Data row 1"), Printed.toString());
  }

  @Test
  void nullResultSetAndFailedConnectGiveTheirCodes() throws Exception {
    CHManager CHmanager = ListenerCHManager("/nonexistent-ini-dir");
    CalledByListen.ReturnStruct Ret = new Evaluate().EvaluateResultSet(null, CHmanager);
    assertEquals(8193, Ret.m_sReturn);

    Ret = new Evaluate().PrepareResultSet("", CHmanager);
    assertEquals(8194, Ret.m_sReturn, Ret.m_szReturn);
    assertNull(Ret.m_objReturn);
  }
}
