/*
 * Keeps a buyoften table of products and reads it back as ProductInDataDao lists. A caller builds
 * the object and calls open() to take the writable handle from NewData, then runs the reads,
 * searches, inserts or deletes, and ends with close(). Each read walks its cursor from the first
 * row to past the last and copies columns 0 to 6 by position. add2 inserts a product only when no
 * row with its product id exists yet.
 */
package com.example.jabjaishop.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.jabjaishop.dao.ProductDao;
import com.example.jabjaishop.dao.ProductInDataDao;

import java.util.ArrayList;

public class BuyOftenData {
    /**
     * Null until open() assigns it, so any query or write called before open() throws
     * NullPointerException.
     */
    private SQLiteDatabase database;
    private NewData newData;

    public BuyOftenData(Context context) {
        newData = new NewData(context);
    }

    public void open() {
        database = newData.getWritableDatabase();
    }

    public void close() {
        newData.close();
    }

    public ArrayList<ProductInDataDao> getBuyOften() {
        ArrayList<ProductInDataDao> buyOften = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM buyoften;", null);
        // On an empty result moveToFirst leaves the cursor past the last row, so the loop never
        // runs and an empty list comes back.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ProductInDataDao productInDataDao = new ProductInDataDao();
            // Positions 0 to 6 must match the table's column order, since SELECT * returns columns
            // in that order.
            productInDataDao.setId(cursor.getInt(0));
            productInDataDao.setProductId(cursor.getInt(1));
            productInDataDao.setProductName(cursor.getString(2));
            productInDataDao.setPrice(cursor.getString(3));
            productInDataDao.setBarcode(cursor.getString(4));
            productInDataDao.setPicture(cursor.getString(5));
            productInDataDao.setSchopId(cursor.getInt(6));
            buyOften.add(productInDataDao);
            cursor.moveToNext();
        }
        cursor.close();
        return buyOften;
    }

    public ArrayList<ProductInDataDao> getBuyOften2(int schoppId) {
        ArrayList<ProductInDataDao> buyOften = new ArrayList<>() ;
        // Keeps rows whose shop column equals the given id or -99; for schoppId 5 the condition
        // reads shop = '5' OR shop = '-99'.
        @SuppressLint("Recycle") Cursor cursor = database.rawQuery("SELECT * FROM buyoften WHERE shop" + " = " + "'" + schoppId+"'" + " OR " + "shop = '-99'" + ";",null);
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
            buyOften.add(productInDataDao);
            cursor.moveToNext();
        }
        cursor.close();
        return buyOften;
    }

    public ArrayList<ProductInDataDao> searchProduct(String productname) {
        ArrayList<ProductInDataDao> searchproduct = new ArrayList<>();
        // The text may match anywhere in the column: "12" becomes %12% and finds a price 120 or a
        // barcode 88123, while an empty string gives %% and matches every non-null value.
        String pattern = "%" + productname + "%";
        // The one pattern is bound to all three placeholders, so a row qualifies when any of name,
        // price or barcode contains it.
        Cursor cursor = database.rawQuery("SELECT * FROM buyoften" +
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
            searchproduct.add(productInDataDao);
            cursor.moveToNext();
        }
        cursor.close();
        return searchproduct;
    }

    /**
     * Copies one product, including its shop value, into buyoften unless its product id is already
     * stored; a duplicate is skipped without notice.
     */
    public void add2(ProductInDataDao dao) {
        Cursor cursor;
        ProductInDataDao data = new ProductInDataDao();

        int productId = dao.getProductId();
        String productName = dao.getProductName();
        String price = dao.getPrice();
        String idBarcode = dao.getBarcode();
        String picture = dao.getPicture();
        int schopId = dao.getSchopId();
        int shop = dao.getShop();
        String sql = "INSERT INTO buyoften(productid, productname, price, barcode, picture, schopid, shop)" +
                " VALUES (?, ?, ?, ?, ?, ?, ?)";
        // String.valueOf keeps missing values stored as the text "null"
        Object[] args = {
                productId,
                String.valueOf(productName),
                String.valueOf(price),
                String.valueOf(idBarcode),
                String.valueOf(picture),
                schopId,
                shop
        };

        // The lookup runs before the insert; isNew is true only when no row has this product id.
        cursor = database.rawQuery("SELECT * FROM buyoften WHERE productid = " + "'" + productId + "'" + ";", null);
        cursor.moveToFirst();
        boolean isNew = cursor.isAfterLast();
        cursor.close();
        if (isNew) {
            Log.d("SearchMenuFragment", "productId: " + productId + " productName: " + productName + " price: " + price + " idBarcode: " + idBarcode + " picture: " + picture + " schopId: " + schopId);
            database.execSQL(sql, args);
        } else {
            return;
        }

    }

    /**
     * Matches the id column, the row key read at cursor index 0, not the product id.
     */
    public void delete(int productid) {
        ProductDao dao = new ProductDao();
        String sql = "DELETE FROM buyoften WHERE id" + "=" + productid;
        database.execSQL(sql);
    }

    /**
     * Removes every row carrying this product id at once.
     */
    public void delete(ProductInDataDao dao) {
        ProductInDataDao data = new ProductInDataDao();
        String sql = "DELETE FROM buyoften WHERE productId" + "=" + dao.getProductId();
        database.execSQL(sql);
    }
}
