package SymeVio;

import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Metadata for one connection. Answers depend on the database type reported by IniChecker: "SQL"
 * and "SQLDS" have their own branches, and any other type is answered as DB2.
 */
public class DatabaseMetaData implements java.sql.DatabaseMetaData{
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

    /**
     * Every metadata query creates its own statement from this connection.
     */
    private Connection m_Connection;
	private SQL m_Sql = null;
	private CHManager m_CHManager = null;
	private IniChecker m_IniChecker = null;
    private boolean m_bTrace = false; // true, if tracing is active

}
