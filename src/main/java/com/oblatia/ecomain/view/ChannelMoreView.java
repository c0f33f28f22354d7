package com.oblatia.ecomain.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * "More" row at the end of a sale channel section.
 */
public class ChannelMoreView extends TextView {

    public ChannelMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText("查看更多");
    }
}
