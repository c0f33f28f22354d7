package com.quavolix.android.react.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.oblatia.ecobase.bridge.ecoBridge.EcoBridgePackage;
import com.quavolix.android.react.ReactManager;
import com.quavolix.android.react.bundle.BundleConfig;
import com.quavolix.android.react.host.ReactAppHost;
import com.quavolix.android.react.holder.ReactViewHolder;
import com.quavolix.android.react.lifecycle.ReactLifecycleHandler;
import com.quavolix.android.react.producers.BaseProducer;
import com.quavolix.android.react.producers.DiskProducer;
import com.quavolix.android.react.utils.CacheKeyUtils;
import com.quavolix.android.react.view.ReactView;

import java.util.ArrayList;
import java.util.List;

/**
 * React 页面（路由 /reactnative）：取得 bundle（本地 asset，或下载解压后的缓存文件），在 ReactView 上启动模块，
 * 并把页面生命周期交给 ReactLifecycleHandler。
 * 参数：url / source（bundle 地址）、moduleName、title、localBundle（asset 名）、params 中的其余键作为模块属性。
 */
public class ReactActivity extends Activity implements ReactViewHolder, DefaultHardwareBackBtnHandler {
    private final List<ReactView> reactViews = new ArrayList<ReactView>();
    private final List<ReactInstanceManager> reactInstanceManagers = new ArrayList<ReactInstanceManager>();
    private ReactLifecycleHandler lifecycleHandler;
    private DiskProducer producer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ReactManager.getInstance().getApplication() == null) {
            ReactManager.init(getApplication());
        }
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        if (url == null || url.length() == 0) {
            url = intent.getStringExtra("source");
        }
        String title = intent.getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        FrameLayout container = new FrameLayout(this);
        setContentView(container);

        final ReactView reactView = new ReactView(this, String.valueOf(hashCode()), CacheKeyUtils.getCacheKey(url));
        container.addView(reactView.getReactView());
        reactViews.add(reactView);

        final BundleConfig bundleConfig = new BundleConfig();
        bundleConfig.setBundleSource(url);
        bundleConfig.setBundleModuleName(intent.getStringExtra("moduleName"));
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null && !"url".equals(key) && !"source".equals(key)) {
                    bundleConfig.putBundleProp(key, String.valueOf(value));
                }
            }
        }

        lifecycleHandler = new ReactLifecycleHandler(this, this);
        lifecycleHandler.onCreate(savedInstanceState);

        String localBundle = intent.getStringExtra("localBundle");
        if (localBundle != null && localBundle.length() > 0) {
            bundleConfig.setBundleAssetName(localBundle);
            start(reactView, bundleConfig);
        } else if (url != null && url.length() > 0) {
            producer = new DiskProducer(this, url, new BaseProducer.ProducerListener() {
                @Override
                public void onFinish(String cache) {
                    bundleConfig.setBundleFileName(cache);
                    start(reactView, bundleConfig);
                }

                @Override
                public void onException(String cacheDir, Exception e) {
                    e.printStackTrace();
                }
            });
            producer.produce(null);
        }
    }

    private void start(ReactView reactView, BundleConfig bundleConfig) {
        if (isFinishing()) {
            return;
        }
        ReactManager.getInstance().startReactApplication(new ReactAppHost(getApplication(), new EcoBridgePackage(this)), reactView, bundleConfig);
        ReactInstanceManager manager = reactView.getReactView().getReactInstanceManager();
        if (manager != null && !reactInstanceManagers.contains(manager)) {
            reactInstanceManagers.add(manager);
            manager.onHostResume(this, this);
        }
    }

    @Override
    public List<ReactView> getReactViews() {
        return reactViews;
    }

    @Override
    public List<ReactInstanceManager> getReactInstanceManagers() {
        return reactInstanceManagers;
    }

    @Override
    public boolean hasInstance() {
        return !reactInstanceManagers.isEmpty();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHandler.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleHandler.onPause();
    }

    @Override
    protected void onDestroy() {
        if (producer != null) {
            producer.cancel();
        }
        lifecycleHandler.onDestroy();
        super.onDestroy();
    }

    /**
     * 有 React 实例时先通知 JS（OnBackPressEvent），再交给实例处理返回（JS 不处理时回到 invokeDefaultOnBackPressed）
     */
    @Override
    public void onBackPressed() {
        if (lifecycleHandler.onBackPressed()) {
            for (ReactInstanceManager manager : new ArrayList<ReactInstanceManager>(reactInstanceManagers)) {
                manager.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return lifecycleHandler.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycleHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (!lifecycleHandler.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }
}
