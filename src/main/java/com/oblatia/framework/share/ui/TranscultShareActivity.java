/*
 * Runs a share flow for a web page. The intent carries a serialized WebViewDO; onCreate loads it,
 * sets up the window, then startShare either opens a share list dialog (type 0) or shares straight
 * to one channel (types 1 to 6). Every path ends in finish(), and the outcome goes both to
 * ShareListeners and to the top web view through the "share/do" bridge call, as a small JSON
 * string from buildResultJson. The notifyOnFinish flag is shared between the share callbacks and
 * finish(): the success and failure handlers report their own result and clear it, so any other
 * way of closing reports a cancel instead. Activity results and new intents are passed on to
 * SocialService so the channel SDKs can deliver their replies to this activity.
 */
package com.oblatia.framework.share.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.share.ShareListeners;
import com.oblatia.app.common.share.ShareSwitches;
import com.oblatia.dilutions.UiInterpreter;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.controller.ShareController;
import com.oblatia.framework.share.controller.ShareDispatcher;
import com.oblatia.framework.share.controller.ShareEventListener;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.data.ShareImage;
import com.oblatia.framework.share.ShareInfoModifier;
import com.oblatia.framework.share.sdk.ShareConfig;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.sdk.core.StringUtils2;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * WebView转场分享页面
 */
public class TranscultShareActivity extends VelmefenActivity {
	/**
	 * Each method first asks PatchProxy whether a replacement is registered through this field;
	 * when the result isSupported, the method returns early, or returns the supplied result, and
	 * skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Intent extra name under which the launcher must put the WebViewDO; loadShareData reads it.
	 */
	private static final String SHARE_DATA_KEY = "share_data";

	/**
	 * Stays null when the extra is missing or is not a WebViewDO; startShare then finishes at
	 * once.
	 */
	private WebViewDO shareData;
	/**
	 * Created in startShare and used by both the dialog and a direct controller; onDestroy
	 * detaches it from the controller.
	 */
	private ShareEventListener shareCallback;
	/**
	 * Only set for direct shares (types 1 to 6); stays null on the dialog path, for unmatched
	 * types, or when the app is not installed.
	 */
	private ShareController directShareController = null;

	/**
	 * Cleared by onSuccess and onFailed before they call finish(), so the cancel result is not
	 * sent on top of theirs; nothing sets it back to true.
	 */
	private boolean notifyOnFinish = true;	/*  判断activity finish的时候是否需要更新webview和通知所有监听     */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13861, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		// Must run before the window setup below, because applyStatusBarSetting reads shareData.
		loadShareData();

		// Window features have to be requested before any content is added, so this comes before
		// super.onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		applyStatusBarSetting();

