// Stand-in for the Meituan Robust hot-fix runtime (not served by any registry): the app's hook for listing and checking patches.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

/** Supplied by the app: which patches exist, that each is present, and that each may be applied. */
public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
