/*
 * Search screen that keeps a per-user history of search terms. initViews loads the saved list from
 * userInfoPrefs under SHOPNAME_LIST, shows it in a list with a clear-history footer, and attaches
 * the editor and text listeners. A submit from the submit view or a history row posts code 8208
 * with the text on EventBus, moves the term to the front of the history, saves the list back and
 * closes the screen. The footer wipes both the shown list and the stored key.
 */
package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.adapter.ItemFactory;
import com.wellebex.yr.universal.library.adapter.ItemListAdapter;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.util.SerializeUtils;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ItemFactory.ItemBinder<String> {
    private HSEditText searchEditText;
    TextView historyTitleView;
    private ListView historyListView;

    private ItemListAdapter<String> historyAdapter;
    private List<String> historyList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews2() {
        historyTitleView = (TextView) findView(R.id.search_submit);
        searchEditText = (HSEditText) findView(R.id.edit_search);
        historyListView = (ListView) findView(R.id.list_history);
    }

    @Override
    protected void initViews() {
        historyTitleView.setOnClickListener(this);

        // When decoding yields null, the check below swaps in an empty list, so submitSearch can
        // always add to it.
        historyList = (List<String>) SerializeUtils.decodeList(userInfoPrefs.getString("SHOPNAME_LIST"));

        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new SearchHintListener(this));

        // 历史记录添加清空记录按钮
        if (historyList != null && !historyList.isEmpty()) {
            View footerView = View.inflate(activityContext, R.layout.search_history_footer, null);
            footerView.setOnClickListener(this);
            historyListView.addFooterView(footerView);
        }
        ItemFactory<String> itemFactory = new ItemFactory<>(R.layout.listitem_history_search, this);
        historyAdapter = new ItemListAdapter<>(activityContext, itemFactory.build());
        historyListView.setAdapter(historyAdapter);
        historyAdapter.setItems(historyList);
        historyListView.setOnItemClickListener(this);
    }

    /**
     * 点击搜索
     */
    final void submitSearch() {
        if (!InputUtils.getViewText(searchEditText).isEmpty()) {
            EventBus.getDefault().post(new CodedValue<>(8208, InputUtils.getViewText(searchEditText)));
            // 记录查询信息
            for (int i = 0; i < historyList.size(); i++) {
                if (TextUtils.equals(historyList.get(i), InputUtils.getViewText(searchEditText))) {
                    historyList.remove(i--);
                }
            }
            // The newest term goes first, so history reads most recent first; the whole list is
            // re-encoded and stored on each submit.
            historyList.add(0, InputUtils.getViewText(searchEditText));
            userInfoPrefs.putValue("SHOPNAME_LIST", SerializeUtils.encodeList(historyList));
        }
        // finish runs even for empty text, so an empty submit just closes the screen without
        // posting or saving.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_submit:
                submitSearch();
                break;
            case R.id.history_footer:
                // Removing the footer together with the items leaves no clear button on the
                // emptied list; the stored key is deleted so the next visit starts empty.
                historyListView.removeFooterView(view);
                historyAdapter.clear();
                userInfoPrefs.remove2("SHOPNAME_LIST");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped term goes into the edit box because submitSearch reads the text from there;
        // resubmitting also moves it to the front of the history.
        searchEditText.setText(historyList.get(position));
        submitSearch();
    }

    @Override
    public void bindItem(View itemView, int position, String model) {
        TextView textView = (TextView) findViewIn(itemView, R.id.shop_name);
        textView.setText(model);
    }
}
