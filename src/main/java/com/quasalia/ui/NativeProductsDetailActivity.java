package com.quasalia.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dalvatia.CommonProductActivity;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.PriceUtil;

/**
 * Product detail opened by id (PageNavigator.openNativeProductDetail*): "product_id", "title",
 * "volume", "is_ju", "ccode", and optionally "project_info" (the list's Recommand), "bottom_tip"
 * and "come_from". The detail itself (product info, bottom bar, count-down) is requested by id
 * and shown by CommonProductActivity; this screen maps its extras onto that page's names.
 */
public class NativeProductsDetailActivity extends CommonProductActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            if (!PriceUtil.isValidString(intent.getStringExtra("web_title"))) {
                intent.putExtra("web_title", intent.getStringExtra("title"));
            }
            // The list's item carries the detail page link; it is shown when no link was passed.
            Object info = intent.getSerializableExtra("project_info");
            if (!PriceUtil.isValidString(intent.getStringExtra("web_link")) && info instanceof Recommand
                    && PriceUtil.isValidString(((Recommand) info).getDetailUrl())) {
                intent.putExtra("web_link", ((Recommand) info).getDetailUrl());
            }
        }
        super.onCreate(savedInstanceState);
    }
}
