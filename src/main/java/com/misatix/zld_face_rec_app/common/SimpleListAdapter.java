package com.misatix.zld_face_rec_app.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * Plain list of rows with a title and an optional description under it, for any data that says
 * what its title and description are.
 */
public class SimpleListAdapter<T extends SimpleListAdapter.SimpleListDataContract>
        extends BaseRecyclerAdapter<SimpleListAdapter.ViewHolder, T> {

    public SimpleListAdapter(Context context, List<T> listData) {
        super(context, listData);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_simple_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T data = listData.get(position);
        holder.tvTitle.setText(data.getTitle());
        // A null or empty description hides its line, so the title stands alone.
        String description = data.getDescription();
        if (TextUtils.isEmpty(description)) {
            holder.tvDescription.setVisibility(View.GONE);
        } else {
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setText(description);
        }
    }

    static class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tvTitle;
        TextView tvDescription;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
        }
    }

    /**
     * What a row of this list shows.
     */
    public interface SimpleListDataContract {
        String getTitle();

        String getDescription();
    }
}
