/*
 * Works out the user name and password for a connection request and compares two such credentials.
 * getPasswordCredential either builds a PasswordCredential from a TcaConnectionRequestInfo or
 * searches a JAAS Subject's private credentials for one bound to the given factory.
 * isPasswordCredentialEqual and its helper isEqual treat two credentials as equal when both user
 * names and both passwords match, nulls included. The constructor only traces.
 */
package SymeVio;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Iterator;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

public class TcaSecurityUtils
{

  public TcaSecurityUtils()
  {
  	StaticTrace.Traceln( "SecurityUtils()" );	
  }

  /**
   * Request info with a user and a password takes precedence over the subject; request info
   * without them (a data source with no user set) counts as none. With neither, null is
   * returned. A subject without a credential for this factory raises SecurityException.
   */
  public static PasswordCredential getPasswordCredential(final ManagedConnectionFactory mcf, 
                                                         final Subject subject, 
                                                         ConnectionRequestInfo info) 
    throws ResourceException
  {
  	//---------------------------
  	String szMsg = null;
  	//---------------------------
  	
		szMsg  = "TcaSecurityUtils::getPasswordCredential(";
		szMsg += mcf;
		szMsg += ", ";
		szMsg += subject;
		szMsg += ", ";
		szMsg += info;
		szMsg += ")";
		StaticTrace.Traceln( szMsg );
  
    // The casts require info to be a TcaConnectionRequestInfo; any other type throws
    // ClassCastException. For example, info with user "a" and a null password still falls through
    // to the subject.
    if( info == null || ((TcaConnectionRequestInfo)info).getUser() == null || ((TcaConnectionRequestInfo)info).getPassword() == null ) 
    {
      if (subject == null)
      {
		    return null;
      }
  
	    PasswordCredential PC = null;
		  // Under a security manager, reading a Subject's private credentials is
		  // permission-checked, so the search runs inside doPrivileged with this code's own
		  // permissions.
		  PC = (PasswordCredential)AccessController.doPrivileged( new PrivilegedAction() 
			  {
				  public Object run()
				  {
            Set passwdCredentialSet = subject.getPrivateCredentials(PasswordCredential.class);
            Iterator iter = passwdCredentialSet.iterator();
            PasswordCredential temp;
	      
            while( iter.hasNext() ) 
            {
            	temp = (PasswordCredential)iter.next();

              // Only a credential whose factory equals mcf is accepted, and the first match in
              // iteration order is returned.
              if (temp.getManagedConnectionFactory().equals(mcf)) 
              {
              	return temp;
              }
            }
            return null;
				  }
		  	}
		  );
  
  
		  if (PC == null) 
		  {
  	    StaticTrace.Traceln("  No PasswordCredential found");	
			
        throw new javax.resource.spi.SecurityException("No PasswordCredential found");
	    }
	    else
	    {
  	    StaticTrace.Traceln("  returning " + PC);	
		    return PC;
	    }
	  }
		else // info != null
		{
  		// The info must be a TcaConnectionRequestInfo.
  		TcaConnectionRequestInfo cxReqInfo = (TcaConnectionRequestInfo)info;
		  // The password string is copied into the char array that PasswordCredential takes. The
		  // factory is then set, so this credential carries the same binding that the subject path
		  // checks for.
		  PasswordCredential PC = new PasswordCredential(
														      cxReqInfo.getUser(),
														      cxReqInfo.getPassword().toCharArray() 
														    );
	    PC.setManagedConnectionFactory(mcf);
	    
	    StaticTrace.Traceln("  created new PasswordCredential: " + PC);	
	    return PC;
	  }
  }
	
/*********
	 * private method to compare if two strings are equal
	 *  @return true if both strings are null or 
	 *    both strings are equal.
	 *  false otherwise
	*********/
	private static boolean isEqual(String str1, String str2) 
	{
		if (str1 == null)
		{
			if (str2 == null)
				return true;
			else
				return false;
		}
		return (str1.equals(str2));
	} // isEqual
	

	public static boolean isPasswordCredentialEqual( PasswordCredential pC1, PasswordCredential pC2 )
	{
		//----------------
		String szMsg =  null;
		//----------------
		
		szMsg  = "TcaSecurityUtils::isPasswordCredentialEqual(";
		szMsg += pC1;
		szMsg += ", ";
		szMsg += pC2;
		szMsg += ")";
		StaticTrace.Traceln( szMsg );
		
		// The same reference, including both being null, counts as equal. Past this point at most
		// one is null, so the inner test below returns false.
		if (pC1 == pC2)
			return true;
	
		if ((pC1 == null) || (pC2 == null))
		{
			if (pC1 == pC2)
				return true;
			else
				return false;
		}
	
		if (!isEqual(pC1.getUserName(), pC2.getUserName()))
			return false;
	
		// Passwords are turned into Strings so that isEqual compares them by content. A null
		// password and an empty one differ: p1 stays null while p2 becomes "".
		String p1 = null, p2 = null;
		if (pC1.getPassword() != null)
			p1 = new String(pC1.getPassword());
		if (pC2.getPassword() != null)
			p2 = new String(pC2.getPassword());
	
		return isEqual(p1, p2);
	}
}
