/*
 * Keeps one checked RadioButton among all RadioButtons in nested layouts. addView scans each added
 * subtree and gives every button a shared listener. When a button becomes checked, the listener
 * unchecks the previous one found through findViewById and records the new id, and check() does
 * the same from code. The mProtectFromCheckedChange flag stops the group's own setChecked calls
 * from running the listener again. mCheckedId is the value reported to the group's listener.
 */
package com.free.uangdatang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A RadioGroup whose RadioButtons may sit in nested layouts: every RadioButton below it is
 * mutually exclusive. Buttons are picked up when their subtree is added to this group.
 */
public class FlowRadioGroup extends LinearLayout {

    /**
     * -1 means no button is checked.
     */
    private int mCheckedId = -1;
    /**
     * True only inside setCheckedStateForView.
     */
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ignore the changes made by this group itself and the unchecking of the old button.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            if (mCheckedId != -1) {
                setCheckedStateForView(mCheckedId, false);
            }
            setCheckedId(buttonView.getId());
        }
    };

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads and XML inflation all end up here, so buttons declared
        // inside nested layouts are found.
        super.addView(child, index, params);
        watch(child);
    }

    //找出子树里的所有RadioButton
    private void watch(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // Tracking works by id, so a button without one gets a generated id.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            // A button found already checked becomes current and unchecks any earlier one, so the
            // last one added wins; no listener is notified here.
            if (button.isChecked()) {
                if (mCheckedId != -1) {
                    setCheckedStateForView(mCheckedId, false);
                }
                mCheckedId = button.getId();
            }
            // This replaces any listener set on the button before.
            button.setOnCheckedChangeListener(mChildListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    public void check(int id) {
        // Checking the already-checked button changes nothing and notifies nobody.
        if (id != -1 && id == mCheckedId) {
            return;
        }
        if (mCheckedId != -1) {
            setCheckedStateForView(mCheckedId, false);
        }
        if (id != -1) {
            // If id is not a RadioButton under this group, nothing is checked, yet mCheckedId
            // still becomes id.
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are found.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            // The flag is set around setChecked so that mChildListener ignores the callback it
            // causes.
            mProtectFromCheckedChange = true;
            ((RadioButton) checkedView).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(FlowRadioGroup group, int checkedId);
    }
}
