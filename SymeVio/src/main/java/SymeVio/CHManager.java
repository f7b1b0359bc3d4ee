package SymeVio;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

/**
*
*   CHManager: manages the communication handler and the host session.
*
*/ 
public class CHManager {
	
	static final String[] sc_szHostServer = {
			"TCASGPFQ",
			"TCASMVSQ",
			"TCASVSEQ",
			"TCASPRTQ",
			"TCASRDRQ",
			Constants.HOSTSERVER_SQLENGINE,
			"TCASSQLQ",
			"TCASDLIQ",
			"TCASADAQ",
			"TCASORAQ",
			"TCASUTLQ",
			"TCASIXFQ",
			"TCAUSECR"
	};
	
	long g_lHostServerVersion[] = new long [13];
	long g_lDatabaseVersion[] = new long [13];
	char g_cPtfSection[] = new char[2048];
	HOST_GENPARMS g_HostGenParms;
	String g_szPtfSection;

	public ComHd m_CH;
	public IniChecker m_IniChecker;
	public URL m_UrlFromApplet = null;
	public Lng m_Lng;
	public Configuration m_Config;
	public CNF5 m_Cnf;
	ProgressWindow m_Progress;
	DispErr m_DispErr;
	Vector m_RegisteredObjects;
	public boolean m_bCancel;
	public boolean m_bTelnetLogonCancelled = false;
	public boolean m_bReserved = false;
	public boolean m_bQuiet = false;
	public boolean m_bTrace = false;
	public boolean m_bStatistic = false;
	public String m_szSqlException;
	public String m_szUserName;
	public String m_szPassword;
	public String m_szHost;
	public int m_nPort;
	Properties m_Props;

	ENV m_hlpenv;
	int m_nMaxActReq;  // Maximum number of active requests
	char[] m_cTrTabEBCDICASCII = null;
	char[] m_cTrTabASCIIEBCDIC = null;
	short m_sCodePageEbcdic2Ascii = -1;
	short m_sCodePageAscii2Ebcdic = -1;
	long m_lHostVersion = -1;
	public char[] m_cStatus = null;

	Connection m_Connection;

	
	/**
	*  Constructor.
	* @param connection Reference of the Connection
	* @param Props Properties
	*
	*/
	public CHManager(Connection connection, Properties Props) {

		m_Connection = connection;
		m_IniChecker = m_Connection.m_IniChecker;
		m_UrlFromApplet = m_IniChecker.m_UrlFromApplet;
		m_Props = Props;
		InitCHManager();
	}

	/**
	*  Constructor.
	* @param Inichecker Reference of the IniChecker
	* @param Props Properties
	*
	*/
	public CHManager(IniChecker Inichecker, Properties Props) {
		
		m_IniChecker = Inichecker;
		m_UrlFromApplet = m_IniChecker.m_UrlFromApplet;
		m_Props = Props;
		InitCHManager();
	}

	/**
	*  Constructor.
	* @param bQuiet Background communication
	*
	*/
	public CHManager(boolean bQuiet) {
		
		m_bQuiet = bQuiet;
		InitCHManager();
	}

	/**
	*  Constructor.
	*
	*/
	public CHManager(IniChecker Inichecker, boolean bQuiet, Properties Props) {		
	
		m_IniChecker = Inichecker;
		m_bQuiet = bQuiet;
		m_Props = Props;
		InitCHManager();
	}

	
	/**
	 * Constructor.
	 * 
	 * @param szUrlFromApplet   Current URL given to the applet
	 */
	public CHManager(String szUrlFromApplet)  {
		
		try  {
			if (szUrlFromApplet != null) m_UrlFromApplet = new URL(szUrlFromApplet);
		}
		catch (MalformedURLException e)  {
			m_UrlFromApplet = null;
		}
		InitCHManager();
	}

	/**
	*  Constructor.
	*
	*/
	public CHManager(String szUrlFromApplet, Properties Props) {

		try  {
			if (szUrlFromApplet != null) m_UrlFromApplet = new URL(szUrlFromApplet);
		}
		catch (MalformedURLException e)  {
			m_UrlFromApplet = null;
		}
		m_Props = Props;
		InitCHManager();
	}

	
	/**
	* Initializes CHManager class.
	*
	*/
	void InitCHManager() {
		
		// Constructed with a quiet flag or URL only: the INI is loaded here, for the URL and properties
		if (m_IniChecker == null) m_IniChecker = new IniLoader(m_UrlFromApplet, null).GetIniChecker(m_Props, null);
		m_bTrace = m_IniChecker.m_bWriteTraceToConsole || m_IniChecker.m_bWriteTraceToFile;
		if (m_bTrace) WriteTraceln("CHManager::InitCHManager");
		
		String szSlotConfigName = null;
		if (m_Props != null)  {
			szSlotConfigName = m_Props.getProperty("SLOT");
		}
		
		if (m_bTrace) WriteTraceln("Creating config object");
		
		// m_Connection is null if constructed without a connection
		if (m_Connection != null)
			m_Config = new Configuration(m_UrlFromApplet, m_Connection, 
					szSlotConfigName, m_IniChecker.m_szIniDir, false);
		else
			m_Config = new Configuration(m_UrlFromApplet, m_IniChecker, 
					szSlotConfigName, m_IniChecker.m_szIniDir, false);

		if (m_bTrace) WriteTraceln("Creating config object finished, retreiving CNF object");
		
		m_Cnf = m_Config.GetConfig();
		
		if (m_bTrace) WriteTraceln("Retreiving CNF object from config object finished");
		
		if (m_Cnf != null)  {
			m_bQuiet = m_Cnf.bBackgroundCommunication;
			m_bStatistic = m_Cnf.bWriteStatistics;
		}
		else  {
			m_bQuiet = false;
			m_bStatistic = false;
			if (m_Config.m_szConfigInvSize == null || m_Config.m_szConfigInvSize.length() == 0) { 
				// config not found:
				PRB Prb = new PRB();
				Prb.bml_server_rc = 268566530L;
				String szConfigName = "tcaccess.cfg"; 
				if (m_Config.m_szConfigNotFound != null)
					szConfigName = m_Config.m_szConfigNotFound;
				Prb.bml_req_par = new char[szConfigName.length() + 1];
				String szMsg = new String(szConfigName);
				if (szMsg.length() > 32)  {
					int nIndex = szMsg.lastIndexOf("\\");
					if (nIndex == -1) nIndex = szMsg.lastIndexOf("/");
					if (nIndex != -1 && nIndex+1 < szMsg.length())
						szMsg = szMsg.substring(nIndex + 1);
				}
				szMsg.getChars(0, szMsg.length(), Prb.bml_req_par, 0);
				if (m_bTrace)  {
					WriteTraceln("CHManager::InitCHManager --> Error occured: 0x'"
							.concat(ComHd.TTYMakeErrorString(Prb.bml_server_rc)).concat("'"));
					WriteTraceln("  '".concat(szMsg).concat("' not found."));
				}
			}
			else {
				
				if (m_bTrace)  {
					WriteTraceln("CHManager::InitCHManager --> Error occured:");
					if (m_Config.m_szConfigInvSize.equals("SLC"))  {
						if (szSlotConfigName != null) 
							m_Config.m_szConfigInvSize = szSlotConfigName;
						else 
							m_Config.m_szConfigInvSize = "symevio.slc";
					}
					WriteTraceln("  configuration file '".concat(m_Config.m_szConfigInvSize)
							.concat("' has invalid size."));
				}
			}
		}
		
		if (m_bTrace) WriteTraceln("Background communication: "
				+ (m_bQuiet ? "YES" : "NO"));
		
		m_Lng = new Lng(m_IniChecker.GetLanguage());
		
		m_nMaxActReq = 5;
		
		m_hlpenv = new ENV();
		m_RegisteredObjects = new Vector(2, 2);
		
		if (m_Props != null)  {
			if (m_Props.getProperty("DATABASE") != null)  {
				m_IniChecker.PutDataBaseType(m_Props.getProperty("DATABASE"));
			}
		}

		if (m_bTrace) WriteTraceln("Creating disperr object");
		
		m_DispErr = new DispErr(m_IniChecker.GetLanguage(), m_Lng, this, m_bQuiet);
		
		if (m_bTrace) WriteTraceln("Creating disperr object finished");
		
		if (m_bTrace) WriteTraceln("CHManager::InitCHManager finished");
	}


	/**
	 * Register an object for events.
	 * Objects have to implement the interface <code>NotificationByCHManager</code>.
	 */
	public void RegisterObject(Object obj) {

		m_RegisteredObjects.addElement(obj);
	}

	
	/**
	* Deregister an object.
	*/
	public void DeRegisterObject(Object obj) {
		
		m_RegisteredObjects.removeElement(obj);
	}


	/**
	* Deregister all objects.
	*/
	public void DeRegisterAllObjects() {
		
		m_RegisteredObjects.removeAllElements();
	}


	/**
	* Communication handler has reported termination; notifies all registered objects.
	*/
	void CHReportsTermination() {
		
		Enumeration enu = m_RegisteredObjects.elements();

		while (enu.hasMoreElements()) {
			Object obj = enu.nextElement();
			if (obj != null)
				((NotificationByCHManager)obj).CHClosed();
		}
		
		m_CH = null;
	}


	/**
	* Closes sockets.
	*/
	public void CloseChSockets() {
		
		if (m_CH != null && m_CH instanceof ComHdTcpIp) {
			if (m_bTrace) WriteTraceln("CHManager::CloseChSockets -> Connection type is TCP/IP: closing socket");
			((ComHdTcpIp)m_CH).LINK_TERM();
		}
		else if (m_CH != null && m_CH instanceof ComHdTelnet) {
			if (m_bTrace) WriteTraceln("CHManager::CloseChSockets -> Connection type is Telnet: closing socket");
			((ComHdTelnet)m_CH).TCPIP_TERM(((ComHdTelnet)m_CH).m_Tn3270);
		}
		if (!m_bQuiet && m_CH != null)
			m_CH.CloseChildWnd();
		m_CH = null;
	}


