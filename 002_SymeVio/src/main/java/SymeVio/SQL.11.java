package SymeVio;

import java.sql.SQLException;

/**
 * Builds catalog queries in the dialect chosen by the connection's dbc_Type (2, 3 or 7), and the
 * field layouts that describe their results.
 */
class SQL
{
	Connection              m_Connection;
	CHManager               m_CHManager;
	IniChecker              m_IniChecker;
	boolean                 m_bTrace = false;
	/**
	 * Static, so the env_tcaccess_active busy flag below is shared by every SQL instance rather
	 * than kept per connection.
	 */
	static ENV              m_HelpEnv;

	DataReturn SQLIndices(Statement statement,
        String szTableQualifier,
        String szTableOwner,
        String szTableName,
        boolean bUnique) throws SQLException
	{
		StringBuffer    sz;
		int             nIndex;
		ResultSet       RS = null;
		StringBuffer    szCmd = new StringBuffer();
		String          szTable = null;
		String          szCreator = null;

		if(m_bTrace)
		{
			WriteTraceln("SQL::SQLIndices");
		}

		DataReturn DR = new DataReturn();
		STMT Stmt = statement.m_Stmt;

		// Without a native statement nothing runs and -2 is returned; a failed reset just below
		// returns -1.
		if(Stmt == null)
		{
			DR.nError = -2;
			DR.Stmt = Stmt;
			return DR;
		}
		StmtReturn StR = SQLFreeStmt(Stmt, 0);
		if(StR.nError != 0)
		{
			DR.nError = -1;
			DR.Stmt = Stmt;
			return DR;
		}

		// If the shared flag is set and AlreadyExecuting reports nonzero, 2 is returned before any
		// SQL is built.
		if (m_HelpEnv.env_tcaccess_active != 0 && AlreadyExecuting(Stmt) != 0)
		{
			DR.nError = 2;
			DR.Stmt = Stmt;
			return DR;
		}
		m_HelpEnv.env_tcaccess_active = 1;

		Stmt.stm_sql_state[0] = 0;
		Stmt.stm_type = 1;
		Stmt.stm_status = 1;
		Stmt.stm_nrows = 0;
		Stmt.stm_ncols = 5;
		Stmt.stm_ntcols = 5;
		Stmt.stm_fetch_row = -1;
		Stmt.stm_row_len = 74;

		if(m_bTrace)
		{
			sz = new StringBuffer("SQLIndices ");
			if(szTableQualifier != null)
				sz.append(",TQ= " + szTableQualifier);
			if(szTableOwner != null)
				sz.append(",TO= " + szTableOwner);
			if(szTableName != null)
				sz.append(",TN= " + szTableName);
			sz.append(",UN= " + bUnique);
			WriteTraceln(sz.toString());
		}

		szTable = szTableName;
		// Stays -1 for a null name, so no split is attempted.
		nIndex = -1;
		// table name may be given as "CREATOR.TABLE"
		if(szTableName != null)
			nIndex = szTableName.indexOf(46);

		// Only the first dot splits, and only when the connection uses the creator prefix, so
		// "SYSADM.ORDERS" gives creator "SYSADM" and table "ORDERS"; szTableOwner is then ignored.
		if(Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0 && nIndex != -1)
		{
			szCreator = szTableName.substring(0,nIndex);
			szTable = szTableName.substring(nIndex+1);
		}
		else
		{
			// Without the split, a dotted name is matched whole as the table name.
			szCreator = szTableOwner;
		}

		// quote doubling keeps the names inside the SQL literals
		if(szTable != null)
			szTable = szTable.replace("'", "''");
		if(szCreator != null)
			szCreator = szCreator.replace("'", "''");

		if(Stmt.stm_connection.dbc_Type == 2)
		{
			szCmd.append("SELECT "
					+ "I.TBCREATOR,"
					+ "I.TBNAME,"
					+ "I.UNIQUERULE,"
					+ "I.NAME,"
					+ "K.COLSEQ,"
					+ "K.COLNAME,"
					+ "K.ORDERING,"
					+ "I.COLCOUNT FROM ");
			String szDB2Sysindexes = new String(m_CHManager.m_Cnf.szDB2Sysindexes);
			// The configured name is kept in a char array; only its first GetLength characters go
			// into the SQL.
			szDB2Sysindexes = szDB2Sysindexes.substring(0,ExtString.GetLength(szDB2Sysindexes));
			szCmd.append(szDB2Sysindexes);
			szCmd.append(" I, ");
			String szDB2Syskeys = new String(m_CHManager.m_Cnf.szDB2Syskeys);
			szDB2Syskeys = szDB2Syskeys.substring(0,ExtString.GetLength(szDB2Syskeys));
			szCmd.append(szDB2Syskeys);

			szCmd.append(" K WHERE I.NAME=K.IXNAME AND I.CREATOR=K.IXCREATOR");
			if(szTable != null)
			{
				// Any '%' or '_' switches to LIKE, so a literal underscore in a name also matches
				// any single character at that place.
				if(szTable.indexOf("%") != -1
				|| szTable.indexOf("_") != -1)
					szCmd.append(" AND I.TBNAME LIKE " + "'".concat(szTable).concat("'"));
				else
					szCmd.append(" AND I.TBNAME = " + "'".concat(szTable).concat("'"));
			}
			if(szCreator != null)
			{
				if(szCreator.indexOf("%") != -1
				|| szCreator.indexOf("_") != -1)
					szCmd.append(" AND I.TBCREATOR LIKE ".concat("'").concat(szCreator).concat("'"));
				else
					szCmd.append(" AND I.TBCREATOR = ".concat("'").concat(szCreator).concat("'"));
			}
			// Rows come grouped per index, indexes with fewer columns first, with key columns in
			// sequence order.
			szCmd.append(" ORDER BY I.COLCOUNT,I.NAME,K.COLSEQ");
		}
		else if(Stmt.stm_connection.dbc_Type == 3)
		{
			szCmd.append("SELECT "
					+ "CREATOR,"
					+ "TNAME,"
					+ "INDEXTYPE,"
					+ "INAME,"
					+ "COLNAMES FROM ");
			String szSQLDSSysindexes = new String(m_CHManager.m_Cnf.szSQLDSSysindexes);
			szSQLDSSysindexes = szSQLDSSysindexes.substring(0,ExtString.GetLength(szSQLDSSysindexes));
			szCmd.append(szSQLDSSysindexes);

			if(szTable != null)
			{
				if(szTable.indexOf("%") != -1
				|| szTable.indexOf("_") != -1)
					szCmd.append(" WHERE TNAME LIKE " + "'".concat(szTable).concat("'"));
				else
					szCmd.append(" WHERE TNAME = " + "'".concat(szTable).concat("'"));
			}
			if(szCreator != null)
			{
				if(szCreator.indexOf("%") != -1
				|| szCreator.indexOf("_") != -1)
					szCmd.append(" AND CREATOR LIKE ".concat("'").concat(szCreator).concat("'"));
				else
					szCmd.append(" AND CREATOR = ".concat("'").concat(szCreator).concat("'"));
			}
		}
		else if(Stmt.stm_connection.dbc_Type == 7)
		{
			szCmd.append("SELECT "
					+ "TCREATOR,"
					+ "TNAME,"
					+ "INDEX_UNIQUE,"
					+ "INDEX_NAME,"
					+ "COL_SEQ,"
					+ "COL_NAME,"
					+ "'A',"
					+ "INDEX_SEQ "
					+ "FROM SYSTEM.SYSIDX");
			if(szTable != null)
				szCmd.append(" WHERE TNAME = ".concat("'").concat(szTable).concat("'"));
			if(szCreator != null)
				szCmd.append(" AND TCREATOR = ".concat("'").concat(szCreator).concat("'"));
			szCmd.append(" AND COL_VISIBLE='Y'");
		}

		try
		{
			Stmt.SetSQLStatement(szCmd.toString());
			RS = m_Connection.execSQL(statement);
			// All rows are fetched and the result set is placed on the first row before it is
			// handed back in DR.Obj.
			GetAllRowsAndPosOnFirst(statement,RS);
			DR.Obj = RS;
		}
		catch(SQLException e)
		{
			throw e;
		}
		Stmt.Trans = 4;

		m_HelpEnv.env_tcaccess_active = 0;

		DR.nError = 0;
		DR.Stmt = Stmt;

		if(m_bTrace)
		{
			WriteTraceln("SQL::SQLIndices completed");
		}

		return DR;
	}
	FIELD[] CreateSQLIndicesFields()
	{
		// Width used for every name column in the index layout.
		short NAMELENGTH = 32;
		short sNameLength,i;
		FIELD[] fptr;

		sNameLength = NAMELENGTH;

		if(m_bTrace)
		{
			WriteTraceln("SQL::CreateSQLIndicesFieldsForSql");
		}

		// The 13 fields follow the column order of the JDBC getIndexInfo result, numbered 1 to 13
		// by st_seq.
		fptr = new FIELD[13];
		// Every element is allocated first because getChars writes straight into st_fname, which
		// must hold at least 16 chars for ORDINAL_POSITION and FILTER_CONDITION.
		for(i = 0; i < 13; i++)
		{
			fptr[i] = new FIELD();
		}
		"TABLE_CAT".getChars(0,"TABLE_CAT".length(),fptr[0].st_fname,0);
		fptr[0].st_select    = 89; // ASCII(Y)
		fptr[0].st_htype     = 1;
		fptr[0].st_ptype     = 1;
		fptr[0].st_len       = 1;
		fptr[0].st_pos       = 0;
		fptr[0].st_scal      = 0;
		fptr[0].st_null      = 1;
		fptr[0].st_seq       = 1;

		"TABLE_SCHEM".getChars(0,"TABLE_SCHEM".length(),fptr[1].st_fname,0);
		fptr[1].st_select    = 89; // ASCII(Y)
		fptr[1].st_htype     = 1;
		fptr[1].st_ptype     = 1;
		fptr[1].st_len       = sNameLength;
		// Each field starts 2 past the end of the one before, so positions run 0, 3, 37, 71, 74,
		// 108, 142, 146, 150, 184, 187, 193, 199; changing any st_len shifts every later st_pos.
		fptr[1].st_pos       = (short)(fptr[0].st_pos + fptr[0].st_len +2);
		fptr[1].st_scal      = 0;
		fptr[1].st_null      = 1;
		fptr[1].st_seq       = 2;

		"TABLE_NAME".getChars(0,"TABLE_NAME".length(),fptr[2].st_fname,0);
		fptr[2].st_select    = 89; // ASCII(Y)
		fptr[2].st_htype     = 1;
		fptr[2].st_ptype     = 1;
		fptr[2].st_len       = sNameLength;
		fptr[2].st_pos       = (short)(fptr[1].st_pos + fptr[1].st_len+2);
		fptr[2].st_scal      = 0;
		fptr[2].st_null      = 1;
		fptr[2].st_seq       = 3;

		"NON_UNIQUE".getChars(0,"NON_UNIQUE".length(),fptr[3].st_fname,0);
		fptr[3].st_select    = 89; // ASCII(Y)
		fptr[3].st_htype     = 1;
		fptr[3].st_ptype     = 1;
		fptr[3].st_len       = 1;
		fptr[3].st_pos       = (short)(fptr[2].st_pos + fptr[2].st_len + 2);
		fptr[3].st_scal      = 0;
		fptr[3].st_null      = 1;
		fptr[3].st_seq       = 4;

		"INDEX_QUALIFIER".getChars(0,"INDEX_QUALIFIER".length(),fptr[4].st_fname,0);
		fptr[4].st_select    = 89; // ASCII(Y)
		fptr[4].st_htype     = 5;
		fptr[4].st_ptype     = 5;
		fptr[4].st_len       = sNameLength;
		fptr[4].st_pos       = (short)(fptr[3].st_pos + fptr[3].st_len + 2);
		fptr[4].st_scal      = 0;
		fptr[4].st_null      = 1;
		fptr[4].st_seq       = 5;

		"INDEX_NAME".getChars(0,"INDEX_NAME".length(),fptr[5].st_fname,0);
		fptr[5].st_select    = 89; // ASCII(Y)
		fptr[5].st_htype     = 1;
		fptr[5].st_ptype     = 1;
		fptr[5].st_len       = sNameLength;
		fptr[5].st_pos       = (short)(fptr[4].st_pos + fptr[4].st_len + 2);
		fptr[5].st_scal      = 0;
		fptr[5].st_null      = 1;
		fptr[5].st_seq       = 6;

		"TYPE".getChars(0,"TYPE".length(),fptr[6].st_fname,0);
		fptr[6].st_select    = 89; // ASCII(Y)
		fptr[6].st_htype     = 5;
		fptr[6].st_ptype     = 5;
		fptr[6].st_len       = 2;
		fptr[6].st_pos       = (short)(fptr[5].st_pos + fptr[5].st_len + 2);
		fptr[6].st_scal      = 0;
		fptr[6].st_null      = 1;
		fptr[6].st_seq       = 7;

		"ORDINAL_POSITION".getChars(0,"ORDINAL_POSITION".length(),fptr[7].st_fname,0);
		fptr[7].st_select    = 89; // ASCII(Y)
		fptr[7].st_htype     = 5;
		fptr[7].st_ptype     = 5;
		fptr[7].st_len       = 2;
		fptr[7].st_pos       = (short)(fptr[6].st_pos + fptr[6].st_len + 2);
		fptr[7].st_scal      = 0;
		fptr[7].st_null      = 1;
		fptr[7].st_seq       = 8;                

		"COLUMN_NAME".getChars(0,"COLUMN_NAME".length(),fptr[8].st_fname,0);
		fptr[8].st_select    = 89; // ASCII(Y)
		fptr[8].st_htype     = 1;
		fptr[8].st_ptype     = 1;
		fptr[8].st_len       = sNameLength;
		fptr[8].st_pos       = (short)(fptr[7].st_pos + fptr[7].st_len + 2);
		fptr[8].st_scal      = 0;
		fptr[8].st_null      = 1;
		fptr[8].st_seq       = 9;

		"ASC_OR_DESC".getChars(0,"ASC_OR_DESC".length(),fptr[9].st_fname,0);
		fptr[9].st_select    = 89; // ASCII(Y)
		fptr[9].st_htype     = 1;
		fptr[9].st_ptype     = 1;
		fptr[9].st_len       = 1;
		fptr[9].st_pos       = (short)(fptr[8].st_pos + fptr[8].st_len + 2);
		fptr[9].st_scal      = 0;
		fptr[9].st_null      = 1;
		fptr[9].st_seq       = 10;   

		"CARDINALITY".getChars(0,"CARDINALITY".length(),fptr[10].st_fname,0);
		fptr[10].st_select   = 89; // ASCII(Y)
		fptr[10].st_htype    = 4;
		fptr[10].st_ptype    = 4;
		fptr[10].st_len      = 4;
		fptr[10].st_pos      = (short)(fptr[9].st_pos + fptr[9].st_len + 2);
		fptr[10].st_scal     = 0;
		fptr[10].st_null     = 1;
		fptr[10].st_seq      = 11;

		"PAGES".getChars(0,"PAGES".length(),fptr[11].st_fname,0);
		fptr[11].st_select   = 89; // ASCII(Y)
		fptr[11].st_htype    = 4;
		fptr[11].st_ptype    = 4;
		fptr[11].st_len      = 4;
		fptr[11].st_pos      = (short)(fptr[10].st_pos + fptr[10].st_len + 2);
		fptr[11].st_scal     = 0;
		fptr[11].st_null     = 1;
		fptr[11].st_seq      = 12;

		"FILTER_CONDITION".getChars(0,"FILTER_CONDITION".length(),fptr[12].st_fname,0);
		fptr[12].st_select   = 89; // ASCII(Y)
		fptr[12].st_htype    = 1;
		fptr[12].st_ptype    = 1;
		fptr[12].st_len      = 1;
		fptr[12].st_pos      = (short)(fptr[11].st_pos + fptr[11].st_len + 2);
		fptr[12].st_scal     = 0;
		fptr[12].st_null     = 1;
		fptr[12].st_seq      = 13;
		if(m_bTrace)
		{
			WriteTraceln("SQL::CreateSQLIndicesFieldsForSql completed");
		}

		return fptr;

	}

