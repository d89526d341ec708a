package com.misatix.zld_face_rec_app.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misatix.zld_face_rec_app.widget.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List adapter whose rows are bound in convert through a CustomBaseViewHolder. All rows use the
 * layout given to the constructor unless multiTypeSupport is set, which then picks a layout per
 * item. While the list is empty and the empty view is on, one placeholder row is shown instead.
 */
public abstract class CustomBaseRecyclerAdapter<T> extends RecyclerView.Adapter<CustomBaseViewHolder> {
    /**
     * View type of the empty placeholder. Layout ids are positive, so it never meets one.
     */
    private static final int TYPE_EMPTY = -1;

    private final Context context;
    /**
     * The caller's own list is kept, not copied, so changes the caller makes to it show after
     * notifyDataSetChanged. A null list starts as an empty one (PopupWindowView asks it isEmpty).
     */
    protected List<T> dataList;
    private final int layoutId;
    protected MultiTypeSupport<T> multiTypeSupport;
    private OnItemClickListener onItemClickListener;

    private boolean emptyShow = true;
    private int emptyTxtResId;
    private int emptyImgResId;

    public CustomBaseRecyclerAdapter(Context context, @Nullable List<T> list, int layoutId) {
        this.context = context;
        this.dataList = list == null ? new ArrayList<>() : list;
        this.layoutId = layoutId;
    }

    protected abstract void convert(CustomBaseViewHolder holder, T item, int position, List<Object> payloads);

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return dataList;
    }

    /**
     * Shows this list from now on; the list itself is kept, not copied.
     */
    public void setList(List<T> list) {
        dataList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Appends the items at the end.
     */
    public void addList(List<T> list) {
        if (list == null) {
            return;
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(T item) {
        if (item == null) {
            return;
        }
        dataList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Inserts the items at index, e.g. 0 puts them in front of the rows already shown.
     */
    public void addList(int index, List<T> list) {
        if (list == null) {
            return;
        }
        dataList.addAll(index, list);
        notifyDataSetChanged();
    }

    public void addList(int index, T item) {
        if (item == null) {
            return;
        }
        dataList.add(index, item);
        notifyDataSetChanged();
    }

    /**
     * Whether an empty list shows the placeholder row. On by default.
     */
    public void setEmptyShow(boolean emptyShow) {
        this.emptyShow = emptyShow;
        notifyDataSetChanged();
    }

    /**
     * The placeholder's text, as a string resource.
     */
    public void setEmptyTxt(int resId) {
        this.emptyTxtResId = resId;
    }

    /**
     * The placeholder's image resource.
     */
    public void setEmptyImg(int resId) {
        this.emptyImgResId = resId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private boolean isEmpty() {
        return dataList.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            return emptyShow ? 1 : 0;
        }
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return TYPE_EMPTY;
        }
        if (multiTypeSupport != null) {
            return multiTypeSupport.getLayoutId(dataList.get(position), position);
        }
        return layoutId;
    }

    @NonNull
    @Override
    public CustomBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == TYPE_EMPTY) {
            EmptyView emptyView = new EmptyView(context);
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (emptyImgResId != 0) {
                emptyView.setEmptyImage(emptyImgResId);
            }
            if (emptyTxtResId != 0) {
                emptyView.setEmptyTip(context.getString(emptyTxtResId));
            }
            emptyView.setVisibility(View.VISIBLE);
            itemView = emptyView;
        } else {
            itemView = LayoutInflater.from(context).inflate(viewType, parent, false);
        }
        final CustomBaseViewHolder holder = new CustomBaseViewHolder(itemView);
        // Every row reports taps, the placeholder too, so listeners check the list before using
        // the position.
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClickListener(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomBaseViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull CustomBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isEmpty()) {
            return;
        }
        convert(holder, dataList.get(position), position, payloads);
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
