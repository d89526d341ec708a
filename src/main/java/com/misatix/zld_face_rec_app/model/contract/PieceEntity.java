/*
 * Holds one piece-work item as five strings, number and price included. It is built either empty
 * for the setters or in full by the five-argument constructor. Being Serializable with a fixed
 * serialVersionUID lets it travel in serialized form.
 */
package com.misatix.zld_face_rec_app.model.contract;

import java.io.Serializable;

/**
 * One piece-work item of a contract; all values are kept as typed.
 */
public class PieceEntity implements Serializable {
    static final long serialVersionUID = 42L;

    private String name;
    private String address;
    private String number;
    /**
     * Price and number are strings, so any arithmetic needs parsing and must handle text that is
     * not a number.
     */
    private String price;
    private String unit;

    public PieceEntity() {
    }

    /**
     * The arguments are name, address, number, price, unit, in that order; passing two strings in
     * swapped order still compiles without error.
     */
    public PieceEntity(String name, String address, String number, String price, String unit) {
        this.name = name;
        this.address = address;
        this.number = number;
        this.price = price;
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
