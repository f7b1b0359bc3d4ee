import SymeVio.Connection;
import SymeVio.ExitClassInterface;
import SymeVio.ResultSet;
import SymeVio.Statement;

import java.sql.SQLException;
import java.util.Date;

/** This exit class example creates with the first call a ResultSet
  * and returns it again for the same select on one of the listed tables
  * as long as its lifetime has not run out.
  */
public class ExitClass3 implements ExitClassInterface{
/**
 * 60000 ms, so a cached ResultSet is reused for up to 60 seconds.
 */
private static long lStaticLifetime = 60000;/*in millisecs*/
private static int nTableCount = 2;
private static String szNamesOfStaticTables[] = new String[]{"DEMO.ARTIKEL","DEMO.LIEFER"};
/**
 * These arrays are static, so cached results are shared by every instance of this class, with one
 * slot per table name.
 */
private static ResultSet RSStatic[] = new ResultSet[nTableCount];
private static String szSQLForStaticObject[] = new String[nTableCount];
private static Date dSaveDateOfRSet[] = new Date[nTableCount];

public ResultSet JdbcExit(Connection Con, Statement Stmt) throws SQLException{
  ResultSet RS = null;

  /////////////
  // Here goes your individual code ....
  // Maybe to evaluate the SQL statement and to access to the Connection.
  // In the following demo code we only evaluate the SQL string from the statement
  // and keep the ResultSets of some tables for later calls.
  ////
  String szSQLStatement = Stmt.GetSQLStatement();
  if (szSQLStatement == null ||       // no SQL statement
      szSQLStatement.length() == 0){  // or too short
    throw new SQLException("No SQL statement given.","HY090");
  }

  for (int i=0;i<nTableCount;i++){
	// Matching is by substring of the upper-cased text. The first listed table that appears
	// decides the slot, and the method returns from inside the loop.
	if (szSQLStatement.toUpperCase().indexOf("SELECT") != -1 &&		// execute select statements only
	    szSQLStatement.toUpperCase().indexOf(szNamesOfStaticTables[i]) != -1){		// if statement is for one of the tables from the list

		// szSQLForStaticObject and dSaveDateOfRSet are set together, so a non-null SQL means a
		// non-null date. A repeat must match the earlier text, ignoring case.
		synchronized (ExitClass3.class){
		if (szSQLForStaticObject[i] != null &&
		    szSQLForStaticObject[i].equalsIgnoreCase(szSQLStatement) && 		// SQL statement of last call is the same as given
		    (new Date().getTime() - dSaveDateOfRSet[i].getTime()) < lStaticLifetime){	// lifetime not exceeded

			RS = RSStatic[i];
			// The same object is handed out again, so its cursor is rewound to the start.
			RS.reset();				// cursor has to be reseted

		}
		else{
			RS = Con.execSQL(Stmt);
			szSQLForStaticObject[i] = szSQLStatement;
			RSStatic[i] = RS;
			dSaveDateOfRSet[i] = new Date();
		}
		}

		return RS;
	}
  }

   // Now execute the statement
  RS = Con.execSQL(Stmt);

  /////////////////////
  // Last but not least return a ResultSet ...
  return RS;
}
}
