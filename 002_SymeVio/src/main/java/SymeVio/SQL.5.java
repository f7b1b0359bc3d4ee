package SymeVio;

import java.sql.SQLException;
import java.sql.Types;

/* +++ Class SQL +++ */
/*

This class performs all the SQL API functions.
*/
class SQL {
    
    Connection m_Connection;
    
    CHManager m_CHManager;
    
    boolean m_bTrace = false;
    
    static ENV m_HelpEnv;
    
    /**
     * Stops the statement on the server if its status is 3 or bForce is set, then frees its slot
     * and resets the statement to status 4 with no rows and fetch row -1. nError is 0 on every
     * path, so the outcome of the stop is only visible in stm_prb's comm and server return codes.
     */
    StmtReturn sql_cancel(STMT Stmt, boolean bForce) {
        PRB fe_prb = new PRB();
        StmtReturn    StR = new StmtReturn();
        
        System.currentTimeMillis();
        
        if (m_bTrace) {
            WriteTraceln("SQL::SQL::sql_cancel : Stmt="+Stmt.toString());
        }
        
        String szStm_server = new String(Stmt.stm_server);
        
        // If this is the first time we get called, sql_init was never processed.
        if (Stmt.stm_server[0] == 0  ||  szStm_server.length() == 0) {
            if (m_bTrace) {
                WriteTraceln("SQL::SQL::sql_cancel : Stmt.stm_server[0] == 0 (sql_init was never executed)");
            }
            
            StR.nError = 0;
            StR.Stmt = Stmt;
            return StR;
        }
        
        if (Stmt.stm_data == null) {
            // The reply data buffer is created on first use with 65500 chars, and stm_data_len is
            // set to -36 only at that moment.
            Stmt.stm_data = new char[65500];
            if (Stmt.stm_data == null) {
                Stmt = jdbc_memory_error(Stmt);
                StR.nError = 0;
                StR.Stmt = Stmt;
                return StR;
            }
            Stmt.stm_data_len = -36;
        }
        char[] lc_data;
        // The buffer is kept here because Initialize below replaces stm_prb, and the new PRB gets
        // this same buffer back as its reply data area.
        lc_data = (char[]) Stmt.stm_data;
        
        Stmt.stm_prb = m_CHManager.Initialize(Stmt.stm_prb);
        fe_prb = m_CHManager.Initialize(fe_prb);
        
        fe_prb.bml_timeout      = Stmt.stm_timeout;
        fe_prb.bml_req_par_transl=    0;
        fe_prb.bml_rep_par_transl=    0;
        fe_prb.bml_req_dat_transl=    0;
        fe_prb.bml_rep_dat_transl=    1;
        
        // for priority or connection server
        fe_prb.bml_server       = Stmt.stm_server;
        // stop the statement
        fe_prb.bml_command      = 8;
        fe_prb.bml_srv_funct    = 176;
        
        // The request parameter names the slot to stop, e.g. stm_req_id 5 gives "RQ=5", a length
        // of 4.
        String szParameter = "RQ=" + String.valueOf(Stmt.stm_req_id);
        char[] lc_parameter = new char[szParameter.length()];
        szParameter.getChars(0, szParameter.length(), lc_parameter, 0);
        fe_prb.bml_req_par = lc_parameter;
        fe_prb.bml_rep_par = lc_parameter;
        /* one has to make sure, that the reply parameter area
        is the same as the request parameter data! */
        fe_prb.bml_req_par_len = lc_parameter.length;
        fe_prb.bml_rep_par_len=    4096;
        
        // Any other status only releases the slot locally. When nothing is sent, the return codes
        // copied below are whatever Initialize left in fe_prb.
        if (Stmt.stm_status == 3  ||  bForce) {
            fe_prb.bml_command      = 8;
            
            if (m_bTrace) {
                WriteTraceln("SQL::sql_cancel created '"+new String(lc_parameter, 0, fe_prb.bml_req_par_len)+"'");
                WriteTraceln("SQL::sql_cancel : statement will be executed");
            }
            
            fe_prb = m_CHManager.Execute(fe_prb);
            
            if (m_bTrace) {
                WriteTraceln("SQL::sql_cancel : statement was executed");
            }
        }
        
        // Free runs before the status reset. A prepared statement keeps its slot even after a
        // cancel.
        Free(Stmt);
        Stmt.stm_status     = 4;
        Stmt.stm_nrows      = 0;
        Stmt.stm_fetch_row  = -1;
        
        Stmt.stm_prb.bml_comm_rc          = fe_prb.bml_comm_rc;
        Stmt.stm_prb.bml_server_rc        = fe_prb.bml_server_rc;
        Stmt.stm_prb.bml_rep_dat          = lc_data;
        Stmt.stm_prb.bml_replied_dat_len  = fe_prb.bml_replied_dat_len;
        Stmt.stm_prb.bml_rep_par          = lc_parameter;
        Stmt.stm_prb.bml_replied_par_len  = fe_prb.bml_replied_par_len;
        
        StR.nError = 0;
        StR.Stmt = Stmt;
        
        if (m_bTrace) {
            WriteTraceln("SQL::sql_cancel completed, Stmt="+Stmt.toString());
        }
        return StR;
    }
    
