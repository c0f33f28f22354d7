/*
 * Shows the cash-reward web page and turns four share links on it into native shares of a reward
 * message. initializeData reads the reward amount from the cashReward intent extra before
 * initializeViews installs GetRewardsWebViewClient and loads webLink with caching disabled. When
 * the client meets a share URL it calls share, which builds a Share, starts the progress indicator
 * and routes the result callback through UIHandler; onResume stops the indicator again.
 */
package com.dalvatia;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.common.R;
import com.quasalia.entity.Share;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.share.ShareHelper2;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.webclient.BaseWebViewClient;
import com.mob.tools.utils.UIHandler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

/**
 * 	提现 领取奖励
 *
 */
public class GetRewardsActivity extends BaseBrowerActivity {

	private Session session;
	private String cashReward;
	private ShareHelper2 shareSdkUtils;

	@Override
	protected void initializeData() {
		super.initializeData();
		session = Session.newInstance(this);
		// If the extra is missing, cashReward is null and the string concatenation in share writes
		// the text null into the messages.
		cashReward = getIntent().getStringExtra("cashReward");
	}

	private class GetRewardsWebViewClient extends BaseWebViewClient {

		public GetRewardsWebViewClient(Activity context, ArrayList<WebAdJsInfo> javaScriptList) {
			super(context, javaScriptList, GetRewardsActivity.this.mLoadingView);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returns true for the four share URLs so the WebView stays on the page; the tests run
			// in order and the first substring match picks the channel code given to share.
			boolean flag = true;
			if (url.contains("/faxian/cash?channer=friend")) {
				share(9);
			} else if (url.contains("/faxian/cash?channer=weixin")) {
				share(7);
			} else if (url.contains("/faxian/cash?channer=Qzone")) {
				share(8);
			} else if (url.contains("/faxian/cash?channer=sina")) {
				share(3);
			}else{
				flag = super.shouldOverrideUrlLoading(view, url);
			}
			return flag;
		}

	}

	@Override
	protected void prepareData() {

	}

	/**
	 * This = null initializer runs before the static block below in textual order, so the value
	 * preClinit assigns is the one kept; moving the block above this line would let the
	 * initializer wipe it.
	 */
	private static JoinPoint.StaticPart setWebViewClientJoinPoint = null;

	static {
		preClinit();
	}
	// Join point for the woven setWebViewClient call
	private static void preClinit() {
		Factory factory = new Factory("GetRewardsActivity.java", GetRewardsActivity.class);
		setWebViewClientJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 52);
	}

	@Override
	protected void initializeViews() {
		super.initializeViews();
		mTopBarRight.setVisibility(View.GONE);
		mWebViewClient = new GetRewardsWebViewClient(this, javaScriptList);
		JoinPoint joinPoint1 = Factory
				.makeJP(setWebViewClientJoinPoint, this, mWebView, mWebViewClient);
		com.oblatia.common.apm.aspect.AspectWebView.getInstance().beforeSetWebViewClient(joinPoint1);
		mWebView.setWebViewClient(mWebViewClient);
		// Disables the cache so each load of the reward page comes from the network.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (!PriceUtil.isValidString(webLink)) {
			return;
		}
		loadUrl(webLink);
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopProgress();
	}

	@Override
	public void topRightClick() {}

	@Override
	public void closeClick() {}

	private void share(int channelType){
		// Drops the request when AppFileUtil.isFastClick(1000) reports a repeated tap.
		if(AppFileUtil.isFastClick(1000)){
			return;
		}
		// With cashReward "5" the title is 我成功领取5元奖励; the Weibo text below repeats that prefix,
		// then the app-name template, then the share URL.
		String shareTitle = "我成功领取"+cashReward+"元奖励";
		String shareContent = getResources().getString(R.string.share_content);
		String content = AppSettingUtil.getInstance().getAppNameFormat(shareContent);
		Share mShare = new Share();
		mShare.shareTitle = shareTitle;
		String mWeiBoContent = "元奖励，网购用\u201C%s\u201D，不止省钱，提现还有奖励拿，速来~";
		String shareWeiBoContent = AppSettingUtil.getInstance().getAppNameFormat(mWeiBoContent);
		mShare.shareContent = content;
		mShare.shareImageUrl = AppSettingUtil.getInstance().getHtmlLogo();
		String defaultShareUrl = "http://m.rebate.example";
		// Gets an empty user id plus defaultShareUrl; the result becomes both shareUrl and the
		// tail of the Weibo text.
		String gendanUrl = GendanManager.getInstance(this).getGendanUrlWithUserId("", defaultShareUrl);
		mShare.shareUrl = gendanUrl;
		mShare.shareWeiboContent = "我成功领取"+cashReward+shareWeiBoContent+ mShare.shareUrl;
		startProgress();
		shareSdkUtils = ShareHelper2.getInstance(this);
		shareSdkUtils.share(mShare, channelType, new ShareHelper2.ShareCallback() {

			@Override
			public void message(String msg, int arg1, Throwable e) {
				// Only msg and arg1 reach the UI thread through UIHandler, with this activity as
				// the receiving callback; the Throwable is not forwarded.
				Message message = new Message();
				message.obj = msg;
				message.arg1 = arg1;
				UIHandler.sendMessage(message, GetRewardsActivity.this);
			}
		});
	}

	@Override
	public void onLoadingSubmitBtnClick() {
		super.onLoadingSubmitBtnClick();
	}

	@Override
	public void back() {
		if (mWebView != null){
			if (mWebView.canGoBack()) {
				mWebView.goBack(); // goBack()表示返回WebView的上一页面
				// Going back also resets the top bar title and hides the keyboard.
				mTopBarText.setText("领取奖励");
				KeyboardUtil.hideKeyboard(GetRewardsActivity.this);
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
