/*
 * Gives access to the district table of RegionDbHelper: one method reloads it from its CSV asset
 * and reports success, and the other returns every district name ordered by id.
 */
package com.free.uangdatang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class DistricDao {

    private RegionDbHelper helper;

    public DistricDao(Context context, SQLiteDatabase.CursorFactory factory) {
        helper = new RegionDbHelper(context, factory);
    }

    public boolean insertDistricValue() {
        return helper.fill("district");
    }

    //所有区的名字
    public List<String> queryAllDistricList() {
        return helper.queryNames("district");
    }
}
