/*
 * Static Android helpers that launch activities, the store page, URLs and videos through intents,
 * turn Calendar values into numeric and Chinese date strings and parse two timestamp forms back,
 * format prices and scores, size ListView and GridView to their content, and build rounded tag
 * views. The methods are independent except for shared static state: the parse format used by both
 * parsers, the corner-radius array built once and reused by the three tag helpers, and the timer
 * fields that resetTimer and logElapsed update together. Intent helpers that add
 * FLAG_ACTIVITY_NEW_TASK can be started from a non-Activity context.
 */
package com.oblatia.app.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lint suppression covers the SimpleDateFormat instances below, which are built without an
 * explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
/**
 * 通用工具类
 *
 */
public class CommonUtils
{
	/**
	 * Shared by parseIsoCalendar and parseCalendar; the single M and d pattern letters accept both
	 * "3" and "03" when parsing.
	 */
	public static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
	
	private static final String timeLogTag = "time-log";
	/**
	 * Set when the class loads, so the first logElapsed without a prior resetTimer measures from
	 * class loading.
	 */
	private static long startTime = System.currentTimeMillis();
	private static long totalCost = 0;
	
	public static void resetTimer(){
		startTime = System.currentTimeMillis();
		totalCost = 0;
	}
	
	/**
	 * Opens the store detail page for a fixed package id; if no app handles the market URI,
	 * startActivity throws and a toast is shown instead.
	 */
	public static void openMarketDetail(Context context)
	{
		Uri uri = Uri.parse("market://details?id=com.velmefen.seeyou");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try
		{
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			ToastUtils.showToast(context, "没有找到市场相关应用");
		}
	}
	
