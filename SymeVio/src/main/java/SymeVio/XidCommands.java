/*
 * Groups an Xid, the TcaXAResource it belongs to and a Vector for its recorded commands; the
 * constructors differ only in which of the first two they leave null.
 */
package SymeVio;

import java.util.Vector;

import javax.transaction.xa.Xid;

//=======================================================================
//Collects the XA commands recorded for one transaction branch.

class XidCommands {

	Xid               m_Xid;
	TcaXAResource     m_XaResource;
	Vector            m_vXaCommands;

	//===========================================================================
	XidCommands()
	{
		m_Xid           = null;
		m_XaResource    = null;
		// Starts with room for five entries and grows by five at a time.
		m_vXaCommands   = new Vector (5,5);
	}

	//===========================================================================
	XidCommands(Xid Xid)
	{
		m_Xid           = Xid;
		m_XaResource    = null;
		m_vXaCommands   = new Vector (5,5);
	}

	//===========================================================================
	XidCommands(Xid Xid, TcaXAResource XaResource)
	{
		m_Xid           = Xid;
		m_XaResource    = XaResource;
		m_vXaCommands   = new Vector (5,5);
	}

}
