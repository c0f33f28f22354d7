package com.oblatia.ecomain.model;

import java.io.Serializable;

/**
 * The goods answer of a special page category tab.
 */
public class SpecialTabCategoryGoodModel implements Serializable {
}
