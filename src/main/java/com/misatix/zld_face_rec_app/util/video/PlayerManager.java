/*
 * Wraps the VMSNetSDK video service behind one shared instance: login, walking the resource tree
 * down to devices, pan-tilt-zoom commands, and pausing or resuming playback by handle. Each SDK
 * call takes an OnVMSNetSDKBusiness handler whose onSuccess or onFailure is logged and passed on
 * to one of the callback interfaces declared at the end; a null callback is accepted. Login also
 * writes its outcome into the login flag of the account cached in AppDataCache. The root control
 * center lookup writes the root node type and id into VideoConfig.Root static fields.
 */
package com.misatix.zld_face_rec_app.util.video;

import android.app.Application;

import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.RootCtrlCenter;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.net.bean.SubResourceParam;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.util.MacAddressUtils;
import com.misatix.zld_face_rec_app.util.VideoConfig;
import com.misatix.zld_face_rec_app.view.video.preview.HKVideoBean;
import com.cytelio.ZldLog.ZldLog;

import java.util.List;

/**
 * 对登录、播放的二次封装
 */
public class PlayerManager {
    private static final String TAG = "PlayerManager";
    /**
     * Replaced on every login call, even one given a null account. The login handlers report to
     * the callback parameter captured at that call, not to this field.
     */
    private LoginResultCallBack callBack;

    private PlayerManager() {
    }

    /**
     * The holder class is loaded, and the instance built, only on the first getPlayerInstance
     * call. JVM class initialisation makes that creation happen once, even across threads.
     */
    private static class PlayerManagerHolder {
        private static PlayerManager playerManager = new PlayerManager();
    }

    public static PlayerManager getPlayerInstance() {
        return PlayerManagerHolder.playerManager;
    }

    public static VideoPlayBackManager getPlaybackManager() {
        return VideoPlayBackManager.getInstance();
    }

    public static void init(Application application) {
        VMSNetSDK.init(application);
    }

