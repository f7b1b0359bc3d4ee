// Stand-in for the policy engine of an old browser JVM, for the compiler only: IniLoader takes
// its presence at run time as a browser, so it is never on a run-time class path.
package com.ms.security;

public class PolicyEngine {
  public static void assertPermission(PermissionID permission) {
  }
}
