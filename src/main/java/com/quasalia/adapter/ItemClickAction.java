/*
 * Holds the adapter, item and position captured at bind time, so that a later click event reaches
 * MultiTypeAdapter.handleItemClick with those same values.
 */
package com.quasalia.adapter;

// Forwards throttled item view clicks to the adapter.
public final class ItemClickAction implements rx.functions.Action1 {

	public static rx.functions.Action1 create(MultiTypeAdapter adapter, Object item, int position) {
		return new ItemClickAction(adapter, item, position);
	}

	private final MultiTypeAdapter adapter;
	private final Object item;
	private final int position;

	private ItemClickAction(MultiTypeAdapter adapter, Object item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void call(Object o) {
		// The emitted value is cast to Void to match the click stream, and handleItemClick does
		// not use it.
		adapter.handleItemClick(item, position, (Void) o);
	}
}
