package SymeVio;

import java.sql.SQLException;

/**
* Exit class interface
* A user supplied exit class gets access to the current open connection
* and the currently open statement and may return a result set.
*/
public interface ExitClassInterface{
	/**
	 * Connection, Statement and ResultSet resolve to this package's own types, because only
	 * SQLException is imported from java.sql.
	 */
	public ResultSet JdbcExit(Connection connection,Statement statement)
    				  throws SQLException;
}
