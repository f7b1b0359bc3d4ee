/*
 * Implements a JCA managed connection factory that opens XA-flagged JDBC connections and lets a
 * container pool and reuse them. Every setting is a string kept in one TcaDataSourceSpec under a
 * numeric detail slot, and the getter/setter pairs read and write those slots.
 * createManagedConnection uses evaluateProperties to turn the slots into driver Properties, adds
 * credentials, connects through a lazily created JdbcDriver, and wraps the result in a
 * TcaManagedConnection. matchManagedConnections later picks a pooled connection by factory
 * equality and credential. equals and hashCode both come from m_Spec, so changing a setting
 * changes which pooled connections this factory will match.
 */
package SymeVio;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.NoSuchElementException;
import java.util.Properties;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ResourceAllocationException;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

/**
 * Container-facing factory. The data sources it creates hold a reference back to it, and the
 * managed connections it builds record it so that matching can compare factories by equals.
 */
public class TcaXaManagedConnectionFactory extends TcaManagedConnectionFactory implements ManagedConnectionFactory, Serializable 
{
  //---The factory's PrintWriter, set by the ApplicationServer---------
  protected PrintWriter m_LogWriter;

  //---The Connection Specific properties-----------------------------
  protected TcaDataSourceSpec m_Spec;
  Properties m_Properties;

  //=======================================================
  //
  // CONSTRUCTOR: TcaXaManagedConnectionFactory
  //
  //=======================================================
  public TcaXaManagedConnectionFactory()
  {
    // The superclass constructor runs first, so fields it sets up exist before this constructor
    // resets the driver and creates the spec.
    super();
    StaticTrace.Traceln("TcaXaManagedConnectionFactory()");
    // A null driver means none has been created yet; createManagedConnection creates one on first
    // use and then keeps reusing it.
    m_JdbcDriver = null;
    // The spec is created here so that every getter, and hashCode and equals, can read it from the
    // start; all details begin in whatever state TcaDataSourceSpec gives them.
    m_Spec=new TcaDataSourceSpec();
  };

  //=======================================================
  //
  // METHOD: createConnectionFactory
  //
  //=======================================================
  public Object createConnectionFactory(ConnectionManager cxManager) throws ResourceException
  {
    // The data source is tied to this factory and to the container's connection manager, so
    // handles it hands out go through that manager.
    TcaXaDataSource xads=new TcaXaDataSource(this,cxManager);
    String szTrace ="TcaXaManagedConnectionFactory.createConnectionFactory(";
    // cxManager may be null; the trace text checks for this so building the message cannot throw.
    szTrace+=(cxManager==null?"null":cxManager.toString())+") returns: ";
    szTrace+=xads.toString();
    StaticTrace.Traceln(szTrace);
    return xads;
   }

  //=======================================================
  //
  // METHOD: createConnectionFactory
  //
  //=======================================================
  public Object createConnectionFactory() throws ResourceException
  {
    // This form passes no connection manager, for use outside a managed container; the data source
    // still points back to this factory.
    TcaXaDataSource xads=new TcaXaDataSource(this,null);
    String szTrace ="TcaXaManagedConnectionFactory.createConnectionFactory() returns : "+xads;
    StaticTrace.Traceln(szTrace);
    return xads;    
   }

