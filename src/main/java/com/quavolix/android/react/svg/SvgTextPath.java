package com.quavolix.android.react.svg;

/**
 * textPath：沿路径排布的文字，沿用外层文字的排版上下文
 */
public class SvgTextPath extends TextNode {
}
