package SymeVio;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.security.CodeSource;
import java.security.ProtectionDomain;

// Klasse zum Suchen, Lesen und Schreiben der Konfigurationsdateien (CNF5).
public class Configuration
{
	/**
	 * Row indexes into CFG_NAMES, passed as nCfg to the search methods. The file, class path and
	 * resource searches try columns 0 to 3. Column 4 is tried only by GetCfgFromUrl.
	 */
	static final int SEARCH_MAIN_CFG_V5		= 0;
	static final int SEARCH_SLOT_CFG_V5		= 1;
	static final int SEARCH_MAIN_CFG_V4		= 2;

	// 2-dimensionales Array fuer die Namen der verwendeten Config-Files (Executable/Applet)
	static final String [][] CFG_NAMES =
				{ { "tcaccess.cfg", Constants.CNF_VERSION5_2, Constants.CNF_VERSION5_3, Constants.CNF_VERSION5_4, Constants.CNF_VERSION5_5 },
				  { "symevio.slc", Constants.CNF_VERSION5_SLOT_2, Constants.CNF_VERSION5_SLOT_3, Constants.CNF_VERSION5_SLOT_4, Constants.CNF_VERSION5_SLOT_5 },
				  { "tcaccess.cnf", Constants.CNF_VERSION4_2, Constants.CNF_VERSION4_3, Constants.CNF_VERSION4_4, Constants.CNF_VERSION4_5  }
				};

	boolean m_bValidConfigData = false;						// True wenn Config-Daten komplett gelesen wurden,
															// False wenn Config geaendert/gesichert und wieder
															// gelesen werden muss.
	CNF5 				m_Cnf = null;						// Variable fuer Datenuebergabe
	URL 				m_UrlFromApplet = null;				// wenn als Applet gestartet
															// ist dies die Url der HTML-Page sonst null
	IniChecker			m_IniChecker = null;				// zum Lesen der evtl. im INI-File abgelegten Config-Dateinamen
	Connection			m_Connection = null;				// Verbindung fuer Trace-Ausgaben
	InputStream 		m_InputStream5		= null;			// InputStream fuer die Config-Daten (Version 5)
	InputStream 		m_SlotInputStream	= null;			// InputStream fuer die Config-Daten (Slot-Config)
	InputStream			m_InputStream4		= null;			// InputStream fuer die Config-Daten (Version 4)
	int					m_nConfigVersion = 0;				// Version der gerade bearbeiteten Config-Daten
	public String		m_szConfigFile5		= null;			// Name der evtl. vorhandenen 5er Config-Datei fuer Save
	public String		m_szConfigFile4		= null;			// Name der evtl. vorhandenen 4er Config-Datei fuer Save
	public String		m_szSlotConfigFile	= null;			// Name der evtl. vorhandenen 5er Slot Config-Datei fuer Save
	public String		m_szSlotConfigName 		= null;		// Name des evtl. mit uebergebenen Slot Config-Namens (Die Datei muss auch gefunden werden)
	public String 		m_szConfigDir			= null;		// Name des Directories, in die die evtl. vorhandenen 5er Slot Config-Dateien liegen.
	public String		m_szConfigNotFound		= null;		// Name der nicht gefundenen Config Datei
	public String		m_szConfigInvSize		= null;		// Name der Config-Datei, bei der falsche Groesse gefunden wurde
	public String		m_szConfigFile		= null;			// Name der gefundenen-Config-Datei
	public String		m_szGivenConfigDir	= null;			// per Property angegebene Directory wo Config zu finden ist
	public boolean 		m_bCanWrite			= false;		// True, wenn die Config-Dateien geschrieben werden duerfen
	public String		m_szTraceFile		= "";			// Name der Trace-Datei

	//-----------------------------------------------------------------------------

	public Configuration( URL UrlFromApplet, Connection connection, String szConfigSlot, String szCfgDir, boolean bCanWrite ) {
		m_Connection = connection;
		m_UrlFromApplet = UrlFromApplet;
		// connection must not be null. Its IniChecker is taken over, and all traces go through it.
		m_IniChecker = m_Connection.m_IniChecker;
		m_szGivenConfigDir = szCfgDir;
		m_bCanWrite = bCanWrite;
		// The config files are searched here, during construction, not on first use.
		Initialize( szConfigSlot );
	} // Configuration (constructor)

	//-----------------------------------------------------------------------------

	public Configuration( URL UrlFromApplet, IniChecker Inichecker, String szTraceFile, String szConfigSlot, String szCfgDir, boolean bCanWrite ) {
		m_UrlFromApplet = UrlFromApplet;
		m_IniChecker = Inichecker;
		m_szGivenConfigDir = szCfgDir;
		m_bCanWrite = bCanWrite;
		// This is set before Initialize so the search itself is traced. The other constructors
		// without a Connection leave m_szTraceFile empty, so their search writes no trace.
		m_szTraceFile = szTraceFile;
		Initialize( szConfigSlot );
	} // Configuration (constructor)

	//-----------------------------------------------------------------------------

	public Configuration( URL UrlFromApplet, IniChecker Inichecker, String szConfigSlot, String szCfgDir, boolean bCanWrite ) {
		m_UrlFromApplet = UrlFromApplet;
		m_IniChecker = Inichecker;
		m_szGivenConfigDir = szCfgDir;
		m_bCanWrite = bCanWrite;
		Initialize( szConfigSlot );
	} // Configuration (constructor)

	//-----------------------------------------------------------------------------

	public Configuration( URL UrlFromApplet, IniChecker Inichecker, String szConfigSlot, boolean bCanWrite ) {
		m_UrlFromApplet = UrlFromApplet;
		m_IniChecker = Inichecker;
		m_bCanWrite = bCanWrite;
		Initialize( szConfigSlot );
	} // Configuration (constructor)

	//-----------------------------------------------------------------------------

