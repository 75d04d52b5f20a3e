/*
 * Binds the AUT fragment's layout views to its fields and wires four rows to a shared click
 * handler, using ButterKnife's Unbinder. The constructor looks up each view by id in the source
 * view and stores it on the fragment, and for the four RelativeLayout rows it also installs a
 * debounced listener that forwards to onViewClicked. unbind reverses both steps and may run only
 * once after construction, because the first call clears the target reference.
 */
package com.free.uangdatang.ui.fragment.cashday;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.uangdatang.R;

/**
 * Keeps its own references to the four clickable rows so unbind can detach their listeners after
 * the fragment's fields have already been nulled.
 */
public class CashDayAUTFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect that it has
   * already run.
   */
  private CashDayAUTFragment target;

  private View cashAutOnelayoutView;
  private View cashAutTwolayoutView;
  private View cashAutThreelayoutView;
  private View cashAutFourlayoutView;

  /**
   * Every id looked up here must exist in source, or findRequiredView throws IllegalStateException
   * with the quoted field text in its message, so a layout change that drops one of these ids
   * fails at bind time.
   */
  @UiThread
  public CashDayAUTFragment_ViewBinding(final CashDayAUTFragment target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps here because the same view is both stored as a field and
    // given a listener; castView throws if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.cash_aut_onelayout, "field 'cashAutOnelayout' and method 'onViewClicked'");
    target.cashAutOnelayout = Utils.castView(view, R.id.cash_aut_onelayout, "field 'cashAutOnelayout'", RelativeLayout.class);
    cashAutOnelayoutView = view;
    // All four rows call the same onViewClicked, so the fragment must tell them apart by the
    // clicked view's id; the debouncing listener drops taps that follow another debounced click
    // too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_aut_twolayout, "field 'cashAutTwolayout' and method 'onViewClicked'");
    target.cashAutTwolayout = Utils.castView(view, R.id.cash_aut_twolayout, "field 'cashAutTwolayout'", RelativeLayout.class);
    cashAutTwolayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_aut_threelayout, "field 'cashAutThreelayout' and method 'onViewClicked'");
    target.cashAutThreelayout = Utils.castView(view, R.id.cash_aut_threelayout, "field 'cashAutThreelayout'", RelativeLayout.class);
    cashAutThreelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_aut_fourlayout, "field 'cashAutFourlayout' and method 'onViewClicked'");
    target.cashAutFourlayout = Utils.castView(view, R.id.cash_aut_fourlayout, "field 'cashAutFourlayout'", RelativeLayout.class);
    cashAutFourlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the views are fields only, with no listener, so no separate reference is kept and
    // unbind only has to null the fragment's field.
    target.cashAutOneStatus = Utils.findRequiredViewAsType(source, R.id.cash_aut_oneStatus, "field 'cashAutOneStatus'", TextView.class);
    target.cashAutTwoStatus = Utils.findRequiredViewAsType(source, R.id.cash_aut_twoStatus, "field 'cashAutTwoStatus'", TextView.class);
    target.cashAutThreeStatus = Utils.findRequiredViewAsType(source, R.id.cash_aut_threeStatus, "field 'cashAutThreeStatus'", TextView.class);
    target.cashAutFourStatus = Utils.findRequiredViewAsType(source, R.id.cash_aut_fourStatus, "field 'cashAutFourStatus'", TextView.class);
    target.cashAutOneDj = Utils.findRequiredViewAsType(source, R.id.cash_aut_oneDj, "field 'cashAutOneDj'", ImageView.class);
    target.cashAutTwoDj = Utils.findRequiredViewAsType(source, R.id.cash_aut_twoDj, "field 'cashAutTwoDj'", ImageView.class);
    target.cashAutThreeDj = Utils.findRequiredViewAsType(source, R.id.cash_aut_threeDj, "field 'cashAutThreeDj'", ImageView.class);
    target.cashAutFourDj = Utils.findRequiredViewAsType(source, R.id.cash_aut_fourDj, "field 'cashAutFourDj'", ImageView.class);
    target.cashAutOnegou = Utils.findRequiredViewAsType(source, R.id.cash_aut_onegou, "field 'cashAutOnegou'", ImageView.class);
    target.cashAutTwogou = Utils.findRequiredViewAsType(source, R.id.cash_aut_twogou, "field 'cashAutTwogou'", ImageView.class);
    target.cashAutThreegou = Utils.findRequiredViewAsType(source, R.id.cash_aut_threegou, "field 'cashAutThreegou'", ImageView.class);
    target.cashAutFourgou = Utils.findRequiredViewAsType(source, R.id.cash_aut_fourgou, "field 'cashAutFourgou'", ImageView.class);
    target.cashAuticonOne = Utils.findRequiredViewAsType(source, R.id.cash_aut_icon_one, "field 'cashAuticonOne'", ImageView.class);
    target.cashAuticonTwo = Utils.findRequiredViewAsType(source, R.id.cash_aut_icon_two, "field 'cashAuticonTwo'", ImageView.class);
    target.cashAuticonThree = Utils.findRequiredViewAsType(source, R.id.cash_aut_icon_three, "field 'cashAuticonThree'", ImageView.class);
    target.cashAuticonFour = Utils.findRequiredViewAsType(source, R.id.cash_aut_icon_four, "field 'cashAuticonFour'", ImageView.class);
    target.cashAutReYinying = Utils.findRequiredViewAsType(source, R.id.cash_aut_re_yinying, "field 'cashAutReYinying'", RelativeLayout.class);
  }

  /**
   * Clears the fragment's view fields first and then the click listeners, so no view or listener
   * reference outlives the binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    CashDayAUTFragment target = this.target;
    // A second unbind call fails fast here instead of dereferencing the row references, which are
    // already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashAutOnelayout = null;
    target.cashAutTwolayout = null;
    target.cashAutThreelayout = null;
    target.cashAutFourlayout = null;
    target.cashAutOneStatus = null;
    target.cashAutTwoStatus = null;
    target.cashAutThreeStatus = null;
    target.cashAutFourStatus = null;
    target.cashAutOneDj = null;
    target.cashAutTwoDj = null;
    target.cashAutThreeDj = null;
    target.cashAutFourDj = null;
    target.cashAutOnegou = null;
    target.cashAutTwogou = null;
    target.cashAutThreegou = null;
    target.cashAutFourgou = null;
    target.cashAuticonOne = null;
    target.cashAuticonTwo = null;
    target.cashAuticonThree = null;
    target.cashAuticonFour = null;
    target.cashAutReYinying = null;

    // Each listener is an anonymous class that holds the fragment, so leaving it set would keep
    // the fragment reachable from the view.
    cashAutOnelayoutView.setOnClickListener(null);
    cashAutOnelayoutView = null;
    cashAutTwolayoutView.setOnClickListener(null);
    cashAutTwolayoutView = null;
    cashAutThreelayoutView.setOnClickListener(null);
    cashAutThreelayoutView = null;
    cashAutFourlayoutView.setOnClickListener(null);
    cashAutFourlayoutView = null;
  }
}
