package com.misatix.zld_face_rec_app.common;

import android.content.Context;

import com.misatix.zld_face_rec_app.util.SPUtils;

/**
 * Remembers whether the logged-in identity may operate the company, which decides whether the
 * main screen shows the company tab. The flag is kept in SharedPreferences, so it survives a
 * restart until the next login stores a new value.
 */
public class CompanyOptManager {
    private static final String KEY_COMPANY_OPERATION = "key_company_operation";

    private CompanyOptManager() {
    }

    private static class CompanyOptManagerHolder {
        private static final CompanyOptManager INSTANCE = new CompanyOptManager();
    }

    public static CompanyOptManager getInstance() {
        return CompanyOptManagerHolder.INSTANCE;
    }

    public void saveCompanyInfo(Context context, boolean companyOperation) {
        SPUtils.setSharedBooleanData(context, KEY_COMPANY_OPERATION, companyOperation);
    }

    /**
     * False until a login has stored the flag.
     */
    public boolean getCompanyInfo(Context context) {
        return SPUtils.getSharedBooleanData(context, KEY_COMPANY_OPERATION);
    }
}
