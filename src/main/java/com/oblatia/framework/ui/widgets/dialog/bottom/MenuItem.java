/*
 * Holds one menu row: its label text and the value reported when it is tapped.
 */
package com.oblatia.framework.ui.widgets.dialog.bottom;

/**
 * 底部对话框的Item
 */
public class MenuItem {
    public int value;
    public String text;
}
