package com.misatix.zld_face_rec_app.model.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.misatix.zld_face_rec_app.common.ZLDApplication;

import java.io.Serializable;

/**
 * One of the user's accounts in a company. The selected one is also kept as JSON in its own
 * preferences file, so it survives a restart.
 */
public class SubUserBean implements Serializable {
    static final long serialVersionUID = 42L;

    private static final String COMPANY_FILE_NAME = "SubUserBean";
    private static final String spCompanyInfoJsonKey = "companyInfoJsonKey";

    private String userId;
    private String companyName;
    private String roleName;
    private String sid;
    private boolean checked;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Stores the selected company's JSON; "" forgets it.
     */
    public static void setCompanyInfo(String companyInfoJson) {
        SharedPreferences sharedPreferences = ZLDApplication.getInstance().getSharedPreferences(COMPANY_FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(spCompanyInfoJsonKey, companyInfoJson).commit();
    }

    /**
     * The stored JSON, or "" when none was stored.
     */
    public static String getCompanyInfo() {
        SharedPreferences sharedPreferences = ZLDApplication.getInstance().getSharedPreferences(COMPANY_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(spCompanyInfoJsonKey, "");
    }
}
