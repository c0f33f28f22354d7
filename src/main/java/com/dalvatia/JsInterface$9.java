package com.dalvatia;

public class JsInterface$9
implements Runnable
{
  final JsInterface jsInterface;
  final String first;
  final String second;

  JsInterface$9(JsInterface paramJsInterface, String paramString1, String paramString2)
  {
    jsInterface = paramJsInterface;
    first = paramString1;
    second = paramString2;
  }

  @Override
  public void run()
  {
    if (jsInterface.webView != null)
      jsInterface.webView.post(() -> invokeJsCallback(first, second));
  }

  final void invokeJsCallback(String paramString1, String paramString2)
  {
    jsInterface.evaluateJsCallback(paramString1, String.valueOf(paramString2));
  }
}
