/*
 * Shows a full-screen ad image at start-up with a three-second countdown, then opens MainActivity
 * and finishes. initializeData reads the ad id and click link from Session. initializeViews binds
 * the views, wires the skip and image clicks, loads the image and starts a Handler tick that
 * counts down once a second. Three exits clear pending Handler callbacks before leaving: the
 * countdown reaching zero, the skip view, and an image click with a non-empty link. Each exit
 * forwards the splash or register_guide extra this screen received, and an adId of -1 suppresses
 * every ad report.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.BitmapUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 开机全屏广告界面
 */
public class FullGreenActivity extends AbsFragmentActivity {

    /**
     * Robust patch hook: when PatchProxy.proxy reports isSupported, the patch has handled the call
     * and the method body below is skipped. Each guard passes its own method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in initializeData; both click handlers read the user id from it, so they depend on
     * initializeData having run first.
     */
    private Session mSession;
    /** 全屏广告 id */
    private int adId;
    /** 全屏广告点击的跳转链接 */
    private String adHrefUrl;
    /** 全屏广告是否需要登录 */
    private int needLogin ;
    private ImageView mImgFg;
    private View mLlFgCheck;
    private TextView mTvFgTime;
    /**
     * Main-thread Handler for the countdown. Every exit path and onDestroy call
     * removeCallbacksAndMessages(null) on it, so no queued tick fires after the screen is gone.
     */
    Handler mHandler = new Handler();
    /**
     * Starts at 3 and is shown at once; the tick lowers it once per second, so the screen reads 3,
     * 2, 1, 0 and leaves at 0 after about three seconds.
     */
    private int countdown = 3;	// 倒计时秒数
    private Runnable tickRunnable;


