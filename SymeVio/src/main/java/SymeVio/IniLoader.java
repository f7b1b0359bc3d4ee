/*
 * Finds a properties-format INI file, loads it into a Properties object, saves it back on request
 * and writes diagnostic trace output to the console, a log file or both. Init chooses one search
 * strategy: only a given directory; or the chain of the jar's class-path directory, every
 * class-path entry, the code-source directory, java.home and the class-loader resource; or, when a
 * base URL is supplied, the resource followed by files fetched relative to that URL. Each finder
 * that succeeds leaves its stream in m_InStream, and for files also the path in m_szIniName, and
 * LoadIni then reads and closes that stream. Messages produced before tracing is configured
 * collect in m_szStoreForTrace, and SetTraceOption prints them once in the trace header. When a
 * browser privilege-manager class was detected, file, URL and property access go through
 * same-named methods of SymeVio.IniLoaderHelper, looked up by reflection.
 */
package SymeVio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.sql.Time;
import java.util.Date;
import java.util.Properties;

public class IniLoader
{
	/**
	 * Primary INI file name. Every search tries it first and then falls back to INI_NAME_2 and
	 * INI_NAME_3, in that order.
	 */
	static final String INI_NAME   ="jtca.ini";
	/**
	 * Second name tried in each search. It takes its value from Constants.INI_NAME_3, so the
	 * numbering here is crossed with the Constants fields.
	 */
	static final String INI_NAME_2 =Constants.INI_NAME_3;
	/**
	 * Third name tried in each search, taken from Constants.INI_NAME_2.
	 */
	static final String INI_NAME_3 =Constants.INI_NAME_2;
	/**
	 * Drops the last three characters ("ini") of INI_NAME and appends "txt", giving "jtca.txt".
	 * Only the URL search tries this name, as its last candidate.
	 */
	static final String INI_NAME_4 =INI_NAME.substring(0,INI_NAME.length()-3)+"txt";
	/**
	 * Jar file name searched for case-insensitively in the class path by GetIniFromJarClassPath
	 * and GetDefaultFullFileName.
	 */
	static final String PACKAGE    ="SymeVio.jar";
	static final String TRACE_NAME ="driver.log";
	static final String TRACE_PREFIX ="driver";
	/**
	 * SetTraceOption appends this suffix to the driver id to build the trace file name.
	 */
	static final String TRACE_SUFFIX =".log";

	static final String QUIET_NAME ="quiet.err";

	/**
	 * LOG_FILE and LOG_CON are separate bits (2 and 4), so they can be OR-ed together; LOG_YES is
	 * 1.
	 */
	static final int LOG_NO         = 0;
	static final int LOG_YES        = 1;
	static final int LOG_FILE       = 2;
	static final int LOG_CON        = 4;

	/**
	 * These two fields are set only by GetBrowserAccess. While either is non-null, GetIni,
	 * GetIniUrl, GetIniFromResource, GetProperty and GetAllNeededPrivileges call
	 * SymeVio.IniLoaderHelper by reflection instead of doing the access directly.
	 */
	Class  m_NetscapePrivilegeManagerClass = null;
	Class  m_MSIEPrivilegeManagerClass = null;
	/**
	 * Label set when a privilege-manager class is found. GetProperty reads the System property
	 * directly while it is null.
	 */
	String m_szBrowser                 = null;

	/**
	 * Properties read from the INI file. Init replaces a failed load with an empty Properties, so
	 * after construction the getters and SaveIni work on a non-null object.
	 */
	Properties       m_Properties;
	String           m_strIniName;
	URL              m_URL;
	URLConnection    m_URLConnection;
	/**
	 * Stream left open by the finder that succeeded. LoadIni consumes and closes it.
	 */
	InputStream      m_InStream;
	/**
	 * Opened by SaveIni for a single write and reset to null at the end of each SaveIni call.
	 */
	OutputStream     m_OutStream;

	/**
	 * A null value selects the local file search. A non-null value selects the resource-and-URL
	 * search and also prevents tracing to a file.
	 */
	URL              m_UrlFromApplet;

	/**
	 * Trace file created by SetTraceOption. WriteTraceInt writes nothing while it is null.
	 */
	File             m_LogFile;

	/**
	 * Set by GetIni to the full path it opened. SaveIni writes to this path, and Init may fill it
	 * from GetDefaultFullFileName when no file was found.
	 */
	String           m_szIniName;       // name of the INI file found
	/**
	 * GetIniFromDirectory rewrites this field in place to forward slashes with a trailing slash.
	 */
	String           m_szIniDir;        // given
	String           m_szLineSeparator; // line separator for log-file
	String           m_szTraceFile;
	/**
	 * True when the next text written to the file starts a new line and must get a time prefix.
	 */
	boolean          m_bTimeStamp;
	boolean          m_bQuiet;

	/**
	 * Init sets this to true and clears it only when the chosen search fails, so LoadIni runs
	 * whenever some finder succeeded.
	 */
	boolean          m_bIniFound = false;
	/**
	 * Resource and URL finders clear this flag because their source has no writable path. SaveIni
	 * sets it again whenever m_szIniName holds a path.
	 */
	boolean          m_bCanWrite = false;
	/**
	 * Verbose flag that echoes progress to System.out. Init sets it for any non-empty trace flag
	 * other than "N".
	 */
	boolean          m_bInfo     = false;

	/**
	 * The two trace destinations. Both stay false until SetTraceOption is called with a non-empty
	 * flag.
	 */
	boolean          m_bWriteTraceToConsole;
	boolean          m_bWriteTraceToFile;

	public int       m_nQuietLogFlag;

	Configuration    m_Configuration;

	/**
	 * Holds every diagnostic message from the search and load. It is printed to the console on
	 * failure and copied into the trace header by SetTraceOption; nothing clears it.
	 */
	StringBuffer     m_szStoreForTrace;
	/**
	 * Line ending used inside m_szStoreForTrace. Init overwrites this initial value.
	 */
	String           m_szLineSep = "\r\n";

	//-----------------------------------------------------------------------------

	public IniLoader(URL UrlFromApplet,String szTraceFlag)
	{
		// Passes no directory and no write permission, so Init runs the automatic search chain, or
		// the URL search when a URL is given.
		Init(UrlFromApplet,szTraceFlag,null,false);
	}

	public IniLoader(URL UrlFromApplet,String szTraceFlag,String szIniDir)
	{
		Init(UrlFromApplet,szTraceFlag,szIniDir,false);
	}

	public IniLoader(URL UrlFromApplet,String szTraceFlag,boolean bCanWrite)
	{
		Init(UrlFromApplet,szTraceFlag,null,bCanWrite);
	}

	//-----------------------------------------------------------------------------

