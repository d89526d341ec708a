/*
 * Stores users built from a parsed face-list page and a set of banks through DBManager's DAOs,
 * then reads them back after clearing the session so the values come from the database. The tests
 * also derive a contract's state from a user's start and finish days. Every test deletes all rows
 * of its table first, so the tests share no rows and their order does not matter.
 */
package com.misatix.zld_face_rec_app.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.gson.Gson;
import com.misatix.zld_face_rec_app.model.contract.FaceListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The local face library and bank table as the face list service, the clock-in screen and the
 * bank loader use them through DBManager, and the contract state read from a stored user.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * Holds zero bytes and bytes at the top of the unsigned range, so a round trip through the
     * database shows that the features column keeps every byte value.
     */
    private static final byte[] FEATURES = {0, 1, 2, (byte) 0xfe, (byte) 0xff, 42};

    @Test
    public void faceListUserIsStoredAndFoundByUserIdWithItsFeatures() {
        // One page of the face list as Retrofit's Gson converter reads it.
        String page = "{\"count\":2,\"results\":["
                + "{\"id\":70,\"user_id\":7,\"user__employee__realname\":\"张三\",\"faceImage\":\"/media/f7.jpg\","
                + "\"characteristic_value3\":\"" + Base64.encodeToString(FEATURES, Base64.DEFAULT) + "\","
                + "\"contract\":{\"id\":5,\"start_day\":\"2019-01-01\",\"finish_day\":\"2019-12-31\"}},"
                + "{\"id\":80,\"user_id\":8,\"user__employee__realname\":\"赵四\"}]}";
        List<User> users = new ArrayList<>();
        // Each parsed result becomes a User. The second result has no features, contract or
        // picture, so it also covers the fields left null.
        for (FaceListEntity.ResultsBean bean : new Gson().fromJson(page, FaceListEntity.class).getResults()) {
            users.add(new User(bean));
        }
        users.get(0).setTeamName("木工班");

        UserDao userDao = DBManager.getInstance().getUserDao();
        userDao.deleteAll();
        userDao.insertOrReplaceInTx(users);
        // Clearing the session between writing and reading means the query below has to build new
        // objects from the stored rows.
        DBManager.getInstance().clear();

        User stored = userDao.queryBuilder().where(UserDao.Properties.UserId.eq(7L)).unique();
        assertNotSame("read from the database, not the session cache", users.get(0), stored);
        assertArrayEquals(FEATURES, stored.getFaceFeatures());
        assertEquals("70", stored.getPersonId());
        assertEquals("张三", stored.getPersonName());
        assertEquals("木工班", stored.getTeamName());
        assertEquals(5, stored.getContractId());
        assertEquals("2019-12-31", stored.getFinishDay());
        // load takes the user id, 8, as the key. That is why the same user can later be replaced
        // by a row carrying the same id.
        User withoutFace = userDao.load(8L);
        assertNull(withoutFace.getFaceFeatures());
        assertNull(withoutFace.getStartDay());

        // An incremental update replaces the row of the same user.
        User renamed = new User(7L, "71", "张三丰", FEATURES, null, null, null, null, null, null, null, null, null, 0, 1);
        userDao.insertOrReplaceInTx(Arrays.asList(renamed));
        DBManager.getInstance().clear();
        // Still two rows: the new row replaced user 7 rather than being added next to it.
        assertEquals(2, userDao.count());
        assertEquals("张三丰", userDao.load(7L).getPersonName());
        assertEquals(1, userDao.load(7L).getStatus());
    }

    @Test
    public void bankListIsReplacedWholeAndListed() {
        BankDao bankDao = DBManager.getInstance().getBankDao();
        bankDao.deleteAll();
        bankDao.insertInTx(Arrays.asList(new Bank(null, "中国工商银行", "ICBC"), new Bank(null, "中国农业银行", "ABC")));
        Bank construction = new Bank(null, "中国建设银行", "CCB");

        // BankListLoader: a full replace, so banks missing from the new list disappear.
        bankDao.deleteAll();
        // The new row's id is null before the insert and is filled in by it. The bank dropped from
        // this list must be gone afterwards.
        bankDao.insertInTx(Arrays.asList(construction, new Bank(null, "中国工商银行", "ICBC")));
        DBManager.getInstance().clear();

        assertTrue("the new row's id is written back", construction.getId() != null);
        List<Bank> banks = bankDao.loadAll();
        assertEquals(2, banks.size());
        assertEquals("中国建设银行", banks.get(0).getName());
        assertEquals("CCB", banks.get(0).getAbbr());
        assertEquals("中国工商银行", banks.get(1).getName());
        assertEquals(0, bankDao.queryBuilder().where(BankDao.Properties.Abbr.eq("ABC")).count());
    }

    /**
     * Returns today's date moved by offset days, in yyyy-MM-dd. For example, an offset of -1 gives
     * yesterday.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * Builds a user with only these two days set and asks ContractProcess for its expire type: 0,
     * 1 or 2 as asserted below.
     */
    private static int expireType(String startDay, String finishDay) {
        User user = new User();
        user.setStartDay(startDay);
        user.setFinishDay(finishDay);
        return ContractProcess.getContractExpireType(user);
    }

    @Test
    public void contractStateComesFromStartAndFinishDays() {
        // A start tomorrow gives 1, a finish yesterday gives 2, and today as both start and finish
        // still gives 0. A finish of the text "null", or no start with an empty finish, also gives
        // 0.
        assertEquals("not started", 1, expireType(day(1), day(30)));
        assertEquals("expired", 2, expireType(day(-30), day(-1)));
        assertEquals("both days included", 0, expireType(day(0), day(0)));
        assertEquals("no fixed term", 0, expireType(day(-30), "null"));
        assertEquals("no contract", 0, expireType(null, ""));
    }
}
