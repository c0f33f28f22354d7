package com.oblatia.ecobase.view.marker;

/**
 * 视图标志
 */
public interface ViewMarker {
}
