/*
 * Draws a template element, looked up by href in the SVG root, while lending it this element's
 * properties. The template's own canvas setup and restore bracket the drawing. The merged
 * properties are reset afterwards, so the template returns to its own values for other uses. This
 * element contributes only an empty path of its own.
 */
package com.quavolix.android.react.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.facebook.common.logging.FLog;
import com.facebook.react.uimanager.annotations.ReactProp;

public class UseElement extends SvgContainer {
    private String href;
    private String width;
    private String height;

    UseElement() {
    }

    @ReactProp(name = "href")
    public void setHref(String href) {
        this.href = href;
        markUpdated();
    }

    @ReactProp(name = "width")
    public void setWidth(String width) {
        this.width = width;
        markUpdated();
    }

    @ReactProp(name = "height")
    public void setHeight(String height) {
        this.height = height;
        markUpdated();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float opacity) {
        SvgElement template = getSvgRoot().getTemplate(href);
        // A missing template logs a warning and nothing is drawn.
        if (template == null) {
            FLog.w("ReactNative", "`Use` element expected a pre-defined svg template as `href` prop, template named: " + href + " is not defined.");
            return;

        }
        // Merging happens before canvas setup, and resetProperties after the restore undoes it;
        // without the reset, this element's props would stay on the shared template.
        if (template instanceof SvgContainer) {
            ((SvgContainer) template).mergeProperties(this);
        }

        int count = template.saveAndSetupCanvas(canvas);
        this.clip(canvas, paint);
        // Viewport templates receive this element's width and height, resolved through
        // relativeOnWidth and relativeOnHeight. Other templates are drawn with this element's
        // opacity multiplied into the incoming one.
        if (template instanceof SvgViewport) {
            ((SvgViewport) template).drawWithSize(canvas, paint, opacity, (float) relativeOnWidth(width), (float) relativeOnHeight(height));
        } else {
            template.draw(canvas, paint, mOpacity * opacity);
        }

        template.restoreCanvas(canvas, count);
        if (template instanceof SvgContainer) {
            ((SvgContainer) template).resetProperties();
        }
    }

    @Override
    protected Path createPath(Canvas canvas, Paint paint) {
        return new Path();
    }
}
