/*
 * Declares an empty class with no fields or methods.
 */
package com.oblatia.ecobase.api;

public class ConfigPlaceholder {
}
