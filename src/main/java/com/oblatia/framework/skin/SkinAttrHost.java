package com.oblatia.framework.skin;

import android.view.View;

import com.oblatia.framework.skin.attr.MutableAttr;

import java.util.List;

/**
 * A page whose views follow the skin, including views added in code.
 */
public interface SkinAttrHost {
    void addRuntimeView(View view, List<MutableAttr> mutableAttrs);

    MutableAttr createMutableAttr(String attrName, int resId);
}
