// Stand-in for the privilege manager of an old browser JVM, for the compiler only: IniLoader takes
// its presence at run time as a browser, so it is never on a run-time class path.
package netscape.security;

public class PrivilegeManager {
  public static void enablePrivilege(String privilege) {
  }
}
