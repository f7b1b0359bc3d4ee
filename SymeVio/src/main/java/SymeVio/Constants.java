package SymeVio;

import java.util.Calendar;
import java.util.Date;

/**
 * The Constants-Class
 * contains all constants which are used by other classes
 */
// Constant values
public class Constants
{
   //////////////////////////////////////////////////////////////////////////////
   // COPYRIGHT & Product Info
   //////////////////////////////////////////////////////////////////////////////
   public static final String COPYRIGHT = "Acme Data Corp";
   public static final String COPYRIGHTDATESTART = "Copyright 2000-";
   /**
    * Computed once, when the class is initialized, from the clock at that moment; a process that
    * keeps running into a new year keeps the old year here.
    */
   public static final String COPYRIGHTDATE = getCopyRightDate();

   public static final String PROD_NAME = "tcACCESS";
   static final String DB_PROD_NAME = "SymeVio";
   /**
    * Equals the package name declared at the top of the file.
    */
   public static final String PACKAGENAME = "SymeVio";
   static final String STATISTICS_NAME = "tcACCESS_JDBC";
   /**
    * TELNET_LOGON_CHAR wraps this text in square brackets.
    */
   static final String TELNET_LOGON = "tcACCESS Serv";
   /**
    * Builds "[tcACCESS Serv]", 15 characters, as a char array; the array is one shared object, so
    * writing into it changes it for every reader.
    */
   static final char [] TELNET_LOGON_CHAR = (new String("[").concat(TELNET_LOGON).concat("]")).toCharArray();

   //////////////////////////////////////////////////////////////////////////////
   // Version Info
   //////////////////////////////////////////////////////////////////////////////
   public static final String INTERN_MAIN_VERSION     = "MAINVERSION_9";
   public static final String INTERN_SUB_VERSION      = "SUBVERSION_0";
   public static final String INTERN_SERVICE_PACK     = "SERVICEPACK_0";
   /**
    * The 13 characters of "ULONGVERSION_" come before the digits; STR_VERSION_ULONG keeps only a
    * slice of those digits.
    */
   public static final String INTERN_VERSION_ULONG    = "ULONGVERSION_90000";
   /**
    * Parsed by position: STR_REVISION drops the six characters of "$Rev: " and the two of " $", so
    * the value must keep that exact frame around the number.
    */
   public static final String INTERN_REVISION         = "$Rev: 13 $";
   
   /**
    * Skips the 12 characters of "MAINVERSION_", leaving "9"; changing the length of the marker's
    * prefix would shift this cut.
    */
   public static final String STR_MAIN_VERSION     = INTERN_MAIN_VERSION.substring(12);
   /**
    * Skips the 11 characters of "SUBVERSION_", leaving "0".
    */
   public static final String STR_SUB_VERSION      = INTERN_SUB_VERSION.substring(11);
   /**
    * Skips the 12 characters of "SERVICEPACK_", leaving "0".
    */
   public static final String STR_SERVICE_PACK     = INTERN_SERVICE_PACK.substring(12);
   /**
    * Unlike the INTERN_ markers, this is stored without a prefix and is not turned into a number.
    */
   public static final String STR_BUILD            = "160321";
   public static final String STR_JDK_VERSION      = "JDK 1.6";
   /**
    * "$Rev: 13 $" has length 10, so substring(6, 8) gives "13".
    */
   public static final String STR_REVISION         = INTERN_REVISION.substring(6, INTERN_REVISION.length()-2 );
   /**
    * Joins main, sub and revision with dots, giving "9.0.13"; the service pack is not part of it.
    */
   public static final String STR_VERSION          = new String(STR_MAIN_VERSION.concat(".")
   																		.concat(STR_SUB_VERSION).concat(".")
   																		.concat(STR_REVISION));
   /**
    * Pads the revision into a five-digit number. The cut ends at 15 plus (3 minus the revision
    * length), here substring(13, 16) of "ULONGVERSION_90000", which is "900"; appending "13" gives
    * "90013". A one-digit revision keeps four prefix digits and a three-digit one keeps two. A
    * revision longer than five digits puts the end before the start and throws while the class
    * loads.
    */
   public static final String STR_VERSION_ULONG    = INTERN_VERSION_ULONG.substring(13,15+(3-STR_REVISION.length())).concat(STR_REVISION);
                                                                                                                                                                     // main version
   public static final int MAIN_VERSION                              = Integer.parseInt(STR_MAIN_VERSION);
                                                                                                                                                                     // sub version
   public static final int SUB_VERSION                               = Integer.parseInt(STR_SUB_VERSION);
                                                                                                                                                                     // service pack
   public static final int SERVICE_PACK                              = Integer.parseInt(STR_SERVICE_PACK);

