package SymeVio;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

// Communication handler for host connections via TELNET 3270: receiving and compressing
// binary data, license checking, terminal buffer handling and installation.
public class ComHdTelnet extends ComHd
{
	long	m_lLenLZW;				// length of lzw compacted data
	char[]	m_cBufLZW;				// compacted data buffer
	int		m_nLZWCount = 0;		// length of received data since LZW header
	int		m_nDatCount = 0;

	// tn3270
	TN3270	m_Tn3270 = new TN3270();

	TTYINFO	m_TtyInfo = null;

	char[]	m_cOurBuffer = new char[400];	// buffer for network data
	int		m_nOurBufferHead = 0;			// head of our buffer
	int		m_nOurBufferTail = 0;			// tail of our buffer

	DFT_R1	m_Dfr = new DFT_R1();

	// flags
	boolean	m_bLocalCRC;
	boolean	m_bLocalLZW;

	// timeout for host connection
	short	m_sHostInactTo;
	long	m_lHostInactTickcount;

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
}
