/*
 * Callback whose one method receives an Android View.
 */
package com.oblatia.ecobase.callback;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View ele);
}
