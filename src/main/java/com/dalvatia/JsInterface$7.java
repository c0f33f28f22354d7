/*
 * Response handler for a page fetch. On success it passes the URL of the JSConfig given at
 * construction to pushFetchCallback, on the activity's UI thread, but only while that activity is
 * not finishing. It also passes any non-empty body, together with the JS callback name, to
 * jsInterface.handleFetchResponse.
 */
package com.dalvatia;

import com.quasalia.entity.JSConfig;
import com.quasalia.utils.PriceUtil;
import com.library.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class JsInterface$7 extends AsyncHttpResponseHandler {
  final JsInterface jsInterface;
  final String callback;
  final JSConfig config;
  JsInterface$7(JsInterface jsInterface,JSConfig jSConfig,String str) {
    this.jsInterface = jsInterface;
    this.config = jSConfig;
    this.callback = str;
  }

  final void notifyConfigReady(JSConfig jSConfig) {
    if (this.jsInterface.pushFetchCallback != null) {
      this.jsInterface.pushFetchCallback.onSuccess(jSConfig.getUrl());
    }
  }

  @Override
  public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
    if (!(this.jsInterface.activity == null || this.jsInterface.activity.isFinishing())) {
      this.jsInterface.activity.runOnUiThread(() -> notifyConfigReady(this.config));
    }
    if (PriceUtil.hasBytes(bArr)) {
      this.jsInterface.handleFetchResponse(bArr, this.callback);
    }
  }

  @Override
  public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
    // Failure bodies go through the same handling as success bodies and are also logged.
    if (bArr != null && bArr.length > 0) {
      this.jsInterface.handleFetchResponse(bArr, this.callback);
      Logger.debug("gotopage:" + new String(bArr));
    }
  }
}
