/*
 * Wraps a SearchResultProductAdapter as an AdapterView.OnItemClickListener for item taps, where
 * the other listeners here handle plain clicks. Creation goes through static factories that prefer
 * a listener returned by a Robust patch. Each tap passes AnnaReceiver's enter hook first and then
 * the patch check. The adapter receives the tap only when neither takes it, and the exit hook
 * fires unless the tap was intercepted.
 */
package com.quasalia.ui.search.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;


/**
 * Item-click counterpart of the product click listener. It forwards parent, view, position and id
 * unchanged to the adapter's onBannerTagClick.
 */
public final class SearchResultProductItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Robust patch redirect checked by every proxy call below; the built-in code runs when the
     * result is unsupported.
     */
    public static ChangeQuickRedirect redirect;
    private final SearchResultProductAdapter adapter;

    private SearchResultProductItemClickListener(SearchResultProductAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns a supported patch's listener, cast to OnItemClickListener, otherwise a new listener
     * bound to adapter.
     */
    public static AdapterView.OnItemClickListener create(SearchResultProductAdapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, null, redirect, true, 4033, new Class[]{SearchResultProductAdapter.class}, AdapterView.OnItemClickListener.class);
        return result.isSupported?(AdapterView.OnItemClickListener)result.result:new SearchResultProductItemClickListener(adapter);
    }

    /**
     * Separate patch index from create, otherwise identical.
     */
    private static AdapterView.OnItemClickListener createInternal(SearchResultProductAdapter adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter}, null, redirect, true, 4031, new Class[]{SearchResultProductAdapter.class}, AdapterView.OnItemClickListener.class);
        return result.isSupported?(AdapterView.OnItemClickListener)result.result:new SearchResultProductItemClickListener(adapter);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The primitive position and id are boxed as Integer and Long for the hook, and a new
        // argument array is built for each hook call. A true result stops the tap at onIntercept,
        // with no patch, no adapter call and no exit hook.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.adapter.SearchResultProductAdapter$$Lambda$2", this, "onItemClick",new Object[]{parent,view,new Integer(position),new Long(id)},"V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.search.adapter.SearchResultProductAdapter$$Lambda$2", this, "onItemClick",new Object[]{parent,view,new Integer(position),new Long(id)},"V");
        } else if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, redirect, false, 4032, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            // The patch handled the tap, so the adapter is skipped and only the exit hook is
            // reported, with the same four boxed arguments.
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.SearchResultProductAdapter$$Lambda$2", this, "onItemClick", new Object[]{parent,view,new Integer(position),new Long(id)}, "V");
        } else {
            // All four values reach onBannerTagClick exactly as the AdapterView supplied them; the
            // exit hook follows once it returns.
            adapter.onBannerTagClick(parent,view,position,id);
            AnnaReceiver.onMethodExit("com.quasalia.ui.search.adapter.SearchResultProductAdapter$$Lambda$2", this, "onItemClick", new Object[]{parent,view,new Integer(position),new Long(id)}, "V");
        }
    }
}
