/*
 * Keeps the current brand-area, activity, product and path ids as shared mutable static strings,
 * and trims number strings for display.
 */
package com.oblatia.framework.ui.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EcoUtil {
public static ChangeQuickRedirect changeQuickRedirect;
    public static String mCurrentBrandAreaId = "0";//品牌街专区当前ID
    public static String mCurrentActivityId = "0";//当前活动ID
    public static String mProductId = "0";//当前商品ID
    public static String mCurrentPath = "000000000000000000";//当前路径

    public static String subZeroAndDot(String s){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 16450, new Class[]{String.class}, String.class);
        if (result.isSupported)
            return (String) result.result;
        // Only strings with a dot after the first character are trimmed: "1.500" gives "1.5" and
        // "2.00" gives "2." and then "2", while "100" and ".50" are returned as is.
        if(s.indexOf(".") > 0){
            // 去掉小数末尾的0，再去掉末尾的小数点
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