  //=======================================================
  //
  // METHOD: createManagedConnection
  //
  //=======================================================
  public ManagedConnection createManagedConnection(Subject subject,ConnectionRequestInfo info) throws ResourceException
  {
    String szTrace ="TcaXaManagedConnectionFactory.createManagedConnection(";
    szTrace+=(subject  ==null?"null":subject.toString())+",";
    szTrace+=(info  ==null?"null":info.toString())+")";
    // The trace prints subject and info as they are, but they are not otherwise used until
    // credentials are resolved below.
    StaticTrace.Traceln(szTrace);

    // Credentials come from the subject or the request info through TcaSecurityUtils; PC may be
    // null, and every branch below checks for that before reading it.
    PasswordCredential PC=TcaSecurityUtils.getPasswordCredential(this,subject,info);

    java.sql.Connection Con=null;
    // A fresh Properties object is used on each call, so the settings of one connection never
    // carry over into the next.
    Properties driverProps=new Properties();
    // Spec settings go in first under their driver keys; user and password are added afterwards
    // under different keys, so nothing is overwritten.
    evaluateProperties(driverProps);
    try							
    {
      // Init the properties from the ConnectionRequestInfo object
      if (info!=null)
      {
        // When request info is present, only the resolved credential supplies user and password,
        // and the factory's own user and password are never used as a fallback.
        if (PC!=null)
        {
          // Here the user name and password are not checked for null first, unlike in the branch
          // below.
          driverProps.setProperty("user",    PC.getUserName());
          driverProps.setProperty("password",new String(PC.getPassword()));
        }
      }
      else
      {
        // Check the PasswordCredential object
        if (PC!=null)
        {
           // Without request info, the credential is used only when both user name and password
           // are present. Example: PC has user "u1" but a null password, so neither is taken from
           // PC, and the factory's own values apply below.
           if (PC.getUserName()!=null && PC.getPassword()!=null)
           {
             driverProps.setProperty("user",PC.getUserName());
             driverProps.setProperty("password",new String(PC.getPassword()));
           }
        }
        
        // Check the DataSource properties
        if (driverProps.getProperty("user")==null && getUser()!=null && getUser().length()!=0)
          driverProps.setProperty("user",getUser());
        // Each factory value fills a key only if the credential left that key unset and the value
        // is non-empty, so a credential always takes priority over configured values.
        if (driverProps.getProperty("password")==null && getPassword()!=null && getPassword().length()!=0)
          driverProps.setProperty("password",getPassword());         
      }
 
      // The driver URL is the fixed prefix Constants.POOL_DRIVER_URL followed by the raw
      // driver-properties string. A null or empty string gives the prefix alone; otherwise the
      // string is appended with no separator added here.
      String szDriverProperties=getDriverProperties();
      if (szDriverProperties == null || szDriverProperties.length()==0)
        szDriverProperties=Constants.POOL_DRIVER_URL;
      else
        szDriverProperties=Constants.POOL_DRIVER_URL+szDriverProperties;

      // Mask the password before tracing the properties
      Properties traceProps=(Properties)driverProps.clone();
      // The clone is masked so that the trace never shows the real password, while driverProps
      // keeps the real value for connect.
      if (traceProps.getProperty("password")!=null)
        traceProps.setProperty("password","********");

      szTrace="TcaXaManagedConnectionFactory.createManagedConnection is calling 'DriverManager.getConnection(";
      // After the branch above, szDriverProperties is never null, so the null check here only
      // guards the trace text.
      szTrace+=(szDriverProperties==null?"null":szDriverProperties)+", ";
      szTrace+=traceProps.toString()+")'";
      StaticTrace.Traceln(szTrace);

      // Create a Connection to the database
      if (m_JdbcDriver==null)
        m_JdbcDriver = new JdbcDriver();
      // One driver instance lives in the inherited m_JdbcDriver field and is shared by all later
      // connection requests from this factory.
      szTrace="TcaXaManagedConnectionFactory.createManagedConnection created JdbcDriver: "+m_JdbcDriver;
      StaticTrace.Traceln(szTrace); 
      // A failed connect throws SQLException, which the catch below turns into a
      // ResourceAllocationException, so the container sees a resource error and not a JDBC one.
      Con=m_JdbcDriver.connect(szDriverProperties,driverProps);       
    }
    catch (SQLException sqle)
    {
      // Only the SQLException message is kept; the original exception is not attached as a cause
      // to the ResourceAllocationException.
      StaticTrace.Traceln("TcaXaManagedConnectionFactory.createManagedConnection -> The connection could not be allocated: "+sqle.getMessage());
      throw new ResourceAllocationException("The connection could not be allocated: "+sqle.getMessage());
    } 

    // Create the ManagedConnection object
    TcaXaConnection xacon=new TcaXaConnection(Con);
    ((Connection)Con).m_bXaConnection=true;
    // Con is flagged as an XA connection and wrapped in TcaXaConnection. The managed connection
    // records the credential PC and this factory, and matchManagedConnections reads both back
    // later.
    TcaManagedConnection MC= new TcaManagedConnection(xacon,Con,PC,this);
    szTrace="TcaXaManagedConnectionFactory.createManagedConnection returns: "+MC;
    StaticTrace.Traceln(szTrace);
    return MC;
  }

