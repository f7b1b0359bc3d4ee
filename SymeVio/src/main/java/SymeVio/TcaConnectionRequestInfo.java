package SymeVio;

import javax.resource.spi.ConnectionRequestInfo;

public class TcaConnectionRequestInfo implements ConnectionRequestInfo
{


	// Private member variables
	private String m_szUser;
	private String m_szPassword;

public TcaConnectionRequestInfo(String szUser, String szPassword)
{
	// The password is masked so it never reaches the trace.
	StaticTrace.Traceln("TcaConnectionRequestInfo("+ (szUser == null ? "null" : szUser) +", ********)");

	m_szUser = szUser;
	m_szPassword = szPassword;
}

public String getUser()
{
	return m_szUser;
}

public String getPassword()
{
	return m_szPassword;
}

/*
* Two ConnectionRequestInfo instances are said to be identical if they refer to the same security credentials
* and same configuration options for Connection instances.
*/
public boolean equals(Object obj)
{
	StaticTrace.Traceln("TcaConnectionRequestInfo("+ (obj == null ? "null" : obj.toString()) +")");

	if (obj == null)
		return false;
	else if (obj instanceof TcaConnectionRequestInfo)
	{
		TcaConnectionRequestInfo CRI = (TcaConnectionRequestInfo)obj;

		if (isEqual(m_szUser, CRI.m_szUser)
		    && isEqual(m_szPassword, CRI.m_szPassword))
			return true;
		else
			return false;
	}
	else
		return false;
}

public int hashCode()
{
	// A null field concatenates as "null", so equal instances under isEqual always give the same
	// string and hash; ("ab","c") and ("a","bc") also collide, which is permitted.
	String result = m_szUser + m_szPassword;

	return result.hashCode();
}

/**
 * Two nulls count as equal; null against non-null never does.
 */
private boolean isEqual(Object o1, Object o2)
{
	if (o1 == null)
	{
		if (o2 == null)
			return true;
	}
	else
		return o1.equals(o2);

return false;
}
}