    // Maps a DB2 host type code (odd codes are the nullable variants) to a java.sql.Types value
    static int SQLTypeFromDB2Type(int nHostType, int nLen) {
        switch (nHostType) {
            case 384: // DATE
            case 385:
                return Types.DATE;
            case 388: // TIME
            case 389:
                return Types.TIME;
            case 392: // TIMESTAMP
            case 393:
                return Types.TIMESTAMP;
            case 448: // VARCHAR
            case 449:
                return Types.VARCHAR;
            case 452: // CHAR
            case 453:
                return Types.CHAR;
            case 456: // LONG VARCHAR
            case 457:
                return Types.LONGVARCHAR;
            case 464: // VARGRAPHIC
            case 465:
                return Types.VARBINARY;
            case 468: // GRAPHIC
            case 469:
                return Types.BINARY;
            case 472: // LONG VARGRAPHIC
            case 473:
                return Types.LONGVARBINARY;
            case 480: // FLOAT
            case 481:
                if (nLen == 4) {
                    return Types.FLOAT;
                }
                
                return Types.DOUBLE;
            case 484: // DECIMAL
            case 485:
                
                return Types.DECIMAL;
            case 496: // INTEGER
            case 497:
                
                return Types.INTEGER;
            case 500: // SMALLINT
            case 501:
                
                return Types.SMALLINT;
            default:
                
                return Types.OTHER;
        }
    }
    
