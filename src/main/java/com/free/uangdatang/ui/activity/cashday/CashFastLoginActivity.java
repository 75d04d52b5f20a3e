/*
 * Logs a user in with a phone number and an SMS code. The send button asks the server to text a
 * code to the typed phone, and the login button posts the phone and the code together. Both
 * requests go through post, which uses the url to choose how to handle a reply with code 1. A
 * successful login stores the phone, user id and token in shared preferences, posts a "phone"
 * EventBus event, saves the user info to a file, calls LoginUtils.loginBroadCastReciever, adds the
 * token as an OkGo common header and closes the screen.
 */
package com.free.uangdatang.ui.activity.cashday;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.free.uangdatang.R;
import com.free.uangdatang.bean.CashEntity;
import com.free.uangdatang.bean.CashMessageEvent;
import com.free.uangdatang.common.ConstantValue;
import com.free.uangdatang.ui.activity.BaseActivity;
import com.free.uangdatang.utils.FileUtil;
import com.free.uangdatang.utils.GsonUtils;
import com.free.uangdatang.utils.LoginUtils;
import com.free.uangdatang.utils.SharedPreferencesUtils;
import com.free.uangdatang.utils.StringUtils;
import com.free.uangdatang.utils.UIUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Phone + SMS code login, used when the gateway is not "facebook". A successful login does the
 * same local steps as MainActivity.userLoginByFB and returns to the app.
 */
public class CashFastLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both fields are looked up once in initView, and onClick reads them on every click.
     */
    EditText phoneEt;
    EditText codeEt;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_fastlogin;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) getViewById(R.id.common_title)).setText("Masuk");
        phoneEt = (EditText) getViewById(R.id.fastlogin_phone);
        codeEt = (EditText) getViewById(R.id.fastlogin_code);
        getViewById(R.id.common_back_layout).setOnClickListener(this);
        getViewById(R.id.fastlogin_send).setOnClickListener(this);
        getViewById(R.id.fastlogin_btn).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        // Both values are read for every click, even back, and trimmed, so input made only of
        // spaces counts as empty and is refused below.
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.common_back_layout:
                finish();
                break;
            case R.id.fastlogin_send://发送验证码
                if (StringUtils.isEmpty(phone)) {
                    showToast("Harap isi informasi dengan lengkap");
                } else {
                    // Only the phone is needed to request a code, so an empty code field does not
                    // block sending.
                    Map<String, String> mParams = new HashMap<>();
                    mParams.put("phone", phone);
                    post(ConstantValue.SENDSMS, mParams);
                }
                break;
            case R.id.fastlogin_btn://登录
                if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)) {
                    showToast("Harap isi informasi dengan lengkap");
                } else {
                    Map<String, String> mParams = new HashMap<>();
                    mParams.put("phone", phone);
                    mParams.put("code", code);
                    post(ConstantValue.SMSLOGIN, mParams);
                }
                break;
        }
    }

    /**
     * The url also decides the branch on success: a reply with code 1 counts as a sent code when
     * url equals SENDSMS, and as a completed login for any other url.
     */
    private void post(final String url, Map<String, String> mParams) {
        showLoading("");
        loadData("POST", url, CacheMode.NO_CACHE, mParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // If the body cannot be parsed into a CashEntity, nothing is shown, but onFinish
                // still hides the loading indicator.
                CashEntity cashEntity = GsonUtils.json2bean(response.body(), CashEntity.class);
                if (cashEntity == null) {
                    return;
                }
                // Any code other than 1 is a failure for either request, and the server's message
                // is shown as it is.
                if (1 != cashEntity.getCode()) {
                    showToast(cashEntity.getMsg());
                } else if (url.equals(ConstantValue.SENDSMS)) {
                    showToast("Kode verifikasi telah dikirim");
                } else {
                    CashEntity.ResponseBean.ContBean cont = cashEntity.getResponse().getCont();
                    SharedPreferencesUtils.saveString(context, "pno", cont.getPhone());
                    // The numeric uid is joined with an empty string so it can be stored with
                    // saveString.
                    SharedPreferencesUtils.saveString(context, "userId", cont.getUid() + "");
                    SharedPreferencesUtils.saveString(context, "token", cont.getToken());
                    EventBus.getDefault().post(new CashMessageEvent("phone"));
                    FileUtil.saveCashUserInfo(context, cont);
                    LoginUtils.loginBroadCastReciever(context);
                    // 之后的请求都带上 token
                    HttpHeaders headers = new HttpHeaders();
                    headers.put("token", cont.getToken());
                    OkGo.getInstance().addCommonHeaders(headers);
                    showToast(R.string.login_success);
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network and HTTP failures are passed to UIUtils.handleFailure instead of the
                // code check above.
                UIUtils.handleFailure(context, response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // OkGo calls onFinish after either onSuccess or onError, so the indicator shown in
                // post is hidden on both paths.
                dismissLoading();
            }
        });
    }
}
