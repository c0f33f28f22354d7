/*
 * Singleton that warms bundles ahead of use. prefetchAll reads the Application from ReactManager
 * and walks the link list held by RnLinksManager. For each link whose asset path has the query
 * prefetch=1, it builds a DiskProducer for that path and runs it. The holder class creates the
 * instance the first time it is accessed.
 */
package com.quavolix.android.react;

import android.app.Application;

import com.quavolix.android.react.info.BundleInfo;
import com.quavolix.android.react.producers.DiskProducer;
import com.quavolix.android.react.utils.CacheKeyUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class ReactPreloader {
    public static ReactPreloader getInstance() {
        return ReactPreloader.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static ReactPreloader instance;

        static {
            instance = new ReactPreloader();
        }
    }

    private ReactPreloader() {
    }

    public void prefetch(String cacheKey, String url) {
        DiskProducer fetchProducer = new DiskProducer(ReactManager.getInstance().getApplication(), url, null);
        fetchProducer.produce(null);
    }

    public void prefetchAll() {
        Application application = ReactManager.getInstance().getApplication();
        String cacheKey = CacheKeyUtils.getCacheKey(application);
        CopyOnWriteArrayList<BundleInfo> links = RnLinksManager.getInstance().getLinks();
        for (BundleInfo linkData : links) {
            if (RnLinksManager.getInstance().isPrefetch(linkData.getAssetPath())) {
                prefetch(cacheKey, linkData.getAssetPath());
            }
        }
    }
}