	/**
	 * Same URI as openMarketDetail, but the new-task flag lets the caller start it from a
	 * non-Activity context; nothing checks that a handler exists.
	 */
	public static Intent getMarketIntent(Context context)
	{
		Uri uri = Uri.parse("market://details?id=com.velmefen.seeyou");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
	
	/**
	 * A null or empty url does nothing; a failure to start a viewer is printed and swallowed.
	 */
	public static void openUrl(Context context, String url)
	{
		try
		{
			if (!StringUtils2.isEmpty(url))
			{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Logs the time since the last logElapsed or resetTimer and adds it to the running total, then
	 * restarts the interval, e.g. calls at 100 ms and 250 ms after a reset log cost 100/total 100,
	 * then cost 150/total 250.
	 */
	public static void logElapsed(String event){
		long currentTime = System.currentTimeMillis();
		long cost = currentTime - startTime;
		totalCost += cost;
		startTime = System.currentTimeMillis();
		Logger.log(timeLogTag, "event:【" + event + "】 cost:【" + cost + "】 total:【" + totalCost + "】");
	}
	
	
	/**
	 * 根据字符串的长度来计算字符串在屏幕中的显示宽度
	 */
	public static int getDisplayWidth(String smsContent)
	{
		// Counts each character outside 0x00-0xff as one width unit and every other character as
		// half a unit, rounding an odd half count up: "ab中" gives 1 + 2/2 = 2, and "abc" gives
		// (3+1)/2 = 2.
		int smsContentTotalLen = 0;
		String strReg = "[^\\x00-\\xff]";
		Pattern pattern = Pattern.compile(strReg);
		Matcher matcher;
		matcher = pattern.matcher(smsContent);
		int chineseCount = 0;
		while (matcher.find()){
			chineseCount++;
		}
		int englishCount = smsContent.length() - chineseCount;
		if (englishCount % 2 != 0)
		{
			englishCount += 1;
			smsContentTotalLen = chineseCount + englishCount / 2;
		}
		else
		{
			smsContentTotalLen = chineseCount + englishCount / 2;
		}
		return smsContentTotalLen;
	}
	
	
	/**
	 * The new-task flag is what allows this to be called with an Application or Service context.
	 */
	public static void startActivityInNewTask(Context context, Class<?> targetActivity)
	{
		Intent intent = new Intent();
		intent.setClass(context, targetActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public static void startActivityPlain(Context context, Class<?> targetActivity)
	{
		Intent intent = new Intent();
		intent.setClass(context, targetActivity);
		context.startActivity(intent);
	}
	
	public static Intent createIntent(Context context, Class<?> targetActivity)
	{
		Intent intent = new Intent();
		intent.setClass(context, targetActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
	
	/**
	 * Declares the data as video/mp4 so only players for that type are offered; with no matching
	 * app the startActivity exception reaches the caller.
	 */
	public static void playVideo(Context context, String url)
	{
		
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setDataAndType(uri, "video/mp4");
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}
	
	/**
	 * 2012-03-29T16:34:10+08:00
	 */
	@Deprecated
	public static Calendar parseIsoCalendar(String isoWeb)
	{
		// Stays null for null input or any parse failure, so callers must check the result.
		Calendar result = null;
		if (isoWeb != null)
		{
			try
			{
				String date;
				if(isoWeb.contains("T")){
					// "2012-03-29T16:34:10+08:00" becomes "2012-03-29 16:34:10" and is parsed in
					// the device time zone, so the offset is dropped; a string with a T but no '+'
					// makes substring throw, which is caught and yields null.
					String dtstart = isoWeb.replaceAll("T", " ");
			        int offsetInd = dtstart.indexOf("+");
			        date = dtstart.substring(0, offsetInd);
				}else{
					// Input without a T must already match dateTimeFormat, e.g. "2012-3-29
					// 16:34:10".
					date = isoWeb;
				}
				Date parse = dateTimeFormat.parse(date);
				result = Calendar.getInstance();
				result.setTime(parse);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static String formatIso8601(Calendar date)
	{
		if (date != null)
		{
			try
			{
				// The +08:00 suffix is a quoted literal, not computed from the calendar's zone;
				// the fields are printed in the formatter's default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'+08:00'");
				return sdf.format(date.getTime());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * A null calendar means now; the hour is unpadded and the minute padded, so 9:05 prints as
	 * "9:05".
	 */
	public static String formatHourMinute(Calendar date)
	{
		if (date == null)
		{
			date = Calendar.getInstance();
		}
		return date.get(Calendar.HOUR_OF_DAY) + ":" + padTwoDigits(date.get(Calendar.MINUTE));
	}
	
	
	static String padTwoDigits(int value)
	{
		return value < 10 ? "0" + value : "" + value;
	}
	
	/**
	 * 2012-3-29 16:34:10
	 */
	public static String formatDateTime(Calendar date)
	{
		if (date == null)
		{
			date = Calendar.getInstance();
		}
		// Produces the same layout dateTimeFormat parses, so parseCalendar can read this output
		// back.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		return sdf.format(date.getTime());
	}
	
	@Deprecated
	public static Calendar parseCalendar(String timestamp){
		Calendar result = null;
		try
		{
			// Null or malformed input throws inside the try, is printed, and null is returned.
			Date parse = dateTimeFormat.parse(timestamp);
			result = Calendar.getInstance();
			result.setTime(parse);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static String formatMonthDay(Calendar date)
	{
		if (date == null)
		{
			date = Calendar.getInstance();
		}
		// Both fields are zero-padded, e.g. March 9 gives "03月09日".
		SimpleDateFormat sdf = new SimpleDateFormat("MM'月'dd'日'");
		return sdf.format(date.getTime());
	}
	
	public static String formatDayOfMonth(Calendar date)
	{
		if(date == null){
			date = Calendar.getInstance();
		}
		return "" + date.get(Calendar.DAY_OF_MONTH) + "日";
	}
	
	public static String formatDayNumber(Calendar date)
	{
		if(date == null){
			date = Calendar.getInstance();
		}
		return "" + date.get(Calendar.DAY_OF_MONTH);
	}
	
	public static String formatYearMonth(Calendar date)
	{
		if (date == null)
		{
			date = Calendar.getInstance();
		}
		// Two-digit year plus an unpadded month, e.g. March 2012 gives "12年3月".
		SimpleDateFormat sdf = new SimpleDateFormat("yy年");
		return sdf.format(date.getTime()) + (date.get(Calendar.MONTH) + 1) + "月";
	}
	
	public static String formatYearMonthDay(Calendar date)
	{
		if (date == null)
		{
			date = Calendar.getInstance();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yy年");
		return sdf.format(date.getTime()) + (date.get(Calendar.MONTH) + 1) + "月" + date.get(Calendar.DAY_OF_MONTH) + "日";
	}
	
	public static String formatMonth(Calendar date)
	{
		if (date == null)
		{
			date = Calendar.getInstance();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("MM月");
		return sdf.format(date.getTime());
	}
	
	public static String formatFullYearMonthDay(Calendar date)
	{
		if (date == null)
		{
			date = Calendar.getInstance();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年");
		return sdf.format(date.getTime()) + (date.get(Calendar.MONTH) + 1) + "月" + date.get(Calendar.DAY_OF_MONTH) + "日";
	}
	
	public static String formatYear(Calendar date)
	{
		if (date == null)
		{
			date = Calendar.getInstance();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		return sdf.format(date.getTime());
	}
	
	public static String formatMonthDayNumeric(Calendar date)
	{
		if (date == null)
		{
			date = Calendar.getInstance();
		}
		return (date.get(Calendar.MONTH) + 1) + "月" + date.get(Calendar.DAY_OF_MONTH) + "日";
	}
	
	public static String formatMonthDashDay(Calendar date)
	{
		if (date == null)
		{
			date = Calendar.getInstance();
		}
		return (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one.
	 */
	static String[] weekdayShortNames = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	
	static String[] weekdayNames = { "星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	
	public static String getWeekdayName(Calendar date)
	{
		if (date == null)
		{
			date = Calendar.getInstance();
		}
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting one maps Sunday to "星期天".
		return weekdayNames[date.get(Calendar.DAY_OF_WEEK) - 1];
	}
	
	/**
	 * 转换农历显示
	 */
	public static String formatLunarDate(Calendar calendar)
	{
		// Passes the Gregorian year, 1-based month and day to both converter calls and joins month
		// and day after the "农历" prefix; unlike the other formatters, a null calendar is not
		// replaced with now.
		DateFormatUtils converter = new DateFormatUtils();
		return "农历" + converter.getLunarMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
		        + converter.getLunarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	}
	
	
	/**
	 * Returns the same full names as getWeekdayName.
	 */
	public static String getWeekdayChineseName(Calendar date)
	{
		if (date == null)
		{
			date = Calendar.getInstance();
		}
		return weekdayNames[date.get(Calendar.DAY_OF_WEEK) - 1];
	}
	
	/**
	 * 格式化价格
	 */
	public static String formatPrice(String price)
	{
		// "##.00" always prints two decimals but no leading zero, so "3.5" gives "3.50" and "0.5"
		// gives ".50"; text that is not a number is returned unchanged.
		DecimalFormat df = new DecimalFormat("##.00");
		try
		{
			Double value = Double.valueOf(price);
			return df.format(value);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.log(">>" + price);
			return price;
		}
	}
	
	public static Double roundToCents(Double price){
		try
		{
			// Scales to cents and rounds half up, e.g. 2.345 becomes 234.5, rounds to 235, and
			// returns 2.35; a null price fails unboxing, is caught, and null is returned.
			double value = Math.round(price * 100);
			return value / 100;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return price;
	}
	
	/**
	 * 格式化价格
	 */
	public static String formatPriceFixed(Double price)
	{
		// A null price makes DecimalFormat throw, which is caught, leading to the "0" fallback.
		DecimalFormat df = new DecimalFormat("###.00");
		try
		{
			return df.format(price);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.log(">>" + price);
		}
		return "0";
	}
	
	public static String formatOneDecimal(float price)
	{
		try
		{
			// One decimal without a leading zero, e.g. 4.25f gives "4.2" under HALF_EVEN rounding,
			// 0.3f gives ".3".
			DecimalFormat df = new DecimalFormat("##.0");
			return df.format(price);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "" + price;
		}
	}
	
	public static String formatTwoDecimals(float price)
	{
		try
		{
			DecimalFormat df = new DecimalFormat("##.00");
			return df.format(price);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "" + price;
			
		}
	}
	
	public static float roundToHalf(float score)
	{
		try{
			// Reads the first character as the integer part and the third as the first decimal:
			// 3.26 becomes 3.0, 3.5 stays 3.5, and 3.8 becomes 4.0.
			String sscore = String.valueOf(score);
			String zheng = sscore.substring(0, 1);
			String xiao = sscore.substring(2, 3);
			int parseInt = Integer.parseInt(xiao);
			if(parseInt >= 0 && parseInt <= 2){
				xiao = ".0";
				score = Float.valueOf(zheng + xiao);
			}else if(3 <= parseInt && parseInt <= 7){
				xiao = ".5";
				score = Float.valueOf(zheng + xiao);
			}else if(8 <= parseInt && parseInt <= 9){
				int pzheng = Integer.parseInt(zheng) + 1;
				xiao = ".0";
				score = Float.valueOf(pzheng + xiao);
			}
		}catch(Exception e){
			
		}
		// A score of exactly zero, whether passed in or produced by rounding, is reported as 5.
		if(score == 0){
			score = 5;
		}
		return score;
	}
	
	/**
	 * 动态设置ListView的高度
	 */
	public static void setListViewHeightToContent(ListView listView)
	{
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++)
		{ // listAdapter.getCount()返回数据项的数目
			// Passing null as convertView inflates a fresh view for every row, so every item is
			// measured at its real height; this requires the adapter and layout params to be set
			// already.
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows, e.g. 3 rows of 40 px with 1 px dividers give
		// 122 px; the max keeps an empty adapter at 0.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	
	/**
	 * 动态设置GridView的高度
	 */
	public static void setGridViewHeight(Context context,GridView listView)
	{
		// 获取GridView的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		// 固定列宽，有多少列
		int col = 3;
		int totalHeight = 0;
		// 每一行按第一项的高度计算
		for (int i = 0, len = (int) Math.ceil(listAdapter.getCount() / ((double) col)); i< len; i++)
		{
			View listItem = listAdapter.getView(0, null, listView);
			// 计算子项View 的宽高
			listItem.measure( 0,0);
			// 统计所有行的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds a 10 dp gap between rows plus 20 dp of padding: 7 items of 100 px at 3x density
		// give 3 rows, 300 + 30×2 + 60 = 420 px, and an empty adapter gives 10 dp.
		params.height = totalHeight + DeviceUtils.dip2px(context, 10f) * (((int) Math.ceil(listAdapter.getCount() / ((double) col))) - 1) + DeviceUtils.dip2px(context, 10f) * 2;
		// params.height最后得到整个GridView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	/**
	 * Subclasses only have to implement onAnimationEnd, since the other two callbacks are empty.
	 */
	public static abstract class AnimationAdapter implements Animation.AnimationListener{
		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}
		@Override
		public void onAnimationStart(Animation animation)
		{
		}
	}
	
	
	/**
	 * Eight values, an x and y radius for each of the four corners, shared by every tag drawable.
	 */
	private static float[] cornerRadii = null;
	private static void initCornerRadii(Context context)
	{
		// Filled once from the first context's resources, and later calls reuse the cached radii.
		if (cornerRadii == null)
		{
			cornerRadii = new float[8];
			for(int i =0; i < cornerRadii.length; i++)
			{
				cornerRadii[i] = context.getResources().getDimension(R.dimen.space_xxxs);
			}
		}
		
	}
	
	/**
	 * Builds the same tag as addTagView but widens it to 17 × widthTimes dp while keeping a 17 dp
	 * height.
	 */
	public static void addSizedTagView(Context context, LinearLayout container, String tagContent, int backgroundColorResource, int widthTimes){
		initCornerRadii(context);
		TextView tagView = (TextView) LayoutInflater.from(context).inflate(R.layout.textview_tag, null);
		
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setShape(new RoundRectShape(cornerRadii, null, null));
		drawable.getPaint().setColor(context.getResources().getColor(backgroundColorResource));
		tagView.setBackgroundDrawable(drawable);
		tagView.setText(tagContent);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.space_xxxs), 0);
		params.height = DeviceUtils.dip2px(context, 17);
		params.width = DeviceUtils.dip2px(context, 17 * widthTimes);
		tagView.setLayoutParams(params);
		container.addView(tagView);
	}
	
	/**
	 * Styles an existing TextView with the rounded background and text but leaves its layout
	 * params and parent untouched.
	 */
	public static void applyTagStyle(Context context, TextView tagView, String tagContent, int backgroundColorResource){
		initCornerRadii(context);
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setShape(new RoundRectShape(cornerRadii, null, null));
		drawable.getPaint().setColor(context.getResources().getColor(backgroundColorResource));
		tagView.setBackgroundDrawable(drawable);
		tagView.setText(tagContent);
	}
	
	public static void addTagView(Context context, LinearLayout container, String tagContent, int backgroundColorResource){
		initCornerRadii(context);
		TextView tagView = (TextView) LayoutInflater.from(context).inflate(R.layout.textview_tag, null);
		
		ShapeDrawable drawable = new ShapeDrawable();
		drawable.setShape(new RoundRectShape(cornerRadii, null, null));
		drawable.getPaint().setColor(context.getResources().getColor(backgroundColorResource));
		tagView.setBackgroundDrawable(drawable);
		tagView.setText(tagContent);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.space_xxxs), 0);
		params.height = DeviceUtils.dip2px(context, 17);
		// A fixed 17×17 dp square with a right margin of space_xxxs separates tags laid out in a
		// row.
		params.width = DeviceUtils.dip2px(context, 17);
		tagView.setLayoutParams(params);
		container.addView(tagView);
	}
	
	public static Rect getScreenRect(View view)
	{
		int[] location = new int[2];
		if (view != null)
		{
			try
			{
				// A NullPointerException here is treated as "no position" and returns null, as
				// does a null view.
				view.getLocationOnScreen(location);
			}
			catch (NullPointerException e)
			{
				return null;
			}
			// The rectangle spans the view's current width and height from its top-left screen
			// position, so a view not yet laid out yields a zero-size rect.
			Rect screenRect = new Rect();
			screenRect.left = location[0];
			screenRect.top = location[1];
			screenRect.right = screenRect.left + view.getWidth();
			screenRect.bottom = screenRect.top + view.getHeight();
			return screenRect;
		}
		return null;
	}
	
	
	public static boolean isQuestion(String hint){
		// Matches if the hint contains any question word, 帮, or either a full-width or ASCII
		// question mark anywhere in the text.
		String regex = "怎么|什么|多久|多少|可以|吗|求助|帮|？|\\?";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(hint);
		return matcher.find();
	}
	
	public static String getThemeRedColorHex(){
		// Drops the first two hex digits, the alpha byte, of the skin's ARGB color, e.g.
		// 0xFF112233 gives "#112233".
		return "#" + Integer.toHexString(SkinManager.getInstance().getColor(R.color.red_b)).substring(2);
	}
	
	/**
	 * The context is not used, and the result equals getThemeRedColorHex.
	 */
	public static String getThemeRedColorHexForContext(Context context)
	{
		return getThemeRedColorHex();
	}
	
	public static SpannableStringBuilder highlightSubstring(Context context, String string, String shouldBeHighlighted, int chooseColorRes){
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(string);
		// Only the first occurrence is colored; the color comes from the current skin, not from
		// the context.
		int indexOf = string.indexOf(shouldBeHighlighted);
		if (indexOf != -1)
		{
			int color = SkinManager.getInstance().getColor(chooseColorRes);
			// SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted right after the highlighted range
			// take on the color too.
			stringBuilder.setSpan(new ForegroundColorSpan(color), indexOf, indexOf + shouldBeHighlighted.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return stringBuilder;
	}
	
	
}
