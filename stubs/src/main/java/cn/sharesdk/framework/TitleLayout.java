// Stand-in for ShareSDK by Mob (not served by any registry): title bar of its built-in pages.
package cn.sharesdk.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Back button, a separator and the title, in a row. */
public class TitleLayout extends LinearLayout {
    private final ImageView btnBack;
    private final TextView tvTitle;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnBack = new ImageView(context);
        addView(btnBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        View separator = new View(context);
        addView(separator, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        addView(tvTitle, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public ImageView getBtnBack() {
        return btnBack;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
