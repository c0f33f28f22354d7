package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** Category bar of a page: its categories, bar style and the ad keys of the page. */
public class CategoryBarEntity extends BaseEntry {
    private String Key;
    private String AdKey;
    private String AdFlag;
    private BarSetting BarSetting;
    private ArrayList<CategoryEntity> Categories;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public String getAdKey() {
        return AdKey;
    }

    public void setAdKey(String adKey) {
        this.AdKey = adKey;
    }

    public String getAdFlag() {
        return AdFlag;
    }

    public void setAdFlag(String adFlag) {
        this.AdFlag = adFlag;
    }

    public BarSetting getBarSetting() {
        return BarSetting;
    }

    public void setBarSetting(BarSetting barSetting) {
        this.BarSetting = barSetting;
    }

    public ArrayList<CategoryEntity> getCategories() {
        return Categories;
    }

    public void setCategories(ArrayList<CategoryEntity> categories) {
        this.Categories = categories;
    }

    /** Name and images of a category tab. */
    public static class BaseCategoryEntity implements Serializable {
        private String Name;
        private String ImgUrl;
        private String SelectedImgUrl;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getImageUrl() {
            return ImgUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.ImgUrl = imageUrl;
        }

        public String getSelectedImageUrl() {
            return SelectedImgUrl;
        }

        public void setSelectedImageUrl(String selectedImageUrl) {
            this.SelectedImgUrl = selectedImageUrl;
        }
    }

    /** One category: its code, goods/ad keys, the page loaded so far and an optional second look. */
    public static class CategoryEntity extends BaseCategoryEntity {
        private String Code;
        private String GoodsKey;
        private String AdKey;
        private String AdFlag;
        private int pageIndex = 1;
        private BaseCategoryEntity SecondCate;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            this.Code = code;
        }

        public String getGoodsKey() {
            return GoodsKey;
        }

        public void setGoodsKey(String goodsKey) {
            this.GoodsKey = goodsKey;
        }

        public String getAdKey() {
            return AdKey;
        }

        public void setAdKey(String adKey) {
            this.AdKey = adKey;
        }

        public String getAdFlag() {
            return AdFlag;
        }

        public void setAdFlag(String adFlag) {
            this.AdFlag = adFlag;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public BaseCategoryEntity getSecondCate() {
            return SecondCate;
        }

        public void setSecondCate(BaseCategoryEntity secondCate) {
            this.SecondCate = secondCate;
        }
    }

    /** Style of the bar for each page that shows one. */
    public static class CategoryStyle implements Serializable {
        private CategoryBarConfig haoHuo;
        private CategoryBarConfig jiuKuaiJiu;
        private CategoryBarConfig jinRiCuXiao;
        private CategoryBarConfig haoJia1;
        private CategoryBarConfig haoJia2;

        public CategoryBarConfig getHaoHuo() {
            return haoHuo;
        }

        public CategoryBarConfig getJiuKuaiJiu() {
            return jiuKuaiJiu;
        }

        public CategoryBarConfig getJinRiCuXiao() {
            return jinRiCuXiao;
        }

        public CategoryBarConfig getHaoJia1() {
            return haoJia1;
        }

        public CategoryBarConfig getHaoJia2() {
            return haoJia2;
        }
    }

    /** Bar settings sent with the categories. */
    public static class BarSetting implements Serializable {
        private CategoryStyle categoryStyle;

        public CategoryStyle getCategoryStyle() {
            return categoryStyle;
        }

        public void setCategoryStyle(CategoryStyle categoryStyle) {
            this.categoryStyle = categoryStyle;
        }
    }
}
