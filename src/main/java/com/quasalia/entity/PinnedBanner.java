/*
 * Describes one banner: an image URL, a link, a Login int, and integer Height and Width, stored as
 * a Serializable record with plain accessors.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PinnedBanner implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    private String ImgUrl;
    private String Link;
    /**
     * Login is an int, not a boolean, and any value is accepted.
     */
    private int Login;
    /**
     * Height and Width are ints, unlike the doubles in Picture, so integer division truncates; for
     * example, 300 / 640 gives 0 unless one side is cast to a floating type first.
     */
    private int Height;
    private int Width;

    public int getLogin() {
        return Login;
    }

    public void setLogin(int login) {
        Login = login;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

}