	/**
	* Sends an AllocateSession API to the Host.
	* @param szHost	Host
	* @param nPort	Port
	* @param szUserId UserId
	* @param szPassword PassWord
	* @param szNewPassword NewPassWord
	* @param szLoginDialog LoginDialog
	* @param charSessionId SessionId
	* @return Return code
	*/
	public int AllocateSession(String szHost, int nPort, String szUserId, 
			String szPassword, String szNewPassword, 
			String szLoginDialog, char charSessionId) {

		if (m_bTrace) WriteTraceln("CHManager::AllocateSession");

		g_lHostServerVersion = new long [13];
		g_lDatabaseVersion = new long [13];

		PRB prb = new PRB();
		ALLOCATE_SESSION AllocateSession = new ALLOCATE_SESSION();
		char[] szLc_parameter = new char[1500];
		char[] szTemp = new char[256];
		char[] szLogonFilePath = new char[260];
		char[] szEmsg = new char[200];
		int rc = 0;
		String szConType;

		// Check whether protocol is allowed (TCP/IP and Telnet presently)
		if ((m_Cnf.cComHandler != 'P') && (m_Cnf.cComHandler != 'Q')) {
			rc = 1;
			m_szSqlException = 
				"Config file not set properly (TCP/IP and Telnet are the only supported protocols at the moment)";
			return rc;
		}
		
		// Host and Port
		m_szHost = szHost;
		m_nPort = nPort;
		if (m_szHost == null || m_szHost.length() == 0)  {
			
			m_szHost = new String(m_Cnf.szTcpIpHostName);
			m_szHost = m_szHost.substring(0, ExtString.GetLength(m_szHost));
		}
		if (m_nPort == -1)  {
			
			if (m_Cnf.cComHandler == 'P') 
				m_nPort = m_Cnf.nTcpIpHostPort;
			else
				m_nPort = m_Cnf.nTelnetHostPort;
		}
		
		// UserId
		if (szUserId == null || szUserId.length() == 0) {
			AllocateSession.szUserId = new String(m_Cnf.szDefaultUserId);
			
			// Get current Java userid
			if (m_Cnf.bUserPasswordWindows)  {
				
				if (m_bTrace) WriteTrace("CHManager::AllocateSession using logon username: ");
				try {
					AllocateSession.szUserId = System.getProperty("user.name");
					if (m_bTrace) WriteTraceln(AllocateSession.szUserId);
				}
				catch (Exception e)  {
					if (m_bTrace) WriteTraceln("Not allowed to access property 'user.name'!");
				}
			}
		}
		else
			AllocateSession.szUserId = new String(szUserId);
		// Strip trailing blanks:
		AllocateSession.szUserId = AllocateSession.szUserId.substring(0, 
				ExtString.GetLength(AllocateSession.szUserId));
		
		// Password and NewPassword
		if (szPassword == null || szPassword.length() == 0)  {
			
			AllocateSession.szPassword = new String(m_Cnf.szDefaultPassword);
			if (m_Cnf.bUserPasswordWindows)  {
				
				AllocateSession.szPassword = "NOPASSWD";
			}
		}
		else  { 
			
			AllocateSession.szPassword = new String(szPassword);
			
			if (szNewPassword != null)  {
				
				AllocateSession.szNewPassword = new String(szNewPassword);
				AllocateSession.szNewPassword = AllocateSession.szNewPassword.substring(0, 
						ExtString.GetLength(AllocateSession.szNewPassword));
            }
		}
		// Strip trailing blanks:
		AllocateSession.szPassword = AllocateSession.szPassword.substring(0, 
				ExtString.GetLength(AllocateSession.szPassword));

		// Find out what kind of connection
		szConType = null;
		char cConType = m_Cnf.cComHandler;
		if (m_Props != null)  {
			if ((szConType = m_Props.getProperty("CONTYPE", null)) != null)  {
				if (szConType.equalsIgnoreCase("Telnet"))
					cConType = 'Q';
				else if (szConType.equalsIgnoreCase("TCPIP"))
					cConType = 'P';
			}
		}
		if (szConType == null)  {
			if (cConType == 'P')
				szConType = "TCPIP";
			else if (cConType == 'Q')
				szConType = "Telnet";
		}
		
		// SSL possible
		String szSsl = null;
		if (m_Props != null)  {
			szSsl = m_Props.getProperty("SSL", null);
		}
		if (szSsl != null)  {
			m_Cnf.bUseSsl = szSsl.toLowerCase().equals("y");
		}
		
		// SSL only possible with >= 1.4
		String szJavaVersion = System.getProperty("java.version");
		if (szJavaVersion.compareTo("1.4") < 0)  {
			
			m_Cnf.bUseSsl = false;
		}
		
		if (m_bTrace) {
			
			WriteTraceln("CHManager::AllocateSession determines the following: ");
			WriteTraceln("  Type:  ".concat(szConType));
			WriteTraceln("  Host:  ".concat(m_szHost));
			WriteTraceln("  Port:  ".concat(String.valueOf(m_nPort)));
			if (szJavaVersion.compareTo("1.4") >= 0)  {
				WriteTraceln("   SSL:  ".concat(String.valueOf(m_Cnf.bUseSsl)));
			}
			WriteTraceln("  User:  ".concat(AllocateSession.szUserId));
			WriteTraceln("  CpA2E: ".concat(String.valueOf(m_Cnf.sCodePageAscii2Ebcdic)));
			WriteTraceln("  CpE2A: ".concat(String.valueOf(m_Cnf.sCodePageEbcdic2Ascii)));
		}
		
		// If LoginDialog is active, initialize UserDialog
		if (  // ShowLogonDialog 
			(szLoginDialog != null && szLoginDialog.equals("Y")) ||

			// no explicit setting: use configuration
			(szLoginDialog == null && m_Cnf.bShowLogonDialog) || 

			// neither "Y" nor "N": use configuration
			(szLoginDialog != null && 
					! (szLoginDialog.equals("Y") || szLoginDialog.equals("N")) &&
					m_Cnf.bShowLogonDialog)
			)  {
			
			if (m_bQuiet) {
				if (m_bTrace) WriteTraceln("CHManager::AllocateSession --> Logon needed, but background communication is active.");
				m_szSqlException = "Logon needed, but background communication is active.";
				return 1;
			}

			UserLogonDialog LogDialog = new UserLogonDialog(this, AllocateSession);
			
			// Check cancel
			if (m_bCancel) {
				m_szSqlException = "Connecting to ".concat("tcACCESS").concat(" server was canceled.");
				if (m_bTrace) WriteTraceln("CHManager::AllocateSession --> ".concat(m_szSqlException));
				return 1;
			}
			
			// Get new credentials from dialog
			AllocateSession = LogDialog.m_AllocateSession;
			LogDialog = null;
		}

		// Create progress window unless in background communication
		m_Progress = null;
		if (m_bQuiet == false)
			m_Progress = new ProgressWindow(m_UrlFromApplet != null, 400, 80);

		// Adjust UserDialog attributes depending on .cfg contents
		if (m_Cnf.bUserPasswordUppercase)  {
			AllocateSession.szUserId = ExtString.Convert(AllocateSession.szUserId, 34);
			AllocateSession.szPassword = ExtString.Convert(AllocateSession.szPassword, 34);
			AllocateSession.szNewPassword = ExtString.Convert(AllocateSession.szNewPassword, 34);
		}
		
		// Get userid and password from credentials
		String szTuserid = new String(AllocateSession.szUserId);
		String szTpassword = new String(AllocateSession.szPassword);
		
		// Make those two available as members
		m_szUserName = szTuserid;
		m_szPassword = szTpassword;
		
		// Update progress window
		if (m_Progress != null) {

			String[] szMessage = new String[4];
			szMessage[0] = Lng.LoadString(Lng.LOGON_START);
			szMessage[1] = " ";
			
			szMessage[2] = new String(m_Cnf.szComHandlerName);
			
			if (cConType == 'Q') 
				szMessage[2] = "TCP/IP TELNET 3270";
			else if (cConType == 'P') 
				szMessage[2] = "TCP/IP Socket";
			
			m_Progress.SetProgressWindow(szMessage, 0);
		}

		// Start to communicate: 
		
		// First check if session is already attached
		int iSessionStatus = GetSessionStatus();
		
		if ((iSessionStatus == 0) || 
				(iSessionStatus == 99)) {

			// Attach to Host (attachHostLink)
			int nRc = 0;
			if ((nRc = AttachHostLink()) != 0) {
				
				if (m_bTrace) WriteTraceln("CHManager::AllocateSession --> Attaching to Host failed");
				switch (nRc)  {
				case 273219584:
					m_szSqlException = "Invalid licence information.";
					break;
				case 273219845:
					m_szSqlException = "No feature code for JDBC.";
					break;
				case 273220101:
					m_szSqlException = "Feature code expired for JDBC.";
					break;
				default:
					m_szSqlException = "Attaching to Host failed.";
					break;
				}
				if (m_Progress != null) { 
					m_Progress.Destroy(); 
					m_Progress = null; 
				}
				
				return nRc;
			}
			
			if (m_bTrace) WriteTraceln("CHManager::AllocateSession --> Attached to host");
		}
		
		// Execute logon sequence (Telnet)
		if (cConType != 'P' && cConType != 'S' 
				&& GetSessionStatus() == 1) {

			// Inform user about logon procedure
			if (m_Progress != null) {

				String[] szMessage = new String[4];
				szMessage[0] = " ";
				szMessage[1] = Lng.LoadString(Lng.LOGON_TRANSMIT3270LOGONSEQUENCE);
				szMessage[2] = " ";
				
				m_Progress.SetProgressWindow(szMessage, 1);
			}

			String szAlp = new String(m_Cnf.szAlp);
			int alplen = szAlp.indexOf("[E]");
			if (alplen > 0)  {

				// Copy the logon sequence up to [E]
				System.arraycopy(m_Cnf.szAlp, 0, szLc_parameter, 0, Math.min(alplen, 1500));
				szLc_parameter[Math.min(alplen, 1500)] = 0;
				
				// Replace @X (user), @Y (password) and @Z (new password)
				char[] szLcTemp = null;
				szAlp = new String(szLc_parameter);

				// Insert user
				int nIndex;
				for (nIndex = szAlp.indexOf("@X"); nIndex != -1; nIndex = szAlp.indexOf("@X", nIndex))  {

					if (szLcTemp == null) szLcTemp = new char[1500];
					System.arraycopy(szLc_parameter, nIndex + 2, szLcTemp, 0, 
							szLc_parameter.length - (nIndex + 2));
					
					int nLength = ExtString.GetLength(AllocateSession.szUserId);
					AllocateSession.szUserId.getChars(0, nLength, szLc_parameter, nIndex);
					System.arraycopy(szLcTemp, 0, szLc_parameter, nIndex + nLength, 
							szLcTemp.length - nIndex - nLength - 2);
					szAlp = new String(szLc_parameter);
				}
				
				// Insert password
				szAlp = new String(szLc_parameter);
				for (nIndex = szAlp.indexOf("@Y"); nIndex != -1; nIndex = szAlp.indexOf("@Y", nIndex))  {

					if (szLcTemp == null) szLcTemp = new char[1500];
					System.arraycopy(szLc_parameter, nIndex + 2, szLcTemp, 0, 
							szLc_parameter.length - (nIndex + 2));
					
					int nLength = ExtString.GetLength(AllocateSession.szPassword);
					AllocateSession.szPassword.getChars(0, nLength, szLc_parameter, nIndex);
					System.arraycopy(szLcTemp, 0, szLc_parameter, nIndex + nLength, 
							szLcTemp.length - nIndex - nLength - 2);
					szAlp = new String(szLc_parameter);
				}
				
				// Insert new password
				szAlp = new String(szLc_parameter);
				for (nIndex = szAlp.indexOf("@Z"); nIndex != -1; nIndex = szAlp.indexOf("@Z", nIndex))  {

					if (szLcTemp == null) szLcTemp = new char[1500];
					System.arraycopy(szLc_parameter, nIndex + 2, szLcTemp, 0, 
							szLc_parameter.length - (nIndex + 2));
					
					int nLength = ExtString.GetLength(AllocateSession.szNewPassword);
					AllocateSession.szNewPassword.getChars(0, nLength, szLc_parameter, nIndex);
					System.arraycopy(szLcTemp, 0, szLc_parameter, nIndex + nLength, 
							szLcTemp.length - nIndex - nLength - 2);
					szAlp = new String(szLc_parameter);
				}
				
				// Prefix the sequence with [K@WX] unless it already starts with [S[ or [K@WX
				String szNewSequence = new String(szLc_parameter);
				if (!szNewSequence.startsWith("[S[") && !szNewSequence.startsWith("[K@WX"))
					szNewSequence = "[K@WX]".concat(szNewSequence);

				char[] cNewSequence = szNewSequence.toCharArray();
				System.arraycopy(cNewSequence, 0, szLc_parameter, 0, 
						Math.min(cNewSequence.length, szLc_parameter.length));
				alplen = ExtString.GetLength(szLc_parameter);
			}

			// Execute
			if (m_bTrace) ((ComHdTelnet)m_CH).Trace();
			prb = Initialize(prb);
			if (m_bTrace) WriteTraceln("CHManager::AllocateSession --> Start executing logon sequence");
			prb.bml_command = 3;
			prb.bml_req_par_len = alplen;
			prb.bml_req_par = szLc_parameter;
			prb.bml_rep_par = szEmsg;
			prb.bml_rep_par_len = szEmsg.length;
			prb = Execute(prb);
			
			if (prb.bml_comm_rc != 0L || prb.bml_server_rc != 0L)  {
				
				if (!m_bQuiet)  {
					m_DispErr.display_error(m_CH, prb, 
							prb.bml_comm_rc != 0L ? 'C' : 'A', true);
				}
				else  {
					WriteQuietTraceln("CHManager::AllocateSession --> Error occured: 0x" 
							+ (prb.bml_comm_rc != 0L ? 
								ComHd.TTYMakeErrorString(prb.bml_comm_rc) : 
								ComHd.TTYMakeErrorString(prb.bml_server_rc)));
				}
				if (m_Progress != null) { 
					m_Progress.Destroy();
					m_Progress = null;
				}
				if (m_bTrace) WriteTraceln("CHManager::AllocateSession --> Logon sequence failed.");
				m_szSqlException = "Logon sequence failed.";
				rc = 1;
				return rc;
			}
		}
		
		// Allocate (allocate session)
		if (m_bTrace) WriteTraceln("CHManager:AllocateSession --> Session status: "
				+ GetSessionStatus());
		if (GetSessionStatus() == 1) {
		
			if (m_bTrace) WriteTraceln("CHManager:AllocateSession --> Session status: ATTACHED");
			
			if (m_Progress != null) {

				String[] szMessage = new String[4];
				szMessage[0] = Lng.LoadString(Lng.LOGON_CREATESESSION1);
				szMessage[1] = " ";
				szMessage[2] = Lng.LoadString(Lng.LOGON_CREATESESSION2);
				
				m_Progress.SetProgressWindow(szMessage, 1);
			}

			prb = Initialize(prb);
			prb.bml_command = 6;
			prb.bml_req_par = new char[szTuserid.length() + 1];
			szTuserid.getChars(0, szTuserid.length(), prb.bml_req_par, 0);
			prb.bml_req_par[szTuserid.length()] = 0;
			prb.bml_req_par_len = szTuserid.length() + 1;
			prb.bml_rep_par = szEmsg;
			prb.bml_rep_par_len = szEmsg.length;
			prb = Execute(prb);
			
			if (prb.bml_comm_rc != 0L || prb.bml_server_rc != 0L)  {
				
				if (!m_bTelnetLogonCancelled)  {
					if (!m_bQuiet)  {
						m_DispErr.display_error(m_CH, prb, 
								prb.bml_comm_rc != 0L ? 'C' : 'A', true);
					}
					else  {
						WriteQuietTraceln("Error occured: 0X" 
								+ (prb.bml_comm_rc != 0L ? 
									ComHd.TTYMakeErrorString(prb.bml_comm_rc) : 
									ComHd.TTYMakeErrorString(prb.bml_server_rc)));
					}
					if (m_bTrace) WriteTraceln("CHManager:AllocateSession --> ALLOC-Error: 0x"
							+ ComHd.TTYMakeErrorString(prb.bml_comm_rc));
				}
				if (m_Progress != null) { 
					m_Progress.Destroy(); 
					m_Progress = null; 
				}
				
				if (m_bTrace) WriteTraceln("CHManager:AllocateSession --> Allocation to host failed.");
				m_szSqlException = "Allocation to Host failed.";
				rc = 1;

				// Give correct error msg (HOST_TOUT -> Telnet-Timeout):
				if (prb.bml_comm_rc == Errors.HOST_TOUT && cConType == 'Q')  {
					if (m_bTrace) WriteTraceln("CHManager:AllocateSession --> reason for failure: Telnet-Timeout");
					m_szSqlException += " (Telnet-Timeout)";
				}
				
				return rc;
			}
			
			if (m_bTrace) WriteTraceln("CHManager:AllocateSession --> Allocated to host");
		}

		// Prepare for Logon
		prb = Initialize(prb);
		prb.bml_command = 51;
		prb = Execute(prb);
		
		if (prb.bml_comm_rc == 0L) {
			
			if (m_Progress != null) {

				String[] szMessage = new String[4];
				szMessage[0] = " ";
				szMessage[1] = Lng.LoadString(Lng.LOGON_USERAUTHEN);
				szMessage[2] = " ";
				
				m_Progress.SetProgressWindow(szMessage, 1);
			}

			if (szTuserid.length() == 0) szTuserid = "NOUSERID";
			if (szTpassword.length() == 0) szTpassword = "NOPASSWD";

			// Logon
			prb = Initialize(prb);
			prb.bml_command = 50;
			prb.bml_req_par = szLogonFilePath;
			prb.bml_req_par = new char[24];
			int nLength = Math.min(ExtString.GetLength(szTuserid), 8);
			szTuserid.getChars(0, nLength, prb.bml_req_par, 0);
			("        ").getChars(0, 8 - nLength, prb.bml_req_par, nLength);
			
			nLength = Math.min(ExtString.GetLength(szTpassword), 8);
			szTpassword.getChars(0, nLength, prb.bml_req_par, 8);
			("        ").getChars(0, 8 - nLength, prb.bml_req_par, 8 + nLength);
			
			nLength = Math.min(ExtString.GetLength(AllocateSession.szNewPassword), 8);
			AllocateSession.szNewPassword.getChars(0, nLength, prb.bml_req_par, 16);
			("        ").getChars(0, 8 - nLength, prb.bml_req_par, 16 + nLength);
			
			prb.bml_req_par_len = 24;
			prb.bml_rep_par = szEmsg;
			prb.bml_rep_par_len = szEmsg.length;   

			prb = Execute(prb);
			if (prb.bml_comm_rc != 0L || prb.bml_server_rc != 0L)  {

				if (!m_bQuiet)  {
					m_DispErr.display_error(m_CH, prb, 
							prb.bml_comm_rc != 0L ? 'C' : 'A', true);
				}
				else  {
					WriteQuietTraceln("Error occured: 0x" 
							+ (prb.bml_comm_rc != 0L ? 
								ComHd.TTYMakeErrorString(prb.bml_comm_rc) : 
								ComHd.TTYMakeErrorString(prb.bml_server_rc)));
				}
				if (m_bTrace) WriteTraceln("CHManager:AllocateSession --> LOGON-Error: 0x"
						+ ComHd.TTYMakeErrorString(prb.bml_comm_rc));

				// Deallocate
				prb.bml_command = 7;
				prb.bml_req_par_len = 0;
				prb = Execute(prb);

				if (m_Progress != null) {
					m_Progress.Destroy();
					m_Progress = null;
				}
				
				rc = 1;
				m_szSqlException = "Logon failed.";
				
				return rc;
			}
			
			if (m_bTrace) WriteTraceln("CHManager::AllocateSession --> Logged on host");
		}

		// Free all slots
		if (m_hlpenv != null) {
			
			if (m_bTrace) WriteTraceln("CHManager::AllocateSession --> Freeing all slots");
			for (int i = 0; i < m_nMaxActReq; i++) {
				m_hlpenv.env_act_stmt[i] = null;
			}
			m_hlpenv.env_tcaccess_reserved = 0;
		}

		// Inform user about termination of logon procedure
		if (m_Progress != null && rc == 0) {

			String[] szMessage = new String[4];
			szMessage[0] = " ";
			szMessage[1] = Lng.LoadString(Lng.LOGON_SUCCESS);
			szMessage[2] = " ";
			
			m_Progress.SetProgressWindow(szMessage, 2);
		}

		// Wait to give stop msg update some time
		if (m_Progress != null) {
			Sleep(50L);
			m_Progress.Destroy();
			m_Progress.setVisible(false);
			m_Progress = null;
		}
		
		if (GetHostVersion() >= 6000L)  {
			
			if (!Signon(AllocateSession))  {
				
				if (m_bTrace) WriteTraceln("CHManager::AllocateSession --> Signon to host failed");
				rc = 1;
				m_szSqlException = "Signon to Host failed.";
				return rc;
			}
		}
		
		// Send licence
		if (SendLicence() == false) {
			if (m_bTrace) WriteTraceln("CHManager::AllocateSession --> Allocation to host failed (licence error)");
			rc = 1;
			return rc;
		}

		// Perform BBU check
		if (PerformBbuCheck() == false) {
			
			if (m_bTrace) WriteTraceln("CHManager::AllocateSession --> Allocation to Host failed (licence error)");
			rc = 1;
			m_szSqlException = "Allocation to Host failed (licence error).";
			return rc;
		}

		if (GetHostVersion() < 6000L)  {
			
			if (!Signon(AllocateSession))  {
				
				if (m_bTrace) WriteTraceln("CHManager::AllocateSession --> Signon to Host failed");
				rc = 1;
				m_szSqlException = "Signon to Host failed.";
				return rc;
			}
		}
		
		if (m_bTrace) WriteTraceln("CHManager::AllocateSession finished");
		
		return rc;
	}

	
	boolean SendLicence() {

		if (m_bTrace) WriteTraceln("CHManager::SendLicence");
		
		if (GetHostVersion() < 5000L) {
			
			// old versions: no licence needed
			return true;
		}
		
		PRB prb = new PRB();
		char[] szBuffer = new char[512];
		char[] szRepPar = new char[256];
		char[] szCrc = new char[4];
		String szName = null;
		boolean bResult = false;
		boolean bIniName = false;
		InetAddress IAddress = null;
		
		try {
			
			// two ways to retrieve the host name:
			IAddress = InetAddress.getLocalHost();
			if (IAddress != null)  {
				
				szName = IAddress.getHostName();
				if (szName != null)
					szName = szName.toUpperCase();
			}
		}
		catch (UnknownHostException e) {
			
			if (m_bTrace) WriteTraceln("CHManager::SendLicence --> getLocalHost failed: UnknownHostException: "
					+ e.toString());
			if (m_bQuiet) WriteQuietTraceln("CHManager::SendLicence --> getLocalHost failed: UnknownHostException: "
					+ e.toString());
			m_szSqlException = "Allocation to Host failed (licence error: getLocalHost failed: UnknownHostException). "
					.concat(e.toString());
			
			// use host name from tca.ini file instead:
			szName = m_IniChecker.GetLocalHostName();
			if (szName != null) {
				
				bIniName = true;
				szName = szName.toUpperCase();
				if (m_bTrace) WriteTraceln("CHManager::SendLicence --> Found INI entry, LocalHostName set to: "
						+ szName);
				if (m_bQuiet) WriteQuietTraceln("CHManager::SendLicence --> Found INI entry, LocalHostName set to: "
						+ szName);
			}
			else
				return bResult;
		}
		catch (SecurityException SecEx) {
			
			if (m_bTrace) WriteTraceln("CHManager::SendLicence --> getLocalHost failed: SecurityException "
					+ SecEx.toString());
			if (m_bQuiet) WriteQuietTraceln("CHManager::SendLicence --> getLocalHost failed: SecurityException: "
					+ SecEx.toString());
			m_szSqlException = "Allocation to Host failed (licence error: getLocalHost failed: SecurityException). "
					.concat(SecEx.toString());
			return bResult;
		}
		catch (Exception Ex) {
			
			if (m_bTrace) WriteTraceln("CHManager::SendLicence --> getLocalHost failed: Exception "
					+ Ex.toString());
			if (m_bQuiet) WriteQuietTraceln("CHManager::SendLicence --> getLocalHost failed: Exception: "
					+ Ex.toString());
			m_szSqlException = "Allocation to Host failed (licence error: getLocalHost failed: Exception). "
					.concat(Ex.toString());
			return bResult;
		}
		
		if (szName == null || szName.length() == 0) {
			
			if (m_bTrace) WriteTraceln("CHManager::SendLicence --> unable to retrieve host name.");
			if (m_bQuiet) WriteQuietTraceln("CHManager::SendLicence --> unable to retrieve host name.");
			
			m_szSqlException = "Allocation to Host failed (licence error: unable to retrieve host name).";
			return bResult;
		}
		else { 
			
			if (m_bTrace) {
				
				if (bIniName)
					WriteTraceln("CHManager::SendLicence --> Retrieved host name: " + szName);
				else
					WriteTraceln("CHManager::SendLicence --> retrieved host name: " + szName);
			}
		}

		String szTempBuffer = "SN=".concat(szName).concat(",LT=4,");
		if (szTempBuffer.length() > szBuffer.length)
			szBuffer = new char[szTempBuffer.length()];
		szTempBuffer.getChars(0, szTempBuffer.length(), szBuffer, 0);
		
		prb = Initialize(prb);
		prb.bml_command = 8;
		prb.bml_server = "TCASLTSQ".toCharArray();
		prb.bml_srv_funct = 32778;
		prb.bml_req_par_len = ExtString.GetLength(szBuffer);
		prb.bml_req_par = szBuffer;
		prb.bml_rep_par_len = szRepPar.length;
		prb.bml_rep_par = szRepPar;
		prb.bml_rep_dat_len = szCrc.length;
		prb.bml_rep_dat = szCrc;
		prb.bml_rep_dat_transl = 1;
		prb.bml_rep_par_transl = 0;
		prb = Execute(prb);
		
		if (prb.bml_comm_rc == 0L && prb.bml_server_rc == 0L)
			bResult = true;
		
		if (bResult) {
			
			// calculate CRC32 over the request and compare it with the reply
			int nStringLength = ExtString.GetLength(szBuffer);
			long CRC = 0xffffffffL;
			
			// the bytes 84 f6 a5 fb are appended before calculating:
			char[] szCalcCrc = new char[nStringLength + 4];
			System.arraycopy(szBuffer, 0, szCalcCrc, 0, nStringLength);
			szCalcCrc[nStringLength+0] = 0x84;
			szCalcCrc[nStringLength+1] = 0xf6;
			szCalcCrc[nStringLength+2] = 0xa5;
			szCalcCrc[nStringLength+3] = 0xfb;
			
			CRC = ComHdTcpIp.Calculate_crc32(szCalcCrc.length, szCalcCrc, CRC);
			
			CRC = CRC ^ 0xffffffff;
			
			// Format CRC for comparison:
			long lCRC = prb.bml_rep_dat[3] + prb.bml_rep_dat[2]*256 + prb.bml_rep_dat[1]*256*256 
					+ prb.bml_rep_dat[0]*256*256*256;
			
			// compare only the low 32 bits
			if ((lCRC & 0xffffffffL) != (CRC & 0xffffffffL)) {
				
				prb.bml_server_rc = 546373632L;
				bResult = false;
			}
		}
		
		if (!bResult) {
			
			String szError = null;
			szError = m_DispErr.PrepareErrorMsg(m_CH, prb, null);
			m_szSqlException = "Allocation to Host failed (licence error: ".concat(
					szError == null ? "null" : szError).concat(").");

			if (m_bTrace) WriteTraceln("CHManager::SendLicence --> licence error.");
			if (m_bTrace && szError != null) WriteTraceln("  ".concat(szError));

			if (m_bQuiet)  {
				WriteQuietTraceln("CHManager::SendLicence --> licence error.");
				if (szError != null) WriteQuietTraceln("  ".concat(szError));
			}
			else
				m_DispErr.display_error(m_CH, prb, 'A', true);

			DeallocateSession(true);
			
			return bResult;
		}
		else {  /* if the host returns a message starting with "TCA8",
			it is displayed in a MessageBox */
			
			if (szRepPar[0] == "TCA".charAt(0) 
					&& szRepPar[3] == '8') {

				String szMessage = new String(szRepPar, 0, prb.bml_replied_par_len);
				if (szMessage.startsWith("TCA821"))  {

					String szMsg = Lng.LoadString(35).concat(": ").concat(szMessage);
					if (m_bTrace) WriteTraceln("CHManager::SendLicence --> ".concat(szMessage));
					
					if (!m_bQuiet)  {
						szMsg = Lng.LoadString(35).concat(": $+LF+$").concat(szMessage);
						m_Lng.MessageBox(250, szMessage, 65);
					}
					else  {
						WriteQuietTraceln("CHManager::SendLicence --> ".concat(szMessage));
					}
				}
			}
		}
		
		if (m_bTrace) WriteTraceln("CHManager::SendLicence finished");		

		return bResult;
	}
	
	
	boolean Signon(ALLOCATE_SESSION AllocateSession)  {

		if (m_bTrace) WriteTraceln("CHManager::Signon");

		if (m_CH != null && m_CH instanceof ComHdTcpIp)  {
			if (m_bTrace) WriteTraceln("CHManager::Signon -> Connection type is TCP/IP: Nothing to do");
			return true;
		}

		if (GetHostVersion() < 5000L)  {
			if (m_bTrace) WriteTraceln("CHManager::Signon -> Host version < 5000: Nothing to do");
			return true;
		}
		
		String szSystem = new String(m_CH.m_TcaCtrl.tca_ctr_system, 0, 8);
		if (szSystem.equals("CICSMV  ")) {
			if (m_bTrace) WriteTraceln("CHManager::Signon -> Host system is VTAM: Nothing to do");
			return true;
		}

		PRB prb = new PRB();
		char[] szPar = new char[256];
		char[] szDat = new char[256];
		boolean bResult = false;
		
		// user, password and new password, 8 chars each, blank padded
		"                        ".getChars(0, 24, szPar, 0);
		
		AllocateSession.szUserId.getChars(0, ExtString.GetLength(
				AllocateSession.szUserId), szPar, 0);
		AllocateSession.szPassword.getChars(0, ExtString.GetLength(
				AllocateSession.szPassword), szPar, 8);
		AllocateSession.szNewPassword.getChars(0, ExtString.GetLength(
				AllocateSession.szNewPassword), szPar, 16);
		
		prb = Initialize(prb);
		prb.bml_command = 8;
		prb.bml_server = "TCASUTLQ".toCharArray();
		prb.bml_srv_funct = 32777;
		prb.bml_req_par_len = ExtString.GetLength(szPar);
		prb.bml_req_par = szPar;
		prb.bml_rep_par_len = szPar.length;
		prb.bml_rep_par = szPar;
		prb.bml_rep_dat_len = szDat.length;
		prb.bml_rep_dat = szDat;
		prb.bml_rep_dat_transl = 1;
		prb.bml_rep_par_transl = 1;
		prb = Execute(prb);
		
		if (prb.bml_comm_rc == 0L && prb.bml_server_rc == 0L)
			bResult = true;
		else {
			if (!m_bQuiet)
				m_DispErr.display_error(m_CH, prb, 
						prb.bml_comm_rc != 0L ? 'C' : 'A', true);
			else
				WriteQuietTraceln("Error occured: 0x" 
						+ (prb.bml_comm_rc != 0L ? 
								ComHd.TTYMakeErrorString(prb.bml_comm_rc) :
									ComHd.TTYMakeErrorString(prb.bml_server_rc)));
		}

		if (m_bTrace) WriteTraceln("CHManager::Signon finished");		
		
		return bResult;
	}