	/**
	 * Parses "90013" to 90013. Any non-digit text reaching parseInt here or in the lines above
	 * throws NumberFormatException, which surfaces as an ExceptionInInitializerError on first use
	 * of the class.
	 */
	public static final int VERSION_ULONG                             = Integer.parseInt(STR_VERSION_ULONG);
   /**
    * Gives 13, the same digits that appear in STR_VERSION and at the end of VERSION_ULONG.
    */
   public static final int REVISION                                  = Integer.parseInt(STR_REVISION);
   public static final int CNF_VERSION                               = 7000;
   static final String EXPIRATION_DATE              = "2020-12-31"; // "YYYY-MM-DD"
      
   
   //////////////////////////////////////////////////////////////////////////////
   // Hotst Info
   //////////////////////////////////////////////////////////////////////////////
   // types of host
   static final int HOST_MVS = 1;
   /**
    * Host type codes run from 1 to 5 with no zero, so 0 matches none of them.
    */
   static final int HOST_VSE = 2;
   static final int HOST_VM  = 3;
   static final int HOST_UNIX= 4;
   static final int HOST_NT  = 5;

   //////////////////////////////////////////////////////////////////////////////
   // INI Filenames 
   //////////////////////////////////////////////////////////////////////////////
   static final String INI_NAME_INTERN                               = "jtca.ini";
   /**
    * Same text as INI_NAME_INTERN; the three variants below are derived from this one, so changing
    * it changes them too.
    */
   static final String INI_NAME                     = "jtca.ini";
   /**
    * Upper-cases only the first letter: "Jtca.ini".
    */
   static final String INI_NAME_2                   = (new StringBuilder(String.valueOf(INI_NAME.substring(0, 1).toUpperCase()))).append(INI_NAME.substring(1)).toString();
   /**
    * Fully upper-cased: "JTCA.INI". With the two spellings above, this covers three letter-case
    * forms of one name.
    */
   static final String INI_NAME_3                   = INI_NAME.toUpperCase();
   /**
    * Evaluates to "Java-tcACCESS-Settings".
    */
   static final String INI_HEADER                              	= "Java-".concat(PROD_NAME).concat("-Settings");
   /**
    * PACKAGENAME followed by ".jar".
    */
   static final String PACKAGE						   = "SymeVio.jar";


   //////////////////////////////////////////////////////////////////////////////
   // CONFIG NAME TCA SQLSTC 5.x
   //////////////////////////////////////////////////////////////////////////////
   public static final String CNF_VERSION5_INTERN                              = "tcaccess.cfg";
   /**
    * Source of the four derived spellings below; they assume the name ends in a four-character
    * extension such as ".cfg".
    */
   public static final String CNF_VERSION5                            = "tcaccess.cfg";
   /**
    * First letter upper-cased: "Tcaccess.cfg".
    */
   public static final String CNF_VERSION5_2                          = (new StringBuilder(String.valueOf(CNF_VERSION5.substring(0, 1).toUpperCase()))).append(CNF_VERSION5.substring(1)).toString();
   /**
    * All upper-cased: "TCACCESS.CFG".
    */
   public static final String CNF_VERSION5_3                          = CNF_VERSION5.toUpperCase();
   /**
    * Keeps the first two letters, upper-cases the rest of the base name and keeps the last four
    * characters. With length 12 this is "tc" + "ACCESS" + ".cfg" = "tcACCESS.cfg".
    */
   public static final String CNF_VERSION5_4                          = CNF_VERSION5.substring(0, 2).concat(CNF_VERSION5.substring(2, CNF_VERSION5.length() - 4).toUpperCase())
	   																										.concat(CNF_VERSION5.substring(CNF_VERSION5.length() - 4));
   /**
    * Drops the last three characters and appends "txt": "tcaccess." + "txt" = "tcaccess.txt".
    */
   public static final String CNF_VERSION5_5                          = (new StringBuilder(String.valueOf(CNF_VERSION5.substring(0, CNF_VERSION5.length() - 3)))).append("txt").toString();
   public static final String CNF_VERSION4_INTERN                              = "tcaccess.cnf";
   /**
    * The lines below apply the same derivations as the ".cfg" group, giving "Tcaccess.cnf",
    * "TCACCESS.CNF" and "tcACCESS.cnf".
    */
   public static final String CNF_VERSION4                            = "tcaccess.cnf";
   public static final String CNF_VERSION4_2                          = (new StringBuilder(String.valueOf(CNF_VERSION4.substring(0, 1).toUpperCase()))).append(CNF_VERSION4.substring(1)).toString();
   public static final String CNF_VERSION4_3                          = CNF_VERSION4.toUpperCase();
   public static final String CNF_VERSION4_4                          = CNF_VERSION4.substring(0, 2).concat(CNF_VERSION4.substring(2, CNF_VERSION4.length() - 4).toUpperCase())
	   																										.concat(CNF_VERSION4.substring(CNF_VERSION4.length() - 4));
   /**
    * Also gives "tcaccess.txt", the same text as CNF_VERSION5_5, because the two source names
    * differ only in their extension.
    */
   public static final String CNF_VERSION4_5                          = (new StringBuilder(String.valueOf(CNF_VERSION4.substring(0, CNF_VERSION4.length() - 3)))).append("txt").toString();
   public static final String CNF_VERSION5_SLOT_INTERN               	 = "symevio.slc";
   /**
    * Base for the slot-file spellings; the fixed indexes used below (1, 4 and 5) need a base name
    * of at least five letters.
    */
   public static final String CNF_VERSION5_SLOT                       	 = "symevio.slc";
   /**
    * First letter upper-cased: "Symevio.slc".
    */
   public static final String CNF_VERSION5_SLOT_2                     = (new StringBuilder(String.valueOf(CNF_VERSION5_SLOT.substring(0, 1).toUpperCase()))).append(CNF_VERSION5_SLOT.substring(1)).toString();
   /**
    * All upper-cased: "SYMEVIO.SLC".
    */
   public static final String CNF_VERSION5_SLOT_3                     = CNF_VERSION5_SLOT.toUpperCase();
   /**
    * Upper-cases only the first and fifth letters: "symevio.slc" becomes "SymeVio.slc".
    */
   public static final String CNF_VERSION5_SLOT_4                     = CNF_VERSION5_SLOT.substring(0, 1).toUpperCase().concat(CNF_VERSION5_SLOT.substring(1, 4))
	   																										.concat((new StringBuilder(String.valueOf(CNF_VERSION5_SLOT.substring(4, 5).toUpperCase()))).append(CNF_VERSION5_SLOT.substring(5)).toString());
   /**
    * Gives "symevio.txt"; like the other "_5" names it assumes a three-letter extension.
    */
   public static final String CNF_VERSION5_SLOT_5                     = (new StringBuilder(String.valueOf(CNF_VERSION5_SLOT.substring(0, CNF_VERSION5_SLOT.length() - 3)))).append("txt").toString();
   /**
    * "TCAS", the same four letters that open most of the HOSTSERVER_ names below.
    */
   public static final String CNF_START_TRANSACTION                            = "TCAS";


