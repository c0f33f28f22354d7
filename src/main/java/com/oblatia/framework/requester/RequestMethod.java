/*
 * Turns one reflected interface method into a reusable request description. Builder first checks
 * the return type and gets a call adapter, then reads the method annotations. @API looks up an
 * ApiDefinition by name for the URL and HTTP method, the field-list annotations add fixed
 * name:value handlers, and marker annotations set the v2, user-defined-header, ordering and
 * pure-request options. Each method parameter then gets one handler from its own annotations,
 * appended after the fixed ones. At call time invoke copies argument values into those parameter
 * handlers, which HttpCall later writes into its RequestParams; bad declarations fail with an
 * IllegalArgumentException naming the method.
 */
package com.oblatia.framework.requester;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.requester.annotation.API;
import com.oblatia.framework.requester.annotation.APIv2;
import com.oblatia.framework.requester.annotation.DeleteParams;
import com.oblatia.framework.requester.annotation.GetParams;
import com.oblatia.framework.requester.annotation.Header;
import com.oblatia.framework.requester.annotation.HeaderOrderBy;
import com.oblatia.framework.requester.annotation.NullIgnore;
import com.oblatia.framework.requester.annotation.ParamsOrderBy;
import com.oblatia.framework.requester.annotation.PostParams;
import com.oblatia.framework.requester.annotation.PureRequest;
import com.oblatia.framework.requester.annotation.PutParams;
import com.oblatia.framework.requester.annotation.UserDefinedHeader;
import com.oblatia.framework.requester.b.CallAdapter;
import com.oblatia.framework.requester.util.Preconditions;
import com.oblatia.sdk.common.http.ApiDefinition;
import com.oblatia.sdk.core.StringUtils2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 接口方法解析类（解析）
 */
public class RequestMethod<T> {


    /**
     * When PatchProxy.proxy reports a supported result for this hook, invoke returns without
     * assigning arguments.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Relative URL taken from the ApiDefinition; build rejects an empty one.
     */
    String url;

    ApiDefinition api;

    /**
     * Preset object that HttpCall returns as a successful result, instead of sending, when it is
     * non-null.
     */
    Object body;

    /**
     * Fixed annotation fields come first, then one handler per method parameter in declaration
     * order.
     */
    ArrayList<RequestParam<?>> handlers;

    /**
     * HTTP method code from the ApiDefinition; build rejects -1.
     */
    int method;

    CallAdapter<?> callAdapter;

    boolean isJson;

    boolean skipSign;

    int headerOrder;

    int paramsOrder;

    boolean pureRequest;

    /**
     * Index in handlers of the first parameter-backed handler, equal to the number of fixed
     * fields; invoke starts filling there.
     */
    int firstParamIndex = 0;


    /**
     * Copies the builder's parsed state; the handlers list is the builder's own instance, not a
     * copy.
     */
    RequestMethod(Builder<T> builder) {
        callAdapter = builder.callAdapter;
        url = builder.relativeUrl;
        method = builder.httpMethod;
        handlers = builder.handlers;
        firstParamIndex = builder.paramCount;
        api = builder.api;
        isJson = builder.isV2;
        skipSign = builder.userDefinedHeader;
        headerOrder = builder.headerOrder;
        paramsOrder = builder.paramsOrder;
        pureRequest = builder.pureRequest;
    }

    /**
     * Maps call arguments onto parameter handlers by position: args[0] goes to
     * handlers[firstParamIndex], args[1] to the next, and so on. Example: two fixed fields and two
     * parameters give four handlers, and args[0] and args[1] fill handlers[2] and handlers[3].
     * args must hold at least handlers.size() - firstParamIndex values, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public void invoke(Object... args) {
        if (PatchProxy.proxy(new Object[]{args}, this, patchRedirect, false, 13269, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        int p = 0;
        for (int i = firstParamIndex; i < handlers.size(); i++) {
            handlers.get(i).setValue(args[p]);
            p++;
        }
    }

    /**
     * A non-null body makes HttpCall return it instead of sending; null restores normal sending.
     */
    public void setBody(Object body) {
        this.body = body;
    }

