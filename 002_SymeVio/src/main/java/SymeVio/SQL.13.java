package SymeVio;

import java.sql.SQLException;

/**
 * Builds catalog queries for functions and procedure schemas and sets up the statement's result
 * field layout before running them.
 */
class SQL {

	Connection		m_Connection;
	boolean			m_bTrace		= false;
	int				m_nServerVersion= 0;
	
	static 	ENV				m_HelpEnv;

	/**
	 * Builds the 17-field layout of a function-columns result. Array index i holds the column
	 * whose st_seq is i+1, in the order a caller expects the columns.
	 */
	FIELD [] CreateSQLFunctionColumnsFields()
	{
		short				LONGNAMELENGTH = 32;
		short				SHORTNAMELENGTH = 32;

		short				sNameLength = SHORTNAMELENGTH;

		if ( m_bTrace )
			WriteTraceln ( "SQL::CreateSQLFunctionColumnsFields" );

		FIELD [] fptr = new FIELD[17];
		
		for ( int i=0;i<17;i++ )
			fptr[i] = new FIELD();

		// Zero means the server version has not been read yet, so it is fetched once and cached.
		// Integer.parseInt throws NumberFormatException if the server reports a non-numeric
		// version.
		if ( m_nServerVersion == 0 ) 
		{
			String szServerVersion = m_Connection.getServerVersion();
			m_nServerVersion = Integer.parseInt( szServerVersion );
		}

		// Servers with a version above 3001 take LONGNAMELENGTH for the name columns and older
		// ones take SHORTNAMELENGTH.
		if ( m_nServerVersion > 3001 )
		{
			sNameLength = LONGNAMELENGTH;
		}


	  /*FUNCTION_CAT*/			
		"FUNCTION_CAT".getChars(0, "FUNCTION_CAT".length(), fptr[0].st_fname, 0);
		fptr[0].st_select       = 'Y';
		fptr[0].st_htype        = 1;
		fptr[0].st_ptype        = 1;
		fptr[0].st_len          = 1;
		fptr[0].st_pos          = 0;
		fptr[0].st_scal         = 0;
		fptr[0].st_null         = 1;
		fptr[0].st_seq          = 1;

			/*FUNCTION_SCHEM*/
		"FUNCTION_SCHEM".getChars(0, "FUNCTION_SCHEM".length(), fptr[1].st_fname, 0);
		fptr[1].st_select       = 'Y';
		fptr[1].st_htype        = 1;
		fptr[1].st_ptype        = 1;
		fptr[1].st_len          = sNameLength;
		// Each field starts two positions past the end of the previous one. With a name length of
		// 32, FUNCTION_CAT sits at 0, FUNCTION_SCHEM at 0+1+2=3, FUNCTION_NAME at 3+32+2=37 and
		// COLUMN_NAME at 37+32+2=71. Changing any st_len therefore shifts every later st_pos.
		fptr[1].st_pos          = (short) (fptr[0].st_pos + fptr[0].st_len + 2);
		fptr[1].st_scal         = 0;
		fptr[1].st_null         = 1;
		fptr[1].st_seq          = 2;

			/*FUNCTION_NAME*/
		"FUNCTION_NAME".getChars(0, "FUNCTION_NAME".length(), fptr[2].st_fname, 0);
		fptr[2].st_select       = 'Y';
		fptr[2].st_htype        = 1;
		fptr[2].st_ptype        = 1;
		fptr[2].st_len          = sNameLength;
		fptr[2].st_pos          = (short) (fptr[1].st_pos + fptr[1].st_len + 2);
		fptr[2].st_scal         = 0;
		fptr[2].st_null         = 1;
		fptr[2].st_seq          = 3;


			/*COLUMN_NAME*/

		"COLUMN_NAME".getChars(0, "COLUMN_NAME".length(), fptr[3].st_fname, 0);
		fptr[3].st_select       = 'Y';
		fptr[3].st_htype        = 1;
		fptr[3].st_ptype        = 1;
		fptr[3].st_len          = sNameLength;
		fptr[3].st_pos          = (short) (fptr[2].st_pos + fptr[2].st_len + 2);
		fptr[3].st_scal         = 0;
		fptr[3].st_null         = 1;
		fptr[3].st_seq          = 4;

			/*COLUMN_TYPE*/

		"COLUMN_TYPE".getChars(0, "COLUMN_TYPE".length(), fptr[4].st_fname, 0);
		fptr[4].st_select       = 'Y';
		fptr[4].st_htype        = 5;
		fptr[4].st_ptype        = 5;
		fptr[4].st_len          = 5;
		fptr[4].st_pos          = (short) (fptr[3].st_pos + fptr[3].st_len + 2);
		fptr[4].st_scal         = 0;
		fptr[4].st_null         = 1;
		fptr[4].st_seq          = 5;

			/*DATA_TYPE*/

		"DATA_TYPE".getChars(0, "DATA_TYPE".length(), fptr[5].st_fname, 0);
		fptr[5].st_select       = 'Y';
		fptr[5].st_htype        = 5;
		fptr[5].st_ptype        = 5;
		fptr[5].st_len          = 5;
		fptr[5].st_pos          = (short) (fptr[4].st_pos + fptr[4].st_len + 2);
		fptr[5].st_scal         = 0;
		fptr[5].st_null         = 1;
		fptr[5].st_seq          = 6;


			/*TYPE_NAME*/

		"TYPE_NAME".getChars(0, "TYPE_NAME".length(), fptr[6].st_fname, 0);
		fptr[6].st_select       = 'Y';
		fptr[6].st_htype        = 1;
		fptr[6].st_ptype        = 1;
		fptr[6].st_len          = 32;
		fptr[6].st_pos          = (short) (fptr[5].st_pos + fptr[5].st_len + 2);
		fptr[6].st_scal         = 0;
		fptr[6].st_null         = 1;
		fptr[6].st_seq          = 7;

			/*PRECISION*/

		"PRECISION".getChars(0, "PRECISION".length(), fptr[7].st_fname, 0);
		fptr[7].st_select       = 'Y';
		fptr[7].st_htype        = 4;
		fptr[7].st_ptype        = 4;
		fptr[7].st_len          = 10;
		fptr[7].st_pos          = (short) (fptr[6].st_pos + fptr[6].st_len + 2);
		fptr[7].st_scal         = 0;
		fptr[7].st_null         = 1;
		fptr[7].st_seq          = 8;

			/*LENGTH*/

		"LENGTH".getChars(0, "LENGTH".length(), fptr[8].st_fname, 0);
		fptr[8].st_select       = 'Y';
		fptr[8].st_htype        = 4;
		fptr[8].st_ptype        = 4;
		fptr[8].st_len          = 10;
		fptr[8].st_pos          = (short) (fptr[7].st_pos + fptr[7].st_len + 2);
		fptr[8].st_scal         = 0;
		fptr[8].st_null         = 1;
		fptr[8].st_seq          = 9;


			/*SCALE*/

		"SCALE".getChars(0, "SCALE".length(), fptr[9].st_fname, 0);
		fptr[9].st_select       = 'Y';
		fptr[9].st_htype        = 5;
		fptr[9].st_ptype        = 5;
		fptr[9].st_len          = 5;
		fptr[9].st_pos          = (short) (fptr[8].st_pos + fptr[8].st_len + 2);
		fptr[9].st_scal         = 0;
		fptr[9].st_null         = 1;
		fptr[9].st_seq          = 10;

			/*RADIX*/

		"RADIX".getChars(0, "RADIX".length(), fptr[10].st_fname, 0);
		fptr[10].st_select       = 'Y';
		fptr[10].st_htype        = 5;
		fptr[10].st_ptype        = 5;
		fptr[10].st_len          = 5;
		fptr[10].st_pos          = (short) (fptr[9].st_pos + fptr[9].st_len + 2);
		fptr[10].st_scal         = 0;
		fptr[10].st_null         = 1;
		fptr[10].st_seq          = 11;



			/*NULLABLE*/

		"NULLABLE".getChars(0, "NULLABLE".length(), fptr[11].st_fname, 0);
		fptr[11].st_select       = 'Y';
		fptr[11].st_htype        = 5;
		fptr[11].st_ptype        = 5;
		fptr[11].st_len          = 5;
		fptr[11].st_pos          = (short) (fptr[10].st_pos + fptr[10].st_len + 2);
		fptr[11].st_scal         = 0;
		fptr[11].st_null         = 1;
		fptr[11].st_seq          = 12;

			/*REMARKS*/

		"REMARKS".getChars(0, "REMARKS".length(), fptr[12].st_fname, 0);
		fptr[12].st_select       = 'Y';
		fptr[12].st_htype        = 1;
		fptr[12].st_ptype        = 1;
		fptr[12].st_len          = 1;
		fptr[12].st_pos          = (short) (fptr[11].st_pos + fptr[11].st_len + 2);
		fptr[12].st_scal         = 0;
		fptr[12].st_null         = 1;
		fptr[12].st_seq          = 13;

			/*CHAR_OCTET_LENGTH*/

		"CHAR_OCTET_LENGTH".getChars(0, "CHAR_OCTET_LENGTH".length(), fptr[13].st_fname, 0);
		fptr[13].st_select       = 'Y';
		fptr[13].st_htype        = 4;
		fptr[13].st_ptype        = 4;
		fptr[13].st_len          = 10;
		fptr[13].st_pos          = (short) (fptr[12].st_pos + fptr[12].st_len + 2);
		fptr[13].st_scal         = 0;
		fptr[13].st_null         = 1;
		fptr[13].st_seq          = 14;

			/*ORDINAL_POSITION*/

		"ORDINAL_POSITION".getChars(0, "ORDINAL_POSITION".length(), fptr[14].st_fname, 0);
		fptr[14].st_select       = 'Y';
		fptr[14].st_htype        = 4;
		fptr[14].st_ptype        = 4;
		fptr[14].st_len          = 10;
		fptr[14].st_pos          = (short) (fptr[13].st_pos + fptr[13].st_len + 2);
		fptr[14].st_scal         = 0;
		fptr[14].st_null         = 1;
		fptr[14].st_seq          = 15;

			/*IS_NULLABLE*/

		"IS_NULLABLE".getChars(0, "IS_NULLABLE".length(), fptr[15].st_fname, 0);
		fptr[15].st_select       = 'Y';
		fptr[15].st_htype        = 1;
		fptr[15].st_ptype        = 1;
		fptr[15].st_len          = 3;
		fptr[15].st_pos          = (short) (fptr[14].st_pos + fptr[14].st_len + 2);
		fptr[15].st_scal         = 0;
		fptr[15].st_null         = 1;
		fptr[15].st_seq          = 16;

			/*SPECIFIC_NAME*/

		"SPECIFIC_NAME".getChars(0, "SPECIFIC_NAME".length(), fptr[16].st_fname, 0);
		fptr[16].st_select       = 'Y';
		fptr[16].st_htype        = 1;
		fptr[16].st_ptype        = 1;
		fptr[16].st_len          = 32;
		fptr[16].st_pos          = (short) (fptr[15].st_pos + fptr[15].st_len + 2);
		fptr[16].st_scal         = 0;
		fptr[16].st_null         = 1;
		fptr[16].st_seq          = 17;

		if ( m_bTrace )
			WriteTraceln ( "SQL::CreateSQLFunctionColumnsFields completed" );
		
		return ( fptr );
	}

