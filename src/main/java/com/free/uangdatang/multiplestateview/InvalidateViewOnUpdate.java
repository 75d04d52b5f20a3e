/*
 * Redraws a view on every animation frame; the view is held only weakly, so the listener does not
 * keep it alive, and frames after it is collected do nothing.
 */
package com.free.uangdatang.multiplestateview;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public class InvalidateViewOnUpdate implements ValueAnimator.AnimatorUpdateListener {
    private final WeakReference<View> viewRef;

    public InvalidateViewOnUpdate(View view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View view = viewRef.get();
        if (null != view) {
            view.invalidate();
        }

    }
}
