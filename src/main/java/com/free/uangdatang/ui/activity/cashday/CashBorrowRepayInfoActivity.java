package com.free.uangdatang.ui.activity.cashday;

import android.os.Bundle;
import android.widget.TextView;

import com.free.uangdatang.R;

/**
 * Shows one bill to repay (extra "orderEntity"), the record detail under its own title.
 */
public class CashBorrowRepayInfoActivity extends CashBorrowRecordInfoActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) getViewById(R.id.common_title)).setText("Detail tagihan");
    }
}
