package com.oblatia.ecomain.helper;

import com.oblatia.ecobase.model.TodaySaleNotifyModel;

import java.util.Comparator;

/**
 * Orders sale notices by their position value, lowest first.
 */
public class SaleNotifyComparator implements Comparator<TodaySaleNotifyModel> {
    @Override
    public int compare(TodaySaleNotifyModel left, TodaySaleNotifyModel right) {
        return Integer.compare(left.position, right.position);
    }
}
