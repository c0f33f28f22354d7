/*
 * HTTP response handler that reports a request's outcome to the web page as BaseH5Entity JSON: rt
 * 1 with "成功" or rt 0 with "失败". Only a non-empty JSON body whose rt is 1 counts as success;
 * non-JSON, any other rt, a parse error or an HTTP failure all give rt 0. Each outcome is queued
 * on jsInterface.webView, then runs against the static JsInterface.sWebView and sCallbackName and
 * finishes JsInterface.sActivity.
 */
package com.dalvatia;

import com.quasalia.entity.BaseH5Entity;
import com.quasalia.utils.PriceUtil;
import com.google.gson.Gson;
import com.library.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class JsInterface$3 extends AsyncHttpResponseHandler {
  final JsInterface jsInterface;
  JsInterface$3(JsInterface jsInterface) {
    this.jsInterface = jsInterface;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onSuccess(int i, Header[] headers, byte[] bArr) {
    // An empty body posts nothing, so the page gets no callback and the activity stays open.
    if (PriceUtil.hasBytes(bArr)) {
      String str = new String(bArr);
      if (!JsonUtil.isJson(str)) {
        postErrorResult();
        return;
      }
      try {
        // optInt yields 0 when "rt" is missing, so a body like {"msg":"x"} is treated as failure.
        if (new JSONObject(str).optInt("rt") == 1) {
          BaseH5Entity baseH5Entity = new BaseH5Entity();
          baseH5Entity.setRt(1);
          baseH5Entity.setMsg("成功");
          String toJson = new Gson().toJson(baseH5Entity);
          if (this.jsInterface.webView != null) {
            // post queues the callback on the WebView's UI thread, where WebView methods must run;
            // with no WebView, nothing is sent.
            this.jsInterface.webView.post(() -> finishWithSuccessResult(toJson));
          }
        } else {
          postErrorResult();
        }
      } catch (JSONException jSONException) {
        jSONException.printStackTrace();
        postErrorResult();
      }
    }
  }

  private void postErrorResult() {
    BaseH5Entity baseH5Entity = new BaseH5Entity();
    baseH5Entity.setRt(0);
    baseH5Entity.setMsg("失败");
    String toJson = new Gson().toJson(baseH5Entity);
    if (this.jsInterface.webView != null) {
      this.jsInterface.webView.post(() -> finishWithErrorResult(toJson));
    }
  }

  // Hands the result to the page's JS callback and closes the hosting activity.
  static void finishWithSuccessResult(String result) {
    if (JsInterface.sWebView != null) {
      // The JSON is inlined as the call's argument: with sCallbackName "cb", the URL is
      // javascript:cb(<json>).
      JsInterface.sWebView.loadUrl("javascript:" + JsInterface.sCallbackName + "(" + result + ")");
    }
    if (JsInterface.sActivity != null) {
      JsInterface.sActivity.finish();
    }
  }

  static void finishWithErrorResult(String result) {
    if (JsInterface.sWebView != null) {
      JsInterface.sWebView.loadUrl("javascript:" + JsInterface.sCallbackName + "(" + result + ")");
    }
    if (JsInterface.sActivity != null) {
      JsInterface.sActivity.finish();
    }
  }

  @Override
  public void onFailure(int i, Header[] headers, byte[] bArr, Throwable th) {
    BaseH5Entity baseH5Entity = new BaseH5Entity();
    baseH5Entity.setRt(0);
    baseH5Entity.setMsg("失败");
    String toJson = new Gson().toJson(baseH5Entity);
    if (this.jsInterface.webView != null) {
      this.jsInterface.webView.post(() -> finishWithFailureResult(toJson));
    }
  }

  static void finishWithFailureResult(String result) {
    if (JsInterface.sWebView != null) {
      JsInterface.sWebView.loadUrl("javascript:" + JsInterface.sCallbackName + "(" + result + ")");
    }
    if (JsInterface.sActivity != null) {
      JsInterface.sActivity.finish();
    }
  }
}
