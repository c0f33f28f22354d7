/*
 * A singleton that keeps a stack of page models, each with a pageCode and params holding an action
 * and extra values, and turns that stack into statistics URLs. init must run first. It stores the
 * base URL, builds the StatisticsManager that does the network request, and loads path-code.conf
 * into nextCodeMap. createUrl joins the models from the last "016" or "020" entry onward into a
 * "|"-separated path, adds the click id and the models' extra values, and sets
 * EcoUtil.mCurrentPath as a side effect. sendStatistic then sends a URL on an IO task. The other
 * methods test or pop the stack top by page code, map link types to parameter names, and resolve
 * URIs to codes through nextCodeMap.
 */
package com.oblatia.app.common.otherstatistics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.CategoryCodes;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils2;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件统计管理类
 * <p/>
 */
public class AppStatisticsController extends ActionStatistics {

    /**
     * Robust patch hook. Most methods first call PatchProxy.proxy, and when isSupported is true
     * they return the patch's result and skip their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AppStatisticsController";
    /**
     * pagecode的总长度
     */
    public static final int PAGE_CODE_LENGTH = 6;
    /**
     * 整个pagecode path的总长度,当前为9位
     */
    public static final int PATH_CODE_LENGTH = 9;
    public static final String  PARAM_ACTIVITY_ID = "activity_id";
    public static final String  PARAM_BRAND_AREA_ID = "brand_area_id";
    public static final String  PARAM_ITEM_ID = "item_id";
    public static final String  PARAM_CATEGORY_ID_ = "category_id";
    public static final String  PARAM_SUBJECT_ID = "subject_id";
    public static final String  PARAM_CLICK_ID = "click_id";
    /**
     * createUrl both writes and splits on this divider, and the split escapes it as "\\|" because
     * a bare "|" is regex alternation.
     */
    public static final String  PARAM_PATH_DIVIDER = "|";
    public static final String  PARAM_PATH = "path";
    /**
     * 兼容特殊统计增加
     */
    public static int specialCount = 0;
    /**
     * Remains empty until init, so URLs that createUrl or sendStatistics build before then have no
     * base and start at "?action=eventClick".
     */
    private String mStatisticsUrl = "";

    /**
     * Static so the anonymous task in sendStatistic can read it. It is null until init, and while
     * null every queued hit is dropped.
     */
    private static StatisticsManager ecoStatistics;
    /**
     * Set only by init. sendStatistics(JumpConfig) passes this field, not a caller's context, to
     * doStatistic, so that overload depends on init having run.
     */
    private Context context;
    private static AppStatisticsController instance;

    private AppStatisticsController() {

    }