	void Initialize( String szConfigSlot )
	{
		// The whole search runs from the constructor and from InvalidateCfg and leaves one of two
		// states. Either both V5 streams are set, or both are null and m_InputStream4 may be set.
		boolean bFoundSlotCfgV5 = false;
		boolean bFoundMainCfgV5 = false;

		if ( m_IniChecker == null )
			m_IniChecker = new IniChecker( m_UrlFromApplet, "N", null );

		m_szSlotConfigName = szConfigSlot;
	
		// The check ignores case and matches ".slc" anywhere in the name. So "Prod.SLC" is kept as
		// it is, while "prod" becomes "prod.slc".
		if ( m_szSlotConfigName != null && m_szSlotConfigName.toLowerCase().indexOf( ".slc" ) == -1 )
			m_szSlotConfigName = m_szSlotConfigName + ".slc";
			
		// This must come after the append, because an empty name would otherwise have become
		// ".slc".
		if ( szConfigSlot == null || szConfigSlot.length() == 0 )
			m_szSlotConfigName = "symevio.slc";

		bFoundMainCfgV5 = GetMainCfgV5();

		// Slot-Config nur 5er suchen, wenn 5er CFG gefunden wurde.
		if ( m_InputStream5 != null ) {
			synchronized ( CFG_NAMES ) {
				bFoundSlotCfgV5 = GetSlotCfgV5();
			}
		}
							
		// Wenn die Trennung in Main- und Slot-Config-File(s) (V5) nicht gelungen ist (weil Files nicht gefunden)
		// wird nach der "alten" Konfigurationsdatei (V4) gesucht.
		if ( m_InputStream5 == null || m_SlotInputStream == null ) {

			// Namen der fehlenden Datei merken
			if ( m_InputStream5 == null )
				m_szConfigNotFound = "tcaccess.cfg";
			else if ( m_SlotInputStream == null ) {
				m_szConfigNotFound = "symevio.slc";
				// The user-given name is reported exactly as passed, without the ".slc" added
				// above.
				if ( szConfigSlot != null && szConfigSlot.length() != 0 )
					m_szConfigNotFound = szConfigSlot;
			}

			// Unvollstaendige 5er Dateien werden nicht verwendet.
			try {
				if ( m_InputStream5 != null )
					m_InputStream5.close();
			} catch( IOException e ) {
			}
			m_InputStream5		= null;
			m_SlotInputStream	= null;
	
			// Suche nach 4er Version
			GetCfgV4();

			if ( m_InputStream4 != null ) {
				if ( m_UrlFromApplet == null ) {
					// With only a V4 file, the save names point to V5 files next to SymeVio.jar,
					// or are null if the jar is not on the class path. A later SetConfig writes
					// the main and slot files there, not the V4 file.
					m_szConfigFile5		= GetDefaultFullFileName( "tcaccess.cfg" );
					m_szSlotConfigFile	= GetDefaultFullFileName( "symevio.slc" );
				}
				WriteTraceln( "Configuration::Initialize -> configuration file (V4) found." );
			}
		} else {
			WriteTraceln( "Configuration::Initialize -> configuration files (V5) found." );
		}
	} // Initialize

	//-----------------------------------------------------------------------------

	public void SetSlotConfig( String szSlotConfigName )
	{
		// m_szConfigDir ends with "/" when GetSlotCfgV5, GetFullName or GetDefaultFullFileName
		// set it. When it is unset, the name is placed next to SymeVio.jar.
		if ( m_szConfigDir == null && m_UrlFromApplet == null )
			m_szSlotConfigFile = GetDefaultFullFileName( szSlotConfigName );
		else
			m_szSlotConfigFile = m_szConfigDir + szSlotConfigName;
		WriteTraceln( "Configuration::SetSlotConfig --> " +
					  ( m_szConfigDir == null ? "null" : m_szConfigDir ) +
					  " + " +
					  ( szSlotConfigName == null ? "null" : szSlotConfigName ) +
					  " = " +
					  ( m_szSlotConfigFile == null ? "null" : m_szSlotConfigFile )
					);
	} // SetSlotConfig

	//-----------------------------------------------------------------------------

	public CNF5 GetConfig()
	{
		// Zur Beschleunigung: Wenn mehrere Verbindungen aufgebaut werden, braucht
		// nur beim ersten Mal die Config gelesen zu werden, alle Folgemale kann
		// man die erste Version uebernehmen.
		if ( m_bValidConfigData )
			return m_Cnf;

		WriteTraceln( "Configuration::GetConfig --> Executing" );

		// && binds tighter than ||. The config is read when both V5 streams are present, or when
		// the V4 stream is present.
		if ( m_InputStream5 != null && m_SlotInputStream != null || m_InputStream4 != null ) {
			WriteTraceln( "Configuration::GetConfig --> Reading config file" );

			if ( m_InputStream5 != null ) {
				m_Cnf = ReadCfg();
				// Bei falscher Groesse wird null zurueckgegeben.
				if ( m_Cnf.m_bInvalidLengthMain ) {
					WriteTraceln( "Configuration::GetConfig --> CFG has invalid size." );
					m_Cnf = null;
				}

				if ( m_Cnf != null ) {
					m_Cnf = ReadSlotCfg( m_Cnf );

					if ( m_Cnf.m_bInvalidLengthSlot ) {
						WriteTraceln( "Configuration::GetConfig --> SLC has invalid size." );
						m_Cnf = null;
					}
				}
			} else if ( m_InputStream4 != null ) {
				m_Cnf = ReadCfgV4();
			}
		} else {
			WriteTraceln( "Configuration::GetConfig --> No suitable config files found." );
			return null;
		}

		// The streams are assigned only during Initialize, so after this close they are reopened
		// only by InvalidateCfg.
		try {
			if ( m_InputStream5 != null )
				m_InputStream5.close();

			if ( m_SlotInputStream != null )
				m_SlotInputStream.close();

			if ( m_InputStream4 != null )
				m_InputStream4.close();
		} catch( IOException e ) {
		}

		// This is also set when a size check produced null. Later calls then return that cached
		// null without reading again, until InvalidateCfg clears the flag.
		m_bValidConfigData = true;
		WriteTraceln( "Configuration::GetConfig --> Executing GetConfig finished" );
		return m_Cnf;
	} // GetConfig

	//-----------------------------------------------------------------------------

	public boolean SetConfig( CNF5 Cnf )
	{
		WriteTraceln( "Executing SetConfig" );

		// A known V5 file name enables writing even if the constructor passed bCanWrite false. The
		// name is known after a file search through GetCfg, after the V4 fallback, and after
		// SetConfigDefaults. A file found only as a class loader resource leaves it null, because
		// GetCfgFromResource sets no m_szConfigFile.
		if ( ! m_bCanWrite && m_szConfigFile5 != null && m_szConfigFile5.length() != 0 )
			m_bCanWrite = true;

		// Nicht schreiben, wenn die Dateien nur als Resource gefunden wurden.
		if ( ! m_bCanWrite ) {
			WriteTraceln( "Unable to save config as files were found as resource." );
			return false;
		}

		// In applet mode nothing is written, yet the method still returns true.
		if ( m_UrlFromApplet == null ) {
			WriteTraceln( "Saving version 5 config" );
			CNFFILE CnfFile5 = null, SlotCnf = null;

			try {
				CnfFile5 = new CNFFILE( m_szConfigFile5, "rw", this );
				SlotCnf  = new CNFFILE( m_szSlotConfigFile, "rw", this );
			} catch( IOException e ) {
				System.out.println( "Error opening configfile: " + e.toString() );
			} catch( Exception e ) {
				System.out.println( "Error opening configfile: " + e.toString() );
			}

			if ( CnfFile5 == null || SlotCnf == null ) {
				System.out.println( "Config not saved." );
				try {
					if ( CnfFile5 != null )
						CnfFile5.close();
				} catch( IOException e ) {
				}
				return false;
			}

			CnfFile5.WriteCfg( Cnf );
			SlotCnf.WriteSlotCfg( Cnf );
 
			try {
				CnfFile5.close();
				SlotCnf.close();
			} catch( IOException e ) {
				System.out.println( "Error closing configfile: " + e.toString() );
			}

			CnfFile5 = null;
			SlotCnf = null;
		} else {
			WriteTraceln( "Unable to save config as running as applet" );
		}

		WriteTraceln( "Executing SetConfig finished" );

		return true;
	} // SetConfig

	//-----------------------------------------------------------------------------

	public void InvalidateCfg()
	{
		// Markiert Config als ungueltig; die Dateien werden neu geoeffnet, damit GetConfig sie neu liest.
		m_bValidConfigData = false;
		Initialize( m_szSlotConfigName );
	} // InvalidateCfg

	//-----------------------------------------------------------------------------

