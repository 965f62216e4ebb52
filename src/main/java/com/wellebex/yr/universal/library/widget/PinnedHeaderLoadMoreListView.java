/*
 * List view that adds a loading footer, which fires a load-more callback when the user scrolls to
 * the last row, and draws a copy of the current section's header pinned at the top. It registers
 * itself as its own scroll listener and forwards every scroll event to the listener set through
 * setOnScrollListener. Each onScroll call asks the section adapter for the section of the first
 * visible row, then builds or reuses the pinned header view. It also computes an offset that
 * pushes that header up as the next section header arrives, and dispatchDraw paints it over the
 * rows. Callers end each load with setLoadMoreEnabled, which rearms the trigger.
 */
package com.wellebex.yr.universal.library.widget;

import android.content.Context;
import android.graphics.Canvas;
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

/**
 * Pinned headers
 * 
 * 
 */
public class PinnedHeaderLoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Set by setAdapter's cast, so any adapter passed in must implement PinnedSectionAdapter or
     * the cast throws.
     */
    private PinnedHeaderListView.PinnedSectionAdapter sectionAdapter;// 适配器
    private View pinnedView;// 固定的头部视图
    /**
     * Vertical shift applied to the pinned view when drawing; nonzero only while the next section
     * header overlaps the pinned area.
     */
    private float headerOffset;
    /**
     * View type of the section header currently pinned; the pinned view is reused as convertView
     * only while this type stays the same.
     */
    private int currentSection = 0;
    /**
     * Adapter position last laid out for the pinned view; a change forces a fresh measure and
     * layout.
     */
    private int lastPinnedPosition = 0;// 最后固定的位置
    private AbsListView.OnScrollListener userScrollListener;
    private boolean pinHeaders = true;
    /**
     * Measure modes saved by the last onMeasure; widthMode is reused to measure the pinned header.
     */
    private int widthMode, heightMode;

    // 加载更多
    private RelativeLayout footerView;
    private TextView footerMessage;
    private CircularProgressBar footerProgress;
    private OnLoadMoreListener loadMoreListener;
    private LayoutInflater inflater;

    /**
     * True from a load-more trigger until setLoadMoreEnabled is called, blocking repeated triggers
     * while a load is running.
     */
    private boolean loadingMore = false;
    private boolean loadMoreEnabled = true;

    /**
     * Latest scroll state, so a load is triggered only while the list is moving and not from
     * onScroll calls made while idle.
     */
    private int scrollState;

    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public PinnedHeaderLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    public PinnedHeaderLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public PinnedHeaderLoadMoreListView(Context context) {
        super(context);
        initFooter(context);
    }

    /**
     * 提供对应分组的头部视图
     * 
     * @param position
     * @param convertView
     * @return
     */
    private View getSectionView(int position, View convertView) {
        // A layout is needed when no view is reused or the section position changed; a view reused
        // at the same position keeps its measured size.
        boolean isLayoutRequested = convertView == null || position != lastPinnedPosition;
        View view = sectionAdapter.getSectionHeaderView(position, convertView, this);
        if (isLayoutRequested) {
            measureAndLayout(view);
            lastPinnedPosition = position;
        }
        return view;
    }

    private void initFooter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this list as parent but not attached, so its layout params are built;
        // addFooterView then places it after the rows.
        footerView = (RelativeLayout) inflater.inflate(R.layout.load_more_footer, this, false);
        footerMessage = (TextView) footerView.findViewById(R.id.common_load_more_footer_msg);
        footerProgress = (CircularProgressBar) footerView.findViewById(R.id.common_load_more_footer_progress);
        addFooterView(footerView);
        // Calls super directly because this class overrides setOnScrollListener to only store the
        // caller's listener.
        super.setOnScrollListener(this);
    }

    private void measureAndLayout(View pinnedView) {
        // Measures only views flagged as needing layout: width follows this list's measured width
        // and last width mode, and height is capped at a positive layout height or else left
        // unspecified.
        if (pinnedView.isLayoutRequested()) {
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), widthMode);
            LayoutParams layoutParams = (LayoutParams) pinnedView.getLayoutParams();
            int heightSpec;

            if (layoutParams != null && layoutParams.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.AT_MOST);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            pinnedView.measure(widthSpec, heightSpec);
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
    }

    public void loadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sectionAdapter != null && pinHeaders && pinnedView != null) {
            int saveCount = canvas.save();
            // Drawn after the rows so the pinned header sits on top, shifted by headerOffset and
            // clipped to its own measured height.
            canvas.translate(0, headerOffset);
            canvas.clipRect(0, 0, getWidth(), pinnedView.getMeasuredHeight());
            pinnedView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 加载更多
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Everything below, the pinned header update included, runs only while a load-more
        // listener is set.
        if (loadMoreListener != null) {

            // Every row fits on screen, so there is nothing to load: the footer's progress and
            // message are hidden and the pinned header update is skipped.
            if (visibleItemCount == totalItemCount) {
                footerProgress.setVisibility(View.GONE);
                footerMessage.setVisibility(View.GONE);
                return;
            }

            // True once the last row, footer included, is on screen, e.g. first visible 10 with 6
            // visible reaches a total of 16.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

            // Triggers once per load: not while one is running, only at the end and only while the
            // list moves; when loading is disabled the message is shown instead.
            if (!loadingMore && loadMore && scrollState != SCROLL_STATE_IDLE) {
                if (!loadMoreEnabled) {
                    footerMessage.setVisibility(View.VISIBLE);
                } else {
                    footerProgress.setVisibility(View.VISIBLE);
                    footerMessage.setVisibility(View.GONE);
                    loadingMore = true;
                    loadMore();
                }
            }

            // 固定分组头部
            if (sectionAdapter == null || sectionAdapter.getCount() == 0 || !pinHeaders || firstVisibleItem < getHeaderViewsCount()) {
                // Pinning is off, there are no items, or list header views are still in view: drop
                // the pinned view and make every visible child visible again, undoing any header
                // hidden on an earlier pass.
                pinnedView = null;
                headerOffset = 0f;
                for (int i = 0; i < visibleItemCount; i++) {
                    View itemView = getChildAt(i);
                    if (itemView != null) {
                        itemView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            // From here positions are adapter positions that leave out the list's header views.
            firstVisibleItem -= getHeaderViewsCount();
            int pinnedSectionPosition = sectionAdapter.getSectionForPosition(firstVisibleItem);

            if (pinnedSectionPosition < 0) {
                if (pinnedView != null) {
                    for (int i = getHeaderViewsCount(); i < visibleItemCount; i++) {
                        View itemView = getChildAt(i);
                        if (itemView != null)
                            itemView.setVisibility(View.VISIBLE);
                    }
                }
                pinnedView = null;
                currentSection = 0;
                headerOffset = 0f;
            } else {
                int photo = sectionAdapter.getSectionHeaderViewType(pinnedSectionPosition);
                // Reuses the old pinned view as convertView only when its section type matches;
                // getSectionView lays it out again when the section position changed.
                pinnedView = getSectionView(pinnedSectionPosition, currentSection == photo ? pinnedView : null);
                measureAndLayout(pinnedView);
                currentSection = photo;
                headerOffset = 0f;

                // The child index is the position minus the first visible one. A header whose top
                // lies between 0 and the pinned height pushes the pinned view up, e.g. top 30 and
                // height 50 give offset -20; a header at or above the top is hidden, since the
                // pinned copy stands in for it.
                for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                    if (sectionAdapter.isSectionHeader(i)) {
                        View header = getChildAt(i - firstVisibleItem);
                        float headerTop = header.getTop();
                        float pinnedViewHeight = pinnedView.getMeasuredHeight();
                        header.setVisibility(View.VISIBLE);
                        if (pinnedViewHeight >= headerTop && headerTop > 0) {
                            headerOffset = headerTop - header.getHeight();
                        } else if (headerTop <= 0) {
                            header.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            // Redraws so dispatchDraw paints the new pinned view at its new offset.
            invalidate();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 加载更多
        this.scrollState = scrollState;
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Clears the old pinned view so a header from the previous adapter is never drawn over the
        // new rows.
        pinnedView = null;
        sectionAdapter = (PinnedHeaderListView.PinnedSectionAdapter) adapter;
        super.setAdapter(adapter);
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        // 加载更多
        this.loadMoreEnabled = loadMoreEnabled;
        // Called when a load has ended, so the next scroll to the end may load again. The message
        // reappears only when the user scrolls to the end while loading is disabled.
        loadingMore = false;
        footerProgress.setVisibility(View.GONE);
        footerMessage.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(final PinnedHeaderListView.PinnedItemClickListener listener) {
        // Compiles only because PinnedItemClickListener is an item click listener; it is
        // registered with ListView unchanged.
        super.setOnItemClickListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        // 加载更多
        this.loadMoreListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // 加载更多
        this.userScrollListener = listener;
    }

    public void setPinHeaders(boolean pinHeaders) {
        // dispatchDraw checks this flag, but nothing here redraws, so the change shows on the next
        // draw or scroll.
        this.pinHeaders = pinHeaders;
    }

}
