/*
 * Builds REST endpoint URL strings by joining a base URL, a path and query parameters. ModernURL
 * and ShopURL can be replaced through system properties, which are read once when the class loads.
 * FormerlyURL and MiddleURL are fixed.
 */
package com.example.jabjaishop.utils;

import java.text.SimpleDateFormat;

public class Url {

    public static final String FormerlyURL = "https://legacy-api.example/api";
    public static final String MiddleURL = "https://beta-api.example/api";
    public static final String ModernURL = System.getProperty("jabjai.modern_url", "https://main-api.example/api");
    /**
     * ShopURL ends with a slash, so paths added to it start without one. ModernURL has no trailing
     * slash, so its paths start with one.
     */
    public static final String ShopURL = System.getProperty("jabjai.shop_url", "https://shop-api.example/");
    private static final String TAG = "URL";

    private static SimpleDateFormat server_sdf = new SimpleDateFormat("MM/dd/yyyy");

    /**
     * Example: getProduct(3, 1, 7) gives ShopURL +
     * "api/shop/product?school_id=3&page=1&shop_id=7".
     */
    public static String getProduct(long schoolId, long page,long shop_id) {
        return ShopURL + "api/shop/product?school_id="+schoolId+"&page="+page+"&shop_id="+shop_id;
    }

    public static String getPaymentReceipt(long schoolId, long shopID, long empId) {
        return ShopURL + "api/shop/payment/cash?school_id=" + schoolId+"&shop_id=" + shopID+"&emp_id=" + empId;
    }

    public static String getPaymentByBarcode(long schoolId, long shopID) {
        return ShopURL + "api/shop/payment/Barcode?school_id=" + schoolId+"&shop_id=" + shopID;
    }

    /**
     * userId is a String here, unlike the long ids elsewhere, matching how UserData stores
     * USER_ID.
     */
    public static String getCheckMoney(String userId, long schoolId) {
        return ShopURL + "api/shop/cheackmoney?user_id=" + userId+"&school_id=" + schoolId;
    }

    /**
     * Example: userId 42 gives ModernURL + "/user/?userid=42".
     */
    public static String getUserCredentialUrl(long userId) {
        return ModernURL + "/user/?" + "userid=" + userId;
    }

    /**
     * barcode is appended without encoding, so it must already be URL-safe; an & or a space in it
     * would change the query.
     */
    public static String getCancelOrderList(long schoolId,String barcode,long shopId) {
        return ShopURL + "api/shop/paymenthistory?"+"school_id=" + schoolId+"&Barcode="+barcode+"&shopId="+shopId;
    }

    public static String getSalesReport(long schoolId, long shopId) {
        return ShopURL + "api/shop/report?school_id=" + schoolId + "&shop_id=" + shopId;
    }

    public static String getCheckServer() {
        return ModernURL + "/SeverStatus";
    }

}
