/*
 * Checks every way the driver hands out a JDBC connection on one slot: a plain data source, a
 * pooled connection, an XA connection and both managed-connection factories. Rows is the shared
 * check, and each success path expects it to count three rows. The failure test points two data
 * sources at a slot without configuration and expects SQLException from both overloads of each.
 * The matching test shows that matchManagedConnections returns a connection only for equal
 * credentials and only to a factory on the same slot.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.sql.SQLException;
import java.util.Set;

import javax.resource.spi.ManagedConnection;
import javax.sql.PooledConnection;
import javax.sql.StatementEvent;
import javax.sql.StatementEventListener;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.jupiter.api.Test;

import SymeVio.TcaConnectionPoolDataSource;
import SymeVio.TcaConnectionRequestInfo;
import SymeVio.TcaDataSource;
import SymeVio.TcaManagedConnectionFactory;
import SymeVio.TcaXaDataSource;
import SymeVio.TcaXaManagedConnectionFactory;
import SymeVio.TcaXid;

/**
 * The data sources and JCA factories in the non-managed mode of their own TcaConnectionManager, on
 * the slot "exitclass2", whose statements ExitClass2 answers with three rows.
 */
class DataSourceExitSlotTest
{
  /**
   * The data sources take this whole string as their database name, while the managed factories
   * take just the slot name through setSlot.
   */
  static final String URL = "jdbc:TCAJDBC /S:exitclass2";

  /**
   * Counts the rows by calling next until it returns false. The statement and result set are left
   * open here and are not closed by this method.
   */
  static int Rows(java.sql.Connection Con) throws SQLException
  {
    java.sql.ResultSet RS = Con.createStatement().executeQuery("select * from MyTable");
    int n = 0;
    while (RS.next()) n++;
    return n;
  }

  /** A data source without user and password: its request info carries none. */
  @Test
  void dataSourceConnectionRunsAStatement() throws Exception
  {
    TcaDataSource ds = new TcaDataSource();
    ds.setDatabaseName(URL);
    java.sql.Connection Con = ds.getConnection();
    assertNotNull(Con);
    assertEquals(3, Rows(Con));
    Con.close();
  }

  @Test
  void pooledConnectionRunsAStatement() throws Exception
  {
    TcaConnectionPoolDataSource cpds = new TcaConnectionPoolDataSource();
    cpds.setDatabaseName(URL);
    PooledConnection PC = cpds.getPooledConnection();
    // The listener's callbacks do nothing; this only shows that a statement listener can be
    // registered before the handle is taken.
    PC.addStatementEventListener(new StatementEventListener()
    {
      public void statementClosed(StatementEvent e) {}
      public void statementErrorOccurred(StatementEvent e) {}
    });
    java.sql.Connection Con = PC.getConnection();
    assertEquals(3, Rows(Con));
    Con.close();                                    // tells the connection listeners only
    // The handle is closed first and the pooled connection last, which is the order pooled use
    // follows.
    PC.close();
  }

  @Test
  void xaConnectionRunsAStatementAndABranch() throws Exception
  {
    TcaXaDataSource xads = new TcaXaDataSource();
    xads.setDatabaseName(URL);
    // This is the only success path here that passes credentials.
    XAConnection XaCon = xads.getXAConnection("user", "pw");
    assertEquals(3, Rows(XaCon.getConnection()));
    XAResource XaRes = XaCon.getXAResource();
    // Format id 0 with one-byte global and branch qualifiers. Calling start with TMNOFLAGS and
    // then end with TMSUCCESS opens and closes one branch, with no prepare, commit or rollback.
    Xid xid = new TcaXid(0, new byte[] { 81 }, new byte[] { 1 });
    XaRes.start(xid, XAResource.TMNOFLAGS);
    XaRes.end(xid, XAResource.TMSUCCESS);
    XaCon.close();
  }

  @Test
  void managedConnectionsHandOutWorkingHandles() throws Exception
  {
    // Both factory types run the same steps. The instanceof check adds the XA resource assertion
    // only on the XA pass.
    for (TcaManagedConnectionFactory mcf : new TcaManagedConnectionFactory[] { new TcaManagedConnectionFactory(), new TcaXaManagedConnectionFactory() })
    {
      mcf.setSlot("exitclass2");
      // Null subject and null request info, so this connection carries no credentials.
      ManagedConnection mc = mcf.createManagedConnection(null, null);
      java.sql.Connection Con = (java.sql.Connection) mc.getConnection(null, null);
      assertEquals(3, Rows(Con));
      if (mcf instanceof TcaXaManagedConnectionFactory) assertNotNull(mc.getXAResource());
      // The managed connection is destroyed before the handle is tried, so the assertion below
      // tests the handle after its owner is gone.
      mc.destroy();
      assertThrows(SQLException.class, Con::createStatement);   // the handle is invalidated
    }
  }

  /** An unknown slot: the driver cannot read its configuration. */
  @Test
  void dataSourcesReportAWrongUrl() throws Exception
  {
    TcaDataSource ds = new TcaDataSource();
    ds.setDatabaseName("jdbc:TCAJDBC /S:noslot");
    // Only the credentialed overload has its message checked, and only its leading text; the
    // argument-less overload just has to throw.
    SQLException e = assertThrows(SQLException.class, () -> ds.getConnection("user", "pw"));
    assertTrue(e.getMessage().startsWith("The connection could not be allocated: Error reading configuration files"), e.getMessage());
    assertThrows(SQLException.class, ds::getConnection);

    TcaConnectionPoolDataSource cpds = new TcaConnectionPoolDataSource();
    cpds.setDatabaseName("jdbc:TCAJDBC /S:noslot");
    assertThrows(SQLException.class, () -> cpds.getPooledConnection("user", "pw"));
    assertThrows(SQLException.class, cpds::getPooledConnection);
  }

  @Test
  void matchManagedConnectionsRefusesOtherCredentialsAndFactories() throws Exception
  {
    for (TcaManagedConnectionFactory mcf : new TcaManagedConnectionFactory[] { new TcaManagedConnectionFactory(), new TcaXaManagedConnectionFactory() })
    {
      mcf.setSlot("exitclass2");
      // Credentials are given here so that the match calls below have something to compare
      // against.
      ManagedConnection mc = mcf.createManagedConnection(null, new TcaConnectionRequestInfo("user", "pw"));
      assertSame(mc, mcf.matchManagedConnections(Set.of(mc), null, new TcaConnectionRequestInfo("user", "pw")));
      assertNull(mcf.matchManagedConnections(Set.of(mc), null, new TcaConnectionRequestInfo("other", "pw")));
      assertNull(mcf.matchManagedConnections(Set.of(mc), null, new TcaConnectionRequestInfo("user", "xx")));
      // A null request info does not match a connection that was created with credentials.
      assertNull(mcf.matchManagedConnections(Set.of(mc), null, null));
      // Reflection builds a fresh factory of the runtime class, so the XA pass is compared against
      // another XA factory and not the base type.
      TcaManagedConnectionFactory Other = mcf.getClass().getDeclaredConstructor().newInstance();
      Other.setSlot("exitclass3");
      assertNull(Other.matchManagedConnections(Set.of(mc), null, new TcaConnectionRequestInfo("user", "pw")));
      mc.destroy();
    }
  }
}
