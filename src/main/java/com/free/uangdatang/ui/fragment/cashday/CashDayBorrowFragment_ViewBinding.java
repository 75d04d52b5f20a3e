/*
 * Binds the borrow screen fragment's views to its fields and routes clicks from five views to one
 * onViewClicked method, using ButterKnife's Unbinder. The constructor runs top to bottom, either
 * finding a view by id and storing it on the fragment, or, for clickable views, also saving it
 * locally and attaching a debounced listener. One clickable view, borrow_userinfo, has no field
 * and exists only to receive clicks. unbind nulls all 26 fragment fields and then detaches the
 * five listeners. It must be called at most once.
 */
package com.free.uangdatang.ui.fragment.cashday;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.uangdatang.R;

/**
 * The five View fields mirror the clickable views, so unbind can still reach them after it has
 * nulled the fragment's own fields.
 */
public class CashDayBorrowFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which turns any later unbind call into an IllegalStateException.
   */
  private CashDayBorrowFragment target;

  private View borrowMessageView;
  private View borrowKefuView;
  private View borrowStatusBtnView;
  private View homeTopStatusView;
  private View borrowUserinfoView;

  /**
   * Any id missing from source makes findRequiredView or findRequiredViewAsType throw
   * IllegalStateException naming the quoted field, so source must be the full inflated layout,
   * including the drawer.
   */
  @UiThread
  public CashDayBorrowFragment_ViewBinding(final CashDayBorrowFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are found first, then cast, because the untyped view is kept for listener
    // removal while the cast one goes on the fragment; a type mismatch throws in castView.
    view = Utils.findRequiredView(source, R.id.borrow_message, "field 'borrowMessage' and method 'onViewClicked'");
    target.borrowMessage = Utils.castView(view, R.id.borrow_message, "field 'borrowMessage'", ImageView.class);
    borrowMessageView = view;
    // Every clickable view shares onViewClicked, so the fragment must switch on the clicked view's
    // id; rapid repeat taps are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.borrow_kefu, "field 'borrowKefu' and method 'onViewClicked'");
    target.borrowKefu = Utils.castView(view, R.id.borrow_kefu, "field 'borrowKefu'", ImageView.class);
    borrowKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Several field names differ from their ids (for example rdjLayout is bound from
    // borrow_rzzdongjz_layout), so search by id, not by field name, when changing the layout.
    target.yrzLayout = Utils.findRequiredViewAsType(source, R.id.borrow_yrz_layout, "field 'yrzLayout'", LinearLayout.class);
    target.borrowDfkdshImg = Utils.findRequiredViewAsType(source, R.id.borrow_dfkdsh_img, "field 'borrowDfkdshImg'", ImageView.class);
    target.borrowDfkdshTe = Utils.findRequiredViewAsType(source, R.id.borrow_dfkdsh_te, "field 'borrowDfkdshTe'", TextView.class);
    target.borrowName = Utils.findRequiredViewAsType(source, R.id.borrowName, "field 'borrowName'", TextView.class);
    target.dfkLayout = Utils.findRequiredViewAsType(source, R.id.borrow_dfk_layout, "field 'dfkLayout'", LinearLayout.class);
    target.rdjLayout = Utils.findRequiredViewAsType(source, R.id.borrow_rzzdongjz_layout, "field 'rdjLayout'", LinearLayout.class);
    target.rdjTe = Utils.findRequiredViewAsType(source, R.id.borrow_rzzdongjz_te, "field 'rdjTe'", TextView.class);
    target.superYuqiYhrq = Utils.findRequiredViewAsType(source, R.id.super_yuqi_yhrq, "field 'superYuqiYhrq'", TextView.class);
    target.superYuqiMoney = Utils.findRequiredViewAsType(source, R.id.super_yuqi_money, "field 'superYuqiMoney'", TextView.class);
    target.superYuqiLixi = Utils.findRequiredViewAsType(source, R.id.super_yuqi_lixi, "field 'superYuqiLixi'", TextView.class);
    target.superYuqiYqday = Utils.findRequiredViewAsType(source, R.id.super_yuqi_yqday, "field 'superYuqiYqday'", TextView.class);
    target.yuqiLayout = Utils.findRequiredViewAsType(source, R.id.borrow_yuqi_layout, "field 'yuqiLayout'", LinearLayout.class);
    target.dhyLayout = Utils.findRequiredViewAsType(source, R.id.borrow_dhy_layout, "field 'dhyLayout'", LinearLayout.class);
    target.borrowHkzHkrq = Utils.findRequiredViewAsType(source, R.id.borrow_hkz_hkrq, "field 'borrowHkzHkrq'", TextView.class);
    target.borrowHkzMoney = Utils.findRequiredViewAsType(source, R.id.borrow_hkz_money, "field 'borrowHkzMoney'", TextView.class);
    target.borrowHkzHkr = Utils.findRequiredViewAsType(source, R.id.borrow_hkz_hkr, "field 'borrowHkzHkr'", TextView.class);
    target.hkrlayout = Utils.findRequiredViewAsType(source, R.id.borrow_hkz_hkrlayout, "field 'hkrlayout'", RelativeLayout.class);
    target.borrowHkzHkrTag = Utils.findRequiredViewAsType(source, R.id.borrow_hkz_hkrTag, "field 'borrowHkzHkrTag'", TextView.class);
    target.hkzLayout = Utils.findRequiredViewAsType(source, R.id.borrow_hkz_layout, "field 'hkzLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.borrow_statusbtn, "field 'borrowStatusBtn' and method 'onViewClicked'");
    target.borrowStatusBtn = Utils.castView(view, R.id.borrow_statusbtn, "field 'borrowStatusBtn'", TextView.class);
    borrowStatusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as RecyclerView, so the layout element with this id must be a RecyclerView or a
    // subclass, otherwise the typed lookup throws.
    target.borrowLv = Utils.findRequiredViewAsType(source, R.id.borrow_yrz_lv, "field 'borrowLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_topstatus, "field 'homeTopStatus' and method 'onViewClicked'");
    target.homeTopStatus = Utils.castView(view, R.id.home_topstatus, "field 'homeTopStatus'", TextView.class);
    homeTopStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The drawer is found inside source, so the bound layout must contain the drawer rather than
    // sit inside it.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_main_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // Click-only binding: the fragment gets no field for this view, so nothing is nulled for it on
    // the target, but its listener is still removed in unbind.
    view = Utils.findRequiredView(source, R.id.borrow_userinfo, "method 'onViewClicked'");
    borrowUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field first means a repeated call hits the null
    // check instead of working on a half-cleared state.
    CashDayBorrowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.borrowMessage = null;
    target.homeLayout = null;
    target.borrowKefu = null;
    target.yrzLayout = null;
    target.borrowDfkdshImg = null;
    target.borrowDfkdshTe = null;
    target.borrowName = null;
    target.dfkLayout = null;
    target.rdjLayout = null;
    target.rdjTe = null;
    target.superYuqiYhrq = null;
    target.superYuqiMoney = null;
    target.superYuqiLixi = null;
    target.superYuqiYqday = null;
    target.yuqiLayout = null;
    target.dhyLayout = null;
    target.borrowHkzHkrq = null;
    target.borrowHkzMoney = null;
    target.borrowHkzHkr = null;
    target.hkrlayout = null;
    target.borrowHkzHkrTag = null;
    target.hkzLayout = null;
    target.borrowStatusBtn = null;
    target.borrowLv = null;
    target.homeTopStatus = null;
    target.mDrawerLayout = null;

    // The anonymous listeners hold the fragment, so they are removed to stop the views keeping it
    // reachable after unbinding.
    borrowMessageView.setOnClickListener(null);
    borrowMessageView = null;
    borrowKefuView.setOnClickListener(null);
    borrowKefuView = null;
    borrowStatusBtnView.setOnClickListener(null);
    borrowStatusBtnView = null;
    homeTopStatusView.setOnClickListener(null);
    homeTopStatusView = null;
    borrowUserinfoView.setOnClickListener(null);
    borrowUserinfoView = null;
  }
}
