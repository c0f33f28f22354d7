// Stand-in for the Meituan Robust hot-fix runtime (not served by any registry): the guard every instrumented method calls first.
package com.meituan.robust;

/**
 * With no patch loaded (redirect null) every call answers "not supported", so the original
 * method body runs. With a redirect installed, the redirect is asked whether it handles the method
 * and, if so, it runs in place of the body.
 */
public class PatchProxy {

    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(args, thiz, redirect, isStatic, methodNumber, paramTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(args, thiz, redirect, isStatic, methodNumber, paramTypes, returnType);
        }
        return result;
    }

    public static boolean isSupport(Object[] args, Object thiz, ChangeQuickRedirect redirect,
                                    boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        if (redirect == null) {
            return false;
        }
        return redirect.isSupported(methodKey(thiz, isStatic, methodNumber), withReceiver(args, thiz, isStatic));
    }

    public static Object accessDispatch(Object[] args, Object thiz, ChangeQuickRedirect redirect,
                                        boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        if (redirect == null) {
            return null;
        }
        return redirect.accessDispatch(methodKey(thiz, isStatic, methodNumber), withReceiver(args, thiz, isStatic));
    }

    /** Same as the seven-argument form, for callers that pass no parameter or return types. */
    public static Object accessDispatch(Object[] args, Object thiz, ChangeQuickRedirect redirect,
                                        boolean isStatic, int methodNumber) {
        return accessDispatch(args, thiz, redirect, isStatic, methodNumber, null, null);
    }

    public static void accessDispatchVoid(Object[] args, Object thiz, ChangeQuickRedirect redirect,
                                          boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        accessDispatch(args, thiz, redirect, isStatic, methodNumber, paramTypes, returnType);
    }

    /** "declaringClass:isStatic:methodNumber"; the declaring class is the caller of PatchProxy. */
    static String methodKey(Object thiz, boolean isStatic, int methodNumber) {
        return callerClassName(thiz) + ":" + isStatic + ":" + methodNumber;
    }

    private static String callerClassName(Object thiz) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String own = PatchProxy.class.getName();
        boolean seenOwn = false;
        for (StackTraceElement element : stack) {
            if (own.equals(element.getClassName())) {
                seenOwn = true;
            } else if (seenOwn) {
                return element.getClassName();
            }
        }
        return thiz != null ? thiz.getClass().getName() : "";
    }

    /** Arguments as passed, with the receiver appended for instance methods. */
    static Object[] withReceiver(Object[] args, Object thiz, boolean isStatic) {
        Object[] source = args == null ? new Object[0] : args;
        if (isStatic) {
            return source;
        }
        Object[] all = new Object[source.length + 1];
        System.arraycopy(source, 0, all, 0, source.length);
        all[source.length] = thiz;
        return all;
    }
}
