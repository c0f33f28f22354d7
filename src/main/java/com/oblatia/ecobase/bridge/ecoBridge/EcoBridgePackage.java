package com.oblatia.ecobase.bridge.ecoBridge;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * RN 页面可调用的原生模块：IMYRNBridgeManager（绑定宿主页面）与 IMYRNView
 */
public class EcoBridgePackage implements ReactPackage {
    private final Activity activity;

    public EcoBridgePackage(Activity activity) {
        this.activity = activity;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<NativeModule>();
        modules.add(new IMYRNBridgeManager(reactContext, activity));
        modules.add(new IMYRNView(reactContext));
        return modules;
    }
}
