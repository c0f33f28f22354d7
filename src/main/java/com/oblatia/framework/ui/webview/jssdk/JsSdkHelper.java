/*
 * Keeps a registry of JavaScript method handlers, kept as JssdkModel entries looked up by method
 * name, and a separate map from event names to JSON data. Every method that takes a name first
 * strips one leading "/", so "/share" and "share" refer to the same entry. Registering a name
 * first removes any entry with that name, so the list holds at most one entry per stored name.
 * Each method catches any exception, prints it, and returns null, 0 or nothing.
 */
package com.oblatia.framework.ui.webview.jssdk;

import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * JsHelper  控制注册
 */
@Deprecated
public class JsSdkHelper {
    private final String TAG = "JsSdkHelper";
    /**
     * Searched linearly in insertion order; re-registering a name moves its entry to the end.
     */
    private List<JssdkModel> mRegistedList = new ArrayList<>();
    /**
     * key is @param eventName event name
     * value is @param jsonData
     */
    private HashMap<String,JSONObject> mEventHashMap = new HashMap<>();//EventHashMap


    /**
     * 反注册JS方法
     * @param name 方法名
     * @return
     */
    private boolean removeMethodIfRegiested(String name)
    {
        // Returns false on every path, whether or not anything was removed; callers ignore the
        // result.
        try {
            if(mRegistedList==null||mRegistedList.size()==0)
            {
                return false;
            }
            // The name starts with "/", so indexOf gives 0 and only the first character is
            // dropped: "//a" becomes "/a".
            if(name.startsWith("/")) {
                name = name.substring(name.indexOf("/") + 1);
            }
            // Uses the iterator's own remove so entries can be dropped mid-scan without a
            // ConcurrentModificationException; every matching entry is removed, not only the
            // first.
            Iterator<JssdkModel> iterator  = mRegistedList.iterator();
            while (iterator.hasNext()) {
                JssdkModel item = iterator.next();
                if(item.getMethodName()!=null&&item.getMethodName().equals(name))
                {
                    iterator.remove();
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 根据方法名取JS对象
     * @param name 方法名
     * @return
     */
    public JssdkModel getJssdkModelByMethodName(String name)
    {
        try {
            if(mRegistedList==null||mRegistedList.size()==0)
            {
                return null;
            }
            if(name==null)
            {
                return null;
            }
            if(name.startsWith("/")) {
                name = name.substring(name.indexOf("/") + 1);
            }
            // Returns the first entry whose name matches exactly; case matters.
            for (JssdkModel item : mRegistedList) {
                if(item.getMethodName()!=null&&item.getMethodName().equals(name))
                {
                    return item;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 注册一个JS方法
     * @param name
     * @param l
     */
    public void registerMethodHandler(String name, IJsMethodCallBack l)
    {
        try {
            // An empty name or a null callback is ignored silently, leaving any existing handler
            // for that name in place.
            if(StringUtils2.isEmpty(name))
            {
                return;
            }
            if(l==null)
            {
                return;
            }
            if(name.startsWith("/")) {
                name = name.substring(name.indexOf("/") + 1);
            }
            Logger.log(TAG,"注册JS方法："+name);
            // The old entry must go before the add, or lookups would keep returning the earlier
            // handler, since the scan stops at the first match.
            removeMethodIfRegiested(name);
            // The callback id is never set here, so it stays 0 for entries created by this method.
            JssdkModel model = new JssdkModel();
            model.setMethodName(name);
            model.setOnJsMethodCallBack(l);
            mRegistedList.add(model);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 取消注册
     * @param name 方法名
     */
    public void unRegisterMethodHandler(String name)
    {
        try {
            if(StringUtils2.isEmpty(name))
            {
                return;
            }
            if(name.startsWith("/")) {
                name = name.substring(name.indexOf("/") + 1);
            }
            removeMethodIfRegiested(name);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /** 根据方法名，取JS方法回调对象
     *
     * @param name
     * @return
     */
    public IJsMethodCallBack getJsMethodCallBack(String name)
    {
        try {
            if(StringUtils2.isEmpty(name)) return null;
            if(name.startsWith("/")) {
                name = name.substring(name.indexOf("/") + 1);
            }
            // The lookup strips a leading "/" again, so a name that started with "//" loses both
            // slashes here.
            JssdkModel jssdkModel = getJssdkModelByMethodName(name);
            if(jssdkModel!=null)
            {
                return jssdkModel.getOnJsMethodCallBack();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }


    /** 根据方法名，取JS方法的唯一标识id
     * @deprecated
     * @param name
     * @return
     */
    @Deprecated
    public int getJssdkCallbackId(String name)
    {
        try {
            // 0 means either an empty name or no entry, and it is also the default id of a fresh
            // model, so the caller cannot tell these cases apart.
            if(StringUtils2.isEmpty(name)) return 0;
            if(name.startsWith("/")) {
                name = name.substring(name.indexOf("/") + 1);
            }
            JssdkModel jssdkModel = getJssdkModelByMethodName(name);
            if(jssdkModel!=null)
            {
                return jssdkModel.getCallbackId();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 注册Event事件监听
     * @deprecated
     * @param eventName event name
     * @param jsonData
     */
    @Deprecated
    public void registerEvent(String eventName, JSONObject jsonData)
    {
        try {
            mEventHashMap.put(eventName,jsonData);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 取消注册监听
     * @deprecated
     * @param eventName event name
     */
    @Deprecated
    public void unRegisterEvent(String eventName)
    {
        try {
            mEventHashMap.remove(eventName);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 判断事件是否被监听
     * @deprecated
     * @param name
     * @return
     */
    @Deprecated
    public JSONObject isEventRegistered(String name)
    {
        // Returns the stored JSON instead of a boolean. Null means the event has no entry, or it
        // was registered with null data.
        try {
            if(name==null)
            {
                return null;
            }
            return mEventHashMap.get(name);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }
}
