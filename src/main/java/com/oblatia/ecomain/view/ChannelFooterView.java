package com.oblatia.ecomain.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.oblatia.ecobase.event.EventSender;

/**
 * Footer row of a sale channel list: a text that opens its link when tapped.
 */
public class ChannelFooterView extends TextView {
    private String footerUrl;

    public ChannelFooterView(Context context) {
        this(context, null);
    }

    public ChannelFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(footerUrl)) {
                    EventSender.send(getContext(), footerUrl);
                }
            }
        });
    }

    public void reset() {
        setText("");
        footerUrl = null;
    }

    public void setFooterText(String text) {
        setText(text);
    }

    public void setFooterUrl(String url) {
        this.footerUrl = url;
    }
}
