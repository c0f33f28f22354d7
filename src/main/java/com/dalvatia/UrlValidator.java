/*
 * Tells whether clipboard text looks like share text and, for isNewClipboardText, whether it also
 * differs from the text stored in Session.
 */
package com.dalvatia;

import android.content.Context;

import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.Session;

/**
 * 剪贴板文本校验工具类
 */
public class UrlValidator {
    
    /**
     * 检查是否是新的剪贴板文本
     */
    public static boolean isNewClipboardText(String text, Context context) {
        return isShareText(text) && !text.equals(Session.newInstance(context).getClipBoardText());
    }
    
    /**
     * 检查是否是长度 10~50 且不以 http 开头的文本
     */
    public static boolean isShareText(String text) {
        // Length is measured on the trimmed text, so " abcdefghij " counts as 10 and passes the
        // length check.
        return PriceUtil.isValidString(text) 
            && text.trim().length() >= 10 
            && text.trim().length() <= 50 
            && !text.startsWith("http") 
            && !text.startsWith("https");
    }
}
