/*
 * Draws its own text line by line and stretches each full line across the measured width by adding
 * an equal gap between characters, while the last line and any line ending in a newline are drawn
 * from the left with no added spacing. onDraw walks the lines of the existing Layout, measures
 * each one, and passes justifiable lines to drawJustifiedLine. baselineY is a field so that the
 * helper draws on the baseline onDraw has advanced. Each method first hands its call to PatchProxy
 * and, if that reports it supported, returns that result instead of running its own body.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description:两端对齐显示文本，最后一行左对齐
 *
 */
public class CustomTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Width from getMeasuredWidth, captured at the start of each draw; justified lines are spread
     * out to this width.
     */
    private int measuredWidth;

    /**
     * Baseline y of the line being drawn. onDraw resets it on each draw and adds one line height
     * per line, and drawJustifiedLine reads it, so it must be set before that helper runs.
     */
    private int baselineY;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte)1 : (byte)0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 15673, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the only text painted is what this block draws.
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15674, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            TextPaint paint = getPaint();
            // The text is drawn by hand, so the paint needs the current state's text color and
            // drawable state.
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();
            measuredWidth = getMeasuredWidth();

            String text = getText().toString();

            baselineY = 0;
            baselineY += (int) getTextSize();

            Layout layout = getLayout();
            if (null != layout) {
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // Line advance is the font's ascent-to-descent height, scaled by the layout's
                // spacing. Descent 10 and ascent -38 give 48; with multiplier 1.2 and add 4 that
                // becomes 57.6 + 4, which truncates to 61.
                int textHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.ascent));
                textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

                for (int lineNum = 0; lineNum < layout.getLineCount(); lineNum++) {
                    // Bounds come from the Layout, so the breaks match what TextView measured; the
                    // end index includes any trailing newline.
                    int textLineStart = layout.getLineStart(lineNum);
                    int textLineEnd = layout.getLineEnd(lineNum);

                    String lineString = text.substring(textLineStart, textLineEnd);
                    // Natural width of the line at this paint; the slack to spread is
                    // measuredWidth minus this.
                    float width = StaticLayout.getDesiredWidth(text, textLineStart, textLineEnd, getPaint());

                    String lineText = text.substring(textLineStart, textLineEnd);
                    // A line is justified only if it is not the last line, is not empty and does
                    // not end in '\n'.
                    if (isJustifiable(lineText) && lineNum < layout.getLineCount() - 1) {
                        drawJustifiedLine(canvas, textLineStart, lineString, width);
                    } else {
                        canvas.drawText(lineText, 0, baselineY, paint);
                    }
                    baselineY += textHeight;
                }
            }
        }
    }

    /**
     * Draws one line character by character and adds the same gap after each one, so the line
     * reaches measuredWidth. The gap is (measuredWidth - width) / (characters - 1). For example, a
     * 290px line of 11 characters in a 300px view gets a 1px gap.
     */
    private void drawJustifiedLine(Canvas canvas, int textLineStart, String lineString, float width) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(textLineStart), lineString, new Float(width)}, this, changeQuickRedirect, false, 15675, new Class[]{Canvas.class, Integer.TYPE, String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float xIndent = 0;

        // When a line starts with two ASCII spaces, they are drawn first as one string, and the
        // remaining characters start after their width.
        if (hasIndent(textLineStart, lineString)) {
            String indent = "  ";
            canvas.drawText(indent, 0, baselineY, getPaint());
            xIndent = StaticLayout.getDesiredWidth(indent, getPaint());
            lineString = lineString.substring(2);
        }

        String line = lineString;

        int lineLength = line.length();

        int start = 0;
        // Gaps fall between characters, so there is one fewer gap than there are characters.
        int count = line.length() - 1;
        float xOffset = xIndent;

        // 行首两个全角空格整体绘制，不参与间距分配
        if (line.length() > 2 && (int) line.charAt(0) == 0x3000 && (int) line.charAt(1) == 0x3000) {
            Character chinese = lineString.charAt(0);
            Character chinese2 = lineString.charAt(1);
            String s = chinese.toString() + chinese2.toString();
            float spaceWidth = StaticLayout.getDesiredWidth(s, getPaint());
            canvas.drawText(s, xOffset, baselineY, getPaint());
            xOffset = xOffset + spaceWidth;
            // Spacing then starts from the third character.
            start = 2;
        }

        // For a one-character line, count is 0, so this float division gives an infinite or NaN
        // gap instead of throwing. It only affects the x position after that single character.
        float interval = (this.measuredWidth - width) / (float) count; // interval

        for (int i = start; i < lineLength; i++) {
            Character character = line.charAt(i);
            String s = character.toString();
            // width is reused here for each character's own width; the line width is no longer
            // needed.
            width = StaticLayout.getDesiredWidth(s, getPaint());
            canvas.drawText(s, xOffset, baselineY, getPaint());
            xOffset = xOffset + width + interval;
        }

    }

    /**
     * True when the line is longer than three characters and its first two are ASCII spaces
     * (0x20); textLineStart plays no part in the test.
     */
    private boolean hasIndent(int textLineStart, String lineString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(textLineStart), lineString}, this, changeQuickRedirect, false, 15676, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return lineString.length() > 3 && 0x20 == (int) lineString.charAt(0) && 0x20 == (int) lineString.charAt(1);
    }

    private boolean isJustifiable(String lineText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lineText}, this, changeQuickRedirect, false, 15677, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Null, empty, or ending in '\n' means the line is not justified.
        return !(null == lineText || lineText.length() == 0 || lineText.charAt(lineText.length() - 1) == '\n');
    }

}
