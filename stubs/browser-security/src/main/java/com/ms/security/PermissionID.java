// Stand-in for the permission names of an old browser JVM, for the compiler only.
package com.ms.security;

public class PermissionID {
  public static final PermissionID FILEIO = new PermissionID();
  public static final PermissionID PROPERTY = new PermissionID();
  public static final PermissionID NETIO = new PermissionID();
}
