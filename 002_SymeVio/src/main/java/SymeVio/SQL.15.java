package SymeVio;

class SQL
{
	Connection 			m_Connection;			// Connection Class
	CHManager			m_CHManager;			// CM Manager
	boolean				m_bTrace = false;		// Trace-Flag
	int					m_nServerVersion = 0;	// SQLServer Version
	static ENV			m_HelpEnv;				// Pointer to global environment

	// ---------------------------------------------------------- SQLVersionColumns ----------------------------------------------------------
    DataReturn SQLVersionColumns(Statement statement, String szTableQualifier, String szTableOwner, String szTableName) throws java.sql.SQLException
	{
	    if (m_bTrace) WriteTraceln ("SQL::SQLVersionColumns");
		DataReturn      DR  = new DataReturn ();
		STMT			Stmt = statement.m_Stmt;
		if (Stmt == null)
		{
			DR.nError = -2;
			DR.Stmt = Stmt;
			return DR;
		}
		
		StmtReturn	StR = SQLFreeStmt (Stmt, 0);	
		if (StR.nError != 0)
		{
			DR.nError = -1;
			DR.Stmt = Stmt;
			return DR;
		}
		if (m_HelpEnv.env_tcaccess_active !=0)
	    {
			if (AlreadyExecuting(Stmt)!=0)
			{
				DR.nError = 2;
				DR.Stmt = Stmt;
				return DR;
			}
	    }
		m_HelpEnv.env_tcaccess_active = 1;

		Stmt.stm_sql_state[0]	= '\0';
		Stmt.stm_type     		= 1;
		Stmt.stm_status   		= 1;
		Stmt.stm_nrows    	 	= 0;
		Stmt.stm_ncols  		= 13;
		Stmt.stm_ntcols   		= 13;
		Stmt.stm_fetch_row		= -1;
		Stmt.stm_row_len		= 125;
		int  i;
		FIELD[] fptr = new FIELD[Stmt.stm_ntcols];
		for (i=0;i<Stmt.stm_ntcols;i++) fptr[i] = new FIELD();
		Stmt.stm_fields = fptr;

	    if (m_bTrace) 
		{
			StringBuffer sz = new StringBuffer("SQLVersionColumns ");
			if (szTableQualifier != null) sz.append(",TQ= " + szTableQualifier) ;
			if (szTableOwner     != null) sz.append(",TO= " + szTableOwner);
			if (szTableName      != null) sz.append(",TN= " + szTableName);
			WriteTraceln(sz.toString());
	    }
		String			szCmd;							// SQL statement			

		boolean			whfirst;						// Where-Clause switch		
		String			szCreator;						// Name of a creator		
		String			szTable;						// Name of a table			
		StringBuffer	szCmd1     = new StringBuffer();			// Used for building of the SQL statement
		ResultSet		RS         = null;				// Response from TCA server	

		whfirst = true;
		szCreator = null;									
		szTable   = null;									

		szTable = szTableName;
		// split creator.table if the creator is used as prefix
		int nIndex = -1;
		if (szTableName != null) nIndex = szTableName.indexOf('.');
		if (Stmt.stm_connection.dbc_UseCreatorAsPrefix != '\0' && nIndex != -1)
		{
			szCreator = szTableName.substring (0, nIndex);	// Until first .
			szTable   = szTableName.substring (nIndex + 1);
		} 
		else 
		{
			szCreator = szTableOwner;
		}
		// quote literals for the SQL statement
		if (szCreator != null) szCreator = szCreator.replace("'", "''");
		if (szTable   != null) szTable   = szTable.replace("'", "''");
		// ------------------------------- SQLSTMT -------------------------------
		// Server?
		if (Stmt.stm_connection.dbc_Type == '\u0002')
		{
			szCmd1.append ("SELECT I.TBCREATOR,I.TBNAME,K.COLNAME,C.COLTYPE,C.LENGTH,C.LENGTH,C.SCALE,C.NULLS,K.COLSEQ,");
			szCmd1.append ("I.NAME,I.COLCOUNT ");
			szCmd1.append ("FROM SYSIBM.SYSINDEXES I,SYSIBM.SYSKEYS K, ");
			String szDB2Syscolumns = new String (m_CHManager.m_Cnf.szDB2Syscolumns);
			szDB2Syscolumns = szDB2Syscolumns.substring (0, ExtString.GetLength (szDB2Syscolumns));
			szCmd1.append (szDB2Syscolumns);
			szCmd1.append (" C WHERE I.NAME=K.IXNAME AND I.CREATOR=K.IXCREATOR AND I.TBCREATOR=C.TBCREATOR AND I.TBNAME=C.TBNAME ");
			szCmd1.append ("AND K.COLNAME=C.NAME AND I.UNIQUERULE IN ('P','U','C') AND I.TBNAME='");
			szCmd1.append (szTable);
			szCmd1.append ("' AND I.TBCREATOR='");
			szCmd1.append (szCreator);
			szCmd1.append ("' ORDER BY I.COLCOUNT,I.NAME,K.COLSEQ");
	    } 
		else if (Stmt.stm_connection.dbc_Type == '\u0003')
		{
			szCmd1.append ("SELECT CREATOR,TNAME,CNAME,COLTYPE,LENGTH,LENGTH,LENGTH,NULLS,COLNO FROM ");
			String szSQLDSSyscolumns = new String (m_CHManager.m_Cnf.szSQLDSSyscolumns);
			szSQLDSSyscolumns = szSQLDSSyscolumns.substring (0, ExtString.GetLength (szSQLDSSyscolumns));
			szCmd1.append (szSQLDSSyscolumns);
			szCmd1.append (" WHERE CREATOR='");
			szCmd1.append(szCreator);
			szCmd1.append("' AND TNAME='");
			szCmd1.append(szTable);
			szCmd1.append("' ORDER BY COLNO");
		}
		else if (Stmt.stm_connection.dbc_Type == '\u0007')
		{
			m_CHManager.m_cStatus = m_CHManager.GetServerStatus();
			Stmt = m_CHManager.ReleaseCheck (Stmt);
			if (Stmt.stm_connection.dbc_bNewProtocolAvailable == true)
			{
				szCmd1.append ("SELECT TCREATOR,TNAME,COL_NAME,COL_TYPE,COL_PRECISION,COL_LENGTH,COL_SCALE ");
				szCmd1.append ("FROM SYSTEM.SYSIDX WHERE TNAME='");
				szCmd1.append(szTable);
				szCmd1.append("' AND TCREATOR='");
				szCmd1.append(szCreator);
				szCmd1.append("' AND COL_VISIBLE='Y'");
			}
			else
			{
				szCmd1.append ("SELECT TCREATOR,TNAME,CNAME,TYPE,PRECISION,LENGTH,SCALE ");
				szCmd1.append ("FROM SYSTEM.SYSCOL WHERE TNAME='");
				szCmd1.append(szTable);
				szCmd1.append("' AND TCREATOR='");
				szCmd1.append(szCreator);
				szCmd1.append("'");
			}
	    }
		
		szCmd = szCmd1.toString();
		try 
		{
			Stmt.SetSQLStatement(szCmd);
			RS = m_Connection.execSQL(statement);	// do it now!
			GetAllRowsAndPosOnFirst(statement, RS);
			DR.Obj  = RS;
		} 
		catch (java.sql.SQLException e) 
		{
		    throw e;
		}
	    Stmt.Trans  = 4;
	    m_HelpEnv.env_tcaccess_active = 0;
	    DR.nError = 0;
		DR.Stmt = Stmt;
	    if (m_bTrace) WriteTraceln ("SQL::SQLVersionColumns completed");
	    return DR;
	}

