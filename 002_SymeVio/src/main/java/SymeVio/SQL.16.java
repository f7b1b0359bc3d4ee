package SymeVio;

import java.sql.SQLException;

class SQL
{
    boolean             m_bTrace = false;  

    Connection          m_Connection;
    CHManager           m_CHManager;
    /**
     * This is a shared work buffer for param_replace, and every call overwrites it. One slot is
     * kept for the terminator written after the copy, so a command fits only if it has at most
     * 32746 characters.
     */
    char[]              m_Sql_Buff = new char[32747];
    /**
     * This field is static, so env_tcaccess_active is one busy flag shared by every SQL instance.
     */
    static ENV          m_HelpEnv;

    /**
     * Builds and runs a catalog query that pairs primary key columns with the foreign key columns
     * that refer to them. Return codes: -2 means no inner statement, -1 means the statement could
     * not be freed, 2 means another operation is still active, and 0 means success with the result
     * set in DR.Obj.
     */
    DataReturn SQLCrossReference(Statement Stmt, String szPrimaryCatalog, String szPrimarySchema, String szPrimaryTable, String szForeignCatalog, String szForeignSchema, String szForeignTable) throws SQLException
    {
        if (m_bTrace) WriteTraceln("SQL::SQLCrossReference");

        final String szFunctionName = "SQL::SQLCrossReference";

        STMT          Stmt2 = Stmt.m_Stmt;             
        DataReturn    DR = new DataReturn();
        String        szPKTable = null;
        String        szFKTable = null;
        StringBuffer  szCmd = new StringBuffer();
        ResultSet     RS = null;

        if (Stmt2 == null)
        {
            DR.nError = -2;
            DR.Stmt = Stmt2;
            return DR;
        }
        // The statement is freed before it is reused, and any error from that aborts with -1.
        StmtReturn    StR = SQLFreeStmt(Stmt2, 0);
        if (StR.nError != 0)
        {
            DR.nError = -1;
            DR.Stmt = Stmt2;
            return DR;
        }
        // A second catalog call is refused with code 2 only while the shared flag is set and this
        // statement is reported as already executing.
        if ((m_HelpEnv.env_tcaccess_active != 0) && (AlreadyExecuting(Stmt2) != 0)) 
        {
            DR.nError = 2;
            DR.Stmt = Stmt2;
            return DR;
        }
        // The flag is cleared again only after the result set has been read, further down.
        m_HelpEnv.env_tcaccess_active = 1;
        
        Stmt2.stm_sql_state[0] = 0;
        Stmt2.stm_type = 1;
        Stmt2.stm_status = 1;
        Stmt2.stm_nrows = 0;
        Stmt2.stm_ncols = 6;
        Stmt2.stm_ntcols = 6;
        Stmt2.stm_fetch_row = -1;
        Stmt2.stm_row_len = 146;
        if (m_bTrace)
        {
            StringBuffer sz = new StringBuffer("SQLCrossReference ");
            if (szPrimaryCatalog != null)
                sz.append(",TPQ= " + szPrimaryCatalog);
            if (szPrimarySchema != null)
                sz.append(",TPO= " + szPrimarySchema);
            if (szPrimaryTable != null)
                sz.append(",TPN= " + szPrimaryTable);
            if (szForeignCatalog != null)
                sz.append(",TFQ= " + szForeignCatalog);
            if (szForeignSchema != null)
                sz.append(",TFO= " + szForeignSchema);
            if (szForeignTable != null)
                sz.append(",TFN= " + szForeignTable);
            WriteTraceln(sz.toString());
        }     

        // A "CREATOR.TABLE" name gives the creator, if the connection uses the creator as prefix
        szPKTable = szPrimaryTable;
        szFKTable = szForeignTable;
        int nIndex = -1;
        if(szPKTable != null)
             nIndex = szPKTable.indexOf('.');
        String szPKCreator;
        // With creator-as-prefix enabled, "ABC.T1" gives creator "ABC" and table "T1". The split
        // is at the first dot, so "A.B.C" gives creator "A" and table "B.C". Without a dot, the
        // schema is used, or the catalog if there is no schema.
        if((Stmt2.stm_connection.dbc_UseCreatorAsPrefix != (char)0) && 
                (nIndex!=-1) )
        {
            szPKCreator = szPKTable.substring(0,nIndex);
            szPKTable = szPKTable.substring(nIndex+1);        
        }
        else if(szPrimarySchema != null)
        {
            szPKCreator = szPrimarySchema;
        }
        else
        {
            szPKCreator = szPrimaryCatalog;
        }               
        nIndex = -1;
        if(szFKTable != null)
             nIndex = szFKTable.indexOf('.');
        String szFKCreator;
        if((Stmt2.stm_connection.dbc_UseCreatorAsPrefix != (char)0) && 
                (nIndex!=-1))
        {
            szFKCreator = szFKTable.substring(0,nIndex);
            szFKTable = szFKTable.substring(nIndex+1);        
        }
        else if(szForeignSchema != null )
        {
            szFKCreator = szForeignSchema;
        }
        else
        {                    
            szFKCreator = szForeignCatalog;
        }

        // Quotes inside the names are doubled so that they stay within the SQL literals
        if (szPKTable != null)
            szPKTable = szPKTable.replace("'", "''");
        if (szPKCreator != null)
            szPKCreator = szPKCreator.replace("'", "''");
        if (szFKTable != null)
            szFKTable = szFKTable.replace("'", "''");
        if (szFKCreator != null)
            szFKCreator = szFKCreator.replace("'", "''");
        
        int nSessionStatus = m_CHManager.GetSessionStatus();

        // On connection types 2 and 3, session status 3 selects the SYSTEM catalog queries, and
        // any other status selects the SYSIBM queries.
        if ((((Stmt2.stm_connection.dbc_Type == 2) || (Stmt2.stm_connection.dbc_Type == 3)) && (nSessionStatus != 3)))
        {
            // DB2 catalog tables
            CNF5 Cnf = m_CHManager.m_Config.GetConfig();
            String szDB2SysIndexes = new String(Cnf.szDB2Sysindexes);
            // The configured index table name is cut to the length reported by ExtString.GetLength
            // before it goes into the FROM clause.
            szDB2SysIndexes = szDB2SysIndexes.substring(0, ExtString.GetLength(szDB2SysIndexes));
            
            szCmd.append(" SELECT R.REFTBCREATOR, R.REFTBNAME, K.COLNAME, F.CREATOR, F.TBNAME, F.COLNAME, F.COLSEQ, R.DELETERULE, R.RELNAME, I.NAME");
            szCmd.append(" FROM " + szDB2SysIndexes + " I,");
            szCmd.append(" SYSIBM.SYSKEYCOLUSE K,");
            szCmd.append(" SYSIBM.SYSRELS R,");
            szCmd.append(" SYSIBM.SYSFOREIGNKEYS F");
            szCmd.append(" WHERE K.TBCREATOR = R.REFTBCREATOR AND");
            szCmd.append(" K.TBNAME = R.REFTBNAME AND");
            szCmd.append(" R.RELNAME = F.RELNAME AND");
            szCmd.append(" I.TBNAME = K.TBNAME AND");
            szCmd.append(" K.COLSEQ = F.COLSEQ AND");
            szCmd.append(" I.TBCREATOR = K.TBCREATOR AND");
            szCmd.append(" I.UNIQUERULE = 'P'");
 
            if ((szPKTable != null) && (szPKTable.length() != 0))
            {
                // A '%' anywhere in the value switches to LIKE, and otherwise equality is used. A
                // null or empty value adds no condition at all, so it matches every table or
                // creator.
                if(szPKTable.indexOf("%")!=-1)
                    szCmd.append(" AND K.TBNAME LIKE '".concat(szPKTable).concat("'"));
                else
                    szCmd.append(" AND K.TBNAME = '".concat(szPKTable).concat("'"));
            }
            if ((szPKCreator != null) && (szPKCreator.length() != 0)) 
            {
                if(szPKCreator.indexOf("%")!=-1)
                    szCmd.append(" AND K.TBCREATOR LIKE '".concat(szPKCreator).concat("'"));
                else
                    szCmd.append(" AND K.TBCREATOR = '".concat(szPKCreator).concat("'"));                
            }
            if ((szFKTable != null) && (szFKTable.length() != 0)) 
            {
                if(szFKTable.indexOf("%")!=-1)
                    szCmd.append(" AND F.TBNAME LIKE '".concat(szFKTable).concat("'"));
                else            
                    szCmd.append(" AND F.TBNAME = '".concat(szFKTable).concat("'"));                                                                
            }
            if ((szFKCreator != null) && (szFKCreator.length() != 0)) 
            {
                if(szFKCreator.indexOf("%")!=-1)
                    szCmd.append(" AND F.CREATOR LIKE '".concat(szFKCreator).concat("'"));                
                else
                    szCmd.append(" AND F.CREATOR = '".concat(szFKCreator).concat("'"));           
            }            
            // Rows come sorted by referenced creator and table, then by key column sequence, so
            // the columns of one key appear together and in order.
            szCmd.append(" ORDER BY R.REFTBCREATOR, R.REFTBNAME, F.COLSEQ");                
            
        }
        else if (((Stmt2.stm_connection.dbc_Type == 2) || (Stmt2.stm_connection.dbc_Type == 3)) && (nSessionStatus == 3))
        {
            // SYSTEM catalog tables
            szCmd.append(" SELECT K.REFTCREATOR, K.REFTNAME, C1.CNAME, K.TCREATOR, K.TNAME, C.CNAME, C.KEYORD, K.DELETERULE, K.KEYNAME, C1.KEYNAME");
            szCmd.append(" FROM SYSTEM.SYSKEYCOLS C, SYSTEM.SYSKEYS K, SYSTEM.SYSKEYCOLS C1");
            szCmd.append(" WHERE K.REFTCREATOR = C1.TCREATOR AND");
            szCmd.append(" K.REFTNAME = C1.TNAME AND");
            szCmd.append(" C.KEYTYPE = 'F' AND C1.KEYTYPE = 'P' AND");
            szCmd.append(" K.TNAME = C.TNAME AND");
            szCmd.append(" C.KEYORD = C1.KEYORD AND");
            szCmd.append(" K.TCREATOR = C.TCREATOR AND");
            szCmd.append(" K.KEYNAME = C.KEYNAME");
 
            if ((szPKTable != null) && (szPKTable.length() != 0))
            {
                if(szPKTable.indexOf("%")!=-1)
                    szCmd.append(" AND K.REFTNAME LIKE '".concat(szPKTable).concat("'"));                
                else
                    szCmd.append(" AND K.REFTNAME = '".concat(szPKTable).concat("'"));
            }    
            if ((szPKCreator!= null) && (szPKCreator.length() != 0))
            {
                if(szPKCreator.indexOf("%")!=-1)
                    szCmd.append(" AND K.REFTCREATOR LIKE '".concat(szPKCreator).concat("'"));                
                else
                    szCmd.append(" AND K.REFTCREATOR = '".concat(szPKCreator).concat("'"));                    
            }
            if ((szFKTable != null) && (szFKTable.length() != 0))
            {
                if(szFKTable.indexOf("%")!=-1)
                    szCmd.append(" AND K.TNAME LIKE '".concat(szFKTable).concat("'"));                
                else                
                    szCmd.append(" AND K.TNAME = '".concat(szFKTable).concat("'"));                                                
            }
            if ((szFKCreator != null) && (szFKCreator.length() != 0)) 
            {
                if(szFKCreator.indexOf("%")!=-1)
                    szCmd.append(" AND K.TCREATOR LIKE '".concat(szFKCreator).concat("'"));
                else
                    szCmd.append(" AND K.TCREATOR = '".concat(szFKCreator).concat("'"));              
            }
            szCmd.append(" ORDER BY K.REFTCREATOR, K.REFTNAME, C.KEYORD");
        }
        else if (Stmt2.stm_connection.dbc_Type == 7)
        {
            DR.nError = 0;
            DR.Stmt = Stmt2;
            DR.Obj = null;
        }

        try
        {
            Stmt2.SetSQLStatement(szCmd.toString());
            RS = m_Connection.execSQL(Stmt);
            // All rows are fetched and the set is positioned on the first row before it is handed
            // back in DR.Obj.
            GetAllRowsAndPosOnFirst(Stmt, RS);
            DR.Obj = RS;
        }
        catch (SQLException e)
        {
            throw e;
        }

        Stmt2.Trans = 4;
        m_HelpEnv.env_tcaccess_active = 0;
        DR.nError = 0;
        DR.Stmt = Stmt2;

        if (m_bTrace)
        {
            WriteTraceln(szFunctionName + " completed");
        }
        return DR;       
    }    
    
