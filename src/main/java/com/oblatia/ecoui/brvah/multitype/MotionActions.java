/*
 * Turns a touch action code into a readable name, unless a Robust patch supplies the result.
 */
package com.oblatia.ecoui.brvah.multitype;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MotionActions {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getActionName(int action){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(action)}, null, changeQuickRedirect, true, 12314, new Class[]{Integer.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Codes 0 to 4 match the MotionEvent constants of the same names; any other code, such as
        // 5, yields the fallback text with the number appended.
        switch (action) {
            case 0:
                return "ACTION_DOWN";
            case 1:
                return "ACTION_UP";
            case 2:
                return "ACTION_MOVE";
            case 3:
                return "ACTION_CANCEL";
            case 4:
                return "ACTION_OUTSIDE";
            default:
                return "Unknow:id="+action;
        }
    }

}
