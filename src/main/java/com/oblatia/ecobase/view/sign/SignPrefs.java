/*
 * Keeps per-user sign-in and red envelope state in shared preferences. Most keys are built from a
 * prefix, the user id and DateFormatUtils' string for the current date, so those values reset each
 * new day simply because a new key is used. There are two separate daily markers: the eco/ucoin
 * flag, written by saveDailyFlag and read by needSign, and the check flag, written by
 * saveCoinCount and read by isCheckedToday. The coin count key has no date and keeps only the last
 * saved value. All methods except saveDailyFlag and needSign take the user id from BizHelper
 * themselves.
 */
package com.oblatia.ecobase.view.sign;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.DateFormatUtils;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.ui.biz.BizHelper;

import java.util.Calendar;

/**
 * @Description: 签到信息保存
 */
public class SignPrefs {
    ///////////////////////// robust change  /////////////////////////
    public static ChangeQuickRedirect patchRedirect;

    public static final String CHECK_PREFIX = "check";
    public static final String RED_ENVELOPE_PREFIX = "RedEnvelope";
    public static final String CHECK_DATA_KEY = "CheckDataModel";
    public static final String RED_ENVELOPE_DO_KEY = "Red_Envelope_Do";

    /**
     * @Description: 标记签到
     */
    public static void saveDailyFlag(boolean isUcoin, String userId) {
        // When a Robust patch is loaded for this method, it replaces the body below.
        if (PatchProxy.proxy(new Object[]{new Byte(isUcoin ? (byte) 1 : (byte) 0), userId}, null, patchRedirect, true, 9520, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // For user id "42" and the eco type, the key is "eco42" followed by today's date string.
        // The ucoin type uses "ucoin42" instead, so the two types are tracked separately.
        String key = (isUcoin ? "ucoin" : "eco") + userId + DateFormatUtils.formatDate(Calendar.getInstance());
        SharedPreferencesUtil.putBoolean3(ApplicationHolder.getContext(), key, true);
    }

    /**
     * @Description: 今天是否还需要签到
     */
    public static boolean needSign(boolean isUcoin, String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isUcoin ? (byte) 1 : (byte) 0), userId}, null, patchRedirect, true, 9521, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Builds the same key as saveDailyFlag, so callers must pass the same user id string. An
        // unwritten key reads as false, so a new day or a new user always needs signing.
        String key = (isUcoin ? "ucoin" : "eco") + userId + DateFormatUtils.formatDate(Calendar.getInstance());
        boolean checked = SharedPreferencesUtil.getBoolean2(ApplicationHolder.getContext(), key, false);
        return !checked;
    }

    /**
     * @Description: ucoin数量
     */
    public static void saveCoinCount(boolean checked, int count) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0), new Integer(count)}, null, patchRedirect, true, 9522, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Context context = ApplicationHolder.getContext();
        long id = BizHelper.getInstance3().getUserId();
        // The key is the user id followed by "coin", with no date, so each call overwrites the
        // previous count.
        SharedPreferencesUtil.putInt2(id + "coin", count, context);

        //记录是否已签到
        String checkKey = CHECK_PREFIX + id + DateFormatUtils.formatDate(Calendar.getInstance());
        // checked is stored as given, so passing false clears today's check flag.
        SharedPreferencesUtil.putBoolean3(context, checkKey, checked);
    }

    public static int getCoinCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9523, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Context context = ApplicationHolder.getContext();
        // Returns 0 when no count has been saved for the current user.
        return SharedPreferencesUtil.getInt2(BizHelper.getInstance3().getUserId() + "coin", context, 0);
    }

    /**
     * @Description: 是否已签到
     */
    public static boolean isCheckedToday() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9524, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Context context = ApplicationHolder.getContext();
        long id = BizHelper.getInstance3().getUserId();
        // Reads the flag that saveCoinCount writes, not the one that saveDailyFlag writes.
        return SharedPreferencesUtil.getBoolean2(context, CHECK_PREFIX + id + DateFormatUtils.formatDate(Calendar.getInstance()), false);
    }


    /**
     * @Description: 标记今天已拆开过红包
     */
    public static void markRedEnvelope() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks only the current day for the current user; isRedEnvelopeOpened reads the same key
        // and defaults to false.
        SharedPreferencesUtil.putBoolean3(ApplicationHolder.getContext(),
                RED_ENVELOPE_PREFIX + BizHelper.getInstance3().getUserId() + DateFormatUtils.formatDate(Calendar.getInstance()), true);
    }

    /**
     * @Description: 是否拆开过红包
     */
    public static boolean isRedEnvelopeOpened() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9526, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return SharedPreferencesUtil.getBoolean2(ApplicationHolder.getContext(),
                RED_ENVELOPE_PREFIX + BizHelper.getInstance3().getUserId() + DateFormatUtils.formatDate(Calendar.getInstance()), false);
    }

    /**
     * @Description: 保存拆开红包的结果
     */
    public static void saveRedEnvelopeResult(int ret) {
        if (PatchProxy.proxy(new Object[]{new Integer(ret)}, null, patchRedirect, true, 9527, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Context context = ApplicationHolder.getContext();
        // Stored per user and per day. getRedEnvelopeResult returns 0 when nothing was saved
        // today, so a saved 0 cannot be told apart from no result.
        SharedPreferencesUtil.putInt2(RED_ENVELOPE_DO_KEY + BizHelper.getInstance3().getUserId() + DateFormatUtils.formatDate(Calendar.getInstance()), ret, context);
    }

    public static int getRedEnvelopeResult() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9528, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Context context = ApplicationHolder.getContext();
        return SharedPreferencesUtil.getInt2(RED_ENVELOPE_DO_KEY + BizHelper.getInstance3().getUserId() + DateFormatUtils.formatDate(Calendar.getInstance()), context, 0);
    }
}
