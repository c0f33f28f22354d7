/*
 * Carries the ProtocolParams client that an uploader is built with, and can be created only
 * through the nested Builder because the constructor is private. builder() and build() each run a
 * registered patch through PatchProxy first, and return its result instead of a new object when
 * one applies.
 */
package com.oblatia.framework.imageuploader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.http.ProtocolParams;

public class UploadConfig {
    public static ChangeQuickRedirect patchRedirect;
    private ProtocolParams client;

    public ProtocolParams getClient() {
        return client;
    }

    /**
     * The client stays replaceable after build(), so the builder does not freeze the config.
     */
    public void setClient(ProtocolParams client) {
        this.client = client;
    }

    private UploadConfig(Builder builder) {
        client = builder.client;
    }

    public static Builder builder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 12813, new Class[0], Builder.class);
        return proxyResult.isSupported ? (Builder) proxyResult.result : new Builder();
    }

    public static final class Builder {
        public static ChangeQuickRedirect patchRedirect;
        private ProtocolParams client;


        private Builder() {
        }

        public Builder client(ProtocolParams val) {
            client = val;
            return this;
        }

        public UploadConfig build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12814, new Class[0], UploadConfig.class);
            return proxyResult.isSupported ? (UploadConfig) proxyResult.result : new UploadConfig(this);
        }
    }
}
