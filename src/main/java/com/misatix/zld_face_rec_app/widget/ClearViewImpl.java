/*
 * Adds a tappable clear icon to a TextView that implements IView; the host forwards its onDraw and
 * onTouchEvent calls here. The icon is drawn at the right edge, vertically centered, whenever
 * needShowClearIcon returns true, and a touch down near that edge empties the text. Text and focus
 * changes invalidate the view, so the icon's visibility is checked again on the next draw. After
 * onDestroy, onDraw and onTouchEvent do nothing.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.SimpleTextWatcher;
import com.cytelio.util.UiUtil;

/**
 * @desc : 清除TextView
 */

public class ClearViewImpl {

    private IView mView;  //当前实现类
    private Paint mPaint; //画笔
    private Bitmap clearBitmap; //x图标Bitmap
    private int clearImageWidth; //x图标宽度
    private int clearImageHeight;//x图标高度
    private Rect srcRect; //裁剪区域
    private Rect dstRect; //绘制区域
    private int clearXThreshold; //x图标点击生效的阈值
    /**
     * An outside listener to chain, because the constructor takes over the view's own focus
     * listener; it has to be set through setOnFocusChangeListener here, not on the view.
     */
    private View.OnFocusChangeListener onFocusChangeListener;

    public ClearViewImpl(IView view) {
        mView = view;
        Context context = mView.getView().getContext();
        // The hit zone is 30 dp wide against a 15 dp icon, so taps a little to the left of the
        // icon also count.
        clearXThreshold = UiUtil.dip2px(context, 30);
        mPaint = new Paint();
        clearImageWidth = UiUtil.dip2px(context, 15);
        clearImageHeight = clearImageWidth;
        mView.getView().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                view.getView().invalidate();
            }
        });

        mView.getView().setOnFocusChangeListener((v, hasFocus) -> {
            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocusChange(v, hasFocus);
            }
            view.getView().invalidate();
        });
    }

    public void onDraw(Canvas canvas) {
        if (mView != null && mView.needShowClearIcon()) {
            // The icon bitmap is built on the first draw that needs it and reused after that.
            if (clearBitmap == null) {
                createClearBitmap();
            }

            if (srcRect == null) {
                srcRect = new Rect();
            }
            if (dstRect == null) {
                dstRect = new Rect();
            }
            //裁剪左上角为原点
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = clearImageWidth;
            srcRect.bottom = clearImageHeight;
            //绘制的区域
            dstRect.right = mView.getView().getWidth();
            // Right-aligned and vertically centered: a view 300 px wide and 100 px high with a 30
            // px icon gets left 270, right 300, top 35 and bottom 65.
            dstRect.left = dstRect.right - clearImageWidth;
            dstRect.top = (mView.getView().getHeight() - clearImageHeight) / 2;
            dstRect.bottom = dstRect.top + clearImageHeight;
            canvas.drawBitmap(clearBitmap, srcRect, dstRect, mPaint);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (mView == null) {
            return false;
        }
        // Only ACTION_DOWN is checked; returning true consumes the event, so the host does not
        // also handle it.
        if (mView.needShowClearIcon() && event.getAction() == MotionEvent.ACTION_DOWN && (event.getX() + clearXThreshold > mView.getView().getWidth())) {
            mView.getView().setText("");
            return true;
        }
        return false;
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    interface IView {
        boolean needShowClearIcon();

        TextView getView();
    }

    /**
     * Clearing mView makes every later onDraw and onTouchEvent return early, so the nulled paint
     * is never reached.
     */
    public void onDestroy() {
        mView = null;
        mPaint = null;
        onFocusChangeListener = null;
        if (clearBitmap != null) {
            BitmapUtil.recycleBitmap(clearBitmap);
            clearBitmap = null;
        }
    }


    private void createClearBitmap() {
        clearBitmap = ImageLoader.createBitmap(clearImageWidth, clearImageHeight, Bitmap.Config.ARGB_8888);

        // get a canvas to paint over the bitmap
        Canvas canvas = new Canvas(clearBitmap);

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();

        // The resource image is scaled by the width and height ratios so that it fills the icon
        // bitmap exactly; for example, a 60 px source and a 30 px icon give a scale of 0.5.
        Bitmap clearSrcBitmap = ImageLoader.decodeResource(ZLDApplication.getInstance().getResources(), R.mipmap.gray_delete);

        // resize the bit map
        matrix.postScale((float) clearImageWidth / clearSrcBitmap.getWidth(), (float) clearImageHeight / clearSrcBitmap.getHeight());

        // draw the scaled icon onto the bitmap
        canvas.drawBitmap(clearSrcBitmap, matrix, mPaint);
    }
}
