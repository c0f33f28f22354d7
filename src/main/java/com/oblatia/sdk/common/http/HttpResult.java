/*
 * Holds the outcome of an HTTP call: success flag, parsed result, raw error text, codes, cache
 * entry and the network error. On failure the status code is filled lazily from the network
 * error's response. The error text is read as JSON to pull out message and code. Static helpers
 * copy status fields between results and read code, data and message from a raw JSON body string.
 */
package com.oblatia.sdk.common.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.common.http.volley.Cache;
import com.oblatia.sdk.common.http.volley.TimeoutError;
import com.oblatia.sdk.common.http.volley.VolleyError;
import com.oblatia.sdk.core.StringUtils2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResult<T>
  implements Serializable
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private boolean success;
  private T result;
  private String errorMsg;
  private int errorCode;
  /**
   * -1 means not known yet, and getStatusCode may replace it.
   */
  private int statusCode = -1;
  private Cache.Entry entry;
  private VolleyError volleyError;

  public boolean isSuccess()
  {
    return success;
  }

  public void setSuccess(boolean success)
  {
    this.success = success;
  }

  public T getResult()
  {
    return result;
  }

  public void setResult(T result)
  {
    this.result = result;
  }

  @Deprecated
  public String getErrorMsg()
  {
    return errorMsg;
  }

  public void setErrorMsg(String errorMsg)
  {
    this.errorMsg = errorMsg;
  }

  public int getErrorCode()
  {
    return errorCode;
  }

  public void setErrorCode(int errorCode)
  {
    this.errorCode = errorCode;
  }

  public int getStatusCode()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18844, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported)
    {
      return ((Integer)proxyResult.result).intValue();
    }
    // Only a failed result with no explicit status looks at volleyError. If that error has no
    // network response, the value stays -1 and is looked up again on the next call. A successful
    // result returns whatever was set, or -1 if nothing was.
    if ((!success) && (statusCode == -1)) {
      statusCode = getFailedStatusCode();
    }
    return statusCode;
  }

  public void setStatusCode(int statusCode)
  {
    this.statusCode = statusCode;
  }

  public Cache.Entry getEntry()
  {
    return entry;
  }

  public void setEntry(Cache.Entry entry)
  {
    this.entry = entry;
  }

  public VolleyError getVolleyError()
  {
    return volleyError;
  }

  public void setVolleyError(VolleyError volleyError)
  {
    this.volleyError = volleyError;
  }

  public int getFailedStatusCode()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18845, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported)
    {
      return ((Integer)proxyResult.result).intValue();
    }
    int statusCode = -1;
    // Takes the status of the HTTP response attached to the error, and stays -1 when there is no
    // error or no response.
    if ((volleyError != null) && (volleyError.getNetworkResponse() != null)) {
      statusCode = volleyError.getNetworkResponse().statusCode;
    }
    return statusCode;
  }

  public boolean isTimeOut()
  {
    return (volleyError != null) && ((volleyError instanceof TimeoutError));
  }

  public String getErrorMessage()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18846, new Class[0], String.class);
    if (proxyResult.isSupported)
    {
      return ((String)proxyResult.result);
    }
    // errorMsg is expected to hold a JSON body such as {"message":"x","code":7}, for which this
    // returns x. Empty text, non-JSON text or a missing key all give an empty string.
    if (!StringUtils2.isEmpty(getErrorMsg())) {
      try
      {
        JSONObject jsonObject = new JSONObject(getErrorMsg());
        if (jsonObject.has("message")) {
          return jsonObject.getString("message");
        }
      }
      catch (JSONException e) {}
    }
    return "";
  }

  public int getCode()
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18847, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported)
    {
      return ((Integer)proxyResult.result).intValue();
    }
    // Parses errorMsg the same way as getErrorMessage, returning 0 when no code can be read, so
    // the example body gives 7.
    int code = 0;
    if (!StringUtils2.isEmpty(getErrorMsg())) {
      try {
        JSONObject jsonObject = new JSONObject(getErrorMsg());
        if (jsonObject.has("code")) {
          return jsonObject.getInt("code");
        }
      }
      catch (JSONException e) {}
    }
    return code;
  }

  public static <T> void copyFrom(HttpResult<T> newResult, HttpResult<T> sourceResult)
  {
    if (PatchProxy.proxy(new Object[] { newResult, sourceResult }, null, changeQuickRedirect, true, 18848, new Class[] { HttpResult.class, HttpResult.class }, Void.TYPE).isSupported)
    {
      return;
    }
    // Does nothing if either side is null. result and errorMsg are not copied, and the status goes
    // through getStatusCode, so a failed source hands over the code taken from its network
    // response.
    if ((sourceResult != null) && (newResult != null))
    {
      newResult.setEntry(sourceResult.getEntry());
      newResult.setSuccess(sourceResult.isSuccess());
      newResult.setErrorCode(sourceResult.getErrorCode());
      newResult.setStatusCode(sourceResult.getStatusCode());
      newResult.setVolleyError(sourceResult.getVolleyError());
      return;
    }
  }

  public static boolean isSuccess(HttpResult httpResult)
  {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { httpResult }, null, changeQuickRedirect, true, 18849, new Class[] { HttpResult.class }, Boolean.TYPE);
    if (proxyResult.isSupported) {
      return ((Boolean)proxyResult.result).booleanValue();
    }
    // Null-safe check: a null result counts as failure.
    return (httpResult != null) && (httpResult.isSuccess());
  }

  @Deprecated
  public static int getV2Code(String result)
  {
    // -1 marks empty or unparsable text, while a valid JSON body without code gives 0 from optInt,
    // which isV2Success counts as success.
    int code = -1;
    try
    {
      if (!StringUtils2.isEmpty(result))
      {
        JSONObject jsonObject = new JSONObject(result);
        code = jsonObject.optInt("code");
        return code;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return code;
  }

  @Deprecated
  public static boolean isV2Success(String result)
  {
    int code = getV2Code(result);
    return code == 0;
  }

  @Deprecated
  public static String getV2Data(String result)
  {
    // Stays null only when the text is empty or not JSON; a JSON body without data gives an empty
    // string from optString.
    String data = null;
    try
    {
      if (!StringUtils2.isEmpty(result))
      {
        JSONObject jsonObject = new JSONObject(result);
        data = jsonObject.optString("data");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return data;
  }

  @Deprecated
  public static String getV2Message(String result)
  {
    // Follows the same null and empty-string rules as getV2Data, but for the message key.
    String message = null;
    try
    {
      if (!StringUtils2.isEmpty(result))
      {
        JSONObject jsonObject = new JSONObject(result);
        message = jsonObject.optString("message");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return message;
  }
}
