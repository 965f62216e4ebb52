package com.wellebex.yr.universal.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.yr.universal.library.R;
import com.wellebex.yr.universal.library.widget.progress.CircularProgressBar;

public class HSLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The listener that receives notifications when the ListView must load
     * more data.
     */
    public interface LoadMoreListener {
        
        public void onLoadMore();
    }

    /**
     * The same listener under the name some callers implement.
     */
    public interface OnLoadMoreListener extends LoadMoreListener {
    }
    
    // Listener to process load more items when user reaches the end of the list
    private LoadMoreListener loadMoreListener;
    // To know if the list is loading more items
    private boolean loading = false;
    private boolean loadMoreEnabled = true;
    private OnScrollListener externalScrollListener;
    private LayoutInflater inflater;
    private CircularProgressBar footerProgress;
    private TextView footerMessage;
    /**
     * Starts at 0, which is SCROLL_STATE_IDLE, so no load fires before the user first scrolls.
     */
    private int scrollState;
    private RelativeLayout footerView;



    public HSLoadMoreListView(Context context) {
        super(context);
        initView(context);
    }

    public HSLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public HSLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // init view
        footerView = (RelativeLayout) inflater.inflate(R.layout.load_more_footer, this, false);
        footerMessage = (TextView) footerView.findViewById(R.id.common_load_more_footer_msg);
        footerProgress = (CircularProgressBar) footerView.findViewById(R.id.common_load_more_footer_progress);

        // Added at construction, so the footer is in place before any setAdapter call and counts
        // in totalItemCount.
        addFooterView(footerView);
        // We need to know when the user scrolls to detect when the list is at
        // the end
        super.setOnScrollListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget
     * .AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Forward event if a listener was set
        if (externalScrollListener != null) {
            // Forwarded before the load check, whether or not a load listener is set.
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // The user has reached the end of the list if the first visible item +
        // the number of visible items is bigger than or equals the total count
        // of items.
        // AND the current list must be not in loading state
        // AND we must have a listener to forward the loadmore event
        if (loadMoreListener != null) {

            // if all items fit on screen
            if (visibleItemCount == totalItemCount) {
                // Counts include the footer. For example, 11 visible out of 11 (10 rows plus
                // footer) means everything fits, so the footer is hidden and nothing loads.
                footerProgress.setVisibility(View.GONE);
                footerMessage.setVisibility(View.GONE);
                return;
            }

            // e.g. firstVisibleItem 5 with 6 visible out of 11 gives 11, which reaches the end.
            int currentLastVisibleItem = firstVisibleItem + visibleItemCount;
            boolean loadMore =
                    currentLastVisibleItem >= totalItemCount;

            // A non-idle state means the user is scrolling, so adapter changes or the first layout
            // alone never trigger a load. loading is set before the listener is called, so later
            // onScroll calls do not request again until loadComplete.
            if (!loading && loadMore && scrollState != SCROLL_STATE_IDLE) {
                // If we are loading more then we fisrt show the progress and
                // request the listener to load
                // the new items
                // The request of loading more items is async so updating the UI
                // here avoid some weired flicker effects.
                // Also we set the loading mite immediately or a second loading
                // can happen if the user scroll again
                // before the loading has finished
                if (!loadMoreEnabled) {
                    // With loading disabled only the footer message shows, and loading stays
                    // false.
                    footerMessage.setVisibility(View.VISIBLE);
                } else {
                    footerProgress.setVisibility(View.VISIBLE);
                    footerMessage.setVisibility(View.GONE);
                    loading = true;
                    // request loading
                    notifyLoadMore();
                }

            }
        }
    }

    /**
     * Request the listener to load more items
     */
    public void notifyLoadMore() {
        if (this.loadMoreListener != null) {
            // Calling this directly bypasses the loading flag.
            this.loadMoreListener.onLoadMore();
        }
    }

    /**
     * Notify the loading more operation has finished
     */
    public void loadComplete() {
        // Must be called after every load, or no further load is ever requested. The footer
        // message is left as it is.
        loading = false;
        footerProgress.setVisibility(View.GONE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(
     * android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored first because onScroll reads it.
        this.scrollState = scrollState;
        // Forward event if a listener was set
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * 禁用加载更多时，滚动到底部会显示底部提示文本
     */
    public void setLoadMoreEnabled(boolean isEnabled) {
        loadMoreEnabled = isEnabled;
        // Hidden in both cases. When disabled, it reappears on the next scroll to the end.
        footerMessage.setVisibility(View.GONE);
    }

    /**
     * Set the listener that will be asked to load more items when the list
     * reaches its end.
     * 
     * @param l
     *            The load more listener.
     */
    public void setOnLoadMoreListener(LoadMoreListener l) {
        this.loadMoreListener = l;
    }

    /**
     * @see android.widget.ListView#setOnScrollListener
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stored; the list stays registered itself and forwards both callbacks.
        this.externalScrollListener = l;
    }


}
