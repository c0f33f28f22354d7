package com.oblatia.ecomain.ui.sale;

/**
 * Sale page opened from the sign-in entry; the intent's "url" names the page route.
 */
public class SaleSignActivity extends SaleHomeActivity {
}
