/*
 * Holds the app's custom permission names as string constants under the nested permission class.
 */
package com.si.navgujarat;

public final class Manifest {

  public static final class permission {
      
    public static final String C2D_MESSAGE = "com.si.navgujarat.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.si.navgujarat.permission.MAPS_RECEIVE";
  }
}
