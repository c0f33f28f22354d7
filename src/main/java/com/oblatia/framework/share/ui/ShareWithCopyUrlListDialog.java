/*
 * Extends the share dialog with a bottom row that copies the share URL to the clipboard, and
 * replaces the default top row with a fixed list of share types. Both overrides run while the
 * ShareListDialog constructor is still executing: initData calls getDefaultShareTypes, and
 * initView calls hideBottomSection after the top row is built. A copy tap runs the optional
 * ShareInfoModifier on the current info and copies the resulting URL. On success it shows a toast
 * and finishes the host activity, and in every case the dialog then closes.
 */
package com.oblatia.framework.share.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareInfoModifier;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.controller.ShareEventListener;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;

/**
 * 带有复制链接功能的分享框  (ShareListDialog)
 */
public class ShareWithCopyUrlListDialog extends ShareListDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned during the superclass constructor; because it has no initializer, Java leaves that
     * value in place when this class's own initialization runs afterwards.
     */
    protected ShareType[] copyUrlShareTypes;

    public ShareWithCopyUrlListDialog(Activity mActivity, BaseShareInfo shareInfo, final ShareInfoModifier infoModifier, ShareEventListener callback) {
        super(mActivity, shareInfo, infoModifier, callback);
    }

    public ShareWithCopyUrlListDialog(ShareListDialog.ShareListDialogBuilder builder) {
        super(builder);
    }

    public ShareWithCopyUrlListDialog(Activity mActivity, BaseShareInfo shareInfo, final ShareInfoModifier infoModifier) {
        super(mActivity, shareInfo, infoModifier);
    }

    /**
     * 显示复制链接
     */
    @Override
    public void hideBottomSection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13858, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Runs during superclass construction, so any override of getCopyUrlShareTypes must not
        // depend on fields set in a subclass constructor.
        copyUrlShareTypes = getCopyUrlShareTypes();
        // An empty array hides both the bottom row and the divider, matching the base behaviour.
        if (copyUrlShareTypes.length > 0) {
            bottomScrollView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            for (final ShareType shareType : copyUrlShareTypes) {
                // Items are built exactly as in the top row, then appended to the bottom layout.
                View shareItemView = viewFactory.getLayoutInflater().inflate(R.layout.layout_share_text_view, null);
                ImageView imageView = (ImageView) shareItemView.findViewById(R.id.ivShare);
                SkinManager.getInstance().setBackground((View) imageView, shareType.getIconId());
                TextView textView = (TextView) shareItemView.findViewById(R.id.tvShare);
                textView.setText(shareType.getTitleId());
                shareItemView.setTag(shareType);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DeviceUtils2.dipToPx(getContext(), 10.0F);
                shareItemView.setLayoutParams(layoutParams);
                bottomShareLayout.addView(shareItemView);
                shareItemView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.ShareWithCopyUrlListDialog$1", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.ShareWithCopyUrlListDialog$1", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13860, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareWithCopyUrlListDialog$1", this, "onClick", new Object[]{v}, "V");
                            return;
                        }

                        if (infoModifier != null) {
                            // The modifier's result is stored in shareInfo before the null check,
                            // so the next tap passes that stored value to the modifier.
                            shareInfo = infoModifier.modify(shareType, shareInfo);
                        }
                        // With null info, the handler shows a toast and returns; the dialog stays
                        // open.
                        if (shareInfo == null) {
                            ToastUtils.showResourceToastOnUi(activity, R.string.share_content_empty);
                            AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareWithCopyUrlListDialog$1", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        // The toast and finishing the host activity happen only when the copy
                        // reports success; either way the dialog is dismissed afterwards.
                        if (StringUtils2.copyToClipboard(getContext(), shareInfo.getUrl())) {
                            ToastUtils.showResourceToastOnUi(getContext(), R.string.copy_already);
                            activity.finish();
                        }
                        dismiss();
                        AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.ShareWithCopyUrlListDialog$1", this, "onClick", new Object[]{v}, "V");
                    }
                });
            }
        } else {
            bottomScrollView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public ShareType[] getDefaultShareTypes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13859, new Class[0], ShareType[].class);
        if (result.isSupported) {
            return (ShareType[]) result.result;
        }

        // shareInfo must already be non-null, since isShowDynamic is called on it. For example,
        // true yields six types ending with SHARE_TALK, and false yields the first five.
        return shareInfo.isShowDynamic()?new ShareType[]{ShareType.WX_CIRCLES, ShareType.WX_FRIENDS, ShareType.QQ_FRIENDS, ShareType.QQ_ZONE, ShareType.SINA, ShareType.SHARE_TALK}:new ShareType[]{ShareType.WX_CIRCLES, ShareType.WX_FRIENDS, ShareType.QQ_FRIENDS, ShareType.QQ_ZONE, ShareType.SINA};
    }

    public ShareType[] getCopyUrlShareTypes() {
        // A new one-element array is returned on each call; every entry gets the same copy
        // handler, and its type is used only as the modifier's argument.
        return new ShareType[]{ShareType.COPY_URL};
    }
}
