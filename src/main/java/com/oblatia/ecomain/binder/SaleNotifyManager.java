/*
 * Decides which sale prompts to lay over an activity from a list of sale notify models: corner ads
 * (types 1 and 7) in one reusable dialog, floating ads (types 2 and 8) in one dialog per ad id,
 * and a notification dialog fragment built from JSON config when no corner ad model has been
 * picked. handleNotifyList is the entry point; it sorts the list and routes each model, and
 * showTypeOneAd falls back to the notification dialog when a corner ad may not show. Per-user
 * counters, first-show times, today's do-not-disturb flags and clicked flags live in shared
 * preferences under keys made of the user id, ad id and date, and the dialog callbacks update them
 * when an ad shows or is tapped. The dismiss methods and resumeDialogs hide and reshow the dialogs
 * this instance holds, using currentTypeOneModel, the dialog maps and the static flags that carry
 * state between calls.
 */
package com.oblatia.ecomain.binder;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.account.AccountManager2;
import com.oblatia.app.common.util.DateFormatUtils;
import com.oblatia.app.common.util.StringUtil;
import com.oblatia.ecobase.common.ShowVersionUpdateEvent;
import com.oblatia.ecobase.event.EventSender;
import com.oblatia.ecobase.manager.UcoinPromptManager;
import com.oblatia.ecobase.model.TodaySaleNotifyModel;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ConnectionUtils;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecobase.utils.ScheduleTimeUtils;
import com.oblatia.ecomain.callback.ViewActionListener;
import com.oblatia.ecomain.helper.NotifyUtils;
import com.oblatia.ecomain.helper.SaleNotifyComparator;
import com.oblatia.ecomain.model.NotifyModel;
import com.oblatia.ecomain.ui.sale.SaleHomeActivity;
import com.oblatia.ecomain.view.NotifyAdTypeOneDialog;
import com.oblatia.ecomain.view.NotifyAdTypeTwoDialog;
import com.oblatia.ecomain.view.NotifyDialogFragment;
import com.oblatia.framework.common.AppPackageChecker;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 促销类型弹框管理器
 */
public class SaleNotifyManager {

    /**
     * When set, each method that tests it first hands its arguments to PatchProxy.proxy with its
     * own method number, and if the result is supported the method returns that result (or
     * nothing) instead of running its body; when null the bodies run as written.
     */
    public static ChangeQuickRedirect redirector;

    /**
     * Like the other key suffixes below, it is prefixed with the user id and ad id, so each user
     * and ad keeps a separate stored count.
     */
    public static final String STYLE_ONE_VISIBLE_COUNT_KEY = "style_one_visible_count";

    public static final String STYLE_TWO_VISIBLE_COUNT_KEY = "style_two_visible_count";

    public static final String FLOATING_AD_CLICKED_KEY = "floating_ad_isclicked";

    public static final String AD_CLICKED_KEY = "ad_isclicked";

    /**
     * Holds the time of a corner ad's first counted display; canShowStyleOne measures the show_day
     * window from it.
     */
    public static final String NEW_MEMBER_FIRST_SHOW_TIME_KEY = "new_member_first_show_time";

    public static final String NOTIFY_DIALOG_TAG = "notify_dialog_tag";

    public static final String NEW_REMIND_SHOW_TAG = "new_remind_show_tag";

    /**
     * Suffixed with today's formatted date, so the flag stored under it only suppresses an ad for
     * the day it was written.
     */
    public static final String SHOW_AT_DAYS_KEY = "show_at_days";

    private String tag = this.getClass().getSimpleName();

    /**
     * Set by handleNotifyList to the last type 1 or 7 model it meets; once set it stays set, so
     * later calls skip the notification dialog, and both quota checks read this model rather than
     * a parameter.
     */
    private TodaySaleNotifyModel currentTypeOneModel;

    /**
     * Scratch copies of the stored counts; the stored preference values, not these fields, are
     * what the quota checks read.
     */
    private int styleOneCount = 0;
    private int styleTwoCount = 0;

    /**
     * Static, so shared by every manager instance; reset to false when a corner dialog is built
     * and set true on a tap, it decides whether closing the dialog fires the close callback.
     */
    private static boolean adClicked = false;

    private static boolean reserved = false;

    /**
     * Static and private; set true once a corner ad is shown or followed, and nothing in this
     * class sets it back, so later corner ads in the same process fall through to the notification
     * dialog.
     */
    private static boolean adDismissed = false;

