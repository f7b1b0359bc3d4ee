/*
 * Reports metadata for a managed connection by reading the JDBC DatabaseMetaData of its physical
 * connection once, when the object is built, and answering product name, version and connection
 * limit from that stored object. With no managed connection or no physical connection, the stored
 * metadata stays null and those three methods throw ResourceException. The user name is worked out
 * on each call from the managed connection's credential or, failing that, its factory.
 */
package SymeVio;

import java.sql.SQLException;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.resource.spi.security.PasswordCredential;

public class TcaManagedConnectionMetaData implements ManagedConnectionMetaData
{
  private java.sql.DatabaseMetaData  m_DMD = null;
  private TcaManagedConnection     m_MC;

  public TcaManagedConnectionMetaData(TcaManagedConnection MC) throws ResourceException
  {
StaticTrace.Traceln("TcaManagedConnectionMetaData(" + (MC == null ? "null" : MC.toString()) + ")");
    try
    {
      m_MC = MC;
      if(m_MC != null)
      {
        java.sql.Connection Con = m_MC.getActualConnection();
        if(Con != null)
        {
          // The metadata is fetched only here, so later calls reuse it. A SQLException is rethrown
          // as a ResourceException that carries only the driver's message.
          m_DMD = Con.getMetaData();
        }
      }
    }
    catch(SQLException sqle)
    {
      throw new ResourceException(sqle.getMessage());
    }
  }

  /**
   * Returns the name of the EIS product.
   * @return name of eis product
   */
  public String getEISProductName() throws ResourceException
  {
    try
    {
      if(m_DMD == null) throw new ResourceException("No database metadata available");
      return m_DMD.getDatabaseProductName();
    }
    catch(SQLException sqle)
    {
      throw new ResourceException(sqle.getMessage());
    }
  }

  public String getEISProductVersion() throws ResourceException
  {
    try
    {
      if(m_DMD == null) throw new ResourceException("No database metadata available");
      return m_DMD.getDatabaseProductVersion();
    }
    catch(SQLException sqle)
    {
      throw new ResourceException(sqle.getMessage());
    }
  }

  public int getMaxConnections() throws ResourceException
  {
    try
    {
      if(m_DMD == null) throw new ResourceException("No database metadata available");
      // The value is whatever the driver reports; in JDBC, zero means no limit or an unknown
      // limit.
      return m_DMD.getMaxConnections();
    }
    catch(SQLException sqle)
    {
      throw new ResourceException(sqle.getMessage());
    }
  }

  public String getUserName() throws ResourceException
  {
    // The credential's user name takes precedence. Without a credential, the factory's configured
    // user is reported. Without a managed connection, no user is known.
    if ( m_MC == null )
      return null;
    PasswordCredential PC = m_MC.getPasswordCredential();
    if ( PC != null )
      return PC.getUserName();
    else
      return m_MC.getManagedConnectionFactory().getUser();
  }

}