	public CNF5 SetConfigDefaults()
	{
		// Da zur Beschleunigung die Daten globale gespeichert werden,
		// darf der SetConfigDefaults nur durchgefuehrt werden, wenn die Daten
		// momentan keine Config-Daten erhalten.
		if ( m_bValidConfigData )
			return m_Cnf;

		WriteTraceln( "Executing SetConfigDefaults" );

		// Neues Config-Objekt anlegen (da die globalen zur Beschleunigung aufbewahrt werden)
		m_Cnf = new CNF5( this );

		// Defaultwerte in Config eintragen
		m_Cnf.GetMainConfigDefaults();
		m_Cnf.GetSlotConfigDefaults( m_szSlotConfigName );

		// The default names point next to SymeVio.jar. Marking the data valid below makes
		// GetConfig return these defaults from now on, without reading any file.
		m_szConfigFile5		= GetDefaultFullFileName( "tcaccess.cfg" );
		m_szSlotConfigFile	= GetDefaultFullFileName( "symevio.slc" );

		m_nConfigVersion = 5;

		// Damit bei jedem Verbindungsaufbau nicht erneut versucht wird, die
		// Config zu finden, wird diese erst einmal hier global gespeichert.
		m_bValidConfigData = true;

		WriteTraceln( "Executing SetConfigDefaults finished" );

		return m_Cnf;
	} // SetConfigDefaults

	//-----------------------------------------------------------------------------

	public CNF5 GetMainConfig()
	{
		// This result is not cached, so each call reads again. m_bInvalidLengthMain is not checked
		// here, so callers must look at it themselves. Only the main streams are closed.
		WriteTraceln( "Executing GetMainConfig" );

		// Ohne Config-Datei werden Defaultwerte geliefert.
		if ( m_InputStream5 == null && m_InputStream4 == null ) {
			WriteTraceln( "Configuration::GetMainConfig --> No suitable config files found, returning default." );
			CNF5 Cnf = new CNF5( this );
			Cnf.GetMainConfigDefaults();
			return Cnf;
		} else {
			WriteTraceln( "Configuration::GetMainConfig --> Reading config file" );

			// m_Cnf is replaced, but m_bValidConfigData is left as it is.
			if ( m_InputStream5 != null )
				m_Cnf = ReadCfg();
			else if ( m_InputStream4 != null )
				m_Cnf = ReadCfgV4();
		}

		try {
			if ( m_InputStream5 != null )
				m_InputStream5.close();

			if ( m_InputStream4 != null )
				m_InputStream4.close();
		} catch( IOException e ) {
		}

		WriteTraceln( "Executing GetMainConfig finished" );
		return m_Cnf;
	} // GetMainConfig

	//-----------------------------------------------------------------------------

	CNF5 ReadCfg()
	{
		WriteTraceln( "Configuration::ReadCfg" );
		CNF5 CnfReturn = new CNF5( this );
		char [] CharArray = GetFileContent( m_InputStream5 );

		// Files shorter than 5657 chars are flagged and not parsed. A null result from
		// GetFileContent (read error) is flagged as well, so GetConfig does not pass it on.
		if ( CharArray == null || CharArray.length < 5657 ) {
			WriteTraceln( "Configuration::ReadCfg: invalid size of config file." );
			CnfReturn.m_bInvalidLengthMain = true;
			m_szConfigInvSize = "tcaccess.cfg";
		}

		if ( CharArray != null && CharArray.length >= 5657 )
			CnfReturn.GetFromVersion5CharArray( CharArray );

		WriteTraceln( "Configuration::ReadCfg finished" );
		return CnfReturn;
	} // ReadCfg

	//-----------------------------------------------------------------------------

	CNF5 ReadCfgV4()
	{
		WriteTraceln( "Configuration::ReadCfgV4 (applet)" );
		CNF5 CnfReturn = new CNF5( this );
		char [] CharArray = GetFileContent( m_InputStream4 );

		CnfReturn.GetFromVersion4CharArray( CharArray );

		WriteTraceln( "Configuration::ReadCfgV4 finished" );
		return CnfReturn;
	} // ReadCfgV4

	//-----------------------------------------------------------------------------

	CNF5 ReadSlotCfg( CNF5 CnfReturn )
	{
		WriteTraceln( "Configuration::ReadSlotCfg" );
		char [] CharArray = GetFileContent( m_SlotInputStream );

		// Same rule for the slot file, with a minimum of 9772 chars. The slot data goes into the
		// object already filled by ReadCfg.
		if ( CharArray == null || CharArray.length < 9772 ) {
			WriteTraceln( "Configuration::ReadCfg: invalid size of config file." );
			CnfReturn.m_bInvalidLengthSlot = true;
			// das ist nicht so ganz sauber, funktioniert aber, weil es nur im Wrapper benutzt wird,
			// und die Fehlermeldung dort eh' so lautet. Sollte es hier jemals gebraucht werden,
			// muesste man diese sprechender machen.
			m_szConfigInvSize = "SLC";
		}

		if ( CharArray != null && CharArray.length >= 9772 )
			CnfReturn.GetFromSlotCharArray( CharArray );

		WriteTraceln( "Configuration::ReadSlotCfg finished" );
		return CnfReturn;
	} // ReadSlotCfg

	//-----------------------------------------------------------------------------

	char [] GetFileContent( InputStream In )
	{
		try {
			// Configfile einlesen
			int nRc = 0, nRead = 0, nTotalLength = 0, nLength = 20000;

			// In must not be null. Every caller reads only a stream it has checked, and the slot
			// stream is only set while the main V5 stream is set.
			WriteTraceln( "Configuration::GetFileContent(" + In.toString() + ")" );
			// The buffer caps the read at 20000 bytes. Anything beyond is ignored without notice,
			// so the size checks in ReadCfg and ReadSlotCfg never see more than 20000.
			byte [] ByteArray = new byte[ nLength ];

			// Sichergehen, dass die Datei auch innerhalb eines Read-Puffers gelesen wird.
			while ( nRead != nLength ) {
				nRc = In.read( ByteArray, nRead, nLength - nRead );

				if ( nRc == -1 || nRc == 0 )
					break;

				nRead += nRc;
			}

			nTotalLength += nRead;
			WriteTraceln( "Configuration::GetFileContent -> " + Integer.toString( nTotalLength ) + " bytes read." );
			return ConvertToCharArray( ByteArray, nTotalLength );
		} catch( IOException e ) {
			System.out.println( "Error reading configfile: " + e.toString() );
		}

		return null;	
	} // GetFileContent

	//-----------------------------------------------------------------------------

	void DebugPrint( String szMsg )
	{
	} // DebugPrint

	//-----------------------------------------------------------------------------

