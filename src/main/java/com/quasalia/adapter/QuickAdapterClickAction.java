/*
 * Sends a click event to a BaseQuickAdapter's handleItemClick, passing only the emitted value cast
 * to Void with no item or position.
 */
package com.quasalia.adapter;

public final class QuickAdapterClickAction implements rx.functions.Action1 {

	public static rx.functions.Action1 create(BaseQuickAdapter adapter) {
		return new QuickAdapterClickAction(adapter);
	}

	private final BaseQuickAdapter adapter;

	private QuickAdapterClickAction(BaseQuickAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void call(Object o) {
		adapter.handleItemClick((Void) o);
	}
}
