package com.oblatia.ecomain.ui.classify;

import android.os.Bundle;

import com.oblatia.ecobase.ui.EcoBaseFragment;

/**
 * Page of the classify pager at one position.
 */
public class DefaultFragment extends EcoBaseFragment {

    public static DefaultFragment newInstance(int position) {
        DefaultFragment fragment = new DefaultFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
}
