/*
 * Shows the daily sign-in dialog. It draws a row of day markers from a CheckDataModel, and its
 * buttons record today's sign-in locally before they close the dialog or continue. Pressing sign
 * plays a bounce, then either requests the sign result or, for a logged-out user, starts login
 * through loginCallback. A successful request saves the coin count, passes the parsed model to
 * resultListener and fades the window out, after which SignDoneListener instances receive "done";
 * dismissing the dialog clears those listeners. Instances come from newInstance, which clamps the
 * sign type; signType chooses the statistics source and which daily flag markSigned writes.
 */
package com.oblatia.ecobase.view.sign;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.model.LoginFinishListener;
import com.oblatia.app.common.model.SignResultModel;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.data.CheckDataModel;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.manager.EcoUserManager;
import com.oblatia.ecobase.protocolshadow.IEcoUserStub;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ViewAnimations;
import com.oblatia.ecobase.view.SignAnimationView;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.DeviceUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 签到对话框
 */
public class EcoSignDialog extends BaseSignDialog {

    ///////////////////////// robust change  /////////////////////////
    public static ChangeQuickRedirect patchRedirect;


    public SignCompleteListener signListener;
    /**
     * Told about login success by loginCallback and about a parsed SignResultModel by
     * loadSignResult. It may be null, and every call site checks for that.
     */
    public SignResultListener resultListener;

    // 签到提示、按钮
    private LinearLayout signTimesContainer;
    /**
     * These view fields are filled by initViews during the base constructor. They have no
     * initializers, so the values survive the initialization of this class's fields.
     */
    private Button signButton;
    private TextView signTimesText;
    private ImageButton cancelButton;
    /**
     * Server-provided sign data, read once by bindContent in the constructor.
     */
    private CheckDataModel checkData;
    /**
     * Created in the constructor after bindContent. addListener also creates it lazily, and the
     * dismiss listener empties it.
     */
    private List<SignDoneListener> listeners;
    /**
     * This initializer runs after the base constructor returns and is then overwritten by the
     * constructor, so it only acts as a default.
     */
    private int signType = BaseSignDialog.TYPE_NORMAL;

    // 签到动画
    private static final int ANIMATION_DURATION = 200;

    /**
     * Order matters here: super() inflates the layout and runs initViews, and signType and
     * checkData must be set before bindContent reads them to draw rows and wire the buttons.
     */
    private EcoSignDialog(@NonNull Context context, @NonNull CheckDataModel checkData, int signType) {
        super(context);
        this.signType = signType;
        this.checkData = checkData;
        bindContent();
        listeners = new ArrayList<>();
    }

    /**
     * Returns null when either argument is null. A sign type outside TYPE_NORMAL..TYPE_UCOIN is
     * replaced by TYPE_NORMAL: 1 stays 1, while 5 or -1 become 0.
     */
    public static EcoSignDialog newInstance(@NonNull Context context, @NonNull CheckDataModel checkData, int signType) {
        // With a Robust patch loaded, PatchProxy supplies the result and the body is skipped. The
        // same guard opens most methods and callbacks in this file.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, checkData, new Integer(signType)}, null, patchRedirect, true, 9494, new Class[]{Context.class, CheckDataModel.class, Integer.TYPE}, EcoSignDialog.class);
        if (result.isSupported) {
            return (EcoSignDialog) result.result;
        }
        EcoSignDialog dialog = null;
        if (null == context ||
                null == checkData) {
            return null;
        }
        int temSignType = BaseSignDialog.TYPE_NORMAL;
        if (signType <= BaseSignDialog.TYPE_UCOIN && signType >= BaseSignDialog.TYPE_NORMAL) {
            temSignType = signType;
        }
        dialog = new EcoSignDialog(context, checkData, temSignType);
        return dialog;
    }

