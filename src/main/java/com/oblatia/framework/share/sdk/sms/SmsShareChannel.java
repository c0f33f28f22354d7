/*
 * Shares text and an optional image through the device's messaging app by building an Intent whose
 * shape depends on the installed apps and the Android version. When the com.android.mms package is
 * present, its app is targeted directly. Otherwise KitKat and later send to the default SMS app,
 * and older releases use an smsto: intent or an image send intent. The text always travels in the
 * sms_body extra, and the wrapped listener gets an SMS result when the launch step does not throw.
 */
package com.oblatia.framework.share.sdk.sms;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;

import com.oblatia.framework.share.sdk.AuthListener;
import com.oblatia.framework.share.sdk.PlatformConfigs;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareChannel;
import com.oblatia.framework.share.sdk.ShareFactory;
import com.oblatia.framework.share.sdk.ShareParams;
import com.oblatia.framework.share.sdk.util.DialogUtils;
import com.oblatia.framework.share.sdk.media.ImageMedia;

/**
 * 短信分享
 */
public final class SmsShareChannel extends ShareChannel {

    @Override
    public void prepareShare(Context context, PlatformConfigs.PlatformConfig config) {
        super.prepareShare(context, config);
    }

    @Override
    public boolean share(ShareParams shareParams, AuthListener listener) {
        SmsShareContent content = new SmsShareContent(shareParams);
        return sendSms(content, listener);
    }

    private boolean sendSms(SmsShareContent content, AuthListener listener) {
        AuthListener smsListener = ShareFactory.wrap(AuthListener.class, listener);
        String text = content.getText();
        ImageMedia imageMedia = content.getImage();
        boolean hasMms = DialogUtils.isAppInstalled("com.android.mms", getContext());
        Intent sendIntent;
        if (hasMms) {
            // With the MMS app present and an image, the send intent goes straight to its compose
            // screen with the image as EXTRA_STREAM. Without an image, a view intent of the
            // mms-sms type opens the app instead.
            if (imageMedia != null) {
                sendIntent = new Intent(Intent.ACTION_SEND);
                if (hasMms) {
                    sendIntent.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
                }
                sendIntent.putExtra(Intent.EXTRA_STREAM, DialogUtils.getFileUri(getContext(), imageMedia.asFile().getPath()));
                sendIntent.setType("image/*");
            } else {
                sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setType("vnd.android-dir/mms-sms");
            }
        } else { // 无彩信，走系统默认短信
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This returns null when no default SMS app is set; the package is then left unset
                // and the system picks a handler.
                String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getContext());
                sendIntent = new Intent(Intent.ACTION_SEND);
                if (imageMedia == null) {
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                } else {
                    sendIntent.setType("image/*");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, DialogUtils.getFileUri(getContext(), imageMedia.asFile().getPath()));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                }
                if (defaultSmsPackageName != null) {
                    sendIntent.setPackage(defaultSmsPackageName);
                }
            } else {
                // Before KitKat: open the SMS app via smsto:, or send an image via ACTION_SEND
                sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                if (imageMedia != null) {
                    sendIntent = new Intent(Intent.ACTION_SEND);
                    // This branch passes the image as a plain file Uri, not through
                    // DialogUtils.getFileUri as the other image branches do.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageMedia.asFile()));
                    sendIntent.setType("image/*");
                }
            }
        }
        // Added to every variant because the view and smsto intents carry no EXTRA_TEXT, so this
        // extra is their only route for the text.
        sendIntent.putExtra("sms_body", text);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The activity is held by reference and may be gone or finishing; then nothing is
            // launched, but onResult still reports SMS. If no app handles the intent, the
            // exception is swallowed and the listener is not called. The method returns false in
            // every case.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                activityRef.get().startActivity(sendIntent);
            }
            smsListener.onResult(SHARE_MEDIA.SMS);
        } catch (ActivityNotFoundException ex) {
        }
        return false;
    }
}
