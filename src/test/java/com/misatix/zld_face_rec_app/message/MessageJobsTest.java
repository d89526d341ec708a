/*
 * Logs in against the stub server under Robolectric and works the message tab, the message screen,
 * invitation replies and the data-centre web page, then checks what shows, which activities start,
 * what toasts appear, what javascript URLs the page view loads and what the server's Store now
 * holds. The helpers carry most tests: messageTab waits for the first page of messages, tapRow
 * finds a row by its description and clicks it, startedFor reads which screen the app asked for,
 * and read and unread query the Store under its lock. The HTMLConfig references are static, so
 * setUp clears them before each test. The H5 bundle service is only recorded when the app starts
 * it, so openDataCenter and the bundle test build and run it by hand.
 */
package com.misatix.zld_face_rec_app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.webkit.WebView;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.HTML.BankCardActivity;
import com.misatix.zld_face_rec_app.HTML.CommonWebViewActivity;
import com.misatix.zld_face_rec_app.HTML.HTMLConfig;
import com.misatix.zld_face_rec_app.HTML.InitHTMLResourceService;
import com.misatix.zld_face_rec_app.HTML.JavaScriptInterfaceImpl;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.Environment;
import com.misatix.zld_face_rec_app.view.announcementdetail.AnnouncementDetailActivity;
import com.misatix.zld_face_rec_app.view.daily.AttendanceDailyListActivity;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.view.message.MessageActivity;
import com.misatix.zld_face_rec_app.view.message.MessageDetailActivity;
import com.misatix.zld_face_rec_app.view.message.NewMessageAdapter;
import com.misatix.zld_face_rec_app.view.work.SignBoardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

