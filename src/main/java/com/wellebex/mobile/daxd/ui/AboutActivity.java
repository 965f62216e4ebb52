/*
 * An About screen that shows the app version and entries opening web pages, help, customer service
 * and protocol documents. initViews2 looks up the views, and initViews relies on those fields to
 * set the title and version and to wire the click listeners. Agreement and platform-protocol taps
 * send a "query_protocol" request through HelpCenterQueryPresenter. The result arrives in
 * deliverResult as JSON, is parsed into a ProtocolModel and is opened in WebActivity.
 */
package com.wellebex.mobile.daxd.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.constant.UrlConfig;
import com.wellebex.mobile.daxd.presenter.HelpCenterQueryPresenter;
import com.wellebex.mobile.daxd.widget.ItemView;
import com.wellebex.yr.universal.library.base.BaseWebActivity;

/**
 * 关于界面
 */
public class AboutActivity
        extends BaseActivity implements View.OnClickListener {

    private TextView versionText;
    private ItemView webItem;
    private ItemView helpCenterItem;
    private ItemView customerServiceItem;
    private ItemView agreementItem;
    private ItemView privacyItem;
    private ItemView protocolItem;
    private ItemView noopItem;
    private ItemView versionItem;
    private ItemView syncItem;
    private String versionName;
    /**
     * Created in initViews and given this activity. It sends the protocol queries whose results
     * are handled in deliverResult.
     */
    HelpCenterQueryPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.title_about_activity);
        try {
            // Reads versionName from this app's own package info. The shown text is versionName
            // followed by AppConfig.appName, formatted into version_text_about.
            versionName = activityContext.getPackageManager().getPackageInfo(activityContext.getPackageName(), 0).versionName;
            versionText.setText(activityContext.getString(R.string.version_text_about, versionName + AppConfig.appName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        webItem.setOnClickListener(this);
        helpCenterItem.setOnClickListener(this);
        customerServiceItem.setOnClickListener(this);
        agreementItem.setOnClickListener(this);
        privacyItem.setOnClickListener(this);
        protocolItem.setOnClickListener(this);

        presenter = new HelpCenterQueryPresenter(activityContext, this);
        // The title-right button and the next three items use their own listener classes instead
        // of the onClick method below.
        setTitleRightButton(R.drawable.base_title_right_selector, "", new AboutLoadingClickListener(this));
        noopItem.setOnClickListener(new AboutNoopClickListener(this));
        versionItem.setOnClickListener(new AboutVersionClickListener(this));
        syncItem.setOnClickListener(new AboutSyncClickListener(this));
        findView(R.id.sync_lay).setOnClickListener(this);
        versionText.setOnClickListener(this);
    }

    @Override
    protected void initViews2() {
        versionText = (TextView) findView(R.id.versionText);
        webItem = (ItemView) findView(R.id.web_item);
        helpCenterItem = (ItemView) findView(R.id.helpcenter_item);
        customerServiceItem = (ItemView) findView(R.id.customer_service_item);
        agreementItem = (ItemView) findView(R.id.agreement_item);
        privacyItem = (ItemView) findView(R.id.privacy_item);
        protocolItem = (ItemView) findView(R.id.platform_item);
        noopItem = (ItemView) findView(R.id.noop_item);
        versionItem = (ItemView) findView(R.id.version_item);
        syncItem = (ItemView) findView(R.id.sync_item);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is built on each tap. Only the web and privacy branches fill it, so the
        // help center opens with it empty.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.web_item:
                // 官网
                bundle.putString("BUNDLE_KEY_TITLE", webItem.getName());
                bundle.putString("BUNDLE_KEY_URL",
                        activityContext.getString(R.string.url_webaddress));
                // The page loads as an HTTP URL, with zoom enabled and the bottom bar hidden.
                bundle.putInt("BUNDLE_KEY_LOADTYPE", BaseWebActivity.LoadType.HTTP.getCode());
                bundle.putBoolean("supportZoom", true);
                bundle.putBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR", false);
                openActivityWithExtras(WebActivity.class, bundle);
                break;
            case R.id.helpcenter_item:
                // 帮助中心
                openActivityWithExtras(HelpCenterActivity.class, bundle);
                break;
            case R.id.customer_service_item:
                //客户服务
                openActivity(CustomerServiceActivity.class);
                break;
            // Both protocol items send the same "query_protocol" request and differ only in the
            // code passed to buildProtocolRequest: "4" here, "1" for the platform item. The reply
            // is opened through deliverResult.
            case R.id.agreement_item:
                //协议
                presenter.sendRequest("query_protocol", EventMode.EVENT_DATA,
                        helper.buildProtocolRequest("4"));
                break;
            case R.id.privacy_item:
                //隐私政策
                bundle.putString("BUNDLE_KEY_TITLE", "隐私政策");
                bundle.putString("BUNDLE_KEY_URL", UrlConfig.privacyPageUrl);
                openActivityWithExtras(WebActivity.class, bundle);
                break;
            case R.id.platform_item:
                //平台协议
                presenter.sendRequest("query_protocol", EventMode.EVENT_DATA,
                        helper.buildProtocolRequest("1"));
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void deliverResult(String requestTag, EventMode event, T object) {
        // Results tagged "syn_user_info" are ignored. Every other result must be a JSON String,
        // and it is parsed as one ProtocolModel.
        if (requestTag.equals("syn_user_info")) {
            return;
        }
        ProtocolModel protocolModel = new Gson().fromJson((String) object,
                new TypeToken<ProtocolModel>() {
                }.getType());
        Bundle bundle2 = new Bundle();
        // The protocol's name becomes the page title, and its url is the page to load.
        bundle2.putString("BUNDLE_KEY_TITLE", protocolModel.getProtocolName());
        bundle2.putString("BUNDLE_KEY_URL", protocolModel.getUrl());
        openActivityWithExtras(WebActivity.class, bundle2);
    }

    @Override
    public void showFailure(String requestTag, String result) {
        switch (requestTag) {
            case "syn_user_info":
                break;
            default:
                break;
        }
    }

}
