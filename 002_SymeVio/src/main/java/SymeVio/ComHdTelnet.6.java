package SymeVio;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * Device handler for a TN3270 host session. Most DEV_ calls poll the connection through WM_TIMER
 * and report tcp_rc in tca_ctr_prb.prb.bml_comm_rc.
 */
public class ComHdTelnet extends ComHd
{
    TN3270 m_Tn3270 = new TN3270();     // holds the tn3270 struct
    TelnetWnd m_WndTn3270 = null;
    DISP m_Disp = new DISP();           // disp
    char m_TransTable2[] = new char[256];
    OIA m_Oia;                          // Oia
    /**
     * Indexed by Telnet option code.
     */
    char m_Options[] = new char[256];
    int m_nCursorAddress;               // address of the cursor
    byte m_ByteLast3270eDataType = 0;
    DFT_S1 m_Dfs = new DFT_S1();        // contains the basic structured field
    DFT_R1 m_Dfr = new DFT_R1();        // contains the basic return structured field
    /**
     * Flat copy of the outgoing structured field: 34 header bytes plus up to 8000 data bytes.
     */
    char m_cSptr[] = new char[8034];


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

}