	/**
	* <br>Description: Deallocates session and, for Telnet, calls DetachHostLink if bDetach == true
	* 
	* <br>
	* @param	bDetach	detach from host (ATTACH/DETACH)
	* @return			0: OK, otherwise error
	*/
	public int DeallocateSession(boolean bDetach) {

		CNF5 Cnf = m_Config.GetConfig();
		if (Cnf == null) return 1;
		
		char[] szLc_parameter = new char[1500];
		char[] szLogoffFilePath = new char[260];
		char[] szEmsg = new char[200];
		PRB prb = new PRB();

		prb = Initialize(prb);
		prb.bml_command = 7;
		prb.bml_req_par = szLc_parameter;
		prb.bml_rep_par = szEmsg;
		prb.bml_rep_par_len = 200;
		prb = Execute(prb);
		if (prb.bml_comm_rc > 0L) {
			
			if (!m_bQuiet) {
				if (prb.bml_comm_rc != 268566528L && prb.bml_comm_rc != 272042496L
						&& prb.bml_comm_rc != 272042550L)
					m_DispErr.display_error(m_CH, prb, 'C', true);
			}
			else  {
				WriteQuietTraceln("Error occured: 0x" 
						+ ComHd.TTYMakeErrorString(prb.bml_comm_rc));
			}
			if (m_bTrace) WriteTraceln("CHManager:DeallocateSession --> DEALLOC failed");
			return 1;
		}

		if (m_CH instanceof ComHdTelnet) {

			// Execute the logoff part of the sequence (after [E])
			prb.bml_command = 3;
			String szTemp = new String(Cnf.szAlp);
			int nIndex = szTemp.indexOf("[E]");
			if (nIndex != -1) {
				
				szTemp = szTemp.substring(nIndex + 3);
				nIndex = szTemp.indexOf(0);
				if (nIndex != -1)
					szTemp.getChars(0, nIndex, szLc_parameter, 0);
			}
			prb.bml_req_par_len = ExtString.GetLength(szTemp);
			prb = Execute(prb);
			if (prb.bml_comm_rc > 0L) {
				
				if (!m_bQuiet)
					m_DispErr.display_error(m_CH, prb, 'C', true);
				else
					WriteQuietTraceln("Error occured: 0x" 
							+ ComHd.TTYMakeErrorString(prb.bml_comm_rc));

				if (m_bTrace) WriteTraceln("CHManager:DeallocateSession --> DEALLOC failed");
				return 1;
			}

			if (bDetach)  {
				return DetachHostLink();
			}
		}
		
		return 0;
	}
	
	/**
	* <br>Description: Performs the Bbu check
	* 
	* <br>
	* @return	always true
	*/
	boolean PerformBbuCheck() {

		return true;
	}
	
	/**
	* <br>Description: Reserve
	* acquires a statement slot.
	* 
	* <br>
	* @return			slot number (starting with 1), -1 if no slot is free
	*/
	public short Reserve() {

		if (m_hlpenv.env_tcaccess_reserved == 0)
			m_hlpenv.env_tcaccess_reserved = 1;

		if (g_HostGenParms == null)  {
			GetHostGenParms();
		}
		
		if (g_HostGenParms != null && m_nMaxActReq != g_HostGenParms.sSqlEngineMaxOpenCursors) {
			
			m_nMaxActReq = g_HostGenParms.sSqlEngineMaxOpenCursors;
			m_hlpenv.env_act_stmt = new Object[m_nMaxActReq];
			for (int i = 0; i < m_nMaxActReq; i++) {
				m_hlpenv.env_act_stmt[i] = null;
			}
		}
		
		// Get & initialize SLOT
		for (int i = 0; i < m_nMaxActReq; i++) {
			
			if (m_hlpenv.env_act_stmt[i] == null) {
				m_hlpenv.env_act_stmt[i] = this;
				return (short)(i + 1);
			}
		}
		
		return -1;
	}


	/**
	* <br>Description: Free
	* releases a statement slot.
	* 
	* <br>
	* @param	nSlot	slot to free
	* @return			0
	*/
	public int Free(int nSlot) {
	
		int nSlotToFree = nSlot;
		
		// slot 0 frees nothing
		if (nSlot != 0)
			m_hlpenv.env_act_stmt[nSlot - 1] = null;

		if (m_hlpenv.env_tcaccess_reserved != 0) {
			
			for (int i = 0; i < m_nMaxActReq; i++) {
				if (m_hlpenv.env_act_stmt[i] != null) {
					return 0;
				}
			}
			m_hlpenv.env_tcaccess_reserved = 0;
		}
		else
			return 0;

		return 0;
	}


	/**
	* <br>Description: Executes a request; creates the ComHd object if not created yet
	* 
	* <br>
	* @param	prb	Request block
	* @return	prb	Request block
	*/
	synchronized PRB Execute(PRB prb) {

		PRB2 sprb = new PRB2();
		int rc = 0;
		
		// Init rc fields
		prb.bml_comm_rc = 0L;
		prb.bml_server_rc = 0L;
		prb.bml_replied_par_len = 0;
		prb.bml_replied_dat_len = 0;
		
		// Switch command
		switch (prb.bml_command) {
			
			case 9:
				prb = Status(prb);
				return prb;
			case 10:
				return prb;
			case 11:
				return prb;
			case 18:
				prb = CRCStatus(prb);
				return prb;
			case 19:
				prb = LZWStatus(prb);
				return prb;
			case 22:
				prb = H_ASC(prb);
				return prb;
			case 24:
				prb = F_ASC(prb);
				return prb;
			case 26:
				prb = P_ASC(prb);
				return prb;
			case 28:
				prb = Y_ASC(prb);
				return prb;
			case 30:
				prb = Z_ASC(prb);
				return prb;
			case 40:
				prb = LZWLen(prb);
				return prb;
			case 70:
				prb = GetVersion(prb);
				return prb;
			default: 
				break;
		}
		
		if (prb.bml_command != 2 && prb.bml_command != 7 &&	
				(m_CH == null || m_CH.m_bTerminationPerformed))  {
			
			if (m_bTrace) WriteTraceln("CHManager:Execute --> creating communication handler");
			
			char cConType = m_Cnf.cComHandler;
			String szConType = null;
			if (m_Props != null)  {
				if ((szConType = m_Props.getProperty("CONTYPE", null)) != null)  {
					if (szConType.equalsIgnoreCase("Telnet"))
						cConType = 'Q';
					else if (szConType.equalsIgnoreCase("TCPIP"))
						cConType = 'P';
				}
			}
			
			if (cConType == 'P') {
				
				m_CH = new ComHdTcpIp(this, m_Config, m_UrlFromApplet, m_szHost, m_nPort, m_IniChecker, 
						m_bQuiet);
			}
			else if (cConType == 'Q') {
				
				m_CH = new ComHdTelnet(this, m_Config, m_UrlFromApplet, m_szHost, m_nPort, m_IniChecker, 
						m_bQuiet);
			}
		}
		
		m_bReserved = true;
		m_CH.m_bReserved = true;
		
		sprb.prb = prb;
		if (prb.bml_server != null) System.arraycopy(prb.bml_server, 0, sprb.bml_server_name, 0, 8);
		sprb = m_CH.SendExecute(sprb);

		prb.bml_comm_rc = sprb.prb.bml_comm_rc;
		prb.bml_server_rc = sprb.prb.bml_server_rc;
		prb.bml_replied_par_len = sprb.prb.bml_replied_par_len;
		prb.bml_replied_dat_len = sprb.prb.bml_replied_dat_len;
		
		m_bReserved = false;
		m_CH.m_bReserved = false;
		
		return prb;
	}

	
	/**
	*  Initializes a request block
	*
	* @return PRB request block
	*
	*/
	PRB Initialize(PRB prb) {
		
		CNF5 Cnf = m_Config.GetConfig();
		
		prb.bml_comm_rc = 0L;
		prb.bml_command = 0;
		prb.bml_srv_funct = 0;
		prb.bml_req_par_len = 0;
		prb.bml_req_par = null;
		prb.bml_req_dat_len = 0;
		prb.bml_req_dat = null;
		prb.bml_rep_par_len = 0;
		prb.bml_rep_par = null;
		prb.bml_rep_dat_len = 0;
		prb.bml_rep_dat = null;
		prb.bml_server_rc = 0L;
		prb.bml_replied_par_len = 0;
		prb.bml_replied_dat_len = 0;   
		prb.bml_server = null;
		prb.bml_timeout = Cnf.sTimeOut; 
		prb.bml_req_par_transl = 0;
		prb.bml_rep_par_transl = 0;
		prb.bml_req_dat_transl = 0;
		prb.bml_rep_dat_transl = 0;
		
		return prb;
	}
	
