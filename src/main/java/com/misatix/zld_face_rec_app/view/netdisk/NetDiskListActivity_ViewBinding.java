/*
 * Binds the net disk list activity's views to its fields: each view is looked up by id under a
 * source view, cast to its declared widget type and assigned to the activity. Eight of these views
 * also get a debounced click listener that passes every click to the activity's single
 * onViewClicked method, which must tell them apart by the view it receives. Those eight views are
 * kept in fields so that unbind can detach their listeners. unbind then clears both the activity's
 * fields and these references, and it may run only once.
 */
package com.misatix.zld_face_rec_app.view.netdisk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.image.imageSelect.PhotoSelectView;

public class NetDiskListActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private NetDiskListActivity target;

    /**
     * Each of these fields holds one view that was given a click listener. It is stored right
     * after lookup only so that unbind can remove that listener later.
     */
    private View view2131296782;
    private View view2131297764;
    private View view2131297766;
    private View view2131296783;
    private View view2131296857;
    private View view2131296859;
    private View view2131296856;
    private View view2131297523;

    /**
     * Searches the window's decor view, so the activity's content layout must already be set
     * before this runs; otherwise the required lookups below cannot find their ids.
     */
    @UiThread
    public NetDiskListActivity_ViewBinding(NetDiskListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Must run on the UI thread. findRequiredView throws if an id is absent under source, and
     * castView throws if the found view is not the expected class; both use the description string
     * in their error message.
     */
    @UiThread
    public NetDiskListActivity_ViewBinding(final NetDiskListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivToolbarBack' and method 'onViewClicked'");
        target.ivToolbarBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
        view2131296782 = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once. The anonymous class captures target, so the view holds a reference
        // to the activity until unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_toolbar_cancel, "field 'tvToolbarCancel' and method 'onViewClicked'");
        target.tvToolbarCancel = Utils.castView(view, R.id.tv_toolbar_cancel, "field 'tvToolbarCancel'", TextView.class);
        view2131297764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title is bound without a listener, so it has no stored view reference and unbind
        // only nulls the field.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_toolbar_option, "field 'tvToolbarOption' and method 'onViewClicked'");
        target.tvToolbarOption = Utils.castView(view, R.id.tv_toolbar_option, "field 'tvToolbarOption'", TextView.class);
        view2131297766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_toolbar_option, "field 'ivToolbarOption' and method 'onViewClicked'");
        target.ivToolbarOption = Utils.castView(view, R.id.iv_toolbar_option, "field 'ivToolbarOption'", ImageView.class);
        view2131296783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The list, the refresh container and the bottom bar's icons and labels are plain fields.
        // Download, rename and delete clicks are attached to the enclosing LinearLayouts, not to
        // their icons or text.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivNetdiskDownload = Utils.findRequiredViewAsType(source, R.id.iv_netdisk_download, "field 'ivNetdiskDownload'", ImageView.class);
        target.tvNetdiskDownload = Utils.findRequiredViewAsType(source, R.id.tv_netdisk_download, "field 'tvNetdiskDownload'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_netdisk_download, "field 'llNetdiskDownload' and method 'onViewClicked'");
        target.llNetdiskDownload = Utils.castView(view, R.id.ll_netdisk_download, "field 'llNetdiskDownload'", LinearLayout.class);
        view2131296857 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivNetdiskRename = Utils.findRequiredViewAsType(source, R.id.iv_netdisk_rename, "field 'ivNetdiskRename'", ImageView.class);
        target.tvNetdiskRename = Utils.findRequiredViewAsType(source, R.id.tv_netdisk_rename, "field 'tvNetdiskRename'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_netdisk_rename, "field 'llNetdiskRename' and method 'onViewClicked'");
        target.llNetdiskRename = Utils.castView(view, R.id.ll_netdisk_rename, "field 'llNetdiskRename'", LinearLayout.class);
        view2131296859 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNetdiskDelete = Utils.findRequiredViewAsType(source, R.id.tv_netdisk_delete, "field 'tvNetdiskDelete'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_netdisk_delete, "field 'llNetdiskDelete' and method 'onViewClicked'");
        target.llNetdiskDelete = Utils.castView(view, R.id.ll_netdisk_delete, "field 'llNetdiskDelete'", LinearLayout.class);
        view2131296856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The cast here is to RelativeLayout, so the layout element with this id must be a
        // RelativeLayout or a subclass of it.
        target.llApproveBottom = Utils.findRequiredViewAsType(source, R.id.ll_approve_bottom, "field 'llApproveBottom'", RelativeLayout.class);
        target.llNetdiskContent = Utils.findRequiredViewAsType(source, R.id.ll_netdisk_content, "field 'llNetdiskContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_netdisk_updata, "field 'tvNetdiskUpdata' and method 'onViewClicked'");
        target.tvNetdiskUpdata = Utils.castView(view, R.id.tv_netdisk_updata, "field 'tvNetdiskUpdata'", TextView.class);
        view2131297523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llNetdiskEmpty = Utils.findRequiredViewAsType(source, R.id.ll_netdisk_empty, "field 'llNetdiskEmpty'", LinearLayout.class);
        // photoSelect must be the app's PhotoSelectView type, or castView throws.
        target.photoSelect = Utils.findRequiredViewAsType(source, R.id.photo_select, "field 'photoSelect'", PhotoSelectView.class);
    }

    /**
     * Copies target to a local and clears the field before any other step, so a repeated call hits
     * the null check and throws IllegalStateException. Subclasses that override this must call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        NetDiskListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that reads these fields gets null instead of the old
        // views.
        target.ivToolbarBack = null;
        target.tvToolbarCancel = null;
        target.tvToolbarTitle = null;
        target.tvToolbarOption = null;
        target.ivToolbarOption = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.ivNetdiskDownload = null;
        target.tvNetdiskDownload = null;
        target.llNetdiskDownload = null;
        target.ivNetdiskRename = null;
        target.tvNetdiskRename = null;
        target.llNetdiskRename = null;
        target.tvNetdiskDelete = null;
        target.llNetdiskDelete = null;
        target.llApproveBottom = null;
        target.llNetdiskContent = null;
        target.tvNetdiskUpdata = null;
        target.llNetdiskEmpty = null;
        target.photoSelect = null;

        // Each listener is removed before its stored view is cleared, because the listener
        // captures the activity. A view that outlives the binding could otherwise still call
        // onViewClicked on an unbound activity.
        view2131296782.setOnClickListener(null);
        view2131296782 = null;
        view2131297764.setOnClickListener(null);
        view2131297764 = null;
        view2131297766.setOnClickListener(null);
        view2131297766 = null;
        view2131296783.setOnClickListener(null);
        view2131296783 = null;
        view2131296857.setOnClickListener(null);
        view2131296857 = null;
        view2131296859.setOnClickListener(null);
        view2131296859 = null;
        view2131296856.setOnClickListener(null);
        view2131296856 = null;
        view2131297523.setOnClickListener(null);
        view2131297523 = null;
    }
}
