/*
 * Displays search results as RecyclerView rows in four layouts: a section title, a single entry or
 * "nothing" row, a "more" row, and a goods card. getItemViewType reports each row's ItemType
 * ordinal, onCreateViewHolder maps that ordinal to a holder class, and onBindViewHolder picks the
 * fill logic by holder class and reads the row at the same position. The list and the inflater are
 * inherited from BaseRecyclerAdapter. Only goods rows read more than a title: their origin data is
 * cast to a SearchCommonEntity.ResultsBean, whose fields fill five text views.
 */
package com.misatix.zld_face_rec_app.widget.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchCommonEntity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.util.StoreUnitHelper;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class SearchAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.ViewHolder,SearchListEntity> {

    /**
     * Package-private, so only classes in this package can create the adapter.
     */
    SearchAdapter(Context context, List<SearchListEntity> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // View types are enum ordinals, matching getItemViewType, so both sides agree whatever
        // order the ItemType constants are declared in.
        if (viewType == SearchListEntity.ItemType.TYPE_TITLE.ordinal()) {
            holder = new TypeTitleHolder(inflater.inflate(R.layout.adapter_search_layout_type_title, parent, false));
        } else if (viewType == SearchListEntity.ItemType.TEAM.ordinal()
                || viewType == SearchListEntity.ItemType.WORKER.ordinal()
                ||viewType== SearchListEntity.ItemType.EMPLOYEE.ordinal()
                 ||viewType== SearchListEntity.ItemType.ATTEND_CARD.ordinal()

                ||viewType== SearchListEntity.ItemType.LOCATION_CARD.ordinal()

                ||viewType== SearchListEntity.ItemType.SUPPLIER.ordinal()
               ||viewType== SearchListEntity.ItemType.CAR.ordinal()
                ||viewType== SearchListEntity.ItemType.WEIGHT.ordinal()
                || viewType== SearchListEntity.ItemType.NOTHING.ordinal()
                ) {
            // Every plain entry type and NOTHING share one layout that shows only the row's title.
            holder = new WorkerOrTeamOrNothingHolder(inflater.inflate(R.layout.adapter_search_layout_team_work, parent, false));
        } else if (viewType == SearchListEntity.ItemType.MORE_TEAM.ordinal()
                || viewType == SearchListEntity.ItemType.MORE_WORKER.ordinal()
                ||viewType== SearchListEntity.ItemType.MORE_EMPLOYEE.ordinal()

                ||viewType== SearchListEntity.ItemType.MORE_ATTEND.ordinal()

                ||viewType== SearchListEntity.ItemType.MORE_LOCATION.ordinal()

                ||viewType== SearchListEntity.ItemType.MORE_SUPPLIER.ordinal()
                ||viewType== SearchListEntity.ItemType.MORE_CAR.ordinal()
                ||viewType== SearchListEntity.ItemType.MORE_WEIGHT.ordinal()
                ||viewType== SearchListEntity.ItemType.MORE_GOODS.ordinal()
                ) {
            // All MORE_* types share one layout. MORE_GOODS is grouped here, while GOODS gets its
            // own card below.
            holder = new MoreWorkerOrTeamHolder(inflater.inflate(R.layout.adapter_search_layout_more, parent, false));
        } else if (viewType == SearchListEntity.ItemType.GOODS.ordinal()) {
            holder = new GoodsHolder(inflater.inflate(R.layout.adapter_search_layout_goods, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than view type, because each holder class already
        // stands for a whole group of view types.
        if (holder instanceof TypeTitleHolder) {
            ((TypeTitleHolder) holder).tvTag.setText(listData.get(position).getTitle());
        } else if (holder instanceof WorkerOrTeamOrNothingHolder) {
            ((WorkerOrTeamOrNothingHolder) holder).tvTitle.setText(listData.get(position).getTitle());
        } else if (holder instanceof MoreWorkerOrTeamHolder) {
            ((MoreWorkerOrTeamHolder) holder).tvTag.setText(listData.get(position).getTitle());
        } else if (holder instanceof GoodsHolder) {
            GoodsHolder goodsHolder = (GoodsHolder)holder;
            // A GOODS row must carry a ResultsBean as origin data; any other object makes this
            // cast throw ClassCastException.
            SearchCommonEntity.ResultsBean commonEntity = (SearchCommonEntity.ResultsBean) listData.get(position).getOriginData();
            goodsHolder.tvName.setText(commonEntity.getName());
            goodsHolder.tvModel.setText(String.format("规格: %s",commonEntity.getModel()));
            // A null or empty brand shows "未知" (unknown), so the label never ends in a blank
            // value.
            goodsHolder.tvBrand.setText(String.format("品牌: %s",TextUtils.isEmpty(commonEntity.getBrand())?"未知":commonEntity.getBrand()));
            goodsHolder.tvStock.setText(String.format("库存: %s",commonEntity.getStock()));
            // The stored unit value goes through StoreUnitHelper before display rather than being
            // shown raw.
            goodsHolder.tvUnit.setText(String.format("单位: %s", StoreUnitHelper.convertUnit2Str(commonEntity.getUnit())));

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal of the row's ItemType becomes the view type consumed by onCreateViewHolder.
        return listData.get(position).getItemType().ordinal();
    }

    /**
     * Holder for section title rows; the title goes into tv_tag.
     */
    private class TypeTitleHolder extends ViewHolder {

        TextView tvTag;

        TypeTitleHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }

    /**
     * Holder for single entries and the NOTHING row; the title goes into tv_title.
     */
    private class WorkerOrTeamOrNothingHolder extends ViewHolder {

        TextView tvTitle;

         WorkerOrTeamOrNothingHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for MORE_* rows; the title goes into tv_tag.
     */
    private class MoreWorkerOrTeamHolder extends ViewHolder {

        TextView tvTag;

        MoreWorkerOrTeamHolder(View itemView) {
            super(itemView);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }

    /**
     * Holder for the goods card, with one view for each field bound in onBindViewHolder.
     */
    private class GoodsHolder extends ViewHolder {
        TextView tvName;
        TextView tvModel;
        TextView tvBrand;
        TextView tvStock;
        TextView tvUnit;
        GoodsHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_store_goods_name);
            tvModel = itemView.findViewById(R.id.tv_store_goods_model);
            tvBrand = itemView.findViewById(R.id.tv_store_goods_brand);
            tvStock = itemView.findViewById(R.id.tv_store_goods_stock);
            tvUnit = itemView.findViewById(R.id.tv_store_goods_unit);
        }
    }
}
