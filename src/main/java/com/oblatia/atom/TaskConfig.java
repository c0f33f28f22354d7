package com.oblatia.atom;

/**
 * 任务配置，由 TaskConfigParser 从 "key;value;key;value" 形式的字符串解析得到
 */
public class TaskConfig {

    /**
     * 延迟执行的毫秒数
     */
    public long delay;

    /**
     * 任务名
     */
    public String taskName;

    /**
     * 执行模式
     */
    public String mode;

    @Override
    public String toString() {
        return "TaskConfig{taskName=" + taskName + ", delay=" + delay + ", mode=" + mode + "}";
    }
}