	boolean GetMainCfgV5()
	{
		WriteTraceln( "Configuration::GetMainCfgV5 --> Trying to find config file: " + "tcaccess.cfg" );

		// Die naechsten Schritte und Suche nach den Config-Datein haengt davon ab, ob als
		// Applet gestartet wurde oder nicht.
		if ( m_UrlFromApplet == null ) {	// Executable (nicht Applet)
			//  zuerst das per Property angegebene Verzeichnis durchsuchen
			WriteTraceln( "Configuration::GetMainCfgV5 --> given directory: " + m_szGivenConfigDir );

			if ( m_szGivenConfigDir != null && m_szGivenConfigDir.length() != 0 ) {
				
				// With a given directory, only that directory is searched. The other places are
				// not tried even when the file is missing there.
				m_InputStream5 = GetCfgFromDirectory( SEARCH_MAIN_CFG_V5 );

				if ( m_InputStream5 == null ) {
					System.out.println( "tcACCESS" + " JdbcDriver: " + "Unable to find CFG-file '" + "tcaccess.cfg" + "' in given directory '" + m_szGivenConfigDir + "'." );
				}
			} else {
				// Search order without a given directory: the directory of SymeVio.jar, the class
				// path entries, the directory of this class's code source, java.home, and finally
				// the class loader resource. The resource step clears m_bCanWrite.
				m_InputStream5 = GetCfgFromJarClassPath( SEARCH_MAIN_CFG_V5 );

				if ( m_InputStream5 != null ) {
				} else if ( ( m_InputStream5 = GetCfgFromClassPath( SEARCH_MAIN_CFG_V5 ) ) != null) {
				} else if ( ( m_InputStream5 = GetCfgFromCodeDirectory( SEARCH_MAIN_CFG_V5 ) ) != null) {
				} else if ( ( m_InputStream5 = GetCfgFromJavaHome( SEARCH_MAIN_CFG_V5 ) ) != null) {
				} else if ( ( m_InputStream5 = GetCfgFromResource( SEARCH_MAIN_CFG_V5 ) ) != null) {
				} else {
					System.out.println( "tcACCESS" + " JdbcDriver: " + "Unable to find CFG-file '" + "tcaccess.cfg" + "'." );
				}
			}
		} else {
			WriteTraceln( "Configuration::GetMainCfgV5 --> UrlFromApplet: " + m_UrlFromApplet );

			// As an applet, the class loader comes first, then the URL of the page.
			m_InputStream5 = GetCfgFromResource( SEARCH_MAIN_CFG_V5 );

			if ( m_InputStream5 == null ) {
				m_InputStream5 = GetCfgFromUrl( SEARCH_MAIN_CFG_V5 );

				if ( m_InputStream5 == null ) {
					WriteTraceln( "tcACCESS" + " JdbcDriver: " + "Unable to find CFG-file '" + "tcaccess.cfg" + "' as applet." );
				}
			}
		} 

		if ( m_InputStream5 != null ) {
			// GetCfg and GetCfgUrl leave the found name in m_szConfigFile. It is moved into the V5
			// field and reset to null, so the next slot or V4 search starts clean. A stream from
			// GetCfgFromResource carries no name, so m_szConfigFile5 becomes null then.
			m_szConfigFile5 = m_szConfigFile;
			m_szConfigFile = null;
			return true;
		}

		return false;
	} // GetMainCfgV5

	//-----------------------------------------------------------------------------

	boolean GetSlotCfgV5()
	{
		// CFG_NAMES is static, so the assignments below change the slot row for every
		// Configuration in the JVM. The last instance to get here decides which names all later
		// slot searches try.
		WriteTraceln( "Configuration::GetSlotCfgV5 -> Trying to find config file: " + m_szSlotConfigName );

		// die Slot-Names fuer evtl. Suchen zurechtmachen
		CFG_NAMES[SEARCH_SLOT_CFG_V5][0] = m_szSlotConfigName.toLowerCase();
		// m_szSlotConfigName is never null or empty here, because Initialize appends ".slc" or
		// falls back to the default. So substring(0,1) always has a character to take.
		CFG_NAMES[SEARCH_SLOT_CFG_V5][1] = m_szSlotConfigName.substring(0,1).toUpperCase() + m_szSlotConfigName.substring(1);
		CFG_NAMES[SEARCH_SLOT_CFG_V5][2] = m_szSlotConfigName.toUpperCase();
		CFG_NAMES[SEARCH_SLOT_CFG_V5][3] = m_szSlotConfigName.substring(0,1).toUpperCase() + m_szSlotConfigName.substring(1).toLowerCase();
		CFG_NAMES[SEARCH_SLOT_CFG_V5][4] = m_szSlotConfigName.toLowerCase();

		// Variante mit Endung ".txt"
		if ( CFG_NAMES[SEARCH_SLOT_CFG_V5][4].endsWith( ".slc" ) ) {
			// This cuts only the "slc" and keeps the dot: "symevio.slc" becomes "symevio." and
			// then "symevio.txt".
			CFG_NAMES[SEARCH_SLOT_CFG_V5][4] = CFG_NAMES[SEARCH_SLOT_CFG_V5][4].substring(0, CFG_NAMES[SEARCH_SLOT_CFG_V5][4].length() - 3);
			CFG_NAMES[SEARCH_SLOT_CFG_V5][4] += "txt";
		}

		if ( m_UrlFromApplet == null ) {
				
			// Pfad wurde vom Anwender mit uebergeben
			if ( m_szSlotConfigName.indexOf("/") != -1 || m_szSlotConfigName.indexOf("\\") != -1 ) {
				m_SlotInputStream = GetCfg( m_szSlotConfigName );
			} else {
		
				//  zuerst das per Property angegebene Verzeichnis durchsuchen
				WriteTraceln( "Configuration::GetSlotCfgV5 --> given directory: " + m_szGivenConfigDir );

				if ( m_szGivenConfigDir != null && m_szGivenConfigDir.length() != 0 ) {
					m_SlotInputStream = GetCfgFromDirectory( SEARCH_SLOT_CFG_V5 );
	
					if ( m_SlotInputStream == null ) {
						System.out.println( "tcACCESS" + " JdbcDriver: " + "Unable to find Slot-file '" + m_szSlotConfigName + "' in given directory '" + m_szGivenConfigDir + "'." );
					}
				} else {
					m_SlotInputStream = GetCfgFromJarClassPath( SEARCH_SLOT_CFG_V5 );
	
					if ( m_SlotInputStream != null  ) {
					} else if ( ( m_SlotInputStream = GetCfgFromClassPath( SEARCH_SLOT_CFG_V5 ) ) != null ) {
					} else if ( ( m_SlotInputStream = GetCfgFromCodeDirectory( SEARCH_SLOT_CFG_V5 ) ) != null ) {
					} else if ( ( m_SlotInputStream = GetCfgFromJavaHome( SEARCH_SLOT_CFG_V5 ) ) != null ) {
					} else if ( ( m_SlotInputStream = GetCfgFromResource( SEARCH_SLOT_CFG_V5 ) ) != null ) {
					} else {
						System.out.println( "tcACCESS" + " JdbcDriver: " + "Unable to find Slot-file '" + m_szSlotConfigName + "'." );
					}
				}
			}
		} else {
			WriteTraceln( "Configuration::GetSlotCfgV5 --> UrlFromApplet: " + m_UrlFromApplet );

			m_SlotInputStream = GetCfgFromResource( SEARCH_SLOT_CFG_V5 );

			if ( m_SlotInputStream == null ) {
				m_SlotInputStream = GetCfgFromUrl( SEARCH_SLOT_CFG_V5 );

				if ( m_SlotInputStream == null ) {
					WriteTraceln( "tcACCESS" + " JdbcDriver: " + "Unable to find Slot-file '" +
						  ( m_szSlotConfigName == null ? "null" : m_szSlotConfigName ) +
						  "' as applet."
						);
				}
			}
		} 

		// Wenn eine Slotkonfig gefunden wurde, dann wird das Verzeichnis gespeichert
		if ( m_SlotInputStream != null  ) {
			// Same hand-over as for the main file. The directory is cut after the last "/":
			// "/opt/cfg/symevio.slc" gives "/opt/cfg/". Backslashes count as "/". A name without
			// either leaves m_szConfigDir as it was.
			m_szSlotConfigFile = m_szConfigFile;
			m_szConfigFile     = null;

			// Extrahieren des Pfades als Verzeichnis fuer die Slot-Dateien
			if ( m_szSlotConfigFile != null ) {
				String szSlotConfigFile = m_szSlotConfigFile.replace( '\\', '/' );
				int nIndex = szSlotConfigFile.lastIndexOf( "/" );

				if ( nIndex != -1 ) {
					m_szConfigDir = szSlotConfigFile.substring( 0, nIndex +1 );
				}
			}
			WriteTraceln( "Configuration::GetSlotCfgV5 --> Directory for slot config: " + m_szConfigDir );
		} else {
			return false;
		}
		return true;
	} // GetSlotCfgV5

