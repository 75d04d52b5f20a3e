/*
 * Connects CashFeedBackActivity's fields and click handler to the views of its layout. The
 * constructor looks up each view by id in the given root and assigns it to the matching field. It
 * routes clicks on the send button, the phone label and the back area to onViewClicked through
 * debouncing listeners. It also keeps those three views so that unbind can detach their listeners.
 * unbind clears the target's fields and listeners, and it may run only once.
 */
package com.free.uangdatang.ui.activity.cashday;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.uangdatang.R;

public class CashFeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind call fail.
   */
  private CashFeedBackActivity target;

  private View commonBackLayoutView;

  private View feedbackBtnView;

  private View feedbackPhoneView;

  @UiThread
  public CashFeedBackActivity_ViewBinding(CashFeedBackActivity target) {
    // With only an activity, the search root is its window's decor view, so the content view must
    // already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashFeedBackActivity_ViewBinding(final CashFeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has another type, so layout ids and field types must agree.
    target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'feedbackEt'", EditText.class);
    target.common_title_lin = Utils.findRequiredViewAsType(source, R.id.common_title_lin, "field 'common_title_lin'", LinearLayout.class);
    // Clickable views are first found as plain View, so the same reference can be cast into the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.feedback_btn, "field 'feedbackBtn' and method 'onViewClicked'");
    target.feedbackBtn = Utils.castView(view, R.id.feedback_btn, "field 'feedbackBtn'", TextView.class);
    feedbackBtnView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap on send does not
    // start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_back_layout, "field 'commonBackLayout' and method 'onViewClicked'");
    target.commonBackLayout = Utils.castView(view, R.id.common_back_layout, "field 'commonBackLayout'", RelativeLayout.class);
    commonBackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backImg = Utils.findRequiredViewAsType(source, R.id.common_back_img, "field 'backImg'", ImageView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback_phone, "field 'feedback_phone' and method 'onViewClicked'");
    target.feedback_phone = Utils.castView(view, R.id.feedback_phone, "field 'feedback_phone'", TextView.class);
    feedbackPhoneView = view;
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
    CashFeedBackActivity target = this.target;
    // Guards against a double unbind; target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.feedbackEt = null;
    target.common_title_lin = null;
    target.feedbackBtn = null;
    target.commonBackLayout = null;
    target.backImg = null;
    target.commonTitle = null;
    target.feedback_phone = null;

    // The kept views still hold listeners that point back to target, so each listener is removed
    // before the view reference is dropped.
    feedbackBtnView.setOnClickListener(null);
    feedbackBtnView = null;
    commonBackLayoutView.setOnClickListener(null);
    commonBackLayoutView = null;
    feedbackPhoneView.setOnClickListener(null);
    feedbackPhoneView = null;
  }
}