	/**
	*  Marks the Telnet logon as cancelled and closes the progress window.
	*
	*/
	void InformAboutTermination()  {

		m_bTelnetLogonCancelled = true;		
		if (m_Progress != null)  {
			m_Progress.setVisible(false);
			m_Progress.dispose();
		}
	}
	
	
	int AttachHostLink() {

		char[] szErrorMessage = new char[256];
		PRB prb = new PRB();

		// Check 'Session already ATTACHed' 
		int iSessionStatus = GetSessionStatus();
		
		if ((iSessionStatus != 0) && 
				(iSessionStatus != 99)) {

			return 0;
		}

		prb = Initialize(prb);
		prb.bml_command = 1;						// ->ATTACH //////////////////////
		prb.bml_rep_par = szErrorMessage;
		prb.bml_rep_par_len = 256;
		Execute(prb);
		
		if (prb.bml_comm_rc > 0L) {

			if (m_bTrace) WriteTraceln("CHManager::AttachHostLink --> ATTACH failed");
			if (!m_bQuiet)  {
				m_DispErr.display_error(m_CH, prb, 'C', true);
			}
			else  {
				WriteQuietTraceln("Error occured: 0x" 
						+ ComHd.TTYMakeErrorString(prb.bml_comm_rc));
			}
			return (int)prb.bml_comm_rc;
		}
		
		if (prb.bml_server_rc > 0L) {

			if (m_bTrace) WriteTraceln("CHManager::AttachHostLink --> ATTACH failed");
			if (!m_bQuiet)  {
				m_DispErr.display_error(m_CH, prb, 'A', true);
			}
			else  {
				WriteQuietTraceln("Error occured: 0x" 
						+ ComHd.TTYMakeErrorString(prb.bml_server_rc));
			}
			return (int)prb.bml_server_rc;
		}
		
		return 0;
	}


	int DetachHostLink() {

		char[] szEmsg = new char[200];
		PRB prb = new PRB();

		prb = Initialize(prb);
		prb.bml_command = 2;				// ->DETACH //////////////////////
		prb.bml_rep_par = szEmsg;
		prb.bml_rep_par_len = 200;
		prb = Execute(prb);
		
		if (prb.bml_comm_rc != 0L && prb.bml_comm_rc != Errors.NOT_ATT_ERR 
				&& prb.bml_comm_rc != Errors.NOT_LOADED) {

			if (m_bTrace) WriteTraceln("CHManager::DetachHostLink --> DETACH failed");
			if (!m_bQuiet)  {
				m_DispErr.display_error(m_CH, prb, 'C', true);
			}
			else  {
				WriteQuietTraceln("Error occured: 0x" 
						+ ComHd.TTYMakeErrorString(prb.bml_comm_rc));
			}
			return 1;
		}

		return 0;
	}
	
	
	public int GetSessionStatus() {

		return GetSessionStatus(false);
	}

	
	public int GetSessionStatus(boolean bGetSubStatus) {

		PRB prb = new PRB();
		char[] szParameterBuffer = new char[256];
		int iStatus = 0;

		Initialize(prb);	
		prb.bml_command = 9;						// ->STATUS ///////////
		prb.bml_rep_par_len = 9;
		prb.bml_rep_par = szParameterBuffer;
		prb = Execute(prb);
		szParameterBuffer = prb.bml_rep_par;
		szParameterBuffer[9] = 0;

		switch ((int)(prb.bml_comm_rc>>16)) {
		
			case 0:
					String szParameter;
					
					if (szParameterBuffer[0] == '0')
						iStatus = 0;
					else if (szParameterBuffer[0] == '1')
							iStatus = 1;
					else if (szParameterBuffer[0] == '2') {
						
						szParameter = new String(szParameterBuffer, 0, 8);
						if (szParameter.indexOf("VM") != -1)
							iStatus = 2; 
						else if (szParameter.indexOf("CICSV") != -1)
							iStatus = 3;
						else if (szParameter.indexOf("CICSM") != -1)
							iStatus = 4;

						if (bGetSubStatus)  {
							// SUB-STATUS
							if (szParameter.indexOf("CICSMV") != -1)
								iStatus += 256;
						}
					}
					
					break;
					
			case 4241:
					iStatus = 99;
					break;
		
			default: 
					if (m_bTrace) WriteTraceln("CHManager::GetSessionStatus --> Error occured: 0x"
							+ ComHd.TTYMakeErrorString(prb.bml_comm_rc));
					if (!m_bQuiet)  {
						m_DispErr.display_error(m_CH, prb, 'C', true);
					}
					else  {
						WriteQuietTraceln("Error occured: 0x" 
								+ ComHd.TTYMakeErrorString(prb.bml_comm_rc));
					}
					iStatus = 99;
					break;
		}
		
		return iStatus;
	}

	
	public long GetHostVersion() {

		PRB prb = new PRB();
		
		prb = Initialize(prb);
		prb.bml_command = 70;
		prb = Execute(prb);
		if (prb != null && prb.bml_comm_rc == 0L)  {
			
			return prb.bml_server_rc;
		}
		else  {
			
			return 2999L;
		}
	}


	public long GetHostServerVersion(int nHostServer, String szSystemId) {
	
		PRB prb = new PRB();
		char[] szTemp = new char[256];
		
		if (g_lHostServerVersion[nHostServer] != 0L)
			return g_lHostServerVersion[nHostServer];

		prb = Initialize(prb);
		prb.bml_command = 8;
		prb.bml_srv_funct = 32768;
		prb.bml_server = new char[sc_szHostServer[nHostServer].length()];
		sc_szHostServer[nHostServer].getChars(0, 
				sc_szHostServer[nHostServer].length(), prb.bml_server, 0);
		prb.bml_rep_par_len = 256;
		prb.bml_rep_par = szTemp;

		String szTempSystemId;
		if (szSystemId != null && szSystemId.length() != 0)  {
			
			szTempSystemId = "SY=".concat(szSystemId);
			szTempSystemId.getChars(0, szTempSystemId.length(), szTemp, 0);
			prb.bml_req_par_len = szTempSystemId.length();
			prb.bml_req_par = szTemp;
		}
		
		prb = Execute(prb);
		if (prb.bml_comm_rc != 0L || prb.bml_server_rc != 0L)  {
			
			return 0L;
		}

		szTemp = prb.bml_rep_par; 
		szTemp[prb.bml_replied_par_len] = 0;
		String szLong = new String(szTemp);
		String szTempLong = null;
		int nIndex = szLong.indexOf(".");
		if (nIndex != -1)  {
			
			szTempLong = szLong.substring(0, nIndex);
		}
		
		g_lHostServerVersion[nHostServer] = Long.parseLong(szTempLong);
		g_lHostServerVersion[nHostServer] *= 10;
		
		szLong = szLong.substring(nIndex + 1);
		nIndex = szLong.indexOf(".");
		if (nIndex != -1) {
			
			szTempLong = szLong.substring(0, nIndex);
			g_lHostServerVersion[nHostServer] += Long.parseLong(szTempLong);
			g_lHostServerVersion[nHostServer] *= 100;
			
			szLong = szLong.substring(nIndex + 1);
			nIndex = szLong.indexOf(0);
			if (nIndex != -1) szTempLong = szLong.substring(0, nIndex);
			g_lHostServerVersion[nHostServer] += Long.parseLong(szTempLong);
		}
		else  {
			// version string with "Rev: " part
			szLong = new String(szTemp);
			if (szLong.indexOf("Rev:") != -1)  {

				nIndex = szLong.indexOf(".");
				if (nIndex != -1) {
					
					szTempLong = szLong.substring(0, nIndex);
				}

				g_lHostServerVersion[nHostServer] = Long.parseLong(szTempLong);
				g_lHostServerVersion[nHostServer] *= 10000;
				
                nIndex = szLong.indexOf("Rev: ");
                if (nIndex != -1)  {
                	
                	szTempLong = szLong.substring(nIndex + 5);
    				nIndex = szTempLong.indexOf(" ");
    				if (nIndex != -1) {
    					
    					szTempLong = szTempLong.substring(0, nIndex);
    				}
    				g_lHostServerVersion[nHostServer] += Long.parseLong(szTempLong);
    				
                }
			}
		}
		
		return g_lHostServerVersion[nHostServer];
	}


	public long GetDatabaseVersion(int nHostServer, String szSystemId) {
	
		PRB prb = new PRB();
		char[] szTemp = new char[256];
		
		if (g_lDatabaseVersion[nHostServer] != 0L)
			return g_lDatabaseVersion[nHostServer];

		prb = Initialize(prb);
		prb.bml_command = 8;
		prb.bml_srv_funct = 32768;
		prb.bml_server = new char[sc_szHostServer[nHostServer].length()];
		sc_szHostServer[nHostServer].getChars(0, 
				sc_szHostServer[nHostServer].length(), prb.bml_server, 0);
		prb.bml_rep_par_len = 256;
		prb.bml_rep_par = szTemp;

		String szTempSystemId;
		if (szSystemId != null && szSystemId.length() != 0)  {
			
			szTempSystemId = "SY=".concat(szSystemId);
			szTempSystemId.getChars(0, szTempSystemId.length(), szTemp, 0);
			prb.bml_req_par_len = szTempSystemId.length();
			prb.bml_req_par = szTemp;
		}
		
		prb = Execute(prb);
		if (prb.bml_comm_rc != 0L || prb.bml_server_rc != 0L)  {
			
			return 0L;
		}

		szTemp = prb.bml_rep_par; 
		szTemp[prb.bml_replied_par_len] = 0;
		String szLong = new String(szTemp);
		String szTempLong = null;
		int nIndex = szLong.indexOf("DB2_");
		if (nIndex != -1)  {
			
			szTempLong = szLong.substring(nIndex + 4, nIndex + 7);
		}
		
		g_lDatabaseVersion[nHostServer] = Long.parseLong(szTempLong);
		g_lDatabaseVersion[nHostServer] /= 100;
		
		return g_lDatabaseVersion[nHostServer];
	}
	
	
	PRB Status(PRB prb) {

		// Exist CH and if yes, TcaCtrl?
		CTRL tc2; 
		if (m_CH != null && (tc2 = m_CH.m_TcaCtrl) != null)  {
			
			if (prb.bml_rep_par_len >= 1) {
				
				switch (tc2.tca_ctr_status) {
				
					case '\0':
						prb.bml_rep_par[0] = '0';
						break;
					case '\1':
						prb.bml_rep_par[0] = '1';
						break;
					case '\2':
						prb.bml_rep_par[0] = '2';
						break;
					default:
						prb.bml_rep_par[0] = '0';
				}
			}
			prb.bml_replied_par_len = 1;
			if (prb.bml_rep_par_len >= 9) {
				
				if (tc2.tca_ctr_status == '\2')  { // allocated
					
					System.arraycopy(tc2.tca_ctr_system, 0, prb.bml_rep_par, 1, 8);
					prb.bml_replied_par_len = 9;
				}
			}
		}
		else  {
			
			prb.bml_comm_rc = Errors.NOT_LOADED;
		}
		
		return prb;
	}


	PRB CRCStatus(PRB prb) {

		// Exist CH and if yes, TcaCtrl?
		CTRL tc2; 
		if (m_CH != null && (tc2 = m_CH.m_TcaCtrl) != null)  {
			
			if (tc2.tca_ctr_crc == 'Y') {
				
				prb.bml_comm_rc = 0L;
			}
			else {
				
				prb.bml_comm_rc = Errors.CRC_NOT_ACT;
			}
			prb.bml_replied_par_len = 0;
			prb.bml_replied_dat_len = 0;
		}
		else  {
			
			prb.bml_comm_rc = Errors.NOT_LOADED;
		}
		
		return prb;
	}


	PRB LZWStatus(PRB prb) {

		// Exist CH and if yes, TcaCtrl?
		CTRL tc2; 
		if (m_CH != null && (tc2 = m_CH.m_TcaCtrl) != null)  {
			
			if (tc2.tca_ctr_lzw == 'Y') {
				
				prb.bml_comm_rc = 0L;
			}
			else {
				
				prb.bml_comm_rc = Errors.LZW_NOT_ACT;
			}
			prb.bml_replied_par_len = 0;
			prb.bml_replied_dat_len = 0;            
		}
		else  {
			
			prb.bml_comm_rc = Errors.NOT_LOADED;
		}
		
		return prb;
	}


