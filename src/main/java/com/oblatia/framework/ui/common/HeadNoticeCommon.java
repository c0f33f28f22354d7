/*
 * A RelativeLayout that inflates a notice layout with a box icon and a count badge, then shows or
 * hides itself from an unread count. setCount hides the whole view for counts of zero or below;
 * otherwise updateCount sizes, styles and fills the badge, with counts of 100 or more shown as
 * "99+" on a wider badge. The constructor inflates before findViews because both child views are
 * looked up in the inflated content.
 */
package com.oblatia.framework.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.ViewBackgroundHelper;

public class HeadNoticeCommon extends RelativeLayout {
    View contentView;
    Context context;
    private ImageView boxView;
    private TextView msgCountView;

    public HeadNoticeCommon(Context context) {
        this(context, null);
    }

    public HeadNoticeCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root, so contentView is this layout and the
        // layout's children become its direct children.
        contentView = inflater.inflate(R.layout.layout_base_header_notice, this, true);
        findViews();
    }

    public void findViews() {
        msgCountView = (TextView) contentView.findViewById(R.id.tvMsgCount_base);
        boxView = (ImageView) contentView.findViewById(R.id.ivBox_base);
    }

    public void setNotifyClickListener (OnClickListener onclickListener){
        this.boxView.setOnClickListener(onclickListener);
    }

    /**
     * The box background is not set by the constructor; callers apply it with this method.
     */
    public void loadBackground() {
        ViewBackgroundHelper.setViewBackground(context,boxView, R.drawable.apk_newsbg);
    }

    public void setCount(int count) {

        try {
            if (count <= 0) {
                this.setVisibility(View.GONE);
            } else {
                this.setVisibility(View.VISIBLE);
                // Passing 0 for both trailing arguments makes updateCount pick the default badge
                // drawables in either branch.
                updateCount(msgCountView, count, 0, 0);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts below 100 get a 14x14 dp badge showing the number, e.g. 7 shows "7"; 150 gets a 20x14
     * dp badge showing "99+".
     */
    private void updateCount(TextView countView, int count, int textBackgroundRes, int hasBackground) {
        if (count <= 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
        if (count < 100) {
            setCountStyle(context, countView, textBackgroundRes);
            countView.setText(count + "");
        } else {
            if (hasBackground > 0) {
                ViewBackgroundHelper.setViewBackground(context,countView, textBackgroundRes);
            } else {
                ViewBackgroundHelper.setViewBackground(context,countView, R.drawable.reddot_big_bg);
            }
            // The cast needs the badge's parent to be a RelativeLayout; a ClassCastException here
            // is caught and printed by setCount.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) countView.getLayoutParams();
            params.width = dp2px(context, 20);
            params.height = dp2px(context, 14);
            countView.requestLayout();
            countView.setText("99+");
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 14 dp at density 2.625 gives
     * 36.75 + 0.5 = 37.25, so 37.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void setCountStyle(Context context, TextView countView,int textBackgroundRes) {
        // The existing params object is edited in place, and requestLayout below applies the new
        // size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) countView.getLayoutParams();
        params.width = dp2px(context, 14);
        params.height = dp2px(context, 14);
        if (textBackgroundRes > 0) {
            ViewBackgroundHelper.setViewBackground(context,countView, textBackgroundRes);
        } else {
            ViewBackgroundHelper.setViewBackground(context,countView, R.drawable.apk_all_newsbg);
        }
        countView.setVisibility(View.VISIBLE);
        countView.requestLayout();
    }


    /**
     * Has the same visible effect as setCount with a count of zero or below.
     */
    public void hide(){
        try {
            this.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
