/*
 * Shows a purchase screen whose button opens a dialog with the sales phone number from resources;
 * confirming the dialog asks the system to dial that number.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.content.Intent;
import android.net.Uri;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;

/**
 * 空帽界面
 */

public class EmptyHatFragment extends BaseAnalyticsFragment {
    @Override
    protected int getFragmentLayoutId() {
        return R.layout.activity_buy_safety_hat;
    }

    @Override
    protected void initView() {

        rootView.findViewById(R.id.btn_buy_now).setOnClickListener(v -> {
            String tel = getResources().getString(R.string.server_tel);
            BaseSimpleDialog baseSimpleDialog = new BaseSimpleDialog(mActivity);
            baseSimpleDialog.setTitle("安全帽销售热线");
            baseSimpleDialog.setMessage(tel);
            baseSimpleDialog.setNegativeButton("取消", null);
            baseSimpleDialog.setPositiveButton("确定", (dialog, which) -> {
                // Builds a tel URI from the same string the dialog shows, and leaves dialing to
                // whichever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("tel://%s", tel))));
            });
            baseSimpleDialog.show();
        });
    }
}
