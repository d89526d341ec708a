/*
 * Shows one blacklist entry passed in through the intent and offers to delete or edit it. The
 * entry is read from the black_detail extra and fills four text views. The delete button asks for
 * confirmation before handing the entry to BlackDetailPresenter. When the presenter reports
 * success through notifySucess, a RefreshListData event is posted on EventBus and this screen
 * closes. Editing opens AddBlackActivity with the entry and also closes this screen.
 */
package com.misatix.zld_face_rec_app.view.blackdetail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.presenter.blackdetail.BlackDetailPresenter;
import com.misatix.zld_face_rec_app.presenter.blackdetail.IBlackDetailContracts;
import com.misatix.zld_face_rec_app.presenter.blacklist.BlackEntity;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.addblack.AddBlackActivity;
import com.misatix.zld_face_rec_app.view.blacklist.RefreshListData;

import org.greenrobot.eventbus.EventBus;

/**
 * to display black_docu information of a blacklist entry.
 */
public class BlackDetailActivity extends BaseAnalyticsActivity implements View.OnClickListener, IBlackDetailContracts.View {
    /**
     * This is the intent extra key for the entry: startActivity writes it, and initView and the
     * edit button read it.
     */
    public static String BLACK_DETAIL = "black_detail";
    private TextView tv_name, tv_cardID, tv_approach_limit, tv_black_list_why;
    private IBlackDetailContracts.Presenter mPresenter;

    public static void startActivity(Context context, BlackEntity.ResultsBean resultsBean) {
        Intent intent = new Intent();
        intent.setClass(context, BlackDetailActivity.class);
        intent.putExtra(BLACK_DETAIL, resultsBean);
        context.startActivity(intent);
    }

    /**
     * Stays null until a valid extra is read, which is why the delete confirmation checks it
     * before calling the presenter.
     */
    private BlackEntity.ResultsBean mResultsBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_blackdetail;
    }

    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, getResources().getString(R.string.black_detail), true);
        tv_name = findViewById(R.id.tv_name);
        tv_cardID = findViewById(R.id.tv_cardID);
        tv_approach_limit = findViewById(R.id.tv_approach_limit);
        tv_black_list_why = findViewById(R.id.tv_black_list_why);
        Button btn_delete = findViewById(R.id.btn_delete);
        Button btn_edite = findViewById(R.id.btn_edite);
        btn_delete.setOnClickListener(this);
        btn_edite.setOnClickListener(this);

        // Without the extra, the views keep their layout text and mResultsBean stays null.
        if (getIntent() != null && getIntent().getParcelableExtra(BLACK_DETAIL) != null) {
            mResultsBean = getIntent().getParcelableExtra(BLACK_DETAIL);
            fillData();
        }

        // The presenter takes this view for callbacks such as notifySucess.
        mPresenter = new BlackDetailPresenter(this);
    }

    private void fillData() {
        tv_name.setText(mResultsBean.getName());
        tv_cardID.setText(mResultsBean.getIdnum());
        String isProhited = "";
        // The forbid flag picks one of two fixed labels for the entry-limit text.
        if (mResultsBean.isForbid()) {
            isProhited = "禁止";
        } else {
            isProhited = "提示";
        }
        tv_approach_limit.setText(isProhited);
        tv_black_list_why.setText(mResultsBean.getReason());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent reports each click and dialog show to the analytics agent before the normal
        // handling runs.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否确定删除黑名单？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    if (mResultsBean != null) {
                        // Deletion starts only after the positive button is pressed; the negative
                        // button just closes the dialog.
                        mPresenter.deleteBlack(mResultsBean);
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        } else if (v.getId() == R.id.btn_edite) {
            // The entry is read again from the intent, so AddBlackActivity receives the same
            // record that is shown here.
            mResultsBean = getIntent().getParcelableExtra(BLACK_DETAIL);
            AddBlackActivity.startActivity(this, mResultsBean);
            finish();
        }

    }

    @Override
    public void notifySucess() {
        ToastUtils.showToast(getApplicationContext().getResources().getString(R.string.tip_delete_sucess));
        // The event carries true and is posted before finish so that subscribers refresh after the
        // deletion.
        EventBus.getDefault().post(new RefreshListData(true));
        finish();
    }
}
