/*
 * Adapter for the record screen that draws two kinds of rows from one list of MachineBaseEntity. A
 * plain MachineBaseEntity is the header, showing the machine name and date. Tapping its date opens
 * a date picker whose confirmed choice is formatted and passed to the onDateSelectLister set by
 * the activity. An AttendanceInstantsBean is a record row showing the person, time, direction and,
 * when images exist, an arrow. getLayoutId picks each row's layout, and convert fills it.
 */
package com.misatix.zld_face_rec_app.view.machine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseRecyclerAdapter;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.base.MultiTypeSupport;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.util.TimeUtils;
import com.misatix.zld_face_rec_app.widget.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MachineRecordListAdapter extends CustomBaseRecyclerAdapter<MachineBaseEntity> implements MultiTypeSupport<MachineBaseEntity> {
    private Date initDayDate;
    private DatePickerDialog datePickerDialog;
    /**
     * Pattern for the date handed to the listener, which the activity sends unchanged as start_day
     * and end_day.
     */
    final SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private String selectDate;
    private onDateSelectLister onDateSelectLister;

    public MachineRecordListAdapter(Context context, @Nullable List<MachineBaseEntity> list, int headerLayoutResId) {
        super(context, list, headerLayoutResId);
        // Assigns the base adapter's multi-type hook, so getLayoutId below decides each row's
        // layout.
        multiTypeSupport = this;
    }

    @Override
    protected void convert(CustomBaseViewHolder viewHolder, MachineBaseEntity mItem, int position, List<Object> payloads) {
        if (mItem instanceof MachineDetailEntity.AttendanceInstantsBean) {
            MachineDetailEntity.AttendanceInstantsBean item = (MachineDetailEntity.AttendanceInstantsBean) mItem;

            TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
            TextView tvDate = (TextView) viewHolder.getView(R.id.tv_date);
            TextView tvState = (TextView) viewHolder.getView(R.id.tv_state);
            ImageView ivArrow = (ImageView) viewHolder.getView(R.id.iv_arrow);

            tvName.setText(StringUtil.getSafeTxt(item.getUser__employee__realname()));
            tvDate.setText(StringUtil.getSafeTxt(item.getTime()));
            // Type 0 shows a dash, 1 shows the first direction label and any other value shows the
            // second.
            if (item.getType() == 0) {
                tvState.setText("-");
            } else {
                tvState.setText(item.getType() == 1 ? "进" : "出");
            }

            // The arrow is hidden only when both image fields are empty, the same test the
            // activity uses to decide whether a tap opens details.
            if (StringUtil.isNull(item.getCapture_image()) && StringUtil.isNull(item.getScreen_image())) {
                ivArrow.setVisibility(View.INVISIBLE);
            } else {
                ivArrow.setVisibility(View.VISIBLE);
            }
        } else {
            TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
            TextView tvDate = (TextView) viewHolder.getView(R.id.tv_date);
            tvName.setText(mItem.getMchineName());
            tvDate.setText(mItem.getMachineDate());

            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The picker is built on the first tap and reused. Its range, from
                    // TimeUtils.getStartDate() to the time of that first tap, and its initial day
                    // stay fixed for the adapter's life.
                    if (datePickerDialog == null) {
                        initDayDate = Calendar.getInstance().getTime();
                        datePickerDialog = new DatePickerDialog(getContext(), TimeUtils.getStartDate(), Calendar.getInstance().getTime(), initDayDate);
                        datePickerDialog.setOnPositiveClickListener(() -> {
                            // Reads the day chosen in the dialog; without a listener the choice is
                            // stored but nothing reloads.
                            selectDate = datePickerDialog.getSelectDate(showFormat);
                            if (onDateSelectLister != null)
                                onDateSelectLister.onDate(selectDate);
                        });
                    }
                    datePickerDialog.show();
                }
            });
        }
    }

    @Override
    public int getLayoutId(MachineBaseEntity item, int position) {
        // The subclass is checked first, since every AttendanceInstantsBean is also a
        // MachineBaseEntity and would otherwise get the header layout. A null item matches neither
        // check and gets 0.
        if (item instanceof MachineDetailEntity.AttendanceInstantsBean) {
            return R.layout.adapter_machine_list_item;
        } else if (item instanceof MachineBaseEntity) {
            return R.layout.adapter_machine_list_top;
        } else {
            return 0;
        }
    }

    public MachineRecordListAdapter.onDateSelectLister getOnDateSelectLister() {
        return onDateSelectLister;
    }

    public void setOnDateSelectLister(MachineRecordListAdapter.onDateSelectLister onDateSelectLister) {
        this.onDateSelectLister = onDateSelectLister;
    }

    /**
     * Called with the formatted date after the picker's positive button is pressed.
     */
    interface onDateSelectLister {
        void onDate(String date);
    }
}
