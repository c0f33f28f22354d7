/*
 * Fills the views of a second-level category list item in a BaseViewHolder from a
 * SecondClassifyItemModel: margins, promotion badge and buy button, prices, discount tags,
 * countdown, title with shop icon, and product image. Each setter reads only the fields it needs
 * and looks up its own view ids in the holder, so a caller invokes the ones that match its layout.
 * Single-column rows use ids such as tv_single_title and iv_single_pic; double-column rows use
 * title, price and original_price. Several setters write the same views (second_kill_img,
 * ll_single_time, original_price, rl_shade), so where they overlap the later call decides what
 * shows. Every method first offers the call to PatchProxy with quickRedirect and a numeric id, and
 * returns early when the proxy handles it.
 */
package com.oblatia.ecomain.binder;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.app.common.skin.SkinManager;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.utils.TitleTagUtils;
import com.oblatia.ecobase.view.CountDownTimerView;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.ecoui.brvah.BaseViewHolder;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 二级分类Item的相关显示业务
 *
 */

public class SecondClassifyItemBinder {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Used for colours and strings, and through getApplicationContext for dip conversion, screen
     * width, skins and image loading.
     */
    private Context context;

    public SecondClassifyItemBinder(Context context) {
        this.context = context;
    }

    /**
     * 设置含有两列的item边距
     *
     * @param vh       列表项holder
     * @param position 位置
     */
    public void setDoubleColumnMargins(BaseViewHolder vh, int position) {
        if (PatchProxy.proxy(new Object[]{vh, new Integer(position)}, this,
                quickRedirect, false, 9982, new Class[]{
                        BaseViewHolder.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }

        // The cast requires default_double_root to sit inside a LinearLayout; any other parent
        // makes this throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh
                .getView(R.id.default_double_root).getLayoutParams();
        // Odd positions take the first branch and even ones the second, e.g. position 1 gives (1 +
        // 1) % 2 == 0; each branch gives 5dp on both sides.
        if ((position + 1) % 2 == 0) {
            layoutParams.rightMargin = DeviceUtils.dip2px(context.getApplicationContext(), 5f);
            layoutParams.leftMargin = DeviceUtils.dip2px(context.getApplicationContext(), 5f);
        } else {
            layoutParams.leftMargin = DeviceUtils.dip2px(context.getApplicationContext(), 5f);
            layoutParams.rightMargin = DeviceUtils.dip2px(context.getApplicationContext(), 5f);
        }
        // Every cell gets a 10dp gap below it, whichever column it is in.
        layoutParams.bottomMargin = DeviceUtils.dip2px(context.getApplicationContext(), 10f);
        // The margins were changed on the existing params object, so a new layout pass must be
        // requested for them to apply.
        vh.getView(R.id.default_double_root).requestLayout();

    }

    /**
     * 设置限定显示的时候所有控件的可视化和文字
     */
    public void setPromotionStyle(BaseViewHolder viewHolder, SecondClassifyModle.SecondClassifyItemModel item) {
        // Picks the badge and buy-button look from promotion_type. Values other than 0 to 5 enter
        // no branch; in every case the button text is then set from purchase_btn, even when a
        // branch has hidden the button.
        if (PatchProxy.proxy(new Object[]{viewHolder, item}, this, quickRedirect, false,
                9983, new Class[]{BaseViewHolder.class, SecondClassifyModle.SecondClassifyItemModel.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Types 0 and 4 keep the badge view visible but clear both its background and image, so it
        // shows nothing, and the button text is black_b.
        if (item.promotion_type == 0 ||
                item.promotion_type == 4) {
            viewHolder.getView(R.id.second_kill_img).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.tv_panic_buying).setVisibility(View.VISIBLE);
            // Clearing both background and image matters because holders are reused and may still
            // carry an earlier item's badge.
            viewHolder.getView(R.id.second_kill_img).setBackgroundResource(0);
            ((LoaderImageView) viewHolder.getView(R.id.second_kill_img)).setImageResource(0);
            viewHolder.getView(R.id.tv_panic_buying).setBackgroundResource(0);
            ((TextView) viewHolder
                    .getView(R.id.tv_panic_buying))
                    .setTextColor(context
                            .getResources()
                            .getColor(R.color.black_b));
            // The countdown timer is only shown by the type 3 branch.
            viewHolder.getView(R.id.counttime_ctv).setVisibility(View.GONE);
        } else if (item.promotion_type == 1) {                    // 秒杀
            viewHolder.getView(R.id.tv_panic_buying).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.second_kill_img).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.counttime_ctv).setVisibility(View.GONE);
            ((LoaderImageView) viewHolder.getView(R.id.second_kill_img)).setImageResource(0);
            // The image was cleared just before, so only this background drawable shows; types 1
            // and 2 differ only in the drawable.
            viewHolder.getView(R.id.second_kill_img).setBackgroundResource(R.drawable
                    .apk_b2c_tag_miaosha);
            ((TextView) viewHolder
                    .getView(R.id.tv_panic_buying))
                    .setTextColor(context
                            .getResources()
                            .getColor(R.color.red_b));
        } else if (item.promotion_type == 2) {                   // 爆款
            viewHolder.getView(R.id.tv_panic_buying).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.counttime_ctv).setVisibility(View.GONE);
            viewHolder.getView(R.id.second_kill_img).setVisibility(View.VISIBLE);
            ((LoaderImageView) viewHolder.getView(R.id.second_kill_img)).setImageResource(0);
            viewHolder.getView(R.id.second_kill_img).setBackgroundResource(R.drawable.apk_b2c_tag_baokuan);
            ((TextView) viewHolder
                    .getView(R.id.tv_panic_buying))
                    .setTextColor(context
                            .getResources()
                            .getColor(R.color.red_b));
        } else if (item.promotion_type == 3) {                    // 即将开始
            // Type 3 swaps the button for counttime_ctv and hides ll_single_time; setCountdown
            // later sets the time and may replace this badge drawable.
            viewHolder.getView(R.id.ll_single_time).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_panic_buying).setVisibility(View.GONE);
            viewHolder.getView(R.id.counttime_ctv).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.second_kill_img).setVisibility(View.VISIBLE);
            ((LoaderImageView) viewHolder.getView(R.id.second_kill_img)).setImageResource(0);
            viewHolder.getView(R.id.second_kill_img).setBackgroundResource(R.drawable.apk_b2c_tag_jijiang);
            ((TextView) viewHolder
                    .getView(R.id.tv_panic_buying))
                    .setTextColor(context
                            .getResources()
                            .getColor(R.color.black_b));
        } else if (item.promotion_type == 5) {
            // Type 5 hides the button and countdown and clears the badge background but, unlike
            // the other branches, leaves the badge image as it was; the colour is still applied to
            // the hidden button.
            viewHolder.getView(R.id.tv_panic_buying).setVisibility(View.GONE);
            viewHolder.getView(R.id.counttime_ctv).setVisibility(View.GONE);
            viewHolder.getView(R.id.second_kill_img).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.second_kill_img).setBackgroundResource(0);
            ImageOptions optionsAdd = new ImageOptions();
            ((TextView) viewHolder
                    .getView(R.id.tv_panic_buying))
                    .setTextColor(context
                            .getResources()
                            .getColor(R.color.red_b));
        }

        ((TextView) viewHolder.getView(R.id.tv_panic_buying)).setText(item.purchase_btn);

    }

    /**
     * 设置原价
     */
    public void setOriginalPrice(BaseViewHolder viewHolder, SecondClassifyModle.SecondClassifyItemModel item) {

        if (PatchProxy.proxy(new Object[]{viewHolder, item}, this, quickRedirect, false,
                9984, new Class[]{BaseViewHolder.class, SecondClassifyModle.SecondClassifyItemModel.class},
                Void.TYPE).isSupported) {
            return;
        }

        // INVISIBLE rather than GONE, so the price keeps its space in the row for type 4.
        if (item.promotion_type == 4) {
            viewHolder.getView(R.id.tv_single_original_price).setVisibility(View.INVISIBLE);
        } else {
            // The price is original_price turned into a string, run through formatNumber and
            // subZeroAndDot, and prefixed with the yen sign. Paint.setFlags replaces every paint
            // flag with strike-through, which is why anti-aliasing is turned back on right after
            // it.
            viewHolder.getView(R.id.tv_single_original_price).setVisibility(View.VISIBLE);
            ((TextView) viewHolder.getView(R
                    .id.tv_single_original_price))
                    .setText("¥" + EcoUtil.subZeroAndDot((StringUtil
                                    .formatNumber("" + item
                                            .original_price)))
                    );
            ((TextView) viewHolder.getView(R
                    .id.tv_single_original_price)).getPaint()
                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ((TextView) viewHolder.getView(R
                    .id.tv_single_original_price)).getPaint()
                    .setAntiAlias(true);// 抗锯齿
        }
    }

    /**
     * 设置产品折扣
     */
    public void setDiscountTags(BaseViewHolder viewHolder, SecondClassifyModle.SecondClassifyItemModel item) {

        if (PatchProxy.proxy(new Object[]{viewHolder, item}, this, quickRedirect, false,
                9985, new Class[]{BaseViewHolder.class, SecondClassifyModle.SecondClassifyItemModel.class},
                Void.TYPE).isSupported) {
            return;
        }

        // A null or empty list hides both tags with INVISIBLE, so the row keeps its height.
        if (item.promotion_text_arr != null
                && item.promotion_text_arr.size() > 0) {
            // With one entry the second tag is hidden, and the first shows only if its text is
            // non-empty, so an empty entry leaves both tags invisible.
            if (item.promotion_text_arr.size() == 1) {
                viewHolder.getView(R.id.tv_good_discount).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.tv_good_discount2).setVisibility(View.INVISIBLE);
                if (StringUtils.isEmpty(item.promotion_text_arr
                        .get(0))) {
                    viewHolder.getView(R.id.tv_good_discount).setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.getView(R.id.tv_good_discount).setVisibility(View.VISIBLE);
                    ((TextView) viewHolder.getView(R
                            .id.tv_good_discount))
                            .setText(item
                                    .promotion_text_arr
                                    .get(0));
                }
            } else {
                // With two or more entries only the first two are used and neither is checked for
                // emptiness, e.g. a list of three shows entries 0 and 1.
                viewHolder.getView(R.id.tv_good_discount).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.tv_good_discount2)
                        .setVisibility(View.VISIBLE);
                ((TextView) viewHolder.getView(R
                        .id.tv_good_discount))
                        .setText(item
                                .promotion_text_arr
                                .get(0));
                ((TextView) viewHolder.getView(R
                        .id.tv_good_discount2))
                        .setText(item
                                .promotion_text_arr
                                .get(1));
            }
        } else {
            viewHolder.getView(R.id.tv_good_discount).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.tv_good_discount2).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置产品时间
     */
    public void setCountdown(BaseViewHolder viewHolder, SecondClassifyModle.SecondClassifyItemModel item) {

        if (PatchProxy.proxy(new Object[]{viewHolder, item}, this, quickRedirect, false,
                9986, new Class[]{BaseViewHolder.class, SecondClassifyModle.SecondClassifyItemModel.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Type 3 uses the counttime_ctv timer and always hides ll_single_time; every other type
        // uses countdown_timer inside ll_single_time.
        if (item.promotion_type == 3) {
            viewHolder.getView(R.id.ll_single_time)
                    .setVisibility(View.GONE);
            // A count of zero or less sets the timer to 0 and leaves the badge drawable as
            // setPromotionStyle set it.
            if (item.down_count <= 0) {
                viewHolder.getView(R.id.second_kill_img)
                        .setVisibility(View.VISIBLE);
                ((CountDownTimerView) viewHolder.getView(R
                        .id.counttime_ctv)).setTime(0);
            } else {
                viewHolder.getView(R.id.second_kill_img)
                        .setVisibility(View.VISIBLE);
                ((CountDownTimerView) viewHolder.getView(R
                        .id.counttime_ctv)).setTime(item.down_count);
                // timer_type 2 gets the miaosha badge and the 剩余 label; any other timer_type gets
                // the jijiang badge and 距开始. The drawable goes through SkinManager rather than
                // setBackgroundResource.
                if (item.timer_type == 2) {
                    SkinManager.getInstance().setDrawable(context.getApplicationContext(), viewHolder.getView(R
                            .id.second_kill_img), R.drawable.apk_b2c_tag_miaosha);
                    ((TextView) viewHolder
                            .getView(R.id.tv_single_time_tag))
                            .setText("剩余");
                } else {
                    SkinManager.getInstance().setDrawable(context.getApplicationContext(), viewHolder.getView(R
                                    .id.second_kill_img),
                            R.drawable.apk_b2c_tag_jijiang);
                    ((TextView) viewHolder
                            .getView(R.id.tv_single_time_tag))
                            .setText("距开始");
                }
            }
        } else {
            // For non-type-3 items, timer_type 0 means no timer, and the block is hidden without
            // reading down_count.
            if (item.timer_type == 0) {
                viewHolder.getView(R.id.ll_single_time)
                        .setVisibility(View.GONE);
            } else {
                ((LinearLayout) viewHolder
                        .getView(R.id.ll_single_time))
                        .setGravity(Gravity.RIGHT
                                | Gravity.CENTER_VERTICAL);
                // Shown before down_count is checked; the branch below can hide it again.
                viewHolder.getView(R.id.ll_single_time)
                        .setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.countdown_timer)
                        .setVisibility(View.VISIBLE);
                // The background colour is applied each bind, so a reused holder always has it
                // set.
                viewHolder.getView(R.id.ll_single_time)
                        .setBackgroundColor(context.getResources()
                                .getColor(R.color
                                        .count_down_timer_layout_background));
                // A count of zero or less hides the whole block again, overriding the VISIBLE set
                // just above.
                if (item.down_count <= 0) {
                    viewHolder.getView(R.id.ll_single_time)
                            .setVisibility(View.GONE);
                } else {
                    viewHolder.getView(R.id.ll_single_time)
                            .setVisibility(View.VISIBLE);
                    ((CountDownTimerView) viewHolder
                            .getView(R.id.countdown_timer))
                            .setTime(item.down_count);
                    // timer_type 1 counts down to the start, and any other non-zero type shows the
                    // time remaining. For example, a type 1 promotion with timer_type 1 and
                    // down_count 3600 shows the block with the timer at 3600 and the 距开始 label.
                    if (item.timer_type == 1) {
                        ((TextView) viewHolder
                                .getView(R.id.tv_single_time_tag))
                                .setText("距开始");
                    } else {
                        ((TextView) viewHolder
                                .getView(R.id.tv_single_time_tag))
                                .setText("剩余");

                    }
                }
            }

        }


    }

    /**
     * 设置产品名字
     */
    public void setTitle(BaseViewHolder viewHolder, SecondClassifyModle.SecondClassifyItemModel item) {

        if (PatchProxy.proxy(new Object[]{viewHolder, item}, this, quickRedirect, false,
                9987, new Class[]{BaseViewHolder.class, SecondClassifyModle.SecondClassifyItemModel.class},
                Void.TYPE).isSupported) {
            return;
        }

        // sttag_type 5 takes precedence over shop_type: the title gets a 今日 text tag in red_b on
        // xiyou_tag_today_bg with size 8, whatever the shop.
        if (item.sttag_type == 5) {
            TitleTagUtils.setTitleWithTag(context,
                    ((TextView) viewHolder.getView(R.id.tv_single_title)), item.name,
                    "今日", R.color.red_b,
                    R.color.xiyou_tag_today_bg, 8);
        } else if (item.shop_type == 2) {
            // shop_type 2, 1 and 5 prefix tmail_icon, taobao_icon and jd_icon respectively; any
            // other shop_type shows plain name text.
            TitleTagUtils.setTitleWithIcon(context,
                    ((TextView) viewHolder
                            .getView(R.id.tv_single_title)),
                    item.name, R.drawable.tmail_icon, "");
        } else if (item.shop_type == 1) {
            TitleTagUtils.setTitleWithIcon(context,
                    ((TextView) viewHolder
                            .getView(R.id.tv_single_title)),
                    item.name, R.drawable.taobao_icon, "");
        } else if (item.shop_type == 5) {
            TitleTagUtils.setTitleWithIcon(context,
                    ((TextView) viewHolder
                            .getView(R.id.tv_single_title)),
                    item.name, R.drawable.jd_icon, "");
        } else {
            ((TextView) viewHolder.getView(R
                    .id.tv_single_title))
                    .setText(item
                            .name);
        }


    }

    /**
     * 设置产品图片
     */
    public void setImage(BaseViewHolder viewHolder, SecondClassifyModle.SecondClassifyItemModel item) {

        if (PatchProxy.proxy(new Object[]{viewHolder, item}, this, quickRedirect, false,
                9988, new Class[]{BaseViewHolder.class, SecondClassifyModle.SecondClassifyItemModel.class},
                Void.TYPE).isSupported) {
            return;
        }

        LoaderImageView image = viewHolder.getView(R.id.iv_image_pic);
        // The cast requires iv_image_pic to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.getView(R.id.iv_image_pic).getLayoutParams();
        // Two equal square cells share the screen width after 20dp in total, which matches two
        // cells with 5dp side margins each from setDoubleColumnMargins. For example, on a 1080px
        // screen at density 3: (1080 - 15 * 2 - 30) / 2 = 510px.
        int width = (DeviceUtils.getScreenWidth(context.getApplicationContext()) - DeviceUtils.dip2px(context.getApplicationContext(), 5f) * 2 - DeviceUtils.dip2px(context.getApplicationContext(), 10f)) / 2;
        int height = width;
        layoutParams.width = width;
        layoutParams.height = height;
        // The size is written into the existing params object, so a layout pass is requested for
        // it to take effect.
        image.requestLayout();
        // rl_shade receives the same LayoutParams instance, so it always matches the image's size.
        viewHolder.getView(R.id.rl_shade).setLayoutParams(layoutParams);
        // With no picture URL the loader is not called; only the size above is applied.
        if (!StringUtils.isEmpty(item.picture)) {
            // black_f serves as both the placeholder and the failure image, and width and height
            // ask the loader for the square size computed above.
            ImageOptions sopt = new ImageOptions();
            sopt.defaultHolder = R.color.black_f;
            sopt.failureRes = sopt.defaultHolder;
            sopt.failureRes = sopt.defaultHolder;
            sopt.defaultHolder = R.color.black_f;
            sopt.width = width;
            sopt.height = layoutParams.height;
            ImageLoader2.getInstance().displayPainterUrl(context.getApplicationContext(), image, item.picture, sopt, null);
        }
    }

    /**
     * 设置产品名字和价格
     */
    public void setPriceInfo(BaseViewHolder viewHolder, SecondClassifyModle.SecondClassifyItemModel item) {
        // Fills a double-column cell: the title with a shop icon by the same shop_type rules as
        // setTitle but without the sttag_type check, the struck-through original_price, and
        // vip_price as the price. Both prices use the same formatNumber, subZeroAndDot and
        // yen-sign path as setOriginalPrice.
        if (PatchProxy.proxy(new Object[]{viewHolder, item}, this, quickRedirect, false,
                9989, new Class[]{BaseViewHolder.class, SecondClassifyModle.SecondClassifyItemModel.class},
                Void.TYPE).isSupported) {
            return;
        }

        if (item.shop_type == 2) {
            TitleTagUtils.setTitleWithIcon(context,
                    ((TextView) viewHolder.getView(R.id.title)),
                    item.name, R.drawable.tmail_icon, "");
        } else if (item.shop_type == 1) {
            TitleTagUtils.setTitleWithIcon(context, ((TextView) viewHolder.getView(R.id.title)),
                    item.name, R.drawable.taobao_icon, "");
        } else if (item.shop_type == 5) {
            TitleTagUtils.setTitleWithIcon(context,
                    ((TextView) viewHolder.getView(R.id.title)),
                    item.name, R.drawable.jd_icon, "");
        } else {
            ((TextView) viewHolder.getView(R.id.title))
                    .setText(item.name);
        }
        ((TextView) viewHolder.getView(R.id.original_price))
                .setText("¥" + EcoUtil.subZeroAndDot((StringUtil.formatNumber("" + item
                        .original_price)))
                );
        ((TextView) viewHolder.getView(R.id.original_price)).getPaint()
                .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) viewHolder.getView(R.id.original_price)).getPaint()
                .setAntiAlias(true);// 抗锯齿

        ((TextView) viewHolder.getView(R.id.price))
                .setText("¥" + EcoUtil.subZeroAndDot((StringUtil.formatNumber("" + item.vip_price))));

    }

    /**
     * 设置右下角促销标签
     */
    public void setPromotionTag(BaseViewHolder viewHolder, SecondClassifyModle.SecondClassifyItemModel item) {

        // Whatever branch runs, the price text colour ends as red_b.
        if (PatchProxy.proxy(new Object[]{viewHolder, item}, this, quickRedirect, false,
                9990, new Class[]{BaseViewHolder.class, SecondClassifyModle.SecondClassifyItemModel.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Both are reset on each bind, so a reused holder starts from shade hidden and original
        // price shown.
        viewHolder.getView(R.id.rl_shade).setVisibility(View.GONE);
        viewHolder.getView(R.id.original_price).setVisibility(View.VISIBLE);
        // A null list, an empty list and an empty first entry each clear the tag text and hide it
        // with INVISIBLE; only the first entry is ever read.
        if (item.promotion_text_arr == null) {
            ((TextView) viewHolder.getView(R.id.tvTagsRightBottom)).setText("");
            viewHolder.getView(R.id.tvTagsRightBottom).setVisibility(View.INVISIBLE);
        } else if (item.promotion_text_arr.size() < 1) {
            ((TextView) viewHolder.getView(R.id.tvTagsRightBottom)).setText("");
            viewHolder.getView(R.id.tvTagsRightBottom).setVisibility(View.INVISIBLE);
        } else if (StringUtils.isEmpty(item.promotion_text_arr
                .get(0))) {
            ((TextView) viewHolder.getView(R.id.tvTagsRightBottom)).setText("");
            viewHolder.getView(R.id.tvTagsRightBottom).setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getView(R.id.tvTagsRightBottom)
                    .setVisibility(View.VISIBLE);
            ((TextView) viewHolder.getView(R
                    .id.tvTagsRightBottom))
                    .setText(item
                            .promotion_text_arr
                            .get(0));
            // A tag of 5 or more characters after trimming hides the original price, and a shorter
            // one shows it. When the tag is missing or empty, the original price shows.
            if (item.promotion_text_arr.get(0).trim().length() >= 5) {
                // For example, a tag whose trimmed text has 6 characters hides the price; one with
                // 4 takes the else branch.
                viewHolder.getView(R.id.original_price).setVisibility(View.GONE);
            } else {
                viewHolder.getView(R.id.original_price)
                        .setVisibility(View.VISIBLE);
            }
        }
        ((TextView) viewHolder.getView(R.id.price))
                .setTextColor(context.getResources().getColor(
                        R.color.red_b));

    }

    /**
     * 设置单列item的图片和价格情况
     */
    public void setSinglePicAndPrice(BaseViewHolder viewHolder,
                                     SecondClassifyModle.SecondClassifyItemModel model) {

        // Loads the single-column picture and sets tv_single_price from vip_price with the yen
        // sign, using the same formatting path as the other prices.
        if (PatchProxy.proxy(new Object[]{viewHolder, model}, this,
                quickRedirect, false, 9991,
                new Class[]{BaseViewHolder.class, SecondClassifyModle.SecondClassifyItemModel.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Unlike setImage, no target width or height is set, and the stored context is passed to
        // the loader as is.
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.black_f;
        options.failureRes = options.defaultHolder;
        options.failureRes = options.defaultHolder;
        options.defaultHolder = R.color.black_f;
        ImageLoader2.getInstance().displayPainterUrl(context, (LoaderImageView) viewHolder.getView(R.id.iv_single_pic), model.picture, options, null);
        ((TextView) viewHolder.getView(R.id.tv_single_price)).setText("¥" + EcoUtil.subZeroAndDot((StringUtil.formatNumber("" + model.vip_price))));
    }
}