    /**
     * Both come from the launching intent and are passed on to MainActivity; when both are
     * non-empty, only splash is forwarded.
     */
    private String register;	// 新人注册页面
    private String splash;		// 推广广告页面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1698,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Read after super.onCreate; the values are only used when leaving the screen, from a
        // click or the countdown.
        splash = getIntent().getStringExtra("splash");
        register = getIntent().getStringExtra("register_guide");
    }

    @Override
    protected void onDestroy() {
        // Drops any queued tick, so the runnable cannot call startMainActivity on a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so none of the default
        // onKeyDown handling runs on this screen.
        return false;
    }

    @Override
    public void setContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1699, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        setContentView(R.layout.activity_full_green);
    }

    @Override
    public void prepareData() {

    }

    @Override
    public void initializeViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1700, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        mImgFg = (ImageView) findViewById(R.id.img_fg);
        mLlFgCheck = findViewById(R.id.ll_fg_check);
        mTvFgTime = (TextView) findViewById(R.id.tv_fg_time);
        // Shows the initial 3 before the first tick, which only runs one second later.
        mTvFgTime.setText("" + countdown);
        initOnClick();
        initsetImg();
        tickRunnable = new Runnable() {
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1709, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                // Each run lowers the count, then reposts itself; starting from 3, the runs at 1
                // s, 2 s and 3 s show 2, 1 and 0.
                countdown--;
                if (countdown >= 0) {
                    mTvFgTime.setText("" + countdown);
                }
                // Reposted before the zero check, so on the last run another tick is already
                // queued. The removeCallbacksAndMessages below cancels it; without that, the tick
                // would keep reposting every second with countdown going negative.
                mHandler.postDelayed(this, 1000);
                if (countdown == 0) {
                    startMainActivity();
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        };
        // The first tick is one second out, matching the digit already on screen.
        mHandler.postDelayed(tickRunnable, 1000);
    }

    @Override
    public void initializeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1701, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        mSession = Session.newInstance(this);

        // 获取全屏广告信息
        adId = mSession.getFullGreenAdId();
        adHrefUrl = mSession.getFullGreenAdHrefUrl();
        needLogin = mSession.getFullGreenAdIsNeedLogin();
        // An id of -1 skips the display report; the same check guards the close and click reports.
        if(adId != -1) {
            String origin = StringUtils.getOrigin();
            // 上报广告曝光量
            ApiConfig.getInstance().reportAd(ApiConfig.AD_EVENT,
                                             mSession.getUserId(),
                                             String.valueOf(adId),
                                             "",
                                             "fullscreenAd",
                                             "",
                                             "display", origin);
        }
    }

    /**
     * Attaches the skip handler to mLlFgCheck and the ad handler to mImgFg; it needs the views
     * found just before in initializeViews.
     */
    private void initOnClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1702, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        mLlFgCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If AnnaReceiver.onMethodEnter returns true, onIntercept is called and the whole
                // click is skipped, including leaving the screen; otherwise onMethodExit is called
                // on both return paths below.
                if (AnnaReceiver.onMethodEnter("com.quasalia.ui.FullGreenActivity$2", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.quasalia.ui.FullGreenActivity$2", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1710,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.quasalia.ui.FullGreenActivity$2", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                // Stops the countdown first, so the timer cannot start MainActivity a second time
                // while this click is leaving.
                mHandler.removeCallbacksAndMessages(null);
                AnalyticsUtil.onEvent(FullGreenActivity.this, "full_green_ad_close");
                if(adId != -1) {
                    String origin = StringUtils.getOrigin();
                    // 上报广告关闭
                    ApiConfig.getInstance().reportAd(ApiConfig.AD_EVENT,
                                                     mSession.getUserId(),
                                                     String.valueOf(adId),
                                                     "",
                                                     "fullscreenAd",
                                                     "",
                                                     "close",
                                                     origin);
                }
                startMainActivity();
                AnnaReceiver.onMethodExit("com.quasalia.ui.FullGreenActivity$2", this, "onClick",
                        new Object[]{v}, "V");
            }
        });

        // An image click only leaves the screen when a link is stored; see onFullGreenAdClick.
        mImgFg.setOnClickListener(v -> onFullGreenAdClick(v));
    }

    /**
     * Reports the click through both TrackingHelper and reportAd when adId is not -1, then leaves
     * for MainActivity only if a link is stored. With no link, the click is counted, the countdown
     * keeps running and the screen stays.
     */
    void onFullGreenAdClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1705, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        AnalyticsUtil.onEvent(FullGreenActivity.this, "full_green_ad");
        String origin = StringUtils.getOrigin();
        if(adId != -1) {
            // 上报广告点击
            TrackingHelper.reportSimpleEvent(TrackingHelper.clickAction, String.valueOf(adId), "home_full_banner");
            // 统计api#统计广告数据
            ApiConfig.getInstance().reportAd(ApiConfig.AD_EVENT,
                                             mSession.getUserId(),
                                             String.valueOf(adId),
                                             "",
                                             "fullscreenAd",
                                             "",
                                             "click",
                                             origin);
        }

        // Returns before touching the Handler, so on a missing link the timer still ends the
        // screen.
        if ( adHrefUrl == null || adHrefUrl.length() <= 0 ) {
            return;	// 跳转URL为无效
        }

        // The link is normalized against the origin and written back to the session; the intent
        // itself carries no URL, only the fullgreenad marker below.
        adHrefUrl = StringUtils.checkUrlDomain(adHrefUrl, origin);
        mSession.setFullGreenAdHrefUrl(adHrefUrl);

        // 取消倒计时
        mHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(FullGreenActivity.this, MainActivity.class);
        // Same splash-over-register choice as startMainActivity; only the fullgreenad extra
        // differs.
        if (splash != null && splash.length() > 0) {
            intent.putExtra("splash", splash);
        } else if (register != null && register.length() > 0) {
            intent.putExtra("register_guide", register);
        }

        intent.putExtra("fullgreenad", "fullgreenad");
        startActivity(intent);
        finish();
    }

    private void initsetImg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1703, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // When BitmapUtil returns null, the ImageView keeps what the layout gives it and the
        // countdown still runs.
        Bitmap bitmap = BitmapUtil.loadInternalImage(this, 1);
        if(bitmap!=null){
            mImgFg.setImageBitmap(bitmap);
        }
    }

    /**
     * Shared exit for the countdown and the skip view: opens MainActivity with at most one of the
     * two forwarded extras and finishes. It does not clear the Handler itself; both callers do
     * that.
     */
    private void startMainActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1704, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(FullGreenActivity.this, MainActivity.class);

        if (splash != null && splash.length() > 0) {
            intent.putExtra("splash", splash);
        } else if (register != null && register.length() > 0) {
            intent.putExtra("register_guide", register);
        }

        startActivity(intent);
        finish();
    }
}
