package com.misatix.zld_face_rec_app.view.login;

import android.text.TextUtils;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.util.ToolbarUtils;

/**
 * 无法进入
 * <p>
 * Tells the user why the app cannot be entered. Extras: "intent_01" the reason (0: the account has
 * a company but no project; 3: the chosen company, "intent_02", has no project for the user or
 * there is no company at all), and optionally "intent_03" the company's manager to turn to.
 */
public class ForbiddenOpenActivity extends BaseAnalyticsActivity {

    /**
     * 无公司
     */
    private static final int TYPE_NO_COMPANY = 3;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forbidden_open;
    }

    @Override
    protected void initView() {
        ToolbarUtils.initToolbar(this, "提示", true);
        int type = getIntent().getIntExtra("intent_01", 0);
        String companyName = getIntent().getStringExtra("intent_02");
        // Reason 0 comes from login, which passes no name: the logged-in account's company is meant.
        if (type != TYPE_NO_COMPANY && TextUtils.isEmpty(companyName) && AppDataCache.getUserInfo() != null) {
            companyName = AppDataCache.getUserInfo().getCompany_name();
        }
        String companyManager = getIntent().getStringExtra("intent_03");

        String tip;
        if (type == TYPE_NO_COMPANY && TextUtils.isEmpty(companyName)) {
            tip = "您还没有加入公司，暂时无法使用";
        } else if (TextUtils.isEmpty(companyName)) {
            tip = "您还没有被分配工程，暂时无法使用";
        } else {
            tip = String.format("您在%s还没有被分配工程，暂时无法使用", companyName);
        }
        if (!TextUtils.isEmpty(companyManager)) {
            tip = String.format("%s\n请联系%s", tip, companyManager);
        }
        ((TextView) findViewById(R.id.tv_tip)).setText(tip);
        findViewById(R.id.btn_know).setOnClickListener(v -> finish());
    }
}
