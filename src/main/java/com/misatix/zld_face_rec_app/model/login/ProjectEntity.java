/*
 * Describes a project list result: a count plus a list of project records. Each record holds
 * contract, address, staff and status values and a list of attendance machine locations. All three
 * classes are plain Serializable holders with getters, setters and a fixed serialVersionUID, so
 * instances can be written with Java serialization. Nothing is computed, and count is stored
 * separately rather than taken from the list size.
 */
package com.misatix.zld_face_rec_app.model.login;

import java.io.Serializable;
import java.util.List;

public class ProjectEntity implements Serializable {
    /**
     * Kept fixed so serialized instances still read back after compatible class changes; changing
     * it makes previously written streams fail to deserialize with InvalidClassException.
     */
    static final long serialVersionUID = 42L;

    /**
     * Not tied to projects: setting one does not update the other, so count and projects.size()
     * can differ.
     */
    private int count;

    /**
     * Null until set, so callers iterating it must check first.
     */
    private List<ProjectsBean> projects;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored reference; null here means setProjects was never called or was given
     * null.
     */
    public List<ProjectsBean> getProjects() {
        return projects;
    }

    /**
     * Keeps the given list without copying, so the caller and this entity share it.
     */
    public void setProjects(List<ProjectsBean> projects) {
        this.projects = projects;
    }

    /**
     * Prints count and the list, which in turn uses each ProjectsBean's own toString.
     */
    @Override
    public String toString() {
        return "ProjectEntity{" +
                "count=" + count +
                ", projects=" + projects +
                '}';
    }

    /**
     * One project record. Java serialization matches fields by name, so renaming a field here
     * leaves it at its default when reading streams written before the rename.
     */
    public static class ProjectsBean implements Serializable {
        /**
         * Same value as the outer class, but each class's serialVersionUID is checked on its own.
         */
        static final long serialVersionUID = 42L;

        /**
         * Field names with double underscores are kept as they are, and the getters and setters
         * repeat the same spelling.
         */
        private String prime_contract__first_contracting__name;
        /**
         * The id and the matching username and realname strings are set independently, and nothing
         * checks them against each other.
         */
        private int sub_contract__labour_manager_id;
        /**
         * Address parts (province, city, dist, street, detail) are separate strings with no
         * combined form here; a caller building a full address must join them and handle nulls.
         */
        private String address__city;
        private String sub_contract__labour_manager__username;
        /**
         * Unset int ids stay 0, so 0 cannot be told apart from a missing id.
         */
        private int id;
        private int prime_contract__owner_id;
        private int prime_contract__first_contracting_id;
        private String content;
        private String address__dist;
        private int manager_id;
        private String manager__username;
        /**
         * ProjectListAdapter hides its forbidden label only when this equals 进行中; null or any
         * other value shows it.
         */
        private String status;
        /**
         * Amounts are doubles, so decimal values may not be exact; e.g. 0.1 + 0.2 yields
         * 0.30000000000000004, which matters when summing or comparing with ==.
         */
        private double prime_contract__prime_total_price;
        private String prime_contract__owner__name;
        private String address__detail;
        private String address__street;
        private int sub_contract__contracting_id;
        private String sub_contract__contracting__name;
        /**
         * Name kept as spelled; renaming it also changes the serialized field name.
         */
        private String fund_rource;
        private double sub_contract__sub_total_price;
        /**
         * Shown as the row title by ProjectListAdapter.
         */
        private String name;
        private String address__province;
        /**
         * Plan days are kept as raw strings; nothing here parses them, so ordering or date math
         * needs parsing by the caller.
         */
        private String prime_contract__plan_start_day;
        private String range;
        private String manager__employee__realname;
        private String sub_contract__labour_manager__employee__realname;
        private String prime_contract__plan_finish_day;
        /**
         * Null unless set; each entry carries a machine's coordinates, id, type and name.
         */
        private List<AttendanceMachinesBean> attendance_machines;