	//-----------------------------------------------------------------------------

	boolean GetCfgV4()
	{
		WriteTraceln( "Configuration::GetCfgV4 --> Trying to find config file: " + "tcaccess.cnf" );

		// Die naechsten Schritte und Suche nach den Config-Datein haengt davon ab, ob als
		// Applet gestartet wurde oder nicht.
		if ( m_UrlFromApplet == null ) {	// Executable (nicht Applet)
			//  zuerst das per Property angegebene Verzeichnis durchsuchen
			if ( m_szGivenConfigDir != null && m_szGivenConfigDir.length() != 0 ) {
				
				m_InputStream4 = GetCfgFromDirectory( SEARCH_MAIN_CFG_V4 );

				if ( m_InputStream4 == null ) {
					System.out.println( "tcACCESS" + " JdbcDriver: " + "Unable to find CNF-file '" + "tcaccess.cnf" + "' in given directory '" + m_szGivenConfigDir + "'." );
				}
			} else {
				m_InputStream4 = GetCfgFromJarClassPath( SEARCH_MAIN_CFG_V4 );

				if ( m_InputStream4 != null ) {
				} else if ( ( m_InputStream4 = GetCfgFromClassPath( SEARCH_MAIN_CFG_V4 ) ) != null) {
				} else if ( ( m_InputStream4 = GetCfgFromCodeDirectory( SEARCH_MAIN_CFG_V4 ) ) != null) {
				} else if ( ( m_InputStream4 = GetCfgFromJavaHome( SEARCH_MAIN_CFG_V4 ) ) != null) {
				} else if ( ( m_InputStream4 = GetCfgFromResource( SEARCH_MAIN_CFG_V4 ) ) != null) {
				} else {
					System.out.println( "tcACCESS" + " JdbcDriver: " + "Unable to find CNF-file '" + "tcaccess.cnf" + "'." );
				}
			}
		} else {
			WriteTraceln( "Configuration::GetCfgV4 --> UrlFromApplet: " + m_UrlFromApplet );

			// wird als Applet gestartet
			if ( ( m_InputStream4  = GetCfgFromUrl( SEARCH_MAIN_CFG_V4 ) ) == null ) {
				WriteTraceln( "tcACCESS" + " JdbcDriver: " + "Unable to find CNF-file '" + "tcaccess.cnf" + "' as applet." );
			}
		} 

		if ( m_InputStream4 != null ) {
			m_szConfigFile4 = m_szConfigFile;
			m_szConfigFile = null;
			return true;
		}

		return false;
	} // GetCfgV4

	//-----------------------------------------------------------------------------

	InputStream GetCfgFromJarClassPath( int nCfg )
	{
		InputStream In = null;
		String szClassPath = ".", szSeparator = System.getProperty( "path.separator" );

		try {
			szClassPath = System.getProperty( "java.class.path", "." );
		} catch ( Exception e ) {
			System.out.println( "Configuration::GetCfgFromJarClassPath --> NOT allowed to access classpath!" );
			return null;
		}

		if ( szClassPath != null ) {

			WriteTraceln( "Configuration::GetCfgFromJarClassPath --> classpath: " + szClassPath );

			if ( szClassPath.length() > 0 ) {
				// This finds the first occurrence of the jar name anywhere in the class path,
				// ignoring case. The text before it, cut after the preceding separator, is the
				// jar's directory. With ";" as separator, "a.jar;C:\lib\TcaJdbc.jar" gives
				// "C:\lib\" and then "C:/lib/". A jar listed without a directory gives an empty
				// prefix, which becomes "/".
				int nIndex = szClassPath.toUpperCase().indexOf( "SymeVio.jar".toUpperCase() );

				if ( nIndex != -1 ) {
					//Path extrahieren
					String szPath = szClassPath.substring( 0, nIndex );

					nIndex = szPath.lastIndexOf( szSeparator );
					
					if ( nIndex != -1 ) {
						szPath = szPath.substring( nIndex + 1 );
					}

					// Trennzeichen bereinigen
					String szFullCfgName = szPath.replace( '\\', '/' );
					if ( ! szFullCfgName.endsWith( "/" ) )
						szFullCfgName = szFullCfgName + "/";

					// Config suchen
					if ( In == null )
						In = GetCfg( szFullCfgName + CFG_NAMES[nCfg][0] );

					if ( In == null )
						In = GetCfg( szFullCfgName + CFG_NAMES[nCfg][1] );

					if ( In == null )
						In = GetCfg( szFullCfgName + CFG_NAMES[nCfg][2] );

					if ( In == null )
						In = GetCfg( szFullCfgName + CFG_NAMES[nCfg][3] );
				}
			}
		} else { 
			WriteTraceln( "Configuration::GetCfgFromJarClassPath --> classpath = null" );
		}

		if ( In == null ) {
			WriteTraceln( "Configuration::GetCfgFromJarClassPath --> cfg NOT found in classpath" );
		} else {
			// Wenn gefunden, fuellt GetCfg die globale Variable
			WriteTraceln( "Configuration::GetCfgFromJarClassPath --> cfg found in classpath: " + m_szConfigFile );
		}

		return In;
	} // GetCfgFromJarClassPath

	//-----------------------------------------------------------------------------

