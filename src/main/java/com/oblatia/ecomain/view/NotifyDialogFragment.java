/*
 * Shows a dialog with a notification image, loaded from a NotifyModel passed in the arguments, and
 * a button that opens this app's system settings page. onCreateView inflates the layout and finds
 * the views. onActivityCreated then reads the model, wires the clicks and starts the image load,
 * whose callback reveals the open button. Closing through either button goes through closeDialog,
 * which records the showing in shared preferences under keys built from the user id before
 * dismissing. Each method first offers its call to PatchProxy and skips its own body when a
 * replacement handles it.
 */
package com.oblatia.ecomain.view;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.app.common.account.AccountManager2;
import com.oblatia.app.common.util.DateFormatUtils;
import com.oblatia.app.common.util.ImageUrlUtil;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecomain.R;
import com.oblatia.ecomain.model.NotifyModel;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.ui.photo.PhotoUtils;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.core.DeviceUtils2;

import java.util.Calendar;

/**
 * The view fields are found in onCreateView and used by the lifecycle and click methods, so none
 * of those may run before the view exists.
 */
public class NotifyDialogFragment extends DialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout outsideLayout;
    private ImageView closeButton;
    private TextView openButton;
    private ImageView iconView;
    /**
     * Null when there are no arguments or no "notify_model" entry; image loading and show
     * recording then do nothing.
     */
    private NotifyModel notifyModel;
    /**
     * Set only by closeDialog; a dismissal by any other route leaves it false.
     */
    private boolean dismissed;

    /**
     * Requests no title and a transparent window background before inflating fragment_dialog, then
     * keeps the four views that the click and image code use.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12064, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12064, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // 设置Fragment自身样式
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View content = inflater.inflate(R.layout.fragment_dialog, container);

        outsideLayout = (RelativeLayout) content.findViewById(R.id.rl_outside);
        closeButton = (ImageView) content.findViewById(R.id.iv_close);
        openButton = (TextView) content.findViewById(R.id.tv_open);
        iconView = (ImageView) content.findViewById(R.id.iv_icon);

        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12065, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12065, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Sends the statistics event for the dialog being shown, once per onActivityCreated call.
        EcoStatisticsManager.getInstance().sendDefaultEvent("043000000");

        // Order matters: the model must be read before loadNotifyImage, which returns early while
        // notifyModel is null, and the listeners need the views found in onCreateView.
        loadArguments();
        bindClickListeners();
        loadNotifyImage();
    }

    private void loadArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12066, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12066, new Class[0], Void.TYPE);
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            // A missing key leaves the field null; the cast assumes any stored value is a
            // NotifyModel.
            notifyModel = (NotifyModel) args.getSerializable("notify_model");
        }
    }

    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12067, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12067, new Class[0], Void.TYPE);
            return;
        }
        openButton.setOnClickListener(this);
        // Clicks on outsideLayout reach onClick but match neither button id, so they are consumed
        // without closing the dialog.
        outsideLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void loadNotifyImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12068, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12068, new Class[0], Void.TYPE);
            return;
        }
        if (notifyModel == null) return;
        // Sizes iconView from the URL first, so the loader is given the same width and height as
        // the view.
        int[] size = computeImageSize(notifyModel.image);
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.drawable.notification;
        options.failureRes = R.drawable.notification;
        options.failureRes = R.drawable.notification;
        // The later assignments win: the transparent color is the holder while loading, and a
        // failed load shows the notification drawable.
        options.defaultHolder = R.color.bg_transparent;
        options.fadeIn = false;
        options.width = size[0];
        options.height = size[1];
        // For images that PhotoUtils.isLongImage accepts, resizing to the computed width and
        // height is turned on.
        if (PhotoUtils.isLongImage(notifyModel.image)) {
            options.resize = true;
        }

        // Both callback outcomes below make the open button visible once the load has finished.
        ImageLoader2.getInstance().display(getActivity().getApplicationContext(), notifyModel.image, options, new com.oblatia.sdk.common.image.loader.BaseImageLoader.ImageLoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ImageView iv_image, Bitmap loadedImage, String imageUrl, Object... obj) {
                if (PatchProxy.isSupport(new Object[]{iv_image, loadedImage, imageUrl, obj}, this, changeQuickRedirect, false, 12075, new Class[]{ImageView.class, Bitmap.class, String.class, Object[].class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{iv_image, loadedImage, imageUrl, obj}, this, changeQuickRedirect, false, 12075, new Class[]{ImageView.class, Bitmap.class, String.class, Object[].class}, Void.TYPE);
                    return;
                }
                // A success with a null bitmap changes nothing, leaving the placeholder and the
                // open button as they were.
                if (loadedImage != null) {
                    iconView.setImageBitmap(loadedImage);
                    openButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String imageUrl, Object... obj) {
                if (PatchProxy.isSupport(new Object[]{imageUrl, obj}, this, changeQuickRedirect, false, 12076, new Class[]{String.class, Object[].class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{imageUrl, obj}, this, changeQuickRedirect, false, 12076, new Class[]{String.class, Object[].class}, Void.TYPE);
                    return;
                }
                // On failure, the bundled notification drawable stands in for the image.
                iconView.setImageResource(R.drawable.notification);
                openButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onExtend(Object... obj) {
            }
        });
    }

    /**
     * Width is four fifths of the screen width. Height keeps the image's aspect ratio when the URL
     * yields a two-value size, and otherwise equals the width. For a 1080 px screen, 1080 * 4 =
     * 4320, times 1f and divided by 5, gives 864; a parsed size of {600, 900} then gives 900 / 600
     * * 864 = 1296. The view's layout params are updated as a side effect, and the same pair is
     * returned.
     */
    private int[] computeImageSize(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 12069, new Class[]{String.class}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 12069, new Class[]{String.class}, int[].class);
        }
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        int width = (int) (DeviceUtils2.getScreenWidth(getActivity().getApplicationContext()) * 4 * 1f / 5);
        int height = width;
        int[] size = ImageUrlUtil.parseWidthHeight(url);
        if (size != null && size.length == 2) {
            // The float cast keeps the ratio fractional, so 900 / 600 stays 1.5 instead of
            // becoming 1.
            height = (int) ((float) size[1] / size[0] * width);
        }
        int[] wh = new int[]{width, height};
        lp.width = width;
        lp.height = height;
        iconView.setLayoutParams(lp);
        iconView.requestLayout();
        return wh;
    }

    /**
     * Opens the system settings page showing the details of this app's own package.
     */
    private void openAppSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12070, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12070, new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(intent);
    }

    /**
     * AnnaReceiver.onMethodEnter is checked first; when it returns true, the call goes to
     * onIntercept and nothing else runs. Every other path, including the PatchProxy one, ends with
     * onMethodExit.
     */
    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.oblatia.ecomain.view.NotifyDialogFragment", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.ecomain.view.NotifyDialogFragment", this, "onClick", new Object[]{v}, "V");
            return;
        }
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12071, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12071, new Class[]{View.class}, Void.TYPE);
            AnnaReceiver.onMethodExit("com.oblatia.ecomain.view.NotifyDialogFragment", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // The open button logs its event, launches the settings page and then closes the dialog;
        // the close button only closes it, and any other view does nothing.
        if (v.getId() == openButton.getId()) {
            EcoStatisticsManager.getInstance().sendDefaultEvent("043001001");
            openAppSettings();
            closeDialog();
        } else if (v.getId() == closeButton.getId()) {
            closeDialog();
        }
        AnnaReceiver.onMethodExit("com.oblatia.ecomain.view.NotifyDialogFragment", this, "onClick", new Object[]{v}, "V");
    }

    public void closeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12072, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12072, new Class[0], Void.TYPE);
            return;
        }
        // The flag is set and the showing recorded before dismiss(), while the fragment is still
        // attached and recordShow can use getActivity().
        dismissed = true;
        recordShow();
        dismiss();
    }

    public boolean isDismissed() {
        return dismissed;
    }

    /**
     * Records the showing per user according to notifyModel.show_role. Role 2, and role 1 with a
     * positive show_time, go to the counter in recordShowCount. Role 1 with show_time at or below
     * zero stores a true flag under a daily key, and any other role records nothing.
     */
    private void recordShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12073, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12073, new Class[0], Void.TYPE);
            return;
        }
        if (notifyModel == null) return;
        int loginUserid = AccountManager2.getInstance().getUserId(getActivity().getApplicationContext());
        // For user 42, the key is "42notify_show_at_days" followed by today's formatted date, so a
        // flag saved today is not found under tomorrow's key.
        String firstShowKey = loginUserid + "notify_show_at_days" + DateFormatUtils.formatDate(Calendar.getInstance());
        if (notifyModel.show_role == 1) {
            if (notifyModel.show_time > 0) {
                recordShowCount(loginUserid, notifyModel.show_role);
            } else {
                SharedPreferencesUtil.saveBoolean(getActivity().getApplicationContext(), firstShowKey, true);
            }
        } else if (notifyModel.show_role == 2) {
            recordShowCount(loginUserid, notifyModel.show_role);
        }
    }

    /**
     * Increments the per-user counter stored under the user id followed by "notify_show_at_times",
     * reading 0 when absent, so the first call writes 1 and the next writes 2. Only for role 1
     * with a stored count of 0 does it also save the current time under the user's
     * "notify_first_show_time" key, marking the first counted showing.
     */
    public void recordShowCount(int loginUserid, int show_role) {
        if (PatchProxy.isSupport(new Object[]{new Integer(loginUserid), new Integer(show_role)}, this, changeQuickRedirect, false, 12074, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(loginUserid), new Integer(show_role)}, this, changeQuickRedirect, false, 12074, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        String showCountKey = loginUserid + "notify_show_at_times";
        int showCount = SharedPreferencesUtil.getInt(showCountKey, getActivity().getApplicationContext(), 0);
        if (show_role == 1 && showCount == 0) {
            SharedPreferencesUtil.saveLong(loginUserid + "notify_first_show_time", getActivity().getApplicationContext(), System.currentTimeMillis());
        }
        SharedPreferencesUtil.saveInt(showCountKey, ++showCount, getActivity().getApplicationContext());
    }
}
