package SymeVio;

import java.sql.SQLException;
import java.util.Vector;

//------------------------------------------------------------------------------
// Database Metadata class Implementation

//------------------------------------------------------------------------------
// Public Methods -------- JAVA Interface---------------------------------------

public class DatabaseMetaData implements java.sql.DatabaseMetaData
{
	private Connection m_Connection;
	private SQL m_Sql = null;
	private CHManager m_CHManager = null;
	private IniChecker m_IniChecker = null;
	/**
	 * When false, no method writes trace output.
	 */
	private boolean m_bTrace = false;
	
	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#getTypeInfo()
	 */
	public java.sql.ResultSet getTypeInfo() throws SQLException
	{
		if(m_bTrace)
			WriteTraceln("DatabaseMetaData::getTypeInfo");
		// Defaults for all 18 columns: selected, type 1, scale 0, nullable, and a 1-based sequence
		// number; numeric columns are changed below.
		FIELD[] Fields = new FIELD[18];
		for(int i=0;i<18;i++)
		{
			Fields[i] = new FIELD();
			Fields[i].st_select = 'Y';
			Fields[i].st_htype = 1;
			Fields[i].st_ptype = 1;
			Fields[i].st_scal = 0;
			Fields[i].st_null = 1;
			Fields[i].st_seq = (short) (i+1);
		}
		
		String S = "TYPE_NAME";
		// getChars copies without a terminator and throws IndexOutOfBoundsException if st_fname is
		// shorter than the name; the longest here, UNSIGNED_ATTRIBUTE, needs 18 chars.
		S.getChars(0,S.length(),Fields[0].st_fname,0);
		S = "DATA_TYPE";
		S.getChars(0,S.length(),Fields[1].st_fname,0);
		S = "PRECISION";
		S.getChars(0,S.length(),Fields[2].st_fname,0);
		S = "LITERAL_PREFIX";
		S.getChars(0,S.length(),Fields[3].st_fname,0);
		S = "LITERAL_SUFFIX";
		S.getChars(0,S.length(),Fields[4].st_fname,0);
		S = "CREATE_PARAMS";
		S.getChars(0,S.length(),Fields[5].st_fname,0);
		S = "NULLABLE";
		S.getChars(0,S.length(),Fields[6].st_fname,0);
		S = "CASE_SENSITIVE";
		S.getChars(0,S.length(),Fields[7].st_fname,0);
		S = "SEARCHABLE";
		S.getChars(0,S.length(),Fields[8].st_fname,0);
		S = "UNSIGNED_ATTRIBUTE";
		S.getChars(0,S.length(),Fields[9].st_fname,0);
		S = "FIXED_PREC_SCALE";
		S.getChars(0,S.length(),Fields[10].st_fname,0);
		S = "AUTO_INCREMENT";
		S.getChars(0,S.length(),Fields[11].st_fname,0);
		S = "LOCAL_TYPE_NAME";
		S.getChars(0,S.length(),Fields[12].st_fname,0);
		S = "MINIMUM_SCALE";
		S.getChars(0,S.length(),Fields[13].st_fname,0);
		S = "MAXIMUM_SCALE";
		S.getChars(0,S.length(),Fields[14].st_fname,0);
		S = "SQL_DATA_TYPE";
		S.getChars(0,S.length(),Fields[15].st_fname,0);
		S = "SQL_DATETIME_SUB";
		S.getChars(0,S.length(),Fields[16].st_fname,0);
		S = "NUM_PREC_RADIX";
		S.getChars(0,S.length(),Fields[17].st_fname,0);
		
		// Lengths fix the space each column takes in a row; changing one shifts the positions
		// below and every row offset after it.
		Fields[0].st_len = 32;
		Fields[1].st_len = 5;
		Fields[2].st_len = 10;
		Fields[3].st_len = 4;
		Fields[4].st_len = 4;
		Fields[5].st_len = 32;
		Fields[6].st_len = 5;
		Fields[7].st_len = 3;
		Fields[8].st_len = 3;
		Fields[9].st_len = 3;
		Fields[10].st_len = 3;
		Fields[11].st_len = 3;
		Fields[12].st_len = 32;
		Fields[13].st_len = 5;
		Fields[14].st_len = 5;
		Fields[15].st_len = 10;
		Fields[16].st_len = 10;
		Fields[17].st_len = 10;
		
		// Each position is the previous one plus the previous length plus 2: 34 = 0 + 32 + 2, 41 =
		// 34 + 5 + 2, ending at 203 + 10 + 2 = 215.
		Fields[0].st_pos = 0;
		Fields[1].st_pos = 34;
		Fields[2].st_pos = 41;
		Fields[3].st_pos = 53;
		Fields[4].st_pos = 59;
		Fields[5].st_pos = 65;
		Fields[6].st_pos = 99;
		Fields[7].st_pos = 106;
		Fields[8].st_pos = 111;
		Fields[9].st_pos = 116;
		Fields[10].st_pos = 121;
		Fields[11].st_pos = 126;
		Fields[12].st_pos = 131;
		Fields[13].st_pos = 165;
		Fields[14].st_pos = 172;
		Fields[15].st_pos = 179;
		Fields[16].st_pos = 191;
		Fields[17].st_pos = 203;
		
		// Numeric columns override the character default of 1: 5 where the rows write a short
		// (DATA_TYPE, SEARCHABLE, the two scales), 4 where they write an int (PRECISION,
		// NUM_PREC_RADIX).
		Fields[1].st_htype = 5;
		Fields[1].st_ptype = 5;
		Fields[2].st_htype = 4;
		Fields[2].st_ptype = 4;
		Fields[6].st_htype = 5;
		Fields[6].st_ptype = 5;
		Fields[8].st_htype = 5;
		Fields[8].st_ptype = 5;
		Fields[13].st_htype = 5;
		Fields[13].st_ptype = 5;
		Fields[14].st_htype = 5;
		Fields[14].st_ptype = 5;
		Fields[15].st_htype = 4;
		Fields[15].st_ptype = 4;
		Fields[16].st_htype = 4;
		Fields[16].st_ptype = 4;
		Fields[17].st_htype = 4;
		Fields[17].st_ptype = 4;
		
		Vector Tuples = new Vector();
		int nElement = 0;
		// each row is a fixed-layout char buffer: column data plus per-column header space
		int nEntrySize = 56+27+32+100;
		// Column data spans 215 chars (the last column starts at st_pos 203 and takes 10 plus 2),
		// and each of the 18 columns adds 4 more, so a row is 215 + 72 = 287 chars. NUM_PREC_RADIX
		// is written at 277 with length 10 and ends exactly at 287, so any added column needs a
		// larger buffer.
		nEntrySize += Fields.length*4;
		char[] cArray = new char[nEntrySize];
		cArray = GetTypeInfoArrayInitialize(cArray);
		
		S = "BLOB";
		// Row offsets are st_pos + 6 + 4 times the column index: TYPE_NAME lands at 0 + 6 = 6 and
		// DATA_TYPE at 34 + 6 + 4 = 44, written as 38+6. Changing a length or position in Fields
		// moves every later offset in all eleven rows.
		S.getChars(0,S.length(),cArray,6);
		// 2004 here and 2005 for CLOB match java.sql.Types.BLOB and java.sql.Types.CLOB.
		cArray = Short2Array((short)2004,cArray,38+6);
		cArray = Int2Array(32704,cArray,49+6);
		// BLOB and CLOB put a zero char in the prefix and suffix data instead of calling SetNull
		// as the numeric rows do.
		cArray[65+6] = '\0'; //quotes prefix
		cArray[75+6] = '\0'; //quotes suffix
		// SetNull is given the offset two chars before the column's data, e.g. 89 for
		// CREATE_PARAMS, whose data starts at 91.
		cArray = SetNull(cArray, 83+6);
		cArray = Int2Array(1,cArray,123+6);
		S = "T";
		S.getChars(0,S.length(),cArray,134+6);
		cArray = Short2Array((short)1,cArray,143+6);
		S = "F";
		S.getChars(0,S.length(),cArray,152+6);
		S = "F";
		S.getChars(0,S.length(),cArray,161+6);
		S = "F";
		S.getChars(0,S.length(),cArray,170+6);
		S = "BLOB";
		S.getChars(0,S.length(),cArray,179+6);
		// Every row reports minimum and maximum scale 0 and radix 10.
		cArray = Short2Array((short)0,cArray,217+6);
		cArray = Short2Array((short)0,cArray,228+6);
		cArray[239+6] = '\0'; //null
		cArray[255+6] = '\0'; //null
		cArray = Int2Array(10,cArray,271+6);
		
		Tuples.addElement(cArray);
		// A new buffer per row is required because the Vector keeps the array reference; writing
		// into the previous array would change the row already added.
		cArray = new char[nEntrySize];
		cArray = GetTypeInfoArrayInitialize(cArray);
		S = "CHAR";
		S.getChars(0,S.length(),cArray,6);
		cArray = Short2Array((short)1,cArray,38+6);//SQL_CHAR
		cArray = Int2Array(255,cArray,49+6);
		// 39 is the apostrophe, the same quote that DATE, TIME and TIMESTAMP write as '\''.
		cArray[65+6] = 39; //quotes prefix
		cArray[75+6] = 39; //quotes suffix
		S = "(length)";
		S.getChars(0,S.length(),cArray,85+6);
		cArray = Int2Array(1,cArray,123+6);
		S = "T";
		S.getChars(0,S.length(),cArray,134+6);
		cArray = Short2Array((short)3,cArray,143+6);
		S = "F";
		S.getChars(0,S.length(),cArray,152+6);
		S = "F";
		S.getChars(0,S.length(),cArray,161+6);
		S = "F";
		S.getChars(0,S.length(),cArray,170+6);
		S = "CHAR";
		S.getChars(0,S.length(),cArray,179+6);
		cArray = Short2Array((short)0,cArray,217+6);
		cArray = Short2Array((short)0,cArray,228+6);
		cArray[239+6] = '\0'; //null
		cArray[255+6] = '\0'; //null
		cArray = Int2Array(10,cArray,271+6);
		Tuples.addElement(cArray);
		cArray = new char[nEntrySize];
		cArray = GetTypeInfoArrayInitialize(cArray);
		S = "CLOB";
		S.getChars(0,S.length(),cArray,6);
		cArray = Short2Array((short)2005,cArray,38+6);
		cArray = Int2Array(32704,cArray,49+6);
		cArray[65+6] = '\0'; //quotes prefix
		cArray[75+6] = '\0'; //quotes suffix
		cArray = SetNull(cArray, 83+6);
		cArray = Int2Array(1,cArray,123+6);
		S = "T";
		S.getChars(0,S.length(),cArray,134+6);
		cArray = Short2Array((short)1,cArray,143+6);
		S = "F";
		S.getChars(0,S.length(),cArray,152+6);
		S = "F";
		S.getChars(0,S.length(),cArray,161+6);
		S = "F";
		S.getChars(0,S.length(),cArray,170+6);
		S = "CLOB";
		S.getChars(0,S.length(),cArray,179+6);
		cArray = Short2Array((short)0,cArray,217+6);
		cArray = Short2Array((short)0,cArray,228+6);
		cArray[239+6] = '\0'; //null
		cArray[255+6] = '\0'; //null
		cArray = Int2Array(10,cArray,271+6);
		
		Tuples.addElement(cArray);
		cArray = new char[nEntrySize];
		cArray = GetTypeInfoArrayInitialize(cArray);
		S = "DATE";
		S.getChars(0,S.length(),cArray,6);
		cArray = Short2Array((short)91,cArray,38+6);//SQL_TYPE_DATE
		cArray = Int2Array(10,cArray,49+6);
		cArray[65+6] = '\''; //quotes prefix
		cArray[75+6] = '\''; //quotes suffix
		cArray = SetNull(cArray, 83+6);
		cArray = Int2Array(1,cArray,123+6);
		S = "F";
		S.getChars(0,S.length(),cArray,134+6);
		cArray = Short2Array((short)2,cArray,143+6);
		S = "F";
		S.getChars(0,S.length(),cArray,152+6);
		S = "F";
		S.getChars(0,S.length(),cArray,161+6);
		S = "F";
		S.getChars(0,S.length(),cArray,170+6);
		S = "DATE";
		S.getChars(0,S.length(),cArray,179+6);
		cArray = Short2Array((short)0,cArray,217+6);
		cArray = Short2Array((short)0,cArray,228+6);
		cArray[239+6] = '\0'; //null
		cArray[255+6] = '\0'; //null
		cArray = Int2Array(10,cArray,271+6);
		Tuples.addElement(cArray);
		cArray = new char[nEntrySize];
		cArray = GetTypeInfoArrayInitialize(cArray);
		S = "DOUBLE";
		S.getChars(0,S.length(),cArray,6);
		cArray = Short2Array((short)8,cArray,38+6);//SQL_DOUBLE
		cArray = Int2Array(14,cArray,49+6);
		cArray = SetNull(cArray, 63+6);
		cArray = SetNull(cArray, 73+6);
		cArray = SetNull(cArray, 83+6);
		cArray = Int2Array(1,cArray,123+6);
		S = "F";
		S.getChars(0,S.length(),cArray,134+6);
		cArray = Short2Array((short)2,cArray,143+6);
		S = "F";
		S.getChars(0,S.length(),cArray,152+6);
		S = "F";
		S.getChars(0,S.length(),cArray,161+6);
		S = "F";
		S.getChars(0,S.length(),cArray,170+6);
		S = "DOUBLE";
		S.getChars(0,S.length(),cArray,179+6);
		cArray = Short2Array((short)0,cArray,217+6);
		cArray = Short2Array((short)0,cArray,228+6);
		cArray[239+6] = '\0'; //null
		cArray[255+6] = '\0'; //null
		cArray = Int2Array(10,cArray,271+6);
		Tuples.addElement(cArray);
		cArray = new char[nEntrySize];
		cArray = GetTypeInfoArrayInitialize(cArray);
		S = "INTEGER";
		S.getChars(0,S.length(),cArray,6);
		cArray = Short2Array((short)4,cArray,38+6);//SQL_INTEGER
		cArray = Int2Array(10,cArray,49+6);
		cArray = SetNull(cArray, 63+6);
		cArray = SetNull(cArray, 73+6);
		cArray = SetNull(cArray, 83+6);
		cArray = Int2Array(1,cArray,123+6);
		S = "F";
		S.getChars(0,S.length(),cArray,134+6);
		cArray = Short2Array((short)2,cArray,143+6);
		S = "F";
		S.getChars(0,S.length(),cArray,152+6);
		S = "F";
		S.getChars(0,S.length(),cArray,161+6);
		S = "F";
		S.getChars(0,S.length(),cArray,170+6);
		S = "INTEGER";
		S.getChars(0,S.length(),cArray,179+6);
		cArray = Short2Array((short)0,cArray,217+6);
		cArray = Short2Array((short)0,cArray,228+6);
		cArray[239+6] = '\0'; //null
		cArray[255+6] = '\0'; //null
		cArray = Int2Array(10,cArray,271+6);
		Tuples.addElement(cArray);
		cArray = new char[nEntrySize];
		cArray = GetTypeInfoArrayInitialize(cArray);
		S = "DECIMAL";
		S.getChars(0,S.length(),cArray,6);
		cArray = Short2Array((short)3,cArray,38+6);//SQL_DECIMAL
		cArray = Int2Array(31,cArray,49+6);
		cArray = SetNull(cArray, 63+6);
		cArray = SetNull(cArray, 73+6);
		S = "(precision,scale)";
		S.getChars(0,S.length(),cArray,85+6);
		cArray = Int2Array(1,cArray,123+6);
		S = "F";
		S.getChars(0,S.length(),cArray,134+6);
		cArray = Short2Array((short)2,cArray,143+6);
		S = "F";
		S.getChars(0,S.length(),cArray,152+6);
		S = "F";
		S.getChars(0,S.length(),cArray,161+6);
		S = "F";
		S.getChars(0,S.length(),cArray,170+6);
		S = "DECIMAL";
		S.getChars(0,S.length(),cArray,179+6);
		cArray = Short2Array((short)0,cArray,217+6);
		cArray = Short2Array((short)0,cArray,228+6);
		cArray[239+6] = '\0'; //null
		cArray[255+6] = '\0'; //null
		cArray = Int2Array(10,cArray,271+6);
		Tuples.addElement(cArray);
		cArray = new char[nEntrySize];
		cArray = GetTypeInfoArrayInitialize(cArray);
		S = "SMALLINT";
		S.getChars(0,S.length(),cArray,6);
		cArray = Short2Array((short)5,cArray,38+6);//SQL_SMALLINT
		cArray = Int2Array(5,cArray,49+6);
		cArray = SetNull(cArray, 63+6);
		cArray = SetNull(cArray, 73+6);
		cArray = SetNull(cArray, 83+6);
		cArray = Int2Array(1,cArray,123+6);
		S = "F";
		S.getChars(0,S.length(),cArray,134+6);
		cArray = Short2Array((short)2,cArray,143+6);
		S = "F";
		S.getChars(0,S.length(),cArray,152+6);
		S = "F";
		S.getChars(0,S.length(),cArray,161+6);
		S = "F";
		S.getChars(0,S.length(),cArray,170+6);
		S = "SMALLINT";
		S.getChars(0,S.length(),cArray,179+6);
		cArray = Short2Array((short)0,cArray,217+6);
		cArray = Short2Array((short)0,cArray,228+6);
		cArray[239+6] = '\0'; //null
		cArray[255+6] = '\0'; //null
		cArray = Int2Array(10,cArray,271+6);
		Tuples.addElement(cArray);
		cArray = new char[nEntrySize];
		cArray = GetTypeInfoArrayInitialize(cArray);
		S = "TIME";
		S.getChars(0,S.length(),cArray,6);
		cArray = Short2Array((short)92,cArray,38+6);//SQL_TYPE_TIME
		cArray = Int2Array(8,cArray,49+6);
		cArray[65+6] = '\''; //quotes prefix
		cArray[75+6] = '\''; //quotes suffix
		cArray = SetNull(cArray, 83+6);
		cArray = Int2Array(1,cArray,123+6);
		S = "F";
		S.getChars(0,S.length(),cArray,134+6);
		cArray = Short2Array((short)2,cArray,143+6);
		S = "F";
		S.getChars(0,S.length(),cArray,152+6);
		S = "F";
		S.getChars(0,S.length(),cArray,161+6);
		S = "F";
		S.getChars(0,S.length(),cArray,170+6);
		S = "TIME";
		S.getChars(0,S.length(),cArray,179+6);
		cArray = Short2Array((short)0,cArray,217+6);
		cArray = Short2Array((short)0,cArray,228+6);
		cArray[239+6] = '\0'; //null
		cArray[255+6] = '\0'; //null
		cArray = Int2Array(10,cArray,271+6);
		Tuples.addElement(cArray);
		cArray = new char[nEntrySize];
		cArray = GetTypeInfoArrayInitialize(cArray);
		S = "TIMESTAMP";
		S.getChars(0,S.length(),cArray,6);
		cArray = Short2Array((short)93,cArray,38+6);//SQL_TYPE_TIMESTAMP
		cArray = Int2Array(26,cArray,49+6);
		cArray[65+6] = '\''; //quotes prefix
		cArray[75+6] = '\''; //quotes suffix
		cArray = SetNull(cArray, 83+6);
		cArray = Int2Array(1,cArray,123+6);
		S = "F";
		S.getChars(0,S.length(),cArray,134+6);
		cArray = Short2Array((short)2,cArray,143+6);
		S = "F";
		S.getChars(0,S.length(),cArray,152+6);
		S = "F";
		S.getChars(0,S.length(),cArray,161+6);
		S = "F";
		S.getChars(0,S.length(),cArray,170+6);
		S = "TIMESTAMP";
		S.getChars(0,S.length(),cArray,179+6);
		cArray = Short2Array((short)0,cArray,217+6);
		cArray = Short2Array((short)0,cArray,228+6);
		cArray[239+6] = '\0'; //null
		cArray[255+6] = '\0'; //null
		cArray = Int2Array(10,cArray,271+6);
		Tuples.addElement(cArray);
		cArray = new char[nEntrySize];
		cArray = GetTypeInfoArrayInitialize(cArray);
		S = "VARCHAR";
		S.getChars(0,S.length(),cArray,6);
		cArray = Short2Array((short)12,cArray,38+6);//SQL_VARCHAR
		cArray = Int2Array(31700,cArray,49+6);
		cArray[65+6] = 39; //quotes prefix
		cArray[75+6] = 39; //quotes suffix
		S = "(length)";
		S.getChars(0,S.length(),cArray,85+6);
		cArray = Int2Array(1,cArray,123+6);
		S = "T";
		S.getChars(0,S.length(),cArray,134+6);
		cArray = Short2Array((short)3,cArray,143+6);
		S = "F";
		S.getChars(0,S.length(),cArray,152+6);
		S = "F";
		S.getChars(0,S.length(),cArray,161+6);
		S = "F";
		S.getChars(0,S.length(),cArray,170+6);
		S = "VARCHAR";
		S.getChars(0,S.length(),cArray,179+6);
		cArray = Short2Array((short)0,cArray,217+6);
		cArray = Short2Array((short)0,cArray,228+6);
		cArray[239+6] = '\0'; //null
		cArray[255+6] = '\0'; //null
		cArray = Int2Array(10,cArray,271+6);
		Tuples.addElement(cArray);
		
		STMT Stmt = new STMT();
		Stmt.stm_fields = Fields;
		Stmt.stm_type = 0;
		// Both counts must equal the 18 entries in Fields and the 18 columns laid out in each row.
		Stmt.stm_ncols = 18;
		Stmt.stm_ntcols = 18;
		Statement statement = (Statement ) m_Connection.createStatement();
		statement.m_Stmt = Stmt;
		statement.m_Stmt.stm_status = 4;
		// No query runs here; the result is built from Fields and the prebuilt rows, with the
		// statement carrying the prebuilt Stmt.
		ResultSet RS= new ResultSet(Fields,Tuples, statement, m_Connection);
		RS.m_bReallyResult = true;
		return RS;
	}
	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#getUDTs(java.lang.String, java.lang.String, java.lang.String, int[])
	 */
	public java.sql.ResultSet getUDTs(String szCatalog, String szSchemaPattern, String szTypeNamePattern, int[] nTypes) throws SQLException
	{
		if(m_bTrace)
		{
			String szMsg = "DatabaseMetaData::getUDTs(" + szCatalog;
			szMsg += ", " + szSchemaPattern;
			szMsg += ", " + szTypeNamePattern;
			szMsg += ", " + nTypes;
			szMsg += ")";
			WriteTraceln(szMsg);
		}
		Statement statement = (Statement ) m_Connection.createStatement();
		// The arguments only reach the trace; every call returns an empty UDT result set.
		ResultSet RS = CreateEmptyUDTsResultSet(statement);
		return RS;
	}
	
	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#getURL()
	 */
	public String getURL() throws SQLException
	{
		String szReturn = m_Connection.getURL();
		if(m_bTrace)
			WriteTraceln("DatabaseMetaData::getURL returns: " + szReturn);
		return szReturn;
	}

	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#getUserName()
	 */
	public String getUserName() throws SQLException
	{
		String szReturn = m_Connection.getUser();
		if(m_bTrace)
			WriteTraceln("DatabaseMetaData::getUserName returns: " + szReturn);
		return szReturn;
	}

	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#getVersionColumns(java.lang.String, java.lang.String, java.lang.String)
	 */
	public java.sql.ResultSet getVersionColumns(String szCatalog, String szSchema, String szTable) throws SQLException
	{
		if(m_bTrace)
			WriteTraceln("DatabaseMetaData::getVersionColumns");
		// A null or empty table name is rejected with SQLState S1009 before any statement is
		// created.
		if(szTable==null||szTable.length()==0)
		{
			if(m_bTrace)
        WriteTraceln("DatabaseMetaData.getVersionColumns needs a table name pattern. Exception will be thrown.");
			throw new SQLException("DatabaseMetaData.getVersionColumns needs a table name pattern.","S1009");
		}
    ResultSet Resultset = null;
    DataReturn DR = null;
    Statement statement = (Statement ) m_Connection.createStatement();

    // When the index-information setting is off, no query runs and the method returns an empty
    // result with the same version-column fields.
    boolean bUseIndexInformation = m_CHManager.m_IniChecker.GetUseIndexInformation();
    if(bUseIndexInformation){
      // The configured timeout is applied only on the path that queries the server.
      statement.setQueryTimeout(m_CHManager.m_Cnf.sTimeOut);
      DR = m_Sql.SQLVersionColumns(statement, szCatalog, szSchema, szTable);
      if(DR.nError == 0){
        Resultset = (ResultSet)DR.Obj;
        String szDBType = m_IniChecker.GetDataBaseType();
        // The three known database types get the same rebuilt result; any other type returns the
        // result of SQLVersionColumns unchanged.
        if (szDBType.equals("SQL")){
          FIELD[] sqlFields = m_Sql.CreateSQLVersionColumnsFields();
          Resultset = CreateSQLVersionColumnsResultSet(Resultset, sqlFields);
        }
        else if (szDBType.equals("DB2")){
          FIELD[] sqlFields = m_Sql.CreateSQLVersionColumnsFields();
          Resultset = CreateSQLVersionColumnsResultSet(Resultset, sqlFields);
        }
        else if (szDBType.equals("SQLDS")){
          FIELD[] sqlFields = m_Sql.CreateSQLVersionColumnsFields();
          Resultset = CreateSQLVersionColumnsResultSet(Resultset, sqlFields);
        }
      }     
    }
    else{
      Vector Tuples = new Vector();
      FIELD[] Fields = m_Sql.CreateSQLVersionColumnsFields();  
      Resultset= new ResultSet(Fields,Tuples, statement, m_Connection);   
      // Status 4 matches what getTypeInfo sets on its prebuilt statement.
      statement.m_Stmt.stm_status = 4;  
    }		
    Resultset.m_bReallyResult = true;
    return Resultset;
	}

	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#insertsAreDetected(int)
	 */
	public boolean insertsAreDetected(int nType) throws SQLException
	{
		if(m_bTrace)
			WriteTraceln("DatabaseMetaData::insertsAreDetected(" + Integer.toString(nType) + ") returns: false");
		return false;
	}

	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#isCatalogAtStart()
	 */
	public boolean isCatalogAtStart() throws SQLException
	{
		if(m_bTrace)
			WriteTraceln("DatabaseMetaData::isCatalogAtStart returns: true");
		return true;
	}

	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#isReadOnly()
	 */
	public boolean isReadOnly() throws SQLException
	{
		if(m_bTrace)
			WriteTraceln("DatabaseMetaData::isReadOnly returns: false");
		return false;
	}

	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#locatorsUpdateCopy()
	 */
	public boolean locatorsUpdateCopy() throws SQLException
	{
		if(m_bTrace)
			WriteTraceln("DatabaseMetaData::locatorsUpdateCopy returns: true");
		return true;
	}

	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#nullPlusNonNullIsNull()
	 */
	public boolean nullPlusNonNullIsNull() throws SQLException
	{ 
		if(m_bTrace)
			WriteTraceln("DatabaseMetaData::nullPlusNonNullIsNull returns: true");
		return true;
	}

	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#nullsAreSortedAtEnd()
	 */
	public boolean nullsAreSortedAtEnd() throws SQLException
	{
		if(m_bTrace)
			WriteTraceln("DatabaseMetaData::nullsAreSortedAtEnd returns: false");
		return false;
	}

	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#nullsAreSortedAtStart()
	 */
	public boolean nullsAreSortedAtStart() throws SQLException
	{
		if(m_bTrace)
			WriteTraceln("DatabaseMetaData::nullsAreSortedAtStart returns: false");
		return false;
	}

	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#nullsAreSortedHigh()
	 */
	public boolean nullsAreSortedHigh() throws SQLException
	{
		String szDBType = m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
		boolean bReturn = false;
		// Only SQL sorts nulls low, SQLDS and DB2 high; an unrecognised type answers false here
		// and in nullsAreSortedLow.
		if (szDBType.equals("SQL")) bReturn = false;
		else if (szDBType.equals("SQLDS")) bReturn = true;
		else if (szDBType.equals("DB2")) bReturn = true;

		if(m_bTrace)
			WriteTraceln("DatabaseMetaData::nullsAreSortedHigh returns: " + bReturn);

		return bReturn;
	}

	/* (non-Javadoc)
	 * @see java.sql.DatabaseMetaData#nullsAreSortedLow()
	 */
	public boolean nullsAreSortedLow() throws SQLException
	{
		String szDBType = m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
		boolean bReturn = false;
		// Mirror of nullsAreSortedHigh for the three known types, so exactly one of the two is
		// true for each of them.
		if (szDBType.equals("SQL")) bReturn = true;
		else if (szDBType.equals("SQLDS")) bReturn = false;
		else if (szDBType.equals("DB2")) bReturn = false;

		if(m_bTrace)
			WriteTraceln("DatabaseMetaData::nullsAreSortedLow returns: " + bReturn);

		return bReturn;
	}
}
