/*
 * Holds the company search answer as a list of id and name pairs. Only the inner CompaniesBean is
 * Serializable, so single entries can be serialized but the wrapper cannot.
 */
package com.misatix.zld_face_rec_app.model.login;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the company search: the companies found.
 */
public class CompanyEntity {
    private List<CompaniesBean> companies;

    public List<CompaniesBean> getCompanies() {
        return companies;
    }

    public void setCompanies(List<CompaniesBean> companies) {
        this.companies = companies;
    }

    public static class CompaniesBean implements Serializable {
        /**
         * A fixed serialVersionUID stops the JVM from computing one from the class shape, so
         * compatible field changes do not break deserializing older forms.
         */
        static final long serialVersionUID = 42L;

        private int id;
        private String name;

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
    }
}