	InputStream GetCfgFromClassPath( int nCfg )
	{
		InputStream In = null;
		String szClassPath = ".", szSeparator = System.getProperty( "path.separator" );

		try {
			szClassPath = System.getProperty( "java.class.path", "." );
		} catch ( Exception e ) {
			System.out.println( "Configuration::GetCfgFromClassPath --> NOT allowed to access classpath!" );
			return null;
		}

		if ( szClassPath != null ) {

			WriteTraceln( "Configuration::GetCfgFromClassPath --> classpath: " + szClassPath );

			// Each class path entry is treated as a directory, in class path order, and the first
			// entry holding one of the names wins.
			while ( szClassPath.length() > 0 ) {
				int nIndex = szClassPath.indexOf( szSeparator );

				if ( nIndex != -1 ) {
					//Path extrahieren
					String szPath = szClassPath.substring( 0, nIndex );

					szClassPath = szClassPath.substring( nIndex + 1 );

					// Trennzeichen bereinigen
					String szFullCfgName = szPath.replace( '\\', '/' );
					if ( ! szFullCfgName.endsWith( "/" ) )
						szFullCfgName = szFullCfgName + "/";

					// Config suchen
					if ( In == null )
						In = GetCfg( szFullCfgName + CFG_NAMES[nCfg][0] );

					if ( In == null )
						In = GetCfg( szFullCfgName + CFG_NAMES[nCfg][1] );

					if ( In == null )
						In = GetCfg( szFullCfgName + CFG_NAMES[nCfg][2] );

					if ( In == null )
						In = GetCfg( szFullCfgName + CFG_NAMES[nCfg][3] );
					if ( In != null ) {
						break;
					}
				} else {
					// Wenn kein Trennzeichen mehr gefunden wurde, handelt es sich 
					// um die letzte Directory in der Liste.
					if ( szClassPath.length() > 0 ) {
						// den restlichen String auswerten
						// Trennzeichen bereinigen
						String szFullCfgName = szClassPath.replace( '\\', '/' );
						if ( ! szFullCfgName.endsWith( "/" ) )
							szFullCfgName = szFullCfgName + "/";

						// Config suchen
						if ( In == null )
							In = GetCfg( szFullCfgName + CFG_NAMES[nCfg][0] );

						if ( In == null )
							In = GetCfg( szFullCfgName + CFG_NAMES[nCfg][1] );

						if ( In == null )
							In = GetCfg( szFullCfgName + CFG_NAMES[nCfg][2] );

						if ( In == null )
							In = GetCfg( szFullCfgName + CFG_NAMES[nCfg][3] );

						if ( In != null ) {
							break;
						}
					}
					// The last entry has no separator after it, so clearing szClassPath ends the
					// loop.
					szClassPath = "";
					szSeparator = null;
				}
			}
		} else { 
			WriteTraceln( "Configuration::GetCfgFromClassPath --> classpath = null" );
		}

		if ( In == null ) {
			WriteTraceln( "Configuration::GetCfgFromClassPath --> cfg NOT found in classpath" );
		} else {
			// Wenn gefunden, fuellt GetCfg die globale Variable
			WriteTraceln( "Configuration::GetCfgFromClassPath --> cfg found in classpath: " + m_szConfigFile );
		}

		return In;
	} // GetCfgFromClassPath

	//-----------------------------------------------------------------------------

	InputStream GetCfgFromJavaHome( int nCfg )
	{
		InputStream In = null;
		String szJavaHome = ".";

		try {
			szJavaHome = System.getProperty( "java.home", "." );
		} catch ( Exception e ) {
			System.out.println( "Configuration::GetCfgFromJavaHome --> NOT allowed to access java home directory!" );
			return null;
		}

		if ( szJavaHome != null ) {

			WriteTraceln( "Configuration::GetCfgFromJavaHome --> java home: " + szJavaHome );

			if ( szJavaHome.length() > 0 ) {
				// Trennzeichen bereinigen
				szJavaHome = szJavaHome.replace( '\\', '/' );
				if ( ! szJavaHome.endsWith( "/" ) )
					szJavaHome = szJavaHome + "/";

				// Config suchen
				if ( In == null )
					In = GetCfg( szJavaHome + CFG_NAMES[nCfg][0] );

				if ( In == null )
					In = GetCfg( szJavaHome + CFG_NAMES[nCfg][1] );

				if ( In == null )
					In = GetCfg( szJavaHome + CFG_NAMES[nCfg][2] );
					
				if ( In == null )
					In = GetCfg( szJavaHome + CFG_NAMES[nCfg][3] );
			}
		} else { 
			WriteTraceln( "Configuration::GetCfgFromJavaHome --> javahome = null" );
		}

		if ( In == null ) {
			WriteTraceln( "Configuration::GetCfgFromJavaHome --> cfg NOT found in java home" );
		} else {
			// Wenn gefunden, fuellt GetCfg die globale Variable
			WriteTraceln( "Configuration::GetCfgFromJavaHome --> cfg found in java home: " + m_szConfigFile );
		}

		return In;
	} // GetCfgFromJavaHome

	//-----------------------------------------------------------------------------

	InputStream GetCfgFromDirectory( int nCfg )
	{
		InputStream In = null;

		if ( m_szGivenConfigDir != null ) {
			WriteTraceln( "Configuration::GetCfgFromDirectory --> given directory: " + m_szGivenConfigDir );

			if ( m_szGivenConfigDir.length() > 0 ) {
				// Trennzeichen bereinigen
				m_szGivenConfigDir = m_szGivenConfigDir.replace( '\\', '/' );
				if ( ! m_szGivenConfigDir.endsWith( "/" ) )
					m_szGivenConfigDir = m_szGivenConfigDir + "/";

				// Config suchen
				if ( In == null )
					In = GetCfg( m_szGivenConfigDir + CFG_NAMES[nCfg][0] );

				if ( In == null )
					In = GetCfg( m_szGivenConfigDir + CFG_NAMES[nCfg][1] );

				if ( In == null )
					In = GetCfg( m_szGivenConfigDir + CFG_NAMES[nCfg][2] );

				if ( In == null )
					In = GetCfg( m_szGivenConfigDir + CFG_NAMES[nCfg][3] );
			}
		} else { 
			WriteTraceln( "Configuration::GetCfgFromDirectory --> given directory = null" );
		}

		if ( In == null ) {
			WriteTraceln( "Configuration::GetCfgFromDirectory --> cfg NOT found in given directory" );
		} else {
			// Wenn gefunden, fuellt GetCfg die globale Variable
			WriteTraceln( "Configuration::GetCfgFromDirectory --> cfg found in given directory: " + m_szConfigFile );
		}

		return In;
	} // GetCfgFromDirectory

	//-----------------------------------------------------------------------------

	InputStream GetCfgFromCodeDirectory( int nCfg )
	{
		InputStream In = null;
		WriteTraceln( "Configuration::GetCfgFromCodeDirectory" );

		// Any exception, including a URI syntax error from toURI, is only traced and leaves In
		// null.
		try {
			ProtectionDomain pd = Configuration.class.getProtectionDomain();
			if ( pd != null ) {
				CodeSource cs = pd.getCodeSource();
				if ( cs != null ) {
					URL url = cs.getLocation();
					if ( url != null ) {
						URI uri = url.toURI();
						if ( uri != null ) {
							String szCodePath = uri.getPath();
							if ( szCodePath.length() > 0 ) {
								// Trennzeichen bereinigen
								szCodePath = szCodePath.replace( '\\', '/' );
								if ( ! szCodePath.endsWith( "/" ) )
									szCodePath = szCodePath + "/";
				
								// Config suchen
								if ( In == null )
									In = GetCfg( szCodePath + CFG_NAMES[nCfg][0] );

								if ( In == null )
									In = GetCfg( szCodePath + CFG_NAMES[nCfg][1] );

								if ( In == null )
									In = GetCfg( szCodePath + CFG_NAMES[nCfg][2] );
								
								if ( In == null )
									In = GetCfg( szCodePath + CFG_NAMES[nCfg][3] );

							} else {
								WriteTraceln( "Configuration::GetCfgFromCodeDirectory --> code path is NULL" );
							}
						} else {
							WriteTraceln( "Configuration::GetCfgFromCodeDirectory --> URI is NULL" );
						}
					} else {
						WriteTraceln( "Configuration::GetCfgFromCodeDirectory --> URL is NULL" );
					}
				} else {
					WriteTraceln( "Configuration::GetCfgFromCodeDirectory --> code source is NULL" );
				}
			} else {
				WriteTraceln( "Configuration::GetCfgFromCodeDirectory --> protection domain is NULL" );
			}
		} catch ( Exception ex ) {
			WriteTraceln( "Configuration::GetCfgFromCodeDirectory --> caught Exception : " + ex.toString() );
		}

		// Wenn gefunden, fuellt GetCfg die globale Variable
		if ( In == null ) {
			WriteTraceln( "Configuration::GetCfgFromCodeDirectory --> cfg NOT found in code directory" );
		} else {
			WriteTraceln( "Configuration::GetCfgFromCodeDirectory --> cfg found in code directory: " + m_szConfigFile );
		}

		return In;
	} // GetCfgFromCodeDirectory

