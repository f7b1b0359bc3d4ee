package SymeVio;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The JDBC driver. It accepts the URLs Constants.DRIVER_URL, Constants.POOL_DRIVER_URL and
 * "jdbc:SYMEVIO" (pooled: "jdbc:SYMEVIO:POOL"), followed by space-separated options, e.g.
 * "jdbc:TCAJDBC:POOL /C:TCPIP /H:host /P:1234 /D:DB2 /T:N /O:15 /I:30 /F:60".
 * It keeps the list of its connections; connections of a pool URL are parked on close and handed
 * out again to the next connect with the same URL and user.
 */
public class JdbcDriver implements java.sql.Driver
{
	public static final int		MAJOR_VERSION	= Constants.MAIN_VERSION;
	public static final int		MINOR_VERSION	= Constants.SUB_VERSION;
	public static final String	VERSION			= Constants.STR_VERSION;

	static final String		URL_SYMEVIO			= "jdbc:SYMEVIO";
	static final String		URL_SYMEVIO_POOL	= URL_SYMEVIO + ":POOL";

	/**
	 * URL options: the letter after '/' and the property it sets (the names TcaDataSource uses).
	 */
	static final String		OPTION_LETTERS		= "CHPDTSOIF";
	static final String[]	OPTION_PROPERTIES	= { "CONTYPE", "HOST", "PORT", "DATABASE", "TRACE",
													"SLOT", "POOL", "INTERVAL", "LIFETIME" };

	/**
	 * Seconds between two checks of the PoolThread when the URL gives no /I: (cannot be deduced
	 * from the callers; a plain minute).
	 */
	static final long		DEFAULT_INTERVAL	= 60;

	/**
	 * Shared by all driver instances (DriverManager's, the data sources' and the factories'), so
	 * no two connections get the same id and the same trace file name.
	 */
	private static int		s_nConnectionNr		= 0;

	private Vector			m_vConnections		= new Vector(5,5);	// all open connections, in use or parked
	private Thread			m_PoolThread		= null;
	private boolean			m_bCloseAll			= false;
	private IniChecker		m_IniChecker		= null;			// of the last connect, for the driver's trace
	private boolean			m_bTrace			= false;

	static
	{
		try
		{
			DriverManager.registerDriver(new JdbcDriver());
		}
		catch (SQLException e)
		{
			StaticTrace.Traceln("JdbcDriver: registering the driver failed: "+e.toString());
		}
	}


	public JdbcDriver()
	{
	}


	//-------------------------------------------------------------------------
	// java.sql.Driver
	//-------------------------------------------------------------------------

