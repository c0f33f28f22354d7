/*
 * Layout inflater factory that is bound to a page id and can be released.
 */
package com.oblatia.ecobase.statistics.skin;

import android.support.v4.view.LayoutInflaterFactory;

public interface SkinAwareFactory extends LayoutInflaterFactory{

    /**
     * 设置页面ID
     */
    void setPageKey(String pageKey);

    void release();

}
