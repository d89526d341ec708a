/*
 * Holds a worker's bank name and card number as strings; it is Serializable with a fixed
 * serialVersionUID so it can be passed in serialized form.
 */
package com.misatix.zld_face_rec_app.model.contract;

import java.io.Serializable;

/**
 * The wage card of a worker's contract.
 */
public class WorkerBankEntity implements Serializable {
    static final long serialVersionUID = 42L;

    private String bank_name;
    /**
     * A String keeps leading zeros.
     */
    private String card_num;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCard_num() {
        return card_num;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }
}
