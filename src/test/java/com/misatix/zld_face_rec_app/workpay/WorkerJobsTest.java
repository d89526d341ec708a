/*
 * Drives the app's worker, team, employee and temperature screens from the workbench under
 * Robolectric, logging in before every test and checking both what the screens show and what lands
 * in the server's store. setUp points the app at the seeded server and registers a lifecycle
 * callback that collects every created activity in OPEN. tearDown then destroys those activities
 * through closeAll. The static helpers wrap taps, waits and layout: each tap is followed by
 * AppDriver.idle so posted work runs. Each wait hands a condition and a timeout to
 * AppDriver.waitUntil, and the await helpers then repeat the check as an assertion with a readable
 * message. Tests read store records by table and id to verify the server side, and a few change
 * them to act as another client.
 */
package com.misatix.zld_face_rec_app.workpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.cytelio.widget.loopview.LoopView;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.ShowImageActivity;
import com.misatix.zld_face_rec_app.view.employee.EmployeeDetailActivity;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.view.team.TeamDetailActivity;
import com.misatix.zld_face_rec_app.view.worker.WorkerInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/**
 * Workers, teams, employees and the body-temperature register, from the workbench.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerJobsTest {
    /**
     * The main screen reached by login in setUp; each test opens its workbench entries from it.
     */
    protected Activity main;


    @Before
    public void setUp() throws Exception {
        // Order matters: the server and the lifecycle hook are set before launch, so the login and
        // every screen after it use the seeded data and are recorded in OPEN.
        pointAtStub();
        main = login();
    }

    /** The seeded stand-in, and every screen opened from now on kept for closeAll. */
    static void pointAtStub() throws Exception {
        AppDriver.pointAtStub();
        // Destroys whatever an earlier test left open before the new callback starts recording.
        closeAll();
        // Only creation is observed, so activities are added in creation order and leave the list
        // only through closeAll.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityCreated() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                OPEN.add(activity);
            }
        });
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Destroys the screens the test opened, as leaving the app would, so none of them answers the
     * next test's messages and events.
     */
    static void closeAll() {
        // Activities the app already destroyed are skipped, so performDestroy runs at most once
        // per activity even if it appears in the list twice.
        for (Activity activity : OPEN) {
            if (!activity.isDestroyed()) {
                // performDestroy is Activity's hidden lifecycle step, called reflectively here to
                // run onDestroy outside any activity controller.
                ReflectionHelpers.callInstanceMethod(activity, "performDestroy");
            }
        }
        // The list is static and lives for the whole JVM, so it is emptied for the next test.
        OPEN.clear();
        // A debounced (ButterKnife) tap waits for a posted task to allow the next one; a task left
        // in a closed screen would keep every later tap from arriving.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Filled by the lifecycle callback registered in pointAtStub and emptied only by closeAll.
     */
    private static final List<Activity> OPEN = new ArrayList<>();

    /** The seeded account logged in: the main screen (the first login of a JVM may take long). */
    static Activity login() {
        AppDriver.launch();
        // A one-element array lets the lambda below hand the dialog it finds back out, since a
        // lambda can only capture effectively final locals.
        Dialog[] shown = new Dialog[1];
        AppDriver.waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Keeps the last showing dialog that holds the agree checkbox; dialogs without it
                // leave an earlier match in place.
                shown[0] = dialog.isShowing() && dialog.findViewById(R.id.cb_agree) != null ? dialog : shown[0];
            }
            // Stops when the consent dialog is up or when the app has already started another
            // activity, since a kept consent lets the splash move on without showing it.
            return shown[0] != null || AppDriver.hasStarted();
        }, 5000);
        Dialog consent = shown[0];
        // Only when consent was asked: the box is ticked first, and the dialog is committed after.
        if (consent != null) {
            ((CheckBox) consent.findViewById(R.id.cb_agree)).setChecked(true);
            click(consent, R.id.btn_dialog_commit);
        }
        // The activity the splash started, which is the login screen, or the main screen when an
        // earlier login was kept.
        Activity login = AppDriver.followStarted();
        if (!(login instanceof LoginActivity)) {
            // The consent (and the login) kept from before: the splash went on by itself.
            return login;
        }
        // Logs in with the seeded account's phone and password, then allows up to 60000 ms for the
        // next screen to start.
        AppDriver.logIn(login, "13800000002", "654321");
        AppDriver.waitUntil(AppDriver::hasStarted, 60000);
        Activity main = AppDriver.followStarted();
        // On failure the message carries the latest toast and the login screen's texts, to show
        // why login did not go on.
        assertNotNull("login: " + ShadowToast.getTextOfLatestToast() + AppDriver.visibleTexts(login), main);
        return main;
    }

    /**
     * The store behind the server, so tests see the exact records the app's requests changed and
     * can change them as another client would.
     */
    static Store store() {
        return AppDriver.server().getStore();
    }

    /**
     * Looks the record up again at each call, so a call after an action sees the new values.
     */
    static JSONObject record(String table, int id) {
        return store().byId(table, id);
    }

    /** Waits until the screen shows all these texts. */
    static void await(Activity activity, String... texts) {
        // Lays the screen out before each check, so RecyclerView rows are bound and their texts
        // count as visible; the loop after it names the first missing text.
        AppDriver.waitUntil(() -> AppDriver.visibleTexts(layOut(activity)).containsAll(java.util.Arrays.asList(texts)), 60000);
        for (String text : texts) {
            assertTrue(text + " not in " + AppDriver.visibleTexts(activity), AppDriver.visibleTexts(activity).contains(text));
        }
    }

    static void awaitToast(String text) {
        // Only the latest toast counts: an earlier matching toast followed by another one does not
        // satisfy the wait.
        AppDriver.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the visible view showing this text, or the nearest clickable parent of it. */
    static void tap(View root, String text) {
        View view = AppDriver.find(root, text);
        assertNotNull("no " + text, view);
        // Climbs from the matched view, usually a TextView, to its first clickable ancestor such
        // as a list row; with none clickable it stops at the root and clicks that.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs posted work, such as a started activity or the debounce reset, before the next
        // step.
        AppDriver.idle();
    }

    /** Taps the view of the activity; a debounced tap lets the next one through only once the looper ran. */
    static void click(Activity activity, int id) {
        // The id must be in the current layout; findViewById gives null otherwise and the call
        // throws.
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppDriver.idle();
    }

    static void tap(Activity activity, String text) {
        tap(layOut(activity).getWindow().getDecorView(), text);
    }

    /** Lays the activity's lists out at full height, so every row is bound, as a person scrolling sees them. */
    static Activity layOut(Activity activity) {
        layOut(activity.getWindow().getDecorView());
        return activity;
    }

    private static void layOut(View view) {
        // Only a RecyclerView that was already laid out (width above 0) is remeasured, at its own
        // width and up to 20000 px high, so all rows get bound; e.g. 30 rows of 150 px take 4500
        // px and all are created instead of the few that fit the screen.
        if (view instanceof RecyclerView && view.getWidth() > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            // Keeps the left, top and right edges and only moves the bottom to the measured
            // height; children of the list are not visited further.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getTop() + view.getMeasuredHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOut(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Picks the row of the showing wheel selector dialog and confirms it. */
    static void pick(int position) {
        Dialog dialog = AppDriver.showingDialog();
        ((LoopView) dialog.findViewById(R.id.loop_view_first)).setCurrentPosition(position);
        click(dialog, R.id.tv_zld_base_ensure);
        AppDriver.idle();
    }

    @Test
    public void j40_onSiteWorkersLeaveAtOnce() {
        Activity list = AppDriver.openWorkbenchEntry(main, "工人管理");
        // A state must be chosen before batch mode; batchNeedsAStatusAndASelection shows the
        // refusal otherwise.
        click(list, R.id.ll_state);
        pick(1);
        await(list, "张三", "赵四", "孙五");
        click(list, R.id.tv_toolbar_option);
        // Select all ticks the three listed contracts, 1501 to 1503, and the one batch request
        // sets each to status 1.
        click(list, R.id.ll_select_all);
        click(list, R.id.btn_confirm);
        AppDriver.confirm();
        awaitToast("操作成功!");
        for (int id = 1501; id <= 1503; id++) {
            assertEquals(1, record("worker_contracts", id).getIntValue("status"));
        }
        // With all three gone, the status 0 filter has no rows left, so the empty view shows.
        AppDriver.waitUntil(() -> list.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE, 20000);
        assertFalse(AppDriver.visibleTexts(list).contains("张三"));
    }

    /**
     * Checks that a second batch sends only the rows ticked in it: contract 1501 is set back to
     * status 0 between the batches, so if the second request resent it, its status would turn 1
     * again.
     */
    @Test
    public void aSecondBatchSendsOnlyItsOwnWorkers() {
        Activity list = AppDriver.openWorkbenchEntry(main, "工人管理");
        click(list, R.id.ll_state);
        pick(1);
        await(list, "张三", "赵四");
        click(list, R.id.tv_toolbar_option);
        selectRow(list, "张三");
        click(list, R.id.btn_confirm);
        AppDriver.confirm();
        awaitToast("操作成功!");
        // Waits for the reloaded list, so the second selection starts from the refreshed rows.
        AppDriver.waitUntil(() -> !AppDriver.visibleTexts(layOut(list)).contains("张三"), 20000);
        // Meanwhile 张三 is back on site, entered from another phone.
        record("worker_contracts", 1501).put("status", 0);
        click(list, R.id.tv_toolbar_option);
        selectRow(list, "赵四");
        click(list, R.id.btn_confirm);
        AppDriver.confirm();
        // No toast is awaited here; the store change is the sign that the second request went
        // through.
        AppDriver.waitUntil(() -> record("worker_contracts", 1502).getIntValue("status") == 1, 20000);
        assertEquals(1, record("worker_contracts", 1502).getIntValue("status"));
        assertEquals(0, record("worker_contracts", 1501).getIntValue("status"));
    }

    /** Ticks the row showing this name in a list in select mode. */
    private static void selectRow(Activity activity, String name) {
        View row = AppDriver.find(layOut(activity).getWindow().getDecorView(), name);
        assertNotNull("no " + name, row);
        // Climbs to the row that is a direct child of the RecyclerView and taps that row's own
        // select tag, not whatever the name's view is nested in.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_select_tag).performClick();
        AppDriver.idle();
    }

    @Test
    public void batchNeedsAStatusAndASelection() {
        Activity list = AppDriver.openWorkbenchEntry(main, "工人管理");
        await(list, "张三");
        click(list, R.id.tv_toolbar_option);
        // Read at once without a wait, since click already ran the looper.
        assertEquals("请选择在场状态后进行批量操作!", ShadowToast.getTextOfLatestToast());
        click(list, R.id.ll_state);
        pick(2);
        await(list, "周全");
        click(list, R.id.tv_toolbar_option);
        // Confirm with nothing ticked is refused, and contract 1504 keeps status 1, so no request
        // changed it.
        click(list, R.id.btn_confirm);
        assertEquals("请至少选择一个后再试!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, record("worker_contracts", 1504).getIntValue("status"));
    }

    @Test
    public void j41_workerInfoTeamWorkTypeAndLeave() {
        Activity list = AppDriver.openWorkbenchEntry(main, "工人管理");
        await(list, "赵四");
        tap(list, "赵四");
        Activity info = AppDriver.followStarted();
        assertTrue(info instanceof WorkerInfoActivity);
        // The info screen for contract 1502 shows team, work type, state, bank, card number and
        // the face prompt.
        await(info, "赵四", "木工班", "木工", "在场", "中国农业银行", "6228480000000002", "录入头像");
        click(info, R.id.fl_team);
        Activity teams = AppDriver.followStarted();
        await(teams, "钢筋班");
        tap(teams, "钢筋班");
        // The new team is picked, then applied through the toolbar option behind a confirmation;
        // team_id of 1502 becomes 2.
        click(teams, R.id.tv_toolbar_option);
        AppDriver.confirm();
        awaitToast("更换成功");
        assertEquals(2, record("worker_contracts", 1502).getIntValue("team_id"));
        // The info screen, still open underneath, shows the new team without being restarted.
        await(info, "钢筋班");
        click(info, R.id.fl_worktype);
        Activity workTypes = AppDriver.followStarted();
        await(workTypes, "架子工");
        tap(workTypes, "架子工");
        click(workTypes, R.id.tv_toolbar_right);
        AppDriver.confirm();
        // This screen signals success only by finishing, so the wait is on isFinishing rather than
        // a toast.
        AppDriver.waitUntil(workTypes::isFinishing, 20000);
        assertEquals(1402, record("worker_contracts", 1502).getIntValue("worktype_id"));
        // Last, the worker leaves from the info screen, which sets status 1 and a
        // real_terminal_time.
        click(info, R.id.tv_toolbar_option);
        AppDriver.confirm();
        awaitToast("操作成功!");
        assertEquals(1, record("worker_contracts", 1502).getIntValue("status"));
        assertNotNull(record("worker_contracts", 1502).getString("real_terminal_time"));
    }

    /**
     * NATIVE graphics mode gives real bitmap handling, and the FaceCamera shadow makes takePicture
     * return the JPEG built below.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = FaceCamera.class)
    public void j41_faceUpdatedAndShown() throws Exception {
        Activity list = AppDriver.openWorkbenchEntry(main, "工人管理");
        await(list, "孙五");
        tap(list, "孙五");
        Activity info = AppDriver.followStarted();
        await(info, "孙五", "更换");
        click(info, R.id.fl_icon);
        // Kept to hand the face screen's result back by hand, since Robolectric does not deliver
        // results between activities by itself.
        Intent asked = Shadows.shadowOf(info).peekNextStartedActivityForResult().intent;
        Activity face = AppDriver.followStarted();
        // A 480 by 640 RGB image with a filled oval spanning x 120 to 360 and y 160 to 480,
        // encoded as JPEG by the JDK's ImageIO and set on FaceCamera before the shutter is
        // pressed.
        java.awt.image.BufferedImage photo = new java.awt.image.BufferedImage(480, 640, java.awt.image.BufferedImage.TYPE_INT_RGB);
        photo.createGraphics().fillOval(120, 160, 240, 320);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(photo, "jpg", jpeg);
        FaceCamera.picture = jpeg.toByteArray();
        click(face, R.id.img_take_photo);
        AppDriver.waitUntil(() -> AppDriver.showingDialog() != null && AppDriver.showingDialog().findViewById(R.id.btn_ok) != null, 20000);
        click(AppDriver.showingDialog(), R.id.btn_ok);
        awaitToast("更新成功");
        String image = record("faces", 1550).getString("faceImage");
        // The stored image is a URL; the part after "/media/" (7 characters) is the store's media
        // key, e.g. ".../media/a.jpg" gives "a.jpg", and the store must hold bytes for it.
        assertNotNull(store().media(image.substring(image.indexOf("/media/") + 7)));
        Shadows.shadowOf(info).receiveResult(asked, Shadows.shadowOf(face).getResultCode(), null);
        // The picture can be opened once the reloaded face is shown.
        AppDriver.waitUntil(() -> {
            // The click sits inside the condition, so it is repeated until one of the clicks
            // starts an activity.
            click(info, R.id.img_user_icon);
            return AppDriver.hasStarted();
        }, 20000);
        Activity shown = AppDriver.followStarted();
        assertTrue(shown instanceof ShowImageActivity);
        // The opened screen gets the same URL that the store holds, in the intent_01 extra.
        assertEquals(image, shown.getIntent().getStringExtra("intent_01"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void j41_leftWorkerEditedAndBackOnSite() {
        Activity list = AppDriver.openWorkbenchEntry(main, "工人管理");
        click(list, R.id.ll_state);
        pick(2);
        await(list, "周全");
        tap(list, "周全");
        Activity info = AppDriver.followStarted();
        await(info, "周全", "离场", "进场");
        // A worker who left can't have the bank card changed.
        click(info, R.id.ll_worker_bank);
        assertEquals("工人已离场,请先进场!", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.hasStarted());
        // On a worker who left, the toolbar option opens the edit screen for going back on site;
        // its request is kept to return the result.
        click(info, R.id.tv_toolbar_option);
        Intent asked = Shadows.shadowOf(info).peekNextStartedActivityForResult().intent;
        Activity edit = AppDriver.followStarted();
        await(edit, "工人", "钢筋班", "钢筋工", "立即进场");
        click(edit, R.id.tv_toolbar_option);
        AppDriver.waitUntil(edit::isFinishing, 20000);
        // Going back on site resets status to 0 and clears real_terminal_time to null.
        assertEquals(0, record("worker_contracts", 1504).getIntValue("status"));
        assertEquals(null, record("worker_contracts", 1504).get("real_terminal_time"));
        // Back on the worker info, which reloads the contract.
        Shadows.shadowOf(info).receiveResult(asked, Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        ((java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>>) ReflectionHelpers
                .getStaticField(AppDriver.class, "controllers")).get(info).pause().resume();
        // The pause and resume above go through the controller AppDriver keeps for this activity
        // in its private static controllers map; after them the screen reads on site, and the
        // enter action is gone.
        await(info, "在场", "离场");
        assertFalse(AppDriver.visibleTexts(info).contains("进场"));
    }

    /** The camera hands over the photo the test holds up to it. */
    @Implements(Camera.class)
    public static class FaceCamera extends ShadowCamera {
        /**
         * Static because Robolectric creates the shadow itself, so the test sets the bytes here
         * before the shutter is pressed.
         */
        static byte[] picture;
        @RealObject
        Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Calls only the JPEG callback, at once, with the held bytes and the real camera; the
            // shutter and raw callbacks are not called.
            jpeg.onPictureTaken(picture, real);
        }
    }

    @Test
    public void j42_teamAddedEditedAndDeleted() {
        Activity list = AppDriver.openWorkbenchEntry(main, "班组管理");
        await(list, "木工班", "钢筋班");
        click(list, R.id.tv_toolbar_option);
        Activity add = AppDriver.followStarted();
        ((TextView) add.findViewById(R.id.et_team_name)).setText("架子班");
        ((TextView) add.findViewById(R.id.et_contact_phone)).setText("13900001502");
        ((TextView) add.findViewById(R.id.et_contact_name)).setText("吴七");
        // A condition that never holds turns this into a plain wait for the full 1000 ms timeout
        // before the company picker opens.
        AppDriver.waitUntil(() -> false, 1000);
        click(add, R.id.fl_select_company);
        // The picker is a PopupWindow whose content is not laid out in the test, so it is measured
        // 1080 wide and up to 2000 high and placed at the origin before the company row can be
        // found.
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, 1080, popup.getMeasuredHeight());
        tap(popup, "宏达劳务有限公司");
        click(add, R.id.tv_toolbar_option);
        AppDriver.waitUntil(add::isFinishing, 20000);
        // The test keeps this JSONObject, and the rename later shows on it, so the edit changed
        // the stored object in place.
        JSONObject team = store().first("teams", t -> "架子班".equals(t.getString("name")));
        assertEquals(2, team.getIntValue("company_id"));
        assertEquals("吴七", team.getString("contact_name"));
        await(list, "架子班");
        tap(list, "架子班");
        Activity detail = AppDriver.followStarted();
        assertTrue(detail instanceof TeamDetailActivity);
        await(detail, "架子班", "宏达劳务有限公司", "吴七");
        click(detail, R.id.tv_toolbar_right);
        tap(AppDriver.showingDialog().getWindow().getDecorView(), "编辑");
        Activity edit = AppDriver.followStarted();
        ((TextView) edit.findViewById(R.id.et_team_name)).setText("架子二班");
        click(edit, R.id.tv_toolbar_option);
        AppDriver.confirm();
        AppDriver.waitUntil(edit::isFinishing, 20000);
        assertEquals("架子二班", team.getString("name"));
        // The list, still open under the detail screen, shows the new name.
        await(list, "架子二班");
        click(detail, R.id.tv_toolbar_right);
        tap(AppDriver.showingDialog().getWindow().getDecorView(), "删除");
        AppDriver.confirm();
        // The delete clears the team from the list and from the store.
        AppDriver.waitUntil(() -> !AppDriver.visibleTexts(list).contains("架子二班"), 20000);
        assertEquals(null, store().first("teams", t -> "架子二班".equals(t.getString("name"))));
    }

    @Test
    public void teamWithoutNameIsNotSent() {
        Activity list = AppDriver.openWorkbenchEntry(main, "班组管理");
        await(list, "木工班");
        click(list, R.id.tv_toolbar_option);
        Activity add = AppDriver.followStarted();
        click(add, R.id.tv_toolbar_option);
        assertEquals("请填写班组名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The store still holds only the two seeded teams, so nothing was sent.
        assertEquals(2, store().table("teams").size());
    }

    @Test
    public void teamWithWorkersOnSiteStays() {
        Activity list = AppDriver.openWorkbenchEntry(main, "班组管理");
        await(list, "木工班");
        tap(list, "木工班");
        Activity detail = AppDriver.followStarted();
        click(detail, R.id.tv_toolbar_right);
        tap(AppDriver.showingDialog().getWindow().getDecorView(), "删除");
        AppDriver.confirm();
        // Team 1 still has contracts on site, so the delete is refused with this toast and record
        // 1 stays.
        awaitToast("班组下还有在场工人，不能删除");
        assertNotNull(record("teams", 1));
    }

    @Test
    public void j43_employeeListAndDetail() {
        Activity list = AppDriver.openWorkbenchEntry(main, "员工管理");
        await(list, "王建国", "李明");
        tap(list, "李明");
        Activity detail = AppDriver.followStarted();
        assertTrue(detail instanceof EmployeeDetailActivity);
        // The phone shown is the same number used for login.
        await(detail, "李明", "13800000002", "劳务员", "录入头像");
    }

    @Test
    public void j44_temperatureRegisteredAndCounted() {
        Activity list = AppDriver.openWorkbenchEntry(main, "体温登记");
        await(list, "张三");
        // No one on site has a reading yet.
        int onSite = store().select("worker_contracts", c -> c.getIntValue("project_id") == 1 && c.getIntValue("status") == 0).size();
        assertEquals(String.valueOf(onSite), ((TextView) list.findViewById(R.id.tv_temperature_null_count)).getText().toString());
        tap(list, "张三");
        Dialog dialog = AppDriver.showingDialog();
        // Appended one character at a time, like typing, rather than set as a whole.
        for (char c : "37.5".toCharArray()) {
            ((TextView) dialog.findViewById(R.id.tv_input_morning)).append(String.valueOf(c));
        }
        for (char c : "36.5".toCharArray()) {
            ((TextView) dialog.findViewById(R.id.tv_input_afternoon)).append(String.valueOf(c));
        }
        click(dialog, R.id.btn_ensure);
        awaitToast("修改成功");
        await(list, "张三", "37.5℃", "36.5℃");
        // After the first worker's morning reading of 37.5, the abnormal count reads 1.
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_temperature_abnormal_count)).getText().toString());
        JSONObject reading = store().first("worker_temperatures", t -> t.getIntValue("contract_id") == 1501);
        // The stored reading is found by contract id 1501, not by worker.
        assertEquals(37.5, reading.getDoubleValue("morning_temp"), 0.001);
    }
}
