/*
 * Connects the fragment's layout to its fields and sends taps on its clickable rows to one
 * handler. The constructor looks up each view by resource id inside source, casts it and stores it
 * in the matching field of the fragment. For each clickable view it also keeps the raw View in a
 * private field, so that unbind can later detach the listener. unbind first clears target, then
 * every fragment field, then every listener, and a second call fails at the first step.
 */
package com.free.uangdatang.ui.fragment.cashday;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Binds CashDayPCenterFragment's views to its fields. The eight rows and buttons listed in its
 * @OnClick send their clicks to onViewClicked; unbind() may run only once.
 */
public class CashDayPCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null as the sign that
   * bindings are already cleared.
   */
  private CashDayPCenterFragment target;
  /**
   * Each *View field keeps the exact view that got a listener, so unbind can detach it even where,
   * as for pcenter_about, the fragment has no field for it.
   */
  private View cashPcenterJiluView;
  private View cashPcenterZhangdanView;
  private View cashPcenterSetPwdView;
  private View pcenterYjfkView;
  private View loginOutBtnView;
  private View pcenterKeFuView;
  private View personalMessageView;
  private View pcenterAboutView;

  @UiThread
  public CashDayPCenterFragment_ViewBinding(final CashDayPCenterFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup in turn before being stored in its own field.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.nicknameTV = Utils.findRequiredViewAsType(source, R.id.nicknameTV, "field 'nicknameTV'", TextView.class);
    // The lookup and the cast are split so the same View can be both stored for unbinding and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.cash_pcenter_jilu, "field 'cashPcenterJilu' and method 'onViewClicked'");
    target.cashPcenterJilu = Utils.castView(view, R.id.cash_pcenter_jilu, "field 'cashPcenterJilu'", LinearLayout.class);
    cashPcenterJiluView = view;
    // Every clickable view gets its own debouncing listener, but all of them call the same
    // onViewClicked, which can tell them apart only through the view passed as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_pcenter_zhangdan, "field 'cashPcenterZhangdan' and method 'onViewClicked'");
    target.cashPcenterZhangdan = Utils.castView(view, R.id.cash_pcenter_zhangdan, "field 'cashPcenterZhangdan'", LinearLayout.class);
    cashPcenterZhangdanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_pcenter_setPwd, "field 'cashPcenterSetPwd' and method 'onViewClicked'");
    target.cashPcenterSetPwd = Utils.castView(view, R.id.cash_pcenter_setPwd, "field 'cashPcenterSetPwd'", LinearLayout.class);
    cashPcenterSetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pcenter_yjfk, "field 'pcenterYjfk' and method 'onViewClicked'");
    target.pcenterYjfk = Utils.castView(view, R.id.pcenter_yjfk, "field 'pcenterYjfk'", LinearLayout.class);
    pcenterYjfkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pcenter_loginout_btn, "field 'loginOutBtn' and method 'onViewClicked'");
    target.loginOutBtn = Utils.castView(view, R.id.pcenter_loginout_btn, "field 'loginOutBtn'", TextView.class);
    loginOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields with no click handler, so no *View field is kept for them.
    target.pcenterVesioncode = Utils.findRequiredViewAsType(source, R.id.pcenter_visioncode, "field 'pcenterVesioncode'", TextView.class);
    target.borrowBiglayout = Utils.findRequiredViewAsType(source, R.id.borrow_biglayout, "field 'borrowBiglayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.pcenter_kefu, "field 'pcenterKeFu' and method 'onViewClicked'");
    target.pcenterKeFu = Utils.castView(view, R.id.pcenter_kefu, "field 'pcenterKeFu'", LinearLayout.class);
    pcenterKeFuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_kefu, "field 'personalMessage' and method 'onViewClicked'");
    target.personalMessage = Utils.castView(view, R.id.personal_kefu, "field 'personalMessage'", ImageView.class);
    personalMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click; the fragment has no field for it, so unbind has no field to null.
    view = Utils.findRequiredView(source, R.id.pcenter_about, "method 'onViewClicked'");
    pcenterAboutView = view;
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
    // Read into a local so the fields can still be cleared after this.target is set to null.
    CashDayPCenterFragment target = this.target;
    // A second unbind throws IllegalStateException instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these ten fields lets the views be collected while the fragment object itself lives
    // on.
    target.nicknameTV = null;
    target.cashPcenterJilu = null;
    target.cashPcenterZhangdan = null;
    target.cashPcenterSetPwd = null;
    target.pcenterYjfk = null;
    target.loginOutBtn = null;
    target.pcenterVesioncode = null;
    target.borrowBiglayout = null;
    target.pcenterKeFu = null;
    target.personalMessage = null;

    // Dropping the listeners releases the fragment they capture.
    cashPcenterJiluView.setOnClickListener(null);
    cashPcenterJiluView = null;
    cashPcenterZhangdanView.setOnClickListener(null);
    cashPcenterZhangdanView = null;
    cashPcenterSetPwdView.setOnClickListener(null);
    cashPcenterSetPwdView = null;
    pcenterYjfkView.setOnClickListener(null);
    pcenterYjfkView = null;
    loginOutBtnView.setOnClickListener(null);
    loginOutBtnView = null;
    pcenterKeFuView.setOnClickListener(null);
    pcenterKeFuView = null;
    personalMessageView.setOnClickListener(null);
    personalMessageView = null;
    pcenterAboutView.setOnClickListener(null);
    pcenterAboutView = null;
  }
}
