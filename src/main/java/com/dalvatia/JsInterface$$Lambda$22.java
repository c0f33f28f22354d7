/*
 * Adapts a KeplerUtil status callback into a call to JsInterface.handleOpenAppResult, passing
 * along the JS callback name captured when the instance was built.
 */
package com.dalvatia;

import com.quasalia.utils.KeplerUtil;


public final   class JsInterface$$Lambda$22 implements KeplerUtil.StatusCallback {
  private final  JsInterface jsInterface;
  private final  String callback;

  private  JsInterface$$Lambda$22(JsInterface jsInterface, String str) {
    this.jsInterface = jsInterface;
    this.callback = str;
  }

  private static KeplerUtil.StatusCallback get$Lambda(JsInterface jsInterface, String str) {
    return new JsInterface$$Lambda$22(jsInterface, str);
  }

  /**
   * Public factory; each call returns a new instance bound to the given interface and callback
   * name.
   */
  public static KeplerUtil.StatusCallback lambdaFactory$(JsInterface jsInterface, String str) {
    return new JsInterface$$Lambda$22(jsInterface, str);
  }

  @Override
  public void onStatus(int i) {
    this.jsInterface.handleOpenAppResult(this.callback, i);
  }
}
