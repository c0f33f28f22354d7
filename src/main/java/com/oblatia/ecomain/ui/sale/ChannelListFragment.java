package com.oblatia.ecomain.ui.sale;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblatia.ecobase.model.SaleChannelTypeDo;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of all sale channels under the sale title bar; picking one goes to the
 * Controller, which also closes the list.
 */
public class ChannelListFragment extends Fragment {
    private final List<SaleChannelTypeDo> channels = new ArrayList<>();
    private Controller controller;
    private LinearLayout listLayout;

    public interface Controller {
        void onChannelSelected(int position, SaleChannelTypeDo channel);

        void onDismiss();
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    public void setChannels(List<SaleChannelTypeDo> list) {
        channels.clear();
        if (list != null) {
            channels.addAll(list);
        }
        fill();
    }

    public void updateChannels(List<SaleChannelTypeDo> list) {
        setChannels(list);
    }

    public void setArgs(Bundle args) {
        if (!isStateSaved()) {
            setArguments(args);
        }
    }

    public void dismiss() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (controller != null) {
            controller.onDismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        listLayout = new LinearLayout(inflater.getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        fill();
        return scrollView;
    }

    private void fill() {
        if (listLayout == null) {
            return;
        }
        listLayout.removeAllViews();
        for (int i = 0; i < channels.size(); i++) {
            final int position = i;
            final SaleChannelTypeDo channel = channels.get(i);
            TextView item = new TextView(listLayout.getContext());
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(32, 24, 32, 24);
            item.setText(channel.channel_name);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controller != null) {
                        controller.onChannelSelected(position, channel);
                    }
                    dismiss();
                }
            });
            listLayout.addView(item);
        }
    }
}
