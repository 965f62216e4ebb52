/*
 * Shows a paged list of help questions with pull-to-refresh and load-more. Requests go through
 * HelpCenterQueryPresenter with pagerParam. deliverResult reads the paging fields, switches
 * load-more on or off, and either replaces or extends the list. Clicking an item opens
 * HelpDetailActivity with that model as the "OBJ" extra.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.HelpModel;
import com.wellebex.mobile.daxd.bean.param.PagerParam;
import com.wellebex.mobile.daxd.presenter.HelpCenterQueryPresenter;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.adapter.CommonAdapter;
import com.wellebex.yr.universal.library.adapter.ItemViewBuilder;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.widget.HSLoadMoreListView;
import com.wellebex.yr.universal.library.widget.HSSwipeRefreshLayout;

import java.lang.reflect.Type;
import java.util.List;

/**
 * [帮助中心]
 */
public class HelpCenterActivity extends BaseActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, HSLoadMoreListView.OnLoadMoreListener,
        AdapterView.OnItemClickListener, ItemViewBuilder.ItemBinder<HelpModel> {

    private HelpCenterQueryPresenter dataLoader;
    private HSSwipeRefreshLayout refreshLayout;
    private HSLoadMoreListView loadMoreListView;

    private CommonAdapter<HelpModel> adapter;
    /**
     * Backing list for the adapter; replaced on the first load and on refresh, appended to on
     * load-more, and indexed by item clicks.
     */
    private List<HelpModel> helpModels;

    /**
     * Page state shared by the request builder: load-more advances it, refresh clears it, and a
     * failed load-more steps it back.
     */
    private PagerParam pagerParam;
    /**
     * True only while a load-more request is outstanding, so showFailure can tell which failures
     * should roll the page back.
     */
    private boolean loadingMore;

    @Override
    protected int getLayoutResId() {
        return 2131492929;
    }

    @Override
    protected View getTitleBarView() {
        return refreshLayout;
    }

    @Override
    protected void initViews() {
        titleView.setText(2131755188);

        dataLoader = new HelpCenterQueryPresenter(activityContext, this);

        pagerParam = new PagerParam();

        ItemViewBuilder<HelpModel> factory = new ItemViewBuilder<>(2131493057, this);
        adapter = new CommonAdapter<>(activityContext, factory.build());
        loadMoreListView.setAdapter(adapter);
        loadMoreListView.setOnItemClickListener(this);
        loadMoreListView.setOnLoadMoreListener(this);

        refreshLayout.setOnRefreshListener(this);

        // The first load uses EVENT_DATA_TARGET, which deliverResult handles like a refresh by
        // replacing the list.
        loadData(EventMode.EVENT_DATA_TARGET);
    }

    void loadData(EventMode eventMode) {
        // Load-more is re-enabled before each request, and deliverResult turns it off again once
        // the last page arrives.
        loadMoreListView.setLoadMoreEnabled(true);

        dataLoader.sendRequest("help_center",
                eventMode, paramHelper.buildQuestionListRequest(pagerParam));
    }

    @Override
    protected void initViews2() {
        loadMoreListView = (HSLoadMoreListView) findView(R.id.list_view);
        refreshLayout = (HSSwipeRefreshLayout) findView(R.id.refresh_layout);
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
    }

    @Override
    public void onClick(View view) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void deliverResult(String event, EventMode eventMode, T fetchResult) {
        if (eventMode == EventMode.EVENT_LOAD_MORE_DATA) {
            loadingMore = false;
            loadMoreListView.loadComplete();
        }
        refreshLayout.setRefreshing(false);

        // The page fields come back as strings, and a missing or unparseable value becomes 0.
        String currentPageNo = JsonUtils.getStringField(fetchResult, "currentPageNo");
        String indexes = JsonUtils.getStringField(fetchResult, "indexes");

        int currentPage = InputUtils.parseIntOrDefault(currentPageNo, 0);
        int lastPage = InputUtils.parseIntOrDefault(indexes, 0);

        // A current page of 0 disables load-more and leaves the list unchanged. Current page 2
        // with last page 5 enables load-more; 5 with 5 disables it.
        if (currentPage == 0) {
            loadMoreListView.setLoadMoreEnabled(false);
            return;
        } else if (currentPage < lastPage) {
            loadMoreListView.setLoadMoreEnabled(true);
        } else {
            loadMoreListView.setLoadMoreEnabled(false);
        }

        // A nonzero current page with last page 0 shows the empty view with a retry listener
        // instead of items.
        if (lastPage == 0) {
            showEmptyView(2131623959, "没有数据~", new HelpCenterRetryClickListener(this));
            return;
        }

        String json = JsonUtils.getStringField(fetchResult, "items");
        Gson gson = new Gson();
        // The type token supplies the generic List<HelpModel> type that Gson needs to parse the
        // items JSON.
        Type type = new HelpModelListTypeToken(this).getType();
        List<HelpModel> nextModels = gson.fromJson(json, type);
        // Load-more appends to the existing list, while a first load or refresh replaces it.
        if (eventMode == EventMode.EVENT_LOAD_MORE_DATA) {
            helpModels.addAll(nextModels);
            adapter.setData(helpModels);
        } else {
            helpModels = nextModels;
            adapter.setData(nextModels);
        }
    }

    @Override
    public void showFailure(String event, String message) {
        refreshLayout.setRefreshing(false);
        if (loadingMore) {
            loadingMore = false;
            loadMoreListView.loadComplete();
            // Step the page number back to the last page that was loaded.
            pagerParam.setPage(Math.max(1, pagerParam.getPage() - 1));
        }
    }

    @Override
    public void bindItem(View view, int position, HelpModel item) {
        TextView textView = (TextView) findViewIn(view, R.id.name);
        textView.setText(item.getQuestionContent());
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the request so a failure can be recognised as a load-more
        // failure.
        loadingMore = true;
        pagerParam.nextPage();
        loadData(EventMode.EVENT_LOAD_MORE_DATA);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes helpModels, and the "OBJ" key matches the one HelpDetailActivity
        // reads.
        bundle.putSerializable("OBJ", helpModels.get(position));
        openActivityWithExtras(HelpDetailActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // Clearing pages makes the refresh request start from the first page again.
        pagerParam.clearPages();
        loadMoreListView.setLoadMoreEnabled(true);
        loadData(EventMode.EVENT_REFRESH_DATA);
    }
}