        /**
         * Boxed Integer elements: remove(int) removes by index rather than by value, and ==
         * between elements compares references for values outside -128 to 127.
         */
        private List<Integer> approvals_id;//审批人id
        private int labour_id;//劳务负责人id
        private String labour__username;
        private String labour__employee__realname;
        private int qa_id;//质量员id
        private String qa__employee__realname;
        private String qa__username;
        private int labour_resource_id;//劳动力负责人id
        private String labour_resource__employee__realname;
        private String labour_resource__username;

        /**
         * Defaults to false; ProjectListAdapter does not read it, yet it is serialized like the
         * other fields.
         */
        private boolean checked;
        private boolean other_company;//是否是其他公司的项目
        /**
         * Stored as an int with no range check; any value set is kept and serialized.
         */
        private int project_attr;//项目属性

        /**
         * Not printed by toString, and its accessors sit between getStatus and setStatus.
         */
        private String video_monitor__uuid;

        /**
         * Fields print mostly in declaration order with strings in single quotes; checked comes
         * last and video_monitor__uuid is left out, so logs do not show it.
         */
        @Override
        public String toString() {
            return "ProjectsBean{" +
                    "prime_contract__first_contracting__name='" + prime_contract__first_contracting__name + '\'' +
                    ", sub_contract__labour_manager_id=" + sub_contract__labour_manager_id +
                    ", address__city='" + address__city + '\'' +
                    ", sub_contract__labour_manager__username='" + sub_contract__labour_manager__username + '\'' +
                    ", id=" + id +
                    ", prime_contract__owner_id=" + prime_contract__owner_id +
                    ", prime_contract__first_contracting_id=" + prime_contract__first_contracting_id +
                    ", content='" + content + '\'' +
                    ", address__dist='" + address__dist + '\'' +
                    ", manager_id=" + manager_id +
                    ", manager__username='" + manager__username + '\'' +
                    ", status='" + status + '\'' +
                    ", prime_contract__prime_total_price=" + prime_contract__prime_total_price +
                    ", prime_contract__owner__name='" + prime_contract__owner__name + '\'' +
                    ", address__detail='" + address__detail + '\'' +
                    ", address__street='" + address__street + '\'' +
                    ", sub_contract__contracting_id=" + sub_contract__contracting_id +
                    ", sub_contract__contracting__name='" + sub_contract__contracting__name + '\'' +
                    ", fund_rource='" + fund_rource + '\'' +
                    ", sub_contract__sub_total_price=" + sub_contract__sub_total_price +
                    ", name='" + name + '\'' +
                    ", address__province='" + address__province + '\'' +
                    ", prime_contract__plan_start_day='" + prime_contract__plan_start_day + '\'' +
                    ", range='" + range + '\'' +
                    ", manager__employee__realname='" + manager__employee__realname + '\'' +
                    ", sub_contract__labour_manager__employee__realname='" + sub_contract__labour_manager__employee__realname + '\'' +
                    ", prime_contract__plan_finish_day='" + prime_contract__plan_finish_day + '\'' +
                    ", attendance_machines=" + attendance_machines +
                    ", approvals_id=" + approvals_id +
                    ", labour_id=" + labour_id +
                    ", labour__username='" + labour__username + '\'' +
                    ", labour__employee__realname='" + labour__employee__realname + '\'' +
                    ", qa_id=" + qa_id +
                    ", qa__employee__realname='" + qa__employee__realname + '\'' +
                    ", qa__username='" + qa__username + '\'' +
                    ", labour_resource_id=" + labour_resource_id +
                    ", labour_resource__employee__realname='" + labour_resource__employee__realname + '\'' +
                    ", labour_resource__username='" + labour_resource__username + '\'' +
                    ", other_company=" + other_company +
                    ", project_attr=" + project_attr +
                    ", checked=" + checked +
                    '}';
        }

        /**
         * Each accessor below reads or writes its field directly with no checks, so nulls and
         * negative ids are stored as given.
         */
        public String getPrime_contract__first_contracting__name() {
            return prime_contract__first_contracting__name;
        }

        public void setPrime_contract__first_contracting__name(String prime_contract__first_contracting__name) {
            this.prime_contract__first_contracting__name = prime_contract__first_contracting__name;
        }

        public int getSub_contract__labour_manager_id() {
            return sub_contract__labour_manager_id;
        }

