/*
 * Serializable holder for top-search settings: string fields Url1, Url2, Img1, Img2, TitleImg,
 * Content, Link and Content630, the int SearchDeFeaultTab, and two APlanBGImg values. Each
 * accessor reads or writes exactly one field, with no checks, conversion or PatchProxy call.
 * Fields stay null, or 0 for the tab, until a setter runs.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class TopSearchEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getUrl1() {
        return Url1;
    }

    public void setUrl1(String url1) {
        this.Url1 = url1;
    }

    public String getUrl2() {
        return Url2;
    }

    public void setUrl2(String url2) {
        this.Url2 = url2;
    }

    public String getImg1() {
        return Img1;
    }

    public void setImg1(String img1) {
        this.Img1 = img1;
    }

    public String getImg2() {
        return Img2;
    }

    public void setImg2(String img2) {
        this.Img2 = img2;
    }

    public int getSearchDeFeaultTab() {
        return SearchDeFeaultTab;
    }

    public void setSearchDeFeaultTab(int searchDeFeaultTab) {
        this.SearchDeFeaultTab = searchDeFeaultTab;
    }

    public String getTitleImg() {
        return TitleImg;
    }

    public void setTitleImg(String titleImg) {
        // Assigning without "this." still sets the field, because the parameter name differs from
        // the field name in case.
        TitleImg = titleImg;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        this.Link = link;
    }

    public APlanBGImg getAPlanBGImg() {
        return APlanBGImg;
    }

    public void setAPlanBGImg(APlanBGImg aPlanBGImg) {
        this.APlanBGImg = aPlanBGImg;
    }

    public APlanBGImg getSearchBGImg630() {
        return SearchBGImg630;
    }

    public void setSearchBGImg630(APlanBGImg searchBGImg630) {
        this.SearchBGImg630 = searchBGImg630;
    }

    public String getContent630() {
        return Content630;
    }

    public void setContent630(String content630) {
        this.Content630 = content630;
    }

    private String Url1;
    private String Url2;
    private String Img1;
    private String Img2;
    private int SearchDeFeaultTab;
    private String TitleImg;
    private String Content;
    private String Link;
    private String Content630;
    /**
     * The field shares its name with its type. Java reads the name as the type in declarations and
     * as the field in expressions such as the getter's return.
     */
    private APlanBGImg APlanBGImg;
    private APlanBGImg SearchBGImg630;
    /**
     * A non-null APlanBGImg value must itself be Serializable, or ObjectOutputStream throws
     * NotSerializableException when writing this object.
     */
    private static final long serialVersionUID = 5774973281138031138L;


}
