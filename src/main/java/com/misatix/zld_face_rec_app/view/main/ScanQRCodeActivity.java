/*
 * Runs a camera QR scanner and routes each decoded result by how its text ends. Login codes open a
 * QRLoginFragment over the preview with the scanned text as its argument, course codes start
 * SignButtonActivity, and anything else shows an error toast. The preview stops while the login
 * fragment is shown and starts again when a QRLoginFinishEvent arrives on the main thread or the
 * back key removes the fragments. The activity registers on the default EventBus in initView and
 * unregisters in onDestroy.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zhangke.qrcodeview.QRCodeView;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.event.QRLoginFinishEvent;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.websign.SignButtonActivity;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanQRCodeActivity extends BaseAnalyticsActivity {
	@BindView(R.id.qr_code_view)
	QRCodeView qrCodeView;
	@BindView(R.id.fl_fragment_root)
	FrameLayout flFragmentRoot;
	private FragmentManager fragmentManager;
	private Fragment qrLoginFragment;
	
	@Override
	protected void initView() {
		ButterKnife.bind(this);
		// Registering here lets onEventMainThread receive QRLoginFinishEvent, and onDestroy undoes
		// it.
		EventBus.getDefault().register(this);
		ToolbarUtils.initToolbar(this, "扫描二维码", true);
		
		fragmentManager = getSupportFragmentManager();
		
		qrCodeView.setOnQRCodeListener(result -> {
			String qrCodeContent = result.getText();
			if (!TextUtils.isEmpty(qrCodeContent)) {
				// The suffixes do not overlap: "abc_zldqr" opens the login fragment, while
				// "abc_zldqr_course" does not end in "zldqr" and reaches the course branch.
				if (qrCodeContent.endsWith("zldqr")) {
					showQRCodeLoginDialog(qrCodeContent);
				} else if (qrCodeContent.endsWith("zldqr_course")) {
					Intent intent = new Intent(this, SignButtonActivity.class);
					// The full scanned text is passed under "intent_01", the same key that the
					// login fragment's argument bundle uses.
					intent.putExtra("intent_01", qrCodeContent);
					startActivity(intent);
				} else {
					showToastMessage("二维码格式错误");
				}
			} else {
				showToastMessage("二维码格式错误");
			}
		});
	}
	
	private void showQRCodeLoginDialog(String qrCodeContent) {
		// The preview stays stopped until the finish event or the back key starts it again.
		qrCodeView.stopPreview();
		qrLoginFragment = new QRLoginFragment();
		Bundle b = new Bundle();
		b.putString("intent_01", qrCodeContent);
		qrLoginFragment.setArguments(b);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.enter_in, R.anim.exit_out, R.anim.enter_in, R.anim.exit_out); //设置入场退场动画资源
		// The add call is evaluated first as an argument, and the transaction it returns is passed
		// to VdsAgent together with the container id and the fragment.
		VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_fragment_root, qrLoginFragment,
				transaction.add(R.id.fl_fragment_root, qrLoginFragment)); //新加碎片
		transaction.commit();
	}
	
	private void webSignQRCode() {
		if (TextUtils.isEmpty(AppDataCache.UserConfigCache.getLastModifyTime())) {
			new BaseSimpleDialog(this)
					.setMessage("正在初始化人脸数据库，请稍等。")
					.setPositiveButton("确定", (dialog, which) -> finish())
					.create()
					.show();
		} else {
			startActivity(new Intent(this, SignButtonActivity.class));
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(QRLoginFinishEvent event) {
		// Removes the fragment stored by the most recent showQRCodeLoginDialog call and resumes
		// scanning.
		qrCodeView.startPreview();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(qrLoginFragment);
		transaction.commit();
	}
	
	@Override
	public void onBackPressed() {
		List<Fragment> fragments = fragmentManager.getFragments();
		// With no fragments attached, the back key behaves normally and closes the activity.
		// Otherwise it removes every attached fragment and restarts the preview, and the activity
		// stays open.
		if (fragments == null || fragments.isEmpty()) {
			super.onBackPressed();
		} else {
			//关闭扫码登录界面
			qrCodeView.startPreview();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			for (Fragment fragment : fragments) {
				transaction.remove(fragment);
			}
			transaction.commit();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		qrCodeView.startPreview();
	}
	
	@Override
	protected void onPause() {
		// The preview stops before the superclass pause and starts after the superclass resume, so
		// it runs only between onResume and onPause.
		qrCodeView.stopPreview();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_scan_qr_code;
	}
	
}
