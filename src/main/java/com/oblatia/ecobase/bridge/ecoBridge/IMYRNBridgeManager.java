/*
 * React Native module that JavaScript reaches under the name "IMYRNBridgeManager". Most bridge_*
 * methods forward to app helpers for routing, HTTP, login state, payment, analytics and toasts, or
 * post EventBus events that page code reacts to. Two callbacks are kept between calls: the
 * contact-pick callback is consumed later by the activity-result listener, and the resume callback
 * by the lifecycle listener on a later resume. The constructor registers both listeners on the
 * React context, so they live as long as the module.
 */
package com.oblatia.ecobase.bridge.ecoBridge;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.oblatia.app.common.util.CommonConfig;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.common.ReactPopEvent;
import com.oblatia.ecobase.common.ReadableMapHolder;
import com.oblatia.ecobase.api.UserInfoBridge;
import com.oblatia.ecobase.cache.RechargePresenter;
import com.oblatia.ecobase.manager.EcoUserManager;
import com.oblatia.ecobase.manager.RouteDispatcher;
import com.oblatia.ecobase.manager.ReactEventBroadcaster;
import com.oblatia.ecobase.manager.HttpRequestHelper;
import com.oblatia.ecobase.protocolshadow.IEcoAliTaeStub;
import com.oblatia.ecobase.statistics.EcoStatisticsManager;
import com.oblatia.ecobase.utils.MapUtils;
import com.oblatia.ecobase.utils.ReactBundleUtils;
import com.oblatia.ecobase.utils.ReactMapUtils;
import com.oblatia.ecobase.view.marker.ViewMarker;
import com.oblatia.framework.storage.SharedPreferencesUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.sdk.core.Logger;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the hosting Activity apart from the React context, because route dispatch, payment and the
 * contact picker need an Activity rather than an application context.
 */
public class IMYRNBridgeManager extends ReactContextBaseJavaModule {
    private Activity mActivity;
    private ReactApplicationContext mContext;

    /**
     * Field initializers run before this body, so both listener fields are already non-null when
     * they are registered below.
     */
    public IMYRNBridgeManager(ReactApplicationContext reactContext, Activity activity) {
        super(reactContext);

        mActivity = activity;
        mContext = reactContext;

        // 如果是RN支持的页面，注册广播接收器
        if (ReactBundleUtils.isRnSupportedActivity(mActivity)) {
            ReactEventBroadcaster.getInstance().registerReceiver(reactContext);
        }
        reactContext.addActivityEventListener(mActivityEventListener);
        reactContext.addLifecycleEventListener(mListener);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks every bridge
        // call from the JS side.
        return "IMYRNBridgeManager";
    }

    @ReactMethod
    public void bridge_runActionWithStr(String str) {
        RouteDispatcher.dispatchRoute(mActivity, str);
    }

    @ReactMethod
    public void bridge_mineNormalItemDidClickWithType(int type, String param) {
        RouteDispatcher.dispatchMineAction(mContext, type, param);
    }

    @ReactMethod
    public void bridge_setGoodCategoryTopRightButton() {
    }

    @ReactMethod
    public void bridge_switchWithKey(String key, Callback callback) {
        // A key that was never stored reports false through the default argument.
        callback.invoke(SharedPreferencesUtil.getBoolean2(mContext, key, false));
    }

    @ReactMethod
    public void bridge_isDebug(Callback isDebug) {
        isDebug.invoke(CommonConfig.isDebug);
    }

    @ReactMethod
    public void bridge_pop(boolean withAnimation) {
        // 自定义关闭页面逻辑
        EventBus.getDefault().post(new ReactPopEvent());
    }

    @ReactMethod
    public void bridge_fetchUrl(String url, String httpMethod, ReadableMap parameter, Callback success, Callback fail) {
        // The JS map is flattened into a query string first; note that the helper takes the HTTP
        // method before the URL, the reverse of this method's parameter order.
        HttpRequestHelper.requestUrl(mContext, httpMethod, url, ReactMapUtils.readableMapToQuery(parameter), success, fail);
    }

    @ReactMethod
    public void bridge_fetchUrlWithStringParams(String url, String httpMethod, String paramString, Callback success, Callback fail) {
        // Same request path as bridge_fetchUrl, but the caller's parameter string is passed
        // through unchanged.
        HttpRequestHelper.requestUrl(mContext, httpMethod, url, paramString, success, fail);
    }

    @ReactMethod
    public void bridge_isLoginWithCallback(Callback callback) {
        callback.invoke(EcoUserManager.getInstance().isLoggedIn());
    }

    /**
     * Placeholder view handed to RechargePresenter; its only override delegates clone to the
     * superclass.
     */
    ViewMarker iBaseView = new ViewMarker() {
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    };

    @ReactMethod
    public void bridge_callPayment(ReadableMap payJson) {
        Logger.log(getClass().getSimpleName(), "bridge_callPayment: params = " + payJson);
        // A null payload is skipped, so JS gets no response of any kind in that case.
        if (payJson != null) {
            new RechargePresenter(mActivity, iBaseView).payWithJson(mContext, payJson.toString());
        }
    }

