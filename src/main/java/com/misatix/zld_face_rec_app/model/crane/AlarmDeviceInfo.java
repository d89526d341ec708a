/*
 * Models a device alarm answer as a list of ResultsBean, each pairing a project id with a RealBean
 * for one crane. RealBean holds the crane id and name, alarm messages as strings and pre-alarm
 * messages as untyped objects. Values are stored as given; no method filters or counts alarms.
 */
package com.misatix.zld_face_rec_app.model.crane;

import java.util.List;

/**
 * Answer of the device alarm request: the latest alarm state of each crane.
 */
public class AlarmDeviceInfo {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        private int project;
        private RealBean real;

        public int getProject() {
            return project;
        }

        public void setProject(int project) {
            this.project = project;
        }

        public RealBean getReal() {
            return real;
        }

        public void setReal(RealBean real) {
            this.real = real;
        }

        public static class RealBean {
            private int crane_id;
            private String crane_name;
            /**
             * Null until set; a caller deciding whether a crane has alarms must handle both null
             * and empty.
             */
            private List<String> alarm_msg;
            /**
             * The element type is Object, so each entry must be cast or inspected before use.
             */
            private List<Object> pre_alarm_msg;

            public int getCrane_id() {
                return crane_id;
            }

            public void setCrane_id(int crane_id) {
                this.crane_id = crane_id;
            }

            public String getCrane_name() {
                return crane_name;
            }

            public void setCrane_name(String crane_name) {
                this.crane_name = crane_name;
            }

            public List<String> getAlarm_msg() {
                return alarm_msg;
            }

            public void setAlarm_msg(List<String> alarm_msg) {
                this.alarm_msg = alarm_msg;
            }

            public List<Object> getPre_alarm_msg() {
                return pre_alarm_msg;
            }

            public void setPre_alarm_msg(List<Object> pre_alarm_msg) {
                this.pre_alarm_msg = pre_alarm_msg;
            }
        }
    }
}
