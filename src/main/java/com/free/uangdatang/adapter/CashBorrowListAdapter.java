/*
 * Backs a ListView of loan records held in mList, which setmList replaces and addmDatas extends,
 * each followed by notifyDataSetChanged so the list redraws. getView inflates a row only when no
 * recycled view is offered and caches its TextViews in a Holder stored as the view's tag. It then
 * fills in the order number, amount, day count, apply date and a status label. The record's status
 * code picks both the label text and its background drawable.
 */
package com.free.uangdatang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.uangdatang.R;
import com.free.uangdatang.bean.CashBorrowListEntity;
import com.free.uangdatang.utils.DateUtils;
import com.free.uangdatang.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CashBorrowListAdapter extends BaseAdapter {
    Context mContext;
    List<CashBorrowListEntity.ResponseBean.ListBean> mList;

    public CashBorrowListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<CashBorrowListEntity.ResponseBean.ListBean>();
    }

    public List<CashBorrowListEntity.ResponseBean.ListBean> getmList() {
        return mList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show on the
     * next redraw; a null list makes getCount throw.
     */
    public void setmList(List<CashBorrowListEntity.ResponseBean.ListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which after setmList is the caller's own list, so the caller
     * sees the added records too.
     */
    public void addmDatas(List<CashBorrowListEntity.ResponseBean.ListBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns the position number, not the record; callers needing the bean read it from
     * getmList().
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and looked up once; otherwise the Holder cached in the tag is reused.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_borrowrecord, null);
            holder.borOrder = (TextView) convertView.findViewById(R.id.item_bor_order);
            holder.borStatus = (TextView) convertView.findViewById(R.id.item_bor_status);
            holder.borMoney = (TextView) convertView.findViewById(R.id.item_bor_money);
            holder.borDays = (TextView) convertView.findViewById(R.id.item_bor_day);
            holder.borTime = (TextView) convertView.findViewById(R.id.item_bor_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CashBorrowListEntity.ResponseBean.ListBean list = mList.get(position);
        // A null entry sets nothing, so a recycled row keeps the texts of the record it last
        // showed.
        if (list != null) {
            holder.borOrder.setText(list.getAuditOrderNo());
            // The amount reads "RP " followed by StringUtils.replaceMoney's result, and the day
            // count gets a " Days" suffix, so 14 shows as "14 Days".
            holder.borMoney.setText("RP " +StringUtils.replaceMoney(list.getLoanAmount()));
            holder.borDays.setText(list.getLoanDate()+" Days");
            holder.borTime.setText(DateUtils.showDateUpload(list.getApplyMoneyDate()));
            // Codes 0 to 7 each choose a label and a background, and 5 and 6 share
            // corner_orderitem_gagal with different texts. Any other code sets nothing, so a
            // recycled row keeps its previous status label and background.
            int status = list.getStatus();
            if (status==0){
                holder.borStatus.setText(mContext.getResources().getText(R.string.item_daishenhetag));
                holder.borStatus.setBackgroundResource(R.drawable.corner_orderitem_diaudit);
            }else if (status==1){
                holder.borStatus.setText(mContext.getResources().getText(R.string.item_daifangkuantag));
                holder.borStatus.setBackgroundResource(R.drawable.corner_orderitem_dana);
            }else if (status==2){
                holder.borStatus.setText(mContext.getResources().getText(R.string.item_daihuaikuantag));
                holder.borStatus.setBackgroundResource(R.drawable.corner_orderitem_kembali);
            }else if (status==3){
                holder.borStatus.setText(mContext.getResources().getText(R.string.item_huaikuanzhongtag));
                holder.borStatus.setBackgroundResource(R.drawable.corner_orderitem_proses);
            }else if (status==4){
                holder.borStatus.setText(mContext.getResources().getText(R.string.item_yiyuqitag));
                holder.borStatus.setBackgroundResource(R.drawable.corner_orderitem_terlambat);
            }else if (status==5){
                holder.borStatus.setText(mContext.getResources().getText(R.string.item_fangkuanfailtag));
                holder.borStatus.setBackgroundResource(R.drawable.corner_orderitem_gagal);
            }else if (status==6){
                holder.borStatus.setText(mContext.getResources().getText(R.string.item_shenhefailtag));
                holder.borStatus.setBackgroundResource(R.drawable.corner_orderitem_gagal);
            }else if (status==7){
                holder.borStatus.setText(mContext.getResources().getText(R.string.item_yihuaikuantag));
                holder.borStatus.setBackgroundResource(R.drawable.corner_orderitem_telah);
            }
        }
        return convertView;
    }

    /**
     * Per-row cache of the row's views, kept in the view's tag so findViewById runs only when a
     * row is first inflated.
     */
    class Holder {
        TextView borOrder;
        TextView borDays;
        TextView borMoney;
        TextView borStatus;
        TextView borTime;
        ImageView toplayout;
    }
}
