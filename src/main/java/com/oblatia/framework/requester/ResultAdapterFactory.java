/*
 * Supplies a CallAdapter for return types whose raw type is Request2; for any other type
 * newAdapter returns null. The adapter hands the Request2 back unchanged and reports the type
 * computed from the return type as its response type.
 */
package com.oblatia.framework.requester;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.requester.b.CallAdapter;
import com.oblatia.framework.requester.b.CallAdapter.CallAdapterFactory;
import com.oblatia.framework.requester.b.Request2;
import com.oblatia.framework.requester.util.Preconditions;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * 返回适配工厂类
 */
public final class ResultAdapterFactory extends CallAdapterFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared instance; the package-private constructor limits creation to this package.
     */
    static final CallAdapterFactory INSTANCE = new ResultAdapterFactory();

    ResultAdapterFactory() {
    }

    @Override
    public CallAdapter<?> newAdapter(Type returnType, Annotation[] annotations, ApiProxyFactory retrofit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{returnType, annotations, retrofit}, this, changeQuickRedirect, false, 13268, new Class[]{Type.class, Annotation[].class, ApiProxyFactory.class}, CallAdapter.class);
        if (proxy.isSupported) {
            return (CallAdapter) proxy.result;
        }
        // For example, a String return type fails this check and gets null.
        if (getRawType(returnType) != Request2.class) {
            return null;
        }

        // Computed once per return type and captured by the anonymous adapter.
        final Type valueType = Preconditions.getCallResponseType(returnType);
        return new CallAdapter<Request2<?>>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Type responseType() {
                return valueType;
            }

            @Override
            public <R> Request2<R> adapt(final Request2<R> call) {
                // Identity adaptation: the requester is returned as is.
                return call;
            }

        };
    }
}
