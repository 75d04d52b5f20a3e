package com.free.uangdatang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.uangdatang.R;
import com.free.uangdatang.bean.CashEntity;
import com.free.uangdatang.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists loan products in a RecyclerView in which one item at a time carries a select flag that
 * changes its background. setmList adopts the caller's list and selects the first item, and
 * setSelectTag moves the flag to another index. Both refresh the view so that onBindViewHolder
 * redraws every row. Each row shows the amount, the term, the receive and repay amounts and an
 * optional limit badge, and forwards clicks to an optional listener.
 */
public class CashProductRecyclerAdapter extends RecyclerView.Adapter<CashProductRecyclerAdapter.MyHolder> {
    private List<CashEntity.ResponseBean.ListBean> mList;
    private Context mContext;
    private ViewGroup mParent;
    private OnItemClickLitener mOnItemClickLitener;

    public CashProductRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<CashEntity.ResponseBean.ListBean>();
    }

    public List<CashEntity.ResponseBean.ListBean> getmList() {
        return mList;
    }

    /**
     * Leaves only the item at index tag selected, so tag 2 in a list of four selects just the
     * third item; a tag outside 0..size-1 leaves none selected.
     */
    public void setSelectTag(int tag){
        for (int i = 0; i <mList.size() ; i++) {
            if (i==tag){
                mList.get(i).setSelect(true);
            }else {
                mList.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself and marks its first bean selected and every other bean
     * unselected before refreshing.
     */
    public void setmList(List<CashEntity.ResponseBean.ListBean> mlist) {
        this.mList = mlist;
        for (int i = 0; i <mList.size() ; i++) {
            if (i==0){
                mList.get(i).setSelect(true);
            }else {
                mList.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mParent = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the row's XML layout params
        // while leaving the attaching to RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_productlist, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // The base background alternates by parity, and a selected item swaps in the matching
        // checked variant, so a selected row 3 gets cash_productitem_checktwobg and the
        // alternating pattern holds in both states.
        if (position%2==0){
            holder.item_layout.setBackgroundResource(R.drawable.cash_productitem_onebg);
            if (mList.get(position).isSelect()){
                holder.item_layout.setBackgroundResource(R.drawable.cash_productitem_checkonebg);
            }
        }else {
            holder.item_layout.setBackgroundResource(R.drawable.cash_productitem_twobg);
            if (mList.get(position).isSelect()){
                holder.item_layout.setBackgroundResource(R.drawable.cash_productitem_checktwobg);
            }
        }
        // INVISIBLE rather than GONE keeps the badge's space, so rows stay aligned.
        if (mList.get(position).getIsOpenLimit() == 1){
            holder.limit.setVisibility(View.VISIBLE);
        }else {
            holder.limit.setVisibility(View.INVISIBLE);
        }
        holder.jkmoney.setText(StringUtils.replaceMoney(mList.get(position).getLoanAmount()));
        holder.jkqx.setText(mList.get(position).getLoanDate());

        // The receive and repay amounts go through the same replaceMoney call as the loan amount.
        holder.productTopShoukuan.setText(StringUtils.replaceMoney(mList.get(position).getReceiveAmount()));
        holder.productTopHuankuan.setText(StringUtils.replaceMoney(mList.get(position).getRepayAmount()));

        // Without a listener set at bind time the row gets no click handler; the click reports the
        // position captured at that bind.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up all of the row's views once in its constructor, so binding only sets values.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout item_layout;
        TextView jkmoney;
        TextView jkqx;
        TextView productTopShoukuan;
        TextView productTopHuankuan;

        ImageView limit;

        public MyHolder(View convertView) {
            super(convertView);
            item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            jkmoney = (TextView) convertView.findViewById(R.id.item_jkmoney);
            jkqx = (TextView) convertView.findViewById(R.id.item_jktime);
            productTopShoukuan = (TextView)convertView.findViewById(R.id.product_topshoukuan);
            productTopHuankuan = (TextView)convertView.findViewById(R.id.product_tophuankuan);
            limit = (ImageView)convertView.findViewById(R.id.item_limit);
        }
    }
}
