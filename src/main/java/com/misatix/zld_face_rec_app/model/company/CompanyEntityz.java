/*
 * Holds one snapshot made of a few int counters, a nested Pm25Top5Bean, and seven lists of small
 * rows that pair a count with a day, month, age, sex, province or work-type name. Every class is a
 * mutable holder filled by setters or a bean mapper; no method sums, sorts or checks anything, so
 * lists keep whatever order they were set in and the counters are not reconciled with list totals.
 * Unlike the approve and artifacts entities, neither this class nor its nested beans implement
 * Serializable, so standard Java serialization of it throws NotSerializableException.
 */
package com.misatix.zld_face_rec_app.model.company;

import java.util.List;

public class CompanyEntityz {

    /**
     * Every int counter defaults to 0 when unset, so a missing value reads the same as a real
     * zero.
     */
    private int id;
    private int month_start_project_cnt;
    private int project_cnt;
    private int construction_project_cnt;
    private int worker_cnt;
    /**
     * Null until set; reading pm25_top5.getProject_pm25_top5() needs a null check on both levels.
     */
    private Pm25Top5Bean pm25_top5;
    /**
     * Each list starts null and is shared by reference with whoever passed it in or reads it back.
     */
    private List<SevenDaysEntryWorkerCntBean> seven_days_entry_worker_cnt;
    /**
     * Same shape (count, day) as the entry list above, but a distinct type, so one list cannot be
     * assigned where the other is expected.
     */
    private List<SevenDaysAttendanceWorkerCntBean> seven_days_attendance_worker_cnt;
    /**
     * No list has its length enforced, whatever its name suggests; an empty or longer list is
     * stored as given.
     */
    private List<SixMonthWorkerCntBean> six_month_worker_cnt;
    private List<AgeSummaryBean> age_summary;
    private List<GenderSummaryBean> gender_summary;
    private List<NativePlaceSummaryBean> native_place_summary;
    private List<WorkTypeSummaryBean> work_type_summary;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMonth_start_project_cnt() {
        return month_start_project_cnt;
    }

    public void setMonth_start_project_cnt(int month_start_project_cnt) {
        this.month_start_project_cnt = month_start_project_cnt;
    }

    public int getProject_cnt() {
        return project_cnt;
    }

    public void setProject_cnt(int project_cnt) {
        this.project_cnt = project_cnt;
    }

    public int getConstruction_project_cnt() {
        return construction_project_cnt;
    }

    public void setConstruction_project_cnt(int construction_project_cnt) {
        this.construction_project_cnt = construction_project_cnt;
    }

    public int getWorker_cnt() {
        return worker_cnt;
    }

    public void setWorker_cnt(int worker_cnt) {
        this.worker_cnt = worker_cnt;
    }

    public Pm25Top5Bean getPm25_top5() {
        return pm25_top5;
    }

    public void setPm25_top5(Pm25Top5Bean pm25_top5) {
        this.pm25_top5 = pm25_top5;
    }

    public List<SevenDaysEntryWorkerCntBean> getSeven_days_entry_worker_cnt() {
        return seven_days_entry_worker_cnt;
    }

    public void setSeven_days_entry_worker_cnt(List<SevenDaysEntryWorkerCntBean> seven_days_entry_worker_cnt) {
        this.seven_days_entry_worker_cnt = seven_days_entry_worker_cnt;
    }

    public List<SevenDaysAttendanceWorkerCntBean> getSeven_days_attendance_worker_cnt() {
        return seven_days_attendance_worker_cnt;
    }

    public void setSeven_days_attendance_worker_cnt(List<SevenDaysAttendanceWorkerCntBean> seven_days_attendance_worker_cnt) {
        this.seven_days_attendance_worker_cnt = seven_days_attendance_worker_cnt;
    }

    public List<SixMonthWorkerCntBean> getSix_month_worker_cnt() {
        return six_month_worker_cnt;
    }

