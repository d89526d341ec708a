/*
 * Shows one announcement, loaded by the id passed in the launching intent. The presenter fetches
 * the detail, and its HTML body is drawn in a WebView built in code inside the root frame layout.
 * The presenter calls back through the contract view methods: toAnnouncementDetail fills the
 * header and loads the page, showDeleteView swaps in a deleted state, and deleteSucess closes the
 * screen and posts a DeleteResultEvent on the EventBus. A toolbar option opens a bottom sheet
 * whose delete item asks for confirmation before the presenter deletes the loaded announcement.
 * Page scripts can call toPhone through the registered JavaScript interface.
 */
package com.misatix.zld_face_rec_app.view.announcementdetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.presenter.announcementnform.AnnouncementInformContract;
import com.misatix.zld_face_rec_app.presenter.announcementnform.AnnouncementInformPresenter;
import com.misatix.zld_face_rec_app.util.Constants;
import com.misatix.zld_face_rec_app.util.projectstatus.ProjectStatusChangedHelper;
import com.misatix.zld_face_rec_app.view.announcementnform.AnnouncementDetailBean;
import com.misatix.zld_face_rec_app.view.announcementnform.AnnouncementInfo;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.LightProgressBar;
import com.cytelio.ZldLog.ZldLog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 公告详情
 * AnnouncementDetailActivity
 */
public class AnnouncementDetailActivity extends BaseAnalyticsActivity implements View.OnClickListener,AnnouncementInformContract.View {

    /**
     * Intent extra key carrying the announcement id as an int; startActivitys writes it and
     * initView reads it, with -1 as the default when it is missing.
     */
    public static String KEY_DATA = "key_content";
    private WebView mWebView;

    private LightProgressBar lightProgressBar;

    private FrameLayout mFlRoot;
    private LinearLayout mLlDelete_data;
    /**
     * Announcement id taken from the intent; -1 means no id was passed, and then no content
     * request is made.
     */
    private int id;
    private ImageView mImgToolbarBack,mIvToolbarOption;
    private TextView mTvToolbarTitle,mTvReleasePeople,mTvReleaseTime;
    private AnnouncementInformContract.Presenter mPresenter;
    /**
     * Detail last delivered by the presenter; it stays null until toAnnouncementDetail runs, so
     * the delete confirmation does nothing before loading finishes.
     */
    private AnnouncementDetailBean mAnnouncementdetailbean;
    private BottomSheetDialog mOptionDialog;
    private LinearLayout mLlContainer;


    public static void startActivitys(Context mContext, int data) {
        Intent intent = new Intent(mContext, AnnouncementDetailActivity.class);
        intent.putExtra(KEY_DATA, data);
        mContext.startActivity(intent);
    }

