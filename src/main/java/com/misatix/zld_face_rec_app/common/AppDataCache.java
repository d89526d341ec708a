/*
 * Holds app-wide session data in static fields and keeps a persistent copy of most of it, so
 * values survive a process restart. Getters load lazily: when a field is null they read it back
 * from SharedPreferences JSON or from a Java-serialized file under the app cache directory, and
 * setters update the field and write the stored copy. Several file names and preference keys are
 * built from the current user's id and company id, so getUserInfo is consulted while saving
 * project and video-account data. The nested UserConfigCache wraps one private preferences file
 * through a lazily created SharedPreferences and a single shared Editor. Every path and preference
 * lookup goes through ZLDApplication.getInstance(), so the application object must exist before
 * any call.
 */
package com.misatix.zld_face_rec_app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.misatix.zld_face_rec_app.HTML.CommonWebViewActivity;
import com.misatix.zld_face_rec_app.model.contract.ContractInTempEntity;
import com.misatix.zld_face_rec_app.model.login.ProjectEntity;
import com.misatix.zld_face_rec_app.model.login.SubUserBean;
import com.misatix.zld_face_rec_app.model.login.UserInfo;
import com.misatix.zld_face_rec_app.model.main.PermissionMenu;
import com.misatix.zld_face_rec_app.util.SPUtils;
import com.misatix.zld_face_rec_app.util.StringUtil;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoBean;
import com.cytelio.ZldLog.ZldLog;
import com.cytelio.util.FileUtil;
import com.cytelio.util.SerializableUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * AppDataCache中存放内存缓存的数据
 */
public class AppDataCache implements Serializable{
    private static final String TAG = "AppDataCache";
    /**
     * Preference key whose value is the file path of the serialized selected project, not the
     * project itself; setProjectBean writes it and getProjectBean and clearProjectBean read it.
     */
    public static String KEY_PROJECT_PATH = "project_path";
    /**
     * Preference key holding the project's server type string, written only by setServerType.
     */
    public static String KEY_PROJECT_SERVERTYPE_PATH = "project_servertype_path";
    /**
     * Each static field below is the in-memory copy; for the lazily loaded ones, null means "not
     * loaded yet" and makes the matching getter read from storage.
     */
    private static UserInfo userInfo;
    private static ProjectEntity.ProjectsBean mProjectBean;
    private static ArrayList<PermissionMenu> permissionMenuList; //用户权限列表
    private static ArrayList<ProjectEntity.ProjectsBean> projectList;
    private static ArrayList<SubUserBean> subUserBeanList;
    private static SubUserBean selectCompany;
    private static  SubUserBean oldSelectCompany;
    private static String baiduAccessToken;
    static final long serialVersionUID = 42L;
    private static HKVideoBean.AppInitParamsBean videoAccountInfo;
    /**
     * Every add and remove locks on this list itself; clearWebViewActivity also finishes each
     * entry before emptying it.
     */
    private static final List<CommonWebViewActivity> webViewActivityList = new ArrayList<>(); //用来装载CommonWebViewActicity对象的容器

    /**
     * No duplicate check, so registering the same activity twice stores it twice, and one remove
     * call takes out only the first occurrence.
     */
    public static void addWebViewActivity(CommonWebViewActivity webViewActivity) {
        synchronized (webViewActivityList) {
            webViewActivityList.add(webViewActivity);
        }
    }

    public static void removeWebViewActivity(CommonWebViewActivity webViewActivity) {
        synchronized (webViewActivityList) {
            if (webViewActivityList.contains(webViewActivity)) {
                webViewActivityList.remove(webViewActivity);
            }
        }
    }

    /**
     * The emptiness check runs before the lock, and the loop finishes every registered activity
     * before the list is emptied.
     */
    public static void clearWebViewActivity() {
        if (webViewActivityList.isEmpty()) return;
        synchronized (webViewActivityList) {
            for (CommonWebViewActivity commonWebViewActivity : webViewActivityList) {
                commonWebViewActivity.finish();
            }
            webViewActivityList.clear();
        }
    }

