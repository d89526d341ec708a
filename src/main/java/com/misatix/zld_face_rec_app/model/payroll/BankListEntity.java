/*
 * Holds a list of wage-card entries, each carrying only a card number as text; the class only
 * stores and returns what it is given, with no checks.
 */
package com.misatix.zld_face_rec_app.model.payroll;

import java.util.List;

/**
 * One page of a worker's wage cards.
 */
public class BankListEntity {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public static class ResultsBean {
        private String card_num;

        public String getCard_num() {
            return card_num;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }
    }
}
