/*
 * Binds contract-worker entries to list rows and supports an optional select mode in which each
 * row shows a radio marker. convert fills each row from its WorkerContractBean and passes taps on
 * the marker to an OnSelectLister. It never changes the selection itself, so the listener must
 * update the item's selected state and refresh the row. getSelectList then collects the items
 * whose selected() is true.
 */
package com.misatix.zld_face_rec_app.view.worker.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.CustomBaseViewHolder;
import com.misatix.zld_face_rec_app.base.CustomViewHolderRecyclerAdapter;
import com.misatix.zld_face_rec_app.model.contract.WorkerContractEntity;
import com.misatix.zld_face_rec_app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ContractWorkerListAdapter extends CustomViewHolderRecyclerAdapter<WorkerContractEntity.WorkerContractBean, ContractWorkerListAdapter.ViewHolder> {

    /**
     * When false, the marker container is hidden on every row; it is changed through
     * setSelectMode.
     */
    private boolean isSelectMode;
    private OnSelectLister onSelectLister;

    public ContractWorkerListAdapter(Context context, @Nullable List<WorkerContractEntity.WorkerContractBean> data, int layoutResId) {
        super(context, data, R.layout.adapter_contract_worker_list);
    }


    @Override
    protected void convert(ViewHolder holder, final WorkerContractEntity.WorkerContractBean item, final int position, List<Object> payloads) {
        if (item != null) {

            // Visibility is set on every bind, so recycled rows follow the current mode.
            holder.llSelectTag.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
            holder.imgSelectTag.setImageResource(item.selected() ? R.mipmap.radio_btn_selected : R.mipmap.radio_btn_non);
            holder.tvName.setText(item.getWorker__employee__realname());
            holder.tvDescription.setText(StringUtil.getSafeTxt(item.getDescription()));

            // The listener field is read at click time, so a listener set after binding still gets
            // taps; item and position are the values captured at bind time.
            holder.llSelectTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSelectLister != null) {
                        onSelectLister.onSelect(item, position);
                    }
                }
            });
        }
    }

    /**
     * 获取选中的人员
     */
    public List<WorkerContractEntity.WorkerContractBean> getSelectList() {
        // Returns a new list in adapter order; when no item is selected it is empty, not null.
        List<WorkerContractEntity.WorkerContractBean> selectList = new ArrayList<>();
        if (StringUtil.isNotNull(getList())) {
            for (WorkerContractEntity.WorkerContractBean item : getList()) {
                if (item.selected()) {
                    selectList.add(item);
                }
            }
        }

        return selectList;
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
        // Rebinds all rows so the marker containers appear or disappear at once.
        notifyDataSetChanged();
    }

    public void setOnSelectLister(OnSelectLister onSelectLister) {
        this.onSelectLister = onSelectLister;
    }

    public interface OnSelectLister {
        void onSelect(WorkerContractEntity.WorkerContractBean item, int position);
    }

    class ViewHolder extends CustomBaseViewHolder {
        @BindView(R.id.img_select_tag)
        ImageView imgSelectTag;
        @BindView(R.id.ll_select_tag)
        LinearLayout llSelectTag;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_description)
        TextView tvDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
