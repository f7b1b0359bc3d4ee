/*
 * Exposes a database connection source through the JDBC DataSource interface and can also be bound
 * by reference in JNDI. Each setter stores its value locally and copies it into the shared
 * TcaManagedConnectionFactory only while the factory's own value is still null or empty.
 * getConnection builds request info from the user and password, asks the ConnectionManager to
 * allocate a connection from that factory, and wraps the result in a TcaPooledConnection. Non-XA
 * callers get the connection taken back out of the pooled handle. getReference exports the stored
 * settings for TcaDataSourceFactory, and a lazily created static JdbcDriver is shared by all
 * instances.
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
import javax.sql.DataSource;
import javax.sql.PooledConnection;

/**
 * Both the JNDI and the connector Referenceable interfaces are implemented. getReference builds a
 * new Reference from the current properties on every call and never reads the one kept by
 * setReference.
 */
public class TcaDataSource implements DataSource, Referenceable, Serializable,
		javax.resource.Referenceable {

	/**
	 * Static, so one driver instance is shared across every TcaDataSource in the class loader.
	 * Only createDriverInstance assigns it, and it stays null until that runs.
	 */
	static JdbcDriver m_Driver = null;
	/**
	 * writeObject clears this field while serializing and restores it afterwards.
	 */
	PrintWriter m_PrintWriter = null;
	/**
	 * Kept and returned only; this class never applies the timeout when it opens a connection.
	 */
	int m_nLoginTimeOut = 0;
	String m_szType = null;
	String m_szHost = null;
	String m_szPort = null;
	String m_szSsl = null;
	/**
	 * Backs three property pairs, databaseName, connectionURL and driverProperties, so setting any
	 * of them changes all three getters.
	 */
	String m_szDatabaseName = null;
	String m_szSlot = null;
	String m_szTrace = null;
	String m_szDatabase = null;
	/**
	 * getUser and getPassword fall back to the factory's values when these two fields are null or
	 * empty.
	 */
	String m_szUser = null;
	String m_szPassword = null;
	String m_szHostparm = null;
	/**
	 * Lifetime, interval and pool size are kept only here and never copied into the factory, but
	 * getReference and evaluateProperties include them.
	 */
	String m_szLifetime = null;
	String m_szInterval = null;
	String m_szPoolsize = null;
	String m_szCreatorAsPrefix = null;
	String m_szIniDir = null;
	String m_szMbcs = null;
	/**
	 * The setters cast this to TcaManagedConnectionFactory, so any other factory type passed to
	 * the constructor makes them throw ClassCastException.
	 */
	ManagedConnectionFactory m_MCF = null;
	ConnectionManager m_CM = null;
	/**
	 * Written by setReference and not read anywhere in this class.
	 */
	Reference m_Ref = null;

  /**
   * Always reports false, which matches unwrap, since that method supports no interface.
   */
  public boolean isWrapperFor(Class iface) throws SQLException {
   return false;
  }

  /**
   * Throws for every argument, including null, whose name is written as "null" in the message.
   */
  public Object unwrap(Class iface) throws SQLException {
   throw new SQLException(
     "TcaDataSource::unwrap("
       + (iface == null ? "null" : iface.toString()) + ") NOT supported by this driver.");
  }

	/**
	 * The factory is stored as given, and a null CM is replaced by a default TcaConnectionManager.
	 * With a null MCF, the setters forward nothing and the user and password getters have no
	 * fallback.
	 */
	public TcaDataSource(ManagedConnectionFactory MCF, ConnectionManager CM) {
		String szMsg = "TcaDataSource(" + MCF;
		szMsg += ", " + CM;
		szMsg += ")";
		StaticTrace.Traceln(szMsg);
		StaticTrace.TraceStack("Call-Stack");

		// System.getProperty can throw SecurityException under a security manager, so it is caught
		// here and construction still completes.
		try {
			String szClassPath = System.getProperty("java.class.path");
			StaticTrace.Traceln("classpath: " + szClassPath);
		} catch (Exception e) {
			StaticTrace.Traceln("Not allowed to access classpath.");
		}

		m_MCF = MCF;

		if (CM == null) {
			m_CM = new TcaConnectionManager();
		} else {
			m_CM = CM;
		}
	}

	/**
	 * The no-argument form creates its own factory and manager, so every setter has a
	 * TcaManagedConnectionFactory to copy into.
	 */
	public TcaDataSource() {

		StaticTrace.Traceln("TcaDataSource()");

		try {
			String szClassPath = System.getProperty("java.class.path");
			StaticTrace.Traceln("classpath: " + szClassPath);
		} catch (Exception e) {
			StaticTrace.Traceln("Not allowed to access classpath.");
		}

		m_MCF = new TcaManagedConnectionFactory();
		m_CM = new TcaConnectionManager();
	}

	/**
	 * The address keys are the names a factory must read back: "creaspre" and "inidir" differ from
	 * their getter names. Values may be null. The user and password entries come from the getters,
	 * so they can carry the factory's values when the local ones are empty.
	 */
	public Reference getReference() throws NamingException {
		StaticTrace.Traceln("TcaDataSource::getReference()");
		Reference Ref = new Reference(getClass().getName(), "SymeVio.TcaDataSourceFactory", null);
		Ref.add(new StringRefAddr("databaseName", getDatabaseName()));
		Ref.add(new StringRefAddr("type", getType()));
		Ref.add(new StringRefAddr("host", getHost()));
		Ref.add(new StringRefAddr("port", getPort()));
		Ref.add(new StringRefAddr("ssl", getSsl()));
		Ref.add(new StringRefAddr("slot", getSlot()));
		Ref.add(new StringRefAddr("trace", getTrace()));
		Ref.add(new StringRefAddr("database", getDatabase()));
		Ref.add(new StringRefAddr("user", getUser()));
		Ref.add(new StringRefAddr("password", getPassword()));
		Ref.add(new StringRefAddr("hostparm", getHostparm()));
		Ref.add(new StringRefAddr("lifetime", getLifetime()));
		Ref.add(new StringRefAddr("interval", getInterval()));
		Ref.add(new StringRefAddr("poolsize", getPoolsize()));
		Ref.add(new StringRefAddr("creaspre", getCreatorAsPrefix()));
		Ref.add(new StringRefAddr("inidir", getIniDirectory()));
		Ref.add(new StringRefAddr("mbcs", getMbcs()));
		return Ref;
	}

	/**
	 * Stored only; getReference builds its own Reference and does not return this one.
	 */
	public void setReference(Reference Ref) {
		m_Ref = Ref;
	}

	public int getLoginTimeout() throws SQLException {
		return m_nLoginTimeOut;
	}

	/**
	 * Negative values are clamped, so setLoginTimeout(-5) stores 0.
	 */
	public void setLoginTimeout(int nSeconds) throws SQLException {
		if (nSeconds < 0)
			nSeconds = 0;
		m_nLoginTimeOut = nSeconds;
		return;
	}

	public PrintWriter getLogWriter() throws SQLException {
		return m_PrintWriter;
	}

	/**
	 * Always throws, after tracing the same message.
	 */
	public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
		StaticTrace.Traceln("TcaDataSource::getParentLogger() NOT supported by this driver.");
		throw new java.sql.SQLFeatureNotSupportedException("TcaDataSource::getParentLogger() NOT supported by this driver.");
	}

	public void setLogWriter(PrintWriter Out) throws SQLException {
		m_PrintWriter = Out;
		return;
	}

	/**
	 * PrintWriter is not Serializable, so the field is nulled around defaultWriteObject to avoid
	 * NotSerializableException. The finally block puts the writer back even when writing fails.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		PrintWriter pw = m_PrintWriter;
		m_PrintWriter = null;
		try {
			out.defaultWriteObject();
		} finally {
			m_PrintWriter = pw;
		}
	}

	// Implementation of interface javax.sql.DataSource starts here

	public java.sql.Connection getConnection() throws SQLException {

		// Used only for the trace line; it is the same value as databaseName.
		String szUrl = getConnectionURL();

		StaticTrace.Traceln("TcaDataSource::getConnection() -> URL: " + szUrl);
		StaticTrace.Traceln("  Calling allocateConnection in Class: " + m_CM);

		try {
			// Credentials come from the getters, so an empty local user or password is replaced by
			// the factory's value when the factory has one.
			TcaConnectionRequestInfo info = new TcaConnectionRequestInfo(getUser(),
					getPassword());
			StaticTrace.Traceln("  created TcaConnectionRequestInfo: " + info.toString());
			// The manager's result must be a java.sql.Connection. Any other type causes a
			// ClassCastException, which the catch below turns into an SQLException.
			java.sql.Connection con = (java.sql.Connection) m_CM.allocateConnection(m_MCF, info);
			StaticTrace.Traceln("  allocateConnection returns: " + con);
			// The pooled wrapper supplies the handle that is handed out, instead of the raw
			// allocated connection.
			PooledConnection poolcon = new TcaPooledConnection(con);
			con = poolcon.getConnection();
			StaticTrace.Traceln("TcaDataSource::getConnection() returns: " + con);
			// The pooled wrapper's handle must be a TcaConnectionHolder. The caller receives the
			// connection inside it, not the holder; an XA data source gets the holder itself, as
			// TcaXaConnection and TcaXAResource take the connection out of it.
			return (this instanceof TcaXaDataSource) ? con : ((TcaConnectionHolder) con).getConnection();
		} catch (Exception e) {
			// Every failure is traced and reported to the caller as an SQLException.
			StaticTrace.Traceln("TcaDataSource::getConnection() caught Exception: "
					+ e.toString());
			// Only the message text carries over; the original exception is not attached as the
			// cause.
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * The given credentials are used only for this request and do not replace the stored user and
	 * password.
	 */
	public java.sql.Connection getConnection(String szUsername, String szPassword)
			throws SQLException {

		String szUrl = getConnectionURL();

		StaticTrace.Traceln("TcaDataSource::getConnection(szUsername, szPassword) -> URL: " + szUrl);
		StaticTrace.Traceln("  Calling allocateConnection in Class: " + m_CM);

		try {
			TcaConnectionRequestInfo info = new TcaConnectionRequestInfo(szUsername, szPassword);
			java.sql.Connection con = (java.sql.Connection) m_CM.allocateConnection(m_MCF, info);
			StaticTrace.Traceln("  allocateConnection returns: " + con);
			PooledConnection poolcon = new TcaPooledConnection(con);
			con = poolcon.getConnection();
			StaticTrace.Traceln("TcaDataSource::getConnection() returns: " + con);
			return (this instanceof TcaXaDataSource) ? con : ((TcaConnectionHolder) con).getConnection();
		} catch (ResourceException re) {
			StaticTrace.Traceln("TcaDataSource::getConnection() caught ResourceException: "
					+ re.toString());
			throw new SQLException(re.getMessage());
		} catch (Exception e) {
			StaticTrace.Traceln("TcaDataSource::getConnection() caught Exception: "
					+ e.toString());
			throw new SQLException(e.getMessage());
		}
	}

	// Implementation of interface javax.sql.DataSource ends here

	public String getDatabaseName() {
		StaticTrace.Traceln("TcaDataSource::getDatabaseName() returns: " + m_szDatabaseName);
		return m_szDatabaseName;
	}

	/**
	 * The factory's driverProperties is filled only while it is null or empty. For example,
	 * setDatabaseName("a") and then setConnectionURL("b") leave the local value at "b" while the
	 * factory keeps "a".
	 */
	public void setDatabaseName(String szDatabaseName) {
		StaticTrace.Traceln("TcaDataSource::setDatabaseName: " + szDatabaseName);
		m_szDatabaseName = szDatabaseName;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getDriverProperties() == null || mcf.getDriverProperties().length() == 0) {
				mcf.setDriverProperties(szDatabaseName);
			}
		}
	}

	public String getConnectionURL() {
		StaticTrace.Traceln("TcaDataSource::getConnectionURL() returns: " + m_szDatabaseName);
		return m_szDatabaseName;
	}

	/**
	 * Writes the same field and applies the same rule for filling the factory as setDatabaseName.
	 */
	public void setConnectionURL(String szDatabaseName) {
		StaticTrace.Traceln("TcaDataSource::setConnectionURL: " + szDatabaseName);
		m_szDatabaseName = szDatabaseName;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getDriverProperties() == null || mcf.getDriverProperties().length() == 0) {
				mcf.setDriverProperties(szDatabaseName);
			}
		}
	}

	public String getDriverProperties() {
		StaticTrace.Traceln("TcaDataSource::getDriverProperties() returns: " + m_szDatabaseName);
		return m_szDatabaseName;
	}

	/**
	 * Despite its name, this sets databaseName and so also changes getConnectionURL and
	 * getDatabaseName.
	 */
	public void setDriverProperties(String szDatabaseName) {
		StaticTrace.Traceln("TcaDataSource::setDriverProperties: " + szDatabaseName);
		m_szDatabaseName = szDatabaseName;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getDriverProperties() == null || mcf.getDriverProperties().length() == 0) {
				mcf.setDriverProperties(szDatabaseName);
			}
		}
	}

	public String getType() {
		StaticTrace.Traceln("TcaDataSource::getType() returns: " + m_szType);
		return m_szType;
	}

	/**
	 * Setters in this pattern always overwrite the local value but never overwrite a non-empty
	 * factory value. If setType(null) comes first, the factory stays empty, so a later
	 * setType("x") still reaches it.
	 */
	public void setType(String szType) {
		StaticTrace.Traceln("TcaDataSource::setType: " + szType);
		m_szType = szType;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getType() == null || mcf.getType().length() == 0) {
				mcf.setType(szType);
			}
		}
	}

	public String getHost() {
		StaticTrace.Traceln("TcaDataSource::getHost() returns: " + m_szHost);
		return m_szHost;
	}

	public void setHost(String szHost) {
		StaticTrace.Traceln("TcaDataSource::setHost: " + szHost);
		m_szHost = szHost;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getHost() == null || mcf.getHost().length() == 0) {
				mcf.setHost(szHost);
			}
		}
	}

	public String getPort() {
		StaticTrace.Traceln("TcaDataSource::getPort() returns: " + m_szPort);
		return m_szPort;
	}

	public void setPort(String szPort) {
		StaticTrace.Traceln("TcaDataSource::setPort: " + szPort);
		m_szPort = szPort;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getPort() == null || mcf.getPort().length() == 0) {
				mcf.setPort(szPort);
			}
		}
	}

	public String getSsl() {
		StaticTrace.Traceln("TcaDataSource::getSsl() returns: " + m_szSsl);
		return m_szSsl;
	}

	public void setSsl(String szSsl) {
		StaticTrace.Traceln("TcaDataSource::setSsl: " + szSsl);
		m_szSsl = szSsl;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getSsl() == null || mcf.getSsl().length() == 0) {
				mcf.setSsl(szSsl);
			}
		}
	}

	public String getSlot() {
		StaticTrace.Traceln("TcaDataSource::getSlot() returns: " + m_szSlot);
		return m_szSlot;
	}

	public void setSlot(String szSlot) {
		StaticTrace.Traceln("TcaDataSource::setSlot: " + szSlot);
		m_szSlot = szSlot;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getSlot() == null || mcf.getSlot().length() == 0) {
				mcf.setSlot(szSlot);
			}
		}
	}

	public String getDatabase() {
		StaticTrace.Traceln("TcaDataSource::getDatabase() returns: " + m_szDatabase);
		return m_szDatabase;
	}

	public void setDatabase(String szDatabase) {
		StaticTrace.Traceln("TcaDataSource::setDatabase: " + szDatabase);
		m_szDatabase = szDatabase;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getDatabase() == null || mcf.getDatabase().length() == 0) {
				mcf.setDatabase(szDatabase);
			}
		}
	}

	/**
	 * A non-empty local user wins. Otherwise the factory's user is used if it is non-empty, and
	 * failing that the local null or "" is returned. For example, with a local "" and a factory
	 * "u", the result is "u".
	 */
	public String getUser() {
		String szUser = m_szUser;
		if ((szUser == null || szUser.length() == 0) && m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getUser() != null && mcf.getUser().length() != 0) {
				szUser = mcf.getUser();
			}
		}
		StaticTrace.Traceln("TcaDataSource::getUser() returns: " + szUser);
		return szUser;
	}

	public void setUser(String szUser) {
		StaticTrace.Traceln("TcaDataSource::setUser: " + szUser);
		m_szUser = szUser;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getUser() == null || mcf.getUser().length() == 0) {
				mcf.setUser(szUser);
			}
		}
	}

	/**
	 * Uses the same fallback as getUser; the trace masks the value.
	 */
	public String getPassword() {
		String szPassword = m_szPassword;
		if ((szPassword == null || szPassword.length() == 0) && m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getPassword() != null && mcf.getPassword().length() != 0) {
				szPassword = mcf.getPassword();
			}
		}
		StaticTrace.Traceln("TcaDataSource::getPassword() returns: " + "********");
		return szPassword;
	}

	public void setPassword(String szPassword) {
		StaticTrace.Traceln("TcaDataSource::setPassword(********)");
		m_szPassword = szPassword;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getPassword() == null || mcf.getPassword().length() == 0) {
				mcf.setPassword(szPassword);
			}
		}
	}

	public String getHostparm() {
		StaticTrace.Traceln("TcaDataSource::getHostparm() returns: " + m_szHostparm);
		return m_szHostparm;
	}

	public void setHostparm(String szHostparm) {
		StaticTrace.Traceln("TcaDataSource::setHostparm: " + szHostparm);
		m_szHostparm = szHostparm;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getHostparm() == null || mcf.getHostparm().length() == 0) {
				mcf.setHostparm(szHostparm);
			}
		}
	}

	public String getTrace() {
		StaticTrace.Traceln("TcaDataSource::getTrace() returns: " + m_szTrace);
		return m_szTrace;
	}

	public void setTrace(String szTrace) {
		StaticTrace.Traceln("TcaDataSource::setTrace: " + szTrace);
		m_szTrace = szTrace;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getTrace() == null || mcf.getTrace().length() == 0) {
				mcf.setTrace(szTrace);
			}
		}
	}

	public String getLifetime() {
		StaticTrace.Traceln("TcaDataSource::getLifetime() returns: " + m_szLifetime);
		return m_szLifetime;
	}

	/**
	 * Stored locally only, like interval and pool size.
	 */
	public void setLifetime(String szLifetime) {
		StaticTrace.Traceln("TcaDataSource::setLifetime: " + szLifetime);
		m_szLifetime = szLifetime;
	}

	public String getInterval() {
		StaticTrace.Traceln("TcaDataSource::getInterval() returns: " + m_szInterval);
		return m_szInterval;
	}

	public void setInterval(String szInterval) {
		StaticTrace.Traceln("TcaDataSource::setInterval: " + szInterval);
		m_szInterval = szInterval;
	}

	public String getPoolsize() {
		StaticTrace.Traceln("TcaDataSource::getPoolsize() returns: " + m_szPoolsize);
		return m_szPoolsize;
	}

	public void setPoolsize(String szPoolsize) {
		StaticTrace.Traceln("TcaDataSource::setPoolsize: " + szPoolsize);
		m_szPoolsize = szPoolsize;
	}

	public String getCreatorAsPrefix() {
		StaticTrace.Traceln("TcaDataSource::getCreatorAsPrefix() returns: " + m_szCreatorAsPrefix);
		return m_szCreatorAsPrefix;
	}

	public void setCreatorAsPrefix(String szCreatorAsPrefix) {
		StaticTrace.Traceln("TcaDataSource::setCreatorAsPrefix: " + szCreatorAsPrefix);
		m_szCreatorAsPrefix = szCreatorAsPrefix;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getCreatorAsPrefix() == null || mcf.getCreatorAsPrefix().length() == 0) {
				mcf.setCreatorAsPrefix(szCreatorAsPrefix);
			}
		}
	}

	public String getIniDirectory() {
		StaticTrace.Traceln("TcaDataSource::getIniDirectory() returns: " + m_szIniDir);
		return m_szIniDir;
	}

	public void setIniDirectory(String szIniDir) {
		StaticTrace.Traceln("TcaDataSource::setIniDirectory: " + szIniDir);
		m_szIniDir = szIniDir;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getIniDirectory() == null || mcf.getIniDirectory().length() == 0) {
				mcf.setIniDirectory(szIniDir);
			}
		}
	}

	public String getMbcs() {
		StaticTrace.Traceln("TcaDataSource::getMbcs() returns: " + m_szMbcs);
		return m_szMbcs;
	}

	public void setMbcs(String szMbcs) {
		StaticTrace.Traceln("TcaDataSource::setMbcs: " + szMbcs);
		m_szMbcs = szMbcs;
		if (m_MCF != null) {

			TcaManagedConnectionFactory mcf = (TcaManagedConnectionFactory) m_MCF;
			if (mcf.getMbcs() == null || mcf.getMbcs().length() == 0) {
				mcf.setMbcs(szMbcs);
			}
		}
	}

	// private methods:
	private void evaluateProperties(Properties Props) {

		String szType = getType();
		String szHost = getHost();
		String szPort = getPort();
		String szSsl = getSsl();
		String szSlot = getSlot();
		String szDatabase = getDatabase();
		// These two go through the getters' fallback, so the factory's credentials can end up in
		// Props.
		String szUser = getUser();
		String szPassword = getPassword();
		String szHostparm = getHostparm();
		String szTrace = getTrace();
		String szLifetime = getLifetime();
		String szInterval = getInterval();
		String szPoolsize = getPoolsize();
		String szCreasPre = getCreatorAsPrefix();
		String szIniDir = getIniDirectory();
		String szMbcs = getMbcs();

		if (szType != null && szType.length() != 0) {
			Props.put("CONTYPE", szType);
		}
		if (szHost != null && szHost.length() != 0) {
			Props.put("HOST", szHost);
		}
		if (szPort != null && szPort.length() != 0) {
			Props.put("PORT", szPort);
		}
		if (szSsl != null && szSsl.length() != 0) {
			Props.put("SSL", szSsl);
		}
		if (szSlot != null && szSlot.length() != 0) {
			Props.put("SLOT", szSlot);
		}
		if (szDatabase != null && szDatabase.length() != 0) {
			Props.put("DATABASE", szDatabase);
		}
		if (szUser != null && szUser.length() != 0) {
			Props.put("user", szUser);
		}
		if (szPassword != null && szPassword.length() != 0) {
			Props.put("password", szPassword);
		}
		if (szHostparm != null && szHostparm.length() != 0) {
			Props.put("HOSTPARM", szHostparm);
		}
		if (szTrace != null && szTrace.length() != 0) {
			Props.put("TRACE", szTrace);
		}
		if (szLifetime != null && szLifetime.length() != 0) {
			Props.put("LIFETIME", szLifetime);
		}
		if (szInterval != null && szInterval.length() != 0) {
			Props.put("INTERVAL", szInterval);
		}
		if (szPoolsize != null && szPoolsize.length() != 0) {
			Props.put("POOL", szPoolsize);
		}
		if (szCreasPre != null && szCreasPre.length() != 0) {
			Props.put("CREATORASPREFIX", szCreasPre);
		}
		if (szIniDir != null && szIniDir.length() != 0) {
			Props.put("INIDIRECTORY", szIniDir);
		}
		if (szMbcs != null && szMbcs.length() != 0) {
			Props.put("USEMBCS", szMbcs);
		}
	}

	/**
	 * Creates and registers the shared driver only on the first call; later calls just trace it.
	 * If registerDriver throws, m_Driver still holds the new instance, so later calls return
	 * without registering again.
	 */
	private void createDriverInstance() {
		if (m_Driver == null) {
			// Traces the drivers already registered, before this one is added.
			displayDrivers();

			try {
				m_Driver = new JdbcDriver();

				DriverManager.registerDriver(m_Driver);
				StaticTrace.Traceln("TcaDataSource::createDriverInstance() created driver: "
						+ m_Driver);
			} catch (Exception e) {
				StaticTrace
						.Traceln("TcaDataSource::createDriverInstance() caught exception: " + e.toString());
			}
		} else
			StaticTrace.Traceln("TcaDataSource::createDriverInstance() returns driver: "
					+ m_Driver);

		return;
	}

	/**
	 * Returns null until createDriverInstance has assigned the driver.
	 */
	JdbcDriver getDriver() {
		return m_Driver;
	}

	void displayDrivers() {
		Driver driver = null;
		// DriverManager lists only the drivers that the caller's class loader can access.
		Enumeration enumer = DriverManager.getDrivers();
		StaticTrace.Traceln("*******************");
		StaticTrace.Traceln("Registered drivers:");
		while (enumer.hasMoreElements()) {
			driver = (Driver) enumer.nextElement();
			StaticTrace.Traceln(" " + driver);
		}
		StaticTrace.Traceln("*******************");
	}
}