        public void setSub_contract__labour_manager_id(int sub_contract__labour_manager_id) {
            this.sub_contract__labour_manager_id = sub_contract__labour_manager_id;
        }

        public String getAddress__city() {
            return address__city;
        }

        public void setAddress__city(String address__city) {
            this.address__city = address__city;
        }

        public String getSub_contract__labour_manager__username() {
            return sub_contract__labour_manager__username;
        }

        public void setSub_contract__labour_manager__username(String sub_contract__labour_manager__username) {
            this.sub_contract__labour_manager__username = sub_contract__labour_manager__username;
        }

        /**
         * equals and hashCode are not overridden, so two beans with the same id are still distinct
         * keys in sets and maps.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPrime_contract__owner_id() {
            return prime_contract__owner_id;
        }

        public void setPrime_contract__owner_id(int prime_contract__owner_id) {
            this.prime_contract__owner_id = prime_contract__owner_id;
        }

        public int getPrime_contract__first_contracting_id() {
            return prime_contract__first_contracting_id;
        }

        public void setPrime_contract__first_contracting_id(int prime_contract__first_contracting_id) {
            this.prime_contract__first_contracting_id = prime_contract__first_contracting_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddress__dist() {
            return address__dist;
        }

        public void setAddress__dist(String address__dist) {
            this.address__dist = address__dist;
        }

        public int getManager_id() {
            return manager_id;
        }

        public void setManager_id(int manager_id) {
            this.manager_id = manager_id;
        }

        public String getManager__username() {
            return manager__username;
        }

        public void setManager__username(String manager__username) {
            this.manager__username = manager__username;
        }

        /**
         * Returned as stored and null until set, so compare it null-safely, as the adapter does
         * with TextUtils.equals.
         */
        public String getStatus() {
            return status;
        }

        public String getVideo_monitor__uuid() {
            return video_monitor__uuid;
        }

        public void setVideo_monitor__uuid(String video_monitor__uuid) {
            this.video_monitor__uuid = video_monitor__uuid;
        }

        /**
         * Changing status here does not by itself redraw a row already bound with the old value.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public double getPrime_contract__prime_total_price() {
            return prime_contract__prime_total_price;
        }

        /**
         * Stores the amount as given; no rounding is applied.
         */
        public void setPrime_contract__prime_total_price(double prime_contract__prime_total_price) {
            this.prime_contract__prime_total_price = prime_contract__prime_total_price;
        }

        public String getPrime_contract__owner__name() {
            return prime_contract__owner__name;
        }

        public void setPrime_contract__owner__name(String prime_contract__owner__name) {
            this.prime_contract__owner__name = prime_contract__owner__name;
        }

        public String getAddress__detail() {
            return address__detail;
        }

        public void setAddress__detail(String address__detail) {
            this.address__detail = address__detail;
        }

        public String getAddress__street() {
            return address__street;
        }

        public void setAddress__street(String address__street) {
            this.address__street = address__street;
        }

        public int getSub_contract__contracting_id() {
            return sub_contract__contracting_id;
        }

        public void setSub_contract__contracting_id(int sub_contract__contracting_id) {
            this.sub_contract__contracting_id = sub_contract__contracting_id;
        }

        public String getSub_contract__contracting__name() {
            return sub_contract__contracting__name;
        }

        public void setSub_contract__contracting__name(String sub_contract__contracting__name) {
            this.sub_contract__contracting__name = sub_contract__contracting__name;
        }

        public String getFund_rource() {
            return fund_rource;
        }

        public void setFund_rource(String fund_rource) {
            this.fund_rource = fund_rource;
        }

        public double getSub_contract__sub_total_price() {
            return sub_contract__sub_total_price;
        }

