/*
 * Extends TcaDataSource into an XADataSource. Each getXAConnection call takes an ordinary
 * connection from the parent, wraps it in a TcaXaConnection, which links it to a TcaXAResource,
 * and flags the inner Connection as XA. Login timeout, log writer and database name live in
 * inherited fields, and the connection URL accessors read and write the same name field.
 */
package SymeVio;

import java.io.PrintWriter;
import java.sql.SQLException;

import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ManagedConnectionFactory;
import javax.sql.XAConnection;
import javax.sql.XADataSource;

public class TcaXaDataSource extends TcaDataSource implements XADataSource
{

  public TcaXaDataSource()
  {
  	StaticTrace.Traceln("TcaXaDataSource()");
  }

  public TcaXaDataSource(ManagedConnectionFactory MCF, ConnectionManager CM)
  {
    super(MCF, CM);
    String szMsg = "TcaXaDataSource(";
    szMsg += MCF;
    szMsg += ", ";
    szMsg += CM;
    szMsg += ") called";
    StaticTrace.Traceln(szMsg );
  }


//**********--------- INTERFACE PUBLIC METHODS ------- **********//

  public XAConnection getXAConnection() throws SQLException
  {
  	StaticTrace.Traceln("TcaXaDataSource.getXAConnection() called");
  	
  	// Passes this class's stored name through the parent's setter before the parent opens the
  	// connection, so the parent sees the current value.
  	super.setDatabaseName( getDatabaseName() );
  	
  	TcaXaConnection xacon = new TcaXaConnection( super.getConnection() );
  	
  	// Requires the parent to hand out a TcaConnectionHolder; any other type makes this cast throw
  	// ClassCastException.
  	TcaConnectionHolder conholder = (TcaConnectionHolder) xacon.getConnection();
  	
  	Connection con = (Connection) conholder.getConnection();
  	
  	// The XA flag is set on the inner Connection only when the holder returns one.
  	if( con != null )
  	  con.m_bXaConnection = true;
  	  
  	StaticTrace.Traceln("TcaXaDataSource.getXAConnection() returns: " + xacon );
  	return xacon;
  }


  public XAConnection getXAConnection( String szUser, String szPassWord ) throws SQLException
  {
  	StaticTrace.Traceln("TcaXaDataSource.getXAConnection(" + (szUser == null?"null":szUser) +", ********) called");
  	
    super.setDatabaseName( getDatabaseName() );

    // Same steps as the no-argument form, except that the parent opens the connection with the
    // given user and password.
    TcaXaConnection xacon = new TcaXaConnection( super.getConnection( szUser, szPassWord ) );
    TcaConnectionHolder conholder = (TcaConnectionHolder) xacon.getConnection();
    
  	
    Connection con = (Connection) conholder.getConnection();
  	
    if( con != null )
      con.m_bXaConnection = true;
  	  
    StaticTrace.Traceln("TcaXaDataSource.getXAConnection() returns: " + xacon );
    return xacon;
  }
  
  public int getLoginTimeout()
    throws SQLException 
  {
    return m_nLoginTimeOut;
  }
  
  public void setLoginTimeout(int nSeconds)
    throws SQLException 
  {
    // Negative values are clamped, so setLoginTimeout(-5) stores 0.
    if( nSeconds < 0) 
      nSeconds = 0;
      
    m_nLoginTimeOut = nSeconds;
  }
  
  public PrintWriter getLogWriter()
    throws SQLException 
  {
    return m_PrintWriter;
  }
  
  public void setLogWriter( PrintWriter Out )
    throws SQLException 
  {
    m_PrintWriter = Out;
  }
  
  public String getDatabaseName()
  {
  	StaticTrace.Traceln("TcaXaDataSource::getDatabaseName() returns: " + m_szDatabaseName);
    return m_szDatabaseName;
  }

  public void setDatabaseName(String szDatabaseName)
  {
		StaticTrace.Traceln("TcaXaDataSource::setDatabaseName(" + (szDatabaseName == null?"null":szDatabaseName) +")");
		m_szDatabaseName = szDatabaseName;
  }

  public String getConnectionURL()
  {
  	StaticTrace.Traceln("TcaXaDataSource::getConnectionURL() returns: " + m_szDatabaseName);
    return m_szDatabaseName;
  }

  /**
   * Writes the same field as setDatabaseName, so whichever of the two is called last wins.
   */
  public void setConnectionURL(String szDatabaseName)
  {
		StaticTrace.Traceln("TcaXaDataSource::setConnectionURL(" + (szDatabaseName == null?"null":szDatabaseName) +")");
		m_szDatabaseName = szDatabaseName;
  }
}
