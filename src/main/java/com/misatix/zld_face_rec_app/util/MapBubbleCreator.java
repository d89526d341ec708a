/*
 * Draws a map marker bitmap: a background image scaled to fill a 100×50 dp bitmap, with the name
 * in 12 sp blue text centred horizontally near the top and followed by " >". Sizes and paint are
 * fixed per instance, and each create() call draws a new bitmap.
 */
package com.misatix.zld_face_rec_app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.cytelio.util.UiUtil;

public class MapBubbleCreator {
    /**
     * The sizes are converted to pixels once, at construction, from the application's display
     * metrics.
     */
    private int mWidth = UiUtil.dip2px(ZLDApplication.getInstance(), 100);
    private int mHeight = UiUtil.dip2px(ZLDApplication.getInstance(), 50);
    private int topPadding = UiUtil.dip2px(ZLDApplication.getInstance(), 8);
    private Paint mPaint = new Paint();
    private Paint.FontMetricsInt mFontMetrics;

    public MapBubbleCreator() {
        mPaint.setTextSize(UiUtil.sp2px(ZLDApplication.getInstance(), 12));
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(ZLDApplication.getInstance().getResources().getColor(R.color.text_blue));

        // The metrics are read after setTextSize, because they depend on the text size.
        mFontMetrics = mPaint.getFontMetricsInt();
    }


    public Bitmap create(String name) {
        // Reset on every call, since a previous long name may have left the value at 10 dp.
        topPadding = UiUtil.dip2px(ZLDApplication.getInstance(), 8);
        // Longer names are cut to six characters, e.g. "ABCDEFGH" → "ABCDEF..." and then
        // "ABCDEF... >".
        if (name.length() > 6) {
            name = name.substring(0, 6) + "...";
            topPadding = UiUtil.dip2px(ZLDApplication.getInstance(), 10);
        }
        name += " >";
        Bitmap bitmap = ImageLoader.createBitmap(mWidth, mHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix m = new Matrix();
        Bitmap bkBitmap = ImageLoader.decodeResource(ZLDApplication.getInstance().getResources(), R.mipmap.bubble_origin);
        // Scales each axis separately, so the background is stretched to exactly mWidth × mHeight
        // regardless of its aspect ratio.
        m.postScale(1f * mWidth / bkBitmap.getWidth(), 1f * mHeight
                / bkBitmap.getHeight());
        canvas.drawBitmap(bkBitmap, m, mPaint);
        // FontMetrics.top is negative (above the baseline), so subtracting it puts the top of the
        // text at topPadding, e.g. 24 − (−30) = 54.
        int baselineY = topPadding - mFontMetrics.top;
        // With CENTER alignment, x is the text's midpoint, so mWidth / 2 centres it horizontally.
        canvas.drawText(name, mWidth / 2, baselineY, mPaint);

        return bitmap;
    }

}
