package SymeVio;

import javax.resource.ResourceException;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.LocalTransactionException;

/**
 * Local transaction of one TcaManagedConnection. Demarcation works directly on the physical
 * connection the managed connection holds; for a pooled managed connection that exists only after
 * its getConnection. Any failure, a missing physical connection included, comes back as a
 * LocalTransactionException carrying the message.
 */
public class TcaLocalTransaction implements LocalTransaction
{
  private TcaManagedConnection m_MC;

  public TcaLocalTransaction(TcaManagedConnection MC)
  {
    StaticTrace.Traceln("TcaLocalTransaction(" + (MC == null ? "null" : MC.toString()) + ")");
    m_MC = MC;
  }

  /**
   * Begins the transaction by switching auto commit off on the physical connection.
   */
  public void begin() throws ResourceException
  {
    StaticTrace.Traceln("TcaLocalTransaction::begin()");
    try
    {
      m_MC.getActualConnection().setAutoCommit(false);
    }
    catch (Exception e)
    {
      StaticTrace.Traceln("TcaLocalTransaction::begin() caught exception: " + e.toString());
      throw new LocalTransactionException(e.getMessage());
    }
  }

  /**
   * Commit and rollback end the transaction: auto commit is switched on again, as after an XA
   * transaction, whether or not the physical connection carried them out.
   */
  public void commit() throws ResourceException
  {
    StaticTrace.Traceln("TcaLocalTransaction::commit()");
    try
    {
      m_MC.getActualConnection().commit();
    }
    catch (Exception e)
    {
      StaticTrace.Traceln("TcaLocalTransaction::commit() caught exception: " + e.toString());
      throw new LocalTransactionException(e.getMessage());
    }
    finally
    {
      m_MC.XAEndOccurred();
    }
  }

  public void rollback() throws ResourceException
  {
    StaticTrace.Traceln("TcaLocalTransaction::rollback()");
    try
    {
      m_MC.getActualConnection().rollback();
    }
    catch (Exception e)
    {
      StaticTrace.Traceln("TcaLocalTransaction::rollback() caught exception: " + e.toString());
      throw new LocalTransactionException(e.getMessage());
    }
    finally
    {
      m_MC.XAEndOccurred();
    }
  }
}
