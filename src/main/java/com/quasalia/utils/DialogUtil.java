/*
 * Builds the app's dialogs: loading spinners, two-button confirmations, MaterialDialog variants, a
 * list picker, a sign-in streak dialog, a credit reward dialog, a toast-like bar at the top, popup
 * ad dialogs and a web-based protocol dialog. Most factory methods inflate a layout, wire buttons
 * that run a caller callback and then dismiss, and show the dialog only while the host Activity is
 * not finishing; the progress, refresh, alert, MaterialDialog and protocol builders instead return
 * the dialog unshown. The popup ad builders read ad settings from Session, pass the target URL
 * through a domain check, store it in a static field and report a display event; the click
 * handlers read that static field later, so they act on whatever URL the most recent builder
 * stored. The instance method signIn sends a signed device string and updates Session and the
 * account display from the server's answer.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.anim.TextAnimator;
import com.quasalia.anim.ViewAnimator;
import com.quasalia.api.ApiConfig;
import com.quasalia.api.TrackingHelper;
import com.quasalia.entity.AdData;
import com.quasalia.entity.SignResult;
import com.quasalia.ad.AdJumpHandler;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.callback.NetTimeCallback;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.JsonUtil;
import com.library.util.Logger;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.common.apm.aspect.AspectWebView;
import com.dalvatia.BrowserDownloadListener;
import com.dalvatia.JsInterface;

import org.apache.http.Header;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DialogUtil {
    /**
     * Row style codes for DialogListAdapter: FLAG_ONE gives a blue background with white text,
     * FLAG_THREE and FLAG_FOUR give the pressed background with the main color text, and FLAG_TWO
     * or any other value matches no case, so the row keeps whatever styling its view already has.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_THREE = 3;
    public static final int FLAG_FOUR = 4;
    /**
     * Written by showPopAdDialogs after the domain check and read later by onPopAdClick and
     * buildAdData; being static, it holds the value from the latest showPopAdDialogs call, not
     * from the dialog being clicked.
     */
    static String popAdHrefUrl;
    /**
     * Written by showPopAdDialog and read by onPopAdBackTargetClick when the ad image is tapped;
     * like popAdHrefUrl it is shared by every dialog that method builds.
     */
    static String popAdBackTargetUrl;

    public interface VoidCallback {
        void execute();
    }

    /**
     * Run by the left button of showCallbackDialog and by the sign button of showSignDialog, in
     * both cases before the dialog is dismissed.
     */
    public interface LeftClickListener {
        void onLeftClick();
    }

    /**
     * Run by the right button of showCallbackDialog just before it dismisses the dialog.
     */
    public interface RightClickListener {
        void onRightClick();
    }

    /**
     * Used by showProtocolDialog, whose dialog has auto-dismiss turned off, so the implementation
     * receives the dialog and decides itself whether to dismiss it.
     */
    public interface ButtonCallback {
        /**
         * Positive button callback method.
         */
        void onRightClick(MaterialDialog materialDialog);

        /**
         * Negative button callback method.
         */
        void onLeftClick(MaterialDialog materialDialog);
    }

    /**
     * Receives the clicked row's position, which is also the index into the string array shown by
     * showListDialog.
     */
    public interface ListItemClickListener {
        void onListDialogItemClick(int position);

    }

    /**
     * Shows one row per string, styled by the entry at the same position in types; types must be
     * at least as long as items, because getView reads both arrays with the same index.
     */
    static class DialogListAdapter extends BaseAdapter {
        private String[] items;
        private int[] types;
        private Activity activity;
        private LayoutInflater inflater;

        public DialogListAdapter(Activity act, String[] items, int[] types) {
            this.activity = act;
            this.items = items;
            this.types = types;
            // The inflater is taken once from the activity and reused for every row.
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // A null items array gives an empty list instead of an exception.
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the end return null rather than throwing.
            if (items != null && position < getCount()) {
                return items[position];
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself, so ids change if items are reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Views are inflated and the TextView looked up only when there is no recycled view; a
            // recycled view carries its ViewHolder in its tag, which saves a findViewById per row.
            if (convertView == null) {
                holder = new ViewHolder();
                // With a null parent, the layout_ attributes on the item layout's root are not
                // applied, because no parent generates LayoutParams for it.
                convertView = inflater.inflate(R.layout.dialog_layout_list_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_dialog_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DisplayUtils2.setTextOrEmpty(holder.title, items[position]);

            // Only FLAG_ONE, FLAG_THREE and FLAG_FOUR change the style; for example, a row of type
            // 2 gets no background or color call at all.
            switch (types[position]) {
                case DialogUtil.FLAG_ONE:
                    holder.title.setBackgroundResource(R.drawable.btn_common_blue);
                    holder.title.setTextColor(activity.getResources().getColor(R.color.white));
                    break;

                case DialogUtil.FLAG_THREE:
                case DialogUtil.FLAG_FOUR:
                    holder.title.setBackgroundResource(R.color.dialog_btn_bg_pressed);
                    holder.title.setTextColor(activity.getResources().getColor(R.color.common_main_color));
                    break;
            }

            return convertView;
        }

        static class ViewHolder {
            TextView title;
        }

    }

    /**
     * Returns the loading dialog unshown, so the caller must call show() and later dismiss it;
     * canTouchOutside is passed only to setCancelable, which governs cancelling with the back key.
     */
    public static Dialog showProgressDialog(Context context, String msg, boolean canTouchOutside) {
        Dialog loadingDialog = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progress_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.ll_loading);// 加载布局
        TextView tvProgressMsg = (TextView) v.findViewById(R.id.txt_progress_msg);
        // Appending an empty string turns a null msg into the literal text null.
        tvProgressMsg.setText(msg + "");
        loadingDialog = new Dialog(context, R.style.Theme_Dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(canTouchOutside);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局

        return loadingDialog;
    }

    /**
     * Same pattern as showProgressDialog but without a message and with the Image_Dialog style;
     * the dialog is returned unshown.
     */
    public static Dialog showRefreshDialog(Context context, boolean canTouchOutside) {
        Dialog loadingDialog = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.refresh_dialog, null);// 得到加载view
        loadingDialog = new Dialog(context, R.style.Image_Dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(canTouchOutside);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;
    }

    /**
     * Each button runs its listener, if one is given, while the dialog is still showing, then
     * dismisses it; cancelling by back key or outside touch runs neither listener.
     */
    public static Dialog showCallbackDialog(Activity activity, String title, String content,
                                            String btn_left_text, String btn_right_text,
                                            final LeftClickListener leftClickListener,
                                            final RightClickListener rightClickListener,
                                            boolean canTouchOutside) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.dialog_layout, null);
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);

        TextView tv_content_title = (TextView) v.findViewById(R.id.tv_dialog_title);
        DisplayUtils2.setTextOrHide(tv_content_title, title);

        TextView tv_content_msg = (TextView) v.findViewById(R.id.tv_dialog_msg);
        DisplayUtils2.setTextOrHide(tv_content_msg, content);

        Button btn_left = (Button) v.findViewById(R.id.btn_dialog_left);
        DisplayUtils2.setTextOrEmpty(btn_left, btn_left_text);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onLeftClick();
                }
                dialog.dismiss();
            }
        });

        Button btn_right = (Button) v.findViewById(R.id.btn_dialog_right);
        DisplayUtils2.setTextOrEmpty(btn_right, btn_right_text);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }
                dialog.dismiss();
            }
        });

        // Both outside touch and the back key follow canTouchOutside, so false leaves the two
        // buttons as the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(canTouchOutside);
        dialog.setCancelable(canTouchOutside);
        dialog.setContentView(v);

        // 提示框显示时，activity已经被finish掉,弹出框会导致异常
        if (!activity.isFinishing()) {
            dialog.show();
        }

        // The dialog is returned even when the activity was finishing and it was never shown.
        return dialog;
    }

    /**
     * Uses the support AlertDialog: the left text labels the negative button and the right text
     * the positive one; AlertDialog closes itself after either button, and the dialog is returned
     * without being shown.
     */
    public static Dialog showAlertDialog(Activity activity, String title, String content,
                                         String btn_left_text, String btn_right_text,
                                         DialogInterface.OnClickListener negativeClickListener,
                                         DialogInterface.OnClickListener positiveClickListener,
                                         boolean canTouchOutside) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        AlertDialog alertDialog = builder.setTitle(title).setMessage(content)
                .setNegativeButton(btn_left_text, negativeClickListener)
                .setPositiveButton(btn_right_text, positiveClickListener)
                .setCancelable(canTouchOutside).create();

        return alertDialog;
    }


    /**
     * 自定义MaterialDialog
     */
    public static MaterialDialog showMaterialDialog(Activity activity, String title, int title_color, String content,
                                                    int content_color, String btn_positive_text, int btn_positive_color,
                                                    String btn_negative_text, int btn_negative_color, MaterialDialog.ButtonCallback callback,
                                                    boolean canTouchOutside) {

        // The color arguments are color resource ids, since they go to the ...ColorRes setters;
        // the dialog gets a white background, is returned unshown, and canTouchOutside only sets
        // whether it can be cancelled.
        MaterialDialog dialog = new MaterialDialog.Builder(activity).title((CharSequence) title)
                .content(content).negativeText(btn_positive_text).positiveText(btn_negative_text)
                .titleColorRes(title_color).contentColorRes(content_color)
                .negativeColorRes(btn_positive_color).positiveColorRes(btn_negative_color)
                .backgroundColorRes(R.color.white)
                .callback(callback).cancelable(canTouchOutside).build();

        return dialog;
    }

    public static MaterialDialog showMaterialDialog(Activity activity, String title, int title_color, String content,
                                                    int content_color, String btn_positive_text, int btn_positive_color,
                                                    MaterialDialog.ButtonCallback callback,
                                                    boolean canTouchOutside) {

        // Builds and returns the dialog without showing it, using the older ButtonCallback for
        // button events; the caller calls show().
        MaterialDialog dialog = new MaterialDialog.Builder(activity).content(title)
                .negativeText(content).positiveText(btn_positive_text)
                .contentColorRes(title_color).negativeColorRes(content_color)
                .positiveColorRes(btn_positive_color)
                .backgroundColorRes(R.color.white)
                .contentColorRes(R.color.material_dialog_content_text_color)
                .callback(callback).cancelable(canTouchOutside).build();

        return dialog;
    }

    public static MaterialDialog showMaterialDialog(Activity activity, String title, int title_color, String content,
                                                    int content_color, MaterialDialog.ButtonCallback callback,
                                                    boolean canTouchOutside) {

        // Only a negative button is configured here, so the callback can receive only negative
        // clicks; the dialog is returned unshown.
        MaterialDialog dialog = new MaterialDialog.Builder(activity).title((CharSequence) title)
                .contentColorRes(title_color).negativeText(content)
                .negativeColorRes(content_color)
                .backgroundColorRes(R.color.white)
                .callback(callback).cancelable(canTouchOutside).build();

        return dialog;
    }

    /**
     * @param canTouchOutside - Dialog shows wheather touch outside
     */
    public static MaterialDialog showMaterialDialog(Activity activity, String title, int title_color, String content,
                                                    int content_color, MaterialDialog.SingleButtonCallback callback,
                                                    boolean canTouchOutside) {

        // Uses the single-button callback through onNegative, so the callback runs only for the
        // negative button; the other buttons and the back key do not reach it.
        MaterialDialog dialog = new MaterialDialog.Builder(activity).content(title)
                .contentColorRes(title_color).negativeText(content)
                .negativeColorRes(content_color)
                .backgroundColorRes(R.color.white)
                .onNegative(callback).cancelable(canTouchOutside).build();

        return dialog;
    }


    /**
     * @param canTouchOutside - Dialog shows wheather touch outside
     */
    public static Dialog showListDialog(Activity activity, String title, int itemIds, int[] types,
                                        boolean canTouchOutside, ListItemClickListener listItemClickListener) {

        // Returns null at once if the activity is finishing, so callers must check the result for
        // null before using it.
        if (activity.isFinishing()) return null;

        LayoutInflater inflater = LayoutInflater.from(activity);
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        // Centers the dialog window before the content is set.
        dialog.getWindow().setGravity(Gravity.CENTER);

        View v = inflater.inflate(R.layout.dialog_list_layout, null);
        final ListView listView = (ListView) v.findViewById(R.id.lv_dialog_content);
        // Row labels come from the string-array resource itemIds, and types must hold an entry for
        // every string in that array.
        final String[] items = activity.getResources().getStringArray(itemIds);
        DialogListAdapter adapter = new DialogListAdapter(activity, items, types);

        // A divider height of zero lets the rows' own backgrounds sit directly against each other.
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The listener runs before the dismiss, so it can still read state from the dialog
                // or its list.
                if (listItemClickListener != null) {
                    listItemClickListener.onListDialogItemClick(i);
                }
                dialog.dismiss();
                listView.requestFocus();
            }
        });

        dialog.setCanceledOnTouchOutside(canTouchOutside);
        dialog.setCancelable(false);
        dialog.setContentView(v);

        // 提示框显示时，activity已经被finish掉,弹出框会导致异常
        if (!activity.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }


    /**
     * Shows the daily sign-in dialog whose icons and button label follow the streak count; returns
     * null when the activity is finishing. The sign button runs the listener, tracks a success
     * event and dismisses; the other two buttons track their own events and, when showLogin is
     * true, post an account refresh with false.
     */
    public static Dialog showSignDialog(final Activity activity, final boolean showLogin, int successionNum, final LeftClickListener listener) {

        if (activity.isFinishing()) return null;

        // The token is read once here and captured by the time callback below, so a later login
        // does not change the key used there.
        final Session session = Session.newInstance(activity);
        final String token = session.getToken();
        Logger.debug("canShowSignDialog token:" + token);
        // 记录签到弹窗的显示时间（网络时间）
        TimeUtils.syncTimeFromTaobao(new NetTimeCallback() {
            @Override
            public void getNetTimeCallBack(long time) {
                // Stored under an empty key and again under the current token, so a lookup with
                // either key finds the same time.
                session.setShowSignDialogTime("", time);
                session.setShowSignDialogTime(token, time);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.sign_dialog_layout, null);

        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        ImageView imageViewOne = (ImageView) v.findViewById(R.id.iv_sign_one);
        ImageView imageViewTwo = (ImageView) v.findViewById(R.id.iv_sign_two);
        ImageView imageViewThree = (ImageView) v.findViewById(R.id.iv_sign_three);
        ImageView imageViewFour = (ImageView) v.findViewById(R.id.iv_sign_four);
        ImageView imageViewDay = (ImageView) v.findViewById(R.id.iv_sign_day);


        final Button btn_left = (Button) v.findViewById(R.id.btn_dialog_left);


        // Maps the streak to icons and label: 0 shows the first icon in its default state with +1,
        // 1 highlights the first icon with +2, 2 and 3 highlight the second and third icons with
        // +3, and any other value, such as 5 or a negative count, highlights the fourth icon with
        // +3.
        switch (successionNum) {
            case 0:
                imageViewOne.setImageDrawable(activity.getResources().getDrawable(R.drawable.zdm_jf_1_default));
                imageViewDay.setImageDrawable(activity.getResources().getDrawable(R.drawable.sign0day));
                btn_left.setText("签到 +1 积分");
                break;

            case 1:
                imageViewOne.setImageDrawable(activity.getResources().getDrawable(R.drawable.zdm_jf_1_cur));
                imageViewDay.setImageDrawable(activity.getResources().getDrawable(R.drawable.sign1day));
                btn_left.setText("签到 +2 积分");
                break;
            case 2:
                imageViewTwo.setImageDrawable(activity.getResources().getDrawable(R.drawable.zdm_jf_2_cur));
                imageViewDay.setImageDrawable(activity.getResources().getDrawable(R.drawable.sign2day));
                btn_left.setText("签到 +3 积分");
                break;
            case 3:
                imageViewThree.setImageDrawable(activity.getResources().getDrawable(R.drawable.zdm_jf_3_cur));
                imageViewDay.setImageDrawable(activity.getResources().getDrawable(R.drawable.sign3day));
                btn_left.setText("签到 +3 积分");
                break;

            default:
                imageViewFour.setImageDrawable(activity.getResources().getDrawable(R.drawable.zdm_jf_3_cur));
                imageViewDay.setImageDrawable(activity.getResources().getDrawable(R.drawable.sign4day));
                btn_left.setText("签到 +3 积分");
                break;
        }
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
                EventTracker.trackQdtc(activity, "签到成功");
                dialog.dismiss();
            }
        });

        Button btn_right = (Button) v.findViewById(R.id.btn_dialog_right);
        btn_right.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackQdtc(activity, "放弃奖励");
                if (showLogin) {
                    EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(false);
                }
                dialog.dismiss();
            }
        });

        Button btn_close = (Button) v.findViewById(R.id.btn_dialog_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showLogin) {
                    EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(false);
                }
                dialog.dismiss();
                EventTracker.trackQdtc(activity, "关闭");
            }
        });


        // This runs after the switch, so when showLogin is false the login-and-sign label replaces
        // the streak label for every count, and the sign-in event is tracked as soon as the dialog
        // is built.
        if (showLogin) {//已经登录
            btn_right.setVisibility(View.GONE);
        } else {
            btn_left.setText("登录并签到 +1 积分");
            EventTracker.trackQdtc(activity, "签到登录");
        }

        // Not cancelable, so the back key does nothing; only the three buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(v);
        // 提示框显示时，activity已经被finish掉,弹出框会导致异常
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Picks the background from the stored streak: 0, 1 and 2 each have their own image, and any
     * other value, 3 or more or negative, uses the four-day image. The context must be an
     * Activity, because it is cast to one before the dialog is shown.
     */
    public static Dialog showCreditDialog(Context context) {
        int successionNum = Session.newInstance(context).getSuccessionNum();
        // StringUtils builds the reward text from the same streak count that chooses the
        // background, so the two always match.
        String tip = StringUtils.getTipString(context, successionNum);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.credit_dialog_layout, null);
        switch (successionNum) {
            case 0:
                v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_sign));
                break;

            case 1:
                v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_2tian));
                break;
            case 2:
                v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_3tian));
                break;
            default:
                v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.award_4tian));
                break;
        }
        TextView tv_credit = (TextView) v.findViewById(R.id.tv_credit);
        tv_credit.setText(tip);

        ViewAnimator.animate(new TextAnimator(), tv_credit, 0L, 1000L, new AccelerateDecelerateInterpolator());
        Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.setContentView(v);

        // The window animation style is set before show(), so the opening animation already uses
        // it.
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);

        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }

        return dialog;

    }

    /**
     * 类似系统Toast升级版
     *
     * @param context 传入的context 不为空
     * @param logMsg  要现实的信息
     */
    public static Dialog showToast(Context context, String logMsg) {
        // Shown at once, with no check for a finishing activity; nothing here dismisses it on a
        // timer, so it stays until the user cancels it or the caller dismisses the returned
        // Dialog.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.newtoast, null);
        // 加载布局
        TextView tv_msg = (TextView) v.findViewById(android.R.id.message);
        tv_msg.setText(logMsg);
        Dialog loadingDialog = new Dialog(context, R.style.Now_ZDM_Dialog);
        // 创建自定义样式dialog
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(v);
        loadingDialog.show();
        // The window attributes are changed after show() and written back with setAttributes,
        // which makes the new size and position take effect on the visible window.
        WindowManager.LayoutParams p = loadingDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height and y both go through dpToPx, so the bar keeps its physical size on denser screens.
        p.height = DisplayUtils.dpToPx(context, 50.0F);
        p.x = 0;//设置水平位置
        p.y = DisplayUtils.dpToPx(context, 50.0F);
        loadingDialog.getWindow().setAttributes(p); //设置生效
        // With Gravity.TOP, the y offset counts down from the top edge, so the bar sits 50 dp
        // below the top and spans the full width.
        loadingDialog.getWindow().setGravity(Gravity.TOP);
        return loadingDialog;
    }

    /**
     * An instance method, unlike the static builders, so it needs a DialogUtil object; it returns
     * silently when no network is available, and a failed request is ignored.
     */
    public void signIn(final Context context) {
        if (!NetUtil.isNetworkAvailable(context, true)) {
            return;
        }
        String url = ApiConfig.getInstance().getSignInUrl();
        RequestParams reqParams = new RequestParams();

        String device = Session.newInstance(context).getDeviceId();
        // Falls back to the UmsAnalytics device id when the session has no valid one.
        if (!PriceUtil.isValidString(device)) {
            device = UmsAnalytics.getUmsDeviceId();
        }

        Log.e("sign", "device:" + device);

        String mac = UmsAnalytics.getUmsChannel();
        Log.e("sign", "mac:" + mac);

        // The signed text is the device id, two bars, then the channel value held in mac; for
        // example, device abc and channel xyz give abc||xyz before encryption.
        String device_temp = device + "||" + mac;

        String sign = EncryptUtil.encryptText(device_temp);

        reqParams.add("Sign", sign);

        HttpClientUtil.getInstance().get(context, url, reqParams, Session.newInstance(context).getToken(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty body or an invalid string ends the handler without any toast or state
                // change.
                if (PriceUtil.hasBytes(responseBody) == false) return;
                String res = new String(responseBody);
                if (!PriceUtil.isValidString(res)) return;
                Logger.debug("signIn:" + res);
                SignResult result = JsonUtil.fromJson(new String(responseBody), SignResult.class);
                if (result != null) {
                    // The comparisons below unbox code, so the parsed result must carry a non-null
                    // code.
                    Integer code = result.getCode();
                    String msg = result.getMsg();
                    // On code 100 the handler shows the sign-in dialog, stores the new streak,
                    // marks the user as signed and posts an account refresh with true.
                    if (code == 100) {      // 签到成功
                        CreditToastHelper.showSignInDialog(context);
                        TimeUtils.syncTimeFromNet(context);
                        Session.newInstance(context).setSuccessionNum(result.getSuccessionNum());
                        Session.newInstance(context).setIsSigned("True");
                        EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(true);

                    } else {
                        // Code 300 also marks the user as signed and posts a refresh, but still
                        // shows the server's message like any other non-100 code.
                        if (code == 300) {
                            Session.newInstance(context).setIsSigned("True");
                            EventBusHelper.getInstance().postAccountJiFenRefreshWithFlag(true);
                        }

                        ToastUtil.getInstance(context).showShort(msg);
                        TimeUtils.syncTimeFromNet(context);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });

    }

    /**
     * Returns two dialogs: index 0 is the ad dialog, shown here unless the activity is finishing,
     * and index 1 is a loading dialog that is built but left for the caller to show and dismiss.
     */
    public static Dialog[] showPopAdDialogs(Activity activity, Session session) {
        int popAdId = session.getPopAdId();
        popAdHrefUrl = session.getPopAdHrefUrl();
        // Appending an empty string turns the stored value into text, which onPopAdClick compares
        // against "1".
        String isNeedLogin = session.getPopAdIsNeedLogin() + "";
        int serviceType = session.getPopAdServiceType();
        String currentMallName = StringUtils.getOrigin();
        // The domain-checked URL is written back to the session as well as to the static field, so
        // later reads from either source agree.
        popAdHrefUrl = StringUtils.checkUrlDomain(popAdHrefUrl, currentMallName);
        session.setPopAdHrefUrl(popAdHrefUrl);
        if (serviceType == 1 && PriceUtil.isValidString(session.getUserId())) {
            LauncherHelper.deleteMvpUser(activity, session.getUserId(), session.getPopAdId());
        }
        Dialog loadingDailog = DialogUtil.showProgressDialog(activity, activity.getString(R.string.dialogsharing), true);
        // An ad id of -1 skips the display report; the click and close handlers use the same test.
        if (popAdId != -1) {
            ApiConfig.getInstance().reportEvent(ApiConfig.AD_EVENT, session.getUserId(), String.valueOf(popAdId), "", "popupAd", "", "display", currentMallName);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.ad_dialog_layout, null);

        Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);

        // Removing the decor padding and using full width with wrap-content height lets the ad
        // image span the screen width.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        ImageView ivAd = (ImageView) view.findViewById(R.id.img_dialog_ad);
        ImageView ivClose = (ImageView) view.findViewById(R.id.img_dialog_close);
        ivAd.setImageBitmap(BitmapUtil.loadInternalImage(activity, 2));
        // The lambda hands every value the handler needs to onPopAdClick; the URL itself is not
        // passed but read from popAdHrefUrl at click time.
        ivAd.setOnClickListener(v -> onPopAdClick(session, activity, popAdId, dialog, ivAd, isNeedLogin, currentMallName, v));
        ivClose.setOnClickListener(SessionDialogClickListener.create(session, activity, popAdId, currentMallName, dialog));
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.getWindow().setWindowAnimations(R.style.dialogAnimation);
        // 提示框显示时，activity已经被finish掉,弹出框会导致异常
        if (!activity.isFinishing()) {
            dialog.show();
        }

        return new Dialog[]{dialog, loadingDailog};

    }

    /**
     * Handles a tap on the popup ad. With no valid popAdHrefUrl it only builds AdData and tracks
     * the click, and the dialog stays open; a URL containing /quasalia/mallmore switches
     * MainActivity to the mall tab and closes the dialog without a click report; any other URL
     * goes to login or to the link handler.
     */
    static void onPopAdClick(Session session, Activity activity, int popAdId, Dialog dialog, ImageView ivAd
            , String isNeedLogin, String currentMallName, View view) {
        AdData adData = buildAdData(session);
        EventTracker.trackAdClick(activity, popAdId, "dialog_ad");
        if (PriceUtil.isValidString(popAdHrefUrl)) {
            if (popAdHrefUrl.contains("/quasalia/mallmore")) {
                MainActivity mainActivity = MainActivity.getInstance();
                if (mainActivity != null) {
                    mainActivity.setCurAllMallTab(activity);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            }
            boolean isWeakUpTb = session.getPopAdWakeUpTb();
            int weakeTaobaoType = session.getPopAdWakeUpType();
            int wakeUpClientType = session.getPopAdWakeUpClientType();
            // The image is disabled while this handler runs and enabled again at its end.
            ivAd.setEnabled(false);

            TrackingHelper.reportSimpleEvent(TrackingHelper.clickAction, String.valueOf(popAdId), "home_pop_banner");

            // A login requirement of "1" with no logged-in user opens the login page and passes
            // the AdData built from the session, and no click event is reported on this path.
            if (PriceUtil.isValidString(isNeedLogin) && "1".equals(isNeedLogin)//需要登录
                    && !Session.newInstance(activity).isLogin()) {
                PageNavigator.openLoginWithSerializable(activity, true, 5
                        , "umeng_come_from", "popAd", adData, 13);
            } else {
                // Otherwise the link handler gets the URL and the wake-up settings read from the
                // session above, and a click event is reported when the ad id is not -1.
                AdJumpHandler.getInstance().handleGendanLink(activity, isNeedLogin
                        , popAdHrefUrl, "popAd",
                        5, isWeakUpTb, weakeTaobaoType, wakeUpClientType);
                if (popAdId != -1) {
                    ApiConfig.getInstance().reportEvent(ApiConfig.AD_EVENT, session.getUserId(), String.valueOf(popAdId), "", "popupAd", "", "click", currentMallName);
                }
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ivAd.setEnabled(true);

        }
    }

    /**
     * Tracks the close with one label when the share platform is 0 and another for any other
     * platform, reports a close event when the ad id is not -1, then dismisses the dialog if it is
     * showing.
     */
    static void onPopAdShareCloseClick(Session session, Activity activity, int popAdId, String currentMallName
            , Dialog dialog, View view) {
        if (session.getPopAdSharePlatform() == 0) {
            EventTracker.trackAdClick(activity, popAdId, "dialog_ad_close");
        } else {
            EventTracker.trackAdClick(activity, popAdId, "dialog_ad_share_close");
        }
        if (popAdId != -1) {
            ApiConfig.getInstance().reportEvent(ApiConfig.AD_EVENT, session.getUserId(), String.valueOf(popAdId), ""
                    , "popupAd", "", "close", currentMallName);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * Takes the ad settings from adData when it is given and from the session otherwise; every
     * local is set in both branches, so the initial values are never used.
     */
    public static Dialog showPopAdDialog(Activity activity, Session session, AdData adData) {

        int popAdId = -1;
        boolean isWeakUpTb = false;
        int weakeTaobaoType = 0;
        int wakeUpClientType = -1;
        if (adData == null) {
            popAdId = session.getPopAdId();
            popAdBackTargetUrl = session.getPopAdBackTargetUrl();
            isWeakUpTb = session.getPopAdWakeUpTb();
            weakeTaobaoType = session.getPopAdWakeUpType();
            wakeUpClientType = session.getPopAdWakeUpClientType();
        } else {
            popAdId = adData.getID();
            popAdBackTargetUrl = adData.getBackTargetUrl();
            // A wake-up value of 1 means true and any other value false, the reverse of the
            // mapping in buildAdData.
            isWeakUpTb = adData.getWeakeUpTaobao() == 1;
            weakeTaobaoType = adData.getWeakUpType();
            wakeUpClientType = adData.getWakeUpClientType();

        }
        // popAdId is reassigned above, so it is not effectively final and cannot be captured by
        // the lambda; the final copies here exist for that capture.
        final int innerPopAdId = popAdId;
        String currentMallName = StringUtils.getOrigin();
        popAdBackTargetUrl = StringUtils.checkUrlDomain(popAdBackTargetUrl, currentMallName);
        session.setPopAdBackTargetUrl(popAdBackTargetUrl);
        if (popAdId != -1) {
            ApiConfig.getInstance().reportEvent(ApiConfig.AD_EVENT, session.getUserId(), String.valueOf(popAdId), "", "popupAd", "", "display", currentMallName);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.ad_dialog_layout, null);
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        final ImageView ivAd = (ImageView) view.findViewById(R.id.img_dialog_ad);
        ImageView ivClose = (ImageView) view.findViewById(R.id.img_dialog_close);
        // Unlike showPopAdDialogs, this dialog keeps the default window size and returns no
        // loading dialog.
        ivAd.setImageBitmap(BitmapUtil.loadInternalImage(activity, 4));
        final boolean innerIsWeakeUpTb = isWeakUpTb;
        final int innerWeakeTaobaoType = weakeTaobaoType;
        final int innerWakeUpClientType = wakeUpClientType;

        ivAd.setOnClickListener(v -> onPopAdBackTargetClick(activity, innerPopAdId, innerIsWeakeUpTb, innerWeakeTaobaoType,
                innerWakeUpClientType, session, currentMallName, dialog, v));
        ivClose.setOnClickListener(ActivityDialogClickListener.create(activity, innerPopAdId, session, currentMallName, dialog));
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.getWindow().setWindowAnimations(R.style.dialogAnimation);
        // 提示框显示时，activity已经被finish掉,弹出框会导致异常
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }

        return dialog;

    }

    /**
     * Passes the link to the handler with "0" as the login flag before checking the URL; only a
     * valid popAdBackTargetUrl leads to the click report and the dismiss, so with an invalid one
     * the dialog stays open.
     */
    static void onPopAdBackTargetClick(Activity activity, int popAdId, boolean isWeakeUpTb, int weakeTaobaoType,
                                       int wakeUpClientType, Session session, String currentMallName, Dialog dialog, View view) {
        EventTracker.trackAdClick(activity, popAdId, "dialog_ad");
        AdJumpHandler.getInstance().handleGendanLink(activity, "0", popAdBackTargetUrl, "popAd", 5, isWeakeUpTb,
                weakeTaobaoType, wakeUpClientType);
        if (PriceUtil.isValidString(popAdBackTargetUrl)) {
            if (popAdId != -1) {
                ApiConfig.getInstance().reportEvent(ApiConfig.AD_EVENT, session.getUserId(), String.valueOf(popAdId), "", "popupAd", "", "click", currentMallName);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }

    /**
     * Tracks the close, reports it when the ad id is not -1, and dismisses the dialog only if it
     * is still showing, so repeated taps are harmless.
     */
    static void onPopAdCloseClick(Activity activity, int popAdId, Session session, String currentMallName
            , Dialog dialog, View view) {
        EventTracker.trackAdClick(activity, popAdId, "dialog_ad_close");
        if (popAdId != -1) {
            ApiConfig.getInstance().reportEvent(ApiConfig.AD_EVENT, session.getUserId(), String.valueOf(popAdId), ""
                    , "popupAd", "", "close", currentMallName);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Copies the session's popup ad settings into a new AdData, but takes the URL from the static
     * popAdHrefUrl; the wake-up flag is stored as 1 for true and 0 for false.
     */
    private static com.quasalia.entity.AdData buildAdData(Session session) {
        com.quasalia.entity.AdData mAdData = new com.quasalia.entity.AdData();
        mAdData.setID(session.getPopAdId());
        mAdData.setHrefUrl(popAdHrefUrl);
        mAdData.setNeedLogin(session.getPopAdIsNeedLogin());
        mAdData.setShareContent(session.getPopAdShareContent());
        mAdData.setShareImg(session.getPopAdShareImg());
        mAdData.setShareTitle(session.getPopAdShareTitle());
        mAdData.setShareUrl(session.getPopAdShareUrl());
        mAdData.setSharePlatform(session.getPopAdSharePlatform());
        mAdData.setShareType(session.getPopAdShareType());
        mAdData.setBackTargetUrl(session.getPopAdBackTargetUrl());
        mAdData.setServiceType(session.getPopAdServiceType());
        mAdData.setNum(session.getPopAdNum());
        boolean isWeakUpTb = session.getPopAdWakeUpTb();
        mAdData.setWeakeUpTaobao(isWeakUpTb ? 1 : 0);
        mAdData.setWeakUpType(session.getPopAdWakeUpType());
        mAdData.setWakeUpClientType(session.getPopAdWakeUpClientType());
        return mAdData;
    }

    /**
     * Must be declared before the static block below: static initializers run in text order, so if
     * the block came first this null initializer would overwrite the value it sets.
     */
    private static JoinPoint.StaticPart setWebViewClientJoinPoint = null;


    private static void initJoinPoints() {
        Factory factory = new Factory("DialogUtil.java", DialogUtil.class);
        // Describes the call WebView.setWebViewClient(WebViewClient client) returning void; the
        // modifiers string "1" is the java.lang.reflect.Modifier value for public.
        setWebViewClientJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "setWebViewClient", "android.webkit.WebView", "android.webkit.WebViewClient", "client", "", "void"), 896);
    }

    static {
        initJoinPoints();
    }

    /**
     * Builds the user protocol dialog around a WebView and returns it unshown. The WebView gets a
     * download listener, configured settings, a JavaScript interface named AndroidApi that is
     * given the WebView in return, and a BaseWebViewClient. The dialog has agree and disagree
     * buttons, cannot be cancelled, and does not dismiss itself, so the ButtonCallback must close
     * it.
     */
    public static Dialog showProtocolDialog(final Activity context, final ButtonCallback callback) {
        String title = context.getResources().getString(R.string.protocol_title);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_web_layout, null);
        WebView webView = (WebView) view.findViewById(R.id.dialog_webview);
        webView.setDownloadListener(new BrowserDownloadListener(context));
        // configWebViewSetting returns the WebView to keep using, and the code below uses that
        // returned one.
        webView = WebViewUtil.configWebViewSetting(context, webView);
        JsInterface mJsInterface = JsInterface.create(context);
        webView.addJavascriptInterface(mJsInterface, "AndroidApi");
        mJsInterface.setWebView(webView);
        BaseWebViewClient clinet = new BaseWebViewClient(context, null, null);
        // The join point is built with no this object, the WebView as target and the client as
        // argument, and goes to AspectWebView before the real setWebViewClient call, so that hook
        // sees the client before it is installed.
        JoinPoint joinPoint = Factory.makeJP(setWebViewClientJoinPoint, null, webView, clinet);
        AspectWebView.getInstance().beforeSetWebViewClient(joinPoint);
        webView.setWebViewClient(clinet);
        String url = ApiConfig.getInstance().getProtocolUrl();
        // With no network the bundled asset page is loaded instead of the remote protocol URL.
        if (!NetUtil.isNetworkAvailable(context)) {
            url = "file:///android_asset/userpolicy.html";
        }
        webView.loadUrl(url);

        // With autoDismiss, cancelable and canceledOnTouchOutside all false, a null callback
        // leaves the dialog with no way to close.
        builder.title((CharSequence) title)
                .titleColorRes(R.color.black)
                .positiveText("同意")
                .negativeText("不同意")
                .backgroundColorRes(R.color.white)
                .positiveColorRes(R.color.common_main_color)
                .negativeColorRes(R.color.black)
                .canceledOnTouchOutside(false).cancelable(false).autoDismiss(false)
                .onPositive((materialDialog, dialogAction) -> onProtocolPositive(callback, materialDialog, dialogAction))
                .onNegative((materialDialog, dialogAction) -> onProtocolNegative(callback, materialDialog, dialogAction))
                .customView(view, false);

        return builder.build();

    }


    /**
     * Maps the agree button to onRightClick and passes the dialog, which stays open until the
     * callback dismisses it.
     */
    static void onProtocolPositive(ButtonCallback callback, MaterialDialog dialog, DialogAction action) {
        Logger.debug("DialogUtil:onPositive");
        if (callback != null) {
            callback.onRightClick(dialog);
        }
    }

    /**
     * Maps the disagree button to onLeftClick; with a null callback the click does nothing and the
     * dialog stays open.
     */
    static void onProtocolNegative(ButtonCallback callback, MaterialDialog dialog, DialogAction action) {
        if (callback != null) {
            callback.onLeftClick(dialog);
        }
    }

}