   //////////////////////////////////////////////////////////////////////////////
   // HOST START NAMES TCA SQL 5.x
   //////////////////////////////////////////////////////////////////////////////
   static final String API_ID                    = "tcACCESS TELNET 3270";
   /**
    * Shared prefix; HOSTSERVER_SQLENGINE and the JDBC URL strings are built from it, so changing
    * it renames those as well.
    */
   static final String HOSTSERVER_PREFIX        = "TCA";
   static final String HOSTSERVER_GPF = "TCASGPFQ";
   static final String HOSTSERVER_MVS = "TCASMVSQ";
   static final String HOSTSERVER_VSE = "TCASVSEQ";
   static final String HOSTSERVER_PRT = "TCASPRTQ";
   static final String HOSTSERVER_RDR = "TCASRDRQ";
   /**
    * Assembled as "TCA" + "STC" + "AQ" = "TCASTCAQ", the same eight-letter form as the B and C
    * variants below.
    */
   static final String HOSTSERVER_SQLENGINE                      = HOSTSERVER_PREFIX.concat("STC").concat("AQ");
   static final String HOSTSERVER_SQLENGINEB = "TCASTCBQ";
   static final String HOSTSERVER_SQLENGINEC = "TCASTCUQ";
   static final String HOSTSERVER_DB2 = "TCASSQLQ";
   static final String HOSTSERVER_DLI = "TCASDLIQ";
   static final String HOSTSERVER_ADABAS = "TCASADAQ";
   static final String HOSTSERVER_ORACLE = "TCASORAQ";
   static final String HOSTSERVER_UTL = "TCASUTLQ";
   static final String HOSTSERVER_IXF = "TCASIXFQ";
   static final String HOSTSERVER_USECR = "TCAUSECR";
   static final String HOSTSERVER_LISTEN = "TCASH2PQ";
   static final String HOSTSERVER_LIC_CHECK = "TCASLTSQ";
   static final String HOSTSERVER_H_U1 = "TCAU1";
   static final String HOSTSERVER_H_VSINQ = "TCAVSINQ";
   static final String HOSTSERVER_H_VTAM = "tcACCESS/VTAM";
   static final String HOSTSERVER_H_BDIB = "TCABDIB";
   static final String HOSTSERVER_H_SAMx = "TCASAMx";

   //////////////////////////////////////////////////////////////////////////////
   // URLs TCA SQL
   //////////////////////////////////////////////////////////////////////////////
   public static final String DRIVER_URL                       = "jdbc:".concat(Constants.HOSTSERVER_PREFIX).concat("JDBC");    // JDBC URL
   /**
    * Evaluates to "jdbc:TCAJDBC:POOL", and DRIVER_URL above evaluates to "jdbc:TCAJDBC". The pool
    * URL starts with the plain one, so a prefix test for DRIVER_URL also matches it. SUB_PROTOCOL
    * below lower-cases the same prefix and yields "tcajdbc".
    */
   public static final String POOL_DRIVER_URL                       = "jdbc:".concat(Constants.HOSTSERVER_PREFIX).concat("JDBC:POOL");    // JDBC POOL URL                            
   /**
    * Gives "symevio", the lower-case form of the name inside the URLs above, which read
    * "jdbc:SYMEVIO" and "jdbc:SYMEVIO:POOL".
    */
   public static final String SUB_PROTOCOL             = (new StringBuilder(String.valueOf(Constants.HOSTSERVER_PREFIX.toLowerCase()))).append("jdbc").toString(); // subprotocol JDBC

   /**
    * These are the last four characters of CNF_VERSION5, CNF_VERSION4 and CNF_VERSION5_SLOT, the
    * same span that the _4 spellings keep as typed.
    */
   public static final String CNF_VERSION5_EXT                          = ".cfg";
   public static final String CNF_VERSION4_EXT                          = ".cnf";
   public static final String CNF_VERSION5_SLOT_EXT                     = ".slc";


