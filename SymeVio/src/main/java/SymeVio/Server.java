/*
 * Holds the numeric function codes for server requests as int constants, with no state or
 * behaviour of its own. The codes fall into ranges: below 16, from 16 to 240, from 256 to 278,
 * from 384 to 388, from 512 to 516, and a separate block from 0x8000 upward.
 */
package SymeVio;

////////////////////////////// C O N S T A N T S /////////////////////////////
class Server 
{
	/**
	 * SRV_DIR and DEF_BMLSRV both equal 1, so a value of 1 alone does not tell which is meant.
	 */
	static final int SRV_DIR 		= 1;
	static final int SRV_STATUS 		= 2;
	static final int SRV_CFILE 		= 9;
	static final int SRV_SETRC 		= 10;

	/**
	 * These codes step mostly by 16 (16, 32, 48 … 240), and the few in between, such as 56, 66, 97
	 * and 105, sit inside those steps.
	 */
	static final int SRV_READ 		= 16;
	static final int SRV_READU 		= 32;
	static final int SRV_WRITE 		= 48;
	static final int SRV_STATISTIC 	= 56;

	static final int SRV_CWRITE 	= 64;
	static final int SRV_ERASE 		= 66;
	static final int SRV_REWRIT 	= 80;
	static final int SRV_DELET 		= 96;
	static final int SRV_DELETG 	= 97;
	static final int SRV_DELETP 	= 105;
	static final int SRV_DELETU 	= 112;
	static final int SRV_RELEASE 	= 128;
	static final int SRV_BROWSE 	= 144;
	static final int SRV_READN 		= 160;
	static final int SRV_ENDBR 		= 176;

	static final int SRV_RVDISK 	= 192;
	static final int SRV_WVDISK 	= 208;
	static final int SRV_OPENP 		= 224;
	static final int SRV_PRINT 		= 240;

	static final int SRV_SQL 		= 272;
	static final int SRV_SQLPREP 	= 273;
	static final int SRV_SQLDESC 	= 274;
	static final int SRV_SQLDESCPARAM= 278;
	static final int SRV_CP 		= 256;

	static final int SRV_REGISTER_LISTENING = 384;
	static final int SRV_DEREGISTER_LISTENING = 385;
	
	static final int SRV_TEST_REQUEST_STATE = 386;
	static final int SRV_CLEAR_REQUEST = 387;
	static final int SRV_PREPARE_DATA = 388;

	static final int SRV_FSFREE 	= 512;
	static final int SRV_FSMKDIR 	= 513;
	static final int SRV_FSRMDIR 	= 514;
	static final int SRV_FSDIR 		= 515;
	static final int SRV_FSDEL 		= 516;
	
	//BML
	static final int SRV_RELEASE_CHECK 						= 0x8000;
	/**
	 * Codes from 0x8000 exceed the largest short, 32767, so narrowed to a 16-bit short they turn
	 * negative: 0x8000 reads as -32768 and 0x800C as -32756.
	 */
	static final int SRV_GET_HOST_GENPARMS 					= 0x8001;
	static final int SRV_GET_HOST_PTF_SECTION 				= 0x8002;
	static final int SRV_GET_HOST_VDISK_TABLE 				= 0x8003;
	static final int SRV_OEM_LICENCE_CHECK		 			= 0x8004;
	static final int SRV_SIGNON								= 0x8009;
	static final int SRV_LICENCE_AMOUNT_CHECK 				= 0x800A;
	static final int SRV_LICENCE_AMOUNT_RESET 				= 0x800C;
	
	static final int DEF_BMLSRV = 1;
}
