package com.free.uangdatang.view.tagview;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout and keeps which positions are selected.
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    final Set<Integer> mSelected = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Asked for each position when the layout builds its tags: true preselects it.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }

    /**
     * Replaces the selection with these positions and shows it on the attached layout.
     */
    public void setSelectedList(int... poss) {
        mSelected.clear();
        for (int pos : poss) {
            mSelected.add(pos);
        }
        if (mLayout != null) {
            mLayout.showSelected();
        }
    }
}
