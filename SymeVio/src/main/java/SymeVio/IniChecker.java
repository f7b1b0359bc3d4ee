/*
 * Reads and writes driver settings kept in an INI Properties object, and writes synchronized trace
 * output to the console and to append-mode files. Constructor order matters in the loader-based
 * constructor: the connect-info properties are stored first, the data source name is derived and
 * transformed, and only then does Init copy loader state and choose trace outputs. Most getters
 * look up a key prefixed with the transformed data source name, then the plain key, then a
 * default, and some first consult the connect info. Put methods change only the in-memory
 * Properties until SaveIni hands them to the loader. All trace writers share the console and file
 * flags, a timestamp flag, and a buffered header that the first write naming a file emits.
 */
package SymeVio;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Time;
import java.util.Date;
import java.util.Properties;

public class IniChecker
{
  static final String INI_NAME	= "jtca.ini";
  static final String INI_NAME_2= Constants.INI_NAME_3;
  static final String INI_NAME_3= Constants.INI_NAME_2;
  /**
   * Drops the last three characters of INI_NAME and appends "txt", so "jtca.ini" becomes
   * "jtca.txt".
   */
  static final String INI_NAME_4= INI_NAME.substring(0, INI_NAME.length()-3)+"txt";

  static final String PACKAGE	= "SymeVio.jar";
 	static final String TRACE_NAME= "symevio.log";
 	static final String QUIET_NAME	= "quiet.err";
 	/**
 	 * LOG_YES, LOG_FILE and LOG_CON occupy separate bits, so LOG_FILE | LOG_CON is 6, while LOG_NO
 	 * is 0.
 	 */
 	static final int LOG_NO	= 0;
 	static final int LOG_YES= 1;
 	static final int LOG_FILE= 2;
 	static final int LOG_CON= 4;

  /**
   * Both privilege manager classes are copied from the loader in Init and stay null when no loader
   * was given.
   */
  Class m_NetscapePrivilegeManagerClass = null;
  Class m_MSIEPrivilegeManagerClass = null;

  /**
   * Holds the name left after SetDataSourceName removed a ".slc" ending and any directory part.
   */
  String m_szDataSourceName;
  /**
   * Prefix for every per-data-source key such as "<name>_Trace", with blanks replaced as in
   * TransformDataSourceName.
   */
  String m_szTransformedDataSourceName;
  IniLoader m_IniLoader;
  /**
   * Connect info; the loader-based constructor replaces a null argument with an empty Properties
   * so the getters can read it without a null check.
   */
  Properties m_ExternalProperties;

  /**
   * The INI settings; only the loader-based constructor sets this, so it stays null with the other
   * three constructors.
   */
  Properties m_Properties;
  URL m_UrlFromApplet;
  /**
   * Target of the one-argument trace writers; set only when SetTraceOption turns file tracing on.
   */
  File m_LogFile;

  String m_szIniName;
  String m_szIniDir;


  /**
   * Platform line separator; it ends trace lines and decides when the next file write gets a new
   * timestamp.
   */
  String m_szLineSeparator;


  String m_szTraceFile;

  /**
   * True when the next write to the trace file starts a new line and must be prefixed with a time.
   */
  boolean m_bTimeStamp;
  /**
   * Same rule as m_bTimeStamp, but for the quiet trace file only; the two flags never affect each
   * other.
   */
  boolean m_bQuietTimeStamp;

  boolean m_bQuiet;
  boolean m_bIniFound=false;
  /**
   * Set only when an explicit trace flag is passed: false for "N" in any case, true for any other
   * flag.
   */
  boolean m_bInfo=false;
  /**
   * Both flags can be true at once (flag "B"); a failed file open clears the file flag and sets
   * the console flag.
   */
  boolean m_bWriteTraceToConsole;
  boolean m_bWriteTraceToFile;

  public int m_nQuietLogFlag;

  /**
   * Used for the header lines; Init overwrites it with line.separator, and "\r\n" remains only
   * when that property is missing.
   */
  String m_szLineSep="\r\n";
  /**
   * Header text collected by SetTraceOption; the first two-argument WriteTrace or WriteTraceln
   * emits it and then empties it.
   */
  StringBuffer m_szStoreForTrace;

  /**
   * None of the first three constructors sets m_Properties, so Init skips the trace setup and both
   * outputs stay off.
   */
  public IniChecker(URL UrlFromApplet, String szTraceFlag)
  {

 	  Init( UrlFromApplet, szTraceFlag, "", null, false );
  }

  public IniChecker(URL UrlFromApplet, String szTraceFlag, String szIniDir)
  {

    Init( UrlFromApplet, szTraceFlag, "", szIniDir, false );
  }

  public IniChecker(URL UrlFromApplet, String szTraceFlag, boolean bCanWrite)
  {

 	  Init( UrlFromApplet, szTraceFlag, "", null, bCanWrite );
  }
  
  
  public IniChecker(IniLoader Iniloader, Properties InternalProperties, Properties ExternalProperties, String szTraceFlag, String szTraceFile)
  {
    // The fields must be set before the calls below: GetDataSourceName reads m_ExternalProperties,
    // and Init's GetTrace needs m_szTransformedDataSourceName.
    m_IniLoader=Iniloader;
    m_Properties = InternalProperties;
    if (ExternalProperties != null)
      m_ExternalProperties = ExternalProperties;
    else
      m_ExternalProperties = new Properties();

    // Deriving and transforming the name here makes the per-source keys like "<name>_Trace"
    // available to Init.
    m_szDataSourceName=GetDataSourceName();
    SetDataSourceName(m_szDataSourceName);

    // No URL is passed, but m_UrlFromApplet is copied from the loader inside Init, and that copy
    // controls file tracing.
    Init( null, szTraceFlag, szTraceFile, null, false );
  }


  void Init(URL UrlFromApplet, String szTraceFlag, String szTraceFile, String szIniDir, boolean bCanWrite)
  {
	// Take over the settings already found by the loader
	if (m_IniLoader != null)
	{
		m_NetscapePrivilegeManagerClass = m_IniLoader.m_NetscapePrivilegeManagerClass;
		m_MSIEPrivilegeManagerClass = m_IniLoader.m_MSIEPrivilegeManagerClass;
		// A non-null URL copied here later stops SetTraceOption from enabling file tracing.
		m_UrlFromApplet=m_IniLoader.m_UrlFromApplet;
		m_szIniDir=m_IniLoader.m_szIniDir;

		m_bIniFound=m_IniLoader.m_bIniFound;
	}


   	// Two separators are kept: m_szLineSeparator has no fallback, while m_szLineSep falls back to
   	// "\r\n".
   	m_szLineSeparator=System.getProperty("line.separator");

	m_szLineSep=System.getProperty("line.separator", "\r\n");
	// A fresh buffer per Init, so a header from an earlier setup is never written again.
	m_szStoreForTrace = new StringBuffer("");

	// Both outputs start off; only SetTraceOption below can turn them on, and only when
	// m_Properties is set.
	m_bWriteTraceToConsole=false;
	m_bWriteTraceToFile=false;

	// An explicit trace flag takes precedence over the INI setting
  	if (m_Properties != null)
  	{
		// The INI value is read first and then replaced by a non-empty explicit flag, so "C"
		// passed in wins over Trace=F in the INI.
		String szWriteTrace = GetTrace();
		if (szTraceFlag != null && szTraceFlag.length() != 0)
		{
			szWriteTrace=szTraceFlag;
 			m_bInfo=!(szTraceFlag.equalsIgnoreCase("N"));
		}
    	SetTraceOption(szWriteTrace, szTraceFile);
    }

	// Makes the first quiet trace line carry a timestamp.
	m_bQuietTimeStamp = true;

  }

