/*
 * Draws a row of star bitmaps for a rating value and lets a touch or drag set that value. The
 * constructors read the XML attributes and decode the full, half and empty star bitmaps. onMeasure
 * makes each star a square as tall as the view and rescales the three bitmaps to that size. onDraw
 * chooses a bitmap for each star from the rating, and onTouchEvent turns the touch x into a rating
 * through computeRatingWithX and passes it to the listener; setRating changes the value without
 * notifying it.
 */
package com.misatix.zld_face_rec_app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.misatix.zld_face_rec_app.R;
import com.misatix.zld_face_rec_app.image.ImageLoader;
import com.misatix.zld_face_rec_app.util.BitmapUtil;
import com.cytelio.util.UiUtil;

/** 自定义评分控件。 */
public class PowerfulRatingBar extends View {
	private static String TAG = "PowerfulRatingBar";
	/** 选中状态的drawable对应的Bitmap */
	private Bitmap selectDrawableBitmap;
	/** 普通状态的drawable对应的Bitmap */
	private Bitmap normalDrawableBitmap;
	/** 半星选中状态的drawable对应的Bitmap */
	private Bitmap halfDrawableBitmap;
	/** 点选星星时是否进行半颗星的粒度进行评分。0 以整颗星进行粒度评分；1 以半颗星的粒度进行评分  */
	private int stepModel = 0;
	/** 总共的星星数量 */
	private int numStarts = 5;
	/** 当前评分值 */
	private double rating = 5d;
	/** 评分改变监听器。 */
	private OnRatingChangedListener onRatingChangedListener;
	/** 星星的宽度。 */
	private int starWidth; 
	/** 星星的高度。 */
	private int starHeight;
	/** 星星之间的间隔。 */
	private int starDivideWidth;
	/** bitmap画笔 */
	private Paint mPaint; 
	/** double型数字的精确程度 */
	private double epsilon = 1e-8;
	
	public PowerfulRatingBar(@NonNull Context context) {
		super(context);
		this.mPaint = new Paint();
		initAttrs(null);
		init();
	}

	public PowerfulRatingBar(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.mPaint = new Paint();
		initAttrs(attrs);
		init();
	}

