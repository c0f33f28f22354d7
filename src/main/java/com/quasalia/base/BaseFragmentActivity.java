/*
 * Base activity that makes its content swipe-to-dismiss. During onCreate it moves the view from
 * getSwipeView into the container of an inflated SlidingPaneLayout. The whole decor view fades as
 * the pane slides, and onBackPressed is called once the pane is fully opened. It also gets the
 * shared ShakeDetector in onCreate and removes itself as a listener in onPause. onShake and the
 * three setup hooks are left empty for subclasses. Methods with a PatchProxy check skip their own
 * body when the redirect reports it handled the call.
 */
package com.quasalia.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasalia.R;
import com.quasalia.api.ShakeDetector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseFragmentActivity extends AbsFragmentActivity implements ShakeDetector.ShakeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onCreate; onPause checks it for null before removing this listener.
     */
    private ShakeDetector mDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 821, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mDetector = ShakeDetector.getInstance((Context) this);
        swipeInit();
    }

    @Override
    public void setContentView() {
    }

    @Override
    public void initializeData() {
    }

    @Override
    public void initializeViews() {
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (mDetector != null) {
            // While paused, this activity is no longer registered with the detector.
            mDetector.removeListener(this);
        }
    }

    @Override
    public void onShake() {
    }

    public View getSwipeView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 823, new Class[0], View.class);
        // By default the swipeable view is the decor view's first child; an override may choose
        // another view, whose parent must be a ViewGroup because swipeInit casts it.
        return result.isSupported ? (View) result.result : ((ViewGroup) this.getWindow().getDecorView()).getChildAt(0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void swipeInit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 824, new Class[0], Void.TYPE).isSupported) {
            // The wrapper is inflated with no parent so it can be added to the decor later with
            // the content's original layout params.
            LayoutInflater inflater = (LayoutInflater)this.getSystemService("layout_inflater");
            final SlidingPaneLayout panelLayout = (SlidingPaneLayout)inflater.inflate(R.layout.swipe_decor_wrapper, (ViewGroup)null);
            ViewGroup mSwipeAbleFrameLayout = (ViewGroup)panelLayout.findViewById(R.id.swipe_container);
            View swipeView = this.getSwipeView();
            ViewGroup decor = (ViewGroup)swipeView.getParent();
            ViewGroup.LayoutParams params = swipeView.getLayoutParams();
            // The content must leave the decor before joining the swipe container, because Android
            // throws when a view that already has a parent is added again; the pane then takes the
            // freed place with the content's layout params.
            decor.removeView(swipeView);
            mSwipeAbleFrameLayout.addView(swipeView);
            decor.addView(panelLayout, params);
            // The decor here, and the window background at the end of this method, are set to
            // color 0 (transparent), so nothing is painted behind the sliding content.
            decor.setBackgroundColor(0);
            // setElevation exists only from Lollipop, which is why swipeInit carries @TargetApi;
            // older releases get a drawable shadow on the pane instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mSwipeAbleFrameLayout.setElevation(11.8F);
            } else {
                panelLayout.setShadowResource(R.drawable.panel_shadow);
            }

            // A fade color of 0 means the pane applies no tint while sliding.
            panelLayout.setSliderFadeColor(0);
            panelLayout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                    if (!PatchProxy.proxy(new Object[]{panel, new Float(slideOffset)}, this, changeQuickRedirect, false, 825, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
                        // Alpha falls linearly with the slide: an offset of 0.25 gives 0.75, and a
                        // fully opened pane (1.0) gives 0.
                        BaseFragmentActivity.this.getWindow().getDecorView().setAlpha(1.0F - slideOffset);
                    }
                }

                //开了划返回的menu页面
                @Override
                public void onPanelOpened(View panel) {
                    if (!PatchProxy.proxy(new Object[]{panel}, this, changeQuickRedirect, false, 826, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Swiping the pane fully open is handled like a back press, which by
                        // default finishes the activity.
                        BaseFragmentActivity.this.onBackPressed();
                    }
                }

                @Override
                public void onPanelClosed(View panel) {
                }
            });
            this.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        }
    }
}
