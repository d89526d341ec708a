package com.misatix.zld_face_rec_app.view.cardandhelmet;

public class LocationCardListActivity extends CardAndHelmetListActivity {

    @Override
    int getCurType() {
        // Tells this list apart from HelmetListActivity, which returns 2.
        return 1;
    }
}
