/*
 * Singleton IABTest that forwards each experiment query to an IABTest built by
 * ProtocolInterpreter's default instance. Each method first lets PatchProxy.proxy supply a result
 * and returns it when isSupported is true; otherwise the normal body runs. An exception during
 * lookup or the call is printed and the method returns null.
 */
package com.oblatia.framework.abtest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.summer.IABTest;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * 分流下发
 */
public class ABTestManager implements IABTest {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static ABTestManager instance;

    public static synchronized ABTestManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12321, new Class[0], ABTestManager.class);
        if (result.isSupported) {
            return (ABTestManager) result.result;
        }
        // Lazy creation under the class lock, so concurrent first calls share one instance.
        if (instance == null) {
            instance = new ABTestManager();
        }
        return instance;
    }

    @Override
    public String getExp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12322, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // A new IABTest is created through the interpreter on every call; any exception here
            // ends in null rather than propagating.
            return ProtocolInterpreter.getDefault().create(IABTest.class).getExp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getIsol() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12323, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return ProtocolInterpreter.getDefault().create(IABTest.class).getIsol();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