	public boolean WriteStatistic(String szAction, String szCaller, String szSql, 
			String szStatus, long lRecords, long lBytes, long lTime, long lFlags) {

		if (m_bStatistic == false) return false;

		// get TCAUTL data
		HOST_GENPARMS HGP = GetHostGenParms();
		String szAuditing = "NO";
		if (HGP != null)  {
			
			szAuditing = new String(HGP.szAuditing);
		}
		
		if (szAuditing.equalsIgnoreCase("NO"))  {
			
			return false;
		}
		
		PRB prb = new PRB();
		char[] szTemp = new char[1024];
		
		prb = Initialize(prb);
		prb.bml_command = 8;
		prb.bml_srv_funct = 56;
		prb.bml_server = new char[sc_szHostServer[0].length()];
		sc_szHostServer[0].getChars(0, 
				sc_szHostServer[0].length(), prb.bml_server, 0);
		prb.bml_rep_par = szTemp;
		prb.bml_rep_par_len = szTemp.length;
		
		String szRequest = "STATISTIC";
		szRequest.getChars(0, szRequest.length(), szTemp, 0);
		
		prb.bml_req_par = szTemp;
		prb.bml_req_par_len = szRequest.length();
		prb.bml_req_par_transl = 1;
		
		StringBuffer szStatistic = new StringBuffer(512);
		
		// Record length
		szStatistic.append("0502");
		
		// NR
		szStatistic.append("        ");
		
		// Action
		if (szAction.length() <= 32) {
			
			szStatistic.append(szAction);
			
			for (int i = szAction.length(); i < 32; i++) {
				szStatistic.append(" ");
			}
		}
		else {
			
			szStatistic.append(szAction.substring(0, 32));
		}
		
		// Caller
		if (szCaller.length() <= 64) {
			
			szStatistic.append(szCaller);
				
			for (int i = szCaller.length(); i < 64; i++) {
				szStatistic.append(" ");
			}
		}
		else {
			
			szStatistic.append(szCaller.substring(0, 64));
		}
		
		// SQL statement (without trailing null)
		if (szSql.charAt(szSql.length() - 1) == 0)  {
			
			szSql = szSql.substring(0, szSql.length() - 1);
		}
		
		if (szSql.length() <= 250) {
			
			szStatistic.append(szSql);
				
			for (int i = szSql.length(); i < 250; i++) {
				szStatistic.append(" ");
			}
		}
		else {
			szStatistic.append(szSql.substring(0, 250));
		}
		
		// Date and time
		GregorianCalendar Gregor = new GregorianCalendar();
		Calendar cal = Calendar.getInstance();
		
		szStatistic.append(Gregor.get(Calendar.YEAR));
		szStatistic.append("-");
		if (Gregor.get(Calendar.MONTH)+1 < 10)  {
			szStatistic.append("0");
		}
		szStatistic.append(Gregor.get(Calendar.MONTH)+1);
		szStatistic.append("-");
		if (Gregor.get(Calendar.DATE) < 10)  {
			szStatistic.append("0");
		}
		szStatistic.append(Gregor.get(Calendar.DATE));
		if (Gregor.get(Calendar.HOUR_OF_DAY) < 10)  {
			szStatistic.append("0");
		}
		szStatistic.append(Gregor.get(Calendar.HOUR_OF_DAY));
		szStatistic.append(".");
		if (Gregor.get(Calendar.MINUTE) < 10)  {
			szStatistic.append("0");
		}
		szStatistic.append(Gregor.get(Calendar.MINUTE));
		szStatistic.append(".");
		if (Gregor.get(Calendar.SECOND) < 10)  {
			szStatistic.append("0");
		}
		szStatistic.append(Gregor.get(Calendar.SECOND));
		
		// Status
		if (szStatus.length() <= 16) {
			
			szStatistic.append(szStatus);
				
			for (int i = szStatus.length(); i < 16; i++) {
				szStatistic.append(" ");
			}
		}
		else {
			
			szStatistic.append(szStatus.substring(0, 16));
		}
		
		// Number of records (written twice)
		String szRecords = "";
		szRecords += lRecords;
		for (int i = szRecords.length(); i < 8; i++) {
			szStatistic.append("0");
		}
		szStatistic.append(szRecords);
		
		for (int i = szRecords.length(); i < 8; i++) {
			szStatistic.append("0");
		}
		szStatistic.append(szRecords);

		// Bytes
		String szBytes = "";
		szBytes += lBytes;
		for (int i = szBytes.length(); i < 12; i++) {
			szStatistic.append("0");
		}
		szStatistic.append(szBytes);
		
		// Time as hh.mm.ss
		lTime /= 1000;
		int nHours = (int)(lTime / 3600);
		int nMinutes = (int)((lTime % 3600) / 60);
		int nSeconds = (int)((lTime % 3600) % 60);
		if (nHours < 10) szStatistic.append("0");
		szStatistic.append(nHours);
		szStatistic.append(".");
		if (nMinutes < 10) szStatistic.append("0");
		szStatistic.append(nMinutes);
		szStatistic.append(".");
		if (nSeconds < 10) szStatistic.append("0");
		szStatistic.append(nSeconds);
		
		szStatistic.append("00000000");

		szStatistic.append("0");
		
		// CRC status
		if (CRCStatus(new PRB()).bml_comm_rc == 0L) {
			
			szStatistic.append("1");
		}
		else {
			
			szStatistic.append("0");
		}
		
		// Client and User
		String szComputerName = "";
		String szUserName = "";
		try {
			InetAddress IAddress = InetAddress.getLocalHost();
			if (IAddress != null) szComputerName = IAddress.getCanonicalHostName();
		}
		catch (Exception e) {
		}
		try {
			szUserName = System.getProperty("user.name");
		}
		catch (Exception e) {
			szUserName = "Applet user";
		}
		
		if (szComputerName.length() <= 32) {
			
			szStatistic.append(szComputerName);
				
			for (int i = szComputerName.length(); i < 32; i++) {
				szStatistic.append(" ");
			}
		}
		else {
			
			szStatistic.append(szComputerName.substring(0, 32));
		}

		if (szUserName.length() <= 32) {
			
			szStatistic.append(szUserName);
				
			for (int i = szUserName.length(); i < 32; i++) {
				szStatistic.append(" ");
			}
		}
		else {
			
			szStatistic.append(szUserName.substring(0, 32));
		}
		
		prb.bml_req_dat = new char[502];
		szStatistic.getChars(0, 502, prb.bml_req_dat, 0);
		prb.bml_req_dat_len = 502;
		szStatistic.getChars(0, 502, prb.bml_req_par, prb.bml_req_par_len);
		
		prb.bml_req_par = ASCII_EBCDIC(prb.bml_req_par, 511);
		
		prb = Execute(prb);
		if (prb.bml_comm_rc != 0L || prb.bml_server_rc != 0L)  {
			
			return false;
		}

		return true;
	}
	
	
	public char[] GetServerStatus() {
		
		if (m_cStatus != null && m_cStatus[0] != 0)  {
			
			return m_cStatus;
		}
		
		PRB prb = new PRB();
		char[] szTemp = new char[100];
		
		prb = Initialize(prb);
		prb.bml_command = 8;
		prb.bml_srv_funct = 2;
		prb.bml_server = new char[sc_szHostServer[0].length()];
		sc_szHostServer[0].getChars(0, 
				sc_szHostServer[0].length(), prb.bml_server, 0);
		prb.bml_rep_par = szTemp;
		prb.bml_rep_par_len = szTemp.length;
		prb.bml_req_par = szTemp;
		prb.bml_req_par_len = szTemp.length;
		prb.bml_req_par_transl = 1;
		
		prb = Execute(prb);
		if (prb.bml_comm_rc != 0L || prb.bml_server_rc != 0L)  {
			
			return null;
		}
		
		m_cStatus = szTemp;		
		return m_cStatus;
	}
	
	
	public char[] EBCDIC_ASCII(char str[], int len) {
		
		return EBCDIC_ASCII(str, len, 0);
	}
	
	public char[] EBCDIC_ASCII(char str[], int len, int nOptions) {
		
		if (m_cTrTabEBCDICASCII == null)  {
			
			m_cTrTabEBCDICASCII = new char[256];
			CNF5 Cnf= m_Config.GetConfig();
			System.arraycopy(Cnf.trans_tables, 0, m_cTrTabEBCDICASCII, 0, 256);
			m_sCodePageEbcdic2Ascii = Cnf.sCodePageEbcdic2Ascii;
			if (m_CH != null && (m_CH.m_cHostCtrHostType == 
					'\u0004' || m_CH.m_cHostCtrHostType == 
					'\u0005')) {
				System.arraycopy(Cnf.trans_tables, 512, m_cTrTabEBCDICASCII, 0, 256);
			}
		}
		return Utilities.EBCDIC_ASCII(m_cTrTabEBCDICASCII, m_sCodePageEbcdic2Ascii,
				str, len, nOptions);
	}
	
	public char[] ASCII_EBCDIC(char str[], int len) {
		
		return ASCII_EBCDIC(str, len, (short)0);
	}
	
	public char[] ASCII_EBCDIC(char str[], int len, short sOptions) {
		
		if (m_cTrTabASCIIEBCDIC == null)  {

			m_cTrTabASCIIEBCDIC = new char[256];
			CNF5 Cnf= m_Config.GetConfig();
			System.arraycopy(Cnf.trans_tables, 256, m_cTrTabASCIIEBCDIC, 0, 256);
			m_sCodePageAscii2Ebcdic = Cnf.sCodePageAscii2Ebcdic;
			if (m_CH != null && (m_CH.m_cHostCtrHostType == 
				'\u0004' || m_CH.m_cHostCtrHostType == 
				'\u0005')) {
				System.arraycopy(Cnf.trans_tables, 768, m_cTrTabASCIIEBCDIC, 0, 256);
			}
		}
		
		return Utilities.ASCII_EBCDIC(m_cTrTabASCIIEBCDIC, m_sCodePageAscii2Ebcdic,
				str, len, sOptions);
	}

	
	public char[] ASCII_EBCDIC(char str[], int offset, int len) {
		
		return ASCII_EBCDIC(str, offset, len, (short)0);
	}
	
	
	public char[] ASCII_EBCDIC(char str[], int offset, int len, short sOptions) {
		
		if (m_cTrTabASCIIEBCDIC == null)  {

			m_cTrTabASCIIEBCDIC = new char[256];
			CNF5 Cnf= m_Config.GetConfig();
			System.arraycopy(Cnf.trans_tables, 256, m_cTrTabASCIIEBCDIC, 0, 256);
			m_sCodePageAscii2Ebcdic = Cnf.sCodePageAscii2Ebcdic;
			if (m_CH != null && (m_CH.m_cHostCtrHostType == 
				'\u0004' || m_CH.m_cHostCtrHostType == 
				'\u0005')) {
				System.arraycopy(Cnf.trans_tables, 768, m_cTrTabASCIIEBCDIC, 0, 256);
			}
		}
		
		return Utilities.ASCII_EBCDIC(m_cTrTabASCIIEBCDIC, m_sCodePageAscii2Ebcdic,
				str, offset, len, sOptions);
	}
	
	PRB H_ASC (PRB prb) {

		char[] temp = new char[8];
		int lrc;
		short s1;
		
		lrc = 6;
		
		// check enough room for result
		if (prb.bml_rep_dat_len >= lrc) {

			s1 = (short)(prb.bml_req_dat[1] + 
					prb.bml_req_dat[0] * 256);
			Short s = new Short((short)Math.abs(s1));
			String szShort = s.toString();
			
			if (s1 < 0)
				szShort = "-".concat("00000".substring(0, 5 - szShort.length())).concat(szShort);
			else
				szShort = "000000".substring(0, 6 - szShort.length()) + szShort;
			
			szShort.getChars(0, szShort.length(), temp, 0);
			System.arraycopy(temp, 0, prb.bml_rep_dat, 0, 6);
			prb.bml_replied_dat_len = lrc;
		}
		else {

			prb.bml_comm_rc = Errors.DAT_SHORT;
		}
			
		return prb;
	}

	
	PRB F_ASC (PRB prb) {

		char[] temp = new char[16];
		char[] c1 = new char[4];
		int lrc;
		int i1;
		
		lrc = 12;
		
		// check enough room for result
		if (prb.bml_rep_dat_len >= lrc) {

		   c1[0] = prb.bml_req_dat[3];
		   c1[1] = prb.bml_req_dat[2];
		   c1[2] = prb.bml_req_dat[1];
		   c1[3] = prb.bml_req_dat[0];
		   i1 = (int)(c1[0] + (c1[1] << 8) + (c1[2] << 16) + (c1[3] << 24));
			Integer i = new Integer(Math.abs(i1));
			String szInteger = i.toString();
			
			if (i1 < 0)
				szInteger = "-".concat("00000000000".substring(0, 11 - 
					szInteger.length())).concat(szInteger);
			else
				szInteger = "000000000000".substring(0, 12 - szInteger.length()) + szInteger;
			
			szInteger.getChars(0, szInteger.length(), temp, 0);
			System.arraycopy(temp, 0, prb.bml_rep_dat, 0, 12);
			prb.bml_replied_dat_len = lrc;
		}
		else {

			prb.bml_comm_rc = Errors.DAT_SHORT;
		}

		return prb;
	}

	PRB P_ASC (PRB prb) {

		char[] temp = new char[40];
		char[] ptr = new char[prb.bml_req_dat.length];
		char i, j, ctr, prec, scal, sign;
		
		prec = (char)prb.bml_req_dat[0];
		scal = (char)prb.bml_req_dat[1];
		
		if (prec > 31 || scal > prec) {

			prb.bml_comm_rc = Errors.INV_DECIM;
			return prb;
		}

		// check enough room for result
		if (prec + 2 > prb.bml_rep_dat_len) {

			prb.bml_comm_rc = Errors.DAT_SHORT;
			return prb;
		}
		
		j = 2;
		
		// decimals plus decimalpoint
		if (scal > 0 && (prec == scal)) 
			j++;

		prb.bml_replied_dat_len = prec + j;
		
		// initialize
		for (i = 0;	  i < temp.length; i++) {

			temp[i] = (char)'0';
		}
		
		ctr = (char)(prec / 2);
		
		System.arraycopy(prb.bml_req_dat, 2, ptr, 0, prb.bml_req_dat.length - 2);
		
		for(i = 0; i <= ctr; i++)
		{
			temp[i * 2 + j] = (char)((char)(ptr[i] >> 4) + 48);
			temp[i * 2 + j + 1] = (char)((char)(ptr[i] & 0x0f) + 48);
		}

		// determine sign
		if ((ptr[ctr] & 0x0f) == 0x0b || (ptr[ctr] & 0x0f) == 0x0d) {

			sign = '-';
		}
		else {

			sign = ' ';
		}
		
		// single decimal that is odd
		if ((char)(ctr * 2) == prec)
		{
			// shift one left
			System.arraycopy(temp, j + 1, temp, j, prec);
		}

		if (scal != 0) {

			// only integer
			if (prec > scal) {

				// shift one left
				System.arraycopy(temp, 1, temp, 0, prec + 1 - scal);
			}

			// insert decimal point
			temp[prec - scal + j - 1] = '.';

			// end of string
			temp[prec + j] = 0;
		}
		else {

			// shift one left
			System.arraycopy(temp, 1, temp, 0, prec + 1);
			// end of string
			temp[prec + 1] = 0;
			prb.bml_replied_dat_len--;
		}
		i = 0;
		while (temp[i] == '0' && true) i++;
		if (temp[i] < '0' || temp[i] > '9') i--;
		for (int i2 = 0; i2 < i; i2++) temp[i2] = ' ';
		temp[i - 1] = sign;

		System.arraycopy(temp, 0, prb.bml_rep_dat, 0, prb.bml_replied_dat_len);
		prb.bml_rep_dat[prb.bml_replied_dat_len] = 0;

		return prb;
	}

	PRB Z_ASC (PRB prb) {

		char[] temp = new char[40];
		char[] ptr = new char[prb.bml_req_dat.length];
		char i, j, prec, scal, sign;
		
		prec = (char)prb.bml_req_dat[0];
		scal = (char)prb.bml_req_dat[1];
		
		if (prec > 31 || scal > prec) {

			prb.bml_comm_rc = Errors.INV_DECIM;
			return prb;
		}

		// check enough room for result
		if (prec + 2 > prb.bml_rep_dat_len) {

			prb.bml_comm_rc = Errors.DAT_SHORT;
			return prb;
		}
		
		j = 2;
		
		// decimals plus decimalpoint
		if (scal > 0 && (prec == scal))
			j++;

		prb.bml_replied_dat_len = prec + j;
		
		// initialize
		for (i = 0;	  i < temp.length; i++) {

			temp[i] = (char)'0';
		}
		
		System.arraycopy(prb.bml_req_dat, 2, ptr, 0, prb.bml_req_dat.length - 2);
		
		for(i = 0; i < prec; i++)
		{
			temp[i + j] = (char)((char)(ptr[i] & 0x0f) + 48);
		}

		// determine sign
		if (ptr[prec - 1] >> 4 == 0x0b || ptr[prec - 1] >> 4 == 0x0d) {

			sign = '-';
		}
		else {

			sign = ' ';
		}
		
		if (scal != 0) {

			// only integer
			if (prec > scal) {

				// shift one left
				System.arraycopy(temp, 1, temp, 0, prec + 1 - scal);
			}

			// insert decimal point
			temp[prec - scal + j - 1] = '.';

			// end of string
			temp[prec + j] = 0;
		}
		else {

			// shift one left
			System.arraycopy(temp, 1, temp, 0, prec + 1);
			// end of string
			temp[prec + 1] = 0;
			prb.bml_replied_dat_len--;
		}
		i = 0;
		while (temp[i] == '0' && true) i++;
		if (temp[i] < '0' || temp[i] > '9') i--;
		for (int i2 = 0; i2 < i; i2++) temp[i2] = ' ';
		temp[i - 1] = sign;

		System.arraycopy(temp, 0, prb.bml_rep_dat, 0, prb.bml_replied_dat_len);
		
		return prb;
	}

