/*
 * Text input that limits its length to maxCount and paints a "length/maxCount" counter in its
 * bottom-right corner. The constructors read XML attributes first. init() then replaces any field
 * still holding the -1 sentinel with a default, installs the length filter, and adds a watcher
 * that redraws after every edit. onDraw draws the normal text, builds the counter paint on first
 * use, and turns the counter red once the limit is reached. setMaxCount swaps the filter and
 * redraws at runtime.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.misatix.zld_face_rec_app.R;
import com.cytelio.util.UiUtil;

public class IndicatorEditText extends AppCompatEditText {

    private TextPaint mPaint;
    private Paint.FontMetricsInt mFontMetrics;
    private int indicatorColor = -1;
    private int maxCount = 200;
    /**
     * Both paddings start at -1 so init() can tell an unset value from an attribute value and fall
     * back to 10dp.
     */
    private float indicatorRightPadding = -1;
    private float indicatorBottomPadding = -1;

    public IndicatorEditText(Context context) {
        super(context);
        init();
    }

    public IndicatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init(); the other order would install the filter with the 200
        // default instead of max_count.
        initAttrs(attrs);
        init();
    }

    public IndicatorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        init();
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs != null){
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorEditText);
            indicatorColor = ta.getColor(R.styleable.IndicatorEditText_indicator_color, getResources().getColor(R.color.text_default_color));
            maxCount = ta.getInteger(R.styleable.IndicatorEditText_max_count, 200);
            // The default is the field itself, still -1 here, so a missing attribute leaves the
            // sentinel for init() to replace.
            indicatorRightPadding = ta.getDimension(R.styleable.IndicatorEditText_indicator_left_padding, indicatorRightPadding);
            indicatorBottomPadding = ta.getDimension(R.styleable.IndicatorEditText_indicator_bottom_padding, indicatorBottomPadding);
            ta.recycle();
        }
    }


    private void init() {
        if (indicatorColor == -1){
            indicatorColor = getResources().getColor(R.color.text_default_color);
        }
        if (indicatorBottomPadding == -1){
            // 默认10dp
            indicatorBottomPadding = UiUtil.dip2px(getContext(),10);
        }
        if (indicatorRightPadding == -1){
            //默认10dp
            indicatorRightPadding = UiUtil.dip2px(getContext(),10);
        }
        //对文本输入框限制字符数量
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Redraw so the counter reflects the new length.
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint and font metrics are built on the first draw, and the baseline calculation
        // below needs both.
        if (mPaint==null){
            initPaint();
        }
        int length = TextUtils.isEmpty(getText()) ? 0 : getText().length();
        // The length filter truncates input, so the length normally stops at maxCount and red
        // shows a full field.
        if (length >= maxCount){
            mPaint.setColor(Color.RED);
        }else{
            mPaint.setColor(indicatorColor);
        }
        String text = String.format("%s/%s",length,maxCount);
        float textWidth = mPaint.measureText(text);
        // Subtracting the font's bottom metric keeps descenders bottomPadding above the lower
        // edge. startX right-aligns the counter, e.g. width 300, text width 40 and padding 30 give
        // 230.
        int baseLine = getHeight() - (int) indicatorBottomPadding - mFontMetrics.bottom;
        float startX = getWidth() - textWidth -  indicatorRightPadding;
        canvas.drawText(text,startX,baseLine,mPaint);
    }

    private void initPaint() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(UiUtil.dip2px(getContext(),12));
        mFontMetrics = mPaint.getFontMetricsInt();
    }

    public void setMaxCount(int maxCount){
        this.maxCount = maxCount;
        // setFilters replaces every existing filter with this single length limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxCount)});
        invalidate();
    }
}
