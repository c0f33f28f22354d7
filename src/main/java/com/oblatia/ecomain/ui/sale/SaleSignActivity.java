package com.oblatia.ecomain.ui.sale;

/**
 * Sale page opened from the sign-in entry; the intent's "sale_page_url" (SaleHomeActivity.EXTRA_URL) names the page route.
 */
public class SaleSignActivity extends SaleHomeActivity {
}
