/*
 * Stores the logged-in user's info as one JSON file in the app's private files directory, and on
 * logout removes that file along with OkGo's shared token header.
 */
package com.free.uangdatang.utils;

import android.content.Context;

import com.free.uangdatang.bean.CashEntity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {
    private static final String USER_INFO = "userinfo.json";

    /**
     * 用户信息以 JSON 存到文件
     */
    public static void saveCashUserInfo(Context context, CashEntity.ResponseBean.ContBean info) {
        // Replaces any earlier file. A failure is only printed, so the caller never learns that
        // the save was lost.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), USER_INFO))) {
            out.write(new Gson().toJson(info).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录：删除用户信息，请求不再带 token
     */
    public static void Logout(Context context) {
        // The result of delete is ignored, so a missing file is not an error.
        new File(context.getFilesDir(), USER_INFO).delete();
        OkGo.getInstance().getCommonHeaders().remove("token");
    }
}
