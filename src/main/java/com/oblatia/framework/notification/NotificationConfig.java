/*
 * Holds the settings for one status-bar notification: display style, priority, importance, channel
 * id, name and group, title, content, ticker text, and the enabled, ongoing and auto-cancel flags.
 * Callers get a Builder from newBuilder(), chain its setters, and call build(). The private
 * constructor then copies every Builder field through the matching public setter. The Builder
 * keeps its own copy of each value, so changing it after build() leaves configs already built
 * untouched. The public setters still let a built config be changed in place. Both newBuilder()
 * and build() first ask the Robust PatchProxy whether a loaded patch replaces them.
 */
package com.oblatia.framework.notification;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 通知栏配置实体类
 */
public class NotificationConfig {
    /**
     * Consulted by the PatchProxy.proxy calls in this class; when the patch it points to supports
     * a call, the patched result is returned and the normal body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 控件样式
     */
    private int style;
    /**
     * The constructor always overwrites these with the Builder's values, which start from the same
     * defaults, so a config built without the channel setters ends up with these three strings.
     */
    private String channelId = "00001";
    private String channelName = "默认";
    private String channelGroup = "状态栏";
    /**
     * Content and ticker stay null unless the Builder sets them.
     */
    private String content;
    private String ticker;
    /**
     * 优先级
     */
    private int priority;
    /**
     * 通知栏的重要程度
     */
    private int importance;
    private boolean enabled;//是否启用通知
    private String title;//标题
    private boolean ongoing;//是否常驻
    private boolean autoCancel;//点击后是否消失

    /**
     * Private, so from outside this class newBuilder().build() is the only way to get an instance.
     * No value is checked, so null strings and a zero priority or importance pass straight
     * through.
     */
    private NotificationConfig(Builder builder) {
        setStyle(builder.style);
        setPriority(builder.priority);
        setImportance(builder.importance);
        setEnabled(builder.enabled);
        setTitle(builder.title);
        setOngoing(builder.ongoing);
        setAutoCancel(builder.autoCancel);
        setChannelId(builder.channelId);
        setChannelName(builder.channelName);
        setChannelGroup(builder.channelGroup);
        setContent(builder.content);
        setTicker(builder.ticker);
    }

    /**
     * Returns a fresh Builder on each call unless a Robust patch supplies one; the Builder
     * constructor is private, so outside code must come through here.
     */
    public static Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 13152, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        return new Builder();
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelGroup() {
        return channelGroup;
    }

    public void setChannelGroup(String channelGroup) {
        this.channelGroup = channelGroup;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    /**
     * Mutable builder whose setters return this so calls chain, e.g.
     * newBuilder().setTitle(t).setOngoing(true).build(). Fields never set keep Java defaults (0,
     * false, null), except the three channel strings.
     */
    public final static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * 控件样式
         */
        private int style;
        /**
         * Same defaults as the outer class's channel fields; they reach the built config unless
         * setChannelId, setChannelName or setChannelGroup replace them.
         */
        private String channelId = "00001";
        private String channelName = "默认";
        private String channelGroup = "状态栏";
        private String content;
        private String ticker;

        /**
         * 优先级
         */
        private int priority;
        /**
         * 通知栏的重要程度
         */
        private int importance;
        private boolean enabled;//是否启用通知
        private String title;//标题
        private boolean ongoing;//是否常驻
        private boolean autoCancel;//点击后是否消失

        private Builder() {
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setImportance(int importance) {
            this.importance = importance;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            this.ongoing = ongoing;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setChannelGroup(String channelGroup) {
            this.channelGroup = channelGroup;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTicker(String ticker) {
            this.ticker = ticker;
            return this;
        }

        /**
         * Each call makes a new NotificationConfig from the Builder's current values, so one
         * Builder can produce several configs, and later setter calls affect only configs built
         * afterward.
         */
        public NotificationConfig build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13153, new Class[0], NotificationConfig.class);
            if (proxyResult.isSupported) {
                return (NotificationConfig) proxyResult.result;
            }
            return new NotificationConfig(this);
        }
    }
}