    private OnItemSelectedListener listener;

    /**
     * Ensures ShowVersionUpdateEvent is posted only once per manager instance.
     */
    private boolean eventSent = false;
    
    /**
     * Passed to the corner dialog's constructor each time the dialog is built, so a new value only
     * takes effect on the next build.
     */
    private int topOffset;

    public int getTopOffset() {
        return topOffset;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
    public OnItemSelectedListener getListener() {
        return listener;
    }


    /**
     * The activity the manager was created for; preferences and the fragment manager are read
     * through it.
     */
    private Activity activity;

    /**
     * Preference key suffixes holding a string of ad ids, each appended as "_id_", of corner and
     * floating ads already shown.
     */
    private final String typeOneKey = "prefs_key_typenoe_dlg_id";
    private final String typeTwoKey = "prefs_key_typetwo_dlg_id";

    private NotifyDialogFragment notifyDialog;
    private NotifyAdTypeOneDialog typeOneDialog = null;
    /**
     * Keyed by ad id and added to before the dialog is shown; nothing in this class removes
     * entries, so each id builds at most one floating dialog per manager.
     */
    private Map<Long, NotifyAdTypeTwoDialog> floatingDialogs = new HashMap<Long, NotifyAdTypeTwoDialog>();
    /**
     * False when a floating dialog is created and true after it reports shown or a followed tap;
     * dismissFloatingAds and resumeDialogs act only on ids still false.
     */
    private Map<Long, Boolean> floatingClicked = new HashMap<Long, Boolean>();

    /**
     * Set true by corner dialog callbacks and false again when a refresh reports it not closed;
     * resumeDialogs reshows the corner dialog only while it is false.
     */
    private boolean dialogShowing = false;

    public SaleNotifyManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 1. type 1/7 为角标广告，弹出角标广告
     * 2. type 2/8 为悬浮广告，弹出悬浮广告
     * 3. 没有角标广告时，弹出通知弹框
     */
    public void handleNotifyList(boolean hasAds, List<TodaySaleNotifyModel> list) {
        if (redirector != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(hasAds ? (byte) 1 : (byte) 0), list}, this, redirector, false, 10017, new Class[]{Boolean.TYPE, List.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // A null list means no ads to route: the close callback fires, the notification dialog is
        // tried, and the method returns before the version update event can be posted.
        if (list == null) {
            UcoinPromptManager.getInstance(ApplicationHolder.getApplication()).fireCloseCallback();
            showNotifyDialog(hasAds);
            return;
        }
        if (list != null) {
            // Sorting first fixes which corner model is routed last and so ends up in
            // currentTypeOneModel.
            Collections.sort(list, new SaleNotifyComparator());
            boolean isFirstAdShow = false;
            // Every type 1 or 7 entry is routed, not just the first; if a corner dialog is already
            // showing, a later entry only swaps the picture in that dialog.
            for (int i = 0; i < list.size(); i++) {
                //角标强弹窗
                if (list.get(i).type == 1 || list.get(i).type == 7) {
                    isFirstAdShow = true;
                    currentTypeOneModel = list.get(i);
                    showTypeOneAd(activity, hasAds, currentTypeOneModel);
                }

                //悬浮弹窗
                if (list.get(i).type == 2 || list.get(i).type == 8) {
                    TodaySaleNotifyModel model = list.get(i);
                    // Skips ids that already have a floating dialog, so calling again with the
                    // same list does not stack dialogs.
                    final NotifyAdTypeTwoDialog typeTwoDialog = floatingDialogs.get(model.id);
                    if (typeTwoDialog == null) {
                        showFloatingAd(activity, model);
                    }
                }

            }
            // With no corner ad the close callback fires here, since no corner dialog exists to
            // fire it on close.
            if (!isFirstAdShow) {// 没有角标广告的时候，直接回调关闭
                UcoinPromptManager.getInstance(ApplicationHolder.getApplication()).fireCloseCallback();
            }
        }
        // Checked after the loop and against the field, so a corner model from this or any earlier
        // call suppresses this path; showTypeOneAd shows the notification dialog itself when the
        // corner ad is refused.
        if (currentTypeOneModel == null) {
            showNotifyDialog(hasAds);
        }
        if (!eventSent) {
            eventSent = true;
            EventBus.getDefault().post(new ShowVersionUpdateEvent(true));
        }

    }

    /**
     * 关闭通知弹框
     */
    public void dismissNotifyDialog() {
        if (redirector != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirector, false, 10018, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (notifyDialog != null) {
            notifyDialog.dismiss();
        }
    }

    /**
     * Dismisses the held corner dialog but keeps the reference, so resumeDialogs can show the same
     * dialog again.
     */
    public void dismissTypeOneDialog() {
        if (redirector != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirector, false, 10019, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (typeOneDialog != null) {
            typeOneDialog.dismiss();
        }
    }

    /**
     * Only dialogs whose floatingClicked entry is false are dismissed; ones already reported shown
     * or followed are left alone.
     */
    public void dismissFloatingAds() {
        if (redirector != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirector, false, 10020, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        Iterator<Map.Entry<Long, NotifyAdTypeTwoDialog>> floatingDialogIt = floatingDialogs.entrySet().iterator();
        while (floatingDialogIt.hasNext()) {
            Map.Entry<Long, NotifyAdTypeTwoDialog> floatingDialogEntry = floatingDialogIt.next();
            final Long adId = floatingDialogEntry.getKey();
            if (floatingClicked.get(adId) != null && !floatingClicked.get(adId)) {
                NotifyAdTypeTwoDialog typeTwoDialog = floatingDialogEntry.getValue();
                typeTwoDialog.dismiss();
            }
        }
    }

    public void resumeDialogs() {
        if (redirector != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirector, false, 10021, new Class[0], Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The corner dialog is reshown only while no callback has set dialogShowing.
        if (typeOneDialog != null && !dialogShowing) {
            typeOneDialog.show();
        }
        if (notifyDialog != null) {
            // A notification dialog not yet dismissed is looked up again by tag, because the
            // fragment manager may hold a newer instance than the field.
            if (!notifyDialog.isDismissed()) {
                // 恢复
                FragmentManager fragmentManager = activity.getFragmentManager();
                Fragment notifyDlgFragment = fragmentManager.findFragmentByTag(NOTIFY_DIALOG_TAG);
                if (notifyDlgFragment != null && notifyDlgFragment instanceof NotifyDialogFragment) {
                    notifyDialog = (NotifyDialogFragment) notifyDlgFragment;
                    // commitAllowingStateLoss lets this transaction run even after the activity
                    // has saved its state, where a plain commit would throw.
                    fragmentManager.beginTransaction().show(notifyDlgFragment).commitAllowingStateLoss();
                }
            }
        }


        Iterator<Map.Entry<Long, NotifyAdTypeTwoDialog>> floatingDialogIt = floatingDialogs.entrySet().iterator();
        while (floatingDialogIt.hasNext()) {
            Map.Entry<Long, NotifyAdTypeTwoDialog> floatingDialogEntry = floatingDialogIt.next();
            final Long adId = floatingDialogEntry.getKey();
            // Mirrors dismissFloatingAds, reshowing the same set of floating dialogs it would
            // hide.
            if (floatingClicked.get(adId) != null && !floatingClicked.get(adId)) {
                NotifyAdTypeTwoDialog typeTwoDialog = floatingDialogEntry.getValue();
                typeTwoDialog.show();
            }
        }
    }

    /**
     * Returns true when the stored display count for this user is below model.show_time; with
     * show_role 1 and a recorded first show time, an elapsed show_day window resets the count to 0
     * and allows the dialog.
     */
    private boolean shouldShowNotify(NotifyModel model) {
        if (redirector != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, redirector, false, 10022, new Class[]{NotifyModel.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }
        long firstShowTime = SharedPreferencesUtil.getLong2(AccountManager2.getInstance().getUserId(activity) + "notify_first_show_time",
                activity, 0l);
        if (model.show_role == 1 && firstShowTime > 0) { // 按照时间来展示
            // One day gives 86,400,000 ms; with show_day 1 and a first show 30 hours ago,
            // pastDuration is 108,000,000, so the window has passed.
            long duration = Long.valueOf(model.show_day * 24 * 60 * 60 * 1000);
            long pastDuration = System.currentTimeMillis() - firstShowTime;
            if (pastDuration - duration > 0) { // 超过了通知弹框配置活跃时间，计数'清零'
                // Only the count is reset here; the first show time stays, so every later call in
                // the same state also takes this branch.
                SharedPreferencesUtil.putInt2(AccountManager2.getInstance().getUserId(activity) + "notify_show_at_times", 0, activity);
                return true;
            } else { // 未超过通知弹框活跃时间
                int showAtTimes = SharedPreferencesUtil.getInt2(AccountManager2.getInstance().getUserId(activity) + "notify_show_at_times",
                        activity, 0);
                return showAtTimes < model.show_time;
            }
        } else { // 按照次数来展示
            // Without show_role 1, or before any first show time is stored, only the count limit
            // applies; with show_time 2 and a stored count of 2 the result is false.
            int showAtTimes = SharedPreferencesUtil.getInt2(AccountManager2.getInstance().getUserId(activity) + "notify_show_at_times",
                    activity, 0);
            return showAtTimes < model.show_time;
        }
    }

    /**
     * Shows the notification dialog only when the caller says ads exist, the config loads, the app
     * is standalone or online, it has not been shown by NotifyUtils' check, today is inside
     * start_at to end_at, today's flag is unset and shouldShowNotify agrees; otherwise it does
     * nothing.
     */
    private void showNotifyDialog(boolean hasAds) {
        if (redirector != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(hasAds ? (byte) 1 : (byte) 0)}, this, redirector, false, 10023, new Class[]{Boolean.TYPE}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        NotifyModel model = loadNotifyConfig();
        if (hasAds && model != null && (AppPackageChecker.isStandaloneApp() || ConnectionUtils.isConnected())) { // 如果有网
            int userId = AccountManager2.getInstance().getUserId(activity.getApplicationContext());
            // The key ends with today's date, so the do-not-disturb flag read below only matches
            // on the day it was written.
            String showAtDaysKey = userId + "notify_show_at_days" + DateFormatUtils.formatDate(Calendar.getInstance());
            long localUpdateTime = SharedPreferencesUtil.getLong2(
                    userId + "notify_update_time",
                    activity.getApplicationContext(),
                    0L);
            // A config with a different updated_at restarts counting for this user: first show
            // time, count and today's flag are cleared and the new timestamp is stored, so the
            // next comparison matches.
            if (model.updated_at != localUpdateTime) {
                SharedPreferencesUtil.putLong2(userId + "notify_first_show_time", activity.getApplicationContext(), 0l);
                SharedPreferencesUtil.putInt2(userId + "notify_show_at_times", 0, activity.getApplicationContext());
                SharedPreferencesUtil.putBoolean3(activity.getApplicationContext(), showAtDaysKey, false);
                SharedPreferencesUtil.putLong2(userId + "notify_update_time",
                        activity.getApplicationContext(), model.updated_at);
            }

            boolean hasShown = NotifyUtils.hasShown(activity);

            if (!hasShown
                    && ScheduleTimeUtils.isInRange(model.start_at, model.end_at)
                    && !SharedPreferencesUtil.getBoolean2(activity.getApplicationContext(), showAtDaysKey, false)) {//At a finite period
                if (!shouldShowNotify(model)) {
                    return;
                }

                // If a fragment with the tag already exists it is shown again instead of adding a
                // second one.
                FragmentManager fragmentManager = activity.getFragmentManager();
                Fragment notifyDlgFragment = fragmentManager.findFragmentByTag(NOTIFY_DIALOG_TAG);
                if (notifyDlgFragment != null && notifyDlgFragment instanceof NotifyDialogFragment) {
                    notifyDialog = (NotifyDialogFragment) notifyDlgFragment;
                    fragmentManager.beginTransaction().show(notifyDlgFragment).commitAllowingStateLoss();
                } else {
                    notifyDialog = new NotifyDialogFragment();
                    Bundle args = new Bundle();
                    // The model travels in the fragment arguments so the fragment can rebuild it
                    // after recreation.
                    args.putSerializable("notify_model", model);
                    notifyDialog.setArguments(args);

                    notifyDialog.show(activity.getFragmentManager(), NOTIFY_DIALOG_TAG);
                }
            }

        }
    }

    /**
     * Returns null when the stored config string is empty, else the Gson-parsed model; malformed
     * JSON makes Gson throw JsonSyntaxException, which is not caught here.
     */
    private NotifyModel loadNotifyConfig() {
        if (redirector != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirector, false, 10024, new Class[0], NotifyModel.class);
            if (result.isSupported) {
                return (NotifyModel) result.result;
            }
        }
        String config = SharedPreferencesUtil.getString6("notice_open_config", activity.getApplicationContext());
        if (StringUtil.isEmptyString(config)) {
            return null;
        } else {
            return (new Gson().fromJson(config,
                    NotifyModel.class));
        }
    }

    /**
     * Corner ads are refused on SaleHomeActivity; elsewhere the quota, adDismissed, today's flag
     * and the clicked flag are checked and any failure shows the notification dialog instead; type
     * 7 also needs the show_day window from canShowStyleOne.
     */
    private void showTypeOneAd(Activity activity, boolean hasAds, final TodaySaleNotifyModel model) {
        if (redirector != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(hasAds ? (byte) 1 : (byte) 0), model}, this, redirector, false, 10025, new Class[]{Activity.class, Boolean.TYPE, TodaySaleNotifyModel.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        if (activity instanceof SaleHomeActivity) { // 在特卖主页并不展示角标广告
            UcoinPromptManager.getInstance(ApplicationHolder.getApplication()).fireCloseCallback();
        } else {
            // The activity parameter decides the SaleHomeActivity check and builds the dialog,
            // while preferences go through the manager's own activity field.
            final String showAtDaysKey = AccountManager2.getInstance().getUserId(this.activity) + model.id + SHOW_AT_DAYS_KEY + DateFormatUtils.formatDate(Calendar.getInstance());
            // hasStyleOneQuota reads currentTypeOneModel, which handleNotifyList sets to this same
            // model just before calling.
            if (!hasStyleOneQuota() || adDismissed
                    || SharedPreferencesUtil.getBoolean2(this.activity, showAtDaysKey, false)
                    || SharedPreferencesUtil.getBoolean2(this.activity, AccountManager2.getInstance().getUserId(this.activity) + model.id + AD_CLICKED_KEY, false) == true) {
                showNotifyDialog(hasAds);
                return;
            }
            if (model.type == 7 && (!canShowStyleOne() || adDismissed)) {
                showNotifyDialog(hasAds);
                return;
            }
            if (typeOneDialog == null || !typeOneDialog.isShowing()) {
                if (listener != null) {
                    // 通知监听者当前广告id
                    listener.onItemSelected(model.id);
                }
                // Cleared for each new dialog so a tap on an earlier ad does not suppress this
                // dialog's close callback.
                adClicked = false;
                typeOneDialog = new NotifyAdTypeOneDialog(activity, getTopOffset());
                // The dialog and its listener are built again whenever no corner dialog is showing,
                // so the callbacks act for the ad whose picture it shows. A showing dialog keeps its ad.
                typeOneDialog.setListener(new ViewActionListener() {

                    // Runs when the ad is displayed: show_role 1 sets today's flag and counts only
                    // if show_times is above 0, show_role 2 appends the id and always counts.
                    @Override
                    public void onViewShow(View view) {
                        if (redirector != null) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, redirector, false, 10032, new Class[]{View.class}, Void.TYPE);
                            if (result.isSupported) {
                                return;
                            }
                        }
                        if (model.show_role == 1) {
                            // 记录有效期，当天免打扰
                            SharedPreferencesUtil.putBoolean3(SaleNotifyManager.this.activity, showAtDaysKey, true);
                            if (model.show_times > 0) {
                                recordStyleOneShown(model);
                            }
                        } else if (model.show_role == 2) {
                            String dlgIds = SharedPreferencesUtil.getString6(AccountManager2.getInstance().getUserId(SaleNotifyManager.this.activity) + typeOneKey, SaleNotifyManager.this.activity);
                            // 已弹出过该广告id，下次不再展示
                            SharedPreferencesUtil.putString3(AccountManager2.getInstance().getUserId(SaleNotifyManager.this.activity) + typeOneKey, dlgIds
                                    + "_" + model.id + "_", SaleNotifyManager.this.activity);
                            recordStyleOneShown(model);
                        }
                        // Set on display, so any later corner ad in this process goes to the
                        // notification dialog.
                        adDismissed = true;
                        dialogShowing = true;
                    }

                    // Handles a tap despite its name: it always logs the tap, then follows the
                    // link unless it targets the new member page and that page's bundle file is
                    // not yet on disk.
                    @Override
                    public void onViewHide(View view) {
                        if (redirector != null) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, redirector, false, 10033, new Class[]{View.class}, Void.TYPE);
                            if (result.isSupported) {
                                return;
                            }
                        }
                        adClicked = true;
                        MobclickAgent.onEvent(SaleNotifyManager.this.activity, "zxtm-djmbgg");

                        // statistics
                        EcoStatisticsManager.getInstance().switchToSource("002");
                        Map<String, Object> statMap = EcoStatisticsManager.getInstance().createParams();
                        // Query parameters of the redirect URL are merged into the statistics,
                        // then ad_id is added on top.
                        statMap.putAll(ParamUtils.parseParamsSorted(model.redirect_url));
                        statMap.put("ad_id", String.valueOf(model.id));
                        EcoStatisticsManager.getInstance().sendEventAndFlush("002",
                                "014000", 0, statMap);

                        // The empty branch leaves the clicked flag and adDismissed unset, so the
                        // same ad can be offered again once the bundle exists.
                        if (model.redirect_url != null
                                && model.redirect_url.contains("/sale/newMember")
                                && !new File(activity.getFilesDir() + File.separator +
                                "youzibuy" + File.separator + "index.android.bundle").exists()) { // 新会员bundle未下载完时不跳转

                        } else {
                            // This stored flag makes showTypeOneAd refuse the ad for this user
                            // from now on.
                            SharedPreferencesUtil.putBoolean3(SaleNotifyManager.this.activity, AccountManager2.getInstance().getUserId(SaleNotifyManager.this.activity) + model.id + AD_CLICKED_KEY, true);
                            EventSender.send(SaleNotifyManager.this.activity, model.redirect_url);
                            adDismissed = true;
                            dialogShowing = true;
                        }
                    }

                    // On a refresh that is not closed the ad id is appended and counted and
                    // dialogShowing is cleared, so resumeDialogs may show the dialog again; if no
                    // tap happened, the close callback fires.
                    @Override
                    public void onRefreshState(boolean closed) {
                        if (redirector != null) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(closed ? (byte) 1 : (byte) 0)}, this, redirector, false, 10031, new Class[]{Boolean.TYPE}, Void.TYPE);
                            if (result.isSupported) {
                                return;
                            }
                        }
                        dialogShowing = true;
                        if (!closed) {
                            String dlgIds = SharedPreferencesUtil.getString6(AccountManager2.getInstance().getUserId(SaleNotifyManager.this.activity) + typeOneKey, SaleNotifyManager.this.activity);
                            // 已弹出过该广告id，下次不再展示
                            SharedPreferencesUtil.putString3(AccountManager2.getInstance().getUserId(SaleNotifyManager.this.activity) + typeOneKey, dlgIds
                                    + "_" + model.id + "_", SaleNotifyManager.this.activity);
                            recordStyleOneShown(model);
                            dialogShowing = false;
                        }
                        if (!adClicked) {
                            UcoinPromptManager.getInstance(ApplicationHolder.getApplication()).fireCloseCallback();
                        }
                    }
                });
            }
            // Marks the prompt as shown before the ad content is set on the dialog.
            UcoinPromptManager.getInstance(ApplicationHolder.getApplication()).setShown(true);
            typeOneDialog.showAd(model.picture, model.content);
        }
    }

