/*
 * Receives product search results, either as a new list or as an added page.
 */
package com.quasalia.search2;

import com.quasalia.entity.TaoBaoProductBean;

import java.util.List;

public interface ProductListView {
    void showProducts(List<TaoBaoProductBean.Product> products);
    void appendProducts(List<TaoBaoProductBean.Product> products);
}
