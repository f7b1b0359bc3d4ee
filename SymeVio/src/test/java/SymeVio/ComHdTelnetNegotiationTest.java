package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import host3270.Host3270;

/** The telnet negotiation of ComHdTelnet against the TN3270 host stand-in, and an Enter through it; ComHdTcpIp opening a local socket. */
class ComHdTelnetNegotiationTest
{
  /** The screen as the driver reads it (DEV_READ, 24 rows of 80), once it shows the text. */
  private static String screenWith(ComHdTelnet ch, String szText)
  {
    long lEnd = System.currentTimeMillis() + 10000;
    String szScreen;
    do
    {
      ch.m_TcaCtrl.tca_ctr_max_time = 1;
      ch.DEV_READ();
      assertEquals(0, ch.m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc);
      szScreen = new String(ch.m_TcaCtrl.tca_ctr_buf_3270, 0, 1920);
    }
    while (!szScreen.contains(szText) && System.currentTimeMillis() < lEnd);
    assertTrue(szScreen.contains(szText), szScreen);
    return szScreen;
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
      screenWith(ch, szLu.isEmpty() ? "TN3270 IBM-3278-2-E " : "TN3270E IBM-3278-2-E LUTEST01");

      for (char c : "hello".toCharArray())
        ch.AcceptKeystroke(0, c);
      ch.AcceptKeystroke(1, 0x7D);
      assertTrue(screenWith(ch, "AID ENTER (X'7D')").contains("'hello'"));

      ch.DEV_TERM();
      host.join(5000);
      assertFalse(host.isAlive());
    }
  }

  // A host that drops the connection in the TLS handshake: every try is made and no socket is left.
  @Test
  void aFailedSslHandshakeIsTriedAgainAndLeavesNoSocket() throws Exception
  {
    try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress()))
    {
      AtomicInteger nTries = new AtomicInteger();
      Thread host = new Thread(() -> {
        try { while (true) { java.net.Socket s = server.accept(); nTries.incrementAndGet(); s.close(); } } catch (IOException e) { }
      });
      host.start();
      Properties Props = new Properties();
      Props.put("Reconnections", "2");
      Props.put("WaitForReconnect", "0");
      IniChecker ini = new IniChecker(null, Props, null, "N", null);
      Configuration config = new Configuration(null, ini, "symevio", false);
      config.SetConfigDefaults().bUseSsl = true;
      ComHdTelnet ch = new ComHdTelnet(null, config, null, "localhost", server.getLocalPort(), ini, true);
      nTries.set(0);
      TN3270 tn3270 = Specials.TCPIP_INIT_TELNET(ch, new TN3270());
      assertEquals(Errors.TCP_SOCK + 38, tn3270.tcp_rc);
      assertNull(ch.m_Socket);
      assertEquals(2, nTries.get());
    }
  }

  // ComHdTcpIp: a host in the binary form (0x01 and four address bytes) is opened at its dotted address.
  @Test
  void theTcpIpHandlerOpensABinaryHostAddress() throws Exception
  {
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
    {
      IniChecker ini = new IniChecker(null, new Properties(), null, "N", null);
      Configuration config = new Configuration(null, ini, "symevio", false);
      config.SetConfigDefaults();
      ComHdTcpIp ch = new ComHdTcpIp(null, config, null, "\u0001\u007f\u0000\u0000\u0001", server.getLocalPort(), ini, true);
      ch.LINK_INIT(ch.m_cHost, server.getLocalPort());
      assertEquals(0, ch.m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc);
      ch.LINK_TERM();
    }
  }
}
