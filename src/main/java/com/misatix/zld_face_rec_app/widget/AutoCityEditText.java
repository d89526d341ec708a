/*
 * Offers district-name suggestions while the user types. Each non-empty text change starts an
 * asynchronous AMap district search for the full text. A successful reply that still matches the
 * current text replaces the stored DistrictItem list and the adapter's names in the same order.
 * Clearing the text clears both lists.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

import java.util.ArrayList;
import java.util.List;

public class AutoCityEditText extends AppCompatAutoCompleteTextView {
    /**
     * 检索结果list
     */
    private List<DistrictItem> searchList = new ArrayList<>();
    /**
     * 传递给adapter的list
     */
    private List<String> listData = new ArrayList<>();


    private ArrayAdapter<String> adapter;

    /**
     * Constructors chain down to the three-argument form, so init runs exactly once per instance.
     */
    public AutoCityEditText(Context context) {
        this(context,null);
    }

    public AutoCityEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoCityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // The adapter is built on listData and edited through the adapter, since its filter
        // keeps its own copy of the list.
        adapter = new ArrayAdapter<>(this.getContext(), android.R.layout.simple_list_item_1, listData);
        setAdapter(adapter);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, for example after the user deletes everything, removes all stored
                // results and suggestions.
                if (TextUtils.isEmpty(s)) {
                    searchList.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    DistrictSearch districtSearch;
                    try {
                        // A new search object is made for every change. If construction fails, the
                        // error is printed and this keystroke gets no search.
                        districtSearch = new DistrictSearch(getContext());
                    } catch (AMapException e1) {
                        e1.printStackTrace();
                        return;
                    }
                    DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
                    districtSearchQuery.setKeywords(s.toString());
                    // Only names are used, so boundary data is not requested.
                    districtSearchQuery.setShowBoundary(false);
                    districtSearch.setQuery(districtSearchQuery);
                    districtSearch.setOnDistrictSearchListener(districtResult -> {
                        // Only a result with error code CODE_AMAP_SUCCESS updates the lists. Any other
                        // code, or a null or empty district list, keeps the previous suggestions.
                        if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS
                                && TextUtils.equals(districtSearchQuery.getKeywords(), getText())) {
                            // Reached only when the query's keywords still equal the current text,
                            // so a reply to an older keystroke is discarded. This local list
                            // shadows the field, which is reached through AutoCityEditText.this.
                            ArrayList<DistrictItem> searchList = districtResult.getDistrict();
                            if (searchList != null && !searchList.isEmpty()) {
                                AutoCityEditText.this.searchList.clear();
                                AutoCityEditText.this.searchList.addAll(searchList);

                                adapter.clear();
                                // Names are added in result order to keep the index pairing with
                                // searchList.
                                for (DistrictItem item : AutoCityEditText.this.searchList) {
                                    adapter.add(item.getName());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    // Returns immediately. The listener above runs when the reply arrives.
                    districtSearch.searchDistrictAnsy();
                }
            }
        });
    }
}
