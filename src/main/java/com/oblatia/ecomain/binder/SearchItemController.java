/*
 * Controller subclass of VelmefenController that runs the parent's no-argument constructor and
 * keeps the given Context privately.
 */
package com.oblatia.ecomain.binder;

import android.content.Context;

import com.oblatia.framework.ui.base.VelmefenController;

public class SearchItemController extends VelmefenController {

    private Context context;

    public SearchItemController(Context context) {
        super();
        this.context = context;
    }

}
