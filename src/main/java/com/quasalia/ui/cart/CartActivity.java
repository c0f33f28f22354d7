/*
 * Runs the savings shopping cart screen: a pager that cannot be swiped, holding one cart fragment,
 * with a plain title shown in place of the tab strip. setContentView adds a spacer under the
 * status bar. prepareData then builds the view references, the fragment list and the tab and pager
 * wiring, in that order, because the adapter wraps the list. On resume, and after a login result,
 * the list is rebuilt if the app login state changed, and the cart fragment's refresh is started.
 * The isFromLogin flag is set in onActivityResult, which runs before onResume, so the next resume
 * skips a second refresh after the login path has already refreshed.
 */
package com.quasalia.ui.cart;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.d.b;
import com.common.utils.StatusBarUtil;
import com.quasalia.R;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.base.AbsFragment;
import com.quasalia.ui.cart.adapter.FragmentListPagerAdapter;
import com.quasalia.ui.cart.entity.SaveMoneyCartEntity;
import com.quasalia.ui.cart.fragment.SaveMoneyCartFragment;
import com.quasalia.utils.DisplayUtils;
import com.quasalia.utils.LauncherHelper;
import com.quasalia.utils.ShoppingCartClickUtil;
import com.quasalia.view.NoScrollViewPager;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.UMengUtils;
import com.library.util.Logger;
import com.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

