/*
 * Describes one image: its width and height as doubles, plus three URL strings, PictureUrl,
 * SImageUrl and newPictureUrl, each set and read independently. The class is Serializable with a
 * fixed id.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class Picture implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed id keeps stored serialized copies loadable; changing it makes them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6027069013641454929L;

    /**
     * Height and Width are doubles with no checks, so either may be 0. A caller computing Height /
     * Width then gets Infinity, or NaN when both are 0, instead of an exception.
     */
    private double Height;
    private double Width;
    private String PictureUrl;
    private String SImageUrl;
    /**
     * 新字段 WEBP 小图片
     */
    private String newPictureUrl;

    public double getHeight() {
        return Height;
    }

    public void setHeight(double height) {
        Height = height;
    }

    public double getWidth() {
        return Width;
    }

    public void setWidth(double width) {
        Width = width;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    /**
     * newPictureUrl is a separate field; nothing here falls back to PictureUrl when it is null.
     */
    public String getNewPictureUrl() {
        return newPictureUrl;
    }

    public void setNewPictureUrl(String newPictureUrl) {
        this.newPictureUrl = newPictureUrl;
    }

    public String getSImageUrl() {
        return SImageUrl;
    }

    public void setSImageUrl(String SImageUrl) {
        this.SImageUrl = SImageUrl;
    }
}
