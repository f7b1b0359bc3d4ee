package SymeVio;

import java.sql.SQLException;

//
// SQL provides wrappers for JDBC calls.
//

class SQL
{

Connection m_Connection;
IniChecker m_IniChecker;
boolean m_bTrace    = false;
int     m_nServerVersion = 0;

static ENV m_HelpEnv;		// env_tcaccess_active marks that a call is in progress, so nested calls can be detected

DataReturn SQLProcedures(Statement statement, String szTableQualifier, String szTableOwner, String szProcedureName, boolean bProceduresOnly) 
  throws SQLException
{
FIELD [] fptr_col;
ResultSet RS;
String szCreator = null;
String szProc = null;
StringBuffer szCmd;
String szLike = " WHERE";
DataReturn	DR;
StmtReturn  StR;


     if (m_bTrace)WriteTraceln("SQL::SQLProcedures");

     DR = new DataReturn();


     STMT      Stmt = statement.m_Stmt;
     if (Stmt == null)
     {
        DR.nError = -2;
        DR.Stmt = Stmt;
        return DR;
     }

     StR = SQLFreeStmt(Stmt, 0);
     if (StR.nError != 0)
     {
        DR.nError = -1;
        DR.Stmt = Stmt;
        return DR;
     }

     if (m_HelpEnv.env_tcaccess_active != 0)
     {		// only complain about nested calls if another call is marked as active
        	if (AlreadyExecuting(Stmt) != 0)
        	{
           	   DR.nError = 2;
           	   DR.Stmt = Stmt;
           	   return DR;
        	}
     }
     m_HelpEnv.env_tcaccess_active = 1;

     Stmt.stm_sql_state[0] = '\0';

     Stmt.stm_type = 1;
     Stmt.stm_status = 1;
     Stmt.stm_nrows = 0;
     Stmt.stm_ncols = 8;
     Stmt.stm_ntcols = 8;
     Stmt.stm_fetch_row = -1;
     Stmt.stm_row_len = 125;
     fptr_col = new FIELD[Stmt.stm_ntcols];
     for (int i = 0; i < Stmt.stm_ntcols; i++)
     {
        fptr_col[i] = new FIELD();
     }
     Stmt.stm_fields = fptr_col;

     if (m_bTrace)
     {
        StringBuffer sz = new StringBuffer("SqlProcedures ");
        if (szTableQualifier != null) sz.append(",TQ= " + szTableQualifier);
        if (szTableOwner != null) sz.append(",TO= " + szTableOwner);
        if (szProcedureName != null) sz.append(",PN= " + szProcedureName);
        sz.append(",PO= " + bProceduresOnly);
        WriteTraceln(sz.toString());
     }

     boolean whfirst = true;

     szCmd = new StringBuffer();
     RS = null;

     szLike = " WHERE";
     szProc = szProcedureName;
     int nIndex = -1;
     if (szProcedureName != null)nIndex = szProcedureName.indexOf('.');
     if (Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0 && nIndex != -1)
     {	// use name before the period (if there is one in procedure name)
	// as owner prefix
        szCreator = szProcedureName.substring(0, nIndex);
        szProc = szProcedureName.substring(nIndex + 1);
     }
     else
     {
        szCreator = szTableOwner;
     }
     // double single quotes so the names stay inside the SQL string literals
     if (szCreator != null) szCreator = szCreator.replace("'", "''");
     if (szProc != null) szProc = szProc.replace("'", "''");
     boolean bUseSysRoutines = m_IniChecker.GetUseSysRoutines();

     if (Stmt.stm_connection.dbc_Type == '\u0002')
     {
        if (bUseSysRoutines)
        {
          szCmd.append("SELECT SCHEMA, NAME, SPECIFICNAME FROM SYSIBM.SYSROUTINES ");
        }
        else
        {
           szCmd.append( "SELECT AUTHID, PROCEDURE, PROCEDURE FROM SYSIBM.SYSPROCEDURES ");
        }

        if (szCreator != null && szCreator.length() != 0)
        {
           if (szCreator.indexOf("%") == -1 && szCreator.indexOf("_") == -1)
           {
              if (bUseSysRoutines)
              {
                 szCmd.append(szLike.concat(" SCHEMA = '").concat(szCreator).concat("'"));
              }
              else
              {
                 szCmd.append(szLike.concat(" AUTHID = '").concat(szCreator).concat("'"));
              }
           }
           else
           {
              if (bUseSysRoutines)
              {
                 szCmd.append(szLike.concat(" SCHEMA LIKE '").concat(szCreator).concat("'"));
              }
              else
              {
                 szCmd.append(szLike.concat(" AUTHID LIKE '").concat(szCreator).concat("'"));
              }
           }
           szLike = " AND";
        }

        if (szProc != null && szProc.length() != 0)
        {
           String szCompare = "=";

           if (szProc.indexOf("%") != -1 || szProc.indexOf("_") != -1)
           {
             szCompare = "LIKE";
           }
           if (bUseSysRoutines)
           {
              szCmd.append(szLike.concat(" NAME ").concat(szCompare).concat(" '").concat(szProc).concat("'"));
           }
           else
           {
              szCmd.append(szLike.concat(" PROCEDURE ").concat(szCompare).concat(" '").concat(szProc).concat("'"));
           }
           szLike = " AND";
        }
        if (bUseSysRoutines)
        {
           if (bProceduresOnly)
           {
              szCmd.append(szLike.concat(" ROUTINETYPE = 'P'"));
           }
        }
     }
     else if (Stmt.stm_connection.dbc_Type == '\u0003')
     {
        szCmd.append( "SELECT '', NAME, NAME FROM SYSTEM.SYSROUTINES ");
        if (szProc != null && szProc.length() != 0)
        {
           String szCompare = "=";

           if (szProc.indexOf("%") != -1 || szProc.indexOf("_") != -1)
           {
             szCompare = "LIKE";
           }
           szCmd.append(szLike.concat(" NAME ").concat(szCompare).concat(" '").concat(szProc).concat("'"));
        }
     }
     else if (Stmt.stm_connection.dbc_Type == '\u0007')
     {
        szCmd.append( "SELECT PCREATOR,PNAME,PNAME FROM SYSTEM.SYSPROC ");
        if (szCreator != null && szCreator.length() != 0)
        {
           if (szCreator.indexOf("%") == -1 && szCreator.indexOf("_") == -1)
           {
              szCmd.append(szLike.concat(" PCREATOR = '").concat(szCreator.toUpperCase()).concat("'"));
           }
           else
           {
              szCmd.append(szLike.concat(" PCREATOR LIKE '").concat(szCreator.toUpperCase()).concat("'"));
           }
           szLike = " AND";
        }
        if (szProc != null && szProc.length() != 0)
        {
           String szCompare = "=";

           if (szProc.indexOf("%") != -1 || szProc.indexOf("_") != -1)
           {
             szCompare = "LIKE";
           }

           szCmd.append(szLike.concat(" PNAME ").concat(szCompare + " '").concat(szProc.toUpperCase()).concat("'"));
        }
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

     Stmt.Trans = 4;
     m_HelpEnv.env_tcaccess_active = 0;
     DR.nError = 0;
     DR.Stmt = Stmt;

     if (m_bTrace)WriteTraceln("SQL::SQLProcedures completed");
     return DR;
}


DataReturn SQLFunctions(Statement statement, String szTableQualifier, String szTableOwner, String szFunctionName)
  throws SQLException
{
FIELD [] fptr_col;
ResultSet RS;
String szCreator = null;
String szProc = null;
StringBuffer szCmd;
String szLike = " WHERE";
DataReturn	DR;
StmtReturn  StR;


     if (m_bTrace)WriteTraceln("SQL::SQLProcedures");

     DR = new DataReturn();


     STMT      Stmt = statement.m_Stmt;
     if (Stmt == null)
     {
        DR.nError = -2;
        DR.Stmt = Stmt;
        return DR;
     }

     StR = SQLFreeStmt(Stmt, 0);
     if (StR.nError != 0)
     {
        DR.nError = -1;
        DR.Stmt = Stmt;
        return DR;
     }

     if (m_HelpEnv.env_tcaccess_active != 0)
     {		// only complain about nested calls if another call is marked as active
        	if (AlreadyExecuting(Stmt) != 0)
        	{
           	   DR.nError = 2;
           	   DR.Stmt = Stmt;
           	   return DR;
        	}
     }
     m_HelpEnv.env_tcaccess_active = 1;

     Stmt.stm_sql_state[0] = '\0';

     Stmt.stm_type = 1;
     Stmt.stm_status = 1;
     Stmt.stm_nrows = 0;
     Stmt.stm_ncols = 5;
     Stmt.stm_ntcols = 5;
     Stmt.stm_fetch_row = -1;
     Stmt.stm_row_len = 125;
     fptr_col = new FIELD[Stmt.stm_ntcols];
     for (int i = 0; i < Stmt.stm_ntcols; i++)
     {
        fptr_col[i] = new FIELD();
     }
     Stmt.stm_fields = fptr_col;

     if (m_bTrace)
     {
        StringBuffer sz = new StringBuffer("SqlFunctions ");
        if (szTableQualifier != null)sz.append(",TQ= " + szTableQualifier);
        if (szTableOwner != null)sz.append(",TO= " + szTableOwner);
        if (szFunctionName != null)sz.append(",FN= " + szFunctionName);
        WriteTraceln(sz.toString());
     }

     boolean whfirst = true;

     szCmd = new StringBuffer();
     RS = null;

     szLike = " WHERE";
     szProc = szFunctionName;
     int nIndex = -1;
     if (szFunctionName != null)nIndex = szFunctionName.indexOf('.');
     if (Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0 && nIndex != -1)
     {								// use name before the period (if there is one in function name)
									// as owner prefix
        szCreator = szFunctionName.substring(0, nIndex);
        szProc = szFunctionName.substring(nIndex + 1);
     }
     else
     {
        szCreator = szTableOwner;
     }
     // double single quotes so the names stay inside the SQL string literals
     if (szCreator != null) szCreator = szCreator.replace("'", "''");
     if (szProc != null) szProc = szProc.replace("'", "''");
     boolean bUseSysRoutines = m_IniChecker.GetUseSysRoutines();

     if (Stmt.stm_connection.dbc_Type == '\u0002')
     {
        if (bUseSysRoutines)
        {
          szCmd.append("SELECT SCHEMA, NAME, SPECIFICNAME FROM SYSIBM.SYSROUTINES ");
        }
        else
        {
           szCmd.append( "SELECT AUTHID, PROCEDURE, '' FROM SYSIBM.SYSPROCEDURES ");
        }
        if (szCreator != null && szCreator.length() != 0)
        {
           if (szCreator.indexOf("%") == -1 && szCreator.indexOf("_") == -1)
           {
              if (bUseSysRoutines)
              {
                 szCmd.append(szLike.concat(" SCHEMA = '").concat(szCreator).concat("'"));
              }
              else
              {
                 szCmd.append(szLike.concat(" AUTHID = '").concat(szCreator).concat("'"));
              }
           }
           else
           {
              if (bUseSysRoutines)
              {
                 szCmd.append(szLike.concat(" SCHEMA LIKE '").concat(szCreator).concat("'"));
              }
              else
              {
                 szCmd.append(szLike.concat(" AUTHID LIKE '").concat(szCreator).concat("'"));
              }
           }
           szLike = " AND";
        }

        if (szProc != null && szProc.length() != 0)
        {
           String szCompare = "=";

           if (szProc.indexOf("%") != -1 || szProc.indexOf("_") != -1)
           {
             szCompare = "LIKE";
           }
           if (bUseSysRoutines)
           {
              szCmd.append(szLike.concat(" NAME ").concat(szCompare).concat(" '").concat(szProc).concat("'"));
           }
           else
           {
              szCmd.append(szLike.concat(" PROCEDURE ").concat(szCompare).concat(" '").concat(szProc).concat("'"));
           }
           szLike = " AND";
        }
        if (bUseSysRoutines)
        {
          szCmd.append(szLike.concat(" ROUTINETYPE = 'F'"));
        }
        else
        {
          szCmd.append(szLike.concat(" 0 = 1"));
        }
     }
     else if (Stmt.stm_connection.dbc_Type == '\u0003')
     {
        szCmd.append( "SELECT '', NAME, NAME FROM SYSTEM.SYSROUTINES ");
        if (szProc != null && szProc.length() != 0)
        {
           String szCompare = "=";

           if (szProc.indexOf("%") != -1 || szProc.indexOf("_") != -1)
           {
             szCompare = "LIKE";
           }
           szCmd.append(szLike.concat(" NAME ").concat(szCompare).concat(" '").concat(szProc).concat("'"));
        }
     }
     else if (Stmt.stm_connection.dbc_Type == '\u0007')
     {
        szCmd.append( "SELECT PCREATOR,PNAME,PNAME FROM SYSTEM.SYSPROC ");
        if (szCreator != null && szCreator.length() != 0)
        {
           if (szCreator.indexOf("%") == -1 && szCreator.indexOf("_") == -1)
           {
              szCmd.append(szLike.concat(" PCREATOR = '").concat(szCreator.toUpperCase()).concat("'"));
           }
           else
           {
              szCmd.append(szLike.concat(" PCREATOR LIKE '").concat(szCreator.toUpperCase()).concat("'"));
           }
           szLike = " AND";
        }
        if (szProc != null && szProc.length() != 0)
        {
           String szCompare = "=";

           if (szProc.indexOf("%") != -1 || szProc.indexOf("_") != -1)
           {
             szCompare = "LIKE";
           }

           szCmd.append(szLike.concat(" PNAME ").concat(szCompare + " '").concat(szProc.toUpperCase()).concat("'"));
        }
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

     Stmt.Trans = 4;
     m_HelpEnv.env_tcaccess_active = 0;
     DR.nError = 0;
     DR.Stmt = Stmt;

     if (m_bTrace)WriteTraceln("SQL::SQLFunctions completed");
     return DR;
}

FIELD[] CreateSQLFunctionsFields() 
{
final short LONGNAMELENGTH  = 32;
final short SHORTNAMELENGTH = 32;

short sNameLength = SHORTNAMELENGTH;
FIELD[] fptr;
int i;

     if (m_bTrace)WriteTraceln("SQL::CreateSQLFunctionsFields");

     fptr = new FIELD[6];
     for (i = 0;i < 6;i++)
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
     
     // FUNCTION_CAT
     "FUNCTION_CAT".getChars(0, "FUNCTION_CAT".length(), fptr[0].st_fname, 0);
     fptr[0].st_select = (char)'Y';
     fptr[0].st_htype = (char)1;
     fptr[0].st_ptype = (char)1;
     fptr[0].st_len = 1;
     fptr[0].st_pos = 0;
     fptr[0].st_scal = 0;
     fptr[0].st_null = 1;
     fptr[0].st_seq = 1;

     // FUNCTION_SCHEM
     "FUNCTION_SCHEM".getChars(0, "FUNCTION_SCHEM".length(), fptr[1].st_fname, 0);
     fptr[1].st_select = (char)'Y';
     fptr[1].st_htype = (char)1;
     fptr[1].st_ptype = (char)1;
     fptr[1].st_len = (short)sNameLength;
     fptr[1].st_pos = (short)(fptr[0].st_pos + fptr[0].st_len + 2);
     fptr[1].st_scal = 0;
     fptr[1].st_null = 1;
     fptr[1].st_seq = 2;

     // FUNCTION_NAME
     "FUNCTION_NAME".getChars(0, "FUNCTION_NAME".length(), fptr[2].st_fname, 0);
     fptr[2].st_select = (char)'Y';
     fptr[2].st_htype = (char)1;
     fptr[2].st_ptype = (char)1;
     fptr[2].st_len = (short)sNameLength;
     fptr[2].st_pos = (short)(fptr[1].st_pos + fptr[1].st_len + 2);
     fptr[2].st_scal = 0;
     fptr[2].st_null = 1;
     fptr[2].st_seq = 3;

     // REMARKS
     "REMARKS".getChars(0, "REMARKS".length(), fptr[3].st_fname, 0);
     fptr[3].st_select = (char)'Y';
     fptr[3].st_htype = (char)1;
     fptr[3].st_ptype = (char)1;
     fptr[3].st_len = 1;
     fptr[3].st_pos = (short)(fptr[2].st_pos + fptr[2].st_len + 2);
     fptr[3].st_scal = 0;
     fptr[3].st_null = 1;
     fptr[3].st_seq = 4;

     // FUNCTION_TYPE
     "FUNCTION_TYPE".getChars(0, "FUNCTION_TYPE".length(), fptr[4].st_fname, 0);
     fptr[4].st_select = (char)'Y';
     fptr[4].st_htype = (char)5;
     fptr[4].st_ptype = (char)5;
     fptr[4].st_len = 5;
     fptr[4].st_pos = (short)(fptr[3].st_pos + fptr[3].st_len + 2);
     fptr[4].st_scal = 0;
     fptr[4].st_null = 1;
     fptr[4].st_seq = 5;

     // SPECIFIC_NAME
     "SPECIFIC_NAME".getChars(0, "SPECIFIC_NAME".length(), fptr[5].st_fname, 0);
     fptr[5].st_select = (char)'Y';
     fptr[5].st_htype = (char)1;
     fptr[5].st_ptype = (char)1;
     fptr[5].st_len = 32;
     fptr[5].st_pos = (short)(fptr[4].st_pos + fptr[4].st_len + 2);
     fptr[5].st_scal = 0;
     fptr[5].st_null = 1;
     fptr[5].st_seq = 6;

     

     if (m_bTrace)WriteTraceln("SQL::CreateSQLFunctionsFields completed");
     return fptr;
}


}