    public void setSix_month_worker_cnt(List<SixMonthWorkerCntBean> six_month_worker_cnt) {
        this.six_month_worker_cnt = six_month_worker_cnt;
    }

    public List<AgeSummaryBean> getAge_summary() {
        return age_summary;
    }

    public void setAge_summary(List<AgeSummaryBean> age_summary) {
        this.age_summary = age_summary;
    }

    public List<GenderSummaryBean> getGender_summary() {
        return gender_summary;
    }

    public void setGender_summary(List<GenderSummaryBean> gender_summary) {
        this.gender_summary = gender_summary;
    }

    public List<NativePlaceSummaryBean> getNative_place_summary() {
        return native_place_summary;
    }

    public void setNative_place_summary(List<NativePlaceSummaryBean> native_place_summary) {
        this.native_place_summary = native_place_summary;
    }

    public List<WorkTypeSummaryBean> getWork_type_summary() {
        return work_type_summary;
    }

    public void setWork_type_summary(List<WorkTypeSummaryBean> work_type_summary) {
        this.work_type_summary = work_type_summary;
    }

    /**
     * Pairs one int pm25 with a list of per-project rows; nothing ties the int to the rows or
     * limits how many rows there are.
     */
    public static class Pm25Top5Bean {

        private int pm25;
        private List<ProjectPm25Top5Bean> project_pm25_top5;

        public int getPm25() {
            return pm25;
        }

        public void setPm25(int pm25) {
            this.pm25 = pm25;
        }

        public List<ProjectPm25Top5Bean> getProject_pm25_top5() {
            return project_pm25_top5;
        }

        public void setProject_pm25_top5(List<ProjectPm25Top5Bean> project_pm25_top5) {
            this.project_pm25_top5 = project_pm25_top5;
        }

        /**
         * Static nested two levels deep, so it is named Pm25Top5Bean.ProjectPm25Top5Bean from
         * outside.
         */
        public static class ProjectPm25Top5Bean {

            private String project_name;
            /**
             * Held as a String, unlike the int pm25 in the enclosing bean, so numeric sorting
             * needs parsing first; compared as strings, "9" sorts after "10".
             */
            private String pm25;

            public String getProject_name() {
                return project_name;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }


            public String getPm25() {
                return pm25;
            }

            public void setPm25(String pm25) {
                this.pm25 = pm25;
            }
        }
    }

    /**
     * Static nested row types from here down can each be created without an outer instance.
     */
    public static class SevenDaysEntryWorkerCntBean {

        private int count;
        private String day;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }

    public static class SevenDaysAttendanceWorkerCntBean {

        private int count;
        private String day;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }
    }

    public static class SixMonthWorkerCntBean {

        /**
         * Month is a raw string; nothing here parses it or orders rows by it.
         */
        private String month;
        private int count;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public static class AgeSummaryBean {

        /**
         * Age is a String, so any ordering by age needs parsing; the count sits beside it
         * unchecked.
         */
        private String age;
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }
    }

    public static class GenderSummaryBean {

        private int count;
        /**
         * Raw string from the mapped data; no translation to display text happens here.
         */
        private String worker__employee__sex;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getWorker__employee__sex() {
            return worker__employee__sex;
        }

        public void setWorker__employee__sex(String worker__employee__sex) {
            this.worker__employee__sex = worker__employee__sex;
        }
    }

    public static class NativePlaceSummaryBean {

        private int count;
        /**
         * Province text is stored as given, with no normalisation, so two spellings count as
         * separate rows.
         */
        private String province;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }

    public static class WorkTypeSummaryBean {

        private int count;
        /**
         * Raw name string; rows with the same name are not merged here.
         */
        private String worktype__name;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getWorktype__name() {
            return worktype__name;
        }

        public void setWorktype__name(String worktype__name) {
            this.worktype__name = worktype__name;
        }
    }
}
