/*
 * Keeps a shared registry of tracked activity names and page names, plus virtual-page aliases, and
 * uses those aliases to post visibility events when a virtual page changes the real page it shows.
 * addPageAlias records, per virtual page, the real page attached now (pageAliases) and every real
 * page ever attached (pageAliasGroups). switchVisiblePage reads the current alias, posts a hide
 * event for it, re-attaches the new page and then posts a show event. The collections are plain
 * lists and maps with no locking.
 */
package com.oblatia.framework.ui.watch;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.model.EventData;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.sdk.core.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity Page watcher 切换控制
 */
public class UiWatcherController {
public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "UIWatcherController";

	/**
	 * The setters store the caller's list object itself, so later changes to that list are seen
	 * here. The add methods skip duplicates, but a list passed to a setter is kept as given.
	 */
	private List<String> activityNames;
	private List<String> pageNames;
	/*
	* key virtualPageName
	* value attach realPageName
	* */
	public HashMap<String, String> pageAliases;

	/**
	 * Unlike pageAliases, which keeps only the newest real page, each list here only grows, and
	 * re-attaching a page already in it adds nothing.
	 */
	public HashMap<String, List<String>> pageAliasGroups;// key virtualPageName , attached realPageName

	/**
	 * volatile lets the double-checked locking in getInstance hand a fully built controller to
	 * other threads; the public constructor still allows separate instances.
	 */
	private static volatile UiWatcherController instance = null;