	void Init(URL UrlFromApplet,String szTraceFlag,String szIniDir,boolean bCanWrite)
	{
		m_UrlFromApplet    = UrlFromApplet;
		m_bCanWrite        = bCanWrite;
		m_szIniDir         = szIniDir;
		// Starts as true so that a successful search leaves it set; only the failure branches
		// below clear it.
		m_bIniFound        = true;
		m_InStream         = null;
		m_OutStream        = null;
		m_bInfo            = false;
		m_szLineSeparator  = System.getProperty("line.separator");

		m_szStoreForTrace= new StringBuffer("");

		// The two-argument form falls back to "\r\n" if the property is absent, so the buffer
		// always gets a line ending. m_szLineSeparator above is read without a default.
		m_szLineSep = System.getProperty("line.separator", "\r\n"); // new LineSeparator for File

		m_szStoreForTrace.append("Initialisation of IniChecker was called from:"+m_szLineSep);
		m_szStoreForTrace.append(m_szLineSep);

		// Creates an exception that is never thrown and prints its stack trace into a string, so
		// the stored trace begins with the call chain that created this loader.
		PrintWriter PW = null;
		StringWriter Sout = new StringWriter();
		PW = new PrintWriter(Sout);
		Exception ex = new Exception("Exception for getting the Call-Stack");
		ex.printStackTrace(PW);

		PW.flush();
		PW.close();

		StringBuffer Buffer = Sout.getBuffer(); 
		m_szStoreForTrace.append(Buffer.toString());
		m_szStoreForTrace.append(m_szLineSep);

		// The verbose flag is on for any non-empty flag except "N" (case-insensitive), for example
		// "C", "F", "B", "Y" or any other text. A null or empty flag leaves it off.
		if(szTraceFlag!=null&&szTraceFlag.length()!=0)
		{
			m_bInfo=(!szTraceFlag.equalsIgnoreCase("N"));
		}

		m_szStoreForTrace.append("IniChecker::Init --> given directory: "+m_szIniDir);
		m_szStoreForTrace.append(m_szLineSep);

		// With no base URL the ini is searched on the local file system. Otherwise the resource
		// and URL search is used.
		if(m_UrlFromApplet==null)
		{
			// An explicit directory restricts the search to that directory, and a miss there does
			// not fall back to the automatic chain.
			if(m_szIniDir!=null&&m_szIniDir.length()!=0)
			{
				if(GetIniFromDirectory()==false)
				{
					m_bIniFound = false;
					System.out.println("tcACCESS"+" JdbcDriver: Unable to find INI-file "+INI_NAME+" in given directory "+m_szIniDir);
					m_szStoreForTrace.append("tcACCESS JdbcDriver: Unable to find INI-file ");
					m_szStoreForTrace.append(INI_NAME+" in given directory ");
					m_szStoreForTrace.append(m_szIniDir+m_szLineSep);
					System.out.println(m_szStoreForTrace.toString());
				}
			}
			else
			{
				// The && chain short-circuits, so the finders run in this order and the first one
				// to return true stops the rest. Its stream stays in m_InStream for LoadIni.
				if(GetIniFromJarClassPath()==false
                   &&GetIniFromClassPath()==false
                   &&GetIniFromCodeDirectory()==false
				   &&GetIniFromJavaHome()==false
                   &&GetIniFromResource()==false)
				{
					m_bIniFound = false;
					System.out.println("tcACCESS"+" JdbcDriver: Unable to find INI-file "+INI_NAME);
					m_szStoreForTrace.append("tcACCESS JdbcDriver: Unable to find INI-file ");
					m_szStoreForTrace.append(INI_NAME+m_szLineSep);
					// With nothing found, a default path beside the jar is recorded so that
					// SaveIni can create the file there later. This is null when the jar is not on
					// the class path.
					m_szIniName=GetDefaultFullFileName();
					System.out.println(m_szStoreForTrace.toString());
				}
			}
		}
		else
		{
			String   szJavaVersion = System.getProperty("java.version"); 
			if(m_bInfo)
			{
				System.out.println("IniChecker::Init --> UrlFromApplet: "+UrlFromApplet);
				System.out.println("IniChecker::Init --> java version: "+szJavaVersion);

				m_szStoreForTrace.append("IniChecker::Init --> UrlFromApplet: "+UrlFromApplet);
				m_szStoreForTrace.append(m_szLineSep);
				m_szStoreForTrace.append("IniChecker::Init --> java version: "+szJavaVersion);
				m_szStoreForTrace.append(m_szLineSep);
			}

			// Compares version strings character by character. "1.1.8" sorts before "1.2", so
			// privileges are requested. "1.6.0" sorts after it, and so does "11", because its
			// second character '1' is greater than '.'.
			if (szJavaVersion.compareTo("1.2") < 0)
			{
				// GetBrowserAccess must run first, because GetAllNeededPrivileges and the finders
				// called from GetIniFromUrl check the fields it sets.
				GetBrowserAccess();
				GetAllNeededPrivileges();
			} 

			if(GetIniFromUrl()==false)
			{
				m_bIniFound = false;
				System.out.println("tcACCESS"+" JdbcDriver: Unable to find INI-file "+INI_NAME+" as applet.");
				m_szStoreForTrace.append("tcACCESS JdbcDriver: Unable to find INI-file ");
				m_szStoreForTrace.append(INI_NAME+" as applet.");
				m_szStoreForTrace.append(m_szLineSep);

				System.out.println(m_szStoreForTrace.toString());
			}
		}

		// Resets the state before loading, so tracing stays off until SetTraceOption chooses
		// destinations.
		m_Properties         = null;
		m_bWriteTraceToConsole = false;
		m_bWriteTraceToFile    = false;

		if(m_bIniFound)
		{
			// Loading only happens after a finder succeeded; otherwise m_InStream holds no INI
			// content.
			m_Properties=LoadIni();
		}

		// A missing or unreadable INI becomes an empty Properties, so GetTrace and GetLogDir
		// return their defaults ("N" and "") instead of failing.
		if(m_Properties==null)
		{
			System.out.println("tcACCESS"+" JdbcDriver: Unable to load INI-file "+INI_NAME);
			m_szStoreForTrace.append("tcACCESS JdbcDriver: Unable to load INI-file ");
			m_szStoreForTrace.append(INI_NAME+m_szLineSep);
			m_Properties=new Properties();
		}
		else
		{
			// GetTrace returns the "Trace" entry, or "N" when it is absent. A non-empty
			// szTraceFlag replaces that value below.
			String   szWriteTrace = GetTrace();                               // read entry from INI file

			// If the trace was set by an connection parameter, 
			// the trace parameter 'should' overwrite the entry of the INI file
			if(szTraceFlag != null && szTraceFlag.length()!=0)
			{
				szWriteTrace = szTraceFlag;
			}
		}
	}

	// -----------------------------------------------------------------------------

	public IniChecker GetIniChecker(Properties ExternalProperties,String szTraceFlag)
	{
		// Hands this loader, its loaded properties and the caller's properties to a new IniChecker
		// with an empty trace-file name.
		return(new IniChecker(this,
			m_Properties,
			ExternalProperties,
			szTraceFlag,
			""));
	}

	public IniChecker GetIniChecker(Properties ExternalProperties,String szTraceFlag,String szTraceFile)
	{
		// Same as the overload above, but passes the caller's trace-file name through.
		return new IniChecker(this,m_Properties,ExternalProperties,szTraceFlag,szTraceFile);
	}

	//-----------------------------------------------------------------------------

	String GetDefaultFullFileName()
	{

		// szFile starts as the jar name to search for. A match replaces it with that entry's
		// directory plus INI_NAME, and a miss on the last entry sets it to null.
		String szFile=PACKAGE;
		String szClassPath = System.getProperty("java.class.path");
		String szSeparator = System.getProperty("path.separator");
		String szPath;
		String szTemp;
		int nIndex;

		// Splits the class path on path.separator and checks each entry case-insensitively for the
		// jar name. If the class path is empty, or runs out right after a trailing separator, the
		// loop ends early and the method returns "SymeVio.jar" unchanged.
		while(szClassPath.length()>0)
		{
			nIndex=szClassPath.indexOf(szSeparator);
			if(nIndex!=-1)
			{
				szPath = szClassPath.substring(0,nIndex);
				szClassPath = szClassPath.substring(nIndex+1);

				if(m_bInfo)
				{
					System.out.println("IniChecker::GetDefaultFullFileName -> Searching for archive in: "+szPath);
					m_szStoreForTrace.append("IniChecker::GetDefaultFullFileName -> Searching for archive in: "+szPath);
					m_szStoreForTrace.append(m_szLineSep);
				}

				szTemp = szPath.toUpperCase();
				nIndex = szTemp.indexOf(szFile.toUpperCase());

				// Example with ';' as separator: the entry "C:\lib\symevio.jar" matches at index
				// 7, its prefix "C:\lib\" becomes "C:/lib/", and the method returns
				// "C:/lib/jtca.ini".
				if(nIndex!=-1)
				{
					szFile = szPath.substring(0,nIndex);
					szFile = szFile.replace('\\','/');
					if(!szFile.endsWith("/"))
						szFile+="/";
					szFile+=INI_NAME;
					break;
				}

			}
			else
			{
				// Handles the last entry, which has no separator after it. It is matched the same
				// way as the entries above.
				if(szClassPath.length()>0)
				{
					if(m_bInfo)
					{
						System.out.println("IniChecker::GetDefaultFullFileName -> Searching for archive in: "+szClassPath);
						m_szStoreForTrace.append("IniChecker::GetDefaultFullFileName -> Searching for archive in: "+szClassPath);
						m_szStoreForTrace.append(m_szLineSep);
					}

					szTemp = szClassPath.toUpperCase();
					nIndex = szTemp.indexOf(szFile.toUpperCase());

					if(nIndex!=-1)
					{
						szFile = szClassPath.substring(0,nIndex);
						szFile = szFile.replace('\\','/');
						if(!szFile.endsWith("/"))
							szFile+="/";
						szFile+=INI_NAME;
						break;
					}

				}

				// Clearing szClassPath ends the loop. Setting szFile to null makes the method
				// return null when even the last entry did not name the jar.
				szClassPath = "";
				szPath      = null;
				szFile = null;
			}
		}

		if(m_bInfo)
		{
			System.out.println("IniChecker::GetDefaultFullFileName -> returning default full file name: "+szFile);
			m_szStoreForTrace.append("IniChecker::GetDefaultFullFileName -> returning default full file name: "+szFile);
			m_szStoreForTrace.append(m_szLineSep);
		}

		return(szFile);
	}  

	//-----------------------------------------------------------------------------

