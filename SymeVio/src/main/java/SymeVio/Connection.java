/*
 * Implements java.sql.Connection on top of a session held by a CHManager. The constructors read
 * connection properties and ini settings, open or adopt a session, and build the SQL helper that
 * statements run through. Statements made here are set up from connection state and later call
 * back into execSQL or prepareSQL. Those methods rebuild a dropped CHManager and SQL helper,
 * reconnect when the session status asks for it, and retry by recursion after listed communication
 * errors. Replies are decoded by CreateFields and GetCharArraysFromDataBuffer into column
 * descriptors and per-row char arrays for ResultSet. Closing either ends the session or parks the
 * object in the driver's pool, and most JDBC calls check both states first.
 */
package SymeVio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Struct;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Each instance holds at most one CHManager and one SQL helper at a time. closeCHManager may drop
 * both, and createCHManager, execSQL, prepareSQL or ReestablishConnection rebuild them lazily,
 * always keeping the SQL helper bound to the current CHManager.
 */
public class Connection implements java.sql.Connection
 {
/**
 * Owns the session. It is null after closeCHManager until a rebuilding method runs. The object is
 * also the lock that execSQL and prepareSQL synchronize on and that getMutex hands out.
 */
CHManager				m_CHManager	= null;
/**
 * Gives the ini settings and writes the trace. Every trace helper at the end of the class passes
 * it this connection's file names.
 */
IniChecker				m_IniChecker	= null;

/**
 * Executes and prepares statements through m_CHManager. It must refer to the same CHManager as
 * this connection, and each rebuilding method rebinds it when the two differ.
 */
SQL						m_Sql	= null;

/**
 * Starts true and is cleared only once a constructor has a session or an exit class in place.
 * close sets it again, and CheckForClosedConnection rejects calls while it is set.
 */
private boolean 		m_bClosed = true;
private String 			m_szHost = null;
private int 			m_nPort = 0;
private String			m_szUser = null;
private String			m_szPassword = null;
private String			m_szNewPassword = null;
private String			m_szDatabase = null;
private String			m_szCatalog = null;
private String			m_szLogDialog = null;
private String			m_szHostParm = null;
		/**
		 * Decides whether commit and rollback append NOCOMMIT; to their command text. It also
		 * makes rollback(Savepoint) and both setSavepoint forms refuse to run while true.
		 */
		boolean 		m_bAutoCommit = true;
private boolean 		m_bReadOnly = false;
private boolean			m_bUnicode = false;
private String			m_szEncoding = null;
private String 			m_URL = null;
		/**
		 * Built by the constructors as "Con" plus the last four digits of the zero-padded
		 * connection number. For example, 7 gives Con0007 and 12345 gives Con2345. It is also part
		 * of the trace file names.
		 */
		String			m_szId = null;
/**
 * Post-incremented for every statement created here, so the first statement of a connection gets
 * number 0.
 */
private int				m_nStmtNr = 0;
/**
 * -1 means no row limit, and SetUpStatement passes any other value to each new statement. A
 * maxRows property of 0 is stored as -1, so 0 also means no limit.
 */
private int				m_nMaxRows= -1;
	
/**
 * Set by maxRowsChanged and read by useMaxRows. Nothing in this class resets it once set.
 */
private boolean m_bMaxRowsChanged = false;
/**
 * Starts true, so the first use after connecting sees a changed catalog. It is set again by
 * setCatalog and after every successful session reallocation, and cleared only through
 * ResetCatalogChanged.
 */
private boolean m_bCatalogChanged = true;

// Connection pooling parameters
private JdbcDriver		m_Driver;
/**
 * The connection properties as given to the constructor. The pooling getters near the end read
 * keys such as CONTYPE, SLOT, SSL and LIFETIME from here, and a new CHManager gets them too.
 */
private Properties		m_Info;

// automatic reconnection parameters
private boolean		m_bHighAvailability = true;
/**
 * Upper bound of AllocateSession attempts in the reconnect loops of execSQL, prepareSQL and
 * ReestablishConnection. A configured 0 is raised to 1 by the constructors.
 */
private int			m_nMaxReconnects = 3;
/**
 * Seconds to sleep after each failed reconnect attempt. The sleep casts it to long before
 * multiplying by 1000, so any fraction coming from the ini is dropped.
 */
private double		m_dInitialTimeout = 2.0;

/**
 * True when the ini asks for trace to the console or to a file. It guards the trace calls, so
 * message strings are only built when they will be written.
 */
private boolean 	m_bTrace	= false;
String				m_szTraceFile = "";
/**
 * Same base name as m_szTraceFile, but ending in _quiet.err. Only WriteQuietTraceln writes to it.
 */
private String		m_szQuietTraceFile = "";


/**
 * Host version read from the session, -1 until a constructor reads it. It is copied into every new
 * CHManager and compared with 8000 to decide on UTF-8 handling.
 */
long				m_lHostVersion = -1;
/**
 * Holdability given to statements created without an explicit one. setHoldability stores only
 * HOLD_CURSORS_OVER_COMMIT, so it never changes from this default.
 */
private int			m_nResultSetHoldability = ResultSet.HOLD_CURSORS_OVER_COMMIT;
/**
 * Stored by setTypeMap and returned by getTypeMap. No other code in this class reads it.
 */
private Map			m_Map = null;

		/**
		 * Maximum lifetime in milliseconds. The constructor and SetMaxLifeTime take seconds and
		 * multiply by 1000, so LIFETIME=30 gives 30000.
		 */
		long		m_lMaxLifeTime = 0;
		/**
		 * Pool bookkeeping. m_nTimesUsed starts at 1, and close stamps m_lLastAccess when it parks
		 * the connection. While m_bInPool is set, isClosed and CheckForClosedConnection treat the
		 * connection as closed.
		 */
		int			m_nTimesUsed = 0;
		long		m_lLastAccess = 0;
		boolean		m_bInPool = false;
		/**
		 * XA mode. When m_bXaConnection is set and m_nXaState equals 1, prepareStatement and
		 * prepareCall also record their SQL as XA commands.
		 */
		boolean		m_bXaConnection = false;
		int			m_nXaState = 0;
		/**
		 * Local command list. SaveXaCommands writes it, LoadXaCommands appends to it and
		 * RemoveXaCommand prunes it. It starts with room for 5 entries and grows by 5.
		 */
		Vector		m_vXaCommands = new Vector(5,5);
		/**
		 * Temp file created on first use by XaCommandsFile and reused for every later save and
		 * load of this connection.
		 */
		File		m_XaCommandsFile = null;
		/**
		 * Receiver of every AddXaCommand form. While it is null those calls only write a trace
		 * line.
		 */
		TcaXAResource	m_XAResource = null;

/**
 * Client info kept by setClientInfo and returned by getClientInfo. Each constructor clears it as
 * its last step.
 */
private Properties m_ClientInfo = new Properties();

/**
 * Reports that no interface is wrapped, for any argument including null.
 */
public boolean isWrapperFor(Class iface) throws SQLException
{
	if (m_bTrace)
		WriteTraceln("Connection::isWrapperFor("+(iface == null ? "null" : iface.toString())+") returns false.");

	return false;
}


/**
 * Always throws, consistent with isWrapperFor returning false for every interface.
 */
public Object unwrap(Class iface) throws SQLException
{
	if (m_bTrace)
		WriteTraceln("Connection::unwrap("+(iface == null ? "null" : iface.toString())+") NOT supported by this driver.");

	throw new SQLException("Connection::unwrap("+(iface == null ? "null" : iface.toString())+") NOT supported by this driver.");
}


/**
 * Leaves every field at its default, so m_bClosed stays true and each checked JDBC call fails with
 * 08003. The stack dump shows where the call came from.
 */
public Connection() throws SQLException
{
	System.out.println("Called Connection() --> Should NOT have happened");
	Thread.dumpStack();
}


/**
 * Reads properties, builds the trace file names and creates a fresh CHManager. It then opens a
 * session, or only marks the connection open when an exit class is configured, and creates the SQL
 * helper. Every failure ends in an SQLException, and the catalog is applied last.
 */
public Connection(String szHost, int nPort, Properties Info, String Url,	JdbcDriver D, IniChecker Inichecker, int nConnectionNr)
	throws SQLException
 {
	// Holds the CATALOG property until the session is up, because setCatalog rejects a connection
	// that is not yet marked open.
	String		szCatalog	= null;

	m_Driver	= D;
	m_Info		= Info;
	m_URL		= new String (Url);
	m_nPort		= nPort;

	m_IniChecker			= Inichecker;

	m_bTrace				= m_IniChecker.m_bWriteTraceToConsole || m_IniChecker.m_bWriteTraceToFile;
	m_szId					= "0000"+nConnectionNr;
	m_szId					= m_szId.substring(m_szId.length() - 4);
	m_szId					= "Con"+m_szId;

	m_nTimesUsed			= 1;
	
	// Trace path: the ini log directory, else user.home, else the current directory. Then come the
	// data source name, an underscore and the id, with .log for the main file and _quiet.err for
	// the quiet one.
	String	szFileSeparator	= System.getProperty("file.separator");
	m_szTraceFile			= m_IniChecker.GetLogDir();
	if (m_szTraceFile == null || m_szTraceFile.length() == 0)
		{ try { m_szTraceFile = System.getProperty("user.home", "."); } catch(SecurityException e) { m_szTraceFile = "."; }
		}
	if (!m_szTraceFile.endsWith(szFileSeparator)) m_szTraceFile += szFileSeparator;
	m_szTraceFile			+= m_IniChecker.m_szDataSourceName;
	m_szTraceFile			+= "_";
	m_szTraceFile			+= m_szId;
	m_szQuietTraceFile		= m_szTraceFile;
	m_szTraceFile			+= ".log";
	m_szQuietTraceFile		+= "_quiet.err";

	// Checked only after the trace names exist, so the failure can still be written to the trace.
	if (m_IniChecker.m_bIniFound == false)
		{	if (m_bTrace)	WriteTraceln("Connection::Connection -> Ini file not found. No further processing.");
			throw new SQLException("Ini file not found. No further processing.","08001");
		}

	// A null host becomes empty so that messages and AllocateSession calls always get a non-null
	// string.
	if (szHost == null)	m_szHost = "";
	else				m_szHost = new String(szHost);
	
	if (m_bTrace)	WriteTraceln("Connection constructor");

	String szUser         = Info.getProperty("USER");
	String	szPwd		  = Info.getProperty("PASSWORD");
	String szNewPwd       = Info.getProperty("NEWPWD");
	String szLogDialog    = Info.getProperty("LOGIN");
	String szHostParm     = Info.getProperty("HOSTPARM");
	String szLifeTime     = Info.getProperty("LIFETIME");
		   szCatalog      = Info.getProperty("CATALOG");

	// The ini database type is the default, and a non-empty DATABASE property replaces it. The
	// value later chooses the statement dbc_Type in SetUpStatement and whether a cancel is sent at
	// start.
	m_szDatabase		 = m_IniChecker.GetDataBaseType();
	String szDatabase	 = Info.getProperty("DATABASE");
	if (szDatabase != null && szDatabase.length() != 0)	m_szDatabase = szDatabase;

	// Missing credentials and options become empty strings, never null. They are passed to
	// AllocateSession again on every reconnect.
	if (szUser == null || szUser.equals(""))		m_szUser = "";
	else											m_szUser = new String(szUser);

	if (szPwd == null || szPwd.equals(""))			m_szPassword = "";
	else											m_szPassword = new String(szPwd);

	if (szNewPwd == null || szNewPwd.equals(""))	m_szNewPassword = "";
	else											m_szNewPassword = new String(szNewPwd);

	if (szLogDialog == null || szLogDialog.equals(""))	m_szLogDialog = "";
	else												m_szLogDialog = szLogDialog;

	if (szHostParm == null || szHostParm.equals(""))	m_szHostParm = "";
	else												m_szHostParm = new String(szHostParm);

	// LIFETIME is in seconds. A value that does not parse, or an absent one, leaves the lifetime
	// at 0.
	if (szLifeTime != null && !szLifeTime.equals(""))
		{	try{	m_lMaxLifeTime = Integer.parseInt(szLifeTime) * 1000;
				}catch(Exception e)
					{	m_lMaxLifeTime = 0;
					}
		}
	else	m_lMaxLifeTime = 0;
	
	/***************************** For high availability features ****************************************/
	if (Info.getProperty("autoReconnect") != null)
		m_bHighAvailability = Info.getProperty("autoReconnect").toUpperCase().equals("TRUE");

	// autoReconnect, when present, turns reconnection on only for TRUE in any letter case; any
	// other value turns it off. Only with reconnection on are maxReconnects and initialTimeout
	// read, from the properties first and from the ini otherwise. A bad number throws 0S100.
	if (m_bHighAvailability == true)
		{	if (Info.getProperty("maxReconnects") != null)
				{	try	{							int	n = Integer.parseInt(Info.getProperty("maxReconnects"));
														m_nMaxReconnects = n;
							} 
					catch(NumberFormatException e)	{	throw new SQLException(
																"Illegal parameter '"+Info.getProperty("maxReconnects")+"' for maxReconnects",
																"0S100");
							}
				} 
			else
				{	m_nMaxReconnects = m_IniChecker.GetReconnections();
				}
				
			if (m_bTrace) WriteTraceln("Maximum tries for reconnection: "+Integer.toString(m_nMaxReconnects)+".");

			// A count of 0 would skip the reconnect loop entirely, so at least one attempt is
			// always made.
			if (m_nMaxReconnects == 0) m_nMaxReconnects = 1;

			if (Info.getProperty("initialTimeout") != null)
				{	try {							double	n = Integer.parseInt(Info.getProperty("initialTimeout"));
														m_dInitialTimeout = n;
						} 
					catch (NumberFormatException e)	{	throw new SQLException(
																"Illegal parameter '"+Info.getProperty("initialTimeout")+"' for initialTimeout",
																"0S100");
						}
				}
			else
				{	m_dInitialTimeout = m_IniChecker.GetWaitForReconnect();
				}
		}
	/***************************** For high availability features ****************************************/

	if (Info.getProperty("maxRows") != null)
		{	try {
					// 0 is stored as -1, the no-limit value. Negative numbers are stored as given.
					int	n = Integer.parseInt(Info.getProperty("maxRows"));
					if (n == 0) n = -1;
					m_nMaxRows = n;
				}
			catch (NumberFormatException e)
				{	throw new SQLException(
								"Illegal parameter '"+Info.getProperty("maxRows")+"' for maxRows",
								"0S100");
				}
		}
	// useUnicode counts as true when it starts with TRUE in any case. characterEncoding is only
	// read inside this branch, so without useUnicode it is ignored.
	if (Info.getProperty("useUnicode") != null)
		{	String	szUseUnicode = Info.getProperty("useUnicode").toUpperCase();
			if (szUseUnicode.startsWith("TRUE"))	m_bUnicode = true;

			if (Info.getProperty("characterEncoding") != null)
				{	m_szEncoding = Info.getProperty("characterEncoding");
					// Encodes a sample string so that an unknown charset name fails here with
					// 0S100 rather than at the first query.
					try { String TestString = "abc"; TestString.getBytes(m_szEncoding); }
					catch(UnsupportedEncodingException e)
					{ throw new SQLException("Unsupported character encoding '"+m_szEncoding+"'.", "0S100"); }
				}
		}

	try
		{	if (m_bTrace)	WriteTraceln("Calling CHManager constructor");
			// The CHManager is created before the configuration check, because the configuration
			// is read through it.
			m_CHManager = new CHManager(this, m_Info);
			if (m_bTrace)	WriteTraceln("CHManager created");

			// This is a plain lexicographic string comparison against 1.1.4, not a numeric version
			// compare.
			if (System.getProperty("java.version").compareTo("1.1.4") < 0)
				{	if (m_bTrace)
						WriteTraceln("Java version "+System.getProperty("java.version")+" too old. Expected at least 1.1.4");
					throw new SQLException(
									"Java version "+System.getProperty("java.version")+" too old. Expected at least 1.1.4",
									"08001");
				}

			if (m_bTrace)	WriteTraceln("Trying to read configuration files");
			// A null configuration means the configuration files could not be read. The
			// invalid-size file name is reported when one is set, and the not-found name
			// otherwise; both use 08001.
			if (m_CHManager.m_Config.GetConfig() == null)
				{	if (m_CHManager.m_Config.m_szConfigInvSize != null && m_CHManager.m_Config.m_szConfigInvSize.length() != 0)
						{	if (m_bTrace)
								WriteTraceln("Connection::Connection --> Error reading configuration files ('"
												+m_CHManager.m_Config.m_szConfigInvSize
												+"' has invalid size).");
							throw new SQLException(
											"Error reading configuration files ('"
													+m_CHManager.m_Config.m_szConfigInvSize
													+"' has invalid size).",
											"08001");
						}
					else
						{	if (m_bTrace)
								WriteTraceln("Connection::Connection --> Error reading configuration files ('"
												+m_CHManager.m_Config.m_szConfigNotFound
												+"' not found).");
							throw new SQLException(
											"Error reading configuration files ('"
													+m_CHManager.m_Config.m_szConfigNotFound
													+"' not found).",
											"08001");
						}
				}

			if (m_bTrace)	WriteTraceln("Calling CHManager::AllocateSession (host: "+m_szHost
						+", port: "+ Integer.toString(m_nPort)
						+", user: "+m_szUser+")");
			// Without an exit class a session is allocated now. With one, the connection is only
			// marked open, and calls to execSQL with bCheckForExit go to PerformExit instead.
			if (m_IniChecker.GetExitClass() == null)
				{	if (m_CHManager.AllocateSession(m_szHost, m_nPort, m_szUser, m_szPassword, m_szNewPassword, m_szLogDialog, 'A') != 0)
						{	if (m_bTrace)	WriteTraceln("Calling CHManager::AllocateSession failed");
							// If CHManager has error text from the server, it goes into the
							// message. Otherwise a generic hint about host and port is used. Both
							// use state 08S01 and the host and port that CHManager ended up with.
							if (m_CHManager.m_szSqlException != null && m_CHManager.m_szSqlException.length() != 0)
								{	String	szMessage = "Cannot connect to tcACCESS";
								szMessage += " server on "+m_CHManager.m_szHost;
								szMessage += ":"+m_CHManager.m_nPort;
								szMessage += ". ("+m_CHManager.m_szSqlException;
								szMessage += ")";
									if (m_bTrace) WriteTraceln(szMessage);
									throw new SQLException(szMessage, "08S01");
								}
							else
								{	String	szMessage = "Cannot connect to tcACCESS";
								szMessage += " server on "+m_CHManager.m_szHost;
								szMessage += ":"+m_CHManager.m_nPort;
								szMessage += ". Is there a tcACCESS";
								szMessage += " server running on the machine/port you are trying to connect to?";
									if (m_bTrace) WriteTraceln(szMessage);
									throw new SQLException(szMessage, "08S01");
								}
						}
					// Marked open only after a successful allocation, so setCatalog and
					// SendSqlCancel further down pass the closed-connection check.
					m_bClosed = false;
					if (m_szCatalog != null && m_szCatalog.length() != 0) SetCatalogChanged();
				}
			else
				{	m_bClosed = false;
				}

			// The host version is read once the session exists, and copied into CHManager together
			// with the server status.
			m_lHostVersion = m_CHManager.GetHostVersion();

			m_CHManager.m_cStatus = m_CHManager.GetServerStatus();
			m_CHManager.m_lHostVersion = m_lHostVersion;

			if (m_bTrace) WriteTraceln("Creating SQL object");
			// The SQL helper is built last, once CHManager, the open flag and the host version are
			// in place.
			m_Sql = new SQL(m_CHManager, this);
		}
 	catch(SQLException e)
		{	if (m_bTrace)	WriteTraceln("SQLException: "+e.toString()); throw e;
		}
 	catch(Exception e)
		{	if (m_bTrace)	WriteTraceln("Exception: "+e.toString());
			// Any other exception is wrapped as 08S01 with the exception class name. Host and port
			// come from CHManager when it was created, and from the arguments otherwise.
			e.printStackTrace();
			String	szHostTemp = "";
			int		nPortTemp = 0;
			if (m_CHManager != null) { szHostTemp = m_CHManager.m_szHost; nPortTemp = m_CHManager.m_nPort; }
			else					 { szHostTemp = m_szHost; nPortTemp = m_nPort; }
			String	szMessage = "Cannot connect to tcACCESS";
					szMessage += " server on "+szHostTemp;
					szMessage += ":"+nPortTemp;
					szMessage += ". Is there a tcACCESS";
					szMessage += " server running on the machine/port you are trying to connect to?";
					szMessage += " ("+e.getClass().getName();
					szMessage += ")";
			throw new SQLException(szMessage, "08S01");
		}

	// For DB2 and SQLDS the start-up cancel may run: SendSqlCancel issues a rollback only when the
	// ini asks for it.
	if (m_szDatabase.equals("DB2") || m_szDatabase.equals("SQLDS")) SendSqlCancel();

	// An explicit CATALOG wins. Otherwise, when the ini says to use the user id as SQL id, the
	// session's user name is used, or an empty catalog when there is none.
	if (szCatalog != null && szCatalog.length() != 0)	setCatalog(szCatalog);
	else
		{	if (m_IniChecker.GetUseridAsSqlid())
				{	if (m_CHManager.m_szUserName != null)
						setCatalog(m_CHManager.m_szUserName);
					else
						setCatalog("");
				}
		}

	//
	// Clear connection client info
	//
	m_ClientInfo.clear();

	if (m_bTrace)
		{
	WriteTraceln("---------------------------------------------------------------------");
	WriteTraceln("---------------------------------------------------------------------");
	WriteTraceln("Connection constructor finished: Connection " + toString());
	WriteTraceln("Connect: "+m_CHManager.m_szUserName+" to "+m_CHManager.m_szHost+"\n\n");
	WriteTraceln("---------------------------------------------------------------------");
	WriteTraceln("---------------------------------------------------------------------");
		}
 }



/**
 * Wraps an existing CHManager instead of opening a session. No AllocateSession call is made, the
 * ini checker comes from that CHManager, the trace file name comes from the caller, and there is
 * no exit-class branch.
 */
public Connection(CHManager chManager, Properties Info, String Url, JdbcDriver D,
	int nConnectionNr, String szTraceFile)
	throws SQLException
 {
	m_Driver	= D;
	m_Info		= Info;
	m_URL		= new String (Url);

	m_CHManager = chManager;
	// Checked before m_CHManager.m_IniChecker is read, which would otherwise fail with a
	// NullPointerException.
	if (chManager == null)
		throw new SQLException("Given communication hander is NULL", "0S100");
	m_IniChecker = m_CHManager.m_IniChecker;

	// Trace goes to the file name given by the caller instead of one built from the log directory
	// and id.
	m_bTrace				= m_IniChecker.m_bWriteTraceToConsole || m_IniChecker.m_bWriteTraceToFile;
	m_szTraceFile			= szTraceFile;
	m_szId					= "0000"+nConnectionNr;
	m_szId					= m_szId.substring(m_szId.length() - 4);
	m_szId					= "Con"+m_szId;
	
	m_nTimesUsed			= 1;
	
	// Same DATABASE override as the first constructor, here done before the ini check.
	m_szDatabase		 = m_IniChecker.GetDataBaseType();
	String szDatabase	 = Info.getProperty("DATABASE");
	if (szDatabase != null && szDatabase.length() != 0)	m_szDatabase = szDatabase;
	
	if (m_IniChecker.m_bIniFound == false)
		{	if (m_bTrace)	WriteTraceln("Connection::Connection --> Ini file not found. No further processing.");
			throw new SQLException("Ini file not found. No further processing.","08001");
		}
	if (m_CHManager == null)
		{	if (m_bTrace)	WriteTraceln("Connection::Connection --> Given communication hander is NULL");
			throw new SQLException("Given communication hander is NULL", "0S100");
		}
		
	/***************************** For high availability features ****************************************/
	if (Info.getProperty("autoReconnect") != null)
		m_bHighAvailability = Info.getProperty("autoReconnect").toUpperCase().equals("TRUE");

	// Same reconnect settings and rules as the first constructor, including raising a count of 0
	// to 1.
	if (m_bHighAvailability == true)
		{	if (Info.getProperty("maxReconnects") != null)
				{	try	{							int	n = Integer.parseInt(Info.getProperty("maxReconnects"));
														m_nMaxReconnects = n;
							} 
					catch(NumberFormatException e)	{	throw new SQLException(
																"Illegal parameter '"+Info.getProperty("maxReconnects")+"' for maxReconnects",
																"0S100");
							}
				} 
			else
				{	m_nMaxReconnects = m_IniChecker.GetReconnections();
				}
				
			if (m_bTrace) WriteTraceln("Maximum tries for reconnection: "+Integer.toString(m_nMaxReconnects)+".");

			if (m_nMaxReconnects == 0) m_nMaxReconnects = 1;

			if (Info.getProperty("initialTimeout") != null)
				{	try {							double	n = Integer.parseInt(Info.getProperty("initialTimeout"));
														m_dInitialTimeout = n;
						} 
					catch (NumberFormatException e)	{	throw new SQLException(
																"Illegal parameter '"+Info.getProperty("initialTimeout")+"' for initialTimeout",
																"0S100");
						}
				}
			else
				{	m_dInitialTimeout = m_IniChecker.GetWaitForReconnect();
				}
		}
	/***************************** For high availability features ****************************************/

	if (Info.getProperty("maxRows") != null)
		{	try {
					int	n = Integer.parseInt(Info.getProperty("maxRows"));
					if (n == 0) n = -1;
					m_nMaxRows = n;
				}
			catch (NumberFormatException e)
				{	throw new SQLException(
								"Illegal parameter '"+Info.getProperty("maxRows")+"' for maxRows",
								"0S100");
				}
		}
	if (Info.getProperty("useUnicode") != null)
		{	String	szUseUnicode = Info.getProperty("useUnicode").toUpperCase();
			if (szUseUnicode.startsWith("TRUE"))	m_bUnicode = true;

			if (Info.getProperty("characterEncoding") != null)
				{	m_szEncoding = Info.getProperty("characterEncoding");
					try { String TestString = "abc"; TestString.getBytes(m_szEncoding); }
					catch(UnsupportedEncodingException e)
					{ throw new SQLException("Unsupported character encoding '"+m_szEncoding+"'.", "0S100"); }
				}
		}

	try
		{
			// Same lexicographic version check as the first constructor, without tracing.
			if (System.getProperty("java.version").compareTo("1.1.4") < 0)
				throw new SQLException("Java version "+System.getProperty("java.version")+
										" too old. Expected at least 1.1.4", "08001");

			// Unlike the first constructor, only a generic message is thrown here, although the
			// not-found file name is written to the trace.
			if (m_CHManager.m_Config.GetConfig() == null)
				{	if (m_bTrace)
						WriteTraceln("Connection::Connection --> Error reading configuration files ('"
												+m_CHManager.m_Config.m_szConfigNotFound
												+"' not found).");
					throw new SQLException("Error reading configuration files.", "08001");
				}

			// Marked open without checking the adopted session's status.
			m_bClosed = false;

			// The host version is read from the adopted session and copied back into it with the
			// server status.
			m_lHostVersion = m_CHManager.GetHostVersion();

			m_CHManager.m_cStatus = m_CHManager.GetServerStatus();
			m_CHManager.m_lHostVersion = m_lHostVersion;

			if (m_bTrace) WriteTraceln("Creating SQL object");
			m_Sql = new SQL(m_CHManager, this);
		}
 	catch(SQLException e)
		{	if (m_bTrace)	WriteTraceln("SQLException: "+e.toString()); throw e;
		}
 	catch(Exception e)
		{	if (m_bTrace)	WriteTraceln("Exception: "+e.toString());
			e.printStackTrace();
			String	szMessage = "Cannot connect to tcACCESS";
					szMessage += " server on "+m_szHost;
					szMessage += ":"+m_nPort;
					szMessage += ". Is there a tcACCESS";
					szMessage += " server running on the machine/port you are trying to connect to?";
					szMessage += " ("+e.getClass().getName();
					szMessage += ")";
			throw new SQLException(szMessage, "08S01");
		}

	if (m_szDatabase.equals("DB2") || m_szDatabase.equals("SQLDS")) SendSqlCancel();

	// Only an explicit CATALOG is applied. The user-id fallback of the first constructor is not
	// used here.
	String	szCatalog	= Info.getProperty("CATALOG");
	if (szCatalog != null && szCatalog.length() != 0)	setCatalog(szCatalog);

	//
	// Clear connection client info
	//
	m_ClientInfo.clear();

	if (m_bTrace)
		{
	WriteTraceln("---------------------------------------------------------------------");
	WriteTraceln("---------------------------------------------------------------------");
	WriteTraceln("Connection constructor finished: Connection " + toString());
	WriteTraceln("Connect: "+m_CHManager.m_szUserName+" to "+m_CHManager.m_szHost+"\n\n");
	WriteTraceln("---------------------------------------------------------------------");
	WriteTraceln("---------------------------------------------------------------------");
		}
 }



/**
 * No warnings are kept, so there is nothing to clear. A closed connection is not rejected here.
 */
public void clearWarnings() throws SQLException
 {
	if (m_bTrace)	WriteTraceln("Connection::clearWarnings");
 }



/**
 * Closes and also ends the session of the CHManager.
 */
public synchronized void close() throws SQLException
 {
	close(true);
 }


//
// close with argument: bCloseCHManager tells whether the
// communication handler manager is closed as well
//
public synchronized void close(boolean bCloseCHManager) throws SQLException
 {
	if (m_bTrace)
		{	WriteTraceln("Connection::close");
			WriteTraceln("Object: "+this);
		}

	// A second close, or a close on a never-opened connection, returns at once.
	if (m_bClosed == true) return;

	// The driver decides. True means the connection is really closed. False means it is kept for
	// reuse and only marked as pooled, with m_bClosed left false.
	if (m_Driver.CloseConnection(this) == true)
	{
		// With bCloseCHManager false the CHManager and its session stay in place, even though the
		// connection is now marked closed.
		if (bCloseCHManager == true) closeCHManager(true);
		m_bClosed = true;
		if (m_bTrace)	WriteTraceln("Connection closed.");

		System.gc();
	}
	else
	{
		// A connection is parked only once. The timestamp marks when its idle time in the pool
		// began.
		if (m_bInPool == false)
		{
			m_lLastAccess		= System.currentTimeMillis();
			m_bInPool			= true;
			// Sets the control block's request status to a newline character, but only when
			// CHManager, its handler and the control block all exist.
			if (m_CHManager != null && m_CHManager.m_CH != null &&
				m_CHManager.m_CH.m_TcaCtrl != null)
				m_CHManager.m_CH.m_TcaCtrl.tca_ctr_rq_status = '\n';
			if (m_bTrace)	WriteTraceln("Connection is in pool now.");
		}
	}
 }



/**
 * Rebuilds what closeCHManager dropped: a new CHManager if there is none, the host version copied
 * in, and an SQL helper bound to the current CHManager. execSQL, prepareSQL and
 * ReestablishConnection start with the same steps.
 */
void createCHManager() throws SQLException
 {
	if (m_bTrace)	WriteTraceln("Connection::createCHManager");

	if (m_CHManager == null)	m_CHManager = new CHManager(this, m_Info);
	m_CHManager.m_lHostVersion = m_lHostVersion;

	// The ini check comes after CHManager creation, so a missing ini still leaves a new CHManager
	// behind before the exception.
	if (m_IniChecker.m_bIniFound == false)
		{	WriteTraceln("Connection::createCHManager -> Ini file not found. No further processing.");
			throw new SQLException("Ini file not found. No further processing.","08001");
		}

	if (m_Sql == null)
		{	m_Sql = new SQL(m_CHManager, this);
		}
	else
		{	if (m_Sql.m_CHManager != m_CHManager)
				{	if (m_bTrace)
						WriteTraceln("Connection::createCHManager is exchanging CHManager for m_Sql");
					// An existing SQL helper is kept but rebound to the new CHManager; otherwise
					// it would still talk through the dropped one.
					m_Sql.m_CHManager = m_CHManager;
				}
		}
 }



/**
 * Ends the session when asked, and closes the handler's child window unless CHManager is quiet. It
 * then drops both CHManager and SQL so later calls rebuild them. Deallocation errors are traced
 * and ignored; other errors become an SQLException.
 */
synchronized void closeCHManager(boolean bDeallocateSession) throws SQLException
 {
	if (m_bTrace)	WriteTraceln("Connection::closeCHManager");

	try
	{
		if (m_bTrace)	WriteTraceln("  m_CHManager = "+m_CHManager);

		if (m_CHManager != null)
		 { try { if (bDeallocateSession == true)
					{	if (m_bTrace) WriteTraceln("  Calling DeallocateSession. m_CHManager = "+m_CHManager);
						if (m_CHManager != null) m_CHManager.DeallocateSession(true);
					}
				}
			catch(Exception e)
				{	if (m_bTrace)
						{	WriteTraceln("Connection::closeCHManager -> Exception while deallocating session.");
							WriteTraceln(e.toString());
						}
				}
			if (m_bTrace)	WriteTraceln("  Calling CloseChildWnd. m_CHManager = "+m_CHManager);
			if (m_CHManager != null && m_CHManager.m_CH != null)
				{	if (m_bTrace)	WriteTraceln("    Calling CloseChildWnd. m_CHManager.m_CH = "+m_CHManager.m_CH);
					if (m_CHManager.m_bQuiet == false) { m_CHManager.m_CH.CloseChildWnd(); }
				}
			if (m_bTrace)	WriteTraceln("CHManager closed");
			
			// Dropped together, because SQL holds a reference to CHManager and the rebuilding
			// methods recreate them as a pair.
			m_CHManager = null;
			m_Sql = null;
		 }
	}
	catch (Exception e)
	{
		if (m_bTrace)
		{
			WriteTraceln("Connection::closeCHManager -> Exception while closing Communication Handler Manager.");
			WriteTraceln(e.toString());
		}

		throw new SQLException("Exception while closing Communication Handler Manager.");
	}
 }



/**
 * Sends COMMIT; through a temporary statement. With auto-commit off the text is COMMIT;NOCOMMIT;,
 * so the no-commit setting is sent again along with the commit.
 */
public void commit() throws SQLException
 { 
	if (m_bTrace)	WriteTraceln("Connection::commit");
	CheckForClosedConnection("commit");

	Statement	Stmt = (Statement)createStatement();
	String	sz = "COMMIT;";
	if (m_bAutoCommit == false) sz += "NOCOMMIT;";

	// rollback and setAutoCommit pass the same -3 argument to SQLExecDirect for their commands.
	StmtReturn	StR	= m_Sql.SQLExecDirect(Stmt.m_Stmt, sz, -3);

	// The temporary statement is closed on both the error path and the normal path.
	if (StR.nError != 0) { Stmt.close(); if (m_bTrace) WriteTraceln("Error while commiting. Exception will be thrown."); throw new SQLException("Error while commiting", "08003"); }

	Stmt.close(); Stmt = null;
 }



/**
 * The per-statement set-up of every statement this connection creates (createStatement and
 * prepareStatement/prepareCall): database type, timeout, creator prefix, row limit, host parameters.
 */
void SetUpStatement(Statement Stmt) throws SQLException
 {
	// Maps the database type string SQL, SQLDS or DB2 to dbc_Type 7, 3 or 2. Any other type leaves
	// the statement's value unchanged.
	if (m_szDatabase.equals("SQL"))
		Stmt.m_Stmt.stm_connection.dbc_Type = 7;
	else if (m_szDatabase.equals("SQLDS"))
		Stmt.m_Stmt.stm_connection.dbc_Type = 3;
	else if (m_szDatabase.equals("DB2"))
		Stmt.m_Stmt.stm_connection.dbc_Type = 2;
	CNF5	Cnf		= m_CHManager.m_Config.GetConfig();

	// A timeout already set on the statement is kept; only 0 takes the configured default.
	if (Stmt.m_Stmt.stm_timeout == 0)	Stmt.m_Stmt.stm_timeout = Cnf.sTimeOut;

	Stmt.m_Stmt.stm_connection.dbc_ShowStat = 'N';
	// The ini's Y/N creator-prefix value is the default. A CREATORASPREFIX property, when present,
	// overrides it using its own Y test.
	Stmt.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix =
		m_IniChecker.GetUseCreatorAsPrefix().toUpperCase().equals("Y") == true ? (char)1 : (char)0;
	if (CreatorAsPrefixDefined() == true)
		Stmt.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix = this.getCreatorAsPrefix() == true ? (char)1 : (char)0;

	// -1 leaves the statement's own row limit alone.
	if (m_nMaxRows != -1) Stmt.setMaxRows(m_nMaxRows);

	// Copies the host parameter into the statement's fixed buffer, truncated to the buffer length.
	// Chars past the copied ones are not touched.
	if (m_szHostParm != null)
		{	m_szHostParm.getChars(	0,
									Math.min(m_szHostParm.length(), Stmt.m_Stmt.stm_host_parm.length),
									Stmt.m_Stmt.stm_host_parm, 0);
		}
 }



/**
 * Creates a statement with type and concurrency -1 and the connection's holdability, then applies
 * SetUpStatement.
 */
public java.sql.Statement createStatement() throws SQLException
 {
	if (m_bTrace)	WriteTraceln("Connection::createStatement");
	CheckForClosedConnection("createStatement");
	// The statement number is taken before the increment, so the first statement of the connection
	// gets 0.
	Statement Stmt = new Statement(this, m_szCatalog, -1, -1, m_nResultSetHoldability, m_nStmtNr++, false);

	if (m_bTrace)	WriteTraceln("Connection::createStatement - Database type is "+m_szDatabase);
	SetUpStatement(Stmt);

	if (m_bTrace)	WriteTraceln("Connection::createStatement returns: "+Stmt.toString());
	return Stmt;
 }

 

/**
 * Rejects any type or concurrency outside the JDBC constants with S1009, before a statement number
 * is used up.
 */
public java.sql.Statement createStatement(int nResultSetType, int nResultSetConcurrency) throws SQLException
 {
	if (m_bTrace)
	{ WriteTraceln("Connection::createStatement("+Integer.toString(nResultSetType)+", "+Integer.toString(nResultSetConcurrency)+")"); }
	CheckForClosedConnection("createStatement");

	if ( (nResultSetType != ResultSet.TYPE_FORWARD_ONLY && nResultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE && nResultSetType != ResultSet.TYPE_SCROLL_SENSITIVE) ||
		 (nResultSetConcurrency != ResultSet.CONCUR_READ_ONLY && nResultSetConcurrency != ResultSet.CONCUR_UPDATABLE) )
		{	if (m_bTrace) WriteTraceln("Connection::createStatement called with invalid argument. Exception will be thrown.");
			throw new SQLException("Connection::createStatement called with invalid argument.", "S1009");
		}
		
	Statement Stmt = new Statement(this, m_szCatalog, nResultSetType, nResultSetConcurrency, m_nResultSetHoldability, m_nStmtNr++, false);

	if (m_bTrace)	WriteTraceln("Connection::createStatement - Database type is "+m_szDatabase);
	SetUpStatement(Stmt);

	if (m_bTrace)	WriteTraceln("Connection::createStatement returns: "+Stmt.toString());
	return Stmt;
}



 
/**
 * Same as the two-argument form, but also validates the given holdability and passes it on instead
 * of the connection's.
 */
public java.sql.Statement createStatement(int nResultSetType, int nResultSetConcurrency, int nResultSetHoldability) throws SQLException
 {
	if (m_bTrace)
	{ WriteTraceln("Connection::createStatement("+Integer.toString(nResultSetType)+", "+Integer.toString(nResultSetConcurrency)+", "+Integer.toString(nResultSetHoldability)+")"); }
	CheckForClosedConnection("createStatement");

	if ( (nResultSetType != ResultSet.TYPE_FORWARD_ONLY && nResultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE && nResultSetType != ResultSet.TYPE_SCROLL_SENSITIVE) ||
		 (nResultSetConcurrency != ResultSet.CONCUR_READ_ONLY && nResultSetConcurrency != ResultSet.CONCUR_UPDATABLE) ||
		 (nResultSetHoldability != ResultSet.HOLD_CURSORS_OVER_COMMIT && nResultSetHoldability != ResultSet.CLOSE_CURSORS_AT_COMMIT) )
		{	if (m_bTrace) WriteTraceln("Connection::createStatement called with invalid argument. Exception will be thrown.");
			throw new SQLException("Connection::createStatement called with invalid argument.", "S1009");
		}
		
	Statement Stmt = new Statement(this, m_szCatalog, nResultSetType, nResultSetConcurrency, nResultSetHoldability, m_nStmtNr++, false);

	if (m_bTrace)	WriteTraceln("Connection::createStatement - Database type is "+m_szDatabase);
	SetUpStatement(Stmt);

	if (m_bTrace)	WriteTraceln("Connection::createStatement returns: "+Stmt.toString());
	return Stmt;
}



/**
 * Not supported. The closed check still runs first, so a closed connection reports 08003 rather
 * than the unsupported-feature error.
 */
public Array createArrayOf(String szTypeName, Object[] Elements) throws SQLException
 {
	if (m_bTrace)
	{ WriteTraceln("Connection::createArrayOf:"+szTypeName); }
	CheckForClosedConnection("createArrayOf");

	if (m_bTrace) WriteTraceln("Connection::createArrayOf(...) NOT supported by this driver.");
	throw new SQLFeatureNotSupportedException("Connection::createArrayOf(...) NOT supported by this driver.");
}


/**
 * Returns a new empty BLOB; creating it does not contact the server.
 */
public Blob createBlob() throws SQLException
 {
	CheckForClosedConnection("createBlob");

	Blob Blb = new BLOB("");

	if (m_bTrace) WriteTraceln("Connection::createBlob() returns: "+Blb.toString());
	return Blb;
}



/**
 * Returns a new empty CLOB, built the same way as createBlob.
 */
public Clob createClob() throws SQLException
 {
	CheckForClosedConnection("createClob");

	Clob Clb = new CLOB("");

	if (m_bTrace) WriteTraceln("Connection::createClob() returns: "+Clb.toString());
	return Clb;
}



public NClob createNClob() throws SQLException
 {
	if (m_bTrace) WriteTraceln("Connection::createNClob()");
	CheckForClosedConnection("createNClob");

	if (m_bTrace) WriteTraceln("Connection::createNClob() NOT supported by this driver.");
	throw new SQLFeatureNotSupportedException("Connection::createNClob() NOT supported by this driver.");
}


public SQLXML createSQLXML() throws SQLException
 {
	if (m_bTrace) WriteTraceln("Connection::createSQLXML()");
	CheckForClosedConnection("createSQLXML");

	if (m_bTrace) WriteTraceln("Connection::createSQLXML() NOT supported by this driver.");
	throw new SQLFeatureNotSupportedException("Connection::createSQLXML() NOT supported by this driver.");
}

public Struct createStruct(String szTypeName, Object[] Attributes) throws SQLException
 {
	if (m_bTrace)
	{ WriteTraceln("Connection::createStruct: "+szTypeName); }
	CheckForClosedConnection("createStruct");

	if (m_bTrace) WriteTraceln("Connection::createStruct(...) NOT supported by this driver.");
	throw new SQLFeatureNotSupportedException("Connection::createStruct(...) NOT supported by this driver.");
}

/**
 * abort, the two network timeout calls and both schema calls are unsupported. They throw without
 * checking whether the connection is closed.
 */
public void abort(java.util.concurrent.Executor Executor) throws SQLException
{
	if (m_bTrace) WriteTraceln("Connection::abort(...) NOT supported by this driver.");
	throw new SQLFeatureNotSupportedException("Connection::abort(...) NOT supported by this driver.");
}

public int getNetworkTimeout() throws SQLException
{
	if (m_bTrace) WriteTraceln("Connection::getNetworkTimeout() NOT supported by this driver.");
	throw new SQLFeatureNotSupportedException("Connection::getNetworkTimeout() NOT supported by this driver.");
}

public void setNetworkTimeout(java.util.concurrent.Executor Executor, int nMilliseconds) throws SQLException
{
	if (m_bTrace) WriteTraceln("Connection::setNetworkTimeout(...) NOT supported by this driver.");
	throw new SQLFeatureNotSupportedException("Connection::setNetworkTimeout(...) NOT supported by this driver.");
}

public String getSchema() throws SQLException
{
	if (m_bTrace) WriteTraceln("Connection::getSchema() NOT supported by this driver.");
	throw new SQLFeatureNotSupportedException("Connection::getSchema() NOT supported by this driver.");
}

public void setSchema(String szSchema) throws SQLException
{
	if (m_bTrace) WriteTraceln("Connection::setSchema(...) NOT supported by this driver.");
	throw new SQLFeatureNotSupportedException("Connection::setSchema(...) NOT supported by this driver.");
}



public boolean getAutoCommit() throws SQLException
 { 
	CheckForClosedConnection("getAutoCommit");
	if (m_bTrace) WriteTraceln("Connection::getAutoCommit returns: "+m_bAutoCommit); return m_bAutoCommit; }



public String getCatalog() throws SQLException
 { 
	CheckForClosedConnection("getCatalog");
	if (m_bTrace) WriteTraceln("Connection::getCatalog returns :" + m_szCatalog); return m_szCatalog; }


/**
 * Returns null for a name that was never set.
 */
public String getClientInfo(String szName) throws SQLException
 {
	String	szReturn = null;
	CheckForClosedConnection("getClientInfo");
	szReturn = m_ClientInfo.getProperty(szName, null);
	if (m_bTrace) WriteTraceln("Connection::getClientInfo("+(szName == null ? "null" : szName)+") returns: "+szReturn);
	return szReturn;
}

/**
 * Returns the live Properties object, so a caller's changes to it change this connection's client
 * info.
 */
public Properties getClientInfo() throws SQLException
 {
	CheckForClosedConnection("getClientInfo");
	if (m_bTrace) WriteTraceln("Connection::getClientInfo() returns: "+m_ClientInfo.toString());
	return m_ClientInfo;
}


public int getHoldability() throws SQLException
 {
	CheckForClosedConnection("getHoldability");
	if (m_bTrace) WriteTraceln("Connection::getHoldability returns: "+m_nResultSetHoldability);
	return m_nResultSetHoldability;
}



/**
 * Each call builds a new metadata object bound to the catalog as it is at that moment.
 */
public java.sql.DatabaseMetaData getMetaData() throws SQLException
 {
	CheckForClosedConnection("getMetaData");
	if (m_bTrace) WriteTraceln("Connection::getMetaData");
	DatabaseMetaData	DataBaseMetaData =
		new DatabaseMetaData(this, m_szCatalog);
	if (m_bTrace) WriteTraceln("Connection::getMetaData returns: "+DataBaseMetaData.toString());
	return DataBaseMetaData;
 }



/**
 * Fixed at READ_COMMITTED, the only level setTransactionIsolation accepts.
 */
public int getTransactionIsolation() throws SQLException
 {
	CheckForClosedConnection("getTransactionIsolation");
	if (m_bTrace) WriteTraceln("Connection::getTransactionIsolation returns :" + "2");
	return java.sql.Connection.TRANSACTION_READ_COMMITTED;
 }



public Map getTypeMap() throws SQLException
 {
	CheckForClosedConnection("getTypeMap");
	if (m_bTrace) WriteTraceln("Connection::getWarnings returns: "+m_Map);
	return m_Map;
 }



/**
 * No warnings are collected, so an open connection always answers null.
 */
public SQLWarning getWarnings() throws SQLException
 { 
	CheckForClosedConnection("getWarnings");
	if (m_bTrace) WriteTraceln("Connection::getWarnings returns : NULL");
	return null;
 }



/**
 * A pooled connection counts as closed here. Unlike most methods, this one never throws.
 */
public boolean isClosed() throws SQLException
 {
	if (m_bTrace)
		{	WriteTraceln("Connection::isClosed returns: "+(m_bClosed || m_bInPool));
			WriteTraceln(" closed : "+m_bClosed);
			WriteTraceln(" in pool: "+m_bInPool);
		}
	if (m_bClosed == true || m_bInPool == true) return true;

	return false;
 }



public boolean isReadOnly() throws SQLException
 {
	CheckForClosedConnection("isReadOnly");
	if (m_bTrace) WriteTraceln("Connection::isReadOnly returns :"+m_bReadOnly); return m_bReadOnly; }
 
 

/**
 * Sends a validity probe through a temporary statement whose query timeout is nTimeout seconds.
 * Any exception, and a closed or pooled connection, yields false.
 */
public boolean isValid(int nTimeout) throws SQLException
 {
	boolean	bIsValid = false;
	
	// Only a negative timeout throws; 0 is passed on as the query timeout.
	if ( nTimeout < 0 ) 
		{	if (m_bTrace) WriteTraceln("Connection::isValid called with invalid argument. Exception will be thrown.");
			throw new SQLException("Connection::isValid called with invalid argument.", "S1009");
		}

	try {
			if ( (m_bClosed != true) && (m_bInPool != true) )
			{	if (m_bTrace) WriteTraceln("Connection::isValid --> Connection is open!");
				Statement		statement = (Statement)createStatement();
				statement.setQueryTimeout(nTimeout);
				// A zero error field from SQLIsValid is the only way this returns true.
				DataReturn		DR	= m_Sql.SQLIsValid(statement);
				if (DR.nError == 0) bIsValid = true;
				statement.close();
			}
			else
			{	if (m_bTrace) WriteTraceln("Connection::isValid --> Connection is closed!"); }
		}
	catch (Exception e)
		{	if (m_bTrace) WriteTraceln("Connection::isValid caught Exception: "+e.toString()); }
	
	if (m_bTrace) WriteTraceln("Connection::isValid returns :"+bIsValid); return bIsValid; }



/**
 * Returns the SQL unchanged; no escape translation is done.
 */
public String nativeSQL(String szSql) throws SQLException
 {
	CheckForClosedConnection("nativeSQL");
	if (m_bTrace) WriteTraceln("Connection::nativeSQL("+(szSql == null ? "null" : szSql)+") returns: "+(szSql == null ? "null" : szSql));
	return szSql;
 }



/**
 * Builds the callable statement without calling SetUpStatement here. In XA state 1 the SQL is also
 * recorded as a CALL_PREPARE command.
 */
public java.sql.CallableStatement prepareCall(String szSql) throws SQLException
 {
	if (m_bTrace)	WriteTraceln("Connection::prepareCall("+(szSql == null ? "null" : szSql)+")");
	CheckForClosedConnection("prepareCall");
	CallableStatement CStmt = new CallableStatement(this, szSql, m_szCatalog,
												-1, -1, m_nResultSetHoldability, m_nStmtNr++);
	if (m_bXaConnection && m_nXaState == 1)
		{	AddXaCommand(XaCommand.CALL_PREPARE, szSql, CStmt);
		}

	if (m_bTrace)	WriteTraceln("Connection::prepareCall returns: "+CStmt);
	return CStmt;
 }

 
 
/**
 * Validates type and concurrency like createStatement and keeps the connection's holdability.
 */
public java.sql.CallableStatement prepareCall(String szSql, int nResultSetType, int nResultSetConcurrency) throws SQLException
 {
	if (m_bTrace) WriteTraceln("Connection::prepareCall("+(szSql == null ? "null" : szSql)+", "+Integer.toString(nResultSetType)+", "+Integer.toString(nResultSetConcurrency)+")");
	CheckForClosedConnection("prepareCall");
		
	if ( (nResultSetType != ResultSet.TYPE_FORWARD_ONLY && nResultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE && nResultSetType != ResultSet.TYPE_SCROLL_SENSITIVE) ||
		 (nResultSetConcurrency != ResultSet.CONCUR_READ_ONLY && nResultSetConcurrency != ResultSet.CONCUR_UPDATABLE) )
		{	if (m_bTrace) WriteTraceln("Connection::prepareCall called with invalid argument. Exception will be thrown.");
			throw new SQLException("Connection::prepareCall called with invalid argument.", "S1009");
		}
		
	CallableStatement CStmt = new CallableStatement(this, szSql, m_szCatalog,
												nResultSetType, nResultSetConcurrency, m_nResultSetHoldability, m_nStmtNr++);
	if (m_bXaConnection && m_nXaState == 1)
		{	AddXaCommand(XaCommand.CALL_PREPARE, szSql, CStmt);
		}

	if (m_bTrace)	WriteTraceln("Connection::prepareCall returns: "+CStmt);
	return CStmt;
}



/**
 * Validates all three values and passes the given holdability to the callable statement.
 */
public java.sql.CallableStatement prepareCall(String szSql, int nResultSetType, int nResultSetConcurrency, int nResultSetHoldability) throws SQLException
 {
	if (m_bTrace) WriteTraceln("Connection::prepareCall("+(szSql == null ? "null" : szSql)+", "+Integer.toString(nResultSetType)+", "+Integer.toString(nResultSetConcurrency)+", "+Integer.toString(nResultSetHoldability)+")");
	CheckForClosedConnection("prepareCall");

	if ( (nResultSetType != ResultSet.TYPE_FORWARD_ONLY && nResultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE && nResultSetType != ResultSet.TYPE_SCROLL_SENSITIVE) ||
		 (nResultSetConcurrency != ResultSet.CONCUR_READ_ONLY && nResultSetConcurrency != ResultSet.CONCUR_UPDATABLE) ||
		 (nResultSetHoldability != ResultSet.HOLD_CURSORS_OVER_COMMIT && nResultSetHoldability != ResultSet.CLOSE_CURSORS_AT_COMMIT) )
		{	if (m_bTrace) WriteTraceln("Connection::prepareCall called with invalid argument. Exception will be thrown.");
			throw new SQLException("Connection::prepareCall called with invalid argument.", "S1009");
		}
		
	CallableStatement CStmt = new CallableStatement(this, szSql, m_szCatalog,
						nResultSetType, nResultSetConcurrency, nResultSetHoldability, m_nStmtNr++);
	if (m_bXaConnection && m_nXaState == 1)
		{	AddXaCommand(XaCommand.CALL_PREPARE, szSql, CStmt);
		}

	if (m_bTrace)	WriteTraceln("Connection::prepareCall returns: "+CStmt);
	return CStmt;
}



/**
 * The catalog and statement number are taken now. In XA state 1 the SQL is recorded as a PREPARE
 * command, together with the new statement.
 */
public java.sql.PreparedStatement prepareStatement(String szSql) throws SQLException
 {
	if (m_bTrace)	WriteTraceln("Connection::prepareStatement("+(szSql == null ? "null" : szSql)+")");

	CheckForClosedConnection("prepareStatement");

	//
	// Prepare statement for execution
	//
	PreparedStatement PStmt = new PreparedStatement(this, szSql, m_szCatalog, -1, -1, m_nResultSetHoldability, m_nStmtNr++, false);
	if (m_bXaConnection && m_nXaState == 1)
		{	AddXaCommand(XaCommand.PREPARE, szSql, PStmt);
		}

	if (m_bTrace)	WriteTraceln("Connection::prepareStatement returns: " + PStmt);
	return PStmt;
 }

 
 
public java.sql.PreparedStatement prepareStatement(String szSql, int nAutoGeneratedKeys) throws SQLException
 {
	if (m_bTrace)	WriteTraceln("Connection::prepareStatement("+(szSql == null ? "null" : szSql)+", "+Integer.toString(nAutoGeneratedKeys)+")");

	CheckForClosedConnection("prepareStatement");

	// Accepts only RETURN_GENERATED_KEYS or NO_GENERATED_KEYS. The statement is then built exactly
	// as by prepareStatement(String).
	if (nAutoGeneratedKeys != java.sql.Statement.RETURN_GENERATED_KEYS && nAutoGeneratedKeys != java.sql.Statement.NO_GENERATED_KEYS)
		{	if (m_bTrace) WriteTraceln("Connection::prepareStatement called with invalid argument. Exception will be thrown.");
			throw new SQLException("Connection::prepareStatement called with invalid argument.", "S1009");
		}

	//
	// Prepare statement for execution
	//
	PreparedStatement PStmt = new PreparedStatement(this, szSql, m_szCatalog, -1, -1, m_nResultSetHoldability, m_nStmtNr++, false);
	if (m_bXaConnection && m_nXaState == 1)
		{	AddXaCommand(XaCommand.PREPARE, szSql, PStmt);
		}

	if (m_bTrace)	WriteTraceln("Connection::prepareStatement returns: " + PStmt);
	return PStmt;
 }

 
 
/**
 * The column indexes are only traced; the statement is built exactly as by
 * prepareStatement(String).
 */
public java.sql.PreparedStatement prepareStatement(String szSql, int[] nColumnIndexes) throws SQLException
 {
	if (m_bTrace)
		{	WriteTraceln("Connection::prepareStatement("+(szSql == null ? "null" : szSql)
							+", "+(nColumnIndexes == null ? "null" : nColumnIndexes.toString())+")");
		}

	CheckForClosedConnection("prepareStatement");

	//
	// Prepare statement for execution
	//
	PreparedStatement PStmt = new PreparedStatement(this, szSql, m_szCatalog, -1, -1, m_nResultSetHoldability, m_nStmtNr++, false);
	if (m_bXaConnection && m_nXaState == 1)
		{	AddXaCommand(XaCommand.PREPARE, szSql, PStmt);
		}

	if (m_bTrace)	WriteTraceln("Connection::prepareStatement returns: " + PStmt);
	return PStmt;
 }



/**
 * Validates type and concurrency and keeps the connection's holdability for the new statement.
 */
public java.sql.PreparedStatement prepareStatement(String szSql, int nResultSetType, int nResultSetConcurrency) throws SQLException
 {
	if (m_bTrace) WriteTraceln("Connection::prepareStatement("+(szSql == null ? "null" : szSql)+", "+Integer.toString(nResultSetType)+", "+Integer.toString(nResultSetConcurrency)+")");
	
	CheckForClosedConnection("prepareStatement");

	if ( (nResultSetType != ResultSet.TYPE_FORWARD_ONLY && nResultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE && nResultSetType != ResultSet.TYPE_SCROLL_SENSITIVE) ||
		 (nResultSetConcurrency != ResultSet.CONCUR_READ_ONLY && nResultSetConcurrency != ResultSet.CONCUR_UPDATABLE) )
		{	if (m_bTrace) WriteTraceln("Connection::prepareStatement called with invalid argument. Exception will be thrown.");
			throw new SQLException("Connection::prepareStatement called with invalid argument.", "S1009");
		}

	//
	// Prepare statement for execution
	//
	PreparedStatement PStmt = new PreparedStatement(this, szSql, m_szCatalog, nResultSetType, nResultSetConcurrency, m_nResultSetHoldability, m_nStmtNr++, false);
	if (m_bXaConnection && m_nXaState == 1)
		{	AddXaCommand(XaCommand.PREPARE, szSql, PStmt);
		}

	if (m_bTrace)	WriteTraceln("Connection::prepareStatement returns: " + PStmt);
	return PStmt;
}


 
/**
 * Validates all three values and passes the given holdability to the statement.
 */
public java.sql.PreparedStatement prepareStatement(String szSql, int nResultSetType, int nResultSetConcurrency, int nResultSetHoldability) throws SQLException
 {
	if (m_bTrace) WriteTraceln("Connection::prepareStatement("+(szSql == null ? "null" : szSql)+", "+Integer.toString(nResultSetType)+", "+Integer.toString(nResultSetConcurrency)+", "+Integer.toString(nResultSetHoldability)+")");

	CheckForClosedConnection("prepareStatement");

	if ( (nResultSetType != ResultSet.TYPE_FORWARD_ONLY && nResultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE && nResultSetType != ResultSet.TYPE_SCROLL_SENSITIVE) ||
		 (nResultSetConcurrency != ResultSet.CONCUR_READ_ONLY && nResultSetConcurrency != ResultSet.CONCUR_UPDATABLE) ||
		 (nResultSetHoldability != ResultSet.HOLD_CURSORS_OVER_COMMIT && nResultSetHoldability != ResultSet.CLOSE_CURSORS_AT_COMMIT) )
		{	if (m_bTrace) WriteTraceln("Connection::prepareStatement called with invalid argument. Exception will be thrown.");
			throw new SQLException("Connection::prepareStatement called with invalid argument.", "S1009");
		}
		
	//
	// Prepare statement for execution
	//
	PreparedStatement PStmt = new PreparedStatement(this, szSql, m_szCatalog, nResultSetType, nResultSetConcurrency, nResultSetHoldability, m_nStmtNr++, false);
	if (m_bXaConnection && m_nXaState == 1)
		{	AddXaCommand(XaCommand.PREPARE, szSql, PStmt);
		}

	if (m_bTrace)	WriteTraceln("Connection::prepareStatement returns: " + PStmt);
	return PStmt;
}



/**
 * The column names are only traced; the statement is built exactly as by prepareStatement(String).
 */
public java.sql.PreparedStatement prepareStatement(String szSql, String[] szColumnNames) throws SQLException
 {
	if (m_bTrace)
		{	WriteTraceln("Connection::prepareStatement("+(szSql == null ? "null" : szSql)
							+", "+(szColumnNames == null ? "null" : szColumnNames.toString())+")");
		}

	CheckForClosedConnection("prepareStatement");

	//
	// Prepare statement for execution
	//
	PreparedStatement PStmt = new PreparedStatement(this, szSql, m_szCatalog, -1, -1, m_nResultSetHoldability, m_nStmtNr++, false);
	if (m_bXaConnection && m_nXaState == 1)
		{	AddXaCommand(XaCommand.PREPARE, szSql, PStmt);
		}

	if (m_bTrace)	WriteTraceln("Connection::prepareStatement returns: " + PStmt);
	return PStmt;
}



/**
 * Only checks the connection and traces; no command is sent for the savepoint.
 */
public void releaseSavepoint(Savepoint SP) throws SQLException
 {
	CheckForClosedConnection("releaseSavepoint");
	if (m_bTrace) WriteTraceln("Connection::releaseSavepoint("+(SP == null ? "null" : SP.toString())+")");
 }



/**
 * Works like commit, sending ROLLBACK; with NOCOMMIT; appended when auto-commit is off.
 */
public void rollback() throws SQLException
 {
	if (m_bTrace)	WriteTraceln("Connection::rollback");
	CheckForClosedConnection("rollback");

	Statement	Stmt = (Statement)createStatement();
	String	sz = "ROLLBACK;";
	if (m_bAutoCommit == false) sz += "NOCOMMIT;";

	StmtReturn	StR	= m_Sql.SQLExecDirect(Stmt.m_Stmt, sz, -3);

	if (StR.nError != 0) { Stmt.close(); if (m_bTrace) WriteTraceln("Error while rollback. Exception will be thrown."); throw new SQLException("Error while rollback", "08003"); }

	Stmt.close(); Stmt = null;
 }



/**
 * Refused in auto-commit mode. Otherwise the savepoint is only traced, and since auto-commit is
 * known to be off, the text sent is ROLLBACK;NOCOMMIT;.
 */
public void rollback(Savepoint SP) throws SQLException
 {
	if (m_bTrace) WriteTraceln("Connection::rollback("+(SP == null ? "null" : SP.toString())+")");
	CheckForClosedConnection("rollback");

	if (m_bAutoCommit == true)
		{	if (m_bTrace) WriteTraceln("Rollback performed on connection that is in auto-commit mode. Exception will be thrown.");
			throw new SQLException("Rollback performed on connection that is in auto-commit mode.", "S1000");
		}

	Statement	Stmt = (Statement)createStatement();
	String	sz = "ROLLBACK;";
	if (m_bAutoCommit == false) sz += "NOCOMMIT;";

	StmtReturn	StR	= m_Sql.SQLExecDirect(Stmt.m_Stmt, sz, -3);

	if (StR.nError != 0) { Stmt.close(); if (m_bTrace) WriteTraceln("Error while rollback. Exception will be thrown."); throw new SQLException("Error while rollback", "08003"); }

	Stmt.close(); Stmt = null;
 }



/**
 * Turning auto-commit off is refused when the ini's transaction support setting is N. The chosen
 * mode is then sent: COMMIT; to enable it and NOCOMMIT; to disable it.
 */
public void setAutoCommit(boolean bAutoCommit) throws SQLException
 {
	if (m_bTrace)	WriteTraceln("Connection::setAutoCommit("+(bAutoCommit ? "true" : "false")+")");
	CheckForClosedConnection("setAutoCommit");

	String szSupportsTransactions  = m_IniChecker.GetSupportsTransactions();
	if ((bAutoCommit == false) && (szSupportsTransactions.equals("N")))
		{
			if (m_bTrace) WriteTraceln("Option for supporting transactions in config file is not set, so disable AUTO_COMMIT is not a valid action. Exception will be thrown.");
			throw new SQLException("Option for supporting transactions in config file is not set, so disable AUTO_COMMIT is not a valid action.", "08003");
		}

	m_bAutoCommit = bAutoCommit;

	Statement	Stmt = (Statement)createStatement();
	String		sz = null;
	if (m_bAutoCommit == true) sz = "COMMIT;";
	else					   sz = "NOCOMMIT;";

	StmtReturn	StR	= m_Sql.SQLExecDirect(Stmt.m_Stmt, sz, -3);
	if (StR.nError != 0)
			{
				Stmt.close();
				if (m_bAutoCommit == true)
					{
						if (m_bTrace) WriteTraceln("Error enabling AUTO_COMMIT. Exception will be thrown.");
						throw new SQLException("Error enabling AUTO_COMMIT", "08003");
					}
				else
					{
						if (m_bTrace) WriteTraceln("Error disabling AUTO_COMMIT. Exception will be thrown.");
						throw new SQLException("Error disabling AUTO_COMMIT", "08003");
					}
			}

	Stmt.close(); Stmt = null;
 }



/**
 * Stores the catalog, null included, and flags it as changed. No command is sent here.
 */
public void setCatalog(String szCatalog) throws SQLException
{
	CheckForClosedConnection("setCatalog");
	if (m_bTrace) WriteTraceln("Connection::setCatalog("+(szCatalog == null ? "null" : szCatalog)+")");
		m_szCatalog		 = szCatalog;
		SetCatalogChanged();
 }



/**
 * The interface method may only throw SQLClientInfoException, so a closed-connection error is
 * wrapped with the rejected name and value.
 */
public void setClientInfo(String szName, String szValue) throws SQLClientInfoException
 {
	if (m_bTrace) WriteTraceln("Connection::setClientInfo("+(szName == null ? "null" : szName)+", "+(szValue == null ? "null" : szValue)+")");
	try {
			CheckForClosedConnection("setClientInfo");
		}
	catch(SQLException e)
	{
		HashMap	hashmap = new HashMap();
				hashmap.put(szName, szValue);
		throw new SQLClientInfoException(e.getMessage(), hashmap, e);
	}
	// Properties rejects null keys and values with a NullPointerException, so both must be given.
	m_ClientInfo.setProperty(szName, szValue);
	if (m_bTrace) WriteTraceln("  ClientInfo was set.");
}


/**
 * Replaces the whole client info with the given properties. Their defaults are included, since
 * propertyNames also lists default keys.
 */
public void setClientInfo(Properties ClientProps) throws SQLClientInfoException
 {
	if (m_bTrace) WriteTraceln("Connection::setClientInfo("+(ClientProps == null ? "null" : ClientProps.toString())+")");
	try {
			CheckForClosedConnection("setClientInfo");
		}
	catch(SQLException e)
	{
		HashMap	hashmap = new HashMap();
				Enumeration enumeration = ClientProps.propertyNames();
				if (enumeration.hasMoreElements())
				{
					String szName = (String)enumeration.nextElement();
					String szValue = ClientProps.getProperty(szName);
					hashmap.put(szName, szValue);
				}
		throw new SQLClientInfoException(e.getMessage(), hashmap, e);
	}
	// Cleared first, so names missing from ClientProps are removed rather than kept.
	m_ClientInfo.clear();

	Enumeration enumeration = ClientProps.propertyNames();
	while (enumeration.hasMoreElements())
	{
		String szName = (String)enumeration.nextElement();
		m_ClientInfo.setProperty(szName, ClientProps.getProperty(szName));
	}
	if (m_bTrace) WriteTraceln("  ClientInfo was set.");
}



/**
 * Both holdability constants pass validation, but only HOLD_CURSORS_OVER_COMMIT is stored.
 * CLOSE_CURSORS_AT_COMMIT leaves the setting as it was.
 */
public void setHoldability(int nResultSetHoldability) throws SQLException
 {
	CheckForClosedConnection("setHoldability");
	if (m_bTrace) WriteTraceln("Connection::setHoldability("+Integer.toString(nResultSetHoldability)+")");
	if (nResultSetHoldability != ResultSet.CLOSE_CURSORS_AT_COMMIT && nResultSetHoldability != ResultSet.HOLD_CURSORS_OVER_COMMIT)
	{	if (m_bTrace) WriteTraceln("Connection::setHoldability called with invalid argument. Exception will be thrown.");
		throw new SQLException("Connection::setHoldability called with invalid argument.", "S1009");
	}
	if (nResultSetHoldability == ResultSet.HOLD_CURSORS_OVER_COMMIT) m_nResultSetHoldability = nResultSetHoldability;
 }



/**
 * Only records the flag. Nothing is sent to the server, and nothing else in this class reads it.
 */
public void setReadOnly(boolean bReadOnly) throws SQLException
 {
	CheckForClosedConnection("setReadOnly");
	if (m_bTrace) WriteTraceln("Connection::setReadOnly("+(bReadOnly ? "true" : "false")+")");
	m_bReadOnly = bReadOnly;
 }



/**
 * Refused in auto-commit mode; otherwise it returns null, because no savepoint object is created.
 */
public Savepoint setSavepoint() throws SQLException
 {
	if (m_bTrace) WriteTraceln("Connection::setSavepoint");
	CheckForClosedConnection("setSavepoint");
	if (m_bAutoCommit == true)
	{
		if (m_bTrace) WriteTraceln("Setting a savepoint performed on connection that is in auto-commit mode. Exception will be thrown.");
		throw new SQLException("Setting a savepoint performed on connection that is in auto-commit mode.", "S1000");
	}
	return null;
}


public Savepoint setSavepoint(String szSavepoint) throws SQLException
 {
	if (m_bTrace) WriteTraceln("Connection::setSavepoint("+(szSavepoint == null ? "null" : szSavepoint)+")");
	CheckForClosedConnection("setSavepoint");
	if (m_bAutoCommit == true)
	{
		if (m_bTrace) WriteTraceln("Setting a savepoint performed on connection that is in auto-commit mode. Exception will be thrown.");
		throw new SQLException("Setting a savepoint performed on connection that is in auto-commit mode.", "S1000");
	}
	return null;
}



/**
 * Any level other than READ_COMMITTED throws S1C00, unless the ini asks to ignore this; then the
 * call is a traced no-op.
 */
public void setTransactionIsolation(int nLevel) throws SQLException
 {
	if (m_bTrace) WriteTraceln("Connection::setTransactionIsolation("+Integer.toString(nLevel)+")");
	CheckForClosedConnection("setTransactionIsolation");
	if (nLevel != java.sql.Connection.TRANSACTION_READ_COMMITTED)
	{
		if (m_IniChecker.GetIgnoreSetTransactionIsolationException() == false)
		{	if (m_bTrace) WriteTraceln("Transaction Isolation Levels can not be changed to another level than TRANSACTION_READ_COMMITTED. Exception will be thrown.");
			throw new SQLException("Transaction Isolation Levels can not be changed to another level than TRANSACTION_READ_COMMITTED.", "S1C00");
		}
		else
		{	if (m_bTrace) WriteTraceln("Transaction Isolation Levels can not be changed to another level than TRANSACTION_READ_COMMITTED, but 'IgnoreSetTransactionIsolationException=Y' is set in INI file. The transaction isolation level is NOT changed, but NO exception will be thrown.");
		}
	}
 }



public void setTypeMap(Map map) throws SQLException
 {
	if (m_bTrace) WriteTraceln("Connection::setTypeMap("+(map == null ? "null" : map.toString())+")");
	CheckForClosedConnection("setTypeMap");
	m_Map = map;
 }



/**
 * Shared guard. It passes only when the connection is open and not pooled, and otherwise throws
 * 08003 naming the calling method.
 */
private void CheckForClosedConnection(String	szMethod)
	throws SQLException
{
	if (m_bClosed == false && m_bInPool == false) return;

	if (m_bTrace)
	{ WriteTraceln("Connection::"+szMethod+" performed on closed connection. Exception will be thrown."); }

	throw new SQLException("Connection::"+szMethod+" performed on closed connection.", "08003");
}



/**
 * Same as SetMaxLifeTime; the argument is in seconds.
 */
public void SetMaxSecondsUnused(long		lMaxLifeTime)
{ SetMaxLifeTime(lMaxLifeTime); }


/**
 * Converts seconds to milliseconds, so 60 becomes 60000.
 */
public void SetMaxLifeTime(long		lMaxLifeTime)
{ m_lMaxLifeTime = lMaxLifeTime * 1000; }


/**
 * Returns milliseconds. getMaxLifeTime further down instead re-reads LIFETIME from the properties,
 * unscaled.
 */
public long GetMaxLifeTime()
{ return m_lMaxLifeTime; }



/**
 * Public entry point: no row limit and no exit-class check.
 */
public ResultSet						execSQL	(	Statement			statement
													)
throws SQLException
{ return execSQL(statement, -1, false); }



/**
 * Runs a statement and returns its result set. It rebuilds CHManager and SQL if they were dropped,
 * and may hand the statement to the exit class. Under the CHManager lock it reconnects when the
 * session status calls for it, executes the statement and decodes the reply. On a listed
 * communication return code it drops the session and calls itself again with the original
 * statement.
 */
ResultSet								execSQL	(	Statement			statement,
													int					nMaxRows,
													boolean				bCheckForExit
													)
throws SQLException
{
	StmtReturn		StR;
	ResultSet		RS = null;
	if (m_bTrace)
		WriteTraceln("Entering Connection::execSQL");

	STMT	Stmt = statement.m_Stmt;
	// A clone of the untouched statement. It is restored before the retry, so the second run does
	// not start from the failed run's state.
	STMT	OrigStmt = Stmt.Clone();

	if (m_CHManager == null)	m_CHManager = new CHManager(this, m_Info);
	m_CHManager.m_lHostVersion = m_lHostVersion;
	if (m_IniChecker.m_bIniFound == false)
		{	WriteTraceln("Connection::execSQL -> Ini file not found. No further processing.");
			throw new SQLException("Ini file not found. No further processing.","08001");
		}

	if (m_Sql == null)
		{	m_Sql = new SQL(m_CHManager, this);
		}
	else
		{	if (m_Sql.m_CHManager != m_CHManager)
				{	if (m_bTrace)
						WriteTraceln("Connection::execSQL is exchanging CHManager for m_Sql");
					m_Sql.m_CHManager = m_CHManager;
				}
		}

	// With an exit class configured and bCheckForExit set, the exit produces the result instead of
	// the server. A failure inside the exit closes the connection and is rethrown as 08001.
	if (bCheckForExit == true && m_CHManager != null && m_IniChecker.GetExitClass() != null)
		{	if (m_bTrace)	WriteTraceln("Connection::execSQL is calling 'PerformExit'");
			try	{	RS = PerformExit(statement); return RS; }
			catch(SQLException SQLE)
				{	close();
					throw new SQLException("Connection::execSQL -> Error running 'PerformExit'\n "+SQLE.getMessage(), "08001"); }
		}

	// Serializes execution on the CHManager object. getMutex returns the same object, so other
	// code can hold this lock too.
	synchronized (m_CHManager)
	{
		if (m_bHighAvailability == true)
			{	if (m_CHManager == null)
					{	throw new SQLException("Cannot connect to "+"tcACCESS"+" server on "+m_szHost+":"+Integer.toString(m_nPort)+". Is there a "+"tcACCESS"+" server running on the machine/port you are trying to connect to?", "08S01"); }

				// Session status 0 or 99 triggers reallocation; any other value skips the
				// reconnect loop.
				int nStatus = m_CHManager.GetSessionStatus();
				if (nStatus == 0 || nStatus == 99)
					{	double	timeout = m_dInitialTimeout;
						boolean	bConnectionGood = false;
						// Tries up to m_nMaxReconnects times and sleeps after every failure. With
						// 3 tries and a 2 second wait, an unreachable server costs about 6 seconds
						// before the 08001 error.
						for (int i=0;i<m_nMaxReconnects;i++)
							{	if (m_CHManager.AllocateSession(m_szHost, m_nPort, m_szUser, m_szPassword, m_szNewPassword, m_szLogDialog, 'A') != 0)
									{	if (m_bTrace)
											{	WriteTraceln("Connection::execSQL -> Problem allocating session.");
												if (i < m_nMaxReconnects-1)
													WriteTraceln("Connection::execSQL ->  Will try again.");
											}
										try	{	Thread.currentThread();
												Thread.sleep((long)timeout * 1000);
											}
										catch (InterruptedException e)
											{	Thread.currentThread().interrupt();
												// An interrupt during the wait restores the thread's
												// interrupt flag and gives up with 08001.
												throw new SQLException("Interrupted while waiting to reconnect.", "08001");
											}
									}
								else
									{	bConnectionGood = true;
										// After a new session the catalog is flagged as changed,
										// as after setCatalog.
										if (m_szCatalog != null && m_szCatalog.length() != 0)
											{	SetCatalogChanged(); }
										break;
									}
							}
						// When every attempt has failed, the statement is abandoned with 08001
						// naming the attempt count.
						if (bConnectionGood == false)
							{	throw new SQLException("Server connection failure during transaction. \nAttempted reconnect "
															+Integer.toString(m_nMaxReconnects)+" times. Giving up.", "08001");
							}
					}
			}

		try
		{	String	szEncoding	= null;
			if (useUnicode() == true)
				{	szEncoding = getEncoding(); }

			if (m_bTrace)	WriteTraceln("Starting ReleaseCheck");
			// The server status is refreshed before ReleaseCheck. ReleaseCheck may return a
			// different STMT, which is the one used from here on.
			m_CHManager.m_cStatus = m_CHManager.GetServerStatus();
			Stmt = m_CHManager.ReleaseCheck(Stmt);
			
			if (m_bTrace)	WriteTraceln("ReleaseCheck finished");
			if (m_bTrace)	WriteTraceln("Connection::execSQL is calling 'SQLExecute'");
			long	lStart = System.currentTimeMillis();
			// SQLExecute also returns the statement to use afterwards. It is stored back on the
			// Statement before decoding, because CreateResultSet reads statement.m_Stmt.
			StR = m_Sql.SQLExecute(Stmt);
			if (m_bTrace)	WriteTraceln("Connection::execSQL : 'SQLExecute' returned Stmt="+StR.Stmt.toString());
			Stmt = StR.Stmt;

			statement.m_Stmt = Stmt;
			ResultSet	rs = CreateResultSet(statement);
			// Status 4, which CreateFields sets on end of file, triggers a statistic with the row
			// and byte counts and the elapsed milliseconds.
			if (Stmt.stm_status == 4)
				{	m_CHManager.WriteStatistic(	m_Sql.m_Lng.LoadString(Lng.STR_STAT_SQL_QUERY),
											"tcACCESS_JDBC",
											Stmt.stm_command,
											m_Sql.m_Lng.LoadString(Lng.STR_STAT_READY),
											Stmt.stm_rctr,
											Stmt.stm_bctr,
											System.currentTimeMillis()-lStart,
											0);
				}

			return rs;
		}
		catch (Exception e)
			{	String szExceptionType = e.getClass().getName();
				String szExceptionMessage = e.getMessage();
				int		nErrorCode = 0;
				// The SQLException error code, when there is one, is carried into the rethrown
				// S1000 exception.
				if (e instanceof SQLException) nErrorCode = ((SQLException)e).getErrorCode();
				String szMsg = "Error during query: Unexpected Exception: ";
				szMsg += szExceptionType;
				szMsg += ", message given: "+szExceptionMessage;
				if (m_bTrace) 
					{	WriteTraceln(szMsg);
						WriteTraceln("Stack Trace: ");
						WriteExStack(e);
					}
				// communication errors: reconnect and run the statement again
				if (	   Stmt.stm_prb.bml_comm_rc == 271319040L
					   || Stmt.stm_prb.bml_comm_rc == 268566528L
					   || Stmt.stm_prb.bml_comm_rc == 272042496L
					   || Stmt.stm_prb.bml_comm_rc == 272042496L
					   || Stmt.stm_prb.bml_comm_rc == 272042550L
					   || Stmt.stm_prb.bml_comm_rc == 272042294L
					   || Stmt.stm_prb.bml_comm_rc == 272040998L
					   || Stmt.stm_prb.bml_comm_rc == 272041705L
					  )
					{	m_Sql.Free(Stmt);
						// Dropping CHManager makes the recursive call create a new CHManager and
						// SQL helper before running the restored statement.
						closeCHManager(true);
						statement.m_Stmt = OrigStmt;
						return execSQL(statement, nMaxRows, bCheckForExit);
					}
				else if (Stmt.stm_prb.bml_comm_rc == 268500992L)
					{	if (m_bTrace) WriteTraceln("Host Timeout occured, so connection will be closed.");
						// On this return code the sockets are closed and a new session is
						// allocated. The statement is not retried, and the caller still gets the
						// error.
						m_CHManager.CloseChSockets();
						m_CHManager.AllocateSession(m_szHost, m_nPort, m_szUser, m_szPassword, m_szNewPassword, m_szLogDialog, 'A');
						if (m_szCatalog != null && m_szCatalog.length() != 0)
							{	SetCatalogChanged(); }
						throw new SQLException(szMsg, "S1000", nErrorCode);
					}
				else if (nErrorCode != 0)	throw new SQLException(szMsg, "S1000", nErrorCode);
				else							throw new SQLException(szMsg, "S1000");
			}
	}
}



/**
 * Frees the statement and drops the session. It then rebuilds CHManager and SQL and runs the same
 * reconnect loop as execSQL. Unlike execSQL, an interrupted wait is ignored and the loop
 * continues.
 */
void								ReestablishConnection
									(	STMT				Stmt
										)
throws SQLException
{
	if (m_Sql != null) m_Sql.Free(Stmt);
	closeCHManager(true);
	if (m_CHManager == null)	m_CHManager = new CHManager(this, m_Info);
	m_CHManager.m_lHostVersion = m_lHostVersion;

	if (m_IniChecker.m_bIniFound == false)
		{	WriteTraceln("Connection::ReestablishConnection -> Ini file not found. No further processing.");
			throw new SQLException("Ini file not found. No further processing.","08001");
		}

	if (m_Sql == null)
		{	m_Sql = new SQL(m_CHManager, this);
		}
	else
		{	if (m_Sql.m_CHManager != m_CHManager)
				{	if (m_bTrace)
						WriteTraceln("Connection::ReestablishConnection is exchanging CHManager for m_Sql");
					m_Sql.m_CHManager = m_CHManager;
				}
		}

	synchronized (m_CHManager)
		{	if (m_bHighAvailability == true)
				{	if (m_CHManager == null)
						{	throw new SQLException("Cannot connect to "+"tcACCESS"+" server on "+m_szHost+":"+Integer.toString(m_nPort)+". Is there a "+"tcACCESS"+" server running on the machine/port you are trying to connect to?", "08S01"); }
	
					int nStatus = m_CHManager.GetSessionStatus();
					if (nStatus == 0 || nStatus == 99)
						{	double	timeout = m_dInitialTimeout;
							boolean	bConnectionGood = false;
							for (int i=0;i<m_nMaxReconnects;i++)
								{	if (m_CHManager.AllocateSession(m_szHost, m_nPort, m_szUser, m_szPassword, m_szNewPassword, m_szLogDialog, 'A') != 0)
										{	if (m_bTrace)
												{	WriteTraceln("Connection::execSQL -> Problem allocating session.");
													if (i < m_nMaxReconnects-1)
														WriteTraceln("Connection::execSQL ->  Will try again.");
												}
											try	{	Thread.currentThread();
													Thread.sleep((long)timeout * 1000);
												}
											catch (InterruptedException e)  { }
										}
									else
										{	bConnectionGood = true;
											if (m_szCatalog != null && m_szCatalog.length() != 0)
												{	SetCatalogChanged(); }
											break;
										}
								}
							if (bConnectionGood == false)
								{	throw new SQLException("Server connection failure during transaction. \nAttempted reconnect "
																+Integer.toString(m_nMaxReconnects)+" times. Giving up.", "08001");
								}
						}
				}
			}
}



/**
 * Prepares instead of executing, with the same rebuild, reconnect and retry structure as execSQL.
 * Here a missing CHManager or exhausted reconnects also close the connection before throwing.
 */
ResultSet								prepareSQL
									(	Statement			statement,
										int					nMaxRows,
										boolean				bCheckForExit
										)
throws SQLException
{
	StmtReturn		StR;

	STMT	Stmt = statement.m_Stmt;
	// Clone restored before the retry after a communication error.
	STMT	OrigStmt = Stmt.Clone();

	if (m_CHManager == null)	m_CHManager = new CHManager(this, m_Info);
	m_CHManager.m_lHostVersion = m_lHostVersion;

	if (m_IniChecker.m_bIniFound == false)
		{	WriteTraceln("Connection::prepareSQL -> Ini file not found. No further processing.");
			throw new SQLException("Ini file not found. No further processing.","08001");
		}

	if (m_Sql == null)
		{	m_Sql = new SQL(m_CHManager, this);
		}
	else
		{	if (m_Sql.m_CHManager != m_CHManager)
				{	if (m_bTrace)
						WriteTraceln("Connection::prepareSQL is exchanging CHManager for m_Sql");
					m_Sql.m_CHManager = m_CHManager;
				}
		}

	synchronized (m_CHManager)
		{	if (m_bHighAvailability == true)
				{	if (m_CHManager == null)
						{	close();
							throw new SQLException("Cannot connect to "+"tcACCESS"+" server on "+m_szHost+":"+Integer.toString(m_nPort)+". Is there a "+"tcACCESS"+" server running on the machine/port you are trying to connect to?", "08S01"); }
			
					int nStatus = m_CHManager.GetSessionStatus();
					if (nStatus == 0 || nStatus == 99)
						{	double	timeout = m_dInitialTimeout;
							boolean	bConnectionGood = false;
							for (int i=0;i<m_nMaxReconnects;i++)
								{	if (m_CHManager.AllocateSession(m_szHost, m_nPort, m_szUser, m_szPassword, m_szNewPassword, m_szLogDialog, 'A') != 0)
										{	if (m_bTrace)
												{	WriteTraceln("Connection::prepareSQL -> Problem allocating session.");
													if (i < m_nMaxReconnects-1)
														WriteTraceln("Connection::prepareSQL ->  Will try again.");
												}
											try	{	Thread.currentThread();
													Thread.sleep((long)timeout * 1000);
												}
											catch (InterruptedException e)  { }
										}
									else
										{	bConnectionGood = true;
											if (m_szCatalog != null && m_szCatalog.length() != 0)
												{	SetCatalogChanged(); }
											break;
										}
								}
							if (bConnectionGood == false)
								{	close();
									throw new SQLException("Server connection failure during transaction. \nAttempted reconnect "
																+Integer.toString(m_nMaxReconnects)+" times. Giving up.", "08001");
								}
						}
				}

			try
			{	String	szEncoding	= null;
				if (useUnicode() == true)
					{	szEncoding = getEncoding(); }

				if (m_bTrace)	WriteTraceln("Starting ReleaseCheck");
				m_CHManager.m_cStatus = m_CHManager.GetServerStatus();
				Stmt = m_CHManager.ReleaseCheck(Stmt);
				if (m_bTrace)	WriteTraceln("ReleaseCheck finished");
				if (m_bTrace)	WriteTraceln("Connection::prepareSQL is calling 'SQLPrepare'");
				long	lStart = System.currentTimeMillis();
				StR = m_Sql.SQLPrepare(Stmt);
				if (m_bTrace)	WriteTraceln("Connection::prepareSQL : 'SQLPrepare' returned Stmt="+StR.Stmt.toString());
				Stmt = StR.Stmt;

				statement.m_Stmt = Stmt;
				// The prepare reply is decoded into a ResultSet the same way as an execute reply,
				// and the same statistic is written on status 4.
				ResultSet	rs = CreateResultSet(statement);
				if (Stmt.stm_status == 4)
					{	m_CHManager.WriteStatistic(	m_Sql.m_Lng.LoadString(Lng.STR_STAT_SQL_QUERY),
												"tcACCESS_JDBC",
												Stmt.stm_command,
												m_Sql.m_Lng.LoadString(Lng.STR_STAT_READY),
												Stmt.stm_rctr,
												Stmt.stm_bctr,
												System.currentTimeMillis()-lStart,
												0);
					}

				return rs;
			}
	catch(Exception e)
		{	String szExceptionType = e.getClass().getName();
			String szExceptionMessage = e.getMessage();
			if (m_bTrace) 
				{	WriteTraceln("Error during query: Unexpected Exception: "
										+szExceptionType+", message given: "+szExceptionMessage);
					WriteTraceln("Stack Trace: ");
					WriteExStack(e);
				}
			// communication errors: reconnect and prepare the statement again
			if (	   Stmt.stm_prb.bml_comm_rc == 271319040L
				   || Stmt.stm_prb.bml_comm_rc == 268566528L
				   || Stmt.stm_prb.bml_comm_rc == 272042496L
				   || Stmt.stm_prb.bml_comm_rc == 272042496L
				   || Stmt.stm_prb.bml_comm_rc == 272042550L
				   || Stmt.stm_prb.bml_comm_rc == 272042294L
				   || Stmt.stm_prb.bml_comm_rc == 272040998L
				   || Stmt.stm_prb.bml_comm_rc == 272041705L
				  )
				{	m_Sql.Free(Stmt);
					closeCHManager(true);
					statement.m_Stmt = OrigStmt;
					// Retries by recursion with the original statement, as execSQL does.
					return prepareSQL(statement, nMaxRows, bCheckForExit);
				}
			else if (Stmt.stm_prb.bml_comm_rc == 268500992L)
				{	if (m_bTrace) WriteTraceln("Host Timeout occured, so connection will be closed.");
					// The session is rebuilt but the prepare is not retried. Unlike execSQL, the
					// SQLException error code is not carried over.
					m_CHManager.CloseChSockets();
					m_CHManager.AllocateSession(m_szHost, m_nPort, m_szUser, m_szPassword, m_szNewPassword, m_szLogDialog, 'A');
					if (m_szCatalog != null && m_szCatalog.length() != 0)
						{	SetCatalogChanged(); }
					throw new SQLException("Error during query: Unexpected Exception: "
										+szExceptionType+"\nMessage given: "+szExceptionMessage, "S1000");
				}
			else 
				{	throw new SQLException("Error during query: Unexpected Exception: "
										+szExceptionType+"\nMessage given: "+szExceptionMessage, "S1000");
				}
		}
	}
}



/**
 * Decodes the statement's reply into a ResultSet. CreateFields first builds the column descriptors
 * and row length. Rows are then cut either as fixed slices of the data buffer (old protocol) or by
 * GetCharArraysFromDataBuffer (new protocol).
 */
ResultSet								CreateResultSet
									(	Statement			statement)
{
	if (m_bTrace)	WriteTraceln("Connection::CreateResultSet : Statement="+statement.toString());
	STMT			Stmt = statement.m_Stmt;
	Vector			vTuple;
	int				nResultLength	= Stmt.stm_row_len;
	int				nElements		= 0;
	int				i				= 0;
	ResultSet		rs;

	Stmt.stm_fields = CreateFields(statement);

	if (Stmt.stm_bNewProtocol == false)
	{	if (m_bTrace) WriteTraceln("Connection::CreateResultSet : nResultLength="+nResultLength);

		// Old-protocol rows have a fixed length, so the row count is bytes received divided by row
		// length. For example, 300 bytes of 30-char rows gives 10 rows. A zero row length yields
		// no rows.
		if (nResultLength != 0)					nElements = (int)(Stmt.stm_bctr / nResultLength);
		if (m_bTrace) WriteTraceln("Connection::CreateResultSet : nElements="+nElements);
		vTuple = new Vector(nElements, nElements);
		if (Stmt.stm_data != null)
			{	if (((char[])Stmt.stm_data).length < (nElements - 1)*nResultLength && m_bTrace)
					{	WriteTraceln("Connection::CreateResultSet : ((char[])Stmt.stm_data).length < ((nElements - 1) * nResultLength)");
						WriteTraceln("Connection::CreateResultSet : Stmt.stm_data.length="+(((char[])Stmt.stm_data).length));
					}
				for (i=0;i<nElements;i++)
					{	char[]	cArray	= new char[nResultLength];
						// Each row gets its own copy, so the ResultSet does not share the
						// statement's buffer.
						System.arraycopy(Stmt.stm_data, i*nResultLength, cArray, 0, nResultLength);
						vTuple.addElement(cArray);
					}
			}
		rs = new ResultSet(Stmt.stm_fields, vTuple, statement, this);
	}
	else
	{	if (m_bTrace) WriteTraceln("Connection::CreateResultSet -> using new protocol");
		vTuple = new Vector(25, 25);
		// A false return leaves in vTuple the rows decoded so far, with error text on the
		// statement; the ResultSet is built regardless.
		if (GetCharArraysFromDataBuffer(Stmt, vTuple, Stmt.stm_nActualResultSetId) == false)
			{
				if (m_bTrace) WriteTraceln("Connection::CreateResultSet : Evaluating data buffer returns false.");
			}
		rs = new ResultSet(Stmt.stm_fields, vTuple, statement, this);
	}

	// Advances the result set id, so a following call decodes the next result set of a
	// multi-result reply.
	Stmt.stm_nActualResultSetId++;

	return rs;
}



/**
 * Builds one FIELD per column and lays out the row: each column gets its offset, null flag and
 * mapped type codes. It also resets the statement's row length, record counts and fetch position.
 * When the statement has no data buffer or no DSH, nothing is built and only stm_bctr is zeroed.
 */
FIELD[]							CreateFields	(	Statement			statement)
{
	STMT		Stmt = statement.m_Stmt;
	FIELD[]		Fields = null;
	boolean		bUseXr = m_Sql.CanUseXr(Stmt);
	int			nRecords	= Stmt.stm_nrows;
	int			nColumn		= 0;
	int			nResultSetId = Stmt.stm_nActualResultSetId;
	int			nPos		= 0;
	int			nType		= 0;
	int			nLen		= 0;
	RSH			rsh;
	IN_STRU[]	iptr;
	// The byte counter is zeroed here and rebuilt from the layout further down.
	Stmt.stm_bctr			= 0;
	
	if (Stmt.stm_data != null && Stmt.stm_Dsh != null)
		{
	// The first result set header sits at the DSH's own offset plus its first-RSH offset. Headers
	// chain through nOffsetNext, which is relative to each header's own offset.
	rsh = new RSH((char[])Stmt.stm_data,
								Stmt.stm_Dsh.nOwnOffset + Stmt.stm_Dsh.nOffsetFirstRSH,
								Stmt.stm_Dsh.nVersion);
	
	// Stops at the header of the current result set id, or at the last header when that id is not
	// present.
	while (rsh.nResultsetId != nResultSetId && rsh.nOffsetNext != 0)
		{	rsh = new RSH((char[])Stmt.stm_data,
										rsh.nOwnOffset + rsh.nOffsetNext,
										Stmt.stm_Dsh.nVersion);
		}

	// New protocol: the column count comes from the result set header. When m_Sql.CanUseXr is
	// true, the affected-row count replaces stm_nrows, and a zero-column result stores that count
	// in stm_updctr.
	if (Stmt.stm_bNewProtocol == true)
		{
			Stmt.stm_ntcols = (short)rsh.nNumberFDH;
			if (bUseXr == true)
				{ nRecords = (int)rsh.nNumberOfAffectedRows;
				  if (rsh.nRc == Errors.END_OF_FILE)
					{	Stmt.stm_status = 4;
						// At end of file a statement that is not a PreparedStatement is freed at
						// once; prepared statements are not freed here.
						if (statement instanceof PreparedStatement == false) m_Sql.Free(Stmt);
					}
				  if (Stmt.stm_ntcols == 0) Stmt.stm_updctr = nRecords;
				}
		}
	if (m_bTrace)
		WriteTraceln("Connection::CreateFields : Stmt.stm_ntcols == "+Stmt.stm_ntcols);
	if (Stmt.stm_ntcols != 0)
	{
		Stmt.stm_ncols = Stmt.stm_ntcols;
		Fields = new FIELD[Stmt.stm_ntcols];
		// Every slot is filled before either decoding path writes into it.
		for (int i=0;i<Stmt.stm_ntcols;i++)	Fields[i] = new FIELD();

		FDH	fdh;
		if (Stmt.stm_bNewProtocol == true)
			{
				// Field headers chain like result set headers. The loop stops at the last header
				// or after stm_ntcols columns, whichever comes first.
				fdh = new FDH((char[])Stmt.stm_data, rsh.nOwnOffset + rsh.nOffsetFirstFDH);
				nColumn = 0;
				do
					{
						// The name is copied by its given length (a byte read as 0 to 255), clamped to
						// one below the size of st_fname, and terminated with 0.
						int nNameLen = Math.min(fdh.byteFieldNameLength & 0xff, Fields[nColumn].st_fname.length - 1);
						System.arraycopy(fdh.szFieldName, 0, Fields[nColumn].st_fname, 0, nNameLen);
						Fields[nColumn].st_fname[nNameLen] = 0;

						Fields[nColumn].st_fname = ExtString.Convert(Fields[nColumn].st_fname, 0x06);

						// Host and program types both start as the raw SQL type; the switch
						// further down replaces them.
						Fields[nColumn].st_htype			= fdh.sSqlDataType;
						Fields[nColumn].st_ptype			= fdh.sSqlDataType;
						Fields[nColumn].st_len				= (short)fdh.nSqlFieldLength;
						Fields[nColumn].st_ccsid			= fdh.sCcsId;
						nColumn++;
					}
				while (fdh.nOffsetNext != 0 && nColumn < Stmt.stm_ntcols && (fdh = new FDH((char[])Stmt.stm_data,fdh.nOwnOffset + fdh.nOffsetNext)) != null);
			}
		else
			{	nColumn = 0;
				// Old protocol: column info comes from stm_para, with a fixed 30-char name and
				// with type and length given as 3 and 5 ASCII digits.
				iptr = IN_STRU.CreateFromCharArray((char[])Stmt.stm_para, Stmt.stm_ntcols);
				for (nColumn = 0; nColumn < Stmt.stm_ntcols; nColumn++)
				{
					// Copies 30 chars and writes the terminator at index 30, so st_fname needs at
					// least 31 slots.
					System.arraycopy(iptr[nColumn].in_name, 0, Fields[nColumn].st_fname, 0, 30);
					Fields[nColumn].st_fname[30] = 0;

					Fields[nColumn].st_fname = ExtString.Convert(Fields[nColumn].st_fname, 0x06);

					Fields[nColumn].st_htype			= (char)m_Sql.ascii_to_int(iptr[nColumn].in_type, 3);
					Fields[nColumn].st_ptype			= Fields[nColumn].st_htype;
					Fields[nColumn].st_len				= (short)m_Sql.ascii_to_int(iptr[nColumn].in_len, 5);
				}
			}
		if (m_bTrace)
			WriteTraceln("Connection::CreateFields : creating fields, Stmt="+Stmt.toString());
		// Layout pass, where nPos is the running offset in a row. A nullable type 453 of length 10
		// takes 2 indicator chars plus 10. A following type 448 of length 20 takes a 2-char prefix
		// plus 20. This gives offsets 0 and 12 and a row length of 34.
		for (nColumn = 0; nColumn < Stmt.stm_ncols; nColumn++)
		{
			nType		= Fields[nColumn].st_htype;
			nLen		= Fields[nColumn].st_len;
			
			Fields[nColumn].st_select			= 'Y';
			// The offset is recorded before any indicator or prefix is added, so st_pos points at
			// the start of the column's whole slot.
			Fields[nColumn].st_pos				= (short)nPos;
			Fields[nColumn].st_scal				= 0;
			Fields[nColumn].st_seq				= (short)(nColumn+1);

			// odd host types are nullable and carry a two byte null indicator
			if (nType % 2 != 0)
				{	Fields[nColumn].st_null		= 1;
					nPos += 2;
				}
			else							Fields[nColumn].st_null		= 0;

			// Each case pairs an even host code with its odd nullable twin and sets the type codes
			// used from here on. The cases that add 2 to nPos have data with a two-char length
			// prefix; GetCharArraysFromDataBuffer treats the same types as varying.
			switch(nType)
			{
			case 384:
			case 385:	Fields[nColumn].st_htype			= 9;
						Fields[nColumn].st_ptype			= 91;
						break;
			case 388:
			case 389:	Fields[nColumn].st_htype			= 10;
						Fields[nColumn].st_ptype			= 92;
						break;
			case 392:
			case 393:	Fields[nColumn].st_htype			= 11;
						Fields[nColumn].st_ptype			= 93;
						break;
			case 448:
			case 449:	Fields[nColumn].st_htype			= 12;
						Fields[nColumn].st_ptype			= 12;
						nPos += 2;
						break;
			case 452:
			case 453:	Fields[nColumn].st_htype			= 1;
						Fields[nColumn].st_ptype			= 1;
						break;
			case 456:
			case 457:	Fields[nColumn].st_htype			= -1;
						Fields[nColumn].st_ptype			= -1;
						nPos += 2;
						break;
			case 464:
			case 465:	Fields[nColumn].st_htype			= -3;
						Fields[nColumn].st_ptype			= -3;
						nPos += 2;
						break;
			case 468:
			case 469:	Fields[nColumn].st_htype			= -2;
						Fields[nColumn].st_ptype			= -2;
						break;
			case 472:
			case 473:	Fields[nColumn].st_htype			= -4;
						Fields[nColumn].st_ptype			= -4;
						nPos += 2;
						break;
			case 480:
			// A 4-char value maps to 6 and any other length to 8.
			case 481:	if (Fields[nColumn].st_len == 4)
							{	Fields[nColumn].st_htype		= 6;
								Fields[nColumn].st_ptype		= 6;
							}
						else
							{	Fields[nColumn].st_htype		= 8;
								Fields[nColumn].st_ptype		= 8;
							}
						Fields[nColumn].st_scal			= 0;
						break;
			// The host length holds precision in the high byte and scale in the low byte, and the
			// storage length is precision/2+1. For example, nLen 0x0902 gives precision 9, scale 2
			// and length 5.
			case 484:
			case 485:	Fields[nColumn].st_htype			= 3;
						Fields[nColumn].st_ptype			= 8;
						Fields[nColumn].st_scal				= (short)(nLen & 0xff);
						Fields[nColumn].st_len				= (short)((nLen >> 8)/2 + 1);
						Fields[nColumn].st_prec				= (short)(nLen >> 8);
						break;
			case 496:
			case 497:	Fields[nColumn].st_htype			= 4;
						Fields[nColumn].st_ptype			= 4;
						break;
			case 500:
			case 501:	Fields[nColumn].st_htype			= 5;
						Fields[nColumn].st_ptype			= 5;
						break;
			// Unknown host codes get type 0 but still advance the offset by their length.
			default:	Fields[nColumn].st_htype			= 0;
						Fields[nColumn].st_ptype			= 0; 
			}
			
			if (m_bTrace)
				{	StringBuffer	szBuffer = new StringBuffer();
					szBuffer.append("  ");
					szBuffer.append("Fields["+nColumn);
					szBuffer.append("] = '"+
						new String(	Fields[nColumn].st_fname,
									0,
									ExtString.GetLength(Fields[nColumn].st_fname)));
					szBuffer.append("', "+Fields[nColumn].st_pos);
					szBuffer.append(", "+Fields[nColumn].st_len);
					szBuffer.append(", "+Fields[nColumn].st_htype);
					szBuffer.append(", "+Fields[nColumn].st_ptype);
					szBuffer.append(", "+Fields[nColumn].st_ccsid);
					WriteTraceln(szBuffer.toString());
				}
			// Uses st_len after the switch, so the packed-decimal case advances by its storage
			// length, not by the raw host length.
			nPos	 += Fields[nColumn].st_len;
		}
		if (m_bTrace)	WriteTraceln("Connection::CreateFields : creating fields completed, Stmt="+Stmt.toString());
		// The new protocol adds the computed row length to the zeroed byte counter. The old
		// protocol derives bytes as rows times row length further down.
		if (Stmt.stm_bNewProtocol == true)
			Stmt.stm_bctr	 += nPos;
	}
	Stmt.stm_row_len = (short)nPos;
	// Resets the statement's transfer state, return codes, record counts and fetch position for
	// the new ResultSet.
	Stmt.Trans = 4;
	Stmt.stm_prb.bml_comm_rc = 0;
	Stmt.stm_prb.bml_server_rc = 0;
	Stmt.stm_nrows = (short)nRecords;
	Stmt.stm_fetch_row = -1;
	Stmt.stm_rctr	= nRecords;
	if (Stmt.stm_bNewProtocol == false)
		Stmt.stm_bctr	= nRecords * Stmt.stm_row_len;
		
		}
	return Fields;
}



/**
 * UTF-8 needs all three: CHManager reporting it possible, the ini's UseMbcs setting, and a host
 * version of 8000 or higher.
 */
boolean									CanUseUtf8()
{
	boolean	bUtf8Possible	= this.m_CHManager.Utf8Possible();
	boolean	bUseMbcs		= this.m_IniChecker.GetUseMbcs();

	if (bUseMbcs == false)	bUtf8Possible = false;
	if ( (m_lHostVersion >= 8000) && (bUtf8Possible) )	return true;

	return false;
}



/**
 * Decodes the rows of one result set from the new-protocol buffer into vTuple, one char array per
 * row. It returns false, with S1000 and a message on the statement, for a missing or bad DSH, RSH
 * or VRH, or when the requested result set id is absent. Rows added before such a failure stay in
 * vTuple.
 */
boolean									GetCharArraysFromDataBuffer
									(	STMT					Stmt,
										Vector					vTuple,
										int						nResultsetId)
{
	if (Stmt.stm_data == null)
		{	if (m_bTrace)
				WriteTraceln("Connection::GetCharArraysFromDataBuffer --> Stmt.stm_data == null");
			return false;
		}

	StringBuffer		szData = new StringBuffer();
	int					nDataLength			= 0;
	int					nRealDataLength		= 0;
	char[]				szDat				= null;
	char[]				cData				= (char[])Stmt.stm_data;
	// four byte length 2 followed by the null indicator
	char[]				cNull				= { (char)0, (char)0, (char)0, 2, (char)255, (char)255 };
	// Two-char indicator placed before each non-null value of a nullable column.
	char[]				cNotNull			= { (char)0, (char)0 };
	// Per-column scratch buffer. When a column does not fit, it grows to the larger of the needed
	// size and double its length.
	char[]				cColumn				= new char[2048];
	int					nColumnLength		= 0;
	DSH					dsh					= Stmt.stm_Dsh;
	RSH					rsh					= null;
	VRH					vrh					= null;
	VFH					vfh					= null;
	int					nColumns			= 0;
	int					nRows				= 0;
	int					nRow				= 0;
	int					nColumn				= 0;
	int					nLengthNeeded		= 0;
	boolean				bNullable			= false;
	boolean				bIsNull				= false;
	int					nDataStart			= 0;
	long				l					= 0;
	boolean				bTrailingCharacterSupression	= false;
	boolean				bUseUtf8			= CanUseUtf8();

	if (dsh == null) return false;
	// The DSH must carry the eye-catcher "DSH " with its trailing space before any of its offsets
	// are read.
	String szEyeCatcher = new String(dsh.szEyeCatcher);
	if (szEyeCatcher.equals("DSH ") == false)
		{ Stmt.stm_sql_state = "S1000".toCharArray();
		  Stmt.stm_err_msg = "SQL transfer protocol error (no DSH)".toCharArray();
		  if (m_bTrace) WriteTraceln("Connection::GetCharArraysFromDataBuffer -> SQL transfer protocol error (no DSH)");
		  return false;
		}

	if (dsh.nOffsetFirstRSH == 0)
		{ Stmt.stm_sql_state = "S1000".toCharArray();
		  Stmt.stm_err_msg = "SQL transfer protocol error (no RSH)".toCharArray();
		  if (m_bTrace) WriteTraceln("Connection::GetCharArraysFromDataBuffer -> SQL transfer protocol error (no RSH)");
		  return false;
		}
	
	rsh = new RSH(cData, dsh.nOwnOffset + dsh.nOffsetFirstRSH, dsh.nVersion);
	// Only version 2 and later buffers are searched for a result set id. Id 0, or an older
	// version, uses the first header as it is.
	if (dsh.nVersion >= 2
		&& nResultsetId != 0)
		{	while (rsh.nResultsetId != nResultsetId && rsh.nOffsetNext != 0)
				rsh = new RSH(cData, rsh.nOwnOffset + rsh.nOffsetNext, dsh.nVersion);
			if (rsh.nResultsetId != nResultsetId)
				{ Stmt.stm_sql_state = "S1000".toCharArray();
				  Stmt.stm_err_msg = "SQL transfer protocol error (Requested ResultSet Id not found)".toCharArray();
				  if (m_bTrace) WriteTraceln("Connection::GetCharArraysFromDataBuffer -> SQL transfer protocol error (Requested ResultSet Id not found)");
				  return false;
				}
		}

	// Rows are announced but the offset of their first header is missing.
	if (rsh.nNumberVRH != 0
		&& rsh.nOffsetFirstVRH == 0)
		{ Stmt.stm_sql_state = "S1000".toCharArray();
		  Stmt.stm_err_msg = "SQL transfer protocol error (no VRH)".toCharArray();
		  if (m_bTrace) WriteTraceln("Connection::GetCharArraysFromDataBuffer -> SQL transfer protocol error (no VRH)");
		  return false;
		}

	// A zero FDH count falls back to the column count stored by CreateFields.
	if ((nColumns = rsh.nNumberFDH) == 0 && Stmt.stm_fields != null) nColumns = Stmt.stm_fields.length;
	nRows = rsh.nNumberVRH;
	if (m_bTrace) WriteTraceln("Connection::GetCharArraysFromDataBuffer -> "+Integer.toString(nRows)+" rows in data buffer.");
	if (m_bTrace) WriteTraceln("Connection::GetCharArraysFromDataBuffer -> "+Integer.toString(nColumns)+" columns in each row.");

    // Row headers follow one another; the first one's offset is relative to the RSH.
    if (nRows != 0) vrh = new VRH(cData, rsh.nOwnOffset + rsh.nOffsetFirstVRH);
	for (nRow = 0; nRow < nRows; nRow++)
	{	if (m_bTrace) WriteTraceln("Connection::GetCharArraysFromDataBuffer -> Processing row: "+nRow);
		szData.setLength(0);
		// The row's first field header follows the VRH flag char and its length field, which is 1,
		// 2 or 4 chars for flag bits 0, 1 or 3. Adding 2 plus the flag bits gives 2, 3 or 5.
		nDataStart = vrh.nOwnOffset + (vrh.byteFlags & 0x03) + 2;
		for (nColumn = 0; nColumn < nColumns; nColumn++)
		{	vfh = new VFH(cData, nDataStart); nDataStart ++;
			// Nullability comes from the layout built by CreateFields, so stm_fields must be
			// filled before this runs.
			bNullable = Stmt.stm_fields[nColumn].st_null == 1;
			if (bNullable) bIsNull = (vfh.byteFlags & 0x80) == 0x80; else bIsNull = false;
			if (bIsNull == false)
				{
					nRealDataLength = 0;
					bTrailingCharacterSupression = (vfh.byteFlags & 0x40) == 0x40;
					// For varying types the stored value begins with a 2-char length. nDataLength
					// is the number of chars to copy, and nRealDataLength is the full width to
					// fill.
					if (Stmt.stm_fields[nColumn].st_htype == 12
						|| Stmt.stm_fields[nColumn].st_htype == -1
						|| Stmt.stm_fields[nColumn].st_htype == -3
						|| Stmt.stm_fields[nColumn].st_htype == -4
					   )
						{	if (bTrailingCharacterSupression == true)
								{	int	nReadOffset = 0;
									// The length field starts two chars after the field start, and
									// it is 1, 2 or 4 chars long by the low flag bits. nReadOffset
									// then points past it to the value's own 2-char length prefix.
									if ((vfh.byteFlags & 0x03) == 0)
										{	nDataLength = ((int)vfh.byteDataLength) & 0xff;
											nReadOffset = 2;
										}
									else if ((vfh.byteFlags & 0x03) == 1)
										{	nDataLength = m_CHManager.Halfword2Short(cData, nDataStart+1);
											nReadOffset = 3;
										}
									else if ((vfh.byteFlags & 0x03) == 3)
										{	nDataLength = m_CHManager.Fullword2Int(cData, nDataStart+1);
											nReadOffset = 5;
										}
									// With UTF-8 the fill width is the declared field length.
									// Otherwise it is the value's own length prefix plus its 2
									// chars.
									if (m_CHManager.m_lHostVersion >= 8000
										&& bUseUtf8 == true)
										{	nRealDataLength = Stmt.stm_fields[nColumn].st_len; }
									else
										{	nRealDataLength = m_CHManager.Halfword2Short(cData, nDataStart+nReadOffset) + 2; }

									if (m_bTrace)
										{	String	szMessage = "Connection::GetCharArraysFromDataBuffer -> varying field with data len: "+nDataLength;
												szMessage += ", field len: "+(Stmt.stm_fields[nColumn].st_len+2);
												szMessage += ", filled to: "+nRealDataLength;
											WriteTraceln(szMessage);
										}
								}
							else
								{	if (m_CHManager.m_lHostVersion >= 8000
										&& bUseUtf8 == true)
										{	nDataLength = Stmt.stm_fields[nColumn].st_len;
											nRealDataLength = nDataLength;
										}
									else
										{	nDataLength = m_CHManager.Halfword2Short(cData, nDataStart);
											nDataLength += 2;
											nRealDataLength = Stmt.stm_fields[nColumn].st_len + 2;
										}
									if (m_bTrace)
										{	String	szMessage = "Connection::GetCharArraysFromDataBuffer -> varying field with data len: "+nDataLength;
												szMessage += ", field len: "+nRealDataLength;
											WriteTraceln(szMessage);
										}
								}
							// Without suppression the fill width equals the copied length, so no
							// padding takes place.
							if (bTrailingCharacterSupression == false)
								nRealDataLength = nDataLength;
						}
					else
						{	nDataLength = Stmt.stm_fields[nColumn].st_len;
							nRealDataLength = nDataLength;
							if (m_bTrace)
								{	String	szMessage = "Connection::GetCharArraysFromDataBuffer -> field with data len: "+nDataLength;
										szMessage += ", field len: "+nRealDataLength;
									WriteTraceln(szMessage);
								}
						}

					// Steps past the flag char, one more char and the 1, 2 or 4-char length, so
					// data starts 3, 4 or 6 chars after the field start. nDataLength becomes the
					// number of chars actually sent.
					if (bTrailingCharacterSupression == true)
						{	nDataStart ++;
							if ((vfh.byteFlags & 0x03) == 0)
                                {	nDataLength = ((int)vfh.byteDataLength) & 0xff;
									nDataStart ++;
								}
							else if ((vfh.byteFlags & 0x03) == 1)
								{	nDataLength = m_CHManager.Halfword2Short(cData, nDataStart);
									nDataStart += 2;
								}
							else if ((vfh.byteFlags & 0x03) == 3)
								{	nDataLength = m_CHManager.Fullword2Int(cData, nDataStart);
									nDataStart += 4;
								}
						}
					
					nLengthNeeded = 0;
					// Allocates for the larger of the copied and filled lengths, where a fill
					// width of 0 means the copied length. It adds 2 for a null indicator and 4 for
					// the length header.
					if (nRealDataLength == 0 || nRealDataLength < nDataLength)
						{	nLengthNeeded = nDataLength; } else { nLengthNeeded = nRealDataLength; }
					if (bNullable) nLengthNeeded += 2;
					nColumnLength = nLengthNeeded + 4;
					if (cColumn.length < nColumnLength)
						cColumn = new char[Math.max(nColumnLength, cColumn.length*2)];

					// The header is a 4-char big-endian length, so 300 becomes 0, 0, 1, 44. The
					// data is copied, and the rest up to the fill width is padded with the field's
					// trailing character.
					if (bTrailingCharacterSupression == true)
						{	cColumn[0] = (char)((nLengthNeeded & 0xff000000) >> 24);
							cColumn[1] = (char)((nLengthNeeded & 0x00ff0000) >> 16);
							cColumn[2] = (char)((nLengthNeeded & 0x0000ff00) >> 8);
							cColumn[3] = (char)(nLengthNeeded & 0x000000ff);
							int	nOffset = 4;
							if (bNullable)
								{	System.arraycopy(cNotNull, 0, cColumn, nOffset, 2); nOffset += 2; }
							System.arraycopy(cData, nDataStart, cColumn, nOffset, nDataLength);
							for (int i = nDataLength; i < nRealDataLength; i++)
								{	cColumn[nOffset + i] = vfh.cTrailingCharacter; }
						}
					else
						{	int		nTemp = Math.min(nDataLength, nRealDataLength);
							if (bNullable) nTemp += 2;
							cColumn[0] = (char)((nTemp & 0xff000000) >> 24);
							cColumn[1] = (char)((nTemp & 0x00ff0000) >> 16);
							cColumn[2] = (char)((nTemp & 0x0000ff00) >> 8);
							cColumn[3] = (char)(nTemp & 0x000000ff);
							if (bNullable) System.arraycopy(cNotNull, 0, cColumn, 4, 2);
							System.arraycopy(cData, nDataStart, cColumn, bNullable ? 6 : 4, bNullable ? nTemp - 2 : nTemp);
						}
					szData.append(cColumn, 0, nColumnLength);
					// Advances past the chars present in the buffer, not past the fill width.
					nDataStart += nDataLength;
				}
			else
				{	int		nLength = Stmt.stm_fields[nColumn].st_len + 2;
					if (Stmt.stm_fields[nColumn].st_htype == 12
						|| Stmt.stm_fields[nColumn].st_htype == -1
						|| Stmt.stm_fields[nColumn].st_htype == -3
						|| Stmt.stm_fields[nColumn].st_htype == -4
					   )
						{	nLength += 2; 
							if (m_bTrace) WriteTraceln("Connection::GetCharArraysFromDataBuffer -> varying NULL field with len: "+nLength);
						}
					else
						{	if (m_bTrace) WriteTraceln("Connection::GetCharArraysFromDataBuffer -> NULL field with len: "+nLength); }
					szData.append(cNull);
				}
		}

		// The finished row is copied out, because szData is reused for the next row.
		char[]		cRow = new char[szData.length()];
		szData.getChars(0, szData.length(), cRow, 0);
		vTuple.addElement(cRow);
		
		// Finds the next row header: the VRH length field by flag bits 0, 1 or 3, plus its own 2,
		// 3 or 5 header chars. With flags 0 and a length of 40, the next VRH starts 42 chars on.
		// Flag value 2 is rejected.
		l = 0;
		if ((vrh.byteFlags & 0x03) == 0)			l = 2 + (((int)vrh.byteDataLength) & 0xff);
		else if ((vrh.byteFlags & 0x03) == 1)		l = 3 + ((int)vrh.sDataLength);
		else if ((vrh.byteFlags & 0x03) == 3)		l = 5 + (int)vrh.nDataLength;

		if (l == 0)
			{ Stmt.stm_sql_state = "S1000".toCharArray();
			  Stmt.stm_err_msg = "SQL transfer protocol error (invalid VRH.byteFlags)".toCharArray();
			  if (m_bTrace) WriteTraceln("Connection::GetCharArraysFromDataBuffer -> SQL transfer protocol error (invalid VRH.byteFlags)");
			  return false;
			}
		vrh = new VRH(cData, (int)(vrh.nOwnOffset + l));
	}

	return true;
}

/**
 * Loads the configured exit class by name and finds its first public method named JdbcExit. It
 * invokes that method on a new instance with this connection and the statement, and returns its
 * result. A missing class or method gives null, and an SQLException thrown by the exit is passed
 * on unchanged.
 */
ResultSet								PerformExit
									(	Statement			Stmt) throws SQLException
{
	String	szExitClass = m_IniChecker.GetExitClass();
	ResultSet	RS = null;

	// An empty class name means there is no exit.
	if (szExitClass.length() == 0) return null;

	Class	ExitClass = null;
	if (m_bTrace)	WriteTraceln("Connection::PerformExit -> Trying to load exit class: '"+szExitClass+"'");
	try	{ ExitClass = Class.forName(szExitClass); }
	catch(ClassNotFoundException e)
		{	if (m_bTrace)	WriteTraceln("Connection::PerformExit -> Exit class not found: "+e.toString());
		}

	if (ExitClass != null)
		{	Method	ExitMethod = null;
			Method	ms[] = ExitClass.getMethods();
			for (int i=0;i<ms.length;i++)
				{	if (ms[i].getName().equals("JdbcExit"))
						{	ExitMethod = ms[i]; break; }
				}
			try
				{	if (ExitMethod != null)
						{	if (m_bTrace)	WriteTraceln("Connection::PerformExit -> Invoking 'JdbcExit'");
							Object[]	obj = { this, Stmt };
							// Needs a public no-argument constructor. The return value is cast to
							// ResultSet, so any other type fails and is reported as 01000.
							RS = (ResultSet)ExitMethod.invoke(ExitClass.newInstance(), obj);
							if (m_bTrace)	WriteTraceln("Connection::PerformExit -> 'JdbcExit' returned");
						}
				}
			catch(java.lang.IllegalAccessException IAE)
				{	if (m_bTrace)	{ WriteTraceln("Connection::PerformExit -> IllegalAccessException while invoking 'JdbcExit'");
										WriteTraceln("      "+IAE.toString());
									}
					throw new SQLException("IllegalAccessException while invoking 'JdbcExit'", "01000");
				}
			catch(InvocationTargetException ITE)
				{	if (m_bTrace) { WriteTraceln("Connection::PerformExit -> InvocationTargetException while invoking 'JdbcExit'");
										WriteTraceln("      "+ITE.toString());
									}
					if (ITE.getTargetException() instanceof SQLException)
						throw (SQLException)ITE.getTargetException();
					else
						throw new SQLException("InvocationTargetException while invoking 'JdbcExit'", "01000");
				}
			catch(Exception e)
				{	if (m_bTrace)	{ WriteTraceln("Connection::PerformExit -> Exception while invoking 'JdbcExit'");
										WriteTraceln("      "+e.toString());
									}
					throw new SQLException("Exception while invoking 'JdbcExit'", "01000");
				}
		}

	return RS;
}



// ****************************** pooling methods *********************************************************
void SetInPool(boolean bInPool)
{
	// Clearing the flag makes a parked connection usable again, because CheckForClosedConnection
	// tests this flag as well.
	m_bInPool		= bInPool;
}



public JdbcDriver	getDriver()
{ return m_Driver; }

Properties	getInfo()
{ return m_Info; }

/**
 * The pooling getters return the raw property value, or null when no properties were given.
 */
String		getType()
{ if (m_Info != null) return (String)m_Info.getProperty("CONTYPE", null);
  else
	return null;
}

String		getSlot()
{ if (m_Info != null) return (String)m_Info.getProperty("SLOT", null);
  else
	return null;
}

String getDatabase()
{ return m_szDatabase; }

String getHost()
{ return m_szHost; }

int getPort()
{ return m_nPort; }

String getURL()
{ return m_URL; }

String getUser()
{ return m_szUser; }

String getPwd()
{ return m_szPassword; }

String getHostParm()
{ return m_szHostParm; }

/**
 * True only for y in any letter case; a missing property gives false.
 */
boolean getSsl()
{ if (m_Info != null && m_Info.getProperty("SSL") != null)
	return m_Info.getProperty("SSL").toLowerCase().equals("y");
  else
	return false;
}

/**
 * Unlike m_lMaxLifeTime, this returns LIFETIME as written, in seconds. It gives 0 when the
 * property is missing or not a number.
 */
long getMaxLifeTime()
{	long	lMaxLifeTime = 0;
	String	szLifeTime = null;
	if (m_Info != null)	szLifeTime = (String)m_Info.getProperty("LIFETIME");
	if (szLifeTime != null && szLifeTime.length() != 0)
		{	try	{	lMaxLifeTime = Long.parseLong(szLifeTime); }
			catch(Exception e)
				{}
		}

	return lMaxLifeTime;
}

/**
 * Y in any case means true. CreatorAsPrefixDefined tells whether the property exists at all, so
 * SetUpStatement can fall back to the ini.
 */
boolean getCreatorAsPrefix()
{ if (m_Info != null && m_Info.getProperty("CREATORASPREFIX") != null)
	return m_Info.getProperty("CREATORASPREFIX").toLowerCase().equals("y");
  else
	return false;
}

boolean getMbcs()
{ if (m_Info != null && m_Info.getProperty("USEMBCS") != null)
	return m_Info.getProperty("USEMBCS").toLowerCase().equals("y");
  else
	return false;
}

/**
 * The INIDIRECTORY property, or null when it or the properties are missing.
 */
String		getIniDirectory()
{	if (m_Info != null) return (String)m_Info.getProperty("INIDIRECTORY", null);
	else
		return null;
}

boolean CreatorAsPrefixDefined()
{
	if (m_Info != null && m_Info.getProperty("CREATORASPREFIX") != null) return true;
	return false;
}

/**
 * The server version is one number holding major, minor and sub-minor parts. 8123 gives major 8,
 * minor 12 and sub-minor 3 in the three methods below.
 */
String getServerVersion()
{
	return String.valueOf(m_CHManager.GetHostServerVersion(10, null));
}

/**
 * Integer division by 1000 keeps the thousands and above.
 */
int getServerMajorVersion()
{
	long	l = m_CHManager.GetHostServerVersion(10, null);
	return (int)(l/1000);
}

/**
 * The remainder below 1000, divided by 10, so 8123 gives 12.
 */
int getServerMinorVersion()
{
	long	l = m_CHManager.GetHostServerVersion(10, null);
	return (int)((l%1000)/10);
}

/**
 * The last decimal digit.
 */
int getServerSubMinorVersion()
{
	long	l = m_CHManager.GetHostServerVersion(10, null);
	return (int)(l%10);
}

/**
 * Set by setCatalog and by every reconnection, and cleared only through ResetCatalogChanged;
 * starts true.
 */
boolean CatalogChanged()
{
	return m_bCatalogChanged;
}



void SetCatalogChanged()
{
	m_bCatalogChanged = true;
}



void ResetCatalogChanged()
{
	m_bCatalogChanged = false;
}



/**
 * Once set, this flag is never reset in this class.
 */
void maxRowsChanged()
{
	m_bMaxRowsChanged	= true;
}



boolean useMaxRows()
{
	return m_bMaxRowsChanged;
}



boolean useUnicode()
{
	return m_bUnicode;
}



String getEncoding()
{
	return m_szEncoding;
}



/**
 * Lock object shared with execSQL and prepareSQL. It is null while CHManager is dropped and
 * becomes a different object after each rebuild.
 */
Object getMutex()
{ return m_CHManager; }



String getLogDialog()
{	return m_szLogDialog; }



String getNewPwd()
{	return	m_szNewPassword; }

/**
 * Converts nLen chars at nStartOffset in place with CHManager's conversion and returns the same
 * array it was given.
 */
public char[] ToHostFormat(char[] In, int nStartOffset, int nLen)
{
	char[] cArray = new char[nLen];
	System.arraycopy(In, nStartOffset, cArray, 0, nLen);
	cArray = m_CHManager.ASCII_EBCDIC(cArray, nLen);
	System.arraycopy(cArray, 0, In, nStartOffset, nLen);
	return In;
}



/**
 * Packs a number into nibbles: digits of the precision, two per char, with sign nibble C or D
 * last. For example, 12.34 with precision 5 and scale 2 becomes "0012340" and then chars 0x01,
 * 0x23, 0x4C.
 */
public char[] Pack(double dbToPack, short sPrecision, short sScale)
{
	//
	// Packed fields hold an odd number of digits
	//
	if (sPrecision%2 == 0) sPrecision++;

	// The plain string avoids exponent notation, and a whole number gains ".0" so the point
	// handling below always applies.
	String	szDouble = java.math.BigDecimal.valueOf(dbToPack).toPlainString();
	if (szDouble.indexOf(".") == -1) szDouble += ".0";
	int		nIndex = szDouble.indexOf(".");
		if (nIndex != -1)
		{
			// Cuts extra fraction digits without rounding, or pads with zeros up to the scale;
			// 1.239 at scale 2 becomes 1.23.
			int	nAfter = szDouble.length() - nIndex - 1;
				if (nAfter > sScale) szDouble = szDouble.substring(0, szDouble.length() - (nAfter - sScale));
				for (; nAfter < sScale; nAfter++) szDouble += "0";
			nIndex = szDouble.indexOf(".");
			if (nIndex != -1)
			{
				// Removes the point and appends a 0 that takes the sign nibble's place in the
				// digit string.
				if (nIndex < szDouble.length() - 1)		szDouble = szDouble.substring(0, nIndex).concat( szDouble.substring(nIndex + 1) ).concat( "0" );
				else if (nIndex == szDouble.length() - 1) szDouble = szDouble.substring(0, nIndex) + "0";
			}
		}

		// Pads with leading zeros to the precision plus two (the digits end with the added "0").
		// The loop below reads positions 1 to sPrecision of this string.
		int	nRealLength = sPrecision + 2;
		if (szDouble.length() < nRealLength)
			szDouble = "00000000000000000000000".substring(0, nRealLength - szDouble.length()) + szDouble;

		// After padding, the minus sign sits among the leading zeros, so it is turned into a zero
		// digit. The sign goes into the last nibble instead.
		if (dbToPack < 0.0) szDouble = szDouble.replace('-', '0');

		//
		// Packed fields are right bound, except for the sign
		//
		char[]	cPacked = new char[(sPrecision/2) + 1 ];
		// Reads pairs (s, s+1) for s = 1, 3, and so on, skipping index 0. The last odd position
		// fills only the high nibble, leaving the low one for the sign.
		for (short s = 1; s <= sPrecision; s=(short)(s+2))
		{
			// Subtracting 0x30 from a digit char gives its nibble value, 0 to 9.
			if (szDouble.charAt(s) != 0) cPacked[s/2]  = (char)((((int)szDouble.charAt(s)) - 0x30) << 4);
			if (s != sPrecision)
				{	if (szDouble.charAt(s+1) != 0) {cPacked[s/2] = (char)(cPacked[s/2] + (((int)szDouble.charAt(s+1)) - 0x30)); }
				}
		}

		// A negative value gives sign D; anything else, zero included, gives C.
		if (dbToPack < 0.0)		cPacked[sPrecision/2] = (char)(cPacked[sPrecision/2] | (char)0xd);
		else					cPacked[sPrecision/2] = (char)(cPacked[sPrecision/2] | (char)0xc);

		return cPacked;
}

/**
 * Zoned decimal: one char per digit, converted to host format, with the sign in the high nibble of
 * the last char. That nibble is D0 for negative values and F0 otherwise. For example, 12.34 with
 * precision 5 and scale 2 gives digits 01234.
 */
public char[] Zone(double dbToZone, short sPrecision, short sScale)
{
	String	szDouble = java.math.BigDecimal.valueOf(dbToZone).toPlainString();
	if (szDouble.indexOf(".") == -1) szDouble += ".0";
	int		nIndex = szDouble.indexOf(".");
		if (nIndex != -1)
		{
			int	nAfter = szDouble.length() - nIndex - 1;
				if (nAfter > sScale) szDouble = szDouble.substring(0, szDouble.length() - (nAfter - sScale));
				for (; nAfter < sScale; nAfter++) szDouble += "0";
			nIndex = szDouble.indexOf(".");
			if (nIndex != -1)
			{
				if (nIndex < szDouble.length() - 1)		szDouble = szDouble.substring(0, nIndex) + szDouble.substring(nIndex + 1);
				else if (nIndex == szDouble.length() - 1) szDouble = szDouble.substring(0, nIndex);
			}
		}

		// With a scale the string is padded to precision plus one, and then only the last
		// precision chars are used.
		int	nRealLength = sPrecision + (sScale == 0 ? 0 : 1);
		if (szDouble.length() < nRealLength)
			szDouble = "00000000000000000000000".substring(0, nRealLength - szDouble.length()) + szDouble;

		if (dbToZone < 0.0) szDouble = szDouble.replace('-', '0');

		//
		// Zoned numbers are right bound, except for the sign
		//
		char[]	cPacked = new char[sPrecision];
		cPacked = ToHostFormat(szDouble.substring(szDouble.length() - sPrecision).toCharArray(), 0, sPrecision);

		// Keeps the digit nibble of the last char and replaces its zone with the sign.
		cPacked[sPrecision - 1] = (char)(cPacked[sPrecision - 1] & (char)0xf);
		if (dbToZone < 0.0) cPacked[sPrecision - 1] = (char)(cPacked[sPrecision - 1] | (char)0xd0);
		else				cPacked[sPrecision - 1] = (char)(cPacked[sPrecision - 1] | (char)0xf0);

		return cPacked;
}

/**
 * Frees the statement without forcing.
 */
void FreeStatement(STMT Stmt)
{ FreeStatement(Stmt, false); }

void FreeStatement(STMT Stmt, boolean bForce)
{
	m_Sql.SQLFreeStmt(Stmt, 0, bForce);
}



/**
 * Runs only when the ini asks for it. A failing rollback is traced and swallowed, so the
 * constructor continues.
 */
synchronized void SendSqlCancel()
{
	if (m_IniChecker != null && m_IniChecker.GetSendCancelAtStart())
		{
			if (m_bTrace) WriteTraceln("Connection::SendSqlCancel -> Sending cancel wanted in ini.");
			try	{	rollback(); }
			catch(SQLException e)
				{	if (m_bTrace)	WriteTraceln("Connection::SendSqlCancel -> caught SQLException: "+e.toString()); }
			if (m_bTrace) WriteTraceln("Connection::SendSqlCancel -> Finished.");
		}
}


/**
 * Every AddXaCommand form traces through StaticTrace whatever m_bTrace says. It forwards to the XA
 * resource only when one is attached.
 */
void AddXaCommand(int nCommand, String szSql)
{
	StaticTrace.Traceln("Connection::AddXaCommand("+nCommand+", "+szSql+")");
	if (m_XAResource != null) m_XAResource.AddXaCommand(nCommand, szSql);
}

void AddXaCommand(int nCommand, String szSql, Object obj)
{
	StaticTrace.Traceln("Connection::AddXaCommand("+nCommand+", "+szSql+", "+obj+")");
	if (m_XAResource != null) m_XAResource.AddXaCommand(nCommand, szSql, obj);
}

void AddXaCommand(int nCommand, String szSql, Object obj, int nParameterIndex, Object ParameterObject)
{
	StaticTrace.Traceln("Connection::AddXaCommand("+nCommand+", "+szSql+", "+obj+", "+nParameterIndex+", "+ParameterObject+")");
	if (m_XAResource != null) m_XAResource.AddXaCommand(nCommand, szSql, obj, nParameterIndex, ParameterObject);
}

void AddXaCommand(int nCommand, String szSql, Object obj, int nParameterIndex, Object ParameterObject, long lLength)
{
	StaticTrace.Traceln("Connection::AddXaCommand("+nCommand+", "+szSql+", "+obj+", "+nParameterIndex+", "+ParameterObject+", "+lLength+")");
	if (m_XAResource != null) m_XAResource.AddXaCommand(nCommand, szSql, obj, nParameterIndex, ParameterObject, lLength);
}

void AddXaCommand(int nCommand, String szSql, Object obj, int nParameterIndex, Object ParameterObject, Object HelperObject)
{
	StaticTrace.Traceln("Connection::AddXaCommand("+nCommand+", "+szSql+", "+obj+", "+nParameterIndex+", "+ParameterObject+", "+HelperObject+")");
	if (m_XAResource != null) m_XAResource.AddXaCommand(nCommand, szSql, obj, nParameterIndex, ParameterObject, HelperObject);
}

void AddXaCommand(int nCommand, String szSql, Object obj, int nParameterIndex, int nRegisterSqlType, int nRegisterScale)
{
	StaticTrace.Traceln("Connection::AddXaCommand("+nCommand+", "+szSql+", "+obj+", "+nParameterIndex+", "+nRegisterSqlType+", "+nRegisterScale+")");
	if (m_XAResource != null) m_XAResource.AddXaCommand(nCommand, szSql, obj, nParameterIndex, nRegisterSqlType, nRegisterScale);
}


/**
 * Removes the command from the local list by equals; the XA resource is not told.
 */
void RemoveXaCommand(XaCommand	xaCommand)
{
	StaticTrace.Traceln("Connection::RemoveXaCommand("+xaCommand.toString()+")");
	m_vXaCommands.removeElement(xaCommand);
}


/**
 * The file SaveXaCommands and LoadXaCommands share: one per connection, made in the temp folder
 * on first use.
 */
File XaCommandsFile() throws IOException
{
	if (m_XaCommandsFile == null)
		{	m_XaCommandsFile = File.createTempFile("SymeVio", ".tmp");
			// The file is deleted when the JVM exits normally.
			m_XaCommandsFile.deleteOnExit();
		}
	return m_XaCommandsFile;
}


/**
 * Writes every non-null XA command to this connection's file in list order; returns false on any
 * IOException.
 */
boolean SaveXaCommands()
{
	boolean	bReturn = true;
	StaticTrace.Traceln("Connection::SaveXaCommands()");

	FileOutputStream			fos = null;
	ObjectOutputStream			oos = null;
	try	{
			fos = new FileOutputStream(XaCommandsFile());
			oos = new ObjectOutputStream(fos);
			int			i			= 0;
			XaCommand	xaCommand	= null;
			for (i=0;i<this.m_vXaCommands.size();i++)
				{
					xaCommand = (XaCommand)this.m_vXaCommands.get(i);
					// Null entries are skipped, so the file holds only real commands.
					if (xaCommand != null) xaCommand.Save(oos);
				}
		}
	catch(IOException e)
		{
			StaticTrace.Traceln("IOException caught: "+e.toString());
			bReturn = false;
		}
	finally
		{
			// The object stream is closed first so its buffered data reaches the file. Each close
			// failure is traced and ignored.
			if (oos != null) { try { oos.close(); } catch(IOException e) { StaticTrace.Traceln("IOException caught: "+e.toString()); } }
			if (fos != null) { try { fos.close(); } catch(IOException e) { StaticTrace.Traceln("IOException caught: "+e.toString()); } }
		}
	
	
	return bReturn;
}


/**
 * Reads commands until the stream reports no bytes available, and appends those with a nonzero
 * type to m_vXaCommands. Existing entries are kept, so loading twice adds the same commands twice.
 * Returns false on any IOException.
 */
boolean LoadXaCommands()
{
	boolean	bReturn = true;
	StaticTrace.Traceln("Connection::LoadXaCommands()");

	FileInputStream				fis			= null;
	ObjectInputStream			ois			= null;
	try	{
			fis = new FileInputStream(XaCommandsFile());
			ois = new ObjectInputStream(fis);
			while (ois.available() != 0)
				{
					XaCommand	xaCommand	= new XaCommand();
					xaCommand.Load(ois);
					if (xaCommand.m_nCommandType != 0) this.m_vXaCommands.add(xaCommand);
				}
		}
	catch(IOException e)
		{
			StaticTrace.Traceln("IOException caught: "+e.toString());
			bReturn = false;
		}
	finally
		{
			if (ois != null) { try { ois.close(); } catch(IOException e) { StaticTrace.Traceln("IOException caught: "+e.toString()); } }
			if (fis != null) { try { fis.close(); } catch(IOException e) { StaticTrace.Traceln("IOException caught: "+e.toString()); } }
		}
	
	
	return bReturn;
}


/**
 * The trace helpers delegate to the ini checker with this connection's file names, and do nothing
 * while it is null.
 */
void WriteTrace(String szTrace)
{
	if (m_IniChecker != null)
		m_IniChecker.WriteTrace(m_szTraceFile,	szTrace);
}

void WriteTraceln(String szTrace)
{
	if (m_IniChecker != null)
		m_IniChecker.WriteTraceln(m_szTraceFile,	szTrace);
}

/**
 * Writes to the _quiet.err file instead of the .log file.
 */
void WriteQuietTraceln(String szTrace)
{
	if (m_IniChecker != null)
		m_IniChecker.WriteQuietTraceln(m_szQuietTraceFile,	szTrace);
}

void WriteExStack(Exception e)
{
	if (m_IniChecker != null)
		m_IniChecker.WriteExStack(m_szTraceFile, e);
}

void WriteTraceHex( String szTrace, char[] cArray, int nLen )
{
	if (m_IniChecker != null)
		m_IniChecker.WriteTraceHex(m_szTraceFile, szTrace, cArray, nLen);
}
}
