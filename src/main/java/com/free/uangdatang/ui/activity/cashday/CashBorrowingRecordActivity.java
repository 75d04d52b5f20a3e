/*
 * Loan record screen that fetches pages of the user's loans filtered by a status code and shows
 * nine status filters in a three-page pager with dot indicators. The starting status comes from
 * the "state" extra, mapped through filterId. getList builds the filter fragments once and later
 * pushes refreshed lists into them, while getBorrowDataList posts status, pageNo and pageSize and
 * either replaces or appends adapter rows. pageNumber is shared by the pull callbacks, onResume,
 * the EventBus subscriber and closeMenu. The EventBus registration made in initView is removed in
 * onDestroy.
 */
package com.free.uangdatang.ui.activity.cashday;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.free.uangdatang.adapter.MainFragmentPageAdapter;
import com.free.uangdatang.bean.CashBorrowListEntity;
import com.free.uangdatang.bean.CashFilterEvent;
import com.free.uangdatang.bean.CashFilterRightEntity;
import com.free.uangdatang.bean.CashMessageEvent;
import com.free.uangdatang.common.ConstantValue;
import com.free.uangdatang.refresh.OnRefreshListener;
import com.free.uangdatang.refresh.PullRefreshLayout;
import com.free.uangdatang.ui.activity.BaseActivity;
import com.free.uangdatang.ui.fragment.cashday.CashFilterFragment;
import com.free.uangdatang.utils.GsonUtils;
import com.free.uangdatang.utils.Jump;
import com.free.uangdatang.utils.MsgCodes;
import com.free.uangdatang.utils.UIUtils;
import com.free.uangdatang.view.MyListView;
import com.free.uangdatang.view.tagview.TagAdapter;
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
 * Loan record list with a pager of status filters. Pages reload from page 1 on resume, on pull
 * down, on a reload event and on a filter change, and append on pull up.
 */
