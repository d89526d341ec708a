/*
 * Exercises the attendance screens end to end under Robolectric with native graphics: the clock-in
 * tab with its area and location checks, face clock-in and course sign-in, daily and monthly
 * reports, the sign board, absence lists, worker location and project areas drawn on the map.
 * Location comes from the shadow LocationManager through locateAt, faces are JPEGs drawn with AWT
 * and handed to the face screen's presenter by reflection, and a course QR code is rendered with
 * ZXing into a camera preview frame. Taps find views by their visible text and climb to a
 * clickable ancestor, waiting up to 20 seconds for the text to appear. Results are checked on
 * screen and in the stub server's Store tables.
 */
package com.misatix.zld_face_rec_app.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zhangke.qrcodeview.QRCodeView;
import com.misatix.zld_face_rec_app.view.websign.SignButtonActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.misatix.zld_face_rec_app.view.projectarea.WorkerLocationAndPathActivity;
import com.misatix.zld_face_rec_app.view.projectarea.WorkerPathFragment;
import com.misatix.zld_face_rec_app.view.projectarea.AddProjectAreaActivity;
import com.misatix.zld_face_rec_app.view.projectarea.ShowProjectAreaActivity;
import com.misatix.zld_face_rec_app.view.projectarea.WatchAreaActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.view.daily.AttendanceDailyDetailActivity;
import com.misatix.zld_face_rec_app.view.daily.AttendanceDailyListActivity;
import com.misatix.zld_face_rec_app.view.monthly.EmployeeCalendarActivity;
import com.misatix.zld_face_rec_app.view.monthly.MonthlyReportListActivity;
import com.misatix.zld_face_rec_app.view.monthly.WorkerAttendDetailActivity;
import com.misatix.zld_face_rec_app.view.work.FaceClockActivity;
import com.misatix.zld_face_rec_app.view.work.SignBoardActivity;
import com.misatix.zld_face_rec_app.view.work.SignNoManagerActivity;
import com.misatix.zld_face_rec_app.view.work.SignActivity;