	FIELD[] CreateSQLVersionColumnsFields ()
	{
		if (m_bTrace) WriteTraceln ("SQL::CreateSQLVersionColumnsFields");
		final short LONGNAMELENGTH = 32;  
		final short SHORTNAMELENGTH = 32;
		short sNameLength = SHORTNAMELENGTH;
		FIELD[] fptr = new FIELD[8];
		int i;
		for (i=0;i<8;i++) fptr[i] = new FIELD();
		if (m_nServerVersion == 0)
		{
			String szServerVersion = m_Connection.getServerVersion();
			m_nServerVersion = Integer.parseInt(szServerVersion);
		}
		if (m_nServerVersion > 3001)
		{
			sNameLength = LONGNAMELENGTH;
		}
		"SCOPE".getChars(0, "SCOPE".length(), fptr[0].st_fname, 0);
		fptr[0].st_select = 'Y';
		fptr[0].st_htype  = 5;
		fptr[0].st_ptype  = 5;
		fptr[0].st_len    = 5;
		fptr[0].st_pos 	  = 0;
		fptr[0].st_scal   = 0;
		fptr[0].st_null   = 1;
		fptr[0].st_seq    = 1;

		"COLUMN_NAME".getChars(0, "COLUMN_NAME".length(), fptr[1].st_fname, 0);
		fptr[1].st_select = 'Y';
		fptr[1].st_htype  = 1;
		fptr[1].st_ptype  = 1;
		fptr[1].st_len    = sNameLength;
		fptr[1].st_pos 	  = (short)(fptr[0].st_pos+fptr[0].st_len+2);
		fptr[1].st_scal   = 0;
		fptr[1].st_null   = 1;
		fptr[1].st_seq    = 2;

		"DATA_TYPE".getChars(0, "DATA_TYPE".length(), fptr[2].st_fname, 0);
		fptr[2].st_select = 'Y';
		fptr[2].st_htype  = 5;
		fptr[2].st_ptype  = 5;
		fptr[2].st_len    = 5;
		fptr[2].st_pos 	  = (short)(fptr[1].st_pos+fptr[1].st_len+2);
		fptr[2].st_scal   = 0;
		fptr[2].st_null   = 1;
		fptr[2].st_seq    = 3;

		"TYPE_NAME".getChars(0, "TYPE_NAME".length(), fptr[3].st_fname, 0);
		fptr[3].st_select = 'Y';
		fptr[3].st_htype  = 1;
		fptr[3].st_ptype  = 1;
		fptr[3].st_len    = sNameLength;
		fptr[3].st_pos 	  = (short)(fptr[2].st_pos+fptr[2].st_len+2);
		fptr[3].st_scal   = 0;
		fptr[3].st_null   = 1;
		fptr[3].st_seq    = 4;

		"COLUMN_SIZE".getChars(0, "COLUMN_SIZE".length(), fptr[4].st_fname, 0);
		fptr[4].st_select = 'Y';
		fptr[4].st_htype  = 4;
		fptr[4].st_ptype  = 4;
		fptr[4].st_len    = 10;
		fptr[4].st_pos 	  = (short)(fptr[3].st_pos+fptr[3].st_len+2);
		fptr[4].st_scal   = 0;
		fptr[4].st_null   = 1;
		fptr[4].st_seq    = 5;

		"BUFFER_LENGTH".getChars(0, "BUFFER_LENGTH".length(), fptr[5].st_fname, 0);
		fptr[5].st_select = 'Y';
		fptr[5].st_htype  = 4;
		fptr[5].st_ptype  = 4;
		fptr[5].st_len    = 10;
		fptr[5].st_pos 	  = (short)(fptr[4].st_pos+fptr[4].st_len+2);
		fptr[5].st_scal   = 0;
		fptr[5].st_null   = 1;
		fptr[5].st_seq    = 6;

		"DECIMAL_DIGITS".getChars(0, "DECIMAL_DIGITS".length(), fptr[6].st_fname, 0);
		fptr[6].st_select = 'Y';
		fptr[6].st_htype  = 5;
		fptr[6].st_ptype  = 5;
		fptr[6].st_len    = 5;
		fptr[6].st_pos 	  = (short)(fptr[5].st_pos+fptr[5].st_len+2);
		fptr[6].st_scal   = 0;
		fptr[6].st_null   = 1;
		fptr[6].st_seq    = 7;

		"PSEUDO_COLUMN".getChars(0, "PSEUDO_COLUMN".length(), fptr[7].st_fname, 0);
		fptr[7].st_select = 'Y';
		fptr[7].st_htype  = 5;
		fptr[7].st_ptype  = 5;
		fptr[7].st_len    = 5;
		fptr[7].st_pos 	  = (short)(fptr[6].st_pos+fptr[6].st_len+2);
		fptr[7].st_scal   = 0;
		fptr[7].st_null   = 1;
		fptr[7].st_seq    = 8;

		if (m_bTrace) WriteTraceln ("SQL::CreateSQLVersionColumnsFields completed");

		return fptr;
	}

