// Stand-in for ShareSDK by Mob (not served by any registry): hook to restyle the web authorisation page.
package cn.sharesdk.framework.authorize;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.TitleLayout;

/** The page calls setup(...) with its views, then onCreate(); subclasses restyle them. */
public class AuthorizeAdapter {
    private Activity activity;
    private TitleLayout titleLayout;
    private RelativeLayout bodyView;
    private boolean logoHidden;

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

    public void hideShareSDKLogo() {
        logoHidden = true;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }
}