    /**
     * When nothing is stored, a fresh empty UserInfo is cached, so callers get an object even
     * before login; the stored JSON is parsed with fastjson only on the first call after the field
     * becomes null.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            String localUserInfo=UserInfo.getUserInfo();
            if (!TextUtils.isEmpty(localUserInfo)){
                userInfo = JSON.parseObject(localUserInfo, new TypeReference<UserInfo>(){});
            } else{
                //如果本地还没有缓存UserInfo，那么new一个对象
                userInfo =new UserInfo();
            }
        }
        return userInfo;
    }

    /**
     * Only the static field changes here; nothing is written, so after a restart getUserInfo
     * reloads from whatever UserInfo.getUserInfo() returns.
     */
    public static void setUserInfo(UserInfo userInfo) {
        AppDataCache.userInfo = userInfo;
    }

    /**
     * 获取项目部的对象
     * @return
     */
    public static ProjectEntity.ProjectsBean getProjectBean() {
        // A read or cast failure is logged and the field stays null, so callers must handle a null
        // project, and the next call tries the file again.
        if (mProjectBean == null) {
            //读取缓存的项目序列化对象
            try {
                // The stored value is the full path built in setProjectBean, for example
                // <cacheDir>/projectBean/7_3_12 for user 7, company 3 and project 12.
                String project_path = SPUtils.getSharedStringData(ZLDApplication.getInstance().getApplicationContext(), KEY_PROJECT_PATH);
                if (!TextUtils.isEmpty(project_path)) mProjectBean = (ProjectEntity.ProjectsBean) SerializableUtil.deserializeObjectFromDisk(project_path);
            } catch (Exception e) {
                ZldLog.e(TAG, "getProjectBean()->反序列化失败", e);
            }
        }
        return mProjectBean;
    }

    /**
     * The argument must be non-null because its getId is called while building the file name. The
     * steps run in this order: cache the bean, drop the temporary entry data, record the path,
     * then write the file.
     */
    public static void setProjectBean(ProjectEntity.ProjectsBean projectBean) {
        // Assigned before the disk write, so getProjectBean returns the new project at once even
        // if writing fails.
        mProjectBean = projectBean;
        //切换项目之后，清空临时保存的录入数据
        UserConfigCache.setContractInTemp(null);

        //缓存项目序列化对象
        SPUtils.setSharedStringData(ZLDApplication.getInstance().getApplicationContext(), KEY_PROJECT_PATH,
                getProjectBeanSerializableFilePath() + File.separator + getCompanyPath() + "_" + projectBean.getId());
        SerializableUtil.serializeObjectToDisk(
                getProjectBeanSerializableFilePath() + File.separator
                        + getCompanyPath() + "_" + projectBean.getId(),
                mProjectBean);
    }

    /**
     * 存放项目部的服务类型
     * @param serverType
     */
    public static void setServerType(String serverType) {
        // Null or empty values are ignored, so the previously stored server type is kept.
        if (!TextUtils.isEmpty(serverType)) {
            SPUtils.setSharedStringData(ZLDApplication.getInstance().getApplicationContext(), KEY_PROJECT_SERVERTYPE_PATH, serverType);
        }
    }
    /**
     * 获取项目部的服务类型
     * @return
     */
    public static String getServerType() {
        return SPUtils.getSharedStringData(ZLDApplication.getInstance().getApplicationContext(), KEY_PROJECT_SERVERTYPE_PATH);
    }

    /**
     * 清除项目部对象
     */
    public static void clearProjectBean() {
        // Clears the memory copy and deletes the file at the stored path; the path under
        // KEY_PROJECT_PATH is left in preferences, so a later getProjectBean attempts that file
        // again.
        mProjectBean = null;
        String project_path = SPUtils.getSharedStringData(ZLDApplication.getInstance().getApplicationContext(), KEY_PROJECT_PATH);
        if (!TextUtils.isEmpty(project_path)) FileUtil.deleteFile(new File(project_path));
    }

