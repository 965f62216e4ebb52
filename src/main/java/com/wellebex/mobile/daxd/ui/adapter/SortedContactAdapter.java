/*
 * Lists SortModel contacts in a ListView, showing a letter header above the first entry of each
 * initial and a divider above the others. Sections are keyed by the character code of an entry's
 * first sort letter: getSectionForPosition returns that code, getPositionForSection finds the
 * first entry whose upper-cased letter matches it, and getView shows the header where the two
 * agree. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.wellebex.mobile.daxd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.modle.SortModel;

import java.util.List;

public class SortedContactAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> sortModels = null;
    private Context context;

    public SortedContactAdapter(Context context, List<SortModel> sortModels) {
        this.context = context;
        this.sortModels = sortModels;
    }

    @Override
    public int getCount() {
        return this.sortModels.size();
    }

    @Override
    public Object getItem(int position) {
        return sortModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan costing up to the list size per call; sectionIndex 66 ('B') returns the
        // first entry whose sort letters start with B or b, or -1 when none does.
        for (int i = 0; i < getCount(); i++) {
            if (sortModels.get(i).getSortLetters().toUpperCase().charAt(0) == sectionIndex)
                return i;
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the raw character code of the first sort letter; an entry starting with
        // 'A' gives 65.
        char firstLetter = sortModels.get(position).getSortLetters().charAt(0);
        return firstLetter;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        SortModel mContent = sortModels.get(position);
        // Inflates a row only when no recycled view is passed and caches its three subviews in the
        // tag, so recycled rows skip findViewById.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.list_item_contact, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tvname);

            holder.divider = convertView.findViewById(R.id.view_divider);

            holder.letterView = (TextView) convertView.findViewById(R.id.tvLetter);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            holder.letterView.setVisibility(View.VISIBLE);

            // Both branches set both views because a recycled row may still carry the other state.
            holder.divider.setVisibility(View.GONE);

            holder.letterView.setText(mContent.getSortLetters());

        } else {

            holder.letterView.setVisibility(View.GONE);

            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(this.sortModels.get(position).getName());

        return convertView;

    }

    /**
     * Holds one row's subviews; stored as the row view's tag.
     */
    final static class ViewHolder {
        TextView letterView;
        TextView nameView;
        View divider;
    }

}
