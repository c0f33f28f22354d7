package com.quasalia.utils;

/** Names of the page menu callbacks; the menu itself is built by ShareMenuHelper. */
public class MainMenuUtils {
    /** Same callback as ShareMenuHelper.BottomMenuListener (the menu type of the page, special pages). */
    public interface BottomMenuListener extends ShareMenuHelper.BottomMenuListener {
    }
}
