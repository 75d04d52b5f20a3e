/*
 * Shows a small app-name label over other apps, through a process-wide singleton. Below Android M,
 * or once overlay permission is granted, applyOrShowFloatWindow adds the label to the
 * WindowManager. Otherwise it opens the system settings page for this package, and the caller has
 * to call again after the user returns. The label view is kept in the instance, so later calls add
 * nothing.
 */
package com.free.uangdatang.utils.cashphonestate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.free.uangdatang.R;

//悬浮窗：有权限就显示一次，没有就去系统设置页申请
public class FloatWindowManager {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static FloatWindowManager instance;
    /**
     * Non-null once the label has been added. This class never removes it, so it also blocks any
     * second add.
     */
    private TextView floatView;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void applyOrShowFloatWindow(Context context) {
        // canDrawOverlays exists only from M; the short-circuit keeps it from running on older
        // releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            // The application context keeps the overlay window from holding on to an activity.
            showFloatWindow(context.getApplicationContext());
        } else {
            // No FLAG_ACTIVITY_NEW_TASK is set, so the context passed in should be an Activity.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }
    }

    private void showFloatWindow(Context context) {
        if (floatView != null) {
            return;
        }
        floatView = new TextView(context);
        floatView.setText(R.string.app_name);
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(context.getResources().getColor(R.color.main));
        // Padding values are raw pixels, not dp.
        floatView.setPadding(16, 8, 16, 8);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is required from O on; earlier releases use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so key input still goes to the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pinned to the top end corner of the screen.
        params.gravity = Gravity.TOP | Gravity.END;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(floatView, params);
    }
}
