/*
 * Holds one page of construction log entries as a list of ResultsBean. Each entry carries its id;
 * weather, wind and temperature as text; the production and technical records; notes; and the
 * principal and creator as plain strings. Unlike the card beans, ResultsBean is not Serializable,
 * so an entry cannot go into an Intent extra as it is: passing one on means passing its id or its
 * separate fields.
 */
package com.misatix.zld_face_rec_app.view.constructionlog;

import java.util.List;

/**
 * One page of construction logs.
 */
public class ConstructionLogBean {
    /**
     * Null until setResults is called, so a page that was never filled yields null rather than an
     * empty list.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * Not Serializable, unlike the other beans here; putting it into an Intent or Bundle as a
     * whole would fail.
     */
    public static class ResultsBean {
        private int id;
        private String weather;
        private String wind;
        /**
         * Temperature is kept as the text received, so no unit handling or arithmetic happens
         * here.
         */
        private String temperature;
        /**
         * production_record and tech_record are free text with no length or format rule enforced
         * in this class.
         */
        private String production_record;
        private String tech_record;
        private String notes;
        /**
         * principal and creator are stored as display strings, not user ids, so they cannot be
         * used to look a user up.
         */
        private String principal;
        private String creator;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getProduction_record() {
            return production_record;
        }

        public void setProduction_record(String production_record) {
            this.production_record = production_record;
        }

        public String getTech_record() {
            return tech_record;
        }

        public void setTech_record(String tech_record) {
            this.tech_record = tech_record;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getPrincipal() {
            return principal;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }
    }
}
