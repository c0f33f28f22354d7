/*
 * Builds and updates the "load more" footer of a list: it inflates the footer layout and sets its
 * text and progress spinner for each loading state.
 */
package com.oblatia.ecobase.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatia.ecobase.R;
import com.oblatia.sdk.core.StringUtils2;

public class EcoListviewFooterHelper {

    public static enum ListViewFooterState {
        NORMAL, LOADING, COMPLETE, ERROR,SHOW_IMG
    }

    public static View createFooterView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.eco_listfooter_more, null, false);
    }

    /**
     * Inflates with a null root, so the returned view has no parent layout params until the list
     * adds it.
     */
    public static View createFooterView(LayoutInflater inflater,int layout_id) {
        return inflater.inflate(layout_id, null);
    }


    /**
     * Shows the footer and its text first, then sets the text and spinner for the given state; an
     * empty message falls back to that state's default text. SHOW_IMG matches no branch, so only
     * the visibility changes and the earlier text and spinner stay as they are. A footer without
     * these ids fails on the null views; the exception is caught and printed.
     */
    public static void updateFooterState(View footerView, ListViewFooterState state, String message) {
        try {
            TextView loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
            ProgressBar pb = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
            footerView.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.VISIBLE);

            if (state == ListViewFooterState.NORMAL) {
                loadMoreText.setText("");
                pb.setVisibility(View.INVISIBLE);
            } else if (state == ListViewFooterState.LOADING) {
                if (StringUtils2.isEmpty(message)) {
                    loadMoreText.setText("正在加载更多...");
                } else {
                    loadMoreText.setText(message);
                }
                pb.setVisibility(View.VISIBLE);
            } else if (state == ListViewFooterState.COMPLETE) {
                if (StringUtils2.isEmpty(message)) {
                    loadMoreText.setText("没有更多数据啦~");
                } else {
                    loadMoreText.setText(message);
                }
                pb.setVisibility(View.INVISIBLE);
            } else if (state == ListViewFooterState.ERROR) {
                if (StringUtils2.isEmpty(message)) {
                    loadMoreText.setText("加载失败！");
                } else {
                    loadMoreText.setText(message);
                }
                pb.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
