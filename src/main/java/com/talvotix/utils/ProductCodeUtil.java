/*
 * Maps an integer product id to a short code string, with one method per product family and no
 * shared state, so the methods can be called in any order. Every method applies the same three-way
 * switch: id 2, ids 9 or 10, and everything else. Any other id, including zero and negative ids,
 * gets that family's default code.
 */
package com.talvotix.utils;

public class ProductCodeUtil {

    /**
     * 超高返
     */
    public static String getChaoGaoFanProductCode(int productId) {
        // Every branch assigns productCode, so the method never returns null.
        String productCode;
        switch (productId) {
            case 2:
                productCode = "ko";
                break;
            // 9 and 10 fall through to the same code. The three LQJ methods share "ki" for them,
            // and both Quasalia methods share "ak".
            case 9:
            case 10:
                productCode = "ri";
                break;
            // The default branch catches every id except 2, 9 and 10. For example, id 0 or id 11
            // yields "rw".
            default:
                productCode = "rw";
                break;
        }
        return productCode;
    }

    /**
     * 折扣商品
     */
    public static String getDiscountProductCode(int productId) {
        String productCode;
        switch (productId) {
            case 2:
                productCode = "kc";
                break;
            // Ids 9 and 10 get "nh" here. No other method in this class returns this code.
            case 9:
            case 10:
                productCode = "nh";
                break;
            default:
                productCode = "nw";
                break;
        }
        return productCode;
    }

    /**
     * The three LQJ methods agree only for ids 9 and 10. For id 2 and the default case, each
     * returns its own code.
     */
    public static String getLQJOutsideProductCode(int productId) {
        String productCode;
        switch (productId) {
            case 2:
                productCode = "sq";
                break;
            case 9:
            case 10:
                productCode = "ki";
                break;
            default:
                productCode = "sw";
                break;
        }
        return productCode;
    }

    public static String getLQJSQProductCode(int productId) {
        String productCode;
        switch (productId) {
            case 2:
                productCode = "qs";
                break;
            case 9:
            case 10:
                productCode = "ki";
                break;
            default:
                productCode = "qt";
                break;
        }
        return productCode;
    }

    public static String getLQJProductCode(int productId) {
        String productCode;
        switch (productId) {
            case 2:
                productCode = "qe";
                break;
            case 9:
            case 10:
                productCode = "ki";
                break;
            default:
                productCode = "qw";
                break;
        }
        return productCode;
    }

    public static String getQuasaliaProductCode(int productId) {
        String productCode;
        switch (productId) {
            case 2:
                productCode = "me";
                break;
            case 9:
            case 10:
                productCode = "ak";
                break;
            default:
                productCode = "mw";
                break;
        }
        return productCode;
    }

    public static String getNomalQuasaliaProductCode(int productId) {
        String productCode;
        switch (productId) {
            case 2:
                // The id-2 code here is a single character, while every other code in this class
                // has two.
                productCode = "k";
                break;
            case 9:
            case 10:
                productCode = "ak";
                break;
            default:
                // The 9 and 10 branch matches getQuasaliaProductCode, so the two Quasalia methods
                // differ only for id 2 and for the default case ("lw" against "mw").
                productCode = "lw";
                break;
        }
        return productCode;
    }
}
