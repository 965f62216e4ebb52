/*
 * Builds, in code, a vertical stack of a 2dp progress bar, a WebView with JavaScript and DOM
 * storage on, and a back/forward bar. Two WebView callbacks drive the surrounding controls. The
 * WebChromeClient feeds page progress to the bar. The WebViewClient refreshes the buttons when
 * history changes or a page finishes, and asks intercept whether to stop a navigation. A URL is
 * diverted only when a listener is set and some stored prefix matches. The load methods pass
 * straight through to the WebView.
 */
package com.wellebex.yr.universal.library.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView with a thin load-progress bar above it and a bottom bar with back and forward
 * buttons. Navigation to a URL that starts with one of the intercept URLs is not loaded; it is
 * handed to the OnInterceptListener instead.
 */
public class BrowserLayout extends LinearLayout {

    public interface OnInterceptListener {
        void onIntercept(String url);
    }

    /**
     * Replacing this field or its clients detaches the progress bar, the button refresh and
     * interception, which all hang off the two clients set in the constructor.
     */
    public WebView webView;
    private final ProgressBar progressBar;
    private final LinearLayout controllerBar;
    private final TextView backButton;
    private final TextView forwardButton;
    /**
     * Prefixes are checked in order by intercept; this is a private copy, so later edits to the
     * caller's list have no effect.
     */
    private final List<String> interceptUrls = new ArrayList<>();
    private OnInterceptListener listener;

    public BrowserLayout(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts dp to pixels; at density 3 the progress bar is 6px tall and each button 132px.
        float density = context.getResources().getDisplayMetrics().density;

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Stays hidden until the first progress update below 100.
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density)));

        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new InterceptingClient());
        webView.setWebChromeClient(new ProgressClient());
        // Zero height with weight 1 makes the WebView take all the height left after the progress
        // bar and the button bar.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        controllerBar = new LinearLayout(context);
        controllerBar.setOrientation(HORIZONTAL);
        controllerBar.setGravity(Gravity.CENTER_VERTICAL);
        controllerBar.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
        backButton = createControllerButton(context, "\u2039");
        forwardButton = createControllerButton(context, "\u203a");
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        forwardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        int barHeight = (int) (44 * density);
        controllerBar.addView(backButton, new LayoutParams(0, barHeight, 1));
        controllerBar.addView(forwardButton, new LayoutParams(0, barHeight, 1));
        addView(controllerBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // With no history yet, this starts both buttons disabled and dimmed.
        updateControllerButtons();
    }

    private static TextView createControllerButton(Context context, String label) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        button.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        return button;
    }

    /**
     * Called after each history update and page finish; a disabled button ignores clicks and is
     * drawn at 30% opacity.
     */
    private void updateControllerButtons() {
        backButton.setEnabled(webView.canGoBack());
        backButton.setAlpha(webView.canGoBack() ? 1f : 0.3f);
        forwardButton.setEnabled(webView.canGoForward());
        forwardButton.setAlpha(webView.canGoForward() ? 1f : 0.3f);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void postUrl(String url, byte[] postData) {
        webView.postUrl(url, postData);
    }

    /**
     * Shows the given HTML.
     */
    public void loadData(String data) {
        // The charset sits in the MIME type; with a null encoding the data is not treated as
        // Base64, so characters such as # and % must be percent-encoded by the caller.
        webView.loadData(data, "text/html; charset=UTF-8", null);
    }

    /**
     * Shows the given HTML with no base URL, so that it may contain any characters unencoded.
     */
    public void loadDataWithBaseUrl(String data) {
        // A null base URL means relative links and resources in the HTML have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    public void reload() {
        webView.reload();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * No-op when there is no back entry, so the back button and other callers need not check
     * first.
     */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void hideBrowserController() {
        controllerBar.setVisibility(GONE);
    }

    public void showBrowserController() {
        controllerBar.setVisibility(VISIBLE);
    }

    public void setInterceptRequestUrls(List<String> urls) {
        // Replaces the whole list; null or an empty list turns interception off.
        interceptUrls.clear();
        if (urls != null) {
            interceptUrls.addAll(urls);
        }
    }

    public void setListener(OnInterceptListener listener) {
        this.listener = listener;
    }

    private boolean intercept(String url) {
        if (url == null || listener == null) {
            return false;
        }
        for (String prefix : interceptUrls) {
            if (prefix != null && url.startsWith(prefix)) {
                listener.onIntercept(url);
                return true;
            }
        }
        return false;
    }

    private final class InterceptingClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return intercept(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request form is used from API 24 on; its Uri is turned back into a string for
            // prefix matching.
            return intercept(request.getUrl().toString());
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Keeps the buttons in step whenever the history list changes.
            updateControllerButtons();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A second refresh point once loading ends.
            updateControllerButtons();
        }
    }

    private final class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar shows while loading and hides at 100; for example, 35 shows it about a third
            // filled.
            progressBar.setVisibility(newProgress < 100 ? VISIBLE : GONE);
        }
    }
}
