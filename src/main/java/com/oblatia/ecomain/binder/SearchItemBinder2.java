/*
 * Fills the views of one search result item from a SearchResultItemModel: margins, promotion badge
 * and button text, struck-through original price, discount labels, a title with a shop icon, a
 * square image, a bottom tag and the current price. Each binder method takes a BaseViewHolder and
 * a model, looks up views by resource id, and writes visibility, text, colors or sizes; none
 * returns a value. Every method except the empty bindPlaceholder first offers the call to
 * PatchProxy. The stored Context is the only instance state and supplies resources, dp-to-pixel
 * conversion and image loading. Many branches set visibility and text in both outcomes, so values
 * from a previously bound item do not linger in a recycled view.
 */
package com.oblatia.ecomain.binder;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.utils.TitleTagUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.SearchResultItemModel;
import com.oblatia.ecoui.brvah.BaseViewHolder;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils2;

public class SearchItemBinder2 {

    /**
     * Static and shared by all instances; it is passed to every PatchProxy.proxy guard below and
     * is never assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used through getApplicationContext() for dp conversion, screen width and image loading, and
     * directly for colors, title icons and bindSinglePic's loader.
     */
    private Context context;

    public SearchItemBinder2(Context context) {
        this.context = context;
    }

    /**
     * Sets 5dp left and right margins and a 10dp bottom margin on rl_root, whose parent must give
     * LinearLayout.LayoutParams or the cast throws. Both parity branches assign the same values,
     * so position 3 ((3+1)%2 == 0) and position 0 (else branch) end with identical margins.
     */
    public void adjustItemMargins(BaseViewHolder holder) {
        // This guard repeats in each binder: the arguments, this object and a per-method constant
        // go to PatchProxy. When the result reports isSupported, the method returns at once
        // without touching any view.
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 9973, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        View root = holder.getView(R.id.rl_root);
        int position = holder.getAdapterPosition();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) root.getLayoutParams();
        if (((position + 1) % 2) == 0) {
            layoutParams.rightMargin = DeviceUtils2.dipToPx(context.getApplicationContext(), 5f);
            layoutParams.leftMargin = DeviceUtils2.dipToPx(context.getApplicationContext(), 5f);
        } else {
            layoutParams.leftMargin = DeviceUtils2.dipToPx(context.getApplicationContext(), 5f);
            layoutParams.rightMargin = DeviceUtils2.dipToPx(context.getApplicationContext(), 5f);
        }
        layoutParams.bottomMargin = DeviceUtils2.dipToPx(context.getApplicationContext(), 10f);
        // The margins were changed on the existing params object without calling setLayoutParams,
        // so a layout pass must be requested for them to take effect.
        root.requestLayout();
    }

    /**
     * Chooses the badge image, button visibility and button text color from promotion_type. Types
     * 0 and 4 show both views with no badge and black text. Types 1 and 2 show a badge drawable
     * and red text. Type 3 shows a badge, hides the button and keeps black text. Type 5 hides the
     * button and clears only the badge background. Any other value changes none of these, leaving
     * whatever state a recycled view had.
     */
    public void bindPromotionTag(BaseViewHolder holder, SearchResultItemModel model) {
        if (PatchProxy.proxy(new Object[]{holder, model}, this, changeQuickRedirect, false, 9974, new Class[]{BaseViewHolder.class, SearchResultItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        LoaderImageView second_kill_img = holder.getView(R.id.second_kill_img);
        TextView tv_panic_buying = holder.getView(R.id.tv_panic_buying);
        if (model.promotion_type == 0 || model.promotion_type == 4) {
            second_kill_img.setVisibility(View.VISIBLE);
            tv_panic_buying.setVisibility(View.VISIBLE);
            // Both background and image are cleared to resource 0, so no badge from a previously
            // bound item remains.
            second_kill_img.setBackgroundResource(0);
            second_kill_img.setImageResource(0);
            tv_panic_buying.setBackgroundResource(0);
            tv_panic_buying.setTextColor(context.getResources().getColor(R.color.black_b));
        } else if (model.promotion_type == 1) {//秒杀
            tv_panic_buying.setVisibility(View.VISIBLE);
            second_kill_img.setVisibility(View.VISIBLE);
            second_kill_img.setImageResource(0);
            second_kill_img.setBackgroundResource(R.drawable.apk_b2c_tag_miaosha);
            tv_panic_buying.setTextColor(context.getResources().getColor(R.color.red_b));
        } else if (model.promotion_type == 2) {//爆款
            tv_panic_buying.setVisibility(View.VISIBLE);
            second_kill_img.setVisibility(View.VISIBLE);
            second_kill_img.setImageResource(0);
            second_kill_img.setBackgroundResource(R.drawable.apk_b2c_tag_baokuan);
            tv_panic_buying.setTextColor(context.getResources().getColor(R.color.red_b));
        } else if (model.promotion_type == 3) {//即将
            tv_panic_buying.setVisibility(View.GONE);
            second_kill_img.setVisibility(View.VISIBLE);
            second_kill_img.setImageResource(0);
            second_kill_img.setBackgroundResource(R.drawable.apk_b2c_tag_jijiang);
            tv_panic_buying.setTextColor(context.getResources().getColor(R.color.black_b));
        } else if (model.promotion_type == 5) {
            tv_panic_buying.setVisibility(View.GONE);
            second_kill_img.setVisibility(View.VISIBLE);
            second_kill_img.setBackgroundResource(0);
        }

        // This runs for every promotion_type, so the button text is updated even when the view was
        // hidden above.
        tv_panic_buying.setText(model.purchase_btn);

    }

    /**
     * For promotion_type 4 the price is made INVISIBLE rather than GONE, so it keeps its space and
     * the layout around it does not shift.
     */
    public void bindOriginalPrice(BaseViewHolder holder, SearchResultItemModel model) {
        if (PatchProxy.proxy(new Object[]{holder, model}, this, changeQuickRedirect, false, 9975, new Class[]{BaseViewHolder.class, SearchResultItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView search_single_original_price = holder.getView(R.id.search_single_original_price);
        if (model.promotion_type == 4) {
            search_single_original_price.setVisibility(View.INVISIBLE);
        } else {
            search_single_original_price.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the field into a String, whatever its type, before
            // StringUtil.formatNumber and EcoUtil.subZeroAndDot reformat it behind a yen sign.
            search_single_original_price.setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + model.original_price)));
            // Paint.setFlags replaces the whole flag set with the strike-through flag, which drops
            // anti-aliasing; the next line turns it back on.
            search_single_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            search_single_original_price.getPaint().setAntiAlias(true);//抗锯齿
        }
    }

    /**
     * Shows up to two promotion texts. A null or empty list hides both labels. A single entry
     * hides the second label and shows the first only if it is non-empty. Two or more entries fill
     * both labels with entries 0 and 1 without an emptiness check, and later entries are ignored.
     * INVISIBLE keeps both labels' space reserved.
     */
    public void bindDiscountText(BaseViewHolder holder, SearchResultItemModel model) {
        if (PatchProxy.proxy(new Object[]{holder, model}, this, changeQuickRedirect, false, 9976, new Class[]{BaseViewHolder.class, SearchResultItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView search_single_discount = holder.getView(R.id.search_single_discount);
        TextView search_single_discount2 = holder.getView(R.id.search_single_discount2);
        if (model.promotion_text_arr != null && model.promotion_text_arr.size() > 0) {
            if (model.promotion_text_arr.size() == 1) {
                search_single_discount.setVisibility(View.VISIBLE);
                search_single_discount2.setVisibility(View.INVISIBLE);
                if (StringUtils2.isEmpty(model.promotion_text_arr.get(0))) {
                    search_single_discount.setVisibility(View.INVISIBLE);
                } else {
                    search_single_discount.setVisibility(View.VISIBLE);
                    search_single_discount.setText(model.promotion_text_arr.get(0));
                }
            } else {
                search_single_discount.setVisibility(View.VISIBLE);
                search_single_discount2.setVisibility(View.VISIBLE);
                search_single_discount.setText(model.promotion_text_arr.get(0));
                search_single_discount2.setText(model.promotion_text_arr.get(1));
                Logger.log("model.promotion_text_arr.get(1)" + model.promotion_text_arr.get(1));
            }
        } else {
            search_single_discount.setVisibility(View.INVISIBLE);
            search_single_discount2.setVisibility(View.INVISIBLE);
        }
    }

    public void bindPlaceholder(BaseViewHolder holder, SearchResultItemModel model) {
    }

    /**
     * For shop_type 2, 1 and 5, the name is drawn with that type's own icon drawable through
     * TitleTagUtils, passing an empty string as the last argument; any other type sets the plain
     * name.
     */
    public void bindTitle(BaseViewHolder holder, SearchResultItemModel model) {
        if (PatchProxy.proxy(new Object[]{holder, model}, this, changeQuickRedirect, false, 9977, new Class[]{BaseViewHolder.class, SearchResultItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView search_single_title = holder.getView(R.id.search_single_title);
        if (model.shop_type == 2) {
            TitleTagUtils.setTitleWithIcon(context, search_single_title, model.name, R.drawable.tmail_icon, "");
        } else if (model.shop_type == 1) {
            TitleTagUtils.setTitleWithIcon(context, search_single_title, model.name, R.drawable.taobao_icon, "");
        } else if (model.shop_type == 5) {
            TitleTagUtils.setTitleWithIcon(context, search_single_title, model.name, R.drawable.jd_icon, "");
        } else {
            search_single_title.setText(model.name);
        }
    }

    /**
     * Makes iv_image_pic a square half the usable screen width, copies the same params object to
     * rl_shade, then loads model.picture at that size.
     */
    public void bindImage(BaseViewHolder holder, SearchResultItemModel model) {
        if (PatchProxy.proxy(new Object[]{holder, model}, this, changeQuickRedirect, false, 9978, new Class[]{BaseViewHolder.class, SearchResultItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        View search_single_pic = holder.getView(R.id.iv_image_pic);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) search_single_pic.getLayoutParams();
        // Screen width minus 2 × 5dp and 10dp, that is four 5dp margins as adjustItemMargins puts
        // on two side-by-side items, then halved. With a 1080px screen where 5dp = 15px and 10dp =
        // 30px, this gives (1080 − 30 − 30) / 2 = 510px; integer division drops any odd pixel.
        int width = (DeviceUtils2.getScreenWidth(context.getApplicationContext()) - (DeviceUtils2.dipToPx(context.getApplicationContext(), 5f) * 2) - DeviceUtils2.dipToPx(context.getApplicationContext(), 10f)) / 2;

        layoutParams.width = width;
        layoutParams.height = width;
        search_single_pic.requestLayout();

        //设置阴影图层的大小
        holder.getView(R.id.rl_shade).setLayoutParams(layoutParams);

        ImageOptions options = new ImageOptions();
        // The URL is built for the computed width and height, so the fetched image matches the
        // view size.
        String url = ImageUrlUtil.buildImageUrl(context.getApplicationContext(), model.picture, width, layoutParams.height);
        // Assignment order matters here. failureRes copies defaultHolder while it is still
        // bg_transparent; defaultHolder then becomes black_f. A failed load therefore shows
        // transparent, and the placeholder is black_f.
        options.defaultHolder = R.color.bg_transparent;
        options.failureRes = options.defaultHolder;
        options.failureRes = options.defaultHolder;
        options.defaultHolder = R.color.black_f;
        options.width = width;
        options.height = layoutParams.height;
        // Loads into the same iv_image_pic view resized above, which must be a LoaderImageView for
        // the cast to succeed.
        ImageLoader2.getInstance().displayPainterUrl(context.getApplicationContext(), (LoaderImageView) holder.getView(R.id.iv_image_pic), url, options, null);
    }

    /**
     * Fills R.id.title using the same shop_type icon rules as bindTitle, sets the struck-through
     * original_price, and shows vip_price as the current price. Unlike bindOriginalPrice, it never
     * hides the original price for promotion_type 4.
     */
    public void bindTitleAndPrices(BaseViewHolder holder, SearchResultItemModel model) {
        if (PatchProxy.proxy(new Object[]{holder, model}, this, changeQuickRedirect, false, 9979, new Class[]{BaseViewHolder.class, SearchResultItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model.shop_type == 2) {
            TitleTagUtils.setTitleWithIcon(context, (TextView) holder.getView(R.id.title), model.name, R.drawable.tmail_icon, "");
        } else if (model.shop_type == 1) {
            TitleTagUtils.setTitleWithIcon(context, (TextView) holder.getView(R.id.title), model.name, R.drawable.taobao_icon, "");
        } else if (model.shop_type == 5) {
            TitleTagUtils.setTitleWithIcon(context, (TextView) holder.getView(R.id.title), model.name, R.drawable.jd_icon, "");
        } else {
            ((TextView) holder.getView(R.id.title)).setText(model.name);
        }
        ((TextView) holder.getView(R.id.original_price)).setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + model.original_price)));
        ((TextView) holder.getView(R.id.original_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        ((TextView) holder.getView(R.id.original_price)).getPaint().setAntiAlias(true);//抗锯齿
        ((TextView) holder.getView(R.id.price)).setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + model.vip_price)));
    }

    /**
     * Hides rl_shade, shows the first promotion text as the bottom tag, and colors the price
     * red_b. A null list, an empty list and an empty first entry all clear and hide the tag.
     */
    public void bindBottomTag(BaseViewHolder holder, SearchResultItemModel model) {
        if (PatchProxy.proxy(new Object[]{holder, model}, this, changeQuickRedirect, false, 9980, new Class[]{BaseViewHolder.class, SearchResultItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.getView(R.id.rl_shade).setVisibility(View.GONE);
        TextView tvTagsRightBottom = (TextView) holder.getView(R.id.tvTagsRightBottom);
        // original_price is shown on every bind; only a long tag below hides it again.
        holder.getView(R.id.original_price).setVisibility(View.VISIBLE);
        if (model.promotion_text_arr == null) {
            // The text is cleared as well as hidden, so a recycled view holds no old tag if it is
            // made visible later.
            tvTagsRightBottom.setText("");
            tvTagsRightBottom.setVisibility(View.INVISIBLE);
        } else if (model.promotion_text_arr.size() < 1) {
            tvTagsRightBottom.setText("");
            tvTagsRightBottom.setVisibility(View.INVISIBLE);
        } else if (StringUtils2.isEmpty(model.promotion_text_arr.get(0))) {
            tvTagsRightBottom.setText("");
            tvTagsRightBottom.setVisibility(View.INVISIBLE);
        } else {
            tvTagsRightBottom.setVisibility(View.VISIBLE);
            tvTagsRightBottom.setText(model.promotion_text_arr.get(0));

            // A tag of five or more trimmed characters hides original_price: "-10%" trims to 4
            // characters and keeps it visible, while "Save 30" has 7 and hides it. trim() keeps
            // surrounding spaces from counting.
            if (model.promotion_text_arr.get(0).trim().length() >= 5) {
                holder.getView(R.id.original_price).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.original_price).setVisibility(View.VISIBLE);
            }
        }
        ((TextView) holder.getView(R.id.price)).setTextColor(context.getResources().getColor(R.color.red_b));
    }

    /**
     * Loads model.picture into search_single_pic with a fresh ImageOptions, so no size or
     * placeholder is set here, and shows vip_price as a yen price.
     */
    public void bindSinglePic(BaseViewHolder holder, SearchResultItemModel model) {
        if (PatchProxy.proxy(new Object[]{holder, model}, this, changeQuickRedirect, false, 9981, new Class[]{BaseViewHolder.class, SearchResultItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageOptions options = new ImageOptions();
        ImageLoader2.getInstance().displayPainterUrl(context, (LoaderImageView) holder.getView(R.id.search_single_pic), model.picture, options, null);
        ((TextView) holder.getView(R.id.search_single_price)).setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + model.vip_price)));
    }
}