    /**
     * Reads the stored count for this user and ad, stamps the first show time when the count is 0,
     * then stores the count plus one; a count of 2 becomes 3.
     */
    public void recordStyleOneShown(TodaySaleNotifyModel model) {
        if (redirector != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, redirector, false, 10026, new Class[]{TodaySaleNotifyModel.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        styleOneCount = SharedPreferencesUtil.getInt2(AccountManager2.getInstance().getUserId(activity) + model.id + STYLE_ONE_VISIBLE_COUNT_KEY, activity, 0);
        if (styleOneCount == 0) { // 说明是第一次展示角标
            SharedPreferencesUtil.putLong2(AccountManager2.getInstance().getUserId(activity) + model.id + NEW_MEMBER_FIRST_SHOW_TIME_KEY, activity, System.currentTimeMillis());
        }
        styleOneCount++;
        SharedPreferencesUtil.putInt2(AccountManager2.getInstance().getUserId(activity) + model.id + STYLE_ONE_VISIBLE_COUNT_KEY, styleOneCount, activity);
    }

    private void showFloatingAd(final Activity activity, final TodaySaleNotifyModel model) {
        if (redirector != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, model}, this, redirector, false, 10027, new Class[]{Activity.class, TodaySaleNotifyModel.class}, Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Floating ads are never built on SaleHomeActivity.
        if (activity instanceof SaleHomeActivity) { // 特卖首页并不展示悬浮广告
            return;
        }
        final String showAtDaysKey = AccountManager2.getInstance().getUserId(this.activity) + model.id + SHOW_AT_DAYS_KEY + DateFormatUtils.formatDate(Calendar.getInstance());
        // Because && binds tighter than ||, a type 8 ad passes whatever its quota, day flag or
        // clicked flag; a type 2 ad needs all three checks.
        if (model.type == 8
                || hasStyleTwoQuota(model)
                && !SharedPreferencesUtil.getBoolean2(this.activity, showAtDaysKey, false)
                && !SharedPreferencesUtil.getBoolean2(this.activity, AccountManager2.getInstance().getUserId(this.activity) + model.id + FLOATING_AD_CLICKED_KEY, false)) {
            final NotifyAdTypeTwoDialog typeTwoDialog = new NotifyAdTypeTwoDialog(activity, model.picture, model.position);
            // Stored before showAd so handleNotifyList sees this id as handled even if the dialog
            // never reports shown.
            floatingDialogs.put(model.id, typeTwoDialog);
            floatingClicked.put(model.id, false);
            typeTwoDialog.setListener(new ViewActionListener() {

                @Override
                public void onViewShow(View view) {
                    if (redirector != null) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, redirector, false, 10034, new Class[]{View.class}, Void.TYPE);
                        if (result.isSupported) {
                            return;
                        }
                    }
                    // show_role 1 only sets today's flag and does not count; show_role 2 appends
                    // the id and increments the stored style-two count that hasStyleTwoQuota
                    // compares.
                    if (model.show_role == 1) {
                        SharedPreferencesUtil.putBoolean3(SaleNotifyManager.this.activity, showAtDaysKey, true);
                        // 记录有效期，当天免打扰
                    } else if (model.show_role == 2) {
                        String dlgIds = SharedPreferencesUtil.getString6(AccountManager2.getInstance().getUserId(SaleNotifyManager.this.activity) + typeTwoKey, SaleNotifyManager.this.activity);
                        SharedPreferencesUtil.putString3(AccountManager2.getInstance().getUserId(SaleNotifyManager.this.activity) + typeTwoKey, dlgIds
                                + "_" + model.id + "_", SaleNotifyManager.this.activity);

                        styleTwoCount = SharedPreferencesUtil.getInt2(AccountManager2.getInstance().getUserId(SaleNotifyManager.this.activity) + model.id + STYLE_TWO_VISIBLE_COUNT_KEY, SaleNotifyManager.this.activity, 0);
                        styleTwoCount++;
                        SharedPreferencesUtil.putInt2(AccountManager2.getInstance().getUserId(SaleNotifyManager.this.activity) + model.id + STYLE_TWO_VISIBLE_COUNT_KEY, styleTwoCount, SaleNotifyManager.this.activity);

                    }
                    floatingClicked.put(model.id, true);
                }

                @Override
                public void onViewHide(View view) {
                    if (redirector != null) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, redirector, false, 10035, new Class[]{View.class}, Void.TYPE);
                        if (result.isSupported) {
                            return;
                        }
                    }
                    // Unlike the corner ad, the statistics source is not switched before this
                    // event is sent.
                    MobclickAgent.onEvent(SaleNotifyManager.this.activity, "zxtm-djxfgg");

                    // statistics
                    Map<String, Object> statMap = EcoStatisticsManager.getInstance().createParams();
                    statMap.putAll(ParamUtils.parseParamsSorted(model.redirect_url));
                    statMap.put("ad_id", String.valueOf(model.id));
                    EcoStatisticsManager.getInstance().sendEventAndFlush("002",
                            "011000", 0, statMap);

                    if (model.redirect_url != null
                            && model.redirect_url.contains("/sale/newMember")
                            && !new File(activity.getFilesDir() + File.separator +
                            "youzibuy" + File.separator + "index.android.bundle").exists()) {
                        // Returns before the clicked flag is stored, so the floating ad stays
                        // eligible and is still reshown by resumeDialogs.
                        return;
                    }
                    SharedPreferencesUtil.putBoolean3(SaleNotifyManager.this.activity, AccountManager2.getInstance().getUserId(SaleNotifyManager.this.activity) + model.id + FLOATING_AD_CLICKED_KEY, true);
                    EventSender.send(SaleNotifyManager.this.activity, model.redirect_url);
                    // Marked after a followed tap so dismissFloatingAds and resumeDialogs skip
                    // this dialog.
                    floatingClicked.put(model.id, true);
                }

                @Override
                public void onRefreshState(boolean closed) {
                }

            });
            typeTwoDialog.showAd(model.picture, model.position);
        }
    }

    /**
     * Returns false when no corner model is held or its end_at has passed; with no first show time
     * stored it returns true; after the show_day window it restarts the window and count and
     * returns true; otherwise the count must be below show_times.
     */
    private boolean canShowStyleOne() {
        boolean result = true;
        if (redirector != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirector, false, 10028, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        if (currentTypeOneModel == null || ScheduleTimeUtils.isExpired(currentTypeOneModel.end_at)) {
            result = false;
        } else {
            long firstShowTime = SharedPreferencesUtil.getLong2(AccountManager2.getInstance().getUserId(activity) + currentTypeOneModel.id + NEW_MEMBER_FIRST_SHOW_TIME_KEY, activity, 0L);
            if (firstShowTime > 0) {
                // With show_day 1 and show_times 3, a first show 10 hours ago stays inside the
                // 86,400,000 ms window, so a stored count of 3 gives false.
                long duration = Long.valueOf(currentTypeOneModel.show_day * 24 * 60 * 60 * 1000);
                long distance = System.currentTimeMillis() - firstShowTime;
                if (distance - duration > 0) { // 需要重新计数，更新首次展示时间
                    // The new first show time is now, so the next window runs show_day days from
                    // this check.
                    SharedPreferencesUtil.putLong2(AccountManager2.getInstance().getUserId(activity) + currentTypeOneModel.id + NEW_MEMBER_FIRST_SHOW_TIME_KEY, activity, System.currentTimeMillis());
                    SharedPreferencesUtil.putInt2(AccountManager2.getInstance().getUserId(activity) + currentTypeOneModel.id + STYLE_ONE_VISIBLE_COUNT_KEY, 0, activity);
                    result = true;
                } else { // 不需要清零
                    int showAtTime = SharedPreferencesUtil.getInt2(AccountManager2.getInstance().getUserId(activity) + currentTypeOneModel.id + STYLE_ONE_VISIBLE_COUNT_KEY, activity, 0);
                    result = showAtTime < currentTypeOneModel.show_times ? true : false;
                }
            }
        }
        return result;
    }

    /**
     * False when no corner model is held or it has expired, else true while the stored count is
     * below show_times; show_times 0 always gives false.
     */
    private boolean hasStyleOneQuota() {
        boolean result = false;
        if (redirector != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, redirector, false, 10029, new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        if (currentTypeOneModel != null && !ScheduleTimeUtils.isExpired(currentTypeOneModel.end_at)) {
            int showAtTime = SharedPreferencesUtil.getInt2(AccountManager2.getInstance().getUserId(activity) + currentTypeOneModel.id + STYLE_ONE_VISIBLE_COUNT_KEY, activity, 0);
            result = showAtTime < currentTypeOneModel.show_times;
        }
        return result;
    }

    /**
     * Same rule as hasStyleOneQuota but for the given model's style-two count; with show_times 2
     * and a stored count of 2 the result is false.
     */
    private boolean hasStyleTwoQuota(TodaySaleNotifyModel model) {
        boolean result = false;
        if (redirector != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{model}, this, redirector, false, 10030, new Class[]{TodaySaleNotifyModel.class}, Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Boolean) patchProxyResult.result).booleanValue();
            }
        }
        if (model != null && !ScheduleTimeUtils.isExpired(model.end_at)) {
            int showAtTime = SharedPreferencesUtil.getInt2(AccountManager2.getInstance().getUserId(activity) + model.id + STYLE_TWO_VISIBLE_COUNT_KEY, activity, 0);
            result = showAtTime < model.show_times;
        }
        return result;
    }

    /**
     * Called with the ad id each time a corner dialog is built for it.
     */
    public static interface OnItemSelectedListener{

        /**
         * Called before the new dialog is created, so the listener learns the id even if showing
         * later does nothing visible.
         */
        void onItemSelected(long id);
    }
}
