package SymeVio;

import java.sql.SQLException;

class SQL {

  	Connection	m_Connection;
  	CHManager	m_CHManager;
    boolean 	m_bTrace								= false;

    static ENV	m_HelpEnv;


	DataReturn SQLColumnPrivileges(Statement statement, String szTableQualifier, String szTableName, 	String szColumnName) throws SQLException {
  		
        if (m_bTrace)
            WriteTraceln("SQL::SQLColumnPrivileges");

        DataReturn DR = new DataReturn();

		STMT Stmt = statement.m_Stmt;
        if (Stmt == null) {
            // Malformed statement handle
        	DR.nError = -2;
            DR.Stmt = Stmt;
            return DR;
        }

        // reset the statement
        StmtReturn StR = SQLFreeStmt(Stmt, 0);
        if (StR.nError != 0) {
            DR.nError = -1;
            DR.Stmt = Stmt;
            return DR;
        }
        

        if (m_HelpEnv.env_tcaccess_active != 0 && AlreadyExecuting(Stmt) != 0) {
            // cannot handle double access
            DR.nError = 2;
            DR.Stmt = Stmt;
            return DR;
        }
        m_HelpEnv.env_tcaccess_active = 1;

		// reset sqlstate
        Stmt.stm_sql_state[0] = '\0';

        // set initial statement info
        Stmt.stm_type = 1;
        Stmt.stm_status = 1;
        Stmt.stm_nrows = 0;
        Stmt.stm_ncols = 8;
        Stmt.stm_ntcols = 8;
        Stmt.stm_fetch_row = -1;
        Stmt.stm_row_len = 125;

        // alloc and init resultset field (info) array
        FIELD[] fptr = new FIELD[Stmt.stm_ntcols];
        for (int i = 0; i < Stmt.stm_ntcols; i++) {
        	fptr[i] = new FIELD();
        }
        Stmt.stm_fields = fptr;

        if (m_bTrace) {
	        StringBuffer sz = new StringBuffer("SQLColumnPrivileges ");
            if (szTableQualifier != null)
                sz.append(new StringBuilder(",TQ= ").append(szTableQualifier).toString());
            if (szTableName != null)
                sz.append(new StringBuilder(",TN= ").append(szTableName).toString());
            if (szColumnName != null)
                sz.append(new StringBuilder(",CN= ").append(szColumnName).toString());
            WriteTraceln(sz.toString());
        }

        boolean whfirst = true;
        String szCreator = null;
        String szTable = null;
        StringBuffer szCmd = new StringBuffer();
        ResultSet RS = null;
        String szConnect = " WHERE";

        // the table name may carry the creator as prefix (CREATOR.TABLE)
        szTable = szTableName;
        int nIndex = -1;
        if (szTableName != null)
            nIndex = szTableName.indexOf(46);
        if (Stmt.stm_connection.dbc_UseCreatorAsPrefix != '\0' && nIndex != -1) {
            szCreator = szTableName.substring(0, nIndex);
            szTable = szTableName.substring(nIndex + 1);
        } else {
            szCreator = szTableQualifier;
        }

        // escape single quotes before the values go into the SQL literals
        if (szCreator != null)
            szCreator = szCreator.replace("'", "''");
        if (szTable != null)
            szTable = szTable.replace("'", "''");
        if (szColumnName != null)
            szColumnName = szColumnName.replace("'", "''");

        if (Stmt.stm_connection.dbc_Type == '\u0002') {
            // DB2 CATALOG
            szCmd.append("SELECT TBCREATOR, TBNAME, NAME, COLTYPE, LENGTH, LENGTH, SCALE, NULLS, COLNO").append(" FROM ");

            CNF5 Cnf = m_CHManager.m_Config.GetConfig();
            String szDB2Syscolumns = new String(Cnf.szDB2Syscolumns);
            szDB2Syscolumns = szDB2Syscolumns.substring(0, ExtString.GetLength(szDB2Syscolumns));
            szCmd.append(szDB2Syscolumns);

            if (szCreator != null) {
                if ((szCreator.indexOf("%") != -1) || (szCreator.indexOf("_") != -1))
                    szCmd.append(szConnect.concat(" TBCREATOR LIKE '").concat(szCreator).concat("'"));
                else
                    szCmd.append(szConnect.concat(" TBCREATOR = '").concat(szCreator).concat("'"));
                szConnect = " AND";
            }

            if (szTable != null && szTable.length() != 0) {
                String szCompare = "=";
                if ((szTable.indexOf("%") != -1) || (szTable.indexOf("_") != -1)) szCompare = "LIKE";
                szCmd.append(  szConnect.concat(" TBNAME ").concat(szCompare).concat(" '").concat(szTable).concat("'"));
                szConnect = " AND";
            }

            if (szColumnName != null && szColumnName.length() != 0) {
                String szCompare = "=";
                if (((szColumnName.indexOf("%") != -1) || (szColumnName.indexOf("_") != -1)))
                    szCompare = "LIKE";
                szCmd.append(szConnect.concat(" NAME ").concat(szCompare).concat(" '").concat(szColumnName).concat("'"));
            }

            szCmd.append(" ORDER BY COLNO");

        } else if (Stmt.stm_connection.dbc_Type == '\u0003') {
            // SQL/DS
            szCmd.append("SELECT CREATOR, TNAME, CNAME, COLTYPE, LENGTH, LENGTH, LENGTH, NULLS, COLNO").append(" FROM ");

            CNF5 Cnf = m_CHManager.m_Config.GetConfig();
            String szSQLDSSyscolumns = new String(Cnf.szSQLDSSyscolumns);
            szSQLDSSyscolumns = szSQLDSSyscolumns.substring(0, ExtString.GetLength(szSQLDSSyscolumns));

            szCmd.append(szSQLDSSyscolumns);

            if (szCreator != null) {
                if ((szCreator.indexOf("%") != -1) || (szCreator.indexOf("_") != -1))
                    szCmd.append(szConnect.concat(" CREATOR LIKE '").concat(szCreator).concat("'"));
                else
                    szCmd.append(szConnect.concat(" CREATOR = '").concat(szCreator).concat("'"));
                szConnect = " AND";
            }

            if (szTable != null && szTable.length() != 0) {
                String szCompare = "=";
                if ((szTable.indexOf("%") != -1) || (szTable.indexOf("_") != -1)) szCompare = "LIKE";
                szCmd.append(szConnect.concat(" TNAME ").concat(szCompare).concat(" '").concat(szTable).concat("'"));
                szConnect = " AND";
            }
            if (szColumnName != null && szColumnName.length() != 0) {
                String szCompare = "=";
                if (((szColumnName.indexOf("%") != -1) || (szColumnName.indexOf("_") != -1))) szCompare = "LIKE";
                szCmd.append(szConnect.concat(" CNAME ").concat(szCompare).concat(" '").concat(szColumnName).concat("'"));
            }
            szCmd.append(" ORDER BY COLNO");
        } else if (Stmt.stm_connection.dbc_Type == '\u0007') {
            szCmd.append("SELECT TCREATOR, TNAME, CNAME, TYPE, PRECISION, LENGTH, SCALE, 'Y'").append(" FROM SYSTEM.SYSCOL");

            if (szCreator != null) {
                // always UPPERCASE
                szCmd.append(szConnect.concat(" TCREATOR = '").concat(szCreator.toUpperCase()).concat("'"));
                szConnect = " AND";
            }

            if (szTable != null && szTable.length() != 0) {
                String szCompare = "=";
                // always UPPERCASE
                szCmd.append(szConnect.concat(" TNAME ").concat(szCompare).concat(" '").concat(szTable.toUpperCase()).concat("'"));
                szConnect = " AND";
            }
            if (szColumnName != null && szColumnName.length() != 0) {
                String szCompare = "=";
                if ((szColumnName.indexOf("%") != -1) || (szColumnName.indexOf("_") != -1))
                    szCompare = "LIKE";
                szCmd.append(szConnect.concat(" CNAME ").concat(szCompare).concat(" '").concat(szColumnName).concat("'"));
            }
        }
        try {
            // execute select statement
            Stmt.SetSQLStatement(szCmd.toString());
        	RS = m_Connection.execSQL(statement);
        	GetAllRowsAndPosOnFirst(statement, RS);
        	DR.Obj = RS;
        } catch (SQLException SE) {
            throw SE;
        }
        Stmt.Trans = 4;

        m_HelpEnv.env_tcaccess_active = 0;
        DR.nError = 0;
        DR.Stmt = Stmt;

        if (m_bTrace)
            WriteTraceln("SQL::SQLColumnPrivileges completed");

        return (DR);
   }
    
