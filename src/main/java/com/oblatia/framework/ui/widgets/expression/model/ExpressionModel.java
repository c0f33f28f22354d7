package com.oblatia.framework.ui.widgets.expression.model;

/**
 * A cell of the expression panel: type 1 an emoji, 3 the delete key, 4 a blank cell; with its
 * emoji, or the expression (sticker) it shows.
 */
public class ExpressionModel {
    public static final int TYPE_EMOJI = 1;
    public static final int TYPE_DELETE = 3;
    public static final int TYPE_BLANK = 4;

    public int type;
    public EmojiModel emojiModel;
    public Object expressionSubModel;
}
