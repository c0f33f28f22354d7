package com.oblatia.framework.ui.widgets.expression.model;

import java.io.Serializable;

/**
 * One emoji: its drawable id (0 for a blank cell), the text code it stands for, and its drawable
 * name.
 */
public class EmojiModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String character;
    private String emojiName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public void setEmojiName(String emojiName) {
        this.emojiName = emojiName;
    }
}
