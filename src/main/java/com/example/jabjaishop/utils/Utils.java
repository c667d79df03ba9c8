/*
 * Static helpers: a connectivity check, three builders that assemble JSON text for payment
 * requests by string concatenation, a fixed package name and a random integer picker. The JSON
 * builders share one pattern. Each element is appended with a trailing comma, and a flag records
 * whether anything was appended. Only then is the last character dropped, so no comma is left
 * before the closing bracket. Both barcode builders read only the first buy2Barcode entry of each
 * BarCodeModel.
 */
package com.example.jabjaishop.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.jabjaishop.MyApplication;
import com.example.jabjaishop.model.BarCodeModel;
import com.example.jabjaishop.model.CashModel;

import java.util.List;

public class Utils {

    public static boolean isNetworkConnected(Context context) {
        boolean isConnected;
        // Queries the connectivity service through the application context returned by
        // MyApplication.get().
        ConnectivityManager connMgr = (ConnectivityManager) MyApplication.get().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so the result is false; a network
        // that is still connecting counts as connected.
        isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());
        return isConnected;

    }

    public static String getPaymentReceiptJSON(List<CashModel> cashModelList) {

        // A null list yields "[{}]", while an empty list yields "[]" because the loop never runs
        // and isUsed stays false.
        if (cashModelList == null) return "[{}]";

        StringBuilder JSON_CASH = new StringBuilder("[");

        boolean isUsed = false;

        for (int i = 0; i < cashModelList.size(); i++) {

            JSON_CASH.append("{\"product_id\":" + cashModelList.get(i).getProduct_id() + ",\"amount\":" + cashModelList.get(i).getAmount() + "},");

            isUsed = true;
        }

        // For items (3,2) and (5,1) the builder holds
        // [{"product_id":3,"amount":2},{"product_id":5,"amount":1}, so removing the last character
        // drops that trailing comma before "]" is added.
        if (isUsed) {
            JSON_CASH.trimToSize();
            JSON_CASH.deleteCharAt(JSON_CASH.length() - 1);
        }

        JSON_CASH.append("]");

        return JSON_CASH.toString();

    }

    public static String getPaymentByBarcodeJSON(List<BarCodeModel> barCodeModelList) {

        // Each element's get(0) throws IndexOutOfBoundsException if that element's buy2Barcode
        // list is empty.
        if (barCodeModelList == null) return "{}";

        StringBuilder JSON_BAR_CODES = new StringBuilder();

        for (int i = 0; i < barCodeModelList.size(); i++) {
            boolean isUsed = false;

            String buy2Barcode = "{\"buy2Barcode\": {\"BarCode\":\"" + barCodeModelList.get(i).getBuy2BarcodeModels().get(0).getBarCode() + "\",\"Employees_id\":" + barCodeModelList.get(i).getBuy2BarcodeModels().get(0).getEmployees_id() + "},";
            StringBuilder productdatas = new StringBuilder("\"productdatas\":[");
            // An element with no product data gets "[{}]" instead of "[]", and isUsed stays false
            // so the "}" of that placeholder is not cut off.
            if (barCodeModelList.get(i).getProductdatasModels().size() > 0) {
                for (int ii = 0; ii < barCodeModelList.get(i).getProductdatasModels().size(); ii++) {
                    productdatas.append("{\"product_id\":" + barCodeModelList.get(i).getProductdatasModels().get(ii).getProduct_id() + ",\"amount\":" + barCodeModelList.get(i).getProductdatasModels().get(ii).getAmount() + "},");
                }
                isUsed = true;
            } else {
                productdatas.append("{}");
            }

            if (isUsed) {
                productdatas.trimToSize();
                productdatas.deleteCharAt(productdatas.length() - 1);
            }
            productdatas.append("]");

            // Every element after the first closes the previous one with "},", and the append
            // after the loop closes the last, so a single element becomes {"buy2Barcode":
            // {...},"productdatas":[...]}.
            if (i > 0) JSON_BAR_CODES.append("},");
            JSON_BAR_CODES.append(buy2Barcode + productdatas.toString());

        }

        JSON_BAR_CODES.append("}");

        return JSON_BAR_CODES.toString();
    }


    public static String getPurchaseWithBarcodeJSON(List<BarCodeModel> barCodeModelList, String typeString, String cardString, String bankIDString) {

        if (barCodeModelList == null) return "{}";

        StringBuilder JSON_PURCHASE_BARCODE = new StringBuilder();

        for (int i = 0; i < barCodeModelList.size(); i++) {
            boolean isUsed = false;
            String buy2Barcode = "{\"buy2Barcode\": {\"BarCode\":\"" + barCodeModelList.get(i).getBuy2BarcodeModels().get(0).getBarCode() + "\",\"Employees_id\":" + barCodeModelList.get(i).getBuy2BarcodeModels().get(0).getEmployees_id() + "},";
            StringBuilder productdatas = new StringBuilder("\"productdatas\":[");
            // The three strings are joined with no separator, so "A", "12" and "7" give "A127".
            String reference_order = "\"reference_order\":\"" + typeString + cardString + bankIDString + "\"";
            if (barCodeModelList.get(i).getProductdatasModels().size() > 0) {
                for (int ii = 0; ii < barCodeModelList.get(i).getProductdatasModels().size(); ii++) {
                    productdatas.append("{\"product_id\":" + barCodeModelList.get(i).getProductdatasModels().get(ii).getProduct_id() + ",\"amount\":" + barCodeModelList.get(i).getProductdatasModels().get(ii).getAmount() + "},");
                }
                isUsed = true;
            } else {
                productdatas.append("{}");
            }
            if (isUsed) {
                productdatas.trimToSize();
                productdatas.deleteCharAt(productdatas.length() - 1);
            }
            // Unlike the previous builder, the array ends with "]," because reference_order
            // follows it inside the same object.
            productdatas.append("],");

            if (i > 0) JSON_PURCHASE_BARCODE.append("},");
            JSON_PURCHASE_BARCODE.append(buy2Barcode + productdatas.toString() + reference_order);

        }

        JSON_PURCHASE_BARCODE.append("}");

        return JSON_PURCHASE_BARCODE.toString();

    }

    public static String getPackageName() {
        return "school.jabjai.jabjaiapp";
    }

    public static int getRandomRange(int min, int max) {
        // Both ends are inclusive. Math.random() lies in [0,1), so for min 1 and max 6 the product
        // lies in [0,6), truncates to 0..5, and adding min gives 1..6.
        return min + (int) (Math.random() * ((max - min) + 1));
    }
}