	void SetTraceOption(String szDriverId,String szTraceFlag) 
	{
		// A null or empty flag leaves both destinations unchanged and writes no header.
		if(szTraceFlag!=null&&szTraceFlag.length()!=0)
		{
			m_bWriteTraceToConsole = false;
			m_bWriteTraceToFile    = false;

			// "C" or "B" turns on console output. Any other flag, including "N", leaves the
			// console off, because both destinations were just cleared.
			if(szTraceFlag.equalsIgnoreCase("C")
			   ||szTraceFlag.equalsIgnoreCase("B"))
			{
				m_bWriteTraceToConsole = true;
			}

			// "F", "B" or "Y" turns on file output, but only without a base URL. So "B" gives both
			// destinations and "F" or "Y" give the file only.
			if(m_UrlFromApplet == null                                // if applet, no trace to file
               && (szTraceFlag.equalsIgnoreCase("F")
                   ||szTraceFlag.equalsIgnoreCase("B")
				   ||szTraceFlag.equalsIgnoreCase("Y")  ))
			{
				m_bWriteTraceToFile = true;
				String szFileSeparator = System.getProperty("file.separator");

				// The directory comes from the INI's TraceDir entry. If that is empty, user.home
				// is used, and "." is used when reading user.home throws SecurityException.
				m_szTraceFile = GetLogDir ();

				if(m_szTraceFile==null||m_szTraceFile.length()==0)
				{
					try { 
						m_szTraceFile = System.getProperty("user.home", "."); 
					}
					catch (SecurityException e) 
					{ 
						m_szTraceFile = "."; 
					}
				}

				if(!m_szTraceFile.endsWith(szFileSeparator))
				{
					m_szTraceFile += szFileSeparator;
				}

				// Builds the file name from directory, separator, driver id and ".log". For
				// example, TraceDir "/var/log" with id "drv1" on a Unix-style system gives
				// "/var/log/drv1.log".
				m_szTraceFile += szDriverId;
				m_szTraceFile += TRACE_SUFFIX;

				if(m_bInfo)
					System.out.println("IniChecker::Init --> Tracing into file: '"+m_szTraceFile+"'");

				m_LogFile     = new File(m_szTraceFile);
				// Forces a time prefix on the first line written to the file.
				m_bTimeStamp  = true;
			}
			// The header goes to whichever destinations were chosen and includes the buffered
			// search messages. Calling this method again writes the same buffer again.
			Date date = new Date();
			WriteTraceln ("");
			WriteTraceln ("-------------------------------------------------------------------------------");
			WriteTraceln ("");
			WriteTraceln ("Today is: "+date.toString());
			WriteTraceln ("");
			WriteTraceln ("tcACCESS JDBC driver");
			WriteTraceln ("Version: "+Constants.STR_VERSION + " (for "+ "JDK 1.6"+")");
			WriteTraceln ("Java vendor : "+System.getProperty("java.vendor"));
			WriteTraceln ("Java version: "+System.getProperty("java.version")+"\r\n");
			WriteTraceln ("");
			WriteTraceln ("-------------------------------------------------------------------------------");
			WriteTraceln ("");
			WriteTraceln ("Information stored while finding and loading INI:");
			WriteTraceln ("");
			WriteTraceln (m_szStoreForTrace.toString());
			WriteTraceln ("");
			WriteTraceln ("-------------------------------------------------------------------------------");
			WriteTraceln ("");
		}
	}

	//-----------------------------------------------------------------------------

	Properties LoadIni()
	{
		Properties Props=null;

		// Without an open stream the method returns null, and Init then uses an empty Properties.
		if(m_InStream!=null)
		{
			Props=new Properties();
			try
			{
				Props.load(m_InStream);
				m_szStoreForTrace.append("IniChecker::LoadIni -> Properties loaded." + m_szLineSep);
			}
			catch(Exception e)
			{
				// A failed load closes the stream and returns null, so partly read entries are
				// discarded.
				Props=null;

				m_szStoreForTrace.append("IniChecker::LoadIni -> Exception while loading properties: "+e.toString());
				m_szStoreForTrace.append(m_szLineSep);
				try
				{
					m_InStream.close();
				}
				catch(IOException ce){}
				return(Props);
			}

			// The stream is closed after a good load. A failure to close is only recorded, and the
			// loaded properties are still returned.
			try
			{
				m_InStream.close();
				m_szStoreForTrace.append("IniChecker::LoadIni -> Ini closed."+m_szLineSep);
			}
			catch(IOException e)
			{
				m_szStoreForTrace.append("IniChecker::LoadIni -> Exception while closing Ini: "+e.toString());
				m_szStoreForTrace.append(m_szLineSep);
			}
		}
		return(Props);
	}

	//-----------------------------------------------------------------------------

	public boolean SaveIni()
	{
		boolean bSaved = false;

		// Any known path turns writing on, whether it came from a found file or from the default
		// path derived in Init.
		if(m_bCanWrite==false&&m_szIniName!=null&&m_szIniName.length()!=0)
		{
			m_bCanWrite=true;     // a file name is known, so try to write to it
		}

		if(m_bCanWrite)
		{
			try
			{
				// FileOutputStream creates or truncates the file. Any failure, such as a null
				// path, leaves m_OutStream null, and the next statement then clears m_bCanWrite.
				m_OutStream = new FileOutputStream(m_szIniName);
			}
			catch (Exception e)
			{
				if(m_bInfo)
					System.out.println("IniChecker::SaveIni --> caught Exception: "+e.toString());
			}
			if(m_OutStream==null)
				m_bCanWrite=false;
			else
			{
				if(m_bInfo)
					System.out.println("IniChecker::SaveIni --> got OutputStream "+m_OutStream.toString()+" for "+m_szIniName);
			}
		}
		if (m_OutStream!=null)
		{
			try 
			{
				String  szJdk=null;
				try     {szJdk = System.getProperty("java.version",null);} catch (Exception ee) {}

				// Runtimes older than "1.2" use Properties.save. Newer ones use store, which
				// reports write errors as IOException; that exception is caught below and leaves
				// bSaved false.
				if (szJdk!=null && szJdk.compareTo("1.2") < 0) 
				{
					m_Properties.save(m_OutStream,Constants.INI_HEADER);
				}
				else
				{
					m_Properties.store(m_OutStream,Constants.INI_HEADER);
				}
				// Set only when the write call returned normally. A failure to close the stream
				// afterwards does not change it.
				bSaved = true;
			}
			catch(Exception e)
			{
				if(m_bInfo)
					System.out.println("IniChecker::SaveIni --> caught Exception: "+e.toString());
			}

			try
			{
				m_OutStream.close();
			}
			catch(IOException e)
			{
				if(m_bInfo)
					System.out.println("IniChecker::SaveIni --> caught Exception: "+e.toString());
			}

		}
		// Clearing the field makes the next save open a new stream and keeps CloseOutStream from
		// acting on a closed one.
		m_OutStream = null;
		return(bSaved);
	}
	//-----------------------------------------------------------------------------

	public boolean SaveIni(java.util.Properties Props)
	{
		// Same procedure as SaveIni(), but writes the given Props; m_Properties is not changed.
		boolean bSaved = false;

		if(m_bCanWrite==false&&m_szIniName!=null&&m_szIniName.length()!=0)
		{
			m_bCanWrite=true;     // a file name is known, so try to write to it
		}

		if(m_bCanWrite)
		{
			try
			{
				m_OutStream = new FileOutputStream(m_szIniName);
			}
			catch (Exception e)
			{
				if(m_bInfo)
					System.out.println("IniChecker::SaveIni --> caught Exception: "+e.toString());
			}
			if(m_OutStream==null)
				m_bCanWrite=false;
			else
			{
				if(m_bInfo)
					System.out.println("IniChecker::SaveIni --> got OutputStream "+m_OutStream.toString()+" for "+m_szIniName);
			}
		}
		if (m_OutStream!=null)
		{
			try 
			{
				String  szJdk=null;
				try     {szJdk = System.getProperty("java.version",null);} catch (Exception ee) {}

				if (szJdk!=null && szJdk.compareTo("1.2") < 0) 
				{
					Props.save(m_OutStream,Constants.INI_HEADER);
				}
				else
				{
					Props.store(m_OutStream,Constants.INI_HEADER);
				}
				bSaved = true;
			}
			catch(Exception e)
			{
				if(m_bInfo)
					System.out.println("IniChecker::SaveIni --> caught Exception: "+e.toString());
			}

			try
			{
				m_OutStream.close();
			}
			catch(IOException e)
			{
				if(m_bInfo)
					System.out.println("IniChecker::SaveIni --> caught Exception: "+e.toString());
			}

		}

		m_OutStream = null;
		return(bSaved);
	}
	//-----------------------------------------------------------------------------

	void CloseOutStream()
	{
		// Closes a stream that is still open and ignores close errors. The field itself is left as
		// it is.
		if(m_OutStream!=null)
		{
			try
			{
				m_OutStream.close();
			}
			catch(IOException e){}
		}
	}

	//-----------------------------------------------------------------------------

	void DebugPrint(String szMsg)
	{
	}

	//-----------------------------------------------------------------------------

