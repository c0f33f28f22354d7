/*
 * Builds and shows custom-view Toasts for short messages, a reminder confirmation, daily sign-in
 * rewards and share credits, each made by inflating a layout, filling its text views and placing
 * the toast at screen centre. The static methods inflate a fresh view and Toast on every call. The
 * instance methods showToast and showTimedToast share one lazily built Toast and its message view,
 * so repeated calls re-show the same toast with new text. The plain message helpers act only on
 * the main thread and send any exception to AnalyticsUtil, while the sign-in and share helpers
 * read or update Session counters before showing.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.anim.TextAnimator;
import com.quasalia.anim.ViewAnimator;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CreditToastHelper {
    /**
     * Patch hook for Robust's PatchProxy. Each method first offers its call to PatchProxy.proxy
     * with this field. When the result reports isSupported, the method returns at once and its own
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by showToast and showTimedToast. Whichever runs first builds it, and both reuse it
     * afterwards. It stays null until one of them has run on the main thread.
     */
    private Toast toast;

    /**
     * msgView points into the shared toast's layout and gets new text on each show, so it must
     * stay paired with the toast field.
     */
    private TextView msgView , secondaryView;

    public static void showDoubleLineToast(Context context, String primaryText, String secondaryText) {
        // When a patch handles this call, the whole body below is skipped. The same guard opens
        // every method in the file.
        if (PatchProxy.proxy(new Object[]{context, primaryText, secondaryText}, null, changeQuickRedirect, true, 4564, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Off the main thread nothing is shown and no error is raised, so the call silently
            // does nothing.
            if (ToastUtil.isMainThread()) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with a null parent because the view goes to Toast.setView rather than
                // into a hierarchy. A new view and Toast are built on every call.
                View layout = inflater.inflate(R.layout.error_toast, null);
                TextView primary = (TextView) layout.findViewById(R.id.toast_msg_1);
                primary.setText(primaryText);
                TextView secondary = (TextView) layout.findViewById(R.id.toast_msg_2);
                secondary.setText(secondaryText);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_LONG);
                //设置全局居中
                toast.setGravity(Gravity.CENTER, 0, 100);
                // The y offset of 100 moves the toast that many pixels below exact centre.
                toast.show();
            }
        } catch (Exception e) {
            // Any failure, for example a NullPointerException when a view id is missing from the
            // layout, is reported to analytics with the application instance and then printed. The
            // caller never sees the exception.
            AnalyticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
            e.printStackTrace();
        }
    }

    /**
     * 获取当前的Toast
     */
    public Toast getToast() {
        // Returns null until showToast or showTimedToast has built the shared toast.
        return toast;
    }

    public void showToast(Context context, String message) {
        if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 4565, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (ToastUtil.isMainThread()) {
                // Only the first call inflates the layout and creates the Toast. Later calls reuse
                // it and do not use their context argument for construction.
                if (toast == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View layout = inflater.inflate(R.layout.error_toast_new, null);
                    msgView = (TextView) layout.findViewById(R.id.toast_msg);
                    msgView.setText(message);
                    toast = new Toast(context);
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                // The text is set on every call, so a reused toast shows the newest message rather
                // than the one it was built with.
                if (msgView != null) {
                    msgView.setText(message);
                }
                toast.show();
            }
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
            e.printStackTrace();
        }
    }

    /**
     * Works like showToast but can also cancel the shared toast after delayMillis on the given
     * handler. With a null handler, the toast simply runs its long duration.
     */
    public void showTimedToast(Context context, String message, final Handler handler, final long delayMillis) {
        if (PatchProxy.proxy(new Object[]{context, message, handler, new Long(delayMillis)}, this, changeQuickRedirect, false, 4566, new Class[]{Context.class, String.class, Handler.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (ToastUtil.isMainThread()) {
                if (toast == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View layout = inflater.inflate(R.layout.error_toast_new, null);
                    msgView = (TextView) layout.findViewById(R.id.toast_msg);
                    msgView.setText(message);
                    toast = new Toast(context);
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                if (msgView != null) {
                    msgView.setText(message);
                }
                toast.show();
                if (handler != null) {
                    // The runnable cancels whatever Toast the field holds when it fires. Because
                    // that is the same shared object, it also hides a toast that a later showToast
                    // call has re-shown with new text.
                    handler.postDelayed(new Runnable() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4571, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            toast.cancel();
                        }
                    }, delayMillis);
                }
            }
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
            e.printStackTrace();
        }
    }

    /**
     * Shows a fixed two-line confirmation that a reminder is set for three minutes before a sale
     * starts. It uses the single-message layout with its second line made visible.
     */
    public static void showAlarmSetToast(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4567, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (ToastUtil.isMainThread()) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View layout = inflater.inflate(R.layout.error_toast_new, null);
                // The same padding dimension is applied to all four sides of the toast view.
                layout.setPadding((int) context.getResources().getDimension(R.dimen.px2dp_28), (int) context.getResources().getDimension(R.dimen.px2dp_28),
                        (int) context.getResources().getDimension(R.dimen.px2dp_28), (int) context.getResources().getDimension(R.dimen.px2dp_28));
                TextView primary = (TextView) layout.findViewById(R.id.toast_msg);
                TextView secondary = (TextView) layout.findViewById(R.id.toast_msg_second);
                // Replacing the primary text's layout params with wrap-content and
                // CENTER_HORIZONTAL centres it within its RelativeLayout parent. This drops any
                // rules the layout file gave it.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                primary.setLayoutParams(layoutParams);
                secondary.setVisibility(View.VISIBLE);
                primary.setText("设置成功");
                secondary.setText("将在开抢3分钟前提醒");
                Toast toast = new Toast(context);
                toast.setView(layout);
                // Short duration, whereas the other message toasts in this file use the long one.
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
            e.printStackTrace();
        }
    }

    /**
     * 显示签到dialog
     *
     * @param context 上下文
     */
    public static void showSignInDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4568, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stored consecutive-sign count chooses both the tip text and the background. 0 gives
        // award_sign, 1 and 2 get their own images, and every other value, negatives included,
        // falls to award_4tian.
        int successionNum = Session.newInstance(context).getSuccessionNum();
        String message = StringUtils.getTipString(context, successionNum);
        SoundPlayer player = new SoundPlayer(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.credit_dialog_layout, null);
        switch (successionNum) {
            case 0:
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_sign));
                break;
            case 1:
                //连续签到2天
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_2tian));
                break;
            case 2:
                //连续签到3天
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_3tian));
                break;
            default:
                //连续签到4天
                view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_4tian));
                break;
        }
        TextView creditTV = (TextView) view.findViewById(R.id.tv_credit);
        creditTV.setText(message);
        // Runs a TextAnimator on the tip text with an accelerate-decelerate interpolator while the
        // toast is showing.
        ViewAnimator.animate(new TextAnimator(), creditTV, 0, 1000, new AccelerateDecelerateInterpolator());
        // Nothing here checks the thread or catches exceptions, so any failure in this method
        // reaches the caller.
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        //设置全局居中
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.show();
        // The sound starts right after show is called, not when the toast ends.
        player.playSound(R.raw.mochabill);
    }

    /**
     * 显示签到dialog
     */
    public static void showSignInReward(Activity activity, int credit) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(credit)}, null, changeQuickRedirect, true, 4569, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Session session = Session.newInstance(activity);
        // Session is updated before any view work. The consecutive count goes up by one, the day
        // is marked signed, and credit is added to the stored balance. This order lets
        // saveUserInfo at the end receive the new values.
        int successionNum = session.getSuccessionNum() + 1;
        session.setSuccessionNum(successionNum);
        session.setIsSigned("True");
        int creditNumber = session.getJinBi() + credit;
        session.setJinBi(creditNumber);
        String nickName = session.getUsername();
        SoundPlayer player = new SoundPlayer(activity);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.new_credit_dialog_layout, null);
        TextView creditNumber1TV = (TextView) view.findViewById(R.id.tv_credit1);
        TextView creditNumber2TV = (TextView) view.findViewById(R.id.tv_credit2);
        TextView creditNumber3TV = (TextView) view.findViewById(R.id.tv_credit3);
        TextView creditNumber4TV = (TextView) view.findViewById(R.id.tv_credit4);
        TextView creditNumber5TV = (TextView) view.findViewById(R.id.tv_credit5);
        // Splits the new balance into five single-digit boxes, zero-padded on the left. For
        // example, 4567 gives 0,4,5,6,7 and 42 gives 0,0,0,4,2. Any balance above 99999 is shown
        // as 9999+.
        if (creditNumber < 10) {
            creditNumber1TV.setText("0");
            creditNumber2TV.setText("0");
            creditNumber3TV.setText("0");
            creditNumber4TV.setText("0");
            creditNumber5TV.setText(creditNumber + "");
        } else if (creditNumber >= 10 && creditNumber < 100) {
            creditNumber1TV.setText("0");
            creditNumber2TV.setText("0");
            creditNumber3TV.setText("0");
            creditNumber4TV.setText(creditNumber / 10 + "");
            creditNumber5TV.setText(creditNumber % 10 + "");
        } else if (creditNumber >= 100 && creditNumber < 1000) {
            creditNumber1TV.setText("0");
            creditNumber2TV.setText("0");
            creditNumber3TV.setText(creditNumber / 100 + "");
            creditNumber4TV.setText((creditNumber % 100 / 10) + "");
            creditNumber5TV.setText((creditNumber % 10) + "");
        } else if (creditNumber >= 1000 && creditNumber < 10000) {
            creditNumber1TV.setText("0");
            creditNumber2TV.setText(creditNumber / 1000 + "");
            creditNumber3TV.setText(creditNumber % 1000 / 100 + "");
            creditNumber4TV.setText(creditNumber % 100 / 10 + "");
            creditNumber5TV.setText(creditNumber % 10 + "");
        } else if (creditNumber >= 10000 && creditNumber <= 99999) {
            creditNumber1TV.setText(creditNumber / 10000 + "");
            creditNumber2TV.setText(creditNumber % 10000 / 1000 + "");
            creditNumber3TV.setText(creditNumber % 1000 / 100 + "");
            creditNumber4TV.setText(creditNumber % 100 / 10 + "");
            creditNumber5TV.setText(creditNumber % 10 + "");
        } else {
            creditNumber1TV.setText("9");
            creditNumber2TV.setText("9");
            creditNumber3TV.setText("9");
            creditNumber4TV.setText("9");
            creditNumber5TV.setText("+");
        }
        // Each digit box gets its own TextAnimator with the same interpolator, so the five run
        // side by side.
        ViewAnimator.animate(new TextAnimator(), creditNumber1TV, 0, 1000, new AccelerateDecelerateInterpolator());
        ViewAnimator.animate(new TextAnimator(), creditNumber2TV, 0, 1000, new AccelerateDecelerateInterpolator());
        ViewAnimator.animate(new TextAnimator(), creditNumber3TV, 0, 1000, new AccelerateDecelerateInterpolator());
        ViewAnimator.animate(new TextAnimator(), creditNumber4TV, 0, 1000, new AccelerateDecelerateInterpolator());
        ViewAnimator.animate(new TextAnimator(), creditNumber5TV, 0, 1000, new AccelerateDecelerateInterpolator());
        TextView addCreditTV = (TextView) view.findViewById(R.id.tv_add_gold);
        TextView titleTV = (TextView) view.findViewById(R.id.tv_credit_sign);
        titleTV.setText("签到成功");
        // The added amount is shown in its own view, apart from the five-digit balance.
        addCreditTV.setText(credit + "");
        Toast toast = new Toast(activity);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        //设置全局居中
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        player.playSound(R.raw.mochabill);
        // Persists the user id, token, new balance, new consecutive count and nickname after the
        // toast and sound have started.
        AppStorageUtils.saveUserInfo(activity , session.getUserId(), session.getToken() , creditNumber ,successionNum,nickName);
    }

    /**
     * Counts one more share credit in Session, then shows the new total, padded to five digits, on
     * the share background.
     */
    public static void showFanCreditsDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4570, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        int totalNum = Session.newInstance(context).getFanCreditsOfMall();
        totalNum++;
        Session.newInstance(context).setFanCreditsOfMall(totalNum);
        String creditNum = "";
        // Padding examples: 7 becomes 00007, 10 becomes 00010, 42 becomes 00042, and 1000 becomes
        // 01000. Totals of 10000 or more are shown as they are, so 123456 stays 123456.
        if (totalNum < 10) {
            creditNum = "0000" + totalNum;
        } else if (totalNum == 10) {
            creditNum = "000" + totalNum;
        } else if (totalNum > 10 && totalNum < 100) {
            creditNum = "000" + totalNum;
        } else if (totalNum == 100) {
            creditNum = "00" + totalNum;
        } else if (totalNum > 100 && totalNum < 1000) {
            creditNum = "00" + totalNum;
        } else if (totalNum == 1000) {
            creditNum = "0" + totalNum;
        } else if (totalNum > 1000 && totalNum < 10000) {
            creditNum = "0" + totalNum;
        } else {
            creditNum = totalNum + "";
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.credit_dialog_layout, null);
        // Uses the same credit_dialog_layout as showSignInDialog, but with the award_share
        // background and no sound.
        view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_share));
        TextView creditTV = (TextView) view.findViewById(R.id.tv_credit);
        creditTV.setText(creditNum);
        ViewAnimator.animate(new TextAnimator(), creditTV, 0, 1000, new AccelerateDecelerateInterpolator());
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        //设置全局居中
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.show();
    }
}
