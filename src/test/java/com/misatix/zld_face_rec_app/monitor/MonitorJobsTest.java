/*
 * Drives the app through Robolectric against the stub server set up by AppDriver.pointAtStub,
 * covering the monitoring, attendance-machine, card, helmet, search, store and mechanical screens
 * end to end. A test may first rewrite the server's records with arrange, then reaches its screen
 * with open, which logs in, pins a monitoring entry among the common apps when the label needs it,
 * and taps the workbench entry. Screens opened later are built with follow or started, and
 * finished with close. Every controller that open builds is kept in OPENED and torn down in
 * settle. Waits on a condition that never holds run their full span, so delayed server answers and
 * duplicate taps land before the next step.
 */
package com.misatix.zld_face_rec_app.monitor;

import static com.misatix.zld_face_rec_app.AppDriver.find;
import static com.misatix.zld_face_rec_app.store.StoreJobsTest.fragment;
import static com.misatix.zld_face_rec_app.store.StoreJobsTest.shows;
import static com.misatix.zld_face_rec_app.store.StoreJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.store.StoreJobsTest;
import com.github.mikephil.charting.charts.LineChart;
import com.misatix.zld_face_rec_app.view.enviroment.EnvionmentHistoryFragment;
import com.misatix.zld_face_rec_app.view.main.MachineManageActivity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommenEntity;
import com.misatix.zld_face_rec_app.view.setcommonapplications.CommonlyUsedDataManager;
import com.misatix.zld_face_rec_app.view.setcommonapplications.FlushCommonUsed;
import com.misatix.zld_face_rec_app.view.setcommonapplications.IMenuEntity;
import com.misatix.zld_face_rec_app.view.yunmengvideo.CloudMengVideoActivity;
import com.misatix.zld_face_rec_app.view.video.activity.ChooseRecordActivity;
import com.misatix.zld_face_rec_app.view.video.activity.VideoCenterActivity;
import com.misatix.zld_face_rec_app.view.video.activity.VideoIntroduceActivity;
import com.misatix.zld_face_rec_app.view.video.activity.VideoPlayActivity;
import com.misatix.zld_face_rec_app.view.video.historyprew.HkHistoryPrewListFragment;
import com.misatix.zld_face_rec_app.view.video.preview.NewVideoPreviewListFragment;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.Date;
import java.util.function.Consumer;

import stubserver.Store;

