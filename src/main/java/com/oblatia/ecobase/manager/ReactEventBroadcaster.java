/*
 * Bridges native broadcasts to React Native JS events. sendEvent broadcasts an intent carrying an
 * integer event_protocol under a fixed action. The receiver installed by registerReceiver reads
 * that number in dispatchEvent and emits the matching JS event through RCTDeviceEventEmitter on
 * the React context. Events are only forwarded after registerReceiver has run, and every call
 * registers another receiver, so two calls make each broadcast emit twice.
 */
package com.oblatia.ecobase.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactEventBroadcaster {

    private ReactEventBroadcaster() {
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialisation
     * guarantees that happens once.
     */
    private static class InstanceHolder {
        private static ReactEventBroadcaster INSTANCE = new ReactEventBroadcaster();
    }

    public static ReactEventBroadcaster getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 注册接收React事件的广播
     */
    public void registerReceiver(final ReactApplicationContext reactContext) {
        // This action string must stay identical to the one used in sendEvent, or broadcasts will
        // not reach this receiver.
        IntentFilter intentFilter = new IntentFilter("com.oblatia.reactReceiver");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    dispatchEvent(reactContext, intent);
                }
            }
        };
        // From Android 13 (TIRAMISU) an exported flag is passed; RECEIVER_NOT_EXPORTED keeps other
        // apps' broadcasts from reaching this receiver, while older versions use the plain
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            reactContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            reactContext.registerReceiver(receiver, intentFilter);
        }
    }

    private void dispatchEvent(ReactApplicationContext reactContext, Intent intent) {
        // A missing extra reads as 0, which matches no case, so nothing is emitted; the same holds
        // for any value outside 1 to 7.
        int protocol = intent.getIntExtra("event_protocol", 0);
        switch (protocol) {
            case 1:
                emitMapEvent(reactContext, "refreshUserinfo", null);
                break;
            case 2:
                emitMapEvent(reactContext, "feedbackRedDotEvent", null);
                break;
            case 3:
                emitMapEvent(reactContext, "tataRedDotEvent", null);
                break;
            case 4:
                // A missing isLogin extra is sent to JS as false.
                boolean isLogin = intent.getBooleanExtra("isLogin", false);
                emitBooleanEvent(reactContext, "loginEvent", isLogin);
                break;
            case 5:
                WritableMap writableMap = Arguments.createMap();
                // Status defaults to 1 when absent, and message is null if the extra was not set.
                writableMap.putInt("status", intent.getIntExtra("status", 1));
                writableMap.putString("message", intent.getStringExtra("message"));
                emitMapEvent(reactContext, "payEvent", writableMap);
                break;
            case 6:
                emitMapEvent(reactContext, "showNotNoviceModelEvent", null);
                break;
            case 7:
                emitMapEvent(reactContext, "onResume", null);
                break;
        }

    }

    /**
     * Sends the boolean itself as the event payload instead of wrapping it in a map.
     */
    private void emitBooleanEvent(ReactApplicationContext reactContext, String eventName, boolean isLogin) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, isLogin);
    }

    /**
     * Most events pass a null map, so JS listeners receive no payload for them.
     */
    private void emitMapEvent(ReactApplicationContext reactContext, String eventName, WritableMap writableMap) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, writableMap);
    }


    /**
     * 发送广播事件
     */
    public static void sendEvent(Context context, int eventProtocol) {
        // Static so any context can trigger an event without the singleton; the number must be one
        // of the protocols handled in dispatchEvent.
        Intent intent = new Intent("com.oblatia.reactReceiver");
        intent.putExtra("event_protocol", eventProtocol);
        context.sendBroadcast(intent);
    }
}
