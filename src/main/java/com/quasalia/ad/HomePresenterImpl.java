/*
 * Sends home-screen analytics events through AnalyticsUtil, choosing each event name by whether
 * the stored Context is a HomeActivity or a HomeBActivity and by a list type, where 1 picks one
 * name and any other value the alternative. trackExposure sends an exposure event the first time a
 * state change qualifies. The duration reports count whole seconds since the last recordEnterTime
 * or recordLeaveTime call, and those two methods share the startTime field. Each method first
 * offers the call to Robust's PatchProxy, so a loaded hot patch can replace its body.
 */
package com.quasalia.ad;

import android.content.Context;

import com.quasalia.presenter.HomePresenter;
import com.quasalia.ui.main.HomeActivity;
import com.quasalia.ui.main.HomeBActivity;
import com.quasalia.utils.AnalyticsUtil;
import com.library.util.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomePresenterImpl implements HomePresenter {

    /**
     * Set after the first qualifying exposure and never cleared, so each instance reports exposure
     * at most once.
     */
    private boolean reported=false;
    private Context activity;
    /**
     * Epoch milliseconds of the last enter or leave call; it stays 0 until one of them runs, and
     * while it is 0 no duration is reported.
     */
    private long startTime;
    private String logTag = "HomePresenterImpl:";
    /**
     * The context type is only logged here; the instanceof checks in each report method decide
     * which events are sent.
     */
    public HomePresenterImpl(Context activity){
        if(activity instanceof HomeBActivity){
            Logger.debug(logTag + "HomeBActivity");
        }
        if(activity instanceof HomeActivity){
            Logger.debug(logTag + "HomeActivity");
        }
        this.activity = activity;
    }

    @Override
    public void trackExposure(int oldState, int state, int listType){
        // When a loaded patch supplies this method, PatchProxy reports it as supported and the
        // original body below is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(oldState), new Integer(state), new Integer(listType)}, this, changeQuickRedirect, false, 1466, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;

        }
        if(!reported) {
            // && binds tighter than ||, so this fires on a change into state 0 or on a repeated
            // state 8: (8,0) and (8,8) qualify, while (0,0) and (0,8) do not.
            if (oldState != state && state == 0
                    || oldState == state && state == 8 && oldState == 8) {
                if(activity!=null&&(activity instanceof HomeActivity)){
                    String event = "";
                    if (listType == 1) {
                        event = "home_liebiao_UV";
                    } else {
                        event = "home_xiaotu_UV";
                    }
                    AnalyticsUtil.onEvent(activity, event);
                }
                if(activity!=null&&(activity instanceof HomeBActivity)){
                    String event = "haojia_liebiao_UV";
                    AnalyticsUtil.onEvent(activity, event);
                }
                // The flag is set even when the context is neither activity type, so after that no
                // later call sends an exposure event.
                reported=true;
            }
        }
    }

    @Override
    public void recordEnterTime(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1467, new Class[0], Void.TYPE).isSupported) {
            return;

        }
        // recordLeaveTime resets this same mark, so a duration always counts from whichever of the
        // two ran last.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void reportListDuration(int listType){
        if (PatchProxy.proxy(new Object[]{new Integer(listType)}, this, changeQuickRedirect, false, 1468, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;

        }
        // dataType 1 selects the list-duration naming in reportDuration.
        reportDuration(1, listType);

    }

    @Override
    public void recordLeaveTime(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1469, new Class[0], Void.TYPE).isSupported) {
            return;

        }
        startTime = System.currentTimeMillis();
    }

    @Override
    public void reportThumbDuration(int listType){
        if (PatchProxy.proxy(new Object[]{new Integer(listType)}, this, changeQuickRedirect, false, 1470, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;

        }
        reportDuration(2,listType);
    }

    private void reportDuration(int dataType, int listType){
        if (PatchProxy.proxy(new Object[]{new Integer(dataType), new Integer(listType)}, this, changeQuickRedirect, false, 1471, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;

        }
        // Without a prior enter or leave call, startTime is still 0 and nothing is sent.
        if(startTime>0) {
            Long endTime = System.currentTimeMillis();
            // The cast applies to the difference before the division, and integer division
            // truncates: a gap of 65,432 ms gives 65.
            int time = (int) (endTime - startTime) / 1000;
            String event = "";
            // A HomeBActivity always gets this one event, whatever dataType and listType are.
            if(activity!=null&&(activity instanceof HomeBActivity)){
                event = "haojia_liebiao_time";
                AnalyticsUtil.onEvent(activity, event, time);
            }
            if (dataType == 1) {
                if(activity!=null&&(activity instanceof HomeActivity)){
                    if (listType == 1) {
                        event = "home_liebiao_time";
                    } else {
                        event = "home_xiaotu_time";
                    }
                    AnalyticsUtil.onEvent(activity, event, time);
                }

            } else if (dataType == 2) {
                if(activity!=null&&(activity instanceof HomeActivity)){
                    // dataType 2 reverses the mapping used for dataType 1, so listType 1 yields
                    // home_xiaotu_time here.
                    if (listType == 1) {
                        event = "home_xiaotu_time";
                    } else {
                        event = "home_liebiao_time";
                    }
                    AnalyticsUtil.onEvent(activity, event, time);
                }

            }
        }
    }

    /**
     * Robust assigns this when a patch for this class is loaded; while it is null, the proxy
     * checks report unsupported and the original bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
