package com.oblatia.framework.biz.ui.traveler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oblatia.framework.core.ApplicationHolder;

/**
 * Signing identities of the family's apps, as the hash of the first signature (the form
 * TravelerManager sends). The family's apps are signed with one key, so each is the hash of this
 * app's own signature; "" when it cannot be read (then nothing is trusted).
 */
public enum IDentify {
    QUAVOLIX_JINGQI,
    QUAVOLIX_BABY,
    QUAVOLIX_PREGNANCY,
    QUAVOLIX_YOUZIJIE;

    private static String sOwnSignature;

    @SuppressWarnings("deprecation")
    public String value() {
        if (sOwnSignature == null) {
            String hash = "";
            Context context = ApplicationHolder.getContext();
            if (context != null) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
                    if (info != null && info.signatures != null && info.signatures.length > 0) {
                        hash = info.signatures[0].hashCode() + "";
                    }
                } catch (Exception ignored) {
                }
            }
            sOwnSignature = hash;
        }
        return sOwnSignature;
    }
}