	boolean GetIniFromResource()
	{
		boolean bFound= false;
		java.lang.Exception Exc=null;

		try
		{
			// Without a privilege manager, the class loader looks up the three names as absolute
			// resources (leading "/") in fixed order.
			if(m_NetscapePrivilegeManagerClass==null && m_MSIEPrivilegeManagerClass==null)
			{
				// Records the resolved URL of each candidate, or null where there is none, before
				// any stream is opened.
				m_szStoreForTrace.append("IniChecker::GetIniFromResource --> resource 1: "+getClass().getResource("/"+INI_NAME) );
				m_szStoreForTrace.append(m_szLineSep);
				m_szStoreForTrace.append("IniChecker::GetIniFromResource --> resource 2: "+getClass().getResource("/"+INI_NAME_2) );
				m_szStoreForTrace.append(m_szLineSep);
				m_szStoreForTrace.append("IniChecker::GetIniFromResource --> resource 3: "+getClass().getResource("/"+INI_NAME_3) );
				m_szStoreForTrace.append(m_szLineSep);

				m_InStream = getClass().getResourceAsStream("/"+INI_NAME);

				if(m_InStream==null)
				{
					m_InStream = getClass().getResourceAsStream("/"+INI_NAME_2);
				}
				if(m_InStream==null)
				{
					m_InStream = getClass().getResourceAsStream("/"+INI_NAME_3);
				}

				if(m_InStream!=null)
				{
					bFound = true;
					if(m_bInfo)
						System.out.println("IniChecker::GetIniFromResource --> m_InStream: "+m_InStream);
					m_szStoreForTrace.append("IniChecker::GetIniFromResource --> m_InStream: "+m_InStream);
					m_szStoreForTrace.append(m_szLineSep);
				}
			}
			else
			{

				// Loads the helper class by name. The new instance is discarded, but its creation
				// throws if the class cannot be instantiated, and the outer catch records that.
				Class IniLoaderHelper = Class.forName("SymeVio.IniLoaderHelper");
				IniLoaderHelper.newInstance();

				if(IniLoaderHelper!=null)
				{
					Method GetIniFromResourceMethod = null;
					// Takes the first public method with this name, without checking its parameter
					// types.
					Method ms[] = IniLoaderHelper.getMethods();
					for (int i=0;i<ms.length;i++)
					{
						if(ms[i].getName().equals("GetIniFromResource"))
						{
							GetIniFromResourceMethod = ms[i];
							break;
						}
					}

					try
					{
						if(GetIniFromResourceMethod!=null)
						{
							// Passes this loader as the only argument and uses the returned
							// InputStream as m_InStream.
							Object[] obj = {this};
							m_InStream = (InputStream)GetIniFromResourceMethod.invoke(this,obj);
						}
						else
						{
							WriteTraceln("Method 'GetIniFromResource' not found.");
							if(m_bInfo)
								System.out.println("Method 'GetIniFromResource' not found.");
							m_szStoreForTrace.append("Method 'GetIniFromResource' not found.\n");
						}
					}
					catch (IllegalAccessException IAE)
					{
						Exc = IAE;
					}
					catch (InvocationTargetException ITE)
					{
						// Unwraps the helper's own exception so that its message, not the
						// reflection wrapper's, is recorded.
						Exc = new java.lang.Exception(ITE.getTargetException().getMessage());
					}
					catch (java.lang.Exception e)
					{
						Exc = e;
					}

					if(Exc != null)
					{
						if(m_bInfo)
							System.out.println("Privilege error: " + Exc.toString());
						m_szStoreForTrace.append("Privilege error: " + Exc.toString());
						m_szStoreForTrace.append("\n");
					}

					if(m_InStream!=null)
					{
						bFound = true;
					}
				}
			}
		}
		catch(Exception e)
		{
			if(m_bInfo)
				System.out.println("IniChecker::GetIniFromResource --> Exception caught: "+e.toString());
			m_szStoreForTrace.append("IniChecker::GetIniFromResource --> Exception caught: "+e.toString());
			m_szStoreForTrace.append(m_szLineSep);
		}
		if(bFound==false)
		{
			m_szStoreForTrace.append("IniChecker::GetIniFromResource --> ini NOT found via resourceloader"+m_szLineSep);
		}

		// Runs whether or not the resource was found: a resource has no file path for SaveIni, so
		// writing is turned off.
		if(m_bCanWrite)
		{
			m_bCanWrite=false;        // should be/probably is ini from jar, no filename
		}

		// inform the user
		if(bFound==false&&m_bInfo)
		{
			System.out.println("IniChecker::GetIniFromResource --> ini NOT found via resourceloader");
			m_szStoreForTrace.append("IniChecker::GetIniFromResource --> ini NOT found via resourceloader"+m_szLineSep);
		}
		return(bFound);
	}

	//-----------------------------------------------------------------------------

	boolean GetIniFromJarClassPath()
	{
		boolean bFound       = false;
		String szClassPath = ".";
		String szFullIniName;
		String szSeparator = System.getProperty("path.separator");
		String szPath;
		String szTemp;
		int nIndex;

		if(m_bInfo)
		{
			System.out.println("IniChecker::GetIniFromJarClassPath --> path separator: "+szSeparator);
			m_szStoreForTrace.append("IniChecker::GetIniFromJarClassPath --> path separator: "+szSeparator);
			m_szStoreForTrace.append(m_szLineSep);
		}

		try
		{
			// A SecurityException while reading the class path ends this finder with false.
			szClassPath=System.getProperty("java.class.path");
		}
		catch(Exception e)
		{
			System.out.println("IniChecker::GetIniFromJarClassPath --> NOT allowed to access classpath!");
			m_szStoreForTrace.append("IniChecker::GetIniFromJarClassPath --> NOT allowed to access classpath!"+m_szLineSep);
			return(bFound);
		}

		if(szClassPath!=null)
		{
			if(m_bInfo)
			{
				System.out.println("IniChecker::GetIniFromJarClassPath --> classpath: "+szClassPath);
			}
			m_szStoreForTrace.append("IniChecker::GetIniFromJarClassPath --> classpath: "+szClassPath);
			m_szStoreForTrace.append(m_szLineSep);
			if(szClassPath.length()>0)
			{
				szTemp = szClassPath.toUpperCase();

				// Only the first occurrence of the jar name in the whole class path is used. The
				// text before it is cut back to the last path separator to isolate that entry's
				// directory: "/lib/a.jar:/opt/drv/SymeVio.jar" gives "/opt/drv/".
				nIndex = szTemp.indexOf(PACKAGE.toUpperCase());

				if(nIndex!=-1)
				{
					szPath = szClassPath.substring(0,nIndex);
					// Cuts the text before the jar name back to the last separator to isolate that
					// entry's directory. If the jar is the first entry, the whole prefix is kept;
					// for a bare "SymeVio.jar" the prefix is "", which becomes "/" below.
					nIndex = szPath.lastIndexOf(szSeparator);
					if(nIndex != -1)
						szPath = szPath.substring(nIndex+1);

					szFullIniName = szPath.replace('\\','/');
					if(m_bInfo)
						System.out.println("IniChecker::GetIniFromJarClassPath --> searching ini in path: "+szFullIniName);
					if(!szFullIniName.endsWith("/"))
						szFullIniName+="/";
					// On success GetIni records the opened path in m_szIniName, which the trace
					// line below reports.
					bFound = GetIni(szFullIniName+INI_NAME);    // "jtca.ini"
					if(bFound==false)
					{
						bFound = GetIni(szFullIniName+INI_NAME_2);
					}
					if(bFound==false)
					{
						bFound = GetIni(szFullIniName+INI_NAME_3);
					}
				}
			}
		}
		else if(m_bInfo)
		{
			System.out.println("IniChecker::GetIniFromJarClassPath --> classpath = null");
			m_szStoreForTrace.append("IniChecker::GetIniFromJarClassPath --> classpath = null"+m_szLineSep);
		}

		if(bFound==false)
		{
			m_szStoreForTrace.append("IniChecker::GetIniFromClassPath --> ini NOT found in JAR classpath"+m_szLineSep);
		}
		else
		{
			m_szStoreForTrace.append("IniChecker::GetIniFromClassPath --> ini found in JAR classpath: "+m_szIniName);
			m_szStoreForTrace.append(m_szLineSep);
		}

		if(bFound==false&&m_bInfo)                                // inform the user
		{
			System.out.println("IniChecker::GetIniFromJarClassPath --> ini NOT found in JAR classpath");
		}
		else if(m_bInfo)
		{
			System.out.println("IniChecker::GetIniFromJarClassPath --> ini found in JAR classpath: "+m_szIniName);
		}
		return(bFound);

	}  // F-End: GetIniFromJarClassPath()

	//-----------------------------------------------------------------------------

