package com.oblatia.ecomain.ui.search;

import com.oblatia.ecobase.ui.EcoBaseFragment;

/**
 * Search page shown before a keyword is entered.
 */
public class SearchDefaultFragment extends EcoBaseFragment {
}
