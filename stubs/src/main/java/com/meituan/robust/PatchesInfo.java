// Stand-in for the Meituan Robust hot-fix runtime (not served by any registry): entry class a patch file provides.
package com.meituan.robust;

import java.util.List;

/** Implemented by the class named {@link Patch#getPatchesInfoImplClassFullName()} inside a patch file. */
public interface PatchesInfo {
    List<PatchedClassInfo> getPatchedClassesInfo();
}
