/*
 * Lets the user write an announcement and pick who receives it. The toolbar's confirm action
 * checks the title, content and publisher, then passes them with the chosen-recipient string to
 * the presenter, which reports back through notifyAddSucess or notifyAddError. Tapping the
 * recipient field opens SelectPersonnelActivity for a result and sends the current selection
 * along. The returned list and string replace the stored ones, and the field shows a short summary
 * of names. On success a DeleteResultEvent is posted on the default EventBus and the screen
 * closes.
 */
package com.misatix.zld_face_rec_app.view.addannouncementinform;

import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.presenter.addannouncementinform.AddAnnouncementInformPresenter;
import com.misatix.zld_face_rec_app.presenter.addannouncementinform.IAddAnnouncementInformContracts;
import com.misatix.zld_face_rec_app.util.ToastUtils;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;
import com.misatix.zld_face_rec_app.view.announcementdetail.DeleteResultEvent;
import com.misatix.zld_face_rec_app.view.selectpersonnel.SelectPersonnelActivity;
import com.misatix.zld_face_rec_app.view.selectpersonnel.SelectPersonnelItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddAnnouncementInformActivity extends BaseAnalyticsActivity
        implements IAddAnnouncementInformContracts.View, View.OnClickListener {
    /**
     * Extra key under which the current recipient list is sent to the picker, so the picker can
     * start from the earlier selection.
     */
    public static String KEY_EXTRA_CODE = "key_extra_code";
    private IAddAnnouncementInformContracts.Presenter mPresenter;
    private TextView mTvAnnouncementBbj;
    private EditText mEtAnnouncementInfirmContent;
    /**
     * 选中的公告对象
     */
    private String selectUserStr = "";
    /**
     * Stays null until a pick returns a list. After that it is sent back to the picker and
     * summarised in the recipient field.
     */
    private List<SelectPersonnelItem> selectUserList;
    private EditText mEtReleasePublish;
    private EditText mEtTitle;
    private int REQUEST_CODE = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addannouncementinform;
    }

    @Override
    protected void initView() {
        ToolbarUtils.initOptionToolbar(this, getResources().getString(R.string.add_announcement),
                getResources().getString(R.string.sure),
                getResources().getColor(R.color.color_4280fd),
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        submiteNotify();
                    }
                });
        mPresenter = new AddAnnouncementInformPresenter(this);
        mTvAnnouncementBbj = (TextView) findViewById(R.id.tv_announcementobj);
        mTvAnnouncementBbj.setOnClickListener(this);
        mEtReleasePublish = (EditText) findViewById(R.id.et_release_publish);
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mEtAnnouncementInfirmContent = (EditText) findViewById(R.id.et_announcementinfirm_content);
    }

    /**
     * 提交公告
     */
    private void submiteNotify() {
        // Trimming makes whitespace-only input count as empty. The checks run title, then content,
        // then publisher, and stop with a toast at the first empty one, so the presenter is called
        // only when all three hold text.
        String title = mEtTitle.getText().toString().trim();
        String content = mEtAnnouncementInfirmContent.getText().toString().trim();
        String publish = mEtReleasePublish.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请输入标题");
            return;
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入内容");
            return;
        } else if (TextUtils.isEmpty(publish)) {
            ToastUtils.showToast("请输入发布人");
            return;
        }
        mPresenter.addNotices(title, content, publish, selectUserStr);
    }

    /**
     * 创建成功
     */
    @Override
    public void notifyAddSucess() {
        ToastUtils.showToast("创建成功");
        // Announces the new notice through EventBus with a true DeleteResultEvent before the
        // screen closes.
        EventBus.getDefault().post(new DeleteResultEvent(true));
        finish();
    }

    /**
     * 创建错误
     */
    @Override
    public void notifyAddError() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.tv_announcementobj) {
            Intent selectUser = new Intent(this, SelectPersonnelActivity.class);
            if (selectUserList != null) {
                // The cast holds because this list only ever comes from
                // getParcelableArrayListExtra, which returns an ArrayList.
                selectUser.putParcelableArrayListExtra(KEY_EXTRA_CODE, (ArrayList<? extends Parcelable>) selectUserList);
            }
            startActivityForResult(selectUser, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, which keeps the previous
        // selection.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<SelectPersonnelItem> selectUserList = data.getParcelableArrayListExtra(SelectPersonnelActivity.KEY_SELECT_USERS);
            // If the result carries no list, the old string and list stay and the label is redrawn
            // from them.
            if (selectUserList != null) {
                selectUserStr = data.getStringExtra(SelectPersonnelActivity.KEY_SELECT_PERSON);
                this.selectUserList = data.getParcelableArrayListExtra(SelectPersonnelActivity.KEY_SELECT_USERS);
            }
            checkmTvAnnouncementBbj(this.selectUserList);
        }
    }

    /**
     * Builds the recipient label from the first three names at most, separated by commas, and adds
     * "等" when there are more; a null or empty list leaves the text as it was. For five names A to
     * E the loop stops at "A,B,C,", the trailing comma is cut to give "A,B,C", and the result is
     * "A,B,C等".
     */
    private void checkmTvAnnouncementBbj(List<SelectPersonnelItem> list) {
        if (list != null && list.size() > 0) {
            StringBuilder sbulte = new StringBuilder();
            int i = 0;
            for (SelectPersonnelItem Item : list) {
                i++;
                sbulte.append(Item.name + ",");
                if (i == 3) {
                    break;
                }
            }
            if (list.size() > 0) {
                // Drops the comma left after the last appended name.
                if (sbulte.length() - 1 > 0) {
                    sbulte.deleteCharAt(sbulte.length() - 1);
                }
                if (list.size() > 3) {
                    sbulte.append("等");
                }
            }
            mTvAnnouncementBbj.setText(sbulte.toString());
        }
    }
}
