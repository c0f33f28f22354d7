package com.quasalia.entity;

import java.io.Serializable;

/** One item of a bottom menu line (its type picks the action). */
public class BottomMenuLine implements Serializable {
    private int Type;
    private String Name;
    private String Icon;
    private String Url;

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
