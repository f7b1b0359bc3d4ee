package SymeVio;

/**
 * Structure for connection to TCAgent
 * 
 */

class ALLOCATE_SESSION
{
	    /**
	     * Logon credentials; every field starts as an empty string, never null.
	     */
	    String			szUserId = new String();	/* Account  */ 
		String			szPassword = new String();		/* password */ 
		String			szNewPassword = new String();	/* new password */

	}
