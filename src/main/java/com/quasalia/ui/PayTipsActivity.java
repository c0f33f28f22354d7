/*
 * Shows a two-part payment tip screen and, when OK is pressed, sends the user to a product page
 * chosen from the Recommand or BottomTip carried in the intent. prepareData fills the fields from
 * Session and the intent, and initializeViews relies on it having run first because it reads
 * contentUp and contentDown. ButterKnife binds the views in setContentView and sends clicks to
 * onViewClicked, which either toggles the tip switch stored in Session or runs clickEvent. Jumps
 * into the external app post a delayed task on mIvCheck, while the other jumps call finish at
 * once.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.api.TrackingHelper;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.PageNavigator;
import com.quasalia.utils.PersonMatchOrderReporter;
import com.quasalia.utils.PriceUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayTipsActivity extends AbsFragmentActivity {
    /**
     * Static redirect handle passed to each PatchProxy.proxy call in this class; when a call's
     * result reports isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used as a log prefix with no separator, so a log line reads like
     * "PayTipsActivityopenTbForShortKeyword:true".
     */
    String TAG = PayTipsActivity.class.getSimpleName();
    @BindView(R.id.tvNoRedPacketPayTipUp)
    TextView mTvNoRedPacketPayTipUp;
    @BindView(R.id.tvNoRedPacketPayTipDown)
    TextView mTvNoRedPacketPayTipDown;
    @BindView(R.id.btnOk)
    Button mBtnOk;
    @BindView(R.id.linCheck)
    LinearLayout mLinCheck;
    @BindView(R.id.ivCheck)
    ImageView mIvCheck;
    @BindView(R.id.tvCheckTips)
    TextView mTvCheckTips;

    /**
     * HTML tip text from Session, read in prepareData; when neither string is valid,
     * initializeViews falls back to the string resources.
     */
    private String contentUp;
    private String contentDown;
    /**
     * Assigned in prepareData; the check image toggle reads and writes the red-packet tip switch
     * through it, so it must be set before any click.
     */
    Session session;
    /**** 用户登陆标记 */
    private boolean fromLogin;
    /**
     * 渠道号
     */
    private String cCode;
    /**
     * Its trimmed length picks the route in clickEvent; it is also sent with the click report.
     */
    private String keyWord;
    /**
     * Either of these may be null when the extra is absent; clickEvent handles each one
     * separately.
     */
    private Recommand recommand;
    private BottomTip bottomTip;
    @Override
    public void setContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2087, new Class[0], void.class).isSupported) {
            return;
        }
        setContentView(R.layout.activity_pay_tips);
        // Binding must follow setContentView, because the required-view lookups throw when the
        // layout has not been inflated yet.
        ButterKnife.bind(this);
    }

    /**
     * Nothing to load here; all values are read in prepareData.
     */
    @Override
    public void initializeData() {

    }

    @Override
    public void prepareData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2088, new Class[0], void.class).isSupported) {
            return;
        }
        session = Session.getInstance();
        contentUp = session.getRedPacketPayTipContent1();
        contentDown = session.getRedPacketPayTipContent2();
        Intent intent = getIntent();
        // Defaults to false when the caller did not pass the flag.
        fromLogin = intent.getBooleanExtra("is_from_login", false);
        cCode = intent.getStringExtra("ccode");
        keyWord = intent.getStringExtra("keyword");
        // getSerializableExtra yields null for a missing key, which the null checks in clickEvent
        // rely on.
        recommand = (Recommand) intent.getSerializableExtra("project_info");
        bottomTip = (BottomTip) intent.getSerializableExtra("bottom_tip");
    }

    @Override
    public void initializeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2089, new Class[0], void.class).isSupported) {
            return;
        }
        // If either string is valid, each view is shown or hidden by its own string; the defaults
        // are used only when both fail. Example: contentUp valid and contentDown null gives a
        // visible top view with the parsed HTML and a GONE bottom view.
        if(PriceUtil.isValidString(contentUp) || PriceUtil.isValidString(contentDown) ){
            if(PriceUtil.isValidString(contentUp)) {
                try {
                    // The view is made visible before parsing, so the catch has to hide it again;
                    // a bad string hides only its own view and is reported through AnalyticsUtil.
                    mTvNoRedPacketPayTipUp.setVisibility(View.VISIBLE);
                    mTvNoRedPacketPayTipUp.setText(Html.fromHtml(contentUp));
                }catch (Exception e){
                    mTvNoRedPacketPayTipUp.setVisibility(View.GONE);
                    e.printStackTrace();
                    AnalyticsUtil.reportTryCatchException(mContext,e);
                }
            } else {
                mTvNoRedPacketPayTipUp.setVisibility(View.GONE);
            }
            if(PriceUtil.isValidString(contentDown)) {
                try {
                    mTvNoRedPacketPayTipDown.setVisibility(View.VISIBLE);
                    mTvNoRedPacketPayTipDown.setText(Html.fromHtml(contentDown));
                }catch (Exception e){
                    mTvNoRedPacketPayTipDown.setVisibility(View.GONE);
                    e.printStackTrace();
                    AnalyticsUtil.reportTryCatchException(mContext,e);
                }
            } else {
                mTvNoRedPacketPayTipDown.setVisibility(View.GONE);
            }
        } else {
            // Neither Session string is usable, so both views show the built-in texts.
            mTvNoRedPacketPayTipUp.setVisibility(View.VISIBLE);
            mTvNoRedPacketPayTipDown.setVisibility(View.VISIBLE);

            mTvNoRedPacketPayTipUp.setText(getString(R.string.pay_tips_content_up));
            mTvNoRedPacketPayTipDown.setText(getString(R.string.pay_tips_content_down));
        }
    }

    /**
     * The listeners that call this are attached by PayTipsActivity_ViewBinding.
     */
    @OnClick({R.id.btnOk, R.id.ivCheck})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2090, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        switch (view.getId()){
            case R.id.btnOk:
                clickEvent();
                break;
            case R.id.ivCheck: // 记录用户是否对现金红包跳转给予提示
                // Reads the current switch, shows the icon for the new state, then stores the
                // inverse. Example: true gives btn_check_uncheck and stores false.
                boolean userSwitchRedPacketTip = session.getUserSwitchRedPacketTip();
                if (userSwitchRedPacketTip) {
                    mIvCheck.setImageResource(R.drawable.btn_check_uncheck);
                } else {
                    mIvCheck.setImageResource(R.drawable.btn_check_selected);
                }
                session.setUserSwitchRedPacketPayTip(!userSwitchRedPacketTip);
                break;
            default:
                break;
        }
    }

    private void clickEvent()  {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2091, new Class[0], void.class).isSupported) {
            return;
        }
        // mSession comes from the base class; this switch only matters for keywords shorter than
        // 15 characters.
        boolean openTbForShortKeyword = mSession.getOpenTbForShortKeyword();
        Logger.debug(TAG + "openTbForShortKeyword:" + openTbForShortKeyword);
        if (recommand != null) {
            // Length is measured after trim: "  shoes  " counts as 5 and goes to the switch
            // branch, while any 15-character or longer keyword goes straight to dealJumpLogic.
            if (PriceUtil.isValidString(keyWord) && keyWord.trim().length() >= 15) {
                // 当搜索词长度大于等于15使用跳转淘宝的逻辑
                dealJumpLogic();
            } else  {
                // 当搜索词长度小于15时，按开关决定打开原生详情页还是跳转淘宝
                if(!openTbForShortKeyword){
                    // The click is reported before the native detail page opens; finish and return
                    // mean the bottomTip block below is skipped on this path only.
                    clickEvent(recommand, keyWord);
                    PageNavigator.openNativeProductDetailWithRecommand(mActivity, recommand, recommand.getNumIid(), recommand.getTitle(), recommand.getVolume(), recommand.getIsJu(), cCode , "native_search_result");
                    finish();
                    return;
                } else {
                    // 处理跳转逻辑
                    dealJumpLogic();
                }
            }
        }
        // Runs independently of the recommand branch above, whenever a BottomTip was passed. The
        // link comes from getAppPromotionUrl for new-source tips and from getLink otherwise.
        if (bottomTip != null) {
            bottomTip.setOpenDetailType(1);
            bottomTip.setNotShowPopAnimationView("1");
            int type = bottomTip.getOpenNativeType();
            String openLink = bottomTip.getNewDataSource()? bottomTip.getAppPromotionUrl():
                    bottomTip.getLink();
            // Type 1 opens the native detail page without a match-order report; every other type
            // is reported first. Type 2 opens the external app, or the common product page when it
            // is missing or the product switch is off; type 4 opens an H5 page; any other type
            // only reports and leaves this page open.
            if (type == 1) {
                bottomTip.setOpenDetailType(1);
                PageNavigator.openNativeProductDetailWithTip(mActivity,bottomTip,bottomTip.getTbid(),bottomTip.getTitle(),bottomTip.getVolume(),bottomTip.getIsJu()==1,bottomTip.getCcode());
                finish();
            } else {
                PersonMatchOrderReporter.reportMatchOrder(mContext,bottomTip);
                if(type == 2){
                    bottomTip.setOpenDetailType(1);
                    bottomTip.setLQJType(2);
                    if (!TaobaoUtil.getInstance().checkIsInstallTb(mActivity)) {
                        PageNavigator.openCommonProduct(mActivity,bottomTip,null,"come_from_app_cgf_product",openLink, "");
                        finish();
                    } else {
                        if (!TaobaoUtil.getInstance().checkProductSwitch(bottomTip.getProductType())) {
                            PageNavigator.openCommonProduct(mActivity,bottomTip,null,"come_from_app_cgf_product",openLink,"");
                            finish();
                        } else {
                            // Only this route keeps the page open briefly, closing it through the
                            // task posted 1000 ms later on mIvCheck.
                            TaobaoUtil.getInstance().showTaobao4pid(mActivity, bottomTip.getTbid(), bottomTip.getPid(), bottomTip);
                            // 打开淘宝后延时关闭当前页
                            mIvCheck.postDelayed(PayTipsClickTask.create(this), 1000);
                        }
                    }
                } else if (type == 4) { // 打开H5链接
                    // The token placeholder is filled from Session, and both link fields are
                    // updated so the tip passed along carries the same URL that is opened.
                    openLink = StringUtils.replaceTokenReg(openLink, "token", Session.getInstance().getToken());
                    bottomTip.setLink(openLink);
                    bottomTip.setAppPromotionUrl(openLink);
                    PageNavigator.openCommonProduct(mActivity,bottomTip,null,"come_from_app_cgf_product",openLink,"");
                    finish();
                }
            }
        }
    }

    /**
     * 上报点击后，按现金红包、淘宝安装和商品开关选择跳转方式
     */
    private void dealJumpLogic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2092, new Class[0], void.class).isSupported) {
            return;
        }
        // The match order is reported before any route is chosen, so every path below counts it
        // once.
        PersonMatchOrderReporter.reportMatchOrder(mContext,recommand);

        recommand.setNotShowPopAnimationView(true);
        // 是否打开现金红包
        if (mSession.isOpenUseCashGift(recommand.isHasCashGift())) {
            // The cash gift URL gets the current token, and the updated URL is stored back on
            // recommand before the common product page opens it.
            String redPacketUrl = StringUtils.replaceTokenReg(recommand.getGoldTransforUrl(), "token", mSession.getToken());
            recommand.setGoldTransforUrl(redPacketUrl);
            PageNavigator.openCommonProduct(mActivity,null,recommand,"come_from_app_cgf_product",redPacketUrl, "");
            finish();
        } else {
            // When the external app is missing, or installed but its product switch is off, the
            // promotion URL opens inside the app and the page closes at once.
            if (!TaobaoUtil.getInstance().checkIsInstallTb(mActivity)) {
                PageNavigator.openCommonProduct(mActivity,null,recommand,"come_from_app_cgf_product",recommand.getAppPromotionUrl(), "");
                finish();
            } else {
                if (!TaobaoUtil.getInstance().checkProductSwitch(recommand.getProductType())) {
                    PageNavigator.openCommonProduct(mActivity,null,recommand,"come_from_app_cgf_product",recommand.getAppPromotionUrl(),"");
                    finish();
                } else {
                    // On these paths the detailed click is reported only when the external app is
                    // opened.
                    clickEvent(recommand,keyWord);
                    TaobaoUtil.getInstance().showTaobao4pid(mActivity, recommand.getNumIid(), recommand.getPid(), recommand);
                    // 打开淘宝后延时关闭当前页
                    mIvCheck.postDelayed(PayTipsJumpTask.create(this), 1000);
                }
            }
        }
    }

    /**
     * Sends one detailed click report for a product; nothing is sent when project is null.
     */
    private void clickEvent(Recommand project,String inputText) {
        if (PatchProxy.proxy(new Object[]{project, inputText}, this, changeQuickRedirect, false, 2093, new Class[]{Recommand.class, String.class}, void.class).isSupported) {
            return;
        }
        if(project != null){
            // The price sent is getFinallyPrice when it is a valid string and getLastPrice
            // otherwise; the position number is turned into a string and one field is sent empty.
            TrackingHelper.reportClickDetailed(project.getAppPromotionUrl(), mSession.getUserId(),
                    inputText, project.getID(), project.getMallProductID(),
                    "", String.valueOf(project.getPosition()), project.getProductType(),
                    PriceUtil.isValidString(project.getFinallyPrice()) ? project.getFinallyPrice() : project.getLastPrice(),
                    project.getReturnPrice(),project.getComeFrom());
        }
    }


    /**
     * Package-private hook that only closes the page after the PatchProxy check.
     */
    final void finishAfterCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2095, new Class[0], void.class).isSupported) {
            return;
        }
        finish();
    }

    /**
     * Package-private hook that only closes the page after the PatchProxy check.
     */
    final void finishAfterJump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2094, new Class[0], void.class).isSupported) {
            return;
        }
        finish();
    }
}
