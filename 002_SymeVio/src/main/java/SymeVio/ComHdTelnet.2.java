package SymeVio;

public class ComHdTelnet extends ComHd {

	public static final char[] AID_PF3 = { '0', '3' };

	TelnetWnd m_WndTn3270 = null;
	short m_sHostInactTo;
	SCR_BUF m_ScrBuf = new SCR_BUF();
	SCR_BUFold m_ScrBufOld = new SCR_BUFold();
	int m_nSrqCtr;

	boolean m_bJdkReadBug = false;

	void Perform3270(PRB2 prb2) {
		int nPos = 0;
		int nLen;
		PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;

		if (m_bTrace)
			WriteTraceln("ComHdTelnet::Perform3270 -> running logon/logoff sequence");

		if (m_TcaCtrl.tca_ctr_status == '\0') {
			if (m_bTrace)
				WriteTraceln("3270-command rejected, status is Reset");

			Prb.bml_comm_rc = Errors.NOT_ATT_ERR;
			return;
		}

		char[] cTemp = new char[Prb.bml_req_par_len];
		System.arraycopy(m_ReqPar, 0, cTemp, 0, Prb.bml_req_par_len);
		if (m_bTrace) {
			if (cTemp.length > 0) {
				String szPar = new String(cTemp, 0, ExtString
						.GetLength(cTemp));
				WriteTraceln(" Sequence: " + szPar);
			} else
				WriteTraceln(" No sequence");
		}

		while (nPos < Prb.bml_req_par_len) {
			if (cTemp[nPos + 0] != '[') {
				if (m_bTrace)
					WriteTraceln("3270-command rejected, Start field character invalid");

				Prb.bml_comm_rc = Errors.INV_P32;
				return;
			}

			for (nLen = 0; cTemp[nPos + nLen] != ']'; nLen++)
				;

			nLen -= 2;

			if (nLen < 0) {
				if (m_bTrace)
					WriteTraceln("3270-command rejected, End field character missing");

				Prb.bml_comm_rc = Errors.INV_P32;
				return;
			}

			nPos++;

			if (cTemp[nPos + 0] == 'E')
				return;

			switch (cTemp[nPos + 0]) {
			case 'A':
				nPos++;
				if (m_bTrace)
					WriteTraceln("SendAid: '"
							+ new String(cTemp, nPos, 2) + "'");
				SendAid(cTemp, nPos);
				break;
			case 'C':
				nPos++;
				if (m_bTrace)
					WriteTraceln("StringCopy: '"
							+ new String(cTemp, nPos, nLen) + "'");
				StringCopy(cTemp, nPos, nLen);
				break;
			case 'E':
				cTemp[nPos + 0] = '\0';
				break;
			case 'G':
				nPos++;
				if (m_bTrace)
					WriteTraceln("RecvFile: '"
							+ new String(cTemp, nPos, nLen) + "'");
				RecvFile(cTemp, nPos, nLen);
				break;
			case 'K':
				nPos++;
				if (m_bTrace)
					WriteTraceln("SendKey: '" + new String(cTemp, nPos, nLen)
							+ "'");
				SendKey(cTemp, nPos, nLen);
				break;
			case 'P':
				nPos++;
				if (m_bTrace)
					WriteTraceln("SendFile: '" + new String(cTemp, nPos, nLen)
							+ "'");
				SendFile(cTemp, nPos, nLen);
				break;
			case 'R':
				nPos++;
				if (m_bTrace)
					WriteTraceln("ReadScr");
				ReadScr(prb2);
				break;
			case 'S':
				nPos++;
				if (m_bTrace)
					WriteTraceln("ScanScr: '" + new String(cTemp, nPos, nLen)
							+ "'");
				ScanScr(cTemp, nPos, nLen);
				nPos++;
				break;
			default:
				if (m_bTrace)
					WriteTraceln("3270-command rejected, Invalid command character: "
							+ cTemp[nPos]);

				Prb.bml_comm_rc = Errors.INV_P32;
				return;
			}

			if (Prb.bml_comm_rc != 0)
				break;

			nLen = 0;
			while ((nPos + nLen) < cTemp.length
					&& cTemp[nPos + nLen] != '[')
				nLen++;

			nPos += nLen;
		}
	}

