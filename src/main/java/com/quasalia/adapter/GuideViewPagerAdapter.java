/*
 * Supplies the pages of a welcome guide through ViewListPagerAdapter's getView, reusing a page and
 * its WelcomeViewHolder when a convertView is passed. bindWelcome picks a background for pages 0
 * to 2. Only page 2 gets a click handler on its open button, which starts MainActivity with a
 * "welcome" extra and finishes the hosting activity.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.ui.MainActivity;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class GuideViewPagerAdapter extends ViewListPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private LayoutInflater inflater;

    public GuideViewPagerAdapter(Activity activity, ArrayList<View> listViews) {
        super(listViews);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // When a patch accepts the call, its view is returned and nothing is inflated.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, container}, this, changeQuickRedirect, false, 425, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        WelcomeViewHolder welcomeViewHolder;
        View pageView;
        // A new page is inflated with its holder stored as the tag, and a reused page gets its
        // holder back from that tag. Every view given back as convertView must therefore have come
        // from this method.
        if (convertView == null) {
            pageView = inflater.inflate(R.layout.item_welcom, null);
            welcomeViewHolder = new WelcomeViewHolder(pageView);
            pageView.setTag(welcomeViewHolder);
        } else {
            welcomeViewHolder = (WelcomeViewHolder) convertView.getTag();
            pageView = convertView;
        }
        bindWelcome(position, welcomeViewHolder);
        return pageView;
    }

    private void bindWelcome(int position, WelcomeViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), viewHolder}, this, changeQuickRedirect, false, 426, new Class[]{Integer.TYPE, WelcomeViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Positions outside 0 to 2 match no case and leave the page's image and button as they
        // were.
        switch (position) {
            case 0:
                viewHolder.welcomeImage.setBackgroundResource(R.drawable.welcome_first);
                break;
            case 1:
                viewHolder.welcomeImage.setBackgroundResource(R.drawable.welcome_second);
                break;
            case 2:
                viewHolder.welcomeImage.setBackgroundResource(R.drawable.welcome_third);
                // Only the third page sets a listener on openButton.
                viewHolder.openButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When onMethodEnter returns true, onIntercept is called and the click
                        // does nothing more; otherwise each return path first calls onMethodExit.
                        if (AnnaReceiver.onMethodEnter("com.quasalia.adapter.GuideViewPagerAdapter$1", this, "onClick", new Object[]{v}, "V")) {
                            AnnaReceiver.onIntercept("com.quasalia.adapter.GuideViewPagerAdapter$1", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 427, new Class[]{View.class}, Void.TYPE).isSupported) {
                            AnnaReceiver.onMethodExit("com.quasalia.adapter.GuideViewPagerAdapter$1", this, "onClick", new Object[]{v}, "V");
                            return;
                        }
                        // Starts MainActivity from the application context with the "welcome"
                        // extra, then finishes the guide activity so it leaves the back stack.
                        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                        intent.putExtra("welcome", "welcome");
                        activity.startActivity(intent);
                        activity.finish();
                        AnnaReceiver.onMethodExit("com.quasalia.adapter.GuideViewPagerAdapter$1", this, "onClick", new Object[]{v}, "V");
                    }
                });
                break;
        }
    }

    /**
     * Static, so it keeps no reference to the adapter; it caches the two views that bindWelcome
     * changes.
     */
    private static class WelcomeViewHolder {
        public ImageView welcomeImage;
        public TextView openButton;

        public WelcomeViewHolder(View view) {
            welcomeImage = (ImageView) view.findViewById(R.id.iv_welcom);
            openButton = (TextView) view.findViewById(R.id.tv_open);
        }
    }
}
