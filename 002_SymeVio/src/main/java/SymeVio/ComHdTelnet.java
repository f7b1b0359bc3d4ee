package SymeVio;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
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

}
