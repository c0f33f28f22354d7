/*
 * Display contract for recommended items on a product detail page, typed by the data T passed to
 * showData, with detail, image, id and tag display plus loading state.
 */
package com.oblatia.ecomain.contract;

import com.oblatia.ecomain.model.RecommendDetailImageModel;
import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.ecomain.model.RecommendDetailModel;

import java.util.List;

/**
 * 商品详情推荐商品UI
 */
public interface RecommendView<T> extends ViewMarker {
    void showData(T t);
    void showRecommendDetail(RecommendDetailModel t);
    void loadFail(int code, String msg);
    void updateLoading(boolean hasError, boolean msgError);

    void showImages(List<String> imgList);

    void showIds(List<String> ids, boolean flag);

    void setLoadingState(boolean showStatus, boolean failed);

    void showDetail(RecommendDetailModel model);

    void showItem(RecommendDetailModel model);

    /**
     * appendTags and showTags both take RecommendDetailImageModel lists; appendTags adds a refresh
     * flag.
     */
    void appendTags(List<RecommendDetailImageModel> images, boolean refresh);

    void showTags(List<RecommendDetailImageModel> images);
}
