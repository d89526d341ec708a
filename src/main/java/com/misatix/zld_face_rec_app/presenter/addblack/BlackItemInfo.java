/*
 * Holds one blacklist person as a name and ID number, with equality based on both fields and
 * hashing on idnum alone.
 */
package com.misatix.zld_face_rec_app.presenter.addblack;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class BlackItemInfo {
    public String name;
    public String idnum;

    public BlackItemInfo(String name, String idnum) {
        this.name = name;
        this.idnum = idnum;
    }

    public BlackItemInfo() {
    }

    @Override
    public int hashCode() {
        // Hashing on idnum alone stays consistent with equals, since equal items share idnum. Both
        // methods expect non-null fields.
        return idnum.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (getClass() == obj.getClass()) {
            BlackItemInfo info = (BlackItemInfo) obj;
            return name.equals(info.name) && idnum.equals(info.idnum);
        }
        return false;
    }

    /**
     * True when either field is null or empty, because TextUtils.isEmpty treats both alike.
     */
    public boolean isNull(){
        boolean isnull = false;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idnum)){
           isnull = true;
        }
        return isnull;
    }
}
