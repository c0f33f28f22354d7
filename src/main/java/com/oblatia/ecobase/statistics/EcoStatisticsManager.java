/*
 * Keeps a stack of source models in the shared AppStatisticsController and reports page and click
 * statistics against it. Almost every method first hands its arguments to the Robust patch
 * redirect and returns the redirect's result when it is supported, running its own body only
 * otherwise. Navigation methods such as switchToSource and popToSource first drop a top model
 * whose action is not a positive number, then push a model for the requested source when the
 * controller does not report it ahead. Page methods then write a page code and parameters into the
 * top model through updatePageInfo and may call doStatistic. A static depth counter limits how
 * many models pushRootModel and ensureRootModel can stack through pushModel.
 */
package com.oblatia.ecobase.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.otherstatistics.AppStatisticsController;
import com.oblatia.app.common.otherstatistics.ActionModel;
import com.oblatia.app.common.otherstatistics.JumpConfig;
import com.oblatia.app.common.util.CategoryCodes;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.framework.core.ApplicationHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Eco模块统计管理类，维护统计栈中的source及页面信息
 */

public class EcoStatisticsManager {
	private static final String MANAGER_TAG = "EcoStatisticsManager";
	/**
	 * Set by the first construction; any later construction, such as one made through reflection,
	 * throws in the constructor.
	 */
	private static boolean instanceCreated = false;
	/**
	 * Robust patch hook shared by every method; when it is set and reports support for a call,
	 * that call's body is skipped.
	 */
	public static ChangeQuickRedirect patchRedirect;
	
	/**
	 * Holder idiom: INSTANCE is created when getInstance first touches this class, so the JVM's
	 * class initialisation makes creation lazy and single.
	 */
	private static class SingletonHolder {
		public static EcoStatisticsManager INSTANCE = new EcoStatisticsManager();
	}
	
	private EcoStatisticsManager() {
		synchronized (this) {
			// Guards against a second instance even though the constructor is private; the flag
			// flips from false to true exactly once.
			if (instanceCreated)
				throw new RuntimeException("EcoStatisticsManager Can't be repeated to create");
			instanceCreated = !instanceCreated;
		}
	}
	
