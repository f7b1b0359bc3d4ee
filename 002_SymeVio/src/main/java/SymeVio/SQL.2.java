package SymeVio;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

class SQL {
  Connection    m_Connection;
  CHManager     m_CHManager;
  boolean       m_bTrace = false;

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
      m_CHManager.WriteStatistic(Lng.LoadString(113), "tcACCESS_JDBC", Stmt.stm_command, Lng.LoadString(112), Stmt.stm_rctr, Stmt.stm_bctr, System.currentTimeMillis() - lStart, 0L);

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
          m_CHManager.WriteStatistic(Lng.LoadString(113), "tcACCESS_JDBC", Stmt.stm_command, Lng.LoadString(112), Stmt.stm_rctr, Stmt.stm_bctr, System.currentTimeMillis() - lStart, 0L);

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
}
