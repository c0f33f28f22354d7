package com.oblatia.ecobase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Description text cut to two lines, with an arrow text that opens it to full length and folds it
 * again.
 */
public class SynopsisExtendTextView extends LinearLayout {
    private static final int FOLDED_LINES = 2;
    private final TextView contentView;
    private final TextView arrowView;
    private boolean expanded;

    public SynopsisExtendTextView(Context context) {
        this(context, null);
    }

    public SynopsisExtendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setMaxLines(FOLDED_LINES);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        arrowView = new TextView(context);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                contentView.setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
            }
        });
    }

    public void setText(CharSequence text) {
        contentView.setText(text);
    }

    public void setArrowText(String text) {
        arrowView.setText(text);
    }
}
