/*
 * Holds the numeric Windows Sockets error codes as int constants, so socket failures reported as
 * these numbers can be compared by name. The class carries no behaviour, only values.
 */
package SymeVio;

//=======================================================================
//-- WSA provides Windows Sockets error codes
class WSA {

	/**
	 * Each code in this group is WSABASEERR plus an offset; WSAECONNREFUSED, for example, is 10000
	 * + 61.
	 */
	static final int WSABASEERR        =10000;
	static final int WSAEINTR          =10004;
	static final int WSAEBADF          =10009;
	static final int WSAEACCES         =10013;
	static final int WSAEFAULT         =10014;
	static final int WSAEINVAL         =10022;
	static final int WSAEMFILE         =10024;
	static final int WSAEWOULDBLOCK    =10035;
	static final int WSAEINPROGRESS    =10036;
	static final int WSAEALREADY       =10037;
	static final int WSAENOTSOCK       =10038;
	static final int WSAEDESTADDRREQ   =10039;
	static final int WSAEMSGSIZE       =10040;
	static final int WSAEPROTOTYPE     =10041;
	static final int WSAENOPROTOOPT    =10042;
	static final int WSAEPROTONOSUPPORT  =10043;
	static final int WSAESOCKTNOSUPPORT  =10044;
	static final int WSAEOPNOTSUPP       =10045;
	static final int WSAEPFNOSUPPORT     =10046;
	static final int WSAEAFNOSUPPORT     =10047;
	static final int WSAEADDRINUSE 	     =10048;
	static final int WSAEADDRNOTAVAIL    =10049;
	static final int WSAENETDOWN         =10050;
	static final int WSAENETUNREACH      =10051;
	static final int WSAENETRESET        =10052;
	static final int WSAECONNABORTED     =10053;
	static final int WSAECONNRESET       =10054;
	static final int WSAENOBUFS          =10055;
	static final int WSAEISCONN          =10056;
	static final int WSAENOTCONN         =10057;
	static final int WSAESHUTDOWN        =10058;
	static final int WSAETOOMANYREFS     =10059;
	static final int WSAETIMEDOUT        =10060;
	static final int WSAECONNREFUSED     =10061;
	static final int WSAELOOP            =10062;
	static final int WSAENAMETOOLONG     =10063;
	static final int WSAEHOSTDOWN        =10064;
	static final int WSAEHOSTUNREACH     =10065;
	static final int WSAENOTEMPTY        =10066;
	static final int WSAEPROCLIM         =10067;
	static final int WSAEUSERS           =10068;
	static final int WSAEDQUOT           =10069;
	static final int WSAESTALE           =10070;
	static final int WSAEREMOTE          =10071;

	/**
	 * Codes for the Windows Sockets library itself: subsystem not ready, version not supported, or
	 * not initialised.
	 */
	static final int WSASYSNOTREADY      =10091;
	static final int WSAVERNOTSUPPORTED  =10092;
	static final int WSANOTINITIALISED   =10093;

	/**
	 * Name resolution codes, each declared twice, with and without the WSA prefix, and both names
	 * share one value.
	 */
	static final int WSAHOST_NOT_FOUND   =11001;
	static final int HOST_NOT_FOUND      =11001;
	static final int WSATRY_AGAIN        =11002;
	static final int TRY_AGAIN           =11002;
	static final int WSANO_RECOVERY      =11003;
	static final int NO_RECOVERY         =11003;
	static final int WSANO_DATA          =11004;
	static final int NO_DATA             =11004;
	/**
	 * NO_DATA, NO_ADDRESS and their WSA forms all equal 11004, so a switch over these constants
	 * can use only one of them as a case label.
	 */
	static final int WSANO_ADDRESS       =11004;
	static final int NO_ADDRESS          =11004;

}
