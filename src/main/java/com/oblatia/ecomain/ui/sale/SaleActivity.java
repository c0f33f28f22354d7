package com.oblatia.ecomain.ui.sale;

/**
 * Tab 8 of the main tab host (e-commerce sale): the sale home inside the tab.
 */
public class SaleActivity extends SaleHomeActivity {
}
