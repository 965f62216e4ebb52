/*
 * Loads the message list. The pager.items JSON array of each response is parsed into a list and
 * handed to ListContract according to the EventMode. First loads and refreshes show the list, or
 * an error when it is empty, and load-more appends. Failures go to showFailure.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.callback.ListContract;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.util.List;

public class MessagePresenter extends BasePresenter implements BaseContract {

    private ListContract messageView;

    public MessagePresenter(Context context, ListContract view) {
        super(context, view);
        this.messageView = view;
    }

    @Override
    public <T> void onRequestEnded(String tag, EventMode mode, T response) {
        messageView.showFailure(tag, response.toString());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResponse(String tag, EventMode mode, T response) {

        Gson gson = new Gson();
        // Reads the pager field, then its items field, as a JSON string.
        String data = JsonUtils.getStringFromJson(JsonUtils.getStringField(response, "pager"), "items");

        List items = gson.fromJson(data, new PendingNoticeListTypeToken(this).getType());

        switch (mode) {
            case EVENT_DATA_TARGET:
            case EVENT_REFRESH_DATA:
                // A null or empty result on a first load or refresh counts as no messages.
                // showError gets the string resource and a default text, and showFailure is called
                // with an empty message.
                if (items != null && items.size() > 0) {
                    messageView.showItems(items);
                } else {
                    showError(R.string.error_no_message_contacts, "您还没有消息哦~");
                    messageView.showFailure(tag, "");
                }
                break;

            // Load-more passes the parsed list through without the empty check. Modes not listed
            // here do nothing.
            case EVENT_LOAD_MORE_DATA:
                messageView.appendItems(items);
                break;
        }
    }
}
