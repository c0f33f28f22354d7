package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * The custom H5 part of a sale market page.
 */
public class SaleCustomPageDo implements Serializable {
}
