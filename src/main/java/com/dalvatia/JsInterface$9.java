package com.dalvatia;

public class JsInterface$9
implements Runnable
{
  final JsInterface jsInterface;
  final String first;
  final String second;

  JsInterface$9(JsInterface paramJsInterface, String callback, String value)
  {
    jsInterface = paramJsInterface;
    first = callback;
    second = value;
  }

  @Override
  public void run()
  {
    if (jsInterface.webView != null)
      jsInterface.webView.post(() -> invokeJsCallback(first, second));
  }

  final void invokeJsCallback(String callback, String value)
  {
    jsInterface.evaluateJsCallback(callback, String.valueOf(value));
  }
}
