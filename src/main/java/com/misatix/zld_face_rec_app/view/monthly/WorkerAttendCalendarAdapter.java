/*
 * Recycler adapter that shows each WorkerAttendCalendarShowEntity as one row of three texts. A row
 * is inflated from the calendar row layout, and its holder binds the three text views through
 * ButterKnife. Binding copies text1, text2 and text3 of the entry at that position into the row,
 * so the caller must notify the adapter after changing the list it passed in.
 */
package com.misatix.zld_face_rec_app.view.monthly;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.monthly.WorkerAttendCalendarShowEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class WorkerAttendCalendarAdapter extends BaseRecyclerAdapter<
    WorkerAttendCalendarAdapter.ViewHolder,
        WorkerAttendCalendarShowEntity> {

  public WorkerAttendCalendarAdapter(
      Context context,
          List<WorkerAttendCalendarShowEntity> listData
  ) {
    super(context, listData);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // With attachToRoot false the parent only supplies layout params; RecyclerView adds the row
    // itself.
    View itemView = inflater.inflate(R.layout.adapter_worker_attend_calendar, parent, false);
    return new ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // Every bind reads the entry at position anew and the holder keeps no item reference, so a
    // recycled row always shows the current entry.
    holder.tv01.setText(listData.get(position).getText1());
    holder.tv02.setText(listData.get(position).getText2());
    holder.tv03.setText(listData.get(position).getText3());
  }

  class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.tv_02)
    TextView tv02;
    @BindView(R.id.tv_03)
    TextView tv03;

    public ViewHolder(View itemView) {
      super(itemView);
      // Binding in the constructor means the id lookups run once per inflated row, not on every
      // bind.
      ButterKnife.bind(this, itemView);
    }

  }
}
