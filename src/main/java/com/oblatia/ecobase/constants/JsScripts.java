/*
 * Supplies JavaScript as javascript: URL strings for a web view. buildGoodsInfoScript defines a
 * function that returns two ids, and relies on escapeJs to keep each id inside its single-quoted
 * literal. The two fixed item-page scripts read price, image and title through element ids and
 * class names, then report them by navigating to a custom-scheme URL carrying a JSON body. Their
 * var declarations sit inside try blocks and are hoisted. If a lookup throws, the catch is empty,
 * the values stay undefined, and the navigation still runs with that text.
 */
package com.oblatia.ecobase.constants;

public class JsScripts {

    /**
     * 生成返回商品id与优惠券id的javascript
     */
    public static String buildGoodsInfoScript(String temId, String couponId) {
        StringBuffer buffer = new StringBuffer();
        // Defines getQuavoLixGoodsInfo, which returns both ids as single-quoted JS strings. For
        // example, temId "a'b" becomes temId : 'a\'b'. A null id becomes the text 'null', because
        // Java concatenation turns null into "null".
        buffer.append("javascript:")
                .append("function getQuavoLixGoodsInfo() {")
                .append("return {")
                .append("temId : '" + escapeJs(temId) + "',")
                .append("couponId : '" + escapeJs(couponId) + "'")
                .append("}}");
        return buffer.toString();
    }

    /**
     * 转义单引号字符串中的特殊字符，null原样返回
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first. If this ran after the quote step, it would double the
        // backslash just added before a quote, and that quote would end the literal early. Percent
        // becomes %25 because a javascript: URL is percent-decoded before it runs, e.g. "50%off"
        // reaches the script as 50%off.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("%", "%25");
    }

    /**
     * 淘宝商品详情页，获取商品价格、图片、标题并分享
     * */
    public static final String psEcoTeaItemScript = "javascript:function getPsEcoTeaItemPrice(){var p=document.getElementById('item-price-line').getElementsByTagName('ins')[0];var p1=p.childNodes;var p2=p.getElementsByClassName('lp');var txt='';for(i=0;i<p1.length;i++){if(i%2==0) {txt=txt+p1[i].nodeValue;}else{if(i==1) {txt=txt+p2[0].innerHTML;}else{txt=txt+p2[1].innerHTML;}}};return txt;}function getPsEcoTeaItemImage(){return document.getElementsByClassName('dt-slider-cont')[0].getElementsByClassName('dt-slct-ul')[0].firstChild.firstChild.src;}function getPsEcoTeaItemName(){return document.getElementsByClassName('dtif-h')[0].innerHTML;}function PsEcoTaeshare(){try{var v2=getPsEcoTeaItemPrice();var v3=getPsEcoTeaItemImage();var v1=getPsEcoTeaItemName();}catch(e){}window.location.href='meiyouecoshare:///{\"price\":\"' + v2 + '\",\"imageURL\":\"' + v3 + '\",\"title\":\"' + String(v1).replace(/[\\\\\"]/g,'\\\\$&') + '\"}';}";
    /**
     * 天猫商品详情页，获取商品价格、图片、标题并分享
     * */
    public static final String psEcoTeaTmallItemScript = "javascript:function getPsEcoTeaTmallItemPrice(){var txt='';var price=document.getElementById('s-price').getElementsByClassName('item price-bar pnormal')[0].getElementsByClassName('mui-price big')[0];var rmb=price.getElementsByClassName('mui-price-rmb')[0].innerHTML;txt=txt+rmb;var integer=price.getElementsByClassName('mui-price-integer')[0].innerHTML;txt=txt+integer;return txt;}function getPsEcoTeaTmallItemImage(){return document.getElementsByClassName('itbox main')[0].getElementsByClassName('item')[0].children[0].src;}function getPsEcoTeaTmallItemName(){return document.getElementById('s-title').getElementsByClassName('main')[0].getElementsByTagName('h1')[0].innerHTML;}function PsEcoTaeshare(){try{var v2=getPsEcoTeaTmallItemPrice();var v3=getPsEcoTeaTmallItemImage();var v1=getPsEcoTeaTmallItemName()}catch(e){}window.location.href='meiyouecoshare:///{\"price\":\"' + v2 + '\",\"imageURL\":\"' + v3 + '\",\"title\":\"' + String(v1).replace(/[\\\\\"]/g,'\\\\$&') + '\"}';}";
}