	// ---------------------------------------------------------- SQLPrimaryKeys ----------------------------------------------------------
    DataReturn SQLPrimaryKeys(Statement statement, String szTableQualifier, String szTableOwner, String szTableName) throws java.sql.SQLException
	{
	    if (m_bTrace) WriteTraceln ("SQL::SQLPrimaryKeys");

		STMT		Stmt = statement.m_Stmt;
		DataReturn  DR   = new DataReturn ();
		if (Stmt == null)
		{
			DR.nError = -2;
			DR.Stmt = Stmt;
			return DR;
		}
		String			szTable   = null;						// Name of a table
		String			szCreator = null;
		StringBuffer    szCmd  = new StringBuffer ();;			// SQL statement			
		ResultSet		RS     = null;							// Response from TCA server	
		
		StmtReturn	StR = SQLFreeStmt (Stmt, 0);	
		if (StR.nError != 0)
		{
			DR.nError = -1;
			DR.Stmt = Stmt;
			return DR;
		}
		if (m_HelpEnv.env_tcaccess_active !=0)
		{
			if (AlreadyExecuting(Stmt)!=0)
			{
				DR.nError = 2;
				DR.Stmt = Stmt;
				return DR;
			}
		}
		m_HelpEnv.env_tcaccess_active = 1;

		Stmt.stm_sql_state[0]	= '\0';
		Stmt.stm_type     		= 1;
		Stmt.stm_status   		= 1;
		Stmt.stm_nrows    	 	= 0;
		Stmt.stm_ncols  		= 6;
		Stmt.stm_ntcols   		= 6;
		Stmt.stm_fetch_row		= -1;
		Stmt.stm_row_len		= 146;

	    if (m_bTrace) 
		{
			StringBuffer sz = new StringBuffer("SQLPrimaryKeys ");
			if (szTableQualifier != null) sz.append(",TQ= " + szTableQualifier) ;
			if (szTableOwner     != null) sz.append(",TO= " + szTableOwner);
			if (szTableName      != null) sz.append(",TN= " + szTableName);
			WriteTraceln(sz.toString());
	    }

		// extract creator.table if necessary
		szTable = szTableName;
		int nIndex = -1;
		if (szTableName != null) nIndex = szTableName.indexOf('.');
		if (Stmt.stm_connection.dbc_UseCreatorAsPrefix != '\0' && nIndex != -1)
		{
			szCreator = szTableName.substring (0, nIndex);
			szTable   = szTableName.substring (nIndex + 1);
		} 
		else 
		{
			szCreator = szTableOwner;
		}
		// quote literals for the SQL statement
		if (szCreator != null) szCreator = szCreator.replace("'", "''");
		if (szTable   != null) szTable   = szTable.replace("'", "''");

		int nSessionStatus = m_CHManager.GetSessionStatus ();

		if ((Stmt.stm_connection.dbc_Type == '\u0002' || Stmt.stm_connection.dbc_Type == '\u0003') && nSessionStatus != 3)
		{
			// ------------------------------- SQL STMT -------------------------------
			// build again the call to TCA - CH
			CNF5 Cnf = m_CHManager.m_Config.GetConfig();
			String szDB2SysIndexes = new String (Cnf.szDB2Sysindexes);
			szDB2SysIndexes = szDB2SysIndexes.substring (0, ExtString.GetLength (szDB2SysIndexes));
			String szDB2SysKeys = new String (Cnf.szDB2Syskeys);
			szDB2SysKeys = szDB2SysKeys.substring (0, ExtString.GetLength (szDB2SysKeys));

			szCmd.append ("SELECT I.TBCREATOR, I.TBNAME, K.COLNAME, K.COLSEQ, I.NAME FROM ");
			szCmd.append (szDB2SysIndexes);
			szCmd.append (" I, ");
			szCmd.append (szDB2SysKeys);
			szCmd.append (" K WHERE I.NAME=K.IXNAME AND I.CREATOR=K.IXCREATOR AND I.UNIQUERULE = 'P'");

			if (szCreator != null && szCreator.length() != 0)
			{
				if (szCreator.indexOf("%") == -1 && szCreator.indexOf("_") == -1)				// equal
					szCmd.append (" AND I.TBCREATOR = '".concat(szCreator).concat("'"));
				else
					szCmd.append (" AND I.TBCREATOR LIKE '".concat(szCreator).concat("'"));
			}
			if (szTable != null && szTable.length() != 0)
			{
				String szCompare = "=";
				if (szTable.indexOf("%") == -1 && szTable.indexOf("_") == -1)					// equal
					szCmd.append (" AND I.TBNAME = '".concat(szTable).concat("'"));
				else
					szCmd.append (" AND I.TBNAME LIKE '".concat(szTable).concat("'"));
			}
			szCmd.append (" ORDER BY I.TBCREATOR, I.TBNAME, K.COLSEQ");
		}
		else if (Stmt.stm_connection.dbc_Type == '\u0002' || Stmt.stm_connection.dbc_Type == '\u0003')
		{
			// ------------------------------- SQL STMT -------------------------------
			// build again the call to TCA - CH
			CNF5 Cnf = m_CHManager.m_Config.GetConfig();
			String szSQLDSSysindexes = new String (Cnf.szSQLDSSysindexes);
			szSQLDSSysindexes = szSQLDSSysindexes.substring (0, ExtString.GetLength (szSQLDSSysindexes));

			szCmd.append ("SELECT K.TCREATOR, K.TNAME, K.CNAME, K.KEYORD, I.INAME FROM ");
			szCmd.append (szSQLDSSysindexes);
			szCmd.append (" I, SYSTEM.SYSKEYCOLS K");
			szCmd.append (" WHERE I.INAME = K.KEYNAME AND K.KEYTYPE = 'P' AND I.CREATOR = K.TCREATOR AND I.TNAME = K.TNAME");
			if (szCreator != null && szCreator.length() != 0)
			{
				if (szCreator.indexOf("%") == -1 && szCreator.indexOf("_")  == -1)				// equal
					szCmd.append (" AND I.CREATOR = '".concat(szCreator).concat("'"));
				else
					szCmd.append (" AND I.CREATOR LIKE '".concat(szCreator).concat("'"));
			}
			if (szTable != null && szTable.length() != 0)
			{
				String szCompare = "=";
				if (szTable.indexOf("%") == -1 && szTable.indexOf("_") == -1)					// equal
					szCmd.append (" AND I.TNAME = '".concat(szTable).concat("'"));
				else
					szCmd.append (" AND I.TNAME LIKE '".concat(szTable).concat("'"));
			}
			szCmd.append (" ORDER BY K.TCREATOR, K.TNAME, K.KEYORD");
		}
		else if (Stmt.stm_connection.dbc_Type == '\u0007')
		{
			DR.nError     = 0;
			DR.Stmt       = Stmt;
			DR.Obj        = null;
		}
		
		try 
		{
			Stmt.SetSQLStatement(szCmd.toString());
			RS = m_Connection.execSQL(statement);	// do it now!
			GetAllRowsAndPosOnFirst(statement, RS);
			DR.Obj  = RS;
		} 
		catch (java.sql.SQLException e) 
		{
		    throw e;
		}
		Stmt.Trans = 4;
		m_HelpEnv.env_tcaccess_active = 0;
		DR.nError     = 0;
		DR.Stmt       = Stmt;
	    if (m_bTrace) WriteTraceln ("SQL::SQLPrimaryKeys completed");
		return DR;
	}

