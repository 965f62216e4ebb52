/*
 * Backs a RecyclerView with a private copy of the items, inflating one layout per row and filling
 * it through an ItemBinder. After binding, each row gets a fresh ItemClickListener that reports
 * the row's position to the adapter's OnItemClickListener. The row count adds one slot each for a
 * header view and a footer view when they are set.
 */
package com.wellebex.yr.universal.library.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ItemHolder> {

    private List<T> items = new ArrayList<T>();
    private int layoutRes;
    private ItemBinder<T> binder;
    protected OnItemClickListener listener;

    private View headerView;
    private View footerView;

    public BaseRecyclerAdapter(int layoutRes, ItemBinder<T> binder) {
        this.layoutRes = layoutRes;
        this.binder = binder;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with a header and no footer gives 6.
        return items.size() + getHeaderCount() + getFooterCount();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        T data = getItem(position);
        binder.bind(holder, position, data);
        // A new listener is attached on every bind, so the click reports the position from the
        // most recent binding.
        bindClick(holder, position);
    }

    public void setItems(List<T> items) {
        this.items.clear();
        // Copies the items into the adapter's own list, so later changes to the caller's list do
        // not show up until setItems is called again.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(createItemView(parent, viewType));
    }

    protected void bindClick(ItemHolder holder, int position) {
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
    }

    protected View createItemView(ViewGroup parent, int viewType) {
        int layoutId = getLayoutRes(viewType);
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still used
        // to resolve layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    /**
     * The same layout is returned for every viewType; subclasses can override this to vary the
     * layout.
     */
    protected int getLayoutRes(int viewType) {
        return layoutRes;
    }

    public int getFooterCount() {
        return footerView != null ? 1 : 0;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