  //=======================================================
  //
  // METHOD: matchManagedConnections
  //
  //=======================================================
  public ManagedConnection matchManagedConnections(java.util.Set connectionSet,Subject subject,ConnectionRequestInfo info) throws ResourceException
  {
    String szMsg="TcaXaManagedConnectionFactory.matchManagedConnections(";
    szMsg+=connectionSet;
    szMsg+=", "+subject;
    szMsg+=", "+info;
    szMsg+=")";
    StaticTrace.Traceln(szMsg);

    // A null set means nothing can be reused; returning null tells the container to create a new
    // managed connection.
    if (connectionSet==null)
    {
      StaticTrace.Traceln("TcaXaManagedConnectionFactory.matchManagedConnections(...) returns: null");
      return null;
    }

    // Credentials are resolved the same way as in createManagedConnection, so a request is
    // compared like for like with the credential stored at creation.
    PasswordCredential PC=TcaSecurityUtils.getPasswordCredential(this,subject,info);
    java.util.Iterator iterator=null;
    TcaManagedConnection MC=null;

    iterator=connectionSet.iterator();
    // Returns the first element in iteration order that matches, in one of two cases. In the
    // first, neither side has a credential and the factories are equal. In the second, the request
    // has a credential, the factories are equal and isPasswordCredentialEqual accepts the pair. A
    // request without a credential never matches a connection that has one.
    while(iterator.hasNext())
    {
      // Get the next element
      try
      {
        // Every element must be a TcaManagedConnection; any other type throws ClassCastException,
        // which is not caught here.
        MC=(TcaManagedConnection)iterator.next();
      }
      catch (NoSuchElementException nsee)
      {
        // NoSuchElementException is passed on as a ResourceException carrying the same message, so
        // callers only have to handle the connector's exception type.
        StaticTrace.Traceln("TcaXaManagedConnectionFactory.matchManagedConnections(...) caught exception: "+nsee.toString());
        throw new ResourceException(nsee.getMessage());
      }

      // Check the ManagedConnectionFactory object
      if (PC==null && MC.getPasswordCredential()==null && this.equals(MC.getManagedConnectionFactory()))
      {
        StaticTrace.Traceln("TcaXaManagedConnectionFactory.matchManagedConnections(...) returns: "+MC);
        return MC;
      }

      // Check the PasswordCredential object
      if (PC!=null && this.equals(MC.getManagedConnectionFactory()) && TcaSecurityUtils.isPasswordCredentialEqual(PC,MC.getPasswordCredential()))
      {
        StaticTrace.Traceln("TcaXaManagedConnectionFactory.matchManagedConnections(...) returns: "+MC);
        return MC;
      }
    }

    // Reached when no element passes either check, including for an empty set; the container then
    // creates a new connection.
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.matchManagedConnections(...) returns: null");
    return null;
  }

