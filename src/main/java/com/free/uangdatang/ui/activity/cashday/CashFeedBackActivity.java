/*
 * Shows a feedback screen where the user types a complaint and sends it, and can tap the stored
 * service number to place a call. initView binds the views with ButterKnife, registers with
 * EventBus and reads the number from SharedPreferences. A click on the send button copies the
 * trimmed text into content, and submitFeedback posts it through loadData as the single "content"
 * parameter. A result code of 1 closes the screen, and other codes go to MsgCodes. Any
 * CashMessageEvent on the bus resends the current content, so the registration in initView stays
 * paired with the unregister in onDestroy.
 */
package com.free.uangdatang.ui.activity.cashday;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.uangdatang.R;
import com.free.uangdatang.bean.CashEntity;
import com.free.uangdatang.bean.CashMessageEvent;
import com.free.uangdatang.common.ConstantValue;
import com.free.uangdatang.ui.activity.BaseActivity;
import com.free.uangdatang.utils.GsonUtils;
import com.free.uangdatang.utils.MsgCodes;
import com.free.uangdatang.utils.SharedPreferencesUtils;
import com.free.uangdatang.utils.ToastUtil;
import com.free.uangdatang.utils.UIUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashFeedBackActivity extends BaseActivity {
    @BindView(R.id.common_back_layout)
    RelativeLayout commonBackLayout;
    @BindView(R.id.feedback_et)
    EditText feedbackEt;
    @BindView(R.id.feedback_btn)
    TextView feedbackBtn;
    @BindView(R.id.common_back_img)
    ImageView backImg;
    @BindView(R.id.common_title)
    TextView commonTitle;

    /**
     * Kept so the anonymous callbacks below can hand over the activity without qualifying this.
     */
    Activity mActivity;

    /**
     * Holds the last trimmed text taken from feedbackEt on a send click. submitFeedback reads it
     * from here, not from the EditText, so an event-driven resend uses this stored text, which is
     * still empty before any send click.
     */
    String content = "";
    @BindView(R.id.feedback_phone)
    TextView feedback_phone;
    @BindView(R.id.common_title_lin)
    LinearLayout common_title_lin;
    /**
     * Stays empty when no "servicePhone" value is saved; the label then shows nothing and a call
     * would dial "tel:" with no number.
     */
    String             servicePhone         = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_feedback;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first because every line below touches a bound view field.
        ButterKnife.bind(this);
        mActivity = this;
        EventBus.getDefault().register(this);
        // The number is read once here, so a value saved later is not shown until the screen is
        // opened again.
        servicePhone = SharedPreferencesUtils.getString(mActivity, "servicePhone", "");
        feedback_phone.setText(servicePhone);
        commonTitle.setText("Keluhan pengguna");
        commonTitle.setTextColor(getResources().getColor(R.color.white));
        backImg.setBackgroundResource(R.drawable.cash_back_white);
        common_title_lin.setBackground(null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    /**
     * One handler serves three views, and the clicked view's id picks the action.
     */
    @OnClick({R.id.feedback_btn, R.id.feedback_phone, R.id.common_back_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.feedback_btn:
                // Trimming makes a field holding only spaces count as empty, e.g. "   " becomes ""
                // and shows the fill-in toast instead of sending.
                content = feedbackEt.getText().toString().trim();
                if (!content.equals("")) {
                    submitFeedback();
                } else {
                    ToastUtil.show("Harap isi informasi dengan lengkap");
                }
                break;
            case R.id.feedback_phone:
                // ACTION_CALL dials directly and needs CALL_PHONE, so the intent is built only
                // inside the callback that is handed to checkPermission together with that
                // permission.
                checkPermission(new CheckPermListener() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void superPermission() {
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + servicePhone));
                        startActivity(intent);
                    }

                }, R.string.read_phonenum, Manifest.permission.CALL_PHONE);


                break;
            case R.id.common_back_layout:
            /*用于返回上级目录*/
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // The indicator shown here is dismissed in onFinish, which runs after both the success and
        // the error callback.
        showLoading("");
        Map<String, String> mParams = new HashMap<>();
        mParams.put("content", content);
        loadData("POST", ConstantValue.SUBMITFEEDBACK, CacheMode.NO_CACHE, mParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // If parsing yields null, nothing is shown and the screen stays open.
                CashEntity cashEntity = GsonUtils.json2bean(response.body(), CashEntity.class);
                if (cashEntity != null) {
                    // Only code 1 counts as accepted; any other code keeps the screen open with
                    // the text in place, so the user can send again.
                    if (1 == cashEntity.getCode()) {
                        ToastUtil.show("Kirim berhasil");
                        finish();
                    } else {
                        // Passes both the code and the server's message on, so MsgCodes decides
                        // what to show.
                        MsgCodes.showTips(CashFeedBackActivity.this.context, cashEntity.getCode(), cashEntity.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                UIUtils.handleFailure(mActivity, response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and would still
        // deliver events to reLoadingData.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread because submitFeedback shows a loading view and later touches
     * the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadingData(CashMessageEvent messageEvent) {
        submitFeedback();
    }

}
