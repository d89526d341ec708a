/*
 * Drives the payroll, approval-request and approval screens end to end under Robolectric, each
 * test starting from the workbench of a new login and ending with closeAll. Actions go through the
 * shared click, tap and await helpers and AppDriver. Results are checked in the store that the
 * app's requests write to, by table and record id, such as payroll 1701. Screens started for a
 * result return it through forResult, since Robolectric does not deliver activity results by
 * itself. Signatures are drawn by sign and photos handed in by pickPhoto. Several tests also check
 * that a refused input leaves the store unchanged.
 */
package com.misatix.zld_face_rec_app.workpay;

import static com.misatix.zld_face_rec_app.workpay.WorkerJobsTest.await;
import static com.misatix.zld_face_rec_app.workpay.WorkerJobsTest.click;
import static com.misatix.zld_face_rec_app.workpay.WorkerJobsTest.awaitToast;
import static com.misatix.zld_face_rec_app.workpay.WorkerJobsTest.record;
import static com.misatix.zld_face_rec_app.workpay.WorkerJobsTest.store;
import static com.misatix.zld_face_rec_app.workpay.WorkerJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.view.payroll.PayrollActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Payrolls and approvals, from the workbench.
 */
@RunWith(RobolectricTestRunner.class)
public class PayrollJobsTest {
    /**
     * The screen login returns; every test opens its workbench entries from it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        WorkerJobsTest.pointAtStub();
        main = WorkerJobsTest.login();
    }

    @After
    public void tearDown() {
        WorkerJobsTest.closeAll();
    }

    /**
     * Rows of payroll_details whose payroll_id matches, read straight from the store rather than
     * from the screen.
     */
    private static List<JSONObject> rows(int payrollId) {
        return store().select("payroll_details", d -> d.getIntValue("payroll_id") == payrollId);
    }

    /** Picks the month shown first in the month picker and confirms it. */
    private static void pickMonth(Activity create) {
        click(create, R.id.fl_month);
        // The dialog is confirmed without scrolling, so the month is whichever one the picker
        // shows first.
        Dialog dialog = AppDriver.showingDialog();
        click(dialog, R.id.tv_zld_base_ensure);
        AppDriver.idle();
    }

    @Test
    public void j54_payrollCreatedCopiedAndDeleted() {
        Activity list = AppDriver.openWorkbenchEntry(main, "工资单");
        await(list, "城西综合体3月工资", "城西综合体2月工资", "城西综合体1月工资");
        click(list, R.id.tv_toolbar_option);
        Activity create = AppDriver.followStarted();
        pickMonth(create);
        // The name is read back rather than typed, so the store lookup below matches whatever the
        // create screen holds in that field.
        String name = ((TextView) create.findViewById(R.id.et_payroll_name)).getText().toString();
        click(create, R.id.tv_toolbar_option);
        // The save completes after the click returns, so hasStarted is polled for up to 20000 ms
        // before the next screen is followed.
        AppDriver.waitUntil(AppDriver::hasStarted, 20000);
        Activity payroll = AppDriver.followStarted();
        assertTrue(payroll instanceof PayrollActivity);
        JSONObject created = store().first("payrolls", p -> name.equals(p.getString("name")));
        // A new payroll is stored with status 0.
        assertEquals(0, created.getIntValue("status"));
        // The new payroll gets workers and opens again with them.
        addSteelTeam(payroll);
        // The pickers added exactly one detail row, the single worker of that team.
        assertEquals(1, rows(created.getIntValue("id")).size());
        await(list, name);
        // A condition that never holds turns waitUntil into a plain 600 ms pause before the next
        // tap on the list.
        AppDriver.waitUntil(() -> false, 600);
        tap(list, name);
        await(AppDriver.followStarted(), "孙五");

        // Copy and delete are tapped on the list screen, which stays alive behind the screens
        // opened since.
        tap(list, "复制");
        Activity copy = AppDriver.followStarted();
        pickMonth(copy);
        ((TextView) copy.findViewById(R.id.et_payroll_name)).setText("城西综合体复制工资");
        click(copy, R.id.tv_toolbar_option);
        AppDriver.waitUntil(AppDriver::hasStarted, 20000);
        AppDriver.followStarted();
        JSONObject copied = store().first("payrolls", p -> "城西综合体复制工资".equals(p.getString("name")));
        // The copy is stored with two detail rows.
        assertEquals(2, rows(copied.getIntValue("id")).size());
        await(list, "城西综合体复制工资");

        // The count is taken just before the delete, so the check does not depend on how many
        // payrolls the earlier steps left.
        int before = store().table("payrolls").size();
        tap(list, "删除");
        AppDriver.confirm();
        awaitToast("操作成功");
        // The delete completes later, so the table size is polled until it has dropped by one.
        AppDriver.waitUntil(() -> store().table("payrolls").size() == before - 1, 20000);
        assertEquals(before - 1, store().table("payrolls").size());
    }

