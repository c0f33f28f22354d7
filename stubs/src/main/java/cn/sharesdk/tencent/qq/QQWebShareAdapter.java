// Stand-in for ShareSDK by Mob (not served by any registry): hook to restyle the QQ web share page.
package cn.sharesdk.tencent.qq;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.TitleLayout;

/** The page calls setup(...) with its views, then onCreate(); subclasses restyle them. */
public class QQWebShareAdapter {
    private Activity activity;
    private TitleLayout titleLayout;
    private RelativeLayout bodyView;

    public void setup(Activity activity, TitleLayout titleLayout, RelativeLayout bodyView) {
        this.activity = activity;
        this.titleLayout = titleLayout;
        this.bodyView = bodyView;
    }

    public void onCreate() {
    }

    public Activity getActivity() {
        return activity;
    }

    public TitleLayout getTitleLayout() {
        return titleLayout;
    }

    public RelativeLayout getBodyView() {
        return bodyView;
    }
}
