/*
 * Builds and posts one product-promotion notification from a NotificationDo or NotificationModel.
 * showFromDo copies a stored NotificationDo into a NotificationModel and passes it to
 * showNotification. showNotification picks dark-text or light-text layouts by probing the system
 * notification title color through hasDarkText, and builds a notification whose tap opens the
 * rewritten redirect URL. decorateNotification then fills in the texts, the promotion badge and
 * the picture, either a default color or a bitmap loaded through Fresco, and hands off to
 * postNotification. postNotification posts under id 1, logs a page event, removes the store's
 * first entry and sets a preference flag keyed by item id and formatted date that suppresses
 * repeats.
 */
package com.oblatia.ecomain.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.DateFormatUtils;
import com.oblatia.ecobase.constants.SchemeUrls;
import com.oblatia.ecobase.manager.NotificationStore;
import com.oblatia.ecobase.model.NotificationDo;
import com.oblatia.ecobase.model.NotificationModel;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.ParamUtils;
import com.oblatia.ecomain.R;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NotificationHelper {
    /**
     * Consulted by every method here through PatchProxy.proxy; when the proxy reports isSupported,
     * a patch has handled the call and the method returns early, with the proxy's result where it
     * has one.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 通知点击后跳转的scheme携带的参数
     */
    public static final String EXTRA_FROM_AUTO_NOTIFY = "sechme_from_auto_notify";
    /**
     * Intent extra carrying model.getNotifyId(), so the opened screen can tell which notification
     * was tapped.
     */
    public static final String EXTRA_AUTO_NOTIFY_ID = "auto_notify_id";

    /**
     * Entry point for stored notifications; it shares the same "notification_tag" preference key
     * with showNotification and postNotification.
     */
    public static void showFromDo(Context context, final NotificationDo notificationDo) {
        if (PatchProxy.proxy(new Object[]{context, notificationDo}, null, patchRedirect, true, 11948, new Class[]{Context.class, NotificationDo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry or one with itemId of zero or less is ignored silently.
        if (notificationDo != null && notificationDo.itemId > 0) {
            NotificationModel model = new NotificationModel();
            model.id = notificationDo.itemId;
            model.name = notificationDo.name;
            model.recommend_text = notificationDo.recommend_text;
            model.vip_price = notificationDo.vip_price;
            model.original_price = notificationDo.original_price;
            model.image = notificationDo.image;
            model.redirect_url = notificationDo.redirect_url;
            // The key joins the item id with DateFormatUtils' formatting of the current date, so a
            // repeat is blocked only while that formatted date is unchanged.
            boolean sendTag = SharedPreferencesUtil.getBoolean2(context, "notification_tag" + model.id + DateFormatUtils.formatDate(Calendar.getInstance()), false);
            // An already-shown item is dropped from the store instead of being shown again.
            if (sendTag) {
                NotificationStore.getInstance().deleteNotification(notificationDo);
            } else {
                showNotification(context, model);
            }
        }
    }

    /**
     * 显示通知
     *
     * @param context
     * @param model
     */
    public static void showNotification(final Context context, final NotificationModel model) {
        if (PatchProxy.proxy(new Object[]{context, model}, null,
                patchRedirect, true, 11949, new Class[]{Context.class,
                        NotificationModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // showNotification is public, so it repeats the flag check and limits direct callers in
        // the same way.
        boolean sendTag = SharedPreferencesUtil.getBoolean2(context, "notification_tag" + model.id + DateFormatUtils.formatDate(Calendar.getInstance()), false);
        if (sendTag) {
            return;
        }

        final RemoteViews contentView;
        final RemoteViews smallContentView;

        // When the system title color is near black, the black-text layouts are used; otherwise
        // the white-text ones are used, so the custom views match the system look.
        if (hasDarkText(context)) {
            contentView = new RemoteViews(context.getPackageName(), R.layout.notifity_black_text);
            smallContentView = new RemoteViews(context.getPackageName(), R.layout.small_notification_black);
        } else {
            contentView = new RemoteViews(context.getPackageName(), R.layout.notifity_white_text);
            smallContentView = new RemoteViews(context.getPackageName(), R.layout.small_notification_white);
        }

        // The scheme prefix of redirect_url is rewritten. A null URL becomes an empty string,
        // which parses to an empty Uri.
        String jumpUrl = model.redirect_url != null ? model.redirect_url.replace(SchemeUrls.schemePrefix, SchemeUrls.youzijiePrefix) : "";
        Intent resultIntent = new Intent(Intent.ACTION_VIEW);
        resultIntent.putExtra(EXTRA_FROM_AUTO_NOTIFY, true);
        resultIntent.putExtra(EXTRA_AUTO_NOTIFY_ID, model.getNotifyId());
        resultIntent.setData(Uri.parse(jumpUrl));
        // With request code 0 and FLAG_CANCEL_CURRENT, an earlier matching PendingIntent is
        // cancelled and replaced, so the extras always belong to this model.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // The small layout serves as the collapsed view and the larger one as the expanded view;
        // decorateNotification reads them back as contentView and bigContentView.
        builder.setSmallIcon(R.drawable.mipush_small_notification)
                .setCustomContentView(smallContentView)
                .setCustomBigContentView(contentView)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setTicker(model.recommend_text)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX);
        // The notification is only built here. Posting happens at the end of decorateNotification,
        // possibly later after the image loads.
        Notification notification = builder.build();
        decorateNotification(context, notification, model);
    }

    /**
     * 装饰通知界面
     *
     * @param context
     * @param notification
     * @param model
     */
    private static void decorateNotification(final Context context, final Notification notification, final NotificationModel model) {
        if (PatchProxy.proxy(new Object[]{context, notification, model}, null,
                patchRedirect, true, 11950, new Class[]{Context.class,
                        Notification.class, NotificationModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The expanded view is filled only on API 16 and above; below that only the collapsed view
        // is written.
        if (Build.VERSION.SDK_INT >= 16) {
            // With no recommend text, that row is hidden rather than left blank.
            if (TextUtils.isEmpty(model.recommend_text)) {
                notification.bigContentView.setViewVisibility(R.id.recommend_text, View.GONE);
            } else {
                notification.bigContentView.setTextViewText(R.id.recommend_text, model.recommend_text);
            }
            notification.bigContentView.setTextViewText(R.id.title, model.name);
            // The VIP price gets a yuan sign, and the original price is struck through through an
            // HTML strike tag.
            notification.bigContentView.setTextViewText(R.id.vip_price, "¥" + model.vip_price);
            notification.bigContentView.setTextViewText(R.id.original_price,
                    ParamUtils.fromHtmlText("<strike>" + model.original_price + "</strike>"));
        }

        // The collapsed title shows the recommend text, or the item name when that text is empty.
        if (!TextUtils.isEmpty(model.recommend_text)) {
            notification.contentView.setTextViewText(R.id.small_recommend_title, model.recommend_text);
        } else {
            notification.contentView.setTextViewText(R.id.small_recommend_title, model.name);
        }
        notification.contentView.setTextViewText(R.id.small_vip_price, "¥" + model.vip_price);
        notification.contentView.setTextViewText(R.id.small_original_price,
                ParamUtils.fromHtmlText("<strike>" + model.original_price + "</strike>"));

        // Sets the badge on the same notification object and returns it.
        Notification notificationWithPromotion = applyPromotionTag(model.promotion_type, notification);

        // With no image URL, a default color fills the icon and the notification is posted at
        // once; otherwise posting waits for the image request.
        if (StringUtils2.isEmpty(model.image)) {
            notificationWithPromotion.contentView.setImageViewResource(R.id.small_recommend_icon, R.color.notification_default);
            if (Build.VERSION.SDK_INT >= 16) {
                notificationWithPromotion.bigContentView.setImageViewResource(R.id.recommend_icon, R.color.notification_default);
            }
            postNotification(context, notificationWithPromotion, model);
        } else {
            loadNotificationImage(context, notificationWithPromotion, model);
        }
    }

    /**
     * Sets the promotion_tag image on the collapsed view and, on API 16 and above, on the expanded
     * view, then returns the same notification.
     */
    private static Notification applyPromotionTag(int promotionTag, Notification notification) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{promotionTag, notification}, null,
                patchRedirect, true, 11951, new Class[]{int.class,
                        Notification.class}, Notification.class);
        if (proxy.isSupported) {
            return (Notification) proxy.result;
        }
        // Type 1 and type 2 each select their own badge drawable. Any other value, including 0,
        // sets a transparent drawable, which clears the badge.
        switch (promotionTag) {
            default://常规促销
                notification.contentView.setImageViewResource(R.id.promotion_tag, R.drawable.trans);
                if (Build.VERSION.SDK_INT >= 16) {
                    notification.bigContentView.setImageViewResource(R.id.promotion_tag, R.drawable.trans);
                }
                break;
            case 1://秒杀促销
                notification.contentView.setImageViewResource(R.id.promotion_tag, R.drawable.sec_kill_rect);
                if (Build.VERSION.SDK_INT >= 16) {
                    notification.bigContentView.setImageViewResource(R.id.promotion_tag, R.drawable.sec_kill_rect);
                }
                break;
            case 2://超实惠
                notification.contentView.setImageViewResource(R.id.promotion_tag, R.drawable.super_explosion);
                if (Build.VERSION.SDK_INT >= 16) {
                    notification.bigContentView.setImageViewResource(R.id.promotion_tag, R.drawable.super_explosion);
                }
                break;
        }
        return notification;
    }

    /**
     * 加载通知栏的图片
     *
     * @param context
     * @param notification
     * @param model
     */
    public static void loadNotificationImage(final Context context, final Notification notification, final NotificationModel model) {
        if (PatchProxy.proxy(new Object[]{context, notification, model}, null,
                patchRedirect, true, 11952, new Class[]{Context.class,
                        Notification.class, NotificationModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a Fresco request for the image URL; Uri.parse is called on model.image, so the
        // caller must pass a non-empty URL.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(model.image))
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco
                .getImagePipeline()
                .fetchDecodedImage(request, context);

        // Both callbacks end in postNotification, so the notification is posted whether the image
        // loads or fails. CallerThreadExecutor runs them on whichever thread delivers the result.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this,
                        patchRedirect, false, 11961, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The loaded bitmap goes into the collapsed icon and, on API 16 and above, the
                // expanded icon.
                notification.contentView.setImageViewBitmap(R.id.small_recommend_icon, bitmap);
                if (Build.VERSION.SDK_INT >= 16) {
                    notification.bigContentView.setImageViewBitmap(R.id.recommend_icon, bitmap);
                }
                postNotification(context, notification, model);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (PatchProxy.proxy(new Object[]{dataSource}, this,
                        patchRedirect, false, 11962, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure, the same default color used for a missing image fills both icons.
                notification.contentView.setImageViewResource(R.id.small_recommend_icon, R.color.notification_default);
                if (Build.VERSION.SDK_INT >= 16) {
                    notification.bigContentView.setImageViewResource(R.id.recommend_icon, R.color.notification_default);
                }
                postNotification(context, notification, model);
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Posts the notification and then does the bookkeeping that stops it being shown again.
     */
    public static void postNotification(final Context context, final Notification notification, final NotificationModel model) {
        if (PatchProxy.proxy(new Object[]{context, notification, model}, null,
                patchRedirect, true, 11953, new Class[]{Context.class,
                        Notification.class, NotificationModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs page "001000", passing the redirect URL as page params and the notify id; flush is
        // true.
        trackNotifyEvent("001000", model.redirect_url, model.getNotifyId(), true);
        NotificationManager notificationManager = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means each post replaces the previous notification from this helper, so
        // only one is visible at a time.
        notificationManager.notify(1, notification);
        // Removes whatever entry the store reports as first, whichever model was just shown.
        NotificationStore.getInstance().deleteNotification(NotificationStore.getInstance().getFirstNotification());
        // Sets the same date-keyed flag that showFromDo and showNotification check.
        SharedPreferencesUtil.putBoolean3(context, "notification_tag" + model.id + DateFormatUtils.formatDate(Calendar.getInstance()), true);
    }

    /**
     * 通知事件统计
     */
    public static void trackNotifyEvent(String page, String pageParams, String notifyId, boolean flush) {
        // Sends one statistics page event for a notification; an empty page name sends nothing.
        if (PatchProxy.proxy(new Object[]{page, pageParams, notifyId, new Byte((byte) (flush ? 1 : 0))}, null,
                patchRedirect, true, 11954, new Class[]{String.class, String.class, String.class,
                        Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(page)) {
                Map map = null;
                // The query parameters in pageParams become a sorted map. When pageParams is empty
                // or parsing returns null, an empty TreeMap is used, so notify_id is always
                // present.
                if (!TextUtils.isEmpty(pageParams)) {
                    map = ParamUtils.parseParamsSorted(pageParams);
                }
                if (map == null) {
                    map = new TreeMap<>();
                }
                map.put("notify_id", notifyId);
                // The statistics source is switched to "602" before sending. It is popped
                // afterwards only when flush is true; otherwise it stays switched.
                EcoStatisticsManager.getInstance().switchToSource("602");
                EcoStatisticsManager.getInstance().sendPageEvent(page, "", "", 0, map, flush);
                if (flush) {
                    EcoStatisticsManager.getInstance().popModelForSource("602");
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so tracking never stops the notification from
            // being posted.
            e.printStackTrace();
        }
    }

    /**
     * Last title color found by findDefaultTextColor. When a probe finds no matching view, the
     * previous value is returned, and that is 0 before any probe has succeeded.
     */
    private static int cachedTextColor;
    /**
     * Set as the title of a throwaway notification so the title TextView can be found by its text.
     */
    private static final String TITLE_PROBE_TEXT = "ECO_TITLE";
    /**
     * Euclidean RGB distance threshold; the largest possible distance, black to white, is about
     * 441.7.
     */
    private static final double COLOR_DISTANCE_THRESHOLD = 180;

    /**
     * Callback for visitViews; it is called once per view in depth-first pre-order.
     */
    private interface ViewVisitor {
        void visit(View root);
    }

    /**
     * True when the resolved notification text color lies within COLOR_DISTANCE_THRESHOLD of
     * black.
     */
    private static boolean hasDarkText(final Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null,
                patchRedirect, true, 11955, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return isColorClose(Color.BLACK, resolveTextColor(context));
    }

    private static boolean isColorClose(int color1, int color2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{color1, color2}, null,
                patchRedirect, true, 11956, new Class[]{int.class,
                        int.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Alpha is ignored; only the red, green and blue channels count. For example, black
        // against 0x505050 gives sqrt(3·80²) ≈ 138.6, which is under 180 and counts as close.
        // Against 0x808080 it gives sqrt(3·128²) ≈ 221.7, which does not.
        int rgb1 = color1 | 0xFF000000;
        int rgb2 = color2 | 0xFF000000;
        int dR = Color.red(rgb1) - Color.red(rgb2);
        int dG = Color.green(rgb1) - Color.green(rgb2);
        int dB = Color.blue(rgb1) - Color.blue(rgb2);
        double distance = Math.sqrt(dR * dR + dG * dG + dB * dB);
        return distance < COLOR_DISTANCE_THRESHOLD;
    }

    private static int resolveTextColor(final Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null,
                patchRedirect, true, 11957, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        boolean isOnActivity = false;
        if (context instanceof AppCompatActivity) {
            isOnActivity = true;
        }
        // Only an AppCompatActivity context uses the largest-text probe; any other context uses
        // findDefaultTextColor.
        return isOnActivity ? findTextColorFromView(context) : findDefaultTextColor(context);
    }

    /**
     * from Activity context,
     * try find textColor from large textSize TextView in contentView
     *
     * @param context Activity Context
     * @return textColor
     */
    private static int findTextColorFromView(final Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null,
                patchRedirect, true, 11958, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int primaryColor;

        // Below JELLY_BEAN, the white_a resource color is returned without probing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Notification.Builder mBuilder = new Notification.Builder(context);
            mBuilder.setContentTitle(TITLE_PROBE_TEXT);

            Notification notificationCompat = mBuilder.build();
            // A built notification without a contentView cannot be inspected, so the probe falls
            // back to findDefaultTextColor.
            if (notificationCompat.contentView == null) {
                return findDefaultTextColor(context);
            }
            // Inflates the RemoteViews into a temporary FrameLayout parent so real TextViews can
            // be read.
            ViewGroup content = (ViewGroup) notificationCompat.contentView.apply(context, new FrameLayout(context));

            TextView primaryTextView = (TextView) content.findViewById(R.id.title);
            if (null == primaryTextView) {
                //no title view: take the color of the TextView with the largest text
                final List<TextView> textViews = new ArrayList<>();
                visitViews(content, new ViewVisitor() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void visit(View root) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{root}, this,
                                patchRedirect, false, 11963, new Class[]{View.class}, Void.TYPE);
                        if (proxy.isSupported) {
                            return;
                        }
                        if (root instanceof TextView) {
                            textViews.add((TextView) root);
                        }
                    }
                });
                // Picks the first TextView with the largest text size. For example, sizes 14, 16
                // and 16 select index 1, because only a strictly larger size replaces the current
                // pick.
                float primaryTextSize = Integer.MIN_VALUE;
                int primaryIndex = 0;
                for (int i = 0; i < textViews.size(); i++) {
                    float textSize = textViews.get(i).getTextSize();
                    if (textSize > primaryTextSize) {
                        primaryTextSize = textSize;
                        primaryIndex = i;
                    }
                }
                primaryColor = textViews.get(primaryIndex).getCurrentTextColor();
            } else {
                primaryColor = primaryTextView.getCurrentTextColor();
            }
        } else {
            primaryColor = context.getResources().getColor(R.color.white_a);
        }
        return primaryColor;
    }

    /**
     * get default text color by notification's contentView
     *
     * @param context context
     * @return textColor
     */
    private static int findDefaultTextColor(final Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null,
                patchRedirect, true, 11959, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Before JELLY_BEAN, white_a is used directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return context.getResources().getColor(R.color.white_a);
        }
        Notification.Builder mBuilder = new Notification.Builder(context);
        mBuilder.setContentTitle(TITLE_PROBE_TEXT);
        final Notification notification = mBuilder.build();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || notification.contentView == null) {
            // Without a contentView, black_a is used on N and above and white_a below N.
            return context.getResources().getColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? R.color.black_a
                    : R.color.white_a);
        }
        ViewGroup content = (ViewGroup) notification.contentView.apply(context, new FrameLayout(context));
        TextView primaryTextView = (TextView) content.findViewById(R.id.title);
        // Without a title id match, the tree is searched for the TextView whose text equals
        // TITLE_PROBE_TEXT; its color is cached and returned.
        if (null == primaryTextView) {
            visitViews(content, new ViewVisitor() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void visit(View root) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{root}, this,
                            patchRedirect, false, 11964, new Class[]{View.class}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                    if (root instanceof TextView) {
                        TextView textView = (TextView) root;
                        if (TITLE_PROBE_TEXT.equals(textView.getText().toString())) {
                            cachedTextColor = textView.getCurrentTextColor();
                        }
                    }
                }
            });
            return cachedTextColor;
        } else {
            // The color found through the title id is also cached in cachedTextColor.
            cachedTextColor = primaryTextView.getCurrentTextColor();
            return cachedTextColor;
        }
    }

    /**
     * Recursive depth-first walk that visits the root before its children; a null root or null
     * child is skipped.
     */
    private static void visitViews(View root, ViewVisitor visitor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{root, visitor}, null,
                patchRedirect, true, 11960, new Class[]{View.class,
                        ViewVisitor.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (root == null) {
            return;
        }
        visitor.visit(root);
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            final int count = viewGroup.getChildCount();
            for (int i = 0; i < count; ++i) {
                visitViews(viewGroup.getChildAt(i), visitor);
            }
        }
    }
}
