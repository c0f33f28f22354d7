// Stand-in for the Meituan Robust hot-fix runtime (not served by any registry): one app class a patch redirects.
package com.meituan.robust;

/** Pairs an app class with the patch class (a {@link ChangeQuickRedirect}) that takes its methods over. */
public class PatchedClassInfo {
    public String patchedClassName;
    public String patchClassName;

    public PatchedClassInfo(String patchedClassName, String patchClassName) {
        this.patchedClassName = patchedClassName;
        this.patchClassName = patchClassName;
    }
}
