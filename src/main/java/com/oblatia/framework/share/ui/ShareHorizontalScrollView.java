/*
 * Shows a horizontally scrolling row of share buttons, one per ShareType, each with an icon and an
 * optional title. The buttons are built only once, in the first onMeasure that yields a positive
 * width. Each button gets an equal width, chosen so that fullVisibleCount of them fit fully and a
 * strip of the next one shows, which hints that the row scrolls. The type list, name visibility
 * and sizing setters therefore only take effect if called before that first measure; shareInfo,
 * the modifier, the callback and direct mode are read at click time. A tap lets the
 * ShareInfoModifier rewrite the content, then shares through ShareDispatcher, or directly through
 * SocialService in direct mode or when the dispatcher throws.
 */
package com.oblatia.framework.share.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.controller.ShareController;
import com.oblatia.framework.share.controller.ShareDispatcher;
import com.oblatia.framework.share.controller.ShareEventListener;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.ShareInfoModifier;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.DeviceUtils2;

/**
 * Description 分享组件
 *
 * 完整按钮个数：fullVisibleCount
 * 显示不完整的宽度：incompleteVisibleWidth 单位为dp
 *
 * 样式如下：[微信 [微信圈] [qq空间-------]
 *          微信 微信圈 qq空间
 *
 */