	DataReturn SQLSchemas(Statement statement, String szCatalog, String szSchemaPattern) throws SQLException
	{
		StringBuffer    sz;
		ResultSet       RS;
		StringBuffer    szCmd = new StringBuffer();
		String          szCompare;
		String          szSQLDSSyscatalog;
		String          szDB2Systables;

		if(m_bTrace)
		{
			sz = new StringBuffer("SQLSchemas ");
			if(szCatalog != null)
				sz.append(",TQ= " + szCatalog);
			if(szSchemaPattern != null)
				sz.append(",TO= " + szSchemaPattern);
			WriteTraceln(sz.toString());
		}

		DataReturn DR = new DataReturn();
		STMT Stmt = statement.m_Stmt;
		if(Stmt == null)
		{
			DR.nError = -2;
			DR.Stmt = Stmt;
			return DR;
		}
		StmtReturn StR = SQLFreeStmt(Stmt, 0);
		if(StR.nError != 0)
		{
			DR.nError = -1;
			DR.Stmt = Stmt;
			return DR;
		}


		if (m_HelpEnv.env_tcaccess_active != 0 && AlreadyExecuting(Stmt) != 0)
		{
			DR.nError = 2;
			DR.Stmt  = Stmt;
			return DR;
		}
		m_HelpEnv.env_tcaccess_active = 1;

		Stmt.stm_sql_state[0] = 0;
		Stmt.stm_type = 1;
		Stmt.stm_status = 1;
		Stmt.stm_nrows = 0;
		Stmt.stm_ncols = 1;
		Stmt.stm_ntcols = 1;
		Stmt.stm_fetch_row = -1;
		Stmt.stm_row_len = 2323;
		szCompare = "=";
		// szSchemaPattern must not be null, since it is dereferenced here; an empty pattern adds
		// no WHERE clause and lists every creator.
		if(szSchemaPattern.indexOf("%") != -1
		|| szSchemaPattern.indexOf("_") != -1)
			szCompare = "LIKE";
		// quote doubling keeps the pattern inside the SQL literal
		szSchemaPattern = szSchemaPattern.replace("'", "''");

		if(Stmt.stm_connection.dbc_Type == 2)
		{
			szCmd.append("SELECT CREATOR, ' ' FROM ");
			szDB2Systables = new String(m_CHManager.m_Cnf.szDB2Systables);
			szDB2Systables = szDB2Systables.substring(0,ExtString.GetLength(szDB2Systables));
			szCmd.append(szDB2Systables);
			if(szSchemaPattern.length() != 0)
			{
				szCmd.append(" WHERE CREATOR "
						.concat(szCompare)
						.concat(" '")
						.concat(szSchemaPattern)
						.concat("'"));
			}
			// UNION drops duplicate rows, so a schema that owns both tables and procedures is
			// listed once.
			szCmd.append(" UNION");
			if(m_IniChecker.GetUseSysRoutines())
			{
				szCmd.append(" SELECT SCHEMA, ' ' FROM SYSIBM.SYSROUTINES ");
				if(szSchemaPattern.length() != 0)
				{
					szCmd.append(" WHERE SCHEMA "
							.concat(szCompare)
							.concat(" '")
							.concat(szSchemaPattern)
							.concat("'"));
				}
			}
			else
			{
				szCmd.append(" SELECT AUTHID, ' ' FROM SYSIBM.SYSPROCEDURES ");
				if(szSchemaPattern.length() != 0)
				{
					szCmd.append(" WHERE AUTHID "
							.concat(szCompare)
							.concat(" '")
							.concat(szSchemaPattern)
							.concat("'"));
				}
			}
		}
		else if(Stmt.stm_connection.dbc_Type == 3)
		{
			szCmd.append("SELECT CREATOR, ' ' FROM ");
			szSQLDSSyscatalog = new String(m_CHManager.m_Cnf.szSQLDSSyscatalog);
			szSQLDSSyscatalog = szSQLDSSyscatalog.substring(0,ExtString.GetLength(szSQLDSSyscatalog));
			szCmd.append(szSQLDSSyscatalog);
			if(szSchemaPattern.length() != 0)
			{
				szCmd.append(" WHERE CREATOR "
						.concat(szCompare)
						.concat(" '")
						.concat(szSchemaPattern)
						.concat("'"));
			}
			// GROUP BY yields one row per creator.
			szCmd.append(" GROUP BY CREATOR");
		}
		else if(Stmt.stm_connection.dbc_Type == 7)
		{
			szCmd.append("SELECT TCREATOR, NULL FROM SYSTEM.SYSTAB");
			if(szSchemaPattern.length() != 0)
			{
				szCmd.append(" WHERE TCREATOR "
						.concat(szCompare)
						.concat(" '")
						.concat(szSchemaPattern)
						.concat("'"));
			}
			szCmd.append(" GROUP BY TCREATOR");
		}

		try
		{
			Stmt.SetSQLStatement(szCmd.toString());
			RS = m_Connection.execSQL(statement);
			GetAllRowsAndPosOnFirst(statement, RS);
			DR.Obj = RS;
		}
		catch(SQLException e)
		{
			throw e;
		}
		// The returned statement and its Trans value belong to the object SQLFreeStmt handed back,
		// not the one read from statement.
		Stmt = StR.Stmt;
		Stmt.Trans = 4;

		m_HelpEnv.env_tcaccess_active = 0;

		DR.nError = 0;
		DR.Stmt = Stmt;

		if(m_bTrace)
		{
			WriteTraceln("SQL::SQLSchemas completed");
		}

		return DR;
	}
	FIELD[] CreateSQLSchemasField()
	{
		FIELD[] fptr;
		String  szDBType;
		short   sLength;

		szDBType = m_IniChecker.GetDataBaseType();
		// equals is case sensitive, so only the exact type "SQL" gets 32-character schema names
		// and every other type gets 8; GetDataBaseType must not return null.
		if(szDBType.equals("SQL"))
			sLength = 32;
		else
			sLength = 8;
		fptr = new FIELD[2];
		fptr[0] = new FIELD();
		"TABLE_SCHEM".getChars(0,"TABLE_SCHEM".length(),fptr[0].st_fname,0);
		fptr[0].st_select = 89;             // ASCII(Y)
		fptr[0].st_htype = 1;
		fptr[0].st_ptype = 1;
		fptr[0].st_len = sLength;
		fptr[0].st_pos = 0;
		fptr[0].st_scal = 0;
		fptr[0].st_null = 1;
		fptr[0].st_seq = 1;

		fptr[1] = new FIELD();
		"TABLE_CATALOG".getChars(0,"TABLE_CATALOG".length(),fptr[1].st_fname,0);
		fptr[1].st_select = 89;             // ASCII(Y)
		fptr[1].st_htype = 1;
		fptr[1].st_ptype = 1;
		fptr[1].st_len = 0;
		// The catalog field has length 0 and sits directly after the schema field, with no
		// 2-character gap as in the index layout.
		fptr[1].st_pos = sLength;
		fptr[1].st_scal = 0;
		fptr[1].st_null = 1;
		fptr[1].st_seq = 2;

		return fptr;
	}
}