    /**
     * 获取用户权限列表
     * @return
     */
    public static synchronized ArrayList<PermissionMenu> getPermissionMenuList() {
        // Synchronized together with the setter and delete, so load, replace and clear of the list
        // do not interleave; the unchecked cast relies on the file having been written by
        // setPermissionMenuList.
        if (permissionMenuList == null) {
            try {
                permissionMenuList = (ArrayList<PermissionMenu>)SerializableUtil.deserializeObjectFromDisk(getPermissionListSerializableFilePath());
            } catch (Exception e) {
                ZldLog.e(TAG, "getPermissionMenuList()->反序列化失败", e);
            }
        }
        return permissionMenuList;
    }

    /**
     * Replaces the memory copy and overwrites the cacheDir/permissionList file with the same list.
     */
    public static synchronized void setPermissionMenuList(ArrayList<PermissionMenu> menuList) {
        permissionMenuList = menuList;
        SerializableUtil.serializeObjectToDisk(getPermissionListSerializableFilePath(), menuList);
    }

    /**
     * After this the field is null and the file is gone, so the next getPermissionMenuList call
     * attempts a fresh read.
     */
    public static synchronized void deletePermissionMenuListCache() {
        permissionMenuList = null;
        FileUtil.deleteFile(new File(getPermissionListSerializableFilePath()));
    }

    public static synchronized ArrayList<ProjectEntity.ProjectsBean> getProjectList() {
        // Same lazy pattern as the permission list, reading cacheDir/projectListBean; a failed
        // read leaves null and is retried on the next call.
        if (projectList == null) {
            try {
                projectList = (ArrayList<ProjectEntity.ProjectsBean>) SerializableUtil.deserializeObjectFromDisk(getProjectListSerializableFilePath());
            } catch (Exception e) {
                ZldLog.e(TAG, "getPermissionMenuList()->反序列化失败", e);
            }
        }
        return projectList;
    }

    /**
     * Keeps memory and the cacheDir/projectListBean file in step; synchronized with the getter and
     * the delete.
     */
    public static synchronized void setProjectList(ArrayList<ProjectEntity.ProjectsBean> lsProjects) {
        projectList = lsProjects;
        SerializableUtil.serializeObjectToDisk(getProjectListSerializableFilePath(), lsProjects);
    }

    /**
     * Resetting the field to null makes the next getProjectList attempt a fresh disk read.
     */
    public static synchronized void deleteProjectListCache() {
        projectList = null;
        FileUtil.deleteFile(new File(getProjectListSerializableFilePath()));
    }

    /**
     * 获取百度识别的AccessToken
     *
     * @return
     */
    public static String getBaiduAccessToken() {
        // Held only in memory: null until setBaiduAccessToken runs and lost when the process ends.
        return baiduAccessToken;
    }

    public static void setBaiduAccessToken(String token) {
        baiduAccessToken = token;
    }

    /**
     * Resets the user, the stored UserInfo, the saved password (through UserConfigCache.clear) and
     * the selected project. It leaves the permission list, project list, sub-user list and video
     * account data in place.
     */
    public static void clearLoginCache() {
        userInfo = null;
        UserInfo.clear();
        UserConfigCache.clear();
        mProjectBean = null;

        // This is the same base path that setProjectBean uses as the parent of its per-user
        // project files.
        FileUtil.deleteFile(new File(getProjectBeanSerializableFilePath()));
    }

    /**
     * 保存海康威视账户信息
     * @param appInitParamsBean
     */
    public static void setVideoAccountInfo(HKVideoBean.AppInitParamsBean appInitParamsBean){
        // Stored as fastjson JSON under a key that includes the current user id, so each user's
        // account data sits under its own preference entry.
        videoAccountInfo = appInitParamsBean;

        String JsonVideoAccount= JSONObject.toJSONString(videoAccountInfo);
        //以用户id加"_hk_video_account"为键保存到SharedPreferences
        String key = getHkVideoAccountKey();
        SPUtils.setSharedStringData(ZLDApplication.getInstance(), key, JsonVideoAccount);
    }

    /**
     * Builds the per-user key, for example user id "15" gives "15_hk_video_account". With a null
     * user the bare suffix is used, and a UserInfo whose id is null yields "null_hk_video_account"
     * through string concatenation.
     */
    @NonNull
    private static String getHkVideoAccountKey() {
        String key;
        UserInfo userInfo = AppDataCache.getUserInfo();
        if (userInfo != null) {
            key = userInfo.getUser_id() + "_hk_video_account";
        } else {
            key = "_hk_video_account";
        }
        return key;
    }

