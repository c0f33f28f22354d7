package com.oblatia.framework.ui.photo.model;

/**
 * The picture picking settings (PhotoSelectConfig) under the name the web chrome client uses.
 */
public class ObservableTimer extends PhotoSelectConfig {
    private static final long serialVersionUID = 1L;

    public ObservableTimer(int maxCount, boolean showCamera, long userId) {
        super(maxCount, showCamera, userId);
    }
}