	PRB Y_ASC (PRB prb) {

		char[] temp = new char[10];
		int lrc = 23;
		
		// check enough room for result
		if (lrc > prb.bml_rep_dat_len) {

			prb.bml_comm_rc = Errors.DAT_SHORT;
			return prb;
		}
		
		prb.bml_replied_dat_len = lrc;
		System.arraycopy(prb.bml_req_dat, 0, temp, 0, 8);
		
		prb.bml_rep_dat = float_to_char (temp);
		
		return prb;
	}

	char[] float_to_char (char[] s390_float)
	{
		short	 m_overflow, div = 0, outlen;
		boolean bDoublePrecision = (s390_float[4] != 0 || s390_float[5] != 0 ||
									s390_float[6] != 0 || s390_float[7] != 0);
		char[]	 out;
		long	 i64;
		short	 dec_exp, hex_exp;
		short	 i;

		outlen = (short)(bDoublePrecision ? s390_float.length + 10 : s390_float.length + 3);
		out = new char[outlen];
		hex_exp = (short)((int)(s390_float[0] & 0x7f) - 0x40);
		dec_exp = 0;
		i64 = (long)(s390_float[1] * Math.pow (2, 48));
		i64 += (long)(s390_float[2] * Math.pow (2, 40));
		i64 += (long)(s390_float[3] * Math.pow (2, 32));
		i64 += (long)(s390_float[4] * Math.pow (2, 24));
		i64 += (long)(s390_float[5] * Math.pow (2, 16));
		i64 += (long)(s390_float[6] * Math.pow (2, 8));
		i64 += (long)(s390_float[7]);
		if (i64 == 0) {
			"0.0".getChars(0, 3, out, 0);
			return out;		
		}
		
		// first: find factor 10 or 16 and adjust s390_float
		m_overflow = 0;
		if (hex_exp != 0) {
			// factor 16 = shift right -> 1 hex-digit
			// factor 10 = multiply by 10 plus shift right
			if ( hex_exp > 0) 
				div = 16;
			else
				if ( hex_exp < 0 ) div = 10;
			while ( hex_exp != 0 )
			{
				m_overflow = 0;
				short flag = (short)(int)(i64 / (long)Math.pow(2, 52));
				AdjustReturn AReturn = float_adjust(i64, div, dec_exp, hex_exp, m_overflow, flag);
				i64 = AReturn.m_i64;
				dec_exp = AReturn.m_dec_exp;
				hex_exp = AReturn.m_hex_exp;
				m_overflow = AReturn.m_overflow;
			}
		}
		
		// no more factor 16, factor 10 only
		div = 10;
		while ( m_overflow == 0 )
		{
			AdjustReturn AReturn = float_adjust(i64, div, dec_exp, hex_exp, m_overflow, (short)0);
			i64 = AReturn.m_i64;
			dec_exp = AReturn.m_dec_exp;
			hex_exp = AReturn.m_hex_exp;
			m_overflow = AReturn.m_overflow;			
		}
		
		short sExponent = dec_exp;
		// left shift by 1: insert leading zero
		dec_exp++;

		out[0] = (s390_float[0] & 0x80) == 128 ? '-' : ' ';
     	out[1] = (char)((char)48 + (char)m_overflow);
		AdjustReturn AReturn1 = float_adjust(i64, div, dec_exp, hex_exp, m_overflow, (short)0);
		i64 = AReturn1.m_i64;
		dec_exp = AReturn1.m_dec_exp;
		hex_exp = AReturn1.m_hex_exp;
		m_overflow = AReturn1.m_overflow;
     	out[2] = '.';
		i = 0;
		
		short iMax = (short)(bDoublePrecision ? 17 : 10);
		while (i < iMax)  { // Number of fraction digits
			out[3 + i++] = (char)(48 + (char)m_overflow);
			AReturn1 = float_adjust(i64, div, dec_exp, hex_exp, m_overflow, (short)0);
			i64 = AReturn1.m_i64;
			dec_exp = AReturn1.m_dec_exp;
			hex_exp = AReturn1.m_hex_exp;
			m_overflow = AReturn1.m_overflow;
		}

		Short s = new Short((short)Math.abs(sExponent));
		String szShort = s.toString();
		
		if (sExponent < 0) 
			szShort = "E-".concat("000".substring(0, 3 - szShort.length())).concat(szShort);
		else
			szShort = "E".concat("000".substring(0, 3 - szShort.length())).concat(szShort);
		
		if (out.length < (3 + i + szShort.length()))  {

			char[] Newout = new char[3 + i + szShort.length()];
			System.arraycopy(out, 0, Newout, 0, out.length);
			out = Newout;
		}
		
		szShort.getChars(0, szShort.length(), out, 3 + i);
		
		return out;
	}

	AdjustReturn float_adjust(long i64, short div, short dec_exp, short hex_exp, short overflow_t, short flag) {
		
		short overflow = overflow_t;
		AdjustReturn AReturn = new AdjustReturn(i64, dec_exp, hex_exp, overflow);
		short inc;
		if (flag == 0)
		{
			i64 *= div;
			overflow = (short)(int)(i64 / (long)Math.pow(2, 56));
			i64 %= (long)(Math.pow(2, 56));
			inc  = -1;
		}
		else
		{
			div = (short)(div == 16 ? 10 : 16);
			i64  /= div;
			inc	  = 1;
		}
		if (div == 10)
			dec_exp += inc;
		else
			hex_exp += inc;
		AReturn.m_i64 = i64;
		AReturn.m_dec_exp = dec_exp;
		AReturn.m_hex_exp = hex_exp;
		AReturn.m_overflow = overflow;

		return AReturn;
	}

	PRB LZWLen(PRB prb) {

		// Exist CH and if yes, TcaCtrl?
		CTRL tc2; 
		if (m_CH != null && (tc2 = m_CH.m_TcaCtrl) != null)  {

			if (tc2.tca_ctr_lzw == 'Y') {
				
				prb.bml_comm_rc = 0L;
			}
			else {
				
				prb.bml_comm_rc = Errors.LZW_NOT_ACT;
			}
			prb.bml_replied_par_len = 0;
			if (prb.bml_rep_dat_len >= 8) {
				prb.bml_replied_dat_len = 8;
				if (prb.bml_rep_dat.length < 8)  prb.bml_rep_dat = new char[8];
				prb.bml_rep_dat[0] = (char)((tc2.tca_ctr_lzw_len_send & 0xff000000) >> 24);
				prb.bml_rep_dat[1] = (char)((tc2.tca_ctr_lzw_len_send & 0x00ff0000) >> 16);
				prb.bml_rep_dat[2] = (char)((tc2.tca_ctr_lzw_len_send & 0x0000ff00) >> 8);
				prb.bml_rep_dat[3] = (char)(tc2.tca_ctr_lzw_len_send & 0x000000ff);
				prb.bml_rep_dat[4] = (char)((tc2.tca_ctr_lzw_len_recv & 0xff000000) >> 24);
				prb.bml_rep_dat[5] = (char)((tc2.tca_ctr_lzw_len_recv & 0x00ff0000) >> 16);
				prb.bml_rep_dat[6] = (char)((tc2.tca_ctr_lzw_len_recv & 0x0000ff00) >> 8);
				prb.bml_rep_dat[7] = (char)(tc2.tca_ctr_lzw_len_recv & 0x000000ff);
			}
			else {
				prb.bml_replied_dat_len = 0;
			}
		}
		else  {
			
			prb.bml_comm_rc = Errors.NOT_LOADED;
		}
		
		return prb;
	}

	
	PRB GetVersion(PRB Prb) {

		// Input block available?
		if (Prb == null) return Prb;

		// Exist CH?
		if (m_CH == null) return null;

		// Check command code
		if (Prb.bml_command == 70) {

			// Exist TcaCtrl?
			CTRL TcaCtrl; 
			if ((TcaCtrl = m_CH.m_TcaCtrl) != null)  {
				
				// Return host version
				Prb.bml_comm_rc = 0L;
				Prb.bml_server_rc = TcaCtrl.tca_ctr_host_ch_version;
			}
			else  {

				Prb.bml_comm_rc = Errors.NOT_LOADED;
			}
		}

		return Prb;
	}
	
	
	public int RegisterListening(String szRequest, String szPcName,
			String Address, int nPort, boolean bSequentiell) {

		char[] szErrorMessage = new char[256];
		PRB prb = new PRB();

		prb = Initialize(prb);
		prb.bml_server = "TCASH2PQ".toCharArray();
		prb.bml_command = 8;
		prb.bml_srv_funct = 384;

		String szParm = "RN=" + szRequest;

		szParm += ",PN=" + szPcName;
		szParm += ",LT=I,IA=" + Address;
		szParm += ",IP=".concat(String.valueOf(nPort));
		if (bSequentiell == false)
			szParm += ",MT=Y";

		prb.bml_req_par = szParm.toCharArray();
		prb.bml_req_par_len = prb.bml_req_par.length;
		prb.bml_rep_par = szErrorMessage;
		prb.bml_rep_par_len = 256;
		Execute(prb);

		if (prb.bml_server_rc > 0L) {

			if (m_bTrace)
				WriteTraceln("CHManager::RegisterListening --> REGISTERING failed");
			if (!m_bQuiet)
				m_DispErr.display_error(m_CH, prb, 'A',
						true);
			else
				WriteQuietTraceln("Error occured: 0x"
						+ ComHd.TTYMakeErrorString(prb.bml_server_rc));

			return 1;
		}

		if (prb.bml_comm_rc > 0L) {

			if (m_bTrace)
				WriteTraceln("CHManager::RegisterListening --> REGISTERING failed");
			if (!m_bQuiet)
				m_DispErr.display_error(m_CH, prb, 'C',
						true);
			else
				WriteQuietTraceln("Error occured: 0X"
						+ ComHd.TTYMakeErrorString(prb.bml_comm_rc));

			return 1;
		}

		return 0;
	}

	public int RegisterListening(String szRequest, String szPcName,
			String Address, int nPort) {

		return RegisterListening(szRequest, szPcName, Address, nPort, false);
	}

	public int RegisterListening(String szRequest, String szPcName,
			boolean bSequentiell) {

		char[] szErrorMessage = new char[256];
		PRB prb = new PRB();

		prb = Initialize(prb);
		prb.bml_server = "TCASH2PQ".toCharArray();
		prb.bml_command = 8;
		prb.bml_srv_funct = 384;

		String szParm = "RN=" + szRequest;

		szParm += ",PN=" + szPcName;
		szParm += ",LT=V";
		if (bSequentiell == false)
			szParm += ",MT=Y";

		prb.bml_req_par = szParm.toCharArray();
		prb.bml_req_par_len = prb.bml_req_par.length;
		prb.bml_rep_par = szErrorMessage;
		prb.bml_rep_par_len = 256;
		Execute(prb);

		if (prb.bml_server_rc > 0L) {

			if (m_bTrace)
				WriteTraceln("CHManager::RegisterListening --> REGISTERING failed");
			if (!m_bQuiet)
				m_DispErr.display_error(m_CH, prb, 'A',
						true);
			else
				WriteQuietTraceln("Error occured: 0x"
						+ ComHd.TTYMakeErrorString(prb.bml_server_rc));

			return 1;
		}

		if (prb.bml_comm_rc > 0L) {

			if (m_bTrace)
				WriteTraceln("CHManager::RegisterListening --> REGISTERING failed");
			if (!m_bQuiet)
				m_DispErr.display_error(m_CH, prb, 'C',
						true);
			else
				WriteQuietTraceln("Error occured: 0x"
						+ ComHd.TTYMakeErrorString(prb.bml_comm_rc));

			return 1;
		}

		return 0;
	}

	public int RegisterListening(String szRequest, String szPcName) {

		return RegisterListening(szRequest, szPcName, false);
	}

	public int DeRegisterListening(String szRequest, String szPcName) {

		char[] szErrorMessage = new char[256];
		PRB prb = new PRB();

		prb = Initialize(prb);
		prb.bml_server = "TCASH2PQ".toCharArray();
		prb.bml_command = 8;
		prb.bml_srv_funct = 385;

		String szParm = "RN=" + szRequest;
		szParm += ",PN=" + szPcName;

		prb.bml_req_par = szParm.toCharArray();
		prb.bml_req_par_len = prb.bml_req_par.length;
		prb.bml_rep_par = szErrorMessage;
		prb.bml_rep_par_len = 256;
		Execute(prb);

		if (prb.bml_server_rc > 0L) {

			if (m_bTrace)
				WriteTraceln("DeRegisterListening --> DEREGISTERING failed");
			if (!m_bQuiet)
				m_DispErr.display_error(m_CH, prb, 'A',
						true);
			else
				WriteQuietTraceln("Error occured: 0X"
						+ ComHd.TTYMakeErrorString(prb.bml_server_rc));

			return 1;
		}

		if (prb.bml_comm_rc > 0L) {

			if (m_bTrace)
				WriteTraceln("DeRegisterListening --> DEREGISTERING failed");
			if (!m_bQuiet)
				m_DispErr.display_error(m_CH, prb, 'C',
						true);
			else
				WriteQuietTraceln("Error occured: 0X"
						+ ComHd.TTYMakeErrorString(prb.bml_comm_rc));

			return 1;
		}

		return 0;
	}

	public PRB TestRequestState(String szRequest, String szRequestNr,
			String szPcName) {

		return TestRequestState(szRequest, szRequestNr, szPcName, false);
	}

	public PRB TestRequestState(String szRequest, String szRequestNr,
			String szPcName, boolean bTest) {

		PRB prb = new PRB();

		prb = Initialize(prb);
		prb.bml_server = "TCASH2PQ".toCharArray();
		prb.bml_command = 8;
		prb.bml_srv_funct = 386;

		String szParm = "RN=" + szRequest;

		szParm += ",PN=" + szPcName;
		if (szRequestNr != null)
			szParm += ",RI=".concat(szRequestNr).concat(",");
		if (bTest)
			szParm += ",TO=Y";
		if (m_bTrace)
			WriteTraceln("CHManager::TestRequestState sending ReqPar: '"
					.concat(szParm).concat("'"));

		prb.bml_req_par = szParm.toCharArray();
		prb.bml_req_par_len = prb.bml_req_par.length;
		prb.bml_rep_par = new char[8000];
		prb.bml_rep_par_len = 8000;
		prb.bml_rep_dat = new char[8000];
		prb.bml_rep_dat_len = 8000;
		Execute(prb);

		return prb;
	}

	public PRB PrepareData(String szRequest, String szPcName,
			String szRequestNr) {

		PRB prb = new PRB();

		prb = Initialize(prb);
		prb.bml_server = "TCASH2PQ".toCharArray();
		prb.bml_command = 8;
		prb.bml_srv_funct = 388;

		String szParm = "RN=" + szRequest;

		szParm += ",PN=" + szPcName;
		if (szRequestNr != null && szRequestNr.length() != 0)
			szParm += ",RI=".concat(szRequestNr).concat(",");
		if (m_bTrace)
			WriteTraceln("CHManager::PrepareData sending ReqPar: '"
					.concat(szParm).concat("'"));

		prb.bml_req_par = szParm.toCharArray();
		prb.bml_req_par_len = prb.bml_req_par.length;
		prb.bml_rep_par = new char[512];
		prb.bml_rep_par_len = 256;
		prb.bml_rep_dat = new char[256];
		prb.bml_rep_dat_len = 256;
		Execute(prb);

		return prb;
	}

	public PRB ClearRequest(String szRequest, String szPcName,
			String szRequestNr, int nReturn, String szReturn) {

		char[] szErrorMessage = new char[256];
		PRB prb = new PRB();

		prb = Initialize(prb);
		prb.bml_server = "TCASH2PQ".toCharArray();
		prb.bml_command = 8;
		prb.bml_srv_funct = 387;

		String szTemp = Integer.toHexString(nReturn);
		String szError = "00000000".substring(0, 8 - szTemp.length());
		szError += szTemp;
		szError = szError.toUpperCase();

		String szParm = "RN=" + szRequest;

		szParm += ",PN=" + szPcName;
		szParm += ",RR=".concat(szError);
		szParm += ",RT=" + szReturn;
		if (szRequestNr != null && szRequestNr.length() != 0)
			szParm += ",RI=".concat(szRequestNr).concat(",");
		if (m_bTrace)
			WriteTraceln("CHManager::ClearRequest sending ReqPar: '"
					.concat(szParm).concat("'"));

		prb.bml_req_par = szParm.toCharArray();
		prb.bml_req_par_len = prb.bml_req_par.length;
		prb.bml_rep_par = szErrorMessage;
		prb.bml_rep_par_len = 256;
		Execute(prb);

		if (m_bTrace) {
			if (prb.bml_comm_rc > 0L) {
				WriteTraceln("CHManager::ClearRequest --> CLEARING REQUEST failed: C-RC: 0x"
						+ Long.toHexString(prb.bml_comm_rc));
			}
			if (prb.bml_server_rc > 0L) {
				WriteTraceln("CHManager::ClearRequest --> CLEARING REQUEST failed: S-RC: 0x"
						+ Long.toHexString(prb.bml_server_rc));
			}
		}

		return prb;
	}

