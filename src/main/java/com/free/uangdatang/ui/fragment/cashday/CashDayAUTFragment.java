/*
 * Authentication tab showing the state of four verification steps. getAuthInfo posts AUTHINFO when
 * a token exists, and showAut turns authStatus plus three per-step flags into done or not-done
 * states. Each step's text, colour, check mark and icon are set through showStep. The list
 * refreshes on first load, on resume while visible and whenever the tab is shown again. Tapping a
 * step passes its number, 1 to 4, to MainActivity.dialogCallBack.
 */
package com.free.uangdatang.ui.fragment.cashday;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.free.uangdatang.R;
import com.free.uangdatang.bean.CashAuthInfoEntity;
import com.free.uangdatang.common.ConstantValue;
import com.free.uangdatang.ui.activity.MainActivity;
import com.free.uangdatang.ui.fragment.BaseFragment;
import com.free.uangdatang.utils.GsonUtils;
import com.free.uangdatang.utils.MsgCodes;
import com.free.uangdatang.utils.StringUtils;
import com.free.uangdatang.utils.UIUtils;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 认证tab：四个认证步骤的状态，点击交给MainActivity.dialogCallBack
 */
public class CashDayAUTFragment extends BaseFragment {

    /**
     * These views are filled by ButterKnife.bind in initView and released through unbinder in
     * onDestroyView.
     */
    @BindView(R.id.cash_aut_onelayout)
    RelativeLayout cashAutOnelayout;
    @BindView(R.id.cash_aut_twolayout)
    RelativeLayout cashAutTwolayout;
    @BindView(R.id.cash_aut_threelayout)
    RelativeLayout cashAutThreelayout;
    @BindView(R.id.cash_aut_fourlayout)
    RelativeLayout cashAutFourlayout;
    @BindView(R.id.cash_aut_oneStatus)
    TextView cashAutOneStatus;
    @BindView(R.id.cash_aut_twoStatus)
    TextView cashAutTwoStatus;
    @BindView(R.id.cash_aut_threeStatus)
    TextView cashAutThreeStatus;
    @BindView(R.id.cash_aut_fourStatus)
    TextView cashAutFourStatus;
    @BindView(R.id.cash_aut_oneDj)
    ImageView cashAutOneDj;
    @BindView(R.id.cash_aut_twoDj)
    ImageView cashAutTwoDj;
    @BindView(R.id.cash_aut_threeDj)
    ImageView cashAutThreeDj;
    @BindView(R.id.cash_aut_fourDj)
    ImageView cashAutFourDj;
    @BindView(R.id.cash_aut_onegou)
    ImageView cashAutOnegou;
    @BindView(R.id.cash_aut_twogou)
    ImageView cashAutTwogou;
    @BindView(R.id.cash_aut_threegou)
    ImageView cashAutThreegou;
    @BindView(R.id.cash_aut_fourgou)
    ImageView cashAutFourgou;
    @BindView(R.id.cash_aut_icon_one)
    ImageView cashAuticonOne;
    @BindView(R.id.cash_aut_icon_two)
    ImageView cashAuticonTwo;
    @BindView(R.id.cash_aut_icon_three)
    ImageView cashAuticonThree;
    @BindView(R.id.cash_aut_icon_four)
    ImageView cashAuticonFour;
    @BindView(R.id.cash_aut_re_yinying)
    RelativeLayout cashAutReYinying;
    Unbinder unbinder;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cash_aut;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void initData() {
        // BaseFragment also calls initData when a login broadcast arrives, so the step states
        // refresh after login.
        getAuthInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从认证页面返回时刷新
        if (!isHidden()) {
            getAuthInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getAuthInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super runs first and unregisters the login receiver, so no broadcast reaches views that
        // have been unbound.
        unbinder.unbind();
    }

    @OnClick({R.id.cash_aut_onelayout, R.id.cash_aut_twolayout, R.id.cash_aut_threelayout, R.id.cash_aut_fourlayout})
    public void onViewClicked(View view) {
        // The host is cast to MainActivity; each layout maps to its step number in order.
        MainActivity main = (MainActivity) getActivity();
        switch (view.getId()) {
            case R.id.cash_aut_onelayout:
                main.dialogCallBack(1);
                break;
            case R.id.cash_aut_twolayout:
                main.dialogCallBack(2);
                break;
            case R.id.cash_aut_threelayout:
                main.dialogCallBack(3);
                break;
            case R.id.cash_aut_fourlayout:
                main.dialogCallBack(4);
                break;
        }
    }

    /**
     * 获取认证信息，未登录时全部显示未认证
     */
    private void getAuthInfo() {
        // Without a token no request is sent; showAut(0, 0, 0, 0) shows all four steps as not done
        // and not frozen.
        if (StringUtils.isEmpty(UIUtils.getUserToken(activity))) {
            showAut(0, 0, 0, 0);
            return;
        }
        Map<String, String> mParams = new HashMap<>();
        // The same fixed type value "1" is sent on every request.
        mParams.put("type", "1");
        loadData("POST", ConstantValue.AUTHINFO, CacheMode.NO_CACHE, mParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                CashAuthInfoEntity entity = GsonUtils.json2bean(response.body(), CashAuthInfoEntity.class);
                if (entity != null) {
                    if (1 == entity.getCode()) {
                        // Only the code-1 reply updates the steps; any other code shows tips and
                        // leaves the old display.
                        showAut(entity.getResponse().getCont().getAuthStatus(), entity.getResponse().getCont().getUserInfo(),
                                entity.getResponse().getCont().getLifeInfo(), entity.getResponse().getCont().getUserVideo());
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

    /**
     * 同CashCustomDialog.setAutViewInfo：authStatus 1 全部完成；0 按顺序显示已完成的步骤；2 冻结
     */
    private void showAut(int authStatus, int userInfo, int lifeInfo, int userVideo) {
        // Each step counts as done only if the step before it is done. Example: authStatus 0,
        // userInfo 1, lifeInfo 0, userVideo 1 gives one true, two false and three false.
        // authStatus 1 makes every step done. authStatus 2 makes none done and sets frozen.
        boolean one = authStatus == 1 || (authStatus == 0 && userInfo == 1);
        boolean two = one && (authStatus == 1 || lifeInfo == 1);
        boolean three = two && (authStatus == 1 || userVideo == 1);
        boolean frozen = authStatus == 2;
        showStep(cashAutOneStatus, cashAutOnegou, cashAuticonOne, cashAutOneDj, one, frozen,
                R.drawable.cash_aut_one_icon, R.drawable.cash_aut_one_icon_select);
        showStep(cashAutTwoStatus, cashAutTwogou, cashAuticonTwo, cashAutTwoDj, two, frozen,
                R.drawable.cash_aut_two_icon, R.drawable.cash_aut_two_icon_select);
        showStep(cashAutThreeStatus, cashAutThreegou, cashAuticonThree, cashAutThreeDj, three, frozen,
                R.drawable.cash_aut_three_icon, R.drawable.cash_aut_three_icon_select);
        // The fourth step has no flag of its own and counts as done only when authStatus is 1.
        showStep(cashAutFourStatus, cashAutFourgou, cashAuticonFour, cashAutFourDj, authStatus == 1, frozen,
                R.drawable.cash_aut_four_icon, R.drawable.cash_aut_four_icon_select);
        // The frozen overlay follows authStatus 2, whatever the step states are.
        cashAutReYinying.setVisibility(frozen ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets one step's label, colour, check mark and icon from done, and its frozen mark from
     * frozen.
     */
    private void showStep(TextView status, ImageView gou, ImageView icon, ImageView dj, boolean done, boolean frozen,
                          int iconRes, int iconSelectRes) {
        status.setText(done ? "Telah disertifikasi" : "Belum disertifikasi");
        status.setTextColor(getResources().getColor(done ? R.color.auth_brand : R.color.aut_text_nomarl));
        gou.setVisibility(done ? View.VISIBLE : View.GONE);
        icon.setImageResource(done ? iconSelectRes : iconRes);
        dj.setVisibility(frozen ? View.VISIBLE : View.GONE);
    }
}
