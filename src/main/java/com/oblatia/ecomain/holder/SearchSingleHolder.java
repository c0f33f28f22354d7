/*
 * Builds and binds the layout for a search result item. createView inflates item_search_single and
 * stores its picture, shade, price, discount, countdown, count and other views in public fields.
 * bindData then loads the model's picture with a black_f placeholder and writes the VIP price with
 * the ¥ sign in front. Only the picture and price are set there; every other view keeps what the
 * layout or an earlier bind gave it.
 */
package com.oblatia.ecomain.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.viewholder.ItemHolder;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.CountDownTimerView;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.SearchResultItemModel;
import com.oblatia.framework.ui.webview.EcoUtil;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;

public class SearchSingleHolder extends ItemHolder<SearchResultItemModel> {
    /**
     * Every view field is null until createView runs. bindData uses picView and priceText, so
     * createView must be called first.
     */
    public RelativeLayout rootLayout;
    public RelativeLayout mainLayout;
    public LoaderImageView picView;
    public RelativeLayout shadeLayout;
    public TextView titleText;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView panicBuyingText;
    public TextView discountText;
    public TextView secondDiscountText;
    public TextView lineView;
    public LinearLayout extraLayout;
    public CountDownTimerView countDownTimer;
    public TextView secondaryText;
    public LinearLayout countLayout;
    public TextView countText;
    public LoaderImageView secondKillPic;

    public SearchSingleHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Because the parent is null, the root's layout attributes are dropped, and the list that
        // adds the view supplies default params.
        View itemView = ViewUtils.getLayoutInflater(context).inflate(R.layout.item_search_single, null);

        rootLayout = (RelativeLayout) itemView.findViewById(R.id.search_single_root);
        mainLayout = (RelativeLayout) itemView.findViewById(R.id.search_single_main);
        picView = (LoaderImageView) itemView.findViewById(R.id.search_single_pic);
        shadeLayout = (RelativeLayout) itemView.findViewById(R.id.search_single_shade);
        lineView = (TextView) itemView.findViewById(R.id.search_single_line);
        countDownTimer = (CountDownTimerView) itemView.findViewById(R.id.countdown_timer);
        countLayout = (LinearLayout) itemView.findViewById(R.id.ll_search_single_count);
        countText = (TextView) itemView.findViewById(R.id.search_single_count);
        titleText = (TextView) itemView.findViewById(R.id.search_single_title);
        priceText = (TextView) itemView.findViewById(R.id.search_single_price);
        discountText = (TextView) itemView.findViewById(R.id.search_single_discount);
        secondDiscountText = (TextView) itemView.findViewById(R.id.search_single_discount2);
        originalPriceText = (TextView) itemView.findViewById(R.id.search_single_original_price);
        panicBuyingText = (TextView) itemView.findViewById(R.id.tv_panic_buying);
        secondKillPic = (LoaderImageView) itemView.findViewById(R.id.second_kill_img);

        return itemView;
    }

    @Override
    public void bindData(SearchResultItemModel data) {
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.color.black_f;
        // The failure image reuses the placeholder, so a failed load looks the same as a pending
        // one.
        options.failureRes = options.defaultHolder;
        options.failureRes = options.defaultHolder;
        // data must not be null, because its picture is read directly.
        ImageLoader2.getInstance().displayPainterUrl(context, picView, data.picture, options, null);

        // vip_price is turned into text, passed through StringUtil.formatNumber and
        // EcoUtil.subZeroAndDot, and then prefixed with ¥.
        priceText.setText("¥" + EcoUtil.subZeroAndDot(StringUtil.formatNumber("" + data.vip_price)));

    }
}
