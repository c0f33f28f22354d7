/*
 * Writes one product item model into the views of two holder kinds: SingleSecondClassifyHolder for
 * the single layout and DoubleSecondClassifyHolder for a two-column grid. Each bind method covers
 * one group of views, and callers combine several per row. The binder keeps no state besides the
 * context, so call order only matters where two methods touch the same view. For example,
 * bindPromotionTag and bindCountdown both set killImage, countTimer, timeLayout and timeTagText,
 * and the later call wins. Because holders are recycled, branches set visibility, colours and
 * resources explicitly instead of relying on what a previous item left. Every method first lets
 * Robust's PatchProxy replace its body when a patch handles the call.
 */
package com.oblatia.ecomain.binder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.app.common.drawable.ViewDrawableHelper;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.utils.TitleTagUtils;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.holder.DoubleSecondClassifyHolder;
import com.oblatia.ecomain.holder.SingleSecondClassifyHolder;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

public class SecondClassifyBinder {
    public static ChangeQuickRedirect redirect;
    /**
     * Used for resources, dp conversion and image loading; sizes and images go through its
     * application context.
     */
    private Context context;

    public SecondClassifyBinder(Context context) {
        this.context = context;
    }

    /**
     * Lays out grid cells in two columns by position parity, leaving a 10dp outer edge and a 5dp
     * half-gap on each side of the middle.
     */
    public void applyItemMargins(DoubleSecondClassifyHolder doubleSecondClassifyHolder, int position) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{doubleSecondClassifyHolder, new Integer(position)}, this, patchRedirect, false, 9950, new Class[]{DoubleSecondClassifyHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The cast requires rootLayout to sit inside a LinearLayout. The params are changed in
            // place, so the requestLayout below is what makes them take effect.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) doubleSecondClassifyHolder.rootLayout.getLayoutParams();
            // Example: position 0 gives (0+1)%2 = 1, so it is a left cell with 10dp left and 5dp
            // right; position 1 gives 0 and mirrors that.
            if ((position + 1) % 2 == 0) {
                layoutParams.rightMargin = DeviceUtils2.dipToPx(this.context.getApplicationContext(), 10.0f);
                layoutParams.leftMargin = DeviceUtils2.dipToPx(this.context.getApplicationContext(), 5.0f);
            } else {
                layoutParams.leftMargin = DeviceUtils2.dipToPx(this.context.getApplicationContext(), 10.0f);
                layoutParams.rightMargin = DeviceUtils2.dipToPx(this.context.getApplicationContext(), 5.0f);
            }
            layoutParams.bottomMargin = DeviceUtils2.dipToPx(this.context.getApplicationContext(), 10.0f);
            doubleSecondClassifyHolder.rootLayout.requestLayout();
        }
    }

    /**
     * Picks the tag image and buy-button style from promotion_type, then always sets the button
     * text from purchase_btn, even for types 3 and 5 where the button is hidden.
     */
    public void bindPromotionTag(SingleSecondClassifyHolder singleSecondClassifyHolder, SecondClassifyModle.SecondClassifyItemModel secondClassifyItemModel, int position) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{singleSecondClassifyHolder, secondClassifyItemModel, new Integer(position)}, this, patchRedirect, false, 9951, new Class[]{SingleSecondClassifyHolder.class, SecondClassifyModle.SecondClassifyItemModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Types 0 and 4 clear both image and background, so a recycled row shows no old tag.
            if (secondClassifyItemModel.promotion_type == 0 || secondClassifyItemModel.promotion_type == 4) {
                singleSecondClassifyHolder.killImage.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.panicBuyingText.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.killImage.setBackgroundResource(0);
                singleSecondClassifyHolder.killImage.setImageResource(0);
                singleSecondClassifyHolder.panicBuyingText.setBackgroundResource(0);
                singleSecondClassifyHolder.panicBuyingText.setTextColor(this.context.getResources().getColor(R.color.black_b));
                singleSecondClassifyHolder.countTimer.setVisibility(View.GONE);
            } else if (secondClassifyItemModel.promotion_type == 1) {
                singleSecondClassifyHolder.panicBuyingText.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.killImage.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.countTimer.setVisibility(View.GONE);
                singleSecondClassifyHolder.killImage.setImageResource(0);
                singleSecondClassifyHolder.killImage.setBackgroundResource(R.drawable.apk_b2c_tag_miaosha);
                singleSecondClassifyHolder.panicBuyingText.setTextColor(this.context.getResources().getColor(R.color.red_b));
            } else if (secondClassifyItemModel.promotion_type == 2) {
                singleSecondClassifyHolder.panicBuyingText.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.countTimer.setVisibility(View.GONE);
                singleSecondClassifyHolder.killImage.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.killImage.setImageResource(0);
                singleSecondClassifyHolder.killImage.setBackgroundResource(R.drawable.apk_b2c_tag_baokuan);
                singleSecondClassifyHolder.panicBuyingText.setTextColor(this.context.getResources().getColor(R.color.red_b));
            } else if (secondClassifyItemModel.promotion_type == 3) {
                // Type 3 hides the time row and the button and shows countTimer instead;
                // bindCountdown handles this type too.
                singleSecondClassifyHolder.timeLayout.setVisibility(View.GONE);
                singleSecondClassifyHolder.panicBuyingText.setVisibility(View.GONE);
                singleSecondClassifyHolder.countTimer.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.killImage.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.killImage.setImageResource(0);
                singleSecondClassifyHolder.killImage.setBackgroundResource(R.drawable.apk_b2c_tag_jijiang);
                singleSecondClassifyHolder.panicBuyingText.setTextColor(this.context.getResources().getColor(R.color.black_b));
            } else if (secondClassifyItemModel.promotion_type == 5) {
                singleSecondClassifyHolder.panicBuyingText.setVisibility(View.GONE);
                singleSecondClassifyHolder.countTimer.setVisibility(View.GONE);
                singleSecondClassifyHolder.killImage.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.killImage.setBackgroundResource(0);
                new ImageOptions();
                singleSecondClassifyHolder.panicBuyingText.setTextColor(this.context.getResources().getColor(R.color.red_b));
            }
            // Any other promotion_type value changes no visibility or colour and only updates this
            // text.
            singleSecondClassifyHolder.panicBuyingText.setText(secondClassifyItemModel.purchase_btn);
        }
    }

    /**
     * Shows the struck-through original price. For promotion_type 4 the view is made INVISIBLE,
     * keeping its space, and the early return leaves its old text untouched.
     */
    public void bindOriginalPrice(SingleSecondClassifyHolder singleSecondClassifyHolder, SecondClassifyModle.SecondClassifyItemModel secondClassifyItemModel, int position) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{singleSecondClassifyHolder, secondClassifyItemModel, new Integer(position)}, this, patchRedirect, false, 9952, new Class[]{SingleSecondClassifyHolder.class, SecondClassifyModle.SecondClassifyItemModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (secondClassifyItemModel.promotion_type == 4) {
                singleSecondClassifyHolder.originalPriceText.setVisibility(View.INVISIBLE);
                return;
            }
            singleSecondClassifyHolder.originalPriceText.setVisibility(View.VISIBLE);
            // The price is turned into a string, formatted by StringUtil and trimmed by EcoUtil
            // before the yen sign is prefixed.
            singleSecondClassifyHolder.originalPriceText.setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + secondClassifyItemModel.original_price)));
            // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG. setFlags replaces every paint flag, so
            // anti-aliasing has to be turned back on next.
            singleSecondClassifyHolder.originalPriceText.getPaint().setFlags(16);
            singleSecondClassifyHolder.originalPriceText.getPaint().setAntiAlias(true);
        }
    }

    /**
     * Fills up to two discount labels from promotion_text_arr; entries past the second are
     * ignored.
     */
    public void bindPromotionText(SingleSecondClassifyHolder singleSecondClassifyHolder, SecondClassifyModle.SecondClassifyItemModel secondClassifyItemModel, int position) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{singleSecondClassifyHolder, secondClassifyItemModel, new Integer(position)}, this, patchRedirect, false, 9953, new Class[]{SingleSecondClassifyHolder.class, SecondClassifyModle.SecondClassifyItemModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (secondClassifyItemModel.promotion_text_arr == null || secondClassifyItemModel.promotion_text_arr.size() <= 0) {
                // INVISIBLE keeps both labels' space in the layout.
                singleSecondClassifyHolder.discountText.setVisibility(View.INVISIBLE);
                singleSecondClassifyHolder.discountText2.setVisibility(View.INVISIBLE);
            } else if (secondClassifyItemModel.promotion_text_arr.size() == 1) {
                singleSecondClassifyHolder.discountText.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.discountText2.setVisibility(View.INVISIBLE);
                // A single blank entry hides the first label too, so the row shows neither label.
                // With two or more entries, no blank check is made.
                if (StringUtils2.isEmptyString(secondClassifyItemModel.promotion_text_arr.get(0))) {
                    singleSecondClassifyHolder.discountText.setVisibility(View.INVISIBLE);
                    return;
                }
                singleSecondClassifyHolder.discountText.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.discountText.setText(secondClassifyItemModel.promotion_text_arr.get(0));
            } else {
                singleSecondClassifyHolder.discountText.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.discountText2.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.discountText.setText(secondClassifyItemModel.promotion_text_arr.get(0));
                singleSecondClassifyHolder.discountText2.setText(secondClassifyItemModel.promotion_text_arr.get(1));
            }
        }
    }

    /**
     * Drives the countdown views. For promotion_type 3 it uses countTimer and the tag image; for
     * other types it uses timeLayout and countDownTimer when timer_type is non-zero.
     */
    public void bindCountdown(SingleSecondClassifyHolder singleSecondClassifyHolder, SecondClassifyModle.SecondClassifyItemModel secondClassifyItemModel, int position) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{singleSecondClassifyHolder, secondClassifyItemModel, new Integer(position)}, this, patchRedirect, false, 9954, new Class[]{SingleSecondClassifyHolder.class, SecondClassifyModle.SecondClassifyItemModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (secondClassifyItemModel.promotion_type == 3) {
                singleSecondClassifyHolder.timeLayout.setVisibility(View.GONE);
                // A zero or negative count still shows the tag but sets countTimer to 0.
                if (secondClassifyItemModel.down_count <= 0) {
                    singleSecondClassifyHolder.killImage.setVisibility(View.VISIBLE);
                    singleSecondClassifyHolder.countTimer.setTime(0);
                } else {
                    singleSecondClassifyHolder.killImage.setVisibility(View.VISIBLE);
                    singleSecondClassifyHolder.countTimer.setTime(secondClassifyItemModel.down_count);
                    // In this branch, timer_type 2 gives the 剩余 label with the tag drawable type 1
                    // uses in bindPromotionTag. Any other value gives 距开始 with the drawable type 3
                    // uses.
                    if (secondClassifyItemModel.timer_type == 2) {
                        ViewDrawableHelper.getInstance().setDrawable(this.context.getApplicationContext(), (View) singleSecondClassifyHolder.killImage, R.drawable.apk_b2c_tag_miaosha);
                        singleSecondClassifyHolder.timeTagText.setText("剩余");
                        return;
                    }
                    ViewDrawableHelper.getInstance().setDrawable(this.context.getApplicationContext(), (View) singleSecondClassifyHolder.killImage, R.drawable.apk_b2c_tag_jijiang);
                    singleSecondClassifyHolder.timeTagText.setText("距开始");
                }
            } else if (secondClassifyItemModel.timer_type == 0) {
                singleSecondClassifyHolder.timeLayout.setVisibility(View.GONE);
            } else {
                // The row is shown and styled before the count is checked, then hidden again below
                // if the count has run out.
                singleSecondClassifyHolder.timeLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                singleSecondClassifyHolder.timeLayout.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.countDownTimer.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.timeLayout.setBackgroundColor(this.context.getResources().getColor(R.color.count_down_timer_layout_background));
                if (secondClassifyItemModel.down_count <= 0) {
                    singleSecondClassifyHolder.timeLayout.setVisibility(View.GONE);
                    return;
                }
                singleSecondClassifyHolder.timeLayout.setVisibility(View.VISIBLE);
                singleSecondClassifyHolder.countDownTimer.setTime(secondClassifyItemModel.down_count);
                // The test differs from the type 3 branch: timer_type 3 gives 剩余 here but 距开始
                // there. Example: promotion_type 1, timer_type 2 and down_count 3600 show the row
                // with 3600 and 剩余.
                if (secondClassifyItemModel.timer_type == 1) {
                    singleSecondClassifyHolder.timeTagText.setText("距开始");
                } else {
                    singleSecondClassifyHolder.timeTagText.setText("剩余");
                }
            }
        }
    }

    /**
     * Sets the title with a prefix tag or a shop icon. sttag_type 5 is checked first, so it wins
     * over any shop_type. shop_type 2, 1 and 5 each add their own icon drawable, and any other
     * value gives plain text.
     */
    public void bindTitle(SingleSecondClassifyHolder singleSecondClassifyHolder, SecondClassifyModle.SecondClassifyItemModel secondClassifyItemModel) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{singleSecondClassifyHolder, secondClassifyItemModel}, this, patchRedirect, false, 9955, new Class[]{SingleSecondClassifyHolder.class, SecondClassifyModle.SecondClassifyItemModel.class}, Void.TYPE).isSupported) {
            if (secondClassifyItemModel.sttag_type == 5) {
                // Adds a 今日 text tag before the name, in red_b on the today tag background colour.
                TitleTagUtils.setTitleWithTag(this.context, singleSecondClassifyHolder.titleText, secondClassifyItemModel.name, "今日", R.color.red_b, R.color.xiyou_tag_today_bg, 8);
            } else if (secondClassifyItemModel.shop_type == 2) {
                TitleTagUtils.setTitleWithIcon(this.context, singleSecondClassifyHolder.titleText, secondClassifyItemModel.name, R.drawable.tmail_icon, "");
            } else if (secondClassifyItemModel.shop_type == 1) {
                TitleTagUtils.setTitleWithIcon(this.context, singleSecondClassifyHolder.titleText, secondClassifyItemModel.name, R.drawable.taobao_icon, "");
            } else if (secondClassifyItemModel.shop_type == 5) {
                TitleTagUtils.setTitleWithIcon(this.context, singleSecondClassifyHolder.titleText, secondClassifyItemModel.name, R.drawable.jd_icon, "");
            } else {
                singleSecondClassifyHolder.titleText.setText(secondClassifyItemModel.name);
            }
        }
    }

    /**
     * Sizes the grid image as a square half of the width left after margins, then loads the
     * picture at that size.
     */
    public void bindImage(DoubleSecondClassifyHolder doubleSecondClassifyHolder, SecondClassifyModle.SecondClassifyItemModel secondClassifyItemModel) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{doubleSecondClassifyHolder, secondClassifyItemModel}, this, patchRedirect, false, 9956, new Class[]{DoubleSecondClassifyHolder.class, SecondClassifyModle.SecondClassifyItemModel.class}, Void.TYPE).isSupported) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) doubleSecondClassifyHolder.picImage.getLayoutParams();
            // Screen width minus two 10dp outer margins and one 10dp middle gap (the 5dp + 5dp
            // from applyItemMargins). Example: 1080px at 3x density gives 1080 - 60 - 30 = 990, so
            // each side is 495px.
            int screenWidth = (DeviceUtils2.getScreenWidth(this.context.getApplicationContext()) - (DeviceUtils2.dipToPx(this.context.getApplicationContext(), 10.0f) * 2)) - DeviceUtils2.dipToPx(this.context.getApplicationContext(), 10.0f);
            layoutParams.width = screenWidth / 2;
            layoutParams.height = screenWidth / 2;
            doubleSecondClassifyHolder.picImage.requestLayout();
            // shadeLayout gets the very same LayoutParams object, so the shade matches the image
            // size and any later change to those params affects both views.
            doubleSecondClassifyHolder.shadeLayout.setLayoutParams(layoutParams);
            ImageOptions imageOptions = new ImageOptions();
            // The placeholder colour also serves as the failure image, and the request carries the
            // computed size.
            imageOptions.defaultHolder = R.color.black_f;
            imageOptions.failureRes = imageOptions.defaultHolder;
            imageOptions.failureRes = imageOptions.defaultHolder;
            imageOptions.width = layoutParams.width;
            imageOptions.height = layoutParams.height;
            ImageLoader2.getInstance().displayPainterUrl(this.context.getApplicationContext(), doubleSecondClassifyHolder.picImage, secondClassifyItemModel.picture, imageOptions, null);
        }
    }

    /**
     * Also sets the title, using the same shop_type icon rules as bindTitle but without the
     * sttag_type check. It then writes the struck-through original price and the vip_price, each
     * as ¥ followed by the formatted number.
     */
    public void bindPrices(DoubleSecondClassifyHolder doubleSecondClassifyHolder, SecondClassifyModle.SecondClassifyItemModel secondClassifyItemModel) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{doubleSecondClassifyHolder, secondClassifyItemModel}, this, patchRedirect, false, 9957, new Class[]{DoubleSecondClassifyHolder.class, SecondClassifyModle.SecondClassifyItemModel.class}, Void.TYPE).isSupported) {
            if (secondClassifyItemModel.shop_type == 2) {
                TitleTagUtils.setTitleWithIcon(this.context, doubleSecondClassifyHolder.titleText, secondClassifyItemModel.name, R.drawable.tmail_icon, "");
            } else if (secondClassifyItemModel.shop_type == 1) {
                TitleTagUtils.setTitleWithIcon(this.context, doubleSecondClassifyHolder.titleText, secondClassifyItemModel.name, R.drawable.taobao_icon, "");
            } else if (secondClassifyItemModel.shop_type == 5) {
                TitleTagUtils.setTitleWithIcon(this.context, doubleSecondClassifyHolder.titleText, secondClassifyItemModel.name, R.drawable.jd_icon, "");
            } else {
                doubleSecondClassifyHolder.titleText.setText(secondClassifyItemModel.name);
            }
            doubleSecondClassifyHolder.originalPriceText.setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + secondClassifyItemModel.original_price)));
            // As in bindOriginalPrice, anti-aliasing is re-enabled because setFlags replaces all
            // paint flags.
            doubleSecondClassifyHolder.originalPriceText.getPaint().setFlags(16);
            doubleSecondClassifyHolder.originalPriceText.getPaint().setAntiAlias(true);
            // Unlike bindOriginalPrice, promotion_type 4 does not hide the original price here.
            doubleSecondClassifyHolder.priceText.setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + secondClassifyItemModel.vip_price)));
        }
    }

    /**
     * Sets the bottom-right promotion label from the first promotion text, and hides the original
     * price when that text is long.
     */
    public void bindPromotionLabel(DoubleSecondClassifyHolder doubleSecondClassifyHolder, SecondClassifyModle.SecondClassifyItemModel secondClassifyItemModel) {
        ChangeQuickRedirect patchRedirect = redirect;
        if (!PatchProxy.proxy(new Object[]{doubleSecondClassifyHolder, secondClassifyItemModel}, this, patchRedirect, false, 9958, new Class[]{DoubleSecondClassifyHolder.class, SecondClassifyModle.SecondClassifyItemModel.class}, Void.TYPE).isSupported) {
            // The shade is hidden for every item.
            doubleSecondClassifyHolder.shadeLayout.setVisibility(View.GONE);
            // A null list, an empty list and a blank first entry all clear and hide the label.
            // These cases show originalPriceText.
            doubleSecondClassifyHolder.originalPriceText.setVisibility(View.VISIBLE);
            if (secondClassifyItemModel.promotion_text_arr == null) {
                doubleSecondClassifyHolder.rightBottomTagText.setText("");
                doubleSecondClassifyHolder.rightBottomTagText.setVisibility(View.INVISIBLE);
            } else if (secondClassifyItemModel.promotion_text_arr.size() < 1) {
                doubleSecondClassifyHolder.rightBottomTagText.setText("");
                doubleSecondClassifyHolder.rightBottomTagText.setVisibility(View.INVISIBLE);
            } else if (StringUtils2.isEmptyString(secondClassifyItemModel.promotion_text_arr.get(0))) {
                doubleSecondClassifyHolder.rightBottomTagText.setText("");
                doubleSecondClassifyHolder.rightBottomTagText.setVisibility(View.INVISIBLE);
            } else {
                doubleSecondClassifyHolder.rightBottomTagText.setVisibility(View.VISIBLE);
                doubleSecondClassifyHolder.rightBottomTagText.setText(secondClassifyItemModel.promotion_text_arr.get(0));
                // Length is measured after trimming: "SALE20" (6) hides originalPriceText with
                // GONE, while "NEW" (3) keeps it visible.
                if (secondClassifyItemModel.promotion_text_arr.get(0).trim().length() >= 5) {
                    doubleSecondClassifyHolder.originalPriceText.setVisibility(View.GONE);
                } else {
                    doubleSecondClassifyHolder.originalPriceText.setVisibility(View.VISIBLE);
                }
            }
            // The price colour is set on every path, including when the label is hidden.
            doubleSecondClassifyHolder.priceText.setTextColor(this.context.getResources().getColor(R.color.red_b));
        }
    }
}
