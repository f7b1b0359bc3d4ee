import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.SQLException;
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
  void listenerGetsTheExitClassResultSetClosedByPrepare() throws Exception {
    CHManager CHmanager = ListenerCHManager(null);
    Evaluate PlugIn = new Evaluate();
    assertEquals(0, PlugIn.StartWork("", CHmanager).m_sReturn);
    CalledByListen.ReturnStruct Ret = PlugIn.PrepareResultSet("", CHmanager);
    assertEquals(0, Ret.m_sReturn, Ret.m_szReturn);
    // PrepareResultSet closes its statement, and with it the result set, before handing it out.
    assertTrue(((ResultSet) Ret.m_objReturn).isClosed());
    SQLException e = assertThrows(SQLException.class, () -> Listener.Listen(PlugIn, "", CHmanager));
    assertEquals("S1009", e.getSQLState());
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
