/*
 * Builds text messages from BaseProxyDo data and sends them with EventSender.send. A message is a
 * prefix, such as a title or a scheme URL ending in "?params=", followed by the Gson JSON of the
 * data encoded by Base64Encoder; toTitleJson first wraps a bare string into a new BaseProxyDo's
 * tltle field. getInstance keeps one lazily created instance whose single Gson, configured in
 * buildGson, does all the encoding. jumpTo and openOrders turn a route path into such a URL prefix
 * and go through reportProxy. Apart from the constructor, jumpTo and openOrders, each method first
 * lets PatchProxy.proxy supply a result and returns it when isSupported is true.
 */
package com.oblatia.ecobase.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.constants.SchemeUrls;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.proxy.model.BaseProxyDo;
import com.oblatia.ecobase.proxy.model.SaleChannelProxyDo;
import com.oblatia.framework.util.Base64Encoder;

import java.lang.reflect.Modifier;

/**
 * 拼接代理信息（标题 + 编码后的JSON）并通过EventSender发送
 */
public class ProxyReporter {
    public static ChangeQuickRedirect patchRedirect;
    public static int DEFAULT_FLAGS = 3;

    private Gson gson;

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static ProxyReporter instance;

    /**
     * Building gson here means getGson normally returns the cached field.
     */
    private ProxyReporter() {
        buildGson();
    }

