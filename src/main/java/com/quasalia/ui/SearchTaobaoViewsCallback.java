/*
 * Adapts a SearchTaobaoActivity to RxJava's raw Action1, so each emitted value is handed to the
 * activity's onNoviceGifClick. create builds the action. Each call passes through Robust's
 * PatchProxy before the default forwarding.
 */
package com.quasalia.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.functions.Action1;

public final class SearchTaobaoViewsCallback implements Action1
{
    static public ChangeQuickRedirect changeRedirect;
    /**
     * The activity that receives each value; set once by the private constructor.
     */
    private final SearchTaobaoActivity activity;

    private SearchTaobaoViewsCallback(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    static private Action1 obtain(SearchTaobaoActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{SearchTaobaoActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2159,paramTypes, Action1.class);
        // Action1 is used without a type argument, so the factories return it raw.
        return result.isSupported?(Action1)result.result:new SearchTaobaoViewsCallback(activity);
    }

    public static Action1 create(SearchTaobaoActivity activity) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{SearchTaobaoActivity.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity},null,redirect,true,2161,paramTypes,Action1.class);
        return result.isSupported?(Action1)result.result:new SearchTaobaoViewsCallback(activity);
     }

    /**
     * The value is declared as Object for the proxy, and the cast below succeeds only for null,
     * since no other object is a Void.
     */
    @Override
    public void call(Object value) {
        ChangeQuickRedirect redirect = changeRedirect;
        Class[] paramTypes = new Class[]{Object.class};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value},this,redirect,false,2160,paramTypes,Void.TYPE);
        if(!result.isSupported) {
            // Any non-null value here would throw ClassCastException before the activity is
            // called.
            this.activity.onNoviceGifClick((Void)value);
        }
    }
}
