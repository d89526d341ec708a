/*
 * Drives the app's start and account screens end to end under Robolectric against the stub server,
 * and checks both what the screens show and what the server's Store records. setUp points
 * AppDriver at the stub before each test and tearDown closes everything afterwards. In between,
 * each test taps views and follows the activity each tap started, from the splash or login screen
 * onward. Verification codes and captchas are never known in advance: the helpers read them back
 * from the Store tables sms_codes, captchas, accounts and jpush_devices, synchronized on the Store
 * so a read does not overlap the server changing it. Each asynchronous step is awaited by polling
 * with a 20 second limit.
 */
package com.misatix.zld_face_rec_app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.service.ReportJPushIDService;
import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.view.main.MainActivity;
import com.misatix.zld_face_rec_app.view.verificationlogin.VerficationLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.Store;

/**
 * Start and account: the splash, code login, environment switch, register, password
 * and phone, the account manager and the company choice at login, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before any screen opens, so every request a test's screens send goes to the stub
        // server whose Store the helpers below read.
        AppDriver.pointAtStub();
    }

    /** The register and password screens watch the keyboard through a layout listener. */
    @After
    public void tearDown() {
        AppDriver.closeAll();
    }

    /**
     * Looked up on each call rather than held in a field, so each use reads the server AppDriver
     * reports at that moment.
     */
    private static Store store() {
        return AppDriver.server().getStore();
    }

    /** The code the stand-in sent to the phone for the purpose, as the phone would show it. */
    private static String codeOf(String phone, String purpose) {
        // Callers poll this from a lambda inside waitFor, so the locked lookup may repeat many
        // times until the server has written the record.
        synchronized (store()) {
            JSONObject record = store().first("sms_codes",
                    r -> r.getString("phone").equals(phone) && r.getString("purpose").equals(purpose));
            // Null while no code has been sent for that phone and purpose, which is what the waits
            // poll on; after a successful code login the record is gone again, as
            // codeLoginReachesMainScreen asserts.
            return record == null ? null : record.getString("code");
        }
    }

    private static boolean waitFor(BooleanSupplier condition) {
        // 20000 ms is the common limit for each asynchronous step; the result is returned rather
        // than asserted, so callers wrap it in assertTrue, some with their own message.
        return AppDriver.waitUntil(condition, 20000);
    }

    /**
     * Sets the whole text at once rather than sending key events; text watchers on the field still
     * see the change.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after every tap lets the work the click queued on the main thread run before the
        // next step checks its effects.
        AppDriver.idle();
    }

    private static String toast() {
        // Only the latest toast is kept, so a check against it must come after the toast it
        // expects and before any other toast replaces it.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * From the login screen to the code login. The login screen finishes; as on a device, its
     * pause then stops it listening to the connection.
     */
    private static Activity openCodeLogin() {
        Activity login = AppDriver.acceptConsent();
        tap(login, R.id.tv_sms_login);
        // The tap must have finished the login screen before the next screen is followed.
        assertTrue(login.isFinishing());
        // Without this removal the finished login screen would stay registered as a socket
        // listener for the rest of the test; the cast relies on the login activity implementing
        // SocketListener.
        com.misatix.websocket.WebSocketHandler.getDefault().removeListener((com.misatix.websocket.SocketListener) login);
        return AppDriver.followStarted();
    }

    @Test
    public void codeLoginReachesMainScreen() {
        Activity codeLogin = openCodeLogin();
        assertTrue(codeLogin instanceof VerficationLoginActivity);
        type(codeLogin, R.id.et_name, "13800000002");
        // Requesting a code makes the server write an sms_codes record with purpose login, which
        // the test then reads back and types in.
        tap(codeLogin, R.id.btn_verification_code);
        assertTrue(waitFor(() -> codeOf("13800000002", "login") != null));
        type(codeLogin, R.id.et_pwd, codeOf("13800000002", "login"));
        tap(codeLogin, R.id.btn_login);
        // hasStarted turns true once the login answer has opened another screen; followStarted
        // then returns that screen.
        assertTrue(waitFor(AppDriver::hasStarted));
        assertTrue(AppDriver.followStarted() instanceof MainActivity);
        assertNull("the code is used up", codeOf("13800000002", "login"));
    }
    /** Runs the services the app asked to start (the push id report) as the system would. */
    private static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the queue of started-service intents until getNextStartedService returns null;
        // intents for services other than the push id report are taken off the queue and dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (ReportJPushIDService.class.getName().equals(i.getComponent().getClassName())) {
                // Builds the IntentService and delivers the intent with flags 0 and start id 1,
                // handing it over as a system start would.
                Robolectric.buildIntentService(ReportJPushIDService.class, i).create().startCommand(0, 1);
            }
        }
    }

    private static boolean deviceOf(String userId) {
        synchronized (store()) {
            // True when any jpush_devices record's user field equals the given id string.
            return store().first("jpush_devices", d -> userId.equals(d.getString("user"))) != null;
        }
    }

    private static JSONObject account(String phone) {
        synchronized (store()) {
            // Null when no account has that username, which the refused-register and phone-change
            // tests assert.
            return store().first("accounts", a -> a.getString("username").equals(phone));
        }
    }

    /** The activity started for a result, answered with what the picked screen set, back in the caller. */
    private static Activity pickFrom(Activity caller, Activity picker) {
        AppDriver.idle();
        // Robolectric does not pass results between activities by itself, so the request the
        // caller started for a result is answered by hand with the picker's result code and data.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Idles again so what the caller does in response to the result is visible when this
        // returns.
        AppDriver.idle();
        return caller;
    }

    /** Opens the company search from the caller, searches the name and picks the first company. */
    private static void pickCompany(Activity caller, String name) {
        tap(caller, R.id.fl_select_company);
        Activity search = AppDriver.followStarted();
        type(search, R.id.et_search, name);
        android.support.v7.widget.RecyclerView list = search.findViewById(R.id.recycler_view);
        // Search results come from the server after the name is typed, so the adapter is polled
        // until it has a row.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        // The list has no size in the test window, so it is measured and laid out by hand (1000 by
        // 2000) before its first row exists as a child that can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        pickFrom(caller, search);
    }

    @Test
    public void splashShowsServerBannerAndEntersMain() {
        // Logging in first leaves a session, so the splash launched next leads to the main screen
        // instead of the login flow.
        AppDriver.loginToMain();
        Activity splash = AppDriver.launch();
        TextView skip = splash.findViewById(R.id.btn_jump);
        // The skip button only becomes visible once the splash has what it needs for its
        // countdown.
        assertTrue(waitFor(() -> skip.getVisibility() == View.VISIBLE));
        // The banner's picture, served by the stand-in, shows behind the countdown.
        android.widget.ImageView picture = splash.findViewById(R.id.iv_bg);
        assertTrue(waitFor(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        // One second of main-looper time turns the skip text to 2s, so the countdown runs on the
        // looper clock, not on wall time; no screen has started yet.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("跳过(2s)", skip.getText().toString());
        assertFalse(AppDriver.hasStarted());
        // Three more seconds carry the countdown past zero, after which the splash starts the next
        // screen.
        for (int second = 0; second < 3; second++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        Activity next = AppDriver.followStarted();
        // The latest toast is part of the failure message, so a failure shows what the app
        // reported.
        assertTrue(next + " " + toast(), next instanceof MainActivity);
    }

    @Test
    public void consentNeedsTickDeclineShowsItAgainAndPrivacyPageOpens() {
        Activity splash = AppDriver.launch();
        Dialog consent = AppDriver.showingDialog();
        // Committing without ticking the box only shows the toast; the dialog stays open.
        consent.findViewById(R.id.btn_dialog_commit).performClick();
        assertEquals("请阅读并勾选上方确认按钮后再试", toast());
        assertTrue(consent.isShowing());
        TextView policy = consent.findViewById(R.id.tv_dialog_content_bottom);
        // The policy text carries ClickableSpans; the first one is invoked with the text view, as
        // a tap on that link would.
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) policy.getText())
                .getSpans(0, policy.getText().length(), android.text.style.ClickableSpan.class);
        links[0].onClick(policy);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page address is built on the stub server's port, so the link follows the host the
        // app points at.
        assertEquals("http://127.0.0.1:" + AppDriver.server().getPort() + "/h5/agreement/privacy", page.getDataString());
        // Cancel does not close the app: a notice dialog appears, and its submit brings back the
        // consent dialog, recognised by its cb_agree box.
        consent.findViewById(R.id.btn_dialog_cancle).performClick();
        Dialog notice = AppDriver.showingDialog();
        assertTrue(AppDriver.visibleTexts(splash).contains("退出应用"));
        notice.findViewById(R.id.btn_dialog_sumbit).performClick();
        AppDriver.idle();
        assertTrue(AppDriver.showingDialog().findViewById(R.id.cb_agree) != null);
        // Declining never starts another screen.
        assertFalse(AppDriver.hasStarted());
    }

    @Test
    public void wrongCodeAsksForCaptchaAndCaptchaLetsIn() {
        Activity codeLogin = openCodeLogin();
        type(codeLogin, R.id.et_name, "13800000002");
        tap(codeLogin, R.id.btn_verification_code);
        assertTrue(waitFor(() -> codeOf("13800000002", "login") != null));
        // A code that cannot match the one sent.
        type(codeLogin, R.id.et_pwd, "abcd");
        tap(codeLogin, R.id.btn_login);
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        // After the failure the captcha row is visible and the app has asked for a captcha
        // picture, which the server records in captchas.
        assertEquals(View.VISIBLE, codeLogin.findViewById(R.id.ll_verify_root).getVisibility());
        assertTrue("the picture was fetched", waitFor(() -> !store().table("captchas").isEmpty()));
        type(codeLogin, R.id.et_pwd, codeOf("13800000002", "login"));
        tap(codeLogin, R.id.btn_login);
        // With the captcha row showing, the right SMS code alone is refused at once with the
        // tip_picture_capturecode toast.
        assertEquals(codeLogin.getString(R.string.tip_picture_capturecode), toast());
        type(codeLogin, R.id.et_captcha_code, "0000");
        tap(codeLogin, R.id.btn_login);
        assertTrue(waitFor(() -> "图形验证码错误".equals(toast())));
        assertFalse(AppDriver.hasStarted());
        // A failed captcha check can replace the picture, so the table is awaited again before its
        // first record's code is read.
        assertTrue(waitFor(() -> !store().table("captchas").isEmpty()));
        type(codeLogin, R.id.et_captcha_code, store().table("captchas").getJSONObject(0).getString("code"));
        tap(codeLogin, R.id.btn_login);
        assertTrue(waitFor(AppDriver::hasStarted));
        assertTrue(AppDriver.followStarted() instanceof MainActivity);
    }

    @Test
    public void environmentSwitchSendsLoginToNewHost() {
        Activity login = AppDriver.acceptConsent();
        // Three taps on the current-environment label open the host choice dialog.
        for (int i = 0; i < 3; i++) {
            tap(login, R.id.tv_current_environment);
        }
        Dialog dialog = AppDriver.showingDialog();
        assertTrue(AppDriver.visibleTexts(login).contains("test.host.example"));
        View row = dialog.findViewById(R.id.recycleview);
        ((android.view.ViewGroup) row).getChildAt(0).findViewById(R.id.ll_items).performClick();
        AppDriver.idle();
        assertTrue(((android.widget.CheckBox) ((android.view.ViewGroup) row).getChildAt(0).findViewById(R.id.check_box)).isChecked());
        assertEquals("http://test.host.example", com.misatix.zld_face_rec_app.common.Environment.getInstance().getHttpUrl());
        dialog.dismiss();
        AppDriver.idle();
        // Login now goes to the chosen host, which does not answer in the test, so the network
        // error toast shows and no screen starts.
        AppDriver.logIn(login, "13800000002", "654321");
        assertTrue(waitFor(() -> "网络连接失败，请稍后重试".equals(toast())));
        assertFalse(AppDriver.hasStarted());
    }

    @Test
    public void registerMakesAccountThatLogsIn() {
        Activity login = AppDriver.acceptConsent();
        tap(login, R.id.tv_register);
        Activity register = AppDriver.followStarted();
        type(register, R.id.et_name, "钱多多");
        type(register, R.id.et_phone, "13800000950");
        tap(register, R.id.tv_get_phone_verify);
        assertTrue(waitFor(() -> codeOf("13800000950", "register") != null));
        type(register, R.id.et_phone_verify, codeOf("13800000950", "register"));
        type(register, R.id.et_password, "950950");
        type(register, R.id.et_pwd_again, "950950");
        // The company is chosen through the search screen; the first result for the search text
        // fills tv_select_company.
        pickCompany(register, "城建");
        assertEquals("城建示范工程有限公司", ((TextView) register.findViewById(R.id.tv_select_company)).getText().toString());
        ((android.widget.CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        // The agreement opens in the app's web screen once the H5 bundle is on the phone.
        assertTrue(new java.io.File(com.misatix.zld_face_rec_app.HTML.HTMLConfig.getHTMLResourceDir()).mkdirs());
        // The web screen is started with the agreement URL, on the stub server's port, in its
        // intent_01 extra.
        tap(register, R.id.tv_service_protocol);
        assertEquals("http://127.0.0.1:" + AppDriver.server().getPort() + "/h5/agreement/service",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("intent_01"));
        tap(register, R.id.btn_register);
        // A successful registration finishes the register screen; the server then holds an account
        // under the phone with the entered real name.
        assertTrue(waitFor(register::isFinishing));
        assertEquals("注册成功", toast());
        assertEquals("钱多多", account("13800000950").getString("realname"));
        // The new account logs in and is asked for its real name first.
        AppDriver.logIn(login, "13800000950", "950950");
        assertTrue(waitFor(() -> AppDriver.visibleTexts(login).contains("应政府号召，使用该 app 前需要进行实名认证。")));
    }

    @Test
    public void registerWithWrongCodeIsRefused() {
        Activity login = AppDriver.acceptConsent();
        tap(login, R.id.tv_register);
        Activity register = AppDriver.followStarted();
        type(register, R.id.et_name, "钱多多");
        type(register, R.id.et_phone, "13800000950");
        // Typed without requesting a code, so the server has none for this phone to match.
        type(register, R.id.et_phone_verify, "1234");
        type(register, R.id.et_password, "950950");
        type(register, R.id.et_pwd_again, "950950");
        pickCompany(register, "城建");
        ((android.widget.CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        tap(register, R.id.btn_register);
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        assertFalse(register.isFinishing());
        // The refusal leaves no account for the phone in the Store.
        assertNull(account("13800000950"));
    }

    @Test
    public void resetPasswordChangesTheLoginPassword() {
        Activity login = AppDriver.acceptConsent();
        tap(login, R.id.tv_forget_password);
        Activity reset = AppDriver.followStarted();
        type(reset, R.id.et_phone, "13800000002");
        tap(reset, R.id.tv_get_phone_verify);
        assertTrue(waitFor(() -> codeOf("13800000002", "reset_password") != null));
        type(reset, R.id.et_phone_verify, codeOf("13800000002", "reset_password"));
        type(reset, R.id.et_password, "abc12345");
        type(reset, R.id.et_pwd_again, "abc12345");
        // The reset screen's submit button carries the btn_register id.
        tap(reset, R.id.btn_register);
        assertTrue(waitFor(reset::isFinishing));
        assertEquals("密码修改成功", toast());
        // The Store holds the password as entered, so the new value is compared directly.
        assertEquals("abc12345", account("13800000002").getString("password"));
        // The old password is refused once the reset is done.
        AppDriver.logIn(login, "13800000002", "654321");
        assertTrue(waitFor(() -> "用户名或密码错误".equals(toast())));
        // A condition that is never true makes waitUntil a plain 600 ms wait between the two login
        // attempts.
        AppDriver.waitUntil(() -> false, 600);
        AppDriver.logIn(login, "13800000002", "abc12345");
        assertTrue(waitFor(AppDriver::hasStarted));
        assertTrue(AppDriver.followStarted() instanceof MainActivity);
    }

    @Test
    public void repeatedCodeRequestNeedsThePicture() {
        Activity login = AppDriver.acceptConsent();
        tap(login, R.id.tv_forget_password);
        Activity reset = AppDriver.followStarted();
        type(reset, R.id.et_phone, "13800000002");
        tap(reset, R.id.tv_get_phone_verify);
        assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
        String first = codeOf("13800000002", "reset_password");
        // A second request straight after the first is answered with a captcha demand, not a new
        // code: the stored code stays the same.
        tap(reset, R.id.tv_get_phone_verify);
        assertTrue(waitFor(() -> "请输入图形验证码".equals(toast())));
        assertEquals(View.VISIBLE, reset.findViewById(R.id.fl_captcha).getVisibility());
        assertEquals(first, codeOf("13800000002", "reset_password"));
        assertTrue(waitFor(() -> !store().table("captchas").isEmpty()));
        // With the server's captcha code filled in, the third request is accepted and replaces the
        // stored code.
        type(reset, R.id.et_captcha, store().table("captchas").getJSONObject(0).getString("code"));
        tap(reset, R.id.tv_get_phone_verify);
        assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
        assertFalse(first.equals(codeOf("13800000002", "reset_password")));
    }

    private static Activity accountManager() {
        // Logs in, opens the Me tab and follows the account manager entry; the tests that use it
        // expect the signed-in phone 13800000002, the user the server records as 2.
        Activity main = AppDriver.loginToMain();
        AppDriver.selectTab(main, R.id.navigation_me);
        main.findViewById(R.id.fl_account_manager).performClick();
        return AppDriver.followStarted();
    }

    @Test
    public void changePhoneMovesTheLoginName() {
        Activity manager = accountManager();
        tap(manager, R.id.fl_reset_phone);
        android.support.v4.app.FragmentActivity reset = (android.support.v4.app.FragmentActivity) AppDriver.followStarted();
        // The reset screen is a pager of fragments: the first verifies the current phone, the
        // second takes the new one.
        View old = reset.getSupportFragmentManager().getFragments().get(0).getView();
        // Spaces are removed because the phone is shown grouped.
        assertEquals("13800000002", ((TextView) old.findViewById(R.id.tv_phone)).getText().toString().replace(" ", ""));
        old.findViewById(R.id.tv_get_phone_verify).performClick();
        assertTrue(waitFor(() -> codeOf("13800000002", "check_phone") != null));
        ((TextView) old.findViewById(R.id.et_phone_verify)).setText(codeOf("13800000002", "check_phone"));
        old.findViewById(R.id.btn_next_step).performClick();
        android.support.v4.view.ViewPager pager = reset.findViewById(R.id.view_pager);
        // The pager moves to its second page only after the check_phone code is accepted.
        assertTrue(waitFor(() -> pager.getCurrentItem() == 1));
        View fresh = reset.getSupportFragmentManager().getFragments().get(1).getView();
        ((TextView) fresh.findViewById(R.id.et_phone)).setText("13800000001");
        fresh.findViewById(R.id.tv_get_phone_verify).performClick();
        assertTrue(waitFor(() -> "该手机号已注册".equals(toast())));
        ((TextView) fresh.findViewById(R.id.et_phone)).setText("13800000960");
        fresh.findViewById(R.id.tv_get_phone_verify).performClick();
        assertTrue(waitFor(() -> codeOf("13800000960", "change_phone") != null));
        ((TextView) fresh.findViewById(R.id.et_phone_verify)).setText(codeOf("13800000960", "change_phone"));
        fresh.findViewById(R.id.btn_next_step).performClick();
        assertTrue(waitFor(reset::isFinishing));
        assertEquals("修改成功", toast());
        // The account keeps its real name under the new number, and the old login name has no
        // account any more.
        assertEquals("李明", account("13800000960").getString("realname"));
        assertNull(account("13800000002"));
    }

    @Test
    public void accountManagerShowsAccountAndLogsOut() {
        Activity manager = accountManager();
        // The push id report service, asked for at login, only runs when driven here; running it
        // is what puts user 2's device into jpush_devices.
        runStartedServices();
        assertTrue("push id reported after login", waitFor(() -> deviceOf("2")));
        assertTrue(AppDriver.visibleTexts(manager).contains("13800000002"));
        tap(manager, R.id.tv_exit_login);
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) AppDriver.showingDialog();
        assertTrue(AppDriver.visibleTexts(manager).contains("确认退出登录？"));
        // Confirming the dialog returns to the login screen and the server drops the device
        // record.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(AppDriver::hasStarted));
        assertTrue(AppDriver.followStarted() instanceof LoginActivity);
        assertFalse("push device removed", deviceOf("2"));
    }

    @Test
    public void accountInNoCompanyAsksToJoinOne() {
        // loginAs returns the screen the login led to; for this account, which belongs to no
        // company, that is the join-company screen.
        Activity select = AppDriver.loginAs("13800000902", "902902");
        // Joining before a company is picked is refused with a toast.
        tap(select, R.id.btn_join_company);
        assertEquals("请选择公司", toast());
        pickCompany(select, "远航");
        assertEquals("远航建设有限公司", ((TextView) select.findViewById(R.id.tv_select_company)).getText().toString());
        AppDriver.waitUntil(() -> false, 600);
        tap(select, R.id.btn_join_company);
        // The latest toast is the failure message, so a refusal shows its text.
        assertTrue(toast(), waitFor(select::isFinishing));
        assertEquals("已申请加入远航建设有限公司", toast());
        synchronized (store()) {
            // The application links user 902 to company 900, the id of the picked company in the
            // server's data.
            JSONObject application = store().first("company_applications", a -> a.getIntValue("user_id") == 902);
            assertEquals(900, application.getIntValue("company_id"));
        }
    }

    @Test
    public void loginOfSeveralCompaniesOpensCompanyChoice() {
        Activity choice = AppDriver.loginAs("13800000900", "900900");
        // The screen is identified by its class name.
        assertEquals("com.misatix.zld_face_rec_app.view.main.MineCompanyActivity", choice.getClass().getName());
    }

    @Test
    public void loginOfCompanyWithoutProjectIsForbidden() {
        Activity forbidden = AppDriver.loginAs("13800000903", "903903");
        assertTrue(AppDriver.visibleTexts(forbidden).contains("您在远航建设有限公司还没有被分配工程，暂时无法使用"));
    }
}