        public void setSub_contract__sub_total_price(double sub_contract__sub_total_price) {
            this.sub_contract__sub_total_price = sub_contract__sub_total_price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress__province() {
            return address__province;
        }

        public void setAddress__province(String address__province) {
            this.address__province = address__province;
        }

        public String getPrime_contract__plan_start_day() {
            return prime_contract__plan_start_day;
        }

        /**
         * Any string is accepted; no date format is checked.
         */
        public void setPrime_contract__plan_start_day(String prime_contract__plan_start_day) {
            this.prime_contract__plan_start_day = prime_contract__plan_start_day;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public String getManager__employee__realname() {
            return manager__employee__realname;
        }

        public void setManager__employee__realname(String manager__employee__realname) {
            this.manager__employee__realname = manager__employee__realname;
        }

        public String getSub_contract__labour_manager__employee__realname() {
            return sub_contract__labour_manager__employee__realname;
        }

        public void setSub_contract__labour_manager__employee__realname(String sub_contract__labour_manager__employee__realname) {
            this.sub_contract__labour_manager__employee__realname = sub_contract__labour_manager__employee__realname;
        }

        public String getPrime_contract__plan_finish_day() {
            return prime_contract__plan_finish_day;
        }

        public void setPrime_contract__plan_finish_day(String prime_contract__plan_finish_day) {
            this.prime_contract__plan_finish_day = prime_contract__plan_finish_day;
        }

        /**
         * Returns the stored list itself, not a copy, so edits through it change this bean.
         */
        public List<AttendanceMachinesBean> getAttendance_machines() {
            return attendance_machines;
        }

        public void setAttendance_machines(List<AttendanceMachinesBean> attendance_machines) {
            this.attendance_machines = attendance_machines;
        }

        /**
         * Same list instance as stored, not a copy.
         */
        public List<Integer> getApprovals_id() {
            return approvals_id;
        }

        /**
         * Stores the caller's list reference; later changes to that list show up here.
         */
        public void setApprovals_id(List<Integer> approvals_id) {
            this.approvals_id = approvals_id;
        }

        public int getLabour_id() {
            return labour_id;
        }

        public void setLabour_id(int labour_id) {
            this.labour_id = labour_id;
        }

        public String getLabour__username() {
            return labour__username;
        }

        public void setLabour__username(String labour__username) {
            this.labour__username = labour__username;
        }

        public String getLabour__employee__realname() {
            return labour__employee__realname;
        }

        public void setLabour__employee__realname(String labour__employee__realname) {
            this.labour__employee__realname = labour__employee__realname;
        }

        public int getQa_id() {
            return qa_id;
        }

        public void setQa_id(int qa_id) {
            this.qa_id = qa_id;
        }

        public String getQa__employee__realname() {
            return qa__employee__realname;
        }

        public void setQa__employee__realname(String qa__employee__realname) {
            this.qa__employee__realname = qa__employee__realname;
        }

        public String getQa__username() {
            return qa__username;
        }

        public void setQa__username(String qa__username) {
            this.qa__username = qa__username;
        }

        public int getLabour_resource_id() {
            return labour_resource_id;
        }

        public void setLabour_resource_id(int labour_resource_id) {
            this.labour_resource_id = labour_resource_id;
        }

        public String getLabour_resource__employee__realname() {
            return labour_resource__employee__realname;
        }

        public void setLabour_resource__employee__realname(String labour_resource__employee__realname) {
            this.labour_resource__employee__realname = labour_resource__employee__realname;
        }

        public String getLabour_resource__username() {
            return labour_resource__username;
        }

        public void setLabour_resource__username(String labour_resource__username) {
            this.labour_resource__username = labour_resource__username;
        }

        /**
         * The boolean fields use is-prefixed getters, unlike the get-prefixed int and string
         * accessors.
         */
        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isOther_company() {
            return other_company;
        }

        public void setOther_company(boolean other_company) {
            this.other_company = other_company;
        }

        /**
         * Returns the stored int as is; no mapping of its values is done here.
         */
        public int getProject_attr() {
            return project_attr;
        }

        public void setProject_attr(int project_attr) {
            this.project_attr = project_attr;
        }

        /**
         * One attendance machine: its coordinates, type, id and name.
         */
        public static class AttendanceMachinesBean implements Serializable {
            static final long serialVersionUID = 42L;

            /**
             * Coordinates default to 0.0, so an unset location reads as latitude 0, longitude 0
             * rather than as missing.
             */
            private double latitude;
            private String type;
            private int id;
            private double longitude;
            private String name;

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
