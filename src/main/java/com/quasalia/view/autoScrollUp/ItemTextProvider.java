/*
 * Maps an item to the title and info strings shown in its row.
 */
package com.quasalia.view.autoScrollUp;

/**
 * @func:获取item中标题和内容文本
 */
public interface ItemTextProvider<T> {

    String getTitle(T object);

    String getInfo(T object);
}
