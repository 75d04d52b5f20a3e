/*
 * Drives the personal-center screen. It shows the stored phone number and a sign-in or logout
 * label depending on whether a user token is stored, and it sends each tapped row or grid item to
 * its activity. Most rows first check the token. When the token is empty they open the shared
 * BorrowPromptlyDialog, whose confirm button posts CashLoginMessageEvent("goLogin") to EventBus.
 * The fragment subscribes to EventBus from initView until onDestroyView, so CashMessageEvent
 * updates reach it only while its view exists. Logout runs through loginOut, and local session
 * data is cleared only after the server answers with code 1.
 */
package com.free.uangdatang.ui.fragment.cashday;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.free.uangdatang.R;
import com.free.uangdatang.adapter.CashPCItemRecyAdapter;
import com.free.uangdatang.bean.CashEntity;
import com.free.uangdatang.bean.CashLoginMessageEvent;
import com.free.uangdatang.bean.CashMessageEvent;
import com.free.uangdatang.common.ConstantValue;
import com.free.uangdatang.ui.activity.cashday.CashAboutActivity;
import com.free.uangdatang.ui.activity.cashday.CashBorrowingRecordActivity;
import com.free.uangdatang.ui.activity.cashday.CashBorrowingRepayActivity;
import com.free.uangdatang.ui.activity.cashday.CashFeedBackActivity;
import com.free.uangdatang.ui.activity.cashday.CashReSetTransactionPwdActivity;
import com.free.uangdatang.ui.activity.cashday.CashSetTransactionPwdActivity;
import com.free.uangdatang.ui.fragment.BaseFragment;
import com.free.uangdatang.utils.FileUtil;
import com.free.uangdatang.utils.GsonUtils;
import com.free.uangdatang.utils.Jump;
import com.free.uangdatang.utils.SharedPreferencesUtils;
import com.free.uangdatang.utils.StringUtils;
import com.free.uangdatang.utils.UIUtils;
import com.free.uangdatang.view.BorrowPromptlyDialog;
import com.free.uangdatang.view.tagview.TagAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's click callback so that taps on the status grid arrive in onItemClick.
 */
public class CashDayPCenterFragment extends BaseFragment implements CashPCItemRecyAdapter.OnItemClickLitener {

    @BindView(R.id.nicknameTV)
    TextView nicknameTV;
    @BindView(R.id.cash_pcenter_jilu)
    LinearLayout cashPcenterJilu;
    @BindView(R.id.cash_pcenter_zhangdan)
    LinearLayout cashPcenterZhangdan;
    @BindView(R.id.cash_pcenter_setPwd)
    LinearLayout cashPcenterSetPwd;
    @BindView(R.id.pcenter_yjfk)
    LinearLayout pcenterYjfk;
    @BindView(R.id.pcenter_loginout_btn)
    TextView loginOutBtn;
    @BindView(R.id.pcenter_visioncode)
    TextView pcenterVesioncode;
    @BindView(R.id.borrow_biglayout)
    RelativeLayout borrowBiglayout;
    @BindView(R.id.pcenter_kefu)
    LinearLayout pcenterKeFu;
    @BindView(R.id.personal_kefu)
    ImageView personalMessage;
    /**
     * Created once in initView and reused by every loginDialog call, which resets its type and
     * text each time.
     */
    BorrowPromptlyDialog promptlyDialog;
    Unbinder unbinder;
    private TagAdapter<String> mAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Rebound each time initReportDialog builds a new phone dialog.
     */
    private TextView dialogPhoneNum, dialogCancle;
    /**
     * Holds the most recently built customer-service dialog, and each call to initReportDialog
     * replaces it with a new instance.
     */
    private Dialog phoneDialog;

    public CashDayPCenterFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cash_pcenter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come before the token check below, because that branch writes to the bound
        // views. The Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        promptlyDialog = new BorrowPromptlyDialog(getActivity());
        // An empty token means no session. The phone label is cleared and hidden, where INVISIBLE
        // keeps its layout space, and the button shows "Silakan masuk". The same branch is
        // repeated in onHiddenChanged and after a successful logout.
        if (StringUtils.isEmpty(UIUtils.getUserToken(activity))) {
            loginOutBtn.setText("Silakan masuk");
            nicknameTV.setText("");
            nicknameTV.setVisibility(View.INVISIBLE);
        } else {
            nicknameTV.setText(UIUtils.getUserPhone(activity));
            loginOutBtn.setText("Keluar");
            nicknameTV.setVisibility(View.VISIBLE);
        }

