/*
 * Contract for turning a typed card number into a bank name shown on screen.
 */
package com.misatix.zld_face_rec_app.presenter.bank;

public interface BankSearchContract {
    interface View {
        void updateBankName(String bankName);
    }

    interface Presenter {
        void onBankNoChanged(String bankNo);
        void destroy();
    }
}
