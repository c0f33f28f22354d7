/*
 * A brand view holder that sets holder type 2 and adds nothing else.
 */
package com.oblatia.ecomain.ui.adapter;

import android.view.View;

public class ChannelBrandHolder2 extends ChannelBrandViewHolder {


    {
        setHolderType(2);
    }

    public ChannelBrandHolder2(View itemView) {
        super(itemView);
    }

}