    /**
     * Writes today's flag for the current user, under the ucoin key for TYPE_UCOIN and the eco key
     * otherwise, so SignPrefs.needSign reports false for the rest of the day. It is called from
     * cancel, sign and the back key, before any server result arrives.
     */
    private void markSigned() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long userId = BizHelper.getInstance3().getUserId();
        SignPrefs.saveDailyFlag(signType == BaseSignDialog.TYPE_UCOIN, String.valueOf(userId));
    }

    public void addListener(SignDoneListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 9496, new Class[]{SignDoneListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener is ignored. A listener added twice stays in the list twice and would be
        // notified once per entry.
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<SignDoneListener>();
        }
        listeners.add(listener);
    }

    public void removeListener(SignDoneListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 9497, new Class[]{SignDoneListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null || listeners == null) {
            return;
        }
        // List.remove drops only the first matching entry.
        if (listeners.size() > 0) {
            listeners.remove(listener);
        }
    }

    /**
     * Calls each non-null listener in insertion order with the given string. Within this class it
     * is only reached after the fade-out animation, with "done".
     */
    private void notifyListeners(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 9498, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners != null && listeners.size() > 0) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                SignDoneListener listener = (SignDoneListener) iterator.next();
                if (listener != null) {
                    listener.onDone(result);
                }
            }
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.dialog_eco_sign;
    }

    /**
     * Called from the base constructor, so it cannot rely on anything set in this class's
     * constructor.
     */
    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelButton = findViewById(R.id.ibtn_cancel);
        signTimesContainer = findViewById(R.id.tv_sign_times_context);
        signButton = findViewById(R.id.btn_sign);
        signTimesText = findViewById(R.id.tv_sign_times);
    }

    @Override
    public void bindContent() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rows are appended to signTimesContainer without clearing it, so this must run only once
        // per dialog, as the constructor does.
        renderSignLines(checkData);
        showSignTimes(checkData.continuous);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.view.signdialog.EcoSignDialog$1", this, "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecobase.view.signdialog.EcoSignDialog$1", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 9507, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecobase.view.signdialog.EcoSignDialog$1", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                // The cancel path reports value 1 and the sign path reports 0, each under the
                // source chosen by the current sign type.
                if (signType == BaseSignDialog.TYPE_UCOIN) {
                    EcoStatisticsManager.getInstance().switchToSource("017");
                    EcoStatisticsManager.getInstance().sendEvent("007000", 1);
                } else {
                    EcoStatisticsManager.getInstance().switchToSource("002");
                    EcoStatisticsManager.getInstance().sendEvent("026000",1);
                }
                // Closing still marks today as handled, so SignPrefs.needSign returns false for
                // this type today even though no sign request was made.
                markSigned();
                EcoSignDialog.this.dismiss();
                AnnaReceiver.onMethodExit("com.oblatia.ecobase.view.signdialog.EcoSignDialog$1", this, "onClick", new Object[]{view}, "V");
            }

        });
        signButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.ecobase.view.signdialog.EcoSignDialog$2", this, "onClick", new Object[]{view}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.ecobase.view.signdialog.EcoSignDialog$2", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 9508, new Class[]{View.class}, Void.TYPE).isSupported) {
                    AnnaReceiver.onMethodExit("com.oblatia.ecobase.view.signdialog.EcoSignDialog$2", this, "onClick", new Object[]{view}, "V");
                    return;
                }
                if (signType == BaseSignDialog.TYPE_UCOIN) {
                    EcoStatisticsManager.getInstance().switchToSource("017");
                    EcoStatisticsManager.getInstance().sendEvent("007000", 0);
                } else {
                    EcoStatisticsManager.getInstance().switchToSource("002");
                    EcoStatisticsManager.getInstance().sendEvent("026000",0);
                }
                // The flag is written before the animation and the request, so it stays set even
                // if the request later fails.
                markSigned();
                // The bounce lasts ANIMATION_DURATION (200 ms); the login check and the request
                // wait for its end.
                ViewAnimations.playBounce(signButton, ANIMATION_DURATION, new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 9509, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationEnd(animation);
                        // Only a logged-in user gets the sign request. Otherwise login starts, and
                        // loginCallback closes the dialog whatever the outcome.
                        if (EcoUserManager.getInstance().isLoggedIn()) {
                            loadSignResult();
                        } else {
                            ProtocolInterpreter.getDefault().create(IEcoUserStub.class).handleLogin(
                                    getContext(), false, loginCallback);
                        }
                    }
                });
                AnnaReceiver.onMethodExit("com.oblatia.ecobase.view.signdialog.EcoSignDialog$2", this, "onClick", new Object[]{view}, "V");
            }

        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, patchRedirect, false, 9510, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Because the list is emptied on dismiss, listeners must be added again before the
                // same dialog is shown again.
                if (listeners != null) {
                    listeners.clear();
                }
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onShow(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, patchRedirect, false, 9511, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Plays a 300 ms scale animation on the decor view when shown; the fade-out uses
                // the same helper with false.
                ViewAnimations.createScaleAnimator(getWindow().getDecorView(), 300, true, null);
            }
        });
    }

    /**
     * Every login outcome closes the dialog. On success resultListener only hears onLoginSuccess;
     * no sign request is made from here.
     */
    private LoginFinishListener loginCallback = new LoginFinishListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onLoginSuccess(int source, HashMap extra) {
            if (PatchProxy.proxy(new Object[]{new Integer(source), extra}, this, patchRedirect, false, 9512, new Class[]{Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onLoginSuccess(source, extra);
            if (resultListener != null) {
                resultListener.onLoginSuccess();
            }
            EcoSignDialog.this.dismiss();
        }

        @Override
        public void onCancel(Activity context) {
            if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 9513, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCancel(context);
            EcoSignDialog.this.dismiss();
        }

        @Override
        public void onClose() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9514, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onClose();
            EcoSignDialog.this.dismiss();
        }
    };

    /**
     * 渲染签到行
     */
    private void renderSignLines(CheckDataModel signData) {
        // Adds one item per displayed day: a day-1 item built outside the loop, then items for
        // days 2 to continuous_check. Take continuous 3 and continuous_check 7: days 1 to 3 are
        // drawn signed in yellow, with day 3 marked as today, and days 4 to 7 are drawn unsigned
        // in black. Day 7 is also marked, shows the gift and has no score. With continuous_check
        // of 1 or less, only the day-1 item appears.
        if (PatchProxy.proxy(new Object[]{signData}, this, patchRedirect, false, 9501, new Class[]{CheckDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        int totalDays = signData.continuous;      // 连续签到天今日
        int showDays = signData.continuous_check; // 显示签到天数
        List repeats = signData.earn_coin;
        View lineView = View.inflate(getContext(),
                R.layout.sign_animation_line_item, null);
        final SignAnimationView animView = (SignAnimationView) lineView
                .findViewById(R.id.anim_view);
        TextView tvSignDays = (TextView) lineView.findViewById(R.id.tv_days);
        // The day-1 item has no leading line and always shows +1, so earn_coin[0] is never read.
        animView.setLineWidth(0);
        animView.setScoreTitle("+1");             // 签到总是+1
        if (totalDays < 1) {                      // 一次都没签过
            animView.setTypeDraw(0);
            tvSignDays.setTextColor(getContext().getResources().getColor(R.color.black_c));
        } else {                                  // 签过
            animView.setTypeDraw(1);
            tvSignDays.setTextColor(getContext().getResources().getColor(R.color.eco_sign_yellow_color));
        }
        tvSignDays.setText("1天");
        signTimesContainer.addView(lineView);                 // 添加至连续签到线条出
        // The line between later items is 15 dp, converted to pixels for the device density.
        int lineWidth = DeviceUtils2.dipToPx(getContext(), 15f); // 单位：px
        // One LayoutParams instance is shared by every later item; the first item is added without
        // one.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        for (int i = 1; i < showDays; i++) {
            View signLines = View.inflate(getContext(),
                    R.layout.sign_animation_line_item, null);
            SignAnimationView thisAnimView = (SignAnimationView) signLines
                    .findViewById(R.id.anim_view);
            TextView thisTvSignDays = (TextView) signLines
                    .findViewById(R.id.tv_days);
            thisAnimView.setLineWidth(lineWidth);

            // earn_coin is indexed by the same i, so item i shows "+" joined with the string form
            // of element i. A null list or a list with i or fewer elements gives +1.
            if (repeats != null && repeats.size() > i) {
                Object repeat = repeats.get(i);
                thisAnimView.setScoreTitle("+" + repeat);
            } else {
                thisAnimView.setScoreTitle("+1");
            }
            thisTvSignDays.setText((i + 1) + "天");      // 显示天数，大家的i要递增，所以是i+1
            thisAnimView.setIsDrawDay(false);        // 默认不标记，当天和最后一天在下面标记

            // With totalDays 3, items i = 1 and i = 2 count as signed, and i = 2 gets today's
            // marker.
            if (totalDays - 1 >= i) {               // 签过（第一个已签，所以要多减一）
                thisTvSignDays.setTextColor(getContext().getResources().getColor(R.color.eco_sign_yellow_color));
                thisAnimView
                        .setTypeDraw(1);
                if (totalDays - 1 == i) {           // 当天标记为签过
                    thisAnimView.setIsDrawDay(true);
                } else {                            // 非当天
                    thisAnimView.setIsDrawDay(false);
                }
            } else {                                  // 未签
                thisTvSignDays.setTextColor(getContext().getResources().getColor(R.color.black_c));
                thisAnimView
                        .setTypeDraw(0);

                // An unsigned last item is still marked, so the goal day stays highlighted.
                if (i == (showDays - 1)) {            // 最后一天
                    thisAnimView.setIsDrawDay(true);
                }
            }

            // The last item swaps its score for the gift marker whether or not it is signed.
            if (i == (showDays - 1)) {              // 最后一个（签多天的礼品）
                thisAnimView.setScoreTitle("");
                thisAnimView.setDrawSignGift(true);
            }
            signTimesContainer.addView(signLines, params);
        }
    }

    /**
     * A count of 0 shows the reward prompt. Any other value, negative included, is formatted into
     * sign_times_text, so 4 shows as "4".
     */
    private void showSignTimes(int days) {
        if (PatchProxy.proxy(new Object[]{new Integer(days)}, this, patchRedirect, false, 9502, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String times = days == 0 ? getContext().getResources().getString(R.string.sign_continuous_get_reward) :
                String.format(getContext().getResources().getString(R.string.sign_times_text), String.valueOf(days));
        signTimesText.setText(times);
    }


    /**
     * Runs only after the bounce, and only for a logged-in user. On success it fades out even when
     * the body is null or cannot be parsed. On failure it shows a toast and dismisses at once,
     * without notifying the done listeners.
     */
    private void loadSignResult() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9503, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new SignRequest().requestSign(new ReLoadCallBack<String>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void loadSyccess(String key, String obj) {
                if (PatchProxy.proxy(new Object[]{key, obj}, this, patchRedirect, false, 9515, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (obj != null) {
                    JSONObject json;
                    try {
                        json = new JSONObject(obj);
                        SignResultModel sign = new SignResultModel(json, null);
                        // Saves the returned coin count and marks today as checked in SignPrefs
                        // before the result listener runs.
                        SignPrefs.saveCoinCount(true, sign.coin);
                        if (resultListener != null) {
                            resultListener.onSignResult(sign);
                        }

                    } catch (JSONException e) {
                        // A parse failure is only printed. The result listener is then skipped,
                        // but the fade-out below still runs.
                        e.printStackTrace();
                    }
                }
                fadeOutDialog();
            }

            @Override
            public void loadFail(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, patchRedirect, false, 9516, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showToast(getContext(), getContext().getResources().getString(R.string.sign_result_fail));
                EcoSignDialog.this.dismiss();
            }

            @Override
            public Class<String> getDataClass() {
                return String.class;
            }
        });
    }

    /**
     * The request callback may arrive off the main thread; posting to the decor view runs the
     * animation on the UI thread instead.
     */
    private void fadeOutDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final View decorView = getWindow().getDecorView();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            animateFadeOut(decorView, 300);
        } else {
            decorView.post(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9517, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    animateFadeOut(decorView, 300);
                }
            });
        }
    }

    /**
     * Ends the flow the same way whether the animation finishes or is cancelled: it hides the
     * view, dismisses the dialog, then sends "done" to the listeners.
     */
    private void animateFadeOut(final View view, int duration) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(duration)}, this, patchRedirect, false, 9505, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewAnimations.createScaleAnimator(view, duration, false, new Animator.AnimatorListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 9518, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                EcoSignDialog.this.dismiss();
                EcoSignDialog.this.notifyListeners("done");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 9519, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                EcoSignDialog.this.dismiss();
                EcoSignDialog.this.notifyListeners("done");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }


    /**
     * Only the back key marks today as handled. The event still goes to the default handling, so
     * the normal back behaviour is kept.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 9506, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            markSigned();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Within this class, onDone receives the string "done", not a coin count.
     */
    public interface SignDoneListener {
        void onDone(String coins);
    }

    public SignCompleteListener getSignListener() {
        return signListener;
    }

    public void setSignListener(SignCompleteListener signListener) {
        this.signListener = signListener;
    }

    public SignResultListener getResultListener() {
        return resultListener;
    }

    /**
     * Read only when login or the sign request completes, so it can be set at any time before
     * that.
     */
    public void setResultListener(SignResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
