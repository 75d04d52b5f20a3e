/*
 * Keeps province, city, district and subdistrict names in a version-1 SQLite file named region.db,
 * with each table linked to its parent by an id column. Each DAO builds its own helper and calls
 * fill to load a table from a CSV asset and queryNames to read the names back. fill and queryNames
 * each open and close the database on every call.
 */
package com.free.uangdatang.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

//省、市、区、街道数据库
public class RegionDbHelper extends SQLiteOpenHelper {

    /**
     * Kept so that fill can reach the app's assets.
     */
    private Context context;

    public RegionDbHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        // Version 1; raising it makes onUpgrade drop and recreate all four tables.
        super(context, "region.db", factory, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE province (id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE city (id INTEGER PRIMARY KEY, province_id INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE district (id INTEGER PRIMARY KEY, city_id INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE subdistrict (id INTEGER PRIMARY KEY, district_id INTEGER, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All data is lost on upgrade, and the tables stay empty until fill runs again.
        db.execSQL("DROP TABLE IF EXISTS province");
        db.execSQL("DROP TABLE IF EXISTS city");
        db.execSQL("DROP TABLE IF EXISTS district");
        db.execSQL("DROP TABLE IF EXISTS subdistrict");
        onCreate(db);
    }

    /**
     * 清空表后在一个事务里导入 assets/<table>.csv（首行是列名），成功返回true
     */
    public boolean fill(String table) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The asset name is the table name plus .csv, so each table needs a matching file.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(table + ".csv"), "UTF-8"));
            String columns = reader.readLine();
            // Each column name becomes one placeholder: a header of id,province_id,name gives
            // ?,?,?.
            String marks = columns.replaceAll("[^,]+", "?");
            // Old rows are cleared inside the transaction, so if the import fails this delete is
            // rolled back and the old rows remain.
            db.delete(table, null, null);
            String line;
            while ((line = reader.readLine()) != null) {
                // Values are split on commas, so no value may contain a comma. String.split also
                // drops trailing empty fields, so a line such as 7,3, yields two values, that
                // insert fails, and the whole import fails with it.
                db.execSQL("INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")", line.split(","));
            }
            reader.close();
            // Marked successful only after every line has been inserted; endTransaction in finally
            // then commits.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public List<String> queryNames(String table) {
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Rows come back ordered by id; an empty table gives an empty list.
        Cursor cursor = db.query(table, new String[]{"name"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return list;
    }
}
