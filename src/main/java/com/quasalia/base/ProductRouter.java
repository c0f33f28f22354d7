/*
 * Declares six product-related operations that take a product object, position, web link or sku
 * id, plus a login-state query.
 */
package com.quasalia.base;

public interface ProductRouter {
    void onClickEvent(Object product, int position);
    void switchToNativeProductActivity(Object productObject);
    void switchToCommonProductActivity(String webLink);
    void jumpUseFhRelation(String skuid);
    String getUseFhRelationUrl(String skuid);
    boolean isAlibcLogin();
}
