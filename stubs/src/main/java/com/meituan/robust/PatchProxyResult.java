// Stand-in for the Meituan Robust hot-fix runtime (not served by any registry): result of a patch lookup.
package com.meituan.robust;

/** Whether a loaded patch took the call over, and the value it returned. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
