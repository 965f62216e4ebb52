/*
 * Base activity that shows a web page in a BrowserLayout with an optional toolbar, configured from
 * intent extras. handleIntentExtras reads the title, address, post body, bottom bar flag and load
 * type. initViews then finds the views, sets the title and starts loading according to the load
 * type. Theme and status bar drawable come from ThemeResolver, and subclasses decide only whether
 * the status bar is tinted at creation.
 */
package com.wellebex.yr.universal.library.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wellebex.yr.universal.library.R;
import com.wellebex.yr.universal.library.netstatus.NetStateModels;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.g.DebugHelper;
import com.wellebex.yr.universal.library.g.ThemeResolver;
import com.wellebex.yr.universal.library.view.BrowserLayout;

public abstract class BaseWebActivity extends BaseAppCompatActivity {
    protected String url = null;
    protected String title = null;
    protected boolean showBottomBar = true;
    protected Toolbar toolbar = null;
    public BrowserLayout browserLayout = null;
    protected LoadType loadType = LoadType.getDefault();
    protected TextView titleView = null;
    protected TextView menuView = null;

    protected String info = null;

    /**
     * Each constant carries the integer sent under BUNDLE_KEY_LOADTYPE. fromCode maps unknown
     * codes to the default, so fromCode(7) gives HTTP.
     */
    public enum LoadType {
        HTTP(0),
        LOCAL(1),
        DATA(2),
        DATAWITHBASEURL(3);

        public static LoadType getDefault() {
            return DEFAULT;
        }

        public static LoadType DEFAULT = HTTP;

        public int getCode() {
            return code;
        }

        private int code;

        public static LoadType fromCode(int code) {
            for (LoadType l : values()) {
                if (code == l.getCode()) {
                    return l;
                }
            }
            return getDefault();
        }

        LoadType(int code) {
            this.code = code;
        }
    }


    @Override
    protected TransitionType getTransitionType() {
        return TransitionType.RIGHT;
    }

    //主题动态变量id
    @Override
    protected int getDefaultTheme() {
        int theme = ThemeResolver.getThemeRes(getApplication());
        // A resource id above zero from ThemeResolver wins; zero or less falls back to the
        // parent's theme.
        if (theme > 0) {
            return theme;
        }
        return super.getDefaultTheme();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.act_common_web;
    }

    @Override
    protected void initViews() {
        setStatusBarTint(getResources().getDrawable(ThemeResolver.getStatusBarDrawableRes(getApplication())));
        toolbar = this.findViewById(R.id.common_toolbar);
        browserLayout = this.findViewById(R.id.common_web_browser_layout);
        // The toolbar is optional in the layout. Title and menu views are looked up only when it
        // exists, so otherwise titleView and menuView stay null.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            titleView = findView(R.id.toolbar_title);
            menuView = findView(R.id.toolbar_menu);
        }
        setTitle(!TextUtils.isEmpty(title) ? title : "\u7f51\u9875");
        if(!TextUtils.isEmpty(url)){
            switch (loadType){
                case HTTP:
                case LOCAL:
                    // A non-empty info string is sent as a POST body, encoded with the platform
                    // default charset; otherwise the address is loaded directly.
                    if (!TextUtils.isEmpty(info)) {
                        if (DebugHelper.isDebug()) {
                            Log.i("webview", "携带参数为:" + info);
                        }
                        browserLayout.postUrl(url, info.getBytes());
                    } else {
                        browserLayout.loadUrl(url);
                    }
                    break;
                case DATA:
                    browserLayout.loadData(url);
                    break;
                case DATAWITHBASEURL:
                    browserLayout.loadDataWithBaseUrl(url);
                    break;
            }
        }else {
            // An empty address shows a fixed message instead of loading anything, and the bottom
            // bar setting below still applies.
            showProgressDialog("\u83b7\u53d6URL\u5730\u5740\u5931\u8d25");
        }

        if(!showBottomBar){
            browserLayout.hideBrowserController();
        }else {
            browserLayout.showBrowserController();
        }
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean isTransitionEnabled() {
        return true;
    }

    /**
     * 创建时是否设置状态栏着色
     */
    protected abstract boolean isShowWebBar();

    @Override
    protected void handleIntentExtras(Bundle extras) {
        // Extras must be non-null. showBottomBar takes getBoolean's false default, so the bottom
        // bar stays hidden unless the sender sets it to true, which overrides the field's initial
        // true. A missing load type becomes HTTP.
        title = extras.getString("BUNDLE_KEY_TITLE");
        url = extras.getString("BUNDLE_KEY_URL");
        info = extras.getString("BUNDLE_KEY_INFO");
        showBottomBar = extras.getBoolean("BUNDLE_KEY_SHOW_BOTTOM_BAR");
        loadType = LoadType.fromCode(extras.getInt("BUNDLE_KEY_LOADTYPE",LoadType.HTTP.code));
    }


    @Override
    protected void handleEvent(CodedValue event) {
    }

    @Override
    protected void onNetworkConnected(NetStateModels.NetStateInfo info) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isShowWebBar()) {
            // Applies the tint at creation; initViews applies the same drawable again whatever
            // this flag returns.
            setStatusBarTint(getResources().getDrawable(ThemeResolver.getStatusBarDrawableRes(getApplication())));
        }
    }

    @Override
    protected View getTitleBarView() {
        // Null until initViews has found the browser layout.
        return browserLayout;
    }
}
