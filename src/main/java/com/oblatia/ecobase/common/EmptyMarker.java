/*
 * Declares an empty class with no fields or methods; its instances carry no state.
 */
package com.oblatia.ecobase.common;

public class EmptyMarker {
}
