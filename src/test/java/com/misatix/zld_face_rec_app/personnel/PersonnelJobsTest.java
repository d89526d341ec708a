/*
 * Drives the blacklist, whitelist and personnel library screens through Robolectric against the
 * stub server, reached through openPersonnel. Tests read a list fragment's rows with rowTexts,
 * which first lays out the RecyclerView at full height, tap rows with tapRow, and check the
 * server's store while holding its lock. waitFor wraps AppDriver.waitUntil and advances the main
 * looper 50 ms per poll, so the refresh layouts' delayed work runs. settle and tearDown are fixed
 * waits built on it.
 */
package com.misatix.zld_face_rec_app.personnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.view.addannouncementinform.AddAnnouncementInformActivity;
import com.misatix.zld_face_rec_app.view.addblack.AddBlackActivity;
import com.misatix.zld_face_rec_app.view.blackdetail.BlackDetailActivity;
import com.misatix.zld_face_rec_app.view.blacklist.BlackListFragment;
import com.misatix.zld_face_rec_app.view.personnellib.PersonnelLibFragment;
import com.misatix.zld_face_rec_app.view.selectpersonnel.SelectPersonnelActivity;
import com.misatix.zld_face_rec_app.view.whitelist.NavigateManagerActivity;
import com.misatix.zld_face_rec_app.view.whitelist.fragment.WhiteListFragment;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Store;

