/*
 * Home tab. getHomeInfo posts HOMEINFO, and showHome keeps the current loan and authStatus, then
 * shows either the product list, when there is no loan, or the single panel for the loan's status
 * 0 to 4. The bottom button's label and statusClick follow the same order: not logged in, loan to
 * repay, not verified, apply. Applying goes through a "checkPermission" event, after which
 * passPermission posts the selected product to APPLYLOAN. The fragment refreshes on first load,
 * when shown, on login broadcasts, after a successful application and on a "swapToken" event.
 */
package com.free.uangdatang.ui.fragment.cashday;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.free.uangdatang.R;
import com.free.uangdatang.adapter.CashHomeItemRecyAdapter;
import com.free.uangdatang.bean.CashEntity;
import com.free.uangdatang.bean.CashLoginMessageEvent;
import com.free.uangdatang.bean.CashMessageEvent;
import com.free.uangdatang.bean.CashUserInfoEntity;
import com.free.uangdatang.common.ConstantValue;
import com.free.uangdatang.ui.activity.MainActivity;
import com.free.uangdatang.ui.activity.cashday.CashBorrowingRecordActivity;
import com.free.uangdatang.ui.activity.cashday.CashBorrowingRepayActivity;
import com.free.uangdatang.ui.fragment.BaseFragment;
import com.free.uangdatang.utils.GsonUtils;
import com.free.uangdatang.utils.Jump;
import com.free.uangdatang.utils.MsgCodes;
import com.free.uangdatang.utils.SharedPreferencesUtils;
import com.free.uangdatang.utils.StringUtils;
import com.free.uangdatang.utils.UIUtils;
import com.free.uangdatang.view.ButtonSlop;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页(借款tab)：没有当前借款时显示产品列表，有借款时只显示该状态的面板
 */
public class CashDayBorrowFragment extends BaseFragment implements CashHomeItemRecyAdapter.OnItemClickLitener {

