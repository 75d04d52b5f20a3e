/*
 * Fetches and shows the bills awaiting repayment by posting the shared status, pageNumber and
 * pageSize fields to the URL in ConstantValue.SHOLUDREPAY. A fresh load sets pageNumber to 1 and
 * calls getBorrowDataList in replace mode. Pull-up keeps the current page number and appends. The
 * response callback advances pageNumber. A left drawer lists status filters built from two
 * parallel arrays; picking one goes through closeMenu, which changes status and reloads. The
 * drawer stays locked closed except after the screening button opens it.
 */
package com.free.uangdatang.ui.activity.cashday;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.uangdatang.R;
import com.free.uangdatang.adapter.CashBorrowListAdapter;
import com.free.uangdatang.adapter.CashRightAdapter;
import com.free.uangdatang.bean.CashBorrowListEntity;
import com.free.uangdatang.bean.CashFilterRightEntity;
import com.free.uangdatang.bean.CashMessageEvent;
import com.free.uangdatang.common.ConstantValue;
import com.free.uangdatang.refresh.OnRefreshListener;
import com.free.uangdatang.refresh.PullRefreshLayout;
import com.free.uangdatang.ui.activity.BaseActivity;
import com.free.uangdatang.utils.GsonUtils;
import com.free.uangdatang.utils.Jump;
import com.free.uangdatang.utils.MsgCodes;
import com.free.uangdatang.utils.UIUtils;
import com.free.uangdatang.view.MyListView;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists bills to be repaid, pageSize items per request, with a left drawer that filters by status.
 * The list reloads from page 1 on every resume, on pull-down and on a reload event.
 */
public class CashBorrowingRepayActivity extends BaseActivity implements OnRefreshListener {