	//-----------------------------------------------------------------------------

	InputStream GetCfgFromResource( int nCfg )
	{
		InputStream In = null;

		ClassLoader CL = getClass().getClassLoader();

		try {

			// Suche im Wurzelverzeichnis des Classpath
			In = getClass().getResourceAsStream( "/" + CFG_NAMES[nCfg][0] );
			if ( In == null ) {
			    In = getClass().getResourceAsStream("/" + CFG_NAMES[nCfg][1] );
			}
			if ( In == null ) {
			    In = getClass().getResourceAsStream("/" + CFG_NAMES[nCfg][2] );
			}
			if ( In == null ) {
			    In = getClass().getResourceAsStream("/" + CFG_NAMES[nCfg][3] );
			}
			if ( In != null ) {
				WriteTraceln( "Configuration::GetCfgFromResource --> m_InStream: " + In );
			}
		} catch ( Exception e ) {
			System.out.println("Configuration::GetCfgFromResource --> Exception caught: " + e.toString() );
		}

		// This is cleared whether or not the resource was found. Once a search reaches the class
		// loader, the files count as not writable, until SetConfig sets the flag again because
		// m_szConfigFile5 is known.
		if ( m_bCanWrite )
			m_bCanWrite = false;

		if ( In == null ) {
			WriteTraceln( "Configuration::GetCfgFromResource --> cfg NOT found via resourceloader" );
		}

		return In;
	} // GetCfgFromResource

	//-----------------------------------------------------------------------------

	InputStream GetCfg( String szCfgFile )
	{
		InputStream In = null;

		try {
			In = new FileInputStream( szCfgFile );

			// wenn kein Fehler geworfen wurde, ist File gefunden und der Stream gesetzt
			if ( In != null ) {
				WriteTraceln( "Configuration::GetCfg --> got InputStream " + In + " for '" + szCfgFile + "'" );
				// Reached only when the file could be opened. The name stays here for the caller
				// to move into its own field.
				m_szConfigFile = szCfgFile;
			}
		} catch ( FileNotFoundException e ) {
		} catch ( IOException e ) {
		} catch ( java.lang.SecurityException SE ) {
			System.out.println( "Configuration::GetCfg --> SecurityException: " + SE.toString() );
		}

		return In;
	} // GetCfg

	//-----------------------------------------------------------------------------

	InputStream GetCfgFromUrl( int nCfg )
	{
		InputStream In = null;

		// Files reached through a URL are never writable from here.
		m_bCanWrite = false;

		try {
			// nur wenn es sich um ein Applet handelt, gibt es einen UrlFromApplet
			if ( m_UrlFromApplet != null ) {
				WriteTraceln( "Configuration::GetCfgFromUrl --> UrlFromApplet: " + m_UrlFromApplet );

				String szAppletUrl = m_UrlFromApplet.toString();
				
				// Trennzeichen bereinigen
				szAppletUrl = szAppletUrl.replace( '\\', '/' );
				if ( ! szAppletUrl.endsWith( "/" ) )
					szAppletUrl = szAppletUrl + "/";

				In = GetCfgUrl( szAppletUrl + CFG_NAMES[nCfg][0] );
				if ( In == null )
					In = GetCfgUrl( szAppletUrl + CFG_NAMES[nCfg][1] );
				if ( In == null )
					In = GetCfgUrl( szAppletUrl + CFG_NAMES[nCfg][2] ); 
				if ( In == null )
					In = GetCfgUrl( szAppletUrl + CFG_NAMES[nCfg][3] );
				// Only this search uses column 4, so the ".txt" variant of the slot name is found
				// only through the applet URL.
				if ( In == null )
					In = GetCfgUrl( szAppletUrl + CFG_NAMES[nCfg][4] );
			}
		} catch ( Exception e ) {
			System.out.println( "IniChecker::GetIniFromUrl --> Exception caught: " + e.toString() );
		}

		if ( In == null ) {
			WriteTraceln( "Configuration::GetCfgFromUrl --> cfg NOT found via url from applet" );
		}

		return In;
	} // GetCfgFromUrl

	//-----------------------------------------------------------------------------

	InputStream GetCfgUrl( String szCfgUrl )
	{
		InputStream In = null;
		URLConnection UrlConnection = null;	

		try {
			if ( szCfgUrl != null ) {
				WriteTraceln( "Configuration::GetCfgFromUrl --> szIniUrl: " + szCfgUrl );

				URL CfgUrl = null;
				
				try {
					CfgUrl = new URL( szCfgUrl );
				} catch ( MalformedURLException e ) {
					return null;
				}

				// getInputStream throws for a missing or unreachable resource, and the catch below
				// turns that into null. A malformed URL returns null without output.
				UrlConnection = CfgUrl.openConnection();
				UrlConnection.setDoInput( true );
				WriteTraceln( "Configuration::GetCfgFromUrl --> URLConnection: " + UrlConnection );

				if ( UrlConnection != null ) {
					In = UrlConnection.getInputStream();

					if ( In != null ) {
						// This stores the URL text, so in applet mode the save name fields hold
						// URLs, not file paths.
						m_szConfigFile = szCfgUrl;
						WriteTraceln( "Configuration::GetCfgFromUrl --> InStream: " + In );
					}
				}
			}

			if ( In != null ) {
				WriteTraceln( "Configuration::GetCfgFromUrl --> m_InStream: " + In );
			}
		} catch ( Exception e ) {
			System.out.println( "Configuration::GetCfgFromUrl --> Exception caught: " + e.toString() );
		}

		return In;
	} // GetCfgUrl

	//-----------------------------------------------------------------------------

