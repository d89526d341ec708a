/*
 * Parses, formats and compares date strings with SimpleDateFormat patterns in the China locale,
 * and shifts or measures dates through Calendar. Most methods build a fresh formatter from the
 * caller's pattern and parse the input. On a ParseException they log it and usually fall back to
 * the original string, 0 or 1. The String overload of getDateTimeDescription parses its input and
 * delegates to the Date overload, which picks a label by comparing the date with the current
 * clock.
 */
package com.cytelio.util;

import android.text.TextUtils;

import com.cytelio.ZldLog.ZldLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class  DateUtil {
	private static final String TAG = "DateUtil";
	public static String getCurrentDate(String pattern){
		SimpleDateFormat dateform=new SimpleDateFormat(pattern,Locale.CHINA);
		return  dateform.format(new Date());
	}

	/**
	 * 获取星期 返回1~7 分别对应日一二三四五六
	 */
	public static int getWeek() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	public static String formatString(String dateString,String opatern,String npattern){
		SimpleDateFormat format=new SimpleDateFormat(opatern,Locale.CHINA);
		Date date=new Date();
		try {
			date=format.parse(dateString);
		} catch (ParseException e) {
			ZldLog.e(TAG, TAG, e);
			// On a parse failure the input is handed back as is, still in its old pattern.
			return dateString;
		}
		return new SimpleDateFormat(npattern,Locale.CHINA).format(date);
	}
	/**
	 * The caller owns both formatters, and SimpleDateFormat is not synchronized, so formatters
	 * shared between threads need outside locking.
	 */
	public static String formatString(String dateString,SimpleDateFormat sdf1,SimpleDateFormat sdf2){
		Date date=null;
		try {
			date=sdf1.parse(dateString);
		} catch (ParseException e) {
			ZldLog.e(TAG, TAG, e);
			return dateString;
		}
		return sdf2.format(date);
	}
	/**
	 *
	 * @param pattern 格式化模式
	 * @param date1 第一日期
	 * @param date2 第二日期
	 * @return -1 表示date1<date2  1表示date1>date2 0表示相同
	 */
	public static int compareDate(String pattern,String date1,String date2) {
		// Equal strings, including two nulls, return 0 without parsing.
		if(TextUtils.equals(date1, date2)){
			return 0;
		}
		SimpleDateFormat format =new SimpleDateFormat(pattern,Locale.CHINA);
		try {
			Date d1 = format.parse(date1);
			Date d2 = format.parse(date2);
			// Date.compareTo yields -1, 0 or 1.
			return d1.compareTo(d2);


		} catch (ParseException e1) {
			ZldLog.e(TAG, TAG, e1);
			// An unparsable date gives 1, the same result as date1 being later.
			return 1;
		}
	}

	/**
	 * Only year and month are compared and days are ignored, so the last day of one month and the
	 * first day of the next give 1.
	 */
	public static int getMonthSpace(String pattern,String date1, String date2) {
		SimpleDateFormat dateform=new SimpleDateFormat(pattern,Locale.CHINA);
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			// If a parse fails, that calendar keeps the current time and the month count is still
			// computed from it.
			c1.setTime(dateform.parse(date1));
			c2.setTime(dateform.parse(date2));
		} catch (ParseException e) {
			ZldLog.e(TAG, TAG, e);

		}
		// Years count as 12 months each, so 2023-12 and 2024-01 give 1.
		return Math.abs((c2.get(Calendar.YEAR)-c1.get(Calendar.YEAR))*12 + c2.get(Calendar.MONTH)-c1.get(Calendar.MONTH));
	}
	public static String get30DayAgoDate(String pattern){
		SimpleDateFormat dateform=new SimpleDateFormat(pattern,Locale.CHINA);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(new Date());
		// Calendar carries the subtraction back across month and year boundaries.
		c2.add(Calendar.DAY_OF_YEAR,-30);
		return  dateform.format(c2.getTime());
	}

	/**
	 * 获取明天
	 */
	public static String getTomorrowDate(String pattern, String date){
		try {
			SimpleDateFormat dateform=new SimpleDateFormat(pattern, Locale.CHINA);
			Calendar c = Calendar.getInstance();
			c.setTime(dateform.parse(date));
			// Adding to DAY_OF_YEAR carries into the next month or year, so the last day of
			// December becomes the first of January.
			c.add(Calendar.DAY_OF_YEAR, 1);
			return dateform.format(c.getTime());
		} catch (ParseException e) {
			ZldLog.e(TAG, "getTomorrowDate()", e);
		} catch (Exception e) {
			ZldLog.e(TAG, "getTomorrowDate()", e);
		}
		// Any failure, including a null pattern or date, returns the input unchanged.
		return date;
	}

	/**
	 * 获取3分钟以前的时间
	 */
	public static String get3MinAgoTime(String pattern, String date){
		try {
			SimpleDateFormat dateform=new SimpleDateFormat(pattern, Locale.CHINA);
			Calendar c = Calendar.getInstance();
			c.setTime(dateform.parse(date));
			// Subtracting minutes carries back across hour and day, so 00:01 becomes 23:58 of the
			// previous day.
			c.add(Calendar.MINUTE, -3);
			return dateform.format(c.getTime());
		} catch (ParseException e) {
			ZldLog.e(TAG, "get5MinAgoTime()", e);
		} catch (Exception e) {
            ZldLog.e(TAG, "get5MinAgoTime()", e);
        }
		return date;
	}

	public static int getDaySpace(String pattern,String date1, String date2) {
		SimpleDateFormat dateform=new SimpleDateFormat(pattern,Locale.CHINA);
		int days=0;
		try {
			Date d1 = dateform.parse(date1);
			Date d2 = dateform.parse(date2);
			// Milliseconds are divided by 86,400,000 and truncated toward zero, so 36 hours gives
			// 1, and a date2 earlier than date1 gives a negative count. A failed parse leaves 0.
			days = (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
		} catch (ParseException e) {
			ZldLog.e(TAG, TAG, e);
		}
		return days;
	}


	public static String getDateTimeDescription(String date,String pattern){
		String tmpDateString=date;
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		try {
			Date dateTime = format.parse(date);
			// If parsing or describing fails, the raw input string is returned.
			tmpDateString = getDateTimeDescription(dateTime);
		} catch (ParseException e) {
			  ZldLog.e(TAG, TAG, e);
		}catch (Exception e){
            ZldLog.e(TAG, TAG, e);
        }

		return tmpDateString;
	}
	public static String getDateTimeDescription(Date date){
		//当前时间
		Calendar nowTime=Calendar.getInstance();

		//查询的时间
		Calendar dateTime=Calendar.getInstance();
		dateTime.setTime(date);


		// Only dates in the current year get relative labels. Any other year, including yesterday
		// when it falls in last year, gets the full format at the end.
		if(nowTime.get(Calendar.YEAR)==dateTime.get(Calendar.YEAR)){
			//年份相等的时候
			int nowDay=nowTime.get(Calendar.DAY_OF_YEAR);
			int dateDay=dateTime.get(Calendar.DAY_OF_YEAR);

			// A difference of 2 or more days, e.g. today as day 100 and the date as day 97, shows
			// month, day and time.
			if((nowDay-dateDay)>=2){
				// 2天及以上显示“MM/dd HH:mm”
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm",Locale.CHINA);
				return sdf.format(date);
			}else if((nowDay-dateDay)==1){
				return "昨天 "+new SimpleDateFormat("HH:mm",Locale.CHINA).format(date);
			}else{

				if(dateDay==nowDay){
					//同一天的时候
					int nowHour=nowTime.get(Calendar.HOUR_OF_DAY);
					int dateHour=dateTime.get(Calendar.HOUR_OF_DAY);

					// Later hours today, and later minutes within the current hour, match no
					// branch and fall through to the full format.
					if(dateHour<nowHour){
						//早于当前小时显示 “HH:mm”
						return new SimpleDateFormat("HH:mm",Locale.CHINA).format(date);
					}else if(dateHour==nowHour){
						//同一小时内显示为XX分钟前或刚刚
						int nowMin=nowTime.get(Calendar.MINUTE);
						int dateMin=dateTime.get(Calendar.MINUTE);
						// With now at 14:20, a time of 14:15 gives "5分钟前", while 14:19 or 14:20
						// gives "刚刚".
						if(nowMin-dateMin>1){
							return nowMin-dateMin+"分钟前";
						}else if(nowMin-dateMin>=0){
							return "刚刚";
						}
					}
				}

			}

		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm",Locale.CHINA);
		return sdf.format(date);
	}


}
