/*
 * Page that loads a video address, passed in through its launch Intent, into an X5 WebView.
 */
package com.misatix.zld_face_rec_app.view.yunmengvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;

public class ClumengVideoPlayActivity extends BaseAnalyticsActivity {

    public static String CLUMENGVIDEOPLAY_EXTRA = "clumengvideoplay_extra";
    private String videoUrl;
    private WebView mX5WebView;

    /**
     * Stores the URL under CLUMENGVIDEOPLAY_EXTRA, the key initView reads back.
     */
    public static void startActivity(Context context, String data) {
        Intent intent = new Intent(context, ClumengVideoPlayActivity.class);
        intent.putExtra(CLUMENGVIDEOPLAY_EXTRA, data);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        if (getIntent() != null) {
            videoUrl = getIntent().getStringExtra(CLUMENGVIDEOPLAY_EXTRA);
        }


        mX5WebView = (WebView) findViewById(R.id.x5WebView);
        // Loading starts as soon as the view is found, before the chrome client at the end of this
        // method is attached.
        mX5WebView.loadUrl(videoUrl);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The over-scroll mode is set on the inner view returned by getView, not on the X5
        // wrapper.
        mX5WebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        mX5WebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_clumengvideoplay;
    }


}
