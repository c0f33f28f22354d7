/*
 * Feeds a RecyclerView with one image row per RecommendDetailImageModel, inflating each row and
 * passing its picture URL to a RecommendImageHolder. The adapter keeps its own list, images, next
 * to the base adapter's items. updateImages refills that list and hands it to resetItems.
 * onBindViewHolder reads images by position, so every bound position must fall inside that list.
 */
package com.oblatia.ecomain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.widget.recycle.BaseRecyclerAdapter;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.holder.RecommendImageHolder;
import com.oblatia.ecomain.model.RecommendDetailImageModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RecommendDetailImageAdapter extends BaseRecyclerAdapter {
    private LayoutInflater inflater;
    private List<RecommendDetailImageModel> images;

    public RecommendDetailImageAdapter(Context context) {
        super(context);
        inflater = ViewUtils.getLayoutInflater(context);
        images = new ArrayList<>();
    }

    /**
     * A null items leaves images empty while the base adapter still receives the null list.
     */
    public RecommendDetailImageAdapter(Context context, LinkedList items) {
        super(context, items);
        inflater = ViewUtils.getLayoutInflater(context);
        images = new ArrayList<>();
        if (items != null) {
            images.addAll(items);
        }
    }

    /**
     * 更新图片数据
     *
     * @param images
     */
    public void updateImages(List<RecommendDetailImageModel> images) {
        // A null argument is ignored and the current images stay shown; an empty list clears them.
        if (images == null) {
            return;
        }
        // Clearing first keeps the list from growing across updates. This adapter's own list, not
        // the caller's, is what goes to resetItems.
        this.images.clear();
        this.images.addAll(images);
        resetItems(this.images);
    }

    @Override
    public RecommendImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //初始化holder
        View contentView = inflater.inflate(R.layout.layout_item_recommend_detail, parent, false);
        RecommendImageHolder holder = new RecommendImageHolder(contentView);
        // The holder gets the base adapter's context.
        holder.setContext(getContext());
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs before the image is loaded.
        super.onBindViewHolder(holder, position);
        //绑定数据
        RecommendImageHolder rHolder = (RecommendImageHolder) holder;
        RecommendDetailImageModel image = images.get(position);
        // A null model still binds, with an empty URL; the holder also receives the position.
        rHolder.loadImage(position, image != null ? image.picture_url : "");
    }
}
