package SymeVio;

import java.text.SimpleDateFormat;

class SQL
{
  private static SimpleDateFormat m_TSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  Connection  m_Connection;
  Lng         m_Lng;
  CHManager   m_CHManager;
  IniChecker  m_IniChecker;
  boolean     m_bTrace = false;

  /**
   * Static, so a cancel request set here is shared by every SQL instance. It is cleared after the
   * cancel is sent.
   */
  static  int m_nStmCancel;
  int    m_nServerVersion = 0;
  /**
   * Static and replaced by each new SQL, so it holds the ENV of the last instance constructed.
   */
  static ENV    m_HelpEnv;
  char [] m_Sql_Buff = new char[32747];
  char []     m_szWork = new char[65500];
  byte []     m_bArray = new byte [2048];

  SQL(CHManager chManager, Connection connection)
  {
    m_CHManager = chManager;
    m_Connection = connection;
    m_IniChecker = m_CHManager.m_IniChecker;
    m_Lng = m_CHManager.m_Lng;
    // Tracing is on if either console or file tracing is configured.
    m_bTrace = m_IniChecker.m_bWriteTraceToConsole || m_IniChecker.m_bWriteTraceToFile;
    m_HelpEnv = new ENV();
  }

  //******************************************************************************

  StmtReturn  exec_sql(STMT Stmt)
  {
    // Runs a statement. The first call (stm_status 0) starts it with sql_init, and later calls
    // continue it with sql_cont.
    if (m_bTrace)
    {
      WriteTraceln("SQL::exec_sql : Stmt=" + Stmt.toString());
    }
    StmtReturn StR = new StmtReturn();

    //  Check whether there is data !
    if (Stmt.stm_data == null)   /*  not allocated  */
    {
      Stmt.stm_data = new char[65500];
      if (Stmt.stm_data == null)  /*  allocation error  */
      {
        if (m_bTrace)
        {
          WriteTraceln("SQL::exec_sql : no memory for stm_data received");
        }
        Stmt = jdbc_memory_error(Stmt);
        StR.Stmt = Stmt;
        StR.nError = 0;
        return(StR);
      }
      // Set only when the buffer is first allocated, so a reused buffer keeps its current length.
      Stmt.stm_data_len =  -36;  /*  negative header length  */
    }
    /* ---------------------------------------------------------------- */
    Stmt.stm_busy = 1;             /*  lock       */
    if (Stmt.stm_status == 0)         /*  no send yet */
    {
      Stmt.stm_busy = 1;          /*  lock       */
      StR = sql_init(Stmt, 0);
      Stmt = StR.Stmt;
      Stmt.stm_busy = 0;         /*  unlock     */
    }
    else
    {
      StR = sql_cont(Stmt);
      Stmt = StR.Stmt;
    }
    // Checked after the send, so a pending cancel follows the request already made. Both the
    // statement flag and the shared flag are reset.
    if (m_nStmCancel != 0)
    {
      StR = sql_cancel(Stmt);
      Stmt = StR.Stmt;
      Stmt.stm_cancel = 0;
      m_nStmCancel = 0;
    }
    if (m_bTrace)
    {
      String szMsg = "SQL::exec_sql done, Stmt=" + Stmt.toString();
      szMsg += (", CommRC=0x" + ComHd.TTYMakeErrorString(Stmt.stm_prb.bml_comm_rc));
      szMsg += (", AppRC=0x" + ComHd.TTYMakeErrorString(Stmt.stm_prb.bml_server_rc));
      WriteTraceln(szMsg);
      if (Stmt.stm_prb.bml_replied_par_len != 0)
      {
        // Shows at most 80 reply bytes (e.g. 80 of a 200-byte reply), decoded with the platform
        // default charset.
        szMsg = " RepPar=" + new String(Stmt.stm_prb.bml_rep_par, 0, Math.min(80, Stmt.stm_prb.bml_rep_par.length));
        WriteTraceln(szMsg);
      }
    }
    Stmt.stm_busy = 0;             /*  unlock     */
    // A non-zero first SQL state character reports failure as -1; otherwise 0.
    if (Stmt.stm_sql_state[0] != 0)
    {
      StR.nError = -1;
    }
    else
    {
      StR.nError = 0;
    }
    StR.Stmt = Stmt;
    if (m_bTrace)
    {
      WriteTraceln("SQL::exec_sql completed, Stmt=" + Stmt.toString());
    }
    return(StR);
  }

  //******************************************************************************

  StmtReturn  prepare_sql(STMT Stmt)
  {
    // Same flow as exec_sql, except the first send passes describe flag 1 to sql_init.
    if (m_bTrace)
    {
      WriteTraceln("SQL::prepare_sql : Stmt=" + Stmt.toString());
    }
    StmtReturn StR = new StmtReturn();

    //  Check whether there is data !
    if (Stmt.stm_data == null)   /*  not allocated  */
    {
      Stmt.stm_data = new char[65500];
      if (Stmt.stm_data == null)  /*  allocation error  */
      {
        if (m_bTrace)
        {
          WriteTraceln("SQL::prepare_sql : no memory for stm_data received");
        }
        Stmt = jdbc_memory_error(Stmt);
        StR.Stmt = Stmt;
        StR.nError = 0;
        return(StR);
      }
      Stmt.stm_data_len =  -36;  /*  negative header length  */
    }
    /* ---------------------------------------------------------------- */
    Stmt.stm_busy = 1;             /*  lock       */
    if (Stmt.stm_status == 0)         /*  no send yet */
    {
      Stmt.stm_busy = 1;          /*  lock       */
      StR = sql_init(Stmt, 1);    /* with describe flag */
      Stmt = StR.Stmt;
      Stmt.stm_busy = 0;         /*  unlock     */
    }
    else
    {
      StR = sql_cont(Stmt);
      Stmt = StR.Stmt;
    }
    if (m_nStmCancel != 0)
    {
      StR = sql_cancel(Stmt);
      Stmt = StR.Stmt;
      Stmt.stm_cancel = 0;
      m_nStmCancel = 0;
    }
    if (m_bTrace)
    {
      String szMsg = "SQL::prepare_sql done, Stmt=" + Stmt.toString();
      szMsg += (", CommRC=0x" + ComHd.TTYMakeErrorString(Stmt.stm_prb.bml_comm_rc));
      szMsg += (", AppRC=0x" + ComHd.TTYMakeErrorString(Stmt.stm_prb.bml_server_rc));
      WriteTraceln(szMsg);
      if (Stmt.stm_prb.bml_replied_par_len != 0)
      {
        szMsg = " RepPar=" + new String(Stmt.stm_prb.bml_rep_par, 0, Math.min(80, Stmt.stm_prb.bml_rep_par.length));
        WriteTraceln(szMsg);
      }
    }
    Stmt.stm_busy = 0;             /*  unlock     */
    if (Stmt.stm_sql_state[0] != 0)
    {
      StR.nError = -1;
    }
    else
    {
      StR.nError = 0;
    }
    StR.Stmt = Stmt;
    if (m_bTrace)
    {
      WriteTraceln("SQL::prepare_sql completed, Stmt=" + Stmt.toString());
    }
    return(StR);
  }

  //******************************************************************************

}
