package SymeVio;

public class ComHdTelnet extends ComHd
{
    // class private data
    String     m_szHost;
    int        m_nPort;
    TN3270     m_Tn3270             = new TN3270();
    TN3270H    m_hTn3270            = null;
    TelnetWnd  m_WndTn3270          = null;
    DISP       m_Disp               = new DISP();
    char[]     m_TransTable2        = new char[256];
    char       BLANK;
    char[]     m_cOrders            = new char[256];
    OIA        m_Oia;
    int        m_nNumberLines;
    int        m_nNumberColumns;
    int        m_nScreenSize;
    int        m_nTelrcvState;
    char[]     m_Options            = new char[256];
    char[]     m_DoDontResp         = new char[256];
    char[]     m_WillWontResp       = new char[256];
    boolean    m_bIn3270;
    boolean    m_bDoneBinaryToggle;
    boolean    m_bAskedSga;
    boolean    m_bSent3270TerminalType;
    boolean    m_b3270eSupportedFunctions   = false;
    byte       m_ByteLast3270eDataType      = 0;
    int        m_nLastHostOutputScreenPos   = 0;
    boolean    m_bLastPacketHasEOR          = true;
    char[]     m_Ibuf               = new char[9000];
    int        m_nIbufFront;
    int        m_nIBufBack;
    int        m_nCursorAddress;
    int        m_nBufferAddress;
    int        m_nLowest;
    int        m_nHighest;
    boolean    m_bUnLocked;
    char       m_cAidByte;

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
            m_Lng.MessageBox(100,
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
                                m_nIBufBack += DataToNetwork(m_Ibuf, m_nIbufFront, m_nIbufFront-m_nIBufBack, 1);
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
        if ( (m_DoDontResp[c] == 0 && TN3270H.my_state_is_do((char)c)) ||
            TN3270H.my_want_state_is_do((char)c) )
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
        if ( (m_DoDontResp[c] == 0 && TN3270H.my_state_is_dont((char)c)) ||
            TN3270H.my_want_state_is_dont((char)c) )
            return;
        TN3270H.set_my_want_state_dont(m_Options, c);
        m_DoDontResp[c]++;
    }
    AddChar((char)0xFF);
    AddChar((char)0xFE);
    AddChar((char) c);
}
} // class
