package com.misatix.zld_face_rec_app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
