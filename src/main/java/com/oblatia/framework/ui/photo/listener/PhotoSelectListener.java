package com.oblatia.framework.ui.photo.listener;

import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.List;

/**
 * The pictures the user picked (as models, then as paths of their compressed local copies), or
 * that the picking was cancelled.
 */
public interface PhotoSelectListener {
    void onCancel();

    void onResultSelect(List<PhotoModel> photos);

    void onResultSelectCompressPath(List<String> paths);
}
