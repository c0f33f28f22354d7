package com.oblatia.framework.skin.attr;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;

/**
 * One view attribute that follows the skin: the attribute (background, textColor, src, ...) and
 * the resource it refers to. apply sets the skin's value of that resource on a view.
 */
public class MutableAttr {

    public enum TYPE {
        BACKGROUND("background"),
        TEXT_COLOR("textColor"),
        TEXT_COLOR_HINT("textColorHint"),
        SRC("src"),
        DIVIDER("divider");

        private final String realName;

        TYPE(String realName) {
            this.realName = realName;
        }

        public String getRealName() {
            return realName;
        }

        public static TYPE fromName(String name) {
            for (TYPE type : values()) {
                if (type.realName.equals(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    public final String attrName;
    public final int attrValueRefId;

    public MutableAttr(String attrName, int attrValueRefId) {
        this.attrName = attrName;
        this.attrValueRefId = attrValueRefId;
    }

    public static boolean isSupported(String attrName) {
        return TYPE.fromName(attrName) != null;
    }

    public String getAttrName() {
        return attrName;
    }

    public int getAttrValueRefId() {
        return attrValueRefId;
    }

    public void apply(View view) {
        if (view == null || attrValueRefId == 0) {
            return;
        }
        TYPE type = TYPE.fromName(attrName);
        if (type == null) {
            return;
        }
        SkinManager skin = SkinManager.getInstance();
        switch (type) {
            case BACKGROUND:
                skin.setBackground(view, attrValueRefId);
                break;
            case TEXT_COLOR:
                if (view instanceof TextView) {
                    skin.setTextColor((TextView) view, attrValueRefId);
                }
                break;
            case TEXT_COLOR_HINT:
                if (view instanceof TextView) {
                    ColorStateList hint = skin.getColorStateList(attrValueRefId);
                    if (hint != null) {
                        ((TextView) view).setHintTextColor(hint);
                    }
                }
                break;
            case SRC:
                if (view instanceof ImageView) {
                    skin.setImageDrawable((ImageView) view, attrValueRefId);
                }
                break;
            case DIVIDER:
                if (view instanceof android.widget.ListView) {
                    Drawable divider = skin.getDrawable(attrValueRefId);
                    android.widget.ListView listView = (android.widget.ListView) view;
                    int height = listView.getDividerHeight();
                    listView.setDivider(divider);
                    listView.setDividerHeight(height);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "MutableAttr{" + attrName + "=" + attrValueRefId + "}";
    }
}
