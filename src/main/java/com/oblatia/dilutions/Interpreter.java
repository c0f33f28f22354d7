package com.oblatia.dilutions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.oblatia.dilutions.annotations.ExtraParam;
import com.oblatia.dilutions.annotations.ProtocolPath;
import com.oblatia.dilutions.callback.Listener;
import com.oblatia.dilutions.callback.ObservableTimer;
import com.oblatia.dilutions.data.Handler;
import com.oblatia.dilutions.route.CallRequest;
import com.oblatia.dilutions.route.RouteFilter;
import com.oblatia.dilutions.utils.DilutionsUtil;
import com.oblatia.dilutions.utils.StringUtils;

import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The router behind UiInterpreter. A url "scheme:///path?params=Base64(json)" goes, in this
 * order, to the listeners, to a Handler registered for the path, to the activity the path names
 * (DilutionsInjectUIMetas and the conf files) or to the method the path names
 * (DilutionsInjectMetas). A url none of them takes fails with an exception.
 */
class Interpreter {

    private static final String TAG = "Interpreter";
    private static final String UI_METAS = "com.quavolix.dilutions.inject.support.DilutionsInjectUIMetas";
    private static final String METHOD_METAS = "com.quavolix.dilutions.inject.support.DilutionsInjectMetas";

    static final String EXTRA_PATH = "uri-call-path";
    static final String EXTRA_PARAM = "uri-call-param";
    static final String EXTRA_ALL = "uri-call-all";
    static final String EXTRA_FROM = "uri-from";

    private final Context context;
    private final List<String> paths;
    /** path -> activity class names */
    private final HashMap<String, ArrayList<String>> routes = new HashMap<>();
    /** path -> class, method, '#'-joined types, "index=name"... */
    private final HashMap<String, ArrayList<String>> routeParams = new HashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Object> targets = new HashMap<>();

    Interpreter(Context context, List<String> paths) {
        this.context = context == null ? null : context.getApplicationContext();
        this.paths = paths != null ? paths : new ArrayList<String>();
    }

