package com.oblatia.ecobase.model.abs;

/**
 * Marks the data sources of the eco views.
 */
public interface AbsModel {
}
