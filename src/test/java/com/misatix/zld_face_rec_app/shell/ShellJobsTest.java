/*
 * End-to-end Robolectric tests that drive the app through AppDriver against a local test server,
 * whose store both seeds the accounts, projects, faces and versions the app reads and records what
 * the app sends back. The login helper launches the app, accepts the consent dialog and logs in,
 * and most tests start from there before tapping through tabs, lists and dialogs. Several pieces
 * of state are shared: the server store, AppDataCache, ShadowToast and the shadow application's
 * queue of started intents. Order therefore matters: drainStarted empties that queue before a tap
 * whose screen is then taken with followStarted, and every store change is made while holding the
 * store's lock.
 */
package com.misatix.zld_face_rec_app.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.HTML.InitHTMLResourceService;
import com.misatix.zld_face_rec_app.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.ArcFaceActiveTask;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.db.DBManager;
import com.misatix.zld_face_rec_app.db.User;
import com.misatix.zld_face_rec_app.event.UpdateFaceListEvent;
import com.misatix.zld_face_rec_app.jpush.ClientReceiver;
import com.misatix.zld_face_rec_app.model.approach.IDCardEntity;
import com.misatix.zld_face_rec_app.model.approach.UserIDCardInfoCache;
import com.misatix.zld_face_rec_app.monitor.MonitorActivity;
import com.misatix.zld_face_rec_app.view.crane.CraneMachineActivity;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.view.main.AboutActivity;
import com.misatix.zld_face_rec_app.view.main.AuthenticationConfirmActivity;
import com.misatix.zld_face_rec_app.view.main.FeedbackActivity;
import com.misatix.zld_face_rec_app.view.main.ScanQRCodeActivity;
import com.misatix.zld_face_rec_app.view.main.SchemeFilterActivity;
import com.misatix.zld_face_rec_app.view.splash.SplashActivity;
import com.misatix.zld_face_rec_app.view.message.MessageActivity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommenEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommonlyUsedDataManager;
import com.misatix.zld_face_rec_app.view.setcommonapplications.SetCommonApplicationActivity;
import com.misatix.zld_face_rec_app.view.websign.SignButtonActivity;
import com.zhangke.qrcodeview.QRCodeView;
import com.misatix.zld_face_rec_app.view.main.MainActivity;
import com.misatix.zld_face_rec_app.view.main.MineCompanyActivity;
import com.misatix.zld_face_rec_app.view.main.MineProjectActivity;
import com.misatix.zld_face_rec_app.view.approach.InputIDCardActivity;
import com.misatix.zld_face_rec_app.view.approve.add.ApproveAmendAddActivity;
import com.misatix.zld_face_rec_app.view.approve.add.ApproveOverWorkAddActivity;
import com.misatix.zld_face_rec_app.view.approve.add.ApprovePieceFinishAddActivity;
import com.misatix.zld_face_rec_app.view.approve.process.ApproveListMyActivity;
import com.misatix.zld_face_rec_app.view.approve.process.ApproveListSuccessActivity;
import com.misatix.zld_face_rec_app.view.approve.process.ApproveListWaitActivity;
import com.misatix.zld_face_rec_app.view.artifacts.ArtifactsListActivity;
import com.misatix.zld_face_rec_app.view.cardandhelmet.HelmetListActivity;
import com.misatix.zld_face_rec_app.view.cardandhelmet.LocationCardListActivity;
import com.misatix.zld_face_rec_app.view.constructionlog.ConstructionLogActivity;
import com.misatix.zld_face_rec_app.view.daily.AttendanceDailyListActivity;
import com.misatix.zld_face_rec_app.view.inspect.activity.QualityInspecteListActivity;
import com.misatix.zld_face_rec_app.view.inspect.activity.SafeInspecteListActivity;
import com.misatix.zld_face_rec_app.view.machine.MachineListActivity;
import com.misatix.zld_face_rec_app.view.main.MachineManageActivity;
import com.misatix.zld_face_rec_app.view.monthly.MonthlyReportListActivity;
import com.misatix.zld_face_rec_app.view.payroll.PayrollListActivity;
import com.misatix.zld_face_rec_app.view.projectarea.ShowProjectAreaActivity;
import com.misatix.zld_face_rec_app.view.projectarea.WorkerLocationAndPathActivity;
import com.misatix.zld_face_rec_app.view.storemanager.activity.StoreManagerActivity;
import com.misatix.zld_face_rec_app.view.team.TeamListActivity;
import com.misatix.zld_face_rec_app.view.temperature.BodyTemperatureRegisterListActivity;
import com.misatix.zld_face_rec_app.view.work.SignActivity;
import com.misatix.zld_face_rec_app.view.worker.ContractWorkerListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The main shell and the workbench, started as a person starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Runs before each test, so the call below comes ahead of any launch or store access in that
     * test.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStub();
    }

    /** Screens left open would go on loading pictures (the workbench banner's) into the next test. */
    @After
    public void tearDown() {
        AppDriver.closeAll();
    }

    /** Every entry of the seeded account's workbench opens its screen. */
    @Test
    public void everyWorkbenchEntryOpensItsScreen() {
        // A LinkedHashMap keeps insertion order, so the entries are opened in the order listed,
        // each label paired with the exact screen class it must start.
        Map<String, Class<?>> entries = new LinkedHashMap<>();
        entries.put("工程区域", ShowProjectAreaActivity.class);
        entries.put("班组管理", TeamListActivity.class);
        entries.put("计件", ArtifactsListActivity.class);
        entries.put("机械管理", MachineManageActivity.class);
        entries.put("物料管理", StoreManagerActivity.class);
        entries.put("施工日志", ConstructionLogActivity.class);
        entries.put("工人管理", ContractWorkerListActivity.class);
        entries.put("人员定位", WorkerLocationAndPathActivity.class);
        entries.put("考勤打卡", SignActivity.class);
        entries.put("人员进场", InputIDCardActivity.class);
        entries.put("考勤日报", AttendanceDailyListActivity.class);
        entries.put("考勤月报", MonthlyReportListActivity.class);
        entries.put("工资单", PayrollListActivity.class);
        entries.put("安全检查", SafeInspecteListActivity.class);
        entries.put("质量检查", QualityInspecteListActivity.class);
        entries.put("体温登记", BodyTemperatureRegisterListActivity.class);
        entries.put("加班", ApproveOverWorkAddActivity.class);
        entries.put("考勤修正", ApproveAmendAddActivity.class);
        entries.put("计件完成", ApprovePieceFinishAddActivity.class);
        entries.put("我已审批", ApproveListSuccessActivity.class);
        entries.put("待我审批", ApproveListWaitActivity.class);
        entries.put("我发起的", ApproveListMyActivity.class);
        entries.put("考勤机", MachineListActivity.class);
        entries.put("安全帽", HelmetListActivity.class);
        entries.put("考勤卡", LocationCardListActivity.class);
        // This account's login leads straight to the main screen. The first account instead stops
        // at a project list that confirmLoginProject has to complete.
        Activity main = login("13800000002", "654321");
        // Failures are collected rather than asserted one by one, so a single run reports every
        // entry that failed and not just the first.
        StringBuilder failed = new StringBuilder();
        for (Map.Entry<String, Class<?>> entry : entries.entrySet()) {
            try {
                // Clears screens that the main screen or the previous entry started on their own,
                // so the next screen taken is the one this tap started.
                drainStarted();
                Activity opened = AppDriver.openWorkbenchEntry(main, entry.getKey());
                // The class must match exactly, not as a subclass. A null means the tap started no
                // activity at all, and it is recorded as "label -> null".
                if (opened == null || opened.getClass() != entry.getValue()) {
                    failed.append(entry.getKey()).append(" -> ").append(opened).append('\n');
                } else {
                    // Closing each opened screen keeps its loading from running on while the next
                    // entry is tapped.
                    AppDriver.close(opened);
                }
            } catch (Throwable e) {
                // Catching Throwable also catches assertion errors and crashes inside one screen,
                // so the loop still reaches the remaining entries.
                failed.append(entry.getKey()).append(" !! ").append(e).append('\n');
            }
        }
        // Comparing against the empty string makes a failure print every collected line, for
        // example two lines when two entries opened the wrong screen.
        assertEquals("", failed.toString());
        // The data centre is a web page: without the local page bundle yet, the app fetches it first.
        drainStarted();
        // Here no activity is started, so openWorkbenchEntry returns null. The tap shows up as a
        // started service instead.
        assertEquals(null, AppDriver.openWorkbenchEntry(main, "数据中心"));
        List<String> services = new java.util.ArrayList<>();
        // Each call takes the next queued service intent off the shadow application until it
        // returns null, so the list holds every service started since the queue was last read.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        // Services are compared by the component's class name, because that is all the collected
        // intents keep.
        assertTrue(services.contains(InitHTMLResourceService.class.getName()));
    }

    /** An account with fewer permissions sees fewer entries. */
    @Test
    public void fewerPermissionsShowFewerEntries() {
        // This account must pick a project after login. The project is chosen by its shown name in
        // the list.
        Activity main = confirmLoginProject(login("13800000001", "123456"), "城西综合体一期");
        AppDriver.selectTab(main, R.id.navigation_project_info_selected);
        // The banner above the entries pushes them down: the list is laid out at full height, as a person scrolls.
        View root = main.getWindow().getDecorView();
        // find lays out each RecyclerView at full height, so entries below the banner are found
        // without scrolling. The wait allows up to 20000 ms for the workbench to load.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(root, "工程区域") != null, 20000));
        assertNotNull(AppDriver.find(root, "班组管理"));
        // These two entries must be absent, not merely hidden: find walks the whole hierarchy and
        // returns null only when no TextView shows the text.
        assertEquals(null, AppDriver.find(root, "安全检查"));
        assertEquals(null, AppDriver.find(root, "物料管理"));
        // The workbench's banner shows the stand-in's pictures.
        assertTrue(AppDriver.waitUntil(() -> shownPicture(main.findViewById(R.id.banner)), 20000));
    }

    /** The construction log permission alone opens the engineering section with its entry. */
    @Test
    public void constructionLogAloneShowsItsEntry() {
        // The permission ids of account user_id 1 are replaced with exactly [1, 74] before login.
        // This happens first so the permissions the login picks up are these two.
        AppDriver.server().getStore().first("accounts", a -> a.getIntValue("user_id") == 1)
                .put("permission_ids", JSON.parseArray("[1, 74]"));
        Activity main = confirmLoginProject(login("13800000001", "123456"), "城西综合体一期");
        AppDriver.selectTab(main, R.id.navigation_project_info_selected);
        View root = main.getWindow().getDecorView();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(root, "施工日志") != null, 20000));
    }

    /** True when an image under the view shows a loaded picture. */
    private static boolean shownPicture(View view) {
        // A depth-first search. An ImageView counts only when its drawable is a BitmapDrawable, so
        // a placeholder of another drawable type does not count as a loaded picture.
        if (view instanceof android.widget.ImageView) {
            return ((android.widget.ImageView) view).getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
        }
        // The instanceof check is part of the loop condition, so a view that is neither an
        // ImageView nor a ViewGroup falls straight through to false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shownPicture(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The company switch from the "me" tab opens the other company's project on every tab. */
    @Test
    public void switchCompanyReloadsTabs() {
        // This account belongs to more than one company, so its login opens the company choice
        // rather than the main screen.
        Activity choice = login("13800000900", "900900");
        assertTrue(choice instanceof MineCompanyActivity);
        clickRow(choice, "城建示范工程有限公司");
        // waitUntil polls until an activity is queued. followStarted then takes that activity as
        // the next screen.
        assertTrue(AppDriver.waitUntil(AppDriver::hasStarted, 20000));
        Activity main = AppDriver.followStarted();
        // The condition is never true and the result is ignored, so this is a plain pause of about
        // 300 ms that lets the new main screen load.
        AppDriver.waitUntil(() -> false, 300);
        AppDriver.selectTab(main, R.id.navigation_me);
        main.findViewById(R.id.fl_mine_company).performClick();
        Activity companies = AppDriver.followStarted();
        assertTrue(companies instanceof MineCompanyActivity);
        clickRow(companies, "宏达劳务有限公司");
        assertTrue(AppDriver.waitUntil(AppDriver::hasStarted, 20000));
        Activity newMain = AppDriver.followStarted();
        assertTrue(newMain instanceof MainActivity);
        assertEquals("宏达员工宿舍楼", ((TextView) newMain.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // The session id the app now holds must map, on the server, to account 1000. This shows
        // the switch changed the server-side session and not only the screen.
        String sid = AppDataCache.getUserInfo().getSid();
        assertEquals(1000, AppDriver.server().getStore().sessionAccount(sid).getIntValue("user_id"));
        AppDriver.selectTab(newMain, R.id.navigation_me);
        assertTrue(AppDriver.visibleTexts(newMain).contains("宏达劳务有限公司"));
    }

    /** The project switch from the "me" tab reloads the tabs for the chosen project. */
    @Test
    public void switchProjectReloadsTabs() {
        Activity main = confirmLoginProject(login("13800000001", "123456"), "城西综合体一期");
        AppDriver.selectTab(main, R.id.navigation_me);
        main.findViewById(R.id.fl_mine_project).performClick();
        Activity projects = AppDriver.followStarted();
        assertTrue(projects instanceof MineProjectActivity);
        // Picking a project from the "me" tab reuses the same pick-and-confirm helper as the login
        // flow, and it opens a fresh main screen.
        Activity newMain = confirmLoginProject(projects, "滨江花园二标段");
        assertTrue(newMain instanceof MainActivity);
        // The cached project must now be id 2, the project picked by name.
        assertEquals(2, AppDataCache.getProjectBean().getId());
        AppDriver.selectTab(newMain, R.id.navigation_project_info_selected);
        assertEquals("滨江花园二标段", ((TextView) newMain.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    /** An app added to the common set shows on the workbench, opens there and is kept. */
    @Test
    public void commonAppsSetIsShownAndKept() {
        Activity main = login("13800000002", "654321");
        AppDriver.selectTab(main, R.id.navigation_project_info_selected);
        // A one-element array lets the lambda store the view it found, since a lambda can only
        // capture effectively final locals.
        View[] edit = new View[1];
        // The button must also be shown, not just present in the hierarchy, before it is tapped.
        assertTrue(AppDriver.waitUntil(() -> (edit[0] = find(main.getWindow().getDecorView(), "编辑")) != null
                && edit[0].isShown(), 20000));
        edit[0].performClick();
        Activity editor = AppDriver.followStarted();
        assertTrue(editor instanceof SetCommonApplicationActivity);
        for (String app : new String[]{"塔吊监测", "加班"}) {
            // The add/remove icon is a sibling of the label, so it is looked up from the label's
            // parent row.
            View entry = find(editor.getWindow().getDecorView(), app);
            ((View) entry.getParent()).findViewById(R.id.iv_add_subtraction).performClick();
            // Idling after each tap lets the lists rebind before the next label is searched for.
            AppDriver.idle();
        }
        // The toolbar option saves the set, and the editor is expected to finish right after.
        editor.findViewById(R.id.tv_toolbar_option).performClick();
        AppDriver.idle();
        assertTrue(editor.isFinishing());
        // The set is read back through the manager under the common user key. This shows it was
        // stored, not only shown on screen.
        List<CommenEntity> kept = CommonlyUsedDataManager.getInstance().getCommonlyUsedData(main,
                CommonlyUsedDataManager.getInstance().getCommonUserKey());
        assertTrue(kept.stream().anyMatch(e -> "塔吊监测".equals(e.menuName)));
        // Clears screens queued while returning to the main screen, so the next taken screen is
        // the crane one.
        drainStarted();
        assertTrue(AppDriver.openWorkbenchEntry(main, "塔吊监测") instanceof CraneMachineActivity);
        drainStarted();
        // The common section comes first, so this is its entry, not the one under 申请.
        assertTrue(AppDriver.openWorkbenchEntry(main, "加班") instanceof ApproveOverWorkAddActivity);
    }

    /** A PC-login code asks for confirmation and logs the PC in. */
    @Test
    public void scanPcLoginCodeLogsThePcIn() throws Exception {
        Activity scan = openScanner();
        // The frame is decoded by the scanner itself. A PC-login code makes it show a confirmation
        // dialog instead of leaving the screen.
        showFrame(scan, "pc-5f1c2a9e-zldqr");
        assertTrue(AppDriver.visibleTexts(scan).contains("电脑端登录确认"));
        scan.findViewById(R.id.btn_confirm).performClick();
        // The scanner finishes only after the server has answered, hence the wait of up to 20000
        // ms.
        assertTrue(AppDriver.waitUntil(scan::isFinishing, 20000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The always-true predicate takes the first pc_logins row. Its fields must name the
        // scanned code, the logged-in account 2 and its project 1.
        JSONObject login = AppDriver.server().getStore().first("pc_logins", l -> true);
        assertEquals("pc-5f1c2a9e-zldqr", login.getString("qr_sid"));
        assertEquals(2, login.getIntValue("user_id"));
        assertEquals(1, login.getIntValue("project_id"));
    }

    /** A PC-login code already used is refused with the stand-in's message; nothing more is logged in. */
    @Test
    public void usedPcLoginCodeIsRefused() throws Exception {
        // A row for this code is seeded before scanning, marking the code as already used on the
        // server.
        JSONObject used = JSON.parseObject("{\"qr_sid\": \"pc-77aa01-zldqr\", \"user_id\": 1, \"project_id\": 1}");
        // Every store change in this file is made while holding the store's lock.
        synchronized (AppDriver.server().getStore()) {
            AppDriver.server().getStore().insert("pc_logins", used);
        }
        Activity scan = openScanner();
        showFrame(scan, "pc-77aa01-zldqr");
        scan.findViewById(R.id.btn_confirm).performClick();
        // The refusal arrives asynchronously, so the test waits for the server's message to become
        // the latest toast.
        assertTrue(AppDriver.waitUntil(() -> "二维码已失效，请刷新后重试".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertFalse(scan.isFinishing());
        // Still exactly one row, the seeded one, so the refused confirmation added nothing.
        assertEquals(1, AppDriver.server().getStore().select("pc_logins", l -> true).size());
    }

    /** A course code opens the course sign-in; other text is refused with the code's message. */
    @Test
    public void scanCourseCodeAndOtherText() throws Exception {
        Activity scan = openScanner();
        // A plain URL matches no code format. The scanner shows a format toast and starts nothing.
        showFrame(scan, "https://example.org/plain-text");
        assertEquals("二维码格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.hasStarted());
        // A course code opens the sign-in screen, which receives the whole scanned text in the
        // extra intent_01.
        showFrame(scan, "course-31-zldqr_course");
        Activity sign = AppDriver.followStarted();
        assertTrue(sign instanceof SignButtonActivity);
        assertEquals("course-31-zldqr_course", sign.getIntent().getStringExtra("intent_01"));
    }

    /** About shows the version, the update is downloaded as a patch, applied and handed to the installer. */
    @Test
    public void aboutUpdatesWithPatch() throws Exception {
        Activity main = login("13800000002", "654321");
        // A newer version row for 1.1.0 is inserted, so the version check finds an update carrying
        // this text.
        JSONObject newer = new JSONObject();
        newer.put("number", "1.1.0");
        newer.put("flag", 0);
        newer.put("text", "考勤统计优化");
        synchronized (AppDriver.server().getStore()) {
            AppDriver.server().getStore().insert("app_versions", newer);
        }
        String base = "http://127.0.0.1:" + AppDriver.server().getPort() + "/app/package/";
        // The installed package the patch applies to: the stand-in's 1.0.0.
        File installed = new File(main.getCacheDir(), "installed.apk");
        Files.write(installed.toPath(), download(base + "1.0.0.apk"));
        ApplicationInfo info = main.getApplicationInfo();
        String sourceDir = info.sourceDir;
        // The app's sourceDir is pointed at a copy of the server's 1.0.0 package, so the patch is
        // applied to bytes the server can also produce. The finally block restores the old path
        // even when the update fails.
        info.sourceDir = installed.getPath();
        try {
            updateTo(main, base);
        } finally {
            info.sourceDir = sourceDir;
        }
    }

    /**
     * Walks the About screen through a version check and an update, then checks the rebuilt
     * package, the cleanup and the server's download record.
     */
    private static void updateTo(Activity main, String base) throws Exception {
        AppDriver.selectTab(main, R.id.navigation_me);
        main.findViewById(R.id.fl_about).performClick();
        Activity about = AppDriver.followStarted();
        assertTrue(about instanceof AboutActivity);
        // The version text shown for the installed build.
        assertTrue(AppDriver.visibleTexts(about).contains("V1.0.0"));
        // The status view appears only after the screen's own check, which is why the test waits
        // here before tapping the check button.
        assertTrue(AppDriver.waitUntil(() -> about.findViewById(R.id.tv_version_status).isShown(), 20000));
        about.findViewById(R.id.fl_check_version).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.visibleTexts(about).contains("考勤统计优化"));
        // The update dialog is the dialog currently showing. Its update-now button starts the
        // download and the patching.
        AppDriver.showingDialog().findViewById(R.id.btn_update_now).performClick();
        assertTrue(AppDriver.waitUntil(AppDriver::hasStarted, 20000));
        // The installer intent is the next started activity. It is recognised by the
        // package-archive MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The rebuilt package may sit in the external cache dir or the internal one. Both are
        // accepted, and whichever exists is then read.
        File apk = new File(main.getExternalCacheDir() != null ? main.getExternalCacheDir() : main.getCacheDir(),
                "zld_face_rec_app1.1.0.apk");
        assertTrue(apk.exists() || new File(main.getCacheDir(), "zld_face_rec_app1.1.0.apk").exists());
        File got = apk.exists() ? apk : new File(main.getCacheDir(), "zld_face_rec_app1.1.0.apk");
        // The result must equal the server's full 1.1.0 package byte for byte, which shows that
        // applying the patch to 1.0.0 rebuilt it exactly.
        assertArrayEquals(download(base + "1.1.0.apk"), Files.readAllBytes(got.toPath()));
        // The downloaded patch must be gone from the folder once the package is built.
        assertFalse(new File(got.getParentFile(), "PATCH.patch").exists());
        assertTrue(AppDataCache.UserConfigCache.isUseIncrementalUpdate());
        // The server must have recorded a download of the 1.0.0-1.1.0 patch path, which shows the
        // patch was fetched rather than the full package.
        assertNotNull(AppDriver.server().getStore().first("downloads",
                d -> d.getString("path").equals("/app/package/1.0.0-1.1.0.patch")));
    }

    /** On a debug build, tapping the About logo nine times shows the monitor entry, which opens the monitor. */
    @Test
    public void aboutOpensMonitorOnDebugBuild() {
        Activity main = login("13800000002", "654321");
        ApplicationInfo info = ZLDApplication.getInstance().getApplicationInfo();
        // The debuggable flag is set on the application's info only for this test and cleared
        // again in the finally block.
        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        try {
            AppDriver.selectTab(main, R.id.navigation_me);
            main.findViewById(R.id.fl_about).performClick();
            Activity about = AppDriver.followStarted();
            // Nine taps on the logo, idling after each so every click is handled before the next
            // one.
            for (int i = 0; i < 9; i++) {
                about.findViewById(R.id.img_title_logo).performClick();
                AppDriver.idle();
            }
            // The monitor entry becomes tappable only after the nine taps.
            about.findViewById(R.id.fl_monitor).performClick();
            assertTrue(AppDriver.followStarted() instanceof MonitorActivity);
        } finally {
            info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }

    /** Feedback with a photo is kept by the stand-in with its picture. */
    @Test
    public void feedbackWithPhoto() throws Exception {
        Activity feedback = openFeedback();
        ((EditText) feedback.findViewById(R.id.et_input_content)).setText("考勤机下午无法识别人脸");
        // The photo grid. Its first child is the cell that opens the photo source dialog.
        RecyclerView photos = feedback.findViewById(R.id.recycler_view);
        photos.getChildAt(0).performClick();
        AppDriver.showingDialog().findViewById(R.id.tv_album).performClick();
        // The album pick is the next activity started by the feedback screen. Its result is
        // answered below.
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        File photo = new File(feedback.getCacheDir(), "site.jpg");
        // A 40x30 solid-blue bitmap written as a JPEG at quality 90 to a file in the cache,
        // standing in for the picked photo.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns RESULT_OK with the file's Uri as data, as the album would, and delivers it for
        // the pick intent taken above.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppDriver.idle();
        // After one photo the grid's adapter reports 2 items.
        assertEquals(2, photos.getAdapter().getItemCount());
        feedback.findViewById(R.id.btn_commit).performClick();
        // The screen finishes only after the server has accepted the feedback, hence the wait.
        assertTrue(AppDriver.waitUntil(feedback::isFinishing, 20000));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        JSONObject kept = AppDriver.server().getStore().first("feedbacks", f -> true);
        assertEquals("考勤机下午无法识别人脸", kept.getString("content"));
        assertEquals(2, kept.getIntValue("user_id"));
        // Stored picture paths start with "media/". Cutting that prefix gives the key under which
        // the server kept the uploaded file.
        String pic = kept.getJSONArray("pics").getString(0);
        assertNotNull(AppDriver.server().getStore().media(pic.substring("media/".length())));
    }

    /** Feedback without text is refused by the screen; nothing is sent. */
    @Test
    public void emptyFeedbackIsRefused() {
        Activity feedback = openFeedback();
        // The text box is left empty, so the screen refuses the commit on its own with the toast
        // below.
        feedback.findViewById(R.id.btn_commit).performClick();
        AppDriver.idle();
        assertEquals("请填写内容描述", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // The feedbacks table is still empty, so no request reached the server.
        assertTrue(AppDriver.server().getStore().select("feedbacks", f -> true).isEmpty());
    }

    /** An account without real name is asked for it at login; the read ID card confirms it on the stand-in. */
    @Test
    public void realNameConfirmation() {
        // Here the consent and login steps are driven by hand instead of through login, because
        // this account stops on the login form with a dialog rather than opening a new screen.
        Activity form = AppDriver.acceptConsent();
        AppDriver.logIn(form, "13800001001", "100100");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(form).contains("实名认证"), 20000));
        // Confirming the dialog opens the ID-card input screen.
        AppDriver.showingDialog().findViewById(R.id.btn_ensure).performClick();
        Activity input = AppDriver.followStarted();
        assertTrue(input instanceof InputIDCardActivity);
        // The card's data is placed in the shared cache, where the confirmation screen reads it.
        // The screen is then started directly with that card.
        UserIDCardInfoCache.getInstance().setIdCardEntity(new IDCardEntity("李建明", "330106199001011234", "男", "汉"));
        Activity confirm = AppDriver.start(new Intent(input, AuthenticationConfirmActivity.class));
        assertTrue(AppDriver.visibleTexts(confirm).contains("330106199001011234"));
        confirm.findViewById(R.id.btn_authentication).performClick();
        assertTrue(AppDriver.waitUntil(confirm::isFinishing, 20000));
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // The server's account 1001 must now hold the confirmed name and ID number.
        JSONObject account = AppDriver.server().getStore().first("accounts", a -> a.getIntValue("user_id") == 1001);
        assertEquals("李建明", account.getString("realname"));
        assertEquals("330106199001011234", account.getString("id_num"));
    }

    /** An ID number the server refuses shows its message, the button works again and nothing changes. */
    @Test
    public void wrongIdNumberIsRefused() {
        // A 14-digit number, shorter than the 18 digits of the accepted one in the test above,
        // which the server refuses.
        Activity confirm = openConfirmation("33010619900101");
        confirm.findViewById(R.id.btn_authentication).performClick();
        // The button is disabled while the request runs, so waiting for it to be enabled again
        // means the answer has arrived.
        assertTrue(AppDriver.waitUntil(() -> confirm.findViewById(R.id.btn_authentication).isEnabled(), 20000));
        assertEquals("身份证信息有误", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        // Account 2's stored real name is unchanged by the refused request.
        assertEquals("李明", AppDriver.server().getStore().first("accounts", a -> a.getIntValue("user_id") == 2).getString("realname"));
    }

    /** The main screen stores the project's face list in the database; the engine's licence stays refused. */
    @Test
    public void faceListIsStoredAndEngineStaysUnlicensed() {
        Activity main = login("13800000002", "654321");
        // The number of faces the server holds for project 1. At least two are expected before the
        // count is compared with the local database.
        int faces = AppDriver.server().getStore().select("faces", f -> f.getIntValue("project_id") == 1).size();
        assertTrue(faces >= 2);
        // The shown download-finished text marks the end of the face download.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(main).contains("下载完成"), 20000));
        List<User> users = DBManager.getInstance().getUserDao().loadAll();
        // The local table must hold exactly as many rows as the server holds faces for the
        // project.
        assertEquals(faces, users.size());
        assertTrue(users.stream().anyMatch(u -> "张三".equals(u.getPersonName()) && "木工班".equals(u.getTeamName())));
        // The activation task is run synchronously on the test thread. Afterwards the check must
        // still report that the engine needs activation.
        new ArcFaceActiveTask().run();
        assertTrue(ArcFaceActiveTask.checkFaceEngineNeedActive());
    }

    /** A later sync asks only for faces changed since the last one and adds them to those kept. */
    @Test
    public void laterFaceSyncIsIncremental() {
        Activity main = login("13800000002", "654321");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(main).contains("下载完成"), 20000));
        // The first download must store a non-empty time of the last change, which later syncs
        // send as their starting point.
        String since = AppDataCache.UserConfigCache.getLastModifyTime();
        assertFalse(since.isEmpty());
        int kept = DBManager.getInstance().getUserDao().loadAll().size();
        // A new face row with an empty image and, just below, a modify_time of now, so it counts
        // as changed since the stored time.
        JSONObject face = JSON.parseObject("{\"project_id\": 1, \"user_id\": 1004, \"user__employee__realname\": \"吴七\", \"faceImage\": \"\"}");
        face.put("modify_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        synchronized (AppDriver.server().getStore()) {
            AppDriver.server().getStore().insert("faces", face);
            // Gone on the server: a whole download would drop it, an incremental one keeps it.
            AppDriver.server().getStore().table("faces").remove(AppDriver.server().getStore().byId("faces", 1001));
        }
        EventBus.getDefault().post(new UpdateFaceListEvent());
        // Exactly one more row: the new face is added and the row removed on the server is kept.
        assertTrue(AppDriver.waitUntil(() -> DBManager.getInstance().getUserDao().loadAll().size() == kept + 1, 20000));
        assertTrue(DBManager.getInstance().getUserDao().loadAll().stream().anyMatch(u -> "吴七".equals(u.getPersonName())));
        // The person of the removed row is still found locally.
        assertTrue(DBManager.getInstance().getUserDao().loadAll().stream().anyMatch(u -> "孙五".equals(u.getPersonName())));
    }

    /** Every sync that stores changes moves the kept time of the last change on. */
    @Test
    public void eachFaceSyncMovesTheLastModifyTimeOn() throws Exception {
        Activity main = login("13800000002", "654321");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(main).contains("下载完成"), 20000));
        String since = AppDataCache.UserConfigCache.getLastModifyTime();
        // Times are kept to whole seconds (yyyy-MM-dd HH:mm:ss). Sleeping 1100 ms makes the new
        // face's time at least one second later than the stored one, so a moved time is visible.
        Thread.sleep(1100);
        JSONObject face = JSON.parseObject("{\"project_id\": 1, \"user_id\": 1004, \"user__employee__realname\": \"吴七\", \"faceImage\": \"\"}");
        face.put("modify_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        synchronized (AppDriver.server().getStore()) {
            AppDriver.server().getStore().insert("faces", face);
        }
        EventBus.getDefault().post(new UpdateFaceListEvent());
        // The stored time of the last change must differ from the one read before the sync.
        assertTrue(AppDriver.waitUntil(() -> !since.equals(AppDataCache.UserConfigCache.getLastModifyTime()), 20000));
    }

    /** An opened notification shows the messages when signed in, the login otherwise; the link starts the app. */
    @Test
    public void notificationsAndLinkOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zld://open"));
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        link.setClassName(app, target.activityInfo.name);
        assertTrue(AppDriver.start(link) instanceof SchemeFilterActivity);
        // The link screen starts the splash screen, checked by class name on the next started
        // intent.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // An opened-notification broadcast sent to the receiver while signed out leads to the
        // login screen.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setClass(app, ClientReceiver.class));
        AppDriver.idle();
        assertTrue(AppDriver.followStarted() instanceof LoginActivity);
        login("13800000002", "654321");
        // Clears the screens queued by the login, so the screen after the second broadcast is the
        // first one taken.
        drainStarted();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setClass(app, ClientReceiver.class));
        // The messages screen starts asynchronously after the broadcast, so the test waits up to
        // 5000 ms for it.
        assertTrue(AppDriver.waitUntil(AppDriver::hasStarted, 5000));
        assertTrue(AppDriver.followStarted() instanceof MessageActivity);
    }

    /** The crane-alarm ticker shows the cranes' alarms and follows the stand-in's pushes. */
    @Test
    public void craneAlarmTickerFollowsPushes() {
        // A crane for project 1 with one alarm message and no pre-alarm messages.
        JSONObject crane = JSON.parseObject("{\"project_id\": 1, \"name\": \"1号塔吊\", \"alarm_msg\": [\"力矩超限\"], \"pre_alarm_msg\": []}");
        synchronized (AppDriver.server().getStore()) {
            // The project's only crane.
            AppDriver.server().getStore().table("cranes").removeIf(c -> ((JSONObject) c).getIntValue("project_id") == 1);
            AppDriver.server().getStore().insert("cranes", crane);
        }
        Activity main = confirmLoginProject(login("13800000001", "123456"), "城西综合体一期");
        TextView ticker = main.findViewById(R.id.tv_crane_alarm_tag);
        // The ticker text is the fixed prefix followed by the crane's name and its message.
        assertTrue(AppDriver.waitUntil(() -> "请注意:1号塔吊力矩超限".equals(ticker.getText().toString()), 20000));
        // A pause of about one second before the crane's messages are changed.
        AppDriver.waitUntil(() -> false, 1000);
        synchronized (AppDriver.server().getStore()) {
            // The inserted object itself is changed under the lock: the alarm list is emptied and
            // a pre-alarm message is added.
            crane.put("alarm_msg", new JSONArray());
            crane.put("pre_alarm_msg", JSON.parseArray("[\"风速接近上限\"]"));
        }
        // The ticker refreshes on the main looper's clock, so it only picks up the change when
        // that clock is advanced.
        assertTrue(waitWithClock(() -> "请注意:1号塔吊风速接近上限".equals(ticker.getText().toString())));
    }

    /** A status change of the current project forces the logout it names. */
    @Test
    public void projectStatusChangeForcesLogout() {
        login("13800000002", "654321");
        // A one-second pause, then queued screens are cleared, so the login screen taken below
        // comes from the status change.
        AppDriver.waitUntil(() -> false, 1000);
        drainStarted();
        synchronized (AppDriver.server().getStore()) {
            // Setting project 1's status on the server is the only change made. The app must
            // notice it by itself.
            AppDriver.server().getStore().byId("projects", 1).put("status", "停工");
        }
        assertTrue(AppDriver.waitUntil(AppDriver::hasStarted, 20000));
        assertTrue(AppDriver.followStarted() instanceof LoginActivity);
        assertEquals("工程状态发生变化, 请重新登录", ShadowToast.getTextOfLatestToast());
        // Logging out clears the saved login state and the saved password.
        assertFalse(AppDataCache.UserConfigCache.getLoginState(RuntimeEnvironment.getApplication()));
        assertEquals("", AppDataCache.UserConfigCache.getLoginPassword());
        assertEquals("停工", AppDriver.server().getStore().byId("projects", 1).getString("status"));
    }

    /** Launches the app, accepts the consent once it shows and logs in: the screen the login opens. */
    private static Activity login(String account, String password) {
        // The consent dialog shows after launch, so the test waits up to 20000 ms for a dialog
        // before using it.
        AppDriver.launch();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.showingDialog() != null, 20000));
        Dialog consent = AppDriver.showingDialog();
        ((CheckBox) consent.findViewById(R.id.cb_agree)).setChecked(true);
        consent.findViewById(R.id.btn_dialog_commit).performClick();
        Activity form = AppDriver.followStarted();
        AppDriver.logIn(form, account, password);
        // With the clock running, a connection that dropped between tests reconnects as it would on a device.
        assertTrue(form + " " + AppDriver.visibleTexts(form) + " " + ShadowToast.getTextOfLatestToast(),
                waitWithClock(AppDriver::hasStarted));
        Activity next = AppDriver.followStarted();
        // A short pause lets the screen opened by the login start loading before it is returned.
        AppDriver.waitUntil(() -> false, 300);
        return next;
    }

    private static Activity openScanner() {
        // The camera permission is granted on the shadow application before the scanner screen is
        // opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = login("13800000002", "654321");
        AppDriver.selectTab(main, R.id.navigation_project_info_selected);
        drainStarted();
        // The add-menu icon on the workbench opens the scanner.
        main.findViewById(R.id.img_add_menu).performClick();
        Activity scan = AppDriver.followStarted();
        assertTrue(scan instanceof ScanQRCodeActivity);
        return scan;
    }

    /** Hands the scanner's camera one NV21 preview frame showing the text as a QR code. */
    private static void showFrame(Activity scan, String text) throws Exception {
        // The QR code is drawn at 240x240, the same size as the camera preview set below.
        int size = 240;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // An NV21 frame has a full-size luma plane followed by a half-size chroma plane, so the
        // length is 240*240*3/2 = 86400 bytes.
        byte[] frame = new byte[size * size * 3 / 2];
        // 128 is neutral chroma. Only the luma plane is overwritten below, which leaves a
        // grey-scale image.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules become luma 0 and light ones 255. The matrix is read as (x, y) and
                // written row by row into the first size*size bytes.
                frame[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        QRCodeView view = scan.findViewById(R.id.qr_code_view);
        // The view's camera is a private field, read through reflection so the frame can be
        // delivered with the camera it expects.
        Field field = QRCodeView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(view);
        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the frame, or the decoder would read the bytes with the
        // wrong width and height.
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        // The frame is delivered straight to the view's preview callback, just as the camera would
        // deliver it.
        view.onPreviewFrame(frame, camera);
        // A pause of about 300 ms lets the decoding and its result reach the screen.
        AppDriver.waitUntil(() -> false, 300);
    }

    private static Activity openFeedback() {
        Activity main = login("13800000002", "654321");
        AppDriver.selectTab(main, R.id.navigation_me);
        main.findViewById(R.id.fl_feedback).performClick();
        Activity feedback = AppDriver.followStarted();
        assertTrue(feedback instanceof FeedbackActivity);
        return feedback;
    }

    /** The confirmation as the ID-card screen opens it, with the card it read. */
    private static Activity openConfirmation(String number) {
        login("13800000002", "654321");
        // The card's data is placed in the shared cache, where the confirmation screen reads it,
        // before the screen is started.
        UserIDCardInfoCache.getInstance().setIdCardEntity(new IDCardEntity("李建明", number, "男", "汉"));
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), AuthenticationConfirmActivity.class));
    }

    /** Like AppDriver.waitUntil, but lets the main looper's clock run on with the time passed. */
    private static boolean waitWithClock(java.util.function.BooleanSupplier condition) {
        // Up to 100 rounds. Each round advances the main looper's clock by 200 ms and also waits
        // about 200 ms of real time, so the wait ends after roughly 20 seconds on both clocks.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            AppDriver.waitUntil(() -> false, 200);
        }
        // The condition is checked once more, so a condition that became true in the last round
        // still counts.
        return condition.getAsBoolean();
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole response in 8192-byte chunks until read returns -1. The stream is closed
        // by try-with-resources.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toByteArray();
        }
    }

    /** Picks the project in the project list and taps "完成"; returns the main screen it opens. */
    private static Activity confirmLoginProject(Activity projects, String name) {
        // The list loads asynchronously, so the project's name must be shown before its row is
        // tapped.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(projects).contains(name), 20000));
        clickRow(projects, name);
        // The right-hand toolbar button confirms the pick. The wait result is ignored here, and
        // followStarted takes whatever screen was started.
        projects.findViewById(R.id.tv_toolbar_right).performClick();
        AppDriver.waitUntil(AppDriver::hasStarted, 20000);
        Activity main = AppDriver.followStarted();
        AppDriver.waitUntil(() -> false, 300);
        return main;
    }

    /** Taps the list row showing the text, once the list shows it. */
    static void clickRow(Activity activity, String text) {
        View[] found = new View[1];
        assertTrue(text, AppDriver.waitUntil(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null, 20000));
        View row = found[0];
        // Climbs from the found label to the view whose parent is the RecyclerView, which is the
        // row that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Idling lets the row's click handler and anything it posts run before the caller
        // continues.
        AppDriver.idle();
    }

    static View find(View view, String text) {
        // A RecyclerView that already has a width is measured at that width and up to 20000 px
        // high, then laid out at that height. This binds rows that lie below the screen so their
        // texts can be found.
        if (view instanceof RecyclerView && view.getWidth() > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getTop() + view.getMeasuredHeight());
        }
        // Matches the whole text exactly, not a substring. The search is depth-first, so the first
        // match in child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Forgets the screens a screen opened by itself (a settings page), as a person backs out of them. */
    private static void drainStarted() {
        // Each call takes one queued started activity off the application's queue, idling in
        // between, until the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            AppDriver.idle();
        }
    }
}