import org.junit.After;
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
import java.time.Duration;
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
        // Granting every permission up front lets the screens use location, camera, storage and
        // phone state without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
    }

    @After
    public void tearDown() throws Exception {
        // Answers still on their way land in this test, not on the next one's first screen.
        AppDriver.waitUntil(() -> false, 2000);
    }

    /** Puts the device at the GPS position. */
    static void locateAt(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS, then sets the fix both as last known location, for screens that read it
        // once, and as a simulated update, for screens that listen for changes.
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
        // Opening the project tab starts the face list download; the wait ends when AppDataCache's
        // user config holds a non-empty last-modify time, which the test takes as the list having
        // arrived.
        AppDriver.selectTab(main, R.id.navigation_project_info_selected);
        assertTrue(AppDriver.waitUntil(() -> !android.text.TextUtils.isEmpty(AppDataCache.UserConfigCache.getLastModifyTime()), 20000));
        return main;
    }

    static boolean shows(Activity activity, String text) {
        return AppDriver.visibleTexts(activity).contains(text);
    }

    /** A photo (JPEG) of the face the stand-in knows as 张三's: a bright disc on dark ground. */
    static byte[] photoOfZhangSan() throws Exception {
        // 200 by 200 RGB: dark grey ground with a white disc 140 across centred at (100, 100); the
        // server recognises the face from this drawing, so changing it changes what is matched.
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
        // Reaches the private faceClockPresenter field by reflection and calls discrenPhoto with
        // the bytes, bypassing the camera; if the field is renamed, getDeclaredField throws
        // NoSuchFieldException and the test fails.
        Field presenter = FaceClockActivity.class.getDeclaredField("faceClockPresenter");
        presenter.setAccessible(true);
        ((com.misatix.zld_face_rec_app.presenter.faceclock.IFaceClockContract.Presenter) presenter.get(face)).discrenPhoto(jpeg);
    }

    static List<JSONObject> todaysInstants(int workerId) {
        // Today in ISO yyyy-MM-dd form, compared with each record's day string.
        String today = LocalDate.now().toString();
        return AppDriver.server().getStore().select("attendance_instants",
                i -> i.getIntValue("worker_id") == workerId && today.equals(i.getString("day")));
    }

    /** Waits for the text and taps it (its clickable row), as a person would; a showing dialog first. */
    static void tap(Activity activity, String text) {
        // The root is chosen again on every poll, so a dialog that appears while waiting becomes
        // the place searched.
        tapIn(() -> AppDriver.showingDialog() != null ? AppDriver.showingDialog().getWindow().getDecorView()
                : activity.getWindow().getDecorView(), text);
    }

    static void tapIn(java.util.function.Supplier<View> root, String text) {
        View[] found = new View[1];
        // found is a one-element array so the lambda can hand the matching view back out of the
        // wait.
        assertTrue("no " + text, AppDriver.waitUntil(() -> (found[0] = AppDriver.find(root.get(), text)) != null, 20000));
        View clickable = found[0];
        // The matching text view is often not clickable itself; walking up the parents reaches the
        // row with the click listener, and stops at the topmost view if none is clickable.
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        AppDriver.idle();
    }

    /** The texts of one fragment's view. */
    static String textsOf(Fragment fragment) {
        // Texts are joined with a '|' after each, in tree order, so contains checks look across
        // every text in the fragment.
        StringBuilder texts = new StringBuilder();
        collect(fragment.getView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof RecyclerView) {
            // RecyclerViews are measured 1080 wide and up to 20000 high, then laid out, so their
            // rows exist as children before their texts are read; an unlaid list has no rows to
            // read.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void signBoardShowsRosterAndKeepsTheSubscription() {
        Activity main = AppDriver.loginToMain();
        AppDriver.selectTab(main, R.id.navigation_message);
        // Opens the sign board from the message tab entry with this title.
        tap(main, "城西综合体一期今日考勤率");
        Activity board = AppDriver.followStarted();
        assertTrue(board instanceof SignBoardActivity);
        // Every worker of the project's teams is on the roster.
        int roster = AppDriver.server().getStore().select("workers", w -> AppDriver.server().getStore().first("teams",
                t -> t.getIntValue("id") == w.getIntValue("team_id") && t.getIntValue("project_id") == 1) != null).size();
        // The expected head count is worked out from the Store, counting each worker whose team
        // belongs to project 1, so the text follows the seeded data.
        assertTrue(AppDriver.waitUntil(() -> shows(board, roster + "人"), 20000));
        Switch subscribe = board.findViewById(R.id.sw_sign_board);
        // The switch's state comes from the server; the wait ends once a click listener is set or
        // the switch is unchecked, and a further second passes before clicking.
        assertTrue(AppDriver.waitUntil(() -> subscribe.hasOnClickListeners() || !subscribe.isChecked(), 2000));
        AppDriver.waitUntil(() -> false, 1000);
        // Clicking subscribes user 2 to project 1's attendance-rate messages, which the
        // message_subscribers record confirms.
        subscribe.performClick();
        assertTrue(AppDriver.waitUntil(() -> "设置成功!".equals(ShadowToast.getTextOfLatestToast()), 20000));
        JSONObject record = AppDriver.server().getStore().first("message_subscribers", r -> r.getIntValue("user_id") == 2);
        assertTrue(record.getBooleanValue("attendance_rate_enable"));
        assertEquals("1", record.getString("project"));
    }

    @Test
    public void workersWithoutSignInForOneThreeSevenDays() {
        Activity main = AppDriver.loginToMain();
        AppDriver.selectTab(main, R.id.navigation_message);
        tap(main, "城西综合体一期今日考勤率");
        Activity board = AppDriver.followStarted();
        tap(board, "未打卡人员");
        Activity noSign = AppDriver.followStarted();
        assertTrue(noSign instanceof SignNoManagerActivity);
        List<Fragment> tabs = ((AppCompatActivity) noSign).getSupportFragmentManager().getFragments();
        // The lists refresh by themselves after a short animation.
        assertTrue(waitWithClock(() -> tabs.size() == 3 && textsOf(tabs.get(2)).contains("周平")));
        // Today: all but 张三 (clocked in at 07:58); three days: 孙五 last came five days ago; seven days: only the two who never came.
        assertTrue(textsOf(tabs.get(0)).contains("赵四") && !textsOf(tabs.get(0)).contains("张三"));
        assertTrue(textsOf(tabs.get(1)).contains("孙五") && !textsOf(tabs.get(1)).contains("赵四"));
        assertTrue(textsOf(tabs.get(2)).contains("吴平") && !textsOf(tabs.get(2)).contains("孙五"));
    }

    @Test
    public void dailyReportListDetailAndAmendment() {
        Activity daily = AppDriver.openWorkbenchEntry(AppDriver.loginToMain(), "考勤日报");
        assertTrue(daily instanceof AttendanceDailyListActivity);
        // Waiting for this hours figure means the list has loaded.
        assertTrue(AppDriver.waitUntil(() -> shows(daily, "10.20"), 20000));
        // The list shows yesterday's date and the other worker's hours.
        assertTrue(shows(daily, LocalDate.now().minusDays(1).toString()) && shows(daily, "赵四") && shows(daily, "8.50"));
        tap(daily, "张三");
        Activity detail = AppDriver.followStarted();
        assertTrue(detail instanceof AttendanceDailyDetailActivity);
        assertTrue(AppDriver.waitUntil(() -> shows(detail, "07:55:00") && shows(detail, "18:07:00"), 20000));
        // The edit history: the two amendments of 张三's day, by their requesters.
        assertTrue(AppDriver.waitUntil(() -> shows(detail, "王建国") && shows(detail, "10.3"), 20000));
        tap(detail, "修改考勤");
        Activity amend = AppDriver.followStarted();
        // The amend screen is identified by its simple class name.
        assertEquals("ApproveAmendAddActivity", amend.getClass().getSimpleName());
        assertTrue(shows(amend, "张三"));
    }

    @Test
    public void monthlyReportWorkerStatisticsAndEmployeeCalendar() {
        Activity monthly = AppDriver.openWorkbenchEntry(AppDriver.loginToMain(), "考勤月报");
        assertTrue(monthly instanceof MonthlyReportListActivity);
        tap(monthly, "张三");
        Activity worker = AppDriver.followStarted();
        assertTrue(worker instanceof WorkerAttendDetailActivity);
        // 张三 was in the area 10.2 h yesterday and 9 h the day before: 19.2 h, 3.2 h of it overtime.
        assertTrue(AppDriver.waitUntil(() -> shows(worker, "19.2") && shows(worker, "3.2"), 20000));
        tap(worker, "月历");
        // The calendar's days, in the area: yesterday 10.2 h opens that day's in/out records.
        tap(worker, "10.20");
        Activity workerDay = AppDriver.followStarted();
        assertTrue(workerDay instanceof AttendanceDailyDetailActivity);
        assertTrue(AppDriver.waitUntil(() -> shows(workerDay, "07:55:00"), 20000));
        ((ViewPager) monthly.findViewById(R.id.view_pager)).setCurrentItem(1);
        tap(monthly, "李明");
        Activity calendar = AppDriver.followStarted();
        assertTrue(calendar instanceof EmployeeCalendarActivity);
        // 李明 was in 08:30 to 17:30 yesterday.
        tap(calendar, "9.00");
        Activity day = AppDriver.followStarted();
        assertTrue(AppDriver.waitUntil(() -> shows(day, "08:30:00") && shows(day, "17:30:00"), 20000));
    }

    /** Taps the map at the screen point, as a finger would. */
    static void tapMap(MapView map, Point at) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one tap for the map's gesture
        // handling.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        AppDriver.idle();
    }

    /** Waits with the main looper's clock running, for what the app posts with a delay. */
    static boolean waitWithClock(java.util.function.BooleanSupplier condition) {
        return AppDriver.waitUntil(() -> {
            // Each poll advances the main looper's clock by 100 ms, so work the app posted with a
            // delay gets to run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 20000);
    }

    static JSONObject area(String name) {
        // Null once no area has the name, as after a delete.
        return AppDriver.server().getStore().first("project_areas", a -> name.equals(a.getString("name")));
    }

    @Test
    public void addProjectAreaFoundByPlaceSearch() {
        Activity areas = AppDriver.openWorkbenchEntry(AppDriver.loginToMain(), "工程区域");
        assertTrue(areas instanceof ShowProjectAreaActivity);
        tap(areas, "添加");
        Activity add = AppDriver.followStarted();
        assertTrue(add instanceof AddProjectAreaActivity);
        ((EditText) add.findViewById(R.id.et_search_city)).setText("西湖");
        // Typing a place fills the result list; the row with this address is tapped, which moves
        // the map to that place.
        tapIn(() -> add.findViewById(R.id.recycler_view), "西湖   浙江省杭州市西湖区");
        ((EditText) add.findViewById(R.id.et_project_area_name)).setText("钢筋加工区");
        MapView map = add.findViewById(R.id.map_view);
        // A plain 500 ms wait lets the map settle before its size is read and screen points are
        // picked.
        AppDriver.waitUntil(() -> false, 500);
        int w = map.getWidth(), h = map.getHeight();
        // Three taps 50 px from the centre, two above it and one below, form a triangle; each tap
        // adds a polygon point, so three are stored.
        for (Point at : new Point[]{new Point(w / 2 - 50, h / 2 - 50), new Point(w / 2 + 50, h / 2 - 50), new Point(w / 2, h / 2 + 50)}) {
            tapMap(map, at);
        }
        // The toolbar option saves the area.
        add.findViewById(R.id.tv_toolbar_option).performClick();
        assertTrue(AppDriver.waitUntil(() -> "工程区域添加成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        JSONObject added = area("钢筋加工区");
        assertEquals(3, added.getJSONArray("polygons").size());
        // The points lie around the place found (西湖, 30.24 N 120.15 E).
        assertEquals(30.24, added.getJSONArray("polygons").getJSONObject(0).getDoubleValue("lat"), 0.05);
        assertEquals(120.15, added.getJSONArray("polygons").getJSONObject(0).getDoubleValue("lng"), 0.05);
    }

    @Test
    public void showEditAndDeleteProjectArea() {
        Activity areas = AppDriver.openWorkbenchEntry(AppDriver.loginToMain(), "工程区域");
        MapView areaMap = areas.findViewById(R.id.map_view);
        // Waits until the map shows three markers; the first marker's screen point is then tapped
        // to open that area.
        assertTrue(AppDriver.waitUntil(() -> areas.findViewById(R.id.map_view) != null
                && ((MapView) areas.findViewById(R.id.map_view)).getMap().getMapScreenMarkers().size() == 3, 20000));
        MapView map = areas.findViewById(R.id.map_view);
        tapMap(map, map.getMap().getProjection().toScreenLocation(map.getMap().getMapScreenMarkers().get(0).getPosition()));
        Activity watch = AppDriver.followStarted();
        assertTrue(watch instanceof WatchAreaActivity);
        assertTrue(shows(watch, "一号门考勤区"));
        tap(watch, "操作");
        AppDriver.showingDialog().findViewById(R.id.tv_edit).performClick();
        Activity edit = AppDriver.followStarted();
        assertTrue(edit instanceof AddProjectAreaActivity);
        MapView editMap = edit.findViewById(R.id.map_view);
        // A tap in the middle of the map adds one point to the area's four, so five are stored
        // after saving.
        tapMap(editMap, new Point(editMap.getWidth() / 2, editMap.getHeight() / 2));
        edit.findViewById(R.id.tv_toolbar_option).performClick();
        assertTrue(AppDriver.waitUntil(() -> "工程区域修改成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(5, area("一号门考勤区").getJSONArray("polygons").size());
        // Deletion continues on the watch screen, still open after the edit.
        tap(watch, "操作");
        AppDriver.showingDialog().findViewById(R.id.tv_delete).performClick();
        tap(watch, "确定");
        assertTrue(AppDriver.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertNull(area("一号门考勤区"));
    }

    @Test
    public void workerLocationThenTheWorkersPath() throws Exception {
        Activity located = AppDriver.openWorkbenchEntry(AppDriver.loginToMain(), "人员定位");
        assertTrue(located instanceof WorkerLocationAndPathActivity);
        // The location and path tabs appear once the stand-in has counted the project's cards.
        assertTrue(AppDriver.waitUntil(() -> ((AppCompatActivity) located).getSupportFragmentManager().getFragments().size() == 2, 20000));
        List<Fragment> tabs = ((AppCompatActivity) located).getSupportFragmentManager().getFragments();
        assertTrue(AppDriver.waitUntil(() -> ((MapView) tabs.get(0).getView().findViewById(R.id.map_view)).getMap().getMapScreenMarkers().size() >= 2, 20000));
        MapView map = tabs.get(0).getView().findViewById(R.id.map_view);
        // The two workers stand close together at the areas' scale: zoom in on them, as a person would.
        com.amap.api.maps.model.LatLngBounds.Builder workers = com.amap.api.maps.model.LatLngBounds.builder();
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            workers.include(marker.getPosition());
        }
        // The camera fits the markers' bounds with 60 px of padding.
        map.getMap().moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngBounds(workers.build(), 60));
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            // Markers are tapped in turn only until the info panel shows the wanted name, so later
            // markers are skipped once it opens.
            if (!shows(located, "姓名：张三")) {
                tapMap(map, map.getMap().getProjection().toScreenLocation(marker.getPosition()));
            }
        }
        assertTrue(shows(located, "安全帽：LC1601"));
        tap(located, "查看轨迹");
        // The drawn path is read from WorkerPathFragment's private mPolyline field; an
        // IllegalAccessException becomes a failing assertion.
        Field polyline = WorkerPathFragment.class.getDeclaredField("mPolyline");
        polyline.setAccessible(true);
        // The path tab draws 张三's card positions of today: two.
        assertTrue(AppDriver.waitUntil(() -> {
            try {
                return polyline.get(tabs.get(1)) != null && ((Polyline) polyline.get(tabs.get(1))).getOptions().getPoints().size() == 2;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 20000));
    }

    @Test
    public void courseSignInByQrCodeAndFace() throws Exception {
        Activity main = loginWithFaces();
        main.findViewById(R.id.img_add_menu).performClick();
        Activity scan = AppDriver.followStarted();
        // The camera sees the course's QR code.
        QRCodeView camera = scan.findViewById(R.id.qr_code_view);
        // The course text encoded as a 200 by 200 matrix.
        BitMatrix code = new QRCodeWriter().encode("C1601zldqr_course", BarcodeFormat.QR_CODE, 200, 200);
        Camera device = Camera.open();
        Camera.Size size = device.getParameters().getPreviewSize();
        // An NV21-sized buffer: width times height luminance bytes, then half as many again for
        // colour, which stay zero; a 640 by 480 preview gives 307200 plus 153600 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // The code is centred: cx and cy shift each pixel by half the spare width and
                // height; pixels outside the code stay white (255) and its dark modules become 0.
                int cx = x - (size.width - 200) / 2, cy = y - (size.height - 200) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < 200 && cy < 200 && code.get(cx, cy);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // The frame goes straight to the QR view, as the camera's preview callback would deliver
        // it.
        camera.onPreviewFrame(frame, device);
        assertTrue(AppDriver.waitUntil(AppDriver::hasStarted, 5000));
        Activity course = AppDriver.followStarted();
        assertTrue(course instanceof SignButtonActivity);
        assertTrue(AppDriver.waitUntil(() -> shows(course, "正在签到《安全教育第一课》课程"), 20000));
        course.findViewById(R.id.img_sign).performClick();
        Activity face = AppDriver.followStarted();
        assertTrue(face instanceof FaceClockActivity);
        takePhoto(face, photoOfZhangSan());
        // A face match opens a dialog naming the worker; its submit confirms the sign-in.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.showingDialog() != null && AppDriver.visibleTexts(face).contains("张三"), 20000));
        AppDriver.showingDialog().findViewById(R.id.btn_dialog_sumbit).performClick();
        assertTrue(AppDriver.waitUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        JSONObject signed = AppDriver.server().getStore().first("course_signs", r -> r.getIntValue("course_id") == 1601);
        // The sign is stored under contract 1.
        assertEquals(1, signed.getIntValue("contract_id"));
    }

    @Test
    public void areaNeedsANewNameAndThreePoints() {
        Activity areas = AppDriver.openWorkbenchEntry(AppDriver.loginToMain(), "工程区域");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(areas.getWindow().getDecorView(), "添加") != null
                && areas.findViewById(R.id.map_view) != null, 20000));
        tap(areas, "添加");
        Activity add = AppDriver.followStarted();
        MapView map = add.findViewById(R.id.map_view);
        ((EditText) add.findViewById(R.id.et_project_area_name)).setText("一号门考勤区");
        tapMap(map, new Point(map.getWidth() / 2, map.getHeight() / 2));
        // Two points are too few: saving shows the incomplete-area toast at once.
        tapMap(map, new Point(map.getWidth() / 2 + 60, map.getHeight() / 2));
        add.findViewById(R.id.tv_toolbar_option).performClick();
        assertEquals("请绘制完整的工程区域", ShadowToast.getTextOfLatestToast());
        // A third point completes the shape, so the name check is reached and refused.
        tapMap(map, new Point(map.getWidth() / 2, map.getHeight() / 2 + 60));
        add.findViewById(R.id.tv_toolbar_option).performClick();
        assertEquals("区域名已存在", ShadowToast.getTextOfLatestToast());
        // After a plain wait, the existing area still has its four points and the table still has
        // three areas, so nothing was written.
        AppDriver.waitUntil(() -> false, 500);
        assertEquals(4, area("一号门考勤区").getJSONArray("polygons").size());
        assertEquals(3, AppDriver.server().getStore().table("project_areas").size());
    }

    @Test
    public void clockRefusedWithoutMachineAndOutsideEveryArea() {
        // In 材料堆场, an area without a clock-in machine.
        locateAt(30.3075, 120.1505);
        Activity sign = AppDriver.openWorkbenchEntry(loginWithFaces(), "考勤打卡");
        assertTrue(AppDriver.waitUntil(() -> shows(sign, "当前区域无考勤机"), 20000));
        // The clock-in button stays disabled in both refusals.
        assertFalse(sign.findViewById(R.id.img_clock_in).isEnabled());
        // A point outside every seeded area; the open screen updates from the new fix without
        // being reopened.
        locateAt(31.5, 121.9);
        assertTrue(AppDriver.waitUntil(() -> shows(sign, "当前不在考勤区域内"), 20000));
        assertFalse(sign.findViewById(R.id.img_clock_in).isEnabled());
        tap(sign, "查看考勤区域");
        assertEquals("ProjectAreaMapActivity", AppDriver.followStarted().getClass().getSimpleName());
    }

    @Test
    public void overlappingAreasAskWhichOneToClockIn() {
        // Where 一号门考勤区 and 二号门考勤区 overlap.
        locateAt(30.2745, 120.108);
        Activity sign = AppDriver.openWorkbenchEntry(loginWithFaces(), "考勤打卡");
        assertTrue(AppDriver.waitUntil(() -> shows(sign, "考勤区域重叠"), 20000));
        assertFalse(sign.findViewById(R.id.img_clock_in).isEnabled());
        tap(sign, "点击选择考勤区域");
        Activity select = AppDriver.followStarted();
        tap(select, "二号门考勤区");
        select.findViewById(R.id.tv_ensure).performClick();
        // Robolectric does not return results by itself, so the select screen's result is
        // delivered to the sign screen by hand.
        shadowOf(sign).receiveResult(shadowOf(sign).getNextStartedActivityForResult().intent,
                shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        AppDriver.idle();
        assertTrue(shows(sign, "已进入考勤区域") && shows(sign, "二号门考勤区"));
        assertTrue(sign.findViewById(R.id.img_clock_in).isEnabled());
    }

    @Test
    public void unknownFaceIsRefusedAndNothingRecorded() throws Exception {
        locateAt(IN_LAT, IN_LNG);
        Activity sign = AppDriver.openWorkbenchEntry(loginWithFaces(), "考勤打卡");
        assertTrue(AppDriver.waitUntil(() -> shows(sign, "已进入考勤区域"), 20000));
        sign.findViewById(R.id.img_clock_in).performClick();
        Activity face = AppDriver.followStarted();
        // A half black, half white picture that the server matches to no one.
        BufferedImage stripes = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = stripes.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, 200, 100);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(stripes, "jpg", out);
        // A plain wait of 1100 ms before the photo is handed over.
        AppDriver.waitUntil(() -> false, 1100);
        takePhoto(face, out.toByteArray());
        // The refusal is a toast with a custom view, so its tv_message text is compared; the
        // looper clock runs so a delayed toast can show.
        assertTrue(waitWithClock(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && "未匹配到人脸".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString())));
        // No clock record today for either worker id.
        assertEquals(0, todaysInstants(1).size() + todaysInstants(2).size());
    }

    @Test
    public void courseOfAnotherProjectCannotBeSignedInto() {
        loginWithFaces();
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), SignButtonActivity.class);
        // Starts the course screen directly with the scanned text in intent_01, as the scanner
        // would, here for a course of another project.
        scanned.putExtra("intent_01", "C1602zldqr_course");
        Activity course = AppDriver.start(scanned);
        assertTrue(AppDriver.waitUntil(() -> "工程不匹配，请切换工程".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertFalse(course.findViewById(R.id.img_sign).isEnabled());
    }

    @Test
    public void clockTabShowsAreaAndRecordsTabTodaysClockIns() {
        locateAt(IN_LAT, IN_LNG);
        Activity sign = AppDriver.openWorkbenchEntry(loginWithFaces(), "考勤打卡");
        assertTrue(sign instanceof SignActivity);
        assertTrue(AppDriver.waitUntil(() -> shows(sign, "已进入考勤区域"), 20000));
        assertTrue(shows(sign, "一号门考勤区"));
        assertTrue(sign.findViewById(R.id.img_clock_in).isEnabled());
        // ll_record switches to the records tab.
        sign.findViewById(R.id.ll_record).performClick();
        assertTrue(AppDriver.waitUntil(() -> shows(sign, "07:58:00"), 20000));
        // Today's only: 张三's clock-in of yesterday (07:55) is not among them.
        assertTrue(shows(sign, "张三") && !shows(sign, "07:55:00"));
    }

    @Test
    public void faceClockInRecordsTheWorker() throws Exception {
        locateAt(IN_LAT, IN_LNG);
        Activity main = loginWithFaces();
        Activity sign = AppDriver.openWorkbenchEntry(main, "考勤打卡");
        assertTrue(AppDriver.waitUntil(() -> shows(sign, "已进入考勤区域"), 20000));
        sign.findViewById(R.id.img_clock_in).performClick();
        Activity face = AppDriver.followStarted();
        assertTrue(face instanceof FaceClockActivity);
        AppDriver.waitUntil(() -> false, 1500);
        takePhoto(face, photoOfZhangSan());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.showingDialog() != null && AppDriver.visibleTexts(face).contains("张三"), 20000));
        AppDriver.showingDialog().findViewById(R.id.btn_dialog_sumbit).performClick();
        assertTrue(AppDriver.waitUntil(() -> todaysInstants(1).size() == 1, 20000));
        // type 1 and machine 1601 are what the server stores for a clock-in from the area with a
        // machine.
        assertEquals(1, todaysInstants(1).get(0).getIntValue("type"));
        assertEquals(1601, todaysInstants(1).get(0).getIntValue("machine_id"));
        // Opened again, the records tab lists the new clock-in.
        Activity again = AppDriver.openWorkbenchEntry(main, "考勤打卡");
        again.findViewById(R.id.ll_record).performClick();
        // The time is read from the stored record, so the check does not depend on when the test
        // runs.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(again.getWindow().getDecorView(), todaysInstants(1).get(0).getString("time")) != null, 20000));
    }
}
