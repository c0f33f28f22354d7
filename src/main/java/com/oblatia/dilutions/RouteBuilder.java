/*
 * Gathers what one route launch needs: typed parameters, a source number, a URI and a payload,
 * then turns them into an Intent or a CallRequest. putParam records each value twice, once with
 * its declared type for typed extras and once in a JSON object later nested under "params".
 * configure must run before buildIntent or buildRequest, since both read route and would fail
 * while it is null. The same Intent, JSON objects and CallRequest are reused across calls, so
 * building again writes into the same objects.
 */
package com.oblatia.dilutions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.dilutions.data.CallRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RouteBuilder {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * One Intent, changed by configure and buildIntent; every build returns this same instance.
   */
  Intent intent = new Intent();
  Uri uri;
  /**
   * Keyed by parameter name; putting a key again replaces its earlier value here and in
   * jsonParams.
   */
  Map<String, ParamValue> paramValues = new HashMap<>();
  JSONObject jsonParams = new JSONObject();
  JSONObject jsonRoot = new JSONObject();
  private String path;
  private int from;
  private Route route;
  private Context context;
  private Object payload;
  private CallRequest request;

  RouteBuilder(Context context) {
    this.context = context;
  }

  public String getPath() {
    return path;
  }

  public void setFrom(int from) {
    this.from = from;
  }

  public void setUri(Uri uri) {
    this.uri = uri;
  }

  public int getFrom() {
    return from;
  }

  public void putParam(String key, Object object, Class<?> type) throws Exception {
    if (PatchProxy.proxy(new Object[]{key, object, type}, this, patchRedirect, false, 7889, new Class[]{String.class, Object.class, Class.class}, Void.TYPE).isSupported)
    {
      return;
    }
    ParamValue paramValue = new ParamValue();
    paramValue.type = type;
    paramValue.value = object;
    // The JSON copy keeps the raw object, whatever type was declared.
    jsonParams.put(key, object);
    paramValues.put(key, paramValue);
  }

  public void configure(int type, Context context, String path, Route route) {
    if (PatchProxy.proxy(new Object[]{new Integer(type),context,path,route}, this, patchRedirect, false, 7890, new Class[]{int.class, Context.class, String.class, Route.class}, Void.TYPE).isSupported)
    {
      return;
    }
    // Only type 1 sets an explicit component, using the context given to the constructor; setFlags
    // replaces any flags already set with NEW_TASK alone.
    if (type == 1) {
      intent.setClass(this.context, route.clazz);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    this.route = route;
    this.path = path;
  }

  public void configure(int type, String path, Route route) {
    if (PatchProxy.proxy(new Object[]{new Integer(type),path,route}, this, patchRedirect, false, 7891, new Class[]{int.class, String.class, Route.class}, Void.TYPE).isSupported)
    {
      return;
    }
    // Delegates with the context captured at construction.
    configure(type, this.context, path, route);
  }

  public void setPayload(Object payload) {
    this.payload = payload;
  }

  public CallRequest buildRequest() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7892, new Class[0], CallRequest.class);
    if (patchProxyResult.isSupported)
    {
      return (CallRequest)patchProxyResult.result;
    }
    // Created once, then refreshed on later calls, so every caller shares one request object.
    if (request == null) {
      request = new CallRequest<>();
    }
    request.setIntent(buildIntent());
    request.setPayload(payload);
    request.setUri(uri);
    // Needs route, so configure must have been called.
    request.setMeta(route.meta);
    return request;
  }

  public Intent buildIntent() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7893, new Class[0], Intent.class);
    if (patchProxyResult.isSupported)
    {
      return (Intent)patchProxyResult.result;
    }
    // For example, putParam("id", 5, int.class) gives a "uri-call-param" extra of
    // {"params":{"id":5}}.
    jsonRoot.put("params", jsonParams);
    putParams(intent);
    intent.putExtra("uri-call-clazz", route.clazz);
    intent.putExtra("uri-call-path", path);
    intent.putExtra("uri-call-param", jsonRoot.toString());
    intent.putExtra("uri-from", from);
    // With no URI set, a fixed text marks a launch that came from a class rather than a URI.
    intent.putExtra("uri-call-all", uri == null ? "from clazz protocol" : uri.toString());
    return intent;
  }

  public Intent putParams(Intent intent) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, 7894, new Class[]{Intent.class}, Intent.class);
    if (patchProxyResult.isSupported)
    {
      return (Intent)patchProxyResult.result;
    }
    Iterator<Map.Entry<String, ParamValue>> iterator = paramValues.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, ParamValue> entry = iterator.next();
      String key = entry.getKey();
      ParamValue value = entry.getValue();
      Object data = value.value;
      Class<?> type = value.type;
      // The branch follows the type given to putParam, not the value's runtime class; a value
      // declared long.class must be a Long, or the cast throws ClassCastException, which is not
      // caught here.
      if (type == String.class) {
        intent.putExtra(key, (String) data);
      } else if (type == Integer.class || type == int.class) {
        intent.putExtra(key, (Integer) data);
      } else if (type == Long.class || type == long.class) {
        intent.putExtra(key, (Long) data);
      } else if (type == Float.class || type == float.class) {
        intent.putExtra(key, (Float) data);
      } else if (type == Double.class || type == double.class) {
        intent.putExtra(key, (Double) data);
      } else if (type == Boolean.class || type == boolean.class) {
        intent.putExtra(key, (Boolean) data);
      } else {
        // Only this branch catches: a non-Serializable value fails at the cast, the trace is
        // printed, that key is left out and the remaining entries are still added.
        try {
          intent.putExtra(key, (Serializable) data);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return intent;
  }

  /**
   * Pairs a parameter value with the type declared for it, so putParams can choose the matching
   * putExtra branch.
   */
  class ParamValue {
    public Class<?> type;
    public Object value;
  }
}
