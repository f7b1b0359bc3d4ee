package SymeVio;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The DatabaseMetaData interface returns comprehensive information about the
 *  database as a whole.
 */
public class DatabaseMetaData implements java.sql.DatabaseMetaData {

	private Connection m_Connection;

	private SQL m_Sql = null;

	private CHManager m_CHManager = null;

	private IniChecker m_IniChecker = null;

	/**
	 * When set, each method writes its name or its result through WriteTraceln.
	 */
	private boolean m_bTrace = false;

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
}
