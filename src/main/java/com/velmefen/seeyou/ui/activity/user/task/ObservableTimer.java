package com.velmefen.seeyou.ui.activity.user.task;

import android.os.AsyncTask;

/**
 * 账号页面的后台任务：在后台线程执行 doInBackground，在主线程回调 onPreExecute / onPostExecute。
 * 参数一律按 Object[] 传给 doInBackground；不带参数启动时为空的 Void[]（无参任务按 Void[] 读取）。
 */
public abstract class ObservableTimer<Params, Progress, Result> extends AsyncTask<Object, Progress, Result> {
    public final AsyncTask<Object, Progress, Result> execute() {
        return execute((Object[]) new Void[0]);
    }
}
