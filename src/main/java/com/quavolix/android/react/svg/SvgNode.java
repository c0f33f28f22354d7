package com.quavolix.android.react.svg;

/**
 * 文字类元素的基类（作为分组绘制其中的文字片段）
 */
public class SvgNode extends SvgContainer {
}
