/*
 * Fetches AMap input tips for typed keywords while keeping at most one request in flight. A
 * keyword typed during a request replaces any waiting one, and when the reply arrives the newest
 * waiting keyword is searched next, so intermediate keywords are dropped.
 */
package com.misatix.zld_face_rec_app.presenter.poisearch;

import android.text.TextUtils;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

public class POISearchPresenter implements POISearchContract.Presenter, Inputtips.InputtipsListener {
    private POISearchContract.View mPOISearchView;
    /**
     * Holds only the newest pending keyword, since search clears it before each offer.
     */
    private Queue<String> mSearchQueue = new ArrayDeque<>(1);
    private boolean searching;

    public POISearchPresenter(POISearchContract.View view) {
        mPOISearchView = view;
    }

    @Override
    public void search(String keyword) {
        if (!mSearchQueue.isEmpty())
            mSearchQueue.clear();

        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword discards any pending search and clears the results at once.
            mPOISearchView.onSearchUpdate(Collections.<Tip>emptyList());
        } else {
            mSearchQueue.offer(keyword);
            if (!searching) {
                searching = true;
                doSearch();
            }
        }
    }

    private void doSearch() {
        if (mPOISearchView != null && !mSearchQueue.isEmpty()) {
            InputtipsQuery query = new InputtipsQuery(mSearchQueue.poll(), null);
            // Suggestions are not limited to a city; the city argument is null.
            query.setCityLimit(false);
            Inputtips inputtips = new Inputtips(mPOISearchView.getContext(), query);
            inputtips.setInputtipsListener(this);
            inputtips.requestInputtipsAsyn();
        } else {
            searching = false;
        }
    }

    @Override
    public void onDestroy() {
        // Afterwards doSearch just clears searching, and arriving results are not forwarded.
        mPOISearchView = null;
    }

    @Override
    public void onGetInputtips(List<Tip> list, int code) {
        // An older request's results are still shown after the queued request starts; a null or
        // empty list is not forwarded.
        searching = !mSearchQueue.isEmpty();
        if (!mSearchQueue.isEmpty())
            doSearch();
        if (mPOISearchView != null && list != null && !list.isEmpty())
            mPOISearchView.onSearchUpdate(list);
    }
}