   //////////////////////////////////////////////////////////////////////////////
   // Connection Info
   //////////////////////////////////////////////////////////////////////////////
   // host serverIds
   static final int HS_GPF = 0;
   /**
    * Server IDs 0 to 12 follow the order of the HOSTSERVER_ names from GPF to USECR, leaving out
    * the B and C engine variants.
    */
   static final int HS_MVS = 1;
   static final int HS_VSE = 2;
   static final int HS_PRT = 3;
   static final int HS_RDR = 4;
   static final int HS_SQLENGINE     = 5;
   static final int HS_DB2 = 6;
   static final int HS_DLI = 7;
   static final int HS_ADABAS = 8;
   static final int HS_ORACLE = 9;
   static final int HS_UTL = 10;
   static final int HS_IXF = 11;
   static final int HS_USECR = 12;
   /**
    * The count of the IDs above, one past the highest (12), so it fits as the length of an array
    * indexed by them.
    */
   static final int MAX_HOST_SERVER = 13;
   // connection types
   static final char CONNECTION_TELNET = 'Q';
   static final char CONNECTION_TCPIP = 'P';


   //////////////////////////////////////////////////////////////////////////////
   // Internal communication commands
   //////////////////////////////////////////////////////////////////////////////
   // Internal or induced connection
   static final int CHCMD_SYSTEM = 1;
   /**
    * Command codes run from 1 to 4; zero is not one of them.
    */
   static final int CHCMD_SERVREQ = 2;
   static final int CHCMD_LOGON = 3;
   static final int CHCMD_CLOSE = 4;
      // CICS or VTAM communication
   static final int HOST_CICS = 1;
   static final int HOST_VTAM = 2;
      // CICS Communication type
   static final int HOST_CRC = 1;
   /**
    * HOST_CRC and HOST_LZW share the value 1, so a bare 1 does not show which of the two settings
    * it came from. The packet formats PFMT_LZW and PFMT_CRC below use 1 and 2 instead.
    */
   static final int HOST_LZW = 1;        // pkMode

   //////////////////////////////////////////////////////////////////////////////
   // Buffer sizes
   //////////////////////////////////////////////////////////////////////////////
   static final int        BUFFSZ               =  8000;
   static final int        MAX_SCR              =  3840;

   // connection states
   static final int STAT_RESET = 0;
   static final int STAT_ATTACHED = 1;
   /**
    * States rise from 0 for reset through 1 to 2.
    */
   static final int STAT_ALLOCATED = 2;

   //////////////////////////////////////////////////////////////////////////////
   // FIELD CONSTANTS
   //////////////////////////////////////////////////////////////////////////////
   static final int        FC_INCL_PCNAME    =   0x0100;
	static final int        FC_BASE_PERM      =   0x800000;
	static final int        FC_BASE_TEMP      =   0x400000;
	static final int        FC_JDBC_PERM      =   0x200000;
	static final int        FC_JDBC_TEMP      =   0x100000;
	/**
	 * Written in decimal but still single bits: 524288 is 0x80000, 262144 is 0x40000, 131072 is
	 * 0x20000 and 65536 is 0x10000, continuing the descending run from 0x800000.
	 */
	static final int        FC_ODBC_PERM      =    524288;
	static final int        FC_ODBC_TEMP        =   262144;
	static final int        FC_ODBC_S_PERM      =   131072;
	static final int        FC_ODBC_S_TEMP      =    65536;
	/**
	 * These are plain small numbers, not bit masks like the lines above.
	 */
	static final int        FC_JDBC_INDEX     =   5;
	static final int        FC_BASE_INDEX     =   8;
	static final int        FC_TNAPPC_INDEX     =   10;
	static final int        FC_ODBC_INDEX       =      12;
    static final int		   FC_ODBC_S_INDEX	   =   14;


   //////////////////////////////////////////////////////////////////////////////
   // Packetmode and compression
   //////////////////////////////////////////////////////////////////////////////
   static final int MAXPACKETLEN =  32000;
   // maximum size of packet header
   static final int MAXHEADERLEN =    256;
   // Packet Formats
   static final int PFMT_NOTHING = 0;
   /**
    * PFMT_NOTHING is 0, so a zeroed format field reads as no packet format.
    */
   static final int PFMT_LZW     = 1;
   static final int PFMT_CRC     = 2;

   //////////////////////////////////////////////////////////////////////////////
   // Lempel Ziv Welch Compression Parameter
   //////////////////////////////////////////////////////////////////////////////
   // size of code in bits
   static final int LN_LZW    =     8;
   static final int SZ_HST    =  5003;
   static final int SZ_LZW    =  4097;
   /**
    * 255 is 2 to the power of LN_LZW (8) minus one, the largest value an 8-bit code can hold.
    */
   static final int KOD_MAX   =   255;
   /**
    * Shifting LN_LZW left by 10 gives 8 * 1024 = 8192.
    */
   static final int THST      =  (LN_LZW << 10);
   static final int TLZW      =  16384;
   static final int TIDX      =  40959;

