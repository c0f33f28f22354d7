package com.oblatia.ecomain.ui.sale;

/**
 * A single sale channel opened on its own page; the intent's "sale_page_url" (SaleHomeActivity.EXTRA_URL) names the channel route.
 */
public class SaleChannelActivity extends SaleHomeActivity {
}
