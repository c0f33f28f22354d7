/*
 * Extends BaseEntry with a result list of MallGroup entries, each holding the Mall entries for one
 * FirstCode.
 */
package com.quasalia.entity;

import com.talvotix.entity.BaseEntry;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class MallList extends BaseEntry {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<MallGroup> result;

    public List<MallGroup> getResult() {
        return result;
    }

    public void setResult(List<MallGroup> result) {
        this.result = result;
    }
}
