package SymeVio;

import java.net.URL;

public class ComHd {
	boolean				m_bInitialized;	      // true  -> instance is initialized 
												// false -> instance isn't initialized 
	boolean				m_bWait;              // true  -> wait for a key at exit 
	                                        // false -> no wait (scripting mode)
	boolean				m_bForce;             // true  -> don't ask user for exit 
	                                        // false -> ask user for exit if necessary
	boolean				m_bReserved;          // true  -> an alloc/reserve was set from command line
       
	boolean				m_bTelnetLogonCancelled; //for telnet

	boolean 		m_bQuiet;
	boolean			m_bTrace;
	
	boolean 		m_bTerminationPerformed;
    
	Lng             m_Lng;               // language class
	
	IniChecker      m_IniChecker;

	Configuration	m_Config;
	CNF5		m_Cnf;

    URL				m_UrlFromApplet;      // url from the applet

    Utilities		m_Utilities;
    CHManager		m_ChManager;          // communication handler manager
    
	 /**
	  * Flag: CRC enabled from the command line
	  */
	boolean				m_bOptCRC = false;

	/**
	  * Flag: LZW enabled from the command line
	  */
	boolean				m_bOptLZW = false;

	/**
	  * Flag: Listen mode.
	  * If true then only listen to a tcp port or to APPC  
	  */
	boolean				m_bListen = false;

	/**
	  * Flag: true=Licensed
	  */
	boolean				m_bLicenceChecked = false;

	/**
	  * Flag: true=CRC enabled
	  */
	boolean				m_bCRC = false;
	/**
	  * Flag: true=LZW enabled
	  */
	boolean				m_bLZW = false;
	/**
	  * Flag: true=Store LZW enabled
	  */
	boolean				m_bStoreLZW = true;

	/**
	  * Flag: true=CRC enabled
	  */
	boolean				m_bCmdLineCRC = false;
	/**
	  * Flag: true=LZW enabled
	  */
	boolean				m_bCmdLineLZW = false;

	
	/**
	  * Flag: true=default cics is used
	  */
	boolean				m_bDefCics = true;

	/**
	  * table for CRC
	  */
	long[]				m_lCrcTable = new long[256];
	/**
	  * last (or current) CRC
	  */
	long				m_lCRC;

	/**
	  * PRB control struct
	  */
	CTRL				m_TcaCtrl = new CTRL();
	
	/**
	 * (PRB) request parameter buffer
	 */
	char []				m_ReqPar;

	/**
	 * (PRB) request data buffer
	 */
	char []				m_ReqDat;

	/**
	 * (PRB) reply parameter buffer
	 */
	char []				m_RepPar;

	/**
	 * (PRB) reply data buffer
	 */
	char []				m_RepDat;

	/**
	 * translation table EBCDIC -> ASCII
	 */
	char []				m_cTrTabEBCDICASCII = null;

	/**
	 * translation table ASCII -> EBCDIC
	 */
	char []				m_cTrTabASCIIEBCDIC = null;
	
    /**
     * current codepage ASCII to EBCDIC for Host translation
     */
    short m_sCodePageAscii2Ebcdic = -1;
    
    /**
     * current codepage EBCDIC to ASCII for Host translation
     */
    short m_sCodePageEbcdic2Ascii = -1;

	/**
	 * Host Connection - Handler
	 */
	SRVPRB				m_HostCtr;

	
    char [] m_cHostCtrSendBuf = new char[32768]; // buffer for messages to be sent 
    int    m_nHostCtrSendLen;
    
    char [] m_cHostCtrRecvBuf = new char[32*1024];
    int    m_nHostCtrRecvLen;
    
    char m_cHostCtrHostType = '\0'; 	
	/**
	 * constructor
	 */
	ComHd(){
    }

     
	/**
	 * attach in cmd, ctr or tns mode
	 */
	void Attach(){
		System.out.println("Attach --> Invalid Communicationhandler");
	}

    
	/**
	 * send a prb and wait for the answer
	 * @param prb2
	 * @return PRB request with answer
	 */
	PRB2 SendExecute(PRB2 prb2){
		System.out.println("SendExecute --> Invalid Communicationhandler");
		return prb2;
	}
    

	/**
	 * close child terminal windows if there are some
	 */
	public void CloseChildWnd(){
		System.out.println("Attach --> Invalid Communicationhandler");
	}
	
	
	/**
	 * returns a string with error
	 * @param lError
	 * @return error code as hex string (length is 8)
	 */
	public static String TTYMakeErrorString(long lError) {
        String szTemp = Long.toHexString(lError);
        String szError = "00000000".substring(0,Math.max(0,8-szTemp.length()));
        szError += szTemp;
        return szError;
    }
	
	public char[] ASCII_EBCDIC(char []text, int length){
		if ( m_cTrTabASCIIEBCDIC == null ){
			m_cTrTabASCIIEBCDIC = new char[256];
			CNF5 Cnf = m_Config.GetConfig();
			System.arraycopy(Cnf.trans_tables, 256,m_cTrTabASCIIEBCDIC,0,256);
			m_sCodePageAscii2Ebcdic = Cnf.sCodePageAscii2Ebcdic;
			// host types 4 and 5 use the alternate table
			if(m_cHostCtrHostType == '\u0004' || m_cHostCtrHostType == '\u0005'){
			    System.arraycopy(Cnf.trans_tables, 768,m_cTrTabASCIIEBCDIC,0,256);				
			}
		}
		return Utilities.ASCII_EBCDIC(m_cTrTabASCIIEBCDIC, m_sCodePageAscii2Ebcdic, text, length);
	}
	
	public char[] ASCII_EBCDIC_INTERNATIONAL(char []text, int length){
	    return Utilities.ASCII_EBCDIC(CodePagesASCII2EBCDIC.cp500, (short)500, text, length);
	}
	
	public char[] EBCDIC_ASCII(char []text, int length){
	    return EBCDIC_ASCII(text ,length,0);
	}
	
	/**
	 * converts EBCDIC to ASCII
	 * @param text
	 * @param length
	 * @param nOptions
	 * @return result as char array
	 */
	public char[] EBCDIC_ASCII(char []text, int length, int nOptions){
        if ( m_cTrTabEBCDICASCII == null ){
 			m_cTrTabEBCDICASCII = new char[256];
			CNF5 Cnf = m_Config.GetConfig();
			System.arraycopy(Cnf.trans_tables, 0,m_cTrTabEBCDICASCII,0,256);
            m_sCodePageEbcdic2Ascii = Cnf.sCodePageEbcdic2Ascii;
			// host types 4 and 5 use the alternate table
			if(m_cHostCtrHostType == '\u0004' || m_cHostCtrHostType == '\u0005'){
			    System.arraycopy(Cnf.trans_tables, 512,m_cTrTabEBCDICASCII,0,256);				
			}
         }
		return Utilities.EBCDIC_ASCII(m_cTrTabEBCDICASCII, m_sCodePageEbcdic2Ascii, text, length, nOptions);
	}	
	
}
