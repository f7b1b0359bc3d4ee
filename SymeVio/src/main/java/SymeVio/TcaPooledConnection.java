/*
 * Wraps a physical JDBC connection for the PooledConnection interface. The one-argument
 * constructor stores the connection, getConnection hands that same object back on every call, and
 * close closes it. The listener methods keep nothing, so registered listeners never receive
 * connection or statement events. The no-argument and three-argument constructors store no
 * connection, so getConnection returns null for them.
 */
package SymeVio;

import java.sql.SQLException;

import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/*
 *
 * PooledConnection implementation for JDBC 2.0 extension API connection pooling
 *
 */
public class TcaPooledConnection implements PooledConnection
{
  java.sql.Connection m_Connection = null;

  public TcaPooledConnection()
  {
    StaticTrace.Traceln("TcaPooledConnection() called");
  }

  /**
   * The database name and user are only traced, the password is masked, and none of the three
   * values is stored.
   */
  public TcaPooledConnection(String szDatabaseName,
                          String szUser,
                          String szPassword)
                          throws SQLException
  {
    StaticTrace.Traceln("TcaPooledConnection(" + (szDatabaseName == null ? "null" : szDatabaseName) + ", " +
(szUser == null ? "null" : szUser) + ", ********) called");
  }

  public TcaPooledConnection(java.sql.Connection connection)
  {
    StaticTrace.Traceln("TcaPooledConnection(" + (connection == null ? "null" : connection.toString()) + ") called");
    m_Connection = connection;
    // The type checks below only trace. m_Connection keeps the object passed in, even when it is a
    // holder. An exception from the holder lookup is caught and traced, not thrown.
    try {
    if ( m_Connection instanceof TcaConnectionHolder )
    {
        TcaConnectionHolder conholder = (TcaConnectionHolder) m_Connection;
        StaticTrace.Traceln("  conholder = " + conholder );
        Connection con = (Connection) conholder.getConnection();
        StaticTrace.Traceln("  con = " + con);
        m_Connection = connection;
    } else if ( m_Connection instanceof Connection ) {
        Connection con = (Connection) m_Connection;
        StaticTrace.Traceln("  m_Connection = " + con);
    }
    } catch ( Exception e ) {
        StaticTrace.Traceln("  Caught Exception: " + e.toString());
    }
  }

  public void addConnectionEventListener(ConnectionEventListener CEL)
  {
  }

  public void removeConnectionEventListener(ConnectionEventListener CEL)
  {
  }

  public void addStatementEventListener(StatementEventListener SEL)
  {
  }

  public void removeStatementEventListener(StatementEventListener SEL)
  {
  }

  /**
   * Returns the underlying connection.
   */
  public java.sql.Connection getConnection()
  {
    StaticTrace.Traceln("TcaPooledConnection::getConnection returns: " + m_Connection);
    return m_Connection;
  }

  /**
   * Closes the underlying physical connection.
   * @exception SQLException
   */
  public void close() throws SQLException
  {
    StaticTrace.Traceln("TcaPooledConnection::close called.");
    // m_Connection must be non-null here. Only the one-argument constructor with a non-null
    // argument ensures that.
    m_Connection.close();
  }

}
