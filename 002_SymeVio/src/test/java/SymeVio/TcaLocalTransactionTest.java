package SymeVio;

import static org.junit.jupiter.api.Assertions.*;

import javax.resource.spi.LocalTransaction;
import javax.resource.spi.LocalTransactionException;

import org.junit.jupiter.api.Test;

class TcaLocalTransactionTest
{
  /**
   * A managed connection on an exit-class slot has no host session and SupportsTXN is unset, so
   * each demarcation call fails in the physical connection and must come back as a
   * LocalTransactionException.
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
      assertTrue(mc.getActualConnection().getAutoCommit());

      assertThrows(LocalTransactionException.class, lt::commit);
      assertThrows(LocalTransactionException.class, lt::rollback);
    }
    finally
    {
      mc.destroy();
    }
  }
}
