/*
 * Drives the company tab of the main screen end to end under Robolectric against the stub server.
 * Each test compares what the screens show with the rows of the server's Store, or checks the
 * Store after taps. Helpers find a view by its shown text, looking first in a showing dialog and
 * then in the activity. They tap it, let the app idle and return the activity it started, so a
 * test chains screens by passing that Activity on. Waits are bounded to 20 seconds through
 * AppDriver.waitUntil, and several checks rely on the seeded row counts of certificates, notices
 * and net disk entries.
 */
package com.misatix.zld_face_rec_app.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Store;

/**
 * The company tab's jobs against the stand-in: overview, board, general info, certificates,
 * announcements, net disk.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

    /**
     * Runs before each test, so store() below reads the server set up for the current test.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStub();
    }

    /**
     * Read again on every call rather than cached, so it follows the server of the running test.
     */
    public static Store store() {
        return AppDriver.server().getStore();
    }

    /**
     * The wait's result is ignored; if the board entry never shows, the test's own assertions fail
     * later.
     */
    private static Activity companyTab() {
        Activity main = AppDriver.loginToMain();
        AppDriver.selectTab(main, R.id.navigation_company);
        AppDriver.waitUntil(() -> AppDriver.visibleTexts(main).contains("企业看板"), 20000);
        return main;
    }

    /**
     * Returns false after 20 s instead of throwing, so callers wrap it in assertTrue where the
     * text must appear.
     */
    public static boolean shows(Activity activity, String text) {
        return AppDriver.waitUntil(() -> findShown(activity, text) != null, 20000);
    }

    /** The view showing the text in a showing dialog, else in the activity. */
    private static View findShown(Activity activity, String text) {
        // The dialog is searched first, so text that appears both in a dialog and on the screen
        // behind it resolves to the dialog.
        Dialog dialog = AppDriver.showingDialog();
        View found = dialog == null ? null : AppDriver.find(dialog.getWindow().getDecorView(), text);
        return found != null ? found : AppDriver.find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view showing this text (or its clickable parent) and starts the screen it asks for. */
    public static Activity tap(Activity activity, String text) {
        // The wait's result is ignored here; a missing view is reported below with the texts that
        // are visible.
        shows(activity, text);
        View view = findShown(activity, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppDriver.visibleTexts(activity));
        }
        // Climbs until it reaches a clickable view or the root, so tapping a label inside a
        // clickable row clicks the row.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.idle();
        // Tests that stay on the same screen ignore this result; the others continue on the
        // activity it returns.
        return AppDriver.followStarted();
    }

    public static Activity tap(Activity activity, int id) {
        press(activity, id);
        return AppDriver.followStarted();
    }

    /** Taps the view of this id in a showing dialog, else in the activity. */
    public static void press(Activity activity, int id) {
        // Same dialog-first lookup as findShown, but by id; performClick is called without a null
        // check.
        Dialog dialog = AppDriver.showingDialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        (view != null ? view : activity.findViewById(id)).performClick();
        AppDriver.idle();
    }


    /**
     * Depth-first and pre-order, so a view comes before its children; results are appended to
     * found and that list is returned, which lets callers pass a new ArrayList inline.
     */
    public static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /**
     * Sets the text only, without idling; the value is read when a later tap submits the form.
     */
    public static void type(Activity activity, int id, String text) {
        Dialog dialog = AppDriver.showingDialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        ((EditText) (view != null ? view : activity.findViewById(id))).setText(text);
    }

    /** Waits for the toast, letting the screen's delayed steps run as time passes. */
    public static boolean toast(String text) {
        // Each poll moves the main looper on by 100 ms, so posted or delayed steps run and can
        // raise the toast. Only the latest toast is compared.
        return AppDriver.waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return text.equals(ShadowToast.getTextOfLatestToast());
        }, 20000);
    }

    @Test
    public void companyTabShowsOverviewAndProjects() {
        Activity main = companyTab();
        assertTrue(shows(main, "城西综合体一期"));
        TextView projects = main.findViewById(R.id.tv_project_count);
        // The count shown must equal the number of store projects with company_id 1.
        assertEquals(String.valueOf(store().select("projects", p -> p.getIntValue("company_id") == 1).size()),
                projects.getText().toString());
        // The workers of the company's teams who have not left are on site (1203 has left).
        long present = store().select("workers", w -> w.getString("exit_date") == null
                && store().first("teams", t -> t.getIntValue("id") == w.getIntValue("team_id")
                && store().byId("projects", t.getIntValue("project_id")).getIntValue("company_id") == 1) != null).size();
        // The count is compared as text, so 3 present workers must show as "3".
        assertEquals(String.valueOf(present), ((TextView) main.findViewById(R.id.tv_number_present)).getText().toString());
        tap(main, "城西综合体一期");
        // Read right after the tap without waiting, because tap has already idled the app.
        assertEquals("工程切换成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boardChartsCountTheRecords() {
        // A record for worker 1201 dated today, formatted as yyyy-MM-dd in the default time zone.
        JSONObject sign = new JSONObject();
        sign.put("worker_id", 1201);
        sign.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        store().insert("attendance_records", sign);
        Activity board = tap(companyTab(), "企业看板");
        assertTrue(shows(board, "近7日工人考勤情况"));
        // This first list is replaced; the wait below collects the charts again on each poll until
        // every LineChart has data.
        List<LineChart> charts = all(board.getWindow().getDecorView(), LineChart.class, new ArrayList<>());
        assertTrue(AppDriver.waitUntil(() -> all(board.getWindow().getDecorView(), LineChart.class, new ArrayList<>())
                .stream().allMatch(c -> c.getData() != null), 20000));
        charts = all(board.getWindow().getDecorView(), LineChart.class, new ArrayList<>());
        // Entries of the last 7 days, then attendance of the last 7 days: today's sign counts.
        assertEquals(7, charts.get(1).getData().getDataSetByIndex(0).getEntryCount());
        // Index 6 is the last of the 7 days, today, which holds the inserted record; index 5 is
        // the day before and holds 0.
        assertEquals(1f, charts.get(1).getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0f);
        assertEquals(0f, charts.get(1).getData().getDataSetByIndex(0).getEntryForIndex(5).getY(), 0f);
    }

    @Test
    public void generalInfoShowsCompanyAndCertificates() {
        Activity general = tap(companyTab(), "企业概况");
        assertTrue(shows(general, "城建示范工程有限公司"));
        assertTrue(shows(general, "91330100000000001A"));
        // Each certificate row names the last level of its ranges; company 2's is not listed.
        assertTrue(shows(general, "一级,二级"));
        assertTrue(shows(general, "三级"));
        // Checked once with no wait, because the earlier shows calls have already waited for the
        // list to load.
        assertNull(AppDriver.find(general.getWindow().getDecorView(), "不分等级"));
    }

    @Test
    public void certificateAddEditDelete() {
        Activity general = tap(companyTab(), "企业概况");
        Activity add = tap(general, "添加");
        type(add, R.id.et_name, "D999000111");
        type(add, R.id.et_organ, "住建部");
        // Each date field is tapped and then confirmed through tv_zld_base_ensure, in this order.
        tap(add, R.id.tv_releasedate);
        tap(add, R.id.tv_zld_base_ensure);
        tap(add, R.id.tv_validity_certificate);
        tap(add, R.id.tv_zld_base_ensure);
        // fl_add followed by OK leaves one range on the certificate, which the size check below
        // confirms.
        tap(add, R.id.fl_add);
        tap(add, "OK");
        tap(add, "确定");
        // toast advances the looper, so delayed steps after saving can run before the toast is
        // compared.
        assertTrue(toast("添加成功"));
        JSONObject added = store().first("company_qualifications", q -> "D999000111".equals(q.getString("num")));
        assertEquals("住建部", added.getString("mechanism"));
        assertEquals(1, added.getJSONArray("ranges").size());

        // The row showing this level is store row 1202, which the edit below changes.
        Activity detail = tap(general, "三级");
        assertTrue(shows(detail, "D333098765"));
        Activity edit = tap(detail, R.id.btn_edite);
        type(edit, R.id.et_organ, "浙江省建设厅");
        tap(edit, "确定");
        // Waits on the stored row instead of a toast, since the edit is checked only by its saved
        // value.
        assertTrue(AppDriver.waitUntil(() -> "浙江省建设厅".equals(store().byId("company_qualifications", 1202).getString("mechanism")), 20000));

        // This row is store row 1201, which must be gone after the delete.
        detail = tap(general, "一级,二级");
        tap(detail, R.id.btn_delete);
        tap(detail, "确定");
        assertTrue(toast("删除成功"));
        assertNull(store().byId("company_qualifications", 1201));
    }

    @Test
    public void certificateWithoutNameIsRefused() {
        Activity add = tap(tap(companyTab(), "企业概况"), "添加");
        type(add, R.id.et_organ, "住建部");
        tap(add, "确定");
        assertEquals("请输入证书名称", ShadowToast.getTextOfLatestToast());
        // Refusal keeps the form open and stores nothing: the table keeps its 3 seeded rows.
        assertFalse(add.isFinishing());
        assertEquals(3, store().table("company_qualifications").size());
    }

    @Test
    public void announcementPublishReadDelete() {
        Activity list = tap(companyTab(), "公告通知");
        assertTrue(shows(list, "安全生产月活动通知"));
        // The meeting notice is meant for user 1 only.
        assertNull(AppDriver.find(list.getWindow().getDecorView(), "项目经理例会"));
        Activity add = tap(list, "添加");
        type(add, R.id.et_title, "塔吊检修通知");
        type(add, R.id.et_announcementinfirm_content, "周五停用塔吊");
        type(add, R.id.et_release_publish, "设备部");
        tap(add, "确定");
        assertTrue(toast("创建成功"));
        // The store hands back its own row object, so its id stays usable after the screen deletes
        // it.
        JSONObject notice = store().first("notices", n -> "塔吊检修通知".equals(n.getString("title")));
        assertEquals("设备部", notice.getString("issuer"));
        assertTrue(shows(list, "塔吊检修通知"));

        Activity detail = tap(list, "塔吊检修通知");
        assertTrue(shows(detail, "设备部"));
        tap(detail, R.id.iv_toolbar_option);
        tap(detail, R.id.tv_delete);
        tap(detail, "确认");
        // Two waits: first the stored row must go, then the list must drop the title.
        assertTrue(AppDriver.waitUntil(() -> store().byId("notices", notice.getIntValue("id")) == null, 20000));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(list.getWindow().getDecorView(), "塔吊检修通知") == null, 20000));
    }

    @Test
    public void announcementWithoutTitleIsRefused() {
        Activity add = tap(tap(companyTab(), "公告通知"), "添加");
        type(add, R.id.et_announcementinfirm_content, "内容");
        tap(add, "确定");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // The 4 seeded notices stay; the refused form adds none.
        assertEquals(4, store().table("notices").size());
    }

    /** Taps the select mark of the net disk row showing this name. */
    private static void select(Activity activity, String name) {
        shows(activity, name);
        View row = AppDriver.find(activity.getWindow().getDecorView(), name);
        // Climbs from the name's view to the row that holds the select mark.
        while (row.findViewById(R.id.iv_netdisk_select) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_netdisk_select).performClick();
        AppDriver.idle();
    }

    /** Answers the picture picker the screen opened with this picture file. */
    public static void pick(Activity activity, File picture) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Takes the request the screen made for a picture, and also drains the application's next
        // started activity.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Replies with RESULT_OK and the file's Uri as the result data, as a picker would.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppDriver.idle();
    }

    /**
     * Recursive search that returns true at the first file with this name at any depth; a
     * directory that cannot be listed counts as empty.
     */
    private static boolean contains(File dir, String name) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().equals(name) || files[i].isDirectory() && contains(files[i], name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A 40×30 blue JPEG at quality 90 in the cache directory; a second call with the same name
     * overwrites it.
     */
    public static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void netDiskFoldersAndFiles() throws IOException {
        Activity root = tap(companyTab(), "台账");
        assertTrue(shows(root, "合同文件"));
        assertTrue(shows(root, "施工图纸"));
        tap(root, R.id.iv_toolbar_option);
        tap(root, R.id.tv_dir);
        type(root, R.id.et_dialog_input, "验收资料");
        tap(root, R.id.btn_dialog_sumbit);
        assertTrue(toast("创建成功!"));
        JSONObject folder = store().first("netdisk", n -> "验收资料".equals(n.getString("name")));
        // The new folder must land under row 1201, the folder this root screen lists, and be
        // marked as a directory.
        assertEquals(1201, folder.getIntValue("parent"));
        assertTrue(folder.getBooleanValue("is_dir"));

        select(root, "验收资料");
        tap(root, R.id.ll_netdisk_rename);
        type(root, R.id.et_dialog_input, "竣工资料");
        tap(root, R.id.btn_dialog_sumbit);
        assertTrue(toast("重命名成功!"));
        // folder is the store's own row, so the rename shows here without reading it again.
        assertEquals("竣工资料", folder.getString("name"));

        Activity inside = tap(root, "竣工资料");
        tap(inside, R.id.iv_toolbar_option);
        press(inside, R.id.tv_album);
        pick(inside, picture("site.jpg"));
        assertTrue(toast("上传成功!"));
        // The only child of the new folder is the uploaded picture.
        JSONObject file = store().first("netdisk", n -> n.getIntValue("parent") == folder.getIntValue("id"));
        assertTrue(file.getString("name").endsWith(".jpg"));
        assertTrue(shows(inside, file.getString("name")));
        // The uploaded file is served back from its URL.
        String media = file.getString("file_url").substring(file.getString("file_url").indexOf("/media/") + 7);
        assertNotNull(store().media(media));

        select(inside, file.getString("name"));
        tap(inside, R.id.ll_netdisk_download);
        // The download lands in Glide's cache under the file's own name (the host has no gallery).
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Only the last path segment is searched for, so "a/b.jpg" looks for "b.jpg" at any depth
        // in the cache.
        String saved = media.substring(media.lastIndexOf('/') + 1);
        assertTrue(AppDriver.waitUntil(() -> contains(cache, saved), 20000));

        select(root, "竣工资料");
        tap(root, R.id.ll_netdisk_delete);
        tap(root, "确定");
        assertTrue(toast("删除成功!"));
        assertNull(store().byId("netdisk", folder.getIntValue("id")));
        // Deleting the folder also removes the file row that lay inside it.
        assertNull(store().byId("netdisk", file.getIntValue("id")));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(root.getWindow().getDecorView(), "竣工资料") == null, 20000));
        // Lets the download's work end before the next test starts.
        AppDriver.waitUntil(() -> false, 2000);
    }

    @Test
    public void netDiskRefusesANameInUse() {
        Activity root = tap(companyTab(), "台账");
        tap(root, R.id.iv_toolbar_option);
        tap(root, R.id.tv_dir);
        type(root, R.id.et_dialog_input, "施工图纸");
        tap(root, R.id.btn_dialog_sumbit);
        assertTrue(toast("该名称已存在"));
        // The 5 seeded rows stay; the clashing name is not stored.
        assertEquals(5, store().table("netdisk").size());
    }
}
