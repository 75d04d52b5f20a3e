/*
 * Shows one of four verification forms chosen by the "type" extra (1 to 4). Its title comes from
 * TITLES and its form from FORMS, both indexed by type - 1. A step is read-only when aut is 1, or
 * when status is 4 and jump is "Aut". The video step (type 3) records with the system camera,
 * reads the clip length with MediaMetadataRetriever and asks for a new recording when it is under
 * 3000 ms. submitAuth collects the fields for the current type, refuses any empty value, posts
 * them to SUBMITAUTH and closes on code 1.
 */
package com.free.uangdatang.ui.activity.cashday.authentication;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.uangdatang.R;
import com.free.uangdatang.bean.CashEntity;
import com.free.uangdatang.common.ConstantValue;
import com.free.uangdatang.ui.activity.BaseActivity;
import com.free.uangdatang.utils.GsonUtils;
import com.free.uangdatang.utils.MsgCodes;
import com.free.uangdatang.utils.StringUtils;
import com.free.uangdatang.utils.ToastUtil;
import com.free.uangdatang.utils.UIUtils;
import com.free.uangdatang.view.CashCustomDialog;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 认证信息填写：extras type 1身份 2生活 3视频 4银行卡，status、jump、aut
 */
public class AuthenticationThreeActivity extends BaseActivity implements View.OnClickListener, CashCustomDialog.DialogCallBack {

    /**
     * Request code for the camera intent; onActivityResult handles only results that carry it.
     */
    private static final int VIDEO_REQUEST = 1;
    /**
     * Order must follow the type numbering, because entry type - 1 is used; a type outside 1..4
     * would index out of bounds.
     */
    private static final String[] TITLES = {"Informasi identitas", "Informasi kehidupan", "Video", "Kartu bank"};
    private static final int[] FORMS = {R.id.auth_form_one, R.id.auth_form_two, R.id.auth_form_three, R.id.auth_form_four};

    private int type, status, aut;
    private String jump;
    private boolean done;
    private String videoUri = "", videoDuration = "";
    private CashCustomDialog videoDialog;
    private TextView videoState;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authentication_three;
    }

    @Override
    protected void initExtraBundle() {
        // With no "type" extra the identity form (1) is shown.
        type = getIntent().getIntExtra("type", 1);
        status = getIntent().getIntExtra("status", 0);
        jump = getIntent().getStringExtra("jump");
        aut = getIntent().getIntExtra("aut", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) getViewById(R.id.common_title)).setText(TITLES[type - 1]);
        getViewById(R.id.common_back_layout).setOnClickListener(this);
        getViewById(R.id.auth_submit).setOnClickListener(this);
        getViewById(R.id.auth_video_btn).setOnClickListener(this);
        videoState = (TextView) getViewById(R.id.auth_video_state);
        LinearLayout form = (LinearLayout) getViewById(FORMS[type - 1]);
        form.setVisibility(View.VISIBLE);
        // 已认证的步骤只显示结果，不能再修改提交
        done = aut == 1 || (status == 4 && "Aut".equals(jump));
        if (done) {
            getViewById(R.id.auth_done_text).setVisibility(View.VISIBLE);
            getViewById(R.id.auth_submit).setVisibility(View.GONE);
            // Each direct child of the visible form is disabled so the shown values cannot be
            // edited.
            for (int i = 0; i < form.getChildCount(); i++) {
                form.getChildAt(i).setEnabled(false);
            }
        }
        if (type == 3) {
            // The dialog is created only for the video step; showVideoDialog dereferences it, and
            // initData calls it only when type is 3.
            videoDialog = new CashCustomDialog(this, 2);
            videoDialog.setCallBack(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The recording prompt opens on entry only when the video step is still editable.
        if (type == 3 && !done) {
            showVideoDialog(1);
        }
    }

    /**
     * 1 录制提示，2 录制时间太短重新录制
     */
    private void showVideoDialog(int tag) {
        videoDialog.setViewInfoElse(tag);
        videoDialog.setBtnInfo(tag);
        videoDialog.show();
    }

    private void recordVideo() {
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), VIDEO_REQUEST);
    }

    /**
     * All three dialog callbacks do the same thing: they open the camera again.
     */
    @Override
    public void videoCallBack() {
        recordVideo();
    }

    @Override
    public void videoResetCallBack() {
        recordVideo();
    }

    @Override
    public void btnCallBack() {
        recordVideo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording is ignored, so any earlier videoUri and videoDuration stay as they
        // were.
        if (requestCode == VIDEO_REQUEST && resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(this, uri);
                // The duration metadata is a string in milliseconds; a missing value makes
                // parseLong throw, and the catch below handles it.
                long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                retriever.release();
                // Example: 2500 ms shows the re-record dialog (tag 2) and keeps the old values;
                // 12400 ms stores the uri and "12400" and shows "12 detik", because of integer
                // division.
                if (duration < 3000) {
                    showVideoDialog(2);
                } else {
                    videoUri = uri.toString();
                    videoDuration = duration + "";
                    videoState.setText("Video telah direkam (" + duration / 1000 + " detik)");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_layout:
                finish();
                break;
            case R.id.auth_submit:
                submitAuth();
                break;
            case R.id.auth_video_btn:
                recordVideo();
                break;
        }
    }

    /**
     * The id must belong to an EditText on the current layout, or the cast fails.
     */
    private String text(int id) {
        return ((EditText) getViewById(id)).getText().toString().trim();
    }

    /**
     * 提交本步骤的认证信息
     */
    private void submitAuth() {
        // Every type adds its fields to the same map as "type", and the emptiness check then
        // covers them all.
        Map<String, String> mParams = new HashMap<>();
        mParams.put("type", type + "");
        if (type == 1) {
            mParams.put("name", text(R.id.auth_name));
            mParams.put("idNumber", text(R.id.auth_id_number));
        } else if (type == 2) {
            mParams.put("address", text(R.id.auth_address));
            mParams.put("contactName", text(R.id.auth_contact_name));
            mParams.put("contactPhone", text(R.id.auth_contact_phone));
        } else if (type == 3) {
            // Both values start as "", so the video step cannot be sent until a recording of at
            // least 3000 ms has been accepted.
            mParams.put("videoDuration", videoDuration);
            mParams.put("videoUri", videoUri);
        } else {
            mParams.put("bankName", text(R.id.auth_bank_name));
            mParams.put("bankAccount", text(R.id.auth_bank_account));
        }
        // A single empty value stops the submit with a toast and no request is made.
        for (String value : mParams.values()) {
            if (StringUtils.isEmpty(value)) {
                ToastUtil.show("Harap isi informasi dengan lengkap");
                return;
            }
        }
        showLoading("");
        loadData("POST", ConstantValue.SUBMITAUTH, CacheMode.NO_CACHE, mParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                CashEntity cashEntity = GsonUtils.json2bean(response.body(), CashEntity.class);
                if (cashEntity != null) {
                    if (1 == cashEntity.getCode()) {
                        ToastUtil.show("Berhasil dikirim");
                        finish();
                    } else {
                        // Codes other than 1 show tips and keep the screen open, so the user can
                        // change the form and send again.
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
                // Hides the indicator shown just before loadData, on both success and error.
                dismissLoading();
            }
        });
    }
}
