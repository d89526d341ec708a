/*
 * Restyles the support SearchView's internal widgets as soon as it is constructed. It finds the
 * query text field by its resource name in the app package and the plate behind it by id. It sets
 * the hint color, text color and a 14sp text size, then makes the plate transparent. The text
 * field is kept for callers through getmEdit.
 */
package com.misatix.zld_face_rec_app.widget.customsearch;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.misatix.zld_face_rec_app.R;

public class DlSearchView extends SearchView {

    private SearchAutoComplete mEdit;
    public DlSearchView(Context context) {
        this(context,null);
    }

    public DlSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DlSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // getIdentifier returns 0 when no id with that name exists in this package; the null check
        // below covers a text field that is not found.
        int searchSrcTextId = context.getResources().getIdentifier("search_src_text", "id", context.getPackageName());
        mEdit = (SearchAutoComplete) findViewById(searchSrcTextId);
        if(mEdit != null){
            mEdit.setHintTextColor(getResources().getColor(R.color.color_b4b4b4));
            mEdit.setTextColor(getResources().getColor(R.color.black));
            mEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }
        View v = findViewById(R.id.search_plate);
        if(v!=null){
            v.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * Returns null if init did not find the text field.
     */
    public SearchAutoComplete getmEdit() {
        return mEdit;
    }

}
