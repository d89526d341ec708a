/*
 * Holds one page of messages as a list of MsgsBean. Each message records its type, read state,
 * creation time as an unparsed String, and the owning project and user ids. Only MsgsBean is
 * Serializable, so a single message can be serialized but the page cannot.
 */
package com.misatix.zld_face_rec_app.model.message;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of operation.consumer.MsgTitleList: one page of messages.
 */
public class MessageEntity {
    private List<MsgsBean> msgs;

    public List<MsgsBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<MsgsBean> msgs) {
        this.msgs = msgs;
    }

    public static class MsgsBean implements Serializable {
        /**
         * The UID is fixed so that compatible changes to the message fields keep previously
         * serialized messages readable.
         */
        static final long serialVersionUID = 42L;

        private int id;
        /**
         * An int with no meaning defined here; it defaults to 0 when unset.
         */
        private int msg_type;
        private String title;
        /**
         * The boolean getter is named isIs_read because it follows the field name directly.
         */
        private boolean is_read;
        private String create_time;
        private int project_id;
        /**
         * The double underscore is part of the field name, and the getter and setter repeat it as
         * it stands.
         */
        private String project__name;
        private int user_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isIs_read() {
            return is_read;
        }

        public void setIs_read(boolean is_read) {
            this.is_read = is_read;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getProject_id() {
            return project_id;
        }

        public void setProject_id(int project_id) {
            this.project_id = project_id;
        }

        public String getProject__name() {
            return project__name;
        }

        public void setProject__name(String project__name) {
            this.project__name = project__name;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
