/*
 * Base for the app's activities. onCreate runs the subclass hooks, and the class adds shared
 * helpers for OkGo requests carrying the token header, a reused loading dialog, toasts, behaviour
 * reporting and runtime permissions. Permission checks work in two phases: checkPermission stores
 * the listener and the message id in fields, and onRequestPermissionsResult reads them later, so
 * only one check can be pending at a time. goLogin only posts a CashLoginMessageEvent on the
 * default EventBus.
 */
package com.free.uangdatang.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.free.uangdatang.bean.CashLoginMessageEvent;
import com.free.uangdatang.common.ConstantValue;
import com.free.uangdatang.utils.UIUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面基类：onCreate 依次设置布局、initExtraBundle、initView、initData
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Marks permission results as belonging to this class; the override ignores results with any
     * other code.
     */
    private static final int RC_PERM = 100;

    /**
     * Set to this at the start of onCreate, before any subclass hook runs.
     */
    protected Context context;
    private ProgressDialog loadingDialog;
    private CheckPermListener mListener;
    /**
     * String resource shown when permissions are denied; kept in a field because the answer
     * arrives in a later callback.
     */
    private int rationaleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout is set before the hooks run, so initView can already find views by id.
        setContentView(getLayoutResId());
        initExtraBundle();
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected void initExtraBundle() {
    }

    public View getViewById(int id) {
        return findViewById(id);
    }

    /**
     * 网络请求，请求头带上保存的 token
     */
    public void loadData(String method, String url, CacheMode cacheMode, Map<String, String> params, StringCallback callback) {
        // The comparison is case-sensitive: "GET" makes a GET request, and anything else,
        // including "get" or null, makes a POST.
        if ("GET".equals(method)) {
            // The token header is read from UIUtils on every call, not cached in this class.
            OkGo.<String>get(url).cacheMode(cacheMode).headers("token", UIUtils.getUserToken(this)).params(params).execute(callback);
        } else {
            OkGo.<String>post(url).cacheMode(cacheMode).headers("token", UIUtils.getUserToken(this)).params(params).execute(callback);
        }
    }

    public void showLoading(String msg) {
        // One dialog is created lazily and then reused; later calls only change its message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        // Skipped while the activity is finishing, so no dialog opens on a closing screen.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * 上报用户行为，不关心结果
     */
    public void pushUserBehavior(String key, String desc) {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("desc", desc);
        // Only onSuccess is overridden, and it is empty, so replies are dropped.
        loadData("POST", ConstantValue.USERBEHAVIOR, CacheMode.NO_CACHE, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }

    /**
     * 权限都已授予时直接执行，否则申请，授予后执行；拒绝时提示 resString
     */
    public void checkPermission(CheckPermListener listener, int resString, String... mPerms) {
        // Stored before the check because onRequestPermissionsResult needs them after the system
        // dialog; a second call before that answer replaces both.
        mListener = listener;
        rationaleId = resString;
        List<String> denied = new ArrayList<>();
        // Example: with CAMERA granted and READ_CONTACTS not, only READ_CONTACTS is requested.
        for (String perm : mPerms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                denied.add(perm);
            }
        }
        if (denied.isEmpty()) {
            // Runs at once when nothing is missing, including when mPerms is empty.
            listener.superPermission();
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), RC_PERM);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to super and to subclasses.
        if (requestCode != RC_PERM) {
            return;
        }
        // A cancelled request delivers no results: it is a denial.
        if (grantResults.length == 0) {
            showToast(rationaleId);
            return;
        }
        // A single denied entry is enough to show the rationale and skip the listener.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showToast(rationaleId);
                return;
            }
        }
        // The listener runs only when every requested permission was granted.
        if (mListener != null) {
            mListener.superPermission();
        }
    }

    public void goLogin(String id, String where, int buttonID) {
        // The three arguments are not used; subscribers receive only the "goLogin" message.
        EventBus.getDefault().post(new CashLoginMessageEvent("goLogin"));
    }

    public interface CheckPermListener {
        void superPermission();
    }
}