    /* +++ Reserve +++ */
    /*

    This routine reserves an application process connection slot
    for the statement structure and
    registers this connection slot in the .stm_req_id field.
     
    A prepared statement keeps the slot it already holds.
    */
    
    
    StmtReturn Reserve(STMT Stmt) {
        // A new slot is taken only when the statement has none and is not prepared. A prepared
        // statement with a slot keeps it. Every other combination, including a prepared statement
        // with no slot, falls through to the error path as if no slot were free.
        StmtReturn StR = new StmtReturn();
        
        if (m_bTrace) {
            if (m_Connection != null) {
                m_Connection.WriteTraceln("SQL::Reserve : Stmt="+Stmt.toString());
            }
            else {
                WriteTraceln("SQL::Reserve : Stmt="+Stmt.toString());
            }
        }
        
        short nReqId = -1;
        
        if (Stmt.stm_req_id == 0  &&  !Stmt.stm_bPrepared) {
            nReqId = m_CHManager.Reserve();
        }
        else if (Stmt.stm_req_id != 0  &&  Stmt.stm_bPrepared) {
            nReqId = Stmt.stm_req_id;
        }
        
        // -1 from the manager means every slot is in use.
        if (nReqId != -1) {
            Stmt.stm_req_id = nReqId;
            StR.nError = 0;
            StR.Stmt = Stmt;
            
            if (m_bTrace) {
                WriteTraceln("  completed successfully : Slot is "+ Stmt.stm_req_id);
            }
            return StR;
        }
        
        // No free slot available
        // return an error condition
        
        if (m_bTrace) {
            WriteTraceln("**** --> More than "+Integer.toString(m_CHManager.m_nMaxActReq)+" active requests.");
            WriteTraceln("**** --> See host generation parameter MAXRQ.");
        }
        
        // On failure the status is 4 and SQLSTATE S1000 fills the first 5 chars of stm_sql_state.
        // The communication code is CH_ACTIVE and nError is 1.
        Stmt.stm_status = 4;
        "S1000".getChars(0,"S1000".length(),Stmt.stm_sql_state,0);
        Stmt.stm_prb.bml_comm_rc    = Errors.CH_ACTIVE;
        Stmt.stm_prb.bml_server_rc  = 0;
        
        StR.nError = 1;
        StR.Stmt    = Stmt;
        return StR;
    }
    
    
    /* +++ Free +++ */
    /*

    This routine frees an application connection slot that
    has been reserved with the help of the reserve function.
     
    The slot of a prepared statement is NOT freed.
    */
    
    
    int Free(STMT Stmt) {
        // Always returns 0. stm_req_id is cleared after the release, so a second call on the same
        // statement does nothing.
        int nSlotToFree;
        
        nSlotToFree = Stmt.stm_req_id;
        
        if (m_bTrace) {
            if (m_Connection != null) {
                m_Connection.WriteTraceln("SQL::Free : Stmt="+Stmt.toString());
            }
            else {
                WriteTraceln("SQL::Free : Stmt="+Stmt.toString());
            }
        }
        
        if (Stmt.stm_req_id != 0  &&  !Stmt.stm_bPrepared) {
            m_CHManager.Free(nSlotToFree);
            Stmt.stm_req_id = 0;
            
            if (m_bTrace) {
                WriteTraceln("  completed successfully : Slot "+Integer.toString(nSlotToFree)+" is free again");
            }
        }
        
        return 0;
    }
    
    
    /**
     * Callers treat a nonzero result as an already open cursor. Since this returns 0, that branch
     * in the execute and prepare paths is never taken.
     */
    int AlreadyExecuting(STMT Stmt) {
        // This method currently does nothing!
        
        return 0;
    }
    
    
    /**
     * Returns nError -2 for a null statement and -1 on failure. Driver errors from the direct call
     * are rethrown after tracing.
     */
    StmtReturn SQLExecute(STMT Stmt) throws SQLException {
        StmtReturn StR = new StmtReturn();
        
        if (Stmt == null) {
            WriteTraceln("SQL::SQLExecute Stmt=null. Returning 'SQL_INVALID_HANDLE'.");
            
            StR.nError  = -2;
            StR.Stmt     = Stmt;
            return StR;
        }
        
        if (m_bTrace) {
            WriteTraceln("SQL::SQLExecute Stmt="+Stmt.toString());
            WriteTraceln("SQL::SQLExecute : command is '"+(Stmt.stm_command==null?"null":Stmt.stm_command)+"'");
        }
        
        // Initialize SQLState
        Stmt.stm_sql_state[0] = 0;
        
        // use new command string
        Stmt.stm_prep_command = Stmt.stm_command;
        Stmt.stm_prep_command_len = Stmt.stm_command_len;
        
        // No transaction is open
        Stmt.Trans = 2;
        
        // free statement resources and free resources for result-set
        StR = SQLFreeStmt(Stmt, 0);
        
        if (StR.nError != 0) {
            StR.nError  = -1;
            StR.Stmt = Stmt;
            return StR;
        }
        
        // Nothing after COMMIT
        if (Stmt.Trans == 4  &&  Stmt.stm_prep_command != null) {
            StR    = SQLFreeStmt(Stmt, 0);
            if (StR.nError != 0) {
                StR.nError  = -1;
                StR.Stmt = Stmt;
                return StR;
            }
        }
        
        if ((Stmt.Trans == 2        ||
        Stmt.Trans == 3)  &&
        Stmt.stm_prep_command != null)
        {
            try {
                if (m_bTrace) {
                    WriteTraceln("SQL::SQLExecute is calling 'SQLExecDirect'");
                }
                StR = SQLExecDirect(Stmt, Stmt.stm_prep_command,Stmt.stm_prep_command_len);
                
                if (m_bTrace) {
                    WriteTraceln("SQL::SQLExecute : 'SQLExecDirect' returned Stmt="+StR.Stmt.toString());
                }
            }
            catch(SQLException e) {
                if (m_bTrace) {
                    WriteTraceln("SQL::SQLExecute : 'SQLExecDirect' threw exception :"+ e.toString());
                }
                StR.nError  = -1;
                StR.Stmt = Stmt;
                throw e;
            }
        }
        else {
            "S1010".getChars(0,5, Stmt.stm_sql_state, 0);
            StR.nError  = -1;
            StR.Stmt = Stmt;
            return StR;
        }
        
        if (m_bTrace) {
            WriteTraceln("SQL::SQLExecute completed");
        }
        return StR;
    }

