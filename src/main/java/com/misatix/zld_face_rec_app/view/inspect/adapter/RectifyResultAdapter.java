/*
 * Shows a list of rectify records, each with an optional requirement note, an optional result text
 * and up to six attachment images. The images sit in two rows: linear_first depends on attachment
 * 1 and linear_second on attachment 4. Glide loads each image from its attachment string, and
 * ivClick makes each image open ShowImageActivity with that same string. Because RecyclerView
 * reuses holders, most views are set or cleared on every bind, so a row does not carry over the
 * previous record's images, click handlers or visibility. The last record gets extra handling when
 * it has no result yet.
 */
package com.misatix.zld_face_rec_app.view.inspect.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.model.inspect.SafeRectifyEntity;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

public class RectifyResultAdapter extends BaseRecyclerAdapter<RectifyResultAdapter.ViewHolder, SafeRectifyEntity.ResultsBean.RectifyRecordsBean> {
    /**
     * Same list reference that is given to the superclass; binding and the last-row test read it
     * through this field.
     */
    private List<SafeRectifyEntity.ResultsBean.RectifyRecordsBean> listData;

    public RectifyResultAdapter(Context context, List<SafeRectifyEntity.ResultsBean.RectifyRecordsBean> listData) {
        super(context, listData);
        this.listData=listData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent ,int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate
                (R.layout.adapter_rectify_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SafeRectifyEntity.ResultsBean.RectifyRecordsBean bean = listData.get(position);
        if (bean != null) {
            // A missing remark hides the whole requirement row, label included, instead of showing
            // empty text.
            if (bean.getRemark() != null) {
                holder.linear_require.setVisibility(View.VISIBLE);
                holder.tv_rectify_require.setText(bean.getRemark());
            } else {
                holder.linear_require.setVisibility(View.GONE);
            }
            // The result text, its label and the divider view1 are shown or hidden together.
            if (bean.getConsequence() == null) {
                holder.tv_rectify_result.setVisibility(View.GONE);
                holder.linear_result.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
            } else {
                holder.tv_rectify_result.setVisibility(View.VISIBLE);
                holder.linear_result.setVisibility(View.VISIBLE);
                holder.view1.setVisibility(View.VISIBLE);
                holder.tv_rectify_result.setText(bean.getConsequence());
            }
            // getAttachments() is used with no null check here and below, so every record needs a
            // non-null attachments object. Without attachment 1 the record counts as having no
            // images: both rows are hidden and tv_null is shown. The attachment 4 check further
            // down can still change the second row.
            if (bean.getAttachments().getAttachment1() != null) {
                        Glide.with(context).load(bean.getAttachments().getAttachment1()).into(holder.iv_one);
                ivClick(holder.iv_one, bean.getAttachments().getAttachment1());
                holder.linear_first.setVisibility(View.VISIBLE);
                holder.tv_null.setVisibility(View.GONE);
            } else {
                holder.linear_first.setVisibility(View.GONE);
                holder.linear_second.setVisibility(View.GONE);
                holder.tv_null.setVisibility(View.VISIBLE);
            }
            // A missing attachment clears both the drawable and the click listener, so a reused
            // holder neither shows nor opens the previous record's image.
            if (bean.getAttachments().getAttachment2() != null) {
                Glide.with(context).load(bean.getAttachments().getAttachment2()).into(holder.iv_two);
                ivClick(holder.iv_two, bean.getAttachments().getAttachment2());
            } else {
                holder.iv_two.setImageDrawable(null);
                holder.iv_two.setOnClickListener(null);
            }
            if (bean.getAttachments().getAttachment3() != null) {
                Glide.with(context).load(bean.getAttachments().getAttachment3()).into(holder.iv_three);
                ivClick(holder.iv_three, bean.getAttachments().getAttachment3());
            } else {
                holder.iv_three.setImageDrawable(null);
                holder.iv_three.setOnClickListener(null);
            }
            // This check sets linear_second last, so a record with attachment 4 shows the second
            // row even when attachment 1 is null.
            if (bean.getAttachments().getAttachment4() != null) {
                holder.linear_second.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getAttachments().getAttachment4()).into(holder.iv_four);
                ivClick(holder.iv_four, bean.getAttachments().getAttachment4());
            } else {
                holder.linear_second.setVisibility(View.GONE);
            }
            if (bean.getAttachments().getAttachment5() != null) {
                Glide.with(context).load(bean.getAttachments().getAttachment5()).into(holder.iv_five);
                ivClick(holder.iv_five, bean.getAttachments().getAttachment5());
            } else {
                holder.iv_five.setImageDrawable(null);
                holder.iv_five.setOnClickListener(null);
            }
            if (bean.getAttachments().getAttachment6() != null) {
                Glide.with(context).load(bean.getAttachments().getAttachment6()).into(holder.iv_six);
                ivClick(holder.iv_six, bean.getAttachments().getAttachment6());
            } else {
                holder.iv_six.setImageDrawable(null);
                holder.iv_six.setOnClickListener(null);
            }
            // Set back to visible on every bind, so a holder that was the hidden last row shows it
            // again when reused for another position.
            holder.tv_update.setVisibility(View.VISIBLE);
            // Example: with 3 records, position 2 is last; if its consequence is null, its result
            // views, both image rows, tv_null and tv_update are hidden, and at most the
            // requirement row remains. Earlier positions with a null consequence keep their image
            // rows and tv_update.
            if (position+1==listData.size()){

                if (bean.getConsequence() == null&&position==listData.size()-1){
                    holder.tv_rectify_result.setVisibility(View.GONE);
                    holder.linear_result.setVisibility(View.GONE);
                    holder.view1.setVisibility(View.GONE);
                    holder.linear_first.setVisibility(View.GONE);
                    holder.linear_second.setVisibility(View.GONE);
                    holder.tv_null.setVisibility(View.GONE);
                    holder.tv_update.setVisibility(View.GONE);
                }
            }
        }

    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_rectify_require)
        TextView tv_rectify_require;
        @BindView(R.id.tv_rectify_result)
        TextView tv_rectify_result;
        @BindView(R.id.linear_first)
        LinearLayout linear_first;
        @BindView(R.id.linear_second)
        LinearLayout linear_second;
        @BindView(R.id.linear_one)
        LinearLayout linear_one;
        @BindView(R.id.linear_two)
        LinearLayout linear_two;
        @BindView(R.id.linear_three)
        LinearLayout linear_three;
        @BindView(R.id.linear_four)
        LinearLayout linear_four;
        @BindView(R.id.linear_five)
        LinearLayout linear_five;
        @BindView(R.id.linear_six)
        LinearLayout linear_six;
        @BindView(R.id.iv_one)
        ImageView iv_one;
        @BindView(R.id.iv_two)
        ImageView iv_two;
        @BindView(R.id.iv_three)
        ImageView iv_three;
        @BindView(R.id.iv_four)
        ImageView iv_four;
        @BindView(R.id.iv_five)
        ImageView iv_five;
        @BindView(R.id.iv_six)
        ImageView iv_six;
        @BindView(R.id.tv_update)
        TextView tv_update;
        @BindView(R.id.tv_null)
        TextView tv_null;
        @BindView(R.id.linear_require)
        LinearLayout linear_require;
        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.linear_result)
        TextView linear_result;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from this row's views; the returned Unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The url is captured on each call, so each image opens the string it was loaded from; context
     * is not declared in this class, so it comes from the base adapter.
     */
    private void ivClick(@NonNull ImageView iv, final String filterUrl) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ShowImageActivity.open(context, filterUrl);
            }
        });
    }

}
