/*
 * Hosts the three bottom tabs (borrowing, authentication and personal center) as fragments kept
 * alive in one container and switched by hiding and showing them. At start it asks the server for
 * the latest version and shows either an update dialog or, once no update is pending, the
 * floating-window call and a one-time notice. Background tasks seed the province, city, district
 * and subdistrict tables on first run. Login starts from a gateway query that picks either an
 * Account Kit phone flow, guarded by a chain of runtime permission requests, or a fast-login
 * screen; the Account Kit code returns through onActivityResult and is exchanged at the server for
 * a stored token. Other screens drive it through EventBus CashLoginMessageEvent messages, and each
 * resume reloads the user's authentication status, which gates the order of the four steps offered
 * by the authentication dialog.
 */
package com.free.uangdatang.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.appevents.AppEventsLogger;
import com.free.uangdatang.R;
import com.free.uangdatang.bean.CashAuthInfoEntity;
import com.free.uangdatang.bean.CashEntity;
import com.free.uangdatang.bean.CashLoginMessageEvent;
import com.free.uangdatang.bean.CashMessageEvent;
import com.free.uangdatang.bean.CashSwapTokenEntity;
import com.free.uangdatang.bean.LazyCardEntityRequest;
import com.free.uangdatang.bean.VersionEntity;
import com.free.uangdatang.common.ConstantValue;
import com.free.uangdatang.common.GlobalParams;
import com.free.uangdatang.db.DistricDao;
import com.free.uangdatang.db.ProvinceDao;
import com.free.uangdatang.db.SubdistrictDao;
import com.free.uangdatang.manager.YHMApplication;
import com.free.uangdatang.ui.activity.cashday.CashFastLoginActivity;
import com.free.uangdatang.ui.activity.cashday.authentication.AuthenticationThreeActivity;
import com.free.uangdatang.ui.fragment.cashday.CashDayAUTFragment;
import com.free.uangdatang.ui.fragment.cashday.CashDayBorrowFragment;
import com.free.uangdatang.ui.fragment.cashday.CashDayPCenterFragment;
import com.free.uangdatang.utils.FileUtil;
import com.free.uangdatang.utils.GPSTracker;
import com.free.uangdatang.utils.GsonUtils;
import com.free.uangdatang.utils.HttpThread;
import com.free.uangdatang.utils.Jump;
import com.free.uangdatang.utils.LocationUtils;
import com.free.uangdatang.utils.LoginUtils;
import com.free.uangdatang.utils.MsgCodes;
import com.free.uangdatang.utils.PhoneUtils;
import com.free.uangdatang.utils.SharedPreferencesUtils;
import com.free.uangdatang.utils.StringUtils;
import com.free.uangdatang.utils.ThreadManager;
import com.free.uangdatang.utils.ToastUtil;
import com.free.uangdatang.utils.UIUtils;
import com.free.uangdatang.utils.VersionUtil;
import com.free.uangdatang.utils.cashphonestate.FloatWindowManager;
import com.free.uangdatang.view.BorrowPromptlyDialog;
import com.free.uangdatang.view.ButtonSlop;
import com.free.uangdatang.view.CashCustomDialog;
import com.free.uangdatang.view.FlowRadioGroup;
import com.free.uangdatang.view.MyUpdateDialog;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 底部导航主页面
 */
public class MainActivity extends BaseActivity implements FlowRadioGroup.OnCheckedChangeListener, CashCustomDialog.DialogAutCallBack {

    protected static final int CHECK_FAILED = -1;
    /**
     * A server reply counts as a success only when its code equals this value; every response
     * handler in this class compares against it before reading the reply's content.
     */
    protected static final int CHECK_SUCCESS = 1;
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String PAGENAME = "主页面";
    /**
     * Request code for the Account Kit activity; onActivityResult handles only results carrying
     * this code and passes every other code to the superclass alone.
     */
    private static final int FRAMEWORK_REQUEST_CODE = 1;
    /**
     * The single view every tab fragment is added into; tabs are hidden and shown in place rather
     * than replaced, so each fragment keeps its state between switches.
     */
    private static final int CONTAINER = R.id.layout_content;

    /**
     * Set in initView and cleared in onDestroy only when it still points to the instance being
     * destroyed, so destroying an older instance does not clear a newer one. clearView and the
     * launch methods read resources through it.
     */
    public static MainActivity mainActivity;
    private static WeakReference<MainActivity> sRef = null;
    /**
     * Maps each permission request code to the continuation that runs when that permission is
     * granted; an entry is removed when its result arrives or when the rationale dialog is
     * refused.
     */
    private final Map<Integer, MainActivity.OnCompleteListener> permissionsListeners = new HashMap<>();
    /**
     * addFragmentIntoFM appends to this on every call, including when it only shows an existing
     * fragment, so it grows with each tab switch and can hold the same fragment more than once.
     */
    protected List<Fragment> mFragmentArrayList = new ArrayList<Fragment>();
    /**
     * The fragment now visible in CONTAINER; the next transaction hides it before adding or
     * showing the new one.
     */
    private Fragment mCurrentFragment = null;
    GPSTracker gps;
    Tracker mTracker;
    private CashDayPCenterFragment cashDayPCenterFragment;
    /**
     * Update content taken from the handler message with what == 1.
     */
    private VersionEntity.ResponseBean.ContBean whatUpdate;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; a second press
     * within 2000 ms of it finishes the activity.
     */
    private long exitTime = 0;
    /**
     * productID and jumpwhere are copied from getValue's arguments only when the gateway call
     * succeeds at the HTTP level; productID is then passed to the fast-login screen.
     */
    private String productID;
    private String jumpwhere;
    private FragmentManager mFragmentManager;
    /**
     * Id of the tab last selected, kept in step with main_radio by processData, onCheckedChanged
     * and loginOutlaunchHomeFragment.
     */
    public int clickTemp = R.id.rb_home;
    private DistricDao districDao;
    private SubdistrictDao subdistrictDao;
    public FlowRadioGroup main_radio;
    private RadioButton homeRa, supermarketRa, personalRa;
    private ImageView rbAut;
    private MyUpdateDialog myDialog;
    private LazyCardEntityRequest.UpdateContent updateContent;
    private ProvinceDao dao;
    private CashDayBorrowFragment cashDayBorrowFragment;
    private CashDayAUTFragment cashDayAUTFragment;
    private ImageView messageIV;
    private CashCustomDialog autDialog;
    /**
     * Holds whatever the last auth-info reply parsed to, even when its code was not a success, and
     * is reset to null when there is no token. The rbAut click shows the dialog only when this is
     * non-null.
     */
    private CashAuthInfoEntity cashEntity = null;
    /**
     * Copied from the auth-info reply only on success, so they keep their last values after a
     * failed reply and are all 0 before the first success. dialogCallBack and JumpActivity read
     * them to decide where each step leads.
     */
    int authStatus, lifeInfo, userInfo, userBankCard, userVideo, frozenDays;
    /**
     * Starts at 4000 and is incremented for every permission request that needs the system prompt,
     * so each pending request has its own key in permissionsListeners.
     */
    private int nextPermissionsRequestCode = 4000;
    /**
     * Registered in initData and unregistered and nulled in onDestroy; the null check there covers
     * a destroy that comes before initData ran.
     */
    private MyBroadcastReceiver mBroadcastReceiver;

