/*
 * Binds the four views of one list row into a NetDiskListAdapter.ViewHolder by id and type, with
 * no click listeners. unbind clears those fields and refuses a second call.
 */
package com.misatix.zld_face_rec_app.view.netdisk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misatix.zld_face_rec_app.R;

public class NetDiskListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NetDiskListAdapter.ViewHolder target;

    @UiThread
    public NetDiskListAdapter$ViewHolder_ViewBinding(NetDiskListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivNetdiskIcon = Utils.findRequiredViewAsType(source, R.id.iv_netdisk_icon, "field 'ivNetdiskIcon'", ImageView.class);
        target.tvNetdiskName = Utils.findRequiredViewAsType(source, R.id.tv_netdisk_name, "field 'tvNetdiskName'", TextView.class);
        target.tvNetdiskSize = Utils.findRequiredViewAsType(source, R.id.tv_netdisk_size, "field 'tvNetdiskSize'", TextView.class);
        target.ivNetdiskSelect = Utils.findRequiredViewAsType(source, R.id.iv_netdisk_select, "field 'ivNetdiskSelect'", ImageView.class);
    }

    /**
     * Clears target first, so calling unbind twice throws IllegalStateException instead of
     * silently nulling again.
     */
    @Override
    @CallSuper
    public void unbind() {
        NetDiskListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNetdiskIcon = null;
        target.tvNetdiskName = null;
        target.tvNetdiskSize = null;
        target.ivNetdiskSelect = null;
    }
}
