package com.quasalia.entity;

/**
 * 按首字母排序的列表项（店铺列表的分组标题取 sortLetters）
 */
public class SortModel {
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
