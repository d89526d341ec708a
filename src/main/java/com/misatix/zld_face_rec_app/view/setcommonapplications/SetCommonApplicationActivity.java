/*
 * Screen where the user edits the set of common applications, shown in one RecyclerView backed by
 * SetCommonApplicationAdapter. On setup it reads the stored common entries from
 * CommonlyUsedDataManager and hands them, with the permission menu list from AppDataCache, to
 * SetCommonUsedPresenter. The rows reach the adapter through flushData. The toolbar's option
 * button stores the adapter's common-used list, posts a FlushCommonUsed event and finishes. The
 * back key and the toolbar's back button instead open a confirmation dialog that closes the screen
 * without storing anything.
 */
package com.misatix.zld_face_rec_app.view.setcommonapplications;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.presenter.setcommonapplications.ISetCommonUsedContract;
import com.misatix.zld_face_rec_app.presenter.setcommonapplications.SetCommonUsedPresenter;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//! 设置常用应用
public class SetCommonApplicationActivity extends BaseAnalyticsActivity implements ISetCommonUsedContract.View {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ISetCommonUsedContract.ISetCommonUsedPresenter mSetCommonUsedPresenter;
    private SetCommonApplicationAdapter mSetCommonApplicationAdapter;

    /**
     * Plain launch with no extras, because the screen reads its data from CommonlyUsedDataManager
     * and AppDataCache itself.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SetCommonApplicationActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setcommonapplication;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Both pull gestures are turned off, so the user cannot trigger a refresh or a load-more
        // on this screen.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // The left button goes through onBackPressed and its confirmation dialog, while the right
        // option button saves and closes.
        ToolbarUtils.initOptionToolbar(this, getResources().getString(R.string.set_common_used), getResources().getString(R.string.over), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Storing is skipped when the adapter or its common-used adapter is still null,
                // but the event is posted and the screen finishes either way.
                if (null != mSetCommonApplicationAdapter) {
                    if (mSetCommonApplicationAdapter.getmCommonUsedMenuadapter() != null) {
                        CommonlyUsedDataManager.getInstance().setCommonlyUsedData(SetCommonApplicationActivity.this, mSetCommonApplicationAdapter.getmCommonUsedMenuadapter().getList());
                    }
                }
                // The event is posted only after the list has been handed to
                // CommonlyUsedDataManager, so subscribers are notified once the new list is
                // stored.
                EventBus.getDefault().post(new FlushCommonUsed(true));
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no list; rows arrive later through flushData.
        mSetCommonApplicationAdapter = new SetCommonApplicationAdapter(this, null, -1
        );
        mRecyclerView.setAdapter(mSetCommonApplicationAdapter);
        mSetCommonUsedPresenter = new SetCommonUsedPresenter(this);
        // The adapter must exist before this call, because the presenter's result comes back
        // through flushData, which uses mSetCommonApplicationAdapter.
        List<CommenEntity> mData = CommonlyUsedDataManager.getInstance().getCommonlyUsedData(this, CommonlyUsedDataManager.getInstance().getCommonUserKey());
        mSetCommonUsedPresenter.handlerDatas(mData, AppDataCache.getPermissionMenuList());
    }

    @Override
    protected void initView() {

    }

    /**
     * The positive button finishes without storing the edited list, and the negative button only
     * dismisses the dialog.
     */
    private void showExitLoginConfirmDialog() {
        new BaseSimpleDialog(SetCommonApplicationActivity.this)
                .setTitle(getResources().getString(R.string.tip_save))
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        finish();
                    }
                }).create().show();
    }

    /**
     * Every back press, including the toolbar's back button, shows the dialog instead of finishing
     * directly.
     */
    @Override
    public void onBackPressed() {
        showExitLoginConfirmDialog();
    }

    /**
     * Hands the presenter's list to the adapter through addList; this depends on initView(Bundle)
     * having created mSetCommonApplicationAdapter.
     */
    @Override
    public void flushData(List<IMenuEntity> list) {
        mSetCommonApplicationAdapter.addList(list);
    }

    @Override
    public Activity getContext() {
        return this;
    }

}
