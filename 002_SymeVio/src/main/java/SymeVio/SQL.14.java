package SymeVio;
import java.sql.SQLException;

class SQL
{                                       
    Connection m_Connection;
    
    boolean m_bTrace = false;
    
 

    int m_nServerVersion = 0;
    static ENV  m_HelpEnv;                     

   

    FIELD[] CreateSQLProceduresFields()
    {
        int i;
        final short LONGNAMELENGTH     = 32    ; 
        final       short SHORTNAMELENGTH    = 32    ;
        short sNameLength = SHORTNAMELENGTH;
    
        if (m_bTrace) WriteTraceln("SQL::CreateSQLProceduresFields");

        FIELD fptr[] = new FIELD[9];
        for(i=0; i<9; i++)
        {
           fptr[i] = new FIELD();
        } 

        if (m_nServerVersion == 0)
        {
            String szServerVersion = m_Connection.getServerVersion();  
            m_nServerVersion = Integer.parseInt(szServerVersion);    
        }
        if (m_nServerVersion > 3001) 
            sNameLength = LONGNAMELENGTH;

        "PROCEDURE_CAT".getChars(0, "PROCEDURE_CAT".length(), fptr[0].st_fname, 0);
        fptr[0].st_select = 'Y';
        fptr[0].st_htype = 1;
        fptr[0].st_ptype = 1;
        fptr[0].st_len = 1;
        fptr[0].st_pos = 0;
        fptr[0].st_scal = 0;
        fptr[0].st_null = 1;
        fptr[0].st_seq = 1;


        "PROCEDURE_SCHEM".getChars(0, "PROCEDURE_SCHEM".length(), fptr[1].st_fname, 0);
        fptr[1].st_select = 'Y';
        fptr[1].st_htype = 1;
        fptr[1].st_ptype = 1;
        fptr[1].st_len = sNameLength;
        fptr[1].st_pos = (short) (fptr[0].st_pos + fptr[0].st_len + 2);
        fptr[1].st_scal = 0;
        fptr[1].st_null = 1;
        fptr[1].st_seq = 2;


        "PROCEDURE_NAME".getChars(0, "PROCEDURE_NAME".length(), fptr[2].st_fname, 0);
        fptr[2].st_select = 'Y';
        fptr[2].st_htype = 1;
        fptr[2].st_ptype = 1;
        fptr[2].st_len = sNameLength;
        fptr[2].st_pos = (short) (fptr[1].st_pos + fptr[1].st_len + 2) ;
        fptr[2].st_scal = 0;
        fptr[2].st_null = 1;
        fptr[2].st_seq = 3;


        "NUM_INPUT_PARAMS".getChars(0, "NUM_INPUT_PARAMS".length(), fptr[3].st_fname, 0);
        fptr[3].st_select = 'Y';
        fptr[3].st_htype = 1;
        fptr[3].st_ptype = 1;
        fptr[3].st_len = 1;
        fptr[3].st_pos = (short) (fptr[2].st_pos + fptr[2].st_len + 2);
        fptr[3].st_scal = 0;
        fptr[3].st_null = 1;
        fptr[3].st_seq = 4;

     
        "NUM_OUTPUT_PARAMS".getChars(0, "NUM_OUTPUT_PARAMS".length(), fptr[4].st_fname, 0);
        fptr[4].st_select = 'Y';
        fptr[4].st_htype = 1;
        fptr[4].st_ptype = 1;
        fptr[4].st_len = 1;
        fptr[4].st_pos = (short) (fptr[3].st_pos + fptr[3].st_len + 2);
        fptr[4].st_scal = 0;
        fptr[4].st_null = 1;
        fptr[4].st_seq = 5;

     
        "NUM_RESULT_SETS".getChars(0, "NUM_RESULT_SETS".length(), fptr[5].st_fname, 0);
        fptr[5].st_select = 'Y';
        fptr[5].st_htype = 1;
        fptr[5].st_ptype = 1;
        fptr[5].st_len = 1;
        fptr[5].st_pos = (short) (fptr[4].st_pos + fptr[4].st_len + 2);
        fptr[5].st_scal = 0;
        fptr[5].st_null = 1;
        fptr[5].st_seq = 6;


        "REMARKS".getChars(0, "REMARKS".length(), fptr[6].st_fname, 0);
        fptr[6].st_select = 'Y';
        fptr[6].st_htype = 1;
        fptr[6].st_ptype = 1;
        fptr[6].st_len = 1;
        fptr[6].st_pos = (short) (fptr[5].st_pos + fptr[5].st_len + 2);
        fptr[6].st_scal = 0;
        fptr[6].st_null = 1;
        fptr[6].st_seq = 7;


        "PROCEDURE_TYPE".getChars(0, "PROCEDURE_TYPE".length(), fptr[7].st_fname, 0);
        fptr[7].st_select = 'Y';
        fptr[7].st_htype = 5;
        fptr[7].st_ptype = 5;
        fptr[7].st_len = 5;
        fptr[7].st_pos = (short) (fptr[6].st_pos + fptr[6].st_len + 2);
        fptr[7].st_scal = 0;
        fptr[7].st_null = 1;
        fptr[7].st_seq = 8;


        "SPECIFIC_NAME".getChars(0, "SPECIFIC_NAME".length(), fptr[8].st_fname, 0);
        fptr[8].st_select = 'Y';
        fptr[8].st_htype = 1;
        fptr[8].st_ptype = 1;
        fptr[8].st_len = 32;
        fptr[8].st_pos = (short) (fptr[7].st_pos + fptr[7].st_len + 2);
        fptr[8].st_scal = 0;
        fptr[8].st_null = 1;
        fptr[8].st_seq = 9;
      

        if (m_bTrace) WriteTraceln("SQL::CreateSQLProceduresFields completed");
       
        return fptr;
  }



