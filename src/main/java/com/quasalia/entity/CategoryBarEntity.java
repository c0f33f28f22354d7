package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** Category bar of a page: its categories, bar style and the ad keys of the page. */
public class CategoryBarEntity extends BaseEntry {
    private String key;
    private String adKey;
    private String adFlag;
    private BarSetting barSetting;
    private ArrayList<CategoryEntity> categories;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public void setAdFlag(String adFlag) {
        this.adFlag = adFlag;
    }

    public BarSetting getBarSetting() {
        return barSetting;
    }

    public void setBarSetting(BarSetting barSetting) {
        this.barSetting = barSetting;
    }

    public ArrayList<CategoryEntity> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CategoryEntity> categories) {
        this.categories = categories;
    }

    /** Name and images of a category tab. */
    public static class BaseCategoryEntity implements Serializable {
        private String name;
        private String imageUrl;
        private String selectedImageUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSelectedImageUrl() {
            return selectedImageUrl;
        }

        public void setSelectedImageUrl(String selectedImageUrl) {
            this.selectedImageUrl = selectedImageUrl;
        }
    }

    /** One category: its code, goods/ad keys, the page loaded so far and an optional second look. */
    public static class CategoryEntity extends BaseCategoryEntity {
        private String code;
        private String goodsKey;
        private String adKey;
        private String adFlag;
        private int pageIndex = 1;
        private BaseCategoryEntity secondCate;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getGoodsKey() {
            return goodsKey;
        }

        public void setGoodsKey(String goodsKey) {
            this.goodsKey = goodsKey;
        }

        public String getAdKey() {
            return adKey;
        }

        public void setAdKey(String adKey) {
            this.adKey = adKey;
        }

        public String getAdFlag() {
            return adFlag;
        }

        public void setAdFlag(String adFlag) {
            this.adFlag = adFlag;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public BaseCategoryEntity getSecondCate() {
            return secondCate;
        }

        public void setSecondCate(BaseCategoryEntity secondCate) {
            this.secondCate = secondCate;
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
