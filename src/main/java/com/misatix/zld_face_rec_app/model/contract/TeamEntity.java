/*
 * Holds a list of teams, each a serializable record of company, project, leader, contact and
 * on/off-duty time strings plus a sub_type code. TeamsBean also implements
 * SimpleListAdapter.SimpleListDataContract, so a team can be shown as a row in a simple list, with
 * its name as the title and a selected flag for per-row choice state. getSubName turns the
 * sub_type code into a display label. The getters and setters pass values through unchanged, with
 * no validation or parsing.
 */
package com.misatix.zld_face_rec_app.model.contract;

import com.misatix.zld_face_rec_app.common.SimpleListAdapter;
import com.misatix.zld_face_rec_app.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class TeamEntity implements Serializable {
    /**
     * Java serialization compares this value when reading an object back, so changing it makes
     * previously serialized TeamEntity data fail to deserialize.
     */
    static final long serialVersionUID = 42L;

    /**
     * Stays null until setTeams is called; getTeams hands back the same list reference that was
     * set, so changes to that list are seen here.
     */
    private List<TeamsBean> teams;

    public List<TeamsBean> getTeams() {
        return teams;
    }

    public void setTeams(List<TeamsBean> teams) {
        this.teams = teams;
    }

    /**
     * One team record. It is serialized along with the outer TeamEntity, so every field type it
     * holds must itself be serializable, which the primitives and Strings here are.
     */
    public static class TeamsBean implements Serializable, SimpleListAdapter.SimpleListDataContract {
        /**
         * The nested class keeps its own UID, checked separately from the outer one, and the same
         * rule about changing it applies.
         */
        static final long serialVersionUID = 42L;

        private int company_id;
        private String leader_id;
        private String name;
        /**
         * The duty and point start/end times are kept as raw strings; nothing in this class
         * parses, compares or orders them.
         */
        private String second_time_on_duty;
        private String one_point_end;
        private String half_point_end;
        private String leader__username;
        private String one_point_start;
        private String second_time_off_duty;
        private String half_point_start;
        private String first_time_on_duty;

        private int id;
        private String company__name;
        private String project__name;
        private String leader__employee__realname;
        private String first_time_off_duty;

        private String contact_phone;
        private String contact_name;

        /**
         * The selected flag is not transient, so a team's selection state is written out and
         * restored together with its data when serialized.
         */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getCompany_id() {
            return company_id;
        }

        public void setCompany_id(int company_id) {
            this.company_id = company_id;
        }

        public String getLeader_id() {
            return leader_id;
        }

        public void setLeader_id(String leader_id) {
            this.leader_id = leader_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSecond_time_on_duty() {
            return second_time_on_duty;
        }

        public void setSecond_time_on_duty(String second_time_on_duty) {
            this.second_time_on_duty = second_time_on_duty;
        }

        public String getOne_point_end() {
            return one_point_end;
        }

        public void setOne_point_end(String one_point_end) {
            this.one_point_end = one_point_end;
        }

        public String getHalf_point_end() {
            return half_point_end;
        }

        public void setHalf_point_end(String half_point_end) {
            this.half_point_end = half_point_end;
        }

        public String getLeader__username() {
            return leader__username;
        }

        public void setLeader__username(String leader__username) {
            this.leader__username = leader__username;
        }

        public String getOne_point_start() {
            return one_point_start;
        }

        public void setOne_point_start(String one_point_start) {
            this.one_point_start = one_point_start;
        }

        public String getSecond_time_off_duty() {
            return second_time_off_duty;
        }

        public void setSecond_time_off_duty(String second_time_off_duty) {
            this.second_time_off_duty = second_time_off_duty;
        }

        public String getHalf_point_start() {
            return half_point_start;
        }

        public void setHalf_point_start(String half_point_start) {
            this.half_point_start = half_point_start;
        }

        public String getFirst_time_on_duty() {
            return first_time_on_duty;
        }

        public void setFirst_time_on_duty(String first_time_on_duty) {
            this.first_time_on_duty = first_time_on_duty;
        }

        public String getLeader__employee__realname() {
            return leader__employee__realname;
        }

        public void setLeader__employee__realname(String leader__employee__realname) {
            this.leader__employee__realname = leader__employee__realname;
        }

        /**
         * Reads project_id, which is declared further down; Java resolves fields regardless of
         * declaration order, so the accessor compiles as is.
         */
        public int getProject_id() {
            return project_id;
        }

        public void setProject_id(int project_id) {
            this.project_id = project_id;
        }

        public String getFirst_time_off_duty() {
            return first_time_off_duty;
        }

        public void setFirst_time_off_duty(String first_time_off_duty) {
            this.first_time_off_duty = first_time_off_duty;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCompany__name() {
            return company__name;
        }

        public void setCompany__name(String company__name) {
            this.company__name = company__name;
        }

        public String getProject__name() {
            return project__name;
        }

        public void setProject__name(String project__name) {
            this.project__name = project__name;
        }


        public String getContact_phone() {
            return contact_phone;
        }

        public void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        /**
         * These three fields sit after most accessors but behave like the others, and since none
         * is transient, all are serialized.
         */
        private boolean enable_upload;
        private int project_id;
        private String sub_type;

        // Maps the sub_type code to its display name
        public String getSubName(){
            // For example, a null sub_type returns "-", "003" returns the third label, and "3" or
            // " 003" fall to the default, since a String switch matches only exact equal text.
            String out = "-";
            // The check must come before the switch, because switching on a null String throws a
            // NullPointerException.
            if(StringUtil.isNull(getSub_type())){
                return out;
            }
            switch (getSub_type()){
                case "001":
                    out = "专业分包";
                    break;
                case "002":
                    out = "设备分包";
                    break;
                case "003":
                    out = "材料分包";
                    break;
                case "004":
                    out = "后勤服务";
                    break;
                case "005":
                    out = "特殊设备";
                    break;
                case "006":
                    out = "劳务分包";
                    break;
                case "007":
                    out = "监理单位";
                    break;
                case "008":
                    out = "建设单位";
                    break;
                case "009":
                    out = "施工单位";
                    break;
                case "010":
                    out = "勘察";
                    break;
                case "011":
                    out = "设计单位";
                    break;
                // Any code outside "001" to "011" gets this fallback label, which differs from the
                // "-" returned for an absent code.
                default:
                    out = "其他";
                    break;
            }
            return out;
        }
        public String getSub_type() {
            return sub_type;
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }



        public boolean isEnable_upload() {
            return enable_upload;
        }

        public void setEnable_upload(boolean enable_upload) {
            this.enable_upload = enable_upload;
        }




        /**
         * Supplies the list row title straight from the name field, so a team with no name gives a
         * null title.
         */
        @Override
        public String getTitle() {
            return name;
        }

        @Override
        public String getDescription() {
            // Always null, so a team row carries no description text.
            return null;
        }
    }
}
