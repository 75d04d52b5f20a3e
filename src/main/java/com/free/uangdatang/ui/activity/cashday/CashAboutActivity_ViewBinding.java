/*
 * Wires the about screen's views by hand: it finds the back area and the title inside a source
 * view, stores them in the activity's fields and sends back-area taps to onViewClicked. unbind
 * undoes this and may run only once, because it throws after target has been cleared.
 */
package com.free.uangdatang.ui.activity.cashday;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.uangdatang.R;

public class CashAboutActivity_ViewBinding implements Unbinder {
    private CashAboutActivity target;

    private View commonBackView;

    @UiThread
    public CashAboutActivity_ViewBinding(CashAboutActivity target) {
        // With no source view given, the lookups search the activity window's decor view, which
        // holds all of its content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashAboutActivity_ViewBinding(final CashAboutActivity target, View source) {
        this.target = target;


        View view;
        view = Utils.findRequiredView(source, R.id.common_back_layout, "field 'commonBackLayout' and method 'onViewClicked'");
        target.commonBackLayout = Utils.castView(view, R.id.common_back_layout, "field 'commonBackLayout'", RelativeLayout.class);
        commonBackView = view;
        // The debouncing listener ignores repeat taps that come in quick succession, so finish is
        // not triggered twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashAboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.commonBackLayout = null;
        target.commonTitle = null;

        commonBackView.setOnClickListener(null);
        commonBackView = null;

    }
}
