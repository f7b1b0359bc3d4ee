import SymeVio.Connection;
import SymeVio.ExitClassInterface;
import SymeVio.FIELD;
import SymeVio.ResultSet;
import SymeVio.Statement;

import java.sql.SQLException;
import java.util.Vector;

/** Example class that implements the method JdbcExit. The SQL statement is not
 *  used - no connection to a database. A ResultSet with five columns and three rows is built.
 */
public class ExitClass2 implements ExitClassInterface{

/** You must implement the method JdbcExit. Parameters are references to the actual
 * Connection object and Statement object, so you have all information about this
 * call. You can use them. Return a valid ResultSet object otherwise an SQLException.
 */
public ResultSet JdbcExit(Connection Con, Statement Stmt) throws SQLException{
  ResultSet RS = null;

  RS = CreateResultSet(Stmt,Con);             // create the ResultSet

  return RS;
}

//////////////////////////////////////////////////
// Create a ResultSet with some columns and some rows...
// demo code => create a ResultSet without access to a DB2 database
//////////////////////////////////////////////////
ResultSet CreateResultSet(Statement Stmt, Connection Con){

  ResultSet RS = null;
  int i = 0;
  int nPosition = 0;
  int nTotalLength = 0;
  Vector vData = new Vector(25,25);				// some rows
    int nColumns = 5;
  int nRows = 3;

    FIELD Fields [] = new FIELD[nColumns];
    for(i=0;i<nColumns;i++) Fields[i] = new FIELD();

    for(i=0;i<nColumns;i++){
		Fields[i].setSequence((short)(i+1));
		Fields[i].setColumnName("Column"+(i+1));
		Fields[i].setTableName("MyTable");
		Fields[i].setPosition((short)nPosition);
		Fields[i].setIsNullable(true);
        switch(i){
			case 0: Fields[i].setColumnType('\u0001');
					Fields[i].setColumnDisplaySize((short)10);
					Fields[i].setScale((short)0);
					break;
			case 1: Fields[i].setColumnType('\u0004');
					Fields[i].setColumnDisplaySize((short)4);
					Fields[i].setScale((short)0);
					break;
			case 2: Fields[i].setColumnType('\n');
					Fields[i].setColumnDisplaySize((short)8);
					Fields[i].setScale((short)0);
					break;
			case 3: Fields[i].setColumnType('\u0002');
					Fields[i].setColumnDisplaySize((short)10);
					Fields[i].setScale((short)2);
					break;
			case 4: Fields[i].setColumnType('\u0003');
					Fields[i].setColumnDisplaySize((short)6);
					Fields[i].setScale((short)5);
					break;
		}
		nPosition += Fields[i].getColumnDisplaySize();
		if (Fields[i].getIsNullable())
			nPosition += 2;
    }
    // nPosition is the sum of all memory required for a row
    nTotalLength = nPosition;


    // Because of using cursors and not knowing how many fields we have
    // every row will be again in separate char cells.
    // This looks like crazy but for a client program it doesn't metter how the
    // Resultset was formatted.

    // Contruction of the result rows ...
    char[][] cArrayColumns = new char[nColumns][];
    for(i=0;i<nColumns;i++)
		cArrayColumns[i] = new char[Fields[i].getColumnDisplaySize()+((Fields[i].getIsNullable())?2:0)];
    for(int nRow=1;nRow<=nRows;nRow++){
		for(i=0;i<nColumns;i++){

//			only for test purpose ...
			if (nRow == 3){
				cArrayColumns[i][0] = (char)0xff;						// set NULL indicator (optional) in row 3
				cArrayColumns[i][1] = (char)0xff;
			}
			else{
				cArrayColumns[i][0] = 0;
				cArrayColumns[i][1] = 0;

 				if(i==0){
					String szChars = new StringBuffer("Data row ").append(nRow).toString();
					szChars.getChars(0,10,cArrayColumns[i],((Fields[i].getIsNullable())?2:0));
					Con.ToHostFormat(cArrayColumns[i], ((Fields[i].getIsNullable())?2:0), Fields[i].getColumnDisplaySize());
				}
				else if(i==1){
					int nData = 12345678 * nRow;
					cArrayColumns[i][5] = (char)(nData&0x000000ff);
					cArrayColumns[i][4] = (char)((nData&0x0000ff00)>>8);
					cArrayColumns[i][3] = (char)((nData&0x00ff0000)>>16);
					cArrayColumns[i][2] = (char)((nData&0xff000000)>>24);
				}
				else if(i==2){
					String szTime = "11.24.36";
					szTime.getChars(0,8,cArrayColumns[i],((Fields[i].getIsNullable())?2:0));
					Con.ToHostFormat(cArrayColumns[i], ((Fields[i].getIsNullable())?2:0), Fields[i].getColumnDisplaySize());
				}
				else if(i==3){
					double nData = 1234.56 * nRow;
					char[] cData = Con.Zone(nData, Fields[i].getColumnDisplaySize(), Fields[i].getScale());
					System.arraycopy(cData, cData.length-10, cArrayColumns[i], ((Fields[i].getIsNullable())?2:0), 10);
				}
				else if(i==4){
					double nData = 123.45678 * nRow;
					char[] cData = Con.Pack(nData, (short)10, Fields[i].getScale());
					System.arraycopy(cData, 0, cArrayColumns[i], ((Fields[i].getIsNullable())?2:0), cData.length);
				}
			}
		}
		nPosition = 0;
		char[] cArray = new char[nTotalLength];
		for(i=0;i<nColumns;i++){                                    // add all values of the row
			System.arraycopy(cArrayColumns[i],0,cArray,nPosition,cArrayColumns[i].length);
			nPosition += cArrayColumns[i].length;
		}
		vData.addElement(cArray);
    }

    // ... and generate the ResultSet

    Stmt.SetColumns((short)nColumns);
    Stmt.SetFields(Fields);
    Stmt.SetHostType(true);
  RS = new ResultSet(Fields,vData,Stmt,Con);

  return RS;
}
}