    public static HKVideoBean.AppInitParamsBean getVideoAccountInfo(){
        // When nothing is stored for the current key, null is returned and nothing is cached. Once
        // loaded, the field is returned without looking at the key again until deleteVideoCache
        // clears it.
        if (videoAccountInfo == null) {
            String key = getHkVideoAccountKey();
            String videoAccountInfoStr = SPUtils.getSharedStringData(ZLDApplication.getInstance(), key);
            if (!TextUtils.isEmpty(videoAccountInfoStr)) {
                videoAccountInfo=JSON.parseObject(videoAccountInfoStr,new TypeReference<HKVideoBean.AppInitParamsBean>(){});
            } else {
                return null;
            }
        }
        return videoAccountInfo;
    }

    /**
     * Replaces the memory list and writes it to cacheDir/subuserbeanList, the file
     * getSubUserBeanList reads on its first call.
     */
    public static void setSubUserBean(ArrayList<SubUserBean> beans) {
        subUserBeanList = beans;

        SerializableUtil.serializeObjectToDisk(getSubUserBeanListSerializableFilePath(), subUserBeanList);
    }

    /**
     * Synchronized lazy load from cacheDir/subuserbeanList; a failed read is logged, null is
     * returned, and the next call tries again.
     */
    public static synchronized ArrayList<SubUserBean> getSubUserBeanList() {
        if (subUserBeanList == null) {
            try {
                subUserBeanList = (ArrayList<SubUserBean>)SerializableUtil.deserializeObjectFromDisk(getSubUserBeanListSerializableFilePath());
            } catch (Exception e) {
                ZldLog.e(TAG, "getSubUserBeanList()->反序列化失败", e);
            }
        }
        return subUserBeanList;
    }

    /**
     * Memory only; it is never written back to the company JSON that getSelectCompany falls back
     * to.
     */
    public static void setSelectCompany(SubUserBean company) {
            selectCompany = company;
    }

    public static SubUserBean getSelectCompany() {
        // Falls back to the JSON from SubUserBean.getCompanyInfo(); a parse failure is logged and
        // null is returned, with a retry on the next call.
        if (selectCompany == null) {
            try {
                selectCompany = JSON.parseObject(SubUserBean.getCompanyInfo(), new TypeReference<SubUserBean>() {});
            } catch (Exception e) {
                ZldLog.e(TAG, "getSelectCompany()->反序列化失败", e);
            }
        }

        return selectCompany;
    }

    /**
     * The preference entry is set to an empty string rather than removed, which
     * getVideoAccountInfo treats as absent through its isEmpty check; the key uses the user
     * current at this moment.
     */
    public static void deleteVideoCache() {
        videoAccountInfo = null;
        SPUtils.setSharedStringData(ZLDApplication.getInstance(), getHkVideoAccountKey(), "");
        FileUtil.deleteFile(new File(getVideoAccountSerializableFilePath()));
    }
    /**
     * Memory-only slot for the previously selected company, with no disk copy and no lazy loading.
     */
    public static void setOldSelectCompany(SubUserBean company){
        oldSelectCompany=company;
    }
    public static SubUserBean getOldSelectCompany(){
        return oldSelectCompany;
    }

    /**
     * 获取项目对象，保存到文件中,该文件在app私有空间
     * @return
     */
    private static String getProjectBeanSerializableFilePath() {
        // All these files live in the app cache directory, which Android may clear under storage
        // pressure, so each getter must cope with a missing file.
        return String.format("%s/projectBean", ZLDApplication.getInstance().getCacheDir().getPath());
    }
    /**
     * Read and written as a whole ArrayList by the project-list getter and setter.
     */
    private static String getProjectListSerializableFilePath() {
        return String.format("%s/projectListBean", ZLDApplication.getInstance().getCacheDir().getPath());
    }

