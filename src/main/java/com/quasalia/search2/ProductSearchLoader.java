/*
 * Loads product search pages and delivers them to a ProductListView. A query, page number and
 * optional sort become request parameters for ProductSearch. The search runs on the io scheduler
 * and the result reaches the view on the Android main thread, where the page number decides
 * whether it replaces or extends the shown list.
 */
package com.quasalia.search2;

import com.quasalia.entity.TaoBaoProductBean;
import com.quasalia.search.ProductCallback;
import com.quasalia.search.ProductSearch;
import com.quasalia.search.ProductSearchSubscriber;
import com.quasalia.utils.PriceUtil;

import java.util.HashMap;
import java.util.Map;

public class ProductSearchLoader {

    private ProductListView view;

    public ProductSearchLoader(ProductListView view) {
        this.view = view;
    }

    /**
     * Passes a null sort, so the request has no sort parameter.
     */
    public void loadPage(String query, final int page) {
        loadPageSorted(query, page, null);
    }

    public void loadPageSorted(String query, final int page, String sort) {
        Map<String, String> params = new HashMap<>();
        params.put("q", query);
        params.put("page", String.valueOf(page));
        // The sort key is added only when the sort string passes isValidString.
        if(PriceUtil.isValidString(sort))
        {
            params.put("sort", sort);
        }
        ProductSearch.searchByParams(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProductSearchSubscriber(new ProductCallback<TaoBaoProductBean>() {
                    // Page 0 and page 1 both take the showProducts branch; only page 2 and above
                    // call appendProducts.
                    @Override
                    public void onSuccess(TaoBaoProductBean bean) {
                        // later pages are appended, the first page replaces the list
                        if(page > 1) {
                            view.appendProducts(bean.listItem);
                        } else {
                            view.showProducts(bean.listItem);
                        }
                    }
                }));
    }

}
