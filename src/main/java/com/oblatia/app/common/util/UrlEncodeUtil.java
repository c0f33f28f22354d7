/*
 * Percent-encodes each run of CJK ideographs from U+4E00 to U+9FA5 with URLEncoder in the given
 * charset and copies the rest of the URL through. An unsupported charset returns the input
 * unchanged.
 */
package com.oblatia.app.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL编码工具类
 * 用于处理URL中的中文字符编码问题
 */
@Deprecated
public class UrlEncodeUtil {
    
    private static String chinesePattern = "[\u4e00-\u9fa5]+";
    
    /**
     * 对URL中的中文字符进行编码
     * @param url 需要编码的URL
     * @param charset 编码字符集
     * @return 编码后的URL
     */
    public static String encodeChineseInUrl(String url, String charset) {
        try {
            Pattern p = Pattern.compile(chinesePattern);
            Matcher m = p.matcher(url);
            StringBuffer buf = new StringBuffer();
            while (m.find()) {
                // URLEncoder output never contains $ or \, so appendReplacement copies it
                // literally.
                m.appendReplacement(buf, URLEncoder.encode(m.group(0), charset));
            }
            m.appendTail(buf);
            return buf.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return url;
        }
    }
}
