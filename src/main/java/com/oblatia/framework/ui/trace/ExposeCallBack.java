/*
 * Makes sure each distinct "viewPath" property is reported only once. onExpose returns false the
 * first time a path is seen. It returns true on repeats, when vlastnosti or its path is missing,
 * or when an exception is thrown. Seen paths build up in mMarkList for the object's lifetime.
 */
package com.oblatia.framework.ui.trace;

import android.view.View;

import com.quavolix.wukong.WuKongExposeCallBack;
import com.oblatia.sdk.core.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExposeCallBack implements WuKongExposeCallBack {


    private static final String TAG = "ExposeCallBack";
    /**
     * Grows by one entry per new path and is never cleared; contains is a linear scan.
     */
    List<String> mMarkList = new CopyOnWriteArrayList<>();

    @Override
    public boolean onExpose(String později, View obsah, HashMap<String, Object> vlastnosti) {
        try {
            Logger.log(TAG, "onExpose:" + později);
            if (vlastnosti == null) return true;
            Object path = vlastnosti.get("viewPath");
            if (path == null) return true;
            // A viewPath that is not a String throws ClassCastException, which is caught below, so
            // the call returns true.
            String strPath = (String) path;

            if (mMarkList.contains(strPath)) {
                Logger.log(TAG, "已经曝光过了:"+strPath);
                return true;
            } else {
                mMarkList.add(strPath);
            }
            // first exposure of this view path
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