	boolean GetIniFromClassPath()
	{
		boolean bFound       = false;
		String szClassPath = ".";
		String szFullIniName;
		String szSeparator = System.getProperty("path.separator");
		String szPath;
		int nIndex;

		if(m_bInfo)
		{
			System.out.println("IniChecker::GetIniFromClassPath --> path separator: "+szSeparator);
			m_szStoreForTrace.append("IniChecker::GetIniFromClassPath --> path separator: "+szSeparator);
			m_szStoreForTrace.append(m_szLineSep);
		}

		try
		{
			szClassPath=System.getProperty("java.class.path");
		}
		catch(Exception e)
		{
			System.out.println("IniChecker::GetIniFromClassPath --> NOT allowed to access classpath!");
			m_szStoreForTrace.append("IniChecker::GetIniFromClassPath --> NOT allowed to access classpath!"+m_szLineSep);
			return(bFound);
		}

		if(szClassPath!=null)
		{
			if(m_bInfo)
			{
				System.out.println("IniChecker::GetIniFromClassPath --> classpath: "+szClassPath);
			}
			m_szStoreForTrace.append("IniChecker::GetIniFromClassPath --> Classpath: "+szClassPath);
			m_szStoreForTrace.append(m_szLineSep);
			// Each class-path entry is treated as a directory, so a jar entry "/opt/a.jar" yields
			// "/opt/a.jar/jtca.ini". The loop stops at the first entry where any of the three
			// names opens.
			while(szClassPath.length()>0)
			{
				nIndex=szClassPath.indexOf(szSeparator);
				if(nIndex!=-1)
				{
					szPath = szClassPath.substring(0,nIndex);
					szClassPath = szClassPath.substring(nIndex+1);

					szFullIniName = szPath.replace('\\','/');
					if(m_bInfo)
					{
						System.out.println("IniChecker::GetIniFromClassPath --> searching ini in path: "+szFullIniName);
						m_szStoreForTrace.append("IniChecker::GetIniFromClassPath --> searching ini in path: "+szFullIniName);
						m_szStoreForTrace.append(m_szLineSep);
					}

					if(!szFullIniName.endsWith("/"))
						szFullIniName+="/";


					bFound = GetIni(szFullIniName+INI_NAME);    // "jtca.ini"
					if(bFound==false)
					{
						bFound = GetIni(szFullIniName+INI_NAME_2);
					}
					if(bFound==false)
					{
						bFound = GetIni(szFullIniName+INI_NAME_3);
					}

					if(bFound)
					{
						break;
					}


				}
				else
				{
					// The last entry has no separator after it and is tried the same way. Clearing
					// szClassPath afterwards ends the loop.
					if(szClassPath.length()>0)
					{
						szFullIniName = szClassPath.replace('\\','/');
						if(m_bInfo)
						{
							System.out.println("IniChecker::GetIniFromClassPath --> searching ini in path: "+szFullIniName);
							m_szStoreForTrace.append("IniChecker::GetIniFromClassPath --> searching ini in path: "+szFullIniName);
							m_szStoreForTrace.append(m_szLineSep);
						}
						if(!szFullIniName.endsWith("/"))
							szFullIniName+="/";
						bFound = GetIni(szFullIniName+INI_NAME);
						if(bFound==false)
						{
							bFound = GetIni(szFullIniName+INI_NAME_2);
						}
						if(bFound==false)
						{
							bFound = GetIni(szFullIniName+INI_NAME_3);
						}

						if(bFound)
						{
							break;
						}
					}
					szClassPath = "";
					szPath      = null;
				}
			}
		}
		else if(m_bInfo)
		{
			System.out.println("IniChecker::GetIniFromClassPath --> classpath = null");
			m_szStoreForTrace.append("IniChecker::GetIniFromClassPath --> classpath = null"+m_szLineSep);
		}
		if(bFound==false)
		{
			m_szStoreForTrace.append("IniChecker::GetIniFromClassPath --> ini NOT found in classpath"+m_szLineSep);
		}
		else
		{
			m_szStoreForTrace.append("IniChecker::GetIniFromClassPath --> ini found in classpath: "+m_szIniName);
			m_szStoreForTrace.append(m_szLineSep);
		}

		if(bFound==false&&m_bInfo)                                // inform the user
		{
			System.out.println("IniChecker::GetIniFromClassPath --> ini NOT found in classpath");
		}
		else if(m_bInfo)
		{
			System.out.println("IniChecker::GetIniFromClassPath --> ini found in classpath: "+m_szIniName);
		}
		return(bFound);
	}

	//-----------------------------------------------------------------------------

	boolean GetIniFromJavaHome()
	{
		boolean bFound     = false;
		String szJavaHome = ".";

		try
		{
			// Reads java.home through GetProperty, so the helper is used when a privilege manager
			// is active. That route can return "", in which case no file is tried.
			szJavaHome = GetProperty("java.home");
		}
		catch(Exception e)
		{
			System.out.println("IniChecker::GetIniFromJavaHome --> NOT allowed to access java home directory!");
			m_szStoreForTrace.append("IniChecker::GetIniFromJavaHome --> NOT allowed to access java home directory!" + m_szLineSep);
			return(bFound);
		}

		if(szJavaHome!=null)    
		{
			if(m_bInfo)
			{
				System.out.println("IniChecker::GetIniFromJavaHome --> java home: "+szJavaHome);
			}
			m_szStoreForTrace.append("IniChecker::GetIniFromJavaHome --> java home: "+szJavaHome);
			m_szStoreForTrace.append(m_szLineSep);
			if(szJavaHome.length()>0)
			{
				szJavaHome = szJavaHome.replace('\\','/');
				if(!szJavaHome.endsWith("/"))
					szJavaHome+="/";
				bFound = GetIni(szJavaHome+INI_NAME);
				if(bFound==false)
				{
					bFound = GetIni(szJavaHome+INI_NAME_2);
				}
				if(bFound==false)
				{
					bFound = GetIni(szJavaHome+INI_NAME_3);
				}
			}
		}
		else if(m_bInfo)
		{
			System.out.println("IniChecker::GetIniFromJavaHome --> javahome = null");
			m_szStoreForTrace.append("IniChecker::GetIniFromJavaHome --> javahome = null"+m_szLineSep);
		}
		if(bFound==false)
		{
			m_szStoreForTrace.append("IniChecker::GetIniFromJavaHome --> ini NOT found in java home"+m_szLineSep);
		}
		else
		{
			m_szStoreForTrace.append("IniChecker::GetIniFromJavaHome --> ini found in java home: "+m_szIniName);
			m_szStoreForTrace.append(m_szLineSep);
		}

		if(bFound==false&&m_bInfo)                                // inform the user
		{
			System.out.println("IniChecker::GetIniFromJavaHome --> ini NOT found in java home");
		}
		return(bFound);
	}

	// -----------------------------------------------------------------------------

	boolean GetIniFromDirectory()
	{
		// if an explicit path is given, try to get an jtca.ini with absolute name

		boolean bFound     = false;    

		if(m_szIniDir!=null)    
		{
			m_szStoreForTrace.append("IniChecker::GetIniFromDirectory --> given directory: "+m_szIniDir);
			m_szStoreForTrace.append(m_szLineSep);

			if(m_bInfo)
			{
				System.out.println("IniChecker::GetIniFromDirectory --> given directory: "+m_szIniDir);
			}
			if(m_szIniDir.length()>0)
			{
				// Example: "C:\cfg" becomes "C:/cfg/", and GetIni then tries "C:/cfg/jtca.ini"
				// first.
				m_szIniDir = m_szIniDir.replace('\\','/');
				if(!m_szIniDir.endsWith("/"))
					m_szIniDir+="/";
				bFound = GetIni(m_szIniDir+INI_NAME);
				if(bFound==false)
				{
					bFound = GetIni(m_szIniDir+INI_NAME_2);
				}
				if(bFound==false)
				{
					bFound = GetIni(m_szIniDir+INI_NAME_3);
				}
			}
		}
		else if(m_bInfo)
		{
			System.out.println("IniChecker::GetIniFromDirectory --> given directory = null");
			m_szStoreForTrace.append("IniChecker::GetIniFromDirectory --> given directory = null"+m_szLineSep);
		}
		if(bFound==false)
		{
			m_szStoreForTrace.append("IniChecker::GetIniFromDirectory --> ini NOT found in given directory"+m_szLineSep);
		}
		else
		{
			m_szStoreForTrace.append("IniChecker::GetIniFromDirectory --> ini found in given directory: "+m_szIniName);
			m_szStoreForTrace.append(m_szLineSep);
		}

		if(bFound==false&&m_bInfo)                                // inform the user
			System.out.println("IniChecker::GetIniFromDirectory --> ini NOT found in given directory");
		return(bFound);
	}

	//-----------------------------------------------------------------------------

	boolean GetIniFromCodeDirectory()
	{
		boolean bFound     = false;    
		m_szStoreForTrace.append("IniChecker::GetIniFromCodeDirectory");
		m_szStoreForTrace.append(m_szLineSep);
		if(m_bInfo)
		{
			System.out.println("IniChecker::GetIniFromCodeDirectory");
		}
		// Uses the code location of the Configuration class. For classes loaded from a jar this
		// location is the jar file itself, so the path built below ends in the jar name.
		try
		{
			// look next to the code location of the driver classes
			ProtectionDomain pd = Configuration.class.getProtectionDomain();
			if(null != pd)
			{
				CodeSource cs = pd.getCodeSource();
				if(null != cs)
				{
					URL url = cs.getLocation();
					if(null != url)
					{
						// toURI can throw URISyntaxException, which the catch below records.
						// getPath decodes escapes such as "%20" into a space before the path
						// reaches FileInputStream.
						URI uri =  url.toURI();
						if(null != uri)
						{
							String szCodePath = uri.getPath();
							if(szCodePath.length()>0)
							{
								szCodePath = szCodePath.replace('\\','/');
								if(!szCodePath.endsWith("/"))
									szCodePath += "/";
								bFound = GetIni(szCodePath+INI_NAME);
								if(bFound==false)
								{
									bFound = GetIni(szCodePath+INI_NAME_2);
								}
								if(bFound==false)
								{
									bFound = GetIni(szCodePath+INI_NAME_3);
								}
							}
							else
							{
								m_szStoreForTrace.append("IniChecker::GetIniFromCodeDirectory --> code path is NULL");
								m_szStoreForTrace.append(m_szLineSep);
								if(m_bInfo)
								{
									System.out.println("IniChecker::GetIniFromCodeDirectory --> code path is NULL");
								}
							}
						}
						else
						{
							m_szStoreForTrace.append("IniChecker::GetIniFromCodeDirectory --> URI is NULL");
							m_szStoreForTrace.append(m_szLineSep);
							if(m_bInfo)
							{
								System.out.println("IniChecker::GetIniFromCodeDirectory --> URI is NULL");
							}
						}
					}
					else
					{
						m_szStoreForTrace.append("IniChecker::GetIniFromCodeDirectory --> URL is NULL");
						m_szStoreForTrace.append(m_szLineSep);
						if(m_bInfo)
						{
							System.out.println("IniChecker::GetIniFromCodeDirectory --> URL is NULL");
						}
					}
				}
				else
				{
					m_szStoreForTrace.append("IniChecker::GetIniFromCodeDirectory --> code source is NULL");
					m_szStoreForTrace.append(m_szLineSep);
					if(m_bInfo)
					{
						System.out.println("IniChecker::GetIniFromCodeDirectory --> code source is NULL");
					}
				}
			}
			else
			{
				m_szStoreForTrace.append("IniChecker::GetIniFromCodeDirectory --> protection domain is NULL");
				m_szStoreForTrace.append(m_szLineSep);
				if(m_bInfo)
				{
					System.out.println("IniChecker::GetIniFromCodeDirectory --> protection domain is NULL");
				}
			}
		}
		catch(Exception ex)
		{        
			m_szStoreForTrace.append("IniChecker::GetIniFromCodeDirectory --> caught Exception : "+ex.toString());
			m_szStoreForTrace.append(m_szLineSep);
			if(m_bInfo)
			{
				System.out.println("IniChecker::GetIniFromCodeDirectory --> caught Exception : "+ex.toString());
			}
		}

		if(bFound==false)
		{
			m_szStoreForTrace.append("IniChecker::GetIniFromCodeDirectory --> ini NOT found in code directory"+m_szLineSep);
		}
		else
		{
			m_szStoreForTrace.append("IniChecker::GetIniFromCodeDirectory --> ini found in code directory: "+m_szIniName);
			m_szStoreForTrace.append(m_szLineSep);
		}

		if(bFound==false&&m_bInfo)                                // inform the user
			System.out.println("IniChecker::GetIniFromCodeDirectory --> ini NOT found in code directory");
		return(bFound);
	}

