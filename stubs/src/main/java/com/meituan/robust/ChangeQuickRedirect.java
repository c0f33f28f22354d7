// Stand-in for the Meituan Robust hot-fix runtime (not served by any registry): the redirect a loaded patch installs.
package com.meituan.robust;

/**
 * Installed by a patch into the static {@code changeQuickRedirect} field of a patched class.
 * {@code methodName} is the key built by {@link PatchProxy} ("class:isStatic:methodNumber"); the
 * parameters are the call's arguments, followed by the receiver for instance methods.
 */
public interface ChangeQuickRedirect {
    boolean isSupported(String methodName, Object[] paramArrayOfObject);

    Object accessDispatch(String methodName, Object[] paramArrayOfObject);
}
