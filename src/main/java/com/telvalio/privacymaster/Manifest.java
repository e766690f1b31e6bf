/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.telvalio.privacymaster;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.telvalio.privacymaster.permission.C2D_MESSAGE";
  }
}