  public String GetDataSourceName()
  {
 	// SLOT from the connect info names the data source. When it is absent, the name is "symevio".
 	return m_ExternalProperties.getProperty("SLOT", "SymeVio".toLowerCase());
  }

  /**
   * Example: "C:\dir/sub\Prod.SLC" loses ".SLC" (checked case-insensitively), then everything up
   * to the last '/' giving "sub\Prod", then up to the last '\' giving "Prod".
   */
  public void SetDataSourceName(String szDataSourceName)
  {
	if (szDataSourceName.toLowerCase().endsWith(".slc"))
	{
		szDataSourceName = szDataSourceName.substring(0, szDataSourceName.length()-4);
	}
	// Keep only the last path component
	if (szDataSourceName.indexOf("/") != -1 || szDataSourceName.indexOf("\\") != -1)
	{
		// Both separators are cut in turn, so a path that mixes '/' and '\' still ends with its
		// last component.
		int nIndex=szDataSourceName.lastIndexOf("/");
		if (nIndex != -1)
		{
			szDataSourceName = szDataSourceName.substring(nIndex + 1);
		}
		nIndex=szDataSourceName.lastIndexOf("\\");
		if (nIndex != -1)
		{
			szDataSourceName = szDataSourceName.substring(nIndex + 1);
		}
	}

	m_szDataSourceName=szDataSourceName;

	// The transformed name is recomputed on every call, so later getters use the keys of the
	// newest data source.
	m_szTransformedDataSourceName=TransformDataSourceName(m_szDataSourceName);
  }


  /**
   * Returns false without writing anything when no loader exists; otherwise the loader's result is
   * returned.
   */
  public boolean SaveIni()
  {
	if (m_IniLoader == null)
		return false;

	return m_IniLoader.SaveIni(m_Properties);
  }

  /**
   * "C" enables the console, "F" and "Y" the file, and "B" both, all case-insensitive. Any other
   * non-empty flag, such as "N", enables neither but still builds the header.
   */
  void SetTraceOption(String szTraceFlag, String szTraceFile)
  {

	// An empty flag returns before the header is built, so the two-argument writers later have no
	// header to emit.
	if( szTraceFlag == null || szTraceFlag.length() == 0 )
		return;

	m_bWriteTraceToConsole=false;
	m_bWriteTraceToFile=false;

	// A flag that selects the console is honoured even when a URL is present.
	if(szTraceFlag.equalsIgnoreCase("C") || szTraceFlag.equalsIgnoreCase("B"))
		m_bWriteTraceToConsole=true;

	// File tracing needs no loader URL; with a URL, "F" and "Y" turn nothing on and "B" turns on
	// only the console. szTraceFile must be non-null on this path because indexOf is called on it.
	if (m_UrlFromApplet == null && (szTraceFlag.equalsIgnoreCase("F") || szTraceFlag.equalsIgnoreCase("B") 
			|| szTraceFlag.equalsIgnoreCase("Y")))
	{
		m_bWriteTraceToFile=true;

		// A bare file name is placed in the TraceDir setting, or in "." if TraceDir is empty, and
		// an empty name becomes symevio.log. With TraceDir "/tmp" and no name, the result is
		// "/tmp/symevio.log". A name containing either separator is used as given.
		if( (szTraceFile.indexOf("/") == -1) && (szTraceFile.indexOf("\\") == -1) )
		{
			// The separator is added only when the directory lacks it, so "/tmp" and "/tmp/" both
			// give "/tmp/symevio.log".
			String szFileSeparator=System.getProperty("file.separator");
			m_szTraceFile=GetLogDir();
			if (m_szTraceFile == null || m_szTraceFile.length() == 0)
				m_szTraceFile = ".";
			if (!m_szTraceFile.endsWith(szFileSeparator))
				m_szTraceFile += szFileSeparator;
			if (szTraceFile.length() == 0)
				m_szTraceFile += TRACE_NAME;
			else
				m_szTraceFile += szTraceFile;
		}
		else
		{
			m_szTraceFile=szTraceFile;
		}

		if( m_bWriteTraceToFile == true )
			m_LogFile = new File(m_szTraceFile);
		// The first line written to the new trace file gets a timestamp.
		m_bTimeStamp=true;


	}

	// The header records the current date, the version from Constants and the Java vendor and
	// version; it is written only by the two-argument trace writers.
	Date date = new Date();

	m_szStoreForTrace.append(m_szLineSep);
	m_szStoreForTrace.append("-------------------------------------------------------------------------------"+m_szLineSep);
	m_szStoreForTrace.append(m_szLineSep);
	m_szStoreForTrace.append(("Today is: ").concat(date.toString()).concat(m_szLineSep));
	m_szStoreForTrace.append(m_szLineSep);

	m_szStoreForTrace.append("tcACCESS JDBC driver");
	m_szStoreForTrace.append(m_szLineSep);
	m_szStoreForTrace.append("Version: "+Constants.STR_VERSION);
	m_szStoreForTrace.append(m_szLineSep);
	m_szStoreForTrace.append("Java vendor : "+System.getProperty("java.vendor"));
	m_szStoreForTrace.append(m_szLineSep);
	m_szStoreForTrace.append("Java version: "+System.getProperty("java.version"));
	m_szStoreForTrace.append(m_szLineSep);
	m_szStoreForTrace.append(m_szLineSep);

	m_szStoreForTrace.append("-------------------------------------------------------------------------------"+m_szLineSep);
	m_szStoreForTrace.append(m_szLineSep);
	m_szStoreForTrace.append("Information stored while finding and loading INI:"+m_szLineSep);
	m_szStoreForTrace.append(m_szLineSep);

	if( m_IniLoader != null )
	{
	    // Appends the text the loader collected while searching for and reading the INI, so it
	    // reaches the trace before any driver messages.
	    m_szStoreForTrace.append(m_IniLoader.m_szStoreForTrace.toString()+m_szLineSep);
	}

	m_szStoreForTrace.append(m_szLineSep);
	m_szStoreForTrace.append("-------------------------------------------------------------------------------"+m_szLineSep);
	m_szStoreForTrace.append(m_szLineSep);

  }


  void DebugPrint(String szMsg)
  {
  }

  /**
   * A missing key gives 400; a value that is not a plain integer, such as "40px", gives 0 through
   * StringToInteger.
   */
  Point GetSize()
  {

    Point pt = new Point();
    String Result = new String();

    Result = m_Properties.getProperty ("SizeX", "400");
    pt.x = StringToInteger (Result);

    Result = m_Properties.getProperty ("SizeY", "400");
    pt.y = StringToInteger (Result);

    return pt;
  }

