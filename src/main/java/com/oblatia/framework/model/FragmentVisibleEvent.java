package com.oblatia.framework.model;

/**
 * EventBus event: a fragment became visible.
 */
public class FragmentVisibleEvent {
    private final String fragmentName;

    public FragmentVisibleEvent(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public String getFragmentName() {
        return fragmentName;
    }
}