	public PowerfulRatingBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mPaint = new Paint();
		initAttrs(attrs);
		init();
	}
	
	/** 根据XML参数入设置星星的样式。 Without attrs the default stars and values load. */
	private void initAttrs(@Nullable AttributeSet attrs){
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PowerfulRatingBar);
		// Each bitmap falls back to a bundled mipmap when its attribute is absent; the rating is
		// read as a float and widened to double.
		selectDrawableBitmap = ImageLoader.decodeResource(getResources(), a.getResourceId(R.styleable.PowerfulRatingBar_selectDrawable, R.mipmap.rating_selected));
		normalDrawableBitmap = ImageLoader.decodeResource(getResources(), a.getResourceId(R.styleable.PowerfulRatingBar_normalDrawable, R.mipmap.rating_normal));
		halfDrawableBitmap = ImageLoader.decodeResource(getResources(), a.getResourceId(R.styleable.PowerfulRatingBar_halfDrawable, R.mipmap.rating_half));
		stepModel = a.getInt(R.styleable.PowerfulRatingBar_stepSize, stepModel);
		numStarts = a.getInt(R.styleable.PowerfulRatingBar_numStars, numStarts);
		rating = a.getFloat(R.styleable.PowerfulRatingBar_rating, (float)rating);
		a.recycle();
	}
	
	private void init(){
		starDivideWidth = UiUtil.dip2px(getContext(), 6);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		
        // A wrap_content or unspecified height becomes 35dp, and the star size follows from it.
        if(modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED){
        	sizeHeight = UiUtil.dip2px(getContext(), 35);
        }
        int width = 0;
		if(modeWidth == MeasureSpec.AT_MOST || modeWidth == MeasureSpec.UNSPECIFIED){
			if(numStarts > 1){
				// For example, a height of 70px with 5 stars and a 12px gap gives 5*70 + 4*12 =
				// 398px.
				width = numStarts * sizeHeight + (numStarts - 1) * starDivideWidth;
			}
			else{
				width =  UiUtil.dip2px(getContext(), 35);
			}
		}
		else{
			width = sizeWidth;
		}
		
		setMeasuredDimension(width, sizeHeight);
		//星星的高度和宽度取View的测量高度
		starWidth = starHeight = getMeasuredHeight();
		//进行Bitmap的抗锯齿缩放
    	if(starWidth > 0 && starHeight > 0){
    		// Each call replaces the fields with copies scaled to the current height and recycles
    		// the previous bitmaps, so the old references must not be used afterwards.
    		selectDrawableBitmap = scaleBitmap(selectDrawableBitmap, starWidth, starHeight);
    		normalDrawableBitmap = scaleBitmap(normalDrawableBitmap, starWidth, starHeight);
    		halfDrawableBitmap = scaleBitmap(halfDrawableBitmap, starWidth, starHeight);
    	}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(numStarts > 0){
			for(int tempStart = 1; tempStart <= numStarts; tempStart ++){
				Bitmap tempStartBitmap = null;
				// Example: rating 2.5 draws stars 1 and 2 full, star 3 half and stars 4 and 5
				// empty; rating 3.3 is not near any x.5 value, so it draws 3 full stars and 2
				// empty ones.
				if(rating >= tempStart){
					//选中状态
					tempStartBitmap = this.selectDrawableBitmap;
				}
				else if(rating < tempStart){
					if(Math.abs(rating - (tempStart - 0.5)) < epsilon){
						//半星选中状态。
						tempStartBitmap = this.halfDrawableBitmap;
					}
					else{
						//普通状态
						tempStartBitmap = this.normalDrawableBitmap;
					}
				}
				if(tempStartBitmap != null){
					// Star n starts at (n-1)*(starWidth+starDivideWidth), which matches the width
					// worked out in onMeasure.
					canvas.drawBitmap(tempStartBitmap, (starWidth * (tempStart - 1)) + starDivideWidth * (tempStart - 1), 0, mPaint);
				}
			}
		}
	}

	/** 缩放Bitmap进行抗锯齿，并回收原Bitmap
	 * @throws NullPointerException
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, int destW, int destH) {
		// A null bitmap throws here; the scale factors are worked out in double and stored as
		// floats for the Matrix.
		int srcW = bitmap.getWidth();
		int srcH = bitmap.getHeight();

		Matrix matrix = new Matrix();
		float scaleX = (float) ((double) destW / srcW);
		float scaleY = (float) ((double) destH / srcH);
		matrix.postScale(scaleX, scaleY);

		Bitmap retVal = ImageLoader.createBitmap(bitmap, 0, 0, srcW, srcH, matrix, true);
		// The source is recycled once the filtered copy exists, so callers must keep only the
		// returned bitmap.
		BitmapUtil.recycleBitmap(bitmap);

		return retVal;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int currentAction = event.getAction();
		switch (currentAction) {
		  case MotionEvent.ACTION_DOWN:
	            {
	            	int tempCurrentX = (int) event.getX();
	            	// The listener is called on every down and move event, even when the rating
	            	// has not changed; ACTION_UP is ignored.
	            	rating = computeRatingWithX(tempCurrentX);
					invalidate();
					if(onRatingChangedListener != null){
						onRatingChangedListener.onRatingChanged(rating);
					}
					performClick();
	                break;
	            }
			case MotionEvent.ACTION_MOVE:{
				int tempCurrentX = (int) event.getX();
				rating = computeRatingWithX(tempCurrentX);
				invalidate();
				if(onRatingChangedListener != null){
					onRatingChangedListener.onRatingChanged(rating);
				}
				break;
			}
		}
		
		// Move events keep arriving only if this returns true for ACTION_DOWN, so it does even
		// when the view is not clickable.
		super.onTouchEvent(event);
		return true;
	}
	
	/**
	 * 根据触摸点的X坐标计算评分；超出所有星星时取最大评分
	 */
	private double computeRatingWithX(int positonX){
		double rating = 0d;
		if(numStarts > 1){
			// Each boundary lies halfway into the gap after a star, and the last boundary is the
			// right edge of the last star. With starWidth 100 and gap 12, the boundaries are 106,
			// 218 and so on.
			int tempDivideX = starDivideWidth/2;
			int tempStartX = 0;
			int starHalfWidth = starWidth / 2;
			for(int i = 1; i <= numStarts; i++){
				tempStartX += starWidth + ((i == 1 || i == numStarts) ? 1 : 2) * tempDivideX; 
				if(positonX >= tempStartX){
					continue;
				}
				
				if(stepModel == 0){
					rating = i;
				}
				else{
					// In half-step mode the split falls at the star's centre (50 for star 1
					// above); the last star's boundary is its end, with no half gap after it.
					if(positonX > (i == numStarts ? tempStartX - starHalfWidth : tempStartX - starHalfWidth - tempDivideX)){
						rating = i;
					}
					else{
						rating = i - 0.5;
					}
				}
				
				break;
			}// for end
		}
		else{
			// With one star or none, every touch returns 1.
			return 1d;
		}
		
		// The loop only leaves the value at 0 when x lies past the last star, because every value
		// it assigns is at least 0.5; that case becomes the full rating.
		if(Math.abs(rating - 0) < epsilon){
			rating = numStarts;
		}
		return rating;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		//回收bitmap对象
		BitmapUtil.recycleBitmap(selectDrawableBitmap);
		BitmapUtil.recycleBitmap(normalDrawableBitmap);
		BitmapUtil.recycleBitmap(halfDrawableBitmap);
	}
	
	/**
	 * 设置评分改变监听器
	 */
	public void setOnRatingChangedListener(
			OnRatingChangedListener onRatingChangedListener) {
		this.onRatingChangedListener = onRatingChangedListener;
	}
	/**
	 * 给评分栏赋值
	 */
	public void setRating(float curRating) {
		// Out-of-range values are clamped, so 7 becomes 5 with five stars. The listener is not
		// told about the change.
		if(curRating > numStarts){
			curRating = numStarts;
		}
		if(curRating < 0){
			curRating = 0;
		}
		this.rating = curRating;
		invalidate();
	}

	/**
	 * 获取评分栏当前的评分值
	 */
	public double getRating() {
		return rating;
	}
	
	/**
	 * 评分改变监听器
	 */
	public static interface OnRatingChangedListener{
		/**
		 * 评分改变
		 */
		void onRatingChanged(double curRating);
	}
}
