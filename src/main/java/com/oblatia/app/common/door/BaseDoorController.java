/*
 * Base class for door controllers. Subclasses implement dispatch, which takes a protocol name, a
 * JSON payload and a block flag.
 */
package com.oblatia.app.common.door;

import android.content.Context;

import com.oblatia.framework.core.FrameworkDocker;

import org.json.JSONObject;

/**
 * 类描述:门的基类
 */
public abstract class BaseDoorController {
    public final static String DOOR_BASE_CONTROLLER_NAME = "DoorBaseController";
    /**
     * Each instance reads this once at construction from the framework's user id, cast to int.
     */
    public int version = (int) FrameworkDocker.getInstance().getUserId();

    public abstract void dispatch(Context context, String protocol,
                                  JSONObject jsonObject, boolean block);

}