    /**
     * 获取权限列表，保存到文件中,该文件在app私有空间
     * @return
     */
    private static String getPermissionListSerializableFilePath() {
        // Backing file for the permission list, replaced in full on each set.
        return String.format("%s/permissionList", ZLDApplication.getInstance().getCacheDir().getPath());
    }

    private static String getSubUserBeanListSerializableFilePath() {
        // Backing file for the sub-user list written by setSubUserBean.
        return String.format("%s/subuserbeanList", ZLDApplication.getInstance().getCacheDir().getPath());
    }

    /**
     * Combines user id and company id, for example user 7 and company 3 give "7_3"; used as the
     * file-name prefix of saved projects.
     */
    private static String getCompanyPath() {
        UserInfo userInfo = AppDataCache.getUserInfo();
        if (null != userInfo)
            return userInfo.getUser_id() + "_" + userInfo.getCompany_id();
        return null;
    }
    /**
     * Appends the selected project's id, for example "7_3_12"; it calls getProjectBean().getId(),
     * so a project must be loadable.
     */
    private static String getProjectPath() {
        UserInfo userInfo = AppDataCache.getUserInfo();
        if (null != userInfo)
            return userInfo.getUser_id() + "_" + userInfo.getCompany_id()+"_"+AppDataCache.getProjectBean().getId();
        return null;
    }

    /**
     * 获取SubUserBean对象，保存到文件中,该文件在app私有空间
     * @return
     */
    private static String getSubUserBeanSerializableFilePath() {
            // Path string only; no shown method reads or writes this file.
            return String.format("%s/subuserbean", ZLDApplication.getInstance().getCacheDir().getPath());
    }
    private static String getVideoAccountSerializableFilePath() {
        // deleteVideoCache deletes this file while account data itself is kept in preferences.
        return String.format("%s/videoaccount", ZLDApplication.getInstance().getCacheDir().getPath());
    }


    /**
     * 使用SharedPreferences缓存用户配置
     */
    public static class UserConfigCache {
        /**
         * Name of the private preferences file that holds every value in this nested class.
         */
        private static final String SP_NAME = "UserConfig";
        /**
         * These strings are the stored key names; renaming one makes previously saved values
         * unreachable.
         */
        private static final String spLoginAccountKey = "LoginAccount";
        private static final String spLoginCodeKey = "LoginPassword";
        private static final String spSelectCompanyNameKey = "SelectCompanyName";
        private static final String spSelectProjectPositionKey = "SelectProjectPosition";
        private static final String spLastModifyTime = "LastModifyTime";
        private static final String spLastSaveVersionName = "LastSaveVersionName";
        private static final String spCardIsSysCamera = "spCardIsSysCamera";
        private static final String spContractInOutTemp = "spContractInOutTemp";
        private static final String spShowGPSTip = "ShowGPSTip";
        private static final String spUseIncrementalUpdate = "useIncrementalUpdate";
        private static final String spVerifyShowed = "verifyShowed";
        private static final String spRegisterFaceTip = "registerFaceTip";//"face"已更新过头像
        private static final String spNewVersionReminded = "newVersionReminded";
        private static final String spWorkerPathSeekTip = "workerPathSeekTip";//"workerPath"已查看过考勤
        private static final String spArcFaceActiveMD5 = "arcFaceActiveMd5";//虹软人脸识别激活
        private static final String spAppPermissionIsAllow = "spAppPermissionIsAllow";
        private static final String spIsAllowPush = "spIsAllowPush";

        /**
         * Created on first use and shared by every getter; all reads go through this one instance.
         */
        private static SharedPreferences sharedPreferences;
        /**
         * A single editor shared by every setter, so edits put by one setter are saved by
         * whichever commit or apply runs next.
         */
        private static SharedPreferences.Editor editor;
        /**
         * Cached string copies; their getters treat an empty value as "not loaded" and read
         * preferences again.
         */
        private static String loginAccount;
        private static String loginPassword;
        /**
         * Overwritten on every getSelectProjectPosition call, so it always mirrors the stored
         * value.
         */
        private static int selectProjectPosition;
        /**
         * Memory only, not persisted, so it is false after a restart until setIsUpdate runs.
         */
        private static boolean isUpdate;
        private static String lastModifyTime;
        private static String lastSaveVersionName;
        private static boolean showGPSTip;
        private static String arcFaceActiveMd5;//虹软人脸识别激活

