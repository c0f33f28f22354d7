/*
 * Drives a share bottom-menu dialog, and the share actions chosen from it, for a web share bridge.
 * Menu-type changes arrive through ShareMenuAdapter in dispatchMenuType, which posts message 17.
 * The handler then creates or reuses the BottomMenuDialog and shows it at anchorView with
 * titleView. The listener from createShareCallback fills shareData, appends a unid to its URL and
 * then shares, copies or downloads images, using messages 18 and 19 to dismiss the dialog and to
 * share downloaded images. release empties and nulls the handler, so dispatchMenuType must not run
 * afterwards.
 */
package com.quasalia.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.quasalia.entity.Share;
import com.quasalia.utils.share.ShareHelper2;
import com.quasalia.utils.share.ShareUtil;
import com.quasalia.view.BottomMenuDialog;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dalvatia.WebShareBridge;

import java.util.ArrayList;

public class ShareMenuHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View anchorView;
    private int menuType;
    /**
     * Created with the no-argument constructor, so messages are handled on the Looper of the
     * thread that built this helper. All dialog showing and dismissing goes through here.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5039, new Class[]{Message.class}, Void.TYPE).isSupported) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 17:
                        // Message 17 carries the menu type as an Integer in obj, which becomes the
                        // current menuType.
                        ShareMenuHelper.this.menuType = ((Integer) msg.obj).intValue();
                        if (ShareMenuHelper.this.shareDialog == null) {
                            // The dialog is created lazily. context must also implement
                            // View.OnClickListener, or this cast throws ClassCastException.
                            ShareMenuHelper.this.shareDialog = new BottomMenuDialog(ShareMenuHelper.this.context, (View.OnClickListener) ShareMenuHelper.this.context);
                        }
                        ShareMenuHelper.this.shareDialog.showMenuOfType(ShareMenuHelper.this.menuType, ShareMenuHelper.this.anchorView, ShareMenuHelper.this.titleView);
                        break;
                    case 18:
                        // Message 18 dismisses the dialog when one exists and otherwise does
                        // nothing.
                        if (ShareMenuHelper.this.shareDialog != null) {
                            ShareMenuHelper.this.shareDialog.dismissDialog();
                            break;
                        }
                        break;
                    case 19:
                        // Message 19 carries the share text and the image URIs collected by
                        // ShareUtil.shareImages. A missing bundle skips the share, and a missing
                        // text is passed on as null.
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            String text = null;
                            if (bundle.get("shareText") != null) {
                                text = (String) bundle.get("shareText");
                            }
                            ShareUtil.getInstance().shareToWeChat(ShareMenuHelper.this.context, text, bundle.getParcelableArrayList("shareImgList"));
                            break;
                        }
                        break;
                }
            }
        }
    };
    /**
     * The last message sent to the handler by dispatchMenuType; release drops this reference.
     */
    private Message pendingMessage;
    /**
     * Content for the current share action, replaced on each onShare call and mutated in place
     * when the URL gets a unid.
     */
    private Share shareData;
    private TextView titleView;
    private BottomMenuDialog shareDialog;
    /**
     * Text that the copy action (status 2) uses instead of the captured shareUrl when shareData
     * has no URL.
     */
    private String customShareContent;

    public ShareMenuHelper(Context context, int menuType, BottomMenuDialog shareDialog, View anchorView, TextView titleView) {
        this.context = context;
        this.shareDialog = shareDialog;
        this.menuType = menuType;
        this.anchorView = anchorView;
        this.titleView = titleView;
    }

    /**
     * shareUrl and callback are captured by the returned listener: shareUrl is the copy fallback,
     * and callback is passed to ShareHelper2 for direct shares.
     */
    public WebShareBridge.ShareListener createShareCallback(final String shareUrl, final ShareHelper2.ShareCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shareUrl, callback}, this, changeQuickRedirect, false, 5032, new Class[]{String.class, ShareHelper2.ShareCallback.class}, WebShareBridge.ShareListener.class);
        if (result.isSupported) {
            return (WebShareBridge.ShareListener) result.result;
        }
        try {
            return new WebShareBridge.ShareListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShare(Share share, String shareTo, Share defaultshareData, int status) {
                    String unid;
                    if (!PatchProxy.proxy(new Object[]{share, shareTo, defaultshareData, new Integer(status)}, this, changeQuickRedirect, false, 5040, new Class[]{Share.class, String.class, Share.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        // A null share starts from an empty Share, so the field reads below do not
                        // throw.
                        if (share == null) {
                            ShareMenuHelper.this.shareData = new Share();
                        } else {
                            ShareMenuHelper.this.shareData = share;
                        }
                        // If any of content, title or URL is empty and a default exists, the whole
                        // default object replaces shareData; fields are not merged one by one.
                        if ((!PriceUtil.isValidString(ShareMenuHelper.this.shareData.shareContent) || !PriceUtil.isValidString(ShareMenuHelper.this.shareData.shareTitle) || !PriceUtil.isValidString(ShareMenuHelper.this.shareData.shareUrl)) && defaultshareData != null) {
                            ShareMenuHelper.this.shareData = defaultshareData;
                        }
                        // When shareData has a URL, a logged-in user's id is appended as unid;
                        // with no user id, the fixed value "947" is appended instead.
                        String userid = Session.newInstance(ShareMenuHelper.this.context).getUserId();
                        if (PriceUtil.isValidString(ShareMenuHelper.this.shareData.shareUrl)) {
                            if (PriceUtil.isValidString(userid)) {
                                ShareMenuHelper.this.shareData.shareUrl = StringUtils.addUnid(ShareMenuHelper.this.shareData.shareUrl, userid);
                            } else {
                                ShareMenuHelper.this.shareData.shareUrl = StringUtils.addUnid(ShareMenuHelper.this.shareData.shareUrl, "947");
                            }
                        }
                        // The Weibo text is title, a comma, content, a space and the URL. A null
                        // field is concatenated as the text "null".
                        ShareMenuHelper.this.shareData.shareWeiboContent = ShareMenuHelper.this.shareData.shareTitle + "," + ShareMenuHelper.this.shareData.shareContent + " " + ShareMenuHelper.this.shareData.shareUrl;
                        // Status 1 shares to the target in shareTo and status 2 copies a link. Any
                        // other status only handles the image case at the end.
                        if (status == 1) {
                            // The menu is hidden immediately, and message 18 dismisses the dialog
                            // through the handler.
                            if (ShareMenuHelper.this.shareDialog != null) {
                                ShareMenuHelper.this.shareDialog.hideMenu();
                                if (ShareMenuHelper.this.handler != null) {
                                    ShareMenuHelper.this.handler.sendEmptyMessage(18);
                                }
                            }
                            // An empty shareTo, or "0", closes the dialog without sharing.
                            if (PriceUtil.isValidString(shareTo) && !"0".equals(shareTo)) {
                                // Target "9" with shareType 3 and an image list downloads the
                                // images first. Its callback sends message 19 so the share runs on
                                // the handler's thread. Every other target goes straight to
                                // ShareHelper2.
                                if ("9".equals(shareTo) && ShareMenuHelper.this.shareData.shareType == 3 && PriceUtil.isValidString(ShareMenuHelper.this.shareData.shareImgList)) {
                                    ShareUtil.getInstance().shareImages(ShareMenuHelper.this.shareData, new ShareUtil.ShareImgCallback() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        public void getURIs(ArrayList<Uri> imgUriList) {
                                            if (!PatchProxy.proxy(new Object[]{imgUriList}, this, changeQuickRedirect, false, 5041, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                                                // After release the handler is null, so images that
                                                // arrive later are dropped.
                                                if (ShareMenuHelper.this.handler != null) {
                                                    Message msg = Message.obtain();
                                                    if (msg == null) {
                                                        msg = new Message();
                                                    }
                                                    Bundle data = new Bundle();
                                                    data.putParcelableArrayList("shareImgList", imgUriList);
                                                    data.putString("shareText", ShareMenuHelper.this.shareData.shareText);
                                                    msg.setData(data);
                                                    msg.what = 19;
                                                    ShareMenuHelper.this.handler.sendMessage(msg);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // shareTo is parsed as an integer here; a non-numeric value
                                    // throws NumberFormatException inside onShare.
                                    ShareHelper2.getInstance(ShareMenuHelper.this.context).share(ShareMenuHelper.this.shareData, Integer.valueOf(shareTo).intValue(), callback);
                                }
                            }
                        } else if (status == 2) {
                            // Copy prefers shareData's URL. Otherwise customShareContent, or
                            // failing that the captured shareUrl, goes through
                            // StringUtils.addShareUnid and is copied only if the result is
                            // non-empty. The "copied successfully" toast is shown in every case.
                            if (PriceUtil.isValidString(ShareMenuHelper.this.shareData.shareUrl)) {
                                StringUtils.copy(ShareMenuHelper.this.shareData.shareUrl, ShareMenuHelper.this.context);
                            } else {
                                unid = StringUtils.addShareUnid(PriceUtil.isValidString(ShareMenuHelper.this.customShareContent) ? ShareMenuHelper.this.customShareContent : shareUrl, ShareMenuHelper.this.context);
                                if (PriceUtil.isValidString(unid)) {
                                    StringUtils.copy(unid, ShareMenuHelper.this.context);
                                }
                            }
                            ToastUtil.getInstance(ShareMenuHelper.this.context).showShort("复制成功");
                        } else if ((ShareMenuHelper.this.shareData.shareType == 2 || ShareMenuHelper.this.shareData.shareType == 3) && "9".equals(shareTo) && PriceUtil.isValidString(ShareMenuHelper.this.shareData.shareImgList)) {
                            ShareUtil.getInstance().shareImages(ShareMenuHelper.this.shareData, null);
                        }
                    }
                }
            };
        } catch (Exception e) {
            // Any exception while building is reported and null is returned, so callers must
            // accept a null listener.
            if (context != null) {
                AnalyticsUtil.reportTryCatchException(context, e);
            }
            e.printStackTrace();
            return null;
        }
    }

    public void setCustomShareContent(String customShareContent) {
        this.customShareContent = customShareContent;
    }

    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5034, new Class[0], Void.TYPE).isSupported) {
            if (this.handler != null) {
                // Passing null removes every pending message, including a queued 17 that would
                // otherwise show the dialog after release.
                this.handler.removeCallbacksAndMessages(null);
            }
            this.handler = null;
            this.pendingMessage = null;
            // Also cancels any image download started through shareImages.
            ShareUtil.getInstance().cancelDownload();
        }
    }

    public WebShareBridge.BottomMenuListener createBottomMenuBridge(BottomMenuListener listener) {
        WebShareBridge.BottomMenuListener menuListener = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5033, new Class[]{BottomMenuListener.class}, WebShareBridge.BottomMenuListener.class);
        if (result.isSupported) {
            return (WebShareBridge.BottomMenuListener) result.result;
        }
        try {
            // The adapter keeps this helper and listener and routes each menu-type call back into
            // dispatchMenuType.
            return ShareMenuAdapter.create(this, listener);
        } catch (Exception e) {
            if (this.context != null) {
                AnalyticsUtil.reportTryCatchException(this.context, e);
            }
            e.printStackTrace();
            return menuListener;
        }
    }

    private void dispatchMenuType(BottomMenuListener listener, int menuType) {
        if (!PatchProxy.proxy(new Object[]{listener, new Integer(menuType)}, this, changeQuickRedirect, false, 5035, new Class[]{BottomMenuListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // A listener whose dealSpecial returns true takes over completely, and no message is
            // posted.
            if (listener == null || !listener.dealSpecial()) {
                // A non-zero menuType is reported to the listener and then shown. Zero re-shows
                // the stored menuType, but only when a dialog exists and is hidden. For example,
                // menuType 0 with a hidden dialog and stored type 3 posts 17 carrying 3.
                if (menuType != 0) {
                    if (listener != null) {
                        listener.updateBottomMenuType(menuType);
                    }
                    this.pendingMessage = Message.obtain();
                    this.pendingMessage.what = 17;
                    this.pendingMessage.obj = Integer.valueOf(menuType);
                    // handler is used without a null check, so this path must not run after
                    // release.
                    this.handler.sendMessage(this.pendingMessage);
                } else if (this.shareDialog != null && !this.shareDialog.isShowing()) {
                    this.pendingMessage = Message.obtain();
                    this.pendingMessage.what = 17;
                    this.pendingMessage.obj = Integer.valueOf(this.menuType);
                    this.handler.sendMessage(this.pendingMessage);
                }
            }
        }
    }

    // Lets ShareMenuAdapter reach the private dispatchMenuType.
    static void invokeDispatchMenuType(ShareMenuHelper helper, BottomMenuListener listener, int menuType) {
        helper.dispatchMenuType(listener, menuType);
    }

    /**
     * Callbacks made by dispatchMenuType: dealSpecial lets the caller suppress the default
     * handling, and updateBottomMenuType receives a non-zero type before it is shown.
     */
    public interface BottomMenuListener {
        boolean dealSpecial();

        void updateBottomMenuType(int i);
    }
}
