/*
 * Full-screen search overlay that attaches itself to the activity's content root, slides its
 * content panel up on show, and slides it down with a fade on dismiss before detaching. Typing in
 * the text field toggles the results list and forwards the query to a presenter built from the
 * search type. The presenter pushes results back through notifyDataChanged, which refills the list
 * the adapter renders. Item clicks go back to the presenter, and several item kinds also mark the
 * overlay as selected. Sizes come from the content root as read during construction.
 */
package com.misatix.zld_face_rec_app.widget.search;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.presenter.searchlayout.ISearchLayout;
import com.misatix.zld_face_rec_app.presenter.searchlayout.SearchLayoutImpl;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchLayout extends FrameLayout implements ISearchLayout.View {

    /**
     * Search type codes handed to the presenter; each is a distinct power of two.
     */
    public static final int WORKER = 1; // 工人
    public static final int EMPLOYEE = 2; // 员工
    public static final int ATTEND_CARD = 8; // 考勤卡
    public static final int LOCATION_CARD = 16; // 定位卡
    public static final int GOODS = 32; // 货物
    public static final int SUPPLIER = 64; // 供应商
    public static final int CAR = 128; // 车辆
    public static final int TEAM = 4; // 班组
    public static final int WEIGHT = 256; //车辆称重
    public static final int WEIGHT_ALL = 2048; //车辆称重（显示全部）
    public static final int WORKER_HISTORY = 1024; //工人（历史人员）
    public static final int INSPECT = 4096; //安全隐患 巡检部位搜索

    private ISearchLayout.Presenter searchLayoutPresenter;

    private ViewGroup llSearchLayoutContent;
    private ViewGroup llSearchLayoutToolbar;
    private EditText etContent;
    private RecyclerView recyclerView;
    private OnDismissListener onDismissListener;

    /**
     * Set by show and cleared by dismiss; while false, notifyDataChanged stores data without
     * refreshing the adapter.
     */
    private boolean isShowing = false;
    private Activity mActivity;
    private Fragment mFragment;
    private ViewGroup mRootView;
    private ViewGroup.LayoutParams mLayoutParams;

    private SearchAdapter adapter;
    private int statusHeight; // 通知栏高度
    /**
     * Passed to the adapter in initView and later refilled in place by notifyDataChanged; item
     * clicks index into it by adapter position.
     */
    private List<SearchListEntity> listData = new ArrayList<>();

    /**
     * Pixel distance of the slide animations; also added to the panel's top margin, so after
     * sliding up by it the panel rests just below the status bar.
     */
    private int topAnimDistance; // 顶部动画距离
    /**
     * Reported by selected(); reset in show, and set by a click on a worker, team, employee,
     * attendance-card or location-card item, or by userClickDataItem.
     */
    private boolean selected = false;
    /**
     * Set only by the four-argument constructor, before initView, because it picks the layout with
     * a back button and stops show from raising the keyboard.
     */
    private boolean showMore = false; // 是否为查看更多模式(带返回按钮)

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * The presenter is created after initView, so the text watcher and click handlers must
     * tolerate a null presenter during setup.
     */
    public SearchLayout(Activity activity, int type) {
        super(activity);
        this.mActivity = activity;
        initView();
        searchLayoutPresenter = new SearchLayoutImpl(this, type);
    }

    public SearchLayout(Activity activity, int type,String keyword,ArrayList arrayList) {
        super(activity);
        this.mActivity = activity;
        showMore = true;
        initView();
        // 带搜索条件
        if (!TextUtils.isEmpty(keyword)) {
            etContent.setText(keyword);
            etContent.setSelection(keyword.length());
        }
        // The keyword is put in the field before the presenter exists, so that setText reaches the
        // text watcher while the presenter is null and is not forwarded; the presenter receives
        // the keyword and list directly instead.
        searchLayoutPresenter = new SearchLayoutImpl(this, type,keyword,arrayList);
    }

    /**
     * Delegates to the activity constructor with fragment.getActivity(), so the fragment must
     * already be attached; the fragment is kept only for getFragment.
     */
    public SearchLayout(Fragment fragment, int type) {
        this(fragment.getActivity(), type);
        this.mFragment = fragment;
    }

    /**
     * Leaves the activity and all views unset and does not call initView.
     */
    private SearchLayout(Context context) {
        super(context);
    }

    private void initView() {
        if (showMore) {
            inflate(getContext(), R.layout.view_search_layout_back, this);
            // Finishes the host activity directly instead of calling dismiss, so the dismiss
            // listener is not notified by this button.
            findViewById(R.id.img_search_layout_back).setOnClickListener(v -> mActivity.finish());
        } else {
            inflate(getContext(), R.layout.view_search_layout, this);
        }
        llSearchLayoutContent = findViewById(R.id.ll_search_layout_content);
        llSearchLayoutToolbar = findViewById(R.id.ll_search_layout_toolbar);
        etContent = findViewById(R.id.et_search_layout_content);
        recyclerView = findViewById(R.id.recycler_view_search_layout);

        // 消费toolbar的点击事件
        llSearchLayoutToolbar.setOnClickListener(v -> {

        });
        findViewById(R.id.tv_search_layout_exit).setOnClickListener(v -> {
           searchLayoutPresenter.onExitClick();
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query hides the list; while it is hidden, dispatchTouchEvent consumes
                // touches below the toolbar.
                if (TextUtils.isEmpty(etContent.getText())) {
                    recyclerView.setVisibility(GONE);
                } else {
                    recyclerView.setVisibility(VISIBLE);
                }

                // 如果为第一次加载,则不执行
                if (searchLayoutPresenter != null)
                    searchLayoutPresenter.onTextChanged(
                    TextUtils.isEmpty(etContent.getText()) ? "" : etContent.getText().toString());
            }
        });

        // 初始化top距离
        topAnimDistance = UiUtil.dip2px(getContext(), 40);

        // 通知栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent; statusHeight then stays 0 and the
        // 10dp fallback below applies.
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }

        if (statusHeight == 0) {
            statusHeight = UiUtil.dip2px(mActivity, 10);
        }

        mRootView = mActivity.findViewById(Window.ID_ANDROID_CONTENT);
        int rootViewHeight = mRootView.getHeight();
        Log.d("SearchLayout", "screenHeight:" + UiUtil.getScreenHeight(getContext())
                + ", statusHeight" + statusHeight + ", rootHeight:" + rootViewHeight);

        // 设置存放SearchLayout的布局参数
        mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                rootViewHeight);

        // 设置存放展示内容布局的参数
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, rootViewHeight - statusHeight);

        // With a 24px status bar and 40dp at density 2 (80px), the top margin is 104px;
        // startInAnim then shifts the panel up 80px so it sits at 24px.
        contentLayoutParams.topMargin = statusHeight + topAnimDistance;

        llSearchLayoutContent.setLayoutParams(contentLayoutParams);
        adapter = new SearchAdapter(mActivity , listData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // Only non-negative positions are handled, and the clicked entity is read from listData at
        // that position.
        adapter.setOnItemClickListener((view, position) -> {
            if (searchLayoutPresenter != null && position >= 0) {
                if (listData.get(position).getItemType() == SearchListEntity.ItemType.WORKER ||
                        listData.get(position).getItemType() == SearchListEntity.ItemType.TEAM ||
                        listData.get(position).getItemType() == SearchListEntity.ItemType.EMPLOYEE ||
                        listData.get(position).getItemType() == SearchListEntity.ItemType.ATTEND_CARD ||
                        listData.get(position).getItemType() == SearchListEntity.ItemType.LOCATION_CARD) {
                    selected = true;
                }
                searchLayoutPresenter.onItemClick(listData.get(position), position);
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void notifyDataChanged(List<SearchListEntity> data) {
        // A null list is ignored and leaves the current results untouched, while an empty list
        // clears them.
        if (data == null) {
            return;
        }
        if (!listData.isEmpty()) {
            listData.clear();
        }
        listData.addAll(data);

        // While hidden, the adapter is not notified; show posts its own refresh when data is
        // present. The list is revealed here for non-empty results but never hidden.
        if (isShowing) {
            if (recyclerView.getVisibility() != VISIBLE) {
                if (!listData.isEmpty()) {
                    recyclerView.setVisibility(VISIBLE);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public synchronized void show() {
        selected = false;
        mRootView = mActivity.findViewById(Window.ID_ANDROID_CONTENT);
        // Adding only when detached means a repeated show while attached just marks it showing
        // again, with no second addView or in animation.
        if (getParent() == null) {
            try {
                mRootView.addView(this, mLayoutParams);
                startInAnim();

                // 延迟手动更新下界面
                mRootView.postDelayed(() -> mRootView.requestLayout(), 250);
            } catch (Exception e) {
                // A failure to attach or animate is only logged; isShowing still becomes true
                // below.
                ZldLog.e("SearchLayout", e);
            }
        }

        isShowing = true;

        if (!showMore)
            showInputMethod();
        // Posted so the refresh runs after the attach, covering results that arrived while the
        // overlay was hidden.
        recyclerView.post(() -> {
            if (listData != null && !listData.isEmpty())
                adapter.notifyDataSetChanged();
        });
    }

    private void showInputMethod() {
        // Runs 200ms later on the field's message queue: it requests focus, then asks the input
        // method service to show the keyboard, skipping that if the service lookup returns null.
        etContent.postDelayed(() -> {
            // 自动获取焦点.自动弹出软键盘.
            etContent.setFocusable(true);
            etContent.requestFocus();
            InputMethodManager inputManager = (InputMethodManager)etContent.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(etContent, 0);
            }
        }, 200);
    }

    private void startInAnim() {
        llSearchLayoutContent.clearAnimation();
        // Start and end come from this overlay's own translationY, not the panel's; at the default
        // 0 the panel slides from 0 to -topAnimDistance.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llSearchLayoutContent,
                "translationY", getTranslationY(), getTranslationY() - topAnimDistance);
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public synchronized void dismiss() {
        if (mRootView != null) {
            startOutAnim();
            // Removal waits 200ms, the length of both out animations, while the listener below
            // runs at once, before the view is detached.
            postDelayed(() -> mRootView.removeView(this), 200);
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        }
        // Cleared even when no root was ever found.
        isShowing = false;
    }

    private void startOutAnim() {
        // Mirrors startInAnim, sliding the panel from this overlay's translationY down by
        // topAnimDistance.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llSearchLayoutContent,
                "translationY", getTranslationY(), getTranslationY() + topAnimDistance);
        animator.setDuration(200);
        animator.start();

        // 设置透明度改变动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
        // fillAfter keeps the content transparent after the fade, until the next show clears it.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(200);
        llSearchLayoutContent.startAnimation(alphaAnimation);

    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void clearData() {
        etContent.setText("");
    }

    @Override
    public void showToast(String txt) {
        UiUtil.showToast(mActivity, txt);
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Fragment getFragment() {
        return mFragment;
    }

    @Override
    public void userClickDataItem() {
        selected = true;
    }

    @Override
    public void onDestroy() {
        searchLayoutPresenter.onDestroy();
    }

    public boolean onBackPressed() {
        return searchLayoutPresenter.onBackPressed();
    }

    /**
     * Returns this so calls can be chained.
     */
    public SearchLayout setOptionCallback(ISearchLayout.OptionCallback optionCallback) {
        searchLayoutPresenter.setOptionCallback(optionCallback);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw Y is a screen coordinate while the toolbar bottom is relative to its parent, so
        // statusHeight is added: with a toolbar bottom of 150px and a 24px status bar, touches
        // below 174px are consumed and reach nothing beneath the overlay.
        if (recyclerView.getVisibility() == GONE) {
            // 列表隐藏时拦截toolbar以下区域的触摸事件
            if (ev.getRawY() > llSearchLayoutToolbar.getBottom() + statusHeight) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public SearchLayout setHint(String hint) {
        etContent.setHint(hint);
        return this;
    }

    /**
     * 判断是否已经选择指定的选项
     * @return true 选中;false 未选中
     */
    public boolean selected() {
        return selected;
    }

    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when no presenter exists; otherwise returns whether the presenter handled
        // the result.
        return searchLayoutPresenter != null && searchLayoutPresenter.dispatchActivityResult(requestCode, resultCode, data);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
