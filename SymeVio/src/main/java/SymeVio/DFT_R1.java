package SymeVio;

/**
 * Response field holder. The arrays are allocated at full fixed size, so each instance carries
 * 8000 data chars.
 */
class DFT_R1 {

	/**
	 * Only the Object constructor runs here; the field initializers do all allocation.
	 */
	public DFT_R1()
	{
		super();

	}
    short   dftr_buf       ;    /* requested response buffer length   */
    short   dftr_ml1       ;    /* bytes in response buffer           */
    short   dftr_sze       ;    /* cl network read socket buffer size */
    short   dftr_res2      ;    /* cl revision protocol high byte     */
    char[]  dftr_header     = new char[20];  /* 20-byte header room                */
    char    dftr_retc      ;    /* result status code                 */
    long    dftr_serr      ;    /* server error code (both client & s)*/
    short   dftr_rppl      ;    /* server reply buffer length         */
    short   dftr_rpdl      ;    /* server reply data length           */
    char [] dftr_dat = new char [8000]; /* data portion of buffer             */
}
