package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import javax.resource.spi.LocalTransaction;
import javax.resource.spi.LocalTransactionException;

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
}