        // Two columns laid out vertically, so the grid items fill rows of two.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // 状态网格：第 p 项打开状态 p+1 的借款记录（onItemClick）
        RecyclerView recyclerView = rootView.findViewById(R.id.pcenter_recyview);
        recyclerView.setLayoutManager(gridLayoutManager);
        CashPCItemRecyAdapter pcItemAdapter = new CashPCItemRecyAdapter(getActivity());
        pcItemAdapter.setOnItemClickLitener(this);
        recyclerView.setAdapter(pcItemAdapter);
        //显示版本号
        try {
            // Reads the versionName of this app's own package. Flag 0 requests no extra package
            // data.
            PackageInfo packageInfo = getActivity().getApplicationContext().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0);
            // For example, a versionName of 1.2.0 is shown as "v1.2.0".
            pcenterVesioncode.setText("v" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version label keeps whatever text the layout gave it.
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, so the EventBus subscription is dropped in
        // the same call to keep reLoadingData from writing to them.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * One handler serves all eight bound click targets, and each id matches exactly one case.
     */
    @OnClick({R.id.personal_kefu, R.id.pcenter_loginout_btn, R.id.cash_pcenter_jilu, R.id.cash_pcenter_zhangdan, R.id.cash_pcenter_setPwd,
            R.id.pcenter_yjfk, R.id.pcenter_kefu, R.id.pcenter_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_kefu://客服
                // The header icon opens the service dialog with no token check, unlike the
                // pcenter_kefu row below.
                initReportDialog();
                break;
            case R.id.pcenter_loginout_btn://退出
                // With no token, the button acts as sign-in and asks for the login screen through
                // EventBus. With a token, it runs the server logout.
                if (StringUtils.isEmpty(UIUtils.getUserToken(activity))) {
                    if (StringUtils.isEmpty(UIUtils.getUserToken(activity))) {
                        EventBus.getDefault().post(new CashLoginMessageEvent("goLogin"));
                    }
                } else {
                    loginOut();
                }
                break;
            case R.id.cash_pcenter_jilu://借款记录
                if (StringUtils.isEmpty(UIUtils.getUserToken(activity))) {
                    loginDialog();
                } else {
                    pushUserBehavior("log_center_applyrecord", "个人中心借款记录点击");
                    Intent i = new Intent(getActivity(), CashBorrowingRecordActivity.class);
                    // State 0 stays distinct from the grid's values, which start at 1 (see
                    // onItemClick).
                    i.putExtra("state", 0);
                    startActivity(i);
                }
                break;
            case R.id.cash_pcenter_zhangdan://应还账单
                if (StringUtils.isEmpty(UIUtils.getUserToken(activity))) {
                    loginDialog();
                } else {
                    pushUserBehavior("log_center_bill", "个人中心应还账单点击");
                    Jump.forward(getActivity(), CashBorrowingRepayActivity.class);
                }

                break;
            case R.id.cash_pcenter_setPwd://交易密码
                if (StringUtils.isEmpty(UIUtils.getUserToken(activity))) {
                    loginDialog();
                } else {
                    pushUserBehavior("log_center_tpw", "个人中心交易密码点击");
                    // The "setDealPwd" flag defaults to 0 when absent, so a user with no stored
                    // flag is sent to set a password first. Any other value opens the reset
                    // screen.
                    if (SharedPreferencesUtils.getInt(getActivity(), "setDealPwd", 0) == 0) {
                        Bundle bd = new Bundle();
                        bd.putString("Jump", "pCenter");
                        Jump.forward(getActivity(), CashSetTransactionPwdActivity.class, bd);
                    } else {
                        Jump.forward(getActivity(), CashReSetTransactionPwdActivity.class);
                    }
                }
                break;
            case R.id.pcenter_yjfk://意见反馈
                if (StringUtils.isEmpty(UIUtils.getUserToken(activity))) {
                    loginDialog();
                } else {
                    pushUserBehavior("log_center_advice", "个人中心意见反馈点击");
                    Jump.forward(getActivity(), CashFeedBackActivity.class);
                }
                break;
            case R.id.pcenter_kefu://客服
                if (StringUtils.isEmpty(UIUtils.getUserToken(activity))) {
                    loginDialog();
                } else {
                    initReportDialog();
                }

                break;
            case R.id.pcenter_about://关于我们
                // About is the only row here that opens without a token check.
                Jump.forward(getActivity(), CashAboutActivity.class);
                break;
        }
    }

    /**
     * Builds a fresh bottom-anchored dialog on every call and fills it with the "servicePhone"
     * preference, which is an empty string when unset. Tapping the number posts
     * CashLoginMessageEvent("callPhone") instead of dialing here, so placing the call is left to
     * whichever subscriber handles that event.
     */
    private void initReportDialog() {
        phoneDialog = new Dialog(getActivity(), R.style.phone_dialog);
        phoneDialog.setContentView(R.layout.cash_dialog_callphone);
        dialogPhoneNum = phoneDialog.findViewById(R.id.dialog_phonenum);
        dialogCancle = phoneDialog.findViewById(R.id.dialog_cancel);

        dialogPhoneNum.setText(SharedPreferencesUtils.getString(getActivity(), "servicePhone", ""));
        WindowManager windowManager = getActivity().getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        Window dlgwin = phoneDialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        dlgwin.setWindowAnimations(R.style.PopupAnimation);
        dlgwin.setGravity(Gravity.BOTTOM);
        // A value of 0.4 dims the screen behind the dialog partly; 0 would leave it undimmed and
        // 1.0 fully dark.
        lp.dimAmount = 0.4f;
        // Matching the display width makes the dialog span the screen edge to edge at the bottom.
        lp.width = d.getWidth();
        // Changes to lp take effect only once they are written back with setAttributes.
        phoneDialog.getWindow().setAttributes(lp);
        dialogPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new CashLoginMessageEvent("callPhone"));
                phoneDialog.dismiss();
            }
        });
        dialogCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneDialog.dismiss();
            }
        });
        phoneDialog.show();
    }


    /**
     * 未登录提示
     */
    private void loginDialog() {
        // The type and text are set on every call because the dialog instance is shared.
        promptlyDialog.setType(2);
        promptlyDialog.setContent("Anda belum masuk, silakan masuk terlebih dahulu", "Konfirmasi");


        promptlyDialog.show();
        // Both callbacks dismiss the dialog, and only the confirm path also posts the goLogin
        // event.
        promptlyDialog.setOnDialogNoLoginListener(new BorrowPromptlyDialog.onDialogNoLoginListener() {
            @Override
            public void close_onClick() {
                promptlyDialog.dismiss();
            }

            @Override
            public void goLoginClick() {
                promptlyDialog.dismiss();
                EventBus.getDefault().post(new CashLoginMessageEvent("goLogin"));
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("setUserVisibleHint", hidden + "   " + "onHiddenChanged");
        if (!hidden) {
            if (StringUtils.isEmpty(UIUtils.getUserToken(activity))) {
                loginOutBtn.setText("Silakan masuk");
                nicknameTV.setVisibility(View.INVISIBLE);
                nicknameTV.setText("");
            } else {
                nicknameTV.setText(UIUtils.getUserPhone(activity));
                loginOutBtn.setText("Keluar");
                nicknameTV.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only logs the hint. The visible-state refresh happens in onHiddenChanged.
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("setUserVisibleHint", isVisibleToUser + "");
    }


    /**
     * 退出登录请求
     */
    private void loginOut() {
        // The loading indicator is cleared in onFinish, which OkGo runs after both success and
        // error.
        showLoading("");
        Map<String, String> mParams = new HashMap<>();
        loadData("POST", ConstantValue.LOGINOUT,
                CacheMode.NO_CACHE, mParams, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CashEntity cashEntity = GsonUtils.json2bean(response.body(), CashEntity.class);
                        // If the body does not parse to an entity, nothing is shown or cleared.
                        if (null != cashEntity) {
                            Log.i("getUserInfo", cashEntity.getCode() + "");
                            // Code 1 is the only success value. Any other code shows the server's
                            // msg and leaves the session untouched.
                            if (1 == cashEntity.getCode()) {
                                showToast(UIUtils.getString(R.string.loginoutsuccess));
                                // Local teardown happens only on this branch, after the server
                                // confirms. On any failure, the stored token and user data stay in
                                // place.
                                FileUtil.Logout(getActivity());
                                Intent intent = new Intent();
                                intent.setAction("com.yhm.logout");
                                getActivity().sendBroadcast(intent);
                                SharedPreferencesUtils.delete(getActivity(), "token");
                                SharedPreferencesUtils.delete(getActivity(), "UserInfo");
                                EventBus.getDefault().post(new CashLoginMessageEvent("loginOut"));
                                unRegisterBroadcastReceiver(getActivity());
                                SharedPreferencesUtils.saveString(getActivity(), "userId", "");
                                // Header reset mirrors the no-token branch of initView.
                                loginOutBtn.setText("Silakan masuk");
                                nicknameTV.setText("");
                                nicknameTV.setVisibility(View.INVISIBLE);
                            } else {

                                showToast(cashEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network and HTTP failures go to UIUtils.handleFailure, and no local
                        // state is cleared.
                        UIUtils.handleFailure(getActivity(), response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }


    @Override
    public void onItemClick(String info, int position) {
        // The info string is unused, and only position picks the state. For example, the third
        // item (position 2) sends state 3. The same token gate as the list rows applies.
        if (StringUtils.isEmpty(UIUtils.getUserToken(activity))) {
            loginDialog();
        } else {
            pushUserBehavior("log_center_applyrecord", "个人中心借款记录点击");
            Intent intent = new Intent(getActivity(), CashBorrowingRecordActivity.class);
            intent.putExtra("state", position + 1);
            startActivity(intent);
        }
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadingData(CashMessageEvent messageEvent) {
        // Runs on the main thread, so it can touch views directly. Only the "phone" message is
        // handled: it copies the "pno" preference (empty when unset) into the header and switches
        // the button to "Keluar". Any exception, such as a null message, is printed and ignored.
        try {
            if (messageEvent.getMessage().equals("phone")) {
                String phone = SharedPreferencesUtils.getString(getActivity(), "pno", "");
                nicknameTV.setText(phone);
                loginOutBtn.setText("Keluar");
                nicknameTV.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
