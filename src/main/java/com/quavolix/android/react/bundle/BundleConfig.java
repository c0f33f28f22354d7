/*
 * Holds the settings for loading one React Native bundle: asset and file names, a source address
 * with an optional loader, a module name, string props, extra props, native modules and an
 * exception handler. Fields are public and are also reached through setters and getters. The list
 * and map are created empty and handed out live, so callers share them and can change them.
 * getBundlePath derives a query-free path from bundleSource, and toString serialises the props map
 * to JSON with fastjson.
 */
package com.quavolix.android.react.bundle;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.quavolix.android.react.module.BundleModule;
import com.quavolix.android.react.producers.BaseProducer;
import com.oblatia.sdk.core.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BundleConfig {
    public boolean isDebug;
    /**
     * bundle asset name
     */
    public String bundleAssetName;
    /**
     * bundle file name
     */
    public String bundleFileName;

    /**
     * bundle 源地址, getBundlePath() 会去掉 "?" 之后的部分
     */
    public String bundleSource;

    public String bundleModuleName;

    public String bundleName;

    private NativeModuleCallExceptionHandler exceptionHandler;
    /**
     * Keys are unique: putting an existing key replaces its value.
     */
    private Map<String, String> bundleProps = new HashMap<>();
    /**
     * 模块
     */
    private List<BundleModule> modules = new ArrayList<>();

    /**
     * 额外的参数
     */
    private String bundleExtraProps;

    private BaseProducer.ProducerListener bundleLoader;

    /**
     * Appends every entry in order and keeps duplicates; a null list throws NullPointerException
     * from addAll.
     */
    public void addModules(List<BundleModule> modules) {
        this.modules.addAll(modules);
    }

    public void addModule(BundleModule module) {
        this.modules.add(module);
    }

    /**
     * Returns the backing list itself, not a copy, so anything the caller adds is seen by this
     * config.
     */
    public List<BundleModule> getModules() {
        return modules;
    }

    public void setBundleExtraProps(String extra_info) {
        this.bundleExtraProps = extra_info;
    }

    public String getBundleExtraProps() {
        return bundleExtraProps;
    }

    public void putBundleProp(String key, String value) {
        this.bundleProps.put(key, value);
    }

    public Map<String, String> getBundleProps() {
        return this.bundleProps;
    }

    /**
     * Also clears any loader set earlier, because it passes null as the loader.
     */
    public void setBundleSource(String source) {
        setBundleSourceWithLoader(source, null);
    }

    public void setBundleSourceWithLoader(String source,BaseProducer.ProducerListener bundleLoader) {
        this.bundleSource = source;
        this.bundleLoader = bundleLoader;
    }

    public  BaseProducer.ProducerListener getBundleLoader(){
        return this.bundleLoader;
    }

    public String getBundlePath() {
        // For example "main.bundle?v=3" keeps "main.bundle"; if the split gives null, the source
        // is returned unchanged.
        String[] split = StringUtils2.split(this.bundleSource,"?");
        return split==null
                ? this.bundleSource
                : split[0];
    }

    public void setBundleAssetName(String bundleName) {
        this.bundleAssetName = bundleName;
    }

    public void setBundleFileName(String fileName) {
        this.bundleFileName = fileName;
    }
    public String getBundleFileName() {
        return this.bundleFileName;
    }

    public String getBundleAssetName() {
        return this.bundleAssetName;
    }

    public void setBundleModuleName(String moduleName) {
        this.bundleModuleName = moduleName;
    }

    public NativeModuleCallExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public void setExceptionHandler(NativeModuleCallExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    public String getBundleModuleName() {
        return this.bundleModuleName;
    }

    public String toString() {

        // The map is never null here, since it is created with the object and has no setter.
        String props = JSONObject.toJSONString(this.bundleProps);
        return "mIsDebug:" + isDebug + "," + "mBundleAssetName:" + bundleAssetName + "," + "mBundleFileName:" + bundleFileName + "," + "mBundleSource:" + bundleSource + "," + "mBundleProps:" + props + "," + "mBundleProps:" + bundleExtraProps + "," + "mBundleModuleName:" + bundleModuleName;
    }

}
