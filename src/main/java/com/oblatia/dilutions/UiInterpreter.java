/*
 * Holds one process-wide router built on an Interpreter, which loads route configuration from a
 * list of file paths. One of the init methods must run first: it builds the single instance, and
 * later init calls do nothing. Every dispatch overload turns its input into a URL and ends in
 * dispatch(url, params, query, listener), which resolves the URL to a Request and hands it to the
 * Interpreter. create turns an interface into a dynamic proxy whose method calls are routed the
 * same way, and inject fills annotated fields of an object.
 */
package com.oblatia.dilutions;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.dilutions.callback.Listener;
import com.oblatia.dilutions.callback.ObservableTimer;
import com.oblatia.dilutions.callback.ProgressWebChromeClient;
import com.oblatia.dilutions.data.DataHolder;
import com.oblatia.dilutions.data.DataSource;
import com.oblatia.dilutions.data.Handler;
import com.oblatia.dilutions.utils.StringUtils;
import com.oblatia.dilutions.utils.UriUtils;
import com.oblatia.dilutions.utils.Validator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UiInterpreter {
    /**
     * When PatchProxy reports isSupported for a call, the patch's result is returned and the
     * method body is not run.
     */
    public static ChangeQuickRedirect redirect;
    private final Interpreter interpreter;
    /**
     * Stays null until an init method runs; no code shown resets it.
     */
    private static UiInterpreter instance;

    @Deprecated
    public static void initWithFile(Context context, String file) {
        if (instance == null) {
            List<String> paths = new ArrayList<String>();
            // A null or empty file name gives an empty path list rather than a list holding an
            // empty entry.
            if (!StringUtils.isEmpty(file)) {
                paths.add(file);
            }
            instance = new Builder().setPaths(paths).setContext(context).build();
        }
    }

    public static void initWithFiles(Context context, List<String> paths) {
        if (PatchProxy.proxy(new Object[]{context, paths}, null, redirect, true, 7934, new Class[]{Context.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // A second call is ignored even if it passes different paths; the first configuration
        // stays.
        if (instance == null) {
            instance = new Builder().setPaths(paths).setContext(context).build();
        }
    }

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, redirect, true, 7935, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Plain init is initWithFile with the default configuration file name.
        initWithFile(context, "uiInterpreter.conf");
    }

    /**
     * Returns null before any init method has run, so callers must initialize first.
     */
    public static UiInterpreter getInstance() {
        if (instance == null) {
            return null;
        }
        return instance;
    }

    UiInterpreter(Builder builder) {
        interpreter = new Interpreter(builder.context, builder.paths);
        // A failure in interpreter.init is only printed, so the instance still exists and is
        // stored even when loading the configuration failed.
        try {
            interpreter.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerHandler(String path, Handler handler) {
        if (PatchProxy.proxy(new Object[]{path, handler}, this, redirect, false, 7936, new Class[]{String.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }

        interpreter.registerHandler(path, handler);
    }

    public void unregisterHandler(String path, Handler handler) {
        if (PatchProxy.proxy(new Object[]{path, handler}, this, redirect, false, 7937, new Class[]{String.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }

        interpreter.unregisterHandler(path, handler);
    }

    @Deprecated
    public void addListener(Listener callback) {
        interpreter.addListener(callback);
    }

    public boolean dispatch(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, this, redirect, false, 7938, new Class[]{String.class}, Boolean.TYPE);
        // The cast on null selects the (String, ObservableTimer) overload among the several
        // two-argument String forms.
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : dispatch(url, (ObservableTimer) null);
    }

    public boolean dispatch(String action, String key, String json) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{action, key, json}, this, redirect, false, 7939, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        // UriUtils.build puts action, key and the JSON text together into one URL string, which
        // then goes through the plain URL path.
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : dispatch(UriUtils.build(action, key, json));
    }

    public boolean dispatch(String action, String key, JSONObject jObject) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{action, key, jObject}, this, redirect, false, 7940, new Class[]{String.class, String.class, JSONObject.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : dispatch(UriUtils.build(action, key, jObject));
    }

    public boolean dispatch(String action, String key, org.json.JSONObject jObject) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{action, key, jObject}, this, redirect, false, 7941, new Class[]{String.class, String.class, org.json.JSONObject.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : dispatch(action, key, jObject.toString());
    }

    public <K, V> boolean dispatch(String action, String key, Map<K, V> parameters) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{action, key, parameters}, this, redirect, false, 7942, new Class[]{String.class, String.class, Map.class}, Boolean.TYPE);
        // The map is first serialized to a JSON string with fastjson, so its values must be
        // serializable.
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : dispatch(UriUtils.build(action, key, JSON.toJSONString(parameters)));
    }

    public boolean dispatch(String url, ObservableTimer listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, listener}, this, redirect, false, 7943, new Class[]{String.class, ObservableTimer.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : dispatch(url, null, listener);
    }

    public boolean dispatch(String url, DataSource dataSource) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, dataSource}, this, redirect, false, 7944, new Class[]{String.class, DataSource.class}, Boolean.TYPE);
        // The data source is wrapped into a listener built by ProgressWebChromeClient, with the
        // holder slot null; the DataHolder overload below fills the other slot instead.
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : dispatch(url, null, ProgressWebChromeClient.create(dataSource, null, null).build());
    }

    public boolean dispatch(String url, DataHolder holder) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, holder}, this, redirect, false, 7945, new Class[]{String.class, DataHolder.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : dispatch(url, null, ProgressWebChromeClient.create(null, holder, null).build());
    }

    public Map<String, ArrayList<String>> getRoutes() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 7946, new Class[0], Map.class);
        return patchProxyResult.isSupported ? (Map) patchProxyResult.result : interpreter.getRoutes();
    }

    public HashMap<String, ArrayList<String>> getRouteParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 7947, new Class[0], HashMap.class);
        return patchProxyResult.isSupported ? (HashMap) patchProxyResult.result : interpreter.getRouteParams();
    }

    public boolean isRegistered(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, this, redirect, false, 7948, new Class[]{String.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : interpreter.isRegistered(url);
    }

    public List<String> getRegisteredPaths() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 7949, new Class[0], List.class);
        return patchProxyResult.isSupported ? (List) patchProxyResult.result : interpreter.getPaths();
    }

    public Map<String, Class<?>> getParamTypes() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 7950, new Class[0], Map.class);
        return patchProxyResult.isSupported ? (Map) patchProxyResult.result : interpreter.getParamTypes();
    }

    public void addPath(String path) {

        if (PatchProxy.proxy(new Object[]{path}, this, redirect, false, 7951, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The path is appended to the list that getRegisteredPaths returns.
        getRegisteredPaths().add(path);
    }

    public boolean dispatch(Uri uri) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uri}, this, redirect, false, 7952, new Class[]{Uri.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : dispatch(uri, null);
    }

    public boolean dispatch(Uri uri, ObservableTimer listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{uri, listener}, this, redirect, false, 7953, new Class[]{Uri.class, ObservableTimer.class}, Boolean.TYPE);
        // The Uri is turned back into a string here and parsed again further down, so both URL
        // entry points share one path.
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : dispatch(uri.toString(), null, listener);
    }

    public boolean dispatch(String url, HashMap<String, Object> params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, params}, this, redirect, false, 7954, new Class[]{String.class, HashMap.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : dispatch(url, params, (ObservableTimer) null);
    }

    public boolean dispatch(String url, HashMap<String, Object> params, Map<String, Object> query) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, params, query}, this, redirect, false, 7955, new Class[]{String.class, HashMap.class, Map.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : dispatch(url, params, query, null);
    }

    public boolean dispatch(String url, HashMap<String, Object> params, Map<String, Object> query, ObservableTimer listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, params, query, listener}, this, redirect, false, 7956, new Class[]{String.class, HashMap.class, Map.class, ObservableTimer.class}, Boolean.TYPE);
        // invoked starts true and only an exception sets it to false, so true means resolve and
        // dispatch did not throw, not that a handler did any work.
        boolean invoked = true;
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        try {
            // params go into resolving the Request, while query is passed separately to dispatch.
            Request request = interpreter.resolve(Uri.parse(url), params);
            interpreter.dispatch(request, listener, query);
        } catch (Exception e) {
            e.printStackTrace();
            invoked = false;
            // On failure the error listener, if one is set, receives the URL string exactly as the
            // caller passed it.
            Listener failListener = interpreter.getErrorListener();
            if (failListener != null) {
                failListener.onFailure(url);
            }
        }
        return invoked;
    }

    public boolean dispatch(String url, HashMap<String, Object> params, ObservableTimer listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, params, listener}, this, redirect, false, 7957, new Class[]{String.class, HashMap.class, ObservableTimer.class}, Boolean.TYPE);
        return patchProxyResult.isSupported ? (boolean) patchProxyResult.result : dispatch(url, params, null, listener);
    }

    public <T> T create(Class<T> type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{type}, this, redirect, false, 7958, new Class[]{Class.class}, Object.class);
        return patchProxyResult.isSupported ? (T) patchProxyResult.result : create(type, null);
    }

    public <T> T create(Class<T> type, final ObservableTimer listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{type, listener}, this, redirect, false, 7959, new Class[]{Class.class, ObservableTimer.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        // Proxy.newProxyInstance accepts only interfaces, so the type is checked before the proxy
        // is built.
        Validator.validateInterface(type);
        @SuppressWarnings("unchecked")
        T proxyObject = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                new InvocationHandler() {
                    public static ChangeQuickRedirect redirect;

                    @Override
                    public Object invoke(Object proxy, java.lang.reflect.Method method, Object... args) throws Throwable {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, redirect, false, 7962, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
                        if (patchProxyResult.isSupported) {
                            return patchProxyResult.result;
                        }
                        // Methods declared by Object, such as toString, equals and hashCode, run
                        // on the handler itself and are never routed.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        // Any other interface call becomes a Logger built from the method and its
                        // arguments, dispatched with the listener captured by create and no query.
                        Logger proxyLogger = interpreter.buildLogger(method, args);
                        interpreter.dispatch(proxyLogger, listener, null);
                        // Routing gives no value back, so every routed call returns Void.class
                        // whatever the method declares.
                        return Void.class;
                    }
                });
        return proxyObject;
    }

    public void inject(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, redirect, false, 7960, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        interpreter.inject(object);
    }

    /**
     * Behaves exactly like inject: both delegate to interpreter.inject.
     */
    public void injectValues(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, redirect, false, 7961, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        interpreter.inject(object);
    }

    /**
     * Collects the context and paths for the constructor; build creates the UiInterpreter, whose
     * constructor runs Interpreter.init at once.
     */
    private static final class Builder {
        public static ChangeQuickRedirect redirect;
        Context context;
        List<String> paths;

        public Builder() {
        }

        public Builder setContext(Context ctx) {
            this.context = ctx;
            return this;
        }

        public Builder setPaths(List<String> paths) {
            this.paths = paths;
            return this;
        }

        public UiInterpreter build() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 7963, new Class[0], UiInterpreter.class);
            return patchProxyResult.isSupported ? (UiInterpreter) patchProxyResult.result : new UiInterpreter(this);
        }
    }
}
