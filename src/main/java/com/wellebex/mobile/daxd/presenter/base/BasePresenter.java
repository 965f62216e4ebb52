/*
 * Base for presenters that send requests through a RequestHandler and update a BaseView according
 * to each request's EventMode. sendRequest checks the network first. Online, it shows the mode's
 * loading state, remembers target and refresh requests for retry, and hands off to the delegate;
 * offline, it reports an empty end and shows a network error. Replies reach dispatchEvent, and
 * handleResponse reads the JSON errorCode: "0000" passes busiObject to the subclass's onResponse,
 * "1001" goes to finishRequest, and anything else goes to onRequestEnded and handleErrorMode. The
 * error page uses this presenter as its click listener, so a tap resends the remembered request.
 */
package com.wellebex.mobile.daxd.presenter.base;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.enums.RequestMode;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.event.contract.PresenterContract;
import com.wellebex.mobile.daxd.request.impl.RequestHandler;
import com.wellebex.mobile.daxd.utils.EventCallback;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.netstatus.NetStateModels;
import com.wellebex.yr.universal.library.util.Logger;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.widget.LoadingDialog;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class BasePresenter implements PresenterContract, View.OnClickListener, EventCallback {

    private Context context = null;
    private BaseView view = null;
    private LoadingDialog progressDialog;
    protected RequestApi delegate = null;
    /**
     * Retry state read by onClick and written by saveRequest only for EVENT_DATA_TARGET and
     * EVENT_REFRESH_DATA; before such a request, onClick sends a null action and null params.
     */
    private String lastAction = null;
    private HashMap<String, String> lastParams = null;
    private EventMode lastMode = EventMode.EVENT_DATA_TARGET;
    /**
     * Encrypted preferences named "userInfo"; finishRequest reads its is_login flag and then
     * clears it.
     */
    private EncryptedPrefs userInfoStore = null;

    public BasePresenter(Context context, BaseView view) {
        // Only the view is checked for null.
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
        this.delegate = new RequestHandler(this);
        this.userInfoStore = new EncryptedPrefs(this.context, "userInfo");
    }


    private void updateViewForMode(EventMode mode) {
        // Called on code "0000" and on "1001": EVENT_DATA_TARGET calls showProgress, EVENT_DATA,
        // EVENT_PROGRESS and EVENT_NOTOAST hide progress, and any other mode leaves the view
        // unchanged.
        switch (mode) {
            case EVENT_DATA_TARGET:
                view.showProgress();
                break;
            case EVENT_DATA:
            case EVENT_PROGRESS:
            case EVENT_NOTOAST:
                view.hideProgress();
                break;
            default:
                break;
        }
    }

    private void showRequestState(String action, EventMode mode, HashMap<String, String> params) {
        // Load-more is not saved, so a reload tap after a failed load-more repeats the last saved
        // target or refresh request; modes with no case here, such as EVENT_NOPROGRESS, change
        // nothing.
        switch (mode) {
            case EVENT_DATA_TARGET:
                saveRequest(action, mode, params);
                view.showProgress();
                view.showToast(context.getString(R.string.msg_request_load_tip));
                break;
            case EVENT_REFRESH_DATA:
                view.showProgress();
                saveRequest(action, mode, params);
                break;
            case EVENT_LOAD_MORE_DATA:
                view.showProgress();
                break;
            case EVENT_DATA:
            case EVENT_PROGRESS:
            case EVENT_UNCOLSEPROGRESS:
            case EVENT_NOTOAST:
                view.showMessage("");
                break;
        }
    }

    private void saveRequest(String action, EventMode mode, HashMap<String, String> params) {
        this.lastAction = action;
        // Keeps the caller's map itself, so changes made to it afterwards are sent on retry.
        this.lastParams = params;
        this.lastMode = mode;
    }


    protected void showDialog(int resId) {
        // showDialog and showToast share one lazily created LoadingDialog.
        if (progressDialog == null) progressDialog = new LoadingDialog(context);
        progressDialog.showText(resId);
    }

    public void showError(int requestCode, String error) {
        // Passing this presenter as the reload listener routes a tap on the error page to onClick.
        view.showErrorPage(requestCode, error, this);
    }

    protected void handleErrorMode(EventMode mode, String error, boolean isServiceError) {
        switch (mode) {
            // There is no break here, so EVENT_DATA_TARGET falls through to the error page after
            // showProgress.
            case EVENT_DATA_TARGET:
                view.showProgress();
            case EVENT_REFRESH_DATA:
            case EVENT_LOAD_MORE_DATA:
                showError(2131623961, "数据加载出错，请点击屏幕重新加载");
                break;
            case EVENT_NOPROGRESS:
                showToast(error);
                break;
            case EVENT_DATA:
            case EVENT_PROGRESS:
            case EVENT_UNCOLSEPROGRESS:
                view.hideProgress();
                showToast(error);
                break;
            // isServiceError is true from dispatchTextEvent and false from handleResponse, so
            // these two modes toast only messages that arrive through dispatchTextEvent.
            case EVENT_NOTOAST:
                view.hideProgress();
                if (isServiceError) showToast(error);
                break;
            case EVENT_NOTOASTANDPROGRESS:
                if (isServiceError) showToast(error);
                break;
        }
    }


    protected void showToast(String msg) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg)) return;
        if (progressDialog == null) progressDialog = new LoadingDialog(context);
        progressDialog.showToast(msg);
    }


    @Override
    public void dispatchEvent(String action, EventMode mode, Object data) {
        // data must be a String; any other type throws ClassCastException.
        handleResponse(action, mode, (String) data);
    }

    @Override
    public void dispatchTextEvent(String action, EventMode mode, String info) {
        // The error UI is updated before the subclass hook sees the message.
        handleErrorMode(mode, info, true);
        onRequestEnded(action, mode, info);
    }

    public void sendRequest(String action, EventMode mode, String url, HashMap<String, String> params , RequestMode requestMode) {
        if (NetStateModels.isNetworkAvailable(context)) {
            showRequestState(action, mode, params);
            delegate.sendRequest(action, mode, url, params , requestMode);
        } else {
            // Offline, the subclass hook gets an empty response first, and the network error is
            // shown at once.
            onRequestEnded(action, mode, "");
            handleNetworkError(action, mode, params);
        }
    }

    public void sendRequest(String action, EventMode mode, HashMap<String, String> params) {
        if (NetStateModels.isNetworkAvailable(context)) {
            showRequestState(action, mode, params);
            delegate.sendRequest(action, mode, params);
        } else {
            onRequestEnded(action, mode, "");
            // new Handler() binds to the calling thread's Looper, so this overload must run on a
            // thread that has one; RequestTask shows the network error 200 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new RequestTask(this, action, mode, params), 200);
        }
    }


    /**
     * Empty hook for subclasses, called offline with "", for unrecognised codes with busiObject or
     * the raw reply, and from dispatchTextEvent; it is not called for "0000" or "1001".
     */
    public <T> void onRequestEnded(String action, EventMode mode, T response) {


    }

    public void handleResponse(String action, EventMode mode, String response) {
        Logger.init(context).debug(action  + ":" + response);
        JSONObject resp = JsonUtils.toJsonObject(response);
        // Example: {"errorCode":"0000","busiObject":"..."} updates the view and passes
        // busiObject's text to onResponse, while {"errorCode":"2001","errorMsg":"x"} with an empty
        // busiObject passes the whole reply to onRequestEnded and then lets handleErrorMode show
        // "x" as the mode allows.
        String errorCode = JsonUtils.getStringValue(resp, "errorCode");
        if (TextUtils.equals(errorCode, "0000")) {
            updateViewForMode(mode);
            String resultObject = JsonUtils.getStringValue(resp, "busiObject");
            onResponse(action, mode, resultObject);
        } else if (TextUtils.equals(errorCode, "1001")) {
            String busiMessage = JsonUtils.getStringValue(resp, "errorMsg");
            finishRequest(action, mode, busiMessage);
        } else {
            String busiObject = JsonUtils.getStringValue(resp, "busiObject");
            if (TextUtils.isEmpty(busiObject)) {
                onRequestEnded(action, mode, response);
            } else {
                onRequestEnded(action, mode, busiObject);
            }
            String busiMessage = JsonUtils.getStringValue(resp, "errorMsg");
            handleErrorMode(mode, busiMessage, false);
        }
    }

    protected void handleNetworkError(String action, EventMode mode, HashMap<String, String> params) {
        switch (mode) {
            // Target and refresh requests are saved for retry and then fall through to the same
            // error page as load-more; every other listed mode shows a network error dialog.
            case EVENT_DATA_TARGET:
            case EVENT_REFRESH_DATA:
                saveRequest(action, mode, params);
            case EVENT_LOAD_MORE_DATA:
                showError(2131623961, "网络好像不给力，请点击屏幕重新加载~");
                break;
            case EVENT_NOPROGRESS:
            case EVENT_DATA:
            case EVENT_PROGRESS:
            case EVENT_UNCOLSEPROGRESS:
            case EVENT_NOTOAST:
            case EVENT_NOTOASTANDPROGRESS:
                showDialog(R.string.msg_dialog_network_error);
                break;
        }
    }


    public abstract <T> void onResponse(String action, EventMode mode, T response);

    public <T> void finishRequest(String action, EventMode mode, String response) {
        updateViewForMode(mode);
        // Shows the server message only when is_login is true, then calls clear on the userInfo
        // store either way.
        if (userInfoStore.getBooleanOrFalse("is_login")) {
            showToast(response);
        }
        userInfoStore.clear(context);
    }


    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void onClick(View v) {
        // Retries through the three-argument sendRequest with the saved action, mode and params.
        sendRequest(lastAction, lastMode, lastParams);
    }


}
