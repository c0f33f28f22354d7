/*
 * Empty class with no members or behavior.
 */
package com.quasalia.api;

public class Placeholder {
}
