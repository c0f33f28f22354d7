/*
 * The two javascript: snippets, loaded into a web view, define PsEcoTaeshare. It reads the item
 * price, first image and title from the page, then navigates to the TEA_SHARE_HREf prefix followed
 * by those values as a JSON object. addItemIdAndOther completes that JSON by adding the item id
 * parsed from the URL, the URL itself and the TAE_SHARE_PARAMS_END fields.
 */
package com.oblatia.framework.ui.webview;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 分享图标的JS代码以及url分享时的拼接
 */
public class EcoAliTaejs {
public static ChangeQuickRedirect changeQuickRedirect;
    //淘宝
    public static final String JS_TAOBAO_FUNCTION = "javascript:function getPsEcoTeaItemPrice(){var p=document.getElementById('item-price-line').getElementsByTagName('ins')[0];var p1=p.childNodes;var p2=p.getElementsByClassName('lp');var txt='';for(i=0;i<p1.length;i++){if(i%2==0) {txt=txt+p1[i].nodeValue;}else{if(i==1) {txt=txt+p2[0].innerHTML;}else{txt=txt+p2[1].innerHTML;}}};return txt;}function getPsEcoTeaItemImage(){return document.getElementsByClassName('dt-slider-cont')[0].getElementsByClassName('dt-slct-ul')[0].firstChild.firstChild.src;}function getPsEcoTeaItemName(){return document.getElementsByClassName('dtif-h')[0].innerHTML;}function PsEcoTaeshare(){try{var v2=getPsEcoTeaItemPrice();var v3=getPsEcoTeaItemImage();var v1=getPsEcoTeaItemName();}catch(e){}window.location.href='meiyouecoshare:///{\"price\":\"' + v2 + '\",\"imageURL\":\"' + v3 + '\",\"title\":\"' + v1 + '\"}';}";
    //天猫
    public static final String JS_TMALL_FUNCTION = "javascript:function getPsEcoTeaTmallItemPrice(){var txt='';var price=document.getElementById('s-price').getElementsByClassName('item price-bar pnormal')[0].getElementsByClassName('mui-price big')[0];var rmb=price.getElementsByClassName('mui-price-rmb')[0].innerHTML;txt=txt+rmb;var integer=price.getElementsByClassName('mui-price-integer')[0].innerHTML;txt=txt+integer;return txt;}function getPsEcoTeaTmallItemImage(){return document.getElementsByClassName('itbox main')[0].getElementsByClassName('item')[0].children[0].src;}function getPsEcoTeaTmallItemName(){return document.getElementById('s-title').getElementsByClassName('main')[0].getElementsByTagName('h1')[0].innerHTML;}function PsEcoTaeshare(){try{var v2=getPsEcoTeaTmallItemPrice();var v3=getPsEcoTeaTmallItemImage();var v1=getPsEcoTeaTmallItemName()}catch(e){}window.location.href='meiyouecoshare:///{\"price\":\"' + v2 + '\",\"imageURL\":\"' + v3 + '\",\"title\":\"' + v1 + '\"}';}";
    /**
     * In the snippets, a getter that fails inside try/catch leaves its variable undefined, and the
     * word 'undefined' then lands in the JSON after this prefix.
     */
    public static final String TEA_SHARE_HREf = "meiyouecoshare:///";
    /**
     * Written as bare key/value pairs without braces, so they can be spliced in before a closing
     * brace.
     */
    public static final String TAE_SHARE_PARAMS_END = "\"uriPath\":\"tae/web\",\"type\":\"item_detail\"";

    /**
     * 先获取itemId 如果存在就拼装上阿里百川需要的信息
     * 如果不存在则就拼装uri 跟type 阿里百川需要
     */
    public static String addItemIdAndOther(String result, String url){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, url}, null, changeQuickRedirect, true, 16449, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // result must be a JSON object ending in '}', since each append drops its last character.
        // For url a.html?id=42&b=1, indexOf gives 7 and 12, so itemId is "42". An 'id=' at index
        // 0, or one with no '&' after it, yields no id.
        if(!TextUtils.isEmpty(url)){
            int itemIdIndex  = url.indexOf("id=");
            int itemIdLast = url.indexOf('&',itemIdIndex);
            if(itemIdIndex > 0 && itemIdLast > 0){
                String itemId = url.substring(itemIdIndex + 3, itemIdLast);
                if(!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(result)){
                    result = result.substring(0,result.length() - 1)
                            + ",\"num_iid\":\"" + itemId + "\",\"urlString\":\"" + url + "\"," + TAE_SHARE_PARAMS_END + "}";
                }
            }
        }
        while (result.contains("undefined")){
            result = result.replace("undefined","");
        }
        // With no num_iid present, {"price":"9"} becomes
        // {"price":"9","urlString":"<url>","uriPath":"tae/web","type":"item_detail"}.
        if(!result.contains("num_iid")){
            result = result.substring(0,result.length() - 1)
                    + ",\"urlString\":\"" + url + "\"," + TAE_SHARE_PARAMS_END + "}";
        }
        return result;
    }
}