	public static EcoStatisticsManager getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	/**
	 * Static accessor used by every method below; all stack reads and writes go through the
	 * controller's own singleton, so this manager holds no stack of its own.
	 */
	public static AppStatisticsController getController() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8458, new Class[0],
				AppStatisticsController.class);
		if (result.isSupported) {
			return (AppStatisticsController) result.result;
		}
		return AppStatisticsController.getInstance();
	}
	
	/**
	 * 切换source前检查栈顶model，栈顶不是该source且其action无效时弹出
	 */
	public AppStatisticsController getControllerForSource(String sourceId) {
		
		PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceId}, this, patchRedirect, false, 8459,
				new Class[]{String.class}, AppStatisticsController.class);
		if (result.isSupported) {
			return (AppStatisticsController) result.result;
		}
		
		// An empty sourceId skips all cleanup and returns the controller unchanged.
		if (TextUtils.isEmpty(sourceId)) {
			return getController();
		}
		
		// When the controller already reports this source ahead, the top model is left alone even
		// if its action is invalid.
		if (getController().isAheadBySourceId(sourceId)) {
			return getController();
		} else {
			ActionModel checkActionModel = getController().getLastModel();
			if (checkActionModel == null) {
				return getController();
			} else if (checkActionModel.params != null && checkActionModel.params.action != null) {
				// A top model is kept only if its action is non-empty, all digits and converts to
				// a value above zero. For example, an action of "" or "abc" fails these checks and
				// the model is popped.
				if (!TextUtils.isEmpty(checkActionModel.params.action) && TextUtils.isDigitsOnly(checkActionModel.params.action) && ParamUtils.toLong(checkActionModel.params.action) > 0L) {
					return getController();
				} else {
					// action无效时才会pop
					getController().popModelForce();
					return getController();
				}
			} else {
				// A top model with no params or no action counts as invalid and is popped as well.
				getController().popModelForce();
				return getController();
			}
		}
	}
	
	/**
	 * 检查栈顶model的action，无效时弹出
	 */
	public AppStatisticsController getCurrentController() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8460, new Class[0],
				AppStatisticsController.class);
		if (result.isSupported) {
			return (AppStatisticsController) result.result;
		}
		
		// Same validity check as getControllerForSource, but it runs whatever source is on top;
		// getUrlParams calls it for this side effect before building a URL.
		ActionModel checkActionModel = getController().getLastModel();
		if (checkActionModel == null) {
			return getController();
		} else if (checkActionModel.params != null && checkActionModel.params.action != null) {
			if (!TextUtils.isEmpty(checkActionModel.params.action) && TextUtils.isDigitsOnly(checkActionModel.params.action) && ParamUtils.toLong(checkActionModel.params.action) > 0L) {
				return getController();
			} else {
				// action无效时才会pop
				getController().popModelForce();
				return getController();
			}
		} else {
			getController().popModelForce();
			return getController();
		}
	}
	
	/**
	 * 栈顶不是该sourceID时，添加当前的sourceID
	 */
	private AppStatisticsController pushModelIfAbsent(String sourceId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceId}, this, patchRedirect, false, 8461,
				new Class[]{String.class}, AppStatisticsController.class);
		if (result.isSupported) {
			return (AppStatisticsController) result.result;
		}
		
		// No model is pushed for an empty sourceId.
		if (TextUtils.isEmpty(sourceId)) {
			return getController();
		}
		
		boolean needAddModel = false;
		
		// A push happens only when the source is not reported ahead, so calling this twice with
		// the same id adds one model, not two.
		if (getController().isAheadBySourceId(sourceId)) {
			// source的sourceID相同
			needAddModel = false;
		} else {
			// source的sourceID不同 要添加当前的sourceID记录
			needAddModel = true;
		}
		
		if (needAddModel) {
			getController().addModel(new ActionModel(sourceId));
		}
		return getController();
	}
	
	/**
	 * 切换到指定source
	 */
	public AppStatisticsController switchToSource(String sourceId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceId}, this, patchRedirect, false, 8462,
				new Class[]{String.class}, AppStatisticsController.class);
		if (result.isSupported) {
			return (AppStatisticsController) result.result;
		}
		
		// The cleanup runs before the push: dropping an invalid top model can leave this source
		// ahead again, in which case pushModelIfAbsent adds nothing and the stack does not gain a
		// duplicate.
		getControllerForSource(sourceId);
		return pushModelIfAbsent(sourceId);
	}
	
	public EcoStatisticsManager enterSource(String sourceId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceId}, this, patchRedirect, false, 8463,
				new Class[]{String.class}, EcoStatisticsManager.class);
		if (result.isSupported) {
			return (EcoStatisticsManager) result.result;
		}
		
		switchToSource(sourceId);
		// Returns the singleton so calls can be chained after entering a source.
		return SingletonHolder.INSTANCE;
	}
	
	public void popToSource(boolean isSearchForResult, String sourceId) {
		// The boolean is passed to the patch proxy boxed as a Byte of 1 or 0, matching the
		// boolean.class entry in the signature array.
		if (PatchProxy.proxy(new Object[]{new Byte(isSearchForResult ? (byte) 1 : (byte) 0), sourceId}, this, patchRedirect, false, 8464,
				new Class[]{boolean.class, String.class}, void.class).isSupported) {
			return;
		}
		
		if (TextUtils.isEmpty(sourceId)) {
			return;
		}
		
		// Pops until the source is reported ahead or the stack is empty. If the source is never
		// found, every model is removed.
		while (getController().getLastModel() != null && !getController().isAheadBySourceId(sourceId)) {
			getController().popModelForce();
		}
		
		// With isSearchForResult set, the source is pushed back when the loop emptied the stack or
		// otherwise left it not ahead.
		if (isSearchForResult) {
			pushModelIfAbsent(sourceId);
		}
	}
	
	/**
	 * 栈顶不是source 003时压入根model
	 */
	public void ensureRootModel() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8465, new Class[0], void.class).isSupported) {
			return;
		}
		
		if (getController().isAheadBySourceId("003")) {
			return;
		}
		// Goes through pushModel, so the root push counts toward modelDepth and respects its
		// limit.
		EcoStatisticsManager.getInstance().pushModel(new ActionModel("003"));
	}
	
	public boolean isSourceWithoutPage(String sourceId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceId}, this, patchRedirect, false, 8466,
				new Class[]{String.class}, boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		
		// True only when the source is ahead and the top model has no params or no action, that
		// is, no page has been written into it by updatePageInfo yet; any other case gives false.
		if (getController().isAheadBySourceId(sourceId)) {
			ActionModel checkActionModel = getController().getLastModel();
			if (checkActionModel == null) {
				return false;
			}
			if (checkActionModel.params == null || checkActionModel.params.action == null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 压入source 003的根model
	 *
	 * @param disableSpanWithoutPage 为true时根model不启用
	 */
	public boolean pushRootModel(boolean disableSpanWithoutPage) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(disableSpanWithoutPage ? (byte) 1 : (byte) 0)}, this, patchRedirect,
				false, 8467, new Class[]{boolean.class}, boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		
		// Clears an invalid top model before the root model is stacked on it.
		getControllerForSource("003");
		ActionModel rootModel = new ActionModel("003");
		if (disableSpanWithoutPage) {
			// The root model is still pushed when disabled; only its enabled flag changes.
			rootModel.enabled = false;
		}
		// pushModel returns true in every path of its own body, so a false result can only come
		// from the patch redirect.
		return getInstance().pushModel(rootModel);
	}
	
	/**
	 * Static, so it is shared process-wide. It counts only models added through pushModel and is
	 * lowered only by popModel; popModelForce calls elsewhere in this class leave it unchanged.
	 */
	private static int modelDepth = 0;
	
	public int getModelDepth(){
		return modelDepth;
	}
	
	private boolean pushModel(ActionModel actionModel) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{actionModel}, this, patchRedirect, false, 8468,
				new Class[]{ActionModel.class}, boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		
		// 深度不超过1时才直接压栈，否则先弹出再压栈
		if (modelDepth <= 1) {
			getController().addModel(actionModel);
			modelDepth++;
			return true;
		} else {
			popModel();
			return pushModel(actionModel);
		}
	}
	
	public ActionModel popModel() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8469, new Class[0],
				ActionModel.class);
		if (result.isSupported) {
			return (ActionModel) result.result;
		}
		
		// The counter is lowered and clamped at zero even when the controller pops nothing because
		// source 003 is not ahead.
		modelDepth = modelDepth - 1 >= 0 ? modelDepth - 1 : 0;
		if (getController().isAheadBySourceId("003")) {
			return getController().popModelForce();
		}
		// Returns null when source 003 is not ahead, and nothing is popped from the controller in
		// that case.
		return null;
	}
	
	public void popAllModels() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8470, new Class[0], void.class).isSupported) {
			return;
		}
		
		// The depth is copied first because each popModel lowers modelDepth; a loop bound read
		// live would stop halfway. For example, a depth of 2 gives exactly two popModel calls.
		int depth = modelDepth;
		for (int i = 1; i <= depth; ++i) {
			popModel();
		}
	}
	
	public void resetStatistics() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8471, new Class[0], void.class).isSupported) {
			return;
		}
		
		// Makes sure the root model is in place before the blank event is reported against the
		// stack.
		ensureRootModel();
		sendBlankStatistics();
	}
	
	/**
	 * 栈顶为该sourceID时弹出其model
	 *
	 * @param sourceId 统计sourceId
	 */
	public void popModelForSource(String sourceId) {
		if (PatchProxy.proxy(new Object[]{sourceId}, this, patchRedirect, false, 8472,
				new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		
		if (TextUtils.isEmpty(sourceId)) {
			return;
		}
		
		// Clears an invalid top model first, so that a page-less model stacked above this source
		// does not stop the pop below.
		getControllerForSource(sourceId);
		
		if (getController().isAheadBySourceId(sourceId)) {
			getController().popModelForce();
		}
	}
	
	/**
	 * @see #popModelForSource(String)
	 */
	@Deprecated
	public void removeModelBySource(String sourceId) {
		if (TextUtils.isEmpty(sourceId)) {
			return;
		}
		
		// Removes the model by source id through the controller directly, with no patch-proxy
		// check and no cleanup of the top model.
		getController().popModelBySourceId(sourceId);
	}
	
	/**
	 * 清空其内部堆栈
	 */
	public void clearModels() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8473, new Class[0], void.class).isSupported) {
			return;
		}
		
		// Empties the controller stack one model at a time; modelDepth is not reset here.
		while (getController().getLastModel() != null) {
			getController().popModelForce();
		}
	}
	
	/**
	 * 只删除所属sourceID的model
	 */
	public void popModelsForSource(String sourceId) {
		if (PatchProxy.proxy(new Object[]{sourceId}, this, patchRedirect, false, 8474,
				new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		
		if (TextUtils.isEmpty(sourceId)) {
			return;
		}
		
		// Pops only the run of models at the top that belong to this source and stops at the first
		// one that does not, so same-source models deeper in the stack stay.
		while (getController().getLastModel() != null) {
			if (getController().isAheadBySourceId(sourceId)) {
				getController().popModelForce();
			} else {
				break;
			}
		}
	}
	
	@Deprecated
	public void sendStatistics(JumpConfig jumpConfig) {
		if (jumpConfig == null) {
			return;
		}
		
		getController().sendStatistics(jumpConfig);
	}
	
	/**
	 * @see JumpConfig
	 */
	@Deprecated
	public void sendEvent(String jumpPageCode) {
		// Every sendEvent overload funnels into the varargs version, with null for any missing URL
		// or source and 0 for a missing type.
		sendEvent(jumpPageCode, null, null, 0);
	}
	
	/**
	 * @see JumpConfig
	 */
	@Deprecated
	public void sendEvent(String jumpPageCode, int type) {
		sendEvent(jumpPageCode, null, null, type);
	}
	
	/**
	 * @see JumpConfig
	 */
	@Deprecated
	public void sendEvent(String jumpPageCode, String pageUrl, int type) {
		sendEvent(jumpPageCode, pageUrl, null, type);
	}
	
	/**
	 * @see JumpConfig
	 */
	@Deprecated
	public void sendEvent(String jumpPageCode, String pageUrl, String sourceId, int type) {
		sendEvent(jumpPageCode, pageUrl, sourceId, type, new String[0]);
	}
	
	/**
	 * @see JumpConfig
	 */
	@Deprecated
	public void sendEvent(String jumpPageCode, String pageUrl, String sourceId, int type, String... extraParams) {
		JumpConfig.Builder builder = JumpConfig.newBuilder();
		// An empty page code sends the blank event instead of a jump.
		if (TextUtils.isEmpty(jumpPageCode)) {
			this.sendBlankStatistics();
			return;
		} else {
			builder.withJumpPageCode(jumpPageCode);
		}
		
		String pageName = UrlCategoryResolver.resolveCategoryFromUrl(pageUrl);
		builder.withPageName(pageName);
		builder.withType(type);
		builder.withSource(orEmptyString(sourceId));
		// Each extra parameter, including a null element, is passed as a string, with null or
		// empty mapped to "".
		if (extraParams != null) {
			int length = extraParams.length;
			for (String key : extraParams) {
				builder.withExtraParams(orEmptyString(key));
			}
		}
		
		this.getController().sendStatistics(builder.build());
	}
	
	/**
	 * 简单计数统计
	 */
	@Deprecated
	public void sendCountStatistic(Context context, String name, int pos, String param) {
		// Nothing is reported when context is null. The action name and position are set on the
		// controller first, so doStatistic reports them.
		if (context != null) {
			this.getController().setAction(name, pos);
			if (!TextUtils.isEmpty(param)) {
				this.getController().doStatistic(context, param);
			} else {
				this.getController().doStatistic(context);
			}
		}
	}
	
	public void sendEventWithSource(String sourceId) {
		if (PatchProxy.proxy(new Object[]{sourceId}, this, patchRedirect, false, 8475,
				new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		
		// An empty source id is ignored without switching or sending anything.
		if (TextUtils.isEmpty(sourceId)) {
			return;
		}
		switchToSource(sourceId);
		
		sendBlankStatistics();
	}
	
	public void sendBlankStatistics() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8476, new Class[0], void.class).isSupported) {
			return;
		}
		// The blank event carries jump page code "0" and type -1, both fixed here.
		getController().sendStatistics(JumpConfig.newBuilder().withJumpPageCode("0").withType(-1).build());
	}
	
	/**
	 * Writes the page into the top model and reports it only when sendEvent is true. The caller's
	 * params map is modified: click_id is added to it when elementId is non-empty, before its
	 * entries are copied into the model.
	 */
	public void sendPageEvent(String pageCode, String pageUrl, String elementId, int onShow, Map params, boolean sendEvent) {
		if (PatchProxy.proxy(new Object[]{pageCode, pageUrl, elementId, new Integer(onShow), params, new Byte(sendEvent ? (byte) 1 : (byte) 0)}, this, patchRedirect,
				false, 8477, new Class[]{String.class, String.class, String.class, int.class, Map.class, boolean.class}, void.class).isSupported) {
			return;
		}
		
		if (TextUtils.isEmpty(pageCode)) {
			sendBlankStatistics();
			return;
		}
		
		if (params == null) {
			params = new HashMap();
		}
		
		if (!TextUtils.isEmpty(elementId)) {
			params.put("click_id", elementId);
		}
		
		updatePageInfo(pageCode, onShow, params);
		
		if (TextUtils.isEmpty(pageUrl)) {
			pageUrl = "";
		} else {
			// Only digit strings of at most five characters are mapped through CategoryCodes,
			// which keeps Integer.valueOf within int range. For example, "12" becomes
			// categoryCodeOf(12), while "123456" is reported as it stands.
			if (TextUtils.isDigitsOnly(pageUrl) && pageUrl.length() <= 5) {
				pageUrl = CategoryCodes.categoryCodeOf(Integer.valueOf(pageUrl).intValue());
			}
		}
		
		if (sendEvent) {
			getController().doStatistic(ApplicationHolder.getContext(), pageUrl);
		}
	}
	
	/**
	 * 回到source 001 后发送页面002000的统计
	 */
	public static void sendPageEventWithSourceReset(String pageCode, int onShow) {
		if (PatchProxy.proxy(new Object[]{pageCode, new Integer(onShow)}, null, patchRedirect, true, 8503,
				new Class[]{String.class, int.class}, void.class).isSupported) {
			return;
		}
		
		// The caller's pageCode is passed as the URL argument, and page code "002000" goes into
		// the top model once the stack has been popped back to source 001.
		getInstance().popToSource(true, "001");
		Map params = getInstance().createParams();
		getInstance().sendPageEvent("002000", pageCode, "0", onShow, params, true);
	}
	
	/**
	 * @see #sendPageEvent(String, String, String, int, Map, boolean)
	 */
	public void sendPageEvent(String pageCode, int onShow, Map params) {
		if (PatchProxy.proxy(new Object[]{pageCode, new Integer(onShow), params}, this, patchRedirect, false, 8478,
				new Class[]{String.class, int.class, Map.class}, void.class).isSupported) {
			return;
		}
		// Reports at once with element id "0" and an empty URL.
		sendPageEvent(pageCode, "", "0", onShow, params, true);
	}
	
	public void sendPageEvent(String pageCode, int onShow, String elementId, Map params) {
		if (PatchProxy.proxy(new Object[]{pageCode, new Integer(onShow), elementId, params}, this, patchRedirect, false, 8479,
				new Class[]{String.class, int.class, String.class, Map.class}, void.class).isSupported) {
			return;
		}
		// Passes sendEvent as false, so the elementId becomes click_id in the model but nothing is
		// reported.
		sendPageEvent(pageCode, "", elementId, onShow, params, false);
	}
	
	public void sendPageEventSilently(String pageCode, int onShow, Map params) {
		if (PatchProxy.proxy(new Object[]{pageCode, new Integer(onShow), params}, this, patchRedirect, false, 8480,
				new Class[]{String.class, int.class, Map.class}, void.class).isSupported) {
			return;
		}
		// Only updates the top model; no doStatistic call is made.
		sendPageEvent(pageCode, "", "0", onShow, params, false);
	}
	
	/**
	 * Unlike the six-argument version, this one always calls doStatistic, even when no model was
	 * on the stack to update.
	 */
	public void sendPageEvent(String pageCode, String url, String elementId, int onShow, Map<String, String> params) {
		if (PatchProxy.proxy(new Object[]{pageCode, url, elementId, new Integer(onShow), params}, this, patchRedirect, false, 8481,
				new Class[]{String.class, String.class, String.class, int.class, Map.class}, void.class).isSupported) {
			return;
		}
		
		if (TextUtils.isEmpty(pageCode)) {
			sendBlankStatistics();
			return;
		}
		
		if (params == null) {
			params = new HashMap();
		}
		
		if (!TextUtils.isEmpty(elementId)) {
			params.put("click_id", elementId);
		}
		
		updatePageInfo(pageCode, onShow, params);
		
		if (TextUtils.isEmpty(url)) {
			url = "";
		} else {
			// A digit string is first resolved through UrlCategoryResolver; if the result is still
			// digits and at most five characters long, it is then mapped through CategoryCodes.
			if (TextUtils.isDigitsOnly(url)) {
				url = UrlCategoryResolver.resolveCategoryFromUrl(url);
			}
			if (TextUtils.isDigitsOnly(url) && url.length() <= 5) {
				url = CategoryCodes.categoryCodeOf(Integer.valueOf(url).intValue());
			}
		}
		
		getController().doStatistic(ApplicationHolder.getContext(), url);
	}
	
	/**
	 * 更新栈顶model的页面code及参数
	 */
	private void updatePageInfo(String pageCode, int onShow, Map params) {
		if (PatchProxy.proxy(new Object[]{pageCode, new Integer(onShow), params}, this, patchRedirect, false, 8482,
				new Class[]{String.class, int.class, Map.class}, void.class).isSupported) {
			return;
		}
		
		if (TextUtils.isEmpty(pageCode)) {
			sendBlankStatistics();
			return;
		}
		
		ActionModel actionModel = getController().getLastModel();
		if (actionModel == null) {
			return;
		}
		
		if (actionModel.params == null) {
			actionModel.params = new ActionModel.ActionParams();
		}
		// The action is built by the controller from the page code, the show flag and the fixed
		// argument 6.
		actionModel.params.action = getController().createPageCode(pageCode, onShow, 6);
		actionModel.params.values.clear();
		
		try {
			if (params != null && params.size() > 0) {
				// If values is not a HashMap, the cast throws and the catch only logs it; the
				// action set above is kept but the values stay empty.
				Iterator<Map.Entry> iterator = params.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = iterator.next();
					((HashMap) actionModel.params.values).put(entry.getKey(), entry.getValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Deprecated
	public void sendCodeEvent(int moduleId, int pageId, int onShow, Map params) {
		// Reporting happens only for module 5 with page 4; every other combination only updates
		// the top model.
		boolean jumpCircle = false;
		String actionId;
		
		switch (moduleId) {
			case 5:
				if (pageId == 4) {
					jumpCircle = true;
					actionId = "005";
				} else {
					actionId = "005";
				}
				break;
			case 25:
				actionId = "025";
				break;
			default:
				actionId = ParamUtils.padNumber(moduleId, 3);
				break;
		}
		
		// For example, pageId 4 gives ParamUtils.padNumber(4, 3) followed by "000".
		String pageCode = ParamUtils.padNumber(pageId, 3) + "000";
		
		try {
			if (params != null) {
				switchToSource(actionId);
				// onShow is shifted down by one before it reaches createPageCode.
				sendPageEvent(pageCode, "", "0", onShow - 1, params, jumpCircle);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Undoes the source switch by popping this module's model if it is still on top.
			popModelForSource(actionId);
		}
	}
	
	/**
	 * 只更新页面信息，不立即上报
	 */
	public void sendCodeEventSilently(int moduleCode, int pageId, int onShow, Map params) {
		if (PatchProxy.proxy(new Object[]{new Integer(moduleCode), new Integer(pageId), new Integer(onShow), params}, this, patchRedirect, false, 8483, new Class[]{int.class, int.class, int.class, Map.class}, void.class).isSupported) {
			return;
		}
		
		sendCodeEvent(moduleCode, pageId, onShow, params, false);
	}
	
	/**
	 * 更新页面信息并立即上报
	 */
	public void sendCodeEventAlways(int moduleCode, int pageId, int onShow, Map params) {
		if (PatchProxy.proxy(new Object[]{new Integer(moduleCode), new Integer(pageId), new Integer(onShow), params}, this, patchRedirect, false, 8484, new Class[]{int.class, int.class, int.class, Map.class}, void.class).isSupported) {
			return;
		}
		
		sendCodeEvent(moduleCode, pageId, onShow, params, true);
	}
	
	public void sendCodeEvent(int moduleCode, int pageId, int onShow, Map params, boolean forceJump) {
		if (PatchProxy.proxy(new Object[]{new Integer(moduleCode), new Integer(pageId), new Integer(onShow), params, new Byte(forceJump ? (byte) 1 : (byte) 0)}, this, patchRedirect,
				false, 8485, new Class[]{int.class, int.class, int.class, Map.class, boolean.class}, void.class).isSupported) {
			return;
		}
		
		// forceJump chooses whether the page is reported; module 5 with page 4 is reported even
		// when forceJump is false.
		boolean onResume = forceJump;
		
		String actionId;
		
		switch (moduleCode) {
			case 5:
				if (pageId == 4) {
					onResume = true;
					actionId = "005";
				} else {
					actionId = "005";
				}
				break;
			case 21:
				actionId = "021";
				break;
			case 25:
				actionId = "025";
				break;
			case 30:
				actionId = "030";
				break;
			case 31:
				actionId = "031";
				break;
			case 32:
				actionId = "032";
				break;
			default:
				actionId = ParamUtils.padNumber(moduleCode, 3);
				break;
		}
		
		String pageCode = ParamUtils.padNumber(pageId, 3) + "000";
		String url = "";
		try {
			if (params != null) {
				// A sourceID entry in params becomes the reported URL. A digit string is padded to
				// three and followed by "000000"; anything else is resolved as a URL category.
				Object sourceId = params.get("sourceID");
				if (sourceId != null) {
					String sourceIdString = sourceId.toString();
					if (!TextUtils.isEmpty(sourceIdString) && TextUtils.isDigitsOnly(sourceIdString)) {
						// Integer.valueOf throws on digit strings beyond int range; the catch
						// below logs it and the URL stays "", but the switch and page update still
						// run.
						sourceIdString = ParamUtils.padNumber(Integer.valueOf(sourceIdString), 3) + "000000";
					} else {
						sourceIdString = UrlCategoryResolver.resolveCategoryFromUrl(sourceIdString);
					}
					url = sourceIdString;
				}
			} else {
				// 传入的params为null时使用空的map
				params = new HashMap();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (params != null) {
				switchToSource(actionId);
				// As in the deprecated version, onShow is lowered by one, and a failure pops the
				// model pushed for actionId.
				sendPageEvent(pageCode, url, "0", onShow - 1, params, onResume);
			}
		} catch (Exception e) {
			e.printStackTrace();
			popModelForSource(actionId);
		}
	}
	
	/**
	 * Maps null and "" to "" and returns any other string as it is.
	 */
	public String orEmptyString(String str) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, 8486, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		return str;
	}
	
	/**
	 * 依次尝试移除旧source，移除一个后即停止
	 */
	public void clearLegacySources() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8487, new Class[0], void.class).isSupported) {
			return;
		}
		
		// Checks the ids in a fixed order and stops after the first one that is removed, so at
		// most one legacy source is popped per call.
		if (removeSourceIfPresent("036")) {
			return;
		}
		if (removeSourceIfPresent("037")) {
			return;
		}
		if (removeSourceIfPresent("038")) {
			return;
		}
		if (removeSourceIfPresent("034")) {
			return;
		}
		if (removeSourceIfPresent("035")) {
			return;
		}
		if (removeSourceIfPresent("033")) {
			return;
		}
		if (removeSourceIfPresent("007")) {
			return;
		}
		if (removeSourceIfPresent("009")) {
			return;
		}
		removeSourceIfPresent("010");
	}
	
	/**
	 * 依次移除所有存在的旧source
	 */
	public void checkLegacySources() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8488, new Class[0], void.class).isSupported) {
			return;
		}
		
		// Tries every id in turn whatever the earlier results were; each check sees the stack as
		// left by the removals before it, so the listed order decides what can be reached.
		if (removeSourceIfPresent("036")) {}
		if (removeSourceIfPresent("037")) {}
		if (removeSourceIfPresent("038")) {}
		if (removeSourceIfPresent("034")) {}
		if (removeSourceIfPresent("033")) {}
		if (removeSourceIfPresent("007")) {}
		if (removeSourceIfPresent("035")) {}
		if (removeSourceIfPresent("007")) {}
		if (removeSourceIfPresent("039")) {}
		if (removeSourceIfPresent("009")) {}
		if (removeSourceIfPresent("010")) {}
	}
	
	/**
	 * Pop the given source if it's present
	 */
	public boolean removeSourceIfPresent(String source) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, patchRedirect, false, 8489, new Class[]{String.class}, boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		
		// Removes only when the id is non-empty and reported ahead, and reports whether it removed
		// anything.
		if (!TextUtils.isEmpty(source) && getController().isAheadBySourceId(source)) {
			getController().popModelBySourceId(source);
			return true;
		}
		return false;
	}
	
	public boolean isAheadBySource(String source) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, patchRedirect, false, 8490, new Class[]{String.class}, boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		
		// An empty id is never reported ahead.
		if (!TextUtils.isEmpty(source)) {
			return getController().isAheadBySourceId(source);
		}
		return false;
	}
	
	/**
	 * 数字id补齐为9位后上报，否则以空参数上报
	 */
	public void sendCountStatistic(Context context, String elementId) {
		if (PatchProxy.proxy(new Object[]{context, elementId}, this, patchRedirect, false, 8491, new Class[]{Context.class, String.class}, void.class).isSupported) {
			return;
		}
		
		try {
			// A non-numeric or empty id is still reported, with an empty parameter.
			if (TextUtils.isEmpty(elementId) || !TextUtils.isDigitsOnly(elementId)) {
				getController().doStatistic(context, "");
				return;
			}
			// Ids too large for an int throw here; the catch logs it and nothing is reported. For
			// example, "12" is reported as ParamUtils.padNumber(12, 3) followed by "000000".
			int int_elementId = Integer.valueOf(elementId);
			String action = ParamUtils.padNumber(int_elementId, 3) + "000000";
			getController().doStatistic(context, action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void sendCodedStatistic(Context context, String elementId) {
		if (PatchProxy.proxy(new Object[]{context, elementId}, this, patchRedirect, false, 8492, new Class[]{Context.class, String.class}, void.class).isSupported) {
			return;
		}
		
		try {
			String clickId = UrlCategoryResolver.resolveCategoryFromUrl(elementId);
			// The id is resolved as a URL category first; a result that is empty or not all digits
			// is reported with an empty parameter.
			if (TextUtils.isEmpty(clickId) || !TextUtils.isDigitsOnly(clickId)) {
				getController().doStatistic(context, "");
				return;
			}
			// 非9位时转换为统计码
			if (clickId.length() != 9) {
				// A nine-character digit string is reported as it is; any other length is parsed
				// and formatted by StatisticsCodes. A value too large for an int throws, and the
				// catch leaves the event unsent.
				int intClickId = Integer.valueOf(clickId);
				clickId = StatisticsCodes.formatCode(intClickId);
			}
			getController().doStatistic(context, clickId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 切换source后，以url解析出的category发送页面统计
	 */
	public void sendStatisticEvent(String sourceId, String pageCode, String modelUrl, int onShow) {
		if (PatchProxy.proxy(new Object[]{sourceId, pageCode, modelUrl, new Integer(onShow)}, this, patchRedirect, false, 8493,
				new Class[]{String.class, String.class, String.class, int.class}, void.class).isSupported) {
			return;
		}
		
		// Source 001 pops the stack back to itself and pushes it if needed, while any other source
		// goes through the usual switch.
		if ("001".equals(sourceId)) {
			EcoStatisticsManager.getInstance().popToSource(true, "001");
		} else {
			switchToSource(sourceId);
		}
		String elementId = UrlCategoryResolver.resolveCategoryFromUrl(modelUrl);
		Map params = new HashMap();
		// The category resolved from the URL is passed as the URL argument with an empty element
		// id, and this overload always reports.
		sendPageEvent(pageCode, elementId, "", onShow, params);
	}
	
	/**
	 * 切换source后更新页面信息，path为空时发送空统计
	 */
	public void sendEventWithSource(String sourceId, String path, int type, Map<String, Object> extraParams) {
		if (PatchProxy.proxy(new Object[]{sourceId, path, new Integer(type), extraParams}, this, patchRedirect, false, 8494,
				new Class[]{String.class, String.class, int.class, Map.class}, void.class).isSupported) {
			return;
		}
		
		if (TextUtils.isEmpty(sourceId)) {
			// Unlike the one-argument overload, which returns quietly, an empty sourceId throws
			// here.
			throw new NullPointerException("sourceId  is not null");
		}
		switchToSource(sourceId);
		
		if (TextUtils.isEmpty(path)) {
			sendBlankStatistics();
		} else {
			if (extraParams == null) {
				extraParams = new HashMap<>();
			}
			// Writes the page into the top model without reporting it; sendEventAndFlush adds the
			// report afterwards.
			sendPageEventSilently(path, type, extraParams);
		}
	}
	
	/**
	 * 同 sendEventWithSource，之后以空参数上报
	 */
	public void sendEventAndFlush(String sourceId, String path, int type, Map<String, Object> extraParams) {
		if (PatchProxy.proxy(new Object[]{sourceId, path, new Integer(type), extraParams}, this, patchRedirect, false, 8495,
				new Class[]{String.class, String.class, int.class, Map.class}, void.class).isSupported) {
			return;
		}
		
		sendEventWithSource(sourceId, path, type, extraParams);
		// The empty id fails the nine-digit check in sendIdStatistic, so the flush reports with an
		// empty parameter.
		sendDefaultEvent("");
	}
	
	public void sendDefaultEvent(String elementId) {
		if (PatchProxy.proxy(new Object[]{elementId}, this, patchRedirect, false, 8496, new Class[]{String.class}, void.class).isSupported) {
			return;
		}
		
		sendIdStatistic(ApplicationHolder.getContext(), elementId);
	}
	
	/**
	 * 仅9位数字的id才作为参数上报，否则以空参数上报
	 */
	public void sendIdStatistic(Context context, String elementId) {
		if (PatchProxy.proxy(new Object[]{context, elementId}, this, patchRedirect, false, 8497, new Class[]{Context.class, String.class}, void.class).isSupported) {
			return;
		}
		
		try {
			// Only a nine-character digit string is passed on. For example, "12" or "abc" is
			// reported with an empty parameter instead.
			if (TextUtils.isEmpty(elementId) || !TextUtils.isDigitsOnly(elementId) || elementId.length() != 9) {
				getController().doStatistic(context, "");
				return;
			}
			
			getController().doStatistic(context, elementId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Map<String, Object> createParamsWithClickId(String elementId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{elementId}, this, patchRedirect, false, 8498, new Class[]{String.class}, Map.class);
		if (result.isSupported) {
			return (Map) result.result;
		}
		Map<String, Object> params = createParams();
		// click_id is always present in the returned map, with "" for an empty or null id.
		params.put("click_id", TextUtils.isEmpty(elementId) ? "" : elementId);
		return params;
	}
	
	public Map<String, Object> createParams() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8499, new Class[0], Map.class);
		if (result.isSupported) {
			return (Map) result.result;
		}
		
		// Each call returns a new mutable map that the caller may fill.
		return new HashMap<>();
	}
	
	/**
	 * 向栈顶model追加参数
	 */
	public void putPageParams(Map params) {
		if (PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 8500, new Class[]{Map.class}, void.class).isSupported) {
			return;
		}
		
		ActionModel actionModel = getController().getLastModel();
		if (actionModel == null) {
			return;
		}
		
		if (actionModel.params == null) {
			actionModel.params = new ActionModel.ActionParams();
		}
		
		try {
			if (params != null && params.size() > 0) {
				Iterator<Map.Entry> iterator = params.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = iterator.next();
					((HashMap) actionModel.params.values).put(entry.getKey(), entry.getValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Name of the controller method looked up by reflection in invokeCreateUrl.
	 */
	private String createUrlMethodName = "createUrl";
	
	public String invokeCreateUrl(String action) {
		String url = "";
		PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, patchRedirect, false, 8501, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		
		// Scans the controller's declared methods, including private ones, and calls the first one
		// named createUrl that runs without a caught exception. It returns "" when none does.
		Class clazz = AppStatisticsController.class;
		if (clazz != null) {
			Method[] methods = clazz.getDeclaredMethods();
			for (Method method : methods) {
				String name = method.getName();
				if (createUrlMethodName.equals(name)) {
					// Needed because the matched method may not be public; without this, invoke
					// throws IllegalAccessException.
					method.setAccessible(true);
					try {
						url = (String) method.invoke(getController(), action);
						return url;
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return url;
	}
	
	/**
	 * 通过反射生成url并解析其参数（去掉action）
	 */
	public TreeMap<String, String> getUrlParams(String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 8502, new Class[]{String.class}, TreeMap.class);
		if (result.isSupported) {
			return (TreeMap) result.result;
		}
		
		TreeMap<String, String> params = new TreeMap<>();
		// Drops an invalid top model before the URL is built, so its action does not end up in the
		// query.
		getCurrentController();
		String realUrl = invokeCreateUrl(url);
		// Returns an empty map when reflection produced nothing or the URL has no query part.
		if (TextUtils.isEmpty(realUrl) || !realUrl.contains("?")) {
			return params;
		}
		params = ParamUtils.parseQueryTreeMap(realUrl);
		// The action key is removed so that only the page parameters remain, in the TreeMap's
		// sorted key order.
		if (params.containsKey("action")) {
			params.remove("action");
		}
		return params;
	}
}
