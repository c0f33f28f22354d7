/*
 * Loads the cart list over HTTP and reports back to the view. loadSaveMoneyCart sends token,
 * ccode, page number and page size as request parameters to the URL from AccountUrls. The response
 * handler turns the body into a string and hands it, with the status code, to the view's success
 * or failure callback, along with the page number and refresh flag of that request. Every method
 * here, including the handler's callbacks, first gives a Robust patch the chance to replace it.
 */
package com.quasalia.ui.cart.presenter;

import android.app.Activity;

import com.quasalia.ui.account.api.AccountUrls;
import com.quasalia.ui.cart.contract.SaveMoneyCartContract;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.StringHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.apache.http.Header;

/**
 * @Title: SaveMoneyCartPresenterImpl
 * @Package com.quasalia.ui.cart.presenter
 * @Description: 省钱清单接口实现
 */
public class SaveMoneyCartPresenterImpl implements SaveMoneyCartContract.Presenter {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    /**
     * Receives every result; it is set only in the constructor, so the same view gets all
     * responses from this presenter.
     */
    private SaveMoneyCartContract.View2 view;
    
    public SaveMoneyCartPresenterImpl(Activity activity, SaveMoneyCartContract.View2 view) {
        this.activity = activity;
        this.view = view;
    }
    
    @Override
    public void loadSaveMoneyCart(String token, String ccode, final int PageNo, int PageSize, final boolean isRefresh) {
        // The boolean travels as a Byte of 1 or 0 in the argument array, while the type array
        // still declares boolean.
        if (PatchProxy.proxy(new Object[]{token, ccode, new Integer(PageNo), new Integer(PageSize), new Byte(isRefresh ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 3193, new Class[]{String.class, String.class, int.class, int.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("ccode", ccode);
        params.put("PageNo", PageNo);
        params.put("PageSize", PageSize);
        HttpClientUtil.getInstance().get(activity, AccountUrls.getInstance().sqCartListUrl(), params, new AsyncHttpResponseHandler() {
            // The anonymous handler has its own patch hook, so its two callbacks can be patched
            // separately from the outer method.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody}, this, changeQuickRedirect, false, 3194,
                        new Class[]{int.class, Header[].class, byte[].class}, void.class).isSupported) {
                    return;
                }
                // The view gets an empty string unless StringHelper.isNotEmpty accepts the body;
                // an accepted body is decoded with the platform default charset.
                String result = "";
                if (StringHelper.isNotEmpty(responseBody)) {
                    result = new String(responseBody);
                }
                // PageNo and isRefresh are final values captured from this request, so each
                // response reports the values it was sent with, even if another load started
                // meanwhile.
                view.onGetSaveMoneyCartSuccess(statusCode, result, PageNo, isRefresh);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), headers, responseBody, error}, this, changeQuickRedirect, false, 3195,
                        new Class[]{int.class, Header[].class, byte[].class, Throwable.class}, void.class).isSupported) {
                    return;
                }
                String result = "";
                if (StringHelper.isNotEmpty(responseBody)) {
                    result = new String(responseBody);
                }
                // The text is built the same way as on success; the error is passed along and the
                // page number is not.
                view.onGetSaveMoneyCartFailure(statusCode, result, error, isRefresh);
            }
        });
    }

    @Override
    public void loadGuessYouLikeData(RequestParams params, int PageSize, final boolean isRefresh) {

    }
}
