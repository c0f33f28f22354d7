/*
 * Loads a second-level category list through a FavoriteActions repository and turns each callback
 * into a view state: the list itself, tips, or a status code passed to showError. The presenter
 * registers itself as the SecondClassifyCallback, so results come back through onClassifyLoaded,
 * onLoadError and onTipsLoaded. The froceLoad flag given to loadByCategory is passed on to the
 * repository and handed back to showClassify.
 */
package com.oblatia.ecomain.sale;

import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecomain.callback.SecondClassifyCallback;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.ecomain.remote.TaeTipsLoader;
import com.oblatia.ecomain.contract.FavoriteActions;
import com.oblatia.ecomain.contract.SecondClassifyView;
import com.oblatia.sdk.core.NetworkUtil;

/**
 * 二级列表展示
 */

public class SecondClassifyPresenter extends BasePresenter<SecondClassifyView> implements SecondClassifyCallback {

    private FavoriteActions repository;

    public SecondClassifyPresenter(SecondClassifyView view) {
        super(view);
        repository = new TaeTipsLoader();
    }

    /**
     * When froceLoad is true no loading state is shown before the request; the flag is still
     * passed on to the repository.
     */
    public void loadByCategory(String id, boolean froceLoad) {
        if (!froceLoad) {
            // 加载中
            getView().showError(111101, null);
        }
        repository.addFavoriteById(getContext(), id, froceLoad, this);
    }

    public void loadData() {
        repository.addFavorite(getContext(), this);
    }

    @Override
    public void onClassifyLoaded(BaseModel<SecondClassifyModle> result, boolean froceLoad) {
        // A null result falls to showResult(null), which picks the status from network
        // availability. A result with status false, or with a missing or empty item_list, reports
        // 20200001 together with the server message instead.
        if (result != null) {
            if (result.status) {
                SecondClassifyModle modle = result.data;
                if (modle != null && modle.item_list != null && modle.item_list.size() != 0) {
                    getView().showClassify(modle, froceLoad);
                    showResult(modle);
                } else {
                    getView().showError(20200001, result.msg);

                }
            } else {
                getView().showError(20200001, result.msg);
            }
        } else {
            showResult(null);
        }
    }

    @Override
    public void onLoadError() {
        showResult(null);
    }

    @Override
    public void onTipsLoaded(TaeTipsModel tipsModel) {
        getView().showTips(tipsModel);
    }

    /**
     * A non-null model sends status 0. For null, the network is checked at call time: offline
     * gives 30300001, online gives 20200001.
     */
    private void showResult(SecondClassifyModle modle) {
        if (modle != null) {
            getView().showError(0, null);
        } else {
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                // 无网络
                getView().showError(30300001, null);
            } else {
                // 无数据
                getView().showError(20200001, null);
            }
        }
    }
}
