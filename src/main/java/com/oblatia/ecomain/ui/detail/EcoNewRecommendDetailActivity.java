package com.oblatia.ecomain.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Recommended item detail page, opened with the item id and the page title.
 */
public class EcoNewRecommendDetailActivity extends FragmentActivity {
    public static final String EXTRA_ITEM_ID = "item_id";
    public static final String EXTRA_TITLE = "title";

    public static void enterActivity(Context context, String itemId, String title) {
        Intent intent = new Intent(context, EcoNewRecommendDetailActivity.class);
        intent.putExtra(EXTRA_ITEM_ID, itemId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
    }
}
