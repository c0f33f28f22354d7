package com.quavolix.android.react.svg;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;

/**
 * 文字排版上下文：每层 text/tspan 压入自己的字体与 x/y/dx/dy/rotate 列表，结束时弹出
 */
public class GlyphContext {
    private final float width;
    private final float height;
    private final ArrayList<Layer> layers = new ArrayList<Layer>();

    static class Layer {
        final ReadableMap font;
        final ReadableArray xs, ys, dxs, dys, rotations;

        Layer(ReadableMap font, ReadableArray xs, ReadableArray ys, ReadableArray dxs, ReadableArray dys,
              ReadableArray rotations) {
            this.font = font;
            this.xs = xs;
            this.ys = ys;
            this.dxs = dxs;
            this.dys = dys;
            this.rotations = rotations;
        }
    }

    GlyphContext(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * @param reset true 表示一段新文字（text 元素）的开始，清除之前的层
     */
    void pushContext(boolean reset, TextNode node, ReadableMap font, ReadableArray xs, ReadableArray ys,
                     ReadableArray dxs, ReadableArray dys, ReadableArray rotations) {
        if (reset) {
            layers.clear();
        }
        ReadableMap effectiveFont = font;
        if (effectiveFont == null && !layers.isEmpty()) {
            effectiveFont = layers.get(layers.size() - 1).font;
        }
        layers.add(new Layer(effectiveFont, xs, ys, dxs, dys, rotations));
    }

    void popContext() {
        if (!layers.isEmpty()) {
            layers.remove(layers.size() - 1);
        }
    }

    ReadableMap getFont() {
        return layers.isEmpty() ? null : layers.get(layers.size() - 1).font;
    }

    float getWidth() {
        return width;
    }

    float getHeight() {
        return height;
    }
}