	public static UiWatcherController getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16430, new Class[0], UiWatcherController.class);
		if (result.isSupported)
			return (UiWatcherController) result.result;
		if (instance == null) {
			synchronized (UiWatcherController.class) {
				if (instance == null) {
					instance = new UiWatcherController();
				}
			}
		}
		return instance;
	}

	/**
	 * Starts with one activity name registered and no pages or aliases.
	 */
	public UiWatcherController() {
		pageAliases = new HashMap<String, String>();
		pageAliasGroups = new HashMap<String, List<String>>();
		activityNames = new ArrayList<String>();
		pageNames = new ArrayList<String>();
		activityNames.add("SeeyouActivity");
	}

	public List<String> getActivityNames() {
		return activityNames;
	}

	public void setActivityNames(List<String> activityNames) {
		this.activityNames = activityNames;
	}

	public void addActivityName(String activityName){
		if(PatchProxy.proxy(new Object[]{activityName}, this, changeQuickRedirect, false, 16431, new Class[]{String.class}, Void.TYPE).isSupported) return;
		// Null names are ignored, and so is every add once the list has been set to null.
		if(activityName != null && activityNames != null && !activityNames.contains(activityName)){
			activityNames.add(activityName);
		}
	}

	public void setPageNames(List<String> pageNames) {
		this.pageNames = pageNames;
	}

	public void addPageName(String pageName) {
		if (PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 16432, new Class[]{String.class}, Void.TYPE).isSupported)
			return;
		if (pageName != null && pageNames != null && !pageNames.contains(pageName)) {
			pageNames.add(pageName);
		}
	}

	public boolean isPageName(String pageName){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 16433, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported)
			return ((Boolean) result.result).booleanValue();
		// A null name, a null list or an empty list answers false without searching.
		if(pageName == null || pageNames == null || pageNames.size() == 0){
			return false;
		}else{
			return pageNames.contains(pageName);
		}
	}

	public boolean isActivityName(String activityName){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activityName}, this, changeQuickRedirect, false, 16434, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported)
			return ((Boolean) result.result).booleanValue();
		if(activityName == null || activityNames == null || activityNames.size() == 0){
			return false;
		}else{
			return activityNames.contains(activityName);
		}
	}

	/**
	 * 添加虚拟页面
	 *
	 * @param virtualPageName   虚拟页面名称
	 * @param realVisiblePageName 当前可见页面
	 */
	public void addPageAlias(String virtualPageName, String realVisiblePageName) {
		if (PatchProxy.proxy(new Object[]{virtualPageName, realVisiblePageName}, this, changeQuickRedirect, false, 16435, new Class[]{String.class, String.class}, Void.TYPE).isSupported) return;
		if (virtualPageName == null || realVisiblePageName == null) {
			return;
		}

		if (pageAliases.containsKey(virtualPageName)) {
			pageAliases.remove(virtualPageName);
		}
		pageAliases.put(virtualPageName, realVisiblePageName);
		// Example: adding Home→TabA, then Home→TabB, leaves pageAliases at Home→TabB and the group
		// at [TabA, TabB]; adding TabA again switches pageAliases back but leaves the group
		// unchanged.
		if (pageAliasGroups.containsKey(virtualPageName)) {
			List<String> realPageNames = pageAliasGroups.get(virtualPageName);
			if (!realPageNames.contains(realVisiblePageName)) {
				realPageNames.add(realVisiblePageName);
			}
		} else {
			List<String> realPageNames = new ArrayList<String>();
			realPageNames.add(realVisiblePageName);
			pageAliasGroups.put(virtualPageName, realPageNames);
		}
	}

	public String getPageAlias(String pageName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 16436, new Class[]{String.class}, String.class);
		if (result.isSupported)
			return (String) result.result;
		if (pageName == null) {
			return null;
		}
		// Looks up by virtual name; a name that only ever appears as a value gives null.
		return pageAliases.get(pageName);
	}

	public boolean hasPageAlias(String virtualPageName, String realPageName){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{virtualPageName, realPageName}, this, changeQuickRedirect, false, 16437, new Class[]{String.class, String.class}, Boolean.TYPE);
		if (result.isSupported)
			return ((Boolean) result.result).booleanValue();
		if(virtualPageName == null || realPageName == null 
				|| pageAliasGroups == null || pageAliasGroups.size() == 0){
			return false;
		}
		// True when realPageName was ever attached to virtualPageName, even if another page has
		// since replaced it.
		if(pageAliasGroups.containsKey(virtualPageName) && pageAliasGroups.get(virtualPageName).contains(realPageName)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 切换可见页面
	 *
	 * @param fromPageName 老页面
	 * @param toPageName 新页面
	 */
	public void switchVisiblePage(Activity activity, String fromPageName, String toPageName) {
		if (PatchProxy.proxy(new Object[]{activity, fromPageName, toPageName}, this, changeQuickRedirect, false, 16438, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) return;
		if (fromPageName == null || toPageName == null) {
			return;
		}
		try {
			// fromPageName is used as the virtual page. With no alias recorded for it, nothing is
			// posted and no alias is added, so addPageAlias must be called for it first.
			String beAttachedName = getPageAlias(fromPageName);
			if(beAttachedName != null){
				// The hide event goes out before the alias changes and the show event after it, so
				// listeners see the old page leave before the new one arrives.
				EventBus.getDefault().post(new EventData(false, beAttachedName, getGaExtra(activity)));
				Logger.log(TAG, "watcher send UIVisibleEvent false:"+beAttachedName + "<===>:"+fromPageName);
				addPageAlias(fromPageName, toPageName);
				EventBus.getDefault().post(new EventData(true, toPageName, getGaExtra(activity)));
				Logger.log(TAG, "watcher send UIVisibleEvent true:"+toPageName + "<===>:"+fromPageName);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Same rule as UiWatcher.getExtra: null or non-VelmefenActivity gives an empty map.
	 */
	public HashMap<String, Object> getGaExtra(Activity activity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16439, new Class[]{Activity.class}, HashMap.class);
		if (result.isSupported)
			return (HashMap) result.result;
		HashMap<String, Object> params = new HashMap<String, Object>();
		if(activity != null && activity instanceof VelmefenActivity){
			params = ((VelmefenActivity) activity).buildGaExtra();
		}
		return params;
	}

}
