package SymeVio;

/**
 * The array lengths (12, 8, 9, 5416, 3840, 23) fix the size of each instance, so keep them when
 * editing. The nested DATETIME, PRB2 and TN3270 objects are created per instance.
 */
class CTRL
{
	  char tca_ctr_eyec[] = new char[12];

	  char tca_ctr_crc;
	  char tca_ctr_lzw;
	  char tca_ctr_fil2;
	  char tca_ctr_fil3;
	  char tca_ctr_version[] = new char[8];
	  char tca_ctr_rq_status;
	  char tca_ctr_status; 

	  char tca_ctr_system[] = new char[9];

	  short tca_ctr_pid;
	  short tca_ctr_pid_cli;

	  DATETIME tca_ctr_datetime = new DATETIME();	

	  short tca_ctr_command;

	  char dummy[] = new char[5416]; 
		/****************************************************************************/
		/* Space for data to/from TCP and the screen handler        size: 7680 4*/
		/****************************************************************************/

	  PRB2  tca_ctr_prb = new PRB2();	

	  /****************************************************************************
	       extra fields to cope with 16 bit support
	  ****************************************************************************/
	  short tca_ctr_screen_sze;
	  short tca_ctr_max_time;

	  short tca_ctr_curpos;

	  /****************************************************************************/
	  /* 3270 packet buffer (send and received from tn3270)       size: 3840 bytes*/
	  /****************************************************************************/
	  char tca_ctr_buf_3270[] = new char[3840];
	  short tca_ctr_len_3270;
	  short tca_ctr_pos_3270;
	  char tca_ctr_key_3270;
	
	  /****************************************************************************/
	  /*          additional entries for handling local data                      */
	  /****************************************************************************/
	  long tca_ctr_req_par; 
	  long tca_ctr_rep_par; 
 	  long tca_ctr_req_dat;
	  long tca_ctr_rep_dat;

	  short tca_ctr_vdsk_pid;

 	  short tca_ctr_opt_out;
	  short tca_ctr_opt_inb;

	  short tca_ctr_max_out;
	  short tca_ctr_max_inb;

	  short tca_ctr_outbound;
	  short tca_ctr_inbound;

	  /**
	   * Null until assigned, unlike the other buffers, which are allocated here.
	   */
	  char tca_ctr_sf_buf[] = null;

	  String tca_ctr_syssf_buf;    
	  short tca_ctr_syssf_bufl;   
	  short tca_ctr_syssf_rqid;  
	  String tca_ctr_syssf_asem;

	  String tca_ctr_sysrf_buf;    
	  short tca_ctr_sysrf_bufl;   
	  short tca_ctr_sysrf_rqid;  
	  String tca_ctr_sysrf_asem;

	  /**
	   * Example of a field set per session; all shorts and longs start at zero.
	   */
	  short tca_ctr_doid;

	  /****************************************************************************/
	  /*      variables for compression  (CRC is always active)                   */
	  /****************************************************************************/

	  long tca_ctr_lzw_len_send;	/* should be the same than 'tca_ctr_len_3270' */
	  long tca_ctr_lzw_len_recv;

	  char tca_ctr_session_id;	

	  long tca_ctr_host_ch_version;	/* version field for 'CHARACTERSET_i' */
	
	  char filler3[] = new char[23]; /* need to be cut, because prb_2 contains short */

	  TN3270 tca_ctr_tcp_tn3270 = new TN3270();	/* the IO data .. */

}
