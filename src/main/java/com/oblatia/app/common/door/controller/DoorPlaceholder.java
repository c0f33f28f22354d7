/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.oblatia.app.common.door.controller;

public class DoorPlaceholder {
}