	void Sleep(long lMillis) {

		Date date = new Date();
		long l = date.getTime();
		for (long lNew = l; lNew < (l + lMillis);) {
			
			date = new Date();
			lNew = date.getTime();
		}
	}
	
	int ascii_to_int(String szIn)  {
		
		if (szIn != null)  {
			int nIndex = szIn.indexOf(0);
			if (nIndex != -1)
				szIn = szIn.substring(0, nIndex);
			Integer i = new Integer(szIn);
			return i.intValue();
		}
		else
			return 0;
	}

	long ascii_to_long(String szIn)  {
		
		if (szIn != null)  {
			int nIndex = szIn.indexOf(0);
			if (nIndex != -1)
				szIn = szIn.substring(0, nIndex);
			Long l = new Long(szIn);
			return l.longValue();
		}
		else
			return 0;
	}
	
	String halfword(String szIn)  {

		PRB prb = new PRB();

		prb = Initialize(prb);
		prb.bml_command = 22;
		prb.bml_req_dat_len = 2;
		prb.bml_rep_dat_len = 6;
		prb.bml_req_dat = new char[Math.min(6, szIn.length()) + 1];
		szIn.getChars(0, Math.min(6, szIn.length()), prb.bml_req_dat, 0);
		prb.bml_rep_dat = new char[10];
		prb = Execute(prb);
		
		return new String(prb.bml_rep_dat, 0, 6);
	}

	String fullword(String szIn)  {

		PRB prb = new PRB();

		prb = Initialize(prb);
		prb.bml_command = 24;
		prb.bml_req_dat_len = 4;
		prb.bml_rep_dat_len = 12;
		prb.bml_req_dat = new char[Math.min(12, szIn.length()) + 1];
		szIn.getChars(0, Math.min(12, szIn.length()), prb.bml_req_dat, 0);
		prb.bml_rep_dat = new char[20];
		prb = Execute(prb);
		
		return new String(prb.bml_rep_dat, 0, 12);
	}
	
	String packed(String szIn, byte byteDecimals, byte byteScale)  {
		
		char[] szTemp = new char[32];
		PRB prb = new PRB();

		prb = Initialize(prb);
		
		szTemp[0] = (char)byteDecimals;
		szTemp[1] = (char)byteScale;
		byte byteLength = (byte)((byteDecimals >> 1) + 1);
		szIn.getChars(0, byteLength, szTemp, 2);
		
		prb.bml_command = 26;
		prb.bml_req_dat_len = 16;
		prb.bml_rep_dat_len = 34;
		prb.bml_req_dat = szTemp;
		prb.bml_rep_dat = new char[34];
		prb = Execute(prb);
		
		return new String(prb.bml_rep_dat, 0, 34);
	}
	
	String zoned(String szIn, byte byteDecimals, byte byteScale)  {
		
		char[] szTemp = new char[33];
		PRB prb = new PRB();

		prb = Initialize(prb);
		
		if (szIn == null || szIn.length() == 0)  {
			
			return "0";
		}
	
		szTemp[0] = (char)byteDecimals;
		szTemp[1] = (char)byteScale;
		byte byteLength = byteDecimals;
		szIn.getChars(0, byteLength, szTemp, 2);
		szTemp[32] = 0;
		
		prb.bml_command = 30;
		prb.bml_req_dat_len = 31;
		prb.bml_rep_dat_len = 34;
		prb.bml_req_dat = szTemp;
		prb.bml_rep_dat = new char[34];
		prb = Execute(prb);
		
		return new String(prb.bml_rep_dat, 0, 34);
	}

	String floating(String szIn)  {

		PRB prb = new PRB();

		prb = Initialize(prb);
		prb.bml_command = 28;
		prb.bml_req_dat_len = 8;
		prb.bml_rep_dat_len = 23;
		prb.bml_req_dat = new char[prb.bml_rep_dat_len];
		szIn.getChars(0, Math.min(12, szIn.length()), 
				prb.bml_req_dat, 0);
		prb.bml_rep_dat = new char[23];
		prb = Execute(prb);
		
		return new String(prb.bml_rep_dat, 0, Math.min(23, prb.bml_rep_dat.length));
	}

	short Halfword2Short(short sData)  {

		short sResult = (short)((((sData & 0xff00) >> 8) & 0xff) + (((sData & 0x00ff) << 8) & 0xff00));
		return sResult;
	}
	
	short Halfword2Short(char[] cIn, int nStartPos)  {

		short s = (short)(((short)cIn[nStartPos] << 8) + (short)cIn[nStartPos+1]);
		return s;
	}
	
	short Halfword2Short(char[] cIn)  {

		return Halfword2Short(cIn, 0);
	}
	
	int Fullword2Int(int nData)  {
		
		int nResult = (((nData & 0xff000000) >> 24) & 0xff) + (((nData & 0x00ff0000) >> 8) & 0xff00) +
			(((nData & 0x0000ff00) << 8) & 0xff0000)  + (((nData & 0x000000ff) << 24) & 0xff000000);
		return nResult;
	}
	
	int Fullword2Int(char[] cIn, int nStartPos)  {

		int i = (cIn[nStartPos] << 24) + (cIn[nStartPos+1] << 16) + (cIn[nStartPos+2] << 8) 
			+ cIn[nStartPos+3];
		return i;
	}
	
	int Fullword2Int(char[] cIn)  {

		return Fullword2Int(cIn, 0);
	}
	
	String Ebcdic2Ascii(String szIn, int nLength)  {
		
		char[] cArray = new char[nLength];
		szIn.getChars(0, nLength, cArray, 0);
		cArray = EBCDIC_ASCII(cArray, nLength);
		return new String(cArray);
	}

	char[] Ebcdic2Ascii(char[] cIn, int nLength)  {
		
		return EBCDIC_ASCII(cIn, nLength);
	}

	char[] Ebcdic2Ascii(char[] cIn, int nStartPos, int nLength)  {

		char[] cArray = new char[nLength];
		System.arraycopy(cIn, nStartPos, cArray, 0, nLength);
		cArray = EBCDIC_ASCII(cArray, nLength);
		return cArray;
	}
	
	char char_trans(char In)  {
		
		char[] cIn = new char[1];
		cIn[0] = In;
		char[] cOut = EBCDIC_ASCII(cIn, 1);
		return cOut[0];
	}

	HOST_GENPARMS GetHostGenParms()  {

		if (m_CH != null && m_CH.m_TcaCtrl.tca_ctr_host_ch_version >= 3000L) {
			
			if (g_HostGenParms == null || g_HostGenParms.szEyeCatcher[0] == 0) {
				
				g_HostGenParms = new HOST_GENPARMS();
				
				PRB prb = new PRB();
				
				prb = Initialize(prb);
				
				char[] cDataArray = new char[3072];
				prb.bml_command = 8;
				prb.bml_srv_funct = 32769;
				prb.bml_server = "TCASUTLQ".toCharArray();
				prb.bml_rep_par = cDataArray;
				prb.bml_req_par = cDataArray;
				prb.bml_rep_par_len = cDataArray.length;
				prb.bml_rep_par_transl = 1;
				prb = Execute(prb);
				if (prb.bml_comm_rc != 0L || prb.bml_server_rc != 0L) {

					return null;
				}
				
				int nStartPos = 0;
				g_HostGenParms.szEyeCatcher = Ebcdic2Ascii(cDataArray, nStartPos, 
					g_HostGenParms.szEyeCatcher.length);
				g_HostGenParms.szEyeCatcher[g_HostGenParms.szEyeCatcher.length - 1] = 0;
				g_HostGenParms.szEyeCatcher = ExtString.Convert(g_HostGenParms.szEyeCatcher, 4);
				nStartPos += g_HostGenParms.szEyeCatcher.length - 1;
				
				g_HostGenParms.byteParmsSet = (byte)cDataArray[nStartPos++];
				g_HostGenParms.byteNeedResidency = (byte)cDataArray[nStartPos++];
				g_HostGenParms.charTrace = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charHandleAbend = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.szProgramPrefix = Ebcdic2Ascii(cDataArray
					, nStartPos, g_HostGenParms.szProgramPrefix.length);
				g_HostGenParms.szProgramPrefix[g_HostGenParms.szProgramPrefix.length - 1] = 0;
				g_HostGenParms.szProgramPrefix = ExtString.Convert(g_HostGenParms.szProgramPrefix, 4);
				nStartPos += g_HostGenParms.szProgramPrefix.length - 1;
				g_HostGenParms.charCompatibiliyMode = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.szGoodMorningText = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szGoodMorningText.length);
				g_HostGenParms.szGoodMorningText[g_HostGenParms.szGoodMorningText.length - 1] = 0;
				g_HostGenParms.szGoodMorningText = ExtString.Convert(g_HostGenParms.szGoodMorningText, 4);
				nStartPos += g_HostGenParms.szGoodMorningText.length - 1;
				g_HostGenParms.szGoodNightText = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szGoodNightText.length);
				g_HostGenParms.szGoodNightText[g_HostGenParms.szGoodNightText.length - 1] = 0;
				g_HostGenParms.szGoodNightText = ExtString.Convert(g_HostGenParms.szGoodNightText, 4);
				nStartPos += g_HostGenParms.szGoodNightText.length - 1;
				g_HostGenParms.sGoodNightTextLength = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.charSecurityType = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.szUserSecurityExit = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szUserSecurityExit.length);
				g_HostGenParms.szUserSecurityExit[g_HostGenParms.szUserSecurityExit.length - 1] = 0;
				g_HostGenParms.szUserSecurityExit = ExtString.Convert(g_HostGenParms.szUserSecurityExit, 4);
				nStartPos += g_HostGenParms.szUserSecurityExit.length - 1;

