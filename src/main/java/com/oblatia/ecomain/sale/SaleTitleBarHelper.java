/*
 * Fills in and wires up the sale screens' title bars: a text or image title, a back arrow, and
 * left and right icon buttons whose pictures and tap targets come from a list of button records.
 * The text color, the back-arrow drawable and which of a button's two picture URLs is used are
 * decided by getBStyleMode first, and only then by whether the bar is the index style. Icon taps
 * go through bindTopImageClick, which records a statistics event in trackEvent and then dispatches
 * the redirect URL. setTitleText stores the shown text in searchKeyword, which the title tap set
 * up by bindBackAndSearch later sends with its search event. The class also shows and hides a
 * tagged channel-list fragment and loads title and banner images with fixed placeholders.
 */
package com.oblatia.ecomain.sale;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.StringUtil;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.TopTitleButtonDo;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ConnectionUtils;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.ui.sale.ChannelListFragment;
import com.oblatia.ecomain.ui.sale.SaleChannelActivity;
import com.oblatia.ecomain.ui.sale.SaleHomeActivity;
import com.oblatia.ecomain.ui.sale.SaleSignActivity;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.image.loader.AbstractImageLoader.ImageLoadCallback;
import com.oblatia.sdk.core.Logger;

import java.util.List;
import java.util.Map;

/**
 * 专场标题栏Helper类
 */
public class SaleTitleBarHelper {

    /**
     * Values of TopTitleButtonDo.type that put a button in the right or left slot. A record with
     * any other type matches neither branch below, so it is skipped.
     */
    public static final int TYPE_RIGHT = 1;// 右边
    public static final int TYPE_LEFT = 2;// 左边

    /**
     * Used by every method for resources, image loading and event dispatch, and kept for the
     * helper's lifetime.
     */
    private Context context;
    /**
     * Written only by setTitleText and read only in the title tap from bindBackAndSearch. The
     * search event therefore carries a keyword only if setTitleText ran with non-empty text before
     * the tap.
     */
    private String searchKeyword; //搜索关键字

    public Context getContext() {
        return context;
    }

    public SaleTitleBarHelper(Context context) {
        this.context = context;
    }

