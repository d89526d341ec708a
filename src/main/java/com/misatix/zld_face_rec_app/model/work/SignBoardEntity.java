/*
 * Holds sign board data in two parts: one TodayBean for the current day and a list of HistoryBean
 * entries. HistoryBean carries the same three counts as TodayBean plus a day string.
 */
package com.misatix.zld_face_rec_app.model.work;

import java.util.List;

public class SignBoardEntity {

    private TodayBean today;
    /**
     * Null until setHistory is called; getHistory returns this same list reference, so changes
     * made through it show up in this entity.
     */
    private List<HistoryBean> history;

    public TodayBean getToday() {
        return today;
    }

    public void setToday(TodayBean today) {
        this.today = today;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    /**
     * Today's figures are rate, attendance_cnt and roster_cnt, all plain ints that stay 0 when
     * never set.
     */
    public static class TodayBean {

        private int rate;
        private int attendance_cnt;
        private int roster_cnt;

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getAttendance_cnt() {
            return attendance_cnt;
        }

        public void setAttendance_cnt(int attendance_cnt) {
            this.attendance_cnt = attendance_cnt;
        }

        public int getRoster_cnt() {
            return roster_cnt;
        }

        public void setRoster_cnt(int roster_cnt) {
            this.roster_cnt = roster_cnt;
        }
    }

    public static class HistoryBean {

        private int rate;
        private int attendance_cnt;
        /**
         * The day is kept as a raw String; nothing here parses or validates it.
         */
        private String day;
        private int roster_cnt;

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getAttendance_cnt() {
            return attendance_cnt;
        }

        public void setAttendance_cnt(int attendance_cnt) {
            this.attendance_cnt = attendance_cnt;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getRoster_cnt() {
            return roster_cnt;
        }

        public void setRoster_cnt(int roster_cnt) {
            this.roster_cnt = roster_cnt;
        }
    }
}
