/*
 * Loads a coupon exchange prompt from the server, keeps its display rule in SharedPreferences and
 * caches the model by Java serialization in an app-private file. loadPrompt clears the stored
 * state, then requestPrompt fetches the model and applyPromptModel stores role, remaining times,
 * type and, for the daily role, the last display day before caching. shouldShowPrompt reads those
 * keys, and reconcileShowingState uses up one display for the times role and clears everything for
 * type 1. loadCachedPrompt restores the model from the file and notifies listeners. While the
 * static enabled flag is false, nothing is persisted and no prompt is allowed.
 */
package com.oblatia.ecobase.manager;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.api.ServerUrl;
import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.model.PresentUcoinPromptModel;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

/**
 * @Description: 兑换优惠券ucoin
 */
public class UcoinPromptManager {
    // ==== SharedPreferencesUtil要存储的数据key
    public static final String KEY_SHOWING_TIMES = "ucoin_prompt_showing_times";        //显示频率达成情况;
    /**
     * Holds a day of the month taken from Calendar.DATE, not a full date.
     */
    public static final String KEY_SHOWING_LAST_DAY = "ucoin_prompt_showing_last_day";  //最后一天显示的日期，与当前日相等或大于则可以显示
    public static final String KEY_SHOWING_ROLE = "ucoin_prompt_showing_role";          //1：达成一天的显示天数，2：达成多次显示
    /**
     * Type 1 makes reconcileShowingState wipe all stored state.
     */
    public static final String KEY_PROMPT_TYPE = "ucoin_prompt_type";

    /**
     * After clearPromptState the role is 0, which matches neither constant, so shouldShowPrompt
     * returns false.
     */
    public static final int ROLE_DAILY = 1;
    public static final int ROLE_TIMES = 2;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile UcoinPromptManager instance;
    private Context context;
    private static boolean enabled = false; // 是否启用所有提示
    /**
     * Path of the serialized model file, fixed in the constructor inside the app-private prompt
     * directory.
     */
    private String cachePath;
    private List<PromptListener> listeners;
    private static final String TAG = UcoinPromptManager.class.getSimpleName();
    /**
     * True from loadPrompt until requestPrompt's onFinish, whatever the outcome.
     */
    private boolean loading;
    private boolean promptShowing;
    private PresentUcoinPromptModel promptModel;
    public static boolean initialized; // 标记是否已初始化，第一次getInstance后设置为true。
    private boolean shown;
    private boolean ready;
    private CloseCallback closeCallback; // 关闭提示回掉
    /**
     * Parses server JSON and skips final, transient and static fields, so such fields in the model
     * are never filled from the response.
     */
    private Gson gson;

