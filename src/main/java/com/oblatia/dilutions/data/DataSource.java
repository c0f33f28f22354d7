package com.oblatia.dilutions.data;

/**
 * Supplies an object that a dispatch hands to its target along with the url.
 */
public interface DataSource {
    Object getData();
}