    public void login(HKVideoBean.AppInitParamsBean hkVideoAccountInfo, LoginResultCallBack callBack){
        this.callBack = callBack;

        // A null account returns with neither callback fired, after the stored callback has
        // already been replaced.
        if (hkVideoAccountInfo == null) {
            return;
        }
        String macAddress = MacAddressUtils.getMacAddressVersion(ZLDApplication.getInstance());
        String baseUrl = hkVideoAccountInfo.getEndpoint().trim().replaceFirst("^http:", "https:");
        VMSNetSDK.getInstance().Login(
                baseUrl,
                hkVideoAccountInfo.getLogin_account(),
                hkVideoAccountInfo.getPassword(), macAddress,
                new OnVMSNetSDKBusiness() {
                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        ZldLog.e(TAG, "PlayerManager::: Login: Success");
                        // Marks the account object that was passed in as logged in and caches it,
                        // so later readers of AppDataCache get the account that succeeded.
                        hkVideoAccountInfo.setLogin(true);
                        AppDataCache.setVideoAccountInfo(hkVideoAccountInfo);
                        if (callBack != null) {
                            callBack.onSuccess();
                        }

                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        ZldLog.e(TAG, "PlayerManager::: Login: onFailure...");
                        // On failure, the currently cached account, which may come from an earlier
                        // login, is flagged as logged out and written back. Nothing is cached when
                        // no account exists.
                        if (AppDataCache.getVideoAccountInfo() != null) {
                            AppDataCache.getVideoAccountInfo().setLogin(false);
                            AppDataCache.setVideoAccountInfo(AppDataCache.getVideoAccountInfo());
                        }
                        if (callBack != null) {
                            callBack.onFailure();
                        }


                    }
                });
        // The password is left out of this log line.
        ZldLog.e(TAG, "video account info : " + hkVideoAccountInfo.getLogin_account() + ", macAddress: " + macAddress);
    }

    private void getRootControlCenter() {
        VMSNetSDK.getInstance().getRootCtrlCenterInfo(VideoConfig.Root.CTRL_CURR_PAGE,
                1, 10, new OnVMSNetSDKBusiness() {
                    @Override
                    public void onFailure() {
                        ZldLog.e(TAG, "PlayerManager:::getRootControlCenter: onFailure");

                    }

                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        ZldLog.e(TAG, "PlayerManager:::getRootControlCenter: onSuccess");
                        if (obj instanceof RootCtrlCenter) {
                            // The SDK gives the node type as a string; a non-numeric value makes
                            // Integer.parseInt throw NumberFormatException inside this handler.
                            int nodeType = Integer.parseInt(((RootCtrlCenter) obj).getNodeType());
                            int node = ((RootCtrlCenter) obj).getId();
                            // Each success overwrites these shared static fields for every reader
                            // of VideoConfig.Root.
                            VideoConfig.Root.PARENT_NODE_TYPE = nodeType;
                            VideoConfig.Root.PARENT_ID = node;
                        }
                    }
                });
    }

    /**
     * 递归获取设备列表
     *
     * @param nodeType 父节点类型
     * @param parentId 父节点ID
     */
    public void getSubResourceList(int nodeType, int parentId, OnGetSubResourceListCallback callback) {
        // Fetches a single page, set by VideoConfig.SubNode, at each level, so nodes beyond that
        // page are not seen.
        VMSNetSDK.getInstance().getSubResourceList(
                VideoConfig.SubNode.CURR_PAGE,
                VideoConfig.SubNode.NUM_PER_PAGE,
                1,
                nodeType, String.valueOf(parentId),
                new OnVMSNetSDKBusiness() {
                    @Override
                    public void onFailure() {
                        super.onFailure();
                        ZldLog.e(TAG, "PlayerManager:::getSubResourceList: onFailure ");

                        if (callback !=null){
                            // The same literal is passed as both the error code and the message,
                            // so callers cannot tell failures apart.
                            callback.onFailure("onFailure","onFailure");
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        ZldLog.e(TAG, "PlayerManager:::getSubResourceList: onSuccess ");
                        if (obj instanceof SubResourceParam) {
                            List<SubResourceNodeBean> nodeList = ((SubResourceParam) obj).getNodeList();
                            // An empty or null node list, or a result of another type, ends the
                            // walk with neither callback fired.
                            if (nodeList != null && nodeList.size() > 0) {
                                SubResourceNodeBean subResourceNodeBean = nodeList.get(0);
                                // Only the first node decides the path. For example, if the first
                                // child is type 2 with id 5, the next request uses (2, "5"). When
                                // that page's first node has type 3, the whole page is handed
                                // back. The other nodes on a page are never descended into.
                                if (subResourceNodeBean.getNodeType() == 3) {
                                    // 设备
                                    if (callback !=null){
                                        callback.onSuccess(nodeList);
                                    }

                                } else {
                                    PlayerManager.this.getSubResourceList(subResourceNodeBean.getNodeType(), subResourceNodeBean.getId(),callback);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 发送控制命令
     */
    public void sendCommand(final int commandType, boolean start, String devIndex, int level, int presetId,
                            int flowRate,OnControlResultCallBack callBack) {
        // Passes every argument unchanged to the SDK's PTZ command and reports only success or
        // failure, not the result object.
        VMSNetSDK.getInstance().sendPTZCtrlCommand(commandType, start,
                devIndex, level, presetId, flowRate, new OnVMSNetSDKBusiness() {
                    @Override
                    public void onFailure() {
                        super.onFailure();
                        ZldLog.e(TAG, "PlayerManager ::: sendCommand :: onFailure");
                        if (callBack != null) {
                            callBack.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        ZldLog.e(TAG, "PlayerManager ::: sendCommand :: onSuccess");
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
    }
    /**
     * Pause and resume pass the playback handle straight to the SDK and report no result or
     * callback.
     */
    public void pausePlayBack(int handle){
        VMSNetSDK.getInstance().pausePlayBackOpt(handle);
    }
    public void resumePlayBackOpt(int handle){
        VMSNetSDK.getInstance().resumePlayBackOpt(handle);
    }




    /**
     * 退出
     */
    public void logOut() {
    }


    public interface OnControlResultCallBack {
        void onFailure();

        void onSuccess();
    }

    public interface LoginResultCallBack {
        void onFailure();

        void onSuccess();
    }

    /**
     * On failure the callback gets an error code and a message; on success it gets the device
     * nodes from the page where the walk stopped.
     */
    public interface OnGetSubResourceListCallback{
        void onFailure(String errorCode, String failureMessage);

        void onSuccess(List<SubResourceNodeBean> nodeList);
    }
}
