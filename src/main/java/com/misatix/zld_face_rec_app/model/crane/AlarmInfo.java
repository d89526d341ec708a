/*
 * Models one page of crane alarm records, where each ResultsBean pairs a create time string with a
 * RealBean of readings. RealBean keeps angle, redius, hook height, moment percent, load and wind
 * speed as doubles. It also keeps two lists of strings, pre_alarm_fields and alarm_fields.
 */
package com.misatix.zld_face_rec_app.model.crane;

import java.util.List;

/**
 * Answer of the real-time alarm request: one page of a crane's alarms.
 */
public class AlarmInfo {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        /**
         * Kept as a string; nothing here parses it or orders records by it.
         */
        private String create_time;
        private RealBean real;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public RealBean getReal() {
            return real;
        }

        public void setReal(RealBean real) {
            this.real = real;
        }

        public static class RealBean {
            /**
             * Numeric readings default to 0.0 when never set, so a missing value cannot be told
             * apart from a real zero.
             */
            private double angle;
            /**
             * The field and its accessors are spelled redius; renaming them changes the property
             * name that anything mapping by name would use.
             */
            private double redius;
            private double hook_height;
            /**
             * Stored as given; nothing here checks its range.
             */
            private double moment_percent;
            private double load;
            private double wind_speed;
            /**
             * Both lists hold strings and either may be null until set, so test for null before
             * calling contains.
             */
            private List<String> pre_alarm_fields;
            private List<String> alarm_fields;

            public double getAngle() {
                return angle;
            }

            public void setAngle(double angle) {
                this.angle = angle;
            }

            public double getRedius() {
                return redius;
            }

            public void setRedius(double redius) {
                this.redius = redius;
            }

            public double getHook_height() {
                return hook_height;
            }

            public void setHook_height(double hook_height) {
                this.hook_height = hook_height;
            }

            public double getMoment_percent() {
                return moment_percent;
            }

            public void setMoment_percent(double moment_percent) {
                this.moment_percent = moment_percent;
            }

            public double getLoad() {
                return load;
            }

            public void setLoad(double load) {
                this.load = load;
            }

            public double getWind_speed() {
                return wind_speed;
            }

            public void setWind_speed(double wind_speed) {
                this.wind_speed = wind_speed;
            }

            public List<String> getPre_alarm_fields() {
                return pre_alarm_fields;
            }

            public void setPre_alarm_fields(List<String> pre_alarm_fields) {
                this.pre_alarm_fields = pre_alarm_fields;
            }

            public List<String> getAlarm_fields() {
                return alarm_fields;
            }

            public void setAlarm_fields(List<String> alarm_fields) {
                this.alarm_fields = alarm_fields;
            }
        }
    }
}
