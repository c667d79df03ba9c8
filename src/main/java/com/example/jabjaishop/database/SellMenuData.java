/*
 * Manages the sellmanu table of products for sale, filtered by shop and school ids. open() must
 * run first to set the handle from NewData. The readers then copy columns 0 to 6 of each row into
 * ProductInDataDao objects by position. add() copies a product list but skips product ids already
 * stored, while add2() inserts one product with its shop and school ids. Rows are deleted by row
 * id or by shop id.
 */
package com.example.jabjaishop.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.jabjaishop.dao.ProductDao;
import com.example.jabjaishop.dao.ProductInDataDao;

import java.util.ArrayList;

public class SellMenuData {
    /**
     * Stays null until open(); calling a query or write first throws NullPointerException.
     */
    private SQLiteDatabase database;
    private NewData newData;

    public SellMenuData(Context context) {
        newData = new NewData(context);
    }

    public void open() {
        database = newData.getWritableDatabase();
    }

    public void close() {
        newData.close();
    }

    public ArrayList<ProductInDataDao> getAllSell() {
        ArrayList<ProductInDataDao> sellManu = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM sellmanu;", null);
        // With no rows, moveToFirst leaves isAfterLast true, so an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ProductInDataDao productInDataDao = new ProductInDataDao();
            // Positions 0 to 6 must follow the table's column order, since SELECT * returns
            // columns in that order.
            productInDataDao.setId(cursor.getInt(0));
            productInDataDao.setProductId(cursor.getInt(1));
            productInDataDao.setProductName(cursor.getString(2));
            productInDataDao.setPrice(cursor.getString(3));
            productInDataDao.setBarcode(cursor.getString(4));
            productInDataDao.setPicture(cursor.getString(5));
            productInDataDao.setSchopId(cursor.getInt(6));
            sellManu.add(productInDataDao);
            cursor.moveToNext();
        }
        cursor.close();
        return sellManu;
    }

    public ArrayList<ProductInDataDao> searchProduct(String productname, long schoppId, int schoolID) {
        ArrayList<ProductInDataDao> searchproduct = new ArrayList<>();
        String pattern = "%" + productname + "%";
        // The parentheses group the three LIKE tests; without them AND would bind only to the
        // barcode test, letting name or price matches from other shops and schools through. For
        // "ca", shop 2 and school 4, a row needs "ca" in one column and both ids.
        Cursor cursor = database.rawQuery("SELECT * FROM sellmanu" +
                        " WHERE ( productname " + "LIKE ? " +
                        "OR price " + "LIKE ? " +
                        " OR barcode " + "LIKE ? ) " +
                        "AND schopid " + "=" + " '" + schoppId + "' AND schoolId " + "=" + " '" + schoolID + "';",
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

    public ArrayList<ProductInDataDao> searchProductBarcode(String barcode, long schoppId) {
        ArrayList<ProductInDataDao> searchproduct = new ArrayList<>();
        // Matches the barcode exactly within one shop. String.valueOf turns a null barcode into
        // the text "null", which also finds rows stored with a missing barcode.
        Cursor cursor = database.rawQuery("SELECT * FROM sellmanu "
                        + "WHERE barcode = ? AND schopid = " + "'" + schoppId + "';"
                ,
                new String[]{String.valueOf(barcode)});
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
     * Copies each item of productDao.getData() into sellmanu unless its product id already has a
     * row in any shop: product 7 stored for shop 1 blocks product 7 for shop 2. Shop and schoolId
     * are not in the insert, so they take the table's defaults.
     */
    public void add(ProductDao productDao) {
        Cursor cursor;
        ProductDao dao = new ProductDao();
        for (int i = 0; i < productDao.getData().size(); i++) {
            int productId = productDao.getData().get(i).getProductId();
            String productName = productDao.getData().get(i).getProductName();
            String price = productDao.getData().get(i).getPrice();
            String idBarcode = productDao.getData().get(i).getBarcode();
            String picture = productDao.getData().get(i).getPicture();
            int schopId = productDao.getData().get(i).getSchopId();
            Log.v("SearchMenuFragment", "productId: " + productId + " productName: " + productName +
                    " price: " + price + " idBarcode: " + idBarcode + " picture: " + picture + " schopId: " + schopId);
            String sql = "INSERT INTO sellmanu(productid, productname, price, barcode, picture, schopid) VALUES (?, ?, ?, ?, ?, ?)";
            // String.valueOf keeps missing values stored as the text "null"
            Object[] args = {
                    productId,
                    String.valueOf(productName),
                    String.valueOf(price),
                    String.valueOf(idBarcode),
                    String.valueOf(picture),
                    schopId
            };

            // This lookup also sees rows inserted earlier in the loop, so a product id repeated
            // inside the list is stored once.
            cursor = database.rawQuery("SELECT * FROM sellmanu WHERE productid = " + "'" + productId + "'" + ";", null);
            cursor.moveToFirst();
            boolean isNew = cursor.isAfterLast();
            cursor.close();
            if (isNew) {
                Log.d("SearchMenuFragment", "productId: " + productId + " productName: " + productName + " price: " + price + " idBarcode: " + idBarcode + " picture: " + picture + " schopId: " + schopId);
                database.execSQL(sql, args);
            }
        }
    }

    /**
     * Inserts with no duplicate check, so two calls for one product give two rows with separate
     * ids; shop comes from the DAO and schoolId from the argument.
     */
    public void add2(int schoolId, ProductInDataDao dao) {
        ProductInDataDao data = new ProductInDataDao();

        int productId = dao.getProductId();
        String productName = dao.getProductName();
        String price = dao.getPrice();
        String idBarcode = dao.getBarcode();
        String picture = dao.getPicture();
        int schopId = dao.getSchopId();

        String sql = "INSERT INTO sellmanu(productid, productname, price, barcode, picture, schopid, shop, schoolId)" +
                " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        // String.valueOf keeps missing values stored as the text "null"
        Object[] args = {
                productId,
                String.valueOf(productName),
                String.valueOf(price),
                String.valueOf(idBarcode),
                String.valueOf(picture),
                schopId,
                dao.getShop(),
                schoolId
        };

        Log.d("SearchMenuFragment", "productId: " + productId + " productName: " + productName + " price: " + price
                + " idBarcode: " + idBarcode + " picture: " + picture + " schopId: " + schopId + " schopId: " + schoolId);
        database.execSQL(sql, args);
    }

    /**
     * Deletes by the row key the readers put into getId(), so the DAO should come from one of the
     * query methods.
     */
    public void delete(ProductInDataDao dao) {
        int id = dao.getId();
        String sql = "DELETE FROM sellmanu WHERE id"+ "=" + id;
        database.execSQL(sql);
    }

    /**
     * Removes every row of this shop across all schools; other shops' rows stay.
     */
    public void deleteAll(int schopId) {
        String sql = "DELETE FROM sellmanu WHERE schopid = " + "'" + schopId + "' ";
        database.execSQL(sql);
    }
}
