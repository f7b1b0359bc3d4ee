/*
 * Runs one update inside an XA transaction branch from the command line. main constructs XaTest,
 * whose constructor gets an XAConnection from TcaXaDataSource and takes the plain connection and
 * the XA resource from it. It then starts a branch for an Xid made by CreateXid, executes the
 * update, ends and commits the branch, and prints the update count. The program exits with status
 * 0, or prints the stack trace and exits with 1 on any exception. dispResultSet prints a result
 * set as comma separated text.
 */
package SymeVio;

import java.sql.Driver;
import java.sql.DriverManager;

import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

class XaTest {

	Driver m_JdbcDriver;

	//===========================================================================
	public static void main(String[] args)
	{
		new XaTest();
	}

	//===========================================================================
	XaTest()
	{
		try {
			// This is a string comparison, so "1.1.8" sorts before "1.2" and turns logging off,
			// while "1.2" and later skip this step.
			if(System.getProperty ("java.version").compareTo("1.2") < 0) {	//JDK-1.1
				DriverManager.setLogStream(null);	//Set null to disable logging to System.out
			}

			//====================================================================================
			//--- Get an XA connection from the TCA/JDBC XA data source
			//====================================================================================
		  TcaXaDataSource XaDs      = new TcaXaDataSource ();
		  XaDs.setDatabaseName("jdbc:SYMEVIO /D:SQL /T:F /O:3 /F:60 /I:30");

		  XAConnection XaCon        = XaDs.getXAConnection("testuser", "<password>");
		  java.sql.Connection Con   = XaCon.getConnection ();
		  XAResource XaRes          = XaCon.getXAResource ();

			//--- Create a TCA/JDBC Xid using JTA compatible signature
			Xid xid = CreateXid (10, 1);
			// The branch must be started before the statement runs so the update belongs to it,
			// and ended with TMSUCCESS before the commit.
			XaRes.start (xid, XAResource.TMNOFLAGS);

			Statement stmt = (Statement) Con.createStatement ();
			stmt.executeUpdate ("update DEMO.ARTIKEL set PREIS = PREIS + 1 where NR = 77");

			XaRes.end (xid, XAResource.TMSUCCESS);
			// true requests a one-phase commit, with no separate prepare call.
			XaRes.commit (xid, true);

			// The update count is read after the commit, from the statement that is still open.
			long lUpdateCount = stmt.getUpdateCount();
			System.out.println(lUpdateCount + " row(s) affected.");
			stmt.close ();
			stmt = null;
			Con.close();
			XaCon.close();
			System.exit (0);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit (1);
		}
	}

	//===========================================================================
	Xid CreateXid (int nGlobalId, int nBranchId) throws XAException
	{
		byte GlobalId[]  = new byte[1];
		// The int is narrowed to one byte: 10 stays 10, but 300 becomes 44.
		GlobalId[0]      = (byte)nGlobalId;
		byte BranchId[]  = new byte[1];
		BranchId[0]      = (byte)nBranchId;
		byte GlobalTransactionId[]  = new byte[Xid.MAXGTRIDSIZE];
		byte BranchTransactionId[]  = new byte[Xid.MAXBQUALSIZE];
		//Copy the ids into the transaction id buffers
		System.arraycopy( GlobalId, 0, GlobalTransactionId, 0, 1 );
		System.arraycopy( BranchId, 0, BranchTransactionId, 0, 1 );
		//Create XID
 		Xid xid = new TcaXid (0, GlobalId, BranchId);

		// The returned TcaXid carries format id 0 and the one-byte GlobalId and BranchId arrays.
		return xid;
	}

	//===========================================================================
	void dispResultSet (ResultSet rs)
	throws java.sql.SQLException
	{
		StringBuffer szBuffer = new StringBuffer();
		ResultSetMetaData rsmd = (ResultSetMetaData)rs.getMetaData();

		int numCols = rsmd.getColumnCount();
		int i;
		// JDBC columns are numbered from 1, so each loop runs 1 through numCols; the first line
		// lists labels and the second lists type names.
		for (i = 1; i <= numCols; i++) {
			if (i > 1) {
				szBuffer.append (", ");
			}
			szBuffer.append (rsmd.getColumnLabel (i));
		}
		szBuffer.append ("\r\n");
		for (i = 1; i <= numCols; i++) {
			if (i > 1) {
				szBuffer.append (", ");
			}
			szBuffer.append (rsmd.getColumnTypeName(i));
		}
		szBuffer.append ("\r\n");
		boolean more = rs.next();
		while (more) {
			for (i = 1; i <= numCols; i++) {
				if (i > 1) {
					szBuffer.append (", ");
				}
				Object obj = rs.getObject (i);
				if (obj != null) {
					szBuffer.append ( obj.toString());
				} else {
					// SQL NULL values are printed as <NULL>.
					szBuffer.append ("<NULL>");
				}
			}
			szBuffer.append ("\r\n");
			// print in chunks; null characters are printed as blanks
			if( szBuffer.length() > 100000 ) {
				String szResult = szBuffer.toString();
				szResult = szResult.replace ('\0', ' ');
				szBuffer.setLength(0);
				System.out.println (szResult);
			}
			more = rs.next();
		}
		String szResult = szBuffer.toString();
		szResult = szResult.replace ('\0', ' ');
		// Prints whatever remains; when nothing is left, println still emits an empty line.
		System.out.println (szResult);
	}

}
