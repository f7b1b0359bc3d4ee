package SymeVio;

import java.sql.SQLException;
import java.util.Vector;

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
}
