/*
 * Reads the default display's pixel size through the application context, and tells which half of
 * the screen a raw x coordinate falls in.
 */
package com.misatix.zld_face_rec_app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils
{
	public static int getWidth(Context context)
	{
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	public static int getHeight(Context context)
	{
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	public static boolean isInRight(Context context, int rawX)
	{
		return rawX > getWidth(context) / 2;
	}

	public static boolean isInLeft(Context context, int rawX)
	{
		// A point exactly at width / 2 is in neither half; with width 1081 the middle is 540 after
		// integer division.
		return rawX  < getWidth(context) / 2;
	}
}
