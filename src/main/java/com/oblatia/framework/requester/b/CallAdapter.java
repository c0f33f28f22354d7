/*
 * Turns a Request2 into the value an API interface method returns. A factory supplies one adapter
 * per return type and set of annotations. The factory's static getRawType helper passes straight
 * to Preconditions.getRawType, unless a patch redirect is installed.
 */
package com.oblatia.framework.requester.b;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.requester.ApiProxyFactory;
import com.oblatia.framework.requester.d.Preconditions;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface CallAdapter<T> {

    Type responseType();

    <R> T adapt(Request2<R> request);

    abstract class CallAdapterFactory {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returns a call adapter for interface methods that return {@code returnType}.
         */
        public abstract CallAdapter<?> newAdapter(Type returnType, Annotation[] annotations, ApiProxyFactory retrofit);

        /**
         * Static so that factory subclasses can call it without an instance. It adds nothing to
         * Preconditions.getRawType apart from the redirect check.
         */
        public static Class<?> getRawType(Type type) {
            if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, 13336, new Class[]{Type.class}, Class.class)) {
                return (Class<?>) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, 13336, new Class[]{Type.class}, Class.class);
            }
            return Preconditions.getRawType(type);
        }
    }
}
