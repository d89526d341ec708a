/*
 * Placeholder shown for empty content: a vertical, centered layout holding an image above a line
 * of text. The image resource and text come from the emptyImage and emptyText attributes or from
 * the two setters. The view starts hidden, so callers must make it visible themselves.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.util.UiUtil;

/**
 * 空页面视图
 */
public class EmptyView extends LinearLayout {

    private CharSequence emptyText;
    /**
     * -1 means no image; init only applies ids above zero.
     */
    private int emptyResId = -1;
    private TextView emptyTextView;
    private ImageView emptyImageView;

    public EmptyView(Context context) {
        super(context);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init so init can apply the image and text they set; the
        // one-argument constructor skips this and starts blank.
        initAttr(attrs);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttr(attrs);
        init();
    }

    private void initAttr(AttributeSet attrs) {
        if(attrs != null){
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
            // emptyResId keeps -1 when no image is given.
            emptyResId = a.getResourceId(R.styleable.EmptyView_emptyImage, emptyResId);
            emptyText = a.getString(R.styleable.EmptyView_emptyText);
            a.recycle();
        }
    }

    /**
     * Only passes through to LinearLayout; the GONE call in init goes through here too.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    private void init() {

        setVisibility(GONE);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        emptyImageView = getEmptyImageView();
        emptyTextView = getEmptyTextView();

        addView(emptyImageView);
        addView(emptyTextView);

        if(emptyResId > 0)
            emptyImageView.setImageResource(emptyResId);
        if(!TextUtils.isEmpty(emptyText))
            emptyTextView.setText(emptyText);
    }

    private ImageView getEmptyImageView() {
        Context context = getContext();
        ImageView imageView = new ImageView(context);
        // Fixed 190 by 258 dip image slot, set even when no image is given.
        LayoutParams lp = new LayoutParams(UiUtil.dip2px(context, 190), UiUtil.dip2px(context, 258));
        imageView.setLayoutParams(lp);
        return imageView;
    }

    private TextView getEmptyTextView() {
        Context context = getContext();
        TextView textView = new TextView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 50 dip bottom margin is part of the centered block, so it shifts the image and text
        // upward.
        lp.bottomMargin = UiUtil.dip2px(context, 50);
        textView.setLayoutParams(lp);
        textView.setTextSize(17);
        textView.setTextColor(getResources().getColor(R.color.text_default_color));
        return textView;
    }

    public void setEmptyTip(CharSequence text) {
        this.emptyText = text;
        if(emptyTextView != null)
            emptyTextView.setText(text);
    }

    public void setEmptyImage(int resId) {
        // Stored and applied at once, without the above-zero check init uses.
        this.emptyResId = resId;
        if (emptyImageView != null)
            emptyImageView.setImageResource(resId);
    }
}
