/*
 * Gives access to the subdistrict table of RegionDbHelper: one method reloads it from its CSV
 * asset and reports success, and the other returns every name ordered by id.
 */
package com.free.uangdatang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class SubdistrictDao {

    private RegionDbHelper helper;

    public SubdistrictDao(Context context, SQLiteDatabase.CursorFactory factory) {
        helper = new RegionDbHelper(context, factory);
    }

    public boolean insertValue() {
        return helper.fill("subdistrict");
    }

    //所有街道的名字
    public List<String> queryAllList() {
        return helper.queryNames("subdistrict");
    }
}
