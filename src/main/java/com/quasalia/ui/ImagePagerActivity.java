/*
 * Full-screen pager over an array of image URLs, one ImageDetailFragment per page, with a text
 * indicator showing the current page and the total. The URLs and start index come from the intent
 * extras image_urls and image_index. After recreation, a position saved in onSaveInstanceState
 * takes precedence over the intent index. initializeViews builds the adapter, sets the indicator
 * and registers the page listener before jumping to the start page, and finish adds an exit
 * animation.
 */
package com.quasalia.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.fragment.ImageDetailFragment;
import com.quasalia.view.HackyViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImagePagerActivity extends AbsFragmentActivity {

    /**
     * Bundle key for the current page; written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    public static ChangeQuickRedirect changeQuickRedirect;

    private HackyViewPager mPager;
    private int pagerPosition;
    /**
     * Set once a saved position was read, so initializeData does not overwrite it with the
     * intent's index.
     */
    private boolean positionRestored;
    private TextView indicator;

    private String[] urls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1711,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read before super.onCreate, so the restored position and flag are in place before
        // anything the superclass runs.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
            positionRestored = true;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1712, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.activity_image_pager);
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1713, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Without extras, both fields keep their defaults: page 0 and a null urls array, which the
        // adapter counts as zero pages.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (!positionRestored) {
                pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
            }
            urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        }


    }

    @Override
    public void initializeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1714, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }


        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(
                getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);

        // Starts at page 1; when the start page is not 0, the setCurrentItem call below changes
        // the page and the listener rewrites the text.
        CharSequence text = getString(R.string.image_viewpager_indicator, 1,
                mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1717,
                        new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // position is zero-based. Page index 0 of 4 shows as 1 and 4.
                CharSequence text = getString(R.string.image_viewpager_indicator,
                        position + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }

        });

        // Runs after the listener is registered, so a start page other than 0 fires
        // onPageSelected; for index 2 of 5 pages the indicator gets 3 and 5.
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 1715,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Stores the page shown now, not the one first opened, so recreation returns to where the
        // user was.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }


    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1716, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Applied after super.finish: no enter animation for the screen beneath, and scale_to_exit
        // for this one.
        overridePendingTransition(0, R.anim.scale_to_exit);
    }


    /**
     * State adapter: pages far from the current one have their fragments destroyed and their saved
     * state kept, so only nearby images stay in memory.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] urls;


        public ImagePagerAdapter(FragmentManager fm, String[] urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // A null array gives an empty pager instead of an exception.
            return urls == null ? 0 : urls.length;
        }


        @Override
        public Fragment getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1718,
                    new Class[]{int.class}, Fragment.class);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
            // The pager only asks for positions below getCount, so here urls is non-null and the
            // index is in range.
            String url = urls[position];
            return ImageDetailFragment.newInstance(url);
        }

    }
}