    /**
     * Describes the 14 result columns of the cross-reference result. st_seq is the index plus one,
     * and st_pos is the column's offset in the row.
     */
    FIELD[] CreateSQLCrossReferenceFields()
    {
        if (m_bTrace) WriteTraceln("SQL::CreateSQLCrossReferenceFields");

        FIELD[] fptr;
        fptr = new FIELD[14];

        for (int i = 0; i < 14; i++)
        {
            fptr[i] = new FIELD();
        }
        "PKTABLE_CAT".getChars(0, "PKTABLE_CAT".length(), fptr[0].st_fname, 0);      
        fptr[0].st_select = 'Y';
        fptr[0].st_htype = 1;
        fptr[0].st_ptype = 1;
        fptr[0].st_len = 1;
        fptr[0].st_pos = 0;
        fptr[0].st_scal = 0;
        fptr[0].st_null = 1;
        fptr[0].st_seq = 1;

        "PKTABLE_SCHEM".getChars(0, "PKTABLE_SCHEM".length(), fptr[1].st_fname, 0);
        fptr[1].st_select = 'Y';
        fptr[1].st_htype = 1;
        fptr[1].st_ptype = 1;
        fptr[1].st_len = 32;
        // The 32-character name columns are packed end to end: 3+32=37, 37+32=69, and 69+32=101.
        fptr[1].st_pos = 3;
        fptr[1].st_scal = 0;
        fptr[1].st_null = 1;
        fptr[1].st_seq = 2;

        "PKTABLE_NAME".getChars(0, "PKTABLE_NAME".length(), fptr[2].st_fname, 0);
        fptr[2].st_select = 'Y';
        fptr[2].st_htype = 1;
        fptr[2].st_ptype = 1;
        fptr[2].st_len = 32;
        fptr[2].st_pos = 37;
        fptr[2].st_scal = 0;
        fptr[2].st_null = 0;
        fptr[2].st_seq = 3;

        "PKCOLUMN_NAME".getChars(0, "PKCOLUMN_NAME".length(), fptr[3].st_fname, 0);
        fptr[3].st_select = 'Y';
        fptr[3].st_htype = 1;
        fptr[3].st_ptype = 1;
        fptr[3].st_len = 32;
        fptr[3].st_pos = 69;
        fptr[3].st_scal = 0;
        fptr[3].st_null = 0;
        fptr[3].st_seq = 4;

        "FKTABLE_CAT".getChars(0, "FKTABLE_CAT".length(), fptr[4].st_fname, 0);
        fptr[4].st_select = 'Y';
        fptr[4].st_htype = 1;
        fptr[4].st_ptype = 1;
        fptr[4].st_len = 1;
        fptr[4].st_pos = 101;
        fptr[4].st_scal = 0;
        fptr[4].st_null = 1;
        fptr[4].st_seq = 5;

        "FKTABLE_SCHEM".getChars(0, "FKTABLE_SCHEM".length(), fptr[5].st_fname, 0);
        fptr[5].st_select = 'Y';
        fptr[5].st_htype = 1;
        fptr[5].st_ptype = 1;
        fptr[5].st_len = 32;
        fptr[5].st_pos = 104;
        fptr[5].st_scal = 0;
        fptr[5].st_null = 1;
        fptr[5].st_seq = 6;

        "FKTABLE_NAME".getChars(0, "FKTABLE_NAME".length(), fptr[6].st_fname, 0);
        fptr[6].st_select = 'Y';
        fptr[6].st_htype = 1;
        fptr[6].st_ptype = 1;
        fptr[6].st_len = 32;
        fptr[6].st_pos = 138;
        fptr[6].st_scal = 0;
        fptr[6].st_null = 0;
        fptr[6].st_seq = 7;

        "FKCOLUMN_NAME".getChars(0, "FKCOLUMN_NAME".length(), fptr[7].st_fname, 0);
        fptr[7].st_select = 'Y';
        fptr[7].st_htype = 1;
        fptr[7].st_ptype = 1;
        fptr[7].st_len = 32;
        fptr[7].st_pos = 170;
        fptr[7].st_scal = 0;
        fptr[7].st_null = 0;
        fptr[7].st_seq = 8;

        "KEY_SEQ".getChars(0, "KEY_SEQ".length(), fptr[8].st_fname, 0);
        fptr[8].st_select = 'Y';
        fptr[8].st_htype = 5;
        fptr[8].st_ptype = 5;
        fptr[8].st_len = 2;
        fptr[8].st_pos = 202;
        fptr[8].st_scal = 0;
        fptr[8].st_null = 0;
        fptr[8].st_seq = 9;

        "UPDATE_RULE".getChars(0, "UPDATE_RULE".length(), fptr[9].st_fname, 0);
        fptr[9].st_select = 'Y';
        fptr[9].st_htype = 5;
        fptr[9].st_ptype = 5;
        fptr[9].st_len = 2;
        fptr[9].st_pos = 204;
        fptr[9].st_scal = 0;
        fptr[9].st_null = 1;
        fptr[9].st_seq = 10;

        "DELETE_RULE".getChars(0, "DELETE_RULE".length(), fptr[10].st_fname, 0);
        fptr[10].st_select = 'Y';
        fptr[10].st_htype = 5;
        fptr[10].st_ptype = 5;
        fptr[10].st_len = 2;
        fptr[10].st_pos = 208;
        fptr[10].st_scal = 0;
        fptr[10].st_null = 1;
        fptr[10].st_seq = 11;

        "FK_NAME".getChars(0, "FK_NAME".length(), fptr[11].st_fname, 0);
        fptr[11].st_select = 'Y';
        fptr[11].st_htype = 1;
        fptr[11].st_ptype = 1;
        fptr[11].st_len = 32;
        fptr[11].st_pos = 212;
        fptr[11].st_scal = 0;
        fptr[11].st_null = 1;
        fptr[11].st_seq = 12;

        "PK_NAME".getChars(0, "PK_NAME".length(), fptr[12].st_fname, 0);
        fptr[12].st_select = 'Y';
        fptr[12].st_htype = 1;
        fptr[12].st_ptype = 1;
        fptr[12].st_len = 32;
        fptr[12].st_pos = 246;
        fptr[12].st_scal = 0;
        fptr[12].st_null = 1;
        fptr[12].st_seq = 13;

        "DEFERRABILITY".getChars(0, "DEFERRABILITY".length(), fptr[13].st_fname, 0);
        fptr[13].st_select = 'Y';
        fptr[13].st_htype = 5;
        fptr[13].st_ptype = 5;
        fptr[13].st_len = 2;
        fptr[13].st_pos = 280;
        fptr[13].st_scal = 0;
        fptr[13].st_null = 0;
        fptr[13].st_seq = 14;

        if (m_bTrace) WriteTraceln("SQL::CreateSQLCrossReferenceFields completed");

        return fptr;
    }

