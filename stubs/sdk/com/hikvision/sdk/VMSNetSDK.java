// Stand-in for the Hikvision video SDK's VMSNetSDK: the video platform is a server that commands
// cameras. Login asks the platform at the given address (an https address is asked over plain http:
// the platform's stand-in is the backend stand-in's /hik paths) whether the account is its own; the
// platform answers with its cameras. Once logged in, the control centre and the cameras are listed
// from that answer, a camera's recordings are hourly segments of the working day (08:00 to 18:00)
// that lie inside the queried span and have ended, and live view and playback draw a plain
// placeholder on the given surface. Each outcome comes through its callback on the main thread.
package com.hikvision.sdk;

import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.hikvision.sdk.net.bean.CameraInfo;
import com.hikvision.sdk.net.bean.RecordInfo;
import com.hikvision.sdk.net.bean.RecordSegment;
import com.hikvision.sdk.net.bean.RootCtrlCenter;
import com.hikvision.sdk.net.bean.SubResourceNodeBean;
import com.hikvision.sdk.net.bean.SubResourceParam;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class VMSNetSDK {

    private static final String TAG = "VMSNetSDK";
    private static VMSNetSDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;
    /** The logged-in platform's cameras, null before a login succeeds. */
    private JSONArray cameras;
    private String platform;
    private boolean playing;

    public static void init(Application application) {
        getInstance().application = application;
    }

    public static synchronized VMSNetSDK getInstance() {
        if (instance == null) {
            instance = new VMSNetSDK();
        }
        return instance;
    }

    public void Login(String url, String userName, String password, String macAddress, OnVMSNetSDKBusiness callback) {
        if (application == null) {
            Log.w(TAG, "Login before init");
        } else if (TextUtils.isEmpty(url) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Log.w(TAG, "Login without address, account or password");
        } else {
            new Thread(() -> {
                String address = url.trim().replaceFirst("^https://", "http://");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address + "/login?login_account="
                            + URLEncoder.encode(userName, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")).openConnection();
                    if (connection.getResponseCode() == 200) {
                        JSONArray found = new JSONObject(read(connection.getInputStream())).getJSONArray("cameras");
                        mainHandler.post(() -> {
                            cameras = found;
                            platform = address;
                            callback.onSuccess(null);
                        });
                        return;
                    }
                    Log.w(TAG, "the platform refuses the account " + userName);
                } catch (Exception e) {
                    Log.w(TAG, "no video platform reachable at " + url, e);
                }
                fail(callback);
            }).start();
            return;
        }
        fail(callback);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    /** The logged-in platform's control centre: node 1 of type 0. */
    public void getRootCtrlCenterInfo(int curPage, int sysType, int numPerPage, OnVMSNetSDKBusiness callback) {
        answer(callback, cameras == null ? null : new RootCtrlCenter(1, "0"));
    }

    /** The control centre's cameras (node type 3), one page of them; numbered from 1 in the platform's order. */
    public void getSubResourceList(int curPage, int numPerPage, int sysType, int nodeType, String parentId,
                                   OnVMSNetSDKBusiness callback) {
        if (cameras == null || !"1".equals(parentId)) {
            fail(callback);
            return;
        }
        List<SubResourceNodeBean> nodes = new ArrayList<>();
        for (int i = (curPage - 1) * numPerPage; i < Math.min(cameras.length(), curPage * numPerPage); i++) {
            nodes.add(new SubResourceNodeBean(i + 1, 3));
        }
        answer(callback, new SubResourceParam(nodes));
    }

    public void sendPTZCtrlCommand(int commandType, boolean start, String devIndex, int level, int presetId,
                                   int flowRate, OnVMSNetSDKBusiness callback) {
        answer(callback, hasCamera(devIndex) ? devIndex : null);
    }

    /** A camera of the platform keeps its recordings on one storage, under a guid named after it. */
    public void getPlayBackCameraInfo(int playWindow, String cameraUuid, OnVMSNetSDKBusiness callback) {
        answer(callback, hasCamera(cameraUuid) ? new CameraInfo(1, new int[]{0}, new String[]{"guid-" + cameraUuid}) : null);
    }

    public void queryRecordSegment(int playWindow, CameraInfo cameraInfo, Calendar startTime, Calendar endTime,
                                   int storageType, String guid, OnVMSNetSDKBusiness callback) {
        if (cameras == null || cameraInfo == null || guid == null || !hasCamera(guid.replaceFirst("^guid-", ""))) {
            fail(callback);
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        LinkedList<RecordSegment> segments = new LinkedList<>();
        Calendar hour = (Calendar) startTime.clone();
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.set(Calendar.MILLISECOND, 0);
        Calendar now = Calendar.getInstance();
        for (; hour.before(endTime); hour.add(Calendar.HOUR_OF_DAY, 1)) {
            Calendar end = (Calendar) hour.clone();
            end.add(Calendar.SECOND, 3599);
            int h = hour.get(Calendar.HOUR_OF_DAY);
            if (h >= 8 && h < 18 && !hour.before(startTime) && !end.after(endTime) && end.before(now)) {
                segments.add(new RecordSegment(format.format(hour.getTime()), format.format(end.getTime())));
            }
        }
        answer(callback, new RecordInfo(segments, platform.replaceFirst("^http", "rtsp") + "/playback/" + guid));
    }

    public void startLiveOpt(int playWindow, String cameraUuid, SurfaceView surfaceView, OnVMSNetSDKBusiness callback) {
        play(surfaceView, hasCamera(cameraUuid), callback);
    }

    public void startPlayBackOpt(int playWindow, SurfaceView surfaceView, String playUrl, Calendar startTime,
                                 Calendar endTime, OnVMSNetSDKBusiness callback) {
        play(surfaceView, cameras != null && playUrl != null && playUrl.startsWith(platform.replaceFirst("^http", "rtsp")), callback);
    }

    private void play(SurfaceView surfaceView, boolean playable, OnVMSNetSDKBusiness callback) {
        if (!playable) {
            fail(callback);
            return;
        }
        mainHandler.post(() -> {
            surfaceView.setBackgroundColor(Color.DKGRAY);
            playing = true;
            callback.onSuccess(null);
        });
    }

    private boolean hasCamera(String uuid) {
        for (int i = 0; cameras != null && i < cameras.length(); i++) {
            if (cameras.optJSONObject(i).optString("cameraUuid").equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    private void answer(OnVMSNetSDKBusiness callback, Object result) {
        if (result == null) {
            fail(callback);
        } else if (callback != null) {
            mainHandler.post(() -> callback.onSuccess(result));
        }
    }

    /** Whether something was playing in the window; it stops. */
    public boolean stopLiveOpt(int playWindow) {
        boolean was = playing;
        playing = false;
        return was;
    }

    public boolean stopPlayBackOpt(int playWindow) {
        return stopLiveOpt(playWindow);
    }

    public boolean setPlayBackSpeedOpt(int playWindow, float speed) {
        return playing;
    }

    public boolean pausePlayBackOpt(int handle) {
        return playing;
    }

    public boolean resumePlayBackOpt(int handle) {
        return playing;
    }

    private void fail(OnVMSNetSDKBusiness callback) {
        if (callback != null) {
            mainHandler.post(callback::onFailure);
        }
    }
}
