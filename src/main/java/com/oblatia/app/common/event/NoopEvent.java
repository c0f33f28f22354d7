/*
 * Empty event type with no fields, told apart only by its class.
 */
package com.oblatia.app.common.event;

public class NoopEvent {

}
