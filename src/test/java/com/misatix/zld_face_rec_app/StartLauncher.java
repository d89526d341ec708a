package com.misatix.zld_face_rec_app;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The start command (see README): runs the backend stand-in and the app's launcher under
 * Robolectric, accepts the privacy consent, logs in when -Daccount and -Dpassword are given,
 * prints the visible texts of the screen it reaches and saves a screenshot (-Dscreenshot).
 * Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        AppDriver.pointAtStub();
        Activity screen = AppDriver.launch();
        Dialog consent = AppDriver.showingDialog();
        if (consent != null && consent.findViewById(R.id.btn_dialog_commit) != null) {
            ((CheckBox) consent.findViewById(R.id.cb_agree)).setChecked(true);
            consent.findViewById(R.id.btn_dialog_commit).performClick();
            screen = next(screen);
        }
        String account = System.getProperty("account");
        if (account != null && screen.findViewById(R.id.btn_login) != null) {
            ((EditText) screen.findViewById(R.id.et_name)).setText(account);
            ((EditText) screen.findViewById(R.id.et_pwd)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            AppDriver.waitUntil(() -> AppDriver.hasStarted() || ShadowToast.getLatestToast() != null, 20000);
            screen = next(screen);
            AppDriver.waitUntil(() -> false, 1000);
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : AppDriver.visibleTexts(screen)) {
            System.out.println(text);
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File(System.getProperty("screenshot", "target/screen.png"));
        AppDriver.screenshot(screen, png);
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /** Follows the activities the app starts, one after another, until it starts none. */
    private static Activity next(Activity screen) {
        for (Activity started; (started = AppDriver.followStarted()) != null; ) {
            screen = started;
        }
        return screen;
    }
}
