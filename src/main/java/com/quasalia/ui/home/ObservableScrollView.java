package com.quasalia.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that is a Scrollable (the "scroll" view of BaseTranslationBarActivity's layout).
 */
public class ObservableScrollView extends ScrollView implements Scrollable {
    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getCurrentScrollY() {
        return getScrollY();
    }
}
