package com.quavolix.android.react.svg;

/**
 * tspan：文字中的一段，沿用外层文字的排版上下文
 */
public class SvgTSpan extends TextNode {
}
