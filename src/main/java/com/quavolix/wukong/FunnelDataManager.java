/*
 * Builds a trail of app and page lifecycle steps and sends it as one stat event whenever the batch
 * sync runs its interceptor. EventBus main-thread events and onActivityCreate append a numeric
 * code, optionally followed by ":source", through buildFunnelArray. beforeInterceptor posts the
 * trail as "data" of the "whmd-page" event and then resets it to empty. The shared instance comes
 * from Holder; constructing it registers it with EventBus and installs it as GaSyncManager's
 * interceptor, so a second construction would register again and take over the interceptor.
 */
package com.quavolix.wukong;

import com.oblatia.framework.model.EmptyMarker;
import com.oblatia.framework.model.EventData;
import com.oblatia.framework.model.FlagText;
import com.oblatia.framework.model.LabelHolder;
import com.oblatia.framework.model.TextHolder;
import com.oblatia.framework.statistics.batch.BatchInterceptor;
import com.oblatia.framework.statistics.batch.sync.GaSyncManager;
import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class FunnelDataManager extends BatchInterceptor implements IFunnelData {

    private static final String TAG = "FunnelDataManager";

    /**
     * The trail starts empty, so the first entry appended is written without a leading "->".
     */
    private String mFunnelArray = "";

    /**
     * Makes code 1 appear only once per process, on the first onActivityCreate.
     */
    private boolean isFirst = true;

    public static FunnelDataManager getManager() {
        return FunnelDataManager.Holder.mFunnelDataManager;
    }

    static class Holder {
        static final FunnelDataManager mFunnelDataManager = new FunnelDataManager();
    }

    public FunnelDataManager() {
        EventBus.getDefault().register(this);
        GaSyncManager.getInstance().setInterceptor(this);
    }

    @Override
    public void beforeInterceptor() {
        IStat iStat = ProtocolInterpreter.getDefault().create(IStat.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", mFunnelArray);
        iStat.onEventGa("whmd-page", params);
        // Cleared only after onEventGa is called, so steps appended later start a fresh trail for
        // the next sync.
        mFunnelArray = "";
    }

    public void onEventMainThread(FlagText emptyMarker) {
        Logger.log(TAG, "返回前台");
        buildFunnelArray("2", null);
    }

    public void onEventMainThread(EmptyMarker emptyMarker) {
        Logger.log(TAG, "退到后台");
        buildFunnelArray("5", null);
    }

    public void onEventMainThread(EventData uiVisibleEvent) {
        // enabled picks code 3 for a visible page and 4 for a hidden one; the source page is kept
        // in both cases.
        if(uiVisibleEvent.enabled) {
            Logger.log(TAG, "UIVisibleEvent，页面可见：" + uiVisibleEvent.source);
            buildFunnelArray("3", uiVisibleEvent.source);
        }else{
            Logger.log(TAG, "UIVisibleEvent，页面不可见" + uiVisibleEvent.source);
            buildFunnelArray("4", uiVisibleEvent.source);
        }
    }

    public void onEventMainThread(LabelHolder fragmentVisibleEvent) {
        Logger.log(TAG, "FragmentVisibleEvent，页面可见：" + fragmentVisibleEvent.getText());
        buildFunnelArray("3", fragmentVisibleEvent.getText());
    }

    public void onEventMainThread(TextHolder fragmentGoneEvent) {
        Logger.log(TAG, "FragmentGoneEvent，页面不可见：" + fragmentGoneEvent.getText());
        buildFunnelArray("4", fragmentGoneEvent.getText());
    }

    @Override
    public void onActivityCreate(String source) {
        if (isFirst) {
            Logger.log(TAG, "初次启动");
            isFirst = false;
            buildFunnelArray("1", source);/*启动这个动作*/
        }
        // getCurrentClick clears the stored click, so each click is appended once, for the first
        // activity created after it was set.
        String cur = WuKongManager.getWuKongManager().getCurrentClick();
        if (cur != null) {
            Logger.log(TAG, "点击打开的页面跳转");
            buildFunnelArray("6", cur);/*点击打开的页面*/
        }
    }

    @Override
    public void onActivityResume(String source) {

    }

    @Override
    public void onActivityPause(String source) {

    }

    @Override
    public void onActivityStop(String source) {

    }

    @Override
    public void onActivityDestory(String source) {

    }

    @Override
    public void onAppBackgroud(String source) {

    }

    @Override
    public void onAppResume(String source) {

    }

    /*
     * 1 应用启动
     * 2 返回前台
     * 3 页面可见
     * 4 页面不可见
     * 5 退到后台
     * 6 点击打开页面
     * */
    public void buildFunnelArray(String type, String source) {
        // Example from an empty trail: ("1","Main") gives "1:Main", then ("5",null) gives
        // "1:Main->5", then ("3","Cart") gives "1:Main->5->3:Cart"; an empty source writes the
        // bare code.
        if (!StringUtils2.isEmpty(source)) {
            if (StringUtils2.isEmpty(mFunnelArray)) {
                mFunnelArray = "";
            } else {
                mFunnelArray += "->";
            }
            mFunnelArray += type + ":" + source;
        } else {
            if (StringUtils2.isEmpty(mFunnelArray)) {
                mFunnelArray = "";
                mFunnelArray = type;
            } else {
                mFunnelArray += "->" + type;
            }
        }
    }
}
