package SymeVio;
import java.sql.SQLException;

class SQL
{
    Connection          m_Connection;
    CHManager           m_CHManager;
    boolean             m_bTrace = false;          // should tracing messages be written to the trace file
    int                 m_nServerVersion = 0;       // The server version

    static ENV	m_HelpEnv;                  // Define a helpers env structure.

    DataReturn SQLTables(Statement statement, 
            String szTableQualifier,
            String szTableOwner, String szTableName, String[] szTableType) throws SQLException
    {
        if (m_bTrace)
        {
            WriteTraceln("SQL::SQLTables");
        }

        STMT Stmt = statement.m_Stmt;
        DataReturn DR = new DataReturn();	// Report to the application
        if (Stmt == null)
        {
            DR.nError = -2;
            DR.Stmt = Stmt;
            return DR;
        }

        String szTable = null;
        String szCreator = null;
        String szConnect = " WHERE";
        ResultSet hSelect = null;
        StringBuffer szCmd = new StringBuffer();

        StmtReturn StR = SQLFreeStmt(Stmt, 0);
        if (StR.nError != 0)
        {
            DR.nError = -1;
            DR.Stmt = Stmt;
            return DR;
        }

        if ((m_HelpEnv.env_tcaccess_active != 0) &&
            (AlreadyExecuting(Stmt) != 0))
        {
            DR.nError = 2;
            DR.Stmt = Stmt;
            return DR;
        }

        m_HelpEnv.env_tcaccess_active = 1;
        Stmt.stm_sql_state[0] = '\0';
        Stmt.stm_type = 1;
        Stmt.stm_status = 1;
        Stmt.stm_nrows = 0;                // number of selected rows
        Stmt.stm_ncols = 5;
        Stmt.stm_ntcols = 5;
        Stmt.stm_fetch_row = -1;
        Stmt.stm_row_len = 74;

        if (m_bTrace)
        {
            StringBuffer sz = new StringBuffer ("SQLTables ");
            if (szTableQualifier != null)
            {
                sz.append(",TQ= ").append(szTableQualifier);
            }
            if (szTableOwner != null)
            {
                sz.append(",TO= ").append(szTableOwner);
            }
            if (szTableName != null)
            {
                sz.append(",TN= ").append(szTableName);
            }
            if (szTableType != null)
            {
                sz.append(",TT= ").append(szTableType[0]);
                for (int i=1; i<szTableType.length; i++)
                {
                    sz.append(", ").append(szTableType[i]);
                }
            }
            WriteTraceln(sz.toString());
        }
        int nTypes = 0;
        if (szTableType != null)
        {
            nTypes = szTableType.length;
        }

        szTable = szTableName;
        int nIndex = -1;

        if (szTableName != null)
        {
            nIndex = szTableName.indexOf('.');
        }

        if (Stmt.stm_connection.dbc_UseCreatorAsPrefix != '\0' && (nIndex != -1))
        {
            szCreator = szTableName.substring(0, nIndex);
            szTable = szTableName.substring(nIndex+1);
        }
        else
        {
            szCreator = szTableOwner;
        }

        // double single quotes so the names stay inside the SQL string literals
        if (szCreator != null)
        {
            szCreator = szCreator.replace("'", "''");
        }
        if (szTable != null)
        {
            szTable = szTable.replace("'", "''");
        }

        if (Stmt.stm_connection.dbc_Type == '\u0002')
        {
            szCmd.append("SELECT CREATOR, NAME, TYPE FROM ");

            CNF5 Cnf = m_CHManager.m_Config.GetConfig();
            String szDB2Systables = new String(Cnf.szDB2Systables);
            szDB2Systables = szDB2Systables.substring(0, ExtString.GetLength(szDB2Systables));
            szCmd.append(szDB2Systables);
            if (szCreator == null || szCreator.length() == 0)
            {
                ;
            }
            else
            {
                if ((szCreator.indexOf("%") != -1	 ||
                    szCreator.indexOf("_") != -1))
                {
                    szCmd.append(szConnect.concat(" CREATOR LIKE '").concat(szCreator).concat("'"));
                }
                else
                {
                        szCmd.append(szConnect.concat(" CREATOR = '").concat(szCreator).concat("'"));
                }
                szConnect = " AND";
            }
            if (szTable == null || szTable.length() == 0)
            {
                ;
            }
            else
            {
                String szCompare = "=";
                if ((szTable.indexOf("%") != -1	||
                     szTable.indexOf("_") != -1))
                {
                    szCompare = "LIKE";
                }
                szCmd.append(szConnect.concat(" NAME ").concat(szCompare).concat(" '").concat((szTable).concat("'")));
                szConnect = " AND";
            }
            if (nTypes == 0)
            {
                ;
            }
            else
            {
                boolean bAtLeastOne = false;
                for (int i=0; i<nTypes; i++)
                {
                    if (szTableType[i] != null)
                    {
                        bAtLeastOne = true;
                        break;
                    }
                }
                if (bAtLeastOne)
                {
                    if (szTableType[0] != null)
                    {
                        szCmd.append(szConnect + " (TYPE = '");
                        szCmd.append(szTableType[0].charAt(0) + "'");
                    }
                    else
                    {
                        szCmd.append(szConnect + " (TYPE = ' '");
                    }
                    szConnect = " AND";

                    if (nTypes > 1)
                    {
                        for (int i=1; i<nTypes; i++)
                        {
                            if (szTableType[i] != null)
                            {
                                szCmd.append(" OR TYPE = '" + szTableType[i].charAt(0));
                                szCmd.append("'");
                            }
                            else
                            {
                                szCmd.append(" OR TYPE = ' '");
                            }
                        }
                    }
                    szCmd.append(")");
                }
            }
        }	
        else if (Stmt.stm_connection.dbc_Type == '\u0003')
        {
            szCmd.append("SELECT CREATOR, TNAME, TABLETYPE FROM ");

            CNF5 Cnf = m_CHManager.m_Config.GetConfig();
            String szSQLDSSyscatalog = new String(Cnf.szSQLDSSyscatalog);
            szSQLDSSyscatalog = szSQLDSSyscatalog.substring(0, ExtString.GetLength(szSQLDSSyscatalog));
            szCmd.append(szSQLDSSyscatalog);
            if (szCreator == null || szCreator.length() == 0)
            {
                ;
            }
            else
            {
                if ((szCreator.indexOf("%") != -1 ||
                    szCreator.indexOf("_") != -1))
                {
                    szCmd.append(szConnect.concat(" CREATOR LIKE '").concat(szCreator).concat("'"));
                }
                else
                {
                        szCmd.append(szConnect.concat(" CREATOR = '").concat(szCreator).concat("'"));
                }
                szConnect = " AND";
            }
            if (szTable == null || szTable.length() == 0)
            {
                ;
            }
            else
            {
                String szCompare = "=";
                if ((szTable.indexOf("%") != -1 ||
                     szTable.indexOf("_") != -1))
                {
                        szCompare = "LIKE";
                }
                        szCmd.append(szConnect.concat(" TNAME ").concat(szCompare).concat(" '").concat(szTable).concat("'"));
                szConnect = " AND";
            }
            if (nTypes == 0)
            {
                ;
            }
            else
            {
                boolean bAtLeastOne = false;
                for (int i=0; i<nTypes; i++)
                {
                    if (szTableType[i] != null)
                    {
                        bAtLeastOne = true;
                        break;
                    }
                }
                if (bAtLeastOne)
                {
                    if (szTableType[0] != null)
                    {
                        szCmd.append(szConnect + " (TABLETYPE = '");
                        szCmd.append(szTableType[0].charAt(0) + "'");
                        if (szTableType[0].charAt(0) == 'T')
                        {
                            szCmd.append(" OR TABLETYPE = 'R'");
                        }
                    }
                    else
                    {
                        szCmd.append(szConnect + " (TABLETYPE = ' '");
                    }
                    if (nTypes > 1)
                    {
                        for (int i=1; i<nTypes; i++)
                        {
                            if (szTableType[i] != null)
                            {
                                szCmd.append(" OR TABLETYPE = '" + szTableType[i].charAt(0));
                                szCmd.append("'");
                                if (szTableType[i].charAt(0) == 'T')
                                {
                                    szCmd.append(" OR TABLETYPE = 'R'");
                                }
                            }
                            else
                            {
                                szCmd.append(" OR TABLETYPE = ' '");
                            }
                        }
                    }
                    szCmd.append(")");
                }
            }
        }
        else if (Stmt.stm_connection.dbc_Type == '\u0007')
        {
            szCmd.append("SELECT TCREATOR, TNAME, TYPE FROM SYSTEM.SYSTAB");
            if (szCreator == null || szCreator.length() == 0)
            {
                        ;
            }
            else
            {
                if ((szCreator.indexOf("%") != -1 ||
                    szCreator.indexOf("_") != -1))
                {
                    szCmd.append(szConnect.concat(" TCREATOR LIKE '").concat(szCreator.toUpperCase()).concat("'"));
                }
                else
                {
                    szCmd.append(szConnect.concat(" TCREATOR = '").concat(szCreator.toUpperCase()).concat("'"));
                }
                szConnect = " AND";
            }
            if (szTable == null || szTable.length() == 0)
            {
                ;
            }
            else
            {
                String szCompare = "=";
                if ((szTable.indexOf("%") != -1 ||
                     szTable.indexOf("_") != -1))
                {
                        szCompare = "LIKE";
                }
                szCmd.append(szConnect.concat(" TNAME ").concat(szCompare).concat(" '").concat(szTable.toUpperCase()).concat("'"));
                szConnect = " AND";
            }
            if (nTypes == 0)
            {
                szCmd.append(szConnect + " TYPE <> 'C'");
            }
            else
            {
                boolean bAtLeastOne = false;
                boolean bNeedTable = false;
                for (int i=0; i<nTypes; i++)
                {
                    if (szTableType[i] != null)
                    {
                        bAtLeastOne = true;
                        break;
                    }
                }
                if (bAtLeastOne)
                {
                    if (szTableType[0] != null)
                    {
                        szCmd.append(szConnect + " (TYPE = '");
                        szCmd.append(szTableType[0].toUpperCase().charAt(0) + "'");
                        if (szTableType[0].toUpperCase().charAt(0) == 'T')
                        {
                            bNeedTable = true;
                        }
                    }
                    else
                    {
                        szCmd.append(szConnect + " (TYPE = ' '");
                    }
                    if (nTypes > 1)
                    {
                        for (int i=1; i<nTypes; i++)
                        {
                            if (szTableType[i] != null)
                            {
                                szCmd.append(" OR TYPE = '" + szTableType[i].toUpperCase().charAt(0));
                                szCmd.append("'");
                                if (szTableType[i].toUpperCase().charAt(0) == 'T')
                                {
                                    bNeedTable = true;
                                }
                            }
                            else
                            {
                                szCmd.append(" OR TYPE = ' '");
                            }
                        }
                    }
                    if (bNeedTable)
                    {
                        szCmd.append(" OR TYPE = 'S'");
                    }
                    szCmd.append(")");
                }
            }
        }
        try	{
            Stmt.SetSQLStatement(szCmd.toString());
            hSelect = m_Connection.execSQL(statement);
            GetAllRowsAndPosOnFirst(statement, hSelect);
            DR.Obj = hSelect;
        }
        catch (SQLException e)	{
            throw e;
        }

        Stmt.Trans = 4;
        m_HelpEnv.env_tcaccess_active = 0;

        DR.nError = 0;
        DR.Stmt = Stmt;
        if (m_bTrace)
        {
            WriteTraceln("SQL::SQLTables completed");
        }
        return DR;
    }

