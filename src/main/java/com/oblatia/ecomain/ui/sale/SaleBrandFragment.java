package com.oblatia.ecomain.ui.sale;

import android.os.Bundle;

/**
 * Brand page of the sale module (route /brand): the brands of the route's "channel_type" (a
 * channel type above 1), each row opening its brand's session, loaded page by page like a channel.
 */
public class SaleBrandFragment extends SaleChannelFragment {

    public static SaleBrandFragment newInstance(Bundle bundle) {
        SaleBrandFragment fragment = new SaleBrandFragment();
        fragment.setArguments(bundle != null ? bundle : new Bundle());
        return fragment;
    }
}