  //=======================================================
  //
  // METHOD: setLogWriter
  //
  //=======================================================
  public void setLogWriter(PrintWriter LogWriter) throws ResourceException
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setLogWriter:"+LogWriter);
    // The writer is only stored here for getLogWriter; nothing else shown writes to it. It is null
    // until the container sets it.
    m_LogWriter=LogWriter;
  }

  //=======================================================
  //
  // METHOD: getLogWriter
  //
  //=======================================================
  public PrintWriter getLogWriter() throws ResourceException
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getLogWriter:"+m_LogWriter);
    // Returns null when setLogWriter has never been called.
    return m_LogWriter;
  }

  //===================================================================
  //
  // METHOD: setUser
  //
  //===================================================================
  public void setUser(String szUser)
  {
    // setUser and setUserName write the same detail slot 1, so whichever is called last decides
    // the user.
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setUser: "+szUser);
    m_Spec.setDetail(1,szUser);
  }

  //===================================================================
  //
  // METHOD: getUser
  //
  //===================================================================
  public String getUser()
  {
    // Reading the value twice means the trace shows exactly what is returned, as long as nothing
    // writes slot 1 in between.
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getUser: "+m_Spec.getDetail(1));
    return m_Spec.getDetail(1);
  }

  //===================================================================
  //
  // METHOD: setUserName
  //
  //===================================================================
  public void setUserName(String szUser)
  {
    // Alias of setUser, sharing detail slot 1, so bean tools using either property name set the
    // same value.
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setUserName: "+szUser);
    m_Spec.setDetail(1,szUser);
  }

  //===================================================================
  //
  // METHOD: getUserName
  //
  //===================================================================
  public String getUserName()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getUserName: "+m_Spec.getDetail(1));
    return m_Spec.getDetail(1);
  }

  //===================================================================
  //
  // METHOD: setPassword
  //
  //===================================================================
  public void setPassword(String szPassword)
  {
    // The trace masks the password. The value is still kept as plain text in detail slot 2 and
    // takes part in spec equality.
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setPassword: ********");
    m_Spec.setDetail(2,szPassword);
  }

  //===================================================================
  //
  // METHOD: getPassword
  //
  //===================================================================
  public String getPassword()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getPassword: ********");
    // Used by createManagedConnection only when no request info is present and no complete
    // credential was found.
    return m_Spec.getDetail(2);
  }

  //===================================================================
  //
  // METHOD: setLoginTimeOut
  //
  //===================================================================
  public void setLoginTimeOut(String szLoginTimeOut)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setLoginTimeOut: "+szLoginTimeOut);
    // Stored in detail slot 4; evaluateProperties does not copy this slot into the driver
    // properties.
    m_Spec.setDetail(4,szLoginTimeOut);
  }

  //===================================================================
  //
  // METHOD: getLoginTimeOut
  //
  //===================================================================
  public String getLoginTimeOut()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getLoginTimeOut: "+m_Spec.getDetail(4));
    return m_Spec.getDetail(4);
  }

  //===================================================================
  //
  // METHOD: setDriverProperties
  //
  //===================================================================
  public void setDriverProperties(String szDriverProps)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setDriverProperties: "+szDriverProps);
    // Kept as raw text in slot 19 and appended to the URL prefix in createManagedConnection; it is
    // not parsed anywhere in this class.
    m_Spec.setDetail(19,szDriverProps);
  }

  //===================================================================
  //
  // METHOD: getDriverProperties
  //
  //===================================================================
  public String getDriverProperties()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getDriverProperties: "+m_Spec.getDetail(19));
    // Null or empty means the driver URL is the prefix alone.
    return m_Spec.getDetail(19);
  }

  //===================================================================
  //
  // METHOD: setIniDirectory
  //
  //===================================================================
  public void setIniDirectory(String szIniDir)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setIniDirectory: "+szIniDir);
    // Slot 25; evaluateProperties passes a non-empty value to the driver under INIDIRECTORY.
    m_Spec.setDetail(25,szIniDir);
  }

  //===================================================================
  //
  // METHOD: getIniDirectory
  //
  //===================================================================
  public String getIniDirectory()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getIniDirectory: "+m_Spec.getDetail(25));
    return m_Spec.getDetail(25);
  }

  //===================================================================
  //
  // METHOD: setTrace
  //
  //===================================================================
  public void setTrace(String szTrace)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setTrace: "+szTrace);
    // Slot 33; evaluateProperties sends it as TRACE. It is separate from the StaticTrace calls
    // made by this class.
    m_Spec.setDetail(33,szTrace);
  }

  //===================================================================
  //
  // METHOD: getTrace
  //
  //===================================================================
  public String getTrace()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getTrace: "+m_Spec.getDetail(33));
    return m_Spec.getDetail(33);
  }

  //===================================================================
  //
  // METHOD: setType
  //
  //===================================================================
  public void setType(String szType)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setType: "+szType);
    // Slot 26; becomes the CONTYPE driver property when non-empty.
    m_Spec.setDetail(26,szType);
  }

  //===================================================================
  //
  // METHOD: getType
  //
  //===================================================================
  public String getType()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getType: "+m_Spec.getDetail(26));
    return m_Spec.getDetail(26);
  }

  //===================================================================
  //
  // METHOD: setHost
  //
  //===================================================================
  public void setHost(String szHost)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setHost: "+szHost);
    // Slot 27; becomes HOST. It is not validated here, so any string reaches the driver.
    m_Spec.setDetail(27,szHost);
  }

  //===================================================================
  //
  // METHOD: getHost
  //
  //===================================================================
  public String getHost()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getHost: "+m_Spec.getDetail(27));
    return m_Spec.getDetail(27);
  }

  //===================================================================
  //
  // METHOD: setPort
  //
  //===================================================================
  public void setPort(String szPort)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setPort: "+szPort);
    // Slot 28; kept as a string and sent as PORT without a numeric check, so a value such as "abc"
    // is passed through unchanged.
    m_Spec.setDetail(28,szPort);
  }

  //===================================================================
  //
  // METHOD: getPort
  //
  //===================================================================
  public String getPort()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getPort: "+m_Spec.getDetail(28));
    return m_Spec.getDetail(28);
  }

  //===================================================================
  //
  // METHOD: setSsl
  //
  //===================================================================
  public void setSsl(String szSsl)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setSsl: "+szSsl);
    // Slot 29; becomes the SSL driver property.
    m_Spec.setDetail(29,szSsl);
  }

  //===================================================================
  //
  // METHOD: getSsl
  //
  //===================================================================
  public String getSsl()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getSsl: "+m_Spec.getDetail(29));
    return m_Spec.getDetail(29);
  }

  //===================================================================
  //
  // METHOD: setSlot
  //
  //===================================================================
  public void setSlot(String szSlot)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setSlot: "+szSlot);
    // Slot 30; becomes the SLOT driver property.
    m_Spec.setDetail(30,szSlot);
  }

  //===================================================================
  //
  // METHOD: getSlot
  //
  //===================================================================
  public String getSlot()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getSlot: "+m_Spec.getDetail(30));
    return m_Spec.getDetail(30);
  }

  //===================================================================
  //
  // METHOD: setDatabase
  //
  //===================================================================
  public void setDatabase(String szDatabase)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setDatabase: "+szDatabase);
    // Slot 31; becomes DATABASE.
    m_Spec.setDetail(31,szDatabase);
  }

  //===================================================================
  //
  // METHOD: getDatabase
  //
  //===================================================================
  public String getDatabase()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getDatabase: "+m_Spec.getDetail(31));
    return m_Spec.getDetail(31);
  }

  //===================================================================
  //
  // METHOD: setHostparm
  //
  //===================================================================
  public void setHostparm(String szHostparm)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setHostparm: "+szHostparm);
    // Slot 32; becomes HOSTPARM.
    m_Spec.setDetail(32,szHostparm);
  }

  //===================================================================
  //
  // METHOD: getHostparm
  //
  //===================================================================
  public String getHostparm()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getHostparm: "+m_Spec.getDetail(32));
    return m_Spec.getDetail(32);
  }

  //===================================================================
  //
  // METHOD: setLifetime
  //
  //===================================================================
  public void setLifetime(String szLifetime)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setLifetime: "+szLifetime);
    // Slot 34; becomes LIFETIME, passed on as text.
    m_Spec.setDetail(34,szLifetime);
  }

  //===================================================================
  //
  // METHOD: getLifetime
  //
  //===================================================================
  public String getLifetime()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getLifetime: "+m_Spec.getDetail(34));
    return m_Spec.getDetail(34);
  }

  //===================================================================
  //
  // METHOD: setInterval
  //
  //===================================================================
  public void setInterval(String szInterval)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setInterval: "+szInterval);
    // Slot 35; becomes INTERVAL, passed on as text.
    m_Spec.setDetail(35,szInterval);
  }

  //===================================================================
  //
  // METHOD: getInterval
  //
  //===================================================================
  public String getInterval()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getInterval: "+m_Spec.getDetail(35));
    return m_Spec.getDetail(35);
  }

  //===================================================================
  //
  // METHOD: setPoolsize
  //
  //===================================================================
  public void setPoolsize(String szPoolsize)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setPoolsize: "+szPoolsize);
    // Slot 36; sent under the shorter key POOL, not the property name.
    m_Spec.setDetail(36,szPoolsize);
  }

  //===================================================================
  //
  // METHOD: getPoolsize
  //
  //===================================================================
  public String getPoolsize()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getPoolsize: "+m_Spec.getDetail(36));
    return m_Spec.getDetail(36);
  }

  //===================================================================
  //
  // METHOD: setCreatorAsPrefix
  //
  //===================================================================
  public void setCreatorAsPrefix(String szCreatorAsPrefix)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setCreatorAsPrefix: "+szCreatorAsPrefix);
    // Slot 37; becomes CREATORASPREFIX.
    m_Spec.setDetail(37,szCreatorAsPrefix);
  }

  //===================================================================
  //
  // METHOD: getCreatorAsPrefix
  //
  //===================================================================
  public String getCreatorAsPrefix()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getCreatorAsPrefix: "+m_Spec.getDetail(37));
    return m_Spec.getDetail(37);
  }

  //===================================================================
  //
  // METHOD: setMbcs
  //
  //===================================================================
  public void setMbcs(String szMbcs)
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.setMbcs: "+szMbcs);
    // Slot 38; sent under the key USEMBCS.
    m_Spec.setDetail(38,szMbcs);
  }

  //===================================================================
  //
  // METHOD: getMbcs
  //
  //===================================================================
  public String getMbcs()
  {
    StaticTrace.Traceln("TcaXaManagedConnectionFactory.getMbcs: "+m_Spec.getDetail(38));
    return m_Spec.getDetail(38);
  }

  //===================================================================
  //
  // METHOD: equals
  //
  //===================================================================
  public boolean equals(Object obj)
  {
    String szTrace ="TcaXaManagedConnectionFactory.equals(";
    szTrace+=(obj==null?"null":obj.toString())+")";
    StaticTrace.Traceln(szTrace);
    // A null argument is never equal; the trace above already handles null when it builds its
    // text.
    if (obj==null)
      return false;
    
    // Equality needs equal spec hash values and equal configured details, so factories whose
    // details only hash alike are not treated as the same factory.
    if (obj instanceof TcaXaManagedConnectionFactory)
    {
      // The hashes are compared first as a cheap filter, then m_Spec.equals must also agree, so
      // two factories whose specs only share a hash are still unequal. The instanceof test also
      // lets subclasses compare equal.
      int nHash1=((TcaXaManagedConnectionFactory)obj).hashCode();
      int nHash2=hashCode();
      if (nHash1==nHash2 && m_Spec.equals(((TcaXaManagedConnectionFactory)obj).m_Spec))
        return true;
      return false; 
    }
    // Objects of any other type are never equal, even when their string forms look alike.
    return false;
  }

  //===================================================================
  //
  // METHOD: hashCode
  //
  //===================================================================
  public int hashCode()
  {
      // Depends only on the spec, which keeps it consistent with equals. A setter call changes the
      // hash, so a factory mutated while stored in a hash-based collection can no longer be found
      // there.
      return m_Spec.hashCode();
  }

  //===================================================================
  //
  // METHOD: evaluateProperties
  //
  //===================================================================
  void evaluateProperties(Properties Props)
  {
      // Props is traced before it is filled; in createManagedConnection it is always a new, empty
      // Properties object.
      String szTrace ="TcaXaManagedConnectionFactory.evaluateProperties(";
      szTrace+=(Props==null?"null":Props.toString())+")";
      StaticTrace.Traceln(szTrace);

      // Each getter also writes its own trace line, so one call to evaluateProperties produces a
      // trace line for every setting it reads.
      String szType=getType();
      String szHost=getHost();
      String szPort=getPort();
      String szSsl=getSsl();
      String szSlot=getSlot();
      String szDatabase=getDatabase();
      String szHostparm=getHostparm();
      String szTrace2=getTrace();
      String szLifetime=getLifetime();
      String szInterval=getInterval();
      String szPoolsize=getPoolsize();
      String szCreasPre=getCreatorAsPrefix();
      String szIniDir=getIniDirectory();
      String szMbcs=getMbcs();

      // Only non-null, non-empty values are added, so an unset or blank setting leaves its key out
      // entirely. Example: host "" and port "5000" gives PORT=5000 and no HOST key.
      if (szType!=null && szType.length()!=0)
        Props.put("CONTYPE",szType);
      if (szHost!=null && szHost.length()!=0)
        Props.put("HOST",szHost);
      if (szPort!=null && szPort.length()!=0)
        Props.put("PORT",szPort);
      if (szSsl!=null && szSsl.length()!=0)
        Props.put("SSL",szSsl);
      if (szSlot!=null && szSlot.length()!=0)
        Props.put("SLOT",szSlot);
      if (szDatabase!=null && szDatabase.length()!=0)
        Props.put("DATABASE",szDatabase);
      if (szHostparm!=null && szHostparm.length()!=0)
        Props.put("HOSTPARM",szHostparm);
      if (szTrace2!=null && szTrace2.length()!=0)
        Props.put("TRACE",szTrace2);
      if (szLifetime!=null && szLifetime.length()!=0)
        Props.put("LIFETIME",szLifetime);
      if (szInterval!=null && szInterval.length()!=0)
        Props.put("INTERVAL",szInterval);
      // The pool size goes out under the key POOL, which differs from the property name Poolsize.
      if (szPoolsize!=null && szPoolsize.length()!=0)
        Props.put("POOL",szPoolsize);
      if (szCreasPre!=null && szCreasPre.length()!=0)
        Props.put("CREATORASPREFIX",szCreasPre);
      if (szIniDir!=null && szIniDir.length()!=0)
        Props.put("INIDIRECTORY",szIniDir);
      // The driver keys are fixed upper-case names; user, password and login timeout are never
      // added by this method.
      if (szMbcs!=null && szMbcs.length()!=0)
        Props.put("USEMBCS",szMbcs);
    }
};