    FIELD[] CreateSQLTablesFieldsForSql()
    {
        final short LONGNAMELENGTH = 32;
        final short SHORTNAMELENGTH = 32;
        short sNameLength = SHORTNAMELENGTH;

        if (m_bTrace)
        {
            WriteTraceln("SQL::CreateSQLTablesFieldsForSql");
        }

        FIELD [] fptr = new FIELD [5];
        for (int i=0; i<5; i++)
        {
            fptr[i] = new FIELD();
        }

        if (m_nServerVersion == 0)
        {
            String szServerVersion = m_Connection.getServerVersion();
            m_nServerVersion = Integer.parseInt(szServerVersion);
        }
        if (m_nServerVersion > 3001)
        {
            sNameLength = LONGNAMELENGTH;
        }
        ///// col 0 - TABLE_CAT - 1 - 0
        "TABLE_CAT".getChars(0, "TABLE_CAT".length(), fptr[0].st_fname, 0);
        fptr[0].st_select = 'Y';
        fptr[0].st_htype = 1;
        fptr[0].st_ptype = 1;
        fptr[0].st_len = 1;
        fptr[0].st_pos = 0;
        fptr[0].st_scal = 0;
        fptr[0].st_null = 1;
        fptr[0].st_seq = 1;
        ///// col 1 - TABLE_SCHEM - 32 - 3
        "TABLE_SCHEM".getChars(0, "TABLE_SCHEM".length(), fptr[1].st_fname, 0);
        fptr[1].st_select = 'Y';
        fptr[1].st_htype = 1;
        fptr[1].st_ptype = 1;
        fptr[1].st_len = sNameLength;
        fptr[1].st_pos = 3;
        fptr[1].st_scal = 0;
        fptr[1].st_null = 1;
        fptr[1].st_seq = 2;
        ///// col 2 - TABLE_NAME - 32 - 37
        "TABLE_NAME".getChars(0, "TABLE_NAME".length(), fptr[2].st_fname, 0);
        fptr[2].st_select = 'Y';
        fptr[2].st_htype = 1;
        fptr[2].st_ptype = 1;
        fptr[2].st_len = sNameLength;
        fptr[2].st_pos = (short) (sNameLength + 5);
        fptr[2].st_scal = 0;
        fptr[2].st_null = 1;
        fptr[2].st_seq = 3;
        ///// col 3 - TABLE_TYPE - 16 - 71
        "TABLE_TYPE".getChars(0, "TABLE_TYPE".length(), fptr[3].st_fname, 0);
        fptr[3].st_select = 'Y';
        fptr[3].st_htype = 1;
        fptr[3].st_ptype = 1;
        fptr[3].st_len = 16;
        fptr[3].st_pos = (short) ((2 * sNameLength) + 7);
        fptr[3].st_scal = 0;
        fptr[3].st_null = 1;
        fptr[3].st_seq = 4;
        ///// col 4 - REMARKS - 1 - 89
        "REMARKS".getChars(0, "REMARKS".length(), fptr[4].st_fname, 0);
        fptr[4].st_select = 'Y';
        fptr[4].st_htype = 1;
        fptr[4].st_ptype = 1;
        fptr[4].st_len = 1;
        fptr[4].st_pos = (short) ((2 * sNameLength) + 25);
        fptr[4].st_scal = 0;
        fptr[4].st_null = 1;
        fptr[4].st_seq = 5;
        if (m_bTrace)
        {
            WriteTraceln("SQL::CreateSQLTablesFieldsForSql completed");
        }
        return fptr;
    }
    FIELD[] CreateSQLTablesFieldsForSqlDSAndDB2()
    {
        if (m_bTrace)
        {
            WriteTraceln("SQL::CreateSQLTablesFieldsForSqlDSAndDB2");
        }

        FIELD [] fptr = new FIELD [5];
        for (int i=0; i<5; i++)
        {
            fptr[i] = new FIELD();
        }

        ///// col 0 - TABLE_CAT - 1 - 0
        "TABLE_CAT".getChars(0, "TABLE_CAT".length(), fptr[0].st_fname, 0);
        fptr[0].st_select = 'Y';
        fptr[0].st_htype = 1;
        fptr[0].st_ptype = 1;
        fptr[0].st_len = 1;
        fptr[0].st_pos = 0;
        fptr[0].st_scal = 0;
        fptr[0].st_null = 1;
        fptr[0].st_seq = 1;
        ///// col 1 - TABLE_SCHEM - 32 - 3
        "TABLE_SCHEM".getChars(0, "TABLE_SCHEM".length(), fptr[1].st_fname, 0);
        fptr[1].st_select = 'Y';
        fptr[1].st_htype = 1;
        fptr[1].st_ptype = 1;
        fptr[1].st_len = 32;
        fptr[1].st_pos = 3;
        fptr[1].st_scal = 0;
        fptr[1].st_null = 1;
        fptr[1].st_seq = 2;
        ///// col 2 - TABLE_NAME - 32 - 37
        "TABLE_NAME".getChars(0, "TABLE_NAME".length(), fptr[2].st_fname, 0);
        fptr[2].st_select = 'Y';
        fptr[2].st_htype = 1;
        fptr[2].st_ptype = 1;
        fptr[2].st_len = 32;
        fptr[2].st_pos = 37;
        fptr[2].st_scal = 0;
        fptr[2].st_null = 1;
        fptr[2].st_seq = 3;
        ///// col 3 - TABLE_TYPE - 16 - 71
        "TABLE_TYPE".getChars(0, "TABLE_TYPE".length(), fptr[3].st_fname, 0);
        fptr[3].st_select = 'Y';
        fptr[3].st_htype = 1;
        fptr[3].st_ptype = 1;
        fptr[3].st_len = 16;
        fptr[3].st_pos = 71;
        fptr[3].st_scal = 0;
        fptr[3].st_null = 1;
        fptr[3].st_seq = 4;
        ///// col 4 - REMARKS - 1 - 89
        "REMARKS".getChars(0, "REMARKS".length(), fptr[4].st_fname, 0);
        fptr[4].st_select = 'Y';
        fptr[4].st_htype = 1;
        fptr[4].st_ptype = 1;
        fptr[4].st_len = 1;
        fptr[4].st_pos = 89;
        fptr[4].st_scal = 0;
        fptr[4].st_null = 1;
        fptr[4].st_seq = 5;

        if (m_bTrace)
        {
            WriteTraceln("SQL::CreateSQLTablesFieldsForSqlDSAndDB2 completed");
        }

        return fptr;
    }
}
