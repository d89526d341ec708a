/*
 * Defines the contract between a search overlay view, its presenter and a callback that gets the
 * picked result. The presenter receives typed text, item clicks, exit, back presses, activity
 * results and teardown. The view exposes its host activity and fragment and lets the presenter
 * show or hide it, refill or clear the list and show a toast.
 */
package com.misatix.zld_face_rec_app.presenter.searchlayout;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.misatix.zld_face_rec_app.model.searchlayout.SearchListEntity;
import com.misatix.zld_face_rec_app.widget.search.SearchLayout;

import java.util.List;

public interface ISearchLayout {
    interface Presenter {
        /**
         * The presenter receives the item's list position with the item, but
         * OptionCallback.onItemClick passes only the item on.
         */
        void onItemClick(SearchListEntity item, int position);

        void onTextChanged(String keyword);

        void setOptionCallback(OptionCallback optionCallback);

        void onExitClick();

        /**
         * Returns a boolean so the host can tell whether the search layout used the back press.
         */
        boolean onBackPressed();

        boolean dispatchActivityResult(int requestCode, int resultCode, Intent data);

        void onDestroy();
    }

    interface View {
        Activity getActivity();

        void dismiss();

        Fragment getFragment();

        boolean isShowing();

        /**
         * Returns the SearchLayout so the call can be chained with other calls.
         */
        SearchLayout setHint(String hint);

        void userClickDataItem();

        void show();

        void notifyDataChanged(List<SearchListEntity> searchListEntities);

        void showToast(String describe);

        void onDestroy();

        void clearData();
    }

    /**
     * Gets the result the user picked from the search list, and is registered through
     * Presenter.setOptionCallback.
     */
    interface OptionCallback {
        void onItemClick(SearchListEntity item);
    }
}
