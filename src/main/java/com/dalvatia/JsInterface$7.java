package com.dalvatia;

import com.quasalia.entity.JSConfig;
import com.quasalia.utils.PriceUtil;
import com.library.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class JsInterface$7 extends AsyncHttpResponseHandler {
  final JsInterface jsInterface;
  final String val$url;
  final JSConfig val$config;
  JsInterface$7(JsInterface jsInterface,JSConfig jSConfig,String str) {
    this.jsInterface = jsInterface;
    this.val$config = jSConfig;
    this.val$url = str;
  }

  final void notifyConfigReady(JSConfig jSConfig) {
    if (this.jsInterface.pushFetchCallback != null) {
      this.jsInterface.pushFetchCallback.onSuccess(jSConfig.getUrl());
    }
  }

  @Override
  public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
    if (!(this.jsInterface.activity == null || this.jsInterface.activity.isFinishing())) {
      this.jsInterface.activity.runOnUiThread(() -> notifyConfigReady(this.val$config));
    }
    if (PriceUtil.hasBytes(bArr)) {
      JsInterface.access$8100(this.jsInterface, bArr, this.val$url);
    }
  }

  @Override
  public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
    if (bArr != null && bArr.length > 0) {
      JsInterface.access$8100(this.jsInterface, bArr, this.val$url);
      Logger.debug("gotopage:" + new String(bArr));
    }
  }
}