    /**
     * 内部静态累
     */
    static final class Builder<T> {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Source of the factory used both for the call adapter and for looking up an ApiDefinition
         * by name.
         */
        final ApiProxyFactory requestConfig;
        final Method method;
        /**
         * Reflection data captured once by the constructor; paramAnnotations and paramTypes are
         * indexed by parameter position.
         */
        final Annotation[] methodAnnotations;
        final Annotation[][] paramAnnotations;
        final Type[] paramTypes;

        CallAdapter<?> callAdapter;
        boolean isV2 = false;
        int headerOrder = 0;

        /**
         * Number of fixed annotation fields, recorded in build before the parameter handlers are
         * appended.
         */
        int paramCount = 0;
        int paramsOrder = 0;
        boolean userDefinedHeader = false;
        String relativeUrl;
        int httpMethod;
        Type responseType;
        ArrayList<RequestParam<?>> handlers;
        boolean pureRequest = false;
        ApiDefinition api;

        /**
         * Only captures reflection data; nothing is validated until build.
         */
        public Builder(ApiProxyFactory requestConfig, Method method) {
            this.requestConfig = requestConfig;
            this.method = method;
            this.methodAnnotations = method.getAnnotations();
            this.paramTypes = method.getGenericParameterTypes();
            this.paramAnnotations = method.getParameterAnnotations();
        }

        /**
         * Rejects return types that contain a type variable or wildcard, and void returns, then
         * asks the factory for a converter matching the generic return type and the method
         * annotations. A RuntimeException from the factory is rethrown as a method error naming
         * the return type.
         */
        private CallAdapter<?> createCallAdapter() {
            CallAdapter<?> result;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13270, new Class[0], CallAdapter.class);
            if (patchProxyResult.isSupported) {
                result = (CallAdapter) patchProxyResult.result;
            } else {
                Type returnType = method.getGenericReturnType();
                if (Preconditions.containsTypeVariable(returnType)) {
                    throw methodError("Method return type must not include a type variable or wildcard: %s", returnType);
                }
                if (returnType == void.class) {
                    throw methodError("cannot return void.");
                }
                Annotation[] annotations = method.getAnnotations();
                try {
                    result = (CallAdapter<?>) requestConfig.getFactory().getConverter(returnType, annotations);
                } catch (RuntimeException e) {
                    throw methodError(e, "Unable to create call adapter for %s", returnType);
                }
            }
            return result;
        }

        private void parseMethodAnnotation(Annotation annotation) {
            if (PatchProxy.proxy(new Object[]{annotation}, this, patchRedirect, false, 13271, new Class[]{Annotation.class}, Void.TYPE).isSupported) {
                return;
            }
            if (annotation instanceof API) {
                API api = (API) annotation;
                parseUrl(api.value());
            } else if (annotation instanceof PostParams) {
                String params[] = ((PostParams) annotation).value();
                for (String param : params) {
                    String abc[] = param.split(":");
                    RequestParam.AddFieldParam r = new RequestParam.AddFieldParam(abc[0], abc[1]);
                    handlers.add(r);
                }
            } else if (annotation instanceof GetParams) {
                String params[] = ((GetParams) annotation).value();
                for (String param : params) {
                    String abc[] = param.split(":");
                    RequestParam.AddFieldParam r = new RequestParam.AddFieldParam(abc[0], abc[1]);
                    handlers.add(r);
                }
            } else if (annotation instanceof PutParams) {
                String params[] = ((PutParams) annotation).value();
                for (String param : params) {
                    String abc[] = param.split(":");
                    RequestParam.AddFieldParam r = new RequestParam.AddFieldParam(abc[0], abc[1]);
                    handlers.add(r);
                }
            } else if (annotation instanceof DeleteParams) {
                String params[] = ((DeleteParams) annotation).value();
                for (String param : params) {
                    String abc[] = param.split(":");
                    RequestParam.AddFieldParam r = new RequestParam.AddFieldParam(abc[0], abc[1]);
                    handlers.add(r);
                }
            } else if (annotation instanceof Header) {
                String params[] = ((Header) annotation).value();
                for (String param : params) {
                    String abc[] = param.split(":");
                    RequestParam.AddFieldParam r = new RequestParam.AddFieldParam(abc[0], abc[1]);
                    handlers.add(r);
                }
            } else if (annotation instanceof APIv2) {
                isV2 = true;
            } else if (annotation instanceof UserDefinedHeader) {
                userDefinedHeader = true;
            } else if (annotation instanceof HeaderOrderBy) {
                headerOrder = ((HeaderOrderBy) annotation).value();
            } else if (annotation instanceof ParamsOrderBy) {
                paramsOrder = ((ParamsOrderBy) annotation).value();
            } else if (annotation instanceof PureRequest) {
                pureRequest = true;
            }
        }

