/*
 * Loads the URL from the "intent_01" extra into a WebView that initView builds in code and adds to
 * fl_root, with the toolbar title from "intent_02". A LightProgressBar is shown from onPageStarted
 * to onPageFinished for each page. Back first walks the WebView history. onDestroy closes the bar
 * and destroys the WebView.
 */
package com.misatix.zld_face_rec_app.HTML;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.LightProgressBar;

/**
 * 打开外部网页, with a fixed title. Unlike CommonWebViewActivity it has its own WebView and no JS
 * bridge.
 */
public class CustomWebViewActivity extends BaseAnalyticsActivity {

    private WebView mWebView;
    private LightProgressBar lightProgressBar;

    /**
     * @param url   网页地址, read back in initView under "intent_01"
     * @param title 标题, under "intent_02"
     */
    public static void startActivitys(Context context, String url, String title) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("intent_01", url);
        intent.putExtra("intent_02", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_custom_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, getIntent().getStringExtra("intent_02"), true);
        FrameLayout flRoot = findViewById(R.id.fl_root);
        // The WebView is created with this activity as its context and fills the FrameLayout; the
        // field is nulled again in onDestroy.
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flRoot.addView(mWebView);
        // Created before the WebViewClient is set, since both page callbacks use it; onDestroy
        // also calls it without a null check.
        lightProgressBar = new LightProgressBar(this);

        WebSettings webSettings = mWebView.getSettings();
        // Scripts and DOM storage are on, so pages that use JavaScript or localStorage run here,
        // though nothing is exposed to them.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each navigation, such as following a link, shows the bar again until its own
                // onPageFinished closes it.
                lightProgressBar.showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                lightProgressBar.closeProgress();
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("intent_01"));
    }

    /**
     * Goes back within the page history first, and leaves only from the first page.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the bar in case the screen goes away while a page is still loading.
        lightProgressBar.closeProgress();
        if (mWebView != null) {
            mWebView.destroy();
            // After destroy the field is null, so onBackPressed skips the WebView and just leaves.
            mWebView = null;
        }
        super.onDestroy();
    }
}
