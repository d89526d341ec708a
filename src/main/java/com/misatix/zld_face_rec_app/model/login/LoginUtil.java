/*
 * Holds static login helpers. Logout clears the cached socket, login and webview state. A
 * permission check uses the user info to decide whether login is allowed. A subscribe call sends a
 * group-change subscription command through a network performer that the caller supplies.
 */
package com.misatix.zld_face_rec_app.model.login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.HTML.HTMLConfig;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.model.contract.PerformNetwork;
import com.cytelio.util.WebSocketCacheUtil;

import java.util.List;

public class LoginUtil {
    /**
     * 退出登录
     */
    public static void exitLogin() {

        WebSocketCacheUtil.getInstance().clear();
        AppDataCache.clearLoginCache();
        //清空webview
        HTMLConfig.mWebViewWeakReference = null;
        // Resets the verify flag so it reads as not yet shown for the next session.
        AppDataCache.UserConfigCache.setVerifyShowed(false);

    }


    /**
     * 校验登录权限
     */
    public static boolean checkLoginPermission(UserInfo info) {

        // Only the first group is tested; a null or empty list skips the role test, so the
        // decision then rests on company name and role, both of which must be non-empty.
        List<String> groups_list = info.getGroups_list();
        if (groups_list != null && !groups_list.isEmpty()) {
            String s = groups_list.get(0);
            if (s.contains("工人") || s.contains("运维") || s.contains("待审核")) {
                return false;
            }
        }
        if (TextUtils.isEmpty(info.getCompany_name()) || TextUtils.isEmpty(info.getCompany_role())) {
            return false;
        }
        return true;
    }


    /**
     * 订阅推送内容
     */
    public static void subscribeApi(PerformNetwork performNetwork){
        subscribeGroupChanged(performNetwork);
    }

    /**
     * 订阅分组变动
     */
    private static void subscribeGroupChanged(PerformNetwork performNetwork) {
        // Sends {"command":{"path":...},"parameters":{"sid":...}} as one JSON string, with sid
        // read from the cached user info at call time.
        JSONObject param = new JSONObject();

        JSONObject command = new JSONObject();
        JSONObject parameters = new JSONObject();

        command.put("path", "operation.consumer.SubScribeGroupChangeNotify");
        parameters.put("sid", AppDataCache.getUserInfo().getSid());

        param.put("command", command);
        param.put("parameters", parameters);
        performNetwork.perform(param.toJSONString());
    }


}