    /* +++ SqlExecDirect +++ */
    /*
    The SQLExecDirect method executes an SQL statement directly, after its parameters have been replaced.
    */
    
    
    StmtReturn SQLExecDirect(STMT Stmt, String szSqlStr, int cbSqlStr) throws SQLException {
        StmtReturn StR = new StmtReturn();
        
        if (Stmt == null) {
            if (m_bTrace) {
                WriteTraceln("SQL::SQLExecDirect Stmt=null");
            }
            
            StR.nError    = -2;
            StR.Stmt       = Stmt;
            return StR;
        }
        
        if (m_bTrace) {
            WriteTraceln("SQL::SQLExecDirect Stmt="+Stmt.toString());
            WriteTraceln("SQL::SQLExecDirect : command is '"+(Stmt.stm_command==null?"null":Stmt.stm_command)+"'");
            WriteTraceln("SQL::SqlExecDirect : len="+cbSqlStr);
        }
        
        if (m_HelpEnv == null) {
            StR.nError    = -2;
            StR.Stmt       = Stmt;
            return StR;
        }
        
        if (m_HelpEnv.env_tcaccess_active != 0) {
            if (AlreadyExecuting(Stmt) != 0) {
                StR.nError    = 2;    // Cursor already open
                StR.Stmt       = Stmt;
                return StR;
            }
        }
        
        m_HelpEnv.env_tcaccess_active = 1;
        
        Stmt.stm_command_len = 0;
        
        // Statement ends with len
        if (cbSqlStr>0) {
            Stmt.stm_command_len = cbSqlStr;
        }
        
        // Statement ends with NULL
        if (cbSqlStr==-3) {
            Stmt.stm_command_len = szSqlStr.length();
        }
        
        if (m_bTrace) {
            WriteTraceln("'"+(szSqlStr==null?"null":szSqlStr)+"', ");
            WriteTraceln("command len="+Stmt.stm_command_len);
        }
        
        // Free resources for result set
        if (Stmt.Trans != 2  &&
        Stmt.Trans != 3)
        {
            StR = SQLFreeStmt(Stmt, 0);
            
            if (StR.nError != 0) {
                m_HelpEnv.env_tcaccess_active = 0;
                StR.nError  = -1;
                StR.Stmt = Stmt;
                return StR;
            }
        }
        
        // Initialize SQLState
        Stmt.stm_sql_state[0] = 0;
        
        StmtReturn SR;
        
        try {
            if (m_bTrace) {
                WriteTraceln("SQL::SQLExecDirect is calling 'param_replace'");
            }
            SR = null;
            // Hosts below version 7000 use the older parameter replacement.
            if (m_CHManager.m_lHostVersion < 7000) {
                SR = param_replace6000(Stmt, szSqlStr, Stmt.stm_command_len);
            }
            else {
                SR = param_replace(Stmt, szSqlStr, Stmt.stm_command_len);
            }
            if (m_bTrace) {
                WriteTraceln("SQL::SQLExecDirect : 'param_replace' returned with statement "+SR.Stmt.toString());
            }
            
            Stmt = SR.Stmt;
            
            // Bound parameters are written into a new 32768-char buffer. The length used is the
            // one returned by the fill call, and the count is recorded as the maximum.
            if (Stmt.stm_nBoundParameter != 0) {
                Stmt.stm_nMaxBoundParameter = Stmt.stm_nBoundParameter;
                
                Stmt.stm_cParamArray = new char[32768];
                Stmt.stm_nParamArrayLength = (int) m_Connection.m_Sql.param_filldatabuffer(Stmt, Stmt.stm_cParamArray);
            }
        }
        catch(SQLException e) {
            // Only the message and SQLSTATE carry over. The vendor code and the cause are not
            // kept.
            throw new SQLException(e.getMessage(), e.getSQLState());
        }
        
        // After ' , ' there are white spaces. These have to be cut off.
        Stmt.stm_command = Stmt.stm_command.trim();
        
        if (m_bTrace) {
            WriteTraceln("SQL::SQLExecDirect : SqlCmd after parm bind: '"+(Stmt.stm_command==null?"null":Stmt.stm_command)+"'");
        }
        
        // Parameter replacement reports errors by setting SQLSTATE rather than throwing, so this
        // check is required.
        if (Stmt.stm_sql_state[0] != 0) {
            if (m_bTrace) {
                WriteTraceln("SQL::SQLExecDirect : SQL_ERROR occured at 'param_replace'");
            }
            
            m_HelpEnv.env_tcaccess_active = 0;
            StR.nError  = -1;
            StR.Stmt = Stmt;
            return StR;
        }
        if (m_bTrace) {
            WriteTraceln("SQL::SQLExecDirect : Checking for override options... ");
        }
        
        // Check if there are any override options
        String ptr = null;
        
        if ((ptr = ExtString.find_substr1(Stmt.stm_command, "SQL_MAX_ROWS=")) != null) {
            // substring(13) skips the 13-char key, so the found text is expected to start at the
            // key, e.g. "SQL_MAX_ROWS=100" gives 100. Non-numeric digits throw
            // NumberFormatException.
            Stmt.stm_max_rows = Long.parseLong(ptr.substring(13));
        }
        
        if (m_bTrace) {
            WriteTraceln("completed");
        }
        
        // Statement now allocated
        Stmt.stm_type              = 2;
        Stmt.stm_status            = 0;
        Stmt.stm_fetch_row         = -1;
        Stmt.stm_ncols             = 0;
        Stmt.stm_nrows             = 0;
        Stmt.stm_irow           = 0;
        
        StR = exec_sql(Stmt);
        
        if (StR.nError == -1)
        {
            String szErrorMsg = m_CHManager.m_DispErr.PrepareErrorMsg(m_CHManager.m_CH, StR.Stmt.stm_prb, StR.Stmt);
            // When the upper bits of the server code match this value, the low 16 bits become the
            // vendor code, e.g. a low half of 0x0123 gives 291.
            if ((StR.Stmt.stm_prb.bml_server_rc & ~0xFFFFL) == 541655040L)
            {
                throw new SQLException(szErrorMsg, "S1000", (short) (StR.Stmt.stm_prb.bml_server_rc & 0xFFFF));
            }
            else if (StR.Stmt.stm_prb.bml_server_rc == 546986113L)
            {
                String szError = new String(StR.Stmt.stm_prb.bml_rep_par);
                int nIndex;
                // The 8 chars after "USER_RC=" are read as the procedure's code, and unparsable
                // text gives 0. Fewer than 8 chars after the key throws
                // StringIndexOutOfBoundsException.
                if ((nIndex = szError.indexOf("USER_RC=")) != -1)
                {
                    szError = szError.substring(nIndex+8, nIndex+16);
                    int nRC = 0;
                    try
                    {
                        nRC = Integer.parseInt(szError);
                    }
                    catch(NumberFormatException e)
                    {
                    }
                    if (m_bTrace)
                    {
                        WriteTraceln("SQL::SQLExecDirect : Stored procedure returned error code: "+szError);
                    }
                    throw new SQLException(szErrorMsg, "S1009", nRC);
                }
            }
            // All other execution errors use SQLSTATE S1009 with no vendor code.
            throw new SQLException(szErrorMsg, "S1009");
        }
        
        // Ensure proper nesting of calls
        m_HelpEnv.env_tcaccess_active = 0;
        if (m_bTrace) {
            WriteTraceln("SQL::SqlExecDirect completed");
        }
        return StR;
    }


