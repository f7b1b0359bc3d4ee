/*
 * Runs one SQL string, given as the only command-line argument, over a JDBC connection and prints
 * every result it yields. Text starting with CALL in any letter case goes through a callable
 * statement; anything else goes through a plain statement. Both branches loop over the results. A
 * result set is printed by dispResultSet, and an update count is printed as a row count. The loop
 * ends once no result set remains and the update count is -1. dispResultSet pads each column to
 * its display size and prints a line of the row's character codes in hex under each row.
 */
package SymeVio;

import java.sql.DriverManager;
import java.sql.SQLException;

/**  jisql.java 
    Provides a command-line oriented SQL interface
    for SymeVio.
 */
class jisql {
	/**  Main processing method for the jisql object 
	@param  args  the command line arguments
	 */
	public static void main(String[] args) {
		String url;
		Connection con;
		ResultSet rs;
		Statement   stmt = null;
		CallableStatement   cstmt = null;
		String query;

/*   Display the welcome banner  */
		System.out.println("tcACCESS Java-isql");
		System.out.println( Constants.COPYRIGHTDATE
				.concat(" by ").concat("Northwind Data Tools AG"));
		if( args.length != 1 ) {
			System.out.println("Usage: java jisql \"query\"");
		} else {
			try {
		// Load the tcA driver
				Class.forName("SymeVio.JdbcDriver");
				url = Constants.DRIVER_URL;
				con = (Connection) DriverManager.getConnection(url);
				query = args[0];
		// Check if call or normal query   
				if( ( query.length() >= 4 ) && ( query.substring(0,4).toUpperCase().equals("CALL"))) {
					cstmt = (CallableStatement) con.prepareCall( query );
				// do the call query 
					System.out.println("Calling: " + query);
					boolean fResultset = cstmt.execute();
					boolean   fStop = false;
					while( !fStop ) {
						if( fResultset ) {
				// the call returned a rs  
							rs = (ResultSet) cstmt.getResultSet();
							dispResultSet(rs);
							rs.close();
						} else {
				// the call returned an update count 
							System.out.println(cstmt.getUpdateCount() + " rows affected.");
						}
						fResultset = cstmt.getMoreResults();
						// In JDBC, no result set together with an update count of -1 means every
						// result has been read; only then is the statement closed and the loop
						// left.
						if( !fResultset &&  cstmt.getUpdateCount() == -1) {
							fStop = true;
							cstmt.close();
						} else {
							System.out.println("Next Resultset: ");
						}
					}
				} else {
				// normal query from command line   
					stmt = (Statement) con.createStatement();
					System.out.println("Executing: " + query);
					boolean   fResultset = stmt.execute(query);
					boolean   fStop = false;
					while( !fStop ) {
						if( fResultset ) {
				// the query returned a rs  
							rs = (ResultSet) stmt.getResultSet();
							dispResultSet(rs);
							rs.close();
						} else {
				// the query returned an update count 
							System.out.println(stmt.getUpdateCount() + " rows affected.");
						}
						fResultset = stmt.getMoreResults();
						if( !fResultset &&  stmt.getUpdateCount() == -1) {
							fStop = true;
							stmt.close();
						} else {
							System.out.println("Next Resultset: ");
						}
					}
				}
				con.close();

			} catch (Exception ex) {
				System.out.println(ex.toString());
				System.exit(1);
			} finally {
				System.exit(0);
			}
		}
	}


	// Display the result of a ResultSet nicely
	public static void dispResultSet ( ResultSet  rs )
			throws SQLException {
		ResultSetMetaData   rsmd;
		String szAusgabe;
		String szHex;
		String szPrefix;
		int nBlankCount;
		int nHex;
		int i,j;

		// Result holen und Headerzeile formatieren
		rsmd = (ResultSetMetaData) rs.getMetaData();
		int numCols = rsmd.getColumnCount();
		for (i = 1; i <= numCols; i++) {
			szAusgabe = rsmd.getColumnLabel(i);
			if( szAusgabe != null ) {
				szPrefix = "";
				// Padding is display size minus label length, so a 4-character label in a column
				// of size 10 gets 6 leading blanks and is right-aligned; a label longer than the
				// size gets none.
				for( nBlankCount = 0; nBlankCount < rsmd.getColumnDisplaySize(i) - szAusgabe.length(); nBlankCount++) {
					szPrefix = szPrefix + " ";
				}
				if( i > 1 ) {
					System.out.print(" * ");
				}
				System.out.print(szPrefix);
				System.out.print(szAusgabe);
			} else {
				szPrefix = "";
				// A null label still fills the full column width, so later columns stay aligned.
				for( nBlankCount = 0; nBlankCount < rsmd.getColumnDisplaySize(i); nBlankCount++) {
					szPrefix = szPrefix + " ";
				}
				if( i > 1 ) {
					System.out.print(" * ");
				}
				System.out.print(szPrefix);
			}
		}
		System.out.println();

		// Result ausgeben
		for(
				boolean more = rs.next();
				more;
				more = rs.next() ) {
			// szHex restarts for each row and gathers the code of every character in hex, so a
			// value of "AB" adds "0x41 0x42  | ".
			szHex = "";
			for (i = 1; i <= numCols; i++) {
				szAusgabe = rs.getString(i);
				if( szAusgabe != null ) {
					char[] cArray = szAusgabe.toCharArray();
					for( j = 0; j < cArray.length; j++ ) {
						nHex = cArray[j];
						szHex = szHex + "0x" + Integer.toHexString( nHex );
						szHex = szHex + " ";
					}
					szHex = szHex + " | ";

					szPrefix = "";
					// Data values are left-aligned with blanks after them, unlike the
					// right-aligned header labels.
					for( nBlankCount = 0; nBlankCount < rsmd.getColumnDisplaySize(i) - szAusgabe.length(); nBlankCount++) {
						szPrefix = szPrefix + " ";
					}
					if( i > 1 ) {
						System.out.print(" | ");
					}
					System.out.print(szAusgabe);
					System.out.print(szPrefix);
				} else {
					szPrefix = "";
					// A null value prints as <NULL> and is padded to the column width like any
					// other value.
					for( nBlankCount = 0; nBlankCount < rsmd.getColumnDisplaySize(i) - "<NULL>".length(); nBlankCount++) {
						szPrefix = szPrefix + " ";
					}
					if( i > 1 ) {
						System.out.print(" | ");
					}
					System.out.print("<NULL>");
					System.out.print(szPrefix);
				}
			}
			System.out.println();
			System.out.println(szHex); // Hexwert anzeigen
			System.out.println();
		}
	}

}