    @BindView(R.id.common_title_lin)
    LinearLayout commonTitleLin;
    @BindView(R.id.common_back_layout)
    RelativeLayout commonBackLayout;
    @BindView(R.id.common_back_img)
    ImageView common_back_img;
    @BindView(R.id.common_screening)
    LinearLayout commonScreening;
    @BindView(R.id.common_screening_img)
    ImageView commonScreeningImg;
    @BindView(R.id.common_screening_text)
    TextView commonScreeningText;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.cash_borrecord_lv)
    MyListView cashBorrecordLv;

    /**
     * Created in initData. getBorrowDataList replaces or appends to its list, and the item click
     * reads it by position.
     */
    CashBorrowListAdapter adapter;
    @BindView(R.id.refresh_layout)
    PullRefreshLayout mRefreshLayout;
    @BindView(R.id.cash_empty_layout)
    RelativeLayout emptyLayout;
    Activity mActivity;
    @BindView(R.id.drawer_main_layout)
    DrawerLayout mDrawerLayout;
    private CashRightAdapter cashRightAdapter;

    private List<CashFilterRightEntity> mList;

    /**
     * Display names for the filter drawer, paired by index with filterId. getList reads the first
     * nine entries of both, so the two arrays must keep the same length and order.
     */
    private String[] filterName = {"Semua", "Menunggu untuk diaudit", "Menunggu pencairan dana", "Menunggu pembayaran kembali", "Audit gagal", "Terlambat", "Dalam proses pembayaran kembali", "Telah dibayar kembali", "Pencairan dana gagal"};
    /**
     * Status codes sent to the server for each name. They are not in numeric order, so index 4 in
     * the drawer sends status 6, not 4.
     */
    private int[] filterId = {-1, 0, 1, 2, 6, 4, 3, 7, 5};

    int status = -1;//类型： -1 对应 全部
    int pageSize = 4;
    /**
     * Next page to request; 1 means the list is being rebuilt. It only advances after a response
     * with code 1, so a failed or rejected request leaves the same page to be asked for again.
     */
    int pageNumber = 1;

    /**
     * Only the refresh callbacks and onResume write this field. getBorrowDataList uses its own
     * parameter of the same name, which shadows it.
     */
    int loadType = 0;//加载类型 0 下拉 1 上拉

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_borrowingrepay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mActivity = this;
        // Registered here and unregistered in onDestroy, so reLoadingData receives
        // CashMessageEvent posts for the whole life of the activity.
        EventBus.getDefault().register(this);
        common_back_img.setBackgroundResource(R.drawable.cash_back_white);
        commonTitleLin.setBackground(null);
        commonTitle.setText("Tagihan yang harus dibayar");
        commonTitle.setTextColor(getResources().getColor(R.color.white));
        commonScreeningText.setText("");

        mRefreshLayout.setOnRefreshListener(this);
        //筛选
        mDrawerLayout = (DrawerLayout) getViewById(R.id.drawer_main_layout);
			// Locking closed stops an edge swipe from opening the filter drawer; only the
			// screening button opens it.
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
			mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

				@Override
				public void onDrawerSlide(View drawerView, float slideOffset) {}

				@Override
				public void onDrawerOpened(View drawerView) {}

				@Override
				public void onDrawerClosed(View drawerView) {
					// Relocks after each close, whether it came from an item tap or a swipe, so
					// the drawer cannot be swiped open again.
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
				}

				@Override
				public void onDrawerStateChanged(int newState) {}
			});
        // 抽屉里的状态筛选列表：点一项即标记、关闭抽屉并按该状态重新加载
        getList();
        ListView repayFilterLv = (ListView) getViewById(R.id.repay_filter_lv);
        // getList has to run first because the adapter is built over mList, the same list the item
        // click reads ids from.
        cashRightAdapter = new CashRightAdapter(this, mList);
        repayFilterLv.setAdapter(cashRightAdapter);
        repayFilterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mList, so a tap at index 0 passes id -1 and reloads every
                // status.
                cashRightAdapter.setSelectTag(i);
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                closeMenu(mList.get(i).getId(), true);
            }
        });

        cashBorrecordLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Position i is used directly as an index into the adapter's list. The item is
                // passed as Serializable under the key orderEntity to the detail screen.
                bundle.putSerializable("orderEntity", (Serializable) adapter.getmList().get(i));
                Jump.forward(mActivity, CashBorrowRepayInfoActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new CashBorrowListAdapter(this);
        cashBorrecordLv.setAdapter(adapter);
    }

    private void getList() {
        mList = new ArrayList<>();
        // Builds one entry per filter for indexes 0 to 8, pairing filterId[i] with filterName[i].
        for (int i = 0; i < 9; i++) {
            CashFilterRightEntity  entity = new CashFilterRightEntity();
            entity.setId(filterId[i]);
            entity.setName(filterName[i]);
            mList.add(entity);
        }
    }

    @OnClick({R.id.common_back_layout, R.id.common_screening})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_layout:
                finish();
                break;
            case R.id.common_screening://筛选
					mDrawerLayout.openDrawer(Gravity.LEFT);
					// Unlocking after opening lets the user swipe the open drawer shut;
					// onDrawerClosed then locks it again.
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
                break;
        }
    }

    //关闭抽屉
    public void closeMenu(int id, boolean reload) {
        // When reload is false the drawer is only relocked. When it is true, id becomes the status
        // filter, paging restarts at 1 and the list is replaced.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        if (reload) {
            status = id;
            pageNumber = 1;
            getBorrowDataList(0);
        }
    }

    private void getBorrowDataList(final int loadType) {
        Map<String, String> mParams = new HashMap<String, String>();
        // All values go out as strings. With the defaults, the first request sends status -1,
        // pageNo 1 and pageSize 4.
        mParams.put("status", status + "");
        mParams.put("pageNo", pageNumber + "");
        mParams.put("pageSize", pageSize + "");
        loadData("POST", ConstantValue.SHOLUDREPAY, CacheMode.NO_CACHE, mParams, new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The loading indicator shown here is hidden in onFinish, which OkGo calls after
                // either success or error.
                showLoading("");
            }

            @Override
            public void onSuccess(Response<String> response) {
                CashBorrowListEntity listEntity = GsonUtils.json2bean(response.body(), CashBorrowListEntity.class);
                if (listEntity != null) {
                    // Only code 1 counts as success. Any other code shows the server message
                    // through MsgCodes and leaves the list and pageNumber unchanged.
                    if (1 == listEntity.getCode()) {
                        if (listEntity.getResponse().getList() != null && listEntity.getResponse().getList().size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            // Uses the parameter, not the field: 0 replaces the adapter data, and
                            // any other value appends the new page after the existing items.
                            if (loadType == 0) {
                                adapter.setmList(listEntity.getResponse().getList());
                            } else {
                                adapter.addmDatas(listEntity.getResponse().getList());
                            }
                        } else {
                            // An empty first page means nothing to show, so the list is cleared
                            // and the empty layout shown. On a later page the loaded items stay,
                            // and a toast reports that there is no more content.
                            if (pageNumber == 1) {
                                adapter.setmList(listEntity.getResponse().getList());
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                showToast("Tidak ada konten lagi");
                            }
                        }
                        // Advanced even when the page came back empty, so if page 2 returns
                        // nothing, the next pull-up asks for page 3.
                        pageNumber++;
                    } else {
                        MsgCodes.showTips(context, listEntity.getCode(), listEntity.getMsg());
                    }
                } else {
                    // A null parse result is handled like an empty page, but without advancing
                    // pageNumber.
                    if (pageNumber == 1) {
                        adapter.setmList(new ArrayList<>());
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        showToast("Tidak ada konten lagi");
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
                // Ends the pull-to-refresh animation whether the request succeeded or failed.
                mRefreshLayout.onRefreshComplete();

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // UIUtils handles the failure. pageNumber stays put, so the same page is requested
                // again next time.
                UIUtils.handleFailure(CashBorrowingRepayActivity.this, response);
            }
        });
    }

    @Override
    public void onPullDownRefresh() {
        //下拉刷新
        pageNumber = 1;
        loadType = 0;
        getBorrowDataList(loadType);
    }

    @Override
    public void onPullUpRefresh() {
        //上拉加载
        loadType = 1;
        // Keeps pageNumber, which the last successful response already advanced, so this requests
        // the following page and appends it.
        getBorrowDataList(loadType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, no further CashMessageEvent reaches this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the activity comes back to the foreground, for example
        // after returning from CashBorrowRepayInfoActivity.
        pageNumber = 1;
        loadType = 0;
        getBorrowDataList(loadType);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the request and the view updates
     * start there whichever thread posted it. It passes 0 directly and leaves the loadType field
     * as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadingData(CashMessageEvent event) {
        // Reloads from page 1 in replace mode.
        pageNumber = 1;
        getBorrowDataList(0);
    }

    @Override
    public void onBackPressed() {
        // Adds nothing to the inherited back handling.
        super.onBackPressed();
    }
}
