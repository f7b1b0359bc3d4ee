package SymeVio;

class DFT_S1
	{

	public DFT_S1()
		{
		super();

		}
	short   dfts_buf       ;    /* requested response buffer length   */
	short   dfts_ml1       ;    /* bytes in response buffer           */
	short   dfts_bl1       ;
	short   dfts_hd1	   ;
	short   dfts_ml1a      ;
	char [] dfts_header = new char [5];
	short   dfts_opkts     ;    /* OKTOSENDON indicator               */
	short   dfts_fil1      ;    /* not used                           */
	char [] dfts_res4 = new char [2];
	short   dfts_ml2       ;

	/**
	 * Each DFT_S1 owns its own DFT_S2, so building one also allocates another 8000-char buffer.
	 */
	DFT_S2 dfts_s2 = new DFT_S2();

	}