  /**
   * Values are stored as decimal strings and reach the INI file only when SaveIni is called.
   */
  void PutSize(Point pt)
  {

    String Str = new String();

    Str = String.valueOf(pt.x);
    m_Properties.put ("SizeX", Str);
    Str = String.valueOf(pt.y);
    m_Properties.put ("SizeY", Str);
  }


  /**
   * Both coordinates default to 400, as in GetSize, and parse failures give 0.
   */
  Point GetOrigin()
  {

    Point pt = new Point();
    String Result = new String();

    Result = m_Properties.getProperty ("OriginX", "400");
    pt.x = StringToInteger (Result);

    Result = m_Properties.getProperty ("OriginY", "400");
    pt.y = StringToInteger (Result);

    return pt;
  }

  void PutOrigin(Point pt)
  {

    String Str = new String();

    Str = String.valueOf(pt.x);
    m_Properties.put ("OriginX", Str);
    Str = String.valueOf(pt.y);
    m_Properties.put ("OriginY", Str);
  }


  /**
   * Method GetTN3270WndRect.
   * Method to get the x,y screen position and the width and height of a tn3270 session
   * window from INI file.
   *
   * @return Rectangle
   */
  public Rectangle GetTN3270WndRect()
  {
  	Rectangle rect = new Rectangle();

    // A missing key and an unparsable value both produce 0, so an unset window has a zero-sized
    // rectangle.
    rect.x = StringToInteger (m_Properties.getProperty ("TN3270OriginX", "0"));
    rect.y = StringToInteger (m_Properties.getProperty ("TN3270OriginY", "0"));
    rect.width = StringToInteger (m_Properties.getProperty ("TN3270SizeX", "0"));
    rect.height = StringToInteger (m_Properties.getProperty ("TN3270SizeY", "0"));

    return rect;
  }


  /**
   * Method PutTN3270WndRect.
   * Method to store the x,y screen position and the width and height of a tn3270 session
   * window to the INI file.
   *
   * @param rect
   */
  public void PutTN3270WndRect(Rectangle rect)
  {
	m_Properties.put("TN3270OriginX", String.valueOf(rect.x));
	m_Properties.put("TN3270OriginY", String.valueOf(rect.y));
	m_Properties.put("TN3270SizeX", String.valueOf(rect.width));
	m_Properties.put("TN3270SizeY", String.valueOf(rect.height));
  }


  /**
   * Method GetHandlerFont.
   * Method to get the name of the handler font
   * from the INI file.
   *
   * @return String
   */
  public String GetHandlerFont()
  {
 	String szHandlerFont = new String();
    szHandlerFont = m_Properties.getProperty ("HandlerFont", "Dialog");
    return szHandlerFont;
  }


  /**
   * Method PutHandlerFont.
   * Method to store the name of the handler font
   * to the INI file.
   *
   * @param szHandlerFont
   */
  public void PutHandlerFont(String szHandlerFont)
  {
	m_Properties.put("HandlerFont", szHandlerFont);
  }


  /**
   * Method GetHandlerFontSize.
   * Method to get the size of the handler font
   * from the INI file.
   *
   * @return int
   */
  public int GetHandlerFontSize()
  {

 	String szResult = new String();
    // Defaults to 10; a value such as "10pt" gives 0.
    szResult = m_Properties.getProperty ("HandlerFontSize", "10");
    return StringToInteger(szResult);
  }


  /**
   * Method PutHandlerFontSize.
   * Method to store the size of the handler font
   * to the INI file.
   *
   * @param nHandlerFontSize
   */
  public void PutHandlerFontSize(int nHandlerFontSize)
  {

    String Str = new String();

    Str = String.valueOf(nHandlerFontSize);
    m_Properties.put ("HandlerFontSize", Str);
  }


  /**
   * Method GetLanguage.
   * Method to get the default language from the INI
   * file.
   *
   * @return String
   */
  public String GetLanguage()
  {
  	String szLanguage = new String();
    szLanguage = m_Properties.getProperty ("Language", "D");
    return szLanguage;
  }


  /**
   * Method PutLanguage.
   * Method to store the default language to the INI
   * file.
   *
   * @param szLanguage
   */
  public void PutLanguage(String szLanguage)
  {
	m_Properties.put ("Language", szLanguage);
  }


  /**
   * Method GetCustomer.
   * Method to get the customer name from the INI
   * file.
   *
   * @return String
   */
  public String GetCustomer()
  {
  	String szCustomer = new String();
    szCustomer = m_Properties.getProperty ("Customer", "");
    return szCustomer;
  }


  /**
   * Method PutCustomer.
   * Method to store the customer name to the INI
   * file.
   *
   * @param szCustomer
   */
  public void PutCustomer(String szCustomer)
  {
	m_Properties.put("Customer", szCustomer);
  }


  /**
   * Method GetActivationKey.
   * Method to get the activation key from the INI
   * file.
   *
   * @return String
   */
  public String GetActivationKey()
  {
  	String szActivationKey = new String();
    szActivationKey = m_Properties.getProperty ("Activation_Key", "");
    return szActivationKey;
  }


  /**
   * Method PutActivationKey.
   * Method to store the activation key to the INI
   * file.
   *
   * @param szActivationKey
   */
  public void PutActivationKey(String szActivationKey)
  {
	m_Properties.put("Activation_Key", szActivationKey);
  }


  /**
   * Method GetFeatureCode.
   * Method to get the feature code from the INI
   * file.
   *
   * @return String
   */
  public String GetFeatureCode()
  {
  	String szFeatureCode = new String();
    szFeatureCode = m_Properties.getProperty ("Feature_Code", "");
    return szFeatureCode;
  }


  /**
   * Method PutFeatureCode.
   * Method to store the feature code to the INI
   * file.
   *
   * @param szFeatureCode
   */
  public void PutFeatureCode(String szFeatureCode)
  {
	m_Properties.put("Feature_Code", szFeatureCode);
  }


  /**
   * Method GetExpirationDate.
   * Method to get the expiration date from the INI
   * file.
   *
   * @return String
   */
  public String GetExpirationDate()
  {
  	String szExpirationDate = new String();
    szExpirationDate = m_Properties.getProperty ("Expiration_Date", "");
    return szExpirationDate;
  }


  /**
   * Method PutExpirationDate.
   * Method to store the expiration date to the INI
   * file.
   *
   * @param szExpirationDate
   */
  public void PutExpirationDate(String szExpirationDate)
  {
	m_Properties.put("Expiration_Date", szExpirationDate);
  }


  /**
   * Method GetID.
   * Method to get the ID from the INI
   * file.
   *
   * @return String
   */
  public String GetID()
  {
  	String szID = new String();
    szID = m_Properties.getProperty("ID", "");
    return szID;
  }


  /**
   * Method PutID.
   * Method to store the ID to the INI
   * file.
   *
   * @param szID
   */
  public void PutID(String szID)
  {
	m_Properties.put("ID", szID);
  }


