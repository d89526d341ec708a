/*
 * Finds the scanner view and the fragment container in the activity's view tree and assigns them
 * to the activity's fields. unbind clears both fields, and a second call throws because target is
 * already null.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhangke.qrcodeview.QRCodeView;
import com.misatix.zld_face_rec_app.R;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
  private ScanQRCodeActivity target;

  @UiThread
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
    // With no explicit source view, the window's decor view is searched, which holds the
    // activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target, View source) {
    this.target = target;

    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qrCodeView'", QRCodeView.class);
    target.flFragmentRoot = Utils.findRequiredViewAsType(source, R.id.fl_fragment_root, "field 'flFragmentRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeView = null;
    target.flFragmentRoot = null;
  }
}
