// Stand-in for the outside listener program: it loads a plug-in class by name, gives it a
// statement and a CHManager, and calls StartWork, PrepareResultSet and EvaluateResultSet in turn.
// Usage: java TcaListen.Listener PlugInClass [slot]
package TcaListen;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import SymeVio.CHManager;
import SymeVio.IniLoader;

public class Listener {

  public static void main(String[] args) throws Exception {
    CalledByListen PlugIn = (CalledByListen) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    Properties Props = new Properties();
    if (args.length > 1) Props.setProperty("SLOT", args[1]);
    CHManager CHmanager = new CHManager(new IniLoader(null, "N").GetIniChecker(Props, "N"), Props);
    Listen(PlugIn, "", CHmanager);
  }

  /** Calls the three steps as the listener does and returns their answers. */
  public static CalledByListen.ReturnStruct[] Listen(CalledByListen PlugIn, String szStatement, CHManager CHmanager)
    throws SQLException {
    CalledByListen.ReturnStruct[] Ret = new CalledByListen.ReturnStruct[3];
    Ret[0] = PlugIn.StartWork(szStatement, CHmanager);
    Ret[1] = PlugIn.PrepareResultSet(szStatement, CHmanager);
    Ret[2] = PlugIn.EvaluateResultSet((ResultSet) Ret[1].m_objReturn, CHmanager);
    for (CalledByListen.ReturnStruct R : Ret)
      System.out.println("Listener: " + R.m_sReturn + " " + R.m_szReturn);
    return Ret;
  }
}
