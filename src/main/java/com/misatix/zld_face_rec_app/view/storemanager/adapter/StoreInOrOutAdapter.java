/*
 * Binds warehouse inbound or outbound order records to list rows, one record per row. The
 * isStoreIn flag is fixed at construction and decides, through fillStoreInData or
 * fillStoreOutData, which labels, type text and date field a row shows. The rest of
 * onBindViewHolder fills the fields that both kinds share: order code, a status badge, the goods
 * names joined into one line, the total amount and the recorder. Row views come from the
 * ButterKnife-bound ViewHolder.
 */
package com.misatix.zld_face_rec_app.view.storemanager.adapter;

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
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.misatix.zld_face_rec_app.util.StoreUnitHelper;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class StoreInOrOutAdapter extends BaseRecyclerAdapter<StoreInOrOutAdapter.ViewHolder, StoreInOrOutEntity.ResultsBean> {

    private boolean isStoreIn;//是否是入库信息

    /**
     * The list goes to BaseRecyclerAdapter and is read back as listData. isStoreIn applies to
     * every row of this adapter.
     */
    public StoreInOrOutAdapter(Context mContext, List<StoreInOrOutEntity.ResultsBean> listData, boolean isStoreIn) {
        super(mContext, listData);
        this.isStoreIn = isStoreIn;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_store_in_and_out, parent, false));
    }

    @Override
    public void onBindViewHolder(
            @NonNull ViewHolder holder, int position) {
        StoreInOrOutEntity.ResultsBean resultsBean = listData.get(position);
        // A null entry leaves the row's views untouched, so a recycled row keeps the text of the
        // record it last showed.
        if (resultsBean != null) {
            if (isStoreIn) {
                fillStoreInData(holder, resultsBean);
            } else {
                fillStoreOutData(holder, resultsBean);
            }
            resultsBean.getGoods_list();//出入库物料


            // Status picks the badge color and background: 0 uses store_status_weighed, 1 uses
            // store_status_unweighed and 2 uses store_status_delete. Any other value leaves the
            // color and background from the row's previous binding, while the badge text below is
            // still set.
            if (resultsBean.getStatus() == 0) {
                holder.tvContentState.setTextColor(Color.parseColor("#23c59a"));
                holder.tvContentState.setBackgroundResource(R.drawable.store_status_weighed);
            } else if (resultsBean.getStatus() == 1) {
                holder.tvContentState.setTextColor(Color.parseColor("#ffad40"));
                holder.tvContentState.setBackgroundResource(R.drawable.store_status_unweighed);
            } else if (resultsBean.getStatus() == 2) {//已删除
                holder.tvContentState.setTextColor(Color.parseColor("#fb684f"));
                holder.tvContentState.setBackgroundResource(R.drawable.store_status_delete);
            }

            holder.tvContentCode.setText(resultsBean.getCode());//单据编号

            holder.tvContentState.setText(StoreUnitHelper.convertInAndOutStatus(resultsBean.getStatus()));//单据状态


            holder.tvContentName.setText(convertGoodsList2Str(resultsBean.getGoods_list()));


            holder.tvTitleMoney.setText("合计金额(元):");
            holder.tvContentMoney.setText(String.valueOf(resultsBean.getAmount()));

            holder.tvStoreRecorder.setText(String.format("填报人: %s", resultsBean.getOperator_name()));

        }
    }

    /**
     * Appends each goods name followed by "、", then drops the last character. For names A and B
     * the builder holds "A、B、" and the method returns "A、B". An empty list gives an empty string,
     * since nothing is deleted at length 0. The list must not be null, because size() is called on
     * it.
     */
    private String convertGoodsList2Str(List<StoreInOrOutEntity.ResultsBean.GoodsListBean> naturlist) {
        StringBuilder stringBuilder = new StringBuilder();
        int len = naturlist.size();
        for (int i = 0; i < len; i++) {
            stringBuilder.append(naturlist.get(i).getGoods__name()).append("、");
        }
        int length = stringBuilder.length();
        if (length > 0) {
            stringBuilder.deleteCharAt(length - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Sets the inbound wording on the code, type and goods titles, maps the type through
     * StoreUnitHelper.convertInType, and shows in_time as the date.
     */
    private void fillStoreInData(ViewHolder holder, StoreInOrOutEntity.ResultsBean resultsBean) {
        holder.tvTitleCode.setText("入库单编号:");
        holder.tvTitleType.setText("入库类型:");
        holder.tvContentType.setText(StoreUnitHelper.convertInType(resultsBean.getType()));//入库类型中文描述
        holder.tvTitleName.setText("入库物资:");
        holder.tvStoreDate.setText(String.format("入库日期: %s", resultsBean.getIn_time()));
    }

    /**
     * Outbound counterpart of fillStoreInData: it writes the same four views, using outbound
     * labels, convertOutType and out_time.
     */
    private void fillStoreOutData(ViewHolder holder, StoreInOrOutEntity.ResultsBean resultsBean) {
        holder.tvTitleCode.setText("出库单编号:");
        holder.tvTitleType.setText("出库类型:");
        holder.tvContentType.setText(StoreUnitHelper.convertOutType(resultsBean.getType()));//出库类型中文描述
        holder.tvTitleName.setText("出库物资:");
        holder.tvStoreDate.setText(String.format("出库日期: %s", resultsBean.getOut_time()));

    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_store_title_code)
        TextView tvTitleCode;//单据编号
        @BindView(R.id.tv_store_content_code)
        TextView tvContentCode;
        @BindView(R.id.tv_store_state)
        TextView tvContentState;//单据状态

        @BindView(R.id.tv_store_type)
        TextView tvTitleType;//类型(入库/出库)

        @BindView(R.id.tv_store_content_type)
        TextView tvContentType;

        @BindView(R.id.tv_store_title_name)
        TextView tvTitleName;//物资
        @BindView(R.id.tv_store_content_name)
        TextView tvContentName;

        @BindView(R.id.tv_store_title_money)
        TextView tvTitleMoney;//金额
        @BindView(R.id.tv_store_content_money)
        TextView tvContentMoney;

        @BindView(R.id.tv_store_date)
        TextView tvStoreDate;//日期

        @BindView(R.id.tv_store_recorder)
        TextView tvStoreRecorder;//填报人

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through StoreInOrOutAdapter$ViewHolder_ViewBinding. Until
            // this returns, every TextView field is null.
            ButterKnife.bind(this, itemView);
        }


    }

}