				g_HostGenParms.szUserSecurityFile = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szUserSecurityFile.length);
				g_HostGenParms.szUserSecurityFile[g_HostGenParms.szUserSecurityFile.length - 1] = 0;
				g_HostGenParms.szUserSecurityFile = ExtString.Convert(g_HostGenParms.szUserSecurityFile, 4);
				nStartPos += g_HostGenParms.szUserSecurityFile.length - 1;
				g_HostGenParms.szRacfProfileName = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szRacfProfileName.length);
				g_HostGenParms.szRacfProfileName[g_HostGenParms.szRacfProfileName.length - 1] = 0;
				g_HostGenParms.szRacfProfileName = ExtString.Convert(g_HostGenParms.szRacfProfileName, 4);
				nStartPos += g_HostGenParms.szRacfProfileName.length - 1;
				g_HostGenParms.charUserIdUsage = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charServerAuthorization = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charSupportTcpIp = char_trans(cDataArray[nStartPos++]);
				
				g_HostGenParms.sTctuaUserIdPosition = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sTctuaUserIdLength = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.szReturnTransaction = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szReturnTransaction.length);
				g_HostGenParms.szReturnTransaction[g_HostGenParms.szReturnTransaction.length - 1] = 0;
				g_HostGenParms.szReturnTransaction = 
					ExtString.Convert(g_HostGenParms.szReturnTransaction, 4);
				nStartPos += g_HostGenParms.szReturnTransaction.length - 1;
				g_HostGenParms.szTcpIpTerminalPrefix =
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szTcpIpTerminalPrefix.length);
				g_HostGenParms.szTcpIpTerminalPrefix[g_HostGenParms.szTcpIpTerminalPrefix.length - 1] = 0;
				g_HostGenParms.szTcpIpTerminalPrefix = 
					ExtString.Convert(g_HostGenParms.szTcpIpTerminalPrefix, 4);
				nStartPos += g_HostGenParms.szTcpIpTerminalPrefix.length - 1;
				g_HostGenParms.szTcpIpType = Ebcdic2Ascii(cDataArray, nStartPos
 					, g_HostGenParms.szTcpIpType.length);
				g_HostGenParms.szTcpIpType[g_HostGenParms.szTcpIpType.length - 1] = 0;
				g_HostGenParms.szTcpIpType = ExtString.Convert(g_HostGenParms.szTcpIpType, 4);
				nStartPos += g_HostGenParms.szTcpIpType.length - 1;
				g_HostGenParms.charSignonType = char_trans(cDataArray[nStartPos++]);
				nStartPos++;
				g_HostGenParms.lAdrTcpIpCicsSocket = Fullword2Int(cDataArray, nStartPos);
				nStartPos += 4;
				g_HostGenParms.lAdrCical = Fullword2Int(cDataArray, nStartPos);
				nStartPos += 4;
				g_HostGenParms.charVDiskSecurityCheck = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.szAuditing = Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szAuditing.length);
				g_HostGenParms.szAuditing[g_HostGenParms.szAuditing.length - 1] = 0;
				g_HostGenParms.szAuditing = ExtString.Convert(g_HostGenParms.szAuditing, 4);
				nStartPos += g_HostGenParms.szAuditing.length - 1;

				g_HostGenParms.szStatisticsFileName = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szStatisticsFileName.length);
				g_HostGenParms.szStatisticsFileName[g_HostGenParms.szStatisticsFileName.length - 1] = 0;
				g_HostGenParms.szStatisticsFileName = ExtString.Convert(g_HostGenParms.szStatisticsFileName, 4);
				nStartPos += g_HostGenParms.szStatisticsFileName.length - 1;
				g_HostGenParms.szStatisticsTimeOrigin = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szStatisticsTimeOrigin.length);
				g_HostGenParms.szStatisticsTimeOrigin[g_HostGenParms.szStatisticsTimeOrigin.length - 1] = 0;
				g_HostGenParms.szStatisticsTimeOrigin = 
					ExtString.Convert(g_HostGenParms.szStatisticsTimeOrigin, 4);
				nStartPos += g_HostGenParms.szStatisticsTimeOrigin.length - 1;
				
				g_HostGenParms.charDynallocUsage = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charDynFlag1 = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charAllowFctDirectoryScan = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charAllowDsnDirectoryScan = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charAllowPdsMemberScan = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charAllowTsScan = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charAllowCemtExec = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charDisplayMvsUser = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charAllowVseVsamBatchDirectoryScan = char_trans(cDataArray[nStartPos++]);
				
				g_HostGenParms.lSqlEngineSortBufferSize = Fullword2Int(cDataArray, nStartPos);
				nStartPos += 4;
				g_HostGenParms.lSqlEngineSortBufferBlockSize = Fullword2Int(cDataArray, nStartPos);
				nStartPos += 4;
				g_HostGenParms.lSqlEngineMaxIosForQuery = Fullword2Int(cDataArray, nStartPos);
				nStartPos += 4;
				g_HostGenParms.lSqlEngineMaxResultRows = Fullword2Int(cDataArray, nStartPos);
				nStartPos += 4;
				g_HostGenParms.lGDaysOf = Fullword2Int(cDataArray, nStartPos);
				nStartPos += 4;
				g_HostGenParms.lSqlEngineExpressionBufferSize = Fullword2Int(cDataArray, nStartPos);
				nStartPos += 4;

				g_HostGenParms.sAdaBuf = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineMaxTablesInQuery = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineMaxFieldsInQuery = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineMaxRowLength = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineInternalDecimals = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineMaxKeyBufferSize = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineMaxWhereInQuery = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineMaxGroupByInQuery = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineMaxOrderByInQuery = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineInternalSortAreas = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineMaxFieldAndTableNameLength = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineMaxCommandBuffers = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineMaxOpenCursors = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineMaxExpressionLevel = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.sSqlEngineMaxWhereRecursionLevel = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				
				g_HostGenParms.charSqlEngineLikePercent = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charSqlEngineLikeUnderscore = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charStrCat = char_trans(cDataArray[nStartPos++]);
				nStartPos += 3;
				g_HostGenParms.lActivationCode = Fullword2Int(cDataArray, nStartPos);
				nStartPos += 4;

				g_HostGenParms.szExpirationDate = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szExpirationDate.length);
				g_HostGenParms.szExpirationDate[g_HostGenParms.szExpirationDate.length - 1] = 0;
				g_HostGenParms.szExpirationDate = ExtString.Convert(g_HostGenParms.szExpirationDate, 4);
				nStartPos += g_HostGenParms.szExpirationDate.length - 1;
				g_HostGenParms.szFeatureCode = Ebcdic2Ascii(cDataArray, nStartPos
 					, g_HostGenParms.szFeatureCode.length);
				g_HostGenParms.szFeatureCode[g_HostGenParms.szFeatureCode.length - 1] = 0;
				g_HostGenParms.szFeatureCode = ExtString.Convert(g_HostGenParms.szFeatureCode, 4);
				nStartPos += g_HostGenParms.szFeatureCode.length - 1;
				g_HostGenParms.szCustomerName = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szCustomerName.length);
				g_HostGenParms.szCustomerName[g_HostGenParms.szCustomerName.length - 1] = 0;
				g_HostGenParms.szCustomerName = ExtString.Convert(g_HostGenParms.szCustomerName, 4);
				nStartPos += g_HostGenParms.szCustomerName.length - 1;
				g_HostGenParms.charVDiskEnqueueWriteAccess = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charVDiskIgnoreReadOnlyAttribute = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charVseCommAreaDateUsage = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charDliAccessSupport = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charVegaFilesSupport = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charDatacomDbSupport = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charNewSQLEngine = char_trans(cDataArray[nStartPos++]);
				nStartPos++;
				g_HostGenParms.lAdrDatacomDbEntry = Fullword2Int(cDataArray, nStartPos);
				nStartPos += 4;
				g_HostGenParms.lAdrDatacomDbCs = Fullword2Int(cDataArray, nStartPos);
				nStartPos += 4;
				g_HostGenParms.charAdabasSupport = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.byteAdabasSysDdmFileNr = (byte)cDataArray[nStartPos++];
				g_HostGenParms.byteAdabasSysDdmDbNr = (byte)cDataArray[nStartPos++];
				
				g_HostGenParms.szAdabasEntryPoint = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szAdabasEntryPoint.length);
				g_HostGenParms.szAdabasEntryPoint[g_HostGenParms.szAdabasEntryPoint.length - 1] = 0;
				g_HostGenParms.szAdabasEntryPoint = ExtString.Convert(g_HostGenParms.szAdabasEntryPoint, 4);
				nStartPos += g_HostGenParms.szAdabasEntryPoint.length - 1;
				g_HostGenParms.charAdabasSecurityCheck = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charAdabasUseNonDescriptors = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charAdabasAllowSort = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.byteMaxSecondaryEvaluates = (byte)cDataArray[nStartPos++];
				g_HostGenParms.charMvsFilesSupport = char_trans(cDataArray[nStartPos++]);

				g_HostGenParms.szControlJobSubmitSecurity = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szControlJobSubmitSecurity.length);
				g_HostGenParms.szControlJobSubmitSecurity[g_HostGenParms.szControlJobSubmitSecurity.length - 1] = 0;
				g_HostGenParms.szControlJobSubmitSecurity = 
					ExtString.Convert(g_HostGenParms.szControlJobSubmitSecurity, 4);
				nStartPos += g_HostGenParms.szControlJobSubmitSecurity.length - 1;
				
				g_HostGenParms.charVsePrtCheckClass = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charVsePrtCheckJobname = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charVsePrtCheckUserid = char_trans(cDataArray[nStartPos++]);

				g_HostGenParms.szVDiskName = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szVDiskName.length);
				g_HostGenParms.szVDiskName[g_HostGenParms.szVDiskName.length - 1] = 0;
				g_HostGenParms.szVDiskName = ExtString.Convert(g_HostGenParms.szVDiskName, 4);
				nStartPos += g_HostGenParms.szVDiskName.length - 1;
				g_HostGenParms.sVDiskNameLength = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				g_HostGenParms.szVDiskSubDirectory = 
					Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szVDiskSubDirectory.length);
				g_HostGenParms.szVDiskSubDirectory[g_HostGenParms.szVDiskSubDirectory.length - 1] = 0;
				g_HostGenParms.szVDiskSubDirectory = ExtString.Convert(g_HostGenParms.szVDiskSubDirectory, 4);
				nStartPos += g_HostGenParms.szVDiskSubDirectory.length - 1;
				g_HostGenParms.sVDiskSubDirectoryLength = Halfword2Short(cDataArray, nStartPos);
				nStartPos += 2;
				
				g_HostGenParms.charSystabSecurityCheck = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charCreatorInViewCheck = char_trans(cDataArray[nStartPos++]);
				nStartPos++;
				g_HostGenParms.lAdrFieldHandler = Fullword2Int(cDataArray, nStartPos);
				nStartPos += 4;
				g_HostGenParms.charZonedFlag = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charInternalFlag1 = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charDftSfUsage = char_trans(cDataArray[nStartPos++]);
				g_HostGenParms.charPutCommandAllowed = char_trans(cDataArray[nStartPos++]);

				System.arraycopy(cDataArray, nStartPos, g_HostGenParms.byteAsciiTranslationTable, 0, 256);
				nStartPos += 256;
				System.arraycopy(cDataArray, nStartPos, g_HostGenParms.byteEbcdicTranslationTable, 0, 256);
				nStartPos += 256;
				
				if (m_CH.m_TcaCtrl.tca_ctr_host_ch_version > 3001L) {
					// additional fields for host versions above 3001
					g_HostGenParms.charDuplicateTcpIpSignonAllowed = char_trans(cDataArray[nStartPos++]);
					g_HostGenParms.byteNumberOfMccReplacements = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharFrom1 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharTo1 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharFrom2 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharTo2 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharFrom3 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharTo3 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharFrom4 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharTo4 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharFrom5 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharTo5 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharFrom6 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharTo6 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharFrom7 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharTo7 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharFrom8 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharTo8 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharFrom9 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharTo9 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharFrom10 = (byte)cDataArray[nStartPos++];
					g_HostGenParms.byteMccCharTo10 = (byte)cDataArray[nStartPos++];
					nStartPos += 17;
					g_HostGenParms.szTcpIpListenerId = 
						Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szTcpIpListenerId.length);
					g_HostGenParms.szTcpIpListenerId[g_HostGenParms.szTcpIpListenerId.length - 1] = 0;
					g_HostGenParms.szTcpIpListenerId = ExtString.Convert(g_HostGenParms.szTcpIpListenerId, 4);
					nStartPos += g_HostGenParms.szTcpIpListenerId.length - 1;
					g_HostGenParms.lTcpIpListenerPort = Fullword2Int(cDataArray, nStartPos);
					nStartPos += 4;
					g_HostGenParms.szTcpIpListenerTransaction = 
						Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szTcpIpListenerTransaction.length);
					g_HostGenParms.szTcpIpListenerTransaction[g_HostGenParms.
					    szTcpIpListenerTransaction.length - 1] = 0;
					g_HostGenParms.szTcpIpListenerTransaction = 
						ExtString.Convert(g_HostGenParms.szTcpIpListenerTransaction, 4);
					nStartPos += g_HostGenParms.szTcpIpListenerTransaction.length - 1;	
					g_HostGenParms.charBatchVsamSupport = char_trans(cDataArray[nStartPos++]);
					
					g_HostGenParms.lAdrStandardLabels = Fullword2Int(cDataArray, nStartPos);
					nStartPos += 4;
					g_HostGenParms.lAdrFileNameExclusionTable = Fullword2Int(cDataArray, nStartPos);
					nStartPos += 4;
					g_HostGenParms.szVsePowerMasterPassword = 
						Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szVsePowerMasterPassword.length);
					g_HostGenParms.szVsePowerMasterPassword[g_HostGenParms.szVsePowerMasterPassword.length - 1] = 0;
					g_HostGenParms.szVsePowerMasterPassword = ExtString.Convert(g_HostGenParms.szVsePowerMasterPassword, 4);
					nStartPos += g_HostGenParms.szVsePowerMasterPassword.length - 1;	
					g_HostGenParms.charExpliciteFctVsamFilesOpen = char_trans(cDataArray[nStartPos++]);	
					nStartPos += 3;
					g_HostGenParms.lAdrVdiskCacheDefinitions = Fullword2Int(cDataArray, nStartPos);
					nStartPos += 4;
					g_HostGenParms.lIosBeforeSuspend = Fullword2Int(cDataArray, nStartPos);
					nStartPos += 4;
					g_HostGenParms.szHostLanguage = 
						Ebcdic2Ascii(cDataArray, nStartPos, g_HostGenParms.szHostLanguage.length);
					g_HostGenParms.szHostLanguage[g_HostGenParms.szHostLanguage.length - 1] = 0;
					g_HostGenParms.szHostLanguage = ExtString.Convert(g_HostGenParms.szHostLanguage, 4);
					nStartPos += g_HostGenParms.szHostLanguage.length - 1;
					System.arraycopy(cDataArray, nStartPos, g_HostGenParms.byteUpperCaseTranslation, 0, 256);
					nStartPos += 256;
				}
			}
			
			if (m_lHostVersion >= 5000L && m_lHostVersion < 6000L)  {
				GetHostPtfSection();
			}
						
			return g_HostGenParms;
		}
		else return null;
	}
 	
	
	public String GetHostPtfSection() {
		
		if (g_szPtfSection == null || g_szPtfSection.length() == 0)  {
			
			PRB prb = new PRB();
			
			prb = Initialize(prb);
			prb.bml_command = 8;
			prb.bml_srv_funct = 32770;
			prb.bml_server = "TCASUTLQ".toCharArray();
			prb.bml_rep_par = g_cPtfSection;
			prb.bml_rep_par_len = g_cPtfSection.length;
			prb = Execute(prb);
			if (prb.bml_comm_rc != 0L || prb.bml_server_rc != 0L) {
	
				return null;
			}

			System.arraycopy(prb.bml_rep_par, 0, g_cPtfSection, 0, 
					Math.min(g_cPtfSection.length, prb.bml_rep_par.length));
			g_szPtfSection = new String(g_cPtfSection);
		}
		
		return g_szPtfSection;
	}

	
	boolean IsUpdateCountAvailable()  {
		
		boolean bUpdateCountAvailable = false;
		long lHostVersion = m_lHostVersion;
		if (m_CH != null && m_CH.m_TcaCtrl != null)  {
			lHostVersion = m_CH.m_TcaCtrl.tca_ctr_host_ch_version;
		}
		
		if (lHostVersion >= 6000L)  {
			bUpdateCountAvailable = true;
		}
		else  { 
			if (lHostVersion >= 5000L)  {
				if (m_CH != null && m_CH.m_TcaCtrl != null)  {
					
					String szSystem = new String(m_CH.m_TcaCtrl.tca_ctr_system);
					if (szSystem.equals("CICSMV  "))  {
						
						if (g_szPtfSection.indexOf(" 058 ") != -1) {
							bUpdateCountAvailable = true;
						}
					}
					else  {
						
						if (g_szPtfSection.indexOf(" 077 ") != -1) {
							bUpdateCountAvailable = true;
						}
					}
				}
			}
		}
		
		return bUpdateCountAvailable;
	}

	
	STMT ReleaseCheck(STMT Stmt)  {

		if (m_bTrace) WriteTraceln("CHManager::ReleaseCheck");
		
		long lHostVersion = GetHostVersion();
		
		if (m_bTrace) WriteTraceln("  HostVersion: ".concat(String.valueOf(lHostVersion)));
		
		HOST_GENPARMS HGP;
		if (lHostVersion > 4000L)  {  // server supports new protocol
			Stmt.stm_connection.dbc_bNewProtocolAvailable = true;
			Stmt.stm_connection.dbc_szSqlEngineModule = Constants.HOSTSERVER_SQLENGINE;
		}
		else if (lHostVersion == 4000L && (HGP = GetHostGenParms()) != null 
				&& HGP.charNewSQLEngine == 'Y')  {
			Stmt.stm_connection.dbc_bNewProtocolAvailable = (Stmt.stm_connection.dbc_Type ==
				'\u0007');
			Stmt.stm_connection.dbc_szSqlEngineModule = "TCASTCBQ";
		}
		else  {
			Stmt.stm_connection.dbc_bNewProtocolAvailable = false;
			Stmt.stm_connection.dbc_szSqlEngineModule = Constants.HOSTSERVER_SQLENGINE;
		}
		
		if (lHostVersion >= 8000L)  {

			if (Utf8Possible() && m_IniChecker.GetUseMbcs())  {
				Stmt.stm_connection.dbc_bNewProtocolAvailable = true;
				Stmt.stm_connection.dbc_szSqlEngineModule = "TCASTCUQ";
			}
		}
		
		if (m_bTrace) WriteTraceln("  New protocol available: "
				.concat(String.valueOf(Stmt.stm_connection.dbc_bNewProtocolAvailable)));
		if (m_bTrace) WriteTraceln("  SQL-Engine module:      "
				.concat(Stmt.stm_connection.dbc_szSqlEngineModule));
		
		Stmt.stm_connection.dbc_bReleaseCheckPerformed = true;
		
		return Stmt;
	}
	

	public boolean CheckHostSession() {
		
		int nStatus = GetSessionStatus();
		if (nStatus == 99 || 
				nStatus == 0 ||
				nStatus == 1)  {
			
			return false;
		}
		
		PRB prb = new PRB();
		
		prb = Initialize(prb);
		char[] szTemp = new char[256];
		prb.bml_command = 8;
		prb.bml_srv_funct = 32768;
		prb.bml_server = "TCASUTLQ".toCharArray();
		prb.bml_rep_par = szTemp;
		prb.bml_rep_par_len = szTemp.length;
		prb = Execute(prb);

		if (prb.bml_comm_rc == 0L)  {
			
			return true;
		}

		return false;
	}
	

	public boolean Utf8Possible() {
		
		if (m_cStatus == null || m_cStatus[0] == 0)  {
			
			m_cStatus = GetServerStatus();
		}
		
		if (m_cStatus != null && m_cStatus[12] == 'Y')  {
			
			return true;
		}
		else  {
			
			return false;
		}
	}

	
	/**
	 * Writes trace via the connection or the IniChecker.
	 *
	 * @param szTrace Trace string
	 */
	public void WriteTrace(String szTrace)  {
		
		if (m_Connection != null) { 
			
			m_Connection.WriteTrace(szTrace);
		}
		else if (m_IniChecker != null) {
			
			m_IniChecker.WriteTrace(szTrace);
		}
	}

	
	
	/**
	 * Writes a trace line via the connection or the IniChecker.
	 *
	 * @param szTrace Trace string
	 */
	public void WriteTraceln(String szTrace)  {
		
		if (m_Connection != null) { 
			
			m_Connection.WriteTraceln(szTrace);
		}
		else if (m_IniChecker != null) {
			
			m_IniChecker.WriteTraceln(szTrace);
		}
	}
	
	
	/**
	 * Writes a trace hex dump via the connection or to the IniChecker's trace file.
	 * 
	 * @param szTrace   trace description
	 * @param cArray    array
	 * @param nLen      length of array
	 */
	void WriteTraceHex(String szTrace, char[] cArray, int nLen)  {
		
		if (m_Connection != null) { 
			
			m_Connection.WriteTraceHex(szTrace, cArray, nLen);
		}
		else if (m_IniChecker != null
				 && m_IniChecker.m_szTraceFile != null
				 && m_IniChecker.m_szTraceFile.length() != 0) {
			
			m_IniChecker.WriteTraceHex(m_IniChecker.m_szTraceFile, szTrace, cArray, nLen);
		}
	}
	
	
	/**
	 * Writes trace for quiet contexts via the connection.
	 *
	 * @param szTrace Trace string
	 */
	void WriteQuietTraceln(String szTrace)  {
		
		if (m_Connection != null) { 
			
			m_Connection.WriteQuietTraceln(szTrace);
		}
	}
}
