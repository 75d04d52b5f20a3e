/*
 * Base for fragments hosted in a BaseActivity. onAttach keeps the host as a BaseActivity.
 * onCreateView inflates the subclass layout, registers a receiver for the "com.yhm.login" action
 * that runs initData again, then calls initView and then initData. onDestroyView unregisters that
 * receiver. The remaining methods pass requests, loading, toasts and behaviour tracking on to the
 * host activity.
 */
package com.free.uangdatang.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.uangdatang.ui.activity.BaseActivity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

/**
 * Fragment 基类：登录广播到来时重新 initData
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected BaseActivity activity;
    private BroadcastReceiver loginReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws when the fragment is attached.
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // A new receiver is made for each created view and cleared in onDestroyView, so one view
        // lifetime holds exactly one registration.
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initData();
            }
        };
        activity.registerReceiver(loginReceiver, new IntentFilter("com.yhm.login"));
        // initView runs before initData so that subclasses can bind their views before the first
        // load uses them.
        initView(savedInstanceState);
        initData();
        return rootView;
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    public void unRegisterBroadcastReceiver(Activity activity) {
        // The null check and the reset to null let this run more than once without unregistering
        // the same receiver twice.
        if (loginReceiver != null) {
            activity.unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The receiver is removed before the view is torn down, so a login broadcast cannot reach
        // initData after that.
        unRegisterBroadcastReceiver(activity);
        super.onDestroyView();
    }

    public void loadData(String method, String url, CacheMode cacheMode, Map<String, String> params, StringCallback callback) {
        activity.loadData(method, url, cacheMode, params, callback);
    }

    public void showLoading(String msg) {
        activity.showLoading(msg);
    }

    public void dismissLoading() {
        activity.dismissLoading();
    }

    public void showToast(String msg) {
        activity.showToast(msg);
    }

    public void pushUserBehavior(String key, String desc) {
        activity.pushUserBehavior(key, desc);
    }
}
