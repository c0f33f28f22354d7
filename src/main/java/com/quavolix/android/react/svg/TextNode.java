/*
 * A text shadow node in the SVG tree that stores per-glyph layout arrays and alignment props.
 * Before building its path it pushes them onto a shared glyph context. Drawing and path creation
 * both set up that context and build the path between the push in applyAttributes and the pop in
 * buildPath. Both then walk nested text nodes. When alignment baseline and baseline shift are
 * unset, they are taken from the nearest text ancestor that has them and then kept on this node.
 */
package com.quavolix.android.react.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.annotations.ReactProp;

import javax.annotation.Nullable;

public class TextNode extends SvgNode {
    /**
     * Kept as the raw string from the prop; nothing in this class parses it.
     */
    String textLength = null;
    /**
     * Holds spacing until the lengthAdjust prop sets another value.
     */
    TextLengthAdjust lengthAdjust = TextLengthAdjust.spacing;
    private AlignmentBaseline alignmentBaseline;
    private String baselineShift = null;
    private @Nullable
    ReadableArray rotations;
    private @Nullable
    ReadableArray positionXs;
    private @Nullable
    ReadableArray positionYs;
    private @Nullable
    ReadableArray deltaXs;
    private @Nullable
    ReadableArray deltaYs;

    TextNode() {
    }

    @ReactProp(name = "textLength")
    public void setTextLength(@Nullable String textLength) {
        this.textLength = textLength;
        markUpdated();
    }

    @ReactProp(name = "lengthAdjust")
    public void setLengthAdjust(@Nullable String lengthAdjust) {
        // valueOf needs an exact constant name: null throws NullPointerException and an unknown
        // name throws IllegalArgumentException, leaving the old value in place.
        this.lengthAdjust = TextLengthAdjust.valueOf(lengthAdjust);
        markUpdated();
    }

    @ReactProp(name = "alignmentBaseline")
    public void setAlignmentBaseline(@Nullable String alignmentBaseline) {
        this.alignmentBaseline = AlignmentBaseline.getEnum(alignmentBaseline);
        markUpdated();
    }

    @ReactProp(name = "baselineShift")
    public void setBaselineShift(@Nullable String baselineShift) {
        this.baselineShift = baselineShift;
        markUpdated();
    }

    /**
     * Parses a shorthand with the alignment keyword last and an optional shift before it.
     */
    @ReactProp(name = "verticalAlign")
    public void setVerticalAlign(@Nullable String verticalAlign) {
        if (verticalAlign != null) {
            String trimmedVerticalAlign = verticalAlign.trim();
            // Example: "super middle" gives split 5, keyword "middle" and shift "super". "middle"
            // alone gives split -1, so the keyword is the whole string and substring(0, -1)
            // throws, which clears the shift.
            int split = trimmedVerticalAlign.lastIndexOf(' ');
            try {
                alignmentBaseline = AlignmentBaseline.getEnum(trimmedVerticalAlign.substring(split + 1));
            } catch (IllegalArgumentException e) {
                // If getEnum rejects the keyword with IllegalArgumentException, the default
                // baseline is used instead.
                alignmentBaseline = AlignmentBaseline.baseline;
            }
            try {
                baselineShift = trimmedVerticalAlign.substring(0, split);
            } catch (IndexOutOfBoundsException e) {
                baselineShift = null;
            }
        } else {
            // A null prop sets the baseline explicitly, so it no longer inherits, while the
            // cleared shift can still be inherited from an ancestor.
            alignmentBaseline = AlignmentBaseline.baseline;
            baselineShift = null;
        }
        markUpdated();
    }

    @ReactProp(name = "rotate")
    public void setRotate(@Nullable ReadableArray rotate) {
        this.rotations = rotate;
        markUpdated();
    }

    @ReactProp(name = "deltaX")
    public void setDeltaX(@Nullable ReadableArray deltaX) {
        this.deltaXs = deltaX;
        markUpdated();
    }