    void init() {
        routes.putAll(loadMetas(UI_METAS));
        routeParams.putAll(loadMetas(METHOD_METAS));
        for (String file : new ArrayList<>(paths)) {
            loadConf(file);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ArrayList<String>> loadMetas(String className) {
        try {
            Object map = Class.forName(className).getField("map").get(null);
            if (map instanceof Map) {
                return (Map<String, ArrayList<String>>) map;
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no route table " + className);
        } catch (Exception e) {
            Log.e(TAG, "route table " + className, e);
        }
        return Collections.emptyMap();
    }

    /**
     * A conf file in the assets: a JSON object of path -> activity class name (or list of names).
     */
    private void loadConf(String file) {
        if (context == null || StringUtils.isEmpty(file)) {
            return;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(file);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            JSONObject conf = JSON.parseObject(out.toString("UTF-8"));
            if (conf == null) {
                return;
            }
            for (Map.Entry<String, Object> entry : conf.entrySet()) {
                ArrayList<String> classes = new ArrayList<>();
                Object value = entry.getValue();
                if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        classes.add(String.valueOf(item));
                    }
                } else if (value != null) {
                    classes.add(String.valueOf(value));
                }
                if (!classes.isEmpty()) {
                    routes.put(normalizePath(entry.getKey()), classes);
                }
            }
        } catch (java.io.FileNotFoundException e) {
            Log.w(TAG, "no route conf " + file);
        } catch (Exception e) {
            Log.e(TAG, "route conf " + file, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    // ------------------------------------------------------------------ registry

    void registerHandler(String path, Handler handler) {
        synchronized (handlers) {
            handlers.put(normalizePath(path), handler);
        }
    }

    void unregisterHandler(String path, Handler handler) {
        synchronized (handlers) {
            String key = normalizePath(path);
            if (handlers.get(key) == handler) {
                handlers.remove(key);
            }
        }
    }

    void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * The listener told about urls that cannot be routed: the first one added.
     */
    Listener getErrorListener() {
        return listeners.isEmpty() ? null : listeners.get(0);
    }

    Map<String, ArrayList<String>> getRoutes() {
        return routes;
    }

    HashMap<String, ArrayList<String>> getRouteParams() {
        return routeParams;
    }

    List<String> getPaths() {
        return paths;
    }

    /**
     * "path#name" -> parameter type of every method route.
     */
    Map<String, Class<?>> getParamTypes() {
        Map<String, Class<?>> types = new HashMap<>();
        for (Map.Entry<String, ArrayList<String>> entry : routeParams.entrySet()) {
            ArrayList<String> meta = entry.getValue();
            if (meta.size() < 3 || StringUtils.isEmpty(meta.get(2))) {
                continue;
            }
            String[] typeNames = meta.get(2).split("#");
            for (int i = 3; i < meta.size(); i++) {
                String[] pair = meta.get(i).split("=", 2);
                try {
                    int index = Integer.parseInt(pair[0]);
                    if (pair.length == 2 && index < typeNames.length) {
                        types.put(entry.getKey() + "#" + pair[1], toClass(typeNames[index]));
                    }
                } catch (Exception ignored) {
                    // unknown type
                }
            }
        }
        return types;
    }

    boolean isRegistered(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        String path = pathOf(Uri.parse(url));
        synchronized (handlers) {
            if (handlers.containsKey(path)) {
                return true;
            }
        }
        return findKey(routes, path) != null || findKey(routeParams, path) != null;
    }

    // ------------------------------------------------------------------ parsing

    static String normalizePath(String path) {
        if (path == null) {
            return "/";
        }
        String p = path.trim();
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /**
     * "oblatia:///login" and "oblatia://login" both give "/login".
     */
    static String pathOf(Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(host)) {
            sb.append('/').append(host);
        }
        if (path != null) {
            sb.append(path);
        }
        return normalizePath(sb.toString());
    }

    Request resolve(Uri uri, HashMap<String, Object> extra) {
        if (uri == null || StringUtils.isEmpty(uri.getScheme())) {
            throw new IllegalArgumentException("not a router url: " + uri);
        }
        Request request = new Request(uri, uri.getScheme(), pathOf(uri));
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if ("params".equals(name)) {
                    putJson(request.params, DilutionsUtil.decode(value));
                } else {
                    request.params.put(name, value);
                }
            }
        }
        if (extra != null) {
            request.params.putAll(extra);
        }
        return request;
    }

    private static void putJson(Map<String, Object> params, String json) {
        if (StringUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            if (object != null) {
                params.putAll(object);
            }
        } catch (Exception e) {
            Log.w(TAG, "params are no JSON object: " + json);
        }
    }

    Logger buildLogger(Method method, Object[] args) {
        ProtocolPath protocolPath = method.getAnnotation(ProtocolPath.class);
        if (protocolPath == null) {
            throw new IllegalArgumentException(method + " has no @ProtocolPath");
        }
        String value = protocolPath.value();
        Uri uri = value.contains("://") ? Uri.parse(value) : Uri.parse("oblatia:///" + normalizePath(value).substring(1));
        Logger logger = new Logger(uri, uri.getScheme(), pathOf(uri), method.getName());
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length && args != null && i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof ExtraParam) {
                    Object arg = StringUtils.formatValue(args[i]);
                    if (arg != null) {
                        logger.params.put(((ExtraParam) annotation).value(), arg);
                    }
                }
            }
        }
        return logger;
    }

    // ------------------------------------------------------------------ dispatch

    void dispatch(Request request, ObservableTimer timer, Map<String, Object> query) throws Exception {
        if (query != null) {
            request.params.putAll(query);
        }
        String url = request.getUrl();
        CallRequest callRequest = new CallRequest(request.uri, request.path, request.params);
        for (Listener listener : listeners) {
            if (listener instanceof RouteFilter) {
                RouteFilter filter = (RouteFilter) listener;
                if (filter.accepts(callRequest) && filter.handle(callRequest)) {
                    return;
                }
            }
            if (listener.accepts(url) && listener.handle(url)) {
                return;
            }
        }
        Object data = timer != null ? timer.getData() : null;

        Handler handler;
        synchronized (handlers) {
            handler = handlers.get(request.path);
        }
        if (handler != null) {
            Object result = handler.handle(context, request.path, request.copyParams(), data);
            if (timer != null) {
                timer.onDispatched(request.path, result);
            }
            return;
        }

        String uiKey = findKey(routes, request.path);
        if (uiKey != null) {
            startActivity(request, uiKey, routes.get(uiKey));
            if (timer != null) {
                timer.onDispatched(request.path, null);
            }
            return;
        }

        String methodKey = findKey(routeParams, request.path);
        if (methodKey != null) {
            Object result = invokeMethod(request, routeParams.get(methodKey), data);
            if (timer != null) {
                timer.onDispatched(request.path, result);
            }
            return;
        }
        throw new IllegalArgumentException("no route for " + url);
    }

    private static String findKey(Map<String, ArrayList<String>> table, String path) {
        if (table.containsKey(path)) {
            return path;
        }
        for (String key : table.keySet()) {
            if (normalizePath(key).equalsIgnoreCase(path)) {
                return key;
            }
        }
        return null;
    }

    private void startActivity(Request request, String path, List<String> classNames) throws Exception {
        if (context == null || classNames == null || classNames.isEmpty()) {
            throw new IllegalStateException("no activity for " + path);
        }
        Class<?> clazz = Class.forName(classNames.get(0));
        Intent intent = new Intent(context, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Map.Entry<String, Object> entry : request.params.entrySet()) {
            putExtra(intent, entry.getKey(), entry.getValue());
        }
        intent.putExtra(EXTRA_PARAM, callParam(request));
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_ALL, request.getUrl());
        Object from = request.params.get("from");
        if (from != null) {
            intent.putExtra(EXTRA_FROM, String.valueOf(from));
        }
        context.startActivity(intent);
    }

    /**
     * The route's "uri-call-param": {"params": the request's params}.
     */
    private static String callParam(Request request) {
        JSONObject root = new JSONObject();
        root.put("params", new JSONObject(request.params));
        return root.toJSONString();
    }

    private static void putExtra(Intent intent, String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (Double) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (Float) value);
        } else if (value instanceof java.math.BigDecimal) {
            intent.putExtra(key, ((java.math.BigDecimal) value).doubleValue());
        } else {
            intent.putExtra(key, JSON.toJSONString(value));
        }
    }

    private Object invokeMethod(Request request, List<String> meta, Object data) throws Exception {
        Class<?> clazz = Class.forName(meta.get(0));
        String[] typeNames = meta.size() > 2 && !StringUtils.isEmpty(meta.get(2)) ? meta.get(2).split("#") : new String[0];
        Class<?>[] types = new Class<?>[typeNames.length];
        for (int i = 0; i < typeNames.length; i++) {
            types[i] = toClass(typeNames[i]);
        }
        String[] names = new String[typeNames.length];
        for (int i = 3; i < meta.size(); i++) {
            String[] pair = meta.get(i).split("=", 2);
            int index = Integer.parseInt(pair[0].trim());
            if (pair.length == 2 && index < names.length) {
                names[index] = pair[1];
            }
        }
        Method method = findMethod(clazz, meta.get(1), types);
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object value = names[i] != null ? request.params.get(names[i]) : null;
            if (value == null && EXTRA_ALL.equals(names[i])) {
                value = request.getUrl();
            }
            if (value == null && EXTRA_PARAM.equals(names[i])) {
                value = callParam(request);
            }
            if (value == null && data != null && types[i].isInstance(data)) {
                value = data;
            }
            args[i] = convert(value, types[i]);
        }
        Object target = Modifier.isStatic(method.getModifiers()) ? null : getTarget(clazz);
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }

    /**
     * One instance per handler class: its getInstance(), else a new one (no-arg or Context
     * constructor).
     */
    private synchronized Object getTarget(Class<?> clazz) throws Exception {
        Object target = targets.get(clazz.getName());
        if (target != null) {
            return target;
        }
        try {
            Method getInstance = clazz.getMethod("getInstance");
            if (Modifier.isStatic(getInstance.getModifiers()) && clazz.isAssignableFrom(getInstance.getReturnType())) {
                target = getInstance.invoke(null);
            }
        } catch (NoSuchMethodException ignored) {
            // no singleton
        }
        if (target == null) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                target = constructor.newInstance();
            } catch (NoSuchMethodException e) {
                Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                target = constructor.newInstance(context);
            }
        }
        targets.put(clazz.getName(), target);
        return target;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            if (type.isPrimitive()) {
                return type == char.class ? (Object) '\0' : TypeUtils.cast(type == boolean.class ? Boolean.FALSE : (Object) 0, type, ParserConfig.getGlobalInstance());
            }
            return null;
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return value instanceof String ? value : JSON.toJSONString(value);
        }
        if (value instanceof String && !type.isPrimitive() && !Number.class.isAssignableFrom(type)
                && type != Boolean.class && ((String) value).trim().startsWith("{")) {
            return JSON.parseObject((String) value, type);
        }
        return TypeUtils.cast(value, type, ParserConfig.getGlobalInstance());
    }

    static Class<?> toClass(String name) throws ClassNotFoundException {
        switch (name.trim()) {
            case "int":
                return int.class;
            case "long":
                return long.class;
            case "boolean":
                return boolean.class;
            case "float":
                return float.class;
            case "double":
                return double.class;
            case "short":
                return short.class;
            case "byte":
                return byte.class;
            case "char":
                return char.class;
            default:
                return Class.forName(name.trim());
        }
    }

    // ------------------------------------------------------------------ injection

    void inject(Object target) {
        injectFields(target);
    }

    /**
     * Fills the @ActivityProtocolExtra, @ActivityExtra, @FragmentArg, @ActivityProtocolPath and
     * @ProtocolFrom fields of an activity (from its intent) or support fragment (from its
     * arguments).
     */
    static void injectFields(Object target) {
        if (target == null) {
            return;
        }
        try {
            ParamInjector injector = new ParamInjector.Builder(target.getClass()).build();
            if (injector == null) {
                return;
            }
            if (target instanceof Activity) {
                injector.bind((Activity) target);
            } else if (target instanceof android.support.v4.app.Fragment) {
                injector.bind((android.support.v4.app.Fragment) target);
            }
        } catch (Exception e) {
            Log.w(TAG, "inject " + target.getClass().getName() + ": " + e.getMessage());
        }
    }
}