    DataReturn SQLProcedureColumns(Statement statement, String szTableQualifier, String szTableOwner, String szProcedureName, String szColumnName) throws SQLException
    {
        String szCreator, szProc;
        int nIndex = -1;
        StringBuffer szCmd;

        if (m_bTrace) WriteTraceln("SQL::SQLProcedureColumns");
  
        DataReturn DR  = new DataReturn();

        STMT Stmt        = statement.m_Stmt; 
        if (Stmt == null)
        {
            DR.nError = -2;
            DR.Stmt = Stmt;
            return DR;
        }
        StmtReturn StR = SQLFreeStmt(Stmt, 0);
        if (StR.nError != 0)
        {
            DR.nError = -1;
            DR.Stmt = Stmt;
            return DR;
        }
        // Only one help request may run at a time on the shared environment

        if (m_HelpEnv.env_tcaccess_active != 0)
            if (AlreadyExecuting(Stmt) != 0)
            {
                DR.nError = 2;  
                DR.Stmt = Stmt;
                return DR;
            }

        m_HelpEnv.env_tcaccess_active = 1;

        Stmt.stm_sql_state[0] = 0;
        Stmt.stm_type       = 1;
        Stmt.stm_status     = 1;
        Stmt.stm_nrows      = 0;
        Stmt.stm_ncols      = 13;
        Stmt.stm_ntcols     = 13;        
        Stmt.stm_fetch_row  = -1;
        Stmt.stm_row_len    = 125;

        FIELD fptr[] = new FIELD[Stmt.stm_ntcols];
        for(int i=0; i<Stmt.stm_ntcols; i++)
        {
           fptr[i] = new FIELD();
        } 

        Stmt.stm_fields     = fptr;
	    
        if (m_bTrace)
        {
            StringBuffer sz = new StringBuffer("SqlProcedureColumns ");   
            if (szTableQualifier  != null) sz.append(new StringBuilder(",TQ= ").append(szTableQualifier).toString());
            if (szTableOwner  != null) sz.append(new StringBuilder(",TO= ").append(szTableOwner).toString());
            if (szProcedureName != null) sz.append(new StringBuilder(",PN= ").append(szProcedureName).toString());
            if (szColumnName    != null) sz.append(new StringBuilder(",CN= ").append(szColumnName).toString());
            WriteTraceln(sz.toString()); 
        }
       
        boolean whfirst = true;
        szCreator = null;
        szProc = null;
        szCmd = new StringBuffer();
        ResultSet RS = null;
       
        szProc = szProcedureName;
        if (szProcedureName != null) nIndex = szProcedureName.indexOf('.');

        // "CREATOR.PROCEDURE" is split when creator prefixes are enabled
        if (((Stmt.stm_connection.dbc_UseCreatorAsPrefix) != 0) &&
            (nIndex != -1))
        {
            szCreator = szProcedureName.substring(0, nIndex);
            szProc = szProcedureName.substring(nIndex+1);
        }
        else
        {        
            szCreator = szTableOwner;
        }   
        
        if (Stmt.stm_connection.dbc_Type == '\u0002')
        {
            szCmd.append("select SCHEMA, NAME, PARMNAME, ROWTYPE, TYPENAME," +
                          " LENGTH, LENGTH, SCALE, 'Y', SPECIFICNAME from" +
                          " SYSIBM.SYSPARMS where ROUTINETYPE = 'P' ");
            if (szCreator != null && szCreator.length() != 0)
            { 
                if (szCreator.indexOf("%") == -1 && szCreator.indexOf("_") == -1)
	                szCmd.append(" AND SCHEMA = '".concat( szCreator.replace("'", "''")).concat("'"));
                else
	                szCmd.append(" AND SCHEMA LIKE '".concat( szCreator.replace("'", "''")).concat("'"));
            }        
            
            if (szProc != null && szProc.length() != 0)
            { 
                String szCompare = "=";
                if (szProc.indexOf("%") != -1 || szProc.indexOf("_") != -1)
                     szCompare =  "LIKE";
               
                szCmd.append(" AND NAME ".concat(szCompare).concat(" '").concat(szProc.replace("'", "''")).concat("'"));
            }    
        }
        else if (Stmt.stm_connection.dbc_Type == '\u0003')
        {
            szCmd.append("select '', NAME, PARMNAME, ROWTYPE, TYPENAME," +
                          " LENGTH, LENGTH, SCALE, 'Y', NAME from " +
                          "SYSTEM.SYSPARMS ");

            if (szProc != null && szProc.length() != 0)
            { 
                String szCompare = "=";
                if (szProc.indexOf("%") != -1 || szProc.indexOf("_") != -1)
                     szCompare =  "LIKE";

                szCmd.append(" WHERE NAME ".concat(szCompare).concat(" '").concat(szProc.replace("'", "''")).concat("'"));
            }
        }
        else if (Stmt.stm_connection.dbc_Type == '\u0007')
        {
            szCmd.append("SELECT PCREATOR,PNAME,CNAME,CTYPE,DTYPE,PRECISION,LENGTH,SCALE,'Y',PNAME " +
                         "FROM SYSTEM.SYSPCOL ");
            if (szCreator == null || szCreator.length() == 0)
                szCreator = " ";
            if (szCreator != null && szCreator.length() != 0)
            {
	            szCmd.append(" WHERE PCREATOR = '".concat(szCreator.toUpperCase().replace("'", "''")).concat("'"));
            }

            if (szProc != null && szProc.length() != 0)
            { 
                String szCompare = "=";
              
                szCmd.append(" AND PNAME ".concat(szCompare).concat(" '").concat(szProc.toUpperCase().replace("'", "''")).concat("'"));
            }    

        }
      
      
        try
        {  
            Stmt.SetSQLStatement((szCmd.toString()));

            RS = m_Connection.execSQL(statement);
            GetAllRowsAndPosOnFirst(statement, RS );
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

        if (m_bTrace) WriteTraceln("SQL::SQLProcedureColumns completed");
        return DR; 
    }
     


    FIELD[] CreateSQLProcedureColumnsFields() 
    {
        int i;
        final       short LONGNAMELENGTH     = 32;
        final       short SHORTNAMELENGTH    = 32;
        short sNameLength = SHORTNAMELENGTH;
    
        if (m_bTrace) WriteTraceln("SQL::CreateSQLProcedureColumnsFields");

        FIELD fptr[] = new FIELD[20];
        for(i=0; i<20; i++)
        {
           fptr[i] = new FIELD();
        } 

        if (m_nServerVersion == 0)
        {
            String szServerVersion = m_Connection.getServerVersion();  
            m_nServerVersion = Integer.parseInt(szServerVersion);    
        }
        if (m_nServerVersion > 3001)
            sNameLength = LONGNAMELENGTH;

       
	        "PROCEDURE_CAT".getChars(0, "PROCEDURE_CAT".length(), fptr[0].st_fname, 0);
	        fptr[0].st_select = 'Y';
	        fptr[0].st_htype = 1;
	        fptr[0].st_ptype = 1;
	        fptr[0].st_len = 1;
	        fptr[0].st_pos = 0;
	        fptr[0].st_scal = 0;
	        fptr[0].st_null = 1;
	        fptr[0].st_seq = 1;


	        "PROCEDURE_SCHEM".getChars(0, "PROCEDURE_SCHEM".length(), fptr[1].st_fname, 0);
	        fptr[1].st_select = 'Y';
	        fptr[1].st_htype = 1;
	        fptr[1].st_ptype = 1;
	        fptr[1].st_len = sNameLength;
	        fptr[1].st_pos = (short) (fptr[0].st_pos + fptr[0].st_len + 2);
	        fptr[1].st_scal = 0;
    	    fptr[1].st_null = 1;
    	    fptr[1].st_seq = 2;


     	    "PROCEDURE_NAME".getChars(0, "PROCEDURE_NAME".length(), fptr[2].st_fname, 0);
	        fptr[2].st_select = 'Y';
	        fptr[2].st_htype = 1;
	        fptr[2].st_ptype = 1;
	        fptr[2].st_len = sNameLength;
	        fptr[2].st_pos = (short) (fptr[1].st_pos + fptr[1].st_len + 2) ;
	        fptr[2].st_scal = 0;
	        fptr[2].st_null = 1;
	        fptr[2].st_seq = 3;


	        "COLUMN_NAME".getChars(0, "COLUMN_NAME".length(), fptr[3].st_fname, 0);
	        fptr[3].st_select = 'Y';
	        fptr[3].st_htype = 1;
	        fptr[3].st_ptype = 1;
	        fptr[3].st_len = sNameLength;
	        fptr[3].st_pos = (short) (fptr[2].st_pos + fptr[2].st_len + 2);
	        fptr[3].st_scal = 0;
	        fptr[3].st_null = 1;
	        fptr[3].st_seq = 4;

         
    	    "COLUMN_TYPE".getChars(0, "COLUMN_TYPE".length(), fptr[4].st_fname, 0);
	        fptr[4].st_select = 'Y';
	        fptr[4].st_htype = 5;
	        fptr[4].st_ptype = 5;
	        fptr[4].st_len = 5;
	        fptr[4].st_pos = (short) (fptr[3].st_pos + fptr[3].st_len + 2);
	        fptr[4].st_scal = 0;
	        fptr[4].st_null = 1;
	        fptr[4].st_seq = 5;


	        "DATA_TYPE".getChars(0, "DATA_TYPE".length(), fptr[5].st_fname, 0);
	        fptr[5].st_select = 'Y';
	        fptr[5].st_htype = 5;
	        fptr[5].st_ptype = 5;
	        fptr[5].st_len = 5;
	        fptr[5].st_pos = (short) (fptr[4].st_pos + fptr[4].st_len + 2);
	        fptr[5].st_scal = 0;
	        fptr[5].st_null = 1;
	        fptr[5].st_seq = 6;


        	"TYPE_NAME".getChars(0, "TYPE_NAME".length(), fptr[6].st_fname, 0);
	        fptr[6].st_select = 'Y';
	        fptr[6].st_htype = 1;
	        fptr[6].st_ptype = 1;
	        fptr[6].st_len = 32;
	        fptr[6].st_pos = (short) (fptr[5].st_pos + fptr[5].st_len + 2);
	        fptr[6].st_scal = 0;
	        fptr[6].st_null = 1;
	        fptr[6].st_seq = 7;


	        "PRECISION".getChars(0, "PRECISION".length(), fptr[7].st_fname, 0);
	        fptr[7].st_select = 'Y';
	        fptr[7].st_htype = 4;
	        fptr[7].st_ptype = 4;
	        fptr[7].st_len = 10;
	        fptr[7].st_pos = (short) (fptr[6].st_pos + fptr[6].st_len + 2);
	        fptr[7].st_scal = 0;
	        fptr[7].st_null = 1;
	        fptr[7].st_seq = 8;


	        "LENGTH".getChars(0, "LENGTH".length(), fptr[8].st_fname, 0);
	        fptr[8].st_select = 'Y';
	        fptr[8].st_htype = 4;
	        fptr[8].st_ptype = 4;
	        fptr[8].st_len = 10;
	        fptr[8].st_pos = (short) (fptr[7].st_pos + fptr[7].st_len + 2);
	        fptr[8].st_scal = 0;
	        fptr[8].st_null = 1;
	        fptr[8].st_seq = 9;


	        "SCALE".getChars(0, "SCALE".length(), fptr[9].st_fname, 0);
	        fptr[9].st_select = 'Y';
	        fptr[9].st_htype = 5;
	        fptr[9].st_ptype = 5;
	        fptr[9].st_len = 5;
	        fptr[9].st_pos = (short) (fptr[8].st_pos + fptr[8].st_len + 2);
	        fptr[9].st_scal = 0;
	        fptr[9].st_null = 1;
	        fptr[9].st_seq = 10;


	        "RADIX".getChars(0, "RADIX".length(), fptr[10].st_fname, 0);
	        fptr[10].st_select = 'Y';
	        fptr[10].st_htype = 5;
	        fptr[10].st_ptype = 5;
	        fptr[10].st_len = 5;
	        fptr[10].st_pos = (short) (fptr[9].st_pos + fptr[9].st_len + 2);
	        fptr[10].st_scal = 0;
	        fptr[10].st_null = 1;
	        fptr[10].st_seq = 9; 

       
	        "NULLABLE".getChars(0, "NULLABLE".length(), fptr[11].st_fname, 0);
	        fptr[11].st_select = 'Y';
	        fptr[11].st_htype = 5;
	        fptr[11].st_ptype = 5;
	        fptr[11].st_len = 5;
	        fptr[11].st_pos = (short) (fptr[10].st_pos + fptr[10].st_len + 2) ;
	        fptr[11].st_scal = 0;
	        fptr[11].st_null = 1;
	        fptr[11].st_seq = 12;


	        "REMARKS".getChars(0, "REMARKS".length(), fptr[12].st_fname, 0);
	        fptr[12].st_select = 'Y';
	        fptr[12].st_htype = 1;
	        fptr[12].st_ptype = 1;
	        fptr[12].st_len = 1;
	        fptr[12].st_pos = (short) (fptr[11].st_pos + fptr[11].st_len + 2);
	        fptr[12].st_scal = 0;
	        fptr[12].st_null = 1;
	        fptr[12].st_seq = 13;


    	    "COLUMN_DEF".getChars(0, "COLUMN_DEF".length(), fptr[13].st_fname, 0);
    	    fptr[13].st_select = 'Y';
    	    fptr[13].st_htype = 1;
	        fptr[13].st_ptype = 1;
            fptr[13].st_len = 1;
	        fptr[13].st_pos = (short) (fptr[12].st_pos + fptr[12].st_len + 2);
	        fptr[13].st_scal = 0;
	        fptr[13].st_null = 1; 
	        fptr[13].st_seq = 14;
	    

	        "SQL_DATA_TYPE".getChars(0, "SQL_DATA_TYPE".length(), fptr[14].st_fname, 0);
	        fptr[14].st_select = 'Y';
	        fptr[14].st_htype = 4;
	        fptr[14].st_ptype = 4;
	        fptr[14].st_len = 10;
	        fptr[14].st_pos = (short) (fptr[13].st_pos + fptr[13].st_len + 2);
	        fptr[14].st_scal = 0;
	        fptr[14].st_null = 1;
	        fptr[14].st_seq = 15;

	        "SQL_DATETIME_SUB".getChars(0, "SQL_DATETIME_SUB".length(), fptr[15].st_fname, 0);
	        fptr[15].st_select = 'Y';
	        fptr[15].st_htype = 4;
	        fptr[15].st_ptype = 4;
	        fptr[15].st_len = 10;
	        fptr[15].st_pos = (short) (fptr[14].st_pos + fptr[14].st_len + 2);
	        fptr[15].st_scal = 0;
	        fptr[15].st_null = 1;
	        fptr[15].st_seq = 16;

	        "CHAR_OCTET_LENGTH".getChars(0, "CHAR_OCTET_LENGTH".length(), fptr[16].st_fname, 0);
	        fptr[16].st_select = 'Y';
	        fptr[16].st_htype = 4;
	        fptr[16].st_ptype = 4;
	        fptr[16].st_len = 10;
	        fptr[16].st_pos = (short) (fptr[15].st_pos + fptr[15].st_len + 2);
	        fptr[16].st_scal = 0;
	        fptr[16].st_null = 1;
	        fptr[16].st_seq = 17;

	        "ORDINAL_POSITION".getChars(0, "ORDINAL_POSITION".length(), fptr[17].st_fname, 0);
	        fptr[17].st_select = 'Y';
	        fptr[17].st_htype = 4;
	        fptr[17].st_ptype = 4;
	        fptr[17].st_len = 10;
	        fptr[17].st_pos = (short) (fptr[16].st_pos + fptr[16].st_len + 2);
	        fptr[17].st_scal = 0;
	        fptr[17].st_null = 1;
	        fptr[17].st_seq = 18;

	        "IS_NULLABLE".getChars(0, "IS_NULLABLE".length(), fptr[18].st_fname, 0);
	        fptr[18].st_select = 'Y';
	        fptr[18].st_htype = 1;
	        fptr[18].st_ptype = 1;
	        fptr[18].st_len = 3;
	        fptr[18].st_pos = (short) (fptr[17].st_pos + fptr[17].st_len + 2);
	        fptr[18].st_scal = 0;
	        fptr[18].st_null = 1;
	        fptr[18].st_seq = 19;

	        "SPECIFIC_NAME".getChars(0, "SPECIFIC_NAME".length(), fptr[19].st_fname, 0);
	        fptr[19].st_select = 'Y';
	        fptr[19].st_htype = 1;
	        fptr[19].st_ptype = 1;
	        fptr[19].st_len = 32;
	        fptr[19].st_pos = (short) (fptr[18].st_pos + fptr[18].st_len + 2);
	        fptr[19].st_scal = 0; 
	        fptr[19].st_null = 1;
	        fptr[19].st_seq = 20;

      
	        if (m_bTrace) WriteTraceln("SQL::CreateSQLProcedureColumnsFields completed");
       
		    return fptr;
    
	}
}
