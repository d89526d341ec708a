/*
 * Shows one attendance machine record that was passed in as the Serializable extra "itemData".
 * initView reads the record and fills the name, time and direction label. It then calls showImage
 * for the capture image and the screen image: each call hides its container when StringUtil.isNull
 * flags the URL, and otherwise shows the container and loads the picture through PhotoHelper. If
 * the extra is missing, the layout stays as inflated.
 */
package com.misatix.zld_face_rec_app.view.machine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.image.PhotoHelper;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;

/**
 * One entry or exit record of an attendance machine: who, when, which way, and the pictures the
 * machine took. Each picture shows only when the record has it.
 */
public class MachineDetailActivity extends BaseAnalyticsActivity {

    /**
     * The bean can be put into the Intent because it extends MachineBaseEntity, which is
     * Serializable.
     */
    public static void startActivity(Context context, MachineDetailEntity.AttendanceInstantsBean entity) {
        Intent intent = new Intent(context, MachineDetailActivity.class);
        // The key "itemData" has to match the one initView reads back.
        intent.putExtra("itemData", entity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_machine_detail;
    }

    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, "记录详情", true);
        // The cast assumes the extra is an AttendanceInstantsBean; an extra of another type would
        // throw ClassCastException.
        MachineDetailEntity.AttendanceInstantsBean item =
                (MachineDetailEntity.AttendanceInstantsBean) getIntent().getSerializableExtra("itemData");
        // With no record, the method returns early and the views keep their layout defaults,
        // including both image blocks.
        if (item == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(StringUtil.getSafeTxt(item.getUser__employee__realname()));
        ((TextView) findViewById(R.id.tv_time)).setText(StringUtil.getSafeTxt(item.getTime()));
        // Same wording as the record list: type 0 shows a dash, 1 entry, anything else exit.
        TextView tvState = findViewById(R.id.tv_state);
        if (item.getType() == 0) {
            tvState.setText("-");
        } else {
            tvState.setText(item.getType() == 1 ? "进" : "出");
        }
        showImage(item.getCapture_image(), R.id.ll_capture_image, R.id.img_capture_image);
        showImage(item.getScreen_image(), R.id.ll_screen_image, R.id.img_screen_image);
    }

    /**
     * layoutId is the wrapper that is shown or hidden; imageId is the ImageView inside it that
     * receives the picture.
     */
    private void showImage(String url, int layoutId, int imageId) {
        View layout = findViewById(layoutId);
        // When the URL is flagged as missing, the whole block, label included, is hidden instead
        // of leaving an empty picture.
        if (StringUtil.isNull(url)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            PhotoHelper.getInstance().loadUrlOrPath(this, url, (ImageView) findViewById(imageId));
        }
    }
}
