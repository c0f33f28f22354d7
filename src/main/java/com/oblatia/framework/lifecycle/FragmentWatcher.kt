/*
 * Fans each fragment lifecycle callback out to every FragmentListener registered with this
 * watcher. Listeners live in a copy-on-write list. addFragmentWatcher accepts them only on the
 * main thread and turns away nulls and duplicates, while removeFragmentWatcher has no thread
 * check. Each dispatch method walks the listeners in the order they were added and catches any one
 * listener's Exception, so the rest still run. Every method first calls PatchProxy.proxy; if that
 * reports isSupported, the method returns at once with the proxy's result, where it has one, and
 * its own body is skipped.
 */
package com.oblatia.framework.lifecycle

import android.os.Bundle
import android.os.Looper
import android.support.v4.app.Fragment
import android.util.Log
import android.widget.Toast
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.core.ApplicationHolder
import java.util.concurrent.CopyOnWriteArrayList

class FragmentWatcher : FragmentListener {
    /**
     * Copy-on-write, so single add, remove and contains calls are atomic and each dispatch
     * iterates a stable snapshot.
     */
    private val listeners = CopyOnWriteArrayList<FragmentListener>()


    override fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) {
        // If isSupported, no listener is called. Otherwise each listener receives onCreate in
        // turn, and an Exception it throws is printed rather than propagated, so a failing
        // listener cannot stop later ones from being told.
        if (PatchProxy.proxy(arrayOf(fragment, savedInstanceState), this, changeQuickRedirect, false, 13086, arrayOf(Fragment::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        for (listener: FragmentListener in listeners) {
            try {
                listener.onCreate(fragment, savedInstanceState)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Same dispatch pattern as onCreate: proxy check first, then every listener in order, with
     * per-listener exception isolation.
     */
    override fun onResume(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 13087, arrayOf(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        for (listener: FragmentListener in listeners) {
            try {
                listener.onResume(fragment)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun onPause(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 13088, arrayOf(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        for (listener: FragmentListener in listeners) {
            try {
                listener.onPause(fragment)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun onStart(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 13089, arrayOf(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        for (listener: FragmentListener in listeners) {
            try {
                listener.onStart(fragment)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun onStop(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 13090, arrayOf(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        for (listener: FragmentListener in listeners) {
            try {
                listener.onStop(fragment)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * The callback keeps the onDestory spelling from FragmentListener; it is dispatched like the
     * others.
     */
    override fun onDestory(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 13091, arrayOf(Fragment::class.java), Void.TYPE).isSupported) {
            return
        }
        for (listener: FragmentListener in listeners) {
            try {
                listener.onDestory(fragment)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Returns true only when the listener was newly added. A call off the main thread returns
     * false before the null check is reached.
     */
    fun addFragmentWatcher(listener: FragmentListener?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 13092, arrayOf(FragmentListener::class.java), Boolean::class.java)
        if (patch.isSupported) return patch.result as Boolean
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            Log.e(getTag(), "禁止在线程调用addFragmentWatcher")
            // The Toast is shown only when an application context exists and ConfigManager reports
            // debug; the error log is written in every case.
            if (ApplicationHolder.getContext() != null && ConfigManager.getInstance(ApplicationHolder.getContext()).isDebug()) {
                Toast.makeText(ApplicationHolder.getContext(), "禁止在线程调用addFragmentWatcher", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        if (listener == null) {
            return false
        }
        // contains compares with equals, so a listener equal to one already registered leaves the
        // list unchanged and yields false.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            return true
        }
        return false
    }

    /**
     * Returns true only when the listener was present and its first match was removed; null or an
     * unregistered listener gives false.
     */
    fun removeFragmentWatcher(listener: FragmentListener?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 13093, arrayOf(FragmentListener::class.java), Boolean::class.java)
        if (patch.isSupported) return patch.result as Boolean
        if (listener == null) {
            return false
        }
        return if (listeners.contains(listener)) {
            listeners.remove(listener)
            true
        } else {
            false
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val TAG: String = "FragmentWatcher"
        /**
         * Returns TAG unless the proxy supplies a String; used as the tag for the off-main-thread
         * error log.
         */
        fun getTag(): String {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13094, arrayOf<Class<*>>(), String::class.java)
            if (patch.isSupported) return patch.result as String
            return TAG
        }
    }
}
