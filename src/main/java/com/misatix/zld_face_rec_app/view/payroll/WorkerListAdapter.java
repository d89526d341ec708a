/*
 * Shows pay bill results as selectable worker rows with a name and a start-to-finish date range.
 * Rows are inflated from one layout and bound by position from listData. Workers whose contract is
 * not signed get grey text and a visible no-contract tag. The radio icon only reflects
 * bean.selected(); this class never changes the selection, so callers must update the bean and
 * refresh the adapter.
 */
package com.misatix.zld_face_rec_app.view.payroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.payroll.PaybillListEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class WorkerListAdapter extends BaseRecyclerAdapter<WorkerListAdapter.ViewHolder, PaybillListEntity.ResultsBean> {
	private int tvNormalColor, tvForbiddenColor;

	public WorkerListAdapter(Context context, List<PaybillListEntity.ResultsBean> listData) {
		super(context, listData);
		tvNormalColor = context.getResources().getColor(R.color.text_black);
		// setTextColor reads this as ARGB, so the leading aa byte makes the grey partly
		// transparent.
		tvForbiddenColor = 0xaa777777;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
		// the layout params resolve.
		return new ViewHolder(inflater.inflate(R.layout.adapter_payroll_worker_list, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		PaybillListEntity.ResultsBean bean = listData.get(position);
		holder.imgSelectTag.setImageResource(bean.selected() ? R.mipmap.radio_btn_selected : R.mipmap.radio_btn_non);
		holder.tvName.setText(bean.getRealname());
		// For a start day A and a finish day B the text is "A至B", with the two values joined by 至.
		String dateRange = String.format("%s至%s", bean.getStart_day(), bean.getFinish_day());
		holder.tvDescription.setText(dateRange);
		// Both branches set the colours and the tag visibility because holders are recycled;
		// setting them in one branch only would leave a previous row's grey style or tag on a
		// reused view.
		if (bean.isContract_signed()) {
			holder.tvName.setTextColor(tvNormalColor);
			holder.tvDescription.setTextColor(tvNormalColor);
			holder.tvNoContractTag.setVisibility(View.GONE);
		} else {
			holder.tvName.setTextColor(tvForbiddenColor);
			holder.tvDescription.setTextColor(tvForbiddenColor);
			holder.tvNoContractTag.setVisibility(View.VISIBLE);
		}
	}

	class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
		@BindView(R.id.img_select_tag)
		ImageView imgSelectTag;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_no_contract_tag)
		TextView tvNoContractTag;
		@BindView(R.id.tv_description)
		TextView tvDescription;

		public ViewHolder(View itemView) {
			super(itemView);
			// Binds the annotated fields to views inside this row's itemView.
			ButterKnife.bind(this, itemView);
		}
	}
}
