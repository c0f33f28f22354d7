/*
 * Callback that receives the title a WebView page reports, with its view.
 */
package com.dalvatia;

import android.webkit.WebView;

public interface WebPageListener
{
    public void onReceivedTitle(final WebView view, final String title);
}
