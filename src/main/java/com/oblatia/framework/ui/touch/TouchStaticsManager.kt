/*
 * Samples touch-down positions and reports them as a /touch_statics stat event. Reporting is gated
 * by a stored on/off switch, a percentage rate and a match on the user id's last digit.
 * handleTouch reacts only to ACTION_DOWN, captures the raw coordinates and hands the rest to
 * TaskDispatcher. The task loads the JSON config from DoorPrefs once, caches the switch, rate, id,
 * user id digit and one random draw in fields, and then decides whether this touch is reported. A
 * reported touch has its coordinates rescaled by scaleToScreen and is sent with the current page
 * name. One shared instance is reached through getInstance.
 */
package com.oblatia.framework.ui.touch

import android.content.Context
import android.view.MotionEvent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.oblatia.app.common.door.DoorPrefs
import com.oblatia.framework.core.ApplicationHolder
import com.oblatia.framework.core.FrameworkDocker
import com.oblatia.framework.lifecycle.QuavolixWatcher
import com.oblatia.framework.summer.IStat
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.sdk.common.taskold.TaskDispatcher
import com.oblatia.sdk.core.DeviceUtils2
import com.oblatia.sdk.core.Logger
import com.oblatia.sdk.core.StringUtils2
import org.json.JSONObject
import java.util.HashMap
import java.util.Random

class TouchStaticsManager {
    private var rate = 0
    private var id = 0
    /**
     * hasRate and hasId record whether the data object held the key at all, so a configured 0 is
     * told apart from an absent value.
     */
    private var hasRate = false
    private var hasId = false
    /**
     * configLoaded turns true on the first task run even when the stored config is empty.
     * touchStaticsOpen then stays false, and later down events are no longer scheduled.
     */
    private var configLoaded = false
    private var touchStaticsOpen = false

    private var userId = 0L
    /**
     * Drawn once, in the range 0 to 99, when config loads and then reused. For the life of this
     * instance a given rate therefore admits either every touch or none.
     */
    private var randomNum = 0
    private var random = Random()
    private var screenWidth = 0

    /**
     * Last character of userId as text, compared with id.toString().
     */
    private var tempLastUserId = ""


