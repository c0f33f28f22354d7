/*
 * Shows a title in a list row. setData takes a TextData, and onBind writes its title into the
 * title view.
 */
package com.oblatia.ecomain.holder;

import android.view.View;
import android.widget.TextView;

import com.oblatia.ecomain.R;

public class TextHolder extends ItemHolder {

    private TextView titleView;
    /**
     * Starts empty, so onBind before setData shows an empty title instead of failing.
     */
    private TextData textData = new TextData();

    public TextHolder(View context) {
        super(context);
    }

    public TextHolder(View context, int position) {
        super(context, position);
    }

    public static class TextData extends ItemData{
        public String title;
        public String subtitle;
    }

    @Override
    public void setData(ItemData data) {
        // A null value or an ItemData that is not a TextData is ignored, and the previous data is
        // kept.
        if (data != null && data instanceof TextData) {
            textData = (TextData) data;
        }
    }

    @Override
    public void ensureData() {
        if(textData == null) {
            textData = new TextData();
        }
    }

    @Override
    public void initView(View convertView) {
        super.initView(convertView);
        titleView = (TextView) convertView.findViewById(R.id.tv_item_title);
    }

    @Override
    public void onBind(int position) {
        super.onBind(position);
        ensureData();
        // nonEmpty turns a null title into an empty string, so text left over from a recycled row
        // is cleared.
        titleView.setText(nonEmpty(textData.title));
    }
}
