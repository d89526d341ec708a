/*
 * Robolectric tests that drive the workbench's inspection, rectification, work-piece and
 * construction-log screens through AppDriver and the CompanyJobsTest helpers, then check both the
 * screen and the rows in store(). Each test opens a screen by its workbench label, taps and types
 * through forms, and uses returnTo to hand a finished screen's result back to the screen below it,
 * as the real back stack would. Several forms ignore a second tap within 0.5 s, so the tests wait
 * 600 ms between such presses. The tests assume seeded rows such as checklist 1901 and 1905,
 * rectifications 1901 and 1902, and work pieces 1901 and 1902.
 */
package com.misatix.zld_face_rec_app.inspect;

import static com.misatix.zld_face_rec_app.AppDriver.find;
import static com.misatix.zld_face_rec_app.company.CompanyJobsTest.pick;
import static com.misatix.zld_face_rec_app.company.CompanyJobsTest.picture;
import static com.misatix.zld_face_rec_app.company.CompanyJobsTest.press;
import static com.misatix.zld_face_rec_app.company.CompanyJobsTest.shows;
import static com.misatix.zld_face_rec_app.company.CompanyJobsTest.store;
import static com.misatix.zld_face_rec_app.company.CompanyJobsTest.tap;
import static com.misatix.zld_face_rec_app.company.CompanyJobsTest.toast;
import static com.misatix.zld_face_rec_app.company.CompanyJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.haibin.calendarview.CalendarView;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.company.CompanyJobsTest;
import com.cytelio.widget.loopview.LoopView;
import com.misatix.zld_face_rec_app.view.inspect.fragment.SafeQualityInspectListFragment;
import com.misatix.zld_face_rec_app.view.inspect.fragment.SafeQualityRectifyListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Safety and quality inspections, rectifications, work pieces and the construction log against
 * the stand-in, from the workbench.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any login or screen, so each test then reads and
        // changes rows through store().
        AppDriver.pointAtStub();
    }

    private static Activity entry(String label) {
        // Logs in to the main screen and opens the workbench entry with this label, returning
        // whatever screen that entry starts.
        return AppDriver.openWorkbenchEntry(AppDriver.loginToMain(), label);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnTo(Activity parent, Activity child) {
        ShadowActivity shadow = Shadows.shadowOf(child);
        // Fails at once if the child never finished, because a result from an open screen would
        // not be delivered.
        assertTrue(child.isFinishing());
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // Lets the parent's result handling, such as a list reload, run before the test looks at
        // it.
        AppDriver.idle();
    }

    /** Turns the showing selector's first wheel to the row and confirms it. */
    private static void choose(Activity activity, int row) {
        ((LoopView) AppDriver.showingDialog().findViewById(R.id.loop_view_first)).setCurrentPosition(row);
        // Setting the wheel only changes the selection; nothing is applied until the confirm
        // button is pressed.
        press(activity, R.id.tv_zld_base_ensure);
    }

    /** Adds a check item that needs rectification by 李明. */
    private static void addRectifyItem(Activity create, String name, String requirement) {
        // The form ignores a tap within 0.5 s of the one before.
        AppDriver.waitUntil(() -> false, 600);
        // Opens the add-item screen from the create or edit form and fills it in, then picks the
        // result whose row index is 1 on the wheel.
        Activity add = tap(create, R.id.tv_detail);
        type(add, R.id.et_inspect_model, name);
        press(add, R.id.ll_result);
        choose(add, 1);
        Activity employees = tap(add, R.id.fl_unit);
        tap(employees, "李明");
        // The picked employee comes back to the add-item screen as an activity result, so it must
        // be delivered before the item is saved.
        returnTo(add, employees);
        type(add, R.id.et_input_content, requirement);
        press(add, R.id.tv_toolbar_right);
        // The saved item reaches the create or edit form only through this result.
        returnTo(create, add);
        // A condition that never holds turns waitUntil into a plain 600 ms pause, so the caller's
        // next press is not swallowed.
        AppDriver.waitUntil(() -> false, 600);
    }

    @Test
    public void safetyInspectionCreateWithPhotoAndRectification() throws IOException {
        Activity list = entry("安全检查");
        assertTrue(shows(list, "检查日期:2024-05-22"));
        Activity create = tap(list, "新建");
        // Opening the date selector and confirming it unchanged keeps its default day, which the
        // stored day is later checked against.
        press(create, R.id.fl_store_date);
        press(create, R.id.tv_zld_base_ensure);
        RecyclerView photos = create.findViewById(R.id.recycler_accessory);
        // The last cell of the attachment grid opens the source chooser whose album button is
        // pressed next.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        press(create, R.id.tv_album);
        pick(create, picture("edge.jpg"));
        addRectifyItem(create, "基坑支护", "加设挡土板");
        press(create, R.id.tv_toolbar_right);
        tap(create, "确定");
        assertTrue(toast("创建成功"));
        returnTo(list, create);

        // Finds the new checklist by the name of its first item, since its id is assigned on save.
        JSONObject check = store().first("security_checklist", c -> "基坑支护".equals(c.getJSONArray("items").getJSONObject(0).getString("name")));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), check.getString("day"));
        String photo = check.getJSONObject("attachments").getString("attachment1");
        // The stored path is cut after "/media/", whose seven characters the +7 skips; for example
        // "x/media/a.jpg" gives "a.jpg", the key of the uploaded picture.
        assertNotNull(store().media(photo.substring(photo.indexOf("/media/") + 7)));
        JSONObject rectify = store().first("security_rectify", r -> r.getIntValue("checklist_id") == check.getIntValue("id"));
        // A rectification row is created for the item, addressed to the employee with id 2 and
        // still open (status 0).
        assertEquals(2, rectify.getIntValue("receiver"));
        assertEquals(0, rectify.getIntValue("status"));
        assertTrue(shows(list, "基坑支护"));
    }

    @Test
    public void inspectionWithoutItemsIsRefused() {
        Activity create = tap(entry("质量检查"), "新建");
        press(create, R.id.fl_store_date);
        press(create, R.id.tv_zld_base_ensure);
        // Waits out the 0.5 s tap guard so the save press is not ignored.
        AppDriver.waitUntil(() -> false, 600);
        press(create, R.id.tv_toolbar_right);
        assertEquals("请添加检查项", ShadowToast.getTextOfLatestToast());
        // The table still holds only its two seeded rows, so nothing was saved.
        assertEquals(2, store().table("quality_checklist").size());
    }

    @Test
    public void passedInspectionDetailEditDelete() {
        Activity list = entry("安全检查");
        Activity detail = tap(list, "脚手架");
        assertTrue(shows(detail, "000001901"));
        Activity edit = tap(detail, R.id.btn_store_detail_edit);
        addRectifyItem(edit, "外架网片", "更换破损网片");
        press(edit, R.id.tv_toolbar_right);
        tap(edit, "确定");
        assertTrue(toast("保存成功"));
        // The edited checklist now holds its original item plus the added one.
        assertEquals(2, store().byId("security_checklist", 1901).getJSONArray("items").size());
        assertNotNull(store().first("security_rectify", r -> r.getIntValue("checklist_id") == 1901));
        returnTo(detail, edit);
        returnTo(list, detail);
        // The list row joins the checklist's item names with "、".
        assertTrue(shows(list, "脚手架、外架网片"));

        detail = tap(list, "消防通道");
        press(detail, R.id.btn_store_detail_delete);
        tap(detail, "确定");
        assertTrue(toast("操作成功"));
        assertNull(store().byId("security_checklist", 1905));
        returnTo(list, detail);
        // The deleted row leaves the list only after the reload that follows the returned result,
        // so this waits up to 20 s.
        assertTrue(AppDriver.waitUntil(() -> find(list.getWindow().getDecorView(), "消防通道") == null, 20000));
    }

    @Test
    public void editingAnInspectionWithThreePhotosAddsAFourth() throws IOException {
        JSONObject photos = new JSONObject();
        for (int i = 1; i <= 3; i++) {
            photos.put("attachment" + i, "media/check_1901_" + i + ".jpg");
        }
        // Replaces checklist 1901's attachments with three numbered paths before the detail screen
        // loads them.
        store().byId("security_checklist", 1901).put("attachments", photos);
        Activity detail = tap(entry("安全检查"), "脚手架");
        Activity edit = tap(detail, R.id.btn_store_detail_edit);
        RecyclerView grid = edit.findViewById(R.id.recycler_accessory);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        press(edit, R.id.tv_album);
        pick(edit, picture("fourth.jpg"));
        // The form ignores a tap within 0.5 s of the one before.
        AppDriver.waitUntil(() -> false, 600);
        press(edit, R.id.tv_toolbar_right);
        assertTrue(toast("保存成功"));
        JSONObject saved = store().byId("security_checklist", 1901).getJSONObject("attachments");
        // The existing second photo must keep its path and slot after the fourth is added.
        assertEquals("media/check_1901_2.jpg", saved.getString("attachment2"));
        assertNotNull(saved.getString("attachment4"));
    }

    private static View tab(Activity list, Class<? extends Fragment> type) {
        // Looks through the activity's current fragments for the first of the given type and
        // returns its view, or null when none matches.
        for (Fragment fragment : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The rectification tab of an inspection list: taps the row showing the text there. */
    private static Activity openRectification(Activity list, String text) {
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1);
        AppDriver.idle();
        View root = tab(list, SafeQualityRectifyListFragment.class);
        // A list being reloaded holds no rows until the answer comes.
        RecyclerView rows = CompanyJobsTest.all(root, RecyclerView.class, new ArrayList<>()).get(0);
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter().getItemCount() > 0 && find(root, text) != null, 20000));
        View row = find(root, text);
        // The text sits in a child view, so climbs to the nearest clickable ancestor, which is the
        // row itself.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppDriver.idle();
        // Returns the screen the row click started.
        return AppDriver.followStarted();
    }

    @Test
    public void rectificationResultAndNewRequirement() {
        Activity list = entry("安全检查");
        Activity detail = openRectification(list, "临边防护");
        assertTrue(shows(detail, "待整改"));
        Activity item = tap(detail, "临边防护");
        assertTrue(shows(item, "三层临边无护栏"));
        assertTrue(shows(item, "加设防护栏杆"));
        // Waits out the 0.5 s tap guard before filling in the result.
        AppDriver.waitUntil(() -> false, 600);
        // The result field and commit button are on the rectification detail screen, not on the
        // item screen opened above.
        type(detail, R.id.et_input_content, "已加设防护栏杆");
        press(detail, R.id.btn_commit);
        assertTrue(ShadowToast.getTextOfLatestToast(), toast("整改成功"));
        JSONObject done = store().byId("security_rectify", 1901);
        assertEquals(1, done.getIntValue("status"));
        // The first record now holds the typed result.
        assertEquals("已加设防护栏杆", done.getJSONArray("records").getJSONObject(0).getString("consequence"));
        returnTo(list, detail);
        // The inspection's only rectification is done, so the inspection is too.
        assertTrue(shows(list, "整改完成"));

        detail = openRectification(list, "安全帽");
        // The list of visible texts is the failure message, showing what the screen held instead.
        assertTrue(AppDriver.visibleTexts(detail).toString(), shows(detail, "已全员佩戴"));
        Activity again = tap(detail, "再次整改");
        type(again, R.id.et_input_content, "补充安全教育记录");
        press(again, R.id.tv_toolbar_right);
        assertTrue(toast("操作成功"));
        JSONObject reopened = store().byId("security_rectify", 1902);
        assertEquals(0, reopened.getIntValue("status"));
        // Asking again appends a second record carrying the new requirement while the
        // rectification returns to open (status 0).
        assertEquals("补充安全教育记录", reopened.getJSONArray("records").getJSONObject(1).getString("remark"));
    }

    @Test
    public void rectificationWithoutResultIsRefused() {
        Activity detail = openRectification(entry("安全检查"), "临边防护");
        press(detail, R.id.btn_commit);
        assertEquals("请输入整改结果", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store().byId("security_rectify", 1901).getIntValue("status"));
    }

    @Test
    public void workPieceListDetailAndEnd() {
        Activity list = entry("计件");
        assertTrue(shows(list, "二层模板支设"));
        assertTrue(shows(list, "三层钢筋绑扎"));
        // Project 2's piece is not listed.
        assertNull(find(list.getWindow().getDecorView(), "地下室防水"));
        Activity detail = tap(list, "二层模板支设");
        assertTrue(shows(detail, "张三"));
        assertTrue(shows(detail, "一区完成"));
        tap(detail, "结束");
        tap(detail, "确定");
        assertTrue(toast("结束成功"));
        // Ending the piece sets its status to 1.
        assertEquals(1, store().byId("work_pieces", 1901).getIntValue("status"));
    }

    /** True when the log calendar marks this many days. */
    private static boolean marked(Activity log, int days) {
        try {
            // CalendarView keeps its marked days in a private field named "schemes", read here by
            // reflection.
            Field schemes = CalendarView.class.getDeclaredField("schemes");
            schemes.setAccessible(true);
            Map<?, ?> marks = (Map<?, ?>) schemes.get(log.findViewById(R.id.calendarView));
            // An unset map counts as no marked days.
            return (marks == null ? 0 : marks.size()) == days;
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field is rethrown unchecked so the caller's wait fails at
            // once.
            throw new IllegalStateException(e);
        }
    }

    /** Taps the calendar's cell of that day of the month shown. */
    private static void tapDay(Activity log, java.util.Calendar day) {
        View calendar = log.findViewById(R.id.calendarView);
        java.util.Calendar first = (java.util.Calendar) day.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // Cell index in a grid starting on Sunday, where Calendar counts Sunday as 1; for a month
        // whose first is a Wednesday (4), day 10 gives 3 + 9 = 12, which is row 1, column 5.
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day.get(java.util.Calendar.DAY_OF_MONTH) - 1;
        float density = log.getResources().getDisplayMetrics().density;
        float x = calendar.getWidth() / 7f * (cell % 7 + 0.5f);
        // Assumes a 32 dp band above the grid and 46 dp rows, and aims at the cell's centre; cell
        // 12 gives y = 32 dp + 46 dp × 1.5.
        float y = 32 * density + 46 * density * (cell / 7 + 0.5f);
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart form a tap the calendar treats as a
        // click.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
    }

    private static void fillLog(Activity add, String weather, String production) {
        type(add, R.id.et_weath, weather);
        type(add, R.id.et_wind, "北风1级");
        type(add, R.id.et_tv_temperature, "5-12℃");
        type(add, R.id.et_production_record_desc, production);
        type(add, R.id.et_technical_quality, "验收合格");
        type(add, R.id.et_note, "无");
    }

    @Test
    public void constructionLogByDateAddEditDelete() {
        java.util.Calendar other = java.util.Calendar.getInstance();
        // Picks the 1st of this month, or the 2nd when today is the 1st, so the day always differs
        // from today and stays in the shown month.
        other.set(java.util.Calendar.DAY_OF_MONTH, other.get(java.util.Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        String otherDay = new SimpleDateFormat("yyyy-MM-dd").format(other.getTime());
        JSONObject earlier = new JSONObject();
        earlier.put("project_id", 1);
        earlier.put("date", otherDay);
        earlier.put("production_record", "基础垫层浇筑");
        // The delete check at the end reads the row's id from this same object.
        store().insert("construction_logs", earlier);
        Activity log = entry("施工日志");
        // Today has no log yet, while the other day's log marks one day on the calendar.
        assertTrue(shows(log, "暂无数据"));
        assertTrue(AppDriver.waitUntil(() -> marked(log, 1), 20000));

        Activity add = tap(log, R.id.btn_add_cert);
        fillLog(add, "小雨", "四层砌体");
        tap(add, "确定");
        assertTrue(toast("添加成功"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONObject added = store().first("construction_logs", l -> today.equals(l.getString("date")));
        assertEquals("四层砌体", added.getString("production_record"));
        assertEquals(1, added.getIntValue("project_id"));
        assertTrue(shows(log, "小雨"));
        // Adding today's log makes two marked days.
        assertTrue(AppDriver.waitUntil(() -> marked(log, 2), 20000));

        Activity edit = tap(log, R.id.btn_edite);
        type(edit, R.id.et_weath, "阴");
        tap(edit, "确定");
        // Polls the row fetched earlier, which the test expects the save to change, for up to 20
        // s.
        assertTrue(AppDriver.waitUntil(() -> "阴".equals(added.getString("weather")), 20000));
        assertTrue(shows(log, "阴"));

        tapDay(log, other);
        assertTrue(shows(log, "基础垫层浇筑"));
        press(log, R.id.btn_delete);
        tap(log, "确定");
        // Deleting the other day's log empties the view and leaves one marked day.
        assertTrue(shows(log, "暂无数据"));
        assertNull(store().byId("construction_logs", earlier.getIntValue("id")));
        assertTrue(AppDriver.waitUntil(() -> marked(log, 1), 20000));
    }

    @Test
    public void inspectionListFiltersByStatus() {
        Activity list = entry("安全检查");
        assertTrue(shows(list, "脚手架"));
        View checks = tab(list, SafeQualityInspectListFragment.class);
        checks.findViewById(R.id.store_select_state).performClick();
        // Picks the status at wheel row 1 in the list's status filter.
        choose(list, 1);
        // Waits for the filtered reload to drop the passed checklist.
        assertTrue(AppDriver.waitUntil(() -> find(checks, "脚手架") == null, 20000));
        // Only the check whose rectification is open is still in progress.
        assertTrue(shows(list, "临边防护、配电箱"));
        assertNull(find(checks, "安全帽"));
    }

    @Test
    public void rowTappedWhileFilteredListReloadsOpensNothing() {
        Activity list = entry("安全检查");
        assertTrue(shows(list, "脚手架"));
        View checks = tab(list, SafeQualityInspectListFragment.class);
        // Keeps the row found before filtering, which the filter will replace.
        View row = find(checks, "脚手架");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        checks.findViewById(R.id.store_select_state).performClick();
        ((LoopView) AppDriver.showingDialog().findViewById(R.id.loop_view_first)).setCurrentPosition(1);
        // Confirms the filter without idling, so the reload is still pending when the old row is
        // tapped.
        AppDriver.showingDialog().findViewById(R.id.tv_zld_base_ensure).performClick();
        // The old row is still on screen until the answer comes.
        row.performClick();
        AppDriver.idle();
        // A tap on a row of the list being replaced must start no screen.
        assertFalse(AppDriver.hasStarted());
    }

    @Test
    public void rectificationAskedThreeTimesCannotBeAskedAgain() {
        JSONArray records = store().byId("security_rectify", 1902).getJSONArray("records");
        // Two copies of the first record give the rectification three records in all, reaching the
        // limit on asking again.
        records.add(records.getJSONObject(0).clone());
        records.add(records.getJSONObject(0).clone());
        Activity detail = openRectification(entry("安全检查"), "安全帽");
        tap(detail, "再次整改");
        assertEquals("该整改单整改超过3次，无法再次整改", ShadowToast.getTextOfLatestToast());
        // The refused request leaves the rectification done (status 1).
        assertEquals(1, store().byId("security_rectify", 1902).getIntValue("status"));
    }

    @Test
    public void endingAPieceEndedMeanwhileIsRefused() {
        Activity detail = tap(entry("计件"), "三层钢筋绑扎");
        // Ends the piece in the data behind the open detail screen, so the end request finds it
        // already ended.
        store().byId("work_pieces", 1902).put("status", 1);
        tap(detail, "结束");
        tap(detail, "确定");
        assertTrue(toast("结束失败:该工件已结束"));
    }
}