  /**
   * Method GetEnvironment.
   * Method to get the environment name from the INI
   * file.
   *
   * @return String
   */
  public String GetEnvironment()
  {
  	String szEnvironment = new String();
    szEnvironment = m_Properties.getProperty("Environment", "");
    return szEnvironment;
  }


  /**
   * Method PutEnvironment.
   * Method to store the environment name to the INI
   * file.
   *
   * @param szEnvironment
   */
  public void PutEnvironment(String szEnvironment)
  {
	m_Properties.put("Environment", szEnvironment);
  }


  /**
   * Example: for data source "my db" the key "my$BL$db_Trace" is read first; if it is missing or
   * empty, the general Trace key is used, defaulting to "N".
   */
  public String GetTrace()
  {
  	// Data source specific setting first, then the general one
  	String szTrace = m_Properties.getProperty(m_szTransformedDataSourceName+"_Trace", "");

  	if( szTrace.length() == 0 )
		szTrace = m_Properties.getProperty("Trace", "N");
  	return szTrace;
  }

  public void PutTrace(String szTrace)
  {
	// Only the per-source key is written, so it overrides the general Trace key on the next
	// GetTrace call.
	m_Properties.put(m_szTransformedDataSourceName+"_Trace",szTrace);
  }


  public void PutLogDir(String szDir)
  {
	// TraceDir has no per-source variant; every data source shares one trace directory.
	m_Properties.put("TraceDir",szDir);
  }
  public String GetLogDir()
  {
    String szTraceDir = m_Properties.getProperty("TraceDir", "");
 	return szTraceDir;
  }


  public void PutDataBaseType(String szDataBaseType)
  {
	m_Properties.put(m_szTransformedDataSourceName+"_DataBaseType",szDataBaseType);
  }

  /**
   * Returns the raw string, not upper-cased, in this order: connect info DATABASE, per-source key,
   * general key, then "SQL".
   */
  public String GetDataBaseType()
  {

    //
    // The connect info takes precedence over the INI file
    //

    String szDataBaseType = m_ExternalProperties.getProperty("DATABASE", "");

    // An empty value counts as unset at each level, so "DATABASE=" in the connect info falls
    // through to the INI.
    if(szDataBaseType.length() == 0)
	  szDataBaseType = m_Properties.getProperty(m_szTransformedDataSourceName+"_DataBaseType", "");

    if( szDataBaseType.length() == 0 )
	  szDataBaseType = m_Properties.getProperty("DataBaseType", "SQL");

 	return szDataBaseType;
  }

  public void PutSupportsTransactions(String szSupportsTransactions)
  {
  	m_Properties.put(m_szTransformedDataSourceName+"_SupportsTXN",szSupportsTransactions);
  }

  public String GetSupportsTransactions()
  {
 	// Returned as stored, without upper-casing; the default is "N".
 	String szSupportsTXN = m_Properties.getProperty( m_szTransformedDataSourceName+
	                                                 "_SupportsTXN", "");
    if( szSupportsTXN.length() == 0 )
      szSupportsTXN = m_Properties.getProperty("SupportsTXN", "N");
	return szSupportsTXN;
  }



  public void PutUseCreatorAsPrefix(String szUseCreatorAsPrefix)
  {
  	m_Properties.put(m_szTransformedDataSourceName+"_UseCreatorAsPrefix", szUseCreatorAsPrefix);
  }


  public String GetUseCreatorAsPrefix()
  {
	// Same three-level order as GetDataBaseType, with the connect info key CREATORASPREFIX first
	// and "N" as the final default.
	String szUseCreatorAsPrefix = m_ExternalProperties.getProperty("CREATORASPREFIX", "");

	if( szUseCreatorAsPrefix.length() == 0 )
	  szUseCreatorAsPrefix = m_Properties.getProperty(m_szTransformedDataSourceName+"_UseCreatorAsPrefix", "");

	if( szUseCreatorAsPrefix.length() == 0 )
	  szUseCreatorAsPrefix = m_Properties.getProperty("UseCreatorAsPrefix", "N");

 	return szUseCreatorAsPrefix;
  }


  public void PutFixedFieldSize(boolean bFixedFieldSize)
  {
 	m_Properties.put(m_szTransformedDataSourceName+"_FixedFieldSize",bFixedFieldSize ? "Y" : "N");
  }

  public boolean GetFixedFieldSize()
  {
 	// Upper-casing makes "y" and "Y" equivalent; any other value counts as false.
 	String szFixedFieldSize =
 	m_Properties.getProperty(m_szTransformedDataSourceName+"_FixedFieldSize", "").toUpperCase();
	if( szFixedFieldSize.length() == 0 )
	  szFixedFieldSize = m_Properties.getProperty("FixedFieldSize", "N").toUpperCase();

 	return szFixedFieldSize.equals("Y");
  }

  public boolean GetRemoveUnderScoreFromProcedureName()
  {
  	String szRemoveUnderScoreFromProcedureName =
  	m_Properties.getProperty( m_szTransformedDataSourceName+
  	                          "_RemoveUnderScoreFromProcedureName", "" ).toUpperCase();

  	if( szRemoveUnderScoreFromProcedureName.length() == 0 )
  	{
  		szRemoveUnderScoreFromProcedureName =
  		m_Properties.getProperty("RemoveUnderScoreFromProcedureName", "N").toUpperCase();
  	}

 	return szRemoveUnderScoreFromProcedureName.equals("Y");
  }


  /**
   * An empty per-source value falls through to the general key, and an empty general value becomes
   * null, so callers get either a name or null.
   */
  public String GetExitClass()
  {
  	// return class name of exit class or null if none
	String szExitClass =
	m_Properties.getProperty(m_szTransformedDataSourceName+"_ExitClass", null);
	if( szExitClass == null || szExitClass.length() == 0)
	  szExitClass = m_Properties.getProperty("ExitClass", null);
	if( szExitClass != null && szExitClass.length() == 0 )
	  szExitClass = null;
	return szExitClass;
 }

  public void PutExitClass(String szExitClass)
  {
  	m_Properties.put(m_szTransformedDataSourceName+"_ExitClass", szExitClass);
  }



  public boolean GetStrgAsEnter()
  {
 	String szStrgAsEnter =
 	m_Properties.getProperty(m_szTransformedDataSourceName+"_StrgAsEnter", "").toUpperCase();
	if( szStrgAsEnter.length() == 0 )
	  szStrgAsEnter = m_Properties.getProperty("StrgAsEnter", "N").toUpperCase();

 	return szStrgAsEnter.equals("Y");
  }

  /**
   * Only the general key is read, with no per-source variant, and only an exact upper-case "Y"
   * returns true.
   */
  public boolean GetJdkReadBug()
  {
	if( !(m_Properties.getProperty("JdkReadBug","N").equals("Y")) )
	  return false;
	return true;
  }

  public boolean GetPrepareOnHost()
  {
  	// Enabled unless explicitly set to N
	String szPrepareOnHost =
	m_Properties.getProperty(m_szTransformedDataSourceName +
							 "_PrepareOnHost", "").toUpperCase();
	if (szPrepareOnHost.length() == 0)
		szPrepareOnHost = m_Properties.getProperty("PrepareOnHost", "Y").toUpperCase();
 	// Any value except "N" enables the setting: "yes" gives true and "n" gives false after
 	// upper-casing.
 	return szPrepareOnHost.equals("N") == false;
  }


