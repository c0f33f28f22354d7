/*
 * Implements Fresco's MemoryTrimmableRegistry with both methods empty, so nothing registered
 * through it is stored or asked to trim.
 */
package com.oblatia.sdk.common.image.loader;

import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.meituan.robust.ChangeQuickRedirect;

public class NoopMemoryTrimmableRegistry implements MemoryTrimmableRegistry {
	public static ChangeQuickRedirect patchRedirect;
    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        // no-op
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        // no-op
    }
}