    /**
     * Builds the bottom sheet on first use and reuses the same dialog on later taps, so its
     * listeners are set only once.
     */
    private void showOptionDialog() {
        if (mOptionDialog == null) {
            mOptionDialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_team_detail_option, null, false);
            TextView tvEdit = view.findViewById(R.id.tv_edit);
            // The edit item is hidden whatever the project state; the branch below only greys it
            // out or gives it a listener that just dismisses the sheet.
            tvEdit.setVisibility(View.GONE);
            if (ProjectStatusChangedHelper.isProjectFinish()) {
                tvEdit.setTextColor(Color.parseColor("#929292"));
            } else {
                tvEdit.setOnClickListener(v -> mOptionDialog.dismiss());
            }
            view.findViewById(R.id.tv_delete).setOnClickListener(v -> {
                mOptionDialog.dismiss();
                // Deleting needs a second confirmation, and the presenter's result comes back
                // through deleteSucess or deleteError.
                new BaseSimpleDialog(this).setMessage("是否确定删除公告通知？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Guards against a confirmation before the detail has loaded, when
                                // there is no id to delete.
                                if(mAnnouncementdetailbean!=null){
                                    mPresenter.deleteNoties(mAnnouncementdetailbean.getId());
                                }
                            }
                        }).create().show();
            });
            view.findViewById(R.id.tv_exit).setOnClickListener(v -> mOptionDialog.dismiss());
            mOptionDialog.setContentView(view);
        }
        mOptionDialog.show();
    }


    /**
     * Wires the views and the presenter, reads the id, then creates the WebView in code and adds
     * it to the emptied root frame.
     */
    @Override
    protected void initView() {
        mLlContainer = findViewById(R.id.ll_container);
        mLlDelete_data = findViewById(R.id.ll_delete_data);
        mIvToolbarOption = findViewById(R.id.iv_toolbar_option);
        mImgToolbarBack = findViewById(R.id.img_toolbar_back);
        mTvToolbarTitle = findViewById(R.id.tv_titles);
        mTvReleasePeople = findViewById(R.id.tv_release_people);
        mTvReleaseTime = findViewById(R.id.tv_release_time);
        mPresenter = new AnnouncementInformPresenter(this);
        mIvToolbarOption.setOnClickListener(this);
        mImgToolbarBack.setOnClickListener(this);

        mFlRoot = findViewById(R.id.fl_root);
        mImgToolbarBack.setOnClickListener(this);

        if (getIntent() != null) {
            id = getIntent().getIntExtra(KEY_DATA, -1);
        } else {
            finish();
        }
        // The option button is shown only when the Constants flag allows adding and deleting
        // announcements.
        mIvToolbarOption.setVisibility(Constants.HAS_ANNOUNCEMENT_ADD_DELETE?View.VISIBLE:View.GONE);

        mFlRoot.removeAllViews();
        mWebView = new WebView(this);
        lightProgressBar = new LightProgressBar(this);
        // Content is requested only when an id was supplied; the progress indicator is closed
        // later by the timer in onPageFinished or by showDeleteView.
        if (id != -1) {
            lightProgressBar.showProgress();
            mPresenter.toGetContent(id);
        }

        initWebView(mWebView.getSettings());
        mFlRoot.addView(mWebView);
        // Registers this activity under the name ZLDJSInterface, so page scripts can call its
        // @JavascriptInterface methods such as toPhone.
        mWebView.addJavascriptInterface(this, "ZLDJSInterface");
    }


    /**
     * HTML解析的时候，可能存在图片超过整个布局，将图片缩放到整个布局中
     */
    private void imgReset() {
        // Called after each page load from onPageFinished, so images wider than the WebView are
        // capped to its width and keep their proportions.
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    /**
     * 初始化WebSettings
     *
     * @param mWebSettings
     */
    private void initWebView(WebSettings mWebSettings) {
        //1.必须加入此条件，否则网页为空白  意思是启用或者禁用JavaScript
        mWebSettings.setJavaScriptEnabled(true);
        //2.允许JS自动打开窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //3.隐藏缩放控件
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportZoom(true);

        //根据屏幕密度设置默认缩放
        int dpi = getResources().getDisplayMetrics().densityDpi;
        // MEDIUM stays the zoom for any density not listed below; for example a 320 dpi screen
        // matches no case and keeps MEDIUM.
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (dpi) {
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM; //中等（默认）
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
        }
        mWebSettings.setDefaultZoom(zoomDensity);

        mWebSettings.setJavaScriptEnabled(true); //支持js
        mWebSettings.setDomStorageEnabled(true); //开启DomStorage缓存
        //设置支持缩放
        mWebSettings.setBuiltInZoomControls(true);
        // 不允许file URL中的JS访问其他资源
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only a non-empty document title replaces the toolbar text; otherwise the
                // announcement title set in toAnnouncementDetail stays.
                if (!TextUtils.isEmpty(title)) {
                    mTvToolbarTitle.setText(title);
                }
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Below API 26 each link is loaded in this WebView by hand and true is returned;
                // from API 26 returning false lets the WebView load the link itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    String url = request.getUrl().toString();
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                runOnUiThread(() -> {
                });
            }


            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                ZldLog.i(TAG, "当前网页：" + url);
                imgReset();
                // Waits half a second before hiding the progress bar and showing the WebView; the
                // timer runs on its own thread, so it switches back to the UI thread to touch
                // views.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {

                        runOnUiThread(() -> {
                            lightProgressBar.closeProgress();
                            // onDestroy sets mWebView to null, and the timer may fire after that,
                            // so it is checked here.
                            if (mWebView != null && mWebView.getVisibility() != View.VISIBLE) {
                                mWebView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }, 500);
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only when the app is built as
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

    }


    /**
     * 供JS调用，拨打电话
     */
    @JavascriptInterface
    public void toPhone(String phoneNumber) {
        // Builds a tel URI from the given number and opens it with ACTION_VIEW, which shows the
        // number for the user to dial rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("tel://%s", phoneNumber)));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_toolbar_back) {
            // The toolbar back button first steps back through the WebView's history, reloading
            // without cache, and closes the screen only when there is no history left.
            if (mWebView.canGoBack()) {
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                mWebView.goBack();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.iv_toolbar_option) {
            showOptionDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key is consumed only when the WebView has history; otherwise the
            // default handling runs.
            if (mWebView.canGoBack()) {
                if (mWebView.canGoBack()) {
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    mWebView.goBack();
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除WebView历史
        if (mWebView != null) {
            // Clears the history, destroys the WebView and drops the reference, then empties the
            // root frame, so later callbacks find mWebView null.
            mWebView.loadUrl("javascript:clearHistory()");
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        if (mFlRoot != null) {
            mFlRoot.removeAllViews();
        }
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain every id looked up in initView, including fl_root, which hosts
        // the WebView.
        return R.layout.activity_common_customweb_view;
    }


    @Override
    public void notifyListData(List<AnnouncementInfo> data) {

    }

    @Override
    public void notifyNoData() {

    }

    @Override
    public void deleteSucess() {
        // Closes the screen and posts a DeleteResultEvent with true, so subscribers can react to
        // the deletion.
        finish();
        EventBus.getDefault().post(new DeleteResultEvent(true));
    }

    @Override
    public void deleteError() {

    }

    @Override
    public void showDeleteView() {
        // Shows the deleted-data view in place of the content and hides the option button, so an
        // announcement that was already deleted cannot be deleted again.
        lightProgressBar.closeProgress();
        mLlDelete_data.setVisibility(View.VISIBLE);
        mLlContainer.setVisibility(View.GONE);
        mIvToolbarOption.setVisibility(View.GONE);
    }

    @Override
    public void toAnnouncementDetail(AnnouncementDetailBean detailBean) {
        // Stored for the delete action. Header fields come from the bean, and the HTML content is
        // loaded with no base URL and no history URL.
        mAnnouncementdetailbean = detailBean;
        mTvToolbarTitle.setText(detailBean.getTitle());
        mTvReleasePeople.setText(detailBean.getIssuer());
        mTvReleaseTime.setText(detailBean.getModify_time());
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null,
                    detailBean.getContent(),
                    "text/html", "utf-8", null);
        }

    }
}
