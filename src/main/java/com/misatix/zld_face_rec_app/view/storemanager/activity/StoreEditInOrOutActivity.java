/*
 * Opens the in/out record screen. It reads a mode flag (intent_01, default true) and a parcelable
 * record (intent_02) from the launching intent, then hands the record to fillData, which returns
 * at once when the record is absent. The screen reuses the in/out creation layout.
 */
package com.misatix.zld_face_rec_app.view.storemanager.activity;

import butterknife.ButterKnife;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.base.BaseAnalyticsActivity;
import com.misatix.zld_face_rec_app.model.storehouse.StoreInOrOutEntity;

public class StoreEditInOrOutActivity extends BaseAnalyticsActivity {

    private boolean isOutDetail;
    StoreInOrOutEntity.ResultsBean resultsBean;

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        isOutDetail = getIntent().getBooleanExtra("intent_01", true);

        resultsBean = getIntent().getParcelableExtra("intent_02");

        fillData(resultsBean);
    }



    private void fillData(StoreInOrOutEntity.ResultsBean resultsBean) {
        if (resultsBean == null) {
            return;
        }


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_create_in_or_out;
    }


}
