/*
 * Holds a list of attendance card records, each tying an IC card number to a user id and that
 * user's real name, filled and read through plain setters and getters. Only the inner bean is
 * Serializable, so a single card can travel in an Intent extra or a Bundle while the list holder
 * cannot.
 */
package com.misatix.zld_face_rec_app.view.cardandhelmet.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The project's attendance cards.
 */
public class AttendaceCardsListEntity {
    /**
     * Null until setAttendace_cards is called, so readers must check it before iterating.
     */
    private List<AttendaceCardsBean> attendace_cards;

    public List<AttendaceCardsBean> getAttendace_cards() {
        return attendace_cards;
    }

    public void setAttendace_cards(List<AttendaceCardsBean> attendace_cards) {
        this.attendace_cards = attendace_cards;
    }

    /**
     * An explicit serialVersionUID means Java serialization does not compute one from the class
     * shape, so adding a field does not by itself break reading older serialized beans.
     */
    public static class AttendaceCardsBean implements Serializable {
        static final long serialVersionUID = 42L;

        private int id;
        /**
         * Kept as text rather than a number, so any leading zeros in a card number survive.
         */
        private String ic_card_num;
        private int user_id;
        /**
         * Field, getter and setter names match one to one; renaming one of them changes which key
         * a name-based mapper fills.
         */
        private String user__employee__realname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIc_card_num() {
            return ic_card_num;
        }

        public void setIc_card_num(String ic_card_num) {
            this.ic_card_num = ic_card_num;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser__employee__realname() {
            return user__employee__realname;
        }

        public void setUser__employee__realname(String user__employee__realname) {
            this.user__employee__realname = user__employee__realname;
        }
    }
}
