/*
 * Shows the user's "my" page: a header with avatar, nickname, member badge, balance, unconfirmed
 * amount and saved amount, eight item rows, three configurable slots and a banner asking to turn
 * on notifications. Data comes from the UserInfo stored in Session and from map events posted
 * through EventBusHelper, and both go through updateMyData. updateMyData fills the header and
 * passes each MyTab and MyCommonTab to initRightTipLogic, which picks at most one right-side hint
 * per row. A row click clears the hint flags, lowers the session's total red-tip count, writes
 * UserInfo back to Session, posts a refresh key, then navigates. The per-row view arrays are
 * indexed 0–7 in the order built in initializeViews; MyTab types 3–7 map to rows 0–4 and
 * MyCommonTab types 8–10 to rows 5–7.
 */
package com.quasalia.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.common.utils.StatusBarUtil;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.entity.MyCommonTab;
import com.quasalia.entity.MyTab;
import com.quasalia.ui.callback.NetTimeCallback;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.utils.AppFileUtil;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.NotificationUtil2;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PriceUtil;
import com.quasalia.utils.RedPacketExpUtil;
import com.quasalia.utils.TimeUtils;
import com.quasalia.utils.UmsAnalytics;
import com.quasalia.utils.image.ImageHelper;
import com.quasalia.view.BadgeView;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.TypeConvertUtil;
import com.library.util.Logger;
import com.library.util.StringHelper;
import com.library.util.glide.ImageLoader2;
import com.library.view.RoundCornerRelativeLayout;
import com.qiyu.CustomerServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 首页 我的类
 */
public class MyActivity extends AbsAppCompatActivity implements View.OnClickListener {

	/**
	 * Assigned in onCreate before super.onCreate, so it is already set for anything the base class
	 * runs from there; it is used for login state, tokens, red-tip counts and saving UserInfo.
	 */
	private Session session;
	private RoundCornerRelativeLayout rlMyHead;
	private ImageView mIvHead, mIvSuper;
	private RelativeLayout rlMyHeadTopPart;
	private RelativeLayout rlMyHeadBottomPart;
	private LinearLayout linMyHeadBottomPart, linStandbyOne, linStandbyTwo, linStandbyThree;
	private TextView tvUserName;
	private TextView tvAccountMoney;
	private ImageView ivRightPartRightIcon;
	private TextView tvRightPartRightText;
	private View mHeadLine;
	private TextView tvNoReturnMoney;
	private TextView tvBottomPartRightText;
	private ImageView ivBottomPartRightIcon;

	/**
	 * These eight rows, in the order listed in initializeViews, fix the index used by every
	 * per-row array below.
	 */
	private View vMyOrder,vMyRedPacket,vInviteRewards,vContactService,vSetting,vStandbyOne, vStandbyTwo, vMyCart;

	/**
	 * Parallel arrays of length len, one slot per row: 0 order, 1 red packet, 2 super member, 3
	 * service, 4 settings, 5 standby one, 6 standby two, 7 cart.
	 */
	private TextView tvDefaultTips[];
	private ImageView ivLeftIcons[], ivMsgTips[], ivMsgTipWithPics[];
	private BadgeView tvMsgTipWithNums[];
	private TextView tvItemTitles[];

	private TextView tvSavedMountCount;

	/**
	 * Stays 0 until initializeViews sets it to 8, so defaultItemData does nothing before the
	 * arrays exist.
	 */
	private int len;

	private boolean bShowing = false;
	private LinearLayout linNotiTip;
	private ImageView ivCloseTip;
	private TextView tvOpenTip;
	private ImageView ivOpenTip;

	/**
	 * Cached profile that drives the whole page; when it is null, updateMyData resets the page and
	 * both click handlers do nothing.
	 */
	private UserInfo userInfo;
	/**
	 * Taken from userInfo in updateMyData, changed in place by the click handlers, then stored
	 * back into userInfo and Session.
	 */
	private List<MyTab> myTabs;
	private List<MyCommonTab> myCommonTabs;