    /* +++ SQLPrepare +++ */
    /*
    The SQLPrepare method prepares the statement's current SQL command for later execution.
    */
    StmtReturn SQLPrepare(STMT Stmt) throws SQLException
    {
        StmtReturn StR = new StmtReturn();
        
        if (Stmt == null) {
            WriteTraceln("SQL::SQLPrepare Stmt=null. Returning 'SQL_INVALID_HANDLE'.");
            StR.nError  = -2;
            StR.Stmt     = Stmt;
            return StR;
        }
        if (m_bTrace) {
            WriteTraceln("SQL::SQLPrepare Stmt="+Stmt.toString());
            WriteTraceln("SQL::SQLPrepare : command is '"+(Stmt.stm_command==null?"null":Stmt.stm_command)+"'");
        }
        
        // Initialize SQLState
        Stmt.stm_sql_state[0] = 0;
        
        // use new command string
        Stmt.stm_prep_command = Stmt.stm_command;
        Stmt.stm_prep_command_len = Stmt.stm_command_len;
        
        // No transaction is open
        Stmt.Trans = 2;
        
        // free statement resources and free resources for result-set
        StR = SQLFreeStmt(Stmt, 0);
        
        if (StR.nError != 0) {
            StR.nError  = -1;
            StR.Stmt = Stmt;
            return StR;
        }
        
        // Nothing after COMMIT
        if (Stmt.Trans == 4  &&  Stmt.stm_prep_command != null) {
            StR = SQLFreeStmt(Stmt, 0);
            if (StR.nError != 0) {
                StR.nError   = -1;
                StR.Stmt   = Stmt;
                return StR;
            }
        }
        
        if ((Stmt.Trans == 2        ||
        Stmt.Trans == 3)  &&
        Stmt.stm_prep_command != null)
        {
            try {
                if (m_bTrace) {
                    WriteTraceln("SQL::SQLPrepare is calling 'SQLExecDirect'");
                }
                
                StR = SQLPrepareDirect(Stmt, Stmt.stm_prep_command, Stmt.stm_prep_command_len);
                if (m_bTrace) {
                    WriteTraceln("SQL::SQLPrepare : 'SQLPrepareDirect' returned Stmt="+StR.Stmt.toString());
                }
            }
            catch(SQLException e) {
                if (m_bTrace) {
                    WriteTraceln("SQL::SQLPrepare : 'SQLPrepareDirect' threw exception :"+ e.toString());
                }
                StR.nError  = -1;
                StR.Stmt = Stmt;
                throw e;
            }
        }
        else {
            "S1010".getChars(0, 5, Stmt.stm_sql_state, 0);
            StR.nError  = -1;
            StR.Stmt = Stmt;
            return StR;
        }
        
        if (m_bTrace) {
            WriteTraceln("SQL::SQLPrepare completed");
        }
        return StR;
    }


