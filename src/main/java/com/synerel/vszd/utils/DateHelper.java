/*
 * Static helpers turn Unix timestamps in seconds and "yyyy-MM-dd HH:mm:ss" strings into Chinese
 * display text, countdowns and comparisons with the current time. An instance form holds one
 * reference Calendar. getDayCount, getTimeLeaving and isInRangeTime take "now" from
 * TimeUtils.getSystemTimeFixed(), which works in seconds. isBeforeNow and isAfterNow read the
 * device clock in milliseconds instead, so arguments must match the unit each method expects.
 */
package com.synerel.vszd.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateHelper {

	public static final String SELL_TIME_FROM = "yyyy-MM-dd HH:mm";
	public static final String PRE_HEAT_SELL_TIME_1 = "MM月dd日 HH:mm 开售";
	public static final String PRE_HEAT_SELL_TIME_2 = "今天HH:mm开售";
	public static final String PRE_HEAT_SELL_TIME_3 = "明天HH:mm开售";
	public static final String PRE_HEAT_SELL_TIME_4 = "MM月dd日开售";

	final static SimpleDateFormat formatter = new SimpleDateFormat(SELL_TIME_FROM);

	/**
	 * Reference instant returned by now(); every constructor sets it, and the String and long
	 * forms then replace the current time.
	 */
	private Calendar mRightNow;

	/**
	 * Multiplies the seconds by 1000 for Calendar and builds "M月d日H:mm" in the default time zone.
	 * Calendar.MONTH is zero-based, hence the +1. Only the minute is padded, so hour 9 minute 5
	 * gives "9:05". Returns null only if building the string throws.
	 */
	public static String translateToTimeString(long timeSeconds) {
		String result = null;
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(timeSeconds * 1000);

		try {
			result = mCalendar.get(Calendar.MONTH) + 1 + "月" + mCalendar.get(Calendar.DAY_OF_MONTH) + "日"
					+ mCalendar.get(Calendar.HOUR_OF_DAY) + ":" + getMinute("" + mCalendar.get(Calendar.MINUTE));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 补充分钟格式为2位数
	 * 
	 * @param m
	 * @return
	 */
	public static String getMinute(String m) {
		// Pads only one-character input: "5" becomes "05", while "12", "" and null come back
		// unchanged.
		if (m != null && m.length() == 1) {
			return "0" + m;
		}
		return m;
	}

	public static CharSequence getOrderTime(String ordertime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The string is seconds since the epoch; a null or non-numeric value throws
		// NumberFormatException out of this method.
		Long l = Long.parseLong(ordertime) * 1000;
		return sdf.format(new Date(l));

	}

	/**
	 * 获取活动剩余时间
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static String getDayCount(long startDate, long endDate) {

		StringBuffer buffer = new StringBuffer();
		try {

			// All three values are in seconds, as the 86400-per-day arithmetic below assumes;
			// outside [startDate, endDate] there is nothing to show.
			long currentTime = TimeUtils.getSystemTimeFixed();
			if (currentTime < startDate) {

				return null;

			} else if (currentTime > endDate)
				return null;

			long time = endDate - currentTime;
			// Splits the remainder into days, hours and minutes and shows only the largest
			// non-zero unit. Days get one added, so 90000 s (1 day 1 hour) shows "2天", and 5400 s
			// shows the hour from StringHelper.formatTime plus "小时". Under one minute nothing is
			// appended and null is returned.
			int date = (int) Math.floor(time / (60 * 60 * 24));
			int hour = (int) Math.floor((time - date * 60 * 60 * 24) / (60 * 60));
			int min = (int) Math.floor((time - date * 60 * 60 * 24 - hour * 60 * 60) / 60);

			if (date > 0) {
				buffer.append(date + 1 + "天");
			} else if (hour > 0) {
				buffer.append(StringHelper.formatTime(hour) + "小时");
			} else if (min > 0) {
				buffer.append(min + "分");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return !buffer.toString().equals("") ? buffer.toString() : null;
	}

	/**
	 * 获取开售倒计时：-1,时间格式错误；0,已结束；大于0,剩余毫秒数
	 * 
	 * @param sellTimeFrom
	 * @param sellTimeTo
	 * @return
	 */
	public static long getTimeLeaving(String sellTimeFrom, String sellTimeTo) {
		// Stays -1 when either string fails Long.valueOf, including null. The start time is parsed
		// only as a format check; the end alone decides the result, e.g. an end 100 s after now
		// gives 100000 ms.
		long result = -1;
		try {
			//取开售时间，抛出异常用于判断
			long startSellTimeFrom = Long.valueOf(sellTimeFrom);
			long endSellTimeTo = Long.valueOf(sellTimeTo);

			long now = TimeUtils.getSystemTimeFixed();

			if (now >= endSellTimeTo) {
				result = 0;
			} else {
				result = (endSellTimeTo - now) * 1000;
			}

		} catch (NumberFormatException e) {
		}
		return result;
	}
	/**判断是否在当前时间之前**/
	 @SuppressLint("SimpleDateFormat")
	public static boolean isBeforeNow(String givenTimeStr) {
     boolean flag = false;
     DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
     // Uses the device clock in milliseconds, not TimeUtils; an unparseable string is logged and
     // gives false.
     long now = new Date().getTime();
            try {
               long givenTime = fmt.parse(givenTimeStr).getTime();
               if (givenTime < now) {
	              	flag = true; //给定时间在当前时间之前
	                } else {
	                     flag = false; //给定时间在当前时间之后
	               }
	            } catch (ParseException e) {
	    		e.printStackTrace();
    	       }
	     return flag;
    }
	 
	 @SuppressLint("SimpleDateFormat")
	public static boolean isInRangeTime(String fromTimeStr,String toTimeStr) {
		     boolean isInRange = false;
		     DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		     // now comes from TimeUtils in seconds and is scaled to milliseconds like the parsed
		     // times; both bounds are inclusive.
		     long now = TimeUtils.getSystemTimeFixed() * 1000;
		            // Any exception, including a null or badly formatted bound, is logged and
		            // reported as out of range.
		            try {
		               long fromTime = fmt.parse(fromTimeStr).getTime();
		               long toTime = fmt.parse(toTimeStr).getTime();
		               if (fromTime <= now && now <= toTime) {
			              	isInRange = true; //当前时间在给定时间之间
		                } else {
		                	isInRange = false; //当前时间不在给定时间之间
		               }
		            } catch (Exception e) {
		    		e.printStackTrace();
	    	       }
		     return isInRange;
	    }
	/**判断是否在当前时间之后**/   
    @SuppressLint("SimpleDateFormat")	
	public static boolean isAfterNow(String givenTimeStr) {
           boolean flag = false;
           DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
           // A time equal to now is neither after nor before, so this and isBeforeNow both return
           // false for it.
           long now = new Date().getTime();
           try {
	               long givenTime = fmt.parse(givenTimeStr).getTime();
	               if (givenTime > now) {
	            	    flag = true; //给定时间在当前时间之后
	               } else {
	   	                flag = false; //给定时间在当前时间之前
	                }
	            } catch (ParseException e) {
    	                  e.printStackTrace();
    	            }
           return flag;
       }    
    /**
     * 
     * 将开售时间格式化为MM月dd日开售
     * 时间为空返回空字符串 
     * @param sell_time_from
     * @return
     */
    public static String parseDateToSellForRecommend(String sell_time_from) {
    	
    	String result  = "";
    	// Input is seconds since the epoch, shown as "MM月dd日开售" in the default time zone; a
    	// non-numeric value throws NumberFormatException.
    	if(!Utils.isNull(sell_time_from)){
    		
    	SimpleDateFormat sdf3 = new SimpleDateFormat(
				PRE_HEAT_SELL_TIME_4);
    	result = sdf3.format(new Date(
				Long.parseLong(sell_time_from) * 1000));
    	}
    	
    	
    	return result;
    	
    }
	public DateHelper(String now) {
		this();

		// A null or empty string keeps the current time; otherwise it is read as epoch
		// milliseconds.
		if (!TextUtils.isEmpty(now))
			mRightNow.setTimeInMillis(Long.valueOf(now));
	}

	public DateHelper() {
		mRightNow = Calendar.getInstance();
	}

	public DateHelper(long now_diff) {
		// now_diff is a millisecond offset added to the device clock.
		long right_now = System.currentTimeMillis() + now_diff;
		mRightNow = Calendar.getInstance();
		mRightNow.setTimeInMillis(right_now);
	}

	public String now() {
		return String.valueOf(mRightNow.getTimeInMillis());
	}

	@SuppressWarnings("deprecation")
	public static String stringData() {
		Calendar c = Calendar.getInstance();
		// Fields are read in GMT+8 whatever the device zone is. DAY_OF_WEEK runs 1 (Sunday) to 7
		// (Saturday) and is mapped to its Chinese weekday character. The result has the form
		// "/M月-d-周X".
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
		String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
		String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay = "日";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		return "/" + mMonth + "月-" + mDay + "-周" + mWay;
	}

}
