/*
 * Feeds a RecyclerView with loan products, each row showing the amount, the term, an alternating
 * background and an optional limit badge. setmList adopts the caller's list and marks the first
 * product selected, and setSelectTag later moves the flag to one index. Both clear the flag on
 * every other item and then refresh the view. Row clicks go to an optional listener set through
 * setOnItemClickLitener.
 */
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
import com.free.uangdatang.bean.CashUserInfoEntity;
import com.free.uangdatang.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CashHomeItemRecyAdapter extends RecyclerView.Adapter<CashHomeItemRecyAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<CashUserInfoEntity.ResponseBean.ContBean.LoanProductListBean> mList;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public CashHomeItemRecyAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<CashUserInfoEntity.ResponseBean.ContBean.LoanProductListBean>();
        mInflater = LayoutInflater.from(context);
    }

    public List<CashUserInfoEntity.ResponseBean.ContBean.LoanProductListBean> getmList() {
        return mList;
    }

    /**
     * Only the item at index tag ends up selected; a tag outside 0..size-1 clears the flag on
     * every item.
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
     * Stores the caller's list itself and writes select flags into its beans, so the caller's
     * first product starts selected; an empty list just triggers a refresh.
     */
    public void setmList(List<CashUserInfoEntity.ResponseBean.ContBean.LoanProductListBean> mlist) {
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
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = mInflater.inflate(R.layout.item_homelist, viewGroup, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.jkmoney = (TextView) view.findViewById(R.id.borrow_yrz_jkmoney);
        holder.jkqx = (TextView) view.findViewById(R.id.borrow_yrz_jkqx);
        holder.limit = (ImageView)view.findViewById(R.id.item_limit);
        holder.layout = (LinearLayout) view.findViewById(R.id.borrow_yrz_layout);
        return holder;
    }

    /**
     * Returning the position as the view type gives each position its own type, so a holder is
     * reused only for the same position, and onCreateViewHolder receives that position as its
     * second argument.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CashUserInfoEntity.ResponseBean.ContBean.LoanProductListBean loanProductListBean = mList.get(position);
        // Even positions get one background and odd positions the other, so rows 0, 2 and 4 share
        // cash_homeitem_onebg.
        if (position % 2 == 0) {
            holder.layout.setBackgroundResource(R.drawable.cash_homeitem_onebg);
        } else {
            holder.layout.setBackgroundResource(R.drawable.cash_homeitem_twobg);
        }
        // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not the
        // badge shows.
        if(mList.get(position).getIsOpenLimit()==1){
            holder.limit.setVisibility(View.VISIBLE);
        }else {
            holder.limit.setVisibility(View.INVISIBLE);
        }
        // The amount arrives as a string and is parsed to a long before formatting; a non-numeric
        // value throws NumberFormatException.
        holder.jkmoney.setText(StringUtils.replaceMoney(Long.parseLong(loanProductListBean.getLoanAmount())));
        holder.jkqx.setText(loanProductListBean.getLoanDate());
        // The listener is read at bind time, so one set after rows are bound takes effect only
        // when they rebind, and the click reports the position captured at that bind.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView jkmoney;
        TextView jkqx;
        ImageView limit;
        LinearLayout layout;

        public ViewHolder(View rootView) {
            super(rootView);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