        /**
         * Preference key for the flag saying whether the monthly settlement tip has been shown.
         */
        private static final String MONTHLY_ROLLING_TIP_KNOW = "monthlyRollingTip";

        public static boolean isIsUpdate() {
            return isUpdate;
        }

        public static void setIsUpdate(boolean isUpdate) {
            UserConfigCache.isUpdate = isUpdate;
        }

        /**
         * Only the password is blanked; the login account and all other settings stay stored.
         */
        public static void clear() {
            setLoginPassword("");
        }

        /**
         * 读取开关控制使用手机自带相机拍照还是调用app自带相机拍照
         * @return 返回true:调用手机自带相机拍照
         */
        public static boolean IsCardSysCamera() {
            // Defaults to false when never saved, which means the app's own camera is used.
            getSharedPreferencesInstance();
            return sharedPreferences.getBoolean(spCardIsSysCamera, false);
        }

        public static void setIsCardSysCamera(boolean isSysCamera) {
            getSharedPreferencesEditorInstance();
            editor.putBoolean(spCardIsSysCamera, isSysCamera);
            // commit writes synchronously, so the value is on disk when the setter returns.
            editor.commit();
        }

        public static String getLoginAccount() {
            // A stored empty string keeps the cache empty, so each call reads preferences again
            // until a non-empty account is saved.
            if (TextUtils.isEmpty(loginAccount)) {
                getSharedPreferencesInstance();
                loginAccount = sharedPreferences.getString(spLoginAccountKey, "");
            }
            return loginAccount;
        }

        public static void setLoginAccount(String loginAccount) {
            getSharedPreferencesEditorInstance();
            editor.putString(spLoginAccountKey, loginAccount);
            editor.commit();
            UserConfigCache.loginAccount = loginAccount;
        }

        /**
         * Same empty-means-reload rule as the account; after clear the blank password is reread
         * from preferences each time.
         */
        public static String getLoginPassword() {
            if (TextUtils.isEmpty(loginPassword)) {
                getSharedPreferencesInstance();
                loginPassword = sharedPreferences.getString(spLoginCodeKey, "");
            }
            return loginPassword;
        }

        /**
         * The preference is written first, then the memory copy, so both agree once commit
         * returns.
         */
        public static void setLoginPassword(String loginPassword) {
            getSharedPreferencesEditorInstance();
            editor.putString(spLoginCodeKey, loginPassword);
            editor.commit();
            UserConfigCache.loginPassword = loginPassword;
        }

        /**
         * Returns -1 when no position has ever been saved, so callers can tell "no selection" from
         * index 0.
         */
        public static int getSelectProjectPosition() {
            getSharedPreferencesInstance();
            selectProjectPosition = sharedPreferences.getInt(spSelectProjectPositionKey, -1);
            return selectProjectPosition;
        }

        /**
         * The cached field is set after the commit; getSelectProjectPosition ignores it and reads
         * preferences anyway.
         */
        public static void setSelectProjectPosition(int position) {
            getSharedPreferencesEditorInstance();
            editor.putInt(spSelectProjectPositionKey, position);
            editor.commit();
            UserConfigCache.selectProjectPosition = position;
        }

        /**
         * Lazy string read with the same empty-means-reload rule as the other cached strings.
         */
        public static String getLastModifyTime() {
            if (TextUtils.isEmpty(lastModifyTime)) {
                getSharedPreferencesInstance();
                lastModifyTime = sharedPreferences.getString(spLastModifyTime, "");
            }
            return lastModifyTime;
        }

        public static void setLastModifyTime(String modifyTime) {
            getSharedPreferencesEditorInstance();
            editor.putString(spLastModifyTime, modifyTime);
            editor.commit();
            lastModifyTime = modifyTime;
        }

        /**
         * Defaults to true, so the tip shows until setShowGPSTip(false) is saved.
         */
        public static boolean isShowGPSTip() {
            getSharedPreferencesInstance();
            showGPSTip = sharedPreferences.getBoolean(spShowGPSTip, true);
            return showGPSTip;
        }

