/*
 * Parsing is done in two steps: the outer content String is itself JSON that must be parsed again
 * into ContentBean, which has its own content field. ContentBean is not referenced by the outer
 * class, so callers connect the two.
 */
package com.misatix.zld_face_rec_app.model.message;

/**
 * Message content of a company invitation; content is itself JSON of a ContentBean.
 */
public class InviteCompanyMessageContentEntity {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Its content field is separate from the outer one, so the two are read at different parsing
     * steps.
     */
    public static class ContentBean {
        private int id;
        private String company;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
