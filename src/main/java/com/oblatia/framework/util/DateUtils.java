/*
 * Converts between epoch milliseconds, Calendar objects and date strings in several fixed
 * patterns, and compares dates by day, month or year. Most methods start from
 * Calendar.getInstance() in the default time zone, then either format with a freshly built
 * SimpleDateFormat or read calendar fields directly. Two static formatters (yyyy-MM-dd and
 * yyyy年M月d日) are reused across calls. Most parse failures print the stack trace and return null,
 * an empty string or false instead of throwing. formatRelativeTime chains convertUtcToLocal, a
 * parse and a comparison with the current time, and advanceToFuture steps a date forward by
 * repeated daysBetween checks.
 */
package com.oblatia.framework.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.oblatia.sdk.core.StringUtils2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 
 * 作用：日期类处理
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {
	/**
	 * Used only by parseCalendar; formatDate builds its own formatter with the same pattern
	 * instead of sharing this instance.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 把毫秒数转换为 Calendar
	 * @param time 毫秒数
	 */
	public static Calendar toCalendar(long time) {
		Calendar calendar = Calendar.getInstance();
		// A value of 0 or below leaves the calendar at the current moment, so toCalendar(0) gives
		// now rather than the epoch.
		if (time > 0) {
			calendar.setTimeInMillis(time);
		}
		return calendar;
	}
	/**	 * 把毫秒数转换为 yyyy-MM-dd	 */
	public static String formatDateMillis(long daymillis) {
		// Through toCalendar, a non-positive millis value formats today's date.
		return DateUtils.formatDate(DateUtils.toCalendar(daymillis));
	}

	/**	 * 把 yyyy-MM-dd 转换为 毫秒数	 */
	public static long parseMillis(String daymillis) {
		// The parsed date is read in the default time zone, so the result is local midnight of
		// that day.
		return DateUtils.parseCalendar(daymillis).getTimeInMillis();
	}

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) maps to index 0.
	 */
	private static String[] weekdayNames = new String[] { "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * 返回当前时间 HH:mm
	 */
	public static String getCurrentTime(){
		// 24-hour clock for the current moment in the default time zone, for example 09:05.
		SimpleDateFormat format=new SimpleDateFormat("HH:mm",Locale.SIMPLIFIED_CHINESE);
		Date date=new Date();
		return format.format(date);
	}
	
	/**
	 * 格式化第一个星期空白填补
	 */
	public static String formatWeekString(String value) {
		// Assumes value is one-character entries each followed by a colon, Monday first. Today's
		// ISO weekday minus one gives the rotation, so Monday leaves value unchanged. On Wednesday
		// (2), "a:b:c:d:e:f:g" becomes "c:d:e:f:g:a:b", so today's entry comes first.
		int weekday = toIsoWeekday(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) - 1;
		if (weekday > 0) {
			StringBuilder sb = new StringBuilder();
			StringBuilder sb2 = new StringBuilder();
			sb.append(value.substring(0, weekday * 2));
			sb2.append(value.substring(weekday * 2)).append(":");
			// The moved head ends in a colon and sb2 already gained one, so dropping this colon
			// keeps exactly one separator between entries.
			sb.deleteCharAt(sb.lastIndexOf(":"));
			value = sb2.append(sb).toString();
		}
		return value;
	}

	/**
	 * 返回一天开始 12点
	 */
	public static Calendar clearTime(Calendar calendar) {
		// Mutates and returns the same instance, so the caller's Calendar becomes local midnight
		// while its date fields are kept.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
	/**
	 * 返回一天开始 12点
	 */
	public static Calendar toStartOfDay(long daymillis) {
		// Works on a new Calendar, so no caller object is changed.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(daymillis);
		return clearTime(cal);
	}
	/**	 * 字符集转化为时间集	 */
	public static List<Long> parseDayFlags(String daysFlags) {
		List<Long> dayMillis = new ArrayList<Long>();
		// Starts at the current moment, time of day included. Token i stands for today plus i
		// days, so "1:0:1" yields now and now plus two days.
		Calendar day = Calendar.getInstance();
		String[] strings = daysFlags.split(":");
		for (int i = 0; i < strings.length; i++) {
			// Integer.valueOf throws NumberFormatException for a non-numeric token, and nothing
			// here catches it.
			if (Integer.valueOf(strings[i]) == 1) {
				dayMillis.add(day.getTimeInMillis());
			}
			// Advances on every token, flagged or not, so the day offset stays aligned with the
			// token index.
			day.add(Calendar.DATE, 1);
		}
		return dayMillis;
	}

	/**
	 * 将当前日历的"星期"数字转换为公历
	 */
	private static int toIsoWeekday(int weekday) {
		// Calendar numbers Sunday 1 to Saturday 7; the result numbers Monday 1 to Sunday 7.
		if (weekday == Calendar.SUNDAY) {
			return 7;
		} else {
			return weekday - 1;
		}
	}
	/**	 * 日历  转  yyyy-MM-dd	 */
	public static String formatDate(Calendar cal) {
		// A null calendar formats today.
		if (cal == null) {
			cal = Calendar.getInstance();
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	/**	 *  yyyy-MM-dd  转  日历	 */
	public static Calendar parseCalendar(String date) {

		try {
			// The formatter is lenient by default, so an out-of-range month such as 2020-13-01
			// rolls into January of the next year. Unparseable text returns null.
			Date dat = dateFormat.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dat);
			return calendar;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**	 * 指定格式的字符串转换为 日历	 */
	public static Calendar parseCalendarWithFormat(String date, DateFormat format) {
		try {
			// The text is read in the given format's time zone, while the returned Calendar uses
			// the default zone.
			Date dat = format.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dat);
			return calendar;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**	 * 计算两个日期之间的月份数	 */
	public static int monthsBetween(Calendar first, Calendar last) {
		// Counts month boundaries only, ignoring days: Jan 31 to Feb 1 gives 1. The result is
		// negative when last is earlier.
		return (last.get(Calendar.YEAR) - first.get(Calendar.YEAR)) * 12 + last.get(Calendar.MONTH) - first.get(Calendar.MONTH);
	}
	/**	 * 从第一天到最后一天算足了几个月	 */
	public static int fullMonthsBetween(Calendar first, Calendar last) {
		int months = 0;
		int years = last.get(Calendar.YEAR) - first.get(Calendar.YEAR);
		months = years * 12;
		int month = months + last.get(Calendar.MONTH) - first.get(Calendar.MONTH);
		// Jan 31 to Feb 28 gives 1 - 1 = 0, and Jan 15 to Mar 14 gives 2 - 1 = 1. Time of day is
		// ignored.
		if ((last.get(Calendar.DAY_OF_MONTH) - first.get(Calendar.DAY_OF_MONTH)) < 0) {// 不足一个月,月份减1
			month -= 1;
		}
		return month;
	}

	/**	 * 自定义   日期格式转换为 日历	 */
	public static Calendar parseLooseCalendar(String dateStr) {
		try {
			// Accepts single-digit or padded month and day, such as 2020-3-5. Any exception, not
			// only ParseException, is caught and yields null.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
			java.util.Date date = format.parse(dateStr);
			Calendar c = (Calendar) Calendar.getInstance().clone();
			c.setTime(date);
			return c;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**	 * 两个时间差 天数	 */
	public static int daysBetweenMillis(long date1Millis, long date2Millis) {
		// Through toCalendar, a non-positive millis value counts as now.
		return daysBetween(toCalendar(date1Millis), toCalendar(date2Millis));
	}
	/**	 * 两个时间差 天数	 */
	public static int daysBetween(Calendar date1, Calendar date2) {
		// A null argument counts as now. The result is positive when date2 is the later date.
		if (date1 == null) {
			date1 = Calendar.getInstance();
		}
		if (date2 == null) {
			date2 = Calendar.getInstance();
		}
		int days;
		if (date2.get(Calendar.YEAR) != date1.get(Calendar.YEAR)) {// 是否跨年
			// Across a year boundary, the copy of date1 takes date2's hour, minute and second, so
			// the difference is close to whole days and rounding absorbs DST shifts and leftover
			// milliseconds. Dec 31 23:00 to Jan 1 01:00 becomes Dec 31 01:00 to Jan 1 01:00, which
			// is 1.
			Calendar newDate1 = (Calendar) date1.clone();
			newDate1.set(Calendar.HOUR_OF_DAY, date2.get(Calendar.HOUR_OF_DAY));
			newDate1.set(Calendar.MINUTE, date2.get(Calendar.MINUTE));
			newDate1.set(Calendar.SECOND, date2.get(Calendar.SECOND));
			long diffSeconds = (date2.getTimeInMillis() - newDate1.getTimeInMillis()) / 1000;
			days = Math.round(diffSeconds / 86400f);
		} else {
			// Within one year only the day number counts, so Mar 1 23:59 to Mar 2 00:01 gives 1.
			days = date2.get(Calendar.DAY_OF_YEAR) - date1.get(Calendar.DAY_OF_YEAR);
		}
		return days;
	}

	/**	 * UTC 转换为 本时区时间	 */
	public static String convertUtcToLocal(String date) {
		try {
			// Reads the text as UTC wall time and writes it in the default zone with the same
			// pattern, so output is unpadded: 2020-03-05 08:00:00 in a UTC+8 zone gives 2020-3-5
			// 16:00:00. Any failure returns an empty string.
			SimpleDateFormat formatUTC = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
			formatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date1 = formatUTC.parse(date);

			SimpleDateFormat formatLocal = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
			formatLocal.setTimeZone(TimeZone.getDefault());
			return formatLocal.format(Long.valueOf(date1.getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**	 * 按周期把日期推进到今天之后	 */
	public static Calendar advanceToFuture(Calendar date, int cycleLength) {
		// normalizeCalendar hands back the same object, so the loop below changes the caller's
		// Calendar.
		date = normalizeCalendar(date, cycleLength);
		Calendar today = (Calendar) Calendar.getInstance().clone();
		// Adds cycleLength days while the date is today or earlier. For a date 10 days ago with
		// cycle 7, it moves to 3 days ago and then 4 days ahead.
		while (daysBetween(date, today) >= 0) {
			date.add(Calendar.DAY_OF_YEAR, cycleLength);
		}
		// Returns a copy, so later changes to the result do not affect the stepped argument.
		return (Calendar) date.clone();
	}

	// 不做调整，直接返回原日期
	private static Calendar normalizeCalendar(Calendar date, int cycleLength) {
		return date;
	}

	/**	 * 判断两个日期是不是同一个月	 *	 * @param date1 日期1	 * @param date2 日期2	 * @return boolean	 */
	public static boolean isSameMonth(Calendar date1, Calendar date2) {
		boolean ret = true;
		// Null on either side gives false; only year and month are compared.
		if (date1 == null || date2 == null)
			ret = false;
		else if (date1.get(Calendar.YEAR) != date2.get(Calendar.YEAR) || date1.get(Calendar.MONTH) != date2.get(Calendar.MONTH)) {
			ret = false;
		}
		return ret;
	}
	/**	 * 判断两个毫秒数的时间是不是同一天	 */
	public static boolean isSameDayMillis(long date1Millis, long date2Millis) {
		// Both calendars use the default time zone, so whether two instants share a day depends on
		// the device zone.
		Calendar date1 = Calendar.getInstance();
		date1.setTimeInMillis(date1Millis);

		Calendar date2 = Calendar.getInstance();
		date2.setTimeInMillis(date2Millis);
		return isSameDay(date1, date2);
	}

	/**	 * 判断两个日期是不是同一天	 */
	public static boolean isSameDay(Calendar date1, Calendar date2) {
		boolean ret = true;
		try {
			// Null on either side gives false; year, month and day of month must all match.
			if (date1 == null || date2 == null)
				ret = false;
			else if (date1.get(Calendar.YEAR) != date2.get(Calendar.YEAR) || date1.get(Calendar.MONTH) != date2.get(Calendar.MONTH)
					|| date1.get(Calendar.DAY_OF_MONTH) != date2.get(Calendar.DAY_OF_MONTH)) {
				ret = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}
	/**	 * 自定义月日分割字符串	 */
	public static String formatMonthDay(Calendar date, String... fragment) {
		// Needs at least two fragments, inserted unquoted into the pattern, so ASCII letters in
		// them would act as pattern letters. With ("-", "") the result is like 03-05.
		SimpleDateFormat sdf = new SimpleDateFormat("MM" + fragment[0] + "dd" + fragment[1]);
		try {
			return sdf.format(date.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			// If formatting fails, for example on a null date, today's month and day are returned
			// instead.
			return sdf.format(Calendar.getInstance().getTime());
		}
	}

	/**	 * 友好时间格式   和跟服务器时间同步   countTime可为0	 * @param isUtcTime 是否UTC时间	 * @param format 格式化方式   1是1-1  2是01-01  其他是1月1日	 * @param countTime 计算后又多少毫秒	 */
	public static String formatRelativeTime(String time, boolean isUtcTime, int format, int countTime) {
		try {
			// Empty or null text returns an empty string whatever format is.
			if (TextUtils.isEmpty(time)) {
				return "";
			}
			String utcTime = time;
			if (isUtcTime) {
				// 时间转为本时区
				utcTime = convertUtcToLocal(time);
			}
			// A non-UTC time must already match this pattern. The parse also accepts the unpadded
			// month and day from convertUtcToLocal, whose empty failure result throws here and
			// reaches the fallback below.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sdf.parse(utcTime);
			Calendar calTime = Calendar.getInstance();
			calTime.setTime(date);
			// 格式化器解析后的日历
			Calendar gcalCurTime = sdf.getCalendar();
			if (countTime != 0) {
				gcalCurTime.add(Calendar.MILLISECOND, countTime);
			}
			Calendar cal = Calendar.getInstance(); //当前时间

			long gTime = gcalCurTime.getTimeInMillis();//获得gcalCurTime毫秒数
			long cTime = cal.getTimeInMillis();
			long mTime = cTime - gTime;
			// Integer division truncates, so 47 hours is 1 day and gives 1天前.
			long diffDays = mTime / (1000 * 60 * 60 * 24);

			// Ages of 1 to 3 days give N天前; 4 or more show the date, with the year only when it
			// differs from the current year.
			if (diffDays > 0 && diffDays < 4) {
				return StringUtils2.concat(diffDays, "天前");
			} else if (diffDays >= 4) {//大于等于4天  显示具体日期
				if (calTime.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
					int monthOfYear = calTime.get(Calendar.YEAR);
					monthOfYear = date.getMonth() + 1;
					int dayOfMonth = calTime.get(Calendar.DAY_OF_MONTH);
					// Format 1 gives 3-5, format 2 gives 03-05, and any other gives 3月5日.
					if (format == 1) {
						return StringUtils2.concat(monthOfYear, "-", dayOfMonth, "");
					} else if (format == 2) {
						return StringUtils2.concat(monthOfYear < 10 ? "0" + monthOfYear : Integer.valueOf(monthOfYear), "-",
								dayOfMonth < 10 ? "0" + dayOfMonth : Integer.valueOf(dayOfMonth), "");
					}
					return StringUtils2.concat(monthOfYear, "月", dayOfMonth, "日");
				} else {
					int year = calTime.get(Calendar.YEAR);
					int monthOfYear = date.getMonth() + 1;
					int dayOfMonth = calTime.get(Calendar.DAY_OF_MONTH);
					if (format == 1) {
						return StringUtils2.concat(year, "-", monthOfYear, "-", dayOfMonth, "");
					} else if (format == 2) {
						return StringUtils2.concat(year, "-", monthOfYear < 10 ? "0" + monthOfYear : Integer.valueOf(monthOfYear), "-",
								dayOfMonth < 10 ? "0" + dayOfMonth : Integer.valueOf(dayOfMonth), "");
					}
					return StringUtils2.concat(year, "年", monthOfYear, "月", dayOfMonth, "日");
				}
			} else {
				// Under one day old: whole hours, then whole minutes. A future time gives negative
				// values and ends at 刚刚, as does anything under a minute old.
				long diff = mTime / (1000 * 60 * 60);
				if (diff > 0) {
					return StringUtils2.concat(diff, "小时前");
				} else {
					diff = mTime / (1000 * 60);
					if (diff > 0) {
						return StringUtils2.concat(diff, "分钟前");
					} else {
						return "刚刚";
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The fallback after an exception is "-" for format 1 and an empty string otherwise.
		if (format == 1) {
			return "-";
		} else {
			return "";
		}
	}

	/**	 * 本时区  转换 UTC 时间	 */
	public static String convertLocalToUtc(String localTime) {
		try {
			// Reverse of convertUtcToLocal, with the same unpadded output and an empty string on
			// failure.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
			sdf.setTimeZone(TimeZone.getDefault());
			Date date = sdf.parse(localTime);

			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
			sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
			return sdf1.format(Long.valueOf(date.getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**	 * @param cal 需要排列的日历	 * @param format 排列的格式	 */
	public static String formatDateStyle(Calendar cal, int format) {
		SimpleDateFormat dateFormat;

		try {
			// 0 and unknown codes give full date-time, 1 date only, 2 minutes precision, 3
			// colon-separated date, 4 Chinese month and day such as 3月5日.
			switch (format) {
				case 0:
					dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					break;
				case 1:
					dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					break;
				case 2:
					dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					break;
				case 3:
					dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
					break;
				case 4:
					dateFormat = new SimpleDateFormat("M月d日");
					break;
				default:
					dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					break;
			}
			// A null calendar throws here, is caught, and gives an empty string.
			return dateFormat.format(cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**	 * 一个月的第几天	 */
	public static String getDayOfMonthString(Calendar date) {
		// The day is unpadded, and a null date means today.
		return String.valueOf((date != null) ? date.get(Calendar.DAY_OF_MONTH) : Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 
	 * 格式化，格式：月
	 */
	public static String formatMonth(Calendar date) {
		if (date == null)
			date = Calendar.getInstance();
		// Two-digit month, for example 03月.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月");
		return sdf.format(date.getTime());
	}
	/**
	 * 
	 * 中文格式：月日
	 */
	public static String formatMonthDayChinese(Calendar date) {
		if (date == null)
			date = Calendar.getInstance();
		// MONTH is zero-based, hence the +1; output is unpadded, such as 3月5日.
		return (date.get(Calendar.MONTH) + 1) + "月" + date.get(Calendar.DAY_OF_MONTH) + "日";
	}
	/**	 * 星期几  名称	 */
	public static String getWeekdayName(Calendar date) {
		if (date == null)
			date = Calendar.getInstance();
		// Uses weekdayNames, so Sunday gives 星期天; a null date means today.
		return weekdayNames[date.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**	 * 获取系统时区名称	 */
	public static String getTimeZoneName() {
		try {
			TimeZone localTime = TimeZone.getDefault();

			// false requests the standard-time name even while daylight time is in effect, in the
			// default locale.
			return localTime.getDisplayName(false, TimeZone.SHORT);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public static long minutesBetween(long firstMillis, long lastMillis) {
		// Truncates toward zero, so 119999 ms is 1 minute; negative when last is earlier.
		return (lastMillis - firstMillis) / 60000; // millis: 毫秒
	}

	/**
	 * 
	 * 判断是否同一天
	 */
	public static boolean isSameDate(Calendar date1, Calendar date2) {
		boolean ret = true;
		try {
			// Calendar.DATE is the same field as DAY_OF_MONTH, so this matches isSameDay.
			if (date1 == null || date2 == null)
				ret = false;
			else if (date1.get(Calendar.YEAR) != date2.get(Calendar.YEAR) || date1.get(Calendar.MONTH) != date2.get(Calendar.MONTH)
					|| date1.get(Calendar.DATE) != date2.get(Calendar.DATE)) {
				ret = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * Shared by formatChineseDate and isTodayString, which parses its input with this pattern.
	 */
	private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年M月d日");

	/**	 * @param date	 * 			秒	 */
	public static String formatChineseDate(long date) {
		// The argument is in seconds, so 86400 formats the day after the epoch in the default
		// zone.
		return chineseDateFormat.format(new Date(date * 1000));
	}

	public static boolean isTodayString(String date) {
		boolean is = true;
		Calendar calendarNow = Calendar.getInstance();
		calendarNow.setTime(new Date(System.currentTimeMillis()));
		Calendar calendarTarget = Calendar.getInstance();
		try {
			// Text not matching yyyy年M月d日 makes parse throw, so the result is false. Otherwise
			// year and day of year must match today's.
			calendarTarget.setTime(chineseDateFormat.parse(date));
			if (calendarTarget.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)) {
				if ((calendarTarget.get(Calendar.DAY_OF_YEAR) - calendarNow.get(Calendar.DAY_OF_YEAR)) == 0) {
					is = true;
				} else {
					is = false;
				}
			} else {
				is = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			is = false;
		}
		return is;
	}

	/**	 * @param date	 * 			毫秒	 */
	public static boolean isToday(long date) {
		boolean is = true;
		Calendar calendarNow = Calendar.getInstance();
		calendarNow.setTime(new Date(System.currentTimeMillis()));
		Calendar calendarTarget = Calendar.getInstance();
		try {
			// The argument is in milliseconds, compared with today by year and day of year in the
			// default zone.
			calendarTarget.setTime(new Date(date));
			if (calendarTarget.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)) {
				if ((calendarTarget.get(Calendar.DAY_OF_YEAR) - calendarNow.get(Calendar.DAY_OF_YEAR)) == 0) {
					is = true;
				} else {
					is = false;
				}
			} else {
				is = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			is = false;
		}
		return is;
	}

}
