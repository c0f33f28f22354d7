/*
 * Drawable that renders a CharSequence either through a StaticLayout as wide as the text's desired
 * width, so only explicit line breaks wrap, or along a Path with drawTextOnPath. The constructor
 * seeds size, typeface, style and colour from the theme's textAppearance. Setters that change
 * layout-relevant paint state call updateLayout, which rebuilds the layout and textBounds, and
 * textBounds supplies the intrinsic size. Colour comes from a ColorStateList that is resolved
 * against the drawable state in setTextColor and onStateChange.
 */
package com.quasalia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TextDrawable extends Drawable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int TYPEFACE_SANS = 1;

    private static final int TYPEFACE_SERIF = 2;

    private static final int TYPEFACE_MONOSPACE = 3;

    /**
     * Built by updateLayout whenever textPath is null, and null while a path is set; draw relies
     * on this pairing.
     */
    private StaticLayout textLayout;

    /**
     * Holds the measured text size after updateLayout, but onBoundsChange overwrites it with the
     * assigned bounds.
     */
    private Rect textBounds;

    private Resources resources;

    private CharSequence text;

    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    private Path textPath;

    private TextPaint textPaint;

    private ColorStateList textColors;

    private static final int[] TEXT_APPEARANCE_ATTRS = new int[]{android.R.attr.textAppearance};

    private static final int[] TEXT_STYLE_ATTRS = new int[]{android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor};

    public TextDrawable(Context context) {
        this.text = "";
        this.resources = context.getResources();
        this.textBounds = new Rect();
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.density = this.resources.getDisplayMetrics().density;
        this.textPaint.setDither(true);
        // Default in pixels, used when the appearance defines no size; it goes to applyTextSize,
        // which takes pixels, not sp.
        int textSize = 15;
        ColorStateList textColor = null;
        // -1 marks style and typeface as not set; setTypeface treats any style of 0 or less as
        // plain.
        int textStyle = -1;
        int typeface = -1;
        TypedArray appearance = context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);

        // -1 when the theme defines no textAppearance, in which case no attributes are read and
        // the defaults stand.
        int ap = appearance.getResourceId(0, -1);
        appearance.recycle();

        TypedArray attributes = ap != -1 ? context.obtainStyledAttributes(ap, TEXT_STYLE_ATTRS) : null;
        if (attributes != null) {
            // Reflect for TextAppearance attributes
            for (int i = 0; i < attributes.getIndexCount(); i++) {
                int attr = attributes.getIndex(i);

                // getIndex returns positions in TEXT_STYLE_ATTRS, so cases 0 to 3 follow that
                // array's order of size, typeface, style and colour; only attributes the style
                // defines are visited.
                switch (attr) {
                    case 0:
                        textSize = attributes.getDimensionPixelSize(attr, textSize);
                        break;

                    case 1:
                        typeface = attributes.getInt(attr, typeface);
                        break;

                    case 2:
                        textStyle = attributes.getInt(attr, textStyle);
                        break;

                    case 3:
                        textColor = attributes.getColorStateList(attr);
                        break;
                }
            }
            attributes.recycle();
        }

        // Falls back to opaque black when the appearance has no colour.
        setTextColor(textColor != null ? textColor : ColorStateList.valueOf(0xFF000000));
        applyTextSize(textSize);

        Typeface tf = null;
        switch (typeface) {
            case TYPEFACE_SANS:
                tf = Typeface.SANS_SERIF;
                break;

            case TYPEFACE_SERIF:
                tf = Typeface.SERIF;
                break;

            case TYPEFACE_MONOSPACE:
                tf = Typeface.MONOSPACE;
                break;
        }
        // An unmatched typeface value leaves tf null, so the default typeface is used with
        // whatever style was read.
        setTypeface(tf, textStyle);
        // Called explicitly because the setters above return early when a value is unchanged,
        // which could leave textLayout unbuilt before the first draw.
        updateLayout();
    }

    public void setText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5758, new Class[]{CharSequence.class}, void.class).isSupported) {
            return;
        }
        // Null is stored as an empty string so layout and drawing never see null text.
        this.text = text != null ? text : "";
        updateLayout();
    }

    public CharSequence getText() {
        return text;
    }


    public float getTextSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5759, new Class[0], float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return textPaint.getTextSize();
    }

    /**
     * Set the default text size to the given value, interpreted as "scaled
     * pixel" units. This size is adjusted based on the current density and user
     * font size preference.
     *
     * @param size The scaled pixel size.
     * @see TextPaint#setTextSize(float)
     */
    public void setTextSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 5760, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Set the default text size to a given unit and value. See {@link android.util.TypedValue} for the possible dimension units.
     *
     * @param unit The desired dimension unit.
     * @param size The desired size in the given units.
     * @see TextPaint#setTextSize(float)
     * @see TypedValue#applyDimension(int, float, android.util.DisplayMetrics)
     */
    public void setTextSize(int unit, float size) {
        if (PatchProxy.proxy(new Object[]{new Integer(unit), new Float(size)}, this, changeQuickRedirect, false, 5761, new Class[]{int.class, float.class}, void.class).isSupported) {
            return;
        }
        // applyDimension converts to pixels; for example, 14 sp at density 2.0 and font scale 1.0
        // becomes 28 px.
        applyTextSize(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
    }

    private void applyTextSize(float size) {
        if (PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 5762, new Class[]{float.class}, void.class).isSupported) {
            return;
        }

        // Skipping equal sizes avoids rebuilding the layout for no change.
        if (size == textPaint.getTextSize()) {
            return;
        }

        textPaint.setTextSize(size);
        updateLayout();
    }

    /**
     * Gets the horizontal scaling factor for text.
     *
     * @return The current horizontal scaling factor.
     * @see TextPaint#getTextScaleX()
     */
    public float getTextScaleX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5763, new Class[0], float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return textPaint.getTextScaleX();
    }

    /**
     * Set the text scale on x-axis.
     *
     * @param scaleX The amount to scale the text, where 1.0f is the default size.
     * @see TextPaint#setTextScaleX(float)
     */
    public void setTextScaleX(float scaleX) {
        if (PatchProxy.proxy(new Object[]{new Float(scaleX)}, this, changeQuickRedirect, false, 5764, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        if (scaleX == textPaint.getTextScaleX()) {
            return;
        }

        textPaint.setTextScaleX(scaleX);
        updateLayout();
    }

    /**
     * Gets the text alignment.
     *
     * @return The current text alignment.
     */
    public Layout.Alignment getAlignment() {
        return alignment;
    }

    /**
     * Set the text alignment.
     *
     * @param alignment The text alignment to use.
     */
    public void setAlignment(Layout.Alignment alignment) {
        if (PatchProxy.proxy(new Object[]{alignment}, this, changeQuickRedirect, false, 5765, new Class[]{Layout.Alignment.class}, void.class).isSupported) {
            return;
        }

        if (this.alignment == alignment) {
            return;
        }

        this.alignment = alignment;
        updateLayout();
    }

    /**
     * Set the typeface to be used to render the text.
     *
     * @param tf The typeface to be used.
     * @see TextPaint#setTypeface(Typeface)
     */
    public void setTypeface(Typeface tf) {
        if (PatchProxy.proxy(new Object[]{tf}, this, changeQuickRedirect, false, 5766, new Class[]{Typeface.class}, void.class).isSupported) {
            return;
        }

        if (textPaint.getTypeface() == tf) {
            return;
        }

        textPaint.setTypeface(tf);
        updateLayout();
    }

    public void setTypeface(Typeface tf, int style) {

        if (PatchProxy.proxy(new Object[]{tf, new Integer(style)}, this, changeQuickRedirect, false, 5767, new Class[]{Typeface.class, int.class}, void.class).isSupported) {
            return;
        }
        // Requested style bits missing from the resolved typeface are faked: for style BOLD_ITALIC
        // (3) on a typeface whose style is BOLD (1), need is 3 & ~1 = 2, so only the italic skew
        // of -0.25 is applied.
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            setTypeface(tf);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = tf != null ? tf.getStyle() : 0;
            int need = style & ~typefaceStyle;
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            // Clears any earlier fake bold and skew so a plain style does not keep them.
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
            setTypeface(tf);
        }
    }

    /**
     * Gets the current typeface used to render the text.
     *
     * @return The current typeface.
     * @see TextPaint#getTypeface()
     */
    public Typeface getTypeface() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5768, new Class[0], Typeface.class);
        if (result.isSupported) {
            return (Typeface) result.result;
        }

        return textPaint.getTypeface();
    }

    /**
     * Sets the text color for all the states (normal, selected, focused) to be this color.
     *
     * @param color A color value in the form 0xAARRGGBB. Do not pass a resource ID. To get a color value from a resource ID, call getColor(int) .
     * @see TextPaint#setColor(int)
     */
    public void setTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 5769, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        setTextColor(ColorStateList.valueOf(color));
    }

    /**
     * Sets the text color.
     *
     * @param colors The text colors.
     * @see TextPaint#setColor(int)
     */
    public void setTextColor(ColorStateList colors) {
        if (PatchProxy.proxy(new Object[]{colors}, this, changeQuickRedirect, false, 5770, new Class[]{ColorStateList.class}, void.class).isSupported) {
            return;
        }
        textColors = colors;
        // Resolves against the current state at once and invalidates only when the resolved colour
        // actually changed.
        if (updateColorForState(getState())) {
            invalidateSelf();
        }
    }

    public void setTextPath(Path path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 5771, new Class[]{Path.class}, void.class).isSupported) {
            return;
        }
        // Compared by identity, so a different Path object with the same shape still triggers a
        // relayout.
        if (this.textPath == path) {
            return;
        }
        this.textPath = path;
        updateLayout();
    }

    private void updateLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5772, new Class[0], void.class).isSupported) {
            return;
        }
        // With a path, the intrinsic size becomes -1 because the bounds are emptied.
        if (textPath != null) {
            textLayout = null;
            textBounds.setEmpty();
        } else {
            // Rounding up keeps the last glyph from wrapping; for example, a desired width of
            // 120.3 gives a layout 121 px wide.
            int textWidth = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
            textLayout = new StaticLayout(text, textPaint, textWidth, alignment, 1.0f, 0.0f, false);
            textBounds.set(0, 0, textLayout.getWidth(), textLayout.getHeight());
        }

        invalidateSelf();
    }

    private boolean updateColorForState(int[] state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 5773, new Class[]{int[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Opaque white is used when no entry in the list matches the state.
        int textColor = textColors.getColorForState(state, 0xFFFFFFFF);
        if (textPaint.getColor() != textColor) {
            textPaint.setColor(textColor);
            return true;
        }
        return false;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect, false, 5774, new Class[]{Rect.class}, void.class).isSupported) {
            return;
        }
        // From here the intrinsic width and height report the assigned bounds rather than the
        // measured text, until updateLayout runs again.
        this.textBounds.set(bounds);
    }



    @Override
    public boolean isStateful() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5775, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return textColors.isStateful();
    }

    @Override
    public boolean onStateChange(int[] state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 5776, new Class[]{int[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return updateColorForState(state);
    }

    @Override
    public int getIntrinsicHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5777, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // -1 is the Drawable convention for having no intrinsic size.
        return textBounds.isEmpty() ? -1 : textBounds.bottom - textBounds.top;
    }

    @Override
    public int getIntrinsicWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5778, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return textBounds.isEmpty() ? -1 : textBounds.right - textBounds.left;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5779, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Content is drawn from the bounds' top-left corner without clipping, so text larger than
        // the bounds spills past them.
        Rect bounds = getBounds();
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);

        if (textPath == null) {
            textLayout.draw(canvas);
        } else {
            // Path drawing uses the plain string, so any spans in the text are not applied, and
            // both offsets are zero.
            canvas.drawTextOnPath(text.toString(), textPath, 0, 0, textPaint);
        }

        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, 5780, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Alpha sits on the paint's current colour, so a later setTextColor or state change
        // replaces it with the new colour's own alpha.
        if (textPaint.getAlpha() == alpha) {
            return;
        }
        textPaint.setAlpha(alpha);
    }

    @Override
    public int getOpacity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5781, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Text leaves transparent gaps between glyphs, so the drawable always reports itself as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (PatchProxy.proxy(new Object[]{cf}, this, changeQuickRedirect, false, 5782, new Class[]{ColorFilter.class}, void.class).isSupported) {
            return;
        }
        // Identical filters are skipped so the paint is not reset needlessly.
        if (textPaint.getColorFilter() == cf) {
            return;
        }
        textPaint.setColorFilter(cf);
    }
}
