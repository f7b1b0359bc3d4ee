package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import host3270.Host3270;

/** The telnet negotiation of ComHdTelnet against the TN3270 host stand-in, and an Enter through it. */
class ComHdTelnetNegotiationTest
{
  /** The screen as the driver reads it (DEV_READ): 24 rows of 80 characters. */
  private static String read(ComHdTelnet ch)
  {
    ch.m_TcaCtrl.tca_ctr_max_time = 10;
    ch.DEV_READ();
    assertEquals(0, ch.m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc);
    return new String(ch.m_TcaCtrl.tca_ctr_buf_3270, 0, 1920);
  }

  // With an LU name the driver takes TN3270E; without one it refuses it, and the host falls back
  // to TERMINAL-TYPE, END-OF-RECORD and BINARY.
  @ParameterizedTest
  @ValueSource(strings = { "LUTEST01", "" })
  void negotiatesAndSendsTheFieldWithEnter(String szLu) throws Exception
  {
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
    {
      Thread host = new Thread(() -> {
        try { new Host3270(server.accept()).run(); } catch (IOException e) { }
      });
      host.start();
      IniChecker ini = new IniChecker(null, new Properties(), null, "N", null);
      Configuration config = new Configuration(null, ini, "symevio", false);
      CNF5 cnf = config.SetConfigDefaults();
      java.util.Arrays.fill(cnf.szLuName, '\0');
      szLu.getChars(0, szLu.length(), cnf.szLuName, 0);

      ComHdTelnet ch = new ComHdTelnet(null, config, null, "127.0.0.1", server.getLocalPort(), ini, true);
      String szScreen = read(ch);
      assertTrue(ch.m_bIn3270);
      assertEquals(!szLu.isEmpty(), TN3270H.my_want_state_is_will(ch.m_Options[40]));
      assertTrue(szScreen.contains("TN3270 STAND-IN HOST"), szScreen);

      for (char c : "hello".toCharArray())
        ch.AcceptKeystroke(0, c);
      ch.AcceptKeystroke(1, 0x7D);
      szScreen = read(ch);
      assertTrue(szScreen.contains("AID ENTER (X'7D')"), szScreen);
      assertTrue(szScreen.contains("'hello'"), szScreen);

      ch.DEV_TERM();
      host.join(5000);
      assertFalse(host.isAlive());
    }
  }
}
