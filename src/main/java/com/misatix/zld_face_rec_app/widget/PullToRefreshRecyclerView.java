package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * RecyclerView with a loading footer below it. Scrolling down to the end of the list shows the
 * footer and asks the listener for the next page once; the caller hides the footer again with
 * setLoading(false) when the page has arrived or failed.
 */
public class PullToRefreshRecyclerView extends LinearLayout {
    private RecyclerView recyclerView;
    private View footView;
    private boolean loading;
    private OnPullToBottomListener onPullToBottomListener;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(getContext());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footView = LayoutInflater.from(getContext()).inflate(com.cytelio.R.layout.view_load_more, this, false);
        footView.setVisibility(GONE);
        addView(footView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Only a downward scroll that has reached the end asks for more.
                if (dy > 0 && !view.canScrollVertically(1) && !loading && onPullToBottomListener != null) {
                    setLoading(true);
                    onPullToBottomListener.onPullToBottom();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Shows or hides the loading footer. While it shows, reaching the end asks for nothing more.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        footView.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setOnPullToBottomListener(OnPullToBottomListener onPullToBottomListener) {
        this.onPullToBottomListener = onPullToBottomListener;
    }

    public interface OnPullToBottomListener {
        void onPullToBottom();
    }
}
