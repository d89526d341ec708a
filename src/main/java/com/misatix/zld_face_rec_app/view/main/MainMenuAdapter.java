/*
 * Turns a flat list of menu entries into rows of four kinds. The holder is picked by the entry's
 * type, and each row is bound from the entry's text, resource id and count. onCreateViewHolder and
 * onBindViewHolder must agree: any type other than banner, title or page gets a plain ViewHolder
 * wrapping an empty view, and onBindViewHolder binds nothing for it. The one edit listener set
 * through addOnEditeClikeListener is read only when the link is tapped, so it may be set before or
 * after the rows are bound.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.main.MainMenuEntity;
import com.misatix.zld_face_rec_app.widget.EmptyView;
import com.cytelio.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * The main menu: a banner, group titles, page entries with an unread count, and an empty page
 * when nothing is permitted. The view type is the entry's MainMenuEntity type, which
 * MainMenuLayoutManger reads to give every row but a page entry the full width.
 */
public class MainMenuAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.ViewHolder, MainMenuEntity> {
    /**
     * Title of the group whose row offers the edit link.
     */
    private static final String TITLE_COMMON_USED = "常用";

    /**
     * Null until set. A tap on the edit link while no listener is set does nothing.
     */
    private OnEditeClikeListener onEditeClikeListener;

    public MainMenuAdapter(Context context, List<MainMenuEntity> listData) {
        super(context, listData);
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void addOnEditeClikeListener(OnEditeClikeListener onEditeClikeListener) {
        this.onEditeClikeListener = onEditeClikeListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type doubles as the view type, so each type value maps to exactly one holder
        // class in onCreateViewHolder.
        return listData.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case MainMenuEntity.TYPE_BANNER:
                return new BannerHolder(inflater.inflate(R.layout.adapter_main_menu_banner, parent, false));
            case MainMenuEntity.TYPE_TITLE:
                return new TitleHolder(inflater.inflate(R.layout.adapter_item_edite_menu, parent, false));
            case MainMenuEntity.TYPE_PAGE_ENTITY:
                return new PageHolder(inflater.inflate(R.layout.adapter_main_menu_page, parent, false));
            // Any other type gets an empty view that is full width and wraps its own height. It is
            // built in code, so there is no layout to inflate.
            default:
                EmptyView emptyView = new EmptyView(context);
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                emptyView.setEmptyTip("暂无可用的应用");
                // Made visible here because onBindViewHolder has no branch for a plain ViewHolder
                // and never touches this row again.
                emptyView.setVisibility(View.VISIBLE);
                return new ViewHolder(emptyView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MainMenuEntity entity = listData.get(position);
        // Branches on the holder class, not on the type, so the plain ViewHolder of the empty row
        // falls through every branch unbound.
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).ivBanner.setImageResource(entity.getResourceId());
        } else if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.tvLab.setText(entity.getText());
            // Only the common-used group can be edited.
            if (TextUtils.equals(entity.getText(), TITLE_COMMON_USED)) {
                titleHolder.tvEdite.setVisibility(View.VISIBLE);
                titleHolder.tvEdite.setOnClickListener(v -> {
                    if (onEditeClikeListener != null) {
                        onEditeClikeListener.onEditeClick();
                    }
                });
            } else {
                // Both the visibility and the listener are reset because holders are recycled.
                // Without this, a row last bound as the common-used title would keep its link and
                // its handler under another group's label.
                titleHolder.tvEdite.setVisibility(View.GONE);
                titleHolder.tvEdite.setOnClickListener(null);
            }
        } else if (holder instanceof PageHolder) {
            PageHolder pageHolder = (PageHolder) holder;
            pageHolder.ivMenuIcon.setImageResource(entity.getResourceId());
            pageHolder.tvMenuName.setText(entity.getText());
            // The count shows only when something waits.
            int msgCount = entity.getMsgCount();
            if (msgCount > 0) {
                pageHolder.tvMsgCount.setVisibility(View.VISIBLE);
                pageHolder.tvMsgCount.setText(String.valueOf(msgCount));
            } else {
                // Hidden explicitly for a count of zero or less, so a recycled row does not keep
                // an earlier entry's number. For example, a count of 3 shows "3" and a count of 0
                // hides the badge.
                pageHolder.tvMsgCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Banner row: a single image taken from the entry's resource id.
     */
    private static class BannerHolder extends ViewHolder {
        ImageView ivBanner;

        BannerHolder(View itemView) {
            super(itemView);
            ivBanner = itemView.findViewById(R.id.iv_bg);
        }
    }

    /**
     * Group title row: the label and the edit link, which binding shows only for the common-used
     * group.
     */
    private static class TitleHolder extends ViewHolder {
        TextView tvLab;
        TextView tvEdite;

        TitleHolder(View itemView) {
            super(itemView);
            tvLab = itemView.findViewById(R.id.tv_lab);
            tvEdite = itemView.findViewById(R.id.tv_edite);
        }
    }

    /**
     * Page entry row: the icon, the name and the unread badge.
     */
    private static class PageHolder extends ViewHolder {
        ImageView ivMenuIcon;
        TextView tvMenuName;
        TextView tvMsgCount;

        PageHolder(View itemView) {
            super(itemView);
            ivMenuIcon = itemView.findViewById(R.id.iv_menu_icon);
            tvMenuName = itemView.findViewById(R.id.tv_menu_name);
            tvMsgCount = itemView.findViewById(R.id.tv_new_msg_count);
        }
    }

    /**
     * Tap on the edit link of the common-used group.
     */
    public interface OnEditeClikeListener {
        /**
         * Carries no position or entry, since only the common-used title row ever fires it.
         */
        void onEditeClick();
    }
}