  public void PutPrepareOnHost(boolean bPrepareOnHost)
  {
 	m_Properties.put(m_szTransformedDataSourceName+"_PrepareOnHost",bPrepareOnHost ? "Y" : "N");
  }


  /**
   * Defaults to 3; an unparsable value gives 0.
   */
  public int GetReconnections()
  {
	String szResult =
		m_Properties.getProperty(m_szTransformedDataSourceName+"_Reconnections", "");

	if( szResult.length() == 0 )
	  	szResult = m_Properties.getProperty("Reconnections", "3");

    return StringToInteger (szResult);
  }

  /**
   * Parsed with StringToLong; defaults to 2, and an unparsable value gives 0.
   */
  public long GetWaitForReconnect()
  {
	String szResult =
		m_Properties.getProperty(m_szTransformedDataSourceName+"_WaitForReconnect", "");

	if( szResult.length() == 0 )
		szResult = m_Properties.getProperty("WaitForReconnect", "2");

	return StringToLong(szResult) ;
  }


  public boolean GetCharAsAscii()
  {
 	String szCharAsAscii =
 	m_Properties.getProperty(m_szTransformedDataSourceName+"_CharAsAscii", "").toUpperCase();
	if( szCharAsAscii.length() == 0 )
	  szCharAsAscii = m_Properties.getProperty("CharAsAscii", "N").toUpperCase();

 	return szCharAsAscii.equals("Y");
  }


  public void PutCharAsAscii(boolean bCharAsAscii)
  {
 	m_Properties.put(m_szTransformedDataSourceName+"_CharAsAscii",bCharAsAscii ? "Y" : "N");
  }



  public boolean GetUseSysRoutines()
  {
 	String szUseSysRoutines =
 	m_Properties.getProperty(m_szTransformedDataSourceName+"_UseSysRoutines", "").toUpperCase();
	if( szUseSysRoutines.length() == 0 )
	  szUseSysRoutines = m_Properties.getProperty("UseSysRoutines", "N").toUpperCase();

 	return szUseSysRoutines.equals("Y");
  }


  public void PutUseSysRoutines(boolean bUseSysRoutines)
  {
 	m_Properties.put(m_szTransformedDataSourceName+"_UseSysRoutines",bUseSysRoutines ? "Y" : "N");
  }


  public boolean GetSendCancelAtStart()
  {
 	String szSendCancelAtStart =
 	m_Properties.getProperty(m_szTransformedDataSourceName+"_SendCancelAtStart", "").toUpperCase();
	if( szSendCancelAtStart.length() == 0 )
	  szSendCancelAtStart = m_Properties.getProperty("SendCancelAtStart", "N").toUpperCase();

 	return szSendCancelAtStart.equals("Y");
  }


  public void PutSendCancelAtStart(boolean bSendCancelAtStart)
  {
 	m_Properties.put(m_szTransformedDataSourceName+"_SendCancelAtStart",bSendCancelAtStart ? "Y" : "N");
  }

  public boolean GetUseridAsSqlid()
  {
 	String szUseridAsSqlid =
 	m_Properties.getProperty(m_szTransformedDataSourceName+"_UseridAsSqlid", "").toUpperCase();
	if( szUseridAsSqlid.length() == 0 )
	  szUseridAsSqlid = m_Properties.getProperty("UseridAsSqlid", "N").toUpperCase();

 	return szUseridAsSqlid.equals("Y");
  }


  public void PutUseridAsSqlid(boolean bUseridAsSqlid)
  {
 	m_Properties.put(m_szTransformedDataSourceName+"_UseridAsSqlid",bUseridAsSqlid ? "Y" : "N");
  }

  public void PutUseMbcs(boolean bUseMbcs)
  {
  	m_Properties.put(m_szTransformedDataSourceName+"_UseMbcs", bUseMbcs ? "Y" : "N");
  }

  public boolean GetUseMbcs()
  {
  	// The connect-info value is compared without upper-casing, so there only "Y" enables the
  	// setting; "y" gives false instead of falling through to the INI.
  	String szUseMbcs = m_ExternalProperties.getProperty ("USEMBCS", "");
  	if (szUseMbcs.length() == 0)
  		szUseMbcs = m_Properties.getProperty(m_szTransformedDataSourceName+"_UseMbcs", "").toUpperCase();
  	if (szUseMbcs.length() == 0)
  		szUseMbcs = m_Properties.getProperty("UseMbcs", "Y").toUpperCase();
  	return szUseMbcs.equals("Y");
  }

  public void PutXr(boolean bXr)
  {
  	m_Properties.put(m_szTransformedDataSourceName+"_XR", bXr ? "Y" : "N");
  }

  public boolean GetXr()
  {
  	// As in GetUseMbcs, the connect-info XR value must be exactly "Y" to give true; the INI
  	// default is "Y".
  	String szXr = m_ExternalProperties.getProperty ("XR", "");
  	if (szXr.length() == 0)
  		szXr = m_Properties.getProperty(m_szTransformedDataSourceName+"_XR", "").toUpperCase();
  	if (szXr.length() == 0)
  		szXr = m_Properties.getProperty("XR", "Y").toUpperCase();
  	return szXr.equals("Y");
  }
  
  public void PutNoStpCompat(boolean bNoStpCompat)
  {
  	m_Properties.put(m_szTransformedDataSourceName+"_NoStpCompat", bNoStpCompat ? "Y" : "N");
  }

  public boolean GetNoStpCompat()
  {
  	// The connect-info key is spelled "NoStpCompat" here, unlike the upper-case keys DATABASE and
  	// XR, and Properties keys are case-sensitive.
  	String szNoStpCompat = m_ExternalProperties.getProperty ("NoStpCompat", "");
  	if (szNoStpCompat.length() == 0)
  		szNoStpCompat = m_Properties.getProperty(m_szTransformedDataSourceName+"_NoStpCompat", "").toUpperCase();
  	if (szNoStpCompat.length() == 0)
  		szNoStpCompat = m_Properties.getProperty("NoStpCompat", "N").toUpperCase();
  	return szNoStpCompat.equals("Y");
  }
  
  
  public void PutUseIndexInformation(boolean bUseIndexInformation)
  {
  	m_Properties.put(m_szTransformedDataSourceName+"_UseIndexInformation", bUseIndexInformation ? "Y" : "N");
  }

