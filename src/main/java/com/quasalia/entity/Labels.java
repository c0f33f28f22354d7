/*
 * Holds two FirstLabel lists, navigator and label, and returns the same list objects it was given,
 * with no copying or null checks.
 */
package com.quasalia.entity;

import java.util.List;

public class Labels {
    private List<FirstLabel> navigator;
    private List<FirstLabel> label;

    public List<FirstLabel> getNavigator() {
        return navigator;
    }

    public void setNavigator(List<FirstLabel> navigator) {
        this.navigator = navigator;
    }

    public List<FirstLabel> getLabel() {
        return label;
    }

    public void setLabel(List<FirstLabel> label) {
        this.label = label;
    }
}
