/*
 * Sets or changes the transaction PIN. The new PIN must be typed twice; in reset mode the old PIN
 * field is also shown and required. After local checks the PIN goes to SETDEALPWD, or to
 * RESETDEALPWD together with oldDealPwd when reset is true. On code 1 the screen stores the
 * setDealPwd flag as 1 and closes; other codes go to MsgCodes.showTips.
 */
package com.free.uangdatang.ui.activity.cashday;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.free.uangdatang.R;
import com.free.uangdatang.bean.CashEntity;
import com.free.uangdatang.common.ConstantValue;
import com.free.uangdatang.ui.activity.BaseActivity;
import com.free.uangdatang.utils.GsonUtils;
import com.free.uangdatang.utils.MsgCodes;
import com.free.uangdatang.utils.SharedPreferencesUtils;
import com.free.uangdatang.utils.StringUtils;
import com.free.uangdatang.utils.UIUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the transaction PIN (entered twice). CashReSetTransactionPwdActivity reuses this screen
 * with reset = true: the old PIN is shown and sent to RESETDEALPWD.
 */
public class CashSetTransactionPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * initView reads this flag to decide whether the old PIN field is visible, so it must be set
     * before initView runs; the subclass shown sets it in initExtraBundle.
     */
    protected boolean reset;
    EditText oldEt;
    EditText newEt;
    EditText againEt;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_dealpwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) getViewById(R.id.common_title)).setText("Kata sandi transaksi");
        oldEt = (EditText) getViewById(R.id.dealpwd_old);
        newEt = (EditText) getViewById(R.id.dealpwd_new);
        againEt = (EditText) getViewById(R.id.dealpwd_again);
        // In set mode the old PIN field is hidden; its text is still read in onClick but is
        // neither checked nor sent.
        oldEt.setVisibility(reset ? View.VISIBLE : View.GONE);
        getViewById(R.id.common_back_layout).setOnClickListener(this);
        getViewById(R.id.dealpwd_btn).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_layout:
                finish();
                break;
            case R.id.dealpwd_btn:
                String oldPwd = oldEt.getText().toString().trim();
                String pwd = newEt.getText().toString().trim();
                // Empty fields are checked before the match test. For example, new "1234" and
                // again "1243" gives the mismatch toast and sends no request, and an empty old PIN
                // blocks only in reset mode.
                if (StringUtils.isEmpty(pwd) || StringUtils.isEmpty(againEt.getText().toString().trim())
                        || (reset && StringUtils.isEmpty(oldPwd))) {
                    showToast("Harap isi informasi dengan lengkap");
                } else if (!pwd.equals(againEt.getText().toString().trim())) {
                    showToast("Kata sandi tidak cocok");
                } else {
                    submit(oldPwd, pwd);
                }
                break;
        }
    }

    private void submit(String oldPwd, String pwd) {
        showLoading("");
        Map<String, String> mParams = new HashMap<>();
        // The server receives the new PIN in dealPwd in both modes; oldDealPwd is added only when
        // reset is true.
        mParams.put("dealPwd", pwd);
        if (reset) {
            mParams.put("oldDealPwd", oldPwd);
        }
        // The endpoint follows the same flag, so a reset request always carries the old PIN it
        // needs.
        loadData("POST", reset ? ConstantValue.RESETDEALPWD : ConstantValue.SETDEALPWD, CacheMode.NO_CACHE, mParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                CashEntity cashEntity = GsonUtils.json2bean(response.body(), CashEntity.class);
                if (cashEntity != null) {
                    if (1 == cashEntity.getCode()) {
                        // 个人中心据此打开修改页而不是设置页
                        SharedPreferencesUtils.saveInt(context, "setDealPwd", 1);
                        showToast("Kata sandi transaksi berhasil disimpan");
                        finish();
                    } else {
                        // Codes other than 1 are turned into messages by MsgCodes.showTips; an
                        // unparsable body shows nothing.
                        MsgCodes.showTips(context, cashEntity.getCode(), cashEntity.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                UIUtils.handleFailure(context, response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, so the indicator from submit is always hidden.
                dismissLoading();
            }
        });
    }
}
