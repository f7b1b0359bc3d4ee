package SymeVio;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Locale;
import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.math.BigInteger;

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
      Stmt.stm_bPrepared = Stmt.stm_req_id != 0;   /* the prepared statement keeps its slot */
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



  StmtReturn sql_init(STMT Stmt, int flg_desc) {
    int pos = 0;
    PRB prb    = new PRB();
    PRB prbTemp = new PRB();
    DSH  dsh  = null;
    RSH   rsh  = null;
    FDH fdh = null;
    boolean        bQuote = false;

    long lStart = System.currentTimeMillis();

    if (m_bTrace) {
      WriteTraceln("SQL::sql_init : Stmt=" + Stmt.toString());
    }

    // see if Stmt is OK
    StmtReturn RFR = Reserve(Stmt);

    // update Stmt with the one returned by Reserve()
    Stmt = RFR.Stmt;

    if (RFR.nError != 0) {
      // clear error code
      RFR.nError = 0;
      
      RFR.Stmt = Stmt;
      return RFR;
    }

    // if the release check was not yet performed for this connection...
    if (!Stmt.stm_connection.dbc_bReleaseCheckPerformed) {
      // check that we have a current ACCESS or TCAM program release
      m_CHManager.m_cStatus = m_CHManager.GetServerStatus();
      Stmt = m_CHManager.ReleaseCheck(Stmt);
    }

    Stmt.stm_bNewProtocol = Stmt.stm_connection.dbc_bNewProtocolAvailable;

    if (m_bTrace) {
      WriteTraceln("SQL::sql_init is using new protocol: " + Stmt.stm_bNewProtocol);
      WriteTraceln("SQL::sql_init is calling 'm_CHManager::Initialize'");
    }

    // request block will be initialized by the new protocol layer
    prb = m_CHManager.Initialize(prb);

    if (m_bTrace) {
      WriteTraceln("SQL::sql_init : 'm_CHManager::Initialize' returned");
    }

    // not an insert statement as default
    String szSelect = null;
    String szFrom = null;
    String szInsert = null;

    // analyze the statement
    String szSearch = new String(Stmt.stm_command);
    if (m_bTrace) {
      WriteTraceln("SQL::sql_init : statement to analyze: '" + szSearch + "'");
      WriteTraceln("SQL::sql_init : length of statement: " + szSearch.length());
    }

    // remove trash from szSearch (and cSearch)
    szSearch = szSearch.replace('\n', ' ');
    szSearch = szSearch.replace('\r', ' ');
    char[] cSearch = szSearch.toCharArray();

    // loop for searching statement...
    int nPosFrom = -1;

    for (int nPos_Temp = 0 ; 
      cSearch.length > nPos_Temp && cSearch[nPos_Temp] != '\0' ; nPos_Temp++) {

      if (cSearch[nPos_Temp] == '\'') {
        bQuote = !bQuote;
      } else if (!bQuote) {

        if ((szFrom == null) && (nPos_Temp + 5 < cSearch.length) &&
            (cSearch[nPos_Temp + 0] == 's' || cSearch[nPos_Temp + 0] == 'S') &&
            (cSearch[nPos_Temp + 1] == 'e' || cSearch[nPos_Temp + 1] == 'E') &&
            (cSearch[nPos_Temp + 2] == 'l' || cSearch[nPos_Temp + 2] == 'L') &&
            (cSearch[nPos_Temp + 3] == 'e' || cSearch[nPos_Temp + 3] == 'E') &&
            (cSearch[nPos_Temp + 4] == 'c' || cSearch[nPos_Temp + 4] == 'C') &&
            (cSearch[nPos_Temp + 5] == 't' || cSearch[nPos_Temp + 5] == 'T')) {
          // select found
          szSelect = szSearch.substring(nPos_Temp);
        // look for ' FROM ' after a select
        } else if ((szSelect != null) && (nPos_Temp + 5 < cSearch.length) &&
                   (cSearch[nPos_Temp  ] == ' ') &&
                   (cSearch[nPos_Temp + 5] == ' ') &&
                   (cSearch[nPos_Temp + 1] == 'f' || cSearch[nPos_Temp + 1] == 'F') &&
                   (cSearch[nPos_Temp + 2] == 'r' || cSearch[nPos_Temp + 2] == 'R') &&
                   (cSearch[nPos_Temp + 3] == 'o' || cSearch[nPos_Temp + 3] == 'O') &&
                   (cSearch[nPos_Temp + 4] == 'm' || cSearch[nPos_Temp + 4] == 'M')) {
          // from (with spaces around) found
          nPos_Temp++;
          // remember the from position as int value
          nPosFrom = nPos_Temp;
          // remember the from position as substring
          szFrom = szSearch.substring(nPos_Temp);
        // look for 'INSERT INTO'
        } else if ((nPos_Temp + 11 < cSearch.length) &&
            (cSearch[nPos_Temp + 6] == ' ') &&
            (cSearch[nPos_Temp + 11] == ' ') &&
            (cSearch[nPos_Temp + 0] == 'i' || cSearch[nPos_Temp + 0] == 'I') &&
            (cSearch[nPos_Temp + 1] == 'n' || cSearch[nPos_Temp + 1] == 'N') &&
            (cSearch[nPos_Temp + 2] == 's' || cSearch[nPos_Temp + 2] == 'S') &&
            (cSearch[nPos_Temp + 3] == 'e' || cSearch[nPos_Temp + 3] == 'E') &&
            (cSearch[nPos_Temp + 4] == 'r' || cSearch[nPos_Temp + 4] == 'R') &&
            (cSearch[nPos_Temp + 5] == 't' || cSearch[nPos_Temp + 5] == 'T') &&
            (cSearch[nPos_Temp + 7] == 'i' || cSearch[nPos_Temp + 7] == 'I') &&
            (cSearch[nPos_Temp + 8] == 'n' || cSearch[nPos_Temp + 8] == 'N') && 
            (cSearch[nPos_Temp + 9] == 't' || cSearch[nPos_Temp + 9] == 'T') &&
            (cSearch[nPos_Temp + 10] == 'o' || cSearch[nPos_Temp + 10] == 'O')) {
          // insert into found
          szInsert = szSearch.substring(nPos_Temp);
          break;
        }

        // in case an insert is found we can stop now
        if (szInsert != null) {
          // reset all other statements
          szSelect = null;
          szFrom = null;
          if (m_bTrace) {
            WriteTraceln("SQL::sql_init : insert statement found");
          }
          break;
        }
      }

      // in case we have already found both possible statements we can stop now
      if ((szSelect != null) && (szFrom != null)) {
        break;
      }

    } // end of for

    // if we are using the new protocol the "old" limits do not apply!
    if (Stmt.stm_bNewProtocol) {

      // when using the new protocol we want to reserve a certain part for parameters
      // to be determined by the size currently not used by the output data
      prb.bml_rep_par_len = 256;
      prb.bml_rep_dat_len = 65500 - prb.bml_rep_par_len;

    } else {

      // we do not know (yet) if the statement will fit with the given
      // potential size of the replies
      // determine minimum PC size (32000) for req/rep, because we do not launch
      // a query for column count for not select statements

      if ((szSelect != null) && (szFrom != null)) {
        if (m_bTrace) {
          WriteTraceln("SQL::sql_init : select from statement found");
          WriteTraceln("  select: '" + szSelect + "'");
          WriteTraceln("    from: '" + szFrom + "'");
        }

        szSearch = new String(szSelect);
        szSearch = szSearch.substring(7);
        cSearch = szSelect.toCharArray();

        // find '*' between 'select' and 'from'...
        int nPos;
        for (nPos = 0 ; 
          nPos < nPosFrom && cSearch[nPos] != '*' ; nPos++ ) {
        }

        // check if '*' was found in select statement
        if (nPos == nPosFrom) {
          if (m_bTrace) {
            WriteTraceln("SQL::sql_init : no '*' found in select");
          }

          // NO '*' found
          long lColumns = 1;
          bQuote = false;

          szSearch = new String(szSelect);
          szSearch = szSearch.substring(7);

          while (szSearch.charAt(0) == ' ') {
            szSearch = szSearch.substring(1);
          } // end of while

          nPos = 0;

          nPosFrom = szSearch.indexOf(szFrom);
          cSearch = szSearch.toCharArray();

          while (nPos < nPosFrom) {

            if (cSearch[nPos] == '\'') {
              bQuote = !bQuote;
            } else if (!bQuote && (cSearch[nPos] == ',')) {
                // one more column
                lColumns++;
                do {
                  nPos++;
                } while (cSearch[nPos] == ' ' || cSearch[nPos] == ',');
                continue;
            }

            nPos++;

          } // end of while (nPos < nPosFrom)

            if (m_bTrace) {
              WriteTraceln("SQL::sql_init : " + Long.toString(lColumns) + " columns requested");
            }

            // add the minimum parameter size to the possible parameter size
            prb.bml_rep_par_len = (int)Math.min(60814L, (lColumns * 38) + 256L);
            // calculate possible data size
            prb.bml_rep_dat_len = Math.min(32000, (64000 - prb.bml_rep_par_len));

            if (m_bTrace) {
              WriteTraceln("SQL::sql_init : prb.bml_rep_par_len=" + prb.bml_rep_par_len);
              WriteTraceln("                prb.bml_rep_dat_len=" + prb.bml_rep_dat_len);
            }

            // check if parameter length exceeds 32000 (maximum length for PC sided programs)
            if (prb.bml_rep_par_len > 32000) {
              // yes, check regroutine version on host site--------------------------
              prbTemp = m_CHManager.Initialize(prbTemp);
              prbTemp.bml_command = 70;
              prbTemp = m_CHManager.Execute(prbTemp);

              long lHostVersion = m_Connection.m_lHostVersion;

              if ((prbTemp != null) && (prbTemp.bml_comm_rc != 0L)) {
                lHostVersion = prbTemp.bml_server_rc;
              }

              // check if host release version is below 3000
              if (lHostVersion < 3000) {
                // yes, limit parameter and data size down to maximum PC length
                prb.bml_rep_par_len = 32000;
                prb.bml_rep_dat_len = 32000;

                if (m_bTrace) {
                  WriteTraceln("SQL::sql_init : compatible size would be exceeded");
                  WriteTraceln("SQL::sql_init : prb.bml_rep_par_len=" + prb.bml_rep_par_len);
                  WriteTraceln("                prb.bml_rep_dat_len=" + prb.bml_rep_dat_len);
                }
              }
            }

        } else {

          if (m_bTrace) {
            WriteTraceln("SQL::sql_init : '*' found in select");
          }

          // query the host version
          prbTemp = m_CHManager.Initialize(prbTemp);
          prbTemp.bml_command = 70;
          prbTemp = m_CHManager.Execute(prbTemp);

          long lHostVersion = m_Connection.m_lHostVersion;

          if ((prbTemp != null) && (prbTemp.bml_comm_rc != 0L)) {
            lHostVersion = prbTemp.bml_server_rc;
          }
          
          if (lHostVersion < 3000) {
            prb.bml_rep_par_len = 32000;
            prb.bml_rep_dat_len = 32000;
          } else {
            prb.bml_rep_par_len = 60814;
            prb.bml_rep_dat_len = 3186;
          }

          if (m_bTrace) {
            WriteTraceln("SQL::sql_init : prb.bml_rep_par_len=" + prb.bml_rep_par_len);
            WriteTraceln("SQL::sql_init : prb.bml_rep_dat_len=" + prb.bml_rep_dat_len);
          }
        }
      } else {
        // select from NOT found
        if (m_bTrace) {
          WriteTraceln("SQL::sql_init : no select from statement found");
        }
        prb.bml_rep_par_len = 32000;
        prb.bml_rep_dat_len = 32000;
        if (m_bTrace) {
          WriteTraceln("SQL::sql_init : prb.bml_rep_par_len=" + prb.bml_rep_par_len);
          WriteTraceln("SQL::sql_init : prb.bml_rep_dat_len=" + prb.bml_rep_dat_len);
        }
      }

    } // end of not new protocol

    // initialize some stmt members
    Stmt.stm_ntcols = 0;
    Stmt.stm_rctr = 0;
    Stmt.stm_bctr = 0;
  
    Stmt.stm_status = 3;

    // allocate space for parameter and data
    char[] lc_data = new char[prb.bml_rep_dat_len];
    char[] lc_parameter = new char[prb.bml_rep_par_len];

    // store lc_data pointer for diagnostic return
    Stmt.stm_data = lc_data;

    String szCatalog = "";
    if (m_Connection.CatalogChanged()) {
      try {
        szCatalog = m_Connection.getCatalog();
      } catch(SQLException sqle) {
        // simply do not write into the catalog
      }
      if (szCatalog == null) {
        szCatalog = "";
      }
      if (m_bTrace) {
        WriteTraceln("SQL::sql_init : Catalog was changed. Setting catalog to '" + 
                     szCatalog + "'.");
      }
      szCatalog = "--SET_SQLID=" + szCatalog + ";";
      m_Connection.ResetCatalogChanged();
    }

    String szStpCompat = "";
    if ( ! NoStpCompatWanted(Stmt) ) {
      szStpCompat = "--STP_COMPAT;";
    }

    // check if properties select UTF-8 encoding
    boolean bUseUtf8 = CanUseUtf8(Stmt);

    // check if the request is to be run
    // with protocol information headers
    boolean bUseXr = CanUseXr(Stmt);

    // remember statement length as default
    int nSqlCmdLength = 0;

    // UTF-8 encoding is wanted
    if (bUseUtf8) {
      try {

        String szCmd = szCatalog.concat(szStpCompat).concat(Stmt.stm_command);
        // convert unicode UTF16 JAVA string to UTF8 byte array
        byte[] bArray = szCmd.getBytes("UTF-8");

        // copy the bytes into the char array; bytes from 80 to FF
        // are signed and would be sign-extended, therefore
        // the sign is eliminated by anding with FF

        for (int i=0; i < bArray.length; i++) {
          lc_data[i] = (char) ((char) bArray[i] & 0xff);
        }

        // remember the actual size of the statement
        nSqlCmdLength = bArray.length;

      } catch (UnsupportedEncodingException uee) {
        if (m_bTrace) {
          WriteTraceln("SQL::sql_init : " +
            "UnsupportedEncodingException while " +
            "processing SQL statement: " + uee.toString());
        }

        // use default
        String szCmd = Stmt.stm_command;
        szCmd.getChars(0, szCmd.length(), lc_data, 0);
        // remember the length of the statement
        nSqlCmdLength = Stmt.stm_command.length();
      }
    }

    // if we have a parameter array
    if (Stmt.stm_cParamArray != null) {
      // copy it behind the statement
      System.arraycopy(Stmt.stm_cParamArray, 0, lc_data, nSqlCmdLength, Stmt.stm_nParamArrayLength);
    }

    if (m_bTrace) {
      WriteTraceln("SQL::sql_init : lc_data     : len="+lc_data.length);
      WriteTraceln("SQL::sql_init : lc_parameter: len="+lc_parameter.length);
    }

    if (flg_desc != 0)
      prb.bml_srv_funct = 274;
    else
      prb.bml_srv_funct = 272;

    prb.bml_timeout = Stmt.stm_timeout;

    // translation flags: 0 for parameters and request data, 1 for reply data
    prb.bml_req_par_transl = 0;
    prb.bml_rep_par_transl = 0;
    prb.bml_req_dat_transl = 0;
    prb.bml_rep_dat_transl = 1;

    // set standard SQL server module
    prb.bml_server = "TCASSQLQ".toCharArray();

    // does the connection want another sql server?
    if (Stmt.stm_connection.dbc_Type == '\u0007') {
      prb.bml_server = Stmt.stm_connection.dbc_szSqlEngineModule.toCharArray();
      if (m_bTrace) {
        WriteTraceln("SQL::sql_init : using SQL-Engine Module: " + Stmt.stm_connection.dbc_szSqlEngineModule);
      }
    }

    // save server name in stmt
    System.arraycopy(prb.bml_server, 0, Stmt.stm_server, 0, Math.min(prb.bml_server.length, Stmt.stm_server.length));

    // create parameter header
    StringBuffer szParameter = new StringBuffer(",");

    if (m_CHManager.IsUpdateCountAvailable()) {
      szParameter.append("RR=Y,");
    }

    if (Stmt.stm_max_rows >= 0) {
      szParameter.append(",MR=");
      szParameter.append(Stmt.stm_max_rows);
    }

    szParameter.append(",MC=");
    szParameter.append(Stmt.stm_max_length);

    szParameter.append(",HP=");
    if (ExtString.GetLength(Stmt.stm_host_parm) != 0) {
      szParameter.append(Stmt.stm_host_parm, 0, ExtString.GetLength(Stmt.stm_host_parm));
    }

    szParameter.append(",RQ=");
    szParameter.append(Stmt.stm_req_id);

    if (bUseXr) {
      szParameter.append(",XR=Y");
    }

    // tell the server that the new protocol is used
    if (Stmt.stm_bNewProtocol) {
      szParameter.append(",PD=Y");
    }

    // standard flow always usual will be
    // --SET_SQLID=<catalog>;--STP_COMPAT;<sql-statement>

    // add space for sql command
    int nStatementLength = 0;

    // UTF-8 enabled?
    if (bUseUtf8) {
      // parameter for server
      szParameter.append(",IE=1208");

      // request data needs translation
      prb.bml_req_dat_transl = 1;

      // if there is a statement and a parameter array...
      if ((nSqlCmdLength != 0) && (Stmt.stm_cParamArray != null)) {
        // tell server length of sql statement
        szParameter.append(new StringBuilder(",SL=").append(nSqlCmdLength).toString());
      }

    } else {
      // UTF-8 disabled
      // parameter for server
      szParameter.append(",SQ=");

      nStatementLength = Stmt.stm_command_len;
    }

    // reserve room for the catalog prefix
    if (m_Connection.CatalogChanged()) {
      nStatementLength = nStatementLength + 43;
    }

    if ((60814L - szParameter.length()) < nStatementLength) {
      Stmt.stm_status = 4;
      Stmt.stm_sql_state = "S1000".toCharArray();
      Stmt.stm_err_msg = "Sql statement too long".toCharArray();

      // clear error code
      RFR.nError = 0;
      
      // provide Stmt for calling function
      RFR.Stmt = Stmt;
      
      return(RFR);
    }

    // if we are not in UTF-8 mode we have to handle the command here
    if (!bUseUtf8) {
      if (szCatalog.length() > 0) {
        szParameter.append(szCatalog);
      }

      if (szStpCompat.length() > 0) {
        szParameter.append(szStpCompat);
      }

      szParameter.append(Stmt.stm_command);

    }

    // real parameter length here
    int nParameterLength = szParameter.length();

    // parameter array intialization
    if (nParameterLength > lc_parameter.length) {
      lc_parameter = new char[nParameterLength+1];
    }

    // data array initialization
    if ((lc_parameter.length + lc_data.length) > 65500) {
      char[] lc_data_new = new char[65500 - lc_parameter.length];
      // copy rest lc_data in new array
      System.arraycopy(lc_data, 0, lc_data_new, 0, Math.min(lc_data.length, lc_data_new.length));
      lc_data = lc_data_new;
      // keep the new pointer in the statement
      Stmt.stm_data = lc_data;
    }

    // fill parameter char array from parameter string
    szParameter.getChars(0, nParameterLength, lc_parameter, 0);

    // command type
    prb.bml_command = 8;

    // set the request block addresses
    prb.bml_req_par = lc_parameter;
    prb.bml_req_dat = lc_data;

    // set lengths
    prb.bml_req_par_len = nParameterLength;
    prb.bml_req_dat_len = ExtString.GetLength(lc_data);

    // if we have a parameter array
    if (Stmt.stm_cParamArray != null) {
      // is the parameter array alone
      prb.bml_req_dat_len = Stmt.stm_nParamArrayLength;
      // in UTF-8 mode the statement is in the data as well...
      if (bUseUtf8) {
        // then we have to also add this length
        prb.bml_req_dat_len += nSqlCmdLength;
      }

      // request data needs translation
      prb.bml_req_dat_transl = 1;
    }

    // set the reply block addresses
    prb.bml_rep_par = lc_parameter;
    prb.bml_rep_dat = lc_data;

    // set lengths
    prb.bml_rep_par_len = lc_parameter.length;
    prb.bml_rep_dat_len = lc_data.length;
    prb.bml_replied_par_len = prb.bml_rep_par_len;
    prb.bml_replied_dat_len = prb.bml_rep_dat_len;

    if (m_bTrace) {
      WriteTraceln("SQL::sql_init created '" + new String(lc_parameter, 0, prb.bml_req_par_len) +
                   "' for Stmt=" + Stmt.toString());
      WriteTraceln("SQL::sql_init : prb.bml_req_par_len="+prb.bml_req_par_len);
      WriteTraceln("SQL::sql_init : prb.bml_req_dat_len="+prb.bml_req_dat_len);
      WriteTraceln("SQL::sql_init : prb.bml_rep_par_len="+prb.bml_rep_par_len);
      WriteTraceln("SQL::sql_init : prb.bml_rep_dat_len="+prb.bml_rep_dat_len);
      WriteTraceln("SQL::sql_init : statement will be executed");
    }

    // initialize the request block of the Stmt
    Stmt.stm_prb = m_CHManager.Initialize(Stmt.stm_prb);

    // perform the conversation operation
    prb = m_CHManager.Execute(prb);

    if (m_bTrace) {
      WriteTraceln("SQL::sql_init : statement was executed");
      WriteTraceln("SQL::sql_init : prb.bml_replied_par_len="+prb.bml_replied_par_len);
      WriteTraceln("SQL::sql_init : prb.bml_replied_dat_len="+prb.bml_replied_dat_len);
    }

    // if error reported by bmlcm:
    if (prb.bml_comm_rc > 0L) {

      if (m_bTrace) {
        WriteTraceln("SQL::sql_init : ERROR executing statement (Stmt=" + Stmt.toString() + "): " +
                     "0x" + Long.toHexString(prb.bml_comm_rc));
      }
      // free statement def
      Free(Stmt);

      Stmt.stm_status   = 4;
      Stmt.stm_sql_state = new char["S1000".length()];
      "S1000".getChars(0, "S1000".length(), Stmt.stm_sql_state, 0);

      Stmt.stm_prb.bml_comm_rc = prb.bml_comm_rc;
      Stmt.stm_prb.bml_server_rc = prb.bml_server_rc;
      Stmt.stm_prb.bml_rep_dat = lc_data;
      Stmt.stm_prb.bml_replied_dat_len = prb.bml_replied_dat_len;
      Stmt.stm_prb.bml_rep_par = lc_parameter;
      Stmt.stm_prb.bml_replied_par_len = prb.bml_replied_par_len;

      // clear error code
      RFR.nError = 0;
      
      // provide Stmt for calling function
      RFR.Stmt = Stmt;

      // write statistic entry
      m_CHManager.WriteStatistic(Lng.LoadString(Lng.STR_STAT_SQL_QUERY), "tcACCESS_JDBC", Stmt.stm_command, Lng.LoadString(Lng.STR_STAT_ABORTED), Stmt.stm_rctr, Stmt.stm_bctr, System.currentTimeMillis() - lStart, 0L);

      return RFR; // only our bml_comm_rc error reported
    }

    if (m_bTrace) {
      WriteTraceln("SQL::sql_init : SUCCESS executing statement (Stmt=" + Stmt.toString() + 
                   ", Server RC=0x" + Long.toHexString(prb.bml_server_rc) + ")");
    }

    // store lc_parameter and lc_data pointer for diagnostic
    lc_parameter  = prb.bml_rep_par;
    lc_data       = prb.bml_rep_dat;

    switch((int)prb.bml_server_rc >> 16) {
    case 0x0000:
      // not an error
      break;
    case 0x2019:
      // not treated as an error
      // free stmt resources
      Free(Stmt);
      Stmt.stm_status = 4;
      // reset return code
      prb.bml_server_rc = 0;
      // continue processing to get information for this return code
      break;
    default:
      // free statement def
      Free(Stmt);

      Stmt.stm_status   = 4;
      Stmt.stm_sql_state = new char["S1000".length()];
      "S1000".getChars(0, "S1000".length(), Stmt.stm_sql_state, 0);

      Stmt.stm_prb.bml_comm_rc = prb.bml_comm_rc;
      Stmt.stm_prb.bml_server_rc = prb.bml_server_rc;
      Stmt.stm_prb.bml_rep_dat = lc_data;
      Stmt.stm_prb.bml_replied_dat_len = prb.bml_replied_dat_len;

      Stmt.stm_prb.bml_rep_par = lc_parameter;
      Stmt.stm_prb.bml_replied_par_len = prb.bml_replied_par_len;

      // if we are using XR
      if (bUseXr) {
        // convert first
        lc_data = SqlHeadersToPcFormat(lc_data);

        // check if there are any data
        if ((lc_data != null) && (prb.bml_replied_dat_len != 0)) {
          // yes.. create DSH instance
          dsh = new DSH(lc_data, 0);

          // check protocol version, if will be other than 1
          // repair this code
          if ((dsh.nVersion > 1) && ((dsh.nFlag1 & 0x01) != 0x01)) {
            // lowest flag bit not set!
            Stmt.stm_status = 4;
          }

          String szEyeCatcher = new String(dsh.szEyeCatcher);

          // check if there are any data
          if (szEyeCatcher.equals("DSH ")) {

            int nOffset = dsh.nOwnOffset + dsh.nOffsetFirstRSH;

            // ok, loop over all RowSets
            for (int j=0; j<dsh.nNumberRSH; j++) {

              // get next RSH
              rsh = new RSH(lc_data, nOffset, dsh.nVersion);

              // error message in RSH?
              if ((rsh.nErrorMessageLength != 0) && (rsh.szErrorMessage != null)) {
                // ok, save error message
                Stmt.stm_prb.bml_rep_par  = rsh.szErrorMessage.toCharArray();
                Stmt.stm_prb.bml_replied_par_len = rsh.nErrorMessageLength;
                // and we are done
                break;
              }

              // add offset
              nOffset += rsh.nOffsetNext;
            }
          }

        }
      }

      // clear error code
      RFR.nError = 0;
      
      // provide Stmt for calling function
      RFR.Stmt = Stmt;

      if (m_bTrace) {
        WriteTraceln("SQL::sql_init : unexpected server rc (Stmt=" + Stmt.toString() + "): " +
                     "0x" + Long.toHexString(prb.bml_server_rc));
      }

      return RFR;
    }

    char[] parptr = new char[lc_parameter.length];

    System.arraycopy(lc_parameter, 0, parptr, 0, lc_parameter.length);

    int nr_rec;

    nr_rec = ascii_to_int(parptr, 8);

    String szCmd = new String(Stmt.stm_command);

    // neither EXECUTE MAIN nor select and no records returned
    if (!szCmd.startsWith("EXECUTE MAIN") && 
        (szSelect == null) && (nr_rec == 0)) {
      // set proper info from Host
      Stmt.stm_status = 4;
      // free statement def
      Free(Stmt);
    }

    int i = 14;

    if ((parptr[i]      == 'E') &&
        (parptr[i + 1]  == 'X') &&
        (parptr[i + 2]  == 'H') &&
        (parptr[i + 3]  == 'D')) {
      // this is an EXHD structure within the parameter
      if ((m_bTrace) && ((i+8)>parptr.length)) {
        WriteTraceln("SQL::sql_init : arraycopy FAILURE (i + 8 > parptr.length)");
      }
      i += ascii_to_int(parptr, i + 4, 4);

      // read the update count from the EXHD parameter fields if available
      if (m_CHManager.IsUpdateCountAvailable()) {
        String szTemp = new String(parptr, 22, 8);
        try {
          Stmt.stm_updctr = Long.parseLong(szTemp);
        } catch (Exception e) {
          // intentionally left blank
        }
      }
    }

    // hide returned parameter (EXH,..)
    System.arraycopy(parptr, i, parptr, 0, parptr.length - i);

    // if new protocol is available the data holds a DSH structure
    if (Stmt.stm_bNewProtocol) {

      // convert
      lc_data = SqlHeadersToPcFormat(lc_data);

      // check if there are any data
      if ((lc_data != null) && (prb.bml_replied_dat_len != 0)) {
        // yes.. create DSH instance
        dsh = new DSH(lc_data, 0);

        // check protocol version, if will be other than 1
        // repair this code
        if ((dsh.nVersion > 1) && ((dsh.nFlag1 & 0x01) != 0x01)) {
          // lowest flag bit not set!
          Stmt.stm_status = 4;
        }

        String szEyeCatcher = new String(dsh.szEyeCatcher);

        // check if there are any data
        if (!szEyeCatcher.equals("DSH ") ||
            (dsh.nNumberRSH == 0) ||
            (dsh.nOffsetFirstRSH == 0)) {
          // No DSH structure or no RSH structure
          // free statement def
          Free(Stmt);
          Stmt.stm_status = 4;      
          Stmt.stm_sql_state = "S1000".toCharArray();
          Stmt.stm_prb.bml_comm_rc = prb.bml_comm_rc;
          Stmt.stm_prb.bml_server_rc = prb.bml_server_rc;
          Stmt.stm_prb.bml_rep_dat = lc_data;
          Stmt.stm_prb.bml_replied_dat_len = prb.bml_replied_dat_len;
          Stmt.stm_prb.bml_rep_par = lc_parameter;
          Stmt.stm_prb.bml_replied_par_len = prb.bml_replied_par_len;

          // clear error code
          RFR.nError = 0;
          
          // provide Stmt for calling function
          RFR.Stmt = Stmt;
          
          // write statistic entry
          m_CHManager.WriteStatistic(Lng.LoadString(Lng.STR_STAT_SQL_QUERY), "tcACCESS_JDBC", Stmt.stm_command, Lng.LoadString(Lng.STR_STAT_ABORTED), Stmt.stm_rctr, Stmt.stm_bctr, System.currentTimeMillis() - lStart, 0L);

          return RFR;

        } else {

          // DSH detected
          Stmt.stm_Dsh = dsh;
        }
      }
    } else {
      // this is not a new protocol request

      // modify stm_ntcols, if possible,
      // else leave it set to 0 for processing at fetch time
      if (prb.bml_replied_par_len > i) {
        if ((m_bTrace) && (prb.bml_replied_par_len > lc_parameter.length)) {
          WriteTraceln("SQL::sql_init : array set FAILURE (prb.bml_replied_par_len > lc_parameter.length)");
        }
        Stmt.stm_ntcols = (short)(prb.bml_replied_par_len / 38);
      }
    }

    // make sure that parameter has a zero termination
    if (lc_parameter.length > prb.bml_replied_par_len) {
      lc_parameter[prb.bml_replied_par_len] = '\0';
    }

    if (Stmt.stm_fields != null) {
      Stmt.stm_fields = null;
    }

    // store lc_data pointer in Stmt for fetch usage
    Stmt.stm_data = lc_data;

    Stmt.stm_para = parptr;
    Stmt.stm_row_len = (short)pos;
    Stmt.Trans = 4;

    Stmt.stm_prb.bml_comm_rc = 0L;
    Stmt.stm_prb.bml_server_rc = 0L;

    Stmt.stm_nrows = (short)nr_rec;
    Stmt.stm_fetch_row = -1;
    Stmt.stm_rctr = nr_rec;

    // clear error code
    RFR.nError = 0;
    
    // provide Stmt for calling function
    RFR.Stmt = Stmt;

    if (m_bTrace) {
      WriteTraceln("SQL::sql_init completed, Stmt=" + Stmt.toString());
    }

    return RFR;

  } // end of sql_init

  /*
   * Prepares statements over the connection through the CHManager. Trace output is written only
   * while m_bTrace is set.
   */

    
    /**
     *	SQLPrepare SQL API function.
     *	NOT JDBC
     *
     *	Prepare a statement for execution.
     */
    StmtReturn sql_prepare
    (
        STMT Stmt,
        int flg_desc
    )
    {
        // Sizes the reply areas from a scan of the statement text, builds the request parameter
        // string, sends it and fills the statement from the reply. Errors are reported through
        // stm_status 4 and stm_sql_state with nError 0; only an unrecognised statement returns
        // nError -1.
        int pos = 0 ;
        PRB prb = new PRB() ;
        PRB prbTemp = new PRB() ;
        DSH dsh = null;
        RSH rsh = null;
        FDH fdh = null;
        long lStart = System.currentTimeMillis();
        
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare : Stmt=" + Stmt.toString() );
        }
        
        
        // On a reservation failure the statement from Reserve is returned with nError cleared to
        // 0.
        StmtReturn RFR = Reserve( Stmt );
        Stmt = RFR.Stmt;
        if ( RFR.nError != 0 )
        {
            /*
             ** 	Could not reserve statement
             */
            RFR.nError = 0;
            RFR.Stmt = Stmt;
            return RFR;
        }
        
        
        // Skipped once the connection's release check flag is set. The server status is stored on
        // the manager before ReleaseCheck runs.
        if ( !Stmt.stm_connection.dbc_bReleaseCheckPerformed )
        {
            m_CHManager.m_cStatus = m_CHManager.GetServerStatus();
            
            Stmt = m_CHManager.ReleaseCheck( Stmt );
        }
        
        Stmt.stm_bNewProtocol = Stmt.stm_connection.dbc_bNewProtocolAvailable;
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare is using new protocol: " + Stmt.stm_bNewProtocol );
        }
        
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare is calling 'm_CHManager::Initialize'" );
        }
        prb = m_CHManager.Initialize(prb);
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare : 'm_CHManager::Initialize' returned" );
        }
        
        
        boolean bQuote = false;
        String szSelect = null;
        String szFrom = null;
        String szInsert = null;
        String szSearch = new String( Stmt.stm_command );
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare : statement to analyze: '" + szSearch + "'" );
            WriteTraceln ( "SQL::sql_prepare : length of statement: " + szSearch.length() );
        }
        // Line breaks become blanks so that keywords split by a newline still match the
        // blank-delimited patterns below. These replacements touch only the search copy, never the
        // command that is sent.
        szSearch = szSearch.replace( '\n', ' ' );
        szSearch = szSearch.replace( '\r', ' ' );
        szSearch = szSearch.replace( '|', '\u00a6' );
        char cFormerChar = (char ) 0;
        boolean bPreparableQuery = false;
        char[] cSearch = szSearch.toCharArray();
        int nFrom = -1;
        // The scan ends at the first NUL character. Single quotes toggle literal mode so keywords
        // inside literals are ignored; a doubled quote toggles twice and leaves the mode
        // unchanged.
        for ( int nPos = 0; ( cSearch.length > nPos ) && ( cSearch[ nPos ] != (char ) 0 ); nPos++ )
        {
            if ( cSearch[ nPos ] == '\'' )
            {
                bQuote = !bQuote;
            }
            else if ( !bQuote )
            {
                if ( ( szFrom == null ) &&
                     ( ( nPos + 5 ) < cSearch.length ) &&
                     ( ( cSearch[ nPos + 0 ] == 's' ) || ( cSearch[ nPos + 0 ] == 'S' ) ) &&
                     ( ( cSearch[ nPos + 1 ] == 'e' ) || ( cSearch[ nPos + 1 ] == 'E' ) ) &&
                     ( ( cSearch[ nPos + 2 ] == 'l' ) || ( cSearch[ nPos + 2 ] == 'L' ) ) &&
                     ( ( cSearch[ nPos + 3 ] == 'e' ) || ( cSearch[ nPos + 3 ] == 'E' ) ) &&
                     ( ( cSearch[ nPos + 4 ] == 'c' ) || ( cSearch[ nPos + 4 ] == 'C' ) ) &&
                     ( ( cSearch[ nPos + 5 ] == 't' ) || ( cSearch[ nPos + 5 ] == 'T' ) ) )
                {
                    // SELECT counts only at the start, after a blank or after ';', so text such as
                    // xselect does not match.
                    if ( ( cFormerChar == (char ) 0 ) || ( cFormerChar == ' ' ) || ( cFormerChar == ';' ) )
                    {
                        szSelect = szSearch.substring( nPos );
                        bPreparableQuery = true;
                    }
                }
                else if ( ( szSelect != null ) &&
                          ( ( nPos + 5 ) < cSearch.length ) &&
                          ( cSearch[ nPos ] == ' ' ) &&
                          ( cSearch[ nPos + 5 ] == ' ' ) &&
                          ( ( cSearch[ nPos + 1 ] == 'f' ) || ( cSearch[ nPos + 1 ] == 'F' ) ) &&
                          ( ( cSearch[ nPos + 2 ] == 'r' ) || ( cSearch[ nPos + 2 ] == 'R' ) ) &&
                          ( ( cSearch[ nPos + 3 ] == 'o' ) || ( cSearch[ nPos + 3 ] == 'O' ) ) &&
                          ( ( cSearch[ nPos + 4 ] == 'm' ) || ( cSearch[ nPos + 4 ] == 'M' ) ) )
                {
                    nPos++;
                    // nFrom points at the 'f' of FROM and indexes the whole statement, not
                    // szSelect.
                    nFrom = nPos;
                    szFrom = szSearch.substring( nPos );
                    bPreparableQuery = true;
                }
                else
                {
                    // DELETE, INSERT INTO and UPDATE need a trailing blank but no preceding
                    // delimiter. Finding one ends the scan at once, leaving any SELECT already
                    // seen without a FROM.
                    if ( ( ( nPos + 6 ) < cSearch.length ) &&
                         ( cSearch[ nPos + 6 ] == ' ' ) &&
                         ( ( cSearch[ nPos + 0 ] == 'd' ) || ( cSearch[ nPos + 0 ] == 'D' ) ) &&
                         ( ( cSearch[ nPos + 1 ] == 'e' ) || ( cSearch[ nPos + 1 ] == 'E' ) ) &&
                         ( ( cSearch[ nPos + 2 ] == 'l' ) || ( cSearch[ nPos + 2 ] == 'L' ) ) &&
                         ( ( cSearch[ nPos + 3 ] == 'e' ) || ( cSearch[ nPos + 3 ] == 'E' ) ) &&
                         ( ( cSearch[ nPos + 4 ] == 't' ) || ( cSearch[ nPos + 4 ] == 'T' ) ) &&
                         ( ( cSearch[ nPos + 5 ] == 'e' ) || ( cSearch[ nPos + 5 ] == 'E' ) ) )
                    {
                        // DELETE statement
                        bPreparableQuery = true;
                        break;
                    }
                    else if ( ( ( nPos + 11 ) < cSearch.length ) &&
                              ( ( cSearch[ nPos + 6 ] == ' ' ) && ( cSearch[ nPos + 11 ] == ' ' ) ) &&
                              ( ( cSearch[ nPos + 0 ] == 'i' ) || ( cSearch[ nPos + 0 ] == 'I' ) ) &&
                              ( ( cSearch[ nPos + 1 ] == 'n' ) || ( cSearch[ nPos + 1 ] == 'N' ) ) &&
                              ( ( cSearch[ nPos + 2 ] == 's' ) || ( cSearch[ nPos + 2 ] == 'S' ) ) &&
                              ( ( cSearch[ nPos + 3 ] == 'e' ) || ( cSearch[ nPos + 3 ] == 'E' ) ) &&
                              ( ( cSearch[ nPos + 4 ] == 'r' ) || ( cSearch[ nPos + 4 ] == 'R' ) ) &&
                              ( ( cSearch[ nPos + 5 ] == 't' ) || ( cSearch[ nPos + 5 ] == 'T' ) ) &&

                              ( ( cSearch[ nPos + 7 ] == 'i' ) || ( cSearch[ nPos + 7 ] == 'I' ) ) &&
                              ( ( cSearch[ nPos + 8 ] == 'n' ) || ( cSearch[ nPos + 8 ] == 'N' ) ) &&
                              ( ( cSearch[ nPos + 9 ] == 't' ) || ( cSearch[ nPos + 9 ] == 'T' ) ) &&
                              ( ( cSearch[ nPos + 10 ] == 'o' ) || ( cSearch[ nPos + 10 ] == 'O' ) ) )
                    {
                        // INSERT INTO statement
                        bPreparableQuery = true;
                        break;
                    }
                    else if ( ( ( nPos + 6 ) < cSearch.length ) &&
                              ( cSearch[ nPos + 6 ] == ' ' ) &&
                              ( ( cSearch[ nPos + 0 ] == 'u' ) || ( cSearch[ nPos + 0 ] == 'U' ) ) &&
                              ( ( cSearch[ nPos + 1 ] == 'p' ) || ( cSearch[ nPos + 1 ] == 'P' ) ) &&
                              ( ( cSearch[ nPos + 2 ] == 'd' ) || ( cSearch[ nPos + 2 ] == 'D' ) ) &&
                              ( ( cSearch[ nPos + 3 ] == 'a' ) || ( cSearch[ nPos + 3 ] == 'A' ) ) &&
                              ( ( cSearch[ nPos + 4 ] == 't' ) || ( cSearch[ nPos + 4 ] == 'T' ) ) &&
                              ( ( cSearch[ nPos + 5 ] == 'e' ) || ( cSearch[ nPos + 5 ] == 'E' ) ) )
                    {
                        // UPDATE statement
                        bPreparableQuery = true;
                        break;
                    }
                }
            }
            
            if ( ( szSelect != null ) && ( szFrom != null ) )
            {
                break;
            }
            
            // Not reached after a break, so it always holds the character before the current
            // position.
            cFormerChar = cSearch[ nPos ];
        }
        
        // Nothing recognised: the reserved statement is returned with nError -1 and no request is
        // sent.
        if ( !bPreparableQuery )
        {
            RFR.nError = -1;
            return RFR;
        }
        
        if ( Stmt.stm_bNewProtocol )
        {
            // 256 parameter plus 65244 data characters fill the 65500 total enforced further down.
            prb.bml_rep_par_len = 256;
            prb.bml_rep_dat_len = 65500 - prb.bml_rep_par_len;
        }
        else if ( ( szSelect != null ) && ( szFrom != null ) )
        {
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : select from statement found" );
                WriteTraceln ( "  select: '" + szSelect + "'" );
                WriteTraceln ( "    from: '" + szFrom + "'" );
            }
            
            // Stripping 'select '
            szSearch = new String( szSelect );
            szSearch = szSearch.substring( 7 );
            
            // Check if select is not a "SELECT * FROM"
            cSearch = szSelect.toCharArray();
            int i = 0;
            // Any '*' before FROM selects the fixed sizing below, including one inside an
            // expression such as a*2 or inside a literal.
            while ( i < nFrom )
            {
                if ( cSearch[i] == '*' )
                {
                    break;
                }
                i++;
            }
            if ( i == nFrom )
            {
                if ( m_bTrace )
                {
                    WriteTraceln ( "SQL::sql_prepare : no '*' found in select" );
                }
                
                // Analyzing count of requested columns
                long lColumns = 1;
                bQuote = false;
                szSearch = new String( szSelect );
                szSearch = szSearch.substring( 7 );
                while ( szSearch.charAt( 0 ) == ' ' )
                {
                    szSearch = szSearch.substring( 1 );
                }
                i = 0;
                // szFrom is a suffix of szSearch, so this finds where FROM starts in the trimmed
                // column list.
                nFrom = szSearch.indexOf( szFrom );
                cSearch = szSearch.toCharArray();
                while ( i < nFrom )
                {
                    if ( cSearch[i] == '\'' )
                    {
                        bQuote = !bQuote;
                    }
                    else if ( !bQuote )
                    {
                        // Each unquoted comma adds a column, and a run of blanks and commas counts
                        // once, so "a, b,c" gives 3. Commas inside function arguments are counted
                        // as well.
                        if ( cSearch[i] == ',' )
                        {
                            lColumns++;
                            while ( ( cSearch[i] == ' ' ) || ( cSearch[i] == ',' ) )
                            {
                                i++;
                            }
                            continue;
                        }
                    }
                    i++;
                }
                
                if ( m_bTrace )
                {
                    WriteTraceln ( "SQL::sql_prepare : " + Long.toString( lColumns ) + " columns requested" );
                }
                
                // 256 bytes for the header + 38 bytes per column
                prb.bml_rep_par_len = (int ) ( Math.min( 60814L, ( lColumns * 38L ) + 256L ) );
                prb.bml_rep_dat_len = Math.min( 32000, 64000 - prb.bml_rep_par_len );
                if ( m_bTrace )
                {
                    WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_par_len=" + prb.bml_rep_par_len );
                    WriteTraceln ( "                   prb.bml_rep_dat_len=" + prb.bml_rep_dat_len );
                }
                
                // Lists of 836 or more columns (836 * 38 + 256 = 32024) exceed 32000. For hosts
                // below version 3000 both areas then fall back to 32000.
                if ( prb.bml_rep_par_len > 32000 )
                {
                    // Query the host version
                    prbTemp = m_CHManager.Initialize( prbTemp );
                    prbTemp.bml_command = 70;
                    prbTemp = m_CHManager.Execute( prbTemp );
                    
                    long lHostVersion = m_Connection.m_lHostVersion;
                    if ( ( prbTemp != null ) && ( prbTemp.bml_comm_rc != 0L ) )
                    {
                        lHostVersion = prbTemp.bml_server_rc;
                    }
                    
                    if ( lHostVersion < 3000L )
                    {
                        prb.bml_rep_par_len = 32000;
                        prb.bml_rep_dat_len = 32000;
                        if ( m_bTrace )
                        {
                            WriteTraceln ( "SQL::sql_prepare : compatible size would be exceeded" );
                            WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_par_len=" + prb.bml_rep_par_len );
                            WriteTraceln ( "                   prb.bml_rep_dat_len=" + prb.bml_rep_dat_len );
                        }
                    }
                }
            }
            else
            {
                if ( m_bTrace )
                {
                    WriteTraceln ( "SQL::sql_prepare : '*' found in select" );
                }
                
                // Query the host version
                prbTemp = m_CHManager.Initialize( prbTemp );
                prbTemp.bml_command = 70;
                prbTemp = m_CHManager.Execute( prbTemp );
                
                long lHostVersion = m_Connection.m_lHostVersion;
                if ( ( prbTemp != null ) && ( prbTemp.bml_comm_rc != 0L ) )
                {
                    lHostVersion = prbTemp.bml_server_rc;
                }
                
                if ( lHostVersion < 3000L )
                {
                    prb.bml_rep_par_len = 32000;
                    prb.bml_rep_dat_len = 32000;
                }
                else
                {
                    prb.bml_rep_par_len = 60814;
                    prb.bml_rep_dat_len = 3186;
                }
                if ( m_bTrace )
                {
                    WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_par_len=" + prb.bml_rep_par_len );
                    WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_dat_len=" + prb.bml_rep_dat_len );
                }
            }
        }
        else
        {
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : no select from statement found" );
            }
            // Reached for DELETE, INSERT INTO and UPDATE, and for a SELECT without a
            // blank-delimited FROM.
            prb.bml_rep_par_len = 32000;
            prb.bml_rep_dat_len = 32000;
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_par_len=" + prb.bml_rep_par_len );
                WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_dat_len=" + prb.bml_rep_dat_len );
            }
        }
        
        Stmt.stm_rctr = 0L;
        Stmt.stm_bctr = 0L;
        Stmt.stm_status = 3;
        
        
        char[] lc_data = new char[ prb.bml_rep_dat_len ];
        char[] lc_parameter = new char[ prb.bml_rep_par_len ];
        
        // If the catalog has been changed since the last time,
        // the new setting is added to the statement
        Stmt.stm_data = lc_data;
        String szCatalog = "";
        if ( m_Connection.CatalogChanged() )
        {
            try
            {
                szCatalog = m_Connection.getCatalog();
            }
            catch ( SQLException e )
            {
                // Catalog stays empty
            }
            if ( szCatalog == null )
            {
                szCatalog = "";
            }
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : Catalog was changed. Setting catalog to '" + szCatalog + "'." );
            }
            // An empty or unreadable catalog still produces the prefix --SET_SQLID=; .
            szCatalog = "--SET_SQLID=" + szCatalog + ";";
            
            m_Connection.ResetCatalogChanged();
        }
        
        String szStpCompat = "";
        if ( !NoStpCompatWanted( Stmt ) )
        {
        	szStpCompat = "--STP_COMPAT;";
        }
        
        boolean bUseUtf8 = CanUseUtf8( Stmt );
        boolean bUseXr = CanUseXr( Stmt );
        int nSqlCmdLength = 0;
        
        // In UTF-8 mode the prefixes and the statement go into the request data area, one byte per
        // char, in the order catalog, STP_COMPAT, PRECOMP_NAME, statement.
        if ( bUseUtf8 )
        {
            try
            {
                /*
                 **	Including catalog change request and statement
                 */
                String szCmd = szCatalog + szStpCompat;
                
                szCmd += " --PRECOMP_NAME=MAIN;" + Stmt.stm_command;
                
                byte[] bArray = szCmd.getBytes( "UTF-8" );
                
                
                for ( int j = 0; j < bArray.length; j++ )
                {
                    // The mask keeps each UTF-8 byte in the range 0 to 255. Without it a byte such
                    // as 0xC3 (-61) would widen to the char 0xFFC3.
                    lc_data[ j ] = (char ) ( (char ) bArray[ j ] & 0x00FF );
                }
                
                
                nSqlCmdLength = bArray.length;
            }
            
            catch ( UnsupportedEncodingException e )
            {
                if ( m_bTrace )
                {
                    WriteTraceln ( "SQL::sql_prepare : UnsupportedEncodingException while processing SQL statement: " + e.toString() );
                }
                /*
                 **	Use unmodified statement if the JVM cannot convert to UTF-8
                 */
                Stmt.stm_command.getChars( 0, Stmt.stm_command.length(), lc_data, 0 );
                nSqlCmdLength = Stmt.stm_command.length();
            }
        }
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare : lc_data     : len=" + lc_data.length );
            WriteTraceln ( "SQL::sql_prepare : lc_parameter: len=" + lc_parameter.length );
        }
        
        // 274 is sent when a description is requested, 272 otherwise.
        if ( flg_desc != 0 )
        {
            prb.bml_srv_funct = 274;
        }
        else
        {
            prb.bml_srv_funct = 272;
        }
        
        prb.bml_timeout = Stmt.stm_timeout;
        prb.bml_req_par_transl = 0;
        prb.bml_rep_par_transl = 0;
        prb.bml_req_dat_transl = 0;
        // Only reply data is translated by default. The UTF-8 path also turns on request data
        // translation below.
        prb.bml_rep_dat_transl = 1;
        prb.bml_server = "TCASSQLQ".toCharArray();
        
        /*
         **	Connection type 7 uses the configured SQL-Engine module as server
         */
        if ( Stmt.stm_connection.dbc_Type == 7 )
        {
            prb.bml_server = Stmt.stm_connection.dbc_szSqlEngineModule.toCharArray();
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : using SQL-Engine Module: " + Stmt.stm_connection.dbc_szSqlEngineModule );
            }
        }
        
        /*
         **	Copy server name into the statement
         */
        System.arraycopy(prb.bml_server, 0, Stmt.stm_server, 0, Math.min(prb.bml_server.length, Stmt.stm_server.length));
        
        StringBuffer szParameter = new StringBuffer( "," );
        if ( m_CHManager.IsUpdateCountAvailable() )
        {
            szParameter.append( "RR=Y," );
        }
        // MR is sent for zero as well. Only negative values leave it out.
        if ( Stmt.stm_max_rows >= 0L )
        {
            szParameter.append( ",MR=" );
            szParameter.append( Stmt.stm_max_rows );
        }
        szParameter.append( ",MC=" );
        szParameter.append( Stmt.stm_max_length );
        szParameter.append( ",HP=" );
        if ( ExtString.GetLength( Stmt.stm_host_parm ) != 0 )
        {
            szParameter.append( Stmt.stm_host_parm, 0, ExtString.GetLength( Stmt.stm_host_parm ) );
        }
        szParameter.append( ",RQ=" );
        szParameter.append( Stmt.stm_req_id );
        
        if ( bUseXr )
        {
            szParameter.append( ",XR=Y" );
        }
        if ( Stmt.stm_bNewProtocol )
        {
            szParameter.append( ",PD=Y" );
        }
        
        /*
         **	Length of the SQL statement that has to fit
         **	into the parameter segment
         */
        int nStatementLength = 0;
        
        // SQ must stay the last keyword, because every character appended after it is taken as
        // statement text.
        if ( !bUseUtf8 )
        {
            /*
             **	Statement will be stored after 'SQ' parameter
             **	in ASCII format
             */
            szParameter.append( ",SQ=" );
            nStatementLength = Stmt.stm_command_len;
        }
        else
        {
            /*
             **	SQL statement is located in the request data area,
             **	starting at position 0, and is translated with IE=1208.
             */
            szParameter.append( ",IE=1208" );
            // SL is added only when a parameter array exists and the UTF-8 conversion produced
            // bytes.
            if ( ( nSqlCmdLength != 0 ) && ( Stmt.stm_cParamArray != null ) )
            {
                szParameter.append( ",SL=" + nSqlCmdLength );
            }
            
            prb.bml_req_dat_transl = 1;
        }
        
        if ( m_Connection.CatalogChanged() )
        {
            nStatementLength += 43;
        }
        
        // The parameter area may hold at most 60814 characters, the same ceiling used for the
        // reply parameter length. An overlong statement is reported through status 4 and S1000
        // with nError 0, without calling Free.
        if ( ( 60814L - szParameter.length() ) < nStatementLength )
        {
            Stmt.stm_status = 4;
            Stmt.stm_sql_state = "S1000".toCharArray();
            Stmt.stm_err_msg = "Sql statement too long".toCharArray();
            RFR.nError = 0;
            RFR.Stmt = Stmt;
            return RFR;
        }
        
        if ( !bUseUtf8 )
        {
            // Add catalog change request
            if ( szCatalog.length() > 0 )
            {
                szParameter.append( szCatalog );
            }
            
            // Add "STP_COMPAT;"
            if ( szStpCompat.length() > 0 )
            {
                szParameter.append( szStpCompat );
            }
            
            szParameter.append( " --PRECOMP_NAME=MAIN;" );
            nStatementLength += 22;
            szParameter.append( Stmt.stm_command );
        }
        
        
        int nParameterLength = szParameter.length();


        // The parameter area is enlarged to fit the request, with one spare character.
        if ( nParameterLength > lc_parameter.length )
        {
            lc_parameter = new char[ nParameterLength + 1 ];
        }
        
        // Request and reply share these two arrays, and together they may not exceed 65500
        // characters. The data area is cut down and keeps its leading content: 40000 parameter and
        // 32000 data characters leave 25500 for data.
        if ( ( lc_parameter.length + lc_data.length ) > 65500 )
        {
            char[] lc_data_new = new char[ 65500 - lc_parameter.length ];
            
            System.arraycopy(lc_data, 0, lc_data_new, 0, Math.min(lc_data.length, lc_data_new.length));
            
            lc_data = lc_data_new;
            Stmt.stm_data = lc_data;
        }
        
        
        szParameter.getChars( 0, nParameterLength, lc_parameter, 0 );
        
        prb.bml_command = 8;
        prb.bml_req_par = lc_parameter;
        prb.bml_req_dat = lc_data;
        prb.bml_req_par_len = nParameterLength;
        prb.bml_req_dat_len = ExtString.GetLength( lc_data );
        // The reply areas are the request arrays themselves.
        prb.bml_rep_par = lc_parameter;
        prb.bml_rep_dat = lc_data;
        prb.bml_rep_par_len = lc_parameter.length;
        prb.bml_rep_dat_len = lc_data.length;
        prb.bml_replied_par_len = prb.bml_rep_par_len;
        prb.bml_replied_dat_len = prb.bml_rep_dat_len;
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare created '" + new String( lc_parameter, 0, prb.bml_req_par_len ) + "' for Stmt=" + Stmt.toString() );
            WriteTraceln ( "SQL::sql_prepare : prb.bml_req_par_len=" + prb.bml_req_par_len );
            WriteTraceln ( "SQL::sql_prepare : prb.bml_req_dat_len=" + prb.bml_req_dat_len );
            WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_par_len=" + prb.bml_rep_par_len );
            WriteTraceln ( "SQL::sql_prepare : prb.bml_rep_dat_len=" + prb.bml_rep_dat_len );
            WriteTraceln ( "SQL::sql_prepare : statement will be executed" );
        }
        
        
        // Reset before executing so the error fields filled in below start from a fresh block.
        Stmt.stm_prb = m_CHManager.Initialize( Stmt.stm_prb );
        
        /* execute the statement */
        prb = m_CHManager.Execute( prb );
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare : statement was executed" );
            WriteTraceln ( "SQL::sql_prepare : prb.bml_replied_par_len=" + prb.bml_replied_par_len );
            WriteTraceln ( "SQL::sql_prepare : prb.bml_replied_dat_len=" + prb.bml_replied_dat_len );
        }
        
        
        // The statement is freed first and then marked status 4. The return codes and both reply
        // areas are copied into stm_prb for the caller, and nError stays 0.
        if ( prb.bml_comm_rc > 0L )
        {
            // Communication error: the statement was not executed
            
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : ERROR executing statement (Stmt=" + Stmt.toString() + "): 0x" + Long.toHexString( prb.bml_comm_rc ) );
            }
            
            Free( Stmt );
            Stmt.stm_status = 4;
            Stmt.stm_sql_state = new char["S1000".length()];
            "S1000".getChars( 0, "S1000".length(), Stmt.stm_sql_state, 0 );
            Stmt.stm_prb.bml_comm_rc = prb.bml_comm_rc;
            Stmt.stm_prb.bml_server_rc = prb.bml_server_rc;
            Stmt.stm_prb.bml_rep_dat = lc_data;
            Stmt.stm_prb.bml_replied_dat_len = prb.bml_replied_dat_len;
            Stmt.stm_prb.bml_rep_par = lc_parameter;
            Stmt.stm_prb.bml_replied_par_len = prb.bml_replied_par_len;
            
            RFR.nError = 0;
            RFR.Stmt = Stmt;
            
            m_CHManager.WriteStatistic
            (
                Lng.LoadString( Lng.STR_STAT_SQL_QUERY ),
                "tcACCESS_JDBC", Stmt.stm_command,
                Lng.LoadString( Lng.STR_STAT_ABORTED ),
                Stmt.stm_rctr, 	Stmt.stm_bctr,
                System.currentTimeMillis() - lStart,
                0L
            );
            
            
            return RFR;
        }
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare : SUCCESS executing statement, Stmt=" + Stmt.toString() );
        }
        
        lc_parameter = prb.bml_rep_par;
        lc_data = prb.bml_rep_dat;
        
        
        // Now decide what to do with the database
        // return code stored in prb.bml_server_rc
        switch ( ( ( int ) prb.bml_server_rc ) >> 16 )
        {
        case 0: // no error
            break;
            
        // Class 8217 marks the statement as status 4 but clears the return code and goes on with
        // the normal reply handling, without calling Free.
        case 8217:
            Stmt.stm_status = 4;
            prb.bml_server_rc = 0L;
            break;
            
        default: // Statement produced an error
        {
            Free( Stmt );
            Stmt.stm_status = 4;
            Stmt.stm_sql_state = new char["S1000".length()];
            "S1000".getChars( 0, "S1000".length(), Stmt.stm_sql_state, 0 );
            Stmt.stm_prb.bml_comm_rc = prb.bml_comm_rc;
            Stmt.stm_prb.bml_server_rc = prb.bml_server_rc;
            Stmt.stm_prb.bml_rep_dat = lc_data;
            Stmt.stm_prb.bml_replied_dat_len = prb.bml_replied_dat_len;
            Stmt.stm_prb.bml_rep_par = lc_parameter;
            Stmt.stm_prb.bml_replied_par_len = prb.bml_replied_par_len;
            
            // With XR, the first error message found in a row set header replaces the reply
            // parameters held in stm_prb. The headers are walked through nOffsetNext.
            if ( bUseXr )
            {
                lc_data = SqlHeadersToPcFormat( lc_data );
                
                if ( ( lc_data != null ) && ( prb.bml_replied_dat_len != 0 ) )
                {
                    dsh = new DSH( lc_data, 0 );
                    
                    if ( ( dsh.nVersion > 1 ) && ( ( dsh.nFlag1 & 1 ) != 1 ) )
                    {
                        Stmt.stm_status = 4;
                    }
                    
                    String szEyeCatcher = new String( dsh.szEyeCatcher );
                    if ( szEyeCatcher.equals( "DSH " ) )
                    {
                        int nOffset = dsh.nOwnOffset + dsh.nOffsetFirstRSH;
                        
                        for ( int j = 0; j < dsh.nNumberRSH; j++ )
                        {
                            rsh = new RSH( lc_data, nOffset, dsh.nVersion );
                            
                            /*
                             **	Store the first error message of the
                             **	row set headers in stm_prb
                             */
                            if ( ( rsh.nErrorMessageLength != 0 ) && ( rsh.szErrorMessage != null ) )
                            {
                                Stmt.stm_prb.bml_rep_par = rsh.szErrorMessage.toCharArray();
                                Stmt.stm_prb.bml_replied_par_len = rsh.nErrorMessageLength;
                                break;
                            }
                            
                            nOffset += rsh.nOffsetNext;
                        }
                    }
                }
            }
            
            RFR.nError = 0;
            RFR.Stmt = Stmt;
            if ( m_bTrace )
            {
                WriteTraceln ( "SQL::sql_prepare : unexpected server rc (Stmt=" + Stmt.toString() + "): 0x" + Long.toHexString( prb.bml_server_rc ) );
            }
            return RFR;
        }
        }
        
        
        // Works on a copy, so the shift below leaves lc_parameter as replied.
        char[] parptr = new char[ lc_parameter.length ];
        System.arraycopy( lc_parameter, 0, parptr, 0, lc_parameter.length );
        
        
        // The record count is read from offset 8 of the reply parameters.
        int nr_rec = ascii_to_int( parptr, 8 );
        
        if ( !bPreparableQuery )
        {
            Stmt.stm_status = 4;
            Free( Stmt );
        }
        
        
        // The reply parameters carry a 14-character prefix. An optional EXHD extension may follow;
        // its length sits in the 4 characters after the eye catcher and is skipped as well. Its
        // update count is the 8 characters at offset 22, and a value that does not parse leaves
        // stm_updctr unchanged.
        int i = 14;
        
        if ( parptr[ i ] == 'E' && parptr[ ( i ) + 1 ] == 'X' && parptr[ i + 2 ] == 'H' && parptr[ i + 3 ] == 'D' )
        {
            if ( m_bTrace && ( i + 8 > parptr.length ) )
            {
                WriteTraceln ( "SQL::sql_prepare : arraycopy FAILURE (i + 8 > parptr.length)" );
            }
            i += ascii_to_int( parptr, i + 4, 4 );
            
            if ( m_CHManager.IsUpdateCountAvailable() )
            {
                String szTemp = new String( parptr, 22, 8 );
                try
                {
                    Stmt.stm_updctr = Long.parseLong( szTemp );
                }
                catch ( Exception EX )
                {
                    // Update counter stays unchanged
                }
            }
        }
        
        // Moves the remaining parameters to offset 0. The last i characters keep their old
        // contents.
        System.arraycopy( parptr, i, parptr, 0, parptr.length - i );
        
        
        /*
         **	New protocol: check the data segment header
         */
        if ( Stmt.stm_bNewProtocol )
        {
            lc_data = SqlHeadersToPcFormat( lc_data );
            
            // Empty reply data skips the header check and leaves stm_Dsh as it was.
            if ( ( lc_data != null ) && ( prb.bml_replied_dat_len != 0 ) )
            {
                dsh = new DSH( lc_data, 0 );
                
                
                // A version above 1 with bit 0 of nFlag1 clear marks status 4 but does not stop
                // processing.
                if ( ( dsh.nVersion > 1 ) && ( ( dsh.nFlag1 & 1 ) != 1 ) )
                {
                    Stmt.stm_status = 4;
                }
                
                String szEyeCatcher = new String( dsh.szEyeCatcher );
                // The reply data must start with a "DSH " header that names at least one row set
                // header at a nonzero offset. Otherwise the prepare fails with S1000.
                if ( !szEyeCatcher.equals( "DSH " ) || ( dsh.nNumberRSH == 0 ) || ( dsh.nOffsetFirstRSH == 0 ) )
                {
                    Free( Stmt );
                    Stmt.stm_status = 4;
                    Stmt.stm_sql_state = "S1000".toCharArray();
                    Stmt.stm_prb.bml_comm_rc = prb.bml_comm_rc;
                    Stmt.stm_prb.bml_server_rc = prb.bml_server_rc;
                    Stmt.stm_prb.bml_rep_dat = lc_data;
                    Stmt.stm_prb.bml_replied_dat_len = prb.bml_replied_dat_len;
                    Stmt.stm_prb.bml_rep_par = lc_parameter;
                    Stmt.stm_prb.bml_replied_par_len = prb.bml_replied_par_len;
                    RFR.nError = 0;
                    RFR.Stmt = Stmt;
                    
                    m_CHManager.WriteStatistic
                    (
                        Lng.LoadString( Lng.STR_STAT_SQL_QUERY ),
                        "tcACCESS_JDBC", Stmt.stm_command,
                        Lng.LoadString( Lng.STR_STAT_ABORTED ),
                        Stmt.stm_rctr, 	Stmt.stm_bctr,
                        System.currentTimeMillis() - lStart,
                        0L
                    );
                    
                    return RFR;
                }
                
                Stmt.stm_Dsh = dsh;
            }
        }
        else if ( prb.bml_replied_par_len > i )
        {
            /*
             **	Old protocol: number of fields received
             */
            if ( m_bTrace && ( prb.bml_replied_par_len > lc_parameter.length ) )
            {
                WriteTraceln ( "SQL::sql_prepare : array set FAILURE (prb.bml_replied_par_len > lc_parameter.length)" );
            }
            // Old protocol: one column per 38 replied characters, so 380 characters give 10
            // columns.
            Stmt.stm_ntcols = ( short ) ( prb.bml_replied_par_len / 38 );
        }
        
        
        // A terminator is set only when the array has room past the replied length.
        if ( lc_parameter.length > prb.bml_replied_par_len )
        {
            // Avoid garbage by setting an end marker
            lc_parameter[ prb.bml_replied_par_len ] = (char ) 0;
        }
        
        
        if ( Stmt.stm_fields != null )
        {
            Stmt.stm_fields = null;
        }
        
        
        Stmt.stm_data = lc_data;
        Stmt.stm_para = parptr;
        Stmt.stm_row_len = ( short ) pos;
        Stmt.Trans = 4;
        Stmt.stm_prb.bml_comm_rc = 0L;
        Stmt.stm_prb.bml_server_rc = 0L;
        // The cast keeps only 16 bits, so 40000 records show as -25536 in stm_nrows while stm_rctr
        // keeps the full count.
        Stmt.stm_nrows = ( short ) nr_rec;
        Stmt.stm_fetch_row = -1;
        Stmt.stm_rctr = nr_rec;
        RFR.nError = 0;
        RFR.Stmt = Stmt;
        
        if ( m_bTrace )
        {
            WriteTraceln ( "SQL::sql_prepare completed, Stmt=" + Stmt.toString() );
        }
        
        
        return RFR;
    }



	/**
	 * Continues a statement by requesting the next reply block for stm_req_id. Failures come back
	 * with nError 0. They are reported through stm_status 4, SQLSTATE S1000 and the return codes
	 * copied into stm_prb, so callers must check those rather than nError.
	 */
	StmtReturn sql_cont(STMT Stmt) {
		PRB 			fe_prb = new PRB();
		DSH				dsh = null;
		RSH				rsh = null;
		long			lStart = System.currentTimeMillis();
		StmtReturn 		StR = new StmtReturn();
		if (m_bTrace)
			WriteTraceln("SQL::sql_cont : Stmt=" + Stmt.toString());
		// The protocol flag is re-read from the connection on every call, and it selects the
		// buffer sizes, the reply parsing and the byte counting below.
		Stmt.stm_bNewProtocol = Stmt.stm_connection.dbc_bNewProtocolAvailable;
		char[] 			lc_data;
		char[] 			lc_parameter;

		// at first let's allocate some memory
		if (Stmt.stm_bNewProtocol) {
			lc_data        = new char[60814];
			lc_parameter   = new char[256];
		}
		else {
			lc_data        = new char[32000];
			lc_parameter   = new char[4096];
		}
		// The reply data buffer is published on the statement before the call. The new-protocol
		// path replaces it after converting the headers.
		Stmt.stm_data = lc_data;

		// initialize parameter block  
		fe_prb = m_CHManager.Initialize(fe_prb);
		fe_prb.bml_timeout      = Stmt.stm_timeout;
		fe_prb.bml_req_par_transl = 0;
		fe_prb.bml_rep_par_transl = 0 ;
		fe_prb.bml_req_dat_transl = 0;
		fe_prb.bml_rep_dat_transl = 1;
		fe_prb.bml_server       = Stmt.stm_server;
		fe_prb.bml_command      = 8;           /* Category                */
		fe_prb.bml_srv_funct    = 160;                  /* SQL Request             */
		        
		// create request parameter: RQ  
		String szParameter = new String();
		szParameter = szParameter + "RQ=";
		szParameter = szParameter + Stmt.stm_req_id;

		// Simply copy parameters into a char array
		if ( lc_parameter.length < szParameter.length() ) {
			lc_parameter = new char[szParameter.length()+1];
		}

		szParameter.getChars(0,szParameter.length(),lc_parameter,0);
		lc_parameter[szParameter.length()] = '\0';

		fe_prb.bml_req_par_len =   ExtString.GetLength(lc_parameter);
		// The same array serves as request and reply parameter area, so its full length is offered
		// as reply capacity, not just the request length.
		fe_prb.bml_rep_par_len =   lc_parameter.length ;
	    fe_prb.bml_rep_dat_len =   lc_data.length ;

		fe_prb.bml_req_par     =   lc_parameter;
		fe_prb.bml_rep_par     =   lc_parameter;
		fe_prb.bml_rep_dat	   =   lc_data;
		if (m_bTrace) {
			WriteTraceln("SQL::sql_cont created '".concat(new String(lc_parameter,0,fe_prb.bml_req_par_len)).concat("'"));
			WriteTraceln("SQL::sql_cont : fe_prb.bml_rep_par_len=" + fe_prb.bml_rep_par_len);
			WriteTraceln("SQL::sql_cont : fe_prb.bml_rep_dat_len=" + fe_prb.bml_rep_dat_len);
			WriteTraceln("SQL::sql_cont : statement will be executed");
		}

		// Now execute the command
		Stmt.stm_prb = m_CHManager.Initialize(Stmt.stm_prb);
		fe_prb = m_CHManager.Execute(fe_prb);
		if ( fe_prb.bml_comm_rc > 0 ){
			if (m_bTrace)
				WriteTraceln("SQL::sql_cont : ERROR executing statement: "+fe_prb.bml_comm_rc);
            // The trace treats this code as a host timeout. Sockets are closed and a session is
            // allocated again with the connection's own credentials, then the statement still
            // fails.
            if (fe_prb.bml_comm_rc == 268500992L) {
				if (m_bTrace)
					WriteTraceln("SQL::sql_cont : Host Timeout occured, so connection will be closed.");
				// close socket connection, reconnect, and reopen socket
				Connection con = m_CHManager.m_Connection;
				if (con != null) {
					m_CHManager.CloseChSockets();
					m_CHManager.AllocateSession(con.getHost(), con.getPort(), con.getUser(), con.getPwd(), con.getNewPwd(), con.getLogDialog(), 'A');
					try { 
						// The catalog is flagged as changed only when one is set. Exceptions from
						// this are swallowed so the error return is still reached.
						if (con.getCatalog()!=null && con.getCatalog().length()!=0)
							con.SetCatalogChanged(); 
					} catch (Exception e) {}
				}
			}
			Free (Stmt);
			Stmt.stm_status = 4;
			Stmt.stm_sql_state = new char["S1000".length()];
			"S1000".getChars(0,"S1000".length(),Stmt.stm_sql_state,0);
			Stmt.stm_prb.bml_comm_rc = fe_prb.bml_comm_rc;
			Stmt.stm_prb.bml_server_rc = fe_prb.bml_server_rc;
			Stmt.stm_prb.bml_rep_dat = lc_data;
			Stmt.stm_prb.bml_replied_dat_len = fe_prb.bml_replied_dat_len;
			Stmt.stm_prb.bml_rep_par = lc_parameter;
			Stmt.stm_prb.bml_replied_par_len = fe_prb.bml_replied_par_len;
			StR.nError = 0 ;
			StR.Stmt = Stmt;
			m_CHManager.WriteStatistic(Lng.LoadString(Lng.STR_STAT_SQL_QUERY), "tcACCESS_JDBC", Stmt.stm_command, Lng.LoadString(Lng.STR_STAT_ABORTED),
												Stmt.stm_rctr, Stmt.stm_bctr, System.currentTimeMillis()-lStart, 0);
			return StR;
		}
		if (m_bTrace)
			WriteTraceln("SQL::sql_cont : SUCCESS executing statement");

		// Now that we got no server error we can look for server replies 
		switch ( (int)(fe_prb.bml_server_rc>>16) ){
		case 0:
			// continue below: it's OK
			break;

		case 8217:
			// no more data to fetch 
			Free(Stmt);
			Stmt.stm_status = 4;
			// The rc is cleared and parsing continues, so the rows in this final block are still
			// counted.
			fe_prb.bml_server_rc = 0;
			break;

		default:
			if (m_bTrace)
				WriteTraceln("SQL::sql_cont : unexpected server rc: "+fe_prb.bml_server_rc);
			Free (Stmt);
			Stmt.stm_status = 4;
			Stmt.stm_sql_state = new char["S1000".length()];
			"S1000".getChars(0,"S1000".length(),Stmt.stm_sql_state,0);
			Stmt.stm_prb.bml_comm_rc = fe_prb.bml_comm_rc;
			Stmt.stm_prb.bml_server_rc = fe_prb.bml_server_rc;
			Stmt.stm_prb.bml_rep_dat = lc_data;
			Stmt.stm_prb.bml_replied_dat_len = fe_prb.bml_replied_dat_len;
			Stmt.stm_prb.bml_rep_par = lc_parameter;
			Stmt.stm_prb.bml_replied_par_len = fe_prb.bml_replied_par_len;
			StR.nError = 0 ;
			StR.Stmt = Stmt;
			return StR;
		}

		// at this point the continuing of a statement have worked
		int nr_rec;
		char 	parptr[];
		char	datptr[];

		parptr = fe_prb.bml_rep_par;
		datptr = fe_prb.bml_rep_dat;
		// This is the record count from the reply parameters. Under the new protocol with XR it is
		// replaced by the RSH row count.
		nr_rec = ascii_to_int(parptr,8);
		if (Stmt.stm_bNewProtocol) {
			// Headers are converted before DSH is read. DSH sits at offset 0, and the first RSH at
			// the DSH's own offset plus nOffsetFirstRSH.
			lc_data = SqlHeadersToPcFormat(lc_data);
			dsh = new DSH(lc_data, 0);
			// For DSH version above 1, a clear bit 0 in nFlag1 marks the statement finished, but
			// this block is still processed.
			if (dsh.nVersion > 1 && (dsh.nFlag1 & 0x01) != 0x01) {
				Stmt.stm_status = 4;
			}
			// A reply with no RSH, or an RSH with no VRH, fails the statement.
			if (dsh.nOffsetFirstRSH==0 || 
				(rsh=new RSH(lc_data, dsh.nOwnOffset+dsh.nOffsetFirstRSH, dsh.nVersion))==null ||
				 rsh.nOffsetFirstVRH==0)
			{
				Free (Stmt);
				Stmt.stm_status = 4;
				Stmt.stm_sql_state = "S1000".toCharArray();
				Stmt.stm_prb.bml_comm_rc = fe_prb.bml_comm_rc;
				Stmt.stm_prb.bml_server_rc = fe_prb.bml_server_rc;
				Stmt.stm_prb.bml_rep_dat = lc_data;
				Stmt.stm_prb.bml_replied_dat_len = fe_prb.bml_replied_dat_len;
				Stmt.stm_prb.bml_rep_par = lc_parameter;
				Stmt.stm_prb.bml_replied_par_len = fe_prb.bml_replied_par_len;
				StR.nError = 0 ;
				StR.Stmt = Stmt;
				return StR;
			}
			Stmt.stm_Dsh = dsh;
			Stmt.stm_data = lc_data;
			rsh = new RSH(lc_data, dsh.nOwnOffset+dsh.nOffsetFirstRSH, dsh.nVersion);
			boolean bUseXr = CanUseXr(Stmt);
			if (bUseXr) {
				nr_rec = (short)rsh.nNumberOfAffectedRows;
				if (rsh.nRc == Errors.END_OF_FILE) {
					// this is the last entry for this connection
					Free (Stmt);
					Stmt.stm_status = 4;
				}
			}
		}		
		
		// stm_nrows is a short, so the count is narrowed to 16 bits.
		Stmt.stm_nrows     = (short)nr_rec ;
		Stmt.stm_rctr   += (long)nr_rec ;
		// The fetch position is reset to -1 for the new block.
		Stmt.stm_fetch_row = -1 ;
		if (Stmt.stm_bNewProtocol) 
			Stmt.stm_bctr   += fe_prb.bml_replied_dat_len;
		else
			Stmt.stm_bctr   += (long)(nr_rec * Stmt.stm_row_len);
		StR.nError = 0 ;
		StR.Stmt   = Stmt;
		if (m_bTrace)
			WriteTraceln("SQL::sql_cont completed, Stmt="+Stmt.toString());
		// Statistics are written here only once the statement has finished.
		if (Stmt.stm_status == 4)
			m_CHManager.WriteStatistic(Lng.LoadString(Lng.STR_STAT_SQL_QUERY), "tcACCESS_JDBC", Stmt.stm_command, Lng.LoadString(Lng.STR_STAT_READY),
												Stmt.stm_rctr, Stmt.stm_bctr, System.currentTimeMillis()-lStart, 0);
		return StR;
	}
	
	/**
	 * Describes the input parameters of the prepared statement into stm_param. Failures follow the
	 * same status 4 / S1000 convention as sql_cont.
	 */
	StmtReturn sql_getparams(STMT Stmt) {

		PRB 				fe_prb = new PRB();
		PARAM				fptr[];
		FDH 				fdh;
		RSH					rsh = null;
		DSH					dsh = null;
		IN_STRU				iptr[];
		long				lStart = System.currentTimeMillis();
		StmtReturn 			StR = new StmtReturn();
		if (m_bTrace)
			WriteTraceln("SQL::sql_getparams : Stmt="+Stmt.toString());
		Stmt.stm_bNewProtocol = Stmt.stm_connection.dbc_bNewProtocolAvailable;
		char[] 				lc_data;
		char[] 				lc_parameter;

		// at first let's allocate some memory
		if (Stmt.stm_bNewProtocol) {
			lc_data = new char[32000];
			lc_parameter   = new char[256];
		} else {
			lc_data = new char[32000];
			lc_parameter   = new char[4096];
		}
		Stmt.stm_data = lc_data;

		// so lets point to each structures
		fptr = Stmt.stm_param ;

		// initialize request block
		fe_prb = m_CHManager.Initialize(fe_prb);
		fe_prb.bml_timeout      = Stmt.stm_timeout;
		fe_prb.bml_req_par_transl = 0;
		fe_prb.bml_rep_par_transl = 0 ;
		fe_prb.bml_req_dat_transl = 0;
		fe_prb.bml_rep_dat_transl = 1;
		fe_prb.bml_server       = Stmt.stm_server;
		fe_prb.bml_command      = 8;           /* Category                */
		fe_prb.bml_srv_funct    = 278;                  /* SQL Request             */
		        
		//create request parameter:
		String szParameter = new String();
		szParameter = szParameter + ",RQ=";
		szParameter = szParameter + Stmt.stm_req_id;
		szParameter = szParameter + ",";
		// Only the new protocol sends PD=Y ahead of the SQ clause.
		if (Stmt.stm_bNewProtocol) 
			szParameter = szParameter + "PD=Y,SQ=EXECUTE MAIN";
		else
			szParameter = szParameter + "SQ=EXECUTE MAIN";

		// Simply copy parameters into a char array
		if ( lc_parameter.length < szParameter.length() ) {
			lc_parameter = new char[szParameter.length()+1];
		}

		szParameter.getChars(0,szParameter.length(),lc_parameter,0);
		lc_parameter[szParameter.length()] = '\0';

		fe_prb.bml_req_par_len =   ExtString.GetLength(lc_parameter);
		fe_prb.bml_rep_par_len =   lc_parameter.length ;
		fe_prb.bml_rep_dat_len =   lc_data.length ;

		fe_prb.bml_req_par     =   lc_parameter;
		fe_prb.bml_rep_par     =   lc_parameter;
		fe_prb.bml_rep_dat     =   lc_data;
		if (m_bTrace) {
			WriteTraceln("SQL::sql_getparams created '".concat(new String(lc_parameter,0,fe_prb.bml_req_par_len)).concat("'"));
			WriteTraceln("SQL::sql_getparams : fe_prb.bml_rep_par_len=" + fe_prb.bml_rep_par_len);
			WriteTraceln("SQL::sql_getparams : fe_prb.bml_rep_dat_len=" + fe_prb.bml_rep_dat_len);
			WriteTraceln("SQL::sql_getparams : statement will be executed");
		}

		// now execute the command
		Stmt.stm_prb = m_CHManager.Initialize(Stmt.stm_prb);
		fe_prb = m_CHManager.Execute(fe_prb);
		if ( fe_prb.bml_comm_rc > 0 ){
			if (m_bTrace)
				WriteTraceln("SQL::sql_getparams : ERROR executing statement: "+fe_prb.bml_comm_rc);
			Free (Stmt);
			Stmt.stm_status = 4;
			Stmt.stm_sql_state = new char["S1000".length()];
			"S1000".getChars(0,"S1000".length(),Stmt.stm_sql_state,0);
			Stmt.stm_prb.bml_comm_rc = fe_prb.bml_comm_rc;
			Stmt.stm_prb.bml_server_rc = fe_prb.bml_server_rc;
			Stmt.stm_prb.bml_rep_dat = lc_data;
			Stmt.stm_prb.bml_replied_dat_len = fe_prb.bml_replied_dat_len;
			Stmt.stm_prb.bml_rep_par = lc_parameter;
			Stmt.stm_prb.bml_replied_par_len = fe_prb.bml_replied_par_len;
			StR.nError = 0 ;
			StR.Stmt = Stmt;
			m_CHManager.WriteStatistic(Lng.LoadString(Lng.STR_STAT_SQL_QUERY), "tcACCESS_JDBC", Stmt.stm_command, Lng.LoadString(Lng.STR_STAT_ABORTED),
												Stmt.stm_rctr, Stmt.stm_bctr, System.currentTimeMillis()-lStart, 0);
			return StR;
		}
		if (m_bTrace)
			WriteTraceln("SQL::sql_getparams : SUCCESS executing statement");

		// Now that we got no server error we can look for server replies 
		switch ( (int)(fe_prb.bml_server_rc>>16) ){
		case 0:
			// continue below: it's OK
			break;

		case 8217:
			// no more data to fetch 
			Free(Stmt);
			Stmt.stm_status = 4;
			fe_prb.bml_server_rc = 0;
			break;

		default:
			if (m_bTrace)
				WriteTraceln("SQL::sql_getparams : unexpected server rc: "+fe_prb.bml_server_rc);
			Free(Stmt);
			Stmt.stm_status = 4;
			Stmt.stm_sql_state = new char["S1000".length()];
			"S1000".getChars(0,"S1000".length(),Stmt.stm_sql_state,0);
			Stmt.stm_prb.bml_comm_rc = fe_prb.bml_comm_rc;
			Stmt.stm_prb.bml_server_rc = fe_prb.bml_server_rc;
			Stmt.stm_prb.bml_rep_dat = lc_data;
			Stmt.stm_prb.bml_replied_dat_len = fe_prb.bml_replied_dat_len;
			Stmt.stm_prb.bml_rep_par = lc_parameter;
			Stmt.stm_prb.bml_replied_par_len = fe_prb.bml_replied_par_len;
			StR.nError = 0 ;
			StR.Stmt = Stmt;
			return StR;
		}

		// at this point the describe request has worked
		char 		parptr[];
		char 		datptr[];
		parptr = fe_prb.bml_rep_par;
		datptr = fe_prb.bml_rep_dat;
		// The parsed value is not used here.
		ascii_to_int(parptr,8);
		int nMinParLen = 14;
		Stmt.stm_numParams = 0;
		if (Stmt.stm_bNewProtocol) {
			if (fe_prb.bml_replied_dat_len > 0) { 
				lc_data = SqlHeadersToPcFormat(lc_data);
				dsh = new DSH(lc_data, 0);
				if (dsh.nVersion > 1 && (dsh.nFlag1 & 0x01) != 0x01) {
					Stmt.stm_status = 4;
				}
				String szEyeCatcher = new String(dsh.szEyeCatcher);
				// The eye-catcher must be exactly "DSH " with a trailing space, and at least one
				// RSH must be present.
				if (!szEyeCatcher.equals("DSH ") || dsh.nNumberRSH == 0 || dsh.nOffsetFirstRSH == 0) {
					Free (Stmt);
					Stmt.stm_status = 4;
					Stmt.stm_sql_state = "S1000".toCharArray();
					Stmt.stm_prb.bml_comm_rc = fe_prb.bml_comm_rc;
					Stmt.stm_prb.bml_server_rc = fe_prb.bml_server_rc;
					Stmt.stm_prb.bml_rep_dat = lc_data;
					Stmt.stm_prb.bml_replied_dat_len = fe_prb.bml_replied_dat_len;
					Stmt.stm_prb.bml_rep_par = lc_parameter;
					Stmt.stm_prb.bml_replied_par_len = fe_prb.bml_replied_par_len;
					StR.nError = 0 ;
					StR.Stmt = Stmt;
					m_CHManager.WriteStatistic(Lng.LoadString(Lng.STR_STAT_SQL_QUERY), "tcACCESS_JDBC", Stmt.stm_command, Lng.LoadString(Lng.STR_STAT_READY),
														Stmt.stm_rctr, Stmt.stm_bctr, System.currentTimeMillis()-lStart, 0);
					return StR;
				}
				rsh = new RSH(lc_data, dsh.nOwnOffset+dsh.nOffsetFirstRSH, dsh.nVersion);
				// If the RSH reports no FDH, stm_numParams stays 0.
				if (rsh.nNumberFDH != 0)
					Stmt.stm_numParams =  (short)rsh.nNumberFDH;
			}
		} else {
			if (fe_prb.bml_replied_par_len > nMinParLen) {
				// In the old protocol, the parameter count is the replied parameter length divided
				// by 38 when it exceeds 14. For example, 76 characters give 2.
				Stmt.stm_numParams =  (short)(fe_prb.bml_replied_par_len / 38);
			}
		}

		if (Stmt.stm_bNewProtocol) {
			// A reply without data, or an RSH without FDH, describes no parameters
			if (Stmt.stm_numParams == 0)
				return StR;
			fdh = new FDH(lc_data, rsh.nOwnOffset+rsh.nOffsetFirstFDH);
			int nr_item = 0;
			// The body runs at least once. The loop continues only while a next FDH exists, counts
			// stay within stm_numParams and fptr, and the next offset lies inside lc_data.
			do {
				if (fptr[nr_item] == null) {
					fptr[nr_item] = new PARAM();
				}
				// The name length is clamped to the FDH length, to the source array and to one
				// below the destination size, which leaves room for the terminator.
				int nNameLen = Math.max(0, Math.min(fdh.byteFieldNameLength & 0xff,
						Math.min(fdh.szFieldName.length, fptr[nr_item].pa_fname.length - 1)));
				System.arraycopy(fdh.szFieldName, 0, fptr[nr_item].pa_fname, 0, nNameLen);
				fptr[nr_item].pa_fname[nNameLen] = 0;
				fptr[nr_item].pa_fname = ExtString.Convert(fptr[nr_item].pa_fname,6);
				// The high byte is precision and the low byte is scale. For example, 0x0A02 gives
				// prec 10 and scale 2.
				fptr[nr_item].pa_prec = (short)(fdh.nSqlFieldLength>>8);
				fptr[nr_item].pa_scale = (short)(fdh.nSqlFieldLength & 0xFF);
				// Odd type codes give pa_null 1 and even codes give 0.
				fptr[nr_item].pa_null = (short)(fdh.sSqlDataType % 2);
				fptr[nr_item].pa_type = fdh.sSqlDataType;
				// The length hint passed is prec/2+1. For example, prec 10 gives 6.
				fptr[nr_item].pa_sql_type = (short)SQLTypeFromDB2Type(fdh.sSqlDataType, (int)(fptr[nr_item].pa_prec/2+1));
				// for character and binary types the describe delivers the length in the scale part
				switch (fptr[nr_item].pa_sql_type) {
				case Types.CHAR:
				case Types.VARCHAR:
				case Types.LONGVARCHAR:
				case Types.BINARY:
				case Types.LONGVARBINARY:
				case Types.VARBINARY:
					fptr[nr_item].pa_prec = fptr[nr_item].pa_scale;
					fptr[nr_item].pa_scale = 0;
				}
				nr_item++;
			} while(fdh.nOffsetNext != 0 && nr_item < Stmt.stm_numParams && nr_item < fptr.length
					&& fdh.nOwnOffset+fdh.nOffsetNext >= 0 && fdh.nOwnOffset+fdh.nOffsetNext < lc_data.length
					&& (fdh = new FDH(lc_data, fdh.nOwnOffset+fdh.nOffsetNext)) != null);
		} else {
			if (m_bTrace)
				WriteTraceln("SQL::sql_getparams is calling 'IN_STRU::CreateFromCharArray'");
			iptr = IN_STRU.CreateFromCharArray(parptr, Stmt.stm_ncols);
			if (m_bTrace)
				WriteTraceln("SQL::sql_getparams : 'IN_STRU::CreateFromCharArray' returned");

			// Iteration is bounded by the parameter count, the PARAM array and the parsed IN_STRU
			// array, whichever is smallest.
			for (int nr_item = 0; nr_item < Stmt.stm_numParams && nr_item < fptr.length && nr_item < iptr.length; nr_item++) {
				System.arraycopy(iptr[nr_item].in_name,0,fptr[nr_item].pa_fname,0,30);
				// pa_fname must hold at least 257 chars for this terminator.
				fptr[nr_item].pa_fname[256] = 0;
				fptr[nr_item].pa_fname = ExtString.Convert(fptr[nr_item].pa_fname,6);
				fptr[nr_item].pa_type = (short)ascii_to_int(iptr[nr_item].in_type, 3);
				fptr[nr_item].pa_sql_type = fptr[nr_item].pa_type;
				fptr[nr_item].pa_prec = (short)ascii_to_int(iptr[nr_item].in_len, 5);
				// In the old protocol, the scale is set equal to the length.
				fptr[nr_item].pa_scale = (short) fptr[nr_item].pa_prec;
				fptr[nr_item].pa_null = (short)((fptr[nr_item].pa_type % 2));
			}
		}
		return StR;
	}

	StmtReturn sql_cancel(STMT Stmt) {
		// The single-argument form passes false.
		return sql_cancel(Stmt, false);
	}

  /* +++ Class SQL +++ */
  /*

  This class performs all the SQL API functions.
  */

    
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


	
	//SQLFreeStmt 
	StmtReturn SQLFreeStmt(STMT Stmt, int fOption, boolean bForce)
	{	
		if (m_bTrace)	WriteTraceln("SQL::SqlFreeStmt, Option="+Integer.toString(fOption)+", Force="+Boolean.toString(bForce));
		
		StmtReturn StR = new StmtReturn();
		
		if (Stmt == null)
		{
			// A null statement yields error -2 and nothing else changes.
			StR.nError = -2;
			StR.Stmt = Stmt;
			return StR;
		}
		
		Stmt.stm_sql_state[0] = '\0';
		
		
		
		//Kill all bindings
		if (fOption == 2)
		{
			// Options 2 and 3 only clear flags and return before the cancel, so command and
			// results survive. Stmt needs at least 1600 bindings and 200 parameters.
			for (int i=0; i<1600; i++)
				Stmt.stm_bind[i].st_b_flag = '\0';
			
			StR.nError = 0;
			StR.Stmt = Stmt;
			return StR;
		}
					
		//Kill all parameters
		if (fOption == 3)
		{
			for (int i=0; i<200; i++)
				Stmt.stm_param[i]. pa_type = 0;
			
			StR.nError = 0;
			StR.Stmt = Stmt;
			return StR;
		}
		
		// Limit the transaction state to 3
		if (Stmt.Trans > 3)
			Stmt.Trans = 3;
		
		//if we have leftover data from last fetch, then wipe it clean
		if (m_bTrace)
		{
			if (Stmt.stm_status == 3)
				WriteTraceln("Stmt.stm_status == STMT.STM_MORE");
			else
				WriteTraceln("Stmt.stm_status != STMT.STM_MORE");
		}
		
		sql_cancel(Stmt, bForce);
			
		if (Stmt.stm_command != null)
		{
			Stmt.stm_command = null;
			Stmt.stm_command_len = 0;
		}
		
		if (Stmt.stm_data != null)
			Stmt.stm_data = null;
		
		if (Stmt.stm_where != null)
			Stmt.stm_where = null;
		
		//Close out all command info
		if (fOption == 1)
		{
			if (Stmt.stm_fields != null)
			{
				for (int i=0; i<Stmt.stm_fields.length; i++)
					Stmt.stm_fields[i] = null;
				Stmt.stm_fields = null;
			}
			
			if (Stmt.stm_prep_command != null)
				Stmt.stm_prep_command = null;
			
			// remove Stmt from bound lists
			for (int i=0; i<40; i++)
			{
				// Only the first 40 connection slots are searched.
				if (Stmt.stm_connection.dbc_Lpstmt[i] == Stmt)
					Stmt.stm_connection.dbc_Lpstmt[i] = null;
			}
			
			// Option 1 releases the statement itself, so the caller gets a null Stmt back.
			Stmt = null;
		}
		
		StR.nError = 0;
		StR.Stmt = Stmt;
		
		if (m_bTrace)
			WriteTraceln("SQL::SQLFreeStmt completed");
		
		return StR;
	}
	
	  
	 
	// Escapes characters as \\uXXXX; printable ASCII is kept unless bEscapeAscii is set
	static String escapeUnicodeString(String str, boolean bEscapeAscii) 
	{
	        String ostr = new String();
	        for(int i=0;i<str.length();i++) {
	                char ch = str.charAt(i);
	                if(!bEscapeAscii && ch>=' ' && ch<='~') {
	                        ostr += ch;
	                } else {
	                        ostr += "\\u";// escaped character
	                        String hex = Integer.toHexString(str.charAt(i) & 0xFFFF);
	                        if (hex.length() == 1)
	                        	ostr += "000";
	                        else if (hex.length() == 2)
	                        	ostr += "00";
	                        else if (hex.length() == 3)
	                        	ostr += "0"; 
	                        // A fixed locale keeps A-F uppercase under any default locale.
	                        ostr += hex.toUpperCase(Locale.ENGLISH);
	                }
	        }
	        return ostr;
	}

  

  DataReturn SQLGetData (
  STMT     Stmt,
  ResultSet     RS,
  int      icol,
  int      fCType,
  int      cbValueMax
) throws SQLException
{
  if (m_bTrace) WriteTraceln("SQL::SqlGetData, Col=".concat(Integer.toString(icol)).concat(", Type=").concat(Integer.toString(fCType)).concat(", Len=").concat(Integer.toString(cbValueMax)));

  DataReturn DR = new DataReturn();

  if (Stmt == null)
  {
    DR.nError = -2;
    DR.Stmt = Stmt;
    if (m_bTrace) WriteTraceln("SQL::SqlGetData -> Statement is null");
    return DR;
  } //if

  Stmt.stm_sql_state[0] = 0;

  if ( RS != null && RS.m_Fields.length <= (short) icol )
  {
    "S1002".getChars(0, "S1002".length(), Stmt.stm_sql_state, 0);
    DR.nError = -1;
    DR.Stmt = Stmt;
    if (m_bTrace) WriteTraceln("SQL::SqlGetData -> column number extends available columns ("
      .concat(Integer.toString(icol + 1)).concat(" > ").concat(Integer.toString(RS.m_Fields.length)).concat(")"));
    return DR;
  }

  if ( RS == null || RS.m_ThisRow == null )
  {
    "S1002".getChars(0, "S1002".length(), Stmt.stm_sql_state, 0);
    DR.nError = -1;
    DR.Stmt = Stmt;
    if (m_bTrace) {
      if (RS == null)
        WriteTraceln("SQL::SqlGetData -> Resultset is null");
      else if (RS.m_ThisRow == null)
        WriteTraceln("SQL::SqlGetData -> Resultset.m_ThisRow is null");
    } //if
    return DR;
  }

  char [] cArray = null;
  FIELD Field;
  Field = RS.m_Fields[icol];

  // nullable columns carry a two-byte null indicator in front of the data
  if (Field.st_null == 1 )
  {
    short int1;
    int1 = (short) (RS.m_ThisRow[icol][0] + RS.m_ThisRow[icol][1] * 256);
    if ( int1 < 0)
    {
      DR.nReturn = -1;
      if (m_bTrace) WriteTraceln("Data=<NULL>");
      DR.nError = 0;
      DR.Stmt = Stmt;
      DR.Obj = null;
      return DR;
    }
    else
    {
      cArray = new char[ RS.m_ThisRow[icol].length - 2 ];
      System.arraycopy( RS.m_ThisRow[icol], 2, cArray, 0, cArray.length );
    }
  }
  else
    cArray = RS.m_ThisRow[icol];

  StringBuffer sz = new StringBuffer(); 
  Object rgbValue=null;
  char [] szWork = new char [256];
  int cbValue = -1;
  boolean bUseUtf8 = Stmt.stm_bUtf8Possible;
  switch( Field.st_htype )
  {
    case -5: // BIGINT
    case 4:  // INTEGER
    {
      long long1;
      if (Field.st_htype == 4)
      {
        // host data is big-endian
        if ( Stmt.stm_type == 2 )
          long1 = cArray[3] +
                  (cArray[2] << 8) +
                  (cArray[1] << 16) +
                  (cArray[0] << 24);
        else
          long1 = cArray[0] +
                  (cArray[1] << 8) +
                  (cArray[2] << 16) +
                  (cArray[3] << 24);
        if (m_bTrace) sz.append("Data(INTEGER     -> ");
      } //if
      else
      {
        if ( Stmt.stm_type == 2 )
          long1 = (long) cArray[7] +
                  ((long) cArray[6] << 8  ) +
                  ((long) cArray[5] << 16 ) +
                  ((long) cArray[4] << 24 ) +
                  ((long) cArray[3] << 32 ) +
                  ((long) cArray[2] << 40 ) +
                  ((long) cArray[1] << 48 ) +
                  ((long) cArray[0] << 56);
        else
          long1 = (long) cArray[0] +
                  ((long) cArray[1] << 8  ) +
                  ((long) cArray[2] << 16 ) +
                  ((long) cArray[3] << 24 ) +
                  ((long) cArray[4] << 32 ) +
                  ((long) cArray[5] << 40 ) +
                  ((long) cArray[6] << 48 ) +
                  ((long) cArray[7] << 56);
        if (m_bTrace) sz.append("Data(BIGINT     -> ");
      } //else
      switch( fCType )
      {
        case -7:
          rgbValue = new Boolean(((int)long1) != 0);
          cbValue = 1;
          if (m_bTrace) sz.append(new StringBuilder("J_BOOLEAN)    = ").append(((Boolean)rgbValue).toString()).toString());
          break;
        case -5:
          rgbValue = new Long(long1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_LONG)    = ").append(((Long)rgbValue).toString()).toString());
          break;
        case -2:
          rgbValue = new Byte((byte)(int)long1);
          cbValue = 1;
          if (m_bTrace) sz.append(new StringBuilder("J_BYTE)    = ").append(((Byte)rgbValue).toString()).toString());
          break;
        case 3:
          rgbValue = new BigDecimal((double)long1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_BIGDECIMAL)    = ").append(((BigDecimal)rgbValue).toString()).toString());
          break;
        case 4:
        case 19:
          rgbValue = new Integer((int)long1);
          cbValue = 4;
          if (m_bTrace) sz.append(new StringBuilder("J_INTEGER)    = ").append(((Integer)rgbValue).toString()).toString());
          break;
        case 6:
          rgbValue = new Float(long1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_FLOAT)    = ").append(((Float)rgbValue).toString()).toString());
          break;
        case 8:
          rgbValue = new Double(long1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_DOUBLE)    = ").append((rgbValue).toString()).toString());
          break;
        case 12:
          rgbValue = new String(Integer.toString((int)long1));
          cbValue = ((String)rgbValue).length();
          if (m_bTrace) sz.append(new StringBuilder("J_STRING)    = ").append(((String)rgbValue).toString()).toString());
          break;
        case 18:
          rgbValue = new Short((short)(int)long1);
          cbValue = 2;
          if (m_bTrace) sz.append(new StringBuilder("J_SHORT)    = ").append(((Short)rgbValue).toString()).toString());
          break;
        case 99:
          if (Field.st_htype == 4)
          {
            rgbValue = new Integer((int)long1);
            cbValue = 4;
            if (m_bTrace) sz.append(new StringBuilder("J_INTEGER)    = ").append(((Integer)rgbValue).toString()).toString());
          } //if
          else
          {
            rgbValue = new Long(long1);
            cbValue = 8;
            if (m_bTrace) sz.append(new StringBuilder("J_LONG)    = ").append(((Long)rgbValue).toString()).toString());
          } //else
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;
    } //case
    case -4: // LONGVARBINARY
    case -3: // VARBINARY
    case -2: // BINARY
    {
      if (m_bTrace)
      {
        if (Field.st_htype == -2)
          sz.append("Data(BINARY        -> ");
        else if (Field.st_htype == -3)
          sz.append("Data(VARBINARY     -> ");
        else
          sz.append("Data(LONGVARBINARY -> ");
      } //if
      String szString;
      switch( fCType )
      {
        case -3:
          {
            int dlen = Field.st_len;

            if ( cbValueMax != -1 )
              dlen = Math.min( dlen, (short) cbValueMax );
            cbValue = dlen;
            rgbValue = Utilities.ConvertToByteArray(cArray, 0, dlen);
  
            if (m_bTrace) sz.append(new StringBuilder("J_BYTES)    = ").append(((byte[])rgbValue).toString()).toString());
          } //case    
          break;
        case -2:
          szString = new String (cArray);
          try
          {
            if ( szString == null || szString.length() == 0 )
            {
              rgbValue = null;
              if (m_bTrace) WriteTraceln("Bad format for Binary '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
              throw new SQLException ("Bad format for Binary '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
            } //if
            else
              rgbValue = new ByteArrayInputStream(szString.getBytes());
          } //try
          catch( Exception e )
          {
            if (m_bTrace) WriteTraceln("Bad format for Binary '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
            throw new SQLException ("Bad format for Binary '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
          } //catch
          if (m_bTrace) if (rgbValue != null) sz.append("J_BINARY)");
          break;
        case 12:
          {
            int dlen = Field.st_len;
            if ( cbValueMax != -1 )
              dlen = Math.min( dlen, (short) cbValueMax );
            rgbValue = new String (cArray,0,dlen);
            cbValue = dlen;
            if (m_bTrace) sz.append(new StringBuilder("J_STRING)    = ").append(((String)rgbValue).toString()).toString());
          } //case              
          break;
        case 21: 
          szString = new String (cArray);
          try
          {
            if ( szString == null || szString.length() == 0 )
            {
              rgbValue = null;
              if (m_bTrace) WriteTraceln("Bad format for AsciiStream '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
              throw new SQLException ("Bad format for AsciiStream '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
            } //if
            else
              rgbValue = new ByteArrayInputStream(szString.getBytes());
          } //try
          catch( Exception e )
          {
            if (m_bTrace) WriteTraceln("Bad format for AsciiStream '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
            throw new SQLException ("Bad format for AsciiStream '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
          } //catch
          if (m_bTrace) if (rgbValue != null) sz.append("J_ASCII)");
          break;
        case 22: 
          szString = new String (cArray);
          try
          {
            if ( szString == null || szString.length() == 0 )
            {
              rgbValue = null;
              if (m_bTrace) WriteTraceln("Bad format for Unicode '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
              throw new SQLException ("Bad format for Unicode '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
            } //if
            else
              rgbValue = new ByteArrayInputStream(szString.getBytes());
          } //try
          catch( Exception e )
          {
            if (m_bTrace) WriteTraceln("Bad format for Unicode '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
            throw new SQLException ("Bad format for Unicode '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
          } //catch
          if (m_bTrace) if (rgbValue != null) sz.append("J_UNICODE)");
          break;
        case 23:
          szString = new String (cArray);
          try
          {
            if ( szString == null || szString.length() == 0 )
            {
              rgbValue = null;
              if (m_bTrace) WriteTraceln("Bad format for Blob '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
              throw new SQLException ("Bad format for Blob '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
            } //if
            else
              rgbValue = new BLOB(szString);
          } //try
          catch( Exception e )
          {
            if (m_bTrace) WriteTraceln("Bad format for Blob '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
            throw new SQLException ("Bad format for Blob '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
          } //catch
          if (m_bTrace) if (rgbValue != null) sz.append("J_BLOB)");
          break;
        case 99:
          if (( Field.st_htype != -3 ) &&
              ( Field.st_htype != -4 ))
          {
            int dlen = Field.st_len;
            if ( cbValueMax != -1 )
              dlen = Math.min( dlen, (short) cbValueMax );
            cbValue = dlen;
            rgbValue = Utilities.ConvertToByteArray(cArray, 0, dlen);
          } //if
          else
          {
            // variable length data starts with a two-byte length
            int dlen;
            if ( Stmt.stm_type == 2 )
              dlen = cArray[1] + ( cArray[0] << 8 );
            else
              dlen = cArray[0] + ( cArray[1] << 8 );
            cbValue = dlen;
            rgbValue = Utilities.ConvertToByteArray(cArray, 2, dlen);
          } //else
  
          if (m_bTrace) sz.append(new StringBuilder("J_BYTES)    = ").append(((byte[])rgbValue).toString()).toString());
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;
    } //case
    case -1: // LONGVARCHAR
    case 1:  // CHAR
    case 12: // VARCHAR
    {
      if (m_bTrace)
      {
        if (Field.st_htype == 1)
          sz.append("Data(CHAR        -> ");
        else if (Field.st_htype == 12)
          sz.append("Data(VARCHAR     -> ");
        else
          sz.append("Data(LONGVARCHAR -> ");
      } //if
      switch( fCType )
      {
        case -7:
        case -5:
        case -2:
        case 3:
        case 4:
        case 6:
        case 8:
        case 12:
        case 18:
        case 19:
        case 21:
        case 22:
        case 91:
        case 92:
        case 93:
        {
          int dlen = Field.st_len;
          dlen = Math.min( dlen, m_szWork.length - 1 );
          dlen = cArray.length;

          if (m_bTrace) {
            if (m_Connection!=null) m_Connection.WriteTraceHex("cArray: ", cArray, cArray.length);
            else m_IniChecker.WriteTraceHex("cArray: ", cArray, cArray.length);
          }

          // variable length data without UTF-8 starts with a two-byte length
          int nLength = dlen;
          if ( Field.st_htype != 1 && !bUseUtf8 )
          {
            System.arraycopy( cArray, 2, m_szWork, 0, dlen - 2 );
            nLength = dlen - 2;
          }
          else
            System.arraycopy( cArray, 0, m_szWork, 0, dlen );

          if (m_bTrace)
            if (m_Connection!=null) m_Connection.WriteTraceHex("Source = (LONG)VARCHAR - m_szWork: ", m_szWork, nLength);
            else m_IniChecker.WriteTraceHex("Source = (LONG)VARCHAR - m_szWork: ", m_szWork, nLength);

          m_szWork[nLength] = 0;
          String szString;
          if (     fCType != 21
                && fCType != 22  
                && fCType != 12  )
          {
            if ( Stmt.stm_type == 2 )
            {
              m_szWork = m_CHManager.EBCDIC_ASCII( m_szWork,
                                                   nLength, 
                                                   Utilities.CONV_ANSI);
              if (m_bTrace)
                if (m_Connection!=null) m_Connection.WriteTraceHex("Translated m_szWork: ", m_szWork, nLength);
                else m_IniChecker.WriteTraceHex("Translated m_szWork: ", m_szWork, nLength);
            } //if
            szString = new String( m_szWork, 0, nLength ).trim();
          } //if
          else if ( Field.st_ccsid == 1208 && bUseUtf8 )
          {
            // Do conversion for UTF8
            byte[] bArray = new byte[nLength];
            for ( int i=0; i < nLength; i++ )
            {
              bArray[i] = (byte) m_szWork[i];
            } //for

            try
            {
              szString = new String( bArray, "UTF-8" );
            } //try 
            catch( UnsupportedEncodingException e )
            {
              if (m_bTrace) WriteTraceln("UnsupportedEncodingException: "+ e.toString());
              throw new SQLException( "UnsupportedEncodingException for column: " + icol, "S1009");
            } //catch
          } //else if
          else
          { 
            if ( Stmt.stm_type == 2 )
            {
              m_szWork = m_CHManager.EBCDIC_ASCII( m_szWork,
                                                   nLength, 
                                                   Utilities.CONV_ANSI |
                                                   Utilities.CONV_RESOLVE );
              if (m_bTrace)
                if (m_Connection!=null) m_Connection.WriteTraceHex("Translated m_szWork: ", m_szWork, nLength);
                else m_IniChecker.WriteTraceHex("Translated m_szWork: ", m_szWork, nLength);
            } //if
            szString = new String( m_szWork, 0, nLength );
          } //else
          if (m_bTrace)  
            if ( szString != null ) {
              WriteTraceln("szString: '".concat(szString).concat("'"));
              WriteTraceln("UTF-16 string: " + escapeUnicodeString(szString,true));
            } //if
          switch ( fCType )
          {
            case -7: 
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Boolean(false);
                } //if
                else
                {
                  char c = szString.toLowerCase().charAt(0);
                  rgbValue = new Boolean(c == 't' || c == 'y' || c == '1');
                } //else
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for boolean '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for boolean '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_BOOLEAN)    = ").append(((Boolean)rgbValue).toString()).toString());
              break;
            case -5:  
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Long(0);
                } //if
                else
                  rgbValue = new Long(Long.parseLong(szString));
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for long '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for long '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_LONG)    = ").append((rgbValue).toString()).toString());
              break;	    
            case -2:  
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Byte((byte)0);
                } //if
                else
                {
                  if (szString.indexOf(".") != -1) szString = szString.substring(0, szString.indexOf("."));
                  rgbValue = new Byte(Byte.parseByte(szString));
                } //else
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln( "Value "
                  .concat("'")
                  .concat((szString==null ?"null":szString))
                  .concat("' is out of range [-127,127]"));
                throw new SQLException ( "Value "
                  .concat("'")
                  .concat((szString==null ?"null":szString))
                  .concat("' is out of range [-127,127]"), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_BYTE)    = ").append(((Byte)rgbValue).toString()).toString());
              break;	    
            case 3:  
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new BigDecimal(0.0);
                } //if
                else
                  rgbValue = new BigDecimal(szString);
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for BigDecimal '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for BigDecimal '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_BIGDECIMAL)    = ").append(((BigDecimal)rgbValue).toString()).toString());
              break;	    
            case 4:  
            case 19:  
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Integer(0);
                } //if
                else
                  rgbValue = new Integer(Integer.parseInt(szString));
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for integer '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for integer '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_INT)    = ").append(((Integer)rgbValue).toString()).toString());
              break;	    
            case 6:            
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Float(0);
                } //if
                else
                  rgbValue = Float.valueOf(szString);
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for float '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for float '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_FLOAT)    = ").append((rgbValue).toString()).toString());
              break;	    
            case 8:  
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Double(0);
                } //if
                else
                  rgbValue = Double.valueOf(szString);
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for double '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for double '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_DOUBLE)    = ").append((rgbValue).toString()).toString());
              break;	    
            case 12:  
              rgbValue = szString;
              cbValue = szString.length();
              if (m_bTrace) sz.append(new StringBuilder("J_STRING)    = ").append((String)rgbValue).toString());
              break;	    
            case 18:  
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = new Short((short)0);
                } //if
                else
                {
                  rgbValue = new Short(Short.parseShort(szString));
                } //else
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for short '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for short '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) sz.append(new StringBuilder("J_SHORT)    = ").append((rgbValue).toString()).toString());
              break;	    
            case 21: 
              try 
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for AsciiStream '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for AsciiStream '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                  rgbValue = new ByteArrayInputStream(szString.getBytes());
              } //try
              catch( Exception e )
              {
                if (m_bTrace) WriteTraceln("Bad format for AsciiStream '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for AsciiStream '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append("J_ASCII)");
              break;
            case 22: 
              try 
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for Unicode '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for Unicode '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                  rgbValue = new ByteArrayInputStream(szString.getBytes());
              } //try
              catch( Exception e )
              {
                if (m_bTrace) WriteTraceln("Bad format for Unicode '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for Unicode '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append("J_UNICODE)");
              break;
            case 24:
              try
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for Clob '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for Clob '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                  rgbValue = new CLOB(szString);
              } //try
              catch( Exception e )
              {
                if (m_bTrace) WriteTraceln("Bad format for Clob '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for Clob '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append("J_CLOB)");
              break;
            case 25: 
              try 
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for CharacterStream '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for CharacterStream '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                  rgbValue = new CharArrayReader(szString.toCharArray());
              } //try
              catch( Exception e )
              {
                if (m_bTrace) WriteTraceln("Bad format for CharacterStream '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for CharacterStream '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append("J_CHAR_STREAM)");
              break;
            case 91:
              try 
              {
                if ( szString == null || szString.length() < 10 )
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for Date '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for Date '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                {
                  Integer Y = null;
                  Integer M = null;
                  Integer D = null;
                  Y = new Integer(szString.substring(0, 4));
                  M = new Integer(szString.substring(5, 7));
                  D = new Integer(szString.substring(8, 10));
                  rgbValue = new Date(Y.intValue()-1900, M.intValue()-1, D.intValue());
                } //else
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for Date '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for Date '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append(new StringBuilder("J_DATE)    = ").append((rgbValue).toString()).toString());
              break;
            case 92:
              try 
              {
                if ( szString == null || ( szString.length() != 5 && szString.length() != 8 ))
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for Time '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for Time '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                {
                  int hr = 0;
                  int min = 0;
                  int sec = 0;

                  hr  = Integer.parseInt(szString.substring(0, 2));
                  min = Integer.parseInt(szString.substring(3, 5));
                  sec = (szString.length() == 5) ? 0 : Integer.parseInt(szString.substring(6));
                  rgbValue = new Time(hr,min,sec);
                } //else
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for Time '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for Time '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append(new StringBuilder("J_TIME)    = ").append((rgbValue).toString()).toString());
              break;
            case 93:
              try 
              {
                if ( szString == null || szString.length() == 0 )
                {
                  rgbValue = null;
                  if (m_bTrace) WriteTraceln("Bad format for Timestamp '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)));
                  throw new SQLException ("Bad format for Timestamp '"
                    .concat((szString==null ?"null":szString))
                    .concat("' in column ")
                    .concat(Integer.toString(icol)), "S1009" );
                } //if
                else
                {
                  rgbValue = null;
                  switch (szString.length())
                  {
                    case 2:  // YY format
                    {
                      Integer Y = new Integer(szString.substring(0,2));
                      rgbValue = new Timestamp(Y.intValue(),0,1,0,0,0,0);
                      break;	
                    }
                    case 4:  // YYMM format
                    {
                      Integer Y = new Integer(szString.substring(0,2));
                      Integer M = new Integer(szString.substring(2,4));
                      rgbValue = new Timestamp(Y.intValue(),M.intValue()-1,1,0,0,0,0);
                      break;	
                    }
                    case 6:  // YYMMDD format
                    {
                      Integer Y = new Integer(szString.substring(0,2));
                      Integer M = new Integer(szString.substring(2,4));
                      Integer D = new Integer(szString.substring(4,6));
                      rgbValue = new Timestamp(Y.intValue(),M.intValue()-1,D.intValue(),0,0,0,0);
                      break;	
                    }
                    case 8:  // YYYYMMDD format
                    {
                      Integer Y = new Integer(szString.substring(0,4));
                      Integer M = new Integer(szString.substring(4,6));
                      Integer D = new Integer(szString.substring(6,8));
                      rgbValue = new Timestamp(Y.intValue()-1900,M.intValue()-1,D.intValue(),0,0,0,0);
                      break;	
                    }
                    case 10: // YYMMDDHHMM format
                    {
                      Integer Y  = new Integer(szString.substring(0,2));
                      Integer M  = new Integer(szString.substring(2,4));
                      Integer D  = new Integer(szString.substring(4,6));
                      Integer HR = new Integer(szString.substring(6,8));
                      Integer MI = new Integer(szString.substring(8,10));
                      rgbValue = new Timestamp(Y.intValue(),M.intValue()-1,D.intValue(),HR.intValue(),MI.intValue(),0,0);
                      break;
                    }
                    case 12: // YYMMDDHHMMSS format
                    {
                      Integer Y  = new Integer(szString.substring(0,2));
                      Integer M  = new Integer(szString.substring(2,4));
                      Integer D  = new Integer(szString.substring(4,6));
                      Integer HR = new Integer(szString.substring(6,8));
                      Integer MI = new Integer(szString.substring(8,10));
                      Integer SE = new Integer(szString.substring(10,12));
                      rgbValue = new Timestamp(Y.intValue(),M.intValue()-1,D.intValue(),HR.intValue(),MI.intValue(),SE.intValue(),0);
                      break;
                    }
                    case 14: // YYYYMMDDHHMMSS format
                    {
                      Integer Y  = new Integer(szString.substring(0,4));
                      Integer M  = new Integer(szString.substring(4,6));
                      Integer D  = new Integer(szString.substring(6,8));
                      Integer HR = new Integer(szString.substring(8,10));
                      Integer MI = new Integer(szString.substring(10,12));
                      Integer SE = new Integer(szString.substring(12,14));
                      rgbValue = new Timestamp(Y.intValue()-1900,M.intValue()-1,D.intValue(),HR.intValue(),MI.intValue(),SE.intValue(),0);
                      break;	
                    }
                    case 19: // YYYY-MM-DD HH:MM:SS format
                      try 
                      {
                        java.util.Date D = m_TSDF.parse(szString);
                        rgbValue = new Timestamp(D.getTime());
                        break;
                      } //try
                      catch (ParseException e)
                      {
                        if (m_bTrace) WriteTraceln("Bad format for Timestamp '"
                          .concat((szString==null ?"null":szString))
                          .concat("' in column ")
                          .concat(Integer.toString(icol)));
                        throw new SQLException ("Bad format for Timestamp '"
                          .concat((szString==null ?"null":szString))
                          .concat("' in column ")
                          .concat(Integer.toString(icol)), "S1009" );
                      } //catch
                    default:
                    {
                      if (m_bTrace) WriteTraceln("Bad format for Timestamp '"
                        .concat((szString==null ?"null":szString))
                        .concat("' in column ")
                        .concat(Integer.toString(icol)));
                      throw new SQLException ("Bad format for Timestamp '"
                        .concat((szString==null ?"null":szString))
                        .concat("' in column ")
                        .concat(Integer.toString(icol)), "S1009" );
                    }
                  } //switch
                } //else
              } //try
              catch( NumberFormatException e )
              {
                if (m_bTrace) WriteTraceln("Bad format for Timestamp '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)));
                throw new SQLException ("Bad format for Timestamp '"
                  .concat((szString==null ?"null":szString))
                  .concat("' in column ")
                  .concat(Integer.toString(icol)), "S1009" );
              } //catch
              if (m_bTrace) if (rgbValue != null) sz.append(new StringBuilder("J_TIMESTAMP)    = ").append((rgbValue).toString()).toString());
              break;
            default:
              break;
          } //switch
          break;
        } //case
        case -3:
        {
          int dlen;
          if ( Field.st_htype != 1 && !bUseUtf8 )
          {
            if ( Stmt.stm_type == 2 )
              dlen = cArray[1] + ( cArray[0] << 8 );
            else
              dlen = cArray[0] + ( cArray[1] << 8 );
          } //if
          else
            dlen = Field.st_len;
          if ( cbValueMax != -1 )
            dlen = Math.min( dlen, (short) cbValueMax );
          cbValue = dlen;

          if ( Field.st_htype != 1 && !bUseUtf8 )
            rgbValue = Utilities.ConvertToByteArray(cArray, 2, dlen);
          else
            rgbValue = Utilities.ConvertToByteArray(cArray, 0, dlen);
          if (m_bTrace) sz.append(new StringBuilder("J_BYTES)    = ").append(((byte [])rgbValue).toString()).toString());
          break;
        } //case
        case 26:
        {
          int dlen;
          if ( Field.st_htype != 1 && !bUseUtf8 )
          {
            if ( Stmt.stm_type == 2 )
              dlen = cArray[1] + ( cArray[0] << 8 );
            else
              dlen = cArray[0] + ( cArray[1] << 8 );
          } //if
          else
            dlen = Field.st_len;
          if ( cbValueMax != -1 )
            dlen = Math.min( dlen, (short) cbValueMax );
          cbValue = dlen;

          if ( Field.st_htype != 1 && !bUseUtf8 )
            System.arraycopy( cArray, 2, m_szWork, 0, dlen );
          else
            System.arraycopy( cArray, 0, m_szWork, 0, dlen );
          String szString = new String( m_szWork, 0, dlen );
          try
          {
            if ( szString == null || szString.length() == 0 )
            {
              rgbValue = null;
              if (m_bTrace) WriteTraceln("Bad format for Binary in column: ".concat(Integer.toString(icol)));
              throw new SQLException ("Bad format for Binary in column ".concat(Integer.toString(icol)), "S1009" );
            } //if
            char [] tempArray = new char[dlen];
            szString.getChars(0, dlen, tempArray, 0);
            rgbValue = new ByteArrayInputStream(Utilities.ConvertToByteArray(tempArray, 0, dlen));
          } //try
          catch( Exception e )
          {
            if (m_bTrace) WriteTraceln("Bad format for Binary '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)));
            throw new SQLException ("Bad format for Binary '".concat((szString==null ?"null":szString)).concat("' in column ").concat(Integer.toString(icol)), "S1009" );
          } //catch
          if (m_bTrace) if (rgbValue != null) sz.append("J_BINARY_STREAM)");
          break;
        } //case
        case 99:
          if ( Field.st_htype != 12 && Field.st_htype != -1 )
          {
            if ( Field.st_ccsid == 1208 && bUseUtf8 )
            {
              // Do conversion for UTF8
              if ( m_bArray.length < cArray.length )
                m_bArray = new byte[Math.max(cArray.length, m_bArray.length * 2)];
              for ( int i=0; i < cArray.length; i++ )
              {
                m_bArray[i] = (byte) cArray[i];
              } //for

              try
              {
                rgbValue = new String( m_bArray, 0, cArray.length, "UTF-8" );
              } //try 
              catch( UnsupportedEncodingException e )
              {
                if (m_bTrace) WriteTraceln("UnsupportedEncodingException: "+ e.toString());
                throw new SQLException( "UnsupportedEncodingException for column: " + icol, "S1009");
              } //catch
              // pad to the declared column length
              int nLen = ((String)rgbValue).length();
              if ( Field.st_len > nLen )
              {
                for ( int i=0; i < Field.st_len - nLen; i++ )
                  rgbValue = new StringBuilder(String.valueOf((String)rgbValue)).append(" ").toString();
              } //if
            } //if
            else if ( Stmt.stm_type == 2 )
              rgbValue = new String( m_CHManager.EBCDIC_ASCII( cArray, cArray.length,
                                                               Utilities.CONV_ANSI |
                                                               Utilities.CONV_RESOLVE ));
            else
              rgbValue = new String( cArray );
            cbValue = ExtString.GetLength((String)rgbValue);
          } //if
          else
          {
            char [] szValue;
            if ( !bUseUtf8 )
            {
              int dlen;
              if ( Stmt.stm_type == 2 )
                dlen = cArray[1] + ( cArray[0] << 8 );
              else
                dlen = cArray[0] + ( cArray[1] << 8 );
              szValue = new char[dlen];
              System.arraycopy( cArray, 2, szValue, 0, dlen );
            } //if
            else
            {
              szValue = new char[cArray.length];
              System.arraycopy( cArray, 0, szValue, 0, szValue.length );
            } //else
            if ( Field.st_ccsid == 1208 && bUseUtf8 )
            {
              // Do conversion for UTF8
              byte[] bArray = new byte[szValue.length];
              for ( int i=0; i < szValue.length; i++ )
              {
                bArray[i] = (byte) szValue[i];
              } //for

              try
              {
                rgbValue = new String( bArray, "UTF-8" );
              } //try 
              catch( UnsupportedEncodingException e )
              {
                if (m_bTrace) WriteTraceln("UnsupportedEncodingException: "+ e.toString());
                throw new SQLException( "UnsupportedEncodingException for column: " + icol, "S1009");
              } //catch
            } //if
            else if ( Stmt.stm_type == 2 )
              rgbValue = new String( m_CHManager.EBCDIC_ASCII( szValue, szValue.length,
                                                               Utilities.CONV_ANSI |
                                                               Utilities.CONV_RESOLVE ));
            else
              rgbValue = new String( szValue );
            cbValue = ExtString.GetLength((String)rgbValue);
          } //else
          if (m_bTrace) WriteTraceln("UTF-16 string: " + escapeUnicodeString((String)rgbValue,true));
          if (m_bTrace) sz.append(new StringBuilder("J_STRING)    = ").append((String)rgbValue).toString());
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;
    } //case

    case 2:   // NUMERIC
    case 3:   // DECIMAL
    case 100: // ZONED
    {
      if ( Field.st_htype == 3 )
        szWork = packed( cArray,( Field.st_scal + (Field.st_len * 2 - 1) * 256 ));
      else
        szWork = zoned( cArray,( Field.st_scal + Field.st_len * 256 ));

      if (m_bTrace)
      {
        if ( Field.st_htype == 3)
          sz.append("Data(DECIMAL");
        else if ( Field.st_htype == 2 )
          sz.append("Data(NUMERIC");
        else
          sz.append("Data(ZONED");
      } //if

      switch( fCType )
      {
        case -7:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          Double dbTemp = new Double(szString);
          rgbValue = new Boolean(dbTemp.shortValue() != 0);
          cbValue = 1;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_BOOLEAN) =").append(((Boolean)rgbValue).toString()).toString());
          break;
        } //case
        case -5:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          Double dbTemp = new Double(szString);
          if (dbTemp < 0) 
            dbTemp = new Double(dbTemp.doubleValue() - 0.5);
          else
            dbTemp = new Double(dbTemp.doubleValue() + 0.5);
          rgbValue = new Long(dbTemp.longValue());
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_LONG) =").append(((Long)rgbValue).toString()).toString());
          break;
        } //case
        case -2:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          Double dbTemp = new Double(szString);
          if (dbTemp < 0) 
            dbTemp = new Double(dbTemp.doubleValue() - 0.5);
          else
            dbTemp = new Double(dbTemp.doubleValue() + 0.5);
          rgbValue = new Byte(dbTemp.byteValue());
          cbValue = 2;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_BYTE) =").append(((Byte)rgbValue).toString()).toString());
          break;
        } //case
        case 3:  
        case 99:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          rgbValue = new BigDecimal(szString);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_BIGDECIMAL) =").append(((BigDecimal)rgbValue).toString()).toString());
          break;
        } //case
        case 4:  
        case 19:  
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          Double dbTemp = new Double(szString);
          if (dbTemp < 0) 
            dbTemp = new Double(dbTemp.doubleValue() - 0.5);
          else
            dbTemp = new Double(dbTemp.doubleValue() + 0.5);
          rgbValue = new Integer(dbTemp.intValue());
          cbValue = 4;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_INT) =").append(((Integer)rgbValue).toString()).toString());
          break;
        } //case
        case 6:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          rgbValue = new Float(szString);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_FLOAT) =").append(((Float)rgbValue).toString()).toString());
          break;
        } //case
        case 8:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          rgbValue = new Double(szString);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_DOUBLE) =").append(((Double)rgbValue).toString()).toString());
          break;
        } //case
        case 12:        
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          rgbValue = new String(szString);
          cbValue = szWork.length;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_STRING) =").append(((String)rgbValue).toString()).toString());
          break;
        } //case
        case 18:
        {
          String szString = new String( szWork,0,ExtString.GetLength( szWork ));
          szString = szString.trim();
          Double dbTemp = new Double(szString);
          if (dbTemp < 0) 
            dbTemp = new Double(dbTemp.doubleValue() - 0.5);
          else
            dbTemp = new Double(dbTemp.doubleValue() + 0.5);
          rgbValue = new Short(dbTemp.shortValue());
          cbValue = 2;
          if (m_bTrace) sz.append(new StringBuilder("  -> J_SHORT) =").append(((Short)rgbValue).toString()).toString());
          break;
        } //case
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
          if (m_bTrace) sz.setLength(0);
      } //switch
      break;
    } //case

    case 5: // SMALLINT
    {
      short int1;
      if ( Stmt.stm_type == 2 )
        int1 = (short) (cArray[1] + (cArray[0] << 8));
      else
        int1 = (short) (cArray[0] + (cArray[1] << 8));
      switch( fCType )
      {
        case -7:
          rgbValue = new Boolean(int1 != 0);
          cbValue = 1;
          sz.append(new StringBuilder("Data(SMALLINT     -> J_BOOLEAN)    = ").append((rgbValue).toString()).toString());
          break;		
        case -5: 
          rgbValue = new Long(int1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_LONG)    = ").append(((Long)rgbValue).toString()).toString());
          break;		
        case -2: 
          rgbValue = new Byte((byte)int1);
          cbValue = 1;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_BYTE)    = ").append(((Byte)rgbValue).toString()).toString());
          break;		
        case 3: 
          rgbValue = new BigDecimal((double)int1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_BIGDECIMAL)    = ").append(((BigDecimal)rgbValue).toString()).toString());
          break;		
        case 4: 
        case 19: 
          rgbValue = new Integer(int1);
          cbValue = 4;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_INT)    = ").append(((Integer)rgbValue).toString()).toString());
          break;		
        case 6: 
          rgbValue = new Float(int1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_FLOAT)    = ").append(((Float)rgbValue).toString()).toString());
          break;		
        case 8: 
          rgbValue = new Double(int1);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_DOUBLE)    = ").append((rgbValue).toString()).toString());
          break;		
        case 12:   
          rgbValue = new String(Short.toString(int1));
          cbValue = ((String)rgbValue).length();
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_STRING)    = ").append(((String)rgbValue).toString()).toString());
          break;	    
        case 18:  
        case 99:  
          rgbValue = new Short(int1);
          cbValue = 2;
          if (m_bTrace) sz.append(new StringBuilder("Data(SMALLINT     -> J_SHORT)    = ").append(((Short)rgbValue).toString()).toString());
          break;	    
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;
    } //case

    case 6: // FLOAT
    case 8: // DOUBLE
    {
      BigDecimal BD = GetBigDecimal( cArray );
      if (m_bTrace) {
        if (Field.st_htype == 8)
          sz.append("Data(DOUBLE   -> ");
        else if (cArray.length == 8)
          sz.append("Data(DOUBLE   -> ");
        else 
          sz.append("Data(FLOAT    -> ");
      } //if
      if (Field.st_htype == 6 && fCType == 99) 
        fCType = 6;
      if (Field.st_htype == 6 && cArray.length  == 8) 
        fCType = 8;
      switch( fCType )
      {
        case -7:  
          rgbValue = new Boolean( BD.shortValue() != 0 );
          cbValue = 1;
          if (m_bTrace) sz.append(new StringBuilder("J_BOOLEAN) =").append(((Boolean)rgbValue).toString()).toString());
          break;	    
        case -5: 
          rgbValue = new Long(BD.longValue());
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_LONG) =").append(((Long)rgbValue).toString()).toString());
          break;
        case -2:  
          rgbValue = new Byte(BD.byteValue());
          cbValue = 1;
          if (m_bTrace) sz.append(new StringBuilder("J_BYTE) =").append(((Byte)rgbValue).toString()).toString());
          break;	    
        case 1:
        {
          int dlen;
          String szTemp;
          if ( Field.st_htype == 6 )
            szTemp = Float.toString(BD.floatValue());
          else
            szTemp = Double.toString(BD.doubleValue());
          szWork = szTemp.toCharArray();
          dlen = ExtString.GetLength( szWork );
          if (dlen < cbValueMax)
          {
            rgbValue = new char[cbValueMax];
            System.arraycopy( szWork, 0, rgbValue, 0, dlen );
            ((char [])rgbValue) [dlen] =0;
            cbValue = dlen;
          } //if
          else
          {
            short int1 = (short)(dlen - cbValueMax);
            rgbValue = new char[cbValueMax];
            System.arraycopy( szWork, 0, rgbValue, 0, cbValueMax );
            System.arraycopy( szWork, 19, rgbValue, 18 - int1, 4 );
            ((char [])rgbValue) [cbValueMax -1] =0;
            cbValue = cbValueMax;
          } //else
          if (m_bTrace) sz.append(new StringBuilder("Data(FLOAT    -> J_CHAR) =").append(((char [])rgbValue).toString()).toString());
          break;
        } //case
        case 3:
          rgbValue = BD;
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_BIGDECIMAL) =").append(((BigDecimal)rgbValue).toString()).toString());
          break;
        case 4: 
        case 19: 
          rgbValue  =  new Integer(BD.intValue());
          cbValue = 4;
          if (m_bTrace) sz.append(new StringBuilder("J_INT) =").append(((Integer)rgbValue).toString()).toString());
          break;
        case 6: 
          rgbValue = new Float(BD.floatValue());
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_FLOAT) =").append(((Float)rgbValue).toString()).toString());
          break;
        case 8:
        case 99:
        {
          double db = BD.doubleValue();
          rgbValue = new Double(db);
          cbValue = 8;
          if (m_bTrace) sz.append(new StringBuilder("J_DOUBLE) =").append(((Double)rgbValue).toString()).toString());
          break;
        } //case
        case 12:  
          if ( Field.st_htype == 6 )
          {
            Float fl = new Float(BD.floatValue());
            rgbValue = fl.toString();
          } //if
          else
          {
            Double db = new Double(BD.doubleValue());
            rgbValue = db.toString();
          } //else
          cbValue = ((String)rgbValue).length();
          if (m_bTrace) sz.append(new StringBuilder("J_STRING) =").append(((String)rgbValue).toString()).toString());
          break;
        case 18: 
          rgbValue = new Short(BD.shortValue());
          cbValue = 2;
          if (m_bTrace) sz.append(new StringBuilder("J_SHORT) =").append(((Short)rgbValue).toString()).toString());
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;
    } //case

    case 9: // DATE
    
      switch( fCType )
      {
        case 12:  
        case 91:  
        case 93:  
        case 99:  
          if ( Stmt.stm_type == 2)
          {
            System.arraycopy( cArray, 0, szWork, 0, 10 );
            if (( Field.st_ccsid == 1208 ) && bUseUtf8 )
            {
              // Do conversion for UTF8 
              byte[] bArray = new byte[szWork.length];
              for ( int i=0; i < szWork.length; i++ )
              {
                bArray[i] = (byte) szWork[i];
              } //for

              try
              {
                rgbValue = new String( bArray, "UTF-8" );
              } //try 
              catch( UnsupportedEncodingException e )
              {
                if (m_bTrace) WriteTraceln("UnsupportedEncodingException: "+ e.toString());
                throw new SQLException( "UnsupportedEncodingException for column: " + icol, "S1009" );
              } //catch
            } //UTF8 conversion ends here
            else
              szWork = m_CHManager.EBCDIC_ASCII( szWork, 10);
            switch (Stmt.stm_connection.dbc_Type)
            {
              case '\u0002':  
              case '\u0003':  
              case '\u0007':
                int month;
                int day;
                int year;
                day = month = year = 0;
                try
                {
                  String szString;
                  if ( szWork[2] >= '0' && szWork[2] <= '9' )
                  {
                    String szString1 = new String( szWork, 0, 4);
                    year =  Integer.valueOf(szString1).intValue();
                  } //if
                  else
                  {
                    szString = new String( szWork, 6, 4);
                    year =  Integer.valueOf(szString).intValue();
                  } //else
                  if ( szWork[2] == '/' ) // mdy
                  {
                    szString = new String( szWork, 0, 2);
                    month =  Integer.valueOf(szString).intValue();

                    szString = new String( szWork, 3, 2);
                    day =  Integer.valueOf(szString).intValue();
                  } //if
                  else
                  if (szWork[2] == '.') // dmy
                  {
                    szString = new String( szWork, 3, 2);
                    month =  Integer.valueOf(szString).intValue();

                    szString = new String( szWork, 0, 2);
                    day =  Integer.valueOf(szString).intValue();
                  } //if
                  else
                  if (szWork[4] == '-') // ymd
                  {
                    szString = new String( szWork, 5, 2);
                    month =  Integer.valueOf(szString).intValue();

                    szString = new String( szWork, 8, 2);
                    day =  Integer.valueOf(szString).intValue();
                  } //if
                  else
                  if (szWork[5] == '-')
                  {
                    szString = new String( szWork, 3, 2);
                    month =  Integer.valueOf(szString).intValue();

                    szString = new String( szWork, 0, 2);
                    day =  Integer.valueOf(szString).intValue();
                  } //if

                  rgbValue = new Date(year-1900, month-1, day);

                  if (fCType == 93 )
                  {
                    rgbValue = new Timestamp(year-1900, month-1, day,
                      0,0,0,0);
                    if (m_bTrace) sz.append(new StringBuilder("Data(DATE     -> J_TIMESTAMP) =").append(((Timestamp)rgbValue).toString()).toString());
                  } //if
                  else
                  if (fCType == 12 )
                  {
                    rgbValue = new String(((Date)rgbValue).toString());
                    if (m_bTrace) sz.append(new StringBuilder("Data(DATE     -> J_STRING) =").append(((String)rgbValue).toString()).toString());
                  } //if
                  else
                    if (m_bTrace) sz.append(new StringBuilder("Data(DATE     -> J_DATE) =").append((rgbValue).toString()).toString());
                } //try
                catch ( NumberFormatException e)
                {
                  rgbValue = null;
                } //catch
                break;

              default:
                break;
            } //switch
          } //if
          else
            rgbValue = null;
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;         
    case 10: // TIME
      switch( fCType )
      {
        case 12:  
        case 92:  
        case 99:  
          if ( Stmt.stm_type == 2)
          {
            System.arraycopy( cArray, 0, szWork, 0, 8 );
            if (( Field.st_ccsid == 1208 ) && bUseUtf8 )
            {
              // Do conversion for UTF8
              byte[] bArray = new byte[szWork.length];
              for ( int i=0; i < szWork.length; i++ )
              {
                bArray[i] = (byte) szWork[i];
              } //for

              try
              {
                rgbValue = new String( bArray, "UTF-8" );
              } //try 
              catch( UnsupportedEncodingException e )
              {
                if (m_bTrace) WriteTraceln("UnsupportedEncodingException: "+ e.toString());
                throw new SQLException( "UnsupportedEncodingException for column: " + icol, "S1009" );
              } //catch
            } //if UTF8 conversion ends here
            else
              szWork = m_CHManager.EBCDIC_ASCII( szWork, 8);
            switch (Stmt.stm_connection.dbc_Type)
            {
              case '\u0002':  
              case '\u0003':  
              case '\u0007':
                try
                {
                  String szString;
                  szString = new String( szWork, 0, 2);
                  int hour =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 3, 2);
                  int minute =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 6, 2);
                  int second =  Integer.valueOf(szString).intValue();

                  rgbValue = new Time(hour, minute, second);
                  if (fCType == 12 )
                  {
                    rgbValue = new String(((Time)rgbValue).toString());
                    if (m_bTrace) sz.append(new StringBuilder("Data(TIME     -> J_STRING) =").append(((String)rgbValue).toString()).toString());
                  } //if
                  else
                    if (m_bTrace) sz.append(new StringBuilder("Data(TIME     -> J_TIME) =").append((rgbValue).toString()).toString());
                } //try
                catch ( NumberFormatException e)
                {
                  rgbValue = null;
                } //catch
                break;

              default:
                break;
            } //switch
          } //if
          else
            rgbValue = null;
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      } //switch
      break;
    case 11: // TIMESTAMP
      switch( fCType )
      {
        case 12:  
        case 93:  
        case 99:  
          if ( Stmt.stm_type == 2)
          {
            System.arraycopy( cArray, 0, szWork, 0, 26 );
            if (( Field.st_ccsid == 1208 ) && bUseUtf8 )
            {
              // Do conversion for UTF8
              byte[] bArray = new byte[szWork.length];
              for ( int i=0; i < szWork.length; i++ )
              {
                bArray[i] = (byte) szWork[i];
              } //for

              try
              {
                rgbValue = new String( bArray, "UTF-8" );
              } //try 
              catch( UnsupportedEncodingException e )
              {
                if (m_bTrace) WriteTraceln("UnsupportedEncodingException: "+ e.toString());
                throw new SQLException( "UnsupportedEncodingException for column: " + icol, "S1009" );
              } //catch
            } //if UTF8 conversion ends here
            else
              szWork = m_CHManager.EBCDIC_ASCII( szWork, 26);
            switch (Stmt.stm_connection.dbc_Type)
            {
              case '\u0002':  
              case '\u0003':  
              case '\u0007':
                szWork [4] = 0; 
                szWork [7] = 0; 
                szWork [10] = 0; 
                szWork [13] = 0; 
                szWork [16] = 0; 
                szWork [19] = 0; 
                try
                {
                  String szString;
                  szString = new String( szWork, 0, 4);
                  int year =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 5, 2);
                  int month =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 8, 2);
                  int day =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 11, 2);
                  int hour =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 14, 2);
                  int minute =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 17, 2);
                  int second =  Integer.valueOf(szString).intValue();

                  szString = new String( szWork, 20, 6);
                  int fraction =  Integer.valueOf(szString).intValue();

                  rgbValue = new Timestamp(year - 1900, month - 1, day, hour, minute, second, (fraction * 1000));
                  if (fCType == 12 )
                  {
                    rgbValue = new String(((Timestamp)rgbValue).toString());
                    if (m_bTrace) sz.append(new StringBuilder("Data(TIMESTAMP  -> J_STRING) =").append(((String)rgbValue).toString()).toString());
                  } //if
                  else
                  if (fCType == 91 )
                  {
                    rgbValue = new Date(year - 1900, month, day);
                    if (m_bTrace) sz.append(new StringBuilder("Data(TIMESTAMP  -> J_DATE) =").append(((Date)rgbValue).toString()).toString());
                  } //if
                  else
                  if (fCType == 92 )
                  {
                    rgbValue = new Time(hour, minute, second);
                    if (m_bTrace) sz.append(new StringBuilder("Data(TIMESTAMP  -> J_TIME) =").append(((Date)rgbValue).toString()).toString());
                  } //if
                  else
                    if (m_bTrace) sz.append(new StringBuilder("Data(TIMESTAMP  -> J_TIMESTAMP) =").append(((Timestamp)rgbValue).toString()).toString());

                } //try
                catch ( NumberFormatException e)
                {
                  if (m_bTrace) WriteTraceln("SQL::SQLGetData -> NumberFormatException caught: ".concat(e.toString()));
                  rgbValue = null;
                } //catch
                break;
              default:
                if (m_bTrace) WriteTraceln("SQL::SQLGetData -> unknown database type");
                break;
            } //switch
          } //if
          else
          {
            if (m_bTrace) WriteTraceln("SQL::SQLGetData -> Stmt.stm_type != STMT.STM_HOST : returning null");
            rgbValue = null;
          } //if
          break;
        default:
          "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
          if (m_bTrace) WriteTraceln("SQL::SQLGetData -> Data requested as unknown type");
      } //switch
      break;
    default:
      "S1003".getChars(0, "S1003".length(), Stmt.stm_sql_state, 0);
      if (m_bTrace) WriteTraceln("Unknown Host type: " + Field.st_htype);
  } //switch

  if ( m_bTrace && sz.length() > 0 && sz.charAt(0) != 0 )  
  {  
    WriteTraceln( sz.toString() );
  } //if

  if (Stmt.stm_sql_state[0] != 0)
    DR.nError = -1;
  else
    DR.nError = 0;
  DR.nReturn = cbValue;
  DR.Obj = rgbValue;
  DR.Stmt = Stmt;
  return DR;
}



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

  /*
   * Builds catalog queries in the dialect chosen by the connection's dbc_Type (2, 3 or 7), and the
   * field layouts that describe their results.
   */


	DataReturn SQLIndices(Statement statement,
        String szTableQualifier,
        String szTableOwner,
        String szTableName,
        boolean bUnique) throws SQLException
	{
		StringBuffer    sz;
		int             nIndex;
		ResultSet       RS = null;
		StringBuffer    szCmd = new StringBuffer();
		String          szTable = null;
		String          szCreator = null;

		if(m_bTrace)
		{
			WriteTraceln("SQL::SQLIndices");
		}

		DataReturn DR = new DataReturn();
		STMT Stmt = statement.m_Stmt;

		// Without a native statement nothing runs and -2 is returned; a failed reset just below
		// returns -1.
		if(Stmt == null)
		{
			DR.nError = -2;
			DR.Stmt = Stmt;
			return DR;
		}
		StmtReturn StR = SQLFreeStmt(Stmt, 0);
		if(StR.nError != 0)
		{
			DR.nError = -1;
			DR.Stmt = Stmt;
			return DR;
		}

		// If the shared flag is set and AlreadyExecuting reports nonzero, 2 is returned before any
		// SQL is built.
		if (m_HelpEnv.env_tcaccess_active != 0 && AlreadyExecuting(Stmt) != 0)
		{
			DR.nError = 2;
			DR.Stmt = Stmt;
			return DR;
		}
		m_HelpEnv.env_tcaccess_active = 1;

		Stmt.stm_sql_state[0] = 0;
		Stmt.stm_type = 1;
		Stmt.stm_status = 1;
		Stmt.stm_nrows = 0;
		Stmt.stm_ncols = 5;
		Stmt.stm_ntcols = 5;
		Stmt.stm_fetch_row = -1;
		Stmt.stm_row_len = 74;

		if(m_bTrace)
		{
			sz = new StringBuffer("SQLIndices ");
			if(szTableQualifier != null)
				sz.append(",TQ= " + szTableQualifier);
			if(szTableOwner != null)
				sz.append(",TO= " + szTableOwner);
			if(szTableName != null)
				sz.append(",TN= " + szTableName);
			sz.append(",UN= " + bUnique);
			WriteTraceln(sz.toString());
		}

		szTable = szTableName;
		// Stays -1 for a null name, so no split is attempted.
		nIndex = -1;
		// table name may be given as "CREATOR.TABLE"
		if(szTableName != null)
			nIndex = szTableName.indexOf(46);

		// Only the first dot splits, and only when the connection uses the creator prefix, so
		// "SYSADM.ORDERS" gives creator "SYSADM" and table "ORDERS"; szTableOwner is then ignored.
		if(Stmt.stm_connection.dbc_UseCreatorAsPrefix != 0 && nIndex != -1)
		{
			szCreator = szTableName.substring(0,nIndex);
			szTable = szTableName.substring(nIndex+1);
		}
		else
		{
			// Without the split, a dotted name is matched whole as the table name.
			szCreator = szTableOwner;
		}

		// quote doubling keeps the names inside the SQL literals
		if(szTable != null)
			szTable = szTable.replace("'", "''");
		if(szCreator != null)
			szCreator = szCreator.replace("'", "''");

		if(Stmt.stm_connection.dbc_Type == 2)
		{
			szCmd.append("SELECT "
					+ "I.TBCREATOR,"
					+ "I.TBNAME,"
					+ "I.UNIQUERULE,"
					+ "I.NAME,"
					+ "K.COLSEQ,"
					+ "K.COLNAME,"
					+ "K.ORDERING,"
					+ "I.COLCOUNT FROM ");
			String szDB2Sysindexes = new String(m_CHManager.m_Cnf.szDB2Sysindexes);
			// The configured name is kept in a char array; only its first GetLength characters go
			// into the SQL.
			szDB2Sysindexes = szDB2Sysindexes.substring(0,ExtString.GetLength(szDB2Sysindexes));
			szCmd.append(szDB2Sysindexes);
			szCmd.append(" I, ");
			String szDB2Syskeys = new String(m_CHManager.m_Cnf.szDB2Syskeys);
			szDB2Syskeys = szDB2Syskeys.substring(0,ExtString.GetLength(szDB2Syskeys));
			szCmd.append(szDB2Syskeys);

			szCmd.append(" K WHERE I.NAME=K.IXNAME AND I.CREATOR=K.IXCREATOR");
			if(szTable != null)
			{
				// Any '%' or '_' switches to LIKE, so a literal underscore in a name also matches
				// any single character at that place.
				if(szTable.indexOf("%") != -1
				|| szTable.indexOf("_") != -1)
					szCmd.append(" AND I.TBNAME LIKE " + "'".concat(szTable).concat("'"));
				else
					szCmd.append(" AND I.TBNAME = " + "'".concat(szTable).concat("'"));
			}
			if(szCreator != null)
			{
				if(szCreator.indexOf("%") != -1
				|| szCreator.indexOf("_") != -1)
					szCmd.append(" AND I.TBCREATOR LIKE ".concat("'").concat(szCreator).concat("'"));
				else
					szCmd.append(" AND I.TBCREATOR = ".concat("'").concat(szCreator).concat("'"));
			}
			// Rows come grouped per index, indexes with fewer columns first, with key columns in
			// sequence order.
			szCmd.append(" ORDER BY I.COLCOUNT,I.NAME,K.COLSEQ");
		}
		else if(Stmt.stm_connection.dbc_Type == 3)
		{
			szCmd.append("SELECT "
					+ "CREATOR,"
					+ "TNAME,"
					+ "INDEXTYPE,"
					+ "INAME,"
					+ "COLNAMES FROM ");
			String szSQLDSSysindexes = new String(m_CHManager.m_Cnf.szSQLDSSysindexes);
			szSQLDSSysindexes = szSQLDSSysindexes.substring(0,ExtString.GetLength(szSQLDSSysindexes));
			szCmd.append(szSQLDSSysindexes);

			if(szTable != null)
			{
				if(szTable.indexOf("%") != -1
				|| szTable.indexOf("_") != -1)
					szCmd.append(" WHERE TNAME LIKE " + "'".concat(szTable).concat("'"));
				else
					szCmd.append(" WHERE TNAME = " + "'".concat(szTable).concat("'"));
			}
			if(szCreator != null)
			{
				if(szCreator.indexOf("%") != -1
				|| szCreator.indexOf("_") != -1)
					szCmd.append(" AND CREATOR LIKE ".concat("'").concat(szCreator).concat("'"));
				else
					szCmd.append(" AND CREATOR = ".concat("'").concat(szCreator).concat("'"));
			}
		}
		else if(Stmt.stm_connection.dbc_Type == 7)
		{
			szCmd.append("SELECT "
					+ "TCREATOR,"
					+ "TNAME,"
					+ "INDEX_UNIQUE,"
					+ "INDEX_NAME,"
					+ "COL_SEQ,"
					+ "COL_NAME,"
					+ "'A',"
					+ "INDEX_SEQ "
					+ "FROM SYSTEM.SYSIDX");
			if(szTable != null)
				szCmd.append(" WHERE TNAME = ".concat("'").concat(szTable).concat("'"));
			if(szCreator != null)
				szCmd.append(" AND TCREATOR = ".concat("'").concat(szCreator).concat("'"));
			szCmd.append(" AND COL_VISIBLE='Y'");
		}

		try
		{
			Stmt.SetSQLStatement(szCmd.toString());
			RS = m_Connection.execSQL(statement);
			// All rows are fetched and the result set is placed on the first row before it is
			// handed back in DR.Obj.
			GetAllRowsAndPosOnFirst(statement,RS);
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

		if(m_bTrace)
		{
			WriteTraceln("SQL::SQLIndices completed");
		}

		return DR;
	}
	FIELD[] CreateSQLIndicesFields()
	{
		// Width used for every name column in the index layout.
		short NAMELENGTH = 32;
		short sNameLength,i;
		FIELD[] fptr;

		sNameLength = NAMELENGTH;

		if(m_bTrace)
		{
			WriteTraceln("SQL::CreateSQLIndicesFieldsForSql");
		}

		// The 13 fields follow the column order of the JDBC getIndexInfo result, numbered 1 to 13
		// by st_seq.
		fptr = new FIELD[13];
		// Every element is allocated first because getChars writes straight into st_fname, which
		// must hold at least 16 chars for ORDINAL_POSITION and FILTER_CONDITION.
		for(i = 0; i < 13; i++)
		{
			fptr[i] = new FIELD();
		}
		"TABLE_CAT".getChars(0,"TABLE_CAT".length(),fptr[0].st_fname,0);
		fptr[0].st_select    = 89; // ASCII(Y)
		fptr[0].st_htype     = 1;
		fptr[0].st_ptype     = 1;
		fptr[0].st_len       = 1;
		fptr[0].st_pos       = 0;
		fptr[0].st_scal      = 0;
		fptr[0].st_null      = 1;
		fptr[0].st_seq       = 1;

		"TABLE_SCHEM".getChars(0,"TABLE_SCHEM".length(),fptr[1].st_fname,0);
		fptr[1].st_select    = 89; // ASCII(Y)
		fptr[1].st_htype     = 1;
		fptr[1].st_ptype     = 1;
		fptr[1].st_len       = sNameLength;
		// Each field starts 2 past the end of the one before, so positions run 0, 3, 37, 71, 74,
		// 108, 142, 146, 150, 184, 187, 193, 199; changing any st_len shifts every later st_pos.
		fptr[1].st_pos       = (short)(fptr[0].st_pos + fptr[0].st_len +2);
		fptr[1].st_scal      = 0;
		fptr[1].st_null      = 1;
		fptr[1].st_seq       = 2;

		"TABLE_NAME".getChars(0,"TABLE_NAME".length(),fptr[2].st_fname,0);
		fptr[2].st_select    = 89; // ASCII(Y)
		fptr[2].st_htype     = 1;
		fptr[2].st_ptype     = 1;
		fptr[2].st_len       = sNameLength;
		fptr[2].st_pos       = (short)(fptr[1].st_pos + fptr[1].st_len+2);
		fptr[2].st_scal      = 0;
		fptr[2].st_null      = 1;
		fptr[2].st_seq       = 3;

		"NON_UNIQUE".getChars(0,"NON_UNIQUE".length(),fptr[3].st_fname,0);
		fptr[3].st_select    = 89; // ASCII(Y)
		fptr[3].st_htype     = 1;
		fptr[3].st_ptype     = 1;
		fptr[3].st_len       = 1;
		fptr[3].st_pos       = (short)(fptr[2].st_pos + fptr[2].st_len + 2);
		fptr[3].st_scal      = 0;
		fptr[3].st_null      = 1;
		fptr[3].st_seq       = 4;

		"INDEX_QUALIFIER".getChars(0,"INDEX_QUALIFIER".length(),fptr[4].st_fname,0);
		fptr[4].st_select    = 89; // ASCII(Y)
		fptr[4].st_htype     = 5;
		fptr[4].st_ptype     = 5;
		fptr[4].st_len       = sNameLength;
		fptr[4].st_pos       = (short)(fptr[3].st_pos + fptr[3].st_len + 2);
		fptr[4].st_scal      = 0;
		fptr[4].st_null      = 1;
		fptr[4].st_seq       = 5;

		"INDEX_NAME".getChars(0,"INDEX_NAME".length(),fptr[5].st_fname,0);
		fptr[5].st_select    = 89; // ASCII(Y)
		fptr[5].st_htype     = 1;
		fptr[5].st_ptype     = 1;
		fptr[5].st_len       = sNameLength;
		fptr[5].st_pos       = (short)(fptr[4].st_pos + fptr[4].st_len + 2);
		fptr[5].st_scal      = 0;
		fptr[5].st_null      = 1;
		fptr[5].st_seq       = 6;

		"TYPE".getChars(0,"TYPE".length(),fptr[6].st_fname,0);
		fptr[6].st_select    = 89; // ASCII(Y)
		fptr[6].st_htype     = 5;
		fptr[6].st_ptype     = 5;
		fptr[6].st_len       = 2;
		fptr[6].st_pos       = (short)(fptr[5].st_pos + fptr[5].st_len + 2);
		fptr[6].st_scal      = 0;
		fptr[6].st_null      = 1;
		fptr[6].st_seq       = 7;

		"ORDINAL_POSITION".getChars(0,"ORDINAL_POSITION".length(),fptr[7].st_fname,0);
		fptr[7].st_select    = 89; // ASCII(Y)
		fptr[7].st_htype     = 5;
		fptr[7].st_ptype     = 5;
		fptr[7].st_len       = 2;
		fptr[7].st_pos       = (short)(fptr[6].st_pos + fptr[6].st_len + 2);
		fptr[7].st_scal      = 0;
		fptr[7].st_null      = 1;
		fptr[7].st_seq       = 8;                

		"COLUMN_NAME".getChars(0,"COLUMN_NAME".length(),fptr[8].st_fname,0);
		fptr[8].st_select    = 89; // ASCII(Y)
		fptr[8].st_htype     = 1;
		fptr[8].st_ptype     = 1;
		fptr[8].st_len       = sNameLength;
		fptr[8].st_pos       = (short)(fptr[7].st_pos + fptr[7].st_len + 2);
		fptr[8].st_scal      = 0;
		fptr[8].st_null      = 1;
		fptr[8].st_seq       = 9;

		"ASC_OR_DESC".getChars(0,"ASC_OR_DESC".length(),fptr[9].st_fname,0);
		fptr[9].st_select    = 89; // ASCII(Y)
		fptr[9].st_htype     = 1;
		fptr[9].st_ptype     = 1;
		fptr[9].st_len       = 1;
		fptr[9].st_pos       = (short)(fptr[8].st_pos + fptr[8].st_len + 2);
		fptr[9].st_scal      = 0;
		fptr[9].st_null      = 1;
		fptr[9].st_seq       = 10;   

		"CARDINALITY".getChars(0,"CARDINALITY".length(),fptr[10].st_fname,0);
		fptr[10].st_select   = 89; // ASCII(Y)
		fptr[10].st_htype    = 4;
		fptr[10].st_ptype    = 4;
		fptr[10].st_len      = 4;
		fptr[10].st_pos      = (short)(fptr[9].st_pos + fptr[9].st_len + 2);
		fptr[10].st_scal     = 0;
		fptr[10].st_null     = 1;
		fptr[10].st_seq      = 11;

		"PAGES".getChars(0,"PAGES".length(),fptr[11].st_fname,0);
		fptr[11].st_select   = 89; // ASCII(Y)
		fptr[11].st_htype    = 4;
		fptr[11].st_ptype    = 4;
		fptr[11].st_len      = 4;
		fptr[11].st_pos      = (short)(fptr[10].st_pos + fptr[10].st_len + 2);
		fptr[11].st_scal     = 0;
		fptr[11].st_null     = 1;
		fptr[11].st_seq      = 12;

		"FILTER_CONDITION".getChars(0,"FILTER_CONDITION".length(),fptr[12].st_fname,0);
		fptr[12].st_select   = 89; // ASCII(Y)
		fptr[12].st_htype    = 1;
		fptr[12].st_ptype    = 1;
		fptr[12].st_len      = 1;
		fptr[12].st_pos      = (short)(fptr[11].st_pos + fptr[11].st_len + 2);
		fptr[12].st_scal     = 0;
		fptr[12].st_null     = 1;
		fptr[12].st_seq      = 13;
		if(m_bTrace)
		{
			WriteTraceln("SQL::CreateSQLIndicesFieldsForSql completed");
		}

		return fptr;

	}

	DataReturn SQLSchemas(Statement statement, String szCatalog, String szSchemaPattern) throws SQLException
	{
		StringBuffer    sz;
		ResultSet       RS;
		StringBuffer    szCmd = new StringBuffer();
		String          szCompare;
		String          szSQLDSSyscatalog;
		String          szDB2Systables;

		if(m_bTrace)
		{
			sz = new StringBuffer("SQLSchemas ");
			if(szCatalog != null)
				sz.append(",TQ= " + szCatalog);
			if(szSchemaPattern != null)
				sz.append(",TO= " + szSchemaPattern);
			WriteTraceln(sz.toString());
		}

		DataReturn DR = new DataReturn();
		STMT Stmt = statement.m_Stmt;
		if(Stmt == null)
		{
			DR.nError = -2;
			DR.Stmt = Stmt;
			return DR;
		}
		StmtReturn StR = SQLFreeStmt(Stmt, 0);
		if(StR.nError != 0)
		{
			DR.nError = -1;
			DR.Stmt = Stmt;
			return DR;
		}


		if (m_HelpEnv.env_tcaccess_active != 0 && AlreadyExecuting(Stmt) != 0)
		{
			DR.nError = 2;
			DR.Stmt  = Stmt;
			return DR;
		}
		m_HelpEnv.env_tcaccess_active = 1;

		Stmt.stm_sql_state[0] = 0;
		Stmt.stm_type = 1;
		Stmt.stm_status = 1;
		Stmt.stm_nrows = 0;
		Stmt.stm_ncols = 1;
		Stmt.stm_ntcols = 1;
		Stmt.stm_fetch_row = -1;
		Stmt.stm_row_len = 2323;
		szCompare = "=";
		// szSchemaPattern must not be null, since it is dereferenced here; an empty pattern adds
		// no WHERE clause and lists every creator.
		if(szSchemaPattern.indexOf("%") != -1
		|| szSchemaPattern.indexOf("_") != -1)
			szCompare = "LIKE";
		// quote doubling keeps the pattern inside the SQL literal
		szSchemaPattern = szSchemaPattern.replace("'", "''");

		if(Stmt.stm_connection.dbc_Type == 2)
		{
			szCmd.append("SELECT CREATOR, ' ' FROM ");
			szDB2Systables = new String(m_CHManager.m_Cnf.szDB2Systables);
			szDB2Systables = szDB2Systables.substring(0,ExtString.GetLength(szDB2Systables));
			szCmd.append(szDB2Systables);
			if(szSchemaPattern.length() != 0)
			{
				szCmd.append(" WHERE CREATOR "
						.concat(szCompare)
						.concat(" '")
						.concat(szSchemaPattern)
						.concat("'"));
			}
			// UNION drops duplicate rows, so a schema that owns both tables and procedures is
			// listed once.
			szCmd.append(" UNION");
			if(m_IniChecker.GetUseSysRoutines())
			{
				szCmd.append(" SELECT SCHEMA, ' ' FROM SYSIBM.SYSROUTINES ");
				if(szSchemaPattern.length() != 0)
				{
					szCmd.append(" WHERE SCHEMA "
							.concat(szCompare)
							.concat(" '")
							.concat(szSchemaPattern)
							.concat("'"));
				}
			}
			else
			{
				szCmd.append(" SELECT AUTHID, ' ' FROM SYSIBM.SYSPROCEDURES ");
				if(szSchemaPattern.length() != 0)
				{
					szCmd.append(" WHERE AUTHID "
							.concat(szCompare)
							.concat(" '")
							.concat(szSchemaPattern)
							.concat("'"));
				}
			}
		}
		else if(Stmt.stm_connection.dbc_Type == 3)
		{
			szCmd.append("SELECT CREATOR, ' ' FROM ");
			szSQLDSSyscatalog = new String(m_CHManager.m_Cnf.szSQLDSSyscatalog);
			szSQLDSSyscatalog = szSQLDSSyscatalog.substring(0,ExtString.GetLength(szSQLDSSyscatalog));
			szCmd.append(szSQLDSSyscatalog);
			if(szSchemaPattern.length() != 0)
			{
				szCmd.append(" WHERE CREATOR "
						.concat(szCompare)
						.concat(" '")
						.concat(szSchemaPattern)
						.concat("'"));
			}
			// GROUP BY yields one row per creator.
			szCmd.append(" GROUP BY CREATOR");
		}
		else if(Stmt.stm_connection.dbc_Type == 7)
		{
			szCmd.append("SELECT TCREATOR, NULL FROM SYSTEM.SYSTAB");
			if(szSchemaPattern.length() != 0)
			{
				szCmd.append(" WHERE TCREATOR "
						.concat(szCompare)
						.concat(" '")
						.concat(szSchemaPattern)
						.concat("'"));
			}
			szCmd.append(" GROUP BY TCREATOR");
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
		// The returned statement and its Trans value belong to the object SQLFreeStmt handed back,
		// not the one read from statement.
		Stmt = StR.Stmt;
		Stmt.Trans = 4;

		m_HelpEnv.env_tcaccess_active = 0;

		DR.nError = 0;
		DR.Stmt = Stmt;

		if(m_bTrace)
		{
			WriteTraceln("SQL::SQLSchemas completed");
		}

		return DR;
	}
	FIELD[] CreateSQLSchemasField()
	{
		FIELD[] fptr;
		String  szDBType;
		short   sLength;

		szDBType = m_IniChecker.GetDataBaseType();
		// equals is case sensitive, so only the exact type "SQL" gets 32-character schema names
		// and every other type gets 8; GetDataBaseType must not return null.
		if(szDBType.equals("SQL"))
			sLength = 32;
		else
			sLength = 8;
		fptr = new FIELD[2];
		fptr[0] = new FIELD();
		"TABLE_SCHEM".getChars(0,"TABLE_SCHEM".length(),fptr[0].st_fname,0);
		fptr[0].st_select = 89;             // ASCII(Y)
		fptr[0].st_htype = 1;
		fptr[0].st_ptype = 1;
		fptr[0].st_len = sLength;
		fptr[0].st_pos = 0;
		fptr[0].st_scal = 0;
		fptr[0].st_null = 1;
		fptr[0].st_seq = 1;

		fptr[1] = new FIELD();
		"TABLE_CATALOG".getChars(0,"TABLE_CATALOG".length(),fptr[1].st_fname,0);
		fptr[1].st_select = 89;             // ASCII(Y)
		fptr[1].st_htype = 1;
		fptr[1].st_ptype = 1;
		fptr[1].st_len = 0;
		// The catalog field has length 0 and sits directly after the schema field, with no
		// 2-character gap as in the index layout.
		fptr[1].st_pos = sLength;
		fptr[1].st_scal = 0;
		fptr[1].st_null = 1;
		fptr[1].st_seq = 2;

		return fptr;
	}

  //
  // SQL provides wrappers for JDBC calls.
  //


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

  /*
   * Builds catalog queries for functions and procedure schemas and sets up the statement's result
   * field layout before running them.
   */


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
			szCmd1.append ("'");
			if (szCreator != null) szCmd1.append (" AND I.TBCREATOR='" + szCreator + "'");	// no schema: any creator
			szCmd1.append (" ORDER BY I.COLCOUNT,I.NAME,K.COLSEQ");
	    } 
		else if (Stmt.stm_connection.dbc_Type == '\u0003')
		{
			szCmd1.append ("SELECT CREATOR,TNAME,CNAME,COLTYPE,LENGTH,LENGTH,LENGTH,NULLS,COLNO FROM ");
			String szSQLDSSyscolumns = new String (m_CHManager.m_Cnf.szSQLDSSyscolumns);
			szSQLDSSyscolumns = szSQLDSSyscolumns.substring (0, ExtString.GetLength (szSQLDSSyscolumns));
			szCmd1.append (szSQLDSSyscolumns);
			szCmd1.append (" WHERE TNAME='");
			szCmd1.append(szTable);
			szCmd1.append("'");
			if (szCreator != null) szCmd1.append(" AND CREATOR='" + szCreator + "'");
			szCmd1.append(" ORDER BY COLNO");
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
				szCmd1.append("'");
				if (szCreator != null) szCmd1.append(" AND TCREATOR='" + szCreator + "'");
				szCmd1.append(" AND COL_VISIBLE='Y'");
			}
			else
			{
				szCmd1.append ("SELECT TCREATOR,TNAME,CNAME,TYPE,PRECISION,LENGTH,SCALE ");
				szCmd1.append ("FROM SYSTEM.SYSCOL WHERE TNAME='");
				szCmd1.append(szTable);
				szCmd1.append("'");
				if (szCreator != null) szCmd1.append(" AND TCREATOR='" + szCreator + "'");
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
			// no key query for this type: nothing is sent
			m_HelpEnv.env_tcaccess_active = 0;
			DR.nError     = 0;
			DR.Stmt       = Stmt;
			DR.Obj        = null;
			return DR;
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



  /*
   * Ersetzt die Parametermarken (?) im SQL-Statement durch die
   * gesetzten Parameterwerte
   */
  StmtReturn param_replace6000 (STMT Stmt, String szSql, int cbSqlStr)
      throws SQLException
  {
    boolean bContainsZeroValues = false;
    if (m_bTrace)
      WriteTraceln("SQL::param_replace : Statement: '" + szSql + "'");
    StmtReturn StR = new StmtReturn ();
    /*
     * Test, ob der Puffer vorhanden ist
     */
    if (m_Sql_Buff == null)
    {
      Stmt = jdbc_memory_error (Stmt);
      StR.Stmt = Stmt;
      StR.nError = -1;
      return StR;
    }

    /*
     * Initialisierung
     */
    boolean quote = false;
    int pctr = -1;
    String in = new String (szSql);
    char[] out = m_Sql_Buff;
    /*
     * In Char-Feld wandeln
     */
    char [] cIn = in.toCharArray ();
    /*
     * Index für out Variablen-Zeiger
     */

    int nIn = 0;
    int nOut = 0;
    // The count is reset first, as in param_replace, so that running the statement again does
    // not add to the previous count.
    Stmt.stm_nBoundParameter = 0;
    try{

      while (nIn < cbSqlStr && cIn[nIn] != '\0')
      {

        if (cIn[nIn] == '\'')
          quote = !quote;
        if (quote || cIn[nIn] != '?')
        {
          out[nOut++] = cIn[nIn++];
        } // of if
        else
        {
          nIn++;
          pctr++;
          
          if (Stmt.stm_param[pctr] == null)
          {
            if (m_bTrace)
              WriteTraceln ("SQL::param_replace : No value specified for parameter " + (pctr + 1) + ". Exception will be thrown.");
            throw new SQLException ("No value specified for parameter " + (pctr + 1), "07001");
          }
          switch (Stmt.stm_param[pctr].pa_sql_type)
          {
            case Types.BIT :
              Stmt.stm_param[pctr].pa_value.getChars (0,Stmt.stm_param[pctr].pa_value.length (), out, nOut);
              nOut += Stmt.stm_param[pctr].pa_value.length ();
              continue;
            case Types.TINYINT :
            case Types.BIGINT :
            case Types.NUMERIC :
            case Types.DECIMAL :
            case Types.INTEGER :
            case Types.SMALLINT :
            case Types.FLOAT :
            case Types.REAL :
            case Types.DOUBLE :
              if (Stmt.stm_param[pctr].pa_type == 99)
              {
                switch (Stmt.stm_param[pctr].pa_sql_type)
                {
                  case Types.INTEGER :
                    Stmt.stm_param[pctr].pa_type = 19;
                    break;
                  case Types.SMALLINT :
                    Stmt.stm_param[pctr].pa_type = 18;
                    break;
                  default :
                    break;
                }
              }
              /*
               * Numerische Werte werden ohne Hochkomma eingesetzt
               */
              switch (Stmt.stm_param[pctr].pa_type)
              {
                case Types.BIGINT :
                case Types.BINARY :
                case Types.DECIMAL :
                case Types.INTEGER :
                case 19 :
                case Types.FLOAT :
                case Types.DOUBLE :
                case 99 :
                case 18 :
                  Stmt.stm_param[pctr].pa_value.getChars (0, Stmt.stm_param[pctr].pa_value.length (), out, nOut);
                  nOut += Stmt.stm_param[pctr].pa_value.length ();
                  continue;
                default :
                  continue;
              } // of switch (Stmt.stm_param[pctr].pa_type)
            case Types.LONGVARBINARY :
            case Types.LONGVARCHAR :
              /*
               * Lange Werte bleiben als Parametermarke stehen, ausser bei
               * Verbindungstyp 7, dort werden sie als VARCHAR eingesetzt
               */
              if (Stmt.stm_connection.dbc_Type != '\u0007')
              {
                out[nOut++] = '?';
                Stmt.stm_nBoundParameter++;
                continue;
              }
              Stmt.stm_param[pctr].pa_sql_type = Types.VARCHAR;
              break;
            case Types.VARBINARY :
            case Types.BINARY :
            case Types.CHAR :
            case Types.VARCHAR :
              break;
            case 9 : // ODBC date
              switch (Stmt.stm_param[pctr].pa_type)
              {
                case Types.DATE :
                case Types.TIMESTAMP :
                case 99 :
                  Stmt.stm_param[pctr].pa_value.getChars (0, Stmt.stm_param[pctr].pa_value.length (), out, nOut);
                  nOut += Stmt.stm_param[pctr].pa_value.length ();
                  continue;
                default :
                  continue;
              }
            case 10 : // ODBC time
              switch (Stmt.stm_param[pctr].pa_type)
              {
                case Types.TIME :
                case 99 :
                case Types.TIMESTAMP :
                  Stmt.stm_param[pctr].pa_value.getChars (0, Stmt.stm_param[pctr].pa_value.length (), out, nOut);
                  nOut += Stmt.stm_param[pctr].pa_value.length ();
                  continue;
                default :
                  continue;
              }
            case 11 : // ODBC timestamp
              switch (Stmt.stm_param[pctr].pa_type)
              {
                case Types.TIMESTAMP :
                case 99 :
                  Stmt.stm_param[pctr].pa_value.getChars (0, Stmt.stm_param[pctr].pa_value.length (), out, nOut);
                  nOut += Stmt.stm_param[pctr].pa_value.length ();
                  continue;
                default :
                  continue;
              }
            case Types.NULL :
              if (Stmt.stm_param[pctr].pa_value != null && Stmt.stm_param[pctr].pa_value.equals ("null"))
              {
                /*
                 * Write 'null' value
                 */
                Stmt.stm_param[pctr].pa_value.getChars (0,Stmt.stm_param[pctr].pa_value.length (), out, nOut);
                nOut += Stmt.stm_param[pctr].pa_value.length ();
                continue;
              } //of if (Stmt.stm_param[pctr].pa_value != null ...)
              /*$FALL-THROUGH$*/
            default :
              if (Stmt.stm_Outparam != null && Stmt.stm_Outparam[pctr] != null)
              {
                if (Stmt.stm_Outparam[pctr].pa_sql_type == Types.BIGINT
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.BIT
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.DECIMAL
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.DOUBLE
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.FLOAT
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.INTEGER
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.NUMERIC
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.REAL
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.SMALLINT
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.TINYINT)
                {
                  out[nOut++] = '0';
                }
                else if (Stmt.stm_Outparam[pctr].pa_sql_type == Types.BINARY
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.BOOLEAN
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.CHAR
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.DATE
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.LONGVARBINARY
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.LONGVARCHAR
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.NULL
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.OTHER
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.TIME
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.TIMESTAMP
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.VARBINARY
                || Stmt.stm_Outparam[pctr].pa_sql_type == Types.VARCHAR)
                {
                  out[nOut++] = '\'';
                  out[nOut++] = '\'';
                } //of else if (Stmt.stm_Outparam[pctr].pa_sql_type ===> CHARTYPE)
                continue;
              } //of if(Stmt.stm_Outparam != null && Stmt.stm_Outparam[pctr] != null)
              if (m_bTrace)
                WriteTraceln ("SQL::param_replace : No value specified for parameter " + (pctr + 1) + ". Exception will be thrown.");
              throw new SQLException ("No value specified for parameter " + (pctr + 1), "07001");
          } //of switch (Stmt.stm_param[pctr].pa_sql_type)

          /*
           * Zeichen- und Binaerwerte in Hochkomma einsetzen
           */
          int pa_length;
          if (Stmt.stm_param[pctr].pa_length == 0 || Stmt.stm_param[pctr].pa_length == -3)
            pa_length = Stmt.stm_param[pctr].pa_value.length ();
          else
            pa_length = (int)Stmt.stm_param[pctr].pa_length;
          if (Stmt.stm_param[pctr].pa_sql_type == Types.BINARY || Stmt.stm_param[pctr].pa_sql_type == Types.VARBINARY)
            out[nOut++] = 'x';
          out[nOut++] = '\'';
          for (int ii = 0; ii < pa_length; ii++)
          {
            if (Stmt.stm_param[pctr].pa_sql_type == Types.BINARY || Stmt.stm_param[pctr].pa_sql_type == Types.VARBINARY)
            {
              if (Stmt.stm_param[pctr].pa_value.charAt (ii) == '\0')
                bContainsZeroValues = true;
              String szTemp = Integer.toHexString (Stmt.stm_param[pctr].pa_value.charAt (ii));
              if (szTemp.length () == 1)
              {
                out[nOut++] = '0';
                out[nOut] = szTemp.charAt (0);
              } //of if (szTemp.length () == 1)
              else
              {
                out[nOut++] = szTemp.charAt (0);
                out[nOut] = szTemp.charAt (1);
              } //of else (if (szTemp.length () == 1))
            } //of if (Stmt.stm_param[pctr].pa_sql_type == Types.BINARY ||...)
            else
            {
              out[nOut] = Stmt.stm_param[pctr].pa_value.charAt (ii);
              if (out[nOut] == '\0')
                break;
              else
              {
                if(out[nOut] == '\'')
                {
                  nOut++;
                  out[nOut] = '\'';
                }
              }
              /*
               * Steuerzeichen durch Leerzeichen ersetzen
               */
              if (out[nOut] < ' ')
                out[nOut] = ' ';
            } //of else
            nOut++;
          } //of for(int ii = 0;...)
          out[nOut++] = '\'';
        } //of else (if (quote || cIn[nIn] != '?')
      } //of while (nIn < cbSqlStr && cIn[nIn] != '\0')
    } // of try
    catch (ArrayIndexOutOfBoundsException e)
    {
      if (m_bTrace)
        WriteTraceln ("SQL::param_replace : Length of SQL command (" + cbSqlStr + ") extends buffer size (" + m_Sql_Buff.length + "). Exception will be thrown.");
      throw new SQLException ("Length of SQL command (" + cbSqlStr + ") extends buffer size (" + m_Sql_Buff.length + ").", "07001");
    } // of catch

    out[nOut] = '\0';

    if (Stmt.stm_command != null)
      Stmt.stm_command = null;

    /*
     * Zurueckschreiben der Buffer Referenz
     */

    m_Sql_Buff = out;
    if (bContainsZeroValues)
      Stmt.stm_command_len = nOut;
    else
      Stmt.stm_command_len = ExtString.GetLength (m_Sql_Buff);
    Stmt.stm_command = new String (m_Sql_Buff, 0, Stmt.stm_command_len);
    
    Stmt = func_replace (Stmt, bContainsZeroValues);
    
    StR.Stmt = Stmt;
    StR.nError = 0;
    if (m_bTrace)
      WriteTraceln ("SQL::param_replace completed");
    return StR;
  }

  /*
   * Methode, die in diesem Fall SQL-Statements prüft, auf korrekte spezielle
   * Übersetzung und dies in Umsetzung bringt
   */
  STMT func_replace (STMT Stmt, boolean bContainsZeroValues)
  {

    /*
     * Hilfspuffer Variablen
     */
    char[] szSearch = new char [256];
    char[] szTemp = new char [1024];
    
    if (m_bTrace)
      WriteTraceln ("SQL::func_replace");
    boolean bQuote = false;
    boolean bDoubleQuote = false;

    /*
     * Copy command into a zero-terminated buffer
     */
    char[] out = new char[Stmt.stm_command_len + 1];
    Stmt.stm_command.getChars (0, Stmt.stm_command_len, out, 0);
    out[out.length - 1] = '\0';

    /*
     * Translation with pattern search (Replace)
     */
    int nPos = 0;
    while (nPos < out.length && (out[nPos] != '\0' || bQuote))
    {
      if (out[nPos] == '\'')
        bQuote = !bQuote;

      /*
       * Double quotes around names without blank or single quote are removed.
       *
       * Only allowed in Outside of ' and not dupli Quoted "
       */
      if (!bQuote && out[nPos] == '"')
      {
        if (bDoubleQuote)
          bDoubleQuote = false;
        else
        {
          String szNew = new String (out);
          int nNextBlankIndex = szNew.indexOf (" ",nPos+1);
          int nNextQuoteIndex = szNew.indexOf ("'",nPos+1);
          int nNextDoubleQuoteIndex = szNew.indexOf ("\"",nPos+1);

          if (nNextBlankIndex != -1 && nNextDoubleQuoteIndex != -1 && (nNextBlankIndex < nNextDoubleQuoteIndex || (nNextQuoteIndex != -1 && nNextQuoteIndex < nNextDoubleQuoteIndex)))
            bDoubleQuote=true;
          else
          {
            /*
             * Remove leading and at the end the double quote
             */
            if (nNextDoubleQuoteIndex != -1)
              System.arraycopy (out,nNextDoubleQuoteIndex+1,out,nNextDoubleQuoteIndex,
                    ExtString.GetLength (out)-(nNextDoubleQuoteIndex));
            System.arraycopy (out,nPos+1,out,nPos,
                    ExtString.GetLength (out)-(nPos));
            continue;
          }
        } // of else (if (bDoubleQuote))
      }

      else if (!bQuote && out[nPos] == '|')
      {
        /*
         * For connection type 7 '|' is replaced by '\u00A6'
         */
        if (Stmt.stm_connection.dbc_Type == '\u0007')
          out[nPos] = '\u00A6';
      } // of else if

      nPos++;
    }

    String Out = null;
    if (bContainsZeroValues)
      Stmt.stm_command = new String (out, 0, (nPos+1));
    else
      Stmt.stm_command = new String (out, 0, (ExtString.GetLength (out)+1));
    /*
     * Translates timestamp escape to plain format
     */
    while ((Out = ExtString.find_substr1 (Stmt.stm_command,"{ts ")) != null)
    {
      out = Out.toCharArray ();
      int nOutIndex = ExtString.find_substrIndex (Stmt.stm_command,"{ts ");
      out[0]=' ';out[1]=' ';out[2]=' ';out[15]='-';out[18]='.';out[21]='.'; 
      int i = 0;
      while (i < out.length && out[i] != '}')
        i++;
      out[i]=' ';
      Stmt.stm_command = Stmt.stm_command.substring (0,nOutIndex) + new String (out);
    } // of while TS
    
    /*
     * Translates time escape to plain format
     */
    while ((Out = ExtString.find_substr1 (Stmt.stm_command,"{t ")) != null)
    {
      out = Out.toCharArray ();
      int nOutIndex = ExtString.find_substrIndex (Stmt.stm_command,"{t ");
      out[0]=' ';out[1]=' '; 
      int i = 0;
      while (i < out.length && out[i] != '}')
        i++;
      out[i]=' ';
      Stmt.stm_command = Stmt.stm_command.substring (0,nOutIndex) + new String (out);
    } // of while time
    
    /*
     * Translates date escape to plain format
     */
    while ((Out = ExtString.find_substr1 (Stmt.stm_command,"{d ")) != null)
    {
      out = Out.toCharArray ();
      int nOutIndex = ExtString.find_substrIndex (Stmt.stm_command,"{d ");
      out[0]=' ';out[1]=' ';
      int i = 0;
      while (i < out.length && out[i] != '}')
        i++;
      out[i]=' ';
      Stmt.stm_command = Stmt.stm_command.substring (0,nOutIndex) + new String (out);
    } // of while date
    
    /*
     * Translates function escape to plain format
     */
    while ((Out = ExtString.find_substr1 (Stmt.stm_command,"{fn ")) != null)
    {
      out = Out.toCharArray ();
      int nOutIndex = ExtString.find_substrIndex (Stmt.stm_command,"{fn ");
      out[0]=' ';out[1]=' ';out[2]=' ';
      int i = 0;
      while (i < out.length && out[i] != '}')
        i++;
      out[i]=' ';
      Stmt.stm_command = Stmt.stm_command.substring (0,nOutIndex) + new String (out);
      
    } // of while fn
    
    /*
     * Translates procedure call escape to plain format
     */
    while ((Out = ExtString.find_substr1 (Stmt.stm_command,"{call ")) != null)
    {
      out = Out.toCharArray ();
      int nOutIndex = ExtString.find_substrIndex (Stmt.stm_command,"{call ");
      out[0]=' ';
      int i = 0;
      while (i < out.length && out[i] != '}') i++;
      out[i]=' ';
      Stmt.stm_command = Stmt.stm_command.substring (0,nOutIndex) + new String (out);
    } // of while call
    
    /*
     * Translates outer join escape to plain format
     */
    while ((Out = ExtString.find_substr1 (Stmt.stm_command,"{oj ")) != null)
    {
      out = Out.toCharArray ();
      int nOutIndex = ExtString.find_substrIndex (Stmt.stm_command,"{oj ");
      out[0]=' ';out[1]=' ';out[2]=' ';
      int i = 0;
      while (i < out.length && out[i] != '}') i++;
      out[i]=' ';
      Stmt.stm_command = Stmt.stm_command.substring (0,nOutIndex) + new String (out);
    } // of while oj
    if (m_bTrace)
      WriteTraceln ("SQL::func_replace completed");
    return Stmt;
  }

  /*
   * Zaehlt die Parametermarken ausserhalb von Hochkomma und haengt
   * fuer jede ein "?" (durch Komma getrennt) an
   */
  int param_append(StringBuffer szNewSqlCommand, String szSqlCommand )
  {
    int c;
    boolean bInQuotes;
    int nCount;

    bInQuotes = false;
    nCount = 0;
    for (int i = 0; i < szSqlCommand.length(); i++)
    {
      c = szSqlCommand.charAt(i);

      if(c == '\'')
      {
        bInQuotes = !bInQuotes;
        continue;
      }

      if(c != '?' || bInQuotes)
      {
        continue;
      }

      if(nCount > 0)
      {
        szNewSqlCommand.append(", ");
      }

      szNewSqlCommand.append("?");

      nCount++;
    }

    return nCount;
  }


	//**********************************************************************
	//	Fill data buffer cData with the bound parameters of Stmt in host format,
	//		return the used length
	//**********************************************************************

	long param_filldatabuffer ( STMT Stmt, char[] cData ) throws SQLException
	{
		int nData = 0;				// Offset in buffer array
		char[] szTemp = new char[256];

		DSH Dsh = new DSH();
		RSH Rsh  = new RSH();
		FDH Fdh = null;
		boolean  bResult     = false;
		boolean  bBufferFull = false;
		boolean  bQuote      = false; 
		Dsh.nOwnOffset = nData;
		Dsh.nSize = 16;
		Dsh.nOffsetNext = 0;
		Dsh.nNumberRSH = 1;
		Dsh.nOffsetFirstRSH = Dsh.nSize;
		Dsh.szEyeCatcher[0] = 'D';
		Dsh.szEyeCatcher[1] = 'S';
		Dsh.szEyeCatcher[2] = 'H';
		Dsh.szEyeCatcher[3] = ' ';
		Dsh.nVersion    = 2;

		cData = Dsh.ConvertToCharArray( cData, nData );
		nData += Dsh.nSize;

		Rsh.nOwnOffset = nData;
		Rsh.nSize = 26;
		Rsh.nOffsetNext = 0;
		Rsh.nNumberFDH = 0;
		Rsh.nOffsetFirstFDH = 0;
		Rsh.nOffsetFirstVRH = 0;
		Rsh.nNumberVRH = 0;
		cData = Rsh.ConvertToCharArray( cData, nData );
		nData += Rsh.nSize;

//		Put one FDH per bound parameter into the buffer

		int   nInsertedParams  = 0;	  
		long lHostVersion    = (long)m_CHManager.GetHostVersion();
		boolean  bEnoughParameter = true;
		// check if all parameter are bound
		for (int nPar = 0; nPar < Stmt.stm_nMaxBoundParameter; nPar++)
		{
		  	if (Stmt.stm_param[nPar] == null) 
		  	{
		  		bEnoughParameter = false;
		  	}
		}
		
		if( !bEnoughParameter )
		{
			if (m_bTrace)
				WriteTraceln("SQL::param_filldatabuffer : Not enough parameter bound.");
			throw new SQLException("Not enough parameter bound for prepared statement.", "S1009");
		}		
		
		for (int nPar = 0; nPar < Stmt.stm_nMaxBoundParameter; nPar++)
		{
			PARAM Desc = Stmt.stm_param[nPar];
			nInsertedParams++;

			Desc.pa_host_sql_type = SQL2HostType(Desc.pa_sql_type);

			Rsh.nNumberFDH++;
			if (Fdh != null)
				Fdh.nOffsetNext = nData - Fdh.nOwnOffset;
			else
				Rsh.nOffsetFirstFDH = nData - Rsh.nOwnOffset;

			// Defaults
			Fdh = new FDH();
			Fdh.nOffsetNext = 0;
			Fdh.sSqlDataType = (short)Desc.pa_host_sql_type;


			char[] cInput           = null; // Temp string, bytes of the UTF-16LE encoding

			switch (Desc.pa_host_sql_type)
			{
			case -7:
			case -6:
			case 5:
				Fdh.sSqlDataType = 500;
				Fdh.nSqlFieldLength = 2;
				break;
			case -5:
			case 4:
				Fdh.sSqlDataType = 496;
				Fdh.nSqlFieldLength = 4;
				break;
			case -4:
			case -1:
			case -3:
			case 12:
				if ( Desc.pa_host_sql_type == 12)
					Fdh.sSqlDataType = 456;
				else if ( Desc.pa_host_sql_type == -3)
					Fdh.sSqlDataType = 472;

				if ( Desc.pa_host_sql_type == -1)
					Fdh.sSqlDataType = 456;
				else if ( Desc.pa_host_sql_type == -4)
					Fdh.sSqlDataType = 472;

				boolean bUseUtf8 = CanUseUtf8(Stmt);
				if (bUseUtf8)
				{
					String szInput = Desc.pa_value;
					try
					{
						byte[] bArray = szInput.getBytes("UTF-16LE");
						cInput = new char[bArray.length];
						for(int j = 0; j < bArray.length; j++)
						{
							cInput[j] = (char)((char)bArray[j] & 0xff);
						}
					}
					catch (UnsupportedEncodingException e)
					{
						if (m_bTrace)
							WriteTraceln("SQL::param_filldatabuffer : UnsupportedEncodingException while processing parameter: " + e.toString());
					}
					Fdh.nSqlFieldLength = cInput.length;
					Fdh.sCcsId = 1200;
				}
				else
				{
					Fdh.nSqlFieldLength = Desc.pa_value.length();
				}
				break;
			case -2:
			case 1:
				if ( Desc.pa_host_sql_type == 1)
					Fdh.sSqlDataType = 452;
				else if ( Desc.pa_host_sql_type == -2)
					Fdh.sSqlDataType = 468;

				// CHAR is sent in its precision (the data part pads it), BINARY in the value's length
				Fdh.nSqlFieldLength = (Desc.pa_host_sql_type == 1) ? (int)Desc.pa_prec : Desc.pa_value.length();
				if (Fdh.nSqlFieldLength >=256)
				{
					if ( Fdh.sSqlDataType == 452 )
						Fdh.sSqlDataType = 456;
					else if ( Fdh.sSqlDataType == 468 )
						Fdh.sSqlDataType = 472;
				}

				break;
			case 3:
				{
					Fdh.sSqlDataType = 484;
					
					BigDecimal BD = new BigDecimal(Desc.pa_value);
					String szBigDecimal = BD.toString();
					int nScale = 0;
					int nPrecision = szBigDecimal.length();
					if ( szBigDecimal.startsWith("-") )
						nPrecision--;
					int nDot = szBigDecimal.indexOf((int)'.');
					if(nDot != -1)
					{
						nPrecision--;
						String szScale = szBigDecimal.substring(nDot+1);
						nScale = szScale.length();
					}
					
					Fdh.nSqlFieldLength = (nPrecision << 8) + (int)Desc.pa_scale;
				}
				break;
			case 6:
			case 8:
				Fdh.sSqlDataType = 480;
				Fdh.nSqlFieldLength = 8;
				break;
			case 9:
				Fdh.sSqlDataType = 384;
				Fdh.nSqlFieldLength = 10;
				break;
			case 10:
				Fdh.sSqlDataType = 388;
				Fdh.nSqlFieldLength = 8;
				break;
			case 11:
				Fdh.sSqlDataType = 392;
				Fdh.nSqlFieldLength = 26;
				break;
			default:
				break;
			}



		    if( Fdh.szFieldName != null)
				Fdh.szFieldName[0] = '\0';
			Fdh.byteFieldNameLength = 0;

			Fdh.nSize = 9 + Fdh.byteFieldNameLength;
			if (Fdh.sCcsId != 0)
				Fdh.nSize += 2;

			Fdh.nOwnOffset = nData;							 
			Fdh.nOffsetNext = nData + Fdh.nSize - Fdh.nOwnOffset;

			if ((int)nPar == Stmt.stm_nMaxBoundParameter - 1)
				Fdh.nOffsetNext = 0;


			cData = Fdh.ConvertToCharArray( cData, nData );
			nData += Fdh.nSize;
		}//for

		if (nInsertedParams == 0)
			return 0;


		Rsh.nOffsetFirstVRH = nData - Rsh.nOwnOffset;
		int nPrevData = nData;
		int nDataMax = cData.length;
 
		// Put only the header here, length will be filled later
		if (bBufferFull = (nData + 5 >= nDataMax))
			return (BufferFull( cData, nData, nPrevData ));

		VRH Vrh = new VRH();
		Vrh.nOwnOffset = nData;
		nData += 5;

		for (int nPar = 0; nPar < Stmt.stm_nMaxBoundParameter; nPar++)
		{
			PARAM Desc = Stmt.stm_param[nPar];
			String szInput = Desc.pa_value;
 
			char[] cInput     = null; // Temp string, bytes of the UTF-16LE encoding
	
			if (bBufferFull = (nData + 6 >= nDataMax))
				return (BufferFull( cData, nData, nPrevData ));
			VFH Vfh = new VFH();
			Vfh.sOwnOffset = (short)nData;
			long lDatLen = Desc.pa_prec;
			if (!Desc.bIsNullForInput && szInput != null)				/* If parameter is not NULL */
			{
				// Does output buffersize hold the maximum long data length 
				if (bBufferFull = (nData + 6 >= nDataMax))
					return (BufferFull( cData, nData, nPrevData ));

				nData += 6;
				int nDataComplete = nData;
				
				boolean bVarChar = false;
				boolean bUseUtf8;
	  
				switch (Desc.pa_host_sql_type)
				{
				case -5:
					// Store as INT
					lDatLen = 4;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					long ll;
					if (Desc.pa_type == 18)
					{
						ll = (long) Short.parseShort(szInput);
					}
					else if (Desc.pa_type == 6)
					{
						ll = (long) Float.parseFloat(szInput);
					}
					else if (Desc.pa_type == 8)
					{
						ll = (long) Double.parseDouble(szInput);
					}
					else if (Desc.pa_type == 3)
					{
						ll = (long)( Double.parseDouble(szInput));
					}
					else if (Desc.pa_type == 1)
					{
						ll = Long.parseLong(szInput);
					}
					else 
					{
						ll = (long) Long.parseLong(szInput);
					}
					
					PutIntInvToCharArray(cData, nData, (int)ll);
				break;
	      
				case -4:
				case -3:
					{
						String szTemp1 = szInput;
						lDatLen = szTemp1.length();
						if (bBufferFull = (nData + 2 >= nDataMax))
							return (BufferFull( cData, nData, nPrevData ));
						PutShortInvToCharArray(cData, nData, (short)lDatLen);
						nData += 2;
						// Does output buffersize hold the flexible data length 
						if (bBufferFull = (nData + lDatLen >= nDataMax))
							return (BufferFull( cData, nData, nPrevData ));
		
						szTemp1.getChars(0, (int)lDatLen, cData, nData);//copy the string to the  char array
					}
				break;

				case -2:
					lDatLen = szInput.length();
					// Long values get a length prefix
					if (lDatLen >= 256)
					{
						if (bBufferFull = (nData + 2 >= nDataMax))
							return (BufferFull( cData, nData, nPrevData ));
						PutShortInvToCharArray(cData, nData, (short)lDatLen);
						nData += 2;
					}
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));
					szInput.getChars(0, (int)lDatLen, cData, nData);
					break;

				case -1:
				case 12:
					bUseUtf8 = CanUseUtf8(Stmt);
	      
					if (bUseUtf8)
					{
						String szTemp1 = Desc.pa_value;
						if (szTemp1.length() == 0)   // Empty values are sent as one blank
							szTemp1 = " ";

						try
						{
							byte[] bArray = szTemp1.getBytes("UTF-16LE");
							cInput = new char[bArray.length];
							for(int j = 0; j < bArray.length; j++)
							{
								cInput[j] = (char)((char)bArray[j] & 0xff);
							}
						}
						catch (UnsupportedEncodingException e)
						{
							if (m_bTrace)
								WriteTraceln("SQL::param_filldatabuffer : UnsupportedEncodingException while processing parameter: " + e.toString());
						}
		
						lDatLen = cInput.length;
		 
						if (m_bTrace)
							WriteTraceln("SQL::param_filldatabuffer : Setting buffer for HSQLT_LONGVARCHAR as UTF-8 with len=" + lDatLen);
					}
					else
					{
						lDatLen = szInput.length();
						if (m_bTrace)
							WriteTraceln("SQL::param_filldatabuffer : Setting buffer for HSQLT_LONGVARCHAR with len=" + lDatLen);
					}
					if (bBufferFull = (nData + 2 >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));
					bVarChar = true;
					// fall through: written like a fixed string with a length prefix
	      
				case 1:
					bUseUtf8 = CanUseUtf8(Stmt);
							
					if (bVarChar || lDatLen >= 256)
					{
						// Does output buffersize hold variable length short 
						if (bBufferFull = (nData + 2 >= nDataMax))
							return (BufferFull( cData, nData, nPrevData ));

						if (!bUseUtf8)
						{
							PutShortInvToCharArray(cData, nData, (short)lDatLen);
							nData += 2;
						}
					}

					// Does output buffersize hold the flexible data length 
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					if (!bUseUtf8)
					{
						if( szInput == null || szInput.length() < lDatLen)
							if (m_bTrace)
								WriteTraceln("SQL::param_filldatabuffer : string not readable in length " + lDatLen);
						szInput.getChars(0, (int)Math.min(lDatLen, szInput.length()), cData, nData);//copy the string to the  char array
				        
						//Set fill characters to spaces 
						int nDataTemp = (int)(nData + lDatLen - 1);
						for (; (nDataTemp >= nData) && cData[nDataTemp]==0; nDataTemp--)
							cData[nDataTemp] = ' ';
					}
					else
					{
						if( cInput == null || cInput.length < lDatLen)
							if (m_bTrace)
								WriteTraceln("SQL::param_filldatabuffer : UTF-8 array not readable in length " + lDatLen);
					        System.arraycopy(cInput, 0, cData, nData, (int)lDatLen);
					}
					break;
	      
				case 3:
					BigDecimal BD = new BigDecimal(szInput);
					String szBigDecimal = BD.toString();
					int nScale = 0;
					int nPrecision = szBigDecimal.length();
					if ( szBigDecimal.startsWith("-") )
						nPrecision--;
					int nDot = szBigDecimal.indexOf((int)'.');
					if(nDot != -1)
					{
						nPrecision--;
						String szScale = szBigDecimal.substring(nDot+1);
						nScale = szScale.length();
					}
					
					char []cDouble =  Double2Packed(szInput, nPrecision, (int)Desc.pa_scale);
					lDatLen = cDouble.length;
					
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					System.arraycopy(cDouble, 0, cData, nData, (int)lDatLen);
					break;
				
				case 4:
					lDatLen = 4;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					int ll2;
					if (Desc.pa_type == 18)
					{
						ll2 = (int) Short.parseShort(szInput);
					}
					else if (Desc.pa_type == 6)
					{
						ll2 = (int) Float.parseFloat(szInput);
					}
					else if (Desc.pa_type == 8)
					{
						ll2 = (int)  Double.parseDouble(szInput);
					}
					else if (Desc.pa_type == 3)
					{
						ll2 = (int)( Double.parseDouble(szInput));
					}
					else if (Desc.pa_type == 1)
					{
						ll2 = (int) Long.parseLong(szInput);
					}
					else 
					{
						ll2 = (int) Long.parseLong(szInput);
					}
					PutIntInvToCharArray(cData, nData, (int)ll2);
					break;
	      
				case 5:
					// Store as SHORT
					lDatLen = 2;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					short s;
					if (Desc.pa_type == 6)
					{
						s = (short) Float.parseFloat(szInput);
					}
					else if (Desc.pa_type == 8)
					{
						s = (short)  Double.parseDouble(szInput);
					}
					else if (Desc.pa_type == -5)
					{
						s = (short) Long.parseLong(szInput);
					}
					else if (Desc.pa_type == 3)
					{
						s = (short)( Double.parseDouble(szInput));
					}
					else if (Desc.pa_type == 1)
					{
						s = Short.parseShort(szInput);
					}
					else 
					{
						s = Short.parseShort(szInput);
					}
					PutShortInvToCharArray(cData, nData, s);
					break;
	      
				case 6:
					lDatLen = 8;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));
			
					double db = 0.00;
					if (Desc.pa_type == 6)
					{
						db = Float.parseFloat(szInput);
					}
					else if (Desc.pa_type == 18)
					{
						db = Short.parseShort(szInput);
					}
					else if (Desc.pa_type == -5)
					{
						db = Long.parseLong(szInput);
					}
					else if (Desc.pa_type == 4)
					{
						db = Integer.parseInt(szInput);
					}
					else if (Desc.pa_type == 1)
					{
						db = Double.parseDouble(szInput);
					}
					else 
					{
						db = Double.parseDouble(szInput);
					}
					Double dbDouble = new Double(db);
					cDouble = Double2HostDouble(db);
					System.arraycopy(cDouble, 0, cData, nData, 8);
					break;
	      
				case 9:
					lDatLen = 10;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					if (szInput.startsWith("'") && szInput.endsWith("'"))
						szInput = szInput.substring(1,11);

					szInput.getChars(0, (int)lDatLen, cData, nData);
					break;
	      
				case 10:
					lDatLen = 8;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					if (szInput.startsWith("'") && szInput.endsWith("'"))
						szInput = szInput.substring(1,9);

					szInput.getChars(0, (int)lDatLen, cData, nData);
					break;
	      
				case 11:
					lDatLen = 26;
					if (bBufferFull = (nData + lDatLen >= nDataMax))
						return (BufferFull( cData, nData, nPrevData ));

					if (szInput.startsWith("'") && szInput.endsWith("'"))
						szInput = szInput.substring(1,27);

					szInput.getChars(0, (int)lDatLen, cData, nData);
					break;				
	      
				default:
					break;
				}
	      
				int nDatLenComplete = (int)lDatLen + (nData - nDataComplete);
	      
				bUseUtf8 = CanUseUtf8(Stmt);
				if( Desc.pa_host_sql_type != -1 && 
					Desc.pa_host_sql_type != -4 )
				{
					if ( ( Desc.pa_host_sql_type == 1  ||
						   Desc.pa_host_sql_type == 12 ||
						   Desc.pa_host_sql_type == 9  ||
						   Desc.pa_host_sql_type == 10 ||
						   Desc.pa_host_sql_type == 11 ) &&
						 ( Desc.pa_host_sql_type != 12 || !bUseUtf8 ) )
					{
						if( !Stmt.stm_connection.dbc_bCharAsAscii )
						{
							CNF5 Cnf = m_CHManager.m_Config.GetConfig(); 
							short sCodePageAscii2Ebcdic = Cnf.sCodePageAscii2Ebcdic;
							if ((sCodePageAscii2Ebcdic != 870) && 
								(sCodePageAscii2Ebcdic != 859) &&
								(sCodePageAscii2Ebcdic != 1025) &&
								(sCodePageAscii2Ebcdic != 8888) &&
								(sCodePageAscii2Ebcdic != 8000) )
								// Nur fuer Pc (Oem formats)
								cData = Utilities.ConvertLocalToOem(cData, nData, (int)lDatLen);
						}
						cData = m_CHManager.ASCII_EBCDIC( cData, nData, (int)lDatLen );
					}
				}
				else if( !Stmt.stm_connection.dbc_bCharAsAscii && !bUseUtf8 )
				{
					cData = m_CHManager.ASCII_EBCDIC( cData, nData, (int)lDatLen, (short)Utilities.CONV_OEM);
				}
					
				int nSupressionLength = 0;
				if(!(lDatLen == 0) && 
				  (Desc.pa_host_sql_type == 1 ||
				   Desc.pa_host_sql_type == 12 ||
				   Desc.pa_host_sql_type == -1) &&
				   ((( Stmt.stm_connection.dbc_Type == '\u0002' || Stmt.stm_connection.dbc_Type == '\u0003' ) && lHostVersion >= 5000L) ||
				   	bUseUtf8))
				{
					// Suppress trailing repetitions of the last character
					int nDataTemp = nDataComplete + nDatLenComplete - 2;
					char c = cData[nDataTemp + 1];
					for (; (nDataTemp >= nDataComplete) && c == cData[nDataTemp]; nDataTemp--);

					nDataTemp++; // Jump back the last not suited Character
					int nSupressedLength = nDataTemp - nDataComplete;
					if (nSupressedLength >= 0)
					{
						nSupressionLength = nDatLenComplete - nSupressedLength;
						// Suppression is possible
						if ((( Stmt.stm_connection.dbc_Type == '\u0002' || Stmt.stm_connection.dbc_Type == '\u0003' ) && lHostVersion >= 5000L) ||
							bUseUtf8)
						{
							Vfh.cTrailingCharacter = c;
							long l;
							if(nSupressedLength <= 0xff)
							{
								Vfh.byteDataLength = (byte)nSupressedLength;
								Vfh.byteFlags = 0;
								l = 3; 
							}
							else if (nSupressedLength <= 0xffff)
							{
								Vfh.sDataLength = (short)nSupressedLength;
								Vfh.byteFlags = 1;
								l = 2;
							}
							else
							{
								Vfh.nDataLength = nSupressedLength;
								Vfh.byteFlags = 3;
								l = 0;
							}
					              
							Vfh.ConvertToCharArray(cData, Vfh.sOwnOffset);
							if(l != 0)
							{
								// Header is shorter, move the data behind it
								System.arraycopy(cData, Vfh.sOwnOffset + 6, cData, (int)(Vfh.sOwnOffset + 6 - l), nSupressedLength);
								nData -= l;
							}
							//Fill with NULL-bytes
							int nStart = (int) (Vfh.sOwnOffset + 6 - l + nSupressedLength); 
							for(int i = 0; i < nSupressionLength + l; i++)
								cData[nStart + i] = 0;
							Vfh.byteFlags |= 0x40; // trailing character flag
							Vfh.ConvertToCharArray(cData, Vfh.sOwnOffset);
						}
						else
						{
							nSupressionLength = 0;
						}
					}
				}

				if(nSupressionLength == 0)
				{
					// Move the data behind the short header
					long l = 5;
					System.arraycopy(cData, Vfh.sOwnOffset + 6, cData, Vfh.sOwnOffset + 1, nDatLenComplete);
							 					
					// Fill with NULL-bytes
					int nStart = (int) (Vfh.sOwnOffset + 1 + nDatLenComplete); 
					for(int i = 0; i < l; i++)
						cData[nStart + i] = 0;
					// Decrease actual data length by the saved header bytes
					nData -= l;
				}
				// Does output buffersize hold the flexible data length 
				if (bBufferFull = (nData + lDatLen - nSupressionLength >= nDataMax))
					return (BufferFull( cData, nData, nPrevData ));

				nData += lDatLen - nSupressionLength;
			}
			else 
			{
				// Parameter is NULL
				Vfh.byteFlags |= 0x80; // null value flag
				nData++;
				Vfh.ConvertToCharArray( cData, Vfh.sOwnOffset );
			}
		}

		// All parameters have been scanned
		// Now fill the VRH header with the row length
		long lDatLen = nData - Vrh.nOwnOffset - 5;

		long l;
		if(lDatLen <= 0xff)
		{
			Vrh.byteDataLength = (byte)lDatLen;
			Vrh.byteFlags = 0;
			l = 3;
		}
		else if (lDatLen <= 0xffff)
		{
			Vrh.sDataLength = (short)lDatLen;
			Vrh.byteFlags = 1;
			l = 2;
		}
		else
		{
			Vrh.nDataLength = (int)lDatLen;
			Vrh.byteFlags = 3;
			l = 0;
		}

		Vrh.ConvertToCharArray(cData, Vrh.nOwnOffset);
		
		// The row data must be moved if the VRH header is shorter
		if(l != 0)
		{
	         System.arraycopy(cData, Vrh.nOwnOffset + 5, cData, (int)(Vrh.nOwnOffset + 5 - l), (int)lDatLen);
	         // Fill with NULL-bytes
			 int nStart = (int) (Vrh.nOwnOffset + 5 - l + lDatLen); 
			for(int i = 0; i < l; i++)
				cData[nStart + i] = 0;
			// Decrease actual data length by the saved header bytes
			nData -= l;
	    }

		Rsh.nNumberVRH++;
		Rsh.ConvertToCharArray( cData, Rsh.nOwnOffset );
		nPrevData = nData;
		SqlHeadersToHostFormat( cData, true );
		bResult = true;
		
		return nData;
	}



	/*----------------
	 * Function BufferFull
	 *----------------
	 * make sure all headers are converted into host format
	 */
	int BufferFull(char[] cData, int nData, int nPrevData) {
		// Nothing is cleared when nPrevData >= nData. The returned length is always nPrevData, and
		// headers are converted only after clearing.
		for (int i=nPrevData; i < nData; i++) {			/* clear unused portion of row buffer */
			cData[i] = '\0';
		}
		nData = nPrevData;
		SqlHeadersToHostFormat(cData, true);
		return(nData);
	}

	/**
	 * Writes two chars at nOffset, low byte first, for example 0x1234 as {0x34, 0x12}. This is the
	 * order GetShortFromCharArray expects.
	 */
	char[] PutShortToCharArray(char[] CharArray, int nOffset, short sToPut) {
		CharArray[nOffset++] = (char)(sToPut & 0xFF);					/* Get LSB */
		CharArray[nOffset] = (char)((sToPut & 0xFF00) >> 8);			/* Get MSB */
		return CharArray;
	}

	/**
	 * Writes high byte first, for example 0x1234 as {0x12, 0x34}.
	 */
	char[] PutShortInvToCharArray(char[] CharArray, int nOffset, short sToPut) {
		CharArray[nOffset++] = (char)((sToPut & 0xFF00) >> 8);			/* Get MSB */
		CharArray[nOffset] = (char)(sToPut & 0xFF);						/* Get LSB */
		return CharArray;
	}

	char[] PutIntToCharArray(char[] CharArray, int nOffset, int nToPut) {
		CharArray[nOffset++] = (char)(nToPut & 0xFF);					/* Get LSB */
		CharArray[nOffset++] = (char)((nToPut & 0xFF00) >> 8);			/* Get second LSB */
		CharArray[nOffset++] = (char)((nToPut & 0xFF0000) >> 16);		/* Get second MSB */
		CharArray[nOffset] = (char)((nToPut & 0xFF000000) >> 24);		/* Get MSB */
		return CharArray;
	}

	char[] PutIntInvToCharArray(char[] CharArray, int nOffset, int nToPut) {
		CharArray[nOffset++] = (char)((nToPut & 0xFF000000) >> 24);		/* Get MSB */
		CharArray[nOffset++] = (char)((nToPut & 0xFF0000) >> 16);		/* Get second MSB*/
		CharArray[nOffset++] = (char)((nToPut & 0xFF00) >> 8);			/* Get second LSB */
		CharArray[nOffset] = (char)(nToPut & 0xFF);						/* Get LSB */
		return CharArray;
	}

	/*-----------------
	 * Function GetShortFromCharArray
	 *-----------------
	 * Number must have been saved LSB first, MSB last
	 */
	private short GetShortFromCharArray(char[] CharArray, int nOffset) {
		// Only the low 8 bits of each char count, so {0x34, 0x12} reads as 0x1234.
		return (short)((CharArray[nOffset++] & 0xFF) | ((CharArray[nOffset] & 0xFF) << 8));
	}

	private short GetShortFromCharArray(String szData, int nOffset) {
		// This overload copies the whole string on every call.
		char[] CharArray = szData.toCharArray();
		return (short)((CharArray[nOffset++] & 0xFF) | ((CharArray[nOffset] & 0xFF) << 8));
	}

	/*-----------------
	 * Function GetIntFromCharArray
	 *-----------------
	 * Number must have been saved LSB first, MSB last
	 */
	private int GetIntFromCharArray(char[] CharArray, int nOffset) {
		return ((CharArray[nOffset++] & 0xFF) | ((CharArray[nOffset++] & 0xFF) << 8) | ((CharArray[nOffset++] & 0xFF) << 16) | ((CharArray[nOffset] & 0xFF) << 24));
	}

	private int GetIntFromCharArray(String szData, int nOffset) {
		char[] CharArray = szData.toCharArray();
		return ((CharArray[nOffset++] & 0xFF) | ((CharArray[nOffset++] & 0xFF) << 8) | ((CharArray[nOffset++] & 0xFF) << 16) | ((CharArray[nOffset] & 0xFF) << 24));
	}

	/*---------------------------------------------------------------
	 *   Function: SQL2HostType
	 *---------------------------------------------------------------
	 *  Description: Given an SQL type, SQL2HostType will
	 *   return the corresponding host type.
	 */
	short SQL2HostType(short sSqlType)
	/*-------------------------*/
	{
	// The codes follow java.sql.Types. Small integer types fold into 5, NUMERIC and DECIMAL into
	// 3, and all floating types into 6. Codes 9-11 and 91-93 both give 9-11, and unknown types
	// give 0.
	switch(sSqlType)
	{
	   case -7 :                 /* BIT */
		  return 5;
	   case -6 :                 /* TINYINT */
		  return 5;
	   case -5 :                 /* BIGINT */
		  return -5;
	   case -4 :                 /* LONGVARBINARY */
		  return -4;
	   case -3 :                 /* VARBINARY */
		  return -3;
	   case -2 :                 /* BINARY */
		  return -2;
	   case -1 :                 /* LONGVARCHAR */
		  return -1;
	   case 1 :                  /* CHAR */
		  return 1;
	   case 2 :                  /* NUMERIC */
		  return 3;
	   case 3 :                  /* DECIMAL */
		  return 3;
	   case 4 :                  /* INTEGER */
		  return 4;
	   case 5 :                  /* SMALLINT */
		  return 5;
	   case 6 :                  /* FLOAT */
		  return 6;
	   case 7 :                  /* REAL */
		  return 6;
	   case 8 :                  /* DOUBLE */
		  return 6;
	   case 9 :
		  return 9;
	   case 10 :
		  return 10;
	   case 11 :
		  return 11;
	   case 12 :                 /* VARCHAR */
		  return 12;
	   case 91 :                 /* DATE */
		  return 9;
	   case 92 :                 /* TIME */
		  return 10;
	   case 93 :                 /* TIMESTAMP */
		  return 11;
	   default            :
		  return 0;
		}
	}


	/*-----------------
	 * Function Double2HostDouble
	 *-----------------
	 * Saves a double value in a host format array
	 */
	char[] Double2HostDouble(double d) {
		char   cReturnArray[] = new char[9];
		double  fraction;							/* short name for fraction */
		double  dMult;								/* multiplier */
		double  dTemp;								/* used to calculate frac_digit */
		char    exponent;
		long    fracdig;

		/* process the sign bit */
		if (d < 0) {
			cReturnArray[0] = 0x80;
			d *= -1.0;
		}

		/* get the exponent */
		exponent = (char)(Math.log(d) / Math.log(16.0));
		// The exponent is log16(d) truncated plus one, so the fraction below stays under 1. It is
		// stored excess-64 next to the sign bit. Example: 1.0 gives exponent 1, byte 0 = 0x41,
		// fraction 1/16 and byte 1 = 0x10. For d = 0, Math.log yields negative infinity, which
		// casts to char 0, so the result is 0x41 followed by zeros.
		++exponent;                             /* correct for greater than test */
		cReturnArray[0] |= (char)(exponent + 64);

		/*  get the fraction */
		fraction = d / Math.pow(16.0, exponent);

		/* loop and get the fraction digits */
		dMult = 1.0;
		// At most 14 hex digits are produced, two per byte in indices 1 to 7; index 8 is never
		// written. Each pass keeps the leftover fraction scaled so that multiplying by the growing
		// dMult yields the next digit. Odd-numbered digits go to the high nibble.
		for (fracdig = 1; fraction != 0.0 && fracdig < 15; fracdig++, fraction = (dTemp - (long)dTemp)/dMult)
		{
			dMult *= 16.0;
			dTemp = (fraction * dMult);
			if (fracdig % 2 == 1) {
				cReturnArray[(int)((fracdig-1)/2 + 1)] |= (char)dTemp << 4;
			}
			else {
				cReturnArray[(int)((fracdig-1)/2 + 1)] |= (char)dTemp;
			}
		}
		return cReturnArray;
	}

	static char[] Double2Packed(String d, int nPrecision, int nScale) {
	    char   cArray[] = new char[256];
	    String szTemp;
	    int    nNeededLen;
	    int    nIndex;
	    int    nSign;
	    char[] cReturn;
	    BigDecimal BD;

	   /* packed numbers always have an odd digit count */
	   if (nPrecision % 2 == 0) {
	      nPrecision += 1;
	   }
	   // Length of the digit string before the point is removed: nPrecision digits, one leading
	   // position for the sign, and one for the point when nScale is not 0.
	   nNeededLen = nPrecision + (nScale == 0 ? 1 : 2);

	   szTemp = new String(d);

	   BD = new BigDecimal(d);
	   // Rounded half-up to nScale fraction digits, so the truncation below finds nothing to cut.
	   BD = BD.setScale(nScale, BigDecimal.ROUND_HALF_UP);
	   szTemp = BD.toPlainString();
	   /* truncation */
	   if (nScale == 0) {
		  nIndex = szTemp.indexOf('.');
		  if (nIndex != -1) szTemp = szTemp.substring(0, nIndex);
	   }
	   /* adjust the number of fractional digits to nScale */
	   else {
		  nIndex = szTemp.indexOf('.');
		  String szScale = "";
		  if (nIndex != -1) {
			  //get fractional digits
			  szScale = szTemp.substring(nIndex + 1);
		  }
		  if (szScale.length() <= nScale) {
			  //increase fractional digits
			  String szAddToScale = "";
			  while (szScale.length() < nScale) {
				  szScale = szScale + "0";
				  szAddToScale = szAddToScale + "0";
			  }
			  szTemp = szTemp + szAddToScale;
		  }
		  else {
			  //decrease fractional digits
			  szScale = szScale.substring(0, nScale);
			  szTemp = szTemp.substring(0, nIndex+1) + szScale;
		  }
	   }

	   // The minus is replaced by '0' so the string length is unchanged, and nSign remembers it
	   // for the sign nibble.
	   nSign = szTemp.indexOf("-");
	   if (nSign == 0) {
		   szTemp = "0" + szTemp.substring(1);
	   }

	   /* pad it out to required digits */
	   while (szTemp.length() < nNeededLen) {
		   szTemp = "0" + szTemp;
	   }

	   nIndex = szTemp.indexOf('.');
	   if (nIndex != -1) {
		   szTemp = szTemp.substring(0, nIndex) + szTemp.substring(nIndex + 1);
	   }

	   String sz = szTemp;
	   // Character 0 is the sign position and is skipped. Digits 1 and 2 fill the high and low
	   // nibble of byte 0, and so on. Because nPrecision is odd, the last digit lands in a high
	   // nibble and leaves the low nibble for the sign. The value must have at most nPrecision -
	   // nScale integer digits.
	   for (int i = 1; i <= nPrecision; i += 2) {
	      if (i < sz.length()) cArray[i / 2] = (char)((sz.charAt(i) - '0') << 4);
	      if (i + 1 < sz.length()) cArray[i / 2] += (sz.charAt(i + 1) - '0');
	   }

	   /* put in sign */
	   if (nSign != -1) {
	       // 0xD marks negative and 0xC positive. Example: "-12.5" with precision 3 and scale 1
	       // becomes "0125" and packs to {0x12, 0x5D}.
	       cArray[nPrecision / 2] |= 0xd;
	   }
	   else {
	       cArray[nPrecision / 2] |= 0xc;
	   }

	   // The result is (nPrecision + 1) / 2 bytes, e.g. 3 bytes for precision 5.
	   int nArrayLength = nPrecision / 2;
	   if (nPrecision % 2 == 1)
		   nArrayLength++;

	   cReturn = new char[nArrayLength];
	   System.arraycopy(cArray, 0, cReturn, 0, nArrayLength);
	   return cReturn;
	}

	String OemToAnsiBuff(String szString) {
		return Utilities.ConvertOemToLocal(szString);
	}

	char[] OemToAnsiBuff(char[] cArray, int nLen) {
		return Utilities.ConvertOemToLocal(cArray, nLen);
	}

	String AnsiToOemBuff(String szString) {
		return Utilities.ConvertLocalToOem(szString);
	}

	char[] AnsiToOemBuff(char[] cArray, int nLen) {
		return Utilities.ConvertLocalToOem(cArray, nLen);
	}

	/**
	 * Fills Stmt in place with SQLSTATE S1001 and ALL_MEM_ERR and returns the same object.
	 */
	static STMT jdbc_memory_error(STMT Stmt) {
		/* Set the state						 */
		Stmt.stm_sql_state = new char["S1001".length()];
		"S1001".getChars(0,"S1001".length(),Stmt.stm_sql_state,0);
		/* Set the return code					 */
		Stmt.stm_prb.bml_server_rc = Errors.ALL_MEM_ERR;
		/* Set the request parameters			 */
		Stmt.stm_prb.bml_req_par = Stmt.stm_req_par;
		/* Clear length of request parameters	 */
		Stmt.stm_prb.bml_req_par_len = 0;
		return Stmt;
	}

	/*
	**  ASCII char[]-integer conversion
	*/
	int ascii_to_int(char in[],int len) {
	    return ascii_to_int(in,0,len);
	}

	int ascii_to_int(char[] in, int nOffset, int len) {
		String szTemp = new String(in, nOffset, len);
		int nReturn = 0;
		try {
			// Integer.parseInt allows no surrounding blanks. Blanks, non-digits, empty text and
			// values beyond int range all return 0, just like a real zero.
			nReturn = Integer.parseInt(szTemp);
		}
		catch (NumberFormatException e) {
			nReturn = 0;
		}
		return nReturn;
	}

	/*-----------------------------------------------------------------------
	 *  Function  Packed
	 *-----------------------------------------------------------------------
	 *   This function converts a length and a packed number
	 *   to host format.
	 *
	 *  cArguments
	 *    IN   char  *In;              address of packed data
	 *    IN   int   nLen;             length of packed data
	 *
	 *  Returns: the reply data of the conversion
	 */
	char[] packed(char[] In, int nLen) {
		PRB fe_prb = new PRB();
		char out[] = new char[34];
		char temp[] = new char[40];

		fe_prb = m_CHManager.Initialize(fe_prb);				/*Initialize fe_prb*/

		// The length goes high byte first, the opposite order from PutShortToCharArray. The
		// request is 2 length bytes plus at most 16 packed bytes, 18 in all, although temp has 40
		// chars.
		temp[0] = (char)(nLen >> 8);				/*save length as two bytes (unsigned) high-byte first*/
		temp[1] = (char)(nLen & 0x00FF);
		System.arraycopy(In, 0, temp, 2, Math.min(16, In.length));

		fe_prb.bml_command = 26;						/*command for converting*/
		fe_prb.bml_req_dat_len = 18;									/*length of request data to convert*/
		fe_prb.bml_rep_dat_len = 34;

		fe_prb.bml_req_dat = temp;							/*input data*/
		fe_prb.bml_rep_dat = out;							/*output location*/
		out[(nLen >> 8) + 2] = '\0';

	    fe_prb = m_CHManager.Execute(fe_prb);						/*execute conversion*/

	    return fe_prb.bml_rep_dat;
	}

	/*-----------------------------------------------------------------------
	 *  Function  Zoned
	 *-----------------------------------------------------------------------
	 *   This function converts an ASCII zoned signed number
	 *   to host format.
	 *
	 *  cArguments
	 *    IN   char  *In;              zoned signed number; digits of this are in ASCII order
	 *    IN   int   nLen;					length of data to convert
	 *
	 *  Returns: the reply data of the conversion
	 */
	char[] zoned(char[] In, int nLen) {
		PRB fe_prb = new PRB();
		char out[] = new char[34];
		char temp[] = new char[40];

		fe_prb = m_CHManager.Initialize(fe_prb);

		temp[0] = (char)(nLen >> 8);						/*save input length as two byte integer*/
		temp[1] = (char)(nLen & 0x00FF);
		// Here the request is 2 length bytes plus at most 32 zoned chars, 34 in all.
		System.arraycopy(In, 0, temp, 2, Math.min(32, In.length));

		fe_prb.bml_command = 30;             /*command for converting*/
		fe_prb.bml_req_dat_len = 34;                            /*length of request data to convert*/
		fe_prb.bml_rep_dat_len = 34;

		fe_prb.bml_req_dat = temp;                          /*input data*/
		fe_prb.bml_rep_dat = out;
		out[(nLen >> 8) + 2] = '\0';

	    fe_prb = m_CHManager.Execute(fe_prb);                        /*execute conversion*/

	    return fe_prb.bml_rep_dat;
	}

	/*-----------------------------------------------------------------------
	 *  Function  Floating
	 *-----------------------------------------------------------------------
	 *   This function converts a floating point number
	 *   to host format.
	 *
	 *  cArguments
	 *    IN   char  *In;              pointer to 8-byte array.
	 *
	 *  Returns: the reply data of the conversion
	 */
	char[] floating(char[] In) {
		PRB fe_prb = new PRB();       /* request block         */
		char out[] = new char[30];

		char temp[] = new char[40];

		fe_prb = m_CHManager.Initialize(fe_prb);                                /* initialize the request block  */

		// There is no length prefix; exactly 8 chars are sent, and shorter input is zero-filled.
		System.arraycopy(In, 0, temp, 0, Math.min(8, In.length));

		fe_prb.bml_command = 28;             /* command for converting         */
		fe_prb.bml_req_dat_len = 8;                             /* length of request data to convert*/
		fe_prb.bml_rep_dat_len = 30;

		fe_prb.bml_req_dat = temp;                          /* input data         */
		fe_prb.bml_rep_dat = out;

		out[23] = '\0';

	    fe_prb = m_CHManager.Execute(fe_prb);                        /* execute conversion            */

		return (fe_prb.bml_rep_dat);
	}

	BigDecimal GetBigDecimal(char[] cArray) {								/*  converts 32 or 64 bit host hex floating numbers*/
		BigDecimal BDMultiplier = new BigDecimal("16");
		BigDecimal BDRun = new BigDecimal("1");
		BigDecimal BDResult = new BigDecimal("0");
		int nPrecision = cArray.length;
		// Byte 0 holds the sign in bit 0x80 and an excess-64 base-16 exponent in its low 7 bits.
		// Subtracting the 6 or 14 fraction digits lets the hex digits below be read as a whole
		// number. Example: {0x41, 0x10, 0x00, 0x00} gives 65 - 64 - 6 = -5 and digits 0x100000, so
		// the value is 0x100000 / 16^5 = 1. Only a length of exactly 8 counts as the long form;
		// every other length uses 6.
		int nExponent = (cArray[0] & 0x7F) - 64 - (nPrecision == 8 ? 14 : 6);
		int i;

		// Digits are read from the last byte backwards, low nibble before high nibble, each worth
		// 16 times the one before.
		for (i = nPrecision - 1; i>0; i--) {							/*  Hex digits*/
			BDResult = BDResult.add(BDRun.multiply(BigDecimal.valueOf(cArray[i] & 0xF)));
			BDRun = BDRun.multiply(BDMultiplier);
			BDResult = BDResult.add(BDRun.multiply(BigDecimal.valueOf((cArray[i] & 0xF0) >> 4)));
			BDRun = BDRun.multiply(BDMultiplier);
		}

		if (nExponent >= 0) {
			for (i=0; i<nExponent; i++) {
				BDResult = BDResult.multiply(BDMultiplier);
			}
			BigInteger BI = BDResult.toBigInteger();
			if (BI.compareTo(BigInteger.ONE)>0) {
				//number is bigger than 1
				String szBI = BI.toString();
				int nLength = BI.toString().length();
				// Integer parts longer than 16 digits keep their first 16 digits, and the lower
				// digits are rebuilt by the rounding below.
				if (nLength > 16) {
					char c = szBI.charAt(16);
					szBI = szBI.substring(0, 16);
					//round
					if (c == '4') {
						String szTemp = BI.toString();
						int nPos = 17;
						while (szTemp.charAt(nPos) == '4') nPos++;
						if (szTemp.charAt(nPos) >= '5' && szTemp.charAt(nPos) <= '9') {
							szBI = szBI + "9";
						}
					}
					else if (c >= '0' && c <= '3') szBI = szBI + "0";
					else if (c >= '5' && c <= '9') szBI = szBI + "9";
					for (i=0; i<(nLength - 16-1); i++) szBI = szBI + "0";
					BDResult = new BigDecimal(szBI);
				}
			}
		}
		else {
			nExponent = -nExponent;
			BDRun = new BigDecimal("1");
			for (i=0; i<nExponent; i++) {
				BDRun = BDRun.multiply(BDMultiplier);
			}																				/*  make coefficient a fixed point num*/
			int nDecimalExponent = 1;
			int nHexadecimalExponent = nExponent;
			BigDecimal BDTemp = new BigDecimal("1");

			for (i=0; i<nExponent; i++) {
				BDTemp = BDTemp.multiply(BDMultiplier);
			}
			BigDecimal BDDivider = new BigDecimal("10");
			// The 5 here is a rounding mode (ROUND_HALF_DOWN), not a scale, so each quotient keeps
			// BDTemp's scale of 0 and every step is a rounded integer division. For nExponent 5,
			// 16^5 = 1048576 becomes 104858, 10486, 1049, 105 and 10, so nDecimalExponent ends at
			// 5 and the result gets 4 decimal places.
			BDTemp = BDTemp.divide(BDDivider, 5);
			while (BDTemp.doubleValue() > 10) {
				BDTemp = BDTemp.divide(BDDivider, 5);
				nDecimalExponent++;
			}																		/*  Multiplication of number*/
			BDResult = BDResult.divide(BDRun, (nDecimalExponent+0), BigDecimal.ROUND_HALF_UP);
			// The final scale is nDecimalExponent - 1, rounded half-up.
			BDResult = BDResult.setScale((nDecimalExponent-1), BigDecimal.ROUND_HALF_UP);
		}                                                               /*	Give the right sign*/
		if ((cArray[0] & 0x80) == 0x80) {
			BDResult = BDResult.multiply(new BigDecimal("-1"));
		}
		return BDResult;
	}

	/*-----------------------------------------------------------------------
	 *  Function  Fullword
	 *-----------------------------------------------------------------------
	 *   This function converts a 4-byte fullword
	 *   to host format.
	 *
	 *  cArguments
	 *    IN   unsigned char *In;      pointer to fullword (byte array)
	 *
	 *  Returns: the reply data of the conversion
	 */
	char[] fullword(char[] In) {
		PRB fe_prb = new PRB();           /* request block         */
		char out[] = new char[13];

		fe_prb = m_CHManager.Initialize(fe_prb);                                /* initialize the request block  */

		fe_prb.bml_command = 24;             /* command for converting         */
		fe_prb.bml_req_dat_len = 4;                             /* length of request data to convert*/
		fe_prb.bml_rep_dat_len = 12;

		// The caller's array itself becomes the request data, so it must hold at least 4 chars.
		fe_prb.bml_req_dat = In;                            /* input data         */
		fe_prb.bml_rep_dat = out;
		// out is one char longer than the 12-char reply so that index 12 can hold the terminator.
		out[12] = '\0';

	    fe_prb = m_CHManager.Execute(fe_prb);                            /* execute conversion            */

		return fe_prb.bml_rep_dat;
	}

	/*-----------------
	 * Function SqlHeadersToPcFormat
	 *-----------------
	 * make sure all headers are converted into PC format
	 * returns the converted buffer or null
	 */
	char[] SqlHeadersToPcFormat(char[] cDataBuffer) {
		int nActualOffset = 0;
		RSH rsh;
		FDH fdh;
		VRH vrh;
		if (cDataBuffer == null || cDataBuffer.length == 0) return null;

		//Initialize and check first DSH
		DSH dsh = new DSH(cDataBuffer, 0);
		//go through all following DSHs
		do {
			//Convert into pc (Java) format
			dsh.nSize = (m_CHManager.Halfword2Short((short)dsh.nSize) & 0xFFFF);
			// Each header's halfwords are converted before any of its offsets are followed, so
			// every offset used below is already in PC order. Masking with 0xFFFF keeps offsets
			// and counts in 0..65535.
			dsh.nOffsetNext = (m_CHManager.Halfword2Short((short)dsh.nOffsetNext) & 0xFFFF);
			dsh.nNumberRSH = (m_CHManager.Halfword2Short((short)dsh.nNumberRSH) & 0xFFFF);
			dsh.nOffsetFirstRSH = (m_CHManager.Halfword2Short((short)dsh.nOffsetFirstRSH) & 0xFFFF);
			dsh.nVersion = (m_CHManager.Halfword2Short((short)dsh.nVersion) & 0xFFFF);
			// The eye catcher must read "DSH " after EBCDIC conversion. A failing DSH anywhere in
			// the chain makes the whole call return null, even after earlier DSHs were processed.
			dsh.szEyeCatcher = m_CHManager.EBCDIC_ASCII(dsh.szEyeCatcher, dsh.szEyeCatcher.length);
			String szEyeCatcher = new String(dsh.szEyeCatcher);
			//DSH check
			if (!szEyeCatcher.equals("DSH ")) return null;
			//put changes back into cDataBuffer
			cDataBuffer = dsh.ConvertToCharArray(cDataBuffer, dsh.nOwnOffset);

			//handle all RSHs
			if (dsh.nNumberRSH != 0 && dsh.nOffsetFirstRSH != 0) {
				//Initialize first RSH
				rsh = new RSH(cDataBuffer, dsh.nOffsetFirstRSH, dsh.nVersion);
				//go through all RSHs
				for (long lRSH=0; lRSH<dsh.nNumberRSH; lRSH++) {
					//Convert into pc (Java) format
					rsh.nSize = m_CHManager.Halfword2Short((short)rsh.nSize) & 0xFFFF;
					rsh.nOffsetNext = m_CHManager.Halfword2Short((short)rsh.nOffsetNext) & 0xFFFF;
					rsh.nNumberFDH = m_CHManager.Halfword2Short((short)rsh.nNumberFDH) & 0xFFFF;
					rsh.nOffsetFirstFDH = m_CHManager.Halfword2Short((short)rsh.nOffsetFirstFDH) & 0xFFFF;
					rsh.nOffsetFirstVRH = m_CHManager.Halfword2Short((short)rsh.nOffsetFirstVRH) & 0xFFFF;
					rsh.nNumberVRH = m_CHManager.Halfword2Short((short)rsh.nNumberVRH) & 0xFFFF;
					rsh.nNumberOfAffectedRows = m_CHManager.Fullword2Int(rsh.nNumberOfAffectedRows);
					rsh.nRc = m_CHManager.Fullword2Int(rsh.nRc);
					rsh.nResultsetId = m_CHManager.Halfword2Short((short)rsh.nResultsetId);
					// The result set id and error message length stay signed, and the message is
					// converted only for a positive length.
					rsh.nErrorMessageLength = m_CHManager.Halfword2Short((short)rsh.nErrorMessageLength);
					if (rsh.nErrorMessageLength > 0 && rsh.szErrorMessage != null) {
						//convert errormessage into pc format
						rsh.szErrorMessage = m_CHManager.Ebcdic2Ascii(rsh.szErrorMessage, rsh.nErrorMessageLength);
					}
					//put changes back into cDataBuffer
					cDataBuffer = rsh.ConvertToCharArray(cDataBuffer, rsh.nOwnOffset);

					//handle all FDHs
					if (rsh.nNumberFDH != 0 && rsh.nOffsetFirstFDH != 0) {
						//Initialize first FDH
						fdh = new FDH(cDataBuffer, rsh.nOwnOffset + rsh.nOffsetFirstFDH);
						//go through all FDHs
						for (long lFDH=0; lFDH<rsh.nNumberFDH; lFDH++) {
							//Convert into pc (Java) format
							fdh.nSize = m_CHManager.Halfword2Short((short)fdh.nSize) & 0xFFFF;
							fdh.nOffsetNext = m_CHManager.Halfword2Short((short)fdh.nOffsetNext) & 0xFFFF;
							fdh.nSqlFieldLength = m_CHManager.Halfword2Short((short)fdh.nSqlFieldLength) & 0xFFFF;
							fdh.sSqlDataType = m_CHManager.Halfword2Short(fdh.sSqlDataType);
							fdh.szFieldName = m_CHManager.EBCDIC_ASCII(fdh.szFieldName, fdh.byteFieldNameLength & 0xff);
							//put changes back into cDataBuffer
							cDataBuffer = fdh.ConvertToCharArray(cDataBuffer, fdh.nOwnOffset);
							//go to next FDH if available
							if (lFDH+1 < rsh.nNumberFDH) {
								fdh = new FDH(cDataBuffer, fdh.nOwnOffset + fdh.nOffsetNext);
							}
						}
					}

					//handle all VRHs
					if (rsh.nNumberVRH != 0 && rsh.nOffsetFirstVRH != 0) {
						//Initialize first VRH
						vrh = new VRH(cDataBuffer, rsh.nOwnOffset + rsh.nOffsetFirstVRH);
						//go through all VRHs
						for (long lVRH=0; lVRH<rsh.nNumberVRH; lVRH++) {
							// The low two bits of byteFlags select the length field. 0 means a
							// one-byte length (2 header bytes), 1 a halfword (3 bytes) and 3 a
							// fullword (5 bytes). Value 2 sets lLength to 0, so the next VRH is
							// read at the same offset again.
							long lLength;
							//get vrh length
							if ((vrh.byteFlags & 3) == 0) {			//byteDataLength plus byteFlags
								lLength = 2 + (vrh.byteDataLength & 0xFF);
							}
							else {
								if ((vrh.byteFlags & 3) == 1) {	//sDataLength plus byteFlags
									vrh.sDataLength = m_CHManager.Halfword2Short((short)vrh.sDataLength);
									lLength = 3 + vrh.sDataLength;
								}
								else {
									if ((vrh.byteFlags & 3) == 3) {	//nDataLength plus byteFlags
										vrh.nDataLength = m_CHManager.Fullword2Int(vrh.nDataLength);
										lLength = 5 + vrh.nDataLength;
									}
									else {										//Not valid
										System.out.println("SQL::SqlHeadersToPcFormat -> Invalid byteFlag (".concat(
															Integer.toString(vrh.byteFlags)).concat(")"));
										lLength = 0;
									}
								}
							}
							//put changes back into cDataBuffer
							cDataBuffer = vrh.ConvertToCharArray(cDataBuffer, vrh.nOwnOffset);
							//try to find next VRH
							if (lVRH+1 < rsh.nNumberVRH) {
								// VRHs carry no next offset; each one starts directly after the
								// previous header and its data.
								vrh = new VRH(cDataBuffer, (int)(vrh.nOwnOffset + lLength));
							}
						}
					}
					//Initialize next RSH if available
					if (lRSH+1 < dsh.nNumberRSH) {
						// The next RSH is found relative to the current RSH, as FDH and VRH
						// offsets are. The first RSH was placed at nOffsetFirstRSH as an absolute
						// buffer offset, without adding the DSH's own offset.
						rsh = new RSH(cDataBuffer, rsh.nOwnOffset + rsh.nOffsetNext, dsh.nVersion);
					}
				}
			}
			// A next offset of 0 ends the chain; otherwise the next DSH is relative to the current
			// one.
			if (dsh.nOffsetNext != 0) {
				dsh = new DSH(cDataBuffer, dsh.nOwnOffset + dsh.nOffsetNext);
			}
			else {
				dsh = null;
			}
		}
		while(dsh != null);
		return cDataBuffer;
	}

	byte[] SqlHeadersToPcFormat(byte[] byteDataBuffer) {
		// A null input, or a buffer the char version rejects with null, throws
		// NullPointerException here instead of returning null.
		char[] charDataBuffer = Utilities.ConvertToCharArray(byteDataBuffer, 0, byteDataBuffer.length);
		charDataBuffer = SqlHeadersToPcFormat(charDataBuffer);
		byte[] byteReturn = Utilities.ConvertToByteArray(charDataBuffer, 0, charDataBuffer.length);
		return byteReturn;
	}



    boolean SqlHeadersToHostFormat(char[] cData, boolean bAnsi) {
        // Checkings
        DSH DshTemp = new DSH();
        RSH RshTemp = new RSH();
        FDH FdhTemp = new FDH();
        VRH VrhTemp = new VRH();
        int nLength = 0;

        if (cData == null)
            return false;

        DSH Dsh = new DSH(cData, 0);

        do {
            DshTemp.nSize = Dsh.nSize;
            DshTemp.nOffsetNext = Dsh.nOffsetNext;
            DshTemp.nNumberRSH = Dsh.nNumberRSH;
            DshTemp.nOffsetFirstRSH = Dsh.nOffsetFirstRSH;
            System.arraycopy(Dsh.szEyeCatcher, 0, DshTemp.szEyeCatcher, 0, Dsh.szEyeCatcher.length);

            Dsh.nSize = 0x0000ffff & m_CHManager.Halfword2Short((short) Dsh.nSize);
            Dsh.nOffsetNext = 0x0000ffff & m_CHManager.Halfword2Short((short) Dsh.nOffsetNext);
            Dsh.nNumberRSH = 0x0000ffff & m_CHManager.Halfword2Short((short) Dsh.nNumberRSH);
            Dsh.nOffsetFirstRSH = 0x0000ffff & m_CHManager.Halfword2Short((short) Dsh.nOffsetFirstRSH);
            Dsh.nVersion = 0x0000ffff & m_CHManager.Halfword2Short((short) Dsh.nVersion);

            // Convert the eyecatcher and write the header back
            Dsh.szEyeCatcher = m_CHManager.ASCII_EBCDIC(Dsh.szEyeCatcher, 0, Dsh.szEyeCatcher.length, (short) Utilities.CONV_OEM);
            Dsh.ConvertToCharArray(cData, Dsh.nOwnOffset);

            // Check eyecatcher
            if (DshTemp.szEyeCatcher[0] != 'D' || DshTemp.szEyeCatcher[1] != 'S' || DshTemp.szEyeCatcher[2] != 'H') {
                return false;
            }

            if (!(DshTemp.nNumberRSH == 0 || DshTemp.nOffsetFirstRSH == 0)) {
                RSH Rsh = new RSH(cData, DshTemp.nOffsetFirstRSH + Dsh.nOwnOffset, DshTemp.nVersion);
                for (long lRSH = 0L; lRSH < DshTemp.nNumberRSH; lRSH++) {
                    RshTemp.nSize = Rsh.nSize;
                    RshTemp.nNumberFDH = Rsh.nNumberFDH;
                    RshTemp.nNumberVRH = Rsh.nNumberVRH;
                    RshTemp.nOffsetFirstFDH = Rsh.nOffsetFirstFDH;
                    RshTemp.nOffsetFirstVRH = Rsh.nOffsetFirstVRH;
                    RshTemp.nOffsetNext = Rsh.nOffsetNext;

                    Rsh.nSize = 0x0000ffff & m_CHManager.Halfword2Short((short) Rsh.nSize);
                    Rsh.nNumberFDH = 0x0000ffff & m_CHManager.Halfword2Short((short) Rsh.nNumberFDH);
                    Rsh.nNumberVRH = 0x0000ffff & m_CHManager.Halfword2Short((short) Rsh.nNumberVRH);
                    Rsh.nOffsetFirstFDH = 0x0000ffff & m_CHManager.Halfword2Short((short) Rsh.nOffsetFirstFDH);
                    Rsh.nOffsetFirstVRH = 0x0000ffff & m_CHManager.Halfword2Short((short) Rsh.nOffsetFirstVRH);
                    Rsh.nOffsetNext = 0x0000ffff & m_CHManager.Halfword2Short((short) Rsh.nOffsetNext);

                    Rsh.ConvertToCharArray(cData, Rsh.nOwnOffset);
                    if (!(RshTemp.nNumberFDH == 0 || RshTemp.nOffsetFirstFDH == 0)) {
                        FDH Fdh = new FDH(cData, Rsh.nOwnOffset + RshTemp.nOffsetFirstFDH);
                        for (long lFDH = 0L; lFDH < RshTemp.nNumberFDH; lFDH++) {
                            FdhTemp.nSize = Fdh.nSize;
                            FdhTemp.byteFieldNameLength = Fdh.byteFieldNameLength;
                            FdhTemp.nOffsetNext = Fdh.nOffsetNext;
                            FdhTemp.sSqlDataType = Fdh.sSqlDataType;
                            FdhTemp.nSqlFieldLength = Fdh.nSqlFieldLength;

                            Fdh.nSize = 0x0000ffff & m_CHManager.Halfword2Short((short) Fdh.nSize);
                            Fdh.nSqlFieldLength = 0x0000ffff & m_CHManager.Halfword2Short((short) Fdh.nSqlFieldLength);
                            Fdh.nOffsetNext = 0x0000ffff & m_CHManager.Halfword2Short((short) Fdh.nOffsetNext);
                            Fdh.sSqlDataType = m_CHManager.Halfword2Short(Fdh.sSqlDataType);

                            // Convert szFieldName to OEM
                            Fdh.szFieldName = m_CHManager.ASCII_EBCDIC(Fdh.szFieldName, 0, Fdh.byteFieldNameLength & 0xff, (short) Utilities.CONV_OEM);
                            Fdh.ConvertToCharArray(cData, Fdh.nOwnOffset);

                            if (lFDH < RshTemp.nNumberFDH - 1)
                                Fdh = new FDH(cData, Fdh.nOwnOffset + FdhTemp.nOffsetNext);
                        }
                    }

                    if (!(RshTemp.nNumberVRH == 0 || RshTemp.nOffsetFirstVRH == 0)) {
                        VRH Vrh = new VRH(cData, Rsh.nOwnOffset + RshTemp.nOffsetFirstVRH);
                        for (long lVRH = 0L; lVRH < RshTemp.nNumberVRH; lVRH++) {
                            VrhTemp.byteDataLength = Vrh.byteDataLength;
                            VrhTemp.byteFlags = Vrh.byteFlags;
                            VrhTemp.nDataLength = Vrh.nDataLength;
                            VrhTemp.sDataLength = Vrh.sDataLength;

                            Vrh.sDataLength = m_CHManager.Halfword2Short((short) Vrh.sDataLength);
                            Vrh.nDataLength = m_CHManager.Fullword2Int(Vrh.nDataLength);

                            // The low two flag bits select the width of the length prefix
                            if ((VrhTemp.byteFlags & 0x00000003) == 0)
                                nLength = 2 + VrhTemp.byteDataLength;
                            else if ((VrhTemp.byteFlags & 0x00000003) == 1)
                                nLength = 3 + VrhTemp.sDataLength;
                            else if ((VrhTemp.byteFlags & 0x00000003) == 3)
                                nLength = 5 + VrhTemp.nDataLength;

                            Vrh.ConvertToCharArray(cData, Vrh.nOwnOffset);

                            if (lVRH < RshTemp.nNumberVRH - 1) {
                                Vrh = new VRH(cData, Rsh.nOwnOffset + nLength);
                            }
                        }
                    }
                    if (lRSH < DshTemp.nNumberRSH - 1) {
                        Rsh = new RSH(cData, Rsh.nOwnOffset + RshTemp.nOffsetNext, DshTemp.nVersion);
                    }
                }
            }

            if (DshTemp.nOffsetNext != 0) {
                Dsh = new DSH(cData, Dsh.nOwnOffset + DshTemp.nOffsetNext);
            } else {
                Dsh = null;
            }
        } while (Dsh != null);

        return true;
    }

    private void GetAllRowsAndPosOnFirst(Statement statement, ResultSet RS) throws SQLException {
        RS.afterLastInternal();
        RS.beforeFirstInternal();
    }

    boolean CanUseUtf8(STMT Stmt) {
        boolean bUtf8Possible = m_CHManager.Utf8Possible();
        boolean bIsDb2 = Stmt.stm_connection.dbc_Type != '\u0007';
        boolean bUseMbcs = m_CHManager.m_IniChecker.GetUseMbcs();

        if (!bUseMbcs)
            bUtf8Possible = false;

        if (m_Connection.m_lHostVersion >= 8000L && bUtf8Possible) {
            return true;
        } else
            return false;
    }

    boolean CanUseXr(STMT Stmt) {
        boolean bXrPossible = true;
        boolean bIsDb2 = Stmt.stm_connection.dbc_Type != '\u0007';
        boolean bXr = m_CHManager.m_IniChecker.GetXr();

        if (!bXr)
            bXrPossible = false;

        if (m_Connection.m_lHostVersion >= 8000L && bXrPossible) {
            return true;
        } else
            return false;
    }

    boolean NoStpCompatWanted(STMT Stmt) // true -> NoStpCompatRequested
    {
        boolean bNoStpCompat = true;

        if (Stmt.stm_bIsStoredProcedure == true && m_Connection.m_lHostVersion > 6000L) {
            bNoStpCompat = m_IniChecker.GetNoStpCompat();
        }

        if (m_bTrace) {
            WriteTraceln("SQL::NoStpCompatWanted returns " + bNoStpCompat);
        }

        return bNoStpCompat;
    }

    void WriteTrace(String szTrace) {
        if (m_Connection != null) {
            m_Connection.WriteTrace(szTrace);
        }
    }

    void WriteTraceln(String szTrace) {
        if (m_Connection != null)
            m_Connection.WriteTraceln(szTrace);
    }
}
