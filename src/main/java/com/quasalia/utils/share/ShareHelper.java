/*
 * Turns a WebViewDO from a web page's share request into a share action. handleShareClick maps its
 * numeric code to a login check, a clipboard copy, a direct share to one platform or a nickname
 * prompt, while shareWebPage chooses between a dialog string and the platform list dialog. Both
 * may build a BaseShareInfo through buildShareInfo, and appendItemParams and buildWebShareUrl
 * assemble JSON-like text by string concatenation. Every method except handleEcoShare first lets
 * PatchProxy run a loaded patch in its place through the shared changeQuickRedirect field.
 */
package com.quasalia.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quasalia.R;
import com.talvotix.utils.Session;
import com.velmefen.seeyou.ui.activity.user.NicknameActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.SdkUtils;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.share.ShareControllerRegistry;
import com.oblatia.framework.share.ShareInfoModifier;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.controller.ShareController;
import com.oblatia.framework.share.controller.ShareEventListener;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.data.ShareImage;
import com.oblatia.framework.share.ui.ShareListDialog;
import com.oblatia.framework.statistics.UmengTracker;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.ecobase.login.LoginHelper;
import com.oblatia.ecobase.view.DialogHelper;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;

/**
 * Has no instance fields, so one instance can serve any number of calls; the only shared state is
 * the static changeQuickRedirect.
 */
public class ShareHelper {

