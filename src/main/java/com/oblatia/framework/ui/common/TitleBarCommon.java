/*
 * A title bar view that inflates a layout chosen by getLayout through the skin ViewFactory's
 * inflater, finds the title, left and right icons, left and right texts and bottom line, and
 * exposes chained setters that return this. Most setters treat -1 as "hide", while the colour
 * setters treat -1 as "leave unchanged". Several right-side setters keep the right icon and right
 * text from showing together. The bar registers with ProtocolUIManager when it is attached while
 * visible, or made visible while attached, and unregisters when hidden or detached.
 * setCustomTitleBar replaces every child, so fields set by findViews then refer to views no longer
 * in the bar.
 */
package com.oblatia.framework.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.base.TitleBar;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.loader.AbstractImageLoader.ImageLoadCallback;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

public class TitleBarCommon extends RelativeLayout implements TitleBar {

    private static final String TAG = "TitleBarCommon";
    protected Context context;
    protected View titleContainer;
    protected TextView titleView;
    protected ImageView leftIconView;
    protected ImageView rightIconView;
    protected TextView leftTextView;
    protected TextView rightTextView;
    protected View bottomLineView;

    public TitleBarCommon(Context context) {
        this(context, null);
    }

    public TitleBarCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ViewFactory viewFactory = ViewFactory.from(context);
        // inflate with attach true returns this view, so titleContainer is the bar itself;
        // getLayout runs from the constructor, before any subclass field initialisers.
        titleContainer = viewFactory.getLayoutInflater().inflate(getLayout(), this, true);
        findViews();
    }

    public void init() {

    }

    /**
     * A layout returned by an override needs the ids findViews looks up, otherwise those fields
     * stay null and the setters that use them throw.
     */
    public int getLayout() {
        return R.layout.layout_base_header_common;
    }


    @Deprecated
    public int getTitleBarHeight() {
        // Returns 44 dp converted to pixels rather than the bar's measured height.
        return DeviceUtils2.dipToPx(context, 44);
    }

    public void findViews() {
        titleView = (TextView) titleContainer.findViewById(R.id.baselayout_tv_title);
        leftIconView = (ImageView) titleContainer.findViewById(R.id.baselayout_iv_left);
        leftTextView = (TextView) titleContainer.findViewById(R.id.baselayout_tv_left);
        rightIconView = (ImageView) titleContainer.findViewById(R.id.baselayout_iv_right);
        rightTextView = (TextView) titleContainer.findViewById(R.id.baselayout_tv_right_yunqi);
        bottomLineView = titleContainer.findViewById(R.id.baselayout_bottom_line);
    }

    public View getViewBottomLine() {
        return bottomLineView;
    }

    public void setViewBottomLine(View viewBottomLine) {
        this.bottomLineView = viewBottomLine;
    }

    @Override
    public TextView getTvTitle() {
        return titleView;
    }

    @Override
    public void setTvTitle(TextView tvTitle) {
        this.titleView = tvTitle;
    }

    @Override
    public TextView getTvLeft() {
        return leftTextView;
    }

    @Override
    public void setTvLeft(TextView tvLeft) {
        this.leftTextView = tvLeft;
    }

    @Override
    public TextView getTvRight() {
        return rightTextView;
    }

    @Override
    public void setTvRight(TextView tvRight) {
        this.rightTextView = tvRight;
    }

    @Override
    public ImageView getIvLeft() {
        return leftIconView;
    }

    @Override
    public void setIvLeft(ImageView ivLeft) {
        this.leftIconView = ivLeft;
    }

    @Override
    public ImageView getIvRight() {
        return rightIconView;
    }

    @Override
    public void setIvRight(ImageView ivRight) {
        this.rightIconView = ivRight;
    }

    @Override
    public View getTitleContainer() {
        return titleContainer;
    }

    @Override
    public void setTitleContainer(View titleContainer) {
        this.titleContainer = titleContainer;
    }

    /**
     * Stays null unless setLayoutInflater is called; setCustomTitleBar(int) then falls back to
     * View.inflate with this view's context.
     */
    private LayoutInflater inflater;

    @Override
    public void setLayoutInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public void setCustomTitleBar(int resId) {
        try {
            // Zero or negative ids hide the bar, which also unregisters it through the
            // setVisibility override.
            if (resId <= 0) {
                this.setVisibility(View.GONE);
            } else {
                this.removeAllViews();
                // Inflating with a null root drops the layout params of the XML root; explicit
                // MATCH_PARENT params are supplied on the next line.
                View customView = inflater != null ? inflater.inflate(resId, null) : inflate(context, resId, null);
                this.addView(customView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // A fresh 1-pixel line replaces bottomLineView and is added after the custom view,
                // so it draws over that view's bottom edge.
                bottomLineView = new View(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                // The value 1 here is RelativeLayout.TRUE, which pins the line to the parent's
                // bottom.
                params.addRule(ALIGN_PARENT_BOTTOM, 1);
                this.addView(bottomLineView, params);
                SkinManager.getInstance().setBackgroundColor(bottomLineView, R.color.black_e);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only GONE and INVISIBLE unregister the bar. Setting VISIBLE again while attached
     * re-registers it; otherwise registration happens in onAttachedToWindow.
     */
    @Override
    public void setVisibility(int visibility) {
        // Read before the super call so a change from hidden to VISIBLE can be told apart from a
        // repeated VISIBLE.
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        if (visibility == GONE || visibility == INVISIBLE) {
            ProtocolUIManager.getInstance().unRegisterTitleBar(this);
        } else if (visibility == VISIBLE && oldVisibility != VISIBLE && getWindowToken() != null) {
            ProtocolUIManager.getInstance().registerTitleBar(this);
        }
    }

    @Override
    public void setCustomTitleBar(View customView) {
        // Unlike the resource form, no bottom line is added, so bottomLineView keeps pointing at
        // the removed one.
        if (customView == null) {
            this.setVisibility(View.GONE);
        } else {
            this.removeAllViews();
            this.addView(customView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public TitleBarCommon setTitleRes(int titleRes) {
        // Only -1 hides; any other value, 0 included, goes to setText(int) as a string resource
        // id.
        if (titleRes != -1) {
            titleView.setText(titleRes);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public String getTitleStr() {
        try {
            if (titleView != null) {
                // A null titleView or any exception while reading falls through to return "".
                return String.valueOf(titleView.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void setTitle(String title) {
        try {
            titleView.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TitleBarCommon setRightImageUrl(String picurl) {
        // An empty or null URL hides the icon. Otherwise the image loads asynchronously and the
        // icon is shown only when a non-null bitmap arrives, so any earlier image stays until
        // then.
        if (!StringUtils2.isEmpty(picurl)) {
            ImageOptions options = new ImageOptions();
            ImageLoader2.getInstance().display(getContext(), picurl, options, new ImageLoadCallback() {
                @Override
                public void onProgress(int progress, int total) {
                }

                @Override
                public void onSuccess(ImageView imageview, Bitmap bitmap, String loadedUrl, Object... objects) {
                    if (bitmap != null) {
                        rightIconView.setImageBitmap(bitmap);
                        rightIconView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(String failedUrl, Object... objects) {
                }

                @Override
                public void onExtend(Object... objects) {
                }
            });
        } else {
            rightIconView.setVisibility(View.GONE);
        }
        // Runs at once in both branches, before any asynchronous load completes.
        rightTextView.setVisibility(View.GONE);
        return this;
    }

    @Override
    public TitleBarCommon setTitleColor(int titleColor) {
        // -1 keeps the current colour; as an ARGB int -1 is opaque white (0xFFFFFFFF), so white
        // cannot be applied through this method.
        if (titleColor != -1) {
            titleView.setTextColor(titleColor);
        }
        return this;
    }

    public TitleBarCommon setRightTextColor(int textColor) {
        if (textColor != -1 && rightTextView != null) {
            rightTextView.setTextColor(textColor);
        }
        return this;
    }

    public TitleBarCommon setRightEnabled(boolean enabled) {
        // When rightTextView is null nothing changes, and that includes the icon.
        if (rightTextView != null) {
            rightTextView.setEnabled(enabled);
            rightTextView.setClickable(enabled);
            rightIconView.setEnabled(enabled);
            rightIconView.setClickable(enabled);
        }
        return this;
    }

    @Override
    public String getTitle() {
        // Unlike getTitleStr, there is no null or exception guard here.
        return titleView.getText().toString();
    }

    @Override
    public TitleBarCommon setLeftTextRes(int leftTextRes) {
        if (leftTextRes != -1) {
            leftTextView.setText(leftTextRes);
            leftTextView.setVisibility(View.VISIBLE);
        } else {
            leftTextView.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public TitleBarCommon setLeftTextClickListener(View.OnClickListener leftTextClickListener) {
        leftTextView.setOnClickListener(leftTextClickListener);
        return this;
    }

    @Override
    public TextView getLeftTextView() {
        return leftTextView;
    }

    @Override
    public TitleBarCommon setRightTextRes(int rightTextRes) {
        if (rightTextRes != -1) {
            rightTextView.setText(rightTextRes);
            rightTextView.setVisibility(View.VISIBLE);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
        // The icon is hidden in both branches, so -1 leaves neither the right text nor the right
        // icon showing.
        rightIconView.setVisibility(View.GONE);
        return this;
    }

    @Override
    public TitleBarCommon setRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
            rightTextView.setVisibility(View.VISIBLE);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
        // A null or empty string hides both the right text and the right icon.
        rightIconView.setVisibility(View.GONE);
        return this;
    }

    @Override
    public TitleBarCommon setRightTextClickListener(View.OnClickListener rightTextClickListener) {
        rightTextView.setOnClickListener(rightTextClickListener);
        return this;
    }

    @Override
    public TextView getRightTextView() {
        return rightTextView;
    }

    @Override
    public TitleBarCommon setLeftIconRes(int leftIconRes) {
        if (leftIconRes != -1) {
            leftIconView.setVisibility(View.VISIBLE);
            // Loading through SkinManager lets the active skin supply the drawable for this id.
            leftIconView.setImageDrawable(SkinManager.getInstance().getDrawable(leftIconRes));
        } else {
            leftIconView.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public TitleBarCommon setLeftIconClickListener(View.OnClickListener leftIconClickListener) {
        this.leftIconView.setOnClickListener(leftIconClickListener);
        return this;
    }

    @Override
    public View getLeftButtonView() {
        return leftIconView;
    }

    @Override
    public TitleBarCommon setRightIconRes(int rightIconRes) {
        if (rightIconRes != -1) {
            rightIconView.setVisibility(View.VISIBLE);
            rightIconView.setImageDrawable(SkinManager.getInstance().getDrawable(rightIconRes));
            // Showing the icon hides the right text, but -1 only hides the icon and leaves the
            // text as it is.
            rightTextView.setVisibility(View.GONE);
        } else {
            rightIconView.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public TitleBarCommon setRightIconClickListener(View.OnClickListener rightIconClickListener) {
        this.rightIconView.setOnClickListener(rightIconClickListener);
        return this;
    }

    @Override
    public View getRightButtonView() {
        return rightIconView;
    }

    @Override
    public TitleBarCommon setIconClickListeners(View.OnClickListener leftIconClickListener, View.OnClickListener rightIconClickListener) {
        this.leftIconView.setOnClickListener(leftIconClickListener);
        this.rightIconView.setOnClickListener(rightIconClickListener);
        return this;
    }

    @Override
    public TitleBarCommon setIconRes(int leftIconRes, int rightIconRes) {
        if (leftIconRes != -1) {
            leftIconView.setImageDrawable(SkinManager.getInstance().getDrawable(leftIconRes));
            leftIconView.setVisibility(View.VISIBLE);
        } else {
            leftIconView.setVisibility(View.GONE);
        }
        if (rightIconRes != -1) {
            rightIconView.setImageDrawable(SkinManager.getInstance().getDrawable(rightIconRes));
            rightIconView.setVisibility(View.VISIBLE);
        } else {
            rightIconView.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public TitleBarCommon setBarBackground(int barBackground) {
        if (barBackground != -1) {
            // titleContainer is this view, so this colours the whole bar; -1, which is also opaque
            // white, clears the background instead.
            titleContainer.setBackgroundColor(barBackground);
        } else {
            titleContainer.setBackgroundDrawable(null);
        }
        return this;
    }

    @Override
    public View getTitleBar() {
        return titleContainer;
    }

    @Deprecated
    public void applySkin() {
        // Overwrites any colours and left icon set earlier through the chained setters with the
        // current skin's values.
        titleContainer.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white_an));
        leftIconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.nav_btn_back_black));
        titleView.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
        rightTextView.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
        leftTextView.setTextColor(SkinManager.getInstance().getColor(R.color.black_at));
    }

    @Deprecated
    public void hideLeftIcon() {
        leftIconView.setVisibility(View.GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A bar attached while GONE or INVISIBLE is registered later, when setVisibility(VISIBLE)
        // runs while it is attached.
        if (getVisibility()==VISIBLE){
            ProtocolUIManager.getInstance().registerTitleBar(this);
            Log.d(TAG, "==>onAttachedToWindow");
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "==>onDetachedFromWindow");
        // Unregisters whether or not the bar was registered, for example when it was attached
        // while hidden.
        ProtocolUIManager.getInstance().unRegisterTitleBar(this);
    }

    /** Same as setLeftIconClickListener. */
    public TitleBarCommon setLeftButtonListener(View.OnClickListener listener) {
        return setLeftIconClickListener(listener);
    }

    /** Same as setLeftIconRes (-1 hides the left icon). */
    public TitleBarCommon setLeftButtonImage(int resId) {
        return setLeftIconRes(resId);
    }

    /** Same as setRightIconRes (-1 hides the right icon). */
    public TitleBarCommon setRightButton(int resId) {
        return setRightIconRes(resId);
    }

    /** The right button's listener, on the icon and on the text (whichever of the two the page shows). */
    public TitleBarCommon setRightButtonListener(View.OnClickListener listener) {
        // The same listener goes on both views; the text is set first, and the icon setter's
        // return value, this, is returned.
        setRightTextClickListener(listener);
        return setRightIconClickListener(listener);
    }

    /** Same as setTitleRes. */
    public TitleBarCommon setTitle(int titleRes) {
        return setTitleRes(titleRes);
    }

    /** Same as setRightTextRes. */
    public TitleBarCommon setRightText(int rightTextRes) {
        return setRightTextRes(rightTextRes);
    }

    /** Same as setBarBackground (colour int, -1 clears the background). */
    public TitleBarCommon setActionBarBackgroundColor(int color) {
        return setBarBackground(color);
    }

    /**
     * Colour ints of the title and of the left/right texts; -1 keeps a colour as it is.
     */
    public TitleBarCommon setTitleTextColorInt(int titleColor, int sideTextColor) {
        // The title colour follows setTitleColor's -1 rule, and sideTextColor follows the same
        // rule for both side texts.
        setTitleColor(titleColor);
        if (sideTextColor != -1) {
            // The getters return the current fields, which setTvLeft and setTvRight may have
            // replaced.
            if (getTvLeft() != null) {
                getTvLeft().setTextColor(sideTextColor);
            }
            if (getTvRight() != null) {
                getTvRight().setTextColor(sideTextColor);
            }
        }
        return this;
    }
}
