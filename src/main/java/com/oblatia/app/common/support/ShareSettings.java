package com.oblatia.app.common.support;

/**
 * Marks the class that serves the app's share settings (registered through BeanRegistry).
 */
public interface ShareSettings {
}
