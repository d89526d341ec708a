package com.misatix.zld_face_rec_app.personnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.view.addblack.AddBlackActivity;
import com.misatix.zld_face_rec_app.view.blackdetail.BlackDetailActivity;
import com.misatix.zld_face_rec_app.view.blacklist.BlackListFragment;
import com.misatix.zld_face_rec_app.view.whitelist.NavigateManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Store;

/**
 * Blacklist, whitelist and personnel library (J30–J32), from the company tab's personnel entry.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonnelJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStub();
    }

    @Test
    public void blacklistAddDetailEditRemove() {
        FragmentActivity nav = openPersonnel();
        View black = fragment(nav, BlackListFragment.class).getView();
        assertTrue(waitFor(() -> rowTexts(black).contains("刘强"), 20000));
        black.findViewById(R.id.fab_add).performClick();
        FragmentActivity add = (FragmentActivity) AppDriver.followStarted();
        add.findViewById(R.id.btn_add).performClick();
        AppDriver.idle();
        View dialog = ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("AddBlackDialog")).getView();
        ((TextView) dialog.findViewById(R.id.et_name)).setText("钱多");
        ((TextView) dialog.findViewById(R.id.et_cardID)).setText("410101199909091111");
        dialog.findViewById(R.id.btn_sure).performClick();
        add.findViewById(R.id.rb_ban).performClick();
        ((TextView) add.findViewById(R.id.et_black_why)).setText("冒名顶替");
        add.findViewById(R.id.tv_toolbar_option).performClick();
        assertTrue(waitFor(add::isFinishing, 20000));
        JSONObject added = blackEntry("钱多");
        assertEquals("410101199909091111", added.getString("idnum"));
        assertEquals("冒名顶替", added.getString("reason"));
        assertTrue(added.getBooleanValue("forbid"));

        ((SearchView) black.findViewById(R.id.dlSearchView)).setQuery("钱", true);
        assertTrue(waitFor(() -> rowTexts(black).equals(listOf("钱多", "冒名顶替")), 20000));
        tapRow(black, "钱多");
        Activity detail = AppDriver.followStarted();
        assertTrue(AppDriver.visibleTexts(detail).containsAll(listOf("钱多", "410101199909091111", "禁止", "冒名顶替")));
        detail.findViewById(R.id.btn_edite).performClick();
        Activity edit = AppDriver.followStarted();
        assertTrue(edit instanceof AddBlackActivity);
        ((TextView) edit.findViewById(R.id.et_black_why)).setText("冒名顶替进场");
        edit.findViewById(R.id.rb_tip).performClick();
        edit.findViewById(R.id.tv_toolbar_option).performClick();
        assertTrue(waitFor(() -> "冒名顶替进场".equals(blackEntry("钱多").getString("reason")), 20000));
        assertFalse(blackEntry("钱多").getBooleanValue("forbid"));

        assertTrue(waitFor(() -> rowTexts(black).contains("冒名顶替进场"), 20000));
        tapRow(black, "钱多");
        Activity again = AppDriver.followStarted();
        again.findViewById(R.id.btn_delete).performClick();
        confirm();
        assertTrue(waitFor(again::isFinishing, 20000));
        assertNull(blackEntry("钱多"));
        assertTrue(waitFor(() -> rowTexts(black).isEmpty(), 20000));
    }

    /**
     * Logged in with an account that may operate the company, its personnel entry opened (the
     * company tab's 人员库 entry starts this screen).
     */
    static FragmentActivity openPersonnel() {
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            store.first("accounts", a -> a.getIntValue("user_id") == 2).put("company_operation", true);
        }
        Activity main = AppDriver.loginToMain();
        NavigateManagerActivity.start(main);
        return (FragmentActivity) AppDriver.followStarted();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The texts of the list's rows, the list laid out at full height. */
    static List<String> rowTexts(View root) {
        RecyclerView list = layOut(root);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_name, R.id.tv_title}) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text != null && text.getVisibility() == View.VISIBLE && text.getText().length() > 0) {
                    texts.add(text.getText().toString());
                }
            }
        }
        return texts;
    }

    static void tapRow(View root, String name) {
        waitFor(() -> false, 600);
        RecyclerView list = layOut(root);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.contentEquals(text.getText())) {
                View row = list.getChildAt(i);
                while (!row.isClickable() && row != list) {
                    row = (View) text.getParent();
                }
                row.performClick();
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static RecyclerView layOut(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 480), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
        return list;
    }

    static JSONObject blackEntry(String name) {
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            return store.first("black_list", b -> b.getString("name").equals(name));
        }
    }

    static List<String> listOf(String... texts) {
        List<String> list = new ArrayList<>();
        java.util.Collections.addAll(list, texts);
        return list;
    }

    /**
     * Waits as AppDriver.waitUntil does, letting the main looper's clock run on too, so the
     * refresh layouts' delayed starts and animations happen.
     */
    static boolean waitFor(BooleanSupplier condition, long ms) {
        return AppDriver.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, ms);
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
