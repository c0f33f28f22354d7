package com.quavolix.android.react.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * 分组元素：按顺序绘制子元素，可携带字体，并维护文字排版上下文
 */
public class SvgContainer extends SvgElement {
    ReadableMap mFont;
    private float mOwnOpacity = 1f;
    private ReadableMap mOwnFont;
    private boolean merged;

    @ReactProp(name = "font")
    public void setFont(ReadableMap font) {
        mFont = font;
        markUpdated();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float opacity) {
        setupGlyphContext(canvas);
        clip(canvas, paint);
        drawGroup(canvas, paint, opacity);
        popGlyphContext();
    }

    void drawGroup(final Canvas canvas, final Paint paint, final float opacity) {
        final float groupOpacity = opacity * mOpacity;
        traverseChildren(new SvgNodeVisitor() {
            @Override
            public void visit(ReactShadowNode node) {
                if (node instanceof SvgElement) {
                    SvgElement element = (SvgElement) node;
                    int count = element.saveAndSetupCanvas(canvas);
                    element.draw(canvas, paint, groupOpacity);
                    element.restoreCanvas(canvas, count);
                }
            }
        });
    }

    @Override
    protected Path createPath(final Canvas canvas, final Paint paint) {
        final Path path = new Path();
        traverseChildren(new SvgNodeVisitor() {
            @Override
            public void visit(ReactShadowNode node) {
                if (node instanceof SvgElement) {
                    Path child = ((SvgElement) node).createPath(canvas, paint);
                    if (child != null) {
                        path.addPath(child, ((SvgElement) node).mMatrix);
                    }
                }
            }
        });
        return path;
    }

    void setupGlyphContext(Canvas canvas) {
        SvgRoot root = getSvgRoot();
        if (root != null) {
            root.getGlyphContext(canvas);
        }
    }

    GlyphContext getGlyphContext() {
        SvgRoot root = getSvgRoot();
        return root == null ? new GlyphContext(0, 0) : root.getGlyphContext(null);
    }

    void popGlyphContext() {
        SvgRoot root = getSvgRoot();
        if (root != null) {
            root.getGlyphContext(null).popContext();
        }
    }

    /**
     * use 元素引用模板时，模板暂时取用 use 元素的透明度与字体
     */
    void mergeProperties(SvgElement target) {
        if (merged) {
            return;
        }
        merged = true;
        mOwnOpacity = mOpacity;
        mOwnFont = mFont;
        mOpacity = mOpacity * target.mOpacity;
        if (mFont == null && target instanceof SvgContainer) {
            mFont = ((SvgContainer) target).mFont;
        }
    }

    void resetProperties() {
        if (merged) {
            mOpacity = mOwnOpacity;
            mFont = mOwnFont;
            merged = false;
        }
    }
}
