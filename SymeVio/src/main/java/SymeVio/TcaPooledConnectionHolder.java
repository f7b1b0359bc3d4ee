/*
 * Adapts a TcaConnectionHolder to the javax.sql.PooledConnection interface. Listener registration,
 * getConnection, both close paths and every java.sql.Connection-style call go straight to the held
 * m_CH, so that object owns all connection state. The wrapper itself keeps only flags, which
 * package code sets and reads through wrapped/isWrapped, setActive and invalidate. Every delegate
 * dereferences m_CH, so a holder built with null can be traced but not used.
 */
package SymeVio;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Map;

import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

public class TcaPooledConnectionHolder implements PooledConnection
{
	/**
	 * The single delegate target, assigned once in the constructor; every forwarding method below
	 * calls it.
	 */
	private TcaConnectionHolder m_CH;
	private boolean	m_bWrappedAlready; //indicates if this connection has been used for a client yet
	/**
	 * Starts false; isClosed() answers from m_CH rather than from this flag.
	 */
	private boolean	m_bIsClosed;
	/**
	 * Starts true and is cleared only by invalidate(); nothing here closes the connection when it
	 * goes false.
	 */
	private boolean	m_bValid;
	/**
	 * Starts false and changes only through setActive().
	 */
	private boolean m_bActive;

  public TcaPooledConnectionHolder(TcaConnectionHolder CH) 
  {
  	//-------------------------
  	String szMsg=null;
  	//-------------------------

		szMsg = "TcaPooledConnectionHolder(";
		// Null-safe so that the trace line can be written even for a null holder.
		szMsg += ( CH == null ) ? "null" : CH.toString();
		szMsg += ")";
		StaticTrace.Traceln( szMsg );
	
		m_bWrappedAlready = false; //indicates if this connection has been used for a client yet
		m_bIsClosed = false;
		m_bValid = true;
		m_bActive = false;

		m_CH = CH;
  }
  
  /**
   * An object that also implements the connector-side javax.resource.spi.ConnectionEventListener
   * is cast so that m_CH's overload for that type is chosen. Java picks overloads by static type,
   * so without the cast such a listener would be registered through the javax.sql overload.
   */
  public void addConnectionEventListener( ConnectionEventListener CEL )
  {
  	// connector listeners are passed on with their own type
  	if( CEL instanceof javax.resource.spi.ConnectionEventListener ) 
		{
  		m_CH.addConnectionEventListener((javax.resource.spi.ConnectionEventListener) CEL );
		}
  	else
  	{
  		m_CH.addConnectionEventListener( CEL );
  	}
  }

  public void removeConnectionEventListener( ConnectionEventListener CEL )
  {
  	// Splits on the same type test as addConnectionEventListener, so a listener is removed through
  	// the same overload it was added with.
  	if( CEL instanceof javax.resource.spi.ConnectionEventListener ) 
	  {
  		m_CH.removeConnectionEventListener((javax.resource.spi.ConnectionEventListener) CEL );
	  }
    else
  	{
  		m_CH.removeConnectionEventListener( CEL );
  	}
  }

  public void addStatementEventListener( StatementEventListener SEL )
  {
  	m_CH.addStatementEventListener(SEL);
  }


  public void removeStatementEventListener( StatementEventListener SEL )
  { 
  	m_CH.removeStatementEventListener(SEL);
  }
    
  /**
   * Returns whatever m_CH hands out; nothing is wrapped or checked here.
   */
  public java.sql.Connection getConnection() throws SQLException
  {
  	StaticTrace.Traceln( "TcaPooledConnectionHolder.getConnection()" );
  	return m_CH.getConnection();
  }
  
  void wrapped( boolean bWrapFlag )
  {
  	m_bWrappedAlready = bWrapFlag;
  }
  
  boolean isWrapped()
  {
  	return m_bWrappedAlready;
  }

  TcaManagedConnection getManagedConnection()
  {
    return m_CH.getManagedConnection();
  }

  void associateConnection(Connection con, TcaManagedConnection mcon)
  {
    m_CH.associateConnection(con, mcon);
  }
  
