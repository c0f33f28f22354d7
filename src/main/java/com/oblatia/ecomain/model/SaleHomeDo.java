package com.oblatia.ecomain.model;

import android.support.v4.app.Fragment;

import com.oblatia.ecobase.model.SaleChannelTypeDo;

/**
 * One page of the sale home pager: the channel it shows and the fragment made for it (null until
 * the pager first asks for the page).
 */
public class SaleHomeDo {
    public SaleChannelTypeDo typeDo;
    public Fragment fragment;

    public SaleHomeDo(SaleChannelTypeDo typeDo) {
        this.typeDo = typeDo;
    }
}
