/*
 * Renders a read-only search anchor in one of two states: a hint with an icon, or a selected text
 * with a clear button. setSearchText switches states according to whether the text is empty. The
 * clear button empties the text, returns to the hint state and then notifies the OnClearListener,
 * if one is set. The hint comes from the searchHint XML attribute, falls back to a default when
 * missing or empty, and can be replaced later with setHint.
 */
package com.misatix.zld_face_rec_app.widget.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;

public class SearchAnchorView extends FrameLayout {

    private TextView tvSearchTip,tvSearchAnchorSelectText;
    private ImageView imgSearchAnchorIcon, imgSearchAnchorClear;
    private String searchHint;
    private OnClearListener onClearListener;

    public SearchAnchorView(@NonNull Context context) {
        this(context, null);
    }

    public SearchAnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SearchAnchorView);
            // The searchHint attribute supplies the hint.
            searchHint = array.getString(R.styleable.SearchAnchorView_searchHint);
            array.recycle();
        }
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_search_anchor, this);
        tvSearchTip = findViewById(R.id.tv_search_anchor_tip);
        imgSearchAnchorIcon = findViewById(R.id.img_search_anchor_icon);
        imgSearchAnchorClear = findViewById(R.id.img_search_anchor_clear);
        tvSearchAnchorSelectText = findViewById(R.id.tv_search_anchor_select_text);
        // The default applies both when no attrs were given and when the attribute is empty.
        if (TextUtils.isEmpty(searchHint)) {
            searchHint = "请输入搜索内容";
        }
        tvSearchTip.setHint(searchHint);
        // The view is reset before the listener runs, so the callback sees the anchor already in
        // its empty state.
        imgSearchAnchorClear.setOnClickListener(view -> {
            tvSearchAnchorSelectText.setText("");
            showEmptyView();
            if (null!=onClearListener){
                onClearListener.onClear();
            }
        });
    }

    /**
     * Needs init to have run, which the constructor guarantees. Unlike init, this applies no
     * default, so a null or empty hint shows no hint.
     */
    public void setHint(String hint) {
        searchHint = hint;
        tvSearchTip.setHint(searchHint);
    }


    /**
     * Null and "" both lead to the hint state; any other text shows the clear button with that
     * text.
     */
    public void setSearchText(String text) {
        if (TextUtils.isEmpty(text)) {
            showEmptyView();
            tvSearchAnchorSelectText.setText("");
        } else {
            showSearchedTextView();
            tvSearchAnchorSelectText.setText(text);
        }
    }


    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public interface OnClearListener{
        void onClear();
    }

    /**
     * Hint state: the tip and icon are shown, and the selected text is cleared and hidden along
     * with the clear button.
     */
    private void showEmptyView() {
        imgSearchAnchorClear.setVisibility(GONE);
        tvSearchAnchorSelectText.setText("");
        tvSearchAnchorSelectText.setVisibility(GONE);
        tvSearchTip.setVisibility(VISIBLE);
        imgSearchAnchorIcon.setVisibility(VISIBLE);
    }

    private void showSearchedTextView() {
        imgSearchAnchorClear.setVisibility(VISIBLE);
        tvSearchAnchorSelectText.setVisibility(VISIBLE);

        // INVISIBLE keeps the tip's space in the layout, whereas the icon is set to GONE and gives
        // up its space.
        tvSearchTip.setVisibility(INVISIBLE);
        imgSearchAnchorIcon.setVisibility(GONE);
    }

}