	FIELD[] CreateSQLColumnsFieldsForSqlDSAndDB2() {
  	final short NAMELENGTH				= 32;			
  		 
  	short sNameLength = NAMELENGTH;
        if (m_bTrace)
            WriteTraceln("SQL::CreateSQLColumnsFieldsForSqlDSAndDB2");

		FIELD[] fptr = new FIELD[23];
		for (int i=0; i<23; i++)
			fptr[i] = new FIELD(); 


		"TABLE_CAT".getChars(0, "TABLE_CAT".length(), fptr[0].st_fname, 0);
		fptr[0].st_select	= 'Y';
		fptr[0].st_htype	= 1;
		fptr[0].st_ptype	= 1;
		fptr[0].st_len		= 1;
		fptr[0].st_pos		= 0;
		fptr[0].st_scal		= 0;
		fptr[0].st_null		= 1;
		fptr[0].st_seq		= 1;

		"TABLE_SCHEM".getChars(0, "TABLE_SCHEM".length(), fptr[1].st_fname, 0);
		fptr[1].st_select	= 'Y';
		fptr[1].st_htype	= 1;
		fptr[1].st_ptype	= 1;
		fptr[1].st_len		= sNameLength;    // would 8 be enough ??
		fptr[1].st_pos		= (short) (fptr[0].st_pos + fptr[0].st_len + 2);
		fptr[1].st_scal		= 0;
		fptr[1].st_null		= 1;
		fptr[1].st_seq		= 2;

		"TABLE_NAME".getChars(0, "TABLE_NAME".length(), fptr[2].st_fname, 0);
		fptr[2].st_select		= 'Y';
		fptr[2].st_htype	= 1;
		fptr[2].st_ptype	= 1;
		fptr[2].st_len		= sNameLength;
		fptr[2].st_pos		= (short) (fptr[1].st_pos + fptr[1].st_len + 2);
		fptr[2].st_scal		= 0;
		fptr[2].st_null		= 1;
		fptr[2].st_seq		= 3;

		"COLUMN_NAME".getChars(0, "COLUMN_NAME".length(), fptr[3].st_fname, 0);
		fptr[3].st_select	= 'Y';
		fptr[3].st_htype	= 1;
		fptr[3].st_ptype	= 1;
		fptr[3].st_len		= sNameLength;
		fptr[3].st_pos		= (short) (fptr[2].st_pos + fptr[2].st_len + 2);
		fptr[3].st_scal		= 0;
		fptr[3].st_null		= 1;
		fptr[3].st_seq		= 4;

		"DATA_TYPE".getChars(0, "DATA_TYPE".length(), fptr[4].st_fname, 0);
		fptr[4].st_select	= 'Y';
		fptr[4].st_htype	= 5;
		fptr[4].st_ptype	= 5;
		fptr[4].st_len		= 2;
		fptr[4].st_pos		= (short) (fptr[3].st_pos + fptr[3].st_len + 2);
		fptr[4].st_scal		= 0;
		fptr[4].st_null		= 1;
		fptr[4].st_seq		= 5;

		"TYPE_NAME".getChars(0, "TYPE_NAME".length(), fptr[5].st_fname, 0);
		fptr[5].st_select	= 'Y';
		fptr[5].st_htype	= 1;
		fptr[5].st_ptype	= 1;
		fptr[5].st_len		= 8;
		fptr[5].st_pos		= (short) (fptr[4].st_pos + fptr[4].st_len + 2);
		fptr[5].st_scal		= 0;
		fptr[5].st_null		= 1;
		fptr[5].st_seq		= 6;

		"COLUMN_SIZE".getChars(0, "COLUMN_SIZE".length(), fptr[6].st_fname, 0);
		fptr[6].st_select	= 'Y';
		fptr[6].st_htype	= 4;
		fptr[6].st_ptype	= 4;
		fptr[6].st_len		= 4;
		fptr[6].st_pos		= (short) (fptr[5].st_pos + fptr[5].st_len + 2);
		fptr[6].st_scal		= 0;
		fptr[6].st_null		= 1;
		fptr[6].st_seq		= 7;

		"BUFFER_LENGTH".getChars(0, "BUFFER_LENGTH".length(), fptr[7].st_fname, 0);
		fptr[7].st_select		= 'Y';
		fptr[7].st_htype		= 4;
		fptr[7].st_ptype		= 4;
		fptr[7].st_len		= 4;
		fptr[7].st_pos		= (short) (fptr[6].st_pos + fptr[6].st_len + 2);
		fptr[7].st_scal		= 0;
		fptr[7].st_null		= 1;
		fptr[7].st_seq		= 8;

		"DECIMAL_DIGITS".getChars(0, "DECIMAL_DIGITS".length(), fptr[8].st_fname, 0);
		fptr[8].st_select		= 'Y';
		fptr[8].st_htype		= 4;
		fptr[8].st_ptype		= 4;
		fptr[8].st_len		= 4;
		fptr[8].st_pos		= (short) (fptr[7].st_pos + fptr[7].st_len + 2);
		fptr[8].st_scal		= 0;
		fptr[8].st_null		= 1;
		fptr[8].st_seq		= 9;

		"NUM_PREC_RADIX".getChars(0, "NUM_PREC_RADIX".length(), fptr[9].st_fname, 0);
		fptr[9].st_select		= 'Y';
		fptr[9].st_htype		= 4;
		fptr[9].st_ptype		= 4;
		fptr[9].st_len		= 4;
		fptr[9].st_pos		= (short) (fptr[8].st_pos + fptr[8].st_len + 2);
		fptr[9].st_scal		= 0;
		fptr[9].st_null		= 1;
		fptr[9].st_seq		= 10;

		"NULLABLE".getChars(0, "NULLABLE".length(), fptr[10].st_fname, 0);
		fptr[10].st_select		= 'Y';
		fptr[10].st_htype		= 4;
		fptr[10].st_ptype		= 4;
		fptr[10].st_len		= 4;
		fptr[10].st_pos		= (short) (fptr[9].st_pos + fptr[9].st_len + 2);
		fptr[10].st_scal		= 0;
		fptr[10].st_null		= 1;
		fptr[10].st_seq		= 11;

		"REMARKS".getChars(0, "REMARKS".length(), fptr[11].st_fname, 0);
		fptr[11].st_select		= 'Y';
		fptr[11].st_htype		= 1;
		fptr[11].st_ptype		= 1;
		fptr[11].st_len		= 1;
		fptr[11].st_pos		= (short) (fptr[10].st_pos + fptr[10].st_len + 2);
		fptr[11].st_scal		= 0;
		fptr[11].st_null		= 1;
		fptr[11].st_seq		= 12;

		"COLUMN_DEF".getChars(0, "COLUMN_DEF".length(), fptr[12].st_fname, 0);
		fptr[12].st_select		= 'Y';
		fptr[12].st_htype		= 1;
		fptr[12].st_ptype		= 1;
		fptr[12].st_len		= 1;
		fptr[12].st_pos		= (short) (fptr[11].st_pos + fptr[11].st_len + 2);
		fptr[12].st_scal		= 0;
		fptr[12].st_null		= 1;
		fptr[12].st_seq		= 13;

		"SQL_DATA_TYPE".getChars(0, "SQL_DATA_TYPE".length(), fptr[13].st_fname, 0);
		fptr[13].st_select		= 'Y';
		fptr[13].st_htype		= 4;
		fptr[13].st_ptype		= 4;
		fptr[13].st_len		= 4;
		fptr[13].st_pos		= (short) (fptr[12].st_pos + fptr[12].st_len + 2);
		fptr[13].st_scal		= 0;
		fptr[13].st_null		= 1;
		fptr[13].st_seq		= 14;

		"SQL_DATETIME_SUB".getChars(0, "SQL_DATETIME_SUB".length(), fptr[14].st_fname, 0);
		fptr[14].st_select		= 'Y';
		fptr[14].st_htype		= 4;
		fptr[14].st_ptype		= 4;
		fptr[14].st_len		= 4;
		fptr[14].st_pos		= (short) (fptr[13].st_pos + fptr[13].st_len + 2);
		fptr[14].st_scal		= 0;
		fptr[14].st_null		= 1;
		fptr[14].st_seq		= 15;

		"CHAR_OCTET_LENGTH".getChars(0, "CHAR_OCTET_LENGTH".length(), fptr[15].st_fname, 0);
		fptr[15].st_select		= 'Y';
		fptr[15].st_htype		= 4;
		fptr[15].st_ptype		= 4;
		fptr[15].st_len		= 4;
		fptr[15].st_pos		= (short) (fptr[14].st_pos + fptr[14].st_len + 2);
		fptr[15].st_scal		= 0;
		fptr[15].st_null		= 1;
		fptr[15].st_seq		= 16;

		"ORDINAL_POSITION".getChars(0, "ORDINAL_POSITION".length(), fptr[16].st_fname, 0);
		fptr[16].st_select		= 'Y';
		fptr[16].st_htype		= 4;
		fptr[16].st_ptype		= 4;
		fptr[16].st_len		= 4;
		fptr[16].st_pos		= (short) (fptr[15].st_pos + fptr[15].st_len + 2);
		fptr[16].st_scal		= 0;
		fptr[16].st_null		= 1;
		fptr[16].st_seq		= 17;

		"IS_NULLABLE".getChars(0, "IS_NULLABLE".length(), fptr[17].st_fname, 0);
		fptr[17].st_select		= 'Y';
		fptr[17].st_htype		= 1;
		fptr[17].st_ptype		= 1;
		fptr[17].st_len		= 3;
		fptr[17].st_pos		= (short) (fptr[16].st_pos + fptr[16].st_len + 2);
		fptr[17].st_scal		= 0;
		fptr[17].st_null		= 1;
		fptr[17].st_seq		= 18;

		"SCOPE_CATLOG".getChars(0, "SCOPE_CATLOG".length(), fptr[18].st_fname, 0);
		fptr[18].st_select		= 'Y';
		fptr[18].st_htype		= 1;
		fptr[18].st_ptype		= 1;
		fptr[18].st_len		= 1;
		fptr[18].st_pos		= (short) (fptr[17].st_pos + fptr[17].st_len + 2);
		fptr[18].st_scal		= 0;
		fptr[18].st_null		= 1;
		fptr[18].st_seq		= 19;

		"SCOPE_SCHEMA".getChars(0, "SCOPE_SCHEMA".length(), fptr[19].st_fname, 0);
		fptr[19].st_select		= 'Y';
		fptr[19].st_htype		= 1;
		fptr[19].st_ptype		= 1;
		fptr[19].st_len		= 1;
		fptr[19].st_pos		= (short) (fptr[18].st_pos + fptr[18].st_len + 2);
		fptr[19].st_scal		= 0;
		fptr[19].st_null		= 1;
		fptr[19].st_seq		= 20;

		"SCOPE_TABLE".getChars(0, "SCOPE_TABLE".length(), fptr[20].st_fname, 0);
		fptr[20].st_select		= 'Y';
		fptr[20].st_htype		= 1;
		fptr[20].st_ptype		= 1;
		fptr[20].st_len		= 1;
		fptr[20].st_pos		= (short) (fptr[19].st_pos + fptr[19].st_len + 2);
		fptr[20].st_scal		= 0;
		fptr[20].st_null		= 1;
		fptr[20].st_seq		= 21;

		"SOURCE_DATA_TYPE".getChars(0, "SOURCE_DATA_TYPE".length(), fptr[21].st_fname, 0);
		fptr[21].st_select		= 'Y';
		fptr[21].st_htype		= 5;
		fptr[21].st_ptype		= 5;
		fptr[21].st_len		= 1;
		fptr[21].st_pos		= (short) (fptr[20].st_pos + fptr[20].st_len + 2);
		fptr[21].st_scal		= 0;
		fptr[21].st_null		= 1;
		fptr[21].st_seq		= 22;

		"IS_AUTOINCREMENT".getChars(0, "IS_AUTOINCREMENT".length(), fptr[22].st_fname, 0);
		fptr[22].st_select		= 'Y';
		fptr[22].st_htype		= 1;
		fptr[22].st_ptype		= 1;
		fptr[22].st_len		= 3;
		fptr[22].st_pos		= (short) (fptr[21].st_pos + fptr[21].st_len + 2);
		fptr[22].st_scal		= 0;
		fptr[22].st_null		= 1;
		fptr[22].st_seq		= 23;

        if (m_bTrace)
            WriteTraceln("SQL::CreateSQLColumnsFieldsForSqlDSAndDB2 completed");


  	  return fptr;
    }
	   
	   
	   DataReturn SQLIsValid(Statement statement)throws SQLException {
	        if (m_bTrace)
	            WriteTraceln("SQL::SQLIsValid");

	        DataReturn DR = new DataReturn();

	   		
			STMT Stmt = statement.m_Stmt;
	        if (Stmt == null) {
	            // Malformed statement handle
	        	DR.nError = -2;
	            DR.Stmt = Stmt;
	            return DR;
	        }

	        // reset the statement
	        StmtReturn StR = SQLFreeStmt(Stmt, 0);
	        if (StR.nError != 0) {
	            DR.nError = -1;
	            DR.Stmt = Stmt;
	            return DR;
	        }
	        

	        if (m_HelpEnv.env_tcaccess_active != 0 && AlreadyExecuting(Stmt) != 0) {
	            // cannot handle double access
	            DR.nError = 2;
	            DR.Stmt = Stmt;
	            return DR;
	        }
	        m_HelpEnv.env_tcaccess_active = 1;

	        StringBuffer szCmd = new StringBuffer();
	        
            if (Stmt.stm_connection.dbc_Type == '\u0002')
                szCmd.append("SELECT * FROM SYSIBM.SYSDUMMY1");
            else if (Stmt.stm_connection.dbc_Type == '\u0003')
                szCmd.append("SELECT * FROM SYSTEM.SYSOPTIONS");
            else if (Stmt.stm_connection.dbc_Type == '\u0007') 
            	szCmd.append("SELECT * FROM SYSTEM.SYSDUMMY1");

	        try {
	            // execute select statement
	            Stmt.SetSQLStatement(szCmd.toString());
	            m_Connection.execSQL(statement);
	        	DR.nError = 0;
	        } catch (SQLException SE) {
	            // sql error: connection is not valid
	        	DR.nError = -1;
	        }


	        Stmt.Trans = 4;

	        m_HelpEnv.env_tcaccess_active = 0;
	        DR.Stmt = Stmt;

	        if (m_bTrace)
	            WriteTraceln("SQL::SQLIsValid completed");

	        return (DR);
	 }

}
