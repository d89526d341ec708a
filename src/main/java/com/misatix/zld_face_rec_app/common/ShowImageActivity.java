package com.misatix.zld_face_rec_app.common;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.image.PhotoHelper;

/**
 * 查看大图
 * <p>
 * Shows one picture over the whole screen: a network URL, a path on the device, or a path
 * relative to the server, which PhotoHelper completes. A tap anywhere closes it.
 */
public class ShowImageActivity extends BaseAnalyticsActivity {

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("intent_01", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_show_image;
    }

    @Override
    protected boolean showImmersionWindowStatus() {
        return false;
    }

    @Override
    protected void initView() {
        fullScreen();
        ImageView imgPreview = findViewById(R.id.img_preview);
        PhotoHelper.getInstance().loadUrlOrPath(this, getIntent().getStringExtra("intent_01"), imgPreview);
        imgPreview.setOnClickListener(v -> finish());
    }
}
