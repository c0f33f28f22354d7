// Stand-in for SmartTabLayout (private copy under com.smarttablayout, not served by any registry): a HorizontalScrollView tab strip bound to a ViewPager.
package com.smarttablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per ViewPager page (built by the {@link g} factory, else a TextView with the page
 * title); tapping a tab selects the page, paging moves the indicator and scrolls the strip.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /** Builds the view of one tab. */
    public interface g {
        View a(ViewGroup container, int position, PagerAdapter adapter);
    }

    private final TabStrip strip;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private ViewPager.OnPageChangeListener userListener;
    private g tabViewFactory;
    private boolean distributeEvenly;
    private boolean switchAnimation = true;
    private int titleOffset;
    private int tabPadding = -1;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        titleOffset = dp(24);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(g factory) {
        tabViewFactory = factory;
    }

    /** Indicator as wide as the tab's text view (id textViewId) plus extraWidth. */
    public void a(boolean indicatorWidthWrapContent, int textViewId, int extraWidth) {
        strip.wrapContent = indicatorWidthWrapContent;
        strip.textViewId = textViewId;
        strip.extraWidth = extraWidth;
        strip.invalidate();
    }

    /** As {@link #a(boolean, int, int)}, and each tab gets tabPadding on its left and right. */
    public void a(boolean indicatorWidthWrapContent, int textViewId, int extraWidth, int tabPadding) {
        this.tabPadding = tabPadding;
        a(indicatorWidthWrapContent, textViewId, extraWidth);
        for (int i = 0; i < strip.getChildCount(); i++) {
            applyPadding(strip.getChildAt(i));
        }
    }

    /** Tells the indicator how wide the content of the tab holding view is. */
    public void a(View view, int contentWidth) {
        int index = tabIndexOf(view);
        if (index >= 0) {
            strip.contentWidths.put(index, contentWidth);
            strip.invalidate();
        }
    }

    /** Tab view at position, or null. */
    public View a(int position) {
        return strip.getChildAt(position);
    }

    public int getTabCount() {
        return strip.getChildCount();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setLayoutParams(tabLayoutParams(strip.getChildAt(i)));
        }
        strip.requestLayout();
    }

    public void setIndicatorThickness(int thickness) {
        strip.thickness = thickness;
        strip.invalidate();
    }

    public void setIndicatorWidth(int width) {
        strip.fixedWidth = width;
        strip.invalidate();
    }

    public void setSelectedIndicatorColors(int... colors) {
        strip.colors = colors;
        strip.gradient = null;
        strip.invalidate();
    }

    public void setIndicatorGradientColors(int[] colors) {
        strip.gradient = colors;
        strip.invalidate();
    }

    public void setTitleOffset(int offset) {
        titleOffset = offset;
    }

    public void setSwitchViewPagerAnimation(boolean animate) {
        switchAnimation = animate;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        userListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        if (adapter != null) {
            try {
                adapter.unregisterDataSetObserver(dataObserver);
            } catch (IllegalStateException ignored) {
                // was not registered
            }
        }
        viewPager = pager;
        adapter = pager != null ? pager.getAdapter() : null;
        if (pager != null) {
            pager.addOnPageChangeListener(new PageListener());
            if (adapter != null) {
                adapter.registerDataSetObserver(dataObserver);
            }
        }
        populateTabs();
    }

    private void populateTabs() {
        strip.removeAllViews();
        strip.contentWidths.clear();
        if (viewPager == null || adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = tabViewFactory != null ? tabViewFactory.a(strip, i, adapter) : defaultTab(adapter.getPageTitle(i));
            if (tab == null) {
                tab = defaultTab(adapter.getPageTitle(i));
            }
            applyPadding(tab);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position, switchAnimation);
                    }
                }
            });
            strip.addView(tab, tabLayoutParams(tab));
        }
        int current = viewPager.getCurrentItem();
        strip.select(current, 0f);
        markSelected(current);
    }

    private LinearLayout.LayoutParams tabLayoutParams(View tab) {
        ViewGroup.LayoutParams old = tab.getLayoutParams();
        LinearLayout.LayoutParams lp;
        if (old instanceof LinearLayout.LayoutParams) {
            lp = (LinearLayout.LayoutParams) old;
        } else if (old instanceof MarginLayoutParams) {
            lp = new LinearLayout.LayoutParams((MarginLayoutParams) old);
        } else if (old != null) {
            lp = new LinearLayout.LayoutParams(old);
        } else {
            lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        if (distributeEvenly) {
            lp.width = 0;
            lp.weight = 1;
        } else {
            if (lp.width == 0 && lp.weight > 0) {
                lp.width = LayoutParams.WRAP_CONTENT;
            }
            lp.weight = 0;
        }
        return lp;
    }

    private View defaultTab(CharSequence title) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = dp(16);
        text.setPadding(padding, 0, padding, 0);
        text.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return text;
    }

    private void applyPadding(View tab) {
        if (tabPadding >= 0 && tab != null) {
            tab.setPadding(tabPadding, tab.getPaddingTop(), tabPadding, tab.getPaddingBottom());
        }
    }

    private int tabIndexOf(View view) {
        View current = view;
        while (current != null) {
            ViewParent parent = current.getParent();
            if (parent == strip) {
                return strip.indexOfChild(current);
            }
            current = parent instanceof View ? (View) parent : null;
        }
        return -1;
    }

    private void markSelected(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = strip.getChildAt(position);
        if (tab == null) {
            return;
        }
        int extra = 0;
        if (offset > 0f && position + 1 < strip.getChildCount()) {
            View next = strip.getChildAt(position + 1);
            extra = (int) ((tab.getWidth() / 2f + next.getWidth() / 2f) * offset);
        }
        int target = tab.getLeft() + extra;
        if (position > 0 || offset > 0f) {
            target -= titleOffset;
        }
        scrollTo(Math.max(0, target), 0);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            strip.select(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (userListener != null) {
                userListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                strip.select(position, 0f);
                scrollToTab(position, 0f);
            }
            markSelected(position);
            if (userListener != null) {
                userListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (userListener != null) {
                userListener.onPageScrollStateChanged(state);
            }
        }
    }

    /** The row of tabs; draws the indicator under the selected tab. */
    private final class TabStrip extends LinearLayout {
        final android.util.SparseIntArray contentWidths = new android.util.SparseIntArray();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boolean wrapContent;
        int textViewId;
        int extraWidth;
        int fixedWidth;
        int thickness;
        int[] colors = {0xFF33B5E5};
        int[] gradient;
        int selected;
        float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            thickness = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        void select(int position, float positionOffset) {
            selected = position;
            offset = positionOffset;
            invalidate();
        }

        private float[] bounds(int index) {
            View tab = getChildAt(index);
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            int width;
            int custom = contentWidths.get(index, -1);
            if (custom > 0) {
                width = custom + extraWidth;
            } else if (fixedWidth > 0) {
                width = fixedWidth;
            } else if (wrapContent) {
                View text = textViewId != 0 ? tab.findViewById(textViewId) : null;
                width = (text != null && text.getWidth() > 0 ? text.getWidth() : tab.getWidth()) + extraWidth;
            } else {
                width = tab.getWidth();
            }
            return new float[]{center - width / 2f, center + width / 2f};
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int count = getChildCount();
            if (count == 0 || selected < 0 || selected >= count || thickness <= 0) {
                return;
            }
            float[] b = bounds(selected);
            float left = b[0];
            float right = b[1];
            if (offset > 0f && selected + 1 < count) {
                float[] n = bounds(selected + 1);
                left = left + (n[0] - left) * offset;
                right = right + (n[1] - right) * offset;
            }
            float bottom = getHeight();
            float top = bottom - thickness;
            if (gradient != null && gradient.length > 1) {
                paint.setShader(new LinearGradient(left, 0, right, 0, gradient, null, Shader.TileMode.CLAMP));
            } else {
                paint.setShader(null);
                int[] c = gradient != null && gradient.length == 1 ? gradient : colors;
                paint.setColor(c != null && c.length > 0 ? c[selected % c.length] : 0xFF33B5E5);
            }
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
