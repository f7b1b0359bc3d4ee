/*
 * Pairs a JDBC connection with a TcaXAResource as a javax.sql.XAConnection. The constructor that
 * takes a connection creates the XA resource. When the connection is a TcaConnectionHolder or the
 * package's Connection, it points that Connection and the resource at each other through their
 * fields. getConnection and close then act on the stored connection, while listener registration
 * only writes trace lines.
 */
package SymeVio;

import java.sql.SQLException;
import java.util.Vector;

import javax.sql.ConnectionEventListener;
import javax.sql.StatementEventListener;
import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;

public class TcaXaConnection implements XAConnection
{
	java.sql.Connection		m_Connection = null;
	XAResource		  			m_XAResource = null;
  Vector 				  		m_vRelatives = new Vector(5,5);
  
  public TcaXaConnection()
  {
  	StaticTrace.Traceln( "TcaXaConnection() called" );
  }
  
  public TcaXaConnection( String szDatabaseName, String szUser, String szPassword  ) throws SQLException
  {
  	// Only traces the arguments, with the password masked; no connection or XA resource is
  	// created.
  	StaticTrace.Traceln( "TcaXaConnection(" + (szDatabaseName == null?"null":szDatabaseName) + ", " + (szUser == null?"null":szUser) +", ********) called" );
  }
  
  public TcaXaConnection( java.sql.Connection connection )
  {
  	StaticTrace.Traceln( "TcaXaConnection(" + (connection == null?"null":connection.toString()) + ") called" );
  	
  	m_Connection = connection;
  	
  	// The field is still null at this point, so each construction creates a new TcaXAResource
  	// bound to this object.
  	if( m_XAResource == null )
  	{
  		m_XAResource = (XAResource) new TcaXAResource( this );
  	}
  	
  	StaticTrace.Traceln( "  TcaXaConnection created TcaXAResource: " + m_XAResource  );
  	
    try
    {
      // link the underlying connection and the XA resource to each other
      if( m_Connection instanceof TcaConnectionHolder )
      {
      	// For a holder, the link goes to the inner Connection that the holder returns, not to the
      	// holder itself.
      	TcaConnectionHolder conholder = (TcaConnectionHolder) m_Connection;
      	StaticTrace.Traceln( "  conholder = " + conholder  );
      	
      	Connection con = (Connection) conholder.getConnection();
      	StaticTrace.Traceln( "  con = " + con  );
  
      	con.m_XAResource = (TcaXAResource)m_XAResource;
      	StaticTrace.Traceln( "  con.m_XAResource = " + con.m_XAResource );
      	
      	((TcaXAResource) m_XAResource).m_Connection = con;
      }
      else
      if( m_Connection instanceof Connection )
      {
      	// A bare Connection is linked directly, with no holder in between.
      	StaticTrace.Traceln( "  m_Connection = " + m_Connection );
        
      	((Connection)m_Connection).m_XAResource = (TcaXAResource)m_XAResource;
      	StaticTrace.Traceln( "  m_Connection.m_XAResource = " + ((Connection)m_Connection).m_XAResource  );
      	
        ((TcaXAResource)m_XAResource).m_Connection = (Connection)m_Connection;
      }
    }
    catch( Exception e )
    {
    	// Any failure while linking is traced and swallowed, so construction still succeeds,
    	// possibly with the resource left unlinked.
    	StaticTrace.Traceln( "  Caught Exception: " + e.toString() );
    }
  }

  public XAResource getXAResource()
  {
  	// Created lazily for objects built without a connection, where the constructor made none.
  	if( m_XAResource == null )
  	{
  		m_XAResource = (XAResource) new TcaXAResource( this );
  	}
  	
  	StaticTrace.Traceln( "TcaXaConnection::getXAResource returns: " + m_XAResource );

  	return m_XAResource;
  }

  /**
   * Only writes a trace line; the listener is not kept.
   */
  public void addConnectionEventListener( ConnectionEventListener CEL )
  {
  	StaticTrace.Traceln( "TcaXaConnection::addConnectionEventListener" );
  }

  public void removeConnectionEventListener( ConnectionEventListener CEL )
  {
  	StaticTrace.Traceln( "TcaXaConnection::removeConnectionEventListener" );
  }

  public void addStatementEventListener( StatementEventListener SEL )
  {
  	StaticTrace.Traceln( "TcaXaConnection::addStatementEventListener" );
  }

  public void removeStatementEventListener( StatementEventListener SEL )
  {
  	StaticTrace.Traceln( "TcaXaConnection::removeStatementEventListener" );
  }

  public java.sql.Connection getConnection()
  {
  	StaticTrace.Traceln( "TcaXaConnection::getConnection() returns: " + m_Connection );
  	
  	return m_Connection;
  }

  public void close() throws SQLException
  {
  	StaticTrace.Traceln( "TcaXaConnection::close()" );
  	
  	m_Connection.close();
  }
}
