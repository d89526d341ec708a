/*
 * Renders a square icon: a resource background scaled to 49dp square, with a white, centered text
 * label drawn over it. The constructor sets up the paint, font metrics and background once, and
 * create reuses them until recycler releases them.
 */
package com.misatix.zld_face_rec_app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.cytelio.util.UiUtil;

public class MonthIconCreator
{
	private int mWidth = UiUtil.dip2px(ZLDApplication.getInstance(), 49);
	private int mHeight = UiUtil.dip2px(ZLDApplication.getInstance(), 49);
	private Paint mPaint = new Paint();
	private Paint.FontMetricsInt mFontMetrics;

	private Bitmap image;

	public MonthIconCreator()
	{
		mPaint.setTextSize(UiUtil.sp2px(ZLDApplication.getInstance(), 20));
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Align.CENTER);

		mPaint.setColor(Color.WHITE);
		mFontMetrics = mPaint.getFontMetricsInt();

		image = ImageLoader.decodeResource(ZLDApplication.getInstance().getResources(), R.mipmap.month_bg);
	}

	public Bitmap create(String text)
	{
		Bitmap bitmap = ImageLoader.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Matrix matrix=new Matrix();
		// Scales each axis separately, so a background that is not square is stretched to fill the
		// icon.
		matrix.postScale(((float) (mWidth)) / image.getWidth(), ((float)(mHeight)) / image.getHeight());
		canvas.drawBitmap(image,matrix, mPaint);
		// Centers the text box vertically; e.g. height 98, top -42 and bottom 11 give 49 - 26 + 42
		// = 65 as the baseline.
		final int textY = mHeight / 2 - (mFontMetrics.bottom - mFontMetrics.top) / 2 - mFontMetrics.top;

		canvas.drawText(text, mWidth / 2, textY, mPaint);
		return bitmap;
	}

	public void recycler()
	{
		// Do not call create after this, since it would throw when it reads the null font metrics.
		BitmapUtil.recycleBitmap(image);
		mPaint = null;
		mFontMetrics = null;
	}

}
