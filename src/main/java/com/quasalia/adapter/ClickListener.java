/*
 * Adapts an RxJava click stream to RecommandAdapter. Each instance holds an adapter, a list
 * position and a Recommand. When the stream emits, it hands all three to the adapter's
 * onPromotionClicked. RecommandAdapter gets instances from the static create factory and
 * subscribes them to a throttled view click observable. Every method first asks PatchProxy whether
 * the shared static redirect handles the call, and if so lets PatchProxy run it instead of the
 * body below.
 */
package com.quasalia.adapter;

import com.quasalia.entity.Recommand;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ClickListener implements rx.functions.Action1 {

    /**
     * Static hook shared by all instances and both factories; while it is null, every method here
     * runs its own body.
     */
    public static ChangeQuickRedirect redirect;
    private final int position;
    private final Recommand recommand;
    private final RecommandAdapter adapter;

    private ClickListener(RecommandAdapter adapter, int position, Recommand recommand) {
        this.adapter = adapter;
        this.position = position;
        this.recommand = recommand;
    }

    /**
     * The emitted item is cast to Void before forwarding, so an item of any other non-null type
     * would throw ClassCastException here.
     */
    @Override public void call(java.lang.Object o) {
        if(redirect != null && PatchProxy.isSupport(new Object[]{o}, this, redirect, false, 545, new Class[]{Object.class}, Void.TYPE)){
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, redirect, false, 545, new Class[]{Object.class}, Void.TYPE);
        }else{
            adapter.onPromotionClicked(position, recommand, (Void) o);
        }

    }

    /**
     * Builds the same listener as create, through the same private constructor, but is private and
     * has its own dispatch entry.
     */
    private static rx.functions.Action1 createDeferred(RecommandAdapter adapter, int position, Recommand recommand) {
        if(redirect != null && PatchProxy.isSupport(new Object[]{adapter, new Integer(position), recommand}, null, redirect, true, 544, new Class[]{RecommandAdapter.class, Integer.TYPE, Recommand.class}, rx.functions.Action1.class)){
            return (rx.functions.Action1)PatchProxy.accessDispatch(new Object[]{adapter, new Integer(position), recommand}, null, redirect, true, 544, new Class[]{RecommandAdapter.class, Integer.TYPE, Recommand.class}, rx.functions.Action1.class);
        }else{
            return new ClickListener(adapter, position, recommand);
        }
    }

    /**
     * Returns a new listener on each call, so every bound cell keeps its own position and item
     * rather than sharing one listener.
     */
    public static rx.functions.Action1 create(RecommandAdapter adapter, int position, Recommand recommand) {
        if(redirect != null && PatchProxy.isSupport(new Object[]{adapter, new Integer(position), recommand}, null, redirect, true, 546, new Class[]{RecommandAdapter.class, Integer.TYPE, Recommand.class}, rx.functions.Action1.class)){
            return (rx.functions.Action1)PatchProxy.accessDispatch(new Object[]{adapter, new Integer(position), recommand}, null, redirect, true, 546, new Class[]{RecommandAdapter.class, Integer.TYPE, Recommand.class}, rx.functions.Action1.class);
        }else{
            return new ClickListener(adapter, position, recommand);
        }


    }
}
