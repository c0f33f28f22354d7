/*
 * Starts common system intents: viewing a URL and composing an email. sendEmailFromResources
 * resolves string resources and delegates to sendEmail. sendEmail adds only non-empty fields and
 * checks for a mail handler before launching.
 */
package com.quasalia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

/**
 * 一些常用的Intent的调用实用工具类
 */

public class IntentUtils {
    public static void openUrl(Context context,String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // If no app handles the URI, startActivity throws ActivityNotFoundException to the caller.
        context.startActivity(intent);
    }
    /**
     * 依照资源ID，发送邮件。
     *
     * @param context  上下文
     * @param email    邮箱地址
     * @param subject  主题
     * @param bodyText 主体文本内容
     */
    public static void sendEmailFromResources(Context context, final int email, final int subject, final int bodyText) {
        // Each int is a string resource id, and an unknown id makes getString throw before any
        // intent is built.
        sendEmail(context,context.getString(email),context.getString(subject),context.getString(bodyText));
    }

    /**
     * 发送邮件
     *
     * @param context  上下文
     * @param email    邮箱地址
     * @param subject  主题
     * @param bodyText 主体文本内容
     */
    public static void sendEmail(final Context context, final String email, final String subject, final String bodyText) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // message/rfc822 asks for mail clients, and empty fields are left off the intent.
        emailIntent.setType("message/rfc822");
        if (!TextUtils.isEmpty(email)) {
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {email });
        }
        if (!TextUtils.isEmpty(subject)) {
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        }
        if (!TextUtils.isEmpty(bodyText)) {
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodyText);
        }
        final PackageManager packageManager = context.getPackageManager();
        try {
            final int flag = PackageManager.MATCH_DEFAULT_ONLY;
            // If no default activity accepts the mail type, switching to text/plain lets any text
            // handler receive it. A failed query is logged and the mail type kept.
            final int resolveInfoCount = packageManager.queryIntentActivities(emailIntent, flag).size();
            if (resolveInfoCount == 0) {
                emailIntent.setType("text/plain");
            }
        } catch (final Exception e) {
            Logger.e("Exception encountered while looking for email intent receiver.", e);
        }
        context.startActivity(emailIntent);
    }
}
