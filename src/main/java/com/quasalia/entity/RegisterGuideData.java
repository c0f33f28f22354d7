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
        private int Id;
        private String ImgUrl;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            this.Id = id;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.ImgUrl = imgUrl;
        }
    }
}