    /**
     * Read by every PatchProxy.proxy call below; a method's own body runs only when that call
     * reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 宝贝详情跳转参数片段
    public static final String itemDetailPayload = "\"uriPath\":\"tae/web\",\"type\":\"item_detail\"";

    /**
     * 分享按钮点击事件
     */
    public boolean handleShareClick(Activity activity, final WebViewDO wvdo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, wvdo}, this, changeQuickRedirect, false, 5464, new Class[]{Activity.class, WebViewDO.class}, Boolean.TYPE);
        // When a patch handles the call, its boxed Boolean result is returned in place of the
        // body's answer.
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Any exception in the body ends in the catch and returns true, the same value as the
        // empty content or URL case; a null wvdo, for example, throws at getContent.
        try {
            if (!StringUtils2.isEmpty(wvdo.getContent()) && !StringUtils2.isEmpty(wvdo.getUrl())) {
                // 未登录时也允许的分享方式
                ArrayList<Integer> onlyfriend = new ArrayList<Integer>();
                // Codes 100 to 104 may share while logged out, and every other code needs a login
                // session. A logged-out 103 goes on to the QQ_ZONE share, while a logged-out 1017,
                // which also maps to QQ_ZONE below, gets the login prompt instead.
                onlyfriend.add(100);
                onlyfriend.add(101);
                onlyfriend.add(102);
                onlyfriend.add(103);
                onlyfriend.add(104);
                Session session = Session.newInstance(ApplicationHolder.getContext());
                // The logged-out branch only shows a toast and opens the login page, then falls
                // through to return false; nothing here resumes the share after login.
                if (!session.isLogin() && !onlyfriend.contains(wvdo.getCode())) {
                    ToastUtils.showResourceToastOnUi(ApplicationHolder.getContext(), R.string.login_if_youwant_something);
                    LoginHelper.getInstance().openLoginPage();
                } else {
                    BaseShareInfo shareInfo = buildShareInfo(activity, wvdo);
                    // The analytics event is recorded for every allowed request before the code is
                    // examined, so it also counts the luck-draw path and codes the switch ignores.
                    UmengTracker.onEvent(ApplicationHolder.getContext(), "wslm-fx");
                    /**
                     * 幸运大转盘，微信分享到朋友圈
                     */
                    if (wvdo.getUrl().contains("luck_draw_turntable")) {
                        // This check looks at the URL rather than the code, so any allowed code on
                        // such a page becomes a WX_CIRCLES share through a controller, with no
                        // WeChat install check and a listener that ignores every event. Returning
                        // false here skips the switch.
                        SocialService.getInstance().prepare(activity);
                        ShareController shareController = ShareControllerRegistry.createController(ShareType.WX_CIRCLES,
                                activity, shareInfo);
                        shareController.setShareListener(new ShareEventListener() {

                            @Override
                            public void onEditViewDisappear(ShareType type) {
                            }

                            @Override
                            public void onFailed(ShareType type, int code, String message) {
                            }

                            @Override
                            public void onStart(ShareType type) {
                            }

                            @Override
                            public void onSuccess(ShareType type) {
                            }
                        });
                        shareController.share();
                        return false;
                    }
                    switch (wvdo.getCode()) {
                        case 104: {
                            // Copies the built share URL, which buildShareInfo takes from
                            // wvdo.getUrl(), using the application context.
                            copyToClipboard(activity.getApplicationContext(), shareInfo.getUrl());
                        }
                            break;
                        case 100:
                        case 101:
                        case 102:
                        case 103:
                        case 1017:
                        case 1018:
                        case 1019:
                            // 自定义分享图标点击,
                        {
                            // The outer case admits seven codes and this inner switch picks the
                            // platform: 103 and 1017 both go to QQ_ZONE, and 101 and 1019 both go
                            // to WX_CIRCLES, but only 101 first checks that WeChat is installed.
                            switch (wvdo.getCode()) {
                                case 102: {
                                    SocialService.getInstance().prepare(activity).directShare(activity, ShareType.QQ_FRIENDS,
                                            shareInfo);
                                }
                                    break;
                                case 103:
                                case 1017: {
                                    SocialService.getInstance().prepare(activity).directShare(activity, ShareType.QQ_ZONE,
                                            shareInfo);
                                }
                                    break;
                                case 1018: {
                                    SocialService.getInstance().prepare(activity).directShare(activity, ShareType.SINA,
                                            shareInfo);
                                }
                                    break;
                                case 1019: { // 分享至朋友圈
                                    SocialService socialService = SocialService.getInstance().prepare(activity);
                                    socialService.directShare(activity, ShareType.WX_CIRCLES, shareInfo);
                                }
                                    break;
                                case 100: { // 分享至微信
                                    SocialService socialService = SocialService.getInstance().prepare(activity);
                                    // Codes 100 and 101 check getWechatInstalled first and show a
                                    // toast instead of sharing when it is false; the share call
                                    // runs prepare on the singleton again before directShare.
                                    if (socialService.getWechatInstalled(activity)) {
                                        SocialService.getInstance().prepare(activity).directShare(activity, ShareType.WX_FRIENDS,
                                                shareInfo);
                                    } else {
                                        ToastUtils.showResourceToastOnUi(activity, R.string.unInstall_weichat);
                                    }
                                }
                                    break;
                                case 101: {
                                    SocialService socialService = SocialService.getInstance().prepare(activity);
                                    if (socialService.getWechatInstalled(activity)) {
                                        SocialService.getInstance().prepare(activity).directShare(activity, ShareType.WX_CIRCLES,
                                                shareInfo);
                                    } else {
                                        ToastUtils.showResourceToastOnUi(activity, R.string.unInstall_weichat);
                                    }
                                }
                                    break;
                            }
                        }
                            break;
                        case 2001: {
                            // 未设置昵称时提示并打开昵称设置页
                            if (TextUtils.isEmpty(session.getMYNickName())) {
                                // Only the empty-nickname case does anything; when a nickname is
                                // set, code 2001 shares nothing and returns false.
                                ToastUtils.showToast(activity, activity.getResources().getString(R.string.set_nick_name));
                                Intent intent = new Intent();
                                intent.setClass(activity, NicknameActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        }
                            break;
                        // Unknown codes do nothing beyond the analytics event and still return
                        // false.
                        default:
                            break;
                    }
                }
            } else {
                // true is returned when content or URL is empty, and no toast or login prompt is
                // shown in that case.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        // false is returned on every path that reached the login check, whether it shared, copied,
        // prompted or did nothing.
        return false;
    }

    /**
     * 宝贝详情与淘宝链接走分享弹窗，其余显示分享列表
     */
    public void shareWebPage(Activity activity, WebViewDO wvdo) {
        if (PatchProxy.proxy(new Object[]{activity, wvdo}, this, changeQuickRedirect, false, 5465, new Class[]{Activity.class, WebViewDO.class}, Void.TYPE).isSupported) {
            return;
        }
        // The checks run in order. An item_detail URL for which SdkUtils.isTaobaoOrTmallUrl is
        // false gets its dialog string from buildWebShareUrl. Any URL for which that check is
        // true, item_detail or not, passes wvdo.getObject() as the dialog string, so that object
        // must be a String or null. Everything else goes to the share list, where wvdo must be
        // non-null because buildShareInfo reads its fields.
        if (wvdo != null && !TextUtils.isEmpty(wvdo.getUrl()) && wvdo.getUrl().contains("item_detail") && !SdkUtils.isTaobaoOrTmallUrl(wvdo.getUrl())) {
            DialogHelper.showDialog(activity, buildWebShareUrl(wvdo));
        } else if (wvdo != null && !TextUtils.isEmpty(wvdo.getUrl()) && SdkUtils.isTaobaoOrTmallUrl(wvdo.getUrl())) {
            DialogHelper.showDialog(activity, (String) wvdo.getObject());
        } else {
            BaseShareInfo shareInfo = buildShareInfo(activity, wvdo);
            // The modifier returns info unchanged for every ShareType, so each platform in the
            // list shares the same BaseShareInfo.
            ShareListDialog shareListDialog = new ShareListDialog(activity, shareInfo, new ShareInfoModifier() {
                @Override
                public BaseShareInfo modifyShareInfo(ShareType type, BaseShareInfo info) {
                    return info;
                }
            });
            // prepare runs before the dialog is shown, the same order handleShareClick uses before
            // directShare.
            SocialService.getInstance().prepare(activity);
            shareListDialog.show();
        }
    }

    public String appendItemParams(String dialogData, String pageDataUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialogData, pageDataUrl}, this, changeQuickRedirect, false, 5466, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // 从链接中取出宝贝id，与链接一起拼到数据末尾
        if (!TextUtils.isEmpty(pageDataUrl)) {
            // The id is read from just after "id=" up to the next '&'. start must be above 0 and a
            // '&' must follow it, so an "id=" at the very start of pageDataUrl or in the last
            // parameter is skipped. For a link ending in ?id=42&from=a, itemId becomes 42.
            int start = pageDataUrl.indexOf("id=");
            int end = pageDataUrl.indexOf('&', start);
            if (start > 0 && end > 0) {
                String itemId = pageDataUrl.substring(start + 3, end);
                if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(dialogData)) {
                    // 删除末尾的}
                    dialogData = dialogData.substring(0, dialogData.length() - 1);
                    // dialogData must end in a closing brace, because the last character is
                    // dropped unchecked. With dialogData {"t":"x"} and id 42, the result is
                    // {"t":"x","num_iid":"42","urlString":"<link>", followed by itemDetailPayload
                    // and }.
                    dialogData = dialogData + ",\"num_iid\":\"" + itemId + "\"" + ",\"urlString\":\"" + pageDataUrl + "\","
                            + itemDetailPayload + "}";
                }
            }
        }
        // replace already removes every occurrence; the loop repeats because a removal can join
        // pieces into a new one, as undeundefinedfined becomes undefined and then empty. This
        // covers a link appended above, but not one appended by the fallback below.
        while (dialogData.contains("undefined")) {
            dialogData = dialogData.replace("undefined", "");
        }
        // 没有num_iid时只拼上链接
        if (!dialogData.contains("num_iid")) {
            // Reached when no usable id was found or the id was empty, unless the caller's
            // dialogData already held num_iid. dialogData must be non-empty here, since substring
            // with length - 1 throws on an empty string, and a null dialogData fails earlier at
            // contains.
            dialogData = dialogData.substring(0, dialogData.length() - 1);
            dialogData = dialogData + ",\"urlString\":\"" + pageDataUrl + "\"," + itemDetailPayload + "}";
        }

        return dialogData;
    }

    private String buildWebShareUrl(WebViewDO wvdo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{wvdo}, this, changeQuickRedirect, false, 5467, new Class[]{WebViewDO.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Builds the fixed scheme prefix followed by one JSON-style object; for URL u and title T
        // it ends in {"urlString":"u","title":"T","type":"web"}. A null title is appended as the
        // text null by string concatenation.
        StringBuffer locaUrl = new StringBuffer();
        locaUrl.append("meiyouecoshare:///{");
        String requestUrl = "\"urlString\":\"" + wvdo.getUrl() + "\",";
        String titleUrl = "\"title\":\"" + wvdo.getTitle() + "\"";
        String cusStom = ",\"type\":\"web\"}";
        locaUrl.append(requestUrl).append(titleUrl).append(cusStom);
        return locaUrl.toString();
    }

    private BaseShareInfo buildShareInfo(Activity activity, WebViewDO wvdo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, wvdo}, this, changeQuickRedirect, false, 5468, new Class[]{Activity.class, WebViewDO.class}, BaseShareInfo.class);
        if (proxyResult.isSupported) {
            return (BaseShareInfo) proxyResult.result;
        }
        // A new BaseShareInfo is built on each call from wvdo's fields, so both wvdo and activity
        // must be non-null.
        BaseShareInfo shareInfo = new BaseShareInfo();
        String content;
        if (TextUtils.isEmpty(wvdo.getImage_url())) {
        }
        // The top title is the same fixed text for every platform.
        shareInfo.setTopTitle("QQ空间分享");
        content = wvdo.getContent();
        shareInfo.setTitle(wvdo.getTitle());
        shareInfo.setContent(content);
        shareInfo.setUrl(wvdo.getUrl());
        // from is the app name string resource, read through the activity's resources.
        shareInfo.setFrom(activity.getResources().getString(R.string.app_name));
        shareInfo.setMiniProgramPath(wvdo.getMinProgramPath());// 微信小程序路径
        shareInfo.setMiniProgramId(wvdo.getMinProgramUserName());
        ShareImage shareImage = new ShareImage();
        // A null or empty image URL falls back to a fixed logo image, so the share always carries
        // an image URL.
        if (!TextUtils.isEmpty(wvdo.getImage_url())) {
            shareImage.setImageUrl(wvdo.getImage_url());
        } else {
            shareImage.setImageUrl("http://www.logo-host.example/img/share-logo.png");
        }
        shareInfo.setShareMediaInfo(shareImage);
        return shareInfo;
    }

    /**
     * Share codes without a platform of their own. The eco item share dialog sends only 104
     * (copy link) this way, so the item link is copied; an empty link does nothing.
     */
    public void handleEcoShare(Activity activity, String url) {
        // Unlike the other methods, this one has no PatchProxy check; activity is tested before
        // getApplicationContext is called on it.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        copyToClipboard(activity.getApplicationContext(), url);
    }

    public void copyToClipboard(Context context, String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, this, changeQuickRedirect, false, 5469, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast follows the boolean from StringUtils2.copyToClipboard, with success text on
        // true and failure text on false; the given context is used for both the copy and the
        // toast.
        if (StringUtils2.copyToClipboard(context, content)) {
            ToastUtils.showResourceToastOnUi(context, R.string.copy_click_board_success);
        } else {
            ToastUtils.showResourceToastOnUi(context, R.string.copy_click_board_fail);
        }
    }

}
