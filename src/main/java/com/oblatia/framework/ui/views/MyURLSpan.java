/*
 * A ClickableSpan that, when tapped, posts a NamedEvent carrying its url and event type on the
 * default EventBus. It draws its text in a given color resource, or red by default, with no
 * underline and a cleared background.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.event.NamedEvent;

import de.greenrobot.event.EventBus;

public class MyURLSpan extends ClickableSpan {
    private String url;
    private int eventType;
    private int linkColor;
    private Context context;

    /**
     * URLSpan类的构造函数
     *
     * @param context   上下文
     * @param url       需要进行点击操作的url
     * @param eventType 此次点击事件的类型
     * @param linkColor url文字的颜色，
     */
    public MyURLSpan(Context context, String url, int eventType, int linkColor) {
        this.context = context;
        this.url = url;
        this.eventType = eventType;
        this.linkColor = linkColor;
    }

    /**
     * 本方法只在点击事件（按下和抬起之间没有滚动）中使用，
     * 通过事件总线发送url及事件类型
     * 注意，如果滚动，不会调用此方法
     */
    public void onClick(View widget) {
        try {
            // Any exception from posting is caught and printed, so it does not reach the touch
            // handling that called onClick.
            EventBus.getDefault().post(new NamedEvent(url, eventType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //用于设置文字的颜色属性及样式。
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // linkColor is used as a color resource id. A value above zero is looked up, and zero or
        // below falls back to red_a.
        if (linkColor > 0) {
            ds.setColor(context.getResources().getColor(linkColor));
        } else {
            ds.setColor(context.getResources().getColor(R.color.red_a));
        }
        // 修改背景色
        ds.bgColor = 0;
        // 设置是否需要下划线
        ds.setUnderlineText(false);
    }
}
