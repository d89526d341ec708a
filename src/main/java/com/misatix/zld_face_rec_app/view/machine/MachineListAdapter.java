/*
 * Renders each attendance machine as a single row showing its name, using one fixed item layout.
 * The activity supplies the list and the tap listener through the base adapter.
 */
package com.misatix.zld_face_rec_app.view.machine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;

import java.util.List;

public class MachineListAdapter extends CustomBaseRecyclerAdapter<MachineListEntity.AttendanceMachinesBean> {

    public MachineListAdapter(Context context, @Nullable List<MachineListEntity.AttendanceMachinesBean> list, int headerLayoutResId) {
        super(context, list, R.layout.adapter_machine_list_item);
    }

    @Override
    protected void convert(CustomBaseViewHolder viewHolder, MachineListEntity.AttendanceMachinesBean item, int position, List<Object> payloads) {
        // For a null item the name view is left as the layout or a recycled row had it.
        if (item!=null){
            TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
            tvName.setText(item.getName());
        }
    }

}
