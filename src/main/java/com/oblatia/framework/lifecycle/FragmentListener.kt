/*
 * Callbacks for six fragment lifecycle events, each given the Fragment; onCreate also gets a
 * nullable saved-state Bundle.
 */
package com.oblatia.framework.lifecycle

import android.os.Bundle
import android.support.v4.app.Fragment

interface FragmentListener {
    fun onCreate(fragment: Fragment, savedInstanceState: Bundle?)
    fun onResume(fragment: Fragment)
    fun onPause(fragment: Fragment)
    fun onStart(fragment: Fragment)
    fun onStop(fragment: Fragment)
    fun onDestory(fragment: Fragment)
}