	FIELD[] CreateSQLPrimaryKeysFields ()
	{
	    if (m_bTrace) WriteTraceln ("SQL::CreateSQLPrimaryKeysFields");

		FIELD[] fptr = new FIELD[6];
		int i;
		for (i=0;i<6;i++) fptr[i] = new FIELD();

		// fixed positions of the columns in the row buffer
		"TABLE_CAT".getChars(0, "TABLE_CAT".length(), fptr[0].st_fname, 0);
		fptr[0].st_select = 'Y';
		fptr[0].st_htype  = 1;
		fptr[0].st_ptype  = 1;
		fptr[0].st_len    = 1;
		fptr[0].st_pos 	  = 0;
		fptr[0].st_scal   = 0;
		fptr[0].st_null   = 1;
		fptr[0].st_seq    = 1;

		"TABLE_SCHEM".getChars(0, "TABLE_SCHEM".length(), fptr[1].st_fname, 0);
		fptr[1].st_select = 'Y';
		fptr[1].st_htype  = 1;
		fptr[1].st_ptype  = 1;
		fptr[1].st_len    = 32;
		fptr[1].st_pos 	  = 3;
		fptr[1].st_scal   = 0;
		fptr[1].st_null   = 1;
		fptr[1].st_seq    = 2;

		"TABLE_NAME".getChars(0, "TABLE_NAME".length(), fptr[2].st_fname, 0);
		fptr[2].st_select = 'Y';
		fptr[2].st_htype  = 1;
		fptr[2].st_ptype  = 1;
		fptr[2].st_len    = 32;
		fptr[2].st_pos 	  = 37;
		fptr[2].st_scal   = 0;
		fptr[2].st_null   = 0;
		fptr[2].st_seq    = 3;

		"COLUMN_NAME".getChars(0, "COLUMN_NAME".length(), fptr[3].st_fname, 0);
		fptr[3].st_select = 'Y';
		fptr[3].st_htype  = 1;
		fptr[3].st_ptype  = 1;
		fptr[3].st_len    = 32;
		fptr[3].st_pos 	  = 69;
		fptr[3].st_scal   = 0;
		fptr[3].st_null   = 0;
		fptr[3].st_seq    = 4;

		"KEY_SEQ".getChars(0, "KEY_SEQ".length(), fptr[4].st_fname, 0);
		fptr[4].st_select = 'Y';
		fptr[4].st_htype  = 5;
		fptr[4].st_ptype  = 5;
		fptr[4].st_len    = 2;
		fptr[4].st_pos 	  = 101;
		fptr[4].st_scal   = 0;
		fptr[4].st_null   = 0;
		fptr[4].st_seq    = 5;

		"PK_NAME".getChars(0, "PK_NAME".length(), fptr[5].st_fname, 0);
		fptr[5].st_select = 'Y';
		fptr[5].st_htype  = 1;
		fptr[5].st_ptype  = 1;
		fptr[5].st_len    = 32;
		fptr[5].st_pos 	  = 103;
		fptr[5].st_scal   = 0;
		fptr[5].st_null   = 1;
		fptr[5].st_seq    = 6;

	    if (m_bTrace) WriteTraceln ("SQL::CreateSQLPrimaryKeysFields completed");

		return fptr;
	}

}
