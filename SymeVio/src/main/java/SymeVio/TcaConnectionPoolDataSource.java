/*
 * Hands out pooled database connections by asking a connector-style connection manager to allocate
 * a connection from a managed connection factory, then wrapping the returned handle as a
 * PooledConnection. Connection settings are held as strings on this object. Most setters also copy
 * the value into the factory, but only while the factory's own value is null or empty, so on the
 * factory side the first value set wins. getReference publishes the string settings for a JNDI
 * lookup through a named object factory. Serialization leaves out the log writer. The lazily
 * created JDBC driver is static, so every instance in the class loader shares it.
 */
package SymeVio;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ManagedConnectionFactory;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * Bean-style data source. The constructors fix m_MCF and m_CM, every getPooledConnection call goes
 * through them, and the property setters push values into m_MCF as they are set.
 */
public class TcaConnectionPoolDataSource
implements ConnectionPoolDataSource, Referenceable, Serializable
{
    /**
     * Static, so it is shared by every instance loaded by the same class loader. It stays null
     * until createDriverInstance constructs a JdbcDriver, and it is not part of the serialized
     * state.
     */
    static JdbcDriver m_Driver = null;
    /**
     * May be null. It is only handed back by getLogWriter, and writeObject blanks it while the
     * object is serialized.
     */
    PrintWriter       m_PrintWriter = null;
    /**
     * Seconds, kept at zero or above by setLoginTimeout. In the shown code it is only read back by
     * getLoginTimeout; it is not put into the reference or the driver properties.
     */
    int               m_nLoginTimeOut = 0;

    /**
     * Every property string starts as null. The forwarding setters and evaluateProperties treat
     * null and empty alike as "not set".
     */
    String m_szType = null;
    String m_szHost = null;
    String m_szPort = null;
    String m_szSsl = null;
    String m_szDatabaseName = null;
    String m_szSlot = null;
    String m_szTrace = null;
    /**
     * Separate from m_szDatabaseName. This field feeds the factory's database and the DATABASE
     * driver property, while m_szDatabaseName backs databaseName, connectionURL and
     * driverProperties and feeds the factory's driver properties.
     */
    String m_szDatabase = null;
    String m_szUser = null;
    /**
     * The trace lines in getPassword and setPassword print asterisks instead of this value.
     */
    String m_szPassword = null;
    String m_szHostparm = null;
    /**
     * Lifetime, interval and poolsize are never forwarded to the factory by their setters. They
     * leave this object only through getReference and evaluateProperties.
     */
    String m_szLifetime = null;
    String m_szInterval = null;
    String m_szPoolsize = null;
    String m_szCreatorAsPrefix = null;
    String m_szIniDir = null;
    String m_szMbcs = null;

    /**
     * Every forwarding setter casts this to TcaManagedConnectionFactory. A factory of any other
     * type makes those setters throw ClassCastException, and a null factory makes them skip
     * forwarding.
     */
    ManagedConnectionFactory m_MCF = null;
    ConnectionManager        m_CM = null;

    /**
     * The factory is stored exactly as given and may be null. The manager falls back to a new
     * TcaConnectionManager when CM is null, so m_CM is non-null after construction.
     */
    public TcaConnectionPoolDataSource(ManagedConnectionFactory MCF,
                                       ConnectionManager        CM)
    {
        // String concatenation prints a null MCF or CM as "null", so tracing cannot fail here.
        String szMsg = "TcaConnectionPoolDataSource(" + MCF;
        szMsg += ", " + CM;
        szMsg += ")";
        StaticTrace.Traceln( szMsg );

        m_MCF = MCF;
        if ( CM == null )
            m_CM = new TcaConnectionManager();
        else
            m_CM = CM;
    }

    public TcaConnectionPoolDataSource()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource()");

        // A fresh default factory and manager. Each forwarding setter copies its first non-empty
        // value into this factory, provided the factory's own value is null or empty at that
        // moment.
        m_MCF = new TcaManagedConnectionFactory();
        m_CM = new TcaConnectionManager();
    }
    //====================================================================================
    // Javax.Naming.Referenceable Implementation:
    //====================================================================================
    //====================================================================================
    public Reference getReference() throws NamingException
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getReference()");
        // The reference names this class and the object factory. Anything resolving it later gets
        // only the string addresses added below.
        Reference Ref = null;

        // The reference names SymeVio.TcaObjectFactory as its factory with no factory location, so
        // that class must be loadable wherever the reference is looked up.
        Ref = new Reference(getClass().getName(), "SymeVio.TcaObjectFactory", null);

        // Each getter is called once, so each add also writes a trace line; getPassword's line is
        // masked. A null property becomes an address with null content rather than being left out.
        // The address types "creaspre" and "inidir" are shorter than their getter names. Login
        // timeout and log writer are not recorded.
        Ref.add(new StringRefAddr("databaseName",  getDatabaseName()));
        Ref.add(new StringRefAddr("type",          getType()));
        Ref.add(new StringRefAddr("host",          getHost()));
        Ref.add(new StringRefAddr("port",          getPort()));
        Ref.add(new StringRefAddr("ssl",           getSsl()));
        Ref.add(new StringRefAddr("slot",          getSlot()));
        Ref.add(new StringRefAddr("trace",         getTrace()));
        Ref.add(new StringRefAddr("database",      getDatabase()));
        Ref.add(new StringRefAddr("user",          getUser()));
        Ref.add(new StringRefAddr("password",      getPassword()));
        Ref.add(new StringRefAddr("hostparm",      getHostparm()));
        Ref.add(new StringRefAddr("lifetime",      getLifetime()));
        Ref.add(new StringRefAddr("interval",      getInterval()));
        Ref.add(new StringRefAddr("poolsize",      getPoolsize()));
        Ref.add(new StringRefAddr("creaspre",      getCreatorAsPrefix()));
        Ref.add(new StringRefAddr("inidir",        getIniDirectory()));
        Ref.add(new StringRefAddr("mbcs",          getMbcs()));

        return Ref;
    }
    //====================================================================================
    // Javax.Sql.ConnectionPoolDataSource implementation:
    //====================================================================================
    //====================================================================================
    //====================================================================================
    // getLoginTimeOut
    //====================================================================================
    // public int getLoginTimeout () throws SQLException
    //
    // Gets the maximum time in seconds that this data source can wait while
    // attempting to connect to a database.  A ConnectionPoolDataSource must
    // implement this method.
    //
    // Parameters: *none*
    //
    // Returns: The current login time-out
    //
    // Exceptions:
    //    SQLException - Thrown by the ConnectionPoolDataSource when an error
    //                   occurs.
    //====================================================================================
    public int getLoginTimeout() throws SQLException
    {
        // Zero until setLoginTimeout is called with a positive value.
        return m_nLoginTimeOut;
    }
    //====================================================================================
    // setLoginTimeout
    //====================================================================================
    // public void setLoginTimeout( int nSeconds ) throws SQLException
    //
    // Sets the maximum time in seconds that this data source will wait while
    // attempting to connect to a database.  Negative values are stored as 0.
    //
    // Parameters:
    //    nSeconds - The data source login time limit
    //
    // Returns: *nothing*
    //
    // Exceptions:
    //    SQLException - Thrown by the ConnectionPoolDataSource when an error
    //                   occurs.
    //====================================================================================
    public void setLoginTimeout( int nSeconds ) throws SQLException
    {
        // Clamps negatives: setLoginTimeout(-5) stores 0, and setLoginTimeout(30) stores 30. There
        // is no upper bound.
        if ( nSeconds < 0 )
            nSeconds = 0;
        m_nLoginTimeOut = nSeconds;
    }
    //====================================================================================
    // getLogWriter implementation:
    //====================================================================================
    // public PrintWriter getLogWriter() throws SQLException
    //
    // Gets the log writer for this data source.  The log writer is a character
    // output stream to which all logging and tracing messages for this data
    // source will be printed.
    //
    // Parameters: *none*
    //
    // Returns: The log writer for this data source
    //
    // Exceptions:
    //    SQLException - Thrown by the ConnectionPoolDataSource when an error
    //                   occurs.
    //====================================================================================
    public PrintWriter getLogWriter() throws SQLException
    {
        // Null unless setLogWriter was called on this instance since construction or
        // deserialization.
        return m_PrintWriter;
    }

    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException
    {
        // Every call traces and then throws; there is no path that returns a logger.
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getParentLogger() NOT supported by this driver.");
        throw new java.sql.SQLFeatureNotSupportedException("TcaConnectionPoolDataSource::getParentLogger() NOT supported by this driver.");
    }
    //====================================================================================
    // setLogWriter
    //====================================================================================
    // public void setLogWriter( PrintWriter out ) throws SQLException
    //
    // Sets the log writer for this data source.
    // The log writer is a character output stream to which all logging
    // and tracing messages for this data source will be printed.
    //
    // Parameters:
    //    out - The new log writer
    //
    // Returns: *nothing*
    //
    // Exceptions:
    //    SQLException - Thrown by the ConnectionPoolDataSource when an error
    //                   occurs.
    //====================================================================================
    public void setLogWriter( PrintWriter Out ) throws SQLException
    {
        // Null is accepted and simply clears the writer.
        m_PrintWriter = Out;
    }

    // The log writer is not serializable, so it is left out of the serialized state.
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
    {
        // Swap the writer out so defaultWriteObject skips it, and restore it in finally so the
        // live object keeps its writer even if writing throws. A deserialized copy starts with a
        // null writer. defaultWriteObject still writes m_MCF and m_CM, so those objects must
        // themselves be serializable or writing fails with NotSerializableException.
        PrintWriter pw = m_PrintWriter;
        m_PrintWriter = null;
        try
        {
            out.defaultWriteObject();
        }
        finally
        {
            m_PrintWriter = pw;
        }
    }
    //====================================================================================
    // getPooledConnection
    //====================================================================================
    // public PooledConnection getPooledConnection ()
    //                        throws SQLException
    //
    // Attempts to get a database connection for this data source.
    //
    // Parameters: *none*
    //
    // Returns: A connection to the database that this data source represents.
    //
    // Exceptions:
    //    SQLException - if no pooled connection can be obtained.
    //====================================================================================
    public PooledConnection getPooledConnection()
    throws SQLException
    {
        // The value is the database-name property and is used only for the trace line. The
        // connection itself comes from m_CM and m_MCF.
        String szUrl = getConnectionURL();

        StaticTrace.Traceln( "TcaConnectionPoolDataSource::getConnection() -> URL: " + szUrl );

        StaticTrace.Traceln("Calling allocateConnection in Class: " + m_CM);
        try
        {
            // Passing null request info means no per-call credentials reach the manager; whatever
            // the factory already holds is what counts.
            Object obj = m_CM.allocateConnection(m_MCF, null);

            // If allocateConnection returns null, toString throws NullPointerException; the catch
            // below turns that into an SQLException.
            StaticTrace.Traceln("  allocateConnection returns: " + obj.toString());

            // The manager must return a TcaConnectionHolder; any other type throws
            // ClassCastException, which also ends in an SQLException.
            TcaConnectionHolder CH = (TcaConnectionHolder) obj;

            // Wraps the handle returned by the manager as the PooledConnection that callers
            // receive.
            TcaPooledConnectionHolder PCH = new TcaPooledConnectionHolder(CH);

            StaticTrace.Traceln("TcaConnectionPoolDataSource::getPooledConnection() returns: " + PCH);

            return PCH;
        }
        catch (Exception e)
        {
            // Every failure, ResourceException included, is traced and rethrown as an
            // SQLException that keeps the original exception as its cause.
            StaticTrace.Traceln("TcaConnectionPoolDataSource::getPooledConnection() caught Exception: " + e.toString() );
            throw new SQLException(e.getMessage(), e);
        }
    }
    //====================================================================================
    // getPooledConnection
    //====================================================================================
    // public PooledConnection getPooledConnection (String szUsername, String szPassword)
    //                        throws SQLException
    //
    // Attempts to get a database connection for this data source.
    //
    // Parameters:
    //    szUsername - The database user on whose behalf the connection is being
    //                 made
    //    szPassword - The user's password
    //
    // Returns: A connection to the database that this data source represents.
    //
    // Exceptions:
    //    SQLException - if no pooled connection can be obtained.
    //====================================================================================
    public PooledConnection getPooledConnection(String szUsername, String szPassword)
    throws SQLException
    {
        // Same flow as the no-argument variant, except that the credentials travel to the manager
        // as request info.
        String szUrl = getConnectionURL();

        StaticTrace.Traceln("TcaConnectionPoolDataSource::getConnection(szUsername, szPassword)" +
                            " -> URL: " + szUrl);

        StaticTrace.Traceln("Calling allocateConnection in Class: " + m_CM);
        try
        {
            // Username and password go only into this request info. They do not change m_szUser,
            // m_szPassword or the factory's values.
            TcaConnectionRequestInfo info = new TcaConnectionRequestInfo(szUsername,
                                                                         szPassword);

            Object obj = m_CM.allocateConnection(m_MCF, info);

            // A null result from allocateConnection throws NullPointerException here, and a result
            // that is not a TcaConnectionHolder fails at the cast. Both end in the generic catch
            // below.
            StaticTrace.Traceln("  allocateConnection returns: " + obj.toString());

            TcaConnectionHolder CH = (TcaConnectionHolder) obj;

            TcaPooledConnectionHolder PCH = new TcaPooledConnectionHolder(CH);

            StaticTrace.Traceln("TcaConnectionPoolDataSource::getPooledConnection() returns: " + PCH);

            return PCH;
        }
        catch (ResourceException re)
        {
            // ResourceException is caught before the general Exception. The SQLException built
            // here carries only the message text, without the original exception as its cause.
            StaticTrace.Traceln("TcaConnectionPoolDataSource::getPooledConnection() caught ResourceException: " + re.toString());
            throw new SQLException(re.getMessage());
        }
        catch (Exception e)
        {
            // Any other failure, such as the NullPointerException or ClassCastException above, is
            // also rethrown with only its message.
            StaticTrace.Traceln("TcaConnectionPoolDataSource::getPooledConnection() caught Exception: " + e.toString());
            throw new SQLException(e.getMessage());
        }
    }
    //====================================================================================
    // Database name / connection URL / driver properties; all three share one value.
    //====================================================================================
    //====================================================================================
    public String getDatabaseName()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getDatabaseName() returns: " +
                            m_szDatabaseName);
        return m_szDatabaseName;
    }
    //====================================================================================
    public void setDatabaseName(String szDatabaseName)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setDatabaseName: " + szDatabaseName);
        // The stored value changes on every call, but the factory's driver properties are set only
        // while they are null or empty. Example on a fresh factory: setDatabaseName("a") sets both
        // to "a"; a later setDatabaseName("b") makes this object report "b" while the factory
        // keeps "a".
        m_szDatabaseName = szDatabaseName;

        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = ((TcaManagedConnectionFactory)m_MCF);

            if (mcf.getDriverProperties() == null || mcf.getDriverProperties().length() == 0)
                mcf.setDriverProperties(szDatabaseName);
        }
    }
    //====================================================================================
    public String getConnectionURL()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getConnectionURL() returns: " +
                            m_szDatabaseName);
        // Returns the same field as getDatabaseName and getDriverProperties.
        return m_szDatabaseName;
    }
    //====================================================================================
    public void setConnectionURL(String szDatabaseName)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setDatabaseName: " + szDatabaseName);
        // Writes the same field and follows the same first-wins forwarding rule as
        // setDatabaseName, so a value set through any of the three names blocks the others from
        // reaching the factory.
        m_szDatabaseName = szDatabaseName;

        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = ((TcaManagedConnectionFactory)m_MCF);

            if (mcf.getDriverProperties() == null || mcf.getDriverProperties().length() == 0)
                mcf.setDriverProperties(szDatabaseName);
        }
    }
    //====================================================================================
    public String getDriverProperties()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getDriverProperties() returns: " +
                            m_szDatabaseName);
        return m_szDatabaseName;
    }
    //====================================================================================
    public void setDriverProperties(String szDatabaseName)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setDriverProperties: " +
                            szDatabaseName);
        // Stores the value in the shared database-name field, not in a separate driver-properties
        // field. Forwarding goes to the factory's driver properties under the same null-or-empty
        // rule.
        m_szDatabaseName = szDatabaseName;

        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = ((TcaManagedConnectionFactory)m_MCF);

            if (mcf.getDriverProperties() == null || mcf.getDriverProperties().length() == 0)
                mcf.setDriverProperties(szDatabaseName);
        }
    }
    //====================================================================================
    // Connection properties.
    //====================================================================================
    //====================================================================================
    public String getType()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getType() returns: " + m_szType);
        return m_szType;
    }
    //====================================================================================
    public void setType(String szType)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setType: " + szType);
        m_szType = szType;

        // The factory's type is filled only while it is null or empty. Example: setType("x") then
        // setType("y") leaves this object at "y" and the factory at "x". An empty string passed
        // first is copied too, and stays replaceable.
        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
            if (mcf.getType() == null || mcf.getType().length() == 0)
                mcf.setType(szType);
        }
    }
    //====================================================================================
    public String getHost()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getHost() returns: " + m_szHost);
        return m_szHost;
    }
    //====================================================================================
    public void setHost(String szHost)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setHost: " + szHost);
        m_szHost = szHost;

        // Same first-wins rule for the host. A host already set on an injected factory is never
        // overwritten from here.
        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
            if (mcf.getHost() == null || mcf.getHost().length() == 0)
                mcf.setHost(szHost);
        }
    }
    //====================================================================================
    public String getPort()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getPort() returns: " + m_szPort);
        return m_szPort;
    }
    //====================================================================================
    public void setPort(String szPort)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setPort: " + szPort);
        m_szPort = szPort;

        // The port is stored as a string, and no numeric check happens here.
        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = ((TcaManagedConnectionFactory)m_MCF);
            if (mcf.getPort() == null || mcf.getPort().length() == 0)
                mcf.setPort(szPort);
        }
    }
    //====================================================================================
    public String getSsl()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getSsl() returns: " + m_szSsl);
        return m_szSsl;
    }
    //====================================================================================
    public void setSsl(String szSsl)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setSsl: " + szSsl);
        m_szSsl = szSsl;

        // Forwarded under the same rule; the value is not interpreted by this class.
        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = ((TcaManagedConnectionFactory)m_MCF);
            if (mcf.getSsl() == null || mcf.getSsl().length() == 0)
                mcf.setSsl(szSsl);
        }
    }
    //====================================================================================
    public String getSlot()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getSlot() returns: " + m_szSlot);
        return m_szSlot;
    }
    //====================================================================================
    public void setSlot(String szSlot)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setSlot: " + szSlot);
        m_szSlot = szSlot;

        // Forwards the slot only when the factory has none yet.
        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
            if (mcf.getSlot() == null || mcf.getSlot().length() == 0)
                mcf.setSlot(szSlot);
        }
    }
    //====================================================================================
    public String getDatabase()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getDatabase() returns: " + m_szDatabase);
        return m_szDatabase;
    }
    //====================================================================================
    public void setDatabase(String szDatabase)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setDatabase: " + szDatabase);
        m_szDatabase = szDatabase;

        // Feeds the factory's database and, through evaluateProperties, the DATABASE key. It is
        // separate from the database-name field.
        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = ((TcaManagedConnectionFactory)m_MCF);
            if (mcf.getDatabase() == null || mcf.getDatabase().length() == 0)
                mcf.setDatabase(szDatabase);
        }
    }
    //====================================================================================
    public String getUser()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getUser() returns: " + m_szUser);
        return m_szUser;
    }
    //====================================================================================
    public void setUser(String szUser)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setUser: " + szUser);
        m_szUser = szUser;

        // The user set here is the factory's default; the two-argument getPooledConnection passes
        // its own user as request info instead.
        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = ((TcaManagedConnectionFactory)m_MCF);
            if (mcf.getUser() == null || mcf.getUser().length() == 0)
                mcf.setUser(szUser);
        }
    }
    //====================================================================================
    public String getPassword()
    {
        // The trace masks the value, but the real password is returned.
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getPassword() returns: ********");
        return m_szPassword;
    }
    //====================================================================================
    public void setPassword(String szPassword)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setPassword(********)");
        m_szPassword = szPassword;

        // Forwarded under the same null-or-empty rule, so a password already held by the factory
        // is kept.
        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = ((TcaManagedConnectionFactory)m_MCF);
            if (mcf.getPassword() == null || mcf.getPassword().length() == 0)
                mcf.setPassword(szPassword);
        }
    }
    //====================================================================================
    public String getHostparm()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getHostparm() returns: " + m_szHostparm);
        return m_szHostparm;
    }
    //====================================================================================
    public void setHostparm(String szHostparm)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setHostparm: " + szHostparm);
        m_szHostparm = szHostparm;

        if (m_MCF != null)
        {
            // Forwards the host parameter only when the factory's value is null or empty.
            TcaManagedConnectionFactory mcf = ((TcaManagedConnectionFactory)m_MCF);
            if (mcf.getHostparm() == null || mcf.getHostparm().length() == 0)
                mcf.setHostparm(szHostparm);
        }
    }
    //====================================================================================
    public String getTrace()
    {
        // Unlike the other getters, this one writes no trace line.
        return m_szTrace;
    }
    //====================================================================================
    public void setTrace(String szTrace)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setTrace: " + szTrace);
        m_szTrace = szTrace;

        // Forwards the trace setting under the same rule as the other setters.
        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = ((TcaManagedConnectionFactory)m_MCF);
            if (mcf.getTrace() == null || mcf.getTrace().length() == 0)
                mcf.setTrace(szTrace);
        }
    }
    //====================================================================================
    public String getLifetime()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getLifetime() returns: " + m_szLifetime);
        return m_szLifetime;
    }
    //====================================================================================
    public void setLifetime(String szLifetime)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setLifetime: " + szLifetime);
        // Stored only on this object; no factory forwarding.
        m_szLifetime = szLifetime;
    }
    //====================================================================================
    public String getInterval()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getInterval() returns: " + m_szInterval);
        return m_szInterval;
    }
    //====================================================================================
    public void setInterval(String szInterval)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setInterval: " + szInterval);
        // Stored only on this object, like lifetime.
        m_szInterval = szInterval;
    }
    //====================================================================================
    public String getPoolsize()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getPoolsize() returns: " + m_szPoolsize);
        return m_szPoolsize;
    }
    //====================================================================================
    public void setPoolsize(String szPoolsize)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setPoolsize: " + szPoolsize);
        // Stored only on this object; it reaches evaluateProperties under the POOL key.
        m_szPoolsize = szPoolsize;
    }
    //====================================================================================
    public String getCreatorAsPrefix()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getCreatorAsPrefix() returns: " +
                            m_szCreatorAsPrefix);
        return m_szCreatorAsPrefix;
    }
    //====================================================================================
    public void setCreatorAsPrefix(String szCreatorAsPrefix)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setCreatorAsPrefix: " +
                            szCreatorAsPrefix);
        m_szCreatorAsPrefix = szCreatorAsPrefix;

        // Forwards the creator-as-prefix value under the same rule.
        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = ((TcaManagedConnectionFactory)m_MCF);
            if (mcf.getCreatorAsPrefix() == null || mcf.getCreatorAsPrefix().length() == 0)
                mcf.setCreatorAsPrefix(szCreatorAsPrefix);
        }
    }
    //====================================================================================
    public String getIniDirectory()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getIniDirectory() returns: " +
                            m_szIniDir);
        return m_szIniDir;
    }
    //====================================================================================
    public void setIniDirectory(String szIniDir)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setIniDirectory: " + szIniDir);
        m_szIniDir = szIniDir;

        // Forwards the ini directory only when the factory has none.
        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = ((TcaManagedConnectionFactory)m_MCF);
            if (mcf.getIniDirectory() == null || mcf.getIniDirectory().length() == 0)
                mcf.setIniDirectory(szIniDir);
        }
    }
    //====================================================================================
    public String getMbcs()
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::getMbcs() returns: " + m_szMbcs);
        return m_szMbcs;
    }
    //====================================================================================
    public void setMbcs(String szMbcs)
    {
        StaticTrace.Traceln("TcaConnectionPoolDataSource::setMbcs: " + szMbcs);
        m_szMbcs = szMbcs;

        // Forwards the multibyte setting under the same rule.
        if (m_MCF != null)
        {
            TcaManagedConnectionFactory mcf = ((TcaManagedConnectionFactory)m_MCF);
            if (mcf.getMbcs() == null || mcf.getMbcs().length() == 0)
                mcf.setMbcs(szMbcs);
        }
    }
    //====================================================================================
    // private void evaluateProperties(Properties Props)
    //
    // Takes the current DS properties and squirrels them away in a java.util.Properties
    // object so it can be used to establish connections.
    //
    //====================================================================================
    private void evaluateProperties(Properties Props)
    {
        // Reads through the getters, so each read also emits a trace line. The database-name field
        // is not read, so it never becomes a key here.
        String szType     = getType();
        String szHost     = getHost();
        String szPort     = getPort();
        String szSsl      = getSsl();
        String szSlot     = getSlot();
        String szDatabase = getDatabase();
        String szUser     = getUser();
        String szPassword = getPassword();
        String szHostparm = getHostparm();
        String szTrace    = getTrace();
        String szLifetime = getLifetime();
        String szInterval = getInterval();
        String szPoolsize = getPoolsize();
        String szCreasPre = getCreatorAsPrefix();
        String szIniDir   = getIniDirectory();
        String szMbcs     = getMbcs();

        // The null check matters because Properties, being a Hashtable, throws
        // NullPointerException on a null value. An empty string is skipped as well. A skipped key
        // leaves any existing entry in Props unchanged. Example: host "h" and port "" put HOST=h
        // and no PORT.
        if ((szType!=null) && (szType.length()!=0))
            Props.put("CONTYPE", szType);

        if ((szHost!=null) && (szHost.length()!=0))
            Props.put("HOST", szHost);

        if ((szPort!=null) && (szPort.length()!=0))
            Props.put("PORT", szPort);

        if ((szSsl!=null) && (szSsl.length()!=0))
            Props.put("SSL", szSsl);

        if ((szSlot!=null) && (szSlot.length()!=0))
            Props.put("SLOT", szSlot);

        if ((szDatabase!=null) && (szDatabase.length()!=0))
            Props.put("DATABASE", szDatabase);

        // User and password use lower-case keys, while every other key here is upper case.
        if ((szUser!=null) && (szUser.length()!=0))
            Props.put("user", szUser);

        if ((szPassword!=null) && (szPassword.length()!=0))
            Props.put("password", szPassword);

        if ((szHostparm!=null) && (szHostparm.length()!=0))
            Props.put("HOSTPARM", szHostparm);

        if ((szTrace!=null) && (szTrace.length()!=0))
            Props.put("TRACE", szTrace);

        if ((szLifetime!=null) && (szLifetime.length()!=0))
            Props.put("LIFETIME", szLifetime);

        if ((szInterval!=null) && (szInterval.length()!=0))
            Props.put("INTERVAL", szInterval);

        // Key names do not always match the property names: poolsize goes under POOL, type under
        // CONTYPE and mbcs under USEMBCS.
        if ((szPoolsize!=null) && (szPoolsize.length()!=0))
            Props.put("POOL", szPoolsize);

        if ((szCreasPre!=null) && (szCreasPre.length()!=0))
            Props.put("CREATORASPREFIX", szCreasPre);

        if ((szIniDir!=null) && (szIniDir.length()!=0))
            Props.put("INIDIRECTORY", szIniDir);

        if ((szMbcs!=null) && (szMbcs.length()!=0))
            Props.put("USEMBCS", szMbcs);
    }
    //====================================================================================
    // private void createDriverInstance()
    //
    // Loads the driver.
    //
    //====================================================================================
    private void createDriverInstance()
    {
        // Only a call that finds m_Driver null creates and registers a driver; later calls just
        // trace the existing one.
        if (m_Driver==null)
        {
            // Runs before registration, so the list shows the drivers that were registered before
            // this one.
            displayDrivers();

            try
            {
                m_Driver = new JdbcDriver();

                // m_Driver is assigned before registration. If registerDriver throws, the field is
                // already non-null, and later calls skip registration.
                DriverManager.registerDriver(m_Driver);

                StaticTrace.Traceln("TcaConnectionPoolDataSource::createDriverInstance() created driver: " + m_Driver);
            }
            catch (Exception e)
            {
                // Failures are traced and swallowed, and the method returns normally. A failed
                // constructor leaves m_Driver null, so the next call tries again.
                StaticTrace.Traceln("TcaConnectionPoolDataSource::createDriverInstance() caught exception: " + e.toString());
            }
        }
        else
            StaticTrace.Traceln("TcaConnectionPoolDataSource::createDriverInstance() returns driver: " + m_Driver);
    }
    //====================================================================================
    // JdbcDriver getDriver()
    //
    // Returns the JdbcDriver in use by this DataSource.
    //====================================================================================
    JdbcDriver getDriver()
    {
        // Null until createDriverInstance has constructed a driver in this class loader.
        return m_Driver;
    }
    //====================================================================================
    // void displayDrivers()
    //
    // Writes the JDBC drivers currently registered with the DriverManager to the trace.
    //====================================================================================
    void displayDrivers()
    {
        // DriverManager lists only the drivers visible to the caller's class loader.
        Enumeration enumer = DriverManager.getDrivers();

        StaticTrace.Traceln("*******************") ;
        StaticTrace.Traceln("Registered drivers:");

        // Each element is printed through its toString after the cast.
        while(enumer.hasMoreElements())
            StaticTrace.Traceln (" " + (Driver)enumer.nextElement());

        StaticTrace.Traceln("*******************");
    }
    //====================================================================================
}
//====================================================================================
