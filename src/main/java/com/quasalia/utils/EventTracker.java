/*
 * Records analytics events by packing each call's arguments into a string-keyed attribute map and
 * passing the event name and map to AnalyticsUtil.onEvent; no method keeps state or returns a
 * value. Most methods fix the event name themselves, while trackAction, trackBannerClick,
 * trackAdClick and trackProductAction take it from the caller. Integer arguments are turned into
 * strings by concatenating them with an empty string before they are stored.
 */
package com.quasalia.utils;

import android.content.Context;

import com.talvotix.utils.SetUmengAnalytics;

import java.util.HashMap;

public class EventTracker extends SetUmengAnalytics {

	/**
	 * Event-name strings exposed to callers; they are not final, so an assignment anywhere changes
	 * the value for every later reader.
	 */
	public static String openTb = "open_tb";
	public static String openH5 = "open_h5";
	public static String openTbNotInstalled = "open_tb_not_install";

	/**
	 * Unlike the other methods, this passes the result string straight to onEvent instead of
	 * building an attribute map.
	 */
	public static void trackQdtc(Context context,String result){
		AnalyticsUtil.onEvent(context, "qdtc",result);
	}

	public static void trackShopCollect(Context context,String name){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("商城名称",name);
		AnalyticsUtil.onEvent(context,"qzf_sc",data);
	}

	public static void trackDetailAction(Context context,String name){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("操作",name);
		AnalyticsUtil.onEvent(context,"scxq_sgd",data);
	}

	/**
	 * A position of 3 is stored as the string "3"; the other banner methods follow the same
	 * pattern and differ only in the event name.
	 */
	public static void trackFindBanner(Context context,int postion){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("位置","" + postion);
		AnalyticsUtil.onEvent(context,"find_banner",data);
	}

	public static void trackHomeBanner(Context context,int postion){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("位置","" + postion);
		AnalyticsUtil.onEvent(context,"home_banner",data);
	}

	public static void trackMyProfile(Context context,String name){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("操作",name);
		AnalyticsUtil.onEvent(context,"my_grxxy",data);
	}

	public static void trackMySettings(Context context,String name){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("操作",name);
		AnalyticsUtil.onEvent(context,"my_szy",data);
	}

	/**
	 * The value is stored exactly as passed, so the caller decides its format.
	 */
	public static void trackLogout(Context context,String isLogouted){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("退出账户",isLogouted);
		AnalyticsUtil.onEvent(context,"tctc",data);
	}

	/**
	 * Both arguments are recorded unchanged, whereas trackLoginSuccess first converts the login
	 * code to a label.
	 */
	public static void trackLogin(Context context,String loginWay,String from){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("方式",loginWay);
		data.put("来源",from);
		AnalyticsUtil.onEvent(context,"login",data);
	}

	/**
	 * Maps login codes "1", "2", "3", "7" and "8" to display labels; any other value, including
	 * null, is recorded as "1".
	 */
	public static void trackLoginSuccess(Context context,String loginWay,String from){
		if ("1".equals(loginWay)) {
			loginWay = "淘宝";
		}else if("2".equals(loginWay)){
			loginWay = "QQ";
		}else if ("3".equals(loginWay)){
			loginWay = "新浪";
		}else if ("7".equals(loginWay)){
			loginWay = "微信";
		}else if ("8".equals(loginWay)){
			loginWay = "自己平台";
		}else{
			loginWay = "1";
		}
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("方式",loginWay);
		data.put("来源",from);
		AnalyticsUtil.onEvent(context,"login_success",data);
	}

	public static void trackHomeBannerShare(Context context,int postion){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("位置","" + postion);
		AnalyticsUtil.onEvent(context,"home_banner_fx",data);
	}

	public static void trackFindBannerShare(Context context,int postion){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("位置","" + postion);
		AnalyticsUtil.onEvent(context,"find_banner_fx",data);
	}

	/**
	 * Records source and platform as two separate attributes of a single "fx" event.
	 */
	public static void trackShare(Context context,String shareSrouce,String sharePlatform){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("分享来源",shareSrouce);
		data.put("分享平台",sharePlatform);
		AnalyticsUtil.onEvent(context,"fx",data);
	}

	/**
	 * The caller supplies the event name, and the label is stored under the same operation key
	 * used by the profile and settings methods.
	 */
	public static void trackAction(Context context,String eventLabel,String eventName){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("操作",eventLabel);
		AnalyticsUtil.onEvent(context,eventName,data);
	}

	public static void trackBannerClick(Context context,int position,String eventName){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("位置","" + position);
		AnalyticsUtil.onEvent(context,eventName,data);
	}

	/**
	 * The ad id is sent as a string under its own key, with the event name supplied by the caller.
	 */
	public static void trackAdClick(Context context,int adId,String eventName){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("广告ID","" + adId);
		AnalyticsUtil.onEvent(context,eventName,data);
	}

	/**
	 * Only the page number is recorded; for example, page 2 becomes "2".
	 */
	public static void trackLoadMore(Context context,int page){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("page","" + page);
		AnalyticsUtil.onEvent(context,"load_more_nomal",data);
	}

	/**
	 * Only statusCode goes into the map, and the event name is the constant
	 * AnalyticsUtil.puguangFail.
	 */
	public static void trackStatusCode(Context context,int statusCode,String message){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("statusCode","" + statusCode);
		AnalyticsUtil.onEvent(context,AnalyticsUtil.puguangFail,data);
	}

	/**
	 * Concatenating with "" means a null productId or userId is stored as the text "null" rather
	 * than as a null value.
	 */
	public static void trackProductAction(Context context,String actionName,String productId,String userId){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("productId","" + productId);
		data.put("userid","" + userId);
		AnalyticsUtil.onEvent(context,actionName,data);
	}
	/**
	 * Sends the given name under the "test" key of the "test_encrypt" event.
	 */
	public static void trackTestEncrypt(Context context,String name){
		HashMap<String,String> data = new HashMap<String, String>();
		data.put("test",name);
		AnalyticsUtil.onEvent(context,"test_encrypt",data);
	}

}