    /**
     * Sets up a TitleBarCommon bar. isBStyle holds only on an index page shown outside
     * SaleSignActivity, and getBStyleMode overrides it wherever both are tested. A null list of
     * buttons leaves the side layouts untouched.
     */
    public void bindTitleBar(final FragmentActivity activity, TitleBarCommon mCommonTitle, String title, String imageTitle, List<TopTitleButtonDo> topTitleButtonDos,
                             boolean isIndex) {
        // 首页 && 不在 SaleSignActivity
        boolean isBStyle = isIndex && !(activity instanceof SaleSignActivity);
        // A null bar ends the call before any lookup. The bar is expected to contain every
        // titlebar_bstyle id used below.
        if (mCommonTitle == null) {
            return;
        }
        TextView mBStyleTitle = (TextView) mCommonTitle.findViewById(R.id.titlebar_bstyle_title);
        LoaderImageView mBStyleImageTitle = (LoaderImageView) mCommonTitle.findViewById(R.id.titlebar_bstyle_image_title);
        // Traced: in B-style mode the color is black_at; otherwise isBStyle gives white_an and
        // anything else gives black_at. White is used only when getBStyleMode is false and
        // isBStyle is true.
        ViewUtils.setTextColorSkinned(activity, mBStyleTitle, getBStyleMode() ? R.color.black_at : isBStyle ? R.color.white_an : R.color.black_at);

        // title,为空使用默认文案
        String titleStr = TextUtils.isEmpty(title) ? activity.getResources().getString(R.string.eco_brand) : title;

        // Exactly one of the text and image titles is shown. A non-empty imageTitle wins, and the
        // text view is then hidden even though titleStr was built.
        if (TextUtils.isEmpty(imageTitle)) {
            ViewUtils.setVisibleOrGone(mBStyleTitle, true);
            ViewUtils.setVisibleOrGone(mBStyleImageTitle, false);
            mBStyleTitle.setText(titleStr);
        } else {// 图片title
            ViewUtils.setVisibleOrGone(mBStyleImageTitle, true);
            ViewUtils.setVisibleOrGone(mBStyleTitle, false);
            // With isFixedImageView false, loadImage sizes the view's width from the aspect ratio
            // read from the URL instead of using the 22dp square.
            loadImage(mBStyleImageTitle, imageTitle, ImageView.ScaleType.CENTER, false, null);
        }
        // On these three activities the back arrow takes the left edge, so left-type buttons are
        // not placed there (see the type test below).
        boolean isSpecialPage = activity instanceof SaleChannelActivity || activity instanceof SaleHomeActivity || activity instanceof SaleSignActivity;
        if (isSpecialPage) {
            ImageView mBStyleBack = (ImageView) mCommonTitle.findViewById(R.id.titlebar_bstyle_iv_back);
            // Uses the same choice as the text color: the white-style arrow only when isBStyle
            // holds and getBStyleMode is false, otherwise the black one.
            ViewUtils.setImageResourceSkinned(mBStyleBack, getBStyleMode() ? R.drawable.nav_btn_back_black : isBStyle ? R.drawable.nav_btn_back : R.drawable.nav_btn_back_black);
            ViewUtils.setVisibleOrGone(mBStyleBack, true);
            mBStyleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }

        // The side layouts are only ever made visible here and never hidden, so a layout shown by
        // an earlier call stays visible.
        if (topTitleButtonDos != null) {
            LinearLayout vLeftLayout = (LinearLayout) mCommonTitle.findViewById(R.id.titlebar_bstyle_left);
            LinearLayout vRightLayout = (LinearLayout) mCommonTitle.findViewById(R.id.titlebar_bstyle_right);
            for (int i = 0; i < topTitleButtonDos.size(); i++) {
                // Each record is handled in its own try, so an exception such as a failed view
                // cast skips only that button.
                try {
                    TopTitleButtonDo topTitleButtonDo = topTitleButtonDos.get(i);
                    if (topTitleButtonDo == null || TextUtils.isEmpty(topTitleButtonDo.redirect_url)) {
                        continue;
                    }
                    // Example: with getBStyleMode false and isBStyle true the button uses
                    // picture_url; every other combination uses fix_top_picture_url. An empty
                    // result skips the button.
                    String topTitleButtonUrl = getBStyleMode() ? topTitleButtonDo.fix_top_picture_url : (isBStyle ? topTitleButtonDo.picture_url : topTitleButtonDo.fix_top_picture_url);
                    if (TextUtils.isEmpty(topTitleButtonUrl)) {
                        continue;
                    }

                    LoaderImageView vImageView = null;
                    // 标题的位置，左边还是右边
                    if (topTitleButtonDo.type == TYPE_LEFT && !isSpecialPage) {
                        vImageView = (LoaderImageView) mCommonTitle.findViewById(R.id.titlebar_bstyle_left_icon);
                        ViewUtils.setVisibleOrGone(vLeftLayout, true);
                    } else if (topTitleButtonDo.type == TYPE_RIGHT) {
                        vImageView = (LoaderImageView) mCommonTitle.findViewById(R.id.titlebar_bstyle_right_icon);
                        ViewUtils.setVisibleOrGone(vRightLayout, true);
                    }

                    if (vImageView == null) {
                        continue;
                    }
                    // The icon loads at the fixed 22dp size. The click handler then picks its
                    // event id from this view's id.
                    bindImageLink(vImageView, topTitleButtonUrl);
                    bindTopImageClick(vImageView, topTitleButtonDo.redirect_url, isIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Binds only when the view, redirect and image link are all non-empty; otherwise the view is
     * left unchanged. The tap dispatches the redirect without a statistics event, unlike
     * bindTopImageClick.
     */
    public void bindImageAndRedirect(LoaderImageView mImageView, final String redirect_url, String imageLink) {

        if (mImageView != null && !TextUtils.isEmpty(redirect_url) && !TextUtils.isEmpty(imageLink)) {
            bindImageLink(mImageView, imageLink);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventSender.send(context, redirect_url);
                }
            });
        }
    }

    /**
     * 专场首页列表 TitleBar
     */
    public void bindHomeTopTitle(ViewGroup vTopBar, String title, String imageTitle, List<TopTitleButtonDo> topTitleButtonDos, boolean isIndex, boolean isBStyleIfDemolishing, boolean isHideLeftItem) {
        // A null header ends the call. The lookups below are expected to find the home_top ids in
        // this view group.
        if (vTopBar == null) {
            return;
        }
        TextView header_title = (TextView) vTopBar.findViewById(R.id.home_top_title);
        LoaderImageView headImageTitle = (LoaderImageView) vTopBar.findViewById(R.id.home_top_image_title);
        // White title text, and a red_b tab background when isBStyleIfDemolishing is set, are
        // applied only in the red-theme app or while connected. Otherwise the layout's own colors
        // stay.
        if (AppPackageChecker.isRedThemeApp() || ConnectionUtils.isConnected()) {
            RelativeLayout tabLayout = (RelativeLayout) vTopBar.findViewById(R.id.home_tab_title);
            if (isBStyleIfDemolishing) {
                tabLayout.setBackgroundResource(R.color.red_b);
            }
            header_title.setTextColor(getContext().getResources().getColor(R.color.white_a));
        }

        if (TextUtils.isEmpty(imageTitle)) {
            ViewUtils.setVisibleOrGone(header_title, true);
            ViewUtils.setVisibleOrGone(headImageTitle, false);
            // The title is set as passed. Unlike bindTitleBar, there is no default text when it is
            // empty.
            header_title.setText(title);
        } else {// 图片title
            ViewUtils.setVisibleOrGone(headImageTitle, true);
            ViewUtils.setVisibleOrGone(header_title, false);
            loadImage(headImageTitle, imageTitle, ImageView.ScaleType.CENTER, false, null);
        }

        LinearLayout vLeftLayout = (LinearLayout) vTopBar.findViewById(R.id.home_top_title_left);
        // Left visibility is set first from isHideLeftItem. The left-button branch requires
        // !isHideLeftItem, so a button can never re-show a hidden left layout.
        ViewUtils.setVisibleOrGone(vLeftLayout, !isHideLeftItem);

        LinearLayout vRightLayout = (LinearLayout) vTopBar.findViewById(R.id.home_top_title_right);
        if (topTitleButtonDos != null) {
            for (int i = 0; i < topTitleButtonDos.size(); i++) {
                try {
                    TopTitleButtonDo topTitleButtonDo = topTitleButtonDos.get(i);
                    if (topTitleButtonDo == null || TextUtils.isEmpty(topTitleButtonDo.redirect_url)) {
                        continue;
                    }
                    // The picture is chosen as in bindTitleBar, but it keys on
                    // isBStyleIfDemolishing rather than on the index style.
                    String topTitleButtonUrl = getBStyleMode() ? topTitleButtonDo.fix_top_picture_url : (isBStyleIfDemolishing ? topTitleButtonDo.picture_url : topTitleButtonDo.fix_top_picture_url);
                    if (TextUtils.isEmpty(topTitleButtonUrl)) {
                        continue;
                    }

                    LoaderImageView vImageView = null;
                    if (topTitleButtonDo.type == TYPE_LEFT && !isHideLeftItem) {
                        vImageView = (LoaderImageView) vTopBar.findViewById(R.id.home_top_title_left_icon);
                        ViewUtils.setVisibleOrGone(vLeftLayout, true);
                    } else if (topTitleButtonDo.type == TYPE_RIGHT) {
                        vImageView = (LoaderImageView) vTopBar.findViewById(R.id.home_top_title_right_icon);
                        ViewUtils.setVisibleOrGone(vRightLayout, true);
                    }

                    if (vImageView == null) {
                        continue;
                    }
                    bindImageLink(vImageView, topTitleButtonUrl);
                    // isIndex only selects which page id trackEvent enters before sending the
                    // event.
                    bindTopImageClick(vImageView, topTitleButtonDo.redirect_url, isIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解析标题,按「<爱心>」拆分,除第一段外每段前显示角标
     */
    public void setTitleParts(LinearLayout vParts, String content) {
        // Empty content hides the container. Otherwise its children are removed and rebuilt on
        // every call, so repeated calls do not stack views.
        if (StringUtil.isEmpty(content)) {
            vParts.setVisibility(View.GONE);
        } else {
            vParts.setVisibility(View.VISIBLE);
            vParts.removeAllViews();
            String[] titleParts = ParamUtils.split(content, "<爱心>");
            int len = titleParts.length;
            for (int i = 0; i < len; i++) {
                String title = titleParts[i];
                // Empty pieces add no view, but they still use up an index in the loop.
                if (StringUtil.isEmpty(title)) {
                    continue;
                }
                TextView tv = new TextView(getContext());
                tv.setTextSize(16);
                tv.setTextColor(getContext().getResources().getColor(R.color.red_b));
                tv.setSingleLine();
                // The mark depends on the array index and not on how many views were added. If the
                // first piece is empty, the first visible piece still gets the mark.
                if (i != 0) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.apk_ic_mark), null, null, null);
                }
                // setPadding works in pixels, so this is 10 px of right-hand space between pieces.
                tv.setPadding(0, 0, 10, 0);
                tv.setGravity(Gravity.CENTER);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setText(title);
                vParts.addView(tv);
            }
        }
    }

    /**
     * 返回按钮 和 搜索按钮触发事件回调
     */
    public void bindBackAndSearch(TitleBarCommon mCommonTitle, final FragmentActivity activity) {
        // There is no null guard here. mCommonTitle must be non-null and contain the back and
        // title ids.
        ImageView mBStyleBack = (ImageView) mCommonTitle.findViewById(R.id.titlebar_bstyle_iv_back);
        TextView mBStyleTitle = (TextView) mCommonTitle.findViewById(R.id.titlebar_bstyle_title);
        // The back arrow is visible only inside SaleHomeActivity. In B-style mode it is switched
        // to the black drawable before its visibility is set.
        boolean isBStyle = activity instanceof SaleHomeActivity;
        if (getBStyleMode()) {
            ViewUtils.setImageResourceSkinned(mBStyleBack, R.drawable.nav_btn_back_black);
        }
        ViewUtils.setVisibleOrGone(mBStyleBack, isBStyle);

        // 搜索
        mBStyleTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> param = EcoStatisticsManager.getInstance().createParams();
                if (!TextUtils.isEmpty(searchKeyword)) {
                    param.put("keyword", searchKeyword);
                }
                EcoStatisticsManager.getInstance().enterSource("002");
                EcoStatisticsManager.getInstance().sendPageEvent("023000", 0, param);

                EventSender.send(getContext().getApplicationContext(), "oblatia:///sale/search");
            }
        });

        // 返回
        mBStyleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * 设置搜索内容
     */
    public void setTitleText(TitleBarCommon mCommonTitle, String title) {
        // An empty title, or a bar without the title view, leaves both the text and searchKeyword
        // unchanged, so the previous keyword is kept.
        if (mCommonTitle == null) {
            return;
        }
        TextView mBStyleTitle = (TextView) mCommonTitle.findViewById(R.id.titlebar_bstyle_title);
        if (mBStyleTitle != null && !TextUtils.isEmpty(title)) {
            mBStyleTitle.setText(title);
            searchKeyword = title;
        }
    }

    /**
     * 加载标题上图片
     */
    public void bindImageLink(LoaderImageView vImageView, String imageLink) {
        // Title icons always load as a fixed 22dp square with FIT_CENTER. An empty link or a null
        // view loads nothing.
        if (vImageView != null && !TextUtils.isEmpty(imageLink)) {
            loadImage(vImageView, imageLink, ImageView.ScaleType.FIT_CENTER, true, null); // 载入目前图片
        }
    }


    /**
     * 加载图片
     */
    public void loadImage(final LoaderImageView imageView, String url, ImageView.ScaleType scaleType, boolean isFixedImageView, ImageLoadCallback callBack) {
        // A null view or empty URL returns before any options or layout are touched.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageOptions imgOptions = new ImageOptions();

        // While loading and on failure the view shows the transparent drawable, so nothing is
        // visible until the image arrives.
        imgOptions.defaultHolder = R.color.bg_transparent;
        imgOptions.failureRes = R.drawable.bg_transparent;
        imgOptions.defaultHolder = R.drawable.bg_transparent;
        // The fixed path applies the caller's scaleType. The aspect-ratio path below does not set
        // one.
        if (isFixedImageView) {
            imgOptions.width = context.getResources().getDimensionPixelSize(R.dimen.dp_value_22);
            imgOptions.height = context.getResources().getDimensionPixelSize(R.dimen.dp_value_22);
            imgOptions.scaleType = scaleType;
        } else {// 按图片宽高比设置宽度,不会出现拉伸
            // Width follows the URL's pixel size at the view's current layout height. Example: a
            // 300x100 URL with height 66 px gives 300/100*66+0.5 = 198.5, truncated to 198. The
            // view must sit in a RelativeLayout with a fixed pixel height.
            int[] imageWidthArray = ImageUrlUtil.parseWidthHeight(url);
            if (imageWidthArray != null && imageWidthArray.length == 2) {
                RelativeLayout.LayoutParams imageMarginParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                int height = imageMarginParam.height;
                int width = (int) ((float) imageWidthArray[0] / imageWidthArray[1] * height + 0.5);
                imageMarginParam.width = width;
                imageView.setLayoutParams(imageMarginParam);
                imageView.requestLayout();
            }
            // The request size comes from the view's present measured size. The width set above
            // takes effect only after the next layout pass.
            imgOptions.width = imageView.getWidth();
            imgOptions.height = imageView.getHeight();
        }
        // gif动画支持
        if (com.oblatia.framework.ui.photo.PhotoUtils.isGif(url)) {
            imgOptions.skipRegisterGif = false;
        }
        ImageLoader2.getInstance().displayPainterUrl(context, imageView, url, imgOptions, callBack);
    }

    /**
     * 装载顶部中间icon点击数据
     */
    public void bindTopImageClick(final LoaderImageView vImageView, final String redirect_url, final boolean isIndex) {
        if (vImageView == null || TextUtils.isEmpty(redirect_url)) {
            return;
        }
        // The event id depends on which icon view was tapped: both left icons send 025000 and both
        // right icons send 024000. A view with any other id sends no event but still dispatches
        // the redirect, which always happens after tracking.
        vImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.titlebar_bstyle_left_icon) {//title 左icon事件
                    trackEvent(redirect_url, "025000", isIndex);
                } else if (id == R.id.titlebar_bstyle_right_icon) { //title 右icon事件
                    trackEvent(redirect_url, "024000", isIndex);
                } else if (id == R.id.home_top_title_left_icon) {//标题 左icon事件
                    trackEvent(redirect_url, "025000", isIndex);
                } else if (id == R.id.home_top_title_right_icon) {// 标题 右icon事件
                    trackEvent(redirect_url, "024000", isIndex);
                }
                EventSender.send(context, redirect_url);
            }
        });
    }


    /**
     * 统计-标题按钮
     */
    private void trackEvent(String redirect_url, String eventStr, boolean isIndex) {
        // The redirect URL's query parameters are merged into the base parameters, so the event
        // carries them. Index and non-index differ only in the source entered before sending.
        Map<String, Object> param = EcoStatisticsManager.getInstance().createParams();
        param.putAll(ParamUtils.parseQueryParams(redirect_url));
        if (isIndex) {
            EcoStatisticsManager.getInstance().enterSource("002");// 首页page-id
            EcoStatisticsManager.getInstance().sendPageEvent(eventStr, 0, param);
        } else {
            EcoStatisticsManager.getInstance().enterSource("022");// 二级页page-id
            EcoStatisticsManager.getInstance().sendPageEvent(eventStr, 0, param);
        }
    }

    /**
     * 展示频道
     */
    public void showChannelList(FragmentManager fragmentManager, Bundle args, boolean isIndex, int viewId, final List<SaleChannelTypeDo> channelTypeDos, final ChannelListFragment.Controller channelListController) {
        // One fragment is kept per tag, index or special, so the two contexts have separate
        // instances. An existing fragment is shown with the slide animation and then given the new
        // args and channels; its controller stays the one set when it was created. Otherwise a new
        // fragment is added into the viewId container. commitAllowingStateLoss lets this run after
        // the state is saved, at the cost of the change not being restored.
        Logger.log(getClass().getSimpleName(), "showChannelListDialog: manager = " + fragmentManager);
        if (null != fragmentManager) {
            String tagName = isIndex ? "fragment_channel_list_index_tag" : "fragment_channel_list_special_tag";
            Fragment fragment = fragmentManager.findFragmentByTag(tagName);
            // A null args is replaced by an empty Bundle, so the fragment never receives null.
            if (args == null) {
                args = new Bundle();
            }
            if (null != fragment && fragment instanceof ChannelListFragment) {
                Logger.log(getClass().getSimpleName(), "showChannelListDialog: onClick fragment = " + fragment);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.channel_list_in, R.anim.channel_list_out);
                transaction.show(fragment).commitAllowingStateLoss();
                ((ChannelListFragment) fragment).setArgs(args);
                ((ChannelListFragment) fragment).updateChannels(channelTypeDos);
            } else {
                Logger.log(getClass().getSimpleName(), "showChannelListDialog: onClick null");
                ChannelListFragment channelListFragment = new ChannelListFragment();
                channelListFragment.setChannels(channelTypeDos);
                channelListFragment.setArguments(args);
                channelListFragment.setController(channelListController);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.channel_list_in, R.anim.channel_list_out);
                transaction.add(viewId, channelListFragment, tagName);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 关闭频道
     */
    public void hideChannelList(FragmentManager fragmentManager, boolean isIndex) {
        // Uses the same tag choice as showChannelList. Closing is left to the fragment's dismiss,
        // and nothing happens if no ChannelListFragment has that tag.
        Logger.log(getClass().getSimpleName(), "hideChannelListDialog: manager = " + fragmentManager);
        if (null != fragmentManager) {
            Fragment fragment = fragmentManager.findFragmentByTag(isIndex ? "fragment_channel_list_index_tag" : "fragment_channel_list_special_tag");
            if (null != fragment && fragment instanceof ChannelListFragment) {
                Logger.log(getClass().getSimpleName(), "hideChannelListDialog: onClick fragment = " + fragment);
                ((ChannelListFragment) fragment).dismiss();
            }
        }
    }

    /**
     * 加载banner图片
     */
    public void loadBannerImage(final LoaderImageView imageView, String url) {
        // Banners use banner_cover_icon as both placeholder and failure image. FIT_XY stretches
        // the image to the view bounds, and no request size is set.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageOptions imgOptions = new ImageOptions();
        imgOptions.defaultHolder = R.drawable.banner_cover_icon;
        imgOptions.failureRes = R.drawable.banner_cover_icon;
        imgOptions.defaultHolder = R.drawable.banner_cover_icon;
        imgOptions.scaleType = ImageView.ScaleType.FIT_XY;
        if (com.oblatia.framework.ui.photo.PhotoUtils.isGif(url)) { // gif动画支持
            imgOptions.skipRegisterGif = false;
        }
        ImageLoader2.getInstance().displayPainterUrl(context, imageView, url, imgOptions, null);
    }

    /**
     * True when either B-style package check passes. The title-bar methods then use dark text, the
     * black back arrow and fix_top pictures whatever the index flags are.
     */
    public boolean getBStyleMode() {
        if (AppPackageChecker.isMainBStyleApp() || AppPackageChecker.isOtherBStyleApp()) {
            return true;
        } else {
            return false;
        }
    }

}
