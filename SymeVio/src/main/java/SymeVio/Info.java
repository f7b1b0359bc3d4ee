/*
 * Prints the driver name, version, target JDK and running JVM vendor and version to standard
 * output when run. With -v it also reports which INI file was found and whether trace file output
 * is active. getInfo prints the same four lines and also returns them joined by newlines.
 */
package SymeVio;

public class Info {
  // ****************************************************************************
  public static void main(String[] args) {
    new Info(args);
  }
  
  // ****************************************************************************
  public Info(String[] args) {
    System.out.println();
    System.out.println("tcACCESS JDBC driver");
    System.out.println("Version:      " + Constants.STR_VERSION);
    System.out.println("For:          JDK 1.6");
 
    System.out.println("JAVA VM:      ".concat(System.getProperty("java.vendor")).concat(" (").concat(System.getProperty("java.version")).concat(")"));
    // Only the first argument is checked, in any letter case, so -V also enables the extra lines.
    if (args.length > 0 && args[0].toLowerCase().equals("-v")) {
      System.out.println();
      IniLoader       Iniloader = new IniLoader(null, "N");
      
      // An empty or null INI name is reported as not found.
      if(Iniloader!=null && Iniloader.m_szIniName !=null && Iniloader.m_szIniName.length() != 0) {
        System.out.println("INI file:     ".concat(Iniloader.m_szIniName));
      } else {
        System.out.println("INI file:      NOT FOUND");
      }
      Iniloader     = null;
      
      System.out.println();
      // Tracing counts as active only when the trace file is set, already exists and is writable.
      if(StaticTrace.TRACE_FILE !=null && StaticTrace.TRACE_FILE.exists() && StaticTrace.TRACE_FILE.canWrite()) {
        System.out.println("StaticTrace:  activated     ("+StaticTrace.TRACE_FILE.toString()+")");
      } else {
        System.out.println("StaticTrace:  deactivated");
      }
    }
    System.out.println();
  }

  // ****************************************************************************
  public static String getInfo() {
    System.out.println();
    System.out.println("tcACCESS JDBC driver");
    System.out.println("Version:      " + Constants.STR_VERSION);
    System.out.println("For:          JDK 1.6");
 
    System.out.println("JAVA VM:      ".concat(System.getProperty("java.vendor")).concat(" (").concat(System.getProperty("java.version")).concat(")"));
    
    // The returned text omits the blank lines printed above.
    String             szInfo = "tcACCESS JDBC driver";
    szInfo = szInfo + "\nVersion:      "+Constants.STR_VERSION;
    szInfo = szInfo + "\nFor:          JDK 1.6";
    
    szInfo = szInfo + "\nJAVA VM:      ".concat(System.getProperty("java.vendor")).concat(" (").concat(System.getProperty("java.version")).concat(")");
    
    return szInfo;
  }

}
