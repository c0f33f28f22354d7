package com.oblatia.ecobase.view.sign;

import android.content.Context;

import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

/**
 * The daily check-in call of the sign dialog: runs it off the main thread and hands back the raw
 * answer text, or the HTTP code and message on failure.
 */
public class SignRequest {

    public void requestSign(final ReLoadCallBack<String> callBack) {
        final Context context = ApplicationHolder.getContext();
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            @Override
            public Object onExcute() {
                try {
                    return EcoApiClient.getInstance().getCheckIn(new HttpHelper(), context);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onFinish(Object object) {
                HttpResult result = object instanceof HttpResult ? (HttpResult) object : null;
                if (result != null && result.isSuccess() && result.getResult() instanceof String) {
                    callBack.loadSyccess("", (String) result.getResult());
                } else {
                    callBack.loadFail(result != null ? result.getCode() : -1, result != null ? result.getErrorMessage() : "");
                }
            }
        });
    }
}
