/*
 * Maps a clock-in answer into code, msg and a data holder that wraps a list of returned records.
 * Nothing here checks code, and data and return_list can each be null, so callers read code first
 * and null-check before walking the list.
 */
package com.misatix.zld_face_rec_app.model.work;

import java.util.List;

/**
 * Answer of a face clock-in: code 1000-1999 is accepted, then data holds what was recorded.
 */
public class CatchFaceBean {
    /**
     * An unset code reads as 0, which lies outside 1000-1999.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only wraps return_list, so callers go through one extra level to reach the records.
     */
    public static class DataBean {
        private List<ReturnListBean> return_list;

        public List<ReturnListBean> getReturn_list() {
            return return_list;
        }

        public void setReturn_list(List<ReturnListBean> return_list) {
            this.return_list = return_list;
        }
    }

    /**
     * Declared directly in CatchFaceBean rather than inside DataBean, so it is referenced as
     * CatchFaceBean.ReturnListBean.
     */
    public static class ReturnListBean {
        private String detail;
        /**
         * contract_id reads 0 when unset; start_day and finish_day are plain Strings with no date
         * parsing here.
         */
        private int contract_id;
        private String team__name;
        private String worktype__name;
        private String start_day;
        private String finish_day;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getContract_id() {
            return contract_id;
        }

        public void setContract_id(int contract_id) {
            this.contract_id = contract_id;
        }

        public String getTeam__name() {
            return team__name;
        }

        public void setTeam__name(String team__name) {
            this.team__name = team__name;
        }

        public String getWorktype__name() {
            return worktype__name;
        }

        public void setWorktype__name(String worktype__name) {
            this.worktype__name = worktype__name;
        }

        public String getStart_day() {
            return start_day;
        }

        public void setStart_day(String start_day) {
            this.start_day = start_day;
        }

        public String getFinish_day() {
            return finish_day;
        }

        public void setFinish_day(String finish_day) {
            this.finish_day = finish_day;
        }
    }
}
