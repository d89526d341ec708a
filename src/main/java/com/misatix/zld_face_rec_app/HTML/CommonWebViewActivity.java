/*
 * Hosts a WebView for H5 pages and reuses one WebView instance across launches through a weak
 * reference kept in HTMLConfig. The static open methods check connectivity, then start the
 * activity with the target URL in extra "intent_01" and an optional refresh flag in "intent_02".
 * initView attaches the cached or new WebView to flRoot, binds one JavaScript bridge under the
 * name ZLDJSInterface, and compares the WebView's current URL with the target to decide whether to
 * load, reload or just show it. File-chooser requests from the page open a bottom sheet that
 * launches PictureSelector, and onActivityResult hands the picked files back to whichever upload
 * callback is pending. onDestroy answers pending callbacks, unregisters the event bus and network
 * receiver, and stops the timer.
 */
package com.misatix.zld_face_rec_app.HTML;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.aop.UmengEventAgentAspectJ;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.ContractEditSuccessOrExitEvent;
import com.misatix.zld_face_rec_app.event.FinishWebViewActivityEvent;
import com.misatix.zld_face_rec_app.event.HtmlSourceNeedUpdateEvent;
import com.misatix.zld_face_rec_app.service.NetworkDynamicBroadCastReceiver;
import com.misatix.zld_face_rec_app.util.NetworkUtil;
import com.misatix.zld_face_rec_app.widget.LightProgressBar;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.UiUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WebView统一管理
 */
public class CommonWebViewActivity extends BaseAnalyticsActivity {
    /**
     * Filled by ButterKnife.bind in initView; the single WebView is placed inside this container.
     */
    @BindView(R.id.fl_root)
    FrameLayout flRoot;

    /**
     * Read from "intent_01" and compared with the WebView's current URL to choose between load,
     * reload and show.
     */
    private String mTargetUrl;
    //注册网络状态监听BroadCastReceiver
    private NetworkDynamicBroadCastReceiver mNetworkChangedReceiver;
    //选择图片上传响应监听器
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Built lazily on the first showImageDialog call and reused; cancelling it answers pending
     * upload callbacks with null.
     */
    protected BottomSheetDialog imageDialog;
    /**
     * Set by onShowFileChooser; answered once with a URI array or null, then cleared.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code shared by the gallery and camera launches; onActivityResult only builds upload
     * URIs for this code.
     */
    private static final int PHOTO_REQUEST = 100;

    /**
     * Static, so it outlives one activity; initView first takes the instance cached in
     * HTMLConfig.mJavaScriptInterface and rebinds it to the current activity and WebView.
     */
    private static JavaScriptInterfaceImpl jsInterface;
    //拦截并分发WebView中的url
    private DispatchWebViewUrl dispatchWebViewUrl;
    /**
     * Either created here or taken from HTMLConfig.mWebViewWeakReference, in which case an earlier
     * activity instance created it.
     */
    private WebView mWebView;

    /**
     * Delay in milliseconds before the WebView is forced visible after a load or reload.
     */
    private final int _WEB_VIEW_DELAY_TIME = 1500;
    private LightProgressBar lightProgressBar;

