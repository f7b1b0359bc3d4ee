// Stand-in for the interface of the outside listener program, which loads a class such as
// Evaluate, hands it a statement and its CHManager, and reads back a ReturnStruct.
package TcaListen;

import java.sql.SQLException;

import SymeVio.CHManager;

public interface CalledByListen {

  class ReturnStruct {
    public short m_sReturn;
    public String m_szReturn;
    public Object m_objReturn;

    public ReturnStruct() {
    }
  }

  ReturnStruct EvaluateResultSet(java.sql.ResultSet rs, CHManager chManager) throws SQLException;

  ReturnStruct PrepareResultSet(String statement, CHManager chManager) throws SQLException;

  ReturnStruct StartWork(String statement, CHManager chManager);
}
