/*
 * Hosts a web page in a WebView that is kept across launches through a weak reference in
 * HTMLConfig, together with one JavaScriptInterfaceImpl that pages reach as "ZLDJSInterface".
 * initView either adopts the cached WebView or builds a new one. It then loads the target URL,
 * reloads it, or shows the page the view already holds, keeping the view hidden during a load
 * until a timer or onPageFinished reveals it. Link clicks go through DispatchWebViewUrl, and
 * network changes and EventBus events are passed to page JavaScript. onDestroy clears history,
 * releases the interface, unregisters listeners and cancels the shared Timer.
 */
package com.misatix.zld_face_rec_app.HTML;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.event.ContractEditSuccessOrExitEvent;
import com.misatix.zld_face_rec_app.event.FinishWebViewActivityEvent;
import com.misatix.zld_face_rec_app.event.HtmlSourceNeedUpdateEvent;
import com.misatix.zld_face_rec_app.service.NetworkDynamicBroadCastReceiver;
import com.misatix.zld_face_rec_app.util.NetworkUtil;
import com.misatix.zld_face_rec_app.widget.LightProgressBar;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.UiUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgentWebViewActivity extends BaseAnalyticsActivity{
    /**
     * Milliseconds before a WebView hidden for a load or reload is forced visible, even if
     * onPageFinished has not yet revealed it.
     */
    private final  int _WEB_VIEW_DELAY_TIME=1500;
    /**
     * One Timer runs every delayed reveal task for this activity; onDestroy cancels it, so tasks
     * must not be scheduled after that.
     */
    private Timer mTimer=new Timer();
    /**
     * URL substrings; when the target URL equals the loaded one and contains any of these, the
     * page is reloaded instead of reused as is.
     */
    private final String[] NEED_REFRESH_PAGE={"staffManage","standingBook","message","teamList","attendance","monthlyCalendar","locCard","attCard","register","locCard","attendanceModify","missionList"};
    /**
     * Static, so it outlives one activity instance; initView rebinds it to the current activity
     * and WebView each time.
     */
    private static JavaScriptInterfaceImpl jsInterface;
    private WebView mWebView;
    private String mTargetUrl;
    private LightProgressBar lightProgressBar;
    private DispatchWebViewUrl dispatchWebViewUrl;
    @BindView(R.id.fl_root)
    FrameLayout flRoot;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_web_view;
    }
    private NetworkDynamicBroadCastReceiver mNetworkChangedReceiver;
    /**
     * Returns after a toast when NetworkUtil reports no network; otherwise the url travels as the
     * "intent_01" extra that initView reads.
     */
    public static void open(Context context, String url) {
        int networkConnectState = NetworkUtil.getNetworkConnectState(context);
        if (networkConnectState == NetworkUtil.NETWORK_NONE) {
            UiUtil.showToast(context,"网络连接不可用");
            return;
        }
        Intent intent = new Intent(context, AgentWebViewActivity.class);
        intent.putExtra("intent_01", url);
        context.startActivity(intent);
    }


    /**
     * Same network check, but starts the caller's intent unchanged; a URL is only loaded if that
     * intent carries "intent_01".
     */
    public static void open(Context context,Intent intent) {
        int networkConnectState = NetworkUtil.getNetworkConnectState(context);
        if (networkConnectState == NetworkUtil.NETWORK_NONE) {
            UiUtil.showToast(context,"网络连接不可用");
            return;
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        dispatchWebViewUrl=new DispatchWebViewUrl(this);
        // Reuses the cached WebView while the weak reference still holds it, pointing its context
        // at this activity and emptying its old parent, because a View with a parent cannot be
        // added to flRoot below.
        if (HTMLConfig.mWebViewWeakReference!=null&&HTMLConfig.mWebViewWeakReference.get()!=null){
            mWebView=HTMLConfig.mWebViewWeakReference.get();
            WebViewUtil.setWebViewContext(mWebView,this);
            if (mWebView.getParent()!=null) {
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                parent.removeAllViews();
            }
        }else{
            // No live cached view: a new one fills the frame and is cached for later launches.
            mWebView=new WebView(this);
            mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            HTMLConfig.mWebViewWeakReference=new WeakReference<WebView>(mWebView);
        }

        // Starts hidden; each branch below decides when it becomes visible.
        mWebView.setVisibility(View.GONE);
        flRoot.removeAllViews();
        flRoot.addView(mWebView);
        initWebView(mWebView);
        // A live weakly held interface wins; if the reference was cleared, a new one is made; if
        // there was no reference at all, the static field from an earlier instance is kept.
        if (HTMLConfig.mJavaScriptInterface!=null){
            jsInterface=HTMLConfig.mJavaScriptInterface.get();

        }
        if (jsInterface==null){
            jsInterface=new JavaScriptInterfaceImpl();
        }
        jsInterface.setActivity(this);
        jsInterface.setWebView(mWebView);
        // The old registration is removed first so the name maps to the current instance; failures
        // here are only logged.
        try {
            mWebView.removeJavascriptInterface("ZLDJSInterface");
        } catch (Throwable t) {
            ZldLog.e(TAG,t);
        }
        mWebView.addJavascriptInterface(jsInterface, "ZLDJSInterface");
        HTMLConfig.mJavaScriptInterface=new WeakReference<JavaScriptInterfaceImpl>(jsInterface);
        if (getIntent().hasExtra("intent_01")){
            mTargetUrl=getIntent().getStringExtra("intent_01");
            // Null for a freshly built WebView, which makes urlEquals return false and forces a
            // load.
            String lastUrl=mWebView.getUrl();



            // The URLs differ. If both contain '#', only the parts after '#' are compared. For
            // example, the last URL "…#/staffManage" and the target "…#/message" give different
            // fragments, so the target is loaded; equal fragments only show the current page.
            if (!urlEquals(lastUrl,mTargetUrl)){
                if (!TextUtils.isEmpty(lastUrl)
                        &&!TextUtils.isEmpty(mTargetUrl)
                        &&lastUrl.contains("#")
                        &&mTargetUrl.contains("#")){
                    String[] lastUrlSplits = lastUrl.split("#");
                    String[] targetUrlSplits = mTargetUrl.split("#");
                    String lastUrlEnd=null;
                    String targetUrlEnd=null;
                    // A fragment exists only when the URL has exactly one '#' with text after it;
                    // "a#b#c" or "a#" leave it null, and the final else just shows the page.
                    if (lastUrlSplits.length==2){
                        lastUrlEnd=lastUrlSplits[1];
                    }
                    if (targetUrlSplits.length==2){
                        targetUrlEnd=targetUrlSplits[1];
                    }
                    if (!TextUtils.isEmpty(lastUrlEnd)&&!TextUtils.isEmpty(targetUrlEnd)){
                        if (!TextUtils.equals(lastUrlEnd,targetUrlEnd)){
                            // Only the loaded URL's fragment is decoded, so "%2Fmessage" then
                            // matches a plain "/message" target and nothing is reloaded.
                            try {
                                lastUrlEnd=URLDecoder.decode(lastUrlEnd,"UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                ZldLog.e(TAG,"URLDecoder.decode(lastUrlEnd, UTF-8)",e);
                            }
                            if (!TextUtils.equals(lastUrlEnd,targetUrlEnd)){
                                // Loads and hides, then after 1500 ms reveals on the UI thread
                                // unless onPageFinished already did.
                                mWebView.loadUrl(mTargetUrl);
                                VdsAgent.loadUrl((View) mWebView, mTargetUrl);
                                mWebView.setVisibility(View.GONE);
                                mTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        AgentWebViewActivity.this.runOnUiThread(()->{
                                            if (mWebView!=null&&mWebView.getVisibility()!= View.VISIBLE){
                                                mWebView.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                }, _WEB_VIEW_DELAY_TIME);
                            }else{
                                mWebView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            mWebView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        mWebView.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Either URL is empty or lacks '#': full load with the same hide-then-reveal
                    // sequence.
                    mWebView.loadUrl(mTargetUrl);
                    VdsAgent.loadUrl((View) mWebView, mTargetUrl);
                    mWebView.setVisibility(View.GONE);
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            AgentWebViewActivity.this.runOnUiThread(()->{
                                if (mWebView!=null&&mWebView.getVisibility()!= View.VISIBLE){
                                    mWebView.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }, _WEB_VIEW_DELAY_TIME);
                }

            }else{
                // Same URL: only pages listed in NEED_REFRESH_PAGE are reloaded; any other page is
                // shown as it stands.
                if (urlNeedRefresh(mTargetUrl)){
                    mWebView.reload();
                    mWebView.setVisibility(View.GONE);
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            AgentWebViewActivity.this.runOnUiThread(()->{
                                if (mWebView!=null&&mWebView.getVisibility()!= View.VISIBLE){
                                    mWebView.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }, _WEB_VIEW_DELAY_TIME);
                }else{
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // No URL extra: whatever the WebView already holds is shown.
            mWebView.setVisibility(View.VISIBLE);
        }
        lightProgressBar=new LightProgressBar(this);
        // Passes true or false to the page's networkStatusChanged; NETWORK_NONE gives
        // "javascript:networkStatusChanged(false)". Liveness is checked again inside runOnUiThread
        // because the activity may finish in between.
        mNetworkChangedReceiver = NetworkDynamicBroadCastReceiver.register(this, (networkState) -> {
            if (mWebView!=null&&checkActivityAlive()){
                runOnUiThread(()->{
                    if (mWebView!=null&&checkActivityAlive()){
                        String script = String.format("javascript:networkStatusChanged(%s)",networkState!= NetworkUtil.NETWORK_NONE);
                        mWebView.loadUrl(script);
                        VdsAgent.loadUrl((View) mWebView, script);
                    }
                });
            }
        });

    }
    /**
     * Empty or null on either side counts as different. Otherwise an exact match, or a match after
     * UTF-8 decoding both URLs, counts as equal; an encoding error is logged and treated as
     * different.
     */
    private boolean urlEquals(String mWebViewUrl,String mTargetUrl){
        if (TextUtils.isEmpty(mWebViewUrl)|| TextUtils.isEmpty(mTargetUrl)){
            return false;
        }
        if (TextUtils.equals(mWebViewUrl,mTargetUrl)){
            return true;
        }
        try {
            String mWebViewUrlDecode= URLDecoder.decode(mWebViewUrl,"UTF-8");
            String mTargetUrlDecode= URLDecoder.decode(mTargetUrl,"UTF-8");
            if (TextUtils.equals(mWebViewUrlDecode,mTargetUrlDecode)){
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            ZldLog.e(TAG,e);
        }
        return false;
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView){
        // JavaScript must be on for the injected interface and the javascript: calls this class
        // makes.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        WebViewClient webViewClient=new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)  {
                // A URL that DispatchWebViewUrl claims is handled natively, and returning true
                // stops the WebView from navigating to it.
                if (dispatchWebViewUrl.interceptUrl(url)){
                    dispatchWebViewUrl.handleUrl(url);
                    return true;
                }else{
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                runOnUiThread(()->{
                        lightProgressBar.showProgress();
                    });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ZldLog.i(TAG,"当前网页："+url);
                // Skips scheduling once the activity is finishing or destroyed, since onDestroy
                // cancels mTimer and a cancelled Timer rejects new tasks.
                if (!checkActivityAlive()) {
                    return;
                }
                // Closes the progress bar and reveals the view 500 ms after the page finishes,
                // usually before the 1500 ms fallback.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(()-> {
                            lightProgressBar.closeProgress();
                            if (mWebView!=null&&mWebView.getVisibility()!= View.VISIBLE){
                                mWebView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }, 500L);
            }
        };
        // Adds only VdsAgent hooks around the default progress handling.
        WebChromeClient webChromeClient =new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient(webView, webChromeClient);
        webView.setWebViewClient(webViewClient);
        // Remote debugging is turned on only for debuggable builds and only on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }
    /**
     * Plain substring match: "…#/attendanceModify?id=3" already matches "attendance" and returns
     * true.
     */
    private boolean urlNeedRefresh(String url){
        if (!TextUtils.isEmpty(url)){
            for (String mUrl:NEED_REFRESH_PAGE){
                if (url.contains(mUrl)){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly: unless the interface handles it, the page's
        // webviewGoBack() is asked to navigate.
        if (jsInterface==null||!jsInterface.backPress()){
            mWebView.loadUrl("javascript:webviewGoBack()");
            VdsAgent.loadUrl((View) mWebView, "javascript:webviewGoBack()");
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HtmlSourceNeedUpdateEvent event){
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContractEditSuccessOrExitEvent event){
        mWebView.loadUrl("javascript:nativeNotifyUpdateFaceSuccess()");
        VdsAgent.loadUrl((View) mWebView, "javascript:nativeNotifyUpdateFaceSuccess()");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishWebViewActivityEvent event){
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that the interface claims through interceptResultEvent are passed on to it.
        if (jsInterface.interceptResultEvent(requestCode,resultCode, data)){
            jsInterface.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFinishing();
    }

    private boolean checkActivityAlive(){
        if (AgentWebViewActivity.this.isDestroyed()||AgentWebViewActivity.this.isFinishing()){
            return false;
        }else{
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears both the page's and the WebView's history, because the cached view may be adopted
        // by the next instance.
        mWebView.loadUrl("javascript:clearHistory()");
        VdsAgent.loadUrl((View) mWebView, "javascript:clearHistory()");
        mWebView.clearHistory();
        mWebView.setVisibility(View.GONE);
        jsInterface.onDestroy();
        if (mNetworkChangedReceiver != null){
            NetworkDynamicBroadCastReceiver.unregister(this,mNetworkChangedReceiver);
            mNetworkChangedReceiver = null;
        }
        try {
            // Cancelling drops pending reveal tasks, so none runs against the destroyed activity.
            if (mTimer!=null){
                mTimer.cancel();
                mTimer.purge();
            }

        }catch (Exception e){
            ZldLog.e(TAG,e);
        }

    }
}
