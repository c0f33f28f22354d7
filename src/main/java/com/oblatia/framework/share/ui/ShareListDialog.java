/*
 * Builds and shows a share dialog anchored to the bottom of the screen. Its top row has one
 * tappable item per share type; its bottom row and divider are hidden here, but subclasses can
 * fill them. Every constructor runs setup, which creates the ViewFactory, then calls initData to
 * pick the share types and store the activity, info and modifier, then calls initView to inflate
 * the layout and call populateTopShares and hideBottomSection. Each step reads fields the earlier
 * one set. Most methods first call PatchProxy.proxy, and when it reports the call as supported
 * they return its result and skip their own body.
 */
package com.oblatia.framework.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.share.ShareSwitches;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareInfoModifier;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.controller.ShareDispatcher;
import com.oblatia.framework.share.controller.ShareEventListener;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.UmengTracker;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

public class ShareListDialog extends Dialog {
    /**
     * Every PatchProxy.proxy call in this class passes this field; the anonymous click listeners
     * declare and pass their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected LinearLayout topShareLayout;
    protected LinearLayout bottomShareLayout;
    protected View dividerView;
    protected ViewFactory viewFactory;
    protected HorizontalScrollView topScrollView;
    protected HorizontalScrollView bottomScrollView;
    /**
     * A successful top-row tap replaces this with the modified info, so after the first share it
     * may differ from what the caller passed in.
     */
    protected BaseShareInfo shareInfo;
    protected Activity activity;
    protected ShareInfoModifier infoModifier;
    protected ShareDispatcher shareController;
    /**
     * Set by initData before initView runs, and must be non-null there, because populateTopShares
     * reads its length.
     */
    protected ShareType[] shareTypes;
    protected ShareEventListener callback;
    private LinearLayout rootView;
    /**
     * Only the cancel button's handler invokes this; item taps and touches outside the dialog
     * close it without calling it.
     */
    private DismissCallback dismissListener;
    int shareCount = 4;

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * The builder's constructor is private, so this is the only way to get one; build and
     * buildCopyUrlDialog then choose which dialog class is created.
     */
    public static ShareListDialogBuilder builder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13845, new Class[0], ShareListDialogBuilder.class);
        if (result.isSupported) {
            return (ShareListDialogBuilder) result.result;
        }

        return new ShareListDialogBuilder();
    }

    public void validateText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 13846, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (StringUtils2.isEmpty(text)) {
            // the result is not acted upon
        }
    }


    public void setDismissListener(DismissCallback listener) {
        this.dismissListener = listener;
    }

    /**
     * Passes a null listener, so shares started from this dialog reach ShareDispatcher without a
     * ShareEventListener.
     */
    public ShareListDialog(Activity activity, BaseShareInfo shareInfo, ShareInfoModifier infoModifier) {
        this(activity, shareInfo, infoModifier, null);
    }

    public ShareListDialog(Activity activity, BaseShareInfo shareInfo, ShareInfoModifier infoModifier, ShareEventListener callback) {
        super(activity);
        // setup runs before activity and callback are assigned here. This works because initData
        // stores the activity itself, and callback is only read later, inside the item click
        // handler.
        setup(activity, shareInfo, infoModifier);
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The builder's activity becomes the Dialog's context and the ViewFactory's source, so it must
     * be set before build.
     */
    public ShareListDialog(ShareListDialogBuilder builder) {
        super(builder.activity);
        this.shareController = builder.shareController;
        this.infoModifier = builder.infoModifier;
        this.callback = builder.callback;
        setDismissListener(builder.dismissListener);
        setActivity(builder.activity);
        this.shareInfo = builder.shareInfo;
        // initData inside setup assigns shareInfo, infoModifier and activity again from the same
        // builder values, and picks the share types.
        setup(builder.activity, shareInfo, infoModifier);
    }


    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The width is written after super.show(), so it overrides the width the window was laid
        // out with; together with Gravity.BOTTOM from initView, the sheet spans the full screen
        // width.
        super.show();
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        int width = DeviceUtils2.getScreenWidth(activity);
        attr.width = width;
        getWindow().setAttributes(attr);

        // Logs an analytics event each time the dialog is shown, including repeated shows of the
        // same instance.
        UmengTracker.onEvent(getContext().getApplicationContext(), "fx");
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Android only accepts window features requested before setContentView, so this must stay
        // ahead of the inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View container = viewFactory.getLayoutInflater().inflate(R.layout.dialog_share_list, null);
        setContentView(container);
        rootView = (LinearLayout) container.findViewById(R.id.rootView);

        Window window = getWindow();
        // The colour literal has a zero alpha byte, so the window background is fully transparent
        // and only the layout's own background shows.
        ColorDrawable dw = new ColorDrawable(0x00ff00);
        if (window != null) {
            window.setBackgroundDrawable(dw);
            window.setGravity(Gravity.BOTTOM);
            // 弹出动画
            window.setWindowAnimations(R.style.DialogBottomAnimation);
        }

        dividerView = findViewById(R.id.view);
        // The divider uses black_e when either the theme switch or the skin switch is on, and
        // black_d otherwise.
        int dividerViewColorId = ShareSwitches.isThemeSwitchOn() || ShareSwitches.isSkinSwitchOn() ? R.color.black_e : R.color.black_d;
        SkinManager.getInstance().setBackground(dividerView, dividerViewColorId);
        topScrollView = (HorizontalScrollView) this.findViewById(R.id.hsViewTop);
        bottomScrollView = (HorizontalScrollView) this.findViewById(R.id.hsViewBottom);
        topShareLayout = (LinearLayout) this.findViewById(R.id.ll_top_share);
        bottomShareLayout = (LinearLayout) this.findViewById(R.id.ll_bottom_share);
        findViewById(R.id.dialog_share_cancel).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // When onMethodEnter returns true, the handler calls onIntercept and returns
                // without onMethodExit; every other return path calls onMethodExit.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.ShareListDialog$1", this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.ShareListDialog$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13854, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareListDialog$1", this, "onClick", new Object[]{v}, "V");
                    return;
                }

                // The dialog is closed before the listener runs, so the listener sees it already
                // dismissed.
                ShareListDialog.this.dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareListDialog$1", this, "onClick", new Object[]{v}, "V");
            }
        });
        // The top row is built first, then hideBottomSection, which subclasses override to fill
        // the bottom row instead of hiding it.
        populateTopShares();
        hideBottomSection();
    }


    public void initData(Activity mActivity, BaseShareInfo shareInfo,
                         final ShareInfoModifier infoModifier) {
        if (PatchProxy.proxy(new Object[]{mActivity, shareInfo, infoModifier}, this, changeQuickRedirect, false, 13849, new Class[]{Activity.class, BaseShareInfo.class, ShareInfoModifier.class}, Void.TYPE).isSupported) {
            return;
        }
        // This line runs for every constructor.
        this.shareController = ShareDispatcher.getInstance();
        // subclasses may read shareInfo while choosing the share types
        this.shareInfo = shareInfo;
        this.shareTypes = getDefaultShareTypes();
        this.activity = mActivity;
        this.infoModifier = infoModifier;
    }

    /**
     * viewFactory is created first because initView and populateTopShares inflate through it;
     * initData must precede initView so shareTypes is ready.
     */
    public void setup(Activity mActivity, BaseShareInfo shareInfo,
                      final ShareInfoModifier infoModifier) {
        if (PatchProxy.proxy(new Object[]{mActivity, shareInfo, infoModifier}, this, changeQuickRedirect, false, 13850, new Class[]{Activity.class, BaseShareInfo.class, ShareInfoModifier.class}, Void.TYPE).isSupported) {
            return;
        }
        this.viewFactory = ViewFactory.from(mActivity);
        initData(mActivity, shareInfo, infoModifier);
        initView();
    }

    /**
     * Called from inside construction via initData, so an override runs before any subclass
     * constructor body or field initializer and can rely only on fields set here, such as
     * shareInfo.
     */
    public ShareType[] getDefaultShareTypes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13851, new Class[0], ShareType[].class);
        if (result.isSupported) {
            return (ShareType[]) result.result;
        }

        return ShareType.getDefaultShareTypeValues();
    }

    public void populateTopShares() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty array hides the whole top scroll view and inflates nothing.
        if (shareTypes.length > 0) {
            topScrollView.setVisibility(View.VISIBLE);
            for (final ShareType shareType : shareTypes) {
                View shareItemView = viewFactory.getLayoutInflater().inflate(R.layout.layout_share_text_view, null);
                ImageView imageView = (ImageView) shareItemView.findViewById(R.id.ivShare);
                SkinManager.getInstance().setBackground((View) imageView, shareType.getIconId());
                TextView textView = (TextView) shareItemView.findViewById(R.id.tvShare);
                textView.setText(shareType.getTitleId());
                // The tag carries the share type to the click handler, which reads it back from
                // the clicked view.
                shareItemView.setTag(shareType);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 10dp spacing between items is converted to pixels for the current screen
                // density.
                layoutParams.rightMargin = DeviceUtils2.dipToPx(getContext(), 10.0F);
                shareItemView.setLayoutParams(layoutParams);
                topShareLayout.addView(shareItemView);
                shareItemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.ShareListDialog$2", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.ShareListDialog$2", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13855, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareListDialog$2", this, "onClick", new Object[]{v}, "V");
                            return;
                        }

                        // Equals the loop's shareType, since the tag was set to exactly that value
                        // above.
                        final ShareType type = (ShareType) v.getTag();
                        BaseShareInfo info = shareInfo;
                        if (infoModifier != null) {
                            // A non-null modified info replaces the field, so later clicks start
                            // from the already modified info, not the original.
                            info = infoModifier.modify(shareType, shareInfo);
                        }
                        // A null result shows a toast and returns, leaving the dialog open and
                        // shareInfo unchanged, so the user can pick again.
                        if (info == null) {
                            ToastUtils.showResourceToastOnUi(activity, R.string.share_content_empty);
                            AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareListDialog$2", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        shareInfo = info;
                        // SocialService is prepared with the activity before ShareDispatcher
                        // starts the share for the tapped type.
                        SocialService.getInstance().prepare(activity);
                        ShareDispatcher.shareWithListener(activity, type,
                                shareInfo, callback);

                        // Closing here does not notify dismissListener.
                        ShareListDialog.this.dismiss();
                        AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareListDialog$2", this, "onClick", new Object[]{v}, "V");
                    }
                });
            }
        } else {
            topScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the bottom row and the divider; the copy-URL subclass overrides this to populate them
     * instead.
     */
    public void hideBottomSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bottomScrollView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null until initView has inflated the layout; since every constructor runs initView, it is
     * set for any constructed dialog.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * All builder fields are optional setters that return the builder for chaining.
     */
    public static final class ShareListDialogBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ShareDispatcher shareController;
        private ShareInfoModifier infoModifier;
        private ShareEventListener callback;
        private DismissCallback dismissListener;
        private Activity activity;
        private BaseShareInfo shareInfo;

        private ShareListDialogBuilder() {
        }

        public ShareListDialogBuilder setShareController(ShareDispatcher shareController) {
            this.shareController = shareController;
            return this;
        }

        public ShareListDialogBuilder setInfoModifier(ShareInfoModifier infoModifier) {
            this.infoModifier = infoModifier;
            return this;
        }

        public ShareListDialogBuilder setCallback(ShareEventListener callback) {
            this.callback = callback;
            return this;
        }

        public ShareListDialogBuilder setDismissListener(DismissCallback callback) {
            this.dismissListener = callback;
            return this;
        }

        public ShareListDialogBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ShareListDialogBuilder setShareInfo(BaseShareInfo shareInfo) {
            this.shareInfo = shareInfo;
            return this;
        }


        /**
         * Always returns a fresh plain dialog unless the proxy supplies one.
         */
        public ShareListDialog build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13856, new Class[0], ShareListDialog.class);
            if (result.isSupported) {
                return (ShareListDialog) result.result;
            }

            return new ShareListDialog(this);
        }

        /**
         * Same builder values, but the dialog also shows the copy-URL row.
         */
        public ShareWithCopyUrlListDialog buildCopyUrlDialog() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13857, new Class[0], ShareWithCopyUrlListDialog.class);
            if (result.isSupported) {
                return (ShareWithCopyUrlListDialog) result.result;
            }

            return new ShareWithCopyUrlListDialog(this);
        }
    }
}