    /** Adds the workers of 钢筋班 (孙五) to the open payroll through its team and worker pickers. */
    private static void addSteelTeam(Activity payroll) {
        // Each picker is a new screen, followed in turn; ll_select_all takes every worker of the
        // team before confirming.
        click(payroll, R.id.tv_toolbar_option);
        Activity teams = AppDriver.followStarted();
        await(teams, "钢筋班");
        tap(teams, "钢筋班");
        Activity workers = AppDriver.followStarted();
        await(workers, "孙五");
        click(workers, R.id.ll_select_all);
        click(workers, R.id.btn_confirm);
        // The worker must show on the payroll screen itself, which proves the selection reached
        // it.
        await(payroll, "孙五");
    }

    @Test
    public void payrollWithoutMonthIsNotSaved() {
        Activity list = AppDriver.openWorkbenchEntry(main, "工资单");
        await(list, "城西综合体3月工资");
        click(list, R.id.tv_toolbar_option);
        Activity create = AppDriver.followStarted();
        click(create, R.id.tv_toolbar_option);
        assertEquals("请填写月份", ShadowToast.getTextOfLatestToast());
        // Four is the seeded payroll count, left unchanged because the refused save stores
        // nothing.
        assertEquals(4, store().table("payrolls").size());
    }

    @Test
    public void j55_workersAddedAndPayrollReverted() {
        Activity list = AppDriver.openWorkbenchEntry(main, "工资单");
        await(list, "城西综合体3月工资");
        // Editing this payroll shows two workers, and adding the team brings payroll 1701 to three
        // detail rows.
        tap(list, "编辑");
        Activity payroll = AppDriver.followStarted();
        await(payroll, "张三", "赵四");
        addSteelTeam(payroll);
        assertEquals(3, rows(1701).size());

        // The revert is checked on payroll 1703, whose status must be back at 0.
        tap(list, "撤回");
        AppDriver.confirm();
        awaitToast("操作成功");
        assertEquals(0, record("payrolls", 1703).getIntValue("status"));
    }

    /** Starts the screen the caller asked for, lets the step act on it and hands its result back. */
    private static void forResult(Activity caller, java.util.function.Consumer<Activity> step) {
        // peek reads the pending start intent without removing it, so the same intent can be
        // passed back with the result as the original request.
        android.content.Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity screen = AppDriver.followStarted();
        step.accept(screen);
        // The screen's result code and intent are delivered to the caller as if the system had
        // returned them, and idle then lets the caller act on them.
        Shadows.shadowOf(caller).receiveResult(asked, Shadows.shadowOf(screen).getResultCode(), Shadows.shadowOf(screen).getResultIntent());
        AppDriver.idle();
    }

