/*
 * Shows the cached login data for the current user and routes taps on five rows to other screens.
 * initViews looks up the text and image views and registers this fragment as the click handler of
 * each row. onResume then fills those views from AppDataCache, so initViews must have run before
 * it. Nothing here writes to the cache: it only reads the user info, the login account and the
 * current project.
 */
package com.misatix.zld_face_rec_app.view.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsFragment;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.image.PhotoHelper;
import com.misatix.zld_face_rec_app.model.login.UserInfo;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.view.account.AccountManagerActivity;

/**
 * 我的
 * <p>
 * The logged-in user (name, phone, company, role and current project) and the entries to switch
 * company or project, account and security (where the user logs out), feedback and about.
 */
public class MineFragment extends BaseAnalyticsFragment implements View.OnClickListener {

    /**
     * Set in initViews and filled in showUserInfo. The icon keeps whatever image it already had
     * when the user has no face image.
     */
    private ImageView imgUserIcon;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvCompanyName;
    private TextView tvRole;
    private TextView tvProjectName;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        imgUserIcon = view.findViewById(R.id.img_user_icon);
        tvName = view.findViewById(R.id.tv_name);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvCompanyName = view.findViewById(R.id.tv_company_name);
        tvRole = view.findViewById(R.id.tv_role);
        tvProjectName = view.findViewById(R.id.tv_project_name);
        view.findViewById(R.id.fl_mine_company).setOnClickListener(this);
        view.findViewById(R.id.fl_mine_project).setOnClickListener(this);
        view.findViewById(R.id.fl_account_manager).setOnClickListener(this);
        view.findViewById(R.id.fl_feedback).setOnClickListener(this);
        view.findViewById(R.id.fl_about).setOnClickListener(this);
    }

    /**
     * Shown again on every return, since the company, project or account may have changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUserInfo();
    }

    /**
     * Returns without touching anything when no user is cached, so the views keep their previous
     * text.
     */
    private void showUserInfo() {
        UserInfo userInfo = AppDataCache.getUserInfo();
        if (userInfo == null) {
            return;
        }
        tvName.setText(StringUtil.getSafeTxt(userInfo.getRealname()));
        // The phone shown is the saved login account, not a field of the user info, passed through
        // getSafePhone.
        tvPhone.setText(StringUtil.getSafePhone(AppDataCache.UserConfigCache.getLoginAccount()));
        tvCompanyName.setText(StringUtil.getSafeTxt(userInfo.getCompany_name()));
        tvRole.setText(StringUtil.getSafeTxt(userInfo.getCompany_role()));
        // The project is cached apart from the user and may be absent; in that case the project
        // name is left blank.
        tvProjectName.setText(AppDataCache.getProjectBean() == null ? "" : StringUtil.getSafeTxt(AppDataCache.getProjectBean().getName()));
        // The icon is loaded only when a face image value is set, and that value is handed to
        // PhotoHelper to load into the icon.
        if (StringUtil.isNotNull(userInfo.getFace_image())) {
            PhotoHelper.getInstance().loadUrlOrPath(mActivity, userInfo.getFace_image(), imgUserIcon);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastClick reports as too quick are ignored, so a double tap does not open
        // two screens.
        if (isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.fl_mine_company) {
            // The company and project switches open their own screens. When the user comes back,
            // onResume shows the new choice.
            MineCompanyActivity.open(mActivity, false);
        } else if (id == R.id.fl_mine_project) {
            MineProjectActivity.open(mActivity, false);
        } else if (id == R.id.fl_account_manager) {
            AccountManagerActivity.open(mActivity);
        } else if (id == R.id.fl_feedback) {
            startActivity(new Intent(mActivity, FeedbackActivity.class));
        } else if (id == R.id.fl_about) {
            startActivity(new Intent(mActivity, AboutActivity.class));
        }
    }
}
