package com.quasalia.entity;

import java.io.Serializable;

/**
 * 搜索框的一个搜索渠道（配置 searchTab 的一项）：Name 名称，Url 搜索链接（{key} 处换成关键字），Type 渠道类型
 */
public class SearchTab implements Serializable {
    private String Name;
    private String Url;
    private int Type;

    public String getName() {
        return Name;
    }

    public String getUrl() {
        return Url;
    }

    public int getType() {
        return Type;
    }
}
