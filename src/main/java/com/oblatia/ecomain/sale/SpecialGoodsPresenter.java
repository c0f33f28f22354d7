/*
 * Loads special goods through a ProductActions repository and maps the results onto a
 * SpecialGoodsView as goods, tips, or a status code given to showError. loadData and loadGoods
 * start requests with this presenter as the SpecialGoodsCallback. onGoodsLoaded, onGoodsError and
 * onTipsLoaded receive the results.
 */
package com.oblatia.ecomain.sale;

import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecomain.callback.SpecialGoodsCallback;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.remote.SaleTipsLoader;
import com.oblatia.ecomain.contract.ProductActions;
import com.oblatia.ecomain.contract.SpecialGoodsView;
import com.oblatia.sdk.core.NetworkUtil;

public class SpecialGoodsPresenter extends BasePresenter<SpecialGoodsView> implements SpecialGoodsCallback {

    private ProductActions repository;

    public SpecialGoodsPresenter(SpecialGoodsView view) {
        super(view);
        repository = new SaleTipsLoader();
    }

    public void loadData() {
        repository.addToCart(getContext(), this);
    }

    @Override
    public void onTipsLoaded(TaeTipsModel tipsModel) {
        getView().showTips(tipsModel);
    }

    @Override
    public void onGoodsLoaded(BaseModel<SpecialGoodsModel> goodsModel) {
        // A status-true result reports 0 whenever data is non-null, without checking any list
        // inside it. A status-false result forwards its server message with code 30300001.
        if (goodsModel != null) {
            if (goodsModel.status) {
                getView().showGoods(goodsModel.data);
                showGoodsResult(goodsModel.data);
            } else {
                getView().showError(30300001, goodsModel.msg);
            }
        } else {
            showGoodsResult(null);
        }
    }

    private void showGoodsResult(SpecialGoodsModel modle) {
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

    @Override
    public void onGoodsError() {
        showGoodsResult(null);
    }

    /**
     * The sku is turned into its decimal string before it reaches the repository, e.g. 1024
     * becomes "1024".
     */
    public void loadGoods(long sku) {
        // 加载中
        getView().showError(111101, null);
        repository.addToCartWithSku(getContext(), this, sku + "");
    }
}