    /** Draws a stroke on the signature screen and confirms it. */
    private static void sign(Activity sign) {
        View pad = sign.findViewById(R.id.draw_view);
        // Three events at increasing times, down, move and up, make one stroke from (20,20) to
        // (170,100).
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 170, 100, 0));
        // Drawing into a bitmap runs the pad's drawing with the stroke. The size is kept at least
        // 1 by 1 because a view not yet laid out can report zero, and createBitmap refuses a zero
        // width or height.
        pad.draw(new Canvas(Bitmap.createBitmap(Math.max(pad.getWidth(), 1), Math.max(pad.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        click(sign, R.id.tv_toolbar_option);
    }

    @Test
    public void j55_rowPayBankAndSignaturesKept() {
        Activity list = AppDriver.openWorkbenchEntry(main, "工资单");
        await(list, "城西综合体3月工资");
        tap(list, "编辑");
        Activity payroll = AppDriver.followStarted();
        await(payroll, "张三");
        tap(payroll, "张三");
        Activity row = AppDriver.followStarted();
        await(row, "中国工商银行");
        ((TextView) row.findViewById(R.id.et_bank_no)).setText("6217000010002000311");
        click(row, R.id.fl_bank_name);
        // The bank picker is started for a result, so forResult carries the chosen bank back to
        // the row.
        forResult(row, banks -> {
            await(banks, "中国建设银行");
            tap(banks, "中国建设银行");
        });
        ((TextView) row.findViewById(R.id.et_real_pay)).setText("9000");
        click(row, R.id.btn_save);
        awaitToast("操作成功");
        // After the save, detail 1701 holds the typed card number, the picked bank and the pay.
        JSONObject detail = record("payroll_details", 1701);
        assertEquals("6217000010002000311", detail.getString("acc_no"));
        assertEquals("中国建设银行", detail.getString("bank_name"));
        assertEquals(9000, detail.getDoubleValue("amount"), 0);

        // After the same pause as before, the row is reopened to show the saved bank and the pay
        // with two decimals.
        AppDriver.waitUntil(() -> false, 600);
        tap(payroll, "张三");
        Activity again = AppDriver.followStarted();
        await(again, "中国建设银行", "9000.00");
        click(again, R.id.fl_signature);
        forResult(again, PayrollJobsTest::sign);
        await(again, "已签名");
        // Six leading characters of the stored signature value are cut off to get the key under
        // which the saved image must exist in the store's media.
        assertNotNull(store().media(record("payroll_details", 1701).getString("signature").substring(6)));

        click(payroll, R.id.fl_manager_signature);
        forResult(payroll, PayrollJobsTest::sign);
        click(payroll, R.id.fl_supervisor_signature);
        forResult(payroll, PayrollJobsTest::sign);
        // The signature fields are written after the clicks return, so the supervisor one is
        // polled; the creator one is then expected to be set as well.
        AppDriver.waitUntil(() -> record("payrolls", 1701).getString("supervisor_signature") != null, 20000);
        assertNotNull(record("payrolls", 1701).getString("creator_signature"));
        AppDriver.waitUntil(() -> false, 600);
        tap(list, "编辑");
        Activity reopened = AppDriver.followStarted();
        await(reopened, "张三");
        // Reopening from the list shows both signatures as signed, so they come back from the
        // store and are not held only by the closed screen.
        assertEquals("已签名", ((TextView) reopened.findViewById(R.id.tv_manager_no_signature)).getText().toString());
        assertEquals("已签名", ((TextView) reopened.findViewById(R.id.tv_supervisor_no_signature)).getText().toString());
    }

    @Test
    public void rowWithShortCardNumberIsNotSavedAndClearedPayAsksBeforeLeaving() {
        Activity list = AppDriver.openWorkbenchEntry(main, "工资单");
        await(list, "城西综合体3月工资");
        tap(list, "编辑");
        Activity payroll = AppDriver.followStarted();
        await(payroll, "张三");
        tap(payroll, "张三");
        Activity row = AppDriver.followStarted();
        await(row, "中国工商银行");
        ((TextView) row.findViewById(R.id.et_bank_no)).setText("622202");
        click(row, R.id.btn_save);
        // The six-digit number is refused with a toast, and the stored card number keeps its
        // seeded value.
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        assertEquals("6222020000000001", record("payroll_details", 1701).getString("acc_no"));
        // The pay keeps at most seven digits before the point, wherever the next one is typed.
        EditText pay = row.findViewById(R.id.et_real_pay);
        pay.setText("1234567");
        // An eighth digit inserted at the start is dropped, so the limit holds at any cursor
        // position, not only at the end.
        pay.getText().insert(0, "8");
        assertEquals("1234567", pay.getText().toString());
        // A cleared pay asks before leaving instead of failing on the empty number.
        ((TextView) row.findViewById(R.id.et_real_pay)).setText("");
        // Back with an empty pay shows a dialog and keeps the screen open.
        row.onBackPressed();
        assertFalse(row.isFinishing());
        assertNotNull(AppDriver.showingDialog());
    }

    @Test
    public void j58_waitingRequestsApprovedTogether() {
        Activity wait = AppDriver.openWorkbenchEntry(main, "待我审批");
        await(wait, "王建国的加班申请");
        // The toolbar's right action and ll_select_all pick every waiting request before the
        // confirm opens the reason screen.
        click(wait, R.id.tv_toolbar_right);
        click(wait, R.id.ll_select_all);
        click(wait, R.id.btn_confirm);
        Activity reason = AppDriver.followStarted();
        ((TextView) reason.findViewById(R.id.et_input_content)).setText("同意加班");
        click(reason, R.id.btn_confirm);
        awaitToast("审批成功!");
        // Requests 1701 and 1702, and the request_tasks records with the same ids, must carry the
        // same final status and the typed comment.
        for (int id = 1701; id <= 1702; id++) {
            assertEquals("完成", record("requests", id).getString("status"));
            assertEquals("同意加班", record("request_tasks", id).getString("comment"));
        }
        Activity done = AppDriver.openWorkbenchEntry(main, "我已审批");
        await(done, "王建国的加班申请");
    }

    /** Taps the view and confirms the selector dialog it opens as it stands. */
    private static void pickFirst(Activity activity, int id) {
        // Unlike pickMonth, it calls performClick directly and confirms the showing dialog at
        // once, keeping whatever value the selector opened on.
        activity.findViewById(id).performClick();
        AppDriver.showingDialog().findViewById(R.id.tv_zld_base_ensure).performClick();
        AppDriver.idle();
    }

    @Test
    public void j57_overtimeRequestFiled() {
        Activity add = AppDriver.openWorkbenchEntry(main, "加班");
        await(add, "王建国");
        pickFirst(add, R.id.tv_approve_date);
        click(add, R.id.tv_approve_person);
        Activity workers = AppDriver.followStarted();
        await(workers, "孙五");
        tap(workers, "孙五");
        click(workers, R.id.btn_confirm);
        // Date, start time and duration keep the selectors' first values; only the worker and the
        // price are set by hand.
        pickFirst(add, R.id.tv_approve_start_time);
        pickFirst(add, R.id.tv_approve_duration);
        ((TextView) add.findViewById(R.id.et_approve_price)).setText("100");
        click(add, R.id.btn_add_approve);
        awaitToast("添加成功");
        // The request just filed: the newest one.
        JSONObject request = store().select("requests", r -> r.getIntValue("applicant_id") == 2).stream()
                .max(java.util.Comparator.comparingInt(r -> r.getIntValue("id"))).get();
        // The chosen worker's contract id is stored as a one-element JSON array.
        assertEquals("[1503]", request.getJSONObject("work_over_time").getJSONArray("contracts_id").toString());
        JSONObject task = store().first("request_tasks", t -> t.getIntValue("request_id") == request.getIntValue("id"));
        // The approval task is assigned to user 1.
        assertEquals(1, task.getIntValue("user_id"));
        Activity mine = AppDriver.openWorkbenchEntry(main, "我发起的");
        await(mine, "李明的加班申请");
    }

    /** The newest request the seeded account filed. */
    private static JSONObject newestRequest() {
        return store().select("requests", r -> r.getIntValue("applicant_id") == 2).stream()
                .max(java.util.Comparator.comparingInt(r -> r.getIntValue("id"))).get();
    }

    /** Picks a picture from the album for the screen's photo grid, as the system picker hands it back. */
    private static void pickPhoto(Activity add) throws Exception {
        click(add, R.id.rl_custom_select_photo);
        click(AppDriver.showingDialog(), R.id.tv_album);
        // get removes the picker intent from the started queue, and that same intent is then
        // answered as the album's reply.
        android.content.Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        java.io.File file = new java.io.File(add.getCacheDir(), "photo.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // A real 40 by 30 JPEG is written to the cache, so a file exists behind the returned
            // Uri.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(add).receiveResult(asked, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        com.misatix.zld_face_rec_app.image.imageSelect.PhotoSelectView grid = add.findViewById(R.id.photo_select);
        // The picture reaches the grid after the result, so the test polls for a selected
        // accessory for up to 20000 ms.
        AppDriver.waitUntil(() -> !grid.getSelectContractAccessory().isEmpty(), 20000);
    }

    @Test
    public void j57_amendmentFiled() throws Exception {
        Activity add = AppDriver.openWorkbenchEntry(main, "考勤修正");
        await(add, "王建国");
        pickFirst(add, R.id.tv_approve_date);
        click(add, R.id.tv_approve_person);
        Activity workers = AppDriver.followStarted();
        await(workers, "赵四");
        tap(workers, "赵四");
        click(workers, R.id.btn_confirm);
        pickFirst(add, R.id.tv_approve_attend_hour);
        ((TextView) add.findViewById(R.id.et_approve_reason)).setText("漏打上班卡");
        pickPhoto(add);
        click(add, R.id.btn_add_approve);
        awaitToast("添加成功");
        JSONObject request = newestRequest();
        // Uploads are matched on the request id written as a one-element array string; for
        // example, id 1705 gives [1705].
        JSONObject upload = store().first("uploads", u -> ("[" + request.getIntValue("id") + "]").equals(u.getJSONObject("fields").getString("id")));
        assertEquals(1, upload.getJSONArray("files").size());
        assertEquals("amend_worker_attend", request.getString("process_id"));
        JSONObject amend = store().first("attend_amends", a -> a.getIntValue("request_id") == request.getIntValue("id"));
        assertEquals(2, amend.getIntValue("worker_id"));
        assertEquals("漏打上班卡", amend.getString("reason"));
        // The stored day must be yesterday in ISO form, which is the first value the date selector
        // offered.
        assertEquals(java.time.LocalDate.now().minusDays(1).toString(), amend.getString("day"));
        Activity mine = AppDriver.openWorkbenchEntry(main, "我发起的");
        await(mine, "李明的考勤修改申请");
    }

    @Test
    public void j57_pieceFinishFiled() {
        Activity add = AppDriver.openWorkbenchEntry(main, "计件完成");
        await(add, "王建国");
        click(add, R.id.tv_approve_worker);
        Activity workers = AppDriver.followStarted();
        await(workers, "张三");
        tap(workers, "张三");
        click(workers, R.id.btn_confirm);
        click(add, R.id.tv_approve_piece);
        // The piece dialog is awaited until it shows a confirm view, because it is not ready at
        // once after the click.
        AppDriver.waitUntil(() -> AppDriver.showingDialog() != null && AppDriver.showingDialog().findViewById(R.id.tv_zld_base_ensure) != null, 20000);
        click(AppDriver.showingDialog(), R.id.tv_zld_base_ensure);
        pickFirst(add, R.id.tv_approve_date);
        ((TextView) add.findViewById(R.id.et_approve_count)).setText("120");
        ((TextView) add.findViewById(R.id.et_approve_rate)).setText("90");
        click(add, R.id.btn_add_approve);
        awaitToast("添加成功");
        JSONObject request = newestRequest();
        JSONObject finish = store().first("work_piece_finish_flows", f -> f.getIntValue("request_id") == request.getIntValue("id"));
        assertEquals(1901, finish.getIntValue("workpieces_id"));
        assertEquals(120, finish.getIntValue("num"));
        // The rate is typed as a percentage and stored as a fraction, so 90 becomes 0.9.
        assertEquals(0.9, finish.getDoubleValue("quality_percent"), 0.001);
        Activity mine = AppDriver.openWorkbenchEntry(main, "我发起的");
        await(mine, "李明的工件完成申请");
    }

    @Test
    public void overtimeWithoutWorkerIsNotFiled() {
        // The count is taken first, so the refusal shows as an unchanged table.
        int requests = store().table("requests").size();
        Activity add = AppDriver.openWorkbenchEntry(main, "加班");
        await(add, "王建国");
        pickFirst(add, R.id.tv_approve_date);
        click(add, R.id.btn_add_approve);
        // Only the date is set; with no worker, the add is refused with a toast and no request is
        // stored.
        assertEquals("请选择工人", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, store().table("requests").size());
    }

    @Test
    public void j56_personalPayrollOnlineAndOffline() {
        Activity list = AppDriver.openWorkbenchEntry(main, "工资单");
        await(list, "城西综合体2月工资", "城西综合体12月线下工资");
        tap(list, "城西综合体2月工资");
        Activity payroll = AppDriver.followStarted();
        await(payroll, "张三", "孙五");
        tap(payroll, "张三");
        // The online row shows the pay with two decimals, the card number in groups of four
        // separated by two spaces, and an unsigned state.
        await(AppDriver.followStarted(), "张三", "木工班", "7700.00", "6222  0200  0000  0001", "未签名");
        tap(list, "城西综合体12月线下工资");
        Activity offline = AppDriver.followStarted();
        // The offline payroll screen shows a headcount of 2 and a total of 13900.00 over its two
        // rows.
        await(offline, "张三", "孙五", "发放人数：2", "发放总金额：¥13900.00");
        tap(offline, "张三");
        // Each offline row shows two amounts, both with two decimals.
        await(AppDriver.followStarted(), "张三", "6800.00", "7000.00");
    }

    @Test
    public void shouldPayIsTheMonthsDaysOnSiteTimesDayPay() {
        Activity list = AppDriver.openWorkbenchEntry(main, "工资单");
        await(list, "城西综合体3月工资");
        tap(list, "编辑");
        Activity payroll = AppDriver.followStarted();
        await(payroll, "张三");
        tap(payroll, "张三");
        // For the seeded data, the row's figure is expected to be 10850.00.
        await(AppDriver.followStarted(), "张三", "10850.00");
    }

    @Test
    public void overtimeWhoseWorkersContractIsGoneShowsItsDetail() {
        // Contract 1502 is removed from the store before the screen opens, so the detail must
        // still show its date and content without it.
        store().table("worker_contracts").remove(record("worker_contracts", 1502));
        Activity mine = AppDriver.openWorkbenchEntry(main, "我发起的");
        await(mine, "李明的加班申请");
        tap(mine, "李明的加班申请");
        await(AppDriver.followStarted(), "2024-04-04", "模板拆除");
    }

    @Test
    public void j58_rejectionNeedsAReasonAndReadsRejected() {
        Activity wait = AppDriver.openWorkbenchEntry(main, "待我审批");
        await(wait, "王建国的加班申请");
        click(wait, R.id.tv_toolbar_right);
        click(wait, R.id.ll_select_all);
        click(wait, R.id.btn_reject);
        Activity reason = AppDriver.followStarted();
        click(reason, R.id.btn_confirm);
        // An empty reason is refused with a toast, and request 1701 keeps its earlier status.
        assertEquals("请输入后提交", ShadowToast.getTextOfLatestToast());
        assertEquals("处理中", record("requests", 1701).getString("status"));
        ((TextView) reason.findViewById(R.id.et_input_content)).setText("加班人数不符");
        click(reason, R.id.btn_confirm);
        awaitToast("审批成功!");
        // With a reason, the request takes the status the test expects, and the other approval
        // list shows it with its rejection label.
        assertEquals("取消", record("requests", 1701).getString("status"));
        Activity done = AppDriver.openWorkbenchEntry(main, "我已审批");
        await(done, "王建国的加班申请", "审批驳回");
    }
}
