package com.oblatia.app.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices as text with two decimals ("12.5" gives "12.50"); text that is no number stays as it is.
 */
public class PriceFormatter {
    public static String format(String price) {
        if (price == null) {
            return "";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
