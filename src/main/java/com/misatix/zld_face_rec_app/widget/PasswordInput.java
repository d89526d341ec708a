/*
 * Extends an editable text field for passwords, adding two icons drawn onto the right edge: a
 * clear icon that empties the text and an eye icon that switches the text between hidden and
 * shown. The right edge is split into two touch strips, each 30dp wide. The outer strip toggles
 * visibility and the inner strip clears the text, and onTouchEvent tests a tap against them using
 * the same widths that the draw methods use to place the icons. Icon bitmaps are built on first
 * draw, scaled to fixed dp sizes, cached in fields and recycled when the view is detached. Text
 * and focus changes trigger a redraw, because the clear icon appears only while the field has
 * focus and holds text.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.common.ZLDApplication;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.misatix.zld_face_rec_app.util.SimpleTextWatcher;
import com.cytelio.util.UiUtil;

public class PasswordInput extends AppCompatEditText {
    /**
     * One paint object shared by every icon draw and by the bitmap-building methods.
     */
    private Paint mPaint;

    private View.OnFocusChangeListener onFocusChangeListener;

    /***
     * 清空的图片
     */
    private Bitmap clearBitmap;
    private Rect srcClearRect;
    private Rect dstClearRect;

    /**
     * 眨眼图片和睁眼图片
     */
    private Bitmap eyeBitmap;
    private Bitmap eyelashBitmap;
    private Rect srcEyeRect;
    private Rect dstEyeRect;

    /**
     * 是否显示密码
     */
    private boolean showPassword;

    /**
     * Touch-strip widths in pixels, measured from the right edge: eye strip outermost, clear strip
     * just inside it; for example at 2x density both are 60px.
     */
    private int clearXThreshold;
    private int eyeXThreshold;

    /**
     * Target pixel sizes the icon bitmaps are scaled to; they are also used as the source
     * rectangles when drawing.
     */
    private int clearImageWidth;
    private int clearImageHeight;

    private int eyeImageWidth;
    private int eyeImageHeight;

    private int eyelashImageWidth;
    private int eyelashImageHeight;

    public PasswordInput(Context context) {
        super(context);
        init();
    }

    public PasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        showPassword = false;

        Context context = getContext();

        mPaint = new Paint();
        eyeXThreshold = clearXThreshold = UiUtil.dip2px(context, 30);

        clearImageWidth = clearImageHeight = UiUtil.dip2px(context, 15);
        eyeImageWidth = UiUtil.dip2px(context, 20);
        eyeImageHeight = UiUtil.dip2px(context, 15);
        eyelashImageWidth = UiUtil.dip2px(context, 20);
        eyelashImageHeight = UiUtil.dip2px(context, 12);

        // Redraws after every edit so the clear icon appears when text is typed and disappears
        // when the field is emptied.
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                invalidate();
            }
        });

        // The field's own focus listener is taken by this redraw logic, so outside code gets focus
        // events through setCustomOnFocusChangeListener, which is forwarded here.
        setOnFocusChangeListener((v, hasFocus) -> {
            if (onFocusChangeListener != null) {
                onFocusChangeListener.onFocusChange(v, hasFocus);
            }

            invalidate();
        });

        setBackground(null);
        // Caps input at 15 characters, and the input type starts the text in hidden password form
        // to match showPassword being false.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The clear icon is drawn only when the field has both text and focus; the eye icon is
        // always drawn.
        if (!TextUtils.isEmpty(getText()) && isFocused()) {
            drawClearImage(canvas);
        }

        drawEyeImage(canvas);
    }

    /***
     * 绘制清空图片
     *
     * @param canvas
     */
    private void drawClearImage(Canvas canvas) {
        // Built lazily on first draw and rebuilt here after onDetachedFromWindow has nulled it.
        if (clearBitmap == null) {
            createClearBitmap();
        }

        if (srcClearRect == null) {
            srcClearRect = new Rect();
        }

        if (dstClearRect == null) {
            dstClearRect = new Rect();
        }

        srcClearRect.left = 0;
        srcClearRect.top = 0;
        srcClearRect.right = clearImageWidth;
        srcClearRect.bottom = clearImageHeight;

        // Centres the icon in the clear strip: width 300, both strips 30 and icon 15 gives right =
        // 300 - 30 - 15 + 7 = 262 and left = 247, inside the strip that spans 240 to 270.
        dstClearRect.right = getWidth() - eyeXThreshold - clearXThreshold / 2 + clearImageWidth / 2;
        dstClearRect.left = dstClearRect.right - clearImageWidth;

        dstClearRect.top = (getHeight() - clearImageHeight) / 2;
        dstClearRect.bottom = dstClearRect.top + clearImageHeight;

        canvas.drawBitmap(clearBitmap, srcClearRect, dstClearRect, mPaint);
    }

    /**
     * 绘制睁眼和眨眼图片
     *
     * @param canvas
     */
    private void drawEyeImage(Canvas canvas) {
        // Only the bitmap for the current state is created, so the other one is built on the first
        // toggle.
        if (showPassword && eyeBitmap == null) {
            createEyeBitmap();
        }

        if (!showPassword && eyelashBitmap == null) {
            createEyelashBitmap();
        }

        Bitmap bitmap = showPassword ? eyeBitmap : eyelashBitmap;
        int imageWidth = showPassword ? eyeImageWidth : eyelashImageWidth;
        int imageHeight = showPassword ? eyeImageHeight : eyelashImageHeight;

        if (srcEyeRect == null) {
            srcEyeRect = new Rect();
        }

        if (dstEyeRect == null) {
            dstEyeRect = new Rect();
        }

        srcEyeRect.left = 0;
        srcEyeRect.top = 0;
        srcEyeRect.right = imageWidth;
        srcEyeRect.bottom = imageHeight;

        // The eye icon sits flush with the right edge rather than centred in its strip, and it is
        // centred vertically in the view.
        dstEyeRect.right = getWidth();
        dstEyeRect.left = dstEyeRect.right - imageWidth;

        dstEyeRect.top = (getHeight() - imageHeight) / 2;
        dstEyeRect.bottom = dstEyeRect.top + imageHeight;

        canvas.drawBitmap(bitmap, srcEyeRect, dstEyeRect, mPaint);
    }

    /**
     * Draws the resource icon into a fresh bitmap of exactly the target size, so later draws copy
     * it one to one; for example a 60x60 source with a 15x15 target is scaled by 0.25 on each
     * axis.
     */
    private void createClearBitmap() {
        clearBitmap = ImageLoader.createBitmap(clearImageWidth, clearImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clearBitmap);
        Matrix matrix = new Matrix();

        Resources resources = ZLDApplication.getInstance().getResources();
        Bitmap bitmap = ImageLoader.decodeResource(resources, R.mipmap.gray_delete);

        matrix.postScale(clearImageWidth / (float) bitmap.getWidth(), clearImageHeight / (float) bitmap.getHeight());
        canvas.drawBitmap(bitmap, matrix, mPaint);
    }

    private void createEyeBitmap() {
        eyeBitmap = ImageLoader.createBitmap(eyeImageWidth, eyeImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(eyeBitmap);
        Matrix matrix = new Matrix();

        Resources resources = ZLDApplication.getInstance().getResources();
        Bitmap bitmap = ImageLoader.decodeResource(resources, R.mipmap.eye_open);

        matrix.postScale(eyeImageWidth / (float) bitmap.getWidth(), eyeImageHeight / (float) bitmap.getHeight());
        canvas.drawBitmap(bitmap, matrix, mPaint);
    }

    private void createEyelashBitmap() {
        eyelashBitmap = ImageLoader.createBitmap(eyelashImageWidth, eyelashImageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(eyelashBitmap);
        Matrix matrix = new Matrix();

        Resources resources = ZLDApplication.getInstance().getResources();
        Bitmap bitmap = ImageLoader.decodeResource(resources, R.mipmap.eye_close);

        matrix.postScale(eyelashImageWidth / (float) bitmap.getWidth(), eyelashImageHeight / (float) bitmap.getHeight());
        canvas.drawBitmap(bitmap, matrix, mPaint);
    }

    /**
     * Use this instead of setOnFocusChangeListener, which would replace the listener init installs
     * and stop focus changes from redrawing the icons.
     */
    public void setCustomOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // With width 300 and both strips 30, a press at x over 240 is caught here; x over 270
            // (for example 280) toggles visibility, while x between 240 and 270 (for example 250)
            // clears the text only when the field is focused.
            if (event.getX() + eyeXThreshold + clearXThreshold > getWidth()) {
                if (event.getX() + eyeXThreshold > getWidth()) {
                    showPassword = !showPassword;
                    // Switches the transformation and moves the cursor to the end of the text so
                    // it stays after the last character.
                    setTransformationMethod(showPassword ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                    if (!TextUtils.isEmpty(getText())) {
                        setSelection(getText().toString().length());
                    }
                    invalidate();
                } else if (isFocused()) {
                    setText("");
                }

                // Any press inside the two strips is consumed and never reaches the base text
                // handling, even when an unfocused tap on the clear strip did nothing.
                return true;
            }
        }


        return super.onTouchEvent(event);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Recycles the cached icons and nulls the fields so the next draw after reattaching builds
        // them again.
        if (clearBitmap != null) {
            BitmapUtil.recycleBitmap(clearBitmap);
            clearBitmap = null;
        }

        if (eyeBitmap != null) {
            BitmapUtil.recycleBitmap(eyeBitmap);
            eyeBitmap = null;
        }

        if (eyelashBitmap != null) {
            BitmapUtil.recycleBitmap(eyelashBitmap);
            eyelashBitmap = null;
        }
    }

}
