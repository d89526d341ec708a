/*
 * Checks, under Robolectric, the helper rules the app's screens depend on. These are the date
 * strings and Calendar conversions of TimeUtils, its two-date check, the half-up rounding of
 * NumberFormatUtil, a stored company flag and the cached server type, and the attachment slot
 * names StoreUploadHepler reports after a gallery edit. Expected dates are built at run time by
 * the day helper from the current clock, so they follow the machine's date rather than fixed
 * values.
 */
package com.misatix.zld_face_rec_app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.misatix.zld_face_rec_app.common.AppDataCache;
import com.misatix.zld_face_rec_app.common.CompanyOptManager;
import com.misatix.zld_face_rec_app.model.contract.ContractAccessoryEntity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;
import com.misatix.zld_face_rec_app.presenter.storemanager.StoreDetailPresenterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Rules the screens rest on: date picker ranges and record times, the certificate date check,
 * money and hour rounding, the settings file, and the attachment slots sent again on edit.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /**
     * Formats the current instant shifted by amount units of the given Calendar field as
     * yyyy-MM-dd, for example day(Calendar.DAY_OF_MONTH, -1) is yesterday. It is computed in the
     * same moment as the call under test.
     */
    private static String day(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    @Test
    public void timeUtilsGivesPickerRangesAndReadsRecordTimes() throws Exception {
        // The picker start is a fixed value, while today, yesterday and one year ahead are
        // compared with day(...), so these expectations move with the clock.
        assertEquals("2016-01-01", TimeUtils.getStartDateStr());
        assertEquals(day(Calendar.DAY_OF_MONTH, 0), TimeUtils.getCurrentDate());
        assertEquals(day(Calendar.DAY_OF_MONTH, -1), TimeUtils.getLastDate());
        assertEquals(day(Calendar.YEAR, 1), TimeUtils.getEndDateStr());

        // The test expects the parsed Calendar to keep the string's wall-clock fields, 08:30:15
        // with zero milliseconds. The day helpers reset it to the day's first moment and to
        // 23:59:59, with the milliseconds left at zero.
        Calendar begin = TimeUtils.convertTimeString("2019-05-06T08:30:15.000+08:00");
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        assertEquals("2019-05-06 08:30:15.000", full.format(begin.getTime()));
        assertEquals("2019-05-06 00:00:00.000", full.format(TimeUtils.getStartTimeOfDay(begin.getTime()).getTime()));
        assertEquals("2019-05-06 23:59:59.000", full.format(TimeUtils.getEndTimeOfDay(begin.getTime()).getTime()));
        // strangeFormatConvert parses the same kind of string and re-emits it in the caller's
        // pattern, here only the time of day.
        assertEquals("08:30:15", TimeUtils.strangeFormatConvert("2019-05-06T08:30:15.000+08:00",
                new SimpleDateFormat("HH:mm:ss", Locale.CHINA)));
        // A string without the T separator and seconds, and null itself, both give null rather
        // than an exception.
        assertNull(TimeUtils.convertTimeString("2019-05-06 08:30"));
        assertNull(TimeUtils.convertTimeString(null));
    }

    @Test
    public void validationDateRefusesExpiryBeforeIssueAndNoDate() {
        // The same day and a later second date both give false. An earlier second date gives true,
        // and so does a second argument that is not a date at all, such as the picker's
        // placeholder text.
        assertFalse(TimeUtils.validationDate("2019-05-06", "2019-05-06"));
        assertFalse(TimeUtils.validationDate("2019-05-06", "2029-05-05"));
        assertTrue(TimeUtils.validationDate("2019-05-06", "2019-05-05"));
        assertTrue(TimeUtils.validationDate("2019-05-06", "请选择"));
    }

    @Test
    public void numbersAreRoundedHalfUpWithoutGrouping() {
        // Half-up to one decimal: 7.25 becomes 7.3, 180 keeps a trailing .0, and -0.05 rounds away
        // from zero to -0.1.
        assertEquals("7.3", NumberFormatUtil.formatOnePoint(7.25));
        assertEquals("180.0", NumberFormatUtil.formatOnePoint(120 * 1.5));
        assertEquals("-0.1", NumberFormatUtil.formatOnePoint(-0.05));
        // The double nearest 2.675 lies just below it, so the expected 2.68 requires rounding as
        // if from the decimal 2.675. 1234567.5 must come out with no grouping separator, which the
        // next line proves by parsing it back.
        assertEquals("2.68", NumberFormatUtil.formatPoint(2.675));
        assertEquals("1234567.50", NumberFormatUtil.formatPoint(1234567.5));
        assertEquals(1234567.5, Double.valueOf(NumberFormatUtil.formatPoint(1234567.5)), 0);
        // Zero still gets two decimals.
        assertEquals("0.00", NumberFormatUtil.formatTwoDecimal(0));
    }

    @Test
    public void settingsAreKeptAndAnEmptyServerTypeIsIgnored() {
        // The company flag reads false before anything is stored, and true after saveCompanyInfo
        // with the same Context.
        CompanyOptManager companyOpt = CompanyOptManager.getInstance();
        assertFalse("false until a login stores it", companyOpt.getCompanyInfo(RuntimeEnvironment.getApplication()));
        companyOpt.saveCompanyInfo(RuntimeEnvironment.getApplication(), true);
        assertTrue(companyOpt.getCompanyInfo(RuntimeEnvironment.getApplication()));

        assertNull(AppDataCache.getServerType());
        AppDataCache.setServerType("labour");
        // Setting an empty string leaves the earlier server type in place rather than replacing
        // it.
        AppDataCache.setServerType("");
        assertEquals("labour", AppDataCache.getServerType());
        // A key never written reads back as null.
        assertNull(SPUtils.getSharedStringData(RuntimeEnvironment.getApplication(), "never_stored"));
    }

    @Test
    public void calculatorDiffListsRemovedAndEmptySlots() {
        StoreInOrOutEntity.ResultsBean.AttachmentBean attachment = new StoreInOrOutEntity.ResultsBean.AttachmentBean();
        // Slots 1 to 3 hold server paths and slots 4 to 6 stay unset.
        attachment.setAttachment1("/media/a1.jpg");
        attachment.setAttachment2("/media/a2.jpg");
        attachment.setAttachment3("/media/a3.jpg");
        // The edit screen's gallery: the record's pictures, the second removed, one picked from disk, the add tile.
        List<ContractAccessoryEntity> gallery = new StoreDetailPresenterImpl(null).makeGalleryList(attachment);
        // Index 1 is the second picture, so attachment2 is the slot the user removed.
        gallery.remove(1);
        ContractAccessoryEntity picked = new ContractAccessoryEntity();
        picked.setFromDisk(true);
        picked.setFileUrl("/sdcard/DCIM/new.jpg");
        gallery.add(picked);
        ContractAccessoryEntity addTile = new ContractAccessoryEntity();
        addTile.setAddView(true);
        gallery.add(addTile);

        // The kept pictures fill attachment1 and attachment3, and the picked disk file adds no
        // slot name. The removed slot and the never-filled ones come back in order: attachment2,
        // then attachment4 to attachment6. With no gallery and no attachment, all six names come
        // back.
        assertEquals(Arrays.asList("attachment2", "attachment4", "attachment5", "attachment6"),
                StoreUploadHepler.calculatorDiff(gallery, attachment));
        assertEquals(6, StoreUploadHepler.calculatorDiff(null, null).size());
    }
}
