package com.oblatia.ecobase.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.manager.ObservableTimer;
import com.oblatia.ecobase.model.ShopWindowActivityModel;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * One activity of a shop window: picture, title, sub title and its countdown; a click opens the
 * activity's link.
 */
public class ShopWindowChildView extends LinearLayout {
    private LoaderImageView pictureView;
    private TextView titleView;
    private TextView subTitleView;
    private ShopWindowCountDownTimerView timerView;

    public ShopWindowChildView(Context context) {
        this(context, null);
    }

    public ShopWindowChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        pictureView = new LoaderImageView(context);
        addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subTitleView = new TextView(context);
        subTitleView.setSingleLine(true);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(subTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        timerView = new ShopWindowCountDownTimerView(context);
        addView(timerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindData(ChildParams params, final ShopWindowActivityModel model, int position) {
        if (model == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        titleView.setText(model.title);
        subTitleView.setText(model.sub_title);
        subTitleView.setVisibility(TextUtils.isEmpty(model.sub_title) ? View.GONE : View.VISIBLE);
        if (model.down_count > 0) {
            timerView.setVisibility(View.VISIBLE);
            timerView.setTime(model.down_count);
        } else {
            timerView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.picture_url)) {
            pictureView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayPainterUrl(getContext().getApplicationContext(), pictureView, model.picture_url, new ImageOptions(), null);
        } else {
            pictureView.setVisibility(View.INVISIBLE);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(model.redirect_url)) {
                    EventSender.send(getContext(), model.redirect_url);
                }
            }
        });
    }

    /**
     * Where a child sits: its shop window, group and position, and the shared timer.
     */
    public static class ChildParams {
        public ObservableTimer timer;
        public ObservableTimer manager;
        public long areaId;
        public int groupPosition;
        public long windowId;
        public boolean isBottom;
        public int albumNum;
        public long shopId;
        public int position;
        public boolean isGroup;
    }
}
