/*
 * Static date and time helpers with no shared state. Most read the device clock in its default
 * zone and build zero-padded strings in fixed layouts. Others parse date strings and compare them,
 * or trim hour and minute option lists to what is still ahead today. Each call reads the clock
 * afresh, so two calls can fall on different sides of a minute or day boundary. The parsing
 * methods throw on text that does not match their pattern, except getTime(String), which returns
 * null.
 */
package com.rz.business.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {

	/**
	 * @功能描述 获取当前系统的日期 精确到日
	 */
	public static String CurrentTime() {
		// Produces "yyyy-MM-dd"; Calendar.MONTH is zero-based, hence the +1, and single digits get
		// a leading zero, e.g. 3 becomes "03".
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH) + 1;
		String mon = null;
		mon = (mMonth < 10) ? ("0" + mMonth) : ("" + mMonth);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		String day = null;
		day = (mDay < 10) ? ("0" + mDay) : ("" + mDay);
		String times = mYear + "-" + mon + "-" + day;
		return times;
	}

	/**
	 * @功能描述 获取当前系统的日期 精确到分钟
	 */
	public static String StockTime() {
		// The result puts two spaces between the date and the time.
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH) + 1;
		String mon = null;
		mon = (mMonth < 10) ? ("0" + mMonth) : ("" + mMonth);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		String day = null;
		day = (mDay < 10) ? ("0" + mDay) : ("" + mDay);
		int mHour = c.get(Calendar.HOUR_OF_DAY);
		String hour = null;
		hour = (mHour < 10) ? ("0" + mHour) : ("" + mHour);
		int mMinute = c.get(Calendar.MINUTE);
		String min = null;
		min = (mMinute < 10) ? ("0" + mMinute) : ("" + mMinute);
		String times = mYear + "-" + mon + "-" + day + "  " + hour + ":" + min;
		return times;
	}

	/**
	 * @功能描述 获取当前系统的时间 精确到秒
	 */
	public static String StockTimes() {
		Calendar c = Calendar.getInstance();
		int mHour = c.get(Calendar.HOUR_OF_DAY);
		String hour = null;
		hour = (mHour < 10) ? ("0" + mHour) : ("" + mHour);
		int mMinute = c.get(Calendar.MINUTE);
		String min = null;
		min = (mMinute < 10) ? ("0" + mMinute) : ("" + mMinute);
		int mSecond = c.get(Calendar.SECOND);
		String sec = null;
		sec = (mSecond < 10) ? ("0" + mSecond) : ("" + mSecond);
		String times = hour + ":" + min + ":" + sec;
		return times;
	}

	public static String HourMinute() {
		Calendar c = Calendar.getInstance();
		int mHour = c.get(Calendar.HOUR_OF_DAY);
		String hour = null;
		hour = (mHour < 10) ? ("0" + mHour) : ("" + mHour);
		int mMinute = c.get(Calendar.MINUTE);
		String min = null;
		min = (mMinute < 10) ? ("0" + mMinute) : ("" + mMinute);

		String times = hour + ":" + min;
		return times;
	}

	/**
	 * Both strings are parsed as UTC midnights so the gap is a whole number of days with no
	 * daylight-saving drift. The order of the arguments does not matter because of abs. For
	 * example, the 5th and the 3rd of a month give 2 and the third label; gaps of 3 or more days
	 * get the last label.
	 */
	public static String DateCompare(String s1, String s2) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date d1 = sdf.parse(s1);
		Date d2 = sdf.parse(s2);
		String today;
		if (Math.abs((d1.getTime() - d2.getTime()) / 86400000) == 0) {
			today = "今天";
		} else if (Math.abs((d1.getTime() - d2.getTime()) / 86400000) == 1) {
			today = "昨天";
		} else if (Math.abs((d1.getTime() - d2.getTime()) / 86400000) == 2) {
			today = "前天";
		} else {
			today = "两天前";
		}
		return today;
	}
	/**
	 * Counts months from s1 to s2, positive when s2 is later. November of one year to February of
	 * the next gives 12 + (1 - 10) = 3.
	 */
	public static int DatesCompare(String s1, String s2) throws Exception{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		Date d1 = sdf.parse(s1);
		Date d2 = sdf.parse(s2);
		int m1 = (d2.getYear() - d1.getYear())*12;
		int m2 = (d2.getMonth() - d1.getMonth());
		return m1+m2;
	}
	/**
	 * @功能描述 获取当前系统的时间 --日和时间相拼接 精确到秒
	 */
	public static String LogTime() {
		// Same fields as StockTime plus seconds, with a single space between date and time.
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH) + 1;
		String mon = null;
		mon = (mMonth < 10) ? ("0" + mMonth) : ("" + mMonth);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		String day = null;
		day = (mDay < 10) ? ("0" + mDay) : ("" + mDay);
		int mHour = c.get(Calendar.HOUR_OF_DAY);
		String hour = null;
		hour = (mHour < 10) ? ("0" + mHour) : ("" + mHour);
		int mMinute = c.get(Calendar.MINUTE);
		String min = null;
		min = (mMinute < 10) ? ("0" + mMinute) : ("" + mMinute);
		int mSecond = c.get(Calendar.SECOND);
		String sec = null;
		sec = (mSecond < 10) ? ("0" + mSecond) : ("" + mSecond);
		String times = mYear + "-" + mon + "-" + day + " " + hour + ":" + min
				+ ":" + sec;
		return times;
	}

	/**
	 * Leaves out the year, giving "MM-dd HH:mm".
	 */
	public static String getLastTime() {
		Calendar c = Calendar.getInstance();
		int mMonth = c.get(Calendar.MONTH) + 1;
		String mon = null;
		mon = (mMonth < 10) ? ("0" + mMonth) : ("" + mMonth);
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		String day = null;
		day = (mDay < 10) ? ("0" + mDay) : ("" + mDay);
		int mHour = c.get(Calendar.HOUR_OF_DAY);
		String hour = null;
		hour = (mHour < 10) ? ("0" + mHour) : ("" + mHour);
		int mMinute = c.get(Calendar.MINUTE);
		String min = null;
		min = (mMinute < 10) ? ("0" + mMinute) : ("" + mMinute);
		String times = mon + "-" + day + " " + hour + ":" + min;
		return times;
	}

	/**
	 * Parses the Chinese-labelled pattern and keeps the first 10 digits of the epoch milliseconds,
	 * which are the whole seconds while the millisecond value has 13 digits, e.g. 1500000000123
	 * gives "1500000000". Returns null if parsing fails.
	 */
	public static String getTime(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			re_time = String.valueOf(l).substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	/**
	 * Shifts today by day days (negative goes back) and formats it as "yyyy-MM-dd" in the default
	 * zone; the calendar rolls months and years as needed.
	 */
	public static String getTime(int day) {
		Date date = new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(calendar.DATE, day);// 把日期移动day天,正数往后推,负数往前移动
		date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter.format(date);
		return dateString;
	}

	/**
	 * Each entry is read as a number followed by one trailing character. The result length is
	 * hours.length minus the current hour, so copying from the matching entry fits only when entry
	 * i stands for hour i, as in a 24-entry list for hours 0 to 23. At 9 o'clock that list yields
	 * the 15 entries from hour 9 on.
	 */
	public static String[] Hour(String[] hours) {
		int pos = 0;
		int j = 0;
		String[] DATE = null;
		Calendar c = Calendar.getInstance();
		int mHour = c.get(Calendar.HOUR_OF_DAY);
		DATE = new String[hours.length - mHour];
		for (int i = 0; i < hours.length; i++) {
			String sHour = hours[i];
			String time = sHour.substring(0, sHour.length() - 1);
			int hour = Integer.parseInt(time);
			if (hour == mHour) {
				pos = i;
				break;
			}
		}
		for (int i = pos; i < hours.length; i++) {
			DATE[j] = hours[i];
			j++;
		}
		return DATE;
	}

	/**
	 * Rounds the current minute up to the next multiple of 5 that is strictly greater, e.g. 37
	 * gives 35 + 5 = 40 and 40 gives 45. The result starts at the entry matching that value. From
	 * minute 55 on, the full list is returned.
	 */
	public static String[] Minute(String[] minutes) {
		int pos = 0;
		int j = 0;
		int hour;
		String time;
		String[] MINUTES = null;
		Calendar c = Calendar.getInstance();
		int mMinute = c.get(Calendar.MINUTE);
		if (mMinute < 55) {
			int y = mMinute % 5;

			int min = mMinute - y + 5;
			for (int i = 0; i < minutes.length; i++) {
				String sMinute = minutes[i];
				time = sMinute.substring(0, sMinute.length() - 1);
				hour = Integer.parseInt(time);
				if (hour == min) {
					MINUTES = new String[minutes.length - i];
					pos = i;
					break;
				}
			}
			for (int i = pos; i < minutes.length; i++) {
				MINUTES[j] = minutes[i];
				j++;
			}
			return MINUTES;

		} else {
			return minutes;
		}
	}

	public static String getSysTime() {
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();

		return dft.format(date);
	}

	/**
	 * Expects epoch milliseconds as decimal text and returns its "yyyy-MM"; non-numeric text
	 * throws NumberFormatException.
	 */
	public static String getFormatTime(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		String sd = sdf.format(new Date(Long.parseLong(time)));
		return sd;
	}

	/**
	 * Returns everything before the last space, e.g. "a b c" gives "a b". With no space or null
	 * input the exception is swallowed and the default label is returned.
	 */
	public static String getBtirhString(String time) {
		String s = "未知";
		try {
			s = time.substring(0, time.lastIndexOf(" "));
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Expects "y-m-d". Returns true only when that date is after today: the passed date at 00:00
	 * is compared with today at 23:59:59, so today itself gives false and tomorrow gives true.
	 */
	public static boolean handUp(String time) {
		String[] split = time.split("-");
		int y = Integer.parseInt(split[0]);
		int m = Integer.parseInt(split[1]);
		int d = Integer.parseInt(split[2]);

		int mYear;
		int mMonth;
		int mDay;
		Calendar cur = Calendar.getInstance();// 当前时间
		Calendar last = Calendar.getInstance();// 传入时间
		long lastTime;
		long curTime;
		// Today's fields are read from last before last.set overwrites it with the passed date;
		// this order matters.
		mYear = last.get(Calendar.YEAR);
		mMonth = last.get(Calendar.MONTH);
		mDay = last.get(Calendar.DAY_OF_MONTH);
		last.set(y, m - 1, d, 0, 0);
		lastTime = last.getTimeInMillis();

		cur.set(mYear, mMonth, mDay, 23, 59, 59);
		curTime = cur.getTimeInMillis();

		if (lastTime >= curTime) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Compares elapsed time, not calendar days: true only when the two times are at least 24 hours
	 * apart, so 23:00 to 22:59 the next day gives false.
	 */
	public static boolean isADayApart(String s1, String s2) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = sdf.parse(s1);
		Date d2 = sdf.parse(s2);
		return Math.abs((d1.getTime() - d2.getTime()) / 86400000) != 0;
	}

	/**
	 * @功能描述 获取传入时间与当前时间的分钟差
	 */
	public static long getTimes(String time) throws Exception {
		// Both times are cut to whole minutes before subtracting; the result is positive when time
		// lies in the past.
		String stockTime = StockTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d1 = sdf.parse(time);
		Date d2 = sdf.parse(stockTime);
		long t1 = d1.getTime()/60000;
		long t2 = d2.getTime()/60000;
		
		return (t2 - t1);
	}
	
	public static String getCurYear(){
		Calendar c=Calendar.getInstance();
		int year=c.get(Calendar.YEAR);	
		return String.valueOf(year);
	}
	
	/**
	 * Zero-based, so January is 0.
	 */
	public static int getCurMonth(){
		Calendar c=Calendar.getInstance();
		int month=c.get(Calendar.MONTH);	
		return month;
	}
	
}