/**
 * Video, tower cranes, environment, attendance machines, cards, mechanical management, common search.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorJobsTest {
    /**
     * Maps a workbench label to the menu id that open gives the entry when it pins it among the
     * common apps. Labels missing here are expected on the workbench already and are tapped
     * without pinning.
     */
    private static final Map<String, Integer> MONITORS = new HashMap<>();
    /**
     * Static so that open can add to it and settle can reach it; it is cleared after every test,
     * so one test's screens never reach into the next.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    static {
        MONITORS.put("视频监控", 16);
        MONITORS.put("塔吊监测", 17);
        MONITORS.put("环境监测", 18);
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test talks to the stub server and its seeded records.
        AppDriver.pointAtStub();
    }

    @Test
    public void videoCentreCamerasAndRecordSegmentsOfADay() {
        Activity centre = open("视频监控");
        assertTrue(centre instanceof VideoCenterActivity);
        // The platform took the account the backend handed out.
        assertTrue(centre.getIntent().getBooleanExtra("intent_01", false));
        assertTrue(shows(centre, "大门监控") && shows(centre, "1号塔吊监控"));
        ((TabLayout) centre.findViewById(R.id.video_tab_layout)).getTabAt(1).select();
        // Lets the tab switch finish so the history fragment has a view before it is looked up.
        AppDriver.idle();
        View history = fragment(centre, HkHistoryPrewListFragment.class).getView();
        assertTrue(AppDriver.waitUntil(() -> find(history, "1号塔吊监控") != null, 20000));
        // The condition never holds, so the wait spends its full 600 ms and the list comes to rest
        // before the row is tapped.
        AppDriver.waitUntil(() -> false, 600);
        tap(history, "1号塔吊监控");
        // The tap may ask for more than one screen; started keeps the intent for the record
        // chooser only.
        Activity choose = started(ChooseRecordActivity.class);
        choose.findViewById(R.id.tv_video_pick_date).performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        MultiSelectorDialog dialog = (MultiSelectorDialog) AppDriver.showingDialog();
        // The wheels take indexes. The first counts years from 2016, the second is Calendar's
        // zero-based month and the third is the day minus one. For example, yesterday being the
        // 10th of the fifth month gives a second position of 4 and a third of 9.
        dialog.setFirstPosition(yesterday.get(Calendar.YEAR) - 2016).setSecondPosition(yesterday.get(Calendar.MONTH))
                .setThirdPosition(yesterday.get(Calendar.DAY_OF_MONTH) - 1);
        dialog.findViewById(R.id.tv_zld_base_ensure).performClick();
        // The adapter is read inside the wait because the segments arrive only after the server
        // answers for the chosen day.
        RecyclerView segments = choose.findViewById(R.id.record_list);
        // The camera records the working day, 08:00 to 18:00, in hourly segments.
        assertTrue(AppDriver.waitUntil(() -> segments.getAdapter().getItemCount() == 10, 20000));
    }

    @Test
    public void videoWithoutCamerasShowsTheIntro() {
        // Pointing project 1 at area-3 is expected to leave it without cameras, so the video entry
        // opens the introduction instead of the centre.
        arrange(s -> s.byId("projects", 1).put("video_monitor__uuid", "area-3"));
        assertTrue(open("视频监控") instanceof VideoIntroduceActivity);
    }

    @Test
    public void cloudVideoListsItsChannels() {
        // With area-2 the same entry is expected to open the cloud video screen and list its
        // channels.
        arrange(s -> s.byId("projects", 1).put("video_monitor__uuid", "area-2"));
        Activity cloud = open("视频监控");
        assertTrue(cloud instanceof CloudMengVideoActivity);
        assertTrue(shows(cloud, "塔吊云监控") && shows(cloud, "料场云监控"));
    }

    @Test
    public void liveViewOfACamera() {
        // The phone is on Wi-Fi (on mobile data the player asks first).
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is set before open so that the player finds Wi-Fi when it starts: connected,
        // TYPE_WIFI, subtype 0, available.
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity centre = open("视频监控");
        assertTrue(shows(centre, "大门监控"));
        AppDriver.waitUntil(() -> false, 600);
        // The tap is limited to the preview list fragment's view, so the camera row is hit rather
        // than another view with the same text.
        tap(fragment(centre, NewVideoPreviewListFragment.class).getView(), "大门监控");
        Activity live = started(VideoPlayActivity.class);
        // The failure message carries the visible texts, so a timed-out wait shows what the player
        // screen displayed.
        assertTrue(AppDriver.visibleTexts(live).toString(), AppDriver.waitUntil(() -> drawn(live), 20000));
        assertFalse(AppDriver.visibleTexts(live).contains("实时预览失败"));
    }

    @Test
    public void platformRefusesAnotherAccount() {
        // Changing area-1's password in its init params makes the account the backend hands out
        // differ from the platform's.
        arrange(s -> s.first("video_areas", a -> a.getString("uuid").equals("area-1"))
                .getJSONObject("app_init_params").put("password", "wrong"));
        // The platform keeps its own account; the backend now hands out another.
        Activity centre = open("视频监控");
        assertTrue(centre instanceof VideoCenterActivity);
        // The default of true makes a missing extra fail as well.
        assertFalse(centre.getIntent().getBooleanExtra("intent_01", true));
    }

    @Test
    public void towerCraneListLiveDataInfoAndMonthlyAlarms() {
        // One instant serves both timestamps, so both fall in the month the alarm tab shows.
        Date now = new Date();
        arrange(s -> {
            // Reading 2 moves to midnight on the first day of this month, which keeps it inside
            // the month.
            s.byId("crane_readings", 2).put("collection_time", new SimpleDateFormat("yyyy-MM").format(now) + "-01 00:00:00");
            // Reading 3 becomes current and lists moment_percent among its alarm fields, which the
            // detail shows in the alarm colour.
            s.byId("crane_readings", 3).put("collection_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            s.byId("crane_readings", 3).put("alarm_fields", new JSONArray(Collections.singletonList("moment_percent")));
        });
        Activity cranes = open("塔吊监测");
        see(cranes, "塔吊名称: 1号塔吊", "塔吊名称: 2号塔吊");
        // Of the two cranes, only one is expected to count as online.
        assertEquals("1", ((TextView) cranes.findViewById(R.id.tv_crane_online_count)).getText().toString());
        // A full 900 ms wait lets the list settle before the tap.
        AppDriver.waitUntil(() -> false, 900);
        tap(cranes.getWindow().getDecorView(), "塔吊名称: 1号塔吊");
        // The crane detail that the tap asked for.
        Activity crane = AppDriver.followStarted();
        assertTrue(shows(crane, "45.6") && shows(crane, "22.6"));
        TextView moment = crane.findViewById(R.id.tv_crane_actual_moment);
        int alarmColor = crane.getResources().getColor(R.color.text_alarm);
        assertEquals(alarmColor, moment.getCurrentTextColor());
        // Back from the background, the live readings poll again, and a cleared alarm is no longer
        // marked.
        arrange(s -> {
            s.byId("crane_readings", 3).put("moment_percent", 50.1);
            s.byId("crane_readings", 3).put("alarm_fields", new JSONArray());
        });
        // Pausing and resuming restarts the polling. Running the main looper for 6 s lets one poll
        // go out and its answer redraw the readings.
        AppDriver.pauseAndResume(crane);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(shows(crane, "50.1"));
        // Only the alarm colour is ruled out, so any normal colour the layout uses passes.
        assertNotEquals(alarmColor, moment.getCurrentTextColor());
        ((TabLayout) crane.findViewById(R.id.video_tab_layout)).getTabAt(1).select();
        assertTrue(shows(crane, "TC-2026-001") && shows(crane, "60.0 米"));
        ((TabLayout) crane.findViewById(R.id.video_tab_layout)).getTabAt(2).select();
        // This month's alarm only: the pre-alarm of the 1st, not last month's alarm.
        assertTrue(shows(crane, "6.8"));
        assertNull(find(crane.getWindow().getDecorView(), "7.9"));
    }

    @Test
    public void environmentLiveReadingsAndTodaysCurve() {
        // Readings 1 and 2 move to 08:00 and 12:00 today. Reading 3 moves to a past year, so
        // today's curve holds exactly 2 entries.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        arrange(s -> {
            s.byId("env_readings", 1).put("time", today + " 08:00:00");
            s.byId("env_readings", 2).put("time", today + " 12:00:00");
            s.byId("env_readings", 3).put("time", "2020-01-01 09:00:00");
        });
        Activity env = open("环境监测");
        assertTrue(shows(env, "12.3") && shows(env, "75"));
        ((TabLayout) env.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View history = fragment(env, EnvionmentHistoryFragment.class).getView();
        assertTrue(AppDriver.waitUntil(() -> {
            // The chart is searched again on each poll, because the fragment may build it only
            // after the data arrives.
            LineChart chart = first(history, LineChart.class);
            return chart != null && chart.getData() != null && chart.getData().getEntryCount() == 2;
        }, 20000));
        // The curve starts at the day's earliest reading (PM10 62 at 08:00), labelled with its hour.
        LineChart chart = first(history, LineChart.class);
        // The first entry of data set 0, compared with zero tolerance.
        assertEquals(62f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0);
        // Trimmed because the axis formatter may pad the label.
        assertEquals("08:00", chart.getXAxis().getFormattedLabel(0).trim());
        // It ends at the day's latest reading, at 12:00, and that point is labelled too.
        assertEquals("12:00", chart.getXAxis().getFormattedLabel(1).trim());
    }

    @Test
    public void environmentWithoutMonitorShowsNoPermission() {
        // Emptying env_monitors leaves the project with no environment monitor.
        arrange(s -> s.table("env_monitors").clear());
        Activity env = open("环境监测");
        assertTrue(AppDriver.waitUntil(() -> env.findViewById(R.id.no_permission).getVisibility() == View.VISIBLE, 20000));
        assertEquals(View.GONE, env.findViewById(R.id.has_permission).getVisibility());
    }

    @Test
    public void attendanceMachinesAndTheirDaysRecords() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        arrange(s -> {
            // Two records on the first machine move to today, one in the morning and one in the
            // evening, so the day's list holds both.
            s.byId("machine_records", 1).put("time", today + " 07:45:12");
            s.byId("machine_records", 2).put("time", today + " 17:32:40");
        });
        Activity machines = open("考勤机");
        see(machines, "东大门考勤机", "生活区考勤机");
        AppDriver.waitUntil(() -> false, 600);
        tap(machines.getWindow().getDecorView(), "东大门考勤机");
        Activity records = AppDriver.followStarted();
        assertTrue(shows(records, "张三"));
        // A worker with no record on this machine today must not be listed.
        assertNull(find(records.getWindow().getDecorView(), "赵四"));
        // The 07:45 clock-in reads 进, the 17:32 clock-out 出.
        see(records, "进", "出");
    }

    @Test
    public void machineRecordShowsThePicturesTheMachineTook() {
        // Record 2050 moves to midday today, so it appears in today's list together with its
        // captured picture.
        arrange(s -> s.byId("machine_records", 2050).put("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 12:05:30"));
        Activity machines = open("考勤机");
        see(machines, "东大门考勤机");
        AppDriver.waitUntil(() -> false, 600);
        tap(machines.getWindow().getDecorView(), "东大门考勤机");
        Activity records = AppDriver.followStarted();
        see(records, "孙五");
        tap(records.getWindow().getDecorView(), "孙五");
        Activity detail = AppDriver.followStarted();
        see(detail, "孙五", "出");
        // The machine's shot, served by the stand-in (a failed load shows load_failed).
        ImageView capture = detail.findViewById(R.id.img_capture_image);
        // The placeholder is also a BitmapDrawable, so the drawable's source resource must differ
        // from load_failed for the loaded shot to count.
        assertTrue(AppDriver.waitUntil(() -> capture.getDrawable() instanceof BitmapDrawable
                && org.robolectric.Shadows.shadowOf(capture.getDrawable()).getCreatedFromResId() != R.mipmap.load_failed, 20000));
    }

    @Test
    public void addAttendanceCardBoundToAWorkerFoundBySearch() {
        Activity cards = open("考勤卡");
        assertTrue(shows(cards, "10010001") && shows(cards, "10010002"));
        cards.findViewById(R.id.btn_add).performClick();
        // follow keeps the controller, so close can run the add screen until it finishes.
        ActivityController<?> adding = follow();
        Activity add = adding.get();
        ((TextView) add.findViewById(R.id.et_helmet_add_no)).setText("10010003");
        // Opens the worker search on the add screen; the typed text filters the workers.
        add.findViewById(R.id.ll_helmet_add_user).performClick();
        ((TextView) add.findViewById(R.id.et_search_layout_content)).setText("孙");
        assertTrue(shows(add, "孙五"));
        tap(add.findViewById(R.id.recycler_view_search_layout), "孙五");
        add.findViewById(R.id.tv_toolbar_right).performClick();
        // Runs the main looper until the add screen finishes after the save, then destroys it.
        close(adding);
        // The new card must be bound to user 3, the worker picked from the search.
        assertEquals(3, card("attendance_cards", "ic_card_num", "10010003").getIntValue("user_id"));
        assertTrue(shows(cards, "10010003") && shows(cards, "孙五"));
    }

    @Test
    public void shortOrTakenCardNumberIsRefused() {
        Activity cards = open("考勤卡");
        see(cards, "10010001");
        cards.findViewById(R.id.btn_add).performClick();
        Activity add = AppDriver.followStarted();
        ((TextView) add.findViewById(R.id.et_helmet_add_no)).setText("123");
        add.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请输入4-10位数字卡号", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_helmet_add_no)).setText("10010001");
        add.findViewById(R.id.tv_toolbar_right).performClick();
        assertTrue(AppDriver.waitUntil(() -> "该卡号已存在".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertFalse(add.isFinishing());
        // The store still holds only the two seeded cards.
        assertEquals(2, AppDriver.server().getStore().table("attendance_cards").size());
    }

    @Test
    public void helmetCardUnbindThenDelete() {
        Activity helmets = open("安全帽");
        // Card 8800001 is bound, so its detail offers to unbind rather than delete.
        assertTrue(shows(helmets, "8800001") && shows(helmets, "赵四"));
        AppDriver.waitUntil(() -> false, 600);
        tap(helmets.getWindow().getDecorView(), "8800001");
        ActivityController<?> bound = follow();
        Activity card = bound.get();
        assertEquals("解绑", ((TextView) card.findViewById(R.id.tv_toolbar_right)).getText().toString());
        card.findViewById(R.id.tv_toolbar_right).performClick();
        ((android.support.v7.app.AlertDialog) AppDriver.showingDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        close(bound);
        // Unbinding sets user_id to 0 and keeps the card in the table.
        assertEquals(0, card("location_cards", "dev_id", "8800001").getIntValue("user_id"));
        // A full wait lets the list reload after the unbind.
        AppDriver.waitUntil(() -> false, 600);
        // The reload after the unbind shows the list again.
        assertTrue(shows(helmets, "8800002"));
        // Card 8800002 is held by no one, so its detail offers delete, and deleting removes the
        // record from the store.
        tap(helmets.getWindow().getDecorView(), "8800002");
        ActivityController<?> unbound = follow();
        Activity free = unbound.get();
        assertEquals("删除", ((TextView) free.findViewById(R.id.tv_toolbar_right)).getText().toString());
        free.findViewById(R.id.tv_toolbar_right).performClick();
        ((android.support.v7.app.AlertDialog) AppDriver.showingDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        close(unbound);
        assertNull(card("location_cards", "dev_id", "8800002"));
    }

    @Test
    public void searchShowsThreeWorkersThenAllOnTheMoreScreen() {
        Activity workers = open("工人管理");
        see(workers, "张三");
        // Tapping the anchor opens the search box over the list.
        workers.findViewById(R.id.search_anchor).performClick();
        ((TextView) workers.findViewById(R.id.et_search_layout_content)).setText("周");
        View results = workers.findViewById(R.id.recycler_view_search_layout);
        // Workers and teams are searched: three of the four workers, no team.
        assertTrue(AppDriver.waitUntil(() -> find(results, "更多工人") != null, 20000));
        // The fourth matching worker is left out of the inline results and appears only on the
        // more screen.
        assertTrue(find(results, "无匹配结果") != null && find(results, "周全") == null);
        tap(results, "更多工人");
        ActivityController<?> more = follow();
        see(more.get(), "周立", "周六", "周平", "周全");
        // Picking a worker on the more screen is expected to finish it and filter the list to that
        // worker.
        tap(more.get().getWindow().getDecorView(), "周全");
        close(more);
        StoreJobsTest.returnTo(workers, more.get());
        View list = workers.findViewById(R.id.recyclerView);
        // The list counts as filtered once the previously first worker is gone and the picked one
        // is shown.
        assertTrue(AppDriver.waitUntil(() -> find(list, "张三") == null && find(list, "周全") != null, 20000));
    }

    @Test
    public void cardListSearchesWorkersEmployeesTeamsAndCards() {
        Activity cards = open("考勤卡");
        see(cards, "10010001", "10010002");
        cards.findViewById(R.id.search_anchor).performClick();
        TextView text = cards.findViewById(R.id.et_search_layout_content);
        View results = cards.findViewById(R.id.recycler_view_search_layout);
        // All three searches reuse one box; each new text replaces the results.
        text.setText("孙");
        // The worker 孙五 and the project member 孙立.
        assertTrue(AppDriver.waitUntil(() -> find(results, "孙五") != null && find(results, "孙立") != null, 20000));
        text.setText("班");
        assertTrue(AppDriver.waitUntil(() -> find(results, "木工班") != null && find(results, "钢筋班") != null, 20000));
        // The fragment 0002 matches only the second card.
        text.setText("0002");
        assertTrue(AppDriver.waitUntil(() -> find(results, "10010002") != null, 20000));
        assertNull(find(results, "10010001"));
        // Tapping a card result filters the card list down to that card.
        tap(results, "10010002");
        View list = cards.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitUntil(() -> find(list, "10010001") == null && find(list, "10010002") != null, 20000));
        // The card found, held by no one, is deleted.
        AppDriver.waitUntil(() -> false, 600);
        tap(list, "10010002");
        ActivityController<?> free = follow();
        assertEquals("删除", ((TextView) free.get().findViewById(R.id.tv_toolbar_right)).getText().toString());
        free.get().findViewById(R.id.tv_toolbar_right).performClick();
        AppDriver.confirm();
        close(free);
        assertNull(card("attendance_cards", "ic_card_num", "10010002"));
    }

    @Test
    public void storeSearchesGoodsAndCars() {
        Activity store = StoreJobsTest.openStore(3);
        View stock = fragment(store, com.misatix.zld_face_rec_app.view.storemanager.fragment.StoreStockFragment.class).getView();
        View goods = stock.findViewById(R.id.sotre_recycler);
        // The other tabs show these goods too: the stock list's own first page must be in first.
        assertTrue(AppDriver.waitUntil(() -> find(goods, "螺纹钢") != null && find(goods, "水泥") != null, 20000));
        // Searching 水 and tapping the goods row should leave only that goods in the stock list.
        pick(store, stock, "水", "水泥");
        assertTrue(AppDriver.waitUntil(() -> find(goods, "螺纹钢") == null && find(goods, "水泥") != null, 20000));
        ((TabLayout) store.findViewById(R.id.store_house_tab)).getTabAt(4).select();
        View setting = fragment(store, com.misatix.zld_face_rec_app.view.storemanager.fragment.StoreSettingFragment.class).getView();
        assertTrue(shows(store, "杭州钢材贸易公司"));
        // Switches the settings list to cars before searching by part of a plate.
        setting.findViewById(R.id.rb_store_car).performClick();
        View cars = setting.findViewById(R.id.sotre_recycler);
        assertTrue(AppDriver.waitUntil(() -> find(cars, "浙A12345") != null, 20000));
        pick(store, setting, "678", "浙A67890");
        assertTrue(AppDriver.waitUntil(() -> find(cars, "浙A12345") == null && find(cars, "浙A67890") != null, 20000));
    }

    @Test
    public void employeeListShowsTheEmployeeFound() {
        Activity employees = open("员工管理");
        see(employees, "王建国", "李明");
        // The employee screen's anchor is found from its window, so the decor view is passed as
        // the list root.
        pick(employees, employees.getWindow().getDecorView(), "李", "李明");
        View list = employees.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.waitUntil(() -> find(list, "王建国") == null && find(list, "李明") != null, 20000));
    }

    /** Searches the text in the list's search and taps the result that shows the name. */
    static void pick(Activity activity, View list, String text, String name) {
        // The anchor is looked up under list, because a screen may hold more than one list. The
        // search box and its results are looked up on the activity.
        list.findViewById(R.id.search_anchor).performClick();
        ((TextView) activity.findViewById(R.id.et_search_layout_content)).setText(text);
        View results = activity.findViewById(R.id.recycler_view_search_layout);
        // The search must produce a row with the name within 20 s, or the test fails here.
        assertTrue(AppDriver.waitUntil(() -> find(results, name) != null, 20000));
        tap(results, name);
    }

    @Test
    public void mechanicalManagementPageWithoutMiniProgram() {
        // This label has no MONITORS id, so open taps the entry as it already stands on the
        // workbench.
        Activity page = open("机械管理");
        assertTrue(page instanceof MachineManageActivity);
        assertTrue(shows(page, "机械管理"));
    }

    /** Lets the answers still under way reach this test's screens before the next test starts. */
    @After
    public void settle() {
        // The screens close as when the person leaves the app (the environment screen polls).
        for (ActivityController<?> screen : OPENED) {
            // Pause, stop and destroy in lifecycle order, so that polling screens stop sending
            // requests.
            screen.pause().stop().destroy();
        }
        OPENED.clear();
        // A condition that never holds makes this a fixed 1.5 s, letting answers still under way
        // arrive.
        AppDriver.waitUntil(() -> false, 1500);
    }

    // ------------------------------------------------------------------ helpers

    static void see(Activity activity, String... texts) {
        // Each text is checked on its own. The message lists the visible texts and the latest
        // toast, showing what was on screen instead.
        for (String text : texts) {
            assertTrue(text + " not in " + AppDriver.visibleTexts(activity) + "; toast: " + ShadowToast.getTextOfLatestToast(),
                    shows(activity, text));
        }
    }

    /**
     * Starts the screen the app asked for last, keeping its controller so that a screen that
     * finishes can be paused and destroyed as the system does.
     */
    static ActivityController<?> follow() {
        // Every requested start is drained and the last one is kept. Precondition: the app has
        // asked for at least one screen.
        Intent next = null;
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            next = i;
        }
        try {
            // The class is resolved from the intent's component, so the real activity is built
            // with the intent's extras. setup takes it through create, start and resume, and
            // visible attaches its window.
            ActivityController<?> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible();
            AppDriver.idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper task by task until the screen finishes, then pauses and destroys it as
     * the system does at once (under Robolectric a finished screen would go on hearing the socket).
     */
    static void close(ActivityController<?> screen) {
        ShadowLooper looper = org.robolectric.Shadows.shadowOf(Looper.getMainLooper());
        // The deadline is 20 s of wall-clock time, measured from entry.
        long end = System.currentTimeMillis() + 20000;
        while (!screen.get().isFinishing() && System.currentTimeMillis() < end) {
            // When nothing is queued the loop sleeps 20 ms so background answers can post tasks.
            // Otherwise it runs a single task and checks finishing again, so the screen is stopped
            // right after it finishes.
            if (looper.isIdle()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else {
                looper.runOneTask();
            }
        }
        assertTrue(screen.get().isFinishing());
        // Destroying the screen at once stops a finished screen from handling further messages.
        screen.pause().stop().destroy();
        AppDriver.idle();
    }

    /**
     * Returns the first record in table whose field equals number, or null.
     */
    static JSONObject card(String table, String field, String number) {
        Store store = AppDriver.server().getStore();
        // The store itself is the lock, also taken by arrange and by the server, so a record is
        // never read half-written.
        synchronized (store) {
            return store.first(table, c -> number.equals(c.getString(field)));
        }
    }

    /** Logs in and taps the workbench entry; screens the app opens after an answer are waited for. */
    static Activity open(String label) {
        Activity main = StoreJobsTest.login();
        assertTrue("login: " + ShadowToast.getTextOfLatestToast(), main != null);
        // A null id means the label is not a monitoring entry, and no pinning is needed.
        Integer id = MONITORS.get(label);
        if (id != null) {
            // The monitoring centre's entries show on the workbench once the person has put them
            // among the common apps (SetCommonApplicationActivity saves and flushes them so).
            List<IMenuEntity> common = new ArrayList<>();
            // The entry is built with the flag true, the label, a menu icon and the MONITORS id.
            common.add(new CommenEntity(true, label, R.mipmap.menu_record_center, id));
            CommonlyUsedDataManager.getInstance().setCommonlyUsedData(main, common);
            // The flush event makes the workbench rebuild its entries from the common list that
            // was just saved.
            EventBus.getDefault().post(new FlushCommonUsed(true));
        }
        // One tap, then wait: some entries open their screen only after the server answered.
        AppDriver.selectTab(main, R.id.navigation_project_info_selected);
        // A one-element array lets the lambda hand out the view it found.
        View[] entry = new View[1];
        assertTrue("no entry " + label, AppDriver.waitUntil(() -> (entry[0] = find(main.getWindow().getDecorView(), label)) != null, 20000));
        // A fixed 1.6 s lets the workbench finish redrawing before the tap.
        AppDriver.waitUntil(() -> false, 1600);
        tap(entry[0], label);
        // Waits until the app has asked for a screen; follow then builds the last one asked for.
        AppDriver.waitUntil(AppDriver::hasStarted, 20000);
        ActivityController<?> controller = follow();
        OPENED.add(controller);
        Activity screen = controller.get();
        // A second tap may have asked for the screen again: that one is dropped.
        AppDriver.waitUntil(() -> false, 500);
        // Drains the leftover requests and idles between them, so a duplicate from a second tap is
        // not picked up by a later follow or started.
        while (org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            AppDriver.idle();
        }
        return screen;
    }

    /**
     * Starts the screen of this class the app asked for (the workbench's second tap may have asked
     * for the video centre twice).
     */
    static Activity started(Class<? extends Activity> cls) {
        // A later match replaces an earlier one, so the last intent of the class wins and intents
        // for other classes are dropped.
        Intent wanted = null;
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            wanted = cls.getName().equals(i.getComponent().getClassName()) ? i : wanted;
        }
        assertTrue("no " + cls.getSimpleName() + " started", wanted != null);
        return AppDriver.start(wanted);
    }

    /** The video surface shows the stand-in's picture. */
    static boolean drawn(Activity activity) {
        // The player starts a moment after the screen opens; on mobile data (Robolectric's
        // network) it asks first, and the person goes on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View goOn = activity.findViewById(R.id.tv_continue_play);
        // The continue button is clicked only when it is shown, that is, when the player has asked
        // before playing.
        if (goOn != null && goOn.isShown()) {
            goOn.performClick();
            AppDriver.idle();
        }
        SurfaceView surface = first(activity.getWindow().getDecorView(), SurfaceView.class);
        // The surface counts as drawn once it exists and its background is a ColorDrawable.
        return surface != null && surface.getBackground() instanceof ColorDrawable;
    }

    /**
     * Searches depth first, parent before children. It returns the view itself when it matches,
     * otherwise the first match in child order, or null.
     */
    static <T extends View> T first(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Changes the stand-in's records before a person starts. */
    static void arrange(Consumer<Store> change) {
        // The change runs while holding the store's lock, so the server never serves a
        // half-changed record.
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            change.accept(store);
        }
    }
}