    /**
     * Returns null before any instance has been created or after the referenced instance has been
     * collected.
     */
    public static MainActivity getMainClass() {
        return sRef != null ? sRef.get() : null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views are looked up first because the click listener and initData use them; EventBus
        // registration here is paired with unregister in onDestroy.
        main_radio = (FlowRadioGroup) getViewById(R.id.main_radio);
        homeRa = (RadioButton) getViewById(R.id.rb_home);
        supermarketRa = (RadioButton) getViewById(R.id.rb_supermarket);
        rbAut = (ImageView) getViewById(R.id.rb_aut);
        personalRa = (RadioButton) getViewById(R.id.rb_personal);
        messageIV = (ImageView) getViewById(R.id.messageIV);
        mainActivity = this;
        mTracker = YHMApplication.getInstance().getDefaultTracker();
        mTracker.enableAdvertisingIdCollection(true);
        EventBus.getDefault().register(this);
        // A strong static reference is kept in mainActivity until onDestroy and a weak one here.
        // getMainClass reads only the weak one.
        sRef = new WeakReference<MainActivity>(MainActivity.this);
        gps = new GPSTracker(this);
        // loginDialog uses promptlyDialog without a null check, so it must exist before the
        // authentication button can be tapped; noticeDialog recreates it when null.
        promptlyDialog = new BorrowPromptlyDialog(this);
        // Both calls start asynchronous work: checkVersion later shows either the update dialog or
        // the notice, and getInfo may start the table-seeding tasks.
        checkVersion();
        getInfo();
        // Taps inside this dialog come back to this activity through dialogCallBack, and its
        // goLogin callback is implemented here.
        autDialog = new CashCustomDialog(this, 3);
        autDialog.setDialogAutCallBack(MainActivity.this);
        rbAut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the login prompt opens. With a token the dialog opens only once
                // getUserAuth has stored a parsed reply; until then a tap does nothing.
                if(StringUtils.isEmpty(UIUtils.getUserToken(mainActivity))){
                    loginDialog();
                }else{
                    if(cashEntity != null){
                        autDialog.show();
                    }
                }

            }
        });

    }

    /**
     * Runs the request setup on a ThreadManager thread. The reply is compared with the installed
     * version code: for example, installed 12 and server 12 leads to pop, while server 13 sends
     * the content to mHandler to show the update dialog.
     */
    private void checkVersion() {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                loadData("POST", ConstantValue.APPVERSION, CacheMode.NO_CACHE, params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("版本结果：" + response.body());
                        VersionEntity checkVersion = GsonUtils.json2bean(response.body(), VersionEntity.class);
                        // A reply that cannot be parsed, has a non-success code or lacks content
                        // is treated the same as "no newer version", so the flow still reaches
                        // pop.
                        if (checkVersion == null || checkVersion.getCode() != CHECK_SUCCESS ||
                                checkVersion.getResponse().getCont() == null || checkVersion.getResponse().getCont().getVersionCode() <= VersionUtil.getVersionCode(MainActivity.this)) {
                            pop();
                        } else {
                            Message.obtain(mHandler, 1, checkVersion.getResponse().getCont()).sendToTarget();
                            // Stored for launchAppDetail, which reads them only when the update
                            // dialog's commit button is tapped.
                            urlType = checkVersion.getResponse().getCont().getUrlType();
                            apkUrl = checkVersion.getResponse().getCont().getUrl();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed version request still continues to the floating-window call and
                        // the notice.
                        pop();
                    }
                });
            }
        });
    }

    /**
     * Reached when no update is needed, when the version request fails, and when the optional
     * update dialog is closed, so the notice fetch comes only after the update decision.
     */
    public void pop(){
        FloatWindowManager.getInstance().applyOrShowFloatWindow(MainActivity.this);
        getNotce();
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper. what
     * == -1 toasts a non-empty string and what == 1 opens the update dialog with the sent content.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    String message = (String) msg.obj;
                    if (!StringUtils.isEmpty(message)) {
                        showToast(message);
                    }
                    break;
                case 1:
                    whatUpdate = (VersionEntity.ResponseBean.ContBean) msg.obj;
                    showUpdateDialog(whatUpdate.getForce(), whatUpdate.getMsg());
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Restores full window opacity; the update dialog's dismiss listener calls it.
     */
    private void changeWhite4Activity() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    /**
     * Dims the window to half opacity while the update dialog is showing.
     */
    private void changeBack4Activity() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * With force == 0 the close icon is visible and commit dismisses the dialog after opening the
     * download. With any other value the close icon is hidden and commit leaves the dialog open,
     * and since it is not cancelable the user cannot get past it.
     */
    private void showUpdateDialog(int force, String desc) {
        myDialog = new MyUpdateDialog(this);
        myDialog.show();
        changeBack4Activity();
        myDialog.setCancelable(false);
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                changeWhite4Activity();
            }
        });
        if (force == 0) {
            myDialog.dgCloseIV.setVisibility(View.VISIBLE);
        } else {
            myDialog.dgCloseIV.setVisibility(View.GONE);
        }
        myDialog.newAddTV.setText(desc);
        myDialog.set_close_OnclickListener(new MyUpdateDialog.onClose_OnclickListener() {
            @Override
            public void close_onClick() {
                myDialog.dismiss();
                // Closing the optional update continues to the floating-window call and the
                // notice, as if no update had been found.
                pop();
            }
        });
        myDialog.set_commit_OnclickListener(new MyUpdateDialog.onCommit_OnclickListener() {
            @Override
            public void commit_onClick() {
                if (myDialog != null) {
                    // launchAppDetail takes its target from apkUrl and urlType, which checkVersion
                    // set from the same reply that opened this dialog.
                    launchAppDetail("id.uangtech.cashday", "com.android.vending");
                    if (force == 0) {
                        myDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void initExtraBundle() {
        super.initExtraBundle();
    }

    /**
     * The message dot is hidden on the personal tab; on the other tabs it follows the stored
     * "mHaveMessage" flag, which defaults to false.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        processData();
        registScanCardBroadcastReceiver();
        if (R.id.rb_personal == main_radio.getCheckedRadioButtonId()) {
            messageIV.setVisibility(View.GONE);
        } else {
            if (SharedPreferencesUtils.getboolean(this, "mHaveMessage", false)) {
                messageIV.setVisibility(View.VISIBLE);
            } else {
                messageIV.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The "whichShow" extra equal to GlobalParams.SECOND_FRAGMENT opens the authentication tab;
     * any other value, or none, opens the home tab. Clearing cashDayPCenterFragment makes the next
     * personal-tab visit create and add a new instance.
     */
    private void processData() {
        if (GlobalParams.SECOND_FRAGMENT.equals(getIntent().getStringExtra("whichShow"))) {
            cashDayPCenterFragment = null;
            clickTemp = R.id.rb_supermarket;
            main_radio.check(R.id.rb_supermarket);
            launchAUTFragment();
        } else {
            clickTemp = R.id.rb_home;
            main_radio.check(clickTemp);
            launchHomeFragment();
        }
        // The tab listener is attached only after the first programmatic check, so the initial
        // selection is launched directly here.
        main_radio.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so processData reads the extras of the new intent rather than those
        // of the one that first started the activity.
        setIntent(intent);
        processData();
    }

    /**
     * The first visit creates and adds the fragment; later visits show the kept instance. Labels
     * are then reset to gray and only this tab's label is highlighted.
     */
    public void launchPCenterFragment() {
        if (cashDayPCenterFragment == null) {
            cashDayPCenterFragment = new CashDayPCenterFragment();
            addFragmentIntoFM(cashDayPCenterFragment, true);
        } else {
            addFragmentIntoFM(cashDayPCenterFragment, false);
        }
        clearView();
        personalRa.setTextColor(mainActivity.getResources().getColor(R.color.text_fe));
    }

    public void launchAUTFragment() {
        if (cashDayAUTFragment == null) {
            cashDayAUTFragment = new CashDayAUTFragment();
            addFragmentIntoFM(cashDayAUTFragment, true);
        } else {
            addFragmentIntoFM(cashDayAUTFragment, false);
        }
        clearView();
        supermarketRa.setTextColor(mainActivity.getResources().getColor(R.color.text_fe));
    }

    public void launchHomeFragment() {
        if (cashDayBorrowFragment == null) {
            cashDayBorrowFragment = new CashDayBorrowFragment();
            addFragmentIntoFM(cashDayBorrowFragment, true);
        } else {
            addFragmentIntoFM(cashDayBorrowFragment, false);
        }
        clearView();
        homeRa.setTextColor(mainActivity.getResources().getColor(R.color.text_fe));
    }

    /**
     * Sets all three tab labels to the unselected gray; each launch method colors its own label
     * afterwards, so this must run before that step.
     */
    private void clearView() {
        try {
            homeRa.setTextColor(mainActivity.getResources().getColor(R.color.text_B4B4B4));
            supermarketRa.setTextColor(mainActivity.getResources().getColor(R.color.text_B4B4B4));
            personalRa.setTextColor(mainActivity.getResources().getColor(R.color.text_B4B4B4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from the "loginOut" event. It selects and shows the home tab but does not recolor
     * the tab labels itself.
     */
    public void loginOutlaunchHomeFragment() {
        clickTemp = R.id.rb_home;
        main_radio.check(clickTemp);
        if (cashDayBorrowFragment == null) {
            cashDayBorrowFragment = new CashDayBorrowFragment();
            addFragmentIntoFM(cashDayBorrowFragment, true);
        } else {
            addFragmentIntoFM(cashDayBorrowFragment, false);
        }
    }

    /**
     * Looks up the support fragment manager once and reuses it for every transaction.
     */
    private FragmentManager getFM() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        return mFragmentManager;
    }

    /**
     * Hides the current fragment, then adds frg as new or shows it again, in one transaction.
     * commitAllowingStateLoss does not throw when the state is already saved, which matters
     * because this runs from onNewIntent and event handlers as well as from taps.
     */
    private void addFragmentIntoFM(Fragment frg, boolean isNew) {
        mFragmentArrayList.add(frg);
        FragmentTransaction ft = getFM().beginTransaction();
        if (null != mCurrentFragment) {
            ft.hide(mCurrentFragment);
        }
        if (isNew) {
            ft.add(CONTAINER, frg);
            ft.commitAllowingStateLoss();
        } else {
            ft.show(frg);
            ft.commitAllowingStateLoss();
        }
        mCurrentFragment = frg;
    }

    /**
     * Listens for the login, login-finished and logout actions with priority 1000, which places it
     * early when such broadcasts are sent as ordered broadcasts.
     */
    private void registScanCardBroadcastReceiver() {
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.setPriority(1000);
        mFilter.addAction("com.yhm.login");
        mFilter.addAction("id.uangtech.cashday.login.activity.finished");
        mFilter.addAction("com.yhm.logout");
        registerReceiver(mBroadcastReceiver, mFilter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the authentication status on every return to this screen, so the dialog reflects
        // steps completed elsewhere.
        getUserAuth();
    }

    /**
     * Continues the permission chain stored under this request code when the permission is
     * granted. A denial drops the continuation, so the chain ends there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The entry is removed before the grant check so that it is cleared on a denial too. The
        // grant arrays are empty when the request was interrupted, and that also ends the chain.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OnCompleteListener listener = permissionsListeners.remove(requestCode);
        if (listener != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onComplete();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus to match the register call in initView; without it the bus
        // would keep delivering events to a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mainActivity == this) {
            mainActivity = null;
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * Each branch records the tab in clickTemp and shows its fragment; the personal tab also hides
     * the message dot. Every change then suggests a garbage collection and reports the tab to the
     * analytics SDK.
     */
    @Override
    public void onCheckedChanged(FlowRadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                pushUserBehavior("log_tab1", "借款tab点击");
                clickTemp = checkedId;
                launchHomeFragment();
                break;
            case R.id.rb_supermarket:
                pushUserBehavior("log_tab2", "我的认证tab点击");
                clickTemp = checkedId;
                launchAUTFragment();
                break;
            case R.id.rb_personal:
                clickTemp = checkedId;
                messageIV.setVisibility(View.GONE);
                launchPCenterFragment();

                break;
        }
        System.gc();
        uTrack(checkedId);
    }

    //友盟统计
    public void uTrack(int checkedId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tab名字", UIUtils.swapTabName(checkedId));
        MobclickAgent.onEvent(this, "tabdianji", map);
    }

    /**
     * A null or cancelled result shows the cancel toast and an Account Kit error shows its
     * message. Only a non-empty authorization code goes on to the server login; an empty code ends
     * here silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (FRAMEWORK_REQUEST_CODE == requestCode) {
            final AccountKitLoginResult loginResult = AccountKit.loginResultWithIntent(data);
            if (loginResult == null || loginResult.wasCancelled()) {
                showToast(R.string.login_cancel);
            } else {
                if (loginResult.getError() != null) {
                    showToast(loginResult.getError().getErrorType().getMessage());
                } else {
                    final String authorizationCode = loginResult.getAuthorizationCode();
                    if (!StringUtils.isEmpty(authorizationCode)) {
                        userLoginByFB(authorizationCode);
                    }
                }
            }
        }
    }

    /**
     * accountId receives the Account Kit authorization code from onActivityResult and is sent as
     * authCode. Any exception while building the request is only printed, so the user gets no
     * toast in that case.
     */
    private void userLoginByFB(String accountId) {
        try {
            PhoneUtils.setHeaders();
            Map<String, String> mParams = new HashMap<>();
            mParams.put("authCode", accountId);
            mParams.put("type", "facebook");
            mParams.put("pushToken", FirebaseInstanceId.getInstance().getToken());
            // Coordinates are sent as strings built by concatenation, with empty strings when a
            // source is missing; the tracker and the best-known location fill separate pairs of
            // fields.
            if (gps != null) {
                mParams.put("longitude", gps.getLongitude() + "");
                mParams.put("latitude", gps.getLatitude() + "");
            } else {
                mParams.put("longitude", "");
                mParams.put("latitude", "");
            }

            mParams.put("gpsActive", PhoneUtils.getGPSStatus(YHMApplication.getInstance()));
            Location location = LocationUtils.getBestLocation(context);
            if (location != null) {
                mParams.put("gpsLongitude", location.getLongitude() + "");
                mParams.put("gpsLatitude", location.getLatitude() + "");
            } else {
                mParams.put("gpsLongitude", "");
                mParams.put("gpsLatitude", "");
            }
            mParams.put("address", PhoneUtils.getLocationAddress(gps.getLocation()));
            mParams.put("isSimulator", PhoneUtils.isEmulator());
            // Milliseconds since the stored "startingTime"; for example, a start at 1000 and a
            // current time of 61000 give "60000". If the preference is unset it defaults to 0, so
            // the value becomes the current epoch time.
            long time = (System.currentTimeMillis() - SharedPreferencesUtils.getLong(context, "startingTime", 0));
            mParams.put("regOpenTime", "" + time);
            loadData("POST", ConstantValue.FB_LOGIN, CacheMode.NO_CACHE, mParams, new StringCallback() {

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    showLoading("");
                }

                @Override
                public void onSuccess(Response<String> response) {
                    System.out.println(response.code() + "登录2结果：" + response.body());
                    CashEntity cashEntity = GsonUtils.json2bean(response.body(), CashEntity.class);
                    if (cashEntity != null) {
                        // On success the phone, user id and token are saved before anything reads
                        // them. The token is added to OkGo's common headers so later requests
                        // carry it, and MainActivity is then started again with no extras, which
                        // selects the home tab.
                        if (CHECK_SUCCESS == cashEntity.getCode()) {

                            AppEventsLogger.newLogger(MainActivity.this).logEvent("fb_mobile_complete_registration");
                            showToast(UIUtils.getString(R.string.login_success));
                            SharedPreferencesUtils.saveString(context, "pno", cashEntity.getResponse().getCont().getPhone());
                            SharedPreferencesUtils.saveString(context, "userId", cashEntity.getResponse().getCont().getUid() + "");
                            SharedPreferencesUtils.saveString(context, "token", cashEntity.getResponse().getCont().getToken());
                            EventBus.getDefault().post(new CashMessageEvent("phone"));
                            FileUtil.saveCashUserInfo(context, cashEntity.getResponse().getCont());
                            LoginUtils.loginBroadCastReciever(context);
                            HttpHeaders headers = new HttpHeaders();
                            headers.put("token", UIUtils.getUserToken(context));
                            OkGo.getInstance().addCommonHeaders(headers);
                            Intent intent = new Intent(MainActivity.this, MainActivity.class);
                            startActivity(intent);
                            // The "login" preference records where the login began; loginDialog
                            // stores "autlogin", and each value picks a different behavior log.
                            String logintype = SharedPreferencesUtils.getString(context, "login", "");
                            if(logintype.equals("autlogin")){
                                pushUserBehavior("log_myinfo_loginsuccess", "弹出我的认证-登录成功弹窗");
                            }else if(logintype.equals("homelogin")){
                                pushUserBehavior("log_login_successwindow", "弹出登录成功弹窗");
                            }
                            // isLogin == 0 is logged as a registration; any other value is logged
                            // as a login through the Account Kit page.
                            if (cashEntity.getResponse().getCont().getIsLogin() == 0) {
                                pushUserBehavior("log_registered", "注册");
                            } else {
                                pushUserBehavior("log_login_outfb", "从facebook页面登录成功");
                            }
                        } else {
                            showToast(cashEntity.getMsg());
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    showToast(UIUtils.getString(R.string.login_fail));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a back press at 10000 ms shows the toast; a second one at 11500 ms is 1500 ms later
     * and finishes the activity, while one at 12500 ms would show the toast again and restart the
     * window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDownDo;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                showToast(UIUtils.getString(R.string.willexit));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            isKeyDownDo = true;
        } else {
            isKeyDownDo = super.onKeyDown(keyCode, event);
        }
        return isKeyDownDo;
    }

    /**
     * Asks the gateway endpoint which login path to use. "facebook" opens the Account Kit phone
     * flow, any other non-empty value opens the fast-login screen, and an empty value does
     * nothing. A non-success code is handed to MsgCodes.showTips.
     */
    public void getValue(final String id, final String where, final int buttonID) {
        showLoading("");
        PhoneUtils.setHeaders();
        Map<String, String> mParams = new HashMap<>();
        loadData("POST", ConstantValue.GATE_WAY, CacheMode.NO_CACHE, mParams, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                productID = id;
                jumpwhere = where;
                System.out.println("网关结果：" + response.body());
                CashEntity ynGateWay = GsonUtils.json2bean(response.body(), CashEntity.class);
                // A reply that cannot be parsed ends here quietly; onFinish still dismisses the
                // loading indicator.
                if (ynGateWay == null) {
                    return;
                }
                // servicePhone is saved before the code check, so it is stored even when the
                // gateway call reports failure, if the answer has content. callPhone dials this
                // value.
                if (ynGateWay.getResponse() != null && ynGateWay.getResponse().getCont() != null) {
                    SharedPreferencesUtils.saveString(MainActivity.this, "servicePhone", ynGateWay.getResponse().getCont().getServicePhone());
                }
                if (CHECK_SUCCESS == ynGateWay.getCode()) {
                    if (ynGateWay != null) {
                        // The chosen gateway is stored under "whatlogin" even when it is empty.
                        SharedPreferencesUtils.saveString(MainActivity.this, "whatlogin", ynGateWay.getResponse().getCont().getGateWay());
                        if (!StringUtils.isEmpty(ynGateWay.getResponse().getCont().getGateWay())) {
                            if ("facebook".equals(ynGateWay.getResponse().getCont().getGateWay())) {

                                pushUserBehavior("log_login_entryfb", "跳转facebook页面");

                                final Intent intent = new Intent(context, AccountKitActivity.class);
                                // PHONE login with the CODE response type makes Account Kit return
                                // an authorization code, which onActivityResult then exchanges at
                                // the server.
                                AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                                        new AccountKitConfiguration.AccountKitConfigurationBuilder(
                                                LoginType.PHONE,
                                                AccountKitActivity.ResponseType.CODE);
                                configurationBuilder.setDefaultCountryCode("ID");

                                String countryCode = ynGateWay.getResponse().getCont().getCountryCode();
                                if (!StringUtils.isEmpty(countryCode)) {
                                    // The server sends a comma-separated list, so a value such as
                                    // "ID,MY" becomes the two entries "ID" and "MY".
                                    String strs[] = countryCode.split(",");
                                    configurationBuilder.setSMSWhitelist(strs);
                                }

                                final AccountKitConfiguration configuration = configurationBuilder.build();
                                intent.putExtra(
                                        AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                                        configuration);

                                // The innermost continuation launches Account Kit. Each permission
                                // check that applies wraps the previous continuation, so the last
                                // wrapper added runs first.
                                OnCompleteListener completeListener = new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        MainActivity.this.startActivityForResult(intent, FRAMEWORK_REQUEST_CODE);
                                    }
                                };
                                if (configuration.isReceiveSMSEnabled() && !canReadSmsWithoutPermission()) {
                                    final OnCompleteListener receiveSMSCompleteListener = completeListener;
                                    completeListener = new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            requestPermissions(Manifest.permission.RECEIVE_SMS, R.string.permissions_receive_sms_title, R.string.permissions_receive_sms_message, receiveSMSCompleteListener);
                                        }
                                    };
                                }
                                // With both wrappers in place the order is: ask for
                                // READ_PHONE_STATE, then RECEIVE_SMS, then launch. A denial at
                                // either step removes that continuation without running it, so
                                // Account Kit is not started.
                                if (configuration.isReadPhoneStateEnabled() && !isGooglePlayServicesAvailable()) {
                                    final OnCompleteListener readPhoneStateCompleteListener = completeListener;
                                    completeListener = new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            requestPermissions(Manifest.permission.READ_PHONE_STATE, R.string.permissions_read_phone_state_title, R.string.permissions_read_phone_state_message, readPhoneStateCompleteListener);
                                        }
                                    };
                                }
                                // Starts the chain from its outermost step; with no wrappers this
                                // launches Account Kit at once.
                                completeListener.onComplete();
                            } else {
                                Intent loginIntent = new Intent(MainActivity.this.context, CashFastLoginActivity.class);
                                loginIntent.putExtra("productID", productID);
                                loginIntent.putExtra("where", where);
                                startActivity(loginIntent);
                            }
                        }
                    }
                } else {
                    MsgCodes.showTips(context, ynGateWay.getCode(), ynGateWay.getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
                // A buttonID of 0 means no button started the call, as in the "goLogin" event
                // path.
                if (buttonID != 0) {
                    ButtonSlop.cancel(buttonID);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                UIUtils.handleFailure(context, response);

            }
        });

    }

    /**
     * Part of CashCustomDialog.DialogAutCallBack; the dialog's login request goes through the same
     * gateway path as every other login.
     */
    @Override
    public void goLogin(String id, String where, int buttonID) {
        getValue(id, where, buttonID);
    }

    /**
     * True only when Google Play services reports ConnectionResult.SUCCESS; any other status
     * counts as unavailable.
     */
    private boolean isGooglePlayServicesAvailable() {
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * Makes the same Google Play services status check, returning true only on
     * ConnectionResult.SUCCESS.
     */
    private boolean canReadSmsWithoutPermission() {
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * Runtime permissions do not exist before Android M, so the continuation runs at once there; a
     * null listener is skipped.
     */
    private void requestPermissions(String permission, int rationaleTitleResourceId, int rationaleMessageResourceId, OnCompleteListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (listener != null) {
                listener.onComplete();
            }
        } else {
            checkRequestPermissions(permission, rationaleTitleResourceId, rationaleMessageResourceId, listener);
        }
    }

    /**
     * An already granted permission continues the chain at once. Otherwise a fresh request code is
     * paired with the listener, and either a rationale dialog or the system prompt is shown; the
     * result arrives in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkRequestPermissions(
            final String permission,
            final int rationaleTitleResourceId,
            final int rationaleMessageResourceId,
            final OnCompleteListener listener) {

        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onComplete();
            }
        } else {
            final int requestCode = nextPermissionsRequestCode;
            nextPermissionsRequestCode++;
            permissionsListeners.put(requestCode, listener);
            if (shouldShowRequestPermissionRationale(permission)) {
                new AlertDialog.Builder(this)
                        .setTitle(rationaleTitleResourceId)
                        .setMessage(rationaleMessageResourceId)
                        .setPositiveButton(
                                android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This two-argument call is the platform's
                                        // Activity.requestPermissions, not the private
                                        // four-argument method of the same name.
                                        requestPermissions(new String[]{permission}, requestCode);
                                    }
                                })
                        .setNegativeButton(
                                android.R.string.no,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Refusing the rationale drops the continuation without
                                        // asking the system, so the chain ends.
                                        permissionsListeners.remove(requestCode);
                                    }
                                })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }

    /**
     * Dials the "servicePhone" saved by getValue once BaseActivity's CALL_PHONE check passes; with
     * nothing saved the URI is just "tel:".
     */
    public void callPhone() {
        {
            checkPermission(new BaseActivity.CheckPermListener() {
                @SuppressLint("MissingPermission")
                @Override
                public void superPermission() {
                    Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SharedPreferencesUtils.getString(MainActivity.this, "servicePhone", "")));
                    startActivity(mIntent);
                }
            }, R.string.read_phonenum, Manifest.permission.CALL_PHONE);
        }
    }

    /**
     * On first start the flag is cleared before seeding begins, so later launches never re-seed
     * provinces; they re-run seeding from districts or from subdistricts when those tables are
     * empty.
     */
    private void getInfo() {
        SharedPreferences preferences = getSharedPreferences("CITY_INFO_TAG", Context.MODE_PRIVATE);
        Boolean isFirst = preferences.getBoolean("first_start", true);
        Boolean isSqlite = preferences.getBoolean("change_sqlite", true);
        dao = new ProvinceDao(this, null);
        districDao = new DistricDao(this, null);
        subdistrictDao = new SubdistrictDao(this, null);
        if (isFirst) {
            preferences.edit().putBoolean("first_start", false).commit();
            new MyAsyncTask().execute();
        } else if (districDao.queryAllDistricList().size() == 0) {
            new MyAsyncTaskElse().execute("1");
        } else if (subdistrictDao.queryAllList().size() == 0) {
            new MyAsyncTaskElse().execute("2");
        }
    }

    /**
     * Asks for the SMS and call-log permissions through BaseActivity and, once they are granted,
     * tells the borrowing fragment; the "checkPermission" event starts it.
     */
    public void checkPermission() {
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                cashDayBorrowFragment.passPermission();
            }
        }, R.string.read_phone, Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
    }

    /**
     * Exchanges the current token for a new one, stores it under "token" and announces the change
     * with a "swapToken" CashMessageEvent; failures change nothing.
     */
    public void swapToken() {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("token", UIUtils.getUserToken(context));
        loadData("POST",  ConstantValue.SWAPTOKEN, CacheMode.NO_CACHE, mParams, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                CashSwapTokenEntity cashEntity = GsonUtils.json2bean(response.body(), CashSwapTokenEntity.class);
                if (cashEntity != null) {
                    if (CHECK_SUCCESS == cashEntity.getCode()) {
                        SharedPreferencesUtils.saveString(context, "token", cashEntity.getResponse().getCont());
                        EventBus.getDefault().post(new CashMessageEvent("swapToken"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Runs on the main thread, so the UI work it starts is done there. Messages other than the
     * five listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadingData(CashLoginMessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("goLogin")) {
            // The empty id, empty where and button 0 mean no product, origin or button is tied to
            // this login.
            goLogin("", "", 0);
        } else if (messageEvent.getMessage().equals("swapToken")) {
            swapToken();
        } else if (messageEvent.getMessage().equals("checkPermission")) {
            checkPermission();
        } else if (messageEvent.getMessage().equals("callPhone")) {
            callPhone();
        } else if (messageEvent.getMessage().equals("loginOut")) {
            loginOutlaunchHomeFragment();
        }

    }

    /**
     * Stays empty until a version reply with a newer version sets it.
     */
    String apkUrl = "";

    int urlType;

    public void launchAppDetail(String appPkg, String marketPkg) {
        // urlType is 0 until a version response sets it. 0 opens apkUrl with any ACTION_VIEW
        // handler after starting HttpThread. Any other value sends apkUrl to the named browser
        // activity, or to any ACTION_VIEW handler when the device lacks that one.
        if (urlType == 0) {
            new HttpThread(apkUrl).start();
            Uri uri = Uri.parse(apkUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(apkUrl);
            intent.setData(content_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                intent.setComponent(null);
                startActivity(intent);
            }
        }
    }

    //获取公告信息
    private void getNotce() {
        Map<String, String> mParams = new HashMap<>();
        loadData("POST", ConstantValue.NOTICE, CacheMode.NO_CACHE, mParams, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                CashEntity cashEntity = GsonUtils.json2bean(response.body(), CashEntity.class);
                Log.i("getUserInfo", "" + (cashEntity != null ? cashEntity.getCode() : ""));
                if (cashEntity != null) {
                    if (CHECK_SUCCESS == cashEntity.getCode()) {
                        if(cashEntity.getResponse().getCont()!=null){
                            if (SharedPreferencesUtils.getLong(MainActivity.this, "noticeId",0) != cashEntity.getResponse().getCont().getId()) {
                                SharedPreferencesUtils.saveLong(MainActivity.this, "noticeId", cashEntity.getResponse().getCont().getId());
                                noticeDialog(cashEntity.getResponse().getCont().getContent());
                            }
                        }


                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Reuses the shared promptlyDialog; both of its buttons only dismiss it. The listener is
     * replaced on each call, since loginDialog installs its own on the same dialog.
     */
    public void noticeDialog(String content) {
        if(promptlyDialog == null){
            promptlyDialog = new BorrowPromptlyDialog(MainActivity.this);
        }
        promptlyDialog.setType(2);
        promptlyDialog.setContent(content, "Saya mengerti");
        promptlyDialog.show();
        promptlyDialog.setOnDialogNoLoginListener(new BorrowPromptlyDialog.onDialogNoLoginListener() {

            @Override
            public void close_onClick() {
                promptlyDialog.dismiss();
            }

            @Override
            public void goLoginClick() {
                promptlyDialog.dismiss();
            }
        });
    }

    //获取用户基本信息和认证
    private void getUserAuth() {
        if (!StringUtils.isEmpty(UIUtils.getUserToken(this))) {
            Map<String, String> mParams = new HashMap<>();
            mParams.put("type", "1");
            loadData("POST", ConstantValue.AUTHINFO, CacheMode.NO_CACHE, mParams, new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // The parsed reply is stored even on a non-success code, but the status
                        // fields are updated only on success.
                        cashEntity = GsonUtils.json2bean(response.body(), CashAuthInfoEntity.class);
                        if (cashEntity != null) {
                            if (CHECK_SUCCESS == cashEntity.getCode()) {
                                authStatus = cashEntity.getResponse().getCont().getAuthStatus();
                                userInfo = cashEntity.getResponse().getCont().getUserInfo();
                                lifeInfo = cashEntity.getResponse().getCont().getLifeInfo();
                                userVideo = cashEntity.getResponse().getCont().getUserVideo();
                                userBankCard = cashEntity.getResponse().getCont().getUserBankCard();
                                frozenDays = cashEntity.getResponse().getCont().getFrozenDays();
                                autDialog.setAutViewInfo(cashEntity);
                            } else {
                                MsgCodes.showTips(MainActivity.this, cashEntity.getCode(), cashEntity.getMsg());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    dismissLoading();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }
            });
        }else {
            cashEntity = null;
        }
    }

    /**
     * Ids 1 to 4 are the steps tracked by userInfo, lifeInfo, userVideo and userBankCard.
     * authStatus 1 opens the step with status 4, 0 opens it through JumpActivity only when the
     * previous step's flag is 1, and any other value shows the frozen message with frozenDays.
     */
    @Override
    public void dialogCallBack(int id) {
        if(StringUtils.isEmpty(UIUtils.getUserToken(MainActivity.this))){
            loginDialog();
        }else{
            switch (id){
                case 1:
                    pushUserBehavior("log_myinfo_identify", "我的认证-点击身份信息");
                    if (authStatus == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putInt("status", 4);
                        bundle.putString("jump", "Aut");
                        Jump.forward(MainActivity.this, AuthenticationThreeActivity.class, bundle);
                    } else if (authStatus == 0) {
                        JumpActivity(1, userInfo);
                    } else {
                        ToastUtil.show("Informasi sertifikasi Anda dibekukan, silakan coba lagi setelah " + frozenDays + " hari kemudian untuk");
                    }
                    break;
                case 2:
                    pushUserBehavior("log_myinfo_daily", "我的认证－点击生活信息");
                    if (authStatus == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        bundle.putInt("status", 4);
                        bundle.putString("jump", "Aut");
                        Jump.forward(MainActivity.this, AuthenticationThreeActivity.class, bundle);
                    } else if (authStatus == 0) {
                        // Example: with authStatus 0, userInfo 1 and lifeInfo 0, this step opens
                        // with aut 0, while step 3 would show the order message.
                        if (userInfo == 1) {
                            JumpActivity(2, lifeInfo);
                        } else {
                            ToastUtil.show("Silakan ikuti urutan untuk memverifikasi");
                        }
                    } else {
                        ToastUtil.show("Informasi sertifikasi Anda dibekukan, silakan coba lagi setelah " + frozenDays + " hari kemudian untuk");
                    }
                    break;
                case 3:
                    pushUserBehavior("log_myinfo_videorecode", "我的认证－点击视频信息");
                    if (authStatus == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 3);
                        bundle.putInt("status", 4);
                        bundle.putString("jump", "Aut");
                        Jump.forward(MainActivity.this, AuthenticationThreeActivity.class, bundle);
                    } else if (authStatus == 0) {
                        if (lifeInfo == 1) {
                            JumpActivity(3, userVideo);
                        } else {
                            ToastUtil.show("Silakan ikuti urutan untuk memverifikasi");
                        }
                    } else {
                        ToastUtil.show("Informasi sertifikasi Anda dibekukan, silakan coba lagi setelah " + frozenDays + " hari kemudian untuk");
                    }
                    break;
                case 4:
                    pushUserBehavior("log_myinfo_bankcard", "我的认证－点击银行卡信息");
                    if (authStatus == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 4);
                        bundle.putInt("status", 4);
                        bundle.putString("jump", "Aut");
                        Jump.forward(MainActivity.this, AuthenticationThreeActivity.class, bundle);
                    } else if (authStatus == 0) {
                        if (userVideo == 1) {
                            JumpActivity(4, userBankCard);
                        } else {
                            ToastUtil.show("Silakan ikuti urutan untuk memverifikasi");
                        }
                    } else {
                        ToastUtil.show("Informasi sertifikasi Anda dibekukan, silakan coba lagi setelah " + frozenDays + " hari kemudian untuk");
                    }
                    break;
            }
        }
    }

    /**
     * Shared by noticeDialog and loginDialog; created in initView and rebuilt by noticeDialog if
     * null.
     */
    BorrowPromptlyDialog promptlyDialog;
    /**
     * Confirming stores "autlogin", which userLoginByFB later reads to choose its success log, and
     * posts "goLogin", which this activity's own subscriber receives.
     */
    private void loginDialog() {
        pushUserBehavior("log_myinfo_login", "弹出我的认证-登录弹窗");
        promptlyDialog.setType(2);
        promptlyDialog.setContent("Anda belum masuk, silakan masuk terlebih dahulu", "Konfirmasi");
        promptlyDialog.show();
        promptlyDialog.setOnDialogNoLoginListener(new BorrowPromptlyDialog.onDialogNoLoginListener() {

            @Override
            public void close_onClick() {
                promptlyDialog.dismiss();
            }

            @Override
            public void goLoginClick() {
                promptlyDialog.dismiss();
                pushUserBehavior("log_myinfo_loginnow", "点击我的认证-登陆弹窗去登陆");
                SharedPreferencesUtils.saveString(MainActivity.this,"login","autlogin");
                EventBus.getDefault().post(new CashLoginMessageEvent("goLogin"));
            }
        });
    }

    /**
     * Later checks overwrite earlier ones, so "status" ends up as the highest completed flag. For
     * example, userInfo 1, lifeInfo 1 and the rest 0 give status 2, and no completed step leaves
     * the key absent. aut carries the target step's own flag.
     */
    public void JumpActivity(int type, int aut) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if (userInfo == 1) {
            bundle.putInt("status", 1);
        }
        if (lifeInfo == 1) {
            bundle.putInt("status", 2);
        }
        if (userVideo == 1) {
            bundle.putInt("status", 3);
        }
        if (userBankCard == 1) {
            bundle.putInt("status", 4);
        }
        bundle.putString("jump", "Aut");
        bundle.putInt("aut", aut);
        Jump.forward(MainActivity.this, AuthenticationThreeActivity.class, bundle);
    }

    /**
     * A continuation in the permission chain built by getValue; it is stored in
     * permissionsListeners while its request is pending.
     */
    private interface OnCompleteListener {
        void onComplete();
    }


    /**
     * Seeds one table per run and, on success, starts the next run: "0" cities, then "1"
     * districts, then "2" subdistricts.
     */
    private class MyAsyncTaskElse extends AsyncTask<String, String, Boolean> {
        String type = "0";

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean flag = false;
            // Kept in a field so onPostExecute knows which step just finished.
            this.type = strings[0];
            if (type.equals("0")) {
                flag = dao.insertCityValue();
            } else if (type.equals("1")) {
                flag = districDao.insertDistricValue();

            } else {
                // This branch leaves flag false, so onPostExecute starts no further task and the
                // chain ends after subdistricts.
                subdistrictDao.insertValue();
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The chain goes on only after a step reports success: "0" starts "1", and "1" starts
            // "2".
            if (aBoolean) {
                if (type.equals("0")) {
                    new MyAsyncTaskElse().execute("1");
                } else {
                    new MyAsyncTaskElse().execute("2");
                }
            }
        }
    }


    /**
     * Seeds provinces and, when that succeeds, starts the city step of MyAsyncTaskElse; getInfo
     * runs it only on first start.
     */
    private class MyAsyncTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            return dao.insertProvinceValue();
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            if (b) {
                new MyAsyncTaskElse().execute("0");
            }
        }
    }

    /**
     * 广播接收器
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        /**
         * Receives the three actions added in registScanCardBroadcastReceiver while registered,
         * from initData until onDestroy.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.yhm.login".equals(action)) {

            } else if ("id.uangtech.cashday.login.activity.finished".equals(action)) {

            } else if ("com.yhm.logout".equals(action)) {

            }

        }
    }
}