public class ShareHorizontalScrollView extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Singleton dispatcher used for the non-direct share path.
     */
    private ShareDispatcher shareController;
    private BaseShareInfo shareInfo;
    /**
     * Its return value replaces shareInfo on each click, not just for that click.
     */
    private ShareInfoModifier shareTypeChoseListener;
    private LinearLayout shareLayout;
    /**
     * Stays 0 until a measure gives a positive width, and also serves as the flag that the buttons
     * have been built.
     */
    private int availableWidth;


    private ShareType[] shareTypes;
    private int fullVisibleCount = 4;
    private int incompleteVisibleWidth = 20;
    private boolean showShareName = true;
    private ShareEventListener shareResultCallback;
    private boolean directShareMode;//直接分享模式，不需要使用到shareController的特殊处理

    public ShareHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ShareHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShareHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //TODO:给定一个默认的分享渠道,通过共有方法自己指定
        shareTypes = getShareTypeList();
        // The view must be created with an Activity context; any other context makes this cast
        // throw ClassCastException.
        SocialService.getInstance().prepare((Activity) getContext());
        shareController = ShareDispatcher.getInstance();
    }

    /**
     * Description 获取目前支持的分享列表
     */
    public ShareType[] getShareTypeList() {
        // Array order is the left-to-right button order; a new array is built on each call.
        ShareType[] typeList = {ShareType.WX_CIRCLES, ShareType.WX_FRIENDS,
                ShareType.QQ_FRIENDS, ShareType.QQ_ZONE, ShareType.SINA, ShareType.SHARE_TALK};
        return typeList;
    }

    /**
     * Description 设置完整显示的个数
     *
     * @param count
     */
    public void setFullVisibleCount(int count) {
        // Zero or negative counts are ignored, which also keeps the divisor in addShareViews
        // non-zero.
        if (count > 0) {
            fullVisibleCount = count;
        }
    }

    /**
     * Description 设置不完整显示的宽度(单位为dp)
     *
     * @param width
     */
    public void setIncompleteVisivleWidth(int width) {
        // Value is in dp and is converted to pixels only when the buttons are built.
        incompleteVisibleWidth = width;
    }

    /**
     * 设置自定义的分享类型列表
     *
     * @param shareTypeList
     */
    public void setShareTypeList(ShareType[] shareTypeList) {
        if (PatchProxy.proxy(new Object[]{shareTypeList}, this, changeQuickRedirect, false, 13837, new Class[]{ShareType[].class}, Void.TYPE).isSupported) {
            return;
        }
        shareTypes = shareTypeList;
        // invalidate only requests a redraw; the buttons come from the one-time build in
        // onMeasure, so the list shapes them only if set before that build.
        invalidate();
    }

    /**
     * Description 是否显示分享名称
     *
     * @param isShow 是否显示分享名称
     */
    public void setShowShareName(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13838, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showShareName = isShow;
        // Same timing rule as the type list: the title visibility is read only when the buttons
        // are built.
        invalidate();
    }

    /**
     * 设置为直接分享模式 直接分享到第三方,0处理的
     */
    public void enableDirectShare() {
        // One-way switch; nothing in this class turns direct mode off again.
        directShareMode = true;
    }

    /**
     * 配置分享方式选中时的share对象的修改器
     *
     * @param shareTypeChoseListener
     */
    public void setShareTypeChoseListener(ShareInfoModifier shareTypeChoseListener) {
        this.shareTypeChoseListener = shareTypeChoseListener;
    }

    /**
     * Description 设置分享数据
     *
     * @param shareInfo 分享文案
     */
    public void setBaseShareInfo(BaseShareInfo shareInfo) {
        // The click handler may overwrite this with the modifier's result.
        this.shareInfo = shareInfo;
    }

    public void setShareResultCallback(ShareEventListener shareResultCallback) {
        this.shareResultCallback = shareResultCallback;
    }

    /**
     * Description 分享跳转后需要调用 否则分享无结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 13839, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the result straight on to SocialService so that shares which left the app can
        // report back.
        SocialService.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 13840, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The width is worked out from the spec size minus horizontal padding, for example 1080 -
        // 30 - 30 = 1020 px. Once it is positive the branch never runs again, so buttons are added
        // once. A zero size leaves it at 0 and the next measure tries again.
        if (availableWidth <= 0) {
            availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            if (availableWidth > 0 && shareTypes != null) {
                addShareViews();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Description 添加分享按钮
     */
    private void addShareViews() {
        // An empty type list adds nothing, and because availableWidth is already set, no later
        // measure tries again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13841, new Class[0], Void.TYPE).isSupported || shareTypes.length <= 0) {
            return;
        }
        shareLayout = new LinearLayout(getContext());
        shareLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The inner row is given the measured content width rather than wrap_content.
        ViewGroup.LayoutParams viewLayout = new ViewGroup.LayoutParams(availableWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        shareLayout.setLayoutParams(viewLayout);

        addView(shareLayout);

        for (int index = 0; index < shareTypes.length; index++) {
            final ShareType type = shareTypes[index];
            // Inflating with a null parent drops the XML root's layout params; they are replaced
            // by the params set below.
            View shareView = LayoutInflater.from(getContext()).inflate(R.layout.layout_share_text_view, null);
            ImageView iconView = (ImageView) shareView.findViewById(R.id.ivShare);
            iconView.setBackgroundResource(type.getIconId());
            TextView tvShareName = (TextView) shareView.findViewById(R.id.tvShare);
            tvShareName.setText(type.getTitleId());
            if (showShareName) {
                tvShareName.setVisibility(View.VISIBLE);
            } else {
                tvShareName.setVisibility(View.GONE);
            }

            // The tag carries the type to the click listener, which reads it back with getTag.
            shareView.setTag(type);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example: with availableWidth 1020 px and 20 dp converting to 60 px, (1020 - 60) / 4
            // = 240 px per button. Six buttons span 1440 px, so four show fully plus 60 px of the
            // fifth. Integer division drops any remainder.
            int itemWidth = (availableWidth - DeviceUtils2.dipToPx(getContext(), incompleteVisibleWidth)) / fullVisibleCount;//默认是四个
            params.width = itemWidth;
            shareView.setLayoutParams(params);
            shareLayout.addView(shareView);
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Instrumentation hook: if onMethodEnter returns true, the click is handed to
                    // onIntercept and handling stops; each later return reports onMethodExit.
                    if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.ShareHorizontalScrollView$1", this, "onClick", new Object[]{v}, "V")) {
                        AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.ShareHorizontalScrollView$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13844, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareHorizontalScrollView$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    ShareType shareType = (ShareType) v.getTag();
                    if (shareTypeChoseListener != null) {
                        // The modified info is kept in the field, so a later tap on another type
                        // starts from this rewritten content.
                        shareInfo = shareTypeChoseListener.modifyShareInfo(shareType, shareInfo);
                    }
                    // Covers info that was never set and info the modifier turned into null; the
                    // user gets a toast and nothing is shared.
                    if (shareInfo == null) {
                        ToastUtils.showResourceToastOnUi(getContext(), R.string.share_content_empty);
                        AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareHorizontalScrollView$1", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                    if (shareType == ShareType.SHARE_TALK) {
                    } else {
                        if (directShareMode) {//0的直接分享
                            shareDirectly(shareType);
                        } else {
                            shareWithController(shareType);
                        }
                    }
                    AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareHorizontalScrollView$1", this, "onClick", new Object[]{v}, "V");

                }
            });
        }
    }

    /**
     * Description 0处理的直接分享，无需经过ShareDispatcher
     *
     * @param shareType 分享类型
     */

    private void shareDirectly(ShareType shareType) {
        if (PatchProxy.proxy(new Object[]{shareType}, this, changeQuickRedirect, false, 13842, new Class[]{ShareType.class}, Void.TYPE).isSupported) {
            return;
        }
        // SocialService starts the share and returns its controller; the result callback is
        // attached only when one was set.
        ShareController shareController = SocialService.getInstance().directShare((Activity) getContext(), shareType, shareInfo);
        if (shareResultCallback != null) {
            shareController.addShareListener(shareResultCallback);
        }
    }

    /**
     * Description 聚合分享走ShareDispatcher
     *
     * @param shareType 分享类型
     */

    private void shareWithController(ShareType shareType) {
        if (PatchProxy.proxy(new Object[]{shareType}, this, changeQuickRedirect, false, 13843, new Class[]{ShareType.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The dispatcher receives the callback directly, so it may be null here.
            shareController.shareWithListener((Activity) getContext(), shareType, shareInfo, shareResultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the dispatcher leads to a direct share of the same type and info,
            // which attaches the callback through shareDirectly.
            shareDirectly(shareType);//Controller方式出现异常的话，走直接分享
        }
    }
}
