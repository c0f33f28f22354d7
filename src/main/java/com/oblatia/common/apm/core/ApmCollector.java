package com.oblatia.common.apm.core;

import com.oblatia.common.apm.db.MetricsBaseBean;
import com.oblatia.common.apm.device.ApmLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 收集 APM 事件：交给已注册的接收方（如数据库），同时在内存里保留最近的事件
 */
public class ApmCollector {

    /** 内存中最多保留的事件数 */
    private static final int MAX_PENDING = 200;

    public interface EventSink {
        void onEvent(MetricsBaseBean bean);
    }

    private static final ApmCollector INSTANCE = new ApmCollector();

    private final LinkedList<MetricsBaseBean> pending = new LinkedList<MetricsBaseBean>();
    private final List<EventSink> sinks = new CopyOnWriteArrayList<EventSink>();

    public static ApmCollector getInstance() {
        return INSTANCE;
    }

    public void addSink(EventSink sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void removeSink(EventSink sink) {
        sinks.remove(sink);
    }

    public void onEvent(MetricsBaseBean bean) {
        if (bean == null) {
            return;
        }
        ApmLog.d(bean);
        synchronized (pending) {
            pending.add(bean);
            while (pending.size() > MAX_PENDING) {
                pending.removeFirst();
            }
        }
        for (EventSink sink : sinks) {
            try {
                sink.onEvent(bean);
            } catch (Exception e) {
                ApmLog.error("apm sink fail: " + e);
            }
        }
    }

    /**
     * 取出并清空内存中的事件
     */
    public List<MetricsBaseBean> drain() {
        synchronized (pending) {
            List<MetricsBaseBean> list = new ArrayList<MetricsBaseBean>(pending);
            pending.clear();
            return list;
        }
    }
}
