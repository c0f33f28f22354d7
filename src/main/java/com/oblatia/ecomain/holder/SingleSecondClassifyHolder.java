/*
 * Inflates the default_single item layout, keeps its views in public fields, and binds a
 * SecondClassifyItemModel by loading its picture into picImage and writing its VIP price into
 * priceText. The Context from the constructor goes to ItemHolder, and both createView and bindData
 * read it back through the inherited context field. createView must run before bindData, since
 * bindData uses the picImage and priceText fields it sets.
 */
package com.oblatia.ecomain.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.viewholder.ItemHolder;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.CountDownTimerView;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;

public class SingleSecondClassifyHolder extends ItemHolder<SecondClassifyModle.SecondClassifyItemModel> {
    /**
     * PatchProxy
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public RelativeLayout rootLayout;
    public RelativeLayout mainLayout;
    public LoaderImageView picImage;
    public RelativeLayout offLineShade;
    public TextView offLineText;
    public LinearLayout timeLayout;
    public CountDownTimerView countDownTimer;
    public TextView timeTagText;
    public LinearLayout countLayout;
    public TextView countText;
    public TextView titleText;
    public TextView priceText;
    public TextView discountText;
    public TextView discountText2;
    public TextView originalPriceText;
    public CountDownTimerView countTimer;
    public TextView panicBuyingText;
    public LoaderImageView killImage;

    public SingleSecondClassifyHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // When PatchProxy reports the call as supported, the proxy's result is the view and none
        // of the fields below are assigned.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10090, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // With a null parent the inflated root is returned unattached, and its root layout_
            // attributes are not applied as LayoutParams.
            View view = ViewUtils.getLayoutInflater(context).inflate(R.layout.default_single, null);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_single_root);
            mainLayout = (RelativeLayout) view.findViewById(R.id.rl_single_main);
            picImage = (LoaderImageView) view.findViewById(R.id.iv_single_pic);
            offLineShade = (RelativeLayout) view.findViewById(R.id.rl_single_off_line_shade);
            offLineText = (TextView) view.findViewById(R.id.tv_single_off_line);
            timeLayout = (LinearLayout) view.findViewById(R.id.ll_single_time);
            countDownTimer = (CountDownTimerView) view.findViewById(R.id.countdown_timer);
            timeTagText = (TextView) view.findViewById(R.id.tv_single_time_tag);
            countLayout = (LinearLayout) view.findViewById(R.id.ll_single_count);
            countText = (TextView) view.findViewById(R.id.tv_single_count);
            titleText = (TextView) view.findViewById(R.id.tv_single_title);
            priceText = (TextView) view.findViewById(R.id.tv_single_price);
            discountText = (TextView) view.findViewById(R.id.tv_good_discount);
            discountText2 = (TextView) view.findViewById(R.id.tv_good_discount2);
            originalPriceText = (TextView) view.findViewById(R.id.tv_single_original_price);
            countTimer = (CountDownTimerView) view.findViewById(R.id.counttime_ctv);
            panicBuyingText = (TextView) view.findViewById(R.id.tv_panic_buying);
            killImage = (LoaderImageView) view.findViewById(R.id.second_kill_img);
            return view;
        }
    }

    @Override
    public void bindData(SecondClassifyModle.SecondClassifyItemModel secondClassifyItemModel) {
        // A supported proxy call replaces the whole bind, leaving the picture and price as they
        // were.
        if (PatchProxy.proxy(new Object[]{secondClassifyItemModel}, this, changeQuickRedirect, false, 10091, new Class[]{SecondClassifyModle.SecondClassifyItemModel.class}, Void.TYPE).isSupported) {
            return;
        }

        ImageOptions options = new ImageOptions();
        // black_f serves both as the placeholder while the picture loads and as the image shown if
        // loading fails.
        options.defaultHolder = R.color.black_f;
        options.failureRes = options.defaultHolder;
        options.failureRes = options.defaultHolder;
        // The model is read without a null check, so a null model cannot be bound.
        ImageLoader2.getInstance().displayPainterUrl(context, picImage,
                secondClassifyItemModel.picture, options, null);
        // vip_price becomes a string by concatenation with the empty string, goes through
        // StringUtil.formatNumber and then EcoUtil.subZeroAndDot, and the result is prefixed with
        // ¥.
        priceText.setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + secondClassifyItemModel.vip_price)));
    }
}