    /**
     * Join-point descriptor for the execution of initView, built once in the static initializer
     * and used to create the JoinPoint handed to the aspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Timer tasks run on the timer's own thread, so each one posts its view work back through
     * runOnUiThread.
     */
    private Timer mTimer = new Timer();

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CommonWebViewActivity.java", CommonWebViewActivity.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "initView", "com.misatix.zld_face_rec_app.HTML.CommonWebViewActivity", "", "", "", "void"), 241);
    }

    /**
     * show photo dialog
     */
    private void showImageDialog() {
        // The dialog and its listeners are built once; later calls only show it again.
        if (imageDialog == null) {
            imageDialog = new BottomSheetDialog(this);
            View root = LayoutInflater.from(this).inflate(R.layout.dialog_select_photo, null);
            root.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Dismiss rather than cancel, so the pending upload callback stays open until
                    // onActivityResult answers it.
                    imageDialog.dismiss();
                    tackPhoto();
                }
            });
            root.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    imageDialog.dismiss();
                    selectPhotoOfEditStyle();
                }
            });
            root.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Cancel, unlike dismiss, fires the OnCancelListener below, which answers the
                    // pending upload callback with null.
                    imageDialog.cancel();
                }
            });
            imageDialog.setContentView(root);
            // Runs on every cancel of the sheet, including the exit button, so the page's file
            // request always gets an answer.
            imageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelPhotoRequest();
                    dialog.dismiss();
                }
            });
        }
        imageDialog.show();
        VdsAgent.showDialog((Dialog) imageDialog);
    }

    /**
     * 从相册选择图片
     */
    private void selectPhotoOfEditStyle() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PHOTO_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Camera-only capture; its result returns under PHOTO_REQUEST and takes the same path as a
     * gallery pick.
     */
    private void tackPhoto() {
        // 单独拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .isCamera(true)
                .previewEggs(false)
                .forResult(PHOTO_REQUEST);
    }

    /**
     * 打开H5页面
     *
     * @param context
     * @param url
     */
    public static void open(Context context, String url) {
        // With no network only a toast is shown and no activity starts.
        if (NetworkUtil.getNetworkConnectState(context) == NetworkUtil.NETWORK_NONE) {
            //显示网络不可用
            UiUtil.showToast(context, "网络连接不可用");
        } else {
            // If the HTML resource directory does not exist yet, the init service is started and
            // the user is asked to retry instead of opening the page.
            if (!new File(HTMLConfig.getHTMLResourceDir()).exists()) {
                UiUtil.showToast(context, "加载本地资源中,请稍候再试!");
                InitHTMLResourceService.startInitHTMLResourceService(context);
            } else {
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("intent_01", url);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 项目相关指定是否刷新接口
     *
     * @param context
     * @param url
     * @param needRefreshPage 是否刷新页面
     */
    public static void open(Context context, String url, boolean needRefreshPage) {
        // Unlike the two-argument overload this skips the resource directory check; initView reads
        // the flag with a default of true.
        if (NetworkUtil.getNetworkConnectState(context) == NetworkUtil.NETWORK_NONE) {
            //显示网络不可用
            UiUtil.showToast(context, "网络连接不可用");
        } else {
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtra("intent_01", url);
            intent.putExtra("intent_02", needRefreshPage);
            context.startActivity(intent);
        }
    }

    /**
     * 外部转换Activity添加额外参数
     *
     * @param context
     * @param intent
     */
    public static void open(Context context, Intent intent) {
        // The caller builds the intent itself; only connectivity is checked here.
        if (NetworkUtil.getNetworkConnectState(context) == NetworkUtil.NETWORK_NONE) {
            //显示网络不可用
            UiUtil.showToast(context, "网络连接不可用");
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_web_view;
    }

    /**
     * 设置需要刷新页面
     */
    private final String[] NEED_REFRESH_PAGE = new String[]{"staffManage", "standingBook",
            "message", "teamList", "attendance", "monthlyCalendar", "locCard",
            "attCard", "register", "locCard", "attendanceModify",
            "missionList",};

    @Override
    protected void initView() {
        // Created before the try so the finally block can pass it to the aspect even when setup
        // throws.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            ButterKnife.bind(this);
            EventBus.getDefault().register(this);
            // Registered here; removed in onPause when finishing and again in onDestroy.
            AppDataCache.addWebViewActivity(this);
            dispatchWebViewUrl = new DispatchWebViewUrl(this);

            // Reuses the cached WebView while it is still alive, switching its context to this
            // activity.
            if (HTMLConfig.mWebViewWeakReference != null && HTMLConfig.mWebViewWeakReference.get() != null) {
                mWebView = HTMLConfig.mWebViewWeakReference.get();
                WebViewUtil.setWebViewContext(mWebView, this);
                // A View can have only one parent, so it is detached from the previous activity's
                // container before addView below; this clears every child of that old parent.
                if (mWebView.getParent() != null)
                    ((ViewGroup) mWebView.getParent()).removeAllViews();
            } else {
                // Settings and the WebViewClient are applied only when the WebView is created
                // here, so a reused one keeps those it was created with.
                mWebView = new WebView(CommonWebViewActivity.this);
                mWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                initWebView(mWebView);
                HTMLConfig.mWebViewWeakReference = new WeakReference<>(mWebView);
            }
            // The chrome client is replaced on every start so file-chooser callbacks reach this
            // activity's fields.
            MyChromeWebClient chromeWebClient = new MyChromeWebClient();
            mWebView.setWebChromeClient(chromeWebClient);
            VdsAgent.setWebChromeClient(mWebView, chromeWebClient);
            flRoot.removeAllViews();
            flRoot.addView(mWebView);

            // The weak reference may already be cleared, in which case a new bridge object is
            // created below.
            if (HTMLConfig.mJavaScriptInterface != null) {
                jsInterface = HTMLConfig.mJavaScriptInterface.get();
            }
            if (jsInterface == null) {
                jsInterface = new JavaScriptInterfaceImpl();
            }
            jsInterface.setActivity(CommonWebViewActivity.this);
            jsInterface.setWebView(mWebView);
            // Removing first keeps a reused WebView from holding the same bridge name twice.
            try {
                //清理原有JavaScriptInterface防止重复添加
                mWebView.removeJavascriptInterface("ZLDJSInterface");
            } catch (Throwable t) {
                ZldLog.e(TAG, t);
            }
            mWebView.addJavascriptInterface(jsInterface, "ZLDJSInterface");
            HTMLConfig.mJavaScriptInterface = new WeakReference<>(jsInterface);
            if (getIntent().hasExtra("intent_01")) {
                mTargetUrl = getIntent().getStringExtra("intent_01");
                // Defaults to true when the extra is absent, as with the one-URL open overload.
                boolean needRefreshPage = getIntent().getBooleanExtra("intent_02", true);
                // On a reused WebView this is the page left by the previous activity; on a new one
                // it is null, so urlEquals returns false and the page loads.
                final String lastUrl = mWebView.getUrl();
                // urlEquals matches the two URLs as given or after URL-decoding both.
                if (!urlEquals(lastUrl, mTargetUrl)) {
                    //上次url与需要推出新页面的url不相同
                    boolean needAsynOperate = false;
                    // When both URLs have a '#', base and fragment are compared separately, e.g.
                    // "index.html#/teamList" against "index.html#/message" has the same base and
                    // different fragments, so it loads.
                    if (!TextUtils.isEmpty(lastUrl) && !TextUtils.isEmpty(mTargetUrl) && lastUrl.contains("#") && mTargetUrl.contains("#")) {
                        String[] lastStrArr = lastUrl.split("#");
                        String[] targetArr = mTargetUrl.split("#");
                        // A fragment is taken only when the split gives exactly two parts: "a#b#c"
                        // and "a#" (trailing empty part dropped) both give null.
                        String lastUrlEnd = lastStrArr.length == 2 ? lastStrArr[1] : null;
                        String targetUrlEnd = targetArr.length == 2 ? targetArr[1] : null;
                        String lastUrlBase = lastStrArr.length > 0 ? lastStrArr[0] : "";
                        String targetUrlBase = targetArr.length > 0 ? targetArr[0] : "";
                        boolean sameBase = TextUtils.equals(lastUrlBase, targetUrlBase);
                        // Same base with both fragments empty or null loads nothing and the page
                        // is just shown.
                        if (!sameBase || !TextUtils.isEmpty(lastUrlEnd) || !TextUtils.isEmpty(targetUrlEnd)) {
                            if (!sameBase || !TextUtils.equals(lastUrlEnd, targetUrlEnd)) {
                                try {
                                    // Only the current page's fragment is decoded, so a fragment
                                    // "%2Fx" in the WebView matches a target fragment "/x".
                                    lastUrlEnd = lastUrlEnd == null ? null : URLDecoder.decode(lastUrlEnd, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    ZldLog.e(TAG, "URLDecoder.decode(lastUrlEnd, UTF-8)", e);
                                }
                                // Checked again after decoding; fragments equal only after
                                // decoding skip the load.
                                if (!sameBase || !TextUtils.equals(lastUrlEnd, targetUrlEnd)) {
                                    needAsynOperate = true;
                                    mWebView.loadUrl(mTargetUrl);
                                    VdsAgent.loadUrl((View) mWebView, mTargetUrl);
                                    // After the load the WebView is forced visible once the delay
                                    // passes.
                                    mTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(() -> {
                                                if (mWebView != null && mWebView.getVisibility() != View.VISIBLE) {
                                                    mWebView.setVisibility(View.VISIBLE);
                                                }
                                            });
                                        }
                                    }, _WEB_VIEW_DELAY_TIME);
                                }
                            }
                        }
                    } else {
                        // If either URL is empty or lacks a '#', the target is always loaded.
                        needAsynOperate = true;
                        mWebView.loadUrl(mTargetUrl);
                        VdsAgent.loadUrl((View) mWebView, mTargetUrl);
                        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(() -> {
                                    if (mWebView != null && mWebView.getVisibility() != View.VISIBLE) {
                                        mWebView.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }, _WEB_VIEW_DELAY_TIME);
                    }
                    // No load was started, so the current page is shown directly.
                    if (!needAsynOperate) {
                        //无需重新加载时直接显示
                        mWebView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Same URL: reload only when the caller allows it and the URL contains one of
                    // the NEED_REFRESH_PAGE names.
                    if (needRefreshPage && urlNeedRefresh(mTargetUrl)) {
                        mWebView.reload();
                        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(() -> {
                                    if (mWebView != null && mWebView.getVisibility() != View.VISIBLE) {
                                        mWebView.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }, _WEB_VIEW_DELAY_TIME);
                    } else {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mWebView.setVisibility(View.VISIBLE);
            }
            // Shown from onPageStarted and closed 500 ms after onPageFinished.
            lightProgressBar = new LightProgressBar(this);
            // Each network change calls the page's networkStatusChanged with a boolean, e.g.
            // NETWORK_NONE produces "javascript:networkStatusChanged(false)".
            mNetworkChangedReceiver = NetworkDynamicBroadCastReceiver.register(this, networkType -> {
                if (mWebView != null && checkActivityAlive()) {
                    runOnUiThread(() -> {
                        // Checked again on the UI thread because the activity may finish between
                        // posting and running.
                        if (mWebView != null && checkActivityAlive()) {
                            String script = String.format("javascript:networkStatusChanged(%s)", networkType != NetworkUtil.NETWORK_NONE);
                            mWebView.loadUrl(script);
                            VdsAgent.loadUrl((View) mWebView, script);
                        }
                    });
                }
            });
            mWebView.setVisibility(View.VISIBLE);
        } finally {
            //初始化结束后执行埋点切面
            UmengEventAgentAspectJ.aspectOf().invokeWebViewInitAspect(joinPoint);
        }
    }

    /**
     * True only when both URLs are non-empty and equal either as given or after URL-decoding both,
     * e.g. "a%23b" and "a#b"; null, empty or a decoding failure gives false.
     */
    private boolean urlEquals(String lastUrl, String currentUrl) {
        if (!TextUtils.isEmpty(lastUrl) && !TextUtils.isEmpty(currentUrl)) {
            if (TextUtils.equals(lastUrl, currentUrl)) {
                return true;
            } else {
                try {
                    String lastUrlEnd = URLDecoder.decode(lastUrl, "UTF-8");
                    String targetUrlEnd = URLDecoder.decode(currentUrl, "UTF-8");
                    return TextUtils.equals(lastUrlEnd, targetUrlEnd);
                } catch (UnsupportedEncodingException e) {
                    ZldLog.e(TAG, e);
                    return false;
                }
            }
        } else {
            return false;
        }
    }


    /**
     * 设置WebView的属性
     *
     * @param mRightWebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView mRightWebView) {
        // JavaScript, DOM storage, and file and content access are turned on; the settings stay
        // with the WebView when it is reused.
        WebSettings webSettings = mRightWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        //编码一律使用UTF-8
        webSettings.setDefaultTextEncodingName("UTF-8");
        mRightWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When dispatchWebViewUrl claims the URL it handles it and returning true stops
                // the WebView from loading it; otherwise the WebView loads it itself.
                if (dispatchWebViewUrl.interceptUrl(url)) {
                    dispatchWebViewUrl.handleUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Posted to the UI thread because the progress bar is a view.
                runOnUiThread(() -> {
                    lightProgressBar.showProgress();
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ZldLog.i(TAG, "当前网页：" + url);
                // Nothing is scheduled once the activity is finishing or destroyed.
                if (!checkActivityAlive()) {
                    return;
                }
                // The progress bar closes and the WebView is made visible 500 ms after the page
                // finishes.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> {
                            lightProgressBar.closeProgress();
                            if (mWebView != null && mWebView.getVisibility() != View.VISIBLE) {
                                mWebView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }, 500);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only for debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }


    /**
     * 判断url是否需要刷新
     *
     * @param url
     * @return
     */
    private boolean urlNeedRefresh(String url) {
        // Substring match, so any URL containing a listed name, such as "staffManageDetail" for
        // "staffManage", counts; null or empty gives false.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            for (String pageStr : NEED_REFRESH_PAGE) {
                if (url.contains(pageStr)) {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * 处理网页加载进度与文件选择
     */
    public class MyChromeWebClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            VdsAgent.onProgressChangedStart(view, newProgress);
            super.onProgressChanged(view, newProgress);
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }

        /**
         * These openFileChooser overloads are not overrides; each stores the single-URI callback
         * and shows the same photo dialog.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            showImageDialog();
        }

        public void openFileChooser(ValueCallback uploadMsg, String AcceptType) {
            mUploadMessage = uploadMsg;
            showImageDialog();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
            mUploadMessage = uploadMsg;
            showImageDialog();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            ZldLog.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadCallbackAboveL = filePathCallback;
            showImageDialog();
            return true;
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        // When the bridge reports that the page has no step back, the activity finishes; otherwise
        // going back is left to the page's webviewGoBack.
        if (jsInterface != null && jsInterface.backPress()) {
            finish();
        } else {
            mWebView.loadUrl("javascript:webviewGoBack()");
            VdsAgent.loadUrl((View) mWebView, "javascript:webviewGoBack()");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HtmlSourceNeedUpdateEvent event) {
        //网页资源需要更新,关闭页面
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContractEditSuccessOrExitEvent event) {
        // Tells the page that the face update succeeded.
        mWebView.loadUrl("javascript:nativeNotifyUpdateFaceSuccess()");
        VdsAgent.loadUrl((View) mWebView, "javascript:nativeNotifyUpdateFaceSuccess()");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishWebViewActivityEvent event) {
        //webView显示网页时接收到要退出页面的指令
        finish();
    }


    /**
     * 处理WebView文件上传的取消事件
     */
    private void cancelPhotoRequest() {
        // Each pending callback is answered once with null, meaning no file, and then cleared.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST) {
            // With no upload pending the method returns here, so the bridge below is not offered
            // this result.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            Uri[] results = null;
            if (data == null || resultCode != RESULT_OK) {
                //提交为0个文件
                results = null;
            } else {
                // One URI per selected item, using the compressed path when compression ran, e.g.
                // three picks give an array of length three.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                results = new Uri[selectList.size()];
                Uri imagePath;
                String imagePathStr;
                for (int index = 0; index < selectList.size(); index++) {
                    if (selectList.get(index).isCompressed()) {
                        imagePathStr = selectList.get(index).getCompressPath();
                    } else {
                        imagePathStr = selectList.get(index).getPath();
                    }
                    imagePath = Uri.fromFile(new File(imagePathStr));
                    results[index] = imagePath;
                }
            }
            // The array callback is answered first; the single-URI callback gets only the first
            // result.
            if (null != mUploadCallbackAboveL) {
                //版本5.0以上
                if (results != null) {
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    // 结果为空时也要回调null
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
                mUploadCallbackAboveL = null;
            } else if (mUploadMessage != null) {
                //版本5.0以下
                if (null != results && results.length > 0) {
                    mUploadMessage.onReceiveValue(results[0]);
                } else {
                    // 结果为空时也要回调null
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = null;
            }
        }

        // Every result reaches this check, and the bridge decides whether it handles it.
        if (jsInterface.interceptResultEvent(requestCode, resultCode, data)) {
            jsInterface.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When finishing, the activity leaves AppDataCache at pause instead of waiting for
        // onDestroy.
        if (isFinishing()) {
            AppDataCache.removeWebViewActivity(this);
        }
    }

    /**
     * 判断activity是否存活
     *
     * @return
     */
    private boolean checkActivityAlive() {
        // Alive means neither destroyed nor finishing.
        return !isDestroyed() && !isFinishing();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelPhotoRequest();
        EventBus.getDefault().unregister(this);
        // Calls the page's clearHistory before the WebView's own history is cleared.
        mWebView.loadUrl("javascript:clearHistory()");
        VdsAgent.loadUrl((View) mWebView, "javascript:clearHistory()");
        mWebView.clearHistory();
        mWebView.setWebChromeClient(null);
        VdsAgent.setWebChromeClient(mWebView, null);
        // Once this is null, the timer tasks and network lambdas skip their work.
        mWebView = null;
        jsInterface.onDestroy();
        AppDataCache.removeWebViewActivity(this);
        //remove网络状态监听
        if (mNetworkChangedReceiver != null) {
            NetworkDynamicBroadCastReceiver.unregister(CommonWebViewActivity.this, mNetworkChangedReceiver);
            mNetworkChangedReceiver = null;
        }
        // Cancel drops pending visibility tasks and purge clears them from the queue; any
        // exception is only logged.
        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
            }
        } catch (Exception err) {
            ZldLog.e(TAG, err);
        }
    }
}
