package com.misatix.zld_face_rec_app.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misatix.zld_face_rec_app.widget.EmptyView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * List adapter whose rows are bound through the subclass's own holder class VH, named as the
 * second type argument. The holder is built from its (View) constructor, or (adapter, View) for
 * an inner class, so it can bind its views there. While the list is empty and the empty view is
 * on, one placeholder row is shown instead.
 */
public abstract class CustomViewHolderRecyclerAdapter<T, VH extends CustomBaseViewHolder> extends RecyclerView.Adapter<CustomBaseViewHolder> {
    private static final int TYPE_EMPTY = -1;
    private static final int TYPE_ITEM = 0;

    private final Context context;
    /**
     * The caller's own list is kept, not copied. It may be null until a list is set.
     */
    private List<T> dataList;
    private final int layoutId;
    private OnItemClickListener onItemClickListener;
    private Constructor<?> holderConstructor;

    private boolean emptyShow = true;

    public CustomViewHolderRecyclerAdapter(Context context, @Nullable List<T> list, int layoutId) {
        this.context = context;
        this.dataList = list;
        this.layoutId = layoutId;
    }

    protected abstract void convert(VH holder, T item, int position, List<Object> payloads);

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
        dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Whether an empty list shows the placeholder row. On by default.
     */
    public void setEmptyShow(boolean emptyShow) {
        this.emptyShow = emptyShow;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private boolean isEmpty() {
        return dataList == null || dataList.isEmpty();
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
        return isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @NonNull
    @Override
    public CustomBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final CustomBaseViewHolder holder;
        if (viewType == TYPE_EMPTY) {
            EmptyView emptyView = new EmptyView(context);
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            emptyView.setVisibility(View.VISIBLE);
            holder = new CustomBaseViewHolder(emptyView);
        } else {
            holder = createHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // Every row reports taps, the placeholder too, so listeners check the list before using
        // the position.
        holder.itemView.setOnClickListener(v -> {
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

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull CustomBaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isEmpty()) {
            return;
        }
        convert((VH) holder, dataList.get(position), position, payloads);
    }

    /**
     * Builds the holder class named as VH by the subclass declaration.
     */
    private CustomBaseViewHolder createHolder(View itemView) {
        try {
            if (holderConstructor == null) {
                Class<?> holderClass = findHolderClass();
                for (Constructor<?> constructor : holderClass.getDeclaredConstructors()) {
                    Class<?>[] types = constructor.getParameterTypes();
                    if (types.length > 0 && types[types.length - 1] == View.class) {
                        holderConstructor = constructor;
                        break;
                    }
                }
                if (holderConstructor == null) {
                    throw new IllegalStateException(holderClass.getName() + " has no constructor taking the item view");
                }
                holderConstructor.setAccessible(true);
            }
            if (holderConstructor.getParameterTypes().length == 2) {
                // An inner class gets the adapter as its enclosing instance.
                return (CustomBaseViewHolder) holderConstructor.newInstance(this, itemView);
            }
            return (CustomBaseViewHolder) holderConstructor.newInstance(itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the view holder of " + getClass().getName(), e);
        }
    }

    private Class<?> findHolderClass() {
        Class<?> type = getClass();
        while (type.getSuperclass() != CustomViewHolderRecyclerAdapter.class) {
            type = type.getSuperclass();
        }
        Type superType = type.getGenericSuperclass();
        Type holderType = ((ParameterizedType) superType).getActualTypeArguments()[1];
        if (holderType instanceof ParameterizedType) {
            holderType = ((ParameterizedType) holderType).getRawType();
        }
        return (Class<?>) holderType;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
