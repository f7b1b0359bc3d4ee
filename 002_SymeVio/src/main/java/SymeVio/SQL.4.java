package SymeVio;

import java.sql.Types;

class SQL {
	CHManager 	m_CHManager;
	boolean		m_bTrace = false;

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
			m_CHManager.WriteStatistic(Lng.LoadString(113), "tcACCESS_JDBC", Stmt.stm_command, Lng.LoadString(112),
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
			m_CHManager.WriteStatistic(Lng.LoadString(113), "tcACCESS_JDBC", Stmt.stm_command, Lng.LoadString(110),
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
			m_CHManager.WriteStatistic(Lng.LoadString(113), "tcACCESS_JDBC", Stmt.stm_command, Lng.LoadString(112),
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
					m_CHManager.WriteStatistic(Lng.LoadString(113), "tcACCESS_JDBC", Stmt.stm_command, Lng.LoadString(110),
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
				int nNameLen = Math.max(0, Math.min(fdh.byteFieldNameLength,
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
				fptr[nr_item].pa_scale = fptr[nr_item].pa_prec;
				fptr[nr_item].pa_null = (short)((fptr[nr_item].pa_type % 2));
			}
		}
		return StR;
	}

	StmtReturn sql_cancel(STMT Stmt) {
		// The single-argument form passes false.
		return sql_cancel(Stmt, false);
	}
}
