package SymeVio;

public class ComHdTelnet extends ComHd {
    public static final char[] AID_ENTER = new char[] { 'E', 'N' }; // Aid Key ENTER

    int m_nTotSendLen; // length of data to send
    short m_sScreenLen; // length of data to send in each message

    long m_lLenLZW; // length of compressed data
    char[] m_cBufLZW; // pointer to compressed buffer

    DFT_S1 m_Dfs = new DFT_S1(); // definition of DFT structure

    int m_nSwtLen; // length, at which type sending is switched from Req_Par to Req_Dat (when >0)
    boolean m_bSwtFlag; // =T, if type switch necessary
    boolean m_bLocalCRC; // local CRC flag
    boolean m_bLocalLZW; // local LZW flag

    // Server Request variables
    int m_nSrqCtr; // current value of SrqTag
    char[] m_cSrqTrigMsg = TN3270H.STR_TRIGGER; // server request trigger message
    char[] m_cSrqEndMsg = TN3270H.STR_ENDMSG; // server request end message
    char[] m_cSrqEnd = TN3270H.STR_END; // logoff command for server
    char[] m_cSrqBte = TN3270H.STR_BTE; // server request send response message
    char m_cDollarSign = 0x00; // Placeholder for currency symbol

    // DO_ALLOC part 2
    void Alloc2() {
	PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;
	Prb.bml_comm_rc = 0; // initialize return code (we are already allocated)
	DEV_RSFA(); // clear screen
	if (Prb.bml_comm_rc != 0) // return code?
	    return; // yes -> leave
	String szTemp = "BNC0000000000000000230000"; // headline after the two currency symbols
	szTemp.getChars(0, 25, m_TcaCtrl.tca_ctr_buf_3270, 2); // copy headline into buffer
	m_TcaCtrl.tca_ctr_buf_3270[0] = m_cDollarSign;
	m_TcaCtrl.tca_ctr_buf_3270[1] = m_cDollarSign;

	m_TcaCtrl.tca_ctr_pos_3270 = 0; // set position = 0
	m_TcaCtrl.tca_ctr_len_3270 = 27; // set length to 27
	DEV_COPY_INT(); // send headline to 3270 buffer (short wait)
	if (Prb.bml_comm_rc != 0) // return code?
	    return; // yes -> leave
	SendAid(AID_ENTER, 0); // send ENTER
	if (Prb.bml_comm_rc != 0) // return code?
	    return; // yes -> leave
	DEV_READ(); // read screen
	if (Prb.bml_comm_rc != 0) // return code?
	    return; // yes -> leave (may occur after data cancel)
	DEV_GCCR(0); // return keyboard to user
	if (Prb.bml_comm_rc != 0) // return code?
	    return; // yes -> leave
	"%%20                       ".getChars(0, 27, m_TcaCtrl.tca_ctr_buf_3270, 0); // set headline to "%%20"
	m_TcaCtrl.tca_ctr_pos_3270 = 0; // set position = 0
	m_TcaCtrl.tca_ctr_len_3270 = 27; // set length to 27
	int i;
	for (i = 0; i < 30; i++) { // try to send header line (maximum 30 times)
	    DEV_COPY(); // send headline to 3270 buffer
	    if (Prb.bml_comm_rc == 0) // return code ok?
		break; // yes -> leave for loop
	    long lDelay = 30 + System.currentTimeMillis();
	    do {
		Thread.currentThread();
		Thread.yield(); // give other threads a chance to run (idle function)
	    } while (System.currentTimeMillis() < lDelay); // run through delay loop
	}
	if (m_bTrace && Prb.bml_comm_rc != 0) // return code not ok after 30 loops?
	    WriteTraceln("Unable to copy headline to screen buffer, RC=0x" // yes -> notify failure
		    + TTYMakeErrorString(Prb.bml_comm_rc));
	Prb.bml_comm_rc = 0; // reset return code

	"DFT/SF High performance Interface active"
										.getChars(0, // set infoline
											40, m_TcaCtrl.tca_ctr_buf_3270, 0); // copy infoline into buffer
	m_TcaCtrl.tca_ctr_pos_3270 = 160; // set position = 160
	m_TcaCtrl.tca_ctr_len_3270 = 40; // set length to 40
	for (i = 0; i < 30; i++) { // try to send infoline (maximum 30 times)
	    DEV_COPY(); // send infoline to 3270 buffer
	    if (Prb.bml_comm_rc == 0) // return code ok?
		break; // yes -> leave for loop
	    long lDelay = 30 + System.currentTimeMillis();
	    do {
		Thread.currentThread();
		Thread.yield(); // give other threads a chance to run (idle function)
	    } while (System.currentTimeMillis() < lDelay); // run through delay loop
	}

	if (m_bTrace && Prb.bml_comm_rc != 0) // return code not ok after 30 loops?
	    WriteTraceln("Unable to copy infoline to screen buffer, RC=0x" // yes -> notify failure
		    + TTYMakeErrorString(Prb.bml_comm_rc));
	Prb.bml_comm_rc = 0; // reset return code
    }

