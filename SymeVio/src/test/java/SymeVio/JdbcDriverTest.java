/*
 * Tests JdbcDriver's URL handling, its pool of closed connections and XA branches, mostly on the
 * exit slot so that no host is needed. Each test uses its own driver, and closeAll afterwards
 * closes everything it holds. On pool URLs, /O: is the pool size, /F: the lifetime and /I: the
 * interval. A closed pool connection is parked and handed back only to a connect with the same
 * URL, user and password. The two XA tests share runBranch, which starts one branch, queues an
 * update, ends the branch and commits it.
 */
package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The slot "exitclass2" of jtca.ini names an exit class, so its connections need no host session;
 * the default slot goes to the host and stops at the licence check.
 */
class JdbcDriverTest
{
  /**
   * Appended to every URL that must connect without a host session.
   */
  static final String EXIT = " /S:exitclass2";

  JdbcDriver m_Driver = new JdbcDriver();

  @AfterEach
  void closeAll() throws Exception
  {
    // true closes connections still in use as well as parked ones, so no test leaves sessions for
    // the next one.
    m_Driver.CloseAll(true);
  }

  @Test
  void everyUrlFormConnectsThroughDriverManagerAndOtherUrlsAreNotTaken() throws Exception
  {
    Class.forName("SymeVio.JdbcDriver");
    // Five URL forms: the two constants, plain and POOL jdbc:SYMEVIO, and the pool prefix followed
    // by jdbc:SYMEVIO; each must connect and keep its full URL.
    String[] szUrls = { Constants.DRIVER_URL, Constants.POOL_DRIVER_URL, "jdbc:SYMEVIO", "jdbc:SYMEVIO:POOL",
                        Constants.POOL_DRIVER_URL + "jdbc:SYMEVIO" };
    for (String szUrl : szUrls)
    {
      java.sql.Connection con = DriverManager.getConnection(szUrl + EXIT, new Properties());
      assertEquals(szUrl + EXIT, ((Connection) con).getURL());
      // m_szDataSourceName holds the slot given by /S:.
      assertEquals("exitclass2", ((Connection) con).m_IniChecker.m_szDataSourceName);
      ((Connection) con).getDriver().CloseAll(true);
    }
    assertFalse(m_Driver.acceptsURL("jdbc:other /S:exitclass2"));
    // For a foreign prefix, connect returns null instead of throwing.
    assertNull(m_Driver.connect("jdbc:other /S:exitclass2", new Properties()));
  }

  @Test
  void urlOptionsBecomeTheDataSourcePropertiesWhereverTheyStand()
  {
    Properties Info = new Properties();
    Info.put("HOST", "old");
    Info.put("user", "usr");
    Info.put("password", "pwd");
    // Options stand in any order after the pool prefix, and each letter maps to a property, for
    // example /O: to POOL and /F: to LIFETIME; user and password from Info come back under
    // upper-case keys.
    Properties Props = JdbcDriver.GetProperties(
        Constants.POOL_DRIVER_URL + "/D:DB2 /c:Telnet /H:h /P:1 /T:N /S:C:/x.slc /O:3 /I:4 /F:5 /X:y", Info);

    String[][] szExpected = { { "DATABASE", "DB2" }, { "CONTYPE", "Telnet" }, { "HOST", "h" }, { "PORT", "1" },
                              { "TRACE", "N" }, { "SLOT", "C:/x.slc" }, { "POOL", "3" }, { "INTERVAL", "4" },
                              { "LIFETIME", "5" }, { "USER", "usr" }, { "PASSWORD", "pwd" } };
    for (String[] sz : szExpected)
      assertEquals(sz[1], Props.getProperty(sz[0]), sz[0]);
    assertEquals(13, Props.size());   // /X: is no option
    // The URL's /H:h goes only into the returned Properties; Info keeps its HOST of "old".
    assertEquals("old", Info.getProperty("HOST"));
  }

