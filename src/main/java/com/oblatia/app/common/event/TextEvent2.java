/*
 * Event carrying one text string, fixed at construction because only a getter reads it.
 */
package com.oblatia.app.common.event;

import com.meituan.robust.ChangeQuickRedirect;

public class TextEvent2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String text;

    public TextEvent2(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
