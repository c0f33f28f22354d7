/*
 * Holds a fixed, static table from event keys to the fully qualified class names of the receivers
 * registered for each event. The static initializer fills the table once, when the class is first
 * loaded. getMap hands back that same shared map, so all callers read, and can change, one
 * mapping.
 */
package com.quavolix.anna.inject.support;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 事件与 receiver 类名列表的映射
 */
public class AnnaInjectMetas {

    /**
     * Keys are event names with a leading "** " marker, and lookups must match the whole string
     * exactly. Each value keeps its receiver names in the order they were added.
     */
    public static HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();


    static {


        ArrayList<String> array_1 = new ArrayList<String>();
        array_1.add("com.quavolix.wukong.receiver.OnItemLongClickReceiver");
        map.put("** onItemLongClick",array_1);

        ArrayList<String> array_2 = new ArrayList<String>();
        array_2.add("com.quavolix.wukong.receiver.OnCheckedChangedReceiver");
        map.put("** onCheckedChanged",array_2);

        ArrayList<String> array_3 = new ArrayList<String>();
        array_3.add("com.quasalia.ui.usopp.UsoppJsEventReceiver");
        map.put("** statistics",array_3);

        ArrayList<String> array_4 = new ArrayList<String>();
        array_4.add("com.quavolix.wukong.receiver.OnItemClickReceiver");
        map.put("** onItemClick",array_4);

        ArrayList<String> array_5 = new ArrayList<String>();
        array_5.add("com.oblatia.framework.ui.trace.OnSwitchButtonCheckReceiver");
        map.put("** onSwitchButtonCheck",array_5);

        ArrayList<String> array_6 = new ArrayList<String>();
        array_6.add("com.quavolix.wukong.receiver.OnLongClickReceiver");
        map.put("** onLongClick",array_6);

        ArrayList<String> array_7 = new ArrayList<String>();
        array_7.add("com.quavolix.wukong.receiver.OnItemSelectedReceiver");
        map.put("** onItemSelected",array_7);

        ArrayList<String> array_8 = new ArrayList<String>();
        array_8.add("com.oblatia.framework.ui.trace.OnPullRrefreshReceiver");
        map.put("** onPullRefresh",array_8);

        ArrayList<String> array_9 = new ArrayList<String>();
        array_9.add("com.quasalia.ui.usopp.UsoppAdClickReceiver");
        map.put("** reportAdClick",array_9);

        ArrayList<String> array_10 = new ArrayList<String>();
        array_10.add("com.quavolix.wukong.receiver.OnClickReceiver");
        // onClick is the only key with two receivers, and its list order follows the add order,
        // with OnClickReceiver first.
        array_10.add("com.quasalia.ui.usopp.UsoppReceiver");
        map.put("** onClick",array_10);

    }

    /**
     * Instance accessor that returns the static map itself, not a copy, so changes made through it
     * are visible to every reader.
     */
    public HashMap<String, ArrayList<String>> getMap(){
        return map;
    }
}
