/*
 * Holds a batch of worker contracts as plain serializable data: the outer entity pairs a
 * modification time string with a list of contract beans, and each bean carries one contract's
 * worker, team, project, schedule, pay and face-identity values. Contract beans also implement the
 * simple list adapter contract, supplying the worker's real name as the title and the team name as
 * the description, so a list can show a bean without extra mapping. Beyond plain accessors, the
 * beans add a selection flag, two role helpers that read work_role, and a value-based
 * equals/hashCode pair over nearly every field. A nested pay bean holds whole-number pay amounts
 * with a time unit.
 */
package com.misatix.zld_face_rec_app.model.contract;

import com.misatix.zld_face_rec_app.common.SimpleListAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Top-level container whose two fields stay null until set, so a caller that iterates
 * getWorker_contract must handle a null list as well as an empty one.
 */
public class WorkerContractEntity implements Serializable {
    /**
     * Fixed stream version for Java serialization; being package-private does not stop
     * serialization from using it. Changing the value makes previously serialized instances fail
     * to deserialize with an InvalidClassException.
     */
    static final long serialVersionUID = 42L;

    /**
     * Stored exactly as given; nothing here parses it or checks its format.
     */
    private String modify_time;
    /**
     * The list reference is stored by the setter and handed back by the getter with no copy, so
     * edits made through either reference show up in this entity.
     */
    private List<WorkerContractBean> worker_contract;

