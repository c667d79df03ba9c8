/*
 * Stores login state and user and shop details in one private SharedPreferences file named by
 * Constants.MyPREFERENCES. Static setters and getters each open that file from the Context they
 * are given. Every setter calls commit, which writes synchronously before returning. Getters
 * return a default when a key is absent: null for strings, 0 for ints and false for login. The
 * singleton instance only keeps a Context, and none of the static accessors use it.
 */
package com.example.jabjaishop.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserData {

    private static UserData mInstance;
    private Context mContext;


    private static final String SHOP_TYPE = "SHOP_TYPE";

    /**
     * A process-wide flag that is not persisted, so it starts false each time the process starts.
     */
    public static boolean isCheckNewVersion;

    public UserData(Context context) {
        mContext = context;
    }

    /**
     * Lazily creates one shared instance. The first caller's Context is kept for the life of the
     * process, and Contexts passed later are ignored.
     */
    public static synchronized UserData getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new UserData(context);
        }

        return mInstance;

    }

    /**
     * Each value is committed in its own edit, so the file is written twice.
     */
    public static void setUserPass(Context context, String username, String password) {
        SharedPreferences pref = context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
        pref.edit().putString(Constants.USERNAME, username).commit();
        pref.edit().putString(Constants.PASSWORD, password).commit();
    }

    public static String getUsername(Context context) {
        return context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).getString(Constants.USERNAME, null);
    }

    public static String getPassword(Context context) {
        return context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).getString(Constants.PASSWORD, null);

    }

    public static void setUserID(Context context, String userId) {
        context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).edit().putString(Constants.USER_ID, userId).commit();
    }

    public static String getUserID(Context context) {
        return context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).getString(Constants.USER_ID, null);
    }

    public static void setSchoolID(Context context, int schoolId) {
        context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).edit().putInt(Constants.SCHOOL_ID, schoolId).commit();
    }

    public static int getSchoolID(Context context) {
        // A result of 0 means no school id has been stored.
        return context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).getInt(Constants.SCHOOL_ID, 0);
    }

    public static void setShopType(Context context, int shopType) {
        context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).edit().putInt(Constants.SHOP_TYPE, shopType).commit();
    }

    public static int getShopType(Context context) {
        return context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).getInt(Constants.SHOP_TYPE, 0);
    }

    public static void setUserLogin(Context context, boolean isLogin) {
        context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(Constants.USER_LOGIN, isLogin).commit();
    }

    public static boolean getUserLogin(Context context) {
        return context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).getBoolean(Constants.USER_LOGIN, false);
    }

    /**
     * The shopID and shopName keys are literal strings, not Constants entries. The shop id is kept
     * as a String, while Url methods take a long, so callers have to convert it.
     */
    public static void setShop(Context context, String shopId, String shopName) {
        SharedPreferences pref = context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE);
        pref.edit().putString("shopID", shopId).commit();
        pref.edit().putString("shopName", shopName).commit();
    }

    public static String getShopID(Context context) {
        return context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).getString("shopID", null);
    }

    public static String getShopName(Context context) {
        return context.getSharedPreferences(Constants.MyPREFERENCES, Context.MODE_PRIVATE).getString("shopName", null);
    }

}
