package com.quasalia.entity;

import java.util.List;

/** Recommended malls reply. */
public class RecommendMalls extends BaseEntry {
    private List<Mall> malls;

    public List<Mall> getMalls() {
        return malls;
    }

    public void setMalls(List<Mall> malls) {
        this.malls = malls;
    }
}
