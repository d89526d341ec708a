package com.misatix.zld_face_rec_app.HTML;

import java.io.Serializable;

/**
 * Bank card recognition answer of the OCR service; passed on to the confirm page in an intent.
 */
public class BaiduOCREntity implements Serializable {
    static final long serialVersionUID = 42L;

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        static final long serialVersionUID = 42L;

        private String bank_card_number;

        public String getBank_card_number() {
            return bank_card_number;
        }

        public void setBank_card_number(String bank_card_number) {
            this.bank_card_number = bank_card_number;
        }
    }
}
