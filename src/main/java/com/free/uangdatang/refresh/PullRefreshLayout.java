/*
 * Extends a vertical LinearLayout and places a hidden tip above and below its inflated child.
 * Touch events reach pull from both onInterceptTouchEvent and onTouchEvent. Once pull reports a
 * start, the layout takes over the gesture, and mRefreshing blocks new refreshes until the caller
 * ends the current one with onRefreshComplete.
 */
package com.free.uangdatang.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.uangdatang.R;

/**
 * Wraps one scrolling child. A pull down while the child is at its top calls onPullDownRefresh,
 * a pull up while it is at its end calls onPullUpRefresh; a "Memuat..." line shows above or below
 * the child until onRefreshComplete.
 */
public class PullRefreshLayout extends LinearLayout {

    /**
     * Must be set before any pull can pass the threshold, because pull calls it directly.
     */
    private OnRefreshListener mListener;
    private View mContent;
    private TextView mHeader, mFooter;
    /**
     * True from the start of a refresh until onRefreshComplete; while it is true, moves start
     * nothing.
     */
    private boolean mRefreshing;
    /**
     * Y of the last ACTION_DOWN; every move is measured from this point.
     */
    private float mDownY;
    /**
     * Distance in pixels a finger must travel before a move counts as a pull.
     */
    private final int mTouchSlop;

    /**
     * Only the XML-inflation constructor is declared.
     */
    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first XML child becomes the content, so the layout needs at least one child at this
        // point.
        mContent = getChildAt(0);
        // Height 0 with weight 1 lets the content take whatever space the tips leave, so a visible
        // tip shrinks the content instead of pushing it off screen.
        mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mHeader = newTip();
        mFooter = newTip();
        // Added after the content is read, so the header sits at index 0 and the content moves to
        // index 1.
        addView(mHeader, 0);
        addView(mFooter);
    }

    private TextView newTip() {
        TextView tip = new TextView(getContext());
        tip.setText(R.string.views_loading);
        tip.setTextColor(getResources().getColor(R.color.views_text));
        tip.setGravity(Gravity.CENTER);
        // Padding is given in raw pixels, not dp.
        tip.setPadding(0, 20, 0, 20);
        tip.setVisibility(GONE);
        return tip;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the rest of the gesture from the child: the child gets
        // ACTION_CANCEL and later events go to onTouchEvent.
        return pull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pull(ev);
        // Always consumes the event, so moves keep arriving here even when the child declined the
        // gesture.
        return true;
    }

    // true once a pull has started a refresh, so the rest of the gesture stays here
    private boolean pull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRefreshing) {
                    break;
                }
                float dy = ev.getY() - mDownY;
                // canScrollVertically(-1) being false means the content is at its top. Example:
                // with a slop of 16 px, a finger that goes down at y 100 and moves to y 120 gives
                // dy 20 > 16, so the header shows and onPullDownRefresh runs once.
                if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
                    mRefreshing = true;
                    mHeader.setVisibility(VISIBLE);
                    mListener.onPullDownRefresh();
                    return true;
                }
                // A negative dy is an upward drag, and canScrollVertically(1) being false means
                // the content is at its end.
                if (dy < -mTouchSlop && !mContent.canScrollVertically(1)) {
                    mRefreshing = true;
                    mFooter.setVisibility(VISIBLE);
                    mListener.onPullUpRefresh();
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Clears the flag and hides both tips; a new pull can start only after this call.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }
}