    @ReactProp(name = "deltaY")
    public void setDeltaY(@Nullable ReadableArray deltaY) {
        this.deltaYs = deltaY;
        markUpdated();
    }

    @ReactProp(name = "positionX")
    public void setPositionX(@Nullable ReadableArray positionX) {
        this.positionXs = positionX;
        markUpdated();
    }

    @ReactProp(name = "positionY")
    public void setPositionY(@Nullable ReadableArray positionY) {
        this.positionYs = positionY;
        markUpdated();
    }

    @Override
    @ReactProp(name = "font")
    public void setFont(@Nullable ReadableMap font) {
        mFont = font;
        markUpdated();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float opacity) {
        // Nodes at or below 0.01 opacity are skipped entirely, including the update of their text
        // descendants.
        if (opacity > 0.01F) {
            // The glyph context is set up before clipping and path building, because buildPath
            // pushes onto it.
            setupGlyphContext(canvas);
            clip(canvas, paint);
            buildPath(canvas, paint);
            drawGroup(canvas, paint, opacity);
            this.updateDescendants();
        }
    }

    @Override
    protected Path createPath(Canvas canvas, Paint paint) {
        setupGlyphContext(canvas);
        Path path = buildPath(canvas, paint);
        this.updateDescendants();
        return path;
    }

    /**
     * Resolves lazily, and the first value found is stored in the field. That value is either
     * inherited or the baseline default. A later change on an ancestor is therefore not seen here
     * unless this node's prop is set again.
     */
    AlignmentBaseline getAlignmentBaseline() {
        if (alignmentBaseline == null) {
            // inherit from the nearest text ancestor that has one set
            ReactShadowNode node = getParent();
            while (node != null) {
                if (node instanceof TextNode) {
                    TextNode svgContainer = (TextNode) node;
                    if (svgContainer.alignmentBaseline != null) {
                        alignmentBaseline = svgContainer.alignmentBaseline;
                        return alignmentBaseline;
                    }
                }
                node = node.getParent();
            }
        }
        if (alignmentBaseline == null) {
            alignmentBaseline = AlignmentBaseline.baseline;
        }
        return alignmentBaseline;
    }

    /**
     * Uses the same ancestor lookup as getAlignmentBaseline but has no default; it returns null
     * when neither this node nor any text ancestor has a shift.
     */
    String getBaselineShift() {
        if (baselineShift == null) {
            // inherit from the nearest text ancestor that has one set
            ReactShadowNode node = getParent();
            while (node != null) {
                if (node instanceof TextNode) {
                    TextNode svgContainer = (TextNode) node;
                    if (svgContainer.baselineShift != null) {
                        baselineShift = svgContainer.baselineShift;
                        return baselineShift;
                    }
                }
                node = node.getParent();
            }
        }
        return baselineShift;
    }

    /**
     * Walks children through traverseChildren and calls itself on each child that is a text node,
     * so the recursion reaches nested text at any depth.
     */
    void updateDescendants() {
        traverseChildren(new SvgElement.SvgNodeVisitor() {
            @Override
            public void visit(ReactShadowNode node) {
                if (node instanceof TextNode) {
                    TextNode textNode = (TextNode) node;
                    textNode.updateDescendants();
                }
            }
        });
    }

    /**
     * Pushes this node's attributes, builds the path through the parent class, then pops, so each
     * call leaves the glyph context as deep as it found it.
     */
    Path buildPath(Canvas canvas, Paint paint) {
        applyAttributes();
        Path path = super.createPath(canvas, paint);
        popGlyphContext();
        return path;
    }

    @Override
    void applyAttributes() {
        // start is false only for SvgTextPath and SvgTSpan instances and true for any other text
        // node; it is pushed together with the font and the position, delta and rotation arrays.
        boolean start = !(this instanceof SvgTextPath || this instanceof SvgTSpan);
        getGlyphContext().pushContext(start, this, mFont, positionXs, positionYs, deltaXs, deltaYs, rotations);
    }
}