/**
 * Messages and H5 pages, from the message tab as a person opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStub();
        // The shared page view and its bridge outlive a test, as they outlive a screen.
        HTMLConfig.mWebViewWeakReference = null;
        HTMLConfig.mJavaScriptInterface = null;
    }

    /** Answers still on their way land in this test, not in the next one's screens. */
    @After
    public void tearDown() {
        // A condition that never holds keeps waitUntil going for its full time, so this is a fixed
        // pause of 1.5 seconds.
        AppDriver.waitUntil(() -> false, 1500);
    }

    @Test
    public void messageListShowsUnreadCountAndMarksAllRead() {
        Activity main = AppDriver.loginToMain();
        AppDriver.selectTab(main, R.id.navigation_message);
        // Waiting for a first-page message text makes sure the list and its unread badge have
        // loaded before the badge is read.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(main).contains("您有一条新的加班申请待审批"), 20000));
        TextView badge = main.findViewById(R.id.tv_new_msg_count);
        // The badge must match the Store's unread count for the seeded account; the next check
        // keeps this from passing with nothing unread.
        assertEquals(String.valueOf(unread()), badge.getText().toString());
        assertTrue(unread() > 0);

        // The right-hand action asks for confirmation first, so confirm must follow before the
        // badge can disappear.
        main.findViewById(R.id.tv_right_opt).performClick();
        AppDriver.confirm();
        assertTrue(AppDriver.waitUntil(() -> badge.getVisibility() == View.GONE, 20000));
        assertEquals(0, unread());
        // The pause lets the all-read state settle before the second tap, which now has nothing to
        // mark and only shows a toast.
        AppDriver.waitUntil(() -> false, 600);
        main.findViewById(R.id.tv_right_opt).performClick();
        assertEquals("当前无未读消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageOfAnotherProjectAsksToSwitchFirst() {
        Activity main = messageTab();
        tapRow(main, "滨江花园二标段3月考勤台账已上传");
        // A message of another project only brings up a prompt to switch: no screen starts and
        // message 1111 stays unread.
        assertTrue(AppDriver.visibleTexts(main).contains("请切换至滨江花园二标段处理该消息"));
        assertFalse(AppDriver.hasStarted());
        assertFalse(read(1111));
    }

    @Test
    public void pushOpensTheMessageScreenWhereAMessageOpensAndIsRead() {
        AppDriver.loginToMain();
        // Logging in first gives the session that the message screen needs when it is opened
        // directly, as from a push.
        Activity messages = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(messages).contains("加班申请已审批通过"), 20000));
        tapRow(messages, "3月考勤台账已上传");
        assertTrue(AppDriver.followStarted() instanceof MessageDetailActivity);
        assertTrue(AppDriver.waitUntil(() -> read(1104), 20000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bankCardPhotoWithoutANumberIsNotRecognised() {
        Activity web = openDataCenter();
        BankCardActivity card = Robolectric.buildActivity(BankCardActivity.class,
                new Intent(web, BankCardActivity.class)).setup().get();
        // Draining the queue of screens started for a result means the final check sees only what
        // this picture starts.
        while (shadowOf(card).getNextStartedActivityForResult() != null) {
            // the screens started before
        }
        // The picture holds a bank name but no digits, so recognition ends in a toast; the long
        // limit leaves time for the recognition pass.
        card.onPictureTaken(cardPhoto("招商银行"), null);
        assertTrue(AppDriver.waitUntil(() -> "未识别".equals(ShadowToast.getTextOfLatestToast()), 60000));
        assertNull(shadowOf(card).getNextStartedActivityForResult());
    }

    @Test
    public void openingAMessageMarksItReadAndOpensTheScreenOfItsType() {
        Activity main = messageTab();
        tapRow(main, "3月考勤台账已上传");
        // followStarted moves to the screen the row just started, which must be the plain detail
        // screen for this message type.
        Activity detail = AppDriver.followStarted();
        assertTrue(detail instanceof MessageDetailActivity);
        assertTrue(AppDriver.visibleTexts(detail).containsAll(Arrays.asList("台账上传", "3月考勤台账已上传")));
        assertTrue(AppDriver.waitUntil(() -> read(1104), 20000));

        tapRow(main, "木工班4月1日考勤统计");
        Activity day = AppDriver.followStarted();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(day).contains("木工班"), 20000));
        // The daily statistics row opens a screen showing the team, the date and three head
        // counts.
        assertTrue(AppDriver.visibleTexts(day).containsAll(Arrays.asList("2024-04-01", "2人", "1人", "0人")));
        day.findViewById(R.id.rl_root_frame).performClick();
        // startedFor takes the last activity the app asked for; the daily list gets the date under
        // intent_01.
        assertEquals("2024-04-01", startedFor(AttendanceDailyListActivity.class).getStringExtra("intent_01"));

        tapRow(main, "您有一条新的公告通知，请立即查看");
        // The announcement screen receives the announcement id 1202 under its KEY_DATA extra.
        assertEquals(1202, startedFor(AnnouncementDetailActivity.class).getIntExtra(AnnouncementDetailActivity.KEY_DATA, 0));
        tapRow(main, "昨日项目出勤率80%");
        startedFor(SignBoardActivity.class);
        // Each of the three messages tapped above has its own id in the Store, and all three must
        // end up read.
        assertTrue(AppDriver.waitUntil(() -> read(1101) && read(1109) && read(1110), 20000));
    }

    @Test
    public void approvalCraneAndRectificationMessagesOpenTheirRecords() {
        Activity main = messageTab();
        // Each triple is the row description to tap, followed by two texts that the opened record
        // screen must show.
        for (String[] message : new String[][]{{"4月2日浇筑楼板加班申请待您审批", "王建国的加班申请", "浇筑楼板"},
                {"1号塔吊力矩超限报警", "1号塔吊", "TC-2026-001"}, {"安全整改单：脚手架缺少防护网", "000001901", "临边防护"}}) {
            tapRow(main, message[0]);
            // Passing the row text as the assertion message names the message that failed.
            assertTrue(message[0], AppDriver.waitUntil(AppDriver::hasStarted, 20000));
            Activity screen = AppDriver.followStarted();
            // subList(1, 3) keeps the second and third entries, the texts expected on the record.
            List<String> shown = Arrays.asList(message).subList(1, 3);
            assertTrue(message[0], AppDriver.waitUntil(() -> AppDriver.visibleTexts(screen).containsAll(shown), 20000));
        }
        // Ids 1150, 1108 and 1106 belong to the three rows tapped in the loop.
        assertTrue(AppDriver.waitUntil(() -> read(1150) && read(1108) && read(1106), 20000));
    }

    @Test
    public void invitationAcceptedMovesTheAccountToTheCompanyAndLogsOut() {
        // Accepting takes two confirmations, one to leave the current company and one after
        // success, and the second leads to LoginActivity.
        Activity detail = openInvitation();
        assertTrue(AppDriver.visibleTexts(detail).contains("王建国邀请您加入宏达劳务有限公司"));
        detail.findViewById(R.id.btn_agree).performClick();
        assertTrue(AppDriver.visibleTexts(detail).contains("是否确认退出当前公司，加入宏达劳务有限公司？"));
        AppDriver.confirm();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(detail).contains("加入公司成功，请重新登录。"), 20000));
        AppDriver.confirm();
        assertTrue(AppDriver.followStarted() instanceof LoginActivity);
        Store store = AppDriver.server().getStore();
        // The server changes the Store on its own thread, so reads hold the Store's lock.
        synchronized (store) {
            // Accepting moves account user 2 to company 2 and deletes invitation 1100.
            assertEquals(2, store.first("accounts", a -> a.getIntValue("user_id") == 2).getIntValue("company_id"));
            assertNull(store.byId("employer_invitations", 1100));
        }
    }

    @Test
    public void invitationDeclinedOnceThenExpired() {
        Activity detail = openInvitation();
        detail.findViewById(R.id.btn_reject).performClick();
        AppDriver.confirm();
        // The first decline shows the declined state, removes invitation 1100 and leaves the
        // account in company 1.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(detail).contains("已拒绝"), 20000));
        AppDriver.confirm();
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            assertNull(store.byId("employer_invitations", 1100));
            assertEquals(1, store.first("accounts", a -> a.getIntValue("user_id") == 2).getIntValue("company_id"));
        }
        // Declining again after the invitation is gone shows that it has expired.
        detail.findViewById(R.id.btn_reject).performClick();
        AppDriver.confirm();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(detail).contains("邀请已失效"), 20000));
    }

    @Test
    public void h5BundleIsFetchedOnTheFirstOpenThenThePageOpens() {
        Activity main = AppDriver.loginToMain();
        // With no local bundle, the first open starts no page and only shows a toast while it
        // starts the bundle service.
        assertNull(AppDriver.openWorkbenchEntry(main, "数据中心"));
        assertEquals("加载本地资源中,请稍候再试!", ShadowToast.getTextOfLatestToast());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The recorded service intent is run by hand, so the download actually takes place.
        Robolectric.buildService(InitHTMLResourceService.class, service).create().startCommand(0, 1);
        assertTrue(AppDriver.waitUntil(() -> new File(HTMLConfig.getHTMLResourceDir(), "www/index.html").exists(), 20000));
        // Once index.html is unpacked, the local bundle version reads 1.0.2.
        assertEquals("1.0.2", HTMLConfig.getLocalHTMLResourceVersion());

        Activity web = AppDriver.openWorkbenchEntry(main, "数据中心");
        assertTrue(web instanceof CommonWebViewActivity);
        // The second open starts the web screen, which loads the configured Vue page URL into the
        // shared view.
        assertEquals(Environment.getInstance().getVueHtmlUrl(),
                shadowOf(HTMLConfig.mWebViewWeakReference.get()).getLastLoadedUrl());
    }

    @Test
    public void pageBridgePicksAndUploadsPhotosHandsTheAnswersBackAndOpensNativeScreens() throws Exception {
        Activity web = openDataCenter();
        JavaScriptInterfaceImpl bridge = HTMLConfig.mJavaScriptInterface.get();
        WebView page = HTMLConfig.mWebViewWeakReference.get();
        File photo = new File(web.getCacheDir(), "site.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 64 by 48 JPEG in the cache directory serves as the photo the picker returns.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The album choice is made with storage write permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        while (shadowOf(web).getNextStartedActivityForResult() != null) {
            // the screens started before
        }
        // selectPhoto opens a dialog whose album option starts a picker for a result.
        bridge.selectPhoto("[]", 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent picker = shadowOf(web).getNextStartedActivityForResult().intent;
        // The picker is also queued as a started activity, so draining that queue keeps startedFor
        // at the end from seeing it.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the picker, answered here as Android's own picker would
        }
        // Handing the picker's answer back makes the bridge call returnImagePath on the page with
        // a JSON array of paths.
        shadowOf(web).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String picked = shadowOf(page).getLastLoadedUrl();
        assertTrue(picked, picked.startsWith("javascript:returnImagePath('["));
        // The text from the first '[' to the last ']' is the JSON array, and its first element is
        // the path the bridge kept.
        String path = JSON.parseArray(picked.substring(picked.indexOf('['), picked.lastIndexOf(']') + 1)).getString(0);

        // The upload request gives the local server's upload URL, the picked path as the only file
        // and the session id as a form parameter.
        JSONObject upload = new JSONObject();
        upload.put("url", "http://127.0.0.1:" + AppDriver.server().getPort() + "/upload_file/");
        upload.put("file", Collections.singletonList(path));
        upload.put("params", Collections.singletonMap("sid", bridge.getSid()));
        bridge.uploadFiles(upload.toJSONString());
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl())
                .startsWith("javascript:nativeNotifyUploadFileResponse(true,"), 20000));
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            // The Store records each upload's files under a "media/" prefix, and stripping that
            // prefix gives the media key whose bytes must be non-empty.
            String kept = store.first("uploads", u -> true).getJSONArray("files").getString(0);
            assertTrue(shadowOf(page).getLastLoadedUrl().contains(kept));
            assertTrue(store.media(kept.substring("media/".length())).bytes.length > 0);
        }
        // openSignListPage from the bridge must start the sign board screen.
        bridge.openSignListPage();
        startedFor(SignBoardActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bankCardPhotoIsReadAndItsNumberHandedToThePage() {
        Activity web = openDataCenter();
        while (shadowOf(web).getNextStartedActivityForResult() != null) {
            // the screens started before
        }
        // bankCardOcr starts the camera screen for a result, and that intent is then started so
        // onPictureTaken can be called.
        HTMLConfig.mJavaScriptInterface.get().bankCardOcr();
        ShadowActivity.IntentForResult camera = shadowOf(web).getNextStartedActivityForResult();
        BankCardActivity card = (BankCardActivity) AppDriver.start(camera.intent);
        card.onPictureTaken(cardPhoto("6222 0212 3456 7890"), null);
        // Recognising the digits starts a confirm screen for a result; the long limit leaves time
        // for recognition.
        assertTrue(AppDriver.waitUntil(() -> shadowOf(card).peekNextStartedActivityForResult() != null, 60000));
        ShadowActivity.IntentForResult confirmIntent = shadowOf(card).getNextStartedActivityForResult();
        Activity confirm = AppDriver.start(confirmIntent.intent);
        // The confirm screen shows the number as read, spaces included.
        assertEquals("6222 0212 3456 7890", ((TextView) confirm.findViewById(R.id.et_bank_no)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Results are passed back by hand, from confirm to card and from card to the web screen,
        // as Android would return them.
        shadowOf(card).receiveResult(confirmIntent.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        shadowOf(web).receiveResult(camera.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        // The page receives the number with its spaces removed.
        assertEquals("javascript:returnBankCardNumber('6222021234567890')",
                shadowOf(HTMLConfig.mWebViewWeakReference.get()).getLastLoadedUrl());
    }

    /** A camera picture of a card with the number on it, lying on its side as the sensor gives it. */
    private static byte[] cardPhoto(String number) {
        // Draws the text in a 72-pixel monospace font on a white 1000 by 300 card, rotates it by
        // -90 degrees so the JPEG comes out 300 wide and 1000 tall, and compresses it at quality
        // 95.
        Bitmap card = Bitmap.createBitmap(1000, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        paint.setTypeface(Typeface.MONOSPACE);
        canvas.drawText(number, 40, 180, paint);
        Matrix sideways = new Matrix();
        sideways.postRotate(-90);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(card, 0, 0, card.getWidth(), card.getHeight(), sideways, true)
                .compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        return jpeg.toByteArray();
    }

    /** The data centre page from the workbench, once the H5 bundle is in place. */
    @Test
    public void pageSearchOfGoodsAndSuppliersEndsTheGoodsWithAMoreRow() {
        // Three more goods whose names contain the search character are added for the current
        // project.
        Activity web = openDataCenter();
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            for (String name : Arrays.asList("钢管", "钢板", "钢丝绳")) {
                JSONObject goods = new JSONObject();
                goods.put("project", AppDataCache.getProjectBean().getId());
                goods.put("name", name);
                store.insert("store_goods", goods);
            }
        }
        // Goods and suppliers: four goods hold 钢, so three are shown and the "more" row follows.
        HTMLConfig.mJavaScriptInterface.get().openSearchView(0x20 | 0x40);
        ((TextView) web.findViewById(R.id.et_search_layout_content)).setText("钢");
        View results = web.findViewById(R.id.recycler_view_search_layout);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(results, "更多物料") != null, 20000));
    }

    /**
     * The first open only starts the bundle service, which is then run by hand; after the resource
     * directory appears, a second open returns the web screen.
     */
    private static Activity openDataCenter() {
        Activity main = AppDriver.loginToMain();
        AppDriver.openWorkbenchEntry(main, "数据中心");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(InitHTMLResourceService.class, service).create().startCommand(0, 1);
        AppDriver.waitUntil(() -> new File(HTMLConfig.getHTMLResourceDir()).exists(), 20000);
        return AppDriver.openWorkbenchEntry(main, "数据中心");
    }

    /**
     * Opens the invitation message's detail screen and pauses one second so the detail can load.
     */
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
        // The pause lets earlier answers reach the list before it is searched.
        AppDriver.waitUntil(() -> false, 600);
        RecyclerView list = messageList(main.getWindow().getDecorView());
        // Measuring with a height of up to 20000 pixels and laying the list out at that height
        // makes the RecyclerView bind rows beyond the visible ones, so all loaded rows become
        // children that can be searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched on the full description text, and only the first match is clicked.
            if (((TextView) row.findViewById(R.id.tv_description)).getText().toString().equals(text)) {
                row.performClick();
                // idle lets the click's work run before the caller checks what was started.
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no message row " + text);
    }

    /**
     * Searches depth first for a visible RecyclerView backed by NewMessageAdapter, which serves
     * both the main tab and MessageActivity, and returns null when there is none.
     */
    private static RecyclerView messageList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof NewMessageAdapter
                && view.getVisibility() == View.VISIBLE) {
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

    /**
     * Reads the read flag of message id from the Store under its lock.
     */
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

}
