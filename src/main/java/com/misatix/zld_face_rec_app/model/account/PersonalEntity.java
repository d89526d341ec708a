/*
 * Holds the user's ID card records from the answer, each with real name, card number, birth date
 * and address as text.
 */
package com.misatix.zld_face_rec_app.model.account;

import java.util.List;

/**
 * Answer of employee.consumer.PersonalIdList: the ID card records of the user.
 */
public class PersonalEntity {
    /**
     * Null until set; the list may hold several records.
     */
    private List<PersonalIdBean> personal_id;

    public List<PersonalIdBean> getPersonal_id() {
        return personal_id;
    }

    public void setPersonal_id(List<PersonalIdBean> personal_id) {
        this.personal_id = personal_id;
    }

    /**
     * Static, so a record can be created without a PersonalEntity.
     */
    public static class PersonalIdBean {
        private String realname;
        private String num;
        private String birth_date;
        private String addr;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getBirth_date() {
            return birth_date;
        }

        public void setBirth_date(String birth_date) {
            this.birth_date = birth_date;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
    }
}
