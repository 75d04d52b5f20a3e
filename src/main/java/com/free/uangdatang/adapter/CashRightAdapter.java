package com.free.uangdatang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.free.uangdatang.R;
import com.free.uangdatang.bean.CashFilterRightEntity;

import java.util.List;

/**
 * Filter names for the drawer and the filter dialog. The marked entry is drawn activated, a state ListView leaves alone.
 */
public class CashRightAdapter extends BaseAdapter {
    Context mContext;
    List<CashFilterRightEntity> mList;

    public CashRightAdapter(Context context, List<CashFilterRightEntity> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Marks only the entry at index tag and redraws.
     */
    public void setSelectTag(int tag) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(i == tag);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_right, parent, false);
        }
        TextView name = (TextView) convertView;
        name.setText(mList.get(position).name);
        // 选中项由背景 selector 显示
        name.setActivated(mList.get(position).isSelect());
        return convertView;
    }
}
