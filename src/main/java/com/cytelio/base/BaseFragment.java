package com.cytelio.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytelio.util.UiUtil;
import com.cytelio.widget.RoundProgressDialog;

import butterknife.ButterKnife;

/**
 * Base of every fragment. onCreateView inflates getFragmentLayoutId into rootView, binds it in
 * initBind and calls initViews(rootView), which by default calls initView(). onFragmentFirstVisible
 * comes once per view, when that view is first shown to the user (in a ViewPager, when its page is
 * first selected).
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    /**
     * The host activity, set when the fragment is attached.
     */
    protected Activity mActivity;

    /**
     * The inflated layout, from onCreateView on.
     */
    protected View rootView;

    private RoundProgressDialog roundProgressDialog;

    /**
     * True until onFragmentFirstVisible has been called for the current view.
     */
    private boolean waitingFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragmentLayoutId(), container, false);
        initBind();
        initViews(rootView);
        return rootView;
    }

    /**
     * 布局id
     */
    protected abstract int getFragmentLayoutId();

    /**
     * 初始化界面，在布局和绑定完成后调用
     */
    protected abstract void initView();

    /**
     * For fragments that set up from the inflated view. Overrides call super so that initView()
     * still runs.
     */
    protected void initViews(View view) {
        initView();
    }

    /**
     * Binds the views of rootView. Subclasses add their own registrations after super.
     */
    protected void initBind() {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Runs after onViewCreated, so subclasses have finished setting up their view.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            dispatchFirstVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, onActivityCreated reports it instead.
        if (isVisibleToUser && rootView != null) {
            dispatchFirstVisible();
        }
    }

    private void dispatchFirstVisible() {
        if (waitingFirstVisible) {
            waitingFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    /**
     * Called the first time the current view is shown to the user, for loading its data lazily.
     */
    protected void onFragmentFirstVisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view created again is reported again.
        waitingFirstVisible = true;
        rootView = null;
        closeRoundProgressDialog();
    }

    /**
     * True while the fragment is added to an activity that is neither finishing nor destroyed, so
     * late callbacks can tell whether the screen is still there.
     */
    protected boolean checkActivityAlive() {
        return mActivity != null && isAdded() && !mActivity.isFinishing() && !mActivity.isDestroyed();
    }

    public void showToastMessage(String message) {
        UiUtil.showToast(mActivity, message);
    }

    public void showRoundProgressDialog() {
        if (roundProgressDialog == null) {
            roundProgressDialog = new RoundProgressDialog(mActivity);
        }
        roundProgressDialog.showProgressDialog();
    }

    public void closeRoundProgressDialog() {
        if (roundProgressDialog != null) {
            roundProgressDialog.closeProgressDialog();
        }
    }
}
