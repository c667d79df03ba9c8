/*
 * Holds the payment table, a product list with amounts that is rebuilt as a whole on each save.
 * After open() takes the handle from NewData, add() empties the table through delete() and then
 * inserts each list item whose product id is not yet present. getPayment() and searchProduct()
 * read rows back by column position, including the amount at index 7.
 */
package com.example.jabjaishop.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.jabjaishop.dao.ProductDao;
import com.example.jabjaishop.dao.ProductInDataDao;

import java.util.ArrayList;
import java.util.List;

public class PaymentData {
    /**
     * Null until open(); every query and write below needs open() first.
     */
    private SQLiteDatabase database;
    private NewData newData;

    public PaymentData(Context context) {
        newData = new NewData(context);
    }

    public void open() {
        database = newData.getWritableDatabase();
    }

    public void close() {
        newData.close();
    }

    public ArrayList<ProductInDataDao> getPayment() {
        ArrayList<ProductInDataDao> payment = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM payment;", null);
        // An empty table leaves the cursor past the end after moveToFirst, giving an empty list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ProductInDataDao productInDataDao = new ProductInDataDao();
            productInDataDao.setId(cursor.getInt(0));
            productInDataDao.setProductId(cursor.getInt(1));
            productInDataDao.setProductName(cursor.getString(2));
            productInDataDao.setPrice(cursor.getString(3));
            productInDataDao.setBarcode(cursor.getString(4));
            productInDataDao.setPicture(cursor.getString(5));
            productInDataDao.setSchopId(cursor.getInt(6));
            // Index 7 holds the amount column that add() fills from getAmount().
            productInDataDao.setAmount(cursor.getInt(7));
            payment.add(productInDataDao);
            cursor.moveToNext();
        }
        cursor.close();
        return payment;
    }

    public ArrayList<ProductInDataDao> searchProduct(String productname) {
        ArrayList<ProductInDataDao> searchproduct = new ArrayList<>();
        // For input "5" the pattern is %5%, matching any name, price or barcode containing 5; an
        // empty input gives %% and returns every row with non-null values there.
        String pattern = "%" + productname + "%";
        Cursor cursor = database.rawQuery("SELECT * FROM payment" +
                        " WHERE productname " + "LIKE ? " +
                        "OR price " + "LIKE ? " +
                        " OR barcode " + "LIKE ? " +
                        ";",
                new String[]{pattern, pattern, pattern});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ProductInDataDao productInDataDao = new ProductInDataDao();
            productInDataDao.setId(cursor.getInt(0));
            productInDataDao.setProductId(cursor.getInt(1));
            productInDataDao.setProductName(cursor.getString(2));
            productInDataDao.setPrice(cursor.getString(3));
            productInDataDao.setBarcode(cursor.getString(4));
            productInDataDao.setPicture(cursor.getString(5));
            productInDataDao.setSchopId(cursor.getInt(6));
            productInDataDao.setAmount(cursor.getInt(7));
            searchproduct.add(productInDataDao);
            cursor.moveToNext();
        }
        cursor.close();
        return searchproduct;
    }

    public void add(List<ProductInDataDao> productInDataDao) {
        // Clearing first makes the table mirror the given list: an empty list leaves it empty, and
        // a null list throws only after the old rows are gone.
        delete();
        for (int i = 0; i < productInDataDao.size(); i++) {
            int productId = productInDataDao.get(i).getProductId();
            String productName = productInDataDao.get(i).getProductName();
            String price = productInDataDao.get(i).getPrice();
            String idBarcode = productInDataDao.get(i).getBarcode();
            String picture = productInDataDao.get(i).getPicture();
            int schopId = productInDataDao.get(i).getSchopId();
            int amount = productInDataDao.get(i).getAmount();
            Log.v("Product ", "schopId :" + schopId + " amount :" + amount);
            String sql = "INSERT INTO payment(productid, productname, price, barcode, picture, schopid, amount) VALUES (?, ?, ?, ?, ?, ?, ?)";
            // String.valueOf keeps missing values stored as the text "null"
            Object[] args = {
                    productId,
                    String.valueOf(productName),
                    String.valueOf(price),
                    String.valueOf(idBarcode),
                    String.valueOf(picture),
                    schopId,
                    amount
            };

            // Because the table was just emptied, this only finds items inserted earlier in this
            // same call: for product ids 3, 3, 5 the second 3 is skipped, so the first item's
            // amount wins.
            Cursor cursor = database.rawQuery("SELECT * FROM payment WHERE productid = " + "'" + productId + "'" + ";", null);
            cursor.moveToFirst();
            boolean isNew = cursor.isAfterLast();
            cursor.close();
            if (isNew) {
                database.execSQL(sql, args);
            }
        }
    }

    /**
     * Removes every payment row, with no filter.
     */
    public void delete() {
        ProductDao dao = new ProductDao();
        String sql = "DELETE FROM payment ";
        database.execSQL(sql);
    }

}