   //////////////////////////////////////////////////////////////////////////////
   // Error Constants
   //////////////////////////////////////////////////////////////////////////////
   static final int ERROR_NONE = 0;
   /**
    * Success is 0, and the two failures differ in sign (-1 and 1), so a test for values below zero
    * catches only ERROR_NOCOMP.
    */
   static final int ERROR_NOCOMP = -1;
   static final int ERROR_MEM = 1;
   // SQLSTATE
   static final String SQL_STATE_GEN_ERROR = "S1000";
   /**
    * Each SQLSTATE here is five characters long and shares the "S1" class with its neighbours.
    */
   static final String SQL_STATE_MEM_ERROR = "S1001";
   static final String SQL_STATE_TYPE_ERROR = "S1003";      // datatype out of range

   //////////////////////////////////////////////////////////////////////////////
   // Miscellaneous Strings used in host server
   //////////////////////////////////////////////////////////////////////////////
   // Metadata parameters
   static final String szTBQ = "TABLE_CAT";
   /**
    * Most of these labels match column labels of java.sql.DatabaseMetaData result sets. Each entry
    * ending in 2 gives a different label next to its unsuffixed pair, for example PRECISION next
    * to COLUMN_SIZE.
    */
   static final String szTBQ2 = "TABLE_CATALOG";
   static final String szTBO = "TABLE_SCHEM";
   static final String szTBN = "TABLE_NAME";
   static final String szTBT = "TABLE_TYPE";
   static final String szREM = "REMARKS";
   static final String szCLN = "COLUMN_NAME";
   static final String szDTP = "DATA_TYPE";
   static final String szTPN = "TYPE_NAME";
   static final String szPRE = "COLUMN_SIZE";
   static final String szPRE2 = "PRECISION";
   static final String szLEN = "BUFFER_LENGTH";
   static final String szLEN2 = "LENGTH";
   static final String szSCA = "DECIMAL_DIGITS";
   static final String szSCA2 = "SCALE";
   static final String szRAD = "NUM_PREC_RADIX";
   static final String szRAD2 = "RADIX";
   static final String szNUL = "NULLABLE";
   static final String szCOD = "COLUMN_DEF";
   static final String szDAT = "SQL_DATA_TYPE";
   static final String szDAS = "SQL_DATETIME_SUB";
   static final String szCOL = "CHAR_OCTET_LENGTH";
   static final String szORD = "ORDINAL_POSITION";
   static final String szINU = "IS_NULLABLE";
   static final String szNUQ = "NON_UNIQUE";
   static final String szIXQ = "INDEX_QUALIFIER";
   static final String szIXN = "INDEX_NAME";
   static final String szTYP = "TYPE";
   static final String szAOD = "ASC_OR_DESC";
   static final String szCAR = "CARDINALITY";
   static final String szPAG = "PAGES";
   static final String szFIL = "FILTER_CONDITION";
   /**
    * "SCOPE_CATLOG" is spelled the way JDBC's getColumns labels that column, so a lookup by this
    * name has to keep the spelling.
    */
   static final String szSCC = "SCOPE_CATLOG";
   static final String szSCS = "SCOPE_SCHEMA";
   static final String szSCT = "SCOPE_TABLE";
   static final String szSDT = "SOURCE_DATA_TYPE";
   static final String szPRQ = "PROCEDURE_CAT";
   static final String szPRO = "PROCEDURE_SCHEM";
   static final String szPRN = "PROCEDURE_NAME";
   static final String szNIP = "NUM_INPUT_PARAMS";
   static final String szNOP = "NUM_OUTPUT_PARAMS";
   static final String szNRS = "NUM_RESULT_SETS";
   static final String szPRT = "PROCEDURE_TYPE";
   /**
    * Same text as szCLN; likewise szPKNAM below repeats szPKN, so either constant of a pair finds
    * the same column.
    */
   static final String szPCN = "COLUMN_NAME";
   static final String szPCT = "COLUMN_TYPE";
   static final String szSCO = "SCOPE";
   static final String szPSC = "PSEUDO_COLUMN";
   static final String szKSQ = "KEY_SEQ";
   static final String szPKN = "PK_NAME";
   static final String szPKTBQ = "PKTABLE_CAT";
   static final String szPKTBO = "PKTABLE_SCHEM";
   static final String szPKTBN = "PKTABLE_NAME";
   static final String szPKCLN = "PKCOLUMN_NAME";
   static final String szFKTBQ = "FKTABLE_CAT";
   static final String szFKTBO = "FKTABLE_SCHEM";
   static final String szFKTBN = "FKTABLE_NAME";
   static final String szFKCLN = "FKCOLUMN_NAME";
   static final String szUPDR  = "UPDATE_RULE";
   static final String szDELR  = "DELETE_RULE";
   static final String szFKNAM = "FK_NAME";
   static final String szPKNAM = "PK_NAME";
   static final String szDEFER = "DEFERRABILITY";
   static final String szNAME  = "NAME";
   static final String szMAXLEN = "MAX_LEN";
   static final String szDEFVAL = "DEFAULT_VALUE";
   static final String szDESC = "DESCRIPTION";
   static final String szFNQ = "FUNCTION_CAT";
   static final String szFNO = "FUNCTION_SCHEM";
   static final String szFNN = "FUNCTION_NAME";
   static final String szFNT = "FUNCTION_TYPE";
   static final String szSPN = "SPECIFIC_NAME";
   static final String szIAI = "IS_AUTOINCREMENT";

