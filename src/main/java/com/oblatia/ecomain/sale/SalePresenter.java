/*
 * Drives the sale home screen for a NotificationView. Channel types and the common header and
 * notice block are each read first from SaleChannelCache's local copy inside a dispatched task,
 * shown if present, then refreshed from the network through the same cache object, whose callbacks
 * push results to the view. onPageEnter and trackSaleEntry send page statistics and events, and
 * isSignedToday compares a stored sign-in date with today. Every method starts with a PatchProxy
 * guard on the shared static changeQuickRedirect; when the guard reports a replacement, that
 * replacement runs and the body is skipped.
 */
package com.oblatia.ecomain.sale;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecobase.cache.SaleChannelCache;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.data.LoadListCallBack;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.model.SaleChannelCommomDo;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.MapUtils;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.contract.NotificationView;
import com.oblatia.ecomain.ui.sale.SaleHomeActivity;
import com.oblatia.framework.storage.PrefStoreFacade;
import com.oblatia.sdk.common.taskold.TaskDispatcher;
import com.oblatia.sdk.core.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalePresenter extends BasePresenter<NotificationView> {

    /**
     * Shared by every PatchProxy guard in this class and its anonymous callbacks; each guard
     * passes it with a fixed method number, and when the guard reports support, the dispatched
     * replacement runs instead of the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used both for local reads (readChannelList, readCommonChannels) and for network loads
     * (loadChannelList, loadCommonChannels), so cache and network results for this screen come
     * through one object.
     */
    private SaleChannelCache saleChannelManager;

    public SalePresenter(NotificationView notificationView){
        super(notificationView);
        // getContext() is already usable here because super(notificationView) has run first.
        saleChannelManager = new SaleChannelCache(getContext());
    }

    /**
     * 从本地读取频道列表
     * @param autoRequestNet 是否请求网络
     */
    public void loadChannelTypes(final boolean autoRequestNet){

        // The boolean is boxed as a Byte holding 1 or 0 to fit PatchProxy's Object[] argument
        // list; if a replacement handles the call, nothing below runs, including the network
        // follow-up.
        if (PatchProxy.proxy(new Object[]{new Byte(autoRequestNet ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10347, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // The cached list is read in onExcute, and its return value arrives in onFinish as o, so
        // the view is touched only in onFinish.
        TaskDispatcher.addTodaySaleIoTask(getContext(),false,"", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {

                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10355, new Class[0], Object.class)) {
                    return (List<SaleChannelTypeDo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10355, new Class[0], Object.class);
                }

                return saleChannelManager.readChannelList(getContext());
            }

            @Override
            public void onFinish(Object o) {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 10356, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{o}, this, changeQuickRedirect, false, 10356, new Class[]{Object.class}, Void.TYPE);
                    return;
                }

                // A null result means nothing was cached: the loading state and list are left
                // untouched, and only the network request below can fill them. Example: with no
                // cached list and autoRequestNet true, the view stays empty until
                // requestChannelTypes(false) delivers the list.
                if(o != null){
                    List<SaleChannelTypeDo> channelTypes = (List<SaleChannelTypeDo>) o;
                    getView().updateLoadding(false,false);
                    getView().updateChannelTypeList(channelTypes);
                }
                // The network request starts only after the cache read has finished, so any cached
                // list reaches the view before the network reply does.
                if(autoRequestNet){
                    requestChannelTypes(false);
                }
            }
        });

    }

    /**
     * 从网络读取频道列表
     */
    public void requestChannelTypes(boolean isRefresh){
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10348, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // On success the view's list is replaced with the network list; on failure the code and
        // message are logged under this class name and passed unchanged to the view's loadFail.
        saleChannelManager.loadChannelList(new LoadListCallBack<SaleChannelTypeDo>() {
            @Override
            public void loadSyccess(String hintTime, List<SaleChannelTypeDo> list) {

                if (PatchProxy.isSupport(new Object[]{hintTime, list}, this, changeQuickRedirect, false, 10357, new Class[]{String.class, List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{hintTime, list}, this, changeQuickRedirect, false, 10357, new Class[]{String.class, List.class}, Void.TYPE);
                    return;
                }

                getView().updateChannelTypeList(list);
            }

            @Override
            public void loadFail(int code, String msg) {

                if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 10358, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 10358, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }

                Logger.warn(SalePresenter.class.getSimpleName(), "loadFail: code = " + code + "  msg = " + msg);
                getView().loadFail(code, msg);
            }
        });
    }

    /**
     * 加载本地缓存的数据
     */
    public void loadSaleCommon(){

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10349, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Same cache-then-network order as loadChannelTypes, except that here the network request
        // follows whether or not a cached block was found.
        TaskDispatcher.addTodaySaleIoTask(getContext(),false,"", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {

                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10359, new Class[0], Object.class)) {
                    return (SaleChannelCommomDo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10359, new Class[0], Object.class);
                }

                return saleChannelManager.readCommonChannels(getContext());
            }

            @Override
            public void onFinish(Object o) {

                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 10360, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{o}, this, changeQuickRedirect, false, 10360, new Class[]{Object.class}, Void.TYPE);
                    return;
                }

                if(o != null){
                    SaleChannelCommomDo sccd = (SaleChannelCommomDo) o;
                    bindSaleCommon(sccd);
                }

                requestSaleCommon();
            }
        });
    }

    /**
     * 从网络读取
     */
    public void requestSaleCommon(){

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10350, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // loadSyccess casts the Serializable to SaleChannelCommomDo and forwards it to onLoaded,
        // which is the guarded step that binds it; on failure the view is not told directly, and
        // checkNetwork is called instead.
        saleChannelManager.loadCommonChannels(new LoadCallBack() {
            @Override
            public void loadSyccess(Serializable data) {
                onLoaded((SaleChannelCommomDo) data);
            }

            public void onLoaded(SaleChannelCommomDo data){
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 10361, new Class[]{SaleChannelCommomDo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 10361, new Class[]{SaleChannelCommomDo.class}, Void.TYPE);
                    return;
                }

                SaleChannelCommomDo sccd = data;
                bindSaleCommon(sccd);
            }

            @Override
            public void loadFail(int code, String msg) {
                if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 10362, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 10362, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }

                checkNetwork();
            }
        });
    }

    /**
     * Pushes the three parts of one SaleChannelCommomDo to the view in a fixed order: header title
     * with image, then notify_list, then notice_push. Both the cached copy and the network copy
     * pass through here, so a later network reply overwrites what the cache showed.
     */
    private void bindSaleCommon(SaleChannelCommomDo sccd){

        if (PatchProxy.proxy(new Object[]{sccd}, this, changeQuickRedirect, false, 10351, new Class[]{SaleChannelCommomDo.class}, Void.TYPE).isSupported) {
            return;
        }

        getView().updateHeadTitle(sccd.head_title,sccd.head_image);
        getView().updataNotify(sccd.notify_list);
        getView().updataNotification(sccd.notice_push);
    }

    /**
     * 统计页面进入
     */
    public void onPageEnter(Activity activity) {

        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 10352, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // The statistics source is switched before the page event is sent, so the event is
        // recorded under source "002"; trackSaleEntry makes the same switch.
        EcoStatisticsManager.getInstance().switchToSource("002");
        EcoStatisticsManager.getInstance().sendPageEventSilently(
                "",0,
                EcoStatisticsManager.getInstance().createParams());
        // Concatenating with "" turns the result of MapUtils.buildParams into its String form,
        // which is what EventSender.send takes as its second argument.
        String comeFrom = "" + MapUtils.buildParams("come_from", "1");
        EventSender.send(getContext(), comeFrom);
    }

    public void trackSaleEntry(Activity from){

        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 10353, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // The MobclickAgent event is wrapped so that an exception from the resource lookups or the
        // call is only printed, and the statistics below still run.
        try {
            Map<String, String> params = new HashMap<>();
            String paramsKey = ParamUtils.getStringResource(R.string.event_tag_from);
            String paramsValue = ParamUtils.getStringResource(R.string.event_tag_pomelo_street);
            params.put(paramsKey, paramsValue);
            MobclickAgent.onEvent(getContext(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EcoStatisticsManager.getInstance().switchToSource("002");
        // A raw ArrayMap carrying the key "channel", passed to the page event in both branches
        // below.
        Map params = new ArrayMap();
        params.put("key", "channel");
        if (from instanceof SaleHomeActivity) {
            EcoStatisticsManager.getInstance().sendPageEventSilently(
                    "",0,params);
        } else {
            EcoStatisticsManager.getInstance().sendPageEventSilently(
                    "",0,params);
        }
        String is_login = "";
        // Uses the application context of the passed activity, not the presenter's own context.
        EventSender.send(from.getApplicationContext(), is_login);
    }

    /**
     * 今日是否已经签到
     */
    private boolean isSignedToday(){

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10354, new Class[0], Boolean.TYPE)) {
            return ((boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10354, new Class[0], Boolean.TYPE));
        }

        // Returns true only when the stored "isUserSign" string equals today's date formatted as
        // yyyy-MM-dd in the default time zone. A missing (null) value gives false, and a value
        // stored in any other format never matches.
        String dateStr = PrefStoreFacade.getString2("isUserSign");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String currentDate = format.format(date);
        return dateStr != null && currentDate.equals(dateStr);
    }
}
