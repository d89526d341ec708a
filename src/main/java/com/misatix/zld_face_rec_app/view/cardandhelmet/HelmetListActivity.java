package com.misatix.zld_face_rec_app.view.cardandhelmet;

public class HelmetListActivity extends CardAndHelmetListActivity {
    @Override
    int getCurType() {
        // Tells this list apart from LocationCardListActivity, which returns TYPE_CARD.
        return TYPE_HELMET;
    }
}
