/*
 * Handles clicks on recommended products, reusing the list display of ProductRecommandAdapter with
 * display style 1. A click stamps the product with its 1-based position, category and module type
 * and logs analytics. It then routes the product: one with an activity URL opens a brand page, and
 * an unsold one opens a popup, the store's detail page or a common product page. Logged-out users
 * go to login carrying the product, and other products get only the stamping and analytics.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.ImageLoaderUtils;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PersonMatchOrderReporter;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.UmsAnalytics;
import com.braribex.entity.FirstAd;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RecommendAdapter extends ProductRecommandAdapter {

	public static ChangeQuickRedirect patchRedirect3;

	public RecommendAdapter(Activity activity, List<Recommand> list, List<FirstAd> first_ad, int recommand) {
		super(activity, list, first_ad, recommand);
		// Set after super returns, so the superclass constructor still sees its own value.
		// onRecommandClick copies it into the product's module type.
		this.displayStyle = 1;
	}

	@Override
	public void onRecommandClick(@NonNull Recommand product, int position) {
		// A null product does nothing.
		if (!PatchProxy.proxy(new Object[]{product, new Integer(position)}, this, patchRedirect3, false, 529, new Class[]{Recommand.class, Integer.TYPE}, Void.TYPE).isSupported && product != null) {
			this.reportPosition(position);
			// Stored 1-based: list position 0 becomes 1, and this is the value later sent as text
			// with the click report.
			product.setPosition(position + 1);
			product.setCategoryPosition(this.sourceIndex);
			product.setCategoryName(this.sourceName);
			product.setModuleType(this.displayStyle);
			String checkOrigin = StringUtils.getOrigin();
			UmsAnalytics.onEvent(this.activity, UmsAnalytics.clickItem, product.getID());
			if (PriceUtil.isValidString(product.getActivityUrl())) {
				String activityUrl = product.getActivityUrl();
				// The marker is appended once. For example, a URL ending in id=7 becomes
				// ...id=7&fromjiujiu=1, while a URL already containing the marker is left alone.
				if (!activityUrl.contains("fromjiujiu=1")) {
					activityUrl = activityUrl + "&fromjiujiu=1";
				}

				activityUrl = StringUtils.checkUrlDomain(activityUrl, checkOrigin);
				product.setActivityUrl(activityUrl);
				if (session.isLogin()) {
					AnalyticsUtil.onEvent(this.activity, "Home_sp");
					PageNavigator.openBrandPageWithRecommand(this.activity, product.getActivityUrl(), "", product);
				} else {
					// Request code 302 marks a login started from the activity-URL branch; 301
					// marks one from the unsold-product branch below.
					PageNavigator.openLoginWithSerializable(this.activity, true, 302, "umeng_come_from", "9块9商品", product, 1);
				}
			} else if ("False".equals(product.getIsSoldOut())) {
				String productType = product.getProductType();
				if ("zhekou".equals(productType) || "quasalia".equals(productType)) {
					product.setNotShowPopAnimationView(true);
				}

				if (session.isLogin()) {
					AnalyticsUtil.onEvent(this.activity, "Home_sp");
					String mallIconUrlConfig = session.getMallIconConfig();
					if (PriceUtil.isValidString(mallIconUrlConfig)) {
						// The logo URL is built only when the configured template passes
						// PriceUtil.isValidString.
						product.setMallIconUrl(ImageLoaderUtils.buildLogoUrl(mallIconUrlConfig, product.getSourceMall(), 4));
					}

					product.setAppPromotionUrl(StringUtils.checkUrlDomain(product.getAppPromotionUrl(), checkOrigin));
					// When the popup is shown, neither navigation nor the click report happens
					// from here.
					if (this.bottomPopUps != null && this.bottomPopUps.canShow(product)) {
						this.bottomPopUps.show(product, product.getMallIdentifier(), 0);
					} else {
						PersonMatchOrderReporter.reportMatchOrder(this.activity, product);
						// When showTaobaoDetail returns false, the click is recorded and the
						// common product page opens with the promotion URL.
						boolean isLogin = TaobaoUtil.getInstance().showTaobaoDetail(this.activity, product);
						if (!isLogin) {
							TaobaoUtil.getInstance().productClick(this.activity, product.getProductType(), product.getMallProductID(), product.getMallIdentifier());
							String cpsUrl = product.getAppPromotionUrl();
							PageNavigator.openCommonProduct(this.activity, null, product, "come_from_app_cgf_product", cpsUrl, product.getMallIdentifier());
						}

						// Runs whether or not the store detail opened.
						TrackingHelper.reportClick(product.getAppPromotionUrl(), Session.newInstance(this.activity).getUserId(), product.getID(), "", ApiConfig.CLICK_SOURCE_RECOMMEND, String.valueOf(product.getPosition()), this.sourceName);
					}
				} else {
					PageNavigator.openLoginWithSerializable(this.activity, true, 301, "umeng_come_from", "9块9商品", product, 1);
				}
			}
		}
	}

}
