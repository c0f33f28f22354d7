/*
 * Backs the red envelope model: it caches RedEnvelopeDo objects through a DataManager under a file
 * name and fetches a fresh envelope on a background task. getData and saveData are the generic
 * model entry points and simply forward to readCache and writeCache.
 */
package com.oblatia.ecobase.view.redenvelope;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.ecobase.api.RedEnvelopeFetcher;
import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.model.RedEnvelopeDo;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

/**
 * 红包数据源
 */
public class RedEnvelopeDataSource implements RedEnvelopeModel {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_DONE = 2;

    DataManager dataManager = new DataManager();

    @Override
    public Object getData(Context mContext, String key) {
        return readCache(mContext, key);
    }

    @Override
    public boolean saveData(Context mContext, Object bean, String name) {
        // Casts without checking, so passing anything other than a RedEnvelopeDo throws
        // ClassCastException.
        return writeCache(mContext, (RedEnvelopeDo) bean, name);
    }

    @Override
    public String saveFileName(String name) {
        // A null or empty name falls back to the class's simple name, so all such saves share one
        // cache file name.
        return !TextUtils.isEmpty(name) ? name : RedEnvelopeDataSource.class.getSimpleName();
    }

    public RedEnvelopeDo readCache(Context mContext, String path) {
        return dataManager.getCache(mContext, path, RedEnvelopeDo.class);
    }

    public boolean writeCache(Context mContext, RedEnvelopeDo redEnvelopeDo, String path) {
        return dataManager.saveCache(mContext, redEnvelopeDo, path);
    }

    @Override
    public void loadRedEnvelope(final ReLoadCallBack<RedEnvelopeDo> callBack) {
        // Takes its context from ApplicationHolder rather than from the caller.
        final Context context = ApplicationHolder.getContext();
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
                    @Override
                    public Object onExcute() {
                        // Runs in the dispatcher's task; its return value arrives as the argument
                        // of onFinish.
                        return RedEnvelopeFetcher.fetchRedEnvelope(context);
                    }

                    @Override
                    public void onFinish(Object strRes) {
                        // A null fetch result is reported as a failure with code 0 and an empty
                        // message; anything else is cast to RedEnvelopeDo and passed on.
                        if (strRes != null) {
                            callBack.loadSyccess("", (RedEnvelopeDo) strRes);
                        } else {
                            callBack.loadFail(0, "");
                        }
                    }
                }
        );
    }
}
