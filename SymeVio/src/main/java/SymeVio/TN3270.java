package SymeVio;

import java.net.Socket;

/**
 ** Port of: TN3270.h
 **/

class TN3270	   // Socket-Information for TN3270 emulation
        {
         long               tcp_rc;                                // function return code
         Socket             tcp_socket;
         char               tcp_socket_connected; // connected
         char               tcp_socket_async;     // asynchroinic connect
         char               tcp_socket_receive;   // asynchroinic receive
         /**
          * Buffer sizes are fixed once per instance; the paired int fields hold the used length,
          * not the array length.
          */
         char []            tcp_sf_buf = new char[8010];  // Screendaten abgeschickt
         int                tcp_sf_len;                   //  abgeschickte Laenge
         char []            tcp_sf_tcp_buf = new char[15000];  // Screen Daten empfangen
         int                tcp_sf_tcp_buf_len;           //  empfangene Laenge
         char []            tcp_sf_tcp_sav = new char[10];//  Zwischenspeicher
         /**
          * These two counters only take the values 0 and 1.
          */
         int                tcp_sf_recv;    // SF pending (0,1)
         int                tcp_sf_send;    // SF is being sent (0,1)
         int                tcp_disp;       // dispatcher running
         int                tcp_ascii;      // 0 = ASCII, 1 = Ebcdic
         int                tcp_delay;      // Delay Zeit
         char []            tcp_host = new char[256]; // Host
         int                tcp_port;       // PORT
         /**
          * Nine chars leave room for an eight-character LU name plus a terminator.
          */
         char []            tcp_luname = new char[9]; // Luname
         boolean            tcp_swt_flag;   // false = CICS... true = 3270
         short              tcp_swt_len;    // 4400 = SWT lesen, 0 = normal
         boolean            tcp_ctr_CRC;     // CICS CRC  boolean WT
         boolean            tcp_ctr_LZW;     // CICS LZW kompression
         String             tcp_trace_file;
         DFT_S1             tcp_dfs; // TN3270E-Log
         DFT_R1             tcp_dfr; // TN3270E-Log

	       /**
	        * Only the trace file is set here; Java already makes it null, and every other field
	        * keeps its default of zero, false or null.
	        */
	       public TN3270 ()
	       {
         tcp_trace_file = null;
         }
 	}

//END TN3270.
