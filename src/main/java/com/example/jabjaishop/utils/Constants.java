/*
 * Holds the SharedPreferences file name and key strings that UserData reads and writes, plus a
 * fixed int limit of 10.
 */
package com.example.jabjaishop.utils;

public final class Constants {

    public static final int TRY_CONNECT_MAX = 10;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String USER_LOGIN = "USER_LOGIN";
    public static final String USERNAME = "USERNAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String USER_ID = "USER_ID";
    public static final String SCHOOL_ID = "SCHOOL_ID";
    /**
     * The key text matches UserData's private SHOP_TYPE field, so both name the same stored entry.
     */
    public static final String SHOP_TYPE = "SHOP_TYPE";

}
