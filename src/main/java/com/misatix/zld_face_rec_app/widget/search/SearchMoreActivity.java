/*
 * Full-screen activity that hosts a SearchLayout in its back-button mode and returns the chosen
 * item to the caller. onResume schedules construction 200ms later on a Timer, and onPause cancels
 * a pending run. The selection callback only records the latest item; the result is set when the
 * layout is dismissed, and the activity then finishes.
 */
package com.misatix.zld_face_rec_app.widget.search;

import android.content.Intent;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 查看更多(全屏搜索layout效果)
 */
public class SearchMoreActivity extends BaseAnalyticsActivity {

    /**
     * Result codes for the caller; with SELECTED_RESULT_CODE the chosen item travels under
     * "intent_01".
     */
    public static final int SELECTED_RESULT_CODE = 8923;
    public static final int NO_SELECT = 54823;
    private SearchLayout mSearchLayout;
    private Timer mTimer;

    // 记录选中的item
    private SearchListEntity selectItem;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_more;
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Built once; while mSearchLayout is still null, each resume schedules a new attempt, so a
        // pause before the timer fires only delays the overlay.
        if (mSearchLayout == null) {
            // 延迟200ms后显示搜索页面
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on a background thread, so building and showing the view is
                    // moved to the UI thread.
                    runOnUiThread(() -> showSearchMoreLayout());
                }
            }, 200);

        }
    }

    private void showSearchMoreLayout() {
        Intent intent = getIntent();
        // All three extras are required, or nothing is shown. Since presence is checked, the
        // default 1 (SearchLayout.WORKER) applies only if the type extra holds a non-int value.
        if (intent.hasExtra("intent_01") &&
                intent.hasExtra("intent_02") &&
                intent.hasExtra("intent_03")) {

            // 搜索类型
            int from = intent.getIntExtra("intent_01", 1);
            // 带入的搜索条件
            String searchCondition = intent.getStringExtra("intent_02");
            ArrayList filters = (ArrayList) intent.getSerializableExtra("intent_03");

            mSearchLayout = new SearchLayout(this, from, searchCondition,filters);
            // 关闭回调
            mSearchLayout.setOnDismissListener(() -> {
                // 如果没有选中任何item
                if (selectItem == null) {
                    setResult(NO_SELECT);
                    finish();
                } else {
                    // 将选中的item返回给调用方
                    Intent result = new Intent();
                    // 搜素页面选中的数据
                    result.putExtra("intent_01", selectItem);
                    setResult(SELECTED_RESULT_CODE, result);
                    finish();
                }
            });

            // 选中回调
            mSearchLayout.setOptionCallback(option -> selectItem = option);
            mSearchLayout.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling drops a pending construction; the next onResume schedules it again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
