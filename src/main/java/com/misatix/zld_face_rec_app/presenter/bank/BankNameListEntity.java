/*
 * Holds one page of bank rows, with next kept as given; results uses the db Bank class directly,
 * so no separate bean is mapped here.
 */
package com.misatix.zld_face_rec_app.presenter.bank;

import com.misatix.zld_face_rec_app.db.Bank;

import java.util.List;

/**
 * One page of bank names.
 */
public class BankNameListEntity {
    private String next;
    private List<Bank> results;

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public List<Bank> getResults() {
        return results;
    }

    public void setResults(List<Bank> results) {
        this.results = results;
    }
}
