package com.oblatia.framework.biz.ui.traveler;

/**
 * The LoginCallback of a traveler login started from a login page.
 */
public interface TravelerLoginCallback extends LoginCallback {
}
