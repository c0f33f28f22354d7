/*
 * Shows a rank from 1 to 30 as a row of one to five looping frame-animated icons, whose animation
 * resource marks one of six levels. setRank splits the number into a level and an icon count and
 * passes them to showRankIcons, which clears the old icons before adding the new ones.
 * stopAnimations and clearRank both treat every child as an ImageView with an AnimationDrawable
 * background, which holds for the icons showRankIcons adds.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.framework.ui.R;

/**
 * 等级控件
 */
public class RankView extends LinearLayout {

    public static final int RANK_LEVEL_0 = 0;
    public static final int RANK_LEVEL_1 = 1;
    public static final int RANK_LEVEL_2 = 2;
    public static final int RANK_LEVEL_3 = 3;
    public static final int RANK_LEVEL_4 = 4;
    public static final int RANK_LEVEL_5 = 5;
    private Context context;
    /**
     * Left margin in pixels given to every icon, including the first; a change affects only icons
     * built by a later setRank.
     */
    private int margin = 10;

    public RankView(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public RankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置排行图标左边距
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * 设置等级
     *
     * @param rank 范围（0-30）
     */
    public void setRank(int rank) {
        try {
            if (rank == 0) {
                removeAllViews();
                return;
            }
            // Each level holds 5 ranks, and a multiple of 5 is the last rank of the level below: 7
            // gives level 1 with 2 icons, 10 gives level 1 with 5 icons, and 30 gives level 5 with
            // 5 icons.
            int rankLevel = rank / 5;//把排行分为5个等级
            rank = rank % 5;// 把排行分为5个层
            if (rank == 0) {
                rankLevel = rankLevel - 1;
                rank = 5;
            }
            showRankIcons(rankLevel, rank);
        } catch (Exception e) {
            // Any exception while building icons is printed and swallowed, leaving whatever
            // children exist at that point.
            e.printStackTrace();
        }
    }

    //显示排行图标
    private void showRankIcons(int rankLevel, int rank) {
        clearRank();
        for (int i = 0; i < rank; i++) {
            ImageView mImageView = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                    .WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.leftMargin = margin;

            if (rankLevel == RANK_LEVEL_0) {
                // Levels 0 to 5 map in order to the six frame animations; any other level sets no
                // background.
                mImageView.setBackgroundResource(R.anim.anim_rank_one);// 设置动画帧
            } else if (rankLevel == RANK_LEVEL_1) {
                mImageView.setBackgroundResource(R.anim.anim_rank_two);// 设置动画帧
            } else if (rankLevel == RANK_LEVEL_2) {
                mImageView.setBackgroundResource(R.anim.anim_rank_three);// 设置动画帧
            } else if (rankLevel == RANK_LEVEL_3) {
                mImageView.setBackgroundResource(R.anim.anim_rank_four);// 设置动画帧
            } else if (rankLevel == RANK_LEVEL_4) {
                mImageView.setBackgroundResource(R.anim.anim_rank_five);// 设置动画帧
            } else if (rankLevel == RANK_LEVEL_5) {
                mImageView.setBackgroundResource(R.anim.anim_rank_six);// 设置动画帧
            }

            // The cast relies on the background being a frame animation list; stopping a running
            // one first makes start begin again from its first frame.
            AnimationDrawable ad = (AnimationDrawable) mImageView.getBackground();// 获取动画对象
            ad.setOneShot(false);// 动画循环
            if (ad.isRunning()) {
                ad.stop();
            }
            ad.start();// 开始动画
            addView(mImageView, lp);
        }
    }

    /**
     * 停止所有动画
     */
    public void stopAnimations() {
        // Stops each icon's animation but keeps the icons shown; an error such as a child of
        // another type is printed and ignored.
        try {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                ImageView iv = (ImageView) getChildAt(i);
                AnimationDrawable animationDrawable = (AnimationDrawable) iv.getBackground();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空排行
     */
    public void clearRank() {
        // Stops each icon's animation, then removes all icons; showRankIcons calls this before
        // each rebuild.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            AnimationDrawable animationDrawable = (AnimationDrawable) iv.getBackground();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
        removeAllViews();
    }
}
