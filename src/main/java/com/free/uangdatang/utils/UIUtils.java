/*
 * UI helpers: they read the saved token and phone from the "config" preferences, resolve strings
 * through the application, turn a bottom tab id into its name and show a network error toast.
 */
package com.free.uangdatang.utils;

import android.content.Context;

import com.free.uangdatang.R;
import com.free.uangdatang.manager.YHMApplication;
import com.lzy.okgo.model.Response;

public class UIUtils {
    /**
     * Returns an empty string when no token has been saved.
     */
    public static String getUserToken(Context context) {
        return SharedPreferencesUtils.getString(context, "token", "");
    }

    public static String getUserPhone(Context context) {
        return SharedPreferencesUtils.getString(context, "pno", "");
    }

    public static String getString(int id) {
        return YHMApplication.getInstance().getString(id);
    }

    /**
     * 底部tab id 转成tab名字
     */
    public static String swapTabName(int id) {
        // Only rb_home and rb_supermarket have their own names; any other id, unknown ones
        // included, gives the personal tab name.
        if (id == R.id.rb_home) {
            return getString(R.string.tab_home);
        } else if (id == R.id.rb_supermarket) {
            return getString(R.string.tab_aut);
        }
        return getString(R.string.tab_personal);
    }

    /**
     * 网络请求失败提示
     */
    public static void handleFailure(Context context, Response response) {
        // Appends the HTTP code, so code 500 shows the net_error text followed by " (500)".
        ToastUtil.show(getString(R.string.net_error) + " (" + response.code() + ")");
    }
}