    /**
     * mStatisticsUrl is assigned before the null check, so a null or empty URL is stored and the
     * RuntimeException is thrown outside the try. Failures after that, such as a missing asset or
     * a bad properties file, are only logged.
     */
    public void init(Context context, String statisticsUrl) {
        if (PatchProxy.proxy(new Object[]{context, statisticsUrl}, this, changeQuickRedirect, false, 6517, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mStatisticsUrl = statisticsUrl;
        if (StringUtils2.isNull(statisticsUrl)) {
            throw new RuntimeException("statistics url is null!");
        }
        try {
            // Clearing the inherited stack makes a repeated init start with no page models.
            if (modelList != null) {
                modelList.clear();
            }
            this.context = context;
            ecoStatistics = new StatisticsManager(context);
            // A fresh map replaces the old one, so a failed load after this point leaves it empty,
            // and getLinkTypeByUri then returns -1 for every URI.
            nextCodeMap = new HashMap<String, Integer>();
            InputStream in = context.getAssets().open("path-code.conf");
            Properties props = new Properties();
            try {
                props.load(in);
            } finally {
                in.close();
            }
            Enumeration<Object> keys = props.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                String code = props.getProperty(key);
                // Entries whose value is not numeric are skipped. A line "/tae/web=12" maps the
                // path "/tae/web" to 12.
                if (StringUtil.isNumber(code)) {
                    nextCodeMap.put(key, Integer.valueOf(code));
                }
            }
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
        }
    }


    /**
     * Lazy creation under the class lock means concurrent first callers still share one instance.
     */
    public static synchronized AppStatisticsController getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6518, new Class[0], AppStatisticsController.class);
        if (proxyResult.isSupported) {
            return (AppStatisticsController) proxyResult.result;
        }
        if (instance == null) {
            instance = new AppStatisticsController();
        }
        return instance;
    }

    @Override
    public int getPageCodeLength() {
        return PAGE_CODE_LENGTH;
    }

    /**
     * 兼容特殊的统计模拟
     *
     * @param actionModel
     */
    public boolean addSpecialModel(ActionModel actionModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{actionModel}, this, changeQuickRedirect, false, 6519, new Class[]{ActionModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Keeps one counted special model. At count 0 it pushes and returns true. At count 1,
        // removeSpecialModel pops the stack top and drops the count to 0, the recursive call
        // pushes the new model, and the outer call returns false to mark a replacement.
        if (specialCount <= 0) {
            addModel(actionModel);
            specialCount++;
            return true;
        } else {
            removeSpecialModel();
            addSpecialModel(actionModel);
            return false;
        }

    }

    /**
     * 兼容特殊的统计模拟
     */
    public ActionModel removeSpecialModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6520, new Class[0], ActionModel.class);
        if (proxyResult.isSupported) {
            return (ActionModel) proxyResult.result;
        }
        // The count is clamped at zero, but popModelForce still runs when it was already zero, so
        // whatever model is on top is popped.
        specialCount = specialCount - 1 >= 0 ? specialCount - 1 : 0;
        return popModelForce();
    }

    /**
     * 兼容特殊的统计模拟
     */
    public void clearSpecialModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // removeSpecialModel lowers specialCount, so count from a copy
        int count = specialCount;
        for (int i = 1; i <= count; i++)
            removeSpecialModel();

    }

    /**
     * 判断当前栈顶是否是圈子广告
     *
     * @return
     */
    public boolean isFromCircleAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6522, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only the stack top is examined. An empty stack gives false.
        if (modelList.size() == 0) {
            return false;
        }
        ActionModel model = modelList.get(modelList.size() - 1);
        // Both conditions must hold: page code "015" and an action that CategoryCodes accepts as a
        // circle ad code. Null params gives false.
        if (model.pageCode.equals("015")) {
            if (model.params != null && CategoryCodes.isCircleAdCode(model.params.action))
                return true;
        }
        return false;
    }

    /**
     * 判断当前栈顶是否是Logo广告
     *
     * @return
     */
    public boolean isFromLogoAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6523, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (modelList.size() == 0) {
            return false;
        }
        ActionModel model = modelList.get(modelList.size() - 1);
        // Same top-of-stack test as isFromCircleAd, using page code "014" and the logo ad check.
        if (model.pageCode.equals("014")) {
            if (model.params != null && CategoryCodes.isLogoAdCode(model.params.action))
                return true;
        }
        return false;
    }

    /**
     * 判断当前栈顶是否是游玛广告
     *
     * @return
     */
    public boolean isFromYouMaAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6524, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (modelList.size() == 0) {
            return false;
        }
        ActionModel model = modelList.get(modelList.size() - 1);
        // Same test again, using page code "016" and the CategoryCodes check for that code.
        if (model.pageCode.equals("016")) {
            if (model.params != null && CategoryCodes.isYouMaAdCode(model.params.action))
                return true;
        }
        return false;
    }

    /**
     * 判断当前栈顶是否是首页广告
     *
     * @return
     */
    public boolean isFromHomeAd() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6525, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (modelList.size() == 0) {
            return false;
        }
        ActionModel model = modelList.get(modelList.size() - 1);
        // Same test, using page code "001" and the home ad check.
        if (model.pageCode.equals("001")) {
            if (model.params != null && CategoryCodes.isHomeAdCode(model.params.action))
                return true;
        }
        return false;
    }

    /**
     * 当前栈顶是对应code页面时，需要出栈
     *
     * @param sourceId
     */
    public void popModelBySourceId(String sourceId) {
        if (PatchProxy.proxy(new Object[]{sourceId}, this, changeQuickRedirect, false, 6526, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // At most one model is popped, and only if it is on top. A matching model lower in the
        // stack stays.
        if (modelList.size() == 0) {
            return;
        }
        ActionModel model = modelList.get(modelList.size() - 1);
        if (model.pageCode.equals(sourceId)) {
            popModelForce();
        }
    }

    /**
     * 查看栈顶之前是否为对应的统计pageId
     *
     * @param sourceId
     */
    public boolean isAheadBySourceId(String sourceId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sourceId}, this, changeQuickRedirect, false, 6527, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (modelList.size() == 0) {
            return false;
        }
        ActionModel model = modelList.get(modelList.size() - 1);
        // Only the stack top is compared, using the same test popModelBySourceId applies before
        // popping.
        if (model.pageCode.equals(sourceId)) {
            return true;
        }
        return false;
    }

    /**
     * 切换tab时 pageId 出栈
     */
    public void popModelTabSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6528, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters. Each pop acts only on the current top, so the codes above "001" must be
        // removed first for "001" to be on top when its turn comes.
        popModelForEBWithoutTab(true);
        popModelBySourceId("001");
    }

    /**
     * 退出EB 如果是反馈或者tab切换，则不回退tab
     *
     * @param isBackToTab 是否回退tab
     */
    public void popModelForEBWithoutTab(boolean isBackToTab) {
        if (PatchProxy.proxy(new Object[]{new Byte(isBackToTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6529, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each code gets one chance, in this order. A stack ending "019","002" loses both, because
        // "002" goes first and "019" is then on top by its turn. A stack ending "002","019" keeps
        // "002", because its check has already passed when "019" is removed.
        popModelBySourceId("002");
        // With isBackToTab false, a "015" on top stays, and the codes below it are not reached.
        if (isBackToTab) {
            popModelBySourceId("015");//圈子
        }
        popModelBySourceId("014");
        popModelBySourceId("020");
        popModelBySourceId("016");//游玛
        popModelBySourceId("017");
        popModelBySourceId("018");
        popModelBySourceId("019");
    }

    /**
     * 用于expand页面渠道统计
     *
     * @param expd  渠道
     * @param tag   值
     */
    public void sendStatistics(Context context, String expd, String tag) {
        if (PatchProxy.proxy(new Object[]{context, expd, tag}, this, changeQuickRedirect, false, 6530, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // This bypasses the model stack. With expd "003" and a null tag, the path is
            // "003001001". Only the path is URL-encoded, using the platform default encoding.
            String path = expd + (StringUtils2.isNull(tag) ? "001001" : tag);
            StringBuilder sb = new StringBuilder(mStatisticsUrl);
            sb.append("?").append("action=" + "eventClick");
            sb.append("&").append("path=" + URLEncoder.encode(path));
            sendStatistic(context, sb.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 统计服务器统计必要参数
     */
    protected Map<String, Integer> nextCodeMap = new HashMap<String, Integer>();

    /**
     * Builds the hit URL from the model stack and an optional clickId. When an exception occurs,
     * the catch keeps the URL built so far, which may be only the base and action.
     */
    @Override
    public String createUrl(String clickId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clickId}, this, changeQuickRedirect, false, 6531, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sbPathParam = new StringBuilder("");
        StringBuilder sbUrlResult = new StringBuilder(mStatisticsUrl);
        sbUrlResult.append("?").append("action=" + "eventClick");
        try {
            Map<String, String> otherParams = new HashMap<String, String>();
            int firstIndex = 0;

            // Finds the last "016" or "020" model, and the path starts there, dropping earlier
            // models. With codes [001, 016, 005] the start is index 1; with neither code present
            // it is 0.
            for (int i = 0; i < modelList.size(); i++) {
                ActionModel model = modelList.get(i);
                if (model.pageCode.equals("016") || model.pageCode.equals("020")) {
                    firstIndex = i;
                }
            }

            for (int i = firstIndex; i < modelList.size(); i++) {
                ActionModel model = modelList.get(i);
                // A segment is pageCode followed by params.action. Two models give "A|B", and a
                // clickId of 7 then makes it "A|B|7".
                String format_pagecode_path = model.pageCode + model.params.action;
                if (i == firstIndex) {
                    sbPathParam.append(format_pagecode_path);
                } else {
                    sbPathParam.append(PARAM_PATH_DIVIDER + format_pagecode_path);
                }

                // values entries become extra query parameters. A later model overwrites an
                // earlier one that has the same key.
                for (Map.Entry<String, String> entry : model.params.values.entrySet()) {
                    if (model.params != null && entry.getKey() != null && entry.getValue() != null)
                        otherParams.put(entry.getKey().toString(), entry.getValue().toString());
                }
            }
            // With an empty stack the path is still empty, so clickId 7 yields "|7".
            if (!StringUtils2.isNull(clickId)) {
                if (!sbPathParam.toString().endsWith(PARAM_PATH_DIVIDER)) {
                    sbPathParam.append(PARAM_PATH_DIVIDER + clickId);
                } else {
                    sbPathParam.append(clickId);
                }
            }
            // 统计当前path
            String[] current = sbPathParam.toString().split("\\" + PARAM_PATH_DIVIDER);
            if (current.length >= 2)
                EcoUtil.mCurrentPath = current[0] + current[current.length - 1];
            else if (current.length == 1)
                EcoUtil.mCurrentPath = current[0] + "000000000";
            else
                EcoUtil.mCurrentPath = "000000000000000000";
            // Only the path is encoded. otherParams keys and values are appended raw, in HashMap
            // order rather than stack order.
            sbUrlResult.append("&").append(PARAM_PATH + "=" + URLEncoder.encode(sbPathParam.toString()));
            for (Map.Entry<String, String> entry : otherParams.entrySet()) {
                sbUrlResult.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
            Logger.debug(TAG, "eco staticstic final url：" + sbUrlResult.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbUrlResult.toString();
    }

    @Override
    public void sendStatistic(final Context context, final String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 6532, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Logger.debug(TAG, "statistic url = " + url);
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {

            @Override
            public Object onExcute() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6540, new Class[0], Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                }
                try {
                    // Both conditions are checked when the task runs, not when it is queued. With
                    // no network, or before init, the hit is dropped without a retry.
                    if (NetworkUtil.isNetworkAvailable(context) && ecoStatistics != null) {
                        // The empty param string means StatisticsManager adds nothing beyond its
                        // own URL parameters.
                        ecoStatistics.requestStatistics(new HttpHelper(), context, url, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object o) {

            }
        });
    }

    /**
     * 根据客户端点击动作赋值统计参数
     *
     * @param linkType  linkType
     * @param linkValue linkValue
     */
    public void putActionParamByLinkTypeAndLinkValue(int linkType, String linkValue) {
        if (PatchProxy.proxy(new Object[]{new Integer(linkType), linkValue}, this, changeQuickRedirect, false, 6533, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Several link types share one key. Link type 3030 stores linkValue under item_id. Types
        // not listed add nothing.
        switch (linkType) {
            case 63:
            case 73:
            case 3029:
            case 10007: {
                putParams(PARAM_BRAND_AREA_ID, linkValue);
                break;
            }
            case 65:
            case 77:
            case 3030:
            case 10008: {
                putParams(PARAM_ITEM_ID, linkValue);
                break;
            }
            case 74:
            case 3031:
            case 20001: {
                putParams(PARAM_ACTIVITY_ID, linkValue);
                break;
            }
            case 75:
            case 3032:
            case 20002: {
                putParams(PARAM_CATEGORY_ID_, linkValue);
                break;
            }
            case 78:
            case 3033:
            case 20003: {
                putParams(PARAM_SUBJECT_ID, linkValue);
                break;
            }
        }
    }

    /**
     * 跟踪记录下ecologue 当前的界面信息 用于ecology存储
     *
     * @param linkType
     * @param linkKey
     * @param clickId
     */
    public void setEcoCurrentInfo(int linkType, String linkKey, String clickId) {
        // There is no patch hook here, and only some of the link types above are handled, so 3029
        // to 3033 and 75, 78 and 20002 change nothing. Item types store clickId, not linkKey; link
        // type 77 sets mProductId to clickId.
        switch (linkType) {
            case 63:
            case 73:
            case 10007: {
                EcoUtil.mCurrentBrandAreaId = linkKey;
                break;
            }
            case 65:
            case 77:
            case 10008: {
                EcoUtil.mProductId = clickId;
                break;
            }
            case 74:
            case 20001: {
                EcoUtil.mCurrentActivityId = linkKey;
                break;
            }
        }
    }

    /**
     * 根据URI matcher出来类型
     *
     * @param uri
     * @return
     */
    public int getLinkTypeByUri(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 6534, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // -1 is returned when no lookup succeeds.
        int type = -1;
        try {
            uri = URLDecoder.decode(uri, "utf-8");
            Uri localUri = Uri.parse(uri);
            String host = localUri.getPath();
            // An empty path returns -1 at once and also skips the fallback below.
            if (StringUtil.isEmpty(host)) {
                return type;
            }

            // When the params JSON names a URL containing any of the listed domain fragments, or
            // an ".oblatia.com" URL containing "item_detail", the lookup key becomes "/tae/web"
            // instead of the URI path.
            String webUrl = getWebUrl(localUri);
            if (!StringUtil.isEmpty(webUrl)) {
                if (webUrl.contains(".taobao.") || webUrl.contains(".tmall.")) {
                    host = "/tae/web";
                }

                if (webUrl.contains(".oblatia.com") && webUrl.contains("item_detail")) {
                    host = "/tae/web";
                }
            }
            // A hit returns immediately. A miss falls through to the second lookup.
            Integer nextcode = nextCodeMap.get(host);
            if (nextcode != null) {
                return nextcode.intValue();
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Otherwise the returned type comes from this lookup of the path in nextCodeMap.
        try {
            // This step runs when the first lookup missed or threw. After a successful decode, uri
            // holds the decoded string, so this is a plain path lookup without the "/tae/web"
            // remap. After a failed decode, the raw string is parsed.
            Uri localUri = Uri.parse(uri);
            String host = localUri.getPath();
            if (!StringUtils2.isNull(host)) {
                Integer nextcode = nextCodeMap.get(host);
                if (nextcode != null) {
                    type = nextcode.intValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    /**
     * Reads the "params" query value as JSON and takes its "url" field. The result is empty when
     * either is absent, and a malformed JSON value throws JSONException.
     */
    public static String getWebUrl(Uri localUri) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localUri}, null, changeQuickRedirect, true, 6535, new Class[]{Uri.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String params = WebViewUrlUitl.getParamMap(localUri).get("params");
        String webUrl = "";
        if (!StringUtils2.isNull(params)) {
            JSONObject obj = new JSONObject(params);
            webUrl = obj.optString("url");
        }

        if (!StringUtils2.isNull(webUrl) && !webUrl.startsWith("http:") && !webUrl.startsWith("https:")) {
            webUrl = "http://" + webUrl;
        }

        return webUrl;
    }

    /**
     * 统计服务上报的基本封装
     *
     * @param linkType   跳转类型
     * @param id         当前数据确定
     * @param actionType action类型
     * @param clickId    item的唯一标识
     * @param linkKey    由linktype决定，如activity_id 等
     * @param sourceId   跳转来源标识，如009001 009002类型
     */
    public void sendStatisticsToServer(Context context, int linkType, String id, int actionType, String clickId, String linkKey, String sourceId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(linkType), id, new Integer(actionType), clickId, linkKey, sourceId}, this, changeQuickRedirect, false, 6536, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The chain runs in this order: action, click id, link parameter, eco info, then
        // doStatistic. "" + linkKey turns a null linkKey into the string "null".
        getInstance().setAction(id, actionType);
        getInstance().putParams(PARAM_CLICK_ID, clickId);
        getInstance().putActionParamByLinkTypeAndLinkValue(linkType, "" + linkKey);
        // The link parameter receives the raw linkKey, but the eco info receives only a numeric
        // one. "abc" becomes "0", and "123" is kept.
        String key = !StringUtil.isNumber(linkKey) ? "0" : linkKey;
        getInstance().setEcoCurrentInfo(linkType, key, clickId);
        // A subject source id overrides linkType with the path code of link type 20003.
        if (!StringUtils2.isNull(sourceId) && CategoryCodes.isSubjectSourceId(sourceId)) {
            getInstance().doStatistic(context, CategoryCodes.getPathCodeByLinkType(20003));

        } else {
            getInstance().doStatistic(context, CategoryCodes.getPathCodeByLinkType(linkType));
        }
    }

    /**
     * 统计服务上报的基本封装
     *
     * @param linkType   跳转类型
     * @param id         当前数据确定
     * @param actionType action类型
     * @param itemId     item的唯一标识
     * @param linkKey    由linktype决定，如activity_id 等
     * @param sourceId   跳转来源标识，如009001 009002类型
     */
    public void sendStatisticsToServer(Context context, int linkType, String id, int actionType, int itemId, String linkKey, int sourceId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(linkType), id, new Integer(actionType), new Integer(itemId), linkKey, new Integer(sourceId)}, this, changeQuickRedirect, false, 6537, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The ints become strings by concatenation, so itemId 42 is passed as "42".
        sendStatisticsToServer(context, linkType, id, actionType, "" + itemId, linkKey, "" + sourceId);
    }

    /**
     * 统计eco的数据
     *
     * @param url
     */
    public void sendStatisticsToServer(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6538, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a resolved type (>= 0) is sent, as the click id under path code "005000". That code
        // has 6 characters, not 9, so sendStatistics parses it as link type 5000.
        int type = getLinkTypeByUri(url);
        if (type >= 0) {
            getInstance().sendStatistics(JumpConfig.builder().setId("0").setPathCode("005000").setClickId("" + type).setActionType(0).build());
        }

    }

    /**
     * 为了统一，带对象的重载方法
     *
     * @param jc
     */
    public void sendStatistics(JumpConfig jc) {
        if (PatchProxy.proxy(new Object[]{jc}, this, changeQuickRedirect, false, 6539, new Class[]{JumpConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception, including a non-numeric pathCode, is caught below, so the action and
        // parameters already set stay applied but no hit is sent.
        try {
            getInstance().setAction(jc.getId(), jc.getActionType());
            if (!StringUtils2.isNull(jc.getClickId())) {
                getInstance().putParams(PARAM_CLICK_ID, jc.getClickId());
            }
            for (Map.Entry<Integer, String> entry : jc.getLinkParams().entrySet()) {
                int type = entry.getKey();
                String linkKey = entry.getValue();
                getInstance().putActionParamByLinkTypeAndLinkValue(type, linkKey);
                // Each link parameter is applied the way the String overload applies its single
                // one, with non-numeric keys becoming "0" for the eco info.
                getInstance().setEcoCurrentInfo(type, !StringUtil.isNumber(linkKey) ? "0" : linkKey, jc.getClickId());
            }

            if (!StringUtils2.isNull(jc.getSourceId()) && CategoryCodes.isSubjectSourceId(jc.getSourceId())) {
                getInstance().doStatistic(context, CategoryCodes.getPathCodeByLinkType(20003));
            } else {
                // There are three cases for pathCode: empty uses the default doStatistic, 9
                // characters is used as-is, and any other value is parsed as an int link type and
                // mapped through CategoryCodes.
                if (StringUtils2.isNull(jc.getPathCode())) {
                    getInstance().doStatistic(context);
                } else if (jc.getPathCode().length() == PATH_CODE_LENGTH) {
                    getInstance().doStatistic(context, jc.getPathCode());
                } else {
                    getInstance().doStatistic(context, CategoryCodes.getPathCodeByLinkType(Integer.valueOf(jc.getPathCode())));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