  public boolean GetUseIndexInformation()
  {
  	// Enabled by default; a non-empty connect-info value decides alone and is compared without
  	// upper-casing.
  	String szUseIndexInformation = m_ExternalProperties.getProperty ("UseIndexInformation", "");
  	if (szUseIndexInformation.length() == 0)
  		szUseIndexInformation = m_Properties.getProperty(m_szTransformedDataSourceName+"_UseIndexInformation", "").toUpperCase();
  	if (szUseIndexInformation.length() == 0)
  		szUseIndexInformation = m_Properties.getProperty("UseIndexInformation", "Y").toUpperCase();
  	return szUseIndexInformation.equals("Y");
  }
  
  
  
  
  public boolean GetIgnoreSetTransactionIsolationException()
  {
  	// Disabled by default, and uses the same connect info, per-source and general order as the
  	// other flags.
  	String szIgnoreSetTransactionIsolationException = m_ExternalProperties.getProperty ("IgnoreSetTransactionIsolationException", "");
  	if (szIgnoreSetTransactionIsolationException.length() == 0)
  		szIgnoreSetTransactionIsolationException = m_Properties.getProperty(m_szTransformedDataSourceName+"_IgnoreSetTransactionIsolationException", "").toUpperCase();
  	if (szIgnoreSetTransactionIsolationException.length() == 0)
  		szIgnoreSetTransactionIsolationException = m_Properties.getProperty("IgnoreSetTransactionIsolationException", "N").toUpperCase();
  	return szIgnoreSetTransactionIsolationException.equals("Y");
  }



  public String GetLocalHostName()
  {
  	// return local host name or null if none
	String szLocalHostName =
	m_Properties.getProperty(m_szTransformedDataSourceName+"_LocalHostName", null);
	// Same null-or-empty handling as GetExitClass: the result is a non-empty name or null.
	if( szLocalHostName == null || szLocalHostName.length() == 0)
	  szLocalHostName = m_Properties.getProperty("LocalHostName", null);
	if( szLocalHostName != null && szLocalHostName.length() == 0 )
	  szLocalHostName = null;
	return szLocalHostName;
 }


  /**
   * Returned raw; WriteQuietTraceInt reads only its first character, case-insensitively.
   */
  public String GetQuietTrace()
  {
	String szTrace = m_Properties.getProperty(m_szTransformedDataSourceName+"_QuietTrace", "");
	if( szTrace.length() == 0 )
	  szTrace = m_Properties.getProperty("QuietTrace", "N");
 	return szTrace;
  }

  public void PutQuietTrace(String szTrace)
  {
	m_Properties.put(m_szTransformedDataSourceName+"_QuietTrace", szTrace);
  }


	// Replaces every blank in the trimmed name by "$BL$"
	String TransformDataSourceName(String szDataSourceName)
	{
 		// A null name gives an empty prefix, so per-source keys become "_Trace", "_XR" and so on.
 		if(szDataSourceName == null)
		    return "";

        String szReturn = szDataSourceName.trim();
        int nIndex=-1;

        // Each pass replaces the first remaining blank; " a b " is trimmed to "a b" and becomes
        // "a$BL$b". The loop ends because "$BL$" contains no blank.
        while ((nIndex=szReturn.indexOf(' ')) != -1)
        {
        	szReturn = szReturn.substring(0,nIndex).concat("$BL$").concat(szReturn.substring(nIndex+1));
		}

        return szReturn;
	}



  /**
   * Any text that Integer.valueOf rejects, such as "", "12a" or " 5", yields 0 instead of an
   * exception.
   */
  int StringToInteger(String Str)
  {

    try
    {
      Integer n = Integer.valueOf(Str);
      return n.intValue();
    }
    catch (NumberFormatException e)
    {
      return 0;
    }

  }