    /**
     * Describes the 4 result columns of the client info properties result. Each offset is the
     * previous offset plus its length: 0+128=128, 128+10=138, and 138+128=266, so a row spans 394
     * characters.
     */
    FIELD[] CreateClientInfoPropertiesFields()
    {
        if (m_bTrace) WriteTraceln("SQL::CreateClientInfoPropertiesFields");

        FIELD[] fptr;

        fptr = new FIELD[4];
        for (int i = 0; i < 4; i++)
        {
            fptr[i] = new FIELD();
        }
        "NAME".getChars(0, "NAME".length(), fptr[0].st_fname, 0);
        fptr[0].st_select = 'Y';
        fptr[0].st_htype = 1;
        fptr[0].st_ptype = 1;
        fptr[0].st_len = 128;
        fptr[0].st_pos = 0;
        fptr[0].st_scal = 0;
        fptr[0].st_null = 0;
        fptr[0].st_seq = 1;

        "MAX_LEN".getChars(0, "MAX_LEN".length(), fptr[1].st_fname, 0);
        fptr[1].st_select = 'Y';
        fptr[1].st_htype = 4;
        fptr[1].st_ptype = 4;
        fptr[1].st_len = 10;
        fptr[1].st_pos = 128;
        fptr[1].st_scal = 0;
        fptr[1].st_null = 0;
        fptr[1].st_seq = 2;

        "DEFAULT_VALUE".getChars(0, "DEFAULT_VALUE".length(), fptr[2].st_fname, 0);
        fptr[2].st_select = 'Y';
        fptr[2].st_htype = 1;
        fptr[2].st_ptype = 1;
        fptr[2].st_len = 128;
        fptr[2].st_pos = 138;
        fptr[2].st_scal = 0;
        fptr[2].st_null = 0;
        fptr[2].st_seq = 3;

        "DESCRIPTION".getChars(0, "DESCRIPTION".length(), fptr[3].st_fname, 0);
        fptr[3].st_select = 'Y';
        fptr[3].st_htype = 1;
        fptr[3].st_ptype = 1;
        fptr[3].st_len = 128;
        fptr[3].st_pos = 266;
        fptr[3].st_scal = 0;
        fptr[3].st_null = 0;
        fptr[3].st_seq = 4;

        if (m_bTrace) WriteTraceln("SQL::CreateClientInfoPropertiesFields completed");
        return fptr;
    }