  /**
   * From here on, each method is a one-line pass-through to the method of the same name on m_CH,
   * and its exceptions propagate unchanged.
   */
  public void clearWarnings()
    throws SQLException 
  {
    m_CH.clearWarnings();
  }

  /**
   * The public close only calls m_CH.close(). actualClose() below is the separate package-private
   * path to m_CH.actualClose(), and neither path touches the flags here.
   */
  public void close()
    throws SQLException 
  {
  	StaticTrace.Traceln( "TcaPooledConnectionHolder.close()" );
		m_CH.close();
  }

	/**
	 * Marks the wrapper invalid without closing m_CH; the connection stays open until one of the
	 * close paths runs.
	 */
	public void invalidate() 
	{
		m_bValid = false;
	}

  void actualClose()
    throws SQLException 
  {
  	StaticTrace.Traceln( "TcaPooledConnectionHolder.actualClose()" );
    
  	m_CH.actualClose();
  }

  public void commit()
    throws SQLException 
  {
  	m_CH.commit();
  }
  
  public java.sql.Statement createStatement() 
    throws SQLException 
  {
		return m_CH.createStatement();
  }

  public java.sql.Statement createStatement(int iResultSetType, int iResultSetConcurrency) 
    throws SQLException 
  {
    return m_CH.createStatement(iResultSetType, iResultSetConcurrency);
  }

  public boolean getAutoCommit()
    throws SQLException 
  {
    return m_CH.getAutoCommit();
  }

  public String getCatalog()
    throws SQLException 
  {
    return m_CH.getCatalog();
  }

  public java.sql.DatabaseMetaData getMetaData()
    throws SQLException 
  {
    return m_CH.getMetaData();
  }

  public int getTransactionIsolation()
    throws SQLException 
  {
    return m_CH.getTransactionIsolation();
  }

  public Map getTypeMap()
    throws SQLException 
  {
    return m_CH.getTypeMap();
  }

  public SQLWarning getWarnings()
    throws SQLException 
  {
    return m_CH.getWarnings();
  }

  /**
   * The result comes from m_CH, so m_bIsClosed has no effect on it.
   */
  public boolean isClosed()
    throws SQLException 
  {
    return m_CH.isClosed();
  }

  public boolean isReadOnly()
    throws SQLException 
  {
    return m_CH.isReadOnly();
  }

  public String nativeSQL(String szSql)
    throws SQLException 
  {
    return m_CH.nativeSQL(szSql);
  }

  public java.sql.CallableStatement prepareCall(String szSql) 
    throws SQLException 
  {
    return m_CH.prepareCall(szSql);
  }

  public java.sql.CallableStatement prepareCall(String szSql, int iResultSetType, int iResultSetConcurrency) 
    throws SQLException 
  {
    return m_CH.prepareCall(szSql, iResultSetType, iResultSetConcurrency);
  }

  public java.sql.PreparedStatement prepareStatement(String szSql) 
    throws SQLException 
  {
    return m_CH.prepareStatement(szSql);
  }

  public java.sql.PreparedStatement prepareStatement(String szSql, int iResultSetType, int iResultSetConcurrency) 
    throws SQLException 
  {
    return m_CH.prepareStatement(szSql, iResultSetType, iResultSetConcurrency);
  }

  public void rollback()
    throws SQLException 
  {
    m_CH.rollback();
  }

  public void setAutoCommit(boolean autoCommit)
    throws SQLException 
  {
    m_CH.setAutoCommit(autoCommit);
  }

  public void setCatalog(String catalog)
    throws SQLException 
  {
    m_CH.setCatalog(catalog);
  }

  public void setReadOnly(boolean readOnly)
    throws SQLException 
  {
    m_CH.setReadOnly(readOnly);
  }

  public void setTransactionIsolation(int level)
    throws SQLException 
  {
    m_CH.setTransactionIsolation(level);
  }

  public void setTypeMap(Map map)
    throws SQLException 
  {
    m_CH.setTypeMap(map);
  }
  
  /**
   * Only stores the flag; the underlying connection is not touched.
   */
  void setActive(boolean b)
  {
  	m_bActive = b;
  }
}
