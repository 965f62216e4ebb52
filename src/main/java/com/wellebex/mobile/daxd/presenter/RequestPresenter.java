/*
 * Common request flow for presenters: checks the network, shows loading suited to the EventMode,
 * sends through a RequestHandler built with this presenter, and maps server replies onto a
 * BaseView. handleResponse reads errorCode from the reply JSON. "0000" delivers busiObject as the
 * result, "1001" clears the cached user info, and any other code reports a failure. Page modes,
 * which are first load, refresh and load more, use full-page progress and a retry page, while the
 * other modes use toasts or a dialog. Tag, mode and params of first-load and refresh requests are
 * saved so that a click on the retry page resends them.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.enums.RequestMode;
import com.wellebex.mobile.daxd.event.contract.PresenterContract;
import com.wellebex.mobile.daxd.presenter.base.RequestApi;
import com.wellebex.mobile.daxd.request.impl.RequestHandler;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.utils.EventCallback;
import com.wellebex.yr.universal.library.crypto.EncryptedPrefs;
import com.wellebex.yr.universal.library.netstatus.NetStateModels;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.widget.LoadingDialog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能描述：公司请求Presenter，通过构造函数传入Context环境，和BaseView接口实现，提供了一些基本的方法，
 * 继承此类将可以设置APP所有接口请求成功和失败的通用处理逻辑；子类只需专注于具体业务。<br><br>
 *
 */

public class RequestPresenter implements PresenterContract, View.OnClickListener, EventCallback {

    private Context context;
    private BaseView view;
    /**
     * Sends the actual requests; created in the constructor with this presenter passed in.
     */
    protected RequestApi requestModel;
    /**
     * Tag, params and mode of the last saved request, reused by onClick to retry it. eventMode
     * starts as EVENT_DATA_TARGET.
     */
    private String requestTag;
    private HashMap<String, String> requestParams;
    private EventMode eventMode;
    /**
     * Encrypted preferences named userInfo; read for the is_login flag and cleared when errorCode
     * 1001 arrives.
     */
    private EncryptedPrefs userInfoCache;

    /**
     * 基础Presenter，提供统一的错误处理逻辑
     *
     * @param context 环境
     * @param view    回调视图接口，应由Activity/Fragment实现该接口，不可为NULL
     */
    public RequestPresenter(Context context, BaseView view) {
        this.context = null;
        this.view = null;
        this.requestModel = null;
        this.requestTag = null;
        this.requestParams = null;
        this.eventMode = EventMode.EVENT_DATA_TARGET;
        this.context = context;
        this.view = view;
        // A null view is rejected here, before requestModel and userInfoCache are created.
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.requestModel = new RequestHandler(this);
        this.userInfoCache = new EncryptedPrefs(context, "userInfo");
    }

    /**
     * 二级页面的请求成功，应显示主体布局
     *
     * @param mode 请求模式值
     */
    private void updateProgress(EventMode mode) {
        // Only EVENT_DATA_TARGET shows progress; EVENT_DATA, EVENT_PROGRESS and EVENT_NOTOAST hide
        // it, and all other modes, such as refresh and load more, leave it as it is.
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

    /**
     * 请求展示加载，保存请求参数，若为二级页面应显示加载布局，不同模式显示不同加载效果
     *
     * @param eventMode  请求模式值
     * @param requestTag 请求TAG标识
     * @param params     请求参数
     */
    private void prepareRequest(String requestTag, EventMode eventMode, HashMap<String, String> params) {
        // Only EVENT_DATA_TARGET and EVENT_REFRESH_DATA save their args here, so onClick retries
        // one of those. Load more shows progress without replacing them. EVENT_NOPROGRESS and
        // EVENT_NOTOASTANDPROGRESS show nothing.
        switch (eventMode) {
            case EVENT_DATA_TARGET: {
                saveRequestArgs(requestTag, eventMode, params);
                view.showProgress();
                view.showToast(context.getString(2131755134));
                break;
            }
            case EVENT_REFRESH_DATA: {
                view.showProgress();
                saveRequestArgs(requestTag, eventMode, params);
                break;
            }
            case EVENT_LOAD_MORE_DATA: {
                view.showProgress();
                break;
            }
            case EVENT_DATA:
            case EVENT_PROGRESS:
            case EVENT_UNCOLSEPROGRESS:
            case EVENT_NOTOAST:
                view.showMessage("上传中...");
                break;
            default:
                break;
        }

    }

    /**
     * 保存请求参数，用于重新请求
     *
     * @param requestTag 请求TAG标识
     * @param eventMode  请求模式值
     * @param params     请求参数
     */
    private void saveRequestArgs(String requestTag, EventMode eventMode, HashMap<String, String> params) {
        // Overwrites the previous retry target; the params map is kept by reference, so later
        // changes to it show up in a retry.
        this.requestTag = requestTag;
        this.requestParams = params;
        this.eventMode = eventMode;
    }

    /**
     * 显示网络异常
     *
     * @param strRes 具体提示
     */
    protected void showStatusView(int strRes) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.showStatus(strRes);
    }