public class CashBorrowingRecordActivity extends BaseActivity implements OnRefreshListener {
    @BindView(R.id.common_back_layout)
    RelativeLayout commonBackLayout;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_title_lin)
    LinearLayout commonTitleLin;
    @BindView(R.id.common_screening_text)
    TextView commonScreeningText;
    @BindView(R.id.common_screening_img)
    ImageView commonScreeningImg;
    @BindView(R.id.common_screening)
    LinearLayout commonScreening;
    @BindView(R.id.cash_empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.cash_borrecord_lv)
    MyListView cashBorrecordLv;
    @BindView(R.id.refresh_layout)
    PullRefreshLayout mRefreshLayout;
    @BindView(R.id.common_back_img)
    ImageView common_back_img;

    @BindView(R.id.drawer_main_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.point_group)
    LinearLayout point_group;//指示器
    @BindView(R.id.filter_vp)
    ViewPager filterVp;

    @BindView(R.id.filter_box)
    CheckBox filterBox;
    /**
     * The three filter pages, rebuilt by getList; only the list passed to the pager adapter on the
     * first build is shown.
     */
    private ArrayList<Fragment> fragments;
    CashBorrowListAdapter adapter;
    CashFilterFragment cashFilterFragmentone;
    CashFilterFragment cashFilterFragmenttwo;
    CashFilterFragment cashFilterFragmentthree;
    Activity mActivity;

    private TagAdapter<CashFilterRightEntity> mAdapter;

    /**
     * The nine filter entities, rebuilt on every getList call, with the entry whose id equals
     * status marked as selected.
     */
    private List<CashFilterRightEntity> mList;

    private ListView filter_lv;
    private CashRightAdapter cashRightAdapter;
    private Dialog phoneDialog;
    /**
     * Index of the dot that is currently disabled; it starts at 0 because the first dot is created
     * disabled.
     */
    int lastposition;
    /**
     * Status code sent to the server; -1 pairs with "Semua" in filterId.
     */
    int status = -1;
    /**
     * Rows requested per page.
     */
    int pageSize = 4;
    /**
     * Next page to request. Pull down, resume, a reload event and a filter change reset it to 1,
     * and every response with code 1 increments it.
     */
    int pageNumber = 1;
    /**
     * 0 replaces the adapter rows and 1 appends to them; it is passed to getBorrowDataList as
     * mode.
     */
    int loadType = 0;
    /**
     * Parallel to filterId, matched by index and not by code: index 4, "Audit gagal", goes with id
     * 6.
     */
    private String[] filterName = {"Semua", "Menunggu untuk diaudit", "Menunggu pencairan dana", "Menunggu pembayaran kembali", "Audit gagal",
            "Terlambat", "Dalam proses pembayaran kembali", "Telah dibayar kembali", "Pencairan dana gagal"};
    private int[] filterId = new int[]{-1, 0, 1, 2, 6, 4, 3, 7, 5};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_borrowingrecord;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mActivity = this;
        // The extra is an index into filterId, not a status code: the default 0 gives status -1, 3
        // gives 2, and any value outside 0 to 8 throws.
        int position = getIntent().getIntExtra("state",0);
        status = filterId[position];
        // Clears the header background and switches the back icon and title to white.
        commonTitleLin.setBackground(null);
        common_back_img.setBackgroundResource(R.drawable.cash_back_white);
        commonTitle.setTextColor(getResources().getColor(R.color.white));
        commonScreeningText.setText("");

        commonTitle.setText("Rekor pinjaman");
        // Registration must come before any CashMessageEvent is posted for reLoadingData to
        // receive it.
        EventBus.getDefault().register(this);
        mRefreshLayout.setOnRefreshListener(this);
        mDrawerLayout = (DrawerLayout) getViewById(R.id.drawer_main_layout);
        // Locked closed so the drawer cannot be swiped open; closeMenu applies the same lock
        // again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                Gravity.LEFT);
        cashBorrecordLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Passes the tapped row's entity by list position, so it must implement
                // Serializable or the cast throws.
                bundle.putSerializable("orderEntity", (Serializable) adapter.getmList().get(i));
                Jump.forward(mActivity, CashBorrowRecordInfoActivity.class, bundle);
            }
        });

        filterBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
            }
        });


        //监听页面滑动动画
        filterVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The pager has three pages and mList holds nine items, so the modulo leaves the
                // index unchanged, e.g. page 2 gives 2 % 9 = 2.
                int realPosition = (i) % mList.size();//获取当前被选中项
                // Disables the dot for the new page and re-enables the previous one, so the
                // disabled dot marks the current page.
                point_group.getChildAt(realPosition).setEnabled(false);
                point_group.getChildAt(lastposition).setEnabled(true);
                lastposition = realPosition;
                // Pushes freshly built filter lists into the existing fragments instead of
                // recreating the pager.
                getList(false, realPosition);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter must be in place before any response arrives; onResume then fetches the
        // rows.
        adapter = new CashBorrowListAdapter(this);
        cashBorrecordLv.setAdapter(adapter);
        getList(true, 0);
    }

    @OnClick({R.id.common_back_layout, R.id.common_screening})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_layout:
                finish();
                break;
            case R.id.common_screening:
                break;
        }
    }

    /**
     * Builds the nine filter entities, then either creates the three pages with their dots (tag
     * true) or refills the existing fragments (tag false). The false branch needs an earlier true
     * call, because the fragment fields are assigned only there.
     */
    private void getList(boolean tag, int realPosition) {
        mList = new ArrayList<>();
        fragments = new ArrayList<>();
        // Nine entries, one per slot of filterName and filterId.
        for (int i = 0; i < 9; i++) {
            CashFilterRightEntity item = new CashFilterRightEntity();
            if (status == filterId[i]) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
            item.setId(filterId[i]);
            item.setName(filterName[i]);
            mList.add(item);
        }

        if (tag) {
            point_group.removeAllViews();
            // One fragment and one indicator dot per page.
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    cashFilterFragmentone = new CashFilterFragment();
                    // Slices mList three at a time: page 0 gets 0 to 3, page 1 gets 3 to 6 and
                    // page 2 gets 6 to 9; the bound check caps the end at the list size.
                    List<CashFilterRightEntity> itemone = mList.subList(i * 3, (i + 1) * 3 > mList.size() ? mList.size() : (i + 1) * 3);
                    cashFilterFragmentone.setFilterList(itemone, true, status);
                    fragments.add(cashFilterFragmentone);
                } else if (i == 1) {
                    cashFilterFragmenttwo = new CashFilterFragment();
                    List<CashFilterRightEntity> itemtwo = mList.subList(i * 3, (i + 1) * 3 > mList.size() ? mList.size() : (i + 1) * 3);
                    cashFilterFragmenttwo.setFilterList(itemtwo, true, status);
                    fragments.add(cashFilterFragmenttwo);
                } else {
                    cashFilterFragmentthree = new CashFilterFragment();
                    List<CashFilterRightEntity> itemthree = mList.subList(i * 3, (i + 1) * 3 > mList.size() ? mList.size() : (i + 1) * 3);
                    cashFilterFragmentthree.setFilterList(itemthree, true, status);
                    fragments.add(cashFilterFragmentthree);
                }
                ImageView point = new ImageView(mActivity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The spacing between dots is 20 raw pixels, not density-scaled.
                params.rightMargin = 20;
                point.setLayoutParams(params);
                point.setBackgroundResource(R.drawable.point);
                // Only the first dot starts disabled, matching setCurrentItem(0) below and
                // lastposition 0.
                if (i == 0) {
                    point.setEnabled(false);
                } else {
                    point.setEnabled(true);
                }

                point_group.addView(point);

            }
            MainFragmentPageAdapter myFragmentPagerAdapter = new MainFragmentPageAdapter(
                    getSupportFragmentManager(), fragments);
            filterVp.setAdapter(myFragmentPagerAdapter);
            filterVp.setCurrentItem(0);
        } else {
            // Uses the same three-item slices as the creation branch, taken from the newly built
            // mList, so each fragment sees the current selection.
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    List<CashFilterRightEntity> itemone = mList.subList(i * 3, (i + 1) * 3 > mList.size() ? mList.size() : (i + 1) * 3);
                    cashFilterFragmentone.setFilterList(itemone, false, status);

                } else if (i == 1) {
                    List<CashFilterRightEntity> itemtwo = mList.subList(i * 3, (i + 1) * 3 > mList.size() ? mList.size() : (i + 1) * 3);
                    cashFilterFragmenttwo.setFilterList(itemtwo, false, status);
                } else {
                    List<CashFilterRightEntity> itemthree = mList.subList(i * 3, (i + 1) * 3 > mList.size() ? mList.size() : (i + 1) * 3);
                    cashFilterFragmentthree.setFilterList(itemthree, false, status);

                }
                EventBus.getDefault().post(new CashFilterEvent(""));
            }

        }
    }


    /**
     * 关闭菜单，需要时按所选状态重新加载列表
     */
    public void closeMenu(int id, boolean reload) {
        // Locks the drawer closed again whether or not a reload follows.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        if (reload) {//调用接口重新加载数据
            // A new filter restarts paging at page 1 and uses mode 0, so the old rows are replaced
            // rather than appended.
            status = id;
            pageNumber = 1;
            getBorrowDataList(0);
        }
    }

    /**
     * Requests page pageNumber for status and puts the rows into the adapter: mode 0 replaces them
     * and any other value appends. For example, status -1 on the first page sends "-1", "1" and
     * "4".
     */
    private void getBorrowDataList(int mode) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("status", status + "");
        mParams.put("pageNo", pageNumber + "");
        mParams.put("pageSize", pageSize + "");
        loadData("POST", ConstantValue.BORROWLIST, CacheMode.NO_CACHE, mParams, new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The loading indicator shown here is dismissed in onFinish, which runs after both
                // success and error.
                showLoading("");
            }

            @Override
            public void onSuccess(Response<String> response) {
                // A null entity is handled further down like an empty result.
                CashBorrowListEntity entity = GsonUtils.json2bean(response.body(), CashBorrowListEntity.class);
                if (entity != null) {
                    // Only code 1 counts as success; other codes show a tip and leave pageNumber
                    // unchanged, so the next pull asks for the same page again.
                    if (1 == entity.getCode()) {
                        if (entity.getResponse().getList() != null && entity.getResponse().getList().size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            // Mode 0 comes from pull down, resume, reload or a filter change; mode
                            // 1 comes from pull up.
                            if (mode == 0) {
                                adapter.setmList(entity.getResponse().getList());
                            } else
                                adapter.addmDatas(entity.getResponse().getList());
                        } else if (pageNumber == 1) {
                            // An empty first page clears the old rows and shows the empty layout
                            // instead of the list.
                            adapter.setmList(entity.getResponse().getList());
                            emptyLayout.setVisibility(View.VISIBLE);

                        } else {
                            // An empty later page keeps the rows already shown and only reports
                            // that no more content exists.
                            showToast("Tidak ada konten lagi");
                        }
                        // This also runs after an empty page: if pages 1 and 2 had rows and page 3
                        // comes back empty, the toast appears and pageNumber becomes 4.
                        pageNumber++;
                    } else {
                        MsgCodes.showTips(context, entity.getCode(), entity.getMsg());
                    }
                } else {
                    // An unparsed body is treated like an empty page without advancing pageNumber.
                    if (pageNumber == 1) {
                        // 解析失败时清空列表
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

                // Ends the pull gesture on success or failure, so the refresh header never stays
                // open.
                mRefreshLayout.onRefreshComplete();
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Failure reporting is left to the shared helper; the rows already shown are kept.
                UIUtils.handleFailure(CashBorrowingRecordActivity.this, response);
            }
        });

    }

    @Override
    public void onPullDownRefresh() {
        // Pull down restarts from page 1 and replaces the rows.
        pageNumber = 1;
        loadType = 0;
        getBorrowDataList(loadType);
    }

    @Override
    public void onPullUpRefresh() {
        // Pull up reuses pageNumber, which already points one past the last page loaded.
        loadType = 1;
        getBorrowDataList(loadType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the detail screen also reloads the first page, so status changes made
        // there appear.
        pageNumber = 1;
        loadType = 0;
        getBorrowDataList(loadType);
    }

    /**
     * Runs on the main thread, so it can touch views; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadingData(CashMessageEvent item) {
        // Reloads from page 1 and replaces the list.
        pageNumber = 1;
        getBorrowDataList(0);
    }

    private void initReportDialog() {
        // Builds a bottom-anchored, full-width, dimmed dialog that lists the filters with
        // cashRightAdapter.
        phoneDialog = new Dialog(mActivity, R.style.phone_dialog);
        phoneDialog.setContentView(R.layout.cash_dialog_filter);
        filter_lv = (ListView) phoneDialog.findViewById(R.id.filter_lv);
        filter_lv.setAdapter(cashRightAdapter);
        WindowManager wManager = getWindowManager();
        Display display = wManager.getDefaultDisplay();
        Window dlgwin = phoneDialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        // 设置窗口入场/退场动画
        dlgwin.setWindowAnimations(R.style.PopupAnimation);
        dlgwin.setGravity(Gravity.BOTTOM);
        // 设置窗口背景透明度
        lp.dimAmount = 0.400f;
        // 宽度铺满屏幕
        lp.width = display.getWidth();
        // 将改变应用到窗口
        phoneDialog.getWindow().setAttributes(lp);


        filter_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                phoneDialog.dismiss();
                cashRightAdapter.setSelectTag(i);
                // The tapped row's position indexes mList directly, so the dialog rows must follow
                // filterId order: tapping row 4 reloads with status 6.
                closeMenu(mList.get(i).getId(), true);
            }
        });


        phoneDialog.show();
    }

}