        public static void setShowGPSTip(boolean showGPSTip) {
            getSharedPreferencesEditorInstance();
            editor.putBoolean(spShowGPSTip, showGPSTip);
            editor.commit();
            UserConfigCache.showGPSTip = showGPSTip;
        }

        /**
         * An empty cached name triggers a read from preferences; a stored empty string leaves it
         * empty.
         */
        public static String getLastSaveVersionName() {
            if (TextUtils.isEmpty(lastSaveVersionName)) {
                getSharedPreferencesInstance();
                lastSaveVersionName = sharedPreferences.getString(spLastSaveVersionName, "");
            }
            return lastSaveVersionName;
        }

        public static void setLastSaveVersionName(String lastSaveVersionName) {
            getSharedPreferencesEditorInstance();
            editor.putString(spLastSaveVersionName, lastSaveVersionName);
            editor.commit();
            UserConfigCache.lastSaveVersionName = lastSaveVersionName;
        }

        /**
         * Defaults to true when the flag has never been saved.
         */
        public static boolean isUseIncrementalUpdate() {
            getSharedPreferencesInstance();
            return sharedPreferences.getBoolean(spUseIncrementalUpdate, true);
        }

        public static void setUseIncrementalUpdate(boolean useValue) {
            getSharedPreferencesEditorInstance();
            editor.putBoolean(spUseIncrementalUpdate, useValue);
            editor.commit();
        }

        //实人验证状态提示
        public static boolean getVerifyShowed() {
            // Defaults to false until setVerifyShowed(true) is saved.
            getSharedPreferencesInstance();
            return sharedPreferences.getBoolean(spVerifyShowed,false);
        }
        public static void setVerifyShowed(boolean showed) {
            getSharedPreferencesEditorInstance();
            editor.putBoolean(spVerifyShowed, showed);
            editor.commit();
        }
        //已更新头像
        public static boolean isRegisterFaceTip() {
            // Defaults to false, meaning the profile photo has not been updated yet.
            getSharedPreferencesInstance();
            return sharedPreferences.getBoolean(spRegisterFaceTip,false);
        }
        public static void setRegisterFaceTip(boolean showed) {
            getSharedPreferencesEditorInstance();
            editor.putBoolean(spRegisterFaceTip, showed);
            editor.commit();
        }
        //已提醒新版升级弹窗
        public static boolean isNewVersionRemind() {
            // Defaults to false until the reminder has been recorded.
            getSharedPreferencesInstance();
            return sharedPreferences.getBoolean(spNewVersionReminded,false);
        }
        public static void setNewVersionRemind(boolean remind) {
            getSharedPreferencesEditorInstance();
            editor.putBoolean(spNewVersionReminded, remind);
            editor.commit();
        }

        //考勤轨迹查看提示
        public static boolean isWorkerPathTip() {
            // Defaults to false until setWorkerPathSeekTip(true) is saved.
            getSharedPreferencesInstance();
            return sharedPreferences.getBoolean(spWorkerPathSeekTip,false);
        }
        public static void setWorkerPathSeekTip(boolean tip) {
            getSharedPreferencesEditorInstance();
            editor.putBoolean(spWorkerPathSeekTip, tip);
            editor.commit();
        }

        //虹软激活
        public static String getArcFaceActiveMd5() {
            // Cached like the other strings: empty in memory forces a preference read.
            if (TextUtils.isEmpty(arcFaceActiveMd5)) {
                getSharedPreferencesInstance();
                arcFaceActiveMd5 = sharedPreferences.getString(spArcFaceActiveMD5, "");
            }
            return arcFaceActiveMd5;
        }

        /**
         * Saved to preferences before the memory copy is updated.
         */
        public static void setArcFaceActiveMd5(String md5) {
            getSharedPreferencesEditorInstance();
            editor.putString(spArcFaceActiveMD5, md5);
            editor.commit();
            UserConfigCache.arcFaceActiveMd5 = md5;
        }

