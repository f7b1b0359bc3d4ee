package SymeVio;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ComHdTcpIp extends ComHd
{
	static final int RQSTAT_RESET =  10;   	
	static final int RQSTAT_WAIT  =  11;   	
	static final int RQSTAT_TOUT  =  12;   	
	static final int RQSTAT_OK    =  13;   	
	
	static final int MIN_LZW_IN_LEN = 1000;
	static final int MIN_LZW_RATIO  =   70;

   	int   m_nTotSendLen, m_nTotReceiveLen;
   	long  m_lLenLZW;
   	char[] m_cBufLZW;
   	LZWWRK m_LzwWrk;	
   	Socket m_Socket;
	InputStream  m_SocketIn = null;
	OutputStream m_SocketOut = null;
   	
   	char[] m_cHost = new char[256];
   	char[] m_cService = new char[16];
   
   	char[] m_szReceiveRQBuffer = new char[65535];
   	char[] m_szUnpackBuffer    = new char[65535];
   	char[] m_szPackBuffer      = new char[65535];
   	
   	byte[] m_ByteArrayToSend    = new byte[65535];
   	byte[] m_ByteArrayToReceive = new byte[65535];
   	
   	String m_szHost;
	int m_nPort;
	boolean m_bDoGc = false;	

   	ComHdTcpIp(CHManager Chmanager, Configuration config, URL UrlFromApplet, String szHost, int nPort, IniChecker Inichecker, boolean bQuiet)
   	{
      	m_ChManager = Chmanager;
      	m_IniChecker = Inichecker;

      	this.InitInstance(config, UrlFromApplet, szHost, nPort, bQuiet);
      	this.InstallCH();
   	}
   	
   	void InitInstance(Configuration config, URL UrlFromApplet, String szHost, int nPort, boolean bQuiet)
   	{	
   		m_bInitialized = true;
   		m_Config = config;
   		m_UrlFromApplet = UrlFromApplet;
   		m_szHost = szHost;
   		m_nPort = nPort;
   		m_Cnf = m_Config.GetConfig();
   		m_bQuiet = m_Cnf.bBackgroundCommunication;
   		m_bTrace = (m_IniChecker.m_bWriteTraceToConsole || m_IniChecker.m_bWriteTraceToFile);
   		
   		String szJavaVersion = System.getProperty("java.version");
   		if(szJavaVersion.compareTo("1.4") < 0)
   		{
			// no SSL capabilities under JRE < 1.4!
			m_Cnf.bUseSsl = false;
		}
		
		if(!m_bQuiet)
			m_bQuiet = bQuiet;
		
		m_Utilities = new Utilities(m_IniChecker);
		m_Lng = new Lng(m_IniChecker.GetLanguage());
		
		if(System.getProperty("java.version").compareTo("1.2") < 0)
	   		m_bDoGc = true;		
   	}

   	public void InstallCH()
   	{
	   	if (m_bTrace)
      	{
	    	StringBuffer szBuffer = new StringBuffer();
	    	szBuffer.append("tcACCESS Communication Handler (JAVA, Version ");
	    	szBuffer.append(Constants.STR_VERSION+") for host connection via TCP/IP");
	    	this.WriteTraceln(szBuffer.toString());
	    	this.WriteTraceln("About to install...");
      	}

      	m_TcaCtrl.tca_ctr_pid    = 0;
      	m_TcaCtrl.tca_ctr_status = '\0';
      	m_TcaCtrl.tca_ctr_system[0] = '\0';

      	m_bOptCRC = m_Cnf.bCRC;

      	m_bOptLZW = m_Cnf.bLZW;

      	if (m_bOptCRC)
      	{
	 		m_lCrcTable = crc32_init(m_lCrcTable);
	 		if (m_bTrace)	this.WriteTraceln("32-bit CRC Table successfully created");
      	}

	  	if (m_bOptLZW && m_bTrace)	this.WriteTraceln("Compressed data transfer enabled");

      	if (m_szHost != null) m_szHost.getChars(0, m_szHost.length(), m_cHost, 0);
      	else System.arraycopy(m_Cnf.szTcpIpHostName,0,m_cHost,0,Math.min(m_Cnf.szTcpIpHostName.length, m_cHost.length));

      	if (m_bTrace)
      	{
			String sz = new String(m_TcaCtrl.tca_ctr_tcp_tn3270.tcp_host);
			sz = sz.substring(0, sz.indexOf(0));
			sz = "Default hostname: " + sz;
		  	this.WriteTraceln(sz);
	  	}
	  	
	  	if(m_nPort != -1)
	  	{
		  	Integer nPort = new Integer(m_nPort);
		  	String szHostPort = nPort.toString();
		  	szHostPort.getChars(0, szHostPort.length(), m_cService, 0);
		}
		else
		{
		  	Integer nPort = new Integer(m_Cnf.nTcpIpHostPort);
		  	String szHostPort = nPort.toString();
		  	szHostPort.getChars(0, szHostPort.length(), m_cService, 0);
		}
	  	
	  	if (m_bTrace)
      	{
			String sz = new String(m_cService);
			sz = sz.substring(0, sz.indexOf(0));
			sz = "Default hostport: " + sz;
		  	this.WriteTraceln(sz);
	  	}
		
      	Constants.STR_VERSION_ULONG.getChars(0,Constants.STR_VERSION_ULONG.length(),m_TcaCtrl.tca_ctr_version,0);

      	"EyeCatcher".getChars(0,10,m_TcaCtrl.tca_ctr_eyec,0);

      	m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = 0;

      	if (m_bTrace)	this.WriteTraceln("Installation complete for TCP/IP");
   	}

   	@Override
   	public void CloseChildWnd()
   	{
   	}
   	
   	@Override
  	void Attach()
   	{
      	HOST_ID host_id = new HOST_ID();

      	PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;
      	if (m_bTrace) this.WriteTraceln("ComHdTcpIp::Attach --> start");

      	// check licence and wait for answer
	  	this.CheckLicence();
      	if(Prb.bml_comm_rc != 0)
      	{
	 		if (m_bTrace)
	 		{
	    		this.WriteTraceln("                       *************");
	    		this.WriteTraceln("ComHdTcpIp::Attach --> Licence error");
	    		this.WriteTraceln("                       *************");
	 		}
	 		
	 		if(m_bQuiet)
	 			this.WriteQuietTraceln("ComHdTcpIp::Attach --> Licence error");
	 		return;
      	}
		if (m_bTrace) this.WriteTraceln("ComHdTcpIp::Attach --> Licence checked");

		  // check if connection already exists
      	if(m_TcaCtrl.tca_ctr_status >= '\u0001')
      	{
	 		Prb.bml_comm_rc = Errors.ATT_ERR;
	 		if (m_bTrace) 	this.WriteTraceln("Attach rejected, status is not Reset");
	 		return;
      	}

			String Temp = new String(m_cService);
			Temp = Temp.substring(0,Temp.indexOf(0));
			Integer i=Integer.valueOf(Temp);
			int hport = i.intValue();
			
	   	// try to open link to host
      	LINK_INIT(m_cHost, hport);
      	if (Prb.bml_comm_rc == 0)
      	{
	 		if (m_bTrace)
	 		{
	    		if(m_cHost[0] == 0x01)
	    		{
		    		String szMsg = "Attach successfully completed, Host is: ";
				szMsg += (int)m_cHost[1] + ".";
				szMsg += (int)m_cHost[2] + ".";
				szMsg += (int)m_cHost[3] + ".";
				szMsg += (int)m_cHost[4];
		    		this.WriteTraceln(szMsg);
	    		}
	    		else
	    		{
		    		String szHost = new String(m_cHost);
		    		szHost = szHost.substring(0, ExtString.GetLength(szHost));
		    		this.WriteTraceln("Attach successfully completed, Host is: " + szHost);
	    		}
	 		}
	 		
	 		if(m_bDefCics)
	 		{
				String szListener = m_IniChecker.GetEnvironment();
				if(szListener == null || szListener.length() == 0)
				{
					CNF5 Cnf = m_Config.GetConfig();
					System.arraycopy(Cnf.szStartTransaction, 0 , m_cHostCtrSendBuf, 0,
							   		 Cnf.szStartTransaction.length);
				}	
				
				m_nHostCtrSendLen = 50;
				
				this.LINK_SEND();
		  		if (Prb.bml_comm_rc != 0)
		  		{
		     		if (m_bTrace)	this.WriteTraceln("CICS sockets error!");
		     		if(m_bQuiet)
		     			this.WriteQuietTraceln("ComHdTcpIp::Attach --> CICS sockets error");
		     		this.LINK_TERM();
		     		return;
		  		}
	    	}

			m_HostCtr = new SRVPRB();
      	m_HostCtr.HeaderLen    = (long) 1073741824;
      	m_HostCtr.CHVersionId  = (char) Constants.MAIN_VERSION;
      	m_HostCtr.CHReleaseId  = (char) Constants.SUB_VERSION;
      	m_HostCtr.CHCommand    = (char) 1;
      	m_HostCtr.RplyDataLen  = (int) 3584;

			m_HostCtr.FillCharArray(m_cHostCtrSendBuf);
			m_nHostCtrSendLen = 64;
			
      	this.LINK_SEND();
      	if (Prb.bml_comm_rc != 0)
      	{
			 	if (m_bTrace) this.WriteTraceln("Allocate error: 0x"+this.TTYMakeErrorString(Prb.bml_comm_rc));
			 	if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::Attach --> Allocate error: 0x"+
				 						   this.TTYMakeErrorString(Prb.bml_comm_rc));
			 	this.LINK_TERM();
			 	return;
      	}

      	this.ReceiveHeader();
      	if (Prb.bml_comm_rc != 0)
      	{
			 	if (m_bTrace) this.WriteTraceln("Receive Header error: 0x"+this.TTYMakeErrorString(Prb.bml_comm_rc));
			 	if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::Attach --> Receive Header error: 0x"+
				 						   this.TTYMakeErrorString(Prb.bml_comm_rc));
			 	this.LINK_TERM();
			 	return;
      	}
			host_id.FillCharArray(m_cHostCtrRecvBuf);
      	m_nHostCtrRecvLen = 14;
      	this.LINK_RECV();
		  	if (Prb.bml_comm_rc != 0)
		  	{
			 	if (m_bTrace) this.WriteTraceln("Receive error: 0x"+this.TTYMakeErrorString(Prb.bml_comm_rc));
			 	if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::Attach --> Receive error: 0x"+
				 						   this.TTYMakeErrorString(Prb.bml_comm_rc));
			 	this.LINK_TERM();
			 	return;
		  	}

		  	host_id.GetFromCharArray(m_cHostCtrRecvBuf);
      	short sHostLen = host_id.ChangeBytes(host_id.Host_len);
      	if (sHostLen > 14)
	 	{
			this.Receive_discard(sHostLen - 14);
			if (Prb.bml_comm_rc != 0)
			{
		    	if (m_bTrace) 	this.WriteTraceln("Receive_discard: 0x"+this.TTYMakeErrorString(Prb.bml_comm_rc));
		    	if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::Attach --> Receive_discard: 0x"+
					 		 		   this.TTYMakeErrorString(Prb.bml_comm_rc));
		    	this.LINK_TERM();
		    	return;
			}
	 	}
		switch(host_id.Host_type)
	 	{
	    	case 0x01:
				switch(host_id.Host_subtype)
				{
				    case 1:
										"CICSM   ".getChars(0,8,m_TcaCtrl.tca_ctr_system,0);
										if (m_bTrace) 	this.WriteTraceln("Host system is MVS/CICS");
										break;

				    case 2:
										"CICSMV  ".getChars(0,8,m_TcaCtrl.tca_ctr_system,0);
										if (m_bTrace)	this.WriteTraceln("Host system is VTAM");
										break;

				    default:
										break;
				}
				break;

	    	case 0x02:
							"CICSV   ".getChars(0,8,m_TcaCtrl.tca_ctr_system,0);
							if (m_bTrace) 	this.WriteTraceln("Host system is VSE/CICS");
							break;

	    	case 0x03:
							"VM      ".getChars(0,8,m_TcaCtrl.tca_ctr_system,0);
							if (m_bTrace) 	this.WriteTraceln("Host system is VM");
							break;

	    	case 0x04:
							"UNIX    ".getChars(0,8,m_TcaCtrl.tca_ctr_system,0);
							if (m_bTrace) 	this.WriteTraceln("Host system is UNIX");
							break;

	    	case 0x05:
							"WIN     ".getChars(0,8,m_TcaCtrl.tca_ctr_system,0);
							if (m_bTrace) 	this.WriteTraceln("Host system is Windows NT");
							break;

	    	default:
							Prb.bml_comm_rc = Errors.TCP_SYSTEM;
				 			if (m_bTrace)	this.WriteTraceln("Host system is unknown");
				 			this.LINK_TERM();
				 			return;
		}

      	m_cHostCtrHostType   = host_id.Host_type;

      	long lVersion        = 0;
      	long lRelease        = 0;
      	long lModifLevel     = 0;
      	
      	if(host_id.Host_name[0] != '\0' && host_id.Host_name[0] != ' ')
      	{
		  	lVersion        = (((int)host_id.Host_name[0]) - '0') * 10 +   (((int)host_id.Host_name[1]) - '0');
		  	lRelease        = (((int)host_id.Host_name[3]) - '0') * 10 +   (((int)host_id.Host_name[4]) - '0');
		  	lModifLevel     = (((int)host_id.Host_name[6]) - '0') * 10 +   (((int)host_id.Host_name[7]) - '0');
		}

		if (lVersion != 0)
		{
		  	m_TcaCtrl.tca_ctr_host_ch_version  = lVersion * 1000 + lRelease * 100 + lModifLevel;
		  	if (m_bTrace) 	this.WriteTraceln("tcACCESS"+" Host Communication Handler (Level "+Long.toString(m_TcaCtrl.tca_ctr_host_ch_version)+") detected");
		}
		else
		{
		  	m_TcaCtrl.tca_ctr_host_ch_version = 2999;
		  	if (m_bTrace) 	this.WriteTraceln("tcACCESS Host Communication Handler detected");
		}

		// check if host CRC is enabled
      	m_bCRC = false;
      	m_bLZW = false;
      	if (host_id.Host_CRC == 1  &&  m_bOptCRC)
      	{
		  	m_bCRC = true;
		  	m_TcaCtrl.tca_ctr_crc = 'Y';
		  	if (m_bTrace) 	this.WriteTraceln("Using 32-bit CRC checking for this session");
      	}

      	// check if host compressed data transfer is enabled
      	if (host_id.Host_LZW == 1  &&  m_bOptLZW)
      	{
		  	m_bLZW = true;

		  	m_TcaCtrl.tca_ctr_lzw = 'Y';

		  	if (m_bTrace) 	this.WriteTraceln("Using compressed data transfer for this session");
      	}

      	this.SetConnectionStatus(2);
		}
		else // not able to attach, print error infos
      	{
	 		if (m_bTrace)	this.WriteTraceln("Attach failed - CH error: 0x"+this.TTYMakeErrorString(Prb.bml_comm_rc));
	 		if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::Attach --> Attach failed - CH error: 0x"+
				 						   this.TTYMakeErrorString(Prb.bml_comm_rc));
	 		if(m_cHost[0] == 0x01)
	 		{
		 		String szMsg = "Host was: ";
		 		szMsg += (int)m_cHost[1] + ".";
		 		szMsg += (int)m_cHost[2] + ".";
		 		szMsg += (int)m_cHost[3] + ".";
		 		szMsg += (int)m_cHost[4];
		 		szMsg += ", Port was: " + hport;
		 		if (m_bTrace)	this.WriteTraceln(szMsg);
		 		if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::Attach --> "+szMsg);
	 		}
	 		else if (m_bTrace || m_bQuiet)
	 		{
	    		String szHost = new String(m_cHost);
	    		szHost = szHost.substring(0, ExtString.GetLength(szHost));
	    		String szMsg = "Host was: "+szHost;
	    		szMsg += ", Port was: " + hport;
	    		if (m_bTrace)	this.WriteTraceln(szMsg);
		 		if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::Attach --> "+szMsg);
	 		}
      	}

   	} // Attach ()

   	void Detach()
   	{
			if(m_TcaCtrl.tca_ctr_status == '\u0002')
			{
	    	m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.ALLOC_ERR;
	    	if (m_bTrace) 	this.WriteTraceln("Detach rejected, status is Allocated");
	    	return;
			}
			else if (m_TcaCtrl.tca_ctr_status == '\0')
			{
	    	m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.NOT_ATT_ERR;
	    	if (m_bTrace) 	this.WriteTraceln("Detach rejected, status is Reset");
	    	return;
			}
   	}

   	void Allocate()
   	{
			if (m_TcaCtrl.tca_ctr_status == '\0')    // NOT ATTACHED
			{
	    	m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.NOT_ATT_ERR;
	    	if (m_bTrace)		this.WriteTraceln("Allocate rejected, status is Reset");
	    	return;
			}

			if (m_TcaCtrl.tca_ctr_status == '\u0002')
			{
	    	m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.ALLOC_ERR;
	    	if (m_bTrace) 	this.WriteTraceln("Allocate rejected, already allocated");
	    	return;
			}

      	this.SetConnectionStatus(2);
   	}

	public void Deallocate()
	{
		m_TcaCtrl.tca_ctr_rq_status = '\n';
		if(m_TcaCtrl.tca_ctr_status != '\u0002')
		{
	    	m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.NOT_ALLOC_ERR;
	    	if (m_bTrace)  	this.WriteTraceln("Deallocate rejected, status not allocated");
	    	return;
		}
	
	  	// tell the host we are closing down
		m_HostCtr = new SRVPRB();
		m_HostCtr.HeaderLen   = (long) 1073741824;
	  	m_HostCtr.CHVersionId = (char) Constants.MAIN_VERSION;
	  	m_HostCtr.CHReleaseId = (char) Constants.SUB_VERSION;
	  	m_HostCtr.CHCommand   = (char) 4;
	
		m_HostCtr.FillCharArray(m_cHostCtrSendBuf);
		m_nHostCtrSendLen = 64;
		
	  	this.LINK_SEND();
	  	this.LINK_TERM();
	
	  	// check return code
		if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc == 0)
		{
	    	if (m_bTrace) 	this.WriteTraceln("Deallocate/Detach successfully completed");
		}
		else
		{
	    	if (m_bTrace)   	this.WriteTraceln("Deallocate failed CH error: 0x"+this.TTYMakeErrorString(m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc));
		}
	
		this.SetConnectionStatus(0);
	}

	// sets the connection status
	void SetConnectionStatus(int nStatus)
	{
	   	m_TcaCtrl.tca_ctr_status = (char) nStatus;
   	}
	
   	void Logon()
   	{
	  	PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;
	
	  	if (m_TcaCtrl.tca_ctr_status != '\u0002')
	  	{
	     	Prb.bml_comm_rc = Errors.NOT_ALLOC_ERR; 
	     	if (m_bTrace) 	this.WriteTraceln("Logon request rejected, status not allocated");
	     	return;
	  	}
	
	  	if (m_TcaCtrl.tca_ctr_rq_status == '\u000b')
	  	{
	     	Prb.bml_comm_rc = Errors.SRQ_PEND;
	     	if (m_bTrace) this.WriteTraceln("Logon request rejected, pending request active");
	     	return;
	  	}
	
	  	// check the launch options
	  	this.Opt_Chk();
	  	if(Prb.bml_comm_rc != 0)
	    	return;
	
	  	// prepare request start
		m_HostCtr = new SRVPRB();
	    m_HostCtr.HeaderLen    = (long) 1073741824;
		m_HostCtr.CHVersionId  = (char) Constants.MAIN_VERSION;
	  	m_HostCtr.CHReleaseId  = (char) Constants.SUB_VERSION;
	  	m_HostCtr.CHCommand    = (char) 3;
	  	m_HostCtr.SrvTimeOut   = m_HostCtr.ChangeBytes(Prb.bml_timeout);
	  	m_HostCtr.RqstDataLen  = (short) 0;
	  	m_HostCtr.RplyDataLen  = (short) 0;
	
	  	m_HostCtr.RqstPrmLen     = m_HostCtr.ChangeBytesOfShort((short) Prb.bml_req_par_len);
	  	m_HostCtr.RplyPrmLen     = (short) 0;
	
	  	m_nTotSendLen = Prb.bml_req_par_len + Prb.bml_req_dat_len;
	
	  	m_HostCtr.PacketLen    = m_HostCtr.ChangeBytes(m_nTotSendLen);
	  	m_HostCtr.FillCharArray(m_cHostCtrSendBuf);
		m_nHostCtrSendLen = 64;
		
	  	this.LINK_SEND();
	  	if (Prb.bml_comm_rc != 0)
	  	{
	     	if (m_bTrace) this.WriteTraceln("Send error: 0x"+this.TTYMakeErrorString(Prb.bml_comm_rc));
	     	return;
	  	}

		if(m_cHostCtrSendBuf.length < m_nTotSendLen)
		{
			m_cHostCtrSendBuf = new char[m_nTotSendLen];
			if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::Logon --> Increasing send buffer (size is now "+Integer.toString(m_cHostCtrSendBuf.length)+")");
		}
		System.arraycopy(m_ReqPar, 0, m_cHostCtrSendBuf, 0, m_nTotSendLen);
		m_nHostCtrSendLen = Math.min(32000, m_nTotSendLen);
		m_nTotSendLen -= m_nHostCtrSendLen;

      	this.LINK_SEND();
	  	if (Prb.bml_comm_rc != 0)
	  	{
	     	if (m_bTrace) this.WriteTraceln("Send error: 0x"+this.TTYMakeErrorString(Prb.bml_comm_rc));
	     	return;
	  	}
	  	
	  	if (Prb.bml_comm_rc == 0)
		   	m_TcaCtrl.tca_ctr_rq_status = '\u000b';

		// Wait for reply
		this.WaitRQ();
	  	if (Prb.bml_comm_rc != 0)
   			return;

    	// Receive the reply
   		this.ReceiveRQ();
   	}

   	@Override
   	synchronized PRB2 SendExecute(PRB2 prb2)
    {
    	boolean printdone = true;
    	
    	if (m_bTrace)  this.WriteTraceln("ComHdTcpIp::SendExecute --> start");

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
						if (m_bTrace)		this.WriteTraceln("Attach link");
						this.Attach();
						break;
			case 2:
						if (m_bTrace)		this.WriteTraceln("Detach link");
						this.Detach();
						break;
	  		case 3:
						if (m_bTrace)    this.WriteTraceln("3270 start");
						break;
	  		case 6:
						if (m_bTrace)		this.WriteTraceln("Allocate");
						this.Allocate();
						break;
	  		case 7:
						if (m_bTrace)		this.WriteTraceln("Deallocate");
						this.Deallocate();
						break;
	  		case 8:
						if (m_bTrace)		this.WriteTraceln("Server request");
						this.SendRQ();
						if (Prb.bml_comm_rc != 0)  break;
						this.WaitRQ();
						if (Prb.bml_comm_rc != 0)  break;
						this.ReceiveRQ();
						break;
	  		case 13:
						m_bStoreLZW = m_bLZW;
						if (m_bTrace)		this.WriteTraceln("Start request");
						this.SendRQ();
						break;
	  		case 14:
						if (m_bTrace)		this.WriteTraceln("Wait for request");
						this.WaitRQ();
						break;
	  		case 15:
						if (m_bTrace)		this.WriteTraceln("Receive request");
						this.ReceiveRQ();
						m_bLZW = m_bStoreLZW;
						break;
				case 50:
						if (m_bTrace)		this.WriteTraceln("Logon request");
						this.Logon();
						break;
				case 41:
						m_bStoreLZW = m_bLZW;
						m_bLZW = false;
						if (m_bTrace)		this.WriteTraceln("Server request, uncompressed data transfer");
						this.SendRQ();
						if (Prb.bml_comm_rc == 0)
							this.WaitRQ();
						if (Prb.bml_comm_rc == 0)
							this.ReceiveRQ();
						m_bLZW = m_bStoreLZW;
						break;
				case 42:
						m_bStoreLZW = m_bLZW;
						m_bLZW = false;
						if (m_bTrace)		this.WriteTraceln("Start request, uncompressed data transfer");
						this.SendRQ();
						break;
		  	case 51:
		  				printdone = false;
		  				Prb.bml_comm_rc = 0;
		  				Prb.bml_server_rc = 0;
		  				break;
		  	case 60:
		  				printdone = false;
		  				Prb.bml_comm_rc = 0;
		  				Prb.bml_server_rc = 0;
		  				break;		  				
		  	case 61:
		  				if (m_bTrace)		this.WriteTraceln("Start listen for host calls");
		  				Prb.bml_comm_rc = 0;
		  				Prb.bml_server_rc = 0;
		  				break;		  				
		  	case 62:
		  				if (m_bTrace)		this.WriteTraceln("Stop listen for host calls");
		  				Prb.bml_comm_rc = 0;
		  				break;		  				
		  	case 63:
		  				printdone = false;
		  				Prb.bml_comm_rc = 0;
		  				if(m_bListen)
		  					Prb.bml_server_rc = 1;
		  				else
		  					Prb.bml_server_rc = 0;
		  				break;	
	  		default:
						if (m_bTrace)		this.WriteTraceln("Unknown command: "+Prb.bml_command);
						Prb.bml_comm_rc = Errors.INV_COMM;
			}
			if (printdone)			if (m_bTrace)
				this.WriteTraceln("Done RC=0x"+ this.TTYMakeErrorString(Prb.bml_comm_rc));
			
        	prb2 = m_TcaCtrl.tca_ctr_prb;
			if (m_bTrace)
      			this.WriteTraceln("ComHdTcpIp::SendExecute --> finished");
      	
      		return prb2;
    }

   	void LINK_INIT(char[] Host, int hport)
	{
		if (m_bTrace)   this.WriteTraceln("ComHdTcpIp::LINK_INIT --> start");

		InetAddress  	IAddress = null;

		String szHost  = new String(Host);
		int nIndex = szHost.indexOf(0);
		if(nIndex != 0)
			szHost = szHost.substring(0, nIndex);

		m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = 0;

		// let's try to get the clients adress first
		if(m_UrlFromApplet == null)
		{
	    	try
	    	{
				IAddress = java.net.InetAddress.getLocalHost();
	    	}
	    	catch(java.net.UnknownHostException io)
	    	{
				if (m_bTrace) this.WriteTraceln("getLocalHost failed: UnknownHostException: "+io.toString());
				if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::LINK_INIT --> getLocalHost failed: UnknownHostException: "+
					 		   io.toString());
	    	}
	    	catch(Exception e)
	    	{
				if (m_bTrace)	this.WriteTraceln("getLocalHost failed: Exception "+e.toString());
				if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::LINK_INIT --> getLocalHost failed: Exception: "+
					 		   e.toString());
	    	}

    		if(m_bTrace && IAddress != null)
    		{
				String szLocal = IAddress.getHostName();
				try
				{
					szLocal = java.net.InetAddress.getByName(java.net.InetAddress.getByName(szLocal).getHostAddress()).getHostName();
				}
				catch (java.net.UnknownHostException exc)
				{
				}
				if(szLocal != null && szLocal.length() != 0)
		    		this.WriteTraceln("Local name is "+szLocal);
			}
		}

		if (m_IniChecker.m_NetscapePrivilegeManagerClass == null && m_IniChecker.m_MSIEPrivilegeManagerClass == null)
		{
			if(Host[0] == 0x01)
			{
				szHost = (int)Host[1] + ".";
				szHost += (int)Host[2] + ".";
				szHost += (int)Host[3] + ".";
				szHost += (int)Host[4];
			}
			else
			{
	    		try
	    		{
					IAddress = java.net.InetAddress.getByName(szHost);
	    		}
	    		catch(java.net.UnknownHostException io)
	    		{
					if (m_bTrace)
		    			this.WriteTraceln("LINK_INIT: Host name '"+szHost+"' is unresolvable");
					if(m_bQuiet)
		     			this.WriteQuietTraceln("ComHdTcpIp::LINK_INIT --> Host name '"+szHost+"' is unresolvable");
				 	m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.TCP_HOST+11001-10000;
				 	return;
	    		}
			}

    		if(m_bTrace)
    		{
				if(Host[0] != 0x01)
		    		this.WriteTraceln("Host address is "+IAddress.getHostName()+" ("+szHost+")");
				else
		    		this.WriteTraceln("Host address is "+szHost);
				this.WriteTraceln("Using host port "+hport);
    		}

    		// create socket and streams to use
	    	try
	    	{
	    		if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::LINK_INIT --> creating socket and streams");
				CNF5 Cnf = m_Config.GetConfig();
				if(!Cnf.bUseSsl)
				{
					int i = 1;
		    		int nMaxTry = m_IniChecker.GetReconnections();
		    		long lWaitMs = m_IniChecker.GetWaitForReconnect()*1000L;
		    		
		    		if(m_bTrace)
		    			this.WriteTraceln("ComHdTcpIp::LINK_INIT --> Maximum tries for reconnection: "+nMaxTry);
		    		
		    		if(nMaxTry == 0)
		    			nMaxTry = 1;
					for(i = 1; i <= nMaxTry; i++)
					{
						try
						{		
		    				if(Host[0] != 0x01)
								m_Socket = new Socket(IAddress, hport);
		    				else
								m_Socket = new Socket(szHost, hport);
								
							break;
						}
						catch(IOException e)
						{
							if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::LINK_INIT --> Exception: "+e.toString());
							if(i == nMaxTry)
							{
								if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::LINK_INIT -->   Tried "+Integer.toString(nMaxTry)+" times to reach host. Giving up.");
								throw e;
							}
							else
							{
								if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::LINK_INIT -->   Trying again in "+Long.toString(lWaitMs)+" ms.");
								try
				 				{
									Thread.currentThread();
									Thread.sleep(lWaitMs);
				 				}
				 				catch(InterruptedException e1)
				 				{
				 				}			
							}
						}	
					}		        
						
				}
				else
				{
					if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::LINK_INIT --> SSL is wanted, creating SSLSocket");
	    			
	    			// call CreateSslSocket within this class
	    			Class ComHdTcpIPClass = this.getClass();
					if (ComHdTcpIPClass != null)
	    			{
		    			Method CreateSslSocketMethod = null;
						Method ms[] = ComHdTcpIPClass.getMethods();
						for (int i = 0; i < ms.length; i++)
						{
							if (ms[i].getName().equals("CreateSslSocket"))
							{
								CreateSslSocketMethod = ms[i];
								break;
							}
						}
						
						try
						{
							if(CreateSslSocketMethod != null)
							{
								if(Host[0] != 0x01)
									m_Socket = (Socket)CreateSslSocketMethod.invoke(this, new Object[] { IAddress, null, new Integer(hport)});
								else
									m_Socket = (Socket)CreateSslSocketMethod.invoke(this, new Object[] { null, szHost, new Integer(hport)});													
							}						    		
						}
						catch (IllegalAccessException IAE)
						{
				    	}
				    	catch (InvocationTargetException ITE)
				    	{
				    	}
	    				catch (Exception e)
	    				{
	    				}
	    			}		    							
				}
				
				if(m_Socket != null)
				{
			   		m_Socket.setSoTimeout(10);
			   		m_Socket.setTcpNoDelay(true);
			  
			   		m_SocketIn = m_Socket.getInputStream();
			   		m_SocketOut = m_Socket.getOutputStream();
			   
					if(m_bTrace)    this.WriteTraceln("ComHdTcpIp::LINK_INIT --> finished");
			   		return;
				}
				else
				{
					if(m_bTrace)    this.WriteTraceln("ComHdTcpIp::LINK_INIT --> Socket not created.");
			   		m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.TCP_HOST+11001-10000;
			   		return;
				}
			}
			catch(NoRouteToHostException e)
			{
				if(m_bTrace)	this.WriteTraceln("Socket() error: "+e.toString());
				if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::LINK_INIT --> Socket() error: "+
					 		   e.toString());
				m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.TCP_CONN+10051-10000;
		   		return;
			}
			catch(IOException e)
			{
				if(m_bTrace)	this.WriteTraceln("Socket() error: "+e.toString());
				if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::LINK_INIT --> Socket() error: "+
					 		   e.toString());
				m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.TCP_CONN+10051-10000;
		   		return;
			}
			catch(Exception e)
			{
				if(m_bTrace)	this.WriteTraceln("Socket() error: "+e.toString());
				if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::LINK_INIT --> Socket() error: "+
					 		   e.toString());
				m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.TCP_HOST+11001-10000;
		   		return;
			}
		}

		// privilege manager
		Exception Ex = null;
		try
		{
			// load the Specials class
			Class SpecialClass = Class.forName("SymeVio.Specials");
			// Create an instance of the Special class
			SpecialClass.newInstance();
			if (SpecialClass != null)
			{
				Method LinkInitTcpipMethod = null;
				Method ms[] = SpecialClass.getMethods();
				for (int i = 0; i < ms.length; i++)
				{
					if (ms[i].getName().equals("LINK_INIT_TCPIP"))
					{
						LinkInitTcpipMethod = ms[i];
						break;
					}
				}

			    // this is the LINK_INIT method of Specials class
			    try
			    {
			    	if (LinkInitTcpipMethod != null)
	    			{
				    	Object[] obj = new Object[] { this, Host, new Integer(hport) };
				    	LinkInitTcpipMethod.invoke(this, obj); // sets m_Socket itself
					}
					else
					{
						if(m_bTrace) this.WriteTraceln("Method 'LinkInitTcpipMethod' not found.");
						m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.TCP_HOST+11001-10000;
					}
			    }
			    catch (IllegalAccessException IAE)
			    {
					Ex = IAE;
			    }
			    catch (InvocationTargetException ITE)
			    {
					Ex = new Exception(ITE.getTargetException().getMessage());
			    }
			    catch (Exception e)
			    {
					Ex = e;
			    }

			    if(m_Socket == null && Ex != null)
			    {
					if(m_bTrace)	this.WriteTraceln("Socket() error: "+Ex.toString());
					m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.TCP_HOST+11001-10000;
			    }
			}
		}
		catch (Exception e)
		{
	    	if(m_bTrace)	this.WriteTraceln("Socket() error: "+e.toString());
			if(m_bQuiet)
		    	this.WriteQuietTraceln("ComHdTcpIp::LINK_INIT --> Socket() error: "+
								   e.toString());
	   		m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.TCP_HOST+11001-10000;
		}
   	}


	public Socket CreateSslSocket(InetAddress IAdress, String szHost, int nPort) throws IOException
   	{
		Exception Ex = null;
		try
		{
	    	int nMaxTry = m_IniChecker.GetReconnections();
	    	long lWaitMs = m_IniChecker.GetWaitForReconnect()*1000L;
	    	
			// load the Specials class
			Class SpecialClass = Class.forName("SymeVio.Specials");
			// Create an instance of the Special class
			SpecialClass.newInstance();
			if (SpecialClass != null)
			{
				Method CreateSslSocketMethod = null;
				Method ms[] = SpecialClass.getMethods();
				for (int i = 0; i < ms.length; i++)
				{
					if (ms[i].getName().equals("CreateSslSocketTcpIp"))
					{
						CreateSslSocketMethod = ms[i];
						break;
					}
				}
				
	    		if(m_bTrace)
	    			this.WriteTraceln("ComHdTcpIp::CreateSslSocket --> Maximum tries for reconnection: "+nMaxTry);
	    		
	    		if(nMaxTry == 0)
	    			nMaxTry = 1;
				for(int i = 1; i <= nMaxTry; i++)
				{
				    // this is the CreateSslSocket method of Specials class
	    	       	try
	    	       	{
				    	if(CreateSslSocketMethod != null)
				    	{
				    		if(IAdress != null)
				    			m_Socket = (Socket)CreateSslSocketMethod.invoke(this, new Object[] { this, IAdress, null, new Integer(nPort)});
							else if(szHost != null)
				    			m_Socket = (Socket)CreateSslSocketMethod.invoke(this, new Object[] { this, null, szHost, new Integer(nPort)});
						}
				    	else
				    	{
							if(m_bTrace)	this.WriteTraceln("Method 'CreateSslSocket' not found.");
				    	}
	    	       	}
	    	       	catch (IllegalAccessException IAE)
	    	       	{
				    	Ex = IAE;
	    	       	}
	    	       	catch (InvocationTargetException ITE)
	    	       	{
					Ex = new Exception(ITE.getTargetException().getMessage());
	    	       	}
	    			catch (Exception e)
	    			{
					Ex = e;
	    			}

	    			if(m_Socket != null)
				    	break;

				    if(Ex != null)
				    {
						if(m_bTrace)	this.WriteTraceln("Socket() error: "+Ex.toString());
				    }
				    if(i == nMaxTry)
				    {
						this.WriteTraceln("ComHdTcpIp::CreateSslSocket -->   Tried "+Integer.toString(nMaxTry)+" times to reach host. Giving up.");
				    }
				    else
				    {
						this.WriteTraceln("ComHdTcpIp::CreateSslSocket -->   Trying again in "+Long.toString(lWaitMs)+" ms.");
						try
	    	       		{
							Thread.currentThread();
							Thread.sleep(lWaitMs);
	    	       		}
	    	       		catch(InterruptedException e)
	    	       		{
	    	       		}			
				    }
				}			
			}
		}
		catch (Exception e)
		{
			this.WriteTraceln("ComHdTcpIp::CreateSslSocket --> Exception: "+e.toString());
			throw new IOException(e.getMessage());
		}
		return m_Socket;
   	}

   	void LINK_SEND()
   	{
   		LINK_SEND(true);
   	}

   	void LINK_SEND(boolean bFlush)
   	{
	   	int nLength = Math.min(m_nHostCtrSendLen, m_cHostCtrSendBuf.length);
	   	for (int i = 0; i < nLength; i++)
	   		m_ByteArrayToSend[i] = (byte)m_cHostCtrSendBuf[i];
   		try
   		{
	   		m_SocketOut.write(m_ByteArrayToSend, 0, m_nHostCtrSendLen);
	   		if(bFlush)
	   			m_SocketOut.flush();
	   		
	   		if(m_bTrace)    this.WriteTraceln("ComHdTcpIp::LINK_SEND : "+Integer.toString(m_nHostCtrSendLen)+" Bytes sent");
   		}
   		catch(IOException e)
   		{
   			if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::LINK_SEND --> Send() error: "+e.toString());
   			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.TCP_SEND_S_C;
   			this.SetConnectionStatus(0);
		    if(m_bQuiet)
		     	this.WriteQuietTraceln("ComHdTcpIp::LINK_SEND --> Send() error: "+
					 		   	   e.toString());
   		}
   	}

	public void LINK_TERM()
    {
    	if(m_Socket != null)
    	{
    		try
    		{
				String szJdk = null;
				try
				{
					szJdk = System.getProperty("java.version", null);
				}
				catch(Exception e)
				{
				}

				if(szJdk != null && szJdk.compareTo("1.3") >= 0)
				{
					try
					{
							Class SpecialClass = Class.forName("SymeVio.Specials");
							SpecialClass.newInstance();
							if (SpecialClass != null)
							{
								Method ShutdownMethod = null;
								Method ms[] = SpecialClass.getMethods();
								for (int i = 0; i < ms.length; i++)
								{
									if (ms[i].getName().equals("Shutdown"))
									{
										ShutdownMethod = ms[i];
										break;
									}
								}
								
							    // this is the Shutdown method of Specials class
				    	       	try
				    	       	{
							    	if(ShutdownMethod != null)
							    	{
										Object[] obj = { m_Socket };
										ShutdownMethod.invoke(this, obj);
							    	}
							    	else
							    	{
										if(m_bTrace)	this.WriteTraceln("Method 'ShutdownMethod' not found.");
							    	}
				    	       	}
	    	       				catch (IllegalAccessException IAE)
	    	       				{
	    	       				}
	    	       				catch (InvocationTargetException ITE)
	    	       				{
	    	       				}
	    						catch (Exception e)
	    						{
	    						}
							}
					}
					catch(Exception e)
					{
					}
				}
				
				// Close socket and remove it to faster gc
				m_Socket.close();
				if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::LINK_TERM : socket closed");
    		}
    		catch(IOException e)
    		{
    			if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::LINK_TERM --> Socket.close() error: "+e.toString());
				if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::LINK_TERM --> Socket.close() error: "+
					 		   e.toString());
    	
    			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.TCP_SOCK;
    		}
    		
    		// remove socket
      		m_Socket = null;
    	}
   	}

   	void LINK_RECV()
   	{
   		int nTimeOut = 0;
   		int rc;
   		m_Config.GetConfig();
   		
   		boolean bReady = false;
   		int nToRead = m_nHostCtrRecvLen;
   		
	   	// initialize local variables
   		int nRead   = 0;
   
   		if(m_bTrace)
     		this.WriteTraceln("ComHdTcpIp::LINK_RECV : ready for receiving");

		long time1  = System.currentTimeMillis();
		long time2;
		long time3  = time1;

		PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;
		
		nTimeOut = this.CalcTimeout(Prb.bml_timeout);
		
		while(nToRead > 0)
   		{
		   	rc = 0;
	   		try
	   		{
		   		rc = m_SocketIn.read(m_ByteArrayToReceive, nRead, nToRead);
		   		time1 = System.currentTimeMillis();
		   		if(m_bTrace)    this.WriteTraceln("ComHdTcpIp::LINK_RECV : socket.read() receives "+Integer.toString(rc)+" Bytes");
	   		}
	   		catch(java.io.InterruptedIOException e)
	   		{
		   		time2 = System.currentTimeMillis();
			   	if((time2 - time1)/1000 > nTimeOut)
			   	{
			   		if(m_bTrace)	this.WriteTraceln("Host timeout occured after "+Integer.toString((int)((time2 - time1)/1000))+" seconds!");
		   			if(m_bQuiet)
		     			this.WriteQuietTraceln("ComHdTcpIp::LINK_RECV --> Host timeout occured after "+
					 			   			  Integer.toString((int)((time2 - time1)/1000))+" seconds!");
		    	   	m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.HOST_TOUT;
			   		return;
			   	}
	   		}
	   		catch(IOException e)
	   		{
	   			if(m_bTrace)
	   			{
	   				this.WriteTraceln("Receive error, return code is -1");
	   				this.WriteTraceln("IOException: "+e.toString());
	   			}
	   			
	   			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.TCP_RECV_S_C;
	   			this.SetConnectionStatus(0);
   		    	return;
	   		}
	   		
	   		if(rc == -1)
		   	{
		     	if(m_bTrace) this.WriteTraceln("Host socket closed");
		     	m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.TCP_RECV_S_C;
		     	this.SetConnectionStatus(0);
			   	return;
		   	}

		   	nToRead -= rc;
		   	nRead   += rc;
   		}
   		
	   	// check if we have enough buffer space
   		// could be replaced with a more efficient routine-call
	   	if(m_cHostCtrRecvBuf.length < m_nHostCtrRecvLen)
	   	{
		   	if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::LINK_RECV : receive buffer too small.");
		   	m_cHostCtrRecvBuf = new char[m_nHostCtrRecvLen];
	   	}
		Utilities.ConvertToCharArray(m_ByteArrayToReceive, m_cHostCtrRecvBuf, 0, m_nHostCtrRecvLen);
   		if(m_bTrace)    this.WriteTraceln("ComHdTcpIp::LINK_RECV : "+Integer.toString(m_nHostCtrRecvLen)+" Bytes received");
   	}

	void ReceiveHeader()
    {
 		m_HostCtr.FillCharArray(m_cHostCtrRecvBuf);
		m_nHostCtrRecvLen = 64;
 
		this.LINK_RECV();
		if(m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc != 0)
	 	{
		  	if (m_bTrace) 	this.WriteTraceln("ComHdTcpIp::LINK_RECV --> Receive error: 0x"+
				 					  this.TTYMakeErrorString(m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc));
	     	return;
	  	}
 
	  	if (m_bTrace)	this.WriteTraceHex("ComHdTcpIp::LINK_RECV --> Header:", m_cHostCtrRecvBuf, m_nHostCtrRecvLen);
 
	  	m_HostCtr.GetFromCharArray(m_cHostCtrRecvBuf);
	  	if(m_HostCtr.CHRc != 0)
	  	{
	      m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc   = m_HostCtr.ChangeBytes(m_HostCtr.CHRc);
	      m_TcaCtrl.tca_ctr_prb.prb.bml_server_rc = m_HostCtr.ChangeBytes(m_HostCtr.SrvRc);
	      if (m_bTrace) this.WriteTraceln("ComHdTcpIp::LINK_RECV --> Server CH error: 0x"+
		  								  this.TTYMakeErrorString(m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc));
	  	}
	
	  	long lHeaderLen  = m_HostCtr.ChangeBytes(m_HostCtr.HeaderLen);
	  	if (lHeaderLen > 64)	this.Receive_discard(lHeaderLen - 64);
   	}

   	void Receive_discard(long dbytes)
   	{
	  	int nBuffSize;
	
	  	if (m_bTrace) 	this.WriteTraceln("ComHdTcpIp::Receive_discard --> Discarding "+Long.toString(dbytes)+" bytes");
	
	  	while (dbytes > 0L)
	  	{
	    	//check how much to receive
	     	nBuffSize = 1000;
	     	m_nHostCtrRecvLen = (int) Math.min(dbytes, (long) nBuffSize);
	     	dbytes -= (long) m_nHostCtrRecvLen;
	
	    	this.LINK_RECV();
	    	if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc != 0)
	    	{
	       	if (m_bTrace) 	this.WriteTraceln("ComHdTcpIp::LINK_RECV --> Receive error: 0x"+this.TTYMakeErrorString(m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc));
	       	return;
	    	}
	  	}
   	}
   	
   	void CheckLicence()
   	{
   		if(m_bLicenceChecked)
   			return;

		String szCustomer = m_IniChecker.GetCustomer();		
		String szExpirationDate = m_IniChecker.GetExpirationDate();		
		String szActivationKey = m_IniChecker.GetActivationKey();		
		String szFeatureCodeOrig = m_IniChecker.GetFeatureCode();	
		
		if (m_bTrace)
		{
			this.WriteTraceln("Customer     : '"+szCustomer+"'");	
			this.WriteTraceln("ActivationKey: '"+(szActivationKey.length() != 0 ? "********" : "")+"'");	
			this.WriteTraceln("Feature Code : '"+szFeatureCodeOrig+"'");	
			this.WriteTraceln("Exp. Date    : '"+szExpirationDate+"'");	
		}
		
		if(szActivationKey.length() == 0)
		{
			if (m_bTrace) this.WriteTraceln("ComHdTcpIp::CheckLicence --> Invalid licence information (no activation key set in '"+
										   "jtca.ini"+"')");
			if(m_bQuiet)
		     	this.WriteQuietTraceln("ComHdTcpIp::CheckLicence --> Invalid licence information (no activation key set in '"+
										   "jtca.ini"+"')");
			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC1_ERR; 
			return;												   					
		}													   					

		long fcode = 0,
			 ActivationCRC = 0;
		
		try
		{
			fcode = Long.parseLong(szFeatureCodeOrig, 16);
			ActivationCRC = Long.parseLong(szActivationKey);				
		}
		catch(NumberFormatException N)
		{
			if (m_bTrace) this.WriteTraceln("ComHdTcpIp::CheckLicence --> Invalid licence information (invalid activation key or feature code set in '"+
										   "jtca.ini"+"')");
			if(m_bQuiet)
		     	this.WriteQuietTraceln("ComHdTcpIp::CheckLicence --> Invalid licence information (invalid activation key or feature code set in '"+
										   "jtca.ini"+"')");
			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC1_ERR; 
			return;
		}	
		
		String szLocalHostName = "";
		if((fcode & 0x00000100) == 0x00000100) // licence bound to the local host name
		{
			try
			{
				InetAddress IA = InetAddress.getLocalHost();
				szLocalHostName = IA.getHostName();
			}
			catch (UnknownHostException e)
			{
				if (m_bTrace) this.WriteTraceln("ComHdTcpIp::CheckLicence -->  UnknownHostException: "+e.toString());
				if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::CheckLicence -->  UnknownHostException: "+e.toString());
				m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC1_ERR; 
				return;
			}
			
			if(szLocalHostName.length() > 50)
				szLocalHostName = szLocalHostName.substring(0, 50);
		}
		
		if(szLocalHostName.length() < 50)
			szLocalHostName += "                                                  ".substring(0, 50-szLocalHostName.length());

		String sz = szLocalHostName.concat(szExpirationDate).concat(szFeatureCodeOrig).concat(szCustomer);
		sz = sz.toUpperCase();
		m_lCrcTable = crc32_init(m_lCrcTable);
		m_lCRC = (long)0x0FFFFFFFFL;
		m_lCRC  = crc32(sz.length(), sz, m_lCrcTable, m_lCRC);
		m_lCRC ^= (long)0x0FFFFFFFF;
		
		if(m_lCRC < 0)
			m_lCRC &= 0x0FFFFFFFFL;
		
		if(m_lCRC != ActivationCRC)
		{			
			if (m_bTrace) this.WriteTraceln("ComHdTcpIp::CheckLicence -->  Invalid licence information");
			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC1_ERR; 
			return;
		}
				
		if(szFeatureCodeOrig.length() == 0)
		{
			if (m_bTrace) this.WriteTraceln("ComHdTcpIp::CheckLicence --> Invalid licence information (no feature code set in '"+
										   "jtca.ini"+"')");
			if(m_bQuiet)
		     	this.WriteQuietTraceln("ComHdTcpIp::CheckLicence --> Invalid licence information (no feature code set in '"+
										   "jtca.ini"+"')");
							
			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC2_ERR+5; 
			return;
		}							
						
		if((fcode & 0x00200000) != 0x00200000 && (fcode & 0x00100000) != 0x00100000)
		{
			if (m_bTrace) this.WriteTraceln("ComHdTcpIp::CheckLicence --> Invalid licence information (no JDBC feature set in licence)");
			if(m_bQuiet)
	     		this.WriteQuietTraceln("ComHdTcpIp::CheckLicence --> Invalid licence information (no JDBC feature set in licence)");
			m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC2_ERR+5; 
			return;
		}
		
		if((fcode & 0x00100000) == 0x00100000)
		{
			GregorianCalendar Gregor = new GregorianCalendar();
			int nDay = Gregor.get(Calendar.DATE);
			int nMonth = Gregor.get(Calendar.MONTH) + 1;
			int nYear = Gregor.get(Calendar.YEAR);
	
			String szYear = szExpirationDate.substring(0,4);
			String szMonth = szExpirationDate.substring(5,7);
			String szDay = szExpirationDate.substring(8,10);

			if(Integer.parseInt(szYear) < nYear ||
			   (Integer.parseInt(szYear) == nYear && Integer.parseInt(szMonth) < nMonth) ||
			   (Integer.parseInt(szYear) == nYear && Integer.parseInt(szMonth) == nMonth && Integer.parseInt(szDay) < nDay))
			{
				if (m_bTrace) this.WriteTraceln("ComHdTcpIp::CheckLicence --> Invalid licence information (licence has expired)");
				if(m_bQuiet)
		     		this.WriteQuietTraceln("ComHdTcpIp::CheckLicence --> Invalid licence information (licence has expired)");
				m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC3_ERR+5;
				return;
			}
		}

   		if(m_bTrace)
   		{
			Date date = new Date();
   			this.WriteTraceln("ComHdTcpIp::CheckLicence --> Today's date is "+date.toString());
		}
   		
		m_bLicenceChecked = true;			
   	} 	
   	
   	void CheckLicenceDate()
   	{
   		if(m_bLicenceChecked)
   			return;
   		
   		String szExpirationDate = "2020-12-31";
		GregorianCalendar Gregor = new GregorianCalendar();
		Gregor.get(Calendar.DATE);
		int nMonth = Gregor.get(Calendar.MONTH) + 1;
		int nYear = Gregor.get(Calendar.YEAR);

		String szYear = szExpirationDate.substring(0,4);
		String szMonth = szExpirationDate.substring(5,7);
		String szDay = szExpirationDate.substring(8,10);
	
		if(!(Integer.parseInt(szYear) < nYear || (Integer.parseInt(szYear) == nYear && Integer.parseInt(szMonth) < nMonth) ||
			 (Integer.parseInt(szYear) == nYear && Integer.parseInt(szMonth) == nMonth && Integer.parseInt(szDay) < nMonth)))
		{
			m_bLicenceChecked = true;			
			return;
		}
		
		if(m_bTrace) this.WriteTraceln("ComHdTcpIp::CheckLicenceDate --> Invalid licence information (licence has expired)");
		if(m_bQuiet)
      		this.WriteQuietTraceln("ComHdTcpIp::CheckLicenceDate --> Invalid licence information (licence has expired)");

		m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.LC3_ERR+5;			
		return;
    }

   	void Opt_Chk()
	{
  		switch(m_TcaCtrl.tca_ctr_prb.prb.bml_req_par_transl)
	  	{
	    	case 0:	// translate ASCII to EBCDIC
							m_ReqPar=ASCII_EBCDIC(m_ReqPar,m_TcaCtrl.tca_ctr_prb.prb.bml_req_par_len);
							break;

	    	case 1:	// no translation
							break;

	    	default:    	if (m_bTrace) 	this.WriteTraceln("ComHdTcpIp::Opt_Chk --> Invalid request parameter translate option");
					m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.INV_SOPT;
					return;
	  	}

  		switch(m_TcaCtrl.tca_ctr_prb.prb.bml_req_dat_transl)
	  	{
	    	case 0:	// translate ASCII to EBCDIC
							m_ReqDat=ASCII_EBCDIC(m_ReqDat,m_TcaCtrl.tca_ctr_prb.prb.bml_req_dat_len);
							break;

	    	case 1:	// no translation
							break;

	    	default:
							if (m_bTrace) 	this.WriteTraceln("ComHdTcpIp::Opt_Chk --> Invalid request data translate option");
							m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.INV_SOPT;
							return;
	  	}
  	}

   	void SendRQ()
   	{
		PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;

		if (m_TcaCtrl.tca_ctr_status != '\u0002')
		{
	    	if(m_bTrace)		this.WriteTraceln("ComHdTcpIp::SendRQ --> Server request rejected, status not allocated");
	    	Prb.bml_comm_rc = Errors.NOT_ALLOC_ERR;
	    	return;
		}
		if (m_TcaCtrl.tca_ctr_rq_status == '\u000b')
		{
	    	if (m_bTrace)	this.WriteTraceln("ComHdTcpIp::SendRQ --> Server request rejected, pending request active");
	    	Prb.bml_comm_rc = Errors.SRQ_PEND;
	    	return;
		}

		if(m_bTrace)  	   
		{
		  	if (m_ReqPar != null)
	     	{
	      	if (m_TcaCtrl.tca_ctr_prb.prb.bml_req_par_len != (short)0)
	       	  WriteTraceHex("ComHdTcpIp::SendRQ -> Sending Req_Par(ASCII):", m_ReqPar, m_TcaCtrl.tca_ctr_prb.prb.bml_req_par_len);
	     	}
	
		  	if (m_ReqDat != null)
	     	{
	      	if (m_TcaCtrl.tca_ctr_prb.prb.bml_req_dat_len != (short)0)
	       	  WriteTraceHex("ComHdTcpIp::SendRQ -> Sending Req_Dat(ASCII):", m_ReqDat, m_TcaCtrl.tca_ctr_prb.prb.bml_req_dat_len);
	     	}
	  	}

    	this.Opt_Chk();
	    if(Prb.bml_comm_rc != 0)
		   	return;

   		if (m_bTrace)
   		{
		 	if (Prb.bml_req_par_transl == 0)
		  	{
		     	if (m_ReqPar != null)
		     	{
		      		if (m_TcaCtrl.tca_ctr_prb.prb.bml_req_par_len != (short)0)
		       		  WriteTraceHex("ComHdTcpIp::SendRQ -> Sending Req_Par(EBCDIC):", m_ReqPar, m_TcaCtrl.tca_ctr_prb.prb.bml_req_par_len);
		     	}
		  	}
		
	     	if (Prb.bml_req_dat_transl == 0)
		  	{
				if (m_ReqDat != null)
				{
		 			if (m_TcaCtrl.tca_ctr_prb.prb.bml_req_dat_len != (short)0)
		       		  WriteTraceHex("ComHdTcpIp::SendRQ -> Sending Req_Dat(EBCDIC):", m_ReqDat, m_TcaCtrl.tca_ctr_prb.prb.bml_req_dat_len);
				}
		  	}
		}

		// prepare request start
		m_HostCtr = new SRVPRB();
    	m_HostCtr.HeaderLen    = (long) 1073741824;
	 	m_HostCtr.CHVersionId  = (char) Constants.MAIN_VERSION;
	 	m_HostCtr.CHReleaseId  = (char) Constants.SUB_VERSION;
	 	m_HostCtr.CHCommand    = (char) 2;
	
		System.arraycopy(m_TcaCtrl.tca_ctr_prb.bml_server_name,0,m_HostCtr.SrvName,0,Math.min(m_HostCtr.SrvName.length, m_TcaCtrl.tca_ctr_prb.bml_server_name.length));
	 	
		if((m_TcaCtrl.tca_ctr_host_ch_version < 3000) &&
		   new String(m_HostCtr.SrvName).substring(0, 3).equalsIgnoreCase("TCA"))
	 	{
		  	// older host communication handler
		  	"QXB".getChars(0,3,m_HostCtr.SrvName,0);
	 	}

		StringBuffer szBuffer = null;
	 	if(m_bTrace)
	 	{
		  	szBuffer = new StringBuffer();
		  	szBuffer.append("Cmd=" + java.lang.Byte.toString(Prb.bml_command));
		  	szBuffer.append(", Svr=" + new String(Prb.bml_server));
		  	szBuffer.append(", Fun=" + Prb.bml_srv_funct);
		  	szBuffer.append("(0x" + Long.toHexString(Prb.bml_srv_funct));
		  	szBuffer.append("), rqpl=" + Prb.bml_req_par_len);
		  	szBuffer.append(", rqdl=" + Prb.bml_req_dat_len);	
	 	}
		
		// translate server name to EBCDIC
		m_HostCtr.SrvName = ASCII_EBCDIC(m_HostCtr.SrvName, m_HostCtr.SrvName.length);
		
	 	m_HostCtr.SrvFunction    = m_HostCtr.ChangeBytesOfShort((short)Prb.bml_srv_funct);
	 	m_HostCtr.SrvTimeOut     = m_HostCtr.ChangeBytes(Prb.bml_timeout);
	 	m_HostCtr.RqstDataLen    = m_HostCtr.ChangeBytesOfShort((short)Prb.bml_req_dat_len);
	 	m_HostCtr.RplyDataLen    = m_HostCtr.ChangeBytesOfShort((short)Prb.bml_rep_dat_len);

	 	m_HostCtr.RqstPrmLen     = m_HostCtr.ChangeBytesOfShort((short)Prb.bml_req_par_len);
	 	m_HostCtr.RplyPrmLen     = m_HostCtr.ChangeBytesOfShort((short)Prb.bml_rep_par_len);
	
	 	if (m_bCRC)
		{
		  	m_lCRC   = (long) 0x0FFFFFFFFL;
		  	if (m_ReqPar != null)
		    	m_lCRC    = crc32(Prb.bml_req_par_len, m_ReqPar, m_lCrcTable,m_lCRC);

		  	if (m_ReqDat != null)
		    	m_lCRC    = crc32(Prb.bml_req_dat_len, m_ReqDat, m_lCrcTable,m_lCRC);

		  	m_lCRC ^= (long) 0x0FFFFFFFF;
		  	m_HostCtr.CheckSum   = m_HostCtr.ChangeBytes(m_lCRC);
	   		m_HostCtr.PacketFmtIn  += 2;
	   		m_HostCtr.PacketFmtOut += 2;
	}

  	m_nTotSendLen = Prb.bml_req_par_len + Prb.bml_req_dat_len;
  	
 	char[] Ptr = m_ReqPar;
  	if (Prb.bml_req_dat_len != 0  && m_ReqDat != null)
  	{
  	 	if (m_ReqPar.length < m_nTotSendLen)
  	 	{
  	 		m_ReqPar = new char[m_nTotSendLen+1];
  	 		System.arraycopy(Ptr,0,m_ReqPar,0,Prb.bml_req_par_len);
   			Ptr = m_ReqPar;
  	 	}
     	
     	System.arraycopy(m_ReqDat,0,Ptr,Prb.bml_req_par_len,Prb.bml_req_dat_len);
  	}

   	// check if we do LZW compression
  	m_lLenLZW = 0;
   	if (m_bLZW)
   	{
		  	m_HostCtr.PacketFmtOut += 1; // bit 1 for LZW

		  	this.LZWcompact();
		  	if (Prb.bml_comm_rc != 0)
		  	{
			 	if (m_bTrace) this.WriteTraceln("ComHdTcpIp::SendRQ --> Compressed data transfer error: 0x"+
					  				    this.TTYMakeErrorString(Prb.bml_comm_rc));
			 	return;
		  	}

		   	if (m_lLenLZW > 0)
	  	   	{
			  	m_HostCtr.PacketFmtIn += 1; // bit 1 for LZW
			  	m_TcaCtrl.tca_ctr_lzw_len_send = m_lLenLZW;

			  	m_nTotSendLen = (int)m_lLenLZW;
			  	
			  	Ptr = m_szPackBuffer;
	     		if (m_bTrace)
	     		{
	      		if (Prb.bml_req_par_len + Prb.bml_req_dat_len != 0)
	       		{
	        		int nRatio = (int)(100-m_lLenLZW*100/(Prb.bml_req_par_len + Prb.bml_req_dat_len));
	        		this.WriteTraceln("ComHdTcpIp::SendRQ --> Compressed data send ratio: "+nRatio);
	       		}
	     		}
		   	} // if (m_lLenLZW > 0)
		} // if (m_bLZW)
	
		m_HostCtr.PacketLen    = m_HostCtr.ChangeBytes(m_nTotSendLen);
		m_HostCtr.FillCharArray(m_cHostCtrSendBuf);
		m_nHostCtrSendLen = 64;

		if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::SendRQ --> Sending Header: "+szBuffer.toString());
		this.LINK_SEND(false);
		if (Prb.bml_comm_rc != 0)
		{
		 	if(m_bTrace) this.WriteTraceln("ComHdTcpIp::SendRQ --> Send error: 0x"+
									  this.TTYMakeErrorString(Prb.bml_comm_rc));
	     	return;
		}

		if(m_cHostCtrSendBuf.length < m_nTotSendLen)
		{
			m_cHostCtrSendBuf = new char[m_nTotSendLen];
			if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::SendRQ --> Increasing send buffer, size is now: "+m_cHostCtrSendBuf.length);
		}
		if(Ptr != null)
			System.arraycopy(Ptr, 0, m_cHostCtrSendBuf, 0, m_lLenLZW > 0 ? m_nTotSendLen : Prb.bml_req_par_len);
		
		if(m_lLenLZW <= 0 && Prb.bml_req_dat_len != 0 && m_ReqDat != null)
			System.arraycopy(m_ReqDat, 0, m_cHostCtrSendBuf, Prb.bml_req_par_len, Prb.bml_req_dat_len);

		while(m_nTotSendLen != 0L)
		{
			m_nHostCtrSendLen = Math.min(32000, m_nTotSendLen);
			m_nTotSendLen -= m_nHostCtrSendLen;
			
		  	this.LINK_SEND();
			if(m_nTotSendLen > 0)
			{
				System.arraycopy(m_cHostCtrSendBuf, m_nHostCtrSendLen, 
							     m_cHostCtrSendBuf, 0, m_cHostCtrSendBuf.length-m_nHostCtrSendLen);
			}
			if (Prb.bml_comm_rc != 0)
			{
			 	if (m_bTrace) this.WriteTraceln("ComHdTcpIp::SendRQ --> Send error: 0x"+
					 					this.TTYMakeErrorString(Prb.bml_comm_rc));
		     	return;
			}					
		}
  	    if (Prb.bml_comm_rc == 0)
		  	m_TcaCtrl.tca_ctr_rq_status = '\u000b';

		if(m_bDoGc) System.gc();
	}

   	void WaitRQ()
	{
		// check, if request is pending
	  	if (m_TcaCtrl.tca_ctr_rq_status != '\u000b')
	  	{
		 	if(m_bTrace) this.WriteTraceln("ComHdTcpIp::SendRQ --> Request wait rejected, no pending request");
	     	m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.NO_SRQ_PEND;
	    	return;
	  	}


		this.ReceiveHeader();
	  	m_TcaCtrl.tca_ctr_rq_status = '\r';
   	}

	void ReceiveRQ()
	{
   	  	int rppl, rpdl;
	  	int nBytesRead;
   	  	PRB Prb;
	  	
   	  	if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Start");

		Prb = m_TcaCtrl.tca_ctr_prb.prb;

	// check status if allocated return error
	if (m_TcaCtrl.tca_ctr_status != '\u0002')
	{
     	if(m_bTrace)  	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Server request rejected, status not allocated");
     	Prb.bml_comm_rc = Errors.NOT_ALLOC_ERR;
     	return;
	}

	// check, if request is pending
	if (m_TcaCtrl.tca_ctr_rq_status != '\r')
	{
		if(m_bTrace)  	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Receive request rejected, no request to receive");
		Prb.bml_comm_rc = Errors.NO_SRQ_PEND;
		return;
	}

	// change bytes on lengths
	Prb.bml_server_rc = m_HostCtr.ChangeBytes(m_HostCtr.SrvRc);
	m_lCRC 	          = m_HostCtr.ChangeBytes(m_HostCtr.CheckSum);
	rppl	          = m_HostCtr.ChangeBytesOfInt(m_HostCtr.RplyPrmLen);
	rpdl	          = m_HostCtr.ChangeBytesOfInt(m_HostCtr.RplyDataLen);

	if(m_bTrace)  	   this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Server RC: 0x"+
				  		  ""+ this.TTYMakeErrorString(Prb.bml_server_rc));

   	switch (Prb.bml_command)
   	{
     	case 8:
     							// check parameter length
     							// return error if too small
	     						if(Prb.bml_rep_par_len < rppl)
	     						{
		    						if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Transmission error, parameter length invalid");
		    						Prb.bml_comm_rc = Errors.INV_HPLEN;
		    						return;
	     						}
	     						
	     						if(Prb.bml_rep_dat_len < rpdl)
	     						{
		    						if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Transmission error, data length invalid");
		    						Prb.bml_comm_rc = Errors.INV_HDLEN;
		    						return;
	     						}
	     						
	     						break;
	     							
	   	case 15:
			 						// if lengths are greater than requested, take the requested lengths
			 				  		if((short)Prb.bml_rep_par_len < rppl)  rppl = (short)Prb.bml_rep_par_len;
			 				  		if((short)Prb.bml_rep_dat_len < rpdl)  rpdl = (short)Prb.bml_rep_dat_len;
			 				  		
			 				  		break;

	   	default:  		break;
	   	}	

		Prb.bml_replied_par_len = rppl;
		Prb.bml_replied_dat_len = rpdl;

		m_TcaCtrl.tca_ctr_lzw_len_recv = rppl+rpdl;
		m_nTotReceiveLen = rppl+rpdl;
		if(m_bTrace)
		{
			if (m_nTotReceiveLen < 0)		this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Negative m_nTotReceiveLen: "+m_nTotReceiveLen);
		}

		// check, if compressed send is set due to send side
		// read compressed data and uncompress
		if((m_HostCtr.PacketFmtOut & 1) == 1)
		{
			m_lLenLZW = m_HostCtr.ChangeBytes(m_HostCtr.PacketLen);

			// check if we have enough buffer space
			// could be replaced with a more efficient routine-call
			if(m_szReceiveRQBuffer.length < m_lLenLZW + 16)
			{
				m_szReceiveRQBuffer = new char[(int)m_lLenLZW + 16];
				if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Increasing receive buffer, size is now: "+m_szReceiveRQBuffer.length);
			}
			
			if(m_szReceiveRQBuffer == null)
			{
				if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> receive buffer is null");
				Prb.bml_comm_rc = Errors.ALL_MEM_ERR;
				return;
			}

			nBytesRead = 0;
			m_nTotReceiveLen = (int)m_lLenLZW;
			while(m_nTotReceiveLen > 0)
			{
				m_nHostCtrRecvLen = Math.min(32000, m_nTotReceiveLen);
				m_nTotReceiveLen -= m_nHostCtrRecvLen;

			  	this.LINK_RECV();
			  	System.arraycopy(m_cHostCtrRecvBuf, 0, m_szReceiveRQBuffer, nBytesRead, m_nHostCtrRecvLen);
			  	nBytesRead += m_nHostCtrRecvLen;
				if (m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc != 0)
				{
					if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Receive error: 0x"+
												this.TTYMakeErrorString(Prb.bml_comm_rc));
					return;
				}
			}

			m_cBufLZW = m_szReceiveRQBuffer;
			this.LZWdecompact();
			if (Prb.bml_comm_rc != 0)
			{				
				if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Compressed data transfer error: 0x"+this.TTYMakeErrorString(Prb.bml_comm_rc)+". Trying again.");				
				this.LZWdecompact();	 					
			}
			if (Prb.bml_comm_rc != 0)
			{
				if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Compressed data transfer error: 0x"+this.TTYMakeErrorString(Prb.bml_comm_rc));
				return;
			}
			
	        m_TcaCtrl.tca_ctr_lzw_len_recv = m_lLenLZW;
	        if (m_bTrace)
	        {
	            if (Prb.bml_replied_par_len + Prb.bml_replied_dat_len != 0)
	            {
	            	int nRatio = (int)(100- m_lLenLZW * 100/(Prb.bml_replied_par_len + Prb.bml_replied_dat_len));
        			this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Compressed data receive ratio: "+nRatio);
	            }
	        }
		}
		else
		{
			// receive parameter and data
			if(m_szReceiveRQBuffer.length < m_nTotReceiveLen+1)
			{
				m_szReceiveRQBuffer = new char[(int)m_nTotReceiveLen+1];			
				if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Increasing receive buffer, size is now: "+m_szReceiveRQBuffer.length);
			}

			nBytesRead = 0;
			while(m_nTotReceiveLen > 0)
			{
				m_nHostCtrRecvLen = Math.min(32000, m_nTotReceiveLen);
				m_nTotReceiveLen -= m_nHostCtrRecvLen;
				
			  	this.LINK_RECV();
			  	System.arraycopy(m_cHostCtrRecvBuf, 0, m_szReceiveRQBuffer, nBytesRead, m_nHostCtrRecvLen);
			  	nBytesRead += m_nHostCtrRecvLen;
				if (Prb.bml_comm_rc != 0)
				{
					if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> Receive error: 0x"+
												this.TTYMakeErrorString(Prb.bml_comm_rc));
					return;
				}
			}
			
			// discard the rest of the packet
			long lPacketLen = m_HostCtr.ChangeBytes(m_HostCtr.PacketLen);
			if(lPacketLen > rppl+rpdl)
			  	this.Receive_discard(lPacketLen - (rppl+rpdl));
		 }

		 // copy parameter and data to user buffers
	  	 if (m_RepPar == null ||(m_RepPar.length < Prb.bml_rep_par_len))
	  	 {
			 if (m_bTrace)
			 {
	    		 this.WriteTrace("ComHdTcpIp::ReceiveRQ --> Allocating char array for Rep_Par ");

	    		 if(m_RepPar == null)
	    			 this.WriteTraceln("because Rep_Par = null");
		 		 else
		 			 this.WriteTraceln("because Rep_Par.length = "+Integer.toString(m_RepPar.length)+" < "+Integer.toString(Prb.bml_rep_par_len));
			 }
			 m_RepPar = new char[Prb.bml_rep_par_len + 1];
	  	 }
	  	 Prb.bml_rep_par = m_RepPar;

		 // insert received data into user buffers
		 if((m_HostCtr.PacketFmtOut & 1) == 1)
	 		System.arraycopy(m_szUnpackBuffer, 0, m_RepPar, 0, Prb.bml_replied_par_len);
		 else
	 		System.arraycopy(m_szReceiveRQBuffer, 0, m_RepPar, 0, Prb.bml_replied_par_len);

	  	 if (m_RepDat == null ||(m_RepDat.length < Prb.bml_rep_dat_len))
	  	 {
			 if (m_bTrace)
			 {
				 this.WriteTrace("ComHdTcpIp::ReceiveRQ --> Allocating char array for Rep_Dat ");
				 if(m_RepDat == null)
					   this.WriteTraceln("because Rep_Dat = null");
		 	 	 else
		 			   this.WriteTraceln("because Rep_Dat.length = "+Integer.toString(m_RepDat.length)+" < "+Integer.toString(Prb.bml_rep_dat_len));
			 }
			 m_RepDat = new char[Prb.bml_rep_dat_len + 1];
	  	 }
	  	 Prb.bml_rep_dat = m_RepDat;

   	 	 if((m_HostCtr.PacketFmtOut & 1) == 1)
   	    	System.arraycopy(m_szUnpackBuffer, Prb.bml_replied_par_len, m_RepDat, 0,Prb.bml_replied_dat_len);
   	 	 else
   		 	System.arraycopy(m_szReceiveRQBuffer, Prb.bml_replied_par_len, m_RepDat, 0,Prb.bml_replied_dat_len);

   	 	 if((m_HostCtr.PacketFmtOut & 2) == 2)
   	 	 {
   		 	if(m_bTrace)
   		 	{
		    	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> checking CRC");
		    	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> rppl: "+Integer.toString(rppl)+
		    					  ", bml_replied_par_len: "+Integer.toString(Prb.bml_replied_par_len));
		    	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> rpdl: "+Integer.toString(rpdl)+", bml_replied_dat_len: "+Integer.toString(Prb.bml_replied_dat_len));
   		 	}
   		 	
		    long lCRC = m_lCRC;
		    m_lCRC = (long)0x0FFFFFFFFL;

		    if(m_RepPar != null)
		       m_lCRC  = crc32(Prb.bml_replied_par_len,m_RepPar,m_lCrcTable,m_lCRC);

		    if(m_RepDat != null)
		       m_lCRC  = crc32(Prb.bml_replied_dat_len,m_RepDat,m_lCrcTable,m_lCRC);

		    m_lCRC ^= (long)0x0FFFFFFFF;

			// compare only the lower 32 bits
		    if((lCRC & 0x000000000ffffffffL) != (m_lCRC & 0x000000000ffffffffL))
		    {
				if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> CRC error detected");
				Prb.bml_comm_rc = Errors.INV_CRC;
				m_TcaCtrl.tca_ctr_rq_status = '\n';
				return;
		    }
		    else
		    {
		    	if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> CRC checked");
		    }
   	 	 }

		// translate received buffer if host set translate to ASCII
		int nTotal = Prb.bml_replied_par_len + Prb.bml_replied_dat_len;

		if (m_bTrace)
		{
			if (m_RepPar != null)
	  		  	if (m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len != (short)0)
	 			  WriteTraceHex("ComHdTcpIp::ReceiveRQ -> Receiving Rep_Par(EBCDIC):", m_RepPar, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len);
	
	  		if (m_RepDat != null)
	  		  	if (m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len != (short)0)
	 			  WriteTraceHex("ComHdTcpIp::ReceiveRQ -> Receiving Rep_Dat(EBCDIC):", m_RepDat, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len);
	
			this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> start translating "+Integer.toString(nTotal)+" bytes");
		}
	
		if (Prb.bml_rep_par_transl == 0)
    	   	m_RepPar = EBCDIC_ASCII(m_RepPar, Prb.bml_replied_par_len);
	
		if (Prb.bml_rep_dat_transl == 0)
	    	m_RepDat = EBCDIC_ASCII(m_RepDat, Prb.bml_replied_dat_len);

	  	if (m_bTrace)
		{
		 	this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> translating finished");

		 	if (Prb.bml_rep_par_transl == 0)
	    	{
	     		if (m_RepPar != null)
	       	 		if (m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len != (short)0)
	 		      WriteTraceHex("ComHdTcpIp::ReceiveRQ -> Receiving Rep_Par(ASCII):", m_RepPar, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len);
	    	}
	    	else
	    	{
		  	 	char[] TempRepPar = new char[m_RepPar.length];
		  	 	System.arraycopy(m_RepPar,0,TempRepPar,0,m_RepPar.length);
		  	 	TempRepPar = EBCDIC_ASCII(TempRepPar, Prb.bml_replied_par_len);
		  	 	if (TempRepPar != null)
		      		if (m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len != (short)0)
			     	 WriteTraceHex("ComHdTcpIp::ReceiveRQ -> Receiving Rep_Par(ASCII):", TempRepPar, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_par_len);
	    	}
	
		    if (Prb.bml_rep_dat_transl == 0)
	    	{
	     		if (m_RepDat != null)
	       	 		if (m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len != (short)0)
	 		      WriteTraceHex("ComHdTcpIp::ReceiveRQ -> Receiving Rep_Dat(ASCII):", m_RepDat, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len);
	    	}
	    	else
	    	{
		  	 	char[] TempRepDat = new char[m_RepDat.length];
		  	 	System.arraycopy(m_RepDat,0,TempRepDat,0,m_RepDat.length);
		  	 	TempRepDat = EBCDIC_ASCII(TempRepDat, Prb.bml_replied_dat_len);
		  	 	if (TempRepDat != null)
		      		if (m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len != (short)0)
			     	 WriteTraceHex("ComHdTcpIp::ReceiveRQ -> Receiving Rep_Dat(ASCII):", TempRepDat, m_TcaCtrl.tca_ctr_prb.prb.bml_replied_dat_len);
	    	}
	  	}

		// set request status member to reset (request completed)
		m_TcaCtrl.tca_ctr_rq_status = '\n';			
		if(m_bTrace)
    		this.WriteTraceln("ComHdTcpIp::ReceiveRQ --> finished");
    		
    	if(m_bDoGc) System.gc();
   	}
   
   	int LZWcompact()
   	{
   		long buf_len;
   		int lzwlen;
   		int rc;

   		if (m_bTrace)   this.WriteTraceln("ComHdTcpIp::LZWcompact --> start");

   		PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;

   		Prb.bml_comm_rc = 0;
   		m_lLenLZW          = -1;
   		lzwlen          = 0;

   		/*
	 	 * check if buffer is smaller than 1000 bytes we do not
	 	 * perform data compression
	 	 */
	
   		buf_len = Prb.bml_req_par_len + Prb.bml_req_dat_len;

   		if (buf_len < 1000)	return (0);

   		buf_len = (buf_len * 70L)/100L;

   		/* increase pack buffer */
   		if(m_szPackBuffer.length < (buf_len + 16))
   	    		m_szPackBuffer = new char[(int)buf_len];
   	    		   	    	
   		if(m_szPackBuffer == null)
   		{
	      	if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::LZWcompact --> pack buffer is null");
	      	m_TcaCtrl.tca_ctr_prb.prb.bml_comm_rc = Errors.ALL_MEM_ERR;
	      	return (0);
   		}
   	  	    	
    	/* allocate work area for compression */
	
   	    new LZWWRK();
   	    LzwPackReturn LzwReturn = m_Utilities.lzw_pack(m_ReqPar,Prb.bml_req_par_len + 
   	      Prb.bml_req_dat_len, m_szPackBuffer, (int)buf_len, lzwlen);
   	      
    	rc = LzwReturn.rc;
    	lzwlen = LzwReturn.nPackedLen;
    	m_szPackBuffer = LzwReturn.cPacked;
	
	
    	if (rc > 0)
    	{
      		if (m_bTrace)   this.WriteTraceln("ComHdTcpIp::LZWcompact --> RC: "+rc);

      		Prb.bml_comm_rc = Errors.LZW_ERR + rc;
      		return (0);
    	}
	
	    if (buf_len <= lzwlen)
	    	return (0);

	    m_lLenLZW = lzwlen;
	
    	if (m_bTrace)   this.WriteTraceln("ComHdTcpIp::LZWcompact --> finished");
    	return (0);	
    }
   
    int LZWdecompact()
    {
      	int rc;
	
	 	 if (m_bTrace)   this.WriteTraceln("ComHdTcpIp::LZWdecompact --> start");
	  	PRB Prb = m_TcaCtrl.tca_ctr_prb.prb;
	  	
	  	rc = 0;
	  	Prb.bml_comm_rc = 0;
	  
	  	if(m_szUnpackBuffer.length < Prb.bml_replied_par_len + Prb.bml_replied_dat_len)
    		m_szUnpackBuffer = new char[Prb.bml_replied_par_len + Prb.bml_replied_dat_len];
    	
    	LzwPackReturn LzwReturn = m_Utilities.lzw_unpack(m_cBufLZW, (int)m_lLenLZW,  
	      m_szUnpackBuffer, Prb.bml_replied_par_len + Prb.bml_replied_dat_len);

 		rc = LzwReturn.rc;
 		m_szUnpackBuffer = LzwReturn.cPacked;
	
 		if (rc > 0)
 		{
  			if (m_bTrace)       this.WriteTraceln("ComHdTcpIp::LZWdecompact --> RC: "+rc);
	 	 	Prb.bml_comm_rc = Errors.LZW_ERR + rc;
	 	 	return (0);
 	  	}
 	  	   	  	    	
 	 m_cBufLZW = null;
 	
 	if (m_bTrace)   this.WriteTraceln("ComHdTcpIp::LZWdecompact --> finished");
  	return (0);
    }
   	
   	long days(String sz)
   	{
   		long rdays;
   		String szTemp = sz.substring(0,4);
   		rdays = Long.parseLong(szTemp) * 365;
   		szTemp = sz.substring(5,7);
   		rdays += Long.parseLong(szTemp) * 30;
   		szTemp = sz.substring(8,10);
   		rdays += Long.parseLong(szTemp);
   		
   		return rdays;
   	}
   	
   	/**
   	 * crc32 for long arrays
   	 */
   	static long[] crc32_init(long[] CrcTable)
    {
   		IUN iUn = new IUN();
   		ENTRYUN EntryUn = new ENTRYUN();

    	for(iUn.i = 0 ; iUn.i < 256 ; iUn.i++)
    	{
	  		iUn.AdjustBitsToInt();

      		EntryUn.Entry = 0;
      		EntryUn.AdjustBitsToInt();
	
    		EntryUn.EntryBit.b32 =  iUn.Bit.i2  ^ iUn.Bit.i8;
	  		EntryUn.EntryBit.b31 =  iUn.Bit.i1  ^ iUn.Bit.i2  ^ iUn.Bit.i7 ^ iUn.Bit.i8;
	  		EntryUn.EntryBit.b30 =  iUn.Bit.i1  ^ iUn.Bit.i2  ^ iUn.Bit.i6 ^ iUn.Bit.i7 ^ iUn.Bit.i8;
	  		EntryUn.EntryBit.b29 =  iUn.Bit.i1  ^ iUn.Bit.i5  ^ iUn.Bit.i6 ^ iUn.Bit.i7;
	  		EntryUn.EntryBit.b28 =  iUn.Bit.i2  ^ iUn.Bit.i4  ^ iUn.Bit.i5 ^ iUn.Bit.i6 ^ iUn.Bit.i8;
	  		EntryUn.EntryBit.b27 =  iUn.Bit.i1  ^ iUn.Bit.i2  ^ iUn.Bit.i3 ^ iUn.Bit.i4 ^ iUn.Bit.i5 ^ iUn.Bit.i7 ^ iUn.Bit.i8;
	  		EntryUn.EntryBit.b26 =  iUn.Bit.i1  ^ iUn.Bit.i2  ^ iUn.Bit.i3 ^ iUn.Bit.i4 ^ iUn.Bit.i6 ^ iUn.Bit.i7;
	  		EntryUn.EntryBit.b25 =  iUn.Bit.i1  ^ iUn.Bit.i3  ^ iUn.Bit.i5 ^ iUn.Bit.i6 ^ iUn.Bit.i8;
	  		EntryUn.EntryBit.b24 =  iUn.Bit.i4  ^ iUn.Bit.i5  ^ iUn.Bit.i7 ^ iUn.Bit.i8;
	  		EntryUn.EntryBit.b23 =  iUn.Bit.i3  ^ iUn.Bit.i4  ^ iUn.Bit.i6 ^ iUn.Bit.i7;
	  		EntryUn.EntryBit.b22 =  iUn.Bit.i3  ^ iUn.Bit.i5  ^ iUn.Bit.i6 ^ iUn.Bit.i8;
	  		EntryUn.EntryBit.b21 =  iUn.Bit.i4  ^ iUn.Bit.i5  ^ iUn.Bit.i7 ^ iUn.Bit.i8;
	  		EntryUn.EntryBit.b20 =  iUn.Bit.i2  ^ iUn.Bit.i3  ^ iUn.Bit.i4 ^ iUn.Bit.i6 ^ iUn.Bit.i7 ^ iUn.Bit.i8;
	  		EntryUn.EntryBit.b19 =  iUn.Bit.i1  ^ iUn.Bit.i2  ^ iUn.Bit.i3 ^ iUn.Bit.i5 ^ iUn.Bit.i6 ^ iUn.Bit.i7;
	  		EntryUn.EntryBit.b18 =  iUn.Bit.i1  ^ iUn.Bit.i2  ^ iUn.Bit.i4 ^ iUn.Bit.i5 ^ iUn.Bit.i6;
	  		EntryUn.EntryBit.b17 =  iUn.Bit.i1  ^ iUn.Bit.i3  ^ iUn.Bit.i4 ^ iUn.Bit.i5;
	  		EntryUn.EntryBit.b16 =  iUn.Bit.i3  ^ iUn.Bit.i4  ^ iUn.Bit.i8;
	  		EntryUn.EntryBit.b15 =  iUn.Bit.i2  ^ iUn.Bit.i3  ^ iUn.Bit.i7;
	  		EntryUn.EntryBit.b14 =  iUn.Bit.i1  ^ iUn.Bit.i2  ^ iUn.Bit.i6;
	  		EntryUn.EntryBit.b13 =  iUn.Bit.i1  ^ iUn.Bit.i5;
	  		EntryUn.EntryBit.b12 =  iUn.Bit.i4;
	  		EntryUn.EntryBit.b11 =  iUn.Bit.i3;
	  		EntryUn.EntryBit.b10 =  iUn.Bit.i8;
	  		EntryUn.EntryBit.b9  =  iUn.Bit.i2  ^ iUn.Bit.i7 ^ iUn.Bit.i8;
	  		EntryUn.EntryBit.b8  =  iUn.Bit.i1  ^ iUn.Bit.i6 ^ iUn.Bit.i7;
	  		EntryUn.EntryBit.b7  =  iUn.Bit.i5  ^ iUn.Bit.i6;
	  		EntryUn.EntryBit.b6  =  iUn.Bit.i2  ^ iUn.Bit.i4 ^ iUn.Bit.i5 ^ iUn.Bit.i8;
      		EntryUn.EntryBit.b5  =  iUn.Bit.i1  ^ iUn.Bit.i3 ^ iUn.Bit.i4 ^ iUn.Bit.i7;
      		EntryUn.EntryBit.b4  =  iUn.Bit.i2  ^ iUn.Bit.i3  ^ iUn.Bit.i6;
      		EntryUn.EntryBit.b3  =  iUn.Bit.i1  ^ iUn.Bit.i2  ^ iUn.Bit.i5;
      		EntryUn.EntryBit.b2  =  iUn.Bit.i1  ^ iUn.Bit.i4;
      		EntryUn.EntryBit.b1  =  iUn.Bit.i3;
	
      		EntryUn.AdjustIntToBits();
            CrcTable[iUn.i] = EntryUn.Entry;
   		}

    	return(CrcTable);
	}

	static long Calculate_crc32(int nLength, char[] Buffer, long CRC)
	{
    	int index;
    	long[] CrcTable = new long[256];

    	crc32_init(CrcTable);

    	for(int i = 0 ; i < nLength; i++)
      	{
	  		index = (int)((CRC ^ Buffer[i]) & 0x000000ff);
	  		CRC = ((CRC >> 8) & 0x00ffffffL) ^ CrcTable[index];
      	}
    	return(CRC);
	}
	
	long crc32(int nLength, String Buffer, long[] CrcTable, long CRC)
	{
	    return this.crc32(nLength, Buffer.toCharArray(), CrcTable, CRC);
	}
	long crc32(int nLength, char[] Buffer, long[] CrcTable, long CRC)
	{
		int index;
	
		if(m_bTrace)	this.WriteTraceln("ComHdTcpIp::crc32 -> Length: "+nLength);
	
		for(int i = 0 ; i < nLength; i++)
		{
			index = (int)((CRC ^ Buffer[i]) & 0x000000ff);
	  		CRC = ((CRC >> 8) & 0x00ffffffL) ^ CrcTable[index];
		}
	
		if(m_bTrace)  this.WriteTraceln("ComHdTcpIp::crc32 -> finished");
		return(CRC);
	}

    // A trace string we want to see in the console and our own logfile will be written via WriteTrace
    void WriteTrace(String szTrace)
    {
       if(m_ChManager != null)
       {
       	if(m_ChManager.m_Connection != null)
          	m_ChManager.m_Connection.WriteTrace(szTrace);
          else
          	m_ChManager.WriteTrace(szTrace);
       }
    }

    void WriteTraceln(String szTrace)
    {
       if(m_ChManager != null)
       {
       	if(m_ChManager.m_Connection != null)
          	m_ChManager.m_Connection.WriteTraceln(szTrace);
          else
          	m_ChManager.WriteTraceln(szTrace);
       }
    }

	void WriteTraceHex(String szTrace, char[] cArray, int nLen)
	{
       if(m_ChManager != null)
       {
       	if(m_ChManager.m_Connection != null)
          	m_ChManager.m_Connection.WriteTraceHex(szTrace, cArray, nLen);
          else
          	m_ChManager.WriteTraceHex(szTrace, cArray, nLen);
       }
    }

	void WriteQuietTraceln(String szTrace)
    {
       if(m_ChManager != null)
		   if(m_ChManager.m_Connection != null)
			  m_ChManager.m_Connection.WriteQuietTraceln(szTrace);
    }

    synchronized void WriteReceiveTrace(String szTrace)
    {
    }
    
    
	private int GetTimeout(int nDefault)
	{
		int nTimeout = nDefault;

		return nTimeout;	
	}

	private int CalcTimeout(int nDefault)
	{
		int nTimeout = nDefault;

		if(nTimeout <= 0)
		{
			nTimeout = 32767;
		}

		if(m_bTrace)
			this.WriteTraceln("ComHdTcpIp::CalcTimeout returns: "+Integer.toString(nTimeout)+" sec.");

		return nTimeout;	
	}
}