	void SendKey(char[] cData, int nPos, int nLen) {
		int i = 0;
		while (i < nLen) {
			// Wait commands send no key
			boolean bSendKey = true;

			if (cData[nPos + 0] == '@') {
				nPos++;
				i++;
				if (cData[nPos + 0] == 'W' && cData[nPos + 1] == 'X') {
					// Wait on a separate control block
					CTRL Ctrl = new CTRL();
					Ctrl.tca_ctr_prb.prb.bml_comm_rc = 0;
					Ctrl.tca_ctr_max_time = (short) CalcTimeout(m_TcaCtrl.tca_ctr_prb.prb.bml_timeout);
					Ctrl = DEV_WAIT(Ctrl);
					if (Ctrl.tca_ctr_prb.prb.bml_comm_rc != 0) {
						m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Ctrl.tca_ctr_prb.prb.bml_comm_rc;
						return;
					}
					i++;
					nPos++;
					bSendKey = false;
				} else if (cData[nPos + 0] == 'W' && nLen - i >= 3) {
					long lSleep = 10 * (cData[nPos + 1] - '0')
							+ (cData[nPos + 2] - '0');
					long lDelay = lSleep * 1000 + System.currentTimeMillis();

					do {
						Thread.currentThread();
						Thread.yield();
					} while (System.currentTimeMillis() < lDelay);

					i += 2;
					nPos += 2;
					bSendKey = false;
				} else {
					int nIndex = TN3270H.szCtrTab.indexOf(cData[nPos]);

					if (nIndex == -1) {
						if (m_bTrace)
							WriteTraceln("3270-command rejected, invalid control character");

						m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.INV_P32;
						return;
					}

					m_TcaCtrl.tca_ctr_key_3270 = (char) nIndex;
				}
			} else
				m_TcaCtrl.tca_ctr_key_3270 = cData[nPos + 0];

			if (bSendKey) {
				DEV_KEY();
				if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc != 0)
					return;
			}

			i++;
			nPos++;
		}

