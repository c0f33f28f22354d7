package com.dalvatia;

import com.quasalia.entity.JSConfig;
import com.quasalia.utils.PriceUtil;
import com.library.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class JsInterface$7 extends AsyncHttpResponseHandler {
  final JsInterface this$0;
  final String val$url;
  final JSConfig val$config;
  JsInterface$7(JsInterface jsInterface,JSConfig jSConfig,String str) {
    this.this$0 = jsInterface;
    this.val$config = jSConfig;
    this.val$url = str;
  }

  final void notifyConfigReady(JSConfig jSConfig) {
    if (this.this$0.pushFetchCallback != null) {
      this.this$0.pushFetchCallback.onSuccess(jSConfig.getUrl());
    }
  }

  @Override
  public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
    if (!(this.this$0.activity == null || this.this$0.activity.isFinishing())) {
      this.this$0.activity.runOnUiThread(() -> notifyConfigReady(this.val$config));
    }
    if (PriceUtil.hasBytes(bArr)) {
      JsInterface.access$8100(this.this$0, bArr, this.val$url);
    }
  }

  @Override
  public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) {
    if (bArr != null && bArr.length > 0) {
      JsInterface.access$8100(this.this$0, bArr, this.val$url);
      Logger.debug("gotopage:" + new String(bArr));
    }
  }
}
