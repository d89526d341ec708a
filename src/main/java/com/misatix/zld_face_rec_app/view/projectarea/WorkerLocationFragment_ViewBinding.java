/*
 * Binds the fragment's view fields to the layout and routes clicks on the search anchor, the time
 * line and the watch-path button to `onViewClick`. The constructor is given the target fragment
 * and the root view. `unbind` reverses all of it once, nulling the target's fields and detaching
 * the three click listeners.
 */
package com.misatix.zld_face_rec_app.view.projectarea;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.widget.SelectTimeLineView;
import com.misatix.zld_face_rec_app.widget.search.SearchAnchorView;

public class WorkerLocationFragment_ViewBinding implements Unbinder {
    private WorkerLocationFragment target;

    /**
     * The three clickable views are kept so that `unbind` can remove their listeners after the
     * target's fields are cleared.
     */
    private View view2131297125;
    private View view2131297144;
    private View view2131297790;

    @UiThread
    public WorkerLocationFragment_ViewBinding(final WorkerLocationFragment target, View source) {
        this.target = target;

        View view;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.search_anchor, "field 'searchAnchor' and method 'onViewClick'");
        target.searchAnchor = Utils.castView(view, R.id.search_anchor, "field 'searchAnchor'", SearchAnchorView.class);
        view2131297125 = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap does not open a dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvHatNo = Utils.findRequiredViewAsType(source, R.id.tv_hat_no, "field 'tvHatNo'", TextView.class);
        target.imgBattery = Utils.findRequiredViewAsType(source, R.id.img_battery, "field 'imgBattery'", ImageView.class);
        target.imgSignal = Utils.findRequiredViewAsType(source, R.id.img_signal, "field 'imgSignal'", ImageView.class);
        target.flWorkerInfoFrame = Utils.findRequiredViewAsType(source, R.id.fl_worker_info_frame, "field 'flWorkerInfoFrame'", FrameLayout.class);
        target.cardWorkerInfo = Utils.findRequiredViewAsType(source, R.id.card_worker_info, "field 'cardWorkerInfo'", CardView.class);
        view = Utils.findRequiredView(source, R.id.select_time_line, "field 'selectTimeLine' and method 'onViewClick'");
        target.selectTimeLine = Utils.castView(view, R.id.select_time_line, "field 'selectTimeLine'", SelectTimeLineView.class);
        view2131297144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The watch-path view only takes a click listener; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_watch_path, "method 'onViewClick'");
        view2131297790 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkerLocationFragment target = this.target;
        // A second call throws, because the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.searchAnchor = null;
        target.tvName = null;
        target.tvHatNo = null;
        target.imgBattery = null;
        target.imgSignal = null;
        target.flWorkerInfoFrame = null;
        target.cardWorkerInfo = null;
        target.selectTimeLine = null;

        view2131297125.setOnClickListener(null);
        view2131297125 = null;
        view2131297144.setOnClickListener(null);
        view2131297144 = null;
        view2131297790.setOnClickListener(null);
        view2131297790 = null;
    }
}
