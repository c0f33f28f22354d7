/*
 * Pairs a cart list view with its presenter: the presenter loads data and answers through the
 * view's success and failure callbacks.
 */
package com.quasalia.ui.cart.contract;

import com.quasalia.ui.cart.base.BasePresenter;
import com.quasalia.ui.cart.base.BaseView;
import com.loopj.android.http.RequestParams;

/**
 * @Title: SaveMoneyCartContract
 * @Package com.quasalia.ui.cart.contract
 * @Description: 省钱清单接口契约
 */
public interface SaveMoneyCartContract {
    
    interface View2 extends BaseView<Presenter> {
        /**
         * Gets the raw response text plus the page number and refresh flag the request was made
         * with, so the view can tell a refresh from a later page.
         */
        void onGetSaveMoneyCartSuccess(int statusCode, String result, int PageNo, boolean isRefresh);
        void onGetSaveMoneyCartFailure(int statusCode, String result, Throwable error, boolean isRefresh);
        void onGuessYouLikeDataSuccess(int statusCode, String result, boolean isRefresh);
        void onGuessYouLikeDataFailure(int statusCode, String result, Throwable error, boolean isRefresh);
    }
    
    interface Presenter extends BasePresenter {
        /**
         * The page number and refresh flag given here are handed back unchanged in the matching
         * view callback.
         */
        void loadSaveMoneyCart(String token, String ccode, int PageNo, int PageSize, boolean isRefresh);
        void loadGuessYouLikeData(RequestParams params, int PageSize, boolean isRefresh);
    }
}
