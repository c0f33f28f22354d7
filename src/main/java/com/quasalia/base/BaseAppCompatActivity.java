/*
 * Base activity that adds swipe-to-go-back and shake handling on top of AbsAppCompatActivity.
 * After the parent's creation, swipeInit moves the window's content into a SlidingPaneLayout whose
 * full opening calls onBackPressed, and a ShakeDetector instance is obtained. onPause removes this
 * activity as a shake listener. onShake does nothing here, leaving subclasses to react.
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

/**
 * Activity基类
 *
 */
public abstract class BaseAppCompatActivity extends AbsAppCompatActivity implements ShakeDetector.ShakeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ShakeDetector mDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 791, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the parent's setup is done before the content is
        // rewrapped.
        swipeInit();
        mDetector = ShakeDetector.getInstance((Context) this);
    }
    /*
	onPause() 在onDestroy()之前被调用
	 */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Unregisters on every pause, so shake events stop reaching this activity once it leaves
        // the foreground.
        if (mDetector != null) {
            mDetector.removeListener(this);
        }
    }

    @Override
    public void onShake() {
    }

    public View getSwipeView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 793, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // The decor view's first child is the window's root content, which becomes the sliding
            // panel.
            return ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void swipeInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        SlidingPaneLayout swipeWrapper = (SlidingPaneLayout) inflater.inflate(R.layout.swipe_decor_wrapper, null);
        ViewGroup swipeContainer = (ViewGroup) swipeWrapper.findViewById(R.id.swipe_container);
        View child = getSwipeView();
        ViewGroup parent = (ViewGroup) child.getParent();
        // Layout params are read before detaching, so the wrapper takes the child's old place and
        // size in the same parent.
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        parent.removeView(child);
        swipeContainer.addView(child);
        parent.addView(swipeWrapper, layoutParams);
        // The parent background, slider fade colour and window background are all set to 0, fully
        // transparent, so these views draw no tint or backdrop over the sliding panel.
        parent.setBackgroundColor(0);
        // Lollipop and later cast a shadow by elevation; earlier versions use the panel shadow
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            swipeContainer.setElevation(11.8f);
        } else {
            swipeWrapper.setShadowResource(R.drawable.panel_shadow);
        }
        swipeWrapper.setSliderFadeColor(0);
        swipeWrapper.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {

            @Override
            public void onPanelOpened(View panel) {
                if (PatchProxy.proxy(new Object[]{panel}, this, changeQuickRedirect, false, 795, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A fully opened pane means the user swiped the page aside, which is handled as a
                // back press.
                onBackPressed();
            }

            @Override
            public void onPanelClosed(View panel) {
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }
        });
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
