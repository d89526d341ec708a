/*
 * Treats two numbers as equal when their absolute difference is below 1E-8.
 */
package com.misatix.zld_face_rec_app.util;

public class NumberUtil
{
	private static double epsilon = 1E-8;

	public static boolean equals(float first, float second)
	{
		return Math.abs(first - second) < epsilon;
	}

	public static boolean equals(double first, double second)
	{
		return Math.abs(first - second) < epsilon;
	}
}
