/*
 * Models a company info answer as a list of CompanyBean. Each holds the company name, its address
 * split into province, city, district and detail, the nature and the credit number. All values are
 * strings kept as received through plain setters; nothing joins the address parts or checks any
 * field.
 */
package com.misatix.zld_face_rec_app.model.companygeneral;

import java.util.List;

/**
 * Answer of the company info request; the first company is the user's.
 */
public class CompanyInfoEntity {
    /**
     * Null until set; reading the first entry needs a null check and an empty check, or get(0)
     * throws.
     */
    private List<CompanyBean> company;

    public List<CompanyBean> getCompany() {
        return company;
    }

    public void setCompany(List<CompanyBean> company) {
        this.company = company;
    }

    public static class CompanyBean {
        private String name;
        /**
         * The address parts are separate fields; a caller that wants one line must join them and
         * handle any that are null.
         */
        private String address__province;
        private String address__city;
        private String address__dist;
        private String address__detail;
        private String nature;
        /**
         * Kept as a String, so leading zeros and letters are preserved.
         */
        private String credit_no;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress__province() {
            return address__province;
        }

        public void setAddress__province(String address__province) {
            this.address__province = address__province;
        }

        public String getAddress__city() {
            return address__city;
        }

        public void setAddress__city(String address__city) {
            this.address__city = address__city;
        }

        public String getAddress__dist() {
            return address__dist;
        }

        public void setAddress__dist(String address__dist) {
            this.address__dist = address__dist;
        }

        public String getAddress__detail() {
            return address__detail;
        }

        public void setAddress__detail(String address__detail) {
            this.address__detail = address__detail;
        }

        public String getNature() {
            return nature;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public String getCredit_no() {
            return credit_no;
        }

        public void setCredit_no(String credit_no) {
            this.credit_no = credit_no;
        }
    }
}
