package com.misatix.zld_face_rec_app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.view.announcementdetail.AnnouncementDetailActivity;
import com.misatix.zld_face_rec_app.view.daily.AttendanceDailyListActivity;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.view.message.MessageDetailActivity;
import com.misatix.zld_face_rec_app.view.message.NewMessageAdapter;
import com.misatix.zld_face_rec_app.view.work.SignBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/**
 * Messages and H5 pages (J18–J23), from the message tab as a person opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStub();
    }

    @Test
    public void messageListShowsUnreadCountAndMarksAllRead() {
        Activity main = AppDriver.loginToMain();
        AppDriver.selectTab(main, R.id.navigation_message);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(main).contains("您有一条新的加班申请待审批"), 20000));
        TextView badge = main.findViewById(R.id.tv_new_msg_count);
        assertEquals(String.valueOf(unread()), badge.getText().toString());
        assertEquals(10, unread());

        main.findViewById(R.id.tv_right_opt).performClick();
        confirm();
        assertTrue(AppDriver.waitUntil(() -> badge.getVisibility() == View.GONE, 20000));
        assertEquals(0, unread());
    }

    @Test
    public void openingAMessageMarksItReadAndOpensTheScreenOfItsType() {
        Activity main = messageTab();
        tapRow(main, "3月考勤台账已上传");
        Activity detail = AppDriver.followStarted();
        assertTrue(detail instanceof MessageDetailActivity);
        assertTrue(AppDriver.visibleTexts(detail).containsAll(Arrays.asList("台账上传", "3月考勤台账已上传")));
        assertTrue(AppDriver.waitUntil(() -> read(1104), 20000));

        tapRow(main, "木工班4月1日考勤统计");
        Activity day = AppDriver.followStarted();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(day).contains("木工班"), 20000));
        assertTrue(AppDriver.visibleTexts(day).containsAll(Arrays.asList("2024-04-01", "2人", "1人", "0人")));
        day.findViewById(R.id.rl_root_frame).performClick();
        assertEquals("2024-04-01", startedFor(AttendanceDailyListActivity.class).getStringExtra("intent_01"));

        tapRow(main, "您有一条新的公告通知，请立即查看");
        assertEquals(1, startedFor(AnnouncementDetailActivity.class).getIntExtra(AnnouncementDetailActivity.KEY_DATA, 0));
        tapRow(main, "昨日项目出勤率80%");
        startedFor(SignBoardActivity.class);
        assertTrue(read(1101) && read(1109) && read(1110));
    }

    @Test
    public void invitationAcceptedMovesTheAccountToTheCompanyAndLogsOut() {
        Activity detail = openInvitation();
        assertTrue(AppDriver.visibleTexts(detail).contains("王建国邀请您加入宏达劳务有限公司"));
        detail.findViewById(R.id.btn_agree).performClick();
        assertTrue(AppDriver.visibleTexts(detail).contains("是否确认退出当前公司，加入宏达劳务有限公司？"));
        confirm();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(detail).contains("加入公司成功，请重新登录。"), 20000));
        confirm();
        assertTrue(AppDriver.followStarted() instanceof LoginActivity);
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            assertEquals(2, store.first("accounts", a -> a.getIntValue("user_id") == 2).getIntValue("company_id"));
            assertNull(store.byId("employer_invitations", 1100));
        }
    }

    @Test
    public void invitationDeclinedOnceThenExpired() {
        Activity detail = openInvitation();
        detail.findViewById(R.id.btn_reject).performClick();
        confirm();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(detail).contains("已拒绝"), 20000));
        confirm();
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            assertNull(store.byId("employer_invitations", 1100));
            assertEquals(1, store.first("accounts", a -> a.getIntValue("user_id") == 2).getIntValue("company_id"));
        }
        detail.findViewById(R.id.btn_reject).performClick();
        confirm();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(detail).contains("邀请已失效"), 20000));
    }

    private static Activity openInvitation() {
        Activity main = messageTab();
        tapRow(main, "王建国邀请您加入宏达劳务有限公司");
        Activity detail = AppDriver.followStarted();
        AppDriver.waitUntil(() -> false, 1000);
        return detail;
    }

    /** The main screen on its message tab, once the list has come. */
    static Activity messageTab() {
        Activity main = AppDriver.loginToMain();
        AppDriver.selectTab(main, R.id.navigation_message);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(main).contains("您有一条新的加班申请待审批"), 20000));
        return main;
    }

    /** Taps the message row that shows this text (the list laid out at full height). */
    static void tapRow(Activity main, String text) {
        AppDriver.waitUntil(() -> false, 600);
        RecyclerView list = messageList(main.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_description)).getText().toString().equals(text)) {
                row.performClick();
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no message row " + text);
    }

    private static RecyclerView messageList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof NewMessageAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = messageList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The last activity the app asked to start, which must be of this class (not started here). */
    static Intent startedFor(Class<?> cls) {
        Intent intent = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = i;
        }
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    static boolean read(int id) {
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            return store.byId("messages", id).getBooleanValue("read");
        }
    }

    /** The seeded account's unread messages on the stand-in. */
    static int unread() {
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            return store.select("messages", m -> m.getIntValue("user_id") == 2 && !m.getBooleanValue("read")).size();
        }
    }

    /** Taps the positive button of the alert dialog showing last. */
    static void confirm() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) {
                ((AlertDialog) dialogs.get(i)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no alert dialog showing");
    }
}