   //////////////////////////////////////////////////////////////////////////////
   // Selection Buffer Length
   //////////////////////////////////////////////////////////////////////////////
   static final int SQL_ZONED = 100;
   static final int MAX_DBC   = 5;
   static final int MAX_STMT  = 40;
   static final int MAX_ACT_REQ = 5;
   static final int MAX_PARAM = 200;
   static final int MAX_COLS  = 1600;

   //////////////////////////////////////////////////////////////////////////////
   // Command Constants
   //////////////////////////////////////////////////////////////////////////////
   static final int        T_DB2                =      2;
   static final int        T_SQLDS              =      3;
   static final int        T_tcaSQL             =      7;

   //////////////////////////////////////////////////////////////////////////////
   // Meta Data lengths
   //////////////////////////////////////////////////////////////////////////////
   static final int COLUMNLENGTH      = 125;
   static final int CATALOGLENGTH     = 74;
   static final int PRIMARYKEYSLENGTH = 146;
   static final int MAXCLEN           = 33;


	//////////////////////////////////////////////////////////////////////////////
	// Command codes
	/////////////////////////////////////////////////////////////////////////////
	static final int        SLEEP                =      0;
	/**
	 * Command codes run from 0 to 12 without gaps.
	 */
	static final int        QUIT                 =      1;
	static final int        INIT_DB              =      2;
	static final int        QUERY                =      3;
	static final int        FIELD_LIST           =      4;
	static final int        CREATE_DB            =      5;
	static final int        DROP_DB              =      6;
	static final int        RELOAD               =      7;
	static final int        SHUTDOWN             =      8;
	static final int        STATISTICS           =      9;
	static final int        PROCESS_INFO         =     10;
	static final int        CONNECT              =     11;
	static final int        PROCESS_KILL         =     12;

    /**
     * 255, the largest value an unsigned byte can hold, the same as KOD_MAX.
     */
    static final int               MAX_ROWS             =    255;
    /**
     * 65535 is the largest unsigned 16-bit value; TRANSFER_BUFFER_SIZE (65500) stays below it.
     */
    static final int               MAXBUF               =  65535;
	static final int        HEADER_LENGTH        =      4;
	static final int        COMP_HEADER_LENGTH   =      3;
	static final int        VERSIONBORDER        =   3001;
	static final int        TRANSFER_BUFFER_SIZE =  65500;
	/**
	 * PARAMETER_BUFFER_LEN_1 plus DATA_BUFFER_LEN_1 is 60814 + 3186 = 64000, which fits within
	 * TRANSFER_BUFFER_SIZE.
	 */
	static final int        PARAMETER_BUFFER_LEN_1= 60814;
	static final int        DATA_BUFFER_LEN_1    =   3186;
	static final int        PARAMETER_BUFFER_LEN_1_COMPATIBLE= 32000;
	static final int        PARAMETER_BUFFER_LEN_2=  4096;
	static final int        COMMAND_BUFFER_LEN   = 32747;
	//////////////////////////////////////////////////////////////////////////////
	// ODBC constants
	//////////////////////////////////////////////////////////////////////////////

    // SQLNullable
	static final int        SQL_NO_NULLS         =      0;
	/**
	 * Nullability uses 0 and 1, plus the negative length markers -1 and -2. SQL_NULL_DATA shares
	 * -1 with SQL_ERROR and SQL_LONGVARCHAR, so its meaning depends on which field it is read
	 * from.
	 */
	static final int        SQL_NULLABLE         =      1;
	static final int        SQL_NULL_DATA        =     -1;
	static final int        SQL_DATA_AT_EXEC     =     -2;

	// SQLColAttributes
	 static final int        SQL_UNKNOWN_TYPE     =      0;
	 static final int        SQL_CHAR             =      1;
	 static final int        SQL_NUMERIC          =      2;
	 static final int        SQL_DECIMAL          =      3;
	 static final int        SQL_INTEGER          =      4;
	 static final int        SQL_SMALLINT         =      5;
	 static final int        SQL_FLOAT            =      6;
	 static final int        SQL_REAL             =      7;
	 static final int        SQL_DOUBLE           =      8;
	 static final int        SQL_DATETIME         =      9;
	 static final int        SQL_VARCHAR          =     12;
	 /**
	  * SQL_DATE shares 9 with SQL_DATETIME, and SQL_TIME shares 10 with SQL_INTERVAL. Each pair
	  * therefore collides as case labels in one switch, which Java rejects at compile time.
	  */
	 static final int        SQL_DATE             =      9;
	 static final int        SQL_INTERVAL         =     10;
	 static final int        SQL_TIME             =     10;
	 /**
	  * This is 11, while the SQL_J_ group below uses 93 for timestamps, as java.sql.Types does;
	  * code that mixes the two groups must convert between them.
	  */
	 static final int        SQL_TIMESTAMP        =     11;
	 static final int        SQL_LONGVARCHAR      =     -1;
	 static final int        SQL_BINARY           =     -2;
	 static final int        SQL_VARBINARY        =     -3;
	 static final int        SQL_LONGVARBINARY    =     -4;
	 static final int        SQL_BIGINT           =     -5;
	 static final int        SQL_TINYINT          =     -6;
	 static final int        SQL_BIT              =     -7;
	 static final int        SQL_GUID             =    -11;

