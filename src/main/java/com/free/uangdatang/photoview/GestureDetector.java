/*
 * Touch gesture detector contract that reports gestures to one listener.
 */
package com.free.uangdatang.photoview;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean isScaling();

    boolean onTouchEvent(MotionEvent ev);

    void setOnGestureListener(OnGestureListener listener);
}
