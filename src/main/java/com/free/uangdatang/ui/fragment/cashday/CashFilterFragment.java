/*
 * Shows status filters as tags in a TagFlowLayout and reports a tapped tag back to its host. The
 * host supplies the list and current status id through setFilterList. onCreateView builds the
 * adapter and preselects the tag whose id equals status. A tap stores that tag's id and passes it
 * to closeMenu on the host, which must be a CashBorrowingRecordActivity. A CashFilterEvent
 * rebuilds the same wiring, and EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.free.uangdatang.ui.fragment.cashday;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.uangdatang.R;
import com.free.uangdatang.bean.CashFilterEvent;
import com.free.uangdatang.bean.CashFilterRightEntity;
import com.free.uangdatang.ui.activity.cashday.CashBorrowingRecordActivity;
import com.free.uangdatang.ui.fragment.BaseFragment;
import com.free.uangdatang.view.tagview.FlowLayout;
import com.free.uangdatang.view.tagview.TagAdapter;
import com.free.uangdatang.view.tagview.TagFlowLayout;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashFilterFragment extends BaseFragment {

    TagFlowLayout mFlowLayout;
    private TagAdapter<CashFilterRightEntity> mAdapter;
    List<CashFilterRightEntity> mList;
    /**
     * Id of the selected filter. It defaults to -1, so without setFilterList no tag is preselected
     * unless some entity has id -1.
     */
    int status = -1;

    /**
     * Must be called before the view is created, since onCreateView reads mList. The tag argument
     * is ignored, and selectedStatus is an entity id, not an index.
     */
    public void setFilterList(List<CashFilterRightEntity> val, boolean tag, int selectedStatus) {
        mList = val;
        status = selectedStatus;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cash_filter_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutResId. The register call is guarded because
        // onCreateView can run again on the same instance when the view is recreated, and EventBus
        // rejects a duplicate register.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mFlowLayout = rootView.findViewById(R.id.id_flowlayout);
        // The adapter is built over mList itself, so tag positions map straight to mList indices.
        mAdapter = new TagAdapter<CashFilterRightEntity>(mList) {
            @Override
            public View getView(FlowLayout parent, int position, CashFilterRightEntity bean) {
                // Each tag gets a new TextView inflated without attaching, leaving the flow layout
                // to add it.
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv,
                        mFlowLayout, false);
                tv.setText(bean.name);
                return tv;
            }

            @Override
            public boolean setSelected(int position, CashFilterRightEntity bean) {
                return bean.equals("Android");
            }

        };

        mFlowLayout.setAdapter(mAdapter);

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Selection moves to the tapped tag before the host is told, and status keeps its
                // id so that a later rebuild reselects it. Returning true marks the tap as
                // handled.
                mAdapter.setSelectedList(position);
                status = mList.get(position).id;
                ((CashBorrowingRecordActivity) getActivity()).closeMenu(status, true);
                return true;
            }
        });

        // Preselects by id rather than position. With ids [0, 2, 5] and status 2, index 1 is
        // selected. If several entries share the id, the last match is the final setSelectedList
        // call.
        for (int i = 0; i < mList.size(); i++) {
            if (status == mList.get(i).id)
                mAdapter.setSelectedList(i);
        }

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });

        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadingData(CashFilterEvent messageEvent) {
        // Rebuilds the adapter from the current mList so a list replaced through setFilterList is
        // shown, then reapplies the status preselection. Any exception is only printed.
        try {
            mFlowLayout.setAdapter(mAdapter = new TagAdapter<CashFilterRightEntity>(mList) {
                @Override
                public View getView(FlowLayout parent, int position, CashFilterRightEntity s) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv, mFlowLayout, false);
                    tv.setText(s.name);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, CashFilterRightEntity s) {
                    return s.equals("Android");
                }
            });

            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    mAdapter.setSelectedList(position);
                    status = mList.get(position).id;
                    ((CashBorrowingRecordActivity) getActivity()).closeMenu(status, true);
                    return true;
                }
            });

            // Same id-based preselection as in onCreateView, applied to the rebuilt adapter.
            for (int i = 0; i < mList.size(); i++) {
                if (status == mList.get(i).id)
                    mAdapter.setSelectedList(i);
            }

            mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        // The guard mirrors the one in onCreateView, so a recreated view can register again
        // without a duplicate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

}