    /**
     * Pending contact-picker callback; a second bridge_callContacts before a result arrives
     * replaces the first, and it is cleared only after a successful pick.
     */
    private Callback mCallback;

    @ReactMethod
    public void bridge_callContacts(Callback callback) {
        mCallback = callback;
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            // If the picker cannot be started the exception is swallowed, so the stored callback
            // stays pending and JS is never answered.
            mActivity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            // 无法打开联系人选择页面时忽略
        }
    }

    private ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // requestCode is not checked, so any activity result seen by the React context while a
            // callback is pending goes through here; a cancel or null data leaves the callback
            // pending.
            if (mCallback != null) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ContentResolver reContentResolverol = activity.getContentResolver();
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor cursor = activity.managedQuery(contactData, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        // Loads every phone row for that contact id; the loop keeps the last one,
                        // so a contact with numbers A then B reports B, and one with no numbers
                        // reports "".
                        Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                        String phoneNum = "";
                        while (phone.moveToNext()) {
                            phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phone.close();

                        WritableMap map = Arguments.createMap();
                        map.putString("name", name);
                        map.putString("number", phoneNum);
                        // The field is cleared before invoking because a React Native callback may
                        // be invoked only once, and a later result must not reach it again.
                        Callback callback = mCallback;
                        mCallback = null;
                        callback.invoke(map);
                    } else {
                        // 提示没有权限读取通信录
                        if (activity.getResources() != null) {
                            ToastUtils.showToast(activity, activity.getResources().getString(R.string.read_contacts_notify));
                        }
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                }
            }
        }
    };

    @ReactMethod
    public void bridge_showTextHUD(String text) {
        ToastUtils.showToast(mContext, text);
    }

    @ReactMethod
    public void bridge_dismiss(boolean animated, String method, ReadableMap withData) {
        // Only withData reaches subscribers, wrapped in a ReadableMapHolder; animated and method
        // are not passed on.
        EventBus.getDefault().post(new ReadableMapHolder(withData));
    }

    @ReactMethod
    public void bridge_getTaoBaoNickName(Callback callback) {
        // The nickname is fetched through the interface stub that ProtocolInterpreter provides and
        // returned to JS under the key "user_nick".
        String nickName = ProtocolInterpreter.getDefault().create(IEcoAliTaeStub.class).getAlibcUserNick();
        callback.invoke(MapUtils.createMap("user_nick", nickName));
    }

    @ReactMethod
    public void bridge_event(String eventName, ReadableMap params) {
        Logger.log(getClass().getSimpleName(), "bridge_event: eventName = " + eventName + " params = " + params);

        Map<String, Object> map = null;
        try {
            if (params != null) {
                // A params object that is not a ReadableNativeMap throws here; the catch leaves
                // map null and the event is still sent with no attributes.
                map = ((ReadableNativeMap)params).toHashMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (map == null) {
                map = new HashMap<>();
            }
            Map<String, String> tempMap = new HashMap<>();
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, Object> tmpMap : map.entrySet()) {
                    // Every value is turned into text with String.valueOf, so true becomes "true"
                    // and a null value becomes "null".
                    tempMap.put(tmpMap.getKey(), String.valueOf(tmpMap.getValue()));
                }
            }
            // Appending through StringBuilder turns a null eventName into the event name "null"
            // instead of throwing.
            MobclickAgent.onEvent(getReactApplicationContext(), new StringBuilder().append(eventName).toString(), tempMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void bridge_setMobPathWithSource(int source, int civilian, int building, ReadableMap params, boolean isFirstScreen) {
        Logger.log(getClass().getSimpleName(), "bridge_setMobPathWithSource: source = " + source + " model = " + civilian + " position = " + building + " params = " + params);

        // Null params pass a null map on to the statistics manager.
        HashMap<String, Object> map = params != null ? ((ReadableNativeMap)params).toHashMap() : null;
        EcoStatisticsManager.getInstance().sendCodeEvent(source, civilian, building, map, isFirstScreen);
    }

    @ReactMethod
    public void bridge_getUserInfo(Callback callback) {
        // UserInfoBridge invokes the callback itself; this method returns nothing to JS.
        UserInfoBridge.getUserInfo(mContext, callback);
    }

    /**
     * Only the most recent callback is kept; it fires at most once, on the next qualifying resume.
     */
    private Callback mResumeCallback;

    @ReactMethod
    public void bridge_onResume(Callback callback) {
        mResumeCallback = callback;
    }

    /**
     * Counts resumes of CommonReactActivity; it starts at 0, so the first resume, when the page is
     * first shown, never fires the callback and only returns to the foreground do.
     */
    private int first;
    private LifecycleEventListener mListener = new LifecycleEventListener() {
        @Override
        public void onHostResume() {
            // Resumes of any other host activity are ignored and do not advance the counter.
            if (!mActivity.getLocalClassName().contains("CommonReactActivity")) {
                return;
            }
            if(mResumeCallback != null && first != 0) {
                mResumeCallback.invoke();
                mResumeCallback = null;
            }
            // Incremented on every qualifying resume, even with no callback stored.
            first++;
        }

        @Override
        public void onHostPause() {
        }

        @Override
        public void onHostDestroy() {
        }
    };
}
