/*
 * Binds one coupon from a SpecialCouponAdapter into a header card. bindData looks the coupon up by
 * position, then sets the card's left margin, its background picture, its texts and a click
 * listener, in that order. The brand area id and category id from the constructor go into the
 * statistics sent on a tap. A tap checks the coupon's start and end times against the current time
 * in seconds, showing a toast and stopping outside that window, and otherwise reports a click
 * event and opens the coupon's redirect URL.
 */
package com.oblatia.ecomain.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.widget.recycle.BaseViewHolder;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.CouponTabModel;
import com.oblatia.ecomain.ui.adapter.SpecialCouponAdapter;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

import java.util.Map;

/**
 * @des header hodler 优惠券样式
 */
public class HeaderCouponHolder extends BaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout rootLayout;
    private LoaderImageView backgroundImage;
    private TextView discountText;    // 折扣
    private TextView mainTitleText; // 标题
    private TextView subTitleText;  // 副标题
    private long brandAreaId;
    private int categoryId;

    public HeaderCouponHolder(View view, long brandAreaId, int categoryId) {
        super(view);
        this.brandAreaId = brandAreaId;
        this.categoryId = categoryId;
    }

    @Override
    public void initView(View view) {
        // Each method in this class starts with the same PatchProxy check: when the proxy reports
        // the call as supported, the method returns at once and its own body does not run.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10092, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // initView must have run before bindData, since updateMargin, loadBackground, bindText and
        // bindClickListener all use these views.
        rootLayout = view.findViewById(R.id.coupon_root);
        backgroundImage = view.findViewById(R.id.coupon_bg);
        discountText = view.findViewById(R.id.coupon_discount);
        mainTitleText = view.findViewById(R.id.coupon_main_title);
        subTitleText = view.findViewById(R.id.coupon_sub_title);
    }

    public void bindData(SpecialCouponAdapter adapter, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, new Integer(position)}, this, changeQuickRedirect, false, 10093, new Class[]{SpecialCouponAdapter.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The cast assumes the adapter item at this position is a CouponTabModel.Coupon;
        // loadBackground and bindText each check it for null.
        CouponTabModel.Coupon coupon = (CouponTabModel.Coupon) adapter.getItem(position);
        updateMargin(position);
        loadBackground(coupon);
        bindText(coupon);
        bindClickListener(coupon, position, brandAreaId, categoryId);
    }

    private void loadBackground(CouponTabModel.Coupon coupon) {
        if (PatchProxy.proxy(new Object[]{coupon}, this, changeQuickRedirect, false, 10094, new Class[]{CouponTabModel.Coupon.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no background URL no request is made, and backgroundImage shows the default background.
        if (coupon != null && !StringUtils2.isEmpty(coupon.background_picture)) {
            ViewGroup.LayoutParams imageParams = backgroundImage.getLayoutParams();
            ImageOptions options = new ImageOptions();
            options.defaultHolder = R.drawable.special_coupon_bg;
            options.failureRes = R.drawable.special_coupon_bg;
            options.failureRes = R.drawable.special_coupon_bg;
            options.defaultHolder = R.drawable.special_coupon_bg;
            // The decode size comes from backgroundImage's layout params.
            options.width = imageParams.width;
            options.height = imageParams.height;

            // Both the placeholder and the failure image are special_coupon_bg, so while loading
            // and after a failed load the card looks the same as one with no URL.
            ImageLoader2.getInstance().displayPainterUrl(getContext(),
                    backgroundImage, coupon.background_picture, options, null);
        } else {
            // Setting the default here also replaces a picture left in the view by an earlier
            // bind.
            backgroundImage.setImageResource(R.drawable.special_coupon_bg);
        }
    }

    private void bindText(CouponTabModel.Coupon coupon) {
        if (PatchProxy.proxy(new Object[]{coupon}, this, changeQuickRedirect, false, 10095, new Class[]{CouponTabModel.Coupon.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null coupon the three texts keep whatever they showed before.
        if (coupon != null) {
            discountText.setText(ParamUtils.floatToString(coupon.coupon_amount));
            mainTitleText.setText(coupon.title);
            subTitleText.setText(coupon.sub_title);
        }
    }

    /**
     * 更新第一个的左外边距
     */
    private void updateMargin(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10096, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The cast requires rootLayout's parent to be a RelativeLayout; its LayoutParams are
        // edited in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        // Only the card at position 0 gets a 21dp left margin; the else branch resets it to 0 so a
        // holder reused at a later position does not keep that indent.
        if (position == 0) {
            params.leftMargin = DeviceUtils2.dipToPx(getContext(), 21.0F);
        } else {
            params.leftMargin = DeviceUtils2.dipToPx(getContext(), 0);
        }
        rootLayout.requestLayout();
    }

    /**
     * brandAreaId and categoryId here are parameters that hide the fields of the same names;
     * bindData passes the fields in. Each call replaces the listener on rootLayout, and the new
     * listener keeps the coupon and position given at bind time.
     */
    public void bindClickListener(final CouponTabModel.Coupon coupon, final int position, final long brandAreaId, final int categoryId) {
        if (PatchProxy.proxy(new Object[]{coupon, new Integer(position), new Long(brandAreaId), new Integer(categoryId)}, this, changeQuickRedirect, false, 10097, new Class[]{CouponTabModel.Coupon.class, Integer.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        rootLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When AnnaReceiver.onMethodEnter returns true, onIntercept is reported and the
                // click is dropped; each return after this point reports onMethodExit first.
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.holder.HeaderCouponHolder$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecomain.holder.HeaderCouponHolder$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10098, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.holder.HeaderCouponHolder$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }

                // Coupon times are compared with the current time in whole seconds, e.g. 5,000,999
                // ms gives 5000; a start or an end equal to that second passes both checks.
                if (coupon.coupon_start_at > System.currentTimeMillis() / 1000) {
                    ToastUtils.showToast(getContext(), "优惠券还未开始领取哦！");
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.holder.HeaderCouponHolder$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (coupon.coupon_end_at < System.currentTimeMillis() / 1000) {
                    ToastUtils.showToast(getContext(), "优惠券已过期！");
                    AnnaReceiver.onMethodExit("com.oblatia.ecomain.holder.HeaderCouponHolder$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                // ensureRootModel runs before the params are built; the click id and the coupon_id
                // value are both the coupon id as a string, and the event is sent with the card
                // position.
                EcoStatisticsManager.getInstance().ensureRootModel();
                Map params = EcoStatisticsManager.getInstance().createParamsWithClickId(coupon.coupon_id + "");
                params.put("brand_area_id", brandAreaId + "");
                params.put("coupon_type", coupon.coupon_type);
                params.put("coupon_category_id", categoryId);
                params.put("coupon_id", coupon.coupon_id + "");
                EcoStatisticsManager.getInstance().sendPageEventSilently("005000", position, params);

                EventSender.jumpToUrl(getContext(), coupon.redirect_url);
                AnnaReceiver.onMethodExit("com.oblatia.ecomain.holder.HeaderCouponHolder$1", this, "onClick", new Object[]{v}, "V");
            }
        });
    }
}
