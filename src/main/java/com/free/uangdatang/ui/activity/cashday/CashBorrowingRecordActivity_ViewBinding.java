/*
 * Binds the views of CashBorrowingRecordActivity's layout into that activity's fields and sends
 * clicks on the back and screening areas to its onViewClicked method. The constructor looks up
 * each view in source and stores it on the target. It also keeps the two clickable views here, so
 * that unbind can detach their listeners. unbind undoes that work and may run only once per
 * binding.
 */
package com.free.uangdatang.ui.activity.cashday;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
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

public class CashBorrowingRecordActivity_ViewBinding implements Unbinder {
  private CashBorrowingRecordActivity target;

  private View commonBackLayoutView;

  private View commonScreeningView;

  @UiThread
  public CashBorrowingRecordActivity_ViewBinding(CashBorrowingRecordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view has to be
    // set before this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashBorrowingRecordActivity_ViewBinding(final CashBorrowingRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from source; the AsType variants also fail when the view has a different class.
    target.commonTitleLin = Utils.findRequiredViewAsType(source, R.id.common_title_lin, "field 'commonTitleLin'", LinearLayout.class);
    target.common_back_img = Utils.findRequiredViewAsType(source, R.id.common_back_img, "field 'common_back_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.common_back_layout, "field 'commonBackLayout' and method 'onViewClicked'");
    target.commonBackLayout = Utils.castView(view, R.id.common_back_layout, "field 'commonBackLayout'", RelativeLayout.class);
    // The raw view is kept apart from the target field because unbind nulls the field first and
    // still needs this reference to clear the listener.
    commonBackLayoutView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one onViewClicked call until it
    // re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both listeners forward to the same onViewClicked with the clicked view as p0, so that view's
    // id is the only thing that tells the two sources apart.
    view = Utils.findRequiredView(source, R.id.common_screening, "field 'commonScreening' and method 'onViewClicked'");
    target.commonScreening = Utils.castView(view, R.id.common_screening, "field 'commonScreening'", LinearLayout.class);
    commonScreeningView = view;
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
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_main_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.filterBox = Utils.findRequiredViewAsType(source, R.id.filter_box, "field 'filterBox'", CheckBox.class);
    target.filterVp = Utils.findRequiredViewAsType(source, R.id.filter_vp, "field 'filterVp'", ViewPager.class);
    target.point_group = Utils.findRequiredViewAsType(source, R.id.point_group, "field 'point_group'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashBorrowingRecordActivity target = this.target;
    // A null target means unbind already ran, so a second call fails with an exception instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so those fields must not
    // be used after unbind.
    target.commonTitleLin = null;
    target.common_back_img = null;
    target.commonBackLayout = null;
    target.commonScreening = null;
    target.commonScreeningImg = null;
    target.commonScreeningText = null;
    target.commonTitle = null;
    target.cashBorrecordLv = null;
    target.mRefreshLayout = null;
    target.emptyLayout = null;
    target.mDrawerLayout = null;
    target.filterBox = null;
    target.filterVp = null;
    target.point_group = null;

    // Listeners are removed only after the target is detached, using the saved views because the
    // target fields are now null.
    commonBackLayoutView.setOnClickListener(null);
    commonBackLayoutView = null;
    commonScreeningView.setOnClickListener(null);
    commonScreeningView = null;
  }
}