	// SQLBindCol
	 static final int        SQL_J_UNKNOWN_TYPE   =      0;
	 /**
	  * Most values in this group equal java.sql.Types codes: CHAR 1, VARCHAR 12, DATE 91, TIME 92,
	  * TIMESTAMP 93, BIGINT -5 and BIT -7.
	  */
	 static final int        SQL_J_CHAR           =      1;
	 static final int        SQL_J_NUMERIC        =      2;
	 static final int        SQL_J_DECIMAL        =      3;
	 static final int        SQL_J_INTEGER        =      4;
	 static final int        SQL_J_SMALLINT       =      5;
	 static final int        SQL_J_FLOAT          =      6;
	 static final int        SQL_J_REAL           =      7;
	 static final int        SQL_J_DOUBLE         =      8;
	 static final int        SQL_J_DATETIME       =      9;
	 static final int        SQL_J_VARCHAR        =     12;
	 static final int        SQL_J_DATE           =     91;
	 static final int        SQL_J_INTERVAL       =     10;
	 static final int        SQL_J_TIME           =     92;
	 static final int        SQL_J_TIMESTAMP      =     93;
	 /**
	  * Several aliases share values: BOOLEAN with BIT (-7), BYTE with BINARY (-2), LONG with
	  * BIGINT (-5), STRING with VARCHAR (12), BYTES with VARBINARY (-3) and BIGDECIMAL with
	  * DECIMAL (3). JAVA_SQL_TYPES_BOOLEAN below holds 16, the java.sql.Types BOOLEAN code.
	  */
	 static final int        SQL_J_BOOLEAN        =     -7;
	 static final int        SQL_J_BYTE           =     -2;
	 static final int        SQL_J_LONG           =     -5;

	 static final int        SQL_J_STRING         =     12;
	 static final int        SQL_J_BYTES          =     -3;
	 static final int        SQL_J_LONGVARCHAR    =     -1;
	 static final int        SQL_J_BINARY         =     -2;
	 static final int        SQL_J_VARBINARY      =     -3;
	 static final int        SQL_J_LONGVARBINARY  =     -4;
	 static final int        SQL_J_BIGINT         =     -5;
	 static final int        SQL_J_TINYINT        =     -6;
	 static final int        SQL_J_BIT            =     -7;
	 /**
	  * 1111 is the value of java.sql.Types.OTHER.
	  */
	 static final int        SQL_J_GUID           =   1111;
	 static final int        SQL_J_DEFAULT        =     99;
	 /**
	  * These codes, 18 to 26 and the default 99, are not java.sql.Types values, so they carry
	  * meaning only within this driver's own type numbering.
	  */
	 static final int        SQL_J_SHORT          =     18;
	 static final int        SQL_J_INT            =     19;
	 static final int        SQL_J_ASCII          =     21;
	 static final int        SQL_J_UNICODE        =     22;
	 static final int        SQL_J_BIGDECIMAL     =      3;
	 static final int        SQL_J_BLOB           =     23;
	 static final int        SQL_J_CLOB           =     24;
	 static final int      	SQL_J_CHAR_STREAM     =    25;
	 static final int        SQL_J_BINARY_STREAM  =    26;


	// statement returns
	 static final int        SQL_SUCCESS          =      0;
	 /**
	  * Both 0 and 1 count as success, and 2, 99 and 100 are not errors either, so among these
	  * codes only the negative ones report failure.
	  */
	 static final int        SQL_SUCCESS_WITH_INFO=      1;
	 static final int        SQL_NO_DATA          =    100;
	 static final int        SQL_ERROR            =     -1;
	 static final int        SQL_INVALID_HANDLE   =     -2;
	 static final int        SQL_STILL_EXECUTING  =      2;
	 static final int        SQL_NEED_DATA        =     99;

	// Strings
	 static final int        SQL_NTS              =     -3;
	 /**
	  * SQL_NTS and SQL_NTSL are the same value, -3.
	  */
	 static final int        SQL_NTSL             =     -3;

	// SQLFreeStmt
	 static final int        SQL_CLOSE            =      0;
	 static final int        SQL_DROP             =      1;
	 static final int        SQL_UNBIND           =      2;
	 static final int        SQL_RESET_PARAMS     =      3;

	// SQLFetchScroll
	 static final int        SQL_FETCH_NEXT       =      1;
	 static final int        SQL_FETCH_FIRST      =      2;
	 static final int        SQL_FETCH_LAST       =      3;
	 static final int        SQL_FETCH_PRIOR      =      4;
	 static final int        SQL_FETCH_ABSOLUTE   =      5;
	 static final int        SQL_FETCH_RELATIVE   =      6;


	// SQLEndTran
	static final int        SQL_COMMIT           =      0;
	static final int        SQL_ROLLBACK         =      1;

	// java.sql.Types.BOOLEAN
	static final int 	JAVA_SQL_TYPES_BOOLEAN	 = 16;

	// Unicode to UTF-8

	static final String UTF_8	= "UTF-8";

