/*
 * Holds the code and message that sync responses are parsed into.
 */
package com.quavolix.wukong.sync;

public class Res {
    public int code;
    public String message;
}
