/*
 * Holds the two switches read by QaTestController, both off by default.
 */
package com.oblatia.framework.qatest;

public class QaTestConfig {
    //是否开启打点上传
    public boolean enabled = false;
    //是否只上传页面事件
    public boolean pageOnly = false;
}