	//-----------------------------------------------------------------------------

	boolean GetIni(String szIniFile)
	{
		boolean bFound = false;
		java.lang.Exception Exc=null;
		Class  IniLoaderHelper     = null;
		Method GetIniMethod = null;

		if(m_bInfo)
		{
			System.out.println("IniChecker::GetIni --> Trying to find: "+szIniFile);
		}
		m_szStoreForTrace.append("IniChecker::GetIni --> Trying to find :"+szIniFile);
		m_szStoreForTrace.append(m_szLineSep);

		try
		{
			// Without a privilege manager the file is opened directly. A missing file throws
			// FileNotFoundException, which is caught below, leaving bFound false and m_szIniName
			// unchanged.
			if(m_NetscapePrivilegeManagerClass==null && m_MSIEPrivilegeManagerClass==null)
			{
				m_InStream = new FileInputStream(szIniFile);
				if(m_InStream!=null)
				{
					bFound = true;
					// Stores the path that opened successfully. SaveIni later writes back to it.
					m_szIniName = szIniFile;
					m_szStoreForTrace.append("IniChecker::GetIni --> got InputStream "+m_InStream);
					m_szStoreForTrace.append(" for: "+m_szIniName);
					m_szStoreForTrace.append(m_szLineSep);

					if(m_bInfo)
					{
						System.out.println("IniChecker::GetIni --> got InputStream "+m_InStream.toString()+" for: "+m_szIniName);
					}
				}
			}
			else
			{
				IniLoaderHelper = Class.forName("SymeVio.IniLoaderHelper");
				IniLoaderHelper.newInstance();

				if(IniLoaderHelper!=null)
				{
					Method ms[] = IniLoaderHelper.getMethods();
					for (int i=0;i<ms.length;i++)
					{
						if(ms[i].getName().equals("GetIni"))
						{
							GetIniMethod = ms[i];
							break;
						}
					}

					try
					{
						if(GetIniMethod!=null)
						{
							Object[] obj = {this,szIniFile};
							// The helper's Boolean result is unboxed into bFound.
							bFound = (Boolean)GetIniMethod.invoke(this,obj);
						}
						else
						{
							WriteTraceln("Method 'GetIni' not found.");
							if(m_bInfo)
								System.out.println("Method 'GetIni' not found.");
							m_szStoreForTrace.append("Method 'GetIni' not found.");
						}
					}
					catch (IllegalAccessException IAE)
					{
						Exc = IAE;
					}
					catch (InvocationTargetException ITE)
					{
						Exc = new java.lang.Exception(ITE.getTargetException().getMessage());
					}
					catch (java.lang.Exception e)
					{
						Exc = e;
					}

					if(Exc != null)
					{
						if(m_bInfo)
							System.out.println("Privilege error: " + Exc.toString());
						m_szStoreForTrace.append("Privilege error: " + Exc.toString());
					}
					// bFound is also forced true whenever m_InStream is non-null after the helper
					// call.
					if(m_InStream!=null)
					{
						bFound = true;
					}
				}
			}

		}
		catch(FileNotFoundException e)
		{
			// FileNotFoundException is caught before IOException because it is a subclass; the
			// compiler requires this order.
			if(m_bInfo)
				System.out.println("IniChecker::GetIni --> FileNotFoundException: "+e.toString());
			m_szStoreForTrace.append("IniChecker::GetIni --> FileNotFoundException: "+e.toString());
			m_szStoreForTrace.append(m_szLineSep);
		}
		catch(IOException e)
		{
			if(m_bInfo)
				System.out.println("IniChecker::GetIni --> IOException: "+e.toString());
			m_szStoreForTrace.append("IniChecker::GetIni --> IOException: "+e.toString());
			m_szStoreForTrace.append(m_szLineSep);
		}
		catch (SecurityException SE)
		{
			if(m_bInfo)
				System.out.println("IniChecker::GetIni --> SecurityException: "+SE.toString());
			m_szStoreForTrace.append("IniChecker::GetIni --> SecurityException: "+SE.toString());
			m_szStoreForTrace.append(m_szLineSep);
		}
		catch(Exception E)
		{
			if(m_bInfo)
				System.out.println("IniChecker::GetIni --> Exception: "+E.toString());
			m_szStoreForTrace.append("IniChecker::GetIni --> Exception: "+E.toString());
			m_szStoreForTrace.append(m_szLineSep);
		}
		return(bFound);
	}

	//-----------------------------------------------------------------------------

	boolean GetIniFromUrl()
	{
		boolean bFound = false;
		String szAppletUrl;

		try
		{
			if(m_UrlFromApplet!=null)
			{
				if(m_bInfo)
					System.out.println("IniChecker::GetIniFromUrl --> UrlFromApplet: "+m_UrlFromApplet);
				m_szStoreForTrace.append("IniChecker::GetIniFromUrl --> UrlFromApplet: "+m_UrlFromApplet);
				m_szStoreForTrace.append(m_szLineSep);
				// The resource lookup comes first. Only if it fails are the four file names
				// appended to the base URL.
				bFound = GetIniFromResource();
				if(bFound)
				{
					m_bIniFound = true;
				}
				else
				{
					szAppletUrl = m_UrlFromApplet.toString();
					// Example: a base ending in "/app" becomes ".../app/", and the candidates
					// tried are ".../app/jtca.ini", the two alternates, then ".../app/jtca.txt".
					szAppletUrl = szAppletUrl.replace('\\','/');
					if(!szAppletUrl.endsWith("/"))
						szAppletUrl+="/";
					bFound = GetIniUrl(szAppletUrl+INI_NAME);    // try to get jtca.ini
					if(bFound==false)
					{
						bFound = GetIniUrl(szAppletUrl+INI_NAME_2);      // alternate
					}
					if(bFound==false)
					{
						bFound = GetIniUrl(szAppletUrl+INI_NAME_3);      // alternate
					}
					if(bFound==false)
					{
						bFound = GetIniUrl(szAppletUrl+INI_NAME_4);      // jtca.txt
					}
				}
			}
		}
		catch(Exception e)
		{
			if(m_bInfo)
				System.out.println("IniChecker::GetIniFromUrl --> Exception caught: "+e.toString());
		}

		if(bFound==false&&m_bInfo)                                // inform the user
			System.out.println("IniChecker::GetIniFromUrl --> ini NOT found via url from applet");

		return(bFound);
	}

	//-----------------------------------------------------------------------------