	String GetFullName( URL Url, String szFileName ) 
	{
		// Als Applet gestartet: kein Dateiname
		if ( m_UrlFromApplet != null )
			return null;	

		// Returns szFileName placed in the directory of SymeVio.jar taken from the class path.
		// Returns null when running as applet or when the jar is not listed.
		String szFile = "SymeVio.jar";
		String szClassPath = System.getProperty( "java.class.path" );
		String szSeparator = System.getProperty( "path.separator" );

		WriteTraceln( "Configuration::GetFullName -> ClassPath: " + szClassPath );

		while ( szClassPath.length() > 0 ) {
			int nIndex = szClassPath.indexOf( szSeparator );

			if ( nIndex != -1 ) {

				//Path extrahieren
				String szPath = szClassPath.substring( 0, nIndex );

				szClassPath = szClassPath.substring( nIndex + 1 );

				WriteTraceln( "Configuration::GetFullName -> Searching for archive in: " + szPath );

  				// und im uppercase suchen
				String szTemp = szPath.toUpperCase();
	
				// This matches within a single entry, ignoring case. With ":" as separator,
				// "/app/lib/SymeVio.jar:/app/classes" gives "/app/lib/" followed by szFileName.
				// szFile first holds the name searched for, then the result.
				if ( ( nIndex = szTemp.indexOf( szFile.toUpperCase() ) ) != -1 ) {

					// Directory extrahieren (u. normalisieren)
					szFile = szPath.substring( 0, nIndex );
					szFile = szFile.replace( '\\', '/' );
					this.m_szConfigDir = szFile;
					if ( ! this.m_szConfigDir.endsWith( "/" ) )
						this.m_szConfigDir = this.m_szConfigDir + "/";

					// Filenamen anhaengen (funktioniert natuerlich nur, wenn gefunden!)
					if ( ! szFile.endsWith( "/" ) )
						szFile = szFile + "/";
					szFile = szFile + szFileName;
					break;
				}
			} else {
				// Wenn kein Trennzeichen mehr gefunden wurde, handelt es sich 
				// um die letzte Directory in der Liste.
				if ( szClassPath.length() > 0 ) {
					// den restlichen String auswerten
					WriteTraceln( "Configuration::GetFullName -> Searching for archive in: " + szClassPath );

					// und im uppercase suchen
					String szTemp = szClassPath.toUpperCase();
	
					if ( ( nIndex = szTemp.indexOf( szFile.toUpperCase() ) ) != -1 ) {
				
						// Directory extrahieren (u. normalisieren)
						szFile = szClassPath.substring( 0, nIndex );
						szFile = szFile.replace( '\\', '/' );

						// Filenamen anhaengen (funktioniert natuerlich nur, wenn gefunden!)
						if ( ! szFile.endsWith( "/" ) )
							szFile = szFile + "/";
						szFile = szFile + szFileName;
						break;
					}
				}
				szClassPath = "";
				// The jar was not found in any entry, so null is returned.
				szFile = null;
			}
		}
		WriteTraceln( "Configuration::GetFullName -> returning full name: " + szFile );
		return szFile;
	} // GetFullName


	//-----------------------------------------------------------------------------

	String GetDefaultFullFileName( String szFileName ) 
	{
		String szFile = "SymeVio.jar";
		String szClassPath = System.getProperty( "java.class.path" );
		String szSeparator = System.getProperty( "path.separator" );

		while ( szClassPath.length() > 0 ) {
			int nIndex = szClassPath.indexOf( szSeparator );

			if ( nIndex != -1 ) {

				//Path extrahieren
				String szPath = szClassPath.substring( 0, nIndex );

				szClassPath = szClassPath.substring( nIndex + 1 );

				WriteTraceln( "Configuration::GetDefaultFullFileName -> Searching for archive in: " + szPath );

  				// und im uppercase suchen
				String szTemp = szPath.toUpperCase();
	
				if ( ( nIndex = szTemp.indexOf( szFile.toUpperCase() ) ) != -1 ) {

					// Directory extrahieren (u. normalisieren)
					szFile = szPath.substring( 0, nIndex );
					szFile = szFile.replace( '\\', '/' );

					// Filenamen anhaengen (funktioniert natuerlich nur, wenn gefunden!)
					if ( ! szFile.endsWith( "/" ) )
						szFile = szFile + "/";
					szFile = szFile + szFileName;
					break;
				}
			} else {
				// Wenn kein Trennzeichen mehr gefunden wurde, handelt es sich 
				// um die letzte Directory in der Liste.
				if ( szClassPath.length() > 0 ) {

					WriteTraceln( "Configuration::GetDefaultFullFileName -> Searching for archive in: " + szClassPath );

					// und im uppercase suchen
					String szTemp = szClassPath.toUpperCase();
		
					if ( ( nIndex = szTemp.indexOf( szFile.toUpperCase() ) ) != -1 ) {
					
						// Directory extrahieren (u. normalisieren)
						szFile = szClassPath.substring( 0, nIndex );
						szFile = szFile.replace( '\\', '/' );
					
						// Filenamen anhaengen (funktioniert natuerlich nur, wenn gefunden!)
						if ( ! szFile.endsWith( "/" ) )
							szFile = szFile + "/";
						szFile = szFile + szFileName;
						break;
					}
				}
				szClassPath = "";
				szFile = null;
			}
		}
		WriteTraceln( "Configuration::GetDefaultFullFileName -> returning default full file name: " + szFile );

		// Verzeichnis fuer die Slot-Konfiguration merken
		if ( szFile != null ) {
			// The directory of the returned name also becomes m_szConfigDir for slot files:
			// "/app/lib/tcaccess.cfg" gives "/app/lib/".
			int nIndex = szFile.lastIndexOf( "/" );

			if ( nIndex != -1 ) {
				m_szConfigDir = szFile.substring( 0, nIndex +1 );
			}
			WriteTraceln( "Configuration::GetDefaultFullFileName --> Directory for slot config: " + m_szConfigDir );
		}

		return szFile;
	} // GetDefaultFullFileName

	//-----------------------------------------------------------------------------

	static char [] ConvertToCharArray( byte [] Data, int Length )
	{
		char [] Converted = new char[ Length ];

		for ( int i = 0; i < Length; i++ ) {
			// Each signed byte maps to one char in 0..255, with no character set decoding: byte -1
			// gives 255, and -128 gives 128.
			if ( Data[i] < 0 )
				Converted[i] = (char)( 256 + Data[i] );
			else
				Converted[i] = (char)Data[i];
		}

		return Converted;
	} // ConvertToCharArray

	//-----------------------------------------------------------------------------

	static byte [] ConvertToByteArray( char [] Data, int Length )
	{
		byte [] Converted = new byte[ Length ];

		for ( int i = 0; i < Length; i++ ) {
			// Inverse of ConvertToCharArray: char 200 gives byte -56. Only the low 8 bits survive,
			// so chars above 255 lose their high bits. Length must not exceed Data.length.
			if ( Data[i] >= (char)128 )
				Converted[i] = (byte)((int)Data[i] - 256);
			else 
				Converted[i] = (byte)Data[i];
		}

		return Converted;
	} // ConvertToByteArray

	//-----------------------------------------------------------------------------

	public void WriteTrace( String szTrace )
	{
		if ( m_Connection != null ) {
			m_Connection.WriteTrace( szTrace );
		} else {
			// Without a Connection, trace text is written only when a trace file name is set;
			// otherwise it is dropped.
			if ( m_IniChecker != null && m_szTraceFile.length() != 0 )
				m_IniChecker.WriteTrace( m_szTraceFile, szTrace );
		}
	} // WriteTrace

	//-----------------------------------------------------------------------------

	public void WriteTraceln( String szTrace )
	{
		if ( m_Connection != null ) {
			m_Connection.WriteTraceln( szTrace );
		} else {
			if ( m_IniChecker != null && m_szTraceFile.length() != 0 )
				m_IniChecker.WriteTraceln( m_szTraceFile, szTrace );
		}
	} // WriteTraceln

	//-----------------------------------------------------------------------------

	public void SetTraceFile( String szTraceFile )
	{
		m_szTraceFile = szTraceFile;
	} // SetTraceFile

	//-----------------------------------------------------------------------------

} // Configuration
