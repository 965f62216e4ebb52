/*
 * Wraps whatever adapter is set in a WrapperAdapter that lists header views, the inner rows,
 * footer views and one load-more spinner row, in that order. The wrapper shifts the inner
 * adapter's change notifications by the header count. A scroll listener calls checkLoadMore on
 * downward scrolls and when scrolling stops away from the top; once the inner's last row is on
 * screen, checkLoadMore shows the spinner, sets loadingMore and calls onLoadMore. loadingMore
 * stays set, blocking further calls, until loadMoreComplete, finishLoadMore or disabling clears
 * it.
 */
package com.wellebex.yr.universal.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that calls OnLoadMoreListener.onLoadMore when the user scrolls to the end, showing a
 * spinner footer until loadMoreComplete. Header and footer views can be added around the adapter's
 * rows; the adapter still sees its own positions. Without a layout manager from XML it lays its rows
 * out as a vertical list.
 */
public class HSLoadMoreRecyclerView extends RecyclerView {

    /**
     * Called when the end of the list is reached while loading more is enabled.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Each view's index in these lists becomes its view type, so the order they were added in
     * decides the row order.
     */
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private final FrameLayout loadMoreFooter;
    private WrapperAdapter wrapperAdapter;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    /**
     * Set while a load is running; it stops checkLoadMore from calling onLoadMore again.
     */
    private boolean loadingMore = false;

    public HSLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public HSLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HSLoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The superclass constructor may already have set a layout manager from XML; the vertical
        // list is used only when it did not.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        // The spinner row is built once and reused as the wrapper's last row. It starts hidden, so
        // its row takes no height.
        loadMoreFooter = new FrameLayout(context);
        loadMoreFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progress = new ProgressBar(context);
        // 32dp spinner with a quarter of that above and below, for example 96px with 24px margins
        // at density 3.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        int margin = size / 4;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        params.setMargins(0, margin, 0, margin);
        loadMoreFooter.addView(progress, params);
        loadMoreFooter.setVisibility(View.GONE);
        addOnScrollListener(new LoadMoreScrollListener());
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Disabling also ends a running load and hides the spinner.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        if (!enabled) {
            // Clears loadingMore too, so re-enabling later starts from a clean state.
            loadMoreComplete();
        }
    }

    /**
     * Callers must call this after each load, or onLoadMore is never called again.
     */
    public void loadMoreComplete() {
        loadingMore = false;
        loadMoreFooter.setVisibility(View.GONE);
    }

    public void finishLoadMore() {
        loadMoreComplete();
    }

    public void addHeaderView(View view) {
        // Headers added after the adapter is set cause a full refresh so the positions shift.
        headerViews.add(view);
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is wrapped so that header, footer and spinner rows sit around its rows.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters the old wrapper's observer so the old inner adapter no longer sends changes
        // into this list.
        if (wrapperAdapter != null) {
            wrapperAdapter.release();
        }
        // A null adapter leaves no wrapper, and checkLoadMore then does nothing.
        wrapperAdapter = adapter == null ? null : new WrapperAdapter(adapter);
        super.setAdapter(wrapperAdapter);
    }

    private void checkLoadMore() {
        if (loadMoreListener == null || !loadMoreEnabled || loadingMore || wrapperAdapter == null) {
            return;
        }
        // An empty inner list never starts a load, even if headers or footers fill the screen.
        if (wrapperAdapter.inner.getItemCount() == 0 || getChildCount() == 0) {
            return;
        }
        // For a vertical list, the last child is the lowest row laid out.
        View last = getChildAt(getChildCount() - 1);
        int lastPosition = getChildAdapterPosition(last);
        // The adapter's last row (or a footer below it) is on screen.
        if (lastPosition != NO_POSITION && lastPosition >= headerViews.size() + wrapperAdapter.inner.getItemCount() - 1) {
            // The spinner is shown before the callback, so a listener that finishes at once can
            // hide it again.
            loadingMore = true;
            loadMoreFooter.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Loads are checked only in these two cases, not on layout alone.
     */
    private final class LoadMoreScrollListener extends OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                checkLoadMore();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Checks again after a fling settles, but not at the top, where the list may be too
            // short to scroll.
            if (newState == SCROLL_STATE_IDLE && recyclerView.canScrollVertically(-1)) {
                checkLoadMore();
            }
        }
    }

    /**
     * Holder for header, footer and spinner rows, which are never bound or passed to the inner
     * adapter.
     */
    private static final class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Rows: headers, the inner adapter's rows, footers, then the load-more spinner.
     */
    private final class WrapperAdapter extends Adapter<ViewHolder> {
        /**
         * Fixed rows get types in three bands: headers start at MIN_VALUE, footers 10000 higher
         * and the spinner 20000 higher. Inner view types must stay outside these bands.
         */
        private static final int TYPE_HEADER = Integer.MIN_VALUE;
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 10000;
        private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 20000;

        final Adapter inner;
        /**
         * Inner positions are shifted by the current header count before being reported, so
         * observers see wrapper positions.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
            }

            // A move is reported as a full change rather than a shifted move.
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        WrapperAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            // The +1 is the spinner row, which is always counted and takes no height while it is
            // GONE.
            return headerViews.size() + inner.getItemCount() + footerViews.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerViews.size();
            int items = inner.getItemCount();
            // Example: 1 header, 3 items and 1 footer give 6 rows. Position 0 is TYPE_HEADER, 1 to
            // 3 use the inner types of 0 to 2, 4 is TYPE_FOOTER and 5 is TYPE_LOAD_MORE.
            if (position < headers) {
                return TYPE_HEADER + position;
            }
            if (position < headers + items) {
                return inner.getItemViewType(position - headers);
            }
            if (position < headers + items + footerViews.size()) {
                return TYPE_FOOTER + position - headers - items;
            }
            return TYPE_LOAD_MORE;
        }

        @Override
        public long getItemId(int position) {
            int headers = headerViews.size();
            // Only inner rows have stable ids; the fixed rows return NO_ID.
            if (position >= headers && position < headers + inner.getItemCount()) {
                return inner.getItemId(position - headers);
            }
            return NO_ID;
        }

        /**
         * A view can have only one parent, so it is taken out of any old parent first. It is given
         * RecyclerView layout params when it has other kinds.
         */
        private View detached(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The spinner is checked first because its type is not inside the header or footer
            // ranges; other types fall through to the inner adapter.
            if (viewType == TYPE_LOAD_MORE) {
                return new FixedViewHolder(detached(loadMoreFooter));
            }
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
                return new FixedViewHolder(detached(headerViews.get(viewType - TYPE_HEADER)));
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
                return new FixedViewHolder(detached(footerViews.get(viewType - TYPE_FOOTER)));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Fixed rows already hold their own views, so there is nothing to bind.
            if (holder instanceof FixedViewHolder) {
                return;
            }
            // Converts the wrapper position back to the inner adapter's position before binding.
            inner.onBindViewHolder(holder, position - headerViews.size());
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            // Only holders the inner adapter created are passed back to it when recycled.
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