		super.onCreate(savedInstanceState);
		// Replaces the open animation with an empty one; finish() does the same for the close.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
			overridePendingTransition(R.anim.activity_animation_none, R.anim.activity_animation_none);
		}
		setupListeners();
		startShare();
	}

	/**
	 * 设置状态栏显示
	 */
	private void applyStatusBarSetting() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13862, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		try {
			// A null shareData throws here, and the catch swallows it, leaving the status bar
			// unchanged.
			if (shareData.isNoStatusBar()) {
				mNoSetStatusColor = true;	//mNoSetStatusColor  不设置状态栏颜色
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13863, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Reached from many paths (a tap, dialog cancel or dismiss, the share callbacks, errors);
		// notifyOnFinish decides whether this call reports a result.
		super.finish();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
			overridePendingTransition(R.anim.activity_animation_none, R.anim.activity_animation_none);
		}
		// Reports a close with no share result: listeners get {"type":0,"success":0}, while the
		// web view gets {"type":-1,"success":0}.
		if (notifyOnFinish) {
			ShareListeners.getInstance().notifyListeners(buildResultJson(0, false));
			String data = buildResultJson(0 - 1, false);
			OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "share/do", data);
		}
	}

	/**
	 * 获取webview data
	 */
	private void loadShareData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13864, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		try {
			// getSerializableExtra returns null when the extra is absent; a cast failure from a
			// different type is caught and also leaves shareData null.
			shareData = (WebViewDO) getIntent().getSerializableExtra(SHARE_DATA_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置点击click
	 */
	private void setupListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13865, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// A tap anywhere on the parent view closes the page, and finish() then reports a cancel.
		getParentView().setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				// Instrumentation hooks: when onMethodEnter returns true, the call goes to
				// onIntercept and the body is skipped; otherwise onMethodExit is called on each
				// exit path.
				if (AnnaReceiver.onMethodEnter("com.oblatia.framework.share.ui.TranscultShareActivity$1", this, "onClick", new Object[]{v}, "V")) {
					AnnaReceiver.onIntercept("com.oblatia.framework.share.ui.TranscultShareActivity$1", this, "onClick", new Object[]{v}, "V");
					return;
				}
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13872, new Class[]{View.class}, Void.TYPE).isSupported) {
					AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.TranscultShareActivity$1", this, "onClick", new Object[]{v}, "V");
					return;
				}
				finish();
				AnnaReceiver.onMethodExit("com.oblatia.framework.share.ui.TranscultShareActivity$1", this, "onClick", new Object[]{v}, "V");
			}
		});
		// Pages flagged white get the skin's white_a and all_black colors on the status bar.
		if (shareData != null && shareData.isWhite()) {
			StatusBarController.getInstance().applyColor(this, SkinManager.getInstance().getColor(R.color.white_a), SkinManager.getInstance().getColor(R.color.all_black));
		}
	}

	/**
	 * 分享逻辑处理
	 */
	private void startShare() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13866, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		try {
			titleBarCommon.setVisibility(android.view.View.GONE);
			// Missing data ends the page at once; finish() still sends the cancel result to
			// listeners and the web view.
			if (this.shareData == null) {
				finish();
				return;
			}

			// Copies the page's fields into a BaseShareInfo; the sender is always the app name and
			// the top title is always empty.
			final BaseShareInfo shareInfo = new BaseShareInfo();
			shareInfo.setTitle(shareData.getTitle());
			shareInfo.setContent(shareData.getContent());
			shareInfo.setFrom(getResources().getString(R.string.app_name));
			shareInfo.setTopTitle("");
			shareInfo.setMiniProgramId(shareData.getMinProgramUserName());
			shareInfo.setMiniProgramPath(shareData.getMinProgramPath());
			ShareImage shareMediaInfo = new ShareImage();
			shareMediaInfo.setImageUrl(shareData.getImage_url());
			shareInfo.setUrl(shareData.getUrl());
			shareInfo.setCurrentUrl(shareData.getCurrentWebViewUrl());
			shareInfo.setShareMediaInfo(shareMediaInfo);
			shareInfo.setLocation(shareData.getLocation());
			shareInfo.setShowDynamic(shareData.isShowDynamic());
			shareInfo.setUri(shareData.getUri());
			shareInfo.setShareMediaType(shareData.getMediaType());
			// Listeners see the share info before any channel is opened below.
			ShareDispatcher.notifyPreShare(this, shareInfo);
			SocialService.getInstance().prepare(this);
			// Chooses the path below: 0 opens the dialog and 1 to 6 share directly. Any other
			// value matches no case, so the page stays open until a tap closes it.
			int type = StringUtils2.parseInt(shareData.getType());
			shareCallback = new ShareEventListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onStart(ShareType shareType) {

				}

				@Override
				public void onSuccess(ShareType shareType) {
					if (PatchProxy.proxy(new Object[]{shareType}, this, changeQuickRedirect, false, 13873, new Class[]{ShareType.class}, Void.TYPE).isSupported) {
						return;
					}
					// Cleared first so that the finish() at the end does not also send the cancel
					// result.
					notifyOnFinish = false;
					// Example: a WX_CIRCLES success maps to 3, giving {"type":3,"success":1}.
					int resultCode = getResultCode(shareType);
					String data = buildResultJson(resultCode, true);
					// Only success posts this event, with code 101 and the shared URL.
					WebViewEvent event = new WebViewEvent(101, shareData.getUrl(), "");
					EventBus.getDefault().post(event);
					OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "share/do", data);
					ShareListeners.getInstance().notifyListeners(data);
					finish();
				}

				// Maps a channel to the code sent to the page. Codes 1 to 6 match the type values
				// startShare accepts for direct sharing, COPY_URL gives 7, and unlisted channels
				// such as SHARE_TALK give 0.
				public int getResultCode(ShareType shareType) {
					PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareType}, this, changeQuickRedirect, false, 13874, new Class[]{ShareType.class}, Integer.TYPE);
					if (proxyResult.isSupported) {
						return (Integer) proxyResult.result;
					}
					int resultCode = 0;
					switch (shareType) {
						case SINA:
							// 新浪微博
							resultCode = 1;
							break;
						case WX_FRIENDS:
							// 微信好友
							resultCode = 2;
							break;
						case WX_CIRCLES:
							// 微信朋友圈
							resultCode = 3;
							break;
						case QQ_ZONE:
							// QQ空间
							resultCode = 4;
							break;
						case QQ_FRIENDS:
							// QQ
							resultCode = 5;
							break;
						case SMS:
							// 短信分享
							resultCode = 6;
							break;
						case COPY_URL:
							// 复制链接
							resultCode = 7;
							break;
					}
					return resultCode;
				}

				@Override
				public void onFailed(ShareType shareType, int errorCode, String msg) {
					if (PatchProxy.proxy(new Object[]{shareType, new Integer(errorCode), msg}, this, changeQuickRedirect, false, 13875, new Class[]{ShareType.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
						return;
					}
					notifyOnFinish = false;
					// The type sent here is the channel's own getShareType() value, not the
					// getResultCode mapping used on success.
					String data = buildResultJson(shareType.getShareType(), false);
					OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "share/do", data);
					ShareListeners.getInstance().notifyListeners(data);
					finish();
				}

				@Override
				public void onEditViewDisappear(ShareType type) {
					if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 13876, new Class[]{ShareType.class}, Void.TYPE).isSupported) {
						return;
					}
					finish();
				}
			};
			switch (type) {
				case 0:
					//分享弹框
					ShareConfig.enabled = true;
					final ShareListDialog shareDialog = ShareListDialog.builder().setShareInfo(shareInfo).setActivity(this).setInfoModifier(new ShareInfoModifier() {
						public static ChangeQuickRedirect changeQuickRedirect;

						// Applied per channel before sharing; it changes the given info in place
						// and returns it. When the quinary switch is on, SINA shares get the
						// account suffix appended to their content, and SHARE_TALK shares with a
						// uri dispatch it through UiInterpreter.
						@Override
						public BaseShareInfo modify(ShareType shareType, BaseShareInfo shareInfo) {
							PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shareType, shareInfo}, this, changeQuickRedirect, false, 13877, new Class[]{ShareType.class, BaseShareInfo.class}, BaseShareInfo.class);
							if (proxyResult.isSupported) {
								return (BaseShareInfo) proxyResult.result;
							}
							// 如果是新浪微博，在内容后添加@口号
							if (ShareSwitches.isQuinarySwitch()) {
								if (shareType.getShareType() == ShareType.SINA.getShareType()) {
									String content = shareInfo.getContent();
									content = content + "@示例账号";
									shareInfo.setContent(content);
								}
							}
							//内部消息分享
							if (shareType == ShareType.SHARE_TALK) {
								if (shareInfo.getUri() != null) {
									UiInterpreter.getInstance().dispatch(shareInfo.getUri());
								}
							}
							return shareInfo;
						}
					}).setCallback(shareCallback).build();
					// Cancel and dismiss both close the page; a cancel result is reported only if
					// no share callback has cleared notifyOnFinish first.
					shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onCancel(DialogInterface dialog) {
							if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 13878, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
								return;
							}
							finish();
						}
					});
					shareDialog.setDismissListener(new ShareListDialog.DismissCallback() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onDismiss() {
							if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13879, new Class[0], Void.TYPE).isSupported) {
								return;
							}
							finish();
						}
					});
					SocialService.getInstance().showShareDialog(shareDialog);
					break;
				case 1:
					// 新浪微博
					if (ShareSwitches.isQuinarySwitch()) {
						String content = shareInfo.getContent();
						content = content + "@示例账号";
						shareInfo.setContent(content);
					}
					directShareController = SocialService.getInstance().directShare(this, ShareType.SINA, shareInfo);
					break;
				case 2:
					// 微信好友
					if (SocialService.getInstance().getWechatInstalled(getApplicationContext())) {
						directShareController = SocialService.getInstance().directShare(this, ShareType.WX_FRIENDS, shareInfo);
					} else {
						ToastUtils.showToast(getApplicationContext(), "未安装微信");
						finish();
					}
					break;
				case 3:
					// 微信朋友圈
					if (SocialService.getInstance().getWechatInstalled(getApplicationContext())) {
						directShareController = SocialService.getInstance().directShare(this, ShareType.WX_CIRCLES, shareInfo);
					} else {
						ToastUtils.showToast(getApplicationContext(), "未安装微信");
						finish();
					}
					break;
				case 4:
					// QQ空间
					directShareController = SocialService.getInstance().directShare(this, ShareType.QQ_ZONE, shareInfo);
					break;
				case 5:
					// QQ 好友
					directShareController = SocialService.getInstance().directShare(this, ShareType.QQ_FRIENDS, shareInfo);
					break;
				case 6:
					// 短信分享
					directShareController = SocialService.getInstance().directShare(this, ShareType.SMS, shareInfo);
					break;
			}
			// Attached after directShare returns; onDestroy removes it again.
			if (directShareController != null) {
				directShareController.setListener(shareCallback);
			}
		} catch (Exception e) {
			// Any exception while preparing closes the page, which reports a cancel.
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so the first such
		// event, such as ACTION_DOWN outside the content, closes the page.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13867, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13868, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		super.onDestroy();
		try {
			// Posts code 102 with the "share/do" name on every destroy, whatever the share
			// outcome.
			EventBus.getDefault().post(new WebViewEvent(102, "share/do", "", ""));
			if (directShareController != null) {
				directShareController.removeListener(shareCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces JSON such as {"type":2,"success":1}, with success written as 1 or 0 rather than a
	 * boolean. If building fails, the empty string is returned.
	 */
	private String buildResultJson(int type, boolean success) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type), new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13869, new Class[]{int.class, boolean.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		String result = "";
		try {
			JSONObject jo = new JSONObject();
			jo.put("type", type);
			jo.put("success", success ? 1 : 0);
			result = jo.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 13870, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}

		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded after the base call so the share SDK receives results returned to this
		// activity.
		SocialService.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 13871, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onNewIntent(intent);
		// Passes new intents arriving at this activity to SocialService, the same way as activity
		// results.
		SocialService.getInstance().onNewIntent(intent);
	}

}
