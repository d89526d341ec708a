package com.misatix.zld_face_rec_app.base;

import android.content.Intent;

import com.misatix.zld_face_rec_app.image.imageSelect.PhotoSaveUtils;
import com.cytelio.base.BaseAppCompatActivity;
import com.luck.picture.lib.config.PictureConfig;

public abstract class BaseAppPhotoActivity extends BaseAppCompatActivity {
    /**
     * Static, so it is shared by all instances. It must be set before starting the CHOOSE_REQUEST
     * picker, and it is saved only on RESULT_OK.
     */
    public static String photoUUID = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK)
            new PhotoSaveUtils().save(mActivity, data, photoUUID);
    }
}