  @Test
  void aClosedPoolConnectionIsParkedAndGivenToTheSameUrlUserAndPasswordOnly() throws Exception
  {
    // /O:1 lets the pool park a single connection, and /F:60 gives it a lifetime; the URL with
    // these options is what later connects are matched against.
    String szUrl = "jdbc:SYMEVIO:POOL /O:1 /F:60" + EXIT;
    Connection con1 = (Connection) m_Driver.connect(szUrl, new Properties());
    Connection con2 = (Connection) m_Driver.connect(szUrl, new Properties());
    con1.close();
    assertTrue(con1.isClosed());
    assertTrue(con1.m_bInPool);
    con2.close();                                   // the pool holds one: closed really
    assertFalse(con2.m_bInPool);
    assertNull(con2.m_CHManager);
    // Only the parked con1 is still known to the driver.
    assertEquals(1, m_Driver.GetConnections().length);

    Properties Other = new Properties();
    Other.put("user", "other");
    // The next three connects differ from con1 in user, in URL (/F:61) and in password, so each
    // opens a new connection and con1 stays parked.
    assertNotSame(con1, m_Driver.connect(szUrl, Other));
    assertNotSame(con1, m_Driver.connect("jdbc:SYMEVIO:POOL /O:1 /F:61" + EXIT, new Properties()));
    Properties WrongPassword = new Properties();
    WrongPassword.put("password", "wrong");
    assertNotSame(con1, m_Driver.connect(szUrl, WrongPassword));
    // Only the same URL with empty Properties gets con1 back, reopened; its use count goes from 1
    // to 2 and nothing is left unused.
    assertSame(con1, m_Driver.connect(szUrl, new Properties()));
    assertFalse(con1.isClosed());
    assertEquals(2, con1.m_nTimesUsed);
    assertEquals(0, m_Driver.GetUnusedConnections().size());

    // DRIVER_URL is no pool URL, so close ends the connection for good.
    Connection con3 = (Connection) m_Driver.connect(Constants.DRIVER_URL + EXIT, new Properties());
    con3.close();                                   // no pool URL
    assertFalse(con3.m_bInPool);
    assertNull(con3.m_CHManager);
  }

  @Test
  void thePoolThreadClosesAParkedConnectionWhoseLifetimeIsOut() throws Exception
  {
    // /F:0 gives the parked connection no lifetime and /I:1 sets the pool thread's interval; the
    // loop then waits up to 50 times 100 ms for the driver to hold no connection.
    Connection con = (Connection) m_Driver.connect(Constants.POOL_DRIVER_URL + " /O:2 /F:0 /I:1" + EXIT, new Properties());
    con.close();
    assertTrue(con.m_bInPool);
    for (int i = 0; i < 50 && m_Driver.GetConnections() != null; i++)
      Thread.sleep(100);
    assertNull(m_Driver.GetConnections());
    assertNull(con.m_CHManager);
    assertTrue(con.isClosed());
  }

  @Test
  void closeAllClosesTheParkedOnesAndWithTrueTheOnesInUse() throws Exception
  {
    String szUrl = "jdbc:SYMEVIO:POOL /O:5 /F:60" + EXIT;
    Connection conParked = (Connection) m_Driver.connect(szUrl, new Properties());
    Connection conInUse = (Connection) m_Driver.connect(szUrl, new Properties());
    conParked.close();

    // false closes only parked connections, so only conInUse's id remains.
    m_Driver.CloseAll(false);
    assertNull(conParked.m_CHManager);
    assertArrayEquals(new String[] { conInUse.m_szId }, m_Driver.GetConnections());

    // true then closes the connection in use too; with none left, GetConnections returns null, not
    // an empty array.
    m_Driver.CloseAll(true);
    assertNull(conInUse.m_CHManager);
    assertTrue(conInUse.isClosed());
    assertNull(m_Driver.GetConnections());
  }

  @Test
  void connectionInfoShowsStateTypeHostPortSslAndUse() throws Exception
  {
    String szUrl = "jdbc:SYMEVIO:POOL /C:TCPIP /H:myhost /P:1234 /O:1 /F:60" + EXIT;
    Connection con = (Connection) m_Driver.connect(szUrl, new Properties());
    // The info array is read by position: 0 state, 2 connection type, 3 host, 4 port, 5 SSL flag,
    // 10 times used.
    String[] szInfo = m_Driver.GetConnectionInfo(con.m_szId);
    assertEquals("in use", szInfo[0]);
    assertEquals("TCPIP", szInfo[2]);
    assertEquals("myhost", szInfo[3]);
    assertEquals("1234", szInfo[4]);
    assertEquals("N", szInfo[5]);
    assertEquals("1", szInfo[10]);

    con.close();
    // After close the state reads "in pool"; a connect with the same URL takes the connection
    // again and its use count becomes 2.
    assertEquals("in pool", m_Driver.GetConnectionInfo(con.m_szId)[0]);
    m_Driver.connect(szUrl, new Properties());
    assertEquals("2", m_Driver.GetConnectionInfo(con.m_szId)[10]);
    // An unknown id gives null.
    assertNull(m_Driver.GetConnectionInfo("Con9999x"));
  }

