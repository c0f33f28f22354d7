package com.oblatia.ecomain.ui;

import android.os.Bundle;

import com.oblatia.ecomain.ui.sale.SaleChannelFragment;

/**
 * Today's sale activity page (route /sale/activity): the goods of the route's channel, shown like a
 * channel page; "embedded" tells whether it sits inside another page.
 */
public class TodaySaleHuodongFragment extends SaleChannelFragment {

    public static TodaySaleHuodongFragment newInstance(Bundle bundle, boolean embedded) {
        TodaySaleHuodongFragment fragment = new TodaySaleHuodongFragment();
        Bundle args = bundle != null ? bundle : new Bundle();
        args.putBoolean("embedded", embedded);
        fragment.setArguments(args);
        return fragment;
    }
}
