package com.oblatia.framework.ui.base;

import com.oblatia.framework.base.FrameworkController;

/**
 * Base of the app's controllers: the framework controller with its task queues and requester.
 */
public class VelmefenController extends FrameworkController {
    public VelmefenController() {
        super();
    }
}
