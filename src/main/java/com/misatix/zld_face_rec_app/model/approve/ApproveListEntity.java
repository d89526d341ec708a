/*
 * Models the approval request list as a list of RequestBean, each carrying its files and its task
 * entries. RequestBean and its nested beans are Serializable with a fixed serialVersionUID, so
 * they can be passed in serialized form; ApproveListEntity itself is not Serializable. RequestBean
 * also holds a local selected flag beside the server fields. Its equality and hash depend only on
 * id, so a fresh copy of a request matches an old one in sets, maps and list lookups.
 */
package com.misatix.zld_face_rec_app.model.approve;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Answer of workflow.consumer.RequestList: the approval requests.
 */
public class ApproveListEntity {
    /**
     * Null until set, so check it before iterating.
     */
    private List<RequestBean> request;

    public List<RequestBean> getRequest() {
        return request;
    }

    public void setRequest(List<RequestBean> request) {
        this.request = request;
    }

    /**
     * One approval request; equal when the id is, so a selection survives a reload.
     */
    public static class RequestBean implements Serializable {
        /**
         * Fixed version number; changing it makes instances serialized under the old value fail to
         * deserialize.
         */
        static final long serialVersionUID = 42L;

        private int id;
        private String process_id;
        private String process_name;
        private String status;
        private String requester__employee__realname;
        private String create_time;
        private List<FilesBean> files;
        private List<TaskBean> task;
        /**
         * Client-side selection flag; it plays no part in equals or hashCode, so two copies of a
         * request with different selection still compare equal.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProcess_id() {
            return process_id;
        }

        public void setProcess_id(String process_id) {
            this.process_id = process_id;
        }

        public String getProcess_name() {
            return process_name;
        }

        public void setProcess_name(String process_name) {
            this.process_name = process_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRequester__employee__realname() {
            return requester__employee__realname;
        }

        public void setRequester__employee__realname(String requester__employee__realname) {
            this.requester__employee__realname = requester__employee__realname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public void setFiles(List<FilesBean> files) {
            this.files = files;
        }

        public List<TaskBean> getTask() {
            return task;
        }

        public void setTask(List<TaskBean> task) {
            this.task = task;
        }

        /**
         * Named selected() rather than isSelected(), so code that looks for the is or get prefix
         * will not see it as a property.
         */
        public boolean selected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public boolean equals(Object o) {
            // The same instance returns true before the type check runs.
            if (this == o) return true;
            // instanceof rejects null and other types; it also accepts subclasses, which are then
            // compared by id alone.
            if (!(o instanceof RequestBean)) return false;
            // Only id matters: two requests with id 7 are equal even if their status, files or
            // task differ.
            return id == ((RequestBean) o).id;
        }

        @Override
        public int hashCode() {
            // Hashes the same single field that equals compares, so equal requests always share a
            // hash; Objects.hash boxes id into an array on each call.
            return Objects.hash(id);
        }

        /**
         * One attached file, identified only by its url string.
         */
        public static class FilesBean implements Serializable {
            static final long serialVersionUID = 42L;

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One task entry of the request; unlike RequestBean it keeps default identity equality, so
         * two TaskBean objects with the same id are not equal.
         */
        public static class TaskBean implements Serializable {
            static final long serialVersionUID = 42L;

            private int id;
            private String status;
            /**
             * Defaults to false when never set.
             */
            private boolean approve;
            private String comment;
            private String create_time;
            private String user__employee__realname;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public boolean isApprove() {
                return approve;
            }

            public void setApprove(boolean approve) {
                this.approve = approve;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getUser__employee__realname() {
                return user__employee__realname;
            }

            public void setUser__employee__realname(String user__employee__realname) {
                this.user__employee__realname = user__employee__realname;
            }
        }
    }
}
