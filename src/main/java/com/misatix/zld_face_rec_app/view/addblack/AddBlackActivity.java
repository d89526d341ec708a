/*
 * Adds people to the blacklist or edits one existing entry; initView picks the mode from whether a
 * BLACK_DETAIL parcelable came with the intent. In add mode the user collects people as tags
 * through AddBlackDialog into mSelectTag, which mFlBlackTagAdapter renders, and the list's size
 * shows or hides the add button. In edit mode the name and ID fields are filled from the entry.
 * The reason text can be typed or extended from quick-input tags, and the radio group sets forbid.
 * The toolbar confirm passes everything to the presenter's addBlack or updateBlack, and
 * notifySucess posts RefreshListData and closes the screen.
 */
package com.misatix.zld_face_rec_app.view.addblack;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.presenter.addblack.AddBlackPresenter;
import com.misatix.zld_face_rec_app.presenter.addblack.BlackItemInfo;
import com.misatix.zld_face_rec_app.presenter.addblack.IAddBlackContracts;
import com.misatix.zld_face_rec_app.presenter.blacklist.BlackEntity;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.blacklist.RefreshListData;
import com.misatix.zld_face_rec_app.widget.BaseSimpleDialog;
import com.misatix.zld_face_rec_app.widget.EditTextWithClear;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddBlackActivity extends BaseAnalyticsActivity implements View.OnClickListener, IAddBlackContracts.View {
    private RadioGroup mRadio_group;
    private RadioButton mRb_tip;
    private RadioButton mRb_ban;
    private TagFlowLayout mFlBlack;
    private TagFlowLayout mFlFastInput;
    private LayoutInflater mLayoutInflater;
    private Button mBtnAdd;
    private EditTextWithClear mEt_black_why;
    private IAddBlackContracts.Presenter mAddBlackPresenter;
    /**
     * Mode values compared against CURRENTTYPE; EDITE_TYPE is chosen only when a BLACK_DETAIL
     * extra arrives.
     */
    public static int ADD_TYPE = 1;
    public static String BLACK_DETAIL = "black_detail";
    private BlackEntity.ResultsBean mResultsbean;
    public static int EDITE_TYPE = 2;
    /**
     * Defaults to add mode and is set again in initView before the confirm button can be pressed.
     */
    private int CURRENTTYPE = ADD_TYPE;
    private AddBlackDialog mAddBlackDialog;

    /**
     * Opens the screen in add mode, because no BLACK_DETAIL extra is set.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddBlackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode by attaching the entry under BLACK_DETAIL, which initView
     * reads back as a parcelable.
     */
    public static void startActivity(Context context, BlackEntity.ResultsBean resultsBean) {
        Intent intent = new Intent();
        intent.setClass(context, AddBlackActivity.class);
        intent.putExtra(BLACK_DETAIL, resultsBean);
        context.startActivity(intent);
    }

    /**
     * Asks before leaving; only the positive button calls finish().
     */
    private void showExitConfirmDialog() {
        new BaseSimpleDialog(this)
                .setTitle(this.getResources().getString(R.string.tip_save))
                .setNegativeButton(this.getResources().getString(R.string.cancel), null)
                .setPositiveButton(this.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        finish();
                    }
                }).create().show();
    }

    /**
     * Super is not called, so the back key never closes the screen directly and always goes
     * through the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        showExitConfirmDialog();
    }

    /**
     * 当前选中标签
     */
    private List<BlackItemInfo> mSelectTag = new ArrayList<>();
    private EditText etxt_name;
    private EditText etxt_cardId;
    private LinearLayout ll_add;
    private LinearLayout ll_edite;
    private TextView mtvName;
    /**
     * Starts false and is changed only by the radio group listener, to false for rb_tip and true
     * for rb_ban. Both presenter calls send it.
     */
    private boolean forbid = false;

    @Override
    protected void initView() {
        mLayoutInflater = LayoutInflater.from(this);
        TextView mtvTtile = (TextView) findViewById(R.id.tv_toolbar_title);
        ToolbarUtils.initOptionToolbar(this, getResources().getString(R.string.add_black), getResources().getString(R.string.sure), getResources().getColor(R.color.text_blue_color), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //点完成
                if (CURRENTTYPE == ADD_TYPE) {
                    // Add mode sends every collected tag together with the reason text.
                    mAddBlackPresenter.addBlack(AppDataCache.getUserInfo().getCompany_id(), forbid, mSelectTag,
                            mEt_black_why.getText().toString());
                } else {
                    // Edit mode ignores mSelectTag and builds a single BlackItemInfo from the name
                    // and ID fields. Joining the entry's id with an empty string turns it into a
                    // String.
                    mAddBlackPresenter.updateBlack(mResultsbean.getId() + "", AppDataCache.getUserInfo().getCompany_id(), forbid, new BlackItemInfo(etxt_name.getText().toString(), etxt_cardId.getText().toString()),
                            mEt_black_why.getText().toString());
                }
            }
        });
        // Created right after the toolbar listener is registered but before any click can reach
        // it, so mAddBlackPresenter is set by the time the listener runs.
        mAddBlackPresenter = new AddBlackPresenter(this);
        findViewById(R.id.img_toolbar_back).setOnClickListener(this);
        etxt_name = (EditText) findViewById(R.id.etxt_name);
        etxt_cardId = (EditText) findViewById(R.id.etxt_cardId);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        ll_edite = (LinearLayout) findViewById(R.id.ll_edite);
        mtvName = (TextView) findViewById(R.id.tv_name);
        this.mBtnAdd = (Button) findViewById(R.id.btn_add);
        this.mRadio_group = (RadioGroup) findViewById(R.id.radio_group);
        this.mRb_tip = (RadioButton) findViewById(R.id.rb_tip);
        this.mRb_ban = (RadioButton) findViewById(R.id.rb_ban);
        this.mFlBlack = (TagFlowLayout) findViewById(R.id.fl_black);
        this.mFlFastInput = (TagFlowLayout) findViewById(R.id.fl_fast_input);
        this.mEt_black_why = (EditTextWithClear) findViewById(R.id.et_black_why);
        // Together, these three calls let the reason field wrap over several lines, with text
        // starting at the top.
        this.mEt_black_why.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        this.mEt_black_why.setGravity(Gravity.TOP);
        this.mEt_black_why.setSingleLine(false);

        // The extra is read twice, once to test for it and once to keep it. Its presence alone
        // switches to edit mode, which shows the edit fields and hides the add area and the add
        // button.
        if (getIntent() != null && getIntent().getParcelableExtra(BLACK_DETAIL) != null) {
            mResultsbean = getIntent().getParcelableExtra(BLACK_DETAIL);
            CURRENTTYPE = EDITE_TYPE;
            ll_edite.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
            mtvTtile.setText(getResources().getString(R.string.edite_black));
            mBtnAdd.setVisibility(View.GONE);
        } else {
            CURRENTTYPE = ADD_TYPE;
            mtvTtile.setText(getResources().getString(R.string.add_black));
            mBtnAdd.setVisibility(View.VISIBLE);
            ll_edite.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
        }
        // Keeps long reason text wrapping instead of scrolling sideways.
        this.mEt_black_why.setHorizontallyScrolling(false);
        mBtnAdd.setOnClickListener(this);
        // One dialog instance is reused for every add. Its callback adds the entered person unless
        // an equal tag is already present.
        mAddBlackDialog = new AddBlackDialog();
        mAddBlackDialog.addOnSureClickListener(new AddBlackDialog.OnSureClickListener() {
            @Override
            public void onSureClick(BlackItemInfo item) {
                if (checkRepeapt(mSelectTag, item)) {
                    ToastUtils.showToast(getApplicationContext().getResources().getString(R.string.tip_black));
                } else
                    mSelectTag.add(item);
                // This check runs after the add, so the button hides once the list holds 20 tags.
                if (mSelectTag.size() >= 20) {
                    mBtnAdd.setVisibility(View.GONE);
                }
                // The tag list is refreshed even when a duplicate was rejected, and the dialog is
                // dismissed either way.
                mFlBlackTagAdapter.notifyDataChanged();
                mAddBlackDialog.dismiss();
            }
        });
        // Quick-input reasons come from a string array. The click handler indexes the same array,
        // so each tag position maps directly to its entry.
        final String[] strings = this.getResources().getStringArray(R.array.black_list_reson);
        mFlFastInput.setAdapter(new TagAdapter<String>(Arrays.asList(strings)) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mLayoutInflater.inflate(R.layout.view_blackitem, mFlFastInput, false);
                tv.setText(s);
                return tv;
            }
        });
        mFlFastInput.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String reson = strings[position];
                String string = mEt_black_why.getText().toString();
                // Each tapped reason is appended with a trailing comma, and the cursor moves to
                // the end so typing continues after it. Tapping a reason twice appends it twice.
                mEt_black_why.setText(string + reson + ",");
                mEt_black_why.setSelection(mEt_black_why.getText().length());
                return true;
            }
        });
        // Tags here are removed only through their dismiss icon; tapping the tag itself does
        // nothing.
        mFlBlack.setAdapter(mFlBlackTagAdapter);
        mFlBlack.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
        // Registered before fillData, so the check() calls there fire this listener and set forbid
        // to match the loaded entry.
        mRadio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                if (checkedId == mRb_tip.getId()) {
                    forbid = false;
                } else if (checkedId == mRb_ban.getId()) {
                    forbid = true;
                }
            }
        });

        // Does nothing in add mode, where mResultsbean stays null.
        fillData(mResultsbean);
    }

    /**
     * A linear scan that uses BlackItemInfo.equals; a null or empty list has no duplicates.
     */
    private boolean checkRepeapt(List<BlackItemInfo> mSelectTag, BlackItemInfo item) {
        if (mSelectTag == null || mSelectTag.isEmpty()) {
            return false;
        }
        for (BlackItemInfo tag : mSelectTag) {
            if (tag.equals(item)) {
                return true;
            }
        }
        return false;
    }

    private void fillData(BlackEntity.ResultsBean detail) {
        if (detail != null) {
            mEt_black_why.setText(detail.getReason());
            if (detail.isForbid()) {
                mRadio_group.check(R.id.rb_ban);
            } else {
                mRadio_group.check(R.id.rb_tip);
            }
            etxt_name.setText(detail.getName());
            etxt_cardId.setText(detail.getIdnum());
            // Puts the edited person into mSelectTag so the tag list shows them.
            mSelectTag.add(new BlackItemInfo(detail.getName(), detail.getIdnum()));
            mFlBlackTagAdapter.notifyDataChanged();
        }
    }

    /**
     * Built around the mSelectTag list object itself, so later adds and removes appear after
     * notifyDataChanged. mSelectTag is declared earlier, so it is already set when this
     * initializer runs, and both exist before initView uses the adapter.
     */
    private TagAdapter mFlBlackTagAdapter = new TagAdapter<BlackItemInfo>(mSelectTag) {
        @Override
        public View getView(FlowLayout parent, final int position, BlackItemInfo s) {
            LinearLayout viewGroup = (LinearLayout) mLayoutInflater.inflate(R.layout.view_balck_selecttab, mFlFastInput, false);
            TextView tvItem = (TextView) viewGroup.findViewById(R.id.tv_item);
            ImageView ivDismiss = (ImageView) viewGroup.findViewById(R.id.iv_dismiss);
            ivDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Removes by the position this view was built for. notifyDataChanged then
                    // redraws the tags from the current list, so each view's position matches the
                    // list again.
                    mSelectTag.remove(position);
                    mFlBlackTagAdapter.notifyDataChanged();
                    // Once the list is below 20 again, the add button comes back, undoing the hide
                    // done when the list filled.
                    if (mSelectTag.size() < 20) {
                        mBtnAdd.setVisibility(View.VISIBLE);
                    }
                }
            });
            tvItem.setText(mSelectTag.get(position).name);
            return viewGroup;
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_add) {
            if (mAddBlackDialog != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                mAddBlackDialog.show(supportFragmentManager, "AddBlackDialog");
                // Reports the shown dialog fragment to VdsAgent after showing it.
                VdsAgent.showDialogFragment(mAddBlackDialog, supportFragmentManager, "AddBlackDialog");
            }
        } else if (v.getId() == R.id.img_toolbar_back) {
            showExitConfirmDialog();
        }
    }

    @Override
    public void notifySucess() {
        ToastUtils.showToast(getApplicationContext().getResources().getString(R.string.tip_add_sucess));
        // Posts RefreshListData(true) so any subscriber can reload before this screen finishes.
        EventBus.getDefault().post(new RefreshListData(true));
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addblack;
    }
}