public class CartActivity extends AbsAppCompatActivity {
    /**
     * Titles are looked up by pager position in CartTabViewFactory, so each fragment added in
     * initFragmentList needs an entry here at the same index.
     */
    private String[] cartTitle = {"省钱购物车"};
    private SmartTabLayout smartTabLayout;
    private FragmentListPagerAdapter adapter;
    private ArrayList<AbsFragment> fragmentList;
    private ShoppingCartClickUtil shoppingCartClickUtil;
    /**
     * Number of pages, set to 1 whenever the list is rebuilt; it picks the title mode in
     * updateSmartTab and bounds the loop in initTabStatus.
     */
    private int categoryNum;
    /**
     * Login state seen at the last rebuild; it starts false and is compared with
     * mSession.isLogin() to detect a change.
     */
    private boolean loginState;
    /**
     * Stays true until the first onResume completes, so the first initFragmentList call builds the
     * list even when a logged-out state equals the default loginState.
     */
    private boolean isFirstCreate = true;
    private boolean isFromLogin = false; //是否从登录时过来的
    private View mStatusBarFix;
    private int mStatusHeight;
    private NoScrollViewPager mNoScrollViewPager;
    private ImageView mIvBack;
    private TextView mTvCart;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_cart);
        StatusBarUtil.setLightStatusBar(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The value assigned here becomes the pixel height of the spacer view below.
            mStatusHeight = b.e(this);
            mStatusBarFix = findViewById(R.id.status_bar_fix);
            mStatusBarFix.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, mStatusHeight));
            // On MIUI, Flyme or Android 6.0 and later, the spacer is white at alpha 0 and only
            // reserves space; other systems get a translucent status bar with the spacer drawn
            // half opaque behind it.
            if (StatusBarUtil.isMiui() || StatusBarUtil.isFlyme()
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                mStatusBarFix.setAlpha(0f);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_fix_color));
                mStatusBarFix.setAlpha(0.5f);
            }
        }
    }

    @Override
    public void initializeViews() {
        initListener();
    }

    @Override
    public void prepareData() {
        // The helper is kept for onActivityResult, which hands it the cart entry returned with
        // request code 301.
        shoppingCartClickUtil = new ShoppingCartClickUtil(mActivity);
        // initView must run before initTabLayout, which uses the tab layout and pager it finds.
        // initFragmentList must also run first, because the adapter is built over fragmentList.
        initView();
        initFragmentList();
        initTabLayout();
    }

    /**
     * 首次创建或登录状态变化时重建购物车页面列表
     */
    private void initFragmentList() {
        boolean login = mSession.isLogin();
        // Example: on the first call while logged out, login is false and equals loginState, but
        // isFirstCreate forces the build. After the user logs in, true differs from false and the
        // list is rebuilt. With no change after the first resume, the existing fragment is kept.
        if (loginState != login || isFirstCreate) {
            if (fragmentList == null) {
                fragmentList = new ArrayList<>();
            } else {
                // The same list instance is cleared rather than replaced, since the adapter holds
                // this reference and reads the new contents after notifyDataSetChanged.
                fragmentList.clear();
            }

            SaveMoneyCartFragment saveMoneyCartFragment = new SaveMoneyCartFragment();
            fragmentList.add(saveMoneyCartFragment);
            categoryNum = 1;

            // This is skipped on the first build, when the adapter does not exist yet, and runs
            // only on a real login change afterwards.
            if (loginState != login && !isFirstCreate && adapter != null) {
                adapter.notifyDataSetChanged();
            }

            loginState = login;
        }
    }

    private boolean isTbAuth() {
        return TaobaoUtil.getInstance().isAlibcLogin();
    }

    @Override
    public void initializeData() {

    }

    /**
     * 初始化控件
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCart = (TextView) findViewById(R.id.tv_cart);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.smartTabLayout);
        mNoScrollViewPager = (NoScrollViewPager) findViewById(R.id.no_scroll_vp);
        mTvCart.setVisibility(View.VISIBLE);
        smartTabLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the single title text for one page and the tab strip for more, matching the initial
     * state set in initView.
     */
    private void updateSmartTab() {
        if (categoryNum == 1) {
            mTvCart.setVisibility(View.VISIBLE);
            smartTabLayout.setVisibility(View.GONE);
        } else {
            mTvCart.setVisibility(View.GONE);
            smartTabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化tab和ViewPager
     */
    private void initTabLayout() {
        CartTabViewFactory tabViewFactory = new CartTabViewFactory();
        smartTabLayout.setCustomTabView(tabViewFactory);
        smartTabLayout.a(true, R.id.tvTab, 0);
        //设置是否包裹tablayout， 也就是是否像网易新闻那样可以左右滑动
        smartTabLayout.setDistributeEvenly(false);

        //设置适配器
        adapter = new FragmentListPagerAdapter<>(getSupportFragmentManager(), fragmentList);
        mNoScrollViewPager.setAdapter(adapter);
        //设置viewPager不可以滑动
        mNoScrollViewPager.setScrollble(false);
        smartTabLayout.setViewPager(mNoScrollViewPager);

    }

    /**
     * Gives the current page's tab the main color and the others black, and adds a 20dp right
     * margin to the first tab. Any exception is reported through UMengUtils and swallowed.
     */
    public void initTabStatus() {
        int dynamicCategorySize;
        try {
            if (smartTabLayout == null || mNoScrollViewPager == null) {
                return;
            }
            dynamicCategorySize = categoryNum;
            for (int i = 0; i < dynamicCategorySize; i++) {
                View view = smartTabLayout.a(i);
                if (view != null) {
                    if (i == 0) {
                        ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(0, 0, DisplayUtils.dpToPx(this, 20.0F), 0);
                    }
                    TextView tab = (TextView) view.findViewById(R.id.tv_cart_tab);
                    if (i == mNoScrollViewPager.getCurrentItem()) {
                        tab.setTextColor(ActivityCompat.getColor(this, R.color.common_main_color));
                    } else {
                        tab.setTextColor(ActivityCompat.getColor(this, R.color.black));
                    }
                }
            }
        } catch (Exception e) {
            UMengUtils.reportTryCatchException(this, e);
            e.printStackTrace();
        }
    }

    /**
     * Inflates cart_tab for each position and sets its title from cartTitle, so the position must
     * be lower than cartTitle.length.
     */
    class CartTabViewFactory implements SmartTabLayout.g {
        private LayoutInflater inflater;

        public CartTabViewFactory() {
            inflater = LayoutInflater.from(CartActivity.this);
        }

        @Override
        public View a(ViewGroup container, int position, PagerAdapter adapter) {
            View tab = inflater.inflate(R.layout.cart_tab, container, false);
            TextView tvCartTab = (TextView) tab.findViewById(R.id.tv_cart_tab);
            tvCartTab.setText(cartTitle[position]);
            return tab;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        doBackGround();
        super.onResume();
        // Cleared after the first resume, so later initFragmentList calls rebuild only when the
        // login state changes.
        if (isFirstCreate) {
            isFirstCreate = false;
        }
    }

    private void doBackGround() {
        // Refreshes on resume only when not returning from the login flow, when
        // LauncherHelper.isAppRunning is set, and when isTbAuth holds.
        if (!isFromLogin && LauncherHelper.isAppRunning && isTbAuth()) {
            initFragmentList();
            Logger.debug("getCartData doBackGround");
            refresh();
        }
        //如果是从登录回来的话最后将该参数置为false
        if (isFromLogin) {
            isFromLogin = false;
        }
    }

    private boolean isLoginAndTbAuth() {
        boolean result = false;
        if (mSession.isLogin() && TaobaoUtil.getInstance().isAlibcLogin()) {
            result = true;
        }
        return result;
    }

    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * For each cart fragment that is flagged as coming back from authorization, the flag is
     * cleared and the method returns. That one refresh is skipped, and so are any fragments after
     * it.
     */
    private void refresh() {
        if (fragmentList == null || fragmentList.size() == 0) {
            return;
        }
        int size = fragmentList.size();
        for (int i = 0; i < size; i++) {
            AbsFragment fragment = fragmentList.get(i);
            if (fragment != null && fragment instanceof SaveMoneyCartFragment) {
                SaveMoneyCartFragment saveMoneyCartFragment = (SaveMoneyCartFragment) fragment;
                if (saveMoneyCartFragment.getIsFromAuthorize()) {
                    saveMoneyCartFragment.setIsFromAuthorize(false);
                    return;
                }
                cartFragmentXRefresh(saveMoneyCartFragment);
            }
        }
    }

    /**
     * The second call is given the header height minus 100dp in pixels. For example, a 300px
     * header at density 2 gives 300 - 200 = 100.
     */
    private void cartFragmentXRefresh(SaveMoneyCartFragment cartFragment) {
        XRefreshView xRefreshView = cartFragment.getRefreshView();
        XRefreshLayout xRefreshLayout = cartFragment.getRefreshLayout();
        xRefreshView.f();
        xRefreshView.a(xRefreshLayout.getHeaderHeight() - DisplayUtils.dpToPx(this, 100.0F), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 0, which equals Activity.RESULT_CANCELED, with non-null data and a true
        // if_login extra is handled.
        if (resultCode == 0 && data != null) {
            boolean if_login = data.getBooleanExtra("if_login", false);
            if (if_login) {
                //如果是从登陆和授权状态回来的时候，重新查询购物车数据
                if (requestCode == 325) {
                    isFromLogin = true;
                    // If getTbAuthorizationPlan is false and the account is not yet authorized, a
                    // login is started and its callback decides whether to refresh. If it is true,
                    // no login is prompted and a refresh happens only when already authorized.
                    // Either way loginUpdate rebuilds the list when the state changed.
                    if (!mSession.getTbAuthorizationPlan()) {
                        if (TaobaoUtil.getInstance().isAlibcLogin()) {
                            loginUpdate(true);
                        } else {
                            TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                                @Override
                                public void onSuccess(int i) {
                                    loginUpdate(true);
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    loginUpdate(false);
                                }
                            });
                        }
                    } else {
                        if (TaobaoUtil.getInstance().isAlibcLogin()) {
                            loginUpdate(true);
                        } else {
                            loginUpdate(false);
                        }
                    }
                }

                //去登录回来以后判断如果是点击自建购物车上面的事件回调跳转如果是加购或者直接购买刷新数据
                else if (requestCode == 301) {
                    // The cast fails if the cgfData extra is another type, and the entity is null
                    // if the extra is absent.
                    SaveMoneyCartEntity.ShopEntity.CartEntity cartEntity = (SaveMoneyCartEntity.ShopEntity.CartEntity) data.getSerializableExtra("cgfData");
                    shoppingCartClickUtil.onClickEventLogic(cartEntity);
                }
            }
        }
    }

    /**
     * Rebuilds the list on a login state change and refreshes the cart only when isLogin is true.
     */
    private void loginUpdate(boolean isLogin) {
        initFragmentList();
        if (isLogin) {
            Logger.debug("getCartData loginUpdate");
            refresh();
        }
    }

    /**
     * Returns 0 before the pager has been found, so getCurrentFragment then asks for the first
     * page.
     */
    public int getTabCurrentIndex() {
        if (mNoScrollViewPager != null) {
            return mNoScrollViewPager.getCurrentItem();
        }
        return 0;
    }

    public AbsFragment getCurrentFragment() {
        return getFragment(getTabCurrentIndex());
    }

    public AbsFragment getFragment(int pagerIndex) {
        // Returns null for an index at or past the end of the list, or for a null entry. It needs
        // a non-negative index and a fragmentList already built by prepareData.
        return pagerIndex < fragmentList.size() && fragmentList.get(pagerIndex) != null ? fragmentList.get(pagerIndex) : null;
    }

    @Override
    public void onPause() {
        super.onPause();
        LauncherHelper.isAppProcessRunning(this);
    }

}
