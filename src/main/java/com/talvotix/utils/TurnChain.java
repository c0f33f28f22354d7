/*
 * Routes a web URL to a native screen when it matches one of three known URL patterns, and returns
 * true when a screen switch was requested. For the search pattern, the paramsfornative query value
 * is URL-decoded and parsed as JSON. For the search and double9 patterns, a Session flag decides
 * whether the native screen is used. Every switch goes through the IActivityJump interface
 * obtained from UiInterpreter.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.net.Uri;

import com.talvotix.protocol.IActivityJump;
import com.library.util.StringHelper;
import com.oblatia.dilutions.UiInterpreter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TurnChain {
    public TurnChain() {
    }

    public static boolean goToPage(Activity context, String url) {
        boolean isJump = false;
        String paramsfornative = GendanManager.getParaNameValue(url, "paramsfornative");

        try {
            // If decoding throws, the undecoded value is kept and processing continues with it.
            paramsfornative = URLDecoder.decode(paramsfornative, "UTF8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        String keywordParam;
        if (url.contains("m.rebate.example/rebate/search?keyword=")) {
            keywordParam = GendanManager.getParaNameValue(url, "keyword");
            String tabIndex = "";
            String keyword = "";

            JSONObject json;
            // A malformed JSON body is caught here, which leaves keyword and tabIndex empty, but a
            // screen is still opened below.
            try {
                json = new JSONObject(paramsfornative);
                if (json.has("keyword")) {
                    keyword = json.getString("keyword");
                }

                if (json.has("tabIndex")) {
                    tabIndex = json.getString("tabIndex");
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            if (!StringHelper.isValid(tabIndex)) {
                tabIndex = "";
            }

            // Uri.decode lets a percent-encoded gotonative value match as well. The native result
            // screen is used only when the session flag is exactly "1" and gets the JSON keyword;
            // otherwise the web activity gets the whole URL with the keyword read from the query
            // string.
            if (Uri.decode(url).contains("gotonative=rebate://native/searchlist") && "1".equals(Session.newInstance(context).getLinkToOriginalSearchResultPage())) {
                UiInterpreter.getInstance().create(IActivityJump.class).switchToNativeSearchResultCategoryActivity(keyword, tabIndex);

            } else {
                UiInterpreter.getInstance().create(IActivityJump.class).switchToSearchTaobaoResultWebActivity(url, keywordParam, tabIndex);

            }

            isJump = true;
        } else if (url.contains("m.rebate.example/home/newdouble9")) {
            JSONObject json;
            try {
                json = new JSONObject(paramsfornative);
                if (json.has("usertype")) {
                    json.getString("usertype");
                }

                if (json.has("paraname")) {
                    json.getString("paraname");
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // Unless both the marker and the "1" flag hold, this branch opens nothing and the
            // method returns false.
            if (Uri.decode(url).contains("gotonative=rebate://native/double9") && "1".equals(Session.newInstance(context).getLinkToOriginalJiuJiuPage())) {
                UiInterpreter.getInstance().create(IActivityJump.class).switchToNativeTabNinePointNineActivity("redirect");

                return true;
            }
        } else if (url.contains("rebate://native/home")) {
            UiInterpreter.getInstance().create(IActivityJump.class).switchToMainActivity("native_home");
            return true;
        }

        // Only the search branch sets isJump; the other two routes return true directly.
        return isJump;
    }
}
