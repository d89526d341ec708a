/*
 * Holds a signed-in user's profile as a Serializable bean, and also offers static helpers that
 * keep one string in a private SharedPreferences file named by USER_FILE_NAME under the key
 * spUserInfoJsonKey. The static preferences and editor fields are created lazily on first use from
 * the application instance. After that, every static read, write and clear shares them. Writes and
 * clear use commit, so they finish writing before returning, and reads give an empty string when
 * nothing has been stored.
 */
package com.misatix.zld_face_rec_app.model.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.misatix.zld_face_rec_app.common.ZLDApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable {
    private boolean company_operation;
    private ArrayList<ChildrenBean> children;//分包商list
    private int user_id;
    private String realname;
    private boolean auth_pass;
    private boolean captcha;
    private String sid;//当前用户的token
    private String company_name;//当前用户所属的公司名称
    private String face_image;//当前用户上传的人脸
    private List<String> groups_list;//当前用户的分组
    private int worker_id;
    private String company_role;//公司角色
    private String company_manager;//工地经理
    private String company_id;

    public boolean isCompany_operation() {
        return company_operation;
    }

    public void setCompany_operation(boolean company_operation) {
        this.company_operation = company_operation;
    }

    public ArrayList<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * Non-static inner class, so under Java rules every instance is tied to an enclosing UserInfo
     * instance. Each entry carries an id, a company name and a per-entry isChecked flag, and all
     * three appear in toString.
     */
    public class ChildrenBean implements Serializable{
        /**
         * Fixed serialization id, so serialized entries stay readable across builds only while
         * this value stays unchanged.
         */
        private static final long serialVersionUID = -8948290416641768968L;
        private String id;
        private String employee__company__name;
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEmployee__company__name() {
            return employee__company__name;
        }

        public void setEmployee__company__name(String employee__company__name) {
            this.employee__company__name = employee__company__name;
        }

        @Override
        public String toString() {
            return "ChildrenBean{" +
                    "id='" + id + '\'' +
                    ", employee__company__name='" + employee__company__name + '\'' +
                    ", isChecked=" + isChecked +
                    '}';
        }
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public boolean isAuth_pass() {
        return auth_pass;
    }

    public void setAuth_pass(boolean auth_pass) {
        this.auth_pass = auth_pass;
    }

    public boolean isCaptcha() {
        return captcha;
    }

    public void setCaptcha(boolean captcha) {
        this.captcha = captcha;
    }

    public void setLoginState(boolean state) {
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getFace_image() {
        return face_image;
    }

    public void setFace_image(String face_image) {
        this.face_image = face_image;
    }

    public List<String> getGroups_list() {
        return groups_list;
    }

    public void setGroups_list(List<String> groups_list) {
        this.groups_list = groups_list;
    }

    public int getWorker_id() {
        return worker_id;
    }

    public void setWorker_id(int worker_id) {
        this.worker_id = worker_id;
    }

    /**
     * Shared by all static helpers; stays null until getSharedPreferencesInstance first runs.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * One editor is created once and reused by clear and by both writers, so every write goes
     * through the same Editor object.
     */
    private static SharedPreferences.Editor editor;
    public static final String USER_FILE_NAME = "UserInfo";
    public static final String spUserInfoJsonKey = "userInfoJsonKey";
    /**
     * Serialization id for UserInfo itself; Java reads it whatever its access modifier, as long as
     * it is static final long.
     */
    static final long serialVersionUID = 42L;

    /**
     * Clears every key in the UserInfo preferences file, not only spUserInfoJsonKey, and commits
     * synchronously.
     */
    public static void clear() {
        // Called for its side effect of filling the static editor field, which may still be null
        // on the first call; the returned value is not needed.
        getSharedPreferencesEditorInstance(ZLDApplication.getInstance());
        editor.clear();
        editor.commit();
    }

    /**
     * Replaces any string already stored under spUserInfoJsonKey; an empty or null argument is
     * stored as given.
     */
    public static void writeUserInfoToDisk(String userInfoJson) {
        getSharedPreferencesEditorInstance(ZLDApplication.getInstance());
        editor.putString(spUserInfoJsonKey, userInfoJson);
        editor.commit();
    }

    /**
     * Gives "" when nothing has been written yet or after clear().
     */
    public static String readUserInfoFromDisk() {
        getSharedPreferencesInstance(ZLDApplication.getInstance());
        return sharedPreferences.getString(spUserInfoJsonKey, "");
    }

    /**
     * Does the same steps as writeUserInfoToDisk: same key, same shared editor, same synchronous
     * commit.
     */
    public static void setUserInfo(String userInfoJson) {
        getSharedPreferencesEditorInstance(ZLDApplication.getInstance());
        editor.putString(spUserInfoJsonKey, userInfoJson);
        editor.commit();
    }

    /**
     * Does the same as readUserInfoFromDisk and returns "" when the key is absent.
     */
    public static String getUserInfo() {
        getSharedPreferencesInstance(ZLDApplication.getInstance());
        return sharedPreferences.getString(spUserInfoJsonKey, "");
    }

    /**
     * The context is used only on the first call; later calls return the cached instance whatever
     * context is passed.
     */
    public static SharedPreferences getSharedPreferencesInstance(Context context) {
        if (sharedPreferences == null)
            sharedPreferences = context.getSharedPreferences(USER_FILE_NAME, Context.MODE_PRIVATE);

        return sharedPreferences;
    }

    /**
     * Creates the preferences first so that sharedPreferences is non-null when edit() runs; after
     * the first call the same editor is returned.
     */
    public static SharedPreferences.Editor getSharedPreferencesEditorInstance(Context context) {
        if (editor == null) {
            getSharedPreferencesInstance(context);
            editor = sharedPreferences.edit();
        }
        return editor;
    }

    public String getCompany_role() {
        return company_role;
    }

    public void setCompany_role(String company_role) {
        this.company_role = company_role;
    }

    public String getCompany_manager() {
        return company_manager;
    }

    public void setCompany_manager(String company_manager) {
        this.company_manager = company_manager;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "user_id='" + user_id + '\'' +
                ", realname='" + realname + '\'' +
                ", auth_pass=" + auth_pass +
                ", captcha=" + captcha +
                ", sid='" + sid + '\'' +
                ", face_image='" + face_image + '\'' +
                ", company_name='" + company_name + '\'' +
                ", company_role='" + company_role + '\'' +
                ", company_manager='" + company_manager + '\'' +
                ", company_id='" + company_id + '\'' +
                ", worker_id=" + worker_id +
                ", groups_list=" + groups_list +
                ", children=" + children +
                '}';
    }
}
