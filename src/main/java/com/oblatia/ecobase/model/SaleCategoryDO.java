package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * The category entry of a sale market page.
 */
public class SaleCategoryDO implements Serializable {
    public long id;
    public String name;
}
