/*
 * Binds the views of CashBorrowingRepayActivity's layout into its fields and sends clicks on the
 * back and screening areas to its onViewClicked. There the switch on view id either finishes the
 * activity or opens the drawer. The constructor fills each field from source. unbind clears those
 * fields and the two listeners, and a second unbind throws.
 */
package com.free.uangdatang.ui.activity.cashday;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.uangdatang.R;
import com.free.uangdatang.refresh.PullRefreshLayout;
import com.free.uangdatang.view.MyListView;

public class CashBorrowingRepayActivity_ViewBinding implements Unbinder {
  private CashBorrowingRepayActivity target;

  private View commonBackLayoutView;

  private View commonScreeningView;

  @UiThread
  public CashBorrowingRepayActivity_ViewBinding(CashBorrowingRepayActivity target) {
    // Looks views up from the decor view, so it has to run after the content view exists. The
    // activity binds through ButterKnife.bind(this) at the start of initView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashBorrowingRepayActivity_ViewBinding(final CashBorrowingRepayActivity target,
      View source) {
    this.target = target;

    View view;
    target.commonTitleLin = Utils.findRequiredViewAsType(source, R.id.common_title_lin, "field 'commonTitleLin'", LinearLayout.class);
    // The back area is stored on the target and also kept in commonBackLayoutView, so that unbind
    // can remove the listener after nulling the field.
    view = Utils.findRequiredView(source, R.id.common_back_layout, "field 'commonBackLayout' and method 'onViewClicked'");
    target.commonBackLayout = Utils.castView(view, R.id.common_back_layout, "field 'commonBackLayout'", RelativeLayout.class);
    commonBackLayoutView = view;
    // A debounced tap here reaches onViewClicked, whose common_back_layout case finishes the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.common_back_img = Utils.findRequiredViewAsType(source, R.id.common_back_img, "field 'common_back_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.common_screening, "field 'commonScreening' and method 'onViewClicked'");
    target.commonScreening = Utils.castView(view, R.id.common_screening, "field 'commonScreening'", LinearLayout.class);
    commonScreeningView = view;
    // A tap on the screening area reaches the common_screening case, which opens the left drawer
    // and unlocks it until it closes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commonScreeningImg = Utils.findRequiredViewAsType(source, R.id.common_screening_img, "field 'commonScreeningImg'", ImageView.class);
    target.commonScreeningText = Utils.findRequiredViewAsType(source, R.id.common_screening_text, "field 'commonScreeningText'", TextView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.cashBorrecordLv = Utils.findRequiredViewAsType(source, R.id.cash_borrecord_lv, "field 'cashBorrecordLv'", MyListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PullRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.cash_empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    // The activity later reassigns mDrawerLayout with its own getViewById lookup of the same id.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_main_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashBorrowingRepayActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach listener views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleLin = null;
    target.commonBackLayout = null;
    target.common_back_img = null;
    target.commonScreening = null;
    target.commonScreeningImg = null;
    target.commonScreeningText = null;
    target.commonTitle = null;
    target.cashBorrecordLv = null;
    target.mRefreshLayout = null;
    target.emptyLayout = null;
    target.mDrawerLayout = null;

    // Detaching the listeners stops a late click from reaching the activity after its fields are
    // gone.
    commonBackLayoutView.setOnClickListener(null);
    commonBackLayoutView = null;
    commonScreeningView.setOnClickListener(null);
    commonScreeningView = null;
  }
}
