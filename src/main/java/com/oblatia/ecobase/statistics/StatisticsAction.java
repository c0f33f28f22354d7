/*
 * One statistics action: priority, page code, event id, source, type and a mutable extras map,
 * plus two action-type strings.
 */
package com.oblatia.ecobase.statistics;

import java.util.Map;

public interface StatisticsAction {
	public final static String ACTION_ADD = "sa_action_add";
	public final static String ACTION_SEND = "sa_action_send";

    int getPriority();
    String getPageCode();
    String getEventId();
    String getSource();
    String getActionType();
    Map<String, Object> getExtras();
    void putExtras(Map<String, Object> map);
}
