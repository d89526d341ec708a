/*
 * Drives the worker entry and contract screens under Robolectric, tapping views, and checks the
 * rows that a local server's Store holds afterwards. Screens are started by hand: awaitScreen
 * starts the last screen the app asked for and remembers its intent in lastRequest, and
 * returnResult later hands the finished screen's result back under that intent. awaitScreen must
 * therefore have opened the screen that returnResult finishes. The card reader is played by
 * swapping the reader API's streams for a queue-backed input and an output that answers each
 * 10-byte command. The camera shadow hands over JPEGs drawn by cardImage. Static state
 * (lastRequest, readerScreens, PictureCamera.picture) outlives a test, and tearDown resets the
 * parts that would reach the next one.
 */
package com.misatix.zld_face_rec_app.entry;

import static com.misatix.zld_face_rec_app.AppDriver.hasStarted;
import static com.misatix.zld_face_rec_app.AppDriver.visibleTexts;
import static com.misatix.zld_face_rec_app.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.milatro.bluetooth.HSBlueApi;
import com.misatix.zld_face_rec_app.AppDriver;
import com.misatix.zld_face_rec_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

/**
 * Worker entry and contracts: the ID card by reader or photo, the checks, the face, the
 * entry contract and a worker's contracts, as a person goes through them from the workbench.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EntryJobsTest.PictureCamera.class)
public class EntryJobsTest {

    /**
     * Set only by awaitScreen. returnResult uses it as the request code carrier, so a screen
     * started some other way cannot have its result returned through it.
     */
    private static android.content.Intent lastRequest;
    /**
     * Filled by openReaderScreen. tearDown stops and forgets these screens after each test.
     */
    private static final List<Activity> readerScreens = new java.util.ArrayList<>();

    /** Field lengths of the reader's 256-byte text block, in bytes. */
    private static final int[] FIELDS = {30, 2, 4, 16, 70, 36, 30, 16, 16, 36};

    @Before
    public void setUp() throws IOException {
        // Sends Android log output to standard out, so the app's logs show in the test run.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // An answer an earlier test's screen got after that test's last step (the contract detail
        // reloading its attachments) is handled before Glide starts again, while its pictures load.
        AppDriver.idle();
        AppDriver.pointAtStub();
    }

    /**
     * Screens of a test are never destroyed: the reader screens stop reading and the screens'
     * event bus is left behind, so nothing of one test reaches the next.
     */
    @After
    public void tearDown() {
        // Sets each screen's private stop field by reflection. This depends on the field keeping
        // that name.
        for (Activity find : readerScreens) {
            ReflectionHelpers.setField(find, "stop", true);
        }
        readerScreens.clear();
        // With the static default bus gone, the next EventBus.getDefault() builds a new one. The
        // screens of this test stay registered only on the old bus.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    @Test
    public void readerEntryShowsTheCardItRead() throws Exception {
        // Opens the reader screen with a paired device, then plays a card whose text fields follow
        // FIELDS' order: name, sex, nation code, birth date, address, number, issuer, start, end.
        Activity find = openReaderScreen();
        playReader(find, "钱十", "1", "01", "19850615", "浙江省杭州市上城区解放路5号", "330102198506150011",
                "杭州市公安局上城分局", "20160101", "20360101");
        Activity show = awaitScreen();
        // The result of the wait is not asserted; the text checks that follow report any failure.
        waitUntil(() -> show.findViewById(R.id.ll_no_record).getVisibility() == android.view.View.VISIBLE, 20000);
        List<String> texts = visibleTexts(show);
        assertTrue(texts.toString(), texts.contains("钱十"));
        assertTrue(texts.contains("330102198506150011"));
        assertTrue(texts.contains("杭州市公安局上城分局"));
        assertTrue(texts.contains("汉族"));
        // Not yet registered: the stand-in holds no one of this number.
        assertEquals(null, store().first("workers", w -> "330102198506150011".equals(w.getString("personalId_num"))));
    }

    @Test
    public void photographedCardIsReadAndTheNewWorkerGoesOnToTheFace() throws Exception {
        Activity face = enterByPhoto("13911112222");
        assertEquals("RegisterFaceActivity", face.getClass().getSimpleName());
        // Takes the first photo row. Its back image path loses a six-character prefix before the
        // media lookup.
        JSONObject photos = store().first("id_card_photos", r -> true);
        assertEquals("110101199003070011", photos.getString("num"));
        assertNotNull(store().media(photos.getString("image_back").substring(6)));
    }

    @Test
    public void faceIsScoredAndTheWorkerRegisteredWithIt() throws Exception {
        Activity face = enterByPhoto("13911112222");
        // The picture must be set before the tap, because the camera shadow hands over whatever
        // picture holds at that moment.
        PictureCamera.picture = cardImage("人脸");
        face.findViewById(R.id.iv_take).performClick();
        // Waits for a dialog that has an OK button, which comes once the face has been scored.
        assertTrue(waitUntil(() -> AppDriver.showingDialog() != null
                && AppDriver.showingDialog().findViewById(R.id.btn_ok) != null, 20000));
        AppDriver.showingDialog().findViewById(R.id.btn_ok).performClick();
        Activity contract = awaitScreen();
        assertEquals("SimpleContractTabActivity", contract.getClass().getSimpleName());
        JSONObject worker = store().first("workers", w -> "110101199003070011".equals(w.getString("personalId_num")));
        assertEquals("李四", worker.getString("realname"));
        assertEquals("13911112222", worker.getString("username"));
        // The stored face path loses a seven-character prefix before the media lookup.
        assertNotNull(store().media(worker.getString("faceImage").substring(7)));
    }

    @Test
    public void cardWhoseNumberIsNotReadIsNotUploaded() throws Exception {
        int before = store().table("id_card_photos").size();
        Activity input = AppDriver.openWorkbenchEntry(AppDriver.loginToMain(), "人员进场");
        // The front side leaves out the number line, so no number can be read from it.
        photograph(input, R.id.img_positive, "姓名 李四", "性别 男 民族 汉", "出生 1990年3月7日",
                "住址 北京市东城区景山前街4号");
        photograph(input, R.id.img_back, "签发机关 北京市公安局东城分局", "有效期限 2015.03.04-2035.03.04");
        input.findViewById(R.id.btn_commit).performClick();
        // This wait is expected to time out. It gives an upload five seconds to appear, so the
        // equality after it shows that none was made.
        waitUntil(() -> store().table("id_card_photos").size() > before, 5000);
        assertEquals(before, store().table("id_card_photos").size());
    }

    @Test
    public void workersFaceIsUpdatedFromTheWorkerInfo() throws Exception {
        // Waits for the 更换 text first, so the picture tap below reaches a loaded screen.
        Activity info = openWorkerInfoOf周六();
        assertTrue(waitUntil(() -> visibleTexts(info).contains("更换"), 20000));
        info.findViewById(R.id.fl_icon).performClick();
        Activity update = awaitScreen();
        PictureCamera.picture = cardImage("人脸");
        update.findViewById(R.id.img_take_photo).performClick();
        assertTrue(waitUntil(() -> AppDriver.showingDialog() != null
                && AppDriver.showingDialog().findViewById(R.id.btn_ok) != null, 20000));
        AppDriver.showingDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(waitUntil(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // update was started by awaitScreen, so lastRequest is the request its result belongs to.
        returnResult(update, info);
        String face = store().byId("faces", 1450).getString("faceImage");
        String path = store().byId("workers", 1400).getString("faceImage");
        // The face row's image URL ends with the worker's stored path, so both point at the same
        // uploaded file.
        assertTrue(face.endsWith(path));
        assertNotNull(store().media(path.substring(7)));
        // the worker info shows the new face: tapping the picture opens it
        assertTrue(waitUntil(() -> face.equals(ReflectionHelpers.getField(info, "userImage")), 20000));
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        info.findViewById(R.id.img_user_icon).performClick();
        // The picture tap's intent carries the face URL as the intent_01 extra.
        assertEquals(face, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("intent_01"));
    }

    @Test
    public void contractFormChangesTheContractsTerms() throws Exception {
        Activity contracts = openContractsOf周六();
        Activity form = openContractForm(contracts);
        ((EditText) form.findViewById(R.id.et_input_price)).setText("350");
        ((EditText) form.findViewById(R.id.et_base_salary)).setText("3000");
        form.findViewById(R.id.ll_worker_sign).performClick();
        // The signature screen is the next one the form asks for. signOn draws on it and returns
        // its result to the form.
        signOn(awaitScreen(), form);
        form.findViewById(R.id.tv_toolbar_option).performClick();
        // The form finishing is the sign that the save went through; the store is checked only
        // after it.
        assertTrue(waitUntil(form::isFinishing, 20000));
        JSONObject contract = store().byId("worker_contracts", 1400);
        JSONObject signature = store().byId("uploads", contract.getIntValue("signature_id"));
        assertNotNull(store().media(signature.getJSONArray("files").getString(0).substring("media/".length())));
        // work_time_pay is held as a JSON text. The first item carries the unit and the amount
        // typed above.
        JSONObject pay = com.alibaba.fastjson.JSON.parseArray(contract.getString("work_time_pay")).getJSONObject(0);
        assertEquals("天", pay.getString("time_unit"));
        assertEquals("350", pay.getString("pay_mount"));
        assertEquals("3000", contract.getString("basic_salary"));
        assertEquals(1, contract.getIntValue("payment_method"));
        assertEquals("9999-12-31", contract.getString("finish_day"));
        // Taps the contract row by its start day to open the detail and check what it shows.
        tapText(contracts, "2024-03-01");
        Activity detail = awaitScreen();
        assertTrue(waitUntil(() -> visibleTexts(detail).containsAll(java.util.Arrays.asList("按天计酬", "350", "工程结束")), 20000));
    }

    @Test
    public void pieceRateItemAndAttachmentAreAddedInTheContractForm() throws Exception {
        Activity form = openContractForm(openContractsOf周六());
        // addPiece picks the third pay type in the wheel and opens the piece item screen.
        Activity piece = addPiece(form);
        String[] values = {"模板支设", "120", "平方米", "45", "3号楼二层"};
        int[] ids = {R.id.et_name, R.id.et_num, R.id.et_unit, R.id.et_price, R.id.et_address};
        // values and ids pair up by index, five of each, so one name, number, unit, price and
        // location are typed in.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) piece.findViewById(ids[i])).setText(values[i]);
        }
        piece.findViewById(R.id.tv_toolbar_option).performClick();
        returnResult(piece, form);
        assertTrue(visibleTexts(form).contains("模板支设"));
        android.support.v7.widget.RecyclerView files = form.findViewById(R.id.recycler_accessory);
        // Called only for its side effect of laying out the list's rows, so getChildAt(0) exists.
        // The view it returns is not used.
        find(files, "");
        files.getChildAt(0).performClick();
        pickPhoto(form, "劳务合同 附件");
        ((EditText) form.findViewById(R.id.et_base_salary)).setText("3000");
        form.findViewById(R.id.tv_toolbar_option).performClick();
        assertTrue(waitUntil(form::isFinishing, 20000));
        JSONObject contract = store().byId("worker_contracts", 1400);
        JSONObject item = com.alibaba.fastjson.JSON.parseArray(contract.getString("work_piece_pay")).getJSONObject(0);
        assertEquals("模板支设", item.getString("name"));
        assertEquals("45", item.getString("pay_mount"));
        assertEquals("3号楼二层", item.getString("location"));
        JSONObject attachments = contract.getJSONObject("request_files");
        // Exactly one attachment. Its key is not known beforehand, so the first key's entry is
        // read.
        assertEquals(1, attachments.size());
        String url = attachments.getJSONObject(attachments.keySet().iterator().next()).getString("relative_url");
        assertNotNull(store().media(url));
    }

    @Test
    public void pieceWithoutANameAndPiecePayWithoutItemsAreRefused() throws Exception {
        Activity form = openContractForm(openContractsOf周六());
        Activity piece = addPiece(form);
        ((EditText) piece.findViewById(R.id.et_num)).setText("120");
        piece.findViewById(R.id.tv_toolbar_option).performClick();
        // The toast is read straight after the tap, so the missing-name check runs without waiting
        // for a server answer.
        assertEquals("请输入工件名称", ShadowToast.getTextOfLatestToast());
        assertTrue(!piece.isFinishing());
        ((EditText) form.findViewById(R.id.et_base_salary)).setText("3000");
        form.findViewById(R.id.tv_toolbar_option).performClick();
        assertEquals("请选择工件", ShadowToast.getTextOfLatestToast());
        // A condition that never holds makes waitUntil wait out its 500 ms, giving a refused save
        // time to show up.
        waitUntil(() -> false, 500);
        assertTrue(!form.isFinishing());
        // get returns null because no piece pay was ever stored on contract 1400.
        assertEquals(null, store().byId("worker_contracts", 1400).get("work_piece_pay"));
    }

    @Test
    public void contractPageIsAddedToTheContractFiles() throws Exception {
        Activity contracts = openContractsOf周六();
        tapText(contracts, "添加合同");
        Activity files = awaitScreen();
        android.support.v7.widget.RecyclerView pages = files.findViewById(R.id.recycler_file_list);
        // Lays out the page list so its first cell exists to be tapped.
        find(pages, "");
        pages.getChildAt(0).performClick();
        pickPhoto(files, "劳务合同 第1页");
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        files.findViewById(R.id.tv_toolbar_option).performClick();
        assertTrue(waitUntil(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        String page = store().byId("worker_contracts", 1400).getJSONObject("related_files").getJSONArray("contract").getString(0);
        // Keeps the part of the URL after /media/ as the media key.
        assertNotNull(store().media(page.substring(page.indexOf("/media/") + 7)));
        // Once a page is stored, the contracts screen offers 查看合同 in place of 添加合同.
        assertTrue(visibleTexts(contracts).contains("查看合同"));
    }

    @Test
    public void workersContractsAreListedAndOneIsTerminated() throws Exception {
        Activity contracts = openContractsOf冯十一();
        tapText(contracts, "2024-01-01");
        Activity detail = awaitScreen();
        assertTrue(waitUntil(() -> visibleTexts(detail).contains("钢筋工"), 20000));
        detail.findViewById(R.id.tv_toolbar_option).performClick();
        tapText(AppDriver.showingDialog(), "终止合同");
        tapText(AppDriver.showingDialog(), "确定");
        assertTrue(waitUntil(() -> "合同已终止".equals(ShadowToast.getTextOfLatestToast()), 20000));
        JSONObject contract = store().byId("worker_contracts", 1403);
        assertNotNull(contract.getString("real_terminal_time"));
        // Terminating writes the termination time and also sets the finish day to that same value.
        assertEquals(contract.getString("real_terminal_time"), contract.getString("finish_day"));
    }

    @Test
    public void contractIsRated() throws Exception {
        Activity detail = openContract1403();
        detail.findViewById(R.id.tv_toolbar_option).performClick();
        tapText(AppDriver.showingDialog(), "评价合同");
        Activity rate = awaitScreen();
        // Lets the rating screen settle for 600 ms before its bars are touched.
        waitUntil(() -> false, 600);
        ((com.misatix.zld_face_rec_app.widget.PowerfulRatingBar) rate.findViewById(R.id.prb_skill)).setRating(5);
        // Dragged from the first star to the fourth.
        View work = rate.findViewById(R.id.prb_work);
        int[] at = new int[2];
        work.getLocationInWindow(at);
        float y = at[1] + work.getHeight() / 2f;
        // The fourth star's x is taken as three and a half bar heights plus three 6 dp gaps from
        // the bar's left edge. With a 40 px bar at density 1 that is 140 + 18 = 158 px past the
        // left edge.
        float star4 = at[0] + work.getHeight() * 3.5f + 3 * 6 * work.getResources().getDisplayMetrics().density;
        // Down two pixels inside the left edge, a move to the fourth star, and an up there, with
        // event times 0, 10 and 20 ms. The events go through the window's decor view, as a real
        // touch would.
        rate.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 2, y, 0));
        rate.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, star4, y, 0));
        rate.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, star4, y, 0));
        ((com.misatix.zld_face_rec_app.widget.PowerfulRatingBar) rate.findViewById(R.id.prb_team)).setRating(3);
        ((EditText) rate.findViewById(R.id.et_evaluate)).setText("按图施工，质量好");
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        tapText(rate, "完成");
        assertTrue(ShadowToast.getTextOfLatestToast(), waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        JSONObject mark = store().first("contract_marks", m -> m.getIntValue("worker_contract__id") == 1403);
        assertEquals(5, mark.getIntValue("skill_score"));
        // The stored overall score, 4.0, equals the mean of the three ratings 5, 4 and 3.
        assertEquals(4.0, mark.getDoubleValue("score"), 0.001);
        assertEquals("按图施工，质量好", mark.getString("comment"));
    }

    @Test
    public void contractAttachmentIsRemoved() throws Exception {
        Activity detail = openContract1403();
        android.support.v7.widget.RecyclerView files = detail.findViewById(R.id.recycler_accessory);
        // Waits until the attachment list holds both of the contract's two files before editing
        // starts.
        assertTrue(waitUntil(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 2, 20000));
        detail.findViewById(R.id.tv_toolbar_option).performClick();
        tapText(AppDriver.showingDialog(), "编辑合同");
        find(files, "");
        // Deletes the first file. Saving should leave one entry in request_files.
        files.getChildAt(0).findViewById(R.id.img_delete).performClick();
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        detail.findViewById(R.id.tv_toolbar_option).performClick();
        assertTrue(waitUntil(() -> store().byId("worker_contracts", 1403).getJSONObject("request_files").size() == 1, 20000));
    }

    @Test
    public void cardWithoutPhoneIsNotSentOn() throws Exception {
        Activity show = readCard("钱十", "330102198506150011");
        show.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> false, 500);
        // No worker row was made for the number.
        assertTrue(store().select("workers", w -> "330102198506150011".equals(w.getString("personalId_num"))).isEmpty());
        // No screen with a component was asked for either.
        assertEquals(null, AppDriver.followStarted());
    }

    @Test
    public void blacklistedCardIsStoppedWithTheCodesMessage() throws Exception {
        Activity show = readCard("郑八", "330106198001010038");
        ((EditText) show.findViewById(R.id.tv_phone)).setText("13911113333");
        show.findViewById(R.id.btn_next).performClick();
        assertTrue(waitUntil(() -> AppDriver.showingDialog() != null
                && visibleTexts(show).contains("该人员已被列入黑名单，禁止进场"), 20000));
        tapText(AppDriver.showingDialog(), "确定");
        // Closing the message dialog also finishes the card screen.
        assertTrue(show.isFinishing());
        assertTrue(store().select("workers", w -> "330106198001010038".equals(w.getString("personalId_num"))).isEmpty());
    }

    @Test
    public void entryContractPutsTheWorkerIn() throws Exception {
        Activity tabs = openEntryContractFor吴七();
        // The first fragment's view holds the entry form.
        android.view.View form = ((android.support.v4.app.FragmentActivity) tabs).getSupportFragmentManager()
                .getFragments().get(0).getView();
        // Taps the team row again on every check until a dialog is showing.
        assertTrue(waitUntil(() -> {
            form.findViewById(R.id.ll_team).performClick();
            return AppDriver.showingDialog() != null;
        }, 20000));
        // Confirms the wheel's current choice.
        AppDriver.showingDialog().findViewById(R.id.tv_zld_base_ensure).performClick();
        AppDriver.idle();
        form.findViewById(R.id.ll_work_type).performClick();
        Activity workTypes = awaitScreen();
        tapText(workTypes, "钢筋工");
        workTypes.findViewById(R.id.tv_toolbar_right).performClick();
        // Returns the chosen work type to the tab screen, which awaitScreen did not start from a
        // request, so the result is delivered straight to it.
        returnResult(workTypes, tabs);
        form.findViewById(R.id.fl_bank_name).performClick();
        Activity banks = awaitScreen();
        tapText(banks, "中国建设银行");
        returnResult(banks, tabs);
        ((EditText) form.findViewById(R.id.et_bank_no)).setText("6217000010002000311");
        // The form shows the team, work type and bank before it is sent.
        assertTrue(visibleTexts(tabs).toString(), visibleTexts(tabs).containsAll(java.util.Arrays.asList("木工班", "钢筋工", "中国建设银行")));
        form.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitUntil(() -> "工人进场成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        JSONObject contract = store().first("worker_contracts", c -> c.getIntValue("worker_id") == 1401);
        // The new contract's status is 0, the same value that
        // workerAlreadyInTheProjectIsNotEnteredAgain counts as an entered worker.
        assertEquals(0, contract.getIntValue("status"));
        assertEquals(1, contract.getIntValue("team_id"));
        assertEquals(1401, contract.getIntValue("worktype_id"));
        assertEquals("6217000010002000311", contract.getJSONObject("wagecard").getString("card_num"));
        assertEquals("中国建设银行", contract.getJSONObject("wagecard").getString("bank_name"));
    }

    @Test
    public void bankCardOfAWorkerInTheProjectIsChanged() throws Exception {
        Activity info = openWorkerInfoOf周六();
        info.findViewById(R.id.ll_worker_bank).performClick();
        Activity bank = awaitScreen();
        // The bank screen opens showing the worker's current bank.
        assertTrue(visibleTexts(bank).contains("中国工商银行"));
        bank.findViewById(R.id.fl_bank_name).performClick();
        Activity banks = awaitScreen();
        tapText(banks, "中国农业银行");
        returnResult(banks, bank);
        ((EditText) bank.findViewById(R.id.et_bank_no)).setText("6228480010203040599");
        tapText(bank, "确定");
        // The bank screen finishing is the sign that the save went through.
        assertTrue(waitUntil(bank::isFinishing, 20000));
        JSONObject card = store().byId("worker_contracts", 1400).getJSONObject("wagecard");
        assertEquals("中国农业银行", card.getString("bank_name"));
        assertEquals("6228480010203040599", card.getString("card_num"));
    }

    @Test
    public void workerSignsTheContract() throws Exception {
        Activity detail = openContract1403();
        detail.findViewById(R.id.tv_toolbar_option).performClick();
        tapText(AppDriver.showingDialog(), "编辑合同");
        // Gives the edit mode 600 ms to switch on before the signature area is tapped.
        waitUntil(() -> false, 600);
        detail.findViewById(R.id.fl_worker_sign).performClick();
        signOn(awaitScreen(), detail);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        detail.findViewById(R.id.tv_toolbar_option).performClick();
        assertTrue(waitUntil(() -> "电子签名上传成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        String image = store().byId("worker_contracts", 1403).getString("signature_image");
        assertNotNull(store().media(image.substring(image.indexOf("/media/") + 7)));
    }

    @Test
    public void contractFilePageIsRemoved() throws Exception {
        Activity contracts = openContractsOf冯十一();
        tapText(contracts, "查看合同");
        Activity files = awaitScreen();
        android.support.v7.widget.RecyclerView pages = files.findViewById(R.id.recycler_file_list);
        assertTrue(waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() >= 2, 20000));
        tapText(files, "编辑");
        find(pages, "");
        pages.getChildAt(0).findViewById(R.id.img_delete).performClick();
        waitUntil(() -> false, 600);
        files.findViewById(R.id.tv_toolbar_option).performClick();
        assertTrue(waitUntil(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // After the first page is deleted, only the second page's file name is left.
        assertEquals(java.util.Collections.singletonList("contract_1403_page2.jpg"),
                store().byId("worker_contracts", 1403).getJSONObject("related_files").getJSONArray("contract"));
    }

    @Test
    public void bankCardNumberOfAWrongLengthIsRefused() throws Exception {
        Activity info = openWorkerInfoOf周六();
        info.findViewById(R.id.ll_worker_bank).performClick();
        Activity bank = awaitScreen();
        ((EditText) bank.findViewById(R.id.et_bank_no)).setText("62284800102");
        tapText(bank, "确定");
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        assertTrue(!bank.isFinishing());
        assertEquals("6222020200112233445", store().byId("worker_contracts", 1400).getJSONObject("wagecard").getString("card_num"));
    }

    @Test
    public void workerBecomesAManager() throws Exception {
        Activity info = openWorkerInfoOf周六();
        info.findViewById(R.id.fl_person_type).performClick();
        Activity change = awaitScreen();
        assertTrue(waitUntil(() -> visibleTexts(change).contains("木工"), 20000));
        change.findViewById(R.id.ll_person_type).performClick();
        // Confirms the person type wheel's current choice, then idles so the dialog closes before
        // the next tap.
        AppDriver.showingDialog().findViewById(R.id.tv_zld_base_ensure).performClick();
        AppDriver.idle();
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        change.findViewById(R.id.ll_work_type).performClick();
        Activity positions = awaitScreen();
        tapText(positions, "安全员");
        positions.findViewById(R.id.tv_toolbar_right).performClick();
        returnResult(positions, change);
        tapText(change, "确定");
        assertTrue(waitUntil(change::isFinishing, 20000));
        JSONObject contract = store().byId("worker_contracts", 1400);
        // The role is stored as the text "10" and the position as the chosen name.
        assertEquals("10", contract.getString("work_role"));
        assertEquals("安全员", contract.getString("position"));
    }

    @Test
    public void workerAlreadyInTheProjectIsNotEnteredAgain() throws Exception {
        Activity show = readCard("周六", "330106198805050016");
        assertTrue(waitUntil(() -> ReflectionHelpers.getField(show, "checkInProjectEntity") != null, 20000));
        // The phone is shown split into groups with double spaces.
        assertTrue(visibleTexts(show).toString(), visibleTexts(show).contains("139  0000  1400"));
        show.findViewById(R.id.btn_is_me).performClick();
        assertTrue(waitUntil(() -> "该工人已经在工程内，不需要重新进场".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // two seconds later the screen closes and tells the entry screens to start over
        waitUntil(() -> false, 2500);
        assertTrue(show.isFinishing());
        // The worker still has exactly one contract with status 0, so no second entry was made.
        assertEquals(1, store().select("worker_contracts", c -> c.getIntValue("worker_id") == 1400 && c.getIntValue("status") == 0).size());
    }

    // ---------------------------------------------------------------- helpers

    /** 冯十一's contract still in force, opened from his contracts. */
    private static Activity openContract1403() {
        // Opens the worker's contracts and taps the row with this start day to reach that
        // contract's detail.
        tapText(openContractsOf冯十一(), "2024-01-01");
        return awaitScreen();
    }

    /** 周六's contracts, opened from his worker info. */
    private static Activity openContractsOf周六() {
        return openContractsFrom(openWorkerInfoOf周六());
    }

    /** A worker's contracts, opened from the worker info once it has the contract's files. */
    private static Activity openContractsFrom(Activity info) {
        // The contract row is tapped only once the info screen has loaded the contract's files.
        assertTrue(waitUntil(() -> ReflectionHelpers.getField(info, "mFileEntity") != null, 20000));
        info.findViewById(R.id.fl_contract).performClick();
        return awaitScreen();
    }

    /** Picks from the album, in the photo dialog the screen shows, a photo of a page with this line. */
    private static void pickPhoto(Activity screen, String line) throws IOException {
        // Taps the album entry of the photo dialog and takes the pick intent it starts.
        AppDriver.showingDialog().findViewById(R.id.tv_album).performClick();
        android.content.Intent pick = shadowOf(screen).getNextStartedActivity();
        java.io.File photo = new java.io.File(screen.getCacheDir(), "page.jpg");
        // Writes a card image of the line to the cache directory and returns its file URI as the
        // picked photo.
        java.nio.file.Files.write(photo.toPath(), cardImage(line));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        // Idles so the screen handles the picked photo before the caller goes on.
        AppDriver.idle();
    }

    /** Chooses piece pay in the contract form and opens the piece item screen. */
    private static Activity addPiece(Activity form) {
        form.findViewById(R.id.ll_select_calculation_type).performClick();
        ((com.cytelio.widget.loopview.LoopView) AppDriver.showingDialog().findViewById(R.id.loop_view_first)).setCurrentPosition(2);
        AppDriver.showingDialog().findViewById(R.id.tv_zld_base_ensure).performClick();
        tapText(form, "+ 添加工件");
        return awaitScreen();
    }

    /** 添加新合同 in a worker's contracts: the form, once it shows the contract it starts from. */
    private static Activity openContractForm(Activity contracts) {
        tapText(contracts, "添加新合同");
        Activity form = awaitScreen();
        // The form is ready once it shows 木工, taken from the contract it starts from.
        assertTrue(waitUntil(() -> visibleTexts(form).contains("木工"), 20000));
        return form;
    }

    /** From 人员进场 through the list of workers who have entered to 周六's worker info. */
    private static Activity openWorkerInfoOf周六() {
        Activity input = AppDriver.openWorkbenchEntry(AppDriver.loginToMain(), "人员进场");
        // Gives the entry screen 600 ms before looking for the link to the worker list.
        waitUntil(() -> false, 600);
        tapText(input, "前往工人信息列表");
        Activity workers = awaitScreen();
        tapText(workers, "周六");
        return awaitScreen();
    }

    /** The reader reads a card of this name and number; the card screen has had the stand-in's checks. */
    private static Activity readCard(String name, String number) {
        Activity find = openReaderScreen();
        // The birth date is cut from the number's 7th to 14th digits; for example,
        // 330106198001010038 gives 19800101.
        playReader(find, name, "1", "01", number.substring(6, 14), "浙江省杭州市上城区解放路5号", number,
                "杭州市公安局上城分局", "20160101", "20360101");
        Activity show = awaitScreen();
        // Waits until the card screen shows text and no dialog is open. The extra 600 ms
        // afterwards lets the screen finish settling.
        assertTrue(waitUntil(() -> !visibleTexts(show).isEmpty() && AppDriver.showingDialog() == null, 20000));
        waitUntil(() -> false, 600);
        return show;
    }

    /**
     * 冯十一 (seeded, left the project, one contract ended and one still in force) read by the
     * reader: 是本人 opens his worker info, whose contract row opens his contracts (生效中 tab).
     */
    private static Activity openContractsOf冯十一() {
        Activity find = openReaderScreen();
        playReader(find, "冯十一", "1", "01", "19781212", "浙江省杭州市滨江区江南大道3号", "330106197812120051",
                "杭州市公安局滨江分局", "20150101", "20350101");
        Activity show = awaitScreen();
        // Waits for the project check on the card to arrive before tapping 是本人.
        assertTrue(waitUntil(() -> ReflectionHelpers.getField(show, "checkInProjectEntity") != null, 20000));
        show.findViewById(R.id.btn_is_me).performClick();
        return openContractsFrom(awaitScreen());
    }

    /**
     * The registered 吴七 (seeded, a face on record, no contract) read by the reader: 是本人, then
     * the face on record is confirmed, and the entry contract opens.
     */
    private static Activity openEntryContractFor吴七() {
        Activity find = openReaderScreen();
        // The second field, "2", is the sex code this card carries, where the other cards carry
        // "1".
        playReader(find, "吴七", "2", "01", "19910707", "浙江省杭州市拱墅区湖墅路2号", "330106199107070027",
                "杭州市公安局拱墅分局", "20180101", "20380101");
        Activity show = awaitScreen();
        assertTrue(waitUntil(() -> ReflectionHelpers.getField(show, "checkInProjectEntity") != null, 20000));
        show.findViewById(R.id.btn_is_me).performClick();
        Activity face = awaitScreen();
        // Confirms the face on record, which leads to the entry contract tabs.
        face.findViewById(R.id.btn_yes).performClick();
        return awaitScreen();
    }

    /** The worker signs on the signature screen, which hands the signature back to the screen that opened it. */
    private static void signOn(Activity sign, Activity to) {
        android.view.View pad = sign.findViewById(R.id.draw_view);
        long t = android.os.SystemClock.uptimeMillis();
        // One stroke: down at (20,20), ten moves each 15 px right and 8 px down ending at
        // (170,100), and an up there, 10 ms apart.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 170, 100, 0));
        // the screen draws the strokes
        pad.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(pad.getWidth(), 1),
                Math.max(pad.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888)));
        AppDriver.idle();
        // Saving the signature finishes the screen; returnResult then hands it to the screen that
        // asked.
        sign.findViewById(R.id.tv_toolbar_option).performClick();
        returnResult(sign, to);
    }

    /** Hands the finished screen's result back to the screen that asked for it. */
    private static void returnResult(Activity from, Activity to) {
        // A result is only read once the screen has finished.
        assertTrue(from.isFinishing());
        // Delivers the result under lastRequest, so from must be the screen awaitScreen started
        // last.
        shadowOf(to).receiveResult(lastRequest, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppDriver.idle();
    }

    /** Taps the row (or view) showing this text, once the screen shows it. */
    private static void tapText(Activity activity, String text) {
        tapText(activity.getWindow(), text);
    }

    private static void tapText(android.app.Dialog dialog, String text) {
        tapText(dialog.getWindow(), text);
    }

    private static void tapText(android.view.Window window, String text) {
        android.view.View[] found = new android.view.View[1];
        // The one-element array carries the found view out of the lambda. The wait fails the test
        // with the missing text after 20 seconds.
        assertTrue(text + " not shown", waitUntil(
                () -> (found[0] = find(window.getDecorView(), text)) != null, 20000));
        android.view.View view = found[0];
        // Climbs from the text to the nearest clickable ancestor, but stops at a list row so the
        // list can handle the tap.
        while (!view.isClickable() && view.getParent() instanceof android.view.View
                && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (android.view.View) view.getParent();
        }
        // Rows of an AdapterView are tapped through performItemClick, with their position and item
        // id, which reaches the list's item listener.
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        AppDriver.idle();
        // A tapped row may leave its list before its tap guard is lifted; a person's next tap comes later.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    private static android.view.View find(android.view.View view, String text) {
        // A laid-out RecyclerView is measured up to 20000 px tall and laid out at that height, so
        // rows beyond the visible area are bound and searched.
        if (view instanceof android.support.v7.widget.RecyclerView && view.getWidth() > 0) {
            view.measure(android.view.View.MeasureSpec.makeMeasureSpec(view.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.AT_MOST));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getTop() + view.getMeasuredHeight());
        }
        // Only an exact match of the whole text counts. The search is depth-first and returns the
        // first match.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * From the workbench's 人员进场: photographs both sides of 李四's card, sends them, checks the
     * card screen shows what was read, enters the phone and goes on; returns the screen that opens.
     */
    private static Activity enterByPhoto(String phone) throws IOException {
        Activity input = AppDriver.openWorkbenchEntry(AppDriver.loginToMain(), "人员进场");
        photograph(input, R.id.img_positive, "姓名 李四", "性别 男 民族 汉", "出生 1990年3月7日",
                "住址 北京市东城区景山前街4号", "公民身份号码 110101199003070011");
        photograph(input, R.id.img_back, "签发机关 北京市公安局东城分局", "有效期限 2015.03.04-2035.03.04");
        input.findViewById(R.id.btn_commit).performClick();
        Activity show = awaitScreen();
        // The result of this wait is not asserted; the text check below reports a missing card
        // instead.
        waitUntil(() -> show.findViewById(R.id.ll_no_record).getVisibility() == android.view.View.VISIBLE, 20000);
        List<String> texts = visibleTexts(show);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("李四", "110101199003070011",
                "男", "北京市东城区景山前街4号", "北京市公安局东城分局")));
        ((EditText) show.findViewById(R.id.tv_phone)).setText(phone);
        show.findViewById(R.id.btn_next).performClick();
        return awaitScreen();
    }

    /**
     * Taps the card side's image, and in the camera screen it opens photographs a card showing
     * these lines; the photo goes back to the entry screen, which reads it.
     */
    private static void photograph(Activity input, int side, String... lines) throws IOException {
        // Grants the camera permission, so tapping the side opens the camera screen rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        input.findViewById(side).performClick();
        android.content.Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The camera screen is started straight from the intent, so lastRequest is not changed by
        // this helper.
        Activity camera = AppDriver.start(request);
        PictureCamera.picture = cardImage(lines);
        // clickButton taps every Button labelled 拍照; the shadow camera then hands over the picture
        // set just above.
        clickButton(camera.getWindow().getDecorView(), "拍照");
        shadowOf(input).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The side's tip text starts with 点击图片 once that side has been read. Reading a photo may
        // take up to 60 seconds.
        int tip = side == R.id.img_positive ? R.id.tv_positive_tip : R.id.tv_back_tip;
        assertTrue(waitUntil(() -> ((android.widget.TextView) input.findViewById(tip)).getText().toString().startsWith("点击图片"), 60000));
    }

    private static void clickButton(android.view.View view, String text) {
        // Does not stop at the first match, so every Button with this text under the view is
        // tapped.
        if (view instanceof android.widget.Button && text.equals(((android.widget.Button) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickButton(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** A photo of a card: the lines drawn in black on white, as JPEG. */
    private static byte[] cardImage(String... lines) throws IOException {
        // The image is 900 px wide and 80 px per line plus 40 px tall, with baselines at 70 + 80 ×
        // i. Two lines give 200 px, with baselines at 70 and 150.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(900, 80 * lines.length + 40,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.BLACK);
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new java.awt.Font("WenQuanYi Micro Hei", java.awt.Font.PLAIN, 40));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 30, 70 + 80 * i);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // ImageIO encodes the RGB image as JPEG into the byte buffer.
        javax.imageio.ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /** Starts the screen the app asked for last (requests without a screen, such as permissions, skipped). */
    private static Activity followStarted() {
        android.content.Intent next = null;
        // Drains every started intent, keeping the last one that names a component. It returns
        // null when there is none.
        for (android.content.Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                next = i;
            }
        }
        return next == null ? null : AppDriver.start(next);
    }

    /** Waits until the app asks for a screen, and starts it. */
    private static Activity awaitScreen() {
        android.content.Intent[] next = new android.content.Intent[1];
        // Drains started intents on each check, keeping the last one with a component, until one
        // is found or 20 seconds pass.
        waitUntil(() -> {
            for (android.content.Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        }, 20000);
        // If no screen opened, the failure message carries the latest toast, which often tells
        // why.
        assertNotNull("no screen opened; toast: " + ShadowToast.getTextOfLatestToast(), next[0]);
        // Kept for returnResult, which delivers the result of the screen started here.
        lastRequest = next[0];
        return AppDriver.start(next[0]);
    }

    /**
     * Always throws. Its boolean return type lets it sit after || in a condition, running only
     * when the wait before it fails.
     */
    private static boolean fail(String m) { throw new AssertionError(m); }

    private static Store store() {
        // The Store of the local server that AppDriver runs; tests read rows and media from it.
        return AppDriver.server().getStore();
    }

    /** From the workbench's 工人进场 through 极速进场 to the reader screen, a reader paired. */
    private static Activity openReaderScreen() {
        Activity input = AppDriver.openWorkbenchEntry(AppDriver.loginToMain(), "人员进场");
        // A bonded device with this name on an enabled adapter lets the reader screen find a
        // paired reader.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("CVR-100B");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        input.findViewById(R.id.tv_toolbar_right).performClick();
        // The reader screen is the last screen with a component asked for by the toolbar tap.
        Activity find = followStarted();
        readerScreens.add(find);
        return find;
    }

    /**
     * Plays the reader once the screen has connected to it: answers each 10-byte command frame,
     * the read command with the card's text block (UCS-2 fields) and a photo block.
     */
    private static void playReader(Activity find, String... card) {
        HSBlueApi[] api = new HSBlueApi[1];
        // Waits for the screen's presenter to hold a connected api. On a timeout, fail reports the
        // screen's texts.
        assertTrue(waitUntil(() -> {
            Object presenter = ReflectionHelpers.getField(find, "idCardReadPresenter");
            api[0] = presenter == null ? null : ReflectionHelpers.getField(presenter, "api");
            return api[0] != null && (boolean) ReflectionHelpers.getField(api[0], "isConn");
        }, 20000) || fail(visibleTexts(find).toString()));
        byte[] text = textBlock(card);
        // The reader answers each command as it arrives, as a radio link delivers it: no answer
        // is late for the app's wait and none is left over for the next command.
        ReaderLink toApp = new ReaderLink();
        // Both streams are swapped by reflection on the api's mIn and mOut fields, after it has
        // connected.
        ReflectionHelpers.setField(api[0], "mIn", toApp);
        ReflectionHelpers.setField(api[0], "mOut", new java.io.OutputStream() {
            // Gathers the bytes of one command; each 10 bytes form a command to be answered.
            private final ByteArrayOutputStream command = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                command.write(b);
                if (command.size() == 10) {
                    byte[] c = command.toByteArray();
                    command.reset();
                    // A command with 0x30 at byte 7 gets status 0x90 and the card block. One with
                    // 0x20, 0x01 at bytes 7 and 8 gets status 0x9f with no body, and any other
                    // gets 0x90 with no body.
                    toApp.deliver(c[7] == 0x30 ? reply(0x90, text) : reply(c[7] == 0x20 && c[8] == 0x01 ? 0x9f : 0x90, null));
                }
            }
        });
    }

    private static byte[] textBlock(String... values) {
        // The ten field lengths add up to 30+2+4+16+70+36+30+16+16+36 = 256 bytes, the whole
        // block.
        byte[] block = new byte[256];
        int offset = 0;
        for (int i = 0; i < FIELDS.length; i++) {
            // Fields past the given values are left blank and padded with spaces.
            StringBuilder field = new StringBuilder(i < values.length ? values[i] : "");
            // Each field holds FIELDS[i] / 2 UTF-16 characters. For example, the 30-byte name
            // field takes a two-character name plus 13 spaces.
            while (field.length() < FIELDS[i] / 2) {
                field.append(' ');
            }
            // Copies exactly FIELDS[i] bytes, so a longer value is cut to the field's size.
            System.arraycopy(field.toString().getBytes(StandardCharsets.UTF_16LE), 0, block, offset, FIELDS[i]);
            offset += FIELDS[i];
        }
        return block;
    }

    /** A reader frame: preamble, length, status 00 00 (status), the text and photo blocks, check byte. */
    private static byte[] reply(int status, byte[] text) {
        // A reply with text carries 4 size bytes, the 256-byte text block and a 1024-byte photo
        // block left at zero.
        int body = text == null ? 0 : 4 + 256 + 1024;
        byte[] reply = new byte[10 + body + 1];
        // The length counts the bytes after the length field: 4 for a bare reply of 11 bytes, and
        // 1288 for a full reply of 1295 bytes.
        int len = reply.length - 7;
        // The length goes in big-endian, high byte first; 1288 becomes 0x05, 0x08.
        byte[] head = {(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, 0x69, (byte) (len >> 8), (byte) len, 0x00, 0x00, (byte) status};
        System.arraycopy(head, 0, reply, 0, head.length);
        if (text != null) {
            // Bytes 10 to 13 read 0x0100 and 0x0400, that is 256 and 1024, the sizes of the text
            // block copied at 14 and of the photo block after it.
            reply[10] = 0x01;
            reply[12] = 0x04;
            System.arraycopy(text, 0, reply, 14, 256);
        }
        byte check = 0;
        // The check byte XORs every byte from the length field up to the one before it.
        for (int i = 5; i < reply.length - 1; i++) {
            check ^= reply[i];
        }
        reply[reply.length - 1] = check;
        return reply;
    }

    /** Bytes arriving from the reader, readable as soon as they are delivered. */
    private static class ReaderLink extends java.io.InputStream {
        /**
         * Unbounded and thread-safe, so deliver from the writing thread never blocks while the
         * app's reader thread waits in take.
         */
        private final java.util.concurrent.LinkedBlockingQueue<Byte> bytes = new java.util.concurrent.LinkedBlockingQueue<>();

        void deliver(byte[] data) {
            for (byte b : data) {
                bytes.add(b);
            }
        }

        @Override
        public int available() {
            // Counts only bytes already delivered, so the app never waits on bytes that are not
            // there.
            return bytes.size();
        }

        @Override
        public int read() throws IOException {
            try {
                // Masking gives 0 to 255, so a 0xff byte is not read as the stream's end value -1.
                return bytes.take() & 0xff;
            } catch (InterruptedException e) {
                // An interrupt while waiting ends the read with InterruptedIOException.
                throw new java.io.InterruptedIOException();
            }
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // A zero-length read returns at once without waiting for a byte.
            if (length == 0) {
                return 0;
            }
            int n = 0;
            // Waits for the first byte, then adds whatever else has already arrived, up to length.
            // A read can therefore return fewer bytes than asked for, as a socket stream may.
            buffer[offset + n++] = (byte) read();
            for (Byte b; n < length && (b = bytes.poll()) != null; ) {
                buffer[offset + n++] = b;
            }
            return n;
        }
    }

    /** The camera hands over the picture the test puts in front of it. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Static, so it keeps the last picture a test set until another test sets a new one. It
         * starts as an empty array.
         */
        static byte[] picture = new byte[0];
        @RealObject
        Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (jpeg != null) {
                // The JPEG callback runs at once, on the calling thread, with the current picture.
                // The shutter and raw callbacks are not called.
                jpeg.onPictureTaken(picture, real);
            }
        }
    }
}
