package com.misatix.zld_face_rec_app.view.cardandhelmet;

public class LocationCardListActivity extends CardAndHelmetListActivity {

    @Override
    int getCurType() {
        // Tells this list apart from HelmetListActivity, which returns TYPE_HELMET.
        return TYPE_CARD;
    }
}
