/*
 * An empty public class with no members.
 */
package com.quasalia.utils;

public class Placeholder {
}
