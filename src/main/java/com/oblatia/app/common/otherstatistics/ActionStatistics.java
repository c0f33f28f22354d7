/*
 * Keeps a stack of ActionModel page entries for statistics reporting, with the end of modelList as
 * the top. Pages push entries with addModel, setAction and putParams write the action and
 * parameters into the top entry, and popModel or popModelForce remove it. doStatistic reports only
 * when the stack is non-empty, and subclasses supply URL building, sending and the page code
 * width. Every public method first offers the call to Robust's PatchProxy when changeQuickRedirect
 * is set, and it returns the patched result when that is supported.
 */
package com.oblatia.app.common.otherstatistics;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 统计基类，按栈的方式维护页面model
 */
public abstract class ActionStatistics {

    public static final String LOCATION_EMPTY = "";
    /**
     * While this stays null every method runs its own body; when it is set, PatchProxy may answer
     * a call instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index size()-1 is the top of the stack, which getLastModel, setAction and putParams write
     * to; ArrayList is not synchronized, so concurrent pushes and pops need outside locking.
     */
    protected ArrayList<ActionModel> modelList = new ArrayList<>();

    /**
     * 取出最后一个model，只有enabled为true时才移除
     */
    public ActionModel popModel() {
        // This is the hot-patch hook used in every method here: if the patch supports the method,
        // its result is returned and the stack is left untouched.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6541, new Class[0], ActionModel.class);
            if (proxy.isSupported) {
                return (ActionModel) proxy.result;
            }
        }
        ActionModel lastModel = null;
        if (modelList.size() != 0) {
            lastModel = modelList.get(modelList.size() - 1);
            // A disabled top entry stays in place and null is returned, so it blocks popModel
            // until popModelForce removes it or its flag is set back to true.
            if (lastModel.enabled) {
                // 看返回什么，false有可能是实体不相等，有可能是不存在改实体
                boolean removeNum = modelList.remove(lastModel);
                if (removeNum) {
                    return lastModel;
                }
            }
        }
        // Null covers both an empty stack and a disabled top entry, so the result alone does not
        // tell them apart.
        return null;
    }

    /**
     * 强制pop
     * 不判断enabled，直接移除最后一个model
     */
    public ActionModel popModelForce() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6542, new Class[0], ActionModel.class);
            if (proxy.isSupported) {
                return (ActionModel) proxy.result;
            }
        }
        ActionModel lastModel = null;
        if (modelList.size() != 0) {
            lastModel = modelList.get(modelList.size() - 1);
            // Unlike popModel, this ignores enabled, so it returns null only when the stack is
            // empty.
            boolean removeNum = modelList.remove(lastModel);
            if (removeNum) {
                return lastModel;
            }
        }
        return null;
    }

    /**
     * 在末尾添加一个model
     *
     * @param newModel
     */
    public void addModel(ActionModel newModel) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{newModel}, this, changeQuickRedirect, false, 6543, new Class[]{ActionModel.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }

        // There is no duplicate check, so pushing the same instance twice leaves two slots
        // pointing at one object.
        modelList.add(newModel);
    }

    /**
     * 只设置action，参数为空
     *
     * @param action
     */
    public void setAction(String action) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 6544, new Class[]{String.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        // Delegates with an empty key and value, so the top entry's params map ends up holding one
        // empty-string key.
        setAction(action, LOCATION_EMPTY, LOCATION_EMPTY);
    }

    /**
     * 根据页面code和位置生成新的code作为action
     *
     * @param preChatPageCode
     * @param index
     */
    public void setAction(String preChatPageCode, int index) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{preChatPageCode, new Integer(index)}, this, changeQuickRedirect, false, 6545, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        // Derives the action from a numeric page code and a position, padded to the subclass
        // width; for example, preChatPageCode "1000", index 2 and width 6 give "001003".
        setAction(createPageCode(preChatPageCode, index, getPageCodeLength()));
    }

    /**
     * 设置最后一个model的action及参数
     *
     * @param action
     * @param key
     * @param value
     */
    public void setAction(String action, String key, String value) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{action, key, value}, this, changeQuickRedirect, false, 6546, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        ActionModel lastModel;
        if (modelList.size() == 0) {
            lastModel = new ActionModel(LOCATION_EMPTY);
        } else {
            lastModel = getLastModel();
        }
        if (lastModel == null) {
            lastModel = new ActionModel(LOCATION_EMPTY);
        }
        // Replaces the whole params object, so values that putParams added to this entry earlier
        // are discarded; call putParams after setAction to keep them.
        lastModel.params = new ActionModel.ActionParams(action, key, value);
    }

    /**
     * 给最后的model设置action及参数
     *
     * @param action
     * @param key
     * @param value
     */
    public void setAction(String action, String key, int value) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{action, key, new Integer(value)}, this, changeQuickRedirect, false, 6547, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        // The int is stored as decimal text, so 42 becomes "42".
        setAction(action, key, String.valueOf(value));
    }

    /**
     * @param preChatPageCode
     * @param index
     * @param key
     * @param value
     */
    public void setAction(String preChatPageCode, int index, String key, String value) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{preChatPageCode, new Integer(index), key, value}, this, changeQuickRedirect, false, 6548, new Class[]{String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        // Uses the same page code derivation as setAction(String, int), then sets the code
        // together with one parameter.
        String pageCode = createPageCode(preChatPageCode, index, getPageCodeLength());
        setAction(pageCode, key, value);
    }

    /**
     * @param preChatPageCode
     * @param index
     * @param key
     * @param value
     */
    public void setAction(String preChatPageCode, int index, String key, int value) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{preChatPageCode, new Integer(index), key, new Integer(value)}, this, changeQuickRedirect, false, 6549, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        setAction(preChatPageCode, index, key, String.valueOf(value));
    }

    /**
     * 生成页面code，不足length位时在前面补0
     *
     * @param baseCode
     * @param location
     * @param length
     * @return
     */
    public String createPageCode(String baseCode, int location, int length) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseCode, new Integer(location), new Integer(length)}, this, changeQuickRedirect, false, 6550, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // baseCode must be a plain decimal int string, otherwise parseInt throws
        // NumberFormatException; leading zeros are lost here and the padding below restores them.
        int basePageCodeInt = Integer.parseInt(baseCode);
        // location is zero-based, so the first position adds 1 to the base: base 1000 with
        // location 0 gives 1001.
        String newLocationInt = String.valueOf(basePageCodeInt + (location + 1));
        StringBuilder newLocation = new StringBuilder();
        //-1是因为需要补充数,为了保证位数一样 例如 0001
        for (int i = 0; i <= (length - newLocationInt.length() - 1); i++) {
            newLocation.append("0");
        }
        newLocation.append(newLocationInt);
        return newLocation.toString();
    }

    /**
     * 上报
     *
     * @param context
     */
    public void doStatistic(Context context) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6551, new Class[]{Context.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        // Reports with an empty base URL.
        doStatistic(context, "");
    }

    /**
     * @param context
     * @param baseUrl 上报时再加上baseurl.保证url上链接统一
     */
    public void doStatistic(Context context, String baseUrl) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{context, baseUrl}, this, changeQuickRedirect, false, 6552, new Class[]{Context.class, String.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        // Nothing is built or sent when the stack is empty, and reporting leaves the stack itself
        // unchanged.
        if (modelList.size() > 0) {
            sendStatistic(context, createUrl(baseUrl));
        }
    }

    /**
     * 生成上报用的url
     */
    public abstract String createUrl(String baseUrl);


    /**
     * 上报统计
     *
     * @param context
     * @param url
     */
    public abstract void sendStatistic(Context context, String url);

    /**
     * 获取页面code长度，每个项目不一样
     *
     * @return
     */
    public abstract int getPageCodeLength();


    /**
     * 获取最后一个
     *
     * @return
     */
    public ActionModel getLastModel() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6553, new Class[0], ActionModel.class);
            if (proxy.isSupported) {
                return (ActionModel) proxy.result;
            }
        }
        // Peeks without removing, and returns null when the stack is empty.
        return modelList.size() == 0 ? null : modelList.get(modelList.size() - 1);
    }

    /**
     * 插入参数，格式为key=value
     *
     * @param key
     * @param value
     */
    public void putParams(String key, String value) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 6554, new Class[]{String.class, String.class}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        // Writes into the top entry's map and overwrites an existing key; when the stack is empty
        // it does nothing.
        ActionModel lastModel = getLastModel();
        if (lastModel != null) {
            lastModel.params.values.put(key, value);
        }
    }

    public void putParams(String key, int value) {
        if (changeQuickRedirect != null) {
            boolean isSupport = PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 6555, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported;
            if (isSupport) {
                return;
            }
        }
        ActionModel lastModel = getLastModel();
        if (lastModel != null) {
            // String concatenation here produces the same decimal text as String.valueOf.
            lastModel.params.values.put(key, value + "");
        }
    }
}
