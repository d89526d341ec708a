/*
 * Models one page of tower cranes: a total count, a next page reference, online and offline
 * counts, and a list of ResultsBean. Each ResultsBean holds an id, name, device serial, status and
 * structure type. Only ResultsBean is Serializable, with a fixed serialVersionUID, so a single
 * crane can be passed on while the page holder cannot.
 */
package com.misatix.zld_face_rec_app.model.crane;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the project's tower cranes with the online/offline counts.
 */
public class CraneMachineListEntity {
    private int count;
    private String next;
    /**
     * The online and offline counts are stored as given; nothing checks that they add up to count
     * or to results.size().
     */
    private int online_count;
    private int offline_count;
    private List<ResultsBean> results;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public int getOnline_count() {
        return online_count;
    }

    public void setOnline_count(int online_count) {
        this.online_count = online_count;
    }

    public int getOffline_count() {
        return offline_count;
    }

    public void setOffline_count(int offline_count) {
        this.offline_count = offline_count;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean implements Serializable {
        static final long serialVersionUID = 42L;

        private int id;
        private String name;
        private String device_sn;
        /**
         * Status and structure type are raw ints whose meaning is not defined here; both default
         * to 0 when never set.
         */
        private int status;
        private int structure_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDevice_sn() {
            return device_sn;
        }

        public void setDevice_sn(String device_sn) {
            this.device_sn = device_sn;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStructure_type() {
            return structure_type;
        }

        public void setStructure_type(int structure_type) {
            this.structure_type = structure_type;
        }
    }
}
