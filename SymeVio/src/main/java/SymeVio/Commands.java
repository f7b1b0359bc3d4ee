package SymeVio;

/**
 * Constant holder for command codes, transfer options and link types. The command codes have gaps,
 * such as 4, 5, 12, 16 and 17, so a new code must not reuse an existing value. The three groups
 * overlap in value: ATTACH, O_BINARY and LT_APPC are all 1. An int alone therefore does not tell
 * which group it belongs to.
 */
class Commands {
	
	/**
	 * Command: attach
	*/
	static final int				ATTACH = 1;
	/**
	 * Command: detach
	 */
	static final int				DETACH  = 2;
	/**
	 * Command: 3270 emulation
	 */
	static final int				P3270 = 3;
	/**
	 * Command: alloc
	 */
	static final int				ALLOC = 6;
	/**
	 * Command: dealloc
	 */
	static final int				DEALLOC = 7;
	/**
	 * Command: service query
	 */
	static final int				SRVQ = 8;
	/**
	 * Command: status
	 */
	static final int				STATUS = 9;
	/**
	 * Command: reserve
	 */
	static final int				RESERVE = 10;
	/**
	 * Command: free
	 */
	static final int				FREE = 11;
	/**
	 * Command: service query not walked-through
	 */
	static final int				SRVQ_NW = 13;
	/**
	 * Command: server query show addresses
	 */
	static final int				SRVQ_QU = 14;
	/**
	 * Command: server query return service
	 */
	static final int				SRVQ_RS = 15;
	/**
	 * Command: CRC status (on or off)
	 */
	static final int				CRC_STATUS = 18;
	/**
	 * Command: LZW status (on or off)
	 */
	static final int				LZW_STATUS = 19;
	/**
	  * Command: return module name
	  */
	static final int				H_ASC = 22;
	/**
	 * Command:	get bcs file
	 */
	static final int				F_ASC  = 24;
	/**
	 *	Command: request BCS transaction
	 */
	static final int				P_ASC  = 26;
	/**
	 *  Command: get return code
	 */
	static final int				Y_ASC  = 28;
	/**
	 * Command:	send message
	 */
	static final int				Z_ASC = 30;
	/**
	 * Command:	return buffer length
	 */
	static final int				LZW_LEN = 40;
	/**
	 * Command:  service query without LZW compression
	 */
	static final int				SRVQ_NO_LZW = 41;
	/**
	* Command:  service query not walked-through and
	* without LZW compression
	*/
	static final int				SRVQ_NW_NO_LZW = 42;
	
	/**
	 * Command:	Logon to host cics or tpx
	 */
	static final int				LOGON = 50;
	
	/**
	 * Command:  return logon status
	 */
	static final int				LOGONCHK = 51;

	/**
	 * Command: return Linktype 
	 */
	static final int                        LINKTYPE = 60;
	
	/**
	 * Command: start listen
 	 */
	static final int				START_LISTEN = 61;

	/**
	 * Command: stop listen, paired with START_LISTEN (61).
	 */
	static final int				STOP_LISTEN = 62;
	/**
	 * Command: listen status, the last of the 61 to 63 listen commands.
	 */
	static final int				STAT_LISTEN = 63;
	
	/**
	  * Command: return host major minor values
	  */
	static final int				GET_HOST_CH_VERSION = 70;

	
	/**
	 * Transfer option: translate
	 */		
	static final int				O_TRANSL=0;
	/**
	 * Transfer option: binary
	 */		
	static final int				O_BINARY=1;
	/**
	 * Transfer option: ncde
	 */		
	static final int				O_NCDE=2;
	
	/**
	 * LinkType = 0  - SNA
     */		
	static final int				LT_LU2 = 0;
	
	/**
	 * LinkType = 1  - APPC
     */	
	static final int				LT_APPC = 1;
	
	/**
	 * LinkType = 2  - TCP
	 */	
	static final int				LT_TCP = 2;
};
