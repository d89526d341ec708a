/*
 * Holds one page of stock items: next is kept exactly as given and results holds the items on this
 * page. Only the nested item type is Serializable, so a single item can be serialized on its own
 * without the page around it.
 */
package com.misatix.zld_face_rec_app.model.storehouse;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the storehouse's stock; num, price, amount and desc are filled in when a stock
 * item is taken into a new order.
 */
public class StoreStockEntity {
    /**
     * Kept as given; nothing in this class reads, parses or checks it.
     */
    private String next;
    private List<ResultsBean> results;

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * Static nested, so an item serializes without carrying a reference to any enclosing page.
     */
    public static class ResultsBean implements Serializable {
        /**
         * Fixed at 42 so serialized items stay readable while the fields stay compatible; changing
         * it makes items serialized earlier fail to read back.
         */
        static final long serialVersionUID = 42L;

        private int id;
        private String name;
        private String model;
        private String brand;
        /**
         * stock is a String while unit is an int, so any arithmetic on the stock level needs
         * parsing by the caller.
         */
        private String stock;
        private int unit;
        /**
         * num, price and amount are independent doubles; nothing here ties one to the others, so
         * setting one never updates the rest.
         */
        private double num;
        private double price;
        private double amount;
        private String desc;
        /**
         * A non-transient field, so it is serialized along with the item and a deserialized copy
         * keeps its checked state.
         */
        private boolean selected;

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

        public double getNum() {
            return num;
        }

        public void setNum(double num) {
            this.num = num;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
