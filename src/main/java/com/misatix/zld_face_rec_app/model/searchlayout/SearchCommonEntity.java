/*
 * Holds one page of search results in a single shape used for several kinds of item, so each row
 * carries every field any kind may need and leaves the rest unset. Rows are Serializable, so a
 * chosen row can be passed on whole; the accessors only store and return values.
 */
package com.misatix.zld_face_rec_app.model.searchlayout;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a search: workers, teams, cards, goods, suppliers, cars and weighings share this
 * shape.
 */
public class SearchCommonEntity {
    /**
     * results is typed as ArrayList rather than List, so whatever fills it must supply an
     * ArrayList.
     */
    private ArrayList<ResultsBean> results;

    public ArrayList<ResultsBean> getResults() {
        return results;
    }

    public void setResults(ArrayList<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean implements Serializable {
        static final long serialVersionUID = 42L;

        /**
         * id is text here, not a number, so comparing rows by id means string equality.
         */
        private String id;
        private String name;
        private String number;
        private String vehicle__number;
        private String model;
        private String brand;
        private String stock;
        /**
         * unit is the only primitive field: a row of a kind without a unit reads 0, while the text
         * fields read null.
         */
        private int unit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getVehicle__number() {
            return vehicle__number;
        }

        public void setVehicle__number(String vehicle__number) {
            this.vehicle__number = vehicle__number;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public int getUnit() {
            return unit;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }
    }
}
