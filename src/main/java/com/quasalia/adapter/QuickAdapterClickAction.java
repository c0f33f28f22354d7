package com.quasalia.adapter;

/**
 * Forwards each click event, cast to Void, to the quick adapter's handleItemClick.
 */
public final class QuickAdapterClickAction implements rx.b.c {

	public static rx.b.c create(BaseQuickAdapter adapter) {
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
