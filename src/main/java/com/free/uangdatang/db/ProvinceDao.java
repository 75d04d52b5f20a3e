/*
 * Reloads the province and city tables of RegionDbHelper from their CSV assets; each call returns
 * false if its import fails.
 */
package com.free.uangdatang.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ProvinceDao {

    private RegionDbHelper helper;

    public ProvinceDao(Context context, SQLiteDatabase.CursorFactory factory) {
        helper = new RegionDbHelper(context, factory);
    }

    public boolean insertProvinceValue() {
        return helper.fill("province");
    }

    public boolean insertCityValue() {
        return helper.fill("city");
    }
}
