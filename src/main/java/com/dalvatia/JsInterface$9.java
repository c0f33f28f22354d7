/*
 * Runnable that, when the interface has a WebView, posts a call to evaluateJsCallback with the
 * stored callback name and value onto that WebView's thread.
 */
package com.dalvatia;

public class JsInterface$9
implements Runnable
{
  final JsInterface jsInterface;
  final String pendingCallback;
  final String pendingValue;

  JsInterface$9(JsInterface owner, String callback, String value)
  {
    jsInterface = owner;
    pendingCallback = callback;
    pendingValue = value;
  }

  @Override
  public void run()
  {
    if (jsInterface.webView != null)
      jsInterface.webView.post(() -> invokeJsCallback(pendingCallback, pendingValue));
  }

  final void invokeJsCallback(String callback, String value)
  {
    // A null value arrives as the string "null".
    jsInterface.evaluateJsCallback(callback, String.valueOf(value));
  }
}
