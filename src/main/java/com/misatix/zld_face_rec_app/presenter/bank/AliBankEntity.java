package com.misatix.zld_face_rec_app.presenter.bank;

/**
 * Answer of the card bin lookup: the bank's abbreviation.
 */
public class AliBankEntity {
    private String bank;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }
}
