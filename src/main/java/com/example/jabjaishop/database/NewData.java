/*
 * SQLite helper for a local offline database holding three tables, sellmanu, buyoften and payment,
 * that share the same product columns. onCreate builds all three and seeds buyoften with one row.
 * onUpgrade rebuilds only sellmanu, so the other two tables keep their rows across version
 * changes.
 */
package com.example.jabjaishop.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NewData extends SQLiteOpenHelper {
    private static final String databaseName = "jabjaioffline.sqlite";
    /**
     * Raising this number makes existing installs run onUpgrade on next open instead of onCreate.
     */
    private static final int databaseVersion = 2;
    private static final String tableCreateSQL = "CREATE TABLE sellmanu (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "productid INT," +
            "productname TEXT," +
            "price TEXT," +
            "barcode TEXT," +
            "picture TEXT," +
            "schopid INT," +
            "shop INT," +
            "schoolId INT" +
            ");";
    private static final String tableCreateSQL2 = "CREATE TABLE buyoften (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "productid INT," +
            "productname TEXT," +
            "price TEXT," +
            "barcode TEXT," +
            "picture TEXT," +
            "schopid INT," +
            "shop INT" +
            ");";
    private static final String tableCreateSQL3 = "CREATE TABLE payment (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "productid INT," +
            "productname TEXT," +
            "price TEXT," +
            "barcode TEXT," +
            "picture TEXT," +
            "schopid INT," +
            "amount INT" +
            ");";
    /**
     * Table name that onUpgrade concatenates into its DROP statement.
     */
    String sellmanu = "sellmanu";
    String buyoften = "buyoften";
    Context context;

    public NewData(Context context) {
        super(context, databaseName, null, databaseVersion);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(tableCreateSQL);
        db.execSQL(tableCreateSQL2);
        db.execSQL(tableCreateSQL3);
        // Adds a single row whose productname is 'addproduct' and whose shop is -99; the INT
        // column's affinity stores the quoted '-99' as the integer -99. It runs only when the
        // database file is first created, not on upgrade.
        db.execSQL("INSERT INTO buyoften (productname, shop) VALUES ('addproduct', '-99');");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("onUpgrade", newVersion + "\n" + oldVersion);
        // For example, going from version 1 to 2 drops sellmanu with all its rows and recreates it
        // from the current schema, including schoolId.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE " + sellmanu);
            db.execSQL(tableCreateSQL);
        }
    }

}
