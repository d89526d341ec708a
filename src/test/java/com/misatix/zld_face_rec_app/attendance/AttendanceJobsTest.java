package com.misatix.zld_face_rec_app.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.view.work.FaceClockActivity;
import com.misatix.zld_face_rec_app.view.work.SignActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Attendance as a person meets it: clock tab with areas and location, face clock, reports, areas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttendanceJobsTest {
    /** A GPS fix whose AMap position lies in the seeded area 一号门考勤区 (with a machine). */
    static final double IN_LAT = 30.28, IN_LNG = 120.12;

    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStub();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    /** Puts the device at the GPS position. */
    static void locateAt(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(manager).simulateLocation(location);
    }

    /** Logs in and waits for the face list to reach the device, as the clock screens need. */
    static Activity loginWithFaces() {
        Activity main = AppDriver.loginToMain();
        AppDriver.selectTab(main, R.id.navigation_project_info_selected);
        assertTrue(AppDriver.waitUntil(() -> !android.text.TextUtils.isEmpty(AppDataCache.UserConfigCache.getLastModifyTime()), 20000));
        return main;
    }

    static boolean shows(Activity activity, String text) {
        return AppDriver.visibleTexts(activity).contains(text);
    }

    /** A photo (JPEG) of the face the stand-in knows as 张三's: a bright disc on dark ground. */
    static byte[] photoOfZhangSan() throws Exception {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, 200, 200);
        g.setColor(Color.WHITE);
        g.fillOval(30, 30, 140, 140);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** Hands the photo to the face screen as its camera would after the photo button. */
    static void takePhoto(Activity face, byte[] jpeg) throws Exception {
        Field presenter = FaceClockActivity.class.getDeclaredField("faceClockPresenter");
        presenter.setAccessible(true);
        ((com.misatix.zld_face_rec_app.presenter.faceclock.IFaceClockContract.Presenter) presenter.get(face)).discrenPhoto(jpeg);
    }

    static List<JSONObject> todaysInstants(int workerId) {
        String today = LocalDate.now().toString();
        return AppDriver.server().getStore().select("attendance_instants",
                i -> i.getIntValue("worker_id") == workerId && today.equals(i.getString("day")));
    }

    @Test
    public void clockTabShowsAreaAndRecordsTabTodaysClockIns() {
        locateAt(IN_LAT, IN_LNG);
        Activity sign = AppDriver.openWorkbenchEntry(loginWithFaces(), "考勤打卡");
        assertTrue(sign instanceof SignActivity);
        assertTrue(AppDriver.waitUntil(() -> shows(sign, "已进入考勤区域"), 20000));
        assertTrue(shows(sign, "一号门考勤区"));
        assertTrue(sign.findViewById(R.id.img_clock_in).isEnabled());
        sign.findViewById(R.id.ll_record).performClick();
        assertTrue(AppDriver.waitUntil(() -> shows(sign, "07:58:00"), 20000));
        assertTrue(shows(sign, "张三"));
    }

    @Test
    public void faceClockInRecordsTheWorker() throws Exception {
        locateAt(IN_LAT, IN_LNG);
        Activity sign = AppDriver.openWorkbenchEntry(loginWithFaces(), "考勤打卡");
        assertTrue(AppDriver.waitUntil(() -> shows(sign, "已进入考勤区域"), 20000));
        sign.findViewById(R.id.img_clock_in).performClick();
        Activity face = AppDriver.followStarted();
        assertTrue(face instanceof FaceClockActivity);
        AppDriver.waitUntil(() -> false, 1500);
        takePhoto(face, photoOfZhangSan());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.showingDialog() != null && AppDriver.visibleTexts(face).contains("张三"), 20000));
        AppDriver.showingDialog().findViewById(R.id.btn_dialog_sumbit).performClick();
        assertTrue(AppDriver.waitUntil(() -> todaysInstants(1).size() == 1, 20000));
        assertEquals(1, todaysInstants(1).get(0).getIntValue("type"));
        assertEquals(1601, todaysInstants(1).get(0).getIntValue("machine_id"));
    }
}
