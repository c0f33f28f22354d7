package com.oblatia.framework.ui.webview;

/**
 * The Bailian (Ali TAE) authorisation helper an app registers with AliTaeUtilSingleton.
 */
public interface AliTaeUtilDelegate {
}
