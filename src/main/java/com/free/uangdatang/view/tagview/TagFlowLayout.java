/*
 * Builds one child view per adapter item and keeps the adapter's selection set and the children's
 * selected state in step. setAdapter links the adapter back to this layout, replaces all children
 * and records preselected positions, then calls showSelected. A tap replaces the selection with
 * the tapped position through setSelectedList, which calls showSelected back, before either
 * listener runs. Child index equals adapter position because children are removed first and then
 * added one per item in order.
 */
package com.free.uangdatang.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter with single selection: a tapped tag becomes the only
 * selected one (View.setSelected, so a state_selected selector shows it).
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // This back-reference lets the adapter's setSelectedList refresh this layout.
        adapter.mLayout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // Adds to mSelected without clearing it first, so positions already held by the same
            // adapter stay selected.
            if (adapter.setSelected(i, adapter.getItem(i))) {
                adapter.mSelected.add(i);
            }
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTagAdapter.setSelectedList(position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                    if (mOnSelectListener != null) {
                        // The listener gets a copy, so changing it leaves the adapter's selection
                        // alone.
                        mOnSelectListener.onSelected(new HashSet<Integer>(mTagAdapter.mSelected));
                    }
                }
            });
            addView(tagView);
        }
        // The loop only records preselected positions; the new children get their selected state
        // here.
        showSelected();
    }

    // 刷新选中状态
    void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mTagAdapter.mSelected.contains(i));
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
