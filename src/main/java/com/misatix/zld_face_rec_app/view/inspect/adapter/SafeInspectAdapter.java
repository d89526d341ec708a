/*
 * Renders inspection records as rows that show a zero-prefixed id, the record's check item names
 * and their results as two separated lists, the inspection date and a coloured status badge. The
 * constructor's isSafe flag chooses which item list of each record is read: the check items or the
 * quality check items. onBindViewHolder recreates the two builders and reassigns the item list on
 * every call, so these adapter fields hold state only within a single bind.
 */
package com.misatix.zld_face_rec_app.view.inspect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.inspect.SafeInspectEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class SafeInspectAdapter extends BaseRecyclerAdapter<SafeInspectAdapter.ViewHolder, SafeInspectEntity.ResultsBean> {

        private StringBuilder name;
        private StringBuilder result;
        private List<SafeInspectEntity.ResultsBean.CheckItemsBean> check_items;
        /**
         * Unboxed in onBindViewHolder, so it must not be null.
         */
        private Boolean isSafe;

        public SafeInspectAdapter(Context context, List<SafeInspectEntity.ResultsBean> listData,Boolean isSafe) {
            super(context, listData);
            this.isSafe = isSafe;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.adapter_inspect_safequality, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            SafeInspectEntity.ResultsBean bean = listData.get(position);
            if (bean != null) {
                // The id is prefixed with five zeros as text, not padded to a fixed width: id 42
                // shows as 0000042.
                holder.tvWeightNumber.setText("00000" + bean.getId());
                name = new StringBuilder();
                result = new StringBuilder();
                if (isSafe) check_items = bean.getCheck_items();
                else check_items = bean.getQuality_checkitems();
                if (check_items!=null){
                    // Each item adds its name and a 、 separator, but only results 0 and 1 add a
                    // result entry, so the two lists can differ in length. Example: item A with
                    // result 0 and item B with result 2 give names A、B and result 通过.
                    for (SafeInspectEntity.ResultsBean.CheckItemsBean itemBean : check_items) {
                        name.append(itemBean.getName() + "、");
                        switch (itemBean.getResult()) {
                            case 0:
                                result.append("通过" + "、");
                                break;
                            case 1:
                                result.append("需整改" + "、");
                                break;
                            default:
                                break;
                        }
                    }
                }
                // With no check items, both texts are cleared here.
                if (name != null && name.length() > 0) {
                    // Cuts the trailing separator left by the loop.
                    holder.tvWeightName.setText(name.substring(0, name.length() - 1));
                } else {
                    holder.tvWeightName.setText("");
                }
                if (result != null && result.length() > 0) {
                    holder.tv_weight_end.setText(result.substring(0, result.length() - 1));
                } else {
                    holder.tv_weight_end.setText("");
                }
                // A null day clears the date, so a reused row does not keep an older date.
                if (bean.getDay()!=null)
                    holder.tvStoreDate.setText("检查日期:"+bean.getDay());
                else
                    holder.tvStoreDate.setText("");
                // Status 2 and 4 display in green, and status 1 in orange. Any other status clears
                // the state view.
                if (bean.getStatus()==2){
                    holder.tvContentState.setText("整改完成");
                    holder.tvContentState.setTextColor(Color.parseColor("#23c59a"));
                    holder.tvContentState.setBackgroundResource(R.drawable.store_status_weighed);
                }else if (bean.getStatus()==4){
                    holder.tvContentState.setText("通过");
                    holder.tvContentState.setTextColor(Color.parseColor("#23c59a"));
                    holder.tvContentState.setBackgroundResource(R.drawable.store_status_weighed);
                }else if (bean.getStatus()==1){
                    holder.tvContentState.setText("整改中");
                    holder.tvContentState.setTextColor(Color.parseColor("#ffad40"));
                    holder.tvContentState.setBackgroundResource(R.drawable.store_status_unweighed);
                }else {
                    // Background resource 0 removes the badge drawable, but the text colour from
                    // the holder's previous bind stays as it was.
                    holder.tvContentState.setText("");
                    holder.tvContentState.setBackgroundResource(0);
                }
            }
        }

        class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
            @BindView(R.id.tv_weight_number)
            TextView tvWeightNumber;
            @BindView(R.id.tv_store_state)
            TextView tvContentState;
            @BindView(R.id.tv_weight_name)
            TextView tvWeightName;
            @BindView(R.id.tv_weight_end)
            TextView tv_weight_end;
            @BindView(R.id.tv_store_date)
            TextView tvStoreDate;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    }
