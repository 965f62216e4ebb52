/*
 * Shows a paged list of notices whose rows are SlideView items that can be slid open, with
 * pull-to-refresh and load-more paging. initView finds the list view. initViews builds the adapter
 * and the MessagePresenter and wires the listeners. loadData asks for the first page of 20, and
 * the presenter reports back through showItems and appendItems. onTouch tracks which SlideView the
 * latest touch started on, closes the one touched before it, and forwards every event to the
 * current one. A click on an open row closes it; a click on a closed row opens
 * NoticeDetailActivity for that notice.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.Notice;
import com.wellebex.mobile.daxd.callback.ListContract;
import com.wellebex.mobile.daxd.presenter.MessagePresenter;
import com.wellebex.mobile.daxd.ui.NoticeDetailActivity;
import com.wellebex.mobile.daxd.widget.SlideView;
import com.wellebex.yr.universal.library.adapter.CommonAdapter;
import com.wellebex.yr.universal.library.adapter.ItemLayoutFactory;
import com.wellebex.yr.universal.library.widget.HSLoadMoreListView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class NoticeListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, ItemLayoutFactory.Binder<Notice>, ListContract, View.OnTouchListener,
        SwipeRefreshLayout.OnRefreshListener, HSLoadMoreListView.LoadMoreListener {
    private HSLoadMoreListView loadMoreListView = null;
    private MessagePresenter requester = null;
    private int pageIndex = 1;
    private List<Notice> notices = new ArrayList<>();
    private HSSwipeRefreshLayout refreshLayout = null;
    private CommonAdapter<Notice> adapter;
    private SlideView slideView; // 当前的View
    /**
     * The row the previous touch started on, kept so it can be closed once a touch starts on
     * another row.
     */
    private SlideView previous;

    @Override
    protected int getLayoutId() {
        return 2131493024;
    }

    @Override
    protected View getLoadingTargetView() {
        // refreshLayout is assigned only here, and initViews wires its refresh listener, so this
        // must run before initViews.
        refreshLayout = (HSSwipeRefreshLayout) findView(2131296573);
        return refreshLayout;
    }

    @Override
    protected void initViews() {
        ItemLayoutFactory<Notice> itemFactory = new ItemLayoutFactory<Notice>(2131493074, this);
        adapter = new CommonAdapter<Notice>(context, itemFactory.create());
        // loadMoreListView is assigned in initView, so this method needs initView to have run
        // first.
        loadMoreListView.setAdapter(adapter);
        requester = new MessagePresenter(context, this);
        loadMoreListView.setOnItemClickListener(this);
        loadMoreListView.setOnTouchListener(this);
        refreshLayout.setOnRefreshListener(this);
        loadMoreListView.setOnLoadMoreListener(this);
    }

    @Override
    protected void initView(View view) {
        loadMoreListView = (HSLoadMoreListView) findView(view, 2131296762);
    }

    @Override
    protected void loadData() {
        // requester is created in initViews, so this needs initViews to have run; the page size of
        // 20 matches the full-page test in showItems and appendItems.
        requester.sendRequest("notice_data", EventMode.EVENT_DATA_TARGET, helper.buildPagedRequest(pageIndex, 20));
    }

    @Override
    public void showFailure(String errorNo, String message) {
        refreshLayout.setRefreshing(false);
        loadMoreListView.loadComplete();
    }

    @Override
    public <T> void showItems(List<T> items) {
        refreshLayout.setRefreshing(false);
        // Load-more is switched on before the null check, so a null list leaves it enabled.
        loadMoreListView.setLoadMoreEnabled(true);
        if (notices.size() > 0) {
            notices.clear();
        }
        if (items != null) {
            pageIndex = 2;
            notices.addAll((Collection<? extends Notice>) items);
            // Example: 20 notices keep load-more on with pageIndex 2; a following page of 12 makes
            // pageIndex 3 and turns load-more off.
            loadMoreListView.setLoadMoreEnabled(items.size() == 20);
        }
        adapter.setItems(notices);
    }

    @Override
    public <T> void appendItems(List<T> items) {
        loadMoreListView.loadComplete();
        // A null page completes the footer but leaves pageIndex and the load-more setting
        // unchanged.
        if (items != null) {
            pageIndex++;
            notices.addAll((Collection<? extends Notice>) items);
            loadMoreListView.setLoadMoreEnabled(items.size() == 20);
        }
        adapter.setItems(notices);
    }

    @Override
    public void onLoadMore() {
        requester.sendRequest("loadmore_data", EventMode.EVENT_LOAD_MORE_DATA, helper.buildPagedRequest(pageIndex, 20));
    }

    @Override
    public void bind(View contentView, int position, Notice data) {
        // The cast needs the row layout's root view to be a SlideView.
        SlideView slideView = (SlideView) contentView;
        TextView tvTitle = (TextView) findView(slideView, 2131297100);
        tvTitle.setText(data.getAnnounceTitle());
        TextView tvDate = (TextView) findView(slideView, 2131297027);
        tvDate.setText(data.displayHomeAnnounceTime());
        TextView tvContent = (TextView) findView(slideView, 2131297022);
        tvContent.setText(data.getAnnounceContent());

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SlideView slideView = (SlideView) view;
        // status 2: the item is slid open, so a click closes it
        if (slideView.getCurrentStatus() == 2) {
            slideView.shrink();
        } else {
            // An empty list returns before notices.get(position) could be reached.
            if (notices.size() == 0) {
                return;
            }
            Bundle bundle = new Bundle();
            // The whole Notice goes to the detail screen as a Serializable under "DATA".
            bundle.putSerializable("DATA", notices.get(position));
            openActivity(NoticeDetailActivity.class, bundle);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN picks a new current row; the move and up events that follow go to the
        // row chosen here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int position = loadMoreListView.pointToPosition(x, y);

            // getChildAt returns null when no row is under the touch; then, as on the load-more
            // footer, the event is not forwarded.
            View itemView = loadMoreListView.getChildAt(position - loadMoreListView.getFirstVisiblePosition());
            previous = slideView;
            slideView = itemView instanceof SlideView ? (SlideView) itemView : null;

            // Closes the row touched before when the new touch lands on a different row or outside
            // any row.
            if (previous != slideView && previous != null) {
                previous.shrink();
            }
        }
        if (slideView != null) {
            slideView.handleTouchEvent(event);
        }
        // Returning false leaves the event to the list itself, so scrolling and item clicks still
        // happen.
        return false;
    }

    @Override
    public void onRefresh() {
        // Requests page 1 while pageIndex keeps its value until showItems sets it to 2.
        requester.sendRequest("event_data", EventMode.EVENT_REFRESH_DATA, helper.buildPagedRequest(1, 20));
    }
}
