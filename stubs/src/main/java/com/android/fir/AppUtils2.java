// Stand-in for the fir.im updater's app helpers (library not served by any registry): log, version code, apk install.
package com.android.fir;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class AppUtils2 {

    private static final String TAG = "FirUpdater";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void install(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            log("install: no file " + filePath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            log("install failed: " + e);
        }
    }
}
