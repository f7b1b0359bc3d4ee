package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.SQLException;
import java.sql.Types;

import javax.resource.spi.LocalTransaction;
import javax.resource.spi.LocalTransactionException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class TcaLocalTransactionTest
{
  /**
   * A managed connection on an exit-class slot has no host session and SupportsTXN is unset, so
   * each demarcation call fails in the physical connection and must come back as a
   * LocalTransactionException; a transaction's end switches auto-commit on again.
   */
  @Test
  void demarcationReachesThePhysicalConnectionAndReportsItsFailures() throws Exception
  {
    TcaManagedConnectionFactory mcf = new TcaManagedConnectionFactory();
    mcf.setSlot("exitclass2");
    TcaManagedConnection mc = (TcaManagedConnection) mcf.createManagedConnection(null, null);
    try
    {
      mc.getConnection(null, null);
      LocalTransaction lt = mc.getLocalTransaction();

      LocalTransactionException e = assertThrows(LocalTransactionException.class, lt::begin);
      assertTrue(e.getMessage().contains("disable AUTO_COMMIT is not a valid action"), e.getMessage());
      Connection con = (Connection) mc.getActualConnection();
      assertTrue(con.getAutoCommit());

      // With transactions allowed, auto-commit is off before the host refuses the switch; commit
      // and rollback fail in the same way, and each leaves auto-commit on again.
      con.m_IniChecker.PutSupportsTransactions("Y");
      for (Executable End : new Executable[] { lt::commit, lt::rollback })
      {
        assertThrows(LocalTransactionException.class, lt::begin);
        assertFalse(con.getAutoCommit());
        assertThrows(LocalTransactionException.class, End);
        assertTrue(con.getAutoCommit());
      }
    }
    finally
    {
      mc.destroy();
    }
  }

  /** Two connections keep their saved transaction commands apart. */
  @Test
  void eachConnectionLoadsTheCommandsItSaved() throws Exception
  {
    Class.forName("SymeVio.JdbcDriver");
    Connection A = (Connection) java.sql.DriverManager.getConnection("jdbc:SYMEVIO /S:exitclass2");
    Connection B = (Connection) java.sql.DriverManager.getConnection("jdbc:SYMEVIO /S:exitclass2");
    try
    {
      A.m_vXaCommands.add(new XaCommand(XaCommand.EXECUTE, "UPDATE A"));
      B.m_vXaCommands.add(new XaCommand(XaCommand.EXECUTE, "UPDATE B"));
      assertTrue(A.SaveXaCommands());
      assertTrue(B.SaveXaCommands());
      A.m_vXaCommands.clear();
      assertTrue(A.LoadXaCommands());
      assertEquals(1, A.m_vXaCommands.size());
      assertEquals("UPDATE A", ((XaCommand) A.m_vXaCommands.get(0)).m_szCommandSql);
    }
    finally
    {
      A.close();
      B.close();
    }
  }

  /** A handle on a closed physical connection whose replacement cannot be opened is refused. */
  @Test
  void aReplacementThatCannotBeOpenedIsReported() throws Exception
  {
    TcaManagedConnectionFactory mcf = new TcaManagedConnectionFactory();
    mcf.setSlot("exitclass2");
    TcaConnectionRequestInfo Cri = new TcaConnectionRequestInfo("user", "pw");
    TcaManagedConnection mc = (TcaManagedConnection) mcf.createManagedConnection(null, Cri);
    mc.getConnection(null, Cri);
    ((Connection) mc.getActualConnection()).close();
    mcf.setSlot("noslot");
    assertThrows(javax.resource.ResourceException.class, () -> mc.getConnection(null, Cri));
    mc.destroy();
  }

  /** A null bound in an XA branch keeps its SQL type, which the replay passes to setNull. */
  @Test
  void anXaBranchRecordsTheTypeOfANull() throws Exception
  {
    TcaManagedConnection mc = XaConnection();
    XAResource XaRes = mc.getXAResource();
    Xid xid = new TcaXid(0, new byte[] { 61 }, new byte[] { 1 });
    try
    {
      XaRes.start(xid, XAResource.TMNOFLAGS);
      mc.getActualConnection().prepareStatement("UPDATE T SET A = ?").setNull(1, Types.INTEGER);
      XaCommand Null = null;
      for (Object o : TcaXAResource.m_vXidCommands)
        if (((XidCommands) o).m_Xid.equals(xid)) Null = (XaCommand) ((XidCommands) o).m_vXaCommands.lastElement();
      assertEquals("Null", Null.m_szCommandSql);
      assertEquals(Types.INTEGER, Null.m_lLength);
    }
    finally
    {
      XaRes.end(xid, XAResource.TMFAIL);
      XaRes.forget(xid);
      mc.destroy();
    }
  }

  /** A bind the driver refuses in the replay (index 2 of one marker) stops the replay. */
  @Test
  void aRefusedBindReachesTheReplay() throws Exception
  {
    TcaManagedConnection mc = XaConnection();
    try
    {
      PreparedStatement ps = (PreparedStatement) mc.getActualConnection().prepareStatement("UPDATE T SET A = ?");
      XaCommand Bind = new XaCommand(XaCommand.PREPARE_SET, "Int", ps, 2, Integer.valueOf(5));
      assertThrows(SQLException.class, () -> new TcaXAResource().PrepareForXaCommand(ps, Bind));
    }
    finally
    {
      mc.destroy();
    }
  }

  /**
   * The second phase on a connection whose commit fails (no host session). Without a host,
   * prepare() cannot switch auto-commit off, so the commit is called directly.
   */
  @Test
  void aFailedSecondPhaseCommitReachesTheCaller() throws Exception
  {
    TcaManagedConnection mc = XaConnection();
    XAResource XaRes = mc.getXAResource();
    Xid xid = new TcaXid(0, new byte[] { 61 }, new byte[] { 2 });
    try
    {
      XaRes.start(xid, XAResource.TMNOFLAGS);
      XaRes.end(xid, XAResource.TMSUCCESS);
      XAException e = assertThrows(XAException.class, () -> XaRes.commit(xid, false));
      assertEquals(XAException.XAER_RMERR, e.errorCode);
      // The rollback tried next fails in the same way.
      assertEquals(XAException.XAER_RMERR, assertThrows(XAException.class, () -> XaRes.rollback(xid)).errorCode);
    }
    finally
    {
      XaRes.forget(xid);
      mc.destroy();
    }
  }

  /**
   * With transactions allowed, prepare() switches auto-commit off before the host refuses it; the
   * branch is rolled back and the connection is in auto-commit mode again.
   */
  @Test
  void aFailedPrepareRestoresAutoCommit() throws Exception
  {
    TcaManagedConnection mc = XaConnection();
    XAResource XaRes = mc.getXAResource();
    Connection con = (Connection) mc.getActualConnection();
    String szSupportsTXN = con.m_IniChecker.GetSupportsTransactions();
    Xid xid = new TcaXid(0, new byte[] { 61 }, new byte[] { 3 });
    try
    {
      con.m_IniChecker.PutSupportsTransactions("Y");
      XaRes.start(xid, XAResource.TMNOFLAGS);
      XaRes.end(xid, XAResource.TMSUCCESS);
      assertEquals(XAException.XA_RBROLLBACK, assertThrows(XAException.class, () -> XaRes.prepare(xid)).errorCode);
      assertTrue(con.getAutoCommit());
    }
    finally
    {
      con.m_IniChecker.PutSupportsTransactions(szSupportsTXN);
      XaRes.forget(xid);
      mc.destroy();
    }
  }

  private static TcaManagedConnection XaConnection() throws Exception
  {
    TcaXaManagedConnectionFactory mcf = new TcaXaManagedConnectionFactory();
    mcf.setSlot("exitclass2");
    TcaManagedConnection mc = (TcaManagedConnection) mcf.createManagedConnection(null, null);
    mc.getConnection(null, null);
    return mc;
  }
}
