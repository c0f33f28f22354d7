package com.quavolix.android.react.svg;

import android.graphics.Canvas;

import java.util.HashMap;
import java.util.Map;

/**
 * svg 根节点：画布尺寸、按名称登记的模板（供 use 引用）、文字排版上下文
 */
public class SvgRoot extends SvgContainer {
    private final Map<String, SvgElement> templates = new HashMap<String, SvgElement>();
    private float canvasWidth;
    private float canvasHeight;
    private GlyphContext glyphContext;

    void defineTemplate(String name, SvgElement template) {
        templates.put(name, template);
    }

    SvgElement getTemplate(String name) {
        return name == null ? null : templates.get(name);
    }

    float getCanvasWidth() {
        return canvasWidth;
    }

    float getCanvasHeight() {
        return canvasHeight;
    }

    /**
     * 取排版上下文；传入画布时按画布尺寸（重新）建立
     */
    GlyphContext getGlyphContext(Canvas canvas) {
        if (canvas != null) {
            boolean sizeChanged = canvasWidth != canvas.getWidth() || canvasHeight != canvas.getHeight();
            canvasWidth = canvas.getWidth();
            canvasHeight = canvas.getHeight();
            if (glyphContext == null || sizeChanged) {
                glyphContext = new GlyphContext(canvasWidth, canvasHeight);
            }
        } else if (glyphContext == null) {
            glyphContext = new GlyphContext(canvasWidth, canvasHeight);
        }
        return glyphContext;
    }
}