    //================================================================================================

    /* Copies the statement into the SQL buffer, counts the parameter markers outside of quotes
       and hands the command on to func_replace                                               */
    StmtReturn param_replace( STMT Stmt, String szSql, int cbSqlStr) throws SQLException
    {
        boolean             bContainsZeroValues = false;
        if (m_bTrace) WriteTraceln("SQL::param_replace : Statement: '".concat(szSql).concat("'"));
        
        StmtReturn          StR = new StmtReturn();
        
        // Without a buffer, the statement is marked with a memory error and -1 is returned before
        // anything is parsed.
        if (m_Sql_Buff == null)
        {
            Stmt = jdbc_memory_error (Stmt);
            StR.Stmt = Stmt;
            StR.nError = -1;
            return StR;
        }
        boolean     quote = false;

        int pctr = -1;
        
        String in = new String(szSql);
        char [] out = m_Sql_Buff;
        char[] cIn = in.toCharArray();
        int nIn = 0;
        int nOut = 0;
        
        // The count is reset first so that calling this again on the same statement does not add
        // to the previous count.
        Stmt.stm_nBoundParameter = 0;
        
        try
        {
            while (nIn < cbSqlStr)
            {
                if(cIn[nIn] == '\0')
                    bContainsZeroValues = true;            
                // Each apostrophe flips the quote state, so a doubled '' inside a literal flips it
                // twice and leaves it unchanged. In 'it''s?' the '?' is still inside quotes and is
                // not counted as a parameter marker.
                if (cIn[nIn] == '\'')
                    quote = !quote;

                if (!quote && cIn[nIn] == '?')
                {
                    nIn++;
                    pctr++;
                    out[nOut++] = '?';
                    Stmt.stm_nBoundParameter++;
                }
                else
                {
                    out[nOut++] = cIn[nIn++];
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {  
            if (m_bTrace) WriteTraceln("SQL::param_replace : Length of SQL command (".concat(Integer.toString(cbSqlStr)).concat(") extends buffer size (").concat(Integer.toString(m_Sql_Buff.length)).concat("). Exception will be thrown."));
            throw new SQLException("Length of SQL command (".concat(Integer.toString(cbSqlStr)).concat(") extends buffer size (").concat(Integer.toString(m_Sql_Buff.length)).concat(")."), "07001");
        }
        
        // A terminator is written after the copied characters.
        out[nOut] = 0;

        if (Stmt.stm_command != null)
            Stmt.stm_command = null;

        m_Sql_Buff = out;
        // If the input holds a '\0', the count of copied characters is used as the command length
        // instead of ExtString.GetLength over the buffer. This flag is also passed on to
        // func_replace.
        if(bContainsZeroValues)
            Stmt.stm_command_len = nOut;
        else
            Stmt.stm_command_len = ExtString.GetLength(m_Sql_Buff);
        // A new String is made from the buffer, so stm_command keeps its text when a later call
        // overwrites m_Sql_Buff.
        Stmt.stm_command = new String(m_Sql_Buff, 0, Stmt.stm_command_len);

        Stmt = func_replace(Stmt, bContainsZeroValues);
        
        StR.Stmt = Stmt;
        StR.nError = 0;
        if (m_bTrace) WriteTraceln("SQL::param_replace completed");
        return StR;
    }
    
}
