/*
 * Static about screen that only sets the shared header's title and closes when its back area is
 * tapped; initData has nothing to load.
 */
package com.free.uangdatang.ui.activity.cashday;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.uangdatang.R;
import com.free.uangdatang.ui.activity.BaseActivity;

public class CashAboutActivity extends BaseActivity {
    @BindView(R.id.common_back_layout)
    RelativeLayout commonBackLayout;
    @BindView(R.id.common_title)
    TextView commonTitle;
    Activity mActivity;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must happen before the title is set, because commonTitle stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        mActivity = this;
        commonTitle.setText("Tentang kami");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Only the back area is wired, and its tap finishes the activity.
     */
    @OnClick(R.id.common_back_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back_layout:
                finish();
                break;
        }
    }
}
