/*
 * Plain data record with no methods, which callers fill and read directly. It has 33-character
 * buffers for the five name-like fields, a 6-character SQL state, a 500-character message,
 * single-character flags and 40 Object slots.
 */
package SymeVio;

class DBC {

	char  [] dbc_szDSN         = new char [33];
    char  [] dbc_szDescription = new char [33];
    char  [] dbc_szParm        = new char [33];
    char  [] dbc_szUID         = new char [33];
    char  [] dbc_szPW          = new char [33];

	short    dbc_Trans;

	char  dbc_Type;
    char  dbc_ShowStat;
    char  dbc_Trace;
    char  dbc_TBInt ;
    char  dbc_NoAutoCommit;

	char  dbc_UseIndex;
    char  dbc_UseTransactions;
    char  dbc_UseCreatorAsPrefix;

	// unsigned
	long   dbc_Timeout;
	// unsigned
	long   dbc_Maxio;

	char [] dbc_sql_state = new char [6];
	char [] dbc_err_msg = new char [500];

	short dbcRowSize;
	boolean dbc_bNewProtocolAvailable;
	String dbc_szSqlEngineModule;
	boolean dbc_bReleaseCheckPerformed;

	Object [] dbc_Lpstmt = new Object [40];

	boolean dbc_bCharAsAscii;
}
