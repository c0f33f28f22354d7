/*
 * Holds the data for one custom tab (id, title, unread count, mode, flags, extras and an icon
 * source) plus a TabHolder that links it to the tab's views once they exist. The update methods
 * work through that holder, changing the container's background, the label's text color or the
 * icon image in place. setHolder must therefore be called before them; a forced updateIcon has the
 * same need. Plain getters and setters expose the remaining data.
 */
package com.oblatia.framework.ui.widgets.tab;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.TipBubble;

/**
 * 自定义Tab
 */
public class TabItem {
    /**
     * Patch hook for the update methods; when it handles a call, that method's body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /** 编号 */
    private int id;
    /** 标题 */
    private String title;
    /** 未读数 */
    private int count;
    /** 模式 */
    private int mode;
    /**
     * 标签
     */
    private int flags;

    /**
     * 附加数据
     */
    private Bundle extras;
    /**
     * 图标来源
     */
    private TabIconSource iconSource;
    /** 持有者 */
    private TabHolder holder;

    /**
     * Builds a tab with no icon source; mode is stored as given and flags stay 0.
     */
    public TabItem(String title, int id, int count, int mode) {
        this.title = title;
        this.id = id;
        this.count = count;
        this.mode = mode;
    }

    /**
     * Tabs built with an icon source always get mode 0, the same value updateIcon sets.
     */
    public TabItem(String title, int id, int count, TabIconSource iconSource) {
        this(title, id, count, 0);
        this.iconSource = iconSource;
    }

    /**
     * Like the four-argument mode constructor, but it also sets flags; iconSource stays null.
     */
    public TabItem(String title, int id, int count, int mode, int flags) {
        this.title = title;
        this.id = id;
        this.count = count;
        this.mode = mode;
        this.flags = flags;
    }

    public TabItem(String title, int id, int count, TabIconSource iconSource, int flags) {
        this(title, id, count, 0, flags);
        this.iconSource = iconSource;
    }

    /**
     * 更新图标
     *
     * @param force   true强制更新
     */
    public void updateIcon(TabIconSource iconSrc, boolean force) {
        if (PatchProxy.proxy(new Object[]{iconSrc, new Byte(force ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17845, new Class[]{TabIconSource.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Mode is reset to 0 whenever the icon source is replaced, forced or not.
        mode = 0;
        this.iconSource = iconSrc;
        // Without force only the stored source changes, and the shown image is left as it is.
        if (force) {
            TabHolder holder = getHolder();
            // getIconSource() now returns iconSrc, so a null source skips the view update; the
            // holder itself must be non-null here.
            if (getIconSource() != null && holder.getContainer() != null) {
                StateListDrawable icon = iconSrc.getDrawable();
                ImageView iconView = holder.getContainer().findViewById(R.id.tab_widget_icon);
                // The cast requires the icon view's parent to use margin layout params; the top
                // margin is set to 10 pixels, not dp.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
                layoutParams.setMargins(0, 10, 0, 0);
                iconView.setLayoutParams(layoutParams);
                // CENTER_INSIDE scales the drawable down only when it is larger than the view,
                // never up.
                iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iconView.setImageDrawable(icon);
                iconView.invalidate();
            }
        }
    }

    /**
     * 更新tab item背景色
     *
     * @param newDrawable the new background
     */
    public void setBackground(Drawable newDrawable) {
        if (PatchProxy.proxy(new Object[]{newDrawable}, this, patchRedirect, false, 17846, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requires a holder; a holder whose container is null leaves the background unchanged.
        TabHolder holder = getHolder();
        View container = holder.getContainer();
        if (container != null) {
            container.setBackgroundDrawable(newDrawable);
        }
    }

    /**
     * 更新tab item文字颜色
     */
    public void setTextColor(ColorStateList textColorStateList) {
        if (PatchProxy.proxy(new Object[]{textColorStateList}, this, patchRedirect, false, 17847, new Class[]{ColorStateList.class}, Void.TYPE).isSupported) {
            return;
        }
        TabHolder holder = getHolder();
        // A holder without a label leaves the text color unchanged.
        TextView tabLabel = holder.getLabel();
        if (tabLabel != null) {
            tabLabel.setTextColor(textColorStateList);
        }
    }

    /**
     * tab item持久化的视图
     */
    public static class TabHolder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Stores the tab's root view, label and TipBubble exactly as given; the update methods
         * above check container and label for null before using them.
         */
        public TabHolder(View view, TextView label, TipBubble bubble) {
            this.container = view;
            this.label = label;
            this.bubble = bubble;
        }

        private View container;
        private TextView label;
        private TipBubble bubble;

        public View getContainer() {
            return container;
        }

        public void setContainer(View container) {
            this.container = container;
        }

        public TextView getLabel() {
            return label;
        }

        public void setLabel(TextView label) {
            this.label = label;
        }

        public TipBubble getBubble() {
            return bubble;
        }

        public void setBubble(TipBubble bubble) {
            this.bubble = bubble;
        }
    }

    // --------------------------------------------------------------------
    //
    // Getter&Setter
    //
    // --------------------------------------------------------------------

    public int getId() {
        return id;
    }

    /**
     * Count is set only by the constructors; no setter changes it.
     */
    public int getCount() {
        return count;
    }

    /**
     * Mode changes only through updateIcon, which sets it to 0.
     */
    public int getMode() {
        return mode;
    }

    public TabIconSource getIconSource() {
        return iconSource;
    }

    public void setIconSource(TabIconSource iconSrc) {
        this.iconSource = iconSrc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * Null until setHolder is called.
     */
    public TabHolder getHolder() {
        return holder;
    }

    public void setHolder(TabHolder holder) {
        this.holder = holder;
    }
}
