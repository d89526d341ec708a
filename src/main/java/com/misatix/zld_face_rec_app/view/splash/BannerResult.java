/*
 * Holds a list of banner entries, read and replaced through a plain getter and setter.
 */
package com.misatix.zld_face_rec_app.view.splash;

import java.util.List;

public class BannerResult {
    private List<BannerBean> results;

    public List<BannerBean> getResults() {
        return results;
    }

    public void setResults(List<BannerBean> results) {
        this.results = results;
    }
}
