/*
 * Pairs a place-suggestion presenter, searched by keyword and released in onDestroy, with a view
 * that receives tips and supplies the Context for queries.
 */
package com.misatix.zld_face_rec_app.presenter.poisearch;

import android.content.Context;

import com.amap.api.services.help.Tip;

import java.util.List;

public interface POISearchContract {

    interface Presenter {
        void search(String keyword);

        void onDestroy();
    }

    interface View {
        void onSearchUpdate(List<Tip> tips);

        Context getContext();
    }
}
