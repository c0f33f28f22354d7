/*
 * Presenter that loads a product's recommendation detail through ProductDetailRepository and
 * drives a RecommendView. The base class holds a plain ViewMarker, so each view access checks for
 * RecommendView and skips the update otherwise. On success the model goes to the view first.
 * hasDetailContent then decides between filling images, item and tags via showDetail and switching
 * to the error state.
 */
package com.oblatia.ecomain.sale;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.ecobase.cache.BasePresenter;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.contract.RecommendView;
import com.oblatia.ecomain.datasource.ProductDetailRepository;
import com.oblatia.ecomain.model.RecommendDetailModel;

import java.io.Serializable;
import java.util.Map;

public class RecommendPresenter extends BasePresenter {
    private ProductDetailRepository repository;

    /**
     * The context comes from the base class, taken from the view here or passed in by the second
     * constructor. The repository is built after super so getContext is available.
     */
    public RecommendPresenter(ViewMarker view) {
        super(view);
        repository = new ProductDetailRepository(getContext());
    }

    public RecommendPresenter(Context context, ViewMarker view) {
        super(context, view);
        repository = new ProductDetailRepository(getContext());
    }

    /**
     * 加载商品详情
     */
    public void loadRecommendDetail(Map<String, String> params, boolean hideLoading) {
        // The loading state is set only when the view is a RecommendView; the callbacks below apply
        // the same check.
        ViewMarker viewMarker = getView();
        // With no view, nothing is requested at all.
        if (viewMarker != null) {
            if (viewMarker instanceof RecommendView) {
                RecommendView view = (RecommendView) viewMarker;
                if (!hideLoading) {
                    view.setLoadingState(true, false);
                }
            }
            // item_id must be present and numeric. Long.parseLong throws NumberFormatException for
            // a missing or non-numeric value, such as "abc", before any request is made; "123"
            // gives 123.
            long itemId = Long.parseLong(params.get("item_id"));
            repository.loadRecommendDetail(itemId, new LoadCallBack() {

                @Override
                public void loadSyccess(Serializable serializable) {
                    handleSuccess((RecommendDetailModel) serializable);
                }

                public void handleSuccess(RecommendDetailModel recommendDetailModel) {
                    RecommendView view = getView() instanceof RecommendView ? (RecommendView) getView() : null;
                    if (view != null) {
                        // The model reaches the view even when it has no content; only the loading
                        // state and extra sections depend on hasDetailContent.
                        view.showDetail(recommendDetailModel);
                        if (hasDetailContent(recommendDetailModel)) {
                            // The private showDetail casts getView() without a type check; it is
                            // reached only after the instanceof check above has passed.
                            showDetail(recommendDetailModel);
                            view.setLoadingState(false, false);
                        } else {
                            view.setLoadingState(true, true);
                        }
                    }
                }


                @Override
                public void loadFail(int status, String msg) {
                    RecommendView view = getView() instanceof RecommendView ? (RecommendView) getView() : null;
                    if (view != null) {
                        // On failure the view is given a null detail, then put in the (true, true)
                        // error state.
                        view.showDetail((RecommendDetailModel) null);
                        view.setLoadingState(true, true);
                    }
                }
            });
        }
    }

    private boolean hasDetailContent(RecommendDetailModel recommendDetailModel) {
        boolean result = false;
        // Needs a non-null model with a non-zero open_id and at least one non-empty part: item
        // images, description images or recommend content. For example, open_id 0 with images
        // still gives false.
        if (recommendDetailModel != null && recommendDetailModel.getOpen_id() != 0 && ((recommendDetailModel.getItem_images() != null && recommendDetailModel
                .getItem_images().size() > 0)
                || (recommendDetailModel.getDescription_images() != null && recommendDetailModel.getDescription_images().size() > 0)
                || (recommendDetailModel.getRecommend_content() != null && !TextUtils.isEmpty(recommendDetailModel
                .getRecommend_content())))) {
            result = true;
        }
        return result;
    }

    private void showDetail(RecommendDetailModel model) {
        RecommendView view = (RecommendView) getView();
        if (model != null && view != null) {
            // Item images go to appendTags and description images to showTags, around showing the
            // item itself.
            view.appendTags(model.getItem_images(), false);
            view.showItem(model);
            view.showTags(model.getDescription_images());
        }
    }

}
