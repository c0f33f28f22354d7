/*
 * Supplies image pages for a banner pager. When more than one banner is present it reports
 * Integer.MAX_VALUE pages and maps each page back onto the list with a modulo, so swiping never
 * reaches an end. getView reuses one ImageView per recycled page, stores the banner on it under
 * R.id.top_banner, and loads its image. The click listener reads that banner back and routes the
 * tap by the URL's content and by the bannerType given at construction. The constructor,
 * setBanners, setLoop and clear keep loop and loopSize in step, because getRealPosition divides by
 * loopSize whenever loop is true. Most methods first ask PatchProxy through changeQuickRedirect2
 * and return its result when isSupported is true.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.entity.Banner;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.ListUtils;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.UmsAnalytics;
import com.talvotix.utils.BannerToTbUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class BannerPagerAdapter extends RecyclingPagerAdapter {

    private String tag = "BannerPagerAdapter";
    
    /**
     * Static, so a redirect registered here affects every instance of this adapter at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect2;

	/** 是否需要无限滚动 */
	private boolean loop;

	/**
	 * Held by reference, not copied: clear() empties this same List object, so the caller's list
	 * empties as well.
	 */
	private List<Banner> banners;
	private Activity activity;
	private int bannerType;
	
	/**
	 * The real banner count, used as the modulus in getRealPosition; it must be refreshed every
	 * time the list is replaced or emptied.
	 */
	private int loopSize;
	/**
	 * Used by the bannerType 4 category branch and by buildCategoryUrl to read the login state,
	 * token and user id.
	 */
	private Session session;
	private String cachedUrl;

	/**
	 * b must not be null, since b.size() is called directly. loop is turned on only for two or
	 * more banners, so a single banner gives getCount() == 1.
	 */
	public BannerPagerAdapter(Activity act, List<Banner> b, int bannerType) {
		activity = act;
		if (banners != null&&banners.size()>0) {
			banners.clear();
			banners = null;
		}
		banners = b;
		this.bannerType = bannerType;
		// loopSize is taken from the list here and is the divisor in getRealPosition.
		loopSize = ListUtils.size(banners);
		if (b.size() > 1) {
			loop = true;
		}
		session = Session.newInstance(act);
	}
	
	/**
	 * Recomputes loop from the new size, so a list of one banner turns looping off even after an
	 * earlier setLoop(true).
	 */
	public void setBanners(List<Banner> banners){
		if (!PatchProxy.proxy(new Object[]{banners}, this, changeQuickRedirect2, false, 225, new Class[]{List.class}, Void.TYPE).isSupported) {
			this.banners = banners;
			loopSize = ListUtils.size(banners);
			loop = loopSize > 1;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 226, new Class[0], Integer.TYPE);
		// With loop on, 3 banners report Integer.MAX_VALUE pages; with loop off they report 3.
		return proxy.isSupported ? ((Integer) proxy.result).intValue() : loop ? Integer.MAX_VALUE : ListUtils.size(banners);
	}
	
	/**
	 * 获取banner图的真实size
	 * */
	public int getRealCount(){
		// Returns the list size whether or not loop is on.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 227, new Class[0], Integer.TYPE);
		return proxy.isSupported ? ((Integer) proxy.result).intValue() : ListUtils.size(banners);
	}

	/**
	 * 获取banner图的真实位置
	 * @param position 实际位置
	 * @return banners的位置
	 */
	private int getRealPosition(int position) {
		// Example: with loopSize 3, page 7 maps to index 7 % 3 = 1. Without loop the page is used
		// as the index unchanged.
		return loop ? position % loopSize : position;
	}

	@Override
	public View getView(int position, View v, ViewGroup container) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), v, container}, this, changeQuickRedirect2, false, 228, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		ImageViewHolder holder;
		// A new page is a bare ImageView that fills the container and is stretched with FIT_XY.
		// The holder goes in the view's untagged slot and the banner in the R.id.top_banner slot,
		// so the two tags never overwrite each other.
		if (v == null) {
			holder = new ImageViewHolder();
			v = holder.imageView = new ImageView(activity);
			holder.imageView.setLayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			v.setTag(holder);
		} else {
			holder = (ImageViewHolder) v.getTag();
		}

		final Banner banner = banners.get(getRealPosition(position));
		holder.imageView.setTag(R.id.top_banner, banner);
		// Drops the listener left by the page's previous banner, so a banner without a valid href
		// is not clickable.
		holder.imageView.setOnClickListener(null);

		if (banner != null){
			String url = banner.getImgUrl();
			if (PriceUtil.isValidString(url)) {
				ImageLoaderUtils.displayImageScaledUniversal(url, holder.imageView,
						1, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
			}
		
			if(PriceUtil.isValidString(banner.getHrefUrl())){
				holder.imageView.setOnClickListener(new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View v) {
						// If AnnaReceiver.onMethodEnter returns true, onIntercept is called and
						// the click goes no further. Every other way out of this method calls
						// onMethodExit.
						if (AnnaReceiver.onMethodEnter("com.quasalia.adapter.BannerPagerAdapter$1", this, "onClick", new Object[]{v}, "V")) {
							AnnaReceiver.onIntercept("com.quasalia.adapter.BannerPagerAdapter$1", this, "onClick", new Object[]{v}, "V");
							return;
						}
						if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 232, new Class[]{View.class}, Void.TYPE).isSupported) {
							AnnaReceiver.onMethodExit("com.quasalia.adapter.BannerPagerAdapter$1", this, "onClick", new Object[]{v}, "V");
							return;
						}
						// Takes the banner from the tag that getView set on this view.
						Banner banner = (Banner) v.getTag(R.id.top_banner);
						UmsAnalytics.onEvent(activity, UmsAnalytics.homeBanner, String.valueOf(banner.getId()));

						if (PriceUtil.isValidString(banner.getHrefUrl())) {
							// Mall-more links switch MainActivity's tab instead of opening a page;
							// nothing happens when MainActivity.getInstance() is null.
							if (banner.getHrefUrl().contains("/quasalia/mallmore")) {
								if(MainActivity.getInstance() != null){
									AnalyticsUtil.onEvent(activity, "Home_scfh");
									MainActivity.getInstance().setCurAllMallTab(activity);
								}

							} else {
								String origin = StringUtils.getOrigin();
								String hrefUrl = banner.getHrefUrl();
								//需要区分www和api域名
								StringUtils.checkUrlDomain(hrefUrl, origin);
								banner.setHrefUrl(hrefUrl);

								// For tbsearch links with needLogin "1", a logged-out user is sent
								// to login with the banner attached and request code 303, and
								// nothing else opens. Otherwise the link is passed to
								// GendanManager with "41" and opened as a mall detail page.
								if (banner.getHrefUrl().contains("/home/tbsearch")) {

                                    String needLogin = banner.getNeedLogin();
                                    if (PriceUtil.isValidString(needLogin) && "1".equals(needLogin)) {
                                        //需要登录
                                        boolean isLogin = Session.newInstance(activity).isLogin();
                                        if (!isLogin) {
                                            PageNavigator.openLoginWithSerializable(activity, true, 303, "umeng_come_from", "", banner, 2);
                                            AnnaReceiver.onMethodExit("com.quasalia.adapter.BannerPagerAdapter$1", this, "onClick", new Object[]{v}, "V");
                                            return;
                                        }
                                    }
                                    AnalyticsUtil.onEvent(activity, "Home_tbfh");
								    String url = GendanManager.getInstance(activity).getGendanUrlWithUserId("41", banner.getHrefUrl());
								    PageNavigator.openMallDetailWithLogo(activity,
											StringUtils.appendClipBoard(url, activity), "淘宝网", "");
                                } else {

                                    // Every other link first uploads a click statistic. It then
                                    // calls gotoBannerGenDan with a source label picked by
                                    // bannerType and request code 303. A bannerType outside 1–6
                                    // only uploads the statistic.
                                    ApiConfig.getInstance().uploadEvent(ApiConfig.STATISTICS_BANNER, Session.newInstance(activity).getUserId(), String.valueOf(banner.getId()), "",
											UmsAnalytics.homeBanner, "", "click", origin);

									if (bannerType == 1) {
										BannerToTbUtil.getInstance().gotoBannerGenDan(activity, banner, "chaogaofan_homeBanner", 303);
									} else if (bannerType == 2) {
										BannerToTbUtil.getInstance().gotoBannerGenDan(activity, banner, "find_banner", 303);
									} else if (bannerType == 3) {
                                        BannerToTbUtil.getInstance().gotoBannerGenDan(activity, banner, "chaogaofan_upBanner", 303);
                                    } else if (bannerType == 4) {
                                        // In bannerType 4, homesort links open the category page
                                        // in a browser for a logged-in user, and only when
                                        // buildCategoryUrl returns a valid URL. A logged-out user
                                        // goes to login with request code 315 instead.
                                        if (banner.getHrefUrl().contains("http://m.shop.example/home/homesort?")) {
                                            if (session.isLogin()) {
                                                String categoryUrl = buildCategoryUrl();
                                                if (PriceUtil.isValidString(categoryUrl)) {
                                                    PageNavigator.openBrowser(activity, buildCategoryUrl(), "");
                                                }
                                            } else {
                                                PageNavigator.openLoginForResult(activity, true, 315, "umeng_come_from", "超高返-分类", null);
                                            }
                                        } else {
                                            BannerToTbUtil.getInstance().gotoBannerGenDan(activity, banner, "chaogaofan_downBanner", 303);
                                        }
                                    } else if (bannerType == 5) {
                                        BannerToTbUtil.getInstance().gotoBannerGenDan(activity, banner, "chaogaofan_footBanner", 303);
									} else if (bannerType == 6) {
										BannerToTbUtil.getInstance().gotoBannerGenDan(activity, banner, "midderBanner", 303);
									}
                                }
							}
						}
						AnnaReceiver.onMethodExit("com.quasalia.adapter.BannerPagerAdapter$1", this, "onClick", new Object[]{v}, "V");
					}
				});
			}
		}

		return v;
	}

	/**
	 * Reports the current looping state.
	 */
	public boolean isLoop() {
		return loop;
	}

	/**
	 * Looping is enabled only when loopSize > 0, which keeps the modulo in getRealPosition off
	 * zero. setLoop(true) with one banner gives Integer.MAX_VALUE pages that all map to index 0.
	 * Returns this, so calls can be chained.
	 */
	public BannerPagerAdapter setLoop(boolean loop) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(loop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect2, false, 229, new Class[]{Boolean.TYPE}, BannerPagerAdapter.class);
		if (proxy.isSupported) {
			return (BannerPagerAdapter) proxy.result;
		}
		this.loop = loop && loopSize > 0;
		notifyDataSetChanged();
		return this;
	}

	/**
	 * Caches the page's ImageView on the recycled view.
	 */
	private static class ImageViewHolder {
		ImageView imageView;
	}
	
	/**
	 * Does nothing when the list is null or already empty. Otherwise it empties the list in place
	 * and resets loopSize and loop together before refreshing.
	 */
	public void clear(){
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 230, new Class[0], Void.TYPE).isSupported && banners != null && banners.size() > 0) {
			banners.clear();
			loopSize = 0;
			loop = false;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Needs both a valid token and a valid user id, otherwise it returns null. The token has
	 * "&lgfz" appended and is Base64-encoded with Base64.DEFAULT, which ends the text with a
	 * newline; the result goes into the category URL with the user id and "-1".
	 */
	private String buildCategoryUrl(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 231, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String token = session.getToken();
		if (PriceUtil.isValidString(token) && PriceUtil.isValidString(session.getUserId())) {
			String tokenPara = token+"&lgfz";
			String base64Code = new String(Base64.encode(tokenPara.getBytes(), Base64.DEFAULT));
			return StringUtils.addCategoryPara(ApiConfig.getInstance().getCategoryUrl(), session.getUserId(), "-1", base64Code);
		} else {
            return null;
        }
	}


}
