package com.oblatia.ecomain.model;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a recommended item: its id, pictures, description pictures and recommendation text.
 */
public class RecommendDetailModel implements Serializable {
    public long open_id;
    public List<RecommendDetailImageModel> item_images;
    public List<RecommendDetailImageModel> description_images;
    public String recommend_content;

    public long getOpen_id() {
        return open_id;
    }

    public List<RecommendDetailImageModel> getItem_images() {
        return item_images;
    }

    public List<RecommendDetailImageModel> getDescription_images() {
        return description_images;
    }

    public String getRecommend_content() {
        return recommend_content;
    }
}
