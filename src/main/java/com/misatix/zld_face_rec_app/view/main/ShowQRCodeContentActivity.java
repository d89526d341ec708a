/*
 * Shows the text passed in the "intent_01" extra under a scan-content toolbar. Without that extra,
 * the text view keeps whatever its layout sets.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;

public class ShowQRCodeContentActivity extends BaseAnalyticsActivity {
	@BindView(R.id.tv_content)
	TextView tvContent;
	
	@Override
	protected void initView() {
		ButterKnife.bind(this);
		ToolbarUtils.initToolbar(this, "扫描内容", true);
		
		Intent intent = getIntent();
		if (intent.hasExtra("intent_01")) {
			tvContent.setText(intent.getStringExtra("intent_01"));
		}
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_show_qr_code_content;
	}
}
