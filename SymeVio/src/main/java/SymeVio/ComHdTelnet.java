package SymeVio;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.io.RandomAccessFile;
import java.sql.Time;
import java.net.URL;

public class ComHdTelnet extends ComHd
{
  public static final char[] AID_ENTER = {'E','N'};
  public static final char[] AID_PF3   = {'0','3'};
  int         m_nTotSendLen;
  int         m_nTotReceiveLen;
  short       m_sScreenLen;
  long        m_lLenLZW;
  char[]      m_cBufLZW;
  int         m_nLZWCount=0;
  int         m_nDatCount=0;
  LZWWRK      m_LzwWrk = null;
  
  Socket      m_Socket;
  InputStream  m_SocketIn =null;
  OutputStream m_SocketOut=null;
  String      m_szHost;
  int         m_nPort;
  boolean     m_bLastCmdWasText = false;

  TN3270        m_Tn3270 = new TN3270();
  TN3270H       m_hTn3270=null;
  TelnetWnd     m_WndTn3270 = null;
  CNF5          m_Cnf=null;
  TTYINFO       m_TtyInfo=null;
  DISP          m_Disp = new DISP();
  char[]        m_TransTable1 = new char[256];
  char[]        m_TransTable2 = new char[256];
  char          BLANK;
  int           m_nSocketFailedCount=0;
  int           m_nLastWasTerminated=1;
  char[]        m_cOrders = new char[256];
  OIA           m_Oia;
  int           m_nMaxNumberLines;
  int           m_nMaxNumberColumns;
  int           m_nNumberLines;
  int           m_nNumberColumns;
  int           m_nScreenSize;
  int           m_nTelrcvState;
  char[]        m_Options = new char[256];
  char[]        m_DoDontResp = new char[256];
  char[]        m_WillWontResp = new char[256];
  boolean       m_bIn3270;
  boolean       m_bDoneBinaryToggle;
  boolean       m_bAskedSga;
  boolean       m_bSent3270TerminalType;
  
  boolean m_b3270eSupportedFunctions = false;
  byte    m_ByteLast3270eDataType = 0;
  
  int     m_nLastHostOutputScreenPos = 0;
  
  boolean m_bLastPacketHasEOR = true;

  char[]        m_Ibuf = new char[9000];
  int           m_nIbufFront, m_nIBufBack;
  int           m_nCursorAddress;
  int           m_nBufferAddress;
  int           m_nLowest;
  int           m_nHighest;
  boolean       m_bUnLocked;
  char          m_cAidByte;
  char[]        m_cOurBuffer = new char[400];
  int           m_nOurBufferHead = 0;
  int           m_nOurBufferTail = 0;
  DFT_S1        m_Dfs = new DFT_S1();
  DFT_R1        m_Dfr = new DFT_R1();
  int           m_nSwtLen;
  boolean       m_bSwtFlag;
  boolean       m_bLocalCRC;
  boolean       m_bLocalLZW;
  char          m_IniFlag = '\0';
  short         m_sHostInactTo;
  long          m_lHostInactTickcount;

  SCR_BUF       m_ScrBuf = new SCR_BUF();
  SCR_BUFold    m_ScrBufOld = new SCR_BUFold();
  int           m_nSrqCtr;
  char[]        m_cSrqTrigMsg = TN3270H.STR_TRIGGER;
  char[]        m_cSrqEndMsg  = TN3270H.STR_ENDMSG;
  char[]        m_cSrqEnd     = TN3270H.STR_END;
  char[]        m_cSrqBte     = TN3270H.STR_BTE;
  char          m_cDollarSign = '\0';
  byte[]        m_bReceiveArray = null;
  char[]        m_cSptr = new char[8034];
  char[]        m_cOTmp = new char[8000];
  char[]        m_cQr   = new char[TN3270H.QR_LEN() + 8];
  
  boolean m_bJdkReadBug = false;


ComHdTelnet(CHManager Chmanager, Configuration config, URL UrlFromApplet, String szHost, 
 int nPort, IniChecker Inichecker, boolean bQuiet)
{
  m_ChManager = Chmanager;
  m_IniChecker    = Inichecker;
  m_bTrace   = m_IniChecker.m_bWriteTraceToConsole | m_IniChecker.m_bWriteTraceToFile;
  if (m_bTrace) WriteTraceln("ComHdTelnet::Konstruktor");
  m_bJdkReadBug = m_IniChecker.GetJdkReadBug();
  InitInstance(config, UrlFromApplet, szHost, nPort, bQuiet);
  InstallCH();
}


void InitInstance(Configuration config, URL UrlFromApplet, String szHost, int nPort, boolean bQuiet)
{
  if (m_bTrace) WriteTraceln("ComHdTelnet::InitInstance");
  m_bInitialized          = true;
  m_bReserved             = false;
  m_bTelnetLogonCancelled = false;
  m_Config       = config;
  m_UrlFromApplet = UrlFromApplet;
  m_szHost       = szHost;
  m_nPort        = nPort;
  m_Utilities    = new Utilities(m_IniChecker);
  m_Lng          = new Lng(m_IniChecker.GetLanguage());
  m_Cnf          = m_Config.GetConfig();
  String szJavaVersion = System.getProperty("java.version");
  if (szJavaVersion.compareTo("1.4") < 0) m_Cnf.bUseSsl = false;
  m_bQuiet       = m_Cnf.bBackgroundCommunication;
  if (!m_bQuiet) m_bQuiet = bQuiet;
  if (m_bQuiet && m_bTrace) TelnetTrace();
  System.arraycopy(m_Cnf.trans_tables, 0, m_TransTable1, 0, 256);
  System.arraycopy(m_Cnf.trans_tables, 256, m_TransTable2, 0, 256);
  BLANK = m_TransTable2[0x20];
  m_Oia         = new OIA();
  m_hTn3270     = new TN3270H(this);
  CreateTtyInfo();
  if (m_bTrace) WriteTraceln("ComHdTelnet::InitInstance finished");
}


@Override
synchronized PRB2 SendExecute(PRB2 prb2)
{
  boolean printdone=true;
  if (m_bTrace) WriteTraceln("ComHdTelnet::SendExecute --> start");
  m_ReqPar = prb2.prb.bml_req_par;
  m_RepPar = prb2.prb.bml_rep_par;
  m_ReqDat = prb2.prb.bml_req_dat;
  m_RepDat = prb2.prb.bml_rep_dat;
  m_TcaCtrl.tca_ctr_prb = prb2;
  PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;
  Prb.bml_replied_par_len = 0;
  Prb.bml_replied_dat_len = 0;
  switch (Prb.bml_command)
  {
    case 1:
      if (m_bTrace) WriteTraceln("Attach link");
      Attach();
      WM_TIMER();
      if (m_Tn3270.tcp_rc != 0)
         Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      break;
    case 2:
      if (m_bTrace) WriteTraceln("Detach link");
      Detach();
      WM_TIMER();
      if (m_Tn3270.tcp_rc != 0)
         Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      break;
    case 3:
      if (m_bTrace) WriteTraceln("3270 start");
      Perform3270(prb2);
      WM_TIMER();
      if (m_Tn3270.tcp_rc != 0)
         Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      break;
    case 6:
      if (m_bTrace) WriteTraceln("Allocate");
      WM_TIMER();
      if (m_Tn3270.tcp_rc != 0)
         Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      else Allocate();
      break;
    case 7:
      if (m_bTrace) WriteTraceln("Deallocate");
      WM_TIMER();
      if (m_Tn3270.tcp_rc != 0)
         Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      else Deallocate();
      break;
    case 8: // Server request: start request, wait for request, receive request
      if (m_bTrace) WriteTraceln("Server request");
      SendRQ();
      WM_TIMER();
      if (m_Tn3270.tcp_rc != 0)
         Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      if (Prb.bml_comm_rc != 0) break;
      
      WaitRQ();
      WM_TIMER();
      if (m_Tn3270.tcp_rc != 0)
         Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      if (Prb.bml_comm_rc != 0) break;
      
      ReceiveRQ();
      WM_TIMER();
      if (m_Tn3270.tcp_rc != 0)
          Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      break;
    case 13: // Start request
      m_bStoreLZW = m_bLZW;
      if (m_bTrace) WriteTraceln("Start request");
      SendRQ();
      WM_TIMER();
      if (m_Tn3270.tcp_rc != 0)
         Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      break;
    case 14: // Wait for request
      if (m_bTrace) WriteTraceln("Wait for request");
      WaitRQ();
      WM_TIMER();
      if (m_Tn3270.tcp_rc != 0)
         Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      break;
    case 15: // Receive request
      if (m_bTrace) WriteTraceln("Receive request");
      ReceiveRQ();
      WM_TIMER();
      if (m_Tn3270.tcp_rc != 0)
         Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      m_bLZW = m_bStoreLZW;
      break;
    case 41: // Server request, uncompressed
      m_bStoreLZW = m_bLZW;
      m_bLZW = false;
      if (m_bTrace) WriteTraceln("Server request, uncompressed data transfer");
      SendRQ();
      WM_TIMER();
      if (m_Tn3270.tcp_rc != 0)
         Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      if (Prb.bml_comm_rc == 0)
      {
        WaitRQ();
        WM_TIMER();
        if (m_Tn3270.tcp_rc != 0)
           Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      }
      if (Prb.bml_comm_rc == 0)
      {
        ReceiveRQ();
        WM_TIMER();
        if (m_Tn3270.tcp_rc != 0)
           Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      }
      m_bLZW = m_bStoreLZW;
      break;
    case 42: // Start request, uncompressed
      m_bStoreLZW = m_bLZW;
      m_bLZW = false;
      if (m_bTrace) WriteTraceln("Start request, uncompressed data transfer");
      SendRQ();
      WM_TIMER();
      if (m_Tn3270.tcp_rc != 0)
         Prb.bml_comm_rc = m_Tn3270.tcp_rc;
      break;
    default:
      if (m_bTrace) WriteTraceln("Unknown command: "+Prb.bml_command);
      Prb.bml_comm_rc = Errors.INV_COMM;
      break;
  }  // switch
  if (printdone)
  {
    if (m_bTrace) WriteTraceln("Done RC=0x"+TTYMakeErrorString(Prb.bml_comm_rc));
  }
  prb2 = m_TcaCtrl.tca_ctr_prb;
  if (m_bTrace) WriteTraceln("ComHdTelnet::SendExecute --> finished");
  return prb2;
}


// ---------------------------------------------------------------------------


@Override
void Attach()
{
  PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;
  CheckLicence();
  if (Prb.bml_comm_rc != 0)
  {
    if (m_bTrace)
    {
      WriteTraceln("                        *************");
      WriteTraceln("ComHdTelnet::Attach --> Licence error");
      WriteTraceln("                        *************");
    }
    if (m_bQuiet) WriteQuietTraceln("ComHdTelnet::Attach --> Licence error"+"\n");
    return;
  }
  if (m_TcaCtrl.tca_ctr_status >= '\u0001')
  {
    Prb.bml_comm_rc = Errors.ATT_ERR;
    if (m_bTrace) WriteTraceln("Attach rejected, status is not Reset");
    return;
  }
  Attach2();
  if (Prb.bml_comm_rc != 0) return;

  if (m_bTrace)
  {
    String sz;
    if (m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host[0] == 1)
    {
      String szLU = new String(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_luname);
  	  szLU = szLU.substring(0, ExtString.GetLength(szLU));
      sz = "Attach to host: "+(int)m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host[1];
      sz+= "."+(int)m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host[2];
      sz+= "."+(int)m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host[3];
      sz+= "."+(int)m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host[4];
      sz+= ", port: "+m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port;
      sz+= ", LU: "+szLU;
    }
    else
    {
      String szHost = new String(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host);
      szHost = szHost.substring(0, ExtString.GetLength(szHost));
      String szLU = new String(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_luname);
      szLU = szLU.substring(0, ExtString.GetLength(szLU));
      sz = "Attach to host: "+szHost;
      sz+= ", port: "+m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port;
      sz+= ", LU: "+szLU;
    }
    WriteTraceln(sz);
  }
  DEV_INIT();
  if (Prb.bml_comm_rc == 0)
  { SetConnectionStatus(1);
    if (m_bTrace) WriteTraceln("Attach successfully completed");
  }
  else
  { if (m_bTrace) WriteTraceln("Attach failed CH error: 0x"+TTYMakeErrorString(Prb.bml_comm_rc));
  }
}
  

void Attach2()
{
  m_Config.GetConfig();
  PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;
  Prb.bml_comm_rc = 0;
  if (m_IniFlag == 0)
  { DEV_QUERY();
    if (Prb.bml_comm_rc != 0)
    { if (m_bTrace) WriteTraceln("Query communication buffer error: 0x"+TTYMakeErrorString(Prb.bml_comm_rc));
      return;
    }
    if (m_TcaCtrl.tca_ctr_max_out < m_TcaCtrl.tca_ctr_outbound)
    { m_TcaCtrl.tca_ctr_outbound = m_TcaCtrl.tca_ctr_max_out;
      if (m_bTrace) WriteTraceln("Outbound buffer size reduced to: "+m_TcaCtrl.tca_ctr_outbound);
    }
    if (m_TcaCtrl.tca_ctr_max_inb < m_TcaCtrl.tca_ctr_inbound)
    { m_TcaCtrl.tca_ctr_inbound = m_TcaCtrl.tca_ctr_max_inb;
      if (m_bTrace) WriteTraceln("Inbound buffer size reduced to: "+m_TcaCtrl.tca_ctr_inbound);
    }
    if (m_bTrace)
    { WriteTraceln("Optimum inbound  packet size "+m_TcaCtrl.tca_ctr_opt_inb);
      WriteTraceln("Optimum outbound packet size "+m_TcaCtrl.tca_ctr_opt_out);
      WriteTraceln("        Inbound  packet size "+m_TcaCtrl.tca_ctr_inbound);
      WriteTraceln("        Outbound packet size "+m_TcaCtrl.tca_ctr_outbound);
    }
    Prb.bml_comm_rc = 0;
    m_TcaCtrl.tca_ctr_sysrf_rqid = 0;
    m_TcaCtrl.tca_ctr_syssf_rqid = 0;
    if (m_bTrace) WriteTraceln("Installation Stage 2 complete");
    DEV_CONNECT();
    if (Prb.bml_comm_rc != 0)
    { if (m_bTrace) WriteTraceln("Connect SF error: 0x"+TTYMakeErrorString(Prb.bml_comm_rc));
      return;
    }
    if (m_bTrace) WriteTraceln("Connected for SF, DOID=0x"+TTYMakeErrorString(m_TcaCtrl.tca_ctr_doid).substring(4));
    DEV_ALLOC();
    if (Prb.bml_comm_rc != 0)
    { if (m_bTrace) WriteTraceln("Allocate communication buffer error: 0x"+TTYMakeErrorString(Prb.bml_comm_rc));
      return;
    }
    m_IniFlag = 1;
  }  // if (m_IniFlag == 0)
  m_Dfs = new DFT_S1();
  m_Dfr = new DFT_R1();
  if (m_bTrace) WriteTraceln("DFT/SF buffer successfully allocated");
}

// ---------------------------------------------------------------------------

void Detach()
{
  // Status Alloc oder nicht Reset?
  if ( m_TcaCtrl.tca_ctr_status == '\u0002')
  { if (m_bTrace) WriteTraceln("Detach rejected, status is Allocated");
    m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.ALLOC_ERR;
    return;
  }
  else
  if ( m_TcaCtrl.tca_ctr_status == '\0')
  { if (m_bTrace) WriteTraceln("Detach rejected, status is Reset");
    m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.NOT_ATT_ERR;
    return;
  }
  // DEV_TERM
  DEV_TERM();
  if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc == 0)
  { SetConnectionStatus(0);
    if (m_bTrace) WriteTraceln("Detach successfully completed");
  }
  else  // CM Detach fehlgeschlagen?
  { if (m_bTrace) WriteTraceln("Detach failed CH error: 0x"+TTYMakeErrorString(m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc));
  }
  Detach2();
}


void Detach2()
{
  m_TcaCtrl.tca_ctr_sf_buf = null;
  m_Dfs = null;
  m_Dfr = null;
  m_IniFlag = 0;
}


// ---------------------------------------------------------------------------


