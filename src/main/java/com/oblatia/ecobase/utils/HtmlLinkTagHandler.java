package com.oblatia.ecobase.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * Turns the renamed anchor tags ("ahref", see ParamUtils.fromHtmlText) into link spans over their
 * text, with the tag's href.
 */
public class HtmlLinkTagHandler implements Html.TagHandler {
    private int start = -1;
    private String href;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"ahref".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
            href = readHref(xmlReader);
        } else if (start >= 0) {
            int end = output.length();
            if (href != null && end > start) {
                output.setSpan(new URLSpan(href), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = -1;
            href = null;
        }
    }

    /**
     * The href of the element being opened, read from the parser's current element.
     */
    private static String readHref(XMLReader reader) {
        try {
            Field elementField = reader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(reader);
            if (element == null) {
                return null;
            }
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Attributes attributes = (Attributes) attsField.get(element);
            return attributes != null ? attributes.getValue("href") : null;
        } catch (Exception e) {
            return null;
        }
    }
}
