package com.misatix.zld_face_rec_app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
 * Start and account (J01–J08): the splash, code login, environment switch, register, password
 * and phone, the account manager and the company choice at login, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStub();
    }

    private static Store store() {
        return AppDriver.server().getStore();
    }

    /** The code the stand-in sent to the phone for the purpose, as the phone would show it. */
    private static String codeOf(String phone, String purpose) {
        synchronized (store()) {
            JSONObject record = store().first("sms_codes",
                    r -> r.getString("phone").equals(phone) && r.getString("purpose").equals(purpose));
            return record == null ? null : record.getString("code");
        }
    }

    private static boolean waitFor(BooleanSupplier condition) {
        return AppDriver.waitUntil(condition, 20000);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void codeLoginReachesMainScreen() {
        Activity login = AppDriver.acceptConsent();
        tap(login, R.id.tv_sms_login);
        Activity codeLogin = AppDriver.followStarted();
        assertTrue(codeLogin instanceof VerficationLoginActivity);
        type(codeLogin, R.id.et_name, "13800000002");
        tap(codeLogin, R.id.btn_verification_code);
        assertTrue(waitFor(() -> codeOf("13800000002", "login") != null));
        type(codeLogin, R.id.et_pwd, codeOf("13800000002", "login"));
        tap(codeLogin, R.id.btn_login);
        assertTrue(waitFor(AppDriver::hasStarted));
        assertTrue(AppDriver.followStarted() instanceof MainActivity);
        assertNull("the code is used up", codeOf("13800000002", "login"));
    }
}
