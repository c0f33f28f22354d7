package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** The register guide reply: the banners of the guide screen. */
public class RegisterGuideData extends BaseEntry {
    private ArrayList<introsBanners> introsBanners;

    public ArrayList<introsBanners> getIntrosBanners() {
        return introsBanners;
    }

    public void setIntrosBanners(ArrayList<introsBanners> introsBanners) {
        this.introsBanners = introsBanners;
    }

    public static class introsBanners implements Serializable {
        private int id;
        private String imgUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
