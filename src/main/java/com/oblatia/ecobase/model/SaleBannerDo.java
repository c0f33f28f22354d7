package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * The banner of a sale market page.
 */
public class SaleBannerDo implements Serializable {
}
