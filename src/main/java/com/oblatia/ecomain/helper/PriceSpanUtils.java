/*
 * Turns a string into a Spannable whose consecutive character ranges get absolute text sizes from
 * a list of PriceItemDo. Each item's position ends its range, and the previous item's position
 * starts it, so positions must be non-decreasing and within the string.
 */
package com.oblatia.ecomain.helper;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecomain.model.PriceItemDo;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;

import java.util.List;

public class PriceSpanUtils {
    public static ChangeQuickRedirect patchRedirect;
    public static String sampleHtml = "<div style=\"font-size:0;\"><span style=\"font-size:22px;\">&yen;</span><span style=\"font-size:32px;\">120</span><span style=\"font-size:20px;\">.9</span></div>";

    public static Spannable applyPriceSizes(String htmlText, List<PriceItemDo> priceItemList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{htmlText, priceItemList}, null, patchRedirect, true, 11947, new Class[]{String.class, List.class}, Spannable.class);
        if (proxy.isSupported) {
            return (Spannable) proxy.result;
        }
        // For example, "¥120.9" with positions 1, 4, 6 and sizes 22, 32, 20 sp gets [0,1) at 22
        // sp, [1,4) at 32 sp and [4,6) at 20 sp. An empty list returns unstyled text.
        Spannable spannable = new SpannableString(htmlText);
        for (int i = 0; i < priceItemList.size(); i++) {
            PriceItemDo priceItemDo = priceItemList.get(i);
            int size = DeviceUtils2.spToPx(ApplicationHolder.getContext(), priceItemDo.getFontSize());
            if (i == 0) {
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE; the font size is converted from sp
                // to pixels with the application context.
                spannable.setSpan(new AbsoluteSizeSpan(size), 0, priceItemDo.getPosition(), 33);
            } else {
                spannable.setSpan(new AbsoluteSizeSpan(size), priceItemList.get(i - 1).getPosition(), priceItemDo.getPosition(), 33);
            }
            Logger.log("EcoHtmlUtils", spannable.toString() + "pos = " + priceItemDo.getPosition());
        }
        return spannable;
    }
}