/**
 * Blacklist, whitelist and personnel library, from the company tab's personnel entry.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonnelJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.pointAtStub();
    }

    /** Answers still on their way land in this test, not in the next one's screens. */
    @After
    public void tearDown() {
        // The condition never holds, so this always waits the full 1.5 s.
        waitFor(() -> false, 1500);
    }

    @Test
    public void blacklistAddDetailEditRemove() {
        FragmentActivity nav = openPersonnel();
        View black = fragment(nav, BlackListFragment.class).getView();
        assertTrue(waitFor(() -> rowTexts(black).contains("刘强"), 20000));
        // Lets the list's refresh come to rest before the add screen opens.
        settle();
        black.findViewById(R.id.fab_add).performClick();
        FragmentActivity add = (FragmentActivity) AppDriver.followStarted();
        add.findViewById(R.id.btn_add).performClick();
        AppDriver.idle();
        // The add screen shows its input dialog as a DialogFragment tagged AddBlackDialog; the
        // name and ID inputs live in that dialog's view.
        View dialog = ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("AddBlackDialog")).getView();
        ((TextView) dialog.findViewById(R.id.et_name)).setText("钱多");
        ((TextView) dialog.findViewById(R.id.et_cardID)).setText("410101199909091111");
        dialog.findViewById(R.id.btn_sure).performClick();
        // rb_ban is expected to store forbid as true, which is checked after the save.
        add.findViewById(R.id.rb_ban).performClick();
        ((TextView) add.findViewById(R.id.et_black_why)).setText("冒名顶替");
        add.findViewById(R.id.tv_toolbar_option).performClick();
        assertTrue(waitFor(add::isFinishing, 20000));
        JSONObject added = blackEntry("钱多");
        assertEquals("410101199909091111", added.getString("idnum"));
        assertEquals("冒名顶替", added.getString("reason"));
        assertTrue(added.getBooleanValue("forbid"));
        // The add reloads the whole list: its answer must be in before the search, or it replaces the result.
        SmartRefreshLayout refresh = black.findViewById(R.id.refreshLayout);
        assertTrue(waitFor(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None, 20000));

        ((SearchView) black.findViewById(R.id.dlSearchView)).setQuery("钱", true);
        // A row yields the name, then the reason from tv_title, so the search must leave exactly
        // one row.
        assertTrue(waitFor(() -> rowTexts(black).equals(listOf("钱多", "冒名顶替")), 20000));
        tapRow(black, "钱多");
        Activity detail = AppDriver.followStarted();
        assertTrue(AppDriver.visibleTexts(detail).containsAll(listOf("钱多", "410101199909091111", "禁止", "冒名顶替")));
        detail.findViewById(R.id.btn_edite).performClick();
        Activity edit = AppDriver.followStarted();
        assertTrue(edit instanceof AddBlackActivity);
        ((TextView) edit.findViewById(R.id.et_black_why)).setText("冒名顶替进场");
        // rb_tip replaces the ban, so forbid is expected to turn false.
        edit.findViewById(R.id.rb_tip).performClick();
        edit.findViewById(R.id.tv_toolbar_option).performClick();
        // Polls the store until the edited reason is saved, because the edit screen's finish is
        // not awaited.
        assertTrue(waitFor(() -> "冒名顶替进场".equals(blackEntry("钱多").getString("reason")), 20000));
        assertFalse(blackEntry("钱多").getBooleanValue("forbid"));

        // Waits for the list to reload with the new reason before tapping the row again.
        assertTrue(waitFor(() -> rowTexts(black).contains("冒名顶替进场"), 20000));
        settle();
        tapRow(black, "钱多");
        Activity again = AppDriver.followStarted();
        again.findViewById(R.id.btn_delete).performClick();
        AppDriver.confirm();
        assertTrue(waitFor(again::isFinishing, 20000));
        assertNull(blackEntry("钱多"));
        // After the delete, the list filtered by the same search holds no rows.
        assertTrue(waitFor(() -> rowTexts(black).isEmpty(), 20000));
    }

    @Test
    public void whitelistAddWithFacePhotoThenDelete() throws Exception {
        FragmentActivity nav = openPersonnel();
        View white = fragment(nav, WhiteListFragment.class).getView();
        assertTrue(waitFor(() -> rowTexts(white).containsAll(listOf("周敏", "吴昊")), 20000));
        settle();
        // Opens the add screen with a face photo attached and all fields filled, but not yet
        // saved.
        Activity add = fillWhiteEntry(white, "何静", "330101199404044444");
        add.findViewById(R.id.tv_toolbar_option).performClick();
        assertTrue(waitFor(add::isFinishing, 20000));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        JSONObject entry = whiteEntry("何静");
        assertEquals("13911110004", entry.getString("phone"));
        // faceImage holds a URL. Cutting everything up to and including "/media/" leaves the key
        // the store keeps the upload under; for example, ".../media/a.jpg" gives "a.jpg".
        String kept = entry.getString("faceImage").replaceFirst(".*/media/", "");
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            // The uploaded photo must have reached the store with at least one byte.
            assertTrue(store.media(kept).bytes.length > 0);
        }

        assertTrue(waitFor(() -> rowTexts(white).contains("何静"), 20000));
        tapRow(white, "何静");
        Activity shown = AppDriver.followStarted();
        // The organisation typed into et_input_content must show on the detail.
        assertTrue(AppDriver.visibleTexts(shown).contains("设计院"));
        shown.findViewById(R.id.tv_toolbar_option).performClick();
        AppDriver.confirm();
        assertTrue(waitFor(shown::isFinishing, 20000));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(whiteEntry("何静"));
    }

    @Test
    public void personnelLibraryFiltersOpensAPersonAndMultiSelects() {
        FragmentActivity nav = openPersonnel();
        View lib = fragment(nav, PersonnelLibFragment.class).getView();
        // Rows hold both people's names and project titles from tv_title; one seeded person is
        // expected to be absent from this list.
        assertTrue(waitFor(() -> rowTexts(lib).containsAll(listOf("王建国", "李明", "马丽", "阿依古丽", "滨江花园二标段")), 20000));
        assertFalse(rowTexts(lib).contains("赵刚"));
        lib.findViewById(R.id.store_select_minzhu).performClick();
        MultiSelectorDialog nationality = (MultiSelectorDialog) ShadowDialog.getLatestDialog();
        // The nationality wheel at position 2 is expected to leave one person and that person's
        // project.
        nationality.setFirstPosition(2);
        nationality.findViewById(R.id.tv_zld_base_ensure).performClick();
        assertTrue(waitFor(() -> rowTexts(lib).equals(listOf("马丽", "城西综合体一期")), 20000));
        tapRow(lib, "马丽");
        Activity person = AppDriver.followStarted();
        assertTrue(waitFor(() -> AppDriver.visibleTexts(person).contains("640101198811203456"), 20000));
        assertTrue(AppDriver.visibleTexts(person).containsAll(listOf("马丽", "女", "宁夏银川市兴庆区解放街3号", "13800001301")));

        // Opened with an explicit intent rather than through the app's navigation.
        Activity announce = AppDriver.start(new Intent(nav, AddAnnouncementInformActivity.class));
        announce.findViewById(R.id.tv_announcementobj).performClick();
        // The recipients click starts a screen for a result; the shadow hands back that intent so
        // AppDriver.start can build the selection screen.
        ShadowActivity.IntentForResult pick = shadowOf(announce).getNextStartedActivityForResult();
        Activity select = AppDriver.start(pick.intent);
        View selectRoot = select.getWindow().getDecorView();
        assertTrue(waitFor(() -> rowTexts(selectRoot).containsAll(listOf("王建国", "李明", "马丽", "阿依古丽")), 20000));
        tapRow(selectRoot, "马丽");
        tapRow(selectRoot, "王建国");
        select.findViewById(R.id.tv_toolbar_option).performClick();
        // The result extra holds the picked ids joined by a comma.
        assertEquals("1,1301", shadowOf(select).getResultIntent().getStringExtra(SelectPersonnelActivity.KEY_SELECT_PERSON));
    }

    @Test
    public void blacklistAddRefusesAShortIdNumberAndAnEmptyList() {
        FragmentActivity nav = openPersonnel();
        fragment(nav, BlackListFragment.class).getView().findViewById(R.id.fab_add).performClick();
        FragmentActivity add = (FragmentActivity) AppDriver.followStarted();
        add.findViewById(R.id.btn_add).performClick();
        AppDriver.idle();
        View dialog = ((DialogFragment) add.getSupportFragmentManager().findFragmentByTag("AddBlackDialog")).getView();
        ((TextView) dialog.findViewById(R.id.et_name)).setText("钱多");
        ((TextView) dialog.findViewById(R.id.et_cardID)).setText("41010119990909");
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_black_why)).setText("冒名顶替");
        add.findViewById(R.id.tv_toolbar_option).performClick();
        assertEquals("请添加姓名和身份证号", ShadowToast.getTextOfLatestToast());
        // A fixed 500 ms gives any request that was sent time to finish the screen.
        waitFor(() -> false, 500);
        assertFalse(add.isFinishing());
        assertNull(blackEntry("钱多"));
    }

    @Test
    public void whitelistRefusesAnIdNumberAlreadyOnIt() throws Exception {
        FragmentActivity nav = openPersonnel();
        View white = fragment(nav, WhiteListFragment.class).getView();
        assertTrue(waitFor(() -> rowTexts(white).contains("周敏"), 20000));
        Activity add = fillWhiteEntry(white, "周敏", "330101198803031111");
        add.findViewById(R.id.tv_toolbar_option).performClick();
        assertTrue(waitFor(() -> "该身份证号已在白名单中".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertFalse(add.isFinishing());
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            // The store still holds exactly one entry under this name.
            assertEquals(1, store.select("white_list", w -> w.getString("name").equals("周敏")).size());
        }
    }

    @Test
    public void blacklistPagesTenAtATime() {
        FragmentActivity nav = openPersonnel();
        View black = fragment(nav, BlackListFragment.class).getView();
        // The adapter is taken once, and its count is polled afterwards.
        RecyclerView.Adapter<?> rows = ((RecyclerView) black.findViewById(R.id.recyclerView)).getAdapter();
        assertTrue(waitFor(() -> rows.getItemCount() == 10, 20000));
        settle();
        ((SmartRefreshLayout) black.findViewById(R.id.refreshLayout)).autoLoadMore();
        Store store = AppDriver.server().getStore();
        int all;
        synchronized (store) {
            // Counts company 1's entries in the store; there must be more than one page of 10 for
            // the load to show anything new.
            all = store.select("black_list", b -> b.getIntValue("company") == 1).size();
        }
        assertTrue(all > 10);
        assertTrue(waitFor(() -> rows.getItemCount() == all, 20000));
    }

    /** The whitelist's add screen filled in, with a face photo picked from the gallery. */
    static Activity fillWhiteEntry(View white, String name, String idnum) throws Exception {
        white.findViewById(R.id.fab_add).performClick();
        Activity add = AppDriver.followStarted();
        RecyclerView photos = add.findViewById(R.id.recycler_white_add_photo);
        // Width exactly 480 and height at most 2000 make the photo grid create its children, so
        // child 0 exists to be clicked.
        photos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        photos.layout(0, 0, 480, photos.getMeasuredHeight());
        photos.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // A 120×160 JPEG at quality 90 in the cache dir becomes the photo the gallery returns.
        File face = new File(add.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(face)) {
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The request's intent is kept, so receiveResult can answer that same request.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        // The empty loop drains plain starts, so a later followStarted does not pick up the
        // picker.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the picker, answered here as Android's own picker would
        }
        // RESULT_OK with the file's URI as data makes the add screen take the file as the picked
        // photo.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));
        ((TextView) add.findViewById(R.id.et_add_white_name)).setText(name);
        ((TextView) add.findViewById(R.id.et_add_white_idcard)).setText(idnum);
        ((TextView) add.findViewById(R.id.et_add_white_phone)).setText("13911110004");
        ((TextView) add.findViewById(R.id.et_input_content)).setText("设计院");
        return add;
    }

    static JSONObject whiteEntry(String name) {
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            return store.first("white_list", w -> w.getString("name").equals(name));
        }
    }

    /**
     * Logged in with the seeded account, which operates its company and holds the personnel
     * permission, the company tab's 人员库 entry tapped.
     */
    static FragmentActivity openPersonnel() {
        Activity main = AppDriver.loginToMain();
        AppDriver.selectTab(main, R.id.navigation_company);
        Activity personnel = com.misatix.zld_face_rec_app.company.CompanyJobsTest.tap(main, "人员库");
        assertTrue(personnel instanceof NavigateManagerActivity);
        return (FragmentActivity) personnel;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Returns the first fragment of the class in the support fragment manager, and throws
        // AssertionError when there is none.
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
            // Each row adds its visible, non-empty tv_name and then tv_title, so a blacklist row
            // gives the name, then the reason.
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
        // A fixed 600 ms first lets the list come to rest before it is searched.
        waitFor(() -> false, 600);
        // A list that loads again after the search may hold the row only once its answer is in.
        View[] row = new View[1];
        waitFor(() -> {
            RecyclerView list = layOut(root);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
                if (text != null && name.contentEquals(text.getText())) {
                    row[0] = text;
                    return true;
                }
            }
            return false;
        }, 20000);
        // The wait gave up without finding the name.
        if (row[0] == null) {
            throw new AssertionError("no row " + name);
        }
        // Walks up from the name text to the first clickable ancestor, which receives the row's
        // click.
        while (!row[0].isClickable()) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
        AppDriver.idle();
    }

    private static RecyclerView layOut(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // The width is the current width but at least 480, and exact. A height of at most 20000
        // lets the list lay out rows up to that total, not just one screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 480), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // Keeps the list's left and top and applies the measured size.
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
        return list;
    }

    static JSONObject blackEntry(String name) {
        Store store = AppDriver.server().getStore();
        synchronized (store) {
            return store.first("black_list", b -> b.getString("name").equals(name));
        }
    }

    /**
     * Returns a mutable ArrayList, which compares by element order with rowTexts' result.
     */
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
            // Robolectric's looper runs delayed posts only when its clock moves, so the clock is
            // advanced 50 ms before each check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, ms);
    }

    /** A person reads the list a while: its refresh comes to rest before the next reload. */
    static void settle() {
        // A fixed 500 ms, since the condition never holds.
        waitFor(() -> false, 500);
    }

}