	boolean GetIniUrl(String szIniUrl)
	{
		boolean    bFound  = false;
		URL        IniUrl  = null;
		URLConnection UrlConnection = null;
		java.lang.Exception Exc=null;
		Class  IniLoaderHelper     = null;
		Method GetIniUrlMethod = null;

		try
		{
			if(m_NetscapePrivilegeManagerClass==null && m_MSIEPrivilegeManagerClass==null)
			{
				if(szIniUrl!=null)
				{
					if(m_bInfo)
						System.out.println("IniChecker::GetIniUrl --> szIniUrl: "+szIniUrl);
					m_szStoreForTrace.append("IniChecker::GetIniUrl --> szIniUrl: "+szIniUrl);
					m_szStoreForTrace.append(m_szLineSep);
					try
					{
						// A malformed URL returns false at once, without a trace entry.
						IniUrl=new URL(szIniUrl);
					}
					catch (MalformedURLException e)
					{
						return(false);
					}

					// getInputStream throws, for example, when the server has no such file. The
					// outer catch records that and returns false.
					UrlConnection=IniUrl.openConnection();
					UrlConnection.setDoInput(true);
					if(m_bInfo)
						System.out.println("IniChecker::GetIniUrl --> UrlConnection: "+UrlConnection);
					m_szStoreForTrace.append("IniChecker::GetIniUrl --> UrlConnection: "+UrlConnection);
					m_szStoreForTrace.append(m_szLineSep);
					if(UrlConnection!=null)
					{
						m_InStream=UrlConnection.getInputStream();
						if(m_InStream!=null)
						{
							bFound=true;
							if(m_bInfo)
								System.out.println("IniChecker::GetIniUrl --> InStream: "+m_InStream);
							m_szStoreForTrace.append("IniChecker::GetIniUrl --> InStream: "+m_InStream);
							m_szStoreForTrace.append(m_szLineSep);

							// A URL source has no file path, so SaveIni cannot write back unless
							// m_szIniName is set.
							if(m_bCanWrite)
							{
								m_bCanWrite=false;    // ini from a URL, no filename to write to
							}
						}
					}
				}
				// bFound is set from the field, so any non-null m_InStream counts as found here,
				// even when szIniUrl was null.
				if(m_InStream!=null)
				{
					bFound = true;
					if(m_bInfo)
						System.out.println("IniChecker::GetIniUrl --> m_InStream: "+m_InStream);
					m_szStoreForTrace.append("IniChecker::GetIniUrl --> m_InStream: "+m_InStream);
					m_szStoreForTrace.append(m_szLineSep);
				}
			}
			else
			{

				// Same reflective route as GetIni: it invokes the helper's GetIniUrl with the
				// loader and the URL string and unboxes the Boolean result.
				IniLoaderHelper = Class.forName("SymeVio.IniLoaderHelper");
				IniLoaderHelper.newInstance();

				if(IniLoaderHelper!=null)
				{
					Method ms[] = IniLoaderHelper.getMethods();
					for (int i=0;i<ms.length;i++)
					{
						if(ms[i].getName().equals("GetIniUrl"))
						{
							GetIniUrlMethod = ms[i];
							break;
						}
					}

					try
					{
						if(GetIniUrlMethod!=null)
						{
							Object[] obj = {this,szIniUrl};
							bFound = (Boolean)GetIniUrlMethod.invoke(this,obj);
						}
						else
						{
							WriteTraceln("Method 'GetIniUrl' not found.");
							if(m_bInfo)
								System.out.println("Method 'GetIniUrl' not found.");
							m_szStoreForTrace.append("Method 'GetIniUrl' not found.");
						}
					}
					catch (IllegalAccessException IAE)
					{
						Exc = IAE;
					}
					catch (InvocationTargetException ITE)
					{
						Exc = new java.lang.Exception(ITE.getTargetException().getMessage());
					}
					catch (java.lang.Exception e)
					{
						Exc = e;
					}

					if(Exc != null)
					{
						if(m_bInfo)
							System.out.println("Privilege error: " + Exc.toString());
						m_szStoreForTrace.append("Privilege error: " + Exc.toString());
					}

					if(m_InStream!=null)
					{
						bFound = true;
					}
				}
			}
		}
		catch(Exception e)
		{
			if(m_bInfo)
				System.out.println("IniChecker::GetIniUrl --> Exception caught: "+e.toString());
			m_szStoreForTrace.append("IniChecker::GetIniUrl --> Exception caught: "+e.toString());
			m_szStoreForTrace.append(m_szLineSep);
		}
		return(bFound);
	}

	//-----------------------------------------------------------------------------

	public void GetBrowserAccess()
	{
		// Detect a browser privilege manager (Netscape or MSIE) by loading its class
		m_NetscapePrivilegeManagerClass = null;

		try 
		{
			// Probes the first privilege-manager class by name and, only if that fails, the
			// second. At most one of the two fields ends up non-null.
			m_NetscapePrivilegeManagerClass = Class.forName("netscape.security.PrivilegeManager");
		} 
		catch (Exception e) {} // no netscape

		if (m_NetscapePrivilegeManagerClass != null)
		{
			m_szBrowser = "Netscape";
		} 
		else
		{
			try 
			{
				m_MSIEPrivilegeManagerClass = Class.forName("com.ms.security.PolicyEngine");
			} 
			catch (Exception e) {} // no MSIE
			if (m_MSIEPrivilegeManagerClass != null)
			{
				m_szBrowser = "MSIE";
			} 
		} 
	}


	//-----------------------------------------------------------------------------
	public void GetAllNeededPrivileges()
	{
		try
		{
			// Does nothing unless GetBrowserAccess found a privilege-manager class. Reflection and
			// helper errors are recorded in the trace buffer and never thrown to the caller.
			if(m_NetscapePrivilegeManagerClass!=null || m_MSIEPrivilegeManagerClass!=null)
			{
				java.lang.Exception Exc=null;
				Class  IniLoaderHelper     = null;
				Method GetAllNeededPrivilegesMethod = null;

				IniLoaderHelper = Class.forName("SymeVio.IniLoaderHelper");
				IniLoaderHelper.newInstance();

				if(IniLoaderHelper!=null)
				{
					Method ms[] = IniLoaderHelper.getMethods();
					for (int i=0;i<ms.length;i++)
					{
						if(ms[i].getName().equals("GetAllNeededPrivileges"))
						{
							GetAllNeededPrivilegesMethod = ms[i];
							break;
						}
					}

					try
					{
						if(GetAllNeededPrivilegesMethod!=null)
						{
							Object[] obj = {this};
							GetAllNeededPrivilegesMethod.invoke(this,obj);
						}
						else
						{
							WriteTraceln("Method 'GetAllNeededPrivileges' not found.");
							if(m_bInfo)
								System.out.println("Method 'GetAllNeededPrivileges' not found.");
							m_szStoreForTrace.append("Method 'GetAllNeededPrivileges' not found.");
						}
					}
					catch (IllegalAccessException IAE)
					{
						Exc = IAE;
					}
					catch (InvocationTargetException ITE)
					{
						Exc = new java.lang.Exception(ITE.getTargetException().getMessage());
					}
					catch (java.lang.Exception e)
					{
						Exc = e;
					}

					if(Exc != null)
					{
						if(m_bInfo)
							System.out.println("Privilege error: " + Exc.toString());
						m_szStoreForTrace.append("Privilege error: " + Exc.toString());
					}
				}
			}
		}
		catch (java.lang.Exception E)
		{
			if(m_bInfo)
				System.out.println("IniChecker::GetAllNeededPrivileges --> Exception caught: "+E.toString());
			m_szStoreForTrace.append("IniChecker::GetAllNeededPrivileges --> Exception caught: "+E.toString());
			m_szStoreForTrace.append(m_szLineSep);
		}
	}




	//-----------------------------------------------------------------------------

	public String GetProperty(String szProperty) 
	{
		String szReturn;

		if(m_bInfo)
		{
			System.out.println("IniChecker::GetProperty("+(szProperty==null?"null":szProperty)+")");
			System.out.println("    Browser: "+m_szBrowser);
		}

		szReturn      = "";

		// Standalone case: returns the System property directly, which is null for an undefined
		// key, and exceptions reach the caller.
		if(m_szBrowser==null)
		{
			return (System.getProperty(szProperty));    // stand alone
		}

		try
		{
			// With a browser label set, the helper's result is returned. On any reflection failure
			// the method returns "" instead.
			if(m_NetscapePrivilegeManagerClass!=null || m_MSIEPrivilegeManagerClass!=null)
			{
				java.lang.Exception Exc=null;
				Class  IniLoaderHelper     = null;
				Method GetPropertyMethod = null;

				IniLoaderHelper = Class.forName("SymeVio.IniLoaderHelper");
				IniLoaderHelper.newInstance();

				if(IniLoaderHelper!=null)
				{
					Method ms[] = IniLoaderHelper.getMethods();
					for (int i=0;i<ms.length;i++)
					{
						if(ms[i].getName().equals("GetProperty"))
						{
							GetPropertyMethod = ms[i];
							break;
						}
					}

					try
					{
						if(GetPropertyMethod!=null)
						{
							Object[] obj = {this,szProperty};
							szReturn = (String)GetPropertyMethod.invoke(this,obj);
						}
						else
						{
							WriteTraceln("Method 'GetProperty' not found.");
							if(m_bInfo)
								System.out.println("Method 'GetProperty' not found.");
							m_szStoreForTrace.append("Method 'GetProperty' not found.");
						}
					}
					catch (IllegalAccessException IAE)
					{
						Exc = IAE;
					}
					catch (InvocationTargetException ITE)
					{
						Exc = new java.lang.Exception(ITE.getTargetException().getMessage());
					}
					catch (java.lang.Exception e)
					{
						Exc = e;
					}

					if(Exc != null)
					{
						if(m_bInfo)
							System.out.println("Privilege error: " + Exc.toString());
						m_szStoreForTrace.append("Privilege error: " + Exc.toString());
					}
				}
			}
		}
		catch (java.lang.Exception e) {}

		return(szReturn);
	}

	//-----------------------------------------------------------------------------

	public String GetTrace()
	{
		// Returns "N" when the INI has no Trace entry.
		return(m_Properties.getProperty("Trace","N"));
	}