    public String getModify_time() {
        return this.modify_time;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public List<WorkerContractBean> getWorker_contract() {
        return this.worker_contract;
    }

    public void setWorker_contract(List<WorkerContractBean> worker_contract) {
        this.worker_contract = worker_contract;
    }

    /**
     * One contract row. It satisfies the list adapter contract only through getTitle and
     * getDescription, which read other fields and add no state of their own.
     */
    public static class WorkerContractBean implements Serializable, SimpleListAdapter.SimpleListDataContract {
        /**
         * Same fixed stream version as the outer class; because this nested class is static, each
         * bean serializes without any reference to an outer instance.
         */
        static final long serialVersionUID = 42L;

        /**
         * Free text compared in equals and included in hashCode like the other strings.
         */
        private String additional_content;
        /**
         * Duty times for the two halves of the day are raw strings; nothing here checks their
         * format or that an on-duty time comes before its off-duty time.
         */
        private String afternoon_time_off_duty;
        private String afternoon_time_on_duty;
        /**
         * Start, finish, pay and bonus days are also raw strings, so any date ordering or parsing
         * happens outside this class.
         */
        private String finish_day;

        /**
         * Integer ids default to 0 when never set, and equals treats 0 like any other value, so
         * two beans with unset ids match on those fields.
         */
        private int founder_id;
        private int id;
        private String morning_time_off_duty;
        private String morning_time_on_duty;

        private String pay_day;
        private String real_terminal_time;
        private int request_id;
        private String request__status;
        private String start_day;

        /**
         * Status, term_type and payment_method are plain int codes; no constants or range checks
         * for them exist in this class.
         */
        private int status;

        private int team_id;

        private String team__leader__employee__realname;
        private String team__leader__username;
        private String team__name;

        private int team__project_id;
        private String team__project__name;
        private String team__project__sub_contract__contracting__name;
        private String team__project__sub_contract__contracting__phone;
        private String team__project__sub_contract__contracting__user_name;
        private String team__quality_manage__employee__realname;

        private String team__quality_manage__username;
        private int term_type;

        private String type;
        private int worker_id;

        private String worker__employee__realname;

        /**
         * Personal id number is kept as a string, which preserves any leading zeros or letters it
         * contains.
         */
        private String worker__employee__personalIdNum;

        /**
         * Face characteristic value and face image are strings that take part in equals and
         * hashCode, so comparing or hashing beans processes these values in full.
         */
        private String worker__hpfaceidentify__characteristic_value;
        private String worker__hpfaceidentify__faceImage;

        private String worker__username;

        private int worktype_id;
        private String worktype__name;

        private String year_bonus_day;
        /**
         * Pay amounts here are strings, unlike the int amounts in WorkTimePayBean, so arithmetic
         * on them needs parsing first.
         */
        private String work_time_pay;
        private String work_piece_pay;
        private String work_day_pay;
        private String work_role;

        /**
         * Probation length as a whole number of months, 0 when never set.
         */
        private int probation_month;
        private int payment_method;
        private String basic_salary;
        /**
         * Request files and signature image are single strings and are compared in equals like the
         * other text fields.
         */
        private String request_files;
        private String signature_image;

        /**
         * Wage card data, the only field of a non-string object type; it is left out of equals and
         * hashCode, so two beans differing only in wage card compare equal.
         */
        private WorkerBankEntity wagecard;

        /**
         * Selection state, initially false. It is serialized with the bean but excluded from
         * equals and hashCode, so toggling it keeps a bean's hash stable while it sits in a
         * hash-based collection.
         */
        private boolean selected = false;

        public WorkerBankEntity getWagecard() {
            return wagecard;
        }

        public void setWagecard(WorkerBankEntity wagecard) {
            this.wagecard = wagecard;
        }

        /**
         * Named without a get or is prefix, so tools that find properties by JavaBeans naming will
         * not see selected as a readable property.
         */
        public boolean selected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }


        /**
         * Free-form position text with its own getter and setter; isPosition does not read it, and
         * it is left out of equals and hashCode.
         */
        private String position;

        // Work role "10" marks a management position
        public boolean isPosition() {
            // Calling equals on the literal keeps a null work_role from throwing; null simply
            // yields false.
            return "10".equals(getWork_role());
        }

        public String getTeam__sub_type() {
            return team__sub_type;
        }

        public void setTeam__sub_type(String team__sub_type) {
            this.team__sub_type = team__sub_type;
        }

        /**
         * Team sub-type text, compared in equals and included in hashCode.
         */
        private String team__sub_type;


        /**
         * Maps work_role to one of two display labels: "10" gives the management-personnel label,
         * and every other value, including null, gives the construction-worker label, so there is
         * no third outcome.
         */
        public String getWorkRoleName() {
            if ("10".equals(getWork_role())) {
                return "管理人员";
            } else {
                return "建筑工人";
            }
        }

        public String getWork_role() {
            return work_role;
        }

        public void setWork_role(String work_role) {
            this.work_role = work_role;
        }

        @Override
        public String getTitle() {
            // Adapter title, returned as stored and therefore null when the worker's real name was
            // never set.
            return getWorker__employee__realname();
        }

        public String getReal_terminal_time() {
            return real_terminal_time;
        }

        public void setReal_terminal_time(String real_terminal_time) {
            this.real_terminal_time = real_terminal_time;
        }

        @Override
        public String getDescription() {
            // Adapter description, returned as stored and null when the team name was never set.
            return getTeam__name();
        }

        public String getWorker__hpfaceidentify__characteristic_value() {
            return worker__hpfaceidentify__characteristic_value;
        }

        public void setWorker__hpfaceidentify__characteristic_value(String worker__hpfaceidentify__characteristic_value) {
            this.worker__hpfaceidentify__characteristic_value = worker__hpfaceidentify__characteristic_value;
        }

        public String getWorker__employee__personalIdNum() {
            return worker__employee__personalIdNum;
        }

        public void setWorker__employee__personalIdNum(String worker__employee__personalIdNum) {
            this.worker__employee__personalIdNum = worker__employee__personalIdNum;
        }

        public String getTeam__quality_manage__employee__realname() {
            return team__quality_manage__employee__realname;
        }

        public void setTeam__quality_manage__employee__realname(String team__quality_manage__employee__realname) {
            this.team__quality_manage__employee__realname = team__quality_manage__employee__realname;
        }

        public String getTeam__project__sub_contract__contracting__name() {
            return team__project__sub_contract__contracting__name;
        }

        public void setTeam__project__sub_contract__contracting__name(String team__project__sub_contract__contracting__name) {
            this.team__project__sub_contract__contracting__name = team__project__sub_contract__contracting__name;
        }

        public int getWorker_id() {
            return worker_id;
        }

        public void setWorker_id(int worker_id) {
            this.worker_id = worker_id;
        }

        public String getMorning_time_on_duty() {
            return morning_time_on_duty;
        }

        public void setMorning_time_on_duty(String morning_time_on_duty) {
            this.morning_time_on_duty = morning_time_on_duty;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWorker__employee__realname() {
            return worker__employee__realname;
        }

        public void setWorker__employee__realname(String worker__employee__realname) {
            this.worker__employee__realname = worker__employee__realname;
        }

        public String getPay_day() {
            return pay_day;
        }

        public void setPay_day(String pay_day) {
            this.pay_day = pay_day;
        }

        public String getFinish_day() {
            return finish_day;
        }

        public void setFinish_day(String finish_day) {
            this.finish_day = finish_day;
        }

        public String getAfternoon_time_on_duty() {
            return afternoon_time_on_duty;
        }

        public void setAfternoon_time_on_duty(String afternoon_time_on_duty) {
            this.afternoon_time_on_duty = afternoon_time_on_duty;
        }


        public String getWorktype__name() {
            return worktype__name;
        }

        public void setWorktype__name(String worktype__name) {
            this.worktype__name = worktype__name;
        }

        public String getRequest__status() {
            return request__status;
        }

        public void setRequest__status(String request__status) {
            this.request__status = request__status;
        }

        public String getTeam__project__sub_contract__contracting__user_name() {
            return team__project__sub_contract__contracting__user_name;
        }

        public void setTeam__project__sub_contract__contracting__user_name(String team__project__sub_contract__contracting__user_name) {
            this.team__project__sub_contract__contracting__user_name = team__project__sub_contract__contracting__user_name;
        }

        public String getTeam__project__name() {
            return team__project__name;
        }

        public void setTeam__project__name(String team__project__name) {
            this.team__project__name = team__project__name;
        }

        public String getAfternoon_time_off_duty() {
            return afternoon_time_off_duty;
        }

        public void setAfternoon_time_off_duty(String afternoon_time_off_duty) {
            this.afternoon_time_off_duty = afternoon_time_off_duty;
        }

        public int getWorktype_id() {
            return worktype_id;
        }

        public void setWorktype_id(int worktype_id) {
            this.worktype_id = worktype_id;
        }


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStart_day() {
            return start_day;
        }

        public void setStart_day(String start_day) {
            this.start_day = start_day;
        }

        public String getTeam__quality_manage__username() {
            return team__quality_manage__username;
        }

        public void setTeam__quality_manage__username(String team__quality_manage__username) {
            this.team__quality_manage__username = team__quality_manage__username;
        }

        public String getYear_bonus_day() {
            return year_bonus_day;
        }

        public void setYear_bonus_day(String year_bonus_day) {
            this.year_bonus_day = year_bonus_day;
        }

        public int getProbation_month() {
            return probation_month;
        }

        public void setProbation_month(int probation_month) {
            this.probation_month = probation_month;
        }

        public String getTeam__project__sub_contract__contracting__phone() {
            return team__project__sub_contract__contracting__phone;
        }

        public void setTeam__project__sub_contract__contracting__phone(String team__project__sub_contract__contracting__phone) {
            this.team__project__sub_contract__contracting__phone = team__project__sub_contract__contracting__phone;
        }

        public String getAdditional_content() {
            return additional_content;
        }

        public void setAdditional_content(String additional_content) {
            this.additional_content = additional_content;
        }

        public int getTeam__project_id() {
            return team__project_id;
        }

        public void setTeam__project_id(int team__project_id) {
            this.team__project_id = team__project_id;
        }


        public String getTeam__leader__username() {
            return team__leader__username;
        }

        public void setTeam__leader__username(String team__leader__username) {
            this.team__leader__username = team__leader__username;
        }

        public String getTeam__name() {
            return team__name;
        }

        public void setTeam__name(String team__name) {
            this.team__name = team__name;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }


        public String getTeam__leader__employee__realname() {
            return team__leader__employee__realname;
        }

        /**
         * Stores its argument into the team leader's real name field.
         */
        public void setTeam__leader__employee__realname(String realname) {
            this.team__leader__employee__realname = realname;
        }


        public int getRequest_id() {
            return request_id;
        }

        public void setRequest_id(int request_id) {
            this.request_id = request_id;
        }


        public String getMorning_time_off_duty() {
            return morning_time_off_duty;
        }

        public void setMorning_time_off_duty(String morning_time_off_duty) {
            this.morning_time_off_duty = morning_time_off_duty;
        }

        public String getWorker__username() {
            return worker__username;
        }

        public void setWorker__username(String worker__username) {
            this.worker__username = worker__username;
        }

        public String getWork_time_pay() {
            return work_time_pay;
        }

        public void setWork_time_pay(String work_time_pay) {
            this.work_time_pay = work_time_pay;
        }

        public String getWork_piece_pay() {
            return work_piece_pay;
        }

        public void setWork_piece_pay(String work_piece_pay) {
            this.work_piece_pay = work_piece_pay;
        }

        public String getWork_day_pay() {
            return work_day_pay;
        }

        public void setWork_day_pay(String work_day_pay) {
            this.work_day_pay = work_day_pay;
        }


        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTerm_type() {
            return term_type;
        }

        public void setTerm_type(int term_type) {
            this.term_type = term_type;
        }


        public String getWorker__hpfaceidentify__faceImage() {
            return worker__hpfaceidentify__faceImage;
        }

        public void setWorker__hpfaceidentify__faceImage(String worker__hpfaceidentify__faceImage) {
            this.worker__hpfaceidentify__faceImage = worker__hpfaceidentify__faceImage;
        }

        public int getFounder_id() {
            return founder_id;
        }

        public void setFounder_id(int founder_id) {
            this.founder_id = founder_id;
        }

        public String getSignature_image() {
            return signature_image;
        }

        public void setSignature_image(String signature_image) {
            this.signature_image = signature_image;
        }

        public String getRequest_files() {
            return request_files;
        }

        public void setRequest_files(String request_files) {
            this.request_files = request_files;
        }

        public int getPayment_method() {
            return payment_method;
        }

        public void setPayment_method(int payment_method) {
            this.payment_method = payment_method;
        }

        public String getBasic_salary() {
            return basic_salary;
        }

        public void setBasic_salary(String basic_salary) {
            this.basic_salary = basic_salary;
        }


        /**
         * Pay entry identified by its own id and linked to a contract through contract_id. Its
         * amounts are ints, so only whole numbers are held, and it has no equals or hashCode of
         * its own, so instances compare by identity.
         */
        public static class WorkTimePayBean {

            private String content;
            private int contract_id;
            private int id;
            private int overtime_pay_mount;
            private int pay_mount;
            private int probation_pay_mount;

            /**
             * Time unit kept as free text; no fixed set of values is enforced here.
             */
            private String time_unit;


            public int getOvertime_pay_mount() {
                return overtime_pay_mount;
            }

            public void setOvertime_pay_mount(int overtime_pay_mount) {
                this.overtime_pay_mount = overtime_pay_mount;
            }

            public int getContract_id() {
                return contract_id;
            }

            public void setContract_id(int contract_id) {
                this.contract_id = contract_id;
            }

            public int getPay_mount() {
                return pay_mount;
            }

            public void setPay_mount(int pay_mount) {
                this.pay_mount = pay_mount;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTime_unit() {
                return time_unit;
            }

            public void setTime_unit(String time_unit) {
                this.time_unit = time_unit;
            }

            public int getProbation_pay_mount() {
                return probation_pay_mount;
            }

            public void setProbation_pay_mount(int probation_pay_mount) {
                this.probation_pay_mount = probation_pay_mount;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof WorkerContractBean)) return false;
            WorkerContractBean that = (WorkerContractBean) o;
            // isPosition is derived from work_role, so once work_role matches, that term is also
            // true; Objects.equals compares the two boxed Boolean results.
            return getWorker_id() == that.getWorker_id() &&
                    getId() == that.getId() &&
                    getWorktype_id() == that.getWorktype_id() &&
                    getProbation_month() == that.getProbation_month() &&
                    getTeam__project_id() == that.getTeam__project_id() &&
                    getTeam_id() == that.getTeam_id() &&
                    getRequest_id() == that.getRequest_id() &&
                    getStatus() == that.getStatus() &&
                    getTerm_type() == that.getTerm_type() &&
                    getFounder_id() == that.getFounder_id() &&
                    getPayment_method() == that.getPayment_method() &&
                    Objects.equals(getWorker__employee__personalIdNum(), that.getWorker__employee__personalIdNum()) &&
                    Objects.equals(getTeam__quality_manage__employee__realname(), that.getTeam__quality_manage__employee__realname()) &&
                    Objects.equals(getTeam__project__sub_contract__contracting__name(), that.getTeam__project__sub_contract__contracting__name()) &&
                    Objects.equals(getMorning_time_on_duty(), that.getMorning_time_on_duty()) &&
                    Objects.equals(getWorker__employee__realname(), that.getWorker__employee__realname()) &&
                    Objects.equals(getPay_day(), that.getPay_day()) &&
                    Objects.equals(getFinish_day(), that.getFinish_day()) &&
                    Objects.equals(getAfternoon_time_on_duty(), that.getAfternoon_time_on_duty()) &&
                    Objects.equals(getWorktype__name(), that.getWorktype__name()) &&
                    Objects.equals(getRequest__status(), that.getRequest__status()) &&
                    Objects.equals(getTeam__project__sub_contract__contracting__user_name(), that.getTeam__project__sub_contract__contracting__user_name()) &&
                    Objects.equals(getTeam__project__name(), that.getTeam__project__name()) &&
                    Objects.equals(getAfternoon_time_off_duty(), that.getAfternoon_time_off_duty()) &&
                    Objects.equals(getType(), that.getType()) &&
                    Objects.equals(getStart_day(), that.getStart_day()) &&
                    Objects.equals(getTeam__quality_manage__username(), that.getTeam__quality_manage__username()) &&
                    Objects.equals(getYear_bonus_day(), that.getYear_bonus_day()) &&
                    Objects.equals(getTeam__project__sub_contract__contracting__phone(), that.getTeam__project__sub_contract__contracting__phone()) &&
                    Objects.equals(getAdditional_content(), that.getAdditional_content()) &&
                    Objects.equals(getTeam__leader__username(), that.getTeam__leader__username()) &&
                    Objects.equals(getTeam__name(), that.getTeam__name()) &&
                    Objects.equals(getReal_terminal_time(), that.getReal_terminal_time()) &&
                    Objects.equals(getTeam__leader__employee__realname(), that.getTeam__leader__employee__realname()) &&
                    Objects.equals(getMorning_time_off_duty(), that.getMorning_time_off_duty()) &&
                    Objects.equals(getWorker__username(), that.getWorker__username()) &&
                    Objects.equals(getWork_time_pay(), that.getWork_time_pay()) &&
                    Objects.equals(getWork_piece_pay(), that.getWork_piece_pay()) &&
                    Objects.equals(getWork_day_pay(), that.getWork_day_pay()) &&
                    Objects.equals(getWorker__hpfaceidentify__characteristic_value(), that.getWorker__hpfaceidentify__characteristic_value()) &&
                    Objects.equals(getWorker__hpfaceidentify__faceImage(), that.getWorker__hpfaceidentify__faceImage()) &&
                    Objects.equals(getSignature_image(), that.getSignature_image()) &&
                    Objects.equals(getRequest_files(), that.getRequest_files()) &&
                    Objects.equals(getBasic_salary(), that.getBasic_salary()) &&
                    Objects.equals(getWork_role(), that.getWork_role()) && Objects.equals(isPosition(), that.isPosition()) && Objects.equals(getTeam__sub_type(), that.getTeam__sub_type());
        }

        @Override
        public int hashCode() {
            // Objects.hash boxes each int and builds a new array on every call; argument order
            // changes the resulting number but not consistency with equals.
            return Objects.hash(getWorker__employee__personalIdNum(), getTeam__quality_manage__employee__realname(), getTeam__project__sub_contract__contracting__name(), getWorker_id(), getMorning_time_on_duty(), getId(), getWorker__employee__realname(), getPay_day(), getFinish_day(), getAfternoon_time_on_duty(), getWorktype__name(), getRequest__status(), getTeam__project__sub_contract__contracting__user_name(), getTeam__project__name(), getAfternoon_time_off_duty(), getWorktype_id(), getType(), getStart_day(), getTeam__quality_manage__username(), getYear_bonus_day(), getProbation_month(), getTeam__project__sub_contract__contracting__phone(), getAdditional_content(), getTeam__project_id(), getTeam__leader__username(), getTeam__name(), getReal_terminal_time(), getTeam_id(), getTeam__leader__employee__realname(), getRequest_id(), getMorning_time_off_duty(), getWorker__username(), getWork_time_pay(), getWork_piece_pay(), getWork_day_pay(), getWorker__hpfaceidentify__characteristic_value(), getStatus(), getTerm_type(), getWorker__hpfaceidentify__faceImage(), getFounder_id(), getSignature_image(), getRequest_files(), getPayment_method(), getBasic_salary(), getWork_role(), isPosition(), getTeam__sub_type());
        }
    }
}