  @Test
  void aConnectionToTheHostEndsInTheLicenceError() throws Exception
  {
    // The driver shows its errors in modal dialogs; they are closed here.
    DialogWatcher Closer = new DialogWatcher();
    // Started before the connects so that the driver's error dialogs are hidden and each connect
    // can return.
    Closer.start();
    try
    {
      // Without /H and /P the configured host and port are taken.
      SQLException e = assertThrows(SQLException.class,
                                    () -> DriverManager.getConnection(Constants.DRIVER_URL, new Properties()));
      // The licence refusal comes back as state 08S01, with the licence text in parentheses in the
      // message.
      assertTrue(e.getMessage().contains("(Invalid licence information.)"), e.getMessage());
      assertEquals("08S01", e.getSQLState());
      e = assertThrows(SQLException.class,
                       () -> m_Driver.connect("jdbc:SYMEVIO /H:localhost /P:3999", new Properties()));
      // With /H and /P the message names host:port before the licence text, and the failed connect
      // leaves no connection on the driver.
      assertTrue(e.getMessage().contains("localhost:3999. (Invalid licence information.)"), e.getMessage());
      assertNull(m_Driver.GetConnections());
    }
    finally
    {
      // The interrupt ends the watcher's poll loop.
      Closer.interrupt();
    }
  }

  @Test
  void anXaConnectionRunsStartQueuedStatementEndAndCommitOnTheDriversConnection() throws Exception
  {
    TcaXaDataSource XaDs = new TcaXaDataSource();
    // The whole URL is passed as the database name, and user and password are given to
    // getXAConnection.
    XaDs.setDatabaseName("jdbc:SYMEVIO /D:SQL /O:3 /F:60 /I:30" + EXIT);
    XAConnection XaCon = XaDs.getXAConnection("testuser", "pw");
    java.sql.Connection Con = XaCon.getConnection();
    // The handle wraps the driver's Connection, reached through TcaConnectionHolder; branch byte
    // 11 here and 12 in the next test give the two tests different Xids in the shared command
    // list.
    Connection con = (Connection) ((TcaConnectionHolder) Con).getConnection();
    runBranch(XaCon.getXAResource(), Con, con, (byte) 11);
    XaCon.close();
    con.getDriver().CloseAll(true);
  }

  @Test
  void theXaManagedConnectionFactorysResourceRunsTheSameBranchOnTheHandlesConnection() throws Exception
  {
    TcaXaManagedConnectionFactory Mcf = new TcaXaManagedConnectionFactory();
    Mcf.setSlot("exitclass2");
    // No subject or request info is passed; the factory's slot exitclass2 gives a connection with
    // no host session.
    TcaManagedConnection Mc = (TcaManagedConnection) Mcf.createManagedConnection(null, null);
    java.sql.Connection Handle = (java.sql.Connection) Mc.getConnection(null, null);
    Connection con = (Connection) Mc.getActualConnection();
    runBranch(Mc.getXAResource(), Handle, con, (byte) 12);
    Mc.destroy();
    con.getDriver().CloseAll(true);
  }

  /** Start, one queued update, end and a one-phase commit of one branch on con. */
  private static void runBranch(XAResource XaRes, java.sql.Connection Con, Connection con, byte nBranch) throws Exception
  {
    // The resource must be the one the connection carries, so that start and commit act on con.
    assertTrue(con.m_bXaConnection);
    assertSame(XaRes, con.m_XAResource);

    // Format 0, global id {47} and the given branch byte.
    Xid xid = new TcaXid(0, new byte[] { 47 }, new byte[] { nBranch });
    XaRes.start(xid, XAResource.TMNOFLAGS);
    // Inside the branch the update is queued, not run, and executeUpdate returns -1 instead of a
    // row count.
    assertEquals(-1, Con.createStatement().executeUpdate("update DEMO.ARTIKEL set PREIS = PREIS + 1 where NR = 77"));
    XaRes.end(xid, XAResource.TMSUCCESS);
    // After end with TMSUCCESS the connection waits in the committing state.
    assertEquals(TcaXAResource.XA_STATE_COMMITTING, con.m_nXaState);
    int nCommands = 0;
    // Finds this Xid's entry in TcaXAResource.m_vXidCommands and counts its queued commands;
    // exactly the one update must be there.
    for (Object o : TcaXAResource.m_vXidCommands)
      if (((XidCommands) o).m_Xid.equals(xid)) nCommands = ((XidCommands) o).m_vXaCommands.size();
    assertEquals(1, nCommands);

    // The replay reaches the connection, which without a host session and with SupportsTXN
    // unset refuses to switch auto-commit off: the branch is rolled back.
    XAException e = assertThrows(XAException.class, () -> XaRes.commit(xid, true));
    // A one-phase commit replays the queue, and the connection's refusal surfaces as
    // XA_RBROLLBACK.
    assertEquals(XAException.XA_RBROLLBACK, e.errorCode);
    XaRes.forget(xid);
  }
}