	public void PutTrace(String szTrace)
	{
		// Changes only the in-memory properties. SaveIni writes them to disk.
		m_Properties.put("Trace",szTrace);
	}

	//-----------------------------------------------------------------------------

	public void PutLogDir(String szDir)
	{
		m_Properties.put("TraceDir",szDir);
	}

	//-----------------------------------------------------------------------------

	public String GetLogDir()
	{
		// An empty result makes SetTraceOption fall back to user.home.
		return(m_Properties.getProperty("TraceDir",""));
	}

	int StringToInteger(String Str)
	{
		try
		{
			// Returns 0 for null, empty, non-numeric or out-of-range text. For example "12a" gives
			// 0, and " 7" gives 0 because spaces are not trimmed.
			Integer n = Integer.valueOf(Str);
			return (n.intValue());
		}
		catch(NumberFormatException e)
		{
			return(0);
		}
	}

	long StringToLong(String Str)
	{
		try
		{
			// Same rules as StringToInteger, for the long range.
			Long l = Long.valueOf(Str);
			return (l.longValue());
		}
		catch(NumberFormatException e)
		{
		}
		return(0);
	}

	//-----------------------------------------------------------------------------

	public synchronized void WriteTrace(String szTrace)
	{
		// Writes without a line ending, so in the file the following text continues the same line
		// without a new time prefix.
		if(m_bWriteTraceToConsole)
			System.out.print(szTrace);
		if(m_bWriteTraceToFile)
			WriteTraceInt(szTrace);
	}

	public synchronized void WriteTraceln(String szTrace)
	{
		// The file copy gets m_szLineSeparator appended, which tells WriteTraceInt to stamp the
		// next line.
		if(m_bWriteTraceToConsole)
			System.out.println(szTrace);
		if(m_bWriteTraceToFile)
			WriteTraceInt(szTrace + m_szLineSeparator);
	}

	synchronized void WriteTraceInt(String szTrace) 
	{    
		RandomAccessFile RAF = null;
		if(m_LogFile!=null)
		{
			try
			{
				// Reopens the file on every call; "rw" mode creates it if it is absent, and
				// seeking to the end appends. If opening fails, file tracing switches off and
				// console tracing switches on for all later calls.
				RAF = new RandomAccessFile(m_LogFile,"rw");
				RAF.seek(RAF.length());    // append at the end of the file
			}
			catch(IOException e)
			{
				System.out.println("IniChecker::WriteTraceInt --> Unable to open trace file: "+m_LogFile.getAbsolutePath());
				System.out.println(e.toString());
				m_bWriteTraceToFile    = false;
				m_bWriteTraceToConsole = true;
				return;
			}
			// The time prefix is written only at the start of a line. Time.toString gives
			// hh:mm:ss, and the milliseconds follow after a colon.
			if(m_bTimeStamp)
			{
				long        lTime  = System.currentTimeMillis();
				Time        time   = new Time(lTime);
				StringBuffer szTime = new StringBuffer(time.toString()+":");
				// pad the milliseconds to three digits
				if(((lTime%1000)/10)/10==0)
					szTime.append("0");
				// Worked padding: 7 ms gives "0"+"0"+"7" = "007"; 45 ms gives only the first "0",
				// so "045"; 312 ms needs no padding.
				if(((lTime%1000)/10)==0)
					szTime.append("0");
				szTime.append(((lTime%1000))+" ");
				try
				{
					RAF.writeBytes(szTime.toString());
				} 
				catch(IOException e) 
				{}

				m_bTimeStamp = false;
			}
			// A chunk ending with the line separator marks the next write as a new line that needs
			// a time prefix.
			if(szTrace.endsWith(m_szLineSeparator))
				m_bTimeStamp = true;
			try
			{
				// writeBytes writes only the low eight bits of each char, so characters above 0xFF
				// lose their high byte in the file.
				RAF.writeBytes(szTrace);
				RAF.close();
			} 
			catch (IOException e) 
			{
				System.out.println("IniChecker::WriteTraceInt --> Error closing RandomAccessFile!");
				System.out.flush();
				try
				{
					RAF.close();
				}
				catch(IOException ce){}
			}
		}
	}

	//-----------------------------------------------------------------------------

	public synchronized void WriteTraceHex(String szTrace,char[] cArray,int nLen)
	{
		int nTrci;                                    /* intern: Trace-Count          */
		int nPtr;
		int trcl;
		StringBuffer szBuffer;                      /* to avoid many growings       */
		int nRealLen;
		String szTemp;

		// Returns at once for a zero length or when no destination is active.
		if(nLen==0||(m_bWriteTraceToFile==false
					 &&m_bWriteTraceToConsole==false))
			return;

		trcl      = 16;
		nPtr      = 0;

		if(m_bWriteTraceToFile)
		{
			WriteTraceInt(szTrace.concat(" (Length=")
                          .concat(Integer.toString(nLen))
						  .concat(")")
						  .concat(m_szLineSeparator));
		}
		if(m_bWriteTraceToConsole)
		{
			System.out.println(szTrace.concat(" (Length=")
                               .concat(Integer.toString(nLen))
							   .concat(")"));
			System.out.flush();
		}

		// When ExtString.GetLengthFromBack reports a different length, that length replaces nLen
		// and the change is logged.
		nRealLen=ExtString.GetLengthFromBack(cArray,nLen);

		if(nRealLen!=nLen)             // if new/smaller length
		{
			nLen=nRealLen;                // use reduced len

			WriteTraceInt("Reducing length (rest is 0x00). New length="
                          .concat(Integer.toString(nLen))
						  .concat(m_szLineSeparator));

			if(m_bWriteTraceToConsole)
			{
				System.out.println("Reducing length (rest is 0x00). New length="+nLen);
				System.out.flush();
			}
		}

		// Console-only output is capped at 500 characters. File output is never shortened this
		// way.
		if(nLen>500&&m_bWriteTraceToConsole==true&&m_bWriteTraceToFile==false)
		{
			nLen=500;

			System.out.println("Reducing length to max of 500 bytes. New length="+nLen);
			System.out.flush();
		}

		try
		{
			// Each pass dumps up to 16 chars: first the text with tabs shown as '.', then " | "
			// and the hex codes. For example, 20 chars produce one full line and one line of 4.
			do
			{
				if(nLen>=16)       // Max
					trcl=16;
				else
					trcl=nLen;

				szBuffer = new StringBuffer();

				for(nTrci=0;nTrci<trcl;nTrci++)
				{
					if(cArray[nPtr+nTrci]=='\t')          /* some non-ASCII-Problems                   */
						szBuffer.append('.');
					else
						szBuffer.append(cArray[nPtr+nTrci]);
				}
				// On the short last line nLen equals trcl, so substring(nLen) appends 16−nLen
				// spaces. With 4 chars left, that is 12 spaces, which lines up the hex column.
				if(trcl<16)                               /* pad a short last line                     */
					szBuffer.append("                ".substring(nLen));

				szBuffer.append("  |  ");

				for(nTrci=0;nTrci<trcl;nTrci++) 
				{
					// Pads single-digit hex to two digits, for example char 10 gives "0A" and 'A'
					// gives "41". Chars above 0xFF give three or four digits.
					szTemp = Integer.toHexString(cArray[nPtr+nTrci]).toUpperCase();

					if(szTemp.length()==1)    
						szTemp = "0" + szTemp;
					szBuffer.append(szTemp + " ");
				}

				szBuffer.append(m_szLineSeparator);

				// Only the file receives the hex lines. The console gets just the heading line
				// printed above.
				if(m_bWriteTraceToFile)
					WriteTraceInt(szBuffer.toString());


				nLen  -= trcl;
				nPtr  += trcl;
			}
			while(nLen>0);        /* until everything is written               */
		}
		catch(Exception e)
		{
			// An exception ends the dump and is reported to the file, or to the console when only
			// the console is active.
			if(m_bWriteTraceToFile)
				WriteTraceInt("IniLoader::WriteTraceHex --> Caught Exception: "+e.toString());
			if(m_bWriteTraceToConsole && m_bWriteTraceToFile==false)
			{
				System.out.println("IniLoader::WriteTraceHex --> Caught Exception: "+e.toString());
				System.out.flush();
			}
		}
	}    /*F-end: WriteTraceHex                                                         */

	//-----------------------------------------------------------------------------

	synchronized void WriteExStack(Exception ex) 
	{    
		PrintWriter PW = null;
		StringWriter Sout;
		StringBuffer Buffer;

		// On the console the stack trace goes through printStackTrace, which writes to System.err,
		// not to System.out like the other trace output.
		if(m_bWriteTraceToConsole)
		{
			ex.printStackTrace();
		}
		if(m_bWriteTraceToFile)
		{
			if(m_LogFile!=null)
			{
				// The trace is captured into a string so it passes through WriteTraceInt and gets
				// the same append and time-prefix handling as other trace text.
				Sout = new StringWriter();
				PW   = new PrintWriter(Sout);
				ex.printStackTrace(PW);

				PW.flush();
				PW.close();

				Buffer = Sout.getBuffer(); 

				WriteTraceInt(Buffer.toString());
			}
		}
	}

	//-----------------------------------------------------------------------------
}
