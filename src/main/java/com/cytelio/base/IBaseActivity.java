package com.cytelio.base;

/**
 * What a presenter may ask of any screen: the shared progress dialog and a short message.
 * BaseAppCompatActivity implements it, and BaseFragment offers the same methods.
 */
public interface IBaseActivity {

    void showRoundProgressDialog();

    void closeRoundProgressDialog();

    void showToastMessage(String message);
}
