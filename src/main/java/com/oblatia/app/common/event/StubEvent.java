/*
 * Has no fields or methods; an instance carries nothing beyond its type.
 */
package com.oblatia.app.common.event;

public class StubEvent {
    //标示事件可以不携带、不带参数
    /**
     * 标示事件可以不携带、不带参数，事件之间的分类，通过事件类名来区分
     */
}