	/**
	 * Returns null for a URL of another driver. A pool URL first looks for a parked connection
	 * with the same URL and user. Otherwise the INI file is loaded (from the applet's "CodeBase"
	 * property or INIDIRECTORY when given) and a new connection is opened; host and port come
	 * from the URL or the properties, else (empty host, port -1) from the configuration.
	 */
	public java.sql.Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url)) return null;

		Properties	Info	= GetProperties(url, info);
		String		szUser	= Info.getProperty("USER", "");

		if (IsPoolUrl(url))
		{
			Connection	con = GetParkedConnection(url, szUser, Info.getProperty("PASSWORD", ""));
			if (con != null) return con;
		}

		IniChecker	Inichecker = GetIniChecker(Info);

		String	szHost	= Info.getProperty("HOST", "");
		int		nPort	= -1;
		// A port that is no number (e.g. "/P:null" from the applet without a Port parameter) is
		// taken from the configuration, like a missing one.
		if (Info.getProperty("PORT") != null)
		{	try	{	nPort = Integer.parseInt(Info.getProperty("PORT").trim()); }
			catch (NumberFormatException e)
				{	if (m_bTrace) WriteTraceln("JdbcDriver::connect -> port '"+Info.getProperty("PORT")+"' is no number, the configured one is used.");
				}
		}

		if (m_bTrace) WriteTraceln("JdbcDriver::connect("+url+")");
		Connection	con = new Connection(szHost, nPort, Info, url, this, Inichecker, NextConnectionNr());
		AddConnection(con);
		return con;
	}


	/**
	 * Opens a connection on the caller's CHManager (a program called by the listener), with the
	 * CHManager's trace file.
	 */
	public java.sql.Connection connect(String url, Properties info, CHManager chManager) throws SQLException
	{
		if (!acceptsURL(url)) return null;

		Properties	Info		= GetProperties(url, info);
		String		szTraceFile	= "";
		if (chManager != null && chManager.m_IniChecker != null)
		{
			m_IniChecker	= chManager.m_IniChecker;
			m_bTrace		= m_IniChecker.m_bWriteTraceToConsole || m_IniChecker.m_bWriteTraceToFile;
			szTraceFile		= m_IniChecker.m_szTraceFile;
		}

		if (m_bTrace) WriteTraceln("JdbcDriver::connect("+url+", CHManager)");
		Connection	con = new Connection(chManager, Info, url, this, NextConnectionNr(), szTraceFile);
		AddConnection(con);
		return con;
	}


	/**
	 * Accepts DRIVER_URL (and so POOL_DRIVER_URL) and "jdbc:SYMEVIO" (and "jdbc:SYMEVIO:POOL").
	 */
	public boolean acceptsURL(String url) throws SQLException
	{
		if (url == null) return false;
		return url.startsWith(Constants.DRIVER_URL) || url.startsWith(URL_SYMEVIO);
	}


	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
	{
		Properties	Info = GetProperties(url, info);
		String[]	szNames = { "USER", "PASSWORD", "CONTYPE", "HOST", "PORT", "DATABASE", "TRACE",
								"SLOT", "POOL", "INTERVAL", "LIFETIME", "INIDIRECTORY" };
		DriverPropertyInfo[]	PropInfo = new DriverPropertyInfo[szNames.length];

		for (int i = 0; i < szNames.length; i++)
			PropInfo[i] = new DriverPropertyInfo(szNames[i], Info.getProperty(szNames[i]));
		PropInfo[2].choices = new String[] { "TCPIP", "Telnet" };
		PropInfo[5].choices = new String[] { "SQL", "DB2", "SQLDS" };
		PropInfo[6].choices = new String[] { "N", "C", "F", "B" };

		return PropInfo;
	}


	public int getMajorVersion()
	{ return MAJOR_VERSION; }


	public int getMinorVersion()
	{ return MINOR_VERSION; }


	public boolean jdbcCompliant()
	{ return false; }


	public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		if (m_bTrace) WriteTraceln("JdbcDriver::getParentLogger() NOT supported by this driver.");
		throw new SQLFeatureNotSupportedException("JdbcDriver::getParentLogger() NOT supported by this driver.");
	}


	//-------------------------------------------------------------------------
	// connection list shown by the programs
	//-------------------------------------------------------------------------

	/**
	 * Ids of all open connections, in use or parked; null when there is none.
	 */
	public synchronized String[] GetConnections()
	{
		if (m_vConnections.size() == 0) return null;

		String[]	szConnections = new String[m_vConnections.size()];
		for (int i = 0; i < szConnections.length; i++)
			szConnections[i] = ((Connection)m_vConnections.elementAt(i)).m_szId;
		return szConnections;
	}


	/**
	 * [0] state, [1] URL, [2] connection type, [3] host, [4] port, [5] SSL, [6] slot,
	 * [7] database, [8] user, [9] lifetime in seconds, [10] times used; null for an unknown id.
	 * Type, host, port and SSL are the ones the CHManager used, when it has them.
	 */
	public synchronized String[] GetConnectionInfo(String szId)
	{
		Connection	con = null;
		for (int i = 0; i < m_vConnections.size() && con == null; i++)
			if (((Connection)m_vConnections.elementAt(i)).m_szId.equals(szId))
				con = (Connection)m_vConnections.elementAt(i);
		if (con == null) return null;

		CHManager	chManager	= con.m_CHManager;
		String		szType		= con.getType();
		String		szHost		= con.getHost();
		int			nPort		= con.getPort();
		boolean		bSsl		= con.getSsl();
		if (chManager != null && chManager.m_Cnf != null)
		{
			if (szType == null)	szType = (chManager.m_Cnf.cComHandler == 'Q') ? "Telnet" : "TCPIP";
			bSsl = chManager.m_Cnf.bUseSsl;
		}
		if (chManager != null && chManager.m_szHost != null && chManager.m_szHost.length() != 0)
		{
			szHost	= chManager.m_szHost;
			nPort	= chManager.m_nPort;
		}

		String[]	szInfo = new String[11];
		szInfo[0]	= con.m_bInPool ? "in pool" : "in use";
		szInfo[1]	= con.getURL();
		szInfo[2]	= szType;
		szInfo[3]	= szHost;
		szInfo[4]	= Integer.toString(nPort);
		szInfo[5]	= bSsl ? "Y" : "N";
		szInfo[6]	= con.m_IniChecker.m_szDataSourceName;
		szInfo[7]	= con.getDatabase();
		szInfo[8]	= con.getUser();
		szInfo[9]	= Long.toString(con.GetMaxLifeTime() / 1000);
		szInfo[10]	= Integer.toString(con.m_nTimesUsed);
		return szInfo;
	}


	/**
	 * Really closes the parked connections and, with bAll, the ones in use as well. The first
	 * SQLException ends the loop and is thrown.
	 */
	public void CloseAll(boolean bAll) throws SQLException
	{
		Vector	vConnections;
		synchronized (this)
		{
			if (m_bTrace) WriteTraceln("JdbcDriver::CloseAll("+bAll+")");
			vConnections	= (Vector)m_vConnections.clone();
			m_bCloseAll		= true;
		}
		try
		{
			for (int i = 0; i < vConnections.size(); i++)
			{
				Connection	con = (Connection)vConnections.elementAt(i);
				if (bAll || con.m_bInPool) con.close();
			}
		}
		finally
		{
			synchronized (this) { m_bCloseAll = false; }
		}
	}


	//-------------------------------------------------------------------------
	// pooling (Connection, PoolThread)
	//-------------------------------------------------------------------------

	/**
	 * Called by Connection.close: true = close it really, false = it stays parked in the pool.
	 * A connection of a pool URL is parked while fewer than POOL connections of that URL are
	 * parked (no POOL: none). A parked one whose lifetime the PoolThread has set to 0, and every
	 * one during CloseAll, is closed really.
	 */
	synchronized boolean CloseConnection(Connection con)
	{
		boolean	bClose = true;

		if (!m_bCloseAll && IsPoolUrl(con.getURL()))
		{
			if (con.m_bInPool)
				bClose = (con.m_lMaxLifeTime == 0);
			else
			{
				int	nParked = 0;
				for (int i = 0; i < m_vConnections.size(); i++)
				{
					Connection	Con = (Connection)m_vConnections.elementAt(i);
					if (Con.m_bInPool && Con.getURL().equals(con.getURL())) nParked++;
				}
				bClose = (nParked >= GetNumber(con.getInfo(), "POOL", 0));
			}
		}

		if (m_bTrace) WriteTraceln("JdbcDriver::CloseConnection("+con.m_szId+") returns "+bClose);

		if (bClose)
			m_vConnections.removeElement(con);
		else if (!con.m_bInPool && m_PoolThread == null)
		{
			m_PoolThread = new Thread(new PoolThread(this, GetNumber(con.getInfo(), "INTERVAL", DEFAULT_INTERVAL) * 1000));
			// The housekeeping does not keep the program alive.
			m_PoolThread.setDaemon(true);
			m_PoolThread.start();
		}
		return bClose;
	}


	/**
	 * The parked connections (for the PoolThread).
	 */
	synchronized Vector GetUnusedConnections()
	{
		Vector	vUnused = new Vector(5,5);
		for (int i = 0; i < m_vConnections.size(); i++)
			if (((Connection)m_vConnections.elementAt(i)).m_bInPool)
				vUnused.addElement(m_vConnections.elementAt(i));
		return vUnused;
	}


	/**
	 * The PoolThread ends; the next parked connection starts a new one.
	 */
	synchronized void ResetPoolThread()
	{
		m_PoolThread = null;
	}


	void WriteTraceln(String szTrace)
	{
		if (m_IniChecker != null)
			m_IniChecker.WriteTraceln(szTrace);
	}


	//-------------------------------------------------------------------------
	// helpers
	//-------------------------------------------------------------------------

	static boolean IsPoolUrl(String url)
	{
		return url.startsWith(Constants.POOL_DRIVER_URL) || url.startsWith(URL_SYMEVIO_POOL);
	}


	/**
	 * A copy of info with the URL options set (they win over the same properties) and
	 * user/password also as USER/PASSWORD. The options are "/X:value" tokens between blanks; the
	 * first one may follow the URL without a blank, as the managed factories glue them.
	 */
	static Properties GetProperties(String url, Properties info)
	{
		Properties	Info = (info == null) ? new Properties() : (Properties)info.clone();

		StringTokenizer	Tokens = new StringTokenizer(url == null ? "" : url);
		while (Tokens.hasMoreTokens())
		{
			String	szToken	= Tokens.nextToken();
			int		nIndex	= szToken.indexOf('/');
			if (nIndex == -1 || nIndex + 2 >= szToken.length() || szToken.charAt(nIndex + 2) != ':') continue;

			int	nOption = OPTION_LETTERS.indexOf(Character.toUpperCase(szToken.charAt(nIndex + 1)));
			if (nOption != -1)
				Info.put(OPTION_PROPERTIES[nOption], szToken.substring(nIndex + 3));
		}

		if (Info.getProperty("user") != null)		Info.put("USER", Info.getProperty("user"));
		if (Info.getProperty("password") != null)	Info.put("PASSWORD", Info.getProperty("password"));

		return Info;
	}


	/**
	 * A number property; lDefault when it is missing or no number.
	 */
	static long GetNumber(Properties Info, String szName, long lDefault)
	{
		if (Info == null || Info.getProperty(szName) == null) return lDefault;
		try	{	return Long.parseLong(Info.getProperty(szName).trim()); }
		catch (NumberFormatException e) { return lDefault; }
	}


	private static synchronized int NextConnectionNr()
	{
		return ++s_nConnectionNr;
	}


	private synchronized void AddConnection(Connection con)
	{
		m_vConnections.addElement(con);
	}


	/**
	 * Takes a parked connection with the same URL, user and password out of the pool.
	 */
	private synchronized Connection GetParkedConnection(String url, String szUser, String szPassword)
	{
		for (int i = 0; i < m_vConnections.size(); i++)
		{
			Connection	con = (Connection)m_vConnections.elementAt(i);
			if (con.m_bInPool && con.getURL().equals(url) && con.getUser().equals(szUser)
				&& con.getInfo() != null && szPassword.equals(con.getInfo().getProperty("PASSWORD", "")))
			{
				con.SetInPool(false);
				con.m_nTimesUsed++;
				if (m_bTrace) WriteTraceln("JdbcDriver::connect("+url+") reuses "+con.m_szId+" from the pool.");
				return con;
			}
		}
		return null;
	}


	/**
	 * Loads the INI file (as applet from the "CodeBase" property, else from INIDIRECTORY or the
	 * usual places) and returns its IniChecker for these properties; the driver traces through it.
	 */
	private IniChecker GetIniChecker(Properties Info)
	{
		URL	UrlFromApplet = null;
		if (Info.getProperty("CodeBase") != null)
		{	try	{	UrlFromApplet = new URL(Info.getProperty("CodeBase")); }
			catch (MalformedURLException e)
				{	StaticTrace.Traceln("JdbcDriver: CodeBase '"+Info.getProperty("CodeBase")+"' is no URL.");
				}
		}

		String		szTrace		= Info.getProperty("TRACE");
		IniLoader	Iniloader	= new IniLoader(UrlFromApplet, szTrace, Info.getProperty("INIDIRECTORY"));
		IniChecker	Inichecker	= Iniloader.GetIniChecker(Info, szTrace);

		m_IniChecker	= Inichecker;
		m_bTrace		= Inichecker.m_bWriteTraceToConsole || Inichecker.m_bWriteTraceToFile;
		return Inichecker;
	}
}
