package com.misatix.zld_face_rec_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.misatix.zld_face_rec_app.view.login.LoginActivity;
import com.misatix.zld_face_rec_app.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start as a person meets it: the launcher, the privacy consent, the login screen and the
 * main screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStub();
    }

    @Test
    public void consentLeadsToLogin() {
        assertTrue(AppDriver.acceptConsent() instanceof LoginActivity);
    }

    @Test
    public void seededAccountReachesMainScreen() {
        Activity login = AppDriver.acceptConsent();
        AppDriver.logIn(login, "13800000002", "654321");
        // A successful login shows up as the app asking to start an activity; followStarted then
        // starts the last one it asked for.
        assertTrue(AppDriver.waitUntil(AppDriver::hasStarted, 20000));
        Activity main = AppDriver.followStarted();
        assertTrue(main instanceof MainActivity);
    }

    @Test
    public void wrongPasswordShowsErrorAndStays() {
        Activity login = AppDriver.acceptConsent();
        AppDriver.logIn(login, "13800000001", "wrong");
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.getLatestToast() != null, 20000));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // The login screen is not finishing, which shows the failure kept the user on it.
        assertFalse(login.isFinishing());
    }
}
