/*
 * Defines the coin operations that O2OUCoinManager forwards to a registered implementation:
 * showing dialogs, rounded images, views and tips in an Activity; reading text, coin count,
 * balance, daily limit and coin models; checking whether given oids are allowed; reporting a
 * status; and telling whether the feature is enabled.
 */
package com.oblatia.ecobase.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.oblatia.app.common.model.O2OUCoinModel;
import com.oblatia.framework.ui.views.RoundedImageView;

public interface O2OUCoinCallback {

    void showDialog(Activity activity, int posType, String imgUrl, String imgResId, int imgX, String title, int span);

    void showRoundedImage(Activity activity, RoundedImageView roundedImage);

    String getText(Context context);

    int getCoinCount();

    void showView(Activity activity, View view);

    O2OUCoinModel getCoinModel(Context context);

    O2OUCoinModel getCoinSummary(Context context);

    int getBalance(Context context);

    int getDailyLimit(Context context);

    boolean isAllowed(Activity activity, String oids);

    void showTip(Activity activity, int posType);

    Object getExtra(Context context);

    void notifyResult(Context context, int status);

    boolean isEnabled(Context context);

}