	View mStatusBarFix;
	private int mStatusHeight;
	/**
	 * Set from the member info in updateMyData and opened on a badge click. It is left unchanged
	 * when a later UserInfo has no member info.
	 */
	private String mSuperUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration is undone in onDestroy, after super.onDestroy.
		EventBusHelper.register(this);
		session = Session.newInstance(getApplicationContext());
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume(){
		super.onResume();
		if(session.isLogin()){
			// The red packet fetch only runs for a logged-in user.
			RedPacketExpUtil.fetchRedPacketExp(this,session.getUserId(),session.getUsername());
		}
		// Checked on every resume because the user can change the permission in system settings,
		// opened from the banner, and then come back here.
		checkNotiSwitch();
		//每次切换到我的页面检查昵称是否改变 如果发现 则给用户推荐修改用户名
		checkNickNameChange();
		// Only posts the key and value; this class does not handle it.
		EventBusHelper.getInstance().postKeyValue("setStatusBarTranslucent", true);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_my);
		StatusBarUtil.setLightStatusBar(this, true);
		mStatusBarFix = findViewById(R.id.status_bar_fix);
		// On KitKat and later, the status_bar_fix view is given the height returned by the call
		// below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mStatusHeight = com.andview.refreshview.d.b.e(this);
			// The cast requires status_bar_fix to sit in a RelativeLayout; the height is changed
			// in place before the first layout pass.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStatusBarFix.getLayoutParams();
			params.height = mStatusHeight;
			// MIUI, Flyme and Android M or later get a white strip under the light status bar set
			// above. Other systems get a translucent status bar and the status_bar_fix_color
			// strip.
			if (StatusBarUtil.isMIUI() || StatusBarUtil.isFlyme() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
			} else {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_fix_color));
			}
		}
	}

	@Override
	public void prepareData() {}

	@Override
	public void initializeData() {
		// If this yields null, initializeViews skips updateMyData and the defaults set during view
		// setup remain.
		userInfo = TypeConvertUtil.safeTypeConvert(session.getUserInfo(), UserInfo.class);
	}

	@Override
	public void initializeViews() {
		rlMyHead = findViewById(R.id.rlMyHead);
		mIvHead = findViewById(R.id.iv_head);
		mIvSuper = findViewById(R.id.iv_super);
		rlMyHeadTopPart = findViewById(R.id.rlMyHeadTopPart);
		rlMyHeadBottomPart = findViewById(R.id.rlMyHeadBottomPart);
		tvUserName = findViewById(R.id.tv_user_name);
		tvAccountMoney = findViewById(R.id.tvAccountMoney);
		ivRightPartRightIcon = findViewById(R.id.ivRightPartRightIcon);
		tvRightPartRightText = findViewById(R.id.tvRightPartRightText);
		mHeadLine = findViewById(R.id.my_head_line);
		tvNoReturnMoney = findViewById(R.id.tvNoReturnMoney);
		tvBottomPartRightText = findViewById(R.id.tvBottomPartRightText);
		ivBottomPartRightIcon = findViewById(R.id.ivBottomPartRightIcon);
		tvSavedMountCount = findViewById(R.id.tvSavedMountCount);
		// Sets the header to its empty state before any user data is applied.
		defaultHeadAndFooterData();

		//订单
		vMyOrder = findViewById(R.id.myOrder);
		//红包
		vMyRedPacket = findViewById(R.id.myRedPacket);
		//超级会员
		vInviteRewards = findViewById(R.id.inviteRewards);
		//客服
		vContactService = findViewById(R.id.contactService);
		//设置
		vSetting = findViewById(R.id.setting);
		// 预留一
		vStandbyOne = findViewById(R.id.standbyOne);
		// 预留二
		vStandbyTwo = findViewById(R.id.standbyTwo);
		// 我的购物车
		vMyCart = findViewById(R.id.myCart);
		// 预留位一容器
		linStandbyOne = (LinearLayout) findViewById(R.id.linStandbyOne);
		// 预留位二容器
		linStandbyTwo = (LinearLayout) findViewById(R.id.linStandbyTwo);
		// 预留位三容器
		linStandbyThree = (LinearLayout) findViewById(R.id.linStandbyThree);

		// The order of this array must match the names array in initItemView, the type-to-index
		// mapping in initMyTabsTip and initMyCommonTabs, and the num arguments passed in onClick.
		View[] v = new View[]{vMyOrder,vMyRedPacket,vInviteRewards,vContactService,vSetting, vStandbyOne, vStandbyTwo, vMyCart};
		len = v.length;
		ivLeftIcons = new ImageView[len];
		tvItemTitles = new TextView[len];
		tvMsgTipWithNums = new BadgeView[len];
		ivMsgTipWithPics = new ImageView[len];
		ivMsgTips = new ImageView[len];
		tvDefaultTips = new TextView[len];
		// The arrays must be allocated first, because initItemView fills them by index.
		initItemView(v);

		linNotiTip = (LinearLayout) findViewById(R.id.my_noti_tip);
		ivCloseTip = (ImageView) findViewById(R.id.iv_close_noti_tip);
		tvOpenTip = (TextView) findViewById(R.id.tv_my_open_tip);
		ivOpenTip = (ImageView) findViewById(R.id.iv_my_open_tip);
		// The banner's tip text has no field and is wired here directly; onClick gives it the same
		// action as the open button and icon.
		findViewById(R.id.tv_my_noti_tips).setOnClickListener(this);

		linMyHeadBottomPart = (LinearLayout) findViewById(R.id.llMyHeadBottomPart);
		rlMyHeadTopPart.setOnClickListener(this);
		rlMyHeadBottomPart.setOnClickListener(this);
		vMyOrder.setOnClickListener(this);
		vMyRedPacket.setOnClickListener(this);
		vInviteRewards.setOnClickListener(this);
		vContactService.setOnClickListener(this);
		vSetting.setOnClickListener(this);
		vStandbyOne.setOnClickListener(this);
		vStandbyTwo.setOnClickListener(this);
		vMyCart.setOnClickListener(this);
		ivCloseTip.setOnClickListener(this);
		tvOpenTip.setOnClickListener(this);
		ivOpenTip.setOnClickListener(this);
		mIvSuper.setOnClickListener(this);
		mIvHead.setOnClickListener(this);
		// Loads the header background before user data is applied.
		initTopBarSkin();
		// Skipped when no UserInfo is stored, so the defaults remain.
		if(userInfo != null){
			updateMyData();
		}
		// These checks also run from onResume; checkNotiSwitch returns early until linNotiTip is
		// set here.
		checkNotiSwitch();
		checkNickNameChange();
	}

	private void checkNickNameChange(){
		// Runs once, one second later, on the thread that created the Handler. initializeViews and
		// onResume can both schedule it when the page opens; the first run sets bShowing before
		// showing, so the second run sees true and does not open a second dialog.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Reads the changed flag, user id and suggested nickname from a fresh Session
				// instance.
				final Session nickSession = Session.newInstance(mContext);
				// bShowing stops a second dialog from opening while one is on screen; it turns
				// true before show and false on dismiss. Both buttons clear the changed flag for the
				// current user, so the prompt does not come back after either choice.
				if(nickSession.getHasNickNameChanged(nickSession.getMYUserId()) && !bShowing){
					bShowing = true;
					new MaterialDialog.Builder(mContext)
							.title("昵称系统升级提示")
							.content("你的昵称已重复，为你推荐：" + nickSession.getMYNickName())
							.negativeText(getString(R.string.modify))
							.positiveText(getString(R.string.ok))
							.titleColorRes(R.color.black)
							.contentColorRes(R.color.black)
							.negativeColorRes(R.color.nickname_modify_color)
							.positiveColorRes(R.color.common_main_color)
							.backgroundColorRes(R.color.white)
							.cancelable(true)
							.onPositive(new MaterialDialog.SingleButtonCallback() {

								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									nickSession.setHasNickNameChanged(nickSession.getMYUserId(), false);
								}
							})
							.onNegative(new MaterialDialog.SingleButtonCallback(){

								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									// The modify button also opens the nickname editing page
									// before clearing the flag.
									PageNavigator.openUserNichen(mContext);
									nickSession.setHasNickNameChanged(nickSession.getMYUserId(), false);
								}
							})
							.dismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialogInterface) {
									bShowing = false;
								}
							})
							.showListener(new DialogInterface.OnShowListener() {
								@Override
								public void onShow(DialogInterface dialog) {
									bShowing = true;
								}
							})
							.show();
				}
			}
		}, 1000);
	}


	private void initItemView(View[] v){
		// Only five icons exist, for rows 0–4. The names array has eight entries, with empty
		// strings for rows 5 and 6.
		int imgs[] = new int[]{R.drawable.ico_order_my,R.drawable.ico_hongbao_my,R.drawable.ico_svip_my, R.drawable.ico_service_my, R.drawable.ico_install_my};
		String names[] = new String[]{"订单","红包","超级会员","帮助与反馈","设置","","","购物车"};
		for (int i = 0; i < v.length; i++) {
			ivLeftIcons[i] = (ImageView) v[i].findViewById(R.id.ivLeftIcon);
			tvItemTitles[i] = (TextView) v[i].findViewById(R.id.tvItemTitle);
			tvMsgTipWithNums[i] = (BadgeView) v[i].findViewById(R.id.tvMsgTipWithNum);
			ivMsgTips[i] = (ImageView) v[i].findViewById(R.id.ivMsgTip);
			ivMsgTipWithPics[i] = (ImageView) v[i].findViewById(R.id.ivMsgTipWithPic);
			tvDefaultTips[i] = (TextView) v[i].findViewById(R.id.tvDefaultTip);

			// 预留位和购物车的图标与标题由接口数据决定
			if(i != 5 && i != 6 && i != 7){
				ivLeftIcons[i].setImageResource(imgs[i]);
				tvItemTitles[i].setText(names[i]);
			}
			// Every row starts with all four hint views hidden.
			defaultItemData(i);
		}
	}

	private void defaultHeadAndFooterData(){
		// INVISIBLE keeps the name's space in the layout; the right-side hints and saved amount
		// use GONE and take no space.
		tvUserName.setVisibility(View.INVISIBLE);
		tvAccountMoney.setText("0.0");
		tvNoReturnMoney.setText("0.00");
		tvRightPartRightText.setVisibility(View.GONE);
		ivRightPartRightIcon.setVisibility(View.GONE);
		tvBottomPartRightText.setVisibility(View.GONE);
		ivBottomPartRightIcon.setVisibility(View.GONE);
		tvSavedMountCount.setVisibility(View.GONE);
	}

	private void defaultItemData(int num){
		// Protects against calls before the arrays are built, when len is still 0.
		if(num < len){
			tvMsgTipWithNums[num].setVisibility(View.GONE);
			ivMsgTips[num].setVisibility(View.GONE);
			ivMsgTipWithPics[num].setVisibility(View.GONE);
			tvDefaultTips[num].setVisibility(View.GONE);
		}
	}

	private void initTopBarSkin() {
		if (rlMyHead != null) {
			// The skin URL is read from the inherited mSession, not from the session field.
			// my_head_bg is given to the loader as the default drawable.
			String imgUrl = mSession.getMyImgUrl();
			ImageLoader2.loadBackground(QuasaliaApplication.getInstance().getApp(), imgUrl, rlMyHead, R.drawable.my_head_bg);
		}
	}

	/**
	 * Handles map events posted through EventBusHelper. Only the first matching key is handled per
	 * map, in the order checked, and each value is cast to the type that key expects.
	 */
	public void onEventMainThread(Map<String, Object> map) {
		if(map != null){
			if(map.containsKey("event_bus_key_refresh_my")){
				// The posted value may be null; updateMyData then resets the header, rows and
				// slots to their defaults.
				userInfo = (UserInfo) map.get("event_bus_key_refresh_my");
				updateMyData();
				checkNickNameChange();
			}else if(map.containsKey("event_bus_key_refresh_my_common_item")){
				//右侧小红点或者图片
				MyCommonTab tab = (MyCommonTab) map.get("event_bus_key_refresh_my_common_item");
				// Updates one standby slot from the posted tab, including showing its container
				// for types 8–10.
				initMyCommonTabs(tab);
			}else if(map.containsKey("event_bus_key_refresh_my_item")){
				//右侧小红点或者图片
				MyTab tab = (MyTab) map.get("event_bus_key_refresh_my_item");
				// Updates one header hint or row hint from the posted tab, with no other change.
				initMyTabsTip(tab);
			} else if (map.containsKey("event_bus_key_refresh_my_skin")) {
				// 皮肤数据更换，更新顶部数据
				initTopBarSkin();
			}
		}
	}

	private void updateMyData() {
		if(userInfo != null){
			String head_img_url = userInfo.getAvatar();
			// With an empty avatar URL, the image already shown stays.
			if((mIvHead != null) && StringHelper.isNotEmpty(head_img_url)){
				ImageLoader2.loadImage(QuasaliaApplication.getInstance().getApp(),head_img_url, mIvHead, R.drawable.image_user_default);
			}
			if (tvUserName != null) {
				// Shows the nickname first, then the username; if neither is a valid string, the
				// name is hidden but keeps its space.
				if (PriceUtil.isValidString(userInfo.getUserNick())) {
					tvUserName.setText(userInfo.getUserNick());
					tvUserName.setVisibility(View.VISIBLE);
				} else if (PriceUtil.isValidString(userInfo.getUserName())) {
					tvUserName.setText(userInfo.getUserName());
					tvUserName.setVisibility(View.VISIBLE);
				}else{
					tvUserName.setVisibility(View.INVISIBLE);
				}
			}
			// 会员类型
			UserInfo.SuperUserInfo superInfo = userInfo.getSuperInfo();
			if (superInfo != null) {
				String superImgUrl = superInfo.getImg();
				if (StringHelper.isNotEmpty(superImgUrl)) {
					// The badge is only made visible here, and only when an image URL is present;
					// the link is saved even without an image.
					if (mIvSuper.getVisibility() != View.VISIBLE) {
						mIvSuper.setVisibility(View.VISIBLE);
					}
					ImageHelper.loadImage(superImgUrl, mIvSuper);
				}
				mSuperUrl = superInfo.getUrl();
			}
			if(tvAccountMoney != null){
				tvAccountMoney.setText(PriceUtil.formatPriceWithComma(userInfo.getFanAllMoney()));
			}

			double uncheckMoney = userInfo.getUncheckMoney();
			// The header has two heights: when the unconfirmed amount is exactly 0, the bottom row
			// is removed and the header uses px2dp_224; any other value, even 0.01, shows the row
			// and uses px2dp_318. getDimension returns pixels as a float, and the cast drops the
			// fraction.
			if (uncheckMoney == 0) {
				linMyHeadBottomPart.setVisibility(View.GONE);
				rlMyHead.getLayoutParams().height = (int) getResources().getDimension(R.dimen.px2dp_224);
			} else {
				linMyHeadBottomPart.setVisibility(View.VISIBLE);
				rlMyHead.getLayoutParams().height = (int) getResources().getDimension(R.dimen.px2dp_318);
			}

			if(tvNoReturnMoney != null){
				// The divider and bottom part are made visible whatever the amount; the amount row
				// itself is shown or hidden only by the check above.
				if (mHeadLine.getVisibility() != View.VISIBLE) {
					mHeadLine.setVisibility(View.VISIBLE);
				}
				if (rlMyHeadBottomPart.getVisibility() != View.VISIBLE) {
					rlMyHeadBottomPart.setVisibility(View.VISIBLE);
				}
				tvNoReturnMoney.setText(PriceUtil.formatPriceWithComma(uncheckMoney));
			}

			if (tvSavedMountCount != null) {
				// Only amounts of at least 1 are shown, so 0.5 hides the line.
				if (userInfo.getSavedMountCount() >= 1) {
					// The resource text gets the app name applied and a trailing space. Then %1$s
					// is appended and filled with the formatted amount; any % already in that text
					// is also read by String.format.
					String formateText = AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.my_use_quasalia_tips)) + " ";
					tvSavedMountCount.setText(String.format(formateText + "%1$s", PriceUtil.formatPrice(userInfo.getSavedMountCount())));
					tvSavedMountCount.setVisibility(View.VISIBLE);
				} else {
					tvSavedMountCount.setVisibility(View.GONE);
				}
			}
			// The slot-three container is not checked here; the hide and show helpers check it for
			// null themselves.
			if(linStandbyOne != null && linStandbyTwo != null){
				myCommonTabs = userInfo.getMyCommonTabs();
				if (myCommonTabs != null && myCommonTabs.size() > 0) {
					// With exactly one tab, the other two slots are hidden by its type before it
					// is shown. A type outside 8–10 hides nothing and is ignored by
					// initMyCommonTabs.
					if (myCommonTabs.size() == 1) {
						// 判断预留位1 是否存在这个数据
						MyCommonTab myCommonTab1 = myCommonTabs.get(0);
						if(myCommonTab1 != null){
							if (myCommonTab1.getType() == 8) {
								hideStandbyTwo();
								hideStandbyTree();
							} else if (myCommonTab1.getType() == 9) {
								hideStandbyOne();
								hideStandbyTree();
							}else if (myCommonTab1.getType() == 10) {
								hideStandbyOne();
								hideStandbyTwo();
							}
							initMyCommonTabs(myCommonTab1);
						}
					} else {
						// With two or more tabs, nothing is hidden first. For tabs of types 8 and
						// 9, slots one and two are shown, and slot three keeps whatever visibility
						// it had.
						for (int i = 0;i<myCommonTabs.size();i++){
							initMyCommonTabs(myCommonTabs.get(i));
						}
					}
				}else{
					hideStandbyOne();
					hideStandbyTwo();
					hideStandbyTree();
				}
			}
			myTabs = userInfo.getMyTabs();
			// Rows with no matching MyTab keep the hint state they already had.
			if (myTabs != null && myTabs.size() > 0) {
				for (int i = 0; i < myTabs.size(); i++) {
					//初始化所有条目右侧的小红点 或者 没有 或者 文字
					initMyTabsTip(myTabs.get(i));
				}
			}
		}else{
			// No user: every header hint, slot and row is reset, and both lists are cleared, so a
			// later click finds nothing to update.
			defaultHeadAndFooterData();
			hideStandbyOne();
			hideStandbyTwo();
			hideStandbyTree();
			for (int j = 0; j < len; j++) {
				defaultItemData(j);
			}
			myTabs = null;
			myCommonTabs = null;
		}
	}

	/**
	 * 初始化 预留位数据
	 *
	 * @param myCommonTab
	 */
	private void initMyCommonTabs(MyCommonTab myCommonTab) {
		if(myCommonTab != null){
			try {
				// Maps slot type to row index and container: 8 to row 5 (slot one), 9 to row 6
				// (slot two) and 10 to row 7 (slot three, the cart row). Any exception is caught
				// and reported, so bad tab data cannot crash the page.
				switch (myCommonTab.getType()) {
					case 8:
						initMyCommonTabData(myCommonTab,5);
						showStandbyOne();
						break;
					case 9:
						initMyCommonTabData(myCommonTab,6);
						showStandbyTwo();
						break;
					case 10:
						initMyCommonTabData(myCommonTab,7);
						showStandbyThree();
						break;
					default:
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				AnalyticsUtil.reportTryCatchException(this,e);
			}
		}
	}

	/**
	 * 初始化预留位数据
	 *
	 * @param myCommonTab
	 */
	public void initMyCommonTabData(MyCommonTab myCommonTab,int num) {
		// num must be 0–7, and the arrays must already be built by initializeViews. The icon
		// becomes INVISIBLE and keeps its space when missing, while a missing title is removed
		// with GONE.
		if(ivLeftIcons[num] != null){
			if (PriceUtil.isValidString(myCommonTab.getIcon())) {
				ImageHelper.loadImageNoPlaceholder(myCommonTab.getIcon(), ivLeftIcons[num]);
				ivLeftIcons[num].setVisibility(View.VISIBLE);
			}else{
				ivLeftIcons[num].setVisibility(View.INVISIBLE);
			}
		}

		if(tvItemTitles[num] != null){
			if (PriceUtil.isValidString(myCommonTab.getName())) {
				tvItemTitles[num].setText(myCommonTab.getName());
				tvItemTitles[num].setVisibility(View.VISIBLE);
			}else{
				tvItemTitles[num].setVisibility(View.GONE);

			}
		}
		//右侧小红点或者图片
		initRightTipLogic(null,myCommonTab,tvMsgTipWithNums[num],ivMsgTipWithPics[num],ivMsgTips[num],tvDefaultTips[num]);
	}

	/**
	 * 初始化右侧小红点或者图片
	 * @param myTab
	 */
	private void initMyTabsTip(MyTab myTab) {
		if(myTab != null){
			try {
				// Type 1 targets the balance part of the header and type 2 the unconfirmed part.
				// No badge or dot view is passed for these, so only an image or text can appear.
				// Types 3–7 target rows 0–4, and other types are ignored. For example, a type 1
				// tab with redTipNum 3 hides the header image and text and shows nothing, because
				// there is no badge view.
				switch (myTab.getType()) {
					case 1:
						//初始化右侧图标
						initRightTipLogic(myTab,null,null,ivRightPartRightIcon,null,tvRightPartRightText);
						break;
					case 2:
						//初始化未返数据小图标
						initRightTipLogic(myTab,null,null,ivBottomPartRightIcon,null,tvBottomPartRightText);
						break;
					case 3:
						//订单
						initRightTipLogic(myTab,null,tvMsgTipWithNums[0],ivMsgTipWithPics[0],ivMsgTips[0],tvDefaultTips[0]);
						break;
					case 4:
						//红包
						initRightTipLogic(myTab,null,tvMsgTipWithNums[1],ivMsgTipWithPics[1],ivMsgTips[1],tvDefaultTips[1]);
						break;
					case 5:
						//会员
						initRightTipLogic(myTab,null,tvMsgTipWithNums[2],ivMsgTipWithPics[2],ivMsgTips[2],tvDefaultTips[2]);
						break;
					case 6:
						//客服
						initRightTipLogic(myTab,null,tvMsgTipWithNums[3],ivMsgTipWithPics[3],ivMsgTips[3],tvDefaultTips[3]);
						break;
					case 7:
						//设置
						initRightTipLogic(myTab,null,tvMsgTipWithNums[4],ivMsgTipWithPics[4],ivMsgTips[4],tvDefaultTips[4]);
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				AnalyticsUtil.reportTryCatchException(this,e);
			}
		}

	}

	/**
	 * 初始化 某一item 中小红点展示逻辑
	 * @param myTab
	 * @param myCommonTab
	 * @param tvMsgTipWithNum
	 * @param ivMsgTipWithPic
	 * @param ivMsgTip
	 * @param tvDefaultTip
	 */
	private void initRightTipLogic(@Nullable MyTab myTab,@Nullable MyCommonTab myCommonTab, @Nullable BadgeView tvMsgTipWithNum, @NonNull ImageView ivMsgTipWithPic, @Nullable ImageView ivMsgTip, @NonNull TextView tvDefaultTip){
		// Shows at most one hint, in this priority: number badge, then an unread image, then a dot
		// when redTip is 1, then text, otherwise nothing. If myTab is given, its values win over
		// myCommonTab; if both are null, every hint is hidden. For example, redTipNum 0, a valid
		// image URL already read and redTip 1 shows the dot.
		int redTipnum = 0;
		String imgUrl = null;
		String content = null;
		boolean isReadRedPic = false;
		int redTip = 0;
		if(myTab != null){
			redTipnum = myTab.getRedTipNum();
			imgUrl = myTab.getImgUrl();
			content = myTab.getContent();
			isReadRedPic = myTab.isReadRedPic();
			redTip = myTab.getRedTip();
		}else if(myCommonTab != null){
			redTipnum = myCommonTab.getRedTipNum();
			imgUrl = myCommonTab.getImgUrl();
			content = myCommonTab.getContent();
			isReadRedPic = myCommonTab.isReadRedPic();
			redTip = myCommonTab.getRedTip();
		}
		// A positive count wins over all other hints, whatever the image, dot or text values.
		if(redTipnum> 0){
			showTvMsgTipNum(tvMsgTipWithNum,redTipnum);
			hideIvMsgTipPic(ivMsgTipWithPic);
			hideIvMsgTip(ivMsgTip);
			hideTvDefaultText(tvDefaultTip);
		}else{
			hideTvMsgTipNum(tvMsgTipWithNum);
			if(PriceUtil.isValidString(imgUrl) && !isReadRedPic){
				showIvMsgTipPic(ivMsgTipWithPic,imgUrl);
				hideIvMsgTip(ivMsgTip);
				hideTvDefaultText(tvDefaultTip);
			}else{
				if(redTip == 1){
					showIvMsgTip(ivMsgTip);
					hideIvMsgTipPic(ivMsgTipWithPic);
					hideTvDefaultText(tvDefaultTip);
				}else if(PriceUtil.isValidString(content)){
					showTvDefaultText(tvDefaultTip,content);
					hideIvMsgTipPic(ivMsgTipWithPic);
					hideIvMsgTip(ivMsgTip);
				}else{
					hideIvMsgTipPic(ivMsgTipWithPic);
					hideTvDefaultText(tvDefaultTip);
					hideIvMsgTip(ivMsgTip);
				}
			}
		}
	}

	/**
	 * 处理用户点击某一个数据项时的逻辑
	 * @param myTabsType
	 */
	private boolean onClickMyTab(int myTabsType,int num){
		try {
			// Returns true whenever a user and a non-empty tab list exist, even if no tab has this
			// type. It returns false otherwise or after a caught exception; the contact-service
			// click relies on that false.
			if(userInfo != null && myTabs != null && myTabs.size()>0){
				int index = 0;
				MyTab myTabClick = null;
				for (int i = 0; i < myTabs.size(); i++) {
					MyTab myTab = myTabs.get(i);
					if(myTab != null){
						// The new-item flags are cleared on every tab in both lists, not only on
						// the clicked one.
						myTab.setNewRedPic(false);
						myTab.setNewGeneralRedTip(false);
						// If several tabs share this type, the last one wins.
						if(myTab.getType() == myTabsType){
							index = i;
							myTabClick = myTab;
						}
						myTabs.set(i,myTab);
					}
				}
				if(myCommonTabs != null){
					for (int i = 0; i < myCommonTabs.size(); i++) {
						MyCommonTab myCommonTab = myCommonTabs.get(i);
						if(myCommonTab != null){
							myCommonTab.setNewRedPic(false);
							myCommonTab.setNewGeneralRedTip(false);
							myCommonTabs.set(i, myCommonTab);
						}
					}
				}
				if(myTabClick != null){
					int unReadMsgNum = session.getTotalRedMsgTipNum();
					// This subtracts the count from before the click, because it runs before the
					// tab's own count is reset below. No lower bound is applied: a total of 2
					// minus a tab count of 3 stores -1.
					session.setTotalRedMsgTipNum(unReadMsgNum - myTabClick.getRedTipNum());
					session.setShowGeneralRedTip(false);
					EventBusHelper.getInstance().postKey("event_bus_key_refresh_my_tab");
					// After this block the clicked tab is always marked read. Its count is set to
					// 0 only if it was positive, and redTip is set to 0 in the first two branches,
					// or in the third if it was 1.
					if(myTabClick.getRedTipNum()> 0){
						myTabClick.setRedTipNum(0);
						myTabClick.setReadRedPic(true);
						myTabClick.setRedTip(0);
					}else if(PriceUtil.isValidString(myTabClick.getImgUrl()) && !myTabClick.isReadRedPic()){
						myTabClick.setReadRedPic(true);
						myTabClick.setRedTip(0);
					}else{
						myTabClick.setReadRedPic(true);
						if(myTabClick.getRedTip()== 1){
							myTabClick.setRedTip(0);
						}
					}
					if(myTabsType == 1){
						//初始化右侧图标
						initRightTipLogic(myTabClick,null,null,ivRightPartRightIcon,null,tvRightPartRightText);
					}else if(myTabsType == 2){
						//初始化未返数据小图标
						initRightTipLogic(myTabClick,null,null,ivBottomPartRightIcon,null,tvBottomPartRightText);
					}else if(myTabsType >= 3){
						// num must be the row index that matches myTabsType, as passed from
						// onClick (type 3 with 0 up to type 7 with 4).
						initRightTipLogic(myTabClick,null,tvMsgTipWithNums[num],ivMsgTipWithPics[num],ivMsgTips[num],tvDefaultTips[num]);
					}
					myTabs.set(index, myTabClick);
				}
				userInfo.setMyTabs(myTabs);
				userInfo.setMyCommonTabs(myCommonTabs);
				// Saving to Session lets the cleared state survive, because initializeData reads
				// UserInfo back from it.
				session.setUserInfo(userInfo);
				//添加特殊logic 打开的是后台的链接 而不是app 固有的
				if(myTabsType == 6){
					AnalyticsUtil.onEvent(this,"my_lxkf");
					UmsAnalytics.onEvent(this, UmsAnalytics.myMenuEvent, UmsAnalytics.myItemTitles[3]);
					// A non-empty server URL opens in the browser; otherwise, including when no
					// type 6 tab exists, the customer service chat opens.
					if(myTabClick != null && PriceUtil.isValidString(myTabClick.getTargetUrl())){
						//打开后台返回的连接
						PageNavigator.openBrowserWithSearchPop(MyActivity.this, myTabClick.getTargetUrl(),"",1);
					}else{
						//打开qiyu客服
						CustomerServiceManager.getInstance().startChat(this,null,"我的");
					}
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsUtil.reportTryCatchException(this,e);
		}
		return false;
	}

	private List<MyCommonTab> temp;
	/**
	 * 处理用户点击某一个预留位时的逻辑
	 * @param myTabsType
	 */
	private void onClickMyCommonTab(int myTabsType,int num){
		try {
			// When userInfo or the list is missing or empty, the click does nothing, with no toast
			// and no navigation.
			if(userInfo != null && myCommonTabs != null && myCommonTabs.size()>0){
				if(temp == null){
					temp = new ArrayList<>();
				}else{
					temp.clear();
				}
				temp.addAll(myCommonTabs);
				int index = 0;
				MyCommonTab myCommonTabClick = null;
				for (int i = 0; i < myCommonTabs.size(); i++) {
					MyCommonTab myCommonTab = myCommonTabs.get(i);
					if(myCommonTab != null){
						myCommonTab.setNewRedPic(false);
						myCommonTab.setNewGeneralRedTip(false);
						if(myCommonTab.getType() == myTabsType){
							// A tab that must not navigate shows a toast and returns before
							// anything is saved or redrawn. Flags already cleared on earlier tabs
							// stay cleared in memory only.
							if(myCommonTab.getSkipStatus() == 0){
								//跳转状态值为0，即为不跳转数据，不做处理
								ToastUtil.getInstance(this).showShort(getResources().getString(R.string.my_item_no_click_tip));
								return;
							}
							index = i;
							myCommonTabClick = myCommonTab;
						}
						temp.set(i, myCommonTab);
					}
				}
				//还原一份数据
				if(temp != null && temp.size()>0){
					myCommonTabs.clear();
					myCommonTabs.addAll(temp);
				}
				if(myTabs != null){
					for (int i = 0; i < myTabs.size(); i++) {
						MyTab myTab = myTabs.get(i);
						if(myTab != null){
							myTab.setNewRedPic(false);
							myTab.setNewGeneralRedTip(false);
							myTabs.set(i, myTab);
						}
					}
				}
				userInfo.setMyCommonTabs(myCommonTabs);
				userInfo.setMyTabs(myTabs);
				// Saved once here with the cleared flags, and again below after the clicked tab's
				// counters change.
				session.setUserInfo(userInfo);
				if(myCommonTabClick != null){
					int unReadMsgNum = session.getTotalRedMsgTipNum();
					// Same rule as for rows: the total drops by the count from before the click
					// and can go below zero.
					session.setTotalRedMsgTipNum(unReadMsgNum - myCommonTabClick.getRedTipNum());
					session.setShowGeneralRedTip(false);
					EventBusHelper.getInstance().postKey("event_bus_key_refresh_my_tab");
					if(myCommonTabClick.getRedTipNum()> 0){
						myCommonTabClick.setRedTipNum(0);
						myCommonTabClick.setReadRedPic(true);
						myCommonTabClick.setRedTip(0);
					}else if(PriceUtil.isValidString(myCommonTabClick.getImgUrl()) && !myCommonTabClick.isReadRedPic()){
						myCommonTabClick.setReadRedPic(true);
						myCommonTabClick.setRedTip(0);
					}else{
						myCommonTabClick.setReadRedPic(true);
						if(myCommonTabClick.getRedTip()== 1){
							myCommonTabClick.setRedTip(0);
						}
					}
					// num must be the row index that matches the slot type: 5, 6 or 7, as passed
					// from onClick.
					initRightTipLogic(null,myCommonTabClick,tvMsgTipWithNums[num],ivMsgTipWithPics[num],ivMsgTips[num],tvDefaultTips[num]);
					myCommonTabs.set(index, myCommonTabClick);
					userInfo.setMyCommonTabs(myCommonTabs);
					session.setUserInfo(userInfo);
					int myCommonTabsType = myCommonTabClick.getType();
					// Type 10, the cart row, only reports analytics here and never navigates.
					if(myCommonTabsType == 10){
						AnalyticsUtil.onEvent(this,AnalyticsUtil.myMenu+"_10",myCommonTabClick.getName());
						UmsAnalytics.onEvent(this, myCommonTabClick.getName(), myCommonTabClick.getName());
					}else{
						if(myCommonTabsType == 8){
							TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "my_common_item_1", myCommonTabClick.getName());
						}else if(myCommonTabsType == 9){
							TrackingHelper.reportEvent(TrackingHelper.clickAction, "", "my_common_item_2", myCommonTabClick.getName());
						}
						AnalyticsUtil.onEvent(this,AnalyticsUtil.myMenu+"_"+String.valueOf(myCommonTabClick.getType()),myCommonTabClick.getName());
						UmsAnalytics.onEvent(this, myCommonTabClick.getName(), myCommonTabClick.getName());
						String targetUrl = myCommonTabClick.getTargetUrl();
						if(PriceUtil.isValidString(targetUrl)){
							// Checked without regard to case: a target URL containing usertype
							// goes to GendanManager, and any other URL opens in the browser after
							// passing through StringUtils.checkUnid and getBasicUrl.
							if(targetUrl.toLowerCase().contains("usertype")){
								GendanManager.getInstance(this).goToGendangLink(this,targetUrl,"");
							}else{
								PageNavigator.openBrowser(MyActivity.this, StringUtils.getBasicUrl(this,StringUtils.checkUnid(MyActivity.this, targetUrl)),"");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsUtil.reportTryCatchException(this,e);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events are forwarded to the hosting activity, if there is one.
		if (getParent() != null) {
			return getParent().onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.rlMyHeadTopPart:
				TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "my_money");
				//我的余额
				onClickMyTab(1,0);
				// The account URL is built from the token, a signature of the user id and a device
				// code. When the session's device id is not a valid string, the value from the
				// call below is used instead.
				String signAccountInfo = RedPacketExpUtil.md5Sign(session.getUserId());
				String userCode = session.getDeviceId();
				if(!PriceUtil.isValidString(userCode)){
					userCode = com.wbtech.ums.g.p();
				}
				String myAccountUrl = ApiConfig.getInstance().getMyAccountUrl(session.getToken(),signAccountInfo,userCode);
				UmsAnalytics.onEvent(this, UmsAnalytics.myHeadEvent, "账户");
				AnalyticsUtil.onEvent(this, AnalyticsUtil.myMenu, "账户");
				PageNavigator.openShopCommonProduct(MyActivity.this, myAccountUrl, "");
				break;
			case R.id.rlMyHeadBottomPart:
				//未确认金额
				onClickMyTab(2,0);
				TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "my_order");
				UmsAnalytics.onEvent(this, UmsAnalytics.myHeadEvent, "未确认金额");
				AnalyticsUtil.onEvent(this,"my_dd");
				// Opens the unconfirmed order URL, which may open the two-page order screen
				// depending on the session flag checked in switchMyOrderActivity.
				switchMyOrderActivity(ApiConfig.getInstance().getUncheckOrderUrl(this));
				break;
			case R.id.myOrder:
				//订单
				TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "my_order");
				onClickMyTab(3,0);
				AnalyticsUtil.onEvent(this,"my_dd","我的订单");
				UmsAnalytics.onEvent(this, UmsAnalytics.myMenuEvent, UmsAnalytics.myItemTitles[0]);
				AnalyticsUtil.onEvent(this,"my_dd");
				switchMyOrderActivity(ApiConfig.getInstance().getMyOrderUrl(this));
				break;
			case R.id.myCart:
				// The cart row only updates its hint and reports analytics; onClickMyCommonTab
				// does not navigate for type 10.
				onClickMyCommonTab(10, 7);
				break;
			case R.id.myRedPacket:
				//红包
				TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "my_packet");
				onClickMyTab(4,1);
				AnalyticsUtil.onEvent(this,"my_redpackget","我的红包");
				UmsAnalytics.onEvent(this, UmsAnalytics.myMenuEvent, UmsAnalytics.myItemTitles[1]);
				String url = ApiConfig.getInstance().getMyRedPacketUrl(session.getToken());
				PageNavigator.openBrowserFromSource(MyActivity.this, url, "我的红包", "myhongbao");
				break;
			case R.id.inviteRewards:
				//超级会员
				TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "my_super");
				onClickMyTab(5,2);
				AnalyticsUtil.onEvent(this, "my_invite_reward", "邀请有奖");
				UmsAnalytics.onEvent(this, UmsAnalytics.myMenuEvent, UmsAnalytics.myItemTitles[2]);
				// Clears the stored invite news count for the current user before opening the
				// page.
				session.setMyYaoQingNews(session.getUserId(), 0);
				if(session.isLogin()){
					PageNavigator.openBrowserFromSource(MyActivity.this, ApiConfig.getInstance().getSuperMemberUrl(session.getToken()),
							"超级会员", "");
				}else{
					// Request code 0 is the one handled in onActivityResult.
					PageNavigator.openLoginForResult(MyActivity.this, true, 0, null, null,null);
				}
				break;
			case R.id.standbyOne:
				//预留位1
				onClickMyCommonTab(8,5);
				break;
			case R.id.standbyTwo:
				//预留位2
				onClickMyCommonTab(9,6);
				break;
			case R.id.contactService:
				// 客服
				TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "my_help");
				//添加特殊logic 打开的是后台的链接 而不是app 固有的
				if(!onClickMyTab(6,3)){
					AnalyticsUtil.onEvent(this,"my_lxkf");
					UmsAnalytics.onEvent(this, UmsAnalytics.myMenuEvent, UmsAnalytics.myItemTitles[3]);
					CustomerServiceManager.getInstance().startChat(this,null,"我的");
				}
				break;
			case R.id.setting:
				// 设置
				TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "my_set");
				onClickMyTab(7,4);
				AnalyticsUtil.onEvent(this, "my_sz");
				UmsAnalytics.onEvent(this, UmsAnalytics.myMenuEvent, UmsAnalytics.myItemTitles[4]);
				PageNavigator.openSettings(MyActivity.this);
				break;
			case R.id.iv_head: //点击了头像
				PageNavigator.openUserInfo(MyActivity.this);
				break;
			case R.id.iv_super:
				// Does nothing until updateMyData has stored a non-empty link; the session token
				// is put into the link before it opens.
				if (StringHelper.isNotEmpty(mSuperUrl)) {
					TrackingHelper.reportPageEvent(TrackingHelper.clickAction, "my_supertop");
					PageNavigator.openBrowserFromSource(MyActivity.this, StringUtils.replaceTokenReg(mSuperUrl, "token", session.getToken()), "", "");
				}
				break;
			case R.id.iv_close_noti_tip:
				linNotiTip.setVisibility(View.GONE);
				// Storing 1 keeps checkNotiSwitch from showing the banner again, even while
				// notifications stay off.
				session.setMyNotiTip(1);
				AnalyticsUtil.onEvent(mActivity, AnalyticsUtil.closedPush);
				break;
			case R.id.tv_my_noti_tips:
			case R.id.tv_my_open_tip:
			case R.id.iv_my_open_tip:
				AnalyticsUtil.onEvent(mActivity, AnalyticsUtil.openedPush);
				NotificationUtil2.openNotificationSettings(mActivity);
				break;
			default:
				break;
		}
	}

	public void switchMyOrderActivity(final String orderUrl) {
		// Only the exact value "1" turns on the two-page order screen; null or any other value
		// opens the single order page.
		String switchFlags = session.getShowTaOrderPageEnter();
		if("1".equals(switchFlags)){
			AppFileUtil.fetchUnid(mContext, new EncryptyUnidCallBack() {
				@Override
				public void onSuccess(final String unid) {
					// The second page URL is the configured prefix followed by unid= and the
					// fetched value, for example unid=abc. The first page keeps the original order
					// URL.
					String orderUrlWithUnid = ApiConfig.getInstance().getTaOrderUrlPrefix() + "unid=" +unid;
					ArrayList<String> urls = new ArrayList<>();
					urls.add(orderUrl);
					urls.add(orderUrlWithUnid);
					PageNavigator.openNewMyOrder(MyActivity.this,urls,null);
				}

				@Override
				public void onFail(String error) {
					// When the unid cannot be fetched, the single order page opens, the same as
					// when the flag is off.
					PageNavigator.openMyOrder(MyActivity.this, orderUrl, "我的订单");
				}
			});
		}else{
			PageNavigator.openMyOrder(MyActivity.this, orderUrl, "我的订单");
		}
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		EventBusHelper.unregister(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 0:
				// A resultCode of 0 equals Activity.RESULT_CANCELED, so success is read from the
				// if_login extra and not from the result code.
				if(resultCode == 0 && data != null){
					boolean bLoginSuccess = data.getBooleanExtra("if_login", false);
					if (bLoginSuccess) {
						final String token = session.getToken();
						if (PriceUtil.isValidString(token)) {
							Logger.debug("my isSigned:" + session.getIsSigned());
							TimeUtils.syncTimeFromTaobao(new NetTimeCallback() {
								@Override
								public void getNetTimeCallBack(final long nettime) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if ("True".equals(session.getIsSigned()) || !TimeUtils.isDifferentDay(session.getSignInTime(token), nettime) || isFinishing()) {
												return;
											}
										}
									});
								}
							});
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 更改 头部小红点
	 *
	 * @param numTipView
	 * @param number
	 */
	private void showTvMsgTipNum(BadgeView numTipView, int number) {
		if (numTipView != null) {
			// Counts above 99 are shown as the text 99+, so 120 appears as 99+ and 99 appears as
			// 99.
			if (number > 99) {
				numTipView.setBadgeCount("99+");
			} else {
				numTipView.setBadgeCount(number);
			}
			numTipView.setVisibility(View.VISIBLE);
		}
	}

	private void hideTvMsgTipNum(BadgeView numTipView) {
		if (numTipView != null) {
			numTipView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示 红点图片
	 *
	 * @param ivMsgTipImage
	 * @param imgUrl
	 */
	private void showIvMsgTipPic(ImageView ivMsgTipImage, String imgUrl) {
		if (ivMsgTipImage != null) {

			// The image is loaded using the application's resources. It is given 0 and the
			// px2dp_84 dimension, cast to int, as its size arguments.
			ImageHelper.loadImageScaled(imgUrl,ivMsgTipImage,0,(int)QuasaliaApplication.getInstance().getApp().getResources().getDimension(R.dimen.px2dp_84));
			ivMsgTipImage.setVisibility(View.VISIBLE);
		}
	}

	private void hideIvMsgTipPic(ImageView ivMsgTipImage) {
		if (ivMsgTipImage != null) {
			ivMsgTipImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 实心原点
	 * @param ivMsgTipImage
	 */
	private void showIvMsgTip(ImageView ivMsgTipImage){
		if (ivMsgTipImage != null) {
			ivMsgTipImage.setVisibility(View.VISIBLE);
		}
	}

	private void hideIvMsgTip(ImageView ivMsgTipImage){
		if (ivMsgTipImage != null) {
			ivMsgTipImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示 文字
	 *
	 * @param tvMsgTipText
	 * @param text
	 */
	private void showTvDefaultText(TextView tvMsgTipText, String text) {
		if (tvMsgTipText != null) {
			// Concatenation turns null into the text null; the only caller passes content already
			// checked with isValidString.
			tvMsgTipText.setText("" + text);
			tvMsgTipText.setVisibility(View.VISIBLE);
		}
	}

	private void hideTvDefaultText(TextView tvMsgTipText) {
		if (tvMsgTipText != null) {
			tvMsgTipText.setVisibility(View.GONE);
		}
	}

	/**
	 * 展示预留位置一
	 * */
	public void showStandbyOne() {
		// The null check lets updateMyData and the event handlers call this before the container
		// is found.
		if (linStandbyOne != null)
			linStandbyOne.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏预留位置一
	 * */
	public void hideStandbyOne() {
		if (linStandbyOne != null)
			linStandbyOne.setVisibility(View.GONE);
	}

	/**
	 * 显示预留位置二
	 * */
	public void showStandbyTwo() {
		if (linStandbyTwo != null)
			linStandbyTwo.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏预留位置二
	 * */
	public void hideStandbyTwo() {
		if (linStandbyTwo != null)
			linStandbyTwo.setVisibility(View.GONE);
	}

	/**
	 * 显示预留位置三
	 * */
	public void showStandbyThree() {
		if (linStandbyThree != null)
			linStandbyThree.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏预留位置三
	 * */
	public void hideStandbyTree() {
		if (linStandbyThree != null)
			linStandbyThree.setVisibility(View.GONE);
	}
	private void checkNotiSwitch() {
		// Any exception is swallowed, so the banner keeps its previous visibility; before
		// initializeViews sets linNotiTip, the method does nothing.
		try {
			if (linNotiTip != null) {
				boolean isNotiOpen = NotificationUtil2.isNotificationEnabled(mActivity);
				int myNotiSwitch = session.getMyNotiTip();
				// The banner is shown only when notifications are off and the user has never
				// closed it (stored value 0). Each time it is shown, notOpenedPush is reported
				// again, including on every resume.
				if (!isNotiOpen && myNotiSwitch == 0) {
					linNotiTip.setVisibility(View.VISIBLE);
					AnalyticsUtil.onEvent(mActivity, AnalyticsUtil.notOpenedPush);
				} else {
					linNotiTip.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}
	}
}