        /**
         * An unknown name fails at once; otherwise the definition supplies both the relative URL
         * and the HTTP method.
         */
        private void parseUrl(String value) {
            if (PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 13272, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            ApiDefinition api = requestConfig.getFactory().findByName(value);
            if (api == null) {
                throw methodError("api is null");
            }
            this.api = api;
            httpMethod = api.getMethod();
            relativeUrl = api.getUrl();
        }

        public RequestMethod build() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13273, new Class[0], RequestMethod.class);
            if (patchProxyResult.isSupported) {
                return (RequestMethod) patchProxyResult.result;
            }
            callAdapter = createCallAdapter();
            responseType = callAdapter.responseType();
            // A new list per build, so a RequestMethod built earlier keeps its own handlers.
            handlers = new ArrayList<RequestParam<?>>();
            for (Annotation annotation : methodAnnotations) {
                parseMethodAnnotation(annotation);
            }
            paramCount = handlers.size();
            if (StringUtils2.isEmpty(this.relativeUrl)) {
                throw methodError("url is null!!!");
            }
            if (httpMethod == -1) {
                throw methodError("method is null!!!");
            }
            // Each parameter must resolve to exactly one handler, so handlers ends with paramCount
            // entries plus one per parameter.
            int parameterCount = paramAnnotations.length;
            for (int p = 0; p < parameterCount; p++) {
                Type type = paramTypes[p];
                if (Preconditions.containsTypeVariable(type)) {
                    throw parameterError(p, "Parameter type must not include a type variable or wildcard: %s", type);
                }
                Annotation[] annotation = paramAnnotations[p];
                if (annotation == null) {
                    throw parameterError(p, "No annotation found.");
                }
                RequestParam<?> r = parseParameter(p, type, annotation);
                handlers.add(r);
            }
            return new RequestMethod<T>(this);
        }

        /**
         * Maps one parameter annotation to a handler using only its first value entry. For
         * GetParams, PostParams, PutParams and DeleteParams, an empty name makes the argument the
         * whole body (BodyParam); otherwise they give AddStringParam, AddFieldParam, PutFieldParam
         * and AppendFieldParam keyed by that name. Header accepts neither Iterable nor array types
         * and gives a PutStringParam. Any other annotation yields null so parseParameter can skip
         * it.
         */
        private RequestParam<?> parseParameterAnnotation(int p, Type type, Annotation annotation) {
            RequestParam requestParam;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(p), type, annotation}, this, patchRedirect, false, 13274, new Class[]{Integer.TYPE, Type.class, Annotation.class}, RequestParam.class);
            if (patchProxyResult.isSupported) {
                requestParam = (RequestParam) patchProxyResult.result;
            } else {

                if (annotation instanceof GetParams) {
                    String[] name = ((GetParams) annotation).value();
                    if (StringUtils2.isEmpty(name[0])) {
                        requestParam = new RequestParam.BodyParam();
                        requestParam.setType(type);
                    } else {
                        requestParam = new RequestParam.AddStringParam(name[0]);
                        requestParam.setType(type);
                    }
                } else if (annotation instanceof PostParams) {
                    String[] name = ((PostParams) annotation).value();
                    if (StringUtils2.isEmpty(name[0])) {
                        requestParam = new RequestParam.BodyParam();
                        requestParam.setType(type);
                    } else {
                        requestParam = new RequestParam.AddFieldParam(name[0]);
                        requestParam.setType(type);
                    }

                } else if (annotation instanceof PutParams) {
                    String[] name = ((PutParams) annotation).value();
                    if (StringUtils2.isEmpty(name[0])) {
                        requestParam = new RequestParam.BodyParam();
                        requestParam.setType(type);
                    } else {
                        requestParam = new RequestParam.PutFieldParam(name[0]);
                        requestParam.setType(type);
                    }
                } else if (annotation instanceof DeleteParams) {
                    String[] name = ((DeleteParams) annotation).value();
                    if (StringUtils2.isEmpty(name[0])) {
                        requestParam = new RequestParam.BodyParam();
                        requestParam.setType(type);
                    } else {
                        requestParam = new RequestParam.AppendFieldParam(name[0]);
                        requestParam.setType(type);
                    }
                } else if (annotation instanceof Header) {
                    String[] name = ((Header) annotation).value();
                    Class<?> rawType = Preconditions.getRawType(type);
                    if (Iterable.class.isAssignableFrom(rawType)) {
                        throw parameterError(p, "not support array current");
                    } else if (rawType.isArray()) {
                        throw parameterError(p, "not support array current");
                    } else {
                        requestParam = new RequestParam.PutStringParam(name[0]);
                    }
                } else {
                    requestParam = null;
                }
            }
            return requestParam;
        }

        private RequestParam<?> parseParameter(int p, Type type, Annotation[] annotations) {
            RequestParam<?> requestParam;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(p), type, annotations}, this, patchRedirect, false, 13275, new Class[]{Integer.TYPE, Type.class, Annotation[].class}, RequestParam.class);
            if (patchProxyResult.isSupported) {
                requestParam = (RequestParam) patchProxyResult.result;
            } else {
                requestParam = null;
                boolean skip = false;
                for (Annotation annotation : annotations) {
                    if (annotation instanceof NullIgnore) {
                        skip = true;
                        continue;
                    }
                    RequestParam<?> r = parseParameterAnnotation(p, type, annotation);
                    if (r != null) {
                        if (requestParam != null) {
                            throw parameterError(p, "only support one annotations");
                        }
                        requestParam = r;
                    }
                }
                if (requestParam == null) {
                    throw parameterError(p, "No annotation found");
                }
                requestParam.setSkipEmpty(skip);
            }
            return requestParam;
        }


        /**
         * Overload without a cause; delegates to the three-argument form.
         */
        private RuntimeException methodError(String message, Object... args) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message, args}, this, patchRedirect, false, 13276, new Class[]{String.class, Object[].class}, RuntimeException.class);
            return patchProxyResult.isSupported ? (RuntimeException) patchProxyResult.result : methodError(null, message, args);
        }

        /**
         * Formats message with String.format and args, then appends a new line and "for method"
         * with the declaring class's simple name and the method name, keeping any cause. The
         * result is an IllegalArgumentException unless a patch supplies another exception.
         */
        private RuntimeException methodError(Throwable cause, String message,
                                             Object... args) {
            RuntimeException runtimeException;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cause, message, args}, this, patchRedirect, false, 13277, new Class[]{Throwable.class, String.class, Object[].class}, RuntimeException.class);
            if (patchProxyResult.isSupported) {
                runtimeException = (RuntimeException) patchProxyResult.result;
            } else {
                message = String.format(message, args);
                runtimeException = new IllegalArgumentException(message
                        + "\n    for method "
                        + method.getDeclaringClass().getSimpleName()
                        + "."
                        + method.getName(), cause);
            }
            return runtimeException;
        }

        /**
         * Appends the 1-based position before formatting, so p = 0 gives "(parameter #1)"; the
         * suffix becomes part of the format string, which methodError formats with the same args.
         */
        private RuntimeException parameterError(int p, String message,
                                                Object... args) {
            RuntimeException runtimeException;
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(p), message, args}, this, patchRedirect, false, 13278, new Class[]{Integer.TYPE, String.class, Object[].class}, RuntimeException.class);
            if (patchProxyResult.isSupported) {
                runtimeException = (RuntimeException) patchProxyResult.result;
            } else {
                runtimeException = methodError(message + " (parameter #" + (p + 1)
                        + ")", args);
            }
            return runtimeException;
        }

    }
}
