/*
 * Drives the app's store-management screens end to end under Robolectric and checks both what the
 * screens show and what the server's tables hold afterwards. Each test logs in through
 * `openStore`, selects one tab of the store screen, and then clicks through the activities it
 * starts. `AppDriver.followStarted` picks up each started activity, and `returnTo` hands a
 * finished child's result back to its parent. `setUp` binds a printer service and resets the
 * shared connection flag in `ZLDApplication` before each test. `settle` waits after each test so
 * late answers do not reach the next one.
 */
package com.misatix.zld_face_rec_app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.view.main.MainActivity;
import com.misatix.zld_face_rec_app.view.storemanager.activity.StoreInOrOutDetailActivity;
import com.misatix.zld_face_rec_app.view.print.PrintSelectActivity;
import com.misatix.zld_face_rec_app.view.storemanager.fragment.StoreInFragment;
import com.misatix.zld_face_rec_app.view.storemanager.fragment.StoreOutFragment;
import com.misatix.zld_face_rec_app.view.storemanager.fragment.StoreSettingFragment;
import com.misatix.zld_face_rec_app.view.storemanager.fragment.StoreStockFragment;
import com.misatix.zld_face_rec_app.view.storemanager.fragment.StoreWeighingFragment;
import com.misatix.zld_face_rec_app.widget.MultiSelectorDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.service.PosprinterService;

import stubserver.Store;

