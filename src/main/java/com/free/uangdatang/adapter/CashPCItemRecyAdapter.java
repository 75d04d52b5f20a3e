/*
 * Shows an array of labels in a RecyclerView, one TextView per entry, starting with the shared
 * ConstantUtils.filterName array until setmList swaps in another. Each position from 0 to 7 gets
 * its own rounded background. A tap reports the label and its position to the listener.
 */
package com.free.uangdatang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.uangdatang.R;
import com.free.uangdatang.utils.cashday.ConstantUtils;

public class CashPCItemRecyAdapter extends RecyclerView.Adapter<CashPCItemRecyAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private String[] mList ;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public CashPCItemRecyAdapter(Context context) {
        this.mContext = context;
        // The shared array is held directly, so setmList swaps the reference and leaves
        // ConstantUtils.filterName itself unchanged.
        this.mList = ConstantUtils.filterName;
        mInflater = LayoutInflater.from(context);
    }

    public String[] getmList() {
        return mList;
    }

    public void setmList(String[] mlist) {
        this.mList = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = mInflater.inflate(R.layout.item_pc_recyview, viewGroup, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.textView = (TextView) view.findViewById(R.id.item_pc_text);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are recycled only for the same
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textView.setText(mList[position]);
        // Backgrounds follow the position, not the text: positions 5 and 6 share
        // corner_order_gagal, and positions past 7 get no background set here.
        if (position==0){
            holder.textView.setBackgroundResource(R.drawable.corner_order_diaudit);
        }else if (position==1){
            holder.textView.setBackgroundResource(R.drawable.corner_order_dana);
        } else if (position==2) {
            holder.textView.setBackgroundResource(R.drawable.corner_order_kembali);
        } else if (position ==3){
            holder.textView.setBackgroundResource(R.drawable.corner_order_proses);
        } else if (position == 4){
            holder.textView.setBackgroundResource(R.drawable.corner_order_terlambat);
        }else if (position==5){
            holder.textView.setBackgroundResource(R.drawable.corner_order_gagal);
        }else if (position==6){
            holder.textView.setBackgroundResource(R.drawable.corner_order_gagal);
        }else if (position==7){
            holder.textView.setBackgroundResource(R.drawable.corner_order_telah);
        }
        // The click handler calls the listener without a null check, so setOnItemClickLitener must
        // be called before any label is tapped, or the tap throws NullPointerException.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(mList[position], position);
            }
        });
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View rootView) {
            super(rootView);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(String item, int position);
    }
}
