/*
 * Binds the brand-area header of a list item. bindBrandPicture sizes a full-width brand picture
 * from dimensions parsed out of its URL and loads it. On tap it sends a statistics event and
 * redirects using the model's bp_ link fields. bindBannerList rebuilds a container with one
 * ratio-sized image per banner entry; each tap reports its position and redirects to that entry's
 * own target. Both methods read one TaeItemModel and use the Context given at construction, which
 * the click handlers cast to Activity.
 */
package com.oblatia.ecomain.binder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecobase.manager.EcoUserManager;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.view.ImageViewRatio;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.TaeItemHeadModel;
import com.oblatia.ecomain.model.TaeItemModel;
import com.oblatia.framework.ui.base.VelmefenController;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

/**
 * 品牌专场模块
 *
 */

public class BrandBannerBinder extends VelmefenController {
    /**
     * Handed to every PatchProxy.proxy call in this class; when the proxy result reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the screen width and the image loader context, and is cast to Activity as the host
     * for redirects, so a non-Activity context makes taps throw ClassCastException.
     */
    private Context context;
    //强制刷新
    private boolean forceRefresh;
    private boolean showBanner;
    private String tag;

    public BrandBannerBinder(Context context) {
        this.context = context;
    }

    public void bindBrandPicture(LoaderImageView imgBrandPic, final TaeItemModel model, final long brandAreaId, final long curBrandAreaId,long serverTime) {
        if (PatchProxy.proxy(new Object[]{imgBrandPic, model, new Long(brandAreaId), new Long(curBrandAreaId), new Long(serverTime)}, this, changeQuickRedirect, false, 10001, new Class[]{LoaderImageView.class, TaeItemModel.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the image sits directly inside a LinearLayout; any other parent's
        // layout params throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgBrandPic.getLayoutParams();
        int width = DeviceUtils2.getScreenWidth(context);
        // size holds width then height read from the picture URL; a 750 by 400 URL on a 1080-pixel
        // screen gives 1080 * 400 / 750 = 576, multiplying first so integer division loses less.
        int[] size = ImageUrlUtil.parseImageSizeFromUrl(model.brand_picture);
        if (size != null && size.length == 2) {
            layoutParams.height = ((width * size[1]) / size[0]);
        } else {
            // Without two parsed dimensions the height becomes zero dp.
            layoutParams.height = DeviceUtils2.dipToPx(context, 0.0F);
        }
        layoutParams.width = width;
        // Makes the new width and height take effect, and the same height is then requested from
        // the image loader.
        imgBrandPic.requestLayout();
        if (!StringUtils2.isNull(model.brand_picture)) {
            imgBrandPic.setVisibility(View.VISIBLE);
            ImageOptions options = new ImageOptions();
            options.defaultHolder = R.drawable.apk_quavolix_two;
            options.failureRes = R.drawable.apk_remind_noimage;
            options.failureRes = R.drawable.apk_quavolix_two;
            options.defaultColorId = R.color.black_f;
            options.width = width;
            options.height = layoutParams.height;
            ImageLoader2.getInstance().displayPainterUrl(context.getApplicationContext(), imgBrandPic, model.brand_picture, options, null);
        } else {
            imgBrandPic.setVisibility(View.GONE);
        }
        // The listener is attached even when the picture is hidden, so it only fires while the
        // view is visible.
        imgBrandPic.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When AnnaReceiver.onMethodEnter returns true the click goes to onIntercept and
                // nothing else runs; the other return paths report onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.controller.SpecialConcertController$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.controller.SpecialConcertController$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10003, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.controller.SpecialConcertController$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                MobclickAgent.onEvent(context, "ppzc-zcsm");
                EcoStatisticsManager.getInstance().ensureRootModel();
                // The click id is brandAreaId while the brand_area_id parameter carries the
                // model's next_brand_area_id, so the two values can differ.
                Map<String, Object> params = EcoStatisticsManager.getInstance().createParamsWithClickId(brandAreaId + "");
                params.put("brand_area_id", model.next_brand_area_id + "");
                params.put("cur_brand_area_id", curBrandAreaId + "");

                EcoStatisticsManager.getInstance().sendPageEvent("001000", 0, params);
                // Only the first banner entry's redirect_url is passed on; with no entries it
                // stays empty.
                List<TaeItemHeadModel> list = model.banner_picture_array;
                String redirectUrl = "";
                if (list != null && list.size() > 0) {
                    redirectUrl = list.get(0).redirect_url;
                }
                // bp_link_type and bp_redirect_type are strings converted by StringUtils2.toInt
                // before the redirect.
                EcoUserManager.getInstance().handleRedirect((Activity) context, StringUtils2.toInt(model.bp_link_type), model.bp_link_value, "", StringUtils2.toInt(model.bp_redirect_type), redirectUrl, model.shop_type);
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.controller.SpecialConcertController$1", this, "onClick", new Object[]{v}, "V");
            }
        });
    }

