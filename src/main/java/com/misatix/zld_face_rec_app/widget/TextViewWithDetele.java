/*
 * A row holding a title text and an icon that serves as a clear button when the title has text and
 * as an arrow otherwise. init inflates R.layout.view_select_linearlayout, binds the two views
 * through ButterKnife and applies the title, hint, size and color attributes. setText and
 * onViewClicked keep the icon in step with the text. Setting text shows the delete icon, and
 * tapping that icon empties the title, restores the arrow and notifies the OnClearListener. With
 * an empty title, tapping the icon acts as a click on the whole row, and the title survives state
 * save and restore through a Bundle.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.util.StringUtil;

public class TextViewWithDetele extends LinearLayout {
    @BindView(R.id.tv_select_tilte)
    TextView tvSelectTilte;
    @BindView(R.id.iv_select_arrow)
    ImageView ivSelectArrow;

    public TextViewWithDetele(Context context) {
        super(context);
        init(null);
    }

    public TextViewWithDetele(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextViewWithDetele(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private OnClearListener onClearListener;//X的响应

    @OnClick(R.id.iv_select_arrow)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_arrow:
                if (StringUtil.isNull(tvSelectTilte.getText().toString())) {
                    performClick();
                } else {
                    // The title is cleared on the TextView directly rather than through setText,
                    // so the icon is reset by hand on the next line.
                    tvSelectTilte.setText("");
                    ivSelectArrow.setImageResource(R.mipmap.arrow_right);
                    if (onClearListener != null) {
                        onClearListener.onClear();
                    }
                }
                break;
        }
    }

    public void setText(String s) {
        tvSelectTilte.setText(StringUtil.getSafeTxt(s));
        // The icon choice is tested on the raw argument s, while the shown text goes through
        // StringUtil.getSafeTxt.
        if (StringUtil.isNotNull(s)) {
            ivSelectArrow.setImageResource(R.mipmap.delete_gray);
        } else {
            ivSelectArrow.setImageResource(R.mipmap.arrow_right);
        }
    }

    public String getText() {
        return tvSelectTilte.getText().toString();
    }

    public TextView getTextView() {
        return tvSelectTilte;
    }


    private void init(AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_select_linearlayout, this, true);
        ButterKnife.bind(this, view);
        // The one-argument constructor passes null attrs, in which case no values from layout XML
        // are read.
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.TextViewWithDetele, 0, 0);
        if (styledAttributes != null) {
            String title = styledAttributes.getString(R.styleable.TextViewWithDetele_selectTitle);
            if (StringUtil.isNotNull(title)) {
                tvSelectTilte.setText(title);
            }
            String hint = styledAttributes.getString(R.styleable.TextViewWithDetele_selectTitleHint);
            if (StringUtil.isNotNull(hint)) {
                tvSelectTilte.setHint(hint);
            }
            // The size is read in pixels, with a 20 px default. The first setTextSize treats that
            // number as sp, but the second call replaces it with the same number in pixels. A 16dp
            // attribute on a density-2 screen therefore ends up as 32 px text.
            int textsize = styledAttributes.getDimensionPixelSize(R.styleable.TextViewWithDetele_selectSize, 20);
            tvSelectTilte.setTextSize(textsize);
            tvSelectTilte.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1f * textsize);
            int color = styledAttributes.getColor(R.styleable.TextViewWithDetele_selectTextColor, Color.BLACK);
            tvSelectTilte.setTextColor(color);
            styledAttributes.recycle();
        }
    }

    public OnClearListener getOnClearListener() {
        return onClearListener;
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent state goes under "super_data" and the title under "save_data"; both are
        // written only when the title view has been bound.
        Bundle bundle = new Bundle();
        Parcelable superData = super.onSaveInstanceState();
        if (tvSelectTilte != null) {
            bundle.putParcelable("super_data", superData);//保存父类的内容
            bundle.putString("save_data", tvSelectTilte.getText().toString());
        }
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        // Restores the superclass state, then the saved title and its matching icon.
        super.onRestoreInstanceState(bundle.getParcelable("super_data"));
        setText(bundle.getString("save_data"));
    }


    public interface OnClearListener {
        void onClear();
    }
}
