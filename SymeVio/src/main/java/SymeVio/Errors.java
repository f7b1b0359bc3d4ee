package SymeVio;

/**
 * Status codes for the driver, each held as a long. Every value is below 0x80000000, so narrowing
 * one to int keeps it positive. The names do not map one-to-one to values: several later entries
 * reuse values from this first block, so code that turns a value back into a name gets whichever
 * match it checks first.
 */
class Errors
{
/**
 * The first block uses only the upper 16 bits (0x1001 through 0x102E). The lower 16 bits stay zero
 * except where an entry below gives a subcode.
 */
public static long HOST_TOUT =			(long) 0x10010000;          /* HiperOLE Server Time Out            */
public static long NOT_ALLOC_ERR =      (long) 0x10020000;          /* TcA Not Allocated                   */
public static long ALLOC_ERR =         	(long) 0x10030000;          /* TcA Already Allocated               */
public static long DAT_LONG	 =           (long)0x10040000;          /* Data Stack Buffer Too Large         */
public static long PAR_LONG	 =           (long)0x10050000;          /* Parm Stack Buffer Too Large         */
public static long DAT_SHORT  =          (long)0x10060000;          /* Data Stack Buffer Too Short         */
public static long PAR_SHORT  =          (long)0x10070000;          /* Parm Stack Buffer Too Short         */
public static long INV_SOPT  =           (long)0x10080000;          /* Invalid Set Option Code             */
public static long INV_ROPT  =           (long)0x10090000;          /* Invalid Request Option Code         */
public static long INV_SCAN   =          (long)0x100A0000;          /* Invalid Wait Option Code            */
public static long INV_AID   =           (long)0x100D0000;          /* Invalid AID Key                     */
public static long INV_P32   =           (long)0x100E0000;          /* Invalid P32 Key                     */
public static long INV_RQPA  =           (long)0x10100000;          /* Invalid RQST_PA Key                 */
public static long INV_RPPA  =           (long)0x10110000;          /* Invalid RSPT_PA Key                 */
public static long INV_RQDA  =           (long)0x10120000;          /* Invalid RQST_DA Key                 */
public static long INV_RPDA  =           (long)0x10130000;          /* Invalid RSPT_DA Key                 */
public static long INV_CTR   =           (long)0x10180000;          /* Invalid Control Function Request    */
public static long INV_KEY_DATA =        (long)0x10190000;          /* Invalid Data Passed with Key        */
public static long INV_COMM  =           (long)0x10200000;          /* Invalid Command String              */
public static long CMD_N_SUPP =          (long)0x10210000;          /* Requested Command Not Supported     */
public static long CH_ACTIVE =           (long)0x10220000;          /* Requested Channel Already Active    */
public static long NOT_ATT_ERR =         (long)0x10230000;          /* Channel Not Attached                */
public static long ATT_ERR	 =	         (long)0x10240000;          /* Channel Already Attached            */
public static long INV_DECIM  =          (long)0x10280000;          /* Invalid Decimal Data or Control Code*/
public static long NO_SRQ_PEND =         (long)0x10290000;          /* Host not waiting for event          */
public static long HOST_BUSY  =          (long)0x102A0000;          /* Host is already waiting for event   */
public static long SRQ_PEND  =           (long)0x102B0000;          /* Host Data Already waiting           */
public static long NO_HOSTCH =           (long)0x102C0000;          /* Host channel not open               */
public static long TcA_ABORTED =         (long)0x102E0000;          /* TcA Aborted                         */
/**
 * Masking with 0xFFFF0000 gives TcA_ABORTED, so a test that compares only the upper word treats
 * this code as an abort.
 */
public static long ALL_MEM_ERR =         (long)0x102E0400;          /* TcA could not allocate memory       */
/**
 * Also shares the 0x102E upper word with TcA_ABORTED. It differs only in the 0x0900 subcode.
 */
public static long LZW_ERR	 =	         (long)0x102E0900;          /* LZW Compression Error               */
/**
 * Codes with 0x2 in the top nibble form a separate range from the 0x1 codes above.
 */
public static long ERR_MFCH =            (long)0x20000000;          /* Message File Error                  */
public static long CICS_ABEND =          (long)0x20900000;          /* CICS ABEND                          */
/**
 * The two 0x1091 entries differ only in the low word (0x0000 vs 0x0002). Comparing the whole value
 * is the only way to tell them apart.
 */
public static long NOT_LOADED   =	     (long)0x10910000;          /* IBM Host OLE Server Not Loaded      */
public static long OLD_VERSION  = 		 (long)0x10910002;          /* Old version of host OLE server      */
/**
 * All IBMH codes share the upper word 0x1034. The third byte numbers the failing call, from 0x00
 * to 0x1C, and the last byte is always zero.
 */
public static long IBMH_NOTLD   =        (long)0x10340000;          /* IBM Host OLE Server Not Loaded      */
public static long IBMH_SETS    =        (long)0x10340100;          /* Application SetSession Failed       */
public static long IBMH_CONN    =        (long)0x10340200;          /* Application Connect Failed          */
public static long IBMH_DISC    =        (long)0x10340300;          /* Application Disconnect Failed       */
public static long IBMH_SKEY    =        (long)0x10340400;          /* Application Sendkey Failed          */
public static long IBMH_COPYS   =        (long)0x10340500;          /* Application CopyScreen Failed       */
public static long IBMH_COPYP   =        (long)0x10340600;          /* Application CopyPosition Failed     */
public static long IBMH_QCUR    =        (long)0x10340700;          /* Application QueryCursor Failed      */
public static long IBMH_OIA     =        (long)0x10340800;          /* Application QueryOIA Failed         */
public static long IBMH_WAIT    =        (long)0x10340900;          /* Application Wait Failed             */
public static long IBMH_PAUSE   =        (long)0x10340A00;          /* Application Pause Failed            */
public static long IBMH_WSF     =        (long)0x10340B00;          /* Application WriteSField Failed      */
public static long IBMH_RSF     =        (long)0x10340C00;          /* Application ReadSField Failed       */
public static long IBMH_QCB     =        (long)0x10340D00;          /* Application QueryCoBit Failed       */
public static long IBMH_ACB     =        (long)0x10340E00;          /* Application AssignCoBit Failed      */
public static long IBMH_DCB     =        (long)0x10340F00;          /* Application DeleteCoBit Failed      */
public static long IBMH_GCC     =        (long)0x10341000;          /* Application GetConnCount Failed     */
public static long IBMH_CSF     =        (long)0x10341100;          /* Application ClearSField Failed      */
public static long IBMH_DSF     =        (long)0x10341200;          /* Application DeleteSField Failed     */
public static long IBMH_SHNF    =        (long)0x10341300;          /* Application ScreenHasField Failed   */
public static long IBMH_RESET   =        (long)0x10341400;          /* Application Reset failed            */
public static long IBMH_SENDF   =        (long)0x10341500;          /* Application SendFile failed         */
public static long IBMH_RECVF   =        (long)0x10341600;          /* Application ReceiveFile failed      */
public static long IBMH_STCI    =        (long)0x10341700;          /* Application StrToCodePage failed    */
public static long IBMH_SOCI    =        (long)0x10341800;          /* Application StrFromCodePage failed  */
public static long IBMH_QUES    =        (long)0x10341900;          /* Application QueryStatus failed      */
public static long IBMH_LDLL    =		 (long)0x10341A00; 			/* Cannot Load  APPC DLLs              */
public static long IBMH_FDLL    =		 (long)0x10341B00; 			/* Cannot Find APPC Functions          */
public static long HVER_ERR     =		 (long)0x10341C00; 			/* VERSION ACCESS error                */
/**
 * All TCP codes share the upper word 0x1037. The third byte numbers the failure, from 0x00 to
 * 0x0F.
 */
public  static long TCP_STRT   =        (long)0x10370000;          /* TCP Initialization Failed           */
public  static long TCP_VERS   =		 (long)0x10370100; 			/* TCP Bad Version                     */
public  static long TCP_HOST   =		 (long)0x10370200; 			/* TCP Failed to obtain Host Name      */
public  static long TCP_SOCK   =		 (long)0x10370300; 			/* TCP Failed to access Socket         */
public  static long TCP_BIND   =		 (long)0x10370400; 			/* TCP Failed to bind Socket           */
public  static long TCP_GETSN  =		 (long)0x10370500; 			/* TCP Failed to get Socket Name       */
public  static long TCP_PROT   =		 (long)0x10370600; 			/* TCP Failed to find Protocol         */
public  static long TCP_CONN   =		 (long)0x10370700; 			/* TCP Failed to connect               */
public  static long TCP_SEND   =		 (long)0x10370800; 			/* TCP Failed to send data to host     */
/**
 * This is TCP_SEND (0x10370800) with 0x36 in the low byte. A test that masks off the low byte
 * reports it as TCP_SEND.
 */
public  static long TCP_SEND_S_C   =	 (long)0x10370836; 			/* TCP Failed TO SEND SCREEN CHANGES   */
public  static long TCP_RECV   =		 (long)0x10370900; 			/* TCP Failed to receive data from host*/
/**
 * This is TCP_RECV (0x10370900) with the same 0x36 low byte. Masking the low byte reports it as
 * TCP_RECV.
 */
public  static long TCP_RECV_S_C   =	 (long)0x10370936; 			/* TCP Failed TO RECV SCREEN CHANGES   */
public  static long TCP_HDR    =		 (long)0x10370A00; 			/* TCP Received Header Violation       */
public  static long TCP_SYSTEM =		 (long)0x10370B00; 			/* TCP WinSock System Error            */
public  static long TCP_ASYN   =		 (long)0x10370C00; 			/* TCP Failed to setup Async           */
public  static long TCP_CLOS   =		 (long)0x10370D00; 			/* TCP Failed to close socket          */
public  static long TCP_IOCT   =		 (long)0x10370E00; 			/* TCP Failed ioctlsocket call         */
public  static long TCP_GEN    =		 (long)0x10370F00; 			/* TCP Generic Error                   */
/**
 * All APPC codes share the upper word 0x1038, with the failure number in the third byte.
 */
public static long APPC_STRT  =          (long)0x10380000;          /* APPC Initialization Failed          */
public static long APPC_VERS  =			 (long) 0x10380100;			/* APPC API Verification Failed        */
public static long APPC_WREG  =			 (long) 0x10380200;			/* APPC Register for WINMSG Failed     */
public static long APPC_CREG  =			 (long) 0x10380300;			/* APPC Register for CALLER Failed     */
public static long APPC_WCRE  =			 (long) 0x10380400;			/* APPC CreateWnd for WINMSG Failed    */
public static long APPC_ERR   =			 (long) 0x10380500;			/* APPC Generic Error                  */
public static long APPC_NO_LOGON  =		 (long) 0x10380600;			/* APPC: Invalid logon for LU name		*/
/**
 * Same value as SQL_BADCONT further down, so a returned 0x10400000 matches both names.
 */
public static long WDDE_INI_ERR   =      (long) 0x10400000;			/* DDE Initiate error                  */
public static long WDDE_CSH_ERR   =		 (long) 0x10410000;			/* DDE Cannot create Share error		*/
public static long WDDE_CON_ERR   =			 (long)0x10420000;			/* DDE Server not connected error              */
public static long WDDE_REQ_ERR =			 (long)0x10430000;			/* DDE request failed				*/
public static long WDDE_ACC_ERR   =		 (long) 0x10440000;			/* DDE DDEACK data access error			*/
public static long WDDE_POK_ERR   =		 (long) 0x10450000;			/* DDE POKE data failed				*/
/**
 * The TASK codes put their subcode in the fourth hex digit (0x1000, 0x2000), not in the third byte
 * as the IBMH and TCP groups do.
 */
public static long TASK_WAIT_ERR =          (long)0x10460000;			/* TASK WAIT error		*/
public 	static long TASK_CLOS_ERR   =		(long)0x10461000;			/* TASK CLOSE error		*/
public 	static long TASK_NOTI_ERR   =		(long)0x10462000;			/* TASK Notification error		*/
/**
 * CRC_NOT_ACT and LZW_NOT_ACT share the upper word 0x1047 with the EXF and MEM codes that follow.
 * Only the low word tells these groups apart.
 */
public static long CRC_NOT_ACT  =		 (long) 0x10470000;			/* CRC function Not Active		*/
public static long LZW_NOT_ACT  =		 (long) 0x10470100;			/* LZW Compression function Not Active	*/
public static long EXF_OPEN_ERR0  =		 (long) 0x10471000;			/* OpenExchangeFA failed 		*/
public static long EXF_OPEN_ERR1  =		 (long) 0x10472000;			/* OpenFileForSend failed 		*/
public static long EXF_OPEN_ERR2  =		 (long) 0x10473000;			/* OpenFileForRecv failed 		*/
public static long EXF_READ_ERR0  =		 (long) 0x10474000;			/* ReadExChangeFA failed 		*/
public static long EXF_READ_ERR1  =		 (long) 0x10475000;			/* ReadCompleted failed 		*/
public static long MEM_RPTR_BAD  =		 (long) 0x10476100;			/* ZMemory Read Pointer Error 		*/
public static long MEM_WPTR_BAD  =		 (long) 0x10476200;			/* ZMemory Write Pointer Error 		*/
public static long RPC_ERR      =        (long) 0x10480000;  		/* RPC Error Encountered            */
/**
 * The licence codes share the upper word 0x1049, with the failure number in the third byte.
 */
public static long LC1_ERR      =        (long) 0x10490000;  		/* TCA LIC ERROR - EXPIRED         */
public static long LC2_ERR      =        (long) 0x10490100;  		/* TCA LIC ERROR - Inconsistent License File      */
public static long LC3_ERR      =        (long) 0x10490200;  		/* TCA LIC ERROR - API Not Licensed    */
public static long LC4_ERR      =        (long) 0x10490300;  		/* TCA LIC ERROR - Generic Error    */
/**
 * These three header codes use 0x3 in the top nibble, the same as USER_ERR.
 */
public static long INV_HPLEN	=		 (long) 0x300B0000;			/* Invalid Parm Header Length          */
public static long INV_HDLEN	=		 (long) 0x300C0000;			/* Invalid Data Header Length          */
public static long INV_CRC		=		 (long) 0x300D0000;			/* Invalid CRC Value in Data Header    */
/**
 * From here to EXEC_ERROR, most values repeat earlier codes. For example, 0x10010000 is also
 * HOST_TOUT and 0x10020000 is also NOT_ALLOC_ERR. A bare value cannot show which meaning was
 * meant.
 */
public static long REC_SZE_TOO_LNG = 	 (long) 0x10010000; 	   	/* RECORD SIZE TOO LONG */
public static long FILE_OPEN_ERR = 		 (long) 0x10020000;  		/* ERROR OPENNING FILE */
public static long FILE_READ_ERR = 		 (long) 0x10030000;			/* ERROR READING FROM FILE */
public static long FILE_WRITE_ERR = 	 (long) 0x10040000;			/* ERROR WRITING TO FILE */
public static long FILE_CLOSE_ERR = 	 (long) 0x10050000;         /* ERROR CLOSING FILE */
public static long CTL_FLE_TOO_LNG =    (long) 0x10060000;         /* CONTROL FILE TOO LONG */
public static long INV_PASSW =          (long) 0x10070000;         /* INVALID PASSWORD, EXPECTING OPEN PASSWORD */
/**
 * Same value as INV_SOPT.
 */
public static long ST_TYPE_ERR =        (long) 0x10080000;         /* SECTION TYPE ERROR */
public static long ST_NAME_ERR =        (long) 0x10081000;         /* SECTION NAME ERROR */
/**
 * Same value as INV_ROPT.
 */
public static long ST_POS_ERR =         (long) 0x10090000;         /* SECTION POSITION ERROR */
/**
 * Same value as INV_SCAN.
 */
public static long ST_LEN_ERR =         (long) 0x100A0000;         /* SECTION LENGTH ERROR */
public static long ST_CTR_ERR =         (long) 0x100A1000;         /* SECTION CHECK ERROR */
/**
 * ST_PACK_ERR and CONV_ERROR share the upper word 0x100B. They differ only in the 0x1000 subcode.
 */
public static long ST_PACK_ERR =        (long) 0x100B0000;         /* SECTION PACKET FORMAT ERROR */
public static long CONV_ERROR =         (long) 0x100B1000;         /* CONVERSION ERROR */
public static long NO_VDISK =           (long) 0x100C0000;         /* NO VDISK AVAILABLE */
/**
 * Same value as INV_AID.
 */
public static long INV_BATCH_CMD =      (long) 0x100D0000;         /* INVALID BATCH COMMAND */
/**
 * Same value as INV_P32.
 */
public static long EXEC_ERROR =         (long) 0x100E0000;         /* EXEC() COMMAND */
public static long DOS_4_ERROR =        (long) 0x102D0000;         /* ERROR - DOS VERSION LESS THAN 4.0 */
public static long ID_ERROR =           (long) 0x102F0000;         /* IDENTIFIER ERROR */
public static long TOO_MANY_FIELDS =    (long) 0x10300000;         /* TOO MANY FIELDS */
/**
 * The SQL parse codes share the upper word 0x1040 with WDDE_INI_ERR. They differ in the fourth hex
 * digit (0x1000 steps).
 */
public static long SQL_BADCONT =        (long) 0x10400000;         /* Unexpected continuation returned from operation */
public static long SQL_BADFIELDDEF =    (long) 0x10401000;         /* A field in a from list has no label */
public static long SQL_BADFIELD =       (long) 0x10402000;         /* A field name in a qualified field is not valid */
public static long SQL_BADOPER =        (long) 0x10403000;         /* An unknown keyword was found in the query. */
public static long SQL_BADCLOSE =       (long) 0x10404000;         /* An open or close parenthesis is without a match. */
public static long SQL_UNBALANCED =     (long) 0x10405000;         /* Parenthesis are not balanced. */
public static long SQL_TOOLONG =        (long) 0x10406000;         /* Too many fields or size is too big. */
/**
 * Database status codes use the 0x20 top byte. The values are not in numeric order.
 */
public static long READ_ONLY =          (long) 0x20200000;       /* READ ONLY FILE */
public static long END_OF_FILE =        (long) 0x20190000;       /* END OF FILE */
public static long NO_RECORDS =         (long) 0x20140000;       /* NO RECORDS IN DATABASE */
public static long NO_FILE =            (long) 0x20110000;       /* NO DATABASE FILE OPEN */
public static long ACCESS_ERR =         (long) 0x20220000;       /* ACCESS ERROR */
/**
 * The upper 16 bits of END_OF_FILE: 0x20190000 >>> 16 = 0x2019. Use it where only a 16-bit status
 * is available.
 */
public static int  END_OF_FILE_16B  =   0x2019;             /* END OF FILE */
public static long USER_ERR =           (long) 0x30000000;       /* USER DEFINED ERROR */
/**
 * The SQL_*_ERROR codes in the 0x2099 and 0x209A ranges have no description text here.
 */
public static long SQL_SELECT_ERROR =   (long) 0x20990000;         
public static long SQL_FROM_ERROR =     (long) 0x20990200;         
public static long SQL_FIELD_ERROR =    (long) 0x209A0000;
public static long SQL_GROUP_ERROR =    (long) 0x209A1000;
/**
 * Security codes step the second byte (0xA0 to 0xA3) and leave the lower word zero.
 */
public static long SEC_INV_USERID =     (long) 0x20A00000;       /* Security Invalid UserId */
public static long SEC_INV_PASSW  =     (long) 0x20A10000;       /* Security Invalid Password */
public static long SEC_EXP_PASSW  =     (long) 0x20A20000;       /* Security Expired Password */
public static long SEC_INV_NPASSW  =    (long) 0x20A30000;       /* Security Invalid New Password */
}