    /**
     * View fields used by showHome and onViewClicked; unbinder releases the binding made in
     * initView.
     */
    ImageView borrowMessage;
    RelativeLayout homeLayout;
    ImageView borrowKefu;
    LinearLayout yrzLayout;
    ImageView borrowDfkdshImg;
    TextView borrowDfkdshTe;
    TextView borrowName;
    LinearLayout dfkLayout;
    LinearLayout rdjLayout;
    TextView rdjTe;
    TextView superYuqiYhrq;
    TextView superYuqiMoney;
    TextView superYuqiLixi;
    TextView superYuqiYqday;
    LinearLayout yuqiLayout;
    LinearLayout dhyLayout;
    TextView borrowHkzHkrq;
    TextView borrowHkzMoney;
    TextView borrowHkzHkr;
    RelativeLayout hkrlayout;
    TextView borrowHkzHkrTag;
    LinearLayout hkzLayout;
    TextView borrowStatusBtn;
    RecyclerView borrowLv;
    TextView homeTopStatus;
    DrawerLayout mDrawerLayout;
    Unbinder unbinder;
    private CashHomeItemRecyAdapter adapter;
    // 最近一次首页信息：当前借款（无则 null）和认证状态
    private CashUserInfoEntity.ResponseBean.ContBean.LoanBean loan;
    /**
     * 1 means verified and makes statusClick apply; 2 means frozen and shows rdjLayout while
     * hiding the product block.
     */
    private int authStatus;
    // 当前借款状态 0..4 对应的标签
    private static final int[] STATUS_TAGS = {R.string.item_daishenhetag, R.string.item_daifangkuantag, R.string.item_daihuaikuantag,
            R.string.item_huaikuanzhongtag, R.string.item_yiyuqitag};

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cash_borrow;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        // Registered once per view and unregistered in onDestroyView, so reLoadingData receives
        // events only while the view exists.
        EventBus.getDefault().register(this);
        borrowLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CashHomeItemRecyAdapter(getActivity());
        // 必须在 setmList 之前设置，否则已绑定的行没有点击事件
        adapter.setOnItemClickLitener(this);
        borrowLv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Also runs again on login broadcasts through BaseFragment.
        getHomeInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the tab comes back into view, so a loan status changed elsewhere shows
        // up.
        if (!hidden) {
            getHomeInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter marks the row as selected; selectedId later reads the isSelect flags to find
        // the product.
        adapter.setSelectTag(position);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.borrow_statusbtn:
                statusClick();
                break;
            case R.id.home_topstatus://借款记录
                Jump.forward(getActivity(), CashBorrowingRecordActivity.class);
                break;
            case R.id.borrow_userinfo://认证
                ((MainActivity) getActivity()).main_radio.check(R.id.rb_supermarket);
                break;
            case R.id.borrow_kefu://客服
                EventBus.getDefault().post(new CashLoginMessageEvent("callPhone"));
                break;
            case R.id.borrow_message://公告
                getNotice();
                break;
        }
    }

    /**
     * 底部按钮：未登录去登录，未认证去认证，已认证申请借款，有待还借款去还款
     */
    private void statusClick() {
        // Checks run in a fixed order. Example: logged in with a loan of status 4 opens the repay
        // screen; logged in with no loan and authStatus 0 switches to the verify tab; logged in
        // with authStatus 1 and no loan posts "checkPermission".
        if (StringUtils.isEmpty(UIUtils.getUserToken(activity))) {
            // The "homelogin" marker is stored before goLogin is called.
            SharedPreferencesUtils.saveString(getActivity(), "login", "homelogin");
            // goLogin runs only when ButtonSlop.check returns false for this button id.
            if (!ButtonSlop.check(R.id.borrow_statusbtn)) {
                ((MainActivity) getActivity()).goLogin(selectedId(), "home", R.id.borrow_statusbtn);
            }
        } else if (loan != null && loan.getStatus() >= 2) {
            Jump.forward(getActivity(), CashBorrowingRepayActivity.class);
        } else if (authStatus != 1) {
            ((MainActivity) getActivity()).main_radio.check(R.id.rb_supermarket);
        } else {
            EventBus.getDefault().post(new CashLoginMessageEvent("checkPermission"));
        }
    }

    /**
     * 权限通过后申请所选产品
     */
    public void passPermission() {
        // selectedId gives "" when no product is selected, and that empty id is still sent.
        Map<String, String> mParams = new HashMap<>();
        mParams.put("productId", selectedId());
        loadData("POST", ConstantValue.APPLYLOAN, CacheMode.NO_CACHE, mParams, new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                showLoading("");
            }

            @Override
            public void onSuccess(Response<String> response) {
                CashEntity entity = GsonUtils.json2bean(response.body(), CashEntity.class);
                if (entity != null) {
                    if (1 == entity.getCode()) {
                        showToast("Pengajuan berhasil, mohon tunggu hasil audit");
                        // After applying, the home info is reloaded so the screen moves from the
                        // product list to the status panel.
                        getHomeInfo();
                    } else {
                        MsgCodes.showTips(getActivity(), entity.getCode(), entity.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                UIUtils.handleFailure(getActivity(), response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    private String selectedId() {
        // Returns the id of the first selected product in adapter order, or "" when the list is
        // empty or nothing is selected.
        for (CashUserInfoEntity.ResponseBean.ContBean.LoanProductListBean item : adapter.getmList()) {
            if (item.isSelect()) {
                return item.getId();
            }
        }
        return "";
    }

    /**
     * 首页信息
     */
    private void getHomeInfo() {
        // The request carries no parameters of its own.
        loadData("POST", ConstantValue.HOMEINFO, CacheMode.NO_CACHE, new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                CashUserInfoEntity entity = GsonUtils.json2bean(response.body(), CashUserInfoEntity.class);
                if (entity != null) {
                    if (1 == entity.getCode()) {
                        showHome(entity.getResponse().getCont());
                    } else {
                        MsgCodes.showTips(getActivity(), entity.getCode(), entity.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                UIUtils.handleFailure(getActivity(), response);
            }
        });
    }

    private void showHome(CashUserInfoEntity.ResponseBean.ContBean info) {
        // These are cached for statusClick, which decides without making a new request.
        loan = info.getLoan();
        authStatus = info.getAuthStatus();
        borrowName.setText(StringUtils.isEmpty(info.getPhone()) ? "Halo, selamat datang" : "Halo, " + info.getPhone());
        // The loan status, 0 to 4, is used as an index into STATUS_TAGS for the top label.
        homeTopStatus.setText(loan == null ? "Rekor pinjaman" : getString(STATUS_TAGS[loan.getStatus()]));
        rdjLayout.setVisibility(authStatus == 2 ? View.VISIBLE : View.GONE);
        // The frozen text is filled every time, even when rdjLayout is hidden.
        rdjTe.setText("Verifikasi Anda dibekukan, silakan coba lagi setelah " + info.getFrozenDays() + " hari");
        yrzLayout.setVisibility(loan == null && authStatus != 2 ? View.VISIBLE : View.GONE);
        // All loan panels are hidden first so that at most one, chosen by the switch below, is
        // visible after a refresh.
        dfkLayout.setVisibility(View.GONE);
        hkzLayout.setVisibility(View.GONE);
        dhyLayout.setVisibility(View.GONE);
        yuqiLayout.setVisibility(View.GONE);
        if (loan == null) {
            // The product list is replaced only when there is no loan; otherwise the adapter keeps
            // its previous list.
            adapter.setmList(info.getLoanProductList());
        } else {
            switch (loan.getStatus()) {
                case 0:
                case 1:
                    dfkLayout.setVisibility(View.VISIBLE);
                    // Status 0 means waiting for audit and 1 means approved and waiting for
                    // payout; both use the same panel.
                    borrowDfkdshTe.setText(loan.getStatus() == 0 ? "Pinjaman Anda sedang menunggu audit" : "Audit lolos, dana sedang menunggu pencairan");
                    break;
                case 2:
                    hkzLayout.setVisibility(View.VISIBLE);
                    borrowHkzHkrq.setText(loan.getRepayDate());
                    // Amounts go through StringUtils.replaceMoney and get the "RP " prefix; the
                    // same is done in the overdue panel.
                    borrowHkzMoney.setText("RP " + StringUtils.replaceMoney(loan.getRepayAmount()));
                    borrowHkzHkr.setText(loan.getRemainDays() + " hari");
                    break;
                case 3:
                    dhyLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    yuqiLayout.setVisibility(View.VISIBLE);
                    superYuqiYhrq.setText(loan.getRepayDate());
                    superYuqiMoney.setText("RP " + StringUtils.replaceMoney(loan.getRepayAmount()));
                    superYuqiLixi.setText("RP " + StringUtils.replaceMoney(loan.getLateFee()));
                    superYuqiYqday.setText(loan.getOverdueDays() + " hari");
                    break;
            }
        }
        // The label mirrors the branches of statusClick. Example: with a token, no loan and
        // authStatus 0 it reads "Verifikasi sekarang"; with a loan of status 2 it reads "Bayar
        // sekarang".
        borrowStatusBtn.setText(StringUtils.isEmpty(UIUtils.getUserToken(activity)) ? "Masuk"
                : loan != null && loan.getStatus() >= 2 ? "Bayar sekarang" : authStatus != 1 ? "Verifikasi sekarang" : "Ajukan pinjaman");
    }

    /**
     * 公告
     */
    private void getNotice() {
        loadData("POST", ConstantValue.NOTICE, CacheMode.NO_CACHE, new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                CashEntity entity = GsonUtils.json2bean(response.body(), CashEntity.class);
                // A reply without cont opens no dialog.
                if (entity != null && entity.getResponse().getCont() != null) {
                    ((MainActivity) getActivity()).noticeDialog(entity.getResponse().getCont().getContent());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                UIUtils.handleFailure(getActivity(), response);
            }
        });
    }

    /**
     * token 更新后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadingData(CashMessageEvent messageEvent) {
        // Only the "swapToken" message reloads; other CashMessageEvent messages, such as the
        // "phone" one posted after SMS login, are ignored here.
        if ("swapToken".equals(messageEvent.getMessage())) {
            getHomeInfo();
        }
    }
}
