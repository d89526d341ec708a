/*
 * Holds one page of announcements as a list of ResultsBean summaries. A summary carries only id,
 * title and issuer, so modify_time and content are not part of it.
 */
package com.misatix.zld_face_rec_app.view.announcementnform;

import java.util.List;

/**
 * One page of announcements.
 */
public class AnnouncementInfoBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One row of the page. It has getters and setters only, and a field that was never set keeps
     * Java's default, 0 or null.
     */
    public static class ResultsBean {
        private int id;
        private String title;
        private String issuer;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIssuer() {
            return issuer;
        }

        public void setIssuer(String issuer) {
            this.issuer = issuer;
        }
    }
}