        /**
         * 保存：提现月结分账状态提示信息
         * @param know true: 已提示
         */
        public static void setMonthlyRollingTipKnow(boolean know) {
            // Written synchronously with commit; getMonthlyRollingTipKnow reads it back with a
            // default of false.
            getSharedPreferencesEditorInstance();
            editor.putBoolean(MONTHLY_ROLLING_TIP_KNOW, know);
            editor.commit();
        }

        /**
         * 获取：提现月结分账状态提示信息，是否已经提示了
         * @return true: 已提示
         */
        public static boolean getMonthlyRollingTipKnow() {
            getSharedPreferencesInstance();
            return sharedPreferences.getBoolean(MONTHLY_ROLLING_TIP_KNOW, false);
        }

        /**
         * Saved synchronously; getAppPermissionIsAllow returns false until this has stored true.
         */
        public static void setAppPermissionIsAllow (boolean isAllow){
            getSharedPreferencesEditorInstance();
            editor.putBoolean(spAppPermissionIsAllow, isAllow);
            editor.commit();
        }
        public static boolean getAppPermissionIsAllow (){
            getSharedPreferencesInstance();
            return sharedPreferences.getBoolean(spAppPermissionIsAllow, false);
        }
        public static void setIsAllowPush(boolean isAllow){
            getSharedPreferencesEditorInstance();
            editor.putBoolean(spIsAllowPush, isAllow);
            editor.commit();
        }
        /**
         * Defaults to true, so push counts as allowed until false is saved.
         */
        public static boolean getIsAllowPush(){
            getSharedPreferencesInstance();
            return sharedPreferences.getBoolean(spIsAllowPush, true);
        }

        /**
         * Uses the application instance with MODE_PRIVATE, so the file is private to this app and
         * shared by every method here.
         */
        private static void getSharedPreferencesInstance() {
            if (sharedPreferences == null) {
                sharedPreferences = ZLDApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            }
        }

        /**
         * Ensures the preferences exist first, then creates the single editor reused by every
         * setter.
         */
        private static void getSharedPreferencesEditorInstance() {
            if (editor == null) {
                getSharedPreferencesInstance();
                editor = sharedPreferences.edit();
            }
        }

        public static void setSelectCompanyName(String companyName){
            getSharedPreferencesEditorInstance();
            editor.putString(spSelectCompanyNameKey, companyName);
            editor.commit();
        }
        /**
         * Calling the editor helper also creates sharedPreferences, which the read on the next
         * line needs.
         */
        public static String getSelectCompanyName(){
            getSharedPreferencesEditorInstance();
            return sharedPreferences.getString(spSelectCompanyNameKey, "");
        }
        //保存登录状态
        public static void setLoginState(Context context,boolean state){
            // apply writes asynchronously; the passed context is not consulted, since preferences
            // come from the application instance.
            getSharedPreferencesEditorInstance();
            editor.putBoolean("LoginState",state).apply();
        }
        //获取登录状态
        public static boolean getLoginState(Context context){
            // Returns true when no login state has ever been saved.
            getSharedPreferencesInstance();
            return sharedPreferences.getBoolean("LoginState",true);
        }
        //临时保存录入数据，传null时清空
        public static void setContractInTemp(ContractInTempEntity contractInTempEntity) {
            // A null entity is stored as an empty string instead of removing the key, and both
            // branches are saved with apply.
            getSharedPreferencesEditorInstance();
            if (contractInTempEntity==null){
                editor.putString("tempEntity", "");
            }else {
                editor.putString("tempEntity", new Gson().toJson(contractInTempEntity));
            }
            editor.apply();
        }

        /**
         * Returns null when StringUtil.isNotNull rejects the stored text; otherwise Gson rebuilds
         * the entity that setContractInTemp serialized.
         */
        public static ContractInTempEntity getContractInTemp() {
            getSharedPreferencesInstance();
            String jsonTemp = sharedPreferences.getString("tempEntity", "");
            if (StringUtil.isNotNull(jsonTemp)){
                ContractInTempEntity contractInTempEntity=new Gson().fromJson(jsonTemp,ContractInTempEntity.class);
                return contractInTempEntity;
            }else {
                return null;
            }

        }
    }
}
