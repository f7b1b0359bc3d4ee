import SymeVio.Connection;
import SymeVio.ExitClassInterface;
import SymeVio.FIELD;
import SymeVio.ResultSet;
import SymeVio.Statement;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

/** Programm to shows how to create an own ResultSet. The first ResultSet ist filled
 * with information about columns 1-3 of artikel, the second by columns 1 and 2. They
 * are combined to one ResultSet.
 */
public class ExitClass implements ExitClassInterface{

/** You must implement the method JdbcExit. Parameters are references to the actual
 * Connection object and Statement object, so you have all information about this
 * call. You can use them. Return a valid ResultSet object otherwise an SQLException.
 */
public ResultSet JdbcExit(Connection Con, Statement Stmt) throws SQLException{
  ResultSet RS = null;

  /////////////
  // Here goes your individual code ....
  // Maybe to evaluate the SQL statement and to access to the Connection.
  // In the following demo code we only evaluate the SQL string from the statement
  // and create a ResultSet out of other ResultSets.

  String szSQLStatement = Stmt.GetSQLStatement();
  if (szSQLStatement == null ||       // no SQL statement
      szSQLStatement.length() == 0){  // or too short
    throw new SQLException("No SQL statement given.","HY090");
  }

  // "$AND$" is 5 chars long, so "A$AND$B" splits into "A" and "B". Only the first marker splits;
  // the second part keeps any later ones.
  int nIndex = szSQLStatement.indexOf("$AND$");

  // if substring 5 chars long found correct SQL statement used. Split it in two SQL statements.
  if (nIndex != -1){
    String szSQLStatement1 =	szSQLStatement.substring(0,nIndex);		   // first sql statement
    String szSQLStatement2 =  szSQLStatement.substring(nIndex+5);            // second sql statement

    try{
      // The statement text is overwritten, so after both calls Stmt holds the second part, not the
      // original SQL.
      Stmt.SetSQLStatement(szSQLStatement1);
      ResultSet RS1 = Con.execSQL(Stmt);

      Stmt.SetSQLStatement(szSQLStatement2);
      ResultSet RS2 = Con.execSQL(Stmt);

      // EvaluateResultSets returns null when it catches an SQLException, so RS can be null here.
      RS = EvaluateResultSets(RS1,RS2,Stmt,Con);            // create a ResultSet out of RS1 and RS2
      if (RS == null)
        throw new SQLException("Could not combine the result sets.");
    }
    catch(SQLException SQLE){
      throw SQLE;
    }
  }
  else{   // string not found then execute original SQL statement.

    RS = Con.execSQL(Stmt);
  }

  /////////////////////
  // Last but not least return a ResultSet ...
  return RS;
}

//////////////////////////////////////////////////
// Evaluate the two given ResultSets.
// demo code => create a ResultSet out of the other ones
//////////////////////////////////////////////////
ResultSet EvaluateResultSets(ResultSet RS1, ResultSet RS2, Statement Stmt, Connection Con){

  ResultSet RS = null;
  int i = 0;
  int nPosition = 0;
  int nTotalLength = 0;
  Vector vData = new Vector(25,25);				// some rows
  ResultSetMetaData RSMD1 = null;
  ResultSetMetaData RSMD2 = null;

  try{
    RSMD1 = RS1.getMetaData();
    RSMD2 = RS2.getMetaData();

    int nColumnsRS1 = RSMD1.getColumnCount();
    int nColumnsRS2 = RSMD2.getColumnCount();

    FIELD Fields [] = new FIELD[nColumnsRS1+nColumnsRS2];         // combined the information, of two first field arrays
    for(i=0;i<nColumnsRS1+nColumnsRS2;i++) Fields[i] = new FIELD();

    SymeVio.ResultSetMetaData RSMD = (SymeVio.ResultSetMetaData)RSMD1;
    // Copies references, so the FIELD objects made above for these slots are replaced. setSequence
    // then changes the objects held in the getFields array.
    System.arraycopy(RSMD.getFields(),0,Fields,0,nColumnsRS1);
    for(i=0;i<nColumnsRS1;i++){                     // initialize parameters, not given by array copy.
      Fields[i].setSequence((short)(i+1));
      // Each nullable column adds 2 chars for its null indicator, so a nullable column of display
      // size 10 needs 12.
      nPosition += RSMD.getColumnDisplaySize(i+1);
      if (RSMD.isNullable(i+1) == RSMD.columnNullable)
        nPosition += 2;
  }

    RSMD = (SymeVio.ResultSetMetaData)RSMD2;
    System.arraycopy(RSMD.getFields(),0,Fields,nColumnsRS1,nColumnsRS2);
    for(i=0;i<nColumnsRS2;i++){
      Fields[nColumnsRS1+i].setSequence((short)(nColumnsRS1+i+1));
      nPosition += RSMD.getColumnSize(i+1);
      if (RSMD2.isNullable(i+1) == RSMD.columnNullable)
        nPosition += 2;
    }
    // nPosition is the sum of all memory required for a row
    nTotalLength = nPosition;

    boolean RS1Next = false;
    boolean RS2Next = false;

    // Because of using cursors and not knowing how many fields we have
    // every row will be again in separate char cells.
    // This looks like crazy but for a client program it doesn't metter how the
    // Resultset was formatted.

    // Contruction of the result rows ...

    // An first example how to build an own ResultSet and return the whole thing ...
    while( (RS1Next=RS1.next()) && (RS2Next=RS2.next()) ){
      char[][] cArray1 = RS1.GetRawData();
      int nColumns1 = cArray1.length;
      char[][] cArray2 = RS2.GetRawData();
      int nColumns2 = cArray2.length;
      // Every row is one flat char array of nTotalLength, or longer when the raw cells need it
      // (a VARCHAR cell carries 2 length chars), holding the raw cells of RS1 and then RS2.
      int nLength = 0;
      for(i=0;i<nColumns1;i++) nLength += cArray1[i].length;
      for(i=0;i<nColumns2;i++) nLength += cArray2[i].length;
      char[] cArray = new char[Math.max(nTotalLength, nLength)];
      int nPos = 0;

      for(i=0;i<nColumns1;i++){
        System.arraycopy(cArray1[i],0,cArray,nPos,cArray1[i].length);
        nPos += cArray1[i].length;
      }
      for(i=0;i<nColumns2;i++){
        System.arraycopy(cArray2[i],0,cArray,nPos,cArray2[i].length);
        nPos += cArray2[i].length;
      }
      vData.addElement(cArray);
    }
    // ... and generate the ResultSet

    Stmt.SetColumns((short)(nColumnsRS1+nColumnsRS2));
    Stmt.SetFields(Fields);

    RS = new ResultSet(Fields,vData,Stmt,Con);
  }
  catch(SQLException SQLE){
    // The exception is only printed, and the method then returns null.
    System.out.println("ExitClass::EvaluateResultSets -> "+SQLE.toString());
  }

  return RS;
}
}
