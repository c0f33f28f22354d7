/*
 * Lets a header toolbar slide up and back as the user drags vertically over a scrollable view. A
 * TouchInterceptionFrameLayout asks mInterceptionListener whether to take each move. When it does,
 * moveToolbar shifts that layout by the drag, kept between zero and minus the toolbar height,
 * moves view_toolbar the opposite way, and calls fixView to fade the toolbar and widen the search
 * margins. On release, adjustToolbar uses the last recorded direction, and animateToolbar may
 * settle the offset over 200 ms. mScrolled is shared between the listener and the activity
 * callbacks, and onCreate must run first because it binds every view the listener touches.
 */
package com.quasalia.ui.home;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quasalia.R;
import com.quasalia.base.BaseFragmentActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public abstract class BaseTranslationBarActivity extends BaseFragmentActivity implements ScrollListener {
    /**
     * Hook read by the PatchProxy.proxy calls in this activity's own methods: when the returned
     * result reports isSupported, the method returns that result (or just returns) and its own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared with 0 in moveToolbar; while it is 0, every upward move resets the layout height.
     */
    private int lp_height = 0;
    /**
     * Tab strip height in pixels from R.dimen.translationHeight; twice this value is part of the
     * header space reserved in onCreate, and it is the divisor for the toolbar alpha in fixView.
     */
    private int tabHeight;
    /**
     * Offset below which the toolbar starts to fade in, set in onCreate as 2 × tabHeight −
     * getTranslationY(); for example, tabHeight 100 px and a translationY dimension of 50 px give
     * 150.
     */
    private int startAmi;
    private View view_toolbar;
    private View toolbar;
    private View search;
    private View mToolbarView;
    private TouchInterceptionFrameLayout mInterceptionLayout;
    /**
     * Touch slop in pixels; a horizontal move must exceed it before shouldIntercept leaves the
     * gesture to the children.
     */
    private int mSlop;
    /**
     * Direction recorded by the last intercepted move and replayed by adjustToolbar on release; it
     * stays null until a move has been intercepted, and a null state falls into adjustToolbar's
     * last branch.
     */
    private ScrollState mLastScrollState;

    private static final boolean ADJUSTTOOLBAR_ENABLE = true;
    private static final boolean SCROLLINGUP_NOW = false;
    private static final int NUM_OF_ITEMS_FEW = 3;
    private static final int NUM_OF_ITEMS = 100;

    /**
     * Returns the R.dimen.translationY size in pixels, not a view's current translation; fixView
     * uses it as the full travel for its margin rate, and onCreate uses it in the header padding.
     */
    public int getTranslationY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3224,
                new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getResources().getDimensionPixelSize(R.dimen.translationY);
    }

    /**
     * Height of the activity content view, which is 0 before the first layout pass; moveToolbar
     * adds it to the upward shift to size the layout.
     */
    public int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3225,
                new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return findViewById(android.R.id.content).getHeight();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3226,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Views are bound only after setContentView, because findViewById finds nothing before the
        // layout is inflated.
        setContentView(R.layout.activity_tmhome);

        mToolbarView = findViewById(R.id.toolbar_translationY);
        toolbar = findViewById(R.id.toolbar);
        view_toolbar = findViewById(R.id.view_toolbar);
        // The toolbar starts fully transparent; fixView raises its alpha as the layout moves up.
        ViewHelper.setAlpha(toolbar, 0);
        tabHeight = getResources().getDimensionPixelSize(R.dimen.translationHeight);
        startAmi = tabHeight * 2 - getTranslationY();
        // Top padding pushes the pager below the header: with a translationY dimension of 50 px
        // and a tabHeight of 100 px, the content starts 250 px down.
        findViewById(R.id.pager_wrapper).setPadding(0, getTranslationY() + tabHeight * 2, 0, 0);
        mSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        mInterceptionLayout = (TouchInterceptionFrameLayout) findViewById(R.id.container);
        // From here on, every move over the container is offered to mInterceptionListener.
        mInterceptionLayout.setScrollInterceptionListener(mInterceptionListener);
        search = findViewById(R.id.search);
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean isFirstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (PatchProxy.proxy(new Object[]{scrollState}, this, changeQuickRedirect, false, 3227,
                new Class[]{ScrollState.class}, void.class).isSupported) {
            return;
        }
        // The toolbar is settled here only when mScrolled is false, that is, when the last
        // shouldIntercept call did not take the gesture; otherwise onUpOrCancelMotionEvent2 does
        // it.
        if (!mScrolled) {
            adjustToolbar(scrollState);
        }
    }

    /**
     * True while the interception layout owns the current gesture. shouldIntercept sets it,
     * release clears it, and while it is true the horizontal-move shortcut in shouldIntercept is
     * skipped.
     */
    private boolean mScrolled;

    /**
     * translationY is the layout offset: 0 when the toolbar is shown and negative as the layout
     * moves up. With startAmi 150, tabHeight 100 and a translationY dimension of 50: at −50 the
     * alpha is (150 + 50) / 100 / 2 = 1 and the rate is 50 / 50 = 1, so each side margin of search
     * becomes 10 dp + 30 dp = 40 dp. At 0 the alpha is 0.75 and the margins stay 10 dp.
     */
    private void fixView(float translationY) {
        if (PatchProxy.proxy(new Object[]{new Float(translationY)}, this, changeQuickRedirect, false, 3228,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) search.getLayoutParams();
        int startLeftPress = dipToPx(10);
        int startRightPress = dipToPx(10);
        float alpha = 0;
        if (translationY < startAmi) {
            alpha = (startAmi - translationY) / tabHeight / 2f;
        }
        ViewHelper.setAlpha(toolbar, alpha);
        // Float division, because translationY is a float; the divisor is the dimension in pixels,
        // not the layout's offset.
        float rate = -translationY / getTranslationY();

        // Top and bottom margins are kept; left and right grow by the same amount.
        params.setMargins((int) (startLeftPress + dipToPx(30) * rate), params.topMargin, (int) (startRightPress + dipToPx(30) * rate),
                params.bottomMargin);
        search.setLayoutParams(params);
    }

    /**
     * Converts dip to pixels using the display density; the int cast truncates toward zero.
     */
    public int dipToPx(int dip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dip)}, this, changeQuickRedirect, false,
                3229, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    /**
     * Callbacks from the TouchInterceptionFrameLayout: shouldIntercept decides for each move
     * whether the layout takes the gesture, moveToolbar applies each taken move, and
     * onUpOrCancelMotionEvent2 settles the toolbar on release.
     */
    private TouchInterceptionFrameLayout.ScrollInterceptionListener mInterceptionListener = new TouchInterceptionFrameLayout.ScrollInterceptionListener() {

        public static ChangeQuickRedirect patchRedirect;
        @Override
        public boolean shouldIntercept(MotionEvent ev, boolean moving, float diffX, float diffY) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{ev, new Byte(moving ? (byte) 1 : (byte) 0),
                    new Float(diffX), new Float(diffY)}, this, patchRedirect, false, 3237,
                    new Class[]{MotionEvent.class, boolean.class, float.class, float.class}, boolean.class);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Before a vertical drag has begun, a move wider than the slop and more horizontal
            // than vertical is left to the children; with a slop of 16, diffX 30 and diffY 10 is
            // not intercepted.
            if (!mScrolled && mSlop < Math.abs(diffX) && Math.abs(diffY) < Math.abs(diffX)) {
                // Mainly horizontal move: don't intercept
                return false;
            }

            Scrollable scrollable = getCurrentScrollable();
            // Without a scrollable view there is no scroll position to check, so the gesture is
            // not taken.
            if (scrollable == null) {
                mScrolled = false;
                return false;
            }

            // If interceptionLayout can move, it should intercept.
            // And once it begins to move, horizontal scroll shouldn't work any longer.
            int toolbarHeight = mToolbarView.getHeight();
            int translationY = (int) ViewHelper.getTranslationY(mInterceptionLayout);
            // A positive diffY counts as scrolling up here; such a move is taken only when the
            // list is at its top (scroll 0) and the layout is still shifted up.
            boolean scrollingUp = 0 < diffY;
            boolean scrollingDown = diffY < 0;
            if (scrollingUp) {
                if (scrollable.getCurrentScrollY() == 0 && translationY < 0) {
                    mScrolled = true;
                    mLastScrollState = ScrollState.UP;
                    return true;
                }
            } else if (scrollingDown) {
                // A negative diffY is taken while the layout can still move up; with a 120 px
                // toolbar, offsets from 0 to −119 are intercepted and −120 is not.
                if (-toolbarHeight < translationY) {
                    mScrolled = true;
                    mLastScrollState = ScrollState.DOWN;
                    return true;
                }
            }
            // Neither direction can move the layout, so the scrollable child handles the move.
            mScrolled = false;
            return false;
        }

        @Override
        public void onDownMotionEvent2(MotionEvent ev) {
        }

        @Override
        public void moveToolbar(MotionEvent ev, float diffX, float diffY) {
            if (PatchProxy.proxy(new Object[]{ev, new Float(diffX), new Float(diffY)}, this, patchRedirect, false,
                    3238, new Class[]{MotionEvent.class, float.class, float.class}, void.class).isSupported) {
                return;
            }
            float translationY = ViewHelper.getTranslationY(mInterceptionLayout);
            // Keeps the offset in [−toolbar height, 0]: with a 120 px toolbar at −100 and diffY
            // −40, the result −140 is clamped to −120.
            translationY = MathUtil.clamp(translationY + diffY, -mToolbarView.getHeight(), 0);
            ViewHelper.setTranslationY(mInterceptionLayout, translationY);
            // The opposite shift keeps view_toolbar in the same place on screen while the layout
            // under it moves.
            ViewHelper.setTranslationY(view_toolbar, -translationY);
            if (translationY < 0) {
                if (lp_height == 0) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInterceptionLayout.getLayoutParams();
                    // Moving the layout up would leave a gap at the bottom, so its height grows to
                    // the shift plus the content height, for example 120 + 1800 = 1920 px.
                    lp.height = (int) (-translationY + getScreenHeight());
                    mInterceptionLayout.requestLayout();
                }
                // On this path fixView runs only for negative offsets; the animation path calls it
                // on every frame, including 0.
                fixView(translationY);
            }
        }

        @Override
        public void onUpOrCancelMotionEvent2(MotionEvent ev) {
            if (PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 3239,
                    new Class[]{MotionEvent.class}, void.class).isSupported) {
                return;
            }
            // The flag is cleared first so the next gesture starts fresh; then the direction from
            // the last intercepted move decides the final position.
            mScrolled = false;
            adjustToolbar(mLastScrollState);
        }
    };

    private Scrollable getCurrentScrollable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3230,
                new Class[0], Scrollable.class);
        if (result.isSupported) {
            return (Scrollable) result.result;
        }
        // Finds R.id.scroll in the current layout; the result is null when no such view exists,
        // and the cast throws ClassCastException if the view does not implement Scrollable.
        return (Scrollable) findViewById(R.id.scroll);
    }

    private void adjustToolbar(ScrollState scrollState) {
        if (PatchProxy.proxy(new Object[]{scrollState}, this, changeQuickRedirect, false, 3231,
                new Class[]{ScrollState.class}, void.class).isSupported) {
            return;
        }
        int toolbarHeight = mToolbarView.getHeight();
        final Scrollable scrollable = getCurrentScrollable();
        if (scrollable == null) {
            return;
        }
        int scrollY = scrollable.getCurrentScrollY();
        // DOWN, and UP while scrollY is below the toolbar height, go to showToolbar, which acts
        // only on a part-way offset. UP with scrollY at least the toolbar height hides it; for
        // example, scrollY 200 with a 120 px toolbar.
        if (scrollState == ScrollState.DOWN) {
            showToolbar();
        } else if (scrollState == ScrollState.UP) {
            if (toolbarHeight <= scrollY) {
                hideToolbar();
            } else {
                showToolbar();
            }
        } else {
            // Toolbar stopped part-way: snap it back to shown
            if (!toolbarIsShown() && !toolbarIsHidden()) {
                showToolbar();
            }
        }
    }

    private boolean toolbarIsShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3232,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Exact float comparison with 0; a part-way offset such as −0.5 counts as neither shown
        // nor hidden.
        return ViewHelper.getTranslationY(mInterceptionLayout) == 0;
    }

    private boolean toolbarIsHidden() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3233,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Exact comparison with minus the toolbar height, the lower end of moveToolbar's clamp.
        return ViewHelper.getTranslationY(mInterceptionLayout) == -mToolbarView.getHeight();
    }

    private void showToolbar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3234, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Animates to 0 only from a part-way offset; at exactly 0, or exactly −toolbar height,
        // nothing happens.
        if (!toolbarIsShown() && !toolbarIsHidden()) {
            animateToolbar(0);
        }
    }

    private void hideToolbar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3235, new Class[0],
                void.class).isSupported) {
            return;
        }
        // No check here; animateToolbar itself does nothing when the layout is already at the
        // target.
        animateToolbar(-mToolbarView.getHeight());
    }

    private void animateToolbar(final float toY) {
        if (PatchProxy.proxy(new Object[]{new Float(toY)}, this, changeQuickRedirect, false, 3236,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        float layoutTranslationY = ViewHelper.getTranslationY(mInterceptionLayout);
        // No animator is created when the layout already sits at toY.
        if (layoutTranslationY != toY) {
            ValueAnimator animator = ValueAnimator.ofFloat(layoutTranslationY, toY).setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (PatchProxy.proxy(new Object[]{valueAnimator}, this, patchRedirect, false, 3240,
                            new Class[]{ValueAnimator.class}, void.class).isSupported) {
                        return;
                    }
                    // Each frame applies the same three updates as a drag: the layout offset, the
                    // opposite view_toolbar offset, and the fade and margins from fixView.
                    float translationY = (Float) valueAnimator.getAnimatedValue();
                    ViewHelper.setTranslationY(mInterceptionLayout, translationY);
                    ViewHelper.setTranslationY(view_toolbar, -translationY);
                    fixView(translationY);

                }
            });
            animator.start();
        }
    }
}
