package SymeVio;

import java.sql.SQLException;

class SQL {
    Connection m_Connection;
    CHManager m_CHManager;
    boolean m_bTrace = false;
    int m_nServerVersion = 0;
    /**
     * Static, so env_tcaccess_active is one busy flag shared by every SQL instance.
     */
    static ENV m_HelpEnv;

    /**
     * Builds a catalog query for the connection's dbc_Type and runs it on the given statement.
     * nError is -2 when the statement has no STMT, -1 when freeing it fails, 2 when another result
     * set is active, and 0 on success with the result set in DR.Obj. SQL errors are rethrown to
     * the caller.
     */
    DataReturn SQLColumns(Statement statement,
                          String szTableQualifier, String szTableOwner, String szTableName,
                          String szColumnName) throws SQLException {
        if (m_bTrace) {
            WriteTraceln("SQL::SQLColumns");
        }
        DataReturn DR = new DataReturn();

        STMT Stmt = statement.m_Stmt;

        if (Stmt == null) {
            DR.nError = -2;
            DR.Stmt = Stmt;
            return DR;
        }

        /*
           if the stmt was used  for previous results,
          free the memory then proceed
        */
        StmtReturn StR = SQLFreeStmt(Stmt, 0);
        if (StR.nError != 0) {
            DR.nError = -1;
            DR.Stmt = Stmt;
            return DR;
        }

        /* stop if another results set is active */
        if (m_HelpEnv.env_tcaccess_active != 0 && AlreadyExecuting(Stmt) != 0) {
            DR.nError = 2;
            DR.Stmt = Stmt;
            return DR;
        }
        // Set before the query runs and cleared only after it completes without an exception.
        m_HelpEnv.env_tcaccess_active = 1;

        /* init statement for new execution */

        Stmt.stm_sql_state[0] = '\0';
        Stmt.stm_type = 1 /*TYPE_TABLE*/;
        Stmt.stm_status = 1 /*SS_RESULTS*/;   /* has a result set */
        Stmt.stm_nrows = 0;               /* zero rows in result set */
        Stmt.stm_ncols = 22;              /* no. of columns in result set */
        Stmt.stm_ntcols = 22;             /* no. of fields in TcAccess execution */
        Stmt.stm_fetch_row = -1;          /* current row in result set, row 0 reserved */
        Stmt.stm_row_len = 125;           /* row length for tca results */
        // One FIELD per TcAccess field, so this array follows stm_ntcols if that count changes.
        FIELD[] fptr = new FIELD[Stmt.stm_ntcols];
        for (int i =0; i<Stmt.stm_ntcols; i++) {
            fptr[i] = new FIELD();
        }
        Stmt.stm_fields = fptr;

        if (m_bTrace) {
            StringBuffer sz = new StringBuffer("SqlColumns ");
            // Each part starts with a comma, for example "SqlColumns ,TN= EMP".
            if (szTableQualifier != null) sz.append(",TQ= ".concat(szTableQualifier));
            if (szTableOwner != null) sz.append(",TO= ".concat(szTableOwner));
            if (szTableName != null) sz.append(",TN= ".concat(szTableName));
            if (szColumnName != null) sz.append(",CN= ".concat(szColumnName));
            WriteTraceln(sz.toString());
        }
        boolean whfirst = true;
        String szCreator = null;
        String szTable = null;
        StringBuffer szCmd = new StringBuffer();
        ResultSet RS = null;
        // The first condition is introduced by WHERE, and each branch switches this to AND once it
        // has added one.
        String szConnect = " WHERE";

        szTable = szTableName;
        /* get creator, table */
        int nIndex = -1;
        if (szTableName != null) nIndex = szTableName.indexOf('.');

        // With the prefix option on, "SYSIBM.SYSTABLES" gives creator "SYSIBM" and table
        // "SYSTABLES". Only the first dot splits, and szTableOwner is ignored in this case.
        if ((Stmt.stm_connection.dbc_UseCreatorAsPrefix != '\0') &&
                (nIndex != -1)) {
            szCreator = szTableName.substring(0, nIndex);
            szTable = szTableName.substring(nIndex + 1);
        } else {
            // Without the prefix option or without a dot, the owner is the creator and the table
            // name stays whole, dot included.
            szCreator = szTableOwner;
        }

        /* quote characters inside the literals are doubled */
        if (szCreator != null) szCreator = szCreator.replace("'", "''");
        // For example O'NEIL becomes O''NEIL. This runs after the split, so the dot search above
        // sees the name as passed in.
        if (szTable != null) szTable = szTable.replace("'", "''");
        if (szColumnName != null) szColumnName = szColumnName.replace("'", "''");

        // Types 2, 3 and 7 each query their own catalog, and any other type leaves szCmd empty.
        if (Stmt.stm_connection.dbc_Type == 2) {
            /* use DB2 style catalog */
            szCmd.append("SELECT TBCREATOR, TBNAME, NAME, COLTYPE, LENGTH, LENGTH, SCALE, NULLS, COLNO FROM ");

            CNF5 Cnf = m_CHManager.m_Config.GetConfig();
            String szDB2Syscolumns = new String(Cnf.szDB2Syscolumns);
            // Only the first GetLength characters of the configured table name are kept.
            szDB2Syscolumns = szDB2Syscolumns.substring(0, ExtString.GetLength(szDB2Syscolumns));
            szCmd.append(szDB2Syscolumns);

            // An empty creator still adds a condition, while an empty table or column name adds
            // none.
            if (szCreator != null) {
                // A % or _ switches the test to LIKE. A plain name such as MY_TAB also gets LIKE,
                // where _ matches any single character.
                if ((szCreator.indexOf("%") == -1) && (szCreator.indexOf("_") == -1)) {
                    szCmd.append(szConnect.concat(" TBCREATOR = '").concat(szCreator).concat("'"));
                } else {
                    szCmd.append(szConnect.concat(" TBCREATOR LIKE '").concat(szCreator).concat("'"));
                }
                szConnect = " AND";
            }
            if (szTable != null && szTable.length() != 0) {
                String szCompare = "=";
                if ((szTable.indexOf("%") != -1) || (szTable.indexOf("_") != -1)) {
                    szCompare = "LIKE";
                }
                szCmd.append(szConnect.concat(" TBNAME ").concat(szCompare).concat(" '").concat(szTable).concat("'"));
                szConnect = " AND";
            }
            if (szColumnName != null && szColumnName.length() != 0) {
                String szCompare = "=";
                if ((szColumnName.indexOf("%") != -1) || (szColumnName.indexOf("_") != -1)) {
                    szCompare = "LIKE";
                }
                szCmd.append(szConnect.concat(" NAME ").concat(szCompare).concat(" '").concat(szColumnName).concat("'"));
            }
            szCmd.append(" ORDER BY COLNO");

        } else if (Stmt.stm_connection.dbc_Type == 3) {
            /* use SQLDS style catalog */
            szCmd.append("SELECT CREATOR, TNAME, CNAME, COLTYPE, LENGTH, LENGTH, LENGTH, NULLS, COLNO FROM ");
            // Same filters as the DB2 branch, but LENGTH is selected three times and SCALE is not
            // selected.
            CNF5 Cnf = m_CHManager.m_Config.GetConfig();
            String szSQLDSSyscolumns = new String(Cnf.szSQLDSSyscolumns);
            szSQLDSSyscolumns = szSQLDSSyscolumns.substring(0, ExtString.GetLength(szSQLDSSyscolumns));
            szCmd.append(szSQLDSSyscolumns);

            if (szCreator != null) {
                if ((szCreator.indexOf("%") == -1) && (szCreator.indexOf("_") == -1)) {
                    szCmd.append(szConnect.concat(" CREATOR = '").concat(szCreator).concat("'"));
                } else {
                    szCmd.append(szConnect.concat(" CREATOR LIKE '").concat(szCreator).concat("'"));
                }
                szConnect = " AND";
            }
            if (szTable != null && szTable.length() != 0) {
                String szCompare = "=";
                if ((szTable.indexOf("%") != -1) || (szTable.indexOf("_") != -1)) {
                    szCompare = "LIKE";
                }
                szCmd.append(szConnect.concat(" TNAME ").concat(szCompare).concat(" '").concat(szTable).concat("'"));
                szConnect = " AND";
            }
            if (szColumnName != null && szColumnName.length() != 0) {
                String szCompare = "=";
                if ((szColumnName.indexOf("%") != -1) || (szColumnName.indexOf("_") != -1)) {
                    szCompare = "LIKE";
                }
                szCmd.append(szConnect.concat(" CNAME ").concat(szCompare).concat(" '").concat(szColumnName).concat("'"));
            }
            szCmd.append(" ORDER BY COLNO");

        } else if (Stmt.stm_connection.dbc_Type == 7) {
            /* use SYSTEM.SYSCOL catalog */
            szCmd.append("SELECT TCREATOR, TNAME, CNAME, TYPE, PRECISION, LENGTH, SCALE, 'Y' FROM SYSTEM.SYSCOL");

            // Creator and table are compared in upper case and always with =, so % and _ are
            // literal there. Only the column name may use LIKE. This select has eight columns, a
            // constant 'Y' and no ORDER BY.
            if (szCreator != null) {
                szCmd.append(szConnect.concat(" TCREATOR = '").concat(szCreator.toUpperCase()).concat("'"));
                szConnect = " AND";
            }
            if (szTable != null && szTable.length() != 0) {
                String szCompare = "=";
                szCmd.append(szConnect.concat(" TNAME ").concat(szCompare).concat(" '").concat(szTable.toUpperCase()).concat("'"));
                szConnect = " AND";
            }
            if (szColumnName != null && szColumnName.length() != 0) {
                String szCompare = "=";
                if ((szColumnName.indexOf("%") != -1) || (szColumnName.indexOf("_") != -1)) {
                    szCompare = "LIKE";
                }
                szCmd.append(szConnect.concat(" CNAME ").concat(szCompare).concat(" '").concat(szColumnName).concat("'"));
            }
        }

        try {
            Stmt.SetSQLStatement(szCmd.toString());
            // DR.Obj is set only after the query and the fetch of all rows have both succeeded.
            RS = m_Connection.execSQL(statement);
            GetAllRowsAndPosOnFirst(statement, RS);
            DR.Obj = RS;
        } catch (SQLException e) {
            throw e;
        }
        Stmt.Trans = 4;
        m_HelpEnv.env_tcaccess_active = 0;
        DR.nError = 0;
        DR.Stmt = Stmt;
        if (m_bTrace) {
            WriteTraceln("SQL::SQLColumns completed");
        }
        return DR;
    }

