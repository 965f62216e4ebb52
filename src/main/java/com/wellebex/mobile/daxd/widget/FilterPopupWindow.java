/*
 * Shows a focusable drop-down popup over a translucent backdrop that lists transaction filters
 * loaded once from TransactionFilter.filterData. The rows go through a ViewConfig-built
 * ListAdapter, with this class as the binder that highlights the selected filter. Tapping a row
 * reports it to the listener, dismisses the popup and records its id so the next binding
 * highlights it. Touching the backdrop also dismisses the popup. Call setupViews only after the
 * content view is set, since it looks the list up through getContentView.
 */
package com.wellebex.mobile.daxd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.modle.TransactionFilter;
import com.wellebex.yr.universal.library.a.ListAdapter;
import com.wellebex.yr.universal.library.a.ViewConfig;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class FilterPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, View.OnTouchListener, ViewConfig.ViewBinder<TransactionFilter> {

    private Context context;

    private ListView listView = null;
    private ListAdapter<TransactionFilter> adapter = null;
    private OnFilterSelectedListener listener;

    /**
     * Holds the id of the last clicked filter; bindView compares every row's id with it to choose
     * between the highlighted and the plain style.
     */
    private String selectedFilterId = "";

    /**
     * Filled once in setupViews and handed to the adapter as this same list, so a click position
     * indexes it directly.
     */
    private List<TransactionFilter> filters = new ArrayList<>();

    public FilterPopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public FilterPopupWindow(Context context, int width, int height) {
        this.context = context;
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setWidth(width);
        this.setHeight(height);
        this.setBackgroundDrawable(new ColorDrawable(0x90000000));
        this.setAnimationStyle(R.style.PopupAnimationRightToLeft);

        // The layout is inflated without a parent, which is why InflateParams is suppressed on the
        // class.
        View view = LayoutInflater.from(this.context).inflate(R.layout.popup_list, null);
        view.setOnTouchListener(this);
        this.setContentView(view);
        // This must follow setContentView, because setupViews finds the ListView inside the
        // content view.
        setupViews();
    }

    private void setupViews() {
        listView = (ListView) getContentView().findViewById(R.id.list);
        filters.addAll(TransactionFilter.filterData(context));

        listView.setOnItemClickListener(this);
        ViewConfig<TransactionFilter> viewConfig = new ViewConfig<>(R.layout.item_filter, this);
        // The factory inflates item_filter for each new row and calls back into bindView for both
        // new and recycled rows.
        adapter = new ListAdapter<>(context, viewConfig.createFactory());
        listView.setAdapter(adapter);
        adapter.setItems(filters);
    }

    public void show(View anchor) {
        listView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_left));
        // Rebinds on every show, so the entrance animation plays over rows that already reflect
        // the current selection.
        adapter.setItems(filters);
        // Drops below the anchor, shifted 500 pixels to the right and not shifted vertically.
        this.showAsDropDown(anchor, 500, 0);
    }

    @Override
    public void bindView(View view, int position, TransactionFilter item) {
        TextView nameView = (TextView) view.findViewById(R.id.filter);
        nameView.setText(item.getFilterName());
        // TextUtils.equals treats two nulls as equal and a single null as unequal, so a filter
        // with a null id is not highlighted while one is selected.
        if (TextUtils.equals(selectedFilterId, item.getFilterId())) {
            nameView.setBackgroundResource(R.drawable.bg_rect_yellow_border);
            nameView.setTextColor(context.getResources().getColor(R.color.text_color_1));
        } else {
            nameView.setBackgroundResource(R.drawable.list_item_filter);
            nameView.setTextColor(context.getResources().getColor(R.color.text_color_5));
        }
    }

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The listener gets the clicked filter before selectedFilterId changes, so it still
            // sees the previous selection state.
            listener.onFilterSelected(filters.get(position), position);
        }
        dismiss();
        selectedFilterId = filters.get(position).getFilterId();
        // Rebinds the rows so that the newly selected filter is highlighted the next time the
        // popup is shown.
        adapter.setItems(filters);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch that reaches the content root closes the popup; returning false leaves the
        // event unconsumed.
        dismiss();
        return false;
    }

    @Override
    public void update() {
        // Only rebinds the rows from the filter list; PopupWindow's own update is not called from
        // here.
        adapter.setItems(filters);
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(TransactionFilter filter, int position);
    }
}
