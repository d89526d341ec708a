/*
 * A plain holder whose nesting mirrors the asset's three levels: a name and a city list at the
 * top, then each CityBean holding a name and an area list.
 */
package com.misatix.zld_face_rec_app.view.addcertificate;

import java.util.List;

/**
 * One first-level entry of the certificate categories asset, with its second and third levels.
 */
public class CertificateData {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * Second level. Its area list holds the third-level names as plain strings, with no further
     * nesting.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
