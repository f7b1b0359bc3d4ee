package SymeVio;

/**
 * Send-side field holder. dfs_dat is fixed at 8000 chars, so data copied into it must not exceed
 * that.
 */
class DFT_S2
	{
	char dfs_ncmd      ;    /* command code                        */
	short   dfs_rqpl    ;       /* send buffer length                 */
	short   dfs_rppl    ;       /* size of send buffer                */
	short   dfs_rqdl    ;       /* amount of data to send from buf    */
	short   dfs_rpdl    ;       /* optional parameter list            */
	short   dfs_func    ;       /* user routine address               */
	char [] dfs_serv = new char [8];
	char [] dfs_dat = new char [8000];  /* data portion of buffer             */
	}