    void Host_OK() {
	String szTemp = "";
	String szZahl = "";

	ScanString(m_cSrqTrigMsg, 0, m_cSrqTrigMsg.length - 1); // scan screen for the trigger message
	if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc != 0) {
	    return;
	}
	ScanString(Constants.TELNET_LOGON_CHAR, 0, Constants.TELNET_LOGON_CHAR.length - 1); // scan screen for the logon characters
	if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc != 0) {
	    return;
	}

	// build the end message, replacing each "%02X" by the two digit request counter
	String sz = new String(m_cSrqEndMsg);
	szZahl = m_nSrqCtr + ""; // 2 Bytes long
	if (szZahl.length() == 1) {
	    szZahl = "0" + szZahl;
	}
	int idxGefunden = sz.indexOf("%02X");
	if (idxGefunden != -1) {
	    szTemp = sz.substring(0, idxGefunden) + szZahl;
	    sz = sz.substring(idxGefunden + 4);
	    idxGefunden = sz.indexOf("%02X");
	    if (idxGefunden != -1) {
		szZahl = m_nSrqCtr + "";
		if (szZahl.length() == 1) {
		    szZahl = "0" + szZahl;
		}
		szTemp += sz.substring(0, idxGefunden) + szZahl;
		sz = sz.substring(idxGefunden + 4);
		idxGefunden = sz.indexOf("%02X");
		if (idxGefunden != -1) {
		    szTemp = szTemp + sz.substring(0, idxGefunden) + szZahl;
		    sz = sz.substring(idxGefunden + 4);
		} else {
		    szTemp += sz;
		}
	    } else {
		szTemp += sz;
	    }
	} else {
	    szTemp += sz;
	}
	szTemp += sz;
	char[] cTemp = szTemp.toCharArray();
	int rc = ScanString(cTemp, 0, cTemp.length);
	if (m_cDollarSign == 0x00) {
	    // the match index tells which currency symbol the host uses
	    int nPos = 0;
	    switch (rc) {
	    case 0:
		m_cDollarSign = '$';
		break;
	    case 1:
		m_cDollarSign = '\u00c5';
		break;
	    case 2:
		m_cDollarSign = '\u00a3';
		break;
	    }
	    for (nPos = 0; nPos < m_cSrqEndMsg.length; nPos++) {
		if ((m_cSrqEndMsg[nPos] != 0x00)) {
		    if (m_cSrqEndMsg[nPos] == '$') {
			m_cSrqEndMsg[nPos] = m_cDollarSign;
		    }
		} else {
		    break;
		}
	    }
	    for (nPos = 0; nPos < m_cSrqEnd.length; nPos++) {
		if (m_cSrqEnd[nPos] != 0x00) {
		    if (m_cSrqEnd[nPos] == '$') {
			m_cSrqEnd[nPos] = m_cDollarSign;
		    }
		} else {
		    break;
		}
	    }
	    for (nPos = 0; nPos < m_cSrqBte.length; nPos++) {
		if ((m_cSrqBte[nPos] != 0x00)) {
		    if (m_cSrqBte[nPos] == '$') {
			m_cSrqBte[nPos] = m_cDollarSign;
		    }
		} else {
		    break;
		}
	    }
	    if (m_bTrace) {
		WriteTraceln("Currency symbol is: " + m_cDollarSign);
	    }
	}
    }

    void Deallocate() {

	// Local variables
	PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;

	m_TcaCtrl.tca_ctr_rq_status = '\n'; // clear request pending status
	if (m_TcaCtrl.tca_ctr_status != '\u0002') { // not allocated?
	    if (m_bTrace) {
		WriteTraceln("Deallocate rejected, status not allocated");
	    }
	    Prb.bml_comm_rc = Errors.NOT_ALLOC_ERR;
	    return;
	}

	Dealloc2(); // deallocate from server
	if (Prb.bml_comm_rc != 0)// return code?
	    return; // yes -> leave

	int nStoreTimeout = Prb.bml_timeout;
	Prb.bml_timeout = 0;
	// scan for the trigger message without waiting
	m_bWait = false;
	ScanString(m_cSrqTrigMsg, 0, m_cSrqTrigMsg.length - 1);
	m_bWait = true;
	Prb.bml_timeout = nStoreTimeout;
	m_TcaCtrl.tca_ctr_max_time = (short) nStoreTimeout;
	if (Prb.bml_comm_rc == 0) {
	    // Send logoff
	    m_TcaCtrl.tca_ctr_pos_3270 = 0;
	    m_TcaCtrl.tca_ctr_len_3270 = (short) ExtString.GetLength(m_cSrqEnd);
	    System.arraycopy(m_cSrqEnd, 0, m_TcaCtrl.tca_ctr_buf_3270, 0, m_cSrqEnd.length);
	    DEV_COPY();
	    SendAid(AID_ENTER, 0);
	}
	Prb.bml_comm_rc = 0;
	SetConnectionStatus(1);// set connection status
	m_TcaCtrl.tca_ctr_crc = 'N';
	m_TcaCtrl.tca_ctr_lzw = 'N';
	DEV_READ(); // read screen

    }

    // DO_DEALLOC part 2
    void Dealloc2() {
	char[] cArray = new char[] { '@', 'I' }; // send CLEAR to terminal
	SendKey(cArray, 0, 2);
	m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = 0; // clear return code
	m_TcaCtrl.tca_ctr_rq_status = '\n'; // clear request pending status

    }

    // DO_SEND_REQUEST part 2
    void SendRQ() {
	Reset_host_inact_tickcount(); // clear count of host inactivity ticks
	SendRQ1(); // send server request

	if (m_cBufLZW != null) { // compression array available?
	    m_cBufLZW = null; // yes -> discard it
	}
    }

    // DO_SEND_REQUEST part 3
    void SendRQ1() {
	int nPtr = 0;
	int ctr;
	int j;
	Bin_Snd_Return BSReturn;

	// Local variables
	PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;
	char[] Ptr;

	if (m_TcaCtrl.tca_ctr_status != '\u0002') { // not allocated?
	    if (m_bTrace) {
		WriteTraceln("Server request rejected, status not allocated");
	    }
	    Prb.bml_comm_rc = Errors.NOT_ALLOC_ERR;
	    return;
	}
	if (m_TcaCtrl.tca_ctr_rq_status == '\u000b') { // request pending?
	    if (m_bTrace) {
		WriteTraceln("Server request rejected, pending request active");
	    }
	    Prb.bml_comm_rc = Errors.SRQ_PEND;
	    return;
	}
	if (m_bTrace) {
	    if (m_ReqPar != null && m_TcaCtrl.tca_ctr_prb.prb.bml_req_par_len != 0) {
		WriteTraceHex("ComHdTelnet::SendRQ1 -> Sending Req_Par(ASCII):", m_ReqPar,
			m_TcaCtrl.tca_ctr_prb.prb.bml_req_par_len);
	    }
	    if (m_ReqDat != null && m_TcaCtrl.tca_ctr_prb.prb.bml_req_dat_len != 0) {
		WriteTraceHex("ComHdTelnet::SendRQ1 -> Sending Req_Dat(ASCII):", m_ReqDat,
			m_TcaCtrl.tca_ctr_prb.prb.bml_req_dat_len);
	    }
	}

	// optional translations
	Opt_Chk();
	if (Prb.bml_comm_rc != 0) { // return code?
	    return; // yes -> leave
	}

	if (m_bTrace) {
	    if (Prb.bml_req_par_transl == 0 && m_ReqPar != null && m_TcaCtrl.tca_ctr_prb.prb.bml_req_par_len != 0) {
		WriteTraceHex("ComHdTelnet::SendRQ1 -> Sending Req_Par(EBCDIC):", m_ReqPar,
			m_TcaCtrl.tca_ctr_prb.prb.bml_req_par_len);

	    }
	    if (Prb.bml_req_dat_transl == 0 && m_ReqDat != null && m_TcaCtrl.tca_ctr_prb.prb.bml_req_dat_len != 0) {
		WriteTraceHex("ComHdTelnet::SendRQ1 -> Sending Req_Dat(EBCDIC):", m_ReqDat,
			m_TcaCtrl.tca_ctr_prb.prb.bml_req_dat_len);
	    }
	}

	m_lLenLZW = 0;

	if (m_bTrace) {
	    WriteTraceln("ComHdTelnet::SendRQ1 --> Start send request");
	}
	if (m_TcaCtrl.tca_ctr_rq_status == '\f') { // request timed out?
	    if (m_bTrace) {
		WriteTraceln("ComHdTelnet::SendRQ1 --> m_TcaCtrl.tca_ctr_rq_status == TN3270H.RQSTAT_TOUT");
	    }
	    if (m_TcaCtrl.tca_ctr_syssf_rqid != 0) { // request pending on SYSSF (send) queue?
		if (m_bTrace) {
		    WriteTraceln("ComHdTelnet::SendRQ1 --> m_TcaCtrl.tca_ctr_syssf_rqid != 0");
		}
		DEV_GCCW(); // yes -> clear request
		if (m_bTrace) {
		    WriteTraceln("ComHdTelnet::SendRQ1 --> returned from DEV_GCCW");
		}
		if (Prb.bml_comm_rc != 0) { // returncode?
		    return; // yes -> leave
		}
	    }
	    if (m_TcaCtrl.tca_ctr_sysrf_rqid != 0) { // request pending on SYSRF (recv) queue?
		if (m_bTrace) {
		    WriteTraceln("ComHdTelnet::SendRQ1 --> m_TcaCtrl.tca_ctr_sysrf_rqid != 0");
		}
		DEV_GCCR(0); // yes -> clear request
		if (m_bTrace) {
		    WriteTraceln("ComHdTelnet::SendRQ1 --> returned from DEV_GCCR");
		}
		if (Prb.bml_comm_rc != 0) { // returncode?
		    return; // yes -> leave
		}
	    } else { // n: no requests pending
		m_TcaCtrl.tca_ctr_rq_status = '\n';
	    }
	}

	DEV_READ(); // read screen
	if (m_bTrace) {
	    WriteTraceln("ComHdTelnet::SendRQ1 --> returned from DEV_READ");
	}
	if (Prb.bml_comm_rc != 0) { // return code?
	    if (m_bTrace) {
		WriteTraceln("ComHdTelnet::SendRQ1 --> Prb.bml_comm_rc != 0 (rc = " + Long.toHexString(Prb.bml_comm_rc)
			+ ")");
	    }
	    return; // yes -> leave (may occur after data cancel)
	}
	// screen must start with the trigger message
	String sz1 = new String(m_TcaCtrl.tca_ctr_buf_3270);
	String sz2 = new String(m_cSrqTrigMsg);
	if (!(sz1.regionMatches(0, sz2, 1, (ExtString.GetLength(m_cSrqTrigMsg) - 2)))) {
	    String sz;
	    if (m_bTrace) {
		WriteTraceln("ComHdTelnet::SendRQ1 --> !sz1.regionMatches(0, sz2, 1, (ExtString.GetLength(m_cSrqTrigMsg) - 2))");

		sz = "3270 Screen:                     ";
		int nLength = ExtString.GetLength(m_TcaCtrl.tca_ctr_buf_3270);
		if (nLength < 20) {
		    sz = sz.substring(0, 33 - nLength);
		}
		sz += new String(m_TcaCtrl.tca_ctr_buf_3270, 0, Math.min(nLength, 20));
		WriteTraceln(sz);
	    }

	    Prb.bml_comm_rc = Errors.NO_HOSTCH;
	    return; // no -> set return code and leave
	}
	// set request
	m_Dfs.dfts_s2.dfs_ncmd = 0x01; // set normal request
	m_Dfs.dfts_s2.dfs_rqdl = XCHG(Prb.bml_req_dat_len);
	m_Dfs.dfts_s2.dfs_rpdl = XCHG(Prb.bml_rep_dat_len);
	m_Dfs.dfts_s2.dfs_rqpl = XCHG(Prb.bml_req_par_len);
	m_Dfs.dfts_s2.dfs_rppl = XCHG(Prb.bml_rep_par_len);
	m_Dfs.dfts_s2.dfs_func = XCHG(Prb.bml_srv_funct);
	System.arraycopy(m_TcaCtrl.tca_ctr_prb.bml_server_name, 0, m_Dfs.dfts_s2.dfs_serv, 0, 8);
	// servername in EBCDIC!
	// if host version < 3000, specify "QXB" as servername instead of "TCA"
	if (m_TcaCtrl.tca_ctr_host_ch_version < 3000L) {
	    if (m_bTrace) {
		WriteTraceln("ComHdTelnet::SendRQ1 --> host_ch_version < 3000");
	    }
	    String szTemp;
	    szTemp = new String(m_Dfs.dfts_s2.dfs_serv, 0, 3);
	    if (szTemp.equalsIgnoreCase("TCA"))
		System.arraycopy("QXB".toCharArray(), 0, m_Dfs.dfts_s2.dfs_serv, 0, "QXB".length());
	}

	m_Dfs.dfts_s2.dfs_serv = ASCII_EBCDIC(m_Dfs.dfts_s2.dfs_serv, 8);

	m_nTotSendLen = (short) (Prb.bml_req_par_len + Prb.bml_req_dat_len);
	Ptr = m_ReqPar;
	if (Prb.bml_req_dat_len != 0 && m_ReqDat != null) {
	    if (m_ReqPar.length < m_nTotSendLen) {
		m_ReqPar = new char[m_nTotSendLen + 1];
		System.arraycopy(Ptr, 0, m_ReqPar, 0, Prb.bml_req_par_len);
		Ptr = m_ReqPar;
	    }
	    System.arraycopy(m_ReqDat, 0, Ptr, Prb.bml_req_par_len, Prb.bml_req_dat_len);
	}

	if (Prb.bml_req_par_len > 0 && Prb.bml_req_dat_len > 0) {
	    m_nSwtLen = Prb.bml_req_par_len; // set switch length
	    m_bSwtFlag = true; // set switch flag
	} else {
	    m_bSwtFlag = false;
	}
	m_bLocalCRC = m_bCRC; // get local CRC flag
	m_TcaCtrl.tca_ctr_lzw_len_send = m_nTotSendLen;
	m_lLenLZW = 0;
	if (m_bLZW) { // compression necessary?
	    if (m_bTrace) {
		WriteTraceln("ComHdTelnet::SendRQ1 --> m_bLZW = true");
	    }
	    m_bLocalLZW = true;
	    LZWcompact(); // compress the data
	    if (Prb.bml_comm_rc != 0L) { // return code?
		if (m_bTrace) {
		    WriteTraceln("ComHdTelnet::SendRQ1 --> Compressed data transfer error: 0x"
			    + TTYMakeErrorString(Prb.bml_comm_rc));
		}
		return; // yes -> leave
	    }
	    if (m_lLenLZW > 0) {
		m_nTotSendLen = (short) m_lLenLZW; // (Note: m_lLenLZW is type long!)set data length
		Ptr = m_cBufLZW;
		if (m_bTrace) {
		    int nRatio =
			(int) (100 - ((m_lLenLZW * 100) / (Prb.bml_req_par_len + Prb.bml_req_dat_len)));
		    WriteTraceln("ComHdTelnet::SendRQ1 --> Compressed data send ratio: " + nRatio);
		}
		m_TcaCtrl.tca_ctr_lzw_len_send = m_lLenLZW;
	    }
	    if (m_bTrace) {
		WriteTraceln("ComHdTelnet::SendRQ1 --> Data to be sent after compression: "
		+ Long.toString(m_TcaCtrl.tca_ctr_lzw_len_send) + " bytes");
	    }
	} else { // n: no compression necessary
	    m_bLocalLZW = false;
	}

	// Debug: Trace Request Header Fields
	if (m_bTrace) {
	    StringBuffer szBuffer = null;
	    szBuffer = new StringBuffer();

	    szBuffer.append("Cmd=" + Byte.toString(Prb.bml_command));
	    szBuffer.append(", Svr=" + new String(Prb.bml_server));
	    szBuffer.append(", Fun=" + Prb.bml_srv_funct);
	    szBuffer.append("(0x" + Long.toHexString(Prb.bml_srv_funct));
	    szBuffer.append("), rqpl=" + Prb.bml_req_par_len);
	    szBuffer.append(", rqdl=" + Prb.bml_req_dat_len);

	    WriteTraceln("ComHdTelnet::SendRQ1 --> Sending Header: " + szBuffer.toString());
	}

	do {
	    m_sScreenLen = 0;
	    if (m_nTotSendLen != 0 // data to send?
		    || m_bLocalCRC // or local CRC flag set?
	    || m_bLocalLZW) { // or local compression necessary?
		ctr = m_nTotSendLen;
		BSReturn = Bin_Snd(Ptr, m_Dfs.dfts_s2.dfs_dat, ctr);
		m_Dfs.dfts_s2.dfs_dat = BSReturn.cArray;
		ctr = BSReturn.dlen;
		m_sScreenLen = (short) BSReturn.slen;
		m_nTotSendLen -= ctr; // decrement total send length
		nPtr += ctr; // increment buffer pointer
		if (m_bSwtFlag) { // switching send mode?
		    m_nSwtLen -= ctr;
		}
	    }
	    m_Dfs.dfts_buf = 0; // message no. (= buffer no.) always 0
	    m_Dfs.dfts_bl1 = m_TcaCtrl.tca_ctr_inbound; // inbound blocksize

	    m_Dfs.dfts_hd1 = 0xc0;
	    m_Dfs.dfts_header[0] = '\u00d0';
	    m_Dfs.dfts_header[1] = 'F'; // char 'F'
	    m_Dfs.dfts_header[2] = '\u0005';
	    m_Dfs.dfts_header[3] = 'c'; // char 'c'
	    m_Dfs.dfts_header[4] = '\u0006'; // char 'ACK'

	    m_Dfs.dfts_fil1 = 0; // filler first
	    m_Dfs.dfts_res4[0] = '\u00c0';
	    m_Dfs.dfts_res4[1] = '\u0080';

	    m_Dfs.dfts_ml1 = (short) (m_sScreenLen + 21 + 13); // message length
	    m_Dfs.dfts_ml1a = XCHG(m_sScreenLen + 21 + 13); // message length also here (High/Low Byte swapped)

	    m_Dfs.dfts_ml2 = XCHG(m_sScreenLen + 19 + 5);// message length

	    m_Dfs.dfts_opkts = XCHG(m_TcaCtrl.tca_ctr_outbound - 8); // outbound blocksize

	    if (m_TcaCtrl.tca_ctr_syssf_rqid != 0) { // request pending on SYSSF (send) queue?
		DEV_GCCW(); // yes -> clear them
		if (Prb.bml_comm_rc != 0) { // return code?
		    return; // yes -> leave
		}

	    }
	    if (m_TcaCtrl.tca_ctr_sysrf_rqid != 0) { // request pending on SYSRF
			// (recv) queue?
		DEV_GCCR(0); // yes -> clear them
		if (Prb.bml_comm_rc != 0) { // return code?
		    return; // yes -> leave
		}
	    }

	    DEV_RSFA(); // clear screen
	    if (Prb.bml_comm_rc == Errors.IBMH_RSF + 37L) // potential error:
		Prb.bml_comm_rc = 0; // consider it sucessful

	    if (Prb.bml_comm_rc != 0) { // return code?
		return; // yes? -> leave
	    }

	    DEV_SSFA(); // send data
	    if (Prb.bml_comm_rc != 0) { // return code?
		return; // yes? -> leave
	    }

	    if (m_nTotSendLen != 0) { // more data for sending ?
		m_Dfs.dfts_s2.dfs_ncmd = 0x3; // yes -> set continuation request
		m_Dfs.dfts_s2.dfs_rqdl = 0;
		m_Dfs.dfts_s2.dfs_rpdl = 0;
		m_Dfs.dfts_s2.dfs_rqpl = 0;
		m_Dfs.dfts_s2.dfs_rppl = 0;
		m_Dfs.dfts_s2.dfs_func = 0;
		for (j = 0; j < m_Dfs.dfts_s2.dfs_serv.length; j++) {
		    m_Dfs.dfts_s2.dfs_serv[j] = 0;
		}
	    }
	} while (m_nTotSendLen != 0); // repeat with next page if required

	if (Prb.bml_comm_rc == 0) { // return code ok?
	    m_TcaCtrl.tca_ctr_rq_status = '\u000b'; // yes -> set SRQ pending
	}
	if (m_bTrace) {
	    WriteTraceln("ComHdTelnet::SendRQ1 --> Data sent");
	}

    }

}