  /**
   * Same rule as StringToInteger but for long values, so "abc" gives 0.
   */
  long StringToLong(String Str)
  {

    try
    {
      Long l = Long.valueOf(Str);
      return l.longValue();
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }


	
	/**
	 * Writes to m_LogFile and never emits the stored header; only the two-argument writers do
	 * that.
	 */
	public synchronized void WriteTrace(String szTrace)
	{
		if(m_bWriteTraceToConsole)
			System.out.print(szTrace);
		if(m_bWriteTraceToFile)
			WriteTraceInt(szTrace);
	}

  	/**
  	 * Emits the pending header once, before the first message, to each enabled output, then clears
  	 * it.
  	 */
  	public synchronized void WriteTrace(String szTraceFile, String szTrace)
  	{
		if(m_bWriteTraceToConsole)
		{
		    if( m_szStoreForTrace.length() != 0 )
		        System.out.println(m_szStoreForTrace.toString());

			System.out.print(szTrace);
		}

		if(m_bWriteTraceToFile)
		{
		    if( m_szStoreForTrace.length() != 0 )
		        WriteTraceInt(szTraceFile,m_szStoreForTrace.toString()+m_szLineSeparator);

			WriteTraceInt(szTraceFile,szTrace);
		}

		// The header is cleared even when neither output is enabled, so it is never printed late.
		if( m_szStoreForTrace.length() != 0 )
			m_szStoreForTrace.setLength(0);
	}


  public synchronized void WriteTraceln(String szTrace)
  {
	if(m_bWriteTraceToConsole)
		System.out.println(szTrace);
	// The separator is appended so the next file write starts with a timestamp.
	if(m_bWriteTraceToFile)
		WriteTraceInt(szTrace + m_szLineSeparator);
  }


  public synchronized void WriteTraceln(String szTraceFile, String szTrace)
  {
	if(m_bWriteTraceToConsole)
	{
	    if( m_szStoreForTrace.length() != 0 )
	        System.out.println(m_szStoreForTrace.toString());
		System.out.println(szTrace);
	}

	if(m_bWriteTraceToFile)
	{
	    if( m_szStoreForTrace.length() != 0 )
	        WriteTraceInt(szTraceFile,m_szStoreForTrace.toString()+m_szLineSeparator);
		WriteTraceInt(szTraceFile,szTrace + m_szLineSeparator);
	}

    if( m_szStoreForTrace.length() != 0 )
        m_szStoreForTrace.setLength(0);

  }

  	/**
  	 * Opens, appends to and closes m_LogFile on every call, so no file handle is held between
  	 * traces. Does nothing when m_LogFile is null.
  	 */
  	synchronized void WriteTraceInt(String szTrace)
  	{
	    RandomAccessFile RAF = null;

	    if (m_LogFile != null)
	    {
			try
			{
		    	RAF = new RandomAccessFile(m_LogFile, "rw");
		    	// Seeking to the current length makes "rw" mode append instead of overwriting
		    	// existing trace lines.
		    	RAF.seek(RAF.length());
		  	}
		  	catch(IOException e)
		 	{
				// Fall back to console output
				System.out.println("IniChecker::WriteTraceInt --> Unable to open trace file: "+m_LogFile.getAbsolutePath());
				System.out.println(e.toString());

				// After a failed open, all later trace output goes to the console until the flags
				// are set again.
				m_bWriteTraceToFile=false;
				m_bWriteTraceToConsole=true;

				return;
	 	 	}

		    // A time is written only at the start of a line; WriteTrace("a") then WriteTrace("b"
		    // plus separator) yields a single stamp before "a".
		    if (m_bTimeStamp)
		    {
	    		long lTime = System.currentTimeMillis();
	    		Time time = new Time(lTime);

	    		// Most implementations of Time.toString() ignore milliseconds.  Fix this.
	    		StringBuffer szTime = new StringBuffer(time.toString()+":");

	    		// Pads the milliseconds to three digits: 7 ms fails both tests and gives "007", 45
	    		// ms gives "045", 345 ms gives "345".
	    		if((lTime%1000)/10/10 == 0) szTime.append("0");
	    		if((lTime%1000)/10 == 0) szTime.append("0");
	    		szTime.append( String.valueOf(lTime%1000)+" ");

	    		try
	    		{
	    			RAF.writeBytes(szTime.toString());
	    		}
	    		catch(IOException e)
	    		{
	    		}
	    		m_bTimeStamp = false;
	    	}

	    	// Text that ends with the separator closes the line, so the next write gets a new
	    	// stamp.
	    	if (szTrace.endsWith(m_szLineSeparator))
	    		m_bTimeStamp = true;

	   		try
	    	{
	    		// RandomAccessFile.writeBytes keeps only the low eight bits of each char, so
	    		// characters above 0xFF are not written as they are.
	    		RAF.writeBytes((szTrace));
	    		RAF.close();
		    }
		    catch(IOException e)
			{
				System.out.println("IniChecker::WriteTraceInt --> Error closing RandomAccessFile!");
				System.out.flush();
			}
	    }
  	}

  	/**
  	 * Same as the other WriteTraceInt but writes to the named file; a null name silently writes
  	 * nothing.
  	 */
  	synchronized void WriteTraceInt(String szTraceFile, String szTrace)
  	{
	    RandomAccessFile RAF = null;

	    if (szTraceFile != null)
	    {
			try
			{
		    	RAF = new RandomAccessFile(szTraceFile, "rw");
		    	RAF.seek(RAF.length());
		  	}
		  	catch(IOException e)
		 	{
				// Fall back to console output
				System.out.println("IniChecker::WriteTraceInt --> Unable to open trace file: "+szTraceFile);
				System.out.println(e.toString());

				m_bWriteTraceToFile=false;
				m_bWriteTraceToConsole=true;

				return;
	 	 	}

		    if (m_bTimeStamp)
		    {
	    		long lTime = System.currentTimeMillis();
	    		Time time = new Time(lTime);

	    		// Most implementations of Time.toString() ignore milliseconds.  Fix this.
	    		StringBuffer szTime = new StringBuffer(time.toString()+":");

	    		if((lTime%1000)/10/10 == 0) szTime.append("0");
	    		if((lTime%1000)/10 == 0) szTime.append("0");
	    		szTime.append( String.valueOf(lTime%1000)+" ");

	    		try
	    		{
	    			RAF.writeBytes(szTime.toString());
	    		}
	    		catch(IOException e)
	    		{
	    		}
	    		m_bTimeStamp = false;
	    	}

	    	if (szTrace.endsWith(m_szLineSeparator))
	    		m_bTimeStamp = true;

	   		try
	    	{
	    		RAF.writeBytes((szTrace));
	    		RAF.close();
		    }
		    catch(IOException e)
			{
				System.out.println("IniChecker::WriteTraceInt --> Error closing RandomAccessFile!");
				System.out.flush();
			}
	    }
  	}

  	public synchronized void WriteTraceHex(String szTrace, char[] cArray, int nLen)
  	{
  		// Returns early when there is no data or no enabled output, so even the title line is
  		// skipped.
  		if(nLen==0 || (m_bWriteTraceToFile==false && m_bWriteTraceToConsole==false))
  			return;

  		int  nPtr = 0;

  		if(m_bWriteTraceToFile)
  			WriteTraceInt( szTrace.concat(" (Length=").concat(Integer.toString(nLen)).concat(")").concat(m_szLineSeparator) );
  		if(m_bWriteTraceToConsole)
  		{
  			System.out.println(szTrace.concat(" (Length=").concat(Integer.toString(nLen)).concat(")") );
   			System.out.flush();
  		}

  		// When ExtString.GetLengthFromBack reports fewer characters than nLen, the dump uses that
  		// shorter length and says so.
  		int nRealLen=ExtString.GetLengthFromBack(cArray,nLen);

  		if(nRealLen != nLen)
  		{
	   		nLen=nRealLen; // Output string is less than length of data

	   		if(m_bWriteTraceToFile)
	   			WriteTraceInt( "Reducing length (rest is 0x00). New length=".concat(Integer.toString(nLen)).concat(m_szLineSeparator) );
	   		if(m_bWriteTraceToConsole)
	   		{
	   			System.out.println("Reducing length (rest is 0x00). New length="+nLen);
	   			System.out.flush();
	   		}
  		}

  		// The 500-character cap applies only when tracing goes to the console alone.
  		if( nLen > 500 && m_bWriteTraceToConsole && !m_bWriteTraceToFile)
  		{
  			nLen=500;
	   		System.out.println("Reducing length to max of 500 bytes. New length=" + nLen);
	   		System.out.flush();
  		}

  		try
  		{
	   		while (true)
	   		{
  				int trci;
	   			// Each row covers up to 16 characters; the last row takes whatever remains.
	   			int trcl = Math.min(16, nLen);
	   			StringBuffer szBuffer = new StringBuffer() ;

	   			for (trci = 0; trci < trcl; trci++)
	   			{
	   				// Control characters below 0x20 show as '.' in the text column so the row
	   				// layout is not broken.
	   				if(cArray[nPtr + trci] < 0x20)
	   					szBuffer.append('.');
	   				else
	   					szBuffer.append(cArray[nPtr+trci]);
	   			}

	  	 		// On a short last row nLen equals trcl, so the padding is 16 minus that many
	  	 		// blanks: 5 remaining characters get 11 blanks, which aligns the "|" column.
	  	 		if(trcl < 16) // Not a complete line
	  	 			szBuffer.append("                ".substring(nLen));

  	 			szBuffer.append("  |  ");

	   			for (trci =  0; trci < trcl; trci++)
	   			{
	   				// Each value is upper-case hex padded to two digits, e.g. 0x0A gives "0A";
	   				// characters above 0xFF give three or four digits.
	   				String szTemp = Integer.toHexString(cArray[nPtr + trci]).toUpperCase();
	   				if(szTemp.length() == 1)
	   					szTemp = "0"+szTemp;
	   				szBuffer.append(szTemp + " ");
	   			}

	  			szBuffer.append(m_szLineSeparator);
	   			// Rows are written only to the file; the console receives just the title and
	   			// length notes.
	   			if(m_bWriteTraceToFile)
	   				WriteTraceInt( szBuffer.toString() );

	   			// nLen counts down and nPtr moves forward by the same row size until nothing
	   			// remains.
	   			nLen -= trcl;
	   			nPtr += trcl;
				if (nLen <= 0)
					break;
	   		}
  		}
  		catch(Exception e2)
  		{
	   		// Any exception during the dump, such as an index beyond cArray, is reported to the
	   		// enabled outputs and ends the dump.
	   		if(m_bWriteTraceToFile)
	   			WriteTraceInt("IniChecker::WriteTraceHex --> Caught Exception: "+e2.toString());
	   		if(m_bWriteTraceToConsole)
	   		{
	   			System.out.println("IniChecker::WriteTraceHex --> Caught Exception: "+e2.toString());
	   			System.out.flush();
	   		}
  		}
  	}



  	public synchronized void WriteTraceHex(String szTraceFile, String szTrace, char[] cArray, int nLen)
  	{
  		if(nLen==0 || (m_bWriteTraceToFile==false && m_bWriteTraceToConsole==false))
  			return;

  		int  nPtr = 0;

  		if(m_bWriteTraceToFile)
  			WriteTraceInt(szTraceFile, szTrace.concat(" (Length=").concat(Integer.toString(nLen)).concat(")").concat(m_szLineSeparator) );
  		if(m_bWriteTraceToConsole)
  		{
  			System.out.println( szTrace.concat(" (Length=").concat(Integer.toString(nLen)).concat(")") );
   			System.out.flush();
  		}

  		int nRealLen=ExtString.GetLengthFromBack(cArray,nLen);

  		if(nRealLen != nLen)
  		{
	   		nLen=nRealLen; // Output string is less than length of data

	   		if(m_bWriteTraceToFile)
	   			WriteTraceInt( szTraceFile, "Reducing length (rest is 0x00). New length=".concat(Integer.toString(nLen)).concat(m_szLineSeparator) );
	   		if(m_bWriteTraceToConsole)
	   		{
	   			System.out.println("Reducing length (rest is 0x00). New length="+nLen);
	   			System.out.flush();
	   		}
  		}

  		if( nLen > 500 && m_bWriteTraceToConsole && !m_bWriteTraceToFile)
  		{
  			nLen=500;
	   		System.out.println("Reducing length to max of 500 bytes. New length=" + nLen);
	   		System.out.flush();
  		}

  		try
  		{
	   		while (true)
	   		{
  				int trci;
	   			int trcl = Math.min(16, nLen);
	   			StringBuffer szBuffer = new StringBuffer() ;

	   			for (trci = 0; trci < trcl; trci++)
	   			{
	   				if(cArray[nPtr + trci] < 0x20)
	   					szBuffer.append('.');
	   				else
	   					szBuffer.append(cArray[nPtr+trci]);
	   			}

	  	 		if(trcl < 16) // Not a complete line
	  	 			szBuffer.append("                ".substring(nLen));

  	 			szBuffer.append("  |  ");

	   			for (trci =  0; trci < trcl; trci++)
	   			{
	   				String szTemp = Integer.toHexString(cArray[nPtr + trci]).toUpperCase();
	   				if(szTemp.length() == 1)
	   					szTemp = "0"+szTemp;
	   				szBuffer.append(szTemp + " ");
	   			}

	  			szBuffer.append(m_szLineSeparator);
	   			if(m_bWriteTraceToFile)
	   				WriteTraceInt( szTraceFile, szBuffer.toString() );

	   			nLen -= trcl;
	   			nPtr += trcl;
				if (nLen <= 0)
					break;
	   		}
  		}
  		catch(Exception e2)
  		{
	   		if(m_bWriteTraceToFile)
	   			WriteTraceInt("IniChecker::WriteTraceHex --> Caught Exception: "+e2.toString());
	   		if(m_bWriteTraceToConsole && !m_bWriteTraceToFile)
	   		{
	   			System.out.println("IniChecker::WriteTraceHex --> Caught Exception: "+e2.toString());
	   			System.out.flush();
	   		}
  		}
  	}



  	/**
  	 * With file tracing on, the stack trace is first printed into a StringWriter so it can be
  	 * appended as one block, with timestamps, like any other trace text.
  	 */
  	synchronized void WriteExStack(Exception ex)
    {

 	    PrintWriter PW = null;

		if(m_bWriteTraceToConsole)
			ex.printStackTrace();
		if(m_bWriteTraceToFile)
		{
		    StringWriter Sout = new StringWriter();

			PW = new PrintWriter(Sout);
			ex.printStackTrace(PW);
			PW.flush();
			PW.close();
			StringBuffer Buffer = Sout.getBuffer();
			WriteTraceInt(Buffer.toString());
		}
    }

  	/**
  	 * Same as WriteExStack(Exception), but the file output goes to the named file.
  	 */
  	synchronized void WriteExStack(String szTraceFile, Exception ex)
    {

 	    PrintWriter PW = null;

		if(m_bWriteTraceToConsole)
			ex.printStackTrace();
		if(m_bWriteTraceToFile)
		{
		    StringWriter Sout = new StringWriter();

			PW = new PrintWriter(Sout);
			ex.printStackTrace(PW);
			PW.flush();
			PW.close();
			StringBuffer Buffer = Sout.getBuffer();
			WriteTraceInt(szTraceFile, Buffer.toString());
		}
    }


  /**
   * Writes only when the quiet trace setting begins with Y and a file name is given; it does not
   * use the console and file flags.
   */
  synchronized void WriteQuietTraceInt(String szTraceFile, String szTrace)
  {
    RandomAccessFile RAF = null;
    boolean bDoTrace = false; // Only trace when the quiet trace setting starts with Y

    String szQuietTrace = GetQuietTrace();

    if( szQuietTrace != null &&
    	szQuietTrace.length() != 0 )
    {
    	szQuietTrace = szQuietTrace.toUpperCase();
    	// Only the first character counts, so "Yes" and "y" both turn the quiet trace on.
    	if(szQuietTrace.charAt(0) == 'Y')
		{
            bDoTrace = true;
        }
    }

    if (bDoTrace &&
        szTraceFile != null &&
        szTraceFile.length() != 0)
    {

		try
		{
	    	RAF = new RandomAccessFile(szTraceFile, "rw");
	    	RAF.seek(RAF.length());
	  	}
	  	catch(IOException e)
	 	{
			// Unlike the normal trace writers, a failed open changes no flags, so the next call
			// tries the file again.
			System.out.println("IniChecker::WriteQuietTraceInt --> Unable to open trace file: "+szTraceFile);
			System.out.println(e.toString());
			return;
 	 	}

	    // Uses its own stamp flag, with the same three-digit millisecond padding as WriteTraceInt.
	    if (m_bQuietTimeStamp)
	    {
    		long lTime = System.currentTimeMillis();
    		Time time = new Time(lTime);

    		// Most implementations of Time.toString() ignore milliseconds.  Fix this.
    		StringBuffer szTime = new StringBuffer(time.toString()+":");

    		if((lTime%1000)/10/10 == 0) szTime.append("0");
    		if((lTime%1000)/10 == 0) szTime.append("0");
    		szTime.append( String.valueOf(lTime%1000)+" ");

    		try
    		{
    			RAF.writeBytes(szTime.toString());
    		}
    		catch(IOException e)
    		{
    		}
    		m_bQuietTimeStamp = false;
    	}

    	if (szTrace.endsWith(m_szLineSeparator))
    		m_bQuietTimeStamp = true;

   		try
    	{
    		RAF.writeBytes((szTrace));
    		RAF.close();
	    }
	    catch(IOException e)
		{
			System.out.println("IniChecker::WriteQuietTraceInt --> Error closing RandomAccessFile!");
			System.out.flush();
		}
    }
  }

  	public void WriteQuietTraceln(String szTraceFile, String szTrace)
  	{
    	// Appending the separator makes the next quiet write start with a fresh timestamp.
    	WriteQuietTraceInt(szTraceFile, (szTrace + m_szLineSeparator));
  	}

}
