/*
 * Wraps a Fresco MemoryTrimmable and forwards each trim call to it unchanged, while isDelegateOf
 * tells, by reference identity, whether a given trimmable is the wrapped one.
 */
package com.oblatia.sdk.common.image;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;

/**
 * @description: 代理类，用于监听fresco trim行为
 */
public class MemoryTrimmableDelegate implements MemoryTrimmable {

    MemoryTrimmable delegate;

    public MemoryTrimmableDelegate(MemoryTrimmable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void trim(MemoryTrimType trimType) {
        delegate.trim(trimType);
    }

    public boolean isDelegateOf(MemoryTrimmable trimmable) {
        return delegate == trimmable;
    }
}
