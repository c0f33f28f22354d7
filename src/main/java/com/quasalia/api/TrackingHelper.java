/*
 * Static entry points that turn UI events into uploads through ApiConfig. Click reports pull the
 * originfortrack parameter from the given URL with GendanManager and send it with
 * ApiConfig.EVENT_CLICK. The page-event methods fill in defaults and chain down to
 * reportEventWithDetail, which adds the current user id from Session. Each method first offers the
 * call to PatchProxy and returns early when a redirect handles it.
 */
package com.quasalia.api;

import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TrackingHelper {

	public static ChangeQuickRedirect changeQuickRedirect;

	public static String clickAction = "click";

	/** Page id of a click on a keyword of the search pop-up (clipboard guess). */
	public static final String EVENT_NAME_CLICK_ACTION_KW = "click_action_kw";

	/**
	 * 
	 * <p>方法描述：Url 上报和 简单上报</p>
	 */
	public static void reportClick(String url, String page, String title,
			String action, String category, String label, String itemSource) {
		if (PatchProxy
				.isSupport(
						new Object[] { url, page, title, action, category,
								label, itemSource }, null,
						changeQuickRedirect, true, 1029,
						new Class[] { String.class, String.class,
								String.class, String.class, String.class,
								String.class, String.class },
						void.class)) {
			PatchProxy
					.accessDispatch(
							new Object[] { url, page, title, action, category,
									label, itemSource }, null,
							changeQuickRedirect, true, 1029);
			return;
		}
		// Behaves as reportClickAt with location 0.
		reportClickAt(url, page, title, action, category, label, itemSource, 0);
	}

	/**
	 * 
	 * <p>方法描述：点击事件上报</p>
	 */
	public static void reportClickAt(String url, String page, String title,
			String action, String category, String label, String itemSource,
			int loc_) {
		if (PatchProxy
				.isSupport(
						new Object[] { url, page, title, action, category,
								label, itemSource, Integer.valueOf(loc_) },
						null, changeQuickRedirect, true, 1030,
						new Class[] { String.class, String.class,
								String.class, String.class, String.class,
								String.class, String.class, int.class },
						void.class)) {
			PatchProxy
					.accessDispatch(
							new Object[] { url, page, title, action, category,
									label, itemSource, Integer.valueOf(loc_) },
							null, changeQuickRedirect, true, 1030);
			return;
		}
		// The url is used only for this lookup; the value found is passed on as the origin
		// argument.
		String originForTrack = GendanManager.getParaNameValue(url,
				"originfortrack");
		// The event type goes first here, followed by page, title, action, category, label, item
		// source, origin and location.
		ApiConfig
				.getInstance()
				.uploadEvent(ApiConfig.EVENT_CLICK, page, title, action, category, label,
						itemSource, originForTrack, loc_);
	}

	/**
	 * 
	 * <p>方法描述：详细的点击事件上报</p>
	 */
	public static void reportClickDetailed(String url, String page,
			String title, String action, String category, String loc_,
			String input, String page_start, String page_end, String error,
			String itemSource) {
		if (PatchProxy
				.isSupport(
						new Object[] { url, page, title, action, category,
								loc_, input, page_start, page_end, error,
								itemSource }, null, changeQuickRedirect, true,
						1031,
						new Class[] { String.class, String.class,
								String.class, String.class, String.class,
								String.class, String.class, String.class,
								String.class, String.class, String.class },
						void.class)) {
			PatchProxy
					.accessDispatch(
							new Object[] { url, page, title, action, category,
									loc_, input, page_start, page_end, error,
									itemSource }, null, changeQuickRedirect,
							true, 1031);
			return;
		}
		String originForTrack = GendanManager.getParaNameValue(url,
				"originfortrack");
		// Arguments are reordered relative to the parameters: itemSource comes before input, and a
		// fixed "0" sits between originForTrack and page_start.
		ApiConfig.getInstance().uploadDetailedEvent(ApiConfig.EVENT_CLICK, page, title, action, category, loc_,
				itemSource, input, originForTrack, "0", page_start, page_end,
				error);
	}

	/**
	 * 展柜埋点
	 */
	public static void reportShowcaseBanner(String page, String title,
			String label) {
		if (PatchProxy.isSupport(new Object[] { page, title, label }, null,
				changeQuickRedirect, true, 1032, new Class[] { String.class,
						String.class, String.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { page, title, label }, null,
					changeQuickRedirect, true, 1032);
			return;
		}
		// Only page, title and label carry data. The six slots after title are empty, label fills
		// the tenth slot, where reportClickDetailed puts "0", and the last three are empty.
		ApiConfig.getInstance().uploadDetailedEvent(ApiConfig.EVENT_SHOWCASE, page, title, "", "", "", "", "", "",
				label, "", "", "");
	}

	/**
	 * 
	 * <p>方法描述：轻量级的页面的事件上报</p>
	 */
	public static void reportPageEvent(String page_id, String eventLabel) {
		if (PatchProxy.isSupport(new Object[] { page_id, eventLabel }, null,
				changeQuickRedirect, true, 1033, new Class[] { String.class,
						String.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { page_id, eventLabel },
					null, changeQuickRedirect, true, 1033);
			return;
		}
		// Empty category and location 0; the chain below then adds an empty item source and input.
		reportEventAt(page_id, "", eventLabel, 0);
	}

	/**
	 * 
	 * <p>方法描述：简单的页面事件上报</p>
	 */
	public static void reportSimpleEvent(String page_id, String eventCategory,
			String eventLabel) {
		if (PatchProxy.isSupport(
				new Object[] { page_id, eventCategory, eventLabel }, null,
				changeQuickRedirect, true, 1034, new Class[] { String.class,
						String.class, String.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { page_id, eventCategory,
					eventLabel }, null, changeQuickRedirect, true, 1034);
			return;
		}
		reportEventAt(page_id, eventCategory, eventLabel, 0);
	}

	/**
	 * 
	 * <p>方法描述：上报的通用方法</p>
	 */
	public static void reportEvent(String page_id, String eventCategory,
			String eventlabel, String loct_) {
		if (PatchProxy.isSupport(new Object[] { page_id, eventCategory,
				eventlabel, loct_ }, null, changeQuickRedirect, true, 1035,
				new Class[] { String.class, String.class, String.class,
						String.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { page_id, eventCategory,
					eventlabel, loct_ }, null, changeQuickRedirect, true, 1035);
			return;
		}
		// The fourth argument is forwarded as the item source, not as a location, and the location
		// sent is 0.
		reportEventWithSource(page_id, eventCategory, eventlabel, loct_, 0);
	}

	/**
	 * 
	 * <p>方法描述：点击事件上报</p>
	 */
	public static void reportEventAt(String page_id, String eventCategory,
			String eventLabel, int loc_) {
		if (PatchProxy.isSupport(new Object[] { page_id, eventCategory,
				eventLabel, loc_ }, null, changeQuickRedirect, true, 1036,
				new Class[] { String.class, String.class, String.class,
						int.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { page_id, eventCategory,
					eventLabel, loc_ }, null, changeQuickRedirect, true, 1036);
			return;
		}
		// An empty string fills the item source before the call continues down the chain.
		reportEventWithSource(page_id, eventCategory, eventLabel, "", loc_);
	}

	/**
	 * 
	 * <p>
	 * 方法描述：点击事件上报
	 * </p>
	 */
	public static void reportEventWithSource(String page_id,
			String eventCategory, String eventLabel, String item_source,
			int loc_) {
		if (PatchProxy.isSupport(new Object[] { page_id, eventCategory,
				eventLabel, item_source, loc_ }, null, changeQuickRedirect,
				true, 1037, new Class[] { String.class, String.class,
						String.class, String.class, int.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { page_id, eventCategory,
					eventLabel, item_source, loc_ }, null, changeQuickRedirect,
					true, 1037);
			return;
		}
		reportEventWithDetail(page_id, eventCategory, eventLabel, item_source,
				"", loc_);
	}

	/**
	 * 
	 * <p>方法描述：特别详细的上报</p>
	 */
	public static void reportEventWithDetail(String page_id,
			String eventCategory, String eventLabel, String item_source,
			String input_str, int loc_) {
		if (PatchProxy.isSupport(new Object[] { page_id, eventCategory,
				eventLabel, item_source, input_str, loc_ }, null,
				changeQuickRedirect, true, 1038, new Class[] { String.class,
						String.class, String.class, String.class,
						String.class, int.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { page_id, eventCategory,
					eventLabel, item_source, input_str, loc_ }, null,
					changeQuickRedirect, true, 1038);
			return;
		}
		// Unlike reportClickAt, the page id takes the first uploadEvent slot and the Session user
		// id the second. Category, an empty string, label, input, item source, another empty
		// string and location follow, and no URL origin is sent.
		ApiConfig.getInstance().uploadEvent(page_id, Session.getInstance().getUserId(),
				eventCategory, "", eventLabel, input_str, item_source, "", loc_);
	}
}
