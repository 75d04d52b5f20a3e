/*
 * Parses JSON into the given class through one shared Gson instance, turning any exception into
 * null.
 */
package com.free.uangdatang.utils;

import com.google.gson.Gson;

public class GsonUtils {
    /**
     * Gson instances are thread-safe, so this one serves every caller.
     */
    private static final Gson gson = new Gson();

    /**
     * 解析失败或内容为空时返回 null
     */
    public static <T> T json2bean(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
