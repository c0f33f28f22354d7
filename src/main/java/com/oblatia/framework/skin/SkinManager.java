package com.oblatia.framework.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.core.ApplicationHolder;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * Hands back the resources of the current skin. A skin is an APK holding resources under the same
 * names as the app's; while one is applied, a resource of the app is looked up by type and name in
 * the skin and the skin's value is used, else the app's own. The applied skin is remembered in the
 * "skin_prefs" preferences and loaded again on the next start.
 */
public class SkinManager {
    private static final String TAG = "SkinManager";
    private static final String PREFS_NAME = "skin_prefs";
    private static final String KEY_SKIN_PATH = "skin_path";
    private static final String KEY_SKIN_ENABLED = "skin_enabled";

    private static volatile SkinManager instance;

    private Context mContext;
    private Resources mSkinResources;
    private String mSkinPackage;
    private String mSkinPath;
    private boolean mRestored;

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    private SkinManager() {
    }

    /**
     * Sets the context and loads the skin applied in an earlier run, if its file still exists.
     */
    public synchronized void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        restore();
    }

    private Context getContext() {
        if (mContext == null) {
            Context context = ApplicationHolder.getContext();
            if (context != null) {
                init(context);
            }
        }
        return mContext;
    }

    private synchronized void restore() {
        if (mRestored || mContext == null) {
            return;
        }
        mRestored = true;
        String path = getPrefs().getString(KEY_SKIN_PATH, null);
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            loadSkin(path);
        }
    }

    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private boolean loadSkin(String apkPath) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
            if (info == null || info.applicationInfo == null) {
                Log.w(TAG, "not a skin package: " + apkPath);
                return false;
            }
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            Resources resources = pm.getResourcesForApplication(appInfo);
            synchronized (this) {
                mSkinResources = resources;
                mSkinPackage = info.packageName;
                mSkinPath = apkPath;
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "loading skin " + apkPath + " failed", e);
            return false;
        }
    }

    /**
     * Applies the skin APK at apkPath, remembers it and tells the pages. Returns false when the file
     * is no skin package.
     */
    public boolean applySkin(String apkPath) {
        if (getContext() == null || TextUtils.isEmpty(apkPath) || !loadSkin(apkPath)) {
            return false;
        }
        getPrefs().edit().putString(KEY_SKIN_PATH, apkPath).apply();
        notifySkinChanged();
        return true;
    }

    /**
     * Back to the app's own resources.
     */
    public void resetSkin() {
        synchronized (this) {
            mSkinResources = null;
            mSkinPackage = null;
            mSkinPath = null;
        }
        if (getContext() != null) {
            getPrefs().edit().remove(KEY_SKIN_PATH).apply();
        }
        notifySkinChanged();
    }

    private void notifySkinChanged() {
        ViewFactory.applySkinToAll();
        EventBus.getDefault().post(new SkinUpdateEvent(getCurrentSkin()));
    }

    /**
     * Path of the applied skin, null while the app's own resources are used.
     */
    public String getCurrentSkin() {
        getContext();
        return mSkinPath;
    }

    public boolean isSkinApplied() {
        getContext();
        return mSkinResources != null && isSkinEnabled();
    }

    /**
     * Whether views follow the skin at all (on unless switched off).
     */
    public boolean isSkinEnabled() {
        Context context = getContext();
        return context == null || getPrefs().getBoolean(KEY_SKIN_ENABLED, true);
    }

    public void setSkinEnabled(boolean enabled) {
        if (getContext() != null) {
            getPrefs().edit().putBoolean(KEY_SKIN_ENABLED, enabled).apply();
        }
    }

    private Resources getAppResources() {
        Context context = getContext();
        return context == null ? Resources.getSystem() : context.getResources();
    }

    /**
     * The id of the skin's resource with the same type and name as the app's resId, or 0.
     */
    private int getSkinId(int resId) {
        Resources skin = mSkinResources;
        if (skin == null || !isSkinEnabled() || resId == 0) {
            return 0;
        }
        try {
            Resources app = getAppResources();
            String name = app.getResourceEntryName(resId);
            String type = app.getResourceTypeName(resId);
            return skin.getIdentifier(name, type, mSkinPackage);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    public int getColor(int resId) {
        int skinId = getSkinId(resId);
        if (skinId != 0) {
            try {
                return mSkinResources.getColor(skinId);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return getAppResources().getColor(resId);
    }

    @SuppressWarnings("deprecation")
    public ColorStateList getColorStateList(int resId) {
        int skinId = getSkinId(resId);
        if (skinId != 0) {
            try {
                return mSkinResources.getColorStateList(skinId);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return getAppResources().getColorStateList(resId);
    }

    @SuppressWarnings("deprecation")
    public Drawable getDrawable(int resId) {
        int skinId = getSkinId(resId);
        if (skinId != 0) {
            try {
                return mSkinResources.getDrawable(skinId);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return getAppResources().getDrawable(resId);
    }

    /**
     * The drawable of resId themed with theme; context and theme may be null (the app's).
     */
    public Drawable getDrawable(Context context, Resources.Theme theme, int resId) {
        int skinId = getSkinId(resId);
        if (skinId != 0) {
            try {
                return mSkinResources.getDrawable(skinId, theme);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        Resources resources = context != null ? context.getResources() : getAppResources();
        return resources.getDrawable(resId, theme);
    }

    /**
     * The value of the resource named name of the given type ("color", "dimen", "integer",
     * "bool"), from the skin first, then from the app; def when neither has it.
     */
    public int getResourceValue(String type, String name, int def) {
        Resources skin = mSkinResources;
        if (skin != null && isSkinEnabled()) {
            int id = skin.getIdentifier(name, type, mSkinPackage);
            if (id != 0) {
                return readValue(skin, type, id, def);
            }
        }
        Context context = getContext();
        if (context != null) {
            Resources app = context.getResources();
            int id = app.getIdentifier(name, type, context.getPackageName());
            if (id != 0) {
                return readValue(app, type, id, def);
            }
        }
        return def;
    }

    @SuppressWarnings("deprecation")
    private static int readValue(Resources resources, String type, int id, int def) {
        try {
            switch (type) {
                case "color":
                    return resources.getColor(id);
                case "dimen":
                    return resources.getDimensionPixelSize(id);
                case "integer":
                    return resources.getInteger(id);
                case "bool":
                    return resources.getBoolean(id) ? 1 : 0;
                default:
                    return id;
            }
        } catch (Resources.NotFoundException e) {
            return def;
        }
    }

    /**
     * Sets the background of view from a drawable or color resource.
     */
    public void setBackground(View view, int resId) {
        if (view == null || resId == 0) {
            return;
        }
        view.setBackground(getDrawable(resId));
    }

    public void setDrawable(View view, int resId) {
        setBackground(view, resId);
    }

    public void setViewBackground(View view, int resId) {
        setBackground(view, resId);
    }

    public void setBackgroundColor(View view, int colorResId) {
        if (view == null || colorResId == 0) {
            return;
        }
        view.setBackgroundColor(getColor(colorResId));
    }

    public void applyBackgroundColor(View view, int colorResId) {
        setBackgroundColor(view, colorResId);
    }

    public void setImageDrawable(ImageView view, int resId) {
        if (view == null || resId == 0) {
            return;
        }
        view.setImageDrawable(getDrawable(resId));
    }

    public void setImageResource(ImageView view, int resId) {
        setImageDrawable(view, resId);
    }

    /**
     * Sets the text color of view from a color (or color selector) resource.
     */
    public void setTextColor(TextView view, int colorResId) {
        if (view == null || colorResId == 0) {
            return;
        }
        ColorStateList colors = getColorStateList(colorResId);
        if (colors != null) {
            view.setTextColor(colors);
        } else {
            view.setTextColor(getColor(colorResId));
        }
    }

    public void setTextColorRes(TextView view, int colorResId) {
        setTextColor(view, colorResId);
    }

    public void applyTextColor(TextView view, int colorResId) {
        setTextColor(view, colorResId);
    }
}
