/*
 * A row that inflates R.layout.view_select_time_line into itself and shows a tip text next to an
 * arrow image. The tip can come from the lineTip XML attribute. Each constructor that receives
 * attributes reads it before inflating, so init can apply it. setTip and setTipSize change the
 * text later, and openArrow and closeArrow flip the arrow.
 */
package com.misatix.zld_face_rec_app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;

public class SelectTimeLineView extends LinearLayout {
    /**
     * 提示文本
     */
    private String tip;
    /**
     * 文本字号
     */
    private float tipSize;

    private TextView tvTip;
    private ImageView imgArrow;

    public SelectTimeLineView(Context context) {
        super(context);
        init();
    }

    public SelectTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
        init();
    }

    public SelectTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        init();
    }

    private void initAttr(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.SelectTimeLineView);
            tip = arr.getString(R.styleable.SelectTimeLineView_lineTip);
            arr.recycle();
        }
    }

    private void init() {
        inflate(getContext(), R.layout.view_select_time_line, this);
        tvTip = findViewById(R.id.tv_selected_time);
        imgArrow = findViewById(R.id.img_select_time_tag);
        if (!TextUtils.isEmpty(tip)) {
            tvTip.setText(tip);
        }
    }

    public void setTip(CharSequence t) {
        tvTip.setText(t);
        // t must be non-null, since toString is called on it after the text is shown.
        tip = t.toString();
    }

    public float getTipSize() {
        return tipSize;
    }

    public void setTipSize(float tipSize) {
        this.tipSize = tipSize;
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tipSize);
    }

    public void openArrow() {
        // Rotating about the horizontal axis by 180 degrees turns the arrow upside down. Each call
        // starts a new animator from its fixed start value, so an arrow at another angle jumps to
        // that value first.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imgArrow, "rotationX", 0, 180);
        animator.start();
    }

    public void closeArrow() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imgArrow, "rotationX", 180, 0);
        animator.start();
    }
}
