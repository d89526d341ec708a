/*
 * Shows a guide image for the monitoring feature and a contact text that dials the service number
 * from resources. initView binds the views, sets the toolbar title, and chooses how to draw the
 * guide image by screen width.
 */
package com.misatix.zld_face_rec_app.view.video.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.util.AntiShakeUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.cytelio.util.UiUtil;

/**
 * 视频监控引导页
 */
public class VideoIntroduceActivity extends BaseAnalyticsActivity {

    @BindView(R.id.connect_service)
    TextView tvConnectService;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, VideoIntroduceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_introduce;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ToolbarUtils.initToolbar(this, "监控中心", true);
        //屏幕宽度不小于1080时设为背景
        int screenWidth = UiUtil.getScreenWidth(this);
        // At a width of 1080 or more the image is set as the background, which stretches it to the
        // view's bounds; narrower screens set it as the image content, so the view's scaling
        // applies.
        if (screenWidth >= 1080) {
            ivGuide.setBackgroundResource(R.mipmap.video_guide);
        } else {
            ivGuide.setImageResource(R.mipmap.video_guide);
        }
    }

    @OnClick(R.id.connect_service)
    public void onConnect(View view) {
        if (AntiShakeUtils.isInvalidClick(view)) return;
        // Builds a tel URI from the server_tel string and opens it with ACTION_VIEW, which hands
        // the number to the system's phone handler.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("tel://%s", getResources().getString(R.string.server_tel))));
        startActivity(intent);
    }
}
