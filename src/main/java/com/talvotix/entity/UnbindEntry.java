package com.talvotix.entity;

/** Reply of the unbind request (rt 200 = done). */
public class UnbindEntry extends BaseEntry {
}
