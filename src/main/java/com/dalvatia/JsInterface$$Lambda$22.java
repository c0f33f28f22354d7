package com.dalvatia;

import com.quasalia.utils.KeplerUtil;


public final   class JsInterface$$Lambda$22 implements KeplerUtil.StatusCallback {
  private final  JsInterface arg$1;
  private final  String arg$2;

  private  JsInterface$$Lambda$22(JsInterface jsInterface, String str) {
    this.arg$1 = jsInterface;
    this.arg$2 = str;
  }

  private static KeplerUtil.StatusCallback get$Lambda(JsInterface jsInterface, String str) {
    return new JsInterface$$Lambda$22(jsInterface, str);
  }

  public static KeplerUtil.StatusCallback lambdaFactory$(JsInterface jsInterface, String str) {
    return new JsInterface$$Lambda$22(jsInterface, str);
  }

  @Override
  public void onStatus(int i) {
    JsInterface.access$9900(this.arg$1, this.arg$2, i);
  }
}
