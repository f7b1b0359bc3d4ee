/*
 * Evaluate answers the listener through the CalledByListen interface, and every entry point
 * returns a ReturnStruct that carries a numeric code, a message and an optional object.
 * PrepareResultSet connects through the SymeVio JDBC driver, runs a fixed query capped at three
 * rows and puts the still-open result set in m_objReturn. EvaluateResultSet prints any result
 * set's column labels and rows to standard output, and StartWork only returns a fixed message.
 */
import SymeVio.CHManager;
import SymeVio.JdbcDriver;

import TcaListen.CalledByListen;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class Evaluate implements CalledByListen {

  /**
   * Prints one header line of labels, then one line per row. For columns A and B with the single
   * row (1, null), the output is "A, B" and then "1, <NULL>".
   */
  public CalledByListen.ReturnStruct EvaluateResultSet(ResultSet rs, CHManager CHmanager)
    throws SQLException   // rs will not close as it will be returned to client!
  {
    CalledByListen.ReturnStruct  RetStr = new CalledByListen.ReturnStruct();
    if (rs == null) {
      RetStr.m_sReturn   = 8193;  // replace these numbers with constants
      RetStr.m_szReturn = "EvaluateResultSet(rs) called with rs = NULL";
      return RetStr;   // call return, otherwise NULL-Pointer exception
    }
    // Column indices start at 1, so both loops run from 1 through numCols.
    ResultSetMetaData   rsmd     = rs.getMetaData();
    int                 numCols = rsmd.getColumnCount();  // starting at 1
    int i;
    // Write Column Names:
    for (i=1; i <= numCols; i++) {
      String sz = rsmd.getColumnLabel(i);
      // The separator is printed only before the second and later columns, so no line starts with
      // a comma.
      if (i > 1) System.out.print(", ");
      System.out.print(sz);
    }
    System.out.println("");

    // Write Values:
    boolean more = rs.next();
    while (more) {
      for (i=1; i <= numCols; i++) {
        Object obj = rs.getObject(i);
        String sz;
        if (obj != null)
          sz = obj.toString();
        else
          sz = "<NULL>";
        if (i > 1) System.out.print(", ");
        System.out.print(sz);
      }
      System.out.println("");
      // next() returns false after the last row; an empty result prints only the header line.
      more = rs.next();
    };
    return RetStr;
  }

  /////////////////////////////////////////////////////////////////////////

  //  Prepare and Execute Query - Return optional Message and optional
  //	Handle of ResultSet
  //
  public CalledByListen.ReturnStruct PrepareResultSet(String szParameter, CHManager CHmanager)
    throws SQLException   // rs will not close as it will be returned to client!
  {
    CalledByListen.ReturnStruct RetStr = new CalledByListen.ReturnStruct();
    String url       = "jdbc:SYMEVIO";
    String query     = "select * from Test.artikel";
    Connection  con  = null;
    ResultSet   rs   = null;

    try
    {
      // Loading the driver class lets DriverManager.getDriver resolve the "jdbc:SYMEVIO" url.
      Class.forName ("SymeVio.JdbcDriver");
      DriverManager.setLogStream(null);

      JdbcDriver newDriver = (JdbcDriver) DriverManager.getDriver(url);
      // The cast to JdbcDriver gives access to the connect overload that takes the CHmanager.
      con = (SymeVio.Connection)newDriver.connect(url, new Properties(), CHmanager);

      Statement stmt = con.createStatement();

      stmt.setQueryTimeout(60);
      // Caps the returned result set at three rows.
      stmt.setMaxRows(3);
      rs=stmt.executeQuery (query);
      // The statement and the connection stay open for the result set handed to the listener;
      // reset to null so the finally block does not close the connection.
      con = null;
    }
    catch (SQLException e) {
      SQLException SqlException = e;
      RetStr.m_sReturn  = 8194;
      RetStr.m_szReturn = "PrepareResultSet() caused an SQLException: "
                            + SqlException.getMessage();
      System.out.println("\n*** SQLException caught ***\n");
      // Walks the whole chain of linked SQLExceptions and prints each one's state, message and
      // vendor code.
      while(SqlException  != null)
      {
        System.out.println("SQLState: " + SqlException.getSQLState());
        System.out.println("Message:  " + SqlException.getMessage());
        System.out.println("Vendor:   " + SqlException.getErrorCode());
        System.out.println("");

        SqlException = SqlException.getNextException();
      }
    }
    catch (Exception exception)
    {
      RetStr.m_sReturn  = 8198;
      RetStr.m_szReturn = "PrepareResultSet() caused an Exception: "
                            + exception.getMessage();
      exception.printStackTrace();
    }
    catch (Error error)
    {
      RetStr.m_sReturn  = 8199;
      RetStr.m_szReturn = "PrepareResultSet() caused an Error: "
                            + error.getMessage();
      error.printStackTrace();
    }
    finally
    {
      try
      {
        // con is still non-null only when a failure came before the reset, so the connection is
        // closed only on failure.
        if(con != null) con.close();
      }
      catch (SQLException SqlExcept)
      {
        System.out.println(SqlExcept.toString());
      }
    }
    // After any failure rs is still null, so m_objReturn is null alongside the nonzero code.
    RetStr.m_objReturn = rs;
    return RetStr;
  }

  public CalledByListen.ReturnStruct StartWork(String szParameter, CHManager CHmanager)
  {
    CalledByListen.ReturnStruct
                       RetStr = new CalledByListen.ReturnStruct();
    RetStr.m_sReturn  = 0;
    RetStr.m_szReturn = "Robin was here again";
    return RetStr;
  }
}
