package SymeVio;

import java.sql.SQLException;

import javax.resource.ResourceException;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.LocalTransactionException;

/**
 * Local transaction of one TcaManagedConnection. Demarcation works directly on the physical
 * connection the managed connection holds.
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
    catch (SQLException sqle)
    {
      StaticTrace.Traceln("TcaLocalTransaction::begin() caught exception: " + sqle.toString());
      throw new LocalTransactionException(sqle.getMessage());
    }
  }

  public void commit() throws ResourceException
  {
    StaticTrace.Traceln("TcaLocalTransaction::commit()");
    try
    {
      m_MC.getActualConnection().commit();
    }
    catch (SQLException sqle)
    {
      StaticTrace.Traceln("TcaLocalTransaction::commit() caught exception: " + sqle.toString());
      throw new LocalTransactionException(sqle.getMessage());
    }
  }

  public void rollback() throws ResourceException
  {
    StaticTrace.Traceln("TcaLocalTransaction::rollback()");
    try
    {
      m_MC.getActualConnection().rollback();
    }
    catch (SQLException sqle)
    {
      StaticTrace.Traceln("TcaLocalTransaction::rollback() caught exception: " + sqle.toString());
      throw new LocalTransactionException(sqle.getMessage());
    }
  }
}
