package com.quavolix.android.react.svg;

/**
 * textLength 的调整方式：只调字距，或字距与字形一起
 */
enum TextLengthAdjust {
    spacing,
    spacingAndGlyphs
}
