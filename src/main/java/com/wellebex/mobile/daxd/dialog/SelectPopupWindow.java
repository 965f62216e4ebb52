/*
 * A full-screen dropdown popup over a dimmed background that lists SelectModle labels and
 * highlights the chosen row. setItems supplies the data, and CommonAdapter calls onBindView for
 * each row, which styles the row by comparing its position with selectedIndex. A tap goes through
 * SelectPopupItemClickListener to selectIndex. selectIndex reports the choice to the listener,
 * stores it and triggers a redraw.
 */
package com.wellebex.mobile.daxd.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.modle.SelectModle;
import com.wellebex.yr.universal.library.adapter.CommonAdapter;
import com.wellebex.yr.universal.library.adapter.ItemViewBinder;

import java.util.List;

/**
 * 下拉选项框
 */
public class SelectPopupWindow extends PopupWindow implements ItemViewBinder.OnBindListener<SelectModle> {
    /**
     * These two fields are package-private so SelectPopupItemClickListener can reach them.
     */
    List<SelectModle> items;
    CommonAdapter<SelectModle> adapter;
    /**
     * -1 means no row is highlighted. clearSelection resets the field to this value.
     */
    private int selectedIndex = -1;
    private Activity activity;
    /**
     * Colour for the selected row's text and divider, resolved once in the constructor.
     */
    private int highlightColor;
    private ListView listView;
    private OnItemSelectListener listener;

    @SuppressLint("InflateParams")
    public SelectPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        this.highlightColor = this.activity.getResources().getColor(R.color.color_eb3c00);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.layout_select_popup_window, null);
        listView = rootView.findViewById(R.id.popup_listView);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        //设置半透明背景
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        // this is the bind callback, so every row that is rendered goes through onBindView.
        ItemViewBinder<SelectModle> binder = new ItemViewBinder<SelectModle>(R.layout.select_list_item, this);
        adapter = new CommonAdapter<SelectModle>(activity, binder.build());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectPopupItemClickListener(this));
    }

    public void clearSelection() {
        selectedIndex = -1;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * items must already be set through setItems, since position indexes into it. The listener is
     * told before selectedIndex changes and before the list redraws.
     */
    public void selectIndex(int position) {
        if (listener != null) {
            listener.onSelected(position, items.get(position));
        }
        this.selectedIndex = position;
        if (adapter != null) adapter.notifyDataSetChanged();

    }

    @Override
    public void onBindView(View rowView, int position, SelectModle modle) {
        View flagView = rowView.findViewById(R.id.arrow_right);
        TextView textView = rowView.findViewById(R.id.tv_content);
        // The label is taken from items at this position rather than from the modle argument, so
        // items must match the data the adapter is showing.
        textView.setText(items.get(position).getLable());
        int color;
        View divider = rowView.findViewById(R.id.v_line);
        // Example: after row 2 is tapped, only row 2 gets highlightColor text, a visible arrow and
        // a highlighted divider. Every other row gets grey text, a hidden arrow and a white
        // divider.
        if (selectedIndex == position) {
            textView.setTextColor(highlightColor);
            flagView.setVisibility(View.VISIBLE);
            color = highlightColor;
        } else {
            textView.setTextColor(activity.getResources().getColor(R.color.color_444444));
            flagView.setVisibility(View.GONE);
            color = activity.getResources().getColor(R.color.white);
        }
        divider.setBackgroundColor(color);
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The field and the adapter receive the same list, which selectIndex and onBindView both index
     * into.
     */
    public void setItems(List<SelectModle> items) {
        this.items = items;
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    public interface OnItemSelectListener {
        void onSelected(int position, SelectModle item);
    }

}