@Override
public void CloseChildWnd()  // hide the terminal window unless running quietly
{
  if (!m_bQuiet) if (m_WndTn3270 != null) m_WndTn3270.setVisible(false);
}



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

			for (nLen = 0; nPos + nLen < cTemp.length && cTemp[nPos + nLen] != ']'; nLen++)
				;

			nLen = (nPos + nLen < cTemp.length) ? nLen - 2 : -1;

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

		m_RepDat = prb2.prb.bml_rep_dat;
		int nLen = Math.min(Prb.bml_rep_dat_len,
				m_TcaCtrl.tca_ctr_screen_sze);

		m_TcaCtrl.tca_ctr_max_time = (short) CalcTimeout(Prb.bml_timeout);
		DEV_READ();
		if (Prb.bml_comm_rc != 0)
			return;

		if (m_RepDat != null)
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

			if (m_RepDat != null)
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
					m_Lng.MessageBox(Lng.ERROR_COMM_ERROR, "Allocate rejected, " + "tcACCESS"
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

	m_nTotSendLen = Prb.bml_req_par_len + Prb.bml_req_dat_len;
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
		m_nTotSendLen = (int) m_lLenLZW; // (Note: m_lLenLZW is type long!)set data length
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
		char[] cSend = Ptr;
		if (nPtr != 0) {
		    cSend = new char[ctr];
		    System.arraycopy(Ptr, nPtr, cSend, 0, ctr);
		}
		BSReturn = Bin_Snd(cSend, m_Dfs.dfts_s2.dfs_dat, ctr);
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



  /*
   *  Routine ComHdTelnet::WaitRQ
   */
  void WaitRQ ()
    {
      PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;
      if (m_TcaCtrl.tca_ctr_rq_status != '\u000b')
      {
        if (m_bTrace) WriteTraceln("Request wait rejected, no pending request");

        Prb.bml_comm_rc = Errors.NO_SRQ_PEND;
        return;
      }
      m_TcaCtrl.tca_ctr_max_time = (short) CalcTimeout(Prb.bml_timeout);
      /*
       * The following block clears pending AE's
       */
      m_nSrqCtr = 0;
      if (m_TcaCtrl.tca_ctr_syssf_rqid != '\0')
      {
        DEV_GCCW ();
        if (Prb.bml_comm_rc != 0)
        {
          m_TcaCtrl.tca_ctr_rq_status = '\n';
          return;
        }
      }
      if (m_TcaCtrl.tca_ctr_sysrf_rqid != '\0')
      {
        DEV_GCCR (1);
        if (Prb.bml_comm_rc != 0 && Prb.bml_comm_rc != Errors.HOST_TOUT)
        {
          m_TcaCtrl.tca_ctr_rq_status = '\n';
          return;
        }
      }
      if (Prb.bml_comm_rc == Errors.HOST_TOUT)
      {
        m_TcaCtrl.tca_ctr_rq_status = '\f';
        return;
      }
      m_TcaCtrl.tca_ctr_rq_status = '\r';
    }

  /*
   *  Routine ComHdTelnet::ReceiveRQ
   */
  void ReceiveRQ ()
    {
      ReceiveRQ1 ();
if (m_cBufLZW != null) m_cBufLZW = null;

      Reset_host_inact_tickcount ();
    }

  /*
   *  Routine ComHdTelnet::ReceiveRQ1
   */
  void ReceiveRQ1 ()                // Wait for server request
    {
      PRB Prb = m_TcaCtrl.tca_ctr_prb.prb; // Address of the PRB

      if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> startet");

      if ( m_TcaCtrl.tca_ctr_status != '\u0002')
      {
        if (m_bTrace) WriteTraceln("Server request rejected, status not allocated");

        Prb.bml_comm_rc = Errors.NOT_ALLOC_ERR;
        return;
      }
      if (m_TcaCtrl.tca_ctr_rq_status != '\r')
      {
        if (m_bTrace) WriteTraceln("Receive request rejected, no request to receive");

        Prb.bml_comm_rc = Errors.NO_SRQ_PEND;
        return;
      }

      int rppl, rpdl, rc;

      m_lLenLZW = 0;
      if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> Start receive request");

      rc = m_Dfr.dftr_retc; // Return code
      Prb.bml_server_rc = ChangeBytes (m_Dfr.dftr_serr); // Server mfch's return code
      rppl = nXCHG (m_Dfr.dftr_rppl); // Rep. Par. Len
      rpdl = nXCHG (m_Dfr.dftr_rpdl); // Rep. Dat. Len

      if (rc == 0x91)               // invalid CRC detected
      {
        if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> invalid CRC");

        Prb.bml_comm_rc = Errors.INV_CRC;
        return;
      }
      if (rc != 0)                  // Return code invalid
      {
        Prb.bml_comm_rc = Errors.ERR_MFCH + (rc << 16);

        Prb.bml_replied_par_len = 0;
        Prb.bml_replied_dat_len = 0;

        if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> "
                + "invalid hrc: 0x" + TTYMakeErrorString(rc));

        return;
      }

      switch (m_TcaCtrl.tca_ctr_prb.prb.bml_command)
      {
        case 0x0f:
          if (Prb.bml_rep_par_len < rppl)
          {
            rppl = Prb.bml_rep_par_len;
          }
          if (Prb.bml_rep_dat_len < rpdl)
          {
            rpdl = Prb.bml_rep_dat_len;
          }
          break;
        case 0x08:
          if (Prb.bml_rep_par_len < rppl) // Parameter len invalid
          {
            if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> "
                    + "Transmission error, parameter length invalid");
            Prb.bml_comm_rc = Errors.INV_HPLEN;
            return;
          }
          if (Prb.bml_rep_dat_len < rpdl) // Data len invalid
          {
            if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> "
                    + "Transmission error, data length invalid");
            Prb.bml_comm_rc = Errors.INV_HDLEN;
            return;
          }
          break;
        default:;
      }
      Prb.bml_replied_par_len = rppl; // Replied par. len.
      Prb.bml_replied_dat_len = rpdl; // Replied dat. len.
      m_TcaCtrl.tca_ctr_lzw_len_recv = rppl + rpdl; // Expected size of
      // uncompressed
      // data
      m_nTotReceiveLen = rppl + rpdl;
      if (m_bTrace && m_nTotReceiveLen < 0)
        WriteTraceln("ComHdTelnet::ReceiveRQ1 --> "
                 +"Negative m_nTotReceiveLen: " + m_nTotReceiveLen);

      // m_RepPar and m_RepDat are used as a buffer for receiving data. After
      // receiving m_RepPar is set to m_TcaCtrl.tca_ctr_prb.bml_rep_par and
      // m_RepDat is set to m_TcaCtrl.tca_ctr_prb.bml_rep_dat

      if (m_RepPar == null ||
          m_RepPar.length < Prb.bml_replied_par_len + Prb.bml_replied_dat_len)
      {
        m_RepPar = new char[Prb.bml_replied_par_len + Prb.bml_replied_dat_len];
      }
      Prb.bml_rep_par = m_RepPar;
      char cArray[] = m_RepPar;


      // Reset CRC and compression state before receiving
      m_lCRC = 0L;
      m_bLocalCRC = m_bCRC;
      m_bLocalLZW = m_bLZW;
      m_nLZWCount = 0;
      m_nDatCount = 0;


      while (m_nTotReceiveLen > 0)
      {
        int nCount = m_nTotReceiveLen;
        Bin_Snd_Return BSReturn = Bin_Rcv (cArray, m_Dfr.dftr_dat, nCount);
        cArray = BSReturn.cArray;
        nCount = BSReturn.dlen;
        if (Prb.bml_comm_rc != 0) return;
        m_nTotReceiveLen -= nCount;
        if (m_nTotReceiveLen == 0) break;
        m_nSrqCtr++;
        DEV_RSFA ();
        if (Prb.bml_comm_rc != 0) return;

        m_Dfs.dfts_buf = 0;
        m_Dfs.dfts_bl1 = 0x14;
        m_Dfs.dfts_hd1 = 0xc0;
        m_Dfs.dfts_header[0] = (char) 0xd0;
        m_Dfs.dfts_header[1] = 0;
        m_Dfs.dfts_header[2] = 9;
        m_Dfs.dfts_ml1 = 5;
        m_Dfs.dfts_ml1a = XCHG (5);

        DEV_SSFA ();
        if (Prb.bml_comm_rc != 0) return;
        DEV_GCCW ();
        if (Prb.bml_comm_rc != 0) return;
        DEV_GCCR (1);
        if (Prb.bml_comm_rc != 0) return;
      }


      if (m_bTrace)
      {
        if (m_lLenLZW != 0)
        {
          WriteTraceln(  "ComHdTelnet::ReceiveRQ1 --> "
                       + "Data to be received before decompression: "
                       +  Long.toString(m_lLenLZW) + " bytes");
        }
        else
        {
          WriteTraceln(  "ComHdTelnet::ReceiveRQ1 --> "
                       + "Data to be received before decompression: "
                       +  Long.toString(  Prb.bml_replied_par_len
                                        + Prb.bml_replied_dat_len)
                       + " bytes");
        }
      }


      if (m_RepDat == null || m_RepDat.length < Prb.bml_rep_dat_len)
        m_RepDat = new char [Prb.bml_rep_dat_len + 1]; // Allocate CHAR array
      System.arraycopy (m_RepPar, Prb.bml_replied_par_len,
                        m_RepDat, 0, Prb.bml_replied_dat_len);
      Prb.bml_rep_dat = m_RepDat;

      if (m_bCRC)               // CRC
      {
        // Data to receive
        long lCRC = m_lCRC;
        m_lCRC = 0xffffffffL;
        m_lCRC = crc32 (rppl, m_RepPar, m_lCrcTable, m_lCRC);
        m_lCRC = crc32 (rpdl, m_RepDat, m_lCrcTable, m_lCRC);
        m_lCRC = ~m_lCRC;
        if ((lCRC & 0xFFFFFFFFL) != (m_lCRC & 0xFFFFFFFFL)) // CRC error
        {
          if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> CRC error detected");

          Prb.bml_comm_rc = Errors.INV_CRC;
          m_TcaCtrl.tca_ctr_rq_status = '\n';
          return;
        }
      }

      if (m_bTrace)
      {
        if ( m_RepPar != null &&
             m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len != 0)
        {
          WriteTraceHex("ComHdTelnet::ReceiveRQ1 -> Receiving Rep_Par(EBCDIC):",
                        m_RepPar, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len);
        }

        if ( m_RepDat != null &&
             m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len != 0)
        {
          WriteTraceHex("ComHdTelnet::ReceiveRQ1 -> Receiving Rep_Dat(EBCDIC):",
                        m_RepDat, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len);
        }

      }

      if (Prb.bml_rep_par_transl == 0)
      {
        m_RepPar = EBCDIC_ASCII (m_RepPar, Prb.bml_replied_par_len);

        System.arraycopy (m_RepPar, 0,
                          m_TcaCtrl.tca_ctr_prb.prb.bml_rep_par, 0,
                          Prb.bml_replied_par_len);
      }
      if (Prb.bml_rep_dat_transl == 0)
      {
        m_RepDat = EBCDIC_ASCII (m_RepDat, Prb.bml_replied_dat_len);

        System.arraycopy (m_RepDat, 0,
                          m_TcaCtrl.tca_ctr_prb.prb.bml_rep_dat, 0,
                          Prb.bml_replied_dat_len);
      }
      if (m_bTrace)
      {
        if ( Prb.bml_rep_par_transl == 0 &&
             m_RepPar != null &&
             m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len != 0)
        {
          WriteTraceHex("ComHdTelnet::ReceiveRQ1 -> Receiving Rep_Par(ASCII):",
                        m_RepPar, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len);
        }

        if ( Prb.bml_rep_dat_transl == 0 &&
             m_RepDat != null &&
             m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len != 0)
        {
          WriteTraceHex("ComHdTelnet::ReceiveRQ1 -> Receiving Rep_Dat(ASCII):",
                        m_RepDat, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len);
        }
      }
      // Indicate that there's a reply
      m_TcaCtrl.tca_ctr_rq_status = '\n';

      if (m_bTrace) WriteTraceln("ComHdTelnet::ReceiveRQ1 --> Data received --> finished");
    }

  /*
   *  Routine ComHdTelnet::Opt_Chk
   */
  void Opt_Chk ()
    {
      PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;

      switch (Prb.bml_req_par_transl)
      {
        case 0:
          m_ReqPar = ASCII_EBCDIC (m_ReqPar, Prb.bml_req_par_len);
          break;
        case 1:
          break;
        default:
          if (m_bTrace) WriteTraceln("ComHdTelnet::Opt_Chk --> "
                                   + "Invalid req. par. translate option");
          Prb.bml_comm_rc = Errors.INV_SOPT;
          return;
      }
      switch (Prb.bml_req_dat_transl)
      {
        case 0:
          m_ReqDat = ASCII_EBCDIC (m_ReqDat, Prb.bml_req_dat_len);
          break;
        case 1:
          break;
        default:
          if (m_bTrace) WriteTraceln("ComHdTelnet::Opt_Chk --> "
                                   + "Invalid req. dat. translate option");
          Prb.bml_comm_rc = Errors.INV_SOPT;
          return;
      }
      if (m_bCRC)
      {
        m_lCRC = 0xffffffffL;    // CRC 1
        m_lCRC = crc32 (Prb.bml_req_par_len, m_ReqPar, m_lCrcTable, m_lCRC);
        if (m_ReqDat == null || m_ReqDat.length < Prb.bml_req_dat_len)
          m_ReqDat = new char [Prb.bml_req_dat_len + 1];
        m_lCRC = crc32 (Prb.bml_req_dat_len, m_ReqDat, m_lCrcTable, m_lCRC);
        m_lCRC = ~m_lCRC;         // Real CRC byte(s)
      }
    }

  /*
   *  Routine ComHdTelnet::Bin_Snd
   */
  Bin_Snd_Return Bin_Snd (char cInArray[], char cOutArray[],
                          int nLength)
    {
      if (m_bTrace) WriteTraceln("ComHdTelnet::Bin_Snd --> startet");

      Bin_Snd_Return BSReturn = new Bin_Snd_Return ();

      int dat_bctr = 0;         // Data byte counter
      int fld_bctr = 0;         // Field byte coutner

      boolean bCompress     = false;
            // Determine if currently outputting field is repeating

      FLD cPtr = new FLD ();
            // current FLD

      int cPtrCount = 0, sPtrCount = 3;
            // cPtr = m_cOTmp [cPtrCount]
            // sPtr = m_cOTmp [sPtrCount]
      int nEndPos = m_TcaCtrl.tca_ctr_inbound - 48;
            // end of input buffer

      int nInArrayPos = 0;

      while ( (sPtrCount < nEndPos && dat_bctr < nLength) ||
              m_bLocalCRC || m_bLocalLZW)
      {
        if (m_bLocalCRC)
        {
          m_bLocalCRC = false;
          cPtr.fld_len = XCHG (4);
          cPtr.fld_typ = '\u0003';
          m_cOTmp = cPtr.toCharArray (m_cOTmp, cPtrCount);
          m_cOTmp[sPtrCount++] = (char) ((m_lCRC >> 24) & 0xFF);
          m_cOTmp[sPtrCount++] = (char) ((m_lCRC >> 16) & 0xFF);
          m_cOTmp[sPtrCount++] = (char) ((m_lCRC >> 8) & 0xFF);
          m_cOTmp[sPtrCount++] = (char) (m_lCRC & 0xFF);
          cPtr.fld_len = XCHG (0);
          cPtr.fld_typ = 0;
          cPtrCount = sPtrCount;
          if (nLength != 0 || m_bLocalLZW) sPtrCount += 3;
          continue;
        }

        else if (m_bLocalLZW)
        {
          m_bLocalLZW = false;
          cPtr.fld_len = XCHG (5);
          cPtr.fld_typ = '\u0004';
          m_cOTmp = cPtr.toCharArray (m_cOTmp, cPtrCount);
          m_cOTmp[sPtrCount++] = (char) ((m_lLenLZW >> 24) & 0xFF);
          m_cOTmp[sPtrCount++] = (char) ((m_lLenLZW >> 16) & 0xFF);
          m_cOTmp[sPtrCount++] = (char) ((m_lLenLZW >> 8) & 0xFF);
          m_cOTmp[sPtrCount++] = (char) (m_lLenLZW & 0xFF);
          m_cOTmp[sPtrCount] = '\u0001';
          sPtrCount++;
          cPtr.fld_len = XCHG (0);
          cPtr.fld_typ = 0;
          cPtrCount = sPtrCount;
          if (nLength != 0) sPtrCount += 3;
          continue;
        }


        if (m_lLenLZW > 0)
        {
          int nCount = Math.min (nEndPos - sPtrCount, nLength);
          System.arraycopy (cInArray, 0, m_cOTmp, sPtrCount, nCount);
          sPtrCount += nCount;
          dat_bctr += nCount;
          fld_bctr += nCount;
          continue;
        }


        m_cOTmp[sPtrCount] = cInArray[nInArrayPos++];
        dat_bctr++;
        fld_bctr++;
        if (bCompress)
        {
          if (m_cOTmp[sPtrCount] != m_cOTmp[sPtrCount - 1])
                        // end of repeating field
          {
            cPtr.fld_len = XCHG (fld_bctr - 1); // update length
            m_cOTmp[cPtrCount + 0] = (char) (cPtr.fld_len & 0xff);
            m_cOTmp[cPtrCount + 1] = (char) ((cPtr.fld_len >> 8) & 0xff);
            m_cOTmp[cPtrCount + 2] = cPtr.fld_typ;
            bCompress = false;
            fld_bctr = 1;
            cPtr.fromCharArray (m_cOTmp, sPtrCount);
            cPtrCount = sPtrCount;
            m_cOTmp[sPtrCount + 3] = m_cOTmp[sPtrCount]; // copy last char
            sPtrCount += 4;
            cPtr.fld_typ = 0; // temporary clear type
          }
        }
        else if (fld_bctr >= 5)
        {                         // possible repeating field
          String sz1 = new String (m_cOTmp, sPtrCount - 4, 4);
          String sz2 = new String (m_cOTmp, sPtrCount - 3, 4);
          if (!sz1.equals (sz2))
          {
            sPtrCount++;        // not equal are these
          }
          else
          {
            if (fld_bctr == 5) sPtrCount -= 3;
            else
            {
              // terminate stating field
              cPtr.fld_len = XCHG (fld_bctr - 5); // update length
              m_cOTmp[cPtrCount + 0] = (char) (cPtr.fld_len & 0xff);
              m_cOTmp[cPtrCount + 1] = (char) ((cPtr.fld_len >> 8) & 0xff);
              m_cOTmp[cPtrCount + 2] = cPtr.fld_typ;
              cPtrCount = sPtrCount - 4;
              sPtrCount = cPtrCount + 4;
            }
            cPtr.fld_typ = '\u0001';
            bCompress = true;
            fld_bctr = 5;
          }
        }
        else
        {
          sPtrCount++;
        }


        if (m_bSwtFlag && dat_bctr == m_nSwtLen)
        {
          m_bSwtFlag = false;
          // terminate state field
          cPtr.fld_len = XCHG (fld_bctr);
          m_cOTmp[cPtrCount + 0] = (char) (cPtr.fld_len & 0xff);
          m_cOTmp[cPtrCount + 1] = (char) ((cPtr.fld_len >> 8) & 0xff);
          m_cOTmp[cPtrCount + 2] = cPtr.fld_typ;

          bCompress = false;
          fld_bctr = 0;
          cPtrCount = sPtrCount;
          cPtr.fld_typ = 0;   // temporary clear type
          sPtrCount += 3;
        }


      }
      // end of compression loop

      cPtr.fld_len = XCHG (fld_bctr); // update length
      m_cOTmp[cPtrCount + 0] = (char) (cPtr.fld_len & 0xff);
      m_cOTmp[cPtrCount + 1] = (char) ((cPtr.fld_len >> 8) & 0xff);
      m_cOTmp[cPtrCount + 2] = cPtr.fld_typ;

      if (dat_bctr < nLength) nLength = dat_bctr;

      cOutArray = new char [sPtrCount];
      System.arraycopy (m_cOTmp, 0, cOutArray, 0, sPtrCount);
      BSReturn.cArray = cOutArray;
      BSReturn.dlen = nLength;
      BSReturn.slen = sPtrCount;

      if (m_bTrace)
      {
        WriteTraceln("ComHdTelnet::Bin_Snd --> finished ("
                   + Integer.toString(sPtrCount)
                   + " bytes)");
      }

      return (BSReturn);

    }

  // Communication handler for host connections via TELNET 3270: receiving and compressing
  // binary data, license checking, terminal buffer handling and installation.


	///////////////////////////////////////////////////////////////////////////////////////
	// Bin_Rcv()
	// Unpacks the field encoded screen data received from the host into cOutArray.
	// CRC and LZW header fields are taken over into the handler's state; LZW compacted
	// data is collected and decompacted once complete.
	//
	Bin_Snd_Return	Bin_Rcv (char [] cOutArray, char [] cInArray, int nLength)
	{
		if (m_bTrace)
			WriteTraceln ("ComHdTelnet::Bin_Rcv --> startet");

		Bin_Snd_Return	BSReturn = new Bin_Snd_Return();

		FLD 			cPtr = new FLD();

		PRB	Prb = m_TcaCtrl.tca_ctr_prb.prb;		// alias for PRB

		int 	dat_bctr = 0,
				fld_bctr = 0;

		int	scr_bctr = m_Dfr.dftr_ml1 - 29,
		i,
		nInPos = 0,
		nOutPos = m_nDatCount;

		while (scr_bctr >= 4 && dat_bctr < nLength)
		{
			cPtr.fromCharArray (cInArray, nInPos);
			nInPos += 3;
			scr_bctr -= 3;

			fld_bctr = XCHG(cPtr.fld_len);
			if (m_bLocalCRC) {
				if (cPtr.fld_typ == '\u0003')	{
					m_bLocalCRC = false;

					m_lCRC = cInArray[nInPos++] << 24;
					m_lCRC += cInArray[nInPos++] << 16;
					m_lCRC += cInArray[nInPos++] << 8;
					m_lCRC += cInArray[nInPos++];

					/* Adjust remaining count for CRC */
					scr_bctr -= 4;
					continue;
				}
			}

			if (m_bLocalLZW) {
				if (cPtr.fld_typ == '\u0004') {
					m_bLocalLZW = false;

					m_lLenLZW = cInArray[nInPos++] << 24;
					m_lLenLZW += cInArray[nInPos++] << 16;
					m_lLenLZW += cInArray[nInPos++] << 8;
					m_lLenLZW += cInArray[nInPos++];
					nInPos++;

					scr_bctr -= 5;

					if (m_lLenLZW >= 0 && m_lLenLZW <= Integer.MAX_VALUE - 16) {
						try {
							m_cBufLZW = new char[(int) m_lLenLZW + 16];
						}
						catch (OutOfMemoryError e) {
							m_cBufLZW = null;
						}
					} else {
						m_cBufLZW = null;
					}

					if (m_cBufLZW == null) {
						m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.ALL_MEM_ERR;
						BSReturn.cArray = cOutArray;
						BSReturn.dlen = nLength;
						return BSReturn;
					}

					continue;
				}
			}

			if (m_cBufLZW != null) {
				int nCopy = Math.min (scr_bctr, Math.min (m_cBufLZW.length - m_nLZWCount, cInArray.length - nInPos));
				if (nCopy > 0 && m_nLZWCount >= 0 && nInPos >= 0)
					System.arraycopy (cInArray, nInPos, m_cBufLZW, m_nLZWCount, nCopy);
				m_nLZWCount += scr_bctr;
				scr_bctr = 0;

				if (m_nLZWCount >= m_lLenLZW) {
					LZWdecompact();

					if (Prb.bml_comm_rc != 0) {
						if (m_bTrace)
							WriteTraceln ("ComHdTelnet::Bin_Rcv --> Compressed data transfer error: 0x"
								+ TTYMakeErrorString (Prb.bml_comm_rc)
								+ "'. Trying again.");
						LZWdecompact();
					}

					if (Prb.bml_comm_rc != 0) {
						if (m_bTrace)
							WriteTraceln ("ComHdTelnet::Bin_Rcv --> Compressed data transfer error: 0x"
								+ TTYMakeErrorString (Prb.bml_comm_rc));

						BSReturn.cArray = cOutArray;
						BSReturn.dlen = nLength;

						return BSReturn;
					}

					if (m_bTrace) {
						if (Prb.bml_replied_par_len + Prb.bml_replied_dat_len != 0) {
							WriteTraceln ("ComHdTelnet::Bin_Rcv --> Compressed data receive ratio: "
										+ (100 - (m_lLenLZW * 100) / (Prb.bml_replied_par_len + Prb.bml_replied_dat_len)));
						} else {
							WriteTraceln ("ComHdTelnet::Bin_Rcv --> Compressed data receive ratio: ?");
						}
					}

					m_TcaCtrl.tca_ctr_lzw_len_recv = m_lLenLZW;
					// decompacted data is in the reply parameter buffer
					BSReturn.cArray = m_RepPar;
					BSReturn.dlen = nLength;

					return BSReturn;
				} else {
					nLength = 0;

					BSReturn.cArray = cOutArray;
					BSReturn.dlen = nLength;
					return BSReturn;
				}
			}

			if (cPtr.fld_typ != 0) {
				// chain of same characters --> the length is at fld_len
				// and the character itself follows after the FLD structure
				for (i = 0; i < fld_bctr; i++) {
					cOutArray [nOutPos + i] = cInArray [nInPos];
				}

				nInPos++;
				scr_bctr--;

			} else {
				// not a chain, fld_len characters follow after the FLD structure
				System.arraycopy (cInArray, nInPos, cOutArray, nOutPos, fld_bctr);

				nInPos += fld_bctr;
				scr_bctr -= fld_bctr;
			}

			nOutPos += fld_bctr;

			dat_bctr += fld_bctr;
		}

		if (dat_bctr < nLength)    // did the whole message fit?
			nLength = dat_bctr;    // no, then adjust nLength!

		BSReturn.cArray = cOutArray;
		BSReturn.dlen = nLength;

		m_nDatCount = nOutPos;

		if (m_bTrace)
			WriteTraceln ("ComHdTelnet::Bin_Rcv --> finished");

		return BSReturn;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// LZWcompact ()
	// packs the request data; m_lLenLZW is only set if the packed data is smaller
	// than 70% of the request
	//
	int	LZWcompact()
	{
		int	lzwlen = 0;
		LZWWRK	lzw = null;

		PRB	Prb = m_TcaCtrl.tca_ctr_prb.prb;		// alias for PRB
		
		if (m_bTrace)
			WriteTraceln("ComHdTelnet::LZWcompact --> startet");

		Prb.bml_comm_rc = 0;
		m_lLenLZW = -1;

		long	buf_len = Prb.bml_req_par_len + Prb.bml_req_dat_len;

		if (buf_len < 1000)
			return (0);
		
		buf_len = buf_len * 70 / 100;

		m_cBufLZW = new char[(int) buf_len + 16];
		if (m_cBufLZW == null) {
			Prb.bml_comm_rc = Errors.ALL_MEM_ERR;
			return (0);
		}

		lzw = new LZWWRK();
		
		LzwPackReturn	LzwReturn = m_Utilities.lzw_pack (m_ReqPar,
													  	(Prb.bml_req_par_len + Prb.bml_req_dat_len),
													  	m_cBufLZW, (int) buf_len, lzwlen);
		int	rc = LzwReturn.rc;
		lzwlen = LzwReturn.nPackedLen;
		m_cBufLZW = LzwReturn.cPacked;
		
		if (rc > 0) {
			Prb.bml_comm_rc = Errors.LZW_ERR + rc;

			if (m_bTrace)
				WriteTraceln ("ComHdTelnet::LZWcompact --> error: " + Prb.bml_comm_rc);

			return (0);
		}

		if (buf_len <= lzwlen)
			return (0);

		m_lLenLZW = lzwlen;

		if (m_bTrace)
			WriteTraceln ("ComHdTelnet::LZWcompact --> finished");

		return (0);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// LZWdecompact ()
	// unpacks the received compacted data into the reply parameter buffer
	//
	int LZWdecompact()
	{
		int		rc = 0;

		PRB		Prb = m_TcaCtrl.tca_ctr_prb.prb;		// alias for PRB
		LZWWRK	lzw = null;

		Prb.bml_comm_rc = 0;

		if (m_bTrace)
			WriteTraceln("ComHdTelnet::LZWdecompact --> startet");
		
		lzw = new LZWWRK();

		LzwPackReturn	LzwReturn = m_Utilities.lzw_unpack (m_cBufLZW,
														  (int) m_lLenLZW,
														  m_RepPar,
														  (Prb.bml_replied_par_len + Prb.bml_replied_dat_len));
		rc = LzwReturn.rc;
		m_RepPar = LzwReturn.cPacked;
		
		if (rc > 0) {
			Prb.bml_comm_rc = Errors.LZW_ERR + rc;

			if (m_bTrace)
				WriteTraceln ("ComHdTelnet::LZWdecompact --> error: " + Prb.bml_comm_rc);

			lzw = null;

			return (0);
		}

		m_cBufLZW = null;
		lzw = null;
		
		if (m_bTrace)
			WriteTraceln("ComHdTelnet::LZWdecompact --> finished");

		return (0);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// XCHG()
	// swaps the two bytes of a 16-bit value
	//
	short	XCHG (int inttype)
	{
		short	stype = (short) inttype;

		return ((short) (((stype >> 8) & 0xFF) + ((stype & 0xFF) << 8) & 0xFFFF));
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// nXCHG()
	// swaps the two low bytes of a value, returned as int
	//
	int	nXCHG (int inttype)
	{
		int	ntype = inttype;

		return ((((ntype >> 8)) & 0xFF) + ((ntype & 0xFF) << 8) & 0xFFFF);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// Reset_host_inact_tickcount ()
	// sets the time for cut off of an idle session: now plus the timeout in minutes, less 30 seconds
	//
	void Reset_host_inact_tickcount()
	{
		m_lHostInactTickcount = System.currentTimeMillis() + (m_sHostInactTo * 60000) - 30000;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// SetConnectionStatus ()
	// sets the connection state into control block
	//
	void SetConnectionStatus (int nStatus)
	{
		m_TcaCtrl.tca_ctr_status = (char) nStatus;
	}
	
	void CheckLicence()
	{
		long	ActivationCRC = 0, fcode = 0;
		String	szLocalHostName;

		if (m_bLicenceChecked)
			return;

		String szCustomer = m_IniChecker.GetCustomer();
		String szExpirationDate = m_IniChecker.GetExpirationDate();
		String szActivationKey = m_IniChecker.GetActivationKey();
		String szFeatureCodeOrig = m_IniChecker.GetFeatureCode();

		if (m_bTrace) {
			WriteTraceln ("Customer     : '".concat(szCustomer).concat("'"));
			WriteTraceln ("ActivationKey: '".concat(szActivationKey).concat("'"));
			WriteTraceln ("Feature Code : '".concat(szFeatureCodeOrig).concat("'"));
			WriteTraceln ("Exp. Date    : '".concat(szExpirationDate).concat("'"));
		}

		if (szActivationKey.length() == 0) {
			if (m_bTrace)
				WriteTraceln ("ComHdTelnet::CheckLicence --> Invalid license information (no activation key set in '"
							.concat("jtca.ini").concat("')"));

			if (m_bQuiet)
				WriteQuietTraceln ("ComHdTelnet::CheckLicence --> Invalid license information (no activation key set in '"
							.concat("jtca.ini").concat("')"));

			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC1_ERR;

			return;
		}

		try {
			fcode = Long.parseLong (szFeatureCodeOrig, 16);
			ActivationCRC = Long.parseLong (szActivationKey);
		}
		catch (NumberFormatException e) {
			if (m_bTrace)
				WriteTraceln ("ComHdTelnet::CheckLicence --> Invalid license information (invalid activation key or feature code set in '"
							.concat("jtca.ini").concat("')"));

			if (m_bQuiet)
				WriteQuietTraceln ("ComHdTelnet::CheckLicence --> Invalid license information (invalid activation key or feature code set in '"
							.concat("jtca.ini").concat("')"));

			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC1_ERR;

			return;
		}

		szLocalHostName = "";

		// If bit 0x100 of the feature code is set, the local host's name is part of the CRC;
		// otherwise the CRC is generated without the hostname.
		if ((fcode & 256) == 256) {
			try {
				InetAddress	IA = InetAddress.getLocalHost();

				szLocalHostName = IA.getHostName();
				InetAddress	IA2 = InetAddress.getByName (szLocalHostName);
				szLocalHostName = InetAddress.getByName (IA2.getHostAddress()).getHostName();
			}
			catch (UnknownHostException e)
			{
				if (m_bTrace)
					WriteTraceln ("ComHdTelnet::CheckLicence --> UnknownHostException: " + e.toString());
	
				if (m_bQuiet)
					WriteQuietTraceln ("ComHdTelnet::CheckLicence -->  UnknownHostException: " + e.toString());
	
				m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC1_ERR;

				return;
			}

			// hostnames are cut to 50 characters
			if (szLocalHostName.length() > 50)
				szLocalHostName = szLocalHostName.substring (0, 50);
		}

		// fill up the local hostname with blanks to fill 50 characters for CRC generation
		if (szLocalHostName.length() < 50)
			szLocalHostName += "                                                  ".substring (0, 50 - szLocalHostName.length());

		String sz = szLocalHostName.concat (szExpirationDate).concat(szFeatureCodeOrig).concat(szCustomer);

		sz = sz.toUpperCase();

		m_lCrcTable = crc32_init (m_lCrcTable);
		m_lCRC = 0xFFFFFFFFL;
		m_lCRC = crc32 (sz.length(), sz, m_lCrcTable, m_lCRC);
		m_lCRC ^= 0xFFFFFFFF;

		if (m_lCRC < 0)
			m_lCRC = (m_lCRC & 0xFFFFFFFFL);

		if (m_lCRC != ActivationCRC) {
			if (m_bTrace)
				WriteTraceln ("ComHdTelnet::CheckLicence --> Invalid licence information");

			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC1_ERR;
	
			return;
		}

		if (szFeatureCodeOrig.length() == 0) {
			if (m_bTrace)
				WriteTraceln ("ComHdTelnet::CheckLicence --> Invalid license information (no feature code set in '"
							.concat("jtca.ini").concat("')"));

			if (m_bQuiet)
				WriteQuietTraceln ("ComHdTelnet::CheckLicence --> Invalid license information (no feature code set in '"
							.concat("jtca.ini").concat("')"));

			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC2_ERR + 5;

			return;
		}

		if ((fcode & 0x00200000) == 0x00200000 || (fcode & 0x00100000) == 0x00100000) {
			if ((fcode & 0x00100000) == 0x00100000) {
				GregorianCalendar Gregor = new GregorianCalendar();	// default is local time!!
		
				int nDay = Gregor.get(Calendar.DAY_OF_MONTH);
				int nMonth = Gregor.get(Calendar.MONTH) + 1;
				int nYear = Gregor.get(Calendar.YEAR);

				String	szYear	= szExpirationDate.substring(0, 4);
				String	szMonth	= szExpirationDate.substring(5, 7);
				String	szDay	= szExpirationDate.substring(8, 10);

				// Check for expiration date:
				if ((Integer.parseInt(szYear)  < nYear) ||
					(Integer.parseInt(szYear)  == nYear && Integer.parseInt(szMonth) < nMonth) ||
					(Integer.parseInt(szYear)  == nYear && Integer.parseInt(szMonth) == nMonth && Integer.parseInt(szDay) < nDay)) {
					if (m_bTrace)
						WriteTraceln ("ComHdTelnet::CheckLicence --> Invalid license information (license has expired)");
			
					if (m_bQuiet)
						WriteQuietTraceln ("ComHdTelnet::CheckLicence --> Invalid license information (license has expired)");

					m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC3_ERR + 5;
					
					return;
				}
			}
		} else  {
			if (m_bTrace)
				WriteTraceln ("ComHdTelnet::CheckLicence --> Invalid licence information (no JDBC feature set in licence)");
	
			if (m_bQuiet)
				WriteQuietTraceln ("ComHdTelnet::CheckLicence --> Invalid licence information (no JDBC feature set in licence)");

			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC2_ERR + 5;
	
			return;
		}

		if (m_bTrace)
		{
			Date date = new Date();
			WriteTraceln("ComHdTelnet::CheckLicence --> Today's date is " + date.toString());
		}

		m_bLicenceChecked = true;
	}

	// licence check against a fixed expiration date only, without licence key
	void CheckLicenceDate()
	{
		if (m_bLicenceChecked)
			return;

		String szExpirationDate = "2020-12-31";

		GregorianCalendar Gregor = new GregorianCalendar();	// default is local time!!
	
		int nDay = Gregor.get(Calendar.DAY_OF_MONTH);
		int nMonth = Gregor.get(Calendar.MONTH) + 1;
		int nYear = Gregor.get(Calendar.YEAR);

		String	szYear	= szExpirationDate.substring(0, 4);
		String	szMonth	= szExpirationDate.substring(5, 7);
		String	szDay	= szExpirationDate.substring(8, 10);

		// Check for expiration date:
		if ((Integer.parseInt(szYear)  < nYear) ||
			(Integer.parseInt(szYear)  == nYear && Integer.parseInt(szMonth) < nMonth) ||
			(Integer.parseInt(szYear)  == nYear && Integer.parseInt(szMonth) == nMonth && Integer.parseInt(szDay) < nDay)) {
			if (m_bTrace)
				WriteTraceln ("ComHdTelnet::CheckLicenceDate --> Invalid license information (license has expired)");
	
			if (m_bQuiet)
				WriteQuietTraceln ("ComHdTelnet::CheckLicenceDate --> Invalid license information (license has expired)");

			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC3_ERR + 5;
			
			return;
		}

		m_bLicenceChecked = true;
	}

		///////////////////////////////////////////////////////////////////////////////////////////////
		// WM_TIMER()
		//
		public void WM_TIMER()
		{
			// anonymous telnet socket open?
			//
			if (m_Tn3270.tcp_socket_connected == '\0')						// 0: no... 
				return;

			// receive already running?
			//
			if (m_Tn3270.tcp_socket_receive != '\0')
				return;

			// mark receive as running
			//
			m_Tn3270.tcp_socket_receive = '\u0001';

			// Do the worker routine
			//
			if (telrcv() != 0)
			{
				// send buffered data to the network
				//
				m_nOurBufferTail += DataToNetwork(m_cOurBuffer, m_nOurBufferTail, m_nOurBufferHead - m_nOurBufferTail, 0);

				if (EmptyChar())
				{
					FlushChar();
					TN3270H.HadAid = 0;
				}

				// refresh screen
				//
				scr_disp();
			}

			// reset receive variable again
			//
			m_Tn3270.tcp_socket_receive = '\0';
		}

		///////////////////////////////////////////////////////////////////////////////////////////////
		// EmptyChar()
		//
		// is our buffer empty?
		//
		boolean	EmptyChar()
		{
			if (m_nOurBufferTail == m_nOurBufferHead)
				return (true);
			else
				return (false);
		}

		boolean FullChar()
		{
			if (m_nOurBufferHead == m_cOurBuffer.length)
				return (true);
			else
				return (false);
		}

		///////////////////////////////////////////////////////////////////////////////////////////////
		// FlushChar()
		//
		// empties our buffer
		//
		void FlushChar()
		{
			m_nOurBufferHead = 0;
			m_nOurBufferTail = 0;
		}


		///////////////////////////////////////////////////////////////////////////////////////////////
		// CreateTtyInfo()
		//
		public void CreateTtyInfo()
		{
			m_TtyInfo = new TTYINFO();

			// set initial state
			//
			m_TtyInfo.fConnected = true;				// set the state to connected
			m_TtyInfo.nCursorState = 0;
			m_TtyInfo.fLocalEcho = true;
			m_TtyInfo.fAutoWrap = true;
			m_TtyInfo.fNewLine = true;
			m_TtyInfo.bByteSize = 8;
			m_TtyInfo.xSize = 0;						// <-- reasonable defaults
			m_TtyInfo.ySize = 0;

			m_TtyInfo.xScroll = 0;
			m_TtyInfo.yScroll = 0;
			m_TtyInfo.xOffset = 0;
			m_TtyInfo.yOffset = 0;
			m_TtyInfo.nColumn = 0;
			m_TtyInfo.nRow = 0;

			m_TtyInfo.TTYFont = null;

			m_TtyInfo.fDisplayErrors = true;                // display comm errors

			m_TtyInfo.SetScreen(' ', 24000);
		}


		///////////////////////////////////////////////////////////////////////////////////////////////
		// DestroyTTYInfo()
		//
		// Description: Closes the connection if needed and releases the TTYINFO structure.
		//
		// Returns:      boolean
		//                 Returns true if the TTYINFO structure has been 
		//                 destroyed; false if there was none.
		//
		public boolean	DestroyTTYInfo()
		{
			if (m_TtyInfo == null)    // nothing to destroy
				return (false);

			// check if connected
			//
			if (m_TtyInfo.fConnected)
				m_TtyInfo.CloseConnection();

			m_TtyInfo = null;    // Destroy the structure.

			return (true);
		}

	/////////////////////////////////////////////////////////////////////////
	// InstallCH()
	//
	// Function:     InstallCH
	//
	// Purpose:      Installs the 3270 communications handler by initializing
	//               the TCA control block from the configuration and
	//               initializing the 3270 device.
	//
	// Arguments:    void
	//
	// Returns:      void
	//
	public void	InstallCH()
	{
		if (m_bTrace)
		{
			StringBuffer	szBuffer = new StringBuffer();
			szBuffer.append("tcACCESS Communication Handler (JAVA, Version ");
			szBuffer.append(Constants.STR_VERSION + ") for host connection via \"");
			szBuffer.append("tcACCESS TELNET 3270");
			szBuffer.append("\" (3270 terminal emulation)");
			WriteTraceln(szBuffer.toString());

			WriteTraceln("About to install...");
		}

		// Initialize the host id field in the TCA Control Block.
		m_TcaCtrl.tca_ctr_pid = 0;
		m_TcaCtrl.tca_ctr_status = 0;
		m_TcaCtrl.tca_ctr_system[0] = '\0';

		// check configuration
		CNF5	Cnf = m_Config.GetConfig();

		// take buffer sizes from configuration
		m_TcaCtrl.tca_ctr_outbound = Cnf.sDftOutboundSize;
		m_TcaCtrl.tca_ctr_inbound = Cnf.sDftInboundSize;
		
		// CRC
		m_bCmdLineCRC = Cnf.bCRC;
		// LZW
		m_bCmdLineLZW = Cnf.bLZW;

		if (m_bCmdLineCRC) {
			m_lCrcTable = crc32_init (m_lCrcTable);

			if (m_bTrace)
				WriteTraceln ("32-bit CRC Table successfully created");
		}

		if (m_bCmdLineLZW && m_bTrace)
			WriteTraceln ("Compressed data transfer enabled");

		Constants.STR_VERSION_ULONG.getChars (0, Constants.STR_VERSION_ULONG.length(), m_TcaCtrl.tca_ctr_version, 0);
		"tcACCESS/2".getChars (0, 10, m_TcaCtrl.tca_ctr_eyec, 0);

		m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = 0;

		DEV_INIT();

		if (m_bTrace)
			WriteTraceln("Installation Stage 1 complete for tcACCESS TELNET 3270");
	}

  /*
   * Device handler for a TN3270 host session. Most DEV_ calls poll the connection through WM_TIMER
   * and report tcp_rc in tca_ctr_prb.prb.bml_comm_rc.
   */



    /*====================================================*/
    /*  Open the device and wait until it is ready        */
    /*==================================================*/
    void DEV_INIT()        /* open device         TYPE=ENQ     */
    {
        m_TcaCtrl.tca_ctr_tcp_tn3270 = m_Tn3270;
        m_Tn3270.tcp_rc = 0;
        m_Tn3270.tcp_delay = m_TcaCtrl.tca_ctr_max_time;

        if (m_bQuiet == false)      // no window in Quiet mode
        {
            if (m_WndTn3270 == null)
            {
                m_Tn3270.tcp_socket = null;
                m_Tn3270.tcp_socket_connected = 0;
                m_Tn3270.tcp_socket_receive = 0;
                m_Tn3270.tcp_socket_async = 0;
                m_Tn3270.tcp_sf_len = 0;
                m_Tn3270.tcp_sf_recv = 0;
                m_Tn3270.tcp_sf_send = 0;
                m_Tn3270.tcp_disp = 0;
                m_Tn3270.tcp_ascii = 0;
                m_Tn3270.tcp_luname[0] = 0;

                Rectangle rect = null;
                rect = m_IniChecker.GetTN3270WndRect();

                if ((rect != null) && (m_bQuiet == false))
                {
                    Toolkit ToolKit;
                    Dimension Dim;
                    ToolKit = Toolkit.getDefaultToolkit ();
                    Dim = ToolKit.getScreenSize ();

                    if (rect.x < 0)
                        rect.x = 0;
                    if (rect.y < 0)
                        rect.y = 0;

                    // Keep the window 30 pixels inside the right and bottom screen edges. On a
                    // 1920-pixel-wide screen, x = 1800 with width 400 becomes width 1920 - 30 -
                    // 1800 = 90.
                    if ((rect.x + rect.width) > (Dim.width-30))
                        rect.width = Dim.width - 30 - rect.x;
                    if ((rect.y + rect.height) > (Dim.height-30))
                        rect.height = Dim.height - 30 - rect.y;

                    // A stored size of 0 falls back to 400.
                    if (rect.width == 0)
                        rect.width = 400;
                    if (rect.height == 0)
                        rect.height = 400;
                }
                else
                    rect = new Rectangle(0, 0, 400, 200);

                m_WndTn3270 = new TelnetWnd(this);
                if (m_WndTn3270 == null)
                    return;
                m_WndTn3270.setVisible(true);
                // With a window already open, only a lost socket is reconnected. The connection
                // fields are reset only when a new window is made or in quiet mode.
                OPEN_TN3270();
            }
            else if (m_Tn3270.tcp_socket == null)
                CONNECT_TN3270();
        }
        else
        {
            m_Tn3270.tcp_socket = null;
            m_Tn3270.tcp_socket_connected = 0;
            m_Tn3270.tcp_socket_receive = 0;
            m_Tn3270.tcp_socket_async = 0;
            m_Tn3270.tcp_sf_len = 0;
            m_Tn3270.tcp_sf_recv = 0;
            m_Tn3270.tcp_sf_send = 0;
            m_Tn3270.tcp_disp = 0;
            m_Tn3270.tcp_ascii = 0;
            m_Tn3270.tcp_luname[0] = 0;
            OPEN_TN3270();
        }

        // 1920 positions make a 24 x 80 screen, and DEV_READ translates the same count.
        m_TcaCtrl.tca_ctr_screen_sze = 1920;
        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
        // Skip the ready wait when opening already failed.
        if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc != 0)
        {
            return;
        }

        m_Tn3270.tcp_delay = m_TcaCtrl.tca_ctr_max_time;
        DEV_WAIT();

        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
    }

    /*****************************************************************
    Wait for the return information
    output value : RC TCA_CTRL BUFF
    *****************************************************************/
    void DEV_WAIT()
    {
        // The GetTimeout result is taken as seconds and turned into an absolute deadline in
        // milliseconds.
        long lDelay = GetTimeout(m_TcaCtrl.tca_ctr_max_time) * 1000;
        lDelay = lDelay + System.currentTimeMillis();

        do
        {
            WM_TIMER();

            if (m_Tn3270.tcp_rc != 0)
            {
                m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
                return ;
            }

            // Done when the OIA reports ready and the wait indicator is off. Otherwise poll until
            // the deadline, then report HOST_TOUT.
            if (TN3270H.IsOiaReady3274(m_Oia) && TN3270H.IsOiaTWait(m_Oia) == false)
                return ;

            if ( System.currentTimeMillis() >= lDelay)
            {
                break;
            }
        }
        while (true);

        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.HOST_TOUT;
    }
    /*
        DEV_WAIT
          Wait for the return information
        output value : RC TCA_CTRL BUFF
    */
    CTRL DEV_WAIT(CTRL Ctrl)
    {
        // Unlike DEV_WAIT(), this uses tca_ctr_max_time directly as seconds and writes the result
        // into the passed CTRL, which is also returned.
        long lDelay = Ctrl.tca_ctr_max_time * 1000;
        lDelay = lDelay + System.currentTimeMillis();

        do
        {
            WM_TIMER();

            if (m_Tn3270.tcp_rc != 0)
            {
                Ctrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
                return Ctrl;
            }

            if (TN3270H.IsOiaReady3274(m_Oia) && TN3270H.IsOiaTWait(m_Oia) == false)
                return Ctrl;

            if ( System.currentTimeMillis() >= lDelay)
            {
                break;
            }
        }
        while (true);

        Ctrl.tca_ctr_prb.prb.bml_comm_rc = Errors.HOST_TOUT;
        return Ctrl;
    }
    /*****************************************************************
    Disconnect the server
    input value : None
    *****************************************************************/
    void DEV_TERM()                     /* release device      TYPE=DEQ     */
    {
        m_Tn3270.tcp_rc = 0;
        m_Tn3270.tcp_delay = m_TcaCtrl.tca_ctr_max_time;
        // TCPIP_TERM returns the structure to keep, so the field is replaced by its result.
        m_Tn3270 = TCPIP_TERM(m_Tn3270);
        if (m_WndTn3270 != null)
            m_WndTn3270.TN3270cls();
    }

    /*****************************************************************
    receive data
    input value : None
    *****************************************************************/
    void DEV_READ()                     /* Read message */
    {
        m_Tn3270.tcp_rc = 0;
        m_Tn3270.tcp_delay = m_TcaCtrl.tca_ctr_max_time;
        DEV_WAIT();


        // After the wait, all 1920 host positions are copied into buf_3270 through disp_asc.
        m_TcaCtrl.tca_ctr_buf_3270 = (char[])translate(m_TcaCtrl.tca_ctr_buf_3270,
                                                m_Disp.Host, TN3270H.disp_asc, 1920);
        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
    }

    /*****************************************************************
    Get the device data
    input value : None
    *****************************************************************/
    void DEV_COPY()                     /* get disp/oia info   TYPE=DCB     */
    {
        WM_TIMER();

        if (m_Tn3270.tcp_rc != 0)
        {
            m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
            return ;
        }

        // The same caller bytes update both copies, Host through asc_disp and Disp through
        // m_TransTable2, starting at tca_ctr_pos_3270 for tca_ctr_len_3270 characters. tcp_disp is
        // set before scr_disp redraws.
        m_Disp.Host = (char[])translate(m_Disp.Host,
                                                    m_TcaCtrl.tca_ctr_pos_3270,
                                                    m_TcaCtrl.tca_ctr_buf_3270,
                                                    TN3270H.asc_disp,
                                                    m_TcaCtrl.tca_ctr_len_3270);
        m_Disp.Disp = (char[])translate(m_Disp.Disp, m_TcaCtrl.tca_ctr_pos_3270, m_TcaCtrl.tca_ctr_buf_3270,
                                                     m_TransTable2, m_TcaCtrl.tca_ctr_len_3270);
        m_Tn3270.tcp_disp = 1;


        scr_disp();

        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
    }


    /*****************************************************************
    Get the device data( international character )
    input value : None
    *****************************************************************/
    void DEV_COPY_INT()                 /* Quick Copy routine   TYPE=DCB */
    {
        WM_TIMER();
        if (m_Tn3270.tcp_rc != 0)
        {
            m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
            return ;
        }


        m_Disp.Host = (char[])translate(m_Disp.Host,
                                                    m_TcaCtrl.tca_ctr_pos_3270,
                                                    m_TcaCtrl.tca_ctr_buf_3270,
                                                    TN3270H.asc_disp,
                                                    m_TcaCtrl.tca_ctr_len_3270);
        // Same as DEV_COPY, except that the display copy is translated with code page 500.
        m_Disp.Disp = (char[])translate(m_Disp.Disp,
                                                    m_TcaCtrl.tca_ctr_pos_3270,
                                                    m_TcaCtrl.tca_ctr_buf_3270,
                                                    CodePagesASCII2EBCDIC.cp500,
                                                    m_TcaCtrl.tca_ctr_len_3270);

        m_Tn3270.tcp_disp = 1;

        scr_disp();

        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
    }

    /*****************************************************************
    End of transmission
    input value : None
    *****************************************************************/
    void DEV_AID()                      /* Accept scan code    TYPE=AID     */
    {
        WM_TIMER();

        // tca_ctr_key_3270 indexes taidtab directly and must lie within that table.
        AcceptKeystroke(1, TN3270H.taidtab[m_TcaCtrl.tca_ctr_key_3270]);

        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
    }

    /*****************************************************************
    Send characters
    input value : None
    *****************************************************************/
    void DEV_KEY()                      /* Accept 1 char at a time TYPE=KEY */
    {
        /* Accept special keys */
        if (m_TcaCtrl.tca_ctr_key_3270 < 0x20)
        {
            // Keys below 0x20 are control keys passed through tctrtab as the first argument. All
            // others go through as the character itself.
            AcceptKeystroke(TN3270H.tctrtab[m_TcaCtrl.tca_ctr_key_3270], 0);
        }
        else
        {
            AcceptKeystroke(0, m_TcaCtrl.tca_ctr_key_3270);
        }

        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
    }

    /*****************************************************************
    Cursor position
    input value : None
    *****************************************************************/
    void DEV_CURP()                     /* Cursor pos/move     TYPE=1803    */
    {
        WM_TIMER();

        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
        // The cursor address is narrowed to short.
        m_TcaCtrl.tca_ctr_curpos = (short) m_nCursorAddress;
    }


    /*****************************************************************
    Query the buffer sizes
    input value : None
    *****************************************************************/
    void DEV_QUERY()                    /* Query max buffer sizes  TYPE=0100 */
    {
        WM_TIMER();

        if (m_Tn3270.tcp_rc != 0)
        {
            m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
            return ;
        }

        // 8000 matches the data limit in DEV_SSFA and the buffer lengths in DEV_ALLOC.
        m_TcaCtrl.tca_ctr_opt_inb = (int)8000;
        m_TcaCtrl.tca_ctr_opt_out = (int)8000;
        m_TcaCtrl.tca_ctr_max_inb = (int)8000;
        m_TcaCtrl.tca_ctr_max_out = (int)8000;

        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = 0;
    }

    /*****************************************************************
    Device connect
    input value : None
    *****************************************************************/
    void DEV_CONNECT()                  /* Connect device      TYPE=ENQ     */
    {
        WM_TIMER();

        if (m_Tn3270.tcp_rc != 0)
        {
            m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
            return ;
        }

        m_TcaCtrl.tca_ctr_doid = 208;

        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = 0;
    }

    /*****************************************************************
    Allocate the structured field buffers
    input value : None
    *****************************************************************/
    void DEV_ALLOC()
    {
        WM_TIMER();

        if (m_Tn3270.tcp_rc != 0)
        {
            m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
            return ;
        }

        // Both buffers are built from the same tcp_sf_buf contents. Their lengths are fixed at
        // 8000, not taken from the strings.
        m_TcaCtrl.tca_ctr_syssf_buf = new String(m_Tn3270.tcp_sf_buf);
        m_TcaCtrl.tca_ctr_syssf_bufl = 8000;
        m_TcaCtrl.tca_ctr_sysrf_buf = new String(m_Tn3270.tcp_sf_buf);
        m_TcaCtrl.tca_ctr_sysrf_bufl = 8000;
        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = 0;
    }

    /*****************************************************************
    Send Structured Field
    input value : None
    *****************************************************************/
    void DEV_SSFA()                     /* Send Structured Field   TYPE=SSFA */
    {
        char[] tptr;
        int nCountS;
        int nCountT;

        int slen;
        int tlen;
        int bctr;

        short sHigh, sLow;

        if (m_bTrace)
            WriteTraceln("ComHdTelnet::DEV_SSFA --> start");

        nCountT = 0;
        nCountS = 0;

        WM_TIMER();

        /* Go send the data */
        m_Tn3270.tcp_rc = 0;
        m_Tn3270.tcp_delay = m_TcaCtrl.tca_ctr_max_time;

        // Number of source bytes to send, counted from m_cSptr[0] and including the header.
        slen = (int)m_Dfs.dfts_ml1;
        tlen = m_Tn3270.tcp_sf_tcp_buf.length;
        tptr = m_Tn3270.tcp_sf_tcp_buf;

        m_Tn3270.tcp_sf_tcp_buf_len = 0;

        // rebuild the source array to send
        sHigh = (short)0xff00;
        sLow = (short)0x00ff;

        // copy the structured field
        m_cSptr[0] = (char)(m_Dfs.dfts_ml1a & sLow);
        m_cSptr[1] = (char)((m_Dfs.dfts_ml1a >> 8) & sLow);
        System.arraycopy(m_Dfs.dfts_header, 0, m_cSptr, 2, 5);
        m_cSptr[7] = (char)(m_Dfs.dfts_opkts & sLow);
        m_cSptr[8] = (char)((m_Dfs.dfts_opkts >> 8)& sLow);
        m_cSptr[9] = (char)(m_Dfs.dfts_fil1 & sLow);
        m_cSptr[10] = (char)((m_Dfs.dfts_fil1 >> 8) & sLow);
        System.arraycopy(m_Dfs.dfts_res4, 0, m_cSptr, 11, 2);
        m_cSptr[13] = (char)(m_Dfs.dfts_ml2 & sLow);
        m_cSptr[14] = (char)((m_Dfs.dfts_ml2 >> 8) & sLow);
        m_cSptr[15] = m_Dfs.dfts_s2.dfs_ncmd;
        m_cSptr[16] = (char)(m_Dfs.dfts_s2.dfs_rqpl & sLow);
        m_cSptr[17] = (char)((m_Dfs.dfts_s2.dfs_rqpl >> 8) & sLow);
        m_cSptr[18] = (char)(m_Dfs.dfts_s2.dfs_rppl & sLow);
        m_cSptr[19] = (char)((m_Dfs.dfts_s2.dfs_rppl >> 8) & sLow);
        m_cSptr[20] = (char)(m_Dfs.dfts_s2.dfs_rqdl & sLow);
        m_cSptr[21] = (char)((m_Dfs.dfts_s2.dfs_rqdl >> 8) & sLow);
        m_cSptr[22] = (char)(m_Dfs.dfts_s2.dfs_rpdl & sLow);
        m_cSptr[23] = (char)((m_Dfs.dfts_s2.dfs_rpdl >> 8) & sLow);
        m_cSptr[24] = (char)(m_Dfs.dfts_s2.dfs_func & sLow);
        m_cSptr[25] = (char)((m_Dfs.dfts_s2.dfs_func >> 8) & sLow);
        System.arraycopy(m_Dfs.dfts_s2.dfs_serv, 0, m_cSptr, 26, 8);
        // At most 8000 data bytes follow the 34 header bytes, so m_cSptr needs 34 + 8000 = 8034
        // characters.
        System.arraycopy(m_Dfs.dfts_s2.dfs_dat, 0, m_cSptr, 34, Math.min(8000, m_Dfs.dfts_s2.dfs_dat.length));

        // One slot of tlen is reserved for the 0x88 byte written below, and bctr starts at 1 to
        // count it, so bctr always equals nCountT and is the number of bytes queued before the
        // trailer.
        tlen--; bctr = 1;

        // TN3270E header
        if (TN3270H.my_want_state_is_will(m_Options[40]))
        {
            tptr[nCountT] = (char)m_ByteLast3270eDataType; nCountT++; tlen--; bctr++;
            tptr[nCountT] = (char)0x00; nCountT++; tlen--; bctr++;
            tptr[nCountT] = (char)0x00; nCountT++; tlen--; bctr++;
            tptr[nCountT] = (char)0x00; nCountT++; tlen--; bctr++;
            tptr[nCountT] = (char)0x00; nCountT++; tlen--; bctr++;
        }

        tptr[nCountT] = '\u0088'; nCountT++;
        // copy the data, doubling every 0xFF byte
        while ((tlen >= 4) && slen != 0)
        {
            if (m_cSptr[nCountS] == 255)
            {
                tptr[nCountT] = m_cSptr[nCountS];
                nCountT++;
                nCountS++;
                tptr[nCountT] = (char)255;
                nCountT++;
                tlen = tlen - 1;
                bctr = bctr + 1;
            }
            else
            {
                tptr[nCountT] = m_cSptr[nCountS];
                nCountT++;
                nCountS++;
            }

            tlen = tlen - 1;
            slen = slen - 1;
            bctr = bctr + 1;
        }

        WM_TIMER();
        if (m_Tn3270.tcp_rc != 0)
        {
            m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc  = m_Tn3270.tcp_rc;
            return ;
        }

        tptr = m_Tn3270.tcp_sf_tcp_buf;
        nCountT = 0;
        // slen reaches 0 only when all dfts_ml1 source bytes fit. The record is then closed with
        // IAC EOR (0xFF 0xEF) and bctr+2 bytes are sent; otherwise nothing is sent and only the
        // error is reported.
        if (slen == 0)
        {
            tptr[bctr] = '\u00ff';
            tptr[bctr+1] = '\u00ef';
            DataToNetwork(tptr, nCountT, bctr+2, 0);

            // The saved copy holds the bctr bytes without the IAC EOR trailer. The array grows
            // only when too small and is never shrunk.
            if (m_Tn3270.tcp_sf_tcp_sav.length < bctr)
                m_Tn3270.tcp_sf_tcp_sav = new char[bctr];

            System.arraycopy(tptr, nCountT, m_Tn3270.tcp_sf_tcp_sav, 0,
                               Math.min(bctr, tptr.length));
            m_Tn3270.tcp_sf_tcp_buf_len = bctr;
        }
        else
        {
            ExitString("Structured field too long!\n", 1);
            if (m_bTrace)
                WriteTraceln("ComHdTelnet::DEV_SSFA -> Structured field too long!");
        }

        if (m_bTrace)
            WriteTraceln("ComHdTelnet::DEV_SSFA --> SetOiaTWait");
        // Marking the OIA as waiting and system locked makes DEV_WAIT keep polling until the host
        // reply clears these flags.
        TN3270H.SetOiaTWait(m_Oia);
        TN3270H.SetOiaSystemLocked(m_Oia);
        if (m_WndTn3270 != null)
            m_WndTn3270.DisplayOIA();

        // Stays 1 until DEV_GCCW resets it.
        m_TcaCtrl.tca_ctr_syssf_rqid = 0x01;
        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;

        if (m_bTrace)
            WriteTraceln("ComHdTelnet::DEV_SSFA --> finished");
    }


    /*****************************************************************
    Receive the data
    input value : None
    *****************************************************************/

    void DEV_RSFA()
    {
        if (m_bTrace)
            WriteTraceln("ComHdTelnet::DEV_RSFA --> start");
        // This only marks a reply as expected; DEV_GCCR waits for it.
        m_Tn3270.tcp_sf_recv = 1;

        m_TcaCtrl.tca_ctr_sysrf_rqid = 0x01;
        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = 0;

        if (m_bTrace)
            WriteTraceln("ComHdTelnet::DEV_RSFA --> finished");
    }

    /*****************************************************************
    Return for receiving the Structured Field
    input value : flag, non-zero to return header and data
    *****************************************************************/
    void DEV_GCCR(int flag)             /* get char/pmt info.  TYPE=RD       */
    {
        long Delay;

        if (m_bTrace)
            WriteTraceln("ComHdTelnet::DEV_GCCR --> start");
        m_Tn3270.tcp_rc = 0;
        Delay = m_TcaCtrl.tca_ctr_max_time;
        Delay *= 1000;
        Delay += System.currentTimeMillis();

        do
        {
            WM_TIMER();

            if (m_Tn3270.tcp_rc != 0)   // any error
            {
                m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc  = m_Tn3270.tcp_rc;
                return ;
            }

            // The deadline counts as passed only when strictly exceeded. The timeout is stored in
            // tcp_rc so it reaches bml_comm_rc after the loop.
            if ( System.currentTimeMillis() > Delay)
            {
                if (m_bTrace)
                    WriteTraceln("ComHdTelnet::DEV_GCCR --> finished (Timeout)");
                m_Tn3270.tcp_rc = Errors.HOST_TOUT;
                break;
            }

            // DEV_RSFA set tcp_sf_recv to 1, and the reply has arrived once it drops back to 0.
            // Until then the thread yields and polls again.
            if (m_Tn3270.tcp_sf_recv != 0)
            {
                Thread.currentThread().yield();
                continue;               // wait for the host data
            }

            m_TcaCtrl.tca_ctr_sysrf_rqid = 0;           // got host data

            // With flag 0 the reply is only acknowledged and m_Dfr is left untouched.
            if (flag != 0)              /* Return header and data */
            {
                // The cast to short makes a tcp_sf_len above 32767 wrap negative.
                m_Dfr.dftr_ml1 = (short)m_Tn3270.tcp_sf_len;

                // After the header the reply holds 1 byte dftr_retc, 4 bytes dftr_serr, 2 bytes
                // dftr_rppl and 2 bytes dftr_rpdl, all low byte first, then data from header
                // length + 9. Each step reads on only when tcp_sf_len is larger than the offset
                // tested.
                if (m_Tn3270.tcp_sf_len > m_Dfr.dftr_header.length)
                {
                    int nCount = 0;
                    System.arraycopy(m_Tn3270.tcp_sf_buf, nCount, m_Dfr.dftr_header,
                                       0, m_Dfr.dftr_header.length);
                    nCount += m_Dfr.dftr_header.length;

                    m_Dfr.dftr_retc =  m_Tn3270.tcp_sf_buf[nCount];
                    nCount += 1;

                    if (m_Tn3270.tcp_sf_len > m_Dfr.dftr_header.length + 1)
                    {
                        m_Dfr.dftr_serr = (long)m_Tn3270.tcp_sf_buf[nCount]; nCount += 1;
                        m_Dfr.dftr_serr += (long)(m_Tn3270.tcp_sf_buf[nCount] << 8); nCount += 1;
                        m_Dfr.dftr_serr += (long)(m_Tn3270.tcp_sf_buf[nCount] << 16); nCount += 1;
                        m_Dfr.dftr_serr += (long)(m_Tn3270.tcp_sf_buf[nCount] << 24); nCount += 1;

                        if (m_Tn3270.tcp_sf_len > m_Dfr.dftr_header.length + 5)
                        {
                            m_Dfr.dftr_rppl = (short)m_Tn3270.tcp_sf_buf[nCount];
                            nCount += 1;
                            m_Dfr.dftr_rppl += (short)(m_Tn3270.tcp_sf_buf[nCount] << 8);
                            nCount += 1;

                            if (m_Tn3270.tcp_sf_len > m_Dfr.dftr_header.length + 7)
                            {
                                m_Dfr.dftr_rpdl = (short)m_Tn3270.tcp_sf_buf[nCount];
                                nCount += 1;
                                m_Dfr.dftr_rpdl += (short)(m_Tn3270.tcp_sf_buf[nCount] << 8);
                                nCount += 1;

                                if (m_Tn3270.tcp_sf_len > m_Dfr.dftr_header.length + 9)
                                {
                                    // The data copy is bounded by the bytes left in the reply, the
                                    // size of dftr_dat and the bytes left in tcp_sf_buf. Nothing
                                    // is copied when the result is 0 or less.
                                    int nDataLen = Math.min(m_Tn3270.tcp_sf_len - nCount,
                                                Math.min(m_Dfr.dftr_dat.length,
                                                         m_Tn3270.tcp_sf_buf.length - nCount));
                                    if (nDataLen > 0)
                                        System.arraycopy(m_Tn3270.tcp_sf_buf, nCount,
                                                m_Dfr.dftr_dat, 0, nDataLen);
                                }
                                if (m_bTrace && m_IniChecker != null)
                                    WriteTraceHex("ComHdTelnet::DEV_GCCR --> Data incl. Header: ", m_Tn3270.tcp_sf_buf, m_Tn3270.tcp_sf_len);
                            }
                        }
                    }
                }
                else
                    System.arraycopy(m_Tn3270.tcp_sf_buf, 0, m_Dfr.dftr_header, 0, m_Tn3270.tcp_sf_len);
            }


            if (m_bTrace)
                WriteTraceln("ComHdTelnet::DEV_GCCR --> finished (standard)");
            break;
        } while (true);

        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = m_Tn3270.tcp_rc;
    }


    /*****************************************************************
    Send data
    input value : None
    *****************************************************************/

    void DEV_GCCW()                     /* write msg, cleanup  TYPE=WR,PMT    */
    {
        if (m_bTrace)
            WriteTraceln("ComHdTelnet::DEV_GCCW --> start");

        m_TcaCtrl.tca_ctr_syssf_rqid = 0;
        m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = 0;

        if (m_bTrace)
            WriteTraceln("ComHdTelnet::DEV_GCCW --> finished");
    }

    /*****************************************************************
    Set the device
    input value : None
    *****************************************************************/
    void DEV_SEND()                     /* Send simple call    TYPE=0900    */
    {
        WM_TIMER();

        if (m_Tn3270.tcp_rc != 0)
            m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc  = m_Tn3270.tcp_rc;
        else
            m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc  = 0;
    }

    /*****************************************************************
    Set the TCP/IP receive
    input value : None
    *****************************************************************/
    void DEV_RECEIVE()                  /* Received data       TYPE=0000    */
    {
        WM_TIMER();

        if (m_Tn3270.tcp_rc != 0)
            m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc  = m_Tn3270.tcp_rc;
        else
            m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc  = 0;
    }



/*************************************************************************************
 *
 *     FUNCTION   : OPEN_TN3270
 *
 *     PURPOSE    : Steuert Transaktion zum Connect an den Server.
 *
 *************************************************************************************/
public void OPEN_TN3270()
{
    CNF5 Cnf = m_Config.GetConfig();
    if (m_szHost != null)
    {
        m_szHost.getChars(0, m_szHost.length(), m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host, 0);
    }
    else
    {
        System.arraycopy(Cnf.szTcpIpHostName, 0,
                         m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host, 0,
                         Math.min(Cnf.szTcpIpHostName.length,
                                  m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host.length));
    }
    if (m_nPort == -1)
        m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port = Cnf.nTelnetHostPort;
    else
        m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port = m_nPort;
    System.arraycopy(Cnf.szLuName, 0, m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_luname, 0, 8);
    m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_luname[8] = '\0';
    CONNECT_TN3270();
}

/*************************************************************************************
 *
 *     FUNCTION   : CONNECT_TN3270
 *
 *     PURPOSE    : Initialisiert die TCP/IP-Schnittstelle und versucht an Grundfunktionalitaet
 *                  aktive Verbindung zum Telnet-Server zu erstellen
 *
 *************************************************************************************/
public void CONNECT_TN3270()
{
    if (m_WndTn3270 != null)
    {
        m_WndTn3270.TN3270cls();
        StringBuffer szOutput = new StringBuffer("tcACCESS TELNET3270 (Version ");
        szOutput.append(Constants.STR_VERSION).append(")\n");
        m_WndTn3270.TN3270print(szOutput.toString(), true);
    }
    init_telnet();
    m_Tn3270 = TCPIP_INIT(m_Tn3270);
    if (m_Tn3270.tcp_rc != 0)
    {
        if (m_bTrace)
            WriteTraceln("ComHdTelnet::CONNECT_TN3270 --> TCP/IP error 0x" +
                          TTYMakeErrorString(m_Tn3270.tcp_rc));
        if (!m_bQuiet)
            m_Lng.MessageBox(Lng.STR_MSG_ERROR,
                             "TCP/IP error 0x" + TTYMakeErrorString(m_Tn3270.tcp_rc) +
                             " occured$+LF+$See messages in TELNET 3270 window",
                             65);
        else
            System.out.println("ComHdTelnet::CONNECT_TN3270 --> TCP/IP error 0x" +
                                TTYMakeErrorString(m_Tn3270.tcp_rc));
    }
    else
    {
        if (m_bTrace)
            WriteTraceln("ComHdTelnet::CONNECT_TN3270 --> SetOiaTWait");
        TN3270H.SetOiaTWait(m_Oia);
        TN3270H.SetOiaSystemLocked(m_Oia);
        if (m_WndTn3270 != null)
            m_WndTn3270.DisplayOIA();
    }
}
public int telrcv()
{
    int nsbpCount = 0; // counter to increase sbp
    int returnValue = 0;

    TCPIP_RECV_Return TRR = TCPIP_RECV(m_Tn3270.tcp_sf_tcp_buf,
                                       m_Tn3270.tcp_sf_tcp_buf.length);
    m_Tn3270.tcp_sf_tcp_buf = TRR.cArray;
    int scc = TRR.nLength;

    if (m_Tn3270.tcp_rc != 0 || scc == 0)
    {
        returnValue = 0;
        return returnValue;
    }

    int count = 0,  // actual position
        tcount = scc;
    char[] sbp = m_Tn3270.tcp_sf_tcp_buf;

    // "read modified" received? sbp[] is the array from the socket
    if (m_Tn3270.tcp_sf_tcp_buf_len != 0 && tcount == 3 &&
        sbp[0] == 6 && sbp[1] == 0xFF && sbp[2] == 0xEF)
    {
        // answer with the saved buffer
        if (m_bTrace)
            WriteTraceln("ComHdTelnet::telrcv --> received read modified.");
        System.arraycopy(m_Tn3270.tcp_sf_tcp_sav, 0,
                         m_Tn3270.tcp_sf_tcp_buf, 0,
                         Math.min(m_Tn3270.tcp_sf_tcp_sav.length, m_Tn3270.tcp_sf_tcp_buf.length));
        m_Tn3270.tcp_sf_tcp_buf[m_Tn3270.tcp_sf_tcp_buf_len] = (char)0xFF;
        m_Tn3270.tcp_sf_tcp_buf[m_Tn3270.tcp_sf_tcp_buf_len+1] = (char)0xEF;
        DataToNetwork(m_Tn3270.tcp_sf_tcp_buf, 0, m_Tn3270.tcp_sf_tcp_buf_len+2, 0);
        returnValue = count = 0;
        return returnValue;
    }
    int c;
    // process every received character
    while (count < tcount)
    {
        c = (int) (sbp[nsbpCount]&0xFF);
        nsbpCount++;
        scc--;
        count++;
        // receive states: 0 data, 1 IAC seen, 2 WILL, 3 WONT, 4 DO, 5 DONT,
        // 6 after CR, 7 inside subnegotiation, 8 IAC inside subnegotiation
        switch (m_nTelrcvState)
        {
            case 0:
                break;
            case 1:
                switch (c)
                {
                    case 251: // WILL
                        m_nTelrcvState = 2;
                        continue;
                    case 252: // WONT
                        m_nTelrcvState = 3;
                        continue;
                    case 253: // DO
                        m_nTelrcvState = 4;
                        continue;
                    case 254: // DONT
                        m_nTelrcvState = 5;
                        continue;
                    case 250: // SB
                        TN3270H.SB_CLEAR();
                        m_nTelrcvState = 7;
                        continue;
                    case 255: // IAC
                        if (m_bIn3270)
                        {
                            m_Ibuf[m_nIbufFront] = (char)0xFF;
                            m_nIbufFront++;
                        }
                        break;
                    case 239: // EOR
                        m_bLastPacketHasEOR = true;
                        if (m_bIn3270)
                        {
                            if (m_nIBufBack == m_nIbufFront)
                            {
                                m_nIbufFront = m_nIBufBack = 0;
                                break;
                            }
                            m_nIBufBack += DataFromNetwork(m_Ibuf, m_nIBufBack, m_nIbufFront-m_nIBufBack, 1);
                            if (m_nIBufBack == m_nIbufFront)
                                m_nIbufFront = m_nIBufBack = 0;
                        }
                        break;
                }
                m_nTelrcvState = 0;
                continue;
            case 2:
            case 3:
            case 4:
            case 5:
                if (m_nTelrcvState == 2) willoption(c);
                else if (m_nTelrcvState == 3) wontoption(c);
                else if (m_nTelrcvState == 4) dooption(c);
                else dontoption(c);
                SetIn3270();
                m_nTelrcvState = 0;
                continue;
            case 6:
                m_nTelrcvState = 0;
                if (c == 0 || (c == 10 && TN3270H.my_want_state_is_dont(m_Options[1])))
                    continue;
                break;
            case 7:
                if (c == 255)
                    m_nTelrcvState = 8;
                else
                    TN3270H.SB_ACCUM((char)c);
                continue;
            case 8:
                if (c == 240)
                {
                    TN3270H.SB_ACCUM((char)0xFF);
                    TN3270H.SB_ACCUM((char)0xF0);
                    TN3270H.subpointer -= 2;
                    TN3270H.SB_TERM();
                    suboption();
                    SetIn3270();
                    m_nTelrcvState = 0;
                    continue;
                }
                if (c != 255)
                {
                    TN3270H.SB_ACCUM((char)0xFF);
                    TN3270H.SB_ACCUM((char)c);
                    TN3270H.subpointer -= 2;
                    TN3270H.SB_TERM();
                    suboption();
                    SetIn3270();
                    // c bir komut olup olmadigina bakalim
                    m_nTelrcvState = 1;
                    switch (c)
                    {
                        case 251: // WILL
                            m_nTelrcvState = 2;
                            continue;
                        case 252: // WONT
                            m_nTelrcvState = 3;
                            continue;
                        case 253: // DO
                            m_nTelrcvState = 4;
                            continue;
                        case 254: // DONT
                            m_nTelrcvState = 5;
                            continue;
                        case 250: // SB
                            TN3270H.SB_CLEAR();
                            m_nTelrcvState = 7;
                            continue;
                        case 255: // IAC
                            if (m_bIn3270)
                            {
                                m_Ibuf[m_nIbufFront] = (char)0xFF;
                                m_nIbufFront++;
                            }
                            break;
                        case 239: // EOR
                            m_bLastPacketHasEOR = true;
                            if (m_bIn3270)
                            {
                                if (m_nIBufBack == m_nIbufFront)
                                {
                                    m_nIbufFront = m_nIBufBack = 0;
                                    break;
                                }
                                m_nIBufBack += DataFromNetwork(m_Ibuf, m_nIBufBack, m_nIbufFront-m_nIBufBack, 1);
                                if (m_nIBufBack == m_nIbufFront)
                                    m_nIbufFront = m_nIBufBack = 0;
                            }
                            break;
                    }
                    m_nTelrcvState = 0;
                    continue;
                }
                TN3270H.SB_ACCUM((char)c);
                m_nTelrcvState = 7;
                continue;
            default:
                continue;
        }
        if (c == 255)
            m_nTelrcvState = 1;
        else if (m_bIn3270)
        {
            if (TN3270H.my_want_state_is_will(m_Options[40]) &&
                m_bLastPacketHasEOR)
            {
                // read the 5 byte TN3270E message header
                byte    bytes[] = new byte[5];
                TN3270E_MESSAGE_HEADER mh = new TN3270E_MESSAGE_HEADER();
                nsbpCount--;
                scc++;
                count--;
                boolean bEscape = false;
                for (int i = 0; i<5; i++)
                {
                    if (sbp[nsbpCount] == 0xFF && !bEscape)
                    {
                        i--;
                        bEscape = true;
                    } else
                    {
                        bytes[i] = (byte)sbp[nsbpCount];
                        bEscape = false;
                    }
                    nsbpCount++;
                    scc--;
                    count++;
                }
                mh.byteDataType     = bytes[0];
                mh.byteRequestFlag  = bytes[1];
                mh.byteResponseFlag = bytes[2];
                mh.usSeqNumber      = (short)((bytes[3])+(bytes[4]*256));
                m_ByteLast3270eDataType = mh.byteDataType;
                if (m_ByteLast3270eDataType == 7)
                {
                    m_Ibuf[m_nIbufFront] = (char)0x01;
                    m_nIbufFront++;
                    m_nLastHostOutputScreenPos = m_nCursorAddress;
                    c = (int) (sbp[nsbpCount]);
                } else
                {
                    c = (int) (sbp[nsbpCount]);
                    nsbpCount++;
                    scc--;
                    count++;
                }
            }
            m_bLastPacketHasEOR = false;
            m_Ibuf[m_nIbufFront] = (char) c;
            m_nIbufFront++;
            while (scc > 0)
            {
                c = (int) (sbp[nsbpCount]&0xFF);
                nsbpCount++;
                scc--;
                count++;
                if (c == 255)
                {
                    if (scc == 0)
                    {
                        m_nTelrcvState = 1;
                        break;
                    }
                    if (sbp[nsbpCount] == 0xFF)
                    {
                        nsbpCount++;
                        scc--;
                        count++;
                    } else
                    {
                        m_nTelrcvState = 1;
                        break;
                    }
                } else if (m_ByteLast3270eDataType!=0 && m_ByteLast3270eDataType == 7)
                {
                    switch (c)
                    {
                        case 21:
                            // new line: set the buffer address to the start of the next screen line
                            m_Ibuf[m_nIbufFront] = (char)0x11;
                            m_nIbufFront++; m_nLastHostOutputScreenPos = (m_hTn3270.ScreenLine(m_nLastHostOutputScreenPos)+1) * m_nNumberColumns;
                            m_Ibuf[m_nIbufFront] = (char)m_hTn3270.BufferTo3270_0(m_nLastHostOutputScreenPos);
                            m_nIbufFront++;
                            m_Ibuf[m_nIbufFront] = (char)m_hTn3270.BufferTo3270_1(m_nLastHostOutputScreenPos);
                            m_nIbufFront++;
                            continue;
                        default:
                            m_nLastHostOutputScreenPos++;
                            break;
                    }
                }
                m_Ibuf[m_nIbufFront] = (char) c;
                m_nIbufFront++;
            }
            if (m_ByteLast3270eDataType == 7)
            {
                // append 0x13 at the end of the data
                m_Ibuf[m_nIbufFront] = (char)0x13;
                m_nIbufFront++;
            }
        } else
        {
            if (m_Tn3270.tcp_disp == 0)
                m_Tn3270.tcp_disp = 1;
            if (m_Tn3270.tcp_ascii == 0)
            {
                Clear3270();
                m_cAidByte = (char)0x00;
                m_bUnLocked = true;
                if (m_bTrace)
                    WriteTraceln("ComHdTelnet::telrcv --> ResetOiaTWait");
                TN3270H.ResetOiaTWait(m_Oia);
                TN3270H.ResetOiaInsert(m_Oia);
                TN3270H.ResetOiaSystemLocked(m_Oia);
                TN3270H.SetOiaModified();
                TN3270H.SetOiaOnlineA(m_Oia);
                m_Oia.ClearElement();
                if (m_bTrace)
                    WriteTraceln("ComHdTelnet::telrcv --> SetOiaReady3274");
                TN3270H.SetOiaReady3274(m_Oia);
                m_nIbufFront = m_nIBufBack = 0;
                m_nNumberLines = 24;
                m_nNumberColumns = 80;
                m_nScreenSize = m_nNumberLines * m_nNumberColumns;
                m_Tn3270.tcp_ascii = 1;
            }
            if (c == 13)
                m_nCursorAddress = m_hTn3270.SetBufferAddress(m_hTn3270.ScreenLine(m_nCursorAddress), 0);
            else if (c == 10)
                m_nCursorAddress = m_hTn3270.ScreenDown(m_nCursorAddress);
            else
            {
                int c2 = (int) (m_TransTable2[c]);
                c = (int) (TN3270H.asc_disp[c]);
                // one character
                OneCharacter(c, c2, TN3270H.InsertMode);
            }
        }
    } // while (count < tcount)
    if (m_Tn3270.tcp_ascii != 0)
        scr_disp();
    returnValue = count;
    return returnValue;
}

/*************************************************************************************
 *
 *     FUNCTION   : ResetTn3270eConnection
 *
 *     PURPOSE    : "zuruecksetzen" einer TN3270E Verbindung
 *
 *     INPUT      : none
 *
 *     OUTPUT     : none
 *
 *************************************************************************************/
void ResetTn3270eConnection()
{
    send_wont(40, false);
    TN3270H.set_my_want_state_dont(m_Options, 40);
    TN3270H.set_my_want_state_wont(m_Options, 40);
    TN3270H.set_my_want_state_dont(m_Options, 25);
    TN3270H.set_my_want_state_wont(m_Options, 25);
    TN3270H.set_my_want_state_dont(m_Options, 0);
    TN3270H.set_my_want_state_wont(m_Options, 0);
    m_b3270eSupportedFunctions = false;
}
/*************************************************************************************
 *
 *     FUNCTION   : SetIn3270
 *
 *     PURPOSE    : Macht die notwendigen Schritte, um 3270 Verbindung zu eroeffnen
 *
 *     INPUT      : none
 *
 *     OUTPUT     : none
 *
 *************************************************************************************/
void SetIn3270()
{
    if ( (m_bSent3270TerminalType && TN3270H.my_want_state_is_will(m_Options[40]) &&
        m_b3270eSupportedFunctions) ||
        (TN3270H.my_want_state_is_will(m_Options[0]) && TN3270H.my_want_state_is_do(m_Options[0]) &&
        !m_bDoneBinaryToggle ))
    {
        if (!m_bIn3270)
        {
            m_bIn3270 = true;
            m_Tn3270.tcp_ascii = 0;
            Init3270();
        }
    } else
    {
        if (m_bIn3270)
        {
            m_bIn3270 = false;
            if (m_bTrace)
                WriteTraceln("ComHdTelnet::SetIn3270 --> ResetOiaReady3274");
            TN3270H.ResetOiaReady3274(m_Oia);
        }
    }
}

/*************************************************************************************
 *
 *     FUNCTION   : Init3270
 *
 *     PURPOSE    : Initializes the screen, orders and input buffer for a 3270 session
 *
 *     INPUT      : none
 *
 *     OUTPUT     : none
 *
 *************************************************************************************/
void Init3270()
{
    // initialize buffers
    m_Disp.Clear(BLANK);
    m_cOrders = m_hTn3270.ClearArray(m_cOrders);
    for (int i = 0; i <= m_hTn3270.orders_def.length-1; i++)
        m_cOrders[m_hTn3270.orders_def[i].code] = 0x01;
    m_nLowest = m_hTn3270.HighestScreen() + 1;
    m_nHighest = m_hTn3270.LowestScreen() - 1;
    m_nCursorAddress = m_nBufferAddress = m_hTn3270.SetBufferAddress(0, 0);
    m_bUnLocked = true;
    m_Oia.ClearElement();
    if (m_bTrace)
        WriteTraceln("ComHdTelnet::Init3270 --> SetOiaReady3274");
    TN3270H.SetOiaReady3274(m_Oia);
    m_nIBufBack = 0;
    m_nIbufFront= 0;
    m_Tn3270.tcp_disp = 1;
}

/*************************************************************************************
 *
 *     FUNCTION   : willoption
 *
 *     PURPOSE    : Verarbeitet ein vom Server empfangenes WILL
 *
 *     INPUT      : int option
 *
 *     OUTPUT     : none
 *
 *************************************************************************************/
void willoption(int option)
{
    int new_state_ok = 0;
    if (m_DoDontResp[option] != 0)
    {
        m_DoDontResp[option]--;
        if (m_DoDontResp[option] != 0 && TN3270H.my_state_is_do(m_Options[option]))
            m_DoDontResp[option]--;
    }
    if (m_DoDontResp[option] == 0 && TN3270H.my_want_state_is_dont(m_Options[option]))
    {
        switch (option)
        {
            case 0:
            case 25:
            case 5:
            case 3:
                new_state_ok = 1;
                break;
            case 1:
                if (!m_bAskedSga)
                {
                    // ask for suppress go ahead
                    m_bAskedSga = true;
                    if (TN3270H.my_want_state_is_dont(m_Options[3]))
                        send_do(3, true);
                }
                new_state_ok = 1;
                break;
            case 6:
                TN3270H.set_my_want_state_dont(m_Options, option);
                TN3270H.set_my_state_dont(m_Options, option);
                return;
        }
        if (new_state_ok!=0)
        {
            TN3270H.set_my_want_state_do(m_Options, option);
            send_do(option, false);
        }
        else
        {
            m_DoDontResp[option]++;
            send_dont(option, false);
        }
    }
    TN3270H.set_my_state_do(m_Options, option);
}

/*************************************************************************************
 *
 *     FUNCTION   : wontoption
 *
 *     PURPOSE    : Verarbeitet ein vom Server empfangenes WONT
 *
 *     INPUT      : int option
 *
 *     OUTPUT     : none
 *
 *************************************************************************************/
void wontoption(int option)
{
    if (m_DoDontResp[option] != 0)
    {
        m_DoDontResp[option]--;
        if (m_DoDontResp[option] != 0 && TN3270H.my_state_is_dont(m_Options[option]))
            m_DoDontResp[option]--;
    }
    if (m_DoDontResp[option] == 0 && TN3270H.my_want_state_is_do(m_Options[option]))
    {
        switch (option)
        {
            case 6:
                TN3270H.set_my_want_state_dont(m_Options, option);
                TN3270H.set_my_state_dont(m_Options, option);
                return;
            default:
                TN3270H.set_my_want_state_dont(m_Options, option);
                if (TN3270H.my_state_is_do(m_Options[option]))
                    send_dont(option, false);
        }
    } else if (option == 6)
    {
        TN3270H.set_my_want_state_dont(m_Options, option);
    }
    TN3270H.set_my_state_dont(m_Options, option);
}

/*************************************************************************************
 *
 *     FUNCTION   : dooption
 *
 *     PURPOSE    : Verarbeitet ein vom Server empfangenes DO
 *
 *     INPUT      : int option
 *
 *     OUTPUT     : none
 *
 *************************************************************************************/
void dooption(int option)
{
    int new_state_ok = 0;
    if (m_WillWontResp[option] != 0)
    {
        m_WillWontResp[option]--;
        if (m_WillWontResp[option] != 0 && TN3270H.my_state_is_will(m_Options[option]))
            m_WillWontResp[option]--;
    }
    if (m_WillWontResp[option] == 0 && TN3270H.my_want_state_is_wont(m_Options[option]))
    {
        switch (option)
        {
            case 0:
            case 25:
            case 33:
            case 24:
            case 3:
            case 31:
                new_state_ok = 1;
                break;
            case 6:
                send_will(option, false);
                TN3270H.set_my_want_state_wont(m_Options, option);
                TN3270H.set_my_state_wont(m_Options, option);
                return;
            case 40:
                if (m_Tn3270.tcp_luname.length != 0 && m_Tn3270.tcp_luname[0] != 0)
                {
                    TN3270H.set_my_want_state_do(m_Options, 25);
                    TN3270H.set_my_want_state_will(m_Options, 25);
                    TN3270H.set_my_want_state_do(m_Options, 0);
                    TN3270H.set_my_want_state_will(m_Options, 0);
                    new_state_ok = 1;
                }
                break;
        }
        if (new_state_ok!=0)
        {
            TN3270H.set_my_want_state_will(m_Options, option);
            send_will(option, false);
        }
        else
        {
            m_WillWontResp[option]++;
            send_wont(option, false);
        }
    }
    TN3270H.set_my_state_will(m_Options, option);
}

/*************************************************************************************
 *
 *     FUNCTION   : dontoption
 *
 *     PURPOSE    : Verarbeitet ein vom Server empfangenes DONT
 *
 *     INPUT      : int option
 *
 *     OUTPUT     : none
 *
 *************************************************************************************/
void dontoption(int option)
{
    if (m_WillWontResp[option] != 0)
    {
        m_WillWontResp[option]--;
        if (m_WillWontResp[option] != 0 && TN3270H.my_state_is_wont(m_Options[option]))
            m_WillWontResp[option]--;
    }
    if (m_WillWontResp[option] == 0 && TN3270H.my_want_state_is_will(m_Options[option]))
    {
        TN3270H.set_my_want_state_wont(m_Options, option);
        if (TN3270H.my_state_is_will(m_Options[option]))
            send_wont(option, false);
    }
    TN3270H.set_my_state_wont(m_Options, option);
}

/*************************************************************************************
 *
 *     FUNCTION   : send_do
 *
 *     PURPOSE    : Sends IAC DO for the given option
 *
 *     INPUT      : int c, boolean bInit
 *
 *     OUTPUT     : none
 *
 *************************************************************************************/
void send_do(int c, boolean bInit)
{
    if (bInit)
    {
        if ( (m_DoDontResp[c] == 0 && TN3270H.my_state_is_do(m_Options[c])) ||
            TN3270H.my_want_state_is_do(m_Options[c]) )
            return;
        TN3270H.set_my_want_state_do(m_Options, c);
        m_DoDontResp[c]++;
    }
    AddChar((char)0xFF);
    AddChar((char)0xFD);
    AddChar((char)c);
}

/*************************************************************************************
 *
 *     FUNCTION   : send_dont
 *
 *     PURPOSE    : Sends IAC DONT for the given option
 *
 *     INPUT      : int c, boolean bInit
 *
 *     OUTPUT     : none
 *
 *************************************************************************************/
void send_dont(int c, boolean bInit)
{
    if (bInit)
    {
        if ( (m_DoDontResp[c] == 0 && TN3270H.my_state_is_dont(m_Options[c])) ||
            TN3270H.my_want_state_is_dont(m_Options[c]) )
            return;
        TN3270H.set_my_want_state_dont(m_Options, c);
        m_DoDontResp[c]++;
    }
    AddChar((char)0xFF);
    AddChar((char)0xFE);
    AddChar((char) c);
}




		/**
		* @param bInit Bestimmt, ob die Besonderheiten bzgl. 
		*                                  der Reaktion auf WILL bzw. WONT 
		*                                  mit Hilfe der Abfragen der 
		*                                  m_WillWontResp[ttyc] Variable beruecksichtigt werden sollen.
		*/
		void send_will(int ttyc,boolean bInit )
		{
			if (bInit == true) 
			{
				if (((m_WillWontResp[ttyc]==0 && TN3270H.my_state_is_will(m_Options[ttyc])) || TN3270H.my_want_state_is_will(m_Options[ttyc])))
					return;
				TN3270H.set_my_want_state_will (m_Options,ttyc);
				m_WillWontResp[ttyc]++ ;
			}
			AddChar('\u00ff');   // IAC
			AddChar('\u00fb');   // WILL
			AddChar((char)ttyc);
		}

		/* send_wont -- send a WONT */
		/**
		* @param bInit Bestimmt, ob die Besonderheiten bzgl. 
		*                                  der Reaktion auf DO bzw. DONT 
		*                                  mit Hilfe der Abfragen der 
		*                                  m_WillWontResp[ttyc] Variable beruecksichtigt werden sollen.
		*/
		void send_wont(int ttyc, boolean bInit)
		{
			if (bInit == true)
			{
				if ((m_WillWontResp[ttyc]==0 && TN3270H.my_state_is_wont(m_Options[ttyc])) || TN3270H.my_want_state_is_wont(m_Options[ttyc]))
					return;
				TN3270H.set_my_want_state_wont (m_Options,ttyc);
				m_WillWontResp[ttyc]++;
			}
			AddChar('\u00ff');   // IAC
			AddChar('\u00fc');   // WONT
			AddChar((char)ttyc);
		}


		void suboption()
		{
			char subchar;

			subchar = TN3270H.SB_GET();
			switch (subchar)
			{
				case '\u0018': // TERMINAL-TYPE
					// Are we ready yet?
					if (TN3270H.my_want_state_is_wont (m_Options[24]))
						return;

					if (TN3270H.SB_EOF() ||
							TN3270H.SB_GET() != '\u0001') // SEND
					{
						return;
					}
					// Send TERMTYPE requested
					m_bSent3270TerminalType = true;
					m_nMaxNumberLines = 24;
					m_nMaxNumberColumns = 80;
					m_nNumberLines = 24;
					m_nNumberColumns= 80;
					m_nScreenSize = m_nNumberLines * m_nNumberColumns;

					for(int i=0;i<TN3270H.s_ucSubNegotiationStart.length;i++)
						AddChar(TN3270H.s_ucSubNegotiationStart[i]);

					AddChar('\u0018');   // TERMINAL-TYPE
					AddChar('\0');       // IS

					for(int i=0;i<TN3270H.s_ucTerminalType.length;i++)
						AddChar(TN3270H.s_ucTerminalType[i]);

					if ( m_Tn3270.tcp_luname != null)
						if ((ExtString.GetLength(m_Tn3270.tcp_luname)!=0) && !(String.valueOf(m_Tn3270.tcp_luname, 0, ExtString.GetLength(m_Tn3270.tcp_luname)).equalsIgnoreCase("none")))
						{
							// Send LUNAME
							AddChar('@');

							for(int i=0;i<ExtString.GetLength(m_Tn3270.tcp_luname); i++)
								AddChar(m_Tn3270.tcp_luname[i]);

						}
					for(int i=0;i<TN3270H.s_ucSubNegotiationEnd.length;i++)
						AddChar(TN3270H.s_ucSubNegotiationEnd[i]);
					return;

					// ///////////////////////////////////////////////////////////
					// TN3270E implementation
					// begin
					// ///////////////////////////////////////////////////////////
				case '(': // TN3270E
					// Are we ready yet?
					if (TN3270H.my_want_state_is_wont (m_Options[40]))
						return;

					if (TN3270H.SB_EOF())
					{                // Assume reject
						ResetTn3270eConnection();
						return;
					}

					subchar = TN3270H.SB_GET();
					switch (subchar)
					{
						case '\u0002': // DEVICE-TYPE
							if (TN3270H.SB_EOF())
							{
								ResetTn3270eConnection();
								return;
							}

							subchar = TN3270H.SB_GET();
							switch (subchar)
							{
								case '\u0004': // IS - request the functions
									{
										for(int i=0;i<TN3270H.s_ucSubNegotiationStart.length;i++)
											AddChar(TN3270H.s_ucSubNegotiationStart[i]);

										AddChar('(');        // TN3270E
										AddChar('\u0003');   // FUNCTIONS
										AddChar('\u0007');   // REQUEST

										for(int i=0;i<TN3270H.s_ucSubNegotiationEnd.length;i++)
											AddChar(TN3270H.s_ucSubNegotiationEnd[i]);
										break;
									}

								case '\u0006': // REJECT
									if( !TN3270H.SB_EOF() && TN3270H.SB_GET() == '\u0005')
									{	// Reason code...
										String szTemp = "Wanted terminal device rejecected by server";
										if ( TN3270H.SB_EOF() ) 
										{
											// No details given as to reason - simply display
											// the "rejected" message and then return
											if ( m_bQuiet == false)
											{
												m_Lng.MessageBox(Lng.TELNET_TITLE, szTemp, 257);
											}
											else
											{
												System.out.println(szTemp);
											}
											ResetTn3270eConnection();
											return;
										}

										int nReason = TN3270H.SB_GET();        // Received second subcommand byte

										szTemp += "$+LF+$ $+LF+$Reason code 0x"+TTYMakeErrorString(nReason);
										szTemp += "$+LF+$ $+LF+$";

										switch( nReason ) 
										{
											case 0x00:
												szTemp += "The client used the CONNECT command to request a specific printer but the device-name requested is the partner to some terminal";
												break;

											case 0x01:
												szTemp += "The requested device-name is already associated with another Telnet session";
												break;

											case 0x02:
												szTemp += "The client used the ASSOCIATE command and either the device-type is not a printer or the device-name is not a terminal";
												break;

											case 0x03:
												szTemp += "The device-name specified in the CONNECT or ASSOCIATE command is not known to the server";
												break;

											case 0x04:
												szTemp += "The server does not support the requested device-type";
												break;

											case 0x05:
												szTemp += "The requested device-name is incompatible with the requested device-type (such as terminal/printer mismatch)";
												break;

											case 0x06:
												szTemp += "The requested device-name is incompatible with the requested device-type (such as terminal/printer mismatch)";
												break;

											case 0x07:
												szTemp += "The server is unable to satisfy the type of request sent by the client; e.g., a specific terminal ";
												szTemp += "or printer was requested but the server does not have such a pool of device-names defined to it, or the ";
												szTemp += "ASSOCIATE command was used but no partner printers are defined to the server";
												break;

											default:
												// Reason code not recognised...
												szTemp += "Unknown reason code";
												break;
										}

										if ( m_bQuiet == false)
										{
											m_Lng.MessageBox(Lng.TELNET_TITLE, szTemp, 257);
										}
										else
										{
											System.out.println(szTemp);
										}
										ResetTn3270eConnection();
										break;
									}
									ResetTn3270eConnection();
									return;

								default:
									break;
							}
							break;

						case '\u0003': // FUNCTIONS
							if (TN3270H.SB_EOF()) 
							{
								ResetTn3270eConnection();
								return;
							}
							subchar = TN3270H.SB_GET();
							switch (subchar)
							{
								case '\u0004': // IS
									// No function list is accepted
									if (! TN3270H.SB_EOF() )
									{
										ResetTn3270eConnection();
										return;
									}
									m_b3270eSupportedFunctions = true;
									break;

								case '\u0007': // REQUEST
									{
										for(int i=0;i<TN3270H.s_ucSubNegotiationStart.length;i++)
											AddChar(TN3270H.s_ucSubNegotiationStart[i]);

										AddChar('(');        // TN3270E
										AddChar('\u0003');   // FUNCTIONS
										// IS when no functions were requested, otherwise REQUEST without functions
										if (TN3270H.SB_EOF())
											AddChar('\u0004');
										else
											AddChar('\u0007');

										for(int i=0;i<TN3270H.s_ucSubNegotiationEnd.length;i++)
											AddChar(TN3270H.s_ucSubNegotiationEnd[i]);
										break;
									}

								default:
									break;
							}
							break;

						case '\b': // SEND
							if (TN3270H.SB_EOF())
							{
								ResetTn3270eConnection();
								return;
							}
							subchar = TN3270H.SB_GET();
							switch (subchar)
							{
								case '\u0002': // DEVICE-TYPE
									{
										m_bSent3270TerminalType = true;
										m_nMaxNumberLines = 24;
										m_nMaxNumberColumns = 80;
										m_nNumberLines = 24;
										m_nNumberColumns= 80;
										m_nScreenSize = m_nNumberLines * m_nNumberColumns;

										for(int i=0;i<TN3270H.s_ucSubNegotiationStart.length;i++)
											AddChar(TN3270H.s_ucSubNegotiationStart[i]);

										AddChar('(');        // TN3270E
										AddChar('\u0002');   // DEVICE-TYPE
										AddChar('\u0007');   // REQUEST

										for(int i=0;i<TN3270H.s_ucTerminalType.length;i++)
											AddChar(TN3270H.s_ucTerminalType[i]);

										AddChar('\u0001');   // CONNECT
										if ( m_Tn3270.tcp_luname != null)
											if ((ExtString.GetLength(m_Tn3270.tcp_luname)!=0) && !(String.valueOf(m_Tn3270.tcp_luname, 0, ExtString.GetLength(m_Tn3270.tcp_luname)).equalsIgnoreCase("none")))
											{
												// Send LUNAME
												for(int i=0;i<ExtString.GetLength(m_Tn3270.tcp_luname); i++)
													AddChar(m_Tn3270.tcp_luname[i]);
											}

										for(int i=0;i<TN3270H.s_ucSubNegotiationEnd.length;i++)
											AddChar(TN3270H.s_ucSubNegotiationEnd[i]);
										break;
									}

								default:
									break;
							}
							break;

						default:
							break;
					}
					break;
					// ///////////////////////////////////////////////////////////
					// TN3270E implementation
					// end
					// ///////////////////////////////////////////////////////////

				default:
					break;
			} /* end of subcommand dispatch */
		}

		char[] translate(char[] output, char[] input,char[] table,int length)
		{
			return translate(output,0,input,table,length);
		}

		char[] translate(char[] output, int nOutputOffset, char[] input,char[] table,int length)
		{
			int nCount = 0;

			while(length != 0)
			{
				if (input[nCount] < 0x100) {
					output[nOutputOffset + nCount] = table[input[nCount]];
				}
				else
				{
					output[nOutputOffset+nCount]   = input[nCount];
				}
				nCount++;
				length--;
			}

			return output;
		}


		/**
		* scr_disp
		*
		*/
		void scr_disp()
		{
			boolean dispflag = false;

			if (m_Tn3270.tcp_disp != 0) {
				if ( m_TtyInfo == null)
					return;

				if (m_nScreenSize==0)
					return;

				// 24 x 80 screen
				m_TtyInfo.abScreen = translate(m_TtyInfo.abScreen, m_Disp.Disp, m_TransTable1, 1920);
				if (m_hTn3270.FormattedScreen() && m_hTn3270.IsNonDisplay(0))
					dispflag = true;

				char[]	sptr			= m_TtyInfo.abScreen;
				char[]	hptr			= m_Disp.Host;
				for (int i = 0; i < 1920; i++)
				{
					if ((hptr[i] & 0xc0) == 0xc0)
						dispflag = m_hTn3270.IsNonDisplayAttr(hptr[i]);
					else
						if (dispflag)
							sptr[i] = ' ';
				}

				m_TtyInfo.abScreen = Utilities.ConvertOemToLocal(m_TtyInfo.abScreen, 1920);

				m_Tn3270.tcp_disp = 0;
				TraceOutScreenContent(m_TtyInfo.abScreen,0,1920,"Screencontent");
			}


			// Hier muss das neu Zeichnen des Fenster angestossen werden
			if (m_WndTn3270 != null)
			{
				m_WndTn3270.DisplayOIA();
				m_WndTn3270.SetTTYCursor(m_nCursorAddress/80,m_nCursorAddress%80);
				java.awt.Graphics gWnd;
				if (( m_WndTn3270 != null      ) && (( gWnd = m_WndTn3270.getGraphics()) != null))
				{
				  	m_WndTn3270.update(gWnd);
				  	gWnd.dispose();
				}
			}
		}


		public void init_telnet()
		{
			TN3270H.SB_CLEAR();
			for (int i = 0; i < m_Options.length; i++)
				m_Options[i] = 0;
			m_bSent3270TerminalType = false;
			m_bDoneBinaryToggle = false;
			m_bIn3270 = false;
			m_nTelrcvState = 0;
		}


		/**
		* This routine is called from the keyboard input routines to send the
		* requested data over to the 3270.
		*
		* Returncodes: 0 ... nothing to do by calling routine
		* 1 ... character was sent - set cursor
		*/
		int AcceptKeystroke(int ctlrfcn, int chr)
		{
			char newchar, t2;

			if ( m_bUnLocked==false || TN3270H.HadAid!=0 )
			{
				if (TN3270H.HadAid!=0)  // flush the unsent/accepted AID
				{
					SendToIBM();

					if ( EmptyChar()==false ) // still haven't sent it
						return 0;
				}

				if (m_bUnLocked==false && ctlrfcn==15 )   // reset
					m_bUnLocked = true;

				if (m_bUnLocked==false )  // still waiting for lock
					return 0;
			}

			m_Tn3270.tcp_disp = 1;

			if (ctlrfcn==0) // just put out char to screen and change position
			{
				char c = Utilities.ConvertLocalToOem((char)chr);
				if (m_Tn3270.tcp_ascii != 0)
					AddChar(c);
				
				t2 = m_TransTable2[c];
				newchar = TN3270H.asc_disp[c]; // Hier wird der Character umgesetzt !!!
				OneCharacter(newchar, t2, TN3270H.InsertMode);
			}
			else if (ctlrfcn==1) // try to tranmit this Aid
			{
				if(m_Tn3270.tcp_ascii!=0)
				{
					if ( chr!= 0x7d)
					{
						RingBell("Protected Field"); // In ASCII Mode can only send Enter-Key !
						return(1);
					}

					AddChar('\r');
					AddChar('\n');
					m_nOurBufferTail += DataToNetwork(m_cOurBuffer, m_nOurBufferTail, m_nOurBufferHead - m_nOurBufferTail,0);
					if (EmptyChar())
					{
						FlushChar();
						TN3270H.HadAid=0;
					}
					return(1);
				}
				else
				{
					if (chr==0x6d)
						Clear3270();

					TN3270H.ResetOiaOnlineA(m_Oia);

					//implicitly clear insert mode when waiting for 3270
					if ( m_bTrace==true )
						WriteTraceln("ComHdTelnet::AcceptKeystroke --> SetOiaTWait");
					TN3270H.SetOiaTWait(m_Oia);
					TN3270H.ResetOiaInsert(m_Oia);
					TN3270H.InsertMode = 0;

					//accept next input if the current data type byte is 0x07
					if (m_ByteLast3270eDataType != 0x07)
					{
						TN3270H.SetOiaSystemLocked(m_Oia);
						m_bUnLocked = false;
					}
					TN3270H.SetOiaModified();
					m_cAidByte = (char)chr;            // Remember the Key for later use in Datatransmit
					TN3270H.HadAid = 1;                // now we need to transmit a Aid
					// Hier muss OIA Fenster updated werden
					if ( m_WndTn3270 != null )
						m_WndTn3270.DisplayOIA();

					SendToIBM();
				}
			}
			else      /* Doesn't put out onto screen, just moves */
			{         /* cursor or does a special function.      */
				switch (ctlrfcn)
				{
					case 8: // home
						Home();
						break;
					case 6: // back tab
						BackTab();
						break;
					case 7: // start of the next line's unprotected field
						{
							int t = m_hTn3270.SetBufferAddress(m_hTn3270.ScreenLine(m_hTn3270.ScreenDown(m_nCursorAddress)), 0);
							int endp = m_hTn3270.ScreenInc(m_hTn3270.WhereAttrByte(m_nCursorAddress));

							while (!m_hTn3270.IsUnProtected(t))
							{
								t = m_hTn3270.IsStartField(t) ? (m_hTn3270.ScreenInc(t)) : (m_hTn3270.ScreenInc(m_hTn3270.FieldInc(t)));

								if (t == endp)
									break;
							}

							if (!m_hTn3270.IsUnProtected(t))
								t = m_hTn3270.SetBufferAddress(0, 0);

							if ((TN3270H.OptLeftMargin <= m_hTn3270.ScreenLineOffset(m_nCursorAddress)) &&
								(m_hTn3270.IsUnProtected(m_hTn3270.SetBufferAddress(m_hTn3270.ScreenLine(t), TN3270H.OptLeftMargin))))
								t = m_hTn3270.SetBufferAddress(m_hTn3270.ScreenLine(t), TN3270H.OptLeftMargin);
							m_nCursorAddress = t;
							break;
						}
					case 12: // left
						m_nCursorAddress = m_hTn3270.ScreenDec(m_nCursorAddress);
						break;
					case 11: // right
						m_nCursorAddress = m_hTn3270.ScreenInc(m_nCursorAddress);
						break;
					case 9: // up
						m_nCursorAddress = m_hTn3270.ScreenUp(m_nCursorAddress);
						break;
					case 10: // down
						m_nCursorAddress = m_hTn3270.ScreenDown(m_nCursorAddress);
						break;
					case 13: // delete the character left of the cursor
						if(m_hTn3270.FormattedScreen() &&
								m_hTn3270.IsProtected(m_hTn3270.ScreenDec(m_nCursorAddress)))
						{
							RingBell("Protected Field");
							break;
						}

						if((m_nCursorAddress %m_nNumberColumns) != 0)           // don't delete if we're already at the beginning of the line !!!
						{
							m_nCursorAddress = m_hTn3270.ScreenDec( m_nCursorAddress);
							Delete(m_nCursorAddress,m_hTn3270.ScreenInc(m_nCursorAddress));
						}
						break;
					case 14: // erase the whole field
						{

							if ( m_hTn3270.FormattedScreen() && m_hTn3270.IsProtected(m_nCursorAddress) )
							{
								RingBell("Protected Field");
								break;
							}

							m_nCursorAddress = m_hTn3270.ScreenInc( m_nCursorAddress);
							BackTab();
							EraseEndOfField();
							break;
						}
					case 3: // delete the character at the cursor
						if(m_hTn3270.FormattedScreen() &&
								m_hTn3270.IsProtected(m_nCursorAddress))
						{
							RingBell("Protected Field");
							break;
						}
						Delete(m_nCursorAddress, m_hTn3270.ScreenInc(m_nCursorAddress));
						break;
					case 2: // erase end of field
						EraseEndOfField();
    					break;
					case 5: // tab
						Tab();
						break;
					case 15: // reset
						if (TN3270H.InsertMode!=0)
							TN3270H.InsertMode=0;               // Turn off insert mode on reset

						m_cAidByte = 0;                        // No aid to send.
						m_bUnLocked = true;                    // reset keyboard lock.

						if ( m_bTrace==true )
							WriteTraceln("ComHdTelnet::AcceptKeystroke --> ResetOiaTWait");
						TN3270H.ResetOiaTWait(m_Oia);    // not waiting any more
						TN3270H.ResetOiaInsert(m_Oia);       // not insert mode
						TN3270H.ResetOiaSystemLocked(m_Oia); // not system lock
						TN3270H.SetOiaModified();
						break;
					case 4: // insert
						// Toggle insert mode
						TN3270H.InsertMode = TN3270H.InsertMode==0 ? 1 : 0;
						if (TN3270H.InsertMode != 0)
							TN3270H.SetOiaInsert(m_Oia);
						else
							TN3270H.ResetOiaInsert(m_Oia);

						TN3270H.SetOiaModified();
						break;
					default:
						RingBell("Function not implemented");
						break;
				}
			}

			return 1;
		}

  /*
   * This class builds, connects, sends and receives communication datagrams via TELNET/TN3270.
   */



 /**
  * This method initiates the communication link.
  * @param Tn3270 connection handle
  * @return connection handle
  */
 TN3270 TCPIP_INIT(TN3270 Tn3270) {
  char[]                   Host= m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host;
  InetAddress              IAddress= null;

  // Without a browser privilege manager the socket is opened directly here. Otherwise the whole
  // set-up is delegated to SymeVio.Specials below.
  if (m_IniChecker.m_NetscapePrivilegeManagerClass == null &&
      m_IniChecker.m_MSIEPrivilegeManagerClass == null)
  {
   int      i;
   Class    ComHdTelnetClass;

   String   szHost= new String("");
   if (Host[0] == 1) {
    szHost= szHost.concat(Integer.toString(Host[1])).concat(".");
    szHost= szHost.concat(Integer.toString(Host[2])).concat(".");
    szHost= szHost.concat(Integer.toString(Host[3])).concat(".");
    szHost= szHost.concat(Integer.toString(Host[4]));
   } else {
    szHost= new String(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host, 0, ExtString.GetLength(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host));
    // The name is resolved before any socket exists, so an unknown host fails early with its own
    // code and never reaches the socket error path.
    try {
     IAddress= InetAddress.getByName(szHost);
    } catch (UnknownHostException e) {
     IAddress= null;
     if (m_bTrace)
      WriteTraceln("ComHdTelnet::TCPIP_INIT --> Host name '".concat(szHost).concat("' is unresolvable"));
     if (m_bQuiet)
      WriteQuietTraceln("ComHdTelnet::TCPIP_INIT --> Host name '".concat(szHost).concat("' is unresolvable"));
     if (m_WndTn3270 != null)
      m_WndTn3270.TN3270print("Host name '".concat(szHost).concat("' is unresolvable\n"), true);
     // This sets TCP_HOST + 1001. TCP_SOCK below gets + 38 the same way.
     Tn3270.tcp_rc= Errors.TCP_HOST + 11001L - 10000L;
     return(Tn3270);
    }
   }

   if (m_WndTn3270 != null) {
    if (Host[0] != 1)
     m_WndTn3270.TN3270print("Host address is ".concat(IAddress.toString()).concat("\n"), true);
    else
     m_WndTn3270.TN3270print("Host address is ".concat(szHost).concat("\n"), true);
    m_WndTn3270.TN3270print("Using host port ".concat(Integer.toString(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port)).concat("\n"), true);
    String  szLu= new String(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_luname);
    szLu= szLu.substring(0, ExtString.GetLength(szLu));
    m_WndTn3270.TN3270print("Using host lu ".concat(szLu).concat("\n"), true);
    m_WndTn3270.TN3270print("Get a socket...\n", true);
   }

   try {
    if (!m_Cnf.bUseSsl) {
     if (Host[0] != 1)
      m_Socket= new Socket(IAddress, m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port);
     else
      m_Socket= new Socket(szHost, m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port);
    } else {
     if (m_WndTn3270 != null)
      m_WndTn3270.TN3270print("SSL is wanted, creating SSLSocket...\n", true);
     if (m_bTrace)
      WriteTraceln("ComHdTelnet::TCPIP_INIT --> SSL is wanted, creating SSLSocket");
     // CreateSslSocket is found by name among this class's public methods. Every exception from
     // the call is dropped; a failure shows only as m_Socket still being null at the check below.
     ComHdTelnetClass= this.getClass();
     if (ComHdTelnetClass != null) {
      Method      CreateSslSocketMethod= null;
      Method[]    ConnectionClassMethods= ComHdTelnetClass.getMethods();
      for (i= 0; i < ConnectionClassMethods.length; i++) {
       if (ConnectionClassMethods[i].getName().equals("CreateSslSocket")) {
        CreateSslSocketMethod= ConnectionClassMethods[i];
        break;
       }
      }
      try {
       if (CreateSslSocketMethod != null) {
        Object[] aObjects= null;
        if (Host[0] != 1) {
         // The order must match CreateSslSocket(InetAddress, String, int). Exactly one of address
         // or name is given, the same choice made for the plain socket.
         aObjects= new Object[] {
                                 IAddress,
                                 null,
                                 new Integer(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port)
                                };
         m_Socket= (Socket)CreateSslSocketMethod.invoke(this, aObjects);
        } else {
         aObjects= new Object[] {
                                 null,
                                 szHost,
                                 new Integer(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_port)
                                };
         m_Socket= (Socket)CreateSslSocketMethod.invoke(this, aObjects);
        }
       } else {
        if (m_bTrace)
         WriteTraceln("ComHdTelnet::TCPIP_INIT --> Method 'CreateSslSocket' not found.");
       }
      }
      catch (IllegalAccessException iae) {
      }
      catch (InvocationTargetException ite) {
      }
      catch (Exception e) {
      }
     }
    }

    // On the SSL path this catches a missing method or a failed creation, both of which were
    // swallowed above.
    if (m_Socket == null) {
     if (m_bTrace)
      WriteTraceln("ComHdTelnet::TCPIP_INIT --> Socket not created.");
     Tn3270.tcp_socket= null;
     Tn3270.tcp_rc= Errors.TCP_SOCK + 10038L - 10000L;
     return(Tn3270);
    }
    // The 10 ms read timeout makes each blocking read in TCPIP_RECV end with
    // InterruptedIOException when no data arrives. That exception is how a receive finishes.
    m_Socket.setSoTimeout(10);
    m_Socket.setTcpNoDelay(true);
    Tn3270.tcp_socket= m_Socket;
    m_SocketIn= m_Socket.getInputStream();
    m_SocketOut= m_Socket.getOutputStream();
   } catch (IOException e) {
    if (m_bTrace)
     WriteTraceln("ComHdTelnet::TCPIP_INIT --> Socket() error: ".concat(e.toString()));
    if (m_bQuiet)
     WriteQuietTraceln("CommunicationHandlerTN3270::TCPIP_INIT --> Socket() error: ".concat(e.toString()));
    Tn3270.tcp_socket= null;
    Tn3270.tcp_rc= Errors.TCP_SOCK + 10038L - 10000L;
    return(Tn3270);
   } catch (Exception e) {
    if (m_bTrace)
     WriteTraceln("ComHdTelnet::TCPIP_INIT --> Exception: ".concat(e.toString()));
    if (m_bQuiet)
     WriteQuietTraceln("ComHdTelnet::TCPIP_INIT --> Exception: ".concat(e.toString()));
    Tn3270.tcp_socket= null;
    Tn3270.tcp_rc= Errors.TCP_SOCK + 10038L - 10000L;
    return(Tn3270);
   }
   // This is set only after both streams were obtained; every failure path above returns with
   // tcp_socket null.
   Tn3270.tcp_socket_connected= 1;
   m_nLastWasTerminated= 1;

   TraceOut(null, 0, "Started");

   return(Tn3270);
  }

  // Privileged path: Specials.TCPIP_INIT_TELNET gets (this, Tn3270), and the handle it returns
  // replaces Tn3270.
  Class               TcaClass= null;
  Method              LinkInitTelnetMethod= null;
  Exception           Ex= null;

  try {
    TcaClass= Class.forName("SymeVio.Specials");
    // The instance is discarded. If the class cannot be loaded or created, the outer catch reports
    // the error in bml_comm_rc rather than in tcp_rc.
    TcaClass.newInstance();
    if (TcaClass != null) {
     Method[]    TcaObjectMethods= TcaClass.getMethods();
     for (int i= 0; i < TcaObjectMethods.length; i++) {
      if (TcaObjectMethods[i].getName().equals("TCPIP_INIT_TELNET")) {
       LinkInitTelnetMethod= TcaObjectMethods[i];
       break;
      }
     }
     try {
      if (LinkInitTelnetMethod != null) {
       Object[]       aObjects= new Object[] {this, Tn3270};
       Tn3270= (TN3270)LinkInitTelnetMethod.invoke(this, aObjects);
      } else {
       if (m_bTrace)
        WriteTraceln("Method 'LinkSendTcpipMethod' not found.");
       Tn3270.tcp_rc= Errors.TCP_SOCK + 10038L - 10000L;
      }
     }
     catch (IllegalAccessException iae) {
      Ex= iae;
     }
     catch (InvocationTargetException ite) {
      Ex= new Exception(ite.getTargetException().getMessage());
     }
     catch (Exception e) {
      Ex= e;
     }
     if (m_Socket == null && Ex != null) {
      if (m_bTrace)
       WriteTraceln("Socket() error: ".concat(Ex.toString()));
      Tn3270.tcp_rc= Errors.TCP_SOCK + 10038L - 10000L;
     }
    }
  } catch (Exception e) {
    if (m_bTrace)
     WriteTraceln("Socket() error: ".concat(e.toString()));
    if (m_bQuiet)
     WriteQuietTraceln("ComHdTcpIp::LINK_INIT --> Socket() error: ".concat(e.toString()));
    m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc= Errors.TCP_HOST + 11001L - 10000L;
  }

  return(Tn3270);
 }


 /**
  * This method creates a SslSocket.
  * @param IAdress address handle
  * @param szHost symbolic host name
  * @param nPort host port
  * @return Socket handle
  */
 public Socket CreateSslSocket(InetAddress IAdress, String szHost, int nPort)
 throws IOException
 {
  Class                 TcaClass= null;
  Method                CreateSslSocketMethod= null;
  Exception             Ex= null;
  int                   nMaxTry= 0;
  long                  lWaitMs= 0;

  try {
   nMaxTry= m_IniChecker.GetReconnections();
   // The setting is in seconds, e.g. 5 gives a 5000 ms wait between tries.
   lWaitMs= (long)m_IniChecker.GetWaitForReconnect() * 1000L;

   TcaClass= Class.forName("SymeVio.Specials");
   TcaClass.newInstance();
   if (TcaClass != null) {
    Method[]    TcaObjectMethods= TcaClass.getMethods();
    for (int i= 0; i < TcaObjectMethods.length; i++) {
     if (TcaObjectMethods[i].getName().equals("CreateSslSocketTelnet")) {
      CreateSslSocketMethod= TcaObjectMethods[i];
      break;
     }
    }

    if (m_bTrace)
     WriteTraceln("ComHdTelnet::CreateSslSocket --> Maximum tries for reconnection: ".concat(Integer.toString(nMaxTry)));
    // Zero reconnections still means one attempt.
    if (nMaxTry == 0)
     nMaxTry= 1;
    // The loop ends at the first try that leaves m_Socket non-null, so m_Socket must be null on
    // entry, as TCPIP_TERM leaves it. Ex keeps the last error across tries.
    for (int i= 1; i <= nMaxTry; i++) {
     try {
      if (CreateSslSocketMethod != null) {
       Object[]     aObjects= null;
       if (IAdress != null) {
        // The Specials method takes the connection first, then address, name and port. If both
        // address and name are null, nothing is invoked.
        aObjects= new Object[] {this, IAdress, null, new Integer(nPort)};
        m_Socket= (Socket)CreateSslSocketMethod.invoke(this, aObjects);
       } else if (szHost != null) {
        aObjects= new Object[] {this, null, szHost, new Integer(nPort)};
        m_Socket= (Socket)CreateSslSocketMethod.invoke(this, aObjects);
       }
      } else {
       if (m_bTrace)
        WriteTraceln("Method 'CreateSslSocket' not found.");
      }
     } catch (IllegalAccessException iae) {
      Ex= iae;
     } catch (InvocationTargetException ite) {
      Ex= new Exception(ite.getTargetException().getMessage());
     } catch (Exception e) {
      Ex= e;
     }
     if (m_Socket != null)
      break;
     else if (Ex != null)
      if (m_bTrace)
       WriteTraceln("Socket() error: ".concat(Ex.toString()));
     // The wait comes only between tries, never after the last one. An interrupt just shortens the
     // wait.
     if (i == nMaxTry) {
      WriteTraceln("ComHdTelnet::CreateSslSocket -->   Tried ".concat(Integer.toString(nMaxTry)).concat(" times to reach host. Giving up."));
      break;
     } else {
      WriteTraceln("ComHdTelnet::CreateSslSocket -->   Trying again in ".concat(Long.toString(lWaitMs)).concat(" ms."));
      try {
       Thread.currentThread();
       Thread.sleep(lWaitMs);
      } catch (InterruptedException ie) {
      }
     }
    }
   }
  } catch (Exception e) {
   // Any failure outside the per-try handling surfaces to the caller as an IOException carrying
   // only the message.
   WriteTraceln("ComHdTelnet::CreateSslSocket --> Exception: ".concat(e.toString()));
   throw new IOException(e.getMessage());
  }

  return(m_Socket);
 }


 /**
  * This method terminates the communication link.
  * @param Tn3270 connection handle
  * @return connection handle
  */
 TN3270 TCPIP_TERM(TN3270 Tn3270) {
  if (Tn3270.tcp_socket_connected != 0 && Tn3270.tcp_socket != null) {
   try {
    String  szJdk= null;
    try {
     szJdk= System.getProperty("java.version", null);
    } catch (Exception e1) {
    }
    // The version strings are compared as text. Shutdown through Specials is tried only for "1.3"
    // and above, and any failure there is ignored before the plain close.
    if (szJdk != null && szJdk.compareTo("1.3") >= 0) {
     try {
      Class               TcaClass= null;
      Method              ShutdownMethod= null;
      TcaClass= Class.forName("SymeVio.Specials");
      TcaClass.newInstance();
      if (TcaClass != null) {
       Method[]    TcaObjectMethods= TcaClass.getMethods();
       for (int i= 0; i < TcaObjectMethods.length; i++) {
        if (TcaObjectMethods[i].getName().equals("Shutdown")) {
         ShutdownMethod= TcaObjectMethods[i];
         break;
        }
       }
       try {
        if (ShutdownMethod != null) {
         Object[]       aObjects= new Object[] {Tn3270.tcp_socket};
         ShutdownMethod.invoke(this, aObjects);
        } else {
         if (m_bTrace)
          WriteTraceln("Method 'ShutdownMethod' not found.");
        }
       }
       catch (IllegalAccessException iae) {
       }
       catch (InvocationTargetException ite) {
       }
       catch (Exception e) {
       }
      }
     } catch (Exception e) {
     }
    }
    // An IOException on any close skips the remaining closes but sets TCP_CLOS. The reset below
    // always runs, also when nothing was connected.
    m_SocketIn.close();
    m_SocketOut.close();
    Tn3270.tcp_socket.close();
    if (m_bTrace)
     WriteTraceln("ComHdTelnet::TCPIP_TERM --> socket closed");
   } catch (IOException e) {
    Tn3270.tcp_rc= Errors.TCP_CLOS;
    if (m_WndTn3270 != null)
     m_WndTn3270.TN3270print("Socket.close() error, return code is 0x".concat(TTYMakeErrorString(Tn3270.tcp_rc)).concat("\n"), true);
    if (m_bTrace)
     WriteTraceln("ComHdTelnet::TCPIP_TERM --> Socket.close() error, return code is 0x".concat(TTYMakeErrorString(Tn3270.tcp_rc)));
   }
  }
  Tn3270.tcp_socket_connected= 0;
  m_Socket= null;
  Tn3270.tcp_socket= null;
  m_SocketIn= null;
  m_SocketOut= null;
  // Cleared so the next session starts outside ASCII mode, which OneCharacter checks.
  Tn3270.tcp_ascii= 0;

  TraceOut(null, 0, "Closed");

  return(Tn3270);
 }


 /**
  * This method sends data to the communication link.
  * @param ptr data buffer
  * @param nOffset start offset in data buffer
  * @param ctr number of bytes to send
  * @param flag send flag
  * @return 0 = OK, else error
  */
 long TCPIP_SEND(char[] ptr, int nOffset, int ctr, int flag) {
  byte[]       ByteArray= new byte[ctr];

  for (int i= 0; i < ctr; i++)
   ByteArray[i]= (byte)ptr[nOffset+i];

  try {
   m_SocketOut.write(ByteArray);
   m_SocketOut.flush();
   if (m_bTrace)
    WriteTraceln("ComHdTelnet::TCPIP_SEND : ".concat(Integer.toString(ctr)).concat(" Bytes sent"));
   return(0);
  } catch (IOException e) {
   if (m_bTrace)
    WriteTraceln("ComHdTelnet::TCPIP_SEND --> error: ".concat(e.toString()));
   if (m_WndTn3270 != null)
    m_WndTn3270.TN3270print("TCPIP_SEND() error\n", true);
   // The error code goes to m_Tn3270, not to a handle passed by the caller.
   m_Tn3270.tcp_rc= Errors.TCP_SEND;
   return(m_Tn3270.tcp_rc);
  }
 }


 /**
  * This method receives data from the communication link.
  * @param rcv_buf data buffer
  * @param blen buffer length
  * @return received length and data buffer
  */
 synchronized TCPIP_RECV_Return TCPIP_RECV(char[] rcv_buf, int blen) {
  TCPIP_RECV_Return    TRR= new TCPIP_RECV_Return();
  // A single 65535-byte buffer is reused by every call. rlen is the fill position and ctr_tot the
  // space left.
  if (m_bReceiveArray == null)
   m_bReceiveArray= new byte[65535];
  byte[]       ptr= m_bReceiveArray;
  int          ctr= 0;
  int          ctr_tot= ptr.length;
  int          rlen= 0;
  int          rc= 0;

  m_Tn3270.tcp_rc= 0;
  if (m_Tn3270.tcp_socket_connected == 0) {
   TRR.nLength= 0;
   TRR.cArray= rcv_buf;
   return(TRR);
  }

  try {
   while (true) {
    // Without SSL only the bytes reported as available are read. With SSL the read asks for all
    // remaining space and relies on the socket timeout to end.
    if (!m_Cnf.bUseSsl) {
     rc= m_SocketIn.available();
     ctr= Math.min(ctr_tot, rc);
    } else {
     ctr= ctr_tot;
    }
    if (ctr == 0) {
     // With m_bJdkReadBug an empty socket returns at once. Otherwise a 1-byte read waits up to the
     // 10 ms timeout.
     if (m_bJdkReadBug) {
      TRR.nLength= rlen;
      TRR.cArray= rcv_buf;
      return(TRR);
     } else {
      ctr= 1;
     }
    }
    rc= m_SocketIn.read(ptr, rlen, ctr);
    // End of stream. After five in a row the session is closed and reconnected. The count restarts
    // only after a read that returns data.
    if (rc == -1) {
     m_nSocketFailedCount++;
     if (m_nSocketFailedCount == 5) {
      if (m_bTrace)
       WriteTraceln("ComHdTelnet::TCPIP_RECV --> SocketIn.read() failed 5 times: assuming socket closed.");
      m_Tn3270= TCPIP_TERM(m_Tn3270);
      CONNECT_TN3270();
     }
     TRR.nLength= rlen;
     TRR.cArray= rcv_buf;
     return(TRR);
    } else if (rc == 0) {
     TRR.nLength= rlen;
     TRR.cArray= rcv_buf;
     return(TRR);
    }

    m_nSocketFailedCount= 0;
    // The whole receive buffer is converted from offset 0, so rcv_buf holds everything gathered in
    // this call, not just the last chunk.
    Utilities.ConvertToCharArray(ptr, rcv_buf, 0, ptr.length);

    if (m_bTrace)
     WriteTraceln("ComHdTelnet::TCPIP_RECV received ".concat(Integer.toString(rc)).concat(" Bytes"));

    TraceOut(rcv_buf, rc, "OUTB:");

   ctr_tot-= rc;
   rlen+= rc;
   }
  } catch (InterruptedIOException ex) {
   TRR.nLength= rlen;
   TRR.cArray= rcv_buf;
   return(TRR);
  } catch (SocketException e) {
   if (m_bTrace)
    WriteTraceln("ComHdTelnet::TCPIP_RECV --> Receive error: ".concat(e.toString()));
   if (m_WndTn3270 != null)
    m_WndTn3270.TN3270print("Receive error: ".concat(e.toString()).concat("\n"), true);
   m_Tn3270.tcp_rc= Errors.TCP_RECV;
   TRR.nLength= rlen;
   TRR.cArray= rcv_buf;
   return(TRR);
  } catch (IOException e) {
   if (m_bTrace)
    WriteTraceln("ComHdTelnet::TCPIP_RECV --> Receive error: ".concat(e.toString()));
   if (m_WndTn3270 != null)
    m_WndTn3270.TN3270print("Receive error: ".concat(e.toString()).concat("\n"), true);
   m_Tn3270.tcp_rc= Errors.TCP_RECV;
   TRR.nLength= rlen;
   TRR.cArray= rcv_buf;
   return(TRR);
  }
 }


    void SendToIBM() {
        if (TN3270H.HadAid != 0)
            DoReadModified(6);
    }

    void OneCharacter(int nChar1, int nChar2, int type) {
        // In ASCII mode characters are stored with no field or protection checks.
        if (m_Tn3270.tcp_ascii != 0) {
            AddHost(m_nCursorAddress, (char)nChar1, (char)nChar2);
            m_nCursorAddress = m_hTn3270.ScreenInc(m_nCursorAddress);
        }
        else {
            if (m_hTn3270.FormattedScreen())
                if (m_hTn3270.IsProtected(m_nCursorAddress)) {
                    RingBell("Protected Field");
                    return;
                }
            // Insert needs a blank in the last position of the field. Characters are then shifted
            // one place right, from the field end back to the cursor.
            if (type != 0) {
                int foo = m_hTn3270.FieldInc(m_nCursorAddress);
                foo = m_hTn3270.ScreenDec(foo);
                int c = m_hTn3270.GetHost(foo);
                if (!TN3270H.Disspace(c)) {
                    RingBell("No more room for insert");
                    return;
                }
                c = m_hTn3270.ScreenDec(foo);
                while (foo != m_nCursorAddress) {
                    AddHost(foo, m_hTn3270.GetHost(c), m_hTn3270.GetDisp(c));
                    c = m_hTn3270.ScreenDec(c);
                    foo = m_hTn3270.ScreenDec(foo);
                }
            }
            AddHost(m_nCursorAddress, (char)nChar1, (char)nChar2);
            m_hTn3270.TurnOnMdt(m_nCursorAddress);
            m_nCursorAddress = m_hTn3270.ScreenInc(m_nCursorAddress);
            // If the next position starts a field whose attribute has both 0x30 bits set, the
            // cursor tabs past it.
            if (m_hTn3270.IsStartField(m_nCursorAddress)) {
                int curDisp = m_hTn3270.FieldAttributes(m_nCursorAddress);
                if ((curDisp & 0x30) == 0x30)
                    Tab();
            }
        }
    }

    void AddHost(int pos, char c, char disp) {
        // The changed range is widened only when the stored character actually differs.
        char C = m_hTn3270.GetHost(pos);
        if (c != C)
            SetHighestLowest(pos);
        AddHostA(pos, c, disp);
    }

    void AddHostA(int pos, char c, char disp) {
        // Writing over a field attribute removes that field. The changed range then covers the
        // whole screen.
        if (m_hTn3270.IsStartField(pos)) { // A start field display
            m_hTn3270.DeleteField(pos);
            m_nHighest = m_hTn3270.HighestScreen();
            m_nLowest = m_hTn3270.LowestScreen();
            SetHighestLowest(pos);
        }
        // A zero display attribute is stored as BLANK.
        if (disp == '\0')
            disp = BLANK;
        m_hTn3270.SetHost(pos, c, disp);
    }

    void Clear3270() {
        m_Disp.Clear(BLANK);
        m_nBufferAddress = m_hTn3270.SetBufferAddress(0, 0);
        m_nCursorAddress = m_hTn3270.SetBufferAddress(0, 0);
        m_nLowest = m_hTn3270.LowestScreen();
        m_nHighest = m_hTn3270.HighestScreen();
        if (m_WndTn3270 != null)
            m_WndTn3270.TN3270cls();
    }

    void EraseEndOfField() {
        EraseEndOfField(false);
    }

    /**
     * erase_all skips both the protection check and the MDT.
     */
    void EraseEndOfField(boolean erase_all) {
        if (!erase_all) {
            if (m_hTn3270.IsProtected(m_nCursorAddress)) {
                RingBell("Protected Field");
                return;
            }
            m_hTn3270.TurnOnMdt(m_nCursorAddress);
        }
        int pos = m_nCursorAddress;
        if (m_hTn3270.FormattedScreen()) {
            // The erase runs from the cursor to the next field start, wrapping around the screen.
            // It stops back at the cursor if no other field starts.
            do {
                AddHost(pos, '\0', BLANK);
                pos = m_hTn3270.ScreenInc(pos);
            } while (pos != m_nCursorAddress && !m_hTn3270.IsStartField(pos));
        }
        else do {
                 AddHost(pos, '\0', BLANK);
                 pos = m_hTn3270.ScreenInc(pos); }
        while (pos != m_hTn3270.HighestScreen());
    }

  /*
   * Telnet 3270 session handler that builds replies to the host in m_cOurBuffer and moves the cursor
   * over the screen buffer held by m_hTn3270.
   */


    /**
     * Shifts the characters after from left into where, and stops at the next field start, at the
     * end of the row, or after wrapping back to where.
     */
    void Delete(int where, int from) {

        m_hTn3270.TurnOnMdt(where);

        for (int i = where; ; ) {
            // Once the source reaches a field attribute, from no longer advances, so the rest of
            // the span is padded with host 0 and BLANK.
            if (m_hTn3270.IsStartField(from))
                AddHost(i, (char) 0x0, BLANK);
            else {
                AddHost(i, m_hTn3270.GetHost(from), m_hTn3270.GetDisp(from));
                from = m_hTn3270.ScreenInc(from);
            }
            i = m_hTn3270.ScreenInc(i);
            if (m_hTn3270.IsStartField(i))
                break;
            if (i == where)
                break;
            if (i % m_nNumberColumns == 0)
                break;
        }
    }

    void Home() {
        int i, j, k, l;
        i = m_hTn3270.SetBufferAddress(0, 0 );
        j = m_hTn3270.WhereLowByte(i);
        do {
            if (m_hTn3270.IsUnProtected(i)) {
                m_nCursorAddress = i;
                return;
            }
            i = m_hTn3270.FieldInc(i);
            i = m_hTn3270.ScreenInc(i);
            // skip consecutive field attributes, wrapping at the end of the 1920 position screen
            k = l = i;
            // The k == l test ends the scan if every position is an attribute; otherwise it would
            // loop forever.
            while (m_hTn3270.IsStartField(k)) {
                k++;
                // The wrap bound assumes a 1920 position (24x80) buffer rather than
                // m_nNumberColumns.
                if (k >= 1920) k = 0;
                if (k == l) break;
                i = k;
            }
        } while (i != j);
        m_nCursorAddress = m_hTn3270.LowestScreen();

    }

    void Tab() {

        int i, j, k, l;
        i = m_nCursorAddress;
        j = m_hTn3270.WhereAttrByte(m_nCursorAddress);

        do {
            k = i;
            l = m_hTn3270.ScreenInc(i);
            if (m_hTn3270.IsStartField(k) && m_hTn3270.IsUnProtected(l))
                break;
            i = m_hTn3270.FieldInc(i);
        } while (i != j);

        // The loop can end on i == j without testing that position, so it is tested once more
        // here.
        k = i;
        l = m_hTn3270.ScreenInc(i);

        if (m_hTn3270.IsStartField(k) && m_hTn3270.IsUnProtected(l))
            m_nCursorAddress = l;
        else m_nCursorAddress = m_hTn3270.SetBufferAddress(0, 0 );

        if (m_WndTn3270 != null) m_WndTn3270.requestFocus();
    }

    void BackTab() {

        int i;
        i = m_hTn3270.ScreenDec(m_nCursorAddress);

        // Searches backwards for the first unprotected position right after a field start. The
        // cursor position itself is tested last, and if nothing matches, the cursor goes to
        // address 0,0.
        while (true) {
            if (m_hTn3270.IsStartField(m_hTn3270.ScreenDec(i)) && m_hTn3270.IsUnProtected(i)) {
                m_nCursorAddress = i;
                break;
            }
            if (i == m_nCursorAddress) {
                m_nCursorAddress = m_hTn3270.SetBufferAddress(0, 0 );
                break;
            }
            i = m_hTn3270.ScreenDec(i);
        }


        if (m_WndTn3270 != null) m_WndTn3270.requestFocus();
    }

    void DoReadModified(int cmd) {

        if (TN3270H.my_want_state_is_will(m_Options[40])) {

            // TN3270E header: data type followed by four zero bytes
            AddChar((char) m_ByteLast3270eDataType);
            AddChar((char) 0);
            AddChar((char) 0);
            AddChar((char) 0);
            AddChar((char) 0);
        }

        if (m_ByteLast3270eDataType == 7) {

            if (m_cAidByte != (char) 0) {
                if (m_cAidByte == '}')
                    // send the text entered since the last host output
                    for (int i = m_nLastHostOutputScreenPos; i < m_nCursorAddress; i++)
                        AddChar(TN3270H.disp_ebc[m_hTn3270.GetHost(i)]);
                else AddChar((char) m_cAidByte);
            } else AddChar((char) '`');

        } else {
            if (m_cAidByte != (char) 0) {
                // This AID sends a fixed four byte sequence in place of itself, and with no cursor
                // address unless cmd is 110.
                if (m_cAidByte == (char) 0xF0) {
                    AddChar((char) 0x1);
                    AddChar((char) 'l');
                    AddChar((char) 'a');
                    AddChar((char) 0x2);

                } else AddChar((char) m_cAidByte);
            } else AddChar((char) '`');

            // these AID bytes send no cursor address or field data unless cmd is 110
            if ((m_cAidByte != 'l' &&
                    m_cAidByte != 'n' &&
                    m_cAidByte != 'k' &&
                    m_cAidByte != 'm') || cmd == 110) {
                if (m_cAidByte != (char) 0xF0 || cmd == 110) {
                    AddChar((char) (m_hTn3270.BufferTo3270_0(m_nCursorAddress)));
                    AddChar((char) (m_hTn3270.BufferTo3270_1(m_nCursorAddress)));
                }

                // create a pair for easy wrap testing
                int i = m_hTn3270.WhereAttrByte(m_hTn3270.LowestScreen());
                int j = i;  // this is for readmodified - get only modified fields
                if (!m_hTn3270.IsStartField(i)) SendUnformatted();
                else do {
                    // jump to next field location
                    if (m_hTn3270.HasMdt(i)) i = SendField(i, cmd);
                    else i = m_hTn3270.FieldInc(i);
                } while (i != j);
            }
        }

        // IAC EOR
        AddChar((char) 0xFF);
        AddChar((char) 0xEF);

        // DataToNetwork always returns the count passed in, even after a send error, so the tail
        // always advances over everything queued.
        m_nOurBufferTail += DataToNetwork(m_cOurBuffer, m_nOurBufferTail, m_nOurBufferHead - m_nOurBufferTail, 0);
        if (EmptyChar()) {
            FlushChar();
            TN3270H.HadAid = 0;
        }
    }

    void DoReadBuffer() {

        if (TN3270H.my_want_state_is_will(m_Options[40])) {
            // TN3270E header: data type followed by four zero bytes
            AddChar((char) m_ByteLast3270eDataType);
            AddChar((char) 0);
            AddChar((char) 0);
            AddChar((char) 0);
            AddChar((char) 0);
        }

        if (m_ByteLast3270eDataType == 7) {
            if (m_cAidByte != (char) 0) {
                if (m_cAidByte == '}')
                    // send the text entered since the last host output
                    for (int i = m_nLastHostOutputScreenPos; i < m_nCursorAddress; i++)
                        AddChar((char) TN3270H.disp_ebc[m_hTn3270.GetHost(i)]);
                else AddChar((char) m_cAidByte);
            } else AddChar((char) '`');

        } else {
            if (m_cAidByte != (char) 0) AddChar((char) m_cAidByte);
            else AddChar((char) '`');
            AddChar((char) (m_hTn3270.BufferTo3270_0(m_nCursorAddress)));
            AddChar((char) (m_hTn3270.BufferTo3270_1(m_nCursorAddress)));

            int i = m_hTn3270.LowestScreen();
            int j = i;
            do {
                // if a field attribute, nail it as such
                if (m_hTn3270.IsStartField(i)) {
                    // A field attribute is sent as 0x1D followed by its attribute byte encoded
                    // with BufferTo3270_1.
                    AddChar((char) 0x1D);
                    AddChar((char) m_hTn3270.BufferTo3270_1(m_hTn3270.FieldAttributes(i)));
                } else { // normal character
                    AddChar((char) TN3270H.disp_ebc[m_hTn3270.GetHost(i)]);
                }
                // jump to next character position
                i = m_hTn3270.ScreenInc(i);
            } while (i != j);
        }

        // IAC EOR
        AddChar((char) 0xFF);
        AddChar((char) 0xEF);

        m_nOurBufferTail += DataToNetwork(m_cOurBuffer, m_nOurBufferTail, m_nOurBufferHead - m_nOurBufferTail, 0);
        if (EmptyChar()) {
            FlushChar();
            TN3270H.HadAid = 0;
        }
    }

    void AddChar(char character) {

        // If the buffer is still not empty after a send, the error is reported, but the character
        // is written at m_nOurBufferHead regardless.
        if (FullChar()) {
            m_nOurBufferTail += DataToNetwork(m_cOurBuffer, m_nOurBufferTail, m_nOurBufferHead - m_nOurBufferTail, 0);
            if (EmptyChar()) FlushChar();
            else {
                ExitString("No room in network buffer!", 1);
                if (m_bTrace) {
                    String szString = "ComHdTelnet::AddChar -> No room in network buffer!";
                    WriteTraceln(szString);
                }
            }
        }

        m_cOurBuffer[m_nOurBufferHead] = character;
        m_nOurBufferHead++;
    }

    void SendUnformatted() {
        int Nulls = 0;

        int i = m_hTn3270.LowestScreen();
        int j = i;

        do {
            // handle 3270 null character
            int c = m_hTn3270.GetDisp(i);
            // A position counts as null when it displays 0x40 and its host char is 0. Nulls become
            // 0x40 only when a later non-null follows, so trailing nulls are dropped: A, null,
            // null, B, null sends A, 0x40, 0x40, B.
            if (c != 0x40 || m_hTn3270.GetHost(i) != (char) 0x0) {
                while (Nulls != 0) {
                    Nulls--;
                    AddChar((char) 0x40);
                }
                AddChar((char) c);
            } else Nulls++;
            // jump to next character position
            i = m_hTn3270.ScreenInc(i);
        } while (i != j);
    }

    int SendField(int i, int cmd) {
        int j;

        i = m_hTn3270.WhereLowByte(i);
        j = i;

        // 0x11 is followed by the field's low byte address as two encoded bytes.
        if (m_cAidByte != (char) 0xF0 || cmd == 110) {
            // set buffer address order
            AddChar((char) 0x11);
            AddChar((char) m_hTn3270.BufferTo3270_0(j));
            AddChar((char) m_hTn3270.BufferTo3270_1(j));
        }

        // For this AID the field content is skipped unless cmd is 110.
        if (m_cAidByte == '~' && cmd != 110) j = m_hTn3270.FieldInc(j);
        else {
            if (!m_hTn3270.IsStartField(j)) {
                int Nulls = 0;
                // k is one past the field's high byte. The loop also stops if it wraps back to i.
                int k = m_hTn3270.ScreenInc(m_hTn3270.WhereHighByte(j));
                do {
                    int c = m_hTn3270.GetDisp(j);
                    if (c != 0x40 || m_hTn3270.GetHost(j) != (char) 0x0) {
                        // nulls inside a field are not sent
                        while (Nulls != 0) {
                            Nulls--;
                        }
                        AddChar((char) c);
                    } else Nulls++;
                    // jump to next character position
                    j = m_hTn3270.ScreenInc(j);
                } while ((j != k) && (j != i));
            }
        }
        // Returns the position after the field, which the caller uses to continue its walk.
        return (j);
    }

    public void SetHighestLowest(int nPosition) {

        if (nPosition < m_nLowest) m_nLowest = nPosition;
        if (nPosition > m_nHighest) m_nHighest = nPosition;
    }

    int DataToNetwork(char buffer[], int count, int done) {
        return DataToNetwork(buffer, 0, count, done);
    }

    int DataToNetwork(char buffer[], int nOffset, int count, int done) {
        char sz[] = new char[2];
        int ctr = count;

        char ptr[] = buffer;

        // trace data
        TraceOut(ptr, nOffset, ctr, "INB :");

        m_Tn3270.tcp_sf_send = 1;

        // send it out
        while (ctr > 0) {
            // The loop runs at most once: success sets ctr to 0 and an error breaks.
            long rc = TCPIP_SEND(ptr, nOffset, ctr, 0);
            if (rc != 0) {  //0: ok, otherwise error

                m_Tn3270.tcp_rc = Errors.TCP_SEND;
                if (m_WndTn3270 != null)
                    m_WndTn3270.TN3270print("Send() error, return code is 0x" +
                            TTYMakeErrorString(m_Tn3270.tcp_rc) + "\n", true);
                if (m_bTrace)
                    WriteTraceln("ComHdTelnet::DataToNetwork --> Send() error, return code is 0x" + TTYMakeErrorString(m_Tn3270.tcp_rc));
                break;
            } else ctr = 0;
        }

        // append IAC EOR only when requested; callers usually add it themselves
        if (done != 0) {
            sz[0] = (char) 0xFF;
            sz[1] = (char) 0xEF;
            // The nested call passes done as 0, so the recursion is only one level deep.
            DataToNetwork(sz, 2, 0);
        }

        m_Tn3270.tcp_sf_send = 0;

        // trace data
        TraceOut(null, 0, "INB OK");

        return count;
    }

  /*
   * Telnet 3270 handler: fields for the terminal state and the parser for the
   * 3270 data stream sent by the host.
   */


  /**
   * Parses a block of the 3270 data stream received from the host.
   *
   * @return the number of characters consumed
   */
  int DataFromNetwork(char[] Buffer,		// buffer with data
    int nOffset,			// offset
    int count,			// length of Buffer
    int control			// control: 0 = command incomplete
  )
  {
    char[] buffer = Buffer;
    int nBufferCount = nOffset;
    int Command = 0;
    int Wcc = 0;
    int rc = 0;
    
    int origCount = count;
    if(m_nLastWasTerminated != 0)
    {
      if (count < 2) 	/* check for enough chars for the command and WCC */
      {
        if(count == 0)
        {
          ExitString("Short count received from host!\n", 1);
          if(m_bTrace)
            WriteTraceln("ComHdTelnet::DataFromNetwork -> Short count received from host!");
          rc = count;
          return rc;
        }
        Command = buffer[nBufferCount+0];
        switch (Command)		/* pick up read command */
        {
          case 2:
          case 14:
          case 242:
            TN3270H.SetOiaOnlineA(m_Oia);
            TN3270H.SetOiaModified();
            DoReadBuffer();
            break;
          case 6:
          case 110:
          case 246:
            TN3270H.SetOiaOnlineA(m_Oia);
            TN3270H.SetOiaModified();
            DoReadModified(Command);
            break;
          default:
            ExitString("Unexpected read command code 0x"+ TTYMakeErrorString(Command) +" received.", 1);
            if(m_bTrace)
              WriteTraceln("ComHdTelnet::DataFromNetwork -> Unexpected read command code 0x"+ TTYMakeErrorString(Command) +" received.");
            break;
        }
        rc = 1;
        return rc;
      }
      Command = buffer[nBufferCount+0];
      if(Command == 243)
        Command = 17;
      if(Command != 17)
      {
        /* If not WSF, we have WCC */
        m_Tn3270.tcp_disp = 1;
        Wcc = buffer[nBufferCount+1];
        if ((Wcc&1) == 1)  	{	/* Reset MDTs if WCC calls for */
          int c;
          int i = c = m_hTn3270.WhereAttrByte(m_hTn3270.LowestScreen());
          do  {
            if ( m_hTn3270.HasMdt(i) ) {
              m_hTn3270.TurnOffMdt(i);
            }
            i = m_hTn3270.FieldInc(i);
          } while (i != c);
        }
      }
      switch (Command)		/* pick up write command */ {
        case 1:
        case 241:
          TN3270H.SetOiaOnlineA(m_Oia);
          TN3270H.ResetOiaTWait(m_Oia);
          TN3270H.SetOiaModified();
          break;
        case 5:
        case 13:
        case 126:
        case 245:
        {
          TN3270H.SetOiaOnlineA(m_Oia);
          TN3270H.ResetOiaTWait(m_Oia);
          TN3270H.SetOiaModified();
          int newlines;
          int newcolumns;
          if(Command != 5 && Command != 245)  {
            newlines = m_nMaxNumberLines;
            newcolumns = m_nMaxNumberColumns;
          } else {
            newlines = 24;
            newcolumns = 80;
          }
          if ((newlines != m_nNumberLines) || (newcolumns != m_nNumberColumns)) {
            m_nNumberLines = newlines;
            m_nNumberColumns = newcolumns;
            m_nScreenSize = m_nNumberLines*m_nNumberColumns;
          }
          Clear3270();
          break;
        }
        case 15:
        case 111:
          TN3270H.SetOiaOnlineA(m_Oia);
          TN3270H.ResetOiaTWait(m_Oia);
          TN3270H.SetOiaModified();
          m_nCursorAddress = m_hTn3270.HighestScreen()+1;
          for(int i=m_hTn3270.LowestScreen(); i<=m_hTn3270.HighestScreen(); i=m_hTn3270.ScreenInc(i)) {
            if (m_hTn3270.IsUnProtected(i)) {
              if (m_nCursorAddress > i)
                m_nCursorAddress = i;
              AddHost(i,(char)0,BLANK);
            }
            if (m_hTn3270.HasMdt(i)) {
              m_hTn3270.TurnOffMdt(i);
            }
          }
          if (m_nCursorAddress == m_hTn3270.HighestScreen()+1)
            m_nCursorAddress = m_hTn3270.SetBufferAddress(0,0);
          m_bUnLocked = true;
          m_cAidByte = 0;
          TN3270H.ResetOiaSystemLocked(m_Oia);
          TN3270H.SetOiaModified();
          break;
        case 17:
        case 243:
          TN3270H.SetOiaOnlineA(m_Oia);
          TN3270H.ResetOiaTWait(m_Oia);
          TN3270H.SetOiaModified();
          /* Leave screen alone */
          break;
        default:
          ExitString("Unexpected write command code 0x"+ TTYMakeErrorString(Command) +" received.", 1);
          if(m_bTrace)
            WriteTraceln("ComHdTelnet::DataFromNetwork -> Unexpected write command code 0x"+ TTYMakeErrorString(Command) +" received.");
          break;
      }
      if(Command != 17) {
        count -= 2;
        nBufferCount += 2;  /* Past command and WCC */
      }
      else{
        count -= 1;
        nBufferCount += 1;  /* Past command */
      }
    }

    m_nLastWasTerminated = 0;
    /*****************************************************************************
    Structured fields
    *****************************************************************************/
    if(Command == 17) {
      /* We have a WRITE STRUCTURED FIELD */
      int tptrCount=0;
      char[] tptr = m_Tn3270.tcp_sf_buf;
      System.arraycopy(buffer, nBufferCount, tptr, 0, count);
      m_Tn3270.tcp_sf_len = count;		/* Save our struct field buffer */
      /* LOOP THROUGH EACH STRUCTURED FIELD */
      for(;;) {
        if (count <= 0) {
          if (count == 0) {
            m_nLastWasTerminated = control;
            rc = origCount;
          } else {
            rc = origCount - count;
          }
          return rc;
        }
        int slen = tptr[tptrCount+0]*256+tptr[tptrCount+1];
        if (slen == 0) {
          slen = count;  /* Use whole length for Undefined S/F */
        }
        switch(tptr[tptrCount+2]) {
          case 0x01:  /* Read partition */
          {
            if ((tptr[tptrCount+3]== 0xff && tptr[tptrCount+4]== 0x02)
                || (tptr[tptrCount+3]== 0xff && tptr[tptrCount+4]== 0x03 && tptr[tptrCount+5]== 0x80)
                || (tptr[tptrCount+3]== 0xff && tptr[tptrCount+4]== 0x03 && tptr[tptrCount+5]== 0x40)) {
              /* Reply with all query replies */
              int npqrCount=0;
              char[] pqr = m_cQr;
              if (TN3270H.my_want_state_is_will(m_Options[40])) {
                pqr[npqrCount++] = (char)m_ByteLast3270eDataType;
                pqr[npqrCount++] = 0;
                pqr[npqrCount++] = 0;
                pqr[npqrCount++] = 0;
                pqr[npqrCount++] = 0;
              }              
              pqr[npqrCount++] = 0x88;
              System.arraycopy(TN3270H.sb_queryreply_81, 0, pqr, npqrCount, TN3270H.sb_queryreply_81.length);
              npqrCount += TN3270H.sb_queryreply_81.length;               
              System.arraycopy(TN3270H.sb_queryreply_a6, 0, pqr, npqrCount, TN3270H.sb_queryreply_a6.length);
              npqrCount += TN3270H.sb_queryreply_a6.length;
              System.arraycopy(TN3270H.sb_queryreply_86, 0, pqr, npqrCount, TN3270H.sb_queryreply_86.length);
              npqrCount += TN3270H.sb_queryreply_86.length;
              System.arraycopy(TN3270H.sb_queryreply_87, 0, pqr, npqrCount, TN3270H.sb_queryreply_87.length);
              npqrCount += TN3270H.sb_queryreply_87.length;
              System.arraycopy(TN3270H.sb_queryreply_88, 0, pqr, npqrCount, TN3270H.sb_queryreply_88.length);
              npqrCount += TN3270H.sb_queryreply_88.length;
              System.arraycopy(TN3270H.sb_queryreply_99, 0, pqr, npqrCount, TN3270H.sb_queryreply_99.length);
              npqrCount += TN3270H.sb_queryreply_99.length;
              System.arraycopy(TN3270H.sb_queryreply_85, 0, pqr, npqrCount, TN3270H.sb_queryreply_85.length);
              npqrCount += TN3270H.sb_queryreply_85.length;
              System.arraycopy(TN3270H.sb_queryreply_80, 0, pqr, npqrCount, TN3270H.sb_queryreply_80.length);
              npqrCount += TN3270H.sb_queryreply_80.length;
              /* IAC EOR */
              pqr[npqrCount++] = 0xff;
              pqr[npqrCount++] = 0xef;
              DataToNetwork(pqr, npqrCount, 0);
              tptrCount += slen;
              count -= slen;
              continue;
            }
            if (tptr[tptrCount+3]== 0xff && tptr[tptrCount+4]== 0x03 && slen >= 7) {
              /* Reply with the listed query replies */
              int npqrCount=0;
              char[] pqr = m_cQr;
              if ( TN3270H.my_want_state_is_will(m_Options[40]) ) {
                pqr[npqrCount++] = (char)m_ByteLast3270eDataType;
                pqr[npqrCount++] = 0;
                pqr[npqrCount++] = 0;
                pqr[npqrCount++] = 0;
                pqr[npqrCount++] = 0;
              }
              pqr[npqrCount++] = 0x88;
              tptrCount += 6;  // len and SF tag already past
              slen -= 6;
              count -= 6;
              while (slen != 0) {
                switch ( tptr[tptrCount] ) {
                  case 0x80:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_80, 0, pqr, npqrCount, TN3270H.sb_queryreply_80.length);
                    npqrCount += TN3270H.sb_queryreply_80.length;
                  }
                    break;
                  case 0x81:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_81, 0, pqr, npqrCount, TN3270H.sb_queryreply_81.length);
                    npqrCount += TN3270H.sb_queryreply_81.length;
                  }
                    break;
                  case 0x85:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_85, 0, pqr, npqrCount, TN3270H.sb_queryreply_85.length);
                    npqrCount += TN3270H.sb_queryreply_85.length;
                  }
                    break;
                  case 0x86:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_86, 0, pqr, npqrCount, TN3270H.sb_queryreply_86.length);
                    npqrCount += TN3270H.sb_queryreply_86.length;
                  }
                    break;
                  case 0x87:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_87, 0, pqr, npqrCount, TN3270H.sb_queryreply_87.length);
                    npqrCount += TN3270H.sb_queryreply_87.length;
                  }
                    break;
                  case 0x88:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_88, 0, pqr, npqrCount, TN3270H.sb_queryreply_88.length);
                    npqrCount += TN3270H.sb_queryreply_88.length;
                  }
                    break;
                  case 0x99:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_99, 0, pqr, npqrCount, TN3270H.sb_queryreply_99.length);
                    npqrCount += TN3270H.sb_queryreply_99.length;
                  }
                    break;
                  case 0xa6:
                  {
                    System.arraycopy(TN3270H.sb_queryreply_a6, 0, pqr, npqrCount, TN3270H.sb_queryreply_a6.length);
                    npqrCount += TN3270H.sb_queryreply_a6.length;
                  }
                    break;
                  default:
                    break;
                }
                tptrCount ++;
                slen --;
                count--;
              }
              /* IAC EOR */
              pqr[npqrCount++] = 0xff;
              pqr[npqrCount++] = 0xef;
              DataToNetwork(pqr, npqrCount, 0);
              continue;
            }
            ExitString("Invalid Read Partition received", 1);
            if(m_bTrace)
              WriteTraceln("ComHdTelnet::DataFromNetwork -> Invalid Read Partition received.");
            count = 0;
            continue;  /* Bad command */
          }
          case 0x03:
            Clear3270();
            tptrCount += slen;
            count -= slen;
            continue;
          case 0x09:
            tptrCount += slen;
            count -= slen;
            continue;
          case 0x40:
          {
            /* Parse the embedded 3270 data stream after the 4 header bytes */
            int LastSave = m_nLastWasTerminated;
            m_nLastWasTerminated = 1;
            DataFromNetwork( tptr, tptrCount+4, slen-4, 1 );
            m_nLastWasTerminated = LastSave;
            tptrCount += slen;
            count -= slen;
            continue;
          }
          case 0xd0:
          {
            tptrCount += slen;
            count -= slen;
            if (count == 0)
              m_Tn3270.tcp_sf_recv = 0;
            m_cAidByte = 0;		/* total reset */
            m_bUnLocked = true;
            TN3270H.ResetOiaTWait(m_Oia);
            TN3270H.ResetOiaInsert(m_Oia);
            TN3270H.ResetOiaSystemLocked(m_Oia);
            TN3270H.SetOiaModified();
            continue;
          }
          default:
          {
            String sz = "Invalid Structured field received: X'";
            sz += TTYMakeErrorString(tptr[tptrCount+2]).substring(6);
            sz += TTYMakeErrorString(tptr[tptrCount+3]).substring(6);
            sz += "'";
            ExitString(sz, 1);
            if(m_bTrace)
              WriteTraceln("ComHdTelnet::DataFromNetwork -> "+sz);
            count = 0;
            continue;
          }
        }
      }
    }
    
    /*****************************************************************************
     Regular 3270 codes
    *****************************************************************************/
    while (count != 0) {
      if (count < 0) {
        if(m_bTrace)
          WriteTraceln("ComHdTelnet::DataFromNetwork breaking while-loop.");
        break;
      }
      count--;
      int c = buffer[nBufferCount++];
      if (m_hTn3270.IsOrder(c)) {
        if(c != 5) {
          m_bLastCmdWasText = false;
        }
        switch (c) {
          /* 05: move to the start of the next unprotected field */
          case 5:
          {
            if (m_bLastCmdWasText) {
              int nStoreCursorAddress = m_nCursorAddress;
              m_nCursorAddress = m_nBufferAddress;
              EraseEndOfField(true);
              m_nCursorAddress = nStoreCursorAddress;
              m_bLastCmdWasText = false;
            }
            int i = m_nBufferAddress;
            while (!m_hTn3270.IsStartField(i) || m_hTn3270.IsProtected(m_hTn3270.ScreenInc(i))) {
              i = m_hTn3270.ScreenInc(i);
              if (i == m_hTn3270.HighestScreen())
                break;
            }
            m_nBufferAddress = m_hTn3270.ScreenInc(i);
            break;
          }

          /* 08: graphic escape, the next byte is a graphic character */
          case 8:
          {
            if (count < 2)  {
              if(control == 0 ) {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            boolean bGraphic = true;
            switch (buffer[nBufferCount]) {
              case 8:
                c = 9472;
                break;
              case 133:
                c = 9474;
                break;
              case 138:
                c = 8593;
                break;
              case 139:
                c = 8595;
                break;
              case 140:
                c = 8804;
                break;
              case 143:
                c = 8594;
                break;
              case 145:
                c = 9612;
                break;
              case 146:
                c = 9616;
                break;
              case 147:
                c = 9600;
                break;
              case 148:
                c = 9604;
                break;
              case 149:
                c = 9608;
                break;
              case 157:
                c = 9675;
                break;
              case 159:
                c = 8592;
                break;
              case 161:
                c = 730;
                break;
              case 162:
                c = 9472;
                break;
              case 163:
                c = 111;
                bGraphic = false;
                break;
              case 170:
                c = 8745;
                break;
              case 174:
                c = 8805;
                break;
              case 175:
                c = 9702;
                break;
              case 183:
                c = 92;
                bGraphic = false;
                break;
              case 190:
                c = 8800;
                break;
              case 195:
                c = 9632;
                break;
              case 196:
                c = 9492;
                break;
              case 197:
                c = 9484;
                break;
              case 198:
                c = 9500;
                break;
              case 199:
                c = 9524;
                break;
              case 204:
                c = 9553;
                break;
              case 210:
                c = 713;
                break;
              case 211:
                c = 9532;
                break;
              case 212:
                c = 9496;
                break;
              case 213:
                c = 9488;
                break;
              case 214:
                c = 9508;
                break;
              case 215:
                c = 9516;
                break;
              default:
                c = buffer[nBufferCount];
                bGraphic = false;
                break;
            }
            if (bGraphic) {
              AddHostA(m_nBufferAddress, (char)c, (char)c);
            } else {
              AddHostA(m_nBufferAddress, TN3270H.asc_disp[c], (char)c);
            }
            SetHighestLowest(m_nBufferAddress);
            m_nBufferAddress++;
            nBufferCount++;
            count--;
            break;
          }

          /* 11: Set buffer address */
          case 17:
            if (count < 2) {
              if(control == 0 )  {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            m_nBufferAddress = m_hTn3270.Addr3270(buffer[nBufferCount+0], buffer[nBufferCount+1]);
            if( m_nBufferAddress < 0 || m_nBufferAddress > m_hTn3270.HighestScreen() ) {
              String s_buffer = "tn3270:  ";
              s_buffer += "Invalid 3270 order 'Set buffer address' to address "+ m_nBufferAddress;
              s_buffer += "$+LF+$  (Screen currently set to " + m_nNumberLines;
              s_buffer += " by "+m_nNumberColumns+ ".)";
              ExitString(s_buffer, 1);
              if(m_bTrace)
                WriteTraceln("ComHdTelnet::DataFromNetwork -> "+s_buffer);
              m_nBufferAddress = m_hTn3270.HighestScreen();
            }
            /* Skip the 3270 address bytes */
            nBufferCount += 2;
            count -= 2;
            break;

          /* 12: Erase unprotected to address */
          case 18:
          {
            if (count < 2)  {
              if(control == 0) {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            int fa = m_hTn3270.WhereAttrByte(m_nBufferAddress);
            c = m_hTn3270.FieldAttributes(fa);  /* Attribute for current field */
            int i = m_hTn3270.Addr3270 (buffer[nBufferCount+0], buffer[nBufferCount+1]);
            if( i < 0 || i > m_hTn3270.HighestScreen() ) {
              String s_buffer ="tn3270:  ";
              s_buffer += "Invalid 3270 order 'Erase Unprotected to Address' to address "+ i;
              s_buffer += "$+LF+$  (Screen currently set to " + m_nNumberLines;
              s_buffer += " by "+m_nNumberColumns+ ".)";
              ExitString(s_buffer, 1);
              if(m_bTrace)
                WriteTraceln("ComHdTelnet::DataFromNetwork -> "+s_buffer);
              i = m_hTn3270.HighestScreen();
            }
            do {
              if (m_hTn3270.IsStartField(m_nBufferAddress))
                c = m_hTn3270.FieldAttributes(m_nBufferAddress);
              else if (!m_hTn3270.IsProtectedAttr(m_nBufferAddress, c))
                AddHost(m_nBufferAddress, (char)0, BLANK);
              m_nBufferAddress = m_hTn3270.ScreenInc(m_nBufferAddress);
            }
            while (i != m_nBufferAddress);
            nBufferCount += 2;
            count -= 2;
            break;
          }

          /* 13: Insert Cursor */
          case 19:
          {
            m_nCursorAddress = m_nBufferAddress;
            break;
          }

          /* 1D: Start field */
          case 29:
          {
            if(count < 1) {
              if(control == 0) {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            c = buffer[nBufferCount++];
            count--;
            /* Only start field if attributes changed! */
            if (!(m_hTn3270.IsStartField (m_nBufferAddress) &&
                  ((m_hTn3270.FieldAttributes (m_nBufferAddress)) == c))) {
              SetHighestLowest(m_nBufferAddress);
              m_hTn3270.NewField(m_nBufferAddress, c);
            }
            m_nBufferAddress = m_hTn3270.ScreenInc(m_nBufferAddress);
          }
            break;

          /* 28: two parameter bytes, skipped */
          case 40:
          {
            if(count < 2) {
              if(control == 0) {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            nBufferCount += 2;
            count -= 2;
            break;
          }

          /* 29 and 2C: field with a list of attribute pairs */
          case 41:
          case 44:
          {
            if (count < 1) {
              if(control == 0) {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            int tptrCount = nBufferCount;  /* Position of the pair count */
            if (count < buffer[nBufferCount]) {
              /* Not enough data */
              if(control == 0) {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            } else {
              nBufferCount++;
              count--;   /* Number of pairs... */
              c = 0x40; /* Set defaults as we're looping */
              for(int i=0; i<buffer[tptrCount]; i++) {
                if (buffer[nBufferCount] == 0xc0)
                  c = buffer[nBufferCount+1];
                nBufferCount += 2;
                count -= 2;  /* attribute type + value */
              }
              if (c!=0 && !(m_hTn3270.IsStartField (m_nBufferAddress) &&
                  ((m_hTn3270.FieldAttributes (m_nBufferAddress)) == c))) {
                //  Only start field if attributes changed!
                SetHighestLowest(m_nBufferAddress);
                m_hTn3270.NewField(m_nBufferAddress, c);
              }
              m_nBufferAddress = m_hTn3270.ScreenInc(m_nBufferAddress);
            }
            break;
          }

          /* 3C: Repeat to address */
          case 60:
          {
            int i;
   	      /* Repeat to address and character */
            if (count < 3)   {
              if(control == 0 )  {
                rc = origCount - (count+1);
                return rc;
              }
              count = 0;
              break;
            }
            i = m_hTn3270.Addr3270( buffer[nBufferCount+0], buffer[nBufferCount+1]);

            if( i < 0 || i > m_hTn3270.HighestScreen() ) {
              String s_buffer ="tn3270:  ";
              s_buffer += "Invalid 3270 order 'Repeat to Address' to address "+ i;
              s_buffer += "$+LF+$  (Screen currently set to " + m_nNumberLines;
              s_buffer += " by "+m_nNumberColumns+ ".)";
              ExitString(s_buffer, 1);
              if(m_bTrace)
                WriteTraceln("ComHdTelnet::DataFromNetwork -> "+s_buffer);
              i = m_hTn3270.HighestScreen();
            }
            c = buffer[nBufferCount+2];
            boolean bGraphic = true;
            if (c == 8) {
              /* Graphic Escape */
              if (count < 4)  {
                if(control == 0) {
                  rc = origCount - (count+1);
                  return rc;
                }
                count = 0;
                break;
              }
              c = buffer[nBufferCount+3];
              switch(c)  {
                case 8:
                  c = 9472;
                  break;
                case 133:
                  c = 9474;
                  break;
                case 138:
                  c = 8593;
                  break;
                case 139:
                  c = 8595;
                  break;
                case 140:
                  c = 8804;
                  break;
                case 143:
                  c = 8594;
                  break;
                case 145:
                  c = 9612;
                  break;
                case 146:
                  c = 9616;
                  break;
                case 147:
                  c = 9600;
                  break;
                case 148:
                  c = 9604;
                  break;
                case 149:
                  c = 9608;
                  break;
                case 157:
                  c = 9675;
                  break;
                case 159:
                  c = 8592;
                  break;
                case 161:
                  c = 730;
                  break;
                case 162:
                  c = 9472;
                  break;
                case 163:
                  c = 111;
                  bGraphic = false;
                  break;
                case 170:
                  c = 8745;
                  break;
                case 174:
                  c = 8805;
                  break;
                case 175:
                  c = 9702;
                  break;
                case 183:
                  c = 92;
                  bGraphic = false;
                  break;
                case 190:
                  c = 8800;
                  break;
                case 195:
                  c = 9632;
                  break;
                case 196:
                  c = 9492;
                  break;
                case 197:
                  c = 9484;
                  break;
                case 198:
                  c = 9500;
                  break;
                case 199:
                  c = 9524;
                  break;
                case 204:
                  c = 9553;
                  break;
                case 210:
                  c = 713;
                  break;
                case 211:
                  c = 9532;
                  break;
                case 212:
                  c = 9496;
                  break;
                case 213:
                  c = 9488;
                  break;
                case 214:
                  c = 9508;
                  break;
                case 215:
                  c = 9516;
                  break;
                default:
                  c = buffer[nBufferCount+3];
                  bGraphic = false;
                  break;
              }
              nBufferCount += 4;
              count -= 4;
            } else  {
              bGraphic = false;
              nBufferCount += 3;
              count -= 3;
            }
            do  {
              if (bGraphic) {
                AddHost(m_nBufferAddress, (char)c, (char)c);
              } else  {
                AddHost(m_nBufferAddress, TN3270H.ebc_disp[c], (char)c);
              }
              m_nBufferAddress = m_hTn3270.ScreenInc(m_nBufferAddress);
            } while (m_nBufferAddress != i);
            break;
          }
          default:
            break;
	    } /* End switch */

      if (count < 0)  count = 0;
      continue;
    } else {  /* Data to insert */  // Regular text
      m_bLastCmdWasText = true;
      int i = m_nBufferAddress;
      AddHostA(i, TN3270H.ebc_disp[c], (char)c);
      SetHighestLowest(i);
      i = m_hTn3270.ScreenInc(i);
      /* Then finish normally */
      c = buffer[nBufferCount];
      while ((count != 0) && !(m_hTn3270.IsOrder(c)))  {
        AddHostA(i, TN3270H.ebc_disp[c], (char)c);
        i = m_hTn3270.ScreenInc(i);
        /* Wrapped around to the top of the screen */
        if (i == m_hTn3270.LowestScreen())
          SetHighestLowest(m_hTn3270.HighestScreen());
        count--;
        nBufferCount++;
        c = buffer[nBufferCount];
      }
      SetHighestLowest(i);
      m_nBufferAddress = i;  // Set for next input.
      continue;
    }
  }

  m_nLastHostOutputScreenPos = m_nBufferAddress;

  if ( count != 0 ) {
    rc = origCount - count;
    return rc;
  }

  if (control != 0) {   /* If end of block */
    if((Wcc&2) == 2 ) {
      m_cAidByte = 0;
      m_bUnLocked = true;
      TN3270H.ResetOiaSystemLocked(m_Oia);
      TN3270H.SetOiaModified();
    }
    if((Wcc&4) == 4) {
      RingBell("WCC_ALARM");
    }
  }

  m_nLastWasTerminated = control;
  rc = origCount;
  return rc;
  }


	
	void ExitString(String szString, int nReturnCode) 
		{
		String szMsg;

		szMsg = szString.concat(", rc= ");
		szMsg = szMsg.concat(Integer.toString(nReturnCode));
		if (!m_bQuiet)
			{
			m_Lng.MessageBox(Lng.STR_MSG_ERROR, szMsg, 1);
			}
		else
			{
			System.out.println(szMsg);
			}

		// Offsets the return code by TCP_GEN so it is stored as a general TCP error.
		m_Tn3270.tcp_rc = Errors.TCP_GEN + nReturnCode;
		}

	void TraceOut(char[] ptr,int ctr,String text)
		{
		TraceOut (ptr,0,ctr,text);
		}
	
	void TraceOut(char[] ptr,int nOffset,int ctr,String text)   //code page translation
		{	
		if (m_Tn3270.tcp_trace_file == null)
			return;
		RandomAccessFile RAF = null;
		
		int nPtr = nOffset;
		
		try 
			{
			// The file is opened per call and positioned at its end, so every record is appended.
			RAF = new RandomAccessFile(m_Tn3270.tcp_trace_file,"rw");
			// append to the end of the trace file
			RAF.seek(RAF.length());
			if (ctr != 0) 
				{
				long lTime = System.currentTimeMillis();
				Time time = new Time(lTime);
				StringBuffer szTime = new StringBuffer(time.toString() + ":");
				// Pads the millisecond part to three digits. For example 7 becomes "007" and 45
				// becomes "045".
				if (((lTime % 1000)/10/10) == 0)
					szTime.append("0");			
				if (((lTime % 1000)/10) == 0)
					szTime.append("0");			
				szTime.append(String.valueOf(lTime % 1000));
				
				String szTemp = new String(text);
				szTemp += " Length=";
				szTemp += ctr;
				szTemp += " (";
				szTemp += szTime.toString();
				szTemp += ")";
				RAF.writeBytes(szTemp);
				int trci, trcl;
				while (true) 
					{
						char trcc;
						// Data is dumped in groups of at most 80 bytes. Each group is a character
						// row followed by two hex rows.
						trcl = Math.min(80,ctr);
						RAF.writeBytes("\r\n      ");
					for (trci = 0; trci < trcl; trci++) 
						{
						// Each char indexes the 256-entry table, so values must stay below 256.
						// Translated values below space or above 128 print as '.'.
						trcc = m_TransTable1[ptr[nPtr+trci]];
						if (trcc < ' ' || trcc > 128)
							trcc = '.';
						RAF.writeByte((byte) trcc);
						}
					RAF.writeBytes("\r\n      ");	
					for (trci = 0; trci < trcl; trci++) 
						{
						// Each byte's two hex digits are printed vertically: the first digit on
						// this row and the second on the next, under its character. For example
						// 0x4A gives "4" above "A", and 0x05 is padded to "05".
						szTemp = Integer.toHexString(ptr[nPtr + trci]).toUpperCase();
						if (szTemp.length() == 1)
							szTemp = "0" + szTemp;
						RAF.writeBytes(szTemp.substring(0, 1));
						}
					RAF.writeBytes("\r\n      ");
					for (trci = 0; trci < trcl; trci++) 
						{
						szTemp = Integer.toHexString(ptr[nPtr + trci]).toUpperCase();
						if (szTemp.length() == 1)
							szTemp = "0" + szTemp;
						RAF.writeBytes(szTemp.substring(1));
						}

					ctr -= trcl;
					nPtr += trcl;
					if (ctr <= 0) 
						{
						RAF.writeBytes("\r\n");
						break;
						}
					}
				} 
			else 
				{
				long lTime = System.currentTimeMillis();
				Time time = new Time(lTime);
				StringBuffer szTime = new StringBuffer(time.toString() + ":");
				if (((lTime % 1000)/10/10) == 0)
					szTime.append("0");			
				if ((((lTime % 1000)/10)) == 0)
					szTime.append("0");			
				szTime.append(String.valueOf(lTime % 1000));
				
				String szTemp = new String(text);
				szTemp += " Length=";
				szTemp += ctr;
				szTemp += " (";
				szTemp += szTime.toString();
				szTemp += ")";
				szTemp += "\r\n";
				RAF.writeBytes(szTemp);	
				} 
			RAF.close();
			}
		catch (IOException e)
			{
			if (RAF != null)
				try { RAF.close(); } catch (IOException e2) { }
			if (m_bTrace)
				WriteTraceln("ComHdTelnet::TraceOut --> Exception " + e.toString());
			if (m_bQuiet)
				WriteQuietTraceln("ComHdTelnet::TraceOut --> Exception " + e.toString());				
			}
	    }
	
	void TraceOutScreenContent(char[] ptr,int nOffset,int ctr,String text)   //screen content
		{	
		if (m_Tn3270.tcp_trace_file == null)
			{
			return;
			}
		RandomAccessFile RAF = null;
		
		int nPtr = nOffset;
		
		try 
			{
			RAF = new RandomAccessFile(m_Tn3270.tcp_trace_file,"rw");
			// append to the end of the trace file
			RAF.seek(RAF.length());
			if (ctr != 0) 
				{
				long lTime = System.currentTimeMillis();
				Time time = new Time(lTime);
				StringBuffer szTime = new StringBuffer(time.toString() + ":");
				if (((lTime % 1000)/10/10) == 0)
					szTime.append("0");			
				if (((lTime % 1000)/10) == 0)
					szTime.append("0");			
				szTime.append(String.valueOf(lTime % 1000));
				
				String szTemp = new String(text);
				szTemp += " Length=";
				szTemp += ctr;
				szTemp += " (";
				szTemp += szTime.toString();
				szTemp += ")";
				RAF.writeBytes(szTemp);
				
				// A screen holding only blanks is logged as "No Data on Screen" instead of blank
				// rows.
				boolean bDataOnScreen = false;
				int trci;
				for (trci = 0; trci < ctr; trci++) 
					{
					if (ptr[nPtr + trci] != ' ')
						{	
						bDataOnScreen = true;
						break;
						}
					}
				
				if (bDataOnScreen)
					{
					int trcl;
					while (true) 
						{
						trcl = Math.min(80,ctr);
						RAF.writeBytes("\r\n");	
						for (trci = 0; trci < trcl; trci++) 
							{
							// Screen chars are written raw, keeping only their low 8 bits.
							RAF.writeByte((byte) ptr[nPtr + trci]);
							}
						ctr -= trcl;
						nPtr += trcl;
						if (ctr <= 0) 
							{
							break;
							}
						}
					}
				else
					{
					RAF.writeBytes("\r\nNo Data on Screen\r\n");
					}
				RAF.writeBytes("\r\n");
				} 
			else 
				{
				String szTemp = text + "\r\n";
				RAF.writeBytes(szTemp);	
				} 
			RAF.close();
			}
		catch (IOException e)
			{
			if (RAF != null)
				try { RAF.close(); } catch (IOException e2) { }
			if (m_bTrace)
				WriteTraceln("ComHdTelnet::TraceOut --> Exception " + e.toString());
			if (m_bQuiet)
				WriteQuietTraceln("ComHdTelnet::TraceOut --> Exception " + e.toString());				
			}
	    }
	
	void Trace()
		{
		if (m_Tn3270.tcp_trace_file == null)
			{
			if (m_WndTn3270 != null)
				{
				if (m_WndTn3270.m_MenuTraceItem != null)
					{
					m_WndTn3270.m_MenuTraceItem.setState(true);			
					}
				}
			String szFile = "";
			if (m_ChManager != null)
				{
				if (m_ChManager.m_Connection != null)
					{
					szFile = m_ChManager.m_Connection.m_szTraceFile;
					// Derives the telnet trace name from the connection trace name. For example
					// "conn.log" becomes "conn_tn3270.log". Text after the first ".log" is
					// dropped. A name without ".log" falls back to the default file in the log
					// directory.
					int nIndex = szFile.indexOf(".log");
					if (nIndex != -1)
						{
						szFile = szFile.substring(0, nIndex);
						szFile += "_tn3270.log";
						}
					else
						{
						szFile = "";
						}
					}
				}
			if (szFile.length() == 0)
				{
				String szTrcDir = m_IniChecker.GetLogDir();
				// Adds a separator only when the log directory lacks a trailing one.
				if (szTrcDir.endsWith("\\") ||	szTrcDir.endsWith("/"))
					{
					szFile = szTrcDir + "tn3270j.trc";
					}
				else
					{
					szFile = szTrcDir + "/"+ "tn3270j.trc";
					}
				}
			
			m_Tn3270.tcp_trace_file = szFile;	
			if (m_Tn3270.tcp_trace_file != null) 
				{
				// ctr is 0, so only the header line is written and the null buffer is never read.
				TraceOut(null,0,"tcACCESS TELNET 3270 TRACE\r\n");	
				TraceOut(null,0,"Version " + Constants.STR_VERSION_ULONG + "\r\n");
				} 
			else 
				{
				if (!m_bQuiet)
					m_Lng.MessageBox(Lng.TELNET_TITLE, "Unable to open trace file", 1);
				}
			} 
		else 
			{
			// Switching the trace off only clears the file when a window exists. Without one,
			// tracing stays on.
			if (m_WndTn3270 != null)
				{
				if (m_WndTn3270.m_MenuTraceItem != null)
					{
					m_WndTn3270.m_MenuTraceItem.setState(false);
					}
				m_Tn3270.tcp_trace_file = null;	
				}
			} 
		}
	
	/**
	 * Same as Trace, but the menu check state is left untouched.
	 */
	void TelnetTrace()
		{
		if (m_Tn3270.tcp_trace_file == null)
			{
			String szFile = "";
			if (m_ChManager != null)
				{
				if (m_ChManager.m_Connection != null)
					{
					szFile = m_ChManager.m_Connection.m_szTraceFile;
					int nIndex = szFile.indexOf(".log");
					if (nIndex != -1)
						{
						szFile = szFile.substring(0, nIndex);
						szFile += "_tn3270.log";
						}
					else
						{
						szFile = "";
						}
					}
				}
			if (szFile.length() == 0)
				{
				String szTrcDir = m_IniChecker.GetLogDir();
				if (szTrcDir.endsWith("\\") ||	szTrcDir.endsWith("/"))
					{
					szFile = szTrcDir + "tn3270j.trc";
					}
				else
					{
					szFile = szTrcDir + "/"+ "tn3270j.trc";
					}
				}
			
			m_Tn3270.tcp_trace_file = szFile;	
			if (m_Tn3270.tcp_trace_file != null) 
				{
				TraceOut(null,0,"tcACCESS TELNET 3270 TRACE\r\n");	
				TraceOut(null,0,"Version " + Constants.STR_VERSION_ULONG + "\r\n");
				} 
			} 
		else 
			{
			if (m_WndTn3270 != null)
				{
				m_Tn3270.tcp_trace_file = null;	
				}
			} 
		}

	void Connect()
		{
		// The menu is switched before connecting, and no connect is attempted when a socket is
		// already connected.
		if (m_WndTn3270 != null)
			{
			if (m_WndTn3270.m_MenuConnectItem != null)
				{
				m_WndTn3270.m_MenuConnectItem.setEnabled(false);
				}
			if (m_WndTn3270.m_MenuDisconnectItem != null)
				{
				m_WndTn3270.m_MenuDisconnectItem.setEnabled(true);				
				}
			}
		if (m_Tn3270.tcp_socket_connected == 0) 
			{
			CONNECT_TN3270() ;
			} 
		}
	
	void Disconnect()
		{
		if (m_WndTn3270 != null)
			{
			if (m_WndTn3270.m_MenuConnectItem != null)
				{
				m_WndTn3270.m_MenuConnectItem.setEnabled(true);
				}
			if (m_WndTn3270.m_MenuDisconnectItem != null)
				{
				m_WndTn3270.m_MenuDisconnectItem.setEnabled(false);				
				}
			}
		if (m_Tn3270.tcp_socket_connected != 0) 
			{
			m_Tn3270 = TCPIP_TERM(m_Tn3270);
			}
		if (m_WndTn3270 != null)
			{
			m_WndTn3270.TN3270cls();
			}
		}

	long ChangeBytes(long lToChange)
		{
		long lChanged = 0;

		// Reverses the byte order of the low 32 bits, and any higher bits are dropped. For example
		// 0x11223344 becomes 0x44332211.
		lChanged = (lToChange & 0xff000000L) >> 24;
		lChanged += ((lToChange & 0x00ff0000) >> 16) << 8;
		lChanged += ((lToChange & 0x0000ff00) >> 8) << 16;
		lChanged += (lToChange & 0x000000ff) << 24;
		
		return lChanged;
		}

	
	public void Termination()
		{
		// While reserved, a confirmation is required unless quiet. A dialog result of 1 confirms.
		// In quiet mode termination is forced without asking.
		if (m_bReserved)
			{
			if (!m_bQuiet)
				{
				if (m_Lng.MessageBox(Lng.COMMHD_TITLE, 
									 Lng.LoadString(Lng.COMMHD_TERMINATE_ANYWAY1) + 
									 "$+LF+$" +
									 Lng.LoadString(Lng.COMMHD_TERMINATE_ANYWAY2), 
									 34) 
					== 1)
					{
					m_bTelnetLogonCancelled = true;
					m_bForce = true;
					PerformTermination();
					}
				}
			else
				{
				m_bTelnetLogonCancelled = true;
				m_bForce = true;
				PerformTermination();
				}
			}
		else
			{
			PerformTermination();
			}
		}
	
	void PerformTermination()
		{
		// Deallocate runs only for status 2 and always before DEV_TERM.
		if (m_TcaCtrl != null)
			{
			if (m_TcaCtrl.tca_ctr_status == 2)  
				{
				Deallocate();
				}
			DEV_TERM();    
			}
		// In non-quiet mode the window must be present here.
		if (!m_bQuiet)
			{
			m_WndTn3270.RealTermination();
			m_WndTn3270.setVisible(false);
			}
		m_bTerminationPerformed = true;
		}


	long[] crc32_init(long[] lCrcTable)
		{
		IUN bitState = new IUN();
		ENTRYUN entryState = new ENTRYUN();
		
		for (bitState.i = 0; bitState.i < 256; bitState.i ++)
			{
			bitState.AdjustBitsToInt();
			entryState.Entry = 0;
			entryState.AdjustBitsToInt();
			// Each entry is built bit by bit from the eight bits of its index. The caller's array
			// must hold at least 256 elements and is filled in place and returned.
			entryState.EntryBit.b32 = bitState.Bit.i2 ^ bitState.Bit.i8;
		    entryState.EntryBit.b31 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b30 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i6 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b29 = bitState.Bit.i1 ^ bitState.Bit.i5 ^ bitState.Bit.i6 ^ bitState.Bit.i7;
		    entryState.EntryBit.b28 = bitState.Bit.i2 ^ bitState.Bit.i4 ^ bitState.Bit.i5 ^ bitState.Bit.i6 ^ bitState.Bit.i8;
		    entryState.EntryBit.b27 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i5 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b26 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i6 ^ bitState.Bit.i7;
		    entryState.EntryBit.b25 = bitState.Bit.i1 ^ bitState.Bit.i3 ^ bitState.Bit.i5 ^ bitState.Bit.i6 ^ bitState.Bit.i8;
		    entryState.EntryBit.b24 = bitState.Bit.i4 ^ bitState.Bit.i5 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b23 = bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i6 ^ bitState.Bit.i7;
		    entryState.EntryBit.b22 = bitState.Bit.i3 ^ bitState.Bit.i5 ^ bitState.Bit.i6 ^ bitState.Bit.i8;
		    entryState.EntryBit.b21 = bitState.Bit.i4 ^ bitState.Bit.i5 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b20 = bitState.Bit.i2 ^ bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i6 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b19 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i3 ^ bitState.Bit.i5 ^ bitState.Bit.i6 ^ bitState.Bit.i7;
		    entryState.EntryBit.b18 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i4 ^ bitState.Bit.i5 ^ bitState.Bit.i6;
		    entryState.EntryBit.b17 = bitState.Bit.i1 ^ bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i5;
		    entryState.EntryBit.b16 = bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i8;
		    entryState.EntryBit.b15 = bitState.Bit.i2 ^ bitState.Bit.i3 ^ bitState.Bit.i7;
		    entryState.EntryBit.b14 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i6;
		    entryState.EntryBit.b13 = bitState.Bit.i1 ^ bitState.Bit.i5;
		    entryState.EntryBit.b12 = bitState.Bit.i4;
		    entryState.EntryBit.b11 = bitState.Bit.i3;
		    entryState.EntryBit.b10 = bitState.Bit.i8;
		    entryState.EntryBit.b9 = bitState.Bit.i2 ^ bitState.Bit.i7 ^ bitState.Bit.i8;
		    entryState.EntryBit.b8 = bitState.Bit.i1 ^ bitState.Bit.i6 ^ bitState.Bit.i7;
		    entryState.EntryBit.b7 = bitState.Bit.i5 ^ bitState.Bit.i6;
		    entryState.EntryBit.b6 = bitState.Bit.i2 ^ bitState.Bit.i4 ^ bitState.Bit.i5 ^ bitState.Bit.i8;
		    entryState.EntryBit.b5 = bitState.Bit.i1 ^ bitState.Bit.i3 ^ bitState.Bit.i4 ^ bitState.Bit.i7;
		    entryState.EntryBit.b4 = bitState.Bit.i2 ^ bitState.Bit.i3 ^ bitState.Bit.i6;
		    entryState.EntryBit.b3 = bitState.Bit.i1 ^ bitState.Bit.i2 ^ bitState.Bit.i5;
		    entryState.EntryBit.b2 = bitState.Bit.i1 ^ bitState.Bit.i4;
		    entryState.EntryBit.b1 = bitState.Bit.i3;
		    entryState.AdjustIntToBits();
		    lCrcTable[bitState.i] = entryState.Entry;
			}
		return lCrcTable;
		}

	long crc32(
			   int nLength, 
			   String Buffer, 
			   long[] lCrcTable,
			   long lCRC)
		{
		int nIndex;

		for (int i = 0; i < nLength; i++)
		  {
		    // nLength must not exceed the string length.
		    nIndex = (int) ((lCRC ^ Buffer.charAt(i)) & 0xff);
		    // The & binds tighter than ^, so the shifted value is masked to 24 bits before the
		    // table entry is XORed in. Only the low 8 bits of each char reach the index. lCRC is
		    // the running value, so calls can be chained over successive buffers.
		    lCRC = (lCRC >> 8) & 0xffffff ^ lCrcTable[nIndex];
		  }
		return (lCRC);
		}

	long crc32(
			   int nLength, 
			   char[] cArray, 
			   long[] lCrcTable,
			   long lCRC)
		{
		int nIndex;

		// A null array leaves the CRC unchanged. Otherwise nLength must not exceed the array
		// length.
		if (cArray == null)
			{
			return (lCRC);
			}
		for (int i = 0; i < nLength; i++)
		  {
		    nIndex = (int) ((lCRC ^ ((char) cArray[i])) & 0xff);
		    lCRC = (lCRC >> 8) & 0xffffff ^ lCrcTable[nIndex];
		  }
		return (lCRC);
		}

	public void RingBell(String szTrace) 
		{
		if (m_bTrace)
			{
			WriteTraceln(szTrace);
			}
		if (!m_bQuiet)
			{
			Toolkit.getDefaultToolkit().beep();
			}
		}
	
	void WriteTrace(String szTrace) 
		{
		// Traces go to the connection when one exists, otherwise to the manager. Without a manager
		// they are dropped.
		if (m_ChManager != null)
			{
			if (m_ChManager.m_Connection != null)
				{
				m_ChManager.m_Connection.WriteTrace(szTrace);
				}
			else
				{
				m_ChManager.WriteTrace(szTrace);
				}
			}
		}

	void WriteTraceln(String szTrace) 
		{
		if (m_ChManager != null)
			{
			if (m_ChManager.m_Connection != null)
				{
				m_ChManager.m_Connection.WriteTraceln(szTrace);
				}
			else
				{
				m_ChManager.WriteTraceln(szTrace);
				}
			}
		}

	void WriteTraceHex(String szTrace, char[] cArray, int nLen)
		{
		if (m_ChManager != null)
			{
			if (m_ChManager.m_Connection != null)
				{
				m_ChManager.m_Connection.WriteTraceHex(szTrace, cArray, nLen);
				}
			else
				{
				m_ChManager.WriteTraceHex(szTrace, cArray, nLen);
				}
			}
		}
	
	void WriteQuietTraceln(String szTrace) 
		{
		if (m_ChManager != null)
			{
			// Quiet traces are dropped unless a connection exists.
			if (m_ChManager.m_Connection != null)
				{
				m_ChManager.m_Connection.WriteQuietTraceln(szTrace);
				}
			}
		}
	
	private int GetTimeout(int nDefault)
		{
		int nTimeout = nDefault;
		
		return nTimeout;
		}
	
	private int CalcTimeout(int nDefault)
		{
		int nTimeout = nDefault;
		
		// no timeout given: wait as long as possible
		if (nTimeout <= 0 ) {
			nTimeout = java.lang.Short.MAX_VALUE;
		}
		
		if (m_bTrace)
			{
			WriteTraceln("ComHdTelnet::CalcTimeout returns: " + Integer.toString(nTimeout) + " sec.");
			}

		return nTimeout;
		}
}
