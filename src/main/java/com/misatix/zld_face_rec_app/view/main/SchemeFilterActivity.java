/*
 * Opens SplashActivity only when the lifecycle handler counts at most one live activity. It then
 * finishes itself in every case, so it never stays on screen.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.content.Intent;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.ActivityLifecycleCallbacksHandler;
import com.misatix.zld_face_rec_app.view.splash.SplashActivity;
import com.cytelio.base.BaseAppCompatActivity;

public class SchemeFilterActivity extends BaseAppCompatActivity {
	
	@Override
	protected void initView() {
		if (ActivityLifecycleCallbacksHandler.getInstance().getAliveActivityCount() <= 1) { //不存在MainActivity实例
			startActivity(new Intent(this, SplashActivity.class));
		}
		finish();
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_scheme_filter;
	}
}
