package SymeVio;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ResourceAllocationException;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

/*
 *
 * Connection Factory class for the JCA connector
 *
 */
public class TcaManagedConnectionFactory
            implements ManagedConnectionFactory,
                       Serializable
{
  protected PrintWriter      m_LogWriter;
  /**
   * Holds every configurable setting in numbered detail slots. Equality and hashing of this
   * factory depend only on it. The constructor always creates it, so the accessors never see null.
   */
  protected TcaDataSourceSpec m_Spec;

  Properties                  m_Properties;
  /**
   * Created by the first createManagedConnection call and then shared by every physical connection
   * this factory opens.
   */
  JdbcDriver               m_JdbcDriver;

  public TcaManagedConnectionFactory()
  {
    StaticTrace.Traceln("TcaManagedConnectionFactory()");
    m_JdbcDriver = null;
    m_Spec = new TcaDataSourceSpec();
  }

  /**
   * Creates the connection factory. The ManagedConnectionFactory interface method.
   * @param cxManager The ConnectionManager to be associated with the
   * ConnectionFactory created by this Factory.
   */
  public Object createConnectionFactory(ConnectionManager cxManager)
                   throws ResourceException
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.createConnectionFactory(" +
(cxManager == null ? "null" : cxManager.toString()) + ")");
    TcaDataSource ds = new TcaDataSource(this, cxManager);
StaticTrace.Traceln("TcaManagedConnectionFactory.createConnectionFactory returns: " + ds);
    return ds;
  }

  /**
   * Creates the connection factory.  The ManagedConnectionFactory interface method.
   * This method is used in stand alone enviroments (with no app server)
   */
  public Object createConnectionFactory()
                   throws ResourceException
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.createConnectionFactory()");
    // A null connection manager marks the stand-alone case with no application server.
    TcaDataSource ds = new TcaDataSource(this, null);
