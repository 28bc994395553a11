/*
 * Holds app-wide fixed values: the bundled database path, font asset paths, storage directories
 * built from the external storage root, and permission request codes.
 */
package com.si.navgujarat.classes;

import android.os.Environment;

public class Constants {

    public final static String DBNAME                             = "database/navgujarat.sqlite";
    public final static String PACKAGE_NAME                       = "com.si.navgujarat";
    public static final String SECOND_FONT = "webkit/shruti.ttf";
    public static final String FIRST_FONT = "webkit/arial.ttf";
    public static final String THIRD_FONT = "webkit/arial.ttf";

    /**
     * Computed once when the class loads, by appending to the external storage directory;
     * CustomSlideDrawer passes it with DBNAME to SiCommon.
     */
    public static final String PACKEGEDIRECTORYPATH                   = Environment.
            getExternalStorageDirectory() + "/Android/data/" + Constants.PACKAGE_NAME + "/";
    public static final String MEDIAFILEPATH                    = Environment.
            getExternalStorageDirectory() + "/NAVGUJARAT/";

    /**
     * The codes are distinct (1, 2, 3), so a permission result can be matched to the request that
     * caused it.
     */
    public static final int STROAGE_PERMISSION_REQUEST_CODE = 1;
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 2;
    public static final int CALL_PHONE_PERMISSION_REQUEST_CODE = 3;



}