    /*
     SQLColumns Result set Fields For SQL:
    */
    FIELD[] CreateSQLColumnsFieldsForSql() {
        // Describes the 23 result columns by name, type, width, byte offset and 1-based sequence.
        short LONGNAMELENGTH = 32;
        short SHORTNAMELENGTH = 32;
        short sNameLength = SHORTNAMELENGTH;
        if (m_bTrace) {
            WriteTraceln("SQL::CreateSQLColumnsFieldsForSql");
        }
        FIELD[] fptr = new FIELD[23];
        for (int i =0; i<23; i++) {
            fptr[i] = new FIELD();
        }
        // Zero means the version has not been asked for yet, so it is fetched once and cached. A
        // non-numeric version string makes parseInt throw NumberFormatException.
        if (m_nServerVersion == 0) {
            String szServerVersion = m_Connection.getServerVersion();
            m_nServerVersion = Integer.parseInt(szServerVersion);
        }

        if (m_nServerVersion > 3000 + 1) { //3.00.0001
            sNameLength = LONGNAMELENGTH;
        }
        /* TABLE_CAT */
        "TABLE_CAT".getChars(0, "TABLE_CAT".length(), fptr[0].st_fname, 0);
        // getChars copies the name from index 0 and throws unless st_fname can hold it. The
        // longest name here, CHAR_OCTET_LENGTH, has 17 characters.
        fptr[0].st_select = 'Y';
        fptr[0].st_htype = 1 /*HTYPE_STRING*/;
        fptr[0].st_ptype = 1 /*CHAR_FIELD*/;
        fptr[0].st_len = 1;
        // Offsets chain from here: each field starts 2 past the end of the previous one.
        fptr[0].st_pos = 0;
        fptr[0].st_scal = 0;
        fptr[0].st_null = 1;
        // st_seq is always the array index plus one.
        fptr[0].st_seq = 1;

        /* TABLE_SCHEM */
        "TABLE_SCHEM".getChars(0, "TABLE_SCHEM".length(), fptr[1].st_fname, 0);
        fptr[1].st_select = 'Y';
        fptr[1].st_htype = 1 /*HTYPE_STRING*/;
        fptr[1].st_ptype = 1 /*CHAR_FIELD*/;
        fptr[1].st_len = (short)(sNameLength);
        // With a name length of 32 this gives 0+1+2 = 3, then TABLE_NAME at 3+32+2 = 37 and
        // COLUMN_NAME at 71. Changing any length shifts every later offset.
        fptr[1].st_pos = (short)(fptr[0].st_pos + fptr[0].st_len + 2);
        fptr[1].st_scal = 0;
        fptr[1].st_null = 1;
        fptr[1].st_seq = 2;

        /* TABLE_NAME */
        "TABLE_NAME".getChars(0, "TABLE_NAME".length(), fptr[2].st_fname, 0);
        fptr[2].st_select = 'Y';
        fptr[2].st_htype = 1 /*HTYPE_STRING*/;
        fptr[2].st_ptype = 1 /*CHAR_FIELD*/;
        fptr[2].st_len = (short)(sNameLength);
        fptr[2].st_pos = (short)(fptr[1].st_pos + fptr[1].st_len + 2);
        fptr[2].st_scal = 0;
        fptr[2].st_null = 1;
        fptr[2].st_seq = 3;

        /* COLUMN_NAME */
        "COLUMN_NAME".getChars(0, "COLUMN_NAME".length(), fptr[3].st_fname, 0);
        fptr[3].st_select = 'Y';
        fptr[3].st_htype = 1 /*HTYPE_STRING*/;
        fptr[3].st_ptype = 1 /*CHAR_FIELD*/;
        fptr[3].st_len = 32;
        fptr[3].st_pos = (short)(fptr[2].st_pos + fptr[2].st_len + 2);
        fptr[3].st_scal = 0;
        fptr[3].st_null = 1;
        fptr[3].st_seq = 4;

        /* DATA_TYPE */
        "DATA_TYPE".getChars(0, "DATA_TYPE".length(), fptr[4].st_fname, 0);
        fptr[4].st_select = 'Y';
        fptr[4].st_htype = 5 /*HTYPE_SMALL*/;
        fptr[4].st_ptype = 5 /*SMALL*/;
        fptr[4].st_len = 5;
        // 71+32+2 = 105, and TYPE_NAME then starts at 105+5+2 = 112.
        fptr[4].st_pos = (short)(fptr[3].st_pos + fptr[3].st_len + 2);
        fptr[4].st_scal = 0;
        fptr[4].st_null = 1;
        fptr[4].st_seq = 5;

        /* TYPE_NAME */
        "TYPE_NAME".getChars(0, "TYPE_NAME".length(), fptr[5].st_fname, 0);
        fptr[5].st_select = 'Y';
        fptr[5].st_htype = 1 /*HTYPE_STRING*/;
        fptr[5].st_ptype = 1 /*CHAR_FIELD*/;
        fptr[5].st_len = 16;
        fptr[5].st_pos = (short)(fptr[4].st_pos + fptr[4].st_len + 2);
        fptr[5].st_scal = 0;
        fptr[5].st_null = 1;
        fptr[5].st_seq = 6;

        /* COLUMN_SIZE */
        "COLUMN_SIZE".getChars(0, "COLUMN_SIZE".length(), fptr[6].st_fname, 0);
        fptr[6].st_select = 'Y';
        fptr[6].st_htype = 4 /*HTYPE_INTEGER*/;
        fptr[6].st_ptype = 4 /*INTEGER*/;
        fptr[6].st_len = 10;
        fptr[6].st_pos = (short)(fptr[5].st_pos + fptr[5].st_len + 2);
        fptr[6].st_scal = 0;
        fptr[6].st_null = 1;
        fptr[6].st_seq = 7;

        /* BUFFER_LENGTH */
        "BUFFER_LENGTH".getChars(0, "BUFFER_LENGTH".length(), fptr[7].st_fname, 0);
        fptr[7].st_select = 'Y';
        fptr[7].st_htype = 4 /*HTYPE_INTEGER*/;
        fptr[7].st_ptype = 4 /*INTEGER*/;
        fptr[7].st_len = 10;
        fptr[7].st_pos = (short)(fptr[6].st_pos + fptr[6].st_len + 2);
        fptr[7].st_scal = 0;
        fptr[7].st_null = 1;
        fptr[7].st_seq = 8;

        /* DECIMAL_DIGITS */
        "DECIMAL_DIGITS".getChars(0, "DECIMAL_DIGITS".length(), fptr[8].st_fname, 0);
        fptr[8].st_select = 'Y';
        fptr[8].st_htype = 4 /*HTYPE_INTEGER*/;
        fptr[8].st_ptype = 4 /*INTEGER*/;
        fptr[8].st_len = 10;
        fptr[8].st_pos = (short)(fptr[7].st_pos + fptr[7].st_len + 2);
        fptr[8].st_scal = 0;
        fptr[8].st_null = 1;
        fptr[8].st_seq = 9;

        /* NUM_PREC_RADIX */
        "NUM_PREC_RADIX".getChars(0, "NUM_PREC_RADIX".length(), fptr[9].st_fname, 0);
        fptr[9].st_select = 'Y';
        fptr[9].st_htype = 4 /*HTYPE_INTEGER*/;
        fptr[9].st_ptype = 4 /*INTEGER*/;
        fptr[9].st_len = 10;
        fptr[9].st_pos = (short)(fptr[8].st_pos + fptr[8].st_len + 2);
        fptr[9].st_scal = 0;
        fptr[9].st_null = 1;
        fptr[9].st_seq = 10;

        /* NULLABLE */
        "NULLABLE".getChars(0, "NULLABLE".length(), fptr[10].st_fname, 0);
        fptr[10].st_select = 'Y';
        fptr[10].st_htype = 4 /*HTYPE_INTEGER*/;
        fptr[10].st_ptype = 4 /*INTEGER*/;
        fptr[10].st_len = 10;
        fptr[10].st_pos = (short)(fptr[9].st_pos + fptr[9].st_len + 2);
        fptr[10].st_scal = 0;
        fptr[10].st_null = 1;
        fptr[10].st_seq = 11;

        /* REMARKS */
        "REMARKS".getChars(0, "REMARKS".length(), fptr[11].st_fname, 0);
        fptr[11].st_select = 'Y';
        fptr[11].st_htype = 1 /*HTYPE_STRING*/;
        fptr[11].st_ptype = 1 /*CHAR_FIELD*/;
        fptr[11].st_len = 1;
        fptr[11].st_pos = (short)(fptr[10].st_pos + fptr[10].st_len + 2);
        fptr[11].st_scal = 0;
        fptr[11].st_null = 1;
        fptr[11].st_seq = 12;

        /* COLUMN_DEF */
        "COLUMN_DEF".getChars(0, "COLUMN_DEF".length(), fptr[12].st_fname, 0);
        fptr[12].st_select = 'Y';
        fptr[12].st_htype = 1 /*HTYPE_STRING*/;
        fptr[12].st_ptype = 1 /*CHAR_FIELD*/;
        fptr[12].st_len = 1;
        fptr[12].st_pos = (short)(fptr[11].st_pos + fptr[11].st_len + 2);
        fptr[12].st_scal = 0;
        fptr[12].st_null = 1;
        fptr[12].st_seq = 13;

        /* SQL_DATA_TYPE */
        "SQL_DATA_TYPE".getChars(0, "SQL_DATA_TYPE".length(), fptr[13].st_fname, 0);
        fptr[13].st_select = 'Y';
        fptr[13].st_htype = 4 /*HTYPE_INTEGER*/;
        fptr[13].st_ptype = 4 /*INTEGER*/;
        fptr[13].st_len = 10;
        fptr[13].st_pos = (short)(fptr[12].st_pos + fptr[12].st_len + 2);
        fptr[13].st_scal = 0;
        fptr[13].st_null = 1;
        fptr[13].st_seq = 14;

        /* SQL_DATETIME_SUB */
        "SQL_DATETIME_SUB".getChars(0, "SQL_DATETIME_SUB".length(), fptr[14].st_fname, 0);
        fptr[14].st_select = 'Y';
        fptr[14].st_htype = 4 /*HTYPE_INTEGER*/;
        fptr[14].st_ptype = 4 /*INTEGER*/;
        fptr[14].st_len = 10;
        fptr[14].st_pos = (short)(fptr[13].st_pos + fptr[13].st_len + 2);
        fptr[14].st_scal = 0;
        fptr[14].st_null = 1;
        fptr[14].st_seq = 15;

        /* CHAR_OCTET_LENGTH */
        "CHAR_OCTET_LENGTH".getChars(0, "CHAR_OCTET_LENGTH".length(), fptr[15].st_fname, 0);
        fptr[15].st_select = 'Y';
        fptr[15].st_htype = 4 /*HTYPE_INTEGER*/;
        fptr[15].st_ptype = 4 /*INTEGER*/;
        fptr[15].st_len = 10;
        fptr[15].st_pos = (short)(fptr[14].st_pos + fptr[14].st_len + 2);
        fptr[15].st_scal = 0;
        fptr[15].st_null = 1;
        fptr[15].st_seq = 16;

        /* ORDINAL_POSITION */
        "ORDINAL_POSITION".getChars(0, "ORDINAL_POSITION".length(), fptr[16].st_fname, 0);
        fptr[16].st_select = 'Y';
        fptr[16].st_htype = 4 /*HTYPE_INTEGER*/;
        fptr[16].st_ptype = 4 /*INTEGER*/;
        fptr[16].st_len = 10;
        fptr[16].st_pos = (short)(fptr[15].st_pos + fptr[15].st_len + 2);
        fptr[16].st_scal = 0;
        fptr[16].st_null = 1;
        fptr[16].st_seq = 17;

        /* IS_NULLABLE */
        "IS_NULLABLE".getChars(0, "IS_NULLABLE".length(), fptr[17].st_fname, 0);
        fptr[17].st_select = 'Y';
        fptr[17].st_htype = 1 /*HTYPE_STRING*/;
        fptr[17].st_ptype = 1 /*CHAR_FIELD*/;
        fptr[17].st_len = 3;
        fptr[17].st_pos = (short)(fptr[16].st_pos + fptr[16].st_len + 2);
        fptr[17].st_scal = 0;
        fptr[17].st_null = 1;
        fptr[17].st_seq = 18;

        /* SCOPE_CATLOG */
        "SCOPE_CATLOG".getChars(0, "SCOPE_CATLOG".length(), fptr[18].st_fname, 0);
        fptr[18].st_select = 'Y';
        fptr[18].st_htype = 1 /*HTYPE_STRING*/;
        fptr[18].st_ptype = 1 /*CHAR_FIELD*/;
        fptr[18].st_len = 1;
        fptr[18].st_pos = (short)(fptr[17].st_pos + fptr[17].st_len + 2);
        fptr[18].st_scal = 0;
        fptr[18].st_null = 1;
        fptr[18].st_seq = 19;

        /* SCOPE_SCHEMA */
        "SCOPE_SCHEMA".getChars(0, "SCOPE_SCHEMA".length(), fptr[19].st_fname, 0);
        fptr[19].st_select = 'Y';
        fptr[19].st_htype = 1 /*HTYPE_STRING*/;
        fptr[19].st_ptype = 1 /*CHAR_FIELD*/;
        fptr[19].st_len = 1;
        fptr[19].st_pos = (short)(fptr[18].st_pos + fptr[18].st_len + 2);
        fptr[19].st_scal = 0;
        fptr[19].st_null = 1;
        fptr[19].st_seq = 20;

        /* SCOPE_TABLE */
        "SCOPE_TABLE".getChars(0, "SCOPE_TABLE".length(), fptr[20].st_fname, 0);
        fptr[20].st_select = 'Y';
        fptr[20].st_htype = 1 /*HTYPE_STRING*/;
        fptr[20].st_ptype = 1 /*CHAR_FIELD*/;
        fptr[20].st_len = 1;
        fptr[20].st_pos = (short)(fptr[19].st_pos + fptr[19].st_len + 2);
        fptr[20].st_scal = 0;
        fptr[20].st_null = 1;
        fptr[20].st_seq = 21;

        /* SOURCE_DATA_TYPE */
        "SOURCE_DATA_TYPE".getChars(0, "SOURCE_DATA_TYPE".length(), fptr[21].st_fname, 0);
        fptr[21].st_select = 'Y';
        fptr[21].st_htype = 5 /*HTYPE_SMALL*/;
        fptr[21].st_ptype = 5 /*SMALL*/;
        fptr[21].st_len = 1;
        fptr[21].st_pos = (short)(fptr[20].st_pos + fptr[20].st_len + 2);
        fptr[21].st_scal = 0;
        fptr[21].st_null = 1;
        fptr[21].st_seq = 22;

        /* IS_AUTOINCREMENT */
        "IS_AUTOINCREMENT".getChars(0, "IS_AUTOINCREMENT".length(), fptr[22].st_fname, 0);
        fptr[22].st_select = 'Y';
        fptr[22].st_htype = 1 /*HTYPE_STRING*/;
        fptr[22].st_ptype = 1 /*CHAR_FIELD*/;
        fptr[22].st_len = 3;
        // Following the chain, SOURCE_DATA_TYPE starts at 258, so this field starts at 261 and
        // ends at 264.
        fptr[22].st_pos = (short)(fptr[21].st_pos + fptr[21].st_len + 2);
        fptr[22].st_scal = 0;
        fptr[22].st_null = 1;
        fptr[22].st_seq = 23;

        if (m_bTrace) {
            WriteTraceln("SQL::CreateSQLColumnsFieldsForSql completed");
        }
        return fptr;
    }

}