    // 将图片加载进 LinearLayout
    public void bindBannerList(LinearLayout lnBannerContainer, final TaeItemModel model, final long brandAreaId, final long curBrandAreaId,long serverTime) {
        if (PatchProxy.proxy(new Object[]{lnBannerContainer, model, new Long(brandAreaId), new Long(curBrandAreaId), new Long(serverTime)}, this, changeQuickRedirect, false, 10002, new Class[]{LinearLayout.class, TaeItemModel.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first stops repeated binds of the same container from stacking old banners.
        lnBannerContainer.removeAllViews();
        final List<TaeItemHeadModel> list = model.banner_picture_array;
        // Expects banner_picture_array to be non-null; an empty list hides the whole container.
        if (list.size() != 0) {
            lnBannerContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                TaeItemHeadModel headModel = list.get(i);
                final ImageViewRatio mImageViewRatio = new ImageViewRatio(context);
                LoaderImageView bannerImg = new LoaderImageView(context);
                // Both dimensions must be present and all digits so parseFloat cannot fail;
                // entries failing this get an image view and listener but are never attached, so
                // they do not appear.
                if (!StringUtils2.isNull(headModel.width) && !StringUtils2.isNull(headModel.height)
                        && TextUtils.isDigitsOnly(headModel.width) && TextUtils.isDigitsOnly(headModel.height)) {
                    // Width over height, so "750" and "300" give 2.5, which ImageViewRatio uses to
                    // size the banner.
                    float ratio = Float.parseFloat(headModel.width) / Float.parseFloat(headModel.height);
                    mImageViewRatio.setRelative(0);
                    mImageViewRatio.setRatio(ratio);
                    mImageViewRatio.addView(bannerImg);
                    lnBannerContainer.addView(mImageViewRatio);
                    ImageOptions options = new ImageOptions();
                    ImageLoader2.getInstance().displayPainterUrl(context, bannerImg, headModel.picture,
                            options, null);
                }
                // A final per-iteration reference lets each listener keep its own entry.
                final TaeItemHeadModel bannerItem = list.get(i);
                // The loop index stored here is read back in onClick as the event position.
                bannerImg.setTag(i);
                bannerImg.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.controller.SpecialConcertController$2", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.ecomain.controller.SpecialConcertController$2", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10004, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.ecomain.controller.SpecialConcertController$2", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        EcoStatisticsManager.getInstance().ensureRootModel();
                        // Statistics parameters start from the query string of this entry's
                        // redirect_url, then cur_brand_area_id is added.
                        Map params = ParamUtils.parseQueryParams(bannerItem.redirect_url);
                        params.put("cur_brand_area_id", curBrandAreaId + "");
                        // Unboxing the tag to int depends on the Integer index set above.
                        EcoStatisticsManager.getInstance().sendPageEvent("001000", (int) v.getTag(),
                                brandAreaId + "", params);
                        // Unlike the brand picture, each banner redirects with its own link,
                        // redirect and shop fields.
                        EcoUserManager.getInstance().handleRedirect((Activity) context, bannerItem.link_type, bannerItem.link_value, "", bannerItem.redirect_type, bannerItem.redirect_url, bannerItem.shop_type);
                        AnnaReceiver.onMethodExit("com.oblatia.ecomain.controller.SpecialConcertController$2", this, "onClick", new Object[]{v}, "V");
                    }
                });
            }
        } else {
            lnBannerContainer.setVisibility(View.GONE);
        }
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
