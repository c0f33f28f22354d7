/*
 * Empty event type that extends BaseEvent and adds no fields or behaviour of its own.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import com.oblatia.app.common.event.BaseEvent;

public class HospitalEvent extends BaseEvent {

}