    public static ProxyReporter getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8857, new Class[0], ProxyReporter.class);
        if (result.isSupported) {
            return (ProxyReporter) result.result;
        }
        if (instance == null) {
            instance = new ProxyReporter();
        }
        return instance;
    }


    public Gson getGson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8858, new Class[0], Gson.class);
        if (result.isSupported) {
            return (Gson) result.result;
        }
        // buildGson also stores the new instance in gson, so later calls reuse it.
        if (gson == null) {
            return buildGson();
        }
        return gson;
    }


    private Gson buildGson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8859, new Class[0], Gson.class);
        if (result.isSupported) {
            return (Gson) result.result;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        // This list replaces Gson's default exclusions, so besides transient and static fields,
        // final fields of a BaseProxyDo and its subclasses are left out of the JSON.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL,
                Modifier.TRANSIENT,
                Modifier.STATIC);

        gson = gsonBuilder.
                create();
        return gson;
    }

    public void reportEmpty(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 8860, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Passes the application context, not the given one, as reportEmptyAlt, reportEmptyBase,
        // reportEncodedQuery, reportEncodedQueryAlt and reportEmptyFinal also do.
        EventSender.send(
                context.getApplicationContext(),
                "");
    }

    public void reportEmptyAlt(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 8861, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        EventSender.send(
                context.getApplicationContext(),
                "");
    }

    public void reportEmptyBase(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 8862, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        EventSender.send(
                context.getApplicationContext(),
                "");
    }

    public void reportEncodedQuery(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 8863, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // The message is only the encoded JSON of a BaseProxyDo whose tltle is empty; no title
        // prefix is added in front of it.
        String dlp = "";
        dlp += toTitleJson("");
        EventSender.send(
                context.getApplicationContext(),
                dlp);
    }

    public void reportEncodedQueryAlt(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 8864, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        String dlp = "";
        dlp += toTitleJson("");
        EventSender.send(
                context.getApplicationContext(),
                dlp);
    }

    public void reportEmptyFinal(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 8865, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        EventSender.send(
                context.getApplicationContext(),
                "");
    }

    /**
     * Fills a SaleChannelProxyDo with base64 as channel_name, as given and not decoded, plus
     * channel and type, then sends it with an empty title so the message is only the encoded JSON.
     */
    public void reportChannel(Context context, String base64,int channel,int type){
        if (PatchProxy.proxy(new Object[]{context, base64, new Integer(channel), new Integer(type)}, this, patchRedirect, false, 8866, new Class[]{Context.class, String.class, int.class, int.class}, void.class).isSupported) {
            return;
        }

        SaleChannelProxyDo dlp = new SaleChannelProxyDo();
        dlp.channel_name=base64;
        dlp.channel_id=channel;
        dlp.channel_type=type;
        reportProxy(context,"",dlp);
    }

    /**
     * Sends with the context as given, unlike the empty and encoded-query reports; base64 becomes
     * the tltle field and is encoded again along with the rest of the JSON.
     */
    public void reportJson(Context context, String base64) {
        if (PatchProxy.proxy(new Object[]{context, base64}, this, patchRedirect, false, 8867, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        String dlp = "";
        dlp += toTitleJson(base64);
        EventSender.send(
                context,
                dlp);
    }

    public void reportJsonAlt(Context context, String base64) {
        if (PatchProxy.proxy(new Object[]{context, base64}, this, patchRedirect, false, 8868, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        String dlp = "";
        dlp += toTitleJson(base64);
        EventSender.send(context,
                dlp);
    }

    public void reportJsonSecond(Context context, String base64) {
        if (PatchProxy.proxy(new Object[]{context, base64}, this, patchRedirect, false, 8869, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        String dlp = "";
        dlp += toTitleJson(base64);
        EventSender.send(
                context,
                dlp);
    }

    public void reportJsonThird(Context context, String base64) {
        if (PatchProxy.proxy(new Object[]{context, base64}, this, patchRedirect, false, 8870, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        String dlp = "";
        dlp += toTitleJson(base64);
        EventSender.send(
                context,
                dlp);
    }

    /**
     * The PatchProxy check here also covers jumpTo and openOrders, which reach this method without
     * a check of their own.
     */
    public void reportProxy(Context context, String title, BaseProxyDo base){
        if (PatchProxy.proxy(new Object[]{context, title, base}, this, patchRedirect, false, 8871, new Class[]{Context.class, String.class, BaseProxyDo.class}, void.class).isSupported) {
            return;
        }
        String dlp = buildProxyMessage(context,title,base);
        EventSender.send(
                context,
                dlp);
    }

    /**
     * Joins title and toBase64Json(base) with no separator; context is not used. If the encoded
     * JSON is E, the result is title followed directly by E; a null title adds the text "null"
     * through string concatenation, and a null base adds nothing.
     */
    public String buildProxyMessage(Context context, String title, BaseProxyDo base) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, base}, this, patchRedirect, false, 8872, new Class[]{Context.class, String.class, BaseProxyDo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String dlp = "";
        dlp += title;
        dlp += toBase64Json(base);
       return dlp;
    }

    /**
     * Produces the same string as buildProxyMessage for the same arguments, but goes through its
     * own PatchProxy check.
     */
    public String buildProxyMessageAlt(Context context, String title, BaseProxyDo base) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, base}, this, patchRedirect, false, 8873, new Class[]{Context.class, String.class, BaseProxyDo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String dlp = "";
        dlp += title;
        dlp += toBase64Json(base);
        return dlp;
    }

    /**
     * Returns an empty string when base is null or when JSON conversion or encoding throws; the
     * exception is only printed.
     */
    public String toBase64Json(BaseProxyDo base) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{base}, this, patchRedirect, false, 8874, new Class[]{BaseProxyDo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String dlp = "";
        if (base != null) {
            try {
                dlp += Base64Encoder.encode(getGson().toJson(base));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dlp;
    }

    public String toTitleJson(String tltle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tltle}, this, patchRedirect, false, 8875, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String dlp = "";
        // Gson skips null fields by default, so turning a null title into an empty one keeps the
        // tltle field present in the JSON.
        if (TextUtils.isEmpty(tltle)) {
            tltle = "";
        }
        try {
            BaseProxyDo baseProxy = new BaseProxyDo();
            baseProxy.tltle = tltle;
            dlp += Base64Encoder.encode(getGson().toJson(baseProxy));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dlp;
    }

    /**
     * Opens the route path with the proxy data as its "params" (Base64 JSON).
     */
    public void jumpTo(Context context, String path, BaseProxyDo base) {
        // With path "/tae/my/order" the prefix is schemeName followed by
        // ":///tae/my/order?params=", and the encoded JSON of base is appended as the params
        // value.
        reportProxy(context, SchemeUrls.schemeName + "://" + path + "?params=", base);
    }

    /**
     * Opens the Taobao order list.
     */
    public void openOrders(Context context, BaseProxyDo base) {
        jumpTo(context, "/tae/my/order", base);
    }
}
