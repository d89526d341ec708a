/*
 * Inflates view_tips into itself, binds it with ButterKnife and starts hidden. Each show method
 * makes exactly one of the three notices visible, together with the container, and hideAll hides
 * the notices and the container. onTakeClick hides everything first and then passes continue-play
 * or refresh to the listener. The listener's reply can therefore put up a new notice that stays
 * up.
 */
package com.misatix.zld_face_rec_app.view.video.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;

import butterknife.ButterKnife;

/**
 * Notices over the video: connecting, a warning before playing over the mobile network, and a
 * failure with a refresh button. At most one shows at a time.
 */
public class TipsView extends FrameLayout {
    LinearLayout mNetLayout;
    LinearLayout mErrorLayout;
    TextView mPlayBtn;
    TextView mRefreshBtn;
    TextView mConnectState;
    TextView mErrorContent;

    /**
     * Null until a caller sets it; onTakeClick then only hides the notices.
     */
    private OnTipsClickListener onTipsClickListener;

    public TipsView(Context context) {
        super(context);
        init();
    }

    public TipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tips, this, true);
        ButterKnife.bind(this);
        // Runs after inflate and bind because it uses the child views, so nothing shows until a
        // show method is called.
        hideAll();
    }

    public void setOnTipsClickListener(OnTipsClickListener onTipsClickListener) {
        this.onTipsClickListener = onTipsClickListener;
    }

    public void showConnecting() {
        show(mConnectState);
    }

    /**
     * Asks before playing over the mobile network; continue-play answers it.
     */
    public void showNetTip() {
        show(mNetLayout);
    }

    public void showError(String message) {
        mErrorContent.setText(message);
        show(mErrorLayout);
    }

    public void hideAll() {
        mConnectState.setVisibility(GONE);
        mNetLayout.setVisibility(GONE);
        mErrorLayout.setVisibility(GONE);
        setVisibility(GONE);
    }

    /**
     * Compares by reference, so tip must be one of the three notice views; any other view hides
     * all three but still shows the container.
     */
    private void show(View tip) {
        mConnectState.setVisibility(tip == mConnectState ? VISIBLE : GONE);
        mNetLayout.setVisibility(tip == mNetLayout ? VISIBLE : GONE);
        mErrorLayout.setVisibility(tip == mErrorLayout ? VISIBLE : GONE);
        // Needed because hideAll also hid the container itself.
        setVisibility(VISIBLE);
    }

    /**
     * Continue-play and refresh both end here and are told apart by id.
     */
    void onTakeClick(View view) {
        // Hides before calling the listener. A retry that shows "connecting" or a new error is
        // then not hidden straight away.
        hideAll();
        if (onTipsClickListener == null) {
            return;
        }
        // A click from any other id only hides the notices.
        if (view.getId() == R.id.tv_continue_play) {
            onTipsClickListener.onContinuePlay();
        } else if (view.getId() == R.id.tv_refresh) {
            onTipsClickListener.onRefresh();
        }
    }

    public interface OnTipsClickListener {
        void onContinuePlay();

        void onRefresh();
    }
}