		WM_TIMER();
	}

	void SendFile(char[] cData, int nPos, int nLen) {
		m_TcaCtrl.tca_ctr_len_3270 = (short) nLen;
		System.arraycopy(cData, nPos, m_TcaCtrl.tca_ctr_buf_3270, 0, nLen);

		DEV_SEND();
	}

	void RecvFile(char[] cData, int nPos, int nLen) {
		m_TcaCtrl.tca_ctr_len_3270 = (short) nLen;
		System.arraycopy(cData, nPos, m_TcaCtrl.tca_ctr_buf_3270, 0, nLen);

		DEV_RECEIVE();
	}

	void SendAid(char[] cData, int nPos) {
		char[] Temp = new char[3];
		System.arraycopy(cData, nPos, Temp, 0, 2);
		Temp[2] = ',';

		String szAidTab = TN3270H.AidTab;

		int nIndex = szAidTab.indexOf(new String(Temp));

		if (nIndex != -1) {
			m_TcaCtrl.tca_ctr_key_3270 = (char) (nIndex / 3);

			DEV_AID();

			Reset_host_inact_tickcount();
		} else {
			if (m_bTrace)
				WriteTraceln("3270-command rejected, invalid AID key");

			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.INV_P32;
		}
	}

	void ReadScr(PRB2 prb2) {
		PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;

		m_RepDat = prb2.prb.bml_req_par;
		int nLen = Math.min(Prb.bml_rep_dat_len,
				m_TcaCtrl.tca_ctr_screen_sze);

		m_TcaCtrl.tca_ctr_max_time = (short) CalcTimeout(Prb.bml_timeout);
		DEV_READ();
		if (Prb.bml_comm_rc != 0)
			return;

		System.arraycopy(m_TcaCtrl.tca_ctr_buf_3270, 0, m_RepDat, 0,
				nLen);
		Prb.bml_replied_dat_len = nLen;

		DEV_CURP();
		if (Prb.bml_comm_rc != 0)
			return;

		if (Prb.bml_rep_par_len >= 4) {
			String sz = "" + m_TcaCtrl.tca_ctr_curpos;

			if (sz.length() < 4)
				sz = "0000".substring(sz.length()) + sz;
			sz.getChars(0, 4, m_RepPar, 0);

			Prb.bml_replied_par_len = 4;

			System.arraycopy(m_TcaCtrl.tca_ctr_buf_3270, 0, m_RepDat,
					4, nLen);
		}
	}

	void ScanScr(char[] cData, int nPos, int nLen) {
		int nIndex = ScanString(cData, nPos, nLen);

		if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc != 0)
			return;

		if (m_TcaCtrl.tca_ctr_prb.prb.bml_rep_par_len >= 4) {
			String sz = "" + nIndex;

			if (sz.length() < 4)
				sz = "0000".substring(sz.length()) + sz;
			sz.getChars(0, 4, m_RepPar, 0);

			m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len = 4;
		}
	}

	int ScanString(char[] cScan, int nPos, int nLen) {
		String strScan[] = new String[20];
		String strUpperBuf;

		// *** Init ****************************************************

		int nStr;
		for (nStr = 0; nStr < 20; nStr++) {
			int nCheck = ExtString.strcspn(cScan, nPos, "[^\u00b3]");

			nPos += nCheck + 1;
			nLen -= nCheck + 1;
			if (nLen < 0)
				break;
			nCheck = ExtString.strcspn(cScan, nPos, "^\u00b3]");

			strScan[nStr] = new String(cScan, nPos, nCheck);
			strScan[nStr] = strScan[nStr].toUpperCase();

			if (cScan[nPos + nCheck] == ']') {
				nStr++;
				break;
			}
		}

		int nTotStr = nStr;

		int nWsTimeout = strScan[nTotStr - 1].indexOf("WSTIMEOUT=");
		long lDelay;

		if (nWsTimeout != -1) {
			String sz = strScan[nTotStr - 1].substring(nWsTimeout + 10);
			nTotStr--;

			int nTimeout = m_TcaCtrl.tca_ctr_prb.prb.bml_timeout;
			try {
				nTimeout = Integer.parseInt(sz);
			} catch (Exception e) {
			}
			m_TcaCtrl.tca_ctr_max_time = (short) CalcTimeout(nTimeout);
			lDelay = nTimeout * 1000;
			lDelay += System.currentTimeMillis() + 100;
		} else {
			m_TcaCtrl.tca_ctr_max_time = (short) CalcTimeout(m_TcaCtrl.tca_ctr_prb.prb.bml_timeout);
			lDelay = m_TcaCtrl.tca_ctr_prb.prb.bml_timeout * 1000;
			lDelay += System.currentTimeMillis() + 100;
		}

		try {
			if (m_WndTn3270 != null) {
				m_WndTn3270.toFront();
				m_WndTn3270.m_PanelTelnet.requestFocus();
			}

			do {
				if (m_bForce) {
					m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.TASK_CLOS_ERR;
					return -1;
				}

				DEV_READ();
				if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc != 0)
					return -1;

				String strTmp = new String(m_TcaCtrl.tca_ctr_buf_3270, 0,
						m_TcaCtrl.tca_ctr_screen_sze);
				strUpperBuf = strTmp.toUpperCase();

				for (nStr = 0; nStr < nTotStr; nStr++)
					if (strUpperBuf.indexOf(strScan[nStr]) != -1)
						return nStr;

				DEV_WAIT();
				if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc != 0)
					return -1;

				if (m_bJdkReadBug)
					try {
						Thread.currentThread();
						Thread.sleep(1);
					} catch (InterruptedException e) {
					}
			} while (System.currentTimeMillis() < lDelay);
		} catch (NullPointerException npe) {
			System.out.println(npe.toString());
			if (m_bQuiet)
				WriteQuietTraceln("ComHdTelnet::ScanString --> NullPointerException"
						+ npe.toString());
		}

		m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.HOST_TOUT;

		return -1;
	}

	void StringCopy(char[] cData, int nPos, int nLen) {
		DEV_CURP();
		if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc != 0)
			return;

		m_TcaCtrl.tca_ctr_pos_3270 = m_TcaCtrl.tca_ctr_curpos;
		m_TcaCtrl.tca_ctr_len_3270 = (short) nLen;
		System.arraycopy(cData, nPos, m_TcaCtrl.tca_ctr_buf_3270, 0, nLen);

		DEV_COPY();
	}

	void Allocate() {
		if (m_TcaCtrl.tca_ctr_status == '\0') {
			if (m_bTrace)
				WriteTraceln("Allocate rejected, status is Reset");

			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.NOT_ATT_ERR;
			return;
		}

		if (m_TcaCtrl.tca_ctr_status == '\u0002') {
			if (m_bTrace)
				WriteTraceln("Allocate rejected, already allocated");

			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.ALLOC_ERR;
			return;
		}

		m_nSrqCtr = 0;

		Host_OK();
		if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc != 0)
			return;

		m_Config.GetConfig();

		m_ScrBuf.GetFromArray(m_TcaCtrl.tca_ctr_buf_3270);

		String szScrBuf2 = new String(m_ScrBuf.sc_prodname);
		if (szScrBuf2.equalsIgnoreCase("tcACCESS Serv")) {
			char[] cSrv = "CICS    ".toCharArray();
			System.arraycopy(cSrv, 0, m_TcaCtrl.tca_ctr_system, 0, 8);
			System
					.arraycopy(m_ScrBuf.sc_data, 0, m_TcaCtrl.tca_ctr_system,
							4, 2);
			m_TcaCtrl.tca_ctr_system[8] = '\0';

			// ***** Extract host version! *****

			m_TcaCtrl.tca_ctr_host_ch_version = m_ScrBuf.sc_ver - '0';
			m_TcaCtrl.tca_ctr_host_ch_version *= 10;
			m_TcaCtrl.tca_ctr_host_ch_version += (m_ScrBuf.sc_rel - '0');
			m_TcaCtrl.tca_ctr_host_ch_version *= 100;
			m_TcaCtrl.tca_ctr_host_ch_version += (m_ScrBuf.sc_modif - '0');

			if (m_bTrace) {
				String szSrv = new String(m_TcaCtrl.tca_ctr_system, 0,
						8);

				if (szSrv.equals("VM      "))
					WriteTraceln("Host system is VM");
				else if (szSrv.equals("CICSM   "))
					WriteTraceln("Host system is MVS/CICS");
				else if (szSrv.equals("CICSMV  "))
					WriteTraceln("Host system is VTAM");
				else if (szSrv.equals("CICSV   "))
					WriteTraceln("Host system is VSE/CICS");
				else
					WriteTraceln("Host system is unknown");
				WriteTraceln("tcACCESS"
						+ " Host Communication Handler is at level "
						+ m_TcaCtrl.tca_ctr_host_ch_version);
			}

			if (m_TcaCtrl.tca_ctr_host_ch_version < 2311L) {
				if (m_bTrace)
					WriteTraceln("Allocate rejected, " + "tcACCESS"
							+ " Host Communication Handler must be at version 2.3.11+");

				if (!m_bQuiet) {
					m_Lng.MessageBox(602, "Allocate rejected, " + "tcACCESS"
							+ " Host Communication Handler must be at version 2.3.11+",
							65);
				} else
					System.out.println("Allocate rejected, " + "tcACCESS"
							+ " Host Communication Handler must be at version 2.3.11+");

				m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.HVER_ERR;
				return;
			}

			m_bCRC = false;
			if (m_bCmdLineCRC && m_ScrBuf.sc_flg[0] >= 'Y') {
				m_bCRC = true;
				m_TcaCtrl.tca_ctr_crc = 'Y';
				if (m_bTrace)
					WriteTraceln("Using 32-bit CRC checking for this session");
			} else
				m_TcaCtrl.tca_ctr_crc = 'N';

			m_bLZW = false;
			if (m_bCmdLineLZW && m_ScrBuf.sc_flg[1] >= 'Y') {
				m_bLZW = true;
				m_TcaCtrl.tca_ctr_lzw = 'Y';
				if (m_bTrace)
					WriteTraceln("Using compressed data transfer for this session");
			} else
				m_TcaCtrl.tca_ctr_lzw = 'N';

			m_sHostInactTo = 0;

			// *** Connect allowed? *************************************

			long lRC = Long.parseLong(new String(m_ScrBuf.sc_serr),
					16);

			if (lRC != 0) {
				SendAid(AID_PF3, 0);
				m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = lRC;

				return;
			}
		} else { // old tcAccess
			// ***** Here we should handle old tcAccess server versions *****

			m_ScrBufOld.GetFromArray(m_TcaCtrl.tca_ctr_buf_3270);

			System
					.arraycopy(m_ScrBufOld.sc_data, 0,
							m_TcaCtrl.tca_ctr_system, 0, 4);
			System.arraycopy(m_ScrBufOld.sc_fil1, 0,
					m_TcaCtrl.tca_ctr_system, 4, 4);
			m_TcaCtrl.tca_ctr_system[8] = '\0';

			// ***** Extract host version! *****

			m_TcaCtrl.tca_ctr_host_ch_version = m_ScrBufOld.sc_ver - '0';
			m_TcaCtrl.tca_ctr_host_ch_version *= 10;
			m_TcaCtrl.tca_ctr_host_ch_version += (m_ScrBufOld.sc_rel - '0');
			m_TcaCtrl.tca_ctr_host_ch_version *= 100;
			m_TcaCtrl.tca_ctr_host_ch_version += ((m_ScrBufOld.sc_modif[0] - '0') * 10 + (m_ScrBufOld.sc_modif[1] - '0'));

			if (m_bTrace) {
				String szSrv = new String(m_TcaCtrl.tca_ctr_system, 0,
						8);

				if (szSrv.equals("VM      "))
					WriteTraceln("Host system is VM");
				else if (szSrv.equals("CICSM   "))
					WriteTraceln("Host system is MVS/CICS");
				else if (szSrv.equals("CICSMV  "))
					WriteTraceln("Host system is VTAM");
				else if (szSrv.equals("CICSV   "))
					WriteTraceln("Host system is VSE/CICS");
				else
					WriteTraceln("Host system is unknown");
				WriteTraceln("tcACCESS"
						+ " Host Communication Handler is at level "
						+ m_TcaCtrl.tca_ctr_host_ch_version);
			}

			m_bCRC = false;
			if (m_bCmdLineCRC
					&& m_TcaCtrl.tca_ctr_host_ch_version >= 2200L
					&& m_ScrBufOld.sc_flg[0] >= 'Y') {
				m_bCRC = true;
				m_TcaCtrl.tca_ctr_crc = 'Y';
				if (m_bTrace)
					WriteTraceln("Using 32-bit CRC checking for this session");
			} else
				m_TcaCtrl.tca_ctr_crc = 'N';

			m_bLZW = false;
			if (m_bCmdLineLZW
					&& m_TcaCtrl.tca_ctr_host_ch_version >= 2300L
					&& m_ScrBufOld.sc_flg[1] >= 'Y') {
				m_bLZW = true;
				m_TcaCtrl.tca_ctr_lzw = 'Y';
				if (m_bTrace)
					WriteTraceln("Using compressed data transfer for this session");
			} else
				m_TcaCtrl.tca_ctr_lzw = 'N';

			m_sHostInactTo = 0;
		}

		// *******************************************************************
		// Okay, now we're really allocated
		// *******************************************************************

		Alloc2();
		if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc != 0)
			return;

		SetConnectionStatus(2);
		m_TcaCtrl.tca_ctr_rq_status = '\n';
	}
}
