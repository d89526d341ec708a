/*
 * Holds a list of helmet location cards, each tying a device id to a user id and that user's real
 * name, filled and read through plain setters and getters. It has the same shape as the attendance
 * card list, but each card is identified by dev_id instead of an IC card number. Only the inner
 * bean is Serializable, so one card can go into an Intent extra.
 */
package com.misatix.zld_face_rec_app.view.cardandhelmet.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The project's helmet location cards.
 */
public class HelmetCardListEntity {
    /**
     * Null until setLocation_cards is called; callers check it before use.
     */
    private List<LocationCardsBean> location_cards;

    public List<LocationCardsBean> getLocation_cards() {
        return location_cards;
    }

    public void setLocation_cards(List<LocationCardsBean> location_cards) {
        this.location_cards = location_cards;
    }

    public static class LocationCardsBean implements Serializable {
        static final long serialVersionUID = 42L;

        private int id;
        /**
         * The device id is text, so it is compared and shown as a string, never parsed.
         */
        private String dev_id;
        private int user_id;
        /**
         * Field and accessor names match one to one; renaming one changes which key a name-based
         * mapper fills.
         */
        private String user__employee__realname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDev_id() {
            return dev_id;
        }

        public void setDev_id(String dev_id) {
            this.dev_id = dev_id;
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
