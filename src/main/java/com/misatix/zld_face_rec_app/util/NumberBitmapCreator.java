/*
 * Draws a badge bitmap: a 40dp filled circle with white 14sp text centered on it. create shares
 * one paint, switching it to the fill color and back to white, so calls on one instance must not
 * overlap.
 */
package com.misatix.zld_face_rec_app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.cytelio.util.UiUtil;

public class NumberBitmapCreator
{
	private int mWidth = UiUtil.dip2px(ZLDApplication.getInstance(), 40);
	private int mHeight = UiUtil.dip2px(ZLDApplication.getInstance(), 40);
	private Paint mPaint = new Paint();
	private Paint.FontMetricsInt mFontMetrics;

	public NumberBitmapCreator()
	{
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(UiUtil.sp2px(ZLDApplication.getInstance(), 14));
		mPaint.setAntiAlias(true);
		mPaint.setFilterBitmap(true);
		mPaint.setTextAlign(Align.CENTER);
		mFontMetrics = mPaint.getFontMetricsInt();
	}

	public Bitmap create(String text)
	{
		Bitmap bitmap = ImageLoader.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		mPaint.setColor(0xFF008DE8);
		canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2, mPaint);

		mPaint.setColor(Color.WHITE);
		// Centers the span from top to bottom on the circle; e.g. height 80, top -30 and bottom 8
		// give (80 - 8 + 30) / 2 = 51 as the baseline.
		final int textY = (mHeight - mFontMetrics.bottom - mFontMetrics.top) / 2;

		canvas.drawText(text, mWidth / 2, textY, mPaint);
		return bitmap;
	}

	public Bitmap create(int number)
	{
		return create(number + "");
	}

}