StaticTrace.Traceln("TcaManagedConnectionFactory.createConnectionFactory returns: " + ds);
    return ds;
  }

  /**
   * Creates a new physical connection to the EIS resource.
   * The ManagedConnectionFactory interface method.
   */
  public ManagedConnection createManagedConnection(Subject subject,
                   ConnectionRequestInfo info)
                   throws ResourceException
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.createManagedConnection(" +
(subject == null ? "null" : subject.toString()) + "," +
(info == null ? "null" : info.toString()) + ")");

    // Either the 'info' parameter or the 'subject' parameter may be null.
    PasswordCredential PC = TcaSecurityUtils.getPasswordCredential(this, subject, info);
    // All the necessary login info is now contained in the PC object.
    java.sql.Connection Con = null;

    // Driver properties from the factory settings go in first. The user and password keys are
    // added afterwards; evaluateProperties never sets them.
    Properties driverProps = new Properties();
    evaluateProperties(driverProps);
    try
    {
      // Take the user id and password from the credential when a
      // ConnectionRequestInfo object is given.
      if (info != null)
      {
        // With request info, the credential is used as is and the factory's own user and password
        // are not consulted.
        if (PC != null)
        {
          driverProps.setProperty("user",PC.getUserName());
          driverProps.setProperty("password",new String(PC.getPassword()));
        }
      }
      else
      {
        // Without request info, the credential counts only when both its user and its password are
        // present.
        if (PC != null && PC.getUserName() != null && PC.getPassword() != null)
        {
          driverProps.setProperty("user",PC.getUserName());
          driverProps.setProperty("password",new String(PC.getPassword()));
        }
        // A non-empty configured value fills in a key that the credential left unset, one key at a
        // time, so the connection opens as the user the managed connection records.
        if (driverProps.getProperty("user") == null && getUser() != null && getUser().length() != 0)
        {
          driverProps.setProperty("user",getUser());
        }
        if (driverProps.getProperty("password") == null && getPassword() != null && getPassword().length() != 0)
        {
          driverProps.setProperty("password",getPassword());
        }
      }
      // Tack the driver properties onto the driver call.
      String szDriverProperties = getDriverProperties();
      // Extra driver properties are appended to the base URL with no separator, so any delimiter
      // must be part of the configured string. Null or empty leaves the base URL unchanged.
      if (szDriverProperties != null && szDriverProperties.length() != 0)
      {
        szDriverProperties = Constants.POOL_DRIVER_URL + szDriverProperties;
      }
      else
      {
        szDriverProperties = Constants.POOL_DRIVER_URL;
      }
StaticTrace.Traceln("TcaManagedConnectionFactory.createManagedConnection is calling 'DriverManager.getConnection(" + szDriverProperties + ")'");

      // Get a physical connection to a native driver.
      // The driver is created once and reused for later connections.
      if ( m_JdbcDriver == null ) 
          m_JdbcDriver = new JdbcDriver();
      StaticTrace.Traceln("*** TcaManagedConnectionFactory.createManagedConnection created JdbcDriver: " + m_JdbcDriver);
      // The full URL and the property set go to the driver. A SQLException here becomes a
      // ResourceAllocationException.
      Con = m_JdbcDriver.connect(szDriverProperties, driverProps);
    }
    catch(SQLException sqle)
    {
StaticTrace.Traceln("TcaManagedConnectionFactory.createManagedConnection -> The connection could not be allocated: " + sqle.getMessage());
      // Only the message is carried over; the SQL state and the cause are not.
      throw new ResourceAllocationException("The connection could not " +
                                            "be allocated: " + 
                                            sqle.getMessage());
    }
    // The same physical connection is handed to both wrappers, so closing it through either one
    // closes it for both.
    TcaPooledConnection poolcon = new TcaPooledConnection(Con);
    // The credential is kept on the managed connection so matchManagedConnections can compare it
    // later.
    TcaManagedConnection MC = new TcaManagedConnection(poolcon, Con, PC, this);
    StaticTrace.Traceln("TcaManagedConnectionFactory.createManagedConnection returns: " + MC);
    return MC;
  }

  /**
   * Returns a matched connection from the candidate set of connections.
   * The ManagedConnectionFactory interface method.
   */
  public ManagedConnection matchManagedConnections(Set connectionSet,
                   Subject subject,
                   ConnectionRequestInfo info) throws ResourceException
  {
    String szMsg = "TcaManagedConnectionFactory.matchManagedConnections(" + connectionSet;
    szMsg += ", " + subject;
    szMsg += ", " + info;
    szMsg += ")";
StaticTrace.Traceln(szMsg);
    // A null candidate set means no match rather than an error.
    if (connectionSet == null)
    {
StaticTrace.Traceln("TcaManagedConnectionFactory.matchManagedConnections(...) returns: null");
      return null;
    }

    // Either the 'info' parameter or the 'subject' parameter may be null.
    PasswordCredential PC = TcaSecurityUtils.getPasswordCredential(this, subject, info);
    // All the necessary login info is now contained in the PC object.

    Iterator iterator = connectionSet.iterator();
    TcaManagedConnection MC = null;
    while(iterator.hasNext())
    {
      try
      {
        // Every element of the set must be a TcaManagedConnection; the cast is made without a type
        // check.
        MC = (TcaManagedConnection) iterator.next();
      }
      catch(NoSuchElementException nsee)
      {
StaticTrace.Traceln("TcaManagedConnectionFactory.matchManagedConnections(...) caught exception: " + nsee.toString());
        throw new ResourceException(nsee.getMessage());
      }
      // Without a credential, the first connection opened without one whose factory equals this
      // one is returned. Equality here compares the spec hash and settings, see equals.
      if (PC == null && MC.getPasswordCredential() == null && this.equals(MC.getManagedConnectionFactory()))
      {
StaticTrace.Traceln("TcaManagedConnectionFactory.matchManagedConnections(...) returns: " + MC);
        return MC;
      }
      else
      {
        // Otherwise the first candidate of an equal factory with an equal credential is returned.
        if(PC != null && this.equals(MC.getManagedConnectionFactory()) &&
           TcaSecurityUtils.isPasswordCredentialEqual(PC,
                       MC.getPasswordCredential()))
        {
StaticTrace.Traceln("TcaManagedConnectionFactory.matchManagedConnections(...) returns: " + MC);
          return MC;
        }
      }
    }
StaticTrace.Traceln("TcaManagedConnectionFactory.matchManagedConnections(...) returns: null");
    return null;
  }

  /**
   * Set the log writer for the Resource Adapter.
   * The ManagedConnectionFactory interface method.
   */
  public void setLogWriter(PrintWriter LogWriter) throws ResourceException
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setLogWriter:" + LogWriter);
    this.m_LogWriter = LogWriter;
  }

  /**
   * Get the log writer for the Resource Adapter
   * The ManagedConnectionFactory interface method.
   */
  public PrintWriter getLogWriter() throws ResourceException
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getLogWriter:" + m_LogWriter);
    return m_LogWriter;
  }

  /**
   * Set the user name..
   * @param szUser the user name string
   */
  public void setUser(String szUser)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setUser: " + szUser);
    // setUser and setUserName both write detail slot 1, and getUser and getUserName read it, so
    // the two names are interchangeable.
    m_Spec.setDetail(1, szUser);
  }

  /**
   * Get the user name.
   * @return the user name string
   */
  public String getUser()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getUser: " + m_Spec.getDetail(1));
    return m_Spec.getDetail(1);
  }

  /**
   * Set the user name.
   * @param szUser the user name string
   */
  public void setUserName(String szUser)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setUserName: " + szUser);
    m_Spec.setDetail(1, szUser);
  }

  /**
   * Get the user name
   * @return the user name string
   */
  public String getUserName()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getUserName: " + m_Spec.getDetail(1));
    return m_Spec.getDetail(1);
  }

  /**
   * Set the password.
   * @param szPassword the password string
   */
  public void setPassword(String szPassword)
  {
// The password value is never written to the trace.
StaticTrace.Traceln("TcaManagedConnectionFactory.setPassword: ********");
    m_Spec.setDetail(2, szPassword);
  }

  /**
   * Get the password.
   * @return the password string
   */
  public String getPassword()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getPassword: ********");
    return m_Spec.getDetail(2);
  }

  /**
   * Set the login timeout for this ManagedConnectionFactory.
   * @param szLoginTimeOut the login timeout string
   */
  public void setLoginTimeOut(String szLoginTimeOut)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setLoginTimeOut: " + szLoginTimeOut);
    m_Spec.setDetail(4, szLoginTimeOut);
  }

  /**
   * Get the login timeout for this ManagedConnection factory.
   * @return the login timeout string
   */
  public String getLoginTimeOut()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getLoginTimeOut: " + m_Spec.getDetail(4));
    return m_Spec.getDetail(4);
  }

  /**
   * Set additional properties for the driver.
   * @param szDriverProps the driver properties string
   */
  public void setDriverProperties(String szDriverProps)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setDriverProperties: " + szDriverProps);
    // This string is appended to the driver URL in createManagedConnection instead of being put in
    // the property set.
    m_Spec.setDetail(19, szDriverProps);
  }

  /**
   * Get the additional driver properties.
   * @return the driver property string
   */
  public String getDriverProperties()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getDriverProperties: " + m_Spec.getDetail(19));
    return m_Spec.getDetail(19);
  }

  /**
   * Set the directory string.
   * @param szIniDir the inidirectory string
   */
  public void setIniDirectory(String szIniDir)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setIniDirectory: " + szIniDir);
    m_Spec.setDetail(25, szIniDir);
  }

  /**
   * Get the inidirectory string.
   * @return the inidirectory string
   */
  public String getIniDirectory()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getIniDirectory: " + m_Spec.getDetail(25));
    return m_Spec.getDetail(25);
  }

  /**
   * Set the trace string.
   * @param szTrace the trace string
   */
  public void setTrace(String szTrace)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setTrace: " + szTrace);
    m_Spec.setDetail(33, szTrace);
  }

  /**
   * Get the trace string.
   * @return the trace string
   */
  public String getTrace()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getTrace: " + m_Spec.getDetail(33));
    return m_Spec.getDetail(33);
  }

  /**
   * Set the type string.
   * @param szType the connection type string
   */
  public void setType(String szType)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setType: " + szType);
    // Slot numbers must stay distinct across accessors. A shared slot makes two settings overwrite
    // each other, as user and user name do by design.
    m_Spec.setDetail(26, szType);
  }

  /**
   * Get the connection type string.
   * @return the connection type string
   */
  public String getType()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getType: " + m_Spec.getDetail(26));
    return m_Spec.getDetail(26);
  }

  /**
   * Set the host string.
   * @param szHost the host string
   */
  public void setHost(String szHost)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setHost: " + szHost);
    m_Spec.setDetail(27, szHost);
  }

  /**
   * Get the host string.
   * @return the host string
   */
  public String getHost()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getHost: " + m_Spec.getDetail(27));
    return m_Spec.getDetail(27);
  }

  /**
   * Set the port string.
   * @param szPort the port string
   */
  public void setPort(String szPort)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setPort: " + szPort);
    m_Spec.setDetail(28, szPort);
  }

  /**
   * Get the port string.
   * @return the port string
   */
  public String getPort()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getPort: " + m_Spec.getDetail(28));
    return m_Spec.getDetail(28);
  }

  /**
   * Set the Ssl string.
   * @param szSsl the Ssl string
   */
  public void setSsl(String szSsl)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setSsl: " + szSsl);
    m_Spec.setDetail(29, szSsl);
  }

  /**
   * Get the Ssl string.
   * @return the Ssl string
   */
  public String getSsl()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getSsl: " + m_Spec.getDetail(29));
    return m_Spec.getDetail(29);
  }

  /**
   * Set the Slot string.
   * @param szSlot the Slot string
   */
  public void setSlot(String szSlot)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setSlot: " + szSlot);
    m_Spec.setDetail(30, szSlot);
  }

  /**
   * Get the Slot string.
   * @return the Slot string
   */
  public String getSlot()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getSlot: " + m_Spec.getDetail(30));
    return m_Spec.getDetail(30);
  }

  /**
   * Set the Database string.
   * @param szDatabase the Database string
   */
  public void setDatabase(String szDatabase)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setDatabase: " + szDatabase);
    m_Spec.setDetail(31, szDatabase);
  }

  /**
   * Get the Database string.
   * @return the Database string
   */
  public String getDatabase()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getDatabase: " + m_Spec.getDetail(31));
    return m_Spec.getDetail(31);
  }

  /**
   * Set the Hostparm string.
   * @param szHostparm the Hostparm string
   */
  public void setHostparm(String szHostparm)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setHostparm: " + szHostparm);
    m_Spec.setDetail(32, szHostparm);
  }

  /**
   * Get the Hostparm string.
   * @return the Hostparm string
   */
  public String getHostparm()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getHostparm: " + m_Spec.getDetail(32));
    return m_Spec.getDetail(32);
  }

  /**
   * Set the Lifetime string.
   * @param szLifetime the Lifetime string
   */
  public void setLifetime(String szLifetime)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setLifetime: " + szLifetime);
    m_Spec.setDetail(34, szLifetime);
  }

  /**
   * Get the Lifetime string.
   * @return the Lifetime string
   */
  public String getLifetime()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getLifetime: " + m_Spec.getDetail(34));
    return m_Spec.getDetail(34);
  }

  /**
   * Set the Interval string.
   * @param szInterval the Interval string
   */
  public void setInterval(String szInterval)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setInterval: " + szInterval);
    m_Spec.setDetail(35, szInterval);
  }

  /**
   * Get the Interval string.
   * @return the Interval string
   */
  public String getInterval()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getInterval: " + m_Spec.getDetail(35));
    return m_Spec.getDetail(35);
  }

  /**
   * Set the poolsize string.
   * @param szPoolsize the poolsize string
   */
  public void setPoolsize(String szPoolsize)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setPoolsize: " + szPoolsize);
    m_Spec.setDetail(36, szPoolsize);
  }

  /**
   * Get the poolsize string.
   * @return the poolsize string
   */
  public String getPoolsize()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getPoolsize: " + m_Spec.getDetail(36));
    return m_Spec.getDetail(36);
  }

  /**
   * Set the creatorasprefix string.
   * @param szCreatorAsPrefix the creatorasprefix string
   */
  public void setCreatorAsPrefix(String szCreatorAsPrefix)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setCreatorAsPrefix: " + szCreatorAsPrefix);
    m_Spec.setDetail(37, szCreatorAsPrefix);
  }

  /**
   * Get the creatorasprefix string.
   * @return the creatorasprefix string
   */
  public String getCreatorAsPrefix()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getCreatorAsPrefix: " + m_Spec.getDetail(37));
    return m_Spec.getDetail(37);
  }

  /**
   * Set the mbcs string.
   * @param szMbcs the mbcs string
   */
  public void setMbcs(String szMbcs)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.setMbcs: " + szMbcs);
    m_Spec.setDetail(38, szMbcs);
  }

  /**
   * Get the mbcs string.
   * @return the mbcs string
   */
  public String getMbcs()
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.getMbcs: " + m_Spec.getDetail(38));
    return m_Spec.getDetail(38);
  }

  /**
   * Checks for equality of another object.  Object obj is equal
   * to this object if:
   * - obj is not null
   * - obj is a TcaManagedConnectionFactory.
   * - obj's hash code is the same as this object's hash code
   * - obj's configured settings are the same as this object's settings
   * @param obj the object to compare to
   * @return true if the objects are equal, false otherwise
   */
  public boolean equals(Object obj)
  {
StaticTrace.Traceln("TcaManagedConnectionFactory.equals(" + (obj == null ? "null" : obj.toString()) + ")");
    if (obj == null)
    {
      return false;
    }
    // Equality needs equal m_Spec hash codes and equal m_Spec settings (every detail slot of this
    // factory), so factories with colliding hashes are not treated as the same factory.
    if(obj instanceof TcaManagedConnectionFactory)
    {
      int nHash1 = obj.hashCode();
      int nHash2 = this.hashCode();
      if(nHash1 == nHash2 && m_Spec.equals(((TcaManagedConnectionFactory) obj).m_Spec))
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      return false;
    }
  }

  /**
   * Return the hash code for this object
   * @return the hash code
   */
  public int hashCode()
  {
    // Kept in step with equals: both derive from m_Spec alone, so whatever the spec hashes on
    // decides which pooled connections match this factory.
    return m_Spec.hashCode();
  }

  /**
   * Evaluates properties for the 'connection' call based on the
   * ConnectionFactory values.
   */
  void evaluateProperties(Properties Props)
  {
// Props must not be null. The trace accepts null, but the puts below do not.
StaticTrace.Traceln("TcaManagedConnectionFactory.evaluateProperties(" + (Props == null ? "null" : Props.toString()) + ")");

    // Add the appropriate driver properties.
    String szType = getType();
    String szHost = getHost();
    String szPort = getPort();
    String szSsl = getSsl();
    String szSlot = getSlot();
    String szDatabase = getDatabase();
    String szHostparm = getHostparm();
    String szTrace = getTrace();
    String szLifetime = getLifetime();
    String szInterval = getInterval();
    String szPoolsize = getPoolsize();
    String szCreasPre = getCreatorAsPrefix();
    String szIniDir = getIniDirectory();
    String szMbcs = getMbcs();

    // Only non-null, non-empty settings are added, so an unset value leaves no key at all. Several
    // keys differ from the accessor names: type goes as CONTYPE, poolsize as POOL, mbcs as USEMBCS
    // and ini directory as INIDIRECTORY.
    if(szType != null && szType.length() != 0) Props.put("CONTYPE", szType);
    if(szHost != null && szHost.length() != 0) Props.put("HOST", szHost);
    if(szPort != null && szPort.length() != 0) Props.put("PORT", szPort);
    if(szSsl != null && szSsl.length() != 0) Props.put("SSL", szSsl);
    if(szSlot != null && szSlot.length() != 0) Props.put("SLOT", szSlot);
    if(szDatabase != null && szDatabase.length() != 0) Props.put("DATABASE", szDatabase);
    if(szHostparm != null && szHostparm.length() != 0) Props.put("HOSTPARM", szHostparm);
    if(szTrace != null && szTrace.length() != 0) Props.put("TRACE", szTrace);
    if(szLifetime != null && szLifetime.length() != 0) Props.put("LIFETIME", szLifetime);
    if(szInterval != null && szInterval.length() != 0) Props.put("INTERVAL", szInterval);
    if(szPoolsize != null && szPoolsize.length() != 0) Props.put("POOL", szPoolsize);
    if(szCreasPre != null && szCreasPre.length() != 0) Props.put("CREATORASPREFIX", szCreasPre);
    if(szIniDir != null && szIniDir.length() != 0) Props.put("INIDIRECTORY", szIniDir);
    if(szMbcs != null && szMbcs.length() != 0) Props.put("USEMBCS", szMbcs);
  }
}
