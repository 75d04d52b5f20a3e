/*
 * Takes the loan record passed as the orderEntity extra and fills the detail layout with the order
 * number, the amount prefixed with RP, the term in days, the application date and a status badge.
 * initView only wires the title and the back button. initData, which BaseActivity runs after
 * initView, reads the extra and fills the fields.
 */
package com.free.uangdatang.ui.activity.cashday;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.free.uangdatang.R;
import com.free.uangdatang.bean.CashBorrowListEntity;
import com.free.uangdatang.ui.activity.BaseActivity;
import com.free.uangdatang.utils.DateUtils;
import com.free.uangdatang.utils.StringUtils;

/**
 * Shows one loan record (extra "orderEntity"). CashBorrowRepayInfoActivity shows a bill with the
 * same layout.
 */
public class CashBorrowRecordInfoActivity extends BaseActivity {
    // 状态 0-7 的标签和底色，与 CashBorrowListAdapter 相同
    private static final int[] STATUS_TAGS = {R.string.item_daishenhetag, R.string.item_daifangkuantag,
            R.string.item_daihuaikuantag, R.string.item_huaikuanzhongtag, R.string.item_yiyuqitag,
            R.string.item_fangkuanfailtag, R.string.item_shenhefailtag, R.string.item_yihuaikuantag};
    /**
     * Statuses 5 and 6 share one failure background but keep different labels.
     */
    private static final int[] STATUS_BGS = {R.drawable.corner_orderitem_diaudit, R.drawable.corner_orderitem_dana,
            R.drawable.corner_orderitem_kembali, R.drawable.corner_orderitem_proses, R.drawable.corner_orderitem_terlambat,
            R.drawable.corner_orderitem_gagal, R.drawable.corner_orderitem_gagal, R.drawable.corner_orderitem_telah};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_borrowinfo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) getViewById(R.id.common_title)).setText("Detail pinjaman");
        // Back only finishes this activity, returning to the screen that started it.
        getViewById(R.id.common_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The caller must supply this extra; the screen has no fallback if it is missing.
        CashBorrowListEntity.ResponseBean.ListBean order =
                (CashBorrowListEntity.ResponseBean.ListBean) getIntent().getSerializableExtra("orderEntity");
        ((TextView) getViewById(R.id.info_order)).setText(order.getAuditOrderNo());
        ((TextView) getViewById(R.id.info_money)).setText("RP " + StringUtils.replaceMoney(order.getLoanAmount()));
        ((TextView) getViewById(R.id.info_day)).setText(order.getLoanDate() + " Days");
        ((TextView) getViewById(R.id.info_time)).setText(DateUtils.showDateUpload(order.getApplyMoneyDate()));
        TextView status = (TextView) getViewById(R.id.info_status);
        // The status is used directly as the array index and must be 0-7. For example, status 4
        // gives the item_yiyuqitag label on the corner_orderitem_terlambat background.
        status.setText(STATUS_TAGS[order.getStatus()]);
        status.setBackgroundResource(STATUS_BGS[order.getStatus()]);
    }
}