    public fun handleTouch(context: Context, ev: MotionEvent) {
        if (PatchProxy.proxy(arrayOf(context, ev), this, changeQuickRedirect, false, 15046, arrayOf(Context::class.java, MotionEvent::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                // Until config has been loaded, a task must run to load it; after that, tasks are
                // scheduled only while the switch is on.
                if (!configLoaded || touchStaticsOpen) {
                    // The coordinates are copied into locals here, so the task never reads the
                    // MotionEvent later.
                    val downRawX = ev.rawX
                    val downRawY = ev.rawY
                    TaskDispatcher.addTask(context, object : TaskDispatcher.TaskCallback {
                        override fun onExcute(): Any? {

                            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15051, arrayOf<Class<*>>(), Any::class.java)
                            if (patch.isSupported) {
                                return patch.result
                            }

                            val oldTime = System.currentTimeMillis()
                            Logger.info(getTag(), "handleTouchStatics start")
                            if (!configLoaded) {
                                configLoaded = true
                                var content = DoorPrefs.getString("open_touch_statics", context)
                                if (StringUtils2.isEmpty(content)) {
                                    return ""
                                }
                                var jsonObject = JSONObject(content)
                                // status defaults to false and rate and id to 0 when absent. The
                                // data object is optional; without it both has-flags stay false.
                                touchStaticsOpen = jsonObject.optBoolean("status", false)
                                val dataObject = jsonObject.optJSONObject("data")
                                if (dataObject != null) {
                                    this@TouchStaticsManager.hasRate = dataObject.has("rate")
                                    this@TouchStaticsManager.rate = dataObject.optInt("rate")
                                    this@TouchStaticsManager.hasId = dataObject.has("id")
                                    this@TouchStaticsManager.id = dataObject.optInt("id")
                                }
                                this@TouchStaticsManager.userId = FrameworkDocker.getInstance().getUserId()
                                // Only the last digit of the user id is compared against the configured id
                                this@TouchStaticsManager.tempLastUserId = userId.toString().substring(userId.toString().length - 1, userId.toString().length)
                                randomNum = Math.abs(random.nextInt(100))
                            }
                            Logger.info(getTag(), "isOpenTouchStics:$touchStaticsOpen==>mRate:$rate==>mId:$id")
                            if (!touchStaticsOpen) {
                                return ""
                            }
                            Logger.info(getTag(), "num:$randomNum==>numRate:$rate==>mTempLastUserId:$tempLastUserId==>hasRate:$hasRate==>hasId:$hasId")
                            // Each criterion present in the config must pass. With neither key,
                            // every touch is reported. With rate 30 only, a stored draw from 0 to
                            // 30 passes, which is 31 of the 100 values. With id 7 only, user ids
                            // ending in 7 pass. With both keys, both tests must hold.
                            if (
                                    (!hasId && !hasRate)
                                    || (!hasId && hasRate && randomNum <= rate)
                                    || (hasId && !hasRate && tempLastUserId == id.toString())
                                    || (hasId && hasRate && randomNum <= rate && tempLastUserId == id.toString())
                            ) {
                                var map = HashMap<String, Any>()
                                map.put("x", scaleToScreen(downRawX).toString())
                                map.put("y", scaleToScreen(downRawY).toString())
                                // A null activity name is sent as an empty page.
                                map.put("page", QuavolixWatcher.getInstance().getPageWatcher().getActivityName(0)?: "")
                                ProtocolInterpreter.getDefault().create(IStat::class.java).onEventGa("/touch_statics", map)
                                Logger.info(getTag(), "Touch命中，onEventGa")
                            } else {
                                Logger.info(getTag(), "Touch未命中")
                            }

                            val newTime = System.currentTimeMillis()
                            Logger.info(getTag(), "handleTouchStatics end :${newTime - oldTime}")
                            // onFinish below does nothing with its result, so returning null here
                            // or "" earlier makes no difference there.
                            return null
                        }

                        override fun onFinish(result: Any?) {
                        }
                    })
                }
            }
        } catch (e: Exception) {
            // This catch covers only the code that runs inside handleTouch itself, up to
            // scheduling the task.
            e.printStackTrace()
        }

    }

    // Maps a raw pixel coordinate onto a 375dp-wide reference screen
    private fun scaleToScreen(x: Float?): Int {
        // screenWidth is fetched once and then cached; if the fetch gives 0, it is fetched again
        // on the next call.
        val patch = PatchProxy.proxy(arrayOf(x), this, changeQuickRedirect, false, 15047, arrayOf(Float::class.javaObjectType), Int::class.java)
        if (patch.isSupported) return patch.result as Int
        if (screenWidth == 0) {
            screenWidth = DeviceUtils2.getScreenWidth(ApplicationHolder.getContext())
        }
        // Example: if pxToDip gives 180 for x and 360 for the width, the result is 180 × (375 /
        // 360) = 187.5, which toInt truncates to 187.
        return (DeviceUtils2.pxToDip(ApplicationHolder.getContext(), x!!) * (375 / (DeviceUtils2.pxToDip(ApplicationHolder.getContext(), screenWidth.toFloat()) * 1.0f))).toInt()
    }

    /**
     * The holder's instance is created on first access, and every getInstance call that is not
     * proxied returns that same object.
     */
    private object SingletonHolder {
        val instance = TouchStaticsManager()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private var TAG = "TouchStaticsManager"
        fun getTag(): String {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15048, arrayOf<Class<*>>(), String::class.java)
            if (patch.isSupported) {
                return patch.result as String
            }
            return TAG
        }
        /**
         * TAG lives in the companion, so a new tag applies to every later log line from this
         * class.
         */
        fun setTag(tag: String) {
            if (PatchProxy.proxy(arrayOf(tag), this, changeQuickRedirect, false, 15049, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            TAG = tag
        }

        fun getInstance(): TouchStaticsManager {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15050, arrayOf<Class<*>>(), TouchStaticsManager::class.java)
            if (patch.isSupported) {
                return patch.result as TouchStaticsManager
            }
            return TouchStaticsManager.SingletonHolder.instance
        }
    }

}