/**
 * The store manager's jobs (物料管理): orders, stock and goods, weighing, suppliers and cars, printing.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    @Before
    public void setUp() throws Exception {
        // Points the app at the server whose tables `AppDriver.server().getStore()` exposes, so
        // the assertions on records read the same data the screens load.
        AppDriver.pointAtStub();
        // The host binds the printer service as the phone would.
        Application app = RuntimeEnvironment.getApplication();
        // `Robolectric.setupService` builds and creates the service, and `onBind` supplies the
        // binder that the app code receives when it binds.
        IBinder printer = Robolectric.setupService(PosprinterService.class).onBind(null);
        // Registers that binder with the shadow application, so a `bindService` call with this
        // intent connects to the service built above instead of finding nothing.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PosprinterService.class),
                new ComponentName(app, PosprinterService.class), printer);
        // The static binder and connection flag outlive a single test, so both are reset here;
        // with `ISCONNECT` false, every print test starts with no printer connected.
        ZLDApplication.myBinder = (IMyBinder) printer;
        ZLDApplication.ISCONNECT = false;
    }

    @Test
    public void inOrdersListFilterAndDetail() {
        // Tab 1 holds the in-order list; the test reaches the fragment by class below rather than
        // by tab.
        Activity store = openStore(1);
        assertTrue(shows(store, "RK20261201093000") && shows(store, "RK20261205100000"));
        View list = fragment(store, StoreInFragment.class).getView();
        list.findViewById(R.id.store_select_state).performClick();
        // Picks position 2 of the state selector, a filter under which the first in order no
        // longer matches and the other still does.
        choose(2);
        // The filtered list loads asynchronously, so the test waits up to 20 s for the
        // filtered-out order number to vanish before checking that the other remains.
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.visibleTexts(store).contains("RK20261201093000"), 20000));
        assertTrue(shows(store, "RK20261205100000"));
        tap(list, "RK20261205100000");
        Activity detail = AppDriver.followStarted();
        assertTrue(detail instanceof StoreInOrOutDetailActivity);
        assertTrue(shows(detail, "水泥") && shows(detail, "浙江建材供应站"));
    }

    @Test
    public void outRowTappedWhileAnotherFilterLoadsOpensNothing() {
        Activity store = openStore(2);
        assertTrue(shows(store, "CK20261208080000"));
        View list = fragment(store, StoreOutFragment.class).getView();
        // Captures the row while it still shows, then climbs to its clickable ancestor, because
        // the text view itself does not take the click.
        View row = AppDriver.find(list, "CK20261208080000");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        // Changing the type filter starts a new load; the row captured above is clicked while that
        // load is still pending.
        list.findViewById(R.id.store_select_type).performClick();
        // 销售出库: no out order has it.
        choose(3);
        row.performClick();
        // The stale row's click must start no activity.
        assertFalse(AppDriver.hasStarted());
    }

    @Test
    public void createInOrderWithGoodsAndSupplier() {
        Activity store = openStore(1);
        // The toolbar's right button on the store screen opens the create-order activity.
        store.findViewById(R.id.tv_toolbar_right).performClick();
        Activity create = AppDriver.followStarted();
        create.findViewById(R.id.fl_store_date).performClick();
        // Position 0 in both the date and type selectors is the minimum a valid order needs.
        choose(0);
        create.findViewById(R.id.fl_store_type).performClick();
        choose(0);
        create.findViewById(R.id.fl_store_supplier).performClick();
        Activity supplier = AppDriver.followStarted();
        assertTrue(shows(supplier, "杭州钢材贸易公司"));
        // Selecting the supplier and pressing commit finishes the supplier activity; `returnTo`
        // then delivers its choice to the create screen.
        tap(supplier.getWindow().getDecorView(), "杭州钢材贸易公司");
        supplier.findViewById(R.id.tv_commit).performClick();
        returnTo(create, supplier);
        create.findViewById(R.id.tv_detail).performClick();
        Activity goods = AppDriver.followStarted();
        ((TextView) goods.findViewById(R.id.et_goods_name)).setText("螺纹钢");
        ((TextView) goods.findViewById(R.id.tv_goods_brand)).setText("沙钢");
        ((TextView) goods.findViewById(R.id.tv_good_model)).setText("HRB400 Φ12");
        goods.findViewById(R.id.ll_unit).performClick();
        // Unit position 1 is chosen; with count 30 and price 4000 the goods line amounts to 30 ×
        // 4000 = 120000.0, which the list must show afterwards.
        choose(1);
        ((TextView) goods.findViewById(R.id.tv_store_count)).setText("30");
        ((TextView) goods.findViewById(R.id.tv_goods_price)).setText("4000");
        goods.findViewById(R.id.tv_toolbar_right).performClick();
        returnTo(create, goods);
        create.findViewById(R.id.tv_toolbar_right).performClick();
        // Passing the latest toast as the assertion message shows the server's refusal if the
        // create screen never finishes.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.waitUntil(create::isFinishing, 20000));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        returnTo(store, create);
        assertTrue(shows(store, "螺纹钢") && shows(store, "120000.0"));
        // The server held four orders before, so the new one gets id 5.
        JSONObject order = record("store_orders", 5);
        // Provider 1 is the first supplier, the one tapped above.
        assertEquals(1, order.getIntValue("provider"));
        // Goods 1 appears on the stock tab as 80; adding 30 brings its stock to 110, stored as a
        // string.
        assertEquals("110", record("store_goods", 1).getString("stock"));
    }

    @Test
    public void goodsAmountIsCountTimesPriceToTheCent() {
        Activity store = openStore(1);
        store.findViewById(R.id.tv_toolbar_right).performClick();
        Activity create = AppDriver.followStarted();
        create.findViewById(R.id.tv_detail).performClick();
        Activity goods = AppDriver.followStarted();
        ((TextView) goods.findViewById(R.id.tv_store_count)).setText("3");
        ((TextView) goods.findViewById(R.id.tv_goods_price)).setText("0.1");
        // 3 × 0.1 in plain double arithmetic is 0.30000000000000004, so this expects the amount
        // rounded to the cent.
        assertEquals("0.3", ((TextView) goods.findViewById(R.id.tv_store_amount)).getText().toString());
    }

    @Test
    public void editThenVoidAnInOrderGivesTheStockBack() {
        Activity store = openStore(1);
        assertTrue(shows(store, "RK20261205100000"));
        tap(fragment(store, StoreInFragment.class).getView(), "RK20261205100000");
        Activity detail = AppDriver.followStarted();
        detail.findViewById(R.id.btn_store_detail_edit).performClick();
        Activity edit = AppDriver.followStarted();
        ((TextView) edit.findViewById(R.id.et_input_content)).setText("改为二期用料");
        edit.findViewById(R.id.tv_toolbar_right).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.waitUntil(edit::isFinishing, 20000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("改为二期用料", record("store_orders", 2).getString("desc"));
        // The edit keeps the order's type and its one goods line.
        assertEquals(1, record("store_orders", 2).getIntValue("type"));
        assertEquals(1, record("store_orders", 2).getJSONArray("order_goods").size());
        // The edit leaves goods 2's stock at 200, so saving does not re-apply the order's goods.
        assertEquals("200", record("store_goods", 2).getString("stock"));
        returnTo(detail, edit);
        returnTo(store, detail);
        // The list loads again on return; a row tapped within half a second of the last is ignored.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(fragment(store, StoreInFragment.class).getView(), "RK20261205100000") != null, 20000));
        // A condition that never holds makes this a 600 ms pause, past the 500 ms tap window, so
        // the next tap is not ignored.
        AppDriver.waitUntil(() -> false, 600);
        tap(fragment(store, StoreInFragment.class).getView(), "RK20261205100000");
        detail = AppDriver.followStarted();
        detail.findViewById(R.id.btn_store_detail_delete).performClick();
        ((AlertDialog) AppDriver.showingDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity voiding = detail;
        assertTrue(AppDriver.waitUntil(voiding::isFinishing, 20000));
        // Status 2 marks order 2 as voided, and goods 2's stock falls from 200 to 0 as the in
        // order is taken back.
        assertEquals(2, record("store_orders", 2).getIntValue("status"));
        assertEquals("0", record("store_goods", 2).getString("stock"));
    }

    @Test
    public void orderWithoutGoodsIsRefused() {
        Activity store = openStore(2);
        store.findViewById(R.id.tv_toolbar_right).performClick();
        Activity create = AppDriver.followStarted();
        create.findViewById(R.id.fl_store_date).performClick();
        choose(0);
        create.findViewById(R.id.fl_store_type).performClick();
        choose(0);
        ((TextView) create.findViewById(R.id.tv_recipient)).setText("张三");
        // Date, type and recipient are filled in but no goods line is added, so the save is
        // refused before any request is sent.
        create.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请至少添加一种物料", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        // The table still holds its original four orders.
        assertEquals(4, AppDriver.server().getStore().table("store_orders").size());
    }

    @Test
    public void stockListDetailAndOutOrderFromTheGoods() {
        Activity store = openStore(3);
        // Tab 3 is the stock list; each goods row shows its stock followed by its unit.
        assertTrue(shows(store, "80 吨") && shows(store, "200 袋"));
        tap(fragment(store, StoreStockFragment.class).getView(), "水泥");
        Activity goods = AppDriver.followStarted();
        assertTrue(shows(goods, "200") && shows(goods, "海螺"));
        // The out button on a goods detail opens a dialog for quantity and price, and its positive
        // button starts a create activity for that goods.
        goods.findViewById(R.id.btn_store_out).performClick();
        Dialog dialog = AppDriver.showingDialog();
        ((TextView) dialog.findViewById(R.id.et_input_num)).setText("50");
        ((TextView) dialog.findViewById(R.id.et_input_price)).setText("25");
        dialog.findViewById(R.id.tv_positive_btn).performClick();
        Activity create = AppDriver.followStarted();
        create.findViewById(R.id.fl_store_date).performClick();
        choose(0);
        create.findViewById(R.id.fl_store_type).performClick();
        choose(0);
        ((TextView) create.findViewById(R.id.tv_recipient)).setText("孙五");
        create.findViewById(R.id.tv_toolbar_right).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.waitUntil(create::isFinishing, 20000));
        // The out order takes 50 from goods 2's stock of 200, leaving 150, and becomes order 5.
        assertEquals("150", record("store_goods", 2).getString("stock"));
        assertEquals("孙五", record("store_orders", 5).getString("recipient"));
    }

    @Test
    public void weighingOrderDetailThenInOrderFromIt() {
        Activity store = openStore(0);
        assertTrue(shows(store, "浙A12345") && shows(store, "浙A67890"));
        tap(fragment(store, StoreWeighingFragment.class).getView(), "浙A67890");
        Activity weighing = AppDriver.followStarted();
        // The weighing detail shows the net weight, and its status shows the order has not been
        // handled yet.
        assertTrue(shows(weighing, "16.00") && shows(weighing, "未操作"));
        weighing.findViewById(R.id.btn_store_in).performClick();
        Activity create = AppDriver.followStarted();
        create.findViewById(R.id.fl_store_date).performClick();
        choose(0);
        create.findViewById(R.id.fl_store_type).performClick();
        choose(0);
        create.findViewById(R.id.tv_detail).performClick();
        Activity goods = AppDriver.followStarted();
        ((TextView) goods.findViewById(R.id.et_goods_name)).setText("中砂");
        goods.findViewById(R.id.ll_unit).performClick();
        choose(1);
        ((TextView) goods.findViewById(R.id.tv_store_count)).setText("16");
        ((TextView) goods.findViewById(R.id.tv_goods_price)).setText("90");
        goods.findViewById(R.id.tv_toolbar_right).performClick();
        returnTo(create, goods);
        create.findViewById(R.id.tv_toolbar_right).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.waitUntil(create::isFinishing, 20000));
        // Creating the in order from weighing order 2 moves that weighing order to status 1, and
        // the new store order 5 has status 0.
        assertEquals(1, record("weighing_orders", 2).getIntValue("status"));
        assertEquals(0, record("store_orders", 5).getIntValue("status"));
    }

    @Test
    public void suppliersAndCarsAddEditDelete() {
        Activity store = openStore(4);
        assertTrue(shows(store, "杭州钢材贸易公司") && shows(store, "浙江建材供应站"));
        store.findViewById(R.id.tv_toolbar_right).performClick();
        Activity add = AppDriver.followStarted();
        ((TextView) add.findViewById(R.id.et_content_name)).setText("余杭商砼站");
        ((TextView) add.findViewById(R.id.et_content_person)).setText("钱工");
        ((TextView) add.findViewById(R.id.et_content_phone)).setText("13700000003");
        add.findViewById(R.id.tv_toolbar_right).performClick();
        // Adding a supplier finishes the add activity once the server accepts it; `returnTo` then
        // makes the list reload and show the new name.
        assertTrue(AppDriver.waitUntil(add::isFinishing, 20000));
        returnTo(store, add);
        assertTrue(shows(store, "余杭商砼站"));
        tap(fragment(store, StoreSettingFragment.class).getView(), "浙江建材供应站");
        Activity edit = AppDriver.followStarted();
        ((TextView) edit.findViewById(R.id.et_content_phone)).setText("13700000009");
        // Editing uses a separate save button rather than the toolbar.
        edit.findViewById(R.id.btn_save).performClick();
        // The wait is on the server record, not on the screen, because the stored phone number is
        // the result under test.
        assertTrue(AppDriver.waitUntil(() -> "13700000009".equals(record("store_providers", 2).getString("phone")), 20000));
        // The finish is waited for without an assert; `returnTo` below still requires the edit
        // activity to be finishing.
        AppDriver.waitUntil(edit::isFinishing, 5000);
        returnTo(store, edit);
        assertTrue(shows(store, "杭州钢材贸易公司"));
        tap(fragment(store, StoreSettingFragment.class).getView(), "杭州钢材贸易公司");
        Activity delete = AppDriver.followStarted();
        delete.findViewById(R.id.tv_toolbar_right).performClick();
        Dialog confirm = AppDriver.showingDialog();
        // The delete may or may not ask for confirmation; when an `AlertDialog` shows, its
        // positive button is pressed, and otherwise only the wait below decides the outcome.
        if (confirm instanceof AlertDialog) {
            ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Supplier 1 must disappear from the table.
        assertTrue(AppDriver.waitUntil(() -> record("store_providers", 1) == null, 20000));
    }

    @Test
    public void carAlreadyThereIsRefused() {
        Activity store = openStore(4);
        assertTrue(shows(store, "杭州钢材贸易公司"));
        // The radio button switches the settings list from suppliers to cars, so the toolbar then
        // adds a car.
        fragment(store, StoreSettingFragment.class).getView().findViewById(R.id.rb_store_car).performClick();
        store.findViewById(R.id.tv_toolbar_right).performClick();
        Activity add = AppDriver.followStarted();
        ((TextView) add.findViewById(R.id.et_content_name)).setText("浙A12345");
        add.findViewById(R.id.tv_toolbar_right).performClick();
        // The plate entered is already among the two stored vehicles, so the server refuses it and
        // the count stays at 2.
        assertTrue(AppDriver.waitUntil(() -> "该车辆已存在".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(2, AppDriver.server().getStore().table("store_vehicles").size());
    }

    @Test
    public void searchWeighingOrdersByCarNumber() {
        Activity store = openStore(0);
        View list = fragment(store, StoreWeighingFragment.class).getView();
        // Both weighing rows must be loaded before the search starts, or the vanishing check below
        // would pass trivially.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(list, "浙A12345") != null && AppDriver.find(list, "浙A67890") != null, 20000));
        list.findViewById(R.id.search_anchor).performClick();
        ((TextView) store.findViewById(R.id.et_search_layout_content)).setText("67890");
        View results = store.findViewById(R.id.recycler_view_search_layout);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(results, "浙A67890") != null, 20000));
        tap(results, "浙A67890");
        // Picking a result narrows the weighing list to that car.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(list, "浙A12345") == null, 20000));
        assertTrue(shows(store, "浙A67890"));
    }

    @Test
    public void printAnOrderOnThePairedPrinter() {
        // A single bonded, named device makes the printer list non-empty.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
        shadowOf(printer).setName("58mm打印机");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Collections.singletonList(printer)));
        Activity store = openStore(2);
        assertTrue(shows(store, "CK20261208080000"));
        tap(fragment(store, StoreOutFragment.class).getView(), "CK20261208080000");
        Activity detail = AppDriver.followStarted();
        detail.findViewById(R.id.btn_store_detail_print).performClick();
        Activity select = AppDriver.followStarted();
        assertTrue(shows(select, "58mm打印机"));
        // Selecting the device connects to it, and the static flag turns true once connected.
        tap(select.getWindow().getDecorView(), "58mm打印机");
        assertTrue(AppDriver.waitUntil(() -> ZLDApplication.ISCONNECT, 20000));
        // The first print tap only opened the printer list, so output is counted from here and the
        // second tap actually prints.
        int before = PosprinterService.printed().length;
        detail.findViewById(R.id.btn_store_detail_print).performClick();
        assertTrue(AppDriver.waitUntil(() -> PosprinterService.printed().length > before, 20000));
        // Only the bytes added since `before` are decoded, as GBK, which the Chinese field labels
        // need.
        String printed = new String(PosprinterService.printed(), before, PosprinterService.printed().length - before, Charset.forName("GBK"));
        assertTrue(printed, printed.contains("编号:　CK20261208080000") && printed.contains("物料名称:　螺纹钢"));
        // The notice follows a moment after the printer took the data.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(shows(detail, "打印成功"));
    }

    @Test
    public void printWithoutPairedPrinterOpensTheEmptyPrinterList() {
        Activity store = openStore(2);
        assertTrue(shows(store, "CK20261208080000"));
        tap(fragment(store, StoreOutFragment.class).getView(), "CK20261208080000");
        Activity detail = AppDriver.followStarted();
        detail.findViewById(R.id.btn_store_detail_print).performClick();
        Activity select = AppDriver.followStarted();
        assertTrue(select instanceof PrintSelectActivity);
        // With no bonded devices set in this test, the list shows its empty view and the
        // connection flag stays false.
        assertEquals(View.VISIBLE, select.findViewById(R.id.linear_empty).getVisibility());
        assertFalse(ZLDApplication.ISCONNECT);
    }

    /** Lets the answers still under way reach this test's screens before the next test starts. */
    @After
    public void settle() {
        // A condition that never holds turns this into a plain 1500 ms wait.
        AppDriver.waitUntil(() -> false, 1500);
    }

    // ------------------------------------------------------------------ helpers

    /** Hands the finished child's result back to the screen that started it. */
    public static void returnTo(Activity parent, Activity child) {
        // The parent can only receive a result from a child that has finished.
        assertTrue(child.isFinishing());
        // Delivers the child's request intent, result code and result data to the parent's
        // `onActivityResult`, then idles so the parent's reaction runs.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.idle();
    }

    /**
     * As AppDriver.loginToMain, waiting for the privacy consent to show: the launcher may show it
     * only after its first answers.
     */
    public static Activity login() {
        // Launching the app may show the consent dialog only after earlier answers arrive, so the
        // test waits up to 20 s for either a dialog or a started activity.
        AppDriver.launch();
        assertTrue("no consent", AppDriver.waitUntil(() -> AppDriver.showingDialog() != null || AppDriver.hasStarted(), 20000));
        Dialog consent = AppDriver.showingDialog();
        if (consent != null) {
            ((android.widget.CheckBox) consent.findViewById(R.id.cb_agree)).setChecked(true);
            // Ticking the box comes first, because the commit button needs the agreement checked.
            consent.findViewById(R.id.btn_dialog_commit).performClick();
        }
        // With the consent kept from before, the launcher goes straight to the login.
        Activity login = AppDriver.followStarted();
        // A login kept from an earlier test sends the launcher straight to the main screen, which
        // is returned as is.
        if (login instanceof MainActivity) {
            return login;
        }
        // Logs in with the test account, then waits for the main screen to start.
        AppDriver.logIn(login, "13800000002", "654321");
        AppDriver.waitUntil(AppDriver::hasStarted, 20000);
        Activity main = AppDriver.followStarted();
        // A short 300 ms pause lets the main screen finish its first loads before the workbench
        // entry is opened.
        AppDriver.waitUntil(() -> false, 300);
        return main;
    }

    /**
     * Tab indices as these tests use them: 0 weighing, 1 in orders, 2 out orders, 3 stock, 4
     * suppliers and cars.
     */
    public static Activity openStore(int tab) {
        Activity main = login();
        // A null main screen fails the test with the latest toast as the reason.
        assertTrue("login: " + ShadowToast.getTextOfLatestToast(), main != null);
        Activity store = AppDriver.openWorkbenchEntry(main, "物料管理");
        ((TabLayout) store.findViewById(R.id.store_house_tab)).getTabAt(tab).select();
        AppDriver.idle();
        return store;
    }

    public static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        // Returns the first support fragment of the class; a tab's fragment that was never created
        // makes it throw.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls);
    }

    public static boolean shows(Activity activity, String text) {
        // Waits up to 20 s for the text to appear anywhere in the window and returns false rather
        // than throwing, so callers wrap it in `assertTrue`.
        return AppDriver.waitUntil(() -> AppDriver.find(activity.getWindow().getDecorView(), text) != null, 20000);
    }

    /** Picks the position in the showing selector and confirms it. */
    public static void choose(int position) {
        // The showing dialog must be a `MultiSelectorDialog`; any other dialog makes the cast
        // throw.
        MultiSelectorDialog dialog = (MultiSelectorDialog) AppDriver.showingDialog();
        // Sets the first column's position directly instead of scrolling, then presses the ensure
        // button and idles so the screen applies the choice.
        dialog.setFirstPosition(position);
        dialog.findViewById(R.id.tv_zld_base_ensure).performClick();
        AppDriver.idle();
    }

    /** Taps the clickable view (a list row, a button) that shows the text. */
    public static void tap(View root, String text) {
        View view = AppDriver.find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // Climbs to the nearest clickable ancestor; at the top of the view tree the parent is no
        // longer a `View`, and the topmost view is clicked even if it is not clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppDriver.idle();
    }


    public static JSONObject record(String table, int id) {
        Store store = AppDriver.server().getStore();
        // Locking on the store keeps the read from interleaving with the server writing the same
        // table; callers treat a null result as the record being gone.
        synchronized (store) {
            return store.byId(table, id);
        }
    }
}