    /**
     * A Java charset name; encoding with "UTF-16LE" writes two bytes per basic-plane character,
     * low byte first, and writes no byte-order mark.
     */
    static final String UTF_16LE	= "UTF-16LE";

	// ranges of combining characters, as pairs of first and last code point
	static final int[] COMBINING = {
		0x0300, 0x0357, 0x035D, 0x036F, 0x0483, 0x0486, 0x0488, 0x0489, 0x0591, 0x05A1,
		0x05A3, 0x05B9, 0x05BB, 0x05BD, 0x05BF, 0x05BF, 0x05C1, 0x05C2, 0x05C4, 0x05C4,
		0x0600, 0x0603, 0x0610, 0x0615, 0x064B, 0x0658, 0x0670, 0x0670, 0x06D6, 0x06E4,
		0x06E7, 0x06E8, 0x06EA, 0x06ED, 0x070F, 0x070F, 0x0711, 0x0711, 0x0730, 0x074A,
		0x07A6, 0x07B0, 0x0901, 0x0902, 0x093C, 0x093C, 0x0941, 0x0948, 0x094D, 0x094D,
		0x0951, 0x0954, 0x0962, 0x0963, 0x0981, 0x0981, 0x09BC, 0x09BC, 0x09C1, 0x09C4,
		0x09CD, 0x09CD, 0x09E2, 0x09E3, 0x0A01, 0x0A02, 0x0A3C, 0x0A3C, 0x0A41, 0x0A42,
		0x0A47, 0x0A48, 0x0A4B, 0x0A4D, 0x0A70, 0x0A71, 0x0A81, 0x0A82, 0x0ABC, 0x0ABC,
		0x0AC1, 0x0AC5, 0x0AC7, 0x0AC8, 0x0ACD, 0x0ACD, 0x0AE2, 0x0AE3, 0x0B01, 0x0B01, 0x0B3C, 0x0B3C,
		0x0B3F, 0x0B3F, 0x0B41, 0x0B43, 0x0B4D, 0x0B4D, 0x0B56, 0x0B56, 0x0B82, 0x0B82,
		0x0BC0, 0x0BC0, 0x0BCD, 0x0BCD, 0x0C3E, 0x0C40, 0x0C46, 0x0C48, 0x0C4A, 0x0C4D,
		0x0C55, 0x0C56, 0x0CBC, 0x0CBC, 0x0CBF, 0x0CBF, 0x0CC6, 0x0CC6, 0x0CCC, 0x0CCD,
		0x0D41, 0x0D43, 0x0D4D, 0x0D4D, 0x0DCA, 0x0DCA, 0x0DD2, 0x0DD4,
		0x0DD6, 0x0DD6, 0x0E31, 0x0E31, 0x0E34, 0x0E3A, 0x0E47, 0x0E4E, 0x0EB1, 0x0EB1,
		0x0EB4, 0x0EB9, 0x0EBB, 0x0EBC, 0x0EC8, 0x0ECD, 0x0F18, 0x0F19, 0x0F35, 0x0F35,
		0x0F37, 0x0F37, 0x0F39, 0x0F39, 0x0F71, 0x0F7E, 0x0F80, 0x0F84, 0x0F86, 0x0F87,
		0x0F90, 0x0F97, 0x0F99, 0x0FBC, 0x0FC6, 0x0FC6, 0x102D, 0x1030, 0x1032, 0x1032,
		0x1036, 0x1037, 0x1039, 0x1039, 0x1058, 0x1059, 0x1160, 0x11FF, 0x1712, 0x1714,
		0x1732, 0x1734, 0x1752, 0x1753, 0x1772, 0x1773, 0x17B4, 0x17B5, 0x17B7, 0x17BD, 0x17C6, 0x17C6,
		0x17C9, 0x17D3, 0x17DD, 0x17DD, 0x180B, 0x180D, 0x18A9, 0x18A9, 0x1920, 0x1922,
		0x1927, 0x1928, 0x1932, 0x1932, 0x1939, 0x193B, 0x200B, 0x200F,
		0x202A, 0x202E, 0x2060, 0x2063, 0x206A, 0x206F, 0x20D0, 0x20EA, 0x302A, 0x302F,
		0x3099, 0x309A, 0xFB1E, 0xFB1E, 0xFE00, 0xFE0F, 0xFE20, 0xFE23, 0xFEFF, 0xFEFF,
		0xFFF9, 0xFFFB, 0x1D167, 0x1D169, 0x1D173, 0x1D182, 0x1D185, 0x1D18B,
		0x1D1AA, 0x1D1AD, 0xE0001, 0xE0001, 0xE0020, 0xE007F, 0xE0100, 0xE01EF
	};


   	public static String getCopyRightDate()
	{
		// Copyright String
		Date dDate=new Date(System.currentTimeMillis());
		// Calendar.getInstance uses the default time zone and locale, so the year follows the
		// host's settings and the calendar system chosen for that locale.
		Calendar cal = Calendar.getInstance();
		cal.setTime(dDate);
		String szCOPYRIGHTDATE=COPYRIGHTDATESTART.concat(Integer.toString(cal.get(Calendar.YEAR)));
  return szCOPYRIGHTDATE;
	}

}