    /**
     * 显示二级页面异常信息，包括数据加载出错和网络异常出错
     *
     * @param resIdError 数据加载失败显示样式
     * @param eventMode  二级页面请求模式
     * @param errorMsg   具体错误信息，提供给用户直观的反馈
     */
    protected void showRetryView(int resIdError, EventMode eventMode, String errorMsg) {

        // EVENT_DATA_TARGET has no break, so it shows progress and then also the error page, the
        // same as refresh and load more; any other mode shows nothing.
        switch (eventMode) {
            case EVENT_DATA_TARGET: {
                view.showProgress();
            }
            case EVENT_REFRESH_DATA:
            case EVENT_LOAD_MORE_DATA:
                view.showErrorPage(resIdError, errorMsg, this);
                break;
            default:
                break;
        }
    }

    /**
     * 异常处理，该处的失败是请求到服务器返回失败，不是网络异常
     *
     * @param eventMode 请求模式值
     * @param errorMsg  具体错误信息，提供给用户直观的反馈
     * @param isSession 在NOTOAST和NOTOASTANDPROGRESS模式下是否仍显示提示
     */
    protected void handleFailure(EventMode eventMode, String errorMsg, boolean isSession) {

        // Covers failures the server returned. EVENT_DATA_TARGET again falls through to the retry
        // page. EVENT_NOTOAST and EVENT_NOTOASTANDPROGRESS toast only when isSession is true, and
        // the latter leaves progress as it is.
        switch (eventMode) {
            case EVENT_DATA_TARGET: {
                view.showProgress();
            }
            case EVENT_REFRESH_DATA:
            case EVENT_LOAD_MORE_DATA:
                // Page modes show a fixed reload message; errorMsg is not used for them.
                showRetryView(2131623961, eventMode, "数据加载出错，请点击屏幕重新加载");
                break;
            case EVENT_NOPROGRESS: {
                showToast(errorMsg);
                break;
            }
            case EVENT_UNCOLSEPROGRESS:
            case EVENT_DATA:
            case EVENT_PROGRESS: {
                view.hideProgress();
                showToast(errorMsg);
                break;
            }
            case EVENT_NOTOAST: {
                view.hideProgress();
                if (isSession) {
                    showToast(errorMsg);
                }
                break;
            }
            case EVENT_NOTOASTANDPROGRESS:
                //不隐藏进度条
                if (isSession) {
                    showToast(errorMsg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created on first use by showStatusView or showToast and reused after that.
     */
    private LoadingDialog loadingDialog;

    /**
     * 显示提示框，有可能由子类为了统一提示在自己子类中自定义提示框
     *
     * @param errorMsg 具体错误信息，提供给用户直观的反馈
     */
    protected void showToast(String errorMsg) {
        // Null or empty messages are dropped, so callers can pass errorMsg straight from the reply
        // JSON.
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.showMessage(errorMsg);
    }


    /**
     * 事件回调处理
     *
     * @param eventTag  请求标识
     * @param eventMode 事件模式
     * @param result    回调结果
     */
    @Override
    public void dispatchEvent(String eventTag, EventMode eventMode, Object result) {

        // The result must be a String, as handleResponse parses it as the reply JSON.
        handleResponse(eventTag, eventMode, (String) result);
    }

    /**
     * 分发事件，此处是分发文本事件
     *
     * @param eventTag  请求标识
     * @param eventMode 事件模式
     * @param result    回调结果
     */
    @Override
    public void dispatchTextEvent(String eventTag, EventMode eventMode, String result) {
        // Text events are treated as failures, with isSession true so even the NOTOAST modes show
        // the toast; showFailure on the view follows.
        handleFailure(eventMode, result, true);
        deliverData(eventTag, eventMode, result);
    }

    /**
     * 请求发送基础接口
     *
     * @param eventTag    请求标识
     * @param eventMode   事件模式
     * @param url         请求的远程地址
     * @param params      用于保存业务请求参数，不需要为上传对象新编写实体类
     * @param requestMode 请求方式
     */
    public void request(String eventTag, EventMode eventMode, String url, HashMap<String, String> params, RequestMode requestMode) {
        // Offline requests are not sent. The view gets showFailure with empty text, and
        // showNetworkError picks the retry page or the status dialog.
        if (NetStateModels.isNetworkAvailable(context)) {
            prepareRequest(eventTag, eventMode, params);
            requestModel.sendRequest(eventTag, eventMode, url, params, requestMode);
        } else {
            deliverData(eventTag, eventMode, (String) "");
            showNetworkError(eventTag, eventMode, params);
        }
    }

    /**
     * 请求发送基础接口
     *
     * @param eventTag  请求标识
     * @param eventMode 事件模式
     * @param params    用于保存业务请求参数，不需要为上传对象新编写实体类
     */
    public void requestWithParams(String eventTag, EventMode eventMode, HashMap<String, String> params) {
        if (NetStateModels.isNetworkAvailable(context)) {
            prepareRequest(eventTag, eventMode, params);
            requestModel.sendRequest(eventTag, eventMode, params);
        } else {
            deliverData(eventTag, eventMode, (String) "");
            // Offline here, an EventRunnable with the same tag, mode and params is posted to run
            // after 200 ms on the calling thread's Looper.
            new Handler().postDelayed(new EventRunnable(this, eventTag, eventMode, params), 200);
        }
    }

    /**
     * 用于请求时使用 请求失败 暂无网络 点击重新加载
     *
     * @param eventTag  请求标识
     * @param eventMode 请求模式
     * @param param     参数
     */
    public  <T> void deliverData(String eventTag, EventMode eventMode, T param) {
        // param must be non-null because toString is called on it; request and requestWithParams
        // pass an empty string when offline.
        view.showFailure(eventTag, param.toString());//View层实现类 ，走自己的接口
    }



    /**
     * 重写提供给子类修改
     */
    public void handleResponse(String eventTag, EventMode eventMode, String rsData) {
         // For example, {"errorCode":"0000","busiObject":"{...}"} updates progress for the mode
         // and passes the busiObject text to deliverResult. A failure reply sends busiObject to
         // showFailure when present, else the whole reply, and then shows the failure UI.
         JSONObject jsonObject = JsonUtils.toJsonObject(rsData);
        String errorCode = JsonUtils.getStringValue(jsonObject, "errorCode");
        if (TextUtils.equals(errorCode, "0000")) {//成功
            updateProgress(eventMode);
            String busiObject = JsonUtils.getStringValue(jsonObject, "busiObject");
            view.deliverResult(eventTag, eventMode, busiObject);
        } else if (TextUtils.equals(errorCode, "1001")) {//超时
            String errorMsg = JsonUtils.getStringValue(jsonObject, "errorMsg");
            // Order matters: progress is updated first, the message is toasted only for a
            // logged-in user, the cache is cleared, and then showFailure receives the message.
            refreshLoginState(eventTag, eventMode, errorMsg);
            deliverData(eventTag, eventMode, errorMsg);
        } else {//失败 逻辑错误
            String errorMsg = JsonUtils.getStringValue(jsonObject, "errorMsg");
            String busiObj = JsonUtils.getStringValue(jsonObject, "busiObject");
            if (TextUtils.isEmpty(busiObj)) {
                deliverData(eventTag, eventMode, rsData);
            } else {
                deliverData(eventTag, eventMode, busiObj);
            }
            // isSession is false here, so the NOTOAST modes stay silent for ordinary logic errors.
            handleFailure(eventMode, errorMsg, false);
        }
    }

    /**
     * 用于请求时使用
     *
     * @param eventTag  请求标识
     * @param eventMode 请求模式
     */
    protected void showNetworkError(final String eventTag, EventMode eventMode, HashMap<String, String> params) {
        // First load and refresh save their args and fall through to the retry page, so onClick
        // can resend the request that failed offline. Load more shows the page without saving, and
        // the listed background modes show a status dialog.
        switch (eventMode) {
            case EVENT_DATA_TARGET:
            case EVENT_REFRESH_DATA: {
                saveRequestArgs(eventTag, eventMode, params);
            }
            case EVENT_LOAD_MORE_DATA:
                showRetryView(2131623961, eventMode, "网络好像不给力，请点击屏幕重新加载~");
                break;
            case EVENT_NOPROGRESS:
            case EVENT_DATA:
            case EVENT_PROGRESS:
            case EVENT_UNCOLSEPROGRESS:
            case EVENT_NOTOAST:
            case EVENT_NOTOASTANDPROGRESS:
                showStatusView(R.string.networkstate_fail);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新登陆状态
     *
     * @param eventTag  请求标识
     * @param eventMode 请求模式
     * @param param     提示信息
     */
    public  <T> void refreshLoginState(String eventTag, EventMode eventMode,
                                             String param) {
        updateProgress(eventMode);
        // The toast appears only while is_login is true; the cache is cleared either way, which
        // also clears that flag.
        if (userInfoCache.getBooleanOrFalse("is_login")) {
            showToast(param);
        }
        userInfoCache.clear(context);

    }

    /**
     * 获取当前环境 Context
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * 基类提供点击事件，用于异常错误显示时可发起重新请求
     *
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        // Resends the last saved request through requestWithParams. If nothing was saved, tag and
        // params are null and the mode is EVENT_DATA_TARGET.
        requestWithParams(requestTag, eventMode, requestParams);
    }

}