    private UcoinPromptManager(Context context) {
        // The context kept is the one from the first getInstance call; contexts passed to later
        // calls are ignored.
        if (this.context == null) {
            this.context = context;
        }
        listeners = new ArrayList<>();
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gson = builder.create();
        initialized = true;
        cachePath = this.context.getDir("ucoin_exchange_prompt", Context.MODE_PRIVATE).getPath() + File.separator + "prompt_cache.txt";
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static UcoinPromptManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UcoinPromptManager.class) {
                if (instance == null)
                    instance = new UcoinPromptManager(context);
            }
        }
        return instance;
    }

    /**
     * 设置关闭提示回调
     */
    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    /**
     * 触发关闭提示回调
     */
    public void fireCloseCallback() {
        if (closeCallback != null) {
            closeCallback.onClose();
            closeCallback = null; // 回调只针对当前次打开提示有效，关闭后置空；
        }
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * 加载提示信息，加载前清空已保存的提示状态
     */
    public void loadPrompt(TreeMap<String, String> params, @NonNull LoadCallBack<PresentUcoinPromptModel> callBack) {
        // Set before clearing and requesting, so isLoading is already true while the request is
        // still pending.
        loading = true;
        // Clearing first means shouldShowPrompt returns false until a new model arrives, and stays
        // false if the request fails.
        clearPromptState();
        requestPrompt(params, callBack);
    }

    /**
     * 修正显示状态
     */
    public void reconcileShowingState() {
        if (!enabled) return;

        int times = SharedPreferencesUtil.getInt2(KEY_SHOWING_TIMES, context, 0);
        int role = SharedPreferencesUtil.getInt2(KEY_SHOWING_ROLE, context, 0);
        // The check means at least one display is left, for example 3 becomes 2, and a count of 0
        // is never driven negative.
        if (role == ROLE_TIMES && times - 1 >= 0) // 按次数显示时，扣减一次剩余显示次数
            SharedPreferencesUtil.putInt2(KEY_SHOWING_TIMES, times - 1, context);

        int promptType = SharedPreferencesUtil.getInt2(KEY_PROMPT_TYPE, context, 0);
        // A type 1 prompt is reset after a single reconcile, so it is not shown again until the
        // next load.
        if (promptType == 1)
            clearPromptState();
    }

    /**
     * 是否可以显示提示
     */
    public boolean shouldShowPrompt() {
        if (!enabled) return false;

        int times = SharedPreferencesUtil.getInt2(KEY_SHOWING_TIMES, context, 0);
        int lastDay = SharedPreferencesUtil.getInt2(KEY_SHOWING_LAST_DAY, context, 0);
        int curDay = Calendar.getInstance().get(Calendar.DATE);
        int role = SharedPreferencesUtil.getInt2(KEY_SHOWING_ROLE, context, 0);
        // Example: daily role with lastDay 12 shows on days 10, 11 and 12 of the month; times role
        // shows while count is above 0; any other role returns false.
        return (role == ROLE_TIMES && times > 0) || (role == ROLE_DAILY && lastDay >= curDay);
    }

    /**
     * 清空提示信息
     */
    public void clearPromptState() {
        SharedPreferencesUtil.putInt2(KEY_PROMPT_TYPE, 0, context);
        SharedPreferencesUtil.putInt2(KEY_SHOWING_ROLE, 0, context);
        SharedPreferencesUtil.putInt2(KEY_SHOWING_LAST_DAY, 0, context);
        SharedPreferencesUtil.putInt2(KEY_SHOWING_TIMES, 0, context);
    }

    /**
     * 请求提示信息
     */
    private void requestPrompt(final TreeMap<String, String> params, @NonNull final LoadCallBack<PresentUcoinPromptModel> callBack) {
        TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                Object prompt = null;
                // The result is checked for null before use, and only a String body is parsed.
                HttpResult result = EcoApiClient.getInstance().requestUrlWithMap(ServerUrl.presentCallbackPrompt.getUrl(), params, new HttpHelper());
                if (result != null && result.isSuccess()) {
                    Object value = result.getResult();
                    if (value instanceof String) {
                        String body = (String) value;
                        // The anonymous TypeToken subclass captures the full generic type so Gson
                        // builds BaseModel<PresentUcoinPromptModel> rather than a raw map.
                        Type type = new TypeToken<BaseModel<PresentUcoinPromptModel>>() {
                        }.getType();
                        BaseModel<PresentUcoinPromptModel> model = gson.fromJson(body, type);
                        // A false status leaves prompt null, which sends onFinish down the failure
                        // path.
                        if (model != null && model.status) {
                            prompt = model.data;
                        }
                    }
                }
                return prompt;
            }

            @Override
            public void onFinish(Object o) {
                if (callBack != null) {
                    // The model is applied and cached before loadSyccess runs, so the callback
                    // sees the stored display state; a null or other object reports loadFail with
                    // code -1.
                    if (o instanceof PresentUcoinPromptModel) {
                        PresentUcoinPromptModel model = (PresentUcoinPromptModel) o;
                        applyPromptModel(model);
                        callBack.loadSyccess(model);
                    } else {
                        callBack.loadFail(-1, context.getResources().getString(R.string.load_fail));
                    }
                }
                // Reset after the callback, so isLoading is still true inside loadSyccess or
                // loadFail.
                UcoinPromptManager.this.loading = false;
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isPromptShowing() {
        return promptShowing;
    }

    public void setPromptShowing(boolean promptShowing) {
        this.promptShowing = promptShowing;
    }

    public PresentUcoinPromptModel getPromptModel() {
        return promptModel;
    }

    /**
     * 获取到提示信息后处理
     */
    private void applyPromptModel(PresentUcoinPromptModel model) {
        promptModel = model;
        // When disabled, only the in-memory model is updated; preferences and the cache file are
        // left untouched.
        if (model != null && enabled) {
            SharedPreferencesUtil.putInt2(KEY_SHOWING_ROLE, model.show_role, context);
            SharedPreferencesUtil.putInt2(KEY_SHOWING_TIMES, model.show_times, context);
            SharedPreferencesUtil.putInt2(KEY_PROMPT_TYPE, model.type, context);
            // 如果配置的提示频率是每天，计算最后一天显示的日期。
            if (model.show_role == ROLE_DAILY && model.show_times > 0) {
                int curDay = Calendar.getInstance().get(Calendar.DATE);
                SharedPreferencesUtil.putInt2(KEY_SHOWING_LAST_DAY, curDay + (model.show_times - 1), context);
            }
            cachePromptModel(model);
        }
    }

    /**
     * 将提示信息序列化到缓存文件中。
     */
    private void cachePromptModel(final PresentUcoinPromptModel model) {
        // A null model writes nothing.
        if (model == null) return;
        TaskDispatcher.addTodaySaleIoTask(context, false, null, new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    File file = new File(cachePath);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // Overwrites the previous cache; the model must be serializable, otherwise the
                    // exception is caught, printed and no cache is kept.
                    ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                    try {
                        oos.writeObject(model);
                    } finally {
                        // Closing in finally releases the file even when writeObject fails.
                        oos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void onFinish(Object o) {

            }
        });
    }

    public interface CloseCallback {
        void onClose();
    }

    /**
     * Listeners are only notified by loadCachedPrompt; a fresh server load through loadPrompt does
     * not call them.
     */
    public interface PromptListener {
        void onPromptLoaded(Object obj);
    }

    public void addListener(@NonNull PromptListener listener) {
        // The list allows duplicates, so a listener added twice is notified twice, and
        // removeListener drops one occurrence.
        listeners.add(listener);
    }

    public void removeListener(@NonNull PromptListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(PresentUcoinPromptModel obj) {
        for (PromptListener listener : listeners)
            listener.onPromptLoaded(obj);
    }

    /**
     * 从缓存文件中读取提示信息，并通知监听者。
     */
    public void loadCachedPrompt() {
        TaskDispatcher.addTodaySaleIoTask(context, false, null, new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                PresentUcoinPromptModel model = null;
                try {
                    File file = new File(cachePath);
                    // With no cache file the task returns null, and onFinish then leaves
                    // promptModel and listeners untouched.
                    if (file.exists()) {
                        FileInputStream fis = new FileInputStream(file);
                        try {
                            model = (PresentUcoinPromptModel) new ObjectInputStream(fis).readObject();
                        } finally {
                            fis.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return model;
            }

            @Override
            public void onFinish(Object o) {
                // A restored model replaces any model already held in memory, including one just
                // loaded from the server.
                if (o != null) {
                    promptModel = (PresentUcoinPromptModel) o;
                    notifyListeners(promptModel);
                }
            }
        });
    }
}
