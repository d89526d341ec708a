package com.misatix.zld_face_rec_app.presenter.selectphoto;

import android.content.Intent;

/**
 * 选择图片契约层
 */
public interface ISelectPhotoContract {
    interface ISelectPhotoPresenter {


        /**
         * These codes are passed to requestPermissions by SelectPhotoPresenter. They must not
         * match other request codes handled by the same activity.
         */
        int REQUEST_CODE_ASK_CAMERA = 6113; // 拍照
        int REQUEST_CODE_ASK_SELECT_PHOTO = 6114; // 相册

        /**
         * 选取图片
         * @param selectedImages        已选择的图片的路径，[]表示没有图片
         * @param maxSelect             最大选择数量，例如选择三张图片就填3
         */
        void selectImageFromDisk(String selectedImages, int maxSelect);

        /**
         * 打电话
         */
        void toPhone();

        /**
         * 选图或拍照完成之后就调用它吧
         */
        void onActivityResult(Intent data);

        /**
         * 销毁
         */
        void onDestroy();
    }

    /**
     * It receives "[]" when the selection ends up empty.
     */
    interface View {
        /**
         * 选择好图片之后调用此方法
         * @param json  返回各图片的路径，格式为json数组，是图片真实的路径
         */
        void onImageSelected(String json);
    }
}
