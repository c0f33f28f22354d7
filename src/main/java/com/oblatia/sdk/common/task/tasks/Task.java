package com.oblatia.sdk.common.task.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A unit of work of TaskManager: its own future (the pools run it directly), named by group and
 * tag. Serial tasks of one tag run one after another on their own pool.
 */
public class Task extends FutureTask {
    private static final AtomicLong ID = new AtomicLong(1);
    private final long taskId = ID.getAndIncrement();
    private final String group;
    private final String tag;
    private final long createTime = System.currentTimeMillis();
    private boolean serial;
    private boolean option;
    private boolean inheritStartTime;

    public Task(String group, String tag, Runnable runnable) {
        super(runnable, null);
        this.group = group;
        this.tag = tag;
    }

    public Task(String group, String tag, Callable<Object> callable) {
        super(callable);
        this.group = group;
        this.tag = tag;
    }

    public String getGroup() {
        return group;
    }

    public String getTag() {
        return tag;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return group + "/" + tag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isSerial() {
        return serial;
    }

    public void setSerial(boolean serial) {
        this.serial = serial;
    }

    /**
     * Priority flag set by TaskBuilder.setOption.
     */
    public boolean isOption() {
        return option;
    }

    public void setOption(boolean option) {
        this.option = option;
    }

    public boolean isInheritStartTime() {
        return inheritStartTime;
    }

    public void setInheritStartTime(boolean inheritStartTime) {
        this.inheritStartTime = inheritStartTime;
    }

    @Override
    public String toString() {
        return "Task{id=" + taskId + ", group=" + group + ", tag=" + tag + ", serial=" + serial + ", done=" + isDone() + "}";
    }
}
