/*
 * Backs a contact list grouped by initial letter: each row shows a contact's name and phone, and
 * the first row of each letter group also shows that letter as a header. Grouping goes through the
 * SectionIndexer methods, which use the upper-cased first character of getFirstLetter as the
 * section. The list therefore needs to be sorted by that letter for each group to get a single
 * header.
 */
package com.free.uangdatang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.free.uangdatang.R;
import com.free.uangdatang.bean.CashContactInfo;

import java.util.ArrayList;
import java.util.List;

public class GetPhonenumAdapter extends BaseAdapter implements SectionIndexer {
    private Context mContext;
    private List<CashContactInfo> list;

    public GetPhonenumAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<CashContactInfo>();
    }

    /**
     * Keeps the caller's list itself and refreshes the view.
     */
    public void setList(List<CashContactInfo> contactInfos) {
        this.list = contactInfos;
        notifyDataSetChanged();
    }

    public List<CashContactInfo> getList(){
        return this.list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CashContactInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Helper helper;
        if (view == null) {
            helper = new Helper();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_get_phonenum, null);
            helper.textSpell = (TextView) view.findViewById(R.id.get_phonenum_spell);
            helper.textName = (TextView) view.findViewById(R.id.get_phonenum_username);
            helper.textPhonenum = (TextView) view.findViewById(R.id.get_phonenum_num);
            view.setTag(helper);
        } else {
            helper = (Helper) view.getTag();
        }
        // A row shows the header only when it is the first index whose letter matches its own:
        // with letters A, A, B, rows 0 and 2 show headers, and row 1 hides its header with GONE so
        // it takes no space.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            helper.textSpell.setVisibility(View.VISIBLE);
            helper.textSpell.setText(list.get(position).getFirstLetter());
        } else {
            helper.textSpell.setVisibility(View.GONE);
        }
        helper.textPhonenum.setText(list.get(position).getPhone());
        helper.textName.setText(list.get(position).getName());
        return view;
    }

    private class Helper {
        TextView textSpell;
        TextView textName;
        TextView textPhonenum;
    }

    /**
     * The section is the character code of the upper-cased first letter, so "a" gives 65. An
     * empty first letter throws StringIndexOutOfBoundsException.
     */
    @Override
    public int getSectionForPosition(int position) {
        return list.get(position).getFirstLetter().toUpperCase().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // Returns an empty array, so this indexer supplies no section labels; only the two
        // position methods take part in grouping.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top, so each header check walks up to the whole list, and it returns -1
        // when no item starts with that letter, which getView never hits because its section comes
        // from an existing row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getFirstLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }
}
