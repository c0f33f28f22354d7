/*
 * Reads and writes sign data through a DataManager cache and fetches the sign model and two advert
 * positions. getData and saveData delegate to getSignData and saveSignData, which use the cache
 * under the given file name, while saveFileName supplies a default name. recordSignDate stores the
 * current date in preferences. Each load method hands TaskDispatcher a callback: onExcute performs
 * the fetch, and onFinish forwards a non-null result to the caller's ReLoadCallBack. A null result
 * reaches neither loadSyccess nor loadFail, so callers hear nothing in that case. Every method
 * first lets PatchProxy take over if a patch supports the call.
 */
package com.oblatia.ecobase.view.sign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.api.EcoApiClient;
import com.oblatia.ecobase.api.RedEnvelopeFetcher;
import com.oblatia.ecobase.data.CheckDataModel;
import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.data.SignModel;
import com.oblatia.framework.core.ApplicationHolder;
import com.oblatia.framework.storage.PrefStoreFacade;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.TaskDispatcher;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignDataSourceImpl implements SignDataSource {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each instance owns its own DataManager, and all cache reads and writes go through it.
     */
    DataManager dataManager = new DataManager();

    @Override
    public Object getData(Context ctx, String fileName) {
        return getSignData(ctx,fileName);
    }

    @Override
    public boolean saveData(Context ctx, Object data,String fileName) {
        // data is cast to CheckDataModel, so passing any other non-null type throws
        // ClassCastException before the cache is touched.
        return saveSignData(ctx,(CheckDataModel) data,fileName);
    }

    @Override
    public String saveFileName(String fileName) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 9529, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // TextUtils.isEmpty is true for both null and "", so either one yields the class's simple
        // name, "SignDataSourceImpl", as the file name.
        if(!TextUtils.isEmpty(fileName)){
            return fileName;
        } else {
            return SignDataSourceImpl.class.getSimpleName();
        }
    }

    public CheckDataModel getSignData(Context ctx,String fileName){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{ctx, fileName}, this, changeQuickRedirect, false, 9530, new Class[]{Context.class, String.class}, CheckDataModel.class);
        if (patchResult.isSupported) {
            return (CheckDataModel) patchResult.result;
        }
        // The cache entry is read back as a CheckDataModel under the file name exactly as given;
        // saveFileName is not applied here.
        return  dataManager.getCache(ctx, fileName ,CheckDataModel.class);
    }

    public boolean saveSignData(Context ctx,CheckDataModel model,String fileName){
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{ctx, model, fileName}, this, changeQuickRedirect, false, 9531, new Class[]{Context.class, CheckDataModel.class, String.class}, boolean.class);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        return dataManager.saveCache(ctx,model,fileName);
    }

    public void recordSignDate(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9532, new Class[0], void.class).isSupported) {
            return;
        }
        // Formats the current time as year-month-day in the device's default time zone,
        // overwriting any earlier value stored under isUserSign.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        PrefStoreFacade.putString("isUserSign",formatter.format(new Date(System.currentTimeMillis())));
    }

    /**
     * 异步读取签到数据
     */
    @Override
    public void loadSignModel(final ReLoadCallBack<SignModel> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 9533, new Class[]{ReLoadCallBack.class}, void.class).isSupported) {
            return;
        }
        // The application context is captured once and used both to dispatch the task and inside
        // onExcute.
        final Context context = ApplicationHolder.getContext();
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object onExcute() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9536, new Class[0], Object.class);
                if (patchResult.isSupported) {
                    return patchResult.result;
                }
                return RedEnvelopeFetcher.fetchSignData(context);
            }

            @Override
            public void onFinish(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9537, new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // A null result ends the call quietly; no failure is reported through loadFail.
                if(result == null)
                    return;
                // A non-null result is cast straight to SignModel, so fetchSignData has to return
                // that type.
                SignModel model = (SignModel)result;
                callBack.loadSyccess("", model);
            }
        });
    }

    @Override
    public void loadDefaultSectionG(final ReLoadCallBack<String> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 9534, new Class[]{ReLoadCallBack.class}, void.class).isSupported) {
            return;
        }
        final Context context = ApplicationHolder.getContext();
        TaskDispatcher.addTodaySaleIoTask(context, false, "", new TaskDispatcher.TaskCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object onExcute() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9538, new Class[0], Object.class);
                if (patchResult.isSupported) {
                    return patchResult.result;
                }
                // Requests the advert for position G; the HttpHelper is created fresh for this
                // request.
                return EcoApiClient.getInstance().getAdvertise(new HttpHelper(), context, "position=G");
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onFinish(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9539, new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // Results that are null or not HttpResult are dropped without calling back.
                if(result == null || !(result instanceof HttpResult))
                    return;
                HttpResult httpResult = (HttpResult)result;
                // On success the payload is cast to String and passed on; otherwise the code and
                // error message go to loadFail.
                if(httpResult.isSuccess()){
                    String model = (String)httpResult.getResult();
                    callBack.loadSyccess("", model);
                }else{
                    callBack.loadFail(httpResult.getCode(), httpResult.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void loadDefaultSectionH(final ReLoadCallBack<String> callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 9535, new Class[]{ReLoadCallBack.class}, void.class).isSupported) {
            return;
        }
        final Context context = ApplicationHolder.getContext();
        // Same as the G loader except that true is passed as the second argument and position H is
        // requested.
        TaskDispatcher.addTodaySaleIoTask(context, true, "", new TaskDispatcher.TaskCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object onExcute() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9540, new Class[0], Object.class);
                if (patchResult.isSupported) {
                    return patchResult.result;
                }
                return EcoApiClient.getInstance().getAdvertise(new HttpHelper(), context, "position=H");
            }

            @Override
            public void onFinish(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9541, new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // Only null is filtered here, so a result that is not an HttpResult would fail the
                // cast on the next line.
                if(result == null)
                    return;
                HttpResult httpResult = (HttpResult)result;
                if(httpResult.isSuccess()){
                    String model = (String)httpResult.getResult();
                    callBack.loadSyccess("", model);
                }else{
                    callBack.loadFail(httpResult.getCode(), httpResult.getErrorMessage());
                }
            }
        });
    }
}
