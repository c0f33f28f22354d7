package com.oblatia.framework.ui.base;

import com.oblatia.framework.base.FrameworkManager;

/**
 * Base of the app's managers, which make HTTP requests with their own protocol
 * (getHttpBizProtocol).
 */
public abstract class VelmefenManager extends FrameworkManager {
}
