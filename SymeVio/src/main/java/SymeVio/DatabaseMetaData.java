package SymeVio;

import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Vector;
import java.sql.RowIdLifetime;
import java.sql.Types;

/*********************************************/
/*  This class DatabaseMetaData implements   */
/*  the JDBC Interface DatabaseMetaData.     */
/*********************************************/
public class DatabaseMetaData implements java.sql.DatabaseMetaData {

  private Connection m_Connection;
  private String m_szDatabase;
  private SQL m_Sql;
  private CHManager m_CHManager;
  private IniChecker m_IniChecker;
  private boolean m_bTrace;

    //unwrapping not supported
    public boolean isWrapperFor(Class iface)
         throws SQLException {
        // A null iface is traced as "null" instead of failing during string concatenation.
        if (m_bTrace) {
         WriteTraceln("DatabaseMetaData::isWrapperFor("+(iface==null? "null":iface.toString())+") returns false.");
        }
      // This always answers false, matching unwrap, which always throws.
      return false;
    }
    public Object unwrap(Class iface)
         throws SQLException {
        if (m_bTrace) {
         WriteTraceln("DatabaseMetaData::unwrap("+(iface==null? "null":iface.toString())+") NOT supported by this driver.");
        }
        throw new SQLException("Connection::unwrap("+(iface==null? "null":iface.toString())+") NOT supported by this driver.");
    }

  /***************/
  /* constructor */
  /***************/
  //constructor for DatabaseMetaData
  public DatabaseMetaData (Connection Connection, String szDatabase)
  {
  m_Connection = Connection;
  m_szDatabase = szDatabase;
  // The SQL helper and manager are shared with the connection, so the connection must have them
  // set before this constructor runs.
  m_Sql = m_Connection.m_Sql;
  m_CHManager = m_Connection.m_CHManager;
  m_IniChecker = m_CHManager.m_IniChecker;
  // The trace flag is read once here, so later changes to the trace settings do not affect this
  // instance.
  m_bTrace = (m_IniChecker.m_bWriteTraceToConsole || m_IniChecker.m_bWriteTraceToFile);
  if (m_bTrace){
   WriteTraceln("DatabaseMetaData constructor");
  }
  }


  /*************************/
  /* implemented methods */
  /*************************/

  public boolean allProceduresAreCallable() throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::allProceduresAreCallable returns: false");
    }
  return false;
  }

  public boolean allTablesAreSelectable() throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::allTablesAreSelectable returns: true");
    }
  return true;
  }


  public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::autoCommitFailureClosesAllResultSets returns: false");
    }
  return false;
  }

  public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::dataDefinitionCausesTransactionCommit returns: false");
    }
  return false;
  }

  public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::dataDefinitionIgnoredInTransactions returns: true");
    }
  return true;
  }

  public boolean deletesAreDetected(int nType) throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::deletesAreDetected("+nType+")");
    }
  // Only the three ResultSet type constants are accepted. Any other value throws S1009, and every
  // accepted type answers false.
  if (nType != java.sql.ResultSet.TYPE_FORWARD_ONLY
      && nType != java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE
      && nType != java.sql.ResultSet.TYPE_SCROLL_SENSITIVE) {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::deletesAreDetected called with unknown argument: "+nType);
    }
    throw new SQLException("DatabaseMetaData::deletesAreDetected called with unknown argument: "+nType, "S1009");
  }
      if (m_bTrace){
       WriteTraceln("DatabaseMetaData::deletesAreDetected("+nType+") returns: false");
      }
  return false;
  }

public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::doesMaxRowSizeIncludeBlobs returns: true");
    }
    return true;
  }

  //returns an empty result set with the column layout of getBestRowIdentifier
  public java.sql.ResultSet getBestRowIdentifier(String szCatalog, String szSchema,
                     String szTable, int nSscope, boolean bNullable) throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getBestRowIdentifier");
    }
    Vector Tuples = new Vector();
    FIELD[] Fields = new FIELD[8];
    FIELD field;
    // All eight columns share select 'Y', scale 0 and not-nullable, and st_seq is 1-based (1..8).
    for (int i = 0; i < 8; i++) {
	    field = new FIELD();
        Fields[i] = field;  field.st_select='Y'; field.st_scal=0; field.st_null=0; field.st_seq=(short)(i+1);
    }
    "SCOPE".getChars(0, 5, Fields[0].st_fname, 0);
    // Each st_pos is the previous st_pos plus the previous st_len, so the columns sit back to back
    // in one row buffer. For example, SCOPE takes 0..4, COLUMN_NAME starts at 0+5=5, and DATA_TYPE
    // starts at 5+32=37. The last column ends at 131+5=136, so changing any length means shifting
    // every later position.
    Fields[0].st_htype = Fields[0].st_ptype = 5;   Fields[0].st_len = 5; Fields[0].st_pos = 0;
    "COLUMN_NAME".getChars(0, 11, Fields[1].st_fname, 0);
    Fields[1].st_htype = Fields[1].st_ptype = 1;   Fields[1].st_len = 32; Fields[1].st_pos = 5;
    "DATA_TYPE".getChars(0, 9, Fields[2].st_fname, 0);
    Fields[2].st_htype = Fields[2].st_ptype = 5;   Fields[2].st_len = 32; Fields[2].st_pos = 37;
    "TYPE_NAME".getChars(0, 9, Fields[3].st_fname, 0);
    Fields[3].st_htype = Fields[3].st_ptype = 1;   Fields[3].st_len = 32; Fields[3].st_pos = 69;
    "COLUMN_SIZE".getChars(0, 11, Fields[4].st_fname, 0);
    Fields[4].st_htype = Fields[4].st_ptype = 4;    Fields[4].st_len = 10; Fields[4].st_pos = 101;
    "BUFFER_LENGTH".getChars(0, 13, Fields[5].st_fname, 0);
    Fields[5].st_htype = Fields[5].st_ptype = 4;    Fields[5].st_len = 10; Fields[5].st_pos = 111;
    "DECIMAL_DIGITS".getChars(0, 14, Fields[6].st_fname, 0);
    Fields[6].st_htype = Fields[6].st_ptype = 4;    Fields[6].st_len = 10; Fields[6].st_pos = 121;
    "PSEUDO_COLUMN".getChars(0, 13, Fields[7].st_fname, 0);
    Fields[7].st_htype = Fields[7].st_ptype = 5;    Fields[7].st_len = 5; Fields[7].st_pos = 131;
    Statement statement = (Statement) m_Connection.createStatement();
    ResultSet RS = new ResultSet(Fields, Tuples, statement, m_Connection);
    // Every empty metadata result set in this class sets this same statement status and the
    // m_bReallyResult flag after the ResultSet is built. Keep that order and both assignments when
    // adding new empty result sets.
    statement.m_Stmt.stm_status = 4;  RS.m_bReallyResult = true;
    return RS;
  }

 public java.sql.ResultSet getAttributes(String szCatalog, String szSchemaPattern, String szTypeNamePattern, String szAttributeNamePattern) throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getAttributes");
    }
    Statement Stmt = (Statement) m_Connection.createStatement();
    // Attributes are never queried, and an empty result set is always returned.
    ResultSet RS = CreateEmptyAtributesResultSet(Stmt);
    return RS;
 }
  public java.sql.ResultSet getClientInfoProperties() throws SQLException  {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getClientInfoProperties()");
    }
   ResultSet RS = null;
   FIELD[] Fields;
   Statement Stmt = (Statement) m_Connection.createStatement();
   Vector Tuples = new Vector();
   // The column layout comes from the SQL helper, and the tuple list stays empty, so the result
   // set has columns but no rows.
   Fields = m_Sql.CreateClientInfoPropertiesFields();
   RS = new ResultSet(Fields, Tuples, Stmt, m_Connection);
   Stmt.m_Stmt.stm_status = 4;  RS.m_bReallyResult = true;
   return RS;
  }
  public java.sql.ResultSet getCatalogs() throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getCatalogs");
    }
    Vector Tuples = new Vector();
    FIELD[] Fields = new FIELD[1];
    Fields[0] = new FIELD();
    "TABLE_CAT".getChars(0, 9, Fields[0].st_fname, 0);   Fields[0].st_select='Y'; Fields[0].st_htype = Fields[0].st_ptype = 12;    Fields[0].st_len = 32; Fields[0].st_pos = 0; Fields[0].st_scal = 0; Fields[0].st_null = 1; Fields[0].st_seq = 1;
    Statement statement = (Statement) m_Connection.createStatement();
    ResultSet RS = new ResultSet(Fields, Tuples, statement, m_Connection);
    statement.m_Stmt.stm_status = 4;  RS.m_bReallyResult = true;
    return RS;
  }
  public String getCatalogSeparator() throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getCatalogSeparator returns: \".\"");
    }
    // A "." separator is reported together with an empty catalog term.
    return ".";
  }
  public String getCatalogTerm()  throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getCatalogTerm returns: \"\"");
    }
    return "";
  }
    public java.sql.ResultSet  getColumnPrivileges(String szCatalog,
                                       String szSchema,
                                       String szTable,
                                       String szColumnNamePattern) throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getColumnPrivileges");
    }
    Vector Tuples = new Vector();
    FIELD[] Fields = new FIELD[8];
    FIELD field;
	for (int i = 0; i < 8; ++i) {
	    field = new FIELD();
        // All eight columns have length 10 and start at 10*i, so they are packed end to end.
        // IS_GRANTABLE (i=7) starts at 70, and the row spans 80 characters.
        Fields[i] = field;  Fields[i].st_select='Y'; Fields[i].st_htype = Fields[i].st_ptype = 1;    Fields[i].st_len = 10; Fields[i].st_pos = (short)(10*i); Fields[i].st_scal = 0; Fields[i].st_null = 1; Fields[i].st_seq = (short)(i+1);
    }
    "TABLE_CAT".getChars(0, 9, Fields[0].st_fname, 0);
    "TABLE_SCHEM".getChars(0, 11, Fields[1].st_fname, 0);
    "TABLE_NAME".getChars(0, 10, Fields[2].st_fname, 0);
    "COLUMN_NAME".getChars(0, 11, Fields[3].st_fname, 0);
    "GRANTOR".getChars(0, 7, Fields[4].st_fname, 0);
    "GRANTEE".getChars(0, 7, Fields[5].st_fname, 0);
    "PRIVILEGE".getChars(0, 9, Fields[6].st_fname, 0);
    "IS_GRANTABLE".getChars(0, 12, Fields[7].st_fname, 0);
    Statement statement = (Statement) m_Connection.createStatement();
    ResultSet RS = new ResultSet(Fields, Tuples, statement, m_Connection);
    statement.m_Stmt.stm_status = 4;RS.m_bReallyResult = true;
    return RS;
    }


  public java.sql.ResultSet getColumns(String szCatalog, String szSchemaPattern, String szTableNamePattern, String szColumnNamePattern) throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getColumns");
    }
    ResultSet RS = null;
    DataReturn DR = null;
    FIELD[] Fields;
    // For the "SQL" database type, a null or empty table pattern is rejected with S1009 before any
    // statement is created.
    if (m_CHManager.m_IniChecker.GetDataBaseType().equals("SQL")
        && (szTableNamePattern == null || szTableNamePattern.length() == 0)) {
      if (m_bTrace){
       WriteTraceln("SQL needs a table name pattern for getColumns. Exception will be thrown.");
      }
      throw new SQLException("SQL needs a table name pattern for getColumns.", "S1009");
    }
    Statement Stmt = (Statement) m_Connection.createStatement();
    // The query timeout comes from the configuration, not from the caller.
    Stmt.setQueryTimeout(m_CHManager.m_Cnf.sTimeOut);
    DR = m_Sql.SQLColumns(Stmt, szCatalog, szSchemaPattern, szTableNamePattern, szColumnNamePattern);
    if (DR.nError == 0) {
      RS = (ResultSet)DR.Obj;
      String szDBType = m_IniChecker.GetDataBaseType();
      // Each database type gets its own column layout and row conversion. For any other type the
      // result from SQLColumns is returned as it came back.
      if (szDBType.equals("SQL")) {
        Fields = m_Sql.CreateSQLColumnsFieldsForSql();
        RS = CreateSQLColumnsResultSetForSql(RS, Fields);
      }
      else if (szDBType.equals("DB2")) {
        Fields = m_Sql.CreateSQLColumnsFieldsForSqlDSAndDB2();
        RS = CreateSQLColumnsResultSetForDB2(RS, Fields);
      }
      else if (szDBType.equals("SQLDS")) {
        Fields = m_Sql.CreateSQLColumnsFieldsForSqlDSAndDB2();
        RS = CreateSQLColumnsResultSetForSqlDS(RS, Fields);
      }
    }
  RS.m_bReallyResult = true;
  return RS;
  }

  public java.sql.Connection getConnection() throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getConnection returns "+m_Connection);
    }
    return m_Connection;
  }

  public java.sql.ResultSet getCrossReference(String szPrimaryCatalog,
        String szPrimarySchema, String szPrimaryTable, String szForeignCatalog,
        String szForeignSchema, String szForeignTable) throws SQLException {
    if (m_bTrace){
     	String szMsg = "DatabaseMetaData::getCrossReference("+szPrimaryCatalog;
		szMsg += ", "+szPrimarySchema;
		szMsg += ", "+szPrimaryTable;
		szMsg += ", "+szForeignCatalog;
		szMsg += ", "+szForeignSchema;
		szMsg += ", "+szForeignTable;
		szMsg += ")";
		WriteTraceln(szMsg);
    }

    // Both table names are required, while catalogs and schemas may be null. The check runs before
    // a statement is created.
    if (szPrimaryTable == null || szForeignTable == null) {
      if (m_bTrace){
       WriteTraceln("DatabaseMetaData.getCrossReference called with invalid argument. Exception will be thrown.");
      }
      throw new SQLException("DatabaseMetaData.getCrossReference called with invalid argument.", "S1009");
    }
    ResultSet RS = null;
    DataReturn DR = null;
    FIELD[] Fields;
    Statement statement = (Statement) m_Connection.createStatement();
    String szDBType = m_CHManager.m_IniChecker.GetDataBaseType();
    boolean bUseIndexInformation = m_CHManager.m_IniChecker.GetUseIndexInformation();

    // if no index information should be used return empty resultset
    if(bUseIndexInformation && (szDBType.equals("SQLDS") || szDBType.equals("DB2"))) {
        DR = m_Sql.SQLCrossReference(statement, szPrimaryCatalog, szPrimarySchema, szPrimaryTable,
                                   szForeignCatalog, szForeignSchema, szForeignTable);
        if (DR.nError == 0) {
          RS = (ResultSet)DR.Obj;
            Fields = m_Sql.CreateSQLCrossReferenceFields();
            RS = CreateSQLCrossReferenceResultSetForSqlDSAndDB2(RS, Fields, szDBType);
          // This ensures the flag is set even if the conversion step left it false.
          if (!RS.m_bReallyResult) {
            RS.m_bReallyResult = true;
          }
        }
    }
    else if(szDBType.equals("SQL") || !bUseIndexInformation)
    {
        Vector Tuples = new Vector();
        Fields = m_Sql.CreateSQLCrossReferenceFields();
        RS = new ResultSet(Fields, Tuples, statement, m_Connection);
        statement.m_Stmt.stm_status = 4;
        RS.m_bReallyResult = true;
    }
    return RS;
  }

  public int getDatabaseMajorVersion() throws SQLException {
    int nServerVersion = GetServerVersion();
    // The server version is split by thousands: 12003 gives major 12, and the minor method gives
    // 3.
    int nMajorVersion = nServerVersion / 1000;
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getDatabaseMajorVersion returns: "+nMajorVersion);
    }
    return nMajorVersion;
  }

  public int getDatabaseMinorVersion() throws SQLException {
    int nServerVersion = GetServerVersion();
    int nMinorVersion = nServerVersion % 1000;
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getDatabaseMinorVersion returns: "+nMinorVersion);
    }
    return nMinorVersion;
  }

  public String getDatabaseProductName() throws SQLException {
	if (m_bTrace){
	 WriteTraceln("DatabaseMetaData::getDatabaseProductName returns: \""+"tcACCESS"+"\"");
	}
	return "tcACCESS";
  }

  public String getDatabaseProductVersion() throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getDatabaseProductVersion");
    }
    String szReturn = new String(m_Connection.getServerVersion());
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getDatabaseProductVersion returns: "+szReturn);
    }
    return szReturn;
  }

  public int getDefaultTransactionIsolation()  throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getDefaultTransactionIsolation returns: "+Integer.toString(0)+" = java.sql.Connection.TRANSACTION_NONE");
    }
    return 2; // = java.sql.Connection.TRANSACTION_READ_COMMITTED
  }

  public int getDriverMajorVersion() {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getDriverMajorVersion returns: "+JdbcDriver.MAJOR_VERSION);
    }
    return JdbcDriver.MAJOR_VERSION;
  }

  public int getDriverMinorVersion() {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getDriverMinorVersion returns: "+JdbcDriver.MINOR_VERSION);
    }
    return JdbcDriver.MINOR_VERSION;
  }

  public String getDriverName() throws SQLException  {
	if (m_bTrace){
	 WriteTraceln("DatabaseMetaData::getDriverName returns: \""+"tcACCESS"+" JDBC Driver\"");
	}
	return "tcACCESS JDBC Driver";
  }

  public String getDriverVersion() throws SQLException {
    // Appending "" turns VERSION into a String whatever its declared type.
    String szReturn = JdbcDriver.VERSION+"";
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getDriverVersion returns: \""+szReturn+"\"");
    }
    return szReturn;
  }

  public java.sql.ResultSet getExportedKeys(String szCatalog,
        String szSchema, String szTable) throws SQLException {
    if (m_bTrace){
     	String szMsg = "DatabaseMetaData::getExportedKeys("+szCatalog;
		szMsg += ", "+szSchema;
		szMsg += ", "+szTable;
		szMsg += ")";
		WriteTraceln(szMsg);
    }

    // Only the table name is required, and catalog and schema may be null.
    if (szTable == null) {
      if (m_bTrace){
       WriteTraceln("DatabaseMetaData.getExportedKeys called with invalid argument. Exception will be thrown.");
      }
      throw new SQLException("DatabaseMetaData.getExportedKeys called with invalid argument.", "S1009");
    }
    ResultSet RS = null;
    DataReturn DR = null;
    FIELD[] Fields;
    Statement statement = (Statement) m_Connection.createStatement();
    String szDBType = m_CHManager.m_IniChecker.GetDataBaseType();
    boolean bUseIndexInformation = m_CHManager.m_IniChecker.GetUseIndexInformation();
    // if no index information should be used return empty resultset
    if(bUseIndexInformation && (szDBType.equals("SQLDS") || szDBType.equals("DB2"))) {
        // Exported keys reuse the cross-reference query, with this table on the primary side and
        // all foreign arguments null, so any referencing table matches.
        DR = m_Sql.SQLCrossReference(statement, szCatalog, szSchema, szTable,
                                   null, null, null);
        if (DR.nError == 0) {
          RS = (ResultSet)DR.Obj;
            Fields = m_Sql.CreateSQLCrossReferenceFields();
            RS = CreateSQLCrossReferenceResultSetForSqlDSAndDB2(RS, Fields, szDBType);
          if (!RS.m_bReallyResult) {
            RS.m_bReallyResult = true;
          }
        }
    }
    else if(szDBType.equals("SQL") || !bUseIndexInformation)
    {
        Vector Tuples = new Vector();
        Fields = m_Sql.CreateSQLCrossReferenceFields();
        RS = new ResultSet(Fields, Tuples, statement, m_Connection);
        statement.m_Stmt.stm_status = 4;
        RS.m_bReallyResult = true;
    }
    return RS;
  }

  public String getExtraNameCharacters() throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getExtraNameCharacters returns: \"\"");
    }
    return "";
  }
  public String getIdentifierQuoteString() throws SQLException {
    if (m_bTrace){
     WriteTraceln("DatabaseMetaData::getIdentifierQuoteString returns: \"\"\"");
    }
    // Identifiers are quoted with a double quote character.
    return "\"";
  }

  /*
   * The DatabaseMetaData interface returns comprehensive information about the
   *  database as a whole.
   */


	@Override
	public java.sql.ResultSet getFunctionColumns(String szCatalog,
			String szSchemaPattern, String szFunctionNamePattern,
			String szColumnNamePattern) throws SQLException {
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getFunctionColumns");
		}
		// Only the SQL database type requires both patterns; null and empty strings are both
		// rejected with SQLState S1009 before any statement is created.
		if (m_IniChecker.GetDataBaseType().equals("SQL")) {
			if (szSchemaPattern == null || szSchemaPattern.length() == 0
					|| szFunctionNamePattern == null
					|| szFunctionNamePattern.length() == 0) {
				if (m_bTrace) {
					WriteTraceln("SQL needs a schema pattern and a function name pattern for getFunctionColumns. Exception will be thrown.");
				}
				throw new SQLException(
						"SQL needs a schema pattern and a function name pattern for getFunctionColumns.",
						"S1009");
			}
		}
		ResultSet Resultset = null;

		Statement statement = null;
		// Every branch hands this statement to the returned ResultSet, so one statement is created
		// per call and its timeout comes from the configured value.
		statement = (Statement) m_Connection.createStatement();
		statement.setQueryTimeout(m_CHManager.m_Cnf.sTimeOut);

		DataReturn DR = null;

		String szDBType = m_IniChecker.GetDataBaseType();

		// Only DB2 is actually queried for function columns; every other type gets the same column
		// layout with no rows.
		if (szDBType.equals("DB2")) {
			DR = m_Sql.SQLFunctionColumns(statement, szCatalog,
					szSchemaPattern, szFunctionNamePattern,
					szColumnNamePattern);
			if (DR.nError == 0) {
				Resultset = (ResultSet) DR.Obj;
				FIELD[] fptr = m_Sql.CreateSQLFunctionColumnsFields();

				Resultset = CreateSQLFunctionColumnsResultSet(Resultset, fptr,
						szDBType);

			}
		} else {
			// other database types get an empty ResultSet
			Vector Tuples = new Vector();
			FIELD[] fptr = m_Sql.CreateSQLFunctionColumnsFields();
			Resultset = new ResultSet(fptr, Tuples, statement, m_Connection);
			// The rows here are built locally rather than fetched, and the statement is marked
			// with status 4, as in the other methods that return an empty ResultSet.
			statement.m_Stmt.stm_status = 4;
		}
		Resultset.m_bReallyResult = true;
		return (java.sql.ResultSet) Resultset;
	}

	@Override
	public java.sql.ResultSet getFunctions(String szCatalog,
			String szSchemaPattern, String szFunctionNamePattern)
			throws SQLException {
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getFunctions");
		}

		ResultSet Resultset = null;

		Statement statement = null;
		statement = (Statement) m_Connection.createStatement();
		statement.setQueryTimeout(m_CHManager.m_Cnf.sTimeOut);

		DataReturn DR = null;

		String szDBType = m_IniChecker.GetDataBaseType();
		if (szDBType.equals("DB2")) {
			DR = m_Sql.SQLFunctions(statement, szCatalog, szSchemaPattern,
					szFunctionNamePattern);
			if (DR.nError == 0) {
				Resultset = (ResultSet) DR.Obj;
				FIELD[] fptr = m_Sql.CreateSQLFunctionsFields();

				Resultset = CreateSQLFunctionsResultSet(Resultset, fptr);

			}
		} else {
			// other database types get an empty ResultSet
			Vector Tuples = new Vector();
			FIELD[] fptr = m_Sql.CreateSQLFunctionsFields();
			Resultset = new ResultSet(fptr, Tuples, statement, m_Connection);
			statement.m_Stmt.stm_status = 4;
		}

		Resultset.m_bReallyResult = true;
		return (java.sql.ResultSet) Resultset;

	}

	@Override
	public java.sql.ResultSet getImportedKeys(String szCatalog,
			String szSchema, String szTable) throws SQLException {

		if (m_bTrace) {
			String szMsg = "DatabaseMetaData::getImportedKeys(" + szCatalog;
			szMsg += ", " + szSchema;
			szMsg += ", " + szTable;
			szMsg += ")";
			WriteTraceln(szMsg);
		}

		// Only a null table name is rejected here; an empty one is passed on, unlike getIndexInfo.
		if (szTable == null) {
			if (m_bTrace) {
				WriteTraceln("DatabaseMetaData.getImportedKeys called with invalid argument. Exception will be thrown.");
			}
			throw new SQLException(
					"DatabaseMetaData.getImportedKeys called with invalid argument.",
					"S1009");
		}

		ResultSet Resultset = null;
		Statement statement = null;
		statement = (Statement) m_Connection.createStatement();

		DataReturn DR = null;

		String szDBType = m_CHManager.m_IniChecker.GetDataBaseType();

		boolean bUseIndexInformation = m_CHManager.m_IniChecker
				.GetUseIndexInformation();

		// The result is looked up only when index information is enabled and the type is SQLDS or
		// DB2. The first three cross-reference arguments stay null and the given catalog, schema
		// and table go into the last three.
		if (bUseIndexInformation
				&& (szDBType.equals("SQLDS") || szDBType.equals("DB2"))) {
			// if dbctype == SQLDS or DB2 we create a ResultSet with the
			// cross references of the table
			DR = m_Sql.SQLCrossReference(statement, null, null, null, szCatalog,
					szSchema, szTable);
			if (DR.nError == 0) {
				Resultset = (ResultSet) DR.Obj;
				FIELD[] fptr = m_Sql.CreateSQLCrossReferenceFields();

				Resultset = CreateSQLCrossReferenceResultSetForSqlDSAndDB2(
						Resultset, fptr, szDBType);

				if (!Resultset.m_bReallyResult) {
					Resultset.m_bReallyResult = true;
				}
			}
		}

		else if (szDBType.equals("SQL") || (!bUseIndexInformation)) {
			Vector Tuples = new Vector();
			FIELD[] Fields = m_Sql.CreateSQLCrossReferenceFields();
			Resultset = new ResultSet(Fields, Tuples, statement, m_Connection);
			statement.m_Stmt.stm_status = 4;
			Resultset.m_bReallyResult = true;
		}

		return (java.sql.ResultSet) Resultset;

	}

	@Override
	public java.sql.ResultSet getIndexInfo(String szCatalog, String szSchema,
			String szTable, boolean bUnique, boolean bApproximate)
			throws SQLException {

		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getIndexInfo");
		}

		// Both null and empty table names are rejected with SQLState S1009.
		if (szTable == null || szTable.length() == 0) {
			if (m_bTrace) {
				WriteTraceln("DatabaseMetaData.getIndexInfo needs a table name pattern. Exception will be thrown.");
			}
			throw new SQLException(
					"DatabaseMetaData.getIndexInfo needs a table name pattern.",
					"S1009");
		}

		Statement statement = null;
		statement = (Statement) m_Connection.createStatement();
		STMT Stmt = statement.m_Stmt;

		ResultSet Resultset = null;
		DataReturn DR = null;

		statement.setQueryTimeout(m_CHManager.m_Cnf.sTimeOut);

		// The release check runs only while the connection's flag shows it has not been done. The
		// server status is refreshed first, and Stmt is replaced by the statement that
		// ReleaseCheck returns, so the protocol flag read below comes from that statement's
		// connection.
		if (!Stmt.stm_connection.dbc_bReleaseCheckPerformed) {
			m_CHManager.m_cStatus = m_CHManager.GetServerStatus();
			Stmt = m_CHManager.ReleaseCheck(Stmt);
		}

		String szDBType = m_IniChecker.GetDataBaseType();

		boolean bUseIndexInformation = m_CHManager.m_IniChecker
				.GetUseIndexInformation();

		if (bUseIndexInformation == true) {
			// An SQL engine without the new protocol cannot answer an index query, so its columns
			// are fetched with a null column pattern and reshaped below into an index-style
			// result.
			if (szDBType.equals("SQL")
					&& (Stmt.stm_connection.dbc_bNewProtocolAvailable == false)) {

				if (m_bTrace) {
					WriteTraceln("DatabaseMetaData.getIndexInfo -> not supported by old version of SQL-Engine.");
					WriteTraceln("                                 DatabaseMetaData.getIndexInfo will be performed instead.");
				}
				DR = m_Sql.SQLColumns(statement, szCatalog, szSchema, szTable,
						null);

			} else {
				DR = m_Sql.SQLIndices(statement, szCatalog, szSchema, szTable,
						bUnique);
			}

			if (DR.nError == 0) {
				Resultset = (ResultSet) DR.Obj;
				// This test must match the one used to choose the query, because it picks the
				// converter that fits the shape of DR.Obj.
				if (szDBType.equals("SQL")
						&& (Stmt.stm_connection.dbc_bNewProtocolAvailable == false)) {

					FIELD[] fptr = m_Sql.CreateSQLColumnsFieldsForSql();
					Resultset = CreateSQLColumnsResultSetForSql(Resultset,
							fptr);

				} else if (szDBType.equals("SQL")) {

					FIELD[] fptr = m_Sql.CreateSQLIndicesFields();
					Resultset = CreateSQLIndicesResultSetForSql(Resultset, fptr,
							bUnique);

				} else if (szDBType.equals("DB2")) {
					FIELD[] fptr = m_Sql.CreateSQLIndicesFields();

					Resultset = CreateSQLIndicesResultSetForDB2(Resultset, fptr,
							bUnique);
				} else if (szDBType.equals("SQLDS")) {

					FIELD[] fptr = m_Sql.CreateSQLIndicesFields();
					Resultset = CreateSQLIndicesResultSetForSqlDS(Resultset,
							fptr, bUnique);
				}
			}
		} else {

			Vector Tuples = new Vector();
			FIELD[] Fields = m_Sql.CreateSQLIndicesFields();
			Resultset = new ResultSet(Fields, Tuples, statement, m_Connection);
			statement.m_Stmt.stm_status = 4;
		}
		Resultset.m_bReallyResult = true;
		return (java.sql.ResultSet) Resultset;
	}

	@Override
	public int getJDBCMajorVersion() {
		// Together with getJDBCMinorVersion, this reports JDBC 3.0.
		int i = 3;
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getJDBCMajorVersion returns: " + i);
		}
		return i;
	}

	@Override
	public int getJDBCMinorVersion() {
		int i = 0;
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getJDBCMinorVersion returns: " + i);
		}
		return i;
	}

	@Override
	public int getMaxBinaryLiteralLength() throws SQLException {
		// A zero result means no limit or unknown to JDBC callers; several of the limits below
		// return it unconditionally.
		int i = 0;
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxBinaryLiteralLength returns: "
					+ i);
		}
		return i;
	}

	@Override
	public int getMaxCatalogNameLength() throws SQLException {
		int i = 0;
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxCatalogNameLength returns: "
					+ i);
		}
		return i;
	}

	@Override
	public int getMaxCharLiteralLength() throws SQLException {
		int i = 0;
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxCharLiteralLength returns: "
					+ i);
		}
		return i;
	}

	@Override
	public int getMaxColumnNameLength() throws SQLException {
		int nReturn = 0;
		String szDBType = m_IniChecker.GetDataBaseType();

		if (szDBType.equals("SQL")) {
			// The host parameters are fetched again on every call and written into the shared
			// g_HostGenParms field. When they are unavailable, SQL falls back to 32. Types other
			// than SQL, SQLDS and DB2 return 0, which JDBC reads as no limit or unknown.
			m_CHManager.g_HostGenParms = m_CHManager.GetHostGenParms();
			if (m_CHManager.g_HostGenParms != null) {
				nReturn = m_CHManager.g_HostGenParms.sSqlEngineMaxFieldAndTableNameLength;
			} else
				nReturn = 32;
		} else if (szDBType.equals("SQLDS") || szDBType.equals("DB2")) {
			nReturn = 18;
		}

		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxColumnNameLength returns: "
					+ nReturn);
		}
		return nReturn;
	}

	@Override
	public int getMaxColumnsInGroupBy() throws SQLException {
		int nReturn = 0;
		String szDBType = m_IniChecker.GetDataBaseType();

		// Only the SQL engine reports this limit; every other type, and SQL without host
		// parameters, returns 0.
		if (szDBType.equals("SQL")) {
			m_CHManager.g_HostGenParms = m_CHManager.GetHostGenParms();
			if (m_CHManager.g_HostGenParms != null) {
				nReturn = m_CHManager.g_HostGenParms.sSqlEngineMaxGroupByInQuery;
			}
		}

		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxColumnsInGroupBy returns: "
					+ nReturn);
		}
		return nReturn;
	}

	@Override
	public int getMaxColumnsInIndex() throws SQLException {
		int nReturn = 0;
		String szDBType = m_IniChecker.GetDataBaseType();

		// The fixed limit of 64 applies only to SQLDS and DB2; other types return 0.
		if (szDBType.equals("SQLDS") || szDBType.equals("DB2")) {
			nReturn = 64;
		}

		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxColumnsInIndex returns: "
					+ nReturn);
		}
		return nReturn;
	}

	@Override
	public int getMaxColumnsInOrderBy() throws SQLException {
		int nReturn = 0;
		String szDBType = m_IniChecker.GetDataBaseType();

		if (szDBType.equals("SQL")) {
			m_CHManager.g_HostGenParms = m_CHManager.GetHostGenParms();
			if (m_CHManager.g_HostGenParms != null) {
				nReturn = m_CHManager.g_HostGenParms.sSqlEngineMaxOrderByInQuery;
			}
		}

		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxColumnsInOrderBy returns: "
					+ nReturn);
		}
		return nReturn;
	}

	@Override
	public int getMaxColumnsInSelect() throws SQLException {
		int i = 0;
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxColumnsInSelect returns: "
					+ i);
		}
		return i;
	}

	@Override
	public int getMaxColumnsInTable() throws SQLException {
		int nReturn = 0;
		String szDBType = m_IniChecker.GetDataBaseType();

		// The fixed limit of 750 applies only to SQLDS and DB2; other types return 0.
		if (szDBType.equals("SQLDS") || szDBType.equals("DB2")) {
			nReturn = 750;
		}

		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxColumnsInTable returns: "
					+ nReturn);
		}
		return nReturn;
	}

	@Override
	public int getMaxConnections() throws SQLException {
		int i = 0;
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxConnections returns: " + i);
		}
		return i;
	}

	@Override
	public int getMaxCursorNameLength() throws SQLException {
		int i = 0;
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxCursorNameLength returns: "
					+ i);
		}
		return i;
	}

	@Override
	public int getMaxIndexLength() throws SQLException {
		int i = 0;
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxIndexLength returns: " + i);
		}
		return i;
	}

	@Override
	public int getMaxProcedureNameLength() throws SQLException {
		int i = 0;
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxProcedureNameLength returns: "
					+ i);
		}
		return i;
	}

	@Override
	public int getMaxRowSize() throws SQLException {
		String szDBType = m_IniChecker.GetDataBaseType();
		int nReturn = 0;

		if (szDBType.equals("SQL")) {
			m_CHManager.g_HostGenParms = m_CHManager.GetHostGenParms();
			if (m_CHManager.g_HostGenParms != null) {
				nReturn = m_CHManager.g_HostGenParms.sSqlEngineMaxRowLength;
			}
		}

		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxRowSize returns: " + nReturn);
		}
		return nReturn;
	}

	@Override
	public int getMaxSchemaNameLength() throws SQLException {

		int nServerVersion = 0;
		int nReturn = 0;
		// The server version is read for every database type, but only SQL uses it.
		nServerVersion = this.GetServerVersion();

		String szDBType = m_IniChecker.GetDataBaseType();

		if (szDBType.equals("SQL")) {
			// Versions above 3001 allow 32 characters, so 3001 gives 8 and 3002 gives 32.
			if (nServerVersion > 3001)
				nReturn = 32;
			else
				nReturn = 8;
		} else {
			if (szDBType.equals("SQLDS") || szDBType.equals("DB2")) {
				nReturn = 8;
			}
		}
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxSchemaNameLength returns: "
					+ nReturn);
		}
		return nReturn;
	}

	@Override
	public int getMaxStatementLength() throws SQLException {
		long lReturn = 0;
		// Unless a branch below replaces it, 65531 is the result, and this includes an SQL engine
		// whose host parameters are unavailable.
		lReturn = 65531;
		String szDBType = m_IniChecker.GetDataBaseType();

		if (szDBType.equals("SQL")) {
			m_CHManager.g_HostGenParms = m_CHManager.GetHostGenParms();
			if (m_CHManager.g_HostGenParms != null) {
				lReturn = m_CHManager.g_HostGenParms.lSqlEngineExpressionBufferSize;
			}
		} else if (szDBType.equals("SQLDS") || szDBType.equals("DB2")) {
			lReturn = 32765;
		}

		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxStatementLength returns: "
					+ lReturn);
		}
		// The engine's buffer size is a long; the cast keeps only the low 32 bits, so values above
		// Integer.MAX_VALUE would not come back unchanged.
		return (int) lReturn;
	}

	@Override
	public int getMaxStatements() throws SQLException {
		int nReturn = 0;
		String szDBType = m_IniChecker.GetDataBaseType();

		if (szDBType.equals("SQL")) {
			m_CHManager.g_HostGenParms = m_CHManager.GetHostGenParms();
			if (m_CHManager.g_HostGenParms != null) {
				nReturn = m_CHManager.g_HostGenParms.sSqlEngineMaxOpenCursors;
			}
		}

		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxStatements returns: "
					+ nReturn);
		}
		return nReturn;
	}

	@Override
	public int getMaxTableNameLength() throws SQLException {
		int nReturn = 0;
		int nServerVersion = 0;
		nServerVersion = this.GetServerVersion();

		String szDBType = m_IniChecker.GetDataBaseType();

		if (szDBType.equals("SQL")) {
			// This uses the same version threshold as getMaxSchemaNameLength: above 3001 gives 32,
			// otherwise 8.
			if (nServerVersion > 3001)
				nReturn = 32;
			else
				nReturn = 8;
		} else {
			if (szDBType.equals("SQLDS") || szDBType.equals("DB2")) {
				nReturn = 18;
			}
		}
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxTableNameLength returns: "
					+ nReturn);
		}
		return nReturn;
	}

	@Override
	public int getMaxTablesInSelect() throws SQLException {
		String szDBType = m_IniChecker.GetDataBaseType();
		int nReturn = 0;

		if (szDBType.equals("SQL")) {
			m_CHManager.g_HostGenParms = m_CHManager.GetHostGenParms();
			if (m_CHManager.g_HostGenParms != null) {
				nReturn = m_CHManager.g_HostGenParms.sSqlEngineMaxTablesInQuery;
			}
		}

		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxTablesInSelect returns: "
					+ nReturn);
		}
		return nReturn;
	}

	@Override
	public int getMaxUserNameLength() throws SQLException {
		// This fixed value of 8 is returned for every database type.
		int i = 8;
		if (m_bTrace) {
			WriteTraceln("DatabaseMetaData::getMaxUserNameLength returns: " + i);
		}
		return i;
	}

  /*
   * Metadata for one connection. Answers depend on the database type reported by IniChecker: "SQL"
   * and "SQLDS" have their own branches, and any other type is answered as DB2.
   */

	public String getNumericFunctions() throws SQLException
	{
		String szDBType = m_IniChecker.GetDataBaseType();
		String szNumericFunctions = "";
		if (szDBType.equals("SQL"))
		{
			// SQL server versions are compared against lower bounds, so 6500 takes the 6000 list
			// and 5999 the 5000 list. A version below 4000 returns the empty string.
			int nServerVersion = GetServerVersion();
			if (m_bTrace)
				WriteTraceln("DatabaseMetaData::getNumericFunctions: Database-Type: \"SQL\", server version: " + nServerVersion);
			if (nServerVersion >= 6000)
			{
				szNumericFunctions = "ABSVAL,ABS,ACOS,ASIN,ATAN,ATAN2,ATANH,AVG,BIN,CEIL,CEILING,COS,COSH,COUNT,DECIMAL,DEC," +
				                     "DEGREES,DIGITS,DOUBLE_PRECISION,DOUBLE,EXP,FIRST,FLOAT,FLOOR,INTEGER,INT,LAST," +
				                     "LN,LOG,LOG10,MAX,MIN,MOD,PI,POWER,RADIANS,RAND,ROUND,SIGN,SINH,SIN,SQRT,SUM," +
				                     "TANH,TAN,TRUNC,TRUNCATE,VALUE,";
			}
			else if (nServerVersion >= 5000)
                szNumericFunctions = "AVG,DECIMAL,MAX,MIN,SUM";
			else if (nServerVersion >= 4000)
				szNumericFunctions = "AVG,DECIMAL,MAX,MIN,SUM";
		}
		else if(szDBType.equals("SQLDS"))
		{
            // SQLDS lists exist only for versions up to 7; a higher version returns the empty
            // string. The value is cast to int before the comparisons.
            int nDatabaseVersion = (int)m_CHManager.GetDatabaseVersion(6, null);
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::getNumericFunctions: Database-Type: \"SQLDS\", host server version: " + nDatabaseVersion);
            if (nDatabaseVersion <= 5)
			    szNumericFunctions = "AVG,DECIMAL,DIGITS,FLOAT,INTEGER,MAX,MIN,SUM";
            else if (nDatabaseVersion == 6)
                szNumericFunctions = "AVG,DECIMAL,DIGITS,FLOAT,INTEGER,MAX,MIN,SUM";
            else if (nDatabaseVersion == 7)
                szNumericFunctions = "AVG,DECIMAL,DIGITS,FLOAT,INTEGER,MAX,MIN,SUM";
		}
		else
		{
            // Every type that is neither "SQL" nor "SQLDS" falls into this branch and gets the DB2
            // lists. A version above 8 matches no case and leaves the empty string.
            int nDatabaseVersion = (int)m_CHManager.GetDatabaseVersion(6, null);
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::getNumericFunctions: Database-Type: \"DB2\", host server version: "
                        + nDatabaseVersion);
            // DB2 versions up to 5 share one short list. Versions 6 to 8 each have their own list.
            if (nDatabaseVersion <= 4)
			szNumericFunctions = "AVG,DECIMAL,DIGITS,FLOAT,INTEGER,MAX,MIN,SUM";
            else if (nDatabaseVersion == 5)
                szNumericFunctions = "AVG,DECIMAL,DIGITS,FLOAT,INTEGER,MAX,MIN,SUM";
            else if (nDatabaseVersion == 6)
                szNumericFunctions = "ABS,ABSVAL,ACOS,ASIN,ATAN,ATAN2,ATANH,AVG,CEIL,CEILING,COS,COSH,DEC,DECIMAL,DEGREES,DIGITS,DOUBLE,DOUBLE_PRECISION,EXP,FLOAT,FLOOR,INT,INTEGER,LN,LOG,LOG10,MAX,MIN,MOD,POWER,RADIANS,RAND,REAL,ROUND,SIGN,SIN,SINH,SMALLINT,SQRT,SUM,TAN,TANH,TRUNC,TRUNCATE";
            else if (nDatabaseVersion == 7)
                szNumericFunctions = "ABS,ABSVAL,ACOS,ASIN,ATAN,ATAN2,ATANH,AVG,CEIL,CEILING,COS,COSH,DEC,DECIMAL,DEGREES,DIGITS,DOUBLE,DOUBLE_PRECISION,EXP,FLOAT,FLOOR,INT,INTEGER,LN,LOG10,MAX,MIN,MOD,MULTIPLY_ALT,POWER,RADIANS,RAND,REAL,ROUND,SIGN,SIN,SINH,SMALLINT,SQRT,SUM,TAN,TANH,TRUNC,TRUNCATE";
            else if (nDatabaseVersion == 8)
                szNumericFunctions = "ABS,ABSVAL,ACOS,ASIN,ATAN,ATAN2,ATANH,AVG,BIGINT,CEIL,CEILING,COS,COSH,COT,COVARIANCE,DECIMAL,DEGREES,DEREF,DIGITS,DOUBLE,EXP,FLOAT,FLOOR,INTEGER,LN,LOG,LOG10,MAX,MIN,MOD,MULTIPLY_ALT,POWER,RADIANS,RAND,REAL,ROUND,SIGN,SIN,SINH,SMALLINT,SQRT,SUM,TAN,TANH,TRUNC,TRUNCATE,VARIANCE";
		}
		// The result is a comma-separated list of names, or the empty string when no version case
		// matched.
		if (m_bTrace)
				WriteTraceln("DatabaseMetaData::getNumericFunctions returns: \"" + szNumericFunctions + "\"");
		return szNumericFunctions;
	}
	public java.sql.ResultSet getPrimaryKeys(String szCatalog, String szSchema, String szTable) throws SQLException
	{
		if (m_bTrace)
		{
			String szMsg = "DatabaseMetaData::getPrimaryKeys(" + szCatalog;
			szMsg += ", " + szSchema;
			szMsg += ", " + szTable;
			szMsg += ")";
			WriteTraceln(szMsg);
		}
		ResultSet Resultset = null;
		DataReturn DR = null;
		Statement statement = (Statement)m_Connection.createStatement();
		String szDBType = m_CHManager.m_IniChecker.GetDataBaseType();

        boolean bUseIndexInformation = m_CHManager.m_IniChecker.GetUseIndexInformation();
		// Only SQLDS and DB2 with index information enabled query the server for key data. SQL, or
		// any type with index information disabled, gets an empty result set from the next branch.
		// An enabled type outside these three matches neither branch and returns null, as does a
		// query here that reports an error.
		if (bUseIndexInformation && (szDBType.equals("SQLDS") || szDBType.equals("DB2")))
		{
			// SQLDS or DB2: use the index statistics
			DR = m_Sql.SQLPrimaryKeys(statement, szCatalog, szSchema, szTable);

			if (DR.nError == 0)
			{
				Resultset = (ResultSet)DR.Obj;
				FIELD[] fptr = m_Sql.CreateSQLPrimaryKeysFields();
				Resultset = CreateSQLPrimaryKeysResultSetForSqlDSAndDB2(Resultset, fptr);
				// m_bReallyResult is true on every result set this method returns.
				if(!Resultset.m_bReallyResult)
					Resultset.m_bReallyResult = true;
			}
		}
		else if (szDBType.equals("SQL") || !bUseIndexInformation)
		{
			// SQL, or index information disabled: return an empty result set
			Vector Tuples = new Vector();
			FIELD[] fptr = m_Sql.CreateSQLPrimaryKeysFields();
			// The field layout matches the queried branch, so callers see the same columns with
			// zero rows.
			Resultset = new ResultSet(fptr, Tuples, statement, m_Connection);
			statement.m_Stmt.stm_status = 4;
			Resultset.m_bReallyResult = true;
		}

		return Resultset;
	}
	public java.sql.ResultSet getProcedureColumns(String szCatalog, String szSchemaPattern, String szProcedureNamePattern,
		                                 String szColumnNamePattern)
	throws SQLException
	{

		if (m_bTrace)
		{
			WriteTraceln("DatabaseMetaData::getProcedureColumns");
		}
		// Only the SQL type demands both patterns. Null and "" are rejected alike with SQLState
		// S1009 before any statement is created. Other types pass null or empty patterns on to
		// SQLProcedureColumns.
		if(m_IniChecker.GetDataBaseType().equals("SQL") && (szSchemaPattern == null ||
				szSchemaPattern.length()==0 ||
				szProcedureNamePattern == null ||
				szProcedureNamePattern.length() ==0))
		{
			if (m_bTrace)
			{
				WriteTraceln("SQL needs a schema pattern and a procedure name " +
						     "pattern for getProcedureColumns. Exception will be thrown.");
			}
			//this exception will be thrown only in SQL and if the szSchemaPattern
			//or procedure name pattern is null or an empty string!
			throw new SQLException("SQL needs a schema pattern and a procedure name " +
						     "pattern for getProcedureColumns.",
						     "S1009");
		}


		ResultSet Resultset = null;
		DataReturn DR = null;
		Statement statement = (Statement)m_Connection.createStatement();
		// The query timeout comes from the connection configuration held by CHManager.
		statement.setQueryTimeout(m_CHManager.m_Cnf.sTimeOut);
		DR = m_Sql.SQLProcedureColumns(statement, szCatalog, szSchemaPattern, szProcedureNamePattern,
			      szColumnNamePattern);
		// The three known types map the raw result to the standard procedure column fields. Any
		// other type keeps the raw result as SQLProcedureColumns returned it.
		if (DR.nError == 0)
		{
			Resultset = (ResultSet)DR.Obj;
			String szDBType = m_IniChecker.GetDataBaseType();
			if(szDBType.equals("SQL"))
			{
				FIELD[] fptr = m_Sql.CreateSQLProcedureColumnsFields();
				Resultset = CreateSQLProcedureColumnsResultSet(Resultset, fptr, szDBType);
			}
			else if(szDBType.equals("DB2"))
			{
				FIELD[] fptr = m_Sql.CreateSQLProcedureColumnsFields();
				Resultset = CreateSQLProcedureColumnsResultSet(Resultset, fptr, szDBType);
			}
			else if(szDBType.equals("SQLDS"))
			{
				FIELD[] fptr = m_Sql.CreateSQLProcedureColumnsFields();
				Resultset = CreateSQLProcedureColumnsResultSet(Resultset, fptr, szDBType);
			}
		}
		Resultset.m_bReallyResult = true;
		return Resultset;
	}
	public java.sql.ResultSet getProcedures(String szCatalog, String szSchemaPattern, String szProcedureNamePattern)
		throws SQLException
	{
		if (m_bTrace)
		{
			WriteTraceln("DatabaseMetaData::getProcedures");
		}
		ResultSet Resultset = null;
		DataReturn DR = null;
		Statement statement = (Statement)m_Connection.createStatement();
		statement.setQueryTimeout(m_CHManager.m_Cnf.sTimeOut);
		String szDBType = m_IniChecker.GetDataBaseType();
		// The last argument tells SQLProcedures whether the DB2 variant applies. It is false for
		// both SQL and SQLDS.
		DR = m_Sql.SQLProcedures(statement, szCatalog, szSchemaPattern, szProcedureNamePattern,
			szDBType.equals("DB2"));
		if (DR.nError == 0)
		{
				Resultset = (ResultSet)DR.Obj;
				if(szDBType.equals("SQL"))
				{
					FIELD[] fptr = m_Sql.CreateSQLProceduresFields();
					Resultset = CreateSQLProceduresResultSet(Resultset, fptr);
				}
				else if(szDBType.equals("DB2"))
				{
					FIELD[] fptr = m_Sql.CreateSQLProceduresFields();
					Resultset = CreateSQLProceduresResultSet(Resultset, fptr);
				}
				else if(szDBType.equals("SQLDS"))
				{
					FIELD[] fptr = m_Sql.CreateSQLProceduresFields();
					Resultset = CreateSQLProceduresResultSet(Resultset, fptr);
				}
			}
		Resultset.m_bReallyResult = true;
		return Resultset;
	}
	public String getProcedureTerm() throws SQLException
	{
		// The procedure term is 'stored procedures' for all supported data source types.
		if (m_bTrace)
		{
			WriteTraceln("DatabaseMetaData::getProcedureTerm returns: \"stored procedures\"");
		}
		return "stored procedures";
	}
	public int getResultSetHoldability() throws SQLException
	{
		if(m_bTrace)
		{
			WriteTraceln("DatabaseMetaData::getResultSetHoldability returns: " + Integer.toString(1) +
					     " (HOLD_CURSORS_OVER_COMMIT)");
		}
		// 1 == java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT
		return 1;
	}
	public RowIdLifetime getRowIdLifetime() throws SQLException
	{

		if(m_bTrace)
		{
			WriteTraceln("DatabaseMetaData::getRowIdLifetime returns: RowIdLifetime.ROWID_UNSUPPORTED");
		}
		return (RowIdLifetime.ROWID_UNSUPPORTED);
	}
	public boolean generatedKeyAlwaysReturned() throws SQLException
	{
		if (m_bTrace) WriteTraceln("DatabaseMetaData::generatedKeyAlwaysReturned() NOT supported by this driver.");
		throw new SQLFeatureNotSupportedException("DatabaseMetaData::generatedKeyAlwaysReturned() NOT supported by this driver.");
	}
	public java.sql.ResultSet getPseudoColumns(String szCatalog, String szSchemaPattern, String szTableNamePattern, String szColumnNamePattern) throws SQLException
	{
		if (m_bTrace) WriteTraceln("DatabaseMetaData::getPseudoColumns(...) NOT supported by this driver.");
		throw new SQLFeatureNotSupportedException("DatabaseMetaData::getPseudoColumns(...) NOT supported by this driver.");
	}
	public java.sql.ResultSet getSchemas() throws SQLException
	{
		if (m_bTrace)
		{
			WriteTraceln("DatabaseMetaData::getSchemas");
		}
		ResultSet Resultset = null;
		DataReturn DR = null;
		Statement statement = (Statement)m_Connection.createStatement();
		// Empty strings are passed for catalog and schema pattern. The two-argument overload
		// passes the caller's values instead.
		DR = m_Sql.SQLSchemas(statement, "", "");
		if (DR.nError == 0)
		{
			Resultset = (ResultSet)DR.Obj;
			String szDBType = m_IniChecker.GetDataBaseType();
			FIELD[] fptr = m_Sql.CreateSQLSchemasField();
			if(szDBType.equals("SQL"))
			{
				Resultset = CreateSQLSchemasResultSetForSql(Resultset, fptr);

				DataReturn DRProcedures = null;
				Statement statementProcedures = (Statement)m_Connection.createStatement();
				// Procedure schemas come from a second statement and are merged into the table
				// schemas. If that query reports an error, only the table schemas are returned.
				DRProcedures = m_Sql.SQLProcedureSchemas(statementProcedures);
				if (DRProcedures.nError == 0)
				{
					ResultSet ProceduresResultset = (ResultSet)DRProcedures.Obj;
					FIELD[] fptrProcedures = m_Sql.CreateSQLSchemasField();
					ProceduresResultset = CreateSQLSchemasResultSetForSql(ProceduresResultset, fptrProcedures);
					//join this ResultSets
					Resultset = UnionSchemasResultSetForSql(Resultset, ProceduresResultset);
				}
			}
			else
			{
				// Every type other than SQL, including SQLDS and DB2, uses this mapping, and no
				// procedure schemas are added.
				Resultset = CreateSQLSchemasResultSetForSqlDSAndDB2(Resultset, fptr);
			}
		}
		Resultset.m_bReallyResult = true;
		return Resultset;
	}
	public java.sql.ResultSet getSchemas(String szCatalog, String szSchemaPattern) throws SQLException
	{
		if (m_bTrace)
		{
			WriteTraceln("DatabaseMetaData::getSchemas");
		}
		ResultSet Resultset = null;
		DataReturn DR = null;
		Statement statement = (Statement)m_Connection.createStatement();
		DR = m_Sql.SQLSchemas(statement, szCatalog, szSchemaPattern);
		if (DR.nError == 0)
		{
			Resultset = (ResultSet)DR.Obj;
			String szDBType = m_IniChecker.GetDataBaseType();
			FIELD[] fptr = m_Sql.CreateSQLSchemasField();
			if(szDBType.equals("SQL"))
			{
				Resultset = CreateSQLSchemasResultSetForSql(Resultset, fptr);

				DataReturn DRProcedures = null;
				Statement statementProcedures = (Statement)m_Connection.createStatement();
				DRProcedures = m_Sql.SQLProcedureSchemas(statementProcedures);
				if (DRProcedures.nError == 0)
				{
					ResultSet ProceduresResultset = (ResultSet)DRProcedures.Obj;
					FIELD[] fptrProcedures = m_Sql.CreateSQLSchemasField();
					ProceduresResultset = CreateSQLSchemasResultSetForSql(ProceduresResultset, fptrProcedures);
					//join this ResultSets
					Resultset = UnionSchemasResultSetForSql(Resultset, ProceduresResultset);
				}
			}
			else
			{
				Resultset = CreateSQLSchemasResultSetForSqlDSAndDB2(Resultset, fptr);
			}
		}
		Resultset.m_bReallyResult = true;
		return Resultset;
	}
	public String getSchemaTerm() throws SQLException
	{
		// The schema term is 'creator' for all supported data source types.
		if (m_bTrace)
		{
			WriteTraceln("DatabaseMetaData::getSchemaTerm returns: \"creator\"");
		}
		return "creator";
	}
	public String getSearchStringEscape() throws SQLException
	{
		// no escape sequences for search string are supported at all
		if (m_bTrace)
		{
			WriteTraceln("DatabaseMetaData::getSearchStringEscape returns: \"\"");
		}
		return "";
	}
	public String getSQLKeywords() throws SQLException
	{
		// No SQL keywords are returned for any of the supported data source types.
		if (m_bTrace)
		{
			WriteTraceln("DatabaseMetaData::getSQLKeywords returns: \"\"");
		}
		return "";
	}
	public int getSQLStateType() throws SQLException
	{
		if (m_bTrace)
		{
			WriteTraceln("DatabaseMetaData::getSQLStateType returns: " + Integer.toString(1) + " (sqlStateXOpen)");
		}
		// Possible Return Values:
		//sqlStateXOpen = 1
		//sqlStateSQL99 = 2
		return 1;
	}
	public String getStringFunctions() throws SQLException
	{
		String szDBType = m_IniChecker.GetDataBaseType();
		String szStringFunctions = "";
		if (szDBType.equals("SQL"))
		{
			int nServerVersion = GetServerVersion();
			if (m_bTrace)
				WriteTraceln("DatabaseMetaData::getStringFunctions: Database-Type: \"SQL\", server version: " + nServerVersion);
			// From 6000 the SQL server gets the full list. 4000 to 5999 report only STR and
			// SUBSTR, and below 4000 nothing.
			if (nServerVersion >= 6000)
			{
				szStringFunctions = "CHAR,CONCAT,LCASE,LEFT,LENGTH,LOCATE,LOWER,LTRIM,POSSTR,REPEAT," +
									"REPLACE,RIGHT,RTRIM,SPACE,STR,SUBSTR,TRANSLATE,UCASE,UPPER,VARCHAR";
			}
			else if (nServerVersion >= 5000)
				szStringFunctions = "STR,SUBSTR";
			else if (nServerVersion >= 4000)
				szStringFunctions = "STR,SUBSTR";
		}
		else if(szDBType.equals("SQLDS"))
		{
            int nDatabaseVersion = (int)m_CHManager.GetDatabaseVersion(6, null);
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::getStringFunctions: Database-Type: \"SQLDS\", host server version: " + nDatabaseVersion);
            // SQLDS gets the same list for every version up to 7. Above 7 the empty string is
            // returned.
            if (nDatabaseVersion <= 5)
			    szStringFunctions = "CHAR,LENGTH,STRIP,SUBSTR,TRANSLATE,VALUE";
            else if (nDatabaseVersion == 6)
                szStringFunctions = "CHAR,LENGTH,STRIP,SUBSTR,TRANSLATE,VALUE";
            else if (nDatabaseVersion == 7)
                szStringFunctions = "CHAR,LENGTH,STRIP,SUBSTR,TRANSLATE,VALUE";
		}
		else
		{
            int nDatabaseVersion = (int)m_CHManager.GetDatabaseVersion(6, null);
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::getStringFunctions: Database-Type: \"DB2\", host server version: "
                        + nDatabaseVersion);
            // Each DB2 version has its own list, and a later list is not a superset of an earlier
            // one. Version 7 lacks VALUE, and version 8 lacks STRIP and TRANSLATE.
            if (nDatabaseVersion <= 4)
                szStringFunctions = "CHAR,LENGTH,SUBSTR,VALUE";
            else if (nDatabaseVersion == 5)
                szStringFunctions = "CHAR,LENGTH,STRIP,SUBSTR,VALUE";
            else if (nDatabaseVersion == 6)
                szStringFunctions = "CHAR,CONCAT,INSERT,LCASE,LOWER,LEFT,LENGTH,LOCATE,LTRIM,POSSTR,REPEAT,REPLACE,RIGHT,RTRIM,SPACE,STRIP,SUBSTR,TRANSLATE,UCASE,UPPER,VALUE";
            else if (nDatabaseVersion == 7)
                szStringFunctions = "CHAR,CONCAT,INSERT,LCASE,LOWER,LEFT,LENGTH,LOCATE,LTRIM,POSSTR,REPEAT,REPLACE,RIGHT,RTRIM,SPACE,STRIP,SUBSTR,TRANSLATE,UCASE,UPPER";
            else if (nDatabaseVersion == 8)
                szStringFunctions = "ASCII,CHAR,CONCAT,DIFFERENCE,INSERT,LCASE,LOWER,LEFT,LENGTH,LOCATE,LTRIM,POSSTR,REPEAT,REPLACE,RIGHT,RTRIM,SOUNDEX,SPACE,SUBSTR,UCASE,UPPER,VALUE";
		}
		if (m_bTrace)
				WriteTraceln("DatabaseMetaData::getStringFunctions returns: \"" + szStringFunctions + "\"");
		return szStringFunctions;
	}
	public java.sql.ResultSet getSuperTables(String szCatalog, String szSchemaPattern, String szTableNamePattern) throws SQLException
	{
		if (m_bTrace)
		{
			WriteTraceln("DatabaseMetaData::getSuperTables");
		}
		Statement statement = (Statement) m_Connection.createStatement();
		// Super tables are never reported. The arguments are ignored, and each call builds an
		// empty result set on a new statement.
		ResultSet RS = CreateEmptySuperTablesResultSet(statement);
		return RS;
	}
	public java.sql.ResultSet getSuperTypes(String szCatalog, String szSchemaPattern, String szTableNamePattern) throws SQLException
	{
		if (m_bTrace)
		{
			WriteTraceln("DatabaseMetaData::getSuperTypes");
		}
		ResultSet RS = null;
		Statement statement = (Statement) m_Connection.createStatement();
		// Super types are never reported. The arguments are ignored, and each call builds an empty
		// result set on a new statement.
		RS = CreateEmptySuperTypesResultSet(statement);
		return RS;
	}
	public String getSystemFunctions() throws SQLException
	{
		String szDBType = m_IniChecker.GetDataBaseType();
		String szSystemFunctions = "";
		if (szDBType.equals("SQL"))
		{
			int nServerVersion = GetServerVersion();
			if (m_bTrace)
				WriteTraceln("DatabaseMetaData::getSystemFunctions: Database-Type: \"SQL\", server version: " + nServerVersion);
			// SQL servers from 6000 add IFNULL. Versions from 4000 up to 5999 report only USER,
			// and below 4000 nothing.
			if (nServerVersion >= 6000)
				szSystemFunctions = "IFNULL,USER";
			else if (nServerVersion >= 5000)
				szSystemFunctions = "USER";
			else if (nServerVersion >= 4000)
				szSystemFunctions = "USER";
		}
		else if(szDBType.equals("SQLDS"))
		{
            int nDatabaseVersion = (int)m_CHManager.GetDatabaseVersion(6, null);
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::getSystemFunctions: Database-Type: \"SQLDS\", host server version: " + nDatabaseVersion);
            // SQLDS reports no system functions for any version.
            if (nDatabaseVersion <= 5)
			    szSystemFunctions = "";
            else if (nDatabaseVersion == 6)
                szSystemFunctions = "";
            else if (nDatabaseVersion == 7)
                szSystemFunctions = "";
		}
		else
		{
            int nDatabaseVersion = (int)m_CHManager.GetDatabaseVersion(6, null);
            if (m_bTrace)
            {
                WriteTraceln("DatabaseMetaData::getSystemFunctions: Database-Type: \"DB2\", host server version: "
                        + nDatabaseVersion);
            }
            // DB2 reports IFNULL only for versions 6 and 7. Every other version returns the empty
            // string.
            if (nDatabaseVersion <= 4)
                szSystemFunctions = "";
            else if (nDatabaseVersion == 5)
                szSystemFunctions = "";
            else if (nDatabaseVersion == 6)
                szSystemFunctions = "IFNULL";
            else if (nDatabaseVersion == 7)
                szSystemFunctions = "IFNULL";
            else if (nDatabaseVersion == 8)
                szSystemFunctions = "";
        }
		if (m_bTrace)
				WriteTraceln("DatabaseMetaData::getSystemFunctions returns: \"" + szSystemFunctions + "\"");
		return szSystemFunctions;
	}



  @Override
  public java.sql.ResultSet getTablePrivileges(String szCatalog, String szSchemaPattern, String szTableNamePattern)
    throws SQLException
  {
    
    if (m_bTrace) WriteTraceln("DatabaseMetaData::getTablePrivileges");

    Vector        Tuples=new Vector();
    FIELD[]       Fields=new FIELD[7];

    for (int i=0; i<7; i++)
    {
        Fields[i]=new FIELD();
        Fields[i].st_select='Y';
        Fields[i].st_htype=1;
        Fields[i].st_ptype=1;
        Fields[i].st_len=10;
        Fields[i].st_pos=(short) (10*i);
        Fields[i].st_scal=0;
        Fields[i].st_null=1;
        Fields[i].st_seq=(short) (i+1);
    }

    String szFieldName="TABLE_CAT";
    szFieldName.getChars(0,szFieldName.length(),Fields[0].st_fname,0);
    szFieldName="TABLE_SCHEM";
    szFieldName.getChars(0,szFieldName.length(),Fields[1].st_fname,0);
    szFieldName="TABLE_NAME";
    szFieldName.getChars(0,szFieldName.length(),Fields[2].st_fname,0);
    szFieldName="GRANTOR";
    szFieldName.getChars(0,szFieldName.length(),Fields[3].st_fname,0);
    szFieldName="GRANTEE";
    szFieldName.getChars(0,szFieldName.length(),Fields[4].st_fname,0);
    szFieldName="PRIVILEGE";
    szFieldName.getChars(0,szFieldName.length(),Fields[5].st_fname,0);
    szFieldName="IS_GRANTABLE";
    szFieldName.getChars(0,szFieldName.length(),Fields[6].st_fname,0);

    Statement statement=(Statement) m_Connection.createStatement();	
    ResultSet RS = new ResultSet(Fields, Tuples, statement, m_Connection);
    statement.m_Stmt.stm_status=4;
    RS.m_bReallyResult=true;
    return (RS);
  }
  
  @Override
  public java.sql.ResultSet getTables(
    String szCatalog, String szSchemaPattern, String szTableNamePattern, 
    String[] szTypes) 
      throws SQLException
  {
    
    if (m_bTrace) WriteTraceln("DatabaseMetaData::getTables");

    ResultSet     Resultset=null;
    DataReturn    DR=null;
    Statement statement=(Statement) m_Connection.createStatement();	

    DR=m_Sql.SQLTables(statement, szCatalog, szSchemaPattern, szTableNamePattern, szTypes);
    if (DR.nError==0)
    {
        Resultset=(ResultSet) DR.Obj;

        String szDBType=m_CHManager.m_IniChecker.GetDataBaseType();
        if (szDBType.equals("SQL"))
        {
            FIELD[] fptr = m_Sql.CreateSQLTablesFieldsForSql();
            Resultset = CreateSQLTablesResultSetForSql(Resultset, fptr);
        }
        else
        if (szDBType.equals("SQLDS") ||
            szDBType.equals("DB2"))
        {
            FIELD[] fptr = m_Sql.CreateSQLTablesFieldsForSqlDSAndDB2();
            Resultset = CreateSQLTablesResultSetForSqlDSAndDB2(Resultset, fptr);
        }
    }
    Resultset.m_bReallyResult=true;
    return (Resultset);
  }


  @Override
    public java.sql.ResultSet getTableTypes() 
      throws SQLException
    {

      if (m_bTrace) WriteTraceln("DatabaseMetaData::getTableTypes");

      Vector    Tuples=new Vector();
      FIELD[]   Fields=new FIELD[1];
			String    szFieldName="";

      Fields[0]=new FIELD();
			szFieldName="TABLE_TYPE";
			szFieldName.getChars(0,szFieldName.length(),Fields[0].st_fname,0);
			Fields[0].st_select='Y';
			Fields[0].st_htype=1;
			Fields[0].st_ptype=1;
			Fields[0].st_len =8;
			Fields[0].st_pos=0;
			Fields[0].st_scal=0;
			Fields[0].st_null=0;
			Fields[0].st_seq=1;

      char[] cArray=new char[14];
      cArray[0]='\u0000';		/* Offset in buffer */
      cArray[1]='\u0000';
      cArray[2]='\u0000';
      cArray[3]=10;			/* length */
      String szType="TABLE";
      szType.getChars(0,szType.length(),cArray,4);
      Tuples.addElement(cArray);
      
      cArray=new char[14];
      cArray[0]='\u0000';		/* Offset in buffer */
      cArray[1]='\u0000';
      cArray[2]='\u0000';
      cArray[3]=10;			/* length */
      szType="VIEW";
      szType.getChars(0,szType.length(),cArray,4);
      Tuples.addElement(cArray);

      STMT Stmt = new STMT();
      Stmt.stm_type = 0;
      Stmt.stm_fields = Fields;
      Stmt.stm_ncols = 1;

      Statement statement=(Statement) m_Connection.createStatement();	
      statement.m_Stmt=Stmt;
      statement.m_Stmt.stm_status=4;
      ResultSet RS = new ResultSet(Fields, Tuples, statement, m_Connection);
      RS.m_bReallyResult=true;
      return (RS);
    }
  
  @Override
  public String getTimeDateFunctions() 
    throws SQLException
  {
    String  szDBType=m_IniChecker.GetDataBaseType();
    int     nServerVersion;
    String  szTimeDateFunctions="";
    
    if (szDBType.equals("SQL"))
    {
        nServerVersion=GetServerVersion();
        if (m_bTrace) WriteTraceln("DatabaseMetaData::getTimeDateFunctions: Database-Type: \"SQL\", server version: "+nServerVersion);
        if (nServerVersion>=6000)
            szTimeDateFunctions="CURRENT_TIMESTAMP,DATE,DAYS,DAYOFMONTH," +
                                "DAYOFWEEK_ISO,DAYOFWEEK,DAYOFYEAR,FIRST," +
                                "HOUR,JULIAN_DAY,LAST,LAST_DAY,MINUTE," +
                                "MIDNIGHT_SECONDS,MONTH,MICROSECOND,NEXT_DAY," +
                                "ROUND_TIMESTAMP,SECOND,TRUNC_TIMESTAMP,TIME,TIMESTAMP,WEEK,WEEK_ISO,YEAR";
        else
        if (nServerVersion>=5000)
            szTimeDateFunctions="CURRENT_TIMESTAMP,DATE,DAYS,TIME,TIMESTAMP";
        else
        if (nServerVersion>=4000)
            szTimeDateFunctions="CURRENT_TIMESTAMP,DATE,DAYS,TIME,TIMESTAMP";
    }
    else
    if (szDBType.equals("SQLDS"))
    {
        int nDatabaseVersion=(int) m_CHManager.GetDatabaseVersion(6, null);
        if (m_bTrace) 
          WriteTraceln("DatabaseMetaData::getTimeDateFunctions: " +
                       "Database-Type: \"SQLDS\", host " +
                       "server version: "+nDatabaseVersion);
        if (nDatabaseVersion<=5)
            szTimeDateFunctions="DATE,DAY,DAYS,HOUR,MICROSECOND,MINUTE," +
                                "MONTH,SECOND,TIME,TIMESTAMP,YEAR";
        else
        if (nDatabaseVersion==6)
            szTimeDateFunctions="DATE,DAY,DAYS,HOUR,MICROSECOND,MINUTE," +
                                "MONTH,SECOND,TIME,TIMESTAMP,YEAR";
        else
        if (nDatabaseVersion==7)
            szTimeDateFunctions="DATE,DAY,DAYS,HOUR,MICROSECOND,MINUTE," +
                                "MONTH,SECOND,TIME,TIMESTAMP,YEAR";
    }
    else
    {
        int nDatabaseVersion=(int) m_CHManager.GetDatabaseVersion(6, null);
        if (m_bTrace) WriteTraceln("DatabaseMetaData::getTimeDateFunctions: Database-Type: \"DB2\", host server version: "+nDatabaseVersion);
        if (nDatabaseVersion<=4)
            szTimeDateFunctions="DATE,DAY,DAYS,HOUR,MICROSECOND,MINUTE,MONTH,SECOND,TIME,TIMESTAMP,YEAR";
        else
        if (nDatabaseVersion==5)
            szTimeDateFunctions="DATE,DAY,DAYS,HOUR,MICROSECOND,MINUTE,MONTH,SECOND,TIME,TIMESTAMP,YEAR";
        else
        if (nDatabaseVersion==6)
            szTimeDateFunctions="DATE,DAY,DAYOFMONTH,DAYOFWEEK,DAYOFYEAR,DAYS,HOUR,JULIAN_DAY,MICROSECOND,MIDNIGHT_SECONDS,MINUTE,MONTH,QUARTER,SECOND,TIME,TIMESTAMP,WEEK,YEAR";
        else
        if (nDatabaseVersion==7)
            szTimeDateFunctions="ADD_MONTHS,DATE,DAY,DAYOFMONTH,DAYOFWEEK,DAYOFWEEK_ISO,DAYOFYEAR,DAYS,HOUR," +
                                "JULIAN_DAY,LAST_DAY,MICROSECOND,MIDNIGHT_SECONDS,MINUTE,MONTH," +
                                "NEXT_DAY,QUARTER,ROUND_TIMESTAMP,SECOND,TIME,TIMESTAMP,TIMESTAMP_FORMAT," +
                                "TRUNC_TIMESTAMP,WEEK,WEEK_ISO,YEAR";
        else
        if (nDatabaseVersion==8)
            szTimeDateFunctions="DATE,DAY,DAYNAME,DAYOFWEEK,DAYOFWEEK_ISO,DAYOFYEAR,DAYS,HOUR,JULIAN_DAY,MICROSECOND,MIDNIGHT_SECONDS,MINUTE,MONTH,MONTHNAME,QUARTER,SECOND,TIME,TIMESTAMP,TIMESTAMP_FORMAT,TIMESTAMP_ISO,TIMESTAMPDIFF,TO_DATE,WEEK,WEEK_ISO,YEAR";
    }

    if (m_bTrace) WriteTraceln("DatabaseMetaData::getTimeDateFunctions returns: \""+szTimeDateFunctions+"\"");
    return szTimeDateFunctions; 
  }

  //------------------------------------------------------------------------------
  // Database Metadata class Implementation

  //------------------------------------------------------------------------------
  // Public Methods -------- JAVA Interface---------------------------------------

	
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

  /*
   * Answers JDBC metadata capability queries for the SymeVio driver. Most answers are fixed; a few
   * depend on the database type string ("SQL", "SQLDS" or "DB2") read from an ini checker, and one
   * depends on the use-creator-as-prefix setting. Each method writes its answer to the trace when
   * m_bTrace is set.
   */

	
//from here on implements methods of java.sql.DatabaseMetaData

	//these data will be emulated	
	public boolean othersDeletesAreVisible(int nType) throws SQLException
	{
		// Every method builds its trace text only inside the m_bTrace check, so the string
		// concatenation costs nothing when tracing is off.
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::othersDeletesAreVisible(".concat(Integer.toString(nType)).concat(") returns: false"));	
		return false;
	}//othersDeletesAreVisible	
	public boolean othersInsertsAreVisible(int nType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::othersInsertsAreVisible(".concat(Integer.toString(nType)).concat(") returns: false"));	
		//not implemented yet
		return false;
	}//othersInsertsAreVisible	
	public boolean othersUpdatesAreVisible(int nType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::othersUpdatesAreVisible(".concat(Integer.toString(nType)).concat(") returns: false"));	
		//not implemented yet
		return false;
	}//othersUpdatesAreVisible	
	public boolean ownDeletesAreVisible(int nType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::ownDeletesAreVisible(".concat(Integer.toString(nType)).concat(") returns: false"));	
		//not implemented yet
		return false;
	}//ownDeletesAreVisible	
	public boolean ownInsertsAreVisible(int nType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::ownInsertsAreVisible(".concat(Integer.toString(nType)).concat(") returns: false"));	
		//not implemented yet
		return false;
	}//ownInsertsAreVisible	
	public boolean ownUpdatesAreVisible(int nType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::ownUpdatesAreVisible(".concat(Integer.toString(nType)).concat(") returns: false"));	
		//not implemented yet
		return false;
	}//ownUpdatesAreVisible
	public boolean storesLowerCaseIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::storesLowerCaseIdentifiers returns: false");	
		return false;
	}//storesLowerCaseIdentifiers	
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::storesLowerCaseQuotedIdentifiers returns: false");	
		//not implemented yet
		return false;
	}//storesLowerCaseQuotedIdentifiers	
	public boolean storesMixedCaseIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::storesMixedCaseIdentifiers returns: false");	
		//not implemented yet
		return false;
	}//storesMixedCaseIdentifiers	
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::storesMixedCaseQuotedIdentifiers returns: false");	
		//not implemented yet
		return false;
	}//storesMixedCaseQuotedIdentifiers	
	/**
	 * Identifiers are reported as stored in upper case, quoted or not. Of the stores*Identifiers
	 * methods, only the two upper-case ones return true.
	 */
	public boolean storesUpperCaseIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::storesUpperCaseIdentifiers returns: true");	
		return true;
	}//storesUpperCaseIdentifiers	
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::storesUpperCaseQuotedIdentifiers returns: true");	
		return true;
	}//storesUpperCaseQuotedIdentifiers	
	
	public boolean supportsAlterTableWithAddColumn() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsAlterTableWithAddColumn returns: false");	
		//not supported
		return false;
	}//supportsAlterTableWithAddColumn	
	public boolean supportsAlterTableWithDropColumn() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsAlterTableWithDropColumn returns: false");	
		//not supported
		return false;
	}//supportsAlterTableWithDropColumn		
	/**
	 * Of the ANSI92 levels, only entry level returns true; intermediate and full return false.
	 */
	public boolean supportsANSI92EntryLevelSQL() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsANSI92EntryLevelSQL returns: true");	
		return true;
	}//supportsANSI92EntryLevelSQL
	public boolean supportsANSI92FullSQL() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsANSI92FullSQL returns: false");	
		return false;
	}//supportsANSI92FullSQL	
	public boolean supportsANSI92IntermediateSQL() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsANSI92IntermediateSQL returns: false");	
		return false;
	}//supportsANSI92IntermediateSQL	
	
	public boolean supportsBatchUpdates() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsBatchUpdates returns: true");	
		return true;
	}//supportsBatchUpdates	
	public boolean supportsCatalogsInDataManipulation() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCatalogsInDataManipulation returns: false");	
		//not supported
		return false;
	}//supportsCatalogsInDataManipulation
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCatalogsInIndexDefinitions returns: false");	
		//not supported
		return false;
	}//supportsCatalogsInIndexDefinitions
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCatalogsInPrivilegeDefinitions returns: false");	
		//not supported
		return false;
	}//supportsCatalogsInPrivilegeDefinitions
	public boolean supportsCatalogsInProcedureCalls() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCatalogsInProcedureCalls returns: false");	
		//not supported
		return false;
	}//supportsCatalogsInProcedureCalls
	public boolean supportsCatalogsInTableDefinitions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCatalogsInTableDefinitions returns: false");	
		//not supported
		return false;
	}//supportsCatalogsInTableDefinitions
	
	public boolean supportsColumnAliasing() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsColumnAliasing returns: true");	
		return true;
	}//supportsColumnAliasing
	public boolean supportsConvert() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsConvert returns: false");	
		//not supported yet
		return false;
	}//supportsConvert
	/**
	 * This returns false for every pair of type codes without checking them, matching
	 * supportsConvert() with no arguments.
	 */
	public boolean supportsConvert(int nFromType, int nToType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsConvert(".concat(Integer.toString(nFromType)).concat(", ").concat(Integer.toString(nToType)).concat(") returns: false"));	
		return false;
	}
	/**
	 * Of the ODBC grammar levels, minimum and core return true and extended returns false.
	 */
	public boolean supportsCoreSQLGrammar() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCoreSQLGrammar returns: true");	
		return true;
	}//supportsCoreSQLGrammar
	
	public boolean supportsCorrelatedSubqueries() throws SQLException
	{
		// This reads the type from this object's own m_IniChecker, not the connection's. That
		// field starts as null, so it must be assigned before this method runs or the call throws
		// NullPointerException.
		String szDBType=this.m_IniChecker.GetDataBaseType();
		//depends on the database type from the ini file
		boolean bReturn=false;
		// The comparisons are exact and case-sensitive. Any other value, for example "db2", keeps
		// the default of false.
		if (szDBType.equals("SQL"))
			bReturn=false;
		else if (szDBType.equals("SQLDS"))
			bReturn=true;
		else if (szDBType.equals("DB2"))
			bReturn=true;
		
		// StringBuilder.append(boolean) renders the result as "true" or "false" for the trace.
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsCorrelatedSubqueries returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		return bReturn;
	}//supportsCorrelatedSubqueries
	
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
	{
		// The answer mirrors supportsTransactions(), so changing that method changes this one as
		// well. Only this method's own result is traced here.
		if (this.supportsTransactions())
		{
			if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsDataDefinitionAndDataManipulationTransactions returns: true");	
			return true;
		}
		else
		{
			if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsDataDefinitionAndDataManipulationTransactions returns: false");	
			return false;
		}	
	}//supportsDataDefinitionAndDataManipulationTransactions	
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsDataManipulationTransactionsOnly returns: false");	
		return false;
	}//supportsDataManipulationTransactionsOnly	
	public boolean supportsDifferentTableCorrelationNames() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsDifferentTableCorrelationNames returns: true");	
		return true;
	}//supportsDifferentTableCorrelationNames	
	public boolean supportsExpressionsInOrderBy() throws SQLException
	{
		// This uses the same source as supportsCorrelatedSubqueries, this object's m_IniChecker,
		// which must be non-null here.
		String szDBType=this.m_IniChecker.GetDataBaseType();
		boolean bReturn=false;
		if (szDBType.equals("SQL"))
			//no
			bReturn=false;
		else if (szDBType.equals("SQLDS"))
			//yes
			bReturn=true;
		else if (szDBType.equals("DB2"))
			bReturn=true;
		
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsExpressionsInOrderBy returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		return bReturn;
	}//supportsExpressionsInOrderBy
	public boolean supportsExtendedSQLGrammar() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsExtendedSQLGrammar returns: false");	
		return false;
	}//supportsExtendedSQLGrammar	
	public boolean supportsFullOuterJoins() throws SQLException
	{
		// This also reads this object's m_IniChecker. Only "SQLDS" and "DB2" give true; "SQL" and
		// any unrecognised type give false.
		String szDBType=this.m_IniChecker.GetDataBaseType();
		boolean bReturn=false;
		if (szDBType.equals("SQL"))
			//no
			bReturn=false;
		else if (szDBType.equals("SQLDS"))
			//yes
			bReturn=true;
		else if (szDBType.equals("DB2"))
			bReturn=true;
		
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsFullOuterJoins returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		return bReturn;
	}//supportsFullOuterJoins
	public boolean supportsGetGeneratedKeys() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsGetGeneratedKeys returns: false");	
		//not supported
		return false;
	}//supportsGetGeneratedKeys
	
	public boolean supportsGroupBy() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsGroupBy returns: true");	
		return true;
	}//supportsGroupBy	
	
	public boolean supportsGroupByBeyondSelect() throws SQLException
	{
		// The type is read through the connection rather than the local field, so this needs
		// m_Connection and its m_CHManager chain to be set, not m_IniChecker.
		String szDBType=this.m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
		//all known database types support this
		boolean bReturn=false;
		// Every known type yields true, but the default stays false, so an unrecognised type
		// reports the feature as unsupported.
		if (szDBType.equals("SQL"))
			bReturn=true;
		else if (szDBType.equals("SQLDS"))
			bReturn=true;
		else if (szDBType.equals("DB2"))
			bReturn=true;
		
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsGroupByBeyondSelect returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		
		return bReturn;
	}//supportsGroupByBeyondSelect
	
	public boolean supportsGroupByUnrelated() throws SQLException
	{
		// This also goes through the connection. Here only "SQL" gives true, the reverse of the
		// subquery, join and ORDER BY expression methods.
		String szDBType=this.m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
		boolean bReturn=false;
		if (szDBType.equals("SQL"))
			bReturn=true;
		else if (szDBType.equals("SQLDS"))
			bReturn=false;
		else if (szDBType.equals("DB2"))
			bReturn=false;
		
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsGroupByUnrelated returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		
		return bReturn;
	}//supportsGroupByUnrelated	
	
	public boolean supportsIntegrityEnhancementFacility() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsIntegrityEnhancementFacility returns : false");	
		//we dont support this
		return false;
	}//supportsIntegrityEnhancementFacility
	
	public boolean supportsLikeEscapeClause() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsLikeEscapeClause returns: true");	
		//not implemented yet
		return false;
	}//supportsLikeEscapeClause
	
	public boolean supportsLimitedOuterJoins() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsLimitedOuterJoins returns: true");	
		return true;
	}//supportsLimitedOuterJoins
	
	public boolean supportsMinimumSQLGrammar() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsMinimumSQLGrammar returns: true");	
		//this is the lowest level for SQL conformance
		return true;
	}//supportsMinimumSQLGrammar
	
	public boolean supportsMixedCaseIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsMixedCaseIdentifiers returns: true");	
		return false;
	}//supportsMixedCaseIdentifiers	
	
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsMixedCaseQuotedIdentifiers returns: false");	
		return false;
	}//supportsMixedCaseQuotedIdentifiers	
	
	public boolean supportsMultipleOpenResults() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsMultipleOpenResults returns: true");	
		return true;
	}//supportsMultipleOpenResults
	public boolean supportsMultipleResultSets() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsMultipleResultSets returns: true");	
		return true;
	}//supportsMultipleResultSets
	public boolean supportsMultipleTransactions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsMultipleTransactions returns: false");	
		return false;
	}//supportsMultipleTransactions	
	
	public boolean supportsNamedParameters() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsNamedParameters returns: false");	
		//not implemented yet
		return false;
	}//supportsNamedParameters	
	
	public boolean supportsNonNullableColumns() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsNonNullableColumns returns: true");	
		return true;
	}//supportsNonNullableColumns	
	
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsOpenCursorsAcrossCommit returns: false");	
		//not implemented yet -> they are closed
		return false;
	}//supportsOpenCursorsAcrossCommit	
	
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsOpenCursorsAcrossRollback returns: false");	
		//not implemented yet -> they are closed
		return false;
	}//supportsOpenCursorsAcrossRollback	
	
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsOpenStatementsAcrossCommit returns: false");	
		//not implemented yet -> they are closed
		return false;
	}//supportsOpenStatementsAcrossCommit	
	
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsOpenStatementsAcrossRollback returns: false");	
		//they are closed
		return false;
	}//supportsOpenStatementsAcrossRollback	
	
	public boolean supportsOrderByUnrelated() throws SQLException
	{
		//read via the connection's ini checker
		String szDBType=this.m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
		boolean bReturn=false;
		// This is the same mapping as supportsGroupByUnrelated: true only for "SQL", false for
		// "SQLDS", "DB2" and unknown types.
		if (szDBType.equals("SQL"))
			bReturn=true;
		else if (szDBType.equals("SQLDS"))
			bReturn=false;
		else if (szDBType.equals("DB2"))
			bReturn=false;
		
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsOrderByUnrelated returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		
		return bReturn;
	}//supportsOrderByUnrelated	
	
	public boolean supportsOuterJoins() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsOuterJoins returns: true");	
		return true;
	}//supportsOuterJoins	
	
	public boolean supportsPositionedDelete() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsPositionedDelete returns: false");	
		//not implemented yet
		return false;
	}//supportsPositionedDelete	
	
	public boolean supportsPositionedUpdate() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsPositionedUpdate returns: false");	
		//not implemented yet
		return false;
	}//supportsPositionedUpdate	
	
	public boolean supportsResultSetConcurrency(int nType, int nConcurrency)
	throws SQLException
	{
		// Validation comes first. The type must be one of the three ResultSet TYPE_ constants and
		// the concurrency one of the two CONCUR_ constants; anything else throws SQLException with
		// SQLState "S1009" before a result is computed. This first trace line logs only the
		// arguments; the result is traced after validation.
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsResultSetConcurrency(".concat(Integer.toString(nType)).concat(", ").concat(Integer.toString(nConcurrency)).concat(")"));	
		//correct arguments
		if (
			nType==java.sql.ResultSet.TYPE_FORWARD_ONLY ||
			nType==java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE ||
			nType==java.sql.ResultSet.TYPE_SCROLL_SENSITIVE ) 
		{
			if (
				nConcurrency==java.sql.ResultSet.CONCUR_READ_ONLY ||
				nConcurrency==java.sql.ResultSet.CONCUR_UPDATABLE) 
			{
				//correct, go on
			}
			else
			{
				//incorrect concurrency provided
				if (m_bTrace) this.WriteTraceln("DatabaseMetaData.supportsResultSetConcurrency called with invalid argument. Exception will be thrown.");
				// The same SQLState "S1009" is used for a bad type and a bad concurrency, so
				// callers cannot tell from the state which argument was rejected.
				throw new SQLException("DatabaseMetaData.supportsResultSetConcurrency called with invalid argument.", "S1009");
			}	
		}
		else
		{
			//incorrect type provided
			if (m_bTrace) this.WriteTraceln("DatabaseMetaData.supportsResultSetConcurrency called with invalid argument. Exception will be thrown.");
			throw new SQLException("DatabaseMetaData.supportsResultSetConcurrency called with invalid argument.", "S1009");
		}			
		//2 conditions for TRUE
		boolean bReturn=false;
		// Only forward-only or scroll-insensitive combined with read-only give true.
		// TYPE_SCROLL_SENSITIVE and CONCUR_UPDATABLE pass validation but always yield false, for
		// example (TYPE_SCROLL_INSENSITIVE, CONCUR_UPDATABLE) returns false.
		if (nType==java.sql.ResultSet.TYPE_FORWARD_ONLY && nConcurrency==java.sql.ResultSet.CONCUR_READ_ONLY) bReturn=true;
		else if (nType==java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE  && nConcurrency==java.sql.ResultSet.CONCUR_READ_ONLY) bReturn=true;
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsResultSetConcurrency(".concat(Integer.toString(nType)).concat(", ").concat(Integer.toString(nConcurrency)).concat(") returns: ").concat(bReturn?"true":"false"));	
		return bReturn;
	}//supportsResultSetConcurrency	
	
	public boolean supportsResultSetHoldability(int nHoldability) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsResultSetHoldability(".concat(Integer.toString(nHoldability)).concat(")"));	
		//correct argument ?
		if (
			nHoldability==java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT||
			nHoldability==java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT ) 
		{
			//correct, go on
		}
		else
		{
			//incorrect holdability provided
			if (m_bTrace) this.WriteTraceln("DatabaseMetaData.supportsResultSetHoldability called with invalid argument. Exception will be thrown.");
			// A holdability value other than the two ResultSet constants is rejected with SQLState
			// "S1009" rather than answered with false.
			throw new SQLException("DatabaseMetaData.supportsResultSetHoldability called with invalid argument.", "S1009");
		}			
		boolean bReturn=false;
		// Only HOLD_CURSORS_OVER_COMMIT reports true; CLOSE_CURSORS_AT_COMMIT is accepted but
		// answered false.
		if (nHoldability==java.sql.ResultSet.HOLD_CURSORS_OVER_COMMIT)
			bReturn=true;
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsResultSetHoldability(".concat(Integer.toString(nHoldability)).concat(") returns: ").concat(bReturn?"true":"false"));	
		return bReturn;
	}//supportsResultSetHoldability	
	
	public boolean supportsResultSetType(int nType) throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsResultSetType(".concat(Integer.toString(nType)).concat(")"));	
		//correct argument ?
		if (
			nType==java.sql.ResultSet.TYPE_FORWARD_ONLY ||
			nType==java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE ||
			nType==java.sql.ResultSet.TYPE_SCROLL_SENSITIVE ) 
		{
			//correct, go on
		}
		else
		{
			//incorrect type provided
			if (m_bTrace) this.WriteTraceln("DatabaseMetaData.supportsResultSetType called with invalid argument. Exception will be thrown.");
			// Unknown type values raise SQLException with "S1009" rather than returning false.
			throw new SQLException("DatabaseMetaData.supportsResultSetType called with invalid argument.", "S1009");
		}			
		//2 conditions for TRUE
		boolean bReturn=false;
		// TYPE_SCROLL_SENSITIVE passes validation yet returns false.
		if (nType==java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE ) bReturn=true;
		else if (nType==java.sql.ResultSet.TYPE_FORWARD_ONLY) bReturn=true;
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsResultSetType(".concat(Integer.toString(nType)).concat(") returns: ").concat(bReturn?"true":"false"));	
		return bReturn;
	}//supportsResultSetType	
	
	public boolean supportsSavepoints() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSavepoints returns: false");	
		//not implemented yet
		return false;
	}//supportsSavepoints	
	
	
	public boolean supportsSchemasInDataManipulation() throws SQLException
	{
		//crash tolerance for DB access
		boolean bReturn=false;
		// A missing ini checker yields false instead of an exception, unlike the methods that read
		// the database type. With a checker present, a use-creator-as-prefix value of "y" or "Y"
		// gives false and any other value gives true. GetUseCreatorAsPrefix must not return null,
		// or toUpperCase throws.
		if (m_IniChecker!=null)
		{
			//checks if the creator is used as prefix
			if (m_IniChecker.GetUseCreatorAsPrefix().toUpperCase().equals("Y"))
			{
				//we DONT support it natively
				bReturn=false;
			}
			else
			{
				//we DO support it natively
				bReturn=true;
			}	
		}
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSchemasInDataManipulation returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		return bReturn;
	}//supportsSchemasInDataManipulation	
	
	public boolean supportsSchemasInIndexDefinitions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSchemasInIndexDefinitions returns: true");	
		return true;
	}//supportsSchemasInIndexDefinitions	
	
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSchemasInPrivilegeDefinitions returns: true");	
		return true;
	}//supportsSchemasInPrivilegeDefinitions	
	
	public boolean supportsSchemasInProcedureCalls() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSchemasInProcedureCalls returns: true");	
		return true;
	}//supportsSchemasInProcedureCalls	
	
	public boolean supportsSchemasInTableDefinitions() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSchemasInTableDefinitions returns: true");	
		return true;
	}//supportsSchemasInTableDefinitions	
	
	public boolean supportsSelectForUpdate() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSelectForUpdate returns: false");	
		//not implemented yet
		return false;
	}//supportsSelectForUpdate	
	
	public boolean supportsStatementPooling() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsStatementPooling returns: false");	
		//not implemented yet
		return false;
	}//supportsStatementPooling	
	
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsStoredFunctionsUsingCallSyntax returns: true");	
		return true;
	}//supportsStoredFunctionsUsingCallSyntax	
	
	public boolean supportsStoredProcedures() throws SQLException
	{
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsStoredProcedures returns: true");	
		return true;
	}//supportsStoredProcedures	

	public boolean supportsSubqueriesInComparisons() throws SQLException
	{
		// This reads through the connection, unlike supportsCorrelatedSubqueries, which uses the
		// local m_IniChecker for the same kind of answer.
		String szDBType=this.m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
		boolean bReturn=false;
		// Only "SQLDS" and "DB2" give true; "SQL" and unknown types give false.
		if (szDBType.equals("SQL"))
			//no
			bReturn=false;
		else if (szDBType.equals("SQLDS"))
			//yes
			bReturn=true;
		else if (szDBType.equals("DB2"))
			bReturn=true;
		
		if (m_bTrace) this.WriteTraceln("DatabaseMetaData::supportsSubqueriesInComparisons returns: ".concat(new StringBuilder().append(bReturn).toString()));	
		return bReturn;
	}//supportsSubqueriesInComparisons

  /*
   * Answers JDBC capability queries. Several answers depend on the configured database type ("SQL",
   * "SQLDS" or "DB2"). Every answer is written to the trace when m_bTrace is set.
   */


    public boolean supportsSubqueriesInExists() throws SQLException {

        // Only these three types answer true. Any other string gives false.
        String szDBType = m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();

        if (szDBType.equals("SQL") ||
                szDBType.equals("SQLDS") ||
                szDBType.equals("DB2")) {
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::supportsSubqueriesInExists returns: true");
            return (true);
        }
        else {
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::supportsSubqueriesInExists returns: false");
            return (false);
        }
    }

    public boolean supportsSubqueriesInIns() throws SQLException {
        String szDBType = m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
        // The default is false, so a database type outside the three known ones reports no
        // support.
        boolean bReturn = false;

        if (szDBType.equals("SQL"))
            bReturn = false;
        else if (szDBType.equals("SQLDS"))
            bReturn = true;
        else if (szDBType.equals("DB2"))
            bReturn = true;

        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::supportsSubqueriesInIns returns: "+bReturn);

        return (bReturn);
    }

    public boolean supportsSubqueriesInQuantifieds() throws SQLException {
        String szDBType = m_Connection.m_CHManager.m_IniChecker.GetDataBaseType();
        boolean bReturn = false;

        if (szDBType.equals("SQL"))
            bReturn = false;
        else if (szDBType.equals("SQLDS"))
            bReturn = true;
        else if (szDBType.equals("DB2"))
            bReturn = true;

        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::supportsSubqueriesInQuantifieds returns: "+bReturn);
        return (bReturn);
    }

    public boolean supportsTableCorrelationNames() throws SQLException {
        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::supportsTableCorrelationNames returns: true");

        return (true);
    }

    /**
     * Only READ_COMMITTED is reported as supported. Any other value, valid or not, returns false
     * rather than throwing.
     */
    public boolean supportsTransactionIsolationLevel(int nLevel) throws SQLException {

        if (nLevel == java.sql.Connection.TRANSACTION_READ_COMMITTED) {
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::supportsTransactionIsolationLevel returns: true");
            return (true);
        }
        else {
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::supportsTransactionIsolationLevel returns: false");
            return (false);
        }
    }

    public boolean supportsTransactions() throws SQLException {
        boolean bReturn = false;
        String szSupportsTransactions = m_IniChecker.GetSupportsTransactions();

        // equals is case-sensitive, so only an exact "Y" enables transactions. "y" and every other
        // value give false.
        if (szSupportsTransactions.equals("Y"))
            bReturn = true;
        else
            bReturn = false;

        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::supportsTransactions returns: "+bReturn);
        return (bReturn);
    }

    public boolean supportsUnion() throws SQLException {
        String szDBType = m_IniChecker.GetDataBaseType();
        boolean bReturn = false;

        if (szDBType.equals("SQL"))
            bReturn = false;
        else if (szDBType.equals("SQLDS"))
            bReturn = true;
        else if (szDBType.equals("DB2"))
            bReturn = true;

        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::supportsUnion returns: "+bReturn);
        return (bReturn);
    }

    public boolean supportsUnionAll() throws SQLException
    {
        String szDBType = m_IniChecker.GetDataBaseType();
        boolean bReturn = false;

        if (szDBType.equals("SQL"))
            bReturn = false;
        else if (szDBType.equals("SQLDS"))
            bReturn = true;
        else if (szDBType.equals("DB2"))
            bReturn = true;

        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::supportsUnionAll returns: "+bReturn);
        return (bReturn);
    }

    public boolean updatesAreDetected(int nType) throws SQLException {
        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::updatesAreDetected(" + Integer.toString(nType) + ")");

        // The three standard result set types all answer false. Any other value throws
        // SQLException with SQLState S1009.
        if (nType == ResultSet.TYPE_FORWARD_ONLY
                || nType == ResultSet.TYPE_SCROLL_INSENSITIVE
                || nType == ResultSet.TYPE_SCROLL_SENSITIVE) {
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::updatesAreDetected(" + Integer.toString(nType) + ") returns: false");

            return (false);
        }
        else {
            if (m_bTrace)
                WriteTraceln("DatabaseMetaData::updatesAreDetected called with unknown argument: " + nType);

            throw new SQLException("DatabaseMetaData::updatesAreDetected called "
                    + "with unknown argument: " + nType, "S1009");
        }
    }

    public boolean usesLocalFilePerTable() throws SQLException {
        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::usesLocalFilePerTable returns: false");

        return (false);
    }

    public boolean usesLocalFiles() throws SQLException {
        if (m_bTrace)
            WriteTraceln("DatabaseMetaData::usesLocalFiles returns: false");

        return (false);
    }

    private ResultSet CreateSQLTablesResultSetForSql(ResultSet RS,
                                                     FIELD[] Fields) {
        int j;
        boolean bUseCreatorAsPrefix = false;

        // A nonzero connection flag selects the merged owner.table layout for every row.
        bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0);

        int nField1Length = 0;
        int nField2Length = 0;
        int nServerVersion = GetServerVersion();
        boolean bUseUtf8 = m_Connection.CanUseUtf8 ();

        System.arraycopy(Fields[1].st_fname, 0, RS.m_Fields[0].st_fname, 0, Fields[1].st_fname.length);
        System.arraycopy(Fields[2].st_fname, 0, RS.m_Fields[1].st_fname, 0, Fields[2].st_fname.length);

        // changes for the real size of table, owner and type names
        // STEP 1: setting up the new Fields[]
        // The only way to do this is to copy always to RS.m_Fields
        // and to set Fields[x] = RS.m_FIELD[x] afterwards

        Fields[1] = RS.m_Fields[0];
        Fields[2] = RS.m_Fields[1];

        Fields[1].st_seq = 2;
        Fields[2].st_seq = 3;

        if (bUseCreatorAsPrefix) {
            nField1Length = Fields[1].st_len;
            nField2Length = Fields[2].st_len;
            // Owner and table are merged into one column as owner.table. For example, an owner of
            // 8 and a table of 18 give a table column of 27, and the owner column shrinks to 1.
            Fields[2].st_len = (short) (Fields[1].st_len
                    + Fields[2].st_len + 1);
            Fields[1].st_len = 1; // for the dot, so that nothing else
            // changes
        }

        // Each column starts 2 chars after the end of the previous one. This must run after the
        // st_len changes above. For example, Fields[0] at pos 0 with len 3 puts Fields[1] at 5,
        // and a one-char Fields[1] then puts Fields[2] at 8.
        Fields[1].st_pos = (short) (Fields[0].st_pos + Fields[0].st_len
                + 2);

        Fields[2].st_pos = (short) (Fields[1].st_pos + Fields[1].st_len
                + 2);
        Fields[3].st_pos = (short) (Fields[2].st_pos + Fields[2].st_len
                + 2);
        Fields[4].st_pos = (short) (Fields[3].st_pos + Fields[3].st_len
                + 2);

        int nRows = RS.m_Rows.size();
        char cDot = 'K';
        char cBlank = '@';
        // '.' and ' ' are used only when all three conditions hold. Otherwise the separator and
        // padding stay 'K' and '@'.
        if (nServerVersion >= 80000 && Fields[1].st_ccsid == 1208 && bUseUtf8) {
            cDot = '.';
            cBlank = ' ';
        }

        for (int i = 0; i < nRows; i++) {
            // Every row must be a char[], or the cast throws ClassCastException.
            char[] cArray = (char[]) RS.m_Rows.elementAt(i);
            // Size is the end of the last column plus 2, plus 4 chars of slack per field.
            // Unwritten chars stay 0, as Java zero-fills new arrays.
            char[] cTemp = new char[Fields[4].st_pos + Fields[4].st_len + 2
                    + Fields.length * 4];

            // The first column is written as a length of 3 followed by three 0xFF chars. The same
            // pattern closes the row as the fifth column.
            cTemp[0] = 0;
            cTemp[1] = 0;
            cTemp[2] = 0;
            cTemp[3] = 3;
            cTemp[4] = (char) 0xFF;
            cTemp[5] = (char) 0xFF;
            cTemp[6] = (char) 0xFF;

            int nActPos = 7;

            if (bUseCreatorAsPrefix) {
                cTemp[7] = 0;
                cTemp[8] = 0;
                cTemp[9] = 0;
                cTemp[10] = 3;
                cTemp[11] = (char) 0xFF;
                cTemp[12] = (char) 0xFF;
                cTemp[13] = (char) 0xFF;
                nActPos += 7;
            }
            else {
                cTemp[7] = 0;
                cTemp[8] = 0;
                cTemp[9] = 0;
                cTemp[10] = (char) (Fields[1].st_len + 2);
                nActPos += 4;

                System.arraycopy(cArray, 4, cTemp, nActPos, Fields[1].st_len
                        + 2);

                nActPos += Fields[1].st_len + 2;
            }

            if (bUseCreatorAsPrefix) {
                // nField1Length is the old no of characters
                String szTemp = new String(cArray, 6, nField1Length);
                szTemp = ExtString.RemoveCharsFromEnd(szTemp,'\0');
                szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');
                szTemp = ExtString.RemoveCharsFromEnd(szTemp,' ');
                szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');

                // use the calculated String to get the new real
                // length
                int nRealLength = ExtString.GetLength(szTemp);

                cTemp[14] = 0;
                cTemp[15] = 0;
                cTemp[16] = 0;
                cTemp[17] = (char) (Fields[2].st_len + 2);
                nActPos += 4;

                // copy table in owner.table as new length in -2 for
                // TINYINT
                System.arraycopy(cArray, 4, cTemp, nActPos,
                        nField1Length + 2);

                // add dot after owner
                cTemp[nActPos + nRealLength + 2] = cDot;

                // copy table behind dot
                System.arraycopy(cArray, 4 + nField1Length + 2 + 2 + 4,
                        cTemp, nActPos + nRealLength + 1 + 2, nField2Length);

                // ensure that the '@' in the cArray of column table
                // name
                // are overwritten:
                for (j = nActPos + nRealLength + 1 + 2 + nField2Length; j < Fields[3].st_pos + 12; j++)
                    cTemp[j] = cBlank;

                // This advances by the merged width only. The 2 extra chars are skipped after the
                // type code is read.
                nActPos += Fields[2].st_len;
            }
            else {
                cTemp[nActPos++] = 0;
                cTemp[nActPos++] = 0;
                cTemp[nActPos++] = 0;
                cTemp[nActPos++] = (char) (Fields[2].st_len + 2);

                System.arraycopy(cArray, 4 + Fields[1].st_len + 2 + 4,
                        cTemp, nActPos, Fields[2].st_len + 2);
                nActPos += Fields[2].st_len + 2;
            }

            char[] cType = new char[1];
            cType[0] = cArray[nActPos - 1];
            // When stm_type is 2 the code char is converted before it is compared with ASCII
            // letters. The type name is converted back below, so the output keeps the statement's
            // encoding.
            if (RS.m_Stmt.stm_type == 2)
                cType = m_CHManager.EBCDIC_ASCII(cType, 1);

            if (bUseCreatorAsPrefix) {
                nActPos += 2;
            }

            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = (char) (Fields[3].st_len + 2);
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 1;

            // 'V' gives VIEW and 'A' gives SYNONYM. Every other code, 'S' included, gives TABLE.
            String szType;
            if (cType[0] == 'V')
                szType = "VIEW";
            else if (cType[0] == 'A')
                szType = "SYNONYM";
            else if (cType[0] == 'S')
                szType = "TABLE";
            else
                szType = "TABLE";

            if (RS.m_Stmt.stm_type == 2) {
                char[] cTypeArray = szType.toCharArray();
                cTypeArray = m_CHManager.ASCII_EBCDIC(cTypeArray,
                        cTypeArray.length, (short) Utilities.CONV_OEM);
                szType = new String(cTypeArray);
            }
            // The name is written unpadded. The rest of the type column stays zero from
            // allocation.
            szType.getChars(0, szType.length(), cTemp, nActPos);

            nActPos += Fields[3].st_len;

            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 3;
            cTemp[nActPos++] = (char) 0xFF;
            cTemp[nActPos++] = (char) 0xFF;
            cTemp[nActPos++] = (char) 0xFF;

            // The row is replaced at the same index, so the size stays nRows and the loop bound
            // remains valid.
            RS.m_Rows.removeElementAt(i);
            RS.m_Rows.insertElementAt(cTemp, i);
        }

        // set back to old Fieldlist and create ThisRow[]
        RS.m_Fields = Fields;
        // Column metadata is replaced only after all rows are rebuilt. m_ThisRow is reset to match
        // the new field count.
        RS.m_ThisRow = new char[Fields.length][];

        // five columns in output
        RS.m_Stmt.stm_ncols = 5;
        RS.m_Stmt.stm_ntcols = 5;
        RS.m_Stmt.stm_fields = Fields;

        return (RS);
    }

    /**
     * This builds the same five-column rows for SQLDS and DB2. String lengths are read from each
     * row, and the row layout depends on the server version and UTF-8 support.
     */
    private ResultSet CreateSQLTablesResultSetForSqlDSAndDB2(ResultSet RS,
	FIELD[] Fields)
    {
        boolean bUseCreatorAsPrefix = false;
        int nField1OrigLength = 0;
        int nField2OrigLength = 0;

 	bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix
		!= 0);

        int nField1Length = 0;
        int nField2Length = 0;

        System.arraycopy(Fields[1].st_fname, 0, RS.m_Fields[0].st_fname, 0,
                Fields[1].st_fname.length);
        System.arraycopy(Fields[2].st_fname, 0, RS.m_Fields[1].st_fname, 0,
                Fields[1].st_fname.length);


        // Save the original lengths now. The RS.m_Fields[0..1] objects become Fields[1..2] below,
        // and their st_len is overwritten with the caller's widths.
        nField1OrigLength = RS.m_Fields[0].st_len;
        nField2OrigLength = RS.m_Fields[1].st_len;

        nField1Length = Fields[1].st_len;
        nField2Length = Fields[2].st_len;

        // changes for the real size of table, owner and type names
        // STEP 1: setting up the new Fields[]
        // The only way to do this is to copy always to RS.m_Fields
        // and to set Fields[x] = RS.m_FIELD[x] afterwards

        Fields[1] = RS.m_Fields[0];
        Fields[2] = RS.m_Fields[1];

	// keep the lengths of the original fields
	Fields[1].st_len = (short)nField1Length;
	Fields[2].st_len = (short)nField2Length;

        Fields[1].st_seq = 2;
        Fields[2].st_seq = 3;
        // The owner column is marked with st_null = 1.
        Fields[1].st_null = 1;

        if (bUseCreatorAsPrefix)
        {
            nField1Length = Fields[1].st_len;
            nField2Length = Fields[2].st_len;
            Fields[2].st_len = (short) (Fields[1].st_len
                                        + Fields[2].st_len + 1);
            Fields[1].st_len = 1; // for the dot, so that nothing else
            // changes
        }

        Fields[1].st_pos = (short) (Fields[0].st_pos + Fields[0].st_len + 2);
        Fields[2].st_pos = (short) (Fields[1].st_pos + Fields[1].st_len + 2);
        Fields[3].st_pos = (short) (Fields[2].st_pos + Fields[2].st_len + 2);
        Fields[4].st_pos = (short) (Fields[3].st_pos + Fields[3].st_len + 2);


        int nRows = RS.m_Rows.size();
        int nServerVersion = GetServerVersion();
        boolean bUseUtf8 = m_Connection.CanUseUtf8();

        char cDot = 'K';
        char cBlank = '@';
        // This is the same separator and padding choice as for SQL.
        if (nServerVersion >= 80000 && Fields[1].st_ccsid == 1208 && bUseUtf8) {
            cDot = '.';
            cBlank = ' ';
        }

        // now do the stuff to correct the columns

        for (int i = 0; i < nRows; i++)
        {
            char[] cArray = (char[]) RS.m_Rows.elementAt(i);
            char[] cTemp = new char[Fields[4].st_pos + Fields[4].st_len + 2
                                    + Fields.length * 4];
            cTemp[0] = 0;
            cTemp[1] = 0;
            cTemp[2] = 0;
            cTemp[3] = 3;
            cTemp[4] = (char) 0xFF;
            cTemp[5] = (char) 0xFF;
            cTemp[6] = (char) 0xFF;

            int nActPos = 7;

            // fill qualifer (the catalog)

	    // get the real length of the strings
	    int nSchemaLen = (cArray[0] >> 24) + (cArray[1] >> 16) +
		(cArray[2] >> 8) + cArray[3];
	    int nTableLen = (cArray[nSchemaLen + 4] >> 24) +
		(cArray[nSchemaLen + 4 + 1] >> 16) +
		(cArray[nSchemaLen + 4 + 2] >> 8) +
		cArray[nSchemaLen + 4 + 3];
	    int nField1Diff = 2;
	    int nField2Diff = 2;

	    // In the old layout each length is two chars, high char first. For example, cArray[4]=1
	    // and cArray[5]=2 give 258. When st_htype is 1 there is no length prefix, so the saved
	    // field length is used and the offset diff becomes 0.
	    if (nServerVersion < 80000 || bUseUtf8 == false) {
	    	nSchemaLen = cArray[4] * 256 + cArray[5];
	    	if (Fields[1].st_htype == 1) {
            	    // no longer the two length bytes at the beginning!
	    	    nSchemaLen = nField1OrigLength;
	    	    nField1Diff = 0;
	    	}
            	// The table length sits after the owner's 4-char header, the owner data and the
            	// owner's prefix, if there is one.
            	nTableLen = cArray[4 + nSchemaLen +
                    nField1Diff + 4] * 256 + cArray[4 + nSchemaLen +
                    nField1Diff + 4 + 1];
	    	if (Fields[2].st_htype == 1) {
                    nTableLen = nField2OrigLength;
                    nField2Diff = 0;
            	}
            }

            if (bUseCreatorAsPrefix)
            {
                // fill owner + table
                cTemp[7] = 0;
                cTemp[8] = 0;
                cTemp[9] = 0;
                cTemp[10] = 3;
                cTemp[11] = (char) 0xFF;
                cTemp[12] = (char) 0xFF;
                cTemp[13] = (char) 0xFF;
                nActPos += 7;
            }
            else
            {
                cTemp[7] = 0;
                cTemp[8] = 0;
                cTemp[9] = 0;
                cTemp[10] = (char) (Fields[1].st_len + 2);

                cTemp[11] = 0;
                cTemp[12] = 1;
		if (nServerVersion >= 80000 && bUseUtf8) {	// new protocol
                    System.arraycopy(cArray, 4, cTemp, 13,
                        Math.min(nSchemaLen, Fields[1].st_len));
		} else {
                    System.arraycopy(cArray, 4 + nField1Diff, cTemp, 13,
                        Math.min(nSchemaLen, Fields[1].st_len));
		}

                // Advance past the 4-char header, the 2-char prefix and the owner width.
                nActPos += Fields[1].st_len + 4 + 2;
            }


            char[] cType = new char[1];

            if (bUseCreatorAsPrefix)
            {
		// Creator.table
		String szTemp;
		if (nServerVersion >= 80000 && bUseUtf8) {	// new protocol
		    szTemp = new String(cArray, 4, nSchemaLen);
		} else {
		    szTemp = new String(cArray, 4 + nField1Diff, nSchemaLen);
		}

		// for SQLDS the first two bytes could possibly be BLANKS in 
		// the protocol
		szTemp = ExtString.RemoveCharsFromEnd(szTemp,'\0');
		szTemp = ExtString.RemoveCharsFromEnd(szTemp,' ');
		szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');
		szTemp = ExtString.RemoveCharsFromEnd(szTemp,' ');
                int nRealLength = ExtString.GetLength(szTemp);
		
		cTemp[nActPos] = 0;
		cTemp[nActPos + 1] = 0;
		cTemp[nActPos + 2] = 0;
		// The merged width is the owner width plus 1 plus the table width. With the prefix layout,
		// Fields[1].st_len is already 1 at this point.
		cTemp[nActPos + 3] = (char) (Fields[1].st_len + 1 +
			Fields[2].st_len);

		nActPos += 4;
                if (nServerVersion >= 80000 && bUseUtf8) {	// new protocol
		    System.arraycopy(cArray, 4, cTemp, nActPos,
			nRealLength);

                // add dot after owner
                cTemp[nActPos+nRealLength] = cDot;
                System.arraycopy(cArray, 4 + nSchemaLen + 4,
                        cTemp, nActPos+nRealLength+1,
			Math.min(nTableLen, Fields[2].st_len));

			// now the type
		    cType[0] = cArray[4 + nSchemaLen +
			4 + nTableLen + 4];
		    // new protocol determined by the CCSID
		    if (RS.m_Fields[2].st_ccsid != 1208
			&& RS.m_Stmt.stm_type == 2)
		    	cType = m_CHManager.EBCDIC_ASCII(cType, 1);
		} else { // old protocol!!
                    System.arraycopy(cArray, 4 + nField1Diff, cTemp, nActPos,
                            nRealLength);

		    cTemp[nActPos+nRealLength] = cDot;

		    System.arraycopy(cArray, 4 + nSchemaLen + nField1Diff + 4
		        + nField2Diff, cTemp, nActPos+nRealLength+1,
			Math.min(nTableLen, Fields[2].st_len));

			// now the type
		    cType[0] = cArray[4 + nSchemaLen + nField1Diff +
			4 + nTableLen + nField2Diff + 4];
		    if (RS.m_Stmt.stm_type == 2)
		    cType = m_CHManager.EBCDIC_ASCII(cType, 1);
		}
		
		nActPos += Fields[1].st_len + 1 + Fields[2].st_len;
            }
            else
            {
                cTemp[nActPos] = 0;
                cTemp[nActPos + 1] = 0;
                cTemp[nActPos + 2] = 0;
                cTemp[nActPos + 3] = (char) Fields[2].st_len;

                nActPos += 4;
		if (nServerVersion >= 80000 && bUseUtf8) {	// new protocol
                    System.arraycopy(cArray, 4 + nSchemaLen + 4, cTemp,
			nActPos, Math.min(nTableLen, Fields[2].st_len));
		    cType[0] = cArray[4 + nSchemaLen + 4 + nTableLen + 4];
		    // new protocol determined by the CCSID
		    if (RS.m_Fields[2].st_ccsid != 1208
			&& RS.m_Stmt.stm_type == 2)
		    	cType = m_CHManager.EBCDIC_ASCII(cType, 1);

		} else {
                    System.arraycopy(cArray, 4 + nSchemaLen + nField1Diff + 4
			+ nField2Diff, cTemp, nActPos,
			Math.min(nTableLen, Fields[2].st_len));
		    cType[0] = cArray[4 + nSchemaLen + nField1Diff + 4 +
			nTableLen + nField2Diff + 4];
		    if (RS.m_Stmt.stm_type == 2)
		    cType = m_CHManager.EBCDIC_ASCII(cType, 1);
		}

                nActPos += Fields[2].st_len;
            }

            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = (char) (2 + Fields[3].st_len);

            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 1;

            // 'V' gives VIEW, 'A' and 'S' give SYNONYM, and any other code gives TABLE.
            String szType;
            if (cType[0] == 'V')
                szType = "VIEW";
            else if (cType[0] == 'A')
                szType = "SYNONYM";
            else if (cType[0] == 'S')
                szType = "SYNONYM";
            else
                szType = "TABLE";

            if (RS.m_Stmt.stm_type == 2)
            {
                char[] cTypeArray = szType.toCharArray();
                cTypeArray = m_CHManager.ASCII_EBCDIC(cTypeArray,
                                                      cTypeArray.length, (short) Utilities.CONV_OEM);
                szType = new String(cTypeArray);
            }

            szType.getChars(0, szType.length(), cTemp, nActPos);
            nActPos += Fields[3].st_len;

            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 0;
            cTemp[nActPos++] = 3;
            cTemp[nActPos++] = (char) 0xFF;
            cTemp[nActPos++] = (char) 0xFF;
            cTemp[nActPos++] = (char) 0xFF;

            RS.m_Rows.removeElementAt(i);
            RS.m_Rows.insertElementAt(cTemp, i);
        }

	// change the htypes of the two prefix columns
	Fields[1].st_htype = 1;
	Fields[2].st_htype = 1;
        // set back to old Fieldlist and create ThisRow[]
        RS.m_Fields = Fields;
        RS.m_ThisRow = new char[Fields.length][];

        // five columns in output
        RS.m_Stmt.stm_ncols = 5;
        RS.m_Stmt.stm_ntcols = 5;
        RS.m_Stmt.stm_fields = Fields;

        return (RS);
    }



    private ResultSet CreateSQLColumnsResultSetForSql(ResultSet ResultSet,
            FIELD[] Fields) {
        boolean LengthNeeded = false;
        boolean UseCreatorAsPrefix = ResultSet.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix
                != '\0';
        int ServerVersion = GetServerVersion();
        boolean UseUtf8 = m_Connection.CanUseUtf8();
        int CreatorLen = 0;
        int TableNameLen = 0;

        int Rows = ResultSet.m_Rows.size();
        int ColNr = 1; // ordinal positions start with 1

        if (UseCreatorAsPrefix) {
            CreatorLen = Fields[1].st_len;
            TableNameLen = Fields[2].st_len;

            Fields[2].st_len += Fields[1].st_len + 1;
            Fields[1].st_len = 1;

            for (int i = 2; i < Fields.length; i++) {
                Fields[i].st_pos = (short) (Fields[i - 1].st_pos + Fields[i - 1].st_len + 2);
            }
        }
        Fields[1].st_ccsid = ResultSet.m_Fields[0].st_ccsid;
        Fields[2].st_ccsid = ResultSet.m_Fields[1].st_ccsid;
        Fields[3].st_ccsid = ResultSet.m_Fields[2].st_ccsid;
        Fields[5].st_ccsid = ResultSet.m_Fields[3].st_ccsid;
        Fields[10].st_ccsid = ResultSet.m_Fields[7].st_ccsid;
        Fields[17].st_ccsid = ResultSet.m_Fields[7].st_ccsid;
        Fields[22].st_ccsid = ResultSet.m_Fields[7].st_ccsid;

        char Splitter = 'K';
        char Filler = '@';
        if ((ServerVersion >= 8 * 10000) && (Fields[1].st_ccsid == 1208) && (UseUtf8)) {
            Splitter = '.';
            Filler = ' ';
        }
        for (int NewRowNr = 0; NewRowNr < Rows; NewRowNr++) {
            char[] ThisRow = (char[]) ResultSet.m_Rows.elementAt(NewRowNr);

            char[] NeededRow = new char[Fields[22].st_pos + Fields[22].st_len
                    + 2 + (Fields.length) * 4];
            int pat = 0;
            int len = 0;
            int sca = 0;
            int rad = 0;
            int dtp = 0;
            int from = 0;
            int to = 0;

            // TABLE_CAT
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            if (UseCreatorAsPrefix) {
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 3;

                NeededRow[to++] = 255;
                NeededRow[to++] = 255;
                NeededRow[to++] = 255;
            } else {

                // TABLE_SCHEM
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = (char) (ResultSet.m_Fields[0].st_len + 2);

                System.arraycopy(ThisRow, 4, NeededRow, to,
                        ResultSet.m_Fields[0].st_len + 2);

                from += (4 + ResultSet.m_Fields[0].st_len + 2);
                to += (Fields[1].st_len + 2);
            }
            if (UseCreatorAsPrefix) {
                // TABLE_NAME
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = (char) (Fields[2].st_len + 2);

                // remove null, blank characters
                String SchemaName = new String(ThisRow, 6, CreatorLen);
                SchemaName = ExtString.RemoveCharsFromEnd(SchemaName, '\u0000');
                SchemaName = ExtString.RemoveCharsFromEnd(SchemaName, '@');
                SchemaName = ExtString.RemoveCharsFromEnd(SchemaName, ' ');
                SchemaName = ExtString.RemoveCharsFromEnd(SchemaName, '@');

                int RealSchemaLen = ExtString.GetLength(SchemaName);

                System.arraycopy(ThisRow, 4, NeededRow, to,
                        CreatorLen + 2);
                // the splitter
                NeededRow[to + RealSchemaLen + 2] = Splitter;

                // the tablename
                System.arraycopy(ThisRow, 4 + CreatorLen + 2 + 2 + 4,
                        NeededRow, to + RealSchemaLen + 1 + 2,
                        ResultSet.m_Fields[1].st_len);

                // fill up the rest with the filler character
                for (int w = to + RealSchemaLen + 1 + 2
                        + ResultSet.m_Fields[1].st_len; w < to
                        + Fields[2].st_len + 2; w++) {
                    NeededRow[w] = Filler;
                }

                from += 4 + ResultSet.m_Fields[1].st_len + 2 + 4
                        + ResultSet.m_Fields[2].st_len + 2;
                to += (Fields[2].st_len + 2);
            } else {
                // TABLE_NAME
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = (char) (ResultSet.m_Fields[1].st_len + 2);

                System.arraycopy(ThisRow, 4 + from, NeededRow, to,
                        ResultSet.m_Fields[1].st_len + 2);

                from += (4 + ResultSet.m_Fields[1].st_len + 2);
                to += (Fields[2].st_len + 2);
            }

            // COLUMN_NAME
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = (char) (ResultSet.m_Fields[2].st_len + 2);

            System.arraycopy(ThisRow, 4 + from, NeededRow, to,
                    ResultSet.m_Fields[2].st_len + 2);

            from += (4 + ResultSet.m_Fields[2].st_len + 2);
            to += (Fields[3].st_len + 2);

            // DATA_TYPE
            String DataTypeName;
            char[] TempBuf = new char[ResultSet.m_Fields[3].st_len];
            dtp = 0;
            LengthNeeded = false;
            // make string
            System.arraycopy(ThisRow, 4 + from + 2, TempBuf, 0, TempBuf.length);
            if ((ServerVersion < 8 * 10000) || (!UseUtf8)) {
                TempBuf = m_CHManager.EBCDIC_ASCII(TempBuf, TempBuf.length, Utilities.CONV_ANSI);
            }
            DataTypeName = new String(TempBuf);
            if (DataTypeName.indexOf(0) != -1) {
                DataTypeName = DataTypeName.substring(0, DataTypeName.indexOf(0));
            }
            DataTypeName = DataTypeName.trim();

            if (DataTypeName.equalsIgnoreCase("CHAR")) {
                dtp = Types.CHAR;
            } else if (DataTypeName.equalsIgnoreCase("TEXT")) {
                dtp = Types.CHAR;
            } else if (DataTypeName.equalsIgnoreCase("INTEGER")) {
                dtp = Types.INTEGER;
                LengthNeeded = true;
            } else if (DataTypeName.equalsIgnoreCase("DBAINT")) {
                dtp = Types.INTEGER;
                LengthNeeded = true;
            } else if (DataTypeName.equalsIgnoreCase("SMALLINT")) {
                dtp = Types.SMALLINT;
                LengthNeeded = true;
            } else if (DataTypeName.equalsIgnoreCase("DBAHW")) {
                dtp = Types.SMALLINT;
                LengthNeeded = true;
            } else if (DataTypeName.equalsIgnoreCase("VARCHAR")) {
                dtp = Types.VARCHAR;
            } else if (DataTypeName.equalsIgnoreCase("DECIMAL")) {
                dtp = Types.NUMERIC;
                LengthNeeded = true;
            } else if (DataTypeName.equalsIgnoreCase("DATE")) {
                dtp = Types.DATE;
            } else if (DataTypeName.equalsIgnoreCase("TIMESTAMP")) {
                dtp = Types.TIMESTAMP;
            } else if (DataTypeName.equalsIgnoreCase("TIME")) {
                dtp = Types.TIME;
            } else if (DataTypeName.equalsIgnoreCase("LNGVCHAR")) {
                dtp = Types.LONGVARCHAR;
            } else if (DataTypeName.equalsIgnoreCase("FLOAT")) {
                dtp = Types.DOUBLE;
                LengthNeeded = true;
            } else if (DataTypeName.equalsIgnoreCase("DOUBLE")) {
                dtp = Types.DOUBLE;
                LengthNeeded = true;
            }
            DataTypeName = "" + dtp;
            int OldDTPos = to;
            to += 8; // storage for the data type, filled in later
            // add basic name
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = (char) (Fields[5].st_len + 2);

            System.arraycopy(ThisRow, 4 + from, NeededRow, to,
                    ResultSet.m_Fields[3].st_len + 2);

            from += (4 + ResultSet.m_Fields[3].st_len + 2);
            to += (Fields[5].st_len + 2);

            // add data length
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 6;
            if (LengthNeeded) {
                System.arraycopy(ThisRow, 4 + from, NeededRow, to, 2);
                len = (((int) ThisRow[4 + from + 2]) * 256)
                        + ((int) ThisRow[4 + from + 3]);
            } else {
                System.arraycopy(ThisRow, 4 + from
                        + ResultSet.m_Fields[4].st_len + 2 + 4, NeededRow, to, 2);
                len = (((int) ThisRow[4 + from + ResultSet.m_Fields[4].st_len + 2
                        + 4 + 2]) * 256)
                        + ((int) ThisRow[4 + from + ResultSet.m_Fields[4].st_len + 2
                        + 4 + 3]);
            }

            from += (4 + ResultSet.m_Fields[4].st_len + 2);
            from += (4 + ResultSet.m_Fields[5].st_len + 2);
            to += (2);

            // keep place for later - precision
            int OldLenPos = to;
            to += 4;

            // buffer length
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 6;

            NeededRow[to++] = 0;
            NeededRow[to++] = 1;

            // store the length
            int OldBufLenPos = to;
            to += 4;

            pat = len;

            char OldSiSi = 6;
            if (sca == -1) {
                OldSiSi = 5;
            }
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = OldSiSi;
            // scale
            System.arraycopy(ThisRow, 4 + from, NeededRow, to, 2);
            // store the scale for overwriting later on
            int OldScaPos = to + 2;
            sca = (((int) ThisRow[4 + from + 2]) * 256)
                    + ((int) ThisRow[4 + from + 3]);
            to += OldSiSi;
            from += 8;

            // num_prec_radix
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = OldSiSi;

            NeededRow[to++] = 0;
            NeededRow[to++] = 1;
            // store the pos to insert the radix value later
            int OldRadixPos = to;
            rad = 10;
            to += OldSiSi - 2;

            // nullable
            char[] BufNullable = new char[1];
            System.arraycopy(ThisRow, from + 4, BufNullable, 0, 1);
            if ((ServerVersion < 8 * 10000) || (!UseUtf8)) {
                BufNullable = m_CHManager.EBCDIC_ASCII(BufNullable, 1, Utilities.CONV_ANSI);
            }
            boolean Nullable = (((BufNullable[0] != 'N')) && (BufNullable[0] != 0));
            // simply write the boolean, will suffice
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 6;

            NeededRow[to++] = 0;
            NeededRow[to++] = 1;

            NeededRow[to++] = (char) (((Nullable ? 1 : 0) & 0xFF000000) >> 24);
            NeededRow[to++] = (char) (((Nullable ? 1 : 0) & 0x00FF0000) >> 16);
            NeededRow[to++] = (char) (((Nullable ? 1 : 0) & 0x0000FF00) >> 8);
            NeededRow[to++] = (char) ((Nullable ? 1 : 0) & 0x000000FF);

            // remarks and column default: null
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            // two zero values
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 6;

            NeededRow[to++] = 0;
            NeededRow[to++] = 1;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 6;

            NeededRow[to++] = 0;
            NeededRow[to++] = 1;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;

            // char_octet_length
            int CharOctetLength = -1;
            if ((dtp == Types.CHAR) || (dtp == Types.BINARY)) {
                CharOctetLength = 255;
            }
            if ((dtp == Types.VARCHAR) || (dtp == Types.LONGVARCHAR)
                    || (dtp == Types.VARBINARY) || (dtp == Types.LONGVARBINARY)) {
                CharOctetLength = 32767;
            }
            if (CharOctetLength != -1) {
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 6;
                NeededRow[to++] = 0;
                NeededRow[to++] = 1;

                NeededRow[to++] = (char) ((CharOctetLength & 0xFF000000) >> 24);
                NeededRow[to++] = (char) ((CharOctetLength & 0x00FF0000) >> 16);
                NeededRow[to++] = (char) ((CharOctetLength & 0x0000FF00) >> 8);
                NeededRow[to++] = (char) ((CharOctetLength & 0x000000FF));
            } else {
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 0;
                NeededRow[to++] = 3;

                NeededRow[to++] = 255;
                NeededRow[to++] = 255;
                NeededRow[to++] = 255;
            }

            // ORDINAL POSITION - always starting at 1
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 6;
            NeededRow[to++] = 0;
            NeededRow[to++] = 1;

            NeededRow[to++] = (char) ((ColNr & 0xFF000000) >> 24);
            NeededRow[to++] = (char) ((ColNr & 0x00FF0000) >> 16);
            NeededRow[to++] = (char) ((ColNr & 0x0000FF00) >> 8);
            NeededRow[to++] = (char) ((ColNr & 0x000000FF));

            // now insert is nullable
            char[] Whoknows = {'N', 'O'};
            if ((ServerVersion < 8 * 10000) || (!UseUtf8)) {
                Whoknows = m_CHManager.ASCII_EBCDIC(Whoknows, Whoknows.length, (short) Utilities.CONV_OEM);
            }

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = (char) (Whoknows.length + 2);

            NeededRow[to++] = 0;
            NeededRow[to++] = 1;

            System.arraycopy(Whoknows, 0, NeededRow, to, Whoknows.length);
            to += Whoknows.length;

            // 4 null columns

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 3;

            NeededRow[to++] = 255;
            NeededRow[to++] = 255;
            NeededRow[to++] = 255;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 0;
            NeededRow[to++] = 2;

            NeededRow[to++] = 0;
            NeededRow[to++] = 0;

            switch (dtp) {
                case Types.NUMERIC:
                    if ((pat <= 4) && (sca == 0)) {
                        dtp = Types.SMALLINT;
                        pat = 5;
                        len = 2;
                    } else {
                        if ((pat <= 9) && (sca == 0)) {
                            dtp = Types.INTEGER;
                            pat = 10;
                            len = 4;
                        } else {
                            dtp = Types.DOUBLE;
                            pat = 15;
                            len = 8;
                        }
                    }
                    break;
                case Types.INTEGER:
                    pat = 10;
                    len = 4;
                    sca = 0;
                    break;
                case Types.SMALLINT:
                    pat = 5;
                    len = 2;
                    sca = 0;
                    break;
                case Types.DOUBLE:
                    pat = 15;
                    len = 8;
                    sca = 0;
                    break;
                case Types.TIMESTAMP:
                    pat = 26;
                    len = 16;
                    sca = -1;
                    rad = -1;
                    break;
                case Types.TIME:
                    pat = 8;
                    len = 6;
                    sca = -1;
                    rad = -1;
                    break;
                case Types.DATE:
                    pat = 10;
                    len = 6;
                    sca = -1;
                    rad = -1;
                    break;
                default:
                    break;
            }

            // inserting all the missing numbers ...
            int pos = OldDTPos;
            NeededRow[pos++] = 0;
            NeededRow[pos++] = 0;
            NeededRow[pos++] = 0;
            NeededRow[pos++] = 4;

            NeededRow[pos++] = 0;
            NeededRow[pos++] = 1;

            NeededRow[pos++] = (char) ((dtp & 0x0000FF00) >> 8);
            NeededRow[pos++] = (char) (dtp & 0x000000FF);

            NeededRow[OldLenPos + 0] = (char) ((pat & 0xFF000000) >> 24);
            NeededRow[OldLenPos + 1] = (char) ((pat & 0x00FF0000) >> 16);
            NeededRow[OldLenPos + 2] = (char) ((pat & 0x0000FF00) >> 8);
            NeededRow[OldLenPos + 3] = (char) (pat & 0x000000FF);

            NeededRow[OldBufLenPos + 0] = (char) ((len & 0xFF000000) >> 24);
            NeededRow[OldBufLenPos + 1] = (char) ((len & 0x00FF0000) >> 16);
            NeededRow[OldBufLenPos + 2] = (char) ((len & 0x0000FF00) >> 8);
            NeededRow[OldBufLenPos + 3] = (char) (len & 0x000000FF);

            if (sca != -1) {
                NeededRow[OldScaPos + 0] = (char) ((sca & 0xFF000000) >> 24);
                NeededRow[OldScaPos + 1] = (char) ((sca & 0x00FF0000) >> 16);
                NeededRow[OldScaPos + 2] = (char) ((sca & 0x0000FF00) >> 8);
                NeededRow[OldScaPos + 3] = (char) (sca & 0x000000FF);
            } else {
                NeededRow[OldScaPos + 0] = 255;
                NeededRow[OldScaPos + 1] = 255;
                NeededRow[OldScaPos + 2] = 255;
            }

            // num_prec_radix
            if (sca != -1) {
                NeededRow[OldRadixPos + 0] = (char) ((rad & 0xFF000000) >> 24);
                NeededRow[OldRadixPos + 1] = (char) ((rad & 0x00FF0000) >> 16);
                NeededRow[OldRadixPos + 2] = (char) ((rad & 0x0000FF00) >> 8);
                NeededRow[OldRadixPos + 3] = (char) (rad & 0x000000FF);
            } else {
                NeededRow[OldRadixPos + 0] = 255;
                NeededRow[OldRadixPos + 1] = 255;
                NeededRow[OldRadixPos + 2] = 255;
            }

            ColNr++;

            ResultSet.m_Rows.removeElementAt(NewRowNr);
            ResultSet.m_Rows.insertElementAt(NeededRow, NewRowNr);
        }
        ResultSet.m_Fields = Fields;
        ResultSet.m_ThisRow = new char[Fields.length][];
        ResultSet.m_Stmt.stm_ncols = 22;
        ResultSet.m_Stmt.stm_ntcols = 22;
        ResultSet.m_Stmt.stm_fields = Fields;
        return ResultSet;
    }

  /*
   * JDBC metadata for one connection; this part rewrites the rows of a column catalog query into the
   * layout the driver's result set reads.
   */


    /**
     * Rewrites every row of RS in place into the 23 cells (index 0 to 22) described by Fields,
     * then makes Fields the result set's field list. Fields is changed too (lengths, positions,
     * character sets), so it must have at least 23 entries. Each cell is a 4-char big-endian
     * length, then the marker 0,1 and length-2 data chars; a null cell is length 3 followed by
     * three 0xFF. With no rows, only the fields are swapped.
     */
    private ResultSet CreateSQLColumnsResultSetForSqlDS(ResultSet RS, FIELD[] Fields) {
        int i;
        boolean bPrecNeeded = false;
        boolean bUseCreatorAsPrefix = false;
        boolean bUseUtf8 = false;
        // Any nonzero flag turns on the combined creator.table column and an always-null schema
        // column.
        if (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0) {
            bUseCreatorAsPrefix = true;
        }
        // A version of at least 80000 together with CanUseUtf8 selects the Unicode path. The same
        // test decides the separator, the length decoding, the type-name conversion and the
        // IS_NULLABLE conversion below.
        int nServerVersion = GetServerVersion();
        bUseUtf8 = m_Connection.CanUseUtf8();
        if (bUseCreatorAsPrefix) {
            /*
             * change the output: concatenate creator and table name
             */
            Fields[2].st_len = (short)(Fields[1].st_len + Fields[2].st_len + 1);   
            /*
             * always set schema length to 1: we have bUseCreatorAsPrefix ==> no schema
             */
            Fields[1].st_len = 1;                                               
            /*
             * adapt position starting with field[2] (tablename)
             */
            for(i = 2 ;i < Fields.length;i++) {
                 // Each cell starts after the previous cell's data plus its 2-char marker, e.g. a
                 // schema at pos 10 with len 1 puts the table name at 13.
                 Fields[i].st_pos = (short)(Fields[i-1].st_pos + Fields[i-1].st_len + 2);
            }
        }
        /*
         * adjust charset
         */
        Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;                           
        Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;
        Fields[3].st_ccsid = RS.m_Fields[2].st_ccsid;
        Fields[5].st_ccsid = RS.m_Fields[3].st_ccsid;
        Fields[10].st_ccsid = RS.m_Fields[7].st_ccsid;
        Fields[17].st_ccsid = RS.m_Fields[7].st_ccsid;
        Fields[22].st_ccsid = RS.m_Fields[7].st_ccsid;
    
        /*
         * separator between creator and table name: EBCDIC dot and blank,
         * plain '.' and ' ' in a Unicode connection
         */
        char cDot = 'K';
        char cBlank = '@';
    
        // 'K' and '@' stay in place unless the schema column is UTF-8 (1208) on the Unicode path.
        if (nServerVersion >= 80000 && Fields[1].st_ccsid == 1208 && bUseUtf8) {
            cDot = '.';
            cBlank = ' ';
        }
        int nRows = RS.m_Rows.size();
        for(i = 0;i < nRows;i++) {
            /*
             * original row
             */
            char[] cArray = (char[])RS.m_Rows.elementAt(i);                         
            // st_pos counts data plus marker but not the 4-char length prefix, so 4 chars per
            // field are added, e.g. 92 for 23 fields. New Java arrays are zero-filled, so
            // unwritten tails of fixed-width cells read as 0.
            char[] cTemp = new char[(Fields[22].st_pos + Fields[22].st_len + 2) + (Fields.length * 4)];
            /*
             * value holders
             */
            int nPre = 0, nLen = 0, nSca = 0, nRad = 0, nDTp = 0;       
            /*
             * current read and (previous) write position in cArray/cTemp
             */
            int nReadPos = 0, nWritePos = 0;                                    
            /*
             * first column: length 3 followed by three 0xFF bytes
             */
            cTemp[0] = 0; cTemp[1] = 0; cTemp[2] = 0; cTemp[3] = 3;
            cTemp[4] = 0xFF; cTemp[5] = 0xFF; cTemp[6] = 0xFF;                  
            /*
             * do the real work: insert the data even if they're binary zeros
             * calculate the lengths of the current column data
             */
            int nSchemaLength = (cArray[0] << 24) + (cArray[1] << 16) +         
                   (cArray[2] << 8) + cArray[3];
            int nTableLength = (cArray[nSchemaLength + 4] << 24) +
                    (cArray[nSchemaLength + 4 + 1] << 16) +
                    (cArray[nSchemaLength + 4 + 2] << 8) +
                    cArray[nSchemaLength + 4 + 3];                              /* the length */
            int nColumnLength = (cArray[nSchemaLength + 4 + nTableLength + 4] << 24) +
                     (cArray[nSchemaLength + 4 + nTableLength + 4 + 1] << 16) +
                     (cArray[nSchemaLength + 4 + nTableLength + 4 + 2] << 8) +
                     cArray[nSchemaLength + 4 + nTableLength + 4 + 3];         /* the length */
            /*
             * adjust the read positions in case of a variable length fields
             * 0 = variable length; otherwise no gap
             */
            int nOffset  = 2;
            int nOffset2 = 2;
            int nOffset3 = 2;
            // On the Unicode path the 4-char prefixes give the lengths and there is no 2-char gap
            // before the data.
            if (nServerVersion >= 80000 && bUseUtf8) {
                nOffset = 0;
                nOffset2 = 0;
                nOffset3 = 0;
            } else {                                                            /* no unicode                               */
                // htype 1 means fixed width: the length comes from the source field and no gap
                // follows the prefix. Otherwise a 2-char length, e.g. 0,18 giving 18, sits after
                // the prefix and is skipped when copying.
                if (RS.m_Fields[0].st_htype == 1) {                                    /* but fixed length                         */
                    /* set directly field length (no gap)       */
                    nSchemaLength = RS.m_Fields[0].st_len;
                    nOffset = 0;
                } else {
                    /* length is in the data row                */
                    nSchemaLength = cArray[4] * 256 + cArray[5];
                }
                if (RS.m_Fields[1].st_htype == 1) {
                    nTableLength = RS.m_Fields[1].st_len;
                    nOffset2 = 0;
                } else {
                    nTableLength = cArray[4 + nSchemaLength + nOffset + 4] * 256 + cArray[4 + nSchemaLength + nOffset + 4 + 1];
                }
                if (RS.m_Fields[2].st_htype == 1) {
                    nColumnLength = RS.m_Fields[2].st_len;
                    nOffset3 = 0;
                } else {
                    nColumnLength = cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4] * 256 + cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4 + 1];
                }
            }
            /*
             * increase write position to the next start
             */
            nWritePos = 7;
    
            // nReadPos always points at the 4-char length of the next source cell; every copy
            // reads from 4 + nReadPos plus the gap of that cell.
            if (bUseCreatorAsPrefix) {
                /*
                 * put nulls for schema
                 */
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 3;
                cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
                /*
                 * skip schema length and old schema name
                 */
                nReadPos += (4 + nSchemaLength + nOffset);                      
            } else {
                /*
                 * copy the length in front of data
                 */
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
                // The length counts the 0,1 marker, so a schema width of 8 is written as 10.
                cTemp[nWritePos++] = (char)(Fields[1].st_len + 2); 
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
                /*
                 * copy the schema bytes (no 0 in front)
                 */
                System.arraycopy(cArray, 4 + nOffset, cTemp, nWritePos, nSchemaLength);
                /*
                 * increase read position (+ schema length byte)
                 */
                nReadPos += (4 + nSchemaLength + nOffset);
                nWritePos += Fields[1].st_len;
            }
    
            if (bUseCreatorAsPrefix) {
                /*
                 * get current schema name and remove trailing 0,
                 * @ and blanks
                 */
                String szTemp = new String(cArray, 4 + nOffset, nSchemaLength);
                // Padding may be NUL, EBCDIC blank (0x40) or ASCII blank (0x20). Stripping in this
                // order drops a mix of them after trailing zeros, so the dot follows the last real
                // creator character.
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x0);
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x40);
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x20);
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x40);
                int nRealLength = ExtString.GetLength(szTemp);
                /*
                 * now copy the 4 bytes int as short constant length 0
                 */
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = (char)(Fields[2].st_len + 2);              /* length + 2 bytes is 0            */
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
                /*
                 * copy the real schema name without padding
                 * characters
                 */
                System.arraycopy(cArray, 4 + nOffset, cTemp, nWritePos, nRealLength);
                // The table name starts right after the dot. Whatever is left of the widened field
                // stays zero.
                cTemp[nWritePos + nRealLength] = cDot;
                /*
                 * copy the table name after separator
                 */
                System.arraycopy(cArray, nReadPos + 4 + nOffset2, cTemp, nWritePos + nRealLength + 1, nTableLength);
                /*
                 * increase READ pointer because we've read the
                 * table name
                 */
                nReadPos += (4 + nTableLength + nOffset2);                      
                /*
                 * increase Write pointer
                 */
                nWritePos += Fields[2].st_len;                                  
            } else {
                /*
                 * copy the length in front of data
                 */
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = (char)(Fields[2].st_len + 2);              /* length + 2 bytes is 0            */
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
                /*
                 * copy the table name (no 0 in front like
                 * schema !)
                 */
                System.arraycopy(cArray, 4 + nReadPos + nOffset2, cTemp, nWritePos, nTableLength);
                /*
                 * increase READ pointer because we've read the
                 * table name
                 */
                nReadPos += (4 + nTableLength + nOffset2);                      
                /*
                 * increase Write pointer
                 */
                nWritePos += Fields[2].st_len;                                  
            }
            /*
             * copy the column length in front of data
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = (char)(Fields[3].st_len + 2);
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            /*
             * copy the column name (no 0 in front like
             * schema !)
             */
            System.arraycopy(cArray, 4 + nReadPos + nOffset3, cTemp, nWritePos, nColumnLength);
            /*
             * increase READ pointer because we've read the
             * column name
             */
            nReadPos += (4 + nColumnLength + nOffset3);                         
            /*
             * increase Write pointer
             */
            nWritePos += Fields[3].st_len;                                      
    
            /*
             * map the type name to the JDBC data type
             */
            char[] cTypeName = new char[RS.m_Fields[3].st_len];
            // A name not listed below leaves sDataType at 0, which is Types.NULL, and the switch
            // further down then changes nothing.
            String szTypeName = "";
    
            short sDataType = 0;
    
            bPrecNeeded = false;
            /*
             * get the type name
             */
            System.arraycopy(cArray, 4 + nReadPos, cTypeName, 0, cTypeName.length);
            // Off the Unicode path the type name arrives in EBCDIC and is converted only for this
            // comparison. The cell copied below keeps the original chars.
            if(!(nServerVersion >= 80000 && bUseUtf8)) {
                cTypeName = m_CHManager.EBCDIC_ASCII( cTypeName, cTypeName.length, Utilities.CONV_ANSI );
            }
    
            szTypeName = new String(cTypeName);
            // Anything after the first NUL is ignored before trimming, so a zero-padded name still
            // matches.
            if(szTypeName.indexOf((char)0) != -1) { 
                szTypeName = szTypeName.substring(0, szTypeName.indexOf((char)0));
            }
            szTypeName = szTypeName.trim();
            if(szTypeName.equalsIgnoreCase("CHAR")) {
                sDataType = Types.CHAR;
            } else if(szTypeName.equalsIgnoreCase("TEXT")) {
                sDataType = Types.CHAR;
            } else if(szTypeName.equalsIgnoreCase("INTEGER")) {
                sDataType = Types.INTEGER;
                bPrecNeeded = true;
            } else if(szTypeName.equalsIgnoreCase("DBAINT")) {
                sDataType = Types.INTEGER;
                bPrecNeeded = true;
            } else if(szTypeName.equalsIgnoreCase("SMALLINT")) {
                sDataType = Types.SMALLINT;
                bPrecNeeded = true;
            } else if(szTypeName.equalsIgnoreCase("DBAHW")) {
                sDataType = Types.SMALLINT;
                bPrecNeeded = true;
            } else if(szTypeName.equalsIgnoreCase("VARCHAR")) {
                sDataType = Types.VARCHAR;
            } else if(szTypeName.equalsIgnoreCase("DECIMAL")) {
                sDataType = Types.DECIMAL;
                bPrecNeeded = true;
            } else if(szTypeName.equalsIgnoreCase("DATE")) {
                sDataType = Types.DATE;
            } else if(szTypeName.equalsIgnoreCase("TIMESTMP")) {
                sDataType = Types.TIMESTAMP;
            } else if(szTypeName.equalsIgnoreCase("TIME")) {
                sDataType = Types.TIME;
            } else if(szTypeName.equalsIgnoreCase("LNGVCHAR")) {
                sDataType = Types.LONGVARCHAR;
            } else if(szTypeName.equalsIgnoreCase("LONGVAR")) {
                sDataType = Types.LONGVARCHAR;
            } else if(szTypeName.equalsIgnoreCase("LONGVARG")) {
                sDataType = Types.LONGVARCHAR;
            } else if(szTypeName.equalsIgnoreCase("FLOAT")) {
                sDataType = Types.DOUBLE;
                bPrecNeeded = true;
            } else if(szTypeName.equalsIgnoreCase("DOUBLE")) {
                sDataType = Types.DOUBLE;
                bPrecNeeded = true;
            }
            szTypeName = "" + sDataType;
            nDTp = sDataType;
            /*
             * copy the column length in front of data
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = (char)4;                                       // length always 4 bytes
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            /*
             * copy DATA_TYPE constant
             */
            int nStoreWritePosDTp = nWritePos;      // reserve 2 bytes
            nWritePos += 2;
            /*
             * copy the column length in front of data
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            // TYPE_NAME keeps the source width, e.g. a width of 8 is written as 10.
            cTemp[nWritePos++] = (char)(RS.m_Fields[3].st_len + 2);
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            /*
             * copy the type name (no 0 in front like schema !)
             */
            System.arraycopy(cArray, 4 + nReadPos, cTemp, nWritePos, RS.m_Fields[3].st_len);
            /*
             * increase READ pointer because we've read the type name
             */
            nReadPos += (4 + RS.m_Fields[3].st_len);                
            /*
             * increase Write pointer
             */
            nWritePos += RS.m_Fields[3].st_len;                     
            /*
             * length in front of COLUMN_SIZE
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            // 6 = 2 marker chars + a 4-char integer.
            cTemp[nWritePos++] = 6;                                     
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
    
            /*
             * store the column length in front of data
             */
            int nStoreWritePosPre = nWritePos;      // reserve 4 bytes
            nWritePos += 4;
            // nSca still holds its starting 0 here, so these cells are always 6 long. Dates and
            // times set -1 later, which changes only the stored bytes.
            char cScaLength = 6;    // six byte unsigned
            if (nSca == -1) {
                cScaLength = 5;        // five byte unsigned
            }
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = cScaLength;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
    
            /*
             * get column precision (length) out of typename string
             */
            cTypeName = new char[7];
            // Precision comes from the first 7 chars of an 11-char source cell (4 length + 7
            // data). "(10,2)" yields "10" (from index 1 up to the comma), a plain "30" parses as
            // is, and unparsable text leaves nPre at 0.
            System.arraycopy(cArray, 4 + nReadPos, cTypeName, 0, 7);
            nReadPos += 11;
            // This conversion depends on stm_type being 2, not on the Unicode test used for the
            // type name.
            if(RS.m_Stmt.stm_type == 2) {
                cTypeName = m_CHManager.EBCDIC_ASCII( cTypeName, cTypeName.length, Utilities.CONV_ANSI );
            }
            szTypeName = new String(cTypeName, 0, 7);
            szTypeName = szTypeName.trim();
            /*
             * get NUMBER value from string (varchar(n), char(n),
             * long(m)
             */
            int nIndex = 0;
            if ((nIndex = szTypeName.indexOf(',')) != -1) {
                szTypeName = szTypeName.substring(1, nIndex);
                szTypeName = szTypeName.trim();
            }
            try {
                nPre = Integer.parseInt(szTypeName);
            } catch (NumberFormatException e) {}
    
            /*
             * now copy BUFFER_LENGTH output to BBBB
             */
            int nStoreWritePosLen = nWritePos;      // reserve 4 bytes
            nWritePos += 4;
            /*
             * now we have the content
             */
            nLen = nPre;
            /*
             * store the column length in front of data
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = cScaLength;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
    
            /*
             * get the scale out of the type string
             */
            cTypeName = new char[7];
            System.arraycopy(cArray, 4 + nReadPos, cTypeName, 0, 7);
            nReadPos += 11;
            if(RS.m_Stmt.stm_type == 2) {
                cTypeName = m_CHManager.EBCDIC_ASCII( cTypeName, cTypeName.length, Utilities.CONV_ANSI );
            }
            szTypeName = new String(cTypeName, 0, 7);
            szTypeName = szTypeName.trim();
            /*
             * get NUMBER value from string (varchar(n), char(n),
             * long(m)
             */
            nIndex = 0;
            if ((nIndex = szTypeName.indexOf(',')) != -1) {
                // For "(10,2)" the comma is at 3, so substring(4, 5) gives "2". Without a comma
                // the scale is 0.
                szTypeName = szTypeName.substring(nIndex + 1, szTypeName.length() - 1);
                szTypeName = szTypeName.trim();
            } else {
                szTypeName = "0";
            }
            try {
                nSca = Integer.parseInt(szTypeName);
            } catch (NumberFormatException e) {}
    
            /*
             * now copy scale to 6 characters => type length - 2
             */
            int nStoreWritePosSca = nWritePos;      // reserve 4 bytes
            nWritePos += (cScaLength - 2);
            /*
             * store the column length in front of data
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = cScaLength;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            /*
             * the RADIX - default is 10
             */
            nRad = 10;
            /*
             * skip the next entry of the original row
             */
            nReadPos += 11;                                                     
            /*
             * now copy RADIX to 6 characters => type length - 2
             * bytes
             */
            int nStoreWritePosRad = nWritePos;      // reserve 4 bytes
            nWritePos += (cScaLength - 2);
    
            /*
             * get NULLABLE character from old string
             */
            cTypeName = new char[1];
            System.arraycopy(cArray, 4 + nReadPos, cTypeName, 0, cTypeName.length);
            if(RS.m_Stmt.stm_type == 2) {
                cTypeName = m_CHManager.EBCDIC_ASCII( cTypeName, cTypeName.length, Utilities.CONV_ANSI );
            }
            /*
             * now copy NULLABLE to 6 characters => type length -
             * 2 bytes
             */
            int nNullable = 0;
            // NULLABLE is 0 only for 'N' or NUL; any other char, including lowercase 'n', counts
            // as nullable.
            if (cTypeName[0] != 'N' && cTypeName[0] != 0) {
                nNullable = 1;
            }
    
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = (char)6;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            // Big-endian 4 chars, e.g. 1 becomes 0,0,0,1.
            cTemp[nWritePos++] = (char)((nNullable & 0xFF000000) >> 24);
            cTemp[nWritePos++] = (char)((nNullable & 0xFF0000) >> 16);
            cTemp[nWritePos++] = (char)((nNullable & 0xFF00) >> 8);
            cTemp[nWritePos++] = (char)(nNullable & 0xFF);
    
            /* remarks */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
    
            /* column def */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
    
            /* SQL DATA TYPE */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 6;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; /* zero */
    
            /* SQL DATETIME SUB */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 6;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; /* zero */
    
            /* char octetlength */
            int nCharOctetLength = -1;
            // CHAR gives 255 and the variable-length types give 0x7FFF (32767). Other types get a
            // null cell.
            if (sDataType == Types.CHAR || sDataType == Types.BINARY) {
                nCharOctetLength = 255;
            }
            if (sDataType == Types.VARCHAR || sDataType == Types.LONGVARCHAR || sDataType == Types.VARBINARY || sDataType == Types.LONGVARBINARY) {
                nCharOctetLength = 0x7FFF;
            }
            if (nCharOctetLength != -1) {
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 6;
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
                cTemp[nWritePos++] = (char)((nCharOctetLength & 0xFF000000) >> 24);
                cTemp[nWritePos++] = (char)((nCharOctetLength & 0xFF0000) >> 16);
                cTemp[nWritePos++] = (char)((nCharOctetLength & 0xFF00) >> 8);
                cTemp[nWritePos++] = (char)(nCharOctetLength & 0xFF);
            }  else {
                cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 3;
                cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
            }
            /* ordinal position */
            nReadPos += 5;
            cTypeName = new char[2];
            System.arraycopy(cArray, 4 + nReadPos, cTypeName, 0, 2);
            int nColNr = (cTypeName[0] * 256) + cTypeName[1];
            /*
             * now copy ORDINAL_POSITION to 6 characters => type
             * length - 2 bytes
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 6;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            cTemp[nWritePos++] = (char)((nColNr & 0xFF000000) >> 24);
            cTemp[nWritePos++] = (char)((nColNr & 0xFF0000) >> 16);
            cTemp[nWritePos++] = (char)((nColNr & 0xFF00) >> 8);
            cTemp[nWritePos++] = (char)(nColNr & 0xFF);
    
            /* IS_NULLABLE */
            /*
             * get NULLABLE character from old string
             */
            cTypeName = new char[1];
            // nReadPos - 1 equals the old nReadPos + 4, the same source char the NULLABLE test
            // read. Here 'n', 'N' and '0' mean NO, which differs from the NULLABLE test above.
            System.arraycopy(cArray, nReadPos - 1, cTypeName, 0, cTypeName.length);
            if(RS.m_Stmt.stm_type == 2) {
                cTypeName = m_CHManager.EBCDIC_ASCII( cTypeName, cTypeName.length, Utilities.CONV_ANSI );
            }
            // The cell width comes from Fields[17], so "YES" or "NO" is followed by zeros.
            char[] cIsNullable = new char[] { 'Y', 'E', 'S' };  // 3 bytes
            /*
             * now copy IsNullable to 3 characters
             */
            if (cTypeName[0] == 'n' || cTypeName[0] == 'N' || cTypeName[0] == '0') {
                cIsNullable = new char[] { 'N', 'O' };  // 2 bytes
            }
            if(!(nServerVersion >= 80000 && bUseUtf8)) {
                // Off the Unicode path the answer is written in EBCDIC to match the other text
                // cells.
                cIsNullable = m_CHManager.ASCII_EBCDIC(cIsNullable, cIsNullable.length, (short)Utilities.CONV_OEM);
            }
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = (char)(2 + Fields[17].st_len);
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 1;
            System.arraycopy(cIsNullable, 0, cTemp, nWritePos, cIsNullable.length);
            nWritePos += Fields[17].st_len;
    
            /*
             * four empty columns (length 3, 0xFF bytes)
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
    
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
    
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
    
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF; cTemp[nWritePos++] = 0xFF;
    
            /*
             * last column: length 2, two zero bytes
             */
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 2;
            cTemp[nWritePos++] = 0; cTemp[nWritePos++] = 0;
    
            /*
             * modify the type info
             */
            switch (sDataType) {
                case Types.CHAR :
                    break;
                case Types.DECIMAL :
                    nLen = nPre + 2;
                    break;
                case Types.INTEGER :
                    nPre = 10;
                    nLen = 4;
                    nSca = 0;
                    break;
                case Types.SMALLINT :
                    nPre = 5;
                    nLen = 2;
                    nSca = 0;
                    break;
                case Types.TINYINT :
                    break;
                case Types.DOUBLE :
                    nPre = 15;
                    nLen = 8;
                    nSca = 0;
                    break;
                case Types.VARCHAR :
                    break;
                case Types.DATE :
                    nPre = 10; // length in datatype
                    nLen = 6;  // length in bytes
                    nSca = -1; // no scale; undefined values
                    nRad = -1; // radix
                    break;
                case Types.TIME :
                    nPre = 8; // length in datatype
                    nLen = 6; // length in bytes
                    nSca = -1; // no scale; undefined values
                    nRad = -1; // radix
                    break;
                case Types.TIMESTAMP :
                    nPre = 26; // length in datatype
                    nLen = 16; // length in bytes
                    nSca = -1; // no scale; undefined values
                    nRad = -1; // radix
                    break;
                default :
                    break;
            }
            /*
             * now copy DATA_TYPE to BB
             */
            cTemp[nStoreWritePosDTp + 0] = (char)((nDTp & 0xFF00) >> 8);
            cTemp[nStoreWritePosDTp + 1] = (char)(nDTp & 0xFF);
            /*
             * now copy COLUMN_SIZE to AAAA
             */
            cTemp[nStoreWritePosPre + 0] = (char)((nPre & 0xFF000000) >> 24);
            cTemp[nStoreWritePosPre + 1] = (char)((nPre & 0xFF0000) >> 16);
            cTemp[nStoreWritePosPre + 2] = (char)((nPre & 0xFF00) >> 8);
            cTemp[nStoreWritePosPre + 3] = (char)(nPre & 0xFF);
            /*
             * now copy BUFFER_LENGTH to BBBB
             */
            cTemp[nStoreWritePosLen + 0] = (char)((nLen & 0xFF000000) >> 24);
            cTemp[nStoreWritePosLen + 1] = (char)((nLen & 0xFF0000) >> 16);
            cTemp[nStoreWritePosLen + 2] = (char)((nLen & 0xFF00) >> 8);
            cTemp[nStoreWritePosLen + 3] = (char)(nLen & 0xFF);
            /*
             * now copy scale to 6 characters => type length - 2
             * bytes
             */
            if (nSca != -1) {
                cTemp[nStoreWritePosSca + 0] = (char)((nSca & 0xFF000000) >> 24);
                cTemp[nStoreWritePosSca + 1] = (char)((nSca & 0xFF0000) >> 16);
                cTemp[nStoreWritePosSca + 2] = (char)((nSca & 0xFF00) >> 8);
                cTemp[nStoreWritePosSca + 3] = (char)(nSca & 0xFF);
            } else {
                /* undef values */
                cTemp[nStoreWritePosSca + 0] = 0xFF;
                cTemp[nStoreWritePosSca + 1] = 0xFF;
                cTemp[nStoreWritePosSca + 2] = 0xFF;
            }
            /*
             * now copy radix
             */
            if (nSca != -1) {
                cTemp[nStoreWritePosRad + 0] = (char)((nRad & 0xFF000000) >> 24);
                cTemp[nStoreWritePosRad + 1] = (char)((nRad & 0xFF0000) >> 16);
                cTemp[nStoreWritePosRad + 2] = (char)((nRad & 0xFF00) >> 8);
                cTemp[nStoreWritePosRad + 3] = (char)(nRad & 0xFF);
            } else {
                /* undef values */
                cTemp[nStoreWritePosRad + 0] = 0xFF;
                cTemp[nStoreWritePosRad + 1] = 0xFF;
                cTemp[nStoreWritePosRad + 2] = 0xFF;
            }
            /*
             * insert modified rows into ResultSet
             */
            RS.m_Rows.removeElementAt(i);
            RS.m_Rows.insertElementAt(cTemp, i);
        }
        /*
         * replace fields of result set and correct column numbers
         */
        RS.m_Fields = Fields;
        /*
         * number of columns is set to 22
         */
        RS.m_ThisRow = new char[Fields.length][];
        RS.m_Stmt.stm_ncols = 22;
        RS.m_Stmt.stm_ntcols = 22;
        RS.m_Stmt.stm_fields = Fields;
    
        return RS;
    }



	/*
	 * Rebuilds the raw DB2 column rows into the getColumns() layout:
	 * 
	 * TABLE_CAT, TABLE_SCHEM, TABLE_NAME, COLUMN_NAME, DATA_TYPE, TYPE_NAME, COLUMN_SIZE, BUFFER_LENGTH,
	 * DECIMAL_DIGITS, NUM_PREC_RADIX, NULLABLE, REMARKS, COLUMN_DEF, SQL_DATA_TYPE, SQL_DATETIME_SUB,
	 * CHAR_OCTET_LENGTH, ORDINAL_POSITION, IS_NULLABLE, SCOPE_CATALOG, SCOPE_SCHEMA, SCOPE_TABLE, SOURCE_DATA_TYPE
	 * 
	 * Every value starts with a four char length (data length + 2) and the marker 0x00 0x01; a NULL value is
	 * written as length 3 followed by 0xFF 0xFF 0xFF.
	 */
	private ResultSet CreateSQLColumnsResultSetForDB2(ResultSet RS, FIELD[] Fields) {
		boolean bPrecNeeded = false;

		boolean bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0);
		int nServerVersion = GetServerVersion();
		boolean bUseUtf8 = m_Connection.CanUseUtf8();

		// With the creator as prefix TABLE_NAME holds creator + "." + table and TABLE_SCHEM stays NULL,
		// so the positions of all following fields are shifted
		if (bUseCreatorAsPrefix) {
			Fields[2].st_len = (short) (Fields[1].st_len + Fields[2].st_len + 1);
			Fields[1].st_len = 1;
			for (int i = 2; i < Fields.length; i++) {
				Fields[i].st_pos = (short) (Fields[i - 1].st_pos + Fields[i - 1].st_len + 2);
			}
		}

		Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;
		Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;
		Fields[3].st_ccsid = RS.m_Fields[2].st_ccsid;
		Fields[5].st_ccsid = RS.m_Fields[3].st_ccsid;
		Fields[10].st_ccsid = RS.m_Fields[7].st_ccsid;
		Fields[17].st_ccsid = RS.m_Fields[7].st_ccsid;
		Fields[22].st_ccsid = RS.m_Fields[7].st_ccsid;

		int nRows = RS.m_Rows.size();

		// EBCDIC dot, needed for fully qualified names
		char cDot = 0x4B;

		// EBCDIC blank
		char cBlank = 0x40;

		// If the server delivers CCSID 1208 and UTF-8 is used, no conversion is needed
		if (nServerVersion >= 80000 && Fields[1].st_ccsid == 1208 && bUseUtf8) {
			cDot = '.';
			cBlank = 0x20;
		}

		for (int i = 0; i < nRows; i++) {
			char[] cArray = (char[]) RS.m_Rows.elementAt(i);
			char[] cTemp = new char[Fields[22].st_pos + Fields[22].st_len + 2 + Fields.length * 4];
			int nPre = 0;
			int nLen = 0;
			int nSca = 0;
			int nRad = 0;
			int nDTp = 0;
			int nReadPos = 0;
			int nWritePos = 0;

			// TABLE_CAT is always NULL
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) 3;
			cTemp[nWritePos + 4] = (char) 0xFF;
			cTemp[nWritePos + 5] = (char) 0xFF;
			cTemp[nWritePos + 6] = (char) 0xFF;
			nWritePos += 7;

			// Lengths of schema, table and column name as four char integers
			int nSchemaLength = (cArray[0] << 24) + (cArray[1] << 16) + (cArray[2] << 8) + cArray[3];
			int nTableLength = (cArray[nSchemaLength + 4] << 24) + (cArray[nSchemaLength + 4 + 1] << 16)
					+ (cArray[nSchemaLength + 4 + 2] << 8) + cArray[nSchemaLength + 4 + 3];
			int nColumnLength = (cArray[nSchemaLength + 4 + nTableLength + 4] << 24)
					+ (cArray[nSchemaLength + 4 + nTableLength + 4 + 1] << 16)
					+ (cArray[nSchemaLength + 4 + nTableLength + 4 + 2] << 8)
					+ cArray[nSchemaLength + 4 + nTableLength + 4 + 3];
			int nOffset = 2;
			int nOffset2 = 2;
			int nOffset3 = 2;

			// Without UTF-8 each name carries a two char length behind the four char prefix
			if ((nServerVersion >= 80000) && bUseUtf8) {
				nOffset = 0;
				nOffset2 = 0;
				nOffset3 = 0;
			} else {
				nSchemaLength = cArray[4] * 256 + cArray[5];

				if (nSchemaLength > 128) {
					nSchemaLength = 8;
					nOffset = 0;
				}

				nTableLength = cArray[4 + nSchemaLength + nOffset + 4] * 256
						+ cArray[4 + nSchemaLength + nOffset + 4 + 1];
				nColumnLength = cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4] * 256
						+ cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4 + 1];
			}

			// TABLE_SCHEM, NULL if the creator is used as prefix
			if (bUseCreatorAsPrefix) {
				cTemp[nWritePos] = '\0';
				cTemp[nWritePos + 1] = '\0';
				cTemp[nWritePos + 2] = '\0';
				cTemp[nWritePos + 3] = (char) 3;
				cTemp[nWritePos + 4] = (char) 0xFF;
				cTemp[nWritePos + 5] = (char) 0xFF;
				cTemp[nWritePos + 6] = (char) 0xFF;
				nWritePos += 7;
			} else {
				cTemp[nWritePos] = '\0';
				cTemp[nWritePos + 1] = '\0';
				cTemp[nWritePos + 2] = '\0';
				cTemp[nWritePos + 3] = (char) (Fields[1].st_len + 2);
				cTemp[nWritePos + 4] = (char) 0;
				cTemp[nWritePos + 5] = (char) 1;
				System.arraycopy(cArray, 4 + nOffset, cTemp, (nWritePos + 6), nSchemaLength);
				nWritePos += 6 + Fields[1].st_len;
			}

			// TABLE_NAME
			if (bUseCreatorAsPrefix) {
				String szTemp = new String(cArray, 4 + nOffset, nSchemaLength);

				// Cut the trailing padding of the schema name
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' ');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');

				int nRealLength = ExtString.GetLength(szTemp);

				cTemp[nWritePos] = '\0';
				cTemp[nWritePos + 1] = '\0';
				cTemp[nWritePos + 2] = '\0';
				cTemp[nWritePos + 3] = (char) (Fields[2].st_len + 2);
				cTemp[nWritePos + 4] = (char) 0;
				cTemp[nWritePos + 5] = (char) 1;

				// Schema+"."+Table as one field
				System.arraycopy(cArray, 4 + nOffset, cTemp, (nWritePos + 6), nRealLength);
				cTemp[nWritePos + 6 + nRealLength] = cDot;
				System.arraycopy(cArray, (4 + nOffset + nSchemaLength + 4 + nOffset2), cTemp,
						(nWritePos + 6 + nRealLength + 1), nTableLength);

				nWritePos += 6 + Fields[2].st_len;
			} else {
				cTemp[nWritePos] = '\0';
				cTemp[nWritePos + 1] = '\0';
				cTemp[nWritePos + 2] = '\0';
				cTemp[nWritePos + 3] = (char) (Fields[2].st_len + 2);
				cTemp[nWritePos + 4] = (char) 0;
				cTemp[nWritePos + 5] = (char) 1;
				System.arraycopy(cArray, (4 + nOffset + nSchemaLength + 4 + nOffset2), cTemp, (nWritePos + 6),
						Math.min(Fields[2].st_len, nTableLength));
				nWritePos += 6 + Fields[2].st_len;
			}

			nReadPos = 4 + nOffset + nSchemaLength + 4 + nOffset2 + nTableLength;

			// COLUMN_NAME
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (Fields[3].st_len + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			System.arraycopy(cArray, (nReadPos + 4 + nOffset3), cTemp, (nWritePos + 6),
					Math.min(Fields[3].st_len, nColumnLength));
			nReadPos += 4 + nOffset3 + nColumnLength;
			nWritePos += 6 + Fields[3].st_len;

			char cTypeName[] = new char[RS.m_Fields[3].st_len];
			String szTypeName = "";
			short sDataType = 0;
			bPrecNeeded = false;

			System.arraycopy(cArray, nReadPos + 4, cTypeName, 0, cTypeName.length);

			if (nServerVersion < 80000 || !bUseUtf8)
				cTypeName = m_CHManager.EBCDIC_ASCII(cTypeName, cTypeName.length, Utilities.CONV_ANSI);

			szTypeName = new String(cTypeName);

			if (szTypeName.indexOf('\u0000') != -1)
				szTypeName = szTypeName.substring(0, szTypeName.indexOf('\u0000'));

			szTypeName = szTypeName.trim();

			// Map the type name to the java.sql.Types value
			if (szTypeName.equalsIgnoreCase("CHAR"))
				sDataType = 1;
			else if (szTypeName.equalsIgnoreCase("TEXT"))
				sDataType = 1;
			else if (szTypeName.equalsIgnoreCase("INTEGER")) {
				sDataType = 4;
				bPrecNeeded = true;
			} else if (szTypeName.equalsIgnoreCase("DBAINT")) {
				sDataType = 4;
				bPrecNeeded = true;
			}

			else if (szTypeName.equalsIgnoreCase("SMALLINT")) {
				sDataType = 5;
				bPrecNeeded = true;
			} else if (szTypeName.equalsIgnoreCase("DBAHW")) {
				sDataType = 5;
				bPrecNeeded = true;
			} else if (szTypeName.equalsIgnoreCase("VARCHAR"))
				sDataType = 12;

			else if (szTypeName.equalsIgnoreCase("DECIMAL")) {
				sDataType = 3;
				bPrecNeeded = true;
			} else if (szTypeName.equalsIgnoreCase("DATE"))
				sDataType = 91;

			else if (szTypeName.equalsIgnoreCase("TIMESTMP"))
				sDataType = 93;

			else if (szTypeName.equalsIgnoreCase("TIME"))
				sDataType = 92;

			else if (szTypeName.equalsIgnoreCase("LNGVCHAR"))
				sDataType = -1;

			else if (szTypeName.equalsIgnoreCase("LONGVAR"))
				sDataType = -1;

			else if (szTypeName.equalsIgnoreCase("LONGVARG"))
				sDataType = -1;

			else if (szTypeName.equalsIgnoreCase("FLOAT")) {
				sDataType = 8;
				bPrecNeeded = true;
			} else if (szTypeName.equalsIgnoreCase("DOUBLE")) {
				sDataType = 8;
				bPrecNeeded = true;
			}

			szTypeName = "" + sDataType;
			nDTp = sDataType;

			// DATA_TYPE (SHORT), filled in at the end
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) 4;
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			int nStoreWritePosDTp = nWritePos + 6;
			nWritePos += 6 + 2;

			// TYPE_NAME
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (RS.m_Fields[3].st_len + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			System.arraycopy(cArray, nReadPos + 4, cTemp, (nWritePos + 6), RS.m_Fields[3].st_len);
			nReadPos += RS.m_Fields[3].st_len + 4;
			nWritePos += 6 + RS.m_Fields[3].st_len;

			// COLUMN_SIZE (INTEGER), filled in at the end
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (4 + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			int nStoreWritePosPre = nWritePos + 6;
			nPre = cArray[nReadPos + 4] * 256 + cArray[nReadPos + 4 + 1];
			nReadPos += 6;

			nWritePos += 6 + 4;

			// BUFFER_LENGTH (INTEGER), filled in at the end
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (4 + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			int nStoreWritePosLen = nWritePos + 6;
			nWritePos += 6 + 4;

			nLen = nPre;
			nReadPos += 6;

			// DECIMAL_DIGITS (INTEGER), filled in at the end
			nSca = cArray[nReadPos + 4] * 256 + cArray[nReadPos + 4 + 1];
			char cScaLength = 6;
			if (nSca == -1) {
				cScaLength = (char) 5;
			}

			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = cScaLength;
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			int nStoreWritePosSca = nWritePos + 6;
			nWritePos += 6 + cScaLength - 2;
			nReadPos += 6;

			// NUM_PREC_RADIX (INTEGER), filled in at the end
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = cScaLength;
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			int nStoreWritePosRad = nWritePos + 6;
			nWritePos += 6 + cScaLength - 2;
			nRad = 10;

			// NULLABLE (INTEGER)
			char cNul[] = new char[1];
			System.arraycopy(cArray, nReadPos + 4, cNul, 0, 1);
			nReadPos += 5;

			if (RS.m_Stmt.stm_type == 2) {
				cNul = m_CHManager.EBCDIC_ASCII(cNul, 1, Utilities.CONV_ANSI);
			}

			int nNullable;
			if (cNul[0] == 'N' || cNul[0] == 'n')
				nNullable = 0;
			else if (cNul[0] == 0)
				nNullable = 0;
			else {
				nNullable = 1;
			}

			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (4 + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			nWritePos += 6;
			cTemp[nWritePos] = (char) ((nNullable & 0xFF000000) >> 24);
			cTemp[nWritePos + 1] = (char) ((nNullable & 0x00FF0000) >> 16);
			cTemp[nWritePos + 2] = (char) ((nNullable & 0x0000FF00) >> 8);
			cTemp[nWritePos + 3] = (char) (nNullable & 0x000000FF);
			nWritePos += 4;

			// REMARKS (VARCHAR), NULL
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) 3;

			cTemp[nWritePos + 4] = (char) 0xFF;
			cTemp[nWritePos + 5] = (char) 0xFF;
			cTemp[nWritePos + 6] = (char) 0xFF;
			nWritePos += 7;

			// COLUMN_DEF (VARCHAR), NULL
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) 3;

			cTemp[nWritePos + 4] = (char) 0xFF;
			cTemp[nWritePos + 5] = (char) 0xFF;
			cTemp[nWritePos + 6] = (char) 0xFF;
			nWritePos += 7;

			// SQL_DATA_TYPE (INTEGER) => unused
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (4 + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			cTemp[nWritePos + 6] = '\0';
			cTemp[nWritePos + 7] = '\0';
			cTemp[nWritePos + 8] = '\0';
			cTemp[nWritePos + 9] = '\0';
			nWritePos += 6 + 4;

			// SQL_DATETIME_SUB (INTEGER) => unused
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (4 + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			cTemp[nWritePos + 6] = '\0';
			cTemp[nWritePos + 7] = '\0';
			cTemp[nWritePos + 8] = '\0';
			cTemp[nWritePos + 9] = '\0';
			nWritePos += 6 + 4;

			// CHAR_OCTET_LENGTH (INTEGER) => for char types the maximum number of
			// >bytes< in the column
			int nCharOctetLength = -1;

			if (sDataType == 1 || sDataType == -2) {
				nCharOctetLength = 255;
			}

			if (sDataType == 12 || sDataType == -1 || sDataType == -3 || sDataType == -4) {
				nCharOctetLength = 32767;
			}

			if (nCharOctetLength != -1) {
				cTemp[nWritePos] = '\0';
				cTemp[nWritePos + 1] = '\0';
				cTemp[nWritePos + 2] = '\0';
				cTemp[nWritePos + 3] = (char) (4 + 2);
				cTemp[nWritePos + 4] = (char) 0;
				cTemp[nWritePos + 5] = (char) 1;
				nWritePos += 6;

				cTemp[nWritePos] = (char) ((nCharOctetLength & 0xFF000000) >> 24);
				cTemp[nWritePos + 1] = (char) ((nCharOctetLength & 0x00FF0000) >> 16);
				cTemp[nWritePos + 2] = (char) ((nCharOctetLength & 0x0000FF00) >> 8);
				cTemp[nWritePos + 3] = (char) (nCharOctetLength & 0x000000FF);

				nWritePos += 4;
			} else {
				// NULL for all other types
				cTemp[nWritePos] = '\0';
				cTemp[nWritePos + 1] = '\0';
				cTemp[nWritePos + 2] = '\0';

				cTemp[nWritePos + 3] = (char) 3;

				cTemp[nWritePos + 4] = (char) 0xFF;
				cTemp[nWritePos + 5] = (char) 0xFF;
				cTemp[nWritePos + 6] = (char) 0xFF;
				nWritePos += 7;
			}

			// ORDINAL_POSITION (INTEGER) => index of column in table (starting at 1)

			char cNumber[] = new char[2];
			System.arraycopy(cArray, nReadPos + 4, cNumber, 0, 2);
			int nColNr = cNumber[0] * 256 + cNumber[1];

			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (4 + 2);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			nWritePos += 6;
			cTemp[nWritePos] = (char) ((nColNr & 0xFF000000) >> 24);
			cTemp[nWritePos + 1] = (char) ((nColNr & 0x00FF0000) >> 16);
			cTemp[nWritePos + 2] = (char) ((nColNr & 0x0000FF00) >> 8);
			cTemp[nWritePos + 3] = (char) (nColNr & 0x000000FF);
			nWritePos += 4;

			// IS_NULLABLE (VARCHAR) => "NO" means column definitely does not allow
			// NULL values; "YES" means the column might allow NULL values.
			char[] cIsNullable = { 'Y', 'E', 'S' };

			if (nNullable == 0)
				cIsNullable = "NO".toCharArray();

			// Has to be translated into the CCSID of the server data
			if (nServerVersion < 80000 || !bUseUtf8)
				cIsNullable = m_CHManager.ASCII_EBCDIC(cIsNullable, cIsNullable.length, (short) Utilities.CONV_OEM);

			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';
			cTemp[nWritePos + 3] = (char) (2 + Fields[17].st_len);
			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 1;
			nWritePos += 6;
			System.arraycopy(cIsNullable, 0, cTemp, nWritePos, cIsNullable.length);
			nWritePos += Fields[17].st_len;

			// SCOPE_CATALOG, NULL
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';

			cTemp[nWritePos + 3] = (char) 3;

			cTemp[nWritePos + 4] = (char) 0xFF;
			cTemp[nWritePos + 5] = (char) 0xFF;
			cTemp[nWritePos + 6] = (char) 0xFF;
			nWritePos += 7;

			// SCOPE_SCHEMA, NULL
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';

			cTemp[nWritePos + 3] = (char) 3;

			cTemp[nWritePos + 4] = (char) 0xFF;
			cTemp[nWritePos + 5] = (char) 0xFF;
			cTemp[nWritePos + 6] = (char) 0xFF;
			nWritePos += 7;

			// SCOPE_TABLE, NULL
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';

			cTemp[nWritePos + 3] = (char) 3;

			cTemp[nWritePos + 4] = (char) 0xFF;
			cTemp[nWritePos + 5] = (char) 0xFF;
			cTemp[nWritePos + 6] = (char) 0xFF;
			nWritePos += 7;

			// SOURCE_DATA_TYPE, empty
			cTemp[nWritePos] = '\0';
			cTemp[nWritePos + 1] = '\0';
			cTemp[nWritePos + 2] = '\0';

			cTemp[nWritePos + 3] = (char) 2;

			cTemp[nWritePos + 4] = (char) 0;
			cTemp[nWritePos + 5] = (char) 0;
			nWritePos += 6;

			// Set the precision values for the known types
			switch (sDataType) {

			case 3: // DECIMAL
				nLen = nPre + 2;
				break;

			case 4: // INTEGER
				nPre = 10;
				nLen = 4;
				nSca = 0;
				break;

			case 5: // SMALLINT
				nPre = 5;
				nLen = 2;
				nSca = 0;
				break;

			case 8: // DOUBLE
				nPre = 15;
				nLen = 8;
				nSca = 0;
				break;

			case 91: // DATE
				nPre = 10;
				nLen = 6;
				nSca = -1;
				nRad = -1;
				break;

			case 92: // TIME
				nPre = 8;
				nLen = 6;
				nSca = -1;
				nRad = -1;
				break;

			case 93: // TIMESTAMP
				nPre = 26;
				nLen = 16;
				nSca = -1;
				nRad = -1;
				break;

			default:
				break;
			}

			cTemp[nStoreWritePosDTp + 0] = (char) ((nDTp & 0xFF00) >> 8);
			cTemp[nStoreWritePosDTp + 1] = (char) (nDTp & 0x00FF);

			cTemp[nStoreWritePosPre + 0] = (char) ((nPre & 0xFF000000) >> 24);
			cTemp[nStoreWritePosPre + 1] = (char) ((nPre & 0x00FF0000) >> 16);
			cTemp[nStoreWritePosPre + 2] = (char) ((nPre & 0x0000FF00) >> 8);
			cTemp[nStoreWritePosPre + 3] = (char) (nPre & 0x000000FF);

			cTemp[nStoreWritePosLen + 0] = (char) ((nLen & 0xFF000000) >> 24);
			cTemp[nStoreWritePosLen + 1] = (char) ((nLen & 0x00FF0000) >> 16);
			cTemp[nStoreWritePosLen + 2] = (char) ((nLen & 0x0000FF00) >> 8);
			cTemp[nStoreWritePosLen + 3] = (char) (nLen & 0x000000FF);

			if (nSca != -1) {
				cTemp[nStoreWritePosSca + 0] = (char) ((nSca & 0xFF000000) >> 24);
				cTemp[nStoreWritePosSca + 1] = (char) ((nSca & 0x00FF0000) >> 16);
				cTemp[nStoreWritePosSca + 2] = (char) ((nSca & 0x0000FF00) >> 8);
				cTemp[nStoreWritePosSca + 3] = (char) (nSca & 0x000000FF);
			} else {
				cTemp[nStoreWritePosSca + 0] = (char) 0xFF;
				cTemp[nStoreWritePosSca + 1] = (char) 0xFF;
				cTemp[nStoreWritePosSca + 2] = (char) 0xFF;
			}
			if (nSca != -1) {
				cTemp[nStoreWritePosRad + 0] = (char) ((nRad & 0xFF000000) >> 24);
				cTemp[nStoreWritePosRad + 1] = (char) ((nRad & 0x00FF0000) >> 16);
				cTemp[nStoreWritePosRad + 2] = (char) ((nRad & 0x0000FF00) >> 8);
				cTemp[nStoreWritePosRad + 3] = (char) (nRad & 0x000000FF);
			} else {
				cTemp[nStoreWritePosRad + 0] = (char) 0xFF;
				cTemp[nStoreWritePosRad + 1] = (char) 0xFF;
				cTemp[nStoreWritePosRad + 2] = (char) 0xFF;
			}

			RS.m_Rows.removeElementAt(i);
			RS.m_Rows.insertElementAt(cTemp, i);
		}

		RS.m_Fields = Fields;
		RS.m_ThisRow = new char[Fields.length][];

		RS.m_Stmt.stm_ncols = (short) 22;
		RS.m_Stmt.stm_ntcols = RS.m_Stmt.stm_ncols;
		RS.m_Stmt.stm_fields = Fields;

		return RS;
	}

  /*
   TCA implementation of java.sql.DatabaseMetaData.
   */



   /*=========================== CreateSQLSchemasResultSetForSql ===========================*/
   /**
   * Needed to get a standard shape of the resultset from MS SQL Server
   * 
   @param      RS     		The dummy result set.
   @param      Fields     	The new fields descriptor.
   @return                 	The real result set.
   */
   private  ResultSet  CreateSQLSchemasResultSetForSql(ResultSet RS, FIELD[] Fields)
   {
      // The new name is copied into the existing first descriptor, and that descriptor is then
      // reused as field 0. This keeps the other settings of the server column, so the copy must
      // come before the replacement.
      System.arraycopy(Fields[0].st_fname, 0, RS.m_Fields[0].st_fname, 0, Fields[0].st_fname.length); 
      Fields[0] = RS.m_Fields[0];

      RS.m_Rows.size();

      RS.m_Fields = Fields;

      // The current row buffer must match the new column count.
      RS.m_ThisRow  = new char[Fields.length][];

      
      // The statement must report the same single column as the new field descriptors.
      RS.m_Stmt.stm_ncols   = 1;    			/* number of columns          */
      RS.m_Stmt.stm_ntcols  = 1;    			/* number of columns          */
      RS.m_Stmt.stm_fields  = Fields;  			/* field descriptors          */

      return(RS);
   }


   /*====================== UnionSchemasResultSetForSql ================================*/
   /**
   * Merges the rows of the schemas result set and the procedures result set
   * in sorted order, adding every name only once.
   * 
   @param      RSSchemas     		The schemas result set.
   @param      RSProcedures     	The procedures result set.
   @return                 			The schemas result set holding the merged rows.
   */
   private  ResultSet   UnionSchemasResultSetForSql(ResultSet RSSchemas,
									                ResultSet RSProcedures)
   {
      // With no procedure rows, the schemas result set is returned with its rows unchanged.
      int         nRowsSchemas 		= RSSchemas.m_Rows.size();
      int         nRowsProcedures 	= RSProcedures.m_Rows.size();
      Vector      vNewResults = null;

      if (nRowsProcedures != 0)
      {

	      int       nProceduresPos  = 0;
	      int       nSchemasPos     = 0;

		  String    szWork2;
		  String    szWork;

		  char[]    cArrayProcedures;
		  char[]    cArraySchemas;

	      /* ------------------------------------------------ */
	      /* Because one name can be included in both lists   */
	      /* we have to copy over only the first appearence   */
	      /* ------------------------------------------------ */

	      szWork2         	= szWork = null;
	      cArrayProcedures	= cArraySchemas = null;

	      // Every added name is enclosed in this separator, so indexOf matches whole names only.
	      // After adding A and AB, searching for sep+A+sep does not hit inside AB.
	      String    szSeparator   = "$$\u00a7\u00a7$$";
	      String    szAlreadyAdded = szSeparator;

	      vNewResults = new Vector(nRowsSchemas + nRowsProcedures,10);

	      // The loop runs at most the combined row count. Each pass pulls the next name from a
	      // list whose current name was consumed.
	      for (int i=0;i<(nRowsSchemas + nRowsProcedures);i++)
	      {
	         if ((szWork == null) && (nSchemasPos < nRowsSchemas))
	         {
	            cArraySchemas = (char[])RSSchemas.m_Rows.elementAt(nSchemasPos);

		        char[] cWork = new char[32];
		        // The name is the 32 chars after the first 2 chars of the row. It is converted
		        // EBCDIC to ASCII and then OEM to ANSI before any comparison.
		        System.arraycopy(cArraySchemas, 2,cWork,0,32);

		        cWork = m_CHManager.EBCDIC_ASCII(cWork,
		                                         32);

		        cWork = m_Sql.OemToAnsiBuff(cWork,
		                                    32);

		        szWork  = new String(cWork);

		        nSchemasPos++;

		        String szSearchFor  = szSeparator;
		        // The duplicate check uses the name without its first 4 chars, while the ordering
		        // below compares the whole string.
		        szSearchFor = szSearchFor+szWork.substring(4);
		        szSearchFor = szSearchFor+szSeparator;

		        // A name already added is discarded, so the next pass reads the following row of
		        // the same list.
		        if (szAlreadyAdded.indexOf(szSearchFor) != -1)
		        {
		           szWork = null;
		        }
	         }

	         if ((szWork2 == null) && (nProceduresPos < nRowsProcedures))
	         {
		        cArrayProcedures = (char[])RSProcedures.m_Rows.elementAt(nProceduresPos);

		        char[] cWork2 = new char[32];
		        System.arraycopy(cArrayProcedures, 2,cWork2,0,32);

		        cWork2 = m_CHManager.EBCDIC_ASCII(cWork2,
		                                          32);

		        cWork2 = m_Sql.OemToAnsiBuff(cWork2,
		                                     32);

		        szWork2   = new String(cWork2);

		        nProceduresPos++;

		        String szSearchFor = szSeparator;
		        szSearchFor = szSearchFor+szWork2.substring(4);
		        szSearchFor = szSearchFor+szSeparator;

		        if (szAlreadyAdded.indexOf(szSearchFor) != -1)
		        {
		           szWork2 = null;
		        }
	         }

	         /* ------------------------- */
	         /* Now figure our which is < */
	         /* ------------------------- */

	         if ((szWork != null) && (szWork2 != null))
	         {
		        // The smaller name is emitted first. On a tie the schema row is kept and both
		        // names are consumed, so a name appears once.
		        if (szWork.compareTo(szWork2) > 0)
		        {
		           vNewResults.add(cArrayProcedures);
		           szAlreadyAdded = szAlreadyAdded+szWork2.substring(4);
		           szAlreadyAdded = szAlreadyAdded+szSeparator;
		           szWork2        = null;
		        }
		        else 
		        {
		           if (szWork.compareTo(szWork2)  < 0)
		           {
		              vNewResults.add(cArraySchemas);
		              szAlreadyAdded = szAlreadyAdded+szWork.substring(4);
		              szAlreadyAdded = szAlreadyAdded+szSeparator;
		              szWork         = null;
		           }
		           else
		           {
		              vNewResults.add(cArraySchemas);
		              szAlreadyAdded = szAlreadyAdded+szWork.substring(4);
		              szAlreadyAdded = szAlreadyAdded+szSeparator;
		              szWork         = null;
		              szWork2        = null;
		           }
		        }
	         }
	         else 
	         {
	            if (szWork != null)
	            {
	               vNewResults.add(cArraySchemas);
	               szAlreadyAdded = szAlreadyAdded+szWork.substring(4);
	               szAlreadyAdded = szAlreadyAdded+szSeparator;
	               szWork         = null;
	            }
	            else 
	            {
	               if (szWork2 != null)
	               {
	                  vNewResults.add(cArrayProcedures);
	                  szAlreadyAdded = szAlreadyAdded+szWork2.substring(4);
	                  szAlreadyAdded = szAlreadyAdded+szSeparator;
	                  szWork2        = null;
	               }
	            }
	         }
	      }

	      // The merged rows replace those of RSSchemas, which is changed in place and returned.
	      RSSchemas.m_Rows = vNewResults;

		}

      return(RSSchemas);
   }


   /*=========================== CreateSQLSchemasResultSetForSqlDSAndDB2 ===========================*/
   /**
   * Needed to get a standard shape of the schemas resultset.
   * 
   @param      RS     		The dummy result set.
   @param      Fields     	The new fields descriptor.
   @return                 	The real result set.
   */
   private  ResultSet  CreateSQLSchemasResultSetForSqlDSAndDB2 (ResultSet RS, FIELD[] Fields)
   {
      // Same reshaping as the Sql variant: copy the new name into the existing descriptor, then
      // reuse that descriptor as field 0.
      System.arraycopy(Fields[0].st_fname, 0, RS.m_Fields[0].st_fname, 0, Fields[0].st_fname.length); 
      Fields[0] = RS.m_Fields[0];

      RS.m_Rows.size();

      RS.m_Fields = Fields;

      RS.m_ThisRow  = new char[Fields.length][];

      
      RS.m_Stmt.stm_ncols   = 1;    			/* number of columns          */
      RS.m_Stmt.stm_ntcols  = 1;    			/* number of columns          */
      RS.m_Stmt.stm_fields  = Fields;  			/* field descriptors          */

      return(RS);
   }

   /*=========================== CreateSQLIndicesResultSetForSql ===========================*/
   /**
   * Creates a standard result set from the resultset returned in table form for an index descriptor
   * 
   @param      RS     		            The dummy result set.
   @param      Fields     	            The new fields descriptor.
   @param      bUnique                   Ignore nonunique
   @return                 	            The real result set.
   */
   private  ResultSet  CreateSQLIndicesResultSetForSql(ResultSet RS, FIELD[] Fields, boolean bUnique)
   {
      // Read once, because it decides both the field widths and the per-row layout below.
      boolean  bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0);
      int      nServerVersion      = GetServerVersion();
      boolean  bUseUtf8            = m_Connection.CanUseUtf8();

      // Each output column takes its CCSID from the source column it is built from, so the source
      // order is schema, table, unique, index, ordinal, column, order. The UTF-8 test below reads
      // Fields[1].st_ccsid, so this copy must come first.
      Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;
      Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;
      Fields[3].st_ccsid = RS.m_Fields[2].st_ccsid;
      Fields[5].st_ccsid = RS.m_Fields[3].st_ccsid;
      Fields[8].st_ccsid = RS.m_Fields[5].st_ccsid;
      Fields[9].st_ccsid = RS.m_Fields[6].st_ccsid;

      if (bUseCreatorAsPrefix)
      {
         // With a creator prefix the schema column shrinks to 1 and the table column holds schema,
         // dot and table. For example, widths 8 and 18 give 27.
         Fields[2].st_len = (short)(Fields[1].st_len + Fields[2].st_len + 1);

         Fields[1].st_len = 1;

         for (int i=2;i<Fields.length;i++)
         {
            // Positions are rebuilt after the width change, each field starting at the previous
            // pos + len + 2. For example, pos 10 with len 27 gives 39.
            Fields[i].st_pos = (short)(Fields[i-1].st_pos + Fields[i-1].st_len + 2);
         }
      }

      /* -----------------------------------------------------------------*/
      /*   The db.table has a dot(.). Single byte codepage: EBCDIC 037 = K*/
      /*   For server version 80000 and up with a UTF-8 (CCSID 1208)      */
      /*   column and UTF-8 enabled, the plain dot and blank are used.    */
      /* -----------------------------------------------------------------*/
      char cDot     = 'K';
      char cBlank   = '@';

      if ((nServerVersion >= 80000) && (Fields[1].st_ccsid == 1208) && bUseUtf8)
      {
         cDot     = '.';
         cBlank   = ' ';
      }

      int nRows  = RS.m_Rows.size();
      int nColNr = 1;

      for (int i=0;i<nRows;i++)
      {
         /* --------------------------------------------------------------*/
         /* Move the entries... compress longvarnames to standard strings */
         /* --------------------------------------------------------------*/

         char[] cArray  = (char[])RS.m_Rows.elementAt(i);
         // Sized for the end of the last output field plus 4 length chars per field. With 13
         // fields that is Fields[12].st_pos + Fields[12].st_len + 2 + 52.
         char[] cTemp   = new char[Fields[12].st_pos + Fields[12].st_len + 2 + (Fields.length*4)];

         int nPos       = 0;
         // Each variable-length source column starts with a 4-char big-endian length, one byte per
         // char. For example, chars 0,0,0,10 give 10. Only these lengths are read here; the copy
         // loop below walks the row again with nReadPos.
         int nSchemaLength = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) +
                             (cArray[nPos+2] << 8) + (cArray[nPos+3]);
         nPos+=nSchemaLength+4;

         int nTableLength = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) +
                             (cArray[nPos+2] << 8) + (cArray[nPos+3]);
         // Skips the table length prefix and data, then the 7-char NON_UNIQUE field (4-char prefix
         // plus 3 chars), so nPos lands on the index name prefix.
         nPos+=nTableLength+4+3+4;

         int nIndexLength  = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) +
                             (cArray[nPos+2] << 8) + (cArray[nPos+3]);
         // Skips the index name prefix and data, then the 8-char ordinal position field, so nPos
         // lands on the column name prefix.
         nPos+=nIndexLength+4+4+4;

         int nColumnLength  = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) +
                             (cArray[nPos+2] << 8) + (cArray[nPos+3]);
         nPos+=nColumnLength+4;

         int nReadPos   = 0;
         int nWritePos  = 0;



         /* -------------- */
         /* [1]TABLE_CAT   */
         /* -------------- */

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)3;

         cTemp[nWritePos++] = (char)0xFF;
         cTemp[nWritePos++] = (char)0xFF;
         cTemp[nWritePos++] = (char)0xFF;

         /* ---------------- */
         /* [2]TABLE_SCHEMA  */
         /* ---------------- */

         if (bUseCreatorAsPrefix)
         {
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)3;

            cTemp[nWritePos++] = (char)0xFF;
            cTemp[nWritePos++] = (char)0xFF;
            cTemp[nWritePos++] = (char)0xFF;
         }
         else
         {
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)(Fields[1].st_len+2);

            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,Math.min(Fields[1].st_len+2,nSchemaLength));

            nReadPos   += 4+nSchemaLength;
            nWritePos  += Fields[1].st_len+2;
         }

         /* ------------ */
         /* [3]TABLE_NAME*/
         /* ------------ */

         if (bUseCreatorAsPrefix)
         {
            // The schema is trimmed of trailing pad chars so the dot follows its last real
            // character rather than the padding.
            String szTemp = new String(cArray,4+nReadPos+2,RS.m_Fields[0].st_len); //include the padded zeroes

            szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');

            /* Try to remove a blank first and if its exists remove again the @. */

            szTemp = ExtString.RemoveCharsFromEnd(szTemp,' ');
            szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');

            int nRealLength = ExtString.GetLength(szTemp);

            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)(Fields[2].st_len+2);
            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,nRealLength+2);                  /*Schema*/
            // The dot goes right after the copied schema, and the table name follows it without
            // its first 2 chars.
            cTemp[nWritePos+nRealLength+2] = cDot;                                              /* dot */
            System.arraycopy(cArray,4+nReadPos+nSchemaLength+4+2,cTemp,nWritePos+nRealLength+1+2,nTableLength-2);      /*table*/

            /* Pad trailer */

            for (int j=(nWritePos+nRealLength+1+2+(nTableLength));j<(nWritePos+Fields[2].st_len+2);j++)
            {
               cTemp[j] = cBlank;
            }

            // Both the schema and the table source columns are consumed by this one output column.
            nReadPos   += 4+nSchemaLength+4+nTableLength;
            nWritePos  += Fields[2].st_len+2;
         }
         else
         {
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)0;
            cTemp[nWritePos++] = (char)(Fields[2].st_len+2);
            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,Math.min(Fields[2].st_len+2,nTableLength));

            nReadPos   += 4+nTableLength;
            nWritePos  += Fields[2].st_len+2;
         }

         /* ------------------ */
         /* [4]NON_UNIQUE      */
         /* -------------------*/

         boolean  bNonUnique = true;
         char[]   cUnique    = new char[1];
         // The flag is the third char of the 3-char body.
         System.arraycopy(cArray, 4+nReadPos+2, cUnique,0,1);

			/* -----------------------------------------------------------------------------*/
			/* Below server version 80000 or without UTF-8 the flag is EBCDIC: make it ASCII */
			/* -----------------------------------------------------------------------------*/

			if ((nServerVersion < 80000) || !bUseUtf8)
			{
				// The comparisons with 'N' and 'Y' need ASCII, so the EBCDIC flag is converted
				// first.
				cUnique = m_CHManager.EBCDIC_ASCII(cUnique,1,Utilities.CONV_ANSI);
			}

         if (bUnique)
         {
            if (cUnique[0] == 'N')
            {
               // With bUnique set, rows flagged 'N' are dropped before anything is written.
               // Decrementing i and nRows makes the loop revisit this index, which now holds the
               // next row.
               RS.m_Rows.removeElementAt(i);
               nRows--;
               i--;
               continue;
            }
         }

         // Only 'Y' counts as unique; any other flag leaves NON_UNIQUE true.
         if (cUnique[0] == 'Y')
         {
            bNonUnique = false;
         }

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)3;
			cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;

         // The output holds NON_UNIQUE, the inverse of the source flag, so a source 'Y' is written
         // as 'N'.
         if (bNonUnique)
         {
            cUnique[0] = 'Y';
         }
         else
         {
            cUnique[0] = 'N';
         }

			if ((nServerVersion < 80000) || !bUseUtf8)
			{
				// The written flag is converted back under the same condition, so it matches the
				// encoding of the column.
				cUnique = m_CHManager.ASCII_EBCDIC(cUnique,1,(short)Utilities.CONV_OEM);
			}

         cTemp[nWritePos++] = cUnique[0];
         // Skips the 4-char prefix and the 3-char body.
         nReadPos+=7;

         /* ------------------------- */
         /* [5]INDEX_QUALAFIER OR CAT */
         /* ------------------------- */

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)2;
         cTemp[nWritePos++] = (char)0xFF;
         cTemp[nWritePos++] = (char)0xFF;


         /* ------------------ */
         /* [6] INDEX_NAME     */
         /* -------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)(Fields[5].st_len+2);
         System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,nIndexLength);
         nReadPos+=4+nIndexLength;
         nWritePos+=Fields[5].st_len+2;

         /* --------------------- */
         /* [7] TYPE              */
         /* ---------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)4;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)1;

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)3;

         /* ----------------------- */
         /* [8] ORDINAL POSITON     */
         /* ------------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)4;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)1;

         // The ordinal position is taken from the last two chars of the 4-char source body.
         cTemp[nWritePos++] = cArray[4+nReadPos+2];
         cTemp[nWritePos++] = cArray[4+nReadPos+3];

         nReadPos+=8;

         /* -------------------- */
         /* [9] COLUMN NAME      */
         /* --------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)(Fields[8].st_len+2);
         System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,nColumnLength);
         nReadPos+=4+nColumnLength;
         nWritePos+=nColumnLength;

         /* ---------------------*/
         /* [10] ASC_OR_DESC     */
         /* ---------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)3;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)1;
         // The sort order char is copied without any code page conversion.
         cTemp[nWritePos++] = (char)(cArray[4+nReadPos]);
         // Skips the 4-char prefix and the 1-char body.
         nReadPos+=5;

         /* ---------------------*/
         /* CARDINALITY          */
         /* ---------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)2;
         cTemp[nWritePos++] = (char)0xFF;
         cTemp[nWritePos++] = (char)0xFF;

         /* ---------------------*/
         /* PAGES                */
         /* ---------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)2;
         cTemp[nWritePos++] = (char)0xFF;
         cTemp[nWritePos++] = (char)0xFF;

         /* ---------------------------*/
         /* FILTER_CONDTION      */
         /* ---------------------------*/

         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)0;
         cTemp[nWritePos++] = (char)2;
         cTemp[nWritePos++] = (char)0xFF;
         cTemp[nWritePos++] = (char)0xFF;

         /* Replace it */

         RS.m_Rows.removeElementAt(i);
         RS.m_Rows.insertElementAt(cTemp,i);
      }

      /* Set new field structure  */

      RS.m_Fields = Fields;

      RS.m_ThisRow  = new char[Fields.length][];


      // 13 columns, which matches the use of Fields[12] for the row size above.
      RS.m_Stmt.stm_ncols   = 13;    			/* number of columns          */
      RS.m_Stmt.stm_ntcols  = 13;    			/* number of columns          */
      RS.m_Stmt.stm_fields  = Fields;  			/* field descriptors          */

      return(RS);
   }




	//	Rebuilds the rows read from the DB2 index catalog into the 13-column index info layout
	private ResultSet	CreateSQLIndicesResultSetForDB2(ResultSet RS, FIELD[] Fields, boolean bUnique)
	{
		// Rewrites every row of RS in place and changes the widths, positions and types in Fields;
		// RS itself is returned.
		boolean bPrecNeeded = false;
		String szTemp;
		boolean bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix !=(char)0);
		int nServerVersion = GetServerVersion();
		boolean			bUseUtf8 = m_Connection.CanUseUtf8();
		char c[];
		boolean bNonUnique;
		int i, nColNr, nRealLength;
   		short sFieldLenOrig1 = RS.m_Fields[0].st_len;
		short sFieldLenOrig2 = RS.m_Fields[1].st_len;
		short sFieldLenOrig3 = RS.m_Fields[3].st_len;
		short sFieldLenOrig4 = RS.m_Fields[5].st_len;

		char[] cArray, cTemp;
		int nRows;
		int nSchemaLength, nTableLength, nIndexLength, nColumnLength; 
		int nPos, nOffset, nOffset2, nOffset3, nOffset4, nReadPos, nWritePos;
      		
		if (bUseCreatorAsPrefix == true)
		{
			// The table slot must hold schema, dot and table, so it grows by the schema width plus
			// 1, and the schema column shrinks to a 1-byte NULL.
			Fields[2].st_len = (short)(Fields[1].st_len + Fields[2].st_len + 1);
			Fields[1].st_len = 1;	//	NULL indicator field
			for (i = 2; i < Fields.length; i++)
				Fields[i].st_pos = (short)(Fields[i - 1].st_pos + Fields[i - 1].st_len + 2);	//	Skip lengths
		}
      
        // Source columns 0, 1, 2, 3, 5 and 6 map to output 1, 2, 3, 5, 8 and 9. The Unicode test
        // below relies on Fields[1] already holding the schema CCSID.
        Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;
        Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;
        Fields[3].st_ccsid = RS.m_Fields[2].st_ccsid;
        Fields[5].st_ccsid = RS.m_Fields[3].st_ccsid;

        Fields[8].st_ccsid = RS.m_Fields[5].st_ccsid;
        Fields[9].st_ccsid = RS.m_Fields[6].st_ccsid;


		//	EBCDIC dot and blank by default
		char cDot = 'K';
		char cBlank = '@';
		if ((nServerVersion >= 80000) && (Fields[1].st_ccsid == (short)1208) && bUseUtf8)	//	Unicode
		{
			cDot = '.';
			cBlank = ' ';
		}
			
		nRows = RS.m_Rows.size();		
		nColNr = 1;
		for (i = 0; i < nRows; i++)
		{
			cArray = (char[])(RS.m_Rows.elementAt(i));
			
			// Each output field is a 4-byte length, a 2-byte marker and a fixed-width value.
			cTemp = new char[Fields[12].st_pos + Fields[12].st_len + 2 + Fields.length * 4];	//	Plus a 4-byte length prefix per field

			nPos = 0;
			
			
			// Each source value starts with a 4-byte big-endian length. The skips below also step
			// over the 1-character rule and the 2-byte ordinal between the names.
			nSchemaLength = ((cArray[nPos + 0] << 24) +
				(cArray[nPos + 1] << 16) +
				(cArray[nPos + 2] << 8) +
				cArray[nPos + 3]);
			nPos += 4 + nSchemaLength;			
			nTableLength = ((cArray[nPos + 0] << 24) +
				(cArray[nPos + 1] << 16) +
				(cArray[nPos + 2] << 8) +
				cArray[nPos + 3]);
			nPos += 4 + nTableLength + 1 + 4;
			nIndexLength = ((cArray[nPos + 0] << 24) +
				(cArray[nPos + 1] << 16) +
				(cArray[nPos + 2] << 8) +
				cArray[nPos + 3]);
			nPos += 4 + nIndexLength + 2 + 4;
			nColumnLength = ((cArray[nPos + 0] << 24) +
				(cArray[nPos + 1] << 16) +
				(cArray[nPos + 2] << 8) +
				cArray[nPos + 3]);
			nPos += 4 + nColumnLength;
			
			nOffset = 2;
			nOffset2 = 2;
			nOffset3 = 2;
			nOffset4 = 2;
			// Unicode values carry no 2-byte length. Otherwise the lengths are reread from the
			// 2-byte length after each 4-byte prefix, or taken as the source maximum when st_htype
			// is 1.
			if ((nServerVersion >= 80000) && (bUseUtf8))	//	Unicode
				nOffset = nOffset2 = nOffset3 = nOffset4 = 0;	//	No 2-byte varchar length
			else
			{
				nPos = 4;
				if (RS.m_Fields[0].st_htype == 1)
				{
					nSchemaLength = sFieldLenOrig1;	//	Max lengths suffice
					nOffset = 0;
				}
				else
					nSchemaLength = cArray[nPos + 0] * 256 + cArray[nPos + 1];
				nPos += nSchemaLength + nOffset + 4;
				if (RS.m_Fields[1].st_htype == 1)
				{
					nTableLength = sFieldLenOrig2;	//	Max lengths suffice
					nOffset2 = 0;
				}
				else
					nTableLength = cArray[nPos + 0] * 256 + cArray[nPos + 1];
				nPos += nTableLength + nOffset2 + 4 + 1 + 4;
				if (RS.m_Fields[3].st_htype == 1)
				{
					nIndexLength = sFieldLenOrig3;	//	Max lengths suffice
					nOffset3 = 0;
				}
				else
					nIndexLength = cArray[nPos + 0] * 256 + cArray[nPos + 1];
				nPos += nIndexLength + nOffset3 + 4 + 2 + 4;
				if (RS.m_Fields[5].st_htype == 1)
				{
					nColumnLength = sFieldLenOrig4;	//	Max lengths suffice
					nOffset4 = 0;
				}
				else
					nColumnLength = cArray[nPos + 0] * 256 + cArray[nPos + 1];
			}

			nReadPos = 0;
			nWritePos = 0;
			
//			Field: 0 catalog, always NULL
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 3;
			
			// A NULL is its length followed only by 0xff bytes; a present value starts with the
			// marker 0, 1.
			cTemp[nWritePos++] = 0xff;
			
			cTemp[nWritePos++] = 0xff;
			cTemp[nWritePos++] = 0xff;
												
//			Field: 1 schema, NULL when the creator is used as prefix
			if (bUseCreatorAsPrefix == true)
			{
			 	cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 3;
			
				cTemp[nWritePos++] = 0xff;
			
				cTemp[nWritePos++] = 0xff;
				cTemp[nWritePos++] = 0xff;
			}
			else
			{
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = (char)(Fields[1].st_len + 2);	//	Value
			 	cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 1;
			
				System.arraycopy(cArray, 4 + nReadPos + nOffset, cTemp, nWritePos, Math.min(Fields[1].st_len, nSchemaLength));
				nReadPos += 4 + nSchemaLength + nOffset;
				// Advance by the full slot width so every field keeps a fixed position; short
				// values stay zero-padded.
				nWritePos += Fields[1].st_len;
			}
			// Marked like a source column with st_htype 1, whose value is read without a 2-byte
			// length.
			Fields[1].st_htype = 1;
			
//			Field: 2 table name, prefixed with the schema and a dot if the creator is used as prefix;
//			trailing padding is removed from the schema first
		if (bUseCreatorAsPrefix == true)
		{
			szTemp = new String(cArray, 4 + nReadPos + nOffset, nSchemaLength);
			// Strip trailing blanks of either encoding so the dot follows the last real schema
			// character.
			szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x40);
			szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x20);
			szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0x40);
            nRealLength = ExtString.GetLength(szTemp);
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = (char)(Fields[2].st_len + 2);   //  Value
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            System.arraycopy(cArray, 4 + nReadPos + nOffset, cTemp, nWritePos, nRealLength);
			// The dot goes right after the trimmed schema. For example, schema "ABC" padded to 8
			// puts the dot at 3 and the table from 4. The widened slot always fits both.
			cTemp[nWritePos + nRealLength    ] = cDot;
            System.arraycopy(cArray, 4 + nReadPos + nOffset + 4 + nSchemaLength + nOffset2, cTemp, nWritePos + nRealLength + 1, Math.min(Fields[2].st_len, nTableLength));
            // Field 1 consumed nothing in prefix mode, so this one step skips both the schema and
            // the table of the source row.
            nReadPos += 4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2;
 			nWritePos += Fields[2].st_len;
		}
		else
		{
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = (char)(Fields[2].st_len + 2);	//	Value
		 	cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;
			System.arraycopy(cArray, 4 + nReadPos + nOffset2, cTemp, nWritePos, Math.min(Fields[2].st_len, nTableLength));
			nReadPos += 4 + nTableLength + nOffset2;
 			nWritePos += Fields[2].st_len;
		}

		Fields[2].st_htype = 1;				
//			Field: 3 non-unique flag, from UNIQUERULE
						
			c = new char[1];
			c[0] = cArray[4 + nReadPos];
					
			// Skips the 4-byte prefix plus the 1-character rule.
			nReadPos += 5;
			if((nServerVersion < 80000)||(!bUseUtf8))
				c = m_CHManager.EBCDIC_ASCII(c, 1, Utilities.CONV_ANSI);
			bNonUnique = true;
			//  'D' index with duplicates allowed
			//  'U' index with no duplicates allowed
			//  'P' primary index or primary constraint with no duplicates allowed
			//  'C' unique constraint with no duplicates allowed
			if (bUnique)
				if (c[0] == 'D')
					bNonUnique = true;
			// Only U, P and C yield 'N'; every other rule, D included, reports the index as
			// non-unique.
			if(((c[0] == 'U')||(c[0] == 'P')) ||(c[0] == 'C') )
				bNonUnique = false;



			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 3;	//	Value
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;
			if (bNonUnique)
				c[0] = 'Y';
			else
				c[0] = 'N';
			
			// Convert back so the flag matches the encoding of the other text values.
			if((nServerVersion < 80000)||(!bUseUtf8))
				c = m_CHManager.ASCII_EBCDIC(c, 1, (short)Utilities.CONV_OEM);
			cTemp[nWritePos++] = c[0];
	
//			Field: 4 index qualifier, NULL
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 2;	//	Value
		 	cTemp[nWritePos++] = (char)0xff;
			cTemp[nWritePos++] = (char)0xff;
	
//			Field: 5 index name
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = (char)(Fields[5].st_len + 2);	//	Value
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;
			
			System.arraycopy(cArray, 4 + nReadPos + nOffset3, cTemp, nWritePos, Math.min(Fields[5].st_len, nIndexLength));

			nReadPos += 4 + nIndexLength + nOffset3;
 			nWritePos += Fields[5].st_len;

			Fields[5].st_htype = 1;
			
//			Field: 6 index type, constant 3
			
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			// A 2-byte value after the marker; 3 equals tableIndexOther in
			// java.sql.DatabaseMetaData.
			cTemp[nWritePos++] = 4;
			
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;	//	Value
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 3;

//			Field: 7 ordinal position
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 4;
			
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;	//	Value
			// The ordinal is copied as its 2 raw bytes; the read then skips the 4-byte prefix and
			// those 2 bytes.
			cTemp[nWritePos++] = cArray[4 + nReadPos];
			cTemp[nWritePos++] = cArray[4 + nReadPos + 1];
			nReadPos += 6;
			
//			Field: 8 column name
			
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			
			cTemp[nWritePos++] = (char)(Fields[8].st_len + 2);	//	Value
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;
			
			System.arraycopy(cArray, 4 + nReadPos + nOffset4, cTemp, nWritePos, Math.min(Fields[8].st_len, nColumnLength));
			nWritePos += Fields[8].st_len;
			nReadPos += 4 + nColumnLength + nOffset4;
			Fields[8].st_htype = 1;
	
//			Field: 9 sort order
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 3;	//	Value
		 	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 1;
		
		  	cTemp[nWritePos++] = cArray[4 + nReadPos];
		  	
		  	nReadPos += 5;
//				Unused	
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 2;	//	Value
		 	cTemp[nWritePos++] = (char)0xff;
		  	cTemp[nWritePos++] = (char)0xff;
//				Unused

		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 2;	//	Value
		 	cTemp[nWritePos++] = (char)0xff;
		  	cTemp[nWritePos++] = (char)0xff;
//				Unused

		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 0;
		  	cTemp[nWritePos++] = 2;	//	Value
		  	cTemp[nWritePos++] = (char)0xff;
		  	cTemp[nWritePos++] = (char)0xff;

			// Replacing at the same index keeps the row count, so the loop bound stays valid.
			RS.m_Rows.removeElementAt(i);
			RS.m_Rows.insertElementAt(cTemp, i);			
															
		}
		
		// Swap in the new descriptor only after the loop, because the loop still reads source
		// widths and types from RS.m_Fields.
		RS.m_Fields = Fields;
		RS.m_ThisRow = new char[Fields.length][];
		RS.m_Stmt.stm_ncols = 13;
		RS.m_Stmt.stm_ntcols = 13;
		RS.m_Stmt.stm_fields = Fields;
		
		return RS;
	}


	
    /**
     * Turns each input row, which describes one index and holds all its key columns in one list,
     * into one output row per key column in the 13-column getIndexInfo layout. RS is changed in
     * place and returned, and the caller's Fields array is modified and becomes RS's field list.
     */
    private ResultSet CreateSQLIndicesResultSetForSqlDS(ResultSet RS, FIELD []Fields, boolean bUnique)
    {
        //constants
        boolean bPrecNeeded = false;
        boolean bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0);
        final int nServerVersion = GetServerVersion();
        final boolean bUseUtf8 = m_Connection.CanUseUtf8();
        final int nSizeCorrected = 4;
        // Input widths are kept because fixed-length columns carry no length of their own and take
        // their data length from these.
        final short sFieldLenOrig1 = RS.m_Fields[0].st_len;
        final short sFieldLenOrig2 = RS.m_Fields[1].st_len;
        final short sFieldLenOrig3 = RS.m_Fields[3].st_len;
        final short sFieldLenOrig4 = RS.m_Fields[4].st_len;
        
        if (bUseCreatorAsPrefix)
        {
            //for creator.tablename, we ignore Fields[1] and write creator.table to fields 2
            Fields[2].st_len = (short) (Fields[1].st_len + Fields[2].st_len + 1);
            Fields[1].st_len = 1;
            //recalculate the positions of the following fields
            for (int i = 2; i < Fields.length; i++)
            {
                // Each field starts 2 chars after the previous field's data ends. This uses the
                // new widths, so it must follow the two assignments above. Example: Fields[1] at
                // 10 with width 1 puts Fields[2] at 13.
                Fields[i].st_pos = (short) (Fields[i-1].st_pos + Fields[i-1].st_len + 2);
            }
        }

        //copy ccsids
        Fields [1].st_ccsid = RS.m_Fields[0].st_ccsid;
        Fields [2].st_ccsid = RS.m_Fields[1].st_ccsid;
        Fields [3].st_ccsid = RS.m_Fields[2].st_ccsid;
        Fields [5].st_ccsid = RS.m_Fields[3].st_ccsid;
        Fields [8].st_ccsid = RS.m_Fields[4].st_ccsid;
        Fields [9].st_ccsid = RS.m_Fields[4].st_ccsid;
        
        char cDot = 'K';

        char cBlank = '@';

        // The separator is the plain '.' only for schema data in ccsid 1208 on the UTF-8 path.
        // Otherwise the value above is written as is, since those rows are not converted.
        if (nServerVersion >= 80000 && Fields [1].st_ccsid == 1208 && bUseUtf8)
        {
            cDot = '.';
            cBlank = ' ';
        }

        final int nRows = RS.m_Rows.size();
        int nColNr = 1;
        final int nVarSizeAsShort = 2;
        Vector NewRows = new Vector(nRows, 10);

        for (int i = 0; i < nRows; i++)
        {
            char []cTemp;
            char []cArray = (char []) RS.m_Rows.elementAt(i);
            // Room for every field up to the end of the last one (index 12), plus a 4-char length
            // prefix per field.
            cTemp = new char[Fields[12].st_pos + Fields[12].st_len + 2 + Fields.length * nSizeCorrected];
            
            //get data start pos
            int nPos = 0;
            // Each input field has a 4-char big-endian length, one byte per char. The 5 extra
            // chars skipped after the table are the non-unique flag's prefix and its single char.
            int nSchemaLength = (int)((cArray[nPos + 0] << 24)
                   + (cArray[nPos + 1] << 16)
                   + (cArray[nPos + 2] << 8)
                   + (cArray[nPos + 3] << 0));
            nPos += nSchemaLength + nSizeCorrected;

            int nTableLength = (int)((cArray[nPos + 0] << 24)
                   + (cArray[nPos + 1] << 16)
                   + (cArray[nPos + 2] << 8)
                   + (cArray[nPos + 3] << 0));
            nPos += nTableLength + nSizeCorrected + 1 + nSizeCorrected;

            int nIndexLength = (int)((cArray[nPos + 0] << 24)
                   + (cArray[nPos + 1] << 16)
                   + (cArray[nPos + 2] << 8)
                   + (cArray[nPos + 3] << 0));
            nPos += nIndexLength + nSizeCorrected;

            int nColumnLength = (int)((cArray[nPos + 0] << 24)
                   + (cArray[nPos + 1] << 16)
                   + (cArray[nPos + 2] << 8)
                   + (cArray[nPos + 3] << 0));
            nPos += nColumnLength + nSizeCorrected;

            int nOffset = nVarSizeAsShort;
            int nOffset2 = nVarSizeAsShort;
            int nOffset3 = nVarSizeAsShort;
            int nOffset4 = nVarSizeAsShort;

            if (nServerVersion >= 80000 && bUseUtf8)
                nOffset = nOffset2 = nOffset3 = nOffset4 = 0;
            else
            {
                // On this path a variable field holds a 2-char length after its 4-char prefix, so
                // reading restarts at 4. Example: chars 0 and 12 give length 12.
                nPos = nVarSizeAsShort * 2;
                // Fixed-length columns (st_htype 1) take their width from the input field and have
                // no 2-char length, so their offset drops to 0.
                if (RS.m_Fields[0].st_htype == 1) //fixed length, no length prefix
                {
                   nSchemaLength = sFieldLenOrig1;
                   nOffset = 0;
                   
                }
                else
                    nSchemaLength = (int) (cArray[nPos + 0] * 256 + cArray[nPos + 1]);
                nPos += nSchemaLength + nOffset + nSizeCorrected;

                if (RS.m_Fields[1].st_htype == 1)
                {
                  nTableLength = sFieldLenOrig2;
                  nOffset2 = 0;
                }
                else
                  nTableLength = (int) (cArray[nPos + 0] * 256 + cArray[nPos + 1]);
                nPos += nTableLength + nOffset2 + nSizeCorrected + 1 + nSizeCorrected;

                if (RS.m_Fields[3].st_htype == 1)
                {
                   nIndexLength = sFieldLenOrig3;   
                   nOffset3 = 0;
                }
                else
                   nIndexLength = (int) (cArray[nPos + 0] * 256 + cArray[nPos + 1]);
                nPos += nIndexLength + nOffset3 + nSizeCorrected;
                
                if (RS.m_Fields[4].st_htype == 1)
                {
                  nColumnLength = sFieldLenOrig4;
                  nOffset4 = 0;
                }
                else
                  nColumnLength = (int) (cArray[nPos + 0] * 256 + cArray[nPos + 1]);
            }
            
            int nReadPos = 0;
            int nWritePos = 0;

            //====================================
            //copy qualifier / catalog
            //====================================
            {
                //Catalog null
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 3; //Len
                cTemp[nWritePos++] = 0xff;
                cTemp[nWritePos++] = 0xff;
                cTemp[nWritePos++] = 0xff;
    
            }

            //====================================
            //copy schema/owner
            //=================
            if (bUseCreatorAsPrefix)
            {
                //Schema null
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 3; //Len
                cTemp[nWritePos++] = 0xff;
                cTemp[nWritePos++] = 0xff;
                cTemp[nWritePos++] = 0xff;
            }
            else
            {
            	//Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = (char)(Fields[1].st_len + 2); //Len
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 1;
                // Copies at most the column width. The rest of the slot stays 0 from the new
                // array, and the write position always advances by the full width.
                System.arraycopy(cArray, nSizeCorrected + nReadPos + nOffset, cTemp, nWritePos, Math.min(Fields[1].st_len, nSchemaLength));
                nReadPos += nSizeCorrected + nSchemaLength + nOffset;
                nWritePos += Fields[1].st_len;
            }

            //====================================
            //copy table name
            //=================
            if (bUseCreatorAsPrefix)
            {
                //cut schema @@@@@@ part
                String szTemp = new String(cArray, nSizeCorrected + nReadPos + nOffset, nSchemaLength);
                // Trailing padding is stripped as '@', then ' ', then '@', so the dot follows the
                // last real creator char.
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@'); 
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' '); 
                szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@'); 
                int nRealLength= ExtString.GetLength(szTemp);

                //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = (char)(Fields[2].st_len + 2); //Len
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 1;
                //let's cut the hex 4040402040404040 
                //copy schema name with dot
                System.arraycopy(cArray, nSizeCorrected + nReadPos + nOffset, cTemp, nWritePos, nRealLength);
                cTemp[nWritePos + nRealLength] = cDot;
                // Table data follows the dot, past the table's own 4-char prefix and its 2-char
                // length.
                System.arraycopy(cArray, nSizeCorrected + nReadPos + nOffset + nSchemaLength + nSizeCorrected + nOffset2, cTemp, nWritePos + nRealLength + 1, Math.min(Fields[2].st_len, nTableLength));
                nReadPos += nSizeCorrected  + nOffset + nSchemaLength + nSizeCorrected + nOffset2 + nTableLength;
                nWritePos += Fields[2].st_len;

            }
            else
            {
                //we have to omit schema part
                //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = 0; //Len
                cTemp[nWritePos++] = (char)(Fields[2].st_len + 2); //Len
                cTemp[nWritePos++] = 0;
                cTemp[nWritePos++] = 1;
                System.arraycopy(cArray, nSizeCorrected + nReadPos + nOffset2, cTemp, nWritePos, nTableLength);
                nReadPos += nSizeCorrected + nTableLength + nOffset2;
                nWritePos += Fields[2].st_len;
            }

            //===============================
            //Non-Unique  -  ignore next nSizeCorrected + 1 bytes
            //===============================
            char []c = new char [1];
            System.arraycopy(cArray, nSizeCorrected + nReadPos, c, 0, 1);
            nReadPos += 5;
            // The flag is compared in ASCII, so on the non-UTF-8 path it is converted first and
            // the 'Y' or 'N' is converted back before writing.
            if (nServerVersion < 80000 || !bUseUtf8)
                c = m_CHManager.EBCDIC_ASCII(c, 1, Utilities.CONV_ANSI);

            boolean bNonUnique = true;
            // Only 'U' makes NON_UNIQUE 'N'. Every other code, 'D' included, gives 'Y' whatever
            // bUnique is.
            if ((!bUnique || c[0] != 'D') && c[0] == 'U') 
            {
                bNonUnique = false;
            }
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            if (bNonUnique)
                c[0] = 'Y';
            else
                c[0] = 'N';

            if (nServerVersion < 80000 || !bUseUtf8)
                c = m_CHManager.ASCII_EBCDIC(c, 1, (short) Utilities.CONV_OEM);
            cTemp[nWritePos++] = c[0];
            
            //===============================
            //INDEX_QUALIFIER len 2
            //===============================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 2;
            // 4 + 251 = 255, so this null field holds two 0xff chars.
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);
            
            //====================================
            //copy index name
            //=================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0; //Len
            cTemp[nWritePos++] = (char)(Fields[5].st_len + 2); //Len
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            System.arraycopy(cArray, nSizeCorrected + nReadPos + nOffset3, cTemp, nWritePos, Math.min(Fields[5].st_len, nIndexLength));
            nReadPos += nSizeCorrected + nIndexLength + nOffset3;
            nWritePos += Fields[5].st_len;
            
            //===============================
            //TYPE len 2
            //===============================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 4;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            // TYPE is the short 3, which is DatabaseMetaData.tableIndexOther.
            cTemp[nWritePos++] = (char)(0);
            cTemp[nWritePos++] = (char)(3);
            
            //====================================
            //ORDINAL_POS
            //=================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0; //Len
            cTemp[nWritePos++] = 4; //Len
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            // Only reserved here; each column's position is filled in the loop below.
            int nOrdinalPos = nWritePos;
            nWritePos += 2;
            
            //====================================
            //COLUMN_NAME
            //=================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0; //Len
            cTemp[nWritePos++] = (char)(Fields[8].st_len + 2); //Len
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            int nColumnNamePos = nWritePos;
            // The whole column list is read once. The name slot stays zero so each row's name
            // lands in a cleared slot.
            String szColumns = new String(cArray, nSizeCorrected + nReadPos + nOffset4, nColumnLength);
            nWritePos += Fields[8].st_len;

            //===============================
            //ASC_OR_DESC
            //===============================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            int nAscOrDescPos = nWritePos;
            cTemp[nWritePos++] = 0;
            
            //===============================
            //CARDINALITY len 2
            //===============================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 2;
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);

            //===============================
            //PAGES len 2
            //===============================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 2;
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);

            //===============================
            //FILTER_CONDITION len 2
            //===============================
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 2;
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);
            cTemp[nWritePos++] = (char)(nSizeCorrected + 251);

            //save an copy to store
            char []cStored;
            // The template is taken before any per-column data is written, so ORDINAL_POS,
            // COLUMN_NAME and ASC_OR_DESC start clear in every row cloned from it.
            cStored = (char [])cTemp.clone();
            
            nColNr = 1;
            char [] cConvert = {',','-'};
            
            // Separators are matched against unconverted data, so on the non-UTF-8 path the
            // separators are converted instead of the list.
            if (nServerVersion < 80000 || !bUseUtf8)
            	cConvert = m_CHManager.ASCII_EBCDIC(cConvert, 2, (short) Utilities.CONV_OEM);
            	
            String szKomma = new String(cConvert, 0, 1);
            String szMinus = new String(cConvert, 1, 1);
            
            while (true)
            {
            	String szColumn;
            	//parse columns and write single rows
            	int nIndex = szColumns.indexOf(szKomma);
            	if (nIndex != -1)
            		szColumn = szColumns.substring(0, nIndex);
            	else
            		szColumn = szColumns;
            	// An entry starting with char 0 is padding and ends the list. Entries must not be
            	// empty, or charAt throws.
            	if (szColumn.charAt(0) == (char)0) break;
            	
            	// The first char of each entry is a sign: '-' means descending, anything else
            	// ascending. The name starts at char 1.
            	if (szColumn.charAt(0) == szMinus.charAt(0))
                    c[0] = 'D';
                else
                   	c[0] = 'A';
                    
                if (nServerVersion < 80000 || !bUseUtf8)
                	c = m_CHManager.ASCII_EBCDIC(c, 1, (short) Utilities.CONV_OEM);
                
                cTemp[nAscOrDescPos] = c[0];
            	szColumn.getChars(1, ExtString.GetLength(szColumn), cTemp, nColumnNamePos);
                //copy upper and lower bytes
                cTemp[nOrdinalPos] = (char)((nColNr & 0xff00) >> 8);
                cTemp[nOrdinalPos + 1] = (char)((nColNr & 0x00ff));

                //insert completed row to index resultset
                NewRows.addElement(cTemp);
                
                if (nIndex != -1)
            	{
                	// Skips the separator and the char after it.
                	szColumns = szColumns.substring(nIndex + 2);
                	if (szColumns.length() == 0 || szColumns.charAt(0) == (char)0) break;
                	cTemp = (char[])cStored.clone();
                	nColNr++;
                	
            	}
                else
                	break;
            }
        }
        
    	RS.m_Fields = Fields;
    	RS.m_Rows = NewRows;
        RS.m_ThisRow = new char [Fields.length][];
        // The row count is cast to short, so more than 32767 rows would wrap.
        RS.m_Stmt.stm_nrows = (short)RS.m_Rows.size();
        RS.m_Stmt.stm_ncols = (short)13;
        RS.m_Stmt.stm_ntcols = (short)13;
        RS.m_Stmt.stm_fields = Fields;
        
    	return RS;
    }



   /**
    * Rewrites the rows of RS in place from the host's column layout into the 17-column layout of
    * Fields, and returns the same RS. RS needs host fields 0 to 9, and Fields needs entries 0 to
    * 16. Each output column is a 4-byte big-endian length, a 2-byte indicator (0,1 for a value,
    * 0xff 0xff for null) and the value. A column that is null as a whole has length 3 followed by
    * three 0xff.
    */
   private ResultSet CreateSQLFunctionColumnsResultSet(      ResultSet RS,
                                                            FIELD[]      Fields,
                                                            String      szDBType)
   {
      /* get server version*/
      int      nServerVersion       =   GetServerVersion();
      boolean   bUseUtf8         =   m_Connection.CanUseUtf8();

      /* check if we should use the creator as prefix*/
      boolean bUseCreatorAsPrefix = RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0;

      int nField1Length = 0;
      int nField2Length = 0;

      /* save original lengths of the fields read from the host */
      short sFieldLenOrig1   = RS.m_Fields[ 0].st_len;
      short sFieldLenOrig2   = RS.m_Fields[ 1].st_len;
      short sFieldLenOrig3   = RS.m_Fields[ 2].st_len;
      short sFieldLenOrig4   = RS.m_Fields[ 4].st_len;
      short sFieldLenOrig5   = RS.m_Fields[ 9].st_len;

      /* take ccsid from the description of the resultset
         received from the host */
      Fields[ 1].st_ccsid = RS.m_Fields[ 0].st_ccsid;
      Fields[ 2].st_ccsid = RS.m_Fields[ 1].st_ccsid;
      Fields[ 3].st_ccsid = RS.m_Fields[ 2].st_ccsid;
      Fields[ 6].st_ccsid = RS.m_Fields[ 4].st_ccsid;
      Fields[15].st_ccsid = RS.m_Fields[ 8].st_ccsid;
      Fields[16].st_ccsid = RS.m_Fields[ 9].st_ccsid;

      boolean bSqlEngine = szDBType.equals("SQL");

      // With the creator as prefix, SCHEMA shrinks to width 1 and FUNCTION_NAME is widened to hold
      // schema, dot and name. Widths 8 and 18 give 27. The original widths are kept for the copy
      // below.
      if (bUseCreatorAsPrefix)
      {
         nField1Length  = Fields[1].st_len;
         nField2Length  = Fields[2].st_len;
         Fields[2].st_len  = (short)(Fields[1].st_len + Fields[2].st_len + 1);
         Fields[1].st_len  = 1;
      }
         
      /* create vector for new data */
      int      nRows = RS.m_Rows.size();
      int      nColNr = 1;
      String   szFormerName = "";
      String   szFormerSpName = "";
      Vector   NewRows = new Vector(nRows,10);
      char      cDot = 'K';
      char      cBlank = '@';
      // 'K' and '@' are used while data stays in the host encoding. With version 80000 or higher,
      // ccsid 1208 and UTF-8, the plain dot and blank are used instead.
      if ( (nServerVersion >=    80000)
         && (Fields[1].st_ccsid == 1208)
         && bUseUtf8 )
      {
         cDot = '.';
         cBlank = ' ';
      }
      for(int i=0;i<nRows;i++)
      {
         char[]   cArray = (char[])RS.m_Rows.elementAt(i);
         // The buffer size is the end of the last field plus its indicator, plus a 4-byte prefix
         // for each field.
         char[]   cTemp    = new char[Fields[16].st_pos+Fields[16].st_len+2+Fields.length*4];
         int      nPos = 0;

         // This is a 4-byte big-endian length built from chars that each hold one byte. Bytes
         // 0,0,0,8 give 8, so the position moves 12.
         int nSchemaLength = (cArray[nPos+0] << 24)
                           + (cArray[nPos+1] << 16)
                           + (cArray[nPos+2] <<  8)
                           + (cArray[nPos+3]     );
         nPos += 4 + nSchemaLength;

         int nFunctionLength = (cArray[nPos+0] << 24)
                             + (cArray[nPos+1] << 16)
                             + (cArray[nPos+2] <<  8)
                             + (cArray[nPos+3]     );
         nPos += 4 + nFunctionLength;

         int nColumnLength = (cArray[nPos+0] << 24)
                           + (cArray[nPos+1] << 16)
                           + (cArray[nPos+2] <<  8)
                           + (cArray[nPos+3]     );
         nPos += 4 + nColumnLength;

         // This skips host column 3 as a whole, prefix included. Its value is read later by fixed
         // width.
         nPos += (cArray[nPos+0] << 24)
               + (cArray[nPos+1] << 16)
               + (cArray[nPos+2] <<  8)
               + (cArray[nPos+3] + 4 );

   /* TYPE */
         int nTypeLength = (cArray[nPos+0] << 24)
                         + (cArray[nPos+1] << 16)
                         + (cArray[nPos+2] <<  8)
                         + (cArray[nPos+3]     );
         nPos += 4 + nTypeLength;

         nPos += (cArray[nPos+0] << 24)
               + (cArray[nPos+1] << 16)
               + (cArray[nPos+2] <<  8)
               + (cArray[nPos+3] + 4 );

         nPos += (cArray[nPos+0] << 24)
               + (cArray[nPos+1] << 16)
               + (cArray[nPos+2] <<  8)
               + (cArray[nPos+3] + 4 );

         nPos += (cArray[nPos+0] << 24)
               + (cArray[nPos+1] << 16)
               + (cArray[nPos+2] <<  8)
               + (cArray[nPos+3] + 4 );

         nPos += (cArray[nPos+0] << 24)
               + (cArray[nPos+1] << 16)
               + (cArray[nPos+2] <<  8)
               + (cArray[nPos+3] + 4 );

   /* SPECIFICNAME */
         int nSpecificnameLength = (cArray[nPos+0] << 24)
                                 + (cArray[nPos+1] << 16)
                                 + (cArray[nPos+2] <<  8)
                                 + (cArray[nPos+3]     );


   /* offsets of the values behind their length prefixes */
         int nOffset = 2;
         int nOffset2 = 2;
         int nOffset3 = 2;
         int nOffset4 = 2;
         int nOffset5 = 2;
         // Non-SQL engines that are not on UTF-8 are parsed again. Here each value may carry a
         // 2-byte length behind its 4-byte prefix, and the first pass above does not fit this
         // layout.
         if (   !bSqlEngine)
         {
            if (   (nServerVersion >=    80000)
                && bUseUtf8 )
            {
               nOffset = 0;
               nOffset2 = 0;
               nOffset3 = 0;
               nOffset4 = 0;
               nOffset5 = 0;
            }
            else
            {
   /* SCHEMA */
               nPos = 4;

               // When st_htype is 1 the value has no 2-byte length and fills the whole original
               // field width. Otherwise the length is read and the value starts 2 further on
               // (nOffset 2).
               if ( RS.m_Fields[0].st_htype==1)
               {
                  nSchemaLength = sFieldLenOrig1;
                  nOffset = 0;
               }
               else
               {
                  if ( RS.m_Fields[0].st_null != 0)
                     nPos+=2;

                  // This is a 2-byte big-endian length. Bytes 0,10 give 10.
                  nSchemaLength = cArray[nPos+0] * 256 + cArray[nPos+1];

               }
               nPos += nSchemaLength + nOffset + 4;

   /* FUNCTION_NAME */
               if ( RS.m_Fields[1].st_htype==1)
               {
                  nFunctionLength = sFieldLenOrig2;
                  nOffset2 = 0;
               }
               else
               {
                  if ( RS.m_Fields[0].st_null != 0)
                     nPos+=2;

                  nFunctionLength = cArray[nPos+0] * 256 + cArray[nPos+1];

               }
               nPos += nFunctionLength + nOffset2 + 4;

   /* COLUMN_NAME */
               if ( RS.m_Fields[2].st_htype==1)
               {
                  nColumnLength = sFieldLenOrig3;
                  nOffset3 = 0;
               }
               else
               {
                  nColumnLength = cArray[nPos+0] * 256 + cArray[nPos+1];

               }
               nPos += nColumnLength + nOffset3;

               nPos += (cArray[nPos+0] << 24)
                     + (cArray[nPos+1] << 16)
                     + (cArray[nPos+2] <<  8)
                     + (cArray[nPos+3] + 4 + 4 );      //include length bytes


   /* TYPE */
               if ( RS.m_Fields[4].st_htype==1)
               {
                  nTypeLength = sFieldLenOrig4;
                  nOffset4 = 0;
               }
               else
                  nTypeLength = cArray[nPos+0] * 256 + cArray[nPos+1];
               nPos += nTypeLength + nOffset4;




               nPos += (cArray[nPos+0] << 24)
                     + (cArray[nPos+1] << 16)
                     + (cArray[nPos+2] <<  8)
                     + (cArray[nPos+3] + 4 );

               nPos += (cArray[nPos+0] << 24)
                     + (cArray[nPos+1] << 16)
                     + (cArray[nPos+2] <<  8)
                     + (cArray[nPos+3] + 4 );

               nPos += (cArray[nPos+0] << 24)
                     + (cArray[nPos+1] << 16)
                     + (cArray[nPos+2] <<  8)
                     + (cArray[nPos+3] + 4 );

               nPos += (cArray[nPos+0] << 24)
                     + (cArray[nPos+1] << 16)
                     + (cArray[nPos+2] <<  8)
                     + (cArray[nPos+3] + 4 );

   /* SPECIFIC_NAME */
               nPos += 4;
               if ( RS.m_Fields[9].st_htype==1)
               {
                  nSpecificnameLength = sFieldLenOrig5;
                  nOffset5 = 0;
               }
               else
                  nSpecificnameLength = cArray[nPos+0] * 256 + cArray[nPos+1];
            }
         }
         else
         {
            nOffset = 0;
            nOffset2 = 0;
            nOffset3 = 0;
            nOffset4 = 0;
            nOffset5 = 0;
         }
         // This takes everything from the specific name to the row end. It is only compared
         // between rows to spot a new function.
         String   szSpName = new String(cArray,nPos+nOffset5,cArray.length-(nPos+nOffset5));

   /* FUNCTION_CAT */
         int nReadPos = 0;
         int nWritePos = 0;
         // FUNCTION_CAT is always null.
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 3;

         cTemp[nWritePos++] = (char)0xff;
         cTemp[nWritePos++] = (char)0xff;
         cTemp[nWritePos++] = (char)0xff;


   /* SCHEMA */
         if ( bUseCreatorAsPrefix )
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;

            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
         }
         else
         {
            // For the SQL engine no indicator pair is written. The write position gains the 2
            // bytes after the value instead, so the column width stays st_len+2.
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] =(char)(Fields[1].st_len+2);

            if (!bSqlEngine )
            {
               cTemp[nWritePos++] =0;
               cTemp[nWritePos++] =1;
            }

            System.arraycopy(cArray,4+nReadPos+nOffset,cTemp,nWritePos,nSchemaLength);
            nReadPos += 4 + nSchemaLength + nOffset;
            nWritePos += Fields[1].st_len;
            if (bSqlEngine)
               nWritePos += 2;
         }


   /* FUNCTION_NAME */
         String szName = "";
         if ( bUseCreatorAsPrefix )
         {
            // The schema text starts at 6, behind the 4-byte prefix and 2 more bytes. Trailing
            // zeros, '@' and blanks are stripped so the dot lands right after the real schema.
            String   szTemp = new String(cArray,6,nField1Length);
            szTemp = ExtString.RemoveCharsFromEnd(szTemp,(char)0);
            szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');
            szTemp = ExtString.RemoveCharsFromEnd(szTemp,' ');
            szTemp = ExtString.RemoveCharsFromEnd(szTemp,'@');
            int nRealLength = ExtString.GetLength(szTemp);

            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = (char)(Fields[2].st_len+2);

            if (!bSqlEngine )
            {
               cTemp[nWritePos++] =0;
               cTemp[nWritePos++] =1;
            }
            else
               nRealLength += 2;

            if (!szDBType.equals("SQLDS"))
            {
               System.arraycopy(cArray,4+nReadPos+nOffset,cTemp,nWritePos,nSchemaLength);
               nReadPos += 4 + nSchemaLength + nOffset;

               cTemp[nWritePos+nRealLength] = cDot;
            }
            else
            {
               nReadPos += 4 + nSchemaLength + nOffset;
               // SQLDS gets no schema prefix. A length of -1 makes the name start exactly at
               // nWritePos.
               nRealLength = -1;
            }
            // These 2 bytes are skipped only for this copy and are taken back below, so the common
            // advance of nReadPos stays unchanged.
            if (bSqlEngine)
               nReadPos += 2;

            System.arraycopy(cArray,4+nReadPos+nOffset2,cTemp,nWritePos+nRealLength+1,nFunctionLength);
            szName = new String(cTemp,nWritePos+nRealLength+1,nFunctionLength);
            if (bSqlEngine)
               nReadPos -= 2;
            nReadPos += 4 + nFunctionLength + nOffset2;

            nWritePos += Fields[2].st_len;
            if (bSqlEngine)
               nWritePos += 2;
         }
         else
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] =(char)(Fields[2].st_len+2);

            if (!bSqlEngine )
            {
               cTemp[nWritePos++] =0;
               cTemp[nWritePos++] =1;
            }

            System.arraycopy(cArray,4+nReadPos+nOffset2,cTemp,nWritePos,nFunctionLength);
            szName = new String(cTemp,nWritePos,nFunctionLength);
            nReadPos += 4 + nFunctionLength + nOffset2;

            nWritePos += Fields[2].st_len;
            if (bSqlEngine)
               nWritePos += 2;
         }


         // The ordinal position restarts at 1 whenever the function name or the specific name
         // differs from the previous row, so rows must arrive grouped by function. On the first
         // row only the names are recorded and nColNr stays 1.
         if (   ( (szFormerName.length() != 0)
               && !szFormerName.equals(szName))
            || ( (szFormerSpName.length() != 0)
               && !szFormerSpName.equals(szSpName)) )
         {
            szFormerName = szName;
            szFormerSpName = szSpName;
            nColNr = 1;
         }
         else if (szFormerName.length() == 0)
         {
            szFormerName = szName;
            szFormerSpName = szSpName;
         }

/* COLUMN_NAME */
         boolean bNullWritten = false;
         // For DB2, a zero length or a leading zero char means null. bNullWritten then keeps the
         // value from being copied.
         if (    (szDBType.equals("DB2"))
               && (   (nColumnLength == 0)
                  || (cArray[4+nReadPos+nOffset3] == 0) ) )  // null
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;

            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
            bNullWritten = true;
         }
         else
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] =(char) (Fields[3].st_len+2);
            if (!bSqlEngine)
            {
               cTemp[nWritePos++] =0;
               cTemp[nWritePos++] =1;
            }

         }

         if ( nColumnLength != 0 )
         {
            if (!bNullWritten)
            {
               System.arraycopy(cArray,4+nReadPos+nOffset3,cTemp,nWritePos,nColumnLength);
               nWritePos += Fields[3].st_len;
               if (bSqlEngine)
                  nWritePos += 2;
            }


         }

         nReadPos += 4 + nColumnLength + nOffset3;


/*	COLUMN_TYPE */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 4;

         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;
         // The SQL engine sends the mode as text. The position of the first blank gives the word
         // length: 2 gives 1, 3 gives 3, 5 gives 2, matching JDBC functionColumnIn,
         // functionColumnOut and functionColumnInOut. Any other value gives 0.
         if (bSqlEngine)
         {
            if ( RS.m_Fields[3].st_null != 0)
               nReadPos += 2;

            if (   (cArray[4+nReadPos+2] == '@')
                  || (cArray[4+nReadPos+2] == ' ') )
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 1;
            }
            else if (   (cArray[4+nReadPos+3] == '@')
                     || (cArray[4+nReadPos+3] == ' ') )
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 3;
            }
            else if (   (cArray[4+nReadPos+5] == '@')
                     || (cArray[4+nReadPos+5] == ' ') )
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 2;
            }
            else
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 0;
            }
         }
         else
         {
            // The first letter is checked both raw and converted from EBCDIC, so it matches in
            // either encoding. P gives 1, O gives 3, B gives 2, and anything else gives 0.
            char[] szWork = new char[1];
            szWork[0] = cArray[4+nReadPos];
            if (   (nServerVersion <  80000)
               || !bUseUtf8)
                  szWork = m_CHManager.EBCDIC_ASCII(szWork,szWork.length,Utilities.CONV_ANSI);
            if (   (cArray[4+nReadPos] == 'P')
               || (szWork[0] == 'P') )
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 1;
            }
            else if (   (cArray[4+nReadPos] == 'O')
                     || (szWork[0] == 'O') )
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 3;
            }
            else if (   (cArray[4+nReadPos] == 'B')
                     || (szWork[0] == 'B') )
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 2;
            }
            else
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 0;
            }
         }
         // This advances by the fixed width of host column 3, not by the length of its value.
         nReadPos += 4 + RS.m_Fields[3].st_len;

         if (   bSqlEngine
            && ( RS.m_Fields[4].st_null != 0) )
            nReadPos += 2;

/*	DATA_TYPE */
         String szDataType = new String(cArray,4+nReadPos+nOffset4,nTypeLength);
         char[] szWork = new char[nTypeLength];
         System.arraycopy(cArray,4+nReadPos+ nOffset4,szWork,0,nTypeLength);
         szDataType = szDataType.toUpperCase();

         if (   (nServerVersion <  80000)
            || !bUseUtf8)
            szWork = m_CHManager.EBCDIC_ASCII(szWork,szWork.length,Utilities.CONV_ANSI);
         String szDataType2 = new String(szWork);
         szDataType2 = szDataType2.toUpperCase();

         // A value of -2 means the value is copied from the host row, and -1 means null is
         // written.
         int nDataType = Types.OTHER;
         int   nPrecision   = -2;
         int   nLength      = -2;
         int   nScale       = -2;
         int   nRadix      = -2;
         // These are substring tests and the first match wins, so TIMESTMP must be tested before
         // TIME.
         if (   szDataType.indexOf("CHAR") != -1
            || szDataType2.indexOf("CHAR") != -1 )
            nDataType = Types.CHAR;
         else if (   szDataType.indexOf("BLOB") != -1
                  || szDataType2.indexOf("BLOB") != -1 )
            nDataType = Types.BLOB;
         else if (   szDataType.indexOf("CLOB") != -1
                  || szDataType2.indexOf("CLOB") != -1  )
            nDataType = Types.CLOB;
         else if (   szDataType.indexOf("TEXT") != -1
                  || szDataType2.indexOf("TEXT") != -1  )
            nDataType = Types.CHAR;
         else if (   szDataType.indexOf("INTEGER") != -1
                  || szDataType2.indexOf("INTEGER") != -1  )
         {
            nDataType = Types.INTEGER;
            nPrecision   = 4;
            nLength      = 10;
            nScale       = 0;
         }
         else if (   (   szDataType.indexOf("DBAINT") != -1
                     || szDataType2.indexOf("DBAINT") != -1 ) )
         {
            nDataType = Types.INTEGER;
            nPrecision   = 4;
            nLength      = 10;
            nScale       = 0;
         }
         else if (   (   szDataType.indexOf("SMALLINT") != -1
                     || szDataType2.indexOf("SMALLINT") != -1 ) )
         {
            nDataType = Types.SMALLINT;
            nPrecision   = 2;
            nLength      = 5;
            nScale       = 0;
         }
         else if (      (   szDataType.indexOf("DBAHW") != -1
                        || szDataType2.indexOf("DBAHW") != -1 ) )
         {
            nDataType = Types.SMALLINT;
         }
         else if (      szDataType.indexOf("VARCHAR") != -1
                  || szDataType2.indexOf("VARCHAR") != -1  )
            nDataType = Types.VARCHAR;
         else if (      szDataType.indexOf("DECIMAL") != -1
                  || szDataType2.indexOf("DECIMAL") != -1  )
            nDataType = Types.DECIMAL;
         else if (      szDataType.indexOf("DATE") != -1
                  || szDataType2.indexOf("DATE") != -1  )
         {
            nDataType = Types.DATE;
            nPrecision   = 6;
            nLength      = 10;
            nScale       = -1;
            nRadix       = -1;
         }
         else if (      szDataType.indexOf("TIMESTMP") != -1
                  || szDataType2.indexOf("TIMESTMP") != -1  )
         {
            nDataType = Types.TIMESTAMP;
            nPrecision   = 16;
            nLength      = 26;
            nScale       = -1;
            nRadix       = -1;
         }
         else if (      szDataType.indexOf("TIME") != -1
                  || szDataType2.indexOf("TIME") != -1  )
         {
            nDataType = Types.TIME;
            nPrecision   = 6;
            nLength      = 8;
            nScale       = -1;
            nRadix       = -1;
         }

         else if (      szDataType.indexOf("LNGVCHAR") != -1
                  || szDataType2.indexOf("LNGVCHAR") != -1  )
            nDataType = Types.LONGVARCHAR;
         else if (      szDataType.indexOf("LONGVAR") != -1
                  || szDataType2.indexOf("LONGVAR") != -1  )
            nDataType = Types.LONGVARCHAR;
         else if (      szDataType.indexOf("FLOAT") != -1
                  || szDataType2.indexOf("FLOAT") != -1
                  || szDataType.indexOf("DOUBLE") != -1
                  || szDataType2.indexOf("DOUBLE") != -1  )
         {
            nDataType = Types.DOUBLE;
            nPrecision   = 8;
            nLength      = 15;
            nScale       = 0;
         }

         // DECIMAL reads precision and scale as 2-byte big-endian values from host columns 5 and
         // 7.
         if (nDataType == Types.DECIMAL)
         {
            int nBasePos = 4+nReadPos+RS.m_Fields[4].st_len + 4;
            // DB2 places the next column behind the actual type length. The others place it behind
            // the fixed type width.
            if (szDBType.equals("DB2"))
            {
               nBasePos = 4+nReadPos+nTypeLength;
            }

            if (    bSqlEngine
               && (RS.m_Fields[5].st_null != 0) )
               nBasePos += 2;

            // SQLDS has 2 more bytes before the precision only, so they are taken back after
            // reading it.
            if (szDBType.equals("SQLDS"))
               nBasePos += 2;

            nPrecision = cArray[nBasePos]*256+cArray[nBasePos+1];
            nLength = nPrecision;

            if (szDBType.equals("SQLDS"))
               nBasePos -= 2;

            nBasePos += 4+RS.m_Fields[5].st_len;

            if (   bSqlEngine
                && (RS.m_Fields[6].st_null != 0) )
             nBasePos += 2;
            nBasePos += 4+RS.m_Fields[6].st_len;
            if (   bSqlEngine
                && (RS.m_Fields[7].st_null != 0) )
             nBasePos += 2;
            nScale = cArray[nBasePos]*256+cArray[nBasePos+1];

            // Whole decimals are narrowed. DECIMAL(4,0) becomes SMALLINT, DECIMAL(9,0) becomes
            // INTEGER, and DECIMAL(12,2) keeps its type with length 15.
            if (   (nPrecision <= 4) && (nScale == 0) )
            {
               nDataType = Types.SMALLINT;
               nPrecision   = 2;
               nLength      = 5;
            }
            else if (   (nPrecision <= 9) && (nScale == 0) )
            {
               nDataType = Types.INTEGER;
               nPrecision   = 4;
               nLength      = 10;
            }
            else
               nLength = nPrecision + 3;
         }


         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 4;

         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         // The type is written as a 16-bit big-endian value, so a negative type such as
         // LONGVARCHAR (-1) is written as 0xff 0xff.
         cTemp[nWritePos++] =(char) (((short)nDataType&0xFF00)>>8);
         cTemp[nWritePos++] =(char) ((short)nDataType&0x00FF);

/* TYPE_NAME */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(Fields[6].st_len+2);
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         if (szDBType.equals("DB2"))
         {
            System.arraycopy(cArray,4+nReadPos+ nOffset3,cTemp,nWritePos,Math.min(Fields[6].st_len,nTypeLength));
            nReadPos += 4 + nTypeLength+ nOffset3;
         }
         else
         {
            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,Math.min(Fields[6].st_len,nTypeLength));
            nReadPos += 4 + RS.m_Fields[4].st_len;
         }
         nWritePos += Fields[6].st_len;


/* PRECISION */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(Fields[7].st_len+2);

         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         // For the SQL engine, two zero bytes precede the host value. The step back of 2 keeps the
         // column end at Fields[7].st_len.
         if (nPrecision == -2)
         {
            if (bSqlEngine)
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 0;

               if ( RS.m_Fields[5].st_null != 0)
                  nReadPos += 2;
            }
            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,RS.m_Fields[5].st_len);
            if (   bSqlEngine
                && ( RS.m_Fields[5].st_null != 0) )
               nReadPos -= 2;
            if (bSqlEngine)
               nWritePos -= 2;
         }
         else
         {
            // The 4-byte value is written without moving nWritePos. The advance by the field width
            // below covers it.
            cTemp[nWritePos+0] =0;
            cTemp[nWritePos+1] =0;

            cTemp[nWritePos+2] =(char) (((short)nPrecision&0xFF00)>>8);
            cTemp[nWritePos+3] =(char) ((short)nPrecision&0x00FF);
         }

         // Host column 5 is passed in every branch so the read position stays in step.
         nReadPos += 4 + RS.m_Fields[5].st_len;
         if (   bSqlEngine
            && (RS.m_Fields[5].st_null != 0) )
            nReadPos += 2;

         nWritePos += Fields[7].st_len;

/* LENGTH */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(Fields[8].st_len+2);

         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         // The same scheme as for the precision applies here with host column 6.
         if (nLength == -2)
         {
            if (bSqlEngine)
            {
               cTemp[nWritePos++] = 0;
               cTemp[nWritePos++] = 0;

               if ( RS.m_Fields[6].st_null != 0)
                  nReadPos += 2;
            }
            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,RS.m_Fields[6].st_len);
            if (   bSqlEngine
                && (RS.m_Fields[6].st_null != 0) )
               nReadPos -= 2;
            if (bSqlEngine)
               nWritePos -= 2;
         }
         else
         {
            cTemp[nWritePos+0] =0;
            cTemp[nWritePos+1] =0;

            cTemp[nWritePos+2] =(char) (((short)nLength&0xFF00)>>8);
            cTemp[nWritePos+3] =(char) ((short)nLength&0x00FF);
         }

         nReadPos += 4 + RS.m_Fields[6].st_len;
         if (   bSqlEngine
             && (RS.m_Fields[6].st_null != 0) )
            nReadPos += 2;
         nWritePos += Fields[8].st_len;



/* SCALE */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(Fields[9].st_len+2);

         // Only -2 copies the host value. A value of -1 writes the null indicator.
         if (nScale == -2)
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;
            if (   bSqlEngine
               && (RS.m_Fields[7].st_null != 0) )
               nReadPos += 2;
            System.arraycopy(cArray,4+nReadPos,cTemp,nWritePos,RS.m_Fields[7].st_len);
            if (   bSqlEngine
               && (RS.m_Fields[7].st_null != 0) )
               nReadPos -= 2;
         }
         else if (nScale == -1)
         {
            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
         }
         else
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;

            // These are written without moving nWritePos. The advance by Fields[9].st_len follows.
            cTemp[nWritePos+0] =(char) (((short)nScale&0xFF00)>>8);
            cTemp[nWritePos+1] =(char) ((short)nScale&0x00FF);
         }
         nReadPos += 4 + RS.m_Fields[7].st_len;
         if (      bSqlEngine
                     && (RS.m_Fields[7].st_null != 0) )
                  nReadPos += 2;

         nWritePos += Fields[9].st_len;

/* RADIX */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(Fields[10].st_len+2);

         // A value of -2 gives radix 10 and -1 gives null. No other value occurs.
         if (nRadix == -2)
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;

            cTemp[nWritePos+0] =0;
            cTemp[nWritePos+1] =10;
         }
         else if (nRadix == -1)
         {
            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;

            cTemp[nWritePos+0] =0;
            cTemp[nWritePos+1] =0;
         }
         nWritePos += Fields[10].st_len;

/* NULLABLE */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(Fields[11].st_len+2);

         // NULLABLE is always written as 1.
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         cTemp[nWritePos+0] =0;
         cTemp[nWritePos+1] =1;

         nWritePos += Fields[11].st_len;

/* REMARKS */
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 3;

         cTemp[nWritePos++] = (char)0xff;
         cTemp[nWritePos++] = (char)0xff;
         cTemp[nWritePos++] = (char)0xff;

/* CHAR_OCTET_LENGTH */
         int   nCharOctetLength = -1;
         // CHAR and BINARY report 255 and the varying types report 32767. Any other type gets a
         // null column.
         if (   (nDataType == Types.CHAR)
            ||  (nDataType == Types.BINARY))
            nCharOctetLength = 255;

         if (   (nDataType == Types.VARCHAR)
             || (nDataType == Types.LONGVARCHAR)
             || (nDataType == Types.LONGVARBINARY)
             || (nDataType == Types.VARBINARY) )
            nCharOctetLength = 32767;

         if (nCharOctetLength != -1)
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            // The length is 6, which is the 2 indicator bytes plus a 4-byte value.
            cTemp[nWritePos++] = 6;

            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 1;

            cTemp[nWritePos++] = (char)((nCharOctetLength&0xFF000000 ) >> 24);
            cTemp[nWritePos++] = (char)((nCharOctetLength&0x00FF0000 ) >> 16);
            cTemp[nWritePos++] = (char)((nCharOctetLength&0x0000FF00 ) >> 8 );
            cTemp[nWritePos++] = (char)( nCharOctetLength&0x000000FF );
         }
         else
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;

            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
         }
/* ORDINAL_POS*/
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 6;

         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         // This is big-endian. Ordinal 258 is written as 0,0,1,2.
         cTemp[nWritePos++] = (char)((nColNr&0xFF000000 ) >> 24);
         cTemp[nWritePos++] = (char)((nColNr&0x00FF0000 ) >> 16);
         cTemp[nWritePos++] = (char)((nColNr&0x0000FF00 ) >> 8 );
         cTemp[nWritePos++] = (char)( nColNr&0x000000FF );

/* IS_NULLABLE*/
         char[] cIsNullable = {'N','O'};
         // "NO" is converted to the host encoding unless the server runs UTF-8, matching the other
         // copied text.
         if (   (nServerVersion < 80000)
             || !bUseUtf8)
            cIsNullable = m_CHManager.ASCII_EBCDIC(cIsNullable,cIsNullable.length,(short)Utilities.CONV_OEM);
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = (char)(cIsNullable.length+2);

         cTemp[nWritePos++] = 0;
         cTemp[nWritePos++] = 1;

         System.arraycopy(cIsNullable,0,cTemp,nWritePos,cIsNullable.length);
         nWritePos += cIsNullable.length;

         nReadPos += (cArray[nReadPos+0] << 24)
                   + (cArray[nReadPos+1] << 16)
                   + (cArray[nReadPos+2] <<  8)
                   + (cArray[nReadPos+3] + 4 );


/* SPEC_NAME */
         bNullWritten = false;
         // For DB2 and SQLDS, a zero length or a leading zero char means a null specific name.
         if (    (   (szDBType.equals("DB2"))
                  || (szDBType.equals("SQLDS"))  )
               && ((nSpecificnameLength == 0)
                  || (cArray[4+nReadPos+nOffset5] == 0) ) )  // null
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 3;

            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
            cTemp[nWritePos++] = (char)0xff;
            bNullWritten = true;
         }
         else
         {
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] = 0;
            cTemp[nWritePos++] =(char) (Fields[16].st_len+2);

            if (!bSqlEngine)
            {
               cTemp[nWritePos++] =0;
               cTemp[nWritePos++] =1;
            }

         }

         if (nSpecificnameLength != 0 )
         {
            if (!bNullWritten)
            {
               // The copy is limited to the bytes left in the row and to the output width.
               int   nMin = cArray.length-(4+nReadPos+nOffset5);
               nMin = Math.min(nMin,nSpecificnameLength);
               nMin = Math.min(nMin,Fields[16].st_len);
               System.arraycopy(cArray,4+nReadPos+nOffset5,cTemp,nWritePos,nMin);
               nWritePos += Fields[16].st_len;
               if (bSqlEngine)
                  nWritePos += 2;
            }
         }

         nReadPos += 4 + nSpecificnameLength + nOffset5;

         NewRows.addElement(cTemp);

         ++nColNr;
      }
      RS.m_Fields     = Fields;
      RS.m_Rows      = NewRows;
      // Fields must hold exactly the 17 columns written above.
      RS.m_ThisRow   = new char[Fields.length][];
      RS.m_Stmt.stm_nrows      = (short)RS.m_Rows.size();
      RS.m_Stmt.stm_ncols   =  17;
      RS.m_Stmt.stm_ntcols     = 17;
      RS.m_Stmt.stm_fields   = Fields;
   
      return RS;
   }



	/**
	 * Rewrites the raw rows of RS (schema, function name, specific name) into the six-column
	 * layout given by Fields, then installs Fields and the new rows on RS and its statement and
	 * returns the same RS.
	 */
	private ResultSet CreateSQLFunctionsResultSet(ResultSet RS,
			FIELD[] Fields) {
		// 8.0.00-Unterstützung-->
		int nServerVersion = this.GetServerVersion();
		boolean bUseUtf8=this.m_Connection.CanUseUtf8();
		// <--8.0.00-Unterstützung

		boolean fCreatorAsPrefix = RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix == 0 ? false
				: true;
		int nField1Length = 0;
		int nField2Length = 0;
		int nField3Length = 0;
		short sFieldLenOrig1 = RS.m_Fields[0].st_len;
		short sFieldLenOrig2 = RS.m_Fields[1].st_len;
		short sFieldLenOrig3 = RS.m_Fields[2].st_len;
		int i;
		Vector NewRows;
		String szDBType;
		// gleiche CCSID wie in den gelesenen Spalten
		Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;
		Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;
		Fields[5].st_ccsid = RS.m_Fields[2].st_ccsid;
		if (fCreatorAsPrefix) {
			nField1Length = Fields[1].st_len;
			nField2Length = Fields[2].st_len;
			// Schema goes into the function name column as schema, separator, name, so 8 and 18
			// become 27; the schema column shrinks to 1 and is written as null.
			Fields[2].st_len = (short) (Fields[1].st_len + Fields[2].st_len + 1);
			Fields[1].st_len = 1;
		}

		// Daten konvertieren
		int nRows = RS.m_Rows.size();
		NewRows = new Vector(nRows, 10);

		szDBType = m_IniChecker.GetDataBaseType();
		char cDot = 'K';
		char cBlank = '@';
		// 8.0.00-Unterstützung-->
		if((nServerVersion>=80000)&&(Fields[1].st_ccsid==1208)&&bUseUtf8) {
			cDot='.';
			cBlank=' ';
		}
		// <--8.0.00-Unterstützung
			
		for (i = 0; i < nRows; i++) {
			char[] cArray = (char[]) RS.m_Rows.elementAt(i);
			// Room for the last column's end plus 2, plus 4 chars per field for the headers.
			char[] cTemp = new char[Fields[5].st_pos + Fields[5].st_len +
					2 +
					Fields.length * 4];
			int nPos = 0;
			// 4-Byte-Längen vor jedem Wert
			int nSchemaLength = ((cArray[nPos + 0] << 24)
					+ (cArray[nPos + 1] << 16) + (cArray[nPos + 2] << 8) +
			(cArray[nPos + 3]));
			// An offset of 2 skips a 2-char inner length prefix; it drops to 0 for SQL, or for
			// server 80000 and up with UTF-8.
			int nOffset = 2;
			nPos += nSchemaLength + 4;
			int nFunctionLength = ((cArray[nPos + 0] << 24)
					+ (cArray[nPos + 1] << 16) + (cArray[nPos + 2] << 8) +
			(cArray[nPos + 3]));
			int nOffset2 = 2;
			nPos += nFunctionLength + 4;
			int nSpecificNameLength = ((cArray[nPos + 0] << 24)
					+ (cArray[nPos + 1] << 16) + (cArray[nPos + 2] << 8) +
			(cArray[nPos + 3]));
			int nOffset3 = 2;

			if (!szDBType.equals("SQL")) {
				// 8.0.00 UTF8-Serverunterstützung-->
				if(nServerVersion>=80000&&bUseUtf8) {
					nOffset=nOffset2=nOffset3=0;
				}
				else {
					// ... diese Daten stehen noch im alten Format ...
					nPos = 4; // nicht über Länge gehen !!!
					if (RS.m_Fields[0].st_htype == 1) {
						nSchemaLength = sFieldLenOrig1;
						nOffset = 0;
					} else {
						nSchemaLength = cArray[nPos + 0] * 256 + cArray[nPos + 1]; 
					}
					nPos += nSchemaLength + nOffset + 4;
					if (RS.m_Fields[1].st_htype == 1) {
						nFunctionLength = sFieldLenOrig2;
						nOffset2 = 0;
					} else {
						nFunctionLength = cArray[nPos + 0] * 256
								+ cArray[nPos + 1];
					}
					nPos += nFunctionLength + nOffset2 + 4;
					if (RS.m_Fields[2].st_htype == 1) {
						nSpecificNameLength = sFieldLenOrig3;
						nOffset3 = 0;
					} else {
						nSpecificNameLength = cArray[nPos + 0] * 256
								+ cArray[nPos + 1];
					}
				}
			} else {
				nOffset=nOffset2=nOffset3=0;
			}

			int nReadPos = 0;
			int nWritePos = 0;
			
			//create catalog:
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\3';
			cTemp[nWritePos++]=(char)0xff;
			cTemp[nWritePos++]=(char)0xff;
			cTemp[nWritePos++]=(char)0xff;
			
			if(fCreatorAsPrefix) {
				//0. Function Schemaname (null):
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]='\3';
				cTemp[nWritePos++]=(char)0xff;
				cTemp[nWritePos++]=(char)0xff;
				cTemp[nWritePos++]=(char)0xff;			
			}
			else {
				//0. Function Schemaname:
				cTemp[nWritePos++]='\0';//counter
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]='\0';
				// Non-null header: three counter chars, column length plus 2, filler, htype 1.
				cTemp[nWritePos++]=(char)(Fields[1].st_len+2);//pos:2 + len
				cTemp[nWritePos++]='\0';//filler
				cTemp[nWritePos++]='\1';//htype
				
				if(szDBType.equals("SQL")){
					//SQLTable-->
					System.arraycopy(cArray, 4 + nReadPos+2, cTemp, nWritePos, nSchemaLength-2);
					nReadPos += 4 + nSchemaLength;	
					//<--SQLTable
				}
				else {//rest             
					System.arraycopy(cArray, 4 + nReadPos + nOffset, cTemp,
						nWritePos, Math.min(nSchemaLength, Fields[1].st_len));
					nReadPos += 4 + nSchemaLength + nOffset;
				}
				// The write position always moves by the full column width; unused chars stay zero
				// from the new array.
				nWritePos += Fields[1].st_len;
			}
			//1. Function Name:
			if(fCreatorAsPrefix) {
				//berechne die wirkliche Länge des Schemanamen:
				String szTemp;
				if(szDBType.equals("SQL")){
					//SQLTable-->
					szTemp=new String(cArray, 4 + nReadPos+2, nSchemaLength-2);
					//<--SQLTable
				}
				else {
					szTemp=new String(cArray, 4 + nReadPos+nOffset, nSchemaLength);
				}
				// Trailing padding is trimmed so only the real schema characters go before the
				// separator.
				szTemp=ExtString.RemoveCharsFromEnd(szTemp,'\0');
				szTemp=ExtString.RemoveCharsFromEnd(szTemp,'@'); 
				szTemp=ExtString.RemoveCharsFromEnd(szTemp,(char)0x20);
				szTemp=ExtString.RemoveCharsFromEnd(szTemp,'@');
				int nRealLength=ExtString.GetLength(szTemp);
				
				//1. Function Name mit Schema als Prefix
				cTemp[nWritePos++]='\0';//counter
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]=(char)(Fields[2].st_len+2);//pos:2 + len
				cTemp[nWritePos++]='\0';//filler
				cTemp[nWritePos++]='\1';//htype
				if(szDBType.equals("SQL")){
					//SQL Table-->
					System.arraycopy(cArray, 4 + nReadPos+2, cTemp, nWritePos, nRealLength);
					nReadPos += 4 + nSchemaLength;	
					//<--SQL Table
				}
				else if(szDBType.equals("DB2")) {
					System.arraycopy(cArray, 4 + nReadPos+nOffset, cTemp, nWritePos, nRealLength);
					nReadPos += 4 + nSchemaLength + nOffset;
				}
				else {
					nReadPos += 4 + nSchemaLength + nOffset;
					// For types other than SQL and DB2 no schema is copied, and -1 makes the
					// function name start at the column start.
					nRealLength=-1;
				}
				
				// SQLDS gets no separator between schema and function name.
				if(!szDBType.equals("SQLDS"))
					cTemp[nWritePos+nRealLength]=cDot;
					
				if(szDBType.equals("SQL")){
					//Function Name-->
					System.arraycopy(cArray, 4 + nReadPos+2, cTemp, nWritePos+nRealLength+1, nFunctionLength-2);
					nReadPos += 4 + nFunctionLength;
					//<--Function Name
				}
				else {
					System.arraycopy(cArray, 4 + nReadPos + nOffset2, cTemp,
							nWritePos+nRealLength+1, Math.min(nFunctionLength, Fields[2].st_len)); 
					nReadPos += 4 + nFunctionLength + nOffset2;
				}
			}
			else {		
				//1. Function Name:
				cTemp[nWritePos++]='\0';//counter
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]='\0';
				cTemp[nWritePos++]=(char)(Fields[2].st_len+2);//pos:2 + len
				cTemp[nWritePos++]='\0';//filler
				cTemp[nWritePos++]='\1';//htype
				
				if(szDBType.equals("SQL")){
					//Function Name-->
					System.arraycopy(cArray, 4 + nReadPos+2, cTemp, nWritePos, nFunctionLength-2);
					nReadPos += 4 + nFunctionLength;
					//<--Function Name
				}
				else {
					System.arraycopy(cArray, 4 + nReadPos + nOffset2, cTemp,
							nWritePos, Math.min(nFunctionLength, Fields[2].st_len)); 
					nReadPos += 4 + nFunctionLength + nOffset2;
				}
			}                                        				
			nWritePos += Fields[2].st_len;

			//remarks (null):
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\3';
			cTemp[nWritePos++]=(char)0xff;
			cTemp[nWritePos++]=(char)0xff;
			cTemp[nWritePos++]=(char)0xff;
			//function type:
			cTemp[nWritePos++]='\0';//counter
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\0';
			// Function type always has the 2-char value 0.
			cTemp[nWritePos++]='\4';//pos:2 + len
			cTemp[nWritePos++]='\0';//filler
			cTemp[nWritePos++]='\1';//htype
			//function type value 0:
			cTemp[nWritePos++]='\0';
			cTemp[nWritePos++]='\0';
			
			boolean fNullValue = false;
			// For DB2 an empty specific name, or one starting with char 0, is written as null.
			if (szDBType.equals("DB2")
					&& (nSpecificNameLength == 0 || (cArray[4 + nReadPos + nOffset3] == 0))) { //SPECIFIC_NAME
				cTemp[nWritePos++] = '\0'; //counter
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\3';
				cTemp[nWritePos++] = (char) 0xff;
				cTemp[nWritePos++] = (char) 0xff;
				cTemp[nWritePos++] = (char) 0xff;
				fNullValue = true;
			} else {
				cTemp[nWritePos++] = '\0'; //counter
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char) (Fields[5].st_len + 2); //pos:2 + len
				// SQL writes no filler or htype chars for this column.
				if (!szDBType.equals("SQL")) {
					cTemp[nWritePos++] = '\0'; //filler
					cTemp[nWritePos++] = '\1'; //htype
				}
			}
			if (nSpecificNameLength != 0 && !fNullValue) {
				System.arraycopy(cArray, 4 + nReadPos + nOffset3, cTemp,
						nWritePos, Math.min(nSpecificNameLength, Fields[5].st_len));
				nWritePos += Fields[5].st_len;
			}
			nReadPos += 4 + nSpecificNameLength + nOffset3;

			NewRows.addElement(cTemp);
		}

		RS.m_Fields = Fields;
		RS.m_Rows = NewRows;
		RS.m_ThisRow = new char[Fields.length][];
		RS.m_Stmt.stm_nrows = (short) RS.m_Rows.size();
		RS.m_Stmt.stm_ncols = 6;
		RS.m_Stmt.stm_ntcols = 6;
		RS.m_Stmt.stm_fields = Fields;
		return RS;
	}


    
	private ResultSet CreateSQLProceduresResultSet(ResultSet RS, FIELD[] Fields)
	{
		short           sFieldLenOrig1,sFieldLenOrig2,sFieldLenOrig3;
		int             nField1Length=0,nField2Length=0,nField3Length=0;
		int				nReadPos,nWritePos;
		int				nSchemaLenAsBytes,nProcedureLenAsBytes,nSpecificNameLenAsBytes,nRealLength,nRows;
		char[]			cArray;
		char[]			cTemp;
				
		int		  		nServerVersion = GetServerVersion();
		boolean         bUseUtf8 = m_Connection.CanUseUtf8();
		boolean         bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix==0) ? false : true;
		
		// Adapt the fields of the result set
		sFieldLenOrig1 = RS.m_Fields[0].st_len;	
		sFieldLenOrig2 = RS.m_Fields[1].st_len;	
		sFieldLenOrig3 = RS.m_Fields[2].st_len;		

		// Character sets of the schema, procedure name and specific name columns
		Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;	
		Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;	
		Fields[8].st_ccsid = RS.m_Fields[2].st_ccsid;	

		// The schema is put in front of the procedure name, so the name column takes both
		if(bUseCreatorAsPrefix)
		{
			nField1Length = Fields[1].st_len;
			nField2Length = Fields[2].st_len;
			Fields[2].st_len = (short)(Fields[1].st_len+Fields[2].st_len+1);
			Fields[1].st_len = 1;
		}
		
		// Get number of rows
		nRows = RS.m_Rows.size();
		Vector NewRows = new Vector(nRows,10);

		String szDBType = m_IniChecker.GetDataBaseType();
		// EBCDIC dot and blank by default
		char   cDot='K', cBlank='@';
		
		if((nServerVersion>=80000) && (Fields[1].st_ccsid==1208) && (bUseUtf8==true))
		{
			// UTF-8 data: use the ASCII dot and blank
			cDot   = '.';
			cBlank = ' ';
		}

		for(int i = 0;i<nRows;i++)
		{
			cArray = (char[])RS.m_Rows.elementAt(i);
			// Allocate a row
			cTemp  = new char[Fields[8].st_pos+Fields[8].st_len+2+Fields.length*4];
			
			nReadPos=0;
			// Get length of schema string
			nSchemaLenAsBytes = (cArray[nReadPos+0]<<24)+(cArray[nReadPos+1]<<16)+(cArray[nReadPos+2]<<8)+cArray[nReadPos+3];
			nReadPos+=nSchemaLenAsBytes+4;	
			// Get length of procedure string
			nProcedureLenAsBytes = (cArray[nReadPos+0]<<24)+(cArray[nReadPos+1]<<16)+(cArray[nReadPos+2]<<8)+cArray[nReadPos+3];
			nReadPos+=nProcedureLenAsBytes+4;	
			// Get length of specific name string
			nSpecificNameLenAsBytes = (cArray[nReadPos+0]<<24)+(cArray[nReadPos+1]<<16)+(cArray[nReadPos+2]<<8)+cArray[nReadPos+3];
			
			int nOffsetSchema    = 2;
			int nOffsetProcedure = 2;
			int nOffsetSpecific  = 2;					
			
			// Lengths and offsets depend on the database type
			if(!szDBType.equals("SQL"))
			{
				if((nServerVersion>=80000) && (bUseUtf8==true))
					nOffsetSchema=nOffsetProcedure=nOffsetSpecific=0;
				else
				{
					// Re-read the lengths from the two-byte prefixes
					nReadPos = 4;

					// For Schema
					if(RS.m_Fields[0].st_htype==1)
					{
						nSchemaLenAsBytes = (int)sFieldLenOrig1;
						nOffsetSchema=0;
					}
					else
					{
						nSchemaLenAsBytes = cArray[nReadPos+0]*256+cArray[nReadPos+1];
					}		
					// Get to the next entry
					nReadPos    += nSchemaLenAsBytes+nOffsetSchema+4;
					
					// For Procedure
					if(RS.m_Fields[1].st_htype==1)
					{
						nProcedureLenAsBytes = (int)sFieldLenOrig2;
						nOffsetProcedure=0;
					}
					else
					{
						nProcedureLenAsBytes = cArray[nReadPos+0]*256+cArray[nReadPos+1];
					}		
					// Get to the next entry
					nReadPos    += nProcedureLenAsBytes+nOffsetProcedure+4;
					
					// For Specific
					if(RS.m_Fields[2].st_htype==1)
					{
						nSpecificNameLenAsBytes = (int)sFieldLenOrig3;
						nOffsetSpecific=0;
					}
					else
					{
						nSpecificNameLenAsBytes = cArray[nReadPos+0]*256+cArray[nReadPos+1];
					}		
				}
			}
			else
			{
				nOffsetSchema=nOffsetProcedure=nOffsetSpecific=0;					
			}
		
			nReadPos=0;nWritePos=0;
			// for each row we have to refill the data for procedure_cat, procedure_schem, procedure_name, and specific_name
			// procedure catalog is null
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\u0003';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
			
			// Schema is null when it is used as prefix
			if(bUseCreatorAsPrefix)
			{
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\u0003';
				cTemp[nWritePos++] = '\u00ff';
				cTemp[nWritePos++] = '\u00ff';
				cTemp[nWritePos++] = '\u00ff';
			}
			else
			{
				// schema
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char)(Fields[1].st_len+2);
				// Indicator bytes
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\u0001';
				// Copy the actual data
				if(szDBType.equals("SQL"))
				{
					System.arraycopy(cArray,4+nReadPos+2, cTemp, nWritePos, nSchemaLenAsBytes-2);									
					nReadPos+=4+nSchemaLenAsBytes;									
				}
				else
				{
					System.arraycopy(cArray,4+nReadPos+nOffsetSchema, cTemp, nWritePos, Math.min(nSchemaLenAsBytes, Fields[1].st_len));
					nReadPos+=4+nSchemaLenAsBytes+nOffsetSchema;
				}
				// Advance
				nWritePos +=Fields[1].st_len ;
			}
			
			// The procedure name gets the schema as prefix if requested
			if(bUseCreatorAsPrefix)
			{
				// Get the schema string and strip trailing nulls, '@' and blanks
				String szTemp;
				if(szDBType.equals("SQL"))				
					szTemp = new String(cArray,4+nReadPos+2,nSchemaLenAsBytes-2);
				else
					szTemp = new String(cArray,4+nReadPos+nOffsetSchema,nSchemaLenAsBytes);

				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '\0');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' ');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
					
				nRealLength = ExtString.GetLength(szTemp);

				// procedure name
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char)(Fields[2].st_len+2);
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\u0001';
				if(szDBType.equals("SQL"))
				{
					System.arraycopy(cArray,4+nReadPos+2, cTemp, nWritePos, nRealLength);
					nReadPos+=4+nSchemaLenAsBytes;				
				}
				else if(szDBType.equals("DB2"))
				{
					System.arraycopy(cArray,4+nReadPos+nOffsetSchema, cTemp, nWritePos, nRealLength);
					nReadPos+=4+nSchemaLenAsBytes+nOffsetSchema;					
				}
				else
				{
					nReadPos+=4+nSchemaLenAsBytes+nOffsetSchema;					
					nRealLength = -1;
				}

				// Put a dot between schema and procedure name						
				if(!szDBType.equals("SQLDS"))
					cTemp[nWritePos+nRealLength] = cDot;

				// Copy the procedure name
				if(szDBType.equals("SQL"))
				{
					System.arraycopy(cArray,4+nReadPos+2, cTemp, nWritePos+nRealLength+1, nProcedureLenAsBytes-2);
					nReadPos+=4+nProcedureLenAsBytes;									
				}
				else
				{
					System.arraycopy(cArray,4+nReadPos+nOffsetProcedure, cTemp, nWritePos+nRealLength+1, Math.min(nProcedureLenAsBytes, Fields[2].st_len));
					nReadPos+=4+nProcedureLenAsBytes+nOffsetProcedure;
				}
			}
			else
			{
                // procedure name
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char)(Fields[2].st_len+2);
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\u0001';
				
				if(szDBType.equals("SQL"))
				{
					System.arraycopy(cArray,4+nReadPos+2, cTemp, nWritePos, nProcedureLenAsBytes-2);							
					nReadPos+=4+nProcedureLenAsBytes;						
				}
				else
				{
					System.arraycopy(cArray,4+nReadPos+nOffsetProcedure, cTemp, nWritePos, Math.min(nProcedureLenAsBytes, Fields[2].st_len));
					nReadPos+=4+nProcedureLenAsBytes+nOffsetProcedure;
				}
			}
			nWritePos+=Fields[2].st_len;
 			
			// three null columns
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\u0003';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
 			cTemp[nWritePos++] = '\u00ff';

			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\u0003';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
 			cTemp[nWritePos++] = '\u00ff';

			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\u0003';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
 			cTemp[nWritePos++] = '\u00ff';
			
			// fixed four-byte column
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\u0004';
 			cTemp[nWritePos++] = '\0';	
			cTemp[nWritePos++] = '\u0001';
			cTemp[nWritePos++] = '\0';	
			cTemp[nWritePos++] = '\0';	
				  			
			// Specific name, or null when DB2/SQLDS returns none
			if(!((szDBType.equals("DB2")||szDBType.equals("SQLDS")) && ((nSpecificNameLenAsBytes==0)||(cArray[4+nReadPos+nOffsetSpecific]==0))))
			{
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char)(Fields[8].st_len+2);
				if(!szDBType.equals("SQL"))
				{
					cTemp[nWritePos++] = '\0';
					cTemp[nWritePos++] = '\u0001';
				}
			}
			else
			{
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\u0003';
				cTemp[nWritePos++] = '\u00ff';
				cTemp[nWritePos++] = '\u00ff';
	 			cTemp[nWritePos++] = '\u00ff';

				nSpecificNameLenAsBytes=0;
			}
			if(nSpecificNameLenAsBytes!=0)
			{
				System.arraycopy(cArray,4+nReadPos+nOffsetSpecific, cTemp, nWritePos, Math.min(nSpecificNameLenAsBytes, Fields[8].st_len)); 
				nWritePos+=Fields[8].st_len;
			}
			nReadPos+=4+nSpecificNameLenAsBytes+nOffsetSpecific;
			
			// Save new row to a vector
			NewRows.addElement(cTemp);
		}

		// Now we have to replace all data in the result set with the new rows
		RS.m_Fields   = Fields;
		RS.m_Rows     = NewRows;
		RS.m_ThisRow  = new char[Fields.length][];

		RS.m_Stmt.stm_nrows=(short)RS.m_Rows.size();
		RS.m_Stmt.stm_ncols=9;
        RS.m_Stmt.stm_ntcols=9;
        RS.m_Stmt.stm_fields=Fields;
		return RS;
	}



  /**
   * Rebuilds RS in place into a 20-column procedure-columns layout, one output row per source row,
   * and returns the same object. Source rows are char arrays holding one byte per char. Each
   * output field is a 4-byte big-endian length (value width + 2), a 2-byte indicator 0x00 0x01,
   * then the value. Columns left empty get length 3 followed by 0xFF 0xFF 0xFF. Fields needs at
   * least 20 entries and RS.m_Fields at least 10. szDBType picks the parsing branches ("SQL",
   * "DB2", "SQLDS"), and a null szDBType throws at the equals call.
   */
  private ResultSet CreateSQLProcedureColumnsResultSet (
    ResultSet RS, FIELD [] Fields, String szDBType)
  {
    int        nServerVersion      = GetServerVersion();
    boolean    bUseUtf8            = m_Connection.CanUseUtf8();
    boolean    bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0);
    int        nField1Length       = 0;
    int        nField2Length       = 0;
    // These are the source widths of fields 0, 1, 2, 4 and 9, used as value lengths when a field
    // is fixed-length.
    short      sFieldLenOrig1      = RS.m_Fields[0].st_len;
    short      sFieldLenOrig2      = RS.m_Fields[1].st_len;
    short      sFieldLenOrig3      = RS.m_Fields[2].st_len;
    short      sFieldLenOrig4      = RS.m_Fields[4].st_len;
    short      sFieldLenOrig5      = RS.m_Fields[9].st_len;

    // Output string columns take the CCSID of the source field they are copied from.
    Fields [1].st_ccsid    = RS.m_Fields[0].st_ccsid;
    Fields [2].st_ccsid    = RS.m_Fields[1].st_ccsid;
    Fields [3].st_ccsid    = RS.m_Fields[2].st_ccsid;
    Fields [6].st_ccsid    = RS.m_Fields[4].st_ccsid;
    Fields [18].st_ccsid   = RS.m_Fields[8].st_ccsid;
    Fields [19].st_ccsid   = RS.m_Fields[9].st_ccsid;

    boolean bSqlEngine = szDBType.equals ("SQL");

    if (bUseCreatorAsPrefix)  {
        nField1Length = Fields [1].st_len;
        nField2Length = Fields [2].st_len;
        // With the creator prefix the schema column is shrunk to 1 and the name column is widened
        // to hold "<creator>.<name>". Example: widths 8 and 18 give a name width of 27, counting
        // the dot. This must happen before the loop, because every write below steps by these
        // widths.
        Fields [2].st_len = (short)(Fields [1].st_len + Fields [2].st_len + 1);
        Fields [1].st_len = 1;
    }

    int    nRows         = RS.m_Rows.size();
    int    nColNr        = 1;
    String szFormerName  = "";
    String szFormerSpName= "";
    Vector NewRows       = new Vector (nRows, 10);
    char   cDot          = 'K';
    char   cBlank        = '@';

    // Fields[1].st_ccsid was just copied from source field 0, so this test depends on the copies
    // above running first.
    if (nServerVersion >= 80000 && Fields [1].st_ccsid == 1208 && bUseUtf8 ) {
      cDot   = '.';
      cBlank = ' ';
    }

    for (int i = 0; i < nRows; i++)  {
      int nPos             = 0;
      char [] cArray       = (char []) RS.m_Rows.elementAt (i);
      // The buffer holds the end of the last field plus 2 plus a 4-char prefix per field. Example:
      // st_pos 200, st_len 18 and 20 fields give 300 chars.
      char [] cTemp        = new char [Fields [19].st_pos + Fields [19].st_len + 2+
                                                        (Fields.length * 4)];
      // Each source field is preceded by a 4-byte big-endian length
      int nSchemaLength    = (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                             (cArray [nPos+2]<<8)+(cArray [nPos+3]);
      nPos += (4+nSchemaLength);

      int nProcedureLength = (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                             (cArray [nPos+2]<<8)+(cArray [nPos+3]);
      nPos += (4+nProcedureLength);

      int nColumnLength    = (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                             (cArray [nPos+2]<<8)+(cArray [nPos+3]);
      nPos += (4+nColumnLength);

      // Skips a field the row does not use. The +4 inside the parentheses counts the length prefix
      // itself. Example: a prefix of 0,0,0,10 advances nPos by 14.
      nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
              (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);

      int nTypeLength = (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                             (cArray [nPos+2]<<8)+(cArray [nPos+3]);
      nPos += (4+nTypeLength);

      nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
             (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);

      nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
              (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);

      nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
              (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);

      nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
              (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);

      int nSpecificnameLength    = (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                                   (cArray [nPos+2]<<8)+(cArray [nPos+3]);

      // An offset of 2 skips a 2-byte length held inside the value. It is 0 for the SQL engine and
      // for UTF-8 servers at version 80000 or above.
      int nOffset  = 2;
      int nOffset2 = 2;
      int nOffset3 = 2;
      int nOffset4 = 2;
      int nOffset5 = 2;
      if ( !bSqlEngine ) {
        if (nServerVersion >= 80000 && bUseUtf8 ) {
          nOffset  = 0;
          nOffset2 = 0;
          nOffset3 = 0;
          nOffset4 = 0;
          nOffset5 = 0;
        } else {
          // Fixed-length fields (htype 1) carry no 2-byte length prefix
          nPos = 4;
          if ( RS.m_Fields [0].st_htype == 1 )  {
            nSchemaLength = sFieldLenOrig1;
            nOffset = 0;
          } else {
            if ( RS.m_Fields [0].st_null != 0 )  nPos += 2;;
            nSchemaLength = (cArray [ nPos+0 ] * 256 + cArray [ nPos+1 ]);
          }
          nPos += (4 + nSchemaLength + nOffset);
          if ( RS.m_Fields [1].st_htype == 1 )  {
            nProcedureLength = sFieldLenOrig2;
            nOffset2 = 0;
          }  else  {
            if ( RS.m_Fields [0].st_null != 0 ) nPos += 2;;
            nProcedureLength = (cArray [ nPos+0 ]*256+cArray [ nPos+1 ]);
          }
          nPos += (4 + nProcedureLength + nOffset2);

          if (RS.m_Fields [2].st_htype == 1)  {
            nColumnLength  = sFieldLenOrig3;
            nOffset3 = 0;
          } else {
            nColumnLength = (cArray [nPos+0]*256+cArray [nPos+1]);
          }
          nPos += (nColumnLength + nOffset3);

          nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                  (cArray [nPos+2]<<8)+(cArray [nPos+3]+4 + 4);

          if (RS.m_Fields [4].st_htype == 1) {
            nTypeLength  = sFieldLenOrig4;
            nOffset4 = 0;
          } else {
            nTypeLength = (cArray [nPos+0]*256+cArray [nPos+1]);
          }
          nPos += (nTypeLength + nOffset4);

          nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                  (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);
          nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                  (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);
          nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                  (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);
          nPos += (cArray [nPos+0]<<24)+(cArray [nPos+1]<<16)+
                  (cArray [nPos+2]<<8)+(cArray [nPos+3]+4);
          nPos += (4);

          if (RS.m_Fields [9].st_htype == 1) {
            nSpecificnameLength  = sFieldLenOrig5;
            nOffset5 = 0;
          } else {
            nSpecificnameLength = (cArray[nPos+0]*256+cArray[nPos+1]);
          }
        }
      } else {
        nOffset  = 0;
        nOffset2 = 0;
        nOffset3 = 0;
        nOffset4 = 0;
        nOffset5 = 0;
      }

      // The rest of the row from the specific name on; used only to detect a change of procedure.
      String szSpName  = new String(cArray, (nPos + nOffset5), cArray.length - (nPos+nOffset5));
      int nReadPos = 0;
      int nWritePos = 0;
      cTemp[nWritePos++] = (char) (0);
      cTemp[nWritePos++] = (char) (0);
      cTemp[nWritePos++] = (char) (0);
      cTemp[nWritePos++] = (char) (3);
      cTemp[nWritePos++] = (char) (0xFF);
      cTemp[nWritePos++] = (char) (0xFF);
      cTemp[nWritePos++] = (char) (0xFF);

      if (bUseCreatorAsPrefix) {
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (3);
        cTemp[nWritePos++] = (char) (0xFF);
        cTemp[nWritePos++] = (char) (0xFF);
        cTemp[nWritePos++] = (char) (0xFF);
      } else {
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (Fields [1].st_len + 2);

        if (!bSqlEngine) {
          cTemp[nWritePos++] = (char) (0);
          cTemp[nWritePos++] = (char) (1);
        }

        System.arraycopy (cArray, 4+nReadPos+nOffset, cTemp, nWritePos, nSchemaLength);
        nReadPos += (4 + nSchemaLength + nOffset);
        nWritePos += Fields [1].st_len;
        if ( bSqlEngine )  nWritePos += 2;
      }

      String szName = "";
      if (bUseCreatorAsPrefix) {
        // Trailing zero chars, '@' and blanks are stripped to find where the creator really ends.
        String szTemp = new String (cArray, 6, nField1Length);
        szTemp = ExtString.RemoveCharsFromEnd(szTemp, (char)0);
        szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
        szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' ');
        szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
        int nRealLength = ExtString.GetLength (szTemp);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (Fields [2].st_len + 2);
        if (!bSqlEngine)  {
          cTemp[nWritePos++] = (char) (0);
          cTemp[nWritePos++] = (char) (1);
        } else {
          nRealLength += 2;
        }
        // Procedure name is written as "<creator>.<name>"
        if (!szDBType.equals("SQLDS"))  {
          System.arraycopy(cArray, 4+nReadPos+nOffset, cTemp, nWritePos, nSchemaLength);
          nReadPos  += (4 + nSchemaLength + nOffset);
          // The dot goes right after the trimmed creator, not after its padded width. Example:
          // creator "ABC" padded to 8 gives nRealLength 3, so the dot is at slot offset 3 and the
          // name starts at offset 4.
          cTemp [nWritePos + nRealLength] = cDot;
        }   else {
          // For SQLDS the creator is skipped, and -1 makes the name start at the slot start.
          nReadPos  += (4 + nSchemaLength + nOffset);
          nRealLength = -1;
        }
        // The 2 extra read positions apply only to the name copy and are taken back before
        // nReadPos advances past the name.
        if ( bSqlEngine )  nReadPos += 2;

        System.arraycopy (cArray, 4+nReadPos+nOffset2, cTemp, (nWritePos + nRealLength + 1), nProcedureLength);

        szName = (new String (cTemp, (nWritePos + nRealLength +1), nProcedureLength));

        if ( bSqlEngine )  nReadPos -= 2;
        nReadPos  += (4 + nProcedureLength + nOffset2);

        nWritePos += Fields [2].st_len;

        if ( bSqlEngine )  nWritePos += 2;
      } else {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (Fields [2].st_len + 2);
        if (!bSqlEngine)  {
          cTemp [nWritePos++] = (char) (0);
          cTemp [nWritePos++] = (char) (1);
        }
        System.arraycopy (cArray, 4+nReadPos+nOffset2, cTemp, nWritePos, nProcedureLength);
        szName = (new String (cTemp, nWritePos, nProcedureLength));
        nReadPos  += (4 + nProcedureLength + nOffset2);
        nWritePos += Fields [2].st_len;

        if ( bSqlEngine )  nWritePos += 2;
      }

      // Restart column numbering when the procedure changes
      if (   ((szFormerName.length() != 0) && !szFormerName.equals (szName))
             || ((szFormerSpName.length() != 0) && !szFormerSpName.equals (szSpName))) {
        szFormerName  = szName;
        szFormerSpName= szSpName;
        nColNr        = 1;
      } else if (szFormerName.length() == 0)  {
        szFormerName  = szName;
        szFormerSpName= szSpName;
      }

      boolean bNullWritten = false;

      // For DB2 an empty column name, or one starting with a zero char, is written as an empty
      // column.
      if ( szDBType.equals ("DB2")
           && ((nColumnLength == 0)  || (cArray[4+nReadPos+nOffset3] == 0)) ) {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (3);
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
        bNullWritten = true;
      } else  {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (Fields [3].st_len + 2);
        if (!bSqlEngine) {
          cTemp [nWritePos++] = (char) (0);
          cTemp [nWritePos++] = (char) (1);
        }
      }

      if ((nColumnLength != 0) && !bNullWritten) {
        System.arraycopy (cArray, 4+nReadPos+nOffset3, cTemp, nWritePos, nColumnLength);
        nWritePos += Fields [3].st_len;
        if ( bSqlEngine )  nWritePos += 2;
      }
      nReadPos  += (4 + nColumnLength + nOffset3);

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (4);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);


      // The indicator bytes at offsets 2, 3 and 5 are tested in that order. A blank or '@' at
      // offset 2 gives 1, at 3 gives 4, at 5 gives 2, and none gives 0.
      if ( bSqlEngine ) {

        if ( RS.m_Fields [3].st_null != 0) nReadPos += 2;

        if (    (cArray [4+nReadPos+2] != '@') && (cArray [4+nReadPos+2] != ' ') ) {
          if (   (cArray [4+nReadPos+3] != '@') && (cArray [4+nReadPos+3] != ' ') ) {
            if (   (cArray [4+nReadPos+5] != '@') && (cArray [4+nReadPos+5] != ' ') ) {
              cTemp [nWritePos++] = (char) (0);
              cTemp [nWritePos++] = (char) (0);
            } else {
              cTemp [nWritePos++] = (char) (0);
              cTemp [nWritePos++] = (char) (2);
            }
          } else {
            cTemp [nWritePos++] = (char) (0);
            cTemp [nWritePos++] = (char) (4);
          }
        } else {
          cTemp [nWritePos++] = (char) (0);
          cTemp [nWritePos++] = (char) (1);
        }
      } else {

        char szWork[] = new char[1];
        szWork[0] = cArray [4+nReadPos];
        if (nServerVersion < 80000 || !bUseUtf8 )
          szWork  = m_CHManager.EBCDIC_ASCII (szWork, szWork.length, Utilities.CONV_ANSI);

        // The first char is compared both raw and converted, so 'P', 'O' and 'B' match in either
        // encoding. The codes 1, 4, 2 and 0 are procedureColumnIn, procedureColumnOut,
        // procedureColumnInOut and procedureColumnUnknown.
        if ( (cArray [4+nReadPos] != 'P') && (szWork[0] != 'P') ) {
          if ( (cArray [4+nReadPos] != 'O') && (szWork[0] != 'O')) {
            if ( (cArray [4+nReadPos] != 'B') && (szWork[0] != 'B')) {
              cTemp [nWritePos++] = (char) (0);
              cTemp [nWritePos++] = (char) (0);
            } else {
              cTemp [nWritePos++] = (char) (0);
              cTemp [nWritePos++] = (char) (2);
            }
          } else {
            cTemp [nWritePos++] = (char) (0);
            cTemp [nWritePos++] = (char) (4);
          }
        } else {
          cTemp [nWritePos++] = (char) (0);
          cTemp [nWritePos++] = (char) (1);
        }
      }
      nReadPos  += (4 + RS.m_Fields [3].st_len);
      if ( bSqlEngine ) {
          if ( RS.m_Fields [4].st_null != 0) nReadPos +=2;
      }
      String szDataType = new String (cArray, 4+nReadPos+nOffset4, nTypeLength);
      char szWork []    = new char[nTypeLength];
      System.arraycopy (cArray, 4+nReadPos+nOffset4, szWork, 0, nTypeLength);
      szDataType        = szDataType.toUpperCase();


      if (nServerVersion < 80000 || !bUseUtf8 )
         szWork  = m_CHManager.EBCDIC_ASCII (szWork, szWork.length, Utilities.CONV_ANSI);
      String szDataType2 = new String (szWork);
      szDataType2        = szDataType2.toUpperCase();
      int nDataType      = java.sql.Types.OTHER;
      int nPrecision     = -2;
      int nLength        = -2;
      int nScale         = -2;
      int nRadix         = -2;

      // These are substring tests taken in nesting order, so the first key found wins. TIMESTMP is
      // tested before TIME so that a timestamp is not reported as TIME. Both the raw and the
      // converted spelling are tried.
      if (szDataType.indexOf ("CHAR") == -1 && szDataType2.indexOf ("CHAR") == -1) {

        if (szDataType.indexOf ("BLOB") == -1 && szDataType2.indexOf ("BLOB") == -1) {

          if (szDataType.indexOf ("CLOB") == -1 && szDataType2.indexOf ("CLOB") == -1) {

            if (szDataType.indexOf ("TEXT") == -1 && szDataType2.indexOf ("TEXT") == -1) {

              if (szDataType.indexOf ("INTEGER") == -1 && szDataType2.indexOf ("INTEGER") == -1 &&
                szDataType.indexOf ("DBAINT") == -1 && szDataType2.indexOf ("DBAINT") == -1) {

                if (szDataType.indexOf ("SMALLINT") == -1 && szDataType2.indexOf ("SMALLINT") == -1) {

                  if (szDataType.indexOf ("DBAHW") == -1 && szDataType2.indexOf ("DBAHW") == -1) {

                    if (szDataType.indexOf ("VARCHAR") == -1 && szDataType2.indexOf ("VARCHAR") == -1) {

                      if (szDataType.indexOf ("DECIMAL") == -1 && szDataType2.indexOf ("DECIMAL") == -1) {

                        if (szDataType.indexOf ("DATE") == -1 && szDataType2.indexOf ("DATE") == -1) {
                          if (szDataType.indexOf ("TIMESTMP") == -1 && szDataType2.indexOf ("TIMESTMP") == -1) {
                            if (szDataType.indexOf ("TIME") == -1 && szDataType2.indexOf ("TIME") == -1) {

                              if (szDataType.indexOf ("LNGVCHAR") == -1 && szDataType2.indexOf ("LNGVCHAR") == -1) {

                                if (szDataType.indexOf ("LONGVAR") == -1 && szDataType2.indexOf ("LONGVAR") == -1) {

                                  if (szDataType.indexOf ("FLOAT") != -1 || szDataType2.indexOf ("FLOAT") != -1 ||
                                    szDataType.indexOf ("DOUBLE") != -1 || szDataType2.indexOf ("DOUBLE") != -1) {
                                    nDataType  = java.sql.Types.DOUBLE;
                                    nPrecision = 8;
                                    nLength    = 15;
                                    nScale     = 0;
                                  }
                                } else  {
                                  nDataType = java.sql.Types.LONGVARCHAR;
                                }
                              }  else {
                                nDataType = java.sql.Types.LONGVARCHAR;
                              }
                            }
                            else {
                              nDataType  = java.sql.Types.TIME;
                              nPrecision = 6;
                              nLength    = 8;
                              nScale     = -1;
                              nRadix     = -1;
                            }
                          } else {
                            nDataType  = java.sql.Types.TIMESTAMP;
                            nPrecision = 16;
                            nLength    = 26;
                            nScale     = -1;
                            nRadix     = -1;
                          }
                        } else {
                          nDataType  = java.sql.Types.DATE;
                          nPrecision = 6;
                          nLength    = 10;
                          nScale     = -1;
                          nRadix     = -1;
                        }
                      } else {
                        nDataType = java.sql.Types.DECIMAL;
                      }
                    }  else {
                      nDataType = java.sql.Types.VARCHAR;
                    }
                  } else {
                    nDataType = java.sql.Types.SMALLINT;
                  }
                } else {
                  nDataType = java.sql.Types.SMALLINT;
                  nPrecision = 2;
                  nLength    = 5;
                  nScale     = 0;
                }
              } else {
                nDataType = java.sql.Types.INTEGER;
                nPrecision = 4;
                nLength    = 10;
                nScale     = 0;
              }
            } else {
              nDataType = java.sql.Types.CHAR;
            }
          } else {
            nDataType = java.sql.Types.CLOB;
          }
        } else {
          nDataType = java.sql.Types.BLOB;
        }
      } else {
        nDataType = java.sql.Types.CHAR;
      }

      // Decimals without scale are reported as SMALLINT or INTEGER where they fit
      if (nDataType == java.sql.Types.DECIMAL) {
        int nTempPos = 4 + nReadPos + (RS.m_Fields [4].st_len) + 4;
        if ( szDBType.equals ("DB2") )  nTempPos = 4 + nReadPos + nTypeLength;

        if ( bSqlEngine ) {
          if ( RS.m_Fields [5].st_null != 0) {
            nTempPos += 2;
          }
        }
        if (szDBType.equals ("SQLDS"))
          nTempPos += 2;
        // Precision and scale are 2-byte big-endian values. Example: bytes 0,12 give 12.
        nPrecision = ((cArray [nTempPos] * 256) + (cArray [nTempPos+1]));
        nLength    = nPrecision;
        if (szDBType.equals ("SQLDS"))
          nTempPos -= 2;
        nTempPos += 4 + (RS.m_Fields [5].st_len);
        if ( bSqlEngine )  {
          if ( RS.m_Fields [6].st_null != 0) {
            nTempPos += 2;
          }
        }
        nTempPos += 4 + (RS.m_Fields [6].st_len);
        if ( bSqlEngine )  {
          if ( RS.m_Fields [7].st_null != 0) {
            nTempPos += 2;
          }
        }
        nScale = (cArray [nTempPos] * 256 + cArray [nTempPos+1]);
        // Example: DECIMAL(4,0) becomes SMALLINT, DECIMAL(9,0) becomes INTEGER, and DECIMAL(9,2)
        // stays DECIMAL with length 12.
        if (nPrecision <= 4 && nScale == 0) {
          nDataType  = java.sql.Types.SMALLINT;
          nPrecision = 2;
          nLength    = 5;
        } else if (nPrecision <= 9 && nScale == 0) {
          nDataType  = java.sql.Types.INTEGER;
          nPrecision = 4;
          nLength    = 10;
        } else  {
          nLength = nPrecision + 3;
        }
      }

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (4);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);
      // The type is written as a 2-byte big-endian short. TIMESTAMP (93) gives 0x00,0x5D, and
      // LONGVARCHAR (-1) gives 0xFF,0xFF through the short cast.
      cTemp [nWritePos++] = (char) ((((0xFF00) & (short) nDataType) >> 8));
      cTemp [nWritePos++] = (char) (((0x00FF) & (short) nDataType));

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (Fields [6].st_len + 2);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);

      if ( szDBType.equals ("DB2") ) {
        System.arraycopy (cArray, 4+nReadPos+nOffset3, cTemp, nWritePos,
                          Math.min(Fields [6].st_len, nTypeLength));
        nReadPos += (4 + nTypeLength + nOffset3);
      } else {
        System.arraycopy (cArray, 4+nReadPos,          cTemp, nWritePos,
                          Math.min(Fields [6].st_len, nTypeLength));
        nReadPos += (4 + (RS.m_Fields [4].st_len));
      }
      nWritePos += Fields [6].st_len;

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (Fields [7].st_len + 2);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);

      // A precision still at -2 was not derived from the type name, so the source value is copied
      // instead.
      if (nPrecision == -2)
      {
        if ( bSqlEngine )  {
          cTemp [nWritePos++] = (char) (0);
          cTemp [nWritePos++] = (char) (0);
          if ( RS.m_Fields [5].st_null != 0) nReadPos += 2;
        }

        System.arraycopy (cArray, 4+nReadPos, cTemp, nWritePos,
                          RS.m_Fields [5].st_len);

        if ( bSqlEngine ) {
          if ( RS.m_Fields [5].st_null != 0) nReadPos -= 2;
        }
        // This cancels the two zero chars written above, so the slot still advances by exactly
        // Fields[7].st_len.
        if ( bSqlEngine )  nWritePos -= 2;

      }  else  {

        // These writes do not advance nWritePos; the whole slot is skipped just after.
        cTemp [nWritePos + 0] = (char)(0);
        cTemp [nWritePos + 1] = (char)(0);
        cTemp [nWritePos + 2] = (char)(((0xFF00 & (short) nPrecision) >> 8));
        cTemp [nWritePos + 3] = (char)((0x00FF & (short) nPrecision));
      }

      nReadPos += ( 4+ RS.m_Fields [5].st_len);
      if ( bSqlEngine ) {
        if ( RS.m_Fields [5].st_null != 0) nReadPos += 2;
      }

      nWritePos += Fields [7].st_len;

      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(Fields [8].st_len + 2);
      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(1);

      if ( nLength == -2) {
        if ( bSqlEngine ) {
          cTemp[nWritePos++] = (char)(0);
          cTemp[nWritePos++] = (char)(0);
          if ( RS.m_Fields [6].st_null != 0) nReadPos += 2;

        }
        System.arraycopy (cArray, 4+nReadPos, cTemp, nWritePos,
                          RS.m_Fields [6].st_len);
        if ( bSqlEngine ) {
          if ( RS.m_Fields [6].st_null != 0) nReadPos -= 2;
        }
        if ( bSqlEngine )  nWritePos -= 2;

      } else  {
        cTemp[nWritePos + 0] = (char)(0);
        cTemp[nWritePos + 1] = (char)(0);
        cTemp[nWritePos + 2] = (char)(((0xFF00 & (short) nLength) >> 8));
        cTemp[nWritePos + 3] = (char)((0x00FF & (short) nLength));
      }
      nReadPos += ( 4+ RS.m_Fields [6].st_len);
      if ( bSqlEngine ) {
        if ( RS.m_Fields [6].st_null != 0) nReadPos += 2;
      }

      nWritePos += Fields [8].st_len;

      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(0);
      cTemp[nWritePos++] = (char)(Fields [9].st_len + 2);

      // A scale of -2 copies the source value, -1 writes the 0xFF 0xFF indicator (date and time
      // types), and any other value is written as a 2-byte scale.
      if ( nScale == -2) {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (1);

        if ( bSqlEngine ) {
            if ( RS.m_Fields [7].st_null != 0) nReadPos += 2;
        }
        System.arraycopy (cArray, 4+nReadPos, cTemp, nWritePos,
                          RS.m_Fields [7].st_len);

        if ( bSqlEngine ) {
          if ( RS.m_Fields [7].st_null != 0) nReadPos -= 2;
        }
      } else if (nScale == -1)  {
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
      } else  {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (1);

        cTemp [nWritePos + 0] = (char) (((0xFF00 & (short) nScale) >> 8));
        cTemp [nWritePos + 1] = (char) ((0x00FF & (short) nScale));
      }

      nReadPos += ( 4+RS.m_Fields [7].st_len);
      if ( bSqlEngine ) {
        if (RS.m_Fields [7].st_null != 0) nReadPos += 2;
      }
      nWritePos += Fields [9].st_len;

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (Fields [10].st_len + 2);

      // nRadix is only ever -2 or -1 here. -2 writes radix 10, and -1 writes the 0xFF 0xFF
      // indicator.
      if (nRadix == -2) {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (1);
        cTemp [nWritePos + 0] = (char) (0);
        cTemp [nWritePos + 1] = (char) (10);
      } else if (nRadix == -1)  {
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);

        cTemp [nWritePos + 0] = (char) (0);
        cTemp [nWritePos + 1] = (char) (0);
      }
      nWritePos += Fields [10].st_len;

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (Fields [11].st_len + 2) ;

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);

      // NULLABLE is always 1, the value of procedureNullable.
      cTemp [nWritePos + 0] = (char) (0);
      cTemp [nWritePos + 1] = (char) (1);

      nWritePos += Fields [11].st_len;

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (3);
      cTemp [nWritePos++] = (char) (0xFF);
      cTemp [nWritePos++] = (char) (0xFF);
      cTemp [nWritePos++] = (char) (0xFF);

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (3);
      cTemp [nWritePos++] = (char) (0xFF);
      cTemp [nWritePos++] = (char) (0xFF);
      cTemp [nWritePos++] = (char) (0xFF);

      // SQL_DATA_TYPE and SQL_DATETIME_SUB are written as 4-byte zeros, and the two columns before
      // them are left empty.
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (6);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (6);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);

      int nCharOctetLength = -1;
      // -2 is the value of java.sql.Types.BINARY. The octet length is a 4-byte value. Example:
      // 32767 gives 0,0,0x7F,0xFF.
      if ((nDataType == java.sql.Types.CHAR) || (nDataType == -2))
        nCharOctetLength = 255;

      if ((nDataType == java.sql.Types.VARCHAR) ||
          (nDataType == java.sql.Types.LONGVARCHAR) ||
          (nDataType == java.sql.Types.VARBINARY) ||
          (nDataType == java.sql.Types.LONGVARBINARY)) {
        nCharOctetLength = 32767;
      }

      if (nCharOctetLength != -1) {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (6);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (1);
        cTemp [nWritePos++] = (char) ((nCharOctetLength & 0xFF000000) >> 24);
        cTemp [nWritePos++] = (char) ((nCharOctetLength & 0x00FF0000) >> 16);
        cTemp [nWritePos++] = (char) ((nCharOctetLength & 0x0000FF00) >> 8);
        cTemp [nWritePos++] = (char) ((nCharOctetLength & 0x000000FF));
      } else {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (3);
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
      }

      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (6);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);
      cTemp [nWritePos++] = (char) ((nColNr & 0xFF000000) >> 24);
      cTemp [nWritePos++] = (char) ((nColNr & 0x00FF0000) >> 16);
      cTemp [nWritePos++] = (char) ((nColNr & 0x0000FF00) >> 8);
      cTemp [nWritePos++] = (char) ((nColNr & 0x000000FF));

      char cIsNullable[] = { 'N', 'O' };

      // String values keep the server encoding, so "NO" is converted whenever the row data is not
      // UTF-8.
      if (nServerVersion < 80000 || !bUseUtf8 )
        cIsNullable  = m_CHManager.ASCII_EBCDIC (cIsNullable, cIsNullable.length, (short)Utilities.CONV_OEM);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (cIsNullable.length + 2);
      cTemp [nWritePos++] = (char) (0);
      cTemp [nWritePos++] = (char) (1);
      System.arraycopy (cIsNullable, 0, cTemp, nWritePos, cIsNullable.length);
      nWritePos += cIsNullable.length;

      // Skips the source field before the specific name by its own 4-byte prefix.
      nReadPos += (cArray[nReadPos+0]<<24)+ (cArray[nReadPos+1]<<16)+
                  (cArray[nReadPos+2]<<8) + (cArray[nReadPos+3]+ 4);
      bNullWritten = false;

      // Same rule for the specific name, for DB2 and SQLDS.
      if ((  szDBType.equals("DB2") || szDBType.equals("SQLDS") )
           && ((nSpecificnameLength == 0) || (cArray[ 4+nReadPos+nOffset5] == 0))) {
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (0);
        cTemp [nWritePos++] = (char) (3);
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
        cTemp [nWritePos++] = (char) (0xFF);
        bNullWritten = true;
      } else {
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (0);
        cTemp[nWritePos++] = (char) (Fields [19].st_len + 2);
        if (!bSqlEngine) {
          cTemp[nWritePos++] = (char) (0);
          cTemp[nWritePos++] = (char) (1);
        }
      }

      if ((nSpecificnameLength != 0) && !bNullWritten) {
        // The copy is limited by the chars left in the row, the name length and the output width,
        // whichever is least, so it stays inside both arrays.
        int nMin = cArray.length-( 4 + nReadPos + nOffset5) ;
        nMin = Math.min(nMin, nSpecificnameLength);
        nMin = Math.min(nMin, Fields [19].st_len);
        System.arraycopy (cArray, 4+nReadPos+nOffset5, cTemp, nWritePos,
                          nMin);
        nWritePos += Fields [19].st_len;
        if ( bSqlEngine )  nWritePos += 2;
      }

      nReadPos  += (4 + nSpecificnameLength + nOffset5);

      NewRows.addElement (cTemp);
      // nColNr counts rows within one procedure and is reset to 1 whenever the name or the
      // specific name changes, so the rows of one procedure must arrive together. Example: rows
      // for A, A, B, A are numbered 1, 2, 1, 1.
      nColNr++;
    }

    // The result set now reports the rebuilt rows and fields. With no source rows it is empty but
    // still has 20 columns.
    RS.m_Fields = Fields;
    RS.m_Rows   = NewRows;
    RS.m_ThisRow  = new char [Fields.length] [];
    // The count is cast to short, so it is exact only up to 32767 rows. Example: 40000 becomes
    // -25536.
    RS.m_Stmt.stm_nrows   = (short) (RS.m_Rows.size());
    RS.m_Stmt.stm_ncols   = 20;
    RS.m_Stmt.stm_ntcols  = 20;
    RS.m_Stmt.stm_fields  = Fields;

    return RS;
  }

  /*
   * Implements the JDBC metadata interface; the method below rewrites a column result set in place
   * into the version-columns layout.
   */


	// Rebuilds the rows of the column result set into the eight-column version-columns layout.
	private ResultSet CreateSQLVersionColumnsResultSet(ResultSet RS, FIELD[] Fields)
	{
			// Stores the server version
			int nServerVersion = GetServerVersion();
			boolean bUseUtf8 = ((Connection)m_Connection).CanUseUtf8();

			// Get the original field lengths
			short sFieldLenOrig1 = RS.m_Fields[0].st_len;
			short sFieldLenOrig2 = RS.m_Fields[1].st_len;
			short sFieldLenOrig3 = RS.m_Fields[2].st_len;
			// Output column 1 holds the column name (source field 2) and output column 3 holds the
			// type name (source field 3), so each takes its source's ccsid to decode the same way.
			Fields[1].st_ccsid = RS.m_Fields[2].st_ccsid;
			Fields[3].st_ccsid = RS.m_Fields[3].st_ccsid;

			int nRows = RS.m_Rows.size();
			Vector NewRows = new Vector(nRows, 10);

			String szDBType = m_IniChecker.GetDataBaseType();
			boolean bSqlEngine = szDBType.equals("SQL");

			for (int i=0; i<nRows; i++)
			{
				char[] cArray = (char[])RS.m_Rows.elementAt(i);
				// Sized to the end of the last output field plus slack: two chars, and four per
				// field for the length prefixes.
				char[] cTemp = new char[Fields[7].st_pos + Fields[7].st_len +2 +Fields.length*4];
	
				int nPos = 0;
				// Each source field starts with a 4-char big-endian length; for example 0,0,0,6
				// gives 6.
				int nSchemaLength = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) + (cArray[nPos+2] << 8) + cArray[nPos+3];			
				nPos += nSchemaLength + 4;
				int nTableLength = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) + (cArray[nPos+2] << 8) + cArray[nPos+3];
				nPos += nTableLength + 4;
				int nColumnLength = (cArray[nPos+0] << 24) + (cArray[nPos+1] << 16) + (cArray[nPos+2] << 8) + cArray[nPos+3];

				// Get the true field length
				int nOffset = 2, nOffset2 = 2, nOffset3 = 2;
				if(!bSqlEngine)
				{
					// From server version 80000 with UTF-8 the 4-char lengths read above are kept,
					// and no 2-char length head is skipped.
					if((nServerVersion >= 80000) && bUseUtf8)
						nOffset = nOffset2 = nOffset3 = 0;
					else
					{
						// Otherwise lengths are re-read from the 2-char head after each 4-char
						// prefix; an htype 1 field has a fixed width, takes its original st_len
						// and has no head.
						nPos = 4;
						if (RS.m_Fields[0].st_htype == 1)
						{
							nSchemaLength = sFieldLenOrig1;
							nOffset = 0;
						}
						else
						{
							if (RS.m_Fields[0].st_null != 0)
								nPos += 2;
							// A 2-char length; for example 0,12 gives 12.
							nSchemaLength = cArray[nPos+0] * 256 + cArray[nPos+1];
						}

						nPos += nSchemaLength + nOffset + 4;
		
						if (RS.m_Fields[1].st_htype == 1)
						{
							nTableLength = sFieldLenOrig2;
							nOffset2 = 0;
						}
						else
						{
							if (RS.m_Fields[0].st_null != 0)
								nPos += 2;
							nTableLength = cArray[nPos+0] * 256 + cArray[nPos+1];
						}

						nPos += nTableLength + nOffset2 + 4;

						if (RS.m_Fields[2].st_htype == 1)
						{
							nColumnLength = sFieldLenOrig3;
							nOffset3 = 0;
						}
						else
							nColumnLength = cArray[nPos+0] * 256 + cArray[nPos+1];										
					}
				}
				else
					nOffset = nOffset2 = nOffset3 = 0;

				// Reading restarts at the row start; the two steps below skip the schema and table
				// fields.
				nPos = 0;
				int nPos2 = 0;
				// Each output field is a 4-char length prefix, then a 2-char head, then the value.
				// This first field has length 2 and the value 0xFF,0xFF, the same pair written
				// below for a scale of -1.
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 2;

				cTemp[nPos2++] = (char)(0xFF);
				cTemp[nPos2++] = (char)(0xFF);

				nPos += 4 + nSchemaLength + nOffset;
		//		SchemaName: MySchema
				nPos += 4 + nTableLength + nOffset2;
		//		TableName:  MyTable
				// The SQL engine uses the fixed field lengths of the column result set directly.
				if (bSqlEngine)
				{
					// The SQL engine's schema and table fields are fixed width, so the offset
					// comes from the declared st_len, not from the row's length prefixes.
					nPos = 4 + RS.m_Fields[0].st_len + 4 + RS.m_Fields[1].st_len;
					// Null indicator (if present)
					if (RS.m_Fields[0].st_null != 0)
						nPos += 2;
					if (RS.m_Fields[1].st_null != 0)
						nPos += 2;
				}

					
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = (char)(Fields[1].st_len + 2);
				
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 1;

				// Null indicator (if present)
				if (RS.m_Fields[2].st_null != 0)
					nPos += 2;

				if (bSqlEngine)
					System.arraycopy(cArray, 4  + nPos, cTemp, nPos2, RS.m_Fields[0].st_len);
				else
					System.arraycopy(cArray, 4  + nPos + nOffset3, cTemp, nPos2, nColumnLength);

				if (bSqlEngine)
					nPos += 4 + RS.m_Fields[2].st_len;
				else
					nPos += 4 + nColumnLength + nOffset3;

				nPos2 += Fields[1].st_len;
		//		DataColumnName: MyColumn

				// Null indicator (if present)
				if (bSqlEngine && RS.m_Fields[3].st_null != 0)
					nPos += 2;

				// The type name is read twice, raw and converted from EBCDIC when the server is
				// older than 80000 or UTF-8 is off. A match in either form counts.
				String szDataType = new String(cArray, 4 + nPos, RS.m_Fields[3].st_len);
				szDataType = szDataType.toUpperCase();

				char szWork[] = new char[RS.m_Fields[3].st_len];
				System.arraycopy(cArray, 4 + nPos, szWork, 0, szWork.length);				
				if((nServerVersion < 80000) || (!bUseUtf8)) 
					szWork = m_CHManager.EBCDIC_ASCII(szWork, szWork.length, Utilities.CONV_ANSI);
				String szDataType2 = new String(szWork);
				szDataType2 = szDataType2.toUpperCase();
				
				// -2 means the value is not derived here, so it is copied from the source row. -1
				// is written as 0xFF,0xFF.
				int nDataType=Types.OTHER, nPrecision=-2, nLength=-2, nScale=-2, nRadix=-2;
								
				// Order matters: TIMESTMP is tested before TIME, so timestamps are not mapped to
				// TIME.
				if ((szDataType.indexOf("CHAR") != -1) ||
				   (szDataType2.indexOf("CHAR") != -1)) 
				{
					nDataType = Types.CHAR;
				}					
				else if ((szDataType.indexOf("TEXT") != -1) ||
				        (szDataType2.indexOf("TEXT") != -1))
				{
					nDataType = Types.CHAR;
				}
				else if ((szDataType.indexOf("INTEGER") != -1) ||
				        (szDataType2.indexOf("INTEGER") != -1) ||
				          (szDataType.indexOf("DBAINT") != -1) ||
				         (szDataType2.indexOf("DBAINT") != -1))
				{
					nDataType = Types.INTEGER;
					nPrecision = 4;
					nLength = 10;
					nScale = 0;
				}
				else if ((szDataType.indexOf("SMALLINT") != -1) ||
				         (szDataType2.indexOf("SMALLINT") != -1))
				{
					nDataType = Types.SMALLINT;
					nPrecision = 2;
					nLength = 5;
					nScale = 0;
				}
				else if ((szDataType.indexOf("DBAHW") != -1) ||
				        (szDataType2.indexOf("DBAHW") != -1))
				{
					nDataType = Types.SMALLINT;
				}
				else if ((szDataType.indexOf("VARCHAR") != -1) ||
				        (szDataType2.indexOf("VARCHAR") != -1))
				{
					nDataType = Types.VARCHAR;
				}
				else if ((szDataType.indexOf("DECIMAL") != -1) ||
				        (szDataType2.indexOf("DECIMAL") != -1))
				{
					nDataType = Types.DECIMAL;
				}
				else if ((szDataType.indexOf("DATE") != -1) ||
				        (szDataType2.indexOf("DATE") != -1))
				{
					nDataType = Types.DATE;
					nPrecision = 6;
					nLength = 10;
					nScale = -1;
					nRadix = -1;
				}
				else if ((szDataType.indexOf("TIMESTMP") != -1) ||
				        (szDataType2.indexOf("TIMESTMP") != -1))
				{
					nDataType = Types.TIMESTAMP;
					nPrecision = 16;
					nLength = 26;
					nScale = -1;
					nRadix = -1;
				}
				else if ((szDataType.indexOf("TIME") != -1) ||
				        (szDataType2.indexOf("TIME") != -1))
				{
					nDataType = Types.TIME;
					nPrecision = 6;
					nLength = 8;
					nScale = -1;
					nRadix = -1;
				}
				else if ((szDataType.indexOf("LNGVCHAR") != -1) ||
				        (szDataType2.indexOf("LNGVCHAR") != -1))
					nDataType = Types.LONGVARCHAR;
				else if ((szDataType.indexOf("LONGVAR") != -1) ||
				        (szDataType2.indexOf("LONGVAR") != -1))
					nDataType = Types.LONGVARCHAR;
				else if ((szDataType.indexOf("FLOAT") != -1) ||
				        (szDataType2.indexOf("FLOAT") != -1) ||
				        (szDataType.indexOf("DOUBLE") != -1) ||
				        (szDataType2.indexOf("DOUBLE") != -1))
				{
					nDataType = Types.DOUBLE;
					nPrecision = 8;
					nLength = 15;
					nScale = 0;
				}
				// Decimal columns: read precision and scale from the following fields
				if (nDataType == Types.DECIMAL)
				{
					// Precision comes from source field 4 and scale from field 6; field 5 is
					// stepped over. The SQL engine may put a 2-char null indicator before each
					// one.
					int nTempPos = 4 + nPos + RS.m_Fields[3].st_len + 4;

					// Null indicator (if present)
					if (bSqlEngine && RS.m_Fields[4].st_null != 0)
						nTempPos += 2;
					nPrecision = cArray[nTempPos+0] * 256 + cArray[nTempPos+1];
					nLength = nPrecision;
					nTempPos += 4 + RS.m_Fields[4].st_len;

					// Null indicator (if present)
					if (bSqlEngine && RS.m_Fields[5].st_null != 0)
						nTempPos += 2;

					nTempPos += 4 + RS.m_Fields[5].st_len;

					// Null indicator (if present)
					if (bSqlEngine && RS.m_Fields[6].st_null != 0)
						nTempPos += 2;

					nScale = cArray[nTempPos+0] * 256 + cArray[nTempPos+1];

					// For example DECIMAL(4,0) is reported as SMALLINT and DECIMAL(9,0) as
					// INTEGER. DECIMAL(10,2) stays DECIMAL with length 13.
					if ((nPrecision <= 4) && (nScale==0))
					{
						nDataType = Types.SMALLINT;
						nPrecision = 2;
						nLength = 5;
					}
					else if ((nPrecision <= 9) && (nScale==0))
					{
						nDataType = Types.INTEGER;
						nPrecision = 4;
						nLength = 10;
					}
					else
						nLength = nPrecision + 3;
				}

		//		DataType:
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 4;
				
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 1;
				int nStoreWritePosDataType = nPos2;
				// The type is written as a 2-char big-endian value; for example Types.DECIMAL (3)
				// gives 0,3.
				cTemp[nPos2++] = (char)(((short)nDataType & 0xFF00) >> 8);
				cTemp[nPos2++] = (char)((short)nDataType & 0xFF);
				
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = (char)(Fields[3].st_len + 2);
				
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 1;
				System.arraycopy(cArray, 4 + nPos, cTemp, nPos2, RS.m_Fields[3].st_len);

				nPos += 4 + RS.m_Fields[3].st_len;
				nPos2 += Fields[3].st_len;
		//		DataTypeName:   DECIMAL, CHAR, ...
				
				if(szDBType.equals("SQLDS"))
				{
					// Size and digits arrive as text, e.g. "(size,digits)"
					char c[] = new char[7]; // 7 wide for the maximum field length
					// Size and digits arrive as 7 chars of text. For example "(10,2)" gives size
					// 10 and digits 2. Text without a comma is parsed whole as the size, with
					// digits 0.
					System.arraycopy(cArray, 4+nPos, c, 0, 7); 
					nPos += 11;
					
					if(RS.m_Stmt.stm_type == 2 && !bUseUtf8)
						c = m_CHManager.EBCDIC_ASCII(c, 7, Utilities.CONV_ANSI);
					
					String szSize = new String(c, 0, 7); // 7 is the maximum field length
					szSize = szSize.trim();
					int nIndex = 0;  
					// Get the stop point, in case the value was returned in the format  '(x,y)'
					if ((nIndex = szSize.indexOf(','))!=-1)
					{
						// This assumes one leading char, the '(', before the size.
						szSize = szSize.substring(1, nIndex);  // Adjust to get the proper size.
						szSize = szSize.trim();
					}
						
					// If the text does not parse, nPrecision keeps the value set by the type
					// mapping.
					try 
					{
						nPrecision=Integer.parseInt( szSize );
						// Length will be set after the digit check 
					}
					catch (NumberFormatException e)
					{
						// ignore these exception 
					}
					
					String szDigits = new String(c, 0, 7); // 7 is the maximum field length
					szDigits = szDigits.trim();
					nIndex = 0;
					// Get the stop point, in case the value was returned in the format  '(x,y)'
					if ((nIndex = szDigits.indexOf(','))!=-1)
					{
						szDigits = szDigits.substring(nIndex+1, szDigits.length()-1);
						szDigits = szDigits.trim();
					}
					else
					{
						szDigits = "0";   // Default is you only have the SIZE specified.
					}
					try 
					{
						nScale = Integer.parseInt( szDigits );
					}
					catch (NumberFormatException e)
					{
						// ignore these exception 
					}
	
					if (nDataType == Types.DECIMAL)
					{
						nLength = nPrecision + 3;
					}

			//		ColumnSize:
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(6);
					
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 1;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(((short)nPrecision & 0xFF00) >> 8);
					cTemp[nPos2++] = (char)((short)nPrecision & 0xFF);
					
					// With no length derived, the buffer length falls back to the precision.
					if (nLength == -2) nLength = nPrecision;
		//		BufferLength:   Depends on the column size
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(6);
									
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 1;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
														
					cTemp[nPos2++] = (char)(((short)nLength & 0xFF00) >> 8);
					cTemp[nPos2++] = (char)((short)nLength & 0xFF);
					nPos += 11;
					
			//		DecimalDigit:
					nPos += 11;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(6);
									
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 1;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;

					cTemp[nPos2++] = (char)(((short)nScale & 0xFF00) >> 8);
					cTemp[nPos2++] = (char)((short)nScale & 0xFF);
	
				} 
					
				else 
				{					
					// ColumnSize: Number of digits
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(Fields[4].st_len + 2);
					
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 1;
					
					if (nPrecision==-2)
					{
						cTemp[nPos2++] = 0;
						cTemp[nPos2++] = 0;
						// The source value is copied as is; the 2 zero chars just written form its
						// head.
						if (bSqlEngine && RS.m_Fields[4].st_null != 0)  
						{
							// Skip the null indicator field
							nPos += 2;
						}
						
						System.arraycopy(cArray, 4 + nPos, cTemp, nPos2, RS.m_Fields[4].st_len);
					}
					else
					{
						cTemp[nPos2++] = 0;
						cTemp[nPos2++] = 0;
						// These writes do not advance nPos2; the step below moves past the field
						// width minus the 2 zero chars already written.
						cTemp[nPos2+0] = (char)(((short)nPrecision & 0xFF00) >> 8);
						cTemp[nPos2+1] = (char)((short)nPrecision & 0xFF);
					}
					
					nPos += 4 + RS.m_Fields[4].st_len;
					// For example with a field width of 4, two chars have been written, so nPos2
					// moves 2 more.
					nPos2 += Fields[4].st_len - 2; 
				
			//		BufferLength: Maximum number of bytes
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(Fields[5].st_len + 2);
									
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 1;
					
					if (nLength == -2)
					{
						cTemp[nPos2++] = 0;
						cTemp[nPos2++] = 0;
						
						if (bSqlEngine && RS.m_Fields[5].st_null != 0)
						{
							// Skip the null indicator field
							nPos += 2;
						}				

						System.arraycopy(cArray, 4 + nPos,cTemp, nPos2, RS.m_Fields[5].st_len);
					}
					else
					{
						cTemp[nPos2++] = 0;
						cTemp[nPos2++] = 0;
						cTemp[nPos2+0] = (char)(((short)nLength & 0xFF00) >> 8);
						cTemp[nPos2+1] = (char)((short)nLength & 0xFF);
					}
								
					nPos += 4 + RS.m_Fields[5].st_len;
					nPos2 += Fields[5].st_len - 2;
								
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = (char)(Fields[6].st_len + 2);
									
					cTemp[nPos2++] = 0;
					cTemp[nPos2++] = 1;			
					
					// A scale of -2 copies the source digits; -1 (DATE, TIME, TIMESTAMP) writes
					// 0xFF,0xFF; otherwise the scale is written as a 2-char value.
					if (nScale == -2) {
					// Take the digit field as it is from the column result set
						if (bSqlEngine && RS.m_Fields[6].st_null != 0)
						{
							// Skip the null indicator field
							nPos += 2;
						}				

						System.arraycopy(cArray, 4 + nPos,cTemp, nPos2, RS.m_Fields[6].st_len);
					}
					else if (nScale == -1)
					{
						cTemp[nPos2+0] = (char)0xFF;
						cTemp[nPos2+1] = (char)0xFF;
					}
					else
					{
			//		DecimalDigits: 2 byte integer storage
				
					cTemp[nPos2+0] = (char)(((short)nScale & 0xFF00)>>8);
					cTemp[nPos2+1] = (char)((short)nScale & 0xFF);
					
					}
					nPos2 += Fields[6].st_len;
				}
		//		NumPrecRadix:
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 4;
				
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 1;
				cTemp[nPos2++] = 0;
				cTemp[nPos2++] = 0;
				
							
				
				NewRows.addElement(cTemp);
			
			}
			
			// The same ResultSet object is returned with its fields, rows and statement counts
			// replaced. m_ThisRow is reset so no row from the old layout stays cached.
			RS.m_Fields = Fields;
			RS.m_Rows = NewRows;
			RS.m_ThisRow = new char[ Fields.length ][];
			// The row count is stored as a short.
			RS.m_Stmt.stm_nrows = (short)(RS.m_Rows.size());
			RS.m_Stmt.stm_ncols = 8;
			RS.m_Stmt.stm_ntcols = 8;
			RS.m_Stmt.stm_fields = Fields;

			return RS;
	}



	private ResultSet CreateSQLPrimaryKeysResultSetForSqlDSAndDB2(ResultSet RS, FIELD[] Fields) {
		boolean bUseCreatorAsPrefix = RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != '\0' ? true : false;
		int nField1Length = 0, nField2Length = 0;
		int nWritePos = 0, nReadPos = 0;
		int nSchemaLength = 0, nTableLength = 0, nColumnLength = 0, nPrimaryKeyLength;
		int nServerVersion = GetServerVersion();
		boolean bUseUtf8 = m_Connection.CanUseUtf8();
		System.arraycopy(Fields[1].st_fname, 0, RS.m_Fields[0].st_fname, 0, Fields[1].st_fname.length);
		System.arraycopy(Fields[2].st_fname, 0, RS.m_Fields[1].st_fname, 0, Fields[1].st_fname.length);
		short sFieldLenOrig1 = RS.m_Fields[0].st_len, sFieldLenOrig2 = RS.m_Fields[1].st_len, sFieldLenOrig3 = RS.m_Fields[2].st_len, sFieldLenOrig4 = RS.m_Fields[4].st_len;
		short sFieldLen1 = Fields[1].st_len;
		short sFieldLen2 = Fields[2].st_len;
		Fields[1] = RS.m_Fields[0];
		Fields[2] = RS.m_Fields[1];
		Fields[1].st_len = sFieldLen1;
		Fields[2].st_len = sFieldLen2;
		Fields[1].st_seq = 2;
		Fields[2].st_seq = 3;
		Fields[1].st_null = 1;
		Fields[3].st_ccsid = RS.m_Fields[2].st_ccsid;
		Fields[5].st_ccsid = RS.m_Fields[4].st_ccsid;
		if (bUseCreatorAsPrefix) {
			nField1Length = Fields[1].st_len;
			nField2Length = Fields[2].st_len;
			Fields[2].st_len = (short) (Fields[1].st_len + Fields[2].st_len + 1);
			Fields[1].st_len = 1;
		}
		Fields[1].st_pos = (short) (Fields[0].st_pos + Fields[0].st_len + 2);
		Fields[2].st_pos = (short) (Fields[1].st_pos + Fields[1].st_len + 2);
		Fields[3].st_pos = (short) (Fields[2].st_pos + Fields[2].st_len);
		Fields[4].st_pos = (short) (Fields[3].st_pos + Fields[3].st_len);
		Fields[5].st_pos = (short) (Fields[4].st_pos + Fields[4].st_len);
		// EBCDIC dot and blank, replaced by ASCII ones for UTF-8 servers
		char cDot = '\u004B';
		char cBlank = '\u0040';
		if (nServerVersion >= 80000 && Fields[1].st_ccsid == 1208 && bUseUtf8) {
			cDot = '.';
			cBlank = '\u0020';
		}
		int nRows = RS.m_Rows.size();
		for (int iRow = 0; iRow < nRows; iRow++) {
			char[] cArray = (char[]) RS.m_Rows.elementAt(iRow);
			char[] cTemp = new char[Fields[5].st_pos + Fields[5].st_len + 2 + 2 + 2 + (Fields.length * 4)];
			nWritePos = 0;
			nReadPos = 0;
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\u0003';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
			cTemp[nWritePos++] = '\u00ff';
			int nActPos = 7;
			// each column value is preceded by a 4-byte big-endian length
			nSchemaLength = (cArray[0] << 24) + (cArray[1] << 16) + (cArray[2] << 8) + cArray[3];
			nTableLength = (cArray[nSchemaLength + 4] << 24) + (cArray[nSchemaLength + 4 + 1] << 16) + (cArray[nSchemaLength + 4 + 2] << 8) + cArray[nSchemaLength + 4 + 3];
			nColumnLength = (cArray[nSchemaLength + 4 + nTableLength + 4] << 24) + (cArray[nSchemaLength + 4 + nTableLength + 4 + 1] << 16) + (cArray[nSchemaLength + 4 + nTableLength + 4 + 2] << 8)
					+ cArray[nSchemaLength + 4 + nTableLength + 4 + 3];
			nPrimaryKeyLength = (cArray[nSchemaLength + 4 + nTableLength + 4 + nColumnLength + 4 + 2 + 4] << 24) + (cArray[nSchemaLength + 4 + nTableLength + 4 + nColumnLength + 4 + 2 + 4 + 1] << 16)
					+ (cArray[nSchemaLength + 4 + nTableLength + 4 + nColumnLength + 4 + 2 + 4 + 2] << 8) + cArray[nSchemaLength + 4 + nTableLength + 4 + nColumnLength + 4 + 2 + 4 + 3];
			int nOffset = 2;
			int nOffset2 = 2;
			int nOffset3 = 2;
			int nOffset4 = 2;
			if ((nServerVersion < 80000 | !bUseUtf8)) {
				if (RS.m_Fields[0].st_htype == 1) {
					nSchemaLength = (int) sFieldLenOrig1;
					nOffset = 0;
				} else
					nSchemaLength = (int) ((cArray[4] * 256) + cArray[5]);
				if (RS.m_Fields[1].st_htype == 1) {
					nTableLength = (int) sFieldLenOrig2;
					nOffset2 = 0;
				} else
					nTableLength = (int) (cArray[4 + nSchemaLength + nOffset + 4] * 256 + cArray[4 + nSchemaLength + nOffset + 4 + 1]);
				if (RS.m_Fields[2].st_htype == 1) {
					nColumnLength = (int) sFieldLenOrig3;
					nOffset3 = 0;
				} else
					nColumnLength = (int) (cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4] * 256 + cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4 + 1]);
				if (RS.m_Fields[4].st_htype == 1) {
					nPrimaryKeyLength = (int) sFieldLenOrig4;
					nOffset4 = 0;
				} else
					nPrimaryKeyLength = (int) (cArray[4 + nSchemaLength + nOffset + 4 + nTableLength + nOffset2 + 4 + nColumnLength + nOffset3 + 4 + 2 + 4] * 256 + cArray[4 + nSchemaLength + nOffset + 4
							+ nTableLength + nOffset2 + 4 + nColumnLength + nOffset3 + 4 + 2 + 4 + 1]);
			} else {
				nOffset = 0;
				nOffset2 = 0;
				nOffset3 = 0;
				nOffset4 = 0;
			}
			if (bUseCreatorAsPrefix) {
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\u0003';
				cTemp[nWritePos++] = '\u00ff';
				cTemp[nWritePos++] = '\u00ff';
				cTemp[nWritePos++] = '\u00ff';
			} else {
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char) (Fields[1].st_len + 2);
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = 1;
				System.arraycopy(cArray, nReadPos + 4 + nOffset, cTemp, nWritePos, (int) Math.min(nSchemaLength, Fields[1].st_len));
				nReadPos += (4 + nSchemaLength) + nOffset;
				nWritePos += Fields[1].st_len;
			}
			if (bUseCreatorAsPrefix) {
				// table name becomes "<creator>.<table>"
				String szTemp = new String(cArray, (nReadPos + 4 + nOffset), nSchemaLength);
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '\0');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' ');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				int nRealLength = ExtString.GetLength(szTemp);
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char) Fields[2].st_len;
				System.arraycopy(cArray, nReadPos + 4 + nOffset, cTemp, nWritePos, nRealLength);
				cTemp[nWritePos + nRealLength] = cDot;
				System.arraycopy(cArray, nReadPos + 4 + nSchemaLength + nOffset + 4 + nOffset2, cTemp, nWritePos + nRealLength + 1, nTableLength);
				nReadPos += (4 + nSchemaLength) + nOffset + 4 + nTableLength + nOffset2;
				nWritePos += Fields[2].st_len;
			} else {
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = '\0';
				cTemp[nWritePos++] = (char) (Fields[2].st_len);
				System.arraycopy(cArray, nReadPos + 4 + nOffset2, cTemp, nWritePos, (int) Math.min(nTableLength, Fields[2].st_len));
				nReadPos += (4 + nTableLength) + nOffset2;
				nWritePos += Fields[2].st_len;
			}
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = (char) (Fields[3].st_len);
			System.arraycopy(cArray, nReadPos + 4 + nOffset3, cTemp, nWritePos, (int) Math.min(nColumnLength, Fields[3].st_len));
			nReadPos += (4 + nColumnLength) + nOffset3;
			nWritePos += Fields[3].st_len;
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = 2;
			cTemp[nWritePos++] = cArray[nReadPos + 4];
			cTemp[nWritePos++] = cArray[nReadPos + 4 + 1];
			nReadPos += 6;
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = (char) (Fields[5].st_len + 2);
			cTemp[nWritePos++] = '\0';
			cTemp[nWritePos++] = 1;
			System.arraycopy(cArray, nReadPos + 4 + nOffset4, cTemp, nWritePos, (int) Math.min(nPrimaryKeyLength, Fields[5].st_len));
			RS.m_Rows.removeElementAt(iRow);
			RS.m_Rows.insertElementAt(cTemp, iRow);
		}
		Fields[1].st_htype = 1;
		Fields[2].st_htype = 1;
		Fields[3].st_htype = 1;
		Fields[5].st_htype = 1;
		RS.m_Fields = Fields;
		RS.m_ThisRow = new char[Fields.length][];
		RS.m_Stmt.stm_ncols = 6;
		RS.m_Stmt.stm_ntcols = 6;
		RS.m_Stmt.stm_fields = Fields;
		return RS;
	}



	/**
	 * Rebuilds the rows of a cross reference ResultSet received from SQL/DS or DB2
	 * into the 14 column layout described by Fields.
	 * @param RS The received ResultSet with the data
	 * @param Fields Description of the result
	 * @param szDBType Database type
	 * @return ResultSet
	 */
	private ResultSet	CreateSQLCrossReferenceResultSetForSqlDSAndDB2(
		ResultSet	RS,
		FIELD[]		Fields,
		String		szDBType)
	{
		// Fields must hold the 14 output columns and RS.m_Fields at least the ten received ones
		// (indexes 0 to 9); both are indexed directly with no bounds check.
		boolean bUseCreatorAsPrefix = (RS.m_Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0);
		int		nServerVersion = GetServerVersion();
		boolean	bUseUtf8 = m_Connection.CanUseUtf8();
		// Workspace
		int		nField1Length = 0, nField2Length = 0;
		int		nField3Length = 0, nField4Length = 0;
		short	sFieldLenOrig1, sFieldLenOrig2, sFieldLenOrig3;
		short	sFieldLenOrig4, sFieldLenOrig5, sFieldLenOrig6;
		short	sFieldLenOrig7, sFieldLenOrig8;

		// Save original Fields
		sFieldLenOrig1 = RS.m_Fields[0].st_len;
		sFieldLenOrig2 = RS.m_Fields[1].st_len;
		sFieldLenOrig3 = RS.m_Fields[2].st_len;
		sFieldLenOrig4 = RS.m_Fields[3].st_len;
		sFieldLenOrig5 = RS.m_Fields[4].st_len;
		sFieldLenOrig6 = RS.m_Fields[5].st_len;
		sFieldLenOrig7 = RS.m_Fields[8].st_len;
		sFieldLenOrig8 = RS.m_Fields[9].st_len;
		// Schema and table name are joined into the table name field
		if(bUseCreatorAsPrefix)
		{
			nField1Length = RS.m_Fields[0].st_len;
			nField2Length = RS.m_Fields[1].st_len;
			// Widens the table name column to hold schema, dot and table, e.g. schema 8 and table
			// 18 give 8 + 18 + 1 = 27, while the schema column shrinks to 1.
			Fields[2].st_len = (short) (Fields[1].st_len + Fields[2].st_len + 1); //'.'
			Fields[1].st_len = 1;
			nField3Length = RS.m_Fields[3].st_len;
			nField4Length = RS.m_Fields[4].st_len;
			Fields[6].st_len = (short) (Fields[5].st_len + Fields[6].st_len + 1); //'.'
			Fields[5].st_len = 1;
		}
		// Compute the positions and copy the CCSID from RS into Fields
		Fields[1].st_pos = (short)(Fields[0].st_pos + Fields[0].st_len + 2);
		// Each position is where the previous column ends, plus 2 after columns that carry a
		// two-char prefix ahead of their data, e.g. Fields[1].st_pos = Fields[0].st_pos +
		// Fields[0].st_len + 2.
		Fields[2].st_pos = (short)(Fields[1].st_pos + Fields[1].st_len + 2);
		Fields[3].st_pos = (short)(Fields[2].st_pos + Fields[2].st_len);
		Fields[4].st_pos = (short)(Fields[3].st_pos + Fields[3].st_len);
		Fields[5].st_pos = (short)(Fields[4].st_pos + Fields[4].st_len + 2);
		Fields[6].st_pos = (short)(Fields[5].st_pos + Fields[5].st_len + 2);
		Fields[7].st_pos = (short)(Fields[6].st_pos + Fields[6].st_len);
		Fields[8].st_pos = (short)(Fields[7].st_pos + Fields[7].st_len);
		Fields[9].st_pos = (short)(Fields[8].st_pos + Fields[8].st_len);
		Fields[10].st_pos = (short)(Fields[9].st_pos + Fields[9].st_len + 2);
		Fields[11].st_pos = (short)(Fields[10].st_pos + Fields[10].st_len + 2);
		Fields[12].st_pos = (short)(Fields[11].st_pos + Fields[11].st_len + 2);
		Fields[13].st_pos = (short)(Fields[12].st_pos + Fields[12].st_len + 2);
		// The CCSIDs must be copied before the check below, which reads Fields[1].st_ccsid, the PK
		// schema CCSID from RS.
		Fields[1].st_ccsid = RS.m_Fields[0].st_ccsid;
		Fields[2].st_ccsid = RS.m_Fields[1].st_ccsid;
		Fields[3].st_ccsid = RS.m_Fields[2].st_ccsid;
		Fields[5].st_ccsid = RS.m_Fields[3].st_ccsid;
		Fields[6].st_ccsid = RS.m_Fields[4].st_ccsid;
		Fields[7].st_ccsid = RS.m_Fields[5].st_ccsid;
		Fields[11].st_ccsid = RS.m_Fields[8].st_ccsid;
		Fields[12].st_ccsid = RS.m_Fields[9].st_ccsid;
		// EBCDIC dot and blank, unless the server sends UTF-8
		char cDot = 75;
		char cBlank = 64;
		if(nServerVersion >= 80000 && Fields[1].st_ccsid == 1208 && bUseUtf8)
		{
			cDot = '.';
			cBlank = ' ';
		}
		// Convert the Rows
		int		nRows = RS.m_Rows.size();
		// RS.m_Fields is replaced only after this loop, because each row still reads st_htype and
		// the saved lengths from the received layout.
		for (int i=0; i < nRows; i++)
		{
			char[] cArray;
			cArray = (char[]) RS.m_Rows.elementAt(i);
			int		nFields = Fields.length;
			// st_pos counts data only, so 4 chars per column are added for the length headers
			// written in front of each value.
			char[] cTemp = new char[Fields[13].st_pos + Fields[13].st_len + 2 + (nFields*4)];
			int		nWritePos = 0;
			int		nReadPos = 0;

			int		nPos = 0;
			// ResultSet: Next Data Length (DB2/SQL)
			int		nPkSchemaLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									  (cArray[nPos+2]<<8)+(cArray[nPos+3]);
			// Each header is four chars read high first, e.g. 0,0,0,12 gives 12; adding 4 moves
			// past the header to the next one.
			nPos += nPkSchemaLength + 4;
			int		nPkTableLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									 (cArray[nPos+2]<<8)+(cArray[nPos+3]);
			nPos += nPkTableLength + 4;
			int		nPkColumnLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									  (cArray[nPos+2]<<8)+(cArray[nPos+3]);
			nPos += nPkColumnLength + 4;
			int		nFkSchemaLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									  (cArray[nPos+2]<<8)+(cArray[nPos+3]);
			nPos += nFkSchemaLength + 4;
			int		nFkTableLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									 (cArray[nPos+2]<<8)+(cArray[nPos+3]);
			nPos += nFkTableLength + 4;
			int		nFkColumnLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									  (cArray[nPos+2]<<8)+(cArray[nPos+3]);
			// Also skips KEY_SEQ (4-char header plus 2 chars) and DELETE_RULE (4-char header plus
			// 1 char).
			nPos += nFkColumnLength + 4 + 2 + 4 + 1 + 4;
			int		nFkNameLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									(cArray[nPos+2]<<8)+(cArray[nPos+3]);
			nPos += nFkNameLength + 4;
			int		nPkNameLength = (cArray[nPos+0]<<24) +(cArray[nPos+1]<<16)+
									(cArray[nPos+2]<<8)+(cArray[nPos+3]);
			nPos += nPkNameLength + 4;

			// Number of chars of the 2-char length prefix inside each value; 0 when the value has
			// no such prefix.
			int		nOffset = 2;
			int		nOffset2 = 2;
			int		nOffset3 = 2;
			int		nOffset4 = 2;
			int		nOffset5 = 2;
			int		nOffset6 = 2;
			int		nOffset7 = 2;
			int		nOffset8 = 2;

			// The lengths from the 4-char headers above are used only in this branch; the else
			// branch overwrites every one of them.
			if(nServerVersion >= 80000 && bUseUtf8)
			{
				nOffset = 0; // no 2 Byte length offset
				nOffset2 = 0;
				nOffset3 = 0;
				nOffset4 = 0;
				nOffset5 = 0;
				nOffset6 = 0;
				nOffset7 = 0;
				nOffset8 = 0;
			}
			else
			{
				// Starts just past the first 4-char header, where each value's own length prefix
				// sits.
				nPos = 4;
				// htype 1: fixed length, otherwise a 2 Byte length precedes the data
				if (RS.m_Fields[0].st_htype == 1)
				{
					nPkSchemaLength = sFieldLenOrig1;
					nOffset = 0;
				}
				else
				{
					// Two chars, high first, e.g. 0,7 gives 7.
					nPkSchemaLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nPkSchemaLength + nOffset + 4;

				if (RS.m_Fields[1].st_htype == 1)
				{
					nPkTableLength = sFieldLenOrig2;
					nOffset2 = 0;
				}
				else
				{
					nPkTableLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nPkTableLength + nOffset2 + 4;

				if (RS.m_Fields[2].st_htype == 1)
				{
					nPkColumnLength = sFieldLenOrig3;
					nOffset3 = 0;
				}
				else
				{
					nPkColumnLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nPkColumnLength + nOffset3 + 4;

				if (RS.m_Fields[3].st_htype == 1)
				{
					nFkSchemaLength = sFieldLenOrig4;
					nOffset4 = 0;
				}
				else
				{
					nFkSchemaLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nFkSchemaLength + nOffset4 + 4;

				if (RS.m_Fields[4].st_htype == 1)
				{
					nFkTableLength = sFieldLenOrig5;
					nOffset5 = 0;
				}
				else
				{
					nFkTableLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nFkTableLength + nOffset5 + 4;

				if (RS.m_Fields[5].st_htype == 1)
				{
					nFkColumnLength = sFieldLenOrig6;
					nOffset6 = 0;
				}
				else
				{
					nFkColumnLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nFkColumnLength + nOffset6 + 4 + 2 + 4 + 1 + 4;

				if (RS.m_Fields[8].st_htype == 1)
				{
					nFkNameLength = sFieldLenOrig7;
					nOffset7 = 0;
				}
				else
				{
					nFkNameLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
				nPos += nFkNameLength + nOffset7 + 4;

				if (RS.m_Fields[9].st_htype == 1)
				{
					nPkNameLength = sFieldLenOrig8;
					nOffset8 = 0;
				}
				else
				{
					nPkNameLength = (cArray[nPos]*256 + cArray[nPos+1]);
				}
			}
			//
			// START REBUILDING THE ARRAY
			//

			// PKTABLE_CAT: NULL
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			// A length of 3 followed by three 255 chars marks NULL, the same marker SetNull
			// writes.
			cTemp[nWritePos++] = 3;
			cTemp[nWritePos++] = 255;
			cTemp[nWritePos++] = 255;
			cTemp[nWritePos++] = 255;

			// PKTABLE_SCHEM
			if(bUseCreatorAsPrefix)
			{
				// NULL, the schema goes into PKTABLE_NAME
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 3;
				cTemp[nWritePos++] = 255;
				cTemp[nWritePos++] = 255;
				cTemp[nWritePos++] = 255;
			}
			else
			{
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				// The written length counts the 0,1 prefix as well as the data, hence + 2.
				cTemp[nWritePos++] = (char) (Fields[1].st_len+2);
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 1;

				System.arraycopy(cArray, 4 + nReadPos + nOffset, cTemp, nWritePos,
					Math.min((int)Fields[1].st_len, nPkSchemaLength));
				nReadPos += 4 + nOffset + nPkSchemaLength;
				nWritePos += Fields[1].st_len;
			}
			// PKTABLE_NAME
			if(bUseCreatorAsPrefix)
			{
				// PKTABLE_SCHEM + '.' + PKTABLE_NAME
				String szTemp = new String(cArray, 4 + nReadPos + nOffset, nPkSchemaLength);
				// '@' has the value 64, the EBCDIC blank used above, so the schema loses its
				// padding in either encoding before the dot is placed.
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' ');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				int		nRealLength = ExtString.GetLength(szTemp);
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				// The header carries the widened width, not the joined text's real length.
				cTemp[nWritePos++] = (char) Fields[2].st_len;

				System.arraycopy(cArray, 4 + nReadPos + nOffset, cTemp, nWritePos, nRealLength);
				// The dot goes directly after the trimmed schema, so the table name starts at
				// nRealLength + 1.
				cTemp[nWritePos + nRealLength] = cDot;
				System.arraycopy(cArray, 4 + nReadPos + nOffset +
					nPkSchemaLength + 4 + nOffset2, cTemp, nWritePos + nRealLength + 1,
					Math.min((int)Fields[2].st_len, nPkTableLength));
				// Moves past both the schema and the table value, since the two were read
				// together.
				nReadPos += 4 + nOffset + nPkSchemaLength + 4 + nOffset2 + nPkTableLength;
				nWritePos += Fields[2].st_len;
			}
			else
			{
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = (char) Fields[2].st_len;

				System.arraycopy(cArray, 4 + nReadPos + nOffset2, cTemp, nWritePos,
					Math.min((int)Fields[2].st_len, nPkTableLength));
				nReadPos += 4 + nOffset2 + nPkTableLength;
				nWritePos += Fields[2].st_len;
			}

			// PKCOLUMN_NAME
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = (char) Fields[3].st_len;
			System.arraycopy(cArray, 4 + nReadPos + nOffset3, cTemp, nWritePos,
				Math.min((int)Fields[3].st_len, nPkColumnLength));
			nWritePos += Fields[3].st_len;
			nReadPos += 4 + nOffset3 + nPkColumnLength;

			// FKTABLE_CAT: NULL
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 3;
			cTemp[nWritePos++] = 255;
			cTemp[nWritePos++] = 255;
			cTemp[nWritePos++] = 255;

			// FKTABLE_SCHEM
			if(bUseCreatorAsPrefix)
			{
				// NULL, the schema goes into FKTABLE_NAME
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 3;
				cTemp[nWritePos++] = 255;
				cTemp[nWritePos++] = 255;
				cTemp[nWritePos++] = 255;
			}
			else
			{
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = (char) (Fields[5].st_len+2);
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 1;

				System.arraycopy(cArray, 4 + nReadPos + nOffset4, cTemp, nWritePos,
					Math.min((int)Fields[5].st_len, nFkSchemaLength));
				nReadPos += 4 + nOffset4 + nFkSchemaLength;
				nWritePos += Fields[5].st_len;
			}
			// FKTABLE_NAME
			if(bUseCreatorAsPrefix)
			{
				// FKTABLE_SCHEM + '.' + FKTABLE_NAME
				String szTemp = new String(cArray, 4 + nReadPos + nOffset4, nFkSchemaLength);
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, ' ');
				szTemp = ExtString.RemoveCharsFromEnd(szTemp, '@');
				int		nRealLength = ExtString.GetLength(szTemp);
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = (char) Fields[6].st_len;

				System.arraycopy(cArray, 4 + nReadPos + nOffset4, cTemp, nWritePos, nRealLength);
				cTemp[nWritePos + nRealLength] = cDot;
				System.arraycopy(cArray, 4 + nReadPos + nOffset4 + 4 + nFkSchemaLength + nOffset5,
					cTemp, nWritePos + nRealLength + 1,
					Math.min((int)Fields[6].st_len, nFkTableLength));
				nReadPos += 4 + nOffset4 + nFkSchemaLength + 4 + nOffset5 + nFkTableLength;
				nWritePos += Fields[6].st_len;
			}
			else
			{
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = 0;
				cTemp[nWritePos++] = (char) Fields[6].st_len;

				System.arraycopy(cArray, 4 + nReadPos + nOffset5, cTemp, nWritePos,
					Math.min((int)Fields[6].st_len, nFkTableLength));
				nReadPos += 4 + nOffset5 + nFkTableLength;
				nWritePos += Fields[6].st_len;
			}

			// FKCOLUMN_NAME
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = (char) Fields[7].st_len;
			System.arraycopy(cArray, 4 + nReadPos + nOffset6, cTemp, nWritePos,
				Math.min((int)Fields[7].st_len, nFkColumnLength));
			nReadPos += 4 + nOffset6 + nFkColumnLength;
			nWritePos += Fields[7].st_len;

			// KEY_SEQ
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 2;
			// KEY_SEQ keeps the two chars received from the server as they are.
			cTemp[nWritePos++] = cArray[4 + nReadPos];
			cTemp[nWritePos++] = cArray[4 + nReadPos + 1];
			// 4-char header plus 2 data chars.
			nReadPos += 6;

			// UPDATE_RULE
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			// UPDATE_RULE is the same constant for every row; nothing from the received row is
			// read for it.
			cTemp[nWritePos++] = 4;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;

			// DELETE_RULE
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 4;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;
			cTemp[nWritePos++] = 0;

			// Convert "CANR" into EBCDIC for the comparison, unless the server sends UTF-8
			char[] cConvert =  {'C','A','N','R'};
			// The rule letter in the row is EBCDIC unless the server is at least 80000 and UTF-8
			// is in use, so the letters are converted to match.
			if(nServerVersion < 80000 || bUseUtf8 == false)
			{
				cConvert = m_CHManager.ASCII_EBCDIC(cConvert, 4, (short) Utilities.CONV_OEM);
			}

			// DELETE_RULE value
			char cDeleteRule = cArray[4 + nReadPos];
			// The rule is stored in one char, which holds the JDBC importedKey constants since
			// they are small; any other letter falls back to importedKeyCascade.
			if (cDeleteRule == cConvert[0])
			{
				// 'C' = CASCADE
				cTemp[nWritePos++] = DatabaseMetaData.importedKeyCascade;
			}
			else if (cDeleteRule == cConvert[1])
			{
				// 'A' = NO ACTION
				cTemp[nWritePos++] = DatabaseMetaData.importedKeyNoAction;
			}
			else if (cDeleteRule == cConvert[2])
			{
				// 'N' = SET NULL
				cTemp[nWritePos++] = DatabaseMetaData.importedKeySetNull;
			}
			else if (cDeleteRule == cConvert[3])
			{
				// 'R' = RESTRICT
				cTemp[nWritePos++] = DatabaseMetaData.importedKeyRestrict;
			}
			else
			{
				// Unknown rule
				cTemp[nWritePos++] = DatabaseMetaData.importedKeyCascade;
			}
			// 4-char header plus 1 data char.
			nReadPos += 5;

			// FK_NAME
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = (char) (Fields[11].st_len+2);
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;

			System.arraycopy(cArray, 4 + nReadPos + nOffset7, cTemp, nWritePos,
				Math.min((int)Fields[11].st_len, nFkNameLength));
			nReadPos += 4 + nFkNameLength + nOffset7;
			nWritePos += Fields[11].st_len;

			// PK_NAME
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = (char) (Fields[12].st_len+2);
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;

			System.arraycopy(cArray, 4 + nReadPos + nOffset8, cTemp, nWritePos,
				Math.min((int)Fields[12].st_len, nPkNameLength));
			nReadPos += 4 + nPkNameLength + nOffset8;
			nWritePos += Fields[12].st_len;

			// DEFERRABILITY
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 2;
			cTemp[nWritePos++] = 0;
			cTemp[nWritePos++] = 1;

			// Replacing in place keeps the row count, so nRows stays valid for the whole loop.
			RS.m_Rows.removeElementAt(i);
			RS.m_Rows.insertElementAt(cTemp, i);
		}

		// Set the new Parameters
		RS.m_Fields = Fields;
		int		nFields = Fields.length;
		RS.m_ThisRow = new char[nFields][];
		// Must match the 14 entries of Fields now set as the row layout.
		RS.m_Stmt.stm_ncols = 14;
		RS.m_Stmt.stm_ntcols = 14;
		RS.m_Stmt.stm_fields = Fields;

		return RS;
	}

	/**
	 * Get the Server Version
	 * @return int Value of the server version
	 */
	private int		GetServerVersion()
	{
		// 0 means the version has not been fetched; the first fetched value is cached in m_Sql for
		// later calls.
		int nServerVersion = m_Sql.m_nServerVersion;
		if(nServerVersion == 0)
		{
			String szServerVersion = m_Connection.getServerVersion();
			// Throws NumberFormatException if the server reports a version that is not a plain
			// number.
			nServerVersion = Integer.parseInt(szServerVersion);
			m_Sql.m_nServerVersion = nServerVersion;
		}
		return nServerVersion;
	}

	/**
	 * Get a ByteArray of a String Object
	 * @param szS Source String
	 * @return Destination ByteArray
	 */
	private byte[]	s2b(String szS)
	{
		// Uses the platform default charset, so the bytes depend on the JVM's settings.
		return szS.getBytes();
	}

	/**
	 * Short to a char [], low byte first.
	 * @param sValue Source to be converted
	 * @param cArray Destination area
	 * @param nPos Position in the destination range
	 * @return char []
	 */
	private char[] Short2Array(short sValue, char[] cArray, int nPos)
	{
		// E.g. 0x1234 gives 0x34 at nPos and 0x12 at nPos + 1.
		cArray[nPos] = (char) (sValue&0x000000FF);
		cArray[nPos + 1] = (char) ((sValue&0x0000FF00)>>8);
		return cArray;
	}

	/**
	 * Int to a char [], low byte first.
	 * @param nValue Value to convert
	 * @param cArray Destination area
	 * @param nPos Position in the destination range
	 * @return char []
	 */
	private char[] Int2Array(int nValue, char[] cArray, int nPos)
	{
		cArray[nPos] = (char) (nValue&0x000000FF);
		cArray[nPos + 1] = (char) ((nValue&0x0000FF00)>>8);
		cArray[nPos + 2] = (char) ((nValue&0x00FF0000)>>16);
		cArray[nPos + 3] = (char) ((nValue&0xFF000000)>>24);
		return cArray;
	}

	/**
	 * BigEndian! High-> Low
	 * Short in a char [] in reverse.
	 * @param sValue Source value to be converted
	 * @param cArray Destination area
	 * @param nPos Position in the destination range
	 * @return char []
	 */
	private char[] Short2ArrayInv(short sValue, char[] cArray, int nPos)
	{
		// E.g. 0x1234 gives 0x12 at nPos and 0x34 at nPos + 1.
		cArray[0 + nPos] = (char) ((sValue&0x0000FF00) >> 8);
		cArray[1 + nPos] = (char) (sValue&0x000000FF);
		return cArray;
	}

	/**
	 * BigEndian! High-> Low
	 * Int in a char [] in reverse.
	 * @param nValue Value to convert
	 * @param cArray Destination area
	 * @param nPos Position in the destination range
	 * @return char []
	 */
	private char[] Int2ArrayInv(int nValue, char[] cArray, int nPos)
	{
		// The final & 0xFF drops the sign bits that >> copies in when the top bit of nValue is
		// set.
		cArray[0 + nPos] = (char) ((nValue&0xFF000000) >> 24 & 0xFF);
		cArray[1 + nPos] = (char) ((nValue&0x00FF0000) >> 16);
		cArray[2 + nPos] = (char) ((nValue&0x0000FF00) >> 8);
		cArray[3 + nPos] = (char) (nValue&0x000000FF);
		return cArray;
	}

	/**
	 * Set a char [] to NULL
	 * @param cArray Array to edit
	 * @param nPos Position in range
	 * @return char []
	 */
	private char[] SetNull(char[] cArray, int nPos)
	{
		// Three 255 chars are the NULL marker; the caller writes the length header in front of
		// them.
		cArray[nPos] = (char) (255);
		cArray[nPos + 1] = (char) (255);
		cArray[nPos + 2] = (char) (255);
		return cArray;
	}


	// GetTypeInfo()

	// Presets, for each column of the type info row buffer, its length followed by a flag of 1
	private char[] GetTypeInfoArrayInitialize(char cArray[])
	{
		// Each column's length is written at its offset and its flag four positions later. The
		// next column starts at offset + 4 + length, e.g. 0 + 4 + 34 = 38 and 38 + 4 + 7 = 49.
		// Changing one length shifts every later offset.
		Int2ArrayInv(34, cArray, 0);
		Short2ArrayInv((short)1, cArray, 4);
		Int2ArrayInv(7, cArray, 38);
		Short2ArrayInv((short)1, cArray, 42);
		Int2ArrayInv(12, cArray, 49);
		Short2ArrayInv((short)1, cArray, 53);
		Int2ArrayInv(6, cArray, 65);
		Short2ArrayInv((short)1, cArray, 69);
		Int2ArrayInv(6, cArray, 75);
		Short2ArrayInv((short)1, cArray, 79);
		Int2ArrayInv(34, cArray, 85);
		Short2ArrayInv((short)1, cArray, 89);
		Int2ArrayInv(7, cArray, 123);
		Short2ArrayInv((short)1, cArray, 127);
		Int2ArrayInv(5, cArray, 134);
		Short2ArrayInv((short)1, cArray, 138);
		Int2ArrayInv(5, cArray, 143);
		Short2ArrayInv((short)1, cArray, 147);
		Int2ArrayInv(5, cArray, 152);
		Short2ArrayInv((short)1, cArray, 156);
		Int2ArrayInv(5, cArray, 161);
		Short2ArrayInv((short)1, cArray, 165);
		Int2ArrayInv(5, cArray, 170);
		Short2ArrayInv((short)1, cArray, 174);
		Int2ArrayInv(34, cArray, 179);
		Short2ArrayInv((short)1, cArray, 183);
		Int2ArrayInv(7, cArray, 217);
		Short2ArrayInv((short)1, cArray, 221);
		Int2ArrayInv(7, cArray, 228);
		Short2ArrayInv((short)1, cArray, 232);
		Int2ArrayInv(12, cArray, 239);
		Short2ArrayInv((short)1, cArray, 243);
		Int2ArrayInv(12, cArray, 255);
		Short2ArrayInv((short)1, cArray, 259);
		Int2ArrayInv(12, cArray, 271);
		Short2ArrayInv((short)1, cArray, 275);
		// The caller's array is filled in place and returned, so it must reach past the last flag
		// at 275.
		return cArray;
	}

	/**
	 * Builds a 21-column attribute result set with no rows. Each st_pos is the previous column's
	 * st_pos plus its st_len, plus 2 more when that column is nullable. For example, 52 + 50 + 2 =
	 * 104 after TYPE_SCHEM, and 104 + 50 = 154 after the non-null TYPE_NAME. Changing any st_len
	 * or st_null means moving every later st_pos.
	 */
	private ResultSet CreateEmptyAtributesResultSet(Statement Stmt)
	{
		Vector Tuples = new Vector<>();
		// Column names are copied below with getChars, whose count must equal the name's length: a
		// larger count throws, and a smaller one cuts the name short. Each st_fname must hold at
		// least 17 chars, the length of CHAR_OCTET_LENGTH.
		FIELD Fields[] = new FIELD[21];
		for (int i = 0; i < 21; i++)
		{
			// Every column starts selected, nullable, with scale 0 and a 1-based sequence number.
			// Columns that never hold null reset st_null to 0 below, and that also changes the
			// next column's offset.
			Fields[i] = new FIELD();
			Fields[i].st_select = 'Y';
			Fields[i].st_scal = 0;
			Fields[i].st_null = 1;
			Fields[i].st_seq = (short)(i + 1);
		}

		// TYPE_CAT
		("TYPE_CAT").getChars(0, 8, Fields[0].st_fname, 0);
		Fields[0].st_htype = Types.VARCHAR;
		Fields[0].st_ptype = Types.VARCHAR;
		Fields[0].st_len = 50;
		Fields[0].st_pos = 0;

		// TYPE_SCHEM
		("TYPE_SCHEM").getChars(0, 10, Fields[1].st_fname, 0);
		Fields[1].st_htype = Types.VARCHAR;
		Fields[1].st_ptype = Types.VARCHAR;
		Fields[1].st_len = 50;
		Fields[1].st_pos = 52;

		// TYPE_NAME
		("TYPE_NAME").getChars(0, 9, Fields[2].st_fname, 0);
		Fields[2].st_htype = Types.VARCHAR;
		Fields[2].st_ptype = Types.VARCHAR;
		Fields[2].st_len = 50;
		Fields[2].st_pos = 104;
		Fields[2].st_null = 0;

		// ATTR_NAME
		("ATTR_NAME").getChars(0, 9, Fields[3].st_fname, 0);
		Fields[3].st_htype = Types.VARCHAR;
		Fields[3].st_ptype = Types.VARCHAR;
		Fields[3].st_len = 50;
		Fields[3].st_pos = 154;
		Fields[3].st_null = 0;

		// DATA_TYPE
		("DATA_TYPE").getChars(0, 9, Fields[4].st_fname, 0);
		Fields[4].st_htype = Types.SMALLINT;
		Fields[4].st_ptype = Types.SMALLINT;
		Fields[4].st_len = 5;
		Fields[4].st_pos = 204;
		Fields[4].st_null = 0;

		// ATTR_TYPE_NAME
		("ATTR_TYPE_NAME").getChars(0, 14, Fields[5].st_fname, 0);
		Fields[5].st_htype = Types.VARCHAR;
		Fields[5].st_ptype = Types.VARCHAR;
		Fields[5].st_len = 50;
		Fields[5].st_pos = 209;
		Fields[5].st_null = 0;

		// ATTR_SIZE
		("ATTR_SIZE").getChars(0, 9, Fields[6].st_fname, 0);
		Fields[6].st_htype = Types.INTEGER;
		Fields[6].st_ptype = Types.INTEGER;
		Fields[6].st_len = 10;
		Fields[6].st_pos = 259;
		Fields[6].st_null = 0;

		// DECIMAL_DIGITS
		("DECIMAL_DIGITS").getChars(0, 14, Fields[7].st_fname, 0);
		Fields[7].st_htype = Types.INTEGER;
		Fields[7].st_ptype = Types.INTEGER;
		Fields[7].st_len = 10;
		Fields[7].st_pos = 269;
		Fields[7].st_null = 0;

		// NUM_PREC_RADIX
		("NUM_PREC_RADIX").getChars(0, 14, Fields[8].st_fname, 0);
		Fields[8].st_htype = Types.INTEGER;
		Fields[8].st_ptype = Types.INTEGER;
		Fields[8].st_len = 10;
		Fields[8].st_pos = 279;
		Fields[8].st_null = 0;

		// NULLABLE
		("NULLABLE").getChars(0, 8, Fields[9].st_fname, 0);
		Fields[9].st_htype = Types.INTEGER;
		Fields[9].st_ptype = Types.INTEGER;
		Fields[9].st_len = 10;
		Fields[9].st_pos = 289;
		Fields[9].st_null = 0;

		// REMARKS
		("REMARKS").getChars(0, 7, Fields[10].st_fname, 0);
		Fields[10].st_htype = Types.VARCHAR;
		Fields[10].st_ptype = Types.VARCHAR;
		Fields[10].st_len = 50;
		Fields[10].st_pos = 299;

		// ATTR_DEF
		("ATTR_DEF").getChars(0, 8, Fields[11].st_fname, 0);
		Fields[11].st_htype = Types.VARCHAR;
		Fields[11].st_ptype = Types.VARCHAR;
		Fields[11].st_len = 50;
		Fields[11].st_pos = 351;

		// SQL_DATA_TYPE
		("SQL_DATA_TYPE").getChars(0, 13, Fields[12].st_fname, 0);
		Fields[12].st_htype = Types.INTEGER;
		Fields[12].st_ptype = Types.INTEGER;
		Fields[12].st_len = 10;
		Fields[12].st_pos = 403;

		// SQL_DATETIME_SUB
		("SQL_DATETIME_SUB").getChars(0, 16, Fields[13].st_fname, 0);
		Fields[13].st_htype = Types.INTEGER;
		Fields[13].st_ptype = Types.INTEGER;
		Fields[13].st_len = 10;
		Fields[13].st_pos = 415;

		// CHAR_OCTET_LENGTH
		("CHAR_OCTET_LENGTH").getChars(0, 17, Fields[14].st_fname, 0);
		Fields[14].st_htype = Types.INTEGER;
		Fields[14].st_ptype = Types.INTEGER;
		Fields[14].st_len = 10;
		Fields[14].st_pos = 427;
		Fields[14].st_null = 0;

		// ORDINAL_POSITION
		("ORDINAL_POSITION").getChars(0, 16, Fields[15].st_fname, 0);
		Fields[15].st_htype = Types.INTEGER;
		Fields[15].st_ptype = Types.INTEGER;
		Fields[15].st_len = 10;
		Fields[15].st_pos = 437;
		Fields[15].st_null = 0;

		// IS_NULLABLE
		("IS_NULLABLE").getChars(0, 11, Fields[16].st_fname, 0);
		Fields[16].st_htype = Types.VARCHAR;
		Fields[16].st_ptype = Types.VARCHAR;
		Fields[16].st_len = 50;
		Fields[16].st_pos = 447;
		Fields[16].st_null = 0;

		// SCOPE_CATALOG
		("SCOPE_CATALOG").getChars(0, 13, Fields[17].st_fname, 0);
		Fields[17].st_htype = Types.VARCHAR;
		Fields[17].st_ptype = Types.VARCHAR;
		Fields[17].st_len = 50;
		Fields[17].st_pos = 497;

		// SCOPE_SCHEMA
		("SCOPE_SCHEMA").getChars(0, 12, Fields[18].st_fname, 0);
		Fields[18].st_htype = Types.VARCHAR;
		Fields[18].st_ptype = Types.VARCHAR;
		Fields[18].st_len = 50;
		Fields[18].st_pos = 549;

		// SCOPE_TABLE
		("SCOPE_TABLE").getChars(0, 11, Fields[19].st_fname, 0);
		Fields[19].st_htype = Types.VARCHAR;
		Fields[19].st_ptype = Types.VARCHAR;
		Fields[19].st_len = 50;
		Fields[19].st_pos = 601;

		// SOURCE_DATA_TYPE
		("SOURCE_DATA_TYPE").getChars(0, 16, Fields[20].st_fname, 0);
		Fields[20].st_htype = Types.SMALLINT;
		Fields[20].st_ptype = Types.SMALLINT;
		Fields[20].st_len = 5;
		Fields[20].st_pos = 653;

		// Tuples stays empty, so the result set carries the column layout but no rows.
		ResultSet RS = new ResultSet(Fields, Tuples, Stmt, m_Connection);
		Stmt.m_Stmt.stm_status = 4;
		RS.m_bReallyResult = true;
		return RS;
	}

	/**
	 * Four VARCHAR(50) columns with no rows. Offsets follow the same rule as the attribute set: 0,
	 * 52, 104, then 154 after the non-null TABLE_NAME.
	 */
	private ResultSet CreateEmptySuperTablesResultSet(Statement Stmt)
	{
		Vector Tuples = new Vector<>();
		FIELD Fields[] = new FIELD[4];
		for (int i = 0; i < 4; i++)
		{
			Fields[i] = new FIELD();
			Fields[i].st_htype = Types.VARCHAR;
			Fields[i].st_ptype = Types.VARCHAR;
			Fields[i].st_len = 50;
			Fields[i].st_select = 'Y';
			Fields[i].st_scal = 0;
			Fields[i].st_null = 1;
			Fields[i].st_seq = (short)(i + 1);
		}

		// TABLE_CAT
		("TABLE_CAT").getChars(0, 9, Fields[0].st_fname, 0);
		Fields[0].st_pos = 0;

		// TABLE_SCHEM
		("TABLE_SCHEM").getChars(0, 11, Fields[1].st_fname, 0);
		Fields[1].st_pos = 52;

		// TABLE_NAME
		("TABLE_NAME").getChars(0, 10, Fields[2].st_fname, 0);
		Fields[2].st_pos = 104;
		Fields[2].st_null = 0;

		// SUPERTABLE_NAME
		("SUPERTABLE_NAME").getChars(0, 15, Fields[3].st_fname, 0);
		Fields[3].st_pos = 154;
		Fields[3].st_null = 0;

		ResultSet RS = new ResultSet(Fields, Tuples, Stmt, m_Connection);
		Stmt.m_Stmt.stm_status = 4;
		RS.m_bReallyResult = true;
		return RS;
	}

	/**
	 * Six VARCHAR(50) columns with no rows. Only TYPE_NAME and SUPERTYPE_NAME are marked not null.
	 */
	private ResultSet CreateEmptySuperTypesResultSet(Statement Stmt)
	{
		Vector Tuples = new Vector<>();
		FIELD Fields[] = new FIELD[6];
		for (int i = 0; i < 6; i++)
		{
			Fields[i] = new FIELD();
			Fields[i].st_htype = Types.VARCHAR;
			Fields[i].st_ptype = Types.VARCHAR;
			Fields[i].st_len = 50;
			Fields[i].st_select = 'Y';
			Fields[i].st_scal = 0;
			Fields[i].st_null = 1;
			Fields[i].st_seq = (short)(i + 1);
		}

		// TYPE_CAT
		("TYPE_CAT").getChars(0, 8, Fields[0].st_fname, 0);
		Fields[0].st_pos = 0;

		// TYPE_SCHEM
		("TYPE_SCHEM").getChars(0, 10, Fields[1].st_fname, 0);
		Fields[1].st_pos = 52;

		// TYPE_NAME
		("TYPE_NAME").getChars(0, 9, Fields[2].st_fname, 0);
		Fields[2].st_pos = 104;
		Fields[2].st_null = 0;

		// SUPERTYPE_CAT
		("SUPERTYPE_CAT").getChars(0, 13, Fields[3].st_fname, 0);
		Fields[3].st_pos = 154;

		// SUPERTYPE_SCHEM
		("SUPERTYPE_SCHEM").getChars(0, 15, Fields[4].st_fname, 0);
		Fields[4].st_pos = 206;

		// SUPERTYPE_NAME
		("SUPERTYPE_NAME").getChars(0, 14, Fields[5].st_fname, 0);
		Fields[5].st_pos = 256;
		Fields[5].st_null = 0;

		ResultSet RS = new ResultSet(Fields, Tuples, Stmt, m_Connection);
		Stmt.m_Stmt.stm_status = 4;
		RS.m_bReallyResult = true;
		return RS;
	}

	/**
	 * Seven columns with no rows. The loop makes every column VARCHAR(50), and BASE_TYPE is
	 * switched to SMALLINT afterwards.
	 */
	private ResultSet CreateEmptyUDTsResultSet(Statement Stmt)
	{
		Vector Tuples = new Vector<>();
		FIELD Fields[] = new FIELD[7];
		for (int i = 0; i < 7; i++)
		{
			Fields[i] = new FIELD();
			Fields[i].st_htype = Types.VARCHAR;
			Fields[i].st_ptype = Types.VARCHAR;
			Fields[i].st_len = 50;
			Fields[i].st_select = 'Y';
			Fields[i].st_scal = 0;
			Fields[i].st_null = 1;
			Fields[i].st_seq = (short)(i + 1);
		}

		// TYPE_CAT
		("TYPE_CAT").getChars(0, 8, Fields[0].st_fname, 0);
		Fields[0].st_pos = 0;

		// TYPE_SCHEM
		("TYPE_SCHEM").getChars(0, 10, Fields[1].st_fname, 0);
		Fields[1].st_pos = 52;

		// TYPE_NAME
		("TYPE_NAME").getChars(0, 9, Fields[2].st_fname, 0);
		Fields[2].st_pos = 104;
		Fields[2].st_null = 0;

		// CLASS_NAME
		("CLASS_NAME").getChars(0, 10, Fields[3].st_fname, 0);
		Fields[3].st_pos = 154;
		Fields[3].st_null = 0;

		// DATA_TYPE
		("DATA_TYPE").getChars(0, 9, Fields[4].st_fname, 0);
		Fields[4].st_pos = 204;

		// REMARKS
		("REMARKS").getChars(0, 7, Fields[5].st_fname, 0);
		Fields[5].st_pos = 254;
		Fields[5].st_null = 0;

		// BASE_TYPE
		("BASE_TYPE").getChars(0, 9, Fields[6].st_fname, 0);
		Fields[6].st_pos = 304;
		// These assignments override the VARCHAR(50) defaults the loop set for this column, so
		// they must stay after the loop.
		Fields[6].st_htype = Types.SMALLINT;
		Fields[6].st_ptype = Types.SMALLINT;
		Fields[6].st_len = 5;

		ResultSet RS = new ResultSet(Fields, Tuples, Stmt, m_Connection);
		Stmt.m_Stmt.stm_status = 4;
		RS.m_bReallyResult = true;
		return RS;
	}

	/**
	 * Trace output is silently dropped while no connection is set.
	 */
	void WriteTrace(String szTrace)		{ if (m_Connection != null) m_Connection.WriteTrace(szTrace); }
	void WriteTraceln(String szTrace)	{ if (m_Connection != null) m_Connection.WriteTraceln(szTrace); }
}
