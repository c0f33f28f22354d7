/*
 * Fills each product row with price, title, area and a payer count, and loads the product image
 * through Glide with full disk caching. The no-argument constructor uses item_taobao_product with
 * an empty list; convert runs once for each row as it is bound.
 */
package com.quasalia.adapter;

import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.entity.TaoBaoProductBean;
import com.library.util.glide.ImageLoader2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TaoBaoProductAdapter extends BaseQuickAdapter<TaoBaoProductBean.Product, BaseQuickViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TaoBaoProductAdapter() {
        this(R.layout.item_taobao_product, new ArrayList<>());
    }

    public TaoBaoProductAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<>());
    }

    public TaoBaoProductAdapter(int layoutResId, List<TaoBaoProductBean.Product> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseQuickViewHolder helper, TaoBaoProductBean.Product item, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{helper, item, new Integer(position)}, this, changeQuickRedirect, false, 558, new Class[]{BaseQuickViewHolder.class, TaoBaoProductBean.Product.class, Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // act is shown with a suffix meaning people have paid, so for example 120 is shown as
        // 120人付款.
        helper.setText(R.id.price, item.price)
                .setText(R.id.title, item.title)
                .setText(R.id.area, item.area)
                .setText(R.id.act, item.act + "人付款");
        String img2 = item.img2;
        // img2 must be non-null; a value beginning with two slashes gains an http: prefix, while
        // one already starting with http, including https, is left as it is.
        if (!img2.startsWith("http")) {
            img2 = "http:" + img2;
        }
        // DiskCacheStrategy.ALL keeps both the original and the transformed image on disk.
        ImageLoader2.getRequestManager(helper.itemView.getContext()).load(img2)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.img));
    }
}
