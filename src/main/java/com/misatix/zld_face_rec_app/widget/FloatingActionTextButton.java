/*
 * Floating action button that also paints a text title centered on its face. Title, color and size
 * come only from XML attributes, read once during construction; without attributes nothing extra
 * is drawn.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.clans.fab.FloatingActionButton;
import com.misatix.zld_face_rec_app.R;

public class FloatingActionTextButton extends FloatingActionButton {

	private Paint mPaint;
	private String mTitleText;
	private int mTitleTextColor;
	private int mTitleTextSize;
	private Rect mBound;

	public FloatingActionTextButton(Context context) {
		super(context);
		// A null set returns early, leaving mPaint and mBound null, which onDraw checks.
		initView(null);
	}

	public FloatingActionTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	public FloatingActionTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(attrs);
	}

	public FloatingActionTextButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(attrs);
	}

	private void initView(AttributeSet attrs) {
		if(attrs == null){
			return;
		}
		final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.FloatingActionTextButton, 0, 0);
		mTitleText = a.getString(R.styleable.FloatingActionTextButton_fabTitle);
		mTitleTextColor = a.getColor(R.styleable.FloatingActionTextButton_fabTitleColor, Color.WHITE);
		// Defaults are white text at 16sp converted to pixels for this screen.
		mTitleTextSize = a.getDimensionPixelSize(R.styleable.FloatingActionTextButton_fabTitleSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		a.recycle();
		mPaint = new Paint();
		mPaint.setTextSize(mTitleTextSize);
		mPaint.setColor(mTitleTextColor);
		mPaint.setAntiAlias(true);
		mBound = new Rect();
		// Bounds are measured once here, and only when the title attribute is present.
		if (mTitleText != null) {
			mPaint.getTextBounds(mTitleText, 0, mTitleText.length(), mBound);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// without attributes there is no title to draw
		if (mTitleText == null || mBound == null) {
			return;
		}
		// x is half the width minus half the text width, y is the baseline at half the height plus
		// half the text height, both nudged 2 px; for a 100 px button and a 40 by 20 text bound
		// this gives x 28 and y 58.
		canvas.drawText(mTitleText, getWidth() / 2 - mBound.width() / 2 - 2, getHeight() / 2 + mBound.height() / 2 - 2, mPaint);
	}
}