   /**
    * Runs a catalog query for function parameters on the statement. It returns nError -2 when the
    * statement has no STMT, -1 when freeing it fails, 2 when another statement is still executing,
    * and 0 with the ResultSet in DR.Obj on success.
    */
   DataReturn SQLFunctionColumns(Statement statement, String szTableQualifier, String szTableOwner,
													String szFunctionName, String szColumnName ) throws SQLException
   {
		if ( m_bTrace )
			WriteTraceln ( "SQL::SQLFunctionColumns" );
		
		DataReturn	DR = new DataReturn();
		
		STMT   Stmt = statement.m_Stmt;
		if (Stmt == null)
		{
			DR.nError	= -2;
			DR.Stmt		= Stmt;
			return DR;
		}

		// The statement is freed before it is reused, so any earlier result is dropped before the
		// new query is set up.
		StmtReturn	StR = SQLFreeStmt ( Stmt, 0 );
		if ( StR.nError != 0 )
		{
			DR.nError	= -1;
			DR.Stmt		= Stmt;
			return DR;
		}

		/******Refuse to start while another statement is still executing****************/

		if ( m_HelpEnv.env_tcaccess_active != 0 )
		{
			if ( AlreadyExecuting ( Stmt ) != 0 )
			{
				DR.nError	= 2;
				DR.Stmt		= Stmt;
				return DR;
			}
		}

		// The flag is cleared again only after the rows have been read on the success path.
		m_HelpEnv.env_tcaccess_active = 1;

/**********************Reset the statement state*******************************/

		Stmt.stm_sql_state[0] = '\0';
		Stmt.stm_type		= 1;
		Stmt.stm_status		= 1;
		Stmt.stm_nrows		= 0;
		// These counts must match the 17 fields laid out by CreateSQLFunctionColumnsFields.
		Stmt.stm_ncols		= 17;
		Stmt.stm_ntcols		= 17;
		// -1 puts the cursor before the first row until rows are fetched.
		Stmt.stm_fetch_row	= -1;
		Stmt.stm_row_len	= 125;

		/***********Allocate space for the field array********/

		FIELD[] fptr = new FIELD[Stmt.stm_ntcols];
		for ( int i=0;i<Stmt.stm_ntcols;i++ )
			fptr[i] = new FIELD();
		
		Stmt.stm_fields = fptr;
		
		if (m_bTrace)
		{
			StringBuffer sz = new StringBuffer("SqlProcedureColumns ");
			if ( szTableQualifier != null )
				sz.append( new StringBuilder(",TQ= ").append(szTableQualifier).toString() );

			if ( szTableOwner != null )
				sz.append( new StringBuilder(",TO= ").append(szTableOwner).toString() );

			if ( szFunctionName != null )
				sz.append( new StringBuilder(",PN= ").append(szFunctionName).toString() );

			if ( szColumnName != null )
				sz.append( new StringBuilder(",CN= ").append(szColumnName).toString() );

			WriteTraceln ( sz.toString() );
		}

		boolean					whfirst = true;
		String  				szCreator = null;
		String  				szProc = null;
		
		StringBuffer			szCmd = new StringBuffer();

		ResultSet				RS = null;

		szProc = szFunctionName;
		
		int nIndex = -1;
		if ( szFunctionName != null )
			nIndex = szFunctionName.indexOf('.');
		
		// A "creator.function" name carries its own creator when the connection uses it as prefix
		if ( ( Stmt.stm_connection.dbc_UseCreatorAsPrefix != '\0' ) && ( nIndex != -1 ) )
		{
			szCreator = szFunctionName.substring(0, nIndex );
			szProc = szFunctionName.substring(nIndex + 1 );
		}
		else
		{
			szCreator = szTableOwner;
		}

		if ( Stmt.stm_connection.dbc_Type == 2 )
		{
			szCmd.append("select SCHEMA, NAME, PARMNAME, ROWTYPE, TYPENAME, LENGTH, LENGTH, SCALE, 'Y', SPECIFICNAME from SYSIBM.SYSPARMS where ROUTINETYPE = 'F' ");

			if ( ( szCreator != null ) && (szCreator.length() != 0) )
			{
				// A % or _ in the value switches the comparison from = to LIKE. Single quotes are
				// doubled so the value stays one literal, so O'X becomes 'O''X'.
				if ( ( szCreator.indexOf("%") == -1 ) && ( szCreator.indexOf("_") == -1 ) )
					szCmd.append(" AND SCHEMA = '".concat(szCreator.replace("'", "''")).concat("'"));
				else
					szCmd.append(" AND SCHEMA LIKE '".concat(szCreator.replace("'", "''")).concat("'"));
			}
			if ( ( szProc != null ) && (szProc.length() != 0) )
			{
				String szCompare = "=";
				if ( ( szProc.indexOf("%") != -1 ) || ( szProc.indexOf("_") != -1 ) )
					szCompare = "LIKE";

				szCmd.append(" AND NAME ".concat(szCompare).concat(" '").concat(szProc.replace("'", "''")).concat("'"));
			}
		}
		else if ( Stmt.stm_connection.dbc_Type == 3 )
		{
			// This branch filters only on the function name and ignores the creator.
			szCmd.append("select '', NAME, PARMNAME, ROWTYPE, TYPENAME, LENGTH, LENGTH, SCALE, 'Y', NAME from SYSTEM.SYSPARMS ");
			if ( ( szProc != null ) &&(szProc.length() != 0) )
			{
				String szCompare = "=";
				if ( ( szProc.indexOf("%") != -1 ) || ( szProc.indexOf("_") != -1 ) )
					szCompare = "LIKE";
				szCmd.append(" WHERE NAME ".concat(szCompare).concat(" '").concat(szProc.replace("'", "''")).concat("'"));
			}
		}

		try
		{
			Stmt.SetSQLStatement( szCmd.toString() );
		
			RS = m_Connection.execSQL( statement );
    	
			// All rows are read up front and the cursor is left on the first row before the
			// ResultSet is handed back.
			GetAllRowsAndPosOnFirst ( statement, RS );

			DR.Obj = RS;
		}
		catch( SQLException e){ throw e; }															

		// Trans and the busy flag are set only when no SQLException was thrown, because the catch
		// block rethrows it.
		Stmt.Trans = 4;
		m_HelpEnv.env_tcaccess_active = 0;
		DR.nError	= 0;
		DR.Stmt		= Stmt;

		if ( m_bTrace )
			WriteTraceln ( "SQL::SQLFunctionColumns completed" );

		return DR;
   }