    /* +++ SqlPrepareDirect +++ */
    /*
        The SQLPrepareDirect method prepares the given SQL command for later execution.
     */
    
    StmtReturn SQLPrepareDirect(STMT Stmt, String szSqlStr, int cbSqlStr) throws SQLException
    {
        StmtReturn StR = new StmtReturn();
        
        if (Stmt == null) {
            if (m_bTrace) {
                WriteTraceln("SQL::SQLPrepareDirect Stmt=null");
            }
            
            StR.nError    = -2;
            StR.Stmt       = Stmt;
            return StR;
        }
        
        if (m_bTrace) {
            WriteTraceln("SQL::SQLPrepareDirect Stmt="+Stmt.toString());
            WriteTraceln("SQL::SQLPrepareDirect : command is '"+(Stmt.stm_command==null?"null":Stmt.stm_command)+"'");
            WriteTraceln("SQL::SQLPrepareDirect : len="+cbSqlStr);
        }
        
        if (m_HelpEnv == null) {
            StR.nError    = -2;
            StR.Stmt       = Stmt;
            return StR;
        }
        
        if (m_HelpEnv.env_tcaccess_active != 0) {
            if (AlreadyExecuting(Stmt) != 0) {
                StR.nError    = 2;    // Cursor already open
                StR.Stmt       = Stmt;
                return StR;
            }
        }
        
        m_HelpEnv.env_tcaccess_active = 1;
        
        Stmt.stm_command_len = 0;
        
        // Statement ends with len
        if (cbSqlStr>0) {
            Stmt.stm_command_len = cbSqlStr;
        }
        
        // Statement ends with NULL
        if (cbSqlStr==-3) {
            Stmt.stm_command_len = szSqlStr.length();
        }
        
        if (m_bTrace) {
            WriteTraceln("'"+(szSqlStr==null?"null":szSqlStr)+"', ");
            WriteTraceln("command len="+Stmt.stm_command_len);
        }
        
        // Free resources for result set
        if (Stmt.Trans != 2  &&
        Stmt.Trans != 3)
        {
            StR = SQLFreeStmt(Stmt, 0);
            
            if (StR.nError != 0) {
                m_HelpEnv.env_tcaccess_active = 0;
                StR.nError  = -1;
                StR.Stmt = Stmt;
                return StR;
            }
        }
        
        // Initialize SQLState
        Stmt.stm_sql_state[0] = 0;
        
        // This overwrites stm_command, so the SQL_MAX_ROWS search below looks at the text passed
        // in.
        Stmt.stm_command = szSqlStr;
        
        // After ' , ' there are white spaces. These have to be cut off.
        Stmt.stm_command = Stmt.stm_command.trim();
        
        if (m_bTrace) {
            WriteTraceln("SQL::SQLPrepareDirect : Checking for override options... ");
        }
        
        String ptr = null;
        
        if ((ptr = ExtString.find_substr1(Stmt.stm_command, "SQL_MAX_ROWS=")) != null) {
            Stmt.stm_max_rows = Long.parseLong(ptr.substring(13));
        }
        
        if (m_bTrace) {
            WriteTraceln("completed");
        }
        
        // Statement now allocated
        Stmt.stm_type              = 2;
        Stmt.stm_status            = 0;
        Stmt.stm_fetch_row         = -1;
        Stmt.stm_ncols             = 0;
        Stmt.stm_nrows             = 0;
        Stmt.stm_irow       = 0;
        
        StR = prepare_sql(Stmt);
        
        // Every prepare failure is thrown as S1009 with the prepared error message.
        if (StR.nError == -1) {
            String szErrorMsg = m_CHManager.m_DispErr.PrepareErrorMsg(m_CHManager.m_CH, StR.Stmt.stm_prb, StR.Stmt);
            throw new SQLException(szErrorMsg, "S1009");
        }
        
        // Ensure proper nesting of calls
        m_HelpEnv.env_tcaccess_active = 0;
        
        if (m_bTrace) {
            WriteTraceln("SQL::SQLPrepareDirect completed");
        }
        return StR;
    }

    /* +++ SqlFreeStmt +++ */
    /*
        Frees statement resources without forcing a cancel.
    */
    
    StmtReturn SQLFreeStmt(STMT Stmt, int fOption) {
        // Never forces a cancel and passes fOption through unchanged.
        return SQLFreeStmt(Stmt, fOption, false);
    }
}