	/**
	 * Runs a query listing procedure creators and uses the same return codes as
	 * SQLFunctionColumns. A query is built only for connection type 7.
	 */
	DataReturn SQLProcedureSchemas ( Statement statement ) throws SQLException
	{
		if ( m_bTrace )
			WriteTraceln ( "SQL::SQLProcedureSchemas" );
		
		DataReturn	DR = new DataReturn();
		
		STMT Stmt = statement.m_Stmt;
		if (Stmt == null)
		{
			DR.nError	= -2;
			DR.Stmt		= Stmt;
			return DR;
		}

		StmtReturn	StR = SQLFreeStmt ( Stmt, 0 );
		if ( StR.nError != 0 )
		{
			DR.nError	= -1;
			DR.Stmt		= Stmt;
			return DR;
		}

		/******Refuse to start while another statement is still executing****************/

		if ( m_HelpEnv.env_tcaccess_active != 0 )
		{
			if ( AlreadyExecuting ( Stmt ) != 0 )
			{
				DR.nError	= 2;
				DR.Stmt		= Stmt;
				return DR;
			}
		}

		m_HelpEnv.env_tcaccess_active = 1;

/**********************Reset the statement state*******************************/

		Stmt.stm_sql_state[0] = '\0';
		Stmt.stm_type		= 1;
		Stmt.stm_status		= 1;
		Stmt.stm_nrows		= 0;
		// Eight fields are allocated for this result layout.
		Stmt.stm_ncols		= 8;
		Stmt.stm_ntcols		= 8;
		Stmt.stm_fetch_row	= -1;
		Stmt.stm_row_len	= 125;

		/***********Allocate space for the field array********/

		FIELD[] fptr = new FIELD[Stmt.stm_ntcols];
		for ( int i=0;i<Stmt.stm_ntcols;i++ )
			fptr[i] = new FIELD();
		
		Stmt.stm_fields = fptr;
		
		boolean					whfirst = true;
		String  				szCreator = null;
		String  				szProc = null;

		StringBuffer			szCmd = new StringBuffer();

		ResultSet				RS = null;

		if ( Stmt.stm_connection.dbc_Type == 7 )
		{
			szCmd.append("SELECT PCREATOR, NULL FROM SYSTEM.SYSPROC GROUP BY PCREATOR");
		}

		try
		{
			Stmt.SetSQLStatement( szCmd.toString() );
		
			RS = m_Connection.execSQL( statement );
    		   		
			GetAllRowsAndPosOnFirst ( statement, RS );
			
			DR.Obj = RS;
		}
		catch( SQLException e){ throw e; }															
			
		Stmt.Trans = 4;
		m_HelpEnv.env_tcaccess_active = 0;
		DR.nError	= 0;
		DR.Stmt		= Stmt;

		if ( m_bTrace )
			WriteTraceln ( "SQL::SQLProcedures completed" );

		return DR;
	}
}
